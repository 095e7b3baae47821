package base;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * Runs a log viewer request on one server. Implemented by the host.
 */
public interface InterfaceExtExec
{
	/**
	 * Sends the request and waits for the reply.
	 * 
	 * @param request  : request structure
	 * @param response : receives the reply bytes, only on success; may be null
	 * @return error number, 0 on success
	 */
	public int executeCommand(RseAbstractStruct request, RseStructByte response);

	/**
	 * @return the text of an error number returned by executeCommand
	 */
	public String getErrorString(int errno);
}
