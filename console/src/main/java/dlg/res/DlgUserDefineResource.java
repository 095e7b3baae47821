/*
 * Builds a modal four-tab dialog for creating or editing a user-defined resource in a resource
 * group, and sends the result to a server. Callers pass the server, the group and the current
 * resource list to initialize. For an edit they then call initializeResource with the existing
 * resource, which puts the dialog into modify mode. On OK the tabs are validated and merged into a
 * new StructResBase, which doResourceAsync submits unless an edit changed nothing.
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

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelResourceDepend;
import panel.PanelResourceParam;
import panel.PanelResourceScript;
import panel.PanelUserDefineResource;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import view.ViewFlatPanel;

public class DlgUserDefineResource extends BaseDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private JTabbedPane tpnlMain;
	/**
	 * A field initializer runs before the constructor body, so the OS type is already set when
	 * putComponents passes it to the resource panel.
	 */
	private int osType = ViewFlatPanel.instance().getClusterView().getOsType();

	private int mServerId = 0;
	/**
	 * Narrowed to short in initialize, so a group ID outside the short range would wrap.
	 */
	private short mResGroupId = 0;
	private boolean isModify = false;

	// 资源
	private PanelUserDefineResource pnlUserDefineResource;
	private PanelResourceParam pnlUserDefineResParam;
	private PanelResourceScript pnlResourceScript;
	private PanelResourceDepend pnlResDepend;
	
	/**
	 * mResource is the resource being edited, and mModifyResource is the struct rebuilt from the
	 * tabs on OK; doResourceAsync sends the second one.
	 */
	private StructResBase mResource = null;
	private StructResBase mModifyResource = null;

	public DlgUserDefineResource(Window parent)
	{
		super(parent);
		putComponents();
		installMultiLanguage();
	}

	private void putComponents()
	{
		pnlUserDefineResParam = new PanelResourceParam(true);
		pnlUserDefineResource = new PanelUserDefineResource(this, osType);
		pnlResourceScript = new PanelResourceScript(this);
		pnlResDepend = new PanelResourceDepend();

		// Each tab puts its panel in row 0 and an empty JPanel with weighty 1 in row 1, so the
		// filler takes the spare height and the content stays at the top.
		JPanel pnlResource = new JPanel();
		pnlResource.setLayout(new GridBagLayout());
		pnlResource.add(pnlUserDefineResource, new GridBagConstraints(
				0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER
						,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResource.add(new JPanel(),
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,
						0));

		JPanel pnlResourceParam = new JPanel();
		pnlResourceParam.setLayout(new GridBagLayout());
		pnlResourceParam.add(pnlUserDefineResParam, new GridBagConstraints(
				0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER
						,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceParam.add(new JPanel(),
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,
						0));

		JPanel pnlResourceDepend = new JPanel();
		pnlResourceDepend.setLayout(new GridBagLayout());
		pnlResourceDepend.add(pnlResDepend, new GridBagConstraints(
				0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER
						,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlResourceDepend.add(new JPanel(),
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,
						0));

		JPanel pnlScript = new JPanel();
		pnlScript.setLayout(new GridBagLayout());
		pnlScript.add(pnlResourceScript, new GridBagConstraints(
				0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER
						,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(new JPanel(),
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,
						0));

		// installMultiLanguage replaces these literal titles with the keys in tpList by position,
		// so the two lists must keep the same order.
		tpnlMain = new JTabbedPane();
		tpnlMain.add(pnlResource, "User-defined Resource");
		tpnlMain.add(pnlResourceParam, "Resource parameter");
		tpnlMain.add(pnlResourceDepend, "Resource depend");
		tpnlMain.add(pnlScript, "Script");

		setBodyPanel(tpnlMain);
		showDescribePanel(false);
		showPanelLine(false);
		setResizable(false);
		setModal(true);
		setSize(513, 539);
		getRootPane().setDefaultButton(btnOk);
	}

	
	
	public void installMultiLanguage()
	{
		super.installMultiLanguage();
		Object[][] list = {
				{ this, "DLG_USER_DEFINED_RESOURCE_TITLE" },
		};

		GuiLanguageTools.installMultiLanguage(list);
		
		Object[] tpList = { "TABBED_PANE_RESOURCE_USER_DEFINE_RES",
				"TABBED_PANE_RESOURCE_PARAM",
				"TB_RESOURCE_DEPEND_RES",
				"TABBED_PANE_RESOURCE_SCRIPT",
				};
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}

	
	
	/**
	 * Must run before OK: doResourceAsync sends nothing while mServerId is still 0, and a new
	 * resource takes its group ID from here.
	 */
	public void initialize(int serverId, int resGroupId, StructResBaseInfoList resInfoList) {
		mServerId = serverId;
		mResGroupId = (short)resGroupId;
		
		pnlUserDefineResParam.initResDefault(7);
		pnlUserDefineResource.initialize(serverId, resInfoList);
		pnlResDepend.initialize(7, resInfoList);
		pnlResourceScript.initialize(serverId);
		
	}
	
	public boolean isHasMonitorInResGroup() 
	{
		// The group is fetched by mServerId and mResGroupId, and its node IDs go to
		// RoseOperate.isHasServerLogonByMonitor.
		StructResGroup group = RoseOperate.getResGroupInfo(mServerId, mResGroupId);
		Vector<Integer> vecNodeId = group.getNodeIdList();
		if(RoseOperate.isHasServerLogonByMonitor(vecNodeId))
		{
			return true;
		}
		return false;	
	}
	
	public void initializeResource(StructResBase resource, boolean enModify) {
		// Any call here means modify mode, even when enModify is false; enModify only decides
		// whether the fields stay editable.
		isModify = true;
		
		mResource = resource;
		
		pnlUserDefineResource.initResFromStruct(resource);
		pnlUserDefineResParam.initResFromStruct(resource);
		pnlResDepend.initResFromStruct(resource);
		pnlResourceScript.initResFromStruct(resource);

		// A group with a monitor logon locks the dialog whatever enModify says. Otherwise the
		// dialog is locked only when enModify is false, and is left as built when it is true.
		if(isHasMonitorInResGroup())
		{
			setAllEnable(false);
		}
		else
		{
			if(!enModify)
			{
				setAllEnable(enModify);
			}
		}
	}
	
	
	
	private void setAllEnable(boolean enable) {
		pnlUserDefineResource.setAllEnable(enable);
		pnlUserDefineResParam.setAllEnable(enable);
		pnlResDepend.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);
		
		btnOk.setEnabled(enable);
		// Only the disabling path moves the default button to Cancel, because OK is then disabled;
		// enabling does not move it back.
		if(!enable)
		{
			getRootPane().setDefaultButton(btnCancel);
		}

	}
	
	
	
	
	@Override
	protected void btnOkActionPerformend(ActionEvent event)
	{
		
		// Checks run in the order resource, script, depend. Each failure selects the tab that
		// holds the bad input (0, 3 or 2) and keeps the dialog open. The parameter tab has no
		// check here.
		if(!pnlUserDefineResource.validateResource(isModify))
		{
			tpnlMain.setSelectedIndex(0);
			return;
		}
		
		if(!pnlResourceScript.validateScriptParam())
		{
			tpnlMain.setSelectedIndex(3);
			return;
		}
		
		if(!pnlResDepend.validateDependRes(true))
		{
			tpnlMain.setSelectedIndex(2);
			return;
		}
		
		mModifyResource = new StructResBase();
		
		pnlUserDefineResource.saveResToStruct(mModifyResource);
		pnlUserDefineResParam.saveResToStruct(mModifyResource);
		pnlResDepend.saveResToStruct(mModifyResource);
		pnlResourceScript.saveResToStruct(mModifyResource);
		
		if(isModify)
		{
			// Identity is copied from the original before compare, so only the fields filled by
			// the panels can differ. If compare reports the two equal, the dialog closes without
			// sending anything.
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupId(mResource.getResGroupId());
	
			if(mModifyResource.compare(mResource))
			{
				setVisible(false);
				dispose();
				return;
			}
		}
		else {
			// A new resource is sent with resource ID -1 and the group ID given to initialize.
			mModifyResource.setResourceId( -1);
			mModifyResource.setResGroupId(mResGroupId);
		}
		
		// doAsyncCommand gets this dialog and the method name; when it returns false,
		// doResourceAsync runs directly. The dialog closes on either success and stays open after
		// a failed direct send.
		if (RoseOperate.doAsyncCommand(this, "doResourceAsync")
				|| doResourceAsync())
		{
			setVisible(false);
			dispose();
		}	
	}
	
	
	public boolean doResourceAsync()
	{
		if(mServerId == 0)
		{
			return false;
		}
		
		String serverName = RoseSys.getServerName(mServerId);
		String resourceName = mModifyResource.getResourceName();
		MsgOut out = null;
		
		// The modify and create branches send different command codes with the same struct and
		// server. Both log a failure with the server's error number, but only the modify message
		// box shows that number.
		if(isModify)
		{
			out = RoseSys.execClientCmd(200777,
					mModifyResource, mServerId);
			if (!out.isSuccessful())
			{
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_MODIFY_USER_DEFINE_RESOURCE_FAILED,
						out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed
						.toString(), out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}
			RoseSys.addInformationLog(true,
					LocalLogCode.LOCAL_LOG_MODIFY_USER_DEFINE_RESOURCE_SUCC, serverName,
					resourceName);

		}
		else
		{
			out = RoseSys.execClientCmd(200776,
					mModifyResource, mServerId);
			if (!out.isSuccessful())
			{
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_CREATE_USER_DEFINE_RESOURCE_FAILED,
						out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed
						.toString(),
						GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}

			RoseSys.addInformationLog(true,
					LocalLogCode.LOCAL_LOG_CREATE_USER_DEFINE_RESOURCE_SUCC, serverName,
					resourceName);
		}
		
		return true;
	}
	
	
	public String getHelpPage(Object source)
	{
		int osType = RoseOperate.getClusterOsType();
		
		if(osType == 0)
		{
			return GuiHelpOnline.getHelpPage("7.1.9");
		}
		return GuiHelpOnline.getHelpPage("7.1.4");
	}
	
}
