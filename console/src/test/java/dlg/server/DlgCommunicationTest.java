package dlg.server;

import static org.junit.Assert.assertEquals;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import client.ClientSession;
import com.rose.swing.RTextField2;
import gui.GuiConfig;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 22: when a node has moved to another port, Communication points the console at that port;
 * the console saves it and connects there.
 */
public class DlgCommunicationTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void theNewPortIsSavedAndTheServerReconnectedThere() throws Exception
	{
		StandInConsole.startStandIn("comm", "name = comm1\nhostSign = 9901\naddress = 127.0.0.181\n");
		StandInConsole.startConsole();
		ClientSession session = RoseSys.getServer("comm1");
		final int port = StandInConsole.freePort();
		StandInConsole.stopNode("comm1");
		StandInConsole.startNode("comm1", port);
		while (session.isOnline())
			Thread.sleep(100);

		StandInConsole.serverMenu("comm1", "VIEW_SERVER_POP_MENU_COMUNICATE");
		final DlgCommunication dlg = waitForWindow(DlgCommunication.class);
		SwingUtilities.invokeAndWait(() -> all(dlg, RTextField2.class).get(0).setText("" + port));
		click(button(dlg, "BTN_OK"));
		while (!session.isOnline())
			Thread.sleep(100);
		assertEquals(port, session.getPort());
		assertEquals(port, GuiConfig.getClusterServerConfig(9901).getServerPort());
	}
}
