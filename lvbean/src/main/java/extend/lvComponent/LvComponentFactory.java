package extend.lvComponent;

import java.awt.Component;
import java.awt.Font;

import lanveTro.RseComponentsInterface;

/**
 * Holds the component factory the host registered, so that the log viewer's components take the
 * host's look. The host calls the public methods by reflection.
 */
public class LvComponentFactory
{
	private static RseComponentsInterface factory = null;

	private static Font defaultFont = null;

	public static void initializeComponentFactory(RseComponentsInterface comp)
	{
		factory = comp;
	}

	/**
	 * Font set on the components built afterwards; null keeps the factory's font.
	 */
	public static void setDefaultFont(Font font)
	{
		defaultFont = font;
	}

	/**
	 * Returns a new component of the class from the registered factory, or a plain instance when
	 * no factory is registered or the factory does not know the class.
	 */
	public static Component getComponent(Class<?> clazz)
	{
		Component comp = null;
		RseComponentsInterface f = factory;
		if(f != null)
		{
			try
			{
				comp = f.getComponent(clazz, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if(comp == null)
		{
			try
			{
				comp = (Component)clazz.newInstance();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		if(defaultFont != null)
		{
			comp.setFont(defaultFont);
		}
		return comp;
	}
}
