package rmbase;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * A period of time, from and to in milliseconds since 1970, both included.
 */
public class ResMonPeriod extends RseAbstractStruct
{
	private long from;
	private long to;

	public ResMonPeriod()
	{
	}

	public ResMonPeriod(long from, long to)
	{
		this.from = from;
		this.to = to;
	}

	public long getFrom()
	{
		return from;
	}

	public long getTo()
	{
		return to;
	}

	public void readObject(RseInputStream in) throws IOException
	{
		from = in.readLong();
		to = in.readLong();
	}

	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeLong(from);
		out.writeLong(to);
	}
}
