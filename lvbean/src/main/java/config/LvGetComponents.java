package config;

import base.InterfaceExtExec;

import query.GetErrorStr;
import query.InterfaceQueryLog2;
import query.LogPanel;
import query.QueryLog;

/**
 * Builds the log viewer's components for the host.
 * 
 * <pre>
 * id   args                                     result
 * 5    -                                        InterfaceOnlineLogPanel, the online log pane
 * 6    {}                                       query.InterfaceLogPanel, the log panel of a server
 * 7    {InterfaceExtExec, Integer flag}         InterfaceLogConfigPanel, the event notification settings
 * 50   {InterfaceQueryLog2, InterfaceExtExec}   query.InterfaceQueryLog, the log query of a server
 * 52   {}                                       query.InterfaceGetErrorStr
 * 100  {InterfaceQueryLog}                      releases the query; returns null
 * </pre>
 * 
 * The flag of id 7 tells the channels the host's product offers: 2 mail, 4 SMS, 8 SNMP.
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
			case 6:
				return new LogPanel();
			case 7:
				return new LogConfigPanel((InterfaceExtExec)args[0], ((Integer)args[1]).intValue());
			case 50:
				return new QueryLog((InterfaceQueryLog2)args[0], (InterfaceExtExec)args[1]);
			case 52:
				return new GetErrorStr();
			case 100:
				if(args[0] instanceof QueryLog) ((QueryLog)args[0]).release();
				return null;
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
