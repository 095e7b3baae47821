package wizard.diskGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import panel.PanelBasicDiskGroup;
import struct.disk.StructBasicDiskInfo;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskInfo;
import util.RoseObject;

/**
 * The basic/arbitral disk step: which disk choices pass its validation. The disk lists stand in
 * for the servers' answers to CLI_CMD_GET_ALL_DISK_LIST.
 */
public class PanelDiskGroupServerDiskSetTest
{
	private static final String ID_A = "0123456789abcdef0123456789abcdef";
	private static final String ID_B = "fedcba9876543210fedcba9876543210";
	private static final String ID_C = "00112233445566778899aabbccddeeff";

	private JDialog owner = new JDialog();

	@After
	public void tearDown()
	{
		owner.dispose();
	}

	private static StructBasicDiskInfo disk(int no, String id, String letters)
	{
		StructBasicDiskInfo disk = new StructBasicDiskInfo();
		disk.setDiskNumber((byte) no);
		disk.setDiskId(id);
		disk.setDriverLetterList(letters);
		return disk;
	}

	/** node1: Disk1 = A with partitions E and F, Disk2 = B; node2: Disk3 = B, Disk4 = A, Disk5 = C. */
	private static Vector<RoseObject> diskLists()
	{
		StructDiskInfo node1 = new StructDiskInfo();
		node1.getBasicDisk().setDiskInfoList(new Vector<StructBasicDiskInfo>(Arrays.asList(
				disk(1, ID_A, "EF"), disk(2, ID_B, ""))));
		StructDiskInfo node2 = new StructDiskInfo();
		node2.getBasicDisk().setDiskInfoList(new Vector<StructBasicDiskInfo>(Arrays.asList(
				disk(3, ID_B, ""), disk(4, ID_A, ""), disk(5, ID_C, ""))));
		return new Vector<RoseObject>(Arrays.asList(new RoseObject(node1, 1), new RoseObject(node2, 2)));
	}

	private static Vector<RoseObject> servers()
	{
		return new Vector<RoseObject>(Arrays.asList(new RoseObject("node1", 1), new RoseObject("node2", 2)));
	}

	private PanelDiskGroupServerDiskSet newStep(boolean arbitral)
	{
		PanelDiskGroupServerDiskSet step = new PanelDiskGroupServerDiskSet(owner, 0, false);
		step.setServerDiskInfoCache(diskLists());
		step.setForArbitral(arbitral);
		step.initServerDiskTable(servers());
		return step;
	}

	/** Chooses a disk in a row the way the user does: through the cell's combo box. */
	private static void choose(Container step, int row, int index)
	{
		JTable table = findTable(step);
		assertTrue(table.editCellAt(row, 1));
		((JComboBox<?>) table.getEditorComponent()).setSelectedIndex(index);
		if (table.isEditing())
		{
			table.getCellEditor().stopCellEditing();
		}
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

	@Test
	public void differentDisksOrNoServersAreRefused()
	{
		PanelDiskGroupServerDiskSet step = newStep(false);
		choose(step, 0, 1);
		// Disk5 exists on node2 only, so node1 keeps Disk1.
		choose(step, 1, 3);
		assertEquals(Arrays.asList(ID_A, ID_C), step.getSelectedDiskIdList());
		assertFalse(step.checkDataValidity(false));

		PanelDiskGroupServerDiskSet empty = new PanelDiskGroupServerDiskSet(owner, 0, false);
		assertFalse(empty.checkDataValidity(false));
		assertFalse(empty.isAllServerSelectedDisk());
	}

	@Test
	public void aGroupWhoseDiskIsGoneReportsTheLostDisk()
	{
		StructDiskGroup onNode1 = new StructDiskGroup();
		onNode1.setBasicDiskType();
		onNode1.setBasicDisk((byte) 1, (byte) 0, ID_A, 2);
		StructDiskGroup onNode2 = new StructDiskGroup();
		onNode2.setBasicDiskType();
		onNode2.setBasicDisk((byte) 4, (byte) 0, ID_A, 2);
		Vector<StructDiskGroup> groups = new Vector<StructDiskGroup>(Arrays.asList(onNode1, onNode2));

		PanelDiskGroupServerDiskSet step = new PanelDiskGroupServerDiskSet(owner, 0, true);
		step.setServerDiskInfoCache(diskLists());
		assertTrue(step.initialize(servers(), null, groups));
		assertFalse(step.isDiskLost());
		assertTrue(step.checkDataValidity(false));

		onNode2.setBasicDisk((byte) 9, (byte) 0, "99999999999999999999999999999999", 2);
		PanelDiskGroupServerDiskSet lost = new PanelDiskGroupServerDiskSet(owner, 0, true);
		lost.setServerDiskInfoCache(diskLists());
		assertFalse(lost.initialize(servers(), null, groups));
		assertTrue(lost.isDiskLost());
	}

	@Test(timeout = 30000)
	public void thePropertiesPanelRemovesOnlyChangeableServers()
	{
		PanelBasicDiskGroup group = new PanelBasicDiskGroup(owner, 0, true);
		JTable table = findTable(group);
		PanelDiskGroupServerDiskSet step = (PanelDiskGroupServerDiskSet) SwingUtilities
				.getAncestorOfClass(PanelDiskGroupServerDiskSet.class, table);
		step.setServerDiskInfoCache(diskLists());
		Vector<RoseObject> servers = servers();
		StructDiskGroup onNode1 = new StructDiskGroup();
		onNode1.setBasicDiskType();
		onNode1.setBasicDisk((byte) 1, (byte) 0, ID_A, 2);
		Vector<RoseObject> locked = new Vector<RoseObject>(Arrays.asList(servers.get(0)));
		group.initialize(servers, locked, new Vector<StructDiskGroup>(Arrays.asList(onNode1, null)));

		assertTrue(step.isRowCannotModified(0));
		assertFalse(table.isCellEditable(0, 1));
		assertTrue(table.isCellEditable(1, 1));
		table.getSelectionModel().setSelectionInterval(1, 1);
		step.removeTableSelectedItem();
		assertEquals(1, step.getDiskTableRowCount());
		assertEquals(1, group.getSelectedServerList().size());
		assertTrue(group.checkDataValidity());
	}
}
