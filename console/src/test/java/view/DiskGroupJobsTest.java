package view;

import static client.ClientCmdId.CLI_CMD_CREATE_DISK_GROUP;
import static client.ClientCmdId.CLI_CMD_GET_DISK_GROUP_LIST;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.detailMenu;
import static stubs.StandInConsole.detailValue;
import static stubs.StandInConsole.mouse;
import static stubs.StandInConsole.pressRow;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.RoundBoundLabel;
import dlg.DlgChangeDiskRelations;
import dlg.DlgDiskGroupProperty;
import dlg.server.DlgCheckCode;
import gui.GuiMain;
import language.GuiLanguageTools;
import panel.PanelCheckCode;
import panel.PanelDynamicDiskSelect;
import panel.PanelServerSelect;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.disk.StructDiskGroupList;
import stubs.StandInConsole;
import sys.RoseSys;
import util.RoseObject;
import wizard.diskGroup.DlgDiskGroupWizard;
import wizard.diskGroup.PanelDiskGroupName;
import wizard.diskGroup.PanelDiskGroupServerDiskSet;

/**
 * Disk-group jobs (34-36) and the detail pane showing disk groups (76), against two stand-in nodes
 * in a cluster that share their disks, both logged on as administrator; node dg1 has the focus.
 */
public class DiskGroupJobsTest
{
	/** Disk0 (C:), Disk1 (E:, F:), Disk4 without partitions, Disk5 (G:); dynamic Disk2+Disk3 mirrored. */
	private static final String DISKS = "disk.1 = 0, 0a1b2c3d4e5f60718293a4b5c6d7e8f9, C\ndisk.2 = 1, 11111111222222223333333344444444, EF\n"
			+ "disk.3 = 4, ccccccccddddddddeeeeeeeeffffffff,\ndisk.4 = 5, 5555aaaa5555aaaa5555aaaa5555aaaa, G\n"
			+ "dynamicDisk.1 = 2, 55555555666666667777777788888888,\ndynamicDisk.2 = 3, 9999999900000000aaaaaaaabbbbbbbb,\n"
			+ "dynamicVolume.1 = Mirror, 13, 2+3\n";
	/** Dynamic Disk7 and Disk6 (its fixed flag to be appended), mirrored as volume Spare. */
	private static final String SPARE = "dynamicDisk.4 = 7, 777777778888888899999999aaaaaaaa,\ndynamicVolume.2 = Spare, 13, 6+7\n"
			+ "dynamicDisk.3 = 6, 66666666777777778888888899999999, , ";

	private static GuiMain gui;
	private static int node1;
	private static int node2;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		StandInConsole.startStandIn("dgs", "name = dg1\nhostSign = 2051\naddress = 127.0.0.205\nuser.admin = admin, administrator\n" + DISKS
				+ SPARE + "0\n", "name = dg2\nhostSign = 2052\naddress = 127.0.0.206\nuser.admin = admin, administrator\n" + DISKS + SPARE + "1\n");
		gui = StandInConsole.startConsole();
		node1 = StandInConsole.logOn("dg1", "admin", "admin");
		node2 = StandInConsole.logOn("dg2", "admin", "admin");
		Container unit = (Container) ViewFlatPanel.instance().getClusterView().getServerUnit("dg1");
		mouse(all(unit, RoundBoundLabel.class).get(0), MouseEvent.BUTTON1);
	}

	@After
	public void closeDialogs() throws Exception
	{
		StandInConsole.closeDialogs();
	}

	/** The disk group of this name a stand-in node holds, or null. */
	static StructDiskGroup held(int serverId, String name)
	{
		return ((StructDiskGroupList) RoseSys.execClientCmd(CLI_CMD_GET_DISK_GROUP_LIST, null, serverId).getObject()).getDiskGroup(name);
	}

	/** A basic group of both nodes' disk of this number and id, with the Scsi2 lock, as the wizard makes it. */
	private static void createGroup(String name, int diskNo, String diskId) throws Exception
	{
		StructDiskGroup group = new StructDiskGroup();
		group.setBasicDiskType();
		group.setGroupId(-1);
		group.setStandByMonitor(true);
		group.setHardWareLock((byte) 1);
		group.setChkTimeOut((short) 120);
		group.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		group.setDiskGroupName(name);
		group.setBasicDisk((byte) diskNo, (byte) 0, diskId, 1);
		for (int serverId : new int[] { node1, node2 })
			group.setGroupId(((StructDiskGroupID) RoseSys.execClientCmd(CLI_CMD_CREATE_DISK_GROUP, group, serverId).getObject()).getDiskGroupId());
		while (detailValue(name, "dg2") == null)
			Thread.sleep(100);
	}

	/** Opens Wizard > Disk Group, names the group, chooses its type (0 basic, 1 dynamic, 2 arbitral) and goes on. */
	private static DlgDiskGroupWizard openWizard(final String name, final int type) throws Exception
	{
		click(button(button(gui.getJMenuBar(), "MAIN_MN_WIZARD"), "MAIN_MI_CREATE_DISK_GROUP"));
		final DlgDiskGroupWizard dlg = waitForWindow(DlgDiskGroupWizard.class);
		click(button(dlg, "BTN_NEXT"));
		final PanelDiskGroupName step = all(dlg, PanelDiskGroupName.class).get(0);
		while (!step.isShowing())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			step.setDiskGroupName(name);
			JComboBox<?> types = all(step, JComboBox.class).get(0);
			for (int i = 0; i < types.getItemCount(); i++)
			{
				if (((RoseObject) types.getItemAt(i)).tag_i == type)
					types.setSelectedIndex(i);
			}
		});
		click(button(dlg, "BTN_NEXT"));
		return dlg;
	}

	/** The basic/arbitral step's disk table, once it lists both servers. */
	private static JTable diskTable(DlgDiskGroupWizard dlg) throws Exception
	{
		JTable table = all(all(dlg, PanelDiskGroupServerDiskSet.class).get(0), JTable.class).get(0);
		while (table.getRowCount() < 2)
			Thread.sleep(100);
		return table;
	}

	/** Chooses a disk for the first server as the user does, through the cell's combo box (the second follows). */
	private static void chooseDisk(final JTable table, final int index) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(table.editCellAt(0, PanelDiskGroupServerDiskSet.COLUMN_DISK));
			((JComboBox<?>) table.getEditorComponent()).setSelectedIndex(index);
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
		});
	}

	private static void finish(DlgDiskGroupWizard dlg) throws Exception
	{
		click(button(dlg, "BTN_FINISH"));
		while (dlg.isShowing())
		{
			// the arbitral disk's format warning: the check code shown is repeated
			for (Window w : Window.getWindows())
			{
				if (w instanceof DlgCheckCode && w.isShowing())
				{
					final PanelCheckCode code = all((Container) w, PanelCheckCode.class).get(0);
					SwingUtilities.invokeAndWait(() -> all(code, JTextField.class).get(0).setText(all(code, JLabel.class).get(1).getText()));
					click(button(w, "BTN_OK"));
				}
			}
			Thread.sleep(100);
		}
	}

	/** Wizard > Disk Group, dynamic: both servers, the volume in this row ticked, the disk relations confirmed. */
	private static void createDynamicGroup(String name, int volumeRow) throws Exception
	{
		final DlgDiskGroupWizard dlg = openWizard(name, 1);
		final PanelServerSelect servers = all(dlg, PanelServerSelect.class).get(0);
		while (all(servers, JList.class).get(0).getModel().getSize() < 2)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			all(servers, JList.class).get(0).setSelectionInterval(0, 1);
			for (AbstractButton b : all(servers, AbstractButton.class))
			{
				if (b.getText().startsWith(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_ADD")))
					b.doClick();
			}
		});
		click(button(dlg, "BTN_NEXT"));
		final PanelDynamicDiskSelect disks = all(dlg, PanelDynamicDiskSelect.class).get(0);
		final JTable volumes = all(disks, JTable.class).get(0);
		while (volumes.getRowCount() <= volumeRow)
			Thread.sleep(100);
		pressRow(volumes, volumeRow);
		click(button(disks, "WIZARD_DISK_GROUP_BTN_SET"));
		click(button(waitForWindow(DlgChangeDiskRelations.class), "BTN_OK"));
		finish(dlg);
	}

	/** Job 34, basic path, and the detail pane: the shared disk with the Scsi2 lock on both nodes. */
	@Test(timeout = 120000)
	public void wizardCreatesABasicGroup() throws Exception
	{
		DlgDiskGroupWizard dlg = openWizard("Data", 0);
		chooseDisk(diskTable(dlg), 2);
		final PanelDiskGroupServerDiskSet step = all(dlg, PanelDiskGroupServerDiskSet.class).get(0);
		SwingUtilities.invokeAndWait(() -> all(step, JComboBox.class).get(0).setSelectedIndex(1));
		finish(dlg);

		for (int serverId : new int[] { node1, node2 })
		{
			StructDiskGroup held = held(serverId, "Data");
			assertTrue(held.isBasicDiskGroup());
			assertEquals("11111111222222223333333344444444", held.getDiskId());
			assertEquals(1, held.getSupportHardWareLock());
		}
		while (detailValue("Data", "dg2") == null)
			Thread.sleep(100);
		assertEquals("Disk1", detailValue("Data", "dg1"));
	}

	/** Job 34, arbitral path: the disk without partitions, after the format warning's check code. */
	@Test(timeout = 120000)
	public void wizardCreatesAnArbitralGroup() throws Exception
	{
		DlgDiskGroupWizard dlg = openWizard("Quorum", 2);
		chooseDisk(diskTable(dlg), 3);
		finish(dlg);

		for (int serverId : new int[] { node1, node2 })
		{
			assertTrue(held(serverId, "Quorum").isArbitralDiskGroup());
			assertEquals("ccccccccddddddddeeeeeeeeffffffff", held(serverId, "Quorum").getDiskId());
		}
	}

	/** Job 34, refused: a partitioned disk cannot be an arbitral disk. */
	@Test(timeout = 120000)
	public void wizardRefusesAPartitionedArbitralDisk() throws Exception
	{
		DlgDiskGroupWizard dlg = openWizard("Bad", 2);
		chooseDisk(diskTable(dlg), 2);
		click(button(dlg, "BTN_FINISH"));
		assertEquals(GuiLanguageTools.getResource("MSGBOX_ARBITRAL_CANNOT_SELECT_PARTITION_DISK"), answer(0));
		assertTrue(dlg.isShowing());
		assertNull(held(node1, "Bad"));
	}

	/** Job 34, dynamic path: both servers, the mirrored volume, the disk relations confirmed; then its properties. */
	@Test(timeout = 120000)
	public void wizardCreatesADynamicGroup() throws Exception
	{
		createDynamicGroup("Mirrored", 0);

		for (int serverId : new int[] { node1, node2 })
		{
			assertTrue(held(serverId, "Mirrored").isDynamicDiskGroup());
			assertArrayEquals(new byte[] { 2, 3 }, held(serverId, "Mirrored").getDiskNoList());
		}

		// job 35 on it: Property sends the changed lock to both nodes, through its wait dialog (no trace printed)
		detailMenu("Mirrored", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		final DlgDiskGroupProperty prop = waitForWindow(DlgDiskGroupProperty.class);
		SwingUtilities.invokeAndWait(() -> all(all(prop, PanelDynamicDiskSelect.class).get(0), JComboBox.class).get(0).setSelectedIndex(2));
		final PrintStream stderr = System.err;
		final ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try
		{
			click(button(prop, "BTN_OK"));
			while (prop.isShowing())
				Thread.sleep(100);
		}
		finally
		{
			System.setErr(stderr);
		}
		assertFalse(err.toString(), err.toString().contains("Exception"));
		assertEquals(2, held(node1, "Mirrored").getSupportHardWareLock());
		assertEquals(2, held(node2, "Mirrored").getSupportHardWareLock());
	}

	/** Job 35, dynamic: dg2's disks swapped in Set Disk (dg1 unchanged) go to dg2 with dg2's own fixed flags. */
	@Test(timeout = 180000)
	public void propertiesSendALaterServersOwnDiskFixedFlags() throws Exception
	{
		createDynamicGroup("Spare", 1);

		detailMenu("Spare", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		final DlgDiskGroupProperty prop = waitForWindow(DlgDiskGroupProperty.class);
		click(button(all(prop, PanelDynamicDiskSelect.class).get(0), "WIZARD_DISK_GROUP_BTN_SET"));
		final DlgChangeDiskRelations relations = waitForWindow(DlgChangeDiskRelations.class);
		SwingUtilities.invokeAndWait(() -> {
			JTable t = all(relations, JTable.class).get(0);
			for (int row = 0; row < t.getRowCount(); row++)
			{
				if ("dg2".equals(((RoseObject) t.getValueAt(row, 0)).tag_s))
				{
					Object first = t.getValueAt(row, 1);
					t.setValueAt(t.getValueAt(row, 2), row, 1);
					t.setValueAt(first, row, 2);
				}
			}
		});
		click(button(relations, "BTN_OK"));
		click(button(prop, "BTN_OK"));
		// the dialog takes the unselected volume Mirror for one on the same disks: Yes goes on
		answer(0);
		while (prop.isShowing())
			Thread.sleep(100);

		assertArrayEquals(new byte[] { 7, 6 }, held(node2, "Spare").getDiskNoList());
		assertArrayEquals(new byte[] { 0, 1 }, held(node2, "Spare").getDynamicDiskFixed());
	}

	/** Job 35: Property changes the lock to Scsi3 on both nodes. */
	@Test(timeout = 120000)
	public void propertiesChangeTheLockOnBothNodes() throws Exception
	{
		createGroup("Logs", 0, "0a1b2c3d4e5f60718293a4b5c6d7e8f9");
		detailMenu("Logs", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		final DlgDiskGroupProperty dlg = waitForWindow(DlgDiskGroupProperty.class);
		SwingUtilities.invokeAndWait(() -> all(all(dlg, PanelDiskGroupServerDiskSet.class).get(0), JComboBox.class).get(0).setSelectedIndex(2));
		click(button(dlg, "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);

		assertEquals(2, held(node1, "Logs").getSupportHardWareLock());
		assertEquals(2, held(node2, "Logs").getSupportHardWareLock());
	}

	/** Job 36: Delete, confirmed, takes the group off both nodes and out of the pane. */
	@Test(timeout = 120000)
	public void deleteRemovesTheGroupFromBothNodes() throws Exception
	{
		createGroup("Old", 5, "5555aaaa5555aaaa5555aaaa5555aaaa");
		detailMenu("Old", "VIEW_DETAIL_TREE_POP_MENU_DELETE");
		answer(0);
		while (held(node2, "Old") != null || detailValue("Old", "dg1") != null)
			Thread.sleep(100);
		assertNull(held(node1, "Old"));
	}
}
