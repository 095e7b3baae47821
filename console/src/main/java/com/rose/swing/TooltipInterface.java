package com.rose.swing;

import java.awt.Component;

/**
 * A component that shows a rich tool tip through ToolTipControl: any component, built on demand,
 * instead of a text.
 */
public interface TooltipInterface
{
	/**
	 * Tells whether the tip content must be built again (initToolTipContent) before it is shown.
	 */
	public boolean TipContentChanged();

	/**
	 * The component shown as the tip, or null for no tip.
	 */
	public Component getToolTipContain();

	/**
	 * Builds or refreshes the tip content.
	 */
	public void initToolTipContent();
}
