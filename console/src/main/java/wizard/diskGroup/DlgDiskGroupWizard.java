/*
 * Drives a wizard that creates a disk group of one of three kinds on several cluster servers and
 * undoes partial creation when a step fails. The name panel picks the kind, and
 * getCurrentWizardPath chooses the steps: name then server panel for basic and arbitral groups, or
 * name, dynamic server and dynamic disk panels for dynamic ones. initPanel and updateData carry
 * state between steps through mDiskGroupName, m_serverList and isServerChanged. On finish,
 * executeCommand runs doFinishAsync. It builds one StructDiskGroup, checks every selected server
 * for disks in use, then sends the create command to each server in turn, recording each result so
 * rollBack can remove them if a later one fails.
 */
package wizard.diskGroup;

import com.rose.wizard.WizardStepPanel;
import com.rose.wizard.dlg_wizard;

import dlg.Dlg;

import gui.GuiHelpOnline;
import gui.GuiImages;

import java.awt.Window;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.disk.StructDynamicVolBase;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

public class DlgDiskGroupWizard extends dlg_wizard
{
	private static final long serialVersionUID = 1L;
	public static final int DISK_TYPE_NORMAL_DISK 		= 1;
	public static final int DISK_TYPE_ARBITRAL_DISK 	= 2;
	public static final int DISK_TYPE_ALL 				= 3;
	public static int diskType = DISK_TYPE_ALL;
	
	/**
	 * Step indices given to each panel's constructor. The switches in initPanel, updateData and
	 * getHelpPage dispatch on them. The welcome index is in neither step path.
	 */
	private static final int INDEX_DISK_GROUP_WELCOM_PANEL			= 0;
	private static final int INDEX_DISK_GROUP_NAME_PANEL			= 1;
	private static final int INDEX_DISK_GROUP_SERVER_SET_PANEL		= 2;	
	private static final int INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL = 3;
	private static final int INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL = 4;
	
	// Step path for basic and arbitral disk groups
	private static final int[] wizard_basic_step_path = 
			{ INDEX_DISK_GROUP_NAME_PANEL, INDEX_DISK_GROUP_SERVER_SET_PANEL };
	// Step path for dynamic disk groups
	private static final int[] wizard_dynamic_step_path = 
		{ INDEX_DISK_GROUP_NAME_PANEL, INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL,
			INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL};	
	
	private PanelDiskGroupName pnlDiskGroupName						= null;
	private PanelDiskGroupServer pnlDiskGroupServer					= null;
	private PanelDynamicDiskGroupServer pnlDynamicDiskGroupServer	= null;
	private PanelDynamicDiskGroupDisk pnlDynamicDiskGroupDisk		= null;

	private String mDiskGroupName = null;
	private boolean formatDiskEnsure = false; // user already confirmed formatting of the arbitral disk
	private boolean isServerChanged = false; // selected servers of the dynamic disk group changed
	/**
	 * Server selection last read from the dynamic server panel. updateData compares the next
	 * selection with it to set isServerChanged, and initPanel hands it to the dynamic disk panel.
	 */
	private Vector<RoseObject> m_serverList		= new Vector<RoseObject>();
	private Vector<RoseObject> m_diskGroupInfoList = new Vector<RoseObject>(); // created disk groups, used for rollback
	
	/**
	 * Field initializers run after super(parent) returns and before putComponents, so this value
	 * is ready when the server panel is constructed. Value 0 enables hardware lock, automatic disk
	 * numbering and the test disk step; other values send device names instead.
	 */
	private int osType = ViewFlatPanel.instance().getClusterView().getOsType();
	/**
	 * Result of the last doFinishAsyncWrap call, read by executeCommand after an asynchronous run;
	 * null until that method runs.
	 */
	private Object retValue = null;
	
	public DlgDiskGroupWizard(Window parent)
	{
		super(parent);

		putComponents();
	}

	private void putComponents()
	{
		setResizable(false);

		setWizardImage(GuiImages.icon_wizard_disk_group, GuiImages.icon_wizard_step_sel, 
			GuiImages.icon_wizard_step_can_sel, GuiImages.icon_wizard_step_not_sel, GuiImages.icon_wizard_step_invalid_sel);
		setWizardSize(675, 500);
		setTreeLocation(0, 80);
		
		// The panels must exist before initDiskGroupType, which calls the name panel.
		pnlDiskGroupName = new PanelDiskGroupName(this, INDEX_DISK_GROUP_NAME_PANEL);
		pnlDiskGroupServer = new PanelDiskGroupServer(this, INDEX_DISK_GROUP_SERVER_SET_PANEL, osType);
		pnlDynamicDiskGroupServer = new PanelDynamicDiskGroupServer(this, INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL);
		pnlDynamicDiskGroupDisk = new PanelDynamicDiskGroupDisk(this, INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL);
		setWizardWelcomeStep(new PanelDiskGroupWelcome(this, INDEX_DISK_GROUP_WELCOM_PANEL));			
		PanelAdd(pnlDiskGroupName);
		PanelAdd(pnlDiskGroupServer);
		PanelAdd(pnlDynamicDiskGroupServer);
		PanelAdd(pnlDynamicDiskGroupDisk);
		
		installMutiLauguage();
		showFirstStep();

		btn_previous.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_previous.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_previous.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		btn_next.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_next.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_next.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		btn_cancel.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_cancel.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_cancel.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		btn_finish.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_finish.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_finish.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		initDiskGroupType();
	}

	private void installMutiLauguage()
	{
		Object[][] list =
			{
				{ this,		"DLG_WIZARD_DISK_GROUP_TITLE" }, 
				{ btn_previous, "BTN_PREVIOUS" }, 
				{ btn_next,		"BTN_NEXT" },
				{ btn_cancel,	"BTN_CANCEL" }, 
				{ btn_finish,	"BTN_FINISH" } 
			};

		GuiLanguageTools.installMultiLanguage(list);
	}

	
	/**
	 * Enables the dynamic option only when at least one known server passes the online, logon and
	 * isServerWin2008OrLater checks; an empty server list or no such server leaves it off.
	 */
	private void initDiskGroupType()
	{
		boolean isSupportDynamic = false;
		
		Vector<RoseObject> serverList = RoseSys.getServerList();
		
		if(!serverList.isEmpty())
		{
			for(int i = 0; i < serverList.size(); i++)
			{
				RoseObject server = serverList.get(i);
				if(RoseSys.isServerOnline(server.tag_i) && RoseSys.isServerLogon(server.tag_i) 
						&& RoseSys.isServerWin2008OrLater(server.tag_i))
				{
					isSupportDynamic = true;
					break;
				}				
			}
		}
		
		pnlDiskGroupName.setSupportDynamicDiskGroup(isSupportDynamic);
	}
	

	/**
	 * Returns 0 when the group was created and -1 otherwise. When doAsyncCommand returns true, the
	 * outcome comes from retValue as stored by doFinishAsyncWrap, and a null retValue counts as
	 * success. When it returns false, doFinishAsync runs directly here instead.
	 */
	public int executeCommand()
	{
		if(RoseOperate.doAsyncCommand(this, "doFinishAsyncWrap"))
		{
			if (retValue != null && !(Boolean)retValue)
			{
				return -1;
			}
		}
		else
		{
			if (!doFinishAsync())
			{
				return -1;
			}
		}
			
		return 0;
	} 
	
	
	/**
	 * Sends the create command for the disk group to one server.
	 * 
	 * @param serverID server ID
	 * @param serverName server name
	 * @param diskGroup disk group to create
	 * @return true on success, false otherwise
	 */
	private boolean execCreateDiskGroupCmd(int serverID, String serverName, StructDiskGroup diskGroup)
	{
		MsgOut msg;
		StructDiskGroupID diskGroupID = null;
		RoseObject diskGroupInfo;
		
		// For arbitral groups the format warning appears before the first command only; later
		// servers in the same run skip it because the flag is set. When the dialog returns true,
		// the method returns false before sending anything and leaves the flag unset.
		if (!formatDiskEnsure && diskGroup.isArbitralDiskGroup())
		{
			if (Dlg.showCheckCodeDialog(GuiLanguage.msgbox_title_warn.tag_s,
					GuiLanguage.msgbox_arbitral_will_format_disk.tag_s))
			{
				return false;
			}
			
			formatDiskEnsure = true;
		}
		
		// Command 65577 carries the group to one server; on success its reply object is a
		// StructDiskGroupID.
		msg = RoseSys.execClientCmd(65577, diskGroup, serverID);
		if (msg.isSuccessful())
		{
			diskGroupID = (StructDiskGroupID) msg.getObject();
			// The returned ID is written into the shared diskGroup, so the command for the next
			// server in the loop carries the ID returned by the previous one instead of -1.
			diskGroup.setGroupId(diskGroupID.getDiskGroupId());
			
			// remember the created disk group for a possible rollback
			diskGroupInfo = new RoseObject(diskGroupID, serverID);
			// Each entry pairs the returned ID with its server so rollBack can target that server.
			m_diskGroupInfoList.add(diskGroupInfo);
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_SUCC, serverName, mDiskGroupName);
			
			return true;
		}

		RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_FAILED, msg.errno, null, serverName, mDiskGroupName);
		Dlg.showMessage(GuiLanguage.msgbox_create_disk_group_failed.toString(), msg.errno, 
				GuiLanguage.msgbox_title_error.toString(), 0);

		// Resetting the flag makes the next finish attempt show the format warning again.
		formatDiskEnsure = false;
		
		return false;
	}
	
	/**
	 * Builds one StructDiskGroup from the server panel and reuses it for every server, overwriting
	 * the disk fields with that server's entry. The selected lists are parallel: index i of the
	 * disk, fixed, disk ID and partition count lists belongs to server i. Example with servers A
	 * and B: pass one checks A, then B, and stops at the first disk in use. Only if none is in use
	 * does pass two create on A and then B.
	 */
	private boolean createBasicDiskGroup()
	{
		Vector<RoseObject> vecServerList 		= null;
		Vector<Integer>    vecPartitionCountList= null;
		Vector<Byte>	   vecFixedList 		= null;
		Vector<RoseObject> vecDiskList 			= null;
		Vector<String> 	   vecDiskIdList 		= null;
		
		vecServerList	 		= pnlDiskGroupServer.getSelectedServerList();
		vecPartitionCountList	= pnlDiskGroupServer.getSelectedPartitionCountList();
		vecFixedList 			= pnlDiskGroupServer.getSelectedDiskFixedList();
		vecDiskList 			= pnlDiskGroupServer.getSelectedDiskList();
		vecDiskIdList			= pnlDiskGroupServer.getSelectedDiskIdList();

		StructDiskGroup diskGroup = new StructDiskGroup();
		diskGroup.setBasicDiskType();
		diskGroup.setGroupId(-1);
		diskGroup.setStandByMonitor(pnlDiskGroupServer.isStandbyMonitor());
		// Hardware lock and automatic disk numbering are set only when osType is 0; the loops set
		// device names when it is not.
		switch(osType)
		{
			case 0 :
				diskGroup.setHardWareLock(pnlDiskGroupServer.getUserHardWareLock());
				diskGroup.setAutoDiskNumber(pnlDiskGroupServer.isAutoDiskNumber());
				break;
			default:
				break;
		}
		
		diskGroup.setChkTimeOut((short)pnlDiskGroupServer.getCheckTimeout());
		diskGroup.setNodeIdList(pnlDiskGroupServer.getSelectedNodeIdList());
		diskGroup.setDiskGroupName(mDiskGroupName);

		// first check on every server whether the selected disk is already in use
		RoseObject server = null;
		String serverName = null;
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = (RoseObject) vecServerList.get(i);
			int serverID = server.tag_i;
			serverName = RoseSys.getServerName(serverID);
			int diskNo = ((RoseObject) vecDiskList.get(i)).tag_i;
			byte fixed = ((Byte) vecFixedList.get(i)).byteValue();
			int partitionCnt = ((Integer) vecPartitionCountList.get(i)).intValue();		
			diskGroup.setBasicDisk((byte) diskNo, fixed, vecDiskIdList.get(i), partitionCnt );
			if (osType != 0)
				diskGroup.setDevName(((RoseObject) vecDiskList.get(i)).tag_s);			
			
			// A non-null result means the disk is in use. The message shows that returned ID on a
			// Windows cluster and the device name otherwise.
			String diskId = RoseSys.isDiskUsed(serverID, diskGroup, true);
			if (diskId != null)
			{
				Dlg.showMessage(RoseString.convertFormatString(
						GuiLanguage.msgbox_disk_have_been_used.tag_s,
						new String[] { RoseTools.isWindowsCluster() ? diskId :
							diskGroup.getDevName(), RoseSys.getServerName(serverID) }),
						GuiLanguage.msgbox_title_error.tag_s, 0);
				return false;
			}
		}
		// Runs after every server passed the in-use check and before anything is created, so
		// returning false here means this attempt created nothing yet.
		if (osType == 0 && !pnlDiskGroupServer.adjustTestDiskState())
			return false;
		// then create the disk group on every server
		for (int i = 0; i < vecServerList.size(); i++)
		{
			server = (RoseObject) vecServerList.get(i);
			int serverID = server.tag_i;
			serverName = RoseSys.getServerName(serverID);
			int diskNo = ((RoseObject) vecDiskList.get(i)).tag_i;
			int partitionCnt = ((Integer) vecPartitionCountList.get(i)).intValue();
			byte fixed = ((Byte)vecFixedList.get(i)).byteValue();
			diskGroup.setBasicDisk((byte) diskNo, fixed, vecDiskIdList.get(i), partitionCnt);
			if (osType != 0)
				diskGroup.setDevName(((RoseObject) vecDiskList.get(i)).tag_s);

			// A failure stops the loop; doFinishAsync then calls rollBack, which removes the
			// groups already created on earlier servers.
			if (!execCreateDiskGroupCmd(serverID, serverName, diskGroup))
				return false;
		}
		return true;
	}	
	
	/**
	 * Keeps the check-then-create order of createBasicDiskGroup, but has no partition count, no
	 * hardware lock and no test disk step. Automatic disk numbering is set only when osType is 0.
	 */
	private boolean createArbitralDiskGroup()
	{
		Vector<RoseObject> vecServerList 	= null;
		Vector<RoseObject> vecDiskList 		= null;
		Vector<String> vecDiskIdList 		= null;
		Vector<Byte> vecFixedList 			= null;
		
		vecServerList = pnlDiskGroupServer.getSelectedServerList();
		vecDiskList = pnlDiskGroupServer.getSelectedDiskList();		
		vecFixedList = pnlDiskGroupServer.getSelectedDiskFixedList();
		vecDiskIdList = pnlDiskGroupServer.getSelectedDiskIdList();
		
		StructDiskGroup diskGroup = new StructDiskGroup();
		diskGroup.setArbitralDiskType();
		diskGroup.setGroupId(-1);
		diskGroup.setStandByMonitor(pnlDiskGroupServer.isStandbyMonitor());
		if(osType == 0)
			diskGroup.setAutoDiskNumber(pnlDiskGroupServer.isAutoDiskNumber());
		diskGroup.setNodeIdList(pnlDiskGroupServer.getSelectedNodeIdList());
		diskGroup.setDiskGroupName(mDiskGroupName);
		diskGroup.setChkTimeOut((short)pnlDiskGroupServer.getCheckTimeout());	
		
		int i = 0;
		int serverID = 0;
		byte fixed;
		int diskNo = 0;		
		String serverName = null;
		
		// Runs before both loops and receives all four parallel lists, so the check pass and the
		// create pass walk the servers in the same order.
		RoseTools.sortServerVec(vecServerList, vecDiskList, vecFixedList, vecDiskIdList, true, osType);
		// first check on every server whether the selected disk is already in use
		for (i = 0; i < vecServerList.size(); i++)
		{
			serverID = ((RoseObject) vecServerList.get(i)).tag_i;
			serverName = RoseSys.getServerName(serverID);
			diskNo = ((RoseObject) vecDiskList.get(i)).tag_i;
			fixed = ((Byte) vecFixedList.get(i)).byteValue();
			diskGroup.setArbitralDisk((byte) diskNo, fixed, vecDiskIdList.get(i));
			if (osType != 0)
				diskGroup.setDevName(((RoseObject) vecDiskList.get(i)).tag_s);
						
			String diskId = RoseSys.isDiskUsed(serverID, diskGroup, true);
			if (diskId != null)
			{
				Dlg.showMessage(RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s, 
						new String[] {RoseTools.isWindowsCluster() ? diskId : diskGroup.getDevName(), 
					RoseSys.getServerName(serverID)}),
						GuiLanguage.msgbox_title_error.tag_s, 0);
				return false;
			}
		}
		
		// then create the disk group on every server
		for (i = 0; i < vecServerList.size(); i++)
		{
			serverID = ((RoseObject) vecServerList.get(i)).tag_i;
			serverName = RoseSys.getServerName(serverID);
			// The disk fields are refreshed for every server; the device name is refreshed too
			// when osType is not 0.
			diskNo = ((RoseObject) vecDiskList.get(i)).tag_i;
			fixed = ((Byte) vecFixedList.get(i)).byteValue();
			diskGroup.setArbitralDisk((byte) diskNo, fixed, vecDiskIdList.get(i));
			if (osType != 0)
				diskGroup.setDevName(((RoseObject) vecDiskList.get(i)).tag_s);
			if (!execCreateDiskGroupCmd(serverID, serverName, diskGroup))
				return false;
		}
		
		return true;
	}
		
	/**
	 * Takes the options and disks from the dynamic disk panel and the servers from the dynamic
	 * server panel. For each server, setDynamicDisk loads that server's disk numbers, IDs and
	 * fixed flags, together with the one shared volume list, into the reused StructDiskGroup. All
	 * servers are checked before any create command is sent, with the test disk step in between
	 * when osType is 0.
	 */
	private boolean createDynamicDiskGroup()
	{
		StructDiskGroup diskGroup = new StructDiskGroup();
		diskGroup.setDynamicDiskType();
		diskGroup.setGroupId(-1);
		diskGroup.setHardWareLock(pnlDynamicDiskGroupDisk.getUserHardWareLock());
		diskGroup.setAutoDiskNumber(pnlDynamicDiskGroupDisk.isAutoDiskNumber());
		diskGroup.setStandByMonitor(pnlDynamicDiskGroupDisk.isStandbyMonitor());
		
		diskGroup.setChkTimeOut((short)pnlDynamicDiskGroupDisk.getCheckTimeout());
		diskGroup.setNodeIdList(pnlDynamicDiskGroupServer.getSelectedNodeIdList());
		diskGroup.setDiskGroupName(mDiskGroupName);
		
		Vector<RoseObject> vecServerList = pnlDynamicDiskGroupServer.getSelectedServerList();
		Vector<StructDynamicVolBase> volList = pnlDynamicDiskGroupDisk.getAllVolumeList();
		
		// first check on every server whether the selected disks are already in use
		String serverName = null;
		RoseObject server = null;
		for(int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			int serverID = server.tag_i;
			serverName = RoseSys.getServerName(serverID);
			
			// If setDynamicDisk throws, the disk group is not created.
			try
			{
				diskGroup.setDynamicDisk(pnlDynamicDiskGroupDisk.getDiskNoList(serverID), 
						pnlDynamicDiskGroupDisk.getDiskIDList(serverID), volList, 
						pnlDynamicDiskGroupDisk.getDiskFixedList(serverID));
			}
			catch (Throwable e)
			{
				// No message is shown here; the caller only sees false and rolls back.
				return false;
			}
			
			String diskId = RoseSys.isDiskUsed(serverID, diskGroup, true);
			if (diskId != null)
			{
				Dlg.showMessage(RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s,
						new String[] { RoseTools.isWindowsCluster() ? diskId : diskGroup.getDevName(),
					RoseSys.getServerName(serverID) }),
						GuiLanguage.msgbox_title_error.tag_s, 0);
				return false;
			}
		}
		
		if (osType == 0 && !pnlDynamicDiskGroupDisk.adjuestTestDiskState())
			return false;
		
		// then create the disk group on every server
		for(int i = 0; i < vecServerList.size(); i++)
		{
			server = vecServerList.get(i);
			int serverID = server.tag_i;
			serverName = RoseSys.getServerName(serverID);
			
			try
			{
				diskGroup.setDynamicDisk(pnlDynamicDiskGroupDisk.getDiskNoList(serverID), 
						pnlDynamicDiskGroupDisk.getDiskIDList(serverID), volList, 
						pnlDynamicDiskGroupDisk.getDiskFixedList(serverID));
			}
			catch (Throwable e)
			{
				return false;
			}
			
			if(!execCreateDiskGroupCmd(serverID, serverName, diskGroup))
				return false;
		}
		
		return true;
	}
	
	/**
	 * Named to RoseOperate.doAsyncCommand by executeCommand; keeps the result in retValue so
	 * executeCommand can read it afterwards.
	 */
	public boolean doFinishAsyncWrap()
	{
		retValue = doFinishAsync();
		return (Boolean)retValue;
	}
	
	/**
	 * Creates the disk group of the selected type and rolls back on failure.
	 * 
	 * @return true on success, false otherwise
	 */
	public boolean doFinishAsync()
	{
		// Type 2 creates an arbitral group and type 1 a dynamic one. Type 0 or any other value
		// falls to the basic branch. Each failing branch calls rollBack before returning false.
		switch(pnlDiskGroupName.getDiskGroupType())			
		{
			default:
				if(!createBasicDiskGroup()) 
				{
					rollBack();
					return false;
				}
				break;
			case 2:
				if(!createArbitralDiskGroup())
				{
					rollBack();
					return false;
				}
				break;
			case 1:
				if(!createDynamicDiskGroup())
				{
					rollBack();
					return false;
				}
				break;
		}		
		
		return true;
	}
	
	/**
	 * Deletes the disk groups already created by this wizard.
	 */
	private void rollBack()
	{
		// Delete results are not checked. The list is cleared afterwards, so a later rollback
		// covers only groups recorded by its own finish attempt.
		for(int i = 0; i< m_diskGroupInfoList.size(); i++)
		{
			RoseObject info = m_diskGroupInfoList.get(i);
			StructDiskGroupID struct1 = (StructDiskGroupID) info.tag_o;
			int serverId = info.tag_i;
			// Command 65579 goes with the ID held in tag_o to the server in tag_i, the pairing
			// made in execCreateDiskGroupCmd.
			RoseSys.execClientCmd(65579, struct1, serverId);
		}
		m_diskGroupInfoList.clear();
	}

	public void exitWizard()
	{		
		
	}

	protected boolean ensureToExitWizard() 
	{
		int ret = Dlg.showConfirmDialog(
				GuiLanguage.msgbox_ensure_exit_create_disk_group_wizard.toString(), 
				GuiLanguage.msgbox_title_query.toString(), 
				0, 
				3);

		// Only a dialog result of 0 lets the wizard close.
		return (ret == 0);
	}
	
	/**
	 * Reads the type from the name panel on each call. For type 0 or 2 it also sets the server
	 * panel's arbitral flag before that panel is used. Type 1 with a nonzero osType gets the basic
	 * path and leaves that flag unchanged.
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel panel, int op)
	{
		int diskGroupType = pnlDiskGroupName.getDiskGroupType();
			
		// dynamic disk groups are only offered on Windows
		if(osType == 0 && 
				diskGroupType == 1)
			
				return wizard_dynamic_step_path;
		else
		{
			switch(diskGroupType)
			{
				case 0:
					pnlDiskGroupServer.setForArbitral(false);
					break;
				case 2:
					pnlDiskGroupServer.setForArbitral(true);	
			}
								
			return wizard_basic_step_path;
		}
	}
	
	/**
	 * Checks whether a disk group with the given name exists on any server.
	 * 
	 * @param name disk group name
	 * @return true if the name is already used
	 */
	private boolean isExistDiskGroupName(String name)
	{
		// Only servers returned by getAllServerUnitOk are asked; with none, every name counts as
		// free.
		Vector<Integer> srvList = ViewFlatPanel.instance().getClusterView().getAllServerUnitOk();
		
		for (int i = 0; i < srvList.size(); ++i)
		{
			if (RoseOperate.isExistDiskGroup(srvList.get(i), name))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Appends #1, #2 and so on until no server reports the name, always to the original name.
	 * Example: if DG and DG#1 exist, the loop tests DG, DG#1 and DG#2 and returns DG#2.
	 */
	private String getDefaultDiskGroupName(String name)
	{
		int index = 1;
		
		String tmpName = name;
		
		while (isExistDiskGroupName(tmpName))
		{
			tmpName = name + "#" + index++;
		}
		
		return tmpName;
	}

	/**
	 * Prepares a panel just before it is shown and always returns 0. setArrived runs after the
	 * switch, so the isArrived checks inside see only earlier visits.
	 */
	public int initPanel(WizardStepPanel panel, boolean isNext)
	{
		switch (panel.getStepIndex())
		{
			case INDEX_DISK_GROUP_NAME_PANEL:
			{
				// A default name is suggested only while updateData has stored no name, so
				// returning to this step keeps the user's entry.
				if (mDiskGroupName == null)
				{
					String name = ((PanelDiskGroupName)panel).getDiskGroupName();
					((PanelDiskGroupName)panel).setDiskGroupName(getDefaultDiskGroupName(name));
				}
				break;
			}
			case INDEX_DISK_GROUP_SERVER_SET_PANEL :
			{
				PanelDiskGroupServer pnlDiskGroupServer = (PanelDiskGroupServer)panel;
				// The server list is loaded on a first visit or when the disk table is empty. When
				// doAsyncCommand returns false, setServerList runs directly.
				if (!panel.isArrived(false) || pnlDiskGroupServer.getDiskTableRowCount() == 0)
				{
					if(!RoseOperate.doAsyncCommand(pnlDiskGroupServer, "setServerList"))
						pnlDiskGroupServer.setServerList();
				}
				pnlDiskGroupServer.setDiskGroupName(mDiskGroupName);
				break;
			}
			case INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL :
			{
				if(!panel.isArrived(false))
					((PanelDynamicDiskGroupServer)panel).initialize();
				((PanelDynamicDiskGroupServer)panel).setDiskGroupName(mDiskGroupName);
				break;
			}
			case INDEX_DISK_GROUP_DYNAMIC_DISK_SET_PANEL :
			{
				// The disk panel is rebuilt only when updateData saw a different server selection.
				// Clearing the flag keeps later visits from rebuilding it again.
				if(isServerChanged)
				{
					((PanelDynamicDiskGroupDisk)panel).initialize(m_serverList);
					isServerChanged = false;
				}
				break;
			}
		}
		
		panel.setArrived();

		RoseTools.updateFont(panel, RoseConst.GLOABLE_FONT);
		
		return 0;
	}
	/**
	 * Stores what a panel holds when leaving it and always returns 0.
	 */
	public int updateData(WizardStepPanel panel, boolean isNext)
	{
		PanelDiskGroupName pnlName = null;
		switch (panel.getStepIndex())
		{
			case INDEX_DISK_GROUP_NAME_PANEL :		
					pnlName = (PanelDiskGroupName) panel;
					mDiskGroupName = pnlName.getDiskGroupName();
				
				break;			
			case INDEX_DISK_GROUP_DYNAMIC_SERVER_SET_PANEL :
				Vector<RoseObject> serverList = ((PanelDynamicDiskGroupServer)panel).getSelectedServerList();
				isServerChanged = false;
				// The selection counts as unchanged when it has the previous size and each new
				// server is contained in the previous list. Example: previous A,B with new B,A is
				// unchanged, while new A,C or just A is changed. A first nonempty selection
				// differs in size from the empty initial list, so it marks a change.
				if(m_serverList.size() == serverList.size())
				{
					for(int i = 0; i < serverList.size(); i++)
					{
						if(!m_serverList.contains(serverList.get(i)))
						{
							isServerChanged = true;
							break;
						}
					}
				}
				else
				{
					isServerChanged = true;
				}
				m_serverList = serverList;
				break;
				
			default:
				break;
		}
			
		return 0;
	}
	
	/**
	 * The welcome and dynamic steps fall through to the general help page.
	 */
	public String getHelpPage(Object source)
    {
        switch (getCurrentStepIndex())
        {
            case INDEX_DISK_GROUP_NAME_PANEL:
                return GuiHelpOnline.getHelpPage("5.3.2");
                
            case INDEX_DISK_GROUP_SERVER_SET_PANEL:
                return GuiHelpOnline.getHelpPage("5.3.3");
        }
        
        return GuiHelpOnline.getHelpPage("5.3");
    }
}
