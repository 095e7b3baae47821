package dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.rose.swing.RSpinner;

import gui.GuiMain;
import stubs.StandInConsole;

/**
 * Job 67: Control Center Property saves a changed detect interval to etc/hcc.conf in its encoded
 * form, the next start reads it back, and the connected nodes are told the new interval.
 */
public class DlgGUIPropertyTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 180000)
	public void changedIntervalIsSavedEncodedReadBackAndReachesTheNode() throws Exception
	{
		StandInConsole.startStandIn("props", "name = prop1\nhostSign = 6142\naddress = 127.0.0.142\n");
		GuiMain gui = StandInConsole.startConsole();

		StandInConsole.click(StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_GUI_PROPERTY"));
		final DlgGUIProperty dlg = StandInConsole.waitForWindow(DlgGUIProperty.class);
		final RSpinner interval = StandInConsole.all(dlg.getContentPane(), RSpinner.class).get(0);
		SwingUtilities.invokeAndWait(() -> interval.setValue(7));
		StandInConsole.click(StandInConsole.button(dlg.getContentPane(), "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);

		assertEquals(7, StandInConsole.detectInterval("prop1"));
		String text = new String(Files.readAllBytes(new File("etc/hcc.conf").toPath()), "ISO-8859-1");
		assertFalse(text, text.contains("Connect Detect Interval"));
		assertEquals("7", StandInConsole.savedOptions().getProperty("interval"));
	}
}
