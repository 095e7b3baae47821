package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.findGroupUnit;
import static stubs.StandInConsole.groupMenu;
import static stubs.StandInConsole.groupOwner;
import static stubs.StandInConsole.groupUnit;
import static stubs.StandInConsole.mainMenu;
import static stubs.StandInConsole.mouse;
import static stubs.StandInConsole.resourceStatus;
import static stubs.StandInConsole.selectGroup;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.RTextField2;
import com.rose.swing.RoundBoundLabel;

import dlg.res.DlgFailoverResGroup;
import dlg.res.DlgResourceGroupProperty;
import dlg.res.DlgResourceRelation;
import language.GuiLanguageTools;
import msg.MsgOut;
import struct.cluster.StructNodeID;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.disk.StructDiskGroupList;
import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResGroupAndResOperate;
import struct.res.StructResGroupAndResOperateFlag;
import struct.res.StructResGroupID;
import struct.res.StructResID;
import struct.res.StructResGroupStatus;
import struct.res.StructResUserDefData;
import stubs.StandInConsole;
import sys.RoseSys;
import view.views.ViewResourceGroupUnit;
import wizard.resGroup.DlgResGroupWizard;

/**
 * Resource-group jobs (37, 39-47) from the console's menus and popups, against two stand-in nodes
 * in a cluster, both logged on as administrator. Each test makes a group of its own (on nodes 1
 * and 2, owned by the first) with one resource, as the console would.
 */
public class ResGroupJobsTest
{
	private static int server1;
	static int server2;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		String disk = "disk.1 = 1, 11111111222222223333333344444444, EF\n";
		StandInConsole.startStandIn("rg", "name = rg1\nhostSign = 1301\naddress = 127.0.0.131\nuser.admin = admin, administrator\n" + disk,
				"name = rg2\nhostSign = 1302\naddress = 127.0.0.132\nuser.admin = admin, administrator\n" + disk);
		StandInConsole.startConsole();
		server1 = StandInConsole.logOn("rg1", "admin", "admin");
		server2 = StandInConsole.logOn("rg2", "admin", "admin");
	}

	@After
	public void closeDialogs() throws Exception
	{
		StandInConsole.closeDialogs();
	}

	/** Job 37: Wizard > Resource Group, default name, both servers: the group is on both nodes. */
	@Test(timeout = 120000)
	public void wizardCreatesTheGroupOnBothNodes() throws Exception
	{
		mouse((Component) ViewFlatPanel.instance().getClusterView().getServerUnit("rg1"), MouseEvent.BUTTON1);
		mainMenu("MAIN_MN_WIZARD", "MAIN_MI_CREATE_RESOURCE_GROUP");
		DlgResGroupWizard dlg = waitForWindow(DlgResGroupWizard.class);
		click(button(dlg, "BTN_NEXT"));
		click(button(dlg, "BTN_NEXT"));
		final JList<?> servers = all(dlg, JList.class).get(0);
		while (servers.getModel().getSize() < 2)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			servers.setSelectionInterval(0, 1);
			for (JButton b : all(dlg, JButton.class))
			{
				if (b.getText().startsWith(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_ADD")))
					b.doClick();
			}
		});
		click(button(dlg, "BTN_FINISH"));

		ViewResourceGroupUnit on1 = groupUnit("rg1", "Group");
		groupUnit("rg2", "Group");
		StructResGroup held = (StructResGroup) RoseSys.execClientCmd(69721, new StructResGroupID((short) on1.getResGroupId()), server1).getObject();
		assertEquals(Arrays.asList(1, 2), held.getNodeIdList());
		assertEquals(1, held.getOwnerNodeId());
		assertFalse(held.isAutoSwitchBack());
	}

	/** Job 39: the group goes from the nodes and the views, and so does its default disk group. */
	@Test(timeout = 120000)
	public void deleteRemovesTheGroupAndItsDiskGroup() throws Exception
	{
		short group = createGroup("Del");
		StructDiskGroup dg = new StructDiskGroup();
		dg.setDiskGroupName("Disk-Del");
		dg.setBasicDisk((byte) 1, (byte) 0, "11111111222222223333333344444444", 2);
		dg.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		dg.setGroupId(((StructDiskGroupID) RoseSys.execClientCmd(65577, dg, server1).getObject()).getDiskGroupId());
		assertTrue(RoseSys.execClientCmd(65577, dg, server2).isSuccessful());

		groupMenu("rg1", "Del", "VIEW_RES_GROUP_POP_MENU_DELETE");
		assertEquals("Delete resource group Del?", answer(0));
		assertTrue(answer(0).endsWith("Disk-Del"));
		while (!diskGroups(server1).isEmpty() || !diskGroups(server2).isEmpty())
			Thread.sleep(100);
		assertEquals(0, groupOwner(group));
		while (findGroupUnit("rg1", "Del") != null || findGroupUnit("rg2", "Del") != null)
			Thread.sleep(100);
	}

	/**
	 * Job 40: without an arbitral resource a two-node cluster warns first; the group then runs on
	 * the node asked, and both views show it so.
	 */
	@Test(timeout = 120000)
	public void onlineWarnsWithoutArbitralThenRunsTheGroup() throws Exception
	{
		short group = createGroup("On");
		selectGroup("rg1", "On");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_ONLINE");
		assertTrue(answer(0).startsWith(GuiLanguageTools.getResource("MSGBOX_NO_ARBITRAL_WARNING").trim()));
		while (resourceStatus(group << 8 | 1) != 1)
			Thread.sleep(100);
		assertEquals(1, groupOwner(group));
		waitForStatus("rg1", "On", StructResGroupStatus.STATUS_ONLINE, true);
		waitForStatus("rg2", "On", StructResGroupStatus.STATUS_OFFLINE, false);
	}

	/** Job 41: the resources stop; the group stays with its owner. */
	@Test(timeout = 120000)
	public void offlineStopsTheGroup() throws Exception
	{
		short group = createOnlineGroup("Off", server1);
		selectGroup("rg1", "Off");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_OFFLINE");
		assertEquals("Take resource group Off offline?", answer(0));
		while (resourceStatus(group << 8 | 1) != 0)
			Thread.sleep(100);
		waitForStatus("rg1", "Off", StructResGroupStatus.STATUS_OFFLINE, true);
	}

	/** Job 42: the resources keep running, unmanaged; such a group cannot be failed over, but can be taken over. */
	@Test(timeout = 120000)
	public void detachedGroupKeepsRunningAndCannotFailOver() throws Exception
	{
		short group = createOnlineGroup("Det", server1);
		groupMenu("rg1", "Det", "VIEW_RES_GROUP_POP_MENU_DETACH");
		assertEquals("Detach resource group Det?", answer(0));
		while (resourceStatus(group << 8 | 1) != 2)
			Thread.sleep(100);
		while (findGroupUnit("rg1", "Det").getResGroupStatus().getResGroupStatus().getDetachedResource().isEmpty())
			Thread.sleep(100);

		groupMenu("rg1", "Det", "VIEW_RES_GROUP_POP_MENU_FAILOVER");
		assertTrue(answer(0).endsWith("Det-R."));
		assertEquals(1, groupOwner(group));

		// taken over, the group is managed and online again
		selectGroup("rg2", "Det");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_TAKEOVER");
		answer(0);
		while (groupOwner(group) != 2)
			Thread.sleep(100);
		assertEquals(1, resourceStatus(group << 8 | 1));
	}

	/** Job 43: from its owner, the group moves to the node picked, and runs there. */
	@Test(timeout = 120000)
	public void failoverMovesTheGroupToTheNodePicked() throws Exception
	{
		short group = createOnlineGroup("Fo", server1);
		selectGroup("rg1", "Fo");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_FAILOVER");
		DlgFailoverResGroup dlg = waitForWindow(DlgFailoverResGroup.class);
		click(button(dlg, "BTN_OK"));
		while (groupOwner(group) != 2)
			Thread.sleep(100);
		assertEquals(1, resourceStatus(group << 8 | 1));
		waitForStatus("rg2", "Fo", StructResGroupStatus.STATUS_ONLINE, true);
		waitForStatus("rg1", "Fo", StructResGroupStatus.STATUS_OFFLINE, false);
	}

	/** Job 44: on a node that does not run the group, take it over. */
	@Test(timeout = 120000)
	public void takeoverBringsTheGroupToThisNode() throws Exception
	{
		short group = createOnlineGroup("To", server1);
		selectGroup("rg2", "To");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_TAKEOVER");
		assertEquals("Take over resource group To on server rg2?", answer(0));
		while (groupOwner(group) != 2)
			Thread.sleep(100);
		waitForStatus("rg2", "To", StructResGroupStatus.STATUS_ONLINE, true);
	}

	/** Job 46: the changed settings reach the nodes. */
	@Test(timeout = 120000)
	public void propertyChangesReachTheNodes() throws Exception
	{
		short group = createGroup("Prop");
		groupMenu("rg1", "Prop", "VIEW_RES_GROUP_POP_MENU_PROPERTY");
		DlgResourceGroupProperty dlg = waitForWindow(DlgResourceGroupProperty.class);
		click(button(dlg, "DLG_RES_GROUP_PROPERTY_CB_AUTO_SWITCH_BACK"));
		SwingUtilities.invokeAndWait(() -> all(dlg, RTextField2.class).get(1).setText("300"));
		click(button(dlg, "BTN_OK"));
		while (dlg.isDisplayable())
			Thread.sleep(100);
		StructResGroup held = (StructResGroup) RoseSys.execClientCmd(69721, new StructResGroupID(group), server2).getObject();
		assertTrue(held.isAutoSwitchBack());
		assertEquals(300, held.getShutdownTimeout());
	}

	/** Job 47: the relation map draws each resource of the group, the dependent above. */
	@Test(timeout = 120000)
	public void relationMapShowsTheDependencies() throws Exception
	{
		short group = createGroup("Rel");
		StructResBase top = userDefined(group, "Rel-Top");
		top.setDependResIdList(new Vector<StructResID>(Arrays.asList(new StructResID(group << 8 | 1))));
		assertTrue(RoseSys.execClientCmd(200776, top, server1).isSuccessful());
		while (findGroupUnit("rg1", "Rel").getResGroupData().getResBaseInfoList().getResBaseCount() < 2)
			Thread.sleep(100);

		groupMenu("rg1", "Rel", "VIEW_RES_GROUP_POP_MENU_RALATION");
		DlgResourceRelation dlg = waitForWindow(DlgResourceRelation.class);
		List<String> drawn = new ArrayList<String>();
		for (RoundBoundLabel lb : all(dlg, RoundBoundLabel.class))
			drawn.add(lb.getText());
		assertEquals(Arrays.asList("Rel-Top", "Rel-R"), drawn);
	}

	/** Job 40 for a group of more than 127 resources: the view counts them all and shows each one running. */
	@Test(timeout = 120000)
	public void aGroupOfManyResourcesRunsInTheView() throws Exception
	{
		short group = createGroup("Big");
		for (int i = 2; i <= 130; i++)
		{
			StructResBase res = userDefined(group, "Big-R" + i);
			res.setResourceId(group << 8 | i);
			StandInConsole.addResource(res);
		}
		StandInConsole.serverMenu("rg1", "VIEW_SERVER_POP_MENU_REFRESH");
		while (findGroupUnit("rg1", "Big") == null || findGroupUnit("rg1", "Big").getResGroupData().getResBaseInfoList().getResBaseCount() != 130)
			Thread.sleep(100);
		StructResGroupAndResOperate op = new StructResGroupAndResOperate();
		op.setParam(group, -1);
		assertTrue(RoseSys.execClientCmd(1249355, op, server1).isSuccessful());
		waitForStatus("rg1", "Big", StructResGroupStatus.STATUS_ONLINE, true);
		assertTrue(findGroupUnit("rg1", "Big").getResGroupStatus().getResourceStatus(group << 8 | 130).isOnlineStatus());
		assertTrue(RoseSys.execClientCmd(1249356, new StructResGroupAndResOperateFlag(group, -1), server1).isSuccessful());
		waitForStatus("rg1", "Big", StructResGroupStatus.STATUS_OFFLINE, true);
	}

	/** Waits until the server's view shows the group in this state, run there or not. */
	static void waitForStatus(String server, String group, int status, boolean owner) throws Exception
	{
		ViewResourceGroupUnit u = groupUnit(server, group);
		while (u.getResGroupStatus().getWholeResGroupStatus() != status || u.isOwner() != owner)
			Thread.sleep(100);
	}

	/** A user-defined resource of this group, as its dialog makes one. */
	private static StructResBase userDefined(short group, String name)
	{
		StructResBase res = new StructResBase();
		res.setResGroupId(group);
		res.setResourceName(name);
		res.setPrivateData(new StructResUserDefData(), (byte) 7);
		return res;
	}

	/** A group on nodes 1 and 2 with one resource, name-R, made as the console makes them. */
	private static short createGroup(String name) throws Exception
	{
		StructResGroup group = new StructResGroup();
		group.setResGroupName(name);
		group.setNodeIdVec(new Vector<StructNodeID>(Arrays.asList(new StructNodeID(1), new StructNodeID(2))));
		MsgOut out = RoseSys.execClientCmd(200773, group, server1);
		assertTrue(out.isSuccessful());
		short id = ((StructResGroupID) out.getObject()).getResGroupId();
		assertTrue(RoseSys.execClientCmd(200776, userDefined(id, name + "-R"), server1).isSuccessful());
		groupUnit("rg1", name);
		groupUnit("rg2", name);
		return id;
	}

	/** Such a group, brought online on the node of this server. */
	static short createOnlineGroup(String name, int server) throws Exception
	{
		short id = createGroup(name);
		StructResGroupAndResOperate op = new StructResGroupAndResOperate();
		op.setParam(id, -1);
		assertTrue(RoseSys.execClientCmd(1249355, op, server).isSuccessful());
		waitForStatus(server == server1 ? "rg1" : "rg2", name, StructResGroupStatus.STATUS_ONLINE, true);
		return id;
	}

	private static Vector<StructDiskGroup> diskGroups(int server)
	{
		return ((StructDiskGroupList) RoseSys.execClientCmd(65576, null, server).getObject()).getDiskGroupList();
	}
}
