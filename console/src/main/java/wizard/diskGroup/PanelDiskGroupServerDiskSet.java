package wizard.diskGroup;

import client.ClientSession;

import com.rose.swing.RSpinner;

import dlg.Dlg;
import dlg.DlgAppWizardVolume;

import extend.scrollPane.ScrollPaneClass;
import extend.table.BasicTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import render.RenderWizardDiskGroupTable;

import struct.disk.StructBasicDiskInfo;
import struct.disk.StructBasicDiskList;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.disk.StructDiskInfo;
import struct.disk.StructDynamicDiskInfo;
import struct.disk.StructGetAllDiskList;
import struct.disk.StructTestDisk;
import struct.res.StructResTestDisk;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * The basic/arbitral disk step: one table row per server, in which the shared disk is chosen,
 * and the disk-group settings below it (disk lock, check timeout, auto disk number, standby
 * monitor). Used by the disk-group wizard (PanelDiskGroupServer), the disk-group properties
 * dialog (PanelBasicDiskGroup) and the application wizard's volume/arbitral dialog
 * (DlgAppWizardVolume). It is the basic-disk twin of panel.PanelDynamicDiskSelect, with the same
 * method names.
 * <p>
 * Table columns: 0 the server (RoseObject, tag_i = server id, tag_s = name), 1 the disk
 * (ObjectTableComboBoxData, item 0 = no disk), 2 the partition count, 3 the disk id (shown
 * 8-4-4-4-12 for physical disks by RenderWizardDiskGroupTable). The disks of each server come
 * from CLI_CMD_GET_ALL_DISK_LIST (65575) and are cached per server id.
 * <p>
 * The selected lists (servers, disks, fixed flags, disk ids, partition counts, node ids) are
 * parallel: one entry per row that has a disk, in row order.
 */
public class PanelDiskGroupServerDiskSet extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** CLI_CMD_GET_ALL_DISK_LIST */
	private static final int CMD_GET_ALL_DISK_LIST = 65575;
	/** CLI_CMD_TEST_DISK_HARDLOCK */
	private static final int CMD_TEST_DISK_HARDLOCK = 65586;

	public static final int COLUMN_SERVER = 0;
	public static final int COLUMN_DISK = 1;
	public static final int COLUMN_PARTITION = 2;
	public static final int COLUMN_DISK_ID = 3;

	private JTable tbDisk = new BasicTable();
	private DiskTableModel tbModel = new DiskTableModel();
	private RenderWizardDiskGroupTable tbRender = null;
	private Object[] tbHeader = new Object[] { "Server", "Disk", "Partition", "Disk ID" };

	private JPanel pnlParam = new JPanel();
	private JLabel lbDiskLock = new JLabel();
	private JComboBox<RoseObject> cbDiskLock = new JComboBox<RoseObject>(new RoseObject[] {
			new RoseObject("NONE", 0),
			new RoseObject("Scsi2", 1),
			new RoseObject("Scsi3", 2),
			new RoseObject("Scsi3(MPIO)", 4) });
	private JLabel lblCheckTimeout = new JLabel();
	private JLabel lblSecond = new JLabel();
	private RSpinner spnrCheckTimeout = new RSpinner();
	private JCheckBox chkAutoDiskNumber = new JCheckBox();
	private JCheckBox chkStandByMonitor = new JCheckBox();

	private JDialog ownerDlg;
	private DlgAppWizardVolume m_dlgParent = null;
	private int osType;
	private boolean isModify;
	private boolean isHasArbitral;
	private boolean isForArbitral = false;

	/** Also fetch the dynamic disks, for a dynamic panel that shares the cache */
	private boolean isGetDynamic = false;

	/** false while the settings are locked (a volume of the group is online) */
	private boolean isParamCompEnabled = true;
	private boolean isAllEnabled = true;
	private boolean isDiskLost = false;
	/** An existing arbitral disk group is used: the disks follow it and cannot be changed */
	private boolean isSelectExistDiskGroup = false;
	private boolean isTestDiskLockSucc = false;
	/** Set while rows are filled by code, so no parent is notified */
	private boolean isInit = false;

	/** Rows that cannot be changed or removed (servers owning an online volume of the group) */
	private Vector<RoseObject> m_notModifyList = new Vector<RoseObject>();
	/** Server ids and disk numbers the group had when it was loaded (modify mode) */
	private Vector<Integer> m_oldServerIDList = new Vector<Integer>();
	private Vector<Integer> m_oldDiskList = new Vector<Integer>();
	/** RoseObject(StructDiskInfo, serverId) per server, shared with PanelDynamicDiskSelect */
	private Vector<RoseObject> m_serverDiskInfo = new Vector<RoseObject>();

	private Object lastSelectedLock = null;
	private boolean isAutoRollback = false;

	public PanelDiskGroupServerDiskSet(JDialog owner, int osType, boolean isModify)
	{
		this(owner, osType, isModify, false);
	}

	public PanelDiskGroupServerDiskSet(JDialog owner, int osType, boolean isModify,
			boolean isHasArbitral)
	{
		super();
		this.ownerDlg = owner;
		this.osType = osType;
		this.isModify = isModify;
		this.isHasArbitral = isHasArbitral;
		putComponents();
		installMutiLauguage();
		initTable();
		initEvent();
		setDefaultDiskLock();
		adjustParamVisible();
	}

	private void putComponents()
	{
		JPanel pnlTable = new JPanel(new BorderLayout());
		ScrollPaneClass spTable = new ScrollPaneClass();
		spTable.setViewportView(tbDisk);
		pnlTable.add(spTable, BorderLayout.CENTER);

		cbDiskLock.setPreferredSize(new java.awt.Dimension(125, 22));
		lbDiskLock.setText("Disk Lock:");
		lbDiskLock.setLabelFor(cbDiskLock);
		lblCheckTimeout.setText("Check Timeout(s):");
		lblCheckTimeout.setDisplayedMnemonic('T');
		lblCheckTimeout.setLabelFor(spnrCheckTimeout);
		lblSecond.setText("S");
		chkAutoDiskNumber.setText("Auto Disk Number");
		chkAutoDiskNumber.setMnemonic('A');
		chkStandByMonitor.setText("Standby Monitor");
		chkStandByMonitor.setMnemonic('M');
		chkStandByMonitor.setSelected(true);

		// 10 to 600 seconds, 120 by default; the maximum is set before the value.
		spnrCheckTimeout.setMaximumNum(600);
		spnrCheckTimeout.setValue(120);
		spnrCheckTimeout.setMinimumNum(10);
		spnrCheckTimeout.setMaximumSize(RoseConst.DIM_SPINNER_MAX_SIZE);
		spnrCheckTimeout.setPreferredSize(RoseConst.DIM_SPINNER_PRE_SIZE);
		spnrCheckTimeout.setMinimumSize(RoseConst.DIM_SPINNER_MIN_SIZE);

		pnlParam.setLayout(new GridBagLayout());
		pnlParam.add(lbDiskLock, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlParam.add(cbDiskLock, new GridBagConstraints(1, 0, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
		pnlParam.add(chkStandByMonitor, new GridBagConstraints(3, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 2), 0, 0));
		pnlParam.add(lblCheckTimeout, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlParam.add(spnrCheckTimeout, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 2), 0, 0));
		pnlParam.add(lblSecond, new GridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		pnlParam.add(chkAutoDiskNumber, new GridBagConstraints(3, 1, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 2), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(pnlTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		this.add(pnlParam, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	}

	private void installMutiLauguage()
	{
		Object[][] list = new Object[][] {
				{ lbDiskLock, "WIZARD_DISK_GROUP_CONFIG_CB_DISK_LOCK" },
				{ chkAutoDiskNumber, "WIZARD_DISK_GROUP_CONFIG_CB_AUTO_ACCOMMODATE" },
				{ chkStandByMonitor, "WIZARD_DISK_GROUP_CONFIG_CB_STANDBY_MONITOR" },
				{ lblCheckTimeout, "WIZARD_DISK_GROUP_CONFIG_LB_DETECT_TIMEOUT" } };
		// A key without text keeps the English default set in putComponents.
		for (int i = 0; i < list.length; i++)
		{
			String text = GuiLanguageTools.getResource((String) list[i][1]);
			if (RoseString.IsNull(text))
			{
				continue;
			}
			if (list[i][0] instanceof JLabel)
			{
				((JLabel) list[i][0]).setText(text);
			}
			else if (list[i][0] instanceof JCheckBox)
			{
				((JCheckBox) list[i][0]).setText(text);
			}
		}
		String[] keys = new String[] { "PANEL_DYNAMIC_DISK_SELECTED_TABLE_SERVER",
				"PANEL_DYNAMIC_DISK_SELECT_TABLE_DISK", "PANEL_VOLUME_RESOURCE_TH_PARTITION",
				"WIZARD_DISK_GROUP_CONFIG_TH_DISK_ID" };
		for (int i = 0; i < keys.length; i++)
		{
			String text = GuiLanguageTools.getResource(keys[i]);
			if (!RoseString.IsNull(text))
			{
				tbHeader[i] = text;
			}
		}
		tbModel.setColumnIdentifiers(tbHeader);
	}

	private void initTable()
	{
		tbRender = new RenderWizardDiskGroupTable(osType);
		tbRender.setCanntModifyServerList(m_notModifyList);
		tbDisk.setModel(tbModel);
		tbDisk.setRowHeight(22);
		tbDisk.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbDisk.getTableHeader().setReorderingAllowed(false);
		tbDisk.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbDisk.setDefaultRenderer(Object.class, tbRender);
		tbDisk.setDefaultEditor(Object.class, new DiskCellEditor());
		tbDisk.getColumnModel().getColumn(COLUMN_SERVER).setPreferredWidth(90);
		tbDisk.getColumnModel().getColumn(COLUMN_DISK).setPreferredWidth(120);
		tbDisk.getColumnModel().getColumn(COLUMN_PARTITION).setPreferredWidth(60);
		tbDisk.getColumnModel().getColumn(COLUMN_DISK_ID).setPreferredWidth(230);
	}

	private void initEvent()
	{
		cbDiskLock.addItemListener(new SymItemListener());
	}

	private void setDefaultDiskLock()
	{
		// With an arbitral resource, or off Windows, no lock; otherwise Scsi3(MPIO).
		if (isHasArbitral || osType != 0)
		{
			cbDiskLock.setSelectedIndex(0);
		}
		else
		{
			cbDiskLock.setSelectedIndex(3);
		}
		lastSelectedLock = cbDiskLock.getSelectedItem();
	}

	/**
	 * The disk lock and auto disk numbering exist on Windows only; an arbitral disk has no lock.
	 */
	private void adjustParamVisible()
	{
		boolean isLockVisible = osType == 0 && !isForArbitral;
		lbDiskLock.setVisible(isLockVisible);
		cbDiskLock.setVisible(isLockVisible);
		chkAutoDiskNumber.setVisible(osType == 0);
	}

	// ------------------------------------------------------------------------------------------
	// Set-up by the callers
	// ------------------------------------------------------------------------------------------

	public void setDlgParent(Dialog parent)
	{
		if (parent instanceof DlgAppWizardVolume)
		{
			m_dlgParent = (DlgAppWizardVolume) parent;
		}
	}

	/**
	 * true: the disk is an arbitral disk (no partitions allowed, no disk lock). The wizard calls
	 * this whenever it works out its path, so an unchanged flag keeps the lock chosen.
	 */
	public void setForArbitral(boolean b)
	{
		if (b == isForArbitral)
		{
			return;
		}
		isForArbitral = b;
		if (b)
		{
			cbDiskLock.setSelectedIndex(0);
		}
		else
		{
			setDefaultDiskLock();
		}
		adjustParamVisible();
		tbDisk.repaint();
	}

	public boolean isForArbitral()
	{
		return isForArbitral;
	}

	/**
	 * Fills the table with one row per server and reads their disk lists.
	 */
	public void initServerDiskTable(Vector<RoseObject> servers)
	{
		initServerDiskTable(servers, false);
	}

	/**
	 * @param isGetDynamic also read the dynamic disks, so that a PanelDynamicDiskSelect can reuse
	 *            the cache (getServerDiskInfoCache); basic disks that are dynamic are not offered
	 */
	public void initServerDiskTable(Vector<RoseObject> servers, boolean isGetDynamic)
	{
		this.isGetDynamic = isGetDynamic;
		isInit = true;
		try
		{
			stopEditing();
			tbModel.setRowCount(0);
			if (servers != null)
			{
				for (RoseObject server : servers)
				{
					addTableItem(server, true, false);
				}
			}
		}
		finally
		{
			isInit = false;
		}
		adjustParamState();
		notifyParent();
	}

	/**
	 * Loads an existing group (properties dialog, application wizard edit). servers and groups
	 * are read at the same index; a null group means that server has no disk in it. Rows of the
	 * servers in cannotModify cannot be changed, and the settings are then locked.
	 * 
	 * @return false when a server's disk could not be found (isDiskLost then tells) or nothing
	 *         was loaded
	 */
	public boolean initialize(Vector<RoseObject> servers, Vector<RoseObject> cannotModify,
			Vector<StructDiskGroup> groups)
	{
		if (servers == null || servers.isEmpty())
		{
			return false;
		}
		m_notModifyList.clear();
		if (cannotModify != null && !cannotModify.isEmpty())
		{
			m_notModifyList.addAll(cannotModify);
			isParamCompEnabled = false;
		}
		m_oldServerIDList.clear();
		m_oldDiskList.clear();
		isDiskLost = false;

		StructDiskGroup firstGroup = null;
		isInit = true;
		try
		{
			stopEditing();
			tbModel.setRowCount(0);
			for (int i = 0; i < servers.size(); i++)
			{
				RoseObject server = servers.get(i);
				if (server == null)
				{
					continue;
				}
				int row = addRow(server, true);
				if (row < 0)
				{
					continue;
				}
				StructDiskGroup group = (groups != null && i < groups.size()) ? groups.get(i) : null;
				if (group == null || group.isDynamicDiskGroup())
				{
					continue;
				}
				if (firstGroup == null)
				{
					firstGroup = group;
				}
				m_oldServerIDList.add(Integer.valueOf(server.tag_i));
				m_oldDiskList.add(Integer.valueOf(RoseTools.byteToUByte(group.getDiskNo())));

				RowDiskData data = getRowData(row);
				int index = data.indexOfGroupDisk(group, osType);
				if (index < 0)
				{
					if (data.isLoaded)
					{
						// The server answered, but the group's disk is not among its disks.
						isDiskLost = true;
					}
					// The stored disk stays choosable, so the row keeps its configuration.
					data.addDisk(DiskItem.fromGroup(group, osType));
					index = data.items.size() - 1;
				}
				setRowDisk(row, index + 1);
			}
		}
		finally
		{
			isInit = false;
		}

		if (firstGroup != null)
		{
			setHardwareLock(firstGroup.getSupportHardWareLock());
		}
		adjustParamState();
		notifyParent();
		if (isDiskLost)
		{
			return false;
		}
		return firstGroup != null;
	}

	/**
	 * true after initialize found a server whose group disk is missing.
	 */
	public boolean isDiskLost()
	{
		return isDiskLost;
	}

	// ------------------------------------------------------------------------------------------
	// Rows
	// ------------------------------------------------------------------------------------------

	/**
	 * Adds a row for server (a server already listed is ignored).
	 * 
	 * @param loadDisks read the server's disks now
	 * @param selectSameDisk choose the disk another row has chosen, when this server has it
	 */
	public void addTableItem(RoseObject server, boolean loadDisks, boolean selectSameDisk)
	{
		int row = addRow(server, loadDisks);
		if (row < 0)
		{
			return;
		}
		if (selectSameDisk)
		{
			for (int i = 0; i < tbModel.getRowCount(); i++)
			{
				if (i != row && getRowData(i).getSelectedDisk() != null)
				{
					copyDiskToRow(i, row);
					break;
				}
			}
		}
		if (!isInit)
		{
			adjustParamState();
			notifyParent();
		}
	}

	private int addRow(RoseObject server, boolean loadDisks)
	{
		if (server == null || indexOfServer(server.tag_i) >= 0)
		{
			return -1;
		}
		RowDiskData data = new RowDiskData();
		tbModel.addRow(new Object[] { server, data, "", "" });
		int row = tbModel.getRowCount() - 1;
		data.setRow(row);
		if (loadDisks)
		{
			loadRowDisks(row, server);
		}
		return row;
	}

	private void loadRowDisks(int row, RoseObject server)
	{
		RowDiskData data = getRowData(row);
		StructDiskInfo info = getServerDiskInfo(server, true);
		data.clearDisks();
		if (info == null)
		{
			return;
		}
		data.isLoaded = true;
		StructBasicDiskList basic = info.getBasicDisk();
		StructDynamicDiskInfo dynamic = info.getDynamicDisk();
		Vector<StructBasicDiskInfo> list = basic == null ? null : basic.getDiskInfoList();
		if (list == null)
		{
			return;
		}
		for (StructBasicDiskInfo disk : list)
		{
			// A disk that is also a dynamic disk belongs to the dynamic panel.
			if (dynamic != null && dynamic.getDiskCount() > 0 && dynamic.getDiskIdIndex(disk.getDiskId()) >= 0)
			{
				continue;
			}
			DiskItem item = DiskItem.fromDisk(disk, osType);
			item.isSupportAutoDiskNo = info.isSupportAutoDiskNo(disk.getDiskId());
			data.addDisk(item);
		}
	}

	private int indexOfServer(int serverId)
	{
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			RoseObject item = (RoseObject) tbModel.getValueAt(i, COLUMN_SERVER);
			if (item != null && item.tag_i == serverId)
			{
				return i;
			}
		}
		return -1;
	}

	private RowDiskData getRowData(int row)
	{
		return (RowDiskData) tbModel.getValueAt(row, COLUMN_DISK);
	}

	/**
	 * Chooses disk index (0 = none, i = the i-th disk) in row and updates its partition and id
	 * cells.
	 */
	private void setRowDisk(int row, int index)
	{
		RowDiskData data = getRowData(row);
		if (index < 0 || index > data.items.size())
		{
			index = 0;
		}
		data.setSelectedIndex(index);
		DiskItem item = data.getSelectedDisk();
		tbModel.setCell(item == null ? "" : String.valueOf(item.partitions), row, COLUMN_PARTITION);
		tbModel.setCell(item == null ? "" : item.id, row, COLUMN_DISK_ID);
		tbModel.fireTableRowsUpdated(row, row);
	}

	/**
	 * Called when the user chooses a disk in row.
	 */
	private void diskSelectedChanged(int row, int index)
	{
		if (index == getRowData(row).getSelectedIndex())
		{
			return;
		}
		setRowDisk(row, index);
		refreshOtherRows(row);
		adjustParamState();
		notifyParent();
	}

	/**
	 * Chooses, in every other changeable row, the disk with the same disk id as the disk of row
	 * (the same shared disk seen from another server). Rows without that disk keep their choice.
	 */
	public void refreshOtherRows(int row)
	{
		if (row < 0 || row >= tbModel.getRowCount())
		{
			return;
		}
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			if (i != row && !isRowCannotModified(i))
			{
				copyDiskToRow(row, i);
			}
		}
		if (!isInit)
		{
			adjustParamState();
			notifyParent();
		}
	}

	private void copyDiskToRow(int fromRow, int toRow)
	{
		DiskItem item = getRowData(fromRow).getSelectedDisk();
		if (item == null || !DiskItem.isValidId(item.id))
		{
			return;
		}
		int index = getRowData(toRow).indexOfId(item.id);
		if (index >= 0)
		{
			setRowDisk(toRow, index + 1);
		}
	}

	/**
	 * Removes the selected row, unless it cannot be modified.
	 */
	public void removeTableSelectedItem()
	{
		int row = tbDisk.getSelectedRow();
		if (row < 0 || row >= tbModel.getRowCount())
		{
			return;
		}
		if (isRowCannotModified(row))
		{
			RoseObject server = (RoseObject) tbModel.getValueAt(row, COLUMN_SERVER);
			Object msg = isForArbitral ? GuiLanguage.msgbox_disk_group_using_by_arbitral_res
					: GuiLanguage.msgbox_disk_group_using_by_volume_res;
			Dlg.showMessage(ownerDlg, msg.toString(), 0, new String[] { "", server.tag_s },
					GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		stopEditing();
		tbModel.removeRow(row);
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			getRowData(i).setRow(i);
		}
		if (tbModel.getRowCount() > 0)
		{
			int sel = Math.min(row, tbModel.getRowCount() - 1);
			tbDisk.getSelectionModel().setSelectionInterval(sel, sel);
		}
		adjustParamState();
		notifyParent();
	}

	/**
	 * true when row belongs to a server whose configuration cannot be changed.
	 */
	public boolean isRowCannotModified(int row)
	{
		if (row < 0 || row >= tbModel.getRowCount())
		{
			return false;
		}
		if (tbRender == null)
		{
			return false;
		}
		return !tbRender.isTableRowCanModify(tbModel.getValueAt(row, COLUMN_SERVER));
	}

	public void addTableListSelectionListener(ListSelectionListener l)
	{
		tbDisk.getSelectionModel().addListSelectionListener(l);
	}

	public int getTableRowCount()
	{
		return tbModel.getRowCount();
	}

	public int getDiskTableRowCount()
	{
		return tbModel.getRowCount();
	}

	/**
	 * Every server of the table, in row order.
	 */
	public Vector<RoseObject> getServerList()
	{
		Vector<RoseObject> list = new Vector<RoseObject>();
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			list.add((RoseObject) tbModel.getValueAt(i, COLUMN_SERVER));
		}
		return list;
	}

	// ------------------------------------------------------------------------------------------
	// Existing arbitral disk group (application wizard)
	// ------------------------------------------------------------------------------------------

	/**
	 * selected: an existing arbitral disk group is used, so each server's disk is the one that
	 * group has on it, and the table and settings cannot be changed. group may be null while no
	 * group is chosen yet; then no disk is chosen.
	 */
	public void selectArbitralDiskGroup(boolean selected, StructDiskGroup group)
	{
		stopEditing();
		isSelectExistDiskGroup = selected;
		if (selected)
		{
			isInit = true;
			try
			{
				for (int i = 0; i < tbModel.getRowCount(); i++)
				{
					int index = -1;
					if (group != null)
					{
						RoseObject server = (RoseObject) tbModel.getValueAt(i, COLUMN_SERVER);
						StructDiskGroup own = getServerDiskGroup(server.tag_i, group.getGroupId());
						index = getRowData(i).indexOfGroupDisk(own != null ? own : group, osType);
					}
					setRowDisk(i, index + 1);
				}
			}
			finally
			{
				isInit = false;
			}
			if (group != null)
			{
				setCheckTimeout(RoseTools.shortToUShort(group.getChkTimeOut()));
				setAutoDiskNumber(group.isAutoDiskNumber());
				setStandbyMonitor(group.isStandByMonitor());
			}
		}
		setTimeAndAutoEnable(!selected);
		adjustParamState();
		tbDisk.repaint();
		notifyParent();
	}

	private StructDiskGroup getServerDiskGroup(int serverId, int groupId)
	{
		try
		{
			ClientSession session = RoseSys.getServer(serverId);
			if (session == null)
			{
				return null;
			}
			StructDiskGroupList list = session.getDiskGroupList();
			return list == null ? null : list.getDiskGroup(groupId);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Selection
	// ------------------------------------------------------------------------------------------

	private Vector<Integer> getSelectedRows()
	{
		Vector<Integer> rows = new Vector<Integer>();
		for (int i = 0; i < tbModel.getRowCount(); i++)
		{
			if (getRowData(i).getSelectedDisk() != null)
			{
				rows.add(Integer.valueOf(i));
			}
		}
		return rows;
	}

	/**
	 * The servers that have a disk chosen, as copies (callers mark them with flags).
	 */
	public Vector<RoseObject> getSelectedServerList()
	{
		Vector<RoseObject> list = new Vector<RoseObject>();
		for (Integer row : getSelectedRows())
		{
			RoseObject server = (RoseObject) tbModel.getValueAt(row.intValue(), COLUMN_SERVER);
			RoseObject copy = new RoseObject(server.tag_s, server.tag_i, server.tag_b);
			copy.serverID = server.serverID;
			list.add(copy);
		}
		return list;
	}

	/**
	 * The chosen disks: tag_i = disk number, tag_s = device name (on Windows "DiskN"), tag_o = the
	 * disk id string.
	 */
	public Vector<RoseObject> getSelectedDiskList()
	{
		Vector<RoseObject> list = new Vector<RoseObject>();
		for (Integer row : getSelectedRows())
		{
			DiskItem item = getRowData(row.intValue()).getSelectedDisk();
			list.add(new RoseObject(item.id, item.number, item.name, false));
		}
		return list;
	}

	public Vector<Integer> getSelectedServerPartionCountList()
	{
		Vector<Integer> list = new Vector<Integer>();
		for (Integer row : getSelectedRows())
		{
			list.add(Integer.valueOf(getRowData(row.intValue()).getSelectedDisk().partitions));
		}
		return list;
	}

	public Vector<Byte> GetSelectedDiskFixedList()
	{
		Vector<Byte> list = new Vector<Byte>();
		for (Integer row : getSelectedRows())
		{
			list.add(Byte.valueOf(getRowData(row.intValue()).getSelectedDisk().fixed));
		}
		return list;
	}

	public Vector<String> getSelectedDiskIdList()
	{
		Vector<String> list = new Vector<String>();
		for (Integer row : getSelectedRows())
		{
			list.add(getRowData(row.intValue()).getSelectedDisk().id);
		}
		return list;
	}

	public Vector<Integer> getSelectedNodeIDList()
	{
		Vector<Integer> list = new Vector<Integer>();
		for (Integer row : getSelectedRows())
		{
			RoseObject server = (RoseObject) tbModel.getValueAt(row.intValue(), COLUMN_SERVER);
			list.add(Integer.valueOf(RoseSys.getServerNodeId(server.tag_i)));
		}
		return list;
	}

	/**
	 * true when the table has rows and every row has a disk.
	 */
	public boolean isAllServerSelectedDisk()
	{
		if (tbModel.getRowCount() == 0)
		{
			return false;
		}
		return getSelectedRows().size() == tbModel.getRowCount();
	}

	/**
	 * true for an arbitral disk step in which a chosen disk has partitions (an arbitral disk is
	 * formatted, so it must have none).
	 */
	public boolean isArbitralSelectedPartitionDisk()
	{
		if (!isForArbitral)
		{
			return false;
		}
		for (Integer row : getSelectedRows())
		{
			if (getRowData(row.intValue()).getSelectedDisk().partitions > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The rules of the step, in order: the table has servers; at least one server has a disk;
	 * off Windows each chosen disk has a device name; an arbitral disk has no partitions; a fixed
	 * disk is not used with a disk lock; all chosen disks are the same shared disk (equal disk
	 * ids where the ids are known).
	 * 
	 * @param showTipBox show the reason in a message box
	 */
	public boolean checkDataValidity(boolean showTipBox)
	{
		stopEditing();
		if (tbModel.getRowCount() == 0)
		{
			if (showTipBox)
			{
				showError(GuiLanguage.msgbox_disk_group_server_select_null, null);
			}
			return false;
		}
		Vector<Integer> rows = getSelectedRows();
		if (rows.isEmpty())
		{
			if (showTipBox)
			{
				showError(GuiLanguage.msgbox_disk_group_disk_select_null, null);
			}
			return false;
		}
		String refId = null;
		for (Integer row : rows)
		{
			RoseObject server = (RoseObject) tbModel.getValueAt(row.intValue(), COLUMN_SERVER);
			DiskItem item = getRowData(row.intValue()).getSelectedDisk();
			String[] params = new String[] { server.tag_s, item.label };
			if (osType != 0 && RoseString.IsNull(item.name))
			{
				if (showTipBox)
				{
					showError(GuiLanguage.msgbox_disk_dev_invalid, params);
				}
				return false;
			}
			if (isForArbitral && item.partitions > 0)
			{
				if (showTipBox)
				{
					showError(GuiLanguage.msgbox_arbitral_cannot_select_partition_disk, params);
				}
				return false;
			}
			if (!isForArbitral && item.fixed != 0 && getSupportHardWareLock() != 0)
			{
				if (showTipBox)
				{
					showError(GuiLanguage.msgbox_disk_select_not_support_hard_lock, params);
				}
				return false;
			}
			if (DiskItem.isValidId(item.id))
			{
				if (refId == null)
				{
					refId = item.id;
				}
				else if (!refId.equalsIgnoreCase(item.id))
				{
					if (showTipBox)
					{
						showError(GuiLanguage.msgbox_disk_group_disk_select_not_equal, params);
					}
					return false;
				}
			}
		}
		return true;
	}

	private void showError(Object msg, String[] params)
	{
		Dlg.showMessage(ownerDlg, msg.toString(), 0, params, GuiLanguage.msgbox_title_error.toString(),
				JOptionPane.ERROR_MESSAGE);
	}

	// ------------------------------------------------------------------------------------------
	// Settings
	// ------------------------------------------------------------------------------------------

	public byte getSupportHardWareLock()
	{
		// The tag of the chosen entry (0, 1, 2 or 4), not its index.
		RoseObject item = (RoseObject) cbDiskLock.getSelectedItem();
		return item == null ? 0 : (byte) item.tag_i;
	}

	/**
	 * @param support 0 none, 1 Scsi2, 2 Scsi3, 4 Scsi3(MPIO)
	 */
	public void setHardwareLock(int support)
	{
		int index = support == 4 ? 3 : support;
		if (index < 0 || index >= cbDiskLock.getItemCount())
		{
			index = 0;
		}
		if (cbDiskLock.getSelectedIndex() == index)
		{
			return;
		}
		isAutoRollback = true;
		cbDiskLock.setSelectedIndex(index);
		isAutoRollback = false;
	}

	public int getCheckTimeout()
	{
		return spnrCheckTimeout.getValue();
	}

	public void setCheckTimeout(int timeout)
	{
		spnrCheckTimeout.setValue(timeout);
	}

	public boolean isAutoDiskNumber()
	{
		return chkAutoDiskNumber.isSelected();
	}

	public void setAutoDiskNumber(boolean auto)
	{
		chkAutoDiskNumber.setSelected(auto);
	}

	/** [sic] name shared with PanelDynamicDiskSelect */
	public boolean isStancbyMonitor()
	{
		return chkStandByMonitor.isSelected();
	}

	public void setStandbyMonitor(boolean b)
	{
		chkStandByMonitor.setSelected(b);
	}

	public void setAllEnabled(boolean enable)
	{
		stopEditing();
		isAllEnabled = enable;
		tbDisk.setEnabled(enable);
		tbDisk.getTableHeader().setEnabled(enable);
		setTestDiskLockEnabled(enable);
		setTimeAndAutoEnable(enable);
		tbDisk.repaint();
	}

	/**
	 * A lost disk can only be removed from the group; only the timing settings stay open.
	 */
	public void setEnabledForDiskLost()
	{
		setTimeAndAutoEnable(true);
	}

	public void setTestDiskLockEnabled(boolean b)
	{
		lbDiskLock.setEnabled(b);
		cbDiskLock.setEnabled(b);
	}

	public void setTimeAndAutoEnable(boolean enable)
	{
		lblCheckTimeout.setEnabled(enable);
		spnrCheckTimeout.setEnabled(enable);
		lblSecond.setEnabled(enable);
		chkAutoDiskNumber.setEnabled(enable);
		chkStandByMonitor.setEnabled(enable);
		isParamCompEnabled = enable;
	}

	/**
	 * A fixed disk forces no lock and auto disk numbering; auto numbering needs disks whose ids
	 * are unique on their server.
	 */
	private void adjustParamState()
	{
		if (!isParamCompEnabled || !isAllEnabled || isSelectExistDiskGroup)
		{
			return;
		}
		boolean hasFixed = false;
		boolean canAuto = true;
		for (Integer row : getSelectedRows())
		{
			DiskItem item = getRowData(row.intValue()).getSelectedDisk();
			if (item.fixed != 0)
			{
				hasFixed = true;
			}
			if (!item.isSupportAutoDiskNo)
			{
				canAuto = false;
			}
		}
		if (hasFixed)
		{
			setHardwareLock(0);
			cbDiskLock.setEnabled(false);
			chkAutoDiskNumber.setSelected(true);
			chkAutoDiskNumber.setEnabled(true);
			return;
		}
		cbDiskLock.setEnabled(true);
		chkAutoDiskNumber.setEnabled(canAuto);
		if (!canAuto)
		{
			chkAutoDiskNumber.setSelected(false);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Disk lock test
	// ------------------------------------------------------------------------------------------

	private boolean isServerOrDiskChanged()
	{
		Vector<Integer> srvList = new Vector<Integer>();
		Vector<Integer> diskList = new Vector<Integer>();
		for (Integer row : getSelectedRows())
		{
			srvList.add(Integer.valueOf(((RoseObject) tbModel.getValueAt(row.intValue(), COLUMN_SERVER)).tag_i));
			diskList.add(Integer.valueOf(getRowData(row.intValue()).getSelectedDisk().number));
		}
		return !Arrays.equals(m_oldServerIDList.toArray(), srvList.toArray())
				|| !Arrays.equals(m_oldDiskList.toArray(), diskList.toArray());
	}

	/**
	 * Tests whether the chosen disks support the chosen disk lock (CLI_CMD_TEST_DISK_HARDLOCK).
	 * Skipped (true) while the settings are locked, when neither servers nor disks changed, with
	 * no lock, for an arbitral disk, or while a server has no disk.
	 */
	public boolean adjustTestDiskState()
	{
		if (!isParamCompEnabled || isForArbitral)
		{
			return true;
		}
		if (getSupportHardWareLock() == 0)
		{
			return true;
		}
		if (!isServerOrDiskChanged())
		{
			return true;
		}
		if (!isAllServerSelectedDisk())
		{
			return true;
		}
		if (!RoseOperate.doAsyncCommand(this, "doTestDiskLockSuport"))
		{
			doTestDiskLockSuport();
		}
		return isTestDiskLockSucc;
	}

	/**
	 * Runs the lock test on the selected row's server (or the first one) against another server.
	 */
	public void doTestDiskLockSuport()
	{
		Vector<Integer> rows = getSelectedRows();
		if (rows.isEmpty())
		{
			isTestDiskLockSucc = true;
			return;
		}
		int localRow = rows.get(0).intValue();
		int sel = tbDisk.getSelectedRow();
		if (sel >= 0 && rows.contains(Integer.valueOf(sel)))
		{
			localRow = sel;
		}
		int remoteRow = -1;
		for (Integer row : rows)
		{
			if (row.intValue() != localRow)
			{
				remoteRow = row.intValue();
				break;
			}
		}
		RoseObject lock = (RoseObject) cbDiskLock.getSelectedItem();
		// Index 1 is Scsi2, which needs two servers.
		if (remoteRow < 0 && cbDiskLock.getSelectedIndex() == 1)
		{
			Dlg.showMessage(GuiLanguage.msgbox_one_server_cannot_support_scsi2.toString(),
					GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			isTestDiskLockSucc = false;
			return;
		}
		int localServer = ((RoseObject) tbModel.getValueAt(localRow, COLUMN_SERVER)).tag_i;
		Vector<Byte> localDisk = new Vector<Byte>();
		localDisk.add(Byte.valueOf((byte) getRowData(localRow).getSelectedDisk().number));
		Vector<Byte> remoteDisk = new Vector<Byte>();
		int remoteNode = -1;
		if (remoteRow >= 0)
		{
			remoteDisk.add(Byte.valueOf((byte) getRowData(remoteRow).getSelectedDisk().number));
			remoteNode = RoseSys.getServerNodeId(((RoseObject) tbModel.getValueAt(remoteRow, COLUMN_SERVER)).tag_i);
		}
		StructTestDisk test = new StructTestDisk();
		test.initialize(remoteNode, localDisk, remoteDisk, lock.tag_i);
		MsgOut out = RoseSys.execClientCmd(CMD_TEST_DISK_HARDLOCK, test, localServer);
		if (out.isSuccessful())
		{
			StructResTestDisk ret = (StructResTestDisk) out.getObject();
			if ((ret.getSupportHardLock() & lock.tag_i) == lock.tag_i)
			{
				isTestDiskLockSucc = true;
				return;
			}
			Dlg.showMessage(RoseString.convertFormatString(
					GuiLanguageTools.getResource("MSGBOX_NOT_SUPPORT_HARDWARE_LOCK"),
					new String[] { lock.toString() }), GuiLanguage.msgbox_title_message.toString(),
					JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			Dlg.showMessage(GuiLanguageTools.getResource("MSGBOX_TEST_HARDWARE_LOCK_FAILED") + "["
					+ out.errno + "]", GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.ERROR_MESSAGE);
		}
		isTestDiskLockSucc = false;
		// The lock returns to the last choice that was not refused.
		if (lastSelectedLock != null)
		{
			isAutoRollback = true;
			cbDiskLock.setSelectedItem(lastSelectedLock);
			isAutoRollback = false;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Disk lists
	// ------------------------------------------------------------------------------------------

	private StructDiskInfo getServerDiskInfofromCache(int serverId)
	{
		synchronized (m_serverDiskInfo)
		{
			for (RoseObject item : m_serverDiskInfo)
			{
				if (item.tag_i == serverId)
				{
					return (StructDiskInfo) item.tag_o;
				}
			}
			return null;
		}
	}

	private void addServerDiskInfoCache(int serverId, StructDiskInfo info)
	{
		synchronized (m_serverDiskInfo)
		{
			if (info != null && getServerDiskInfofromCache(serverId) == null)
			{
				m_serverDiskInfo.add(new RoseObject(info, serverId));
			}
		}
	}

	/**
	 * The disk lists read so far: RoseObject(StructDiskInfo, serverId) per server.
	 */
	public Vector<RoseObject> getServerDiskInfoCache()
	{
		synchronized (m_serverDiskInfo)
		{
			return new Vector<RoseObject>(m_serverDiskInfo);
		}
	}

	/**
	 * Adds disk lists read elsewhere (same form as getServerDiskInfoCache); a server already in
	 * the cache keeps its list.
	 */
	public void setServerDiskInfoCache(Vector<RoseObject> cache)
	{
		if (cache == null)
		{
			return;
		}
		for (RoseObject item : cache)
		{
			if (item != null && item.tag_o instanceof StructDiskInfo)
			{
				addServerDiskInfoCache(item.tag_i, (StructDiskInfo) item.tag_o);
			}
		}
	}

	/**
	 * The server's disks from the cache, else read with CLI_CMD_GET_ALL_DISK_LIST. null when the
	 * server is offline, not logged on, or the read fails (shown when showError).
	 */
	private StructDiskInfo getServerDiskInfo(RoseObject server, boolean showError)
	{
		StructDiskInfo info = getServerDiskInfofromCache(server.tag_i);
		if (info != null)
		{
			return info;
		}
		if (server.tag_i == -1)
		{
			return null;
		}
		MsgOut out;
		try
		{
			if (!RoseSys.isServerOnline(server.tag_i) || !RoseSys.isServerLogon(server.tag_i))
			{
				return null;
			}
			StructGetAllDiskList request = new StructGetAllDiskList();
			request.setGetDiskFlagBasic();
			if (isGetDynamic)
			{
				request.setGetDiskFlagDynamic();
			}
			out = RoseSys.execClientCmd(CMD_GET_ALL_DISK_LIST, request, server.tag_i);
		}
		catch (Exception e)
		{
			RoseSys.printf("get disk list of " + server.tag_s + " failed: " + e);
			return null;
		}
		if (out == null || !out.isSuccessful() || !(out.getObject() instanceof StructDiskInfo))
		{
			if (showError && out != null)
			{
				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_get_server_disk_list_faild, out.errno,
						new String[] { server.tag_s }, GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}
		info = (StructDiskInfo) out.getObject();
		addServerDiskInfoCache(server.tag_i, info);
		return info;
	}

	// ------------------------------------------------------------------------------------------
	// Helpers
	// ------------------------------------------------------------------------------------------

	private void stopEditing()
	{
		if (tbDisk.isEditing() && tbDisk.getCellEditor() != null)
		{
			tbDisk.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Tells the application wizard's dialog the partition count of the first chosen disk, so it
	 * can lay out the mount points.
	 */
	private void notifyParent()
	{
		if (m_dlgParent == null || isInit)
		{
			return;
		}
		int partitions = 0;
		Vector<Integer> rows = getSelectedRows();
		if (!rows.isEmpty())
		{
			partitions = getRowData(rows.get(0).intValue()).getSelectedDisk().partitions;
		}
		m_dlgParent.notifyFirstPartionListChanged(partitions);
	}

	/**
	 * One disk a server offers.
	 */
	static class DiskItem
	{
		/** Disk number, 0 to 255 */
		int number;
		/** Device name off Windows; "DiskN" on Windows */
		String name;
		/** Text shown in the disk cell */
		String label;
		/** Disk id, 32 hex digits */
		String id;
		int partitions;
		byte fixed;
		boolean isSupportAutoDiskNo = true;

		static DiskItem fromDisk(StructBasicDiskInfo disk, int osType)
		{
			DiskItem item = new DiskItem();
			item.number = RoseTools.byteToUByte(disk.getDiskNumber());
			item.id = disk.getDiskIdString();
			item.fixed = disk.getFixed() == null ? 0 : disk.getFixed().byteValue();
			String names = disk.getDriverLetter();
			if (osType == 0)
			{
				// The string holds the drive letters of the disk's partitions, e.g. "EF".
				StringBuffer letters = new StringBuffer();
				int count = 0;
				if (names != null)
				{
					for (int i = 0; i < names.length(); i++)
					{
						char c = names.charAt(i);
						if (Character.isLetter(c))
						{
							letters.append(count == 0 ? "" : ",").append(Character.toUpperCase(c)).append(':');
							count++;
						}
					}
				}
				item.partitions = count;
				item.name = "Disk" + item.number;
				item.label = count == 0 ? item.name : item.name + " (" + letters + ")";
			}
			else
			{
				item.partitions = Math.max(0, disk.getPartitionCount());
				item.name = names == null ? "" : names.trim();
				item.label = RoseString.IsNull(item.name) ? "Disk" + item.number : item.name;
			}
			return item;
		}

		/**
		 * The disk a group stores, for a server whose disk list is not available.
		 */
		static DiskItem fromGroup(StructDiskGroup group, int osType)
		{
			DiskItem item = new DiskItem();
			item.number = RoseTools.byteToUByte(group.getDiskNo());
			item.id = group.getDiskId();
			item.fixed = group.getDiskFixed();
			item.partitions = group.isArbitralDiskGroup() ? 0 : Math.max(0, group.getPartitionCount());
			if (osType == 0)
			{
				item.name = "Disk" + item.number;
			}
			else
			{
				item.name = group.getDevName() == null ? "" : group.getDevName();
			}
			item.label = RoseString.IsNull(item.name) ? "Disk" + item.number : item.name;
			return item;
		}

		static boolean isValidId(String id)
		{
			return !RoseString.IsNull(id) && id.length() == StructDiskInfo.DISK_ID_LEN * 2
					&& !id.equalsIgnoreCase(StructDiskInfo.INVALIAD_DISK_ID);
		}
	}

	/**
	 * The disk cell of one row: the disks of its server (ObjectTableComboBoxData holds their
	 * labels after an empty entry, and their fixed flags), and the choice.
	 */
	static class RowDiskData extends ObjectTableComboBoxData
	{
		final Vector<DiskItem> items = new Vector<DiskItem>();
		/** The server's disk list was read */
		boolean isLoaded = false;

		RowDiskData()
		{
			super();
			clearDisks();
		}

		void clearDisks()
		{
			items.clear();
			setDiskList(new Vector<String>());
			setDiskFixedList(new Vector<Byte>());
			addItem("");
			setSelectedIndex(0);
		}

		void addDisk(DiskItem item)
		{
			items.add(item);
			addItem(item.label);
			addDiskFixedItem(Byte.valueOf(item.fixed));
		}

		/** The chosen disk, or null */
		DiskItem getSelectedDisk()
		{
			int index = getSelectedIndex();
			if (index < 1 || index > items.size())
			{
				return null;
			}
			return items.get(index - 1);
		}

		int indexOfId(String id)
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (id.equalsIgnoreCase(items.get(i).id))
				{
					return i;
				}
			}
			return -1;
		}

		/**
		 * The index of the disk group stores: by id where the id is known, else by device name
		 * (off Windows), else by number; -1 when none matches.
		 */
		int indexOfGroupDisk(StructDiskGroup group, int osType)
		{
			if (group == null)
			{
				return -1;
			}
			String id = group.getDiskId();
			if (DiskItem.isValidId(id))
			{
				return indexOfId(id);
			}
			if (osType != 0 && !RoseString.IsNull(group.getDevName()))
			{
				for (int i = 0; i < items.size(); i++)
				{
					if (group.getDevName().equals(items.get(i).name))
					{
						return i;
					}
				}
				return -1;
			}
			int number = RoseTools.byteToUByte(group.getDiskNo());
			for (int i = 0; i < items.size(); i++)
			{
				if (items.get(i).number == number)
				{
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Only the disk cell of a changeable row is editable, and not while an existing group is
	 * used or the panel is disabled.
	 */
	class DiskTableModel extends DefaultTableModel
	{
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return column == COLUMN_DISK && isAllEnabled && !isSelectExistDiskGroup
					&& !isRowCannotModified(row);
		}

		@Override
		public void setValueAt(Object value, int row, int column)
		{
			if (column == COLUMN_DISK && value instanceof Integer)
			{
				diskSelectedChanged(row, ((Integer) value).intValue());
				return;
			}
			super.setValueAt(value, row, column);
		}

		void setCell(Object value, int row, int column)
		{
			super.setValueAt(value, row, column);
		}
	}

	/**
	 * A combo box with the row's disks; its value is the chosen index.
	 */
	class DiskCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = 1L;

		DiskCellEditor()
		{
			super(new JComboBox<String>());
			setClickCountToStart(1);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column)
		{
			JComboBox<String> cbDisk = (JComboBox<String>) getComponent();
			cbDisk.removeAllItems();
			if (value instanceof ObjectTableComboBoxData)
			{
				ObjectTableComboBoxData data = (ObjectTableComboBoxData) value;
				for (String item : data.getDiskList())
				{
					cbDisk.addItem(item);
				}
				if (data.getSelectedIndex() < cbDisk.getItemCount())
				{
					cbDisk.setSelectedIndex(data.getSelectedIndex());
				}
			}
			cbDisk.setFont(table.getFont());
			return cbDisk;
		}

		@Override
		public Object getCellEditorValue()
		{
			return Integer.valueOf(((JComboBox<?>) getComponent()).getSelectedIndex());
		}
	}

	/**
	 * Keeps the last lock choice, to return to it when the lock test refuses a new one.
	 */
	class SymItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				if (!isAutoRollback)
				{
					lastSelectedLock = e.getItem();
				}
			}
		}
	}
}
