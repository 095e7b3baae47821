package lvStruct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * One log record of the server: its number, time, type, log id, error number and the parameters
 * of its text. It is also the body of the event messages the server pushes.
 */
public class LvStructLogRecord extends RseAbstractStruct
{
	public static final int 	TYPE_INFORMATION 		= 1;
	public static final int 	TYPE_WARNING 			= 2;
	public static final int 	TYPE_ERROR 				= 3;

	private int 		index 							= 0;
	//seconds since 1970-01-01 UTC
	private int 		time 							= 0;
	private int 		type 							= TYPE_INFORMATION;
	private int 		msgId 							= 0;
	private int 		errno 							= 0;
	private String[] 	params 							= new String[0];

	public LvStructLogRecord()
	{
	}

	public LvStructLogRecord(int index, long timeMillis, int type, int msgId, int errno, String[] params)
	{
		this.index 	= index;
		this.time 	= (int)(timeMillis / 1000);
		this.type 	= type;
		this.msgId 	= msgId;
		this.errno 	= errno;
		this.params = (params == null) ? new String[0] : params;
	}

	public int getIndex()
	{
		return index;
	}

	public long getTimeMillis()
	{
		return (time & 0xFFFFFFFFL) * 1000;
	}

	public int getType()
	{
		return type;
	}

	public int getMsgId()
	{
		return msgId;
	}

	public int getErrno()
	{
		return errno;
	}

	public String[] getParams()
	{
		return params;
	}

	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		index 	= in.readInt();
		time 	= in.readInt();
		type 	= in.readInt();
		msgId 	= in.readInt();
		errno 	= in.readInt();
		int count = LvStructTools.readCount(in);
		String[] p = new String[count];
		for(int i = 0; i < count; i++)
		{
			p[i] = LvStructTools.readString(in);
		}
		params = p;
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(index);
		out.writeInt(time);
		out.writeInt(type);
		out.writeInt(msgId);
		out.writeInt(errno);
		out.writeInt(params.length);
		for(String p : params)
		{
			LvStructTools.writeString(out, p);
		}
	}
}
