package com.rose.swing;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A flat toolbar button: it shows only its icon, and its border and face appear while the mouse
 * is over it or it is pressed. It does not take the keyboard focus.
 */
public class ToolButton extends JButton
{
	private static final long serialVersionUID = 1L;

	public ToolButton()
	{
		super();
		setFocusable(false);
		setRolloverEnabled(true);
		setBorderPainted(false);
		setContentAreaFilled(false);
		getModel().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				ButtonModel m = getModel();
				boolean raised = isEnabled() && (m.isRollover() || m.isPressed());
				if (raised != isBorderPainted())
				{
					setBorderPainted(raised);
					setContentAreaFilled(raised);
				}
			}
		});
	}
}
