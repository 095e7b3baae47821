package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import stubs.StandInConsole;

/**
 * Job 71: Help → Help opens the main window's page, shipped under help/, in the configured
 * browser, and does nothing while that page is absent.
 */
public class HelpTest
{
	@After
	public void tearDown()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test(timeout = 120000)
	public void opensThePageOnlyWhenPresent() throws Exception
	{
		StandInConsole.startStandIn("helps", "name = help1\nhostSign = 6144\naddress = 127.0.0.144\n");
		GuiMain gui = StandInConsole.startConsole();
		// a browser that notes each page it is given
		File dir = Files.createTempDirectory("help").toFile();
		File opened = new File(dir, "opened");
		File browser = new File(dir, "browser");
		Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" >> " + opened.getPath() + "\n").getBytes("UTF-8"));
		browser.setExecutable(true);
		GuiConfig.setBrowser(browser.getPath());

		File page = new File("help", GuiHelpOnline.getHelpPage("2"));
		assertTrue(page.isFile());
		AbstractButton help = StandInConsole.button(StandInConsole.button(gui.getJMenuBar(), "MAIN_MN_HELP"), "MAIN_MI_HELP");
		StandInConsole.click(help);
		while (!opened.exists())
			Thread.sleep(100);
		Thread.sleep(300);
		List<String> lines = Files.readAllLines(opened.toPath());
		assertEquals(1, lines.size());
		assertEquals(page.getAbsolutePath(), lines.get(0));

		File off = new File(page.getPath() + ".off");
		page.renameTo(off);
		StandInConsole.click(help);
		Thread.sleep(1000);
		off.renameTo(page);
		assertEquals(1, Files.readAllLines(opened.toPath()).size());
	}
}
