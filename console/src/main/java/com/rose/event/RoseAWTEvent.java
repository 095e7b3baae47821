package com.rose.event;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.Interface.InterfaceKeyEvent;
import com.rose.util.roseShowHelpOnline;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * The console's global keyboard hook.
 * <p>
 * Once registered, every key event of the application is first offered to the window that holds
 * the focus, when that window implements InterfaceKeyEvent (an RDialog, or a frame such as the
 * log viewer). A result of 1 consumes the event, so the focused component never sees it. Only
 * KEY_PRESSED and KEY_TYPED are offered: a handler that looks at the key code alone (F5 in the log
 * viewer) would otherwise run twice for one stroke.
 * <p>
 * F1 that no window used opens the context help of the nearest component or window that
 * implements InterfaceHelpOnline.
 */
public class RoseAWTEvent
{
	private static KeyEventDispatcher dispatcher = null;

	private RoseAWTEvent()
	{
	}

	/**
	 * Installs (true) or removes (false) the global key hook. Calling it twice with the same value
	 * changes nothing.
	 */
	public static synchronized void registerGlobalKeyEvent(boolean enable)
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		if (enable)
		{
			if (dispatcher == null)
			{
				dispatcher = new KeyEventDispatcher()
				{
					public boolean dispatchKeyEvent(KeyEvent e)
					{
						return dispatch(e);
					}
				};
				kfm.addKeyEventDispatcher(dispatcher);
			}
		}
		else if (dispatcher != null)
		{
			kfm.removeKeyEventDispatcher(dispatcher);
			dispatcher = null;
		}
	}

	/**
	 * Offers one key event to its window and handles F1. Returns true when the event was used.
	 */
	static boolean dispatch(KeyEvent e)
	{
		int id = e.getID();
		if (id != KeyEvent.KEY_PRESSED && id != KeyEvent.KEY_TYPED)
			return false;

		Object source = e.getSource();
		Window window = getKeyWindow(source instanceof Component ? (Component) source : null);

		if (window instanceof InterfaceKeyEvent)
		{
			int ret = 0;
			try
			{
				ret = ((InterfaceKeyEvent) window).respondKeyboardEvent(id, e.getKeyCode(), e.getKeyChar(), source);
			}
			catch (RuntimeException ex)
			{
				ex.printStackTrace();
			}
			if (ret == 1)
			{
				e.consume();
				return true;
			}
		}

		if (id == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F1 && e.getModifiersEx() == 0)
		{
			InterfaceHelpOnline help = findHelp(source instanceof Component ? (Component) source : null);
			if (help != null)
			{
				roseShowHelpOnline.showCurrentHelpPage(help.getHelpPage(source));
				e.consume();
				return true;
			}
		}
		return false;
	}

	/**
	 * The frame or dialog that owns a component. Popup windows (menus, combo lists, tool tips) are
	 * passed over to the frame or dialog that owns them.
	 */
	static Window getKeyWindow(Component comp)
	{
		if (comp == null)
			return null;
		Window w = (comp instanceof Window) ? (Window) comp : SwingUtilities.getWindowAncestor(comp);
		while (w != null && !(w instanceof Frame) && !(w instanceof Dialog))
			w = w.getOwner();
		return w;
	}

	private static InterfaceHelpOnline findHelp(Component comp)
	{
		Component c = comp;
		while (c != null)
		{
			if (c instanceof InterfaceHelpOnline)
				return (InterfaceHelpOnline) c;
			c = (c instanceof Window) ? ((Window) c).getOwner() : c.getParent();
		}
		return null;
	}
}
