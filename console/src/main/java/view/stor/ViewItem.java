package view.stor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * A selectable picture item of the storage view (servers and disks). A left click selects it and
 * notifies the action listeners (StorViewMain), which then clears the other items. With
 * clickOnlyforSel set a click only ever selects; otherwise a click toggles the selection. The
 * focus flag is set by the view (e.g. the server owning a selected job) and only changes the
 * picture.
 */
public class ViewItem extends JLabel
{
	private static final long serialVersionUID = 1L;

	private boolean selected = false;

	private boolean focus = false;

	private boolean clickOnlyforSel = false;

	/**
	 * Listeners are called in the order added, as in JobIconLabel.
	 */
	private Vector<ActionListener> actListeners = new Vector<ActionListener>();

	public ViewItem()
	{
		super();
		addMouseListener(new ViewItemMouseListener());
	}

	public void setClickOnlyforSel(boolean clickOnlyforSel)
	{
		this.clickOnlyforSel = clickOnlyforSel;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		if (this.selected != selected)
		{
			this.selected = selected;
			repaint();
		}
	}

	public boolean isFocus()
	{
		return focus;
	}

	public void setFocus(boolean focus)
	{
		if (this.focus != focus)
		{
			this.focus = focus;
			repaint();
		}
	}

	public void addActionListener(ActionListener listener)
	{
		if (listener != null)
		{
			actListeners.add(listener);
		}
	}

	public void removeActionListener(ActionListener listener)
	{
		actListeners.remove(listener);
	}

	protected void fireAction()
	{
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "clicked");
		// A copy, so a listener may add or remove listeners while being notified.
		for (ActionListener action : new Vector<ActionListener>(actListeners))
		{
			action.actionPerformed(event);
		}
	}

	/**
	 * Acts as one left click on the item.
	 */
	public void doClick()
	{
		if (clickOnlyforSel)
		{
			setSelected(true);
		}
		else
		{
			setSelected(!selected);
		}
		fireAction();
	}

	class ViewItemMouseListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			if (e.getButton() == MouseEvent.BUTTON1 && isEnabled())
			{
				doClick();
			}
		}
	}
}
