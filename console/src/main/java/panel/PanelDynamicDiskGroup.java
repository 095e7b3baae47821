/*
 * Lays out a vertical split pane with a PanelDynamicDiskSelect on top and a PanelDynamicVolumeShow
 * below, plus Add and Remove buttons on the right for the server list. Nearly every public method
 * passes straight to the disk select panel, which holds the servers, disks, volumes and check
 * settings. Add opens a DlgServerList with this panel as its InterfaceSelectServer, and the chosen
 * servers come back through respondSelectServer to be added to the disk panel. putComponents must
 * run first in the constructor, because it creates the disk panel that every delegate uses.
 */
package panel;

import dlg.server.DlgServerList;

import interfaces.InterfaceMultiLanguage;
import interfaces.InterfaceSelectServer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import language.GuiLanguageTools;

import struct.disk.StructDiskGroup;
import struct.disk.StructDynamicVolBase;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

public class PanelDynamicDiskGroup extends JPanel implements InterfaceSelectServer, InterfaceMultiLanguage {
	
	private static final long serialVersionUID = 1L;
	
	private JSplitPane pnlMain = new JSplitPane ();
	/**
	 * Created in putComponents, not at the field, because it needs ownerDlg from the constructor.
	 */
	private PanelDynamicDiskSelect pnlDynamicDisk;
	private PanelDynamicVolumeShow pnlDynamicShow;

    private JPanel pnlServer = new JPanel();
	private JButton btnAdd = new JButton();
    private JButton btnRemove = new JButton();
    
    private JDialog ownerDlg;

	
	public PanelDynamicDiskGroup(JDialog ownerDlg) {
		this.ownerDlg = ownerDlg;
		
		putComponents();
		installMultiLanguage();
		initEvent();
	}

	private void putComponents() {
		btnAdd.setText("Add");
        btnAdd.setActionCommand("Add");
        btnAdd.setMnemonic(KeyEvent.VK_A);

        btnRemove.setText("Remove");
        btnRemove.setActionCommand("Remove");
        btnRemove.setMnemonic(KeyEvent.VK_R);       
        
        pnlServer.setLayout(new GridBagLayout());
        // The buttons sit in grid rows 1 and 2, and row 0 is left empty.
        pnlServer.add(btnAdd, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
    			GridBagConstraints.WEST, GridBagConstraints.NONE,
    			new Insets(5, 5, 5, 0), 0, 0));
        pnlServer.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
    			GridBagConstraints.WEST, GridBagConstraints.NONE,
    			new Insets(5, 5, 5, 0), 0, 0));
        
        pnlDynamicShow   = new PanelDynamicVolumeShow ();
        pnlDynamicDisk   = new PanelDynamicDiskSelect (ownerDlg);
        // Links the volume panel to the disk panel before either is placed in the split pane.
        pnlDynamicDisk.setVolumeShowPanel (pnlDynamicShow);
        pnlMain.setOrientation (JSplitPane.VERTICAL_SPLIT);
        pnlMain.setLeftComponent (pnlDynamicDisk);
        pnlMain.setRightComponent (pnlDynamicShow);
        // In a vertical split the "left" component is the top pane and the "right" one the bottom;
        // the divider starts 370 pixels down.
        pnlMain.setDividerLocation (370);
        
        this.setLayout(new BorderLayout ());
        this.add(pnlMain, BorderLayout.CENTER);
        this.add(pnlServer, BorderLayout.EAST);
        // The empty panels north and south act only as spacers.
        this.add(new JPanel (), BorderLayout.SOUTH);
        this.add(new JPanel (), BorderLayout.NORTH);
	}

	@Override
	public void installMultiLanguage() {
		Object[][] list = new Object[][]{
	        {btnAdd,    "DLG_DISK_GROUP_PROPERTY_BTN_ADD_SERVER"   }, 
	   		{btnRemove, "DLG_DISK_GROUP_PROPERTY_BTN_REMOVE_SERVER"}, 		   
			};

	    GuiLanguageTools.installMultiLanguage(list);
	}
	
	private void initEvent () {
        // 不能小于推荐大小
        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);

        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnAdd.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
        
        // One listener serves both buttons and dispatches on the event source.
        SymAction symAction = new SymAction();
        btnAdd.addActionListener(symAction);
        btnRemove.addActionListener(symAction);

	}
	
	/** 设置检测段超时 */
	public void setCheckTimeout (int timeout) {
		pnlDynamicDisk.setCheckTimeout(timeout);
	}	
	
	/** 设置面板是不是自动生成盘序号 */
	public void setAutoDiskNumber (boolean auto) {
		pnlDynamicDisk.setAutoDiskNumber(auto);
	}	
	
	/** 是不是自动生成盘序号 */
	public boolean isAutoDiskNumber () {
		return pnlDynamicDisk.isAutoDiskNumber();
	}	
	
	/** 设置存储探测状态 */
	public void setStandbyMonitor (boolean b) {
		pnlDynamicDisk.setStandbyMonitor(b);
	}
	
	/** 是不是存储探测 */
	public boolean isStandbyMonitor () {
		// Reads back the state set by setStandbyMonitor through the disk panel's isStancbyMonitor.
		return pnlDynamicDisk.isStancbyMonitor();
	}
	
	/** 
	 * 初始化存储列表，如果没有加载列表信息，返回 false 
	 * serverlist 服务器列表
	 * canntModifyList 不能修改的列表（主要用于仲裁盘）
	 * vecDiskGroup 当前存储的盘组（主要用于仲裁盘）
	 */
	public boolean initialize (Vector<RoseObject> serverlist, Vector<RoseObject> canntModifyList, Vector<StructDiskGroup> vecDiskGroup) {
		// When the disk panel cannot load its list, Add and Remove are disabled. A successful call
		// does not enable them again.
		if (!pnlDynamicDisk.initialize(serverlist, canntModifyList, vecDiskGroup)) {
			btnAdd.setEnabled(false);
			btnRemove.setEnabled(false);
			return false;
		}
		
		return true;
	}		
	
	/** 判断磁盘有没有丢失 */
	public boolean isDiskLost () {
		return pnlDynamicDisk.isDiskLost();
	}
	
	/** 设置是不是一可用 */
	public void setAllEnabled (boolean enable) {
		pnlDynamicDisk.setAllEnabled(enable);
	}
	
	public void setEnabledForDiskLost () {
		pnlDynamicDisk.setEnabledForDiskLost();
	}
	
	/** 设置检测磁盘锁状态 */
	public void setTestDiskLockEnabled (boolean b) {
		pnlDynamicDisk.setTestDiskLockEnabled(b);
	}
	
	public void setTimeAndAutoEnable (boolean enable) {
		pnlDynamicDisk.setTimeAndAutoEnable(enable);
	}
	
	/** 验证结点与盘的数据有效性，如果正确返回 true，否则返回 false */
	public boolean checkDataValidity () {
		// Passes true so the disk panel's own check is told to show its messages.
		return pnlDynamicDisk.checkDataValidity(true);
	}
	
	/** 调整检测磁盘状态，返回 true，一切成功 */
	public boolean adjustTestDiskState () {
		return pnlDynamicDisk.adjustTestDiskState();
	}
	
	/** 返回用户选择的服务器列表 */
	public Vector<RoseObject> getSelectedServerList () {
		return pnlDynamicDisk.getServerList();
	}
	
	/**
	 * 返回所有选选中的盘,其中子 Vector 保存是字节，字节分别表示：
	 *   * 盘序号
	 *   * True 表示主盘，否则子盘
	 *   * True 群格式化仲裁盘
	 */
	public Vector<Vector<Byte>> getSelectedDiskFixedList () {
		return pnlDynamicDisk.getAllSelectedDiskFixedList ();
	}
	
	/**
	 * 返回所有选选中的盘,其中子 Vector 保存是字节，字节分别表示：
	 *   * 盘序号
	 *   * True 表示主盘，否则子盘
	 */
	public Vector<Vector<Byte>> getSelectedDiskList () {
		return pnlDynamicDisk.getAllSelectedDiskNoList ();
	}
		
	/** 返回选中的盘 ID */
	public Vector<Vector<byte[]>> getSelectedDiskIDList () {
		return pnlDynamicDisk.getAllSelectedDiskIDList ();
	}
	
	/** 返回用户编辑的卷信息 */
	public Vector<StructDynamicVolBase> getSelectedVolumeList () {
		return pnlDynamicDisk.getSelectedVolumeList();
	}
	
	public byte getSupportHardLock () {
		return pnlDynamicDisk.getUserHardWareLock ();
	}
	
	/** 返回用户设置的超时 */
	public int getCheckTimeout () {
		return pnlDynamicDisk.getCheckTimeout();
	}

	/** 返回用户选择的节点列表 */
	public Vector<Integer> getSelectedNodeIdList () {
		return pnlDynamicDisk.getSelectedNodeIdList ();
	}
		
	@Override
	public void respondSelectServer (Vector<RoseObject> veclist) {
		// Adds each returned server to the disk panel in the order given.
		for (int i=0; i<veclist.size(); i++) {
			pnlDynamicDisk.addServerItem (veclist.get(i));
		}
	}

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        	if (e.getSource() == btnAdd) {
                btnAdd_actionPerformed(e);
            } else if (e.getSource() == btnRemove) {
        		btnRemove_actionPerformed(e);
            } 
        }
    }

    private void btnAdd_actionPerformed (ActionEvent e) {
		// The dialog gets this panel as its callback target and is initialized with the disk
		// panel's current server list.
		DlgServerList serverList = new DlgServerList (ownerDlg, this);
		serverList.initialize(pnlDynamicDisk.getServerList());
		
		RoseTools.toCenter(serverList);
		serverList.setVisible(true);
    }

    private void btnRemove_actionPerformed (ActionEvent e) {
    	// Which server is removed, and any checks on it, are left to the disk panel.
    	pnlDynamicDisk.removeSelectedServerItem();
    }

}
