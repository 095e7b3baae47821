package gui;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import stubs.StandInConsole;

/**
 * Job 69: Tools → Language → Chinese turns the texts of the open main window, its menus and its
 * online log lines into Chinese and saves the choice; English turns them back.
 */
public class LanguageSwitchTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 180000)
	public void chineseAndBackToEnglish() throws Exception
	{
		StandInConsole.guiOptions = "Gui Default Language = English\n";
		StandInConsole.startStandIn("langs", "name = lang1\nhostSign = 6148\naddress = 127.0.0.148\n");
		final GuiMain gui = StandInConsole.startConsole();
		ResourceBundle zh = ResourceBundle.getBundle("res", Locale.CHINA);
		ResourceBundle en = ResourceBundle.getBundle("res", Locale.ENGLISH);
		final JTable log = StandInConsole.all(gui.getOnlineLogPnl().getPanel(), JTable.class).get(0);
		final AbstractButton chinese = StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_CHINESE");
		final AbstractButton english = StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_ENGLISH");
		final String[] texts = new String[2];

		SwingUtilities.invokeAndWait(() -> chinese.doClick());
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			texts[0] = gui.getJMenuBar().getMenu(0).getText();
			texts[1] = String.valueOf(log.getValueAt(0, 3));
		});
		assertEquals(zh.getString("MAIN_MN_SYSTEM"), texts[0]);
		assertEquals(zh.getString("LOCAL_LOGMSG_17"), texts[1]);
		assertEquals("Chinese", StandInConsole.savedOptions().getProperty("language"));

		SwingUtilities.invokeAndWait(() -> english.doClick());
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			texts[0] = gui.getJMenuBar().getMenu(0).getText();
			texts[1] = String.valueOf(log.getValueAt(0, 3));
		});
		assertEquals(en.getString("MAIN_MN_SYSTEM"), texts[0]);
		assertEquals(en.getString("LOCAL_LOGMSG_17"), texts[1]);
	}
}
