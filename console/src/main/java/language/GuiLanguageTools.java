/*
 * Keeps the console's global language in static state: three ResourceBundles loaded once, one
 * active bundle and the current language name. initialize loads the bundles and then selects the
 * configured language. selectLanguage switches the active bundle and the JVM default locale, then
 * tells LvRoseLvTools, ResMonTools, LogLanguageTools and ExternalLanguageTools to follow. The
 * install* methods walk arrays of components and keys, writing getResource text into labels,
 * titles, tab titles, table header objects or tooltips.
 */
package language;

import gui.GuiConfig;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import rmtools.ResMonTools;

import sys.RoseSys;

import tools.LvRoseLvTools;

import util.RoseObject;
import util.RoseString;

/**
 * 界面多语言管理器
 */
public class GuiLanguageTools {

	public static String LANG_CHINESE = Locale.CHINA.getLanguage();
	public static String LANG_ENGLISH = Locale.ENGLISH.getLanguage();
	public static String LANG_JAPANESE = Locale.JAPAN.getLanguage();

	/**
	 * Set by selectLanguage even when the name matches none of the three bundles. It is English
	 * before initialize runs.
	 */
	public static String cur_language = LANG_ENGLISH;
	// 资源文件
	private static ResourceBundle resources;
	// 中文资源文件
	private static ResourceBundle Chresources;
	// 英文资源文件
	private static ResourceBundle Enresources;
	// 日文资源文件
	private static ResourceBundle Jpresources;

	/**
	 * 外观构造函数
	 */
	public static void initialize() {
		// Bundles must be loaded first; selecting before that leaves resources null, and every
		// lookup then returns an empty string.
		loadLanguageResources();
		selectLanguage(GuiConfig.getLanguage());
	}

	/**
	 * 设置语言<br>
	 * 设置界面全局语言,运维语言,监控语言
	 * 
	 * @param language
	 *            设置的语言标志
	 */
	public static void selectLanguage(String language) {
		// A name that RoseString.IsNull accepts falls back to English.
		if (RoseString.IsNull(language))
			language = LANG_ENGLISH;
		cur_language = language;
		installLanguageResources(language);
		// Reads the default locale that installLanguageResources has just set, so this line must
		// stay after it. For an unknown name the previous locale is kept.
		JComponent.setDefaultLocale(Locale.getDefault());
		LvRoseLvTools.selectLanguage(language);
		ResMonTools.selectLanguage(language);
		// Log texts come from the connected servers' tables rather than local bundles, so they are
		// reloaded here.
		LogLanguageTools.reloadLogLanguageResource();
		// 当前工程里的外部资源管理器该语言刷新
		ExternalLanguageTools.selectLanguage(language);
	}

	/**
	 * 获得设置语言表示
	 */
	public static String getLanguage() {
		return cur_language;
	}

	/**
	 * 得到语言定制资源
	 * 
	 * @param key
	 * @return
	 */
	public static String getResource(String key) {
		// Null when no bundle could be loaded for the chosen language.
		if (resources == null) {
			return "";
		}
		try {
			// getString throws MissingResourceException for an absent key; the key is logged and
			// the caller gets an empty string rather than null.
			return resources.getString(key);
		} catch (Exception E) {
			RoseSys.printf("Get Gui Resource failed:" + key);
			return "";
		}

	}

	/**
	 * 遍历数组，将数组中的元素实现国际化
	 * 
	 * @param list
	 *            国际化配置的数组
	 */
	@SuppressWarnings("deprecation")
	public static void installMultiLanguage(Object[][] list) {
		int i = 0;
		try {
			for (i = 0; i < list.length; i++) {
				// Same {target, key} row walk as ExtLanguageLoader, but it looks keys up in the
				// bundle and gives RoseObject its text through setString. JMenu precedes JMenuItem
				// so menus are not padded.
				if (list[i][0] instanceof JLabel) {
					((JLabel) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JRadioButton) {
					((JRadioButton) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JCheckBox) {
					((JCheckBox) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JButton) {
					((JButton) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JMenu) {
					((JMenu) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JMenuItem) {
					String value = getResource(list[i][1].toString());
					// getResource returns "" rather than null for a missing key or bundle, so
					// "Exit . . ." simply gains four trailing spaces.
					if (value.indexOf(". . .") > 0)
						value = value + "    ";
					((JMenuItem) list[i][0]).setText(value);
				} else if (list[i][0] instanceof TitledBorder) {
					((TitledBorder) list[i][0]).setTitle(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JDialog) {
					((JDialog) list[i][0]).setTitle(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof Frame) {
					((Frame) list[i][0]).setTitle(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JTextArea) {
					((JTextArea) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof RoseObject) {
					((RoseObject) list[i][0]).setString(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JTextField) {
					((JTextField) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JTextPane) {
					((JTextPane) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JEditorPane) {
					((JEditorPane) list[i][0]).setText(getResource(list[i][1]
							.toString()));
				}
			}
		} catch (Exception E) {
			// A failure stops the walk at row i, and rows after it stay untranslated.
			RoseSys.printf("Error in install list language,item = "
					+ list[i][1].toString());
		}
	}

	/**
	 * 遍历数组，将数组中的元素实现国际化
	 * 
	 * @param list
	 *            国际化配置的数组
	 */
	public static void installTabbedPanelTitleMultiLanguage(JTabbedPane tp,
			Object[] list) {
		int i = 0;
		try {
			for (i = 0; i < list.length; i++) {
				// Key i titles tab i. More keys than tabs makes setTitleAt throw; the error is
				// logged after the earlier tabs were already set.
				tp.setTitleAt(i, getResource((String) list[i]));
			}
		} catch (Exception e) {
			RoseSys.printf("Error in install tabbedpane title language.");
		}
	}

	/**
	 * 遍历数组，将数组中的table标头实现国际化
	 * 
	 * @param object
	 *            TableHeaderData的id数组
	 * @param list
	 *            国际化配置的数组
	 */
	public static void installTableHeaderMiltiLanguage(Object[] object,
			Object[] list) {
		// Only the first element's type is checked, and every element is then cast to RoseObject.
		// list must hold at least as many keys as object has entries.
		if (object[0] instanceof RoseObject) {
			int length = object.length;
			for (int i = 0; i < length; i++) {
				((RoseObject) object[i]).setString(getResource((String) list[i]));
			}
		}
	}

	/**
	 * 遍历数组，将数组中的tooltip标头实现国际化
	 * 
	 * @param object
	 *            组件及其国际化键的数组
	 */
	public static void installTooltipMulitLanguage(Object[][] object) {
		int length = object.length;
		for (int i = 0; i < length; i++) {
			// Only menu items, menus and buttons receive tooltips; rows of other types are
			// ignored.
			if (object[i][0] instanceof JMenuItem) {
				((JMenuItem) object[i][0]).setToolTipText(getResource(
						(String) object[i][1]));
			} else if (object[i][0] instanceof JButton) {
				((JButton) object[i][0]).setToolTipText(getResource((String) object[i][1]));
			} else if (object[i][0] instanceof JMenu) {
				((JMenu) object[i][0]).setToolTipText(getResource((String) object[i][1]));
			}
		}
	}

	/**
	 * 设置语言<br>
	 * 
	 * @param language
	 *            设置的语言标志
	 */
	private static void installLanguageResources(String language) {
		// Matching ignores case, so "EN" selects English. A name matching none of the three leaves
		// both the active bundle and the default locale unchanged.
		if (language.equalsIgnoreCase(LANG_CHINESE)) {
			resources = Chresources;
			Locale ch = Locale.CHINA;
			Locale.setDefault(ch);
		} else if (language.equalsIgnoreCase(LANG_ENGLISH)) {
			resources = Enresources;
			Locale.setDefault(Locale.ENGLISH);
		} else if (language.equalsIgnoreCase(LANG_JAPANESE)) {
			resources = Jpresources;
			Locale ch = Locale.JAPAN;
			Locale.setDefault(ch);
		}
	}

	/**
	 * 读取语言资源文件<br>
	 */
	private static void loadLanguageResources() {
		try {
			// getBundle falls back through candidate bundles down to the base "res" when the exact
			// locale file is missing. Only when none exists does it throw, leaving this field
			// null.
			Chresources = ResourceBundle.getBundle("res",
					Locale.CHINA);
		} catch (Exception E) {
			Chresources = null;
		}
		try {
			Enresources = ResourceBundle.getBundle("res",
					Locale.ENGLISH);
		} catch (Exception E) {
			Enresources = null;
		}
		try {
			Jpresources = ResourceBundle.getBundle("res",
					Locale.JAPAN);
		} catch (Exception E) {
			Jpresources = null;
		}
	}

}
