package dlg.addnode;

import static org.junit.Assert.assertEquals;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import gui.GuiConfig;
import gui.GuiMain;
import language.GuiLanguage;
import panel.PanelClusterServerList;
import struct.cluster.StructNodeID;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtSockData;
import stubs.StandInConsole;
import sys.RoseSys;
import view.ViewFlatPanel;

/**
 * Job 12: Add Cluster Node refuses a cluster with fewer than two heartbeats; with two, the node
 * its search finds is added: both nodes then hold the cluster of two, and the view shows it.
 */
public class DlgAddClusterNodeTest
{
	@Test(timeout = 120000)
	public void nodeIsAddedOnceTheClusterHasTwoHeartbeats() throws Exception
	{
		StandInConsole.startStandIn("grow", StandInConsole.node("add1", 9601, "127.0.0.101", "127.9.6.1"),
				StandInConsole.node("add2", 9602, "127.0.0.102", "127.9.6.2"));
		GuiMain gui = StandInConsole.startConsole();
		int first = StandInConsole.logOn("add1", "admin", "admin");
		int second = StandInConsole.logOn("add2", "admin", "admin");
		StandInConsole.waitForView(2);
		// The cluster starts with add1 alone: add2 leaves it.
		RoseSys.execClientCmd(204882, new StructNodeID(2), second);
		RoseSys.execClientCmd(204882, new StructNodeID(2), first);
		StandInConsole.waitForView(1);

		AbstractButton addNode = button(button(gui.getJMenuBar(), "MAIN_MN_SYSTEM"), "MAIN_MI_ADD_CLUSTER_NODE");
		while (!addNode.isEnabled())
			Thread.sleep(100);
		click(addNode);
		assertEquals(GuiLanguage.msgbox_heart_beat_count_bigger_than_2.toString(), StandInConsole.answer(0));

		StructHbtInfo hbt = new StructHbtInfo();
		hbt.setHbtName("Heartbeat2");
		hbt.setInterval((byte) 1);
		hbt.setMaxMisses((byte) 3);
		StructHbtSockData data = new StructHbtSockData();
		data.setIpSubnet(RoseSys.getServer("add1").getSysInfo().getNetSegment().get(1));
		data.setPort((short) 3001);
		hbt.setHbtData(data);
		RoseSys.execClientCmd(258113, hbt, first);
		while (RoseSys.getHeartBeatList(first).getHbtCount() < 2)
			Thread.sleep(100);

		click(addNode);
		DlgAddClusterNode dlg = StandInConsole.waitForWindow(DlgAddClusterNode.class);
		PanelClusterServerList found = all(dlg, PanelClusterServerList.class).get(0);
		while (found.getServerCount() < 1)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			all(found, JList.class).get(0).setSelectionInterval(0, 0);
			for (JButton b : all(dlg, JButton.class))
				if (b.getText().endsWith(">>"))
					b.doClick();
		});
		StandInConsole.logOn("add2", "admin", "admin");
		click(button(dlg, "BTN_OK"));
		while (dlg.isDisplayable())
			Thread.sleep(100);

		assertEquals(2, StandInConsole.clusterInfo("add1").getClusterNodeCount());
		assertEquals("grow", StandInConsole.clusterInfo("add2").getClusterName());
		assertEquals(2, StandInConsole.clusterInfo("add2").getClusterNodeCount());
		assertEquals(2, StandInConsole.heartbeats("add2").size());
		assertEquals(2, ViewFlatPanel.instance().getClusterView().getAllServerUnit().size());
		assertEquals(2, GuiConfig.getClusterNodes().size());
	}
}
