/*
 * Builds and runs the main console window: jbInit lays out a frame with a menu bar, a toolbar, a
 * status bar and a vertical split pane that holds the main view on top and a bottom log area
 * below. initialize must run after construction: it wires every menu item and tool button to one
 * MenuToolBarAction dispatcher, applies saved layout from GuiConfig, registers the message
 * handlers, loads plugins and runs the startup server-connection pass in run2, and it does not
 * return until that pass ends. Most clicks become integer commands sent to one of three
 * responders: the fixed cluster responder or the server and resource-group responders that
 * setTBMResponser swaps in. Other views push enable and visibility state back through the
 * setTBMEnable and setTBMVisible callbacks. applicationExit writes window geometry and divider
 * positions back to GuiConfig before the process ends.
 */
package gui;

import client.ClientInfo;
import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;
import com.rose.awt.RDialog;
import com.rose.swing.RMenuToolbarManager;
import com.rose.swing.RPopupMenuManager;
import com.rose.swing.ToolButton;
import com.rose.util.roseShowHelpOnline;

import config.InterfaceOnlineLogPanel;

import dlg.Dlg;
import dlg.DlgAbout;
import dlg.DlgExitConfirm;
import dlg.DlgGUIProperty;
import dlg.DlgResMonitorRealtime;
import dlg.license.DlgLicenseManager;
import dlg.res.DlgExternalResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import plugin.PluginManager;
import plugin.parse.DefaultPluginParse;

import struct.cluster.StructClusterInfoCreate;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterServerCfg;
import struct.nic.StructNetLog;
import struct.server.StructGetLicenseInfo;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;
import util.RoseVector;

import view.ViewFlatPanel;
import view.ViewMainSplitPane;
import view.popmenus.ViewPopMenuClusterUnit;
import view.popmenus.ViewPopMenuDetailViewUnit;
import view.popmenus.ViewPopMenuResGroupUnit;
import view.popmenus.ViewPopMenuServerUnit;
import view.viewdata.ViewResourceGroupData;

/**
 * The frame plays several roles at once: Runnable for the load thread started by initialize,
 * MsgListener for the handle_ methods bound by name in registerMsg, and InterfaceTBMManager for
 * the enable, visibility and responder callbacks near the end of the class.
 */
public class GuiMain extends JFrame implements Runnable, MsgListener, InterfaceHelpOnline, InterfaceTBMManager {

	// data member
	private JPanel pnlMain = new JPanel();
	private JPanel pnlStatus = new JPanel();
	private JToolBar toolBar = new JToolBar();
	private JPanel pnlStatusBar = new JPanel();
	private JLabel lbStatusBar = new JLabel();
	private JPanel pnlToolBar = new JPanel();
	private ToolButton btnLicenseManage = new ToolButton();
	private JSplitPane spMain = new JSplitPane();
	/**
	 * The same shared object that showDetailProperty reaches through ViewMainSplitPane.instance(),
	 * so both paths change one view.
	 */
	private ViewMainSplitPane pnlMainView = ViewMainSplitPane.instance();
	/**
	 * Built during field initialisation, which runs before the constructor assigns the static
	 * instance, so the bottom pane gets the frame through its constructor argument rather than
	 * getInstance.
	 */
	private GuiBottomSplitPane pnlBottomView = new GuiBottomSplitPane(this);
	/**
	 * Only a placeholder bottom component; putComponents replaces it with pnlBottomView during
	 * initialize.
	 */
	private JScrollPane spnlLog = new JScrollPane();
	private JSeparator separator2 = new JSeparator();
	private JSeparator separator = new JSeparator();
	
	/**
	 * Taken from the cluster view when the frame is built, so that view must already exist by
	 * then; this field is never reassigned in this class, and every cluster and wizard command
	 * goes to it.
	 */
	private InterfaceTBMResponser respnserClusterUnit = ViewFlatPanel.instance().getClusterView().getTBMResponser();
	/**
	 * Stays null until setTBMResponser supplies one; handlers check isServerUnitRespnser first and
	 * do nothing while it is null.
	 */
	private InterfaceTBMResponser respnserServerUnit = null;
	/**
	 * Set and cleared by setTBMResponser and removeTBMResponser; every resource-group command is
	 * silently dropped while it is null.
	 */
	private InterfaceTBMResponser respnserResGroupUnit = null;

	private JMenuBar menuBar = new JMenuBar();
	private JMenu mnSystem = new JMenu();
	private JMenuItem miCreateCluster = new JMenuItem();
	private JMenuItem miDeleteCluster = new JMenuItem();
	private JMenuItem miConnnectCluster = new JMenuItem();
	private JMenuItem miDisconnectCluster = new JMenuItem();
	private JMenuItem miAddClusterNode = new JMenuItem();
	private JMenuItem miRemoveRedundantClusterNode = new JMenuItem();
	private JMenuItem miGUIProperty = new JMenuItem();
	private JMenuItem miUpdateServerInfo = new JMenuItem();
	private JMenuItem miExit = new JMenuItem();
	private JMenu mnWizard = new JMenu();
	private JMenuItem miAllWizard = new JMenuItem();
	private JMenuItem miResourceGroup = new JMenuItem();
	private JMenuItem miDiskGroup = new JMenuItem();
	private JMenuItem miNicGroup = new JMenuItem();
	private JMenuItem miAppResourceGroup = new JMenuItem();
	private JMenu mnResGroup = new JMenu();
	private JMenu mnCreateRes = new JMenu();
	private JMenuItem miIPRes = new JMenuItem();
	private JMenuItem miAliasRes = new JMenuItem();
	private JMenuItem miVolumeRes = new JMenuItem();
	private JMenuItem miArbitralRes = new JMenuItem();
	private JMenuItem miFileShareRes = new JMenuItem();
	private JMenuItem miNTServiceRes = new JMenuItem();
	private JMenuItem miProcessRes = new JMenuItem();
	private JMenuItem miUserDefineRes = new JMenuItem();
	private JMenu mnExternalRes = new JMenu();
	private JMenuItem miPlusRes = new JMenuItem();
	private JMenuItem miDeleteResGroup = new JMenuItem();
	private JMenuItem miOnlineResGroup = new JMenuItem();
	private JMenuItem miOfflineResGroup = new JMenuItem();
	private JMenuItem miDetachResGroup = new JMenuItem();
	private JMenuItem miFailoverResGroup = new JMenuItem();
	private JMenuItem miTakeoverResGroup = new JMenuItem();
	private JMenuItem miForceStartResGroup = new JMenuItem();
	private JMenuItem miResGroupProperty = new JMenuItem();
	private JMenu mnView = new JMenu();
	private JCheckBoxMenuItem miOnlineMessage = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem miToolBar = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem miStatusBar = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem miDetailProperty = new JCheckBoxMenuItem();
	private JMenu mnTools = new JMenu();
	private JMenu mnLanguage = new JMenu();
	private JCheckBoxMenuItem miChinese = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem miEnglish = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem miJapanese = new JCheckBoxMenuItem();
	private JMenu mnSysresMon = new JMenu();
	private JMenuItem miSysmonRealTime = new JMenuItem();
	private JMenuItem miSysmonHistory = new JMenuItem();
	private JMenu mnHelp = new JMenu();
	private JMenuItem miAbout = new JMenuItem();
	private JMenuItem miLicense = new JMenuItem();
	private JMenuItem miHelp = new JMenuItem();

	private ToolButton tbCreateCluster = new ToolButton();
	private ToolButton tbOnlineResGroup = new ToolButton();
	private ToolButton tbOfflineResGroup = new ToolButton();
	private ToolButton tbFailoverResGroup = new ToolButton();
	private ToolButton tbTakeoverResGroup = new ToolButton();
	private ToolButton tbClusterLog = new ToolButton();
	private ToolButton tbHelp = new ToolButton();
	private ToolButton tbAbout = new ToolButton();
	
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned by the constructor, so getInstance returns null until a frame has been constructed
	 * and the latest frame after that.
	 */
	private static GuiMain instance = null;
	
	/**
	 * Static re-entry flag shared by the About and GUI property handlers, so while either dialog
	 * is being shown a request for either one returns at once; ShowDlgLock guards every read and
	 * write.
	 */
	private static boolean isShowDlg = false;
	private static Object ShowDlgLock = new Object();

	/**
	 * Chooses where run2 runs: when false, initialize calls it on its own thread; when true, the
	 * worker thread calls it from run.
	 */
	public boolean isShowProgess = false;

	/**
	 * False for the whole of initialize and set back to true in a finally block, so isInitEnd
	 * reports completion even when initialisation throws.
	 */
	private boolean isGuiInitEnd = false;

	/**
	 * Cluster name shown in brackets in the title; when RoseString.IsNull reports it empty,
	 * setTitle omits the brackets.
	 */
	private String mClusterName = null;

	private String[] args;
	
	//弹出菜单代理类
	private ViewPopMenuClusterUnit popMenuClusterUnit = new ViewPopMenuClusterUnit();
	/**
	 * The four popup managers are localised together in reloadLanguage; the resource-group and
	 * detail-view popups also carry the external-resource submenu that hideExternalMenu and
	 * addExternalMenuItem manage.
	 */
	private ViewPopMenuServerUnit  popMenuServerUnit = new ViewPopMenuServerUnit();
	private ViewPopMenuResGroupUnit popMenuResGroupUnit = new ViewPopMenuResGroupUnit();
	private ViewPopMenuDetailViewUnit popMenuDetailViewrUnit = new ViewPopMenuDetailViewUnit();
	
	public static GuiMain getInstance() {
		return instance;
	}

	// constructor
	public GuiMain(String[] args) {
		// Set before the menu and toolbar manager is started and before jbInit runs, so
		// getInstance already returns this frame while the rest of construction proceeds.
		instance = this;
		this.args = args;

		// Paired with RMenuToolbarManager.stopRun in applicationExit.
		RMenuToolbarManager.startRun(this);
		RDialog.SetFirstActiveWindow(this);

		// Any Throwable from jbInit, including Errors, is printed and swallowed, so construction
		// still finishes with a partly built frame rather than failing.
		try {
			jbInit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// method
	private void jbInit() throws Exception {
		// The window close button does nothing by itself; SymWindow routes the close to
		// applicationExit, which can cancel through the confirm dialog and otherwise ends the
		// process.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// 主要窗口布局
		pnlMain.setLayout(new BorderLayout());
		getContentPane().add(pnlMain);

		// A resize weight of 1 gives all extra height to the top view, so the bottom log area
		// keeps its height when the window grows or shrinks.
		spMain.setResizeWeight(1);
		spMain.setBorder(new EmptyBorder(0, 0, 0, 1));
		spMain.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// showOnlineMessage switches the divider between size 2 (log shown) and size 0 (log
		// collapsed).
		spMain.setDividerSize(2);
		pnlMain.add(spMain);
		spMain.setTopComponent(pnlMainView);
		spMain.setBottomComponent(spnlLog);

		// 状态面板布局
		pnlStatus.setLayout(new BorderLayout());
		pnlStatus.setBorder(BorderFactory.createLoweredBevelBorder());
		getContentPane().add(pnlStatus, BorderLayout.SOUTH);
		lbStatusBar.setText("");
		pnlStatus.add(lbStatusBar);
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setVgap(11);
		flowLayout.setHgap(1);
		pnlStatusBar.setLayout(flowLayout);
		pnlStatus.add(pnlStatusBar, BorderLayout.EAST);

		// The English texts set below are only defaults; installMultiLanguage replaces them with
		// localised resource strings when reloadLanguage runs during initialize.
		setJMenuBar(menuBar);
		menuBar.add(mnSystem);
		mnSystem.setText("System");
		mnSystem.setMnemonic(KeyEvent.VK_S);
		mnSystem.setFont(RoseConst.GLOABLE_FONT);
		miCreateCluster.setText("Create Cluster...");
		miCreateCluster.setFont(RoseConst.GLOABLE_FONT);
		miCreateCluster.setMnemonic(KeyEvent.VK_C);
		mnSystem.add(miCreateCluster);
		miDeleteCluster.setText("Delete Cluster...");
		miDeleteCluster.setMnemonic(KeyEvent.VK_D);
		miDeleteCluster.setFont(RoseConst.GLOABLE_FONT);
		mnSystem.add(miDeleteCluster);
		miConnnectCluster.setText("Connect Cluster...");
		miConnnectCluster.setMnemonic(KeyEvent.VK_N);
		miConnnectCluster.setFont(RoseConst.GLOABLE_FONT);
		miConnnectCluster.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		mnSystem.add(miConnnectCluster);
		miDisconnectCluster.setText("Clear Local Cluster");
		miDisconnectCluster.setFont(RoseConst.GLOABLE_FONT);
		miDisconnectCluster.setMnemonic(KeyEvent.VK_S);
		mnSystem.add(miDisconnectCluster);
		mnSystem.addSeparator();
		miAddClusterNode.setText("Add Cluster Node...");
		miAddClusterNode.setFont(RoseConst.GLOABLE_FONT);
		miAddClusterNode.setMnemonic(KeyEvent.VK_A);
		mnSystem.add(miAddClusterNode);
		miRemoveRedundantClusterNode
				.setText("Remove Redundant Cluster Node");
		miRemoveRedundantClusterNode.setFont(RoseConst.GLOABLE_FONT);
		miRemoveRedundantClusterNode.setMnemonic(KeyEvent.VK_R);
		mnSystem.add(miRemoveRedundantClusterNode);
		mnSystem.addSeparator();
		miGUIProperty.setText("Contro Center Property");
		miGUIProperty.setFont(RoseConst.GLOABLE_FONT);
		miGUIProperty.setMnemonic(KeyEvent.VK_P);
		// Ctrl+P opens the GUI property dialog, while Ctrl+Shift+P toggles the detail property
		// view.
		miGUIProperty.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				ActionEvent.CTRL_MASK));
		mnSystem.add(miGUIProperty);
		miUpdateServerInfo.setText("Update Server System Info");
		miUpdateServerInfo.setFont(RoseConst.GLOABLE_FONT);
		miUpdateServerInfo.setMnemonic(KeyEvent.VK_U);
		mnSystem.add(miUpdateServerInfo);
		mnSystem.addSeparator();
		miExit.setText("Exit");
		miExit.setMnemonic(KeyEvent.VK_E);
		miExit.setFont(RoseConst.GLOABLE_FONT);
		// Exit is bound to Ctrl+Q even though its mnemonic is E.
		miExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
				ActionEvent.CTRL_MASK));
		mnSystem.add(miExit);
		menuBar.add(mnWizard);
		mnWizard.setText("Wizard");
		mnWizard.setMnemonic(KeyEvent.VK_W);
		mnWizard.setFont(RoseConst.GLOABLE_FONT);
		// Only this product mode puts the All Wizard item on the menu; the item still gets a
		// listener and a localised text in every mode, and its clicks go to the create-cluster
		// handler.
		if (RoseProduct.isStorHA()) {
			miAllWizard.setText("All Wizard");
			miAllWizard.setFont(RoseConst.GLOABLE_FONT);
			miAllWizard.setMnemonic(KeyEvent.VK_O);
			mnWizard.add(miAllWizard);
			mnWizard.addSeparator();
		}
		miResourceGroup.setText("Resource Group");
		miResourceGroup.setFont(RoseConst.GLOABLE_FONT);
		miResourceGroup.setMnemonic(KeyEvent.VK_R);
		mnWizard.add(miResourceGroup);
		miNicGroup.setText("NIC Group");
		miNicGroup.setFont(RoseConst.GLOABLE_FONT);
		miNicGroup.setMnemonic(KeyEvent.VK_N);
		mnWizard.add(miNicGroup);
		miDiskGroup.setText("Disk Group");
		miDiskGroup.setFont(RoseConst.GLOABLE_FONT);
		miDiskGroup.setMnemonic(KeyEvent.VK_D);
		mnWizard.add(miDiskGroup);
		miAppResourceGroup.setText("Application");
		miAppResourceGroup.setFont(RoseConst.GLOABLE_FONT);
		miAppResourceGroup.setMnemonic(KeyEvent.VK_A);
		mnWizard.add(miAppResourceGroup);
		menuBar.add(mnResGroup);
		mnResGroup.setText("Resource Group");
		mnResGroup.setMnemonic(KeyEvent.VK_R);
		mnResGroup.setFont(RoseConst.GLOABLE_FONT);
		// Which of these create-resource items are visible is later decided by setTBMVisible,
		// depending on the selected resource group.
		mnResGroup.add(mnCreateRes);
		mnCreateRes.setText("Create Resource");
		mnCreateRes.setFont(RoseConst.GLOABLE_FONT);
		miIPRes.setText("IP Resource");
		miIPRes.setMnemonic(KeyEvent.VK_I);
		miIPRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miIPRes);
		miAliasRes.setText("Alias Resource");
		miAliasRes.setMnemonic(KeyEvent.VK_A);
		miAliasRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miAliasRes);
		miVolumeRes.setText("Volume Resource");
		miVolumeRes.setMnemonic(KeyEvent.VK_V);
		miVolumeRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miVolumeRes);
		miArbitralRes.setText("Arbitral Resource");
		miArbitralRes.setMnemonic(KeyEvent.VK_R);
		miArbitralRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miArbitralRes);
		miFileShareRes.setText("File Share Resource");
		miFileShareRes.setMnemonic(KeyEvent.VK_F);
		miFileShareRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miFileShareRes);
		miNTServiceRes.setText("NT Service Resource");
		miNTServiceRes.setMnemonic(KeyEvent.VK_N);
		miNTServiceRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miNTServiceRes);
		miProcessRes.setText("Process Resource");
		miProcessRes.setMnemonic(KeyEvent.VK_P);
		miProcessRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miProcessRes);
		miPlusRes.setText("Plug Resource");
		miPlusRes.setMnemonic(KeyEvent.VK_G);
		miPlusRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miPlusRes);
		miUserDefineRes.setText("User-Define Resource");
		miUserDefineRes.setMnemonic(KeyEvent.VK_U);
		miUserDefineRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(miUserDefineRes);
		// Holds the external resource items added through addExternalMenuItem; hideExternalMenu
		// and setTBMVisible hide it, the latter whenever DlgExternalResource reports an empty
		// list.
		mnExternalRes.setText("External Resource");
		mnExternalRes.setMnemonic(KeyEvent.VK_U);
		mnExternalRes.setFont(RoseConst.GLOABLE_FONT);
		mnCreateRes.add(mnExternalRes);
		miDeleteResGroup.setText("Delete ResGroup");
		miDeleteResGroup.setFont(RoseConst.GLOABLE_FONT);
		miDeleteResGroup.setMnemonic(KeyEvent.VK_D);
		mnResGroup.add(miDeleteResGroup);
		mnResGroup.addSeparator();
		miOnlineResGroup.setText("Online ResGroup");
		miOnlineResGroup.setFont(RoseConst.GLOABLE_FONT);
		miOnlineResGroup.setMnemonic(KeyEvent.VK_L);
		mnResGroup.add(miOnlineResGroup);
		miOfflineResGroup.setText("Offline ResGroup");
		miOfflineResGroup.setFont(RoseConst.GLOABLE_FONT);
		miOfflineResGroup.setMnemonic(KeyEvent.VK_O);
		mnResGroup.add(miOfflineResGroup);
		// This initial label is replaced by the MAIN_MI_RES_GROUP_DETACH resource in
		// installMultiLanguage.
		miDetachResGroup.setText("Offline ResGroup");
		miDetachResGroup.setFont(RoseConst.GLOABLE_FONT);
		miDetachResGroup.setMnemonic(KeyEvent.VK_E);
		mnResGroup.add(miDetachResGroup);
		mnResGroup.addSeparator();
		miFailoverResGroup.setText("Failover ResGroup");
		miFailoverResGroup.setFont(RoseConst.GLOABLE_FONT);
		miFailoverResGroup.setMnemonic(KeyEvent.VK_F);
		mnResGroup.add(miFailoverResGroup);
		miTakeoverResGroup.setText("Takeover ResGroup");
		miTakeoverResGroup.setFont(RoseConst.GLOABLE_FONT);
		miTakeoverResGroup.setMnemonic(KeyEvent.VK_T);
		mnResGroup.add(miTakeoverResGroup);
		miForceStartResGroup.setText("Force Start ResGroup");
		miForceStartResGroup.setFont(RoseConst.GLOABLE_FONT);
		miForceStartResGroup.setMnemonic(KeyEvent.VK_S);
		mnResGroup.add(miForceStartResGroup);
		mnResGroup.addSeparator();
		miResGroupProperty.setText("Property");
		miResGroupProperty.setFont(RoseConst.GLOABLE_FONT);
		miResGroupProperty.setMnemonic(KeyEvent.VK_P);
		mnResGroup.add(miResGroupProperty);
		menuBar.add(mnView);
		mnView.setText("View");
		mnView.setMnemonic(KeyEvent.VK_V);
		mnView.setFont(RoseConst.GLOABLE_FONT);
		miDetailProperty.setText("Detail Property");
		miDetailProperty.setFont(RoseConst.GLOABLE_FONT);
		miDetailProperty.setMnemonic(KeyEvent.VK_P);
		miDetailProperty.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		mnView.add(miDetailProperty);
		miOnlineMessage.setText("Online Message");
		miOnlineMessage.setFont(RoseConst.GLOABLE_FONT);
		miOnlineMessage.setMnemonic(KeyEvent.VK_M);
		miOnlineMessage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
				ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		mnView.add(miOnlineMessage);
		miToolBar.setText("Tool Bar");
		miToolBar.setFont(RoseConst.GLOABLE_FONT);
		miToolBar.setMnemonic(KeyEvent.VK_T);
		miToolBar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		mnView.add(miToolBar);
		miStatusBar.setText("Status Bar");
		miStatusBar.setFont(RoseConst.GLOABLE_FONT);
		miStatusBar.setMnemonic(KeyEvent.VK_S);
		miStatusBar.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		mnView.add(miStatusBar);
		menuBar.add(mnTools);
		mnTools.setText("Tools");
		mnTools.setMnemonic(KeyEvent.VK_T);
		mnTools.setFont(RoseConst.GLOABLE_FONT);
		mnTools.add(mnLanguage);
		mnTools.add(mnSysresMon);
		mnLanguage.setText("Language");
		mnLanguage.setFont(RoseConst.GLOABLE_FONT);
		mnSysresMon.setText("SysresMon");
		mnSysresMon.setFont(RoseConst.GLOABLE_FONT);
		miChinese.setText("Chinese");
		miChinese.setFont(RoseConst.GLOABLE_FONT);
		miChinese.setMnemonic(KeyEvent.VK_C);
		mnLanguage.add(miChinese);
		miEnglish.setText("English");
		miEnglish.setFont(RoseConst.GLOABLE_FONT);
		miEnglish.setMnemonic(KeyEvent.VK_E);
		mnLanguage.add(miEnglish);
		miJapanese.setText("Jpanese");
		miJapanese.setFont(RoseConst.GLOABLE_FONT);
		miJapanese.setMnemonic(KeyEvent.VK_J);
		mnLanguage.add(miJapanese);
		// The Japanese item is always added and wired; the flag only hides it.
		if (!RoseConst.IS_SUPPORT_JAPANESE) {
			miJapanese.setVisible(false);
		}
		miSysmonRealTime.setText("Realtime");
		miSysmonRealTime.setFont(RoseConst.GLOABLE_FONT);
		miSysmonRealTime.setMnemonic(KeyEvent.VK_R);
		mnSysresMon.add(miSysmonRealTime);
		miSysmonHistory.setText("History");
		miSysmonHistory.setFont(RoseConst.GLOABLE_FONT);
		miSysmonHistory.setMnemonic(KeyEvent.VK_H);
		mnSysresMon.add(miSysmonHistory);
		mnHelp.setMnemonic('H');
		mnHelp.setText("Help");
		mnHelp.setFont(RoseConst.GLOABLE_FONT);
		menuBar.add(mnHelp);
		miHelp.setText("Help");
		miHelp.setFont(RoseConst.GLOABLE_FONT);
		miHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
				ActionEvent.CTRL_MASK));
		miHelp.setMnemonic('H');
		mnHelp.add(miHelp);
		// The License menu item exists only in this product mode; the right-hand license tool
		// button below uses the same condition.
		if (RoseProduct.isStorHA()) {
			miLicense.setText("License");
			miLicense.setFont(RoseConst.GLOABLE_FONT);
			miLicense.setMnemonic(KeyEvent.VK_L);
			mnHelp.add(miLicense);
		}
		mnHelp.addSeparator();
		miAbout.setText("About");
		miAbout.setFont(RoseConst.GLOABLE_FONT);
		miAbout.setMnemonic('A');
		miAbout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
				ActionEvent.CTRL_MASK));
		mnHelp.add(miAbout);

		// tool bar
		pnlToolBar.setLayout(new BorderLayout());
		getContentPane().add(pnlToolBar, BorderLayout.NORTH);
		pnlToolBar.add(toolBar, BorderLayout.CENTER);
		// The license button sits in its own non-floating toolbar docked to the east, so it stays
		// at the right edge apart from the main buttons.
		if (RoseProduct.isStorHA()) {
			btnLicenseManage.setMargin(new Insets(0, 0, 0, 0));
			JToolBar plToolBarRight = new JToolBar();
			plToolBarRight.setFloatable(false);
			plToolBarRight.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
			plToolBarRight.add(btnLicenseManage);
			pnlToolBar.add(plToolBarRight, BorderLayout.EAST);
		}

		tbCreateCluster.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbCreateCluster);
		// A maximum width of 2 keeps the vertical separator from stretching inside the toolbar
		// layout.
		separator.setMaximumSize(new Dimension(2, 100));
		separator.setOrientation(SwingConstants.VERTICAL);
		toolBar.add(separator);

		tbOnlineResGroup.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbOnlineResGroup);
		tbOfflineResGroup.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbOfflineResGroup);
		tbFailoverResGroup.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbFailoverResGroup);
		tbTakeoverResGroup.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbTakeoverResGroup);
		separator2.setMaximumSize(new Dimension(2, 100));
		separator2.setOrientation(SwingConstants.VERTICAL);
		toolBar.add(separator2);

		tbHelp.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbHelp);

		tbAbout.setMargin(new Insets(0, 0, 0, 0));
		toolBar.add(tbAbout);
	}

	/**
	 * Asks RoseOperate.doAsyncCommand to run the dialog's initialize method; when that returns
	 * false the method runs initialize directly on the current thread instead. dispose is called
	 * as soon as setVisible returns.
	 */
	public void showLicenseManagerDialog() {
		DlgLicenseManager mngDlg = new DlgLicenseManager(this);
		if (!RoseOperate.doAsyncCommand(this, mngDlg,
				"initialize", null)) {
			mngDlg.initialize();
		}

		mngDlg.setVisible(true);
		mngDlg.dispose();
	}

	protected void miLicense_actionPerformed(ActionEvent event) {
		showLicenseManagerDialog();
	}

	/**
	 * Puts the real bottom pane in place of the placeholder log scroll pane and then runs the
	 * first reloadLanguage, which also sets the window title through installMultiLanguage.
	 */
	private void putComponents() {
		toolBar.requestFocus(false);
		toolBar.setFloatable(false);

		spMain.setBottomComponent(pnlBottomView);

		reloadLanguage();
	}

	public String[] getArgs() {
		return args;
	}
	
	/**
	 * Frame height minus root pane height, which leaves the title bar and frame border; for
	 * example a 600-pixel frame whose root pane is 570 pixels gives 30.
	 */
	public int getTitleHeight() {
		return (getHeight() - getRootPane().getHeight());
	}

	public InterfaceOnlineLogPanel getOnlineLogPnl() {
		return pnlBottomView.getOnlineLogPnl();
	}

	/**
	 * Formats the RCC_TITLE resource with the product name as its only parameter, then appends the
	 * cluster name in brackets when one is set, and the local host name; for example base "T",
	 * cluster "c1" and host "h1" give "T[c1]   -   h1".
	 */
	public void setTitle() {
		String title = "";
		title = RoseProduct.getProductName();
		String[] para = new String[] { title };
		title = RoseString.convertFormatString(
				GuiLanguageTools.getResource("RCC_TITLE"), para);

		String buff;
		if( RoseString.IsNull(mClusterName) )
			buff = title + "   -   " + RoseTools.getHostName();
		else
			buff = title + "[" + mClusterName + "]" + "   -   " + RoseTools.getHostName();
		
		// Calls the frame's own setTitle(String); this class only adds the no-argument overload.
		super.setTitle(buff);
	}

	/**
	 * GuiLanguage.initLanguage must run first so that every installMultiLanguage call after it
	 * reads strings in the newly chosen language; plugins are reloaded last and one repaint covers
	 * all changes.
	 */
	private void reloadLanguage() {
		GuiLanguage.getInstance().initLanguage();

		installMultiLanguage();

		pnlBottomView.installMultiLanguage();

		pnlMainView.installMultiLanguage();
		
		popMenuClusterUnit.installMutiLanguage();
		popMenuServerUnit.installMutiLanguage();
		
		popMenuResGroupUnit.installMutiLanguage();
		
		popMenuDetailViewrUnit.installMutiLanguage();
		
		PluginManager.getInstance().reloadLanguage();

		repaint();
	}

	/**
	 * The order matters: putComponents must install pnlBottomView before loadComponentConfig calls
	 * showOnlineMessage, which reads the bottom pane's state, and registerMsg must run before run2
	 * posts message 61700 so that handle_load_cluster_config is already bound to receive it.
	 */
	public void initialize() {
		isGuiInitEnd = false;
		try {
			// 添加事件
			addActionListen();

			putComponents();
			// 为图形界面加上icon
			loadIconResource();

			// 装载系统配置文件
			loadLanguageConfig();
			loadComponentConfig();
			// Binds the handle_ methods before the startup pass posts its messages.
			registerMsg();

			pnlBottomView.initialize();

			// Reapplies the log layout after a resize only when the bottom pane shows just the
			// online log (no top component) and the visible bottom strip is shorter than the pane:
			// for example, a split 700 pixels high with its divider at 650 shows 50 pixels, so a
			// 120-pixel pane triggers showOnlineMessage with the log panel's current visibility.
			spMain.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					if (pnlBottomView.getBottomComponent() == pnlBottomView
							.getOnlineLogView()
							&& pnlBottomView.getTopComponent() == null) {
						if ((spMain.getHeight() - spMain.getDividerLocation()) < pnlBottomView
								.getHeight())
							showOnlineMessage(pnlBottomView.getOnlineLogPnl()
									.getPanel().isVisible());
					}
				}
			});

			// The parser and the plugins directory are set before loadPlugins, which loads using
			// them.
			PluginManager.getInstance().setPluginParse(
					new DefaultPluginParse());
			PluginManager.getInstance().setPluginsDir(RoseTools.getPluginsDir());
			PluginManager.getInstance().loadPlugins();

			
			// Without a progress display the startup pass runs here, on the caller's thread,
			// before the worker thread starts.
			if (!isShowProgess) {
				run2();
			}

			// The worker thread runs run; the loop polls it every 100 ms, so the caller's thread
			// stays blocked until run and, with isShowProgess set, run2 have finished.
			Thread thread_load_config = new Thread(this);
			thread_load_config.start();
			while (thread_load_config.isAlive()) {
				RoseTools.sleep(100);
			}
		} finally {
			isGuiInitEnd = true;
		}
	}

	/**
	 * Hides the external-resource submenu in all three places it appears: the menu bar and the
	 * resource-group and detail-view popups.
	 */
	public void hideExternalMenu() {
		mnExternalRes.setVisible(false);

		popMenuResGroupUnit.getExternalMenu().setVisible(false);

		popMenuDetailViewrUnit.getExternalMenu().setVisible(false);
	}

	/**
	 * The caller passes three separate items because a Swing component can have only one parent,
	 * so one item cannot sit in the menu bar and both popups at once.
	 */
	public void addExternalMenuItem(JMenuItem mbmi, JMenuItem popmi,
			JMenuItem miDetailPopup) {
		mnExternalRes.add(mbmi);
		popMenuResGroupUnit.getExternalMenu().add(popmi);
		popMenuDetailViewrUnit.getExternalMenu().add(miDetailPopup);
	}

	public boolean isInitEnd() {
		return isGuiInitEnd;
	}

	/**
	 * Every menu item and tool button shares one MenuToolBarAction; a new control needs both a
	 * registration here and a branch in MenuToolBarAction.actionPerformed, or its clicks do
	 * nothing.
	 */
	private void addActionListen() {
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);

		MenuToolBarAction symAction = new MenuToolBarAction();
		miConnnectCluster.addActionListener(symAction);
		miDeleteCluster.addActionListener(symAction);
		miCreateCluster.addActionListener(symAction);
		miAddClusterNode.addActionListener(symAction);
		miDisconnectCluster.addActionListener(symAction);
		miRemoveRedundantClusterNode.addActionListener(symAction);
		miGUIProperty.addActionListener(symAction);
		miUpdateServerInfo.addActionListener(symAction);
		miAllWizard.addActionListener(symAction);
		miResourceGroup.addActionListener(symAction);
		miDiskGroup.addActionListener(symAction);
		miNicGroup.addActionListener(symAction);
		miAppResourceGroup.addActionListener(symAction);
		miExit.addActionListener(symAction);
		miIPRes.addActionListener(symAction);
		miAliasRes.addActionListener(symAction);
		miVolumeRes.addActionListener(symAction);
		miArbitralRes.addActionListener(symAction);
		miFileShareRes.addActionListener(symAction);
		miNTServiceRes.addActionListener(symAction);
		miProcessRes.addActionListener(symAction);
		miUserDefineRes.addActionListener(symAction);
		mnExternalRes.addActionListener(symAction);
		miPlusRes.addActionListener(symAction);
		miDeleteResGroup.addActionListener(symAction);
		miOnlineResGroup.addActionListener(symAction);
		miOfflineResGroup.addActionListener(symAction);
		miDetachResGroup.addActionListener(symAction);
		miFailoverResGroup.addActionListener(symAction);
		miTakeoverResGroup.addActionListener(symAction);
		miForceStartResGroup.addActionListener(symAction);
		miResGroupProperty.addActionListener(symAction);
		miDetailProperty.addActionListener(symAction);
		miOnlineMessage.addActionListener(symAction);
		miToolBar.addActionListener(symAction);
		miStatusBar.addActionListener(symAction);
		miChinese.addActionListener(symAction);
		miEnglish.addActionListener(symAction);
		miJapanese.addActionListener(symAction);
		miSysmonRealTime.addActionListener(symAction);
		miSysmonHistory.addActionListener(symAction);
		miAbout.addActionListener(symAction);
		miHelp.addActionListener(symAction);
		miLicense.addActionListener(symAction);

		tbCreateCluster.addActionListener(symAction);
		tbOnlineResGroup.addActionListener(symAction);
		tbOfflineResGroup.addActionListener(symAction);
		tbFailoverResGroup.addActionListener(symAction);
		tbTakeoverResGroup.addActionListener(symAction);
		tbHelp.addActionListener(symAction);
		tbAbout.addActionListener(symAction);
		btnLicenseManage.addActionListener(symAction);
	}

	/**
	 * Each row pairs a component with its resource key, and GuiLanguageTools applies the texts in
	 * one call; tooltips are applied separately below.
	 */
	public void installMultiLanguage() {
		Object[][] list = new Object[][] {
				{ mnSystem, "MAIN_MN_SYSTEM" },
				{ miCreateCluster, "MAIN_MI_CREATE_CLUSTER" },
				{ miConnnectCluster, "MAIN_MI_CONNECT_CLUSTER" },
				{ miDeleteCluster, "MAIN_MI_DLETE_CONNECT_CLUSTER" },
				{ miAddClusterNode, "MAIN_MI_ADD_CLUSTER_NODE" },
				{ miDisconnectCluster, "MAIN_MI_DISCONNECT_CLUSTER" },
				{ miRemoveRedundantClusterNode,
						"MAIN_MI_REMOVE_REDUNDANT_CLUSTER_NODE" },
				{ miUpdateServerInfo, "MAIN_MI_UPDATE_SYSTEM_INFO" },
				{ miGUIProperty, "MAIN_MI_GUI_PROPERTY" },
				{ miExit, "MAIN_MI_EXIT" },
				{ mnWizard, "MAIN_MN_WIZARD" },
				{ miResourceGroup, "MAIN_MI_CREATE_RESOURCE_GROUP" },
				{ miAllWizard, "MAIN_MI_ALL_WIZARD" },
				{ miDiskGroup, "MAIN_MI_CREATE_DISK_GROUP" },
				{ miNicGroup, "MAIN_MI_CREATE_NIC_GROUP" },
				{ miAppResourceGroup,
						"MAIN_MI_CREATE_APPLICATION_RESOURCE_GROUP" },
				{ mnResGroup, "MAIN_MN_RES_GROUP" },
				{ mnCreateRes, "MAIN_MN_CREATE_RESOURCE" },
				{ miIPRes, "MAIN_MI_IP_RESOURCE" },
				{ miAliasRes, "MAIN_MI_ALIAS_RESOURCE" },
				{ miVolumeRes, "MAIN_MI_VOLUME_RESOURCE" },
				{ miArbitralRes, "MAIN_MI_ARBITRAL_RESOURCE" },
				{ miFileShareRes, "MAIN_MI_FILE_SHARE_RESOURCE" },
				{ miNTServiceRes, "MAIN_MI_NT_SERVICE_RESOURCE" },
				{ miProcessRes, "MAIN_MI_PROCESS_RESOURCE" },
				{ miPlusRes, "MAIN_MI_PLUG_RESOURCE" },
				{ miUserDefineRes, "MAIN_MI_USER_DEFINE_RESOURCE" },
				{ mnExternalRes, "MAIN_MN_EXTERNAL_RESOURCE" },
				{ miDeleteResGroup, "MAIN_MI_DELETE_RES_GROUP" },
				{ miOnlineResGroup, "MAIN_MI_RES_GROUP_ONLINE" },
				{ miOfflineResGroup, "MAIN_MI_RES_GROUP_OFFLINE" },
				{ miDetachResGroup, "MAIN_MI_RES_GROUP_DETACH" },
				{ miFailoverResGroup, "MAIN_MI_RES_GROUP_FAILOVER" },
				{ miTakeoverResGroup, "MAIN_MI_RES_GROUP_TAKEOVER" },
				{ miForceStartResGroup, "MAIN_MI_RES_GROUP_FORCE_START" },
				{ miResGroupProperty, "MAIN_MI_RES_GROUP_PROPERTY" },
				{ mnView, "MAIN_MN_VIEW" },
				{ miDetailProperty, "MAIN_MI_DETAIL_PROPERTY" },
				{ miOnlineMessage, "MAIN_MI_ONLINE_MESASGE" },
				{ miToolBar, "MAIN_MI_TOOL_BAR" },
				{ miStatusBar, "MAIN_MI_STATUS_BAR" },
				{ mnTools, "MAIN_MN_TOOLS" },
				{ mnLanguage, "MAIN_MN_LANGUAGE" },
				{ miChinese, "MAIN_MI_CHINESE" },
				{ miEnglish, "MAIN_MI_ENGLISH" },
				{ miJapanese, "MAIN_MI_JAPANESE" },
				{ mnSysresMon, "MAIN_MN_SYSRESMON" },
				{ miSysmonRealTime, "MAIN_MI_SYSMON_REALTIME" },
				{ miSysmonHistory, "MAIN_MI_SYSMON_HISTORY" },
				{ mnHelp, "MAIN_MN_HELP" },
				{ miHelp, "MAIN_MI_HELP" },
				{ miLicense, "MAIN_MI_LICENSE" },
				{ miAbout, "MAIN_MI_ABOUT" } };
		GuiLanguageTools.installMultiLanguage(list);

		Object[][] tipList = new Object[][] {
				{ tbOnlineResGroup, "MAIN_TB_TOOL_TIP_ONLINE_RES_GROUP" },
				{ tbOfflineResGroup, "MAIN_TB_TOOL_TIP_OFFLINE_RES_GROUP" },
				{ tbFailoverResGroup, "MAIN_TB_TOOL_TIP_FAILOVER_RES_GROUP" },
				{ tbTakeoverResGroup, "MAIN_TB_TOOL_TIP_TAKEOVER_RES_GROUP" },
				{ tbClusterLog, "MAIN_TB_TOOL_TIP_CLUSTER_LOG" },
				{ tbHelp, "MAIN_TB_TOOL_TIP_HELP" },
				{ tbAbout, "MAIN_TB_TOOL_TIP_ABOUT" } };
		GuiLanguageTools.installTooltipMulitLanguage(tipList);
		// The create-cluster button's tooltip key follows the product mode because its click runs
		// command 31 in this mode and command 22 otherwise, through
		// miCreateCluster_actionPerformed.
		if (RoseProduct.isStorHA()) {
			Object[][] tipList_1 = new Object[][] { { tbCreateCluster,
					"MAIN_TB_TOOL_TIP_ALL_WIZARD" } };
			GuiLanguageTools.installTooltipMulitLanguage(tipList_1);
		} else {
			Object[][] tipList_1 = new Object[][] { { tbCreateCluster,
					"MAIN_TB_TOOL_TIP_CREATE_CLUSTER" } };
			GuiLanguageTools.installTooltipMulitLanguage(tipList_1);
		}
		// Rebuilds the window title so that it follows the newly loaded language too.
		setTitle();
	}

	public RPopupMenuManager getClusterUnitPopMenu() {
		return popMenuClusterUnit;
	}

	public RPopupMenuManager getServerUnitPopMenu() {
		return popMenuServerUnit;
	}

	public RPopupMenuManager getResGroupUnitPopMenu() {
		return popMenuResGroupUnit;
	}

	public RPopupMenuManager getDetailViewPopMenu() {
		return popMenuDetailViewrUnit;
	}

	/**
	 * The product logo is scaled to 16x16 for the status bar label and used at full size as the
	 * window icon; if loading it throws, the error is printed and the toolbar icons below are
	 * still set. Each disabled icon is what a button shows after setEnabled(false).
	 */
	private void loadIconResource() {
		ImageIcon rcc_image = null;
		try {
			rcc_image = RoseProduct.getProductLogo();
			lbStatusBar.setIcon(new ImageIcon(RoseTools.scaleImageIcon(
					rcc_image, 16, 16)));
			setIconImage(rcc_image.getImage());
		} catch (Exception e) {
			e.printStackTrace();
		}

		tbCreateCluster.setIcon(GuiImages.icon_toolbar_create_cluster_enable);
		tbCreateCluster
				.setDisabledIcon(GuiImages.icon_toolbar_create_cluster_disable);
		tbOnlineResGroup.setIcon(GuiImages.icon_toolbar_online_enable);
		tbOnlineResGroup.setDisabledIcon(GuiImages.icon_toolbar_online_disable);
		tbOfflineResGroup.setIcon(GuiImages.icon_toolbar_offline_enable);
		tbOfflineResGroup
				.setDisabledIcon(GuiImages.icon_toolbar_offline_disable);
		tbFailoverResGroup.setIcon(GuiImages.icon_toolbar_failover_enable);
		tbFailoverResGroup
				.setDisabledIcon(GuiImages.icon_toolbar_failover_disable);
		tbTakeoverResGroup.setIcon(GuiImages.icon_toolbar_takeover_enable);
		tbTakeoverResGroup
				.setDisabledIcon(GuiImages.icon_toolbar_takeover_disable);
		tbClusterLog.setIcon(GuiImages.icon_toolbar_cluster_log);
		tbHelp.setIcon(GuiImages.icon_toolbar_help);
		tbAbout.setIcon(GuiImages.icon_toolbar_about);

		// The license button uses the license icon scaled to 20x20.
		btnLicenseManage
				.setIcon(new ImageIcon(RoseTools.scaleImageIcon(
						GuiImages.icon_toolbar_license, 20, 20)));
	}

	/**
	 * Ticks the language item whose constant equals the saved language, so at most one is ticked,
	 * and none when the saved value matches none of the three constants.
	 */
	public void loadLanguageConfig() {
		miChinese.setSelected(GuiConfig.getLanguage().equals(
				GuiLanguageTools.LANG_CHINESE));
		miEnglish.setSelected(GuiConfig.getLanguage().equals(
				GuiLanguageTools.LANG_ENGLISH));
		miJapanese.setSelected(GuiConfig.getLanguage().equals(
				GuiLanguageTools.LANG_JAPANESE));
	}

	/**
	 * Restores size, extended state and location, then the visibility of the toolbar and status
	 * bar together with their checkboxes, the detail view, the divider positions and the log
	 * layout.
	 */
	private void loadComponentConfig() {
		this.setSize(GuiConfig.getGuiSize());
		this.setExtendedState(GuiConfig.getExtendState());
		this.setLocation(GuiConfig.getGuiPoint());

		miToolBar.setSelected(GuiConfig.getIsShowToolBar());
		toolBar.setVisible(GuiConfig.getIsShowToolBar());
		miStatusBar.setSelected(GuiConfig.getIsShowStatusBar());
		pnlStatus.setVisible(GuiConfig.getIsShowStatusBar());
		miOnlineMessage.setSelected(GuiConfig.getIsShowOnlineMessage());
		miDetailProperty.setSelected(GuiConfig.getIsShowDetailProperty());

		showDetailProperty(GuiConfig.getIsShowDetailProperty());

		// Seeded before showOnlineMessage runs, because showing the log restores the divider from
		// this field.
		dividerLocation = GuiConfig.getGuiMainDivider();
		spMain.setDividerLocation(GuiConfig.getGuiMainDivider());

		pnlMainView.setComponents(GuiConfig.getGuiViewDivider(),
				GuiConfig.getDetailPropertyWidth(),
				GuiConfig.getDetailValueWidth());

		// Runs after the divider has been set so the layout it computes starts from the saved
		// position.
		showOnlineMessage(GuiConfig.getIsShowOnlineMessage());

		DlgExternalResource.loadExternalJars();
	}

	/**
	 * Divider position kept while the log is hidden: showOnlineMessage saves it when hiding and
	 * restores it when showing, and adjustSplitPaneDivider updates it.
	 */
	private int dividerLocation = 0;

	/**
	 * Waits for the split pane to get a real height: while the height is 0 or less it sleeps 100
	 * ms and retries, up to 50 times (about 5 seconds), printing a line each time, and then
	 * returns the last height read, which can still be 0.
	 */
	private int getSpMainHeight() {
		int counter = 50;
		int height = spMain.getHeight();
		while (height <= 0 && counter-- > 0) {
			try {
				Thread.sleep(100);
				height = spMain.getHeight();
				System.out.println("wait panel init");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return height;
	}

	/**
	 * Tells the bottom pane about the new visibility first, then positions the divider; the branch
	 * for this product mode uses the pane's real height, the other branch only saves and restores
	 * dividerLocation.
	 */
	private void showOnlineMessage(boolean flag) {
		pnlBottomView.setLogPanelVisible(flag);

		if (RoseProduct.isStorHA()) {
			int spMainHeight = getSpMainHeight();
			int titleHeight = pnlBottomView.getOnlineLogView()
					.getTitleHeight();
			int logPrefHeight = pnlBottomView.getOnlineLogView()
					.getPreferredSize().height;

			if (flag) {
				spMain.setDividerSize(2);

				// Showing: when the saved position would leave less than the log's title strip
				// visible, the log gets its preferred height instead; for example height 700,
				// title 25, saved 690 gives 25+690+2 = 717 >= 700, so with a 150-pixel log the
				// divider goes to 700-150-2 = 548, while a saved 400 gives 427 < 700 and is
				// restored as is.
				if (titleHeight + dividerLocation + spMain.getDividerSize() >= spMainHeight) {
					spMain.setDividerLocation(spMainHeight - logPrefHeight
							- spMain.getDividerSize());
				} else {
					spMain.setDividerLocation(dividerLocation);
				}
			} else {
				// Hiding: the current position is saved first so a later show can restore it.
				dividerLocation = spMain.getDividerLocation();

				if (pnlBottomView.getBottomComponent() == pnlBottomView
						.getOnlineLogView()
						&& pnlBottomView.getTopComponent() == null) {
					// With only the log in the bottom pane, the divider disappears and the log
					// collapses to its title strip: height 700 and title 25 put the divider at
					// 675.
					spMain.setDividerSize(0);
					spMain.setDividerLocation(spMainHeight - titleHeight);
				} else {
					spMain.setDividerSize(2);
					// Otherwise the new position is height minus the position just saved minus the
					// title height: height 700, saved 400 and title 25 give 275.
					spMain.setDividerLocation(spMainHeight - dividerLocation
							- titleHeight);
				}
			}
		} else {
			if (flag) {
				spMain.setDividerSize(2);

				spMain.setDividerLocation(dividerLocation);
			} else {
				dividerLocation = spMain.getDividerLocation();

				// Outside that product mode, hiding removes the divider and moves it to the frame
				// width, the value used here to push the log out of view.
				spMain.setDividerSize(0);
				spMain.setDividerLocation(getWidth());
			}
		}
	}
	
	public ViewMainSplitPane getViewMainSplitPane() {
		return pnlMainView;
	}
	
	public GuiBottomSplitPane getBottomPanelView() {
		return pnlBottomView;
	}

	public JSplitPane getMainSplitPane(){
		return spMain;
	}
	
	/**
	 * Places the divider so the bottom area gets bottomHeight pixels (height 700, divider 2,
	 * bottom 150 gives 548) and saves that position so the next show restores it.
	 */
	public void adjustSplitPaneDivider(int bottomHeight) {
		spMain.setDividerLocation(spMain.getHeight() - spMain.getDividerSize() - bottomHeight);

		dividerLocation = spMain.getDividerLocation();
	}
	
	/**
	 * Keeps the checkbox, the layout and the saved setting in step; it is used when the
	 * online-message change arrives as a message instead of a click.
	 */
	public void showOnlineMessageConfig(boolean flag) {
		miOnlineMessage.setSelected(flag);
		showOnlineMessage(flag);
		GuiConfig.setIsShowOnlineMessage(flag);
	}

	/**
	 * Changes only the view; showDetailPropertyConfig also updates the checkbox and the saved
	 * setting.
	 */
	private void showDetailProperty(boolean flag) {
		ViewMainSplitPane.instance().setShowViewDetail(flag);
	}
	
	private void showDetailPropertyConfig(boolean flag) {
		miDetailProperty.setSelected(flag);
		ViewMainSplitPane.instance().setShowViewDetail(flag);
		GuiConfig.setIsShowDetailProperty(flag);
	}
	
	/**
	 * With exit confirmation on, a dialog decides, and if the user cancels, nothing happens and
	 * the window stays open. Otherwise geometry and dividers are saved, the configuration is
	 * committed, the toolbar manager is stopped and the process exits with status 0.
	 */
	private void applicationExit() {
		try {
			boolean bExit = true;

			if (GuiConfig.getGuiOptions().isGuiExitConfirm()) {
				DlgExitConfirm exit = new DlgExitConfirm(this);
				RoseTools.toCenter(exit);
				exit.setVisible(true);
				bExit = exit.isOk;
			}

			if (bExit) {
				// Extended state, size, location and every divider are written back so that the
				// next loadComponentConfig restores the same layout.
				GuiConfig.setExtendState(getExtendedState());
				GuiConfig.setGuiSize(getSize());
				GuiConfig.setGuiPoint(getLocation());

				GuiConfig.setGuiMainDivider(spMain.getDividerLocation());
				GuiConfig
						.setGuiViewDivider(pnlMainView.getHorizontalViewDivider());
				GuiConfig
						.setGuiTopMainDivider(pnlMainView.getVeticalViewDivider());
				GuiConfig
						.setDetailPropertyWidth(pnlMainView.getDetailPropertyWidth());
				GuiConfig.setDetailValueWidth(pnlMainView.getDetailValueWidth());

				GuiConfig.commitAndExclude();

				RMenuToolbarManager.stopRun();

				setVisible(false);
				dispose();

				System.exit(0);
			}

		} catch (Exception E) {
			// Every failure path still ends the process with status 0: a ClassNotFoundException
			// exits silently, any other exception is shown first and the frame disposed, and an
			// Error exits at once.
			if (E instanceof ClassNotFoundException) {
			} else {
				RoseSys.showException(E);
				setVisible(false);
				dispose();
			}

			System.exit(0);
		} catch (Error error) {
			System.exit(0);
		}
	}

	/**
	 * Body of the worker thread started by initialize: it runs the startup pass only when
	 * isShowProgess is set, then hands the cluster view's responder to RMenuToolbarManager and
	 * disables the server, wizard and resource-group items until setTBMEnable enables them again.
	 */
	public void run() {
		if (isShowProgess) {
			run2();
		}
		RMenuToolbarManager.notifyAdjustTBM(0, ViewFlatPanel.instance()
				.getClusterView().getTBMResponser());
		setAllOperateEnable(false);
	}

	/**
	 * Set to true whenever run2 finds GuiConfig reporting no cluster; nothing in this class sets
	 * it back to false.
	 */
	public boolean isStartClusterWizard = false;

	/**
	 * Startup pass: reads the configured servers and, when that fails, only loads the cluster
	 * configuration. Otherwise it sends a connect message for each server, polls the pending ones,
	 * adds each finished session, then loads or clears the cluster configuration and posts 61700,
	 * which registerMsg binds to handle_load_cluster_config.
	 */
	private void run2() {
		boolean isClusterLoad = false;
		try {
			GuiConfig.read_cluster_Server();

			// The two error checks are independent, so both log entries can be written.
			if (GuiConfig.isErrorWithNoConfigFile()) {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_RCC_CONFIG_UNEXIST);
			}

			if (GuiConfig.isErrorWithReadConfig()) {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_READ_RCC_CONFIG_FAILED);
			}

			// When reading the server list failed, no server is contacted: only the cluster
			// configuration is read (and cleared if empty) before 61700 is posted and the method
			// returns.
			if (!GuiConfig.getResult()) {
				GuiConfig.read_cluster();

				if (GuiConfig.isNullCluster()) {
					isStartClusterWizard = true;

					GuiConfig.clearClusterConfig();

					RoseSys.removeAllServer();
				}
				
				
				// This early post sets tag_b, unlike the final post at the end of the method;
				// handle_load_cluster_config as shown does not read it.
				MsgObject obj = new MsgObject(61700, this);
				obj.tag_b = true;
				RoseSys.postMessage(obj, true);
				return;
			}

			Vector<StructClusterServerCfg> vecClusterServer = GuiConfig
					.getClusterServer();
			// Holds the connect messages that did not fail immediately; each carries its server
			// configuration in extend for the polling loop.
			RoseVector msg_list = new RoseVector();
			for (int i = 0; i < vecClusterServer.size(); i++) {
				StructClusterServerCfg mgc = vecClusterServer.get(i);

				ClientInfo si = new ClientInfo(mgc.getHostSign(), mgc.getServerName(),
						mgc.getServerIP(), mgc.getServerPort());
				MsgObject obj = new MsgObject(61441, this, si);
				// Only an immediate failure is handled here; any other result is queued and its
				// completion checked later through isFinished.
				MsgOut ms = RoseSys.sendMessage(obj);

				if (ms.isFailed()) {

					RoseSys.addWarningLog(
							true,
							LocalLogCode.LOCAL_LOG_CONNECT_SERVER_FAILED,
							mgc.getServerName() + " : " + mgc.getServerPort(),
							null);

					// A server that cannot be reached is still registered, as a session built from
					// the same client info with its node id added when the cluster configuration
					// has a node with that host sign.
					ClientSession server = new ClientSession(si);
					// Guarded by isClusterLoad so the cluster configuration is read at most once
					// in this pass, and before getClusterNodeConfigByHostSign needs it.
					if (!isClusterLoad) {
						GuiConfig.read_cluster();

						isClusterLoad = true;
					}

					StructClusterNodeCfg nodeCfg = GuiConfig
							.getClusterNodeConfigByHostSign(mgc.getHostSign());
					if (nodeCfg != null)
						server.setNodeId(nodeCfg.getNodeId());

					obj = new MsgObject(61446, this, server);
					RoseSys.sendMessage(obj);
				} else {
					obj.extend = mgc;
					msg_list.add(obj);
				}
			}

			// Up to 7 polling rounds with a 1-second sleep after each round that leaves work
			// pending; for example with three servers where two finish in round 1 and the third in
			// round 3, the loop breaks in round 3 after 2 sleeps. Messages still unfinished after
			// round 7 are dropped without a log entry.
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < msg_list.length(); j++) {
					MsgObject obj = (MsgObject) msg_list.elementAt(j);

					// isFinished is read under the message's progress lock; remove(j--) keeps the
					// index on the next element after a removal, and an unfinished message stays
					// for the next round.
					synchronized (obj.getProgressLock()) {
						if (obj.isFinished()) {
							msg_list.remove(j--);
						} else
							continue;
					}

					MsgOut out = obj.getResult();
					StructClusterServerCfg mgc = (StructClusterServerCfg) obj.extend;

					ClientSession server = (ClientSession) out.getObject();
					// Sessions that are not online get the configured host sign; sessions that are
					// online keep what they already carry.
					if (!server.isOnline()) {
						server.setHostSign(mgc.getHostSign());
					}

					// Every finished session is added this way, whether or not it connected; if
					// adding fails, the error is logged with its errno and the name check and
					// connection logging below are skipped for that server.
					obj = new MsgObject(61442, this, server);

					MsgOut out1 = RoseSys.sendMessage(obj);
					if (!out1.isSuccessful()) {
						RoseSys.addErrorLog(
								true,
								LocalLogCode.LOCAL_LOG_ADD_SERVER_FAILED,
								out1.errno,
								mgc.getServerName() + " : "
										+ mgc.getServerPort(), null);
						continue;
					}

					// keep the configured server name in step with the name the server reports
					if (!server.getClientInfo().getName()
							.equals(mgc.getServerName())) {
						mgc.setServerName(server.getClientInfo().getName());
						GuiConfig.commit();
					}

					// A failed connection is logged only when the session reports an unmatched
					// version; other failures leave no entry here, and success logs an information
					// entry.
					if (!out.isSuccessful()) {
						if (server.isServerUnmatchedVersion()) {
							RoseSys.addErrorLog(true,
									LocalLogCode.LOCAL_LOG_UNMATCHED_VERSION,
									0, mgc.getServerName() + " : "
											+ mgc.getServerPort(), null);
						}
					} else {
						RoseSys.addInformationLog(true,
								LocalLogCode.LOCAL_LOG_CONNECT_SERVER_SUCC,
								mgc.getServerName() + " : " + mgc.getServerPort(),
								null);
					}
				}

				if (msg_list.isEmpty()) {
					break;
				}

				RoseTools.sleep(1000);
			}

			// Covers the case where no server failed, so the cluster configuration has not been
			// read yet.
			if (!isClusterLoad) {
				GuiConfig.read_cluster();

				isClusterLoad = true;
			}

			if (GuiConfig.isNullCluster()) {
				isStartClusterWizard = true;

				GuiConfig.clearClusterConfig();

				RoseSys.removeAllServer();
			} else {
				// The configuration is refreshed from the servers, which can itself leave no
				// cluster, so the empty check is repeated afterwards.
				RoseOperate.updateClusterInfoByServer();

				if (GuiConfig.isNullCluster()) {
					isStartClusterWizard = true;

					GuiConfig.clearClusterConfig();

					RoseSys.removeAllServer();
				}
			}

			MsgObject obj = new MsgObject(61700, this);
			RoseSys.postMessage(obj, true);
		} catch (Exception E) {
			RoseSys.showException(E);
		}
	}

	protected void this_windowClosing(WindowEvent e) {
		applicationExit();
	}

	public InterfaceTBMResponser getClusterUnitRespnser() {
		return respnserClusterUnit;
	}

	public InterfaceTBMResponser getResGroupUnitRespnser() {
		return respnserResGroupUnit;
	}

	public InterfaceTBMResponser getServerUnitRespnser() {
		return respnserServerUnit;
	}
	
	/**
	 * In the product mode checked here this runs the create-cluster command (31); otherwise it
	 * runs the connect command (23), not create.
	 */
	public void startClusterWizard() {
		if (RoseProduct.isStorHA()) {
			miCreateCluster_actionPerformed(null);
		} else {
			miConnnectCluster_actionPerformed(null);
		}
	}

	protected void miConnnectCluster_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(23);
	}

	protected void miDeleteCluster_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(24);
	}

	/**
	 * Also reached from the All Wizard item and the create-cluster tool button, so all three
	 * follow the same product-mode choice between 31 and 22.
	 */
	protected void miCreateCluster_actionPerformed(ActionEvent e) {
		if (RoseProduct.isStorHA()) {
			respnserClusterUnit.actionPerform(31);
		} else {
			respnserClusterUnit.actionPerform(22);
		}
	}

	protected void miAddClusterNode_actionPerformed(ActionEvent e) {
		// When productType is 2 and the cluster view already counts two or more nodes, an error
		// box is shown and command 25 is never sent; with one node the command goes through.
		if (RoseProduct.productType == 2) {
			int nodeCount = ViewFlatPanel.instance().getClusterView()
					.getClusterNodeCount();
			if (nodeCount >= 2) {
				Dlg.showMessage(
						GuiLanguage.msgbox_product_most_support_two_node
								.toString(),
						GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.OK_OPTION);
				return;
			}
		}

		respnserClusterUnit.actionPerform(25);
	}

	protected void miDisconnectCluster_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(26);
	}

	protected void miRemoveRedundantClusterNode_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(27);
	}

	protected void miUpdateServerInfo_actionPerformed(ActionEvent e) {
		// Without a server responder the click does nothing, with no message to the user.
		if (isServerUnitRespnser()) {
			respnserServerUnit.actionPerform(21);
		}
	}

	protected void miGUIProperty_actionPerformed(ActionEvent e) {
		// The flag is checked and set under the lock, so of two overlapping requests only one
		// shows the dialog; the finally block clears the flag even if building or showing the
		// dialog throws.
		synchronized(ShowDlgLock) {
			if(isShowDlg)
				return;
			
			isShowDlg = true;
		}
		
		try {
			DlgGUIProperty dlgGUIProperty = new DlgGUIProperty(
					RDialog.getActiveObj());

			dlgGUIProperty.initialize();
			RoseTools.toCenter(dlgGUIProperty);

			dlgGUIProperty.setVisible(true);
		} finally {
			synchronized(ShowDlgLock) {
				isShowDlg = false;
			}
		}
	}

	/**
	 * Wizard commands go straight to the cluster responder, which is always present, so they need
	 * no null check.
	 */
	protected void miResourceGroup_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(8);
	}

	protected void miDiskGroup_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(13);
	}

	protected void miNicGroup_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(10);
	}

	protected void miAppResourceGroup_actionPerformed(ActionEvent e) {
		respnserClusterUnit.actionPerform(20);
	}

	protected void miExit_actionPerformed(ActionEvent e) {
		applicationExit();
	}

	protected void miIPRes_actionPerformed(ActionEvent e) {
		// Every resource-group handler below follows this pattern: without a resource-group
		// responder the click is ignored.
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(31);
		}
	}

	protected void miAliasRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(33);
		}
	}

	protected void miVolumeRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(32);
		}
	}

	protected void miArbitralRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(84);
		}
	}

	protected void miFileShareRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(34);
		}
	}

	protected void miNTServiceRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(35);
		}
	}

	protected void miProcessRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(36);
		}
	}

	protected void miUserDefineRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(37);
		}
	}

	protected void miPlusRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(38);
		}
	}

	/**
	 * Bound to the Delete ResGroup item by MenuToolBarAction.
	 */
	protected void miDeleteRes_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(48);
		}
	}

	protected void miOnlineResGroup_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(51);
		}
	}

	protected void miOfflineResGroup_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(49);
		}
	}

	protected void miDetachResGroup_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(50);
		}
	}

	protected void miFailoverResGroup_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(52);
		}
	}

	protected void miTakeoverResGroup_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(53);
		}
	}

	protected void miForceStartResGroup_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(54);
		}
	}

	/**
	 * Bound to the resource-group Property item by MenuToolBarAction.
	 */
	protected void miResProperty_actionPerformed(ActionEvent e) {
		if (isResGroupUnitRespnser()) {
			respnserResGroupUnit.actionPerform(46);
		}
	}

	protected void miDetailProperty_actionPerformed(ActionEvent event) {
		// By the time the listener runs, Swing has already toggled the checkbox, so isSelected
		// gives the new state; the same holds for the three view toggles below.
		boolean isSelect = miDetailProperty.isSelected();
		showDetailProperty(isSelect);
		GuiConfig.setIsShowDetailProperty(isSelect);
	}

	protected void miOnlineMessage_actionPerformed(ActionEvent event) {
		boolean isSelect = miOnlineMessage.isSelected();
		showOnlineMessage(isSelect);
		GuiConfig.setIsShowOnlineMessage(isSelect);
	}

	protected void miToolBar_actionPerformed(ActionEvent event) {
		boolean isSelect = miToolBar.isSelected();
		toolBar.setVisible(isSelect);
		GuiConfig.setIsShowToolBar(isSelect);
	}

	protected void miStatusBar_actionPerformed(ActionEvent event) {
		boolean isSelect = miStatusBar.isSelected();
		pnlStatus.setVisible(isSelect);

		GuiConfig.setIsShowStatusBar(isSelect);
	}

	/**
	 * A click that unticks the already chosen language skips the switch and the item is ticked
	 * again, so exactly one language stays ticked; otherwise the language is saved, selected and
	 * reloaded before the other two items are unticked. GuiConfig.commit runs in finally, even
	 * when reloading throws.
	 */
	protected void miChinese_actionPerformed(ActionEvent e) {
		try {
			if (miChinese.isSelected()) {
				GuiConfig.setLanguage(GuiLanguageTools.LANG_CHINESE);

				GuiLanguageTools
						.selectLanguage(GuiLanguageTools.LANG_CHINESE);
				reloadLanguage();

				InterfaceOnlineLogPanel OnlineLogPnl = getInstance()
						.getOnlineLogPnl();
				OnlineLogPnl.reloadMultiLanguage();
				
				GuiLicCenterState.getInstance().reloadMultiLanguage();

				miEnglish.setSelected(false);
				miJapanese.setSelected(false);
			}

			miChinese.setSelected(true);
		} finally {
			GuiConfig.commit();
		}
	}

	protected void miEnglish_actionPerformed(ActionEvent e) {
		try {
			if (miEnglish.isSelected()) {
				GuiConfig.setLanguage(GuiLanguageTools.LANG_ENGLISH);

				GuiLanguageTools
						.selectLanguage(GuiLanguageTools.LANG_ENGLISH);
				reloadLanguage();

				InterfaceOnlineLogPanel OnlineLogPnl = getInstance()
						.getOnlineLogPnl();
				OnlineLogPnl.reloadMultiLanguage();
				
				GuiLicCenterState.getInstance().reloadMultiLanguage();

				miChinese.setSelected(false);
				miJapanese.setSelected(false);
			}

			miEnglish.setSelected(true);
		} finally {
			GuiConfig.commit();
		}
	}

	/**
	 * Same pattern as the Chinese and English handlers: a click that would untick the current
	 * language only re-ticks it, and the configuration is committed either way.
	 */
	protected void miJapanese_actionPerformed(ActionEvent e) {
		try {
			if (miJapanese.isSelected()) {
				GuiConfig.setLanguage(GuiLanguageTools.LANG_JAPANESE);

				GuiLanguageTools
						.selectLanguage(GuiLanguageTools.LANG_JAPANESE);
				reloadLanguage();

				InterfaceOnlineLogPanel OnlineLogPnl = getInstance()
						.getOnlineLogPnl();
				OnlineLogPnl.reloadMultiLanguage();
				
				miChinese.setSelected(false);
				miEnglish.setSelected(false);
				
			}

			miJapanese.setSelected(true);
		} finally {
			GuiConfig.commit();
		}
	}

	protected void miSysmonRealTime_actionPerformed(ActionEvent e) {

		// When initialize_forRealtime returns false, the dialog is never shown.
		DlgResMonitorRealtime dlg1 = new DlgResMonitorRealtime(-1);
		if (true == dlg1.initialize_forRealtime()) {
			RoseTools.toCenter(dlg1);
			dlg1.setVisible(true);
		}
		dlg1 = null;
	}

	protected void miSysmonHistory_actionPerformed(ActionEvent e) {

		DlgResMonitorRealtime dlg1 = new DlgResMonitorRealtime(-1);
		// Same dialog class as the realtime monitor, initialised for history; a false result skips
		// showing it.
		if (true == dlg1.initialize_forHistory()) {
			RoseTools.toCenter(dlg1);
			dlg1.setVisible(true);
		}
		dlg1 = null;
	}

	protected void miAbout_actionPerformed(ActionEvent e) {
		// Uses the same static flag as the GUI property dialog, so neither can open while the
		// other is being shown.
		synchronized(ShowDlgLock) {
			if(isShowDlg)
				return;
			
			isShowDlg = true;
		}
		
		try {
			DlgAbout dlgAbout = new DlgAbout(RDialog.getActiveObj());
			RoseTools.toCenter(dlgAbout);

			dlgAbout.setVisible(true);
		} finally {
			synchronized(ShowDlgLock) {
				isShowDlg = false;
			}
		}
	}

	protected void miHelp_actionPerformed(ActionEvent e) {
		// The help page is chosen without regard to the source, because getHelpPage ignores its
		// argument.
		roseShowHelpOnline.showCurrentHelpPage(getHelpPage(null));
	}

	/**
	 * Compares the event source by identity against each control in turn and calls the first
	 * matching handler; tool buttons reuse the menu handlers, so a button and its menu item behave
	 * the same, and a source with no branch is ignored.
	 */
	class MenuToolBarAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == miConnnectCluster)
				miConnnectCluster_actionPerformed(event);
			else if (object == miDeleteCluster)
				miDeleteCluster_actionPerformed(event);
			else if ((object == miCreateCluster) || (object == miAllWizard))
				miCreateCluster_actionPerformed(event);
			else if (object == miAddClusterNode)
				miAddClusterNode_actionPerformed(event);
			else if (object == miDisconnectCluster)
				miDisconnectCluster_actionPerformed(event);
			else if (object == miRemoveRedundantClusterNode)
				miRemoveRedundantClusterNode_actionPerformed(event);
			else if (object == miUpdateServerInfo)
				miUpdateServerInfo_actionPerformed(event);
			else if (object == miGUIProperty)
				miGUIProperty_actionPerformed(event);
			else if (object == miResourceGroup)
				miResourceGroup_actionPerformed(event);
			else if (object == miDiskGroup)
				miDiskGroup_actionPerformed(event);
			else if (object == miNicGroup)
				miNicGroup_actionPerformed(event);
			else if (object == miAppResourceGroup)
				miAppResourceGroup_actionPerformed(event);
			else if (object == miExit)
				miExit_actionPerformed(event);
			else if (object == miIPRes)
				miIPRes_actionPerformed(event);
			else if (object == miAliasRes)
				miAliasRes_actionPerformed(event);
			else if (object == miVolumeRes)
				miVolumeRes_actionPerformed(event);
			else if (object == miArbitralRes)
				miArbitralRes_actionPerformed(event);
			else if (object == miFileShareRes)
				miFileShareRes_actionPerformed(event);
			else if (object == miNTServiceRes)
				miNTServiceRes_actionPerformed(event);
			else if (object == miProcessRes)
				miProcessRes_actionPerformed(event);
			else if (object == miUserDefineRes)
				miUserDefineRes_actionPerformed(event);
			else if (object == miPlusRes)
				miPlusRes_actionPerformed(event);
			else if (object == miDeleteResGroup)
				miDeleteRes_actionPerformed(event);
			else if (object == miOnlineResGroup)
				miOnlineResGroup_actionPerformed(event);
			else if (object == miOfflineResGroup)
				miOfflineResGroup_actionPerformed(event);
			else if (object == miDetachResGroup)
				miDetachResGroup_actionPerformed(event);
			else if (object == miFailoverResGroup)
				miFailoverResGroup_actionPerformed(event);
			else if (object == miTakeoverResGroup)
				miTakeoverResGroup_actionPerformed(event);
			else if (object == miForceStartResGroup)
				miForceStartResGroup_actionPerformed(event);
			else if (object == miResGroupProperty)
				miResProperty_actionPerformed(event);
			else if (object == miOnlineMessage)
				miOnlineMessage_actionPerformed(event);
			else if (object == miToolBar)
				miToolBar_actionPerformed(event);
			else if (object == miStatusBar)
				miStatusBar_actionPerformed(event);
			else if (object == miDetailProperty)
				miDetailProperty_actionPerformed(event);
			else if (object == miChinese)
				miChinese_actionPerformed(event);
			else if(object == miEnglish)
				miEnglish_actionPerformed(event);
			else if(object == miJapanese) {
				miJapanese_actionPerformed(event);
			}
			else if (object == miSysmonRealTime)
				miSysmonRealTime_actionPerformed(event);
			else if (object == miSysmonHistory)
				miSysmonHistory_actionPerformed(event);
			else if (object == miHelp)
				miHelp_actionPerformed(event);
			else if (object == miLicense)
				miLicense_actionPerformed(event);
			else if (object == miAbout)
				miAbout_actionPerformed(event);
			else if (object == tbCreateCluster)
				miCreateCluster_actionPerformed(event);
			else if (object == tbOnlineResGroup)
				miOnlineResGroup_actionPerformed(event);
			else if (object == tbOfflineResGroup)
				miOfflineResGroup_actionPerformed(event);
			else if (object == tbFailoverResGroup)
				miFailoverResGroup_actionPerformed(event);
			else if (object == tbTakeoverResGroup)
				miTakeoverResGroup_actionPerformed(event);
			else if (object == tbHelp)
				miHelp_actionPerformed(event);
			else if (object == tbAbout)
				miAbout_actionPerformed(event);
			else if (object == btnLicenseManage)
				miLicense_actionPerformed(event);
		}
	}

	/**
	 * Only a closing event from this frame itself is routed to applicationExit.
	 */
	private class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			Object object = e.getSource();
			if (object == GuiMain.this)
				this_windowClosing(e);
		}
	}

	/**
	 * Bound to message 61454: tag_i picks the component and tag_b gives the new state; 1 is the
	 * toolbar and 2 the status bar (checkbox and visibility only), 3 is the online log and 4 the
	 * detail view (both also saved to GuiConfig). Any other value is ignored.
	 */
	public void handle_show_hide_component(Object owner, MsgParam arg,
			MsgOut result) {
		switch (arg.tag_i) {
		case 3:
			showOnlineMessageConfig(arg.tag_b);
			break;
		case 1:
			miToolBar.setSelected(arg.tag_b);
			toolBar.setVisible(arg.tag_b);
			break;
		case 2:
			miStatusBar.setSelected(arg.tag_b);
			pnlStatus.setVisible(arg.tag_b);
			break;
		case 4:
			showDetailPropertyConfig(arg.tag_b);
			break;
		}
	}

	// ////////////////////////////////////////////////////////
	// tb&mi enable+visible
	// ////////////////////////////////////////////////////////
	private void setAllResGroupOperateEnable(boolean enable) {
		mnCreateRes.setEnabled(enable);
		miDeleteResGroup.setEnabled(enable);
		miOnlineResGroup.setEnabled(enable);
		miOfflineResGroup.setEnabled(enable);
		miDetachResGroup.setEnabled(enable);
		miFailoverResGroup.setEnabled(enable);
		miTakeoverResGroup.setEnabled(enable);
		miForceStartResGroup.setEnabled(enable);
		miResGroupProperty.setEnabled(enable);

		tbOnlineResGroup.setEnabled(enable);
		tbOfflineResGroup.setEnabled(enable);
		tbFailoverResGroup.setEnabled(enable);
		tbTakeoverResGroup.setEnabled(enable);
	}

	private void setGroupAndApplyOperateEnable(boolean enable) {
		miResourceGroup.setEnabled(enable);
		miDiskGroup.setEnabled(enable);
		miNicGroup.setEnabled(enable);
		miAppResourceGroup.setEnabled(enable);
	}

	/**
	 * Cluster-level items such as create, delete and add node are not touched here; run calls this
	 * with false at the end of startup.
	 */
	private void setAllOperateEnable(boolean enable) {
	    miUpdateServerInfo.setEnabled(enable);
		setAllResGroupOperateEnable(enable);
		setGroupAndApplyOperateEnable(enable);
	}

	/**
	 * Bound to message 61696; tag_o must hold a StructClusterInfoCreate, and its cluster name
	 * becomes the title's bracketed part.
	 */
	public void handle_new_cluster(Object owner, MsgParam arg,
			MsgOut result) {
		StructClusterInfoCreate clusterNew = (StructClusterInfoCreate) arg.tag_o;
		mClusterName = clusterNew.getClusterInfo().getClusterName();

		setTitle();
	}

	/**
	 * Bound to 61700, which run2 posts; the title takes the cluster name now stored in GuiConfig.
	 */
	public void handle_load_cluster_config(Object owner, MsgParam arg,
			MsgOut result) {
		mClusterName = GuiConfig.getClusterName();

		setTitle();
	}

	/**
	 * Bound to 61701; the title takes the cluster name carried in tag_s.
	 */
	public void handle_refresh_main_title(Object owner, MsgParam arg,
			MsgOut result) {
		mClusterName = arg.tag_s;

		setTitle();
	}

	/**
	 * Bound to 61455: tag_o holds the log record and tag_s the server name. Log types 1, 2 and 3
	 * go to the information, warning and error logs, and a null record or any other type is
	 * dropped.
	 */
	public void handle_online_message(Object owner, MsgParam arg,
			MsgOut result) {
		String serverName = arg.tag_s;
		StructNetLog onlineMsg = (StructNetLog) arg.tag_o;

		if (onlineMsg != null) {
			int type = onlineMsg.getLogType();

			switch (type) {
			case 1:
				RoseSys.addInformationLog(false, onlineMsg.getLogId(), onlineMsg
						.getErrorCode(), onlineMsg.getParamList(), serverName,
						null);
				break;
			case 2:
				RoseSys.addWarningLog(false, onlineMsg.getLogId(), onlineMsg
						.getErrorCode(), onlineMsg.getParamList(), serverName,
						null);
				break;
			case 3:
				RoseSys.addErrorLog(false, onlineMsg.getLogId(), onlineMsg
						.getErrorCode(), onlineMsg.getParamList(), serverName,
						null);
				break;
				
			default:
				break;
			}
		}
	}

	/**
	 * Bound to 61779; passes the license info, server id and tag_s string to the shared license
	 * state object.
	 */
	public void handle_notify_licCenter_state(Object owner, MsgParam arg,
			MsgOut result) {
		GuiLicCenterState.getInstance().addLicAppendState(
				(StructGetLicenseInfo) arg.tag_o, arg.serverID, arg.tag_s);
	}

	/**
	 * Each handler is bound by its method name as a string, so renaming a handle_ method also
	 * needs the matching string here changed.
	 */
	public void registerMsg() {
		RoseSys.registerMessage(61696, this,
				"handle_new_cluster");
		RoseSys.registerMessage(61700,
				this, "handle_load_cluster_config");
		RoseSys.registerMessage(61701,
				this, "handle_refresh_main_title");
		RoseSys.registerMessage(61454, this,
				"handle_show_hide_component");
		RoseSys.registerMessage(61455, this, "handle_online_message");
		RoseSys
				.registerMessage(
						61779,
						this,
						"handle_notify_licCenter_state");
	}

	/**
	 * Removes the same six message ids that registerMsg binds.
	 */
	public void unregisterMsg() {
		RoseSys.unregisterMessage(61696, this);
		RoseSys.unregisterMessage(61700,
				this);
		RoseSys.unregisterMessage(61701,
				this);
		RoseSys.unregisterMessage(61454,
				this);
		RoseSys.unregisterMessage(61455, this);
		RoseSys
				.unregisterMessage(
						61779,
						this);
	}

	// 主页面帮助文档ID
	public String getHelpPage(Object source) {
		// Every caller gets the same page, whatever the source.
		return GuiHelpOnline.getHelpPage("2");
	}

	/**
	 * This frame answers no command and no state query through these four methods; each returns
	 * false.
	 */
	public boolean actionTBMCommand(int cmdId) {
		return false;
	}

	public boolean isTBMEnabled(int id) {
		return false;
	}

	public boolean isTBMSelected(int id) {
		return false;
	}

	public boolean isTBMVisible(int id) {
		return false;
	}

	/**
	 * Only id 2, the same value setTBMResponser uses for the resource-group responder, is handled:
	 * the resource-group items are disabled and the responder dropped, while the server responder
	 * is kept.
	 */
	public void removeTBMResponser(int id) {
		if (id == 2) {
			setAllResGroupOperateEnable(false);

			respnserResGroupUnit = null;
		}
	}

	/**
	 * Type 1 sets the server responder; type 2 sets the resource-group responder and also takes
	 * the server responder from that group's owning server view, and if the cast or lookup throws,
	 * the error is printed and the previous server responder stays. Other types are ignored.
	 */
	public void setTBMResponser(int type, InterfaceTBMResponser responser) {
		if (type == 1)
			respnserServerUnit = responser;
		else if (type == 2) {
			respnserResGroupUnit = responser;

			try {
				ViewResourceGroupData responserResGroup = (ViewResourceGroupData) responser;
				respnserServerUnit = responserResGroup.getOwnerServerView()
						.getTBMResponser();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isServerUnitRespnser() {
		return (respnserServerUnit != null);
	}

	private boolean isResGroupUnitRespnser() {
		return (respnserResGroupUnit != null);
	}

	/**
	 * The first switch handles cluster and wizard ids and returns; id 8 breaks instead, so it also
	 * reaches the resource-group switch, where no case matches it. Resource-group ids take effect
	 * only while a resource-group responder is set.
	 */
	public void setTBMEnable(int id, boolean enable) {
		switch (id) {
		case 8:

			miResourceGroup.setEnabled(enable);
			break;

		case 27:

			miRemoveRedundantClusterNode.setEnabled(enable);
			return;

		case 21:

			miUpdateServerInfo.setEnabled(enable);
			return;

		case 22:

			miCreateCluster.setEnabled(enable);
			// In the other product mode the create-cluster tool button runs command 31, not 22, so
			// it does not follow this id there.
			if (!RoseProduct.isStorHA()) {
				tbCreateCluster.setEnabled(enable);
			}
			return;

		case 24:

			miDeleteCluster.setEnabled(enable);
			return;

		case 25:

			miAddClusterNode.setEnabled(enable);
			return;

		case 26:

			miDisconnectCluster.setEnabled(enable);
			return;

		case 55:
			miDeleteCluster.setEnabled(enable);
			miAddClusterNode.setEnabled(enable);
			miRemoveRedundantClusterNode.setEnabled(enable);
			return;

		case 58:
			setGroupAndApplyOperateEnable(enable);
			return;
		}

		// Without a resource-group responder, requests for these ids are ignored.
		if (isResGroupUnitRespnser()) {
			switch (id) {
			case 48:
				miDeleteResGroup.setEnabled(enable);
				break;
			case 49:

				miOfflineResGroup.setEnabled(enable);
				tbOfflineResGroup.setEnabled(enable);
				break;

			case 50:

				miDetachResGroup.setEnabled(enable);
				break;

			case 51:

				miOnlineResGroup.setEnabled(enable);
				tbOnlineResGroup.setEnabled(enable);
				break;

			case 52:

				miFailoverResGroup.setEnabled(enable);
				tbFailoverResGroup.setEnabled(enable);
				break;

			case 53:

				miTakeoverResGroup.setEnabled(enable);
				tbTakeoverResGroup.setEnabled(enable);
				break;

			case 54:

				miForceStartResGroup.setEnabled(enable);
				break;

			case 59:

				mnCreateRes.setEnabled(enable);
				break;

			case 57:

				setAllResGroupOperateEnable(enable);
				break;
			}
		}
	}

	public void setTBMSelected(int id, boolean select) {
	}

	public void setTBMText(int id, String str) {
	}

	/**
	 * Works only while a resource-group responder is set: 60 and 61 show or hide all fixed
	 * create-resource items, 62 a subset plus the external menu. Afterwards, for any id, the
	 * external menu is hidden when DlgExternalResource has no entries and otherwise follows
	 * visible; for example id 49 with visible true and a non-empty list shows it.
	 */
	public void setTBMVisible(int id, boolean visible) {
		if (isResGroupUnitRespnser()) {
			switch (id) {
			case 60:
			case 61:
				miIPRes.setVisible(visible);
				miAliasRes.setVisible(visible);
				miVolumeRes.setVisible(visible);
				miArbitralRes.setVisible(visible);
				miFileShareRes.setVisible(visible);
				miNTServiceRes.setVisible(visible);
				miProcessRes.setVisible(visible);

				miPlusRes.setVisible(visible);
				miUserDefineRes.setVisible(visible);
				break;
			case 62:
				miIPRes.setVisible(visible);
				miVolumeRes.setVisible(visible);
				miArbitralRes.setVisible(visible);
				miUserDefineRes.setVisible(visible);

				mnExternalRes.setVisible(visible);
				break;
			}

			if (DlgExternalResource.isExtResListEmpty())
				mnExternalRes.setVisible(false);
			else
				mnExternalRes.setVisible(visible);
		}

	}

	/**
	 * When isMonitor is set, id and enable are ignored and all system, wizard and resource-group
	 * menu items are disabled; the tool buttons are left as they are.
	 */
	public void setTBMEnable(int id, boolean enable, boolean isMonitor) {
		if (!isMonitor)
			setTBMEnable(id, enable);
		else {
			limitOperate(false);
		}
	}

	/**
	 * Connect, disconnect, GUI property and Exit are not part of this set and stay usable when
	 * operations are limited.
	 */
	private void systemMenuLimit(boolean b) {
		miCreateCluster.setEnabled(b);
		miDeleteCluster.setEnabled(b);
		miAddClusterNode.setEnabled(b);
		miRemoveRedundantClusterNode.setEnabled(b);
		miUpdateServerInfo.setEnabled(b);
	}

	private void wizardMenuLimit(boolean b) {
		miResourceGroup.setEnabled(b);
		miDiskGroup.setEnabled(b);
		miNicGroup.setEnabled(b);
		miAppResourceGroup.setEnabled(b);
	}

	private void resourceMenuLimit(boolean b) {
		mnCreateRes.setEnabled(b);
		miDeleteResGroup.setEnabled(b);
		miOnlineResGroup.setEnabled(b);
		miOfflineResGroup.setEnabled(b);
		miDetachResGroup.setEnabled(b);
		miFailoverResGroup.setEnabled(b);
		miTakeoverResGroup.setEnabled(b);
		miForceStartResGroup.setEnabled(b);
	}

	/**
	 * Help, About and the license button are not part of this set.
	 */
	public void toolButtonLimit(boolean b) {
		tbCreateCluster.setEnabled(b);
		tbOnlineResGroup.setEnabled(b);
		tbOfflineResGroup.setEnabled(b);
		tbFailoverResGroup.setEnabled(b);
		tbTakeoverResGroup.setEnabled(b);
		tbClusterLog.setEnabled(b);

	}

	/**
	 * Changes menu items only; the tool buttons need a separate call to toolButtonLimit.
	 */
	public void limitOperate(boolean b) {

		systemMenuLimit(b);

		wizardMenuLimit(b);

		resourceMenuLimit(b);
	}

}
