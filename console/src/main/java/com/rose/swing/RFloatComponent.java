package com.rose.swing;

import java.awt.Component;
import java.awt.Point;

import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * The one floating component of the console: a small popup that shows a component above the
 * others (a rich tool tip, say) until hide is called or another one is shown.
 */
public class RFloatComponent
{
	private static final RFloatComponent sharedInstance = new RFloatComponent();

	private Popup popup = null;

	private RFloatComponent()
	{
	}

	public static RFloatComponent getSharedInstance()
	{
		return sharedInstance;
	}

	/**
	 * Shows content at the given point of owner, replacing what was shown (used by
	 * ToolTipControl).
	 */
	void show(Component owner, Component content, int x, int y)
	{
		hide();
		if (owner == null || content == null || !owner.isShowing())
			return;
		Point p = new Point(x, y);
		SwingUtilities.convertPointToScreen(p, owner);
		synchronized (this)
		{
			popup = PopupFactory.getSharedInstance().getPopup(owner, content, p.x, p.y);
			popup.show();
		}
	}

	/**
	 * Hides what is shown, if anything.
	 */
	public void hide()
	{
		Popup p;
		synchronized (this)
		{
			p = popup;
			popup = null;
		}
		if (p != null)
			p.hide();
	}
}
