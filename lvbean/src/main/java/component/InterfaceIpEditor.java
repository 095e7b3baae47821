package component;

/**
 * IP address editor supplied by the host.
 */
public interface InterfaceIpEditor
{
	public int getIp();

	public String getIpString();

	public void setIp(int ip);

	public void setIp(String ip);

	/**
	 * @return whether an address is entered
	 */
	public boolean checkValid();
}
