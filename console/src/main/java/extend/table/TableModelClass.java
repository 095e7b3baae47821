/*
 * A DefaultTableModel whose editability is set per column rather than per cell. Every cell is
 * read-only until its column is registered through setCellEditable.
 */
package extend.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class TableModelClass extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Distinct indices of the editable columns; the Vector starts at capacity 0 and grows by one.
	 */
	private Vector<Integer> editableColumn = new Vector<Integer>(0, 1);

	public TableModelClass() {
		super();
	}

	public TableModelClass(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public TableModelClass(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public TableModelClass(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public TableModelClass(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public TableModelClass(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	/**
	 * The row is ignored. The column is appended only if it is not already listed, so repeated
	 * calls keep a single entry; setCellEditable(3, 2) makes isCellEditable(0, 2) true.
	 */
	public void setCellEditable(int row, int column) {
		Integer edit;
		int i = 0;
		int cols = editableColumn.size();
		for (i = 0; i < cols; i++) {
			edit = (Integer) editableColumn.elementAt(i);
			if (edit.intValue() == column) {
				break;
			}
		}
		if (i == cols) {
			editableColumn.addElement(new Integer(column));
		}
	}

	public boolean isCellEditable(int row, int column) {
		Integer col;
		int size = editableColumn.size();
		for (int i = 0; i < size; i++) {
			col = (Integer) editableColumn.elementAt(i);
			if (col.intValue() == column) {
				return true;
			}
		}
		return false;
	}

}
