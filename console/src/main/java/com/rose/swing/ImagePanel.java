package com.rose.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel with a picture as its background, stretched over the whole panel. Its preferred size is
 * the picture's size unless its layout asks for more.
 */
public class ImagePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private ImageIcon backgroundImage = null;

	public ImagePanel()
	{
		super();
	}

	/**
	 * Sets the background picture (null for none).
	 */
	public void setBakgroudImgae(ImageIcon image)
	{
		backgroundImage = image;
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		if (!isPreferredSizeSet() && backgroundImage != null)
			d = new Dimension(Math.max(d.width, backgroundImage.getIconWidth()), Math.max(d.height,
					backgroundImage.getIconHeight()));
		return d;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (backgroundImage != null)
		{
			Image img = backgroundImage.getImage();
			if (img != null)
				g.drawImage(img, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
