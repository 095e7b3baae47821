package dlg;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import client.ClientSession;
import language.LogLanguageTools;
import stubs.StandInConsole;
import sys.RoseSys;
import util.RoseString;

/**
 * Job 20: Show log lists the records the node holds, newest first, and F5 fetches them again.
 */
public class DlgLogViewTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** Waits until some row's message contains the text; returns that row. */
	private static int waitForRow(final JTable table, final String text) throws Exception
	{
		final int[] found = { -1 };
		while (found[0] < 0)
		{
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (int row = 0; row < table.getRowCount() && found[0] < 0; row++)
					if (String.valueOf(table.getValueAt(row, 3)).contains(text))
						found[0] = row;
			});
		}
		return found[0];
	}

	@Test(timeout = 120000)
	public void showsTheNodesRecordsAndRefreshesOnF5() throws Exception
	{
		StandInConsole.startStandIn("logs", "name = logv1\nhostSign = 6201\naddress = 127.0.0.62\nuser.admin = admin, administrator\n");
		StandInConsole.startConsole();
		ClientSession session = RoseSys.getServer("logv1");
		// the node's log texts become the console's
		while (RoseString.IsNull(LogLanguageTools.getResource("LOGMSG_100")))
			Thread.sleep(100);
		assertEquals("Cluster %1 created", LogLanguageTools.getResource("LOGMSG_100"));

		final int id = session.getID();
		SwingUtilities.invokeLater(() -> {
			// as ViewServerData.showServerLog opens it
			DlgLogView dlg = DlgLogView.getInstance(id);
			dlg.setVisible(true);
			dlg.initialize();
		});
		while (DlgLogView.getExistInstance(id) == null)
			Thread.sleep(100);
		final DlgLogView dlg = DlgLogView.getExistInstance(id);
		JTable table = StandInConsole.all(dlg.getContentPane(), JTable.class).get(0);
		waitForRow(table, "console connected from");

		StandInConsole.logOn("logv1", "admin", "admin");
		SwingUtilities.invokeLater(() -> dlg.respondKeyboardEvent(KeyEvent.KEY_PRESSED, KeyEvent.VK_F5, ' ', dlg));
		assertEquals(0, waitForRow(table, "admin logged on"));
	}
}
