package com.rose.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;
import javax.swing.ToolTipManager;

/**
 * Shows rich tool tips: for a registered component (a Component that implements
 * TooltipInterface), resting the mouse on it shows its getToolTipContain() in the floating
 * RFloatComponent, under the mouse, after the usual tool tip delay. The tip goes away when the
 * mouse leaves or presses, or when the component is unregistered.
 */
public class ToolTipControl
{
	private static final ToolTipControl sharedInstance = new ToolTipControl();

	/** Distance of the tip from the mouse, in pixels. */
	private static final int TIP_OFFSET = 16;

	private final Map<TooltipInterface, MouseAdapter> listeners = new HashMap<TooltipInterface, MouseAdapter>();

	private final Timer showTimer;

	/** The component the mouse rests on, and where. */
	private TooltipInterface target = null;
	private Point targetPoint = null;

	/** The component whose tip is shown now. */
	private TooltipInterface shown = null;

	private ToolTipControl()
	{
		showTimer = new Timer(ToolTipManager.sharedInstance().getInitialDelay(), new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showTip();
			}
		});
		showTimer.setRepeats(false);
	}

	public static ToolTipControl sharedInstance()
	{
		return sharedInstance;
	}

	/**
	 * Starts showing tips for c. Registering twice changes nothing; a c that is no Component has
	 * no mouse to follow and is ignored.
	 */
	public void registerComponent(TooltipInterface c)
	{
		if (!(c instanceof Component) || listeners.containsKey(c))
			return;
		final TooltipInterface tip = c;
		MouseAdapter l = new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				restOn(tip, e.getPoint());
			}

			public void mouseMoved(MouseEvent e)
			{
				if (shown != tip)
					restOn(tip, e.getPoint());
			}

			public void mouseExited(MouseEvent e)
			{
				leave(tip);
			}

			public void mousePressed(MouseEvent e)
			{
				leave(tip);
			}
		};
		listeners.put(c, l);
		((Component) c).addMouseListener(l);
		((Component) c).addMouseMotionListener(l);
	}

	/**
	 * Stops showing tips for c, and hides its tip if shown.
	 */
	public void unregisterComponent(TooltipInterface c)
	{
		MouseAdapter l = listeners.remove(c);
		if (l != null && c instanceof Component)
		{
			((Component) c).removeMouseListener(l);
			((Component) c).removeMouseMotionListener(l);
		}
		leave(c);
	}

	private void restOn(TooltipInterface c, Point p)
	{
		target = c;
		targetPoint = p;
		showTimer.setInitialDelay(ToolTipManager.sharedInstance().getInitialDelay());
		showTimer.restart();
	}

	private void leave(TooltipInterface c)
	{
		if (target == c)
		{
			showTimer.stop();
			target = null;
		}
		if (shown == c)
		{
			shown = null;
			RFloatComponent.getSharedInstance().hide();
		}
	}

	private void showTip()
	{
		TooltipInterface c = target;
		if (c == null || !((Component) c).isShowing() || !ToolTipManager.sharedInstance().isEnabled())
			return;
		if (c.TipContentChanged())
			c.initToolTipContent();
		Component content = c.getToolTipContain();
		if (content == null)
			return;
		Point p = (targetPoint == null) ? new Point(0, 0) : targetPoint;
		shown = c;
		RFloatComponent.getSharedInstance().show((Component) c, content, p.x + TIP_OFFSET, p.y + TIP_OFFSET);
	}
}
