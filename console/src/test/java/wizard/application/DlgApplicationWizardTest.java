package wizard.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.groupUnit;
import static stubs.StandInConsole.mainMenu;
import static stubs.StandInConsole.mouse;
import static stubs.StandInConsole.retypeCode;
import static stubs.StandInConsole.press;
import static stubs.StandInConsole.pressRow;
import static stubs.StandInConsole.showing;
import static stubs.StandInConsole.showingButton;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rose.swing.RTitledBorderPanel;

import dlg.DlgAppWizardFileShare;
import dlg.DlgAppWizardIP;
import dlg.DlgAppWizardVolume;
import dlg.res.DlgAddProcess;
import dlg.res.DlgScript;
import dlg.server.DlgAddIP;
import language.GuiLanguageTools;
import panel.PanelDynamicDiskSelect;
import struct.disk.StructDiskGroupList;
import struct.nic.StructNicGroupList;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResGroupList;
import stubs.StandInConsole;
import sys.RoseSys;
import view.ViewFlatPanel;

/**
 * Job 38, the application wizard on two Windows stand-in nodes: each application type's path
 * creates its group, disk and NIC groups and resources, each depending on the one before; when a
 * step fails, what was made is removed again.
 */
public class DlgApplicationWizardTest
{
	static final String DISKS = "disk.1 = 1, 11111111222222223333333344444444, EF\ndisk.2 = 2, 99999999888888887777777766666666, \n"
			+ "disk.3 = 3, 33333333444444445555555566666666, GH\ndisk.4 = 4, 44444444555555556666666677777777, JK\n"
			+ "service.1 = MSSQLSERVER, SQL Server (MSSQLSERVER), running, auto\nservice.2 = SQLSERVERAGENT, SQL Server Agent, running, auto\n"
			+ "service.3 = MSExchangeIS, Exchange Information Store, running, auto\n"
			+ "share.1 = data, E:\\\\data\n"
			+ "dynamicDisk.1 = 5, 55555555666666667777777788888888,\ndynamicDisk.2 = 6, 9999999900000000aaaaaaaabbbbbbbb,\n"
			+ "dynamicVolume.1 = Mirror, 13, 5+6\n";

	static int server1;
	static int server2;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		start(DISKS);
	}

	/** Two stand-in nodes aw1 and aw2 with these more lines each, in a cluster, both logged on. */
	static void start(String more) throws Exception
	{
		StandInConsole.startStandIn("aw", StandInConsole.node("aw1", 1401, "127.0.0.151", "127.0.3.151") + more,
				StandInConsole.node("aw2", 1402, "127.0.0.152", "127.0.3.152") + more);
		StandInConsole.startConsole();
		server1 = StandInConsole.logOn("aw1", "admin", "admin");
		server2 = StandInConsole.logOn("aw2", "admin", "admin");
	}

	@After
	public void closeDialogs() throws Exception
	{
		StandInConsole.closeDialogs();
	}

	/**
	 * MSSQL (and Oracle): arbitral disk, volume, IP and the type's own NT services, each depending
	 * on the volume and IP.
	 */
	@Test(timeout = 180000)
	public void mssqlPathMakesArbitralVolumeIpAndItsService() throws Exception
	{
		DlgApplicationWizard w = open("MSSQL", "Sql");
		addServers(w);
		addArbitral(w, "Disk2");
		addVolume(w, "Disk1", "M:", "P:");
		addIp(w, "127.0.5.1");
		press(w, "BTN_FINISH");
		retypeCode();

		assertEquals("Arbitral-Sql Volume-Sql IP-Sql NT-MSSQLSERVER(Volume-Sql IP-Sql) NT-SQLSERVERAGENT(NT-MSSQLSERVER)", resources("Sql"));
		for (int server : new int[] { server1, server2 })
		{
			StructDiskGroupList disks = (StructDiskGroupList) RoseSys.execClientCmd(65576, null, server).getObject();
			assertTrue(disks.getDiskGroup("Disk-Sql").isArbitralDiskGroup() && disks.getDiskGroup("Disk-Sql#1").getNodeIdList().size() == 2);
			assertNotNull(((StructNicGroupList) RoseSys.execClientCmd(65571, null, server).getObject()).getNicGroup("Nic-Sql"));
		}
		while (groupUnit("aw2", "Sql").getResGroupData().getResBaseInfoList().getResBaseCount() < 5)
			Thread.sleep(100);
	}

	/** Exchange: the same steps, then a plug resource for Exchange on top of its services. */
	@Test(timeout = 180000)
	public void exchangePathEndsWithItsPlug() throws Exception
	{
		DlgApplicationWizard w = open("Exchange", "Exch");
		addServers(w);
		skipArbitral(w);
		addVolume(w, "Disk3", "N:", "Q:");
		addIp(w, "127.0.5.2");
		assertTrue(answer(0).contains("MSExchangeSA"));
		while (w.getCurrentStepIndex() != DlgApplicationWizard.INDEX_APP_NT_PANEL)
			Thread.sleep(100);
		next(w);
		addPlug(w);
		press(w, "BTN_FINISH");

		assertEquals("Volume-Exch IP-Exch NT-MSExchangeIS(Volume-Exch IP-Exch) Plug-Exch(NT-MSExchangeIS)", resources("Exch"));
	}

	/**
	 * User-defined: every step may be left empty; here the process, plug, file share and
	 * user-defined resources each depend on the one before.
	 */
	@Test(timeout = 180000)
	public void userDefinedPathChainsItsOwnResources() throws Exception
	{
		DlgApplicationWizard w = open("UserDefine", "Own");
		addServers(w);
		skipArbitral(w);
		for (int step = 0; step < 3; step++)
			next(w);
		title(w, "WIZARD_APPLICATION_PROCESS_CB_SET");
		press(w, "BTN_ADD");
		DlgAddProcess process = waitForWindow(DlgAddProcess.class);
		SwingUtilities.invokeAndWait(() -> all(process, JTextField.class).get(0).setText("E:\\app\\server.exe"));
		press(process, "BTN_OK");
		next(w);
		addPlug(w);
		next(w);
		press(w, "BTN_ADD");
		press(waitForWindow(DlgAppWizardFileShare.class), "BTN_OK");
		next(w);
		title(w, "WIZARD_APPLICATION_USER_DEFINE_CB_SET");
		click(showingButton(w, "DLG_SCRIPT_BTN_SET"));
		DlgScript script = waitForWindow(DlgScript.class);
		SwingUtilities.invokeAndWait(() -> all(script, JTextField.class).get(0).setText("E:\\app\\start.bat"));
		press(script, "BTN_OK");
		press(w, "BTN_FINISH");

		assertEquals("Process-Own Plug-Own(Process-Own) FileShare-data(Plug-Own) UserDef-Own(FileShare-data)", resources("Own"));
	}

	/**
	 * MSSQL: a default service taken out of the NT step stays out when the user goes back a step
	 * and on again.
	 */
	@Test(timeout = 180000)
	public void aRemovedServiceStaysOutAfterGoingBack() throws Exception
	{
		DlgApplicationWizard w = open("MSSQL", "Edit");
		addServers(w);
		skipArbitral(w);
		addVolume(w, "Disk4", "R:", "S:");
		addIp(w, "127.0.5.3");
		while (w.getCurrentStepIndex() != DlgApplicationWizard.INDEX_APP_NT_PANEL)
			Thread.sleep(100);
		final JList<?> services = showing(w, JList.class).get(0);
		while (services.getModel().getSize() < 2)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> services.setSelectedIndex(1));
		press(w, "BTN_REMOVE");
		press(w, "BTN_PREVIOUS");
		while (w.getCurrentStepIndex() == DlgApplicationWizard.INDEX_APP_NT_PANEL)
			Thread.sleep(100);
		next(w);
		press(w, "BTN_FINISH");

		String made = resources("Edit");
		assertTrue(made, made.contains("NT-MSSQLSERVER") && !made.contains("SQLSERVERAGENT"));
	}

	/** User-defined: a file share added for one server is kept when another server's shares are shown. */
	@Test(timeout = 180000)
	public void aShareStaysWhenAnotherServerIsShown() throws Exception
	{
		DlgApplicationWizard w = open("UserDefine", "Shr");
		addServers(w);
		skipArbitral(w);
		for (int step = 0; step < 5; step++)
			next(w);
		press(w, "BTN_ADD");
		press(waitForWindow(DlgAppWizardFileShare.class), "BTN_OK");
		final JComboBox<?> servers = showing(w, JComboBox.class).get(0);
		SwingUtilities.invokeAndWait(() -> servers.setSelectedIndex(1));
		next(w);
		press(w, "BTN_FINISH");

		assertTrue(resources("Shr").startsWith("FileShare-data"));
	}

	/**
	 * User-defined: a volume on the dynamic disk group with its standby monitor turned off keeps its
	 * volume and the monitor off when it is modified and OK'd, up to the disk group made on the nodes.
	 */
	@Test(timeout = 180000)
	public void aModifiedDynamicVolumeKeepsItsStandbyMonitor() throws Exception
	{
		DlgApplicationWizard w = open("UserDefine", "Dyn");
		addServers(w);
		skipArbitral(w);
		press(w, "BTN_ADD");
		DlgAppWizardVolume dlg = waitForWindow(DlgAppWizardVolume.class);
		press(dlg, "WIZARD_APPLICATION_RB_DYNAMIC");
		final PanelDynamicDiskSelect disks = all(dlg, PanelDynamicDiskSelect.class).get(0);
		SwingUtilities.invokeAndWait(() -> all(disks, JList.class).get(0).setSelectedIndex(0));
		tickVolume(dlg);
		press(disks, "WIZARD_DISK_GROUP_CONFIG_CB_STANDBY_MONITOR");
		press(dlg, "BTN_OK");
		// no mount point is set for the volume
		answer(1);
		while (dlg.isDisplayable())
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> showing(w, JTable.class).get(0).setRowSelectionInterval(0, 0));
		press(w, "BTN_MODIFY");
		dlg = waitForWindow(DlgAppWizardVolume.class);
		// the dialog is filled in the background: its volume comes ticked
		final PanelDynamicDiskSelect edit = all(dlg, PanelDynamicDiskSelect.class).get(0);
		while (edit.getSelectedVolumeList().isEmpty())
			Thread.sleep(100);
		press(dlg, "BTN_OK");
		answer(1);
		while (dlg.isDisplayable())
			Thread.sleep(100);
		for (int step = 0; step < 6; step++)
			next(w);
		press(w, "BTN_FINISH");

		assertEquals("Volume-Dyn", resources("Dyn"));
		for (int server : new int[] { server1, server2 })
			assertFalse(((StructDiskGroupList) RoseSys.execClientCmd(65576, null, server).getObject()).getDiskGroup("Disk-Dyn").isStandByMonitor());
	}

	/** Wizard > Application, past the welcome step, this type and group name, and its fields. */
	static DlgApplicationWizard open(final String type, final String name, final String... fields) throws Exception
	{
		mouse((Component) ViewFlatPanel.instance().getClusterView().getServerUnit("aw1"), MouseEvent.BUTTON1);
		mainMenu("MAIN_MN_WIZARD", "MAIN_MI_CREATE_APPLICATION_RESOURCE_GROUP");
		final DlgApplicationWizard w = waitForWindow(DlgApplicationWizard.class);
		next(w);
		SwingUtilities.invokeAndWait(() -> {
			JComboBox<?> types = showing(w, JComboBox.class).get(0);
			for (int i = 0; i < types.getItemCount(); i++)
			{
				if (types.getItemAt(i).toString().equals(type))
					types.setSelectedIndex(i);
			}
			showing(w, JTextField.class).get(0).setText(name);
			for (int i = 0; i < fields.length; i++)
				showing(w, JTextField.class).get(i + 1).setText(fields[i]);
		});
		next(w);
		return w;
	}

	/** The server step: both servers, the first the owner. */
	static void addServers(final DlgApplicationWizard w) throws Exception
	{
		final JList<?> servers = showing(w, JList.class).get(0);
		while (servers.getModel().getSize() < 2)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			servers.setSelectionInterval(0, 1);
			for (AbstractButton b : showing(w, AbstractButton.class))
			{
				if (b.getText().startsWith(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_ADD")))
					b.doClick();
			}
		});
		next(w);
	}

	/** The arbitral step, left empty: no arbitral disk is added. */
	static void skipArbitral(DlgApplicationWizard w) throws Exception
	{
		int step = w.getCurrentStepIndex();
		press(w, "BTN_NEXT");
		answer(1);
		while (w.getCurrentStepIndex() == step)
			Thread.sleep(100);
	}

	/** The arbitral step: this unpartitioned disk of both nodes. */
	private static void addArbitral(DlgApplicationWizard w, String disk) throws Exception
	{
		press(w, "BTN_ADD");
		DlgAppWizardVolume dlg = waitForWindow(DlgAppWizardVolume.class);
		edit(showing(dlg, JTable.class).get(0), disk);
		press(dlg, "BTN_OK");
		next(w);
	}

	/** The volume step: this disk of both nodes, its partitions mounted at these points. */
	static void addVolume(DlgApplicationWizard w, String disk, final String... mounts) throws Exception
	{
		press(w, "BTN_ADD");
		DlgAppWizardVolume dlg = waitForWindow(DlgAppWizardVolume.class);
		edit(showing(dlg, JTable.class).get(0), disk);
		final JTable points = showing(dlg, JTable.class).get(1);
		for (int row = 0; row < mounts.length; row++)
		{
			final int r = row;
			SwingUtilities.invokeAndWait(() -> {
				points.editCellAt(r, 1);
				((JComboBox<?>) points.getEditorComponent()).setSelectedItem(mounts[r]);
				if (points.isEditing())
					points.getCellEditor().stopCellEditing();
			});
		}
		press(dlg, "BTN_OK");
		// Without an arbitral disk OK first tests the disk lock behind a wait dialog.
		while (dlg.isDisplayable())
			Thread.sleep(100);
		next(w);
	}

	/** The IP step: the public NIC of each node, and this address; then Next. */
	static void addIp(DlgApplicationWizard w, final String ip) throws Exception
	{
		press(w, "BTN_ADD");
		final DlgAppWizardIP dlg = waitForWindow(DlgAppWizardIP.class);
		final List<JList> lists = showing(dlg, JList.class);
		for (final int server : new int[] { 0, 1 })
		{
			SwingUtilities.invokeAndWait(() -> lists.get(0).setSelectedIndex(server));
			SwingUtilities.invokeAndWait(() -> {
				lists.get(1).setSelectedIndex(0);
				lists.get(1).dispatchEvent(new KeyEvent(lists.get(1), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
			});
		}
		SwingUtilities.invokeAndWait(() -> {
			showing(dlg, JTextField.class).get(1).setText(ip);
			showing(dlg, JTextField.class).get(2).setText("255.0.0.0");
		});
		press(dlg, "BTN_OK");
		press(w, "BTN_NEXT");
	}

	/** The plug step: set, with one DNS server. */
	private static void addPlug(DlgApplicationWizard w) throws Exception
	{
		title(w, "WIZARD_APPLICATION_PLUG_CB_SET");
		press(w, "BTN_ADD");
		final DlgAddIP dns = waitForWindow(DlgAddIP.class);
		SwingUtilities.invokeAndWait(() -> showing(dns, JTextField.class).get(0).setText("127.0.9.53"));
		press(dns, "BTN_OK");
	}

	/** Clicks the check box in the title of a step's panel. */
	private static void title(Container w, String key) throws Exception
	{
		for (JComponent c : showing(w, JComponent.class))
		{
			if (c.getBorder() instanceof RTitledBorderPanel)
			{
				AbstractButton b = (AbstractButton) ((RTitledBorderPanel) c.getBorder()).getTitledComponent();
				if (b.getText().equals(GuiLanguageTools.getResource(key)))
					click(b);
			}
		}
	}

	/** Presses Next and waits for the next step. */
	static void next(DlgApplicationWizard w) throws Exception
	{
		int step = w.getCurrentStepIndex();
		press(w, "BTN_NEXT");
		while (w.getCurrentStepIndex() == step)
			Thread.sleep(100);
	}

	/** Picks the disk (the first item of this text) in the first row's disk cell. */
	private static void edit(final JTable table, final String disk) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(0, 1);
			JComboBox<?> box = (JComboBox<?>) table.getEditorComponent();
			for (int i = box.getItemCount() - 1; i >= 0; i--)
			{
				if (String.valueOf(box.getItemAt(i)).startsWith(disk))
					box.setSelectedIndex(i);
			}
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
		});
	}

	/** Presses the check box of the first volume of the dialog's dynamic disk table, once it lists one. */
	private static void tickVolume(DlgAppWizardVolume dlg) throws Exception
	{
		final JTable volumes = all(all(dlg, PanelDynamicDiskSelect.class).get(0), JTable.class).get(0);
		while (volumes.getRowCount() < 1)
			Thread.sleep(100);
		pressRow(volumes, 0);
	}

	/** The names of the groups the nodes hold, separated by spaces. */
	static String groupNames()
	{
		StringBuilder names = new StringBuilder();
		for (StructResGroup g : ((StructResGroupList) RoseSys.execClientCmd(69722, null, server1).getObject()).getResourceGroup())
			names.append(names.length() == 0 ? "" : " ").append(g.getResGroupName());
		return names.toString();
	}

	/**
	 * Once the wizard has closed, the resources the nodes hold for a group, in order, each with
	 * the resources it depends on: "A B(A)".
	 */
	static String resources(String group) throws Exception
	{
		while (!groupNames().contains(group) || findWizard() != null)
			Thread.sleep(100);
		short id = -1;
		for (StructResGroup g : ((StructResGroupList) RoseSys.execClientCmd(69722, null, server1).getObject()).getResourceGroup())
		{
			if (g.getResGroupName().equals(group))
				id = g.getResGroupId();
		}
		StructResBaseInfoList list = (StructResBaseInfoList) RoseSys.execClientCmd(69723, new StructResGroupID(id), server2).getObject();
		StringBuilder text = new StringBuilder();
		for (StructResBaseInfo res : list.getResInfoList())
		{
			text.append(text.length() == 0 ? "" : " ").append(res.getResourceName());
			List<String> deps = new ArrayList<String>();
			for (Integer dep : res.getDependResIdList())
				deps.add(list.findResource(dep).getResourceName());
			if (!deps.isEmpty())
				text.append("(").append(String.join(" ", deps)).append(")");
		}
		return text.toString();
	}

	private static Window findWizard()
	{
		for (Window w : Window.getWindows())
		{
			if (w instanceof DlgApplicationWizard && w.isDisplayable())
				return w;
		}
		return null;
	}
}
