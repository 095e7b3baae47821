package struct.server;

import gui.GuiConst;

import java.util.Arrays;

import language.GuiLanguage;
import language.GuiLanguageTools;
import language.LogLanguageTools;

import plugin.PluginManager;

import sys.LocalLogCode;

import util.RoseString;

/**
 * One log entry holds an id, a type, error codes and parameters. installMutilLanguage turns them
 * into LogString, which stays null until that call yields text.
 */
public class StructLog
{
	public static final int			LOG_INFORMATION	= 1;
	public static final int			LOG_WARNING		= 2;
	public static final int			LOG_ERROR		= 3;
	public static final int			LOG_DEBUG		= 4;
	public boolean					isLocal			= false;
	int								msgID;
	int								msgType;
	int								errno			= 0;
	int								sysErrNo		= -1;
	String[]						msgParamList;
	String							TimeString		= "";
	String							serverName;
	String							about;
	String							LogString		= null;
	Object							lock			= new Object();

	public StructLog(String serverName, String about)
	{
		this.serverName = serverName;
		this.about = about;
	}

	public StructLog(boolean is_local, String serverName, String about)
	{
		this.isLocal = is_local;
		this.serverName = serverName;
		this.about = about;
	}

	/**
	 * Overloads without sysErrorNo keep whatever sysErrNo is already set. Every overload replaces
	 * the parameter list.
	 */
	public void setParameter(int msgId, int msgType, int ErrorNo)
	{
		initFixParameter(msgId, msgType, ErrorNo);
		msgParamList = null;
	}

	public void setParameter(int msgId, int msgType, int ErrorNo, int sysErrorNo)
	{
		initFixParameter(msgId, msgType, ErrorNo, sysErrorNo);
		msgParamList = null;
	}

	public void setParameter(int msgId, int msgType, int ErrorNo, String parm1)
	{
		initFixParameter(msgId, msgType, ErrorNo);
		msgParamList = new String[1];
		msgParamList[0] = parm1;
	}

	public void setParameter(int msgId, int msgType, int ErrorNo, int sysErrorNo, String parm1)
	{
		initFixParameter(msgId, msgType, ErrorNo, sysErrorNo);
		msgParamList = new String[1];
		msgParamList[0] = parm1;
	}

	public void setParameter(int msgId, int msgType, int ErrorNo, String parm1, String parm2)
	{
		initFixParameter(msgId, msgType, ErrorNo);
		msgParamList = new String[2];
		msgParamList[0] = parm1;
		msgParamList[1] = parm2;
	}

	public void setParameter(int msgId, int msgType, int ErrorNo, String parm1, String parm2, String parm3)
	{
		initFixParameter(msgId, msgType, ErrorNo);
		msgParamList = new String[3];
		msgParamList[0] = parm1;
		msgParamList[1] = parm2;
		msgParamList[2] = parm3;
	}

	/**
	 * The array is kept by reference. installMutilLanguage edits only its own copy.
	 */
	public void setParameter(int msgId, int msgType, int ErrorNo, String[] parmList)
	{
		initFixParameter(msgId, msgType, ErrorNo);
		msgParamList = parmList;
	}

	public void setParameter(int msgId, int msgType, int ErrorNo, int sysErrorNo, String[] parmList)
	{
		initFixParameter(msgId, msgType, ErrorNo, sysErrorNo);
		msgParamList = parmList;
	}

	public void setTimeString(String timeString)
	{
		this.TimeString = timeString;
	}

	public void installMutilLanguage()
	{
		String buff;
		String[] params = null;
		String firstParam = null;
		if(msgParamList != null)
			params = Arrays.copyOf(msgParamList, msgParamList.length);
		if( msgID == LocalLogCode.LOCAL_LOG_INVALID_CODE)
			buff = "";
		else
		{
			if(this.isLocal)
			{
				buff = "LOCAL_LOGMSG_";
				// Lookup order is the GUI resource "LOCAL_LOGMSG_<id>", then the plugin, then the
				// bare key. An unknown id still prints, e.g. "LOCAL_LOGMSG_42".
				buff = GuiLanguageTools.getResource(buff + msgID);
				if(RoseString.IsNull(buff))
				{
					buff = PluginManager.getInstance().getLocalLog(this.msgID);
					if(RoseString.IsNull(buff))
						buff = "LOCAL_LOGMSG_" + msgID;
				}
				
			}
			else
			{
				buff = "LOGMSG_";
				buff = LogLanguageTools.getResource(buff + msgID);
				if(RoseString.IsNull(buff))
					buff = "LOGMSG_" + msgID;
			}
			
			// message 603 carries an operation command code as its first parameter; show its text instead
			if(msgID == 603)
			{
				firstParam = GuiLanguageTools.getResource("OP_CMD_TEXT_" + getParam(0));
				// An empty lookup leaves the raw code parameter in place.
				if(firstParam.length() == 0)
					firstParam = null;
				else
					params[0] = firstParam;
			}
		}
		// lock guards LogString, which shouldDisplay, toString and getDisplayString read.
		synchronized(lock )
		{
			LogString = format(buff, params);
			// When there is nothing to show, LogString stays null, no time prefix is added and
			// shouldDisplay returns false.
			if (LogString == null)
				return;
			LogString = (RoseString.IsNull(TimeString) ? "" : (TimeString + "  |  ")) + LogString;
		}
	}

	public boolean shouldDisplay()
	{
		synchronized(lock )
		{
			return LogString != null;
		}
	}

	public int getMsgType()
	{
		return msgType;
	}

	public int getMsgID()
	{
		return msgID;
	}

	private String getParam(int index)
	{
		if (msgParamList != null && index < msgParamList.length)
			return msgParamList[index];
		return " ";
	}

	private String format(String format, String[] params)
	{

		String output = RoseString.convertFormatString(format, params);
		boolean isEmpty = RoseString.IsNull(output);

		if (errno > 0)
		{
			// Brackets are added only when message text exists, so an entry with no text shows the
			// bare error string.
			if (!isEmpty)
				output += "  [ ";
			String errKey = GuiConst.getErrorKey(errno);
			// Error text comes from log resources, then GUI resources, then the plugin. If all
			// fail, a generic unknown-code text plus the number is used.
			String errLan = LogLanguageTools.getResource(errKey);
			if(RoseString.IsNull(errLan))
			{
				errLan = GuiLanguageTools.getResource(errKey);
				if(RoseString.IsNull(errLan))
					errLan = PluginManager.getInstance().getErrorString(errno);
			}
			if (!RoseString.IsNull(errLan))
				output += errLan;
			else
			{
				output += GuiLanguage.online_message_unknow_error_code.toString();
				output += errno;
			}
			if (!isEmpty)
				output += " ]";
		}

		if (sysErrNo != LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE)
		{
			output += "  [ ";
			output += GuiLanguage.online_message_system_error.toString();
			output += sysErrNo;
			output += " ]";
		}

		// Checked before the server tag, so a server name alone never makes an entry displayable.
		if (RoseString.IsNull(output))
			return null;
		if (serverName != null)
		{
			output += "    [ " + serverName;
			if (about != null)
			{
				output = output + ", " + about;
			}

			output += " ]";
		}
			

		return output;
	}

	private void initFixParameter(int msgId, int msgType, int ErrorNo)
	{
		this.msgID = msgId;
		this.msgType = msgType;
		this.errno = ErrorNo;
	}

	private void initFixParameter(int msgId, int msgType, int errorNo, int sysErrorNo)
	{
		this.msgID = msgId;
		this.msgType = msgType;
		this.errno = errorNo;
		this.sysErrNo = sysErrorNo;
	}

	public String getDisplayString()
	{
		String str = "";
		switch (this.msgType)
		{
		case LOG_INFORMATION:
			// Types outside 1..4 get no tag.
			str += "[Info ]";
			break;
		case LOG_WARNING:
			str += "[Warn ]";
			break;
		case LOG_ERROR:
			str += "[Error]";
			break;
		case LOG_DEBUG:
			str += "[Debug]";
			break;
		default:
			break;
		}
		synchronized(lock )
		{
			str += this.LogString;
		}
		return str;
	}
	@Override
	public String toString()
	{
		synchronized(lock )
		{
			return this.LogString;
		}
	}

}
