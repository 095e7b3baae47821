package dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import gui.GuiMain;
import language.GuiLanguageTools;
import stubs.StandInConsole;
import sys.RoseProduct;

/**
 * Job 72: Help → About shows the product, its version and build, and OK closes it.
 */
public class DlgAboutTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void showsVersionAndBuildAndClosesOnOk() throws Exception
	{
		StandInConsole.startStandIn("abouts", "name = about1\nhostSign = 6145\naddress = 127.0.0.145\n");
		GuiMain gui = StandInConsole.startConsole();
		StandInConsole.click(StandInConsole.button(gui.getJMenuBar(), "MAIN_MI_ABOUT"));
		DlgAbout dlg = StandInConsole.waitForWindow(DlgAbout.class);

		assertEquals(GuiLanguageTools.getResource("DLG_ABOUT_TITLE").replace("%1", RoseProduct.getProductName()), dlg.getTitle());
		boolean version = false;
		for (JLabel label : StandInConsole.all(dlg.getContentPane(), JLabel.class))
			version |= label.getText() != null && label.getText().contains(RoseProduct.getProductVersion())
					&& label.getText().contains(RoseProduct.getProductBuildNum());
		assertTrue(version);

		StandInConsole.click(StandInConsole.button(dlg.getContentPane(), "BTN_OK"));
		while (dlg.isShowing())
			Thread.sleep(100);
	}
}
