package editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

import util.RoseString;

/**
 * Editor of the mount-point column of the volume resource (PanelVolumeResource). An editable
 * combo box: any path can be typed, and the list offers the usual choices. On Windows (os 0) the
 * list is an empty entry followed by the drive letters D: to Z:; on other systems it starts with
 * the empty entry only. initMountPoint resets the list to these choices, and addMountPoint adds a
 * stored mount point to it once.
 */
public class EditorVolumeMountPointTable extends DefaultCellEditor
{
	private static final long serialVersionUID = 1L;

	/** First and last drive letter offered on Windows */
	private static final char FIRST_DRIVE = 'D';
	private static final char LAST_DRIVE = 'Z';

	private final int os;

	private final DefaultComboBoxModel<String> listModel = new DefaultComboBoxModel<String>();

	public EditorVolumeMountPointTable(int os)
	{
		super(new JComboBox<String>());
		this.os = os;
		JComboBox<String> cbMountPoint = getComboBox();
		cbMountPoint.setModel(listModel);
		cbMountPoint.setEditable(true);
		cbMountPoint.setBorder(new LineBorder(Color.black));
		cbMountPoint.setPreferredSize(new Dimension(6, 22));
		setClickCountToStart(1);
		initMountPoint();
	}

	@SuppressWarnings("unchecked")
	private JComboBox<String> getComboBox()
	{
		return (JComboBox<String>) getComponent();
	}

	/**
	 * Resets the list to the default choices, dropping mount points added before.
	 */
	public void initMountPoint()
	{
		listModel.removeAllElements();
		listModel.addElement("");
		if (os == 0)
		{
			for (char c = FIRST_DRIVE; c <= LAST_DRIVE; c++)
			{
				listModel.addElement(c + ":");
			}
		}
	}

	/**
	 * Adds mountPoint to the list unless it is empty or already there (on Windows the case of a
	 * drive letter does not matter).
	 */
	public void addMountPoint(String mountPoint)
	{
		if (RoseString.IsNull(mountPoint))
		{
			return;
		}
		String point = mountPoint.trim();
		if (point.isEmpty() || indexOf(point) >= 0)
		{
			return;
		}
		listModel.addElement(point);
	}

	/**
	 * The choices now offered, in list order.
	 */
	public Vector<String> getMountPointList()
	{
		Vector<String> list = new Vector<String>();
		for (int i = 0; i < listModel.getSize(); i++)
		{
			list.add(listModel.getElementAt(i));
		}
		return list;
	}

	private int indexOf(String point)
	{
		for (int i = 0; i < listModel.getSize(); i++)
		{
			String item = listModel.getElementAt(i);
			if (os == 0 ? item.equalsIgnoreCase(point) : item.equals(point))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column)
	{
		// The cell holds a RoseObject showing its tag_s; the combo edits the text. An editable
		// combo accepts a text that is not in the list.
		String text = value == null ? "" : value.toString().trim();
		JComboBox<String> cbMountPoint = getComboBox();
		int index = indexOf(text);
		cbMountPoint.setSelectedItem(index >= 0 ? listModel.getElementAt(index) : text);
		return cbMountPoint;
	}

	@Override
	public Object getCellEditorValue()
	{
		Object item = getComboBox().getSelectedItem();
		return item == null ? "" : item.toString().trim();
	}
}
