package rmbase;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * A server's resource-monitor settings: how often it takes a sample (seconds), the CPU and memory
 * use (percent) above which it raises an alarm, 0 for no alarm, and the folder on the server where
 * it keeps its records ("" when none is set).
 */
public class ResMonServerConfig extends RseAbstractStruct
{
	/** Length of the folder field on the wire, the ending NUL included. */
	public static final int PATH_LEN = 260;

	private int interval;
	private int cpuThreshold;
	private int memoryThreshold;
	private String savePath = "";

	public ResMonServerConfig()
	{
	}

	public ResMonServerConfig(int interval, int cpuThreshold, int memoryThreshold, String savePath)
	{
		this.interval = interval;
		this.cpuThreshold = cpuThreshold;
		this.memoryThreshold = memoryThreshold;
		this.savePath = savePath;
	}

	public int getInterval()
	{
		return interval;
	}

	public int getCpuThreshold()
	{
		return cpuThreshold;
	}

	public int getMemoryThreshold()
	{
		return memoryThreshold;
	}

	public String getSavePath()
	{
		return savePath;
	}

	public void readObject(RseInputStream in) throws IOException
	{
		interval = in.readInt();
		cpuThreshold = in.readInt();
		memoryThreshold = in.readInt();
		savePath = in.readAnsiString(PATH_LEN);
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(interval);
		out.writeInt(cpuThreshold);
		out.writeInt(memoryThreshold);
		out.writeANSIStringByPad(savePath, PATH_LEN);
	}
}
