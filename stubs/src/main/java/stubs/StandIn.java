/*
 * A stand-in for the cluster node service. The real node service (the server that runs on each
 * cluster machine and that the console manages) is not part of this program; this plain stand-in
 * lets every job of the console run against it. One process serves several nodes, each on its own
 * (loopback) address and TCP port, sharing one cluster state. It holds no licence.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import client.ClientCmdId;
import struct.StructClientCmdHeader;
import struct.cluster.StructClusterNodeInfo;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtSockData;
import struct.nic.StructIpAddr;
import struct.server.StructAuth;

/**
 * Starts the stand-in: {@code java -jar stubs.jar [-udp PORT] [-cluster NAME] node.properties...}.
 * It listens for consoles on each node's address and port, answers the console's UDP search on
 * the search port (default 9528, bound to every address) and sends each console its node's
 * heartbeat. {@code -cluster NAME} starts the given nodes already joined in a cluster of that
 * name, with one socket heartbeat.
 */
public class StandIn
{
	/** What the nodes report as their version: 10.0.0, build 1002. */
	static final int MAJOR = 10;
	static final int MINOR = 0;
	static final int PHASE = 0;
	static final int BUILD = 1002;

	/** The groups of commands the stand-in serves; add one line per new group. */
	static final Dispatcher.CommandSet[] COMMAND_SETS = {
		new SessionCommands(),
		new HostCommands(),
		new ClusterCommands(),
		new GroupCommands(),
		new ResMonCommands(),
		new LvbeanCommands(),
		new ExternalCommands(),
	};

	/** Held while a request runs: requests of all nodes run one at a time. */
	static final Object LOCK = new Object();
	static final Dispatcher DISPATCHER = new Dispatcher();
	static final List<Node> NODES = new ArrayList<Node>();
	static final Map<Short, Cluster> CLUSTERS = new LinkedHashMap<Short, Cluster>();

	private static int tag = 0;
	private static final Set<String> LISTENING = new HashSet<String>();
	/** Each node's listeners, so that it can be stopped and started again. */
	private static final Map<Node, List<ServerSocket>> SERVERS = new HashMap<Node, List<ServerSocket>>();

	public static void main(String[] args) throws Exception
	{
		int udpPort = 9528;
		String clusterName = null;
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("-udp") && i + 1 < args.length)
			{
				udpPort = Integer.parseInt(args[++i]);
			}
			else if (args[i].equals("-cluster") && i + 1 < args.length)
			{
				clusterName = args[++i];
			}
			else
			{
				NODES.add(new Node(new File(args[i])));
			}
		}
		if (NODES.isEmpty())
		{
			System.err.println("usage: java -jar stubs.jar [-udp PORT] [-cluster NAME] node.properties...");
			System.exit(2);
		}
		for (Dispatcher.CommandSet set : COMMAND_SETS)
		{
			set.register(DISPATCHER);
		}
		if (clusterName != null)
		{
			formCluster(clusterName);
		}
		for (Node n : NODES)
		{
			listen(n, n.tcpPort);
		}
		startSearch(udpPort);
		startHeartbeat();
	}

	/** The next tag for a broadcast or heartbeat: never 0 (a 0 tag means a licence alarm). */
	static synchronized int nextTag()
	{
		tag = tag % 0x7fff + 1;
		return tag;
	}

	/** The shared state of a cluster, made when first needed. */
	static Cluster cluster(short id)
	{
		if (id == -1)
		{
			return null;
		}
		Cluster c = CLUSTERS.get(id);
		if (c == null)
		{
			c = new Cluster(id);
			CLUSTERS.put(id, c);
		}
		return c;
	}

	static Cluster cluster(Node n)
	{
		return cluster(n.clusterId);
	}

	/** The nodes of this process that are in a cluster. */
	static List<Node> members(short clusterId)
	{
		List<Node> list = new ArrayList<Node>();
		for (Node n : NODES)
		{
			if (clusterId != -1 && n.clusterId == clusterId)
			{
				list.add(n);
			}
		}
		return list;
	}

	/** Forgets a cluster's shared state once no node is in it. */
	static void dropIfUnused(short clusterId)
	{
		if (members(clusterId).isEmpty())
		{
			CLUSTERS.remove(clusterId);
		}
	}

	static short newClusterId()
	{
		short id = 1;
		while (CLUSTERS.containsKey(id))
		{
			id++;
		}
		return id;
	}

	/** Opens a TCP listener for a node on each of its addresses (once per address and port). */
	static void listen(final Node n, int port)
	{
		for (StructIpAddr ip : n.ipList())
		{
			InetAddress address;
			try
			{
				address = InetAddress.getByName(ip.getIpAddrStr());
			}
			catch (IOException e)
			{
				continue;
			}
			if (!LISTENING.add(address.getHostAddress() + ":" + port))
			{
				continue;
			}
			try
			{
				final ServerSocket server = new ServerSocket();
				server.setReuseAddress(true);
				server.bind(new InetSocketAddress(address, port));
				SERVERS.computeIfAbsent(n, k -> new ArrayList<ServerSocket>()).add(server);
				n.log("listening on " + address.getHostAddress() + ":" + port);
				daemon("accept " + n.name, () -> {
					while (true)
					{
						try
						{
							Socket s = server.accept();
							s.setTcpNoDelay(true);
							daemon("console " + n.name, new Connection(n, s));
						}
						catch (IOException e)
						{
							n.log("accept failed: " + e);
							return;
						}
					}
				});
			}
			catch (IOException e)
			{
				n.log("cannot listen on " + address.getHostAddress() + ":" + port + ": " + e);
			}
		}
	}

	/**
	 * Stops a node as its machine going down would: it no longer listens and its consoles are
	 * dropped, until {@link #listen} starts it again.
	 */
	static void stop(Node n) throws IOException
	{
		synchronized (LOCK)
		{
			for (ServerSocket server : SERVERS.remove(n))
			{
				LISTENING.remove(server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
				server.close();
			}
			for (Connection c : n.connections)
			{
				c.close();
			}
			heartbeatChanged(n);
		}
	}

	/** Whether the member of this node id in a cluster is stopped. */
	static boolean isStopped(short clusterId, int nodeId)
	{
		for (Node m : members(clusterId))
		{
			if (m.localNodeId == nodeId)
			{
				return !SERVERS.containsKey(m);
			}
		}
		return false;
	}

	/** The other members of a node's cluster tell their consoles how its heartbeat now is. */
	static void heartbeatChanged(Node n)
	{
		for (Node m : members(n.clusterId))
		{
			if (m != n)
			{
				m.broadcast(ClientCmdId.BCAST_CLI_CMD_HBT_STATE_CHANGE, Wire.hbtListStatus(m));
			}
		}
	}

	/**
	 * Answers the console's UDP search (sign 0x524F5345, op 13): one reply per node, sent back to the
	 * request's source. Bound to the wildcard address, so it also receives the broadcasts the
	 * console sends on any interface of this machine (or network namespace).
	 */
	static void startSearch(int port) throws IOException
	{
		final DatagramSocket socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.setBroadcast(true);
		socket.bind(new InetSocketAddress(port));
		System.out.println("search: listening on UDP port " + port);
		daemon("search", () -> {
			byte[] buf = new byte[512];
			while (true)
			{
				try
				{
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					socket.receive(p);
					java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(p.getData(), 0, p.getLength());
					if (p.getLength() < 10 || b.getInt() != StructClientCmdHeader.CLIENT_COMMAND_SIGN
						|| b.getInt() != ClientCmdId.CLI_CMD_AUTO_SEARCH_SERVER)
					{
						continue;
					}
					if (b.getShort() != StructAuth.INTERFACE_VERSION)
					{
						continue;
					}
					List<byte[]> replies = new ArrayList<byte[]>();
					synchronized (LOCK)
					{
						for (Node n : NODES)
						{
							replies.add(searchReply(n));
						}
					}
					for (byte[] reply : replies)
					{
						socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
					}
				}
				catch (IOException e)
				{
					System.out.println("search: " + e);
				}
			}
		});
	}

	/** StructUDPSearchRsp: port, cluster id, host name, OS, host sign, then the node entry. */
	static byte[] searchReply(final Node n)
	{
		return Wire.bytes(out -> {
			out.writeInt(n.tcpPort);
			out.writeShort(n.clusterId);
			out.writeByte(Wire.len(n.name));
			out.writeByte(n.osType);
			out.writeInt(n.hostSign);
			Wire.str(out, n.name);
			n.nodeInfo().writeObject(out, n.osType);
		});
	}

	/** Every second: each console gets its node's heartbeat when its detect interval is due. */
	static void startHeartbeat()
	{
		// Not a daemon: this thread keeps the process alive.
		new Thread(() -> {
			while (true)
			{
				long now = System.currentTimeMillis();
				for (Node n : NODES)
				{
					for (Connection c : n.connections)
					{
						c.heartbeatIfDue(now);
					}
				}
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}, "heartbeat").start();
	}

	/** -cluster NAME: all nodes in one cluster, ids 1..n, one socket heartbeat on port 3000. */
	static void formCluster(String name)
	{
		short id = newClusterId();
		cluster(id);
		Vector<StructClusterNodeInfo> members = new Vector<StructClusterNodeInfo>();
		for (int i = 0; i < NODES.size(); i++)
		{
			Node n = NODES.get(i);
			n.localNodeId = i + 1;
			members.add(n.nodeInfo());
		}
		StructHbtInfo hbt = new StructHbtInfo();
		hbt.setHbtId((short) 1);
		hbt.setType((byte) 0);
		hbt.setPriority((byte) 1);
		hbt.setInterval((byte) 1);
		hbt.setMaxMisses((byte) 10);
		hbt.setHbtName("Heartbeat1");
		StructHbtSockData data = new StructHbtSockData();
		StructIpAddr subnet = NODES.get(0).ipList()[0];
		int prefix = subnet.getPrefixLen();
		subnet.setActiveIp4Address(subnet.getActiveIp4Address() & (prefix == 0 ? 0 : -1 << (32 - prefix)));
		data.setIpSubnet(subnet);
		data.setPort((short) 3000);
		hbt.setHbtData(data);
		for (Node n : NODES)
		{
			n.clusterId = id;
			n.clusterName = name;
			n.members = new Vector<StructClusterNodeInfo>(members);
			n.heartbeats = new Vector<StructHbtInfo>();
			n.heartbeats.add(hbt);
		}
	}

	static void daemon(String name, Runnable r)
	{
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}
}
