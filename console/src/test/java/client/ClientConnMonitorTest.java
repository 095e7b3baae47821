package client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;

import org.junit.After;
import org.junit.Test;

import dlg.license.DlgLicense;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 6: the node's heartbeat keeps an idle connection; when the node stops the console drops it,
 * and when the node comes back the console connects again and logs on again, which the node's
 * missing licence stops.
 */
public class ClientConnMonitorTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void keepsTheConnectionDropsItWhenTheNodeStopsAndReconnectsWhenItIsBack() throws Exception
	{
		// Without a heartbeat for 3 s the console would drop the connection.
		StandInConsole.guiOptions = "Connect Detect Interval = 1\nHeartbeat Max Miss = 3\n";
		StandInConsole.startStandIn("keep", "name = keep1\nhostSign = 9401\naddress = 127.0.0.131\nuser.admin = admin, administrator\n");
		StandInConsole.startConsole();
		ClientSession session = RoseSys.getServer("keep1");
		StandInConsole.logOn("keep1", "admin", "admin");
		for (int i = 0; i < 50; i++)
		{
			assertTrue(session.isOnline());
			Thread.sleep(100);
		}

		StandInConsole.stopNode("keep1");
		while (session.isOnline())
			Thread.sleep(100);

		StandInConsole.startNode("keep1", StandInConsole.port("keep1"));
		DlgLicense licence = waitForWindow(DlgLicense.class);
		assertTrue(session.isOnline());
		click(button(licence, "BTN_GLOBAL_CLOSE"));
		while (licence.isShowing())
			Thread.sleep(100);
		Thread.sleep(2000);
		assertTrue(session.isOnline());
		assertFalse(session.isLogon());
	}
}
