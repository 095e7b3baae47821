/*
 * Creates or edits a plug resource inside a resource group, using one tab for the resource
 * settings and one for its script. Call initialize first to set the server and group. For an edit,
 * initializeResource then loads the existing resource, switches to modify mode and may lock the
 * dialog. On OK, each tab validates and writes into a new StructResBase. doResourceAsync then
 * sends a create or modify command to the server, asynchronously when possible and otherwise on
 * the calling thread.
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

import panel.PanelPlugResource;
import panel.PanelResourceScript;

import struct.res.StructResBase;
import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import view.viewdata.ViewResourceGroupData;

public class DlgPlugResource extends BaseDialog implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private JTabbedPane	tpnlMain;
	private PanelPlugResource pnlPlugResource;
	private PanelResourceScript pnlResourceScript;
	/**
	 * Stays 0 until initialize runs, and doResourceAsync refuses to act while it is 0.
	 */
	private int mServerId = 0;
	private short mResGroupId = 0;
	/**
	 * Set only by initializeResource; it chooses between the modify and create paths on OK.
	 */
	private boolean isModify = false;
	private StructResBase mResource = null;
	/**
	 * Built on each OK and read by doResourceAsync, which has no parameters of its own.
	 */
	private StructResBase mModifyResource = null;
	
	public DlgPlugResource(Window parent){
		super(parent);
		putComponents();
		installMultiLanguage();
	}
	
	private void putComponents(){
		pnlPlugResource = new PanelPlugResource(this);
		pnlResourceScript = new PanelResourceScript(this);
		
		JPanel pnlResource = new JPanel( );
		pnlResource.setLayout( new GridBagLayout( ) );
		pnlResource.add( pnlPlugResource,
				new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) );		
		
		JPanel pnlScript = new	JPanel();
		pnlScript.setLayout( new GridBagLayout( ) );
		pnlScript.add(pnlResourceScript,
				new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		pnlScript.add( new JPanel( ),
				new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
				
		tpnlMain = new JTabbedPane( );
		tpnlMain.add(pnlResource, "Plug Resource");
		tpnlMain.add( pnlScript, "Script" );
		
		setBodyPanel( tpnlMain );
		
		showDescribePanel( false );
		showPanelLine( false );
		
		setResizable( false );
		setModal(true);
		setSize(513, 550);
		getRootPane().setDefaultButton(btnOk);
	}
	
	@Override
	public void installMultiLanguage( ) {
		super.installMultiLanguage();
		Object[][] list = new Object[][]
		{
		     new Object[] {this, "DLG_PLUG_RESOURCE_TITLE"}		  	     
		};   
		GuiLanguageTools.installMultiLanguage(list);
		
		Object[] tpList = new Object[]
		{
			 "TABBED_PANE_RESOURCE_PLUG_RES",		     
			 "TABBED_PANE_RESOURCE_SCRIPT"  
		};
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage( tpnlMain, tpList );
	}
	
	public void initialize(int serverId, ViewResourceGroupData resGroupState){
		mServerId = serverId;
		// The group ID is narrowed to a short and used for new resources and the monitor check.
		mResGroupId = (short)resGroupState.getResGroupId();
		pnlPlugResource.initialize(serverId,resGroupState);
		pnlResourceScript.initialize(serverId);
	}
	
	/**
	 * Uses the server and group saved by initialize, so it must not be called before initialize.
	 */
	public boolean isHasMonitorInResGroup(){
		StructResGroup group = RoseOperate.getResGroupInfo( mServerId, mResGroupId );
		Vector<Integer> vecNodeId = group.getNodeIdList();
		if(RoseOperate.isHasServerLogonByMonitor( vecNodeId )){
			return true;
		}
		return false;
	}
	
	public void initializeResource(StructResBase resource, boolean enModify){
		isModify = true;
		mResource = resource;
		
		pnlPlugResource.initResFromStruct(resource);
		pnlResourceScript.initResFromStruct(resource);
		
		// A monitor logon anywhere in the group locks the dialog even when enModify is true.
		// Otherwise the dialog is disabled only when enModify is false.
		if(isHasMonitorInResGroup()){
			setAllEnable(false);
		}
		else if(!enModify){
			setAllEnable(enModify);	
		}
	}
	
	private void setAllEnable(boolean enable){		
		pnlPlugResource.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);
		btnOk.setEnabled(enable);
		
		// With OK disabled, Enter is moved to Cancel so the default button stays usable.
		if(!enable){
			getRootPane().setDefaultButton(btnCancel);
		}
	}
	
	@Override
	protected void btnOkActionPerformend(ActionEvent event) {
		// Each failing check switches to the tab holding the bad field and leaves the dialog open.
		if(!pnlPlugResource.validateResource(isModify)){
			tpnlMain.setSelectedIndex(0);
			return;
		}
		
		if(!pnlResourceScript.validateScriptParam()){
			tpnlMain.setSelectedIndex(1);
			return;
		}
		
		mModifyResource = new StructResBase();
		pnlPlugResource.saveResToStruct(mModifyResource);
		pnlResourceScript.saveResToStruct(mModifyResource);
		
		if(isModify){
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupId(mResource.getResGroupId());
			// An edit that matches the original closes the dialog without sending any command.
			if(mModifyResource.compare(mResource)){
				setVisible(false);
				dispose();	
				return;
			}
		}				
		else{
			// A new resource gets ID -1 and the group saved by initialize.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupId(mResGroupId);
		}
		
		// If the async call returns false, the command runs directly here, and the dialog stays
		// open on failure.
		if(RoseOperate.doAsyncCommand(this, "doResourceAsync")){
			setVisible(false);
			dispose();		
		}					
		else if(doResourceAsync()){
			setVisible(false);
			dispose();		
		}
	}

	/**
	 * Sends a modify or create command depending on isModify. A failure is logged and shown to the
	 * user, and returns false; a success is logged and returns true.
	 */
	public boolean doResourceAsync(){
		if(mServerId == 0){
			return false;
		}
		
		String serverName = RoseSys.getServerName(mServerId);
		String resourceName = mModifyResource.getResourceName();
		
		MsgOut out = null;
		
		if(isModify){
			out = RoseSys.execClientCmd(200777, mModifyResource, mServerId);
			if(!out.isSuccessful()){
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_PLUG_RESOURCE_FAILED, out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_PLUG_RESOURCE_SUCC, serverName, resourceName);
		}
		else{	
			out = RoseSys.execClientCmd(200776, mModifyResource, mServerId);
			if(!out.isSuccessful()){
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_PLUG_RESOURCE_FAILED, out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_PLUG_RESOURCE_SUCC, serverName, resourceName);
		}	
		
		return true;
	}
	
	@Override
	public String getHelpPage(Object source) {
		return GuiHelpOnline.getHelpPage("7.1.8");
	}
}
