package view;

import static client.ClientCmdId.CLI_CMD_CREATE_NIC_GROUP;
import static client.ClientCmdId.CLI_CMD_CREATE_RES;
import static client.ClientCmdId.CLI_CMD_CREATE_RES_GROUP;
import static client.ClientCmdId.CLI_CMD_GET_NIC_GROUP_LIST;
import static client.ClientCmdId.CLI_CMD_GET_NIC_LIST;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.detailMenu;
import static stubs.StandInConsole.detailValue;
import static stubs.StandInConsole.mouse;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.IPEditor;
import com.rose.swing.RoundBoundLabel;
import dlg.res.DlgNicGroupProperty;
import dlg.server.DlgAddIP;
import dlg.server.DlgNicDetect;
import gui.GuiMain;
import language.GuiLanguage;
import node.ViewDetailTreeNode;
import panel.PanelThirdIP;
import struct.cluster.StructNodeID;
import struct.nic.StructIpAddr;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.nic.StructNicGroupList;
import struct.nic.StructNicInfo;
import struct.nic.StructNicList;
import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResIpData;
import stubs.StandInConsole;
import sys.RoseOperate;
import sys.RoseSys;
import util.RoseTools;
import view.views.ViewDetailPanel;
import wizard.nicGroup.DlgNicGroupWizard;
import wizard.nicGroup.PanelNicGroupName;

/**
 * NIC jobs (30-33) and the detail pane showing NIC groups (76), against two stand-in nodes in a
 * cluster with two NICs each, both logged on as administrator; node nic1 has the focus.
 */
public class NicJobsTest
{
	private static GuiMain gui;
	private static int node1;
	private static int node2;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		StandInConsole.startStandIn("nics",
				"name = nic1\nhostSign = 2031\naddress = 127.0.0.203\nuser.admin = admin, administrator\n"
						+ "nic.1 = Public, {A1}, 00-0C-29-31-00-01, 127.0.0.203/8\nnic.2 = Private, {A2}, 00-0C-29-31-00-02, 127.0.20.3/24\n",
				"name = nic2\nhostSign = 2032\naddress = 127.0.0.204\nuser.admin = admin, administrator\n"
						+ "nic.1 = Public, {B1}, 00-0C-29-32-00-01, 127.0.0.204/8\nnic.2 = Private, {B2}, 00-0C-29-32-00-02, 127.0.20.4/24\n");
		gui = StandInConsole.startConsole();
		node1 = StandInConsole.logOn("nic1", "admin", "admin");
		node2 = StandInConsole.logOn("nic2", "admin", "admin");
		StandInConsole.waitForView(2);
		Container unit = (Container) ViewFlatPanel.instance().getClusterView().getServerUnit("nic1");
		mouse(all(unit, RoundBoundLabel.class).get(0), MouseEvent.BUTTON1);
	}

	@After
	public void closeDialogs() throws Exception
	{
		StandInConsole.closeDialogs();
	}

	/** The NIC group of this name a stand-in node holds, or null. */
	private static StructNicGroup held(int serverId, String name)
	{
		return ((StructNicGroupList) RoseSys.execClientCmd(CLI_CMD_GET_NIC_GROUP_LIST, null, serverId).getObject()).getNicGroup(name);
	}

	/** A group of the Public NICs of both nodes, made as the wizard makes it; its id. */
	private static int createGroup(String name) throws Exception
	{
		StructNicGroup group = new StructNicGroup();
		group.setGroupId(-1);
		group.setNicGroupName(name);
		group.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		group.setNicIdList(new byte[] { 1 });
		// no MAC address to take over, as the wizard sends it
		group.setMacAddr(new byte[] { -1, -1, -1, -1, -1, -1 });
		for (int serverId : new int[] { node1, node2 })
		{
			group.compareAndFlag(null);
			group.setGroupId(((StructNicGroupID) RoseSys.execClientCmd(CLI_CMD_CREATE_NIC_GROUP, group, serverId).getObject()).getNicGroupId());
		}
		while (detailValue(name, "nic2") == null)
			Thread.sleep(100);
		return group.getGroupId();
	}

	/** Checks the selected NIC of the wizard's or dialog's NIC list, as the space key does. */
	private static void checkNic(final JList<?> servers, final JList<?> nics, final int server, final int nic) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			servers.setSelectedIndex(server);
			nics.setSelectedIndex(nic);
			nics.dispatchEvent(new KeyEvent(nics, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		});
	}

	/** Job 30: NIC Property adds a third-party ping address, which the node then holds. */
	@Test(timeout = 120000)
	public void detectionParametersAreSetOnTheNode() throws Exception
	{
		detailMenu("Public", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		DlgNicDetect dlg = waitForWindow(DlgNicDetect.class);
		click(button(all(dlg, PanelThirdIP.class).get(0), "BTN_ADD"));
		final DlgAddIP add = waitForWindow(DlgAddIP.class);
		SwingUtilities.invokeAndWait(() -> all(add, IPEditor.class).get(0).setIPAddress("10.20.30.40"));
		click(button(add, "BTN_OK"));
		while (add.isShowing())
			Thread.sleep(100);
		click(button(dlg, "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);

		StructNicList nics = (StructNicList) RoseSys.execClientCmd(CLI_CMD_GET_NIC_LIST, null, node1).getObject();
		for (StructNicInfo nic : nics.getNicInfoList())
		{
			Vector<StructIpAddr> third = nic.getThirdIpList();
			assertEquals(nic.getNicName().equals("Public") ? 1 : 0, third.size());
			if (third.size() > 0)
				assertEquals("10.20.30.40", RoseTools.toIPString(third.get(0).getActiveIp4Address()));
		}
	}

	/** Opens Wizard > NIC Group, names the group and goes to the servers' NICs. */
	private static DlgNicGroupWizard openWizard(final String name) throws Exception
	{
		JMenu wizard = (JMenu) button(gui.getJMenuBar(), "MAIN_MN_WIZARD");
		click(button(wizard, "MAIN_MI_CREATE_NIC_GROUP"));
		final DlgNicGroupWizard dlg = waitForWindow(DlgNicGroupWizard.class);
		click(button(dlg, "BTN_NEXT"));
		while (!all(dlg, PanelNicGroupName.class).get(0).isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> all(dlg, PanelNicGroupName.class).get(0).setNicGroupName(name));
		click(button(dlg, "BTN_NEXT"));
		while (all(dlg, JList.class).get(0).getModel().getSize() < 2)
			Thread.sleep(100);
		return dlg;
	}

	/** Job 31 and the detail pane: the wizard makes the group on both nodes, and the pane lists it. */
	@Test(timeout = 120000)
	public void wizardCreatesTheGroupOnBothNodes() throws Exception
	{
		DlgNicGroupWizard dlg = openWizard("Front");
		JList<?> servers = all(dlg, JList.class).get(0), nics = all(dlg, JList.class).get(1);
		checkNic(servers, nics, 0, 0);
		checkNic(servers, nics, 1, 0);
		click(button(dlg, "BTN_FINISH"));
		while (dlg.isShowing())
			Thread.sleep(100);

		for (int serverId : new int[] { node1, node2 })
		{
			assertEquals(Arrays.asList(1, 2), held(serverId, "Front").getNodeIdList());
			assertArrayEquals(new byte[] { 1 }, held(serverId, "Front").getNicIdList());
		}
		while (detailValue("Front", "nic2") == null)
			Thread.sleep(100);
		assertEquals("Public", detailValue("Front", "nic1"));
	}

	/** Job 31, refused: Finish with no NIC chosen says so and makes nothing. */
	@Test(timeout = 120000)
	public void wizardRefusesAGroupWithoutNics() throws Exception
	{
		DlgNicGroupWizard dlg = openWizard("Empty");
		click(button(dlg, "BTN_FINISH"));
		assertEquals(GuiLanguage.msgbox_nic_group_nic_select_null.toString(), answer(0));
		assertTrue(dlg.isShowing());
		assertNull(held(node1, "Empty"));
	}

	/** Job 32: checking node nic1's Private NIC too changes the group on that node only. */
	@Test(timeout = 120000)
	public void propertiesAddANicOnOneNode() throws Exception
	{
		createGroup("Pair");
		detailMenu("Pair", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		DlgNicGroupProperty dlg = waitForWindow(DlgNicGroupProperty.class);
		checkNic(all(dlg, JList.class).get(0), all(dlg, JList.class).get(1), 0, 1);
		click(button(dlg, "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);

		assertArrayEquals(new byte[] { 1, 2 }, held(node1, "Pair").getNicIdList());
		assertArrayEquals(new byte[] { 1 }, held(node2, "Pair").getNicIdList());
	}

	/** Job 33: Delete takes the group off both nodes and out of the pane. */
	@Test(timeout = 120000)
	public void deleteRemovesTheGroupFromBothNodes() throws Exception
	{
		createGroup("Gone");
		detailMenu("Gone", "VIEW_DETAIL_TREE_POP_MENU_DELETE");
		while (held(node1, "Gone") != null || held(node2, "Gone") != null || detailValue("Gone", "nic1") != null)
			Thread.sleep(100);
		assertNull(held(node1, "Gone"));
		assertNull(held(node2, "Gone"));
	}

	/** Job 33, refused: a group an IP resource uses is not deleted, and the message names it. */
	@Test(timeout = 120000)
	public void deleteRefusesAGroupInUse() throws Exception
	{
		int groupId = createGroup("Used");
		StructResGroup resGroup = new StructResGroup();
		resGroup.setResGroupName("Web");
		resGroup.setNodeIdVec(new Vector<StructNodeID>(Arrays.asList(new StructNodeID(1), new StructNodeID(2))));
		StructResIpData ip = new StructResIpData();
		ip.setIPFamify((byte) 1);
		ip.setActiveIpAddress(RoseTools.toIPInt("127.0.0.209"));
		ip.setIP4PrefixLen(RoseTools.toIPInt("255.0.0.0"));
		ip.setNicGroupId(groupId);
		StructResBase res = new StructResBase();
		res.setPrivateData(ip, (byte) 0);
		res.setResourceName("WebIP");
		res.setResGroupId(((StructResGroupID) RoseSys.execClientCmd(CLI_CMD_CREATE_RES_GROUP, resGroup, node1).getObject()).getResGroupId());
		assertNotNull(RoseSys.execClientCmd(CLI_CMD_CREATE_RES, res, node1).getObject());
		while (RoseOperate.getDiskOrNicGroupInUse(node1, groupId, 0) == null || RoseOperate.getDiskOrNicGroupInUse(node1, groupId, 0).isEmpty())
			Thread.sleep(100);

		detailMenu("Used", "VIEW_DETAIL_TREE_POP_MENU_DELETE");
		assertTrue(answer(0).contains("WebIP"));
		assertNotNull(held(node1, "Used"));
		assertNotNull(held(node2, "Used"));
	}

	/** The detail pane: a refresh of the NIC groups keeps a group's server rows, and so the row selected. */
	@Test(timeout = 120000)
	public void refreshKeepsTheSelectedServerRowOfAGroup() throws Exception
	{
		createGroup("Kept");
		final JTree tree = all(ViewDetailPanel.instance(), JTree.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			Enumeration<?> nodes = ((ViewDetailTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (nodes.hasMoreElements())
			{
				ViewDetailTreeNode node = (ViewDetailTreeNode) nodes.nextElement();
				if ("nic1".equals(node.getText()) && "Kept".equals(((ViewDetailTreeNode) node.getParent()).getText()))
					tree.setSelectionPath(new TreePath(node.getPath()));
			}
		});
		assertNotNull(tree.getSelectionPath());

		ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(1);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertNotNull(tree.getSelectionPath());
		assertEquals("nic1", ((ViewDetailTreeNode) tree.getSelectionPath().getLastPathComponent()).getText());
	}
}
