/*
 * Shows a titled panel with a server and disk table in the centre, Add and Delete buttons on the
 * east side and a thin spacer on the west. Almost every public method passes straight through to
 * the inner PanelDiskGroupServerDiskSet, which holds the table and all the data. Add opens a
 * DlgServerList with this panel as its InterfaceSelectServer, and the servers picked there come
 * back through respondSelectServer as new table rows. Delete removes the selected table rows. A
 * selection listener on the table turns Delete off for rows the inner panel reports as not
 * modifiable.
 */
package panel;

import dlg.server.DlgServerList;

import interfaces.InterfaceSelectServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguageTools;

import struct.disk.StructDiskGroup;

import sys.RoseConst;

import util.RoseObject;
import util.RoseTools;

import wizard.diskGroup.PanelDiskGroupServerDiskSet;

public class PanelBasicDiskGroup extends JPanel implements InterfaceSelectServer {
	private static final long serialVersionUID = 1L;
	private JPanel pnlWest = new JPanel(); // for space
	private JButton btnAdd = new JButton();
	private JButton btnRemove = new JButton();

	/**
	 * Its caption is replaced by the localized key in installMutiLauguage, and setAllEnabled
	 * switches its title colour.
	 */
	private TitledBorder tbDiskGroup = new TitledBorder("Disk Group");

	/**
	 * Built in jbInit from parent, osType and isModify; the public accessors below all dereference
	 * it.
	 */
	private PanelDiskGroupServerDiskSet pnlDiskGroup = null;
	
	private int osType;
	private boolean isModify; // 是否为编辑状态

	private JDialog parent;

	/**
	 * The fields must be assigned before putComponents, because jbInit passes parent, osType and
	 * isModify to the inner panel.
	 */
	public PanelBasicDiskGroup(JDialog parent, int osType, boolean isModify) {
		this.parent = parent;
		this.osType = osType; 
		this.isModify = isModify;
        putComponents();        
    }
    
    /**
     * An exception from jbInit is only printed, so the language keys and button listeners are
     * still installed afterwards.
     */
    private void putComponents(){
    	try{
    		jbInit();
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	// This runs after jbInit, so the localized text replaces the English captions jbInit set
    	// on the buttons.
    	this.installMutiLauguage();
    	initComponents();
    }

    private void jbInit() throws Exception{
    	// for space
    	pnlWest.setPreferredSize(new Dimension(5, 0));
    	
		// for button
		btnAdd.setText("Add");
		btnAdd.setMnemonic('A');
		btnRemove.setText("Delete");
		btnRemove.setMnemonic('R');

		// for button
		JPanel plButtons = new JPanel(); 
		plButtons.setLayout(new GridBagLayout());
		// Add sits in row 0 with a 30-pixel top inset; Delete in row 1 has weighty 1.0, so it
		// takes up the spare height and both buttons stay near the top.
		plButtons.add(btnAdd, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(30, 4, 0, 4), 0, 0));
		plButtons.add(btnRemove, new GridBagConstraints(
				0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
		
		pnlDiskGroup = new PanelDiskGroupServerDiskSet(parent,osType, isModify);
		// Ties the enabled state of Delete to the table row being selected; see
		// SymListSelectionListener.
		pnlDiskGroup.addTableListSelectionListener(new SymListSelectionListener());

    	this.setLayout(new BorderLayout());
    	this.setBorder(tbDiskGroup);
        this.add(pnlDiskGroup, BorderLayout.CENTER);
        this.add(plButtons, BorderLayout.EAST);
        this.add(pnlWest, BorderLayout.WEST);
    }
    
    private void initComponents(){
    	SymAction symAction = new SymAction();
    	
    	btnRemove.addActionListener(symAction);
    	btnAdd.addActionListener(symAction);
    	
    	btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		
    	btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

    }
    
    private void installMutiLauguage(){
    	Object[][] list = {
    			{this.btnAdd, "BTN_ADD"},
    			{this.btnRemove, "BTN_REMOVE"} ,
    			{this.tbDiskGroup, "DLG_DISK_GROUP_PROPERTY_TB_DISK_GROUP_CONFIG"}
    	};
    	
    	GuiLanguageTools.installMultiLanguage(list);
    }
    
	public boolean initialize(Vector<RoseObject> serverlist, 
			Vector<RoseObject> canntModifyList, 
			Vector<StructDiskGroup> vecDiskGroup) {
		return pnlDiskGroup.initialize(serverlist, canntModifyList, vecDiskGroup);
	}

	public void setForArbitral(boolean b) {
		pnlDiskGroup.setForArbitral(b);
	}

	public boolean isDiskLost() {
		return pnlDiskGroup.isDiskLost();
	}

	public void setCheckTimeout(int timeout) {
		this.pnlDiskGroup.setCheckTimeout(timeout);
	}
	
	public void setAutoDiskNumber(boolean auto) {
		this.pnlDiskGroup.setAutoDiskNumber(auto);
	}
	
	public boolean isAutoDiskNumber() {
		return this.pnlDiskGroup.isAutoDiskNumber();
	}
	
	public void setStandbyMonitor(boolean b) {
		this.pnlDiskGroup.setStandbyMonitor(b);
	}
	
	public boolean isStandbyMonitor() {
		return this.pnlDiskGroup.isStancbyMonitor();
	}
	
	public int getCheckTimeout() {
		return this.pnlDiskGroup.getCheckTimeout();
	}
	
	public Vector<Integer> getSelectedServerPartionCountList() {
		return pnlDiskGroup.getSelectedServerPartionCountList();
	}

	public Vector<RoseObject> getSelectedDiskList() {
		return pnlDiskGroup.getSelectedDiskList();
	}

	public Vector<Byte> getSelectedDiskFixed() {
		return pnlDiskGroup.GetSelectedDiskFixedList();
	}
	
	public Vector<String> getSelectedDiskIdList() {
		return pnlDiskGroup.getSelectedDiskIdList();
	}

	/**
	 * Always passes true to the inner panel's check and returns its verdict unchanged.
	 */
	public boolean checkDataValidity() {
		return this.pnlDiskGroup.checkDataValidity(true);
	}

	public boolean adjustTestDiskState() {
		return pnlDiskGroup.adjustTestDiskState();
	}

	public Vector<RoseObject> getSelectedServerList() {
		return pnlDiskGroup.getSelectedServerList();
	}

	public Vector<Integer> getSelectedNodeIdList() {
		return pnlDiskGroup.getSelectedNodeIDList();
	}

	public byte getSupportHardLock(){
		return this.pnlDiskGroup.getSupportHardWareLock();
	}
	
	
	/**
	 * Turns both buttons and the whole inner panel on or off together, and greys the border title
	 * to match.
	 */
	public void setAllEnabled(boolean enable){
		this.btnAdd.setEnabled(enable);
		this.btnRemove.setEnabled(enable);
		pnlDiskGroup.setAllEnabled(enable);
		tbDiskGroup.setTitleColor(enable?
				RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR);
	}

	public void setEnabledForDiskLost(){
		pnlDiskGroup.setEnabledForDiskLost();
	}
	
	public void setTestDiskLockEnable(boolean b) {
		pnlDiskGroup.setTestDiskLockEnabled(b);
	}
	
	public void setTimeAndAutoEnable(boolean enable) {
		this.pnlDiskGroup.setTimeAndAutoEnable(enable);
	}
	
	/**
	 * The dialog starts from the inner panel's current server list. Because it receives this panel
	 * as its callback, any chosen servers arrive later in respondSelectServer.
	 */
	private void btnAdd_actionPerformed(ActionEvent event) {
		DlgServerList serverList = new DlgServerList(parent, this);
		serverList.initialize(pnlDiskGroup.getServerList());
		RoseTools.toCenter(serverList);
		serverList.setVisible(true);
	}

	private void btnRemove_actionPerformed(ActionEvent event) {
		pnlDiskGroup.removeTableSelectedItem();
	}
	
	/**
	 * Both buttons share this one listener, which picks the handler by comparing the event source
	 * to each button.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnAdd) {
				btnAdd_actionPerformed(event);
			} else if (object == btnRemove) {
				btnRemove_actionPerformed(event);
			}
		}
	}
	
	class SymListSelectionListener implements ListSelectionListener {
		/**
		 * @see javax.swing.event.ListSelectionListener
		 */
		public void valueChanged(ListSelectionEvent e) {
			// The source is cast to DefaultListSelectionModel, so the inner table must use that
			// model or a ClassCastException follows. With several rows selected, only the highest
			// index decides the button state.
			int index = ((DefaultListSelectionModel) e.getSource())
					.getMaxSelectionIndex();
			// An index of -1 means nothing is selected; Delete then keeps whatever enabled state
			// it already had.
			if (index != -1) {
				if (pnlDiskGroup.isRowCannotModified(index)) {
					btnRemove.setEnabled(false);
				} else {
					btnRemove.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Null or empty input returns at once and null entries are skipped. The row count is captured
	 * before any rows are added so that growth can be detected afterwards.
	 */
	public void respondSelectServer(Vector<RoseObject> veclist) {
		if (veclist == null || veclist.size() == 0)
			return;
		int rowCount = this.pnlDiskGroup.getDiskTableRowCount();
		RoseObject item = null;

		for (Iterator<RoseObject> it = veclist.iterator(); it.hasNext();) {
			item = it.next();
			if (item == null)
				continue;

			pnlDiskGroup.addTableItem(item, true, false);
		}
		// The refresh runs only when the table already had rows and then grew. It is passed the
		// index of the last row that existed before. For example, with 2 rows and 2 added,
		// rowCount is 2, the new count is 4, and refreshOtherRows(1) is called.
		if (rowCount > 0 && pnlDiskGroup.getDiskTableRowCount() > rowCount) {
			//if row added to table bottom, refresh other row,
			//e.g table has 2 row will be add 2 row 
			pnlDiskGroup.refreshOtherRows(rowCount - 1);
		}
	}//end of respondSelectServer
}
