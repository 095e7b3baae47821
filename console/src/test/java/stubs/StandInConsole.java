package stubs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import client.ClientSession;
import com.rose.swing.RTextField2;
import com.rose.swing.RoundBoundLabel;
import dlg.server.DlgCheckCode;
import gui.GuiConfig;
import gui.GuiMain;
import language.GuiLanguageTools;
import node.ViewDetailTreeNode;
import struct.StructGuiOptCfg;
import struct.cluster.StructClusterInfo;
import struct.hbt.StructHbtInfo;
import struct.res.StructResBase;
import struct.server.StructClientLogin;
import struct.server.StructOSInfo;
import sys.RoseSys;
import util.RoseObject;
import view.ViewFlatPanel;
import view.in.InterfaceClusterView;
import view.views.ViewDetailPanel;
import view.views.ViewResourceGroupUnit;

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

	/** The UDP port the stand-in answers the console's search on. */
	public static int udpPort;

	/**
	 * The text of a node with an administrator admin/admin and two NICs, a public one at its
	 * address and a private one, so that two socket heartbeats can be made between such nodes.
	 */
	public static String node(String name, int sign, String address, String privateAddress)
	{
		return "name = " + name + "\nhostSign = " + sign + "\naddress = " + address + "\nuser.admin = admin, administrator\n"
				+ "nic.1 = Public, {P-" + name + "}, 00-0C-29-00-00-01, " + address + "/8\n"
				+ "nic.2 = Private, {Q-" + name + "}, 00-0C-29-00-00-02, " + privateAddress + "/24\n";
	}

	/**
	 * Starts one stand-in with these nodes (the text of a node's property file, without its port),
	 * joined in a cluster of that name unless it is null.
	 */
	public static void startStandIn(String cluster, String... nodes) throws Exception
	{
		File dir = Files.createTempDirectory("standin").toFile();
		List<String> args = new ArrayList<String>();
		udpPort = freePort();
		args.add("-udp");
		args.add("" + udpPort);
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

	/** More lines for the [GUI Options] section of the etc/hcc.conf that startConsole writes. */
	public static String guiOptions = "";

	/**
	 * Writes etc/hcc.conf naming the stand-in's nodes (and its cluster), starts the console with
	 * these command-line arguments and waits until its main window shows and every node is
	 * connected.
	 */
	public static GuiMain startConsole(String... args) throws Exception
	{
		StringBuilder conf = new StringBuilder("[GUI Options]\nConnect Detect Interval = 3\nHeartbeat Max Miss = 10\nUDP Send To Port = "
				+ udpPort + "\n" + guiOptions + "[/GUI Options]\n[Cluster Servers]\n");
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

		startMain(args);
		// Without a cluster the console opens Connect Cluster, which drops the servers outside its
		// view: then only the main window is waited for.
		while (first.inCluster() && RoseSys.getServerCount() < StandIn.NODES.size())
		{
			Thread.sleep(100);
		}
		for (ClientSession s : first.inCluster() ? RoseSys.getServerVector() : new ArrayList<ClientSession>())
		{
			while (!s.isOnline())
			{
				Thread.sleep(100);
			}
		}
		return GuiMain.getInstance();
	}

	/**
	 * Starts the console (Main) with these command-line arguments and whatever etc/hcc.conf holds,
	 * and waits until its main window shows.
	 */
	public static GuiMain startMain(final String... args) throws Exception
	{
		// Main is in the unnamed package, which no other package can name.
		final Method main = Class.forName("Main").getMethod("main", String[].class);
		Thread t = new Thread(() -> {
			try
			{
				main.invoke(null, (Object) args);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
		while (GuiMain.getInstance() == null || !GuiMain.getInstance().isInitEnd() || !GuiMain.getInstance().isShowing())
		{
			Thread.sleep(100);
		}
		return GuiMain.getInstance();
	}

	/** Stops a stand-in node as its machine going down would (it no longer listens). */
	public static void stopNode(String node) throws Exception
	{
		StandIn.stop(node(node));
	}

	/** Starts a stopped stand-in node again, listening on this port. */
	public static void startNode(String node, int port)
	{
		Node n = node(node);
		n.tcpPort = port;
		StandIn.listen(n, port);
		synchronized (StandIn.LOCK)
		{
			StandIn.heartbeatChanged(n);
		}
	}

	/** The folder a stand-in node shows as its file system (every volume). */
	public static File folder(String node)
	{
		return node(node).folder;
	}

	private static Node node(String name)
	{
		for (Node n : StandIn.NODES)
		{
			if (n.name.equals(name))
			{
				return n;
			}
		}
		return null;
	}


	/** The TCP port a stand-in node listens on. */
	public static int port(String node)
	{
		return node(node).tcpPort;
	}

	/** What a stand-in node holds of its cluster: id, name, its own node id and the members. */
	public static StructClusterInfo clusterInfo(String node)
	{
		synchronized (StandIn.LOCK)
		{
			return Wire.clusterInfo(node(node));
		}
	}

	/** The centre-licence notice (BCAST_CLI_CMD_NOTIFY_LICENSE body) of a stand-in node in this state. */
	public static Wire.Body centerLicense(String node, int state)
	{
		return Wire.licenseInfo(node(node), 3, state);
	}

	/** The heartbeats a stand-in node holds. */
	public static List<StructHbtInfo> heartbeats(String node)
	{
		synchronized (StandIn.LOCK)
		{
			return new ArrayList<StructHbtInfo>(node(node).heartbeats);
		}
	}

	/** A node forgets its cluster without telling anyone, as a reinstalled machine would. */
	public static void leaveCluster(String node)
	{
		synchronized (StandIn.LOCK)
		{
			node(node).leaveCluster();
		}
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

	/** Waits until the cluster view shows this many servers, each with its data loaded. */
	public static void waitForView(int servers) throws Exception
	{
		InterfaceClusterView view = ViewFlatPanel.instance().getClusterView();
		while (view.getAllServerUnit().size() != servers || !view.isAllServerUnitOk() || view.isExistServerUnitPending())
		{
			Thread.sleep(100);
		}
	}

	/** Disposes every window but the console's main window: a test's clean-up. */
	public static void closeDialogs() throws Exception
	{
		final Window main = GuiMain.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
			{
				if (w != main)
					w.dispose();
			}
		});
	}

	/** Waits until the button shows and is enabled, clicks it and lets the click be handled. */
	public static void press(Container c, String key) throws Exception
	{
		AbstractButton b;
		while ((b = showingButton(c, key)) == null || !b.isEnabled())
			Thread.sleep(100);
		click(b);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** The components of this type in a container that show on the screen. */
	public static <T> List<T> showing(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (T t : all(c, type))
		{
			if (((Component) t).isShowing())
				found.add(t);
		}
		return found;
	}

	/** Waits until a window of this type shows, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T waitForWindow(Class<T> type) throws Exception
	{
		while (true)
		{
			for (Window w : Window.getWindows())
			{
				if (type.isInstance(w) && w.isShowing())
				{
					return (T) w;
				}
			}
			Thread.sleep(100);
		}
	}

	/** Every component of this type in c, depth first in the order they were added. */
	public static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
			{
				found.add(type.cast(child));
			}
			if (child instanceof Container)
			{
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The button or menu item in c (a container or a menu) whose text is this language key's. */
	public static AbstractButton button(Object c, String key)
	{
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : ((Container) c).getComponents();
		for (Component child : children)
		{
			if (child instanceof AbstractButton && GuiLanguageTools.getResource(key).equals(((AbstractButton) child).getText()))
			{
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? button(child, key) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The showing button in c whose text is this language key's (hidden wizard steps have theirs). */
	public static AbstractButton showingButton(Container c, String key)
	{
		for (AbstractButton b : all(c, AbstractButton.class))
		{
			if (b.isShowing() && GuiLanguageTools.getResource(key).equals(b.getText()))
			{
				return b;
			}
		}
		return null;
	}

	/** Waits for the retype-the-code warning (DlgCheckCode), retypes its code and clicks OK. */
	public static void retypeCode() throws Exception
	{
		final DlgCheckCode dlg = waitForWindow(DlgCheckCode.class);
		SwingUtilities.invokeAndWait(() -> {
			for (JLabel lb : all(dlg, JLabel.class))
			{
				if (lb.getFont().getSize() == 18)
				{
					all(dlg, RTextField2.class).get(0).setText(lb.getText());
				}
			}
			button(dlg, "BTN_OK").doClick();
		});
	}

	/**
	 * Clicks the main menu's item found by these language keys (menu, [submenu,] item) once it is
	 * enabled, without waiting for what it opens.
	 */
	public static void mainMenu(String... keys) throws Exception
	{
		JMenuBar bar = GuiMain.getInstance().getJMenuBar();
		AbstractButton item = null;
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			if (GuiLanguageTools.getResource(keys[0]).equals(bar.getMenu(i).getText()))
			{
				item = bar.getMenu(i);
			}
		}
		for (int i = 1; i < keys.length; i++)
		{
			item = button(item, keys[i]);
		}
		while (!item.isEnabled())
		{
			Thread.sleep(100);
		}
		click(item);
	}

	/** Clicks a button or menu item on the event thread, without waiting for what it opens. */
	public static void click(final AbstractButton b)
	{
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/**
	 * Clicks c (or its first part that listens to the mouse) with this mouse button
	 * (MouseEvent.BUTTON1 or BUTTON3) as a user does: press, release, click, on the event thread.
	 */
	public static void mouse(Component c, final int button) throws Exception
	{
		List<Component> parts = all((Container) c, Component.class);
		parts.add(0, c);
		for (final Component part : parts)
		{
			if (part.getMouseListeners().length > 0)
			{
				int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
				final MouseEvent[] events = { new MouseEvent(part, MouseEvent.MOUSE_PRESSED, 0, mask, 5, 5, 1, false, button),
						new MouseEvent(part, MouseEvent.MOUSE_RELEASED, 0, mask, 5, 5, 1, button == MouseEvent.BUTTON3, button),
						new MouseEvent(part, MouseEvent.MOUSE_CLICKED, 0, mask, 5, 5, 1, false, button) };
				SwingUtilities.invokeLater(() -> {
					for (MouseEvent e : events)
					{
						part.dispatchEvent(e);
					}
				});
				return;
			}
		}
	}

	/** Presses, as a user does, the check box at the start of this row of the table. */
	public static void pressRow(final JTable table, final int row) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false,
					MouseEvent.BUTTON1));
		});
	}

	/**
	 * Right-clicks a server's title in the cluster view and clicks the item of this language key in
	 * the popup menu that opens.
	 */
	public static void serverMenu(String server, String key) throws Exception
	{
		Container unit;
		// the view follows the load
		while ((unit = (Container) ViewFlatPanel.instance().getClusterView().getServerUnit(server)) == null)
			Thread.sleep(100);
		mouse(all(unit, RoundBoundLabel.class).get(0), MouseEvent.BUTTON3);
		popupItem(key);
	}

	/** The group's unit in a server's part of the cluster view, or null while there is none. */
	public static ViewResourceGroupUnit findGroupUnit(String server, String group)
	{
		Container unit = (Container) ViewFlatPanel.instance().getClusterView().getServerUnit(server);
		for (ViewResourceGroupUnit u : unit == null ? new ArrayList<ViewResourceGroupUnit>() : all(unit, ViewResourceGroupUnit.class))
		{
			if (group.equals(u.getResGroupName()))
			{
				return u;
			}
		}
		return null;
	}

	/** Waits until a server's part of the cluster view shows the group with its state and resources. */
	public static ViewResourceGroupUnit groupUnit(String server, String group) throws Exception
	{
		ViewResourceGroupUnit u;
		while ((u = findGroupUnit(server, group)) == null || u.getResGroupStatus().isEmpty()
				|| u.getResGroupData().getResBaseInfoList() == null)
		{
			Thread.sleep(100);
		}
		return u;
	}

	/** Selects a group in a server's part of the cluster view, as a click on it does. */
	public static ViewResourceGroupUnit selectGroup(String server, String group) throws Exception
	{
		ViewResourceGroupUnit u = groupUnit(server, group);
		mouse(u, MouseEvent.BUTTON1);
		while (GuiMain.getInstance().getResGroupUnitRespnser() != u.getResGroupData())
		{
			Thread.sleep(100);
		}
		return u;
	}

	/** Right-clicks a group in a server's part of the cluster view and clicks this popup item. */
	public static void groupMenu(String server, String group, String key) throws Exception
	{
		mouse(groupUnit(server, group), MouseEvent.BUTTON3);
		popupItem(key);
	}

	/**
	 * Right-clicks the row of the detail pane whose property is this text (once it shows) and
	 * clicks the item of this language key in the popup menu that opens.
	 */
	public static void detailMenu(final String text, String key) throws Exception
	{
		final JTree tree = all(ViewDetailPanel.instance(), JTree.class).get(0);
		final Rectangle[] row = { null };
		while (row[0] == null)
		{
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < tree.getRowCount(); i++)
				{
					if (text.equals(((ViewDetailTreeNode) tree.getPathForRow(i).getLastPathComponent()).getText()))
						row[0] = tree.getRowBounds(i);
				}
			});
		}
		final int x = row[0].x + 5, y = row[0].y + row[0].height / 2;
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				tree.dispatchEvent(new MouseEvent(tree, id, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
		});
		popupItem(key);
	}

	/**
	 * The value the detail pane holds beside the row of this text under the row of parent (shown
	 * or collapsed), or null while there is none.
	 */
	public static String detailValue(final String parent, final String text) throws Exception
	{
		final JTree tree = all(ViewDetailPanel.instance(), JTree.class).get(0);
		final String[] value = { null };
		SwingUtilities.invokeAndWait(() -> {
			Enumeration<?> nodes = ((ViewDetailTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements())
			{
				ViewDetailTreeNode node = (ViewDetailTreeNode) nodes.nextElement();
				if (text.equals(node.getText()) && node.getParent() instanceof ViewDetailTreeNode
						&& parent.equals(((ViewDetailTreeNode) node.getParent()).getText()))
					value[0] = node.getValue();
			}
		});
		return value[0];
	}

	/**
	 * The status the detail pane shows for the row of this text under the row of parent (for a
	 * resource, StructResStatus.getResRealStatus), or -2 while there is no such row.
	 */
	public static int detailStatus(final String parent, final String text) throws Exception
	{
		final JTree tree = all(ViewDetailPanel.instance(), JTree.class).get(0);
		final int[] status = { -2 };
		SwingUtilities.invokeAndWait(() -> {
			Enumeration<?> nodes = ((ViewDetailTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements())
			{
				ViewDetailTreeNode node = (ViewDetailTreeNode) nodes.nextElement();
				if (text.equals(node.getText()) && node.getParent() instanceof ViewDetailTreeNode
						&& parent.equals(((ViewDetailTreeNode) node.getParent()).getText()))
					status[0] = node.getNodeStatus();
			}
		});
		return status[0];
	}

	/** Waits for a popup menu to show and clicks its item of this language key. */
	public static void popupItem(String key) throws Exception
	{
		MenuElement[] path = {};
		while (path.length == 0 || !((Component) path[0]).isShowing())
		{
			Thread.sleep(100);
			path = MenuSelectionManager.defaultManager().getSelectedPath();
		}
		final JPopupMenu popup = (JPopupMenu) path[0];
		final AbstractButton item = button(popup, key);
		SwingUtilities.invokeLater(() -> {
			popup.setVisible(false);
			item.doClick();
		});
	}

	/**
	 * Waits for a message or question box (Dlg), answers it with its button of this index and
	 * returns its text.
	 */
	public static String answer(final int button) throws Exception
	{
		while (true)
		{
			for (Window w : Window.getWindows())
			{
				List<JOptionPane> panes = w.isShowing() ? all(w, JOptionPane.class) : new ArrayList<JOptionPane>();
				if (!panes.isEmpty())
				{
					final JOptionPane pane = panes.get(0);
					SwingUtilities.invokeAndWait(() -> pane.setValue(pane.getOptions() == null ? (Object) button : pane.getOptions()[button]));
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(100);
		}
	}

	/** Sends a broadcast or server message from every stand-in node to its consoles. */
	public static void broadcast(int code, Wire.Body body)
	{
		for (Node n : StandIn.NODES)
		{
			n.broadcast(code, body);
		}
	}

	/**
	 * The status bits (online 0x1, detached 0x2, abnormal 0x4, error 0x100) the stand-in cluster
	 * holds for a resource, or -1 when it holds no such resource.
	 */
	public static int resourceStatus(int resId)
	{
		synchronized (StandIn.LOCK)
		{
			for (Cluster c : StandIn.CLUSTERS.values())
			{
				Cluster.Group g = c.groups.get((short) ((resId >> 8) & 0xffff));
				if (g != null && g.status.containsKey(resId))
				{
					return g.status.get(resId);
				}
			}
			return -1;
		}
	}

	/** The node id that owns a group in the stand-in cluster, or 0 when there is no such group. */
	public static int groupOwner(int groupId)
	{
		synchronized (StandIn.LOCK)
		{
			for (Cluster c : StandIn.CLUSTERS.values())
			{
				if (c.groups.containsKey((short) groupId))
				{
					return c.groups.get((short) groupId).owner;
				}
			}
			return 0;
		}
	}

	/** A resource's check finds it failed or hung: its cluster sets these status bits and says so. */
	public static void resourceFails(int resId, int bits)
	{
		synchronized (StandIn.LOCK)
		{
			for (Cluster c : StandIn.CLUSTERS.values())
			{
				Cluster.Group g = c.groups.get((short) ((resId >> 8) & 0xffff));
				if (g != null && g.status.containsKey(resId))
				{
					g.set(resId, bits);
					GroupCommands.stateChanged(c);
				}
			}
		}
	}

	/** Puts a resource (offline) straight into its group of the stand-in cluster, as one made before the console came. */
	public static void addResource(StructResBase res)
	{
		synchronized (StandIn.LOCK)
		{
			for (Cluster c : StandIn.CLUSTERS.values())
			{
				Cluster.Group g = c.groups.get(res.getResGroupId());
				if (g != null)
				{
					g.resources.put(res.getResourceId(), res);
					g.status.put(res.getResourceId(), 0);
				}
			}
		}
	}

	/** The detect interval the consoles connected to this node gave it last (cmd 7). */
	public static int detectInterval(String node)
	{
		for (Node n : StandIn.NODES)
		{
			if (n.name.equals(node))
			{
				return n.connections.get(0).detectInterval;
			}
		}
		return -1;
	}

	/**
	 * Runs this main class with these arguments in a JVM of its own (the test class path, the
	 * working directory) and returns its output once it has ended with exit code 0.
	 */
	public static String java(int timeoutSeconds, String mainClass, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		File out = File.createTempFile("java", ".out");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		boolean ended = p.waitFor(timeoutSeconds, TimeUnit.SECONDS);
		if (!ended)
		{
			p.destroyForcibly();
		}
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		out.delete();
		if (!ended || p.exitValue() != 0)
		{
			throw new IllegalStateException(mainClass + (ended ? " ended with " + p.exitValue() : " did not end") + ":\n" + text);
		}
		return text;
	}

	/** The options the console reads from etc/hcc.conf when it starts next, read by a JVM of their own. */
	public static Properties savedOptions() throws Exception
	{
		Properties p = new Properties();
		p.load(new StringReader(java(60, StandInConsole.class.getName())));
		return p;
	}

	/** Prints what GuiConfig reads from etc/hcc.conf, for savedOptions. */
	public static void main(String[] args)
	{
		GuiConfig.read_RCC_options();
		StructGuiOptCfg o = GuiConfig.getGuiOptions();
		System.out.println("interval=" + o.getConnectDetectInterval());
		System.out.println("maxMiss=" + o.getHeartBeatMaxMiss());
		System.out.println("exitConfirm=" + o.getGuiExitConfirm());
		System.out.println("language=" + o.getLanguageName());
		System.out.println("toolBar=" + o.getShowToolBar());
		System.out.println("statusBar=" + o.getShowStatusBar());
		System.out.println("detailProperty=" + o.getShowDetailProperty());
		System.exit(0);
	}

	private static void write(File file, String text) throws Exception
	{
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		w.write(text);
		w.close();
	}
}
