package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import dlg.DlgExitConfirm;
import stubs.StandInConsole;

/**
 * Job 73: Exit asks first while the option says so; Cancel keeps the console, OK (here with
 * "don't ask again") saves the options and ends the program, and without the option it ends at
 * once. The console ends the JVM, so those runs are consoles of their own (main below).
 */
public class ExitTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void cancelKeepsTheConsole() throws Exception
	{
		StandInConsole.startStandIn("exits", "name = exit1\nhostSign = 6146\naddress = 127.0.0.146\n");
		GuiMain gui = StandInConsole.startConsole();
		StandInConsole.click(StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_EXIT"));
		DlgExitConfirm dlg = StandInConsole.waitForWindow(DlgExitConfirm.class);
		StandInConsole.click(StandInConsole.button(dlg.getContentPane(), "BTN_CANCEL"));
		while (dlg.isShowing())
			Thread.sleep(100);
		Thread.sleep(500);
		assertTrue(gui.isShowing());
		// nothing was written
		assertTrue(new String(Files.readAllBytes(new File("etc/hcc.conf").toPath()), "UTF-8").startsWith("[GUI Options]"));
	}

	@Test(timeout = 300000)
	public void okSavesAndEndsAndWithoutConfirmationItEndsAtOnce() throws Exception
	{
		StandInConsole.java(120, ExitTest.class.getName(), "confirm");
		Properties saved = StandInConsole.savedOptions();
		assertEquals("0", saved.getProperty("exitConfirm"));
		assertEquals("No", saved.getProperty("toolBar"));

		// the child ends only if no question comes up
		StandInConsole.java(120, ExitTest.class.getName(), "noConfirm");
	}

	/** A console that hides its tool bar and exits, answering the question if "confirm". */
	public static void main(String[] args) throws Exception
	{
		boolean confirm = args[0].equals("confirm");
		StandInConsole.guiOptions = "Gui Exit Confirm = " + (confirm ? 1 : 0) + "\n";
		StandInConsole.startStandIn("exits", "name = exit2\nhostSign = 6147\naddress = 127.0.0.147\n");
		GuiMain gui = StandInConsole.startConsole();
		StandInConsole.click(StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_TOOL_BAR"));
		StandInConsole.click(StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_EXIT"));
		if (confirm)
		{
			DlgExitConfirm dlg = StandInConsole.waitForWindow(DlgExitConfirm.class);
			final JCheckBox dontAsk = StandInConsole.all(dlg.getContentPane(), JCheckBox.class).get(0);
			SwingUtilities.invokeAndWait(() -> dontAsk.setSelected(true));
			StandInConsole.click(StandInConsole.button(dlg.getContentPane(), "BTN_OK"));
		}
		Thread.sleep(60000);
		System.exit(1);
	}
}
