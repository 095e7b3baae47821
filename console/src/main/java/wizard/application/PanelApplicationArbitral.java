/*
 * Provides the wizard step in which the user builds a table of arbitral disk resources, with one
 * row per resource and one column per server. initialize must run first: it clears the rows,
 * rebuilds the columns from the server list and stores that list for the dialogs. Add and Modify
 * open a DlgAppWizardVolume and keep reshowing it until the user cancels or the returned row has
 * no empty cell and uses no disk that is already taken. The wizard reads the finished rows through
 * getDiskList and isHasArbitralRes, and checks the step with checkDataValidity.
 */
package wizard.application;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.DlgAppWizardVolume;

import extend.table.TableClass;
import extend.table.TableModelClass;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.disk.StructDiskGroup;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

public class PanelApplicationArbitral extends WizardStepPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Disabled and uneditable, with black disabled text, so it reads like a wrapped label;
	 * installMutiLauguage replaces its placeholder text.
	 */
	private JTextArea taDescribe = new JTextArea();

	/**
	 * Each row is a Vector<RoseObject> with one cell per server column; getDiskList hands out this
	 * model's own data vector.
	 */
	private TableModelClass tableModel = new TableModelClass();
	private TableClass table = new TableClass(tableModel);
	private JScrollPane sp = new JScrollPane();

	private JPanel pnlButton = new JPanel();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnRemove = new JButton();

	private InterfWizardParent parent = null;
	/**
	 * Stays null until initialize runs; Add and Modify pass it to the volume dialog.
	 */
	private Vector<Integer> m_serverList = null;
	private int os = 16;
	private int m_appType = -1;
	/**
	 * Add and Modify rebuild this from the table's current rows and pass it to the volume dialog.
	 */
	private Vector<Integer> selectDiskGroupId = new Vector<Integer>();

	/**
	 * The layout is built before listeners are attached, and language texts are installed last so
	 * that they overwrite the placeholder strings.
	 */
	public PanelApplicationArbitral(InterfWizardParent parent, int step, int os) {
		super(parent, step);
		this.parent = parent;
		this.os = os;
		putComponents();
		initListener();
		installMutiLauguage();
	}

	private void putComponents() {
		setLayout(new GridBagLayout());

		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Arbitral for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		table.setDefaultRenderer(Object.class, new SymTableCellRenderer());
		// Auto-resize is off so columns keep the 120-pixel widths set in initialize; wider tables
		// scroll sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.setRowHeight(20);
		table.getTableHeader().setReorderingAllowed(false);
		sp.setViewportView(table);
		sp.getViewport().setBackground(Color.WHITE);

		btnAdd.setText("Add");
		btnAdd.setFont(RoseConst.GLOABLE_FONT);
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnModify.setText("Modify");
		btnModify.setFont(RoseConst.GLOABLE_FONT);
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnRemove.setText("Remove");
		btnRemove.setFont(RoseConst.GLOABLE_FONT);
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		// 添加按钮
		pnlButton.setLayout(new GridBagLayout());
		pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));
		pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));

		// No row is selected yet, so Modify and Remove start disabled.
		adjustButtonEnabled();

		JPanel pnlMain = new JPanel(new GridBagLayout());
		// The ipady of 200 gives the scroll pane extra height beyond its preferred size.
		pnlMain.add(sp, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 200));
		pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 10), 0, 0));

		add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));
		add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10), 0, 0));
	}

	private void initListener() {
		SymActionListener l = new SymActionListener();
		btnAdd.addActionListener(l);
		btnModify.addActionListener(l);
		btnRemove.addActionListener(l);
		table.getSelectionModel().addListSelectionListener(
				new SymListSelectionListener());
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{ taDescribe, "WIZARD_APPLICATION_ARBITRAL_TA_TITLE" },
				{ btnAdd, "BTN_ADD" },
				{ btnRemove, "BTN_REMOVE" },
				{ btnModify, "BTN_MODIFY" },
		};

		GuiLanguageTools.installMultiLanguage(list);
		// stepName is the title the wizard uses for this step.
		stepName = GuiLanguageTools
				.getResource("WIZARD_APPLICATION_TREE_NODE_ARBITRAL");
	}

	/**
	 * Calling this again drops every entry already added, because the rows are cleared before the
	 * columns are replaced.
	 */
	public void initialize(Vector<Integer> serverList) {
		m_serverList = serverList;

		// 删除表格原有行
		tableModel.setRowCount(0);

		// 动态创建列
		Vector<RoseObject> srvList = RoseSys
				.getServerListByServerIdList(serverList);
		// Column headers are each server's tag_s; for example, three server ids give three
		// columns.
		Vector<String> columnIdentifiers = new Vector<String>();
		for (int i = 0; i < srvList.size(); i++) {
			columnIdentifiers.add(srvList.get(i).tag_s);
		}
		tableModel.setColumnIdentifiers(columnIdentifiers);
		// Widths are set only after setColumnIdentifiers, because that call rebuilds the column
		// model.
		for (int i = 0; i < srvList.size(); i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(120);
		}
	}

	public void setApplicationType(int type) {
		m_appType = type;
	}

	public boolean checkDataValidity(boolean showTipBox) {
		// Delegates with the warning confirmation turned on.
		return this.checkDataValidityEx(showTipBox, true);
	}

	public boolean checkDataValidityEx(boolean showTipBox,
			boolean showWarningBox) {
		// Any row at all passes. With no rows, the node count and the per-server ignore setting
		// decide the result.
		if (tableModel.getRowCount() > 0) {
			return true;
		}

		// 没有仲裁盘
		int clusterNodeCnt = ViewFlatPanel.instance().getClusterView()
				.getClusterNodeCount();
		// For example, three nodes where at least one server does not ignore arbitral resources is
		// an error; two nodes fall through to the optional confirmation.
		if (clusterNodeCnt > 2
				&& RoseOperate.isAllServerIgnoreArbitral() == false) {
			if (showTipBox) {
				Dlg.showMessage((JDialog) parent,
						GuiLanguage.msgbox_must_at_least_one_arbitral_resource,
						JOptionPane.ERROR_MESSAGE,
						GuiLanguage.msgbox_title_error, 0);
			}
			return false;
		}

		// With no rows and no error, the user is asked only when both flags are true; otherwise
		// the result is true.
		if (showTipBox) {
			if (showWarningBox) {
				int value = Dlg
						.showConfirmDialog(
								GuiLanguage.msgbox_qury_add_arbrital_disk_group_or_not
										.toString(),
								GuiLanguage.msgbox_title_query.toString(),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.WARNING_MESSAGE, 0);
				// Only a reply of 1 lets validation pass.
				if (value != 1) {
					return false;
				}
			}
		}
		return true;
	}

	private void adjustButtonEnabled() {
		// Modify and Remove need a selected row; the selection listener calls this method on every
		// change.
		boolean b = table.getSelectedRow() != -1;
		btnModify.setEnabled(b);
		btnRemove.setEnabled(b);
	}

	public Vector<Vector<RoseObject>> getDiskList() {
		// This is the live backing vector, not a copy; checkDiskHasUsed also scans it for disks
		// that earlier rows already claim.
		Vector<Vector<RoseObject>> vec = tableModel.getDataVector();
		return vec;
	}

	public boolean isHasArbitralRes() {
		// 用户是否添加了仲裁资源
		return 0 != tableModel.getRowCount();
	}

	/**
	 * 存在空项, 新添加的行中存在未选择的项.
	 */
	private boolean existsNullItem(Vector<RoseObject> rowData) {
		// Stops at the first null cell and shows one error; an empty row returns false.
		int size = rowData.size();
		for (int i = 0; i < size; i++) {
			if (rowData.get(i) == null) {
				Dlg.showMessage(
						GuiLanguage.msgbox_disk_conf_should_not_be_null.tag_s,
						GuiLanguage.msgbox_title_error.tag_s,
						JOptionPane.ERROR_MESSAGE);
				return true;
			}
		}
		return false;
	}

	/**
	 * 磁盘或磁盘组已经被使用
	 */
	private boolean checkDiskHasUsed(Vector<RoseObject> rowData,
			boolean isSelectExistDiskGroup) {
		// A null or empty row counts as no conflict.
		if (null == rowData || 0 == rowData.size())
			return false;

		int size = rowData.size();

		RoseObject roseObj = null;
		Object obj = null;
		StructDiskGroup diskGroup = null;

		// The disks claimed in the volume step come from the wizard's step panel at index 4.
		// parent must be a DlgApplicationWizard and that panel a PanelApplicationVolume, or the
		// casts throw.
		PanelApplicationVolume pnlVolume = (PanelApplicationVolume) ((DlgApplicationWizard) parent)
				.getStepPanel(4);

		for (int i = 0; i < size; i++) {
			roseObj = rowData.get(i);
			if (null == roseObj) {
				continue;
			}

			int serverId = roseObj.serverID;
			obj = roseObj.tag_o;
			// 只检查磁盘组需要
			if (obj instanceof StructDiskGroup == false)
				continue;
			diskGroup = (StructDiskGroup) roseObj.tag_o;

			// 磁盘组已经存在 且用户选择直接使用已经存在的磁盘组
			if (RoseOperate.isExistDiskGroup(serverId,
					diskGroup.getDiskGroupName())
					&& isSelectExistDiskGroup == true)
				continue;

			// 磁盘被使用
			if ((RoseSys.isDiskUsed(serverId, diskGroup, true) != null)
					|| RoseSys.isDiskInVector(roseObj, getDiskList())
					|| RoseSys.isDiskInVector(roseObj, pnlVolume
							.getVolumeList())) {
				// The message names the disk by its id on a Windows cluster and by its device name
				// otherwise, followed by the server name.
				Dlg
						.showMessage(
								RoseString
										.convertFormatString(
												GuiLanguage.msgbox_disk_have_been_used.tag_s,
												new String[] {
														RoseTools
																.isWindowsCluster() ? diskGroup
																.getDiskId()
																: diskGroup
																		.getDevName(),
														RoseSys
																.getServerName(serverId) }),
								GuiLanguage.msgbox_title_error.tag_s,
								JOptionPane.ERROR_MESSAGE);
				return true;
			}
		}
		return false;
	}

	private void btnAdd_actionPerformed(ActionEvent e) {
		// Each cell must hold a RoseObject whose tag_o is a StructDiskGroup. Each row adds at most
		// one id, the first one that is not -1; for example, a row with ids -1 and 7 adds 7.
		selectDiskGroupId.removeAllElements();
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			for (int j = 0; j < tableModel.getColumnCount(); j++) {
				StructDiskGroup diskGroup = (StructDiskGroup) ((RoseObject) tableModel
						.getValueAt(i, j)).tag_o;
				int id = diskGroup.getGroupId();
				if (id != -1) {
					selectDiskGroupId.add(id);
					break;
				}
			}
		}

		DlgAppWizardVolume dlgVolume = new DlgAppWizardVolume((JDialog) parent,
				os, 9, false, false);
		RoseTools.toCenter((JDialog) parent, dlgVolume);

		// If the asynchronous command does not start, initAsync runs directly on this thread. Add
		// passes true where Modify passes the row being edited.
		if (!RoseOperate.doAsyncCommand(dlgVolume, "initAsync", new Object[] {
				m_serverList, selectDiskGroupId, Boolean.valueOf(true) })) {
			dlgVolume.initAsync(m_serverList, selectDiskGroupId, Boolean
					.valueOf(true));
		}

		dlgVolume.setVisible(true);
		Vector<RoseObject> rowData = null;

		// A rejected row resets the dialog and shows it again; the loop ends on cancel or once a
		// valid row is added.
		while (!dlgVolume.isCancel()) {
			// 是否选择已经存在的磁盘组
			boolean isSelectExistDiskGroup = dlgVolume
					.isSelectExistDiskGroup();
			rowData = dlgVolume.getVolumeResourceVec();
			if (!existsNullItem(rowData)
					&& !checkDiskHasUsed(rowData, isSelectExistDiskGroup)) {
				tableModel.addRow(rowData);
				break;
			}

			dlgVolume.reset();
			dlgVolume.setVisible(true);
		}
	}

	private void btnModify_actionPerformed(ActionEvent e) {
		selectDiskGroupId.removeAllElements();

		// Same id collection as in Add, including the row about to be edited.
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			for (int j = 0; j < tableModel.getColumnCount(); j++) {
				StructDiskGroup diskGroup = (StructDiskGroup) ((RoseObject) tableModel
						.getValueAt(i, j)).tag_o;
				int id = diskGroup.getGroupId();
				if (id != -1) {
					selectDiskGroupId.add(id);
					break;
				}
			}
		}

		// Nothing happens without a selected row.
		int index = table.getSelectedRow();
		if (index < 0) {
			return;
		}
		// The clone keeps the original cells so the row can be restored if the edited version is
		// rejected.
		Vector<RoseObject> data = (Vector<RoseObject>) ((Vector<RoseObject>) tableModel
				.getDataVector().get(index)).clone();

		DlgAppWizardVolume dlgVolume = new DlgAppWizardVolume((JDialog) parent,
				os, 9, false, false);

		RoseTools.toCenter((JDialog) parent, dlgVolume);

		if (!RoseOperate.doAsyncCommand(dlgVolume, "initAsync", new Object[] {
				m_serverList, selectDiskGroupId, data })) {
			dlgVolume.initAsync(m_serverList, selectDiskGroupId, data);
		}

		dlgVolume.setVisible(true);
		boolean isSelectExistDiskGroup;
		while (!dlgVolume.isCancel()) {
			isSelectExistDiskGroup = dlgVolume.isSelectExistDiskGroup();
			// The row is removed before the checks so that its own disks are not reported as used
			// by getDiskList.
			tableModel.removeRow(index);
			Vector<RoseObject> rowData = (Vector<RoseObject>) dlgVolume.getVolumeResourceVec();
			if (!existsNullItem(rowData)
					&& !checkDiskHasUsed(rowData, isSelectExistDiskGroup)) {
				// The accepted row goes back at the same index and is reselected, which keeps
				// Modify and Remove enabled.
				tableModel.insertRow(index, rowData);
				table.getSelectionModel().setSelectionInterval(index, index);
				break;
			}
			// On rejection the original copy is restored and reselected before the dialog is shown
			// again.
			tableModel.insertRow(index, data);
			table.getSelectionModel().setSelectionInterval(index, index);

			dlgVolume.reset();
			dlgVolume.setVisible(true);
		}
	}

	private void btnRemove_actionPerformed(ActionEvent e) {
		// Does nothing when no row is selected.
		int index = table.getSelectedRow();
		if (index >= 0) {
			tableModel.removeRow(index);
		}
	}

	class SymActionListener implements ActionListener {
		/**
		 * One listener serves all three buttons and routes each event by its source.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnAdd) {
				btnAdd_actionPerformed(e);
			} else if (source == btnModify) {
				btnModify_actionPerformed(e);
			} else if (source == btnRemove) {
				btnRemove_actionPerformed(e);
			}
		}
	}

	class SymListSelectionListener implements ListSelectionListener {

		/**
		 * Any selection change, including one caused by row removal, refreshes the button states.
		 */
		public void valueChanged(ListSelectionEvent e) {
			adjustButtonEnabled();
		}

	}

	class SymTableCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		/**
		 * Passes everything to the default renderer unchanged.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}
	}
}
