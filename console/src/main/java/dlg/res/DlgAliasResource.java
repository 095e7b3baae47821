/*
 * Modal two-tab dialog that creates an alias resource in a resource group on one server, or
 * modifies an existing one. initialize sets the server and group and prepares both panels. Calling
 * initializeResource afterwards switches to modify mode, fills the panels and may lock them. On OK
 * each tab is validated in turn, the panels write into a new StructResBase, and doResourceAsync
 * sends a create or modify command, after which the dialog closes.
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
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelAliasResource;
import panel.PanelResourceScript;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

public class DlgAliasResource extends BaseDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private JTabbedPane 	tpnlMain;
	
	private PanelAliasResource 		pnlAliasResource;
	private PanelResourceScript 	pnlResourceScript;
	
	/**
	 * Stays 0 until initialize is called; while it is 0, doResourceAsync sends nothing.
	 */
	private int					 	mServerId = 0;		 // server id
	private short 					mResGroupId = 0;	// res group id
	/**
	 * Set only by initializeResource; without that call, OK creates a new resource.
	 */
	private boolean 				isModify = false;
	/**
	 * mResource is the resource as loaded for modify; mModifyResource is rebuilt from the panels
	 * on each OK and is the one sent to the server.
	 */
	private StructResBase 			mResource = null;
	private StructResBase 			mModifyResource = null;
	
	public DlgAliasResource(Window parent) 
	{
		super(parent);

		this.putComponents();
		this.installMultiLanguage();
	}

	private void putComponents() 
	{
		this.pnlAliasResource = new PanelAliasResource();
		this.pnlResourceScript = new PanelResourceScript(this);
		
		JPanel pnlIP = new JPanel();
		pnlIP.setLayout(new GridBagLayout());
		pnlIP.add(this.pnlAliasResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlIP.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlParam = new JPanel();
		pnlParam.setLayout(new GridBagLayout());
		pnlParam.add(this.pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		this.tpnlMain = new JTabbedPane();
		// installMultiLanguage replaces these titles by position from its key list, so the tab
		// order here must match that list; OK also selects tabs by index 0 and 1.
		this.tpnlMain.add(pnlIP,"Alias Resource");
		this.tpnlMain.add(pnlParam,"Script");
		
		this.setResizable(false);
		this.setModal(true);
		this.setSize(513,539);
		this.showDescribePanel(false);
		this.showPanelLine(false);
		this.setBodyPanel(this.tpnlMain);
		super.getRootPane().setDefaultButton(super.btnOk);
	}
	
	@Override
	public void installMultiLanguage()
	{
		super.installMultiLanguage();
		
		final Object[][] list = {
				{ this, "DLG_ALIAS_RESOURCE_TITLE" },
		};		
		GuiLanguageTools.installMultiLanguage(list);
		
		// tab titles
		final Object[] tpList = {
			 "TABBED_PANE_RESOURCE_ALIAS_RES",
			 "TABBED_PANE_RESOURCE_SCRIPT",
		};
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(this.tpnlMain,tpList);
	}

	public void initialize(int serverId, int resGroupId, StructResBaseInfoList resInfoList)
	{
		this.mServerId = serverId;
		// The group id is narrowed to short; it is used for the monitor lookup and as the group of
		// a new resource.
		this.mResGroupId = (short)resGroupId;
		
		this.pnlAliasResource.initialize(serverId, resInfoList);
		this.pnlResourceScript.initialize(serverId);
	}

	// 资源组中是否有服务带有监控
	public boolean isHasMonitorInResGroup()
	{
		// Reads the group afresh on each call and returns what
		// RoseOperate.isHasServerLogonByMonitor reports for the group's node ids.
		StructResGroup group = RoseOperate.getResGroupInfo(this.mServerId, this.mResGroupId);
		
		// 资源组中是否有服务带有监控
		Vector<Integer> vecNodeId = group.getNodeIdList();
		if (RoseOperate.isHasServerLogonByMonitor(vecNodeId)) 
		{
			return true;
		}
		
		return false;
	}

	public void initializeResource(StructResBase resource, boolean enModify)
	{
		// Modify mode is set whatever enModify is.
		this.isModify = true; // 修改模式
		this.mResource = resource;
		
		this.pnlAliasResource.initResFromStruct(resource);
		this.pnlResourceScript.initResFromStruct(resource);
		
		// 资源组中有服务带有监控,不允许修改
		boolean isExistMonitor = this.isHasMonitorInResGroup(); 

		// A group with a monitored server locks the dialog even when enModify is true. Otherwise
		// it is locked only when enModify is false, and an editable dialog is left as built.
		if (isExistMonitor)
		{
			this.setAllEnable(false);
		}
		else if(!enModify) 
		{
			this.setAllEnable(enModify);
		}
	}
	
	/**
	 * Only ever called with false in this class. Disabling moves the default button to Cancel so
	 * Enter closes without saving, and nothing moves it back to OK.
	 */
	private void setAllEnable(boolean enable)
	{
		this.pnlAliasResource.setAllEnable(enable);
		this.pnlResourceScript.setAllEnable(enable);
		this.btnOk.setEnabled(enable);
		
		if (!enable)
		{
			this.getRootPane().setDefaultButton(this.btnCancel);
		}
	}

	@Override
	protected void 	btnOkActionPerformend(ActionEvent event)
	{
		if (!this.pnlAliasResource.validateResource(this.isModify)) 
		{
			// Each failing check shows the tab holding the bad input and keeps the dialog open:
			// index 0 for the alias fields, 1 for the script.
			this.tpnlMain.setSelectedIndex(0);
			return;
		}
		
		// 校验脚本和参数输入
		if (!this.pnlResourceScript.validateScriptParam())
		{
			this.tpnlMain.setSelectedIndex(1);
			return;
		}		
		
		this.mModifyResource = new StructResBase();
		this.pnlAliasResource.saveResToStruct(this.mModifyResource);
		this.pnlResourceScript.saveResToStruct(this.mModifyResource);
		this.mModifyResource.setRestartRelated(true); // 重启相关标志设为true
		
		// In modify mode the new struct takes the original ids. If compare reports it equal to the
		// loaded resource, the dialog closes without sending a command.
		if (this.isModify) {
			this.mModifyResource.setResourceId(this.mResource.getResourceId());
			this.mModifyResource.setResGroupId(this.mResource.getResGroupId());
			if (this.mModifyResource.compare(this.mResource)) { // 前后无修改
				super.setVisible(false);
				super.dispose();
				return;
			}
		} else {
			// A new resource is sent with id -1 and the dialog's group id.
			this.mModifyResource.setResourceId(-1);
			this.mModifyResource.setResGroupId(this.mResGroupId);
		}
		
		// The dialog closes when RoseOperate.doAsyncCommand, given this dialog and the method
		// name, returns true. If it returns false, doResourceAsync is called directly and its
		// result decides.
		if (RoseOperate.doAsyncCommand(this,"doResourceAsync") || this.doResourceAsync())
		{
			super.setVisible(false);
			super.dispose();
		}
	}
	
	// 同步执行
	public boolean doResourceAsync()
	{
		// Returns false when no server was set, which keeps the dialog open.
		if (this.mServerId == 0) return false;
		
		String serverName = RoseSys.getServerName(this.mServerId);
		String resourceName = this.mModifyResource.getResourceName();
		
		MsgOut out = null;
		
		// Modify sends command 200777 and create sends 200776, each carrying mModifyResource. On
		// failure the error is logged with the server and resource names, an error box is shown,
		// and false keeps the dialog open; on success an information log is written.
		if (this.isModify) {
			out = RoseSys.execClientCmd(200777, this.mModifyResource, this.mServerId);
			if (!out.isSuccessful()) 
			{
				RoseSys.addErrorLog(true,LocalLogCode.LOCAL_LOG_MODIFY_ALIAS_RESOURCE_FAILED,out.errno,serverName,resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed.toString() ,
						out.errno,
						GuiLanguage.msgbox_title_error.toString(),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			RoseSys.addInformationLog(true,LocalLogCode.LOCAL_LOG_MODIFY_ALIAS_RESOURCE_SUCC,serverName,resourceName);
			
		} else {
			out = RoseSys.execClientCmd(200776, this.mModifyResource, this.mServerId);
			
			if (!out.isSuccessful()) 
			{
				RoseSys.addErrorLog(true,LocalLogCode.LOCAL_LOG_CREATE_ALIAS_RESOURCE_FAILED,out.errno,serverName,resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
						GuiLanguage.msgbox_title_error.toString(),JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			RoseSys.addInformationLog(true,LocalLogCode.LOCAL_LOG_CREATE_ALIAS_RESOURCE_SUCC,serverName,resourceName);
		}
		
		return true;
	}
	
	// help
	public String getHelpPage(Object source) 
	{
		return GuiHelpOnline.getHelpPage("7.1.2");
	}
}
