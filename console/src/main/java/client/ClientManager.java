/*
 * Keeps one shared registry of ClientSession objects and serves the console's server messages
 * through RoseSys: testing a connection, installing or re-adding a server, releasing it, running
 * commands on it and pushing heartbeat settings. New sessions enter through handle_installServer
 * or handle_add_invalid_server. Both first look for an existing session with the same host sign,
 * then either restart that session or launch and register the new one. Commands go through
 * handle_exec_client_command to the session, then cmdAdditionalAction does follow-up work on the
 * result. Each lookup scans the static vector under m_serverLock, and the per-server getters
 * return a fixed default when no session matches.
 */
package client;

import com.rose.awt.RDialog;

import dlg.license.DlgLicense;

import gui.GuiConfig;

import java.util.Iterator;
import java.util.Vector;

import msg.MsgListener;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import socket.SocketSerializable;

import struct.StructGuiOptCfg;
import struct.cluster.StructClusterAllStatus;
import struct.cluster.StructClusterInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtListStatus;
import struct.nic.StructIpAddr;
import struct.nic.StructNicListStatus;
import struct.res.StructResGListStatus;
import struct.server.StructClientLogin;
import struct.server.StructOSInfo;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import view.ViewFlatPanel;

public class ClientManager implements MsgListener {
	/**
	 * Lazily created by getInstance; the constructor registers message handlers, so code that
	 * wants a single registration of handlers should go through getInstance rather than calling
	 * new.
	 */
	private static ClientManager instance = null;
	/**
	 * Static, so every ClientManager sees the same sessions; every read and write of this vector
	 * in this class happens inside synchronized(m_serverLock).
	 */
	private static Vector<ClientSession> m_servers = new Vector<ClientSession>();
	private static Object m_serverLock = new Object();
	/**
	 * One monitor for all sessions; addServer starts it when the first session is registered, and
	 * handle_setHeartBeatOptions passes it the detect interval.
	 */
	private static ClientConnMonitor m_monitor = new ClientConnMonitor();

	public ClientManager() {
		registerMsg();
	}

	public static ClientManager getInstance() {
		if (instance == null) {
			instance = new ClientManager();
		}
		return instance;
	}

	@Override
	public void registerMsg() {
		// The strings match the names of the public handle_ methods below, so a handler's name and
		// its string here must change together.
		RoseSys.registerMessage(61441, this,
				"handle_testServer");
		RoseSys.registerMessage(61442, this,
				"handle_installServer");
		RoseSys.registerMessage(61444, this,
				"handle_exec_client_command");
		RoseSys.registerMessage(61443, this,
				"handle_release_server");
		RoseSys.registerMessage(61445, this,
				"handle_setHeartBeatOptions");
		RoseSys.registerMessage(61446, this,
				"handle_add_invalid_server");
	}

	@Override
	public void unregisterMsg() {
		// Unregisters the same six ids that registerMsg binds; keep the two lists in step.
		RoseSys.unregisterMessage(61441, this);
		RoseSys.unregisterMessage(61442, this);
		RoseSys.unregisterMessage(61444, this);
		RoseSys.unregisterMessage(61443, this);
		RoseSys.unregisterMessage(61445, this);
		RoseSys.unregisterMessage(61446, this);
	}

	private void addServer(ClientSession server) {
		synchronized (m_serverLock) {
			m_servers.add(server);
			// The monitor starts only when the vector has just gone from empty to one entry and
			// the monitor is not already running. Only this first session gets the saved heartbeat
			// options here; handle_setHeartBeatOptions pushes them to all sessions later.
			if (m_servers.size() == 1 && m_monitor.isAlive() == false) {
				m_monitor.start();
				StructGuiOptCfg opt = GuiConfig.getGuiOptions();
				server.setHeartBeatOptions(opt.getConnectDetectInterval(),
						opt.getHeartBeatMaxMiss());
			}
		}
	}

	/**
	 * If this method delete only one server from servers vector, recommend to
	 * use it.<br>
	 * If this method delete a number of servers from servers vector, recommend
	 * to use {@link #removeServerNotInView()}.
	 * 
	 * @param server
	 *            : the server need to remove.
	 */
	private void removeServer(ClientSession server) {
		synchronized (m_serverLock) {
			// Only takes the session out of the vector; the caller must still call destroy, as
			// handle_release_server does right after.
			m_servers.remove(server);
		}
	}

	public boolean isServerInManager(int hostSign) {
		// A host sign of -1 makes findServerByHostSign return null, so the answer is false.
		ClientSession oldSession = findServerByHostSign(hostSign);
		if (oldSession != null) {
			return true;
		}
		return false;
	}

	public void handle_setHeartBeatOptions(Object owner, MsgParam arg,
			MsgOut result) {
		// A null options object is ignored and the result is left unset.
		StructGuiOptCfg opt = (StructGuiOptCfg) arg.tag_o;
		if (opt == null)
			return;

		// The monitor takes only the detect interval, while each session below also gets the
		// maximum number of missed heartbeats.
		m_monitor.setOptions(opt.getConnectDetectInterval());
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				if (server != null) {
					server.setHeartBeatOptions(opt.getConnectDetectInterval(),
							opt.getHeartBeatMaxMiss());
				}
			}
		}
	}

	@Deprecated
	private ClientSession findServerByHostID(String hostID) {
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				if (server != null && server.isThis(hostID)) {
					return server;
				}
			}
			return null;
		}
	}

	private ClientSession findServerByHostSign(int hostSign) {
		// -1 means no host sign, so it returns null without taking the lock.
		if (hostSign == -1) {
			return null;
		}
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				if (server != null && server.getHostSign() == hostSign) {
					return server;
				}
			}
			return null;
		}
	}

	ClientSession findServerByID(int id) {
		// Id 0 means no server: it is rejected here, and the getServerID* methods return 0 when
		// nothing matches.
		if (id == 0) {
			return null;
		}
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				if (server != null && server.isThis(id)) {
					return server;
				}
			}
			return null;
		}
	}

	private ClientSession findServerByServerName(String serverName) {
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				// Name matching ignores case, and the first match in insertion order wins.
				if (server != null
						&& server.getServerName().equalsIgnoreCase(serverName)) {
					return server;
				}
			}
			return null;
		}
	}

	private ClientSession findServerByNodeId(int nodeId) {
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				if (server != null && server.isThisServerNode(nodeId)) {
					return server;
				}
			}
			return null;
		}
	}

	/**
	 * The test session is built and connected but never added to the registry. The connect result
	 * becomes the result code, and the session is returned as the result object, which is the type
	 * handle_installServer reads from tag_o.
	 */
	public void handle_testServer(Object owner, MsgParam arg, MsgOut result) {
		ClientInfo serverInfo = (ClientInfo) arg.tag_o;

		if (serverInfo == null) {
			result.setResult(1501);
			return;
		}
		ClientSession server = new ClientSession(serverInfo);
		int flag = server.connect();
		result.setResult(flag);
		result.setObject(server);
	}

	public void handle_installServer(Object owner, MsgParam arg, MsgOut result) {
		ClientSession session = (ClientSession) arg.tag_o;

		if (session == null) {
			result.setResult(1501);
			return;
		}

		// Matching is by host sign. If a session exists, the new one is never launched or added
		// and the result is 1513. An online match is left as it is. An offline match is updated if
		// its name, IP or port differs, and reconnected in either case.
		ClientSession oldSession = findServerByHostSign(session.getHostSign());
		if (oldSession != null) {
			if (oldSession.isOnline()) {
				// reinstall an exist server which is online
			} else {
				// reinstall an offline exist server
				// ip, port address maybe changed
				if (!oldSession.getServerName().equals(
						session.getServerName())
						|| !oldSession.getIP().equals(session.getIP())
						|| oldSession.getPort() != session.getPort()) {
					// The stored name is kept while IP and port take the new values, and the
					// config is committed only when modifyServerInfo reports true. If only the
					// name differs, the same IP and port are rewritten and the session still
					// restarts.
					if (GuiConfig.modifyServerInfo(oldSession.getHostSign(),
							oldSession.getServerName(), session.getIP(),
							session.getPort())) {
						GuiConfig.commit();
					}

					RoseSys.printf("[Install server]server:"
							+ session.getServerName() + " ip:"
							+ session.getIP() + " port:" + session.getPort());

					oldSession.modifyServerInfo(session.getIP(),
							session.getPort());
					oldSession.restartConnect();
				} else {
					oldSession.restartConnect();
				}
			}

			result.setResult(1513);
			return;
		}
		// launch runs before addServer, so the session is started before other threads can find it
		// in the vector.
		session.launch();
		addServer(session);

		result.setResult(0);
	}

	public void handle_release_server(Object owner, MsgParam arg, MsgOut result) {
		// An unknown server id gives result 32767, and nothing is removed.
		ClientSession server = findServerByID(arg.serverID);
		if (server == null) {
			// action of release has failed.
			result.setResult(32767);
			return;
		}
		// Removing before destroy stops lookups from returning a session that is being torn down.
		removeServer(server);
		server.destroy();
		result.setResult(0);
	}

	/**
	 * Follows the same path as handle_installServer, including result codes 1513 and 0; only the
	 * log tag and the name printed in it differ.
	 */
	public void handle_add_invalid_server(Object owner, MsgParam arg,
			MsgOut result) {
		ClientSession session = (ClientSession) arg.tag_o;
		if (session == null) {
			result.setResult(1501);
			return;
		}

		ClientSession oldSession = findServerByHostSign(session.getHostSign());
		if (oldSession != null) {
			if (oldSession.isOnline()) {
				// reinstall an exist server which is online
			} else {
				// reinstall an offline exist server
				// ip, port address maybe changed
				if (!oldSession.getServerName().equals(
						session.getServerName())
						|| !oldSession.getIP().equals(session.getIP())
						|| oldSession.getPort() != session.getPort()) {
					if (GuiConfig.modifyServerInfo(oldSession.getHostSign(),
							oldSession.getServerName(), session.getIP(),
							session.getPort())) {
						GuiConfig.commit();
					}

					RoseSys.printf("[Add Invalid]server:"
							+ oldSession.getServerName() + " ip:"
							+ session.getIP() + " port:" + session.getPort());

					oldSession.modifyServerInfo(session.getIP(),
							session.getPort());
					oldSession.restartConnect();
				} else {
					oldSession.restartConnect();
				}
			}

			result.setResult(1513);
			return;
		}
		session.launch();
		addServer(session);

		result.setResult(0);
	}

	private void doActionGetSysinfoOnLogin(ClientSession server,
			MsgOut check, SocketSerializable struct) {
		// A failed login marks the session logged out, with no OS info and no login data.
		if (!check.isSuccessful()) {
			server.setLoginStatus(false, (StructOSInfo) null,
					(StructClientLogin) null);
			return;
		}
		StructClientLogin login = (StructClientLogin) check.getObject();

		// The logon level from the reply is copied into the caller's request struct, which then
		// serves as the login record given to setLoginStatus.
		int logonLevel = login.getLogonLevel();
		StructClientLogin param = (StructClientLogin) struct;
		param.setLogonLevel(logonLevel);

		// The license dialog is shown only when the reply reports an invalid license and the
		// request asks for validation. Validity is then read back from the session, which
		// cmdAdditionalAction marks valid after a successful command 65584. The state byte is 0
		// when valid and 1 when not, and it is written to both request and reply.
		if (!login.isValidLicense() && param.isNeedValidLicense()) {
			boolean success = false;
			DlgLicense lns = new DlgLicense(RDialog.getActiveObj());
			if (lns.initialize(server.getID())) {
				// center
				RoseTools.toCenter(lns);
				lns.setVisible(true);
			}
			success = server.isValidLicnese();
			param.setLicenseState((byte) (success ? 0 : 1));
			login.setLicenseState((byte) (success ? 0 : 1));

			// If the license is still invalid, the session is logged in with no OS info and state
			// 1. If it is now valid but the reply still reports an invalid license, the method
			// returns without calling setLoginStatus.
			if (success == false) {
				param
						.setLicenseState((byte) 1);
				server.setLoginStatus(true, (StructOSInfo) null,
						param);
				return;
			} else if (login.isValidLicense() == false) {
				return;
			}
		}

		// On the path without the dialog, the reply's license state is copied as it is.
		param.setLicenseState((byte) login.getLicenseState());

		// Fetches OS info with command 65580 and no payload; a nonzero tag_i still logs the
		// session in, but with null OS info.
		RoseObject mobj = server.exec_a_command(
				65580, null);

		if (mobj.tag_i != 0) {
			// cannot get server information.
			server.setLoginStatus(true, (StructOSInfo) null,
					param);
			return;
		}
		StructOSInfo info = (StructOSInfo) mobj.tag_o;
		server.setLoginStatus(true, info, param);
	}

	private void cmdAdditionalAction(ClientSession server, int cmd,
			MsgOut check, SocketSerializable struct) {
		// Runs only after handle_exec_client_command has already put the command's result into
		// check, so isSuccessful reflects that command. Command 2 leads to login processing.
		// Command 11, on success, logs the user out locally and posts message 61451 with the
		// server id and name. Command 65584, on success, marks the license valid.
		switch (cmd) {
		case 2:
			doActionGetSysinfoOnLogin(server, check, struct);
			break;

		case 11:
			if (check.isSuccessful()) {
				server.userLogout(false);
				MsgObject mobj = new MsgObject(61451, this);
				mobj.serverID = server.getID();
				mobj.tag_s = server.getServerName();
				RoseSys.postMessage(mobj, true);
			}
			break;

		case 65584:
			if (check.isSuccessful()) {
				server.setValidLicense(true);
			}
			break;
		default :
			// other cmd.
			break;
		}
	}

	/**
	 * An unknown server id gives 1501 and no command is run.
	 */
	public void handle_exec_client_command(Object owner, MsgParam arg,
			MsgOut result) {
		ClientSession server = findServerByID(arg.serverID);
		SocketSerializable struct = (SocketSerializable) arg.tag_o;
		int cmd = arg.tag_i;
		if (server == null) {
			result.setResult(1501);
			return;
		}

		// The result code and object are set before any follow-up, so cmdAdditionalAction reads
		// them from result.
		RoseObject mobj = server.exec_a_command(cmd, struct);
		result.setResult(mobj.tag_i);
		result.setObject(mobj.tag_o);

		// For command 2, a false tag_b means the request was not sent, so login processing is
		// skipped and the result stays as returned.
		if (cmd == 2 && !mobj.tag_b) {
			// not really send;
			return;
		}

		cmdAdditionalAction(server, cmd, result, struct);
	}

	/**
	 * Returns an empty string, not null, for an unknown id.
	 */
	public String getServerName(int id) {
		ClientSession server = findServerByID(id);
		if (server == null)
			return "";
		return server.getServerName();
	}

	/**
	 * Returns a copy made under the lock, so callers can iterate without holding it; the sessions
	 * inside are the same objects as in the registry.
	 */
	public Vector<ClientSession> getServerVector() {
		Vector<ClientSession> list = null;
		synchronized (m_serverLock) {
			if (m_servers == null)
				return null;
			list = new Vector<ClientSession>(m_servers);
			return list;
		}
	}

	public int getServerCount() {
		synchronized (m_serverLock) {
			if (m_servers == null)
				return 0;
			return m_servers.size();
		}
	}

	/**
	 * Each item pairs the session name with its id, and null entries are skipped.
	 */
	public Vector<RoseObject> getServerList() {
		Vector<RoseObject> list = new Vector<RoseObject>();
		synchronized (m_serverLock) {
			for (int i = 0; i < m_servers.size(); i++) {
				ClientSession server = m_servers.elementAt(i);
				if (server != null) {
					RoseObject item = new RoseObject(server.getServerName(),
							server.getID());
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Items follow the order of the given ids, with each name and id read through getServer.
	 */
	public Vector<RoseObject> getServerListByServerIdList(
			Vector<Integer> serverIdList) {
		ClientSession server = null;
		RoseObject item = null;
		Vector<RoseObject> serverList = new Vector<RoseObject>();

		for (int i = 0; i < serverIdList.size(); i++) {
			server = getServer(serverIdList.get(i).intValue());
			item = new RoseObject(server.getServerName(), server.getID());
			serverList.add(item);
		}

		return serverList;
	}

	/**
	 * Returns false only for a non-null session whose node id is -1 or has no unit in the cluster
	 * view; a null session gives true. For example, node id 3 with no unit for 3 gives false.
	 */
	public boolean isServerInCluster(ClientSession server) {
		// this is not the best way to verify whether the real server is in view
		// this only verify whether the server which was installed in "Manage
		// Clusters"
		// is in GUI.
		if (server != null
				&& (((server.getNodeId() == -1) || (ViewFlatPanel.instance()
						.getClusterView().getServerUnit(server.getNodeId()) == null)))) {
			return false;
		}

		return true;
	}

	/**
	 * Like isServerInCluster, but the cluster view is looked up by server name.
	 */
	private boolean isServerNameInCluster(ClientSession server) {
		if (server != null
				&& (ViewFlatPanel.instance().getClusterView().getServerUnit(
						server.getServerName()) == null)) {
			return false;
		}

		return true;
	}

	/**
	 * Sessions with node id -1 are checked by name and the rest by node id. Each session that
	 * fails is removed, destroyed and dropped from the config. The i-- keeps the loop on the
	 * element that shifted into the freed slot, and a single commit at the end covers every
	 * removal.
	 */
	public void removeServerNotInView() {
		synchronized (m_serverLock) {
			for (int i = 0; i < m_servers.size(); i++) {
				ClientSession server = m_servers.elementAt(i);
				if (((server.getNodeId() == -1) ? (!isServerNameInCluster(server))
						: (!isServerInCluster(server)))) {
					// the server is not in GUI view, need to remove it.
					m_servers.remove(i--);
					server.destroy();
					GuiConfig.removeClusterServer(server.getHostSign());
				}
			}

			GuiConfig.commit();
		}
	}

	/**
	 * Removes and destroys every non-null session and drops each from the config, with one commit
	 * at the end; null entries stay in the vector.
	 */
	public void removeAllServer() {
		synchronized (m_serverLock) {
			ClientSession server = null;
			for (int i = 0; i < m_servers.size(); i++) {
				server = m_servers.elementAt(i);
				if (server != null) {
					m_servers.remove(i--);
					server.destroy();
					GuiConfig.removeClusterServer(server.getHostSign());
				}
			}

			GuiConfig.commit();
		}
	}

	/**
	 * Stops at the first session with this id and commits right away; an unmatched id changes
	 * nothing and commits nothing.
	 */
	public void removeOneServer(int serverId) {
		synchronized (m_serverLock) {
			for (int i = 0; i < m_servers.size(); i++) {
				ClientSession server = m_servers.elementAt(i);
				if (server != null && server.getID() == serverId) {
					m_servers.remove(i--);
					GuiConfig.removeClusterServer(server.getHostSign());
					server.destroy();
					GuiConfig.commit();
					return;
				}
			}
		}
	}

	/**
	 * Removes and destroys the session but leaves the saved config untouched, unlike
	 * removeOneServer.
	 */
	public void releaseServer(ClientSession server) {
		synchronized (m_serverLock) {
			m_servers.remove(server);
			server.destroy();
		}
	}

	/**
	 * Keeps the entries whose id, carried in tag_i by getServerList, RoseOperate does not report
	 * as being in a cluster; getServerList never returns null, so the null check is not reached.
	 */
	public Vector<RoseObject> getIndependServerList() {
		Vector<RoseObject> listIndepend = new Vector<RoseObject>();
		Vector<RoseObject> list = null;

		list = getServerList();
		if (list == null) {
			return null;
		}

		Iterator<RoseObject> it = list.iterator();
		RoseObject server = null;
		while (it.hasNext()) {
			server = it.next();
			if (!RoseOperate.isServerInCluster(server.tag_i)) {
				listIndepend.add(server);
			}
		}

		return listIndepend;
	}

	/**
	 * Collects only the sessions with this id, naming them through RoseSys.getServerName rather
	 * than from the session.
	 */
	public Vector<RoseObject> getServerListIncThisServer(int serverID) {
		Vector<RoseObject> list = new Vector<RoseObject>();
		synchronized (m_serverLock) {
			for (int i = 0; i < m_servers.size(); i++) {
				ClientSession server = m_servers.elementAt(i);
				if (server != null && server.getID() == serverID) {
					RoseObject item = new RoseObject(RoseSys.getServerName(server
							.getID()),
							server.getID());
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Same copy-under-lock behaviour as getServerVector.
	 */
	public Vector<ClientSession> getServersList() {
		Vector<ClientSession> list = null;
		synchronized (m_serverLock) {
			if (m_servers == null)
				return null;
			list = new Vector<ClientSession>(m_servers);
			return list;
		}
	}

	public ClientSession getServer(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server;
	}

	public ClientSession getServerByNodeId(int nodeId) {
		ClientSession server = findServerByNodeId(nodeId);
		if (server == null)
			return null;
		return server;
	}

	public ClientSession getServer(String serverName) {
		ClientSession server = findServerByServerName(serverName);
		if (server == null)
			return null;
		return server;
	}

	/**
	 * Pending means logged on with logon init finished but the session's init not yet ended; an
	 * unknown id gives false.
	 */
	public boolean isServerPending(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return false;
		return server.isLogon() && server.isLogonInitFinish()
				&& !server.isInitEnd();
	}

	public boolean isServerLogon(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return false;
		return server.isLogon() && server.isLogonInitFinish();
	}

	public boolean isServerOnceLogon(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return false;
		return server.isOnceLogon();
	}

	/**
	 * An unknown id gives logon level 0; the getters below use the defaults 0, -1, '/', "" or null
	 * in the same way.
	 */
	public int getServerLogonLevel(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return 0;
		return server.getLogonLevel();
	}

	public boolean isServerOnline(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return false;
		return server.isOnline();
	}

	@Deprecated
	public String getHostID(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getHostID();
	}

	public int getHostSign(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return -1;
		return server.getHostSign();
	}

	@Deprecated
	public int getServerIDByHostID(String hostID) {
		ClientSession server = findServerByHostID(hostID);
		if (server == null)
			return 0;
		return server.getID();
	}

	/**
	 * Returns 0 when no session has this host sign, including when the host sign is -1.
	 */
	public int getServerIDByHostSign(int hostSign) {
		ClientSession server = findServerByHostSign(hostSign);
		if (server == null)
			return 0;
		return server.getID();
	}

	public int getServerIDByServerName(String serverName) {
		ClientSession server = findServerByServerName(serverName);
		if (server == null)
			return 0;
		return server.getID();
	}

	public boolean isServerUnmatchedVersion(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return false;
		return server.isServerUnmatchedVersion();
	}

	public boolean isValidLicense(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return false;
		return server.isValidLicnese();
	}

	public StructIpAddr[] getIPList(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getIPList();
	}

	public Vector<StructIpAddr> getNetworkSegmentList(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getNetSegment();
	}

	public StructClusterInfo getClusterInfo(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getClusterInfo();
	}

	public StructClusterAllStatus getClusterStatus(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getClusterAllStatus();
	}

	public StructNicListStatus getClusterNicStatus(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getClusterNicStatus();
	}

	public StructResGListStatus getClusterResourceGroupStatus(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getClusterResourceGroupStatus();
	}

	public StructHbtListStatus getClusterHeartBeatStatus(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getClusterHeartBeatStatus();
	}

	public StructHbtList getHeartBeatList(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return null;
		return server.getHeartBeatList();
	}

	public int getServerNodeId(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return -1;
		return server.getNodeId();
	}

	public char getDirSplitter(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return '/';
		return server.getDirSplitter();
	}

	public int getOSType(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return 0;
		return server.getOSType();
	}

	public String getClusterInstallPath(int serverID) {
		ClientSession server = findServerByID(serverID);
		if (server == null)
			return "";
		return server.getClusterInstallPath();
	}
}
