package com.rose.swing;

import com.rose.borders.RTitledBorder;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The border of a panel whose title is a live component, normally a check box that switches the
 * panel's content on and off. A click on the title, or the title's mnemonic with Alt, works the
 * check box; its changes of state, text or font redraw the panel. The check box is not a child
 * of the panel, so the panel's layout and its "enable all children" loops never touch it.
 * <p>
 * The border is meant for the panel given to the constructor: pass it to that panel's setBorder.
 */
public class RTitledBorderPanel extends RTitledBorder
{
	private static final long serialVersionUID = 1L;

	private static final String MNEMONIC_ACTION = "RTitledBorderPanel.title";

	private final JPanel host;

	private KeyStroke mnemonicKey = null;

	public RTitledBorderPanel(JComponent titleComponent, JPanel host)
	{
		super(titleComponent);
		this.host = host;
		if (titleComponent == null || host == null)
			return;

		host.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getButton() != MouseEvent.BUTTON1 || !isInstalled())
					return;
				if (getTitleArea().contains(e.getPoint()))
					clickTitle();
			}
		});

		// a change of the title's look or size must show on the panel
		titleComponent.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				String name = e.getPropertyName();
				if ("mnemonic".equals(name))
					installMnemonic();
				if ("text".equals(name) || "font".equals(name) || "icon".equals(name) || "border".equals(name))
					RTitledBorderPanel.this.host.revalidate();
				RTitledBorderPanel.this.host.repaint();
			}
		});
		if (titleComponent instanceof AbstractButton)
		{
			((AbstractButton) titleComponent).addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					RTitledBorderPanel.this.host.repaint();
				}
			});
		}

		host.getActionMap().put(MNEMONIC_ACTION, new AbstractAction()
		{
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e)
			{
				if (isInstalled() && RTitledBorderPanel.this.host.isShowing())
					clickTitle();
			}
		});
		installMnemonic();
	}

	/**
	 * The title component.
	 */
	public JComponent getTitledComponent()
	{
		return titleComponent;
	}

	private boolean isInstalled()
	{
		return host.getBorder() == this;
	}

	private Rectangle getTitleArea()
	{
		return getTitleBounds(host.getWidth());
	}

	private void clickTitle()
	{
		if (titleComponent instanceof AbstractButton)
		{
			AbstractButton b = (AbstractButton) titleComponent;
			if (b.isEnabled())
				b.doClick(0);
		}
	}

	/**
	 * Binds Alt+mnemonic of the title button, in the panel's window, to a click on the title.
	 */
	private void installMnemonic()
	{
		if (mnemonicKey != null)
		{
			host.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(mnemonicKey);
			mnemonicKey = null;
		}
		if (titleComponent instanceof AbstractButton)
		{
			int m = ((AbstractButton) titleComponent).getMnemonic();
			if (m != 0)
			{
				mnemonicKey = KeyStroke.getKeyStroke(m, InputEvent.ALT_DOWN_MASK);
				host.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(mnemonicKey, MNEMONIC_ACTION);
			}
		}
	}
}
