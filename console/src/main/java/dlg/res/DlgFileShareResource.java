/*
 * Builds a modal three-tab dialog that creates or edits a file-share resource on one server.
 * Callers first call initializeAsync with the server and group, or initForModifyResourceAsync for
 * an edit, which also loads the existing resource through initializeResource. On OK, the share and
 * script tabs are validated, and all three tabs then write into one fresh StructResBase. An edit
 * takes its id and group from the original and closes without a server call if nothing changed.
 * Otherwise doResourceAsync sends the struct, logs the outcome and reports any failure.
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

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelFileShareResource;
import panel.PanelResourceParam;
import panel.PanelResourceScript;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;


public class DlgFileShareResource
	extends BaseDialog
	implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays 0 until initializeAsync runs; doResourceAsync refuses to send anything while it is 0.
	 */
	private int							mServerId		= 0;
	
	/**
	 * Used only when creating a resource; an edit keeps the group of the loaded resource.
	 */
	private short						mResGroupId		= 0;
	
	/**
	 * Only initializeResource sets this to true, so without that call OK always takes the create
	 * path.
	 */
	private boolean						isModify		= false;
	
	private JTabbedPane tpnlMain; 
	
	private PanelFileShareResource 		pnlFSResource;
	
	private PanelResourceParam 			pnlResParam;
	
	private PanelResourceScript			pnlResourceScript;
	
	/**
	 * The resource as loaded for editing; OK compares the edited copy against it to skip a call
	 * when nothing changed.
	 */
	private StructResBase 				mResource		= null;
	
	/**
	 * Rebuilt on every OK press from the current tab values, then read by doResourceAsync.
	 */
	private StructResBase				mModifyResource	= null;
	
	private void putComponents()
	{
		this.pnlFSResource = new PanelFileShareResource(this);
		this.pnlResParam = new PanelResourceParam();
		this.pnlResourceScript = new PanelResourceScript(this);
		
		JPanel pnlResource = new JPanel();
		pnlResource.setLayout(new GridBagLayout());
		
		// This tab's panel has weighty 1.0, so it fills the whole tab height, unlike the other two
		// tabs.
		pnlResource.add(this.pnlFSResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH
			, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlResParamPanel = new JPanel();
		pnlResParamPanel.setLayout(new GridBagLayout());
		pnlResParamPanel.add(this.pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH
			, new Insets(5, 5, 5, 5), 0, 0));
		
		// The empty filler in row 1 takes all spare height (weighty 1.0), which keeps the
		// parameter panel (weighty 0.0) pinned to the top.
		pnlResParamPanel.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL
			, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlScript = new JPanel();
		pnlScript.setLayout(new GridBagLayout());
		pnlScript.add(this.pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(5, 5, 5, 5), 0, 0));
		
		pnlScript.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
			new Insets(5, 5, 5, 5), 0, 0));
		
		// Tab order is 0 share, 1 param, 2 script; btnOkActionPerformend selects tabs by these
		// indices and installMultiLanguage names them in this order.
		this.tpnlMain = new JTabbedPane();
		this.tpnlMain.add(pnlResource, "FileShare Resource");
		this.tpnlMain.add(pnlResParamPanel, "Resource Param");
		this.tpnlMain.add(pnlScript, "Script");
		
		this.setBodyPanel(this.tpnlMain);

		this.showDescribePanel(false);
		this.showPanelLine(false);
		this.setResizable(false);
		this.setModal(true);
		this.setSize(513, 539);
		this.getRootPane().setDefaultButton(this.btnOk);			
	}
	
	public DlgFileShareResource(Window owner)
	{
		super(owner);
		
		// putComponents must run first because installMultiLanguage renames the tabs of tpnlMain.
		this.putComponents();
		this.installMultiLanguage();
	}
	
	public void initForModifyResourceAsync(Integer serverId
		, Integer resGroupId
		, StructResBaseInfoList resInfoList
		, StructResBase resource
		, Boolean enModify, Boolean enUpdate)
	{
		// Server and group are stored before the resource is loaded, so the loaded values
		// overwrite the tabs' defaults.
		this.initializeAsync(serverId, resGroupId, resInfoList);
		this.initializeResource(resource, enModify, enUpdate);
	}
	
	public void initializeAsync(Integer serverId
		, Integer resGroupId
		, StructResBaseInfoList resInfoList)
	{
		this.mServerId = serverId;
		// Narrows to short, so values above 32767 wrap, for example 40000 becomes -25536; both
		// arguments are unboxed and must not be null.
		this.mResGroupId = resGroupId.shortValue();
		
		this.pnlResParam.initResDefault(4);
		
		this.pnlFSResource.initialize(serverId, resInfoList);
		
		this.pnlResourceScript.initialize(serverId);
	}
	
	public void initializeResource(StructResBase resource
		, boolean enModify, boolean enUpdate)
	{
		this.isModify = true;
		this.mResource = resource;
		this.pnlFSResource.initResFromStruct(resource);
		this.pnlResParam.initResFromStruct(resource);
		this.pnlResourceScript.initResFromStruct(resource);
		
		// A true enModify changes nothing here and leaves the controls in their built, enabled
		// state.
		if (!enModify)
		{
			this.setAllEnable(enModify);
		}
		this.pnlFSResource.setUpdateACLVisiable(enUpdate);
	}
	
	public void setAllEnable(boolean enable)
	{
		this.pnlFSResource.setAllEnable(enable);
		this.pnlResParam.setAllEnable(enable);
		this.pnlResourceScript.setAllEnable(enable);
		this.btnOk.setEnabled(enable);
		// With OK disabled, Cancel becomes the default button so that Enter still closes the
		// dialog.
		if(!enable)
		{
			this.getRootPane().setDefaultButton(this.btnCancel);
		}
	}

	@Override
	public void installMultiLanguage() 
	{
		super.installMultiLanguage();
		Object[][] list =
		{
			{this, "DLG_FILE_SHARE_RESOURCE_TITLE"}
		};
		GuiLanguageTools.installMultiLanguage(list);
		// These keys must stay in the same order as the tabs added in putComponents.
		Object[] tpList = {"TABBED_PANE_RESOURCE_FILE_SHARE_RES", "TABBED_PANE_RESOURCE_PARAM"
			, "TABBED_PANE_RESOURCE_SCRIPT"};
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(this.tpnlMain, tpList);
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e) 
	{
		if (!this.pnlFSResource.validateResource(this.isModify))
		{
			this.tpnlMain.setSelectedIndex(0);
			return ;
		}
		if (!this.pnlResourceScript.validateScriptParam())
		{
			this.tpnlMain.setSelectedIndex(2);
			return ;
		}
		
		this.mModifyResource = new StructResBase();
		this.pnlResParam.saveResToStruct(this.mModifyResource);
		// A failed save leaves the dialog open on the current tab with no tab switch.
		if (!this.pnlFSResource.saveResToStruct(this.mModifyResource))
		{
			return ;
		}
		this.pnlResourceScript.saveResToStruct(this.mModifyResource);
		if (this.isModify)
		{
			this.mModifyResource.setResourceId(this.mResource.getResourceId());
			this.mModifyResource.setResGroupId(this.mResource.getResGroupId());
			// Id and group are copied before the compare so they do not count as a difference; an
			// unchanged edit just closes.
			if (this.mModifyResource.compare(this.mResource))
			{
				this.setVisible(false);
				this.dispose();
				return ;
			}
		}
		else
		{
			// An id of -1 marks a resource that does not exist yet; its group comes from
			// initializeAsync.
			this.mModifyResource.setResourceId(-1);
			this.mModifyResource.setResGroupId(this.mResGroupId);
		}
		// If doAsyncCommand returns false, doResourceAsync runs directly, and the dialog closes
		// only on success. The string names that method, so a rename must update it too.
		if (RoseOperate.doAsyncCommand(this, "doResourceAsync")
			|| this.doResourceAsync())
		{
			this.setVisible(false);
			this.dispose();
		}
	}

	public boolean doResourceAsync()
	{
		if (this.mServerId == 0)
		{
			return false;
		}
		String serverName = RoseSys.getServerName(this.mServerId);
		String resourceName = this.mModifyResource.getResourceName();
		
		MsgOut out = null;
		if (this.isModify)
		{
			// Edits send command 200777 and creates send 200776, each with the struct built by the
			// OK handler.
			out = RoseSys.execClientCmd(200777
					, this.mModifyResource, this.mServerId);
			// A failure is logged with the server's errno and shown to the user, and the false
			// result keeps the dialog open.
			if(!out.isSuccessful())
			{
				RoseSys.addErrorLog(true
					, LocalLogCode.LOCAL_LOG_MODIFY_FILE_SHARE_RESOURCE_FAILED
					, out.errno
					, serverName
					, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed.toString()
					, out.errno
					, GuiLanguage.msgbox_title_error.toString()
					, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			RoseSys.addInformationLog(true
				, LocalLogCode.LOCAL_LOG_MODIFY_FILE_SHARE_RESOURCE_SUCC
				, serverName
				, resourceName);
		}
		else
		{
			out = RoseSys.execClientCmd(200776
					, this.mModifyResource, this.mServerId);
			if(!out.isSuccessful())
			{
				RoseSys.addErrorLog(true
					, LocalLogCode.LOCAL_LOG_CREATE_FILE_SHARE_RESOURCE_FAILED
					, out.errno
					, serverName
					, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString()
					, GuiLanguage.msgbox_title_error.toString()
					, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			RoseSys.addInformationLog(true
				, LocalLogCode.LOCAL_LOG_CREATE_FILE_SHARE_RESOURCE_SUCC
				, serverName
				, resourceName);
		}
		return true;
	}

	public String getHelpPage(Object subObject)
	{		
		// Ignores subObject and always returns the same help page key.
		return GuiHelpOnline.getHelpPage("7.1.5");
	}
}
