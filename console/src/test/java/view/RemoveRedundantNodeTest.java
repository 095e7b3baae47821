package view;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.Test;

import gui.GuiConfig;
import stubs.StandInConsole;

/**
 * Job 13: a node that no longer belongs to the cluster (it forgot it, as after a reinstall) shows
 * as redundant once refreshed, and Remove Redundant Cluster Node takes it out of the cluster's
 * other node, the view and the saved cluster.
 */
public class RemoveRedundantNodeTest
{
	@Test(timeout = 120000)
	public void redundantNodeIsRemovedFromTheClusterAndTheView() throws Exception
	{
		StandInConsole.startStandIn("red", StandInConsole.node("red1", 9501, "127.0.0.99", "127.9.5.1"),
				StandInConsole.node("red2", 9502, "127.0.0.100", "127.9.5.2"));
		StandInConsole.startConsole();
		StandInConsole.logOn("red1", "admin", "admin");
		StandInConsole.logOn("red2", "admin", "admin");
		StandInConsole.waitForView(2);
		StandInConsole.leaveCluster("red2");
		StandInConsole.serverMenu("red2", "VIEW_SERVER_POP_MENU_REFRESH");
		while (ViewFlatPanel.instance().getClusterView().getRedundantClusterNode().isEmpty())
			Thread.sleep(100);
		StandInConsole.waitForView(2);

		StandInConsole.mouse((Component) ViewFlatPanel.instance().getClusterView(), MouseEvent.BUTTON3);
		StandInConsole.popupItem("VIEW_CLUSTER_POP_MENU_REMOVE_REDUNDANT_CLUSTER_NODE");
		while (GuiConfig.getClusterNodes().size() > 1)
			Thread.sleep(100);

		assertEquals(1, StandInConsole.clusterInfo("red1").getClusterNodeCount());
		assertEquals(1, ViewFlatPanel.instance().getClusterView().getAllServerUnit().size());
		assertEquals("red1", GuiConfig.getClusterNodes().get(0).getServerName());
	}
}
