package com.rose.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

/**
 * A border made of eight images: four corners and four edges that are stretched along the
 * sides. It is drawn only while setIsDrawIcon(true) is in force (the focused or selected look);
 * otherwise it leaves its space empty, so the content does not move when it is switched. A
 * missing image takes no space.
 */
public class ShadowBorder extends AbstractBorder
{
	private static final long serialVersionUID = 1L;

	private final ImageIcon topMid, topRight, right, bottomRight, bottomMid, bottomLeft, left, topLeft;

	private boolean isDrawIcon = false;

	public ShadowBorder(ImageIcon topMid, ImageIcon topRight, ImageIcon right, ImageIcon bottomRight,
			ImageIcon bottomMid, ImageIcon bottomLeft, ImageIcon left, ImageIcon topLeft)
	{
		this.topMid = topMid;
		this.topRight = topRight;
		this.right = right;
		this.bottomRight = bottomRight;
		this.bottomMid = bottomMid;
		this.bottomLeft = bottomLeft;
		this.left = left;
		this.topLeft = topLeft;
	}

	/**
	 * Shows (true) or hides (false) the images.
	 */
	public void setIsDrawIcon(boolean isDrawIcon)
	{
		this.isDrawIcon = isDrawIcon;
	}

	@Override
	public Insets getBorderInsets(Component c)
	{
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.top = max(height(topMid), height(topLeft), height(topRight));
		insets.bottom = max(height(bottomMid), height(bottomLeft), height(bottomRight));
		insets.left = max(width(left), width(topLeft), width(bottomLeft));
		insets.right = max(width(right), width(topRight), width(bottomRight));
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		if (!isDrawIcon)
			return;
		Insets in = getBorderInsets(c);

		// edges first, the corners are drawn over their ends
		draw(g, c, topMid, x + in.left, y, width - in.left - in.right, in.top);
		draw(g, c, bottomMid, x + in.left, y + height - in.bottom, width - in.left - in.right, in.bottom);
		draw(g, c, left, x, y + in.top, in.left, height - in.top - in.bottom);
		draw(g, c, right, x + width - in.right, y + in.top, in.right, height - in.top - in.bottom);

		draw(g, c, topLeft, x, y, width(topLeft), height(topLeft));
		draw(g, c, topRight, x + width - width(topRight), y, width(topRight), height(topRight));
		draw(g, c, bottomLeft, x, y + height - height(bottomLeft), width(bottomLeft), height(bottomLeft));
		draw(g, c, bottomRight, x + width - width(bottomRight), y + height - height(bottomRight),
				width(bottomRight), height(bottomRight));
	}

	@Override
	public boolean isBorderOpaque()
	{
		return false;
	}

	private static void draw(Graphics g, Component c, ImageIcon icon, int x, int y, int w, int h)
	{
		if (icon == null || w <= 0 || h <= 0)
			return;
		Image img = icon.getImage();
		if (img != null)
			g.drawImage(img, x, y, w, h, c);
	}

	private static int width(ImageIcon icon)
	{
		return (icon == null) ? 0 : Math.max(0, icon.getIconWidth());
	}

	private static int height(ImageIcon icon)
	{
		return (icon == null) ? 0 : Math.max(0, icon.getIconHeight());
	}

	private static int max(int a, int b, int c)
	{
		return Math.max(a, Math.max(b, c));
	}
}
