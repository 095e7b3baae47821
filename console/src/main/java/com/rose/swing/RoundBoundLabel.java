package com.rose.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label with a rounded background. The background is either the colour (with setOpaque(true))
 * or three images: a left cap and a right cap at their own width and a middle piece stretched
 * between them, all stretched to the label's height. The images are drawn whatever the opaque
 * setting.
 */
public class RoundBoundLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	// no initialisers: setOpaque runs from the super constructor, before they would
	private int diameter;
	private boolean leftTop, rightTop, leftBottom, rightBottom;
	private boolean fillBackground;
	private ImageIcon leftBackImage, midBackImage, rightBackImage;

	public RoundBoundLabel()
	{
		super();
	}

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

	public void setLeftBackImage(ImageIcon image)
	{
		leftBackImage = image;
		updateOpaque();
	}

	public void setMidBackImage(ImageIcon image)
	{
		midBackImage = image;
		updateOpaque();
	}

	public void setRightBackImage(ImageIcon image)
	{
		rightBackImage = image;
		updateOpaque();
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
		boolean images = leftBackImage != null || midBackImage != null || rightBackImage != null;
		super.setOpaque(fillBackground && !round && !images);
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		boolean images = leftBackImage != null || midBackImage != null || rightBackImage != null;
		if ((images || fillBackground) && !super.isOpaque() && w > 0 && h > 0)
		{
			Graphics2D g2 = (Graphics2D) g.create();
			try
			{
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Shape shape = RoundBoundPanel.createShape(w, h, diameter, leftTop, rightTop, leftBottom, rightBottom);
				if (fillBackground && getBackground() != null)
				{
					g2.setColor(getBackground());
					g2.fill(shape);
				}
				if (images)
				{
					g2.clip(shape);
					int lw = width(leftBackImage), rw = width(rightBackImage);
					if (lw + rw > w)
					{
						lw = w / 2;
						rw = w - lw;
					}
					draw(g2, leftBackImage, 0, lw, h);
					draw(g2, midBackImage, lw, w - lw - rw, h);
					draw(g2, rightBackImage, w - rw, rw, h);
				}
			}
			finally
			{
				g2.dispose();
			}
		}
		super.paintComponent(g);
	}

	private void draw(Graphics g, ImageIcon icon, int x, int w, int h)
	{
		if (icon == null || w <= 0)
			return;
		Image img = icon.getImage();
		if (img != null)
			g.drawImage(img, x, 0, w, h, this);
	}

	private static int width(ImageIcon icon)
	{
		return (icon == null) ? 0 : Math.max(0, icon.getIconWidth());
	}
}
