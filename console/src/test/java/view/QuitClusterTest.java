package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import gui.GuiConfig;
import stubs.StandInConsole;

/**
 * Job 24: a server's Quit Cluster takes the node out of the cluster on both nodes; the view drops
 * its unit and the saved cluster its node.
 */
public class QuitClusterTest
{
	@Test(timeout = 120000)
	public void quittingNodeLeavesTheClusterAndTheView() throws Exception
	{
		StandInConsole.startStandIn("quit", StandInConsole.node("quit1", 9201, "127.0.0.93", "127.9.2.1"),
				StandInConsole.node("quit2", 9202, "127.0.0.94", "127.9.2.2"));
		StandInConsole.startConsole();
		StandInConsole.logOn("quit1", "admin", "admin");
		StandInConsole.logOn("quit2", "admin", "admin");
		StandInConsole.waitForView(2);

		StandInConsole.serverMenu("quit2", "VIEW_SERVER_POP_MENU_QUIT_CLUSTER");
		StandInConsole.answer(0);
		while (GuiConfig.getClusterNodes().size() > 1)
			Thread.sleep(100);

		assertFalse(StandInConsole.clusterInfo("quit2").isServerInCluster());
		assertEquals(1, StandInConsole.clusterInfo("quit1").getClusterNodeCount());
		assertEquals(1, ViewFlatPanel.instance().getClusterView().getAllServerUnit().size());
		assertEquals("quit1", GuiConfig.getClusterNodes().get(0).getServerName());
	}
}
