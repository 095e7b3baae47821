package editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

import struct.disk.StructDiskInfo;
import struct.disk.StructDynamicDiskInfo;

import util.RoseObject;
import util.RoseTools;

/**
 * Editor of a disk cell in the disk-relations table (DlgChangeDiskRelations). The combo box is
 * refilled each time editing starts with the disks of the row's server, taken from the
 * StructDynamicDiskInfo in column 0's tag_o, as "diskN(ID)" strings, the format the dialog's OK
 * button cuts at "(".
 */
public class EditorChangeDiskRelations extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	public EditorChangeDiskRelations()
	{
		super(new JComboBox<String>());
		JComboBox<?> cbDisk = (JComboBox<?>) getComponent();
		cbDisk.setBorder(new LineBorder(Color.black));
		cbDisk.setPreferredSize(new Dimension(6, 22));
		cbDisk.setEditable(false);
		setClickCountToStart(1);
	}

	/**
	 * The cell texts of the disks of one server, e.g. "disk1(0a1b...)", in the server's disk
	 * order. An empty list when diskInfo is null.
	 */
	public static Vector<String> getDiskItems(StructDynamicDiskInfo diskInfo)
	{
		Vector<String> items = new Vector<String>();
		if (diskInfo == null)
		{
			return items;
		}
		Vector<Byte> noList = diskInfo.getDiskNoList();
		for (int i = 0; i < noList.size(); i++)
		{
			byte no = noList.get(i).byteValue();
			String id = StructDiskInfo.DiskIdToString(diskInfo.getDiskIdByNo(no));
			items.add("disk" + RoseTools.byteToUByte(no) + "(" + id + ")");
		}
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column)
	{
		JComboBox<String> cbDisk = (JComboBox<String>) getComponent();
		cbDisk.removeAllItems();
		Object server = table.getValueAt(row, 0);
		StructDynamicDiskInfo diskInfo = null;
		if (server instanceof RoseObject && ((RoseObject) server).tag_o instanceof StructDynamicDiskInfo)
		{
			diskInfo = (StructDynamicDiskInfo) ((RoseObject) server).tag_o;
		}
		Vector<String> items = getDiskItems(diskInfo);
		String current = value == null ? null : value.toString();
		// The cell's own text stays choosable even if the disk is gone from the server's list.
		if (current != null && !current.isEmpty() && !items.contains(current))
		{
			items.add(0, current);
		}
		for (String item : items)
		{
			cbDisk.addItem(item);
		}
		if (current != null && items.contains(current))
		{
			cbDisk.setSelectedItem(current);
		}
		else if (cbDisk.getItemCount() > 0)
		{
			cbDisk.setSelectedIndex(0);
		}
		return cbDisk;
	}

	@Override
	public Object getCellEditorValue()
	{
		return ((JComboBox<?>) getComponent()).getSelectedItem();
	}
}
