package query;

/**
 * Error texts of the log viewer (component id 52).
 */
public interface InterfaceGetErrorStr
{
	public String getErrorStr(int errno);
}
