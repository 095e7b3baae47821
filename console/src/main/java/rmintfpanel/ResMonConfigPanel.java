package rmintfpanel;

import java.awt.Component;

import rmbase.ResMonHost;

/**
 * The server's resource-monitor settings panel (server properties).
 */
public interface ResMonConfigPanel
{
	public Component getPanel();

	/**
	 * Loads the settings of host. Older modules only have this form.
	 */
	public void initialize(ResMonHost host, ResMonConfig config);

	/**
	 * Loads the settings of host; folders are chosen through chooser.
	 */
	public void initialize(ResMonHost host, ResMonConfig config, ResChooseFileDialog chooser);

	public boolean checkValidate();

	/**
	 * @return 0 or more when the settings were committed, negative on failure
	 */
	public int commit();

	public void setAllEnabled(boolean enable);
}
