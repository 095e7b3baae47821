package gui;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import client.ClientCmdId;
import language.GuiLanguageTools;
import query.QueryLog;
import stubs.StandInConsole;
import struct.StructStrParam;

/**
 * Job 77: the online message pane shows the console's own lines in words, and a server's online
 * log broadcast as a line of that server, told in the server's log texts with the text of its
 * error number.
 */
public class OnlineMessageTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void localLinesAndServerBroadcastsAreShown() throws Exception
	{
		StandInConsole.startStandIn("omsgs", "name = omsg1\nhostSign = 6149\naddress = 127.0.0.149\n");
		GuiMain gui = StandInConsole.startConsole();
		final JTable table = StandInConsole.all(gui.getOnlineLogPnl().getPanel(), JTable.class).get(0);
		final String[] row = new String[3];
		SwingUtilities.invokeAndWait(() -> row[0] = String.valueOf(table.getValueAt(0, 3)));
		assertEquals(GuiLanguageTools.getResource("LOCAL_LOGMSG_17"), row[0]);

		// once the node's log texts are here
		while (QueryLog.getLogText("omsg1", "LOGMSG_200") == null)
			Thread.sleep(100);
		StandInConsole.broadcast(ClientCmdId.BCAST_CLI_CMD_ONLINE_LOG, out -> {
			// log id 200 (the node's "Resource group %1 is online"), type error, error 1503, one parameter
			out.writeInt(200);
			out.writeInt(3);
			out.writeInt(1503);
			out.writeInt(0);
			out.writeInt(1);
			StructStrParam p = new StructStrParam();
			p.setParameter("web");
			p.writeObject(out, 0);
		});
		while (row[1] == null || !row[1].equals("omsg1"))
		{
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				row[1] = String.valueOf(table.getValueAt(0, 2));
				row[2] = String.valueOf(table.getValueAt(0, 3));
			});
		}
		assertEquals("Resource group web is online  [ " + GuiLanguageTools.getResource("ERROR_1503") + " ]", row[2]);
	}
}
