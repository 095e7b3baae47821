/*
 * Keeps one resource group's data for a server view: the group structure, its resource base-info
 * list and focus flags, with the list and focus fields guarded by a shared lock. It also answers
 * the menu and toolbar for that group. actionPerform(int) forwards group-level commands to
 * ViewFlatPanel. actionPerform(int, Object[]) handles commands on a single resource by confirming
 * with the user and then sending a numbered command to the server, either through
 * RoseOperate.doAsyncCommand or directly when that call returns false. confirmMenu works out which
 * entries are enabled from server, heartbeat, pending and group status; adjustTBMState uses it for
 * the main menu and mouseReleaseAction for the popup. Volume resources are also matched against
 * the server's disk groups to derive a combined status and a list of disks in use.
 */
package view.viewdata;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;
import com.rose.awt.RDialog;
import com.rose.swing.RMenuToolbarManager;
import com.rose.swing.RPopupMenuManager;

import dlg.Dlg;
import dlg.res.DlgAliasResource;
import dlg.res.DlgExternalResource;
import dlg.res.DlgFileShareResource;
import dlg.res.DlgIPResource;
import dlg.res.DlgPlugResource;
import dlg.res.DlgProcessResource;
import dlg.res.DlgUserDefineResource;
import dlg.res.DlgVolumeResource;
import dlg.res.nt.DlgNTServiceResource;

import gui.GuiMain;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;

import language.GuiLanguage;

import msg.MsgOut;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.disk.StructDiskID;
import struct.hbt.StructHbtList;
import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResExternalData;
import struct.res.StructResGroup;
import struct.res.StructResGroupAndResOperate;
import struct.res.StructResGroupAndResOperateFlag;
import struct.res.StructResGroupID;
import struct.res.StructResGroupStatus;
import struct.res.StructResID;
import struct.res.StructResStatus;
import struct.res.StructResVolumeData;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;

/**
 * Implements both actionPerform overloads plus adjustTBMState and mayAdjustTBMState, so the menu
 * manager can send clicks and state refreshes to the group this object wraps.
 */
public class ViewResourceGroupData implements InterfaceTBMResponser {
	/**
	 * Guards resBaseInfoList, focusGain, focusType and the reads of resourceGroup; the two disk
	 * scans hold it for their whole loop over the resource list.
	 */
	private Object lock = new Object(); // lock for update data when focusgain

	private boolean focusGain = false;
	/**
	 * Starts at -1. isMainFocus tests for 1 and isNormalFocus for 0, so the initial value counts
	 * as neither.
	 */
	private int focusType = -1;

	// data
	private StructResGroup resourceGroup = null;
	/**
	 * Stays null until loadResourceInfo succeeds or setResBaseInfoList is called; most of the
	 * per-resource accessors below dereference it directly.
	 */
	private StructResBaseInfoList resBaseInfoList = null; // List related

	// controls related
	private InterfaceResGroupView groupView;
	private InterfaceServerView serverView;

	/**
	 * The popup is fetched from GuiMain once per instance; mouseReleaseAction binds its responder
	 * to this object each time before showing it.
	 */
	RPopupMenuManager popResGroupMenu = GuiMain.getInstance()
			.getResGroupUnitPopMenu();

	public ViewResourceGroupData(InterfaceResGroupView groupView,
			InterfaceServerView serverView) {
		this.groupView = groupView;
		this.serverView = serverView;
	}

	public void setResGroupData(StructResGroup resGroup) {
		this.resourceGroup = resGroup;
	}

	public InterfaceServerView getOwnerServerView() {
		return serverView;
	}

	public int getServerID() {
		return serverView.getServerId();
	}

	/**
	 * Returns null when no group has been set, and confirmMenu and resourceProperty use that null
	 * to stop early.
	 */
	public StructResGroup getResourceGroup() {
		synchronized (lock) {
			if (isEmpty()) {
				return null;
			} else {
				return resourceGroup;
			}
		}
	}

	public void setResBaseInfoList(StructResBaseInfoList resBaseInfo) {
		synchronized (lock) {
			resBaseInfoList = resBaseInfo;
		}
	}

	public StructResBaseInfoList getResBaseInfoList() {
		StructResBaseInfoList resBaseInfoList;
		synchronized (lock) {
			resBaseInfoList = this.resBaseInfoList;
		}
		return resBaseInfoList;
	}

	/**
	 * This lookup and the three mutators below call resBaseInfoList with no null check, so
	 * loadResourceInfo or setResBaseInfoList must have run first. Holding the lock keeps them from
	 * interleaving with the disk scans, which iterate the same list.
	 */
	public StructResBaseInfo getResourceInfo(int resId) {
		StructResBaseInfo info;
		synchronized (lock) {
			info = resBaseInfoList.findResource(resId);
		}
		return info;
	}

	public void addResourceBaseInfo(StructResBaseInfo resourceInfo) {
		synchronized (lock) {
			resBaseInfoList.addResourceBaseInfo(resourceInfo);
		}
	}

	public boolean deleteResourceBaseInfo(int resId) {
		boolean deleteResourceBaseInfo;
		synchronized (lock) {
			deleteResourceBaseInfo = resBaseInfoList
					.deleteResourceBaseInfo(resId);
		}
		return deleteResourceBaseInfo;
	}

	public boolean modifyResourceBaseInfo(StructResBaseInfo resourceInfo) {
		boolean modifyResourceBaseInfo;
		synchronized (lock) {
			modifyResourceBaseInfo = resBaseInfoList
					.modifyResourceBaseInfo(resourceInfo);
		}
		return modifyResourceBaseInfo;
	}

	public String getResGroupName() {
		synchronized (lock) {
			if (isEmpty()) {
				return null;
			} else {
				return resourceGroup.getResGroupName();
			}
		}
	}

	/**
	 * Gives -1 when no group is set; this value is then cast to short in the resource requests and
	 * passed to the resource-creation dialogs.
	 */
	public int getResGroupId() {
		synchronized (lock) {
			if (isEmpty()) {
				return -1;
			}
			return resourceGroup.getResGroupId();
		}
	}

	public int getOwnerNodeId() {
		synchronized (lock) {
			if (isEmpty()) {
				return -1;
			}
			return resourceGroup.getOwnerNodeId();
		}
	}

	/**
	 * The three isThis overloads return false while no group is set and otherwise defer to the
	 * group's own matching.
	 */
	public boolean isThis(String name) {
		synchronized (lock) {
			if (isEmpty()) {
				return false;
			}
			return resourceGroup.isThis(name);
		}
	}

	public boolean isThis(String name, int id) {
		synchronized (lock) {
			if (isEmpty()) {
				return false;
			}
			return resourceGroup.isThis(name, id);
		}
	}

	public boolean isThis(int id) {
		synchronized (lock) {
			if (isEmpty()) {
				return false;
			}
			return resourceGroup.isThis(id);
		}
	}

	public boolean isAutoSwitchBack() {
		synchronized (lock) {
			if (isEmpty()) {
				return false;
			}
			return resourceGroup.isAutoSwitchBack();
		}
	}

	private boolean isEmpty() {
		return resourceGroup == null;
	}

	public boolean isGainFocus() {
		boolean focusGain;
		synchronized (lock) {
			focusGain = this.focusGain;
		}
		return focusGain;
	}

	public void setGainFocus(boolean focus) {
		synchronized (lock) {
			focusGain = focus;
		}
	}

	public void setFocusType(int type) {
		synchronized (lock) {
			focusType = type;
		}
	}

	public int getFocusType() {
		int focusType;
		synchronized (lock) {
			focusType = this.focusType;
		}
		return focusType;
	}

	/**
	 * Main focus needs both the gain flag and type 1; normal focus needs type 0.
	 */
	public boolean isMainFocus() {
		if (focusGain && focusType == 1)
			return true;
		return false;
	}

	public boolean isNormalFocus() {
		if (focusGain && focusType == 0)
			return true;
		return false;
	}

	/**
	 * Looks only at type-1 resources, whose private data is StructResVolumeData, whose disk group
	 * exists on this server and reports fixed equal to 1, reading each resource's status from the
	 * group view. Example: statuses 10 then 3 give ONLINE_RES after the first and OFFLINE_RES (2)
	 * after the second. A missing session, disk-group list or resource list returns NO_RES before
	 * any scan.
	 */
	public int getRaidVolumeResStatus() {
		final int NO_RES = 0;
		final int ONLINE_RES = 1;
		final int OFFLINE_RES = 2;

		int volumeStatus = NO_RES; // 0-正常 1--online 2--offline
		boolean hasOffline = false;

		// The session and disk-group list are fetched before taking the lock, so only the walk
		// over the resource list runs under it.
		ClientSession server = ClientManager.getInstance().getServer(
				getServerID());
		if (server == null) {
			return NO_RES;
		}
		StructDiskGroupList diskGroupList = server.getDiskGroupList();
		if (diskGroupList == null) {
			return NO_RES;
		}

		synchronized (lock) {
			if (resBaseInfoList == null) {
				return NO_RES;
			}
			for (StructResBaseInfo baseInfo : resBaseInfoList.getResInfoList()) {
				if (baseInfo.getResourceType() == 1) {
					StructResVolumeData volData = (StructResVolumeData) baseInfo
							.getPrivateData();
					StructDiskGroup diskGroup = diskGroupList
							.getDiskGroup(volData.getDiskGroupId());

					if (diskGroup != null) {
						if (1 == diskGroup.getDiskFixed()) {
							// Status comes from the group view rather than from this class, so
							// when the view has no status object, every fixed volume is skipped
							// and the result stays NO_RES.
							ViewResourceGroupStatus groupStatus = groupView
									.getResGroupStatus();
							if (groupStatus != null) {
								StructResStatus resStatus = groupStatus
										.getResourceStatus(baseInfo
												.getResourceId());
								if (resStatus != null) {
									// Online and non-online fixed volumes together give
									// OFFLINE_RES in either order; only online ones give
									// ONLINE_RES, none online NO_RES. Status -1 is skipped
									// without changing the result.
									switch (resStatus.getResStatus()) {
									case -1:
										continue;
									case 1:
									case 10:
										if (volumeStatus == NO_RES) {
											volumeStatus = hasOffline ? OFFLINE_RES : ONLINE_RES;
										}
										continue;
									default:
										hasOffline = true;
										if (volumeStatus == ONLINE_RES) {
											volumeStatus = OFFLINE_RES;
										}
										continue;
									}
								}
							}
						}
					}
				}
			}
			return volumeStatus;
		}
	}

	/** 获取卷资源所用硬盘的ID列表, 并标记是否为raid硬盘 */
	public Vector<StructDiskID> getUseDiskIds() {
		// Returns an empty vector, not null, when the session, disk-group list or resource list is
		// missing. Each type-1 resource with a known disk group adds one entry, so two volumes on
		// the same disk group add two entries with the same disk number.
		Vector<StructDiskID> raidUuidList = new Vector<StructDiskID>();

		ClientSession server = ClientManager.getInstance().getServer(
				getServerID());
		if (server == null) {
			return raidUuidList;
		}
		StructDiskGroupList diskGroupList = server.getDiskGroupList();
		if (diskGroupList == null) {
			return raidUuidList;
		}
		synchronized (lock) {
			if (resBaseInfoList == null) {
				return raidUuidList;
			}
			for (StructResBaseInfo baseInfo : resBaseInfoList.getResInfoList()) {
				if (baseInfo.getResourceType() == 1) {
					StructResVolumeData volData = (StructResVolumeData) baseInfo
							.getPrivateData();
					StructDiskGroup diskGroup = diskGroupList
							.getDiskGroup(volData.getDiskGroupId());

					if (diskGroup != null) {
						// Groups with fixed equal to 1 are marked raid true and all others false;
						// both branches copy the disk number and id bytes from the group.
						if (1 == diskGroup.getDiskFixed()) {
							StructDiskID diskID = new StructDiskID();
							diskID.setRaid(true);
							diskID.setDiskNo(diskGroup.getDiskNo());
							diskID.setDiskID(diskGroup.getDiskIdBytes());
							raidUuidList.addElement(diskID);
							continue;
						} else {
							StructDiskID diskID = new StructDiskID();
							diskID.setRaid(false);
							diskID.setDiskNo(diskGroup.getDiskNo());
							diskID.setDiskID(diskGroup.getDiskIdBytes());
							raidUuidList.addElement(diskID);
						}
					}
				}
			}
			return raidUuidList;
		}
	}
	
	/**
	 * Sends command 69723 with the group id to this view's server and replaces resBaseInfoList
	 * only on success, so a failed load keeps the previous list. The id is narrowed to short, so
	 * 40000, for example, would be sent as -25536.
	 */
	public boolean loadResourceInfo(int resGroupId) {
		int serverId = serverView.getServerId();

		StructResGroupID resGroupID = new StructResGroupID();
		resGroupID.setResGroupId((short) resGroupId);

		StructResBaseInfoList resBaseInfoList = null;

		MsgOut out = RoseSys.execClientCmd(69723,
				resGroupID, serverId);
		if (out.isSuccessful()) {
			resBaseInfoList = (StructResBaseInfoList) out.getObject();
			this.setResBaseInfoList(resBaseInfoList);
		}

		return out.isSuccessful();
	}

	@Override
	public void actionPerform(int id) {

		// Group-level commands carry no arguments and go to ViewFlatPanel together with this
		// object, the server view or the group's server id; unlisted ids are ignored. The creation
		// cases pass getResGroupId(), which is -1 when no group is set.
		switch (id) {

		case 8:
			ViewFlatPanel.instance().createResourceGroup();
			break;

		case 31:
			ViewFlatPanel.instance().createIPResource(groupView.getServerId(),
					getResGroupId());
			break;

		case 32:
			ViewFlatPanel.instance().createVolumeResource(
					groupView.getServerId(), getResGroupId());
			break;

		case 33:
			ViewFlatPanel.instance().createAliasResource(
					groupView.getServerId(), getResGroupId(), this);
			break;

		case 34:
			ViewFlatPanel.instance().createFileShareResource(
					groupView.getServerId(), getResGroupId(), this);
			break;

		case 35:
			ViewFlatPanel.instance().createNTServiceResource(
					groupView.getServerId(), getResGroupId(),
					groupView.getResGroupData());
			break;

		case 36:
			ViewFlatPanel.instance().createProcessResource(
					groupView.getServerId(), getResGroupId(), this);
			break;

		case 37:
			ViewFlatPanel.instance().createUserDedinedResource(
					groupView.getServerId(), getResGroupId(), this);
			break;

		case 38:
			ViewFlatPanel.instance().createPlugResource(
					groupView.getServerId(), this);
			break;

		case 46:
			ViewFlatPanel.instance().resourceGroupProperty(
					groupView.getServerId(), this);
			break;

		case 47:
			ViewFlatPanel.instance().resourceGroupRalation(this, serverView);
			break;

		case 48:
			ViewFlatPanel.instance().deleteResourceGroup(this, serverView);
			break;

		case 49:
			ViewFlatPanel.instance().offlineResourceGroup(this, serverView);
			break;

		case 50:
			ViewFlatPanel.instance().detachResourceGroup(this, serverView);
			break;

		case 51:
			ViewFlatPanel.instance().onlineResourceGroup(this, serverView);
			break;

		case 52:
			ViewFlatPanel.instance().failoverResourceGroup(this,
					groupView.getResGroupStatus(), serverView);
			break;

		case 53:
			ViewFlatPanel.instance().takeoverResourceGroup(this,
					groupView.getResGroupStatus(), serverView);
			break;

		case 54:
			ViewFlatPanel.instance()
					.forceStartResourceGroup(this, serverView);
			break;

		case 84:
			ViewFlatPanel.instance().createArbitralResource(
					groupView.getServerId(), getResGroupId());
			break;
			
		default:
			break;
		}
	}

	@Override
	public void actionPerform(int id, Object[] args) {
		// args[0] must be the StructResBaseInfo the command targets, and case 39 also needs
		// args[1], the resource type. A null or empty array does nothing.
		if (args == null || args.length == 0) {
			return;
		}

		switch (id) {
		case 39:
			resourceProperty(args);
			break;

		case 40:
			onlineResource(args);
			break;

		case 41:
			offlineResource(args);
			break;

		case 42:
			detachResource(args);
			break;

		case 43:
			deleteResource(args);
			break;

		case 44:
			clearResourceErrorFlag(args);
			break;

		case 45:
			clearResourceAbnormalFlag(args);
			break;

		default:
			break;
		}
	}

	@Override
	public void adjustTBMState() {
		int serverId = 0;
		if(serverView == null) {
			RMenuToolbarManager.setTBMEnable(57, false);
			return;
		}
		serverId = serverView.getServerId();
		if (serverId == 0 || !serverView.isOk()) {
			RMenuToolbarManager.setTBMEnable(57, false);
			return;
		}

		StructResGroup resGroup = getResourceGroup();
		if (resGroup == null) {
			RMenuToolbarManager.setTBMEnable(57, false);
			return;
		}

		ClientSession server = null;
		server = RoseSys.getServer(serverView.getServerId());
		if (server == null) {
			RMenuToolbarManager.setTBMEnable(57, false);
			return;
		}
		
		confirmMenu(GuiMain.getInstance());
	}
	
	
	public boolean mayAdjustTBMState() {
		// Uses the group view's focus flag, not this object's focusGain.
		return groupView.isGainFocus();
	}

	/**
	 * Walks every server unit in the cluster view. It returns true at the first unit that has a
	 * group with this name and whose session logon level is not 2. The result is the third
	 * argument of each setTBMEnable call in confirmMenu.
	 */
	private boolean isHasMonitorUser() {
		boolean isHasMonitorUser = false;
		Vector<InterfaceServerView> vecServer = ViewFlatPanel.instance().getClusterView().getAllServerUnit();
		ClientSession client;

		for (int i=0; i<vecServer.size(); i++) {
			int id = vecServer.get(i).getServerId();
			
			if(RoseOperate.isExistResourceGroup(id, getResGroupName())) {
				client = ClientManager.getInstance().getServer(id);
				if (client.getLogonLevel() != 2) {
					isHasMonitorUser = true;
					return isHasMonitorUser;
				}
			}
		}
		return isHasMonitorUser;
	}
	
	/**
	 * 根据资源组状态设置菜单和工具栏菜单的状态
	 * 
	 * @param tbm
	 *            菜单或者工具栏
	 * @return 是否成功
	 */
	private boolean confirmMenu(InterfaceTBMManager tbm) {
		// Computed first because each tbm.setTBMEnable call below passes it.
		boolean isHasMonitorUser = isHasMonitorUser();
		// Visibility is set before any check, so entries 60 to 62 are adjusted even when the
		// method later returns false: 61 is shown for OS type 0 and 62 for any other type.
		tbm.setTBMVisible(60, false);

		switch(ViewFlatPanel.instance().getClusterView().getOsType()) {
		case 0:
			tbm.setTBMVisible(61, true);
			break;
		default:
			tbm.setTBMVisible(62, true);
			break;
		}
		
		int serverId = 0;
		ClientSession server = null;
		Vector<Integer> vecHbtId = null;

		serverId = serverView.getServerId();
		// A false return here, or at the next checks, tells mouseReleaseAction not to show the
		// popup.
		if (serverId == 0 || !serverView.isOk()) {
			return false;
		}

		StructResGroup resGroup = getResourceGroup();
		if (resGroup == null) {
			return false;
		}

		server = RoseSys.getServer(serverView.getServerId());
		if (server == null) {
			return false;
		}
		// 57 is enabled on tbm only after server, group and session are confirmed, the same
		// conditions adjustTBMState checks before disabling it.
		tbm.setTBMEnable(57, true, isHasMonitorUser);

		StructHbtList hbtList = server.getHeartBeatList();
		if (hbtList == null)
			return false;
		else
			vecHbtId = hbtList.getHeartBeatId();

		Vector<Integer> vecNodeIdList = resGroup.getNodeIdList();
		StructResBaseInfoList resBaseInfoList = getResBaseInfoList();
		resBaseInfoList = getResBaseInfoList();
		// Resources count as existing only when the list is loaded and non-empty; entry 47, which
		// actionPerform sends to resourceGroupRalation, depends on this alone.
		boolean isExistRes = (resBaseInfoList == null) ? false
				: (resBaseInfoList.getAllResourceList().size() > 0);


		tbm.setTBMEnable(47, isExistRes, isHasMonitorUser);

		boolean isServerPending = ViewFlatPanel.instance().getClusterView().isExistServerUnitPending();
		boolean isHbtOk = RoseOperate.isExistHbtOk(vecNodeIdList, vecHbtId);
		
		// if only one server, don't check the hart beat error
		if(!isHbtOk) {
			isHbtOk = (RoseSys.getServerCount() == 1);
		}
		
		// Entry 48, which actionPerform maps to deleteResourceGroup, and entry 59 need the group
		// heartbeat check (or a single server) and no pending server unit.
		tbm.setTBMEnable(59, isHbtOk && !isServerPending, isHasMonitorUser);
		tbm.setTBMEnable(48, isHbtOk && !isServerPending, isHasMonitorUser);
		
		// 服务器或资源组存在pending状态时, 所有按钮都置灰
		if(isServerPending || 
		   (isExistRes && (isExistGroupPendingStatus() || 
		                   !ViewFlatPanel.instance().getClusterView().isAllOnlineServerUnitOk()))) {
			// A pending server greys out 49 to 54 on its own; a group pending state or a not-ok
			// online server only does so when the group has resources. Returning true still lets
			// the popup open with these entries disabled.
			tbm.setTBMEnable(49, false, isHasMonitorUser); 
			tbm.setTBMEnable(50, false, isHasMonitorUser);
			tbm.setTBMEnable(51, false, isHasMonitorUser);
			tbm.setTBMEnable(54, false, isHasMonitorUser);
			tbm.setTBMEnable(52, false, isHasMonitorUser);
			tbm.setTBMEnable(53, false, isHasMonitorUser);
			return true;
		}

		boolean enable = false;

		// to judge whether exist heartbeat between this node and owner node
		int ownerNodeId = groupView.getResGroupStatus().getOwnerNodeId();
		// An owner node with no session is turned into -1, which later enables force start (54)
		// whenever resources exist.
		ClientSession ownerCs = RoseSys.getServerByNodeId(ownerNodeId);
		if (ownerCs == null) {
			ownerNodeId = -1;
		}
		int selfNodeId = serverView.getNodeId();
		boolean isOwner = groupView.isOwner();
		// The owner needs no heartbeat to itself; any other node needs one to the owner before
		// offline, online or detach can be enabled.
		boolean isFromNodeToHbtOK = isOwner ? true
				: RoseOperate.isExistHeartBeatOk(selfNodeId, ownerNodeId,
						vecHbtId);

		// Statuses 2 and 3 leave 49 to 51 as they were. Any status not listed, 0 included,
		// disables 57 on the static RMenuToolbarManager, not on tbm, and returns before the
		// failover, takeover and force-start rules run.
		int status = groupView.getResGroupStatus().getWholeResGroupStatus();

		switch (status) {

		case 1:
			// offline group
			tbm.setTBMEnable(49, isFromNodeToHbtOK, isHasMonitorUser);
			// online group
			tbm.setTBMEnable(51, false, isHasMonitorUser);
			// failover group
			tbm.setTBMEnable(52, false, isHasMonitorUser);
			// takeover group
			tbm.setTBMEnable(53, false, isHasMonitorUser);
			break;

		case 2:
		case 3:
			break;

		case 4:
		case 8:
		case 10:
		case 12:
			// online group
			tbm.setTBMEnable(51, false, isHasMonitorUser);
			// offline group
			tbm.setTBMEnable(49, isFromNodeToHbtOK, isHasMonitorUser);
			// detach group
			tbm.setTBMEnable(50, isFromNodeToHbtOK, isHasMonitorUser);
			break;
		case 6:
		case 9:
		case 11:
		case 13:
			// Here offline and online share one flag: a heartbeat to the owner plus at least one
			// resource. Detach needs only the group-wide heartbeat result.
			enable = isFromNodeToHbtOK && isExistRes;
			tbm.setTBMEnable(49, enable, isHasMonitorUser);
			// when detach
			tbm.setTBMEnable(50, isHbtOk, isHasMonitorUser);
			tbm.setTBMEnable(51, enable, isHasMonitorUser);
			break;
		case 5:
			tbm.setTBMEnable(49, false, isHasMonitorUser);
			tbm.setTBMEnable(50, false, isHasMonitorUser);
			enable = isFromNodeToHbtOK && isExistRes;
			tbm.setTBMEnable(51, enable, isHasMonitorUser);
			break;
		default:
			RMenuToolbarManager
					.setTBMEnable(57, false);
			return true;
		}

		boolean isAutoRecover = (status == 0) ? true
				: false;

		// 剔除本节点
		vecNodeIdList.remove(new Integer(serverView.getNodeId()));
		boolean isExistServerOk = RoseOperate
				.isExistServerNodeOk(vecNodeIdList);
		boolean isOwnerWillState = false;
		// The owner's own status for this group is fetched only when the owner has a session;
		// otherwise isOwnerWillState stays false.
		if (ownerCs != null) {
			StructResGroupStatus ownerRGStatus = RoseOperate
					.getResourceGroupStatus(ownerCs.getID(), getResGroupId());
			if (ownerRGStatus != null) {
				isOwnerWillState = ownerRGStatus.isWillOwnerStatus();
			}
		}
		// Failover (52) needs another good node and this node as owner. Takeover (53) needs this
		// node not to be owner but to have a heartbeat to it. Both are off while the owner reports
		// its will-owner state.
		enable = isExistServerOk && isOwner && !isAutoRecover
				&& !isOwnerWillState;
		tbm.setTBMEnable(52, enable, isHasMonitorUser);
		enable = !isOwner && !isAutoRecover && isFromNodeToHbtOK
				&& !isOwnerWillState;
		tbm.setTBMEnable(53, enable, isHasMonitorUser);

		boolean isWillOwner = groupView.getResGroupStatus().isWillOwner();
		boolean notAutoStatRes = groupView.getResGroupStatus()
				.isNotAutoStatRes();

		// Force start is reset to disabled first, so each branch below only has to enable it.
		tbm.setTBMEnable(54, false, isHasMonitorUser);

		if (isExistRes) {
			if (ownerNodeId == -1) {
				tbm.setTBMEnable(54, true, isHasMonitorUser);
			} else {
				// Example: this node owns the group and reports will-owner, so 54 is enabled and
				// the method returns at once. A non-owner gets 54 only when all heartbeats to the
				// owner fail and the owner is not online.
				if (isOwner && (isWillOwner || notAutoStatRes)) {
					tbm.setTBMEnable(54, true, isHasMonitorUser);
					return true;
				} else {
					// if not exist error when tranfer from this node to owner
					// node return
					if (!isOwner) {
						boolean isHbtError = RoseOperate
								.isAllNodeToOwnerHeartBeatError(ownerNodeId,
										vecHbtId);
						enable = isHbtError
								&& (!RoseOperate.isServerOnline(ownerNodeId));
						tbm.setTBMEnable(54, enable, isHasMonitorUser);
					}
				}
			}
		}
		return true;
	}
	
    /** 是否存在资源组正在进行某操作 */
    public boolean isExistGroupPendingStatus() {
    	// Asks the cluster view for every unit with this group id and returns true as soon as one
    	// has a pending status; a null or empty result, or units without status, count as not
    	// pending.
    	Vector<InterfaceResGroupView> groupList = 
    		ViewFlatPanel.instance().getClusterView().getAllGroupUnit(getResGroupId());
    	if(groupList != null && groupList.size() > 0) {
    		for(int i=0; i<groupList.size(); i++) {
    			InterfaceResGroupView item = groupList.get(i);
    			if(item != null && item.getResGroupStatus() != null) {
    				if(item.getResGroupStatus().isPendingStatus()) {
    					return true;
    				}
    			}
    		}
    	}
    	return false;
    }
    
	/**
	 * View resource property
	 * 
	 * @param args
	 */
	private void resourceProperty(Object[] args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];
		// args[1] is read through toString and parsed, so an Integer or a numeric string both
		// work; the same value later picks the dialog.
		final int resType = Integer.valueOf(args[1].toString());

		int serverId = serverView.getServerId();
		ClientSession server = null;
		server = RoseSys.getServer(serverId);
		if (server == null) {
			return;
		}

		StructHbtList hbtList = server.getHeartBeatList();
		if (hbtList == null)
			return;

		Vector<Integer> vecHbtId = server.getHeartBeatList().getHeartBeatId();
		StructResGroup resGroup = getResourceGroup();
		if (resGroup == null) {
			return;
		}

		boolean isHbtOk = RoseOperate.isExistHbtOk(resGroup.getNodeIdList(),
				vecHbtId);
		boolean isPending = ViewFlatPanel.instance().getClusterView().isExistServerUnitPending();
		
		int resId = resBaseInfo.getResourceId();
		StructResStatus resStatus = groupView.getResGroupStatus()
				.getResourceStatus(resId);

		if (resStatus == null) {
			return;
		}
		// Example: two servers, heartbeat ok, resource offline and nothing pending give isEnModify
		// true; with a single server the heartbeat test is skipped. isEnUpdate needs the resource
		// online and this server's node to own the group.
		boolean isEnModify = ((RoseSys.getServerCount() <= 1) || isHbtOk)
				&& (resStatus.isOfflineStatus()) && !isPending;
		boolean isEnUpdate = (resStatus.isOnlineStatus())
				&& groupView.getResGroupStatus()
						.isOwner(server.getNodeId());

		// get details info
		StructResID resID = new StructResID(resBaseInfo.getResourceId());
		// The full configuration is fetched with command 69724 each time; on failure only an error
		// log entry is written and no dialog opens.
		MsgOut out = RoseSys.execClientCmd(
				69724, resID, serverId);
		if (out.isSuccessful()) {
			StructResBase resInfo = (StructResBase) out.getObject();
			// Type values without a case, such as 2, open nothing. Volume (1) and arbitral (9) use
			// the same dialog class, told apart by the mode passed to its constructor.
			switch (resType) {
			case 0:
				modifyIPResource(serverId, resInfo, isEnModify);
				break;
			case 1:
				modifyVolumeResource(serverId, resInfo, isEnModify);
				break;
			case 3:
				modifyAliasResource(serverId, resInfo, isEnModify);
				break;
			case 4:
				modifyFileShareResource(serverId, resInfo, isEnModify,
						isEnUpdate);
				break;
			case 5:
				modifyNTServiceResource(serverId, resInfo, isEnModify);
				break;
			case 6:
				modifyProcessResource(serverId, resInfo, isEnModify);
				break;
			case 7:
				modifyUserDefinedResource(serverId, resInfo, isEnModify);
				break;
			case 8:
				modifyPlugResource(serverId, resInfo, isEnModify);
				break;
			case 9:
				modifyArbitralResource(serverId, resInfo, isEnModify);
				break;
			case 10:
				modifyExternalResource(serverId, resInfo, isEnModify);
				break;
			default:
				break;
			}
		}
		else {
			RoseSys.addErrorLog(true,
					LocalLogCode.LOCAL_LOG_GET_RESOURCE_CONFIG_FAIL,
					out.errno, RoseSys.getServerName(serverId), null);
		}
	}

	/**
	 * online resource
	 * 
	 * @param args
	 */
	private void onlineResource(Object[] args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];

		String[] paramList = new String[] { resBaseInfo.getResourceName() };
		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(),
				GuiLanguage.msgbox_online_resource.toString(), 0, paramList,
				GuiLanguage.msgbox_title_query.toString(), 0, 3);

		if (reply != 0) {
			return;
		}
		// Only reply 0 gets here. doAsyncCommand receives the whole args array, while the direct
		// fallback passes only args[0]; the string must match the public method's name below.
		if (!RoseOperate.doAsyncCommand(this, "onlineResourceAsync",
				args)) {
			onlineResourceAsync(resBaseInfo);
		}
	}

	/**
	 * Builds the request from the group id, cut to short, and the resource id, then sends command
	 * 1249355 and logs the result; a failure also shows its error number in a dialog. A server id
	 * of 0 sends nothing and reports nothing.
	 */
	public void onlineResourceAsync(final StructResBaseInfo resBaseInfo) {
		if (resBaseInfo == null)
			return;

		int resId = resBaseInfo.getResourceId();
		String resName = resBaseInfo.getResourceName();
		int serverId = serverView.getServerId();
		String serverName = RoseSys.getServerName(serverId);

		StructResGroupAndResOperate resource = new StructResGroupAndResOperate();
		resource.setParam((short) getResGroupId(), resId);
		if (serverId != 0) {
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249355, resource,
					serverId);
			if (out.isSuccessful()) {
				RoseSys.addInformationLog(true,
						LocalLogCode.LOCAL_LOG_ONLINE_RESOURCE_SUCC,
						serverName, resName);
			}
			else {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_ONLINE_RESOURCE_FAILED,
						out.errno, serverName, resName);
				Dlg.showMessage(RDialog.getActiveObj(),
						GuiLanguage.msgbox_online_resource_failed.toString(),
						out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);

			}
		}
	}

	/**
	 * offline resource
	 * 
	 * @param args
	 */
	private void offlineResource(Object[] args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];

		String[] paramList = new String[] { resBaseInfo.getResourceName() };
		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(),
				GuiLanguage.msgbox_offline_resource.toString(), 0, paramList,
				GuiLanguage.msgbox_title_query.toString(), 0, 3);

		if (reply != 0) {
			return;
		}
		// Same confirm-then-dispatch flow as onlineResource, keyed to offlineResourceAsync.
		if (!RoseOperate.doAsyncCommand(this, "offlineResourceAsync",
				args)) {
			offlineResourceAsync(resBaseInfo);
		}
	}

	/**
	 * Same flow as onlineResourceAsync, but with the flag variant of the request and command
	 * 1249356, and with no null check on the argument.
	 */
	public void offlineResourceAsync(final StructResBaseInfo resBaseInfo) {
		int resId = resBaseInfo.getResourceId();
		String resName = resBaseInfo.getResourceName();
		int serverId = serverView.getServerId();
		String serverName = RoseSys.getServerName(serverId);

		StructResGroupAndResOperateFlag resource = new StructResGroupAndResOperateFlag();
		resource.setParam((short) getResGroupId(), resId);
		
		if (serverId != 0) {
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249356,
					resource, serverId);
			if (out.isSuccessful()) {
				RoseSys.addInformationLog(true,
						LocalLogCode.LOCAL_LOG_OFFLINE_RESOURCE_SUCC,
						serverName, resName);
			}
			else {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_OFFLINE_RESOURCE_FAILED,
						out.errno, serverName, resName);
				Dlg.showMessage(
						RDialog.getActiveObj(),
						GuiLanguage.msgbox_offline_resource_failed.toString(),
						out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * detach resource
	 * 
	 * @param args
	 */
	private void detachResource(Object[] args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];

		String[] paramList = new String[] { resBaseInfo.getResourceName() };
		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(),
				GuiLanguage.msgbox_detach_resource.toString(), 0, paramList,
				GuiLanguage.msgbox_title_query.toString(), 0, 3);

		if (reply != 0) {
			return;
		}
		// Same confirm-then-dispatch flow as onlineResource, keyed to detachResourceAsync.
		if (!RoseOperate.doAsyncCommand(this, "detachResourceAsync",
				args)) {
			detachResourceAsync(resBaseInfo);
		}
	}

	/**
	 * Matches offlineResourceAsync except for command 1249358 and the detach log codes and
	 * messages.
	 */
	public void detachResourceAsync(final StructResBaseInfo resBaseInfo) {
		int resId = resBaseInfo.getResourceId();
		String resName = resBaseInfo.getResourceName();
		int serverId = serverView.getServerId();
		String serverName = RoseSys.getServerName(serverId);

		StructResGroupAndResOperateFlag resource = new StructResGroupAndResOperateFlag();
		resource.setParam((short) getResGroupId(), resId);
		
		if (serverId != 0) {
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249358,
					resource, serverId);
			if (out.isSuccessful()) {
				RoseSys.addInformationLog(true,
						LocalLogCode.LOCAL_LOG_DETACH_RESOURCE_SUCC,
						serverName, resName);
			}
			else {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_DETACH_RESOURCE_FAILED,
						out.errno, serverName, resName);
				Dlg.showMessage(
						RDialog.getActiveObj(),
						GuiLanguage.msgbox_detach_resource_failed.toString(),
						out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * Modify IP resource
	 * 
	 * @param resInfo
	 */
	private void modifyIPResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		// Each modify helper follows the same order: create on the active dialog, center it,
		// initialize with server and group, load the resource with the modify flag, then show it.
		// setVisible comes last so the dialog opens with its data already loaded.
		DlgIPResource modifyResource = new DlgIPResource(RDialog.getActiveObj());
		RoseTools.toCenter(modifyResource);
		// The group id here comes from the fetched resource, not from getResGroupId().
		modifyResource.initialize(serverId, resInfo.getResGroupId());
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Modify volume resource
	 * 
	 * @param resInfo
	 */
	private void modifyVolumeResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgVolumeResource modifyResource = new DlgVolumeResource(RDialog
				.getActiveObj(), 1);
		RoseTools.toCenter(modifyResource);
		modifyResource.initialize(serverId, resInfo.getResGroupId());
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Modify arbiral resource
	 * 
	 * @param resInfo
	 */
	private void modifyArbitralResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgVolumeResource modifyResource = new DlgVolumeResource(RDialog
				.getActiveObj(), 9);
		RoseTools.toCenter(modifyResource);
		modifyResource.initialize(serverId, resInfo.getResGroupId());
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}
	
	/**
	 * Modify External resource
	 * 
	 * @param resInfo
	 */
	private void modifyExternalResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		// The external type in the resource's private data picks the dialog variant. Without the
		// async path, initialize runs here and the dialog is shown only when it returns true. On
		// the async path the dialog itself is also passed as the last argument.
		StructResExternalData extData = (StructResExternalData)resInfo.getPrivateData();
		DlgExternalResource modExternal = new DlgExternalResource(RDialog.getActiveObj(), 
				extData.getType());
		RoseTools.toCenter(modExternal);
		
		if (!RoseOperate.doAsyncCommand(
	                modExternal,
	                "initialize",
	                new Object[] { new Integer(serverId),
	                        new Integer(getResGroupId()),
	                        getResBaseInfoList(), resInfo, new Boolean(enModify) },
	                modExternal)) {
			if(modExternal.initialize(serverId, getResGroupId(), 
					getResBaseInfoList(), resInfo, enModify)) {
				modExternal.setVisible(true);
			}
		}
	}

	/**
	 * Modify alias resource
	 * 
	 * @param resInfo
	 */
	private void modifyAliasResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgAliasResource modifyResource = new DlgAliasResource(RDialog
				.getActiveObj());
		RoseTools.toCenter(modifyResource);
		StructResBaseInfoList resInfoList = getResBaseInfoList();
		modifyResource.initialize(serverView.getServerId(), getResGroupId(),
				resInfoList);
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Modify file share resource
	 * 
	 * @param resInfo
	 */
	private void modifyFileShareResource(int serverId, StructResBase resInfo,
			boolean enModify, boolean enUpdate) {
		DlgFileShareResource modifyResource = new DlgFileShareResource(RDialog
				.getActiveObj());
		RoseTools.toCenter(modifyResource);
		StructResBaseInfoList resInfoList = getResBaseInfoList();
		// Unlike the external case, setVisible runs after either path, so this dialog is shown
		// whichever path initializes it.
		if (!RoseOperate.doAsyncCommand(modifyResource,
				"initForModifyResourceAsync", new Object[] {
						Integer.valueOf(serverView.getServerId()),
						Integer.valueOf(getResGroupId()),
						resInfoList,
						resInfo,
						Boolean.valueOf(enModify), Boolean.valueOf(enUpdate) })) {
			modifyResource.initializeAsync(serverView.getServerId(),
					getResGroupId(), resInfoList);
			modifyResource.initializeResource(resInfo, enModify, enUpdate);
		}
		modifyResource.setVisible(true);
	}

	/**
	 * Modify NT service resource
	 * 
	 * @param resInfo
	 */
	private void modifyNTServiceResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgNTServiceResource modifyResource = new DlgNTServiceResource(RDialog
				.getActiveObj());
		RoseTools.toCenter(modifyResource);
		StructResBaseInfoList resInfoList = getResBaseInfoList();
		// The NT service and process dialogs take an extra true in initialize, which the alias and
		// user-defined dialogs do not.
		modifyResource.initialize(serverView.getServerId(), getResGroupId(),
				resInfoList, true);
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Modify process resource
	 * 
	 * @param resInfo
	 */
	private void modifyProcessResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgProcessResource modifyResource = new DlgProcessResource(RDialog
				.getActiveObj());
		RoseTools.toCenter(modifyResource);
		StructResBaseInfoList resInfoList = getResBaseInfoList();
		modifyResource.initialize(serverView.getServerId(), getResGroupId(),
				resInfoList, true);
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Modify user defined resource
	 * 
	 * @param resInfo
	 */
	private void modifyUserDefinedResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgUserDefineResource modifyResource = new DlgUserDefineResource(
				RDialog.getActiveObj());
		RoseTools.toCenter(modifyResource);
		StructResBaseInfoList resInfoList = getResBaseInfoList();
		modifyResource.initialize(serverView.getServerId(), getResGroupId(),
				resInfoList);
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Modify plug resource
	 * 
	 * @param resInfo
	 */
	private void modifyPlugResource(int serverId, StructResBase resInfo,
			boolean enModify) {
		DlgPlugResource modifyResource = new DlgPlugResource(RDialog
				.getActiveObj());
		RoseTools.toCenter(modifyResource);
		// The plug dialog receives this object instead of a group id and a resource list.
		modifyResource.initialize(serverView.getServerId(), this);
		modifyResource.initializeResource(resInfo, enModify);
		modifyResource.setVisible(true);
	}

	/**
	 * Delete resource
	 * 
	 * @param args
	 */
	private void deleteResource(Object[] args) {
		final StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];
		// Element 0 is the resource's own name and element 1 its dependents. Element 1 chooses
		// between the plain and the depend-aware delete message, and both elements fill that
		// message's parameters.
		String[] delResNameList = getResourceDepentNameList(resBaseInfo);
		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(),
				RoseString.IsNull(delResNameList[1]) ? 
						GuiLanguage.msgbox_delete_resource.toString() :
				        GuiLanguage.msgbox_delete_resource_and_depend.toString(),
				0, delResNameList, GuiLanguage.msgbox_title_query.toString(),
				0, 3);

		if (reply != 0) {
			return;
		}
		if (!RoseOperate.doAsyncCommand(this, "deleteResourceAsync",
				args)) {
			deleteResourceAsync(resBaseInfo);
		}
	}

	/**
	 * Deletion sends only the resource id, with command 1249354, and no group id.
	 */
	public void deleteResourceAsync(final StructResBaseInfo resBaseInfo) {
		String resName = resBaseInfo.getResourceName();
		int serverId = serverView.getServerId();
		String serverName = RoseSys.getServerName(serverId);

		StructResID resID = new StructResID(resBaseInfo.getResourceId());

		if (serverId != 0) {
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249354, resID,
					serverId);
			if (out.isSuccessful()) {
				RoseSys.addInformationLog(true,
						LocalLogCode.LOCAL_LOG_DELETE_RESOURCE_SUCC,
						serverName, resName);
			}
			else {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_DELETE_RESOURCE_FAILED,
						out.errno, serverName, resName);
				Dlg.showMessage(
						RDialog.getActiveObj(),
						GuiLanguage.msgbox_delete_resource_failed.toString(),
						out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 清除挂死标记
	 */
	private void clearResourceAbnormalFlag(Object[] args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];

		String[] paramList = new String[] { resBaseInfo.getResourceName() };
		int reply = Dlg.showConfirmDialog(GuiMain.getInstance(), GuiLanguage.msgbox_resource_clear_abnormal_flag.toString(), 0,
				paramList, GuiLanguage.msgbox_title_query.toString(), 0, 3);

		if (reply != 0) {
			return;
		}
		// The string matches both overloads' name. The direct fallback calls the public
		// StructResBaseInfo overload, not this private Object[] one.
		if (!RoseOperate.doAsyncCommand(this, "clearResourceAbnormalFlag",
				args)) {
			clearResourceAbnormalFlag(resBaseInfo);
		}
		
	}

	/**
	 * Sends command 69733 with the resource id; unlike the online and offline paths, the error
	 * dialog is owned by GuiMain rather than the active dialog.
	 */
	public void clearResourceAbnormalFlag(final StructResBaseInfo resBaseInfo) {
		String resName = resBaseInfo.getResourceName();
		int serverId = serverView.getServerId();
		String serverName = RoseSys.getServerName(serverId);

		StructResID resID = new StructResID(resBaseInfo.getResourceId());

		if (serverId != 0) {
			MsgOut out = null;
			out = RoseSys.execClientCmd(69733, resID, serverId);
			if (out.isSuccessful()) {
				RoseSys.addInformationLog(true,
						LocalLogCode.LOCAL_LOG_CLEAR_RESOURCE_ABNORMAL_FLAG_SUCC,
						serverName, resName);
			}
			else {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_CLEAR_RESOURCE_ABNORMAL_FLAG_FAILED,
						out.errno, serverName, resName);
				Dlg.showMessage(
						GuiMain.getInstance(),
						GuiLanguage.msgbox_clear_resource_abnormal_flag_failed.toString(),
						out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	
	}
	
	private void clearResourceErrorFlag(Object[] args) {
		StructResBaseInfo resBaseInfo = (StructResBaseInfo) args[0];

		String[] paramList = new String[] { resBaseInfo.getResourceName() };
		int reply = Dlg.showConfirmDialog(GuiMain.getInstance(), GuiLanguage.msgbox_resource_clear_error_flag.toString(), 0,
				paramList, GuiLanguage.msgbox_title_query.toString(), 0, 3);

		if (reply != 0) {
			return;
		}
		// Dispatches like clearResourceAbnormalFlag: the fallback calls the public
		// StructResBaseInfo overload of the same name.
		if (!RoseOperate.doAsyncCommand(this, "clearResourceErrorFlag",
				args)) {
			clearResourceErrorFlag(resBaseInfo);
		}
		
	}

	/**
	 * Mirrors the abnormal-flag overload, using command 69731 and the error-flag log codes and
	 * messages.
	 */
	public void clearResourceErrorFlag(final StructResBaseInfo resBaseInfo) {
		String resName = resBaseInfo.getResourceName();
		int serverId = serverView.getServerId();
		String serverName = RoseSys.getServerName(serverId);

		StructResID resID = new StructResID(resBaseInfo.getResourceId());

		if (serverId != 0) {
			MsgOut out = null;
			out = RoseSys.execClientCmd(69731, resID, serverId);
			if (out.isSuccessful()) {
				RoseSys.addInformationLog(true,
						LocalLogCode.LOCAL_LOG_CLEAR_RESOURCE_ERROR_FLAG_SUCC,
						serverName, resName);
			}
			else {
				RoseSys.addErrorLog(true,
						LocalLogCode.LOCAL_LOG_CLEAR_RESOURCE_ERROR_FLAG_FAILED,
						out.errno, serverName, resName);
				Dlg.showMessage(
						GuiMain.getInstance(),
						GuiLanguage.msgbox_clear_resource_error_flag_failed.toString(),
						out.errno,
						GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	
	}
		
	
	/**
	 * Collects, round by round, every resource that depends on res directly or through others.
	 * Example: A is id 1, B depends on 1 and is id 2, and C depends on 2. Round one finds B, round
	 * two finds C and round three finds nothing, giving {"A", " B C"}.
	 */
	private String[] getResourceDepentNameList(StructResBaseInfo res) {
		String nameList = "";
		StructResBaseInfoList infoList = getResBaseInfoList(); 
		if(infoList != null) {
			Vector<StructResBaseInfo> resList = infoList.getResInfoList();
			// find depend exist resource
			Vector<Integer> idList = new Vector<Integer>(Arrays.asList(new Integer[] {
				res.getResourceId()				
			}));
			while(!idList.isEmpty()) {
				// The previous round's ids are copied before clearing, so this round can gather
				// new ids into idList while matching against idMatch.
				Vector<Integer> idMatch = new Vector<Integer>(idList);
				idList.clear();
				for(StructResBaseInfo r : resList) {
					if(r.getDependResIdList() == null || r.getDependResIdList().isEmpty()) 
						continue;
					for(Integer id : idMatch) {
						if(r.getDependResIdList().contains(id)) {
							idList.add(r.getResourceId());
							nameList += " " + r.getResourceName();
							// Stops at the first matching id, so a resource that depends on
							// several ids in the round is added once per round.
							break;
						}
					}
				}
				// check error				
				boolean isError = false;
				// The walk stops early when a newly found id was also in the round just matched,
				// as happens when a resource lists itself as a dependency.
				for(Integer i : idList) {
					if(idMatch.contains(i)) {
						isError = true;
						break;
					}
				}
				if(isError) break;
			}
		}	
		return new String[] {
				res.getResourceName(), nameList	
		};
	}

	/**
	 * 弹出资源组菜单
	 * 
	 * @param e
	 */
	public void mouseReleaseAction(MouseEvent e) {
		// Only a right-click opens the popup, and only when confirmMenu returns true after setting
		// its entries. The responder is set to this object before showing because the popup comes
		// from GuiMain rather than being owned here.
		if (RoseTools.isRightMouseKey(e)) {
			if (confirmMenu(popResGroupMenu)) {
				popResGroupMenu.setTBMResponser(-1, this);
				popResGroupMenu.show((JComponent) groupView,
						e.getX(), e.getY());
			}
		}
	}
}
