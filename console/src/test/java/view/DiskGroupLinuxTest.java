package view;

import static client.ClientCmdId.CLI_CMD_CREATE_DISK_GROUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.detailMenu;
import static stubs.StandInConsole.detailValue;
import static stubs.StandInConsole.mouse;
import static stubs.StandInConsole.waitForWindow;
import static view.DiskGroupJobsTest.held;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.RoundBoundLabel;
import dlg.DlgDiskGroupProperty;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import stubs.StandInConsole;
import sys.RoseSys;
import util.RoseObject;
import wizard.diskGroup.PanelDiskGroupServerDiskSet;

/**
 * Job 35 on two Linux stand-in nodes: the shared disk sdc has no readable id; dl2 also has sdd
 * (a fixed disk with an id). dl1 has the focus.
 */
public class DiskGroupLinuxTest
{
	private static final String NONE = "00000000000000000000000000000000";
	private static final String SDD = "dddddddd111111112222222233333333";

	private static int node1;
	private static int node2;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		String disks = "os = linux\ndisk.1 = 0, " + NONE + ", sdc\n";
		StandInConsole.startStandIn("dgl", StandInConsole.node("dl1", 2061, "127.0.0.207", "127.0.3.207") + disks,
				StandInConsole.node("dl2", 2062, "127.0.0.208", "127.0.3.208") + disks + "disk.2 = 0, " + SDD + ", sdd, 1\n");
		StandInConsole.startConsole();
		node1 = StandInConsole.logOn("dl1", "admin", "admin");
		node2 = StandInConsole.logOn("dl2", "admin", "admin");
		Container unit = (Container) ViewFlatPanel.instance().getClusterView().getServerUnit("dl1");
		mouse(all(unit, RoundBoundLabel.class).get(0), MouseEvent.BUTTON1);
	}

	/** Job 35: dl2's disk changed to sdd while dl1 keeps sdc; dl2 gets sdd's own id and fixed flag. */
	@Test(timeout = 120000)
	public void propertiesSendALaterServersOwnDisk() throws Exception
	{
		StructDiskGroup group = new StructDiskGroup();
		group.setBasicDiskType();
		group.setGroupId(-1);
		group.setStandByMonitor(true);
		group.setChkTimeOut((short) 120);
		group.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		group.setDiskGroupName("Shared");
		group.setBasicDisk((byte) 0, (byte) 0, NONE, 0);
		group.setDevName("sdc");
		for (int serverId : new int[] { node1, node2 })
			group.setGroupId(((StructDiskGroupID) RoseSys.execClientCmd(CLI_CMD_CREATE_DISK_GROUP, group, serverId).getObject()).getDiskGroupId());
		while (detailValue("Shared", "dl2") == null)
			Thread.sleep(100);

		detailMenu("Shared", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		final DlgDiskGroupProperty dlg = waitForWindow(DlgDiskGroupProperty.class);
		final JTable table = all(all(dlg, PanelDiskGroupServerDiskSet.class).get(0), JTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			int row = "dl2".equals(((RoseObject) table.getValueAt(0, PanelDiskGroupServerDiskSet.COLUMN_SERVER)).tag_s) ? 0 : 1;
			assertTrue(table.editCellAt(row, PanelDiskGroupServerDiskSet.COLUMN_DISK));
			((JComboBox<?>) table.getEditorComponent()).setSelectedIndex(2);
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
		});
		click(button(dlg, "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);

		assertEquals("sdd", held(node2, "Shared").getDevName());
		assertEquals(SDD, held(node2, "Shared").getDiskId());
		assertEquals(1, held(node2, "Shared").getDiskFixed());
	}
}
