package rmbase;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

/**
 * The host side of the resource monitor: one server the monitor panels talk to. Implemented by
 * util.ResourceMonHost, panel.PanelServerResourceMonitor and dlg.DlgResMonitorRealtime.
 */
public interface ResMonHost
{
	/**
	 * Sends request to the server and, on success, fills response with the reply bytes.
	 * 
	 * @return the errno, 0 on success
	 */
	public int executeCommand(RseAbstractStruct request, RseStructByte response);

	/**
	 * @return the name of the server shown to the user
	 */
	public String getHostName();
}
