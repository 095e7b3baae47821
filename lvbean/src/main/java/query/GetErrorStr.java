package query;

/**
 * Error texts of the log viewer (component 52): those of its own error numbers, then those the
 * servers' log texts hold.
 */
public class GetErrorStr implements InterfaceGetErrorStr
{
	/**
	 * @return the text, or null when there is none
	 */
	public String getErrorStr(int errno)
	{
		String text = QueryLog.getOwnErrorText(errno);
		if(text == null) text = QueryLog.getLogText(null, "ERROR_" + errno);
		return text;
	}
}
