/*
 * Lets the user choose which of the cluster's logged-on servers go into a resource group, and in
 * what order, using an available list on the left and a selected list on the right. Add and Remove
 * move the chosen rows between the two list models, and Up and Down reorder the selected model.
 * Each change to the selected model is passed on to the owning PanelResGroupServer by position,
 * through its combo box and move methods. initServerList refreshes the available side from the
 * system's server state and may open logon dialogs. One selection listener recomputes which
 * buttons are enabled after every change.
 */
package wizard.resGroup;

import com.rose.awt.RDialog;

import dlg.server.DlgLogonServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguageTools;

import render.RenderNewWizardServerList;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class PanelResGroupServerSelect extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Owning step panel, told of every add, remove and move in listModelSelected by the same
	 * positions, so its combo box entries line up with the selected list index for index.
	 */
	private PanelResGroupServer m_parent = null;
	private JPanel pnlServerList = new JPanel();
	private JPanel pnlSelectedList = new JPanel();
	private JPanel pnlRightBtns = new JPanel();
	private JPanel pnlCenter = new JPanel();
	private JPanel pnlTop = new JPanel();
	private JPanel pnlBottom = new JPanel();
	private JPanel pnlRTop = new JPanel();
	private JPanel pnlRBottom = new JPanel();
	private JButton btnAdd = new JButton();
	private JButton btnRemove = new JButton();
	private JButton btnUp = new JButton();
	private JButton btnDown = new JButton();
	private JScrollPane scrpnServerList = new JScrollPane();
	private JScrollPane scrpnSelectedList = new JScrollPane();
	private JList listServer = new JList();
	private JList listSelected = new JList();
	private DefaultListModel listModelServer = new DefaultListModel();
	private DefaultListModel listModelSelected = new DefaultListModel();
	private RenderNewWizardServerList renderServer = new RenderNewWizardServerList();
	private RenderNewWizardServerList renderSelectedSrv = new RenderNewWizardServerList();
	/**
	 * Servers that initServerList has found logged on and placed into this panel, whether they now
	 * sit in the left or the right list; Add and Remove leave it unchanged, so it only keeps a
	 * server from being listed twice across refreshes and marks which ones to withdraw once logged
	 * off.
	 */
	private Vector<RoseObject> serverList = new Vector<RoseObject>();

	public PanelResGroupServerSelect(JPanel parent) {
		// The cast throws ClassCastException unless the parent is a PanelResGroupServer, which
		// every list handler relies on for syncing.
		m_parent = (PanelResGroupServer) parent;
		this.putComponents();
	}

	private void putComponents() {
		// Models are installed before listeners because addActionListen ends by computing button
		// states from both lists; translated texts come last so they replace the defaults set in
		// jbInit.
		this.jbInit();
		this.installList();
		this.addActionListen();
		this.installMutiLauguage();
	}

	private void jbInit() {
		this.setLayout(new GridBagLayout());
		btnUp.setMargin(new Insets(2, 2, 2, 2));
		btnDown.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setText("Add>>");
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMnemonic('A');
		btnAdd.setFont(new Font("Dialog", 0, 12));
		btnRemove.setText("<<Remove");
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMnemonic('R');
		btnRemove.setFont(new Font("Dialog", 0, 12));
		btnUp.setText("Up");
		btnUp.setMnemonic('U');
		btnUp.setFont(new Font("Dialog", 0, 12));
		btnDown.setText("Down");
		btnDown.setMnemonic('D');
		btnDown.setFont(new Font("Dialog", 0, 12));

		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_TOP_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_TOP_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_TOP_PRE_SIZE);
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_TOP_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_TOP_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_TOP_PRE_SIZE);
		btnDown.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnDown.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnDown.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnUp.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnUp.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnUp.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		// One row of four columns, each spanning five grid rows: available list, Add/Remove,
		// selected list, Up/Down; only the two lists carry weight, so they share all spare width
		// and height.
		this.add(pnlServerList, new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));

		pnlServerList.setLayout(new BorderLayout(0, 0));

		pnlServerList.setPreferredSize(new Dimension(200, 0));

		pnlServerList.add(scrpnServerList, BorderLayout.CENTER);
		scrpnServerList.setViewportView(listServer);
		scrpnServerList.getViewport().setBackground(Color.WHITE);

		this.add(pnlCenter, new GridBagConstraints(1, 0, 1, 5, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

		pnlCenter.setLayout(new GridBagLayout());

		// pnlTop and pnlBottom are empty panels in the grid rows above and below the two buttons.
		pnlCenter.add(pnlTop, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 0), 0, 0));

		pnlCenter.add(btnAdd, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		pnlCenter.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		pnlCenter.add(pnlBottom, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 5), 0, 0));

		this.add(pnlSelectedList, new GridBagConstraints(2, 0, 1, 5, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
		pnlSelectedList.setLayout(new BorderLayout(0, 0));
		pnlSelectedList.setPreferredSize(new Dimension(200, 0));
		pnlSelectedList.add(scrpnSelectedList, BorderLayout.CENTER);
		scrpnSelectedList.setViewportView(listSelected);
		scrpnSelectedList.getViewport().setBackground(Color.WHITE);

		this.add(pnlRightBtns, new GridBagConstraints(3, 0, 1, 5, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		pnlRightBtns.setLayout(new GridBagLayout());

		pnlRightBtns.add(pnlRTop, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 0), 0, 0));
		pnlRightBtns.add(btnUp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		pnlRightBtns.add(btnDown, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		pnlRightBtns.add(pnlRBottom, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(5, 0, 5, 5), 0, 0));
	}

	private void installMutiLauguage() {
		// BTN_DOWN and BTN_UP are resource keys applied by installMultiLanguage; Add and Remove
		// are set directly so the arrows can be attached to the translated word.
		Object[][] list = new Object[][] { { btnDown, "BTN_DOWN" }, { btnUp, "BTN_UP" } };
		btnAdd.setText(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_ADD") + " >>");
		btnRemove.setText("<< " + GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_BTN_REMOVE"));
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void installList() {
		listServer.setModel(listModelServer);
		listServer.setCellRenderer(renderServer);
		// Multiple-interval selection lets Add, Remove, Up and Down act on several rows at once.
		listServer.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		listSelected.setModel(listModelSelected);
		listSelected.setCellRenderer(renderSelectedSrv);
		listSelected.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * Init Cluster Server list data list(all add in)
	 */
	public void initServerList() {
		// Safe to call again: each pass walks the current cluster servers, lists a server once it
		// is logged on and not yet tracked, and withdraws a tracked server from both lists when it
		// is not logged on.
		boolean isInServerList = false;
		RoseObject server = null;
		Vector<Integer> srvIDList = RoseSys.getClusterServerList();
		Vector<RoseObject> srvList = RoseSys.getServerListByServerIdList(srvIDList);

		for (int i = 0; i < srvList.size(); i++) {
			server = srvList.get(i);
			// check the server is in serverList
			isInServerList = this.isInServerList(server);
			// check the server is logoned.
			if (!RoseSys.isServerLogon(server.tag_i) && RoseSys.isServerOnline(server.tag_i)) {
				// A server that is online but not logged on gets a logon dialog for that single id
				// with license validation required; the logon state is read again below instead of
				// reusing the earlier result.
				DlgLogonServer logon = new DlgLogonServer(RDialog.getActiveObj());
				logon.initialize(new Vector<Integer>(Arrays.asList(new Integer[] { server.tag_i })));
				logon.setNeedValidLicense(true);
				RoseTools.toCenter(logon);
				logon.setVisible(true);
			}

			// server logged on?
			if (RoseSys.isServerLogon(server.tag_i)) {
				if (!isInServerList) { // not in,add in listModelServer
					serverList.add(server);
					this.listModelServer.addElement(server);
				}
			} else {
				// not server connected,in listModelServer,remove from both of
				// listServer and listSelected,not add into listSelected status.
				if (isInServerList) {
					this.listModelServer.removeElement(server);
					// The position is read before removal so the parent's combo entry at that same
					// position is dropped too.
					int selIndex = this.listModelSelected.indexOf(server);
					if (selIndex >= 0) {
						this.listModelSelected.remove(selIndex);
						m_parent.removeComboBoxElements(new int[] { selIndex });
					}
					serverList.remove(server);
				}
			}
		}
	}

	/**
	 * move the selected item to first of the selected item list
	 */
	public void upElementToFirst(int index) {
		// Moves the row to the top one step at a time so each step also moves the parent's
		// matching item; for index 3, moveElementsUp runs with 3, then 2, then 1. Index 0 or an
		// out-of-range index does nothing.
		if (index > 0 && index < listModelSelected.getSize()) {
			for (int i = index; i > 0; i--) {
				int[] lsTmp = new int[] { i };
				this.moveElementsUp(lsTmp);
			}

		}
	}

	private boolean isInServerList(RoseObject server) {
		if (!serverList.isEmpty()) {
			RoseObject obj = null;
			for (int i = 0; i < serverList.size(); i++) {
				obj = serverList.get(i);
				// Matches on tag_s compared with == and on equal tag_i.
				if (server.tag_s == obj.tag_s && server.tag_i == obj.tag_i) {
					return true;
				}
			}
		}
		return false;
	}

	private void addActionListen() {
		SymAction aSymAction = new SymAction();
		btnAdd.addActionListener(aSymAction);
		btnRemove.addActionListener(aSymAction);
		btnUp.addActionListener(aSymAction);
		btnDown.addActionListener(aSymAction);
		SymFocusListener aSymFocusListener = new SymFocusListener();
		listServer.addFocusListener(aSymFocusListener);
		listSelected.addFocusListener(aSymFocusListener);
		SymListSelectionListener symSelection = new SymListSelectionListener();
		listServer.addListSelectionListener(symSelection);
		listSelected.addListSelectionListener(symSelection);
		// Run once with a null event to set the starting states; with both models still empty, all
		// four buttons start disabled.
		listSelection_valueChanged(null);
	}

	private void addElements(DefaultListModel listModel, Object[] obj) {
		for (int i = 0; i < obj.length; i++) {
			listModel.addElement(obj[i]);
		}
	}

	private void removeElements(DefaultListModel listModel, int[] indices) {
		// Removes from the highest index down so earlier removals don't shift later ones; for {1,
		// 3}, row 3 goes first, whereas going forward would leave the old row 3 at 2 and delete
		// the wrong item.
		for (int i = indices.length - 1; i > -1; i--) {
			listModel.remove(indices[i]);
		}
	}

	private void moveElementsUp(int[] indices) {
		RoseObject element = null;
		if (indices == null) {
			return;
		}
		// If the topmost selected row is already first, the whole block stays put, which matches
		// the Up button being disabled then.
		if (indices[0] == 0) {
			return;
		}
		// Ascending order moves a block together: in [a,b,c,d] with {2,3}, c goes to 1 giving
		// [a,c,b,d], then d goes to 2 giving [a,c,d,b], and the selection becomes {1,2}.
		for (int i = 0; i < indices.length; i++) {
			int index = indices[i];
			element = (RoseObject) listModelSelected.remove(index);
			// exchange the corrlate element in hostList
			m_parent.moveItemUp(index);
			index--;
			// The array is rewritten in place, so the caller's array holds the new positions
			// afterwards.
			indices[i] = index;
			listModelSelected.add(index, element);
		}
		listSelected.setSelectedIndices(indices);
		listSelected.requestFocus(true);
	}

	private void moveElementsDown(int[] indices) {
		int count = listModelSelected.getSize();
		RoseObject element = null;

		if (indices == null) {
			return;
		}

		// Reads the last entry, so at least one index is expected; when it is already the final
		// row nothing moves, but the selection is still reapplied.
		int index = indices[indices.length - 1];
		// only move when the last selected element is not already at the end
		if (index != count - 1) {
			// Descending order keeps the block together: in [a,b,c,d] with {0,1}, b goes to 2
			// giving [a,c,b,d], then a goes to 1 giving [c,a,b,d], and the selection becomes
			// {1,2}.
			for (int i = indices.length - 1; i > -1; i--) {
				index = indices[i];
				element = (RoseObject) listModelSelected.remove(index);
				// exchange the corrlate element in hostList
				m_parent.moveItemDown(index);
				index++;
				indices[i] = index;
				listModelSelected.add(index, element);
			}
		}
		listSelected.setSelectedIndices(indices);
		listSelected.requestFocus(true);
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (obj == btnRemove) {
				btnRemove_actionPerformed(e);
			} else if (obj == btnUp) {
				btnUp_actionPerformed(e);
			} else if (obj == btnDown) {
				btnDown_actionPerformed(e);
			}
		}
	}

	private void btnAdd_actionPerformed(ActionEvent e) {
		int[] indices = listServer.getSelectedIndices();
		Object[] selectedItems = listServer.getSelectedValues();

		if (indices == null) {
			return;
		}

		// Rows are appended to the end of the right list and to the parent's combo box in the same
		// order, keeping the two aligned, before they leave the left list.
		addElements(listModelSelected, selectedItems);
		// add the element into combobox of listSelected
		m_parent.addComboBoxElements(selectedItems);
		removeElements(listModelServer, indices);
	}

	private void btnRemove_actionPerformed(ActionEvent e) {
		int[] indices = listSelected.getSelectedIndices();
		Object[] selectedItems = listSelected.getSelectedValues();

		if (indices == null) {
			return;
		}
		// Returned rows go to the end of the left list; the indices were captured before removal,
		// so the parent receives the positions the rows held beforehand.
		addElements(listModelServer, selectedItems);
		removeElements(listModelSelected, indices);

		// remove the element from host_combo
		m_parent.removeComboBoxElements(indices);

	}

	private void btnUp_actionPerformed(ActionEvent e) {
		int[] indices = listSelected.getSelectedIndices();
		if (indices == null || indices.length == 0) {
			return;
		}
		moveElementsUp(indices);
		// Reapplies the selection from the array that moveElementsUp updated in place.
		listSelected.setSelectedIndices(indices);
	}

	private void btnDown_actionPerformed(ActionEvent e) {
		int[] indices = listSelected.getSelectedIndices();
		if (indices == null) {
			return;
		}

		moveElementsDown(indices);
		listSelected.setSelectedIndices(indices);
	}

	class SymFocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {
			Object obj = e.getSource();
			if (obj == listServer) {
				listServer_focusGained(e);
			} else if (obj == listSelected) {
				listSelected_focusGained(e);
			}
		}

		public void focusLost(FocusEvent e) {
		}
	}

	private void listServer_focusGained(FocusEvent e) {
		int index;
		// When the list gains focus with items but no selection, its first row is selected, and
		// through the selection listener that enables Add.
		if (listModelServer.getSize() == 0) {
			return;
		}
		index = listServer.getSelectedIndex();
		if (index < 0) {
			listServer.setSelectedIndex(0);
		}
	}

	private void listSelected_focusGained(FocusEvent e) {
		int index;
		// Selecting row 0 here enables Remove, leaves Up disabled, and enables Down only when more
		// than one row exists.
		if (listModelSelected.getSize() == 0) {
			return;
		}
		index = listSelected.getSelectedIndex();
		if (index < 0) {
			listSelected.setSelectedIndex(0);
		}
	}

	class SymListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Both lists share this listener, so a selection change in either one recomputes all
			// four buttons.
			listSelection_valueChanged(e);
		}
	}

	private void listSelection_valueChanged(ListSelectionEvent e) {
		int index = listServer.getSelectedIndex();
		// Add is enabled only while the left list has a selected row.
		btnAdd.setEnabled(index >= 0);

		int[] selectIndex = listSelected.getSelectedIndices();
		if (selectIndex == null || selectIndex.length == 0) {
			btnRemove.setEnabled(false);
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
		} else {
			btnRemove.setEnabled(true);
			// Up needs the first selected row below the top and Down needs the last one above the
			// bottom; with 4 rows and selection {1,3}, Up is enabled and Down is not.
			btnUp.setEnabled(selectIndex[0] > 0);

			btnDown.setEnabled(selectIndex[selectIndex.length - 1] < listModelSelected.getSize() - 1);
		}

	}
}
