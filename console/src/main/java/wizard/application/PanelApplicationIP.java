/*
 * Builds a wizard step holding a table of IP resources, where column 0 is the active IP and
 * setTableColume adds one more column per server. Add and Modify open DlgAppWizardIP with the
 * current server list and write the row it returns into tbModel, Modify at the same index; Remove
 * drops the selected row. checkDataValidity checks the rows for a required minimum and for
 * repeated active IPs, and getIPList returns the model's data vector. setTableColume and
 * setApplicationType supply the state that the dialogs and the check read.
 */
package wizard.application;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.DlgAppWizardIP;

import extend.table.TableClass;
import extend.table.TableModelClass;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelApplicationIP extends WizardStepPanel
{
	private static final long	serialVersionUID	= 1L;

	private JTextArea			taDescribe			= new JTextArea();
	private JPanel				pnlMain				= new JPanel();
	private JScrollPane			spnlIP				= new JScrollPane();
	private TableClass			tbIP				= new TableClass();
	private JPanel				pnlButton			= new JPanel();
	private JButton				btnAdd				= new JButton();
	private JButton				btnModify			= new JButton();
	private JButton				btnRemove			= new JButton();

	private TableModelClass		tbModel				= new TableModelClass();

	/**
	 * Server IDs from setTableColume; null until it is called, and passed as is to every dialog.
	 */
	private Vector<Integer>		m_srvList			= null;

	/**
	 * -1 until setApplicationType is called; only checkDataValidity reads it, where 15 lifts the
	 * at-least-one-row rule.
	 */
	private int					m_appType			= -1;

	/**
	 * The constructor always overwrites this with osType; it is passed to each dialog and, when 0,
	 * lets checkDataValidity require a row.
	 */
	private int					os					= 16;

	private JDialog				ownerDlg;

	public PanelApplicationIP(InterfWizardParent parent, int step, int osType)
	{
		super(parent, step);

		ownerDlg = (JDialog) parent;
		os = osType;
		putComponents();
	}

	private void putComponents()
	{
		jbInit();
		// initTable attaches tbModel to tbIP before installMutiLauguage sets the model's column
		// identifiers from a language resource.
		initTable();
		installMutiLauguage();

		initEvent();
	}

	public boolean checkDataValidity(boolean showTipBox)
	{
		// A row is required only when os is 0 and the application type is not 15; focus moves to
		// Add even when no message box is shown.
		if (m_appType != 15 && tbModel.getRowCount() == 0 && os == 0)
		{
			if (showTipBox)
			{
				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_must_at_least_one_ip_resource, 0, GuiLanguage.msgbox_title_error,
						0);
			}
			btnAdd.requestFocusInWindow();
			return false;
		}

		// Pairwise duplicate check on the tag_s of column 0: with 3 rows it compares (0,1), (0,2)
		// and (1,2), and fails at the first equal pair.
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			for (int j = i + 1; j < tbModel.getRowCount(); j++)
			{
				RoseObject obj1 = (RoseObject) tbModel.getValueAt(i, 0);
				RoseObject obj2 = (RoseObject) tbModel.getValueAt(j, 0);

				if (RoseString.isEqual(obj1.tag_s, obj2.tag_s))
				{
					if (showTipBox)
					{
						Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_active_ip_repeated, 0, GuiLanguage.msgbox_title_error, 0);
					}
					return false;
				}
			}
		}

		return true;
	}

	private void jbInit()
	{
		this.setLayout(new GridBagLayout());

		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		spnlIP.setViewportView(tbIP);
		spnlIP.getViewport().setBackground(Color.WHITE);

		btnAdd.setText("Add");
		btnAdd.setFont(RoseConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));

		btnRemove.setText("Remove");
		btnRemove.setFont(RoseConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));

		btnModify.setText("Modify");
		btnModify.setFont(RoseConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));

		pnlButton.setLayout(new GridBagLayout());

		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		pnlMain.setLayout(new GridBagLayout());

		// ipady 200 adds 200 pixels to the table's height; the button column keeps its preferred
		// size.
		pnlMain.add(spnlIP, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 200));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
	}

	private void installMutiLauguage()
	{
		Object[][] list = {
				{ taDescribe, "WIZARD_APPLICATION_IP_TA_TITLE" },
				{ btnAdd, "BTN_ADD" },
				{ btnRemove, "BTN_REMOVE" },
				{ btnModify, "BTN_MODIFY" } };

		GuiLanguageTools.installMultiLanguage(list);

		RoseObject[] tbHeader = new RoseObject[]
		{ new RoseObject() };

		Object[] tbList = new Object[]
		{ "WIZARD_APPLICATION_TH_ACTIVE_IP" };

		GuiLanguageTools.installTableHeaderMiltiLanguage(tbHeader, tbList);

		tbModel.setColumnIdentifiers(tbHeader);

		stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_IP");
	}

	private void initTable()
	{
		tbIP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbIP.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbIP.setCellSelectionEnabled(false);
		tbIP.setRowSelectionAllowed(true);
		tbIP.setRowHeight(20);
		tbIP.getTableHeader().setReorderingAllowed(false);

		tbIP.setModel(tbModel);
		tbModel.addColumn("Active IP");
	}

	private void initEvent()
	{
		SysAction action = new SysAction();
		btnAdd.addActionListener(action);
		btnModify.addActionListener(action);
		btnRemove.addActionListener(action);

		SymSelection selection = new SymSelection();
		tbIP.getSelectionModel().addListSelectionListener(selection);
		// Called once with null to disable Modify and Remove before any row is selected.
		tableSelection_valueChanged(null);

		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMargin(new Insets(2, 2, 2, 2));

		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnModify.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
	}

	/**
	 * Clears all rows and trims to the single IP column before adding one column per server,
	 * headed by a RoseObject of server name and ID, so rows added earlier are dropped. A null list
	 * leaves only the IP column; e.g. servers [3, 7] give three columns.
	 */
	public void setTableColume(Vector<Integer> serverList)
	{
		m_srvList = serverList;

		tbModel.setRowCount(0);
		tbModel.setColumnCount(1);

		if (serverList != null)
		{
			for (int i = 0; i < serverList.size(); i++)
			{
				int srvID = serverList.get(i);

				tbModel.addColumn(new RoseObject(RoseSys.getServerName(srvID), srvID));
			}
		}

		// Auto-resize is off, so this 140-pixel width for the IP column is kept.
		tbIP.getColumnModel().getColumn(0).setPreferredWidth(140);
	}

	public void setApplicationType(int type)
	{
		m_appType = type;
	}

	/**
	 * Opens the Add dialog without a button press; the null event is never read.
	 */
	public void showAddIPDialog()
	{
		btnAdd_actionPerformed(null);
	}

	/**
	 * Each inner vector is one row, in column order: the active IP, then one value per server
	 * column.
	 */
	public Vector<Vector<RoseObject>> getIPList()
	{
		Vector<Vector<RoseObject>> vec = tbModel.getDataVector();

		return vec;
	}

	// ------------
	// contorl event
	// ------------
	private void btnAdd_actionPerformed(java.awt.event.ActionEvent e)
	{
		DlgAppWizardIP dlgIP = new DlgAppWizardIP(ownerDlg, os);

		RoseTools.toCenter(ownerDlg, dlgIP);

		// When doAsyncCommand returns false, the server list is set by a direct call instead.
		if (!RoseOperate.doAsyncCommand(dlgIP, "setServerList", new Object[]
		{ m_srvList }))
		{
			dlgIP.setServerList(m_srvList);
		}

		dlgIP.setVisible(true);

		// Only a confirmed dialog adds a row, appended at the end.
		if (!dlgIP.isCancel())
		{
			tbModel.addRow(dlgIP.getIPResourceVec());
		}
	}

	private void btnModify_actionPerformed(java.awt.event.ActionEvent e)
	{
		int index = tbIP.getSelectedRow();

		if (index == -1)
		{
			return;
		}

		// The dialog gets a new Vector copying the row, so the model row is not changed through it
		// before OK; the RoseObject elements themselves are shared.
		Vector<RoseObject> data = new Vector<RoseObject>((Vector<RoseObject>) tbModel.getDataVector().get(index));

		DlgAppWizardIP dlgIP = new DlgAppWizardIP(ownerDlg, os);

		RoseTools.toCenter(ownerDlg, dlgIP);

		if (!RoseOperate.doAsyncCommand(dlgIP, "initAsync", new Object[]
		{ m_srvList, data }))
		{
			dlgIP.setServerList(m_srvList);
			dlgIP.setIPResourceData(data);
		}

		dlgIP.setVisible(true);

		if (!dlgIP.isCancel())
		{
			// Remove then insert at the same index replaces the row in place; selecting it again
			// restores the selection that removing the row drops, keeping Modify and Remove
			// enabled.
			tbModel.removeRow(index);
			tbModel.insertRow(index, dlgIP.getIPResourceVec());

			tbIP.getSelectionModel().setSelectionInterval(index, index);
		}
	}

	private void btnRemove_actionPerformed(java.awt.event.ActionEvent e)
	{
		// -1 means no selection, and nothing is removed.
		int index = tbIP.getSelectedRow();
		if (index >= 0)
		{
			tbModel.removeRow(index);
		}
	}

	private void tableSelection_valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		int index = tbIP.getSelectedRow();

		btnModify.setEnabled(index >= 0);
		btnRemove.setEnabled(index >= 0);
	}

	class SysAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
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

	class SymSelection implements javax.swing.event.ListSelectionListener
	{
		public void valueChanged(javax.swing.event.ListSelectionEvent e)
		{
			tableSelection_valueChanged(e);
		}
	}

}
