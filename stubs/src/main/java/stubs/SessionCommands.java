// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.*;

import struct.cluster.StructClusterAccount;
import struct.server.StructClientPort;
import util.RoseTools;

/**
 * The console's session with a node: interface check, logon and logout, password, keep-alive
 * parameters, client ports, system info, licence (there is none), cluster account, clock.
 */
public class SessionCommands implements Dispatcher.CommandSet
{
	/** Licence state in the logon reply: anything but 0 is "no valid licence". */
	private static final int NO_VALID_LICENSE = 1;

	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_VALIDATE, r -> {
			if (r.in().readShort() != struct.server.StructAuth.INTERFACE_VERSION)
			{
				throw new Request.Refused(Request.VERSION_MISMATCH);
			}
		});

		d.on(CLI_CMD_LOGIN, r -> {
			Wire.Logon logon = new Wire.Logon(r.in());
			Node.Account account = r.node.accounts.get(logon.user);
			int hash = logon.type == 1 ? RoseTools.simpleEncode(logon.systemPassword == null ? "" : logon.systemPassword)
				: logon.passHash;
			if (account == null || account.passHash != hash)
			{
				r.node.log("logon refused for " + logon.user);
				throw new Request.Refused(Request.LOGON_REFUSED);
			}
			r.conn.loggedOn = true;
			r.conn.level = account.level;
			r.conn.user = logon.user;
			r.node.log(logon.user + " logged on (" + (account.level == Node.LEVEL_ADMINISTRATOR ? "administrator" : "monitor") + ")");
			r.reply(Wire.logonReply(account.level, NO_VALID_LICENSE, logon.type));
			if (r.node.licenseCenterState >= 0)
			{
				// A node set to use a licence centre tells the console how it stands with it.
				r.then(() -> r.conn.send(BCAST_CLI_CMD_NOTIFY_LICENSE, StandIn.nextTag(), 0,
					Wire.bytes(Wire.licenseInfo(r.node, 3, r.node.licenseCenterState))));
			}
		});

		d.on(CLI_CMD_LOGOUT, r -> {
			r.conn.loggedOn = false;
			r.conn.level = 0;
		});

		d.on(CLI_CMD_CHANGE_USER_PASSWORD, r -> {
			Node.Account account = r.conn.loggedOn ? r.node.accounts.get(r.conn.user) : null;
			java.io.DataInputStream in = r.in();
			int oldHash = in.readInt();
			int newHash = in.readInt();
			if (account == null)
			{
				throw new Request.Refused(Request.NOT_ALLOWED);
			}
			if (account.passHash != oldHash)
			{
				throw new Request.Refused(Request.LOGON_REFUSED);
			}
			account.passHash = newHash;
			r.node.log("password of " + r.conn.user + " changed");
		});

		d.on(CLI_CMD_SET_CONN_CHECK_PARAM, r -> {
			int interval = r.in().readShort();
			r.conn.detectInterval = Math.max(1, interval);
		});

		d.on(CLI_CMD_GET_CLIENT_PORT, r -> r.reply(clientPort(r.node)));

		d.onChange(CLI_CMD_SET_CLIENT_PORT, r -> {
			StructClientPort port = r.read(new StructClientPort());
			r.node.tcpPort = port.getTcpListenPort();
			r.node.udpPort = port.getUdpListenPort();
			r.node.log("client ports set to " + r.node.tcpPort + "/" + r.node.udpPort);
			// Consoles already connected stay; new ones may come on the new port as well.
			StandIn.listen(r.node, r.node.tcpPort);
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_SET_CLIENT_PORT, Wire.of(clientPort(r.node), r.os)));
		});

		d.on(CLI_CMD_SYSINFO_GET, r -> r.reply(Wire.osInfo(r.node)));

		d.onChange(CLI_CMD_UPDATE_SYS_INFO, r -> r.then(() -> r.node.broadcast(BCAST_CLI_CMD_UPDATE_SYS_INFO, Wire.osInfo(r.node))));

		d.on(CLI_CMD_LICENSE_GET, r -> r.reply(Wire.licenseInfo(r.node, 0, 0)));

		// No licence file is ever accepted.
		d.on(CLI_CMD_LICENSE_SET, r -> {
			r.node.log("licence file refused");
			throw new Request.Refused(Request.NO_LICENSE);
		});

		d.on(CLI_CMD_GET_CLUSTER_ACCOUNT, r -> r.reply(r.node.account));

		d.onChange(CLI_CMD_SET_CLUSTER_ACCOUNT, r -> {
			r.node.account = r.read(new StructClusterAccount());
			r.node.log("cluster account set");
		});

		d.on(CLI_CMD_GET_LOCAL_TIME, r -> r.reply(Wire.localTime(System.currentTimeMillis() + r.node.clockOffset)));

		// Sets the clock of every node of the cluster to this node's.
		d.onChange(CLI_CMD_UPDATE_CLUSTER_SYSTEM_TIME, r -> {
			for (Node n : StandIn.members(r.node.clusterId))
			{
				n.clockOffset = r.node.clockOffset;
				n.log("clock set from " + r.node.name);
			}
		});

		d.on(CLI_CMD_CHECK_DLL_STATE, r -> {
		});
	}

	private static StructClientPort clientPort(Node n)
	{
		StructClientPort port = new StructClientPort();
		port.setTcpListenPort((short) n.tcpPort);
		port.setUdpListenPort((short) n.udpPort);
		return port;
	}
}
