/*
 * Builds a wizard step where the user picks a server in a combo box and keeps a list of file
 * shares for each server. initStep fills the combo from the server IDs it is given. Each combo
 * change rebuilds the shown list from serverFileShareNameList, the per-server store keyed by
 * server name. Add opens a DlgAppWizardFileShare for the selected server and appends its result to
 * the shown list, to selFileShareNameList and to that server's vector together; Remove deletes the
 * same index from all three. getFileShareList gathers the resources of every server in the combo.
 */
package wizard.application;

import client.ClientManager;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.DlgAppWizardFileShare;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguageTools;

import struct.res.StructResBase;

import sys.RoseConst;
import sys.RoseOperate;

import util.RoseObject;
import util.RoseTools;

public class PanelApplicationFileShare extends WizardStepPanel
{
	private static final long			serialVersionUID		= 1L;

	private JTextArea					taDescribe				= new JTextArea();
	private JLabel						lbSelectServer			= new JLabel();
	private JComboBox					cbSelectServer			= new JComboBox();

	private JPanel						pnlMain					= new JPanel();
	private JPanel						pnlFileShareList		= new JPanel();
	private TitledBorder				borderFileShareList		= new TitledBorder("File Share List");
	private JScrollPane					spnlFileShare			= new JScrollPane();
	private JList						fileShareList			= new JList();

	private JPanel						pnlButton				= new JPanel();

	private JButton						btnAdd					= new JButton();
	private JButton						btnModify				= new JButton();
	private JButton						btnRemove				= new JButton();

	/**
	 * -1 until initStep runs, so the first initStep with any other ID clears the list and the
	 * store; e.g. initStep(3, ...) after construction sees -1 != 3 and clears both.
	 */
	private int							m_serverID				= -1;

	/**
	 * Shows only the selected server's shares; its rows line up index for index with
	 * selFileShareNameList and with that server's vector in serverFileShareNameList, which
	 * btnRemove_actionPerformed relies on.
	 */
	private DefaultListModel			lsModel					= new DefaultListModel();

	/**
	 * tag_s names of the shares now in lsModel, in the same order; btnAdd_actionPerformed passes
	 * it to the add dialog's setup, through removeFileShareList on the direct path.
	 */
	private Vector<String>				selFileShareNameList	= new Vector<String>();

	private Vector<Integer>				vecServer				= null;

	/**
	 * Keyed by the server name shown in the combo, not by ID; entries outlive combo switches, so
	 * each server keeps its shares until initStep sees a new server ID.
	 */
	private HashMap<String, Vector<RoseObject>>	serverFileShareNameList	= new HashMap<String, Vector<RoseObject>>();
	private JDialog						ownerDlg;

	public PanelApplicationFileShare(InterfWizardParent parent, int step)
	{
		super(parent, step);

		// The wizard parent must be a JDialog or this cast throws ClassCastException; it is the
		// owner and the centering reference for the add dialog.
		ownerDlg = (JDialog) parent;
		putComponents();
	}

	private void putComponents()
	{
		// jbInit builds and lays out the widgets first, initEvent then wires them, and
		// installMutiLauguage last sets their texts from language resource keys and sets stepName.
		jbInit();

		btnModify.setVisible(false);

		initTable();
		initEvent();

		installMutiLauguage();
	}

	/**
	 * Each call gives a new empty vector only to servers that have no entry yet, so shares added
	 * earlier are kept. Adding the first item selects it and fires the item listener before a new
	 * map entry exists, so the listener may find null and empty the list.
	 */
	private void initCbSelectServer(Vector<Integer> vecServer)
	{
		String serverName;
		cbSelectServer.removeAllItems();
		for (int i = 0; i < vecServer.size(); i++)
		{
			// --------
			// get the server name
			// --------
			serverName = ClientManager.getInstance().getServerName(vecServer.get(i));
			cbSelectServer.addItem(serverName);
			if (!serverFileShareNameList.containsKey(serverName))
			{
				serverFileShareNameList.put(serverName, new Vector<RoseObject>());
			}
		}
	}

	/**
	 * Always true: this step accepts any state, including no shares at all.
	 */
	public boolean checkDataValidity(boolean showTipBox)
	{
		return true;
	}

	/**
	 * The list and the per-server vectors are cleared here only when the server ID changes.
	 */
	public void initStep(int serverID, Vector<Integer> vecServer)
	{
		if (m_serverID != serverID)
		{
			// --------
			// clear the data
			// --------
			lsModel.clear();
			serverFileShareNameList.clear();
		}

		// The combo is refilled on every call, even for the same server ID; its item listener then
		// rebuilds lsModel from the store, so afterwards the list shows the first server's kept
		// shares, or nothing.
		m_serverID = serverID;
		this.vecServer = vecServer;
		initCbSelectServer(vecServer);

	}

	/**
	 * Holds the shares of every server in the combo, read from serverFileShareNameList, since
	 * lsModel shows one server at a time. Every tag_o must be a StructResBase, or the cast throws.
	 */
	public Vector<StructResBase> getFileShareList()
	{
		Vector<StructResBase> vec = new Vector<StructResBase>();

		// Iterates combo items rather than map keys, so the order follows the combo, and servers
		// dropped from it by a later initStep are left out though their entries stay in the map.
		// Each combo item got a map entry in initCbSelectServer.
		for (int j = 0; j < cbSelectServer.getItemCount(); j++)
		{
			Vector<RoseObject> vecObj = serverFileShareNameList.get(cbSelectServer.getItemAt(j));
			for (int i = 0; i < vecObj.size(); i++)
			{
				RoseObject obj = vecObj.get(i);

				vec.add((StructResBase) obj.tag_o);
			}
		}

		return vec;
	}

	private void jbInit()
	{
		this.setLayout(new GridBagLayout());

		// The text area is disabled and borderless so it reads as a wrapped label; the black
		// disabled text colour keeps it readable.
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		lbSelectServer.setBackground(SystemColor.control);
		lbSelectServer.setLabelFor(cbSelectServer);

		pnlFileShareList.setLayout(new BorderLayout());

		pnlFileShareList.setBorder(borderFileShareList);
		pnlFileShareList.add(spnlFileShare, BorderLayout.CENTER);

		fileShareList.setModel(lsModel);
		fileShareList.setFont(RoseConst.GLOABLE_FONT);
		spnlFileShare.setViewportView(fileShareList);
		spnlFileShare.getViewport().setBackground(Color.WHITE);

		btnAdd.setText("Add");
		btnAdd.setFont(RoseConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnRemove.setText("Remove");
		btnRemove.setFont(RoseConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnModify.setText("Modify");
		btnModify.setFont(RoseConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		pnlButton.setLayout(new GridBagLayout());

		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		pnlMain.setLayout(new GridBagLayout());

		// ipady 50 adds 50 pixels to the list panel's height; its weightx 1.0 gives it all extra
		// width, while the button column keeps its preferred size.
		pnlMain.add(pnlFileShareList, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 50));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

		this.add(taDescribe, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		// Weights 0.1 and 0.9 give the combo most of the extra width in the server row; the
		// description and list panel span both columns.
		this.add(lbSelectServer, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		this.add(cbSelectServer, new GridBagConstraints(1, 1, 1, 1, 0.9, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));
	}

	private void installMutiLauguage()
	{
		// Each pair links a component, including the titled border, to a resource key.
		Object[][] list = {
				{ taDescribe, "WIZARD_APPLICATION_FILE_SHARE_TA_TITLE" },
				{ lbSelectServer, "WIZARD_APPLICATION_FILE_SHARE_TA_SELECT_TITLE" },
				{ borderFileShareList, "WIZARD_APPLICATION_BORDER_FILE_SHARE_LIST" },
				{ btnAdd, "BTN_ADD" },
				{ btnRemove, "BTN_REMOVE" },
				{ btnModify, "BTN_MODIFY" } };

		GuiLanguageTools.installMultiLanguage(list);

		stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_FILE_SHARE");
	}

	private void initTable()
	{
	}

	private void initEvent()
	{
		SysAction action = new SysAction();
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnRemove.addActionListener(action);

		SymSelection selection = new SymSelection();
		fileShareList.addListSelectionListener(selection);
		// Called once with null to disable Modify and Remove, as nothing is selected yet; the
		// handler never reads its event.
		fileShareList_selectionChanged(null);

		// Added last, after the other listeners; the combo stays empty until initStep fills it.
		cbSelectServer.addItemListener(new SysItemListener());
	}

	// ------------
	// control event
	// ------------
	private void btnAdd_actionPerformed(java.awt.event.ActionEvent e)
	{
		// The server ID is looked up back from the displayed name, so distinct names are needed
		// for the right server to be chosen.
		String serverName = (String) cbSelectServer.getSelectedItem();
		DlgAppWizardFileShare dlgFileShare = new DlgAppWizardFileShare(ownerDlg);
		int selectId = ClientManager.getInstance().getServerIDByServerName(serverName);

		RoseTools.toCenter(ownerDlg, dlgFileShare);

		// When doAsyncCommand returns false, the same setup is done by direct calls: initialize
		// for the server, then removeFileShareList with the names already listed.
		if (!RoseOperate.doAsyncCommand(dlgFileShare, "initializeAsync", new Object[]
		{ new Integer(selectId), selFileShareNameList }))
		{
			dlgFileShare.initialize(selectId);
			dlgFileShare.removeFileShareList(selFileShareNameList);
		}

		// The result is read right after setVisible returns, so this relies on the dialog blocking
		// until it is closed.
		dlgFileShare.setVisible(true);

		Vector<RoseObject> vecObj = serverFileShareNameList.get(serverName);

		if (!dlgFileShare.isCancel())
		{
			RoseObject obj = dlgFileShare.getFileShareStructObj();

			// A null result adds nothing; otherwise the object goes to the end of all three lists,
			// keeping their indexes aligned.
			if (obj != null)
			{
				lsModel.addElement(obj);

				selFileShareNameList.add(obj.tag_s);

				vecObj.add(obj);
			}
		}
	}

	private void btnModify_actionPerformed(java.awt.event.ActionEvent e)
	{
	}

	private void btnRemove_actionPerformed(java.awt.event.ActionEvent e)
	{
		String serverName = (String) cbSelectServer.getSelectedItem();
		int index = fileShareList.getSelectedIndex();

		Vector<RoseObject> vecObjects = serverFileShareNameList.get(serverName);

		// One index serves all three lists because they are kept in the same order; with no
		// selection, -1 changes nothing. E.g. removing index 1 of [a, b, c] leaves [a, c] in each.
		if (index >= 0)
		{
			lsModel.remove(index);

			selFileShareNameList.remove(index);

			vecObjects.remove(index);
		}
	}

	private void fileShareList_selectionChanged(javax.swing.event.ListSelectionEvent e)
	{
		int index = fileShareList.getSelectedIndex();

		// Modify and Remove are enabled only while a row is selected.
		btnModify.setEnabled(index >= 0);
		btnRemove.setEnabled(index >= 0);
	}

	// ------------
	// control action
	// ------------
	private class SysAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// One listener serves the three buttons, dispatching by identity of the event source.
			Object obj = e.getSource();

			if (obj == btnAdd)
			{
				btnAdd_actionPerformed(e);
			}
			else if (obj == btnModify)
			{
				btnModify_actionPerformed(e);
			}
			else if (obj == btnRemove)
			{
				btnRemove_actionPerformed(e);
			}
		}
	}

	class SysItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object obj = event.getSource();

			if (obj == cbSelectServer)
			{
				cbSelectServe_itemStateChanged(event);
			}
		}
	}

	private void cbSelectServe_itemStateChanged(ItemEvent e)
	{
		String serverName = (String) cbSelectServer.getSelectedItem();
		Vector<RoseObject> vecObjects = serverFileShareNameList.get(serverName);

		// Both lists are emptied before the lookup result is checked, so a missing entry, as with
		// no selected item during removeAllItems, leaves an empty list. Rebuilding from the store
		// each time makes repeated item events, such as deselect then select, end in the same
		// state.
		lsModel.removeAllElements();

		selFileShareNameList.removeAllElements();

		if (vecObjects == null)
		{
			return;
		}

		for (int i = 0; i < vecObjects.size(); i++)
		{
			RoseObject obj = vecObjects.get(i);

			lsModel.add(i, obj);

			selFileShareNameList.add(obj.tag_s);
		}
	}

	class SymSelection implements javax.swing.event.ListSelectionListener
	{
		public void valueChanged(javax.swing.event.ListSelectionEvent e)
		{
			fileShareList_selectionChanged(e);
		}
	}
}
