package lvStruct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * Reply to a log query: the number of records the server holds and the records asked for, newest
 * first.
 */
public class LvStructLogList extends RseAbstractStruct
{
	private int 						total 		= 0;
	private Vector<LvStructLogRecord> 	records 	= new Vector<LvStructLogRecord>();

	public LvStructLogList()
	{
	}

	public LvStructLogList(int total, Vector<LvStructLogRecord> records)
	{
		this.total 		= total;
		this.records 	= records;
	}

	public int getTotal()
	{
		return total;
	}

	public Vector<LvStructLogRecord> getRecords()
	{
		return records;
	}

	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		total = in.readInt();
		int count = LvStructTools.readCount(in);
		Vector<LvStructLogRecord> v = new Vector<LvStructLogRecord>();
		for(int i = 0; i < count; i++)
		{
			LvStructLogRecord r = new LvStructLogRecord();
			r.readObject(in);
			v.add(r);
		}
		records = v;
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(total);
		out.writeInt(records.size());
		for(LvStructLogRecord r : records)
		{
			r.writeObject(out);
		}
	}
}
