package config;

/**
 * Builds the log viewer's components for the host.
 * 
 * <pre>
 * id   args                                     result
 * 5    -                                        InterfaceOnlineLogPanel, the online log pane
 * 6    {}                                       query.InterfaceLogPanel (not yet available: null)
 * 7    {InterfaceExtExec, Integer flag}         InterfaceLogConfigPanel (not yet available: null)
 * 50   {InterfaceQueryLog2, InterfaceExtExec}   query.InterfaceQueryLog (not yet available: null)
 * 52   {}                                       query.InterfaceGetErrorStr (not yet available: null)
 * 100  {InterfaceQueryLog}                      releases the query; returns null
 * </pre>
 */
public class LvGetComponents
{
	/**
	 * Returns the component of the id, or null for an unknown id or a failure; never throws.
	 */
	public static Object getComponents(int id, Object[] args)
	{
		try
		{
			switch(id)
			{
			case 5:
				return new OnlineLogPanel();
			default:
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (LinkageError e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static Object getComponents(int id)
	{
		return getComponents(id, null);
	}
}
