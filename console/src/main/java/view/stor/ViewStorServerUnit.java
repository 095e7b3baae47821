/*
 * Displays one cluster server as a node in the storage view and keeps its child resource group
 * views, heartbeats and disk port state in step with the server's client session. Mouse events
 * take focus, open the context menu through the server data, log on with a double click and post a
 * click message. Server state lives in a ViewServerData object that most getters and setters
 * delegate to. The resource group views sit in a name-sorted vector guarded by dataLock, and
 * refreshLock serialises rebuilding them from server lists and applying group status. Login,
 * logout, reconnect and resource change notifications first refresh this data and then ask the
 * main split pane to redraw the detail panels for the focused object.
 */
package view.stor;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMResponser;

import gui.GuiMain;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import msg.MsgCenter;
import msg.MsgListener;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import struct.hbt.StructHbtListStatus;
import struct.hbt.StructHbtStatus;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResGroupList;
import struct.res.StructResID;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewMainSplitPane;
import view.in.InterfaceResGroupView;
import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewServerData;

/**
 * Each group view held here is also registered as a job view on this node and on the owning
 * cluster view, and the two registrations are added and removed together.
 */
public class ViewStorServerUnit extends AbsServerView implements MsgListener {

	private static final long			serialVersionUID	= 1L;
	private ViewStorClusterUnit			clusterView;
	/**
	 * Guards resGrpViewList and the name and ID comparisons on serverData, so lookups never see a
	 * half-built list.
	 */
	private Object						dataLock			= new Object();
	/**
	 * Taken around rebuilding group views and applying group status, so two notifications cannot
	 * interleave the rebuild and the status pass.
	 */
	private Object						refreshLock			= new Object();
	private ViewServerData				serverData			= null;
	/**
	 * Kept in ascending name order by getAddIndex. It is scanned from the end in most loops, so
	 * lookups return the last matching entry first.
	 */
	private Vector<ViewStorResGroupUnit> resGrpViewList;

	public ViewStorServerUnit(ViewStorClusterUnit clusterView, int layer) {
		super(layer);
		resGrpViewList = new Vector<ViewStorResGroupUnit>();
		this.clusterView = clusterView;
		// init must run before registerMsg, because the MPIO handler reads the server ID from
		// serverData, which init creates.
		init();
		registerMsg();
	}
	private void init(){
		this.addMouseListener(new SymMouseAdapter());
		// serverData gets both this view and the cluster view. Nearly every getter below
		// dereferences it, so it must exist before any other call.
		this.serverData = new ViewServerData(this,clusterView);
		this.getIcon();
	}
	/**
	 * 
	 * @description  : 注册消息
	 * @reference    :
	 */
	public void registerMsg(){
		// The string names the handler method handleUpdateMpioData below, so keep the method name
		// and this string identical. unregisterMsg must use the same code.
		RoseSys.registerMessage(61765, this, "handleUpdateMpioData");//注册Mpio路径状态更新消息
	}
	
	/**
	 * @description 	 : 反注册当前项用到的所有消息
	 * @reference 		 :
	 */
	public void unregisterMsg(){
		// Called from destroy. It must use the same code as registerMsg, or the handler stays
		// registered after the view is gone.
		RoseSys.unregisterMessage(61765, this);
	}
	/**
	 * Forwards pressed, released and clicked events to the outer class's private handlers, which
	 * do the actual focus and logon work.
	 */
	class SymMouseAdapter extends MouseAdapter {
		/**
		 * @description  :按下鼠标时获得焦点
		 * @reference    :
		 * @param evt
		 */
		public void mousePressed(MouseEvent evt) {
			lb_title_mousePressed(evt);
		}

		/**
		 * @description  :松开鼠标时处理右键菜单并获得焦点
		 * @reference    :
		 * @param evt
		 */
		public void mouseReleased(MouseEvent evt) {
			lb_title_mouseReleased(evt);
		}
		public void mouseClicked(MouseEvent evt) {
			lb_title_mouseClicked(evt);
		}
	}
	
	/**
	 * @description 	 : 按下鼠标时获得焦点
	 * @reference 		 :
	 */
	private void lb_title_mousePressed(MouseEvent evt) {
		// Only asks the split pane for focus when this view does not already have it, so repeated
		// presses do not reset the focus.
		if (!this.serverData.isGainFocus()) {
			ViewMainSplitPane.instance().setMainFocusObj(ViewStorServerUnit.this);
		}
	}
	/**
	 * @description 	 : 处理右键菜单后获得焦点
	 * @reference 		 :
	 */
	private void lb_title_mouseReleased(MouseEvent evt) {
		// Lets serverData handle a right-button popup first, then takes focus the same way a press
		// does.
		serverData.mouseRightClicked(evt);
		this.lb_title_mousePressed(evt);
	}
	/**
	 * @description 	 : 左键双击时登录服务器，并发送服务器节点点击消息
	 * @reference 		 :
	 */
	private void lb_title_mouseClicked(MouseEvent evt) {
		// A left double click on a server with a non-zero ID that is online but not logged on
		// starts an automatic logon. A zero ID or an offline server returns here without posting
		// the click message below. Every other click falls through and posts it.
		if (RoseTools.isLeftMouseKey(evt)) {
			if (evt.getClickCount() == 2) {
				
				if (this.getServerId() == 0){
					return;
				}
				if( !isOnline()) {
					return;
				}
				//如果处于未登陆状态，则登陆
				if (!isLogon()) {
					autoLogonServer();
				}
			}
		}
		// Message 61761 carries the server ID in tag_i and this view in tag_o, so receivers can
		// find the node without a lookup.
		MsgObject mobj = new MsgObject();
		
		mobj.code  = 61761;
		mobj.tag_i = this.getServerId();
		mobj.tag_o = this;
		
		RoseSys.postMessage(mobj, true);
	}
	

	/**
	 * @description 	 : 获取服务器Id
	 * @reference 		 :
	 * @return
	 */
	public int getServerId() {
		return serverData.getServerId();
	}

	/**
	 * @description 	 : 获取当前焦点的类型
	 * @reference 		 :
	 * @return
	 */
	public int getFocusType() {
		return serverData.getFocusType();
	}

	/**
	 * @description 	 : 获取当前事件对应的类型
	 * @reference 		 :
	 * @return
	 */
	public int getObjType() {
		// Fixed at 1, which is the value notifyServerReconnect compares against the split pane's
		// main focus object type.
		return 1;
	}

	/**
	 * @description 	 : 请求获得焦点
	 * @param focusType :
	 * @reference 		 :
	 */
	public void requestViewFocus(int focusType) {
		// Idempotent: a view that already has focus keeps its current focus type.
		if (this.serverData.isGainFocus()) {
			return;
		}
		// 获得焦点
		this.serverData.setGainFocus(true);
		this.serverData.setFocusType(focusType);
	}

	/**
	 * @description 	 : 失去焦点
	 * @reference 		 :
	 */
	public void quitViewFocus() {
		// Clearing focus also resets the focus type to -1, so a later requestViewFocus always sets
		// a fresh type.
		if (!this.serverData.isGainFocus()) {
			return;
		}
		this.serverData.setGainFocus(false);
		this.serverData.setFocusType(-1);
	}

	/**
	 * @description 	 : 执行参数命令
	 * @param cmdCode  :
	 */
	public void executeCommand(int cmdCode) {
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see              :util.Interface.InterfaceViewInterface#getViewData()
	 */
	public Object getViewData() {//用于刷新每个节点的对应的数据
		// Returns this view itself. The lock only orders the call against other dataLock holders.
		synchronized (this.dataLock) {
			
			return this;
		}
	}

	/**
	 * @description 	 : 获取当前视图的状态
	 * @reference 		 :
	 * @return
	 */
	public int getViewState() {
		return -1;
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getServerData()
	 */
	public ViewServerData getServerData() {
		synchronized (this.dataLock) {
			return this.serverData;
		}
	}

	/**
	 * @description 	 : 服务器是否已登录
	 * @reference 		 :
	 * @return
	 */
	public boolean isOk() {
		return serverData.isOK();
	}

	/**
	 * @description 	 : 获取服务器名称
	 * @reference 		 :
	 * @return
	 */
	public String getServerName() {
		// Returns an empty string instead of null, so the tooltip and toString always get a
		// string.
		if (serverData != null) {
			return serverData.getServerName();
		}
		return "";
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see view.in.InterfaceServerView#getResourceInfoList()
	 */
	public Vector<StructResBaseInfo> getResourceInfoList() {
		// Returns null when there are no group views. Otherwise it concatenates each group's
		// resource list, walking from the last group to the first. Groups A and B holding [a1] and
		// [b1] yield [b1, a1]. Groups without a base info list add nothing.
		Vector<StructResBaseInfo> vecResourceInfo = new Vector<StructResBaseInfo>();
		synchronized (this.dataLock) {
			if (resGrpViewList.size() == 0) {
				return null;
			}
			for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
				ViewStorResGroupUnit resGroup = resGrpViewList.elementAt(i);
				ViewResourceGroupData groupState = resGroup.getResGroupData();
				StructResBaseInfoList resBaseInfoList = groupState.getResBaseInfoList();
				if (resBaseInfoList != null) {
					Vector<StructResBaseInfo> resList = resBaseInfoList.getResInfoList();
					if (resList != null && !resList.isEmpty()) {
						vecResourceInfo.addAll(resList);
					}
				}
			}
			return vecResourceInfo;
		}
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getAllResouceList()
	 */
	public Vector<String> getAllResourceList() {
		// Same walk as getResourceInfoList, collecting resource names. It also returns null, not
		// an empty vector, when no group views exist.
		Vector<String> vecResource = new Vector<String>();
		synchronized (this.dataLock) {
			if (resGrpViewList.size() == 0) {
				return null;
			}
			for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
				ViewStorResGroupUnit resGroup = resGrpViewList.elementAt(i);
				ViewResourceGroupData groupState = resGroup.getResGroupData();
				StructResBaseInfoList resBaseInfoList = groupState.getResBaseInfoList();
				if (resBaseInfoList != null) {
					Vector<String> resList = resBaseInfoList.getAllResourceList();
					if (resList != null && !resList.isEmpty()) {
						vecResource.addAll(resList);
					}
				}
			}
			return vecResource;
		}
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getAllResourceGroupList()
	 */
	public Vector<String> getAllResourceGroupList() {
		// Read from serverData, not from the child views, so it can differ from what is drawn
		// until the next rebuild.
		return serverData.getResourceGroupList();
	}

	/**
	 * @description 	 : 设置服务器名称
	 * @param strServerName :
	 * @reference 		 :
	 */
	public void setServerName(String strServerName) {
		serverData.setServerName(strServerName);
	}

	/**
	 * @description 	 : 设置服务器Id
	 * @param serverId :
	 * @reference 		 :
	 */
	public void setServerId(int serverId) {
		serverData.setServerId(serverId);
	}

	/**
	 * @description 	 : 设置节点Id
	 * @param nodeId   :
	 * @reference 		 :
	 */
	public void setNodeId(int nodeId) {
		serverData.setNodeId(nodeId);
	}
	/**
	 * @description 	 : 刷新服务器信息
	 * @reference 		 :
	 * @param isNeedAdjustWidth
	 * @return
	 */
	public boolean refreshServerInfo(boolean isNeedAdjustWidth) {
		// The session may be null. In that case refreshServerState only sets the tooltip and
		// refreshAppAndNicState clears all groups and heartbeats. Disk port state is recomputed
		// either way.
		ClientSession server = RoseSys.getServer(getServerId());
		// 更新服务器状态
		this.refreshServerState(server);
		// 更新NIC与应用服务状态
		this.refreshAppAndNicState(server);
		refreshDiskInfo();
		return true;
	}
	/**
	 * @description 	 : 刷新服务器的信息
	 * @reference 		 :
	 * @param server
	 */
	private synchronized void refreshAppAndNicState(ClientSession server) {
		// Requires both a logged-on server (isOk) and a session. Otherwise every group view and
		// heartbeat is cleared instead of refreshed.
		if (this.isOk() && server != null) {
			synchronized (this.refreshLock) {
				StructNicListStatus nicStatus = null;
				StructHbtListStatus heartBeatStatus = null;
				StructResGroupList resourceGroupList = null;
				StructResGListStatus resGroupStatus = null;
				// 刷新资源组互集信息
				nicStatus = server.getClusterNicStatus();
				resourceGroupList = server.getResourceGroupList();
				heartBeatStatus = server.getClusterHeartBeatStatus();
				resGroupStatus = server.getClusterResourceGroupStatus();
				// Heartbeats are refreshed before the null check below, so they update even when
				// the group list or group status is missing.
				this.refreshNicAndHeartBeat(nicStatus, heartBeatStatus);
				// A missing list or status leaves the existing group views exactly as they were.
				if (null == resourceGroupList || null == resGroupStatus) {
					return;
				}
				Vector<StructResGroup> resGroup = resourceGroupList.getResourceGroup();
				// Views are rebuilt before status is applied, because status is matched to
				// existing views by their group IDs.
				this.refreshResourceGroup(resGroup);
				this.refreshResourceGroupStatus(resGroupStatus);
			}
		} 
		else {
			this.clearServerInfo();
		}
	}
	


	
	/**
	 * 
	 * @description  : 设置NIC以及心跳信息
	 * @reference    :
	 * @param nicStatus
	 */
	public void refreshNicAndHeartBeat(StructNicListStatus nicStatus,StructHbtListStatus heartBeatStatus){
		// Only the heartbeat list drives any change here, through refreshHbt.
		this.refreshHbt(heartBeatStatus);
	}
	
	/**
	 * @description 	 : 清除该服务器下的所有信息（应用服务、心跳等）
	 * @reference 		 :
	 */
	private void clearServerInfo() {
		// Walks backwards because each call removes the element from resGrpViewList. Passing false
		// stops focus from jumping to a neighbouring group while everything is being removed.
		for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
			InterfaceResGroupView resGroupView = resGrpViewList.elementAt(i);
			this.removeAppServiceViewFromPool(resGroupView, false);
		}
		this.clearHbts();
	}
	/**
	 * @description 	 : 刷新服务器信息
	 * @reference 		 :
	 * @return
	 */
	synchronized private boolean refreshServerInfo() {
		// Synchronized no-argument form used by the logon, logout, connect and disconnect
		// notifications.
		return this.refreshServerInfo(true);
	}
	
	/**
	 * @description 	 : 刷新服务器的状态
	 * @reference 		 :
	 * @param server   :
	 */
	private void refreshServerState(ClientSession server) {
		// The tooltip is reset from the server name even when no session exists.
		if (server != null) {
			serverData.updateServerSysInfo();
		}
		this.setToolTipText(getServerName());
	}

	/**
	 * @description 	 : 退出互集
	 * @reference 		 :
	 */
	public void quitCluster() {
		serverData.quitClusterAsync();
	}

	/**
	 * @description 	 : 根据资源组ID获取资源组的显示视图
	 * @reference 		 :
	 * @param resGroupID
	 * @return
	 */
	public InterfaceResGroupView findResourceGroupView(int resGroupID) {
		// Scans from the end and returns the first view whose isThis accepts the ID, or null when
		// none does or the list is empty.
		synchronized (this.dataLock) {
			if (resGrpViewList.size() == 0) {
				return null;
			}
			for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
				ViewStorResGroupUnit resGroup = resGrpViewList.elementAt(i);
				if (resGroup.isThis(resGroupID)) {
					return resGroup;
				}
			}
			return null;
		}
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getAllResourceGroupView()
	 */
	public Vector<InterfaceResGroupView> getAllResourceGroupView() {
		// Returns a copy, so callers can iterate while groups are added or removed here.
		return new Vector<InterfaceResGroupView>(this.resGrpViewList);
	}

	/**
	 * @description 	 : 是否已连接上
	 * @reference 		 :
	 * @return
	 */
	public boolean isOnline() {
		return this.serverData.isOnline();
	}

	/**
	 * @description 	 : 是否已登录
	 * @reference 		 :
	 * @return
	 */
	public boolean isLogon() {
		return this.serverData.isLogon();
	}

	/**
	 * @description 	 : 是否正在连接或登录
	 * @reference 		 :
	 * @return
	 */
	public boolean isPending() {
		return this.serverData.isPending();
	}


	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceViewInterface#destroy()
	 */
	public void destroy() {
		
		// Unregisters the messages held by serverData as well as this view's own, and must be
		// called before the view is discarded.
		serverData.unregisterMsg();
		unregisterMsg();
	}

	/**
	 * @description 	 : 是否获得了主焦点
	 * @reference 		 :
	 * @return
	 */
	public boolean isGainMainFocus() {
		return this.serverData.isGainFocus();
	}

	/**
	 * 
	 * @description 	 :判断是否为当前的视图
	 * @reference 		 :
	 * @param strServerName
	 * @param serverID
	 * @return
	 */
	public boolean isThis(String strServerName, int serverID) {
		// Both checks must pass: a case-insensitive name match and an exact ID match.
		return this.isThis(strServerName) && this.isThis(serverID);
	}

	/**
	 * @description 	 : 判断服务器名称
	 * @reference 		 :
	 * @param strServerName :
	 * @return
	 */
	public boolean isThis(String strServerName) {
		synchronized (this.dataLock) {
			// A view whose name is not yet known never matches any name.
			if (this.serverData.getServerName() == null) {
				return false;
			}
			return this.serverData.getServerName().equalsIgnoreCase(strServerName);
		}
	}

	/**
	 * 
	 * @description 	 : 判断服务器Id
	 * @reference 		 :
	 * @param serverID
	 * @return
	 */
	public boolean isThis(int serverID) {
		boolean isThis = false;
		synchronized (this.dataLock) {
			isThis = (this.serverData.getServerId() == serverID);
		}
		return isThis;
	}

	/**
	 *
	 * @description 	 : 判断节点Id
	 * @reference 		 :
	 * @param nodeID
	 * @return
	 */
	public boolean isThisNode(int nodeID) {
		boolean isThisNode = false;
		synchronized (this.dataLock) {
			isThisNode = (this.serverData.getNodeId() == nodeID);
		}
		return isThisNode;
	}

	/**
	 * @description 	 : 获取节点Id
	 * @reference 		 :
	 * @return
	 */
	public int getNodeId() {
		return this.serverData.getNodeId();
	}


	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#refreshServer(client.ClientSession)
	 */
	public void refreshServer(ClientSession server) {
		if (server == null) {
			return;
		}
		// Redraws only when the session reports that reloading server info succeeded. The
		// heartbeat and NIC/disk detail panels are refreshed as well.
		if (server.reloadServerInfo()) {
			this.refreshServerInfo(false);
			this.notifyRefreshNicDiskDetail();
			this.notifyRefreshHbtDetail();
		}
	}

	/**
	 * @description 	 : 自动登录服务器
	 * @reference 		 :
	 */
	private void autoLogonServer() {
		RoseOperate.logonServer(GuiMain.getInstance(), this.getServerId(), true, true);
	}


	/**
	 * @reference 		 :
	 * @return
	 */
	public boolean isCanQuitCluster() {
		// Returns false as soon as any group view reports isOwner, and true when there are no
		// group views or none owns.
		if (this.resGrpViewList.size() > 0) {
			Iterator<ViewStorResGroupUnit> it = resGrpViewList.iterator();
			InterfaceResGroupView item = null;
			while (it.hasNext()) {
				item = it.next();
				if (item != null) {
					if (item.isOwner()) {
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * @description 	 : 主机登录成功通知方法
	 * @reference 		 :
	 */
	public void notifyServerLogon() {
		boolean isMonitor = false;
		// Refreshes first so the focus detail panels read the new logon state.
		this.refreshServerInfo(); // 刷新显示当前的服务器信息
		if (this.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
		ClientSession client = ClientManager.getInstance().getServer(serverData.getServerId());
		// Any logon level other than 2 leads to limitOperate(false) on the main window.
		if (client.getLogonLevel()!= 2) {
			isMonitor = true;
		}
		if (isMonitor) {
			GuiMain.getInstance().limitOperate(false);//客户端权限设置
		}
	}

	/**
	 * @description 	 : 主机登出成功通知方法
	 * @reference 		 :
	 */
	public void notifyServerLogOut() {
		this.refreshServerInfo();
		if (this.isGainMainFocus()) {
			notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
	}

	/**
	 * @description 	 : 连接已经建立通知方法
	 * @reference 		 :
	 */
	public void notifyServerReconnect() {
		this.refreshServerInfo();
		// When the cluster's recorded OS type is 16, it is replaced by this server's reported
		// type, unless that is also 16.
		if (clusterView.getOsType() == 16) {
			int osType = RoseSys.getOSType(getServerId());
			if (osType != 16) {
				clusterView.setOsType(osType);
			}
		}
		int objType = ViewMainSplitPane.instance().getMainFocusObjType();
		// Redraws details only when the split pane's main focus type is 1, the value this class
		// returns from getObjType, and this view holds main focus.
		if (objType == 1 && this.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyServerDisconnect()
	 */
	public void notifyServerDisconnect() {
		this.refreshServerInfo();
		if (this.isGainMainFocus()) {
			notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
	}

	/**
	 * @reference 		 :
	 * @param flag
	 */
	private void notifyRefreshViewFocusDetail(int flag) {
		// Reinitialises the NIC and disk use lists in serverData before the split pane redraws, so
		// the detail panel reads fresh lists for the given flag.
		this.serverData.initNicDiskUseInfoList();
		ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(flag);
	}
	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyCreateResourceGroup(struct.res.StructResGroup)
	 */
	public void notifyCreateResourceGroup(StructResGroup resGroup) {
		if (!this.isOk()) {
			return;
		}
		boolean needResize = false;
		synchronized (this.refreshLock) {
			// Creation rebuilds the whole group view set from serverData's current list and status
			// rather than inserting only resGroup.
			Vector<StructResGroup> vecResGroupList = serverData.getResGroupList();
			needResize = this.refreshResourceGroup(vecResGroupList);
			this.refreshResourceGroupStatus(serverData.getResGroupStatus());
		}
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#NotifyDeleteResourceGroup(struct.res.StructResGroupID)
	 */
	public void NotifyDeleteResourceGroup(StructResGroupID resGroupID) {
		if (!this.isOk()) {
			return;
		}
		boolean needResize = false;
		synchronized (this.refreshLock) {
			// Deletion uses the same full rebuild as creation, so a view whose group is gone from
			// serverData's list is removed there.
			Vector<StructResGroup> vecResGroupList = serverData.getResGroupList();
			needResize = this.refreshResourceGroup(vecResGroupList);
			this.refreshResourceGroupStatus(serverData.getResGroupStatus());
		}
	}

	/**
	 * @description  ：
	 * @reference    :
	 * @param resGroupId
	 * @param isPriChange
	 */
	public void notifyModifyResourceGroup(short resGroupId, boolean isPriChange) {
		if (!this.isOk()) {
			return;
		}
		// Looked up before the rebuild. The rebuild updates in place any view whose group name is
		// still in the list, so this reference stays current unless the group's name changed.
		InterfaceResGroupView resGroupUnit = this.findResourceGroupView(resGroupId);
		synchronized (this.refreshLock) {
			Vector<StructResGroup> vecResGroupList = serverData.getResGroupList();
			this.refreshResourceGroup(vecResGroupList);
			this.refreshResourceGroupStatus(serverData.getResGroupStatus());
		}
		if (resGroupUnit == null) {
			return;
		}
		// A focused group redraws with flag 6. Otherwise only the server's NIC and disk panels are
		// redrawn, and only if this server holds main focus.
		if (resGroupUnit.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(6);
		} 
		else {
			this.notifyRefreshNicDiskDetail();
		}
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyCreateResouce(struct.res.StructResBaseInfo)
	 */
	public void notifyCreateResouce(StructResBaseInfo resource) {
		if (!this.isOk()) {
			return;
		}
		// The owning group ID is derived from the resource ID, and nothing happens if no view
		// holds that group.
		int resGroupId = RoseSys.getResourceGroupId(resource.getResourceId());
		InterfaceResGroupView resGroupUnit = this.findResourceGroupView(resGroupId);
		if (resGroupUnit == null) {
			return;
		}
		// Unlike notifyModifyResouce, the redraw and count message below happen whatever
		// updateResourceBaseInfo returns.
		resGroupUnit.updateResourceBaseInfo();
		if (resGroupUnit.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(6);
		} 
		else {
			this.notifyRefreshNicDiskDetail();
		}
		serverData.postRefreshResourceCountMsg(resGroupId);
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyDeleteRescource(struct.res.StructResID)
	 */
	public void notifyDeleteRescource(StructResID resourceID) {
		if (!this.isOk()) {
			return;
		}
		int resId = resourceID.getResourceId();
		int resGroupId = RoseSys.getResourceGroupId(resId);
		InterfaceResGroupView resGroupUnit = this.findResourceGroupView(resGroupId);
		if (resGroupUnit == null) {
			return;
		}
		// Redraws and posts the resource count message only when the group view reports that it
		// removed the resource.
		if (resGroupUnit.deleteResourceBaseInfo(resId)) {
			if (resGroupUnit.isGainMainFocus()) {
				this.notifyRefreshViewFocusDetail(6);
			} 
			else {
				this.notifyRefreshNicDiskDetail();
			}
			serverData.postRefreshResourceCountMsg(resGroupId);
		}
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyModifyResouce(struct.res.StructResBaseInfo)
	 */
	public void notifyModifyResouce(StructResBaseInfo resource) {
		if (!this.isOk()) {
			return;
		}
		int resGroupId = RoseSys.getResourceGroupId(resource.getResourceId());
		InterfaceResGroupView resGroupUnit = this.findResourceGroupView(resGroupId);
		if (resGroupUnit == null) {
			return;
		}
		if (resGroupUnit.updateResourceBaseInfo()) {
			if (resGroupUnit.isGainMainFocus()) {
				this.notifyRefreshViewFocusDetail(6);
			} 
			else {
				this.notifyRefreshNicDiskDetail();
			}
			serverData.postRefreshResourceCountMsg(resGroupId);
		}
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyNicDetectParam()
	 */
	public void notifyNicDetectParam() {
		// Redraws with flag 4 only when the server is logged on and this view holds main focus.
		if (this.isOk() && this.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(4);
		}
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyUpdateServerSystemInfo()
	 */
	public void notifyUpdateServerSystemInfo() {
		if (this.isOk()) {
			this.updateServerSysInfo();
			// Flag 5 is sent when the split pane reports a server view as main focus.
			if (ViewMainSplitPane.instance().isServerViewMainFocus()) {
				this.notifyRefreshViewFocusDetail(5);
			}
		}
	}


	/**
	 * @description  : 更新服务器系统信息
	 * @reference    :
	 * @return
	 */
	private synchronized boolean updateServerSysInfo() {
		// Looks the session up again by ID, so a session replaced since the last call is used.
		ClientSession server = RoseSys.getServer(getServerId());
		refreshServerState(server);
		return true;
	}
	
	/**
	 * @reference 		 :
	 * @param resGroupStatus
	 * @see              :view.in.InterfaceServerView#refreshResourceGroupStatus(struct.res.StructResGListStatus)
	 */
	public void refreshResourceGroupStatus(StructResGListStatus resGroupStatus) {
		// A null status list leaves every group status unchanged. Otherwise each view takes the
		// status recorded for its own ID, each focused group triggers a flag 9 redraw, and the
		// node is repainted once at the end.
		if (resGroupStatus == null) {
			return;
		}
		for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
			InterfaceResGroupView resGroupViewUnit = resGrpViewList.elementAt(i);
			if (resGroupViewUnit == null) {
				continue;
			}
			int resGroupId = resGroupViewUnit.getResGroupId();
			resGroupViewUnit.setResGroupStatus(resGroupStatus.getResGroupStatus(resGroupId));
			if (resGroupViewUnit.isGainMainFocus()) {
				ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(9);
			}
		}
		this.repaint();
	}


	/** 
	 * @description 	 : 通知刷新对应的视图
	 * @reference 		 :
	 */
	private void notifyRefreshNicDiskDetail() {
		// Sends flags 1 and 2 in that order, and only when this server holds main focus.
		if (this.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(1);
			this.notifyRefreshViewFocusDetail(2);
		}
	}
	
	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#notifyRefreshHbtDetail()
	 */
	public void notifyRefreshHbtDetail() {
		// Without a session the heartbeats are left as they are, but a focused view still redraws
		// with flag 3.
		ClientSession server = RoseSys.getServer(this.getServerId());
		if (server != null) {
			StructHbtListStatus hbtList = server.getHbtStatusList();
			this.refreshHbt(hbtList); // 更新心跳列表信息
		}
		if (this.isGainMainFocus()) {
			this.notifyRefreshViewFocusDetail(3);
		}
	}
	
	/**
	 * @description  : 刷新资源组信息
	 * @reference    :
	 * @param vecResourceGroupList
	 */
	public boolean refreshResourceGroup(Vector<StructResGroup> vecResourceGroupList) {
		// The server's list is matched against the views in three phases. Under dataLock, each
		// view takes its group by name from the vector, which removes it, or is marked for
		// deletion. Marked views are removed outside the lock. Whatever is left in the vector
		// becomes new views. Views A,B and list [B,C]: B is updated, A is deleted, C is added, and
		// the vector ends empty. Returns true when a view was added or removed.
		if (vecResourceGroupList == null) {
			return false;
		}
		Vector<InterfaceResGroupView> resGroupViewDelect = new Vector<InterfaceResGroupView>();
		boolean needResize = false;
		synchronized (this.dataLock) {
			for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
				InterfaceResGroupView resGroupViewUnit = resGrpViewList.elementAt(i);
				if (resGroupViewUnit != null) {
					String name = resGroupViewUnit.getResGroupName();
					StructResGroup resGroup = this.pumpResGroupFromList(vecResourceGroupList, name);
					if (resGroup != null) {
						resGroupViewUnit.setResGroupData(resGroup);
					} 
					else {
						// Del Resource Group
						resGroupViewDelect.add(resGroupViewUnit);
						needResize = true;
					}
				}
			}
		}
		// Removal runs outside dataLock because removeAppServiceViewFromPool takes the lock itself
		// and then touches the cluster view and split pane focus.
		for (InterfaceResGroupView resGroupDel : resGroupViewDelect) {
			this.removeAppServiceViewFromPool(resGroupDel, true);
		}
		// Only the first new view that matches the split pane's focused group is given focus.
		boolean needAdjustFocus = true;
		if (vecResourceGroupList.size() > 0) {
			for (int i = vecResourceGroupList.size() - 1; i >= 0; i--) {
				StructResGroup resGroup = vecResourceGroupList.elementAt(i);
				if (resGroup != null) {
					// Entries still in the vector matched no existing view by name, so each one
					// gets a new view with this node as parent.
					InterfaceResGroupView resGroupViewUnit = new ViewStorResGroupUnit(this);
					resGroupViewUnit.setResGroupData(resGroup);
					this.addResourceGroupViewToPool(resGroupViewUnit);
					if (needAdjustFocus && this.adjustResGroupFocus(resGroupViewUnit)) {
						needAdjustFocus = false;
					}
					needResize = true;
				}
			}
		}
		return needResize;
	}
	
	/**
	 * @description 	 : 添加应用服务至服务器上
	 * @reference 		 :
	 * @param resGroupView
	 */
	private void addResourceGroupViewToPool(InterfaceResGroupView resGroupView) {
		if (resGroupView == null) {
			return;
		}
		synchronized (this.dataLock) {
			// The insert index and the job view registration are done under one lock, so the
			// sorted order holds even with concurrent inserts.
			int index = this.getAddIndex(resGroupView.getResGroupName());
			resGrpViewList.add(index, (ViewStorResGroupUnit) resGroupView);
			this.addJobView((AbsJobView) resGroupView);
		}
		clusterView.addJobView((AbsJobView) resGroupView);
	}

	/**
	 * @description 	 : 获取插入的位置索引
	 * @reference 		 :
	 * @param groupName
	 * @return
	 */
	private int getAddIndex(String groupName) {
		// Returns the index of the first view whose name sorts after groupName by case-sensitive
		// compareTo, or the list size when none does. For [alpha, gamma] and "beta" this gives 1.
		// Equal names land after existing ones. A name that RoseString.IsNull rejects gives 0.
		int i = 0;
		if (!RoseString.IsNull(groupName)) {
			InterfaceResGroupView res;
			for (i = 0; i < this.resGrpViewList.size(); i++) {
				res = this.resGrpViewList.get(i);
				if (res != null
					&& groupName.compareTo(res.getResGroupName()) < 0		) {
					return i;
				}
			}
		}
		return i;
	}
	
	/**
	 * @description 	 : 调整如果是添加新的服务时，应该以何种焦点展现
	 * @reference 		 :
	 * @param resGroupUnit
	 */
	private boolean adjustResGroupFocus(InterfaceResGroupView resGroupUnit) {
		if (resGroupUnit == null) {
			return false;
		}
		// Type 2 is the value under which the split pane's main focus object is cast to a group
		// view. A new view with the same name and ID as that focused view is added as a focus
		// object, carrying focus across a rebuild.
		if (ViewMainSplitPane.instance().getMainFocusObjType() == 2) {
			InterfaceResGroupView resGroupViewUnit = (InterfaceResGroupView) ViewMainSplitPane
					.instance().getMainFocusObj();
			if (resGroupViewUnit == null) {
				return false;
			}
			if (resGroupUnit.isThis(resGroupViewUnit.getResGroupName(), resGroupViewUnit.getResGroupId())) {
				ViewMainSplitPane.instance().addFocusObj(resGroupUnit);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @description 	 : 根据应用服务的名称在列表中获取删除应用服务的索引项
	 * @reference 		 :
	 * @param list
	 * @param name
	 * @return
	 */
	private StructResGroup pumpResGroupFromList(Vector<StructResGroup> list, String name) {
		// Removes and returns the first entry whose isThis accepts the name, so each struct is
		// claimed by at most one view. If two views share a name and only one entry exists, the
		// second view finds nothing and is deleted.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				StructResGroup resGroup = list.get(i);
				if (resGroup != null) {
					if (resGroup.isThis(name)) {
						return list.remove(i);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * @description 	 : 从池中删除应用服务视图
	 * @reference 		 :
	 * @param resGroupView
	 * @param isAdjustFocus
	 */
	private void removeAppServiceViewFromPool(InterfaceResGroupView resGroupView,
			boolean isAdjustFocus) {
		// Does nothing for a view not in the list. The index is taken before removal, so focus can
		// move to the neighbour that takes the same slot.
		if (resGroupView == null) {
			return;
		}
		int index;
		synchronized (this.dataLock) {
			index = resGrpViewList.indexOf(resGroupView);
			if (index == -1) {
				return;
			}
			this.resGrpViewList.remove(resGroupView);
			this.removeJobView((AbsJobView) resGroupView);
		}
		clusterView.removeJobView((AbsJobView) resGroupView);
		// Any focus held by the removed view is dropped from the split pane.
		boolean isMainFocus = resGroupView.isGainMainFocus();
		if (isMainFocus || resGroupView.isGainFocus()) {
			ViewMainSplitPane.instance().removeFocusObj(resGroupView);
		}
		InterfaceResGroupView tempUnit = null;
		// With views [A,B,C], removing a focused C at index 2 clamps the index to 1 and focuses B.
		// Removing a focused B focuses C, which has moved to index 1. When the list becomes empty,
		// no focus is set.
		if (isMainFocus && isAdjustFocus) {
			synchronized (this.dataLock) {
				int unitCount = this.resGrpViewList.size();
				if (unitCount == 0) {
					return;
				}
				if (index >= unitCount) {
					index = unitCount - 1;
				}
				tempUnit = this.resGrpViewList.get(index);
			}
			if (tempUnit != null) {
				ViewMainSplitPane.instance().setMainFocusObj(tempUnit);
				// Also tells RoseOperate which group struct is now focused on this server.
				RoseOperate.setResourceGroupFocus(this.getServerId(), tempUnit.getResGroupData().getResourceGroup());
			}
		}
	}

	/**
	 * @description  : 根据资源组名称和资源组ID获取资源组的显示视图
	 * @reference    :
	 * @param resGroupName
	 * @param groupId
	 * @return
	 */
	public InterfaceResGroupView findResourceGroupView(String resGroupName, int groupId) {
		// Like the ID-only lookup, but the group's isThis must accept both name and ID.
		synchronized (this.dataLock) {
			if (resGrpViewList.size() == 0) {
				return null;
			}
			for (int i = resGrpViewList.size() - 1; i >= 0; i--) {
				InterfaceResGroupView resGroup = resGrpViewList.elementAt(i);
				if (resGroup.isThis(resGroupName, groupId)) {
					return resGroup;
				}
			}
			return null;
		}
	}

	/**
	 * @description :
	 * @reference   :
	 * @param resGroupID
	 * @return
	 */
	public StructResGroup getResGroup(int resGroupID){
		return serverData.getResGroup(resGroupID);
	}

	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getNicUseInfoList()
	 */
	public Vector<RoseObject> getNicUseInfoList(){
		return serverData.getNicUseInfoList();
	}
	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getDiskUseInfoList()
	 */
	public Vector<RoseObject> getDiskUseInfoList(){
		return serverData.getDiskUseInfoList();
	}
	

	/**
	 * @reference 		 :
	 * @return
	 * @see              :view.in.InterfaceServerView#getTBMResponser()
	 */
	public InterfaceTBMResponser getTBMResponser() {
		// serverData doubles as the TBM responder, so callers share its state.
		return serverData;
	}

	/**
	 * @reference 		 :
	 * @see              :view.in.InterfaceServerView#refreshTitleIcon()
	 */
	public void refreshTitleIcon() {
		this.repaint();
	}

	/**
	 * @reference 		 :
	 * @param hbtStaus
	 * @see              :view.in.InterfaceServerView#refreshHbtStatus(struct.hbt.StructHbtListStatus)
	 */
	public void refreshHbtStatus(StructHbtListStatus hbtStaus) {
		// Heartbeats are re-read from the session through notifyRefreshHbtDetail, which also
		// redraws the heartbeat detail.
		if (this.isOk()) {
			this.notifyRefreshHbtDetail();
		}
	}
		
	public  void refreshNicStatus(StructNicListStatus nicStatus){
		if (this.isOk()) {
			// The flag 7 redraw runs under refreshLock, so it cannot interleave with a group
			// rebuild.
			synchronized (this.refreshLock) {
				if (this.isGainMainFocus()) {
					this.notifyRefreshViewFocusDetail(7);
				}
			}
		}
	}

	/**
	 * @description  : 根据心跳状态列表更新或删除心跳，有变化时重绘互集视图
	 * @reference    :
	 * @param hbtStatusList
	 * @return
	 */
	synchronized public boolean refreshHbt(StructHbtListStatus hbtStatusList) {
		// First every reported heartbeat is passed to updateHbt. Then each heartbeat in the list
		// taken before those updates is removed if its ID is absent from the report. The inner
		// loop leaves i equal to the count when nothing matched. Known {1,2} and reported {2,3}: 2
		// and 3 are updated and 1 is removed. The cluster view repaints when any call reports a
		// change.
		if (hbtStatusList == null) {
			return false;
		}
		int i = 0;
		boolean hbtChange = false;
		StructHbtStatus hbtStatus;
		Vector<HbtInfo> hbtInfoList =this.getHbtInfoList();
		for (i = 0; i < hbtStatusList.getHbtCount(); i++) {
			hbtStatus = (StructHbtStatus) hbtStatusList.getHbtStatusList().get(i);
			if (this.updateHbt(hbtStatus.getHbtId(), hbtStatus.getHeartBeatStatus())) {
				hbtChange = true;
			}
		}
		for (HbtInfo hbtInfo : hbtInfoList) {
			for (i = 0; i < hbtStatusList.getHbtCount(); i++) {
				hbtStatus = (StructHbtStatus) hbtStatusList.getHbtStatusList().get(i);
				if (hbtInfo.getHbtID() == hbtStatus.getHbtId()) {
					break;
				}
			}
			if (i >= hbtStatusList.getHbtCount()) {
				if (this.removeHbt(hbtInfo.getHbtID())) {
					hbtChange = true;
				}
			}
		}
		if (hbtChange) {
			clusterView.repaint();
		}
		return false;
	}
		

	/*
	描述:选择多路径协调路径时，更新视图状态
	*/
	public void handleUpdateMpioData(Object owner,MsgParam arg, MsgOut result) {
		// The message is shared by all server views, so messages for other servers are ignored.
		if(arg.serverID != this.getServerId()) return;
		refreshDiskInfo();
	}	
	/*
	描述:作为多路径管理的辅助方法。获取视图上的Mpio状态，发送消息给磁盘来更新其状态
	*/
	private void refreshDiskInfo(){
		// Volume state 1 enables the ports and sets both to 4. State 2 sets port 1 to 4 and port 2
		// to 1. State 0 sets nothing here and instead posts message 61767 with this server's ID
		// and view.
		boolean portStatusHasSet = false;//端口状态是否已经设置
		switch(getVolumeResState()){
			case 0:
				break;
			case 1:
				portStatusHasSet = true;
				this.setPortEnable(true);
				this.setPort1Status(4);//在线状态为4
				this.setPort2Status(4);
				break;
			case 2:
				portStatusHasSet = true;
				this.setPort1Status(4);
				this.setPort2Status(1);
			default:
		}

		
		
		// Reached only for state 0, the only case that leaves port status unset.
		if(!portStatusHasSet){
			MsgObject mobj = new MsgObject(
					61767,
					this
					);
			mobj.serverID = this.getServerId();
			mobj.tag_o = this;
			MsgCenter.postMessage(mobj,true);
		}
		
		
		// The cluster view readjusts its disk view and repaints in every case, after the port
		// state or message is settled.
		this.clusterView.adjustDiskView();
		this.clusterView.repaint();
	}
		
	/**
	 * 
	 * @description  : 获取Volume资源的状态
	 * @reference    :
	 * @return
	 */
	private int getVolumeResState(){
		// -1 marks "no group seen yet". Statuses [1,1,0] go -1 to 1, stay 1, then return 2 at the
		// 0. [0,0] gives 0, and no groups gives 0 through the default below.
		int volumeResState = -1;
		
		for(InterfaceResGroupView groupView:resGrpViewList){
			ViewResourceGroupData groupData = groupView.getResGroupData();
			if(groupData == null) continue;
			
			// Combines the RAID volume status of all group views into 0, 1 or 2. Any group
			// reporting 2 returns 2 at once. A 1 followed later by a 0 also returns 2, as does a
			// 0 followed later by a 1. Values other than 0, 1 and 2 are ignored.
			switch(groupData.getRaidVolumeResStatus()){
				case 0:
					if(volumeResState == 1){
						volumeResState = 2;
						return volumeResState;
					}
					volumeResState = 0;
					break;
				case 1:
					if(volumeResState == 0){
						volumeResState = 2;
						return volumeResState;
					}
					if(volumeResState == -1){
						volumeResState = 1;
					}
					break;
				case 2:
					return 2;
				default:
			}
		}
		//如果未能获取到Volume资源的信息，默认是已离线状态（在磁盘视图显示为关闭状态）
		volumeResState = (volumeResState==-1)? 0:volumeResState;
		return volumeResState;
	}



	/* (non-Javadoc)
	 * @see view.stor.AbsServerView#isJobOwner()
	 */
	@Override
	public boolean isJobOwner() {
		// Iterates a copy. Returns true as soon as any group view owns, which is the reverse of
		// isCanQuitCluster's answer.
		Vector<ViewStorResGroupUnit> list = new Vector<ViewStorResGroupUnit>(resGrpViewList);
		for(InterfaceResGroupView groupView:list){
			if(groupView.isOwner()){
				return true;
			}
		}
		return false;
	}



	/* (non-Javadoc)
	 * @see view.stor.AbsServerView#updateDiskInfo()
	 */
	@Override
	public void updateDiskInfo() {
		// Recomputes the disk port state from the current group views, the same way a refresh or
		// the MPIO message does.
		this.refreshDiskInfo();
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Shows the server name, or an empty string when no server data exists.
		return getServerName();
	}
	
	
	
}
