package extend.lvLogConfTable;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the log configuration table. Each row holds its LogConfTableObject in column 0, and
 * every column of the row returns that object; the renderer picks the field of the column.
 * Priority and user defined info of log entries are editable.
 */
public class LogConfTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	//number of notification columns left out
	private int jumpCount = 0;

	public LogConfTableModel()
	{
		super();
	}

	/**
	 * @param jumpCount number of notification columns (Mail, SMS, SNMP) left out of the table, 0 to 3
	 */
	public void setJumpCount(int jumpCount)
	{
		this.jumpCount = jumpCount;
	}

	/**
	 * Maps a table column to its LogConfTable.COLUMN_* index for the columns after the
	 * notification columns (priority, user defined info). Other columns are returned as they are.
	 */
	static int getLogicalColumn(int column, int jump)
	{
		if(column >= LogConfTable.COLUMN_PRIORITY - jump)
		{
			return column + jump;
		}
		return column;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return super.getValueAt(row, 0);
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		Object obj = getValueAt(row, column);
		if(!(obj instanceof LogConfTableObject) || ((LogConfTableObject)obj).isClassifyNode()) return false;
		int logical = getLogicalColumn(column, jumpCount);
		return logical == LogConfTable.COLUMN_PRIORITY || logical == LogConfTable.COLUMN_USERDEFINE_LOG;
	}

	/**
	 * Column 0 takes the row object. The priority column takes an integer (or its text), and the
	 * user defined info column takes a text; both are stored in the row object.
	 */
	@Override
	public void setValueAt(Object value, int row, int column)
	{
		if(column == 0)
		{
			super.setValueAt(value, row, column);
			return;
		}
		Object obj = getValueAt(row, column);
		if(!(obj instanceof LogConfTableObject)) return;
		LogConfTableObject conf = (LogConfTableObject)obj;

		int logical = getLogicalColumn(column, jumpCount);
		if(logical == LogConfTable.COLUMN_PRIORITY)
		{
			try
			{
				conf.setPriority(Integer.parseInt(String.valueOf(value).trim()));
			}
			catch (NumberFormatException e)
			{
				return;
			}
		}
		else if(logical == LogConfTable.COLUMN_USERDEFINE_LOG)
		{
			conf.setUserDefineInfo(value == null ? "" : value.toString());
		}
		else
		{
			return;
		}
		fireTableCellUpdated(row, column);
	}
}
