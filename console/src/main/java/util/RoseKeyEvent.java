/*
 * Applies mnemonics and menu accelerators described by RoseObject items to Swing buttons and menu
 * items. tag_o holds the component, tag_i the mnemonic character, tag_l the packed accelerator,
 * and tag_b the on-release flag of the key stroke.
 */
package util;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class RoseKeyEvent extends KeyEvent {

	private static final long serialVersionUID = 1L;
	// modifier masks shifted into the upper 16 bits of tag_l
	public static final int CTRL = 131072;
	public static final int ALT = 524288;
	public static final int SHIFT = 65536;
	public static final int META = 262144;
	public static final int CTRL_ALT = CTRL | ALT;
	public static final int CTRL_SHIFT = CTRL | SHIFT;
	public static final int ALT_SHIFT = ALT | SHIFT;
	public static final int CTRL_ALT_SHIFT = CTRL | ALT | SHIFT;
	



	/**
	 * KeyEvent needs a non-null source, so a throwaway label is used.
	 */
	public RoseKeyEvent() {
		super(new JLabel(), 0, 0, 0, 0);
	}
	
	public static void setup(RoseObject[] list) {
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				setup(list[i]);
			}
		}
	}
	
	public static void setup(RoseObject item) {
		if (item.tag_o == null) {
			return;
		}
		
		int code = item.tag_i;
		if(code > 0 && item.tag_o instanceof AbstractButton) {
			
			AbstractButton button = (AbstractButton)item.tag_o;
			button.setMnemonic(item.tag_i);
			String text = button.getText();
			char ch = (char)code;
			// Appends the mnemonic in brackets only when the text lacks it in both cases. Exit
			// with code Q becomes Exit(Q), while Open with code o is left unchanged.
			if (text != null && text.length() > 0 && text.indexOf(ch) < 0) {
				if (ch >= 'a' && ch <= 'z') {
					ch = (char)(ch - 'a' + 'A');
				} else if (ch >= 'A' && ch <= 'Z') {
					ch = (char)(ch - 'A' + 'a');
				}
				if (text.indexOf(ch) < 0) {
					text = text + "(" + (char)code + ")";
					button.setText(text);
				}
			}
		}
		
		if(item.tag_l > 0 && item.tag_o instanceof JMenuItem) {
			// The bits above the low 16 of tag_l are the modifiers, and the low 16 bits are the
			// key code, which falls back to tag_i when zero. For example, tag_l = CTRL | 83 gives
			// modifiers 2 and key code 83.
			int modifiers = (int)item.tag_l >> 16;
			int keycode = (int)item.tag_l & 0xFFFF;
			if (keycode == 0) {
				keycode = code;
			}
			
			JMenuItem menuItem = (JMenuItem)item.tag_o;
			menuItem.setAccelerator(KeyStroke.getKeyStroke(keycode, modifiers, item.tag_b));
		}
	}
}
