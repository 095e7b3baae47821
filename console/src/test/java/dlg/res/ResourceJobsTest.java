package dlg.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.detailMenu;
import static stubs.StandInConsole.detailStatus;
import static stubs.StandInConsole.detailValue;
import static stubs.StandInConsole.mainMenu;
import static stubs.StandInConsole.resourceFails;
import static stubs.StandInConsole.resourceStatus;
import static stubs.StandInConsole.selectGroup;
import static stubs.StandInConsole.press;
import static stubs.StandInConsole.showing;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import dlg.DlgRemoteDirectory;
import dlg.res.nt.DlgNTServiceResource;
import dlg.server.DlgAddIP;
import dlg.server.DlgNTServiceList;
import language.GuiLanguage;
import msg.MsgOut;
import panel.PanelTCPUDPPort;
import socket.SocketOutputStream;
import struct.StructStrParam;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;
import struct.res.StructResGroupAndResOperate;
import struct.res.StructResGroupID;
import struct.res.StructResID;
import struct.res.StructResIpData;
import struct.res.StructResStatus;
import struct.res.StructResUserDefData;
import struct.res.StructResVolumeData;
import struct.server.StructQueryFileShareACL;
import stubs.StandInConsole;
import sys.RoseConst;
import sys.RoseSys;
import util.RoseObject;
import util.RoseTools;

/**
 * Resource jobs (48-56, 58-66) from the Resource Group menu and the detail pane, on group R of two
 * stand-in Windows nodes, which have a NIC group, a disk group and an arbitral disk group for it.
 */
public class ResourceJobsTest
{
	private static int server1;
	private static short group;
	private static int diskGroup;
	private static int nicGroup;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		String more = "disk.1 = 1, 11111111222222223333333344444444, EF\ndisk.2 = 2, 99999999888888887777777766666666, \n"
				+ "service.1 = W3SVC, World Wide Web Publishing Service, running, auto\nshare.1 = data, E:\\\\data\nvolume.1 = E:, Data\n";
		StandInConsole.startStandIn("rr", StandInConsole.node("rr1", 1501, "127.0.0.161", "127.0.4.161") + more,
				StandInConsole.node("rr2", 1502, "127.0.0.162", "127.0.4.162") + more);
		StandInConsole.startConsole();
		server1 = StandInConsole.logOn("rr1", "admin", "admin");
		int server2 = StandInConsole.logOn("rr2", "admin", "admin");

		StructResGroup g = new StructResGroup();
		g.setResGroupName("R");
		g.setNodeIdVec(new Vector<>(Arrays.asList(new struct.cluster.StructNodeID(1), new struct.cluster.StructNodeID(2))));
		group = ((StructResGroupID) RoseSys.execClientCmd(200773, g, server1).getObject()).getResGroupId();
		StructNicGroup nics = new StructNicGroup();
		nics.setGroupId(-1);
		nics.setNicGroupName("Nic-R");
		nics.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		nics.setNicIdList(new byte[] { 1 });
		nics.setMacAddr(new byte[] { -1, -1, -1, -1, -1, -1 });
		StructDiskGroup disks = new StructDiskGroup();
		disks.setDiskGroupName("Disk-R");
		disks.setBasicDisk((byte) 1, (byte) 0, "11111111222222223333333344444444", 2);
		disks.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		disks.setGroupId(-1);
		StructDiskGroup arbitral = new StructDiskGroup();
		arbitral.setArbitralDiskType();
		arbitral.setDiskGroupName("Arb-R");
		arbitral.setArbitralDisk((byte) 2, (byte) 0, "99999999888888887777777766666666");
		arbitral.setNodeIdList(new Vector<Integer>(Arrays.asList(1, 2)));
		arbitral.setGroupId(-1);
		for (int server : new int[] { server1, server2 })
		{
			nics.compareAndFlag(null);
			nics.setGroupId(((StructNicGroupID) RoseSys.execClientCmd(65572, nics, server).getObject()).getNicGroupId());
			disks.setGroupId(((StructDiskGroupID) RoseSys.execClientCmd(65577, disks, server).getObject()).getDiskGroupId());
			arbitral.setGroupId(((StructDiskGroupID) RoseSys.execClientCmd(65577, arbitral, server).getObject()).getDiskGroupId());
		}
		nicGroup = nics.getGroupId();
		diskGroup = disks.getGroupId();
		File data = new File(StandInConsole.folder("rr1"), "data");
		data.mkdirs();
		new File(data, "app.exe").createNewFile();
	}

	@After
	public void closeDialogs() throws Exception
	{
		StandInConsole.closeDialogs();
	}

	/** Job 48: an IP resource on the group's NIC group. */
	@Test(timeout = 120000)
	public void ipResourceIsCreated() throws Exception
	{
		DlgIPResource dlg = create("MAIN_MI_IP_RESOURCE", DlgIPResource.class, "R-Ip");
		text(dlg, 1, "127.0.6.1");
		text(dlg, 2, "255.0.0.0");
		press(dlg, "BTN_OK");
		assertEquals(0, held("R-Ip").getResourceType());
		assertEquals("127.0.6.1 / 255.0.0.0Nic-R", shown("R-Ip"));
	}

	/** Job 49: an alias resource, which must depend on an IP resource. */
	@Test(timeout = 120000)
	public void aliasResourceDependsOnItsIp() throws Exception
	{
		int ip = createIp("R-Ip2", "127.0.6.2");
		DlgAliasResource dlg = create("MAIN_MI_ALIAS_RESOURCE", DlgAliasResource.class, "R-Alias");
		text(dlg, 1, "webname");
		depend(dlg, "R-Ip2");
		press(dlg, "BTN_OK");
		assertEquals(Arrays.asList(ip), held("R-Alias").getDependResIdList());
		assertEquals("WEBNAME", shown("R-Alias"));
	}

	/** Job 50: a volume resource on the disk group, its partitions mounted as G: and H:. */
	@Test(timeout = 120000)
	public void volumeResourceIsCreated() throws Exception
	{
		DlgVolumeResource dlg = create("MAIN_MI_VOLUME_RESOURCE", DlgVolumeResource.class, "R-Vol");
		pick(dlg, "Disk-R");
		final JTable points = showing(dlg, JTable.class).get(0);
		for (final String mount : new String[] { "G:", "H:" })
		{
			SwingUtilities.invokeAndWait(() -> {
				points.editCellAt(mount.equals("G:") ? 0 : 1, 1);
				((JComboBox<?>) points.getEditorComponent()).setSelectedItem(mount);
				if (points.isEditing())
					points.getCellEditor().stopCellEditing();
			});
		}
		press(dlg, "BTN_OK");
		assertEquals(1, held("R-Vol").getResourceType());
		assertEquals("Disk-R; G:  ; H:  ; ", shown("R-Vol"));
	}

	/** Job 51: an arbitral resource on the arbitral disk group. */
	@Test(timeout = 120000)
	public void arbitralResourceIsCreated() throws Exception
	{
		DlgVolumeResource dlg = create("MAIN_MI_ARBITRAL_RESOURCE", DlgVolumeResource.class, "R-Arb");
		pick(dlg, "Arb-R");
		press(dlg, "BTN_OK");
		assertEquals(9, held("R-Arb").getResourceType());
		assertEquals("Arb-R; ", shown("R-Arb"));
	}

	/** Job 52: a file share resource on a share of the node, with its ACL. */
	@Test(timeout = 120000)
	public void fileShareResourceIsCreated() throws Exception
	{
		DlgFileShareResource dlg = create("MAIN_MI_FILE_SHARE_RESOURCE", DlgFileShareResource.class, "R-Fs");
		press(dlg, "BTN_OK");
		assertEquals(4, held("R-Fs").getResourceType());
		assertEquals("data ; E:\\data", shown("R-Fs"));
	}

	/** Job 53: an NT service resource on a service picked from the node's list. */
	@Test(timeout = 120000)
	public void ntServiceResourceIsCreated() throws Exception
	{
		DlgNTServiceResource dlg = create("MAIN_MI_NT_SERVICE_RESOURCE", DlgNTServiceResource.class, "R-Nt");
		press(dlg, "BTN_SELECT_L");
		final DlgNTServiceList list = waitForWindow(DlgNTServiceList.class);
		final JTable services = all(list, JTable.class).get(0);
		while (services.getRowCount() == 0)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			services.setRowSelectionInterval(0, 0);
			services.dispatchEvent(new KeyEvent(services, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
		});
		press(list, "BTN_OK");
		press(dlg, "BTN_OK");
		answer(0);
		assertEquals(5, held("R-Nt").getResourceType());
		assertEquals("W3SVC", shown("R-Nt"));
	}

	/** Job 54: a process resource with one process. */
	@Test(timeout = 120000)
	public void processResourceIsCreated() throws Exception
	{
		DlgProcessResource dlg = create("MAIN_MI_PROCESS_RESOURCE", DlgProcessResource.class, "R-Proc");
		press(dlg, "BTN_ADD");
		DlgAddProcess add = waitForWindow(DlgAddProcess.class);
		text(add, 0, "C:\\app\\server.exe");
		press(add, "BTN_OK");
		press(dlg, "BTN_OK");
		assertEquals(6, held("R-Proc").getResourceType());
		assertEquals("C:\\app\\server.exe", shown("R-Proc"));
	}

	/** Job 54: a port that is not a number is refused, though the other field holds a good one. */
	@Test(timeout = 120000)
	public void processResourceRefusesAWrongPort() throws Exception
	{
		DlgProcessResource dlg = create("MAIN_MI_PROCESS_RESOURCE", DlgProcessResource.class, "R-Port");
		press(dlg, "BTN_ADD");
		DlgAddProcess add = waitForWindow(DlgAddProcess.class);
		text(add, 0, "C:\\app\\server.exe");
		press(add, "BTN_OK");
		final PanelTCPUDPPort ports = all(dlg, PanelTCPUDPPort.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			// ticks Set port, the box drawn in the border, with 80 in both fields
			ports.setPortList(new Vector<Short>(Arrays.asList((short) 80)), new Vector<Short>(Arrays.asList((short) 80)));
			all(ports, JTextField.class).get(1).setText("8o");
		});
		press(dlg, "BTN_OK");
		assertEquals(GuiLanguage.msgbox_port_invalid_range.toString(), answer(0));
		assertTrue(dlg.isShowing());
	}

	/** Job 55: a plug resource redirecting DNS for the application. */
	@Test(timeout = 120000)
	public void plugResourceIsCreated() throws Exception
	{
		DlgPlugResource dlg = create("MAIN_MI_PLUG_RESOURCE", DlgPlugResource.class, "R-Plug");
		press(dlg, "BTN_ADD");
		DlgAddIP dns = waitForWindow(DlgAddIP.class);
		text(dns, 0, "127.0.9.53");
		press(dns, "BTN_OK");
		press(dlg, "BTN_OK");
		assertEquals(8, held("R-Plug").getResourceType());
		assertEquals("MSSQL ; rr1 ; rr2 ; ", shown("R-Plug"));
	}

	/** Job 56: a user-defined resource with its start script. */
	@Test(timeout = 120000)
	public void userDefinedResourceIsCreated() throws Exception
	{
		DlgUserDefineResource dlg = create("MAIN_MI_USER_DEFINE_RESOURCE", DlgUserDefineResource.class, "R-User");
		text(dlg, 3, "\"C:\\app\\start.bat\"");
		press(dlg, "BTN_OK");
		assertEquals(7, held("R-User").getResourceType());
		assertEquals("\"C:\\app\\start.bat\" ; ", shown("R-User"));
	}

	/** Job 58: Property on an offline resource; OK sends the change to the nodes. */
	@Test(timeout = 120000)
	public void propertyModifiesTheResource() throws Exception
	{
		int id = createUserDefined("R-Mod", "\"C:\\app\\old.bat\"");
		resourceMenu("R-Mod", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		DlgUserDefineResource dlg = waitForWindow(DlgUserDefineResource.class);
		text(dlg, 3, "\"C:\\app\\new.bat\"");
		press(dlg, "BTN_OK");
		while (!"\"C:\\app\\new.bat\" ; ".equals(detailValue("R", "R-Mod")))
			Thread.sleep(100);
		assertEquals("\"C:\\app\\new.bat\"", ((StructResUserDefData) detail(id).getPrivateData()).getStartScript());
	}

	/** Job 58: a confirm time above 32767 is kept when the property dialog saves the resource. */
	@Test(timeout = 120000)
	public void propertyKeepsALongConfirmTime() throws Exception
	{
		StructResBase res = resource("R-Confirm");
		StructResUserDefData data = new StructResUserDefData();
		data.setStartScript("\"C:\\app\\old.bat\"");
		res.setPrivateData(data, (byte) 7);
		res.setErrConfirmTime((short) 40000);
		int id = add(res);
		resourceMenu("R-Confirm", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		DlgUserDefineResource dlg = waitForWindow(DlgUserDefineResource.class);
		text(dlg, 3, "\"C:\\app\\new.bat\"");
		press(dlg, "BTN_OK");
		while (!"\"C:\\app\\new.bat\" ; ".equals(detailValue("R", "R-Confirm")))
			Thread.sleep(100);
		assertEquals(40000, RoseTools.shortToUShort(detail(id).getErrConfirmTime()));
	}

	/** Job 59: the property of a file share running on its owner updates the share's ACL. */
	@Test(timeout = 120000)
	public void fileShareAclIsUpdated() throws Exception
	{
		StructResBase fs = resource("R-Acl");
		StructQueryFileShareACL share = new StructQueryFileShareACL();
		share.setShareName("data");
		share.setSharePath("E:\\data");
		fs.setPrivateData(RoseSys.execClientCmd(15, share, server1).getObject(), (byte) 4);
		online(add(fs), "R-Acl");
		resourceMenu("R-Acl", "VIEW_DETAIL_TREE_POP_MENU_PROPERTY");
		DlgFileShareResource dlg = waitForWindow(DlgFileShareResource.class);
		press(dlg, "PANEL_FILE_SHARE_BTN_UPDATE_ACL");
		assertEquals("The ACL of file share R-Acl was updated.", answer(0));
	}

	/**
	 * Job 60: deleting a resource others depend on names them first; declined, nothing goes;
	 * accepted, they go with it.
	 */
	@Test(timeout = 120000)
	public void deleteTakesTheDependentResourcesToo() throws Exception
	{
		int base = createUserDefined("R-Base", "\"C:\\base.bat\"");
		StructResBase top = resource("R-Top");
		top.setPrivateData(new StructResUserDefData(), (byte) 7);
		top.setDependResIdList(new Vector<StructResID>(Arrays.asList(new StructResID(base))));
		int dependent = add(top);
		resourceMenu("R-Base", "VIEW_DETAIL_TREE_POP_MENU_DELETE");
		assertEquals("Delete resource R-Base and the resources that depend on it: R-Top?", answer(1));
		Thread.sleep(1000);
		assertEquals(0, resourceStatus(dependent));

		resourceMenu("R-Base", "VIEW_DETAIL_TREE_POP_MENU_DELETE");
		answer(0);
		while (resourceStatus(base) != -1 || resourceStatus(dependent) != -1)
			Thread.sleep(100);
		while (detailValue("R", "R-Base") != null || detailValue("R", "R-Top") != null)
			Thread.sleep(100);
	}

	/** Job 61: the resource comes online on the group's node. */
	@Test(timeout = 120000)
	public void resourceComesOnline() throws Exception
	{
		int id = createUserDefined("R-On", "\"C:\\on.bat\"");
		resourceMenu("R-On", "VIEW_DETAIL_TREE_POP_MENU_ONLINE");
		assertEquals("Bring resource R-On online?", answer(0));
		waitFor("R-On", StructResStatus.STATUS_ONLINE_OWNER);
		assertEquals(1, resourceStatus(id));
	}

	/** Job 62: the resource stops. */
	@Test(timeout = 120000)
	public void resourceGoesOffline() throws Exception
	{
		int id = createUserDefined("R-Off", "\"C:\\off.bat\"");
		online(id, "R-Off");
		resourceMenu("R-Off", "VIEW_DETAIL_TREE_POP_MENU_OFFLINE");
		answer(0);
		waitFor("R-Off", StructResStatus.STATUS_OFFLINE_NORMAL);
		assertEquals(0, resourceStatus(id));
	}

	/** Job 63: the resource keeps running, no longer managed, until it is brought online again. */
	@Test(timeout = 120000)
	public void resourceIsDetached() throws Exception
	{
		int id = createUserDefined("R-Det", "\"C:\\det.bat\"");
		online(id, "R-Det");
		resourceMenu("R-Det", "VIEW_DETAIL_TREE_POP_MENU_DETACH");
		answer(0);
		while (resourceStatus(id) != 2)
			Thread.sleep(100);
		waitFor("R-Det", StructResStatus.STATUS_OFFLINE_NORMAL);
		assertTrue(stubs.StandInConsole.groupUnit("rr1", "R").getResGroupStatus().getResourceStatus(id).isDetachedStatus());
		online(id, "R-Det");
		assertEquals(1, resourceStatus(id));
	}

	/** Job 64: a failed resource shows its error until it is cleared. */
	@Test(timeout = 120000)
	public void errorFlagIsCleared() throws Exception
	{
		int id = createUserDefined("R-Err", "\"C:\\err.bat\"");
		resourceFails(id, 0x100);
		waitFor("R-Err", StructResStatus.STATUS_ERROR);
		resourceMenu("R-Err", "VIEW_DETAIL_TREE_POP_MENU_CLEAR_ERR_FLAG");
		answer(0);
		waitFor("R-Err", StructResStatus.STATUS_OFFLINE_NORMAL);
		assertEquals(0, resourceStatus(id));
	}

	/** Job 65: a hung volume shows it until it is cleared. */
	@Test(timeout = 120000)
	public void abnormalFlagIsCleared() throws Exception
	{
		StructResBase vol = resource("R-Hung");
		StructResVolumeData data = new StructResVolumeData();
		data.setDiskGroupId(diskGroup);
		vol.setPrivateData(data, (byte) 1);
		int id = add(vol);
		online(id, "R-Hung");
		resourceFails(id, 0x4);
		waitFor("R-Hung", StructResStatus.STATUS_ONLINE_ABNORMAL);
		resourceMenu("R-Hung", "VIEW_DETAIL_TREE_POP_MENU_CLEAR_ABNORMAL_FLAG");
		answer(0);
		waitFor("R-Hung", StructResStatus.STATUS_ONLINE_OWNER);
		assertEquals(1, resourceStatus(id));
	}

	/** Job 66: the remote directory browser lists the node's folders; the file picked fills the path. */
	@Test(timeout = 120000)
	public void browsingFillsThePathPicked() throws Exception
	{
		DlgProcessResource dlg = create("MAIN_MI_PROCESS_RESOURCE", DlgProcessResource.class, "R-Browse");
		press(dlg, "BTN_ADD");
		DlgAddProcess add = waitForWindow(DlgAddProcess.class);
		press(add, "PANEL_RES_SCRIPT_BTN_BROWSE");
		DlgRemoteDirectory browser = waitForWindow(DlgRemoteDirectory.class);
		JTable files = all(browser, JTable.class).get(0);
		for (String name : new String[] { "E:", "data" })
			open(files, name);
		while (row(files, "app.exe") < 0)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> files.changeSelection(row(files, "app.exe"), 0, false, false));
		press(browser, "BTN_OK");
		while (browser.isDisplayable())
			Thread.sleep(100);
		assertEquals("E:\\data\\app.exe", showing(add, JTextField.class).get(0).getText());
	}

	/** The browser's path ("E:\data\", 9 bytes) is written padded to 12: its size says so. */
	@Test(timeout = 120000)
	public void pathSizeCountsItsPadding() throws Exception
	{
		StructStrParam path = new StructStrParam();
		path.setParameter("E:\\data\\");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		path.writeObject(new SocketOutputStream(bytes), RoseConst.OS_WIN);
		assertEquals(bytes.size(), path.sizeof(RoseConst.OS_WIN));
	}

	/** Resource Group > Create Resource > this type on group R, and the resource's name. */
	private static <T extends Window> T create(String key, Class<T> type, String name) throws Exception
	{
		selectGroup("rr1", "R");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MN_CREATE_RESOURCE", key);
		T dlg = waitForWindow(type);
		text(dlg, 0, name);
		return dlg;
	}

	/** Right-clicks a resource of group R in the detail pane and clicks this item. */
	private static void resourceMenu(String name, String key) throws Exception
	{
		selectGroup("rr1", "R");
		shown(name);
		detailMenu(name, key);
	}

	/** The resource the nodes hold under this name, once they hold it. */
	private static StructResBaseInfo held(String name) throws Exception
	{
		while (true)
		{
			MsgOut out = RoseSys.execClientCmd(69723, new StructResGroupID(group), server1);
			for (StructResBaseInfo res : ((StructResBaseInfoList) out.getObject()).getResInfoList())
			{
				if (res.getResourceName().equals(name))
					return res;
			}
			Thread.sleep(100);
		}
	}

	/** What the detail pane shows for a resource of group R, once it shows it. */
	private static String shown(String name) throws Exception
	{
		String value;
		while ((value = detailValue("R", name)) == null)
			Thread.sleep(100);
		return value;
	}

	/** Waits until the detail pane shows the resource in this state. */
	private static void waitFor(String name, int status) throws Exception
	{
		selectGroup("rr1", "R");
		while (detailStatus("R", name) != status)
			Thread.sleep(100);
	}

	private static StructResBase detail(int id)
	{
		return (StructResBase) RoseSys.execClientCmd(69724, new StructResID(id), server1).getObject();
	}

	private static StructResBase resource(String name)
	{
		StructResBase res = new StructResBase();
		res.setResGroupId(group);
		res.setResourceName(name);
		return res;
	}

	/** Adds a resource to group R as its dialog does; its id once the views show it. */
	private static int add(StructResBase res) throws Exception
	{
		int id = ((StructResID) RoseSys.execClientCmd(200776, res, server1).getObject()).getResourceId();
		selectGroup("rr1", "R");
		shown(res.getResourceName());
		// the popup and the property dialog act only on a resource whose state the view holds
		while (StandInConsole.groupUnit("rr1", "R").getResGroupStatus().getResourceStatus(id) == null)
			Thread.sleep(100);
		return id;
	}

	private static int createUserDefined(String name, String start) throws Exception
	{
		StructResBase res = resource(name);
		StructResUserDefData data = new StructResUserDefData();
		data.setStartScript(start);
		res.setPrivateData(data, (byte) 7);
		return add(res);
	}

	private static int createIp(String name, String ip) throws Exception
	{
		StructResBase res = resource(name);
		StructResIpData data = new StructResIpData();
		data.setNicGroupId(nicGroup);
		data.setActiveIpAddress(RoseTools.toIPInt(ip));
		data.setIPFamify((byte) 1);
		data.setIP4PrefixLen(RoseTools.toIPInt("255.0.0.0"));
		res.setPrivateData(data, (byte) 0);
		return add(res);
	}

	/** Brings a resource online as the detail pane's Online does; returns once the pane shows it. */
	private static void online(int id, String name) throws Exception
	{
		StructResGroupAndResOperate op = new StructResGroupAndResOperate();
		op.setParam(group, id);
		assertTrue(RoseSys.execClientCmd(1249355, op, server1).isSuccessful());
		waitFor(name, StructResStatus.STATUS_ONLINE_OWNER);
	}

	/** Sets the text of a dialog's showing text field of this index. */
	private static void text(Container dlg, final int index, final String text) throws Exception
	{
		final JTextField field = showing(dlg, JTextField.class).get(index);
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	/** Picks the item of this text in the dialog's first combo box. */
	private static void pick(Container dlg, final String item) throws Exception
	{
		final JComboBox<?> box = showing(dlg, JComboBox.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < box.getItemCount(); i++)
			{
				if (String.valueOf(box.getItemAt(i)).equals(item))
					box.setSelectedIndex(i);
			}
		});
	}

	/** Ticks the resource of this name in the dialog's dependency list, as the space key does. */
	private static void depend(Container dlg, final String name) throws Exception
	{
		final JList<?> list = showing(dlg, JList.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++)
			{
				if (((StructResBaseInfo) ((RoseObject) list.getModel().getElementAt(i)).tag_o).getResourceName().equals(name))
					list.setSelectedIndex(i);
			}
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
		});
	}

	/** The row of the browser's file table whose name is this, or -1. */
	private static int row(JTable files, String name)
	{
		for (int i = 0; i < files.getRowCount(); i++)
		{
			if (String.valueOf(files.getValueAt(i, 0)).equals(name))
				return i;
		}
		return -1;
	}

	/** Opens the folder of this name in the browser's file table, as Enter on it does. */
	private static void open(final JTable files, final String name) throws Exception
	{
		while (row(files, name) < 0)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			files.changeSelection(row(files, name), 0, false, false);
			files.dispatchEvent(new KeyEvent(files, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}
}
