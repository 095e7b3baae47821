package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import client.ClientSession;
import gui.GuiMain;
import struct.server.StructClientLogin;
import struct.server.StructOSInfo;
import sys.RoseSys;
import util.RoseObject;

/**
 * Test helper: stand-in nodes in this JVM, on loopback addresses and free ports, and the console
 * started against them as a user starts it (Main, with etc/hcc.conf in the working directory naming
 * the nodes).
 */
public class StandInConsole
{
	public static int freePort() throws Exception
	{
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * Starts one stand-in with these nodes (the text of a node's property file, without its port),
	 * joined in a cluster of that name unless it is null.
	 */
	public static void startStandIn(String cluster, String... nodes) throws Exception
	{
		File dir = Files.createTempDirectory("standin").toFile();
		List<String> args = new ArrayList<String>();
		args.add("-udp");
		args.add("" + freePort());
		if (cluster != null)
		{
			args.add("-cluster");
			args.add(cluster);
		}
		for (int i = 0; i < nodes.length; i++)
		{
			File file = new File(dir, "node" + i + ".properties");
			write(file, nodes[i] + "\nport = " + freePort() + "\n");
			args.add(file.getPath());
		}
		StandIn.main(args.toArray(new String[args.size()]));
	}

	/**
	 * Writes etc/hcc.conf naming the stand-in's nodes (and its cluster), starts the console and
	 * waits until its main window shows and every node is connected.
	 */
	public static GuiMain startConsole() throws Exception
	{
		StringBuilder conf = new StringBuilder("[GUI Options]\nConnect Detect Interval = 3\nHeartbeat Max Miss = 10\n[/GUI Options]\n[Cluster Servers]\n");
		StringBuilder cluster = new StringBuilder();
		for (Node n : StandIn.NODES)
		{
			conf.append("[Server]\nHostSign = " + n.hostSign + "\nServerName = " + n.name + "\nIP = "
					+ n.addresses.get(0).getHostAddress() + "\nPort = " + n.tcpPort + "\n[/Server]\n");
			if (n.inCluster())
			{
				cluster.append("[Node]\nNodeId = " + n.localNodeId + "\nNode HostSign = " + n.hostSign
						+ "\nNode ServerName = " + n.name + "\n[/Node]\n");
			}
		}
		conf.append("[/Cluster Servers]\n");
		Node first = StandIn.NODES.get(0);
		if (first.inCluster())
		{
			conf.append("[Cluster]\nClusterName = " + first.clusterName + "\nClusterId = " + first.clusterId + "\n"
					+ cluster + "[/Cluster]\n");
		}
		File etc = new File(System.getProperty("user.dir"), "etc");
		etc.mkdirs();
		write(new File(etc, "hcc.conf"), conf.toString());

		// Main is in the unnamed package, which no other package can name.
		Runnable main = (Runnable) Class.forName("Main").getConstructor(String[].class).newInstance((Object) new String[0]);
		Thread t = new Thread(main);
		t.setDaemon(true);
		t.start();
		while (GuiMain.getInstance() == null || !GuiMain.getInstance().isInitEnd() || !GuiMain.getInstance().isShowing()
				|| RoseSys.getServerCount() < StandIn.NODES.size())
		{
			Thread.sleep(100);
		}
		for (ClientSession s : RoseSys.getServerVector())
		{
			while (!s.isOnline())
			{
				Thread.sleep(100);
			}
		}
		return GuiMain.getInstance();
	}

	/**
	 * Logs on to a node as this user, then sets the session's state as the console does after a
	 * passed licence check (the stand-in holds no licence), and waits until the session has loaded
	 * the node's data.
	 */
	public static int logOn(String node, String user, String password) throws Exception
	{
		ClientSession session = RoseSys.getServer(node);
		StructClientLogin login = new StructClientLogin();
		login.setUsername(user);
		login.setPassword(password);
		RoseObject reply = session.exec_a_command(2, login);
		if (reply.tag_i != 0)
		{
			throw new IllegalStateException("logon refused: " + reply.tag_i);
		}
		login.setLogonLevel(((StructClientLogin) reply.tag_o).getLogonLevel());
		login.setLicenseState((byte) 0);
		session.setLoginStatus(true, (StructOSInfo) session.exec_a_command(65580, null).tag_o, login);
		while (!session.isLogonInitFinish())
		{
			Thread.sleep(100);
		}
		return session.getID();
	}

	private static void write(File file, String text) throws Exception
	{
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		w.write(text);
		w.close();
	}
}
