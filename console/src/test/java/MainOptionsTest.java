
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.After;
import org.junit.Test;

import gui.GuiMain;
import stubs.StandInConsole;
import struct.server.StructAuth;
import sys.RoseConst;
import sys.RoseProduct;

/**
 * Jobs 1 to 4: the command-line options. -updatenumber, -version and -tag print and end without
 * starting the console; -enableIgnoreAbt starts it with the arbitration flag set.
 */
public class MainOptionsTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 180000)
	public void informationalOptionsPrintAndEnd() throws Exception
	{
		assertTrue(StandInConsole.java(60, "Main", "-updatenumber").contains("65537"));
		// any case
		String version = StandInConsole.java(60, "Main", "-Version");
		assertTrue(version, version.contains(RoseProduct.getProductName() + "[Version:" + RoseProduct.getProductVersion() + "][Build:"
				+ RoseProduct.getProductBuildNum() + "][Communicate Number:" + StructAuth.getAuthInterface() + "]"));
		String tag = StandInConsole.java(60, "Main", "-tag");
		assertTrue(tag, tag.contains(RoseProduct.getProductName() + "[Tag:T20160906144558B1002RT]"));
	}

	@Test(timeout = 120000)
	public void enableIgnoreAbtStartsTheConsoleWithTheFlag() throws Exception
	{
		StandInConsole.startStandIn("opts", "name = opt1\nhostSign = 6141\naddress = 127.0.0.141\n");
		GuiMain gui = StandInConsole.startConsole("-enableIgnoreAbt");
		assertTrue(gui.isShowing());
		assertTrue(RoseConst.isEnableIgnoreArbitral);
	}
}
