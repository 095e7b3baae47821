package wizard.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.rose.swing.RTextField2;

import dlg.hbt.DlgCreateHeartBeat;
import dlg.server.DlgConnectCluster;
import gui.GuiMain;
import panel.PanelClusterServerList;
import struct.cluster.StructClusterInfo;
import stubs.StandInConsole;
import view.ViewFlatPanel;
import wizard.application.DlgApplicationWizard;

/**
 * Job 9: Create Cluster, from the Connect Cluster box a console without a cluster opens with,
 * through the wizard's steps (name; the two servers its search finds, past the licence check; two
 * heartbeats) to the cluster on both nodes, the view and the title (jobs 75, 79), and then the
 * application wizard.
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

	@Test(timeout = 120000)
	public void createsTheClusterOnBothNodesAndHandsOverToTheApplicationWizard() throws Exception
	{
		StandInConsole.startStandIn(null, StandInConsole.node("wiz1", 8101, "127.0.0.81", "127.8.1.1"), StandInConsole.node("wiz2", 8102, "127.0.0.82", "127.8.1.2"));
		GuiMain gui = StandInConsole.startConsole();

		click(button(waitForWindow(DlgConnectCluster.class), "DLG_CONNECT_CLUSTER_BTN_CREATE_CLUSTER"));
		DlgClusterWizard wizard = waitForWindow(DlgClusterWizard.class);
		next(wizard, 1);
		SwingUtilities.invokeAndWait(() -> all(wizard.getStepPanel(1), RTextField2.class).get(0).setText("wiz"));
		next(wizard, 2);

		// Both nodes are found by the search; they are chosen, then logged on past the licence check.
		PanelClusterServer servers = (PanelClusterServer) wizard.getStepPanel(2);
		PanelClusterServerList found = all(servers, PanelClusterServerList.class).get(0);
		while (found.getServerCount() < 2)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			all(found, JList.class).get(0).setSelectionInterval(0, 1);
			for (JButton b : all(servers, JButton.class))
				if (b.getText().endsWith(">>"))
					b.doClick();
		});
		StandInConsole.logOn("wiz1", "admin", "admin");
		StandInConsole.logOn("wiz2", "admin", "admin");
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
		waitForWindow(DlgApplicationWizard.class);
		assertFalse(wizard.isDisplayable());

		for (String n : new String[] { "wiz1", "wiz2" })
		{
			StructClusterInfo held = StandInConsole.clusterInfo(n);
			assertEquals("wiz", held.getClusterName());
			assertEquals(2, held.getClusterNodeCount());
			assertEquals(2, StandInConsole.heartbeats(n).size());
		}
		assertEquals(2, ViewFlatPanel.instance().getClusterView().getAllServerUnit().size());
		assertTrue(gui.getTitle(), gui.getTitle().contains("[wiz]"));
	}

	/** Servers of two OS types, both logged on before Next, are refused (a console of its own: main). */
	@Test(timeout = 120000)
	public void loggedOnServersOfTwoOsTypesAreRefused() throws Exception
	{
		StandInConsole.java(60, DlgClusterWizardTest.class.getName());
	}

	/** The wizard is given a Windows and a Linux server, both logged on: Next says so and stays. */
	public static void main(String[] args) throws Exception
	{
		StandInConsole.startStandIn(null, StandInConsole.node("os1", 8111, "127.0.0.83", "127.8.1.3"),
				StandInConsole.node("os2", 8112, "127.0.0.84", "127.8.1.4") + "os = linux\n");
		StandInConsole.startConsole();
		click(button(waitForWindow(DlgConnectCluster.class), "DLG_CONNECT_CLUSTER_BTN_CREATE_CLUSTER"));
		DlgClusterWizard wizard = waitForWindow(DlgClusterWizard.class);
		next(wizard, 1);
		SwingUtilities.invokeAndWait(() -> all(wizard.getStepPanel(1), RTextField2.class).get(0).setText("os"));
		next(wizard, 2);
		PanelClusterServer servers = (PanelClusterServer) wizard.getStepPanel(2);
		PanelClusterServerList found = all(servers, PanelClusterServerList.class).get(0);
		while (found.getServerCount() < 2)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			all(found, JList.class).get(0).setSelectionInterval(0, 1);
			for (JButton b : all(servers, JButton.class))
				if (b.getText().endsWith(">>"))
					b.doClick();
		});
		StandInConsole.logOn("os1", "admin", "admin");
		StandInConsole.logOn("os2", "admin", "admin");
		click(button(wizard, "BTN_NEXT"));
		String said = StandInConsole.answer(0);
		assertTrue(said, said.contains("(Linux)") && said.contains("(Windows)"));
		assertEquals(2, wizard.getCurrentStepIndex());
		System.exit(0);
	}

	private static void next(DlgClusterWizard wizard, int step) throws Exception
	{
		click(button(wizard, "BTN_NEXT"));
		while (wizard.getCurrentStepIndex() != step)
			Thread.sleep(100);
	}
}
