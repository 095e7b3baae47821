package com.rose.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

/**
 * An etched border whose title is a component (a check box, a label ...) instead of text. The
 * component is painted in the gap of the top line; it is not a child of the bordered component,
 * so that component's layout never sees it.
 */
public class RTitledBorder extends AbstractBorder
{
	private static final long serialVersionUID = 1L;

	/** Distance of the title from the left edge. */
	protected static final int TITLE_X = 8;

	/** Space between the etched line and the content. */
	protected static final int EDGE_GAP = 4;

	protected final JComponent titleComponent;

	private final CellRendererPane rendererPane = new CellRendererPane();

	protected RTitledBorder(JComponent titleComponent)
	{
		this.titleComponent = titleComponent;
	}

	public JComponent getTitleComponent()
	{
		return titleComponent;
	}

	/**
	 * Where the title sits, relative to the border's own origin.
	 */
	protected Rectangle getTitleBounds(int width)
	{
		if (titleComponent == null)
			return new Rectangle(TITLE_X, 0, 0, 0);
		Dimension d = titleComponent.getPreferredSize();
		int w = Math.max(0, Math.min(d.width, width - 2 * TITLE_X));
		return new Rectangle(TITLE_X, 0, w, d.height);
	}

	@Override
	public Insets getBorderInsets(Component c)
	{
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets)
	{
		int titleHeight = (titleComponent == null) ? 0 : titleComponent.getPreferredSize().height;
		insets.top = Math.max(titleHeight, 2) + EDGE_GAP;
		insets.left = 2 + EDGE_GAP;
		insets.right = 2 + EDGE_GAP;
		insets.bottom = 2 + EDGE_GAP;
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Rectangle t = getTitleBounds(width);
		int lineY = y + Math.max(t.height / 2 - 1, 0);
		int h = height - (lineY - y);

		Color bg = c.getBackground();
		Color shadow = (bg == null) ? Color.GRAY : bg.darker();
		Color highlight = (bg == null) ? Color.WHITE : bg.brighter();

		// etched rectangle with a gap for the title
		if (t.width > 0)
			paintEtched(g, shadow, highlight, x, lineY, width, h, x + t.x - 2, x + t.x + t.width + 2);
		else
			paintEtched(g, shadow, highlight, x, lineY, width, h, -1, -1);

		if (titleComponent != null && t.width > 0 && t.height > 0)
			rendererPane.paintComponent(g, titleComponent, (c instanceof Container) ? (Container) c : null, x + t.x,
					y + t.y, t.width, t.height, true);
	}

	private static void paintEtched(Graphics g, Color shadow, Color highlight, int x, int y, int w, int h,
			int gapStart, int gapEnd)
	{
		for (int pass = 0; pass < 2; pass++)
		{
			g.setColor(pass == 0 ? shadow : highlight);
			int o = pass;
			// top line, with the gap
			if (gapStart < 0)
				g.drawLine(x + o, y + o, x + w - 2 + o, y + o);
			else
			{
				g.drawLine(x + o, y + o, gapStart, y + o);
				g.drawLine(gapEnd, y + o, x + w - 2 + o, y + o);
			}
			g.drawLine(x + o, y + o, x + o, y + h - 2 + o);
			g.drawLine(x + o, y + h - 2 + o, x + w - 2 + o, y + h - 2 + o);
			g.drawLine(x + w - 2 + o, y + o, x + w - 2 + o, y + h - 2 + o);
		}
	}

	@Override
	public boolean isBorderOpaque()
	{
		return false;
	}
}
