/*
 * Modal dialog that creates or edits a process resource on one server, gathering its settings from
 * tab panels for process, parameters, an optional CPU/memory monitor and script. Callers run
 * initialize first, then initializeResource when editing an existing resource; that second call
 * switches the dialog into modify mode and may lock every control. On OK the panels are validated
 * in tab order and written into one fresh StructResBase. Unless an edit changed nothing, that
 * struct is then sent to the server by doResourceAsync. Whether the CPU/memory tab and its panel
 * calls take part is decided at each step by RoseProduct.isSupportResourceCPUMem.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelMonCPUMemory;
import panel.PanelProcessResource;
import panel.PanelResourceParam;
import panel.PanelResourceScript;

import socket.SocketSerializable;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;
import struct.res.StructResID;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

public class DlgProcessResource extends BaseDialog implements InterfaceHelpOnline{	
	private static final long serialVersionUID = 1L;
	
	private JTabbedPane						tpnlMain;
	private PanelProcessResource 			pnlProcessResource;
	private PanelResourceParam				pnlResParam;
	private PanelMonCPUMemory				pnlMonCPUMemory;
	
	private PanelResourceScript				pnlResourceScript;
	
	/**
	 * mServerId stays 0 until initialize runs, and doResourceAsync refuses to send anything while
	 * it is 0.
	 */
	private int 							mServerId = 0;
	private short 							mResGroupId = 0;
	/**
	 * Set only by initializeResource; false makes OK create a new resource, true makes it modify
	 * mResource.
	 */
	private boolean		 					isModify = false;
	
	private StructResBase					mResource = null;
	/**
	 * Rebuilt from the panels on each OK press that passes validation, then sent to the server.
	 */
	private StructResBase					mModifyResource = null;

	public DlgProcessResource(Window owner) {
		super(owner);
		putComponents();		
		
		installMultiLanguage();
	}
	
	private void putComponents(){
		pnlProcessResource = new PanelProcessResource(this);
		pnlResParam = new PanelResourceParam(true);
		pnlResourceScript = new PanelResourceScript(this);
		pnlMonCPUMemory = new PanelMonCPUMemory(this);
		
		JPanel pnlResource = new JPanel();
		pnlResource.setLayout(new GridBagLayout());
		pnlResource.add(pnlProcessResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlResourceParam = new JPanel();
		pnlResourceParam.setLayout(new GridBagLayout());
		pnlResourceParam.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlMonitor = new JPanel();
		pnlMonitor.setLayout(new GridBagLayout());
		pnlMonitor.add(pnlMonCPUMemory, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlMonitor.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlScript = new JPanel();
		pnlScript.setLayout(new GridBagLayout());
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
		
		
		tpnlMain = new JTabbedPane();
		tpnlMain.add(pnlResource, "FileShare Resource");
		tpnlMain.add(pnlResourceParam, "Resource parameter");
		// The monitor tab is inserted third only when supported, so the script tab sits at index 3
		// with it and at index 2 without it; btnOkActionPerformend and installMultiLanguage rely
		// on this order.
		if (RoseProduct.isSupportResourceCPUMem()) {
			tpnlMain.add(pnlMonitor, "CPU Memory Monitor");
		}
		tpnlMain.add(pnlScript, "Script");		
		
		
		
		setBodyPanel(tpnlMain);
		showDescribePanel(false);
		showPanelLine(false);
		setResizable(false);
		setModal(true);
		setSize(563, 553);
		
		this.getRootPane().setDefaultButton(btnOk);
		
		// Stops the monitor panel when the window is closed from its frame, a path that does not
		// go through the OK button.
		if (RoseProduct.isSupportResourceCPUMem()) {
			this.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					pnlMonCPUMemory.destroy();
					
					super.windowClosing(e);
				}
			});
		}
	}

	@Override
	public void installMultiLanguage() {	
		super.installMultiLanguage();
		
		Object list[][] = {
				{this, "DLG_PROCESS_RESOURCE_TITLE"}											
		};			
		GuiLanguageTools.installMultiLanguage(list);
		
		// Titles are matched to tabs by position, so this list must mirror the tabs added in
		// putComponents under the same product check.
		Object tpList[];		
		if (RoseProduct.isSupportResourceCPUMem()) {
			tpList = new Object[] {
					"TABBED_PANE_RESOURCE_PROCESS_RES",
					"TABBED_PANE_RESOURCE_PARAM",
					"TABBED_PANE_RESOURCE_CPU_MEM_MON",
					"TABBED_PANE_RESOURCE_SCRIPT"
			};
		} else {
			tpList = new Object[] {
					"TABBED_PANE_RESOURCE_PROCESS_RES",
					"TABBED_PANE_RESOURCE_PARAM",
					"TABBED_PANE_RESOURCE_SCRIPT"
			};
		}
		
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}
	

	public void initialize(int serverId, int resGroupId, StructResBaseInfoList resInfoList, boolean isModify){
		mServerId = serverId;
		// The group id is narrowed to short, so an argument above 32767 wraps; for example 70000
		// becomes 4464.
		mResGroupId = (short) resGroupId;
		
		pnlResParam.initResDefault(6);
		pnlProcessResource.initialize(serverId, resInfoList);
		if (RoseProduct.isSupportResourceCPUMem()) {
			// The isModify argument reaches only the monitor panel; the field of the same name is
			// set by initializeResource instead.
			pnlMonCPUMemory.initialize(serverId, resGroupId, isModify, 6);
		}
		pnlResourceScript.initialize(serverId);
	}
	
	/**
	 * Looks the group up with the ids stored by initialize and reports whether any of its nodes is
	 * logged on through a monitor, which makes the dialog read-only.
	 */
	public boolean isHasMonitorInResGroup() {
		StructResGroup group = RoseOperate.getResGroupInfo(mServerId, mResGroupId);
		Vector<Integer> vecNodeId = group.getNodeIdList();
		if (RoseOperate.isHasServerLogonByMonitor(vecNodeId)) {
			return true;
		}
		
		return false;
	}
	
	public void initializeResource(StructResBase resource, boolean enModify){
		// Modify mode is entered even when enModify is false, so OK will still compare against and
		// update mResource.
		isModify = true;
		mResource = resource;
		
		pnlProcessResource.initResFromStruct(resource);
		pnlResParam.initResFromStruct(resource);
		if (RoseProduct.isSupportResourceCPUMem()) {
			pnlMonCPUMemory.initializeFromStruct(resource);
		}
		
		pnlResourceScript.initResFromStruct(resource);	
		
		// A monitor logon locks everything; otherwise controls are disabled only for enModify
		// false and are left as built when it is true.
		if (isHasMonitorInResGroup()) {
			setAllEnable(false);
		} else {
			if (enModify == false) {
				setAllEnable(enModify);
			}	
			
		}
	}
	
	public void setAllEnable(boolean enable){
		pnlProcessResource.setAllEnable(enable);
		pnlResParam.setAllEnable(enable);		
		pnlResourceScript.setAllEnable(enable);		
		if (RoseProduct.isSupportResourceCPUMem()) {
			pnlMonCPUMemory.setAllEnabled(enable);
		}
		
		btnOk.setEnabled(enable);
		
		// Cancel becomes the default button so that Enter does not target the disabled OK button.
		if (!enable) {
			this.getRootPane().setDefaultButton(btnCancel);
		}
	}
	
	@Override
	protected void btnOkActionPerformend(ActionEvent event) {
		// Each failing check brings its tab to the front and stops; for example, a bad script
		// parameter shows tab 3 when the monitor tab exists and tab 2 when it does not.
		if (pnlProcessResource.validateResource(isModify) == false){
			tpnlMain.setSelectedIndex(0);
			return;
		}
		
		if (RoseProduct.isSupportResourceCPUMem() && pnlMonCPUMemory.validateResource() == false) {
			tpnlMain.setSelectedIndex(2);
			return;
		}
		
		if (pnlResourceScript.validateScriptParam() == false) {
			tpnlMain.setSelectedIndex(RoseProduct.isSupportResourceCPUMem() ? 3 : 2);
			return;
		}
		
		mModifyResource = new StructResBase();
		pnlProcessResource.saveResToStruct(mModifyResource);
		pnlResParam.saveResToStruct(mModifyResource);
		pnlResourceScript.saveResToStruct(mModifyResource);
		if (RoseProduct.isSupportResourceCPUMem()) {
			pnlMonCPUMemory.saveResToStruct(mModifyResource);
		}
		
		// An edit keeps the original resource and group ids; if compare then reports a match, only
		// the monitor data is committed and the dialog closes without a server command.
		if (isModify){
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupId(mResource.getResGroupId());
			
			if (mModifyResource.compare(mResource)){				
				if (RoseProduct.isSupportResourceCPUMem()) {
					pnlMonCPUMemory.commitMonitorData();
				}
				
				setVisible(false);
				dispose();				
				return;
			}			
		}else{
			// A new resource is sent with id -1 and the group id given to initialize.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupId(mResGroupId);
		}
		
		// The dialog closes here only when doAsyncCommand returns false and the direct call to
		// doResourceAsync then returns true.
		if (!RoseOperate.doAsyncCommand(this, this, "doResourceAsync", null) &&
			doResourceAsync()){
			
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Returns true only when the server accepted the command and, for a new resource with monitor
	 * support, the monitor data was also committed; each failure is logged and shown before false
	 * is returned.
	 */
	public boolean doResourceAsync(){
		if (mServerId == 0){
			return false;
		}
		
		String serverName = RoseSys.getServerName(mServerId);
		String resourceName = mModifyResource.getResourceName();
		
		MsgOut out = null;
		if (isModify){
			out = RoseSys.execClientCmd(200777, mModifyResource, mServerId);
			if (out.isSuccessful()){
				if (RoseProduct.isSupportResourceCPUMem()) {
					pnlMonCPUMemory.commitMonitorData();
				}
				
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_PROCESS_RESOURCE_SUCC, serverName, resourceName);
				
				return true;
			}else{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_PROCESS_RESOURCE_FAILED, out.errno, serverName, resourceName);
				
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed.toString(), out.errno, 
						GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);			
			}			
		}else{
			out = RoseSys.execClientCmd(200776, mModifyResource, mServerId);
			
			boolean isCreateSuccess = out.isSuccessful();
			// The reply object is taken before success is checked so that it is at hand for the
			// rollback below.
			StructResID resID = (StructResID)out.getObject();
			
			if (isCreateSuccess){
				// Without monitor support isSuccess stays true, so a successful creation alone
				// counts as success.
				boolean isSuccess = true;
				if (RoseProduct.isSupportResourceCPUMem()) {
					// The monitor panel is told the resource name, group and server to commit for
					// before committing.
					pnlMonCPUMemory.setResName(mModifyResource.getResourceName());
					pnlMonCPUMemory.setResGroupId(mResGroupId);
					pnlMonCPUMemory.setServerId(mServerId);
					isSuccess = pnlMonCPUMemory.commitMonitorData();
				}
				
				if (isSuccess) {
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_PROCESS_RESOURCE_SUCC, serverName, resourceName);
					
					return true;
				}
			}
			
			// Reached when creation failed or when the monitor commit failed; in the second case
			// the error code shown is the one from the creation reply.
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_PROCESS_RESOURCE_FAILED, out.errno, serverName, resourceName);
			Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(), out.errno, 
					GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);	
			// roll back the resource created on the server when the follow-up step failed
			if (isCreateSuccess){
				sendRollbackCommand(1249354, resID);
			}
		}
		
		return false;
	}

	public String getHelpPage(Object source) {
		return GuiHelpOnline.getHelpPage("7.1.7");
	}
	
	@Override
	public void dispose() {
		// Stops the monitor panel on every dispose, including the closes triggered from
		// btnOkActionPerformend.
		if (RoseProduct.isSupportResourceCPUMem()) {
			pnlMonCPUMemory.destroy();
		}
		
		super.dispose();
	}
	
	/**
	 * A null struct counts as success without sending anything; otherwise the result is whether
	 * the server reported success for the command.
	 */
	private boolean sendRollbackCommand(int command, SocketSerializable struct){
		if (struct == null){
			return true;
		}
		
		MsgOut out = RoseSys.execClientCmd(command, struct, mServerId);
		if (out.isSuccessful() == false){
			return false;
		}
		
		return true;		
	}

}
