package rmtools;

import java.awt.Component;
import java.awt.Font;

import language.GuiLanguageTools;
import lanveTro.RseComponentsInterface;
import rmbase.ResMonHost;
import rmbase.ResMonRequest;
import rmintfpanel.ResMonConfigPanel;
import rmintfpanel.ResMonHistoryPanel;
import rmintfpanel.ResMonRTMPanel;
import rmintfpanel.ResMonResmConfigPanel;
import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;
import util.RoseString;
import util.RoseTools;

/**
 * Static facade of the resource monitor module. Every method may be called before and without
 * loadResMonBean: the language and the font are only remembered. The panels talk to a server
 * through its ResMonHost with the operations of rmbase.ResMonRequest.
 */
public final class ResMonTools
{
	/** The host's component and dialog factory, kept by loadResMonBean. */
	private static RseComponentsInterface componentFactory = null;

	/** The language code chosen last, e.g. "en" or "zh_CN". */
	private static String language = null;

	/** The font the panels use, set by setDefaultFontStyle. */
	private static Font defaultFont = null;

	private static boolean isLoaded = false;

	/** getRmConfigPanel flag bit: the console supports the CPU threshold. */
	public static final int SUPPORT_CPU = 0x01;

	/** getRmConfigPanel flag bit: the console supports the memory threshold. */
	public static final int SUPPORT_MEMORY = 0x02;

	private ResMonTools()
	{
	}

	/**
	 * Makes the module ready. The module is built into the console, so there is nothing to find
	 * on disk; location is accepted for a separately shipped module and is unused (null).
	 * 
	 * @param location where the module would be loaded from, or null
	 * @param factory the host's component factory, may be null
	 * @return true when the resource monitor can be used
	 */
	public static synchronized boolean loadResMonBean(Object location, RseComponentsInterface factory)
	{
		componentFactory = factory;
		isLoaded = true;
		return true;
	}

	public static synchronized boolean isLoaded()
	{
		return isLoaded;
	}

	/**
	 * Remembers the font the monitor panels use. A null font is ignored.
	 */
	public static synchronized void setDefaultFontStyle(Font font)
	{
		if (font != null)
		{
			defaultFont = font;
		}
	}

	public static synchronized Font getDefaultFontStyle()
	{
		return defaultFont;
	}

	/**
	 * Remembers the language the monitor panels show; panels created later use it.
	 */
	public static synchronized void selectLanguage(String lang)
	{
		language = lang;
	}

	public static synchronized String getLanguage()
	{
		return language;
	}

	public static ResMonRTMPanel getRealTimeMonitorPanel()
	{
		return new RealTimeMonitorPanel();
	}

	public static ResMonHistoryPanel getHistoryRecordPanel()
	{
		return new HistoryRecordPanel();
	}

	/**
	 * @param supportFlag the features the console supports (RoseProduct.getResmSupportFlag()):
	 *            SUPPORT_CPU and SUPPORT_MEMORY show the CPU and the memory threshold; the other
	 *            bits name features this module does not have and are ignored
	 */
	public static ResMonConfigPanel getRmConfigPanel(int supportFlag)
	{
		return new ServerConfigPanel(supportFlag);
	}

	/**
	 * @return the per-resource monitor panel
	 */
	public static ResMonResmConfigPanel getResGroupMonitorDlg()
	{
		return new ResourceConfigPanel();
	}

	/**
	 * Sends one resource-monitor operation to host and, on success, reads the reply into reply
	 * (when given).
	 * 
	 * @param body the operation's body, or null
	 * @param reply the struct the reply is read into, or null
	 * @return the errno, 0 on success
	 */
	static int execute(ResMonHost host, int op, RseAbstractStruct body, RseAbstractStruct reply)
	{
		RseStructByte recv = new RseStructByte();
		int errno = host.executeCommand(new ResMonRequest(op, body), recv);
		if (errno == 0 && reply != null)
		{
			reply.toObject(recv);
		}
		return errno;
	}

	/**
	 * @return the text of key in the current language with %1.. replaced by params
	 */
	static String getText(String key, String... params)
	{
		return RoseString.convertFormatString(GuiLanguageTools.getResource(key), params);
	}

	/**
	 * Gives comp and its children the font set by setDefaultFontStyle, if one was set.
	 */
	static void applyFont(Component comp)
	{
		Font font = getDefaultFontStyle();
		if (font != null)
		{
			RoseTools.updateFont(comp, font);
		}
	}
}
