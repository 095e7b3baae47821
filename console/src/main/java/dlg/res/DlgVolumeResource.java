/*
 * Builds a modal two-tab dialog for creating or editing a resource whose type is fixed at
 * construction. The type also chooses the dialog title, the first tab's title, the log codes and
 * the help page. The flow matches the other resource dialogs: initialize, then initializeResource
 * for an edit, then OK validates, rebuilds a StructResBase and submits it through doResourceAsync.
 * For type 9, OK also rejects private data that compares equal to another type-9 resource in the
 * current group list.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;
import gui.GuiMain;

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

import panel.PanelResourceScript;
import panel.PanelVolumeResource;

import struct.res.StructResArbitralDiskData;
import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;

import view.ViewFlatPanel;
import view.viewdata.ViewResourceGroupData;

public class DlgVolumeResource extends BaseDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private int osType;
	private boolean isModify = false;
	private int mServerId = 0;
	private short mResGroupId = 0;
	private JTabbedPane tpnlMain;

	// 资源
	private PanelVolumeResource pnlVolumeResource = null;
	private PanelResourceScript pnlResourceScript;

	private StructResBase mResource = null;
	private StructResBase mModifyResource = null;
	private int resType;

	public DlgVolumeResource(Window parent, int resType)
	{
		super(parent);
		// Stored before putComponents, so the panel and installMultiLanguage see the type.
		this.resType = resType;
		osType = ViewFlatPanel.instance().getClusterView().getOsType();
		putComponents();
		installMultiLanguage();
	}

	private void putComponents()
	{
		pnlVolumeResource = new PanelVolumeResource(this, osType, resType);
		pnlResourceScript = new PanelResourceScript(this);

		JPanel pnlResource = new JPanel();
		pnlResource.setLayout(new GridBagLayout());
		// Unlike the script tab, the resource panel fills only horizontally, is anchored top-left,
		// and shares the spare height with the filler row below it.
		pnlResource.add(pnlVolumeResource, new GridBagConstraints(0, 0, 1, 1, 1,
				1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlResource.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5,
						5, 5, 5), 0, 0));

		JPanel pnlScript = new JPanel();
		pnlScript.setLayout(new GridBagLayout());
		pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1,
				0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		pnlScript.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5,
						5, 5, 5), 0, 0));

		tpnlMain = new JTabbedPane();
		tpnlMain.add(pnlResource, "FileShare Resource");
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
		// Type 9 selects the arbitral title key. The same key also names the first tab, replacing
		// the literal title set in putComponents.
		String title = (resType == 9) ? "DLG_ARBITRAL_RESOURCE_TITLE" : "DLG_VOLUME_RESOURCE_TITLE";
		Object[][] list = { { this, title }, };

		GuiLanguageTools.installMultiLanguage(list);

		Object[] tpList = { title, "TABBED_PANE_RESOURCE_SCRIPT" };
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
	}

	public void initialize(int serverId, int resGroupId)
	{
		mServerId = serverId;
		mResGroupId = (short) resGroupId;

		pnlVolumeResource.initialize(serverId);
		pnlResourceScript.initialize(serverId);

	}
	
	public boolean isHasMonitorInResGroup() 
	{
		// Reads the group by mServerId and mResGroupId, so initialize must have run first.
		StructResGroup group = RoseOperate.getResGroupInfo(mServerId, mResGroupId);
		Vector<Integer> vecNodeId = group.getNodeIdList();
		if(RoseOperate.isHasServerLogonByMonitor(vecNodeId))
		{
			return true;
		}
		return false;	
	}

	public void initializeResource(StructResBase resource, boolean enModify)
	{
		isModify = true;

		mResource = resource;

		// If the panel cannot load the stored resource, everything is locked whatever enModify
		// says. Otherwise the monitor check and enModify decide, as in the other resource dialogs.
		boolean initSuccess = pnlVolumeResource.initResFromStruct(resource);
		pnlResourceScript.initResFromStruct(resource);

		if(initSuccess)
		{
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
		else
		{
			setAllEnable(false);
		}
	}


	private void setAllEnable(boolean enable)
	{
		pnlVolumeResource.setAllEnable(enable);
		pnlResourceScript.setAllEnable(enable);

		btnOk.setEnabled(enable);
		if (!enable)
		{
			getRootPane().setDefaultButton(btnCancel);
		}

	}

	@Override
	protected void btnOkActionPerformend(ActionEvent event)
	{
		// A failure selects tab 0 or tab 1 and keeps the dialog open.
		if (!pnlVolumeResource.validateResource(isModify))
		{
			tpnlMain.setSelectedIndex(0);
			return;
		}

		if (!pnlResourceScript.validateScriptParam())
		{
			tpnlMain.setSelectedIndex(1);
			return;
		}

		mModifyResource = new StructResBase();
		// Only the volume panel is saved before the duplicate check, because the check reads the
		// resource type and private data; the script panel is saved after it.
		pnlVolumeResource.saveResToStruct(mModifyResource);

		// 验证仲裁的是否存在（排除自己）
		if(mModifyResource.getResType() == 9)
		{
			// The list comes from the main window's current resource-group responder, cast to
			// ViewResourceGroupData, not from the server or group given to initialize.
			StructResBaseInfoList list = ((ViewResourceGroupData)GuiMain.getInstance().getResGroupUnitRespnser()).getResBaseInfoList();
			Vector<StructResBaseInfo> resList = list.getResInfoList();
				
			StructResBaseInfo resource = null;
			StructResArbitralDiskData arbitral = (StructResArbitralDiskData)mModifyResource.getPrivateData();
			StructResArbitralDiskData privateData = null;
			
			for(int i = 0; i < resList.size(); i++)
			{
				resource = resList.get(i);
				if(resource.getResourceType() == 9)
				{
					privateData = (StructResArbitralDiskData)resource.getPrivateData();
					if(arbitral.compare(privateData))
					{
						// A match is a conflict unless this is an edit and the match is the
						// resource being edited. On a create, short-circuit evaluation keeps the
						// null mResource from being read. The error names the resource group and
						// the arbitral disk group, and the dialog stays open.
						if(!isModify || mResource.getResourceId() != resource.getResourceId())
						{
							String resourceGroupName = RoseSys.getResourceGroupName(mServerId, mResGroupId);
							String arbitralDiskGroupName = RoseSys.getDiskGroupName(mServerId, arbitral.getDiskGroupID());
							String msg = RoseString.convertFormatString(GuiLanguage.msgbox_arbitral_exists.tag_s, new String[]{resourceGroupName, arbitralDiskGroupName});
							Dlg.showMessage(msg, GuiLanguage.msgbox_title_error.tag_s, 0);
							return;
						}
					}
				}
			}
		}
		
		pnlResourceScript.saveResToStruct(mModifyResource);

		if (isModify)
		{
			// The original IDs are copied before compare, so an unchanged edit closes without a
			// server call.
			mModifyResource.setResourceId(mResource.getResourceId());
			mModifyResource.setResGroupId(mResource.getResGroupId());

			if (mModifyResource.compare(mResource))
			{
				setVisible(false);
				dispose();
				return;
			}
		}
		else
		{
			// A new resource goes out with resource ID -1 and the group ID from initialize.
			mModifyResource.setResourceId(-1);
			mModifyResource.setResGroupId(mResGroupId);
		}

		// Closes when the async path accepts the command or the direct call succeeds; a failed
		// direct send leaves the dialog open for another try.
		if (RoseOperate.doAsyncCommand(this, "doResourceAsync")
				|| doResourceAsync())
		{
			setVisible(false);
			dispose();
		}
	}

	public boolean doResourceAsync()
	{
		// A server ID of 0 means initialize has not run, so nothing is sent.
		if (mServerId == 0)
		{
			return false;
		}

		String serverName = RoseSys.getServerName(mServerId);
		String resourceName = mModifyResource.getResourceName();
		// This local copy shadows the field and is read from the saved struct; it only picks
		// between the arbitral and volume log codes.
		int resType = mModifyResource.getResType();
		MsgOut out = null;

		if (isModify)
		{
			out = RoseSys.execClientCmd(200777,
					mModifyResource, mServerId);
			// Both branches log a failure with the error number, but only the modify message box
			// shows it to the user.
			if (!out.isSuccessful())
			{
				RoseSys
						.addErrorLog(
								true,
								(resType == 9) ? LocalLogCode.LOCAL_LOG_MODIFY_ARBITRAL_RESOURCE_FAILED : LocalLogCode.LOCAL_LOG_MODIFY_VOLUME_RESOURCE_FAILED,
								out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed
						.toString(), out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}
			RoseSys
					.addInformationLog(
							true,
							(resType == 9) ? LocalLogCode.LOCAL_LOG_MODIFY_ARBITRAL_RESOURCE_SUCC : LocalLogCode.LOCAL_LOG_MODIFY_VOLUME_RESOURCE_SUCC,
							serverName, resourceName);

		}
		else
		{
			out = RoseSys.execClientCmd(200776,
					mModifyResource, mServerId);
			if (!out.isSuccessful())
			{
				RoseSys
						.addErrorLog(
								true,
								(resType == 9) ? LocalLogCode.LOCAL_LOG_CREATE_ARBITRAL_RESOURCE_FAILED : LocalLogCode.LOCAL_LOG_CREATE_VOLUME_RESOURCE_FAILED,
								out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed
						.toString(),
						GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}

			RoseSys
					.addInformationLog(
							true,
							(resType == 9) ? LocalLogCode.LOCAL_LOG_CREATE_ARBITRAL_RESOURCE_SUCC : LocalLogCode.LOCAL_LOG_CREATE_VOLUME_RESOURCE_SUCC,
							serverName, resourceName);
		}

		return true;
	}

	public String getHelpPage(Object source)
	{
		int osType = RoseOperate.getClusterOsType();

		if (osType == 0)
		{
			return GuiHelpOnline.getHelpPage("7.1.3");
		}
		// Cluster OS type 0 and resource type 9 lead to the same page; every other case gets the
		// second page.
		if (resType == 9)
		{
			return GuiHelpOnline.getHelpPage("7.1.3");
		}
		return GuiHelpOnline.getHelpPage("7.1.2");
	}
}
