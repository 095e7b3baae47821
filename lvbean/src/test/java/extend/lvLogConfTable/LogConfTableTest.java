package extend.lvLogConfTable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.junit.Test;

import lvStruct.LvStructEventDllMsgSupportable;

/**
 * The "select all" check boxes in the header of the log configuration table: a press on a
 * channel's box checks that channel in every row, a second press clears it, and the header box
 * shows whether all rows are checked; with a channel hidden the later columns still toggle their
 * own channel.
 */
public class LogConfTableTest
{
	private LogConfTable confTable;
	private LogConfTableObject[] rows;

	/** Mail and SNMP supported, SMS hidden: Log Id, Log Info, Mail, SNMP, Priority, User Defined Info. */
	private void build()
	{
		confTable = new LogConfTable();
		confTable.initialize(new LvStructEventDllMsgSupportable()
		{
			public boolean isSupportMail()
			{
				return true;
			}

			public boolean isSupportSMS()
			{
				return false;
			}

			public boolean isSupportSNMP()
			{
				return true;
			}
		});
		confTable.setColumnWidth();
		rows = new LogConfTableObject[] { new LogConfTableObject(1, "one"), new LogConfTableObject(2, "two") };
		rows[0].setSendSNMP(true);
		DefaultTableModel model = (DefaultTableModel) confTable.getTable().getModel();
		for (LogConfTableObject row : rows)
		{
			model.addRow(new Object[] { row });
		}
		// the widths a laid-out table has
		TableColumnModel cm = confTable.getTable().getColumnModel();
		for (int i = 0; i < cm.getColumnCount(); i++)
		{
			cm.getColumn(i).setWidth(cm.getColumn(i).getPreferredWidth());
		}
	}

	/** Presses the header's check box of the view column (3 to 13 pixels left of its centre; SNMP 10 to 20). */
	private void pressHeaderBox(int column, int boxLeft)
	{
		JTable table = confTable.getTable();
		JTableHeader header = table.getTableHeader();
		int x = header.getHeaderRect(column).x + table.getColumnModel().getColumn(column).getWidth() / 2 - boxLeft + 5;
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, 10, 1, false));
	}

	/** Presses the check box in the middle of a body cell. */
	private void pressCellBox(int row, int column)
	{
		JTable table = confTable.getTable();
		Rectangle cell = table.getCellRect(row, column, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, cell.x + cell.width / 2,
				cell.y + cell.height / 2, 1, false));
	}

	private boolean headerChecked(int column)
	{
		JTable table = confTable.getTable();
		Object cell = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table,
				table.getColumnModel().getColumn(column).getHeaderValue(), false, false, -1, column);
		return ((LogConfigTableHeaderRender.HeaderCell) cell).selected;
	}

	@Test(timeout = 30000)
	public void headerBoxesCheckAndClearTheirChannelInEveryRow() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			build();
			assertFalse(headerChecked(3));

			// SNMP is view column 3 while SMS is hidden
			pressHeaderBox(3, 20);
			for (LogConfTableObject row : rows)
			{
				assertTrue(row.isSendSNMP());
				assertFalse(row.isSendSMS());
			}
			assertTrue(headerChecked(3));

			pressHeaderBox(3, 20);
			for (LogConfTableObject row : rows)
			{
				assertFalse(row.isSendSNMP());
			}
			assertFalse(headerChecked(3));

			pressHeaderBox(2, 13);
			for (LogConfTableObject row : rows)
			{
				assertTrue(row.isSendMail());
				assertFalse(row.isSendSNMP());
			}
			assertTrue(headerChecked(2));

			// a press on the header beside the box changes nothing
			pressHeaderBox(2, -20);
			assertTrue(rows[0].isSendMail() && rows[1].isSendMail());
		});
	}

	@Test(timeout = 30000)
	public void classifyBoxChecksThenClearsItsShownEntries() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			build();
			LogConfTableObject group = new LogConfTableObject("group");
			LogConfTableObject shown = new LogConfTableObject(3, "three");
			LogConfTableObject hidden = new LogConfTableObject(4, "four");
			hidden.setDisplay(false);
			group.addChild(shown);
			group.addChild(hidden);
			((DefaultTableModel) confTable.getTable().getModel()).addRow(new Object[] { group });

			pressCellBox(2, 2);
			assertTrue(shown.isSendMail());
			pressCellBox(2, 2);
			assertFalse(shown.isSendMail());
			assertFalse(hidden.isSendMail());
		});
	}
}
