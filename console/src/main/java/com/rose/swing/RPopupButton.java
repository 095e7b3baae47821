package com.rose.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * A toolbar button with a drop-down menu. A small arrow on its right opens the menu. With style 1
 * the button is split: a click on the main part runs one item of the menu, chosen with
 * setActionSameAsPopup, and only the arrow opens the menu. With any other style, or when no item
 * is chosen, every click opens the menu.
 */
public class RPopupButton extends JButton
{
	private static final long serialVersionUID = 1L;

	/** Width of the arrow part, in pixels. */
	private static final int ARROW_WIDTH = 12;

	/** Style value for a split button. */
	private static final int STYLE_SPLIT = 1;

	private final int style;

	private final JPopupMenu popup;

	/** Index in the menu of the item the main part runs, -1 for none. */
	private int actionIndex = -1;

	/** Where the last press was, to tell the arrow from the main part. */
	private int pressX = -1;

	/**
	 * @param style 1 for a split button, anything else for a plain menu button
	 * @param text the button text, may be empty
	 * @param icon the button icon, may be null
	 * @param popup the menu
	 */
	public RPopupButton(int style, String text, Icon icon, JPopupMenu popup)
	{
		super(text, icon);
		this.style = style;
		this.popup = popup;
		setFocusable(false);
		setRolloverEnabled(true);
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				pressX = e.getX();
			}
		});
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonClicked();
			}
		});
	}

	/**
	 * Chooses the menu item (by its index in the menu) that a click on the main part runs; -1 for
	 * none. An index that is a submenu or no item opens the menu instead.
	 */
	public void setActionSameAsPopup(int index)
	{
		actionIndex = index;
	}

	/**
	 * The icon shown while the button is disabled.
	 */
	public void setDisableIcon(Icon icon)
	{
		setDisabledIcon(icon);
	}

	private void buttonClicked()
	{
		boolean onArrow = pressX >= getWidth() - ARROW_WIDTH;
		pressX = -1;
		if (style == STYLE_SPLIT && !onArrow)
		{
			JMenuItem item = getActionItem();
			if (item != null)
			{
				if (item.isEnabled())
					item.doClick(0);
				return;
			}
		}
		showPopup();
	}

	private JMenuItem getActionItem()
	{
		if (popup == null || actionIndex < 0 || actionIndex >= popup.getComponentCount())
			return null;
		Component c = popup.getComponent(actionIndex);
		if (c instanceof JMenuItem && !(c instanceof JMenu))
			return (JMenuItem) c;
		return null;
	}

	private void showPopup()
	{
		if (popup != null && isShowing())
			popup.show(this, 0, getHeight());
	}

	/**
	 * The arrow takes room on the right, so the text and icon keep to the left of it.
	 */
	@Override
	public Insets getInsets()
	{
		Insets i = super.getInsets();
		return new Insets(i.top, i.left, i.bottom, i.right + ARROW_WIDTH);
	}

	@Override
	public Insets getInsets(Insets insets)
	{
		Insets i = super.getInsets(insets);
		i.right += ARROW_WIDTH;
		return i;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int x = getWidth() - ARROW_WIDTH;
		int cy = getHeight() / 2;
		Color c = isEnabled() ? getForeground() : UIManager.getColor("Button.disabledText");
		g.setColor(c == null ? Color.GRAY : c);
		if (style == STYLE_SPLIT && getModel().isRollover())
			g.drawLine(x, 3, x, getHeight() - 4);
		int ax = x + (ARROW_WIDTH - 7) / 2 + 1;
		for (int i = 0; i < 4; i++)
			g.drawLine(ax + i, cy - 1 + i, ax + 6 - i, cy - 1 + i);
	}
}
