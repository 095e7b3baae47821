package dlg.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.all;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.button;
import static stubs.StandInConsole.click;
import static stubs.StandInConsole.waitForWindow;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import language.GuiLanguage;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 8: Connect Cluster's Connect adds a server by name or IP; a name that does not resolve and a
 * server that does not answer are refused with their errors.
 */
public class DlgAddServerTest
{
	private static DlgConnectCluster connect;

	@BeforeClass
	public static void startConsole() throws Exception
	{
		StandInConsole.startStandIn("added", "name = add1\nhostSign = 9301\naddress = 127.0.0.121\n");
		new File(System.getProperty("user.dir"), "etc/hcc.conf").delete();
		StandInConsole.startMain();
		connect = waitForWindow(DlgConnectCluster.class);
	}

	/** Opens Add from Connect Cluster, enters this name and port and presses OK. */
	private static DlgAddServer add(final String name, final int port) throws Exception
	{
		click(button(connect, "DLG_CONNECT_CLUSTER_BTN_CNN_CLUSTER"));
		final DlgAddServer dlg = waitForWindow(DlgAddServer.class);
		SwingUtilities.invokeAndWait(() -> {
			dlg.tf_name.setText(name);
			dlg.tf_port.setText("" + port);
			dlg.btn_ok.doClick();
		});
		return dlg;
	}

	@Test(timeout = 120000)
	public void aWrongNameShowsItsErrorAndTheIpAddsTheServersCluster() throws Exception
	{
		DlgAddServer dlg = add("no-such-host.invalid", 9527);
		assertEquals(GuiLanguage.msgbox_server_name_or_ip_resolve_failed.toString(), answer(0));
		click(button(dlg, "BTN_CANCEL"));

		add("127.0.0.121", StandInConsole.port("add1"));
		JList<?> list = all(connect, JList.class).get(0);
		while (list.getModel().getSize() == 0)
			Thread.sleep(100);
		assertEquals("added  [add1]", list.getModel().getElementAt(0).toString());
		assertTrue(RoseSys.getServer("add1").isOnline());
	}

	@Test(timeout = 120000)
	public void anUnreachableServerIsRefused() throws Exception
	{
		int servers = RoseSys.getServerCount();
		DlgAddServer dlg = add("127.0.0.122", StandInConsole.freePort());
		String message = answer(0);
		assertTrue(message, message.startsWith(GuiLanguage.msgbox_server_name_or_ip_validate_failed.toString().split("%1")[0]));
		click(button(dlg, "BTN_CANCEL"));
		assertEquals(servers, RoseSys.getServerCount());
	}

	@Test(timeout = 120000)
	public void aServerThatClosesWithoutAnsweringIsRefusedAtOnce() throws Exception
	{
		// it takes the console's request and ends the connection without a reply
		final ServerSocket closing = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.123"));
		new Thread(() -> {
			try (Socket s = closing.accept())
			{
				s.shutdownOutput();
				while (s.getInputStream().read() >= 0)
					;
			}
			catch (IOException e)
			{
			}
		}).start();
		int servers = RoseSys.getServerCount();
		long start = System.currentTimeMillis();
		DlgAddServer dlg = add("127.0.0.123", closing.getLocalPort());
		String message = answer(0);
		long took = System.currentTimeMillis() - start;
		closing.close();
		assertTrue(message, message.startsWith(GuiLanguage.msgbox_server_name_or_ip_validate_failed.toString().split("%1")[0]));
		assertTrue("refused after " + took + " ms", took < 5000);
		click(button(dlg, "BTN_CANCEL"));
		assertEquals(servers, RoseSys.getServerCount());
	}
}
