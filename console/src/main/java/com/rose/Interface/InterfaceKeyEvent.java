package com.rose.Interface;

/**
 * A window that wants to see every key event of its components before they do. The global
 * dispatcher (RoseAWTEvent.registerGlobalKeyEvent) calls it for the window that holds the focus.
 */
public interface InterfaceKeyEvent
{
	/**
	 * @param keyID the KeyEvent id (KEY_PRESSED, KEY_RELEASED or KEY_TYPED)
	 * @param keyCode the key code
	 * @param keyChar the key character
	 * @param source the component the event is for
	 * @return 1 when the key was used (the event is consumed), 0 to let it go on
	 */
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, Object source);
}
