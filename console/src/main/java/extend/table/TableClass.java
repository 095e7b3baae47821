/*
 * A JTable with automatic column resizing turned off. When a column arrives with no header value,
 * it is labelled with the model's column name and sized to fit that text. getTableModel hands back
 * the installed model as a TableModelClass.
 */
package extend.table;

import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TableClass extends BasicTable{

	private static final long serialVersionUID = 1L;

	public TableClass() {
		this(null);
	}

	public TableClass(TableModel dm) {
		super(dm);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	public void addColumn(TableColumn aColumn) {
		if (aColumn.getHeaderValue() == null) {
			JTableHeader header = getTableHeader();
			FontMetrics fm = null;
			if (header != null) {
				Font f = header.getFont();
				fm = header.getFontMetrics(f);
			}
			int modelColumn = aColumn.getModelIndex();
			String columnName = getModel().getColumnName(modelColumn);
			aColumn.setHeaderValue(columnName);
			if (fm != null) {
				// Width is the header text width plus 10 pixels plus the column margin: a 40-pixel
				// name with margin 1 gives 51. With no table header there are no font metrics, so
				// only the label is set.
				aColumn.setPreferredWidth(fm.stringWidth(columnName) + 10
						+ getColumnModel().getColumnMargin());
				aColumn.setWidth(fm.stringWidth(columnName) + 10
						+ getColumnModel().getColumnMargin());
			}
		}
		// Update the view
		getColumnModel().addColumn(aColumn);
	}

	/**
	 * The cast throws ClassCastException when another model type is installed.
	 */
	public TableModelClass getTableModel() {
		return (TableModelClass) super.getModel();
	}
	
}
