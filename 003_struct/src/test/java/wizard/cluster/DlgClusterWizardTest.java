package wizard.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.rose.swing.RTextField2;

import dlg.hbt.DlgCreateHeartBeat;
import dlg.server.DlgAddServer;
import dlg.server.DlgConnectCluster;
import extend.label.ActionLabel;
import gui.GuiMain;
import struct.cluster.StructClusterInfo;
import struct.hbt.StructHbtList;
import stubs.StandInConsole;
import sys.RoseSys;
import view.ViewFlatPanel;
import wizard.application.DlgApplicationWizard;

/**
 * Job 9: Create Cluster, from the Connect Cluster box a console without a cluster opens with,
 * through the wizard's steps (name; the two servers, added by address and then past the licence
 * check; two heartbeats) to the cluster on both nodes, the view and the title, and the
 * application wizard after it.
 */
public class DlgClusterWizardTest
{
	@After
	public void closeWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w != GuiMain.getInstance())
					w.dispose();
		});
	}

	static String node(String name, int sign, String address, String privateAddress)
	{
		return "name = " + name + "\nhostSign = " + sign + "\naddress = " + address + "\nuser.admin = admin, administrator\n"
				+ "nic.1 = Public, {P-" + name + "}, 00-0C-29-00-00-01, " + address + "/8\n"
				+ "nic.2 = Private, {Q-" + name + "}, 00-0C-29-00-00-02, " + privateAddress + "/24\n";
	}

	@Test(timeout = 120000)
	public void createsTheClusterOnBothNodesAndHandsOverToTheApplicationWizard() throws Exception
	{
		StandInConsole.startStandIn(null, node("wiz1", 8101, "127.0.0.81", "127.8.1.1"), node("wiz2", 8102, "127.0.0.82", "127.8.1.2"));
		GuiMain gui = StandInConsole.startConsole();
		String[][] nodes = { { "wiz1", "127.0.0.81", "" + StandInConsole.port("wiz1") },
				{ "wiz2", "127.0.0.82", "" + StandInConsole.port("wiz2") } };

		click(button(waitForWindow(DlgConnectCluster.class), "DLG_CONNECT_CLUSTER_BTN_CREATE_CLUSTER"));
		DlgClusterWizard wizard = waitForWindow(DlgClusterWizard.class);
		next(wizard, 1);
		SwingUtilities.invokeAndWait(() -> all(wizard.getStepPanel(1), RTextField2.class).get(0).setText("wiz"));
		next(wizard, 2);

		// The wizard forgets the servers outside the view; the user adds them by address.
		PanelClusterServer servers = (PanelClusterServer) wizard.getStepPanel(2);
		ActionLabel addServer = all(servers, ActionLabel.class).get(1);
		SwingUtilities.invokeLater(() -> addServer.doClick());
		DlgAddServer dlg = waitForWindow(DlgAddServer.class);
		List<RTextField2> fields = all(dlg, RTextField2.class);
		for (String[] n : nodes)
		{
			SwingUtilities.invokeAndWait(() -> {
				fields.get(0).setText(n[1]);
				fields.get(1).setText(n[2]);
			});
			int count = servers.getSelectServerCount();
			click(button(dlg, "BTN_ADD"));
			while (servers.getSelectServerCount() == count)
				Thread.sleep(100);
			StandInConsole.logOn(n[0], "admin", "admin");
		}
		click(button(dlg, "BTN_CANCEL"));
		next(wizard, 3);
		next(wizard, 4);
		for (int i = 0; i < 2; i++)
		{
			click(button(wizard.getStepPanel(4), "BTN_ADD"));
			DlgCreateHeartBeat hbt = waitForWindow(DlgCreateHeartBeat.class);
			click(button(hbt, "BTN_OK"));
			while (hbt.isDisplayable())
				Thread.sleep(100);
		}
		click(button(wizard, "BTN_FINISH"));
		DlgApplicationWizard app = waitForWindow(DlgApplicationWizard.class);
		assertTrue(!wizard.isDisplayable());
		SwingUtilities.invokeAndWait(() -> app.dispose());

		for (String[] n : nodes)
		{
			int id = RoseSys.getServer(n[0]).getID();
			StructClusterInfo held = (StructClusterInfo) RoseSys.execClientCmd(65569, null, id).getObject();
			assertEquals("wiz", held.getClusterName());
			assertEquals(2, held.getClusterNodeCount());
			assertEquals(2, ((StructHbtList) RoseSys.execClientCmd(258112, null, id).getObject()).getHbtCount());
		}
		assertEquals(2, ViewFlatPanel.instance().getClusterView().getAllServerUnit().size());
		assertTrue(gui.getTitle(), gui.getTitle().contains("[wiz]"));
	}

	private static void next(DlgClusterWizard wizard, int step) throws Exception
	{
		click(button(wizard, "BTN_NEXT"));
		while (wizard.getCurrentStepIndex() != step)
			Thread.sleep(100);
	}
}
