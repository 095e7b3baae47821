package rmbase;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * The CPU and memory thresholds of one resource's processes, kept by the server under the
 * resource's monitor name ("resource.group"): CPU use in percent and memory use in MB above which
 * the server raises an alarm, 0 for none.
 */
public class ResMonResConfig extends RseAbstractStruct
{
	/** Length of the name field on the wire, the ending NUL included. */
	public static final int NAME_LEN = 256;

	private String monitorName = "";
	private int cpuThreshold;
	private int memoryThreshold;

	public ResMonResConfig()
	{
	}

	public ResMonResConfig(String monitorName, int cpuThreshold, int memoryThreshold)
	{
		this.monitorName = monitorName;
		this.cpuThreshold = cpuThreshold;
		this.memoryThreshold = memoryThreshold;
	}

	public String getMonitorName()
	{
		return monitorName;
	}

	public int getCpuThreshold()
	{
		return cpuThreshold;
	}

	public int getMemoryThreshold()
	{
		return memoryThreshold;
	}

	public void readObject(RseInputStream in) throws IOException
	{
		monitorName = in.readAnsiString(NAME_LEN);
		cpuThreshold = in.readInt();
		memoryThreshold = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeANSIStringByPad(monitorName, NAME_LEN);
		out.writeInt(cpuThreshold);
		out.writeInt(memoryThreshold);
	}
}
