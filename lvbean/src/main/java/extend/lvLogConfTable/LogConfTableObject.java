package extend.lvLogConfTable;

import java.util.Vector;

/**
 * Row object of the log configuration table; the table keeps it in column 0 of its row. It is
 * either a log entry, or a classify node that groups log entries (a two-level tree).
 */
public class LogConfTableObject
{
	private int 		logId 							= 0;
	private String 		logInfo 						= "";
	private int 		priority 						= 0;
	private String 		userDefineInfo 					= "";

	private boolean 	sendMail 						= false;
	private boolean 	sendSMS 						= false;
	private boolean 	sendSNMP 						= false;

	private boolean 	classifyNode 					= false;
	private boolean 	display 						= true;
	private boolean 	expend 							= false;

	//children of a classify node
	private Vector<LogConfTableObject> childVec 		= new Vector<LogConfTableObject>();

	/**
	 * Creates a classify node.
	 */
	public LogConfTableObject(String classifyName)
	{
		this.classifyNode 	= true;
		this.logInfo 		= (classifyName == null) ? "" : classifyName;
	}

	/**
	 * Creates a log entry.
	 */
	public LogConfTableObject(int logId, String logInfo)
	{
		this.logId 			= logId;
		this.logInfo 		= (logInfo == null) ? "" : logInfo;
	}

	public void addChild(LogConfTableObject child)
	{
		childVec.add(child);
	}

	public Vector<LogConfTableObject> getChildVec()
	{
		return childVec;
	}

	public boolean isClassifyNode()
	{
		return classifyNode;
	}

	public int getLogId()
	{
		return logId;
	}

	/**
	 * The log text, or the name of a classify node.
	 */
	public String getLogInfo()
	{
		return logInfo;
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
		this.userDefineInfo = (userDefineInfo == null) ? "" : userDefineInfo;
	}

	/**
	 * Whether the row is shown when its classify node is expanded (rows can be filtered out).
	 */
	public boolean isDisplay()
	{
		return display;
	}

	public void setDisplay(boolean display)
	{
		this.display = display;
	}

	public boolean isExpended()
	{
		return expend;
	}

	public void setExpend(boolean expend)
	{
		this.expend = expend;
	}

	/*
	 * The flags of a classify node stand for its displayed children: a flag is set when every
	 * displayed child has it, and setting it sets it on every displayed child. A classify node
	 * with no displayed child keeps a flag of its own.
	 */

	public boolean isSendMail()
	{
		if(hasDisplayedChild())
		{
			for(LogConfTableObject obj : childVec)
			{
				if(obj.isDisplay() && !obj.isSendMail()) return false;
			}
			return true;
		}
		return sendMail;
	}

	public void setSendMail(boolean b)
	{
		sendMail = b;
		for(LogConfTableObject obj : getDisplayedChildren())
		{
			obj.setSendMail(b);
		}
	}

	public boolean isSendSMS()
	{
		if(hasDisplayedChild())
		{
			for(LogConfTableObject obj : childVec)
			{
				if(obj.isDisplay() && !obj.isSendSMS()) return false;
			}
			return true;
		}
		return sendSMS;
	}

	public void setSendSMS(boolean b)
	{
		sendSMS = b;
		for(LogConfTableObject obj : getDisplayedChildren())
		{
			obj.setSendSMS(b);
		}
	}

	public boolean isSendSNMP()
	{
		if(hasDisplayedChild())
		{
			for(LogConfTableObject obj : childVec)
			{
				if(obj.isDisplay() && !obj.isSendSNMP()) return false;
			}
			return true;
		}
		return sendSNMP;
	}

	public void setSendSNMP(boolean b)
	{
		sendSNMP = b;
		for(LogConfTableObject obj : getDisplayedChildren())
		{
			obj.setSendSNMP(b);
		}
	}

	private boolean hasDisplayedChild()
	{
		if(!classifyNode) return false;
		for(LogConfTableObject obj : childVec)
		{
			if(obj.isDisplay()) return true;
		}
		return false;
	}

	private Vector<LogConfTableObject> getDisplayedChildren()
	{
		Vector<LogConfTableObject> vec = new Vector<LogConfTableObject>();
		if(classifyNode)
		{
			for(LogConfTableObject obj : childVec)
			{
				if(obj.isDisplay()) vec.add(obj);
			}
		}
		return vec;
	}

	@Override
	public String toString()
	{
		return classifyNode ? logInfo : String.valueOf(logId);
	}
}
