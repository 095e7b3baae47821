/*
 * Runs a Swing wizard that collects the settings for an application resource group across step
 * panels, then creates that group and its resources on the cluster servers through numbered client
 * commands. getCurrentWizardPath picks the steps on the path from osType and the chosen
 * application type. initPanel pushes the stored fields into a panel as it is shown, and updateData
 * reads the name, type and server choices back out. On finish, doFinishAsync creates the group,
 * then the arbitral, volume, IP, NT service, process, plug, file share and user-defined resources
 * in that order, chaining each resource's dependencies through m_appendList. A failure calls
 * rollback, which deletes the failing step's items and those of every earlier step; it waits on
 * vecDeleteRes, which the registered message handlers shrink as delete broadcasts arrive.
 */
package wizard.application;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.wizard.WizardStepPanel;
import com.rose.wizard.dlg_wizard;

import dlg.Dlg;

import gui.GuiHelpOnline;
import gui.GuiImages;

import java.awt.Window;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import rmintfpanel.ResMonResmConfigPanel;

import rmtools.ResMonTools;

import socket.SocketSerializable;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.res.StructResArbitralDiskData;
import struct.res.StructResBase;
import struct.res.StructResFsData;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResID;
import struct.res.StructResIpData;
import struct.res.StructResNtServiceData;
import struct.res.StructResVolumeData;
import struct.server.StructNtServiceInfo;

import sys.LocalLogCode;
import sys.RoseComparator;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.ResourceMonConfig;
import util.ResourceMonHost;
import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

/**
 * The constructor registers three message handlers, and they stay registered until exitWizard
 * calls unregisterMsg.
 */
public class DlgApplicationWizard extends dlg_wizard  implements InterfaceHelpOnline,
	MsgListener
{
	private static final long	serialVersionUID				= 1L;	

	/**
	 * Step indexes; each panel is added under its index, and the path arrays below list these
	 * indexes in display order. Index 0 is the welcome step, which is installed apart from the
	 * others and never appears in a path.
	 */
	final static protected int	INDEX_APP_WELCOM_PANEL			= 0;
	final static protected int	INDEX_APP_TYPE_PANEL			= 1;
	final static protected int	INDEX_APP_SERVER_PANEL			= 2;
	final static protected int	INDEX_APP_ARBITRAL_PANEL		= 3;
	final static protected int	INDEX_APP_VOLUME_PANEL			= 4;
	final static protected int	INDEX_APP_IP_PANEL				= 5;
	final static protected int	INDEX_APP_NT_PANEL				= 6;
	final static protected int	INDEX_APP_PROCESS_PANEL			= 7;
	final static protected int	INDEX_APP_PLUG_PANEL			= 8;
	final static protected int	INDEX_APP_FILE_SHARE_PANEL		= 9;
	final static protected int	INDEX_APP_USER_DEFINE_PANEL		= 10;

	/**
	 * Path for application type 12: type, server, arbitral, volume, IP and NT service steps.
	 */
	final static private int[]	wizard_sql_step					=
	{ 1, 2, 3, 4, 5, 6 };
	/**
	 * Path for application type 1. It is the same array object as the type 12 path, so any change
	 * to one is seen by both.
	 */
	final static private int[]	wizard_oracle_step				= wizard_sql_step;
	/**
	 * Path for application type 0: the type 12 steps plus the plug step (8).
	 */
	final static private int[]	wizard_exchange_step			=
	{ 1, 2, 3, 4, 5, 6, 8 };
	/**
	 * Path for type 15 and any unlisted type when osType is 0: every step from 1 to 10.
	 */
	final static private int[]	wizard_user_define				=
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	/**
	 * Path used whenever osType is not 0: type, server, arbitral, volume, IP and user-defined
	 * steps, skipping the NT service, process, plug and file share steps.
	 */
	final static private int[]	wizard_linux					=
	{ 1, 2, 3, 4, 5, 10 };

	/**
	 * Read once at construction. A value of 0 enables the application-specific paths; any other
	 * value always uses wizard_linux. Field initializers run in declaration order, so this must
	 * stay above m_appType, which reads it.
	 */
	private int					osType							= ViewFlatPanel.instance()
																		.getClusterView()
																		.getOsType();
	/**
	 * Set from the type panel in updateData. It is the base of every generated disk group, NIC
	 * group and resource name.
	 */
	private String				m_groupName						= "";
	/**
	 * Application type code, starting at 12 when osType is 0 and at 1 otherwise. Codes 0, 1, 12
	 * and 15 choose the path, the shutdown timeout and the service timeouts. For example, osType 0
	 * gives 12, which selects wizard_sql_step.
	 */
	private int					m_appType						= osType == 0 ? 12
																		: 1;
	/**
	 * Default service names taken from the type panel. They are compared against the panel in
	 * isAppDefaultNTChanged and decide the timeouts given to matching services in
	 * createNTResource.
	 */
	private Vector<String>		m_appDefService					= new Vector<String>();
	private Vector<String>		m_appDefParam					= new Vector<String>();
	/**
	 * Set by updateData when the type panel's default parameters differ from the stored ones. It
	 * makes initPanel pass the new parameters to the user-defined step.
	 */
	private boolean				isAppDefParamChanged			= false;

	/**
	 * Smallest server id chosen on the server panel, or -1 until that step is left. Resource
	 * creation commands go to this server, and sendRollbackCommand tries it first.
	 */
	private int					m_serverID						= -1;
	/**
	 * Server ids chosen on the server panel; null until the first updateData of that step.
	 * isServerListChanged treats null as changed, and the name builders search these servers for
	 * existing names.
	 */
	private Vector<Integer>		m_serverList					= null;

	/**
	 * Resource ids the next created resource will depend on. After most creations it is replaced
	 * by the new id, so resources form a chain: volumes and IPs (or aliases), then the NT
	 * services, process, plug, file shares and user-defined resource.
	 */
	private Vector<StructResID>		m_appendList					= new Vector<StructResID>();
	/**
	 * Set only when createResGroup succeeds. Every later create step reads its group id, so the
	 * group must be created before any resource.
	 */
	private StructResGroupID				m_resGroupID					= null;
	/**
	 * Disk groups created for volume resources; deleteVolumeResource removes them on every online
	 * server.
	 */
	private Vector<StructDiskGroupID>		m_diskGroupList					= new Vector<StructDiskGroupID>();
	/**
	 * Disk groups newly created for arbitral resources. Existing groups reused through
	 * modifySelectDisk are tracked in m_arbitralModifyList instead.
	 */
	private Vector<StructDiskGroupID>		m_arbitralDiskGroupList			= new Vector<StructDiskGroupID>();
	/**
	 * Undo entries from modifySelectDisk. A StructDiskGroupID tag means the group was created and
	 * must be deleted; a StructDiskGroup tag holds the old settings to restore; a null tag means
	 * nothing to undo.
	 */
	private Vector<RoseObject>	m_arbitralModifyList			= new Vector<RoseObject>();
	private Vector<StructNicGroupID>		m_nicGroupList					= new Vector<StructNicGroupID>();

	/**
	 * Ids of the arbitral resources created. They are never added to m_appendList, so no later
	 * resource depends on them.
	 */
	private Vector<StructResID>		m_arbitralList					= new Vector<StructResID>();
	private Vector<StructResID>		m_volumeList					= new Vector<StructResID>();
	private Vector<StructResID>		m_ipList						= new Vector<StructResID>();
	private Vector<StructResID>		m_alisList						= new Vector<StructResID>();
	private Vector<StructResID>		m_ntList						= new Vector<StructResID>();
	private StructResID				m_process						= null;
	private StructResID				m_plug							= null;
	private Vector<StructResID>		m_fsList						= new Vector<StructResID>();
	private StructResID				m_userDefine					= null;

	/**
	 * Resource ids whose delete broadcast is still awaited. The delete methods fill it, the
	 * message handlers empty it, and waitBcastDelResID polls it.
	 */
	private Vector<StructResID>	vecDeleteRes					= new Vector<StructResID>(0);

	/**
	 * Panels must exist before registerMsg, because the handlers can fire as soon as they are
	 * registered.
	 */
	public DlgApplicationWizard(Window parent)
	{
		super(parent);
		putComponents();
		registerMsg();
	}

	/**
	 * Adds the panels in index order, so getStepPanel(index) returns the matching panel type for
	 * the casts used throughout the class. The language and button sizing follow.
	 */
	private void putComponents()
	{
		this.setWizardImage(GuiImages.icon_wizard_application,
				GuiImages.icon_wizard_step_sel,
				GuiImages.icon_wizard_step_can_sel,
				GuiImages.icon_wizard_step_not_sel,
				GuiImages.icon_wizard_step_invalid_sel);
		this.setWizardSize(675, 520);
		this.setTreeLocation(0, 80);

		this.setWizardWelcomeStep(new PanelApplicationWelcome(
				this,
				INDEX_APP_WELCOM_PANEL));
		
		// Panels whose content differs between osType 0 and other systems receive osType.
		this.PanelAdd(new PanelApplicationType(this,
				INDEX_APP_TYPE_PANEL,
				osType));
		this.PanelAdd(new PanelApplicationServer(this,
				INDEX_APP_SERVER_PANEL));
		this.PanelAdd(new PanelApplicationArbitral(this,
				INDEX_APP_ARBITRAL_PANEL,
				osType));
		this.PanelAdd(new PanelApplicationVolume(this,
				INDEX_APP_VOLUME_PANEL,
				osType));
		this.PanelAdd(new PanelApplicationIP(this,
				INDEX_APP_IP_PANEL,
				osType));
		this.PanelAdd(new PanelApplicationNTService(this, INDEX_APP_NT_PANEL));
		this.PanelAdd(new PanelApplicationProcess(this, INDEX_APP_PROCESS_PANEL));
		this.PanelAdd(new PanelApplicationPlug(this, INDEX_APP_PLUG_PANEL));
		this.PanelAdd(new PanelApplicationFileShare(this,
				INDEX_APP_FILE_SHARE_PANEL));
		this.PanelAdd(new PanelApplicationUserDefine(this,
				INDEX_APP_USER_DEFINE_PANEL,
				osType));

		// Runs after the buttons and panels exist, since it sets their texts from language keys.
		this.installMutiLauguage();
		this.showFirstStep();

		this.btn_previous.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		this.btn_previous.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		this.btn_previous.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		this.btn_next.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		this.btn_next.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		this.btn_next.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		this.btn_cancel.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		this.btn_cancel.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		this.btn_cancel.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		this.btn_finish.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		this.btn_finish.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		this.btn_finish.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
	}

	/**
	 * Each row pairs a component with a language key; the dialog itself takes the title key.
	 */
	private void installMutiLauguage()
	{
		Object[][] list =
		{
			{ this, "DLG_WIZARD_APPLICATION_TITLE" },
			{ btn_previous, "BTN_PREVIOUS" },
			{ btn_next, "BTN_NEXT" },
			{ btn_cancel, "BTN_CANCEL" },
			{ btn_finish, "BTN_FINISH" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Compares the lists by size and membership only, so order does not matter. For example,
	 * stored [3,5] against new [5,3] is unchanged, while stored [3,5] against [3,6] is changed
	 * because 5 is missing.
	 */
	private boolean isServerListChanged(Vector<Integer> list)
	{
		boolean isChanged = false;

		if (m_serverList == null || m_serverList.size() != list.size())
			isChanged = true;
		else
		{
			for (int i = 0; i < m_serverList.size(); i++)
				if (list.contains(new Integer(m_serverList.get(i).intValue())) == false)
				{
					isChanged = true;
					break;
				}
		}

		return isChanged;
	}
	
	/**
	 * Asks RoseOperate to run doFinishAsync by method name. If that request returns false, the
	 * method runs directly and a false result gives -1. When the asynchronous request is accepted,
	 * 0 is returned without waiting for the outcome.
	 */
	public int executeCommand()
	{
		if (RoseOperate.doAsyncCommand(this, "doFinishAsync") == false)
			if (doFinishAsync() == false)
				return -1;
							
		return 0;
	}
	
	/**
	 * Public because executeCommand invokes it by name. Steps run in a fixed order because each
	 * one reads m_resGroupID and the m_appendList left by the previous step. The group step needs
	 * no rollback, since a failed group creation leaves nothing behind.
	 */
	public boolean doFinishAsync()
	{
		if (!createResGroup())
			return false;		
		
		// The failing step's index is passed, so the fall-through in rollback also removes
		// whatever that step created partway, plus everything from earlier steps.
		if (!createArbitralResource())
		{
			rollback(INDEX_APP_ARBITRAL_PANEL);
			return false;
		}
				
		if (!createVolumeResource())
		{
			rollback(INDEX_APP_VOLUME_PANEL);
			return false;
		}
				
		if (!createIPResource())
		{
			rollback(INDEX_APP_IP_PANEL);
			return false;
		}
		 
		if (!createNTResource())
		{
			rollback(INDEX_APP_NT_PANEL);
			return false;
		}
			
		if (!createProcessResource())
		{
			rollback(INDEX_APP_PROCESS_PANEL);
			return false;
		}
			
		if (!createPlugResource())
		{
			rollback(INDEX_APP_PLUG_PANEL);
			return false;
		}
				
		if (!createFileShareResource())
		{
			rollback(INDEX_APP_FILE_SHARE_PANEL);
			return false;
		}
			
		if (!createUserDefineResource())
		{
			rollback(INDEX_APP_USER_DEFINE_PANEL);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Clears the dependency chain first, so a later attempt does not start from ids that are about
	 * to be deleted. A step value outside the listed cases, such as the type step, deletes
	 * nothing.
	 */
	private void rollback(int step)
	{
		m_appendList.clear();
		
		// Each case falls through to undo every earlier step as well
		switch (step)
		{
			case INDEX_APP_USER_DEFINE_PANEL :
				deleteUserDefineResource();
			case INDEX_APP_FILE_SHARE_PANEL :
				deleteFileShareResource();
			case INDEX_APP_PLUG_PANEL :
				deletePlugResource();
			case INDEX_APP_PROCESS_PANEL :
				deleteProcessResource();
			case INDEX_APP_NT_PANEL :
				deleteNTResource();
			case INDEX_APP_IP_PANEL :
				deleteIPResource();
			case INDEX_APP_VOLUME_PANEL :
				deleteVolumeResource();
			case INDEX_APP_ARBITRAL_PANEL :
				deleteArbitralResource();
			case INDEX_APP_SERVER_PANEL :
				deleteResGroup();
				break;
		}
	}
	
	/**
	 * Called from handle_delete_resource. Removing the last awaited id lets waitBcastDelResID
	 * return early.
	 */
	private void removeDeleteResId(StructResID struct)
	{
		vecDeleteRes.remove(struct);
	}
	
	// Waits a bounded time for the servers to broadcast the deleted resources
	private void waitBcastDelResID()
	{
		// Counts polls of 500 ms each.
		int waitTime = 0;
		int maxWaitTime = 20;
		
		while (!vecDeleteRes.isEmpty())
		{
			RoseTools.sleep(500);
			
			// The pre-increment breaks after the 21st sleep, so the wait lasts at most about 10.5
			// seconds. When nothing is awaited, the method returns without sleeping.
			if (++waitTime > maxWaitTime)
				break;
		}
	}	
	
	/**
	 * Sends an undo command and returns whether it is considered done. A null struct gives true,
	 * because nothing was created. With onlyOneServer, the command goes to m_serverID when that
	 * server is online and logged on, and its result is not checked. Otherwise it goes to the
	 * first other online, logged-on server in m_serverList, whose result decides the outcome.
	 * Without onlyOneServer, it goes to every online, logged-on server and stops with false at the
	 * first failure.
	 */
	private boolean sendRollbackCommand(int command, SocketSerializable struct, boolean onlyOneServer)
	{
		if(null == struct)
			return true;
		
		int serverID = 0;
		MsgOut out = null;
		
		if(onlyOneServer)
		{
			if(RoseSys.isServerOnline(m_serverID) && RoseSys.isServerLogon(m_serverID))
			{
				RoseSys.execClientCmd(command, struct, m_serverID);
			}
			else
			{
				// With one server or none left in the list, nothing is sent, and the method still
				// returns true.
				if(m_serverList.size() > 1)
				{
					for(int index = 0; index < m_serverList.size(); ++ index)
					{
						serverID = m_serverList.get(index);
						
						if(serverID != m_serverID
								&& RoseSys.isServerOnline(serverID) && RoseSys.isServerLogon(serverID))
						{
							out = RoseSys.execClientCmd(command, struct, serverID);
							
							if(out.isSuccessful())	
								break;
							
							return false;
						}
					}
				}
			}
		}
		else
		{
			for(int index = 0; index < m_serverList.size(); ++ index)
			{
				serverID = m_serverList.get(index);
				
				if(RoseSys.isServerOnline(serverID) && RoseSys.isServerLogon(serverID))
				{
					out = RoseSys.execClientCmd(command, struct, serverID);
					
					if(!out.isSuccessful())
						return false;
				}				
			}
		}
		
		return true;
	}
	
	/**
	 * Builds the group from the server panel and sends command 200773 to the selected server with
	 * the lowest node id. Flag b is set when the arbitral panel has disks or, with osType 0, when
	 * any volume disk group reports a hardware lock or a fixed disk. When b is set, the shutdown
	 * timeout stays 0.
	 */
	private boolean createResGroup()
	{
		StructResGroup resGroup = new StructResGroup();
		PanelApplicationServer pnlServer = (PanelApplicationServer) getStepPanel(INDEX_APP_SERVER_PANEL);
		PanelApplicationArbitral pnlArbitral = (PanelApplicationArbitral) getStepPanel(INDEX_APP_ARBITRAL_PANEL);
		PanelApplicationVolume pnlVolume = (PanelApplicationVolume) getStepPanel(INDEX_APP_VOLUME_PANEL);
		boolean b = pnlArbitral.getDiskList().size() > 0;
		
		if (!b && 0 == osType)
		{
			Vector<Vector<RoseObject>> vec = pnlVolume.getVolumeList();
			Vector<RoseObject> row = null;
			RoseObject rObj = null;
			StructDiskGroup dg = null;
			
			for (int i = 0; i < vec.size() && !b; i++)
			{
				row = vec.get(i);
				
				if (row != null)
				{
					// Column 0 of a volume row holds the resource template, and columns from 1 on
					// hold one disk group per server, matching the layout createVolumeResource
					// reads. Null cells are skipped.
					for (int j = 1; j < row.size(); j++)
					{
						rObj = row.get(j);
						
						if (rObj != null)
						{
							dg = (StructDiskGroup) rObj.tag_o;
							if (dg.getSupportHardWareLock() != 0
									||  dg.getDiskFixed() != 0)
							{
								b = true;
								break;
							}
						}
					}
				}
			}
		}

		// An id of -1 lets the server assign one; the assigned id comes back in the command
		// result.
		resGroup.setResGroupId((short) -1);
		resGroup.setResGroupName(m_groupName);
		Vector<RoseObject> selServerList = pnlServer.getSelectedServerList();
		resGroup.setOwnerNodeId(pnlServer.getOwnerNodeID());
		resGroup.setNodeIdVec(pnlServer.getNodeIdList());
		resGroup.setAutoSwitchBack(pnlServer.isAutoSwitchBack());
		// The panel's value is negated before it is stored in the group.
		resGroup.setOfflineOnBoot(!pnlServer.isOfflineOnBoot());
		
		int shutdownTimeout = 0;
		
		// Only types 0 (90) and 1 (60) get a nonzero timeout. Types 12, 15 and any other code keep
		// 0.
		if (!b)
		{
			switch (m_appType)
			{
				case 0 :
					shutdownTimeout = 90;
					break;
				case 1 :
					shutdownTimeout = 60;
					break;
				case 12 :
					shutdownTimeout = 0;
					break;
				case 15 :
					shutdownTimeout = 0;
					break;
			}
		}

		resGroup.setShutDownTimeout(shutdownTimeout);

		RoseObject item = null;
		ClientSession server = null;

		// Node ids of the selected servers are sorted, so index 0 is the lowest. An empty
		// selection makes get(0) throw, so the server step must have at least one server chosen. A
		// missing session returns false without a message.
		Vector<Integer> vecClusterServerNodeId = new Vector<Integer>();

		for (Iterator<RoseObject> it = selServerList.iterator(); it.hasNext();)
		{
			item = (RoseObject) it.next();
			vecClusterServerNodeId.add(RoseSys.getServerNodeId(item.tag_i));
		}
		vecClusterServerNodeId = RoseComparator.sortVector(vecClusterServerNodeId);

		server = RoseSys.getServerByNodeId(vecClusterServerNodeId.get(0));
		if(null == server)
			return false;
		
		int serverId = server.getID();
		
		// Server names joined with two spaces; used only in the log lines.
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < selServerList.size(); i++)
		{
			item = (RoseObject) selServerList.get(i);
			buff.append(item.tag_s + "  ");
		}
		String serverName = buff.toString();

		MsgOut out = RoseSys.execClientCmd(200773, resGroup, serverId);
		if (out.isSuccessful())
		{
			// This id is read by every later create step and by deleteResGroup.
			m_resGroupID = (StructResGroupID) out.getObject();
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_RESOURCE_GROUP_SUCC, serverName, m_groupName);
		}
		else
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_RESOURCE_GROUP_FAILED, out.errno, null, serverName, m_groupName);
			Dlg.showMessage(GuiLanguage.msgbox_create_resource_group_failed.toString(),
							out.errno,
							GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	/**
	 * The group is deleted through one server and the id is dropped whatever the result, so a
	 * second rollback sends nothing.
	 */
	private void deleteResGroup()
	{
		sendRollbackCommand(1249351, m_resGroupID, true);
		m_resGroupID = null;
	}
	
	/**
	 * Starts from a copy of the group's node list and appends the node id of each row's server
	 * that is not yet present. For example, list [1,2] with rows on servers with node ids 2 and 3
	 * gives [1,2,3].
	 */
	private Vector<Integer> getModifyDiskGroupNodeIdList(Vector<RoseObject> vecObj, Vector<Integer> nodeList)
	{
		Vector<Integer> vecInteger = new Vector<Integer>(nodeList);
		
		for(int i=0; i < vecObj.size(); i++)
		{
			int nodeId = ClientManager.getInstance().getServerNodeId(vecObj.get(i).serverID);
			
			if(!vecInteger.contains(new Integer(nodeId)))
			{
				vecInteger.add(nodeId);
			}
		}
		
		return vecInteger;
	}
	
	/**
	 * Handles an arbitral row that reuses a disk group, the case where the group id is not -1. For
	 * each server in the row, it either modifies the existing group to arbitral type with the
	 * widened node list or creates the group where it is missing. It records an undo entry in
	 * m_arbitralModifyList each time, and stops with false and a message at the first failure.
	 */
	private boolean modifySelectDisk(Vector<RoseObject> diskList)
	{
		MsgOut out = null;
		int cmdServerId; 
		StructDiskGroup diskGroup = null;
		StructDiskGroup oldDiskGroup = null, modDiskGroup = null;
		
		for (int k = 0; k < diskList.size(); k++)
		{
			diskGroup = (StructDiskGroup) diskList.get(k).tag_o;
			
			modDiskGroup = new StructDiskGroup();
			oldDiskGroup = new StructDiskGroup();
			
			RoseObject modItem = new RoseObject();
			cmdServerId = diskList.get(k).serverID;
			
			modDiskGroup.setArbitralDiskType();
			modDiskGroup.setDiskGroupName(diskGroup.getDiskGroupName());
			modDiskGroup.setGroupId(diskGroup.getGroupId());
			modDiskGroup.setChkTimeOut(diskGroup.getChkTimeOut());
			modDiskGroup.setStandByMonitor(diskGroup.isStandByMonitor());
			modDiskGroup.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
			modDiskGroup.setHardWareLock(diskGroup.getSupportHardWareLock());
			
			
			modDiskGroup.setNodeIdList(getModifyDiskGroupNodeIdList(diskList, diskGroup.getNodeIdList()));
			
			// With osType 0 the arbitral disk details are copied; other systems carry only the
			// device name.
			switch (osType)
			{
				case 0 :
					modDiskGroup.copyArbitralDisk(diskGroup);
					break;		
				default :
					modDiskGroup.setDevName(diskGroup.getDevName());
			}
			
			if (RoseOperate.isExistDiskGroup(cmdServerId, diskGroup.getDiskGroupName()))
			{
				// When compareAndFlag returns true, the server already matches, so the loop
				// neither sends a command nor adds an undo entry.
				if (modDiskGroup.compareAndFlag(diskGroup))
					continue;
					
				out = RoseSys.execClientCmd(65578, modDiskGroup, cmdServerId);
								
				if (out.isSuccessful())
				{
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_DISK_GROUP_SUCC, diskList.get(k).tag_s, diskGroup.getDiskGroupName());
				}
				else
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_DISK_GROUP_FAILED, out.errno, 
							diskList.get(k).tag_s, diskGroup.getDiskGroupName());
					Dlg.showMessage(GuiLanguage.msgbox_modify_disk_group_failed.toString(),
									out.errno,
									GuiLanguage.msgbox_title_error.toString(),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
				// Rebuilt from the original values, including the original node list, so rollback
				// can send it back through command 65578.
				oldDiskGroup.setArbitralDiskType();
				oldDiskGroup.setDiskGroupName(diskGroup.getDiskGroupName());
				oldDiskGroup.setGroupId(diskGroup.getGroupId());
				oldDiskGroup.setChkTimeOut(diskGroup.getChkTimeOut());
				oldDiskGroup.setStandByMonitor(diskGroup.isStandByMonitor());
				oldDiskGroup.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
				oldDiskGroup.setHardWareLock(diskGroup.getSupportHardWareLock());
				oldDiskGroup.setNodeIdList(diskGroup.getNodeIdList());
				
				// When the old and new settings compare equal, the entry keeps a null tag and
				// deleteArbitralResource skips it.
				if (oldDiskGroup.compareAndFlag(modDiskGroup) == false)
				{
					modItem.tag_o = oldDiskGroup;
					modItem.serverID = cmdServerId;
				}
			}
			else
			{
				// A non-null result means the disk is already used on that server. The message
				// names the disk id on a Windows cluster and the device name otherwise.
				if (RoseSys.isDiskUsed(cmdServerId, modDiskGroup, true) != null)
				{
					Dlg.showMessage(RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s, 
							                                       new String[] { RoseTools.isWindowsCluster()
										                                               ? modDiskGroup.getDiskId() 
									                                                   : modDiskGroup.getDevName(),
				                                                   RoseSys.getServerName(cmdServerId) }), 
									GuiLanguage.msgbox_title_error.tag_s, JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
				out = RoseSys.execClientCmd(65577,
						modDiskGroup,
						cmdServerId);

				if (out.isSuccessful())
				{
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_SUCC, diskList.get(k).tag_s, diskGroup.getDiskGroupName());
					// The returned id is kept so rollback can delete the group just created on
					// this server.
					modItem.tag_o = out.getObject();
					modItem.serverID = cmdServerId;
				}
				else
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_FAILED, out.errno, null, diskList.get(k).tag_s, diskGroup.getDiskGroupName());
					Dlg.showMessage(GuiLanguage.msgbox_create_disk_group_failed.toString(),
							GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE);				
					return false;
				}
			}
			
			m_arbitralModifyList.add(modItem);
		}
		
		return true;
	}
	
	/**
	 * Does nothing when the arbitral step is off the path or no disk was chosen. For each row it
	 * obtains a disk group id, either by reusing the existing group through modifySelectDisk or by
	 * creating one group across the row's servers. It then creates a type 9 arbitral resource for
	 * that group on m_serverID.
	 */
	private boolean createArbitralResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_ARBITRAL_PANEL))
			return true;
		
		RoseObject item = null;
		PanelApplicationArbitral pnlArbitral = (PanelApplicationArbitral) getStepPanel(INDEX_APP_ARBITRAL_PANEL);
		Vector<Vector<RoseObject>> diskList = pnlArbitral.getDiskList();
		
		if (diskList.isEmpty())
			return true;
		
		StructResBase arbitralRes = null;
		StructDiskGroup diskGroup = null;
		StructResID arbitralResID = null;
		StructDiskGroupID diskGroupID = null;
		Vector<RoseObject> diskItem = null;
		RoseObject obj = null;
		int minNodeId, minIndex, nodeId;
		String diskStr, diskGroupName, resourceName;
		int j;
		int n;

		for (n = 0; n < diskList.size(); n++)
		{
			diskGroupID = null;
			diskItem = diskList.get(n);
			
			if (((StructDiskGroup) (diskItem.get(0).tag_o)).getGroupId() != -1)
			{
				if(!this.modifySelectDisk(diskList.get(n)))
					return false;
				diskGroupID = new StructDiskGroupID();
				diskGroupID.setDiskGroupId(((StructDiskGroup) (diskItem.get(0).tag_o)).getGroupId());
			}
			else
			{
				// Sorted first so the row order is fixed before the lowest node id is searched and
				// moved to the front.
				RoseTools.sortServerVec(diskItem, true);

				// Runs once. It finds the row item whose server has the lowest node id and shows a
				// check-code confirmation naming that server and disk. A true result from the
				// dialog ends the method with false; a row with no non-null item also returns
				// false.
				do
				{
					minNodeId = Integer.MAX_VALUE;
					minIndex = -1;
						
					for (int i = 0; i < diskItem.size(); i++)
					{
						item = (RoseObject) diskItem.get(i);
						if (null != item)
						{
							nodeId = RoseSys.getServer(item.serverID).getNodeId();
														
							if (nodeId < minNodeId)
							{
								minNodeId = nodeId;
								minIndex = i;
							}
						}
					}
					
					if (minIndex < 0)
						return false;
					
					diskStr = RoseSys.getServerNameByNodeID(minNodeId) + " : ";
					
					if (osType == 0)
						diskStr += ((RoseObject) (diskItem.get(minIndex))).tag_s + "; ";
					else
						diskStr += ((RoseObject) (diskItem.get(minIndex))).tag_s + "; ";

					if (Dlg.showCheckCodeDialog(GuiLanguage.msgbox_title_warn.tag_s,
							RoseString.convertFormatString(
									GuiLanguage.msgbox_arbitral_will_format_following_disk.tag_s,
									new String[]{diskStr})))
						return false;
					else
						break;
				} while (true);

				diskGroupName = buildDiskGroupName(n);

				// The disk of the node with the lowest id goes first
				if (minIndex != -1 && minIndex != 0)
					diskItem.insertElementAt(diskItem.remove(minIndex), 0);

				// The first successful create returns the group id, and each later server's item
				// is given that id, so every server joins one group. For example, with three
				// servers, the first call creates the id and the other two reuse it.
				for (j = 0; j < diskItem.size(); j++)
				{
					obj = (RoseObject) diskItem.get(j);
					if (obj == null)
						continue;
					diskGroup = (StructDiskGroup) obj.tag_o;
					diskGroup.setDiskGroupName(diskGroupName);
					if (diskGroupID != null)
						diskGroup.setGroupId(diskGroupID.getDiskGroupId());
					MsgOut out = RoseSys.execClientCmd(65577, diskGroup, obj.serverID);
					if (out.isSuccessful())
					{
						if (diskGroupID == null)
						{
							diskGroupID = (StructDiskGroupID) out.getObject();
							m_arbitralDiskGroupList.add(diskGroupID);
						}
						
						RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_SUCC, RoseSys.getServerName(obj.serverID), diskGroupName);
					}
					else
					{
						RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_FAILED, out.errno, null, RoseSys.getServerName(obj.serverID), diskGroupName);
						Dlg.showMessage(GuiLanguage.msgbox_create_disk_group_failed.toString(),
										out.errno,
										GuiLanguage.msgbox_title_error.toString(),
										JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}

			arbitralRes = new StructResBase();
			StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
			// diskGroupID is set here, either from the reused group or from the first create in
			// the loop above.
			arbitralData.setDiskGroupID(diskGroupID.getDiskGroupId());
			arbitralRes.setResGroupId(m_resGroupID.getResGroupId());
			resourceName = buildArbitralResName(n);
			arbitralRes.setResourceName(resourceName);
			arbitralRes.setPrivateData(arbitralData,
					(byte) 9);
			MsgOut out = RoseSys.execClientCmd(200776, arbitralRes, m_serverID);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_ARBITRAL_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
				arbitralResID = (StructResID) out.getObject();
				m_arbitralList.add(arbitralResID);	
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_ARBITRAL_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
								out.errno,
								GuiLanguage.msgbox_title_error.toString(),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Does nothing when the volume step is off the path or has no rows. Each row's column 0 is
	 * removed from the panel's own row and used as the resource template. The remaining cells
	 * become one shared disk group, created per server, and the volume resource then points at
	 * that group. Each volume id joins m_appendList, so later resources depend on every volume.
	 */
	private boolean createVolumeResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_VOLUME_PANEL))
			return true;
		
		Vector<Vector<RoseObject>> volumeList = ((PanelApplicationVolume) getStepPanel(INDEX_APP_VOLUME_PANEL)).getVolumeList();
		
		if(volumeList.isEmpty())
			return true;
		
		StructResBase volumeRes = null;
		StructDiskGroup diskGroup = null;
		StructResID volumeResID = null;
		StructDiskGroupID diskGroupID = null;
		Vector<RoseObject> volumeItem = null;
		RoseObject obj = null;
		String resourceName, diskGroupName;
		
		for (int i = 0; i < volumeList.size(); i++)
		{
			diskGroupID = null;
			volumeItem = volumeList.get(i);
			// The removal changes the panel's row, so after this call the row holds only disk
			// groups.
			obj = volumeItem.remove(0);
			volumeRes = (StructResBase) obj.tag_o;
			diskGroupName = buildDiskGroupName(i);
			for (int j = 0; j < volumeItem.size(); j++)
			{
				obj = (RoseObject) volumeItem.get(j);
				if (obj == null)
					continue;
				diskGroup = (StructDiskGroup) obj.tag_o;
				
				diskGroup.setDiskGroupName(diskGroupName);
				if (diskGroupID != null)
					diskGroup.setGroupId(diskGroupID.getDiskGroupId());
				// As in the arbitral loop, the first create yields the id, and the later servers
				// reuse it.
				MsgOut out = RoseSys.execClientCmd(65577, diskGroup, obj.serverID);
				
				if (out.isSuccessful())
				{
					if (diskGroupID == null)
					{
						diskGroupID = (StructDiskGroupID) out.getObject();
						m_diskGroupList.add(diskGroupID);
					}
					
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_SUCC, RoseSys.getServerName(obj.serverID), diskGroupName);
				}			
				else
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_FAILED, out.errno, null, RoseSys.getServerName(obj.serverID), diskGroupName);
					Dlg.showMessage(GuiLanguage.msgbox_create_disk_group_failed.toString(),
									out.errno,
									GuiLanguage.msgbox_title_error.toString(),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			((StructResVolumeData) volumeRes.getPrivateData())
					.setDiskGroupId(diskGroupID.getDiskGroupId());
			volumeRes.setResGroupId(m_resGroupID.getResGroupId());
			resourceName = buildVolumeResName(i);
			volumeRes.setResourceName(resourceName);
			MsgOut out = RoseSys.execClientCmd(200776, volumeRes, m_serverID);
			
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_VOLUME_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
				volumeResID = (StructResID) out.getObject();
				m_volumeList.add(volumeResID);
				m_appendList.add(volumeResID);
			}	
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_VOLUME_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
								out.errno,
								GuiLanguage.msgbox_title_error.toString(),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}					
		}
		
		return true;
	}
	
	/**
	 * Resources go before their disk groups. The first loop deletes the arbitral resources through
	 * one server and awaits their broadcast; the disk groups are then deleted on every online
	 * server. Last, each reused group is restored or deleted according to its m_arbitralModifyList
	 * entry.
	 */
	private void deleteArbitralResource()
	{
		vecDeleteRes.removeAllElements();
		
		for (int i = 0; i < m_arbitralList.size(); i++)
		{
			// Only ids whose delete command was accepted are awaited, so a failed send does not
			// stretch the wait.
			if (sendRollbackCommand(1249354, m_arbitralList.get(i), true))
				vecDeleteRes.add(m_arbitralList.get(i));
		}
		
		waitBcastDelResID();
		
		m_arbitralList.clear();

		for (int i = 0; i < m_arbitralDiskGroupList.size(); i++)
			sendRollbackCommand(65579, m_arbitralDiskGroupList.get(i), false);

		m_arbitralDiskGroupList.clear();

		RoseObject obj = null;
		
		for (int i = 0; i < m_arbitralModifyList.size(); i++)
		{
			obj = (RoseObject) m_arbitralModifyList.get(i);
			
			if (obj.tag_o instanceof StructDiskGroupID)
				RoseSys.execClientCmd(65579, (StructDiskGroupID) obj.tag_o,
						obj.serverID);
			else if (obj.tag_o instanceof StructDiskGroup)
				RoseSys.execClientCmd(65578, (StructDiskGroup) obj.tag_o,
						obj.serverID);
		}
		m_arbitralModifyList.clear();
	}	

	/**
	 * Deletes the volume resources through one server, waits for their broadcast, then deletes the
	 * volume disk groups on every online server.
	 */
	private void deleteVolumeResource()
	{
		vecDeleteRes.removeAllElements();
		
		for (int i = 0; i < m_volumeList.size(); i++)
		{
			if (sendRollbackCommand(1249354, m_volumeList.get(i), true))
				vecDeleteRes.add(m_volumeList.get(i));
		}
		
		waitBcastDelResID();
		
		m_volumeList.clear();

		for (int i = 0; i < m_diskGroupList.size(); i++)
			sendRollbackCommand(65579, m_diskGroupList.get(i), false);

		m_diskGroupList.clear();			
	}	
	
	/**
	 * Has no empty check; an empty list simply creates nothing. Each row's column 0 holds either a
	 * StructResBase for a plain IP, or an Object[] with the IP resource at 0 and its alias at 1.
	 * Columns from 1 on hold one NIC group per server, all given one name and the id of the first
	 * one created.
	 */
	private boolean createIPResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_IP_PANEL))
			return true;
			
		Vector<Vector<RoseObject>> nicList = ((PanelApplicationIP) getStepPanel(INDEX_APP_IP_PANEL)).getIPList();

		Vector<RoseObject> nicItem = null;
		RoseObject obj = null;
		StructResBase ipRes = null;
		StructResID ipResID = null;
		StructResBase alisRes = null;
		StructResID alisResID = null;
		StructNicGroup nicGroup = null;
		StructNicGroupID nicGroupID = null;
		String resourceName, nicGroupName;
		
		for (int i = 0; i < nicList.size(); i++)
		{
			ipResID = null;
			alisResID = null;
			ipRes = null;
			alisRes = null;
			nicGroup = null;
			nicGroupID = null;
			nicItem = nicList.get(i);
			obj = nicItem.get(0);
			// Either a plain IP resource or an IP resource paired with its alias
			if (obj.tag_o instanceof StructResBase)
				ipRes = (StructResBase) obj.tag_o;
			else
			{
				ipRes = (StructResBase) ((Object[]) obj.tag_o)[0];
				alisRes = (StructResBase) ((Object[]) obj.tag_o)[1];
			}

			nicGroupName = buildNicGroupName(i);
			for (int j = 1; j < nicItem.size(); j++)
			{
				obj = nicItem.get(j);
				nicGroup = (StructNicGroup) obj.tag_o;
				nicGroup.setNicGroupName(nicGroupName);
				if (nicGroupID != null)
					nicGroup.setGroupId(nicGroupID.getNicGroupId());
				
				if (RoseProduct.isCheckNicGroup())
				{
					byte[] nicIdList = nicGroup.getNicIdList();
					// NIC names are split on ';' and paired by position with the NIC ids. For
					// example, "eth0;eth1" with two ids gives two pairs, so the string must hold
					// at least as many names as there are ids.
					String[] nicNameList = obj.tag_s.split(";");
					
					Vector<RoseObject> nicList2 = new Vector<RoseObject>();
					for (int k = 0; k < nicIdList.length; k++)
					{
						nicList2.add(new RoseObject(nicNameList[k], nicIdList[k]));
					}
					

					// A true result ends the whole step with false; this check runs only when the
					// product setting enables it.
					if (RoseSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(
							obj.serverID, nicList2, null))
						return false;	
				}
				
				nicGroup.compareAndFlag(null);
				
				MsgOut out = RoseSys.execClientCmd(65572,
						nicGroup,
						obj.serverID);
				
				if (out.isSuccessful())
				{
					if (nicGroupID == null)
					{
						nicGroupID = (StructNicGroupID) out.getObject();
						m_nicGroupList.add(nicGroupID);
					}
					
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_NIC_GROUP_SUCC, RoseSys.getServerName(obj.serverID), nicGroupName);
				}	
				else
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_NIC_GROUP_FAILED, out.errno, null, RoseSys.getServerName(obj.serverID), nicGroupName);
					Dlg.showMessage(GuiLanguage.msgbox_create_nic_group_failed.toString(),
									out.errno,
									GuiLanguage.msgbox_title_error.toString(),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}							
			}
			((StructResIpData) ipRes.getPrivateData()).setNicGroupId(nicGroupID
					.getNicGroupId());
			ipRes.setResGroupId(m_resGroupID.getResGroupId());
			resourceName = buildIPResName(i);
			ipRes.setResourceName(resourceName);

			MsgOut out = RoseSys.execClientCmd(200776, ipRes, m_serverID);
			
			if (out.isSuccessful())
			{
				ipResID = (StructResID) out.getObject();
				m_ipList.add(ipResID);
				m_appendList.add(ipResID);
				
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_IP_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_IP_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
								out.errno,
								GuiLanguage.msgbox_title_error.toString(),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}	

			// The alias depends on its IP and is restart-related. It takes the IP's place in
			// m_appendList, so later resources depend on the alias rather than the IP.
			if (alisRes != null)
			{
				Vector<StructResID> append = new Vector<StructResID>(1, 0);
				append.add(ipResID);
				alisRes.setDependResIdList(append);
				alisRes.setResGroupId(m_resGroupID.getResGroupId());
				resourceName = buildAlisResName(i);
				alisRes.setResourceName(resourceName);
				alisRes.setRestartRelated(true);
				out = RoseSys.execClientCmd(200776, alisRes, m_serverID);
				
				if (out.isSuccessful())
				{
					alisResID = (StructResID) out.getObject();
					m_alisList.add(alisResID);
					m_appendList.remove(ipResID);
					m_appendList.add(alisResID);
					
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_ALIAS_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
				}	
				else
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_ALIAS_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
					Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
									out.errno,
									GuiLanguage.msgbox_title_error.toString(),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}					
			}
		}
		
		return true;
	}
	
	/**
	 * Aliases go first because they depend on the IPs, and no broadcast is awaited for them. The
	 * IP resources follow with a broadcast wait, and then the NIC groups are deleted on every
	 * online server through command 65574.
	 */
	private void deleteIPResource()
	{
		for (int i = 0; i < m_alisList.size(); i++)
			sendRollbackCommand(1249354, m_alisList.get(i), true);

		m_alisList.clear();

		vecDeleteRes.removeAllElements();
		
		for (int i = 0; i < m_ipList.size(); i++)
		{
			if (sendRollbackCommand(1249354, m_ipList.get(i), true))
				vecDeleteRes.add(m_ipList.get(i));
		}
		
		waitBcastDelResID();

		m_ipList.clear();

		for (int i = 0; i < m_nicGroupList.size(); i++)
			sendRollbackCommand(65574, m_nicGroupList.get(i), false);

		m_nicGroupList.clear();			
	}	
	
	/**
	 * Shared defaults: reset-restart-count timeout 10, 3 restarts, check interval 5, and start and
	 * stop timeouts of 90. Types 5, 6 and 7 also get the clear-error count and interval; case 5
	 * sets 90 again and falls through. Any other type, such as 8 for the plug resource, keeps only
	 * the shared defaults.
	 */
	public static StructResBase get_resourceDefaultParam(int resType)
	{
		StructResBase res = new StructResBase();
		
		res.setResetReStartCountTimeOut((short) 10);
		res.setRestartCount((byte) 3);
		res.setCheckInterval((byte) 5);
		res.setStopTimeOut((short) 90);
		res.setStartTimeOut((short) 90);
		
		switch (resType)
		{
			case 5 :
				res.setStopTimeOut((short) 90);
				res.setStartTimeOut((short) 90);
			case 6 :
			case 7 :
				res.setClearErrCount((byte) RoseConst.DEFAULT_CLEAR_ERR_COUNT);
				res.setClearErrInterval((byte)RoseConst.DEFAULT_CLEAR_ERR_TIME);
				break;
			default:
		}
		
		return res;
	}
			
	private boolean createNTResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_NT_PANEL))
			return true;
			
		Vector<StructNtServiceInfo> ntList = ((PanelApplicationNTService) getStepPanel(INDEX_APP_NT_PANEL)).getNTServiceList();
		
		if (ntList.isEmpty())
			return true;
			
		StructResBase res = null;
		StructNtServiceInfo nt1 = null;
		StructNtServiceInfo nt2 = null;
		StructResID ntID = null;
		StructResNtServiceData ntService = null;
		int selIndex;
		boolean isAutoDependNt = ((PanelApplicationNTService) getStepPanel(INDEX_APP_NT_PANEL)).isAutoDepend();
		// Filled in the scan below but not read afterwards.
		Boolean[] dependFlag = new Boolean[ntList.size()];
		// Last column marks whether the service depends on any earlier one
		Boolean[][] dependList = new Boolean[ntList.size()][ntList.size() + 1];
		
		// Scans from the last service back. dependList[i][j] is set when service i lists earlier
		// service j among its dependencies. For example, with services A, B and C where C depends
		// on A, dependList[2][0] is true and the last column is true for C only.
		for (int i = ntList.size() - 1; i >= 0; i--)
		{
			nt1 = (StructNtServiceInfo) ntList.get(i);
			
			if (nt1.getDependServiceCnt() <= 0)
			{
				dependList[i][ntList.size()] = false;
				
				continue;
			}
			
			selIndex = -1;
			
			for (int j = i - 1; j >= 0; j--)
			{
				nt2 = (StructNtServiceInfo) ntList.get(j);
				
				if (Arrays.asList(nt1.getDependServiceList()).contains(
						nt2.getIndex()))
				{
					selIndex = j;
					dependList[i][j] = true;
				}
			}
			dependList[i][ntList.size()] = selIndex < 0 ? false : true;
			
			if (selIndex >= 0)
			{
				for (int j = i; j > selIndex; j--)
					dependFlag[j] = true;
			}
			else if (dependFlag[i] == null)
				dependFlag[i] = false;
		}
		// appendList collects services that the next service does not depend on. appendOldList
		// snapshots the chain left by the earlier steps, so services with no dependency can still
		// hang from the volumes and IPs.
		Vector<StructResID> appendList = new Vector<StructResID>();
		Vector<StructResID> appendOldList = new Vector<StructResID>(m_appendList);
		String resourceName;
		MsgOut out;
		StructResGroup group;
		String resGroupName, ntName;
		
		for (int i = 0; i < ntList.size(); i++)
		{
			res = get_resourceDefaultParam(5);
			ntService = new StructResNtServiceData();
			ntName = ((StructNtServiceInfo) ntList.get(i)).getServiceName();
			ntService.setServiceName(ntName);
			// Types 0 and 1 give services listed in m_appDefService their own timeouts: 90 to
			// start and 500 to stop for type 0, and 120 each for type 1. An unlisted service for
			// those types falls into default, which gives 3 restarts, 90 to start, 90 to stop and
			// a check interval of 5, like every other type.
			switch (m_appType)
			{
				case 0 :
				case 1 :
					if (RoseString.getMatchIndex(m_appDefService, ntName) >= 0)
					{
						res.setRestartCount((byte) 3);
						res.setCheckInterval((byte) 5);
						
						switch (m_appType)
						{
							case 0 :
								res.setStartTimeOut((short) 90);
								res.setStopTimeOut((short) 500);
								break;
							case 1 :
								res.setStartTimeOut((short) 120);
								res.setStopTimeOut((short) 120);
								break;						
						}
						break;
					}
				default :
					res.setRestartCount((byte) 3);
					res.setStartTimeOut((short) 90);
					res.setStopTimeOut((short) 90);
					res.setCheckInterval((byte) 5);
					break;
			}
			res.setPrivateData(ntService, (byte) 5);
			resourceName = buildNTResName(ntName);
			res.setResGroupId(m_resGroupID.getResGroupId());
			res.setResourceId(-1);
			res.setResourceName(resourceName);
			res.setDependResIdList(m_appendList);
			// In automatic mode every service after the first restarts with its predecessor.
			// Otherwise only services that depend on an earlier one do.
			if (isAutoDependNt)
				res.setRestartRelated(i > 0);
			else
				res.setRestartRelated(dependList[i][ntList.size()]);
			
			out = RoseSys.execClientCmd(200776, res, m_serverID);
			
			if (out.isSuccessful())
			{
				ntID = (StructResID) out.getObject();
				
				m_ntList.add(ntID);
				
				// Automatic mode chains each service on the previous one, and the first service
				// depends on the chain left by the earlier steps.
				if (isAutoDependNt)
				{
					m_appendList.clear();
					m_appendList.add(ntID);
				}
				else
				{
					// Only the next service's dependencies are checked. Tracing A, B and C where C
					// depends on A: after A, none are found, so the old chain is restored for B.
					// After B, A is found, so C depends on [A] and appendList becomes [B]. After
					// C, appendList is [B,C], which becomes the final chain.
					m_appendList.clear();					
					appendList.add(ntID);
					for (int j = 0; j <= i && i < ntList.size() - 1; j++)
					{
						if (dependList[i + 1][j] != null && dependList[i + 1][j])
						{
							m_appendList.add(m_ntList.get(j));
							appendList.remove(m_ntList.get(j));
						}
					}
					
					if (m_appendList.isEmpty())
						m_appendList.addAll(appendOldList);
				}
				
				// The group's name is fetched from the server for the monitor name. A missing
				// group or a failed monitor setup returns false without a message.
				group = RoseOperate.getResGroupInfo(m_serverID, res.getResGroupId());
				if (group == null)
					return false;
					
				resGroupName = group.getResGroupName();
				if (!createMonConfig(resourceName, resGroupName))
					return false;
																
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_NT_SERVICE_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_NT_SERVICE_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
								out.errno,
								GuiLanguage.msgbox_title_error.toString(),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		if (!isAutoDependNt)
		{
			m_appendList.clear();
			m_appendList.addAll(appendList);
		}
		
		return true;
	}
	
	/**
	 * Returns true without doing anything when no monitor panel is available. Otherwise it lists
	 * m_serverID first and then every other cluster server as monitor hosts, and commits a config
	 * named resource name, a dot, and group name, such as "NT-svc.App1". m_serverID must be in the
	 * cluster list, since the host array is sized to that list.
	 */
	private boolean createMonConfig(String resName, String resGroupName)
	{
		int ret = 0;
		
		ResMonResmConfigPanel pMonResmConfig = ResMonTools.getResGroupMonitorDlg();
		
		if(null == pMonResmConfig)
			return true;
		
		Vector<Integer> servers = RoseSys.getClusterServerList();
		
		ResourceMonHost[] monHosts = new ResourceMonHost[servers.size()];
		
		// The current server is always the first monitor host
		ResourceMonHost currHost = new ResourceMonHost(m_serverID);
		int currHostCount = 0;
		monHosts[currHostCount] = currHost;
		currHostCount++;
		
		for(int i = 0; i < servers.size(); i++)
		{
			if(servers.elementAt(i).intValue() != m_serverID)
			{
				monHosts[currHostCount] = new ResourceMonHost(servers.elementAt(i).intValue());
				currHostCount++;
			}
		}
		
		ResourceMonConfig monConfig = new ResourceMonConfig(m_serverID);
		
		String monName = resName + "." + resGroupName;
		
		ret = pMonResmConfig.initialize(monHosts, monConfig, "");
		if(0 != ret)
		{
			pMonResmConfig.unInitialize();
			return false;
		}
		
		ret = pMonResmConfig.commit(monName);
		// Commit results 0 and 1 both count as success. unInitialize runs on every path once
		// initialize has been called.
		if(0 != ret && 1 != ret)
		{
			pMonResmConfig.unInitialize();
			return false;
		}
					
		pMonResmConfig.unInitialize();		
		
		return true;
	}
	
	/**
	 * Deleted through one server without a broadcast wait.
	 */
	private void deleteNTResource()
	{
		for (int i = 0; i < m_ntList.size(); i++)
			sendRollbackCommand(1249354, m_ntList.get(i), true);

		m_ntList.clear();
	}	
	
	/**
	 * Runs only when the process step is on the path and the panel has a process set. The resource
	 * starts from the type 6 defaults, which the panel overwrites with its values. It depends on
	 * the current chain and becomes the new chain tail, and it gets a monitor config like the NT
	 * services.
	 */
	private boolean createProcessResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_PROCESS_PANEL))
			return true;
			
		PanelApplicationProcess pnlProcess = (PanelApplicationProcess) getStepPanel(INDEX_APP_PROCESS_PANEL);
		if (!pnlProcess.isSetProcessResource())
			return true;

		StructResBase processRes = get_resourceDefaultParam(6);
		
		pnlProcess.getProcess(processRes);
		processRes.setResourceId(-1);
		processRes.setResGroupId(m_resGroupID.getResGroupId());
		String resourceName = buildProcessResName();
		processRes.setResourceName(resourceName);
		processRes.setDependResIdList(m_appendList);
		
		MsgOut out = RoseSys.execClientCmd(200776, processRes, m_serverID);
		
		if (out.isSuccessful())
		{
			m_process = (StructResID) out.getObject();
		
			m_appendList.clear();			
			m_appendList.add(m_process);
		
			StructResGroup group = RoseOperate.getResGroupInfo(m_serverID,
					processRes.getResGroupId());
			if (group == null)
				return false;
			String resGroupName = group.getResGroupName();
			if (!createMonConfig(resourceName, resGroupName))
				return false;
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_PROCESS_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
		}
		else
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_PROCESS_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
			Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
							out.errno,
							GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}
	
	private void deleteProcessResource()
	{
		if (m_process != null)
			sendRollbackCommand(1249354, m_process, true);

		m_process = null;
	}	
	
	/**
	 * Starts from the type 8 defaults, which are only the shared ones; the panel fills in the
	 * rest. It depends on the current chain, becomes the new tail, and gets no monitor config.
	 */
	private boolean createPlugResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_PLUG_PANEL))
			return true;
			
		PanelApplicationPlug pnlPlug = (PanelApplicationPlug) getStepPanel(INDEX_APP_PLUG_PANEL);
		if (!pnlPlug.isSetPlugResource())
			return true;

		StructResBase plugRes = get_resourceDefaultParam(8);
		pnlPlug.getPlugResource(plugRes);
		plugRes.setResourceId(-1);
		plugRes.setResGroupId(m_resGroupID.getResGroupId());
		String resourceName = buildPlugResName();
		plugRes.setResourceName(resourceName);
		plugRes.setDependResIdList(m_appendList);
		
		MsgOut out = RoseSys.execClientCmd(200776, plugRes, m_serverID);
		
		if (out.isSuccessful())
		{
			m_plug = (StructResID) out.getObject();
			
			m_appendList.clear();
			m_appendList.add(m_plug);
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_PLUG_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
		}
		else
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_PLUG_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
			Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
							out.errno,
							GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}
	
	private void deletePlugResource()
	{
		if (m_plug != null)
			sendRollbackCommand(1249354, m_plug, true);

		m_plug = null;
	}		
	
	/**
	 * Each file share depends on the previous one, and the first depends on the chain tail, so the
	 * shares form a line of dependencies. The name comes from the share name, not the group name.
	 */
	private boolean createFileShareResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_FILE_SHARE_PANEL))
			return true;
		
		Vector<StructResBase> fsList = ((PanelApplicationFileShare) getStepPanel(INDEX_APP_FILE_SHARE_PANEL)).getFileShareList();
		if (fsList.isEmpty())
			return true;
		
		String resourceName;
		StructResBase fsRes = null;
		StructResID fsID = null;
		
		for (int i = 0; i < fsList.size(); i++)
		{
			fsRes = (StructResBase) fsList.get(i);
			fsRes.setResourceId(-1);
			fsRes.setResGroupId(m_resGroupID.getResGroupId());
			resourceName = buildFSResName(((StructResFsData) fsRes.getPrivateData()).getFileShareName());
			fsRes.setResourceName(resourceName);
			fsRes.setDependResIdList(m_appendList);
		
			MsgOut out = RoseSys.execClientCmd(200776, fsRes, m_serverID);
					
			if (out.isSuccessful())
			{
				fsID = (StructResID) out.getObject();
				m_fsList.add(fsID);
				
				m_appendList.clear();
				m_appendList.add(fsID);
				
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_FILE_SHARE_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_FILE_SHARE_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
								out.errno,
								GuiLanguage.msgbox_title_error.toString(),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
	
	private void deleteFileShareResource()
	{
		for (int i = 0; i < m_fsList.size(); i++)
			sendRollbackCommand(1249354, m_fsList.get(i), true);
		
		m_fsList.clear();
	}
	
	/**
	 * Starts from the type 7 defaults and the panel's values. When osType is not 0 and the
	 * application type is 1, the start and stop timeouts are forced to 120 over what the panel
	 * set.
	 */
	private boolean createUserDefineResource()
	{
		if (!isCurrentPathPanel(INDEX_APP_USER_DEFINE_PANEL))
			return true;
			
		PanelApplicationUserDefine pnlUserDefine = (PanelApplicationUserDefine) getStepPanel(INDEX_APP_USER_DEFINE_PANEL);
		if (!pnlUserDefine.isSetUserDefineResource())
			return true;

		StructResBase userDefineRes = get_resourceDefaultParam(7);
		pnlUserDefine.getUserDefine(userDefineRes);
		userDefineRes.setResourceId(-1);
		userDefineRes.setResGroupId(m_resGroupID.getResGroupId());
		String resourceName = buildUserDefineResName();
		userDefineRes.setResourceName(resourceName);
		userDefineRes.setDependResIdList(m_appendList);

		if (0 != osType)
		{
			switch(m_appType)
			{
				case 1:
					userDefineRes.setStartTimeOut((short)120);
					userDefineRes.setStopTimeOut((short)120);
					break;
			}
		}
		
		MsgOut out = RoseSys.execClientCmd(200776, userDefineRes, m_serverID);

		if (out.isSuccessful())
		{
			m_userDefine = (StructResID) out.getObject();
			
			m_appendList.clear();
			m_appendList.add(m_userDefine);			
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_USER_DEFINE_RESOURCE_SUCC, RoseSys.getServerName(m_serverID), resourceName);
		}
		else
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_USER_DEFINE_RESOURCE_FAILED, out.errno, RoseSys.getServerName(m_serverID), resourceName);
			Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(),
							out.errno,
							GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}
	
	private void deleteUserDefineResource()
	{
		if (m_userDefine != null)
			sendRollbackCommand(1249354, m_userDefine, true);
	}	
		
	/**
	 * Appends "#index" for indexes above 0, then adds "#1", "#2" and so on while any server in
	 * m_serverList already has that name. For example, group "App" at index 0 gives "Disk-App", or
	 * "Disk-App#1" if taken; index 2 gives "Disk-App#2", then "Disk-App#2#1".
	 */
	private String buildDiskGroupName(int index)
	{
		String name = "Disk-" + m_groupName + (index == 0 ? "" : "#" + index), tmpName;
		int tmpIndex = 1;
		
		tmpName = name;
		
		while (RoseOperate.isExistDiskGroup(m_serverList, tmpName))
		{
			tmpName = name + "#" + (tmpIndex++);
		}
			
		return tmpName;
	}

	/**
	 * Same suffix scheme as buildDiskGroupName, with the "Nic-" prefix and a search for existing
	 * NIC groups.
	 */
	private String buildNicGroupName(int index)
	{
		String name = "Nic-" + m_groupName + (index == 0 ? "" : "#" + index), tmpName;
		int tmpIndex = 1;
		
		tmpName = name;
		
		while (RoseOperate.isExistNicGroup(m_serverList, tmpName))
		{
			tmpName = name + "#" + (tmpIndex++);
		}
			
		return tmpName;
	}

	/**
	 * Returns the name unchanged when it is free on every server in m_serverList; otherwise it
	 * adds the first free "#n" starting at 1.
	 */
	private String buildResourceName(String name)
	{
		String tmpName;
		int tmpIndex = 1;
		
		tmpName = name;
		
		while (RoseOperate.isExistResource(m_serverList, tmpName))
		{
			tmpName = name + "#" + (tmpIndex++);
		}
			
		return tmpName;
	}

	private String buildArbitralResName(int index)
	{
		return buildResourceName("Arbitral-" + m_groupName + (index == 0 ? "" : "#" + index));
	}

	private String buildVolumeResName(int index)
	{
		return buildResourceName("Volume-" + m_groupName + (index == 0 ? "" : "#" + index));
	}

	private String buildIPResName(int index)
	{
		return buildResourceName("IP-" + m_groupName + (index == 0 ? "" : "#" + index));
	}

	private String buildAlisResName(int index)
	{
		return buildResourceName("Alias-" + m_groupName + (index == 0 ? "" : "#" + index));
	}

	/**
	 * The service name is passed through RoseTools.filtString with RoseConst.nameLimitArr before
	 * the prefix is added. Services with the same name therefore get "#1" and higher suffixes.
	 */
	private String buildNTResName(String srvName)
	{
		srvName = RoseTools.filtString(srvName, RoseConst.nameLimitArr);
		
		return buildResourceName("NT-" + srvName);
	}

	private String buildProcessResName()
	{
		return buildResourceName("Process-" + m_groupName);
	}

	private String buildPlugResName()
	{
		return buildResourceName("Plug-" + m_groupName);
	}

	private String buildFSResName(String fsName)
	{
		fsName = RoseTools.filtString(fsName, RoseConst.nameLimitArr);
		
		return buildResourceName("FileShare-" + fsName);
	}

	/**
	 * With osType 0 the name has the "UserDef-" prefix. Otherwise it is the bare group name,
	 * suffixed with "#n" if a resource already uses it.
	 */
	private String buildUserDefineResName()
	{
		switch (osType)
		{
			case 0 :
				return buildResourceName("UserDef-" + m_groupName);
			default:
				return buildResourceName(m_groupName);
		}
	}

	/**
	 * A plain prefix test on the names that buildDiskGroupName and buildNicGroupName produce. For
	 * example, "Disk-App#1" with group "App" gives true. It returns false when RoseString.IsNull
	 * reports either argument.
	 */
	public static boolean isDefaultNicDiskGroupName(String groupName, String name)
	{
		if (RoseString.IsNull(groupName) || RoseString.IsNull(name))
			return false;
			
		if (name.startsWith("Disk-" + groupName) || name.startsWith("Nic-" + groupName))
			return true;
			
		return false;
	}
	
	/**
	 * The comparison is order-sensitive, so the same services listed in another order count as
	 * changed.
	 */
	private boolean isAppDefaultNTChanged()
	{
		return !Arrays.equals(m_appDefService.toArray(), ((PanelApplicationType) getStepPanel(INDEX_APP_TYPE_PANEL))
				.getAppDefService().toArray());
	}
		
	private boolean isAppDependParamChanged()
	{
		Vector<String> defParam = ((PanelApplicationType) getStepPanel(INDEX_APP_TYPE_PANEL)).getAppDefParam();
		
		// Null stored parameters always count as changed.
		return m_appDefParam == null || !Arrays.equals(m_appDefParam.toArray(), defParam.toArray());
	}
		
	/**
	 * Must be called when the wizard closes, since the handlers registered in the constructor
	 * remain registered until then.
	 */
	public void exitWizard() 
	{
		unregisterMsg();
	}	

	protected boolean ensureToExitWizard()
	{
		int ret = Dlg.showConfirmDialog(GuiLanguage.msgbox_ensure_exit_create_app_res_group_wizard.toString(),
				GuiLanguage.msgbox_title_query.toString(),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		
		// JOptionPane.OK_OPTION has the same value as YES_OPTION, so answering Yes confirms the
		// exit.
		if (ret == JOptionPane.OK_OPTION)
			return true;
		else
			return false;
	}

	/**
	 * When op is 2 and the panel is the server or type step, it first resets the arrived state of
	 * the steps that depend on those choices: arbitral for the server list, NT for the smallest
	 * server or the type and defaults, and user-defined for the parameters. On other panels, a
	 * type that differs from m_appType clears the plug step.
	 */
	protected int[] getCurrentWizardPath(WizardStepPanel panel, int op)
	{
		int[] stepList, stepNew;
		
		if (op == 2
				&& panel.getStepIndex() == INDEX_APP_SERVER_PANEL)
		{
			PanelApplicationServer srvPanel = (PanelApplicationServer) panel;
			
			if (isServerListChanged(srvPanel.getServerIdList()))
				clearStepArrived(INDEX_APP_ARBITRAL_PANEL, true);
			else
			{
				revertStepAddArrived(INDEX_APP_ARBITRAL_PANEL);
							
				if (m_serverID != srvPanel.getMinServerID())
					clearStepArrived(INDEX_APP_NT_PANEL, true);
			}
		}

		PanelApplicationType typePanel = (PanelApplicationType) getStepPanel(INDEX_APP_TYPE_PANEL);
		
		int type = typePanel.getApplicationType();
		
		if (op == 2 && panel.getStepIndex() == INDEX_APP_TYPE_PANEL)
		{
			if (type == m_appType && !isAppDefaultNTChanged())
				revertStepAddArrived(INDEX_APP_NT_PANEL);
			else
				clearStepArrived(INDEX_APP_NT_PANEL, true);
			
			if (isAppDependParamChanged())
				((PanelApplicationUserDefine)getStepPanel(INDEX_APP_USER_DEFINE_PANEL)).clearArrived(true);
			else
				((PanelApplicationUserDefine)getStepPanel(INDEX_APP_USER_DEFINE_PANEL)).revertAddArrived();
		}
		else if (type != m_appType)
			getStepPanel(INDEX_APP_PLUG_PANEL).clearArrived(true);
		
		// Any osType other than 0 uses the fixed path whatever the application type.
		if (osType != 0)
			stepList = wizard_linux;
		else
		{
			switch (type)
			{
				case 0 :
					stepList = wizard_exchange_step;
					break;
				case 12 :
					stepList = wizard_sql_step;
					break;
				case 1 :
					stepList = wizard_oracle_step;
					break;
				case 15 :
				default :
					stepList = wizard_user_define;
					break;
			}
		}
		
		// Drop the arbitral step from the path
		if (RoseConst.isAllowNotArbitral)
		{
			// Builds a copy one element shorter that leaves out index 3. For example,
			// {1,2,3,4,5,6} becomes {1,2,4,5,6}. Every path array contains 3, so the return inside
			// the loop is always reached.
			stepNew = new int[stepList.length - 1];
			for (int i = 0; i < stepList.length; i++)
			{
				stepNew[i] = stepList[i];
				if (stepList[i] == INDEX_APP_ARBITRAL_PANEL)
				{
					for (int j = i + 1; j < stepList.length; j++)
						stepNew[j - 1] = stepList[j];
					return stepNew;
				}
			}
		}
		
		return stepList;
	}	
		
	/**
	 * Pushes the stored fields into the panel about to show. The arbitral, volume, IP and plug
	 * steps rebuild their columns only on first arrival, which keeps the user's entries on return
	 * visits. The panel is then marked arrived and given the global font. Always returns 0.
	 */
	public int initPanel(WizardStepPanel panel, boolean isNext)
	{
		switch (panel.getStepIndex())
		{
			case INDEX_APP_TYPE_PANEL :
				((PanelApplicationType) panel).setApplicationType(m_appType);
				((PanelApplicationType) panel).setServerID(m_serverID);
				break;
			case INDEX_APP_SERVER_PANEL :
				((PanelApplicationServer) panel).setResGroupName(m_groupName);
				((PanelApplicationServer) panel).setServerList();
				break;
			case INDEX_APP_ARBITRAL_PANEL :
				if (!panel.isArrived(false))
					((PanelApplicationArbitral) panel).initialize(m_serverList);
				((PanelApplicationArbitral) panel).setApplicationType(m_appType);
				break;
			case INDEX_APP_VOLUME_PANEL :
				if (!panel.isArrived(false))
					((PanelApplicationVolume) panel).setTableColume(m_serverList);
				((PanelApplicationVolume) panel).setApplicationType(m_appType);
				break;
			case INDEX_APP_IP_PANEL :
				if (!panel.isArrived(false))
					((PanelApplicationIP) panel).setTableColume(m_serverList);
				((PanelApplicationIP) panel).setApplicationType(m_appType);
				break;
			case INDEX_APP_NT_PANEL :
				((PanelApplicationNTService) panel).initStep(m_serverID, m_appType, m_appDefService);
				break;
			case INDEX_APP_PROCESS_PANEL :
				((PanelApplicationProcess) panel).initStep(m_serverID);
				break;
			case INDEX_APP_PLUG_PANEL :
				if (!panel.isArrived(false))
					((PanelApplicationPlug) panel).initStep(m_serverID, m_serverList, m_appType);
				break;
			case INDEX_APP_FILE_SHARE_PANEL :
				((PanelApplicationFileShare) panel).initStep(m_serverID, m_serverList);
				break;
			case INDEX_APP_USER_DEFINE_PANEL :
				// The full reset with the type and parameters runs on first arrival or after
				// updateData flagged new parameters; otherwise only the server is passed.
				if (panel.isArrived(false) && !isAppDefParamChanged)
					((PanelApplicationUserDefine) panel).initStep(m_serverID);
				else
					((PanelApplicationUserDefine) panel).initStep(m_serverID, m_appType, m_appDefParam);
				break;
		}
		panel.setArrived();
		RoseTools.updateFont(panel, RoseConst.GLOABLE_FONT);

		return 0;
	}

	/**
	 * Reads the choices back from the panel being left. Each comparison runs before its field is
	 * overwritten, because isAppDefaultNTChanged, isAppDependParamChanged and isServerListChanged
	 * compare the stored field with the panel. Always returns 0.
	 */
	public int updateData(WizardStepPanel panel, boolean isNext)
	{
		switch (panel.getStepIndex())
		{
			case INDEX_APP_TYPE_PANEL :
				m_groupName = ((PanelApplicationType) panel).getAppResGroupName();
				int type = ((PanelApplicationType) panel).getApplicationType();
				if (type != m_appType)
				{
					// A new type invalidates the NT service step, whose defaults depend on the
					// type.
					clearStepArrived(INDEX_APP_NT_PANEL, false);
					m_appType = type;
				}
				
				if (isAppDefaultNTChanged())
				{
					m_appDefService = ((PanelApplicationType) panel).getAppDefService();
					getStepPanel(INDEX_APP_NT_PANEL).clearArrived(false);
				}
				
				if (isAppDependParamChanged())
				{
					m_appDefParam = ((PanelApplicationType) panel).getAppDefParam();
					isAppDefParamChanged = true;
					((PanelApplicationUserDefine)getStepPanel(INDEX_APP_USER_DEFINE_PANEL)).clearArrived(false);
				}
				else
					isAppDefParamChanged = false;
				break;
			case INDEX_APP_SERVER_PANEL :
				int id = ((PanelApplicationServer) panel).getMinServerID();
				// The NT step lists services from this server, so a different smallest server
				// clears it.
				if (m_serverID != id)
				{
					clearStepArrived(INDEX_APP_NT_PANEL, false);
					m_serverID = id;
				}

				Vector<Integer> list = ((PanelApplicationServer) panel).getServerIdList();
				
				if (isServerListChanged(list))
				{
					clearStepArrived(INDEX_APP_ARBITRAL_PANEL, false);
					m_serverList = list;
				}
				break;
		}

		return 0;
	}

	/**
	 * Chooses a help page from the current step index, not the position in the path. Off Windows,
	 * steps 1 to 5 map to "6.1.1" to "6.1.5". On Windows, type 15 shifts steps 1 to 6 to "6.2.2"
	 * to "6.2.7", other types use "6.1.n", and steps 7 to 10 map to "6.2.8" to "6.2.11". Every
	 * other step gets "6".
	 */
	public String getHelpPage(Object source)
	{
		if(!RoseSys.isWindows())
		{
			switch (getCurrentStepIndex())
			{
				case 1 :
					return GuiHelpOnline.getHelpPage("6.1.1");
				case 2 :
					return GuiHelpOnline.getHelpPage("6.1.2");
				case 3 :
					return GuiHelpOnline.getHelpPage("6.1.3");
				case 4 :
					return GuiHelpOnline.getHelpPage("6.1.4");
				case 5 :
					return GuiHelpOnline.getHelpPage("6.1.5");
			}
		}
		else
		{
			int app = ((PanelApplicationType)
					getStepPanel(INDEX_APP_TYPE_PANEL)).getApplicationType();
			
			switch (getCurrentStepIndex())
			{
				case 1 :
					if(app == 15)
						return GuiHelpOnline.getHelpPage("6.2.2");
					
					return GuiHelpOnline.getHelpPage("6.1.1");
				case 2 :
					if(app == 15)
						return GuiHelpOnline.getHelpPage("6.2.3");
					
					return GuiHelpOnline.getHelpPage("6.1.2");
				case 3 :
					if(app == 15)
						return GuiHelpOnline.getHelpPage("6.2.4");
					
					return GuiHelpOnline.getHelpPage("6.1.3");
				case 4 :
					if(app == 15)
						return GuiHelpOnline.getHelpPage("6.2.5");
					
					return GuiHelpOnline.getHelpPage("6.1.4");
				case 5 :
					if(app == 15)
						return GuiHelpOnline.getHelpPage("6.2.6");
					
					return GuiHelpOnline.getHelpPage("6.1.5");
				case 6 :
					if(app == 15)
						return GuiHelpOnline.getHelpPage("6.2.7");
					
					return GuiHelpOnline.getHelpPage("6.1.6");
				case 7 :
					return GuiHelpOnline.getHelpPage("6.2.8");
				case 8 :
					return GuiHelpOnline.getHelpPage("6.2.9");
				case 9 :
					return GuiHelpOnline.getHelpPage("6.2.10");
				case 10 :
					return GuiHelpOnline.getHelpPage("6.2.11");
			}		
		}

		return GuiHelpOnline.getHelpPage("6");
	}
	
	/**
	 * Delegates to the arbitral panel.
	 */
	public boolean isHasArbitral()
	{
		PanelApplicationArbitral pnlArbitral = (PanelApplicationArbitral) getStepPanel(INDEX_APP_ARBITRAL_PANEL);
						
		return pnlArbitral.isHasArbitralRes();
	}
	
	/**
	 * Handlers are named as strings, so these public method names must match the strings exactly.
	 */
	@Override
	public void registerMsg()
	{
		RoseSys.registerMessage(61716, this, "handle_delete_resource");
		RoseSys.registerMessage(61447, this, "handle_server_disconnected");
		RoseSys.registerMessage(61713, this, "handle_delete_resource_group");
	}
	
	@Override
	public void unregisterMsg()
	{
		RoseSys.unregisterMessage(61716, this);
		RoseSys.unregisterMessage(61447, this);
		RoseSys.unregisterMessage(61713, this);
	}
			
	/**
	 * One awaited resource was deleted, so it is dropped from the wait list.
	 */
	public void handle_delete_resource(Object owner, MsgParam arg, MsgOut result)
	{
		StructResID resourceID = (StructResID) arg.tag_o;
		
		removeDeleteResId(resourceID);
	}
	
	/**
	 * If a server in the group's list disconnects, its broadcasts may never come, so the whole
	 * wait list is cleared and waitBcastDelResID returns at its next poll.
	 */
	public void handle_server_disconnected(Object owner, MsgParam arg, MsgOut result)
	{
		int serverId = arg.tag_i;
		
		if(m_serverList != null && m_serverList.contains(serverId))
		{
			vecDeleteRes.removeAllElements();
		}
	}
	
	/**
	 * When a group is deleted, every awaited resource that belonged to it is dropped. The loop
	 * runs backwards so removing by index does not skip the next element.
	 */
	public void handle_delete_resource_group(Object owner, MsgParam arg, MsgOut result)
	{
		StructResGroupID resGroupID = (StructResGroupID)arg.tag_o;
		
		synchronized (vecDeleteRes)
		{
			for (int i = vecDeleteRes.size() - 1; i>=0; i--)
			{
				if (RoseSys.getResourceGroupId(vecDeleteRes.get(i).getResourceId()) 
						== resGroupID.getResGroupId())
					vecDeleteRes.remove(i);
			}
		}
	}
}
