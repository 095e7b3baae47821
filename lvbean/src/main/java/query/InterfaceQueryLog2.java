package query;

import base.InterfaceExtAsyncExec;

/**
 * Host side of a log query.
 */
public interface InterfaceQueryLog2 extends InterfaceExtAsyncExec
{
	/**
	 * @return name of the log source (the server name)
	 */
	public String getLogSourceString();
}
