package dlg.serverproperties;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import extend.lvLogConfTable.LogConfTable;
import extend.lvLogConfTable.LogConfTableObject;
import gui.GuiMain;
import stubs.StandInConsole;

/**
 * Job 25, the Log tab of Server Property: a notification flag checked in the node's event table is
 * committed to the node, which reports the change as an event message in the online log pane.
 */
public class TabPanelLogTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/** The row of the log entry with this id. */
	private static int row(JTable table, int logId)
	{
		for (int row = 0; row < table.getRowCount(); row++)
		{
			LogConfTableObject obj = (LogConfTableObject) table.getValueAt(row, 0);
			if (!obj.isClassifyNode() && obj.getLogId() == logId)
				return row;
		}
		throw new AssertionError("no row for log " + logId);
	}

	private static JTable open(final TabPanelLog tab, final int serverId) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> assertTrue(tab.initialize(serverId)));
		return StandInConsole.all(tab, JTable.class).get(0);
	}

	@Test(timeout = 120000)
	public void checkedSmsFlagIsCommittedToTheNode() throws Exception
	{
		StandInConsole.startStandIn("logs", "name = logc1\nhostSign = 6301\naddress = 127.0.0.63\nuser.admin = admin, administrator\n");
		GuiMain gui = StandInConsole.startConsole();
		final int serverId = StandInConsole.logOn("logc1", "admin", "admin");

		final TabPanelLog tab = new TabPanelLog();
		final JTable table = open(tab, serverId);
		SwingUtilities.invokeAndWait(() -> {
			int row = row(table, 100);
			LogConfTableObject obj = (LogConfTableObject) table.getValueAt(row, 0);
			assertFalse(obj.isSendSMS());
			// a press on the SMS check box in the middle of the cell
			Rectangle r = table.getCellRect(row, LogConfTable.COLUMN_SMS, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
					r.x + r.width / 2, r.y + r.height / 2, 1, false));
			assertTrue(obj.isSendSMS());
			assertTrue(tab.checkDataValid());
			assertTrue(tab.commit());
		});

		final JTable again = open(new TabPanelLog(), serverId);
		SwingUtilities.invokeAndWait(() -> assertTrue(((LogConfTableObject) again.getValueAt(row(again, 100), 0)).isSendSMS()));

		final JTable pane = StandInConsole.all(gui.getOnlineLogPnl().getPanel(), JTable.class).get(0);
		final boolean[] reported = { false };
		while (!reported[0])
		{
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (int row = 0; row < pane.getRowCount(); row++)
					reported[0] |= "logc1".equals(pane.getValueAt(row, 2))
							&& String.valueOf(pane.getValueAt(row, 3)).contains("event notification settings changed");
			});
		}
	}
}
