
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import gui.GuiMain;

import org.junit.After;
import org.junit.Test;

/**
 * The console started as a user starts it (Main without arguments) builds its main window, titled
 * and with labelled menus.
 */
public class MainTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void mainWindowOpensWithLabelledMenus() throws Exception
	{
		Thread t = new Thread(new Main(new String[0]));
		t.setDaemon(true);
		t.start();
		while (GuiMain.getInstance() == null || !GuiMain.getInstance().isInitEnd() || !GuiMain.getInstance().isShowing())
			Thread.sleep(100);

		GuiMain gui = GuiMain.getInstance();
		assertTrue(gui.getTitle().length() > 0);
		JMenuBar bar = gui.getJMenuBar();
		assertNotNull(bar);
		assertTrue(bar.getMenuCount() > 0);
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			JMenu menu = bar.getMenu(i);
			if (menu != null && menu.isVisible())
				assertTrue("menu " + i + " has no text", menu.getText().length() > 0);
		}
	}
}
