package config;

/**
 * Callbacks of the host for the online log pane.
 */
public interface InterfaceOnlineLog
{
	/**
	 * @return the text of a local log id; it may hold the parameters %1 to %9
	 */
	public String getLocalLog(int msgID);

	/**
	 * @return the text of an error number
	 */
	public String getErrorLog(Integer errorNO);

	/**
	 * Returns a host setting. Id 2 gives the item limit of the online log (Integer).
	 */
	public Object getExternValue(int id);

	/**
	 * Tells the host about an event of the pane. Event 1 hides the pane, event 0 sets the item
	 * limit from an Integer.
	 */
	public void notifyEvent(int eventID, Object param);
}
