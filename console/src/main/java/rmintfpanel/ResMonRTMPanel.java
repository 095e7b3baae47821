package rmintfpanel;

import java.awt.Component;

import rmbase.ResMonHost;

/**
 * The real-time CPU and memory view of one server.
 */
public interface ResMonRTMPanel
{
	public Component getPanel();

	public void initialize(ResMonHost host);

	public void uninitialize();
}
