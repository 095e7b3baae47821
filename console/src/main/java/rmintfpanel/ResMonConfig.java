package rmintfpanel;

/**
 * Cluster facts the monitor panels need from the console. Implemented by util.ResourceMonConfig
 * and panel.PanelServerResourceMonitor.
 */
public interface ResMonConfig
{
	/** @return the names of the resource groups */
	public String[] getPrivateData();

	/** @return the mount points of the volume resources */
	public String[] getMountpointList();

	/** @return the default folder for the monitor records on the server */
	public String getDefaultDataSavePath();
}
