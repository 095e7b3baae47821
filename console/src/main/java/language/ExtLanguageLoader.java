/*
 * Holds English, Chinese and Japanese key-to-text tables for one external resource and writes the
 * selected table's text into Swing components. Each set*Resource call loads a properties stream
 * into its table. setLanguage then points the active table at one of the three and sets the Swing
 * default locale. instalMultiLanguage walks rows of {component, key}, writing the looked-up text
 * into each component. setLanguage must run before instalMultiLanguage, because until then the
 * active table is an empty Properties and every lookup gives null.
 */
package language;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

import rseStruct.RseObject;

public class ExtLanguageLoader {
	public static String LANG_CHINESE = Locale.CHINA.getLanguage();
	public static String LANG_ENGLISH = Locale.ENGLISH.getLanguage();
	public static String LANG_JAPANESE = Locale.JAPAN.getLanguage();

	/**
	 * Active table read by getProperty: an empty table at first, then one of the three below, or
	 * null after an unknown language.
	 */
	private Properties resource = new Properties();
	private Properties enResource = new Properties();
	private Properties cnResource = new Properties();
	private Properties jpResource = new Properties();

	/**
	 * 遍历数组，将数组中的元素实现国际化
	 * 
	 * @param list
	 *            国际化配置的数组
	 */
	@SuppressWarnings("deprecation")
	public void instalMultiLanguage(Object[][] list) {
		if (list == null)
			return;
		int i = 0;
		try {
			for (i = 0; i < list.length; i++) {
				// Each row is {target, key} and the first matching type wins. JMenu is tested
				// before its superclass JMenuItem, so menus get no padding, and JTextPane is
				// tested before JEditorPane. Rows of other types are skipped.
				if (list[i][0] instanceof JLabel) {
					((JLabel) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JRadioButton) {
					((JRadioButton) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JCheckBox) {
					((JCheckBox) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JButton) {
					((JButton) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JMenu) {
					((JMenu) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JMenuItem) {
					// A key missing from the selected table gives null, which is set as it is, like
					// the other types.
					String value = getProperty(list[i][1].toString());
					// Text containing ". . ." after its first character gets four trailing spaces,
					// so "Open . . ." becomes "Open . . .    ". A match at index 0 is not padded.
					if (value != null && value.indexOf(". . .") > 0)
						value = value + "    ";
					((JMenuItem) list[i][0]).setText(value);
				} else if (list[i][0] instanceof TitledBorder) {
					((TitledBorder) list[i][0]).setTitle(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JDialog) {
					((JDialog) list[i][0]).setTitle(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof Frame) {
					((Frame) list[i][0]).setTitle(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JTextArea) {
					((JTextArea) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof RseObject) {
					((RseObject) list[i][0]).tag_s = getProperty(list[i][1]
							.toString());
				} else if (list[i][0] instanceof JTextField) {
					((JTextField) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JTextPane) {
					((JTextPane) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				} else if (list[i][0] instanceof JEditorPane) {
					((JEditorPane) list[i][0]).setText(getProperty(list[i][1]
							.toString()));
				}
			}
		} catch (Exception E) {
			// An exception in any row ends the whole loop, so later rows keep their previous text;
			// i still holds the failing row for this message.
			System.out.println("Error in install list language,item = "
					+ list[i][1].toString());
		}
	}

	/**
	 * 得到语言定制资源
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		// Null only after setLanguage got an unknown name, and then every key gives an empty
		// string. A key missing from a loaded table gives null instead.
		if (resource == null)
			return "";
		return resource.getProperty(key);
	}

	/**
	 * 设置语言<br>
	 * 
	 * @param language
	 *            设置的语言标志
	 */
	public void setLanguage(String language) {
		/* 如果语言配置文件中的语言为英文 */
		if (language.equals(LANG_ENGLISH)) {
			// Switching tables does not touch components already labelled; instalMultiLanguage has
			// to run again. The language must be non-null, because equals is called on it.
			resource = enResource;
			JComponent.setDefaultLocale(Locale.ENGLISH);
		}
		/* 语言配置文件中的语言为中文 */
		else if (language.equals(LANG_CHINESE)) {
			resource = cnResource;
			JComponent.setDefaultLocale(Locale.CHINA);
		}
		/* 语言配置文件中的语言为日文 */
		else if (language.equals(LANG_JAPANESE)) {
			resource = jpResource;
			JComponent.setDefaultLocale(Locale.JAPAN);
		}
		/* 语言配置文件中的语言为其它 */
		else {
			// Unknown language: there is no table, and the Swing default locale stays as it was.
			resource = null;
		}
	}

	public void setEnResource(InputStream en) {
		try {
			// load adds to whatever the table already holds, so a second call merges keys, with
			// later values replacing earlier ones. A read error is only printed.
			this.enResource.load(en);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setCnResource(InputStream cn) {
		try {
			this.cnResource.load(cn);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setJpResource(InputStream jp) {
		try {
			this.jpResource.load(jp);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
