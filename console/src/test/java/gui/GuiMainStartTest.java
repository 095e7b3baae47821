package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.StandInConsole;
import sys.RoseSys;
import view.ViewFlatPanel;

/**
 * Job 5: started with an etc/hcc.conf naming a cluster's servers, the console connects to them and
 * shows the cluster.
 */
public class GuiMainStartTest
{
	@Test(timeout = 120000)
	public void connectsToTheConfiguredServersAndShowsTheirCluster() throws Exception
	{
		StandInConsole.startStandIn("conf", "name = conf1\nhostSign = 9101\naddress = 127.0.0.101\n",
				"name = conf2\nhostSign = 9102\naddress = 127.0.0.102\n");
		GuiMain gui = StandInConsole.startConsole();

		assertEquals(2, RoseSys.getServerCount());
		for (String name : new String[] { "conf1", "conf2" })
		{
			assertTrue(RoseSys.getServer(name).isOnline());
			// the view follows the cluster load
			while (ViewFlatPanel.instance().getClusterView().getServerUnit(name) == null)
				Thread.sleep(100);
		}
		assertEquals("conf", ViewFlatPanel.instance().getClusterView().getClusterName());
		while (!gui.getTitle().contains("conf"))
			Thread.sleep(100);
	}
}
