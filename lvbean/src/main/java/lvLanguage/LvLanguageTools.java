package lvLanguage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Language texts of the log viewer, from its own bundle lvLanguage/lv_res*.properties. The host
 * calls selectLanguage by reflection.
 */
public class LvLanguageTools
{
	private static final String BUNDLE_NAME = "lvLanguage.lv_res";

	private static ResourceBundle resources = null;

	//the selected language
	private static Locale locale = Locale.ENGLISH;

	/**
	 * Tables whose headers were installed, with their keys, so that they are re-labelled when the
	 * language changes.
	 */
	private static Map<JTable, Object[]> headerTables = new WeakHashMap<JTable, Object[]>();

	/**
	 * Selects the language: "zh" Chinese, "ja" Japanese, anything else English. Languages without
	 * their own file use the English texts.
	 */
	public static void selectLanguage(String language)
	{
		Locale locale = Locale.ENGLISH;
		if(Locale.CHINESE.getLanguage().equalsIgnoreCase(language))
		{
			locale = Locale.CHINA;
		}
		else if(Locale.JAPANESE.getLanguage().equalsIgnoreCase(language))
		{
			locale = Locale.JAPAN;
		}

		ResourceBundle bundle = loadBundle(locale);

		Map<JTable, Object[]> tables;
		synchronized (LvLanguageTools.class)
		{
			LvLanguageTools.locale = locale;
			resources = bundle;
			tables = new HashMap<JTable, Object[]>(headerTables);
		}
		for(Map.Entry<JTable, Object[]> entry : tables.entrySet())
		{
			setTableHeader(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * @return the selected language: Locale.ENGLISH, Locale.CHINA or Locale.JAPAN
	 */
	public static synchronized Locale getLocale()
	{
		return locale;
	}

	/**
	 * Returns the text of the key in the selected language, or the key itself when it has none.
	 */
	public static String getResource(String key)
	{
		ResourceBundle bundle;
		synchronized (LvLanguageTools.class)
		{
			if(resources == null)
			{
				resources = loadBundle(Locale.ENGLISH);
			}
			bundle = resources;
		}
		if(bundle == null || key == null) return key;
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	/**
	 * Loads the bundle of the locale; languages without a file of their own get the English base
	 * file. Returns null when the bundle is missing.
	 */
	private static ResourceBundle loadBundle(Locale locale)
	{
		try
		{
			return ResourceBundle.getBundle(BUNDLE_NAME, locale, LvLanguageTools.class.getClassLoader(),
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		}
		catch (MissingResourceException e)
		{
			System.out.println("get bundle [" + BUNDLE_NAME + "] failed!");
			return null;
		}
	}

	/**
	 * Sets the header of column i to the text of keys[i], and again whenever the language changes.
	 * Columns without a key or whose key has no text keep their header.
	 */
	public static void installTableHeaderMultiLanguage(JTable table, Object[] keys)
	{
		if(table == null || keys == null) return;
		synchronized (LvLanguageTools.class)
		{
			headerTables.put(table, keys.clone());
		}
		setTableHeader(table, keys);
	}

	private static void setTableHeader(JTable table, Object[] keys)
	{
		TableColumnModel cm = table.getColumnModel();
		int count = Math.min(cm.getColumnCount(), keys.length);
		for(int i = 0; i < count; i++)
		{
			if(keys[i] == null) continue;
			String key = keys[i].toString();
			String text = getResource(key);
			if(!text.equals(key))
			{
				cm.getColumn(i).setHeaderValue(text);
			}
		}
		JTableHeader header = table.getTableHeader();
		if(header != null)
		{
			header.repaint();
		}
	}
}
