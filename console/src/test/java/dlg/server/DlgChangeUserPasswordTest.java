package dlg.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import client.ClientSession;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 19: Modify Password changes the password on the node, logs the server off and opens the logon
 * dialog for the new one.
 */
public class DlgChangeUserPasswordTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void theNodeTakesTheNewPasswordAndTheLogonDialogOpens() throws Exception
	{
		StandInConsole.startStandIn("pass", "name = pass1\nhostSign = 9801\naddress = 127.0.0.171\nuser.admin = admin, administrator\n");
		StandInConsole.startConsole();
		ClientSession session = RoseSys.getServer("pass1");
		StandInConsole.logOn("pass1", "admin", "admin");

		StandInConsole.serverMenu("pass1", "VIEW_SERVER_POP_MENU_MODIFY_PASSWORD");
		DlgChangeUserPassword dlg = waitForWindow(DlgChangeUserPassword.class);
		final List<JPasswordField> fields = all(dlg, JPasswordField.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("admin");
			fields.get(1).setText("n3w");
			fields.get(2).setText("n3w");
		});
		click(button(dlg, "BTN_OK"));
		DlgLogonServer logon = waitForWindow(DlgLogonServer.class);
		assertFalse(session.isLogon());
		assertEquals("n3w", new String(logon.UPasswd_Tf.getPassword()));
		click(button(logon, "BTN_CANCEL"));

		StandInConsole.logOn("pass1", "admin", "n3w");
	}
}
