/*
 * Listens for mouse clicks on a table header. A double click on a column border, recognised by the
 * resize cursor showing, refits that column to its header and cell contents; any other click falls
 * through to the MouseAdapter default. adjustColumnPreferredWidths is public and static, so other
 * code can call it for any table and column.
 */
package extend.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class TableHeaderMouseListener extends MouseAdapter {

	public TableHeaderMouseListener() {
		super();

	}

	public void mouseClicked(MouseEvent e) {
		JTableHeader header = (JTableHeader) e.getSource();
		int type = header.getCursor().getType();
		if (type == Cursor.E_RESIZE_CURSOR || type == Cursor.W_RESIZE_CURSOR) {
			// double click on a column border fits the column to its content
			if (e.getClickCount() == 2) {
				// The point is moved 5 pixels left so a click on a border picks the column whose
				// right edge it is; a border at x=100 clicked at x=102 reads x=97. Outside every
				// column this yields -1, which the helper rejects.
				int col = header.getColumnModel().getColumnIndexAtX(e.getX() - 5);
				adjustColumnPreferredWidths(header.getTable(), col);
				e.consume();
			}
		} else {
			super.mouseClicked(e);
		}

	}

	/**
	 * The header renderer's preferred width is the starting size. Each row's rendered cell can
	 * only widen it, and 5 pixels of padding are added at the end.
	 */
	public static void adjustColumnPreferredWidths(JTable table, int col) {
		if (col < 0 || col >= table.getColumnCount()) {
			return;
		}
		TableColumnModel columnModel = table.getColumnModel();

		Object headerValue = table.getTableHeader().getColumnModel()
				.getColumn(col).getHeaderValue();
		Component c = table
				.getTableHeader()
				.getDefaultRenderer()
				.getTableCellRendererComponent(table, headerValue, false,
						false, -1, col);
		int rowCount = table.getRowCount();

		int maxwidth = c.getPreferredSize().width;

		for (int row = 0; row < rowCount; row++) {
			TableCellRenderer rend = table.getCellRenderer(row, col);
			Object value = table.getValueAt(row, col);
			Component comp = rend.getTableCellRendererComponent(table, value,
					false, false, row, col);
			maxwidth = Math.max(comp.getPreferredSize().width, maxwidth);
		}

		columnModel.getColumn(col).setPreferredWidth(maxwidth + 5);

	}
}
