package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.rose.swing.RTextField2;

import dlg.server.DlgCheckCode;
import gui.GuiConfig;
import gui.GuiMain;
import panel.PanelCheckCode;
import stubs.StandInConsole;

/**
 * Job 10: Delete Cluster, confirmed by retyping the check code, deletes the cluster on both nodes;
 * the view, the saved cluster and the title follow.
 */
public class DeleteClusterTest
{
	@Test(timeout = 120000)
	public void deletedClusterLeavesBothNodesTheViewAndTheTitle() throws Exception
	{
		StandInConsole.startStandIn("gone", StandInConsole.node("del1", 9301, "127.0.0.95", "127.9.3.1"),
				StandInConsole.node("del2", 9302, "127.0.0.96", "127.9.3.2"));
		GuiMain gui = StandInConsole.startConsole();
		StandInConsole.logOn("del1", "admin", "admin");
		StandInConsole.logOn("del2", "admin", "admin");
		StandInConsole.waitForView(2);
		assertTrue(gui.getTitle(), gui.getTitle().contains("[gone]"));

		StandInConsole.mouse((Component) ViewFlatPanel.instance().getClusterView(), MouseEvent.BUTTON3);
		StandInConsole.popupItem("VIEW_CLUSTER_POP_MENU_DELETE_CLUSTER");
		DlgCheckCode dlg = StandInConsole.waitForWindow(DlgCheckCode.class);
		PanelCheckCode check = all(dlg, PanelCheckCode.class).get(0);
		SwingUtilities.invokeAndWait(() -> all(check, RTextField2.class).get(0).setText(all(check, JLabel.class).get(1).getText()));
		click(button(dlg, "BTN_OK"));
		while (!GuiConfig.isNullCluster() || gui.getTitle().contains("[gone]"))
			Thread.sleep(100);

		assertFalse(StandInConsole.clusterInfo("del1").isServerInCluster());
		assertFalse(StandInConsole.clusterInfo("del2").isServerInCluster());
		assertEquals(0, ViewFlatPanel.instance().getClusterView().getAllServerUnit().size());
		assertEquals(-1, ViewFlatPanel.instance().getClusterView().getClusterId());
	}
}
