package dlg.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;
import java.io.File;

import javax.swing.JList;

import org.junit.After;
import org.junit.Test;

import gui.GuiConfig;
import struct.StructGuiOptCfg;
import stubs.StandInConsole;
import sys.RoseSys;
import view.ViewFlatPanel;
import view.in.InterfaceClusterView;

/**
 * Job 5 without etc/hcc.conf: the console offers Connect Cluster; job 7: its Search finds the
 * stand-in's cluster by UDP broadcast, and OK connects it (after the logon dialog).
 */
public class DlgConnectClusterTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void withoutConfigSearchFindsTheClusterAndOkConnectsIt() throws Exception
	{
		StandInConsole.startStandIn("found", "name = found1\nhostSign = 9201\naddress = 127.0.0.111\n",
				"name = found2\nhostSign = 9202\naddress = 127.0.0.112\n");
		new File(System.getProperty("user.dir"), "etc/hcc.conf").delete();
		StandInConsole.startMain();
		DlgConnectCluster dlg = waitForWindow(DlgConnectCluster.class);
		assertEquals(0, RoseSys.getServerCount());

		// The search port, as Control Center Property sets it (job 67).
		StructGuiOptCfg options = GuiConfig.getGuiOptions();
		options.setNetworkOptions(options.getConnectDetectInterval(), options.getHeartBeatMaxMiss(), StandInConsole.udpPort);
		click(button(dlg, "DLG_CONNECT_CLUSTER_BTN_SEARCH_CLUSTER"));
		JList<?> list = all(dlg, JList.class).get(0);
		while (list.getModel().getSize() == 0)
			Thread.sleep(100);
		assertEquals("found  [found1 , found2]", list.getModel().getElementAt(0).toString());

		click(button(dlg, "BTN_OK"));
		DlgLogonServer logon = waitForWindow(DlgLogonServer.class);
		click(button(logon, "BTN_CANCEL"));
		InterfaceClusterView view = ViewFlatPanel.instance().getClusterView();
		while (view.getServerUnit("found2") == null || !"found".equals(view.getClusterName()))
			Thread.sleep(100);
		assertTrue(view.getServerUnit("found1") != null);
		assertTrue(RoseSys.getServer("found1").isOnline());
	}
}
