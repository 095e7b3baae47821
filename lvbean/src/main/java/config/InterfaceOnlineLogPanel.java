package config;

import javax.swing.JComponent;

import base.InterfaceExtExec;

import rseStruct.RseStructByte;

/**
 * The online log pane of the main window (component id 5).
 */
public interface InterfaceOnlineLogPanel
{
	public JComponent getPanel();

	/**
	 * Re-labels the pane in the current language.
	 */
	public void reloadMultiLanguage();

	/**
	 * Keeps the callbacks used by the next entries.
	 * 
	 * @param log     : host callbacks
	 * @param isLocal : whether the next entries come from the host itself
	 * @param exec    : runs requests on the server of the next entries
	 */
	public void initialize(InterfaceOnlineLog log, boolean isLocal, InterfaceExtExec exec);

	/**
	 * Adds an entry of the host.
	 * 
	 * @param msgID      : local log id
	 * @param type       : 1 information, 2 warning, 3 error
	 * @param errorNO    : error number, 0 for none
	 * @param sysErrorNO : system error number, 0 for none
	 * @param params     : parameters of the text, may be null
	 * @param serverName : server of the entry, may be null
	 * @param about      : source of the entry
	 */
	public void addLocalOnlineLog(int msgID, int type, int errorNO, int sysErrorNO, String[] params, String serverName, String about);

	/**
	 * Adds an event message pushed by a server.
	 */
	public void addServerMessage(RseStructByte msg, String serverName);
}
