package com.rose.swing;

import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A RoundBoundLabel used as a container: children added with a layout manager are laid out and
 * counted in the preferred size, over the label's rounded background.
 */
public class RoundBoundContainLabel extends RoundBoundLabel
{
	private static final long serialVersionUID = 1L;

	public RoundBoundContainLabel()
	{
		super();
	}

	@Override
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		Dimension d = super.getPreferredSize();
		LayoutManager layout = getLayout();
		if (layout != null && getComponentCount() > 0)
		{
			Dimension l = layout.preferredLayoutSize(this);
			d = new Dimension(Math.max(d.width, l.width), Math.max(d.height, l.height));
		}
		return d;
	}
}
