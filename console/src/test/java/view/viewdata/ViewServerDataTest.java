package view.viewdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import client.ClientSession;
import struct.hbt.StructHbtList;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * The server popup of a logged-on server (the session put past the licence check by the test):
 * Refresh loads the server's data again (job 16); Logout logs it off for good (job 18).
 */
public class ViewServerDataTest
{
	private static ClientSession session;

	@BeforeClass
	public static void startConsole() throws Exception
	{
		StandInConsole.startStandIn("menu", "name = menu1\nhostSign = 9701\naddress = 127.0.0.161\nuser.admin = admin, administrator\n");
		StandInConsole.startConsole();
		session = RoseSys.getServer("menu1");
	}

	@Before
	public void logOn() throws Exception
	{
		if (!session.isLogon())
			StandInConsole.logOn("menu1", "admin", "admin");
	}

	@Test(timeout = 120000)
	public void refreshLoadsTheServersDataAgain() throws Exception
	{
		StructHbtList before = session.getHeartBeatList();
		StandInConsole.serverMenu("menu1", "VIEW_SERVER_POP_MENU_REFRESH");
		for (int i = 1; session.getHeartBeatList() == null || session.getHeartBeatList() == before || !session.isLogonInitFinish(); i++)
		{
			Thread.sleep(100);
			// the menu's states follow the logon a moment later: a click before that is passed over
			if (i % 50 == 0)
				StandInConsole.serverMenu("menu1", "VIEW_SERVER_POP_MENU_REFRESH");
		}
		assertEquals("Heartbeat1", session.getHeartBeatList().getHbtInfoList().get(0).getHbtName());
		assertTrue(session.isLogon());
	}

	@Test(timeout = 120000)
	public void logoutLogsTheServerOffAndItStaysOff() throws Exception
	{
		StandInConsole.serverMenu("menu1", "VIEW_SERVER_POP_MENU_LOGOUT");
		while (session.isLogon())
			Thread.sleep(100);
		// The keeper (every 3 s) does not log a server on again that the user logged off.
		Thread.sleep(4000);
		assertFalse(session.isLogon());
		assertTrue(session.isOnline());
	}
}
