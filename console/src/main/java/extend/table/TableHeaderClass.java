package extend.table;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header used by the tree-table pane (ScrollPaneTableTreeClass), which has no JTable of
 * its own. Columns cannot be dragged to a new order; a double click on a column border fits the
 * column when the header belongs to a table.
 */
public class TableHeaderClass extends JTableHeader
{
	private static final long serialVersionUID = 1L;

	public TableHeaderClass(TableColumnModel cm)
	{
		super(cm);
		setReorderingAllowed(false);
		setResizingAllowed(true);
		addMouseListener(new TableHeaderMouseListener()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Fitting needs the cells of a table; a bare header has none.
				if (getTable() != null)
				{
					super.mouseClicked(e);
				}
			}
		});
	}
}
