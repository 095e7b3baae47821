package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import stubs.StandInConsole;

/**
 * Job 68: the view toggles come back from etc/hcc.conf at start, and a toggle changed in the View
 * menu is what the configuration holds next.
 */
public class ViewTogglesTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 180000)
	public void togglesAreRestoredAndSaved() throws Exception
	{
		StandInConsole.guiOptions = "Show ToolBar = No\nShow Deatil Property = No\n";
		StandInConsole.startStandIn("views", "name = view1\nhostSign = 6143\naddress = 127.0.0.143\n");
		GuiMain gui = StandInConsole.startConsole();
		final AbstractButton toolBarItem = StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_TOOL_BAR");
		final AbstractButton statusBarItem = StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_STATUS_BAR");
		JToolBar toolBar = StandInConsole.all(gui.getContentPane(), JToolBar.class).get(0);
		assertFalse(toolBarItem.isSelected());
		assertFalse(toolBar.isVisible());
		assertFalse(StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_DETAIL_PROPERTY").isSelected());
		assertTrue(statusBarItem.isSelected());

		SwingUtilities.invokeAndWait(() -> {
			toolBarItem.doClick();
			statusBarItem.doClick();
		});
		assertTrue(toolBar.isVisible());
		// as exit and every other commit write it
		GuiConfig.commit();
		Properties saved = StandInConsole.savedOptions();
		assertEquals("Yes", saved.getProperty("toolBar"));
		assertEquals("No", saved.getProperty("statusBar"));
		assertEquals("No", saved.getProperty("detailProperty"));
	}
}
