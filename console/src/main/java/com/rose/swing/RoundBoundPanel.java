package com.rose.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

/**
 * A panel whose background has rounded corners; each corner is round or square on its own. With
 * setOpaque(true) the rounded area is filled with the background colour, with setOpaque(false)
 * nothing is filled. The corners outside the rounding always show what lies behind.
 */
public class RoundBoundPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	// no initialisers: setOpaque runs from the super constructor, before they would
	private int diameter;
	private boolean leftTop, rightTop, leftBottom, rightBottom;
	private boolean standardByLeft;
	private boolean fillBackground;

	public RoundBoundPanel()
	{
		super();
	}

	/** The diameter of the round corners, in pixels. */
	public void setDiameter(int diameter)
	{
		this.diameter = Math.max(0, diameter);
		updateOpaque();
	}

	public void setLeftTopRound(boolean round)
	{
		leftTop = round;
		updateOpaque();
	}

	public void setRightTopRound(boolean round)
	{
		rightTop = round;
		updateOpaque();
	}

	public void setLeftBottomRound(boolean round)
	{
		leftBottom = round;
		updateOpaque();
	}

	public void setRightBottomRound(boolean round)
	{
		rightBottom = round;
		updateOpaque();
	}

	/**
	 * true: the rounding never takes more than the height of the panel, so a low panel (a title
	 * bar) keeps straight sides; false: the diameter is used as given.
	 */
	public void setStandardByLeft(boolean standardByLeft)
	{
		this.standardByLeft = standardByLeft;
		repaint();
	}

	@Override
	public void setOpaque(boolean isOpaque)
	{
		fillBackground = isOpaque;
		updateOpaque();
	}

	private void updateOpaque()
	{
		boolean round = diameter > 0 && (leftTop || rightTop || leftBottom || rightBottom);
		// Swing may skip what lies behind an opaque component, so a rounded one is never opaque.
		super.setOpaque(fillBackground && !round);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (fillBackground && !super.isOpaque() && getBackground() != null)
		{
			Graphics2D g2 = (Graphics2D) g.create();
			try
			{
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				g2.fill(createShape(getWidth(), getHeight(), effectiveDiameter(diameter, getHeight(), standardByLeft),
						leftTop, rightTop, leftBottom, rightBottom));
			}
			finally
			{
				g2.dispose();
			}
		}
		super.paintComponent(g);
	}

	static int effectiveDiameter(int diameter, int height, boolean limitToHeight)
	{
		return limitToHeight ? Math.min(diameter, height) : diameter;
	}

	/**
	 * The outline of a w x h rectangle whose chosen corners are rounded with diameter d.
	 */
	static Shape createShape(int w, int h, int d, boolean leftTop, boolean rightTop, boolean leftBottom,
			boolean rightBottom)
	{
		if (d <= 0 || !(leftTop || rightTop || leftBottom || rightBottom))
			return new Rectangle2D.Float(0, 0, w, h);
		Area area = new Area(new RoundRectangle2D.Float(0, 0, w, h, d, d));
		int r = (d + 1) / 2;
		if (!leftTop)
			area.add(new Area(new Rectangle2D.Float(0, 0, r, r)));
		if (!rightTop)
			area.add(new Area(new Rectangle2D.Float(w - r, 0, r, r)));
		if (!leftBottom)
			area.add(new Area(new Rectangle2D.Float(0, h - r, r, r)));
		if (!rightBottom)
			area.add(new Area(new Rectangle2D.Float(w - r, h - r, r, r)));
		return area;
	}
}
