package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import client.ClientCmdId;
import language.GuiLanguageTools;
import stubs.StandInConsole;

/**
 * Job 78: a node's licence notice, after logon, that it uses the licence centre but has neither
 * reached it nor got a licence from it opens the licence-centre window with one line for each; a
 * later notice that both hold clears the lines and hides the window.
 */
public class GuiLicCenterStateTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void showsTheMissingConditionsAndHidesWhenTheyHold() throws Exception
	{
		StandInConsole.startStandIn("lics", "name = lic1\nhostSign = 6150\naddress = 127.0.0.150\nuser.admin = admin, administrator\nlicenseCenterState = 0\n");
		StandInConsole.startConsole();

		// the node set to use a licence centre sends the notice after logon
		StandInConsole.logOn("lic1", "admin", "admin");
		final GuiLicCenterState state = StandInConsole.waitForWindow(GuiLicCenterState.class);
		final JTable table = StandInConsole.all(state.getContentPane(), JTable.class).get(0);
		final Object[][] rows = new Object[2][];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++)
				rows[i] = new Object[] { table.getRowCount(), table.getValueAt(i, 0).toString(), table.getModel().getValueAt(i, 2) };
		});
		assertEquals(2, rows[0][0]);
		assertEquals("lic1", rows[0][1]);
		assertEquals(GuiLanguageTools.getResource("DISCONNECT_LICENSE_CENTER"), rows[0][2]);
		assertEquals(GuiLanguageTools.getResource("MSG_FAILD_TO_GET_LIC_FROM_CENTER"), rows[1][2]);

		StandInConsole.broadcast(ClientCmdId.BCAST_CLI_CMD_NOTIFY_LICENSE, StandInConsole.centerLicense("lic1", 3));
		while (state.isShowing())
			Thread.sleep(100);
		final int[] count = new int[1];
		SwingUtilities.invokeAndWait(() -> count[0] = table.getRowCount());
		assertEquals(0, count[0]);
		assertFalse(state.isVisible());
	}
}
