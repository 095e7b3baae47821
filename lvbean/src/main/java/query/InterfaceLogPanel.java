package query;

import java.awt.Component;

import base.InterfaceExtAsyncExec;

/**
 * The log viewer panel (component id 6).
 */
public interface InterfaceLogPanel
{
	public Component getPanel();

	public void initialize(InterfaceQueryLog query, InterfaceExtAsyncExec asyncExec);

	public void reloadMultiLanguage();

	/**
	 * @param state : 1 server disconnected, 2 server reconnected
	 */
	public void setPanelState(int state);

	public void unInitialize();

	public void refreshData();
}
