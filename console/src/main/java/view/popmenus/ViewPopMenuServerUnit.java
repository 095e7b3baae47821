/*
 * A right-click popup menu for a server unit whose ten items are built, grouped, wired to one
 * shared listener, given language keys and given hotkeys during construction. Each item maps to a
 * numeric command ID that its handler passes to the inherited actionTBMCommand. The same IDs drive
 * setTBMEnable, so callers can enable or disable items by ID, with ID 56 covering every item. In
 * monitor mode, a restriction pass then disables five operational items. setTBMVisible can show or
 * hide only the resource monitor item.
 */
package view.popmenus;

import com.rose.swing.RPopupMenuManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseKeyEvent;
import util.RoseObject;
import util.RoseTools;

public class ViewPopMenuServerUnit extends RPopupMenuManager {

	
	private static final long serialVersionUID = 1L;

	/**
	 * Every item is created at field initialisation, so all of them exist before the constructor
	 * calls jbInit and putComponents.
	 */
	JMenuItem miRefresh = new JMenuItem();

	JMenuItem miLogon = new JMenuItem();

	JMenuItem miLogout = new JMenuItem();

	JMenuItem miModifyPassword = new JMenuItem();

	JMenuItem miShowLog = new JMenuItem();

	JMenuItem miCreateHeartbeat = new JMenuItem();

	JMenuItem miQuitCluster = new JMenuItem();

	JMenuItem miComunicate = new JMenuItem();

	JMenuItem miServerProperty = new JMenuItem();
	
	JMenuItem miServerResMonitor = new JMenuItem();
	
	public ViewPopMenuServerUnit() {
		super();
		// A failure in jbInit is only printed, and construction still goes on to add, wire and
		// style the items.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		putComponents();
		// This runs after putComponents, so every item is already in the menu when the font is
		// applied to it.
		RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
	}

	private void jbInit() throws Exception {
		this.miRefresh.setText("Refresh");
		this.miLogon.setText("Logon");
		this.miLogout.setText("Logout");
		this.miModifyPassword.setText("Modify Password");
		this.miShowLog.setText("Show log");
		this.miServerResMonitor.setText("Resource Monitor");	
		this.miCreateHeartbeat.setText("Create Heartbeat");
		this.miQuitCluster.setText("Quit Cluster");
		this.miComunicate.setText("Communication");
		this.miServerProperty.setText("Server Property");
	}

	private void putComponents() {

		// The add order sets the on-screen order, and the separators split the items into refresh,
		// session, server tools, cluster and property groups.
		add(miRefresh);
		addSeparator();
		add(miLogon);
		add(miLogout);
		addSeparator();
		add(miModifyPassword);
		add(miShowLog);
		add(miServerResMonitor);
		add(miComunicate);
		addSeparator();
		add(miCreateHeartbeat);
		add(miQuitCluster);
		addSeparator();
		add(miServerProperty);
		
		//添加菜单监听
		addMenuListen();

		installMutiLanguage();
		
		//设置热键
		setupMenuKey();
	}

	/**
	 * 添加菜单监听
	 * */	
	private void addMenuListen() {
		// One listener instance serves all ten items and works out which one fired from the event
		// source.
		SymMenuAction symAction = new SymMenuAction();

		miRefresh.addActionListener(symAction);
		miLogon.addActionListener(symAction);
		miLogout.addActionListener(symAction);
		miModifyPassword.addActionListener(symAction);
		miShowLog.addActionListener(symAction);
		miServerResMonitor.addActionListener(symAction);
		miCreateHeartbeat.addActionListener(symAction);
		miQuitCluster.addActionListener(symAction);
		miComunicate.addActionListener(symAction);
		miServerProperty.addActionListener(symAction);
	}
	
	/**
	 * 设置快捷键
	 * */
	private void setupMenuKey()
	{
		// Each entry pairs an item with a hotkey, given as a KeyEvent code for most items and as
		// the string "R" for the resource monitor; the whole table goes to RoseKeyEvent.setup in
		// one call.
		RoseObject[] key_define = {
	            new RoseObject(miRefresh, KeyEvent.VK_R),
	            new RoseObject(miLogon, KeyEvent.VK_L),
	            new RoseObject(miLogout, KeyEvent.VK_O),
	            new RoseObject(miModifyPassword, KeyEvent.VK_M),
	            new RoseObject(miShowLog, KeyEvent.VK_S),
	            new RoseObject(miServerResMonitor,"R"),
	            new RoseObject(miCreateHeartbeat, KeyEvent.VK_H),
	            new RoseObject(miQuitCluster, KeyEvent.VK_Q),
	            new RoseObject(miComunicate, KeyEvent.VK_C),
	            new RoseObject(miServerProperty, KeyEvent.VK_P)
	        };
	        RoseKeyEvent.setup(key_define);
	}
	/**
	 * 通用菜单事件监听的适配器
	 * */
	class SymMenuAction implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object obj = e.getSource();

			// Matching is by object identity against the fields, so an event from any other source
			// falls through every branch and does nothing.
			if (obj == miRefresh)
				miRefresh_actionPerformed(e);
			else if (obj == miLogon)
				miLogon_actionPerformed(e);
			else if (obj == miLogout)
				miLogout_actionPerformed(e);
			else if (obj == miModifyPassword)
				miModifyPassword_actionPerformed(e);
			else if (obj == miShowLog)
				miShowLog_actionPerformed(e);
			else if (obj == miServerResMonitor) {
				miShowResMonitor_actionPerformed(e);
			} else if (obj == miCreateHeartbeat) {
				miCreateHeartbeat_actionPerformed(e);
			} else if (obj == miQuitCluster) {
				miQuitCluster_actionPerformed(e);
			} else if (obj == miComunicate) {
				miComunicate_actionPerformed(e);
			} else if (obj == miServerProperty) {
				miServerProperty_actionPerformed(e);
			}
		}
	}

	public void installMutiLanguage() {

		// Each row pairs a menu item with a language key, and GuiLanguageTools handles the whole
		// table in one call.
		Object[][] list = {
				{ miRefresh, "VIEW_SERVER_POP_MENU_REFRESH" },
				{ miLogon, "VIEW_SERVER_POP_MENU_LOGON" },
				{ miLogout, "VIEW_SERVER_POP_MENU_LOGOUT" },
				{ miCreateHeartbeat,
						"VIEW_SERVER_POP_MENU_CREATE_HEARTBEAT" },
				{ miQuitCluster,
						"VIEW_SERVER_POP_MENU_QUIT_CLUSTER" },
				{ miModifyPassword,
						"VIEW_SERVER_POP_MENU_MODIFY_PASSWORD" },
				{ miShowLog, "VIEW_SERVER_POP_MENU_SHOW_SERVER_LOG" },
				{ miServerResMonitor,
						"VIEW_SERVER_POP_MENU_SHOW_RESOURCE_MONITOR" },
				{ miComunicate,
						"VIEW_SERVER_POP_MENU_COMUNICATE" },
				{ miServerProperty,
						"VIEW_SERVER_POP_MENU_PROPERTY" },

		};
		GuiLanguageTools.installMultiLanguage(list);
		
	}

	private void miRefresh_actionPerformed(ActionEvent e) {
		// These handler IDs match the case labels in setTBMEnable: 1 refresh, 2 logon, 3 logout, 4
		// communication, 5 property, 6 password, 7 quit cluster, 16 heartbeat, 22 log and 23
		// resource monitor.
		actionTBMCommand(1);
	}

	private void miLogon_actionPerformed(ActionEvent e) {
		actionTBMCommand(2);
	}

	private void miLogout_actionPerformed(ActionEvent e) {
		actionTBMCommand(3);
	}

	private void miModifyPassword_actionPerformed(ActionEvent e) {
		actionTBMCommand(6);
	}

	private void miShowLog_actionPerformed(ActionEvent e) {
		actionTBMCommand(22);
	}

	private void miShowResMonitor_actionPerformed(ActionEvent e) {
		actionTBMCommand(23);
	}
	
	private void miCreateHeartbeat_actionPerformed(ActionEvent e) {
		actionTBMCommand(16);
	}

	private void miQuitCluster_actionPerformed(ActionEvent e) {
		actionTBMCommand(7);
	}

	private void miComunicate_actionPerformed(ActionEvent e) {
		actionTBMCommand(4);
	}

	private void miServerProperty_actionPerformed(ActionEvent e) {
		actionTBMCommand(5);
	}

	public void setTBMEnable(int menuID, boolean enable, boolean isMonitor) {
		setTBMEnable(menuID, enable);

		// 监控模式操作限制
		if (isMonitor) {
			// The restriction runs after the normal update, so setTBMEnable(56, true, true) first
			// enables all ten items and then disables refresh, password, heartbeat, quit cluster
			// and communication again.
			limitOperate(false);
		}
	}

	public void setTBMEnable(int menuID, boolean enable) {
		// An ID with no case label, such as 8, changes nothing; 56 applies the same flag to all
		// ten items.
		switch (menuID) {
		case 1:
			miRefresh.setEnabled(enable);
			break;
		case 2:
			miLogon.setEnabled(enable);
			break;
		case 3:
			miLogout.setEnabled(enable);
			break;
		case 4:
			miComunicate.setEnabled(enable);
			break;
		case 5:
			miServerProperty.setEnabled(enable);
			break;
		case 6:
			miModifyPassword.setEnabled(enable);
			break;
		case 7:
			miQuitCluster.setEnabled(enable);
			break;
		case 22:
			miShowLog.setEnabled(enable);
			break;
		case 23:
			miServerResMonitor.setEnabled(enable);
			break;
		case 16:
			miCreateHeartbeat.setEnabled(enable);
			break;
		case 56:
			miRefresh.setEnabled(enable);
			miLogon.setEnabled(enable);
			miLogout.setEnabled(enable);
			miModifyPassword.setEnabled(enable);
			miShowLog.setEnabled(enable);
			miServerResMonitor.setEnabled(enable);
			miCreateHeartbeat.setEnabled(enable);
			miQuitCluster.setEnabled(enable);
			miComunicate.setEnabled(enable);
			miServerProperty.setEnabled(enable);
			break;
		}
	}

	/**
	 * 监控模式操作限制
	 * */
	private void limitOperate(boolean bMonitor) {

		// Logon, logout, show log, resource monitor and server property are left alone here.
		miRefresh.setEnabled(bMonitor);
		miModifyPassword.setEnabled(bMonitor);
		miCreateHeartbeat.setEnabled(bMonitor);
		miQuitCluster.setEnabled(bMonitor);
		miComunicate.setEnabled(bMonitor);
	}

	/**
	 * 设置菜单项显示
	 * */
	public void setTBMVisible(int id, boolean visible) {
		// Only ID 23 (resource monitor) is handled, and any other ID is ignored.
		switch (id) {		
		case 23:
			miServerResMonitor.setVisible(visible);
			break;
		default:
			break;
		}
	}
}
