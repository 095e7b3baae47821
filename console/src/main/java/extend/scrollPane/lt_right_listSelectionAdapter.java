/*
 * Forwards selection changes of the right-hand list to lt_right_valueChanged on the panel, which
 * mirrors them into the tree.
 */
package extend.scrollPane;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class lt_right_listSelectionAdapter implements ListSelectionListener {
	ScrollPanelExpandTree adaptee;

	lt_right_listSelectionAdapter(ScrollPanelExpandTree adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		adaptee.lt_right_valueChanged(e);
	}
}
