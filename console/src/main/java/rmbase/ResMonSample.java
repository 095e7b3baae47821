package rmbase;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * One CPU and memory sample of a server: the time it was taken (milliseconds since 1970), the CPU
 * use in tenths of a percent (0..1000), and the memory in use and in all, in KB.
 */
public class ResMonSample extends RseAbstractStruct
{
	private long time;
	private int cpuUsage;
	private long memoryUsed;
	private long memoryTotal;

	public ResMonSample()
	{
	}

	public ResMonSample(long time, int cpuUsage, long memoryUsed, long memoryTotal)
	{
		this.time = time;
		this.cpuUsage = cpuUsage;
		this.memoryUsed = memoryUsed;
		this.memoryTotal = memoryTotal;
	}

	public long getTime()
	{
		return time;
	}

	/** @return the CPU use in tenths of a percent */
	public int getCpuUsage()
	{
		return cpuUsage;
	}

	/** @return the memory in use, in KB */
	public long getMemoryUsed()
	{
		return memoryUsed;
	}

	/** @return all memory, in KB */
	public long getMemoryTotal()
	{
		return memoryTotal;
	}

	/**
	 * @return the memory in use in tenths of a percent of all memory, 0 when the total is unknown
	 */
	public int getMemoryUsage()
	{
		return memoryTotal <= 0 ? 0 : (int) (memoryUsed * 1000 / memoryTotal);
	}

	public void readObject(RseInputStream in) throws IOException
	{
		time = in.readLong();
		cpuUsage = in.readInt();
		memoryUsed = in.readLong();
		memoryTotal = in.readLong();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeLong(time);
		out.writeInt(cpuUsage);
		out.writeLong(memoryUsed);
		out.writeLong(memoryTotal);
	}
}
