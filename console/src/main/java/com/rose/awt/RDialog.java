package com.rose.awt;

import com.rose.Interface.InterfaceKeyEvent;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

/**
 * Base dialog of the console.
 * <p>
 * It keeps track of the dialogs on screen so that getActiveObj can hand out the right parent for
 * a new dialog or message box, and it takes part in the global key dispatch (see
 * RoseAWTEvent.registerGlobalKeyEvent): respondKeyboardEvent sees the keys of this dialog before
 * its components do. Modality is left to the subclasses.
 */
public class RDialog extends JDialog implements InterfaceKeyEvent
{
	private static final long serialVersionUID = 1L;

	/** The window used when no dialog is showing: the main frame. */
	private static Window firstActiveWindow = null;

	/** RDialogs in the order they were shown, the latest last. */
	private static final List<RDialog> shownDialogs = new ArrayList<RDialog>();

	/**
	 * A dialog owned by the window that is active now (see getActiveObj).
	 */
	public RDialog()
	{
		super(getActiveObj());
	}

	public RDialog(Window owner)
	{
		super(owner);
	}

	public RDialog(Window owner, String title)
	{
		super(owner, title);
	}

	public RDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
	}

	/**
	 * Sets the window returned by getActiveObj when no other window is showing, normally the main
	 * frame.
	 */
	public static void SetFirstActiveWindow(Window window)
	{
		synchronized (shownDialogs)
		{
			firstActiveWindow = window;
		}
	}

	/**
	 * The window a new dialog or message box should belong to: the active frame or dialog of the
	 * application; when none is active (another program has the focus), the RDialog shown last
	 * that is still on screen; else the window set by SetFirstActiveWindow. It is null only before
	 * that window is set, while nothing is showing.
	 */
	public static Window getActiveObj()
	{
		Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		while (active != null && !(active instanceof Frame) && !(active instanceof Dialog))
			active = active.getOwner();
		if (active != null && active.isShowing())
			return active;

		synchronized (shownDialogs)
		{
			for (int i = shownDialogs.size() - 1; i >= 0; i--)
			{
				RDialog d = shownDialogs.get(i);
				if (d.isShowing())
					return d;
				shownDialogs.remove(i);
			}
			if (firstActiveWindow != null)
				return firstActiveWindow;
		}

		Window[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i].isShowing())
				return frames[i];
		}
		return null;
	}

	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			synchronized (shownDialogs)
			{
				shownDialogs.remove(this);
				shownDialogs.add(this);
			}
		}
		// a modal dialog returns from here only when it has been closed
		super.setVisible(visible);
		if (!isVisible())
		{
			synchronized (shownDialogs)
			{
				shownDialogs.remove(this);
			}
		}
	}

	@Override
	public void dispose()
	{
		synchronized (shownDialogs)
		{
			shownDialogs.remove(this);
		}
		super.dispose();
	}

	/**
	 * Called by the global key dispatcher for each key pressed or typed in this dialog, before the
	 * focused component gets it. This base class uses no key.
	 *
	 * @return 1 when the key was used and must go no further, 0 otherwise
	 */
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
	{
		return 0;
	}
}
