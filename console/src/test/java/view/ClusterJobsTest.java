package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.RNumberLimitTextField;
import com.rose.swing.RSpinner;
import com.rose.swing.RTextField2;
import com.rose.swing.RoundBoundLabel;

import client.ClientSession;
import dlg.hbt.DlgClusterHeartBeat;
import dlg.hbt.DlgCreateHeartBeat;
import gui.GuiMain;
import node.ViewDetailTreeNode;
import struct.hbt.StructHbtID;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtSockData;
import struct.server.StructOSInfo;
import stubs.StandInConsole;
import sys.RoseSys;
import util.RoseObject;
import view.views.ViewDetailPanel;

/**
 * The jobs on a running two-node cluster that leave its membership as it is: create, modify and
 * delete a heartbeat (jobs 23, 28, 29, each on both nodes, and the detail pane following the
 * broadcasts), the cluster heartbeat monitor (14), update server system info (15), and a third
 * node refused on this two-node product (12).
 */
public class ClusterJobsTest
{
	private static GuiMain gui;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		StandInConsole.startStandIn("jobs", StandInConsole.node("job1", 9101, "127.0.0.91", "127.9.1.1"),
				StandInConsole.node("job2", 9102, "127.0.0.92", "127.9.1.2"));
		gui = StandInConsole.startConsole();
		StandInConsole.logOn("job1", "admin", "admin");
		StandInConsole.logOn("job2", "admin", "admin");
		StandInConsole.waitForView(2);
	}

	@After
	public void closeWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w != gui)
					w.dispose();
		});
	}

	@Test(timeout = 120000)
	public void heartbeatCreatedFromAServerReachesBothNodesAndTheDetailPane() throws Exception
	{
		StandInConsole.serverMenu("job1", "VIEW_SERVER_POP_MENU_CREATE_HEARTBEAT");
		DlgCreateHeartBeat dlg = waitForWindow(DlgCreateHeartBeat.class);
		SwingUtilities.invokeAndWait(() -> {
			all(dlg, RTextField2.class).get(0).setText("hbtNew");
			all(dlg, RNumberLimitTextField.class).get(0).setText("3100");
		});
		click(button(dlg, "BTN_OK"));
		while (dlg.isDisplayable())
			Thread.sleep(100);

		for (String n : new String[] { "job1", "job2" })
			assertEquals(3100, ((StructHbtSockData) heartbeat(n, "hbtNew").getHbtData()).getPort());
		focus("job2");
		while (!detailHeartbeats().contains("hbtNew"))
			Thread.sleep(100);
	}

	@Test(timeout = 120000)
	public void heartbeatPropertyChangesItOnBothNodes() throws Exception
	{
		focus("job1");
		StandInConsole.detailMenu("Heartbeat1", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		DlgCreateHeartBeat dlg = waitForWindow(DlgCreateHeartBeat.class);
		SwingUtilities.invokeAndWait(() -> all(dlg, RSpinner.class).get(0).setValue(7));
		click(button(dlg, "BTN_OK"));
		while (dlg.isDisplayable())
			Thread.sleep(100);

		for (String n : new String[] { "job1", "job2" })
			assertEquals(7, heartbeat(n, "Heartbeat1").getInterval());
	}

	@Test(timeout = 120000)
	public void deletedHeartbeatLeavesBothNodesAndTheDetailPane() throws Exception
	{
		StructHbtInfo gone = new StructHbtInfo();
		gone.setHbtName("hbtGone");
		gone.setInterval((byte) 1);
		gone.setMaxMisses((byte) 3);
		StructHbtSockData data = new StructHbtSockData();
		data.setIpSubnet(((StructHbtSockData) StandInConsole.heartbeats("job1").get(0).getHbtData()).getIpSubnet());
		data.setPort((short) 3300);
		gone.setHbtData(data);
		gone.setHbtId(((StructHbtID) RoseSys.execClientCmd(258113, gone, RoseSys.getServer("job1").getID()).getObject()).getHbtId());
		RoseSys.execClientCmd(258113, gone, RoseSys.getServer("job2").getID());
		focus("job1");
		StandInConsole.detailMenu("hbtGone", "VIEW_DETAIL_TREE_POP_MENU_DELETE");
		StandInConsole.answer(0);

		for (String n : new String[] { "job1", "job2" })
			while (heartbeat(n, "hbtGone") != null)
				Thread.sleep(100);
		while (detailHeartbeats().contains("hbtGone"))
			Thread.sleep(100);
		for (String n : new String[] { "job1", "job2" })
			assertNull(heartbeat(n, "hbtGone"));
	}

	@Test(timeout = 120000)
	public void heartbeatMonitorShowsTheStateBetweenTheNodes() throws Exception
	{
		clusterMenu("VIEW_CLUSTER_POP_MENU_CLUSTER_HEART_BEAT");
		DlgClusterHeartBeat dlg = waitForWindow(DlgClusterHeartBeat.class);
		JTable table = null;
		for (JLabel label : all(dlg, JLabel.class))
			if (label.getText() != null && label.getText().startsWith("Heartbeat1("))
				table = all(label.getParent(), JTable.class).get(0);
		assertEquals(2, table.getRowCount());
		assertEquals("---", ((RoseObject) table.getValueAt(0, 1)).tag_s);
		// Each node reports the other reachable (0) over this heartbeat.
		assertEquals(0, ((RoseObject) table.getValueAt(0, 2)).tag_i);
		assertEquals(0, ((RoseObject) table.getValueAt(1, 1)).tag_i);
	}

	@Test(timeout = 120000)
	public void updateServerSystemInfoBringsTheNodesInfoAgain() throws Exception
	{
		ClientSession server = RoseSys.getServer("job2");
		StructOSInfo before = server.getSysInfo();
		focus("job2");
		AbstractButton update = button(button(gui.getJMenuBar(), "MAIN_MN_SYSTEM"), "MAIN_MI_UPDATE_SYSTEM_INFO");
		while (!update.isEnabled())
			Thread.sleep(100);
		click(update);
		// The node's broadcast of its information replaces what the console holds.
		while (server.getSysInfo() == before)
			Thread.sleep(100);
		assertEquals("job2", server.getSysInfo().getHostName());
	}

	@Test(timeout = 120000)
	public void aThirdNodeIsNotOfferedOnThisTwoNodeProduct() throws Exception
	{
		StandInConsole.mouse((Component) ViewFlatPanel.instance().getClusterView(), MouseEvent.BUTTON3);
		AbstractButton item = null;
		while (item == null || !item.isShowing())
		{
			Thread.sleep(100);
			item = button(gui.getClusterUnitPopMenu(), "VIEW_CLUSTER_POP_MENU_ADD_CLUSTER_NODE");
		}
		assertFalse(item.isEnabled());
		SwingUtilities.invokeAndWait(() -> ((Component) gui.getClusterUnitPopMenu()).setVisible(false));
		assertFalse(button(button(gui.getJMenuBar(), "MAIN_MN_SYSTEM"), "MAIN_MI_ADD_CLUSTER_NODE").isEnabled());
	}

	/** The heartbeat of this name a stand-in node holds, or null. */
	private static StructHbtInfo heartbeat(String node, String name)
	{
		for (StructHbtInfo h : StandInConsole.heartbeats(node))
			if (h.getHbtName().equals(name))
				return h;
		return null;
	}

	/** Clicks a server's title, which makes it the focus the detail pane shows. */
	private static void focus(String server) throws Exception
	{
		Component unit = (Component) ViewFlatPanel.instance().getClusterView().getServerUnit(server);
		StandInConsole.mouse(all((Container) unit, RoundBoundLabel.class).get(0), MouseEvent.BUTTON1);
		while (ViewMainSplitPane.instance().getMainFocusObj() != unit)
			Thread.sleep(100);
	}

	/** Right-clicks an empty part of the cluster view and clicks this item of its popup menu. */
	private static void clusterMenu(String key) throws Exception
	{
		StandInConsole.mouse((Component) ViewFlatPanel.instance().getClusterView(), MouseEvent.BUTTON3);
		StandInConsole.popupItem(key);
	}

	/** The names of the heartbeats the detail pane lists. */
	private static List<String> detailHeartbeats() throws Exception
	{
		List<String> names = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			Enumeration<?> e = ((DefaultMutableTreeNode) all(ViewDetailPanel.instance(), JTree.class).get(0).getModel().getRoot()).breadthFirstEnumeration();
			while (e.hasMoreElements())
			{
				Object node = e.nextElement();
				if (node instanceof ViewDetailTreeNode && ((ViewDetailTreeNode) node).getNodeType() == 9)
					names.add(((ViewDetailTreeNode) node).getText());
			}
		});
		return names;
	}
}
