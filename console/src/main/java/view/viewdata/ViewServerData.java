/*
 * Keeps the client-side state of one server shown in the cluster view and acts on it. That state
 * is the online, logon, license and focus flags, the cached cluster, heartbeat, NIC and
 * resource-group status, and the server's resource-group list, mostly guarded by one private lock.
 * The constructor registers each handle_ method with RoseSys under a message ID. Each handler
 * first asks the server view whether the message concerns this server, usually requires isOK(),
 * and then refreshes the cache and notifies the view. Menu actions arrive through actionPerform,
 * which opens dialogs or sends client commands, often through RoseOperate.doAsyncCommand with a
 * direct call as fallback when that returns false.
 */
package view.viewdata;

import client.ClientSession;

import com.rose.Interface.InterfaceTBMResponser;
import com.rose.awt.RDialog;
import com.rose.swing.RMenuToolbarManager;
import com.rose.swing.RPopupMenuManager;

import dlg.Dlg;
import dlg.DlgDiskGroupProperty;
import dlg.DlgLogView;
import dlg.DlgResMonitorView;
import dlg.hbt.DlgCreateHeartBeat;
import dlg.res.DlgNicGroupProperty;
import dlg.server.DlgChangeUserPassword;
import dlg.server.DlgCommunication;
import dlg.server.DlgNicDetect;
import dlg.serverproperties.DlgServerProperty;

import gui.GuiConfig;
import gui.GuiMain;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

import language.GuiLanguage;
import language.LogLanguageTools;

import msg.MsgListener;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import socket.SocketSerializable;

import struct.cluster.StructClusterStatus;
import struct.cluster.StructNodeID;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.disk.StructDiskGroupList;
import struct.hbt.StructHbtID;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtListStatus;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.nic.StructNicGroupList;
import struct.nic.StructNicInfo;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResGroupList;
import struct.res.StructResID;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import view.ViewFlatPanel;
import view.ViewMainSplitPane;
import view.in.InterfaceClusterView;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;

/**
 * One object serves as both the popup-menu responder and the RoseSys message listener for a single
 * server view, so menu actions and server messages update the same state.
 */
public class ViewServerData implements InterfaceTBMResponser, MsgListener
{
	/**
	 * Shared monitor for the status fields; most getters and setters synchronize on it so message
	 * handlers and UI code read whole values.
	 */
	private Object lock = new Object();
	private ViewClusterData clusterState = null;
	private int nodeId = -1;
	/**
	 * Stays -1 until updateServerSysInfo copies the host sign from the server's session.
	 */
	private int mHostSign=-1;
	/**
	 * Only read and written through getServerId and setServerId; the other methods use
	 * serverView.getServerId() instead.
	 */
	private int serverId = 0;
	private String mServerName=null;
	private boolean focusGain = false;
	/**
	 * Compared with 1 in isMainFocus; -1 means no focus type has been set yet.
	 */
	private int focusType = -1;
	private boolean isOnline = false;
	private boolean isLogon = false;
	private boolean isOneceLogon = false;
	private boolean isValidLicense = false;
	/**
	 * Constant that quitClusterCheck returns; quitClusterAsync drops the node locally only when
	 * this is true and no quit command was sent.
	 */
	static private final boolean Quit_cluster_check=false;
	private StructClusterStatus clusterStatus = null;
	private StructHbtListStatus heartBeatStatus = null;
	private StructNicListStatus nicStatus = null;
	private StructResGListStatus resGroupStatus = null;
	/**
	 * Null until setResGroupList or addResourceGroup first runs; every accessor treats null as an
	 * empty list.
	 */
	private Vector<StructResGroup> vecResGroupList = null;
	private InterfaceServerView serverView;
	private InterfaceClusterView clusterView;
	/**
	 * nicUseList and diskUseList are rebuilt by initNicDiskUseInfoList, and their getters hand out
	 * copies.
	 */
	private Vector<RoseObject> nicUseList = new Vector<RoseObject>();
	private Vector<RoseObject> diskUseList = new Vector<RoseObject>();
	/**
	 * Fetched from the GuiMain singleton when the object is built, so GuiMain must already exist;
	 * the same menu is shared with other server views.
	 */
	RPopupMenuManager popServerMenu = GuiMain.getInstance().getServerUnitPopMenu();
	/**
	 * Registers for messages straight away, so handlers can fire as soon as construction finishes;
	 * unregisterMsg must be called to stop them.
	 */
	public ViewServerData(InterfaceServerView serverView, InterfaceClusterView clusterView)
	{
		this.serverView = serverView;
		this.clusterView = clusterView;
		registerMsg();
	}
	/**
	 * Each handler is named by a string, so renaming a handle_ method means changing the matching
	 * string here as well.
	 */
	public void registerMsg()
	{
		RoseSys.registerMessage(61450, this, "handle_logon_server");
		RoseSys.registerMessage(61451, this, "handle_logout_server");
		RoseSys.registerMessage(61448, this, "handle_reconnect_server");
		RoseSys.registerMessage(61447, this, "handle_disconnect_server");
		RoseSys
				.registerMessage(61744, this, "handle_cluster_status_change");
		RoseSys.registerMessage(61705, this,
				"handle_refresh_resource_status");
		// Two message IDs share one handler here, and two more share one on the lines below;
		// unregisterMsg must drop all four.
		RoseSys.registerMessage(61730, this, "handle_update_heart_beat_detail");
		RoseSys.registerMessage(61731, this, "handle_update_heart_beat_detail");
		RoseSys.registerMessage(61732, this, "handle_refresh_heart_beat_status");
		RoseSys.registerMessage(61704, this, "handle_refresh_heart_beat_status");
		RoseSys.registerMessage(61721, this, "handle_create_nic_group");
		RoseSys.registerMessage(61728, this, "handle_modify_nic_group");
		RoseSys.registerMessage(61729, this, "handle_delete_nic_group");
		RoseSys.registerMessage(61703, this, "handle_refresh_nic_status");
	
		RoseSys.registerMessage(61718, this, "handle_create_disk_group");
		RoseSys.registerMessage(61719, this, "handle_modify_disk_group");
		RoseSys.registerMessage(61720, this, "handle_delete_disk_group");
		RoseSys.registerMessage(61712, this, "handle_create_resource_group");
		RoseSys.registerMessage(61713, this, "handle_delete_resource_group");
		RoseSys.registerMessage(61714, this, "handle_modify_resource_group");
		RoseSys.registerMessage(61715, this, "handle_create_resource");
		RoseSys.registerMessage(61716, this, "handle_delete_resource");
		RoseSys.registerMessage(61717, this, "handle_modify_resource");
		RoseSys.registerMessage(61736, this,
				"handle_set_resource_group_focus");
		RoseSys.registerMessage(61733, this, "handle_nic_detect_param");
		RoseSys.registerMessage(61734, this,
				"handle_update_server_system_info");

	}
	/**
	 * Mirrors registerMsg ID for ID; a message added there needs its unregister call here, or this
	 * object keeps receiving it.
	 */
	public void unregisterMsg()
	{
		RoseSys.unregisterMessage(61450, this);
		RoseSys.unregisterMessage(61451, this);
		RoseSys.unregisterMessage(61448, this);
		RoseSys.unregisterMessage(61447, this);
		RoseSys.unregisterMessage(61744, this);
		RoseSys.unregisterMessage(61705, this);
		RoseSys.unregisterMessage(61730, this);
		RoseSys.unregisterMessage(61731, this);
		RoseSys.unregisterMessage(61732, this);
		RoseSys.unregisterMessage(61704, this);
		RoseSys.unregisterMessage(61721, this);
		RoseSys.unregisterMessage(61728, this);
		RoseSys.unregisterMessage(61729, this);
		RoseSys.unregisterMessage(61703, this);
		
		RoseSys.unregisterMessage(61718, this);
		RoseSys.unregisterMessage(61719, this);
		RoseSys.unregisterMessage(61720, this);
		RoseSys.unregisterMessage(61712, this);
		RoseSys.unregisterMessage(61713, this);
		RoseSys.unregisterMessage(61714, this);
		RoseSys.unregisterMessage(61715, this);
		RoseSys.unregisterMessage(61716, this);
		RoseSys.unregisterMessage(61717, this);
		RoseSys.unregisterMessage(61736, this);
		RoseSys.unregisterMessage(61733, this);
		RoseSys.unregisterMessage(61734, this);
	}
	
	public ViewClusterData getClusterState(){
		return clusterState;
	}
	public void setClusterState(ViewClusterData state){
		synchronized(lock){
			this.clusterState = state;
		}
	}
	private void setOnlineState(boolean online)
	{
		synchronized (lock)
		{
			this.isOnline = online;
		}
	}
	private void setLogonState(boolean logon)
	{
		synchronized (lock)
		{
			this.isLogon = logon;
		}
	}
	private void setOnceLogonState(boolean logon)
	{
		synchronized (lock)
		{
			this.isOneceLogon = logon;
		}
	}
	public void setLicenseState(boolean valid)
	{
		synchronized (lock)
		{
			this.isValidLicense = valid;
		}
	}
	public boolean isGainFocus()
	{
		synchronized (lock)
		{
			return this.focusGain;
		}
	}
	public void setGainFocus(boolean focus)
	{
		synchronized (lock)
		{
			this.focusGain = focus;
		}
	}
	public void setFocusType(int type)
	{
		synchronized (lock)
		{
			this.focusType = type;
		}
	}
	public int getFocusType()
	{
		synchronized (lock)
		{
			return this.focusType;
		}
	}
	/**
	 * True only when focus is held and the focus type is 1; any other type returns false even with
	 * focus.
	 */
	public boolean isMainFocus()
	{
		if (this.focusGain && this.focusType == 1)
			return true;
		return false;
	}
	public boolean isOnline()
	{
		synchronized (lock)
		{
			return this.isOnline;
		}
	}
	public boolean isLogon()
	{
		synchronized (lock)
		{
			return this.isLogon;
		}
	}
	/**
	 * A server with no cluster status yet counts as not pending; otherwise it stays pending until
	 * the status reports that initialization has ended.
	 */
	public boolean isPending()
	{
		synchronized (lock)
		{
			
			return (clusterStatus == null) ? false : !clusterStatus.isInitEnd();
		}
	}
	public boolean isOnceLogon()
	{
		synchronized (lock)
		{
			return this.isOneceLogon;
		}
	}
	public boolean isLicenseValid()
	{
		synchronized (lock)
		{
			return this.isValidLicense;
		}
	}
	/**
	 * The server is usable only when it is both online and logged on; most message handlers and
	 * menu checks depend on this.
	 */
	public boolean isOK()
	{
		synchronized (lock)
		{
			if (this.isOnline && this.isLogon)
				return true;
			return false;
		}
	}
	public void setNodeId(int nodeId)
	{
		this.nodeId = nodeId;
	}
	public int getServerId()
	{
		return serverId;
	}
	public void setServerId(int serverId)
	{
		this.serverId = serverId;
	}
	public void setServerName(String serverName){
		this.mServerName=serverName;
	}
	public String getServerName(){
		return this.mServerName;
	}
	public void setHostSign(int hostSign){
		this.mHostSign=hostSign;
	}
	public int getHostSign(){
		return this.mHostSign;
	}
	public int getNodeId()
	{
		synchronized (lock)
		{
			return this.nodeId;
		}
	}
	public void setClusterStatus(StructClusterStatus status)
	{
		synchronized (lock)
		{
			this.clusterStatus = status;
		}
	}
	public void setHeartBeatStatus(StructHbtListStatus hbtStatus)
	{
		synchronized (lock)
		{
			this.heartBeatStatus = hbtStatus;
		}
	}
	public StructHbtListStatus getHeartBeatStatus()
	{
		synchronized (lock)
		{
			return this.heartBeatStatus;
		}
	}
	public void setNicStatus(StructNicListStatus nicStatus)
	{
		synchronized (lock)
		{
			this.nicStatus = nicStatus;
		}
	}
	public StructNicListStatus getNicStatus()
	{
		synchronized (lock)
		{
			return this.nicStatus;
		}
	}
	public void setResGroupStatus(StructResGListStatus resGroupStatus)
	{
		synchronized (lock)
		{
			this.resGroupStatus = resGroupStatus;
		}
	}
	public StructResGListStatus getResGroupStatus()
	{
		synchronized (lock)
		{
			return this.resGroupStatus;
		}
	}
	/**
	 * Copies the given vector so later changes by the caller do not reach the cache; a null
	 * argument makes the Vector constructor throw NullPointerException.
	 */
	public void setResGroupList(Vector<StructResGroup> vecResGroupList)
	{
		synchronized (lock)
		{
			this.vecResGroupList = new Vector<StructResGroup>(vecResGroupList);
		}
	}
	/**
	 * Returns a copy, or a new empty vector when no list has been set, so callers can change the
	 * result freely.
	 */
	public Vector<StructResGroup> getResGroupList()
	{
		if (this.vecResGroupList == null)
			return new Vector<StructResGroup>();
		synchronized (lock)
		{
			return new Vector<StructResGroup>(this.vecResGroupList);
		}
	}
	/**
	 * Creates the list on first use even when resGroup is null. A group whose id is already
	 * present is ignored, so the first stored copy wins; handle_modify_resource_group depends on
	 * mofidyResourceGroup for replacement.
	 */
	public void addResourceGroup(StructResGroup resGroup)
	{
		synchronized (lock)
		{
			if (vecResGroupList == null)
				vecResGroupList = new Vector<StructResGroup>();
			if (resGroup == null)
				return;
			StructResGroup rGroup = this.findResourceGroup(resGroup.getResGroupId());
			if (rGroup == null)
			{
				this.vecResGroupList.addElement(resGroup);
			}
			return;
		}
	}
	/**
	 * Returns false when the list was never created or the id is absent;
	 * handle_delete_resource_group notifies the view only on true.
	 */
	public boolean removeResourceGroup(int resGroupId)
	{
		synchronized (lock)
		{
			if (this.vecResGroupList == null)
				return false;
			StructResGroup rGroup = this.findResourceGroup(resGroupId);
			if (rGroup != null)
			{
				this.vecResGroupList.remove(rGroup);
				return true;
			}
			else
				return false;
		}
	}
	public StructResGroup getResGroup(int resGroupId)
	{
		synchronized (lock)
		{
			return this.findResourceGroup(resGroupId);
		}
	}
	/**
	 * Replaces the entry in place so the list order is kept. With [A(1), B(2), C(3)] and a new B
	 * with id 2, index 1 is removed and the new B is inserted at index 1. Returns false when the
	 * id is absent, and the caller then adds the group instead.
	 */
	public boolean mofidyResourceGroup(StructResGroup resGroup)
	{
		synchronized (lock)
		{
			if (this.vecResGroupList == null)
				return false;
			StructResGroup rGroup = this.findResourceGroup(resGroup.getResGroupId());
			if (rGroup != null)
			{
				int index = this.vecResGroupList.indexOf(rGroup);
				this.vecResGroupList.remove(rGroup);
				this.vecResGroupList.add(index, resGroup);
				return true;
			}
			else
				return false;
		}
	}
	/**
	 * Takes no lock itself; every caller shown already holds lock. Does a linear scan and returns
	 * the first group with a matching id.
	 */
	private StructResGroup findResourceGroup(int resGroupId)
	{
		if (vecResGroupList == null || vecResGroupList.size() == 0)
			return null;
		StructResGroup resGroup = null;
		for (int i = 0; i < vecResGroupList.size(); i++)
		{
			resGroup = vecResGroupList.get(i);
			if (resGroup.getResGroupId() == resGroupId)
				return resGroup;
		}
		return null;
	}
	/**
	 * Builds group names by walking the list from the end, so [A, B, C] gives [C, B, A].
	 */
	public Vector<String> getResourceGroupList()
	{
		Vector<String> vecResGroup = new Vector<String>();
		if (vecResGroupList == null || vecResGroupList.size() == 0)
			return vecResGroup;
		synchronized (lock)
		{
			
			StructResGroup resGroup = null;
			if (vecResGroupList != null)
			{
				for (int i = vecResGroupList.size() - 1; i >= 0; i--)
				{
					resGroup = vecResGroupList.elementAt(i);
					vecResGroup.add(resGroup.getResGroupName());
				}
			}
		}
		return vecResGroup;
	}
	
	/**
	 * Dispatches menu item ids with no arguments; an id with no case is ignored without any
	 * action.
	 */
	public void actionPerform(int id)
	{
		switch (id)
		{
			case 1:
				this.refreshServerInfo();
				break;
			case 2:
				RoseOperate.logonServer(GuiMain.getInstance(), this.serverView.getServerId(), false, true);
				break;
			case 3:
				RoseOperate.logoutServer(this.serverView.getServerId(), true);
				break;
			case 4:
				this.serverCommunicate();
				break;
			case 5:
				this.serverProperty();
				break;
			case 6:
				this.modifyServerPassword();
				break;
			case 7:
				this.quitCluster();
				break;
			case 16:
				this.createHeartBeat();
				break;
			case 21:
				this.updateServerSystemInfoFromServer();
				break;
			case 22:
				this.showServerLog();
				break;
			case 23:
				this.showResMonitorDialog();
				break;
		}
	}
	
	/**
	 * Menu actions that carry a structure in args[0]. The cast to SocketSerializable comes before
	 * the switch, so a first argument of another type throws ClassCastException whatever the id.
	 */
	public void actionPerform(int id, Object[] args)
	{
		if (args == null || args.length == 0)
			return;
		SocketSerializable struct = null;
		struct = (SocketSerializable) args[0];
		switch (id)
		{
			case 12:
				this.nicGroupProperty((StructNicGroup) struct);
				break;
			case 11:
				// An optional Boolean in args[1] decides whether to ask for confirmation. Without
				// it, NIC group deletion skips the dialog, while disk group deletion further down
				// asks by default.
				if (args.length > 1 && args[1] != null && args[1] instanceof Boolean)
					this.deleteNicGroup((StructNicGroup) struct, (Boolean) args[1]);
				else
					this.deleteNicGroup((StructNicGroup) struct, false);
				break;
			case 15:
				this.diskGroupProperty((StructDiskGroup) struct);
				break;
			case 14:
				if (args.length > 1 && args[1] != null && args[1] instanceof Boolean)
					this.deleteDiskGroup((StructDiskGroup) struct, (Boolean) args[1]);
				else
					this.deleteDiskGroup((StructDiskGroup) struct, true);
				break;
			case 18:
				this.modifyHeartBeat((StructHbtInfo) struct);
				break;
			case 17:
				this.deleteHeartBeat((StructHbtInfo) struct);
				break;
			case 19:
				this.nicDetectProperty((StructNicInfo) struct);
				break;
		}
	}
	/**
	 * Item 21 is enabled only while the server is online and logged on, and then the cluster data
	 * is passed on for the remaining toolbar adjustment.
	 */
	public void adjustTBMState()
	{
		RMenuToolbarManager.setTBMEnable(21, isOK());
		RMenuToolbarManager.notifyAdjustTBM(0, ViewFlatPanel.instance().getClusterView().getClusterData());
	}
	public boolean mayAdjustTBMState()
	{
		return this.isGainFocus();
	}
	/**
	 * Picks the confirmation text by node count: a cluster with one node gets the message for an
	 * emptied cluster. Only reply 0 continues. When doAsyncCommand returns false, the server
	 * view's quitCluster runs directly.
	 */
	public void quitCluster()
	{
		int count = clusterView.getClusterNodeCount();
		String message=null;
		if(count>1){
			message=GuiLanguage.msgbox_delete_cluster_node.toString();
		}else{
			message=GuiLanguage.msgbox_delete_cluster_node_cluster_null.toString();
		}
		int reply = Dlg.showConfirmDialog(
				message,
				GuiLanguage.msgbox_title_query.toString(), 0,
				3);
		if (reply != 0)
			return;
		if(!RoseOperate.doAsyncCommand(serverView, "quitCluster"))
			this.serverView.quitCluster();
	}
	/**
	 * Does nothing when RoseSys has no session for this server.
	 */
	private void refreshServerInfo()
	{
		ClientSession server = RoseSys.getServer(this.serverView.getServerId());
		if (server != null)
		{
			if(!RoseOperate.doAsyncCommand(this.serverView, "refreshServer", new Object[]{server}))
				this.serverView.refreshServer(server);
		}
	}

	/**
	 * Returns at once while the node id is still -1. Otherwise it sends the quit command first to
	 * this server and then to every other ready server, skipping id 0 and this server. For
	 * example, with ready servers [3, 5, 0] and this server 3, commands go to 3 and then 5.
	 */
	public void quitClusterAsync()
	{
		if(this.getNodeId()==-1)return;
		String clusterName=this.clusterView.getClusterName();
		Vector<Integer>vecServer=this.clusterView.getAllServerUnitOk();
		int serverId;
		boolean isSendCmd=false;
		int count=vecServer.size();
		serverId=0;
		StructNodeID node=new StructNodeID(this.getNodeId());
		String []msgParameters={serverView.getServerName()};
		// isSendCmd becomes true once any target is online, whether or not the command succeeded.
		isSendCmd|=sendQuitClusterCommand(serverView.getServerId(),node,msgParameters,clusterName);
		for(int i=0;i<count;i++){
			serverId=vecServer.get(i);
			if(serverId!=0 && serverId!=this.serverView.getServerId())
				isSendCmd|=sendQuitClusterCommand(serverId,node,msgParameters,clusterName);
		}
		// Removes the node from the view and the saved configuration only when quitClusterCheck is
		// true and no command was sent.
		if(quitClusterCheck()&&!isSendCmd){
			this.clusterView.removeServerView(serverView);
			GuiConfig.removeClusterNodeByNodeId(this.getNodeId());
			GuiConfig.commitAndExclude();
		}
		
		// Runs after every quit attempt, whichever branch was taken above.
		RoseSys.removeServerNotInView();
		
		LogLanguageTools.reloadLogLanguageResource();

	}
	public static boolean quitClusterCheck(){
		return Quit_cluster_check;
	}
	/**
	 * Returns true whenever the id is not -1 and the server is online, regardless of the command
	 * result, which is only logged. The node is marked as being deleted while the command runs,
	 * and the finally block resets the mark to -1 even if the call throws.
	 */
	private boolean sendQuitClusterCommand(int serverId,StructNodeID node,String []msgParameters,String clusterName ){
		if(serverId != -1 && RoseSys.isServerOnline(serverId))
		{
			ViewFlatPanel.instance().getClusterView().setDeletingClusterNodeForGui(node.getNodeId());
			try
			{
				String serverName=RoseSys.getServerName(serverId);
				MsgOut out = RoseSys.execClientCmd(204882, node, serverId);
				if (out.isSuccessful())
				{
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_CLUSTER_NODE_SUCC, 0,msgParameters, serverName, clusterName);
				}
				else
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_CLUSTER_NODE_FAILED, out.errno, msgParameters,serverName,clusterName);
				}
			}
			finally
			{
				ViewFlatPanel.instance().getClusterView().setDeletingClusterNodeForGui(-1);
			}
		
		return true;
	}
	
		return false;
	}
	/**
	 * Opens the communication dialog with this server already selected, centred on the main
	 * window.
	 */
	private void serverCommunicate()
	{
		DlgCommunication dlgComun = new DlgCommunication(GuiMain.getInstance());
		dlgComun.setDefaultServer(this.serverView.getServerName());
		RoseTools.toCenter(dlgComun);
		dlgComun.setVisible(true);
	}
	public void modifyServerPassword()
	{
		DlgChangeUserPassword dlgChange = new DlgChangeUserPassword(GuiMain.getInstance());
		dlgChange.intialize(this.serverView.getServerId());
		RoseTools.toCenter(dlgChange);
		dlgChange.setVisible(true);
		
	}
	/**
	 * The dialog is passed as the last argument to doAsyncCommand; unlike the other callers, this
	 * method ignores its return value and has no direct fallback.
	 */
	public void serverProperty()
	{
		DlgServerProperty dlgSrvPro = new DlgServerProperty(GuiMain.getInstance());
		RoseOperate.doAsyncCommand(dlgSrvPro, "initialize", new Object[]{this.serverView.getServerId()}, dlgSrvPro);
	}
	public void createHeartBeat()
	{
		// 创建心跳
		DlgCreateHeartBeat createHeartBeat = new DlgCreateHeartBeat(RDialog.getActiveObj());
		createHeartBeat.initialize();
		RoseTools.toCenter(createHeartBeat);
		createHeartBeat.setVisible(true);
	}
	/**
	 * Runs the update on a background command when possible, and otherwise calls it directly on
	 * the current thread.
	 */
	private void updateServerSystemInfoFromServer(){
		if(!RoseOperate.doAsyncCommand(this, "updateServerSystemInfoAsync"))
			this.updateServerSystemInfoAsync();
	}
	/**
	 * Sends the update command with no parameter to this server. Success is logged as information;
	 * failure is logged with the errno, and the error is also shown in a dialog.
	 */
	public void updateServerSystemInfoAsync(){
		MsgOut out = null;
		out = RoseSys.execClientCmd(65583, null, serverView
				.getServerId());
		if (out.isSuccessful())
		{
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_UPDATE_SERVER_SYSTEM_INFO_SUCCESS,
					serverView.getServerName(), null);
		}
		else
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_UPDATE_SERVER_SYSTEM_INFO_FAILED,
					out.errno, serverView.getServerName(), null);
			Dlg.showMessage(GuiMain.getInstance(), GuiLanguage.msgbox_update_server_system_info_failed.toString(), out.errno,
					GuiLanguage.msgbox_title_error.toString(), 0);
			return;
		}
	}
	/**
	 * The log dialog is kept per server. It is initialized only when not already visible, so
	 * reopening a visible log keeps its content. Clearing the ICONIFIED bit restores a minimized
	 * window without losing other state bits; for example, ICONIFIED plus MAXIMIZED_BOTH becomes
	 * MAXIMIZED_BOTH.
	 */
	public void showServerLog()  {
		DlgLogView dlgLog = DlgLogView.getInstance(this.serverView.getServerId());
		if (dlgLog==null)
			return;
		if (!dlgLog.isVisible())
		{
			dlgLog.setVisible(true);
			dlgLog.initialize();
			RoseTools.updateFont(dlgLog,RoseConst.GLOABLE_FONT);
		}
		dlgLog.setExtendedState(dlgLog.getExtendedState() & ~javax.swing.JFrame.ICONIFIED);
		dlgLog.toFront();
	}
	/**
	 * Builds a new monitor dialog on every call instead of reusing an open one.
	 */
	public void showResMonitorDialog(){
		DlgResMonitorView dlgResMonitor = new DlgResMonitorView(GuiMain.getInstance(), this.serverView
				.getServerId());
		if (null!=dlgResMonitor)
		{
			dlgResMonitor.initialize();
			RoseTools.toCenter(dlgResMonitor);
			dlgResMonitor.toFront();
			dlgResMonitor.setVisible(true);
		}
	}
	
	/**
	 * A null NIC is ignored; otherwise the detection dialog is initialized with this server's id
	 * and the NIC before it is shown.
	 */
	private void nicDetectProperty(StructNicInfo nicInfo)
	{
		if (nicInfo == null)
			return;
		DlgNicDetect dlgNicParam = new DlgNicDetect(RDialog.getActiveObj());
		int serverId = this.serverView.getServerId();
		dlgNicParam.initialize(serverId, nicInfo);
		RoseTools.toCenter(dlgNicParam);
		dlgNicParam.setVisible(true);
	}
	/**
	 * Asks for confirmation first; only reply 0 goes on to the deletion, which runs asynchronously
	 * when possible.
	 */
	private void deleteHeartBeat(StructHbtInfo hbtInfo)
	{
		if (hbtInfo == null)
			return;
		int reply = Dlg.showConfirmDialog(
				GuiLanguage.msgbox_delete_heart_beat.toString(),
				GuiLanguage.msgbox_title_query.toString(), 0,
				3);
		if (reply != 0)
			return;
		if(!RoseOperate.doAsyncCommand(this, "deleteHeartBeatSync", new Object[]{hbtInfo}))
			this.deleteHeartBeatSync(hbtInfo);
	}
	/**
	 * When doAsyncCommand returns false, the dialog is initialized, centred and shown on the
	 * calling thread.
	 */
	private void modifyHeartBeat(StructHbtInfo hbtInfo)
	{
		DlgCreateHeartBeat modifyHeartBeat = new DlgCreateHeartBeat(RDialog.getActiveObj());
		if(!RoseOperate.doAsyncCommand(modifyHeartBeat, "initialize", new Object[]{hbtInfo}, modifyHeartBeat))
		{
			modifyHeartBeat.initialize(hbtInfo);
			RoseTools.toCenter(modifyHeartBeat);
			modifyHeartBeat.setVisible(true);
		}
	}
	/**
	 * Sends the heartbeat delete to each ready server in turn and logs each result. A failure with
	 * errno 513 is logged and the loop goes on; any other failure shows an error and stops. With
	 * servers [2, 4, 6], a 513 on 4 still tries 6, while another errno on 4 leaves 6 untouched.
	 */
	public void deleteHeartBeatSync(StructHbtInfo hbtInfo)
	{
		int serverId = 0;
		Vector<Integer> vecServerList = ViewFlatPanel.instance().getClusterView()
				.getAllServerUnitOk();
		Iterator<Integer> it = vecServerList.iterator();
		String hbtName = hbtInfo.getHbtName();
		StructHbtID hbtID = new StructHbtID();
		hbtID.setHbtId(hbtInfo.getHbtId());
		while (it.hasNext())
		{
			serverId = it.next();
			MsgOut out = null;
			out = RoseSys.execClientCmd(258115, hbtID, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_HEART_BEAT_SUCC,
						RoseSys.getServerName(serverId), hbtName);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_HEART_BEAT_FAILED,
						out.errno, RoseSys.getServerName(serverId), hbtName);
				if (out.errno != 513)
				{
					Dlg.showMessage(GuiMain.getInstance(), GuiLanguage.msgbox_delete_heart_beat_failed.toString(), out.errno,
							GuiLanguage.msgbox_title_error.toString(), 0);
					return;
				}
			}
		}
	}
	/**
	 * Same pattern as modifyHeartBeat: when the async call returns false, the dialog is
	 * initialized and shown on the current thread.
	 */
	private void nicGroupProperty(StructNicGroup nicGroup)
	{
		DlgNicGroupProperty dlgNicGroup = new DlgNicGroupProperty(RDialog.getActiveObj());
		if(!RoseOperate.doAsyncCommand(dlgNicGroup, "initialize", new Object[]{nicGroup}, dlgNicGroup))
		{
			dlgNicGroup.initialize(nicGroup);
			RoseTools.toCenter(dlgNicGroup);
			dlgNicGroup.setVisible(true);
		}
	}
	/**
	 * Stops without further action when the group is in use; the NIC check passes resource type 0,
	 * while the disk checks use 9 or 1.
	 */
	private void deleteNicGroup(StructNicGroup nicGroup, boolean showMessage)
	{
		if (nicGroup == null)
			return;
		//检查网络组是否正在被使用
		if(RoseSys.isDiskOrNicGroupInUse(nicGroup.getGroupId(),nicGroup.getNicGroupName(),null,0)){
			return;
		}
		if(showMessage){
			int reply = Dlg.showConfirmDialog(
				GuiLanguage.msgbox_delete_nic_group.toString()+nicGroup.getNicGroupName(),
				GuiLanguage.msgbox_title_query.toString(), 0,
				3);
			if (reply != 0)
				return;
		}
		if(!RoseOperate.doAsyncCommand(this, "deleteNicGroupSync", new Object[]{nicGroup}))
			this.deleteNicGroupSync(nicGroup);
	}
	/**
	 * Deletes the NIC group on each node listed in the group. A node with no known session is
	 * skipped, and errno 513 does not stop the loop while any other failure does, as in
	 * deleteHeartBeatSync.
	 */
	public  void deleteNicGroupSync(StructNicGroup nicGroup)
	{
		
		String nicGroupName=nicGroup.getNicGroupName();
		StructNicGroupID nicGroupID = new StructNicGroupID();
		nicGroupID.setNicGroupId(nicGroup.getGroupId());
		Vector<Integer> vecNodID = nicGroup.getNodeIdList();
		int serverId = 0;
		int nodeId = -1;
		String serverName=null;
		ClientSession server = null;
		MsgOut out = null;
		for (int i = 0; i < vecNodID.size(); i++)
		{
			nodeId = vecNodID.get(i);
			server = RoseSys.getServerByNodeId(nodeId);
			if (server == null)
			{
				continue;
			}
			serverId = server.getID();
			serverName=server.getServerName();
			out = RoseSys.execClientCmd(65574,nicGroupID,serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_NIC_GROUP_SUCC, serverName,
						nicGroupName);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_NIC_GROUP_FAILED, out.errno,
						serverName, nicGroupName);
				if (out.errno != 513)
				{
					Dlg.showMessage(GuiMain.getInstance(), GuiLanguage.msgbox_delete_nic_group_failed.toString(), out.errno,
							GuiLanguage.msgbox_title_error.toString(), 0);
					return;
				}
			}
		}
	}
	
	/**
	 * Opens the disk group dialog on the currently active window, initializing it asynchronously
	 * when possible.
	 */
	private void diskGroupProperty(StructDiskGroup diskGroup)
	{
		DlgDiskGroupProperty dlgDiskGroup = new DlgDiskGroupProperty(RDialog.getActiveObj(),true);
		if(!RoseOperate.doAsyncCommand(dlgDiskGroup, "initialize", new Object[]{diskGroup}, dlgDiskGroup))
		{
			dlgDiskGroup.initialize(diskGroup);
			RoseTools.toCenter(dlgDiskGroup);
			dlgDiskGroup.setVisible(true);
		}
	}
	private void deleteDiskGroup(StructDiskGroup diskGroup, boolean showMessage)
	{
		if (diskGroup == null)
			return;
		// Arbitration disk groups are checked as type 9 and other disk groups as type 1, the same
		// values buildDiskUseInfoList uses.
		int resType=diskGroup.isArbitralDiskGroup()?9:1;
		if(RoseSys.isDiskOrNicGroupInUse(diskGroup.getGroupId(),diskGroup.getDiskGroupName(),null,resType)){
			return;
		}
		if(showMessage){
			int reply= Dlg.showConfirmDialog(
				GuiLanguage.msgbox_delete_disk_group.toString()+diskGroup.getDiskGroupName(),
				GuiLanguage.msgbox_title_query.toString(), 0,
				3);
			if (reply != 0)
				return;
		}
		if(!RoseOperate.doAsyncCommand(this, "deleteDiskGroupSync", new Object[]{diskGroup}))
			this.deleteDiskGroupSync(diskGroup);
	}
	/**
	 * Walks the group's node ids, resolves each to a session and sends the delete. Nodes without a
	 * session are skipped, and only a failure other than errno 513 shows an error and ends the
	 * loop.
	 */
	public void deleteDiskGroupSync(StructDiskGroup diskGroup)
	{
		String diskGroupName=diskGroup.getDiskGroupName();
		StructDiskGroupID diskGroupID = new StructDiskGroupID();
		diskGroupID.setDiskGroupId(diskGroup.getGroupId());
		int serverId = 0;
		int nodeId = -1;
		String serverName=null;
		ClientSession server = null;
		MsgOut out = null;
		Vector<Integer>vecNodID=diskGroup.getNodeIdList();
		for (int i = 0; i < vecNodID.size(); i++)
		{
			nodeId = vecNodID.get(i);
			server = RoseSys.getServerByNodeId(nodeId);
			if (server == null)
			{
				continue;
			}
			serverId = server.getID();
			serverName=server.getServerName();
			out = RoseSys.execClientCmd(65579,diskGroupID,serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_DISK_GROUP_SUCC, serverName,
						diskGroupName);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_DISK_GROUP_FAILED, out.errno,
						serverName, diskGroupName);
				if (out.errno != 513)
				{
					Dlg.showMessage(GuiMain.getInstance(), GuiLanguage.msgbox_delete_disk_group_failed.toString(), out.errno,
							GuiLanguage.msgbox_title_error.toString(), 0);
					return;
				}
			}
	  }
	}
	/**
	 * Responds only to the right mouse key. confirmMenu returns true on every path, so the menu is
	 * shown each time, with this object set as responder so the chosen item comes back to
	 * actionPerform.
	 */
	public void mouseRightClicked(MouseEvent e)
	{
		if (RoseTools.isRightMouseKey(e))
		{
			if(confirmMenu()){
				this.popServerMenu.setTBMResponser(-1, this);
				popServerMenu.show((JComponent) this.serverView, e.getX(), e.getY());
			}
		}
	}
	/**
	 * Sets menu items for three states: no server id or offline, online and logged on, and online
	 * but not logged on. Items not set in a branch keep whatever state an earlier call left.
	 */
	public boolean confirmMenu()
	{
		boolean isMonitorUser=clusterView.isClusterHasMonitor();
		if ( this.serverView.getServerId()==0||!this.isOnline())
		{	
			popServerMenu.setTBMEnable(56, false,isMonitorUser);
			popServerMenu.setTBMEnable(4, true,isMonitorUser);
			// Item 7 is changed only when this server is among the ready units, and it is disabled
			// while any unit is still pending.
			if(clusterView.isExistServerUnitOk(this.serverView.getServerId(),false)){
				popServerMenu.setTBMEnable(7, !ViewFlatPanel.instance()
						.getClusterView().isExistServerUnitPending(),isMonitorUser);
			}
			return true;
		}
		if (this.isOK())
		{
			popServerMenu.setTBMEnable(56, true,isMonitorUser);
			popServerMenu.setTBMEnable(2, false,isMonitorUser);
			boolean enable = false;
			boolean inSameCluster = ViewFlatPanel.instance().isInSameCluster(
					this.serverView.getServerId());
			boolean isPending = ViewFlatPanel.instance().getClusterView()
					.isExistServerUnitPending();
			enable = ViewFlatPanel.instance().getClusterView().isAllServerUnitOk();
			// Quitting needs the view to allow it, this server to share the cluster, every unit to
			// be ready and none pending; this call does not pass the monitor flag.
			popServerMenu.setTBMEnable(7, this.serverView.isCanQuitCluster()
					&& inSameCluster && enable && !isPending);
			popServerMenu.setTBMEnable(1, !isPending,isMonitorUser);
			ClientSession cs=RoseSys.getServer(serverView.getServerId());
			// Item 6, the password change, is enabled only for a session whose logon type is 0.
			if(cs!=null&&cs.getLogonType()==0)popServerMenu.setTBMEnable(6, true,isMonitorUser);
			else popServerMenu.setTBMEnable(6, false,isMonitorUser);
			// Heartbeat creation (item 16) requires basic info and fewer heartbeats than
			// MAX_HEART_BEAT_COUNT; with a limit of 4, a count of 3 enables it and 4 disables it.
			if(enable&&inSameCluster&&cs!=null){
				
				if(cs.isEmptyBasicInfo())enable=false;
				else{
				int hbtCount=cs.getHeartBeatList().getHbtCount();
				enable=hbtCount<RoseConst.MAX_HEART_BEAT_COUNT;
				}
				popServerMenu.setTBMEnable(16, enable,isMonitorUser);
			}
			else popServerMenu.setTBMEnable(16, false,isMonitorUser);
			// Item 23 is hidden outright when the product has no resource monitor, rather than
			// just disabled.
			if(!RoseProduct.isSupportResourceMonitor()){
				popServerMenu.setTBMVisible(23,false);
			}else{
				popServerMenu.setTBMEnable(23,true,isMonitorUser);
			}
	
		}
		else
		{
			popServerMenu.setTBMEnable(56, false,isMonitorUser);
			if (this.isLogon())
			{
				popServerMenu.setTBMEnable(3, true,isMonitorUser);
				popServerMenu.setTBMEnable(5, true,isMonitorUser);
			}
			else
			{
				popServerMenu.setTBMEnable(2, true,isMonitorUser);
			}
			popServerMenu.setTBMEnable(4, true,isMonitorUser);
			
		}
		return true;
	}
	public Vector<RoseObject> getNicUseInfoList()
	{
		return new Vector<RoseObject>(nicUseList);
	}
	public Vector<RoseObject> getDiskUseInfoList()
	{
		return new Vector<RoseObject>(diskUseList);
	}
	/**
	 * Skips the rebuild for server id -1 or a missing session, which leaves the lists as they
	 * were.
	 */
	public void initNicDiskUseInfoList()
	{
		if (this.serverView.getServerId() == -1)
		{
			return;
		}
		ClientSession server = RoseSys.getServer(this.serverView.getServerId());
		if (server == null)
			return;
		this.buildNicUseInfoList(server);
		this.buildDiskUseInfoList(server);
	}
	/**
	 * Clears first, so a missing or empty group list leaves an empty list. Each entry pairs the
	 * groups using a NIC group, looked up as type 0, with that group's id.
	 */
	private void buildNicUseInfoList(ClientSession server)
	{
		nicUseList.clear();
		StructNicGroupList nicGroupList = server.getNicGroupList();
		if (nicGroupList == null)
			return;
		Vector<StructNicGroup> vecNicGroupList = nicGroupList.getNicGroupList();
		if (vecNicGroupList == null || vecNicGroupList.size() == 0)
			return;
		StructNicGroup nicGroup = null;
		for (int i = 0; i < vecNicGroupList.size(); i++)
		{
			nicGroup = vecNicGroupList.get(i);
			if (nicGroup != null)
			{
				nicUseList.add(new RoseObject(ViewFlatPanel.instance().getUsedGroupByResource(nicGroup.getGroupId(), 0, this.serverView),nicGroup.getGroupId()));
			}
		}
	}
	/**
	 * Same as the NIC build, but each disk group is looked up as type 9 when it is an arbitration
	 * group and as type 1 otherwise.
	 */
	private void buildDiskUseInfoList(ClientSession server)
	{
		diskUseList.clear();
		StructDiskGroupList diskGroupList = server.getDiskGroupList();
		if (diskGroupList == null)
			return;
		Vector<StructDiskGroup> vecDiskGroupList = diskGroupList.getDiskGroupList();
		if (vecDiskGroupList == null || vecDiskGroupList.size() == 0)
			return;
		StructDiskGroup diskGroup = null;
		for (int i = 0; i < vecDiskGroupList.size(); i++)
		{
			diskGroup = vecDiskGroupList.get(i);
			if (diskGroup != null)
			{
				diskUseList.add(new RoseObject(ViewFlatPanel.instance().getUsedGroupByResource(diskGroup.getGroupId(),
						diskGroup.isArbitralDiskGroup() ? 9 : 1, this.serverView),diskGroup.getGroupId()));
			}
		}
	}
	/**
	 * Logon and logout messages are matched on serverID alone; most other handlers also pass tag_s
	 * to isThis.
	 */
	public void handle_logon_server(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.serverID))
			return;
		this.serverView.notifyServerLogon();
	}
	public void handle_logout_server(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.serverID))
			return;
		this.serverView.notifyServerLogOut();
	}
	/**
	 * If this server's log window already exists, its panel is set to state 2 here and to state 1
	 * on disconnect before the view is told.
	 */
	public void handle_reconnect_server(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		DlgLogView dlgLog = DlgLogView.getExistInstance(arg.serverID);
		if (dlgLog != null)
			dlgLog.setPanelState(2);
		this.serverView.notifyServerReconnect();
	}
	public void handle_disconnect_server(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		DlgLogView dlgLog = DlgLogView.getExistInstance(arg.serverID);
		if (dlgLog != null)
			dlgLog.setPanelState(1);
		this.serverView.notifyServerDisconnect();
	}
	/**
	 * The cached status is refreshed only when online and logged on and a session exists; the
	 * cluster toolbar is then adjusted so menu states match the new status.
	 */
	public void handle_cluster_status_change(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.serverID))
			return;
		if (this.isOK())
		{
			// 刷新集群状态
			ClientSession cs = RoseSys.getServer(arg.serverID);
			if (cs != null)
			{
				StructClusterStatus status = cs.getClusterStatus();
				this.setClusterStatus(status);
				this.serverView.refreshTitleIcon();
				clusterView.getTBMResponser().adjustTBMState();
			}
		}

	}
	/**
	 * Caches the new resource-group status before passing the same object to the view.
	 */
	public void handle_refresh_resource_status(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			// 刷新资源状态
			ClientSession cs = RoseSys.getServer(arg.serverID);
			if (cs != null)
			{
				StructResGListStatus resGroupStatus = cs.getResGroupStatusList();
				this.setResGroupStatus(resGroupStatus);
				this.serverView.refreshResourceGroupStatus(resGroupStatus);
			}
		}
	}
	public void handle_refresh_heart_beat_status(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			// 刷新心跳状态
			ClientSession cs = RoseSys.getServer(arg.serverID);
			if (cs != null)
			{
				StructHbtListStatus hbtStaus = cs.getHbtStatusList();
				this.setHeartBeatStatus(hbtStaus);
				this.serverView.refreshHbtStatus(hbtStaus);
			}
		}
	}
	public void handle_update_heart_beat_detail(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			// 刷新心跳详细信息
			this.serverView.notifyRefreshHbtDetail();
		}
	}
	/**
	 * NIC and disk group create and modify messages act only while the split pane reports
	 * server-view main focus; delete messages check focus through other calls.
	 */
	public void handle_create_nic_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (!this.isOK())
			return;
		if (!ViewMainSplitPane.instance().isServerViewMainFocus())
			return;
		// Flag 1 marks a NIC group change and flag 2 a disk group change for the focus detail
		// refresh.
		this.notifyRefreshViewFocusDetail(1);
	}
	public void handle_modify_nic_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;

		if (!this.isOK())
			return;
		if (!ViewMainSplitPane.instance().isServerViewMainFocus())
			return;
		this.notifyRefreshViewFocusDetail(1);

	}
	public void handle_delete_nic_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (!this.isOK())
			return;
		// Here the focus test asks the server view itself, while the disk group delete handler
		// tests this object's focus flag.
		if (!this.serverView.isGainMainFocus())
			return;
		this.notifyRefreshViewFocusDetail(1);

	}
	public void handle_create_disk_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (!this.isOK())
			return;
		if (!ViewMainSplitPane.instance().isServerViewMainFocus())
			return;
		this.notifyRefreshViewFocusDetail(2);
	}
	public void handle_modify_disk_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;

		if (!this.isOK())
			return;
		if (!ViewMainSplitPane.instance().isServerViewMainFocus())
			return;
		this.notifyRefreshViewFocusDetail(2);

	}
	public void handle_delete_disk_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (!this.isOK())
			return;
		if (!this.isGainFocus())
			return;
		this.notifyRefreshViewFocusDetail(2);

	}
	/**
	 * Synchronizes on this object, not on lock, so it does not exclude the lock-guarded methods.
	 */
	synchronized public void handle_refresh_nic_status(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			// 刷新网络状态
			ClientSession cs = RoseSys.getServer(arg.serverID);
			if (cs != null)
			{
				StructNicListStatus nicStatus = cs.getNicStatusList();
				this.setNicStatus(nicStatus);
				this.serverView.refreshNicStatus(nicStatus);
			}
		}
	}
	/**
	 * tag_o must carry a StructResGroup; groups not present locally are ignored, and a duplicate
	 * id leaves the stored group unchanged.
	 */
	public void handle_create_resource_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			StructResGroup resGroup = (StructResGroup) arg.tag_o;
			if(!resGroup.isLocalExist())return;
			this.addResourceGroup(resGroup);
			this.serverView.notifyCreateResourceGroup(resGroup);
		}
	}
	public void handle_delete_resource_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			StructResGroupID resGroupID = (StructResGroupID) arg.tag_o;
			if (this.removeResourceGroup(resGroupID.getResGroupId()))
				this.serverView.NotifyDeleteResourceGroup(resGroupID);
		}
	}
	/**
	 * A group no longer present locally is removed only when a view for it exists. A present group
	 * is replaced, or added when it was unknown; both removal and addition tell the view to
	 * readjust bounds.
	 */
	public void handle_modify_resource_group(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			StructResGroup resGroup = (StructResGroup) arg.tag_o;
			InterfaceResGroupView resGroupUnit = this.serverView
					.findResourceGroupView(resGroup.getResGroupId());
			boolean needReadjustBounds=false;
			if(!resGroup.isLocalExist()){
				if(resGroupUnit==null)return;
				this.removeResourceGroup(resGroup.getResGroupId());
				needReadjustBounds=true;
			}else{
				if(!this.mofidyResourceGroup(resGroup)){
					this.addResourceGroup(resGroup);
					needReadjustBounds=true;
				}
			}
			this.serverView.notifyModifyResourceGroup(resGroup.getResGroupId(),needReadjustBounds);
		}
	}
	public void handle_create_resource(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			StructResBaseInfo resource = (StructResBaseInfo) arg.tag_o;
			this.serverView.notifyCreateResouce(resource);
		}
	}
	public void handle_delete_resource(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			StructResID resourceID = (StructResID) arg.tag_o;
			this.serverView.notifyDeleteRescource(resourceID);
		}
	}
	public void handle_modify_resource(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			StructResBaseInfo resource = (StructResBaseInfo) arg.tag_o;
			this.serverView.notifyModifyResouce(resource);
		}
	}
	/**
	 * Skips the server view that sent the request, named by tag_i; other views find the matching
	 * group view by name and id and add it to the focus.
	 */
	public void handle_set_resource_group_focus(Object owner, MsgParam arg, MsgOut result)
	{
		if (this.serverView.isThis(arg.tag_i))
			return;
		StructResGroup resGroup = (StructResGroup) arg.tag_o;
		InterfaceResGroupView resGroupView = this.serverView.findResourceGroupView(resGroup
				.getResGroupName(), resGroup.getResGroupId());
		if (resGroupView != null)
		{
			ViewMainSplitPane.instance().addFocusObj(resGroupView);
		}
	}
	public void handle_nic_detect_param(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			this.serverView.notifyNicDetectParam();
		}
	}
	/**
	 * Reloads the state from the session before telling the view, so the view reads the updated
	 * values.
	 */
	public void handle_update_server_system_info(Object owner, MsgParam arg, MsgOut result)
	{
		if (!this.serverView.isThis(arg.tag_s, arg.serverID))
			return;
		if (this.isOK())
		{
			this.updateServerSysInfo();
			this.serverView.notifyUpdateServerSystemInfo();
		}
	}
	/**
	 * Server id 0 clears the online, logon and license flags and returns false, leaving once-logon
	 * and the cached status untouched. In every other case it returns true, even when the session
	 * is missing and all four flags are cleared.
	 */
	public boolean updateServerSysInfo()
	{
		if (this.serverView.getServerId() == 0)
		{
			this.setOnlineState(false);
			this.setLogonState(false);
			this.setLicenseState(false);
			return false;
		}
		ClientSession server = RoseSys.getServer(this.serverView.getServerId());
		// The setters below take the same lock again, which Java monitors allow for the thread
		// that already holds it.
		synchronized (lock)
		{
			if (server == null)
			{
				this.setOnlineState(false);
				this.setLogonState(false);
				this.setLicenseState(false);
				this.setOnceLogonState(false);
			}
			else
			{
				this.setOnlineState(server.isOnline());
				this.setLogonState(server.isLogon());
				this.setLicenseState(server.isValidLicnese());
				this.setOnceLogonState(server.isOnceLogon());
				this.setClusterStatus(server.getClusterStatus());
				StructNicListStatus nicStatus = null;
				StructResGroupList resourceGroupList = null;
				StructHbtListStatus heartBeatStatus = null;
				StructResGListStatus resGroupStatus = null;
				nicStatus = server.getClusterNicStatus();
				resourceGroupList = server.getResourceGroupList();
				heartBeatStatus = server.getClusterHeartBeatStatus();
				resGroupStatus = server.getClusterResourceGroupStatus();
				this.setNicStatus(nicStatus);
				this.setHeartBeatStatus(heartBeatStatus);
				// Status and group list are replaced together only when both are present,
				// otherwise the previous pair stays, so they never come from different refreshes.
				if (resourceGroupList != null && resGroupStatus != null)
				{
					this.setResGroupStatus(resGroupStatus);
					this.setResGroupList(resourceGroupList.getResourceGroup());
				}
				mHostSign=server.getHostSign();
				mServerName=server.getServerName();
			}
		}
		return true;
	}
	
	/**
	 * The use lists are rebuilt before the split pane refreshes, so the detail view reads current
	 * NIC and disk usage.
	 */
	private void notifyRefreshViewFocusDetail(int flag)
	{
		this.initNicDiskUseInfoList();
		ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(flag);
	}
	/**
	 * Posts message 61760 carrying this server's id and the resource group id; this class
	 * registers no handler for that ID.
	 */
	public void postRefreshResourceCountMsg(int resGroupId){
		MsgObject msg = new MsgObject(61760, this);
		msg.serverID = this.serverView.getServerId();
		msg.tag_i = resGroupId;
		RoseSys.postMessage(msg);
	}
}
