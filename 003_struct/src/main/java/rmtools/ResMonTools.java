package rmtools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import lanveTro.RseComponentsInterface;
import rmbase.ResMonHost;
import rmintfpanel.ResChooseFileDialog;
import rmintfpanel.ResMonConfig;
import rmintfpanel.ResMonConfigPanel;
import rmintfpanel.ResMonHistoryPanel;
import rmintfpanel.ResMonRTMPanel;
import rmintfpanel.ResMonResmConfigPanel;

/**
 * Static facade of the resource monitor module. Every method may be called before and without
 * loadResMonBean: the language and the font are only remembered.
 * <p>
 * The panel getters return simple placeholder panels for now (the full panels are issue 7);
 * getResGroupMonitorDlg returns null, which its callers show as "monitoring unavailable".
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

	public static synchronized RseComponentsInterface getComponentFactory()
	{
		return componentFactory;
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
		return new SimpleMonitorPanel();
	}

	public static ResMonHistoryPanel getHistoryRecordPanel()
	{
		return new SimpleMonitorPanel();
	}

	/**
	 * @param supportFlag the features the console supports (RoseProduct.getResmSupportFlag())
	 */
	public static ResMonConfigPanel getRmConfigPanel(int supportFlag)
	{
		return new SimpleConfigPanel();
	}

	/**
	 * @return the per-resource monitor panel, or null when it is not available
	 */
	public static ResMonResmConfigPanel getResGroupMonitorDlg()
	{
		return null;
	}

	/**
	 * A panel with one centred note; used until the full monitor panels exist.
	 */
	private static class SimplePanel extends JPanel
	{
		private static final long serialVersionUID = 1L;

		SimplePanel()
		{
			super(new BorderLayout());
			JLabel lb = new JLabel("Resource monitoring is not available.", SwingConstants.CENTER);
			Font font = getDefaultFontStyle();
			if (font != null)
			{
				lb.setFont(font);
			}
			add(lb, BorderLayout.CENTER);
		}
	}

	private static class SimpleMonitorPanel extends SimplePanel implements ResMonRTMPanel,
			ResMonHistoryPanel
	{
		private static final long serialVersionUID = 1L;

		public Component getPanel()
		{
			return this;
		}

		public void initialize(ResMonHost host)
		{
		}

		public void uninitialize()
		{
		}
	}

	private static class SimpleConfigPanel extends SimplePanel implements ResMonConfigPanel
	{
		private static final long serialVersionUID = 1L;

		public Component getPanel()
		{
			return this;
		}

		public void initialize(ResMonHost host, ResMonConfig config)
		{
		}

		public void initialize(ResMonHost host, ResMonConfig config, ResChooseFileDialog chooser)
		{
		}

		public boolean checkValidate()
		{
			return true;
		}

		public int commit()
		{
			return 0;
		}

		public void setAllEnabled(boolean enable)
		{
			setEnabled(enable);
		}
	}
}
