/*
 * Binds one client session's server id and name to a log-query component that is built at
 * construction time and receives this object plus a communication bean for that id. Asynchronous
 * calls are handed on to RoseOperate, and the server name serves as the label for the log source.
 */
package extend.query;

import client.ClientSession;

import config.LvGetComponents;

import query.InterfaceQueryLog;
import query.InterfaceQueryLog2;

import struct.server.StructCommunicationLvbean;

import sys.RoseOperate;

public class QueryLog2 implements InterfaceQueryLog2
{
	private InterfaceQueryLog query = null;

	private int serverId = -1;

	private String serverName = null;

	private StructCommunicationLvbean exec;

	public QueryLog2(ClientSession server)
	{
		this.serverId = server.getID();
		this.serverName = server.getServerName();
		exec = new StructCommunicationLvbean(serverId);

		this.query = (InterfaceQueryLog) LvGetComponents.getComponents(
				50, new Object[]
				{ this, exec });
	}

	public boolean execAsyncMethod(Object obj, String method, Object[] args)
	{
		return RoseOperate.doAsyncCommand(obj, method, args);
	}

	public String getLogSourceString()
	{
		return this.serverName;
	}

	public InterfaceQueryLog getQuery()
	{
		return query;
	}
}
