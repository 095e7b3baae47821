/*
 * Builds a modal two-tab dialog that creates or edits an IP resource on one server. Callers call
 * initialize first and then, for an edit, initializeResource, which locks all controls when the IP
 * tab cannot load or a node of the resource group is logged on through a monitor. On OK, both tabs
 * are validated and written into a fresh StructResBase. An edit takes its id and group from the
 * original, is rejected when the IP family is 2 and a dependent resource has type 3, and closes
 * with no server call if nothing changed. doResourceAsync then sends the struct and logs and
 * reports the result.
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

import panel.PanelIPResource;
import panel.PanelResourceScript;

import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResGroup;
import struct.res.StructResIpData;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

public class DlgIPResource
	extends BaseDialog
	implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until initialize runs; doResourceAsync returns false while it is 0.
	 */
	private int							mServerId		= 0;
	
	private short						mResGroupId		= 0;
	
	/**
	 * Only initializeResource sets this, so OK treats the resource as new unless it was called.
	 */
	private boolean						isModify		= false;
	
	private JTabbedPane 				tpnlMain; 
	
	private PanelIPResource 			pnlIPResource;
	
	private PanelResourceScript         pnlResourceScript;
	
	/**
	 * The loaded resource; its id and group are copied into each edited struct, and the change
	 * check compares against it.
	 */
	private StructResBase 				mIPResource		= null;
	
	/**
	 * Rebuilt on every OK press and read afterwards by isIP6AndHasAliasRes and doResourceAsync.
	 */
	private StructResBase				mModifyIPResource	= null;
	
	private void putComponents()
	{
		
		this.pnlIPResource = new PanelIPResource(this);
		
		this.pnlResourceScript = new PanelResourceScript(this);
		

		
		JPanel pnlIP = new JPanel();
		pnlIP.setLayout(new GridBagLayout());
		pnlIP.add(this.pnlIPResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH
			, new Insets(5, 5, 5, 5), 0, 0));
		// The filler in row 1 has weighty 1.0 and absorbs the spare height, so the IP panel
		// (weighty 0.0) stays at the top.
		pnlIP.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL
			, new Insets(5, 5, 5, 5), 0, 0));
		
		JPanel pnlParam= new JPanel();
		pnlParam.setLayout(new GridBagLayout());
		pnlParam.add(this.pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(5, 5, 5, 5), 0, 0));
		
		pnlParam.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
			new Insets(5, 5, 5, 5), 0, 0));
		
		
		// Index 0 is the IP tab and 1 the script tab; OK validation selects by these indices.
		this.tpnlMain = new JTabbedPane();
		this.tpnlMain.add(pnlIP, "IP Resource");
		this.tpnlMain.add(pnlParam, "Script Param");
		

		this.setBodyPanel(this.tpnlMain);

		this.showDescribePanel(false);
		this.showPanelLine(false);
		this.setResizable(false);
		this.setModal(true);
		this.setSize(513, 539);
		this.getRootPane().setDefaultButton(this.btnOk);			
	}
	
	public DlgIPResource(Window owner)
	{
		super(owner);
		
		this.putComponents();
		this.installMultiLanguage();
	}
	
	public void initialize(int serverId, int resGroupId)
	{
		this.mServerId = serverId;
		// Narrowing cast: a group id of 40000 would be stored as -25536.
		this.mResGroupId = (short) resGroupId;
		
		this.pnlIPResource.initialize(serverId);
		
		
		this.pnlResourceScript.initialize(serverId);
		
		
	}
	
	
	/**
	 * Looks up the resource group and returns true when RoseOperate reports a monitor logon for
	 * any of its node ids; mServerId and mResGroupId must already be set by initialize.
	 */
	public boolean isHasMonitorInResGroup()
	{
		StructResGroup group = RoseOperate.getResGroupInfo(this.mServerId, this.mResGroupId);
		java.util.Vector<Integer> vecNodeId = group.getNodeIdList();
		if(RoseOperate.isHasServerLogonByMonitor(vecNodeId))
		{
			return true;
		}
		return false;
	}
	
	public void initializeResource(StructResBase resource, boolean enModify)
	{
		this.isModify = true;
		this.mIPResource = resource;
		
		boolean initSuccess = this.pnlIPResource.initResFromStruct(resource);
		this.pnlResourceScript.initResFromStruct(resource);
		
		boolean isMonitor = isHasMonitorInResGroup();
		// A failed load or a monitor logon disables everything whatever enModify is; otherwise the
		// controls are disabled only when enModify is false.
		if(initSuccess &&  !isMonitor)
		{
			if (!enModify)
			{
				this.setAllEnable(enModify);
			}
		}
		else
		{
			this.setAllEnable(false);
		}
	}
	
	private void setAllEnable(boolean enable)
	{
		this.pnlIPResource.setAllEnable(enable);
		this.pnlResourceScript.setAllEnable(enable);
		this.btnOk.setEnabled(enable);
		if(!enable)
		{
			// Makes Enter close the dialog once OK can no longer be pressed.
			this.getRootPane().setDefaultButton(this.btnCancel);
		}
	}
	
	// IPv6 family (2) with a dependent alias resource (type 3)
	private boolean isIP6AndHasAliasRes()
	{
		// The dependents are looked up by the edited resource's id, so the OK handler must copy
		// the original id in before calling this.
		Vector<StructResBaseInfo> vecDependRes = RoseOperate.getDepentResourceList(this.mServerId
			, this.mModifyIPResource.getResourceId());		
		StructResIpData  ipData = (StructResIpData) this.mModifyIPResource.getPrivateData();
		if(ipData.getIPFamify() != 2)
		{
			return false;
		}
		int size = vecDependRes.size();
		for(int i = 0; i < size; ++i)
		{
			StructResBaseInfo baseInfo = vecDependRes.get(i);
			if(baseInfo.getResourceType() == 3)
			{
			   return true;		
			}
		}
		return false;
	}
	
	@Override
	public void installMultiLanguage() 
	{
		super.installMultiLanguage();
		Object[][] list =
		{
			{this, "DLG_IP_RESOURCE_TITLE"}
		};
		GuiLanguageTools.installMultiLanguage(list);
		// Keys must follow the tab order set in putComponents.
		Object[] tpList = {"TABBED_PANE_RESOURCE_IP_RES", "TABBED_PANE_RESOURCE_SCRIPT"};
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(this.tpnlMain, tpList);
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e) 
	{
		
		if (!this.pnlIPResource.validateResource(this.isModify))
		{
			
			this.tpnlMain.setSelectedIndex(0);
			return ;
		}
		if(!this.pnlResourceScript.validateScriptParam())
		{
			this.tpnlMain.setSelectedIndex(1);
			return ;
		}
		
		this.mModifyIPResource = new StructResBase();
		this.pnlIPResource.saveResToStruct(this.mModifyIPResource);
		this.pnlResourceScript.saveResToStruct(this.mModifyIPResource);		
		if (this.isModify)
		{
			this.mModifyIPResource.setResourceId(this.mIPResource.getResourceId());
			this.mModifyIPResource.setResGroupId(this.mIPResource.getResGroupId());
			// This check runs before the unchanged test, so such an edit is refused even if
			// nothing was altered, and the dialog stays open.
			if(this.isIP6AndHasAliasRes())
			{
				Dlg.showMessage(GuiLanguage.msgbox_alias_res_not_support_ip6.toString()
						, GuiLanguage.msgbox_title_error.toString()
						, JOptionPane.ERROR_MESSAGE);
				return ;
			}
			if (this.mModifyIPResource.compare(this.mIPResource))
			{
				this.setVisible(false);
				this.dispose();
				return ;
			}
		}
		else
		{
			// An id of -1 marks a new resource, placed in the group given to initialize.
			this.mModifyIPResource.setResourceId(-1);
			this.mModifyIPResource.setResGroupId(this.mResGroupId);
		}
		// When doAsyncCommand returns false the send runs directly here; the dialog closes only if
		// doResourceAsync returns true. The literal names that method.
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
		String resourceName = this.mModifyIPResource.getResourceName();
		MsgOut out = null;
		if (this.isModify)
		{
			// An edit sends command 200777; a create sends 200776 further down.
			out = RoseSys.execClientCmd(200777
				, this.mModifyIPResource, this.mServerId);
			
			// On failure, errno is logged with the server and resource names, and the false result
			// keeps the dialog open for correction.
			if(!out.isSuccessful())
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_IP_RESOURCE_FAILED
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
				, LocalLogCode.LOCAL_LOG_MODIFY_IP_RESOURCE_SUCC
				, serverName
				, resourceName);
		}
		else
		{
			out = RoseSys.execClientCmd(200776
				, this.mModifyIPResource, this.mServerId);
			if(!out.isSuccessful())
			{
				RoseSys.addErrorLog(true
					, LocalLogCode.LOCAL_LOG_CREATE_IP_RESOURCE_FAILED
					, out.errno
					, serverName
					, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString()
					, GuiLanguage.msgbox_title_error.toString()
					, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			RoseSys.addInformationLog(true
				, LocalLogCode.LOCAL_LOG_CREATE_IP_RESOURCE_SUCC
				, serverName
				, resourceName);
		}
		return true;
	}
	
	public String getHelpPage(Object subObject)
	{
		// subObject is ignored; the same help page key is always returned.
		return GuiHelpOnline.getHelpPage("7.1.1");		
	}
	
}
