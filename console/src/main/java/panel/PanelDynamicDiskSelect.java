/*
 * Lets a user pick a set of servers and, for the server shown, tick dynamic volumes; the disks
 * those volumes rely on become that server's disk selection, alongside disk-lock, check-timeout,
 * auto-numbering and standby options. An initialize call fills the server list and adds a matching
 * row to the selected table for each server. doGetDynamicDiskInfo then fetches each server's disk
 * info (cached), stores it on the server object and fills the volume table. Ticking a volume runs
 * selectDynamicVolume, which rewrites the "diskN;diskM" string and may renumber other servers'
 * disks. The public getters parse those strings back, and the model state is shared under lock.
 */
package panel;

import com.rose.swing.RSpinner;

import dlg.Dlg;
import dlg.DlgAppWizardVolume;
import dlg.DlgChangeDiskRelations;

import extend.scrollPane.ScrollPaneClass;
import extend.table.BasicTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import mode.ModelReadonlyTableModel;

import msg.MsgOut;

import render.RenderDynamicDiskTable;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskInfo;
import struct.disk.StructDynamicDiskInfo;
import struct.disk.StructDynamicVolBase;
import struct.disk.StructDynamicVolInfo;
import struct.disk.StructGetAllDiskList;
import struct.disk.StructTestDisk;
import struct.res.StructResBaseInfo;
import struct.res.StructResStatus;
import struct.res.StructResTestDisk;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelDynamicDiskSelect extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel pnlServer = new JPanel();
	private TitledBorder bdServer = new TitledBorder("Server");
	private JList lsServer = new JList();
	private JPanel pnlDisk = new JPanel();
	private TitledBorder bdDisk = new TitledBorder("Disk");

	private JTable tbDisk = new BasicTable();

	private JPanel pnlSel = new JPanel();
	private TitledBorder bdSel = new TitledBorder("Selected");
	private JTable tbSel = new BasicTable();
	private JLabel lbSetDisk = new JLabel();
	private JButton btnSetDisk = new JButton();

	private JPanel pnlParam = new JPanel();
	private JLabel lbDiskLock = new JLabel();
	/**
	 * Each item carries a lock code in tag_i (0, 1, 2, 4). getUserHardWareLock returns that code,
	 * not the index. isActiveSelectDiskSupportDiskLock treats the code as a bit mask.
	 * setHardwareLock converts a code to an index, which is why code 4 becomes index 3.
	 */
	private JComboBox cbDiskLock = new JComboBox(new Object[] {
			new RoseObject("NONE", 0),
			new RoseObject("Scsi2", 1),
			new RoseObject("Scsi3", 2),
			new RoseObject("Scsi3(MPIO)", 4) });
	private JPanel pnlApp = new JPanel();
	private JLabel lblCheckTimeout = new JLabel();

	private JLabel lblSecond = new JLabel();
	private RSpinner spnrCheckTimeout = new RSpinner();
	private JCheckBox chkAutoDiskNumber = new JCheckBox();
	private JCheckBox chkStandByMonitor = new JCheckBox();
	/**
	 * Optional companion panel, set through setVolumeShowPanel. Every use checks it for null
	 * first.
	 */
	private PanelDynamicVolumeShow pnlShow = null;
	/**
	 * Set only by initComponents, when the selected table's row count differs from the number of
	 * disk groups.
	 */
	private boolean isDiskLost = false;

	/**
	 * True while the panel rewrites its own models. The tbSel and tbDisk selection handlers return
	 * at once while it is set. lsServer_selectChanged records the new server but does not reload
	 * it. selectDynamicVolume skips its prompt about the previous server.
	 */
	private boolean isInit = false;

	private DefaultListModel lsServerModel = new DefaultListModel();

	/**
	 * One row per server, at the same index as in lsServerModel. Column 0 holds the server object.
	 * Column 1 holds a RoseObject whose tag_o is that server's ticked volumes, tag_s its
	 * "diskN;..." string and tag_b whether auto numbering may rewrite it.
	 */
	private ModelReadonlyTableModel tbSelModel = new ModelReadonlyTableModel();
	/**
	 * Volume table rows: column 0 is a RoseObject whose tag_o is the volume and whose tag_b is its
	 * tick state. Columns 1 and 2 are display strings.
	 */
	private ModelReadonlyTableModel tbModel = new ModelReadonlyTableModel();
	/**
	 * Filled with localized headers by installMutiLauguage and then used as column identifiers.
	 * That step creates the columns that initTable sizes.
	 */
	private RoseObject[] tbHeader = new RoseObject[] { new RoseObject(),
			new RoseObject(), new RoseObject() };
	private RoseObject[] tbSelHeader = new RoseObject[] { new RoseObject(),
			new RoseObject() };

	/**
	 * Guards both models and the m_ selection fields. Nested calls such as
	 * getAllSelectedDiskNoList into getSelectedDiskNoList re-enter it, which Java monitors allow.
	 */
	private Object lock = new Object();
	/**
	 * The disk-lock item to restore when a lock test fails. It is written by SymItemListener.
	 */
	private Object lastSelectedItem = null;
	/**
	 * One-shot flag, set before a programmatic combo change. The next SELECTED event clears it and
	 * is not recorded as lastSelectedItem.
	 */
	private boolean isAutoRollback = false;

	/**
	 * Disk info behind the rows currently in the volume table; initDiskTable replaces it, and it
	 * is null when nothing is shown.
	 */
	private StructDynamicDiskInfo m_diskInfo = null;
	/**
	 * m_server is the server shown in the volume table and m_preServer the one shown before it.
	 * lsServer_selectChanged shifts both; initDiskTable refreshes m_server from the list
	 * selection.
	 */
	private RoseObject m_server = null;
	private RoseObject m_preServer = null;
	/**
	 * Volumes ticked for the displayed server. initDiskTable empties it and selectDynamicVolume
	 * adds and removes entries.
	 */
	private Vector<StructDynamicVolInfo> m_selVol = new Vector<StructDynamicVolInfo>();
	/**
	 * Set to true only by the three-argument initialize, and never cleared afterwards. While set,
	 * fetched disk info does not rebuild the volume table.
	 */
	private boolean isModifyDisk = false;

	/**
	 * Mirrors the last setTimeAndAutoEnable call. It is also cleared when some configuration
	 * cannot be modified. While false, adjustAutoDiskNumber leaves the checkbox alone and
	 * adjustTestDiskState skips the lock test.
	 */
	private boolean isParamCompEnabled = true;
	/**
	 * Server IDs and disk numbers captured by the three-argument initialize. isServerOrDiskChanged
	 * compares the current selection against them.
	 */
	private Vector<Integer> m_oldServerIDList = new Vector<Integer>();
	private Vector<Byte> m_oldDiskList = new Vector<Byte>();

	/**
	 * While this list is non-empty, switching servers in lsServer does not reload the volume
	 * table.
	 */
	private Vector<RoseObject> m_notModifyList = new Vector<RoseObject>(); // 标记不能改动的配置

	/**
	 * True when a resource using one of the disk groups is online. It blocks ticking volumes and
	 * reloading on a server switch.
	 */
	private boolean m_notModiyDisk = false;

	/**
	 * Set only when the dialog passed to setDlgParent is a DlgAppWizardVolume. After each volume
	 * change it receives the labels of the ticked volumes.
	 */
	private DlgAppWizardVolume m_dlgParent = null;

	/**
	 * Entries are RoseObject(info, serverId). Access synchronizes on this vector, not on lock. The
	 * first entry stored for an ID is kept, and failed fetches are not cached, so they are
	 * retried.
	 */
	private Vector<RoseObject> m_serverDiskInfo = new Vector<RoseObject>(); // 缓存磁盘信息
	/**
	 * Result of the last disk-lock test; adjustTestDiskState returns it.
	 */
	private boolean isTestDiskLockSucc = false;

	/**
	 * Chooses the default lock: NONE when true, otherwise Scsi3(MPIO).
	 */
	private boolean isHasAribitral = false;
	private JDialog ownerDlg;

	/**
	 * Delegates with no arbitration, so the disk lock defaults to Scsi3(MPIO).
	 */
	public PanelDynamicDiskSelect(JDialog ownerDlg) {
		this(ownerDlg, false);
	}

	/**
	 * Lays out the server list and volume table on top (0.6 of the height), the selected table
	 * with its set button in the middle (0.4), and the parameters below. The init calls run in
	 * order for a reason. installMutiLauguage must create the table columns before initTable sizes
	 * columns 0 and 1. initEvent must register the item listener before setDefaultDiskLock, so the
	 * default choice is recorded as lastSelectedItem.
	 */
	public PanelDynamicDiskSelect(JDialog ownerDlg, boolean isHasArbitral) {
		super();
		this.ownerDlg = ownerDlg;
		isHasAribitral = isHasArbitral;
		pnlServer.setBorder(bdServer);
		pnlServer.setLayout(new BorderLayout());
		ScrollPaneClass jsPanel1 = new ScrollPaneClass();
		jsPanel1.setViewportView(lsServer);
		pnlServer.add(jsPanel1);

		pnlDisk.setBorder(bdDisk);
		pnlDisk.setLayout(new BorderLayout());
		ScrollPaneClass jsPanel2 = new ScrollPaneClass();
		jsPanel2.setViewportView(tbDisk);
		pnlDisk.add(jsPanel2);

		pnlSel.setBorder(bdSel);
		pnlSel.setLayout(new BorderLayout());
		ScrollPaneClass jsPanel3 = new ScrollPaneClass();
		jsPanel3.setViewportView(tbSel);
		pnlSel.add(jsPanel3);
		btnSetDisk.setMnemonic(KeyEvent.VK_E);

		btnSetDisk.setMargin(new Insets(2, 2, 2, 2));
		btnSetDisk.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnSetDisk.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnSetDisk.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		JPanel pnlSetDisk = new JPanel(new GridBagLayout());
		pnlSetDisk.add(lbSetDisk, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlSetDisk.add(btnSetDisk, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));
		pnlSel.add(pnlSetDisk, BorderLayout.SOUTH);

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());
		panel1.add(pnlServer, new GridBagConstraints(0, 0, 1, 1, 0, 1.0d,
				GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
				new Insets(0, 10, 5, 5), 100, 0));
		panel1.add(pnlDisk, new GridBagConstraints(1, 0, 1, 1, 1.0d, 1.0d,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
						5, 5, 10), 0, 0));

		lblSecond.setFont(new java.awt.Font("Dialog", 0, 12));
		lblSecond.setText("S");

		cbDiskLock.setPreferredSize(new java.awt.Dimension(125, 22));
		chkAutoDiskNumber.setText("Auto Disk Number");
		chkAutoDiskNumber.setMnemonic('A');
		chkAutoDiskNumber.setFont(new java.awt.Font("Dialog", 0, 12));

		chkStandByMonitor.setText("Standby Monitor");
		chkStandByMonitor.setMnemonic('M');
		chkStandByMonitor.setFont(new java.awt.Font("Dialog", 0, 12));
		chkStandByMonitor.setSelected(true);
		lblCheckTimeout.setText("Check Timeout(s):");
		lblCheckTimeout.setFont(new java.awt.Font("Dialog", 0, 12));
		lblCheckTimeout.setDisplayedMnemonic('T');
		lblCheckTimeout.setLabelFor(spnrCheckTimeout);
		// The spinner accepts 10 to 600 seconds and starts at 120; getCheckTimeout returns its
		// value as set.
		spnrCheckTimeout.setMaximumNum(600);
		spnrCheckTimeout.setValue(120);
		spnrCheckTimeout.setMinimumNum(10);

		spnrCheckTimeout.setMaximumSize(RoseConst.DIM_SPINNER_MAX_SIZE);
		spnrCheckTimeout.setPreferredSize(RoseConst.DIM_SPINNER_PRE_SIZE);
		spnrCheckTimeout.setMinimumSize(RoseConst.DIM_SPINNER_MIN_SIZE);

		pnlParam.setLayout(new GridBagLayout());
		pnlParam.add(lbDiskLock, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 0, 2), 0, 0));
		pnlParam.add(cbDiskLock, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						2, 5, 0, 2), 0, 0));
		pnlParam.add(chkStandByMonitor, new GridBagConstraints(2, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						10, 0, 2), 0, 0));

		pnlApp.setLayout(new GridBagLayout());
		pnlApp.add(lblCheckTimeout, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 0, 2), 0, 0));
		pnlApp.add(spnrCheckTimeout, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 0, 2), 0, 0));
		pnlApp.add(lblSecond, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						2, 0, 2), 0, 0));
		pnlApp.add(chkAutoDiskNumber, new GridBagConstraints(3, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						10, 0, 2), 0, 0));
		pnlParam.add(pnlApp, new GridBagConstraints(0, 1, 4, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 2), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.6d,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		this.add(pnlSel, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.4d,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
						10, 5, 10), 0, 0));
		this.add(pnlParam, new GridBagConstraints(0, 2, 1, 1, 1.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0));

		installMutiLauguage();
		initList();
		initTable();
		initEvent();
		setDefaultDiskLock();
	}

	/**
	 * Pairs each component or border with a resource key and hands the list to GuiLanguageTools.
	 * The table headers are localized and then set as column identifiers, one header per column.
	 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{ bdServer, "PANEL_DYNAMIC_DISK_SELECT_BORDER_SERVER" },
				{ bdDisk, "PANEL_DYNAMIC_DISK_SELECT_BORDER_DISK" },
				{ bdSel, "PANEL_DYNAMIC_DISK_SELECT_BORDER_SELECT" },
				{ lbDiskLock, "WIZARD_DISK_GROUP_CONFIG_CB_DISK_LOCK" },
				{ lbSetDisk, "WIZARD_DISK_GROUP_SET_DISK_ID" },
				{ btnSetDisk, "WIZARD_DISK_GROUP_BTN_SET" },
				{ chkAutoDiskNumber,
						"WIZARD_DISK_GROUP_CONFIG_CB_AUTO_ACCOMMODATE" },
				{ chkStandByMonitor,
						"WIZARD_DISK_GROUP_CONFIG_CB_STANDBY_MONITOR" },
				{ lblCheckTimeout,
						"WIZARD_DISK_GROUP_CONFIG_LB_DETECT_TIMEOUT" } };

		GuiLanguageTools.installMultiLanguage(list);
		Object[] tbList = new Object[] { "PANEL_DYNAMIC_DISK_SELECT_TABLE_VOLUME",
				"PANEL_DYNAMIC_DISK_SELECT_TABLE_DISK",
				"PANEL_DYNAMIC_DISK_SELECT_TABLE_RAID" };
		GuiLanguageTools.installTableHeaderMiltiLanguage(tbHeader, tbList);
		tbModel.setColumnIdentifiers(tbHeader);

		tbList = new Object[] { "PANEL_DYNAMIC_DISK_SELECTED_TABLE_SERVER",
				"PANEL_DYNAMIC_DISK_SELECTED_VOLUME" };
		GuiLanguageTools.installTableHeaderMiltiLanguage(tbSelHeader, tbList);
		tbSelModel.setColumnIdentifiers(tbSelHeader);

	}

	/**
	 * A single SymListSelection serves the server list and both tables; it dispatches on the event
	 * source. Volume ticking is driven by mouse presses on tbDisk, not by its selection.
	 */
	private void initEvent() {
		SymListSelection sel = new SymListSelection();

		lsServer.addListSelectionListener(sel);
		tbSel.getSelectionModel().addListSelectionListener(sel);
		tbDisk.getSelectionModel().addListSelectionListener(sel);
		SymMouseAdapter mouse = new SymMouseAdapter();
		tbDisk.addMouseListener(mouse);
		SymAction action = new SymAction();
		btnSetDisk.addActionListener(action);
		cbDiskLock.addItemListener(new SymItemListener());
	}

	private void initList() {
		lsServer.setModel(lsServerModel);
		// 22 pixels matches the table row height, so list entries line up with selected-table
		// rows.
		lsServer.setFixedCellHeight(22);
		tbSel.setModel(tbSelModel);
	}

	/**
	 * Without arbitration, index 3 is chosen. That change fires DESELECTED for NONE and then
	 * SELECTED for MPIO, so lastSelectedItem starts as MPIO. With arbitration, index 0 is already
	 * selected, no event fires, and lastSelectedItem stays null.
	 */
	private void setDefaultDiskLock() {
		if (isHasAribitral) {
			cbDiskLock.setSelectedIndex(0);
		} else {
			cbDiskLock.setSelectedIndex(3); // default for MPIO Scsi3
		}
	}

	private void initTable() {
		tbDisk.setModel(tbModel);
		tbDisk.setRowHeight(22);
		// Single selection, because tbDisk_selectChanged forwards only one row to pnlShow.
		tbDisk.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbDisk.getTableHeader().setReorderingAllowed(false);
		tbDisk.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbDisk.getColumnModel().getColumn(0).setPreferredWidth(80);
		tbDisk.getColumnModel().getColumn(1).setPreferredWidth(80);
		// RenderDynamicDiskTable draws every cell of the volume table, including the tick area
		// used by tbDisk_mouseClicked.
		tbDisk.setDefaultRenderer(Object.class, new RenderDynamicDiskTable());

		tbSel.setModel(tbSelModel);
		tbSel.setRowHeight(22);
		tbSel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbSel.getTableHeader().setReorderingAllowed(false);
		tbSel.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbSel.getColumnModel().getColumn(0).setPreferredWidth(120);
		tbSel.getColumnModel().getColumn(1).setPreferredWidth(200);
	}

	public void setVolumeShowPanel(PanelDynamicVolumeShow pnl) {
		this.pnlShow = pnl;
	}

	/**
	 * A dialog of any other type leaves the current parent unchanged.
	 */
	public void setDlgParent(Dialog parent) {
		if (parent instanceof DlgAppWizardVolume) {
			m_dlgParent = (DlgAppWizardVolume) parent;
		}
	}

	/**
	 * Fills the lists and fetches disk info asynchronously, only for servers that are online and
	 * logged on. It then selects the first server, which triggers lsServer_selectChanged. The
	 * boolean result is discarded.
	 */
	public void initAsync(Vector<RoseObject> serverList) {
		initialize(serverList, true);
	}

	/**
	 * Synchronous variant: it fetches disk info for every listed server, online or not, and
	 * selects no server. It returns false on a null or empty list, or when nothing could be added.
	 */
	public boolean initialize(Vector<RoseObject> serverList) {
		return initialize(serverList, false);
	}

	public int getCheckTimeout() {
		return spnrCheckTimeout.getValue();
	}

	/**
	 * Returns the lock code of the selected item; for Scsi3(MPIO) that is 4, not 3.
	 */
	public byte getUserHardWareLock() {
		return (byte) ((RoseObject) cbDiskLock.getSelectedItem()).tag_i;
	}

	/**
	 * 返回所有服务器选择的磁盘序号列表
	 * 
	 * @return if has an error that cann't get disk No, will return new
	 *         Vector<Byte>()
	 */
	public Vector<Vector<Byte>> getAllSelectedDiskNoList() {
		// One entry per server, in list order. A server whose disk string cannot be parsed
		// contributes an empty vector, so positions still line up with the server list.
		synchronized (lock) {
			Vector<Vector<Byte>> allNoList = new Vector<Vector<Byte>>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				RoseObject server = (RoseObject) lsServerModel.get(i);
				allNoList.add(getSelectedDiskNoList(server.tag_i));
			}

			return allNoList;
		}
	}

	/**
	 * 根据Server ID 返回服务器所选择磁盘的固定标志列表
	 * 
	 * @param serverId
	 */
	public Vector<Byte> getSelectedDiskFixedList(int serverId) {
		// Returns the fixed flags in the same order as the disk numbers, or an empty vector when
		// the server has no disk info yet. Bytes are widened with their sign, so disk 200 is
		// looked up as -56.
		Vector<Byte> fxList = new Vector<Byte>();
		StructDynamicDiskInfo diskInfo = getServerDiskInfo(serverId);
		if (diskInfo != null) {
			Vector<Byte> noList = getSelectedDiskNoList(serverId);
			byte fixed;
			for (int i = 0; i < noList.size(); i++) {
				int diskNo = noList.get(i).byteValue();
				fixed = diskInfo.getDiskFixedByNo(diskNo);
				fxList.add(Byte.valueOf(fixed));
			}
		}

		return fxList;
	}

	/**
	 * 返回所有服务器所有HBA的FiexdList
	 */
	public Vector<Vector<Byte>> getAllSelectedDiskFixedList() {
		synchronized (lock) {
			Vector<Vector<Byte>> allDiskFixedList = new Vector<Vector<Byte>>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				RoseObject server = (RoseObject) lsServerModel.get(i);
				allDiskFixedList.add(getSelectedDiskFixedList(server.tag_i));
			}

			return allDiskFixedList;
		}
	}

	public Vector<Byte> getSelectedDiskNoList(int serverId) {
		Vector<Byte> noList = new Vector<Byte>();
		synchronized (lock) {
			// Only the first row with this server ID is read. If the string fails to parse,
			// getDiskListByString throws before addAll runs, so the result stays empty. For
			// example, "disk3;disk7" yields [3, 7].
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				RoseObject server = (RoseObject) tbSelModel.getValueAt(i, 0);
				if (server.tag_i == serverId) {
					RoseObject disk = (RoseObject) tbSelModel.getValueAt(i, 1);
					try {
						noList.addAll(getDiskListByString(disk.tag_s));
					} catch (Throwable e) {
					}
					break;
				}
			}
		}
		return noList;
	}

	/**
	 * 返回所有服务器所有HBA的ID 列表
	 * 
	 * @return <属主服务器<磁盘ID列表>>
	 */
	public Vector<Vector<byte[]>> getAllSelectedDiskIDList() {
		// A server whose ID lookup throws is skipped rather than given an empty entry. The outer
		// vector can then be shorter than the server list, and positions no longer match servers.
		synchronized (lock) {
			Vector<Vector<byte[]>> allIDList = new Vector<Vector<byte[]>>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				RoseObject server = (RoseObject) lsServerModel.get(i);
				try {
					allIDList.add(getSelectedDiskIDList(server.tag_i));
				} catch (Throwable e) {
				}
			}

			return allIDList;
		}
	}

	/**
	 * 根据Server ID 获取服务器选择的HBA中所有的ID列表
	 * 
	 * @param serverId
	 */
	public Vector<byte[]> getSelectedDiskIDList(int serverId) {
		// Throws Error carrying the disk number as soon as one number has no ID. Callers catch
		// Throwable and treat that as failure. Entries of 128 and above reach getDiskIdByNo as
		// negative ints, so 200 arrives as -56.
		Vector<byte[]> idList = new Vector<byte[]>();
		StructDynamicDiskInfo diskInfo = getServerDiskInfo(serverId);
		if (diskInfo != null) {
			Vector<Byte> noList = getSelectedDiskNoList(serverId);
			byte[] diskId = null;
			for (int i = 0; i < noList.size(); i++) {
				int diskNo = noList.get(i).byteValue();
				diskId = diskInfo.getDiskIdByNo(diskNo);
				if (diskId == null) {
					throw new Error("" + diskNo);
				}
				idList.add(diskId);
			}
		}
		return idList;
	}

	/**
	 * While a server is displayed, the result comes from adjustSelectedVolumeList, with disk
	 * indexes remapped to that server's numbers. Without one, the table's own volume bases are
	 * returned, and their label strings are overwritten in place.
	 */
	public Vector<StructDynamicVolBase> getSelectedVolumeList() {
		synchronized (lock) {
			Vector<StructDynamicVolInfo> volInfo = getSelectedDynamicVolList();
			Vector<StructDynamicVolBase> volBase = new Vector<StructDynamicVolBase>();

			if (m_server != null) {
				return adjustSelectedVolumeList(volInfo, m_server.tag_i);
			}

			RoseSys.printf("Get selected volume list m_diskInfo("
					+ (m_diskInfo == null ? "null" : "") + ") m_server("
					+ (m_server == null ? "null" : "") + ")");

			for (int i = 0; i < volInfo.size(); i++) {
				StructDynamicVolBase vol = volInfo.get(i).getVolumeBase();
				vol.setVolBaseStr(volInfo.get(i).getVolumeLabel());

				volBase.add(vol);
			}
			return volBase;
		}
	}

	/**
	 * Clones each volume base before calling adjustDiskIndex. The volumes held by the table keep
	 * their original disk indexes, and only the returned copies carry this server's numbers.
	 */
	private Vector<StructDynamicVolBase> adjustSelectedVolumeList(
			final Vector<StructDynamicVolInfo> volInfo, int serverId) {
		synchronized (lock) {
			final Vector<StructDynamicVolBase> volBase = new Vector<StructDynamicVolBase>();
			Vector<Byte> diskNoList = getSelectedDiskNoList(serverId);
			for (int i = 0; i < volInfo.size(); i++) {
				StructDynamicVolBase vol = volInfo.get(i).getVolumeBase();
				StructDynamicVolBase newVol = vol.clone();
				newVol.adjustDiskIndex(diskNoList);
				newVol.setVolBaseStr(volInfo.get(i).getVolumeLabel());
				volBase.add(newVol);
			}
			return volBase;
		}
	}

	/**
	 * Collects only ticked rows that carry a volume; their order follows the table rows.
	 */
	private Vector<StructDynamicVolInfo> getSelectedDynamicVolList() {
		synchronized (lock) {
			Vector<StructDynamicVolInfo> volInfo = new Vector<StructDynamicVolInfo>();
			for (int i = 0; i < tbModel.getRowCount(); i++) {
				RoseObject vol = (RoseObject) tbModel.getValueAt(i, 0);
				if (vol.tag_b && vol.tag_o != null)
					volInfo.add((StructDynamicVolInfo) vol.tag_o);
			}
			return volInfo;
		}
	}

	/**
	 * Checks run in this order, and the first failure returns false. A volume must be ticked.
	 * Every server must yield disk numbers and IDs of equal, non-zero count, with no byte equal to
	 * -1. All servers must have the same count, with no duplicates. When showTipBox is set, a
	 * warning follows if an unticked volume shares a disk with a ticked one.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		Vector<StructDynamicVolInfo> volList = getSelectedDynamicVolList();

		if (volList == null || volList.isEmpty()) {
			if (showTipBox)
				Dlg.showMessage(GuiLanguage.msgbox_disk_group_disk_select_null
						.toString(), GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/************ 是否有磁盘位置重复？是否有磁盘不唯一？ **************/
		Vector<RoseObject> serverList = getServerList();
		int diskCnt = -1;
		for (int i = 0; i < serverList.size(); i++) {
			int noCnt = -1;
			int idCnt = -1;
			Vector<Byte> noList = null;

			RoseObject server = serverList.get(i);
			try {
				noList = getSelectedDiskNoList(server.tag_i);
				noCnt = noList.size();
				idCnt = getSelectedDiskIDList(server.tag_i).size();
			} catch (Throwable e) {
			}

			// noCnt differs from idCnt when getSelectedDiskIDList threw, because idCnt then stays
			// -1. A byte of -1 is what "disk255" parses to.
			if (noCnt != idCnt || noCnt < 0
					|| noList.indexOf(new Byte((byte) -1)) != -1) {
				if (showTipBox)
					Dlg.showMessage(
							ownerDlg,
							GuiLanguage.msgbox_get_server_dynamic_disk_no_faild,
							0,
							new String[] { server.tag_s },
							GuiLanguage.msgbox_title_error,
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// diskCnt holds the first server's count. With counts 2, 2 and 3, the third server
			// fails here; a count of 0 always fails.
			if (!(noCnt > 0 && (diskCnt == -1 || diskCnt == noCnt))) {
				// 每台服务器选择的磁盘数必须相同且不为零
				if (showTipBox)
					Dlg.showMessage(
							GuiLanguage.msgbox_server_dynamic_disk_not_equal.toString(),
							GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE);

				return false;
			} else {
				diskCnt = noCnt;
			}

			for (int j = 0; j < noList.size(); j++) {
				Byte no = noList.get(j);
				// lastIndexOf finds repeats: for [3, 7, 3], j = 0 gives a last index of 2, so the
				// list is rejected.
				if (noList.lastIndexOf(no) != j) {
					if (showTipBox)
						Dlg.showMessage(
								ownerDlg,
								GuiLanguage.msgbox_server_dynamic_disk_repeat,
								0, new String[] { server.tag_s },
								GuiLanguage.msgbox_title_error,
								JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		/*************** 是否有磁盘位置重复？ *******************/
		/*************** 是否有共用磁盘的卷未选择？ *****************/
		if (showTipBox && m_diskInfo != null) {
			Vector<StructDynamicVolInfo> allVolList = m_diskInfo
					.getDynamicVolumeList();
			Vector<Integer> diskList = new Vector<Integer>();
			for (int i = 0; i < volList.size(); i++) {
				diskList.addAll(volList.get(i).getVolumeBase()
						.getRelyDiskList());
			}

			for (int i = 0; i < allVolList.size(); i++) {
				StructDynamicVolInfo vol = allVolList.get(i);
				if (volList.indexOf(vol) != -1)
					continue;
				Vector<Integer> list = vol.getVolumeBase().getRelyDiskList();
				for (int j = 0; j < list.size(); j++) {
					if (diskList.indexOf(list.get(j)) != -1) {
						if (JOptionPane
								.showConfirmDialog(
										ownerDlg,
										GuiLanguage.msgbox_disk_group_exist_volume_not_select
												.toString(),
										GuiLanguage.msgbox_title_warn
												.toString(),
										JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
							return true;
						return false;
					}
				}
			}
		}
		/*************** 是否有共用磁盘的卷未选择？ *****************/
		return true;
	}

	/**
	 * @return -1 表示无效
	 */
	public int getServerMinDiskCount() {
		// A server without disk info counts as 0 disks, so it pulls the minimum down to 0. The
		// result is -1 only when the server list is empty.
		int minCount = -1;
		Vector<RoseObject> list = getServerList();
		for (int i = 0; i < list.size(); i++) {
			int count = 0;
			RoseObject server = list.get(i);
			StructDynamicDiskInfo diskInfo = getServerDiskInfo(server.tag_i);
			if (diskInfo != null) {
				count = diskInfo.getDiskCount();
			}
			if (minCount == -1 || minCount > count) {
				minCount = count;
			}
		}
		return minCount;
	}

	/**
	 * Returns a copy, so callers can iterate it while the list model changes.
	 */
	public Vector<RoseObject> getServerList() {
		synchronized (lock) {
			Vector<RoseObject> serverList = new Vector<RoseObject>();
			for (int i = 0; i < lsServerModel.size(); i++) {
				serverList.add((RoseObject) lsServerModel.get(i));
			}
			return serverList;
		}
	}

	/**
	 * Covers every server in the list, in list order, not just the highlighted one.
	 */
	private Vector<Integer> getSelectedServerIDList() {
		Vector<RoseObject> serverList = getServerList();
		Vector<Integer> idList = new Vector<Integer>();
		for (int i = 0; i < serverList.size(); i++) {
			RoseObject server = serverList.get(i);
			idList.add(Integer.valueOf(server.tag_i));
		}

		return idList;
	}

	/**
	 * 根据ServerID列表，返回节点ID列表
	 */
	public Vector<Integer> getSelectedNodeIdList() {
		Vector<RoseObject> serverList = getServerList();
		Vector<Integer> nodeList = new Vector<Integer>();
		for (int i = 0; i < serverList.size(); i++) {
			RoseObject server = serverList.get(i);
			// Node IDs come from RoseSys, in server-list order.
			nodeList.add(Integer.valueOf(RoseSys.getServerNodeId(server.tag_i)));
		}
		return nodeList;
	}

	/**
	 * Marks the server as open to auto numbering before adding it. Disk info is fetched
	 * asynchronously. When a server is displayed, its disk IDs are then applied to the other
	 * servers so the new row can get numbers.
	 */
	public boolean addServerItem(RoseObject server) {
		server.tag_b = true;
		boolean add = addServerItem(server, true);
		if (m_server != null) {
			autoSelectServerDisk(m_server.tag_i);
			tbSel.repaint();
		}
		return add;
	}

	public void removeSelectedServerItem() {
		RoseObject server;
		synchronized (lock) {
			if (lsServerModel.getSize() == 0) {
				return;
			}
			// The tbSel row index is used to index lsServerModel, which works because both models
			// keep one row per server in the same order.
			int index = tbSel.getSelectedRow();
			if (index < 0) {
				return;
			}

			server = (RoseObject) lsServerModel.get(index);
			// Only servers marked modifiable (tag_b) are removed. For any other server, the loop
			// falls through to the error message below.
			if (server.tag_b) {
				boolean needSel = (lsServer.getSelectedIndex() == index);
				// isInit suppresses the selection handlers while the two models shrink in step.
				isInit = true;
				lsServerModel.remove(index);
				tbSelModel.removeRow(index);
				isInit = false;
				if (needSel && (lsServerModel.size() > 0)) {
					// If the last row was removed, the selection moves back one. With three rows
					// and index 2 removed, two remain and index 1 is selected.
					index = (index >= lsServerModel.size()) ? index - 1 : index;
					lsServer.setSelectedIndex(index);
					tbSel.getSelectionModel().setSelectionInterval(index, index);
				}
				return;
			}
		}
		Dlg.showMessage(ownerDlg,
				GuiLanguage.msgbox_disk_group_using_by_volume_res.toString(), 0,
				new String[] { "", server.tag_s },
				GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
	}

	private StructDiskInfo getServerDiskInfofromCache(int serverId) {
		synchronized (m_serverDiskInfo) {
			for (int i = 0; i < m_serverDiskInfo.size(); i++) {
				RoseObject item = m_serverDiskInfo.get(i);
				if (item.tag_i == serverId)
					return (StructDiskInfo) item.tag_o;
			}
			return null;
		}
	}

	/**
	 * getServerDiskInfofromCache re-enters the same monitor. Null info and an ID already cached
	 * are both ignored.
	 */
	private void addServerDiskInfoCache(int id, StructDiskInfo info) {
		synchronized (m_serverDiskInfo) {
			if (info != null && getServerDiskInfofromCache(id) == null) {
				m_serverDiskInfo.add(new RoseObject(info, id));
			}
		}
	}

	/**
	 * Returns a copy. Another panel can take it through setServerDiskInfoCache and avoid fetching
	 * again.
	 */
	public Vector<RoseObject> getServerDiskInfoCache() {
		synchronized (m_serverDiskInfo) {
			return new Vector<RoseObject>(m_serverDiskInfo);
		}
	}

	public void setServerDiskInfoCache(Vector<RoseObject> cache) {
		if (cache != null) {
			for (int i = 0; i < cache.size(); i++) {
				RoseObject item = cache.get(i);
				addServerDiskInfoCache(item.tag_i, (StructDiskInfo) item.tag_o);
			}
		}
	}

	/**
	 * This and the single-server overload are invoked by name through RoseOperate.doAsyncCommand,
	 * so renaming them or changing their parameters breaks the async path. Each server is fetched
	 * in turn, on the calling thread.
	 */
	public void doGetDynamicDiskInfo(Vector<RoseObject> server) {
		if (server == null || server.isEmpty())
			return;

		for (int i = 0; i < server.size(); i++) {
			doGetDynamicDiskInfo(server.get(i));
		}
	}

	/**
	 * 获取动态磁盘卷
	 */
	public void doGetDynamicDiskInfo(RoseObject server) {
		if (server == null)
			return;

		StructDiskInfo allDiskInfo = getServerDiskInfofromCache(server.tag_i);
		if (allDiskInfo == null) {
			MsgOut out;
			StructGetAllDiskList getAllDiskList = new StructGetAllDiskList();
			getAllDiskList.setGetDiskFlagDynamic();
			// Sent only on a cache miss. On failure, an error is shown and the volume table is
			// emptied through initDiskTable(null).
			out = RoseSys.execClientCmd(65575,
					getAllDiskList, server.tag_i);
			if (!out.isSuccessful()) {
				Dlg.showMessage(ownerDlg,
						GuiLanguage.msgbox_get_server_disk_list_faild, out.errno,
						new String[] { server.tag_s },
						GuiLanguage.msgbox_title_error,
						JOptionPane.ERROR_MESSAGE);
				initDiskTable(null);
				return;
			}

			allDiskInfo = (StructDiskInfo) out.getObject();
			addServerDiskInfoCache(server.tag_i, allDiskInfo);
		}

		StructDynamicDiskInfo diskInfo = allDiskInfo.getDynamicDisk();
		// Only the dynamic-disk part is stored on the server object. getServerDiskInfo,
		// lsServer_selectChanged and adjustServerDiskNumber read it from there.
		server.tag_o = diskInfo;
		// In modify mode the disk table is not rebuilt here, nor by a rebuild queued before modify
		// mode began. The three-argument initialize fills and checks it itself.
		if (isModifyDisk) {
			if (diskInfo != null && diskInfo.getVolumeCount() > 0) {
			}
		} else {
			final RoseObject fetched = server;
			final StructDynamicDiskInfo fetchedInfo = diskInfo;
			// The rebuild is deferred to the event thread. It is dropped if the user has moved to
			// another server, or if modify mode has started, before it runs.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (fetched == lsServer.getSelectedValue() && !isModifyDisk) {
						initDiskTable(fetchedInfo);
					}
				}
			});
		}

		if (diskInfo != null && diskInfo.getVolumeCount() == 0) {
		}
	}

	public void setCheckTimeout(int timeout) {
		spnrCheckTimeout.setValue(timeout);
	}

	/**
	 * Codes 0, 1 and 2 equal their combo index, and code 4 sits at index 3. When the item is
	 * already selected, no event would fire, so the method returns without setting isAutoRollback.
	 * Otherwise DESELECTED records the replaced item and SELECTED only clears the flag.
	 */
	public void setHardwareLock(int support) {
		if (support == 4) {
			support = 3;
		}

		if (cbDiskLock.getSelectedIndex() == support)
			return;

		isAutoRollback = true;
		cbDiskLock.setSelectedIndex(support);
	}

	public void setAutoDiskNumber(boolean auto) {
		chkAutoDiskNumber.setSelected(auto);
	}

	public boolean isAutoDiskNumber() {
		return chkAutoDiskNumber.isSelected();
	}

	public void setStandbyMonitor(boolean b) {
		chkStandByMonitor.setSelected(b);
	}

	public boolean isStancbyMonitor() {
		return chkStandByMonitor.isSelected();
	}

	/**
	 * Also records the enabled state in isParamCompEnabled through setTimeAndAutoEnable.
	 */
	public void setAllEnabled(boolean enable) {
		lbDiskLock.setEnabled(enable);
		cbDiskLock.setEnabled(enable);
		lbSetDisk.setEnabled(enable);
		btnSetDisk.setEnabled(enable);
		lsServer.setEnabled(enable);
		tbDisk.getTableHeader().setEnabled(enable);
		tbDisk.setEnabled(enable);
		tbSel.getTableHeader().setEnabled(enable);
		tbSel.setEnabled(enable);
		setTimeAndAutoEnable(enable);
	}

	public void setEnabledForDiskLost() {
		setTimeAndAutoEnable(true);
	}

	public void setTestDiskLockEnabled(boolean b) {
		lbDiskLock.setEnabled(b);
		cbDiskLock.setEnabled(b);
	}

	public void setTimeAndAutoEnable(boolean enable) {
		lblCheckTimeout.setEnabled(enable);
		spnrCheckTimeout.setEnabled(enable);
		lblSecond.setEnabled(enable);
		chkAutoDiskNumber.setEnabled(enable);
		chkStandByMonitor.setEnabled(enable);
		isParamCompEnabled = enable;
	}

	/**
	 * Modify mode: it records the old servers and disk numbers, then marks the locked servers
	 * tag_b false and the rest true. It loads synchronously, so each server's tag_o is set before
	 * the loop below reads it. vecDiskGroup is read at the same index as serverList, so it needs
	 * at least as many entries.
	 */
	public boolean initialize(Vector<RoseObject> serverList,
			Vector<RoseObject> canntModifyList, Vector<StructDiskGroup> vecDiskGroup) {
		isModifyDisk = true;
		for (int i = 0; i < serverList.size(); i++) {
			RoseObject obj = serverList.get(i);
			if (obj != null) {
				m_oldServerIDList.add(Integer.valueOf(obj.tag_i));
			}
		}

		for (int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup item = vecDiskGroup.get(i);
			if (item != null) {
				m_oldDiskList.add(Byte.valueOf(item.getDiskNo()));
			}
		}

		if (canntModifyList != null && !canntModifyList.isEmpty()) {
			isParamCompEnabled = false;
			m_notModifyList.addAll(canntModifyList);

			for (int i = 0; i < canntModifyList.size(); i++) {
				canntModifyList.get(i).tag_b = false;
			}
		}

		for (int i = 0; i < serverList.size(); i++) {
			RoseObject server = serverList.get(i);
			if (canntModifyList != null && !canntModifyList.isEmpty()) {
				if (canntModifyList.indexOf(server) >= 0) {
					continue;
				}
			}
			server.tag_b = true;
		}

		if (!initialize(serverList, false))
			return false;

		if (vecDiskGroup == null || vecDiskGroup.size() == 0) {
			return false;
		}

		boolean serverDiskInfoNull = false;
		boolean diskTableSelected = false;

		StructDiskGroup diskGroupItem = null;
		RoseObject serverItem = null;

		StructDynamicDiskInfo diskInfoItem = null;

		// Picks the first server whose disk info contains volumes of its group. It selects that
		// server, fills the table and ticks the group's volumes. If none matches, the first
		// non-null group is used as a fallback below.
		for (int i = 0; i < serverList.size(); i++) {
			RoseObject server = serverList.get(i);
			StructDiskGroup diskGroup = vecDiskGroup.get(i);
			if (diskGroup != null && diskGroupItem == null) {
				diskGroupItem = diskGroup;
				serverItem = server;
			}

			if (server.tag_o != null) {
				StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) server.tag_o;
				if (diskGroup != null && diskInfo.getVolumeCount() > 0
						&& diskInfo.isExistVolumeInList(diskGroup
								.getVolumeList())) {
					if (diskInfoItem == null) {
						diskInfoItem = diskInfo;
						diskGroupItem = diskGroup;
						serverItem = server;
					}

					lsServer.setSelectedValue(server, true);
					initDiskTable(diskInfo);
					selectDiskTable(diskGroup.getVolumeList(),
							diskGroup.getDiskIntList());
					diskTableSelected = true;
					break;
				}
			} else {
				serverDiskInfoNull = true;
				continue;
			}
		}

		if (diskInfoItem == null && pnlShow != null) {
			pnlShow.setVisible(false);
		}

		if (diskGroupItem != null && !diskTableSelected) {
			diskTableSelected = true;

			if (diskInfoItem != null && pnlShow != null) {
				pnlShow.initialize(diskInfoItem);
			}
			lsServer.setSelectedValue(serverItem, true);
			if (diskInfoItem != null) {
				initDiskTable(diskInfoItem);
			}

			selectDiskTable(diskGroupItem.getVolumeList(),
					diskGroupItem.getDiskIntList());
		}

		if (diskGroupItem != null) {
			setHardwareLock(diskGroupItem.getSupportHardWareLock());
		}

		// Copies each group's disk string into the matching selected-table row. A row-count
		// mismatch sets isDiskLost and fails.
		if (!initComponents(vecDiskGroup))
			return false;

		m_notModiyDisk = !adjustCanTestHardLock(serverList, vecDiskGroup);
		// Returns false only when some server lacked disk info, a table was ticked and a group was
		// found. For example, one server with no info while the first group matched gives false.
		return !serverDiskInfoNull || !diskTableSelected || diskGroupItem == null;
	}

	public boolean isDiskLost() {
		return isDiskLost;
	}

	/**
	 * Works on a copy because matched entries are removed from it. The list passed in can be the
	 * server's own stored selection, which selectDynamicVolume also edits. Volumes not in the
	 * table are appended as ticked rows, with tag_l set to 1.
	 */
	private boolean selectDiskTable(Vector<StructDynamicVolInfo> volList) {
		if (volList == null || volList.isEmpty()) {
			return false;
		}

		Vector<StructDynamicVolInfo> list = new Vector<StructDynamicVolInfo>(
				volList);
		for (int i = 0; i < tbModel.getRowCount(); i++) {
			RoseObject item = (RoseObject) tbModel.getValueAt(i, 0);
			StructDynamicVolInfo vol = (StructDynamicVolInfo) item.tag_o;
			int index = list.indexOf(vol);
			if (index != -1) {
				list.remove(index);
				item.tag_b = true;
				selectDynamicVolume(vol, true);
			}
		}

		if (list.isEmpty()) {
			return true;
		}

		for (int i = 0; i < list.size(); i++) {
			StructDynamicVolInfo vol = list.get(i);
			RoseObject item = new RoseObject(vol, false);
			item.tag_s = vol.getVolumeLabel();
			item.tag_l = 1;
			item.tag_b = true;
			tbModel.addRow(new Object[] { item, vol.getDiskListStr(),
					vol.getVolumeRaidStr() });

			selectDynamicVolume(vol, true);
		}

		return true;
	}

	/**
	 * Matches rows by volume base rather than by the whole volume. A base with no row is wrapped
	 * in a new StructDynamicVolInfo built from diskList before it is appended and ticked.
	 */
	private boolean selectDiskTable(Vector<StructDynamicVolBase> volList,
			Vector<Integer> diskList) {
		if (volList == null || volList.isEmpty()) {
			return false;
		}

		Vector<StructDynamicVolBase> list = new Vector<StructDynamicVolBase>(
				volList);

		for (int i = 0; i < tbModel.getRowCount(); i++) {
			RoseObject item = (RoseObject) tbModel.getValueAt(i, 0);
			StructDynamicVolInfo vol = (StructDynamicVolInfo) item.tag_o;
			int index = list.indexOf(vol.getVolumeBase());
			if (index != -1) {
				list.remove(index);
				item.tag_b = true;
				selectDynamicVolume(vol, true);
			}
		}

		if (list.isEmpty()) {
			return true;
		}

		for (int i = 0; i < list.size(); i++) {
			StructDynamicVolBase base = list.get(i);
			StructDynamicVolInfo vol = new StructDynamicVolInfo(diskList);
			vol.setVolumeBase(base);

			RoseObject item = new RoseObject(vol, false);
			item.tag_s = vol.getVolumeLabel();
			item.tag_l = 1;
			item.tag_b = true;
			tbModel.addRow(new Object[] { item, vol.getDiskListStr(),
					vol.getVolumeRaidStr() });

			selectDynamicVolume(vol, true);
		}

		return true;
	}

	private boolean initComponents(Vector<StructDiskGroup> vecDiskGroup) {
		if (tbSel.getRowCount() != vecDiskGroup.size()) {
			isDiskLost = true;
			return false;
		}
		for (int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup group = vecDiskGroup.get(i);
			RoseObject disk = (RoseObject) tbSelModel.getValueAt(i, 1);
			disk.tag_s = group.getDiskListStr();
		}
		return true;
	}

	/**
	 * Both models are rebuilt under isInit, and duplicate servers are skipped. Selection is then
	 * cleared, so the async path's setSelectedIndex(0) is a real change that fires
	 * lsServer_selectChanged.
	 */
	private boolean initialize(Vector<RoseObject> serverList, boolean async) {
		if (serverList == null || serverList.isEmpty()) {
			return false;
		}

		synchronized (lock) {
			isInit = true;

			lsServerModel.removeAllElements();
			tbSelModel.setRowCount(0);
			for (RoseObject server : serverList) {
				addServerItem(server, false);
			}

			lsServer.setSelectedIndex(-1);
			isInit = false;
			if (lsServerModel.isEmpty()) {
				return false;
			}
		}

		if (async) {
			getDynamicDiskInfo(serverList);
			lsServer.setSelectedIndex(0);
		} else {
			doGetDynamicDiskInfo(serverList);
		}

		return true;
	}

	/**
	 * Returns false as soon as any resource using any group reports online on any server. Each
	 * server, group and resource combination costs a status query.
	 */
	private boolean adjustCanTestHardLock(Vector<RoseObject> serverlist,
			Vector<StructDiskGroup> vecDiskGroup) {
		for (int i = 0; i < serverlist.size(); i++) {
			int serverId = serverlist.get(i).tag_i;
			for (int j = 0; j < vecDiskGroup.size(); j++) {
				StructDiskGroup dg = vecDiskGroup.get(j);
				if (dg == null)
					continue;

				Vector<StructResBaseInfo> exsitList = RoseOperate
						.getDiskOrNicGroupInUse(serverId, dg.getGroupId(),
								1);

				if (exsitList != null && exsitList.size() > 0) {
					for (int k = 0; k < exsitList.size(); k++) {
						StructResBaseInfo resInfo = exsitList.get(k);
						StructResStatus resStatus = RoseOperate
								.getResourceStatus(serverId,
										resInfo.getResourceId());
						if (resStatus != null && resStatus.isOnlineStatus()) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	private boolean addServerItem(RoseObject server, boolean getDiskInfo) {
		if (server == null)
			return false;

		synchronized (lock) {
			// A duplicate means the same ID and the same name; a server with the same ID but
			// another name is added.
			if (isInServerList(server)) {
				return false;
			}

			lsServerModel.addElement(server);
			// Both models grow together under lock, which keeps their indexes aligned. Column 1's
			// flag copies tag_b, so only modifiable servers can be auto-numbered.
			tbSelModel.addRow(new Object[] {
					server,
					new RoseObject(new Vector<StructDynamicVolInfo>(), 0, "",
							server.tag_b) });
		}

		if (getDiskInfo) {
			getDynamicDiskInfo(server);
		}
		return true;
	}

	/**
	 * Parses strings like "disk3;disk7" into [3, 7]. Null or empty input gives an empty list. An
	 * entry without the "disk" prefix throws Error. Numbers 128 to 255 are stored as their
	 * unsigned byte value, and a non-numeric entry throws NumberFormatException.
	 */
	private Vector<Byte> getDiskListByString(String str) {
		Vector<Byte> list = new Vector<Byte>();
		if (!RoseString.IsNull(str)) {
			// Only the whole string is trimmed. In " disk3; disk7" the second entry keeps its
			// leading space, fails the prefix test and throws.
			String[] strList = str.toLowerCase().trim().split(";");
			if (strList != null && strList.length > 0) {
				for (int i = 0; i < strList.length; i++) {
					if (!strList[i].startsWith("disk")) {
						throw new Error("Disk number formated error!(" + str
								+ ")");
					}
					// The cast keeps the low eight bits, so "disk200" is stored as -56. Writers
					// convert back with RoseTools.byteToUByte.
					list.add(Byte.valueOf((byte) Integer.parseInt(strList[i].substring(4))));
				}
			}
		}

		return list;
	}

	/**
	 * Returns null until doGetDynamicDiskInfo has set the server's tag_o, or when the ID is not
	 * listed.
	 */
	private StructDynamicDiskInfo getServerDiskInfo(int serverId) {
		synchronized (lock) {
			for (int i = 0; i < lsServerModel.size(); i++) {
				RoseObject item = (RoseObject) lsServerModel.get(i);
				if (item != null && item.tag_i == serverId) {
					return (StructDynamicDiskInfo) item.tag_o;
				}
			}
			return null;
		}
	}

	/**
	 * Toggles the tick and then applies it. If selectDynamicVolume refuses because no server is
	 * selected, the tick is flipped back. isInit is set here, so the previous-server confirmation
	 * is not shown on this path.
	 */
	private void dynamicDiskSelectedChanged(int tableRow) {
		RoseObject item = null;
		synchronized (lock) {
			if (tableRow < 0 || tableRow >= tbModel.getRowCount())
				return;

			isInit = true;
			item = (RoseObject) tbModel.getValueAt(tableRow, 0);
			if (item != null) {
				item.tag_b = !item.tag_b;
				if (!selectDynamicVolume(
						((StructDynamicVolInfo) item.tag_o), item.tag_b)) {
					item.tag_b = !item.tag_b;
				}
			}
			isInit = false;
		}
		tbDisk.repaint();
	}

	/**
	 * Adds or removes the volume in m_selVol and in the selected row's vector. It then rebuilds
	 * that row's disk string from the union of every ticked volume's disks, in first-seen order.
	 * Volumes on [1, 2] and [2, 5] give "disk1;disk2;disk5". If the string changed, auto numbering
	 * re-runs; the parent is notified after the lock is released.
	 */
	private boolean selectDynamicVolume(StructDynamicVolInfo vol, boolean b) {
		if (vol == null)
			return false;

		Vector<RoseObject> volObj = new Vector<RoseObject>();
		synchronized (lock) {
			Vector<StructDynamicVolInfo> volList = m_selVol;
			RoseObject server = null;
			RoseObject disk = null;
			RoseObject selVol = null;
			int index = lsServer.getSelectedIndex();
			if (index == -1)
				return false;

			// After a server switch outside isInit, the previous server's non-empty selection must
			// be discarded first. A dialog result of 0 clears it; any other result aborts the
			// change with false.
			if (m_preServer != null && (m_preServer != m_server) && !isInit) {
				for (int i = 0; i < tbSelModel.getRowCount(); i++) {
					server = (RoseObject) tbSelModel.getValueAt(i, 0);
					disk = (RoseObject) tbSelModel.getValueAt(i, 1);
					if (server == m_preServer && disk != null
							&& disk.tag_o != null) {
						Vector<StructDynamicVolInfo> list = (Vector<StructDynamicVolInfo>) disk.tag_o;
						if (!list.isEmpty()) {
							if (Dlg.showConfirmDialog(ownerDlg,
									GuiLanguage.msgbox_is_clear_server_disk_select.toString(),
									0,
									new String[] { server.tag_s },
									GuiLanguage.msgbox_title_query.toString(),
									0,
									3) == 0) {
								list.clear();
							} else {
								return false;
							}
						}
						break;
					}
				}
			}

			// The row is taken from the server list's selected index, which relies on both models
			// sharing row order.
			server = (RoseObject) tbSelModel.getValueAt(index, 0);
			selVol = (RoseObject) tbSelModel.getValueAt(index, 1);
			if (b && volList.indexOf(vol) == -1)
				volList.add(vol);

			if (!b && volList.indexOf(vol) >= 0)
				volList.remove(vol);

			Vector<StructDynamicVolInfo> volServer = (Vector<StructDynamicVolInfo>) selVol.tag_o;
			if (b && volServer.indexOf(vol) == -1)
				volServer.add(vol);

			if (!b && volServer.indexOf(vol) >= 0)
				volServer.remove(vol);

			String str = "";
			Vector<Byte> diskList = new Vector<Byte>();

			for (int i = 0; i < volList.size(); i++) {
				StructDynamicVolInfo v = volList.get(i);
				Vector<Byte> volNoList = v.getVolumeBase()
						.getRelyDiskByteList();
				for (int j = 0; j < volNoList.size(); j++) {
					Byte no = volNoList.get(j);
					if (!diskList.contains(no)) {
						diskList.add(no);
					}
				}
			}

			boolean isHasDiskFixed = false;
			for (int i = 0; i < diskList.size(); i++) {
				str += "disk" + RoseTools.byteToUByte(diskList.get(i).byteValue()) + (i < diskList.size() - 1 ? ";" : "");

				// The flag is read by the disk number at position i of diskList. Any value of 1
				// forces the first lock entry (NONE), disables the combo and turns on auto disk
				// numbering.
				if (m_diskInfo != null
						&& m_diskInfo.getDiskFixedByNo(diskList.get(i).byteValue()) == 1) {
					isHasDiskFixed = true;

				}
			}

			// A fixed disk locks the combo to NONE and ticks auto numbering. Otherwise the combo
			// is re-enabled and auto numbering unticked, overriding any earlier user choice.
			if (isHasDiskFixed) {
				cbDiskLock.setSelectedIndex(0);
				cbDiskLock.setEnabled(false);
				chkAutoDiskNumber.setSelected(true);
			} else {
				cbDiskLock.setEnabled(true);
				chkAutoDiskNumber.setSelected(false);
			}

			if (!RoseString.isEqual(selVol.tag_s, str)) {
				selVol.tag_s = str;
				autoSelectServerDisk(server.tag_i);

			}

			if (m_dlgParent != null) {
				RoseObject obj;
				for (int i = 0; i < volList.size(); i++) {
					obj = new RoseObject();
					obj.tag_s = volList.get(i).getVolumeLabel();
					obj.tag_o = volList.get(i);

					volObj.add(obj);
				}
			}

		}

		if (m_dlgParent != null) {

			m_dlgParent.notifyFirstPartionListChanged(volObj);
		}

		tbSel.repaint();
		return true;
	}

	/**
	 * When adjustAutoDiskNumber allows it, the disk IDs selected on serverId are mapped to each
	 * eligible server's own disk numbers. If the ID lookup throws, idList stays null and every
	 * eligible row ends in the fail list. When auto numbering is not possible, the fail list is
	 * just every other server.
	 */
	private void autoSelectServerDisk(int serverId) {
		Vector<RoseObject> failList = null;
		if (adjustAutoDiskNumber()) {
			Vector<byte[]> idList = null;
			try {
				idList = getSelectedDiskIDList(serverId);
			} catch (Throwable e) {
			}

			failList = adjustServerDiskNumber(idList);
		} else {
			synchronized (lock) {
				failList = new Vector<RoseObject>();
				for (int i = 0; i < tbSelModel.getRowCount(); i++) {
					RoseObject server = (RoseObject) tbSelModel
							.getValueAt(i, 0);
					if (server.tag_i != serverId) {
						failList.add(server);
					}
				}
			}
		}

		if (isModifyDisk) {
		}
	}

	/**
	 * 判断磁盘或服务器列表是否修改
	 * 
	 * @return true 如果磁盘或服务器列表修改
	 */
	private boolean isServerOrDiskChanged() {
		Vector<Integer> srvList = getSelectedServerIDList();
		// With no servers, this reports a change exactly when the old list is not empty.
		if (srvList.isEmpty()) {
			return !m_oldServerIDList.isEmpty();
		}

		Vector<Byte> diskList = getSelectedDiskNoList(srvList.get(0).intValue());

		if (m_oldServerIDList.size() != srvList.size()
				|| m_oldDiskList.size() != diskList.size()) {
			return true;
		} else {
			if (!Arrays.equals(m_oldServerIDList.toArray(), srvList.toArray())
					|| !Arrays.equals(m_oldDiskList.toArray(),
							diskList.toArray())) {
				return true;
			}
		}

		return false;
	}

	private boolean isInServerList(RoseObject server) {
		if (server == null)
			return false;

		synchronized (lock) {
			for (int i = 0; i < lsServerModel.size(); i++) {
				RoseObject item = (RoseObject) lsServerModel.get(i);
				if (item.tag_i == server.tag_i
						&& RoseString.isEqual(item.tag_s, server.tag_s)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Rewrites the disk string of every row whose tag_b is set. Each uses the numbers its own
	 * server gives to the supplied IDs; a server that cannot map them goes into the fail list.
	 * lsServer_selectChanged clears tag_b on the displayed server's row, so the source row is not
	 * rewritten.
	 */
	private Vector<RoseObject> adjustServerDiskNumber(Vector<byte[]> diskList) {
		Vector<RoseObject> failList = new Vector<RoseObject>();

		synchronized (lock) {
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				RoseObject server = (RoseObject) tbSelModel.getValueAt(i, 0);
				RoseObject disk = (RoseObject) tbSelModel.getValueAt(i, 1);

				if (disk.tag_b) {
					StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) server.tag_o;
					if (diskList != null && diskInfo != null
							&& diskInfo.isSupportAutoDiskNo(diskList)) {
						Vector<Byte> diskNo = diskInfo.getDiskNoList(diskList);
						String str = "";
						for (int j = 0; j < diskNo.size(); j++) {
							str += "disk"
									+ RoseTools.byteToUByte(diskNo.get(j).byteValue())
									+ (j < diskNo.size() - 1 ? ";" : "");
						}
						disk.tag_s = str;
					} else {
						failList.add(server);
					}
				}
			}
		}

		return failList;
	}

	/**
	 * Auto numbering is possible when the selected server has disk info. If full disk info exists,
	 * it must support the selected IDs; if not, each selected number must support it. An empty
	 * selection passes. The checkbox is updated only while the parameter controls are enabled.
	 */
	private boolean adjustAutoDiskNumber() {
		boolean canAutoDiskNumber = false;
		RoseObject server;
		synchronized (lock) {
			server = (RoseObject) lsServer.getSelectedValue();
		}
		if (server != null) {
			StructDynamicDiskInfo diskInfo = getServerDiskInfo(server.tag_i);
			if (diskInfo != null) {
				canAutoDiskNumber = true;
				if (diskInfo.getDiskInfo() != null) {
					try {
						Vector<byte[]> diskIdList = getSelectedDiskIDList(server.tag_i);
						if (!diskIdList.isEmpty()) {
							canAutoDiskNumber = diskInfo.getDiskInfo()
									.isSupportAutoDiskNo(diskIdList);
						}
					} catch (Throwable e) {
					}
				} else {
					Vector<Byte> diskList = getSelectedDiskNoList(server.tag_i);
					if (!diskList.isEmpty()) {
						for (int i = 0; i < diskList.size(); i++) {
							if (!diskInfo.isSupportAutoDiskNo(diskList.get(i).byteValue())) {
								canAutoDiskNumber = false;
								break;
							}
						}
					}
				}
			}
		}

		if (!isParamCompEnabled)
			return canAutoDiskNumber;
		if (canAutoDiskNumber) {
			chkAutoDiskNumber.setEnabled(true);
		} else {
			chkAutoDiskNumber.setEnabled(false);
			chkAutoDiskNumber.setSelected(false);
		}

		return canAutoDiskNumber;
	}

	/**
	 * 异步获取动态卷信息
	 */
	public boolean getDynamicDiskInfo(final Vector<RoseObject> server) {
		if (!RoseOperate.doAsyncCommand(this, "doGetDynamicDiskInfo",
				new Object[] { server })) {
			doGetDynamicDiskInfo(server);
		}
		return true;
	}

	/**
	 * 对在线并已登录的服务器异步获取动态卷信息
	 */
	private boolean getDynamicDiskInfo(RoseObject server) {
		if (server == null)
			return false;

		int serverID = server.tag_i;
		if (serverID == -1
				|| !RoseSys.isServerOnline(serverID)
				|| !RoseSys.isServerLogon(serverID)) {
			return false;
		}

		if (!RoseOperate.doAsyncCommand(this, "doGetDynamicDiskInfo",
				new Object[] { server })) {
			doGetDynamicDiskInfo(server);
		}
		return true;
	}

	/**
	 * Empties every row's disk string but keeps its volume vector; selectDiskTable later re-ticks
	 * from those vectors.
	 */
	private void clearSelectValue() {
		synchronized (lock) {
			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				RoseObject item = (RoseObject) tbSelModel.getValueAt(i, 1);
				item.tag_s = "";
				if (item.tag_o != null) {
				}
			}
		}
	}

	/**
	 * Resets the table, the displayed info, the current server and the ticked volumes, and blanks
	 * every disk string. It then re-evaluates auto numbering before adding the new rows, all of
	 * them unticked. Null info leaves the table empty, which is how errors clear it.
	 */
	private void initDiskTable(StructDynamicDiskInfo diskInfo) {
		synchronized (lock) {
			isInit = true;
			tbModel.setRowCount(0);
			m_diskInfo = diskInfo;
			m_server = (RoseObject) lsServer.getSelectedValue();
			m_selVol.clear();

			clearSelectValue();
			adjustAutoDiskNumber();
			if (pnlShow != null) {
				pnlShow.initialize(diskInfo);
			}

			if (diskInfo == null) { // 取消动态卷信息
				isInit = false;
				return;
			}

			Vector<StructDynamicVolInfo> volList = diskInfo
					.getDynamicVolumeList();
			for (int i = 0; i < volList.size(); i++) {
				StructDynamicVolInfo vol = volList.elementAt(i);
				if (vol == null) {
					continue;
				}

				RoseObject item = new RoseObject(vol, false);
				item.tag_s = vol.getVolumeLabel();
				tbModel.addRow(new Object[] { item, vol.getDiskListStr(),
						vol.getVolumeRaidStr() });
			}
			isInit = false;
		}
		tbSel.repaint();
	}

	private boolean isActiveSelectDiskSupportDiskLock(int localServer,
			int remoteNode, Vector<Byte> localDisk, Vector<Byte> remoteDisk) {
		RoseObject diskLock = (RoseObject) cbDiskLock.getSelectedItem();
		StructTestDisk test = new StructTestDisk();
		test.initialize(remoteNode, localDisk, remoteDisk, diskLock.tag_i);

		MsgOut out = RoseSys.execClientCmd(65586,
				test, localServer);
		if (out.isSuccessful()) {
			StructResTestDisk ret = (StructResTestDisk) out.getObject();
			// The server's supported mask must contain every bit of the chosen code. Scsi3 (2)
			// against a mask of 5 gives 5 & 2 = 0, which fails. NONE (0) always passes.
			if ((ret.getSupportHardLock() & diskLock.tag_i) != diskLock.tag_i) {
				Dlg.showMessage(
						RoseString
								.convertFormatString(GuiLanguageTools
										.getResource("MSGBOX_NOT_SUPPORT_HARDWARE_LOCK"),
										new String[] { diskLock.toString() }),
						GuiLanguage.msgbox_title_message.toString(),
						JOptionPane.ERROR_MESSAGE);

				isTestDiskLockSucc = false;
				return false;
			}

			isTestDiskLockSucc = true;
			return true;
		} else {
			Dlg.showMessage(
					GuiLanguageTools
							.getResource("MSGBOX_TEST_HARDWARE_LOCK_FAILED")
							+ "[" + out.errno + "]",
					GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.ERROR_MESSAGE);
			isTestDiskLockSucc = false;
			return false;
		}
	}
	
	/**
	 * 异步测试磁盘是否支持磁盘锁
	 * 
	 * @param srvList
	 */
	public void doTestDiskLockSuport(Vector<Integer> srvList){
		if (srvList == null) {
			srvList = getSelectedServerIDList();
		}
		if(srvList == null)
			return;

		int localServerId = -1; // 本地服务器
		int remoteServerId = -1; // 远程服务器
		Vector<Byte> localDisk;
		Vector<Byte> remoteDisk;

		int index = lsServer.getSelectedIndex();
		if(index == -1)
			return;
		localServerId = srvList.get(index);
		
		for (int i = 0; i < srvList.size(); i++) {
			if (i != index) {
				remoteServerId = srvList.get(i);
				break;
			}
		}
		
		// Scsi2 is index 1 and is rejected for a single server. With one server, remoteServerId
		// stays -1, its disk list is empty and the remote node is passed as -1.
		if (srvList.size() == 1
				&& cbDiskLock.getSelectedIndex() == 1) {
			Dlg.showMessage(
					GuiLanguage.msgbox_one_server_cannot_support_scsi2.toString(), 
					GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.ERROR_MESSAGE);
			isTestDiskLockSucc = false;
			return;
		}
		
		localDisk = getSelectedDiskNoList(localServerId);
		remoteDisk = getSelectedDiskNoList(remoteServerId);
		int remoteId = (srvList.size() == 1 ? -1
				: RoseSys.getServerNodeId(remoteServerId));
		if (!isActiveSelectDiskSupportDiskLock(localServerId, remoteId,
				localDisk, remoteDisk)) { // 测试是否支持硬件锁
			isAutoRollback = true;
			cbDiskLock.setSelectedItem(lastSelectedItem);
		}
	}

	/**
	 * Any non-zero fixed flag on any server disables the lock controls and returns true at once.
	 */
	public boolean adjustFixed() {
		Vector<Integer> serverList = getSelectedServerIDList();
		for (int i = 0; i < serverList.size(); i++) {
			int serverId = serverList.get(i).intValue();
			Vector<Byte> fixed = getSelectedDiskFixedList(serverId);
			for (int j = 0; j < fixed.size(); j++) {
				if (fixed.get(j).byteValue() != 0) {
					setTestDiskLockEnabled(false);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检查是否支持磁盘锁，如果磁盘或服务器列表没有修改则：不进行测试
	 * 
	 * @return 是否测试成功
	 */
	public boolean adjustTestDiskState() {
		if (!isParamCompEnabled)
			return true;

		if (!isServerOrDiskChanged())
			return true;
		if (cbDiskLock.getSelectedItem().toString().equals("NONE")) {
			return true;
		}
		boolean bToTest = true;
		int rows = tbSelModel.getRowCount();
		for (int i = 0; i < rows; i++) {
			Object obj = tbSelModel.getValueAt(i, 1);
			if (!(obj instanceof RoseObject)) {
				bToTest = false;
				break;
			}
			RoseObject rObj = (RoseObject) obj;
			if (RoseString.IsNull(rObj.tag_s)) {
				bToTest = false;
				break;
			}

		}

		// The test runs only when every server row has a non-empty disk string; otherwise success
		// is assumed.
		Vector<Integer> srvList = getSelectedServerIDList();
		if (!bToTest)
			return true;

		if (!RoseOperate.doAsyncCommand(this, "doTestDiskLockSuport",
				new Object[] { srvList })) {
			doTestDiskLockSuport(srvList);
		}
		// isTestDiskLockSucc is only updated by doTestDiskLockSuport. doAsyncCommand returns only
		// after it has run, because its modal wait dialog closes when the routine ends.
		return isTestDiskLockSucc;
	}

	private void lsServer_selectChanged(ListSelectionEvent e) {
		int index = lsServer.getSelectedIndex();
		if (index == -1)
			return;

		final int index_final = index;
		// Highlights the same row in tbSel later, on the event thread, keeping the two views in
		// step.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				tbSel.getSelectionModel().setSelectionInterval(index_final,
						index_final);
			}
		});

		RoseObject server;
		synchronized (lock) {
			server = (RoseObject) lsServerModel.get(index);
			if (m_server == server) {
				return;
			}
			m_preServer = m_server;
			m_server = server;
			// The new server is recorded even when the reload is skipped, so m_preServer stays
			// accurate.
			if (isInit || !m_notModifyList.isEmpty() || m_notModiyDisk) {
				return;
			}
		}

		if (server == null)
			return;

		// Info not yet fetched triggers an async fetch; its deferred rebuild fills the table if
		// this server is still selected.
		if (server.tag_o == null) {
			getDynamicDiskInfo(server);
		} else {
			initDiskTable((StructDynamicDiskInfo) server.tag_o);

			for (int i = 0; i < tbSelModel.getRowCount(); i++) {
				RoseObject item = (RoseObject) tbSelModel.getValueAt(i, 0);
				((RoseObject) tbSelModel.getValueAt(i, 1)).tag_b = item.tag_b
						&& item.tag_i != server.tag_i;
			}

			RoseObject disk = (RoseObject) tbSelModel.getValueAt(index, 1);
			// Re-ticks the volumes stored for this server. initDiskTable left isInit false, so the
			// previous-server confirmation in selectDynamicVolume can appear here.
			selectDiskTable((Vector<StructDynamicVolInfo>) disk.tag_o);
		}
	}

	private void tbSel_selectChanged(ListSelectionEvent e) {
		synchronized (lock) {
			if (isInit)
				return;
		}

		if (pnlShow != null) {
		}
	}

	private void tbDisk_selectChanged(ListSelectionEvent e) {
		synchronized (lock) {
			if (isInit)
				return;
		}

		// The highlighted row, not the ticked set, is what pnlShow is told to show.
		if (pnlShow != null) // 改变动态卷选择
		{
			int row = tbDisk.getSelectedRow();
			if (row >= 0) {
				RoseObject vol = (RoseObject) tbModel.getValueAt(row, 0);
				pnlShow.setSelectVol((StructDynamicVolInfo) vol.tag_o);
			}

		}
	}

	/**
	 * Every server must already have disk info with at least one disk. DlgChangeDiskRelations is
	 * then given the selected-table model itself, and the panel repaints afterwards to show any
	 * change.
	 */
	private void btnSetDisk_actionPerformed(ActionEvent e) {
		int rowCount = tbSelModel.getRowCount();
		if (rowCount == 0) {
			JOptionPane.showMessageDialog(this,
					GuiLanguage.msgbox_get_disk_list_failed.tag_s,
					GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.ERROR_MESSAGE);
			return;
		} else {
			for (int i = 0; i < rowCount; i++) {
				StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) ((RoseObject) tbSelModel
						.getValueAt(i, 0)).tag_o;
				if (diskInfo == null || diskInfo.getDiskList().size() == 0) {
					JOptionPane.showMessageDialog(this,
							GuiLanguage.msgbox_get_disk_list_failed.tag_s,
							GuiLanguage.msgbox_title_error.tag_s,
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}

		new DlgChangeDiskRelations(ownerDlg, tbSelModel);
		repaint();
	}

	private void tbDisk_mouseClicked(MouseEvent e) {
		if (!RoseTools.isLeftMouseKey(e))
			return;

		if (!tbDisk.isEnabled() || m_notModiyDisk)
			return;

		Point p = e.getPoint();
		int row = tbDisk.rowAtPoint(p);
		int clomn = tbDisk.columnAtPoint(p);
		// p.x is measured from the table's left edge, and column 0 is first, so only the leftmost
		// 20 pixels toggle. A press below the last row gives row -1, which
		// dynamicDiskSelectedChanged ignores.
		if (clomn == 0 && p.x < 20) {
			dynamicDiskSelectedChanged(row);
		}
	}

	// InnerClass
	class SymListSelection implements ListSelectionListener {

		/**
		 * Adjusting events are not filtered, so handlers can run more than once per gesture;
		 * lsServer_selectChanged returns early when the server is unchanged.
		 */
		@Override
		public void valueChanged(ListSelectionEvent e) {
			Object obj = e.getSource();
			if (obj == lsServer) {
				lsServer_selectChanged(e);
			} else if (obj == tbSel.getSelectionModel()) {
				tbSel_selectChanged(e);
			} else if (obj == tbDisk.getSelectionModel()) {
				tbDisk_selectChanged(e);
			}

		}
	}

	class SymMouseAdapter extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			Object obj = e.getSource();
			if (obj == tbDisk) {
				tbDisk_mouseClicked(e);
			}
		}
	}

	class SymAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == btnSetDisk) {
				btnSetDisk_actionPerformed(e);
			}
		}
	}

	class SymItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// DESELECTED records the outgoing item. A later SELECTED of any item but NONE
			// overwrites it with the new selection, so choosing NONE leaves the replaced item
			// recorded.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				lastSelectedItem = e.getItem();
			} else if (e.getStateChange() == ItemEvent.SELECTED) {
				if (isAutoRollback) {
					isAutoRollback = false;
					return;
				}
				if (e.getItem().toString().equals("NONE")) {
					return;
				}
				lastSelectedItem = cbDiskLock.getSelectedItem();
			}
		}

	}

}
