package rmtools;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.Vector;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import dlg.DlgResMonitorRealtime;
import dlg.DlgResMonitorView;
import gui.GuiMain;
import panel.PanelMonCPUMemory;
import struct.cluster.StructNodeID;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import stubs.StandInConsole;
import sys.RoseSys;

public class ResMonScreensTmp
{
	static void shot(String name) throws Exception
	{
		Thread.sleep(2500);
		Rectangle r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		ImageIO.write(new Robot().createScreenCapture(r), "png", new File("/tmp/rm7/" + name + ".png"));
	}

	static void closeAll() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof DlgResMonitorRealtime || w instanceof DlgResMonitorView || w.getName().equals("tmp"))
					w.dispose();
		});
	}

	@Test
	public void screens() throws Exception
	{
		StandInConsole.startStandIn("rm", "name = rm1\nhostSign = 7101\naddress = 127.0.0.71\nuser.admin = admin, administrator\n",
				"name = rm2\nhostSign = 7102\naddress = 127.0.0.72\nuser.admin = admin, administrator\n");
		GuiMain gui = StandInConsole.startConsole();
		int serverId = StandInConsole.logOn("rm1", "admin", "admin");
		SwingUtilities.invokeLater(() -> { DlgResMonitorRealtime d = new DlgResMonitorRealtime(-1); d.initialize_forRealtime(); d.setSize(700, 400); d.setVisible(true); });
		shot("rt");
		closeAll();
		SwingUtilities.invokeLater(() -> { DlgResMonitorRealtime d = new DlgResMonitorRealtime(-1); d.initialize_forHistory(); d.setSize(700, 400); d.setVisible(true); });
		shot("hist");
		closeAll();
		SwingUtilities.invokeLater(() -> { DlgResMonitorView d = new DlgResMonitorView(gui, serverId); d.initialize(); d.setVisible(true); });
		shot("conf");
		closeAll();
		SwingUtilities.invokeLater(() -> { DlgResMonitorRealtime d = new DlgResMonitorRealtime(serverId); d.initialize_forConf(); d.setSize(700, 400); d.setVisible(true); });
		shot("forconf");
		closeAll();
		SwingUtilities.invokeLater(() -> { JDialog d = new JDialog(gui); d.setName("tmp"); PanelMonCPUMemory p = new PanelMonCPUMemory(null); p.initialize(serverId, 1, false, 6); d.add(p); d.setSize(500, 450); d.setVisible(true); });
		shot("res");
	}
}
