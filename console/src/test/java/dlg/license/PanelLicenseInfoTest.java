package dlg.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import client.ClientSession;
import dlg.server.DlgLogonServer;
import gui.GuiMain;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 27: the licence dialog that a logon opens installs a licence file; the node refuses it, the
 * refusal is logged and the licence check stays in force.
 */
public class PanelLicenseInfoTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void theNodeRefusesTheLicenceFileAndTheRefusalIsShown() throws Exception
	{
		StandInConsole.startStandIn("lic", "name = lic1\nhostSign = 9601\naddress = 127.0.0.151\nuser.admin = admin, administrator\n");
		GuiMain gui = StandInConsole.startConsole();
		ClientSession session = RoseSys.getServer("lic1");
		StandInConsole.serverMenu("lic1", "VIEW_SERVER_POP_MENU_LOGON");
		final DlgLogonServer logon = waitForWindow(DlgLogonServer.class);
		SwingUtilities.invokeAndWait(() -> all(logon, JPasswordField.class).get(0).setText("admin"));
		click(button(logon, "BTN_OK"));
		DlgLicense licence = waitForWindow(DlgLicense.class);

		final File file = Files.createTempFile("node", ".lic").toFile();
		Files.write(file.toPath(), "LICENCE\r\n".getBytes("US-ASCII"));
		click(button(licence, "DLG_LICENSE_OPEN_FILE"));
		List<JFileChooser> choosers = new ArrayList<JFileChooser>();
		while (choosers.isEmpty())
		{
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing())
					choosers.addAll(all(w, JFileChooser.class));
		}
		final JFileChooser chooser = choosers.get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		JTable log = all(gui.getOnlineLogPnl().getPanel(), JTable.class).get(0);
		while (log.getRowCount() == 0 || !"lic1".equals(log.getValueAt(0, 2)) || !log.getValueAt(0, 3).toString().contains("517"))
			Thread.sleep(100);
		assertFalse(session.isValidLicnese());

		click(button(licence, "BTN_GLOBAL_CLOSE"));
		while (logon.isShowing())
			Thread.sleep(100);
		assertFalse(session.isLogon());
		assertTrue(session.isOnline());
	}
}
