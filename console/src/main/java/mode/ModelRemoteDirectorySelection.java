/*
 * Single-selection model that tells the DlgRemoteDirectory passed in when the selection settles on
 * a row. Its listener ignores events while the selection is still adjusting. It also ignores
 * events when no lead row is set. Otherwise, if a dialog was given, it calls that dialog's
 * notifyTableSelectionChanged.
 */
package mode;

import dlg.DlgRemoteDirectory;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ModelRemoteDirectorySelection extends DefaultListSelectionModel {
	private static final long serialVersionUID = 1L;
	
	DlgRemoteDirectory dlgRemote   =   null; 

	public ModelRemoteDirectorySelection(DlgRemoteDirectory dlg) {
		dlgRemote = dlg;
		addListSelectionListener(new TableSelectionListener());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public int getLeadSelectionIndex() {

		return super.getLeadSelectionIndex();
	}

	public class TableSelectionListener implements ListSelectionListener {
		
		public void valueChanged(ListSelectionEvent e) {
			synchronized (this) {
				Object model = e.getSource();
				int index = -1;

				if (e.getValueIsAdjusting())
					return;

				if (model instanceof ListSelectionModel) {
					index = ((ListSelectionModel) model).getLeadSelectionIndex();
				}
				// A lead index of -1 means no row is selected, so the dialog is not told.
				if (index == -1)
					return;
				if (dlgRemote != null) {
					dlgRemote.notifyTableSelectionChanged();
				}
			}
		}
	}

}
