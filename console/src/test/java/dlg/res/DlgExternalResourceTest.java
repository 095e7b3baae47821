package dlg.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import gui.GuiMain;
import msg.MsgOut;
import struct.cluster.StructNodeID;
import struct.disk.StructDiskGroup;
import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResExternalData;
import struct.res.StructResGroup;
import struct.res.StructResID;
import stubs.StandInConsole;
import sys.RoseSys;
import view.viewdata.ViewResourceGroupData;
import view.views.ViewResourceGroupUnit;

/**
 * Job 57: the VSF volume plug-in (part 002's jar in ext/) adds "External Resource > VSF Volume";
 * its dialog checks the node's VSF version, lists the node's disk groups and their volumes, and
 * creates the resource (type 10); Property opens it again for modifying.
 */
public class DlgExternalResourceTest
{
	private final File ext = new File(System.getProperty("user.dir"), "ext");

	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
		new File(ext, "vsf.jar").delete();
		ext.delete();
		new File(System.getProperty("user.dir"), "etc/hcc.conf").delete();
	}

	@Test(timeout = 120000)
	public void vsfVolumeIsCreatedAndModified() throws Exception
	{
		File jar = new File(System.getProperty("user.dir"), "../../../dist/ext/vsf.jar");
		assertTrue("build part 002 first: " + jar, jar.isFile());
		ext.mkdirs();
		Files.copy(jar.toPath(), new File(ext, "vsf.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);

		StandInConsole.startStandIn("vsf", "name = vsf1\nhostSign = 8001\naddress = 127.0.0.81\n"
				+ "user.admin = admin, administrator\ndisk.1 = 1, 11111111222222223333333344444444, EF\n");
		GuiMain gui = StandInConsole.startConsole();
		int serverId = StandInConsole.logOn("vsf1", "admin", "admin");

		StructDiskGroup dg = new StructDiskGroup();
		dg.setDiskGroupName("dg1");
		dg.setBasicDisk((byte) 1, (byte) 0, "11111111222222223333333344444444", 2);
		dg.setNodeIdList(new Vector<Integer>(Arrays.asList(1)));
		assertTrue(RoseSys.execClientCmd(65577, dg, serverId).isSuccessful());
		StructResGroup group = new StructResGroup();
		group.setResGroupName("vsfGroup");
		group.setNodeIdVec(new Vector<StructNodeID>(Arrays.asList(new StructNodeID(1))));
		assertTrue(RoseSys.execClientCmd(200773, group, serverId).isSuccessful());

		// Select the group in the view, then External Resource > VSF Volume.
		final ViewResourceGroupUnit unit = waitFor(gui, ViewResourceGroupUnit.class, "vsfGroup");
		SwingUtilities.invokeAndWait(() -> unit.dispatchEvent(
				new MouseEvent(unit, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		while (!(gui.getResGroupUnitRespnser() instanceof ViewResourceGroupData))
			Thread.sleep(100);
		final JMenuItem item = findMenuItem(gui.getJMenuBar(), "VSF Volume");
		assertNotNull(item);
		StandInConsole.click(item);

		final DlgExternalResource created = StandInConsole.waitForWindow(DlgExternalResource.class);
		JComboBox<?> groups = find(created, JComboBox.class, "dg1");
		assertEquals(1, groups.getItemCount());
		// The panel's texts come from the jar's language file.
		assertNotNull(find(groups.getParent(), JLabel.class, "Volume List"));
		JList<?> volumes = find(groups.getParent(), JList.class, null);
		assertEquals("E:", volumes.getModel().getElementAt(0).toString());
		assertEquals("F:", volumes.getModel().getElementAt(1).toString());
		final JSpinner timeout = find(groups.getParent(), JSpinner.class, null);
		assertEquals(120, timeout.getValue());
		SwingUtilities.invokeAndWait(() -> timeout.setValue(300));
		StandInConsole.click(created.getRootPane().getDefaultButton());
		while (created.isDisplayable())
			Thread.sleep(100);

		ViewResourceGroupData data = (ViewResourceGroupData) gui.getResGroupUnitRespnser();
		while (data.getResBaseInfoList() == null || data.getResBaseInfoList().getResInfoList().isEmpty())
			Thread.sleep(100);
		final StructResBaseInfo info = data.getResBaseInfoList().getResInfoList().get(0);
		assertEquals(10, info.getResourceType());
		assertVsf(serverId, info.getResourceId(), 300);

		// Property (once the node has told the resource's state): the dialog shows the stored disk
		// group and timeout, and OK modifies it.
		while (unit.getResGroupStatus().getResourceStatus(info.getResourceId()) == null)
			Thread.sleep(100);
		SwingUtilities.invokeLater(() -> data.actionPerform(39, new Object[] { info, "10" }));
		final DlgExternalResource modified = StandInConsole.waitForWindow(DlgExternalResource.class);
		groups = find(modified, JComboBox.class, "dg1");
		assertEquals("dg1", groups.getSelectedItem().toString());
		final JSpinner timeout2 = find(groups.getParent(), JSpinner.class, null);
		assertEquals(300, timeout2.getValue());
		SwingUtilities.invokeAndWait(() -> timeout2.setValue(600));
		StandInConsole.click(modified.getRootPane().getDefaultButton());
		while (modified.isDisplayable())
			Thread.sleep(100);
		assertVsf(serverId, info.getResourceId(), 600);
	}

	/**
	 * The resource as the node keeps it: type 10 with VSF data (version 1, timeout, disk group
	 * "dg1").
	 */
	private static void assertVsf(int serverId, int resId, int timeout) throws Exception
	{
		MsgOut out = RoseSys.execClientCmd(69724, new StructResID(resId), serverId);
		assertTrue(out.isSuccessful());
		StructResExternalData data = (StructResExternalData) ((StructResBase) out.getObject()).getPrivateData();
		assertEquals(0, data.getType());
		ByteBuffer b = ByteBuffer.wrap(data.getBuffer().getBytes());
		b.getInt();
		assertEquals("VSF struct version", 1, b.getInt());
		assertEquals(timeout, b.getInt());
		assertEquals('d', b.get());
	}

	private static <T extends Component> T waitFor(Container c, Class<T> type, String text) throws Exception
	{
		T found;
		while ((found = find(c, type, text)) == null)
			Thread.sleep(100);
		return found;
	}

	/** The first component of this type in c whose text (or first item) is text (any when null). */
	private static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (T t : StandInConsole.all(c, type))
		{
			if (text == null || text.equals(textOf(t)))
				return t;
		}
		return null;
	}

	private static String textOf(Component c)
	{
		if (c instanceof ViewResourceGroupUnit)
			return ((ViewResourceGroupUnit) c).getResGroupName();
		if (c instanceof JLabel)
			return ((JLabel) c).getText();
		if (c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() > 0)
			return String.valueOf(((JComboBox<?>) c).getItemAt(0));
		return null;
	}

	private static JMenuItem findMenuItem(MenuElement menu, String text)
	{
		for (MenuElement e : menu.getSubElements())
		{
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem found = findMenuItem(e, text);
			if (found != null)
				return found;
		}
		return null;
	}
}
