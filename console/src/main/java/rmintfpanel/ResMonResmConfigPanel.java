package rmintfpanel;

import java.awt.Component;

import rmbase.ResMonHost;

/**
 * The CPU and memory thresholds of one resource (NT service, process, application wizard).
 */
public interface ResMonResmConfigPanel
{
	public Component getPanel();

	/**
	 * @return 0 on success
	 */
	public int initialize(ResMonHost[] hosts, ResMonConfig config, String monitorName);

	public void setAllComponentEnabled(boolean enable);

	/**
	 * @return 0 or 1 on success
	 */
	public int commit(String monitorName);

	public boolean checkDataValid();

	public void unInitialize();
}
