package config;

import java.awt.Component;

/**
 * The log configuration panel of the server properties (component id 7).
 */
public interface InterfaceLogConfigPanel
{
	public Component getPanel();

	/**
	 * @return 0 on success
	 */
	public int initialize(InterfaceConfigLog config);

	public void setAllEnabled(boolean b);

	public boolean checkValidate();

	/**
	 * @return a value >= 0 when committed
	 */
	public int commit();
}
