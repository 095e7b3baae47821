package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 77: the console's own log lines reach the online log pane of the main window, newest first,
 * keeping at most the configured number of lines.
 */
public class OnlineLogPaneTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void localLogLinesReachThePaneUpToTheLimit() throws Exception
	{
		StandInConsole.startStandIn("ologs", "name = olog1\nhostSign = 6101\naddress = 127.0.0.61\nuser.admin = admin, administrator\n");
		GuiMain gui = StandInConsole.startConsole();
		GuiConfig.setOnlineLogLimitItem(3);

		for (int i = 0; i < 4; i++)
			RoseSys.addInformationLog(true, 124, 0, new String[] { "dg" + i }, "server" + i, "test");

		final JTable table = StandInConsole.all(gui.getOnlineLogPnl().getPanel(), JTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(3, table.getRowCount());
			for (int row = 0; row < 3; row++)
			{
				assertEquals("server" + (3 - row), table.getValueAt(row, 2));
				assertTrue(table.getValueAt(row, 3).toString().length() > 0);
			}
		});
	}
}
