/*
 * Swing panel that edits a NIC's detection settings: a check interval spinner, a max miss count
 * spinner, a ping timeout spinner, and a list of third IP addresses capped at eight entries. The
 * constructor builds the layout, applies language texts, then sets spinner ranges and listeners.
 * initialize fills the spinners and list from a StructNicInfo, and the getters read the edited
 * values back. Add opens a DlgAddIP dialog given this panel and the stored nicInfo; the public
 * isValidIP and respondAddIP check and append an address. Remove deletes every selected row, and
 * the Remove button is enabled only while a row is selected.
 */
package panel;

import com.rose.swing.RSpinner;

import dlg.Dlg;
import dlg.server.DlgAddIP;

import extend.scrollPane.ScrollPaneClass;

import interfaces.InterfaceIPManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.nic.StructIpAddr;
import struct.nic.StructNicInfo;

import sys.RoseConst;

import util.RoseTools;

/**
 * Implements InterfaceIPManager, which lets the panel be passed as itself to DlgAddIP in
 * btnAdd_actionPerformed.
 */
public class PanelThirdIP extends javax.swing.JPanel implements InterfaceIPManager
{
	private static final long serialVersionUID = 1L;
	// Ping Timeout
	private JLabel lbPingTimeout = new JLabel();
	private RSpinner spPingTimeout = new RSpinner();
	private JLabel lbPingTimeoutSecond = new JLabel();

	// 最大MISS回数
	private JLabel lbMaxMiss = new JLabel();
	private RSpinner spMaxMiss = new RSpinner();
	private JLabel lbMaxMissCount = new JLabel();

	// 検知間隔
	private JLabel lbInterval = new JLabel();
	private RSpinner spInterval = new RSpinner();
	private JLabel lbIntervalSecond = new JLabel();

	// 3rdIP List
	private javax.swing.JList listThirdIP = new JList();

	private javax.swing.JPanel pnlNorth = new javax.swing.JPanel();
	private javax.swing.JPanel pnlApp = new javax.swing.JPanel();
	private javax.swing.JPanel pnlWest = new javax.swing.JPanel();
	/**
	 * Scroll pane in the CENTER region; its viewport shows listThirdIP, so the list takes the
	 * space left over by the other regions.
	 */
	private ScrollPaneClass spnlProcess = new ScrollPaneClass();
	private javax.swing.JButton btnAdd = new javax.swing.JButton();
	private javax.swing.JButton btnRemove = new javax.swing.JButton();

	// listModel
	private javax.swing.DefaultListModel listModel = new javax.swing.DefaultListModel();

	// 本PANEL用のボーダー
	TitledBorder tbThirdIP = new TitledBorder("Third IP List");

	// NIC情報
	private StructNicInfo nicInfo = null;

	// 親のDLG
	private JDialog ownerDlg;

	/**
	 * owner becomes the parent of the add dialog and of the count-limit error message.
	 */
	public PanelThirdIP(JDialog owner)
	{
		super();
		this.ownerDlg = owner;
		putComponents();
	}

	private void putComponents()
	{

		// A layout failure is only printed, so construction continues and the language texts and
		// listeners are still installed.
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Runs after jbInit, so the texts jbInit sets come first and the language step follows
		// them.
		installMutiLauguage();
		initComponents();
	}

	private void jbInit() throws Exception
	{
		// 各LABELのテキストを設定する。
		lbPingTimeout.setText("Ping Timeout:");
		lbPingTimeout.setDisplayedMnemonic('T');
		lbPingTimeout.setLabelFor(spPingTimeout);
		
		lbMaxMiss.setText("Max Miss:");
		lbMaxMiss.setDisplayedMnemonic('M');
		lbMaxMiss.setLabelFor(spMaxMiss);
		
		lbInterval.setText("Detect Interval:");
		lbInterval.setDisplayedMnemonic('I');
		lbInterval.setLabelFor(spInterval);
		
		// Vertical gap of 8 separates the spinner block in NORTH from the list below it.
		this.setLayout(new java.awt.BorderLayout(0, 8));
		this.setBorder(tbThirdIP);

		// 3rdIP Listの設定
		listThirdIP.setBackground(Color.white);

		this.add(spnlProcess, BorderLayout.CENTER);
		spnlProcess.getViewport().add(listThirdIP);

		this.add(pnlApp, BorderLayout.EAST);
		this.add(pnlWest, BorderLayout.WEST);
		this.add(pnlNorth, BorderLayout.NORTH);

		// Rows 1 to 3 hold interval, max miss and ping timeout; only column 1, the spinners, has
		// weightx 1.0, so spinners take all extra width while labels and units keep their natural
		// size.
		pnlNorth.setLayout(new java.awt.GridBagLayout());
		// 検知間隔
		pnlNorth.add(lbInterval, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 5, 0, 0), 0, 0));
		pnlNorth.add(spInterval, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(4, 4, 0, 0), 0, 0));
		pnlNorth.add(lbIntervalSecond, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 4, 0, 0), 0, 0));

		// 最大MISS回数
		pnlNorth.add(lbMaxMiss, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 4, 0, 0), 0, 0));
		pnlNorth.add(spMaxMiss, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(4, 4, 0, 0), 0, 0));
		pnlNorth.add(lbMaxMissCount, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 4, 0, 0), 0, 0));

		// Ping Timeout
		pnlNorth.add(lbPingTimeout, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 4, 0, 0), 0, 0));
		pnlNorth.add(spPingTimeout, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new java.awt.Insets(4, 4, 0, 0), 0, 0));
		pnlNorth.add(lbPingTimeoutSecond, new GridBagConstraints(2, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 4, 0, 0), 0, 0));

		// Empty 5-pixel strip that acts as a left margin for the list.
		pnlWest.setPreferredSize(new java.awt.Dimension(5, 0));

		pnlApp.setLayout(new java.awt.GridBagLayout());
		btnAdd.setText("Add");
		btnAdd.setMnemonic('A');
		btnRemove.setText("Remove");
		btnRemove.setMnemonic('R');
		// Add sits in row 0 and Remove in row 1 with an 8-pixel top inset between them.
		pnlApp.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						4, 4, 0, 4), 0, 0));
		pnlApp.add(btnRemove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(
						8, 4, 0, 4), 0, 0));
	}

	private void initComponents()
	{
		// SymAction
		SymAction symAction = new SymAction();
		// One SymAction instance serves both buttons and dispatches on the event source.
		btnRemove.addActionListener(symAction);
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.addActionListener(symAction);
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		// PING TIMEOUTは1～5
		spPingTimeout.setMaximumNum(5);
		spPingTimeout.setMinimumNum(1);
		spPingTimeout.setValue(1);

		// 最大MISS回数は3～10
		spMaxMiss.setMaximumNum(10);
		spMaxMiss.setMinimumNum(3);
		spMaxMiss.setValue(3);

		// 検知間隔は1～10
		spInterval.setMaximumNum(10);
		spInterval.setMinimumNum(1);
		// The default of 5 stays in the spinner until initialize overwrites it with the NIC's
		// stored interval.
		spInterval.setValue(5);

		// listModelを追加
		listThirdIP.setModel(listModel);
		// リスト選択のモードを指定（複数指定）
		listThirdIP
				.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// listThirdIPの選択変更リスナーを登録
		SymSelectionListener symSelection = new SymSelectionListener();
		// Every selection change re-evaluates whether Remove is enabled.
		listThirdIP.addListSelectionListener(symSelection);

		// 削除ボタンの初期状態を設定
		listThirdIP_selectionChanged(null);
	}

	private void installMutiLauguage()
	{
		// Each row pairs a component with a language key; both second labels share LB_SECOND.
		Object id_list[][] = {
				{ btnAdd, "BTN_ADD" },
				{ btnRemove, "BTN_REMOVE" },

				// 3rdIP List
				{ tbThirdIP, "DLG_NIC_DETECT_TB_THIRD_IP" },

				// 検知設定
				{ lbPingTimeout, "DLG_NIC_DETECT_LB_PING_TIMEOUT" },
				{ lbMaxMiss, "DLG_NIC_DETECT_LB_MAX_MISS_COUNT" },
				{ lbInterval, "DLG_NIC_DETECT_LB_DETECT_INTERVAL" },
				// second.
				{ lbPingTimeoutSecond, "LB_SECOND" },
				{ lbIntervalSecond, "LB_SECOND" },
				// entries.
				{ lbMaxMissCount, "LB_ENTRIES" }, };

		// do multi-language
		GuiLanguageTools.installMultiLanguage(id_list);
	}

	/**
	 * 3rdIPの初期化。
	 * @param nicInfo
	 */
	public void initialize(StructNicInfo nicInfo)
	{
		// nicInfo is kept so the add dialog later receives the same NIC data.
		this.nicInfo = nicInfo;
		// 検知間隔
		spInterval.setValue(nicInfo.getCheckInterval());
		// Ping Timeout
		spPingTimeout.setValue(RoseTools.byteToUByte(nicInfo.getPingTimeOut()));
		// 最大MISS回数
		spMaxMiss.setValue(nicInfo.getMaxMissCnt());
		// 3rdIP
		this.initialize(nicInfo.getThirdIpList());
	}
	
	/**
	 * Null or empty input leaves the list unchanged. Entries are appended after anything the model
	 * already holds, with no clearing, count limit or duplicate check, unlike isValidIP.
	 */
	private void initialize(Vector<StructIpAddr> IPList){
		if (IPList == null) return;
		if (IPList.size() == 0) return;

		Iterator<StructIpAddr> it = IPList.iterator();
		StructIpAddr item = null;
		while(it.hasNext()){
			item = it.next();
			this.addIP(item);
		}
	}

	private void addIP(StructIpAddr ip){
		this.listModel.addElement(ip);
	}
	
	/**
	 * 入力されたPingTiemoutを取得する。
	 * @return int value of Ping Timeout.
	 */
	public int getPingTiemout(){
		return this.spPingTimeout.getValue();
	}
	/**
	 * 入力されたMaxMissCountを取得する。
	 * @return int value of MaxMissCount.
	 */
	public int getMaxMissCount(){
		return this.spMaxMiss.getValue();
	}
	/**
	 * 入力されたCheckIntervalを取得する。
	 * @return int value of CheckInterval.
	 */
	public int getCheckInterval(){
		return this.spInterval.getValue();
	}
	/**
	 * 入力されたThirdIP対を取得する。
	 * @return Vector<StructIpAddr> value of ThirdIP address.
	 */
	public Vector<StructIpAddr> getThirdIPList(){
		// Builds a new Vector on each call, in list display order, holding the model's own element
		// objects.
		Vector<StructIpAddr> vecIPlist = new Vector<StructIpAddr>();
		StructIpAddr obj = null;
		
		for(int i = 0 ;i < this.listModel.getSize(); i++){
			obj = (StructIpAddr)this.listModel.getElementAt(i);
			vecIPlist.add(obj);
		}
		
		return vecIPlist;
	}

	/**
	 * 3rdIP Listの数が上限（8件）に達しているかどうかのチェック。
	 * @return
	 */
	private boolean isOverIPCount()
	{
		// The limit 8 matches the "8" passed into the message in isValidIP; with eight entries, 8
		// >= 8 gives true and no more can be accepted.
		int max = 8;
		if (this.listModel.getSize() >= max)
			return true;

		return false;
	}

	/**
	 * 入力されたIP Address　Listに既にIP Addressがあるかどうかのチェック。
	 * @param ip
	 * @return
	 */
	private boolean isExistThirdIP(StructIpAddr ip)
	{
		StructIpAddr obj = null;
		
		// 既に存在したら、返還
		for (int i = 0; i < this.listModel.getSize(); i++)
		{
			obj = (StructIpAddr) this.listModel.getElementAt(i);

			// Duplicates are decided by StructIpAddr.compare rather than equals, and the first
			// match ends the scan.
			if (obj.compare(ip))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends without checking and always returns 0; checking is done separately by isValidIP.
	 */
	public int respondAddIP(StructIpAddr ip){
		this.addIP(ip);
		return 0;
	}
	
	/**
	 * 3rdIP List追加ボタン
	 * @param event
	 */
	private void btnAdd_actionPerformed(java.awt.event.ActionEvent event)
	{
		// The dialog receives the owner dialog, this panel and the stored nicInfo, and is centered
		// before being shown.
		DlgAddIP dlgIp = new DlgAddIP(this.ownerDlg, this, 1, this.nicInfo, false, false);

		RoseTools.toCenter(dlgIp);
		dlgIp.setVisible(true);
	}

	/**
	 * 3rdIP List削除ボタン
	 * @param event
	 */
	private void btnRemove_actionPerformed(java.awt.event.ActionEvent event)
	{
		// 全選択解除まで、選択の要素を全削除する。
		boolean isExistSelect = this.listThirdIP.isSelectionEmpty();
		// Each pass removes the lowest selected index until nothing is selected. Example: rows 1
		// and 3 selected; removing row 1 shifts row 3 to index 2, which stays selected; the next
		// pass removes it and the loop ends.
		while (isExistSelect == false)
		{
			this.listModel.remove(this.listThirdIP.getMinSelectionIndex());
			isExistSelect = this.listThirdIP.isSelectionEmpty();
		}
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			// Sources are matched by identity against the two buttons; any other source is
			// ignored.
			if (object == PanelThirdIP.this.btnAdd)
			{
				btnAdd_actionPerformed(event);
			} else if (object == PanelThirdIP.this.btnRemove)
			{
				btnRemove_actionPerformed(event);
			}
		}
	}

	/**
	 * The count limit is checked before duplicates, so a full list reports the limit even when the
	 * address already exists. Each failure shows an error message and returns false; true means
	 * the address may be added.
	 */
	public boolean isValidIP(StructIpAddr IP)
	{
		// get list count
		if (isOverIPCount())
		{
			// Max Count msg.
			String param[] = new String[] { "8" };

			// show messagebox.
			Dlg.showMessage(this.ownerDlg, GuiLanguage.msgbox_third_iP_max_count
					.toString(), 0, param, GuiLanguage.msgbox_title_error
					.toString(), 0);
			return false;
		}

		// check duplicate item.
		if (isExistThirdIP(IP))
		{
			// This message uses the showMessage form without an owner dialog or parameters.
			Dlg.showMessage(GuiLanguage.msgbox_third_iP_address_exist.toString(),
					GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}
		
		return true;
	}

	/**
	 * 選択位置が変更された時。
	 * @param event
	 */
	private void listThirdIP_selectionChanged(javax.swing.event.ListSelectionEvent event)
	{
		// getSelectedIndex gives -1 when nothing is selected, which disables Remove;
		// initComponents calls this with a null event to set the starting state.
		int index = this.listThirdIP.getSelectedIndex();

		/*
		 * ボタンの状態を変更する
		 */
		// 削除ボタンを変更
		this.btnRemove.setEnabled(index >= 0);
	}

	class SymSelectionListener implements javax.swing.event.ListSelectionListener
	{
		public void valueChanged(javax.swing.event.ListSelectionEvent event)
		{
			listThirdIP_selectionChanged(event);
		}
	}

	/**
	 * Enable or disable all input components.
	 * 
	 * @param onOff true or false.
	 */
	public void setAllEnble(boolean onOff){
		// Passing true also enables Remove even if no row is selected; it is reset to match the
		// selection only on the next selection change.
		spInterval.setEnabled(onOff);
		spMaxMiss.setEnabled(onOff);
		spPingTimeout.setEnabled(onOff);
		spnlProcess.setEnabled(onOff);
		listThirdIP.setEnabled(onOff);
		btnAdd.setEnabled(onOff);
		btnRemove.setEnabled(onOff);
	}
}
