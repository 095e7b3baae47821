package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import gui.GuiConfig;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 11: Clear Local Cluster forgets the cluster in this console only: the view empties, the
 * servers are released and the saved cluster cleared, while both nodes keep their cluster.
 */
public class ClearLocalClusterTest
{
	@Test(timeout = 120000)
	public void clearedClusterIsForgottenHereAndKeptByTheNodes() throws Exception
	{
		StandInConsole.startStandIn("kept", StandInConsole.node("clr1", 9401, "127.0.0.97", "127.9.4.1"),
				StandInConsole.node("clr2", 9402, "127.0.0.98", "127.9.4.2"));
		StandInConsole.startConsole();
		StandInConsole.logOn("clr1", "admin", "admin");
		StandInConsole.logOn("clr2", "admin", "admin");
		StandInConsole.waitForView(2);

		StandInConsole.mouse((Component) ViewFlatPanel.instance().getClusterView(), MouseEvent.BUTTON3);
		StandInConsole.popupItem("VIEW_CLUSTER_POP_MENU_CLEAR_LOCAL_CLUSTER");
		StandInConsole.answer(0);
		while (ViewFlatPanel.instance().getClusterView().getAllServerUnit().size() > 0)
			Thread.sleep(100);
		// The clearing runs on the event thread: what is queued now runs after it.
		SwingUtilities.invokeAndWait(() -> {});

		assertEquals(0, RoseSys.getServerCount());
		assertTrue(GuiConfig.isNullCluster());
		assertEquals(2, StandInConsole.clusterInfo("clr1").getClusterNodeCount());
		assertEquals(2, StandInConsole.clusterInfo("clr2").getClusterNodeCount());
	}
}
