package query;

import java.util.Properties;

/**
 * Log query of one server (component id 50).
 */
public interface InterfaceQueryLog
{
	/**
	 * @return version of the server's log texts
	 */
	public int getLogVersion();

	/**
	 * @return the server's log texts
	 */
	public Properties getResource();

	/**
	 * @return name of the log source
	 */
	public String getLogSourceString();
}
