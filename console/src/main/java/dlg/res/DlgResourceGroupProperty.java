/*
 * Modal dialog that shows and edits the properties of an existing resource group: its member
 * servers, automatic switch-back, the start-when-offline flag and a shutdown timeout. initialize
 * must run before the dialog is shown: it fetches the group from the server, fills the controls
 * and decides whether they may be edited. On OK the controls are copied into a new StructResGroup
 * that keeps the original owner, id and name. If compareAndFlag reports a match the dialog just
 * closes; otherwise doModifyResrouceGroupAsync sends the group to the server, logs the outcome and
 * reports failures.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.RTextField2;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelServerList;

import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

public class DlgResourceGroupProperty extends BaseDialog implements InterfaceHelpOnline{	
	private static final long serialVersionUID = 1L;
	
	private JLabel				lbResGroupName = new JLabel();
	private RTextField2 		tfResGroupName = new RTextField2();
	
	private PanelServerList		pnlServerList;
	
	private JCheckBox			cbSwitchBack = new JCheckBox();
	private JCheckBox			cbOfflineOnBoot = new JCheckBox();
	
	private JLabel				lbShutdownTimeout = new JLabel();
	private RTextField2			tfShutdownTimeout = new RTextField2();
	private JLabel				lbTimeoutUnit = new JLabel();
	
	/**
	 * Set by initialize; until then mResGroup is null and the ids are -1, so
	 * isHasMonitorInResGroup and the OK button depend on initialize having run.
	 */
	private StructResGroup		mResGroup = null;
	private int 				mServerId = -1;
	private int					mOwnerId = -1;

	public DlgResourceGroupProperty(Window owner) {
		super(owner);
		putComponents();		
		
		installMultiLanguage();
	}
	
	private void putComponents(){
		lbResGroupName.setText("Resource Group");		
		lbResGroupName.setLabelFor(tfResGroupName);
		lbResGroupName.setDisplayedMnemonic('N');
		
		tfResGroupName.setMinimumSize(new Dimension(6, 22));
		tfResGroupName.setPreferredSize(new Dimension(6, 22));
		tfResGroupName.setEnabled(false);
		
		cbSwitchBack.setText("Auto Switch Back");
		cbSwitchBack.setMnemonic('B');
		cbOfflineOnBoot.setText("Automatic start when cluster offline");
		cbOfflineOnBoot.setMnemonic('T');
		
		lbShutdownTimeout.setText("Shutdown timeout:");
		lbShutdownTimeout.setDisplayedMnemonic('S');		
		lbShutdownTimeout.setLabelFor(tfShutdownTimeout);
		// Accepts 0 to 86400; a value of 0 is displayed as the group's default timeout, set up in
		// initiComponents.
		tfShutdownTimeout.setInputRange(0, 86400, 0);
		tfShutdownTimeout.setMinimumSize(new Dimension(100, 22));	
		tfShutdownTimeout.setPreferredSize(new Dimension(120, 22));
		lbTimeoutUnit.setText("S");
		
		pnlServerList = new PanelServerList(this);
		
		JPanel pnlCheck = new JPanel();
		pnlCheck.setLayout(new GridBagLayout());		
		pnlCheck.add(cbSwitchBack, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnlCheck.add(cbOfflineOnBoot, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		JPanel pnlShutdownTimeout = new JPanel();
		pnlShutdownTimeout.setLayout(new GridBagLayout());
		pnlShutdownTimeout.add(lbShutdownTimeout, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		pnlShutdownTimeout.add(tfShutdownTimeout, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		pnlShutdownTimeout.add(lbTimeoutUnit, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		
		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(lbResGroupName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		pnlMain.add(tfResGroupName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlMain.add(pnlServerList, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 10));
		pnlMain.add(pnlCheck, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		pnlMain.add(pnlShutdownTimeout, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		
		setBodyPanel(pnlMain);
		showDescribePanel(false);
		showPanelLine(false);
		setResizable(false);
		setModal(true);
		setSize(495, 310);
		
		this.getRootPane().setDefaultButton(btnOk);
	}

	@Override
	public void installMultiLanguage() {	
		super.installMultiLanguage();
		
		Object list[][] = {
				{this, "DLG_RES_GROUP_PROPERTY_TITLE"},
				{lbResGroupName, "DLG_RES_GROUP_PROPERTY_LB_RES_GROUP_NAME"},
				{cbSwitchBack, "DLG_RES_GROUP_PROPERTY_CB_AUTO_SWITCH_BACK"},
				{cbOfflineOnBoot, "DLG_RES_GROUP_PROPERTY_CB_OFFLINE_ON_BOOT"},
				{lbShutdownTimeout, "DLG_RES_GROUP_PROPERTY_LB_SHUTDOWN_TIMEOUT"},
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Reports whether any node of the loaded group is logged on through a monitor; such a group is
	 * shown read-only.
	 */
	public boolean isHasMonitorInResGroup() {
		Vector<Integer> vecNodeId = mResGroup.getNodeIdList();
		if (RoseOperate.isHasServerLogonByMonitor(vecNodeId)) {
			return true;
		}
		
		return false;
	}
	
	public boolean initialize(StructResGroup defResGroup, Vector<Integer> vecHbtId, Integer serverId, Integer ownerId, Boolean canModify){
		
		StructResGroup resGroup = RoseOperate.getResGroupInfo(serverId, defResGroup.getResGroupId());
		
		// fall back to the given group in read-only mode when the server has no info for it
		if (resGroup == null) {
			resGroup = defResGroup;
			canModify = false;
		}
		
		// isHbtOk stays false when editing is not allowed, so controls are enabled only when
		// canModify holds and the heartbeat check over the group's nodes and vecHbtId passes.
		boolean isHbtOk = false;
		if (canModify) {
			Vector<Integer> vecNodeList = resGroup.getNodeIdList();
			isHbtOk = RoseOperate.isExistHbtOk(vecNodeList, vecHbtId);
		}
		
		
		mResGroup = resGroup;
		mServerId = serverId.intValue();
		mOwnerId = ownerId.intValue();
		
		pnlServerList.initialize(resGroup, mOwnerId);
		initiComponents();
		// A monitor logon locks the dialog regardless of canModify or the heartbeat result.
		if (isHasMonitorInResGroup()) {
			setAllEnable(false);
		} else {
			setAllEnable(canModify.booleanValue() && isHbtOk);
		}
		
		// Always returns true, including on the read-only fallback path.
		return true;
	}	
	
	private void initiComponents(){
		tfResGroupName.setText(mResGroup.getResGroupName());		
		cbSwitchBack.setSelected(mResGroup.isAutoSwitchBack());
		
		// The checkbox shows the inverse of isOfflineOnBoot and OK writes the inverse back, so an
		// untouched box keeps the stored value.
		cbOfflineOnBoot.setSelected(!mResGroup.isOfflineOnBoot());		
		tfShutdownTimeout.setText("" + mResGroup.getShutdownTimeout());
		String defStr = "" + mResGroup.getShutdownDefaultTimeout();
		// When the field holds 0 it displays the default instead, so a default of 30 reads
		// "30(Default)"; the special text keeps the field's normal foreground colour.
		tfShutdownTimeout.addShowSpecialString("0", defStr + "(Default)");
		tfShutdownTimeout.setSpecialForeground(tfShutdownTimeout.getForeground());
	}
	
	/**
	 * The group name field is not touched here and stays disabled as set in putComponents.
	 */
	private void setAllEnable(boolean enable){
		pnlServerList.setAllEnable(enable);
		btnOk.setEnabled(enable);
		
		cbSwitchBack.setEnabled(enable);
		cbOfflineOnBoot.setEnabled(enable);
		lbShutdownTimeout.setEnabled(enable);
		tfShutdownTimeout.setEnabled(enable);
		lbTimeoutUnit.setEnabled(enable);
	}
	
	@Override
	protected void btnOkActionPerformend(ActionEvent event) {		
		// An invalid server selection shows the missing-owner message and keeps the dialog open.
		if (pnlServerList.validateServer() == false){
			Dlg.showMessage(GuiLanguage.msgbox_res_group_owner_null.toString(), 
					GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		StructResGroup modResGroup = new StructResGroup();
		
		// Owner, id and name come from initialize and the loaded group, not from the controls, so
		// only membership, the two flags and the timeout can change.
		modResGroup.setOwnerNodeId(mOwnerId);
		modResGroup.setResGroupId(mResGroup.getResGroupId());
		modResGroup.setResGroupName(mResGroup.getResGroupName());
		modResGroup.setNodeIdVec(pnlServerList.getSelectServerNode());		
		modResGroup.setAutoSwitchBack(cbSwitchBack.isSelected());
		modResGroup.setOfflineOnBoot(!cbOfflineOnBoot.isSelected());
		modResGroup.setShutDownTimeout(Integer.valueOf(tfShutdownTimeout.getText()));
		
		// When compareAndFlag reports a match the dialog closes without any server command.
		if (modResGroup.compareAndFlag(mResGroup)){
			setVisible(false);
			dispose();
			return;
		}
		
		// The dialog closes when doAsyncCommand returns true, or when it returns false and the
		// direct call succeeds; otherwise it stays open after the error message.
		if (RoseOperate.doAsyncCommand(this, "doModifyResrouceGroupAsync", new Object[]{modResGroup}) ||
			doModifyResrouceGroupAsync(modResGroup)){
				setVisible(false);
				dispose();
		}		
	}
	
	/**
	 * Sends the group to the server in mServerId and returns whether it succeeded; both the error
	 * and success log entries use the name of the group as loaded, and a failure also shows a
	 * message with the server's error code.
	 */
	public boolean doModifyResrouceGroupAsync(StructResGroup modResGroup){
		String resGroupName = mResGroup.getResGroupName();
		String serverName = RoseSys.getServerName(mServerId);
		
		MsgOut out = RoseSys.execClientCmd(200774, modResGroup, mServerId);		
		if (!out.isSuccessful()){
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_RESOURCE_GROUP_FAILED, 
					out.errno, serverName, resGroupName);
			
			Dlg.showMessage(GuiLanguage.msgbox_modify_resource_group_failed.toString(), out.errno, 
					GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
			
			return false;
		}else{
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_RESOURCE_GROUP_SUCC, 
					serverName, resGroupName);
		}
		
		return true;
	}

	/**
	 * Returns the page that GuiHelpOnline resolves for this dialog's help key.
	 */
	public String getHelpPage(Object source) {
		return GuiHelpOnline.getHelpPage("7.3");
	}

}
