package com.rose.Interface;

/**
 * A window or panel that can name its context help page. The page is a path relative to the
 * help folder, as GuiHelpOnline.getHelpPage builds it; null means no page.
 */
public interface InterfaceHelpOnline
{
	/**
	 * @param source the component the request came from, or null
	 * @return the help page, or null
	 */
	public String getHelpPage(Object source);
}
