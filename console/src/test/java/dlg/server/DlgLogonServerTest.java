package dlg.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import client.ClientSession;
import dlg.license.DlgLicense;
import gui.GuiMain;
import language.GuiLanguage;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 17: the server popup's Logon refuses a wrong password; a right one opens the licence dialog
 * (the node holds no licence) and, closed without a licence, the logon is undone.
 */
public class DlgLogonServerTest
{
	private static ClientSession session;

	@BeforeClass
	public static void startConsole() throws Exception
	{
		StandInConsole.startStandIn("logon", "name = logon1\nhostSign = 9501\naddress = 127.0.0.141\nuser.admin = admin, administrator\n");
		StandInConsole.startConsole();
		session = RoseSys.getServer("logon1");
	}

	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			if (w != GuiMain.getInstance())
				w.dispose();
	}

	/** Logon from the server's popup menu with this password. */
	private static DlgLogonServer logon(final String password) throws Exception
	{
		StandInConsole.serverMenu("logon1", "VIEW_SERVER_POP_MENU_LOGON");
		final DlgLogonServer dlg = waitForWindow(DlgLogonServer.class);
		SwingUtilities.invokeAndWait(() -> {
			dlg.UName_Tf.setText("admin");
			dlg.UPasswd_Tf.setText(password);
		});
		click(button(dlg, "BTN_OK"));
		return dlg;
	}

	@Test(timeout = 120000)
	public void aWrongPasswordIsRefused() throws Exception
	{
		logon("wrong");
		String message = answer(0);
		assertTrue(message, message.startsWith(GuiLanguage.msgbox_logon_server_failed.toString()));
		assertFalse(session.isLogon());
	}

	@Test(timeout = 120000)
	public void theRightPasswordOpensTheLicenceDialogAndWithoutALicenceTheLogonIsUndone() throws Exception
	{
		DlgLogonServer dlg = logon("admin");
		DlgLicense licence = waitForWindow(DlgLicense.class);
		click(button(licence, "BTN_GLOBAL_CLOSE"));
		while (dlg.isShowing())
			Thread.sleep(100);
		assertFalse(session.isLogon());
		assertFalse(session.isValidLicnese());
	}
}
