/*
 * Relays selection changes of the left tree to the panel, which selects the same row in the list.
 */
package extend.scrollPane;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class tr_left_treeSelectionAdapter implements TreeSelectionListener {
	ScrollPanelExpandTree adaptee;

	tr_left_treeSelectionAdapter(ScrollPanelExpandTree adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		adaptee.tr_left_valueChanged(e);
	}
}
