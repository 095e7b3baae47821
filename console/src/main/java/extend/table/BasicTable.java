package extend.table;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * The console's base table. It accepts a null model (JTable then creates an empty default
 * model), fixes the column order and installs TableHeaderMouseListener
 * so that a double click on a column border fits that column to its content.
 */
public class BasicTable extends JTable
{
	private static final long serialVersionUID = 1L;

	/** Default row height in pixels. */
	public static final int ROW_HEIGHT = 20;

	/**
	 * No field initializer on purpose: JTable's constructor already calls setTableHeader, which
	 * sets this field before the subclass fields would be initialised.
	 */
	private TableHeaderMouseListener headerListener;

	public BasicTable()
	{
		this(null);
	}

	public BasicTable(TableModel dm)
	{
		super(dm);
		initTable();
	}

	private void initTable()
	{
		setRowHeight(ROW_HEIGHT);
		setFillsViewportHeight(true);
		// A cell being edited is committed when the table loses focus to another component.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		installHeaderListener(getTableHeader());
	}

	/**
	 * The header may be replaced with setTableHeader, so the listener follows it.
	 */
	@Override
	public void setTableHeader(JTableHeader tableHeader)
	{
		JTableHeader old = getTableHeader();
		if (old != null && headerListener != null)
		{
			old.removeMouseListener(headerListener);
		}
		super.setTableHeader(tableHeader);
		installHeaderListener(tableHeader);
	}

	private void installHeaderListener(JTableHeader header)
	{
		if (header == null)
		{
			return;
		}
		if (headerListener == null)
		{
			headerListener = new TableHeaderMouseListener();
		}
		header.removeMouseListener(headerListener);
		header.addMouseListener(headerListener);
		header.setReorderingAllowed(false);
	}
}
