package dlg.serverproperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.serverMenu;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import extend.lvLogConfTable.LogConfTable;
import extend.lvLogConfTable.LogConfTableObject;
import struct.cluster.StructClusterAccount;
import struct.server.StructClientPort;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Server Property (jobs 25 and 26) from the server's popup menu, against two stand-in nodes in a
 * cluster whose clocks differ by 30 seconds.
 */
public class DlgServerPropertyTest
{
	private static int node1;
	private static int node2;

	@BeforeClass
	public static void startCluster() throws Exception
	{
		StandInConsole.startStandIn("sp", "name = sp1\nhostSign = 2011\naddress = 127.0.0.201\nuser.admin = admin, administrator\n",
				"name = sp2\nhostSign = 2012\naddress = 127.0.0.202\nuser.admin = admin, administrator\nclockOffset = 30\n");
		StandInConsole.startConsole();
		node1 = StandInConsole.logOn("sp1", "admin", "admin");
		node2 = StandInConsole.logOn("sp2", "admin", "admin");
	}

	@After
	public void closeDialogs() throws Exception
	{
		StandInConsole.closeDialogs();
	}

	/** The row of the log table that holds the entry of this log id. */
	private static int logRow(JTable table, int logId)
	{
		for (int row = 0;; row++)
		{
			LogConfTableObject obj = (LogConfTableObject) table.getValueAt(row, 0);
			if (!obj.isClassifyNode() && obj.getLogId() == logId)
				return row;
		}
	}

	/** Job 25: OK commits the Safe tab's disk-id policy, the Network tab's port and a Log tab flag. */
	@Test(timeout = 120000)
	public void okCommitsAccountPortAndLogSettings() throws Exception
	{
		serverMenu("sp1", "VIEW_SERVER_POP_MENU_PROPERTY");
		final DlgServerProperty dlg = waitForWindow(DlgServerProperty.class);
		SwingUtilities.invokeAndWait(() -> {
			all(all(dlg, TabPanelSafe.class).get(0), JComboBox.class).get(0).setSelectedItem(TabPanelSafe.DISK_POLICY_PAGE83);
			all(all(dlg, TabPanelNetwork.class).get(0), JTextField.class).get(0).setText("40123");
			// a press on the SMS check box of log 100, as the Log tab's user does
			JTable log = all(all(dlg, TabPanelLog.class).get(0), JTable.class).get(0);
			Rectangle r = log.getCellRect(logRow(log, 100), LogConfTable.COLUMN_SMS, true);
			log.dispatchEvent(new MouseEvent(log, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
		});
		click(button(dlg, "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);

		assertEquals(1, ((StructClusterAccount) RoseSys.execClientCmd(65588, null, node1).getObject()).getDiskIdPolicy());
		assertEquals(40123, ((StructClientPort) RoseSys.execClientCmd(9, null, node1).getObject()).getUdpListenPort());
		final TabPanelLog again = new TabPanelLog();
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(again.initialize(node1));
			JTable log = all(again, JTable.class).get(0);
			assertTrue(((LogConfTableObject) log.getValueAt(logRow(log, 100), 0)).isSendSMS());
		});
	}

	/** The clock of a node, in milliseconds, as the console reads it. */
	private static long clock(int serverId) throws Exception
	{
		String time = RoseSys.execClientCmd(19, null, serverId).getObject().toString();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
	}

	/**
	 * Job 26: the General tab's Update Cluster Time sets every node's clock to this node's. (The
	 * button is hidden in this build: RoseProduct.isSupportSystemTime() is false.)
	 */
	@Test(timeout = 120000)
	public void updateClusterTimeAlignsTheClocks() throws Exception
	{
		assertTrue(clock(node2) - clock(node1) > 25000);
		serverMenu("sp1", "VIEW_SERVER_POP_MENU_PROPERTY");
		DlgServerProperty dlg = waitForWindow(DlgServerProperty.class);
		click(button(all(dlg, TabPanelGeneral.class).get(0), "DLG_SERVER_PPT_BTN_SERVER_TIME_UPDATE"));
		while (Math.abs(clock(node2) - clock(node1)) > 5000)
			Thread.sleep(200);
	}
}
