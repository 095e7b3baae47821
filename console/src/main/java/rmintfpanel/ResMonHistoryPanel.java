package rmintfpanel;

import java.awt.Component;

import rmbase.ResMonHost;

/**
 * The recorded CPU and memory samples of one server.
 */
public interface ResMonHistoryPanel
{
	public Component getPanel();

	public void initialize(ResMonHost host);

	public void uninitialize();
}
