package lvStruct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;
import rseStruct.RseAbstractStruct;

/**
 * The notification settings of one event (log id) of the server: the channels it is sent on,
 * its priority and a description of the user's own. The classify name groups events.
 */
public class LvStructEventItem extends RseAbstractStruct
{
	public static final int 	FLAG_MAIL 				= 1;
	public static final int 	FLAG_SMS 				= 2;
	public static final int 	FLAG_SNMP 				= 4;

	private int 		logId 							= 0;
	//LvStructLogRecord.TYPE_*
	private int 		type 							= LvStructLogRecord.TYPE_INFORMATION;
	private int 		flags 							= 0;
	private int 		priority 						= 0;
	private String 		classify 						= "";
	private String 		userDefineInfo 					= "";

	public LvStructEventItem()
	{
	}

	public LvStructEventItem(int logId, int type, String classify, int flags, int priority, String userDefineInfo)
	{
		this.logId 			= logId;
		this.type 			= type;
		this.classify 		= classify;
		this.flags 			= flags;
		this.priority 		= priority;
		this.userDefineInfo = userDefineInfo;
	}

	public int getLogId()
	{
		return logId;
	}

	public int getType()
	{
		return type;
	}

	public String getClassify()
	{
		return classify;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public String getUserDefineInfo()
	{
		return userDefineInfo;
	}

	public void setUserDefineInfo(String userDefineInfo)
	{
		this.userDefineInfo = userDefineInfo;
	}

	@Override
	public void readObject(RseInputStream in) throws IOException
	{
		logId 			= in.readInt();
		type 			= in.readInt();
		flags 			= in.readInt();
		priority 		= in.readInt();
		classify 		= LvStructTools.readString(in);
		userDefineInfo 	= LvStructTools.readString(in);
	}

	@Override
	public void writeObject(RseOutputStream out) throws IOException
	{
		out.writeInt(logId);
		out.writeInt(type);
		out.writeInt(flags);
		out.writeInt(priority);
		LvStructTools.writeString(out, classify);
		LvStructTools.writeString(out, userDefineInfo);
	}
}
