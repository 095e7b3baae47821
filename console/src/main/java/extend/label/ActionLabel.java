package extend.label;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * A link-style label: blue text, a hand cursor, and an underline while the mouse is over it. A
 * left click fires an ActionEvent whose source is the label and whose command is the label text.
 * <p>
 * With fireWhenDisabled set, a disabled label still fires; its listeners then check isEnabled
 * themselves (the "Refresh" labels, which are disabled while a search runs). Otherwise a disabled
 * label fires nothing.
 */
public class ActionLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	/** Link colour while enabled */
	public static final Color LINK_COLOR = new Color(0, 0, 204);

	private final boolean fireWhenDisabled;

	private final EventListenerList actionListeners = new EventListenerList();

	private boolean isMouseOver = false;

	public ActionLabel(boolean fireWhenDisabled)
	{
		super();
		this.fireWhenDisabled = fireWhenDisabled;
		setForeground(LINK_COLOR);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new LinkMouseListener());
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListeners.remove(ActionListener.class, l);
	}

	public ActionListener[] getActionListeners()
	{
		return actionListeners.getListeners(ActionListener.class);
	}

	protected void fireActionPerformed(int modifiers)
	{
		if (!isEnabled() && !fireWhenDisabled)
		{
			return;
		}
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText(),
				System.currentTimeMillis(), modifiers);
		for (ActionListener l : getActionListeners())
		{
			l.actionPerformed(event);
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		String text = getText();
		if (!isMouseOver || !isEnabled() || text == null || text.isEmpty())
		{
			return;
		}
		// Underline the text where the label UI has drawn it.
		FontMetrics fm = g.getFontMetrics(getFont());
		Insets insets = getInsets();
		Rectangle view = new Rectangle(insets.left, insets.top, getWidth() - insets.left
				- insets.right, getHeight() - insets.top - insets.bottom);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		SwingUtilities.layoutCompoundLabel(this, fm, text, getIcon(), getVerticalAlignment(),
				getHorizontalAlignment(), getVerticalTextPosition(), getHorizontalTextPosition(),
				view, iconR, textR, getIconTextGap());
		int y = textR.y + fm.getAscent() + 1;
		g.setColor(getForeground());
		g.drawLine(textR.x, y, textR.x + textR.width - 1, y);
	}

	private class LinkMouseListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			if (SwingUtilities.isLeftMouseButton(e))
			{
				fireActionPerformed(e.getModifiers());
			}
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			isMouseOver = true;
			repaint();
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			isMouseOver = false;
			repaint();
		}
	}
}
