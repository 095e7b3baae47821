package mode;

import javax.swing.table.DefaultTableModel;

import util.RoseObject;

/**
 * Model of the disk-relations table (DlgChangeDiskRelations). Column 0 holds the server as a
 * RoseObject whose tag_b marks an active server; the other columns hold "diskN(ID)" strings.
 * Only the disk cells of active servers can be edited; the server column and inactive servers
 * are read-only.
 */
public class ModelDynamicDiskGroupTable extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	public ModelDynamicDiskGroupTable()
	{
		super();
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		if (column <= 0 || row < 0 || row >= getRowCount())
		{
			return false;
		}
		Object server = getValueAt(row, 0);
		return (server instanceof RoseObject) && ((RoseObject) server).tag_b;
	}
}
