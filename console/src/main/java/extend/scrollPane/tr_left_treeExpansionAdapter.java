/*
 * Relays expand and collapse events from the left tree to the panel, which shows or hides the
 * matching list rows once initialisation is marked finished.
 */
package extend.scrollPane;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

class tr_left_treeExpansionAdapter implements TreeExpansionListener {
	ScrollPanelExpandTree adaptee;

	tr_left_treeExpansionAdapter(ScrollPanelExpandTree adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void treeExpanded(TreeExpansionEvent e) {
		adaptee.tr_left_treeExpanded(e);
	}
	@Override
	public void treeCollapsed(TreeExpansionEvent e) {
		adaptee.tr_left_treeCollapsed(e);
	}	
}
