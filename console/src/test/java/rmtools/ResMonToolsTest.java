package rmtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.RSpinner;

import dlg.DlgResMonitorRealtime;
import dlg.DlgResMonitorView;
import gui.GuiMain;
import msg.MsgOut;
import panel.PanelMonCPUMemory;
import struct.cluster.StructNodeID;
import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResProcessData;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * The resource monitor against two stand-in nodes in a cluster: Tools > System Resource Monitor
 * shows a server's current use and its records (job 70), the server's Resource Monitor dialog
 * commits its settings (job 21), and a resource's thresholds are committed to every server with
 * the resource (jobs 38, 53, 54).
 */
public class ResMonToolsTest
{
	private static GuiMain gui;
	private static int serverId;
	private static short groupId;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		StandInConsole.startStandIn("rm", "name = rm1\nhostSign = 7101\naddress = 127.0.0.71\nuser.admin = admin, administrator\n",
				"name = rm2\nhostSign = 7102\naddress = 127.0.0.72\nuser.admin = admin, administrator\n");
		gui = StandInConsole.startConsole();
		serverId = StandInConsole.logOn("rm1", "admin", "admin");
		StructResGroup group = new StructResGroup();
		group.setResGroupName("rmGroup");
		group.setNodeIdVec(new Vector<StructNodeID>(Arrays.asList(new StructNodeID(1), new StructNodeID(2))));
		MsgOut out = RoseSys.execClientCmd(200773, group, serverId);
		assertTrue(out.isSuccessful());
		groupId = ((StructResGroupID) out.getObject()).getResGroupId();
	}

	@After
	public void closeMonitorWindows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
			{
				if (w instanceof DlgResMonitorRealtime || w instanceof DlgResMonitorView)
					w.dispose();
			}
		});
	}

	@Test(timeout = 120000)
	public void realtimeSampleArrivesUntilTheWindowCloses() throws Exception
	{
		clickSysresMon("MAIN_MI_SYSMON_REALTIME");
		final DlgResMonitorRealtime dlg = waitForWindow(DlgResMonitorRealtime.class);
		JProgressBar cpu = all(dlg, JProgressBar.class).get(0);
		while (cpu.getString().isEmpty())
			Thread.sleep(100);
		assertTrue(cpu.getValue() >= 0 && cpu.getValue() <= 1000);
		boolean memoryShown = false;
		for (JLabel lb : all(dlg, JLabel.class))
			memoryShown |= lb.getText().matches("\\d+ MB of [1-9]\\d* MB in use");
		assertTrue(memoryShown);

		// Closing the window stops the polling thread.
		SwingUtilities.invokeAndWait(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
		while (pollerRunning())
			Thread.sleep(100);
	}

	@Test(timeout = 120000)
	public void historyShowsTheSamplesOfThePeriod() throws Exception
	{
		clickSysresMon("MAIN_MI_SYSMON_HISTORY");
		DlgResMonitorRealtime dlg = waitForWindow(DlgResMonitorRealtime.class);
		JTable table = all(dlg, JTable.class).get(0);
		// The last hour: the node has recorded a sample since it started.
		while (table.getRowCount() == 0)
			Thread.sleep(100);

		// A period before the node started has none.
		final List<JSpinner> period = all(dlg, JSpinner.class);
		final long day = 24 * 3600 * 1000L;
		final AbstractButton query = button(dlg, "RESMON_BTN_QUERY");
		SwingUtilities.invokeAndWait(() -> {
			period.get(0).setValue(new Date(System.currentTimeMillis() - 2 * day));
			period.get(1).setValue(new Date(System.currentTimeMillis() - day));
			query.doClick();
		});
		while (table.getRowCount() > 0)
			Thread.sleep(100);
	}

	@Test(timeout = 120000)
	public void serverSettingsAreCommittedAndReadBack() throws Exception
	{
		final DlgResMonitorView first = openServerResMonitor();
		final List<RSpinner> spinners = all(first, RSpinner.class);
		final List<JCheckBox> boxes = all(first, JCheckBox.class);
		final JTextField path = savePath(first);
		assertEquals(5, spinners.get(0).getValue());
		assertTrue(boxes.get(0).isSelected());
		assertEquals(90, spinners.get(1).getValue());
		// The node keeps no folder yet: the console's default is shown.
		assertEquals("C:\\Cluster\\sysres", path.getText());

		SwingUtilities.invokeAndWait(() -> {
			spinners.get(0).setValue(10);
			spinners.get(1).setValue(75);
			boxes.get(1).setSelected(false);
			path.setText("C:\\Cluster\\records");
			button(first, "BTN_OK").doClick();
		});
		while (first.isDisplayable())
			Thread.sleep(100);

		DlgResMonitorView again = openServerResMonitor();
		List<RSpinner> read = all(again, RSpinner.class);
		List<JCheckBox> checked = all(again, JCheckBox.class);
		assertEquals(10, read.get(0).getValue());
		assertTrue(checked.get(0).isSelected());
		assertEquals(75, read.get(1).getValue());
		assertFalse(checked.get(1).isSelected());
		assertEquals("C:\\Cluster\\records", savePath(again).getText());
	}

	@Test(timeout = 120000)
	public void resourceThresholdsAreCommittedToEveryServer() throws Exception
	{
		// A new process resource: the thresholds go to every server under "resource.group".
		PanelMonCPUMemory created = new PanelMonCPUMemory(null);
		created.initialize(serverId, groupId, false, 6);
		List<JCheckBox> boxes = all(created, JCheckBox.class);
		List<RSpinner> spinners = all(created, RSpinner.class);
		SwingUtilities.invokeAndWait(() -> {
			boxes.get(0).setSelected(true);
			spinners.get(0).setValue(70);
			boxes.get(1).setSelected(true);
			spinners.get(1).setValue(512);
		});
		created.setResName("proc1");
		assertTrue(created.validateResource());
		assertTrue(created.commitMonitorData());
		created.destroy();

		StructResBase res = new StructResBase();
		res.setResourceName("proc1");
		res.setPrivateData(new StructResProcessData(), (byte) 6);
		List<Integer> servers = RoseSys.getClusterServerList();
		assertEquals(2, servers.size());
		for (int id : servers)
		{
			PanelMonCPUMemory modified = new PanelMonCPUMemory(null);
			modified.initialize(id, groupId, true, 6);
			modified.initializeFromStruct(res);
			assertTrue(all(modified, JCheckBox.class).get(0).isSelected());
			assertEquals(70, all(modified, RSpinner.class).get(0).getValue());
			assertTrue(all(modified, JCheckBox.class).get(1).isSelected());
			assertEquals(512, all(modified, RSpinner.class).get(1).getValue());
			modified.destroy();
		}
	}

	private static void clickSysresMon(String key)
	{
		click(button(button(gui.getJMenuBar(), "MAIN_MN_SYSRESMON"), key));
	}

	/** The server popup's Resource Monitor, as ViewServerData.showResMonitorDialog opens it. */
	private static DlgResMonitorView openServerResMonitor() throws Exception
	{
		SwingUtilities.invokeLater(() -> {
			DlgResMonitorView dlg = new DlgResMonitorView(gui, serverId);
			dlg.initialize();
			dlg.setVisible(true);
		});
		return waitForWindow(DlgResMonitorView.class);
	}

	private static JTextField savePath(Container c)
	{
		for (JTextField tf : all(c, JTextField.class))
		{
			if (tf.getClass() == JTextField.class)
				return tf;
		}
		return null;
	}

	private static boolean pollerRunning()
	{
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t.getName().equals("Resource monitor rm1") || t.getName().equals("Resource monitor rm2"))
				return true;
		}
		return false;
	}
}
