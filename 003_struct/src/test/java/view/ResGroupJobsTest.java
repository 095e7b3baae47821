package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.mouse;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import gui.GuiMain;
import language.GuiLanguageTools;
import msg.MsgOut;
import struct.cluster.StructNodeID;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import stubs.StandInConsole;
import sys.RoseSys;
import view.views.ViewResourceGroupUnit;
import view.views.ViewServerUnit;
import wizard.resGroup.DlgResGroupWizard;

/**
 * Resource-group jobs (37, 39-47) from the console's menus and popups, against two stand-in nodes
 * in a cluster, both logged on as administrator.
 */
public class ResGroupJobsTest
{
	private static GuiMain gui;
	private static int node1;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		StandInConsole.startStandIn("rg", "name = rg1\nhostSign = 1301\naddress = 127.0.0.131\nuser.admin = admin, administrator\n",
				"name = rg2\nhostSign = 1302\naddress = 127.0.0.132\nuser.admin = admin, administrator\n");
		gui = StandInConsole.startConsole();
		node1 = StandInConsole.logOn("rg1", "admin", "admin");
		StandInConsole.logOn("rg2", "admin", "admin");
	}

	@After
	public void closeDialogs() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
			{
				if (w != gui)
					w.dispose();
			}
		});
	}

	/** Job 37: Wizard > Resource Group, default name, both servers: the group is on both nodes. */
	@Test(timeout = 120000)
	public void wizardCreatesTheGroupOnBothNodes() throws Exception
	{
		mouse(serverUnit("rg1"), MouseEvent.BUTTON1);
		JMenu wizard = (JMenu) button(gui.getJMenuBar(), "MAIN_MN_WIZARD");
		while (!button(wizard, "MAIN_MI_CREATE_RESOURCE_GROUP").isEnabled())
			Thread.sleep(100);
		click(button(wizard, "MAIN_MI_CREATE_RESOURCE_GROUP"));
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
		StructResGroup held = (StructResGroup) RoseSys.execClientCmd(69721, new StructResGroupID((short) on1.getResGroupId()), node1).getObject();
		assertEquals(Arrays.asList(1, 2), held.getNodeIdList());
		assertEquals(1, held.getOwnerNodeId());
		assertFalse(held.isAutoSwitchBack());
	}

	private static ViewServerUnit serverUnit(String name)
	{
		for (ViewServerUnit u : all(gui.getContentPane(), ViewServerUnit.class))
		{
			if (name.equals(u.getServerName()))
				return u;
		}
		return null;
	}

	/** Waits until the server's view shows the group. */
	private static ViewResourceGroupUnit groupUnit(String server, String group) throws Exception
	{
		while (true)
		{
			for (ViewResourceGroupUnit u : all(serverUnit(server), ViewResourceGroupUnit.class))
			{
				if (group.equals(u.getResGroupName()))
					return u;
			}
			Thread.sleep(100);
		}
	}

	/** A group on both nodes, made as the wizard makes it. */
	private static short createGroup(String name) throws Exception
	{
		StructResGroup group = new StructResGroup();
		group.setResGroupName(name);
		group.setNodeIdVec(new Vector<StructNodeID>(Arrays.asList(new StructNodeID(1), new StructNodeID(2))));
		MsgOut out = RoseSys.execClientCmd(200773, group, node1);
		assertTrue(out.isSuccessful());
		return ((StructResGroupID) out.getObject()).getResGroupId();
	}
}
