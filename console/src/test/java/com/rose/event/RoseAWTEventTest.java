package com.rose.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rose.Interface.InterfaceKeyEvent;
import com.rose.awt.RDialog;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Test;

/**
 * The global key dispatch hands keys to the window that implements InterfaceKeyEvent, a frame
 * as well as a dialog, and consumes them when it answers 1.
 */
public class RoseAWTEventTest
{
	/** Like the log viewer: a frame that uses F5. */
	static class F5Frame extends JFrame implements InterfaceKeyEvent
	{
		private static final long serialVersionUID = 1L;
		final List<String> seen = new ArrayList<String>();

		public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, Object source)
		{
			seen.add(keyID + "/" + keyCode);
			return keyCode == KeyEvent.VK_F5 ? 1 : 0;
		}
	}

	private static KeyEvent key(JTextField source, int id, int code)
	{
		char c = (id == KeyEvent.KEY_TYPED) ? 'a' : KeyEvent.CHAR_UNDEFINED;
		return new KeyEvent(source, id, System.currentTimeMillis(), 0, id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED
				: code, c);
	}

	@Test
	public void keysReachTheFrameAndOneConsumes()
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		F5Frame frame = new F5Frame();
		JPanel panel = new JPanel();
		JTextField field = new JTextField();
		panel.add(field);
		frame.getContentPane().add(panel);
		try
		{
			KeyEvent f5 = key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_F5);
			assertTrue(RoseAWTEvent.dispatch(f5));
			assertTrue(f5.isConsumed());

			KeyEvent a = key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
			assertFalse(RoseAWTEvent.dispatch(a));
			assertFalse(a.isConsumed());

			// released keys are not offered, so F5 works once per stroke
			assertFalse(RoseAWTEvent.dispatch(key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_F5)));
			RoseAWTEvent.dispatch(key(field, KeyEvent.KEY_TYPED, 0));
			assertEquals("[401/116, 401/65, 400/0]", frame.seen.toString());
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void plainDialogLeavesKeysAlone()
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		RDialog dialog = new RDialog((java.awt.Window) null);
		JTextField field = new JTextField();
		dialog.getContentPane().add(field);
		try
		{
			assertEquals(0, dialog.respondKeyboardEvent(KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n', field));
			KeyEvent enter = key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
			assertFalse(RoseAWTEvent.dispatch(enter));
			assertFalse(enter.isConsumed());
		}
		finally
		{
			dialog.dispose();
		}
	}

	@Test
	public void activeWindowFallsBackToFirstWindow()
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		JFrame main = new JFrame();
		try
		{
			RDialog.SetFirstActiveWindow(main);
			// nothing is showing or active: the first window is the answer
			assertEquals(main, RDialog.getActiveObj());
		}
		finally
		{
			RDialog.SetFirstActiveWindow(null);
			main.dispose();
		}
	}
}
