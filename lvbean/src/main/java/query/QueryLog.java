package query;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import base.InterfaceExtExec;

import lvLanguage.LvLanguageTools;

import lvStruct.LvStructCmd;
import lvStruct.LvStructLogList;
import lvStruct.LvStructLogRecord;
import lvStruct.LvStructLogResource;

import rseIO.RseInputStream;
import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * The log query of one server (component 50): its log texts and its log records, fetched through
 * the host's InterfaceExtExec. The texts are fetched once per language; the texts of every server
 * are kept so that the event messages a server pushes can be shown in that server's words.
 */
public class QueryLog implements InterfaceQueryLog
{
	/** Error number of a reply that is not the structure asked for. */
	public static final int 	ERROR_BAD_REPLY 			= 0x7F000001;

	//texts of each log source, and of the one with the highest version
	private static Map<String, Properties> 	sourceTexts 	= new HashMap<String, Properties>();
	private static Properties 				latestTexts 	= null;
	private static int 						latestVersion 	= 0;

	private InterfaceQueryLog2 	host;
	private InterfaceExtExec 	exec;

	private int 				logVersion 				= 0;
	private Properties 			resource 				= null;
	private Locale 				resourceLocale 			= null;

	//the records of the last query, dropped when the query is released
	private LvStructLogList 	lastList 				= null;

	public QueryLog(InterfaceQueryLog2 host, InterfaceExtExec exec)
	{
		this.host = host;
		this.exec = exec;
	}

	/**
	 * @return the version of the server's log texts, 0 when they cannot be fetched
	 */
	public synchronized int getLogVersion()
	{
		loadResource();
		return logVersion;
	}

	/**
	 * @return the server's log texts in the selected language, or null when they cannot be fetched
	 */
	public synchronized Properties getResource()
	{
		loadResource();
		return resource;
	}

	public String getLogSourceString()
	{
		return (host == null) ? "" : host.getLogSourceString();
	}

	/**
	 * Fetches the log texts unless those of the selected language are already here.
	 * 
	 * @return error number, 0 on success
	 */
	synchronized int loadResource()
	{
		Locale locale = LvLanguageTools.getLocale();
		if(resource != null && locale.equals(resourceLocale)) return 0;
		LvStructLogResource res = new LvStructLogResource();
		int errno = execute(exec, new LvStructCmd(LvStructCmd.CMD_GET_LOG_RESOURCE, getLanguageId(locale), 0, null), res);
		if(errno != 0) return errno;
		logVersion 		= res.getVersion();
		resource 		= res.getTexts();
		resourceLocale 	= locale;
		putTexts(getLogSourceString(), logVersion, resource);
		return 0;
	}

	/**
	 * Fetches records, newest first.
	 * 
	 * @param skip  : number of newest records to skip
	 * @param count : most records to fetch
	 * @param list  : receives the total and the records
	 * @return error number, 0 on success
	 */
	public int queryLog(int skip, int count, LvStructLogList list)
	{
		int errno = execute(exec, new LvStructCmd(LvStructCmd.CMD_QUERY_LOG, skip, count, null), list);
		if(errno == 0)
		{
			synchronized (this)
			{
				lastList = list;
			}
		}
		return errno;
	}

	/**
	 * Drops the records of the last query (component 100). The query stays usable.
	 */
	public synchronized void release()
	{
		lastList = null;
	}

	/**
	 * @return the records of the last query, null when released or never queried
	 */
	public synchronized LvStructLogList getLastList()
	{
		return lastList;
	}

	/**
	 * The text of a record: the log text with its parameters, and the text of its error number.
	 */
	public String getRecordText(LvStructLogRecord record)
	{
		return getRecordText(record, getLogSourceString(), exec);
	}

	public String getErrorText(int errno)
	{
		return getErrorText(errno, getLogSourceString(), exec);
	}

	/**
	 * The text of a record of a log source, with the texts of that source (or of the highest
	 * version) as far as they are here; nothing is fetched.
	 * 
	 * @param exec : gives the host's text of an error number the log texts do not have; may be null
	 */
	public static String getRecordText(LvStructLogRecord record, String source, InterfaceExtExec exec)
	{
		String msg = getLogText(source, "LOGMSG_" + record.getMsgId());
		if(isEmpty(msg))
		{
			// without a text of its own the parameters still tell what happened
			msg = "LOGMSG_" + record.getMsgId();
			for(String p : record.getParams())
			{
				msg += " " + p;
			}
		}
		else
		{
			msg = format(msg, record.getParams());
		}
		if(record.getErrno() != 0)
		{
			msg += "  [ " + getErrorText(record.getErrno(), source, exec) + " ]";
		}
		return msg;
	}

	/**
	 * The text of an error number: the log source's text, the host's, or the error number itself.
	 */
	public static String getErrorText(int errno, String source, InterfaceExtExec exec)
	{
		String err = getOwnErrorText(errno);
		if(isEmpty(err)) err = getLogText(source, "ERROR_" + errno);
		if(isEmpty(err) && exec != null) err = exec.getErrorString(errno);
		if(isEmpty(err)) err = LvLanguageTools.getResource("PANEL_ONLINE_LOG_ERROR_CODE") + errno;
		return err;
	}

	/**
	 * The text of an error number of the log viewer itself, null for others.
	 */
	static String getOwnErrorText(int errno)
	{
		if(errno == ERROR_BAD_REPLY) return LvLanguageTools.getResource("LV_ERROR_BAD_REPLY");
		return null;
	}

	/**
	 * The text of a key in the texts of the log source, else in those of the highest version;
	 * null when there is none.
	 */
	public static synchronized String getLogText(String source, String key)
	{
		Properties p = (source == null) ? null : sourceTexts.get(source);
		String text = (p == null) ? null : p.getProperty(key);
		if(text == null && latestTexts != null) text = latestTexts.getProperty(key);
		return text;
	}

	private static synchronized void putTexts(String source, int version, Properties texts)
	{
		if(source != null) sourceTexts.put(source, texts);
		if(latestTexts == null || version >= latestVersion)
		{
			latestTexts 	= texts;
			latestVersion 	= version;
		}
	}

	/**
	 * Replaces %1 to %9 by the parameters. A placeholder without a parameter stays as it is.
	 */
	public static String format(String text, String[] params)
	{
		if(text == null) return "";
		if(params == null || text.indexOf('%') < 0) return text;
		StringBuilder sb = new StringBuilder();
		int length = text.length();
		for(int i = 0; i < length; i++)
		{
			char ch = text.charAt(i);
			if(ch == '%' && i + 1 < length)
			{
				char next = text.charAt(i + 1);
				int index = next - '1';
				if(next >= '1' && next <= '9' && index < params.length)
				{
					sb.append(params[index] == null ? "" : params[index]);
					i++;
					continue;
				}
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * Runs a request through the host and reads the reply into the structure.
	 * 
	 * @param reply : receives the reply, null when none is expected
	 * @return error number, 0 on success
	 */
	public static int execute(InterfaceExtExec exec, RseAbstractStruct request, RseAbstractStruct reply)
	{
		RseStructByte response = new RseStructByte();
		int errno = exec.executeCommand(request, response);
		if(errno != 0 || reply == null) return errno;
		byte[] bytes = response.getByteArray();
		if(bytes == null) return ERROR_BAD_REPLY;
		try
		{
			reply.readObject(new RseInputStream(new ByteArrayInputStream(bytes)));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return ERROR_BAD_REPLY;
		}
		return 0;
	}

	public static int getLanguageId(Locale locale)
	{
		if(Locale.CHINA.equals(locale)) return LvStructCmd.LANGUAGE_CHINESE;
		if(Locale.JAPAN.equals(locale)) return LvStructCmd.LANGUAGE_JAPANESE;
		return LvStructCmd.LANGUAGE_ENGLISH;
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}
}
