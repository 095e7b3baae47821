package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import mode.ModelVolumeMountPointTable;

import org.junit.After;
import org.junit.Test;

import editor.EditorVolumeMountPointTable;

/**
 * The mount-point editor of the volume resource: the list it offers and what it writes back.
 */
public class PanelVolumeResourceMountPointTest
{
	private JDialog owner = new JDialog();

	@After
	public void tearDown()
	{
		owner.dispose();
	}

	private static JTable findMountPointTable(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTable && ((JTable) child).getModel() instanceof ModelVolumeMountPointTable)
			{
				return (JTable) child;
			}
			if (child instanceof Container)
			{
				JTable t = findMountPointTable((Container) child);
				if (t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	private static JComboBox<?> startEditing(JTable table, int row)
	{
		assertTrue(table.editCellAt(row, 1));
		return (JComboBox<?>) table.getEditorComponent();
	}

	@Test
	public void windowsOffersDriveLettersAndWritesTheChoiceBack()
	{
		PanelVolumeResource pnl = new PanelVolumeResource(owner, 0, 1);
		pnl.initMountPointList("", 2);
		JTable table = findMountPointTable(pnl);
		assertEquals(2, table.getRowCount());

		JComboBox<?> cb = startEditing(table, 0);
		assertTrue(cb.isEditable());
		assertEquals(24, cb.getItemCount());
		assertEquals("", cb.getItemAt(0));
		assertEquals("D:", cb.getItemAt(1));
		assertEquals("Z:", cb.getItemAt(23));
		cb.setSelectedItem("E:");
		if (table.isEditing())
		{
			table.getCellEditor().stopCellEditing();
		}
		assertEquals("E:", pnl.getMountPointList().get(0).getMountPointName());
		assertEquals("", pnl.getMountPointList().get(1).getMountPointName());
	}

	@Test
	public void aTypedPathIsKeptAndStoredPointsAreAddedOnce()
	{
		PanelVolumeResource pnl = new PanelVolumeResource(owner, 16, 1);
		pnl.initMountPointList("/dev/sdb", 0);
		JTable table = findMountPointTable(pnl);
		JComboBox<?> cb = startEditing(table, 0);
		assertEquals(1, cb.getItemCount());
		cb.getEditor().setItem(" /mnt/data ");
		table.getCellEditor().stopCellEditing();
		assertEquals("/mnt/data", pnl.getMountPointList().get(0).getMountPointName());

		EditorVolumeMountPointTable linux = new EditorVolumeMountPointTable(16);
		linux.addMountPoint("/mnt/data");
		linux.addMountPoint("/mnt/data");
		linux.addMountPoint(" ");
		assertEquals(Arrays.asList("", "/mnt/data"), linux.getMountPointList());
		linux.initMountPoint();
		assertEquals(Arrays.asList(""), linux.getMountPointList());

		EditorVolumeMountPointTable windows = new EditorVolumeMountPointTable(0);
		windows.addMountPoint("e:");
		windows.addMountPoint("C:\\mount\\data");
		assertEquals(25, windows.getMountPointList().size());
		assertEquals("C:\\mount\\data", windows.getMountPointList().get(24));
	}
}
