package com.rose.util;

import gui.GuiConfig;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;

import util.RoseString;

/**
 * Opens help pages and links in a browser: the one named in the GUI options ("Help Browser
 * Name") when set, otherwise the desktop's default browser. Nothing happens on a headless
 * machine, for a missing page, or when no browser can be started.
 */
public class roseShowHelpOnline
{
	/** The page shown when a help key has no page of its own, relative to a language folder. */
	public static final String HELP_ONLINE_DEFAULT_PAGE = "index.html";

	/** The help folder, under the working directory. */
	private static final String HELP_DIR = "help";

	private roseShowHelpOnline()
	{
	}

	/**
	 * Opens a help page.
	 *
	 * @param page the page relative to &lt;user.dir&gt;/help, e.g. "en/topics/3.1.html"; null or
	 *            empty does nothing
	 */
	public static void showCurrentHelpPage(String page)
	{
		File file = getHelpFile(page);
		if (file == null || !file.isFile())
			return;
		open(file.getAbsolutePath(), file.toURI());
	}

	/**
	 * Opens a link (http, https, file, mailto ...) in the browser.
	 */
	public static void showHtmlPage(String url)
	{
		if (RoseString.IsNull(url))
			return;
		URI uri = null;
		try
		{
			uri = new URI(url.trim());
		}
		catch (Exception e)
		{
			return;
		}
		open(url.trim(), uri);
	}

	/**
	 * The file of a help page, or null for an empty name.
	 */
	static File getHelpFile(String page)
	{
		if (RoseString.IsNull(page))
			return null;
		String rel = page.trim().replace('\\', '/').replace('/', File.separatorChar);
		File dir = new File(System.getProperty("user.dir"), HELP_DIR);
		return new File(dir, rel);
	}

	/**
	 * Starts the configured browser with the target, or hands the URI to the desktop. Runs on its
	 * own thread, since starting a browser can take a while.
	 */
	private static void open(final String target, final URI uri)
	{
		if (GraphicsEnvironment.isHeadless())
			return;
		Thread t = new Thread("help browser")
		{
			public void run()
			{
				if (startConfiguredBrowser(target))
					return;
				try
				{
					if (!Desktop.isDesktopSupported())
						return;
					Desktop desktop = Desktop.getDesktop();
					if (desktop.isSupported(Desktop.Action.BROWSE))
						desktop.browse(uri);
					else if ("file".equalsIgnoreCase(uri.getScheme()) && desktop.isSupported(Desktop.Action.OPEN))
						desktop.open(new File(uri));
				}
				catch (Exception e)
				{
					// no browser: nothing to show
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static boolean startConfiguredBrowser(String target)
	{
		String browser = null;
		try
		{
			browser = GuiConfig.getBrowser();
		}
		catch (Throwable e)
		{
			return false;
		}
		if (RoseString.IsNull(browser))
			return false;
		try
		{
			new ProcessBuilder(browser.trim(), target).start();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
