package dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.Test;

import socket.SocketInputStream;
import struct.disk.StructDynamicDiskInfo;
import util.RoseObject;

/**
 * The disk-relations dialog: only the disk cells of active servers can be edited, with the
 * server's own disks.
 */
public class DlgChangeDiskRelationsTest
{
	/** A dynamic disk list with the given disk numbers; disk n has an id of bytes n. */
	private static StructDynamicDiskInfo disks(int... numbers) throws Exception
	{
		int n = numbers.length;
		byte[] bytes = new byte[4 + 8 + 16 * n];
		bytes[0] = (byte) n;
		for (int i = 0; i < n; i++)
		{
			bytes[4 + i] = (byte) numbers[i];
			for (int j = 0; j < 16; j++)
			{
				bytes[12 + 16 * i + j] = (byte) numbers[i];
			}
		}
		StructDynamicDiskInfo info = new StructDynamicDiskInfo();
		info.readObject(new SocketInputStream(new ByteArrayInputStream(bytes)), 0);
		return info;
	}

	private static JTable findTable(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTable)
			{
				return (JTable) child;
			}
			if (child instanceof Container)
			{
				JTable t = findTable((Container) child);
				if (t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	@Test(timeout = 30000)
	public void onlyActiveServersDisksCanBeChanged() throws Exception
	{
		final DefaultTableModel selected = new DefaultTableModel(new Object[] { "server", "disks" }, 0);
		RoseObject active = new RoseObject("node1", 1);
		active.tag_o = disks(1, 2);
		selected.addRow(new Object[] { active, new RoseObject(new Vector<Object>(), 0, "disk1;disk2", true) });
		RoseObject passive = new RoseObject("node2", 2);
		passive.tag_o = disks(3, 4);
		selected.addRow(new Object[] { passive, new RoseObject(new Vector<Object>(), 0, "disk3;disk4", false) });

		final JFrame owner = new JFrame();
		owner.setSize(800, 600);
		Thread showing = new Thread(new Runnable()
		{
			public void run()
			{
				new DlgChangeDiskRelations(owner, selected);
			}
		});
		showing.start();

		DlgChangeDiskRelations dlg = null;
		while (dlg == null)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof DlgChangeDiskRelations && w.isShowing())
				{
					dlg = (DlgChangeDiskRelations) w;
				}
			}
			Thread.sleep(50);
		}
		final JTable table = findTable(dlg);
		assertNotNull(table);
		final AtomicReference<Object> edited = new AtomicReference<Object>();
		final DlgChangeDiskRelations shown = dlg;
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				TableModel model = table.getModel();
				// The inactive server is moved to the top.
				assertEquals("node2", model.getValueAt(0, 0).toString());
				assertFalse(model.isCellEditable(0, 1));
				assertFalse(model.isCellEditable(1, 0));
				assertTrue(model.isCellEditable(1, 1));
				assertTrue(model.isCellEditable(1, 2));

				assertTrue(table.editCellAt(1, 1));
				JComboBox<?> cb = (JComboBox<?>) table.getEditorComponent();
				assertEquals(2, cb.getItemCount());
				assertEquals("disk1(01010101010101010101010101010101)", cb.getItemAt(0));
				cb.setSelectedIndex(1);
				if (table.isEditing())
				{
					table.getCellEditor().stopCellEditing();
				}
				edited.set(model.getValueAt(1, 1));
				shown.closeDialog();
			}
		});
		showing.join(10000);
		owner.dispose();
		assertEquals("disk2(02020202020202020202020202020202)", edited.get());
	}

	/** Adds a server row: its disks, and the "diskN;..." list of the relation. */
	private static void addServer(DefaultTableModel selected, String name, int id, String list, boolean active, int... disks) throws Exception
	{
		RoseObject server = new RoseObject(name, id);
		server.tag_o = disks(disks);
		selected.addRow(new Object[] { server, new RoseObject(new Vector<Object>(), 0, list, active) });
	}

	@Test(timeout = 30000)
	public void okKeepsEachServersDisksWithTwoInactiveServers() throws Exception
	{
		final DefaultTableModel selected = new DefaultTableModel(new Object[] { "server", "disks" }, 0);
		addServer(selected, "node1", 1, "disk1;disk2", true, 1, 2);
		addServer(selected, "node2", 2, "disk3;disk4", false, 3, 4);
		addServer(selected, "node3", 3, "disk5;disk6", false, 5, 6);

		final JFrame owner = new JFrame();
		Thread showing = new Thread(() -> new DlgChangeDiskRelations(owner, selected));
		showing.start();
		DlgChangeDiskRelations dlg = null;
		while (dlg == null)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof DlgChangeDiskRelations && w.isShowing())
					dlg = (DlgChangeDiskRelations) w;
			}
			Thread.sleep(50);
		}
		final DlgChangeDiskRelations shown = dlg;
		SwingUtilities.invokeAndWait(() -> findOk(shown).doClick());
		showing.join(10000);
		boolean open = shown.isDisplayable();
		shown.dispose();
		owner.dispose();
		assertFalse(open);
		assertEquals("disk1;disk2", ((RoseObject) selected.getValueAt(0, 1)).tag_s);
		assertEquals("disk3;disk4", ((RoseObject) selected.getValueAt(1, 1)).tag_s);
		assertEquals("disk5;disk6", ((RoseObject) selected.getValueAt(2, 1)).tag_s);
	}

	/** The OK button: the one with mnemonic O. */
	private static JButton findOk(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JButton && ((JButton) child).getMnemonic() == 'O')
				return (JButton) child;
			JButton found = child instanceof Container ? findOk((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
