/*
 * Forwards mouse clicks on the right-hand list to the panel, where a double-click toggles
 * expansion.
 */
package extend.scrollPane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class lt_right_mouseAdapter extends MouseAdapter {
	ScrollPanelExpandTree adaptee;

	lt_right_mouseAdapter(ScrollPanelExpandTree adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		adaptee.lt_right_mouseClicked(e);
	}
}
