/*
 * Swing panel that shows one server of a cluster: a rounded title label with a status icon and the
 * server name, a resource group pool in the middle and a NIC pool along the bottom, between two
 * thin coloured strips. Identity and status live in a ViewServerData object that this view shares
 * with its cluster unit. Notifications from the client layer refresh the pools under refreshLock
 * and recompute the height through reAdjustBounds, which also asks the owning ViewClusterUnit to
 * resize. When this unit holds the main focus, each change is forwarded to ViewMainSplitPane so
 * the detail view reloads. Pressing the title hands this unit to ViewMainSplitPane as the focus
 * object, and requestViewFocus or quitViewFocus then switch the title and border images.
 */
package view.views;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMResponser;
import com.rose.borders.ShadowBorder;
import com.rose.swing.RoundBoundLabel;
import com.rose.swing.RoundBoundPanel;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.Border;

import struct.cluster.StructClusterInfo;
import struct.hbt.StructHbtListStatus;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResGroupList;
import struct.res.StructResGroupStatus;
import struct.res.StructResID;
import struct.res.StructResStatus;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.ViewMainSplitPane;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewServerData;

public class ViewServerUnit extends RoundBoundPanel implements InterfaceServerView {
	private static final long serialVersionUID = 1L;
	RoundBoundPanel pnlTitle = new RoundBoundPanel();
	RoundBoundLabel lbTitle = new RoundBoundLabel();
	JPanel pnlLeft = new JPanel();
	JPanel pnlRight = new JPanel();
	JPanel pnlMain = new JPanel();
	JPanel pnlAppService = new JPanel();
	JPanel pnlNic = new JPanel();
	JPanel pnlMainCenter = new JPanel();

	private static final boolean DBG_refresh_resource = false;

	public static final int TITLE_HEIGHT = 23;
	/**
	 * Holds the title height until refreshUnitHeight first runs; after that it is the title plus
	 * padding plus both pool heights.
	 */
	private int SERVER_UNIT_HEIGHT = 23;
	private ViewClusterUnit mClusterUnit = null;

	private ViewNicPool nicPool = null;
	private ViewResourceGroupPool resGroupPool = null;

	private ViewServerData serverData = null;
	/**
	 * dataLock guards reads and writes of the identity fields in serverData, viewLock guards the
	 * height calculation and resize, and refreshLock serializes updates of the NIC and resource
	 * group pools.
	 */
	private Object dataLock = new Object();
	private Object viewLock = new Object();
	private Object refreshLock = new Object();

	private ShadowBorder shadowBorder = null;

	public ViewServerUnit(ViewClusterUnit clusterUnit) {
		mClusterUnit = clusterUnit;
		// serverData must exist before jbInit and putComponents, because putComponents ends with
		// refreshTitleIcon, which reads the server id and state from it.
		serverData = new ViewServerData(this, mClusterUnit);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after jbInit so the pools are added into panels whose layouts jbInit has already
		// set.
		putComponents();
	}

	/**
	 * Builds the panel tree: the title at NORTH; pnlMain at CENTER, holding the NIC panel at SOUTH
	 * and pnlMainCenter; pnlMainCenter holds the resource group panel with the two strips on its
	 * sides.
	 */
	void jbInit() throws Exception {
		Border gapBorder = BorderFactory.createEmptyBorder(0, 1, 0, 0);
		Border border2 = BorderFactory.createEmptyBorder(0, 7, 0, 0);
		setLayout(new BorderLayout());
		pnlTitle.setLayout(new BorderLayout());
		pnlLeft.setLayout(new BorderLayout());
		pnlRight.setLayout(new BorderLayout());
		pnlMain.setLayout(new BorderLayout());
		
		pnlMain.setBorder(null);
		pnlMain.setOpaque(false);
		
		lbTitle.setBorder(border2);
		lbTitle.setDiameter(20);
		lbTitle.setLeftTopRound(true);
		lbTitle.setRightTopRound(true);
		// Only the title label listens for the mouse, so focus, context menu and double-click
		// logon all start from the title bar.
		lbTitle.addMouseListener(new SymMouseAdapter());
		
		this.setOpaque(true);
		this.setDiameter(20);
		this.setLeftTopRound(true);
		this.setRightTopRound(true);
		this.setLeftBottomRound(true);
		this.setRightBottomRound(true);
		
		pnlTitle.setOpaque(true);
		pnlTitle.setDiameter(20);
		pnlTitle.setLeftTopRound(true);
		pnlTitle.setRightTopRound(true);
		pnlTitle.setStandardByLeft(true);
		this.pnlLeft.setBorder(gapBorder);
		this.pnlLeft.setOpaque(false);
		
		this.pnlRight.setBorder(gapBorder);
		this.pnlRight.setOpaque(false);
		
		this.pnlMainCenter.setLayout(new BorderLayout());
		pnlAppService.setLayout(new BorderLayout());
		pnlNic.setLayout(new BorderLayout());
		
		pnlNic.setOpaque(false);
		pnlMainCenter.setOpaque(false);
		
		pnlAppService.setOpaque(true);
		this.add(pnlTitle, BorderLayout.NORTH);
		pnlTitle.add(lbTitle, BorderLayout.CENTER);
		this.add(pnlMain, BorderLayout.CENTER);
		pnlMain.add(pnlNic, BorderLayout.SOUTH);
		pnlMain.add(pnlMainCenter, BorderLayout.CENTER);
		pnlMainCenter.add(pnlAppService, BorderLayout.CENTER);
		
		// pnlLeft is placed on the east side and pnlRight on the west; both get the same one-pixel
		// gap border and the same colour.
		pnlMainCenter.add(pnlLeft, BorderLayout.EAST);
		pnlMainCenter.add(pnlRight, BorderLayout.WEST);
	}

	/**
	 * Creates the two pools with this unit as their parent, builds the focus shadow border from
	 * eight edge and corner images, and starts in the unfocused look.
	 */
	private void putComponents() {
		nicPool = new ViewNicPool(this);
		resGroupPool = new ViewResourceGroupPool(this);
		pnlLeft.setBackground(RoseConst.SERVER_BORDER_COLOR);

		pnlRight.setBackground(RoseConst.SERVER_BORDER_COLOR);

		pnlNic.add(nicPool, BorderLayout.CENTER);

		pnlAppService.add(resGroupPool, BorderLayout.CENTER);

		lbTitle.setPreferredSize(new Dimension(100, TITLE_HEIGHT));
		lbTitle.setForeground(RoseConst.SERVER_TITLE_FOREGROUND_COLOR);

		try {
			shadowBorder = new ShadowBorder(GuiImages.icon_server_border_top_mid_focus_background,
					GuiImages.icon_server_border_top_right_focus_background,
					GuiImages.icon_server_border_right_focus_background,
					GuiImages.icon_server_border_bottom_right_focus_background,
					GuiImages.icon_server_border_bottom_mid_focus_background,
					GuiImages.icon_server_border_bottom_left_focus_background,
					GuiImages.icon_server_border_left_focus_background,
					GuiImages.icon_server_border_top_left_focus_background);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setBorder(shadowBorder);
		setUnitBackground(false);
		refreshTitleIcon();
	}

	/**
	 * Warns when the server reports a cluster id other than the one shown in the cluster view.
	 * Basic info already in the session is used when present; otherwise the cluster info is
	 * requested through RoseOperate. Offline or missing sessions and a null cluster leave things
	 * unchanged.
	 */
	private void adjustServerCluster() {
		if (!isOk()) {
			return;
		}
		ClientSession session = RoseSys.getServer(this.getServerId());
		if (session == null || !session.isOnline()) {
			return;
		}
		StructClusterInfo cluster = null;
		if (!session.isEmptyBasicInfo()) {
			cluster = session.getClusterInfo();
		} else {
			cluster = RoseOperate.getClusterInfo(this.getServerId());
		}

		if (cluster == null) {
			return;
		}

		int clusterID = ViewFlatPanel.instance().getClusterView().getClusterId();
		if (cluster.getClusterId() != clusterID) {
			String clusterName = ViewFlatPanel.instance().getClusterView().getClusterName();
			// The log parameters are the server name followed by the cluster view's name.
			String[] paramList = { getServerName(), clusterName, };
			RoseSys.addWarningLog(true, LocalLogCode.LOCAL_LOG_SERVER_IN_DIFFERENT_CLUSTER, 0, paramList, "GUI",
					clusterName);
			ViewFlatPanel.instance().getClusterView().getClusterData().adjustTBMState();
		}
	}

	@Override
	public void setServerId(int serverId) {
		synchronized (dataLock) {
			serverData.setServerId(serverId);
		}
	}

	@Override
	public boolean refreshServerInfo(boolean adjustCluster) {
		ClientSession server = RoseSys.getServer(getServerId());

		refreshServerState(server);

		refreshAppAndNicState(server);

		reAdjustBounds();

		if (adjustCluster) {
			adjustServerCluster();
		}

		return true;
	}

	/**
	 * Locks on this unit; the notification handlers use it, and it always runs the cluster check.
	 */
	synchronized private boolean refreshServerInfo() {
		return refreshServerInfo(true);
	}

	/**
	 * System info is reloaded only when a session exists, but the title icon and name are
	 * refreshed either way so an absent server still shows its current state.
	 */
	private void refreshServerState(ClientSession server) {
		if (server != null) {
			serverData.updateServerSysInfo();
		}
		refreshTitleIcon();
		refreshTitleName();
	}

	/**
	 * Like refreshServerInfo but without touching the pools or checking the cluster id.
	 */
	synchronized private boolean updateServerSysInfo() {
		ClientSession server = RoseSys.getServer(getServerId());
		refreshServerState(server);
		reAdjustBounds();
		return true;
	}

	/**
	 * An invalid unit or a missing session empties both pools. Otherwise NIC and heartbeat state
	 * are refreshed first, so they still update when the group list or group status is missing.
	 * The groups are then rebuilt before their status is applied, so the status lands on the
	 * current set of group views.
	 */
	synchronized private void refreshAppAndNicState(ClientSession server) {
		if (!isOk() || server == null) {
			clearServerInfo();
			return;
		}

		synchronized (refreshLock) {
			// refresh nic and heartbeat state, then the resource groups
			StructNicListStatus nicStatus = null;
			StructHbtListStatus heartBeatStatus = null;

			StructResGroupList resourceGroupList = null;
			StructResGListStatus resGroupStatus = null;
			nicStatus = server.getClusterNicStatus();
			resourceGroupList = server.getResourceGroupList();
			heartBeatStatus = server.getClusterHeartBeatStatus();
			resGroupStatus = server.getClusterResourceGroupStatus();

			nicPool.refreshNicAndHeartBeat(nicStatus, heartBeatStatus);

			if (resourceGroupList == null || resGroupStatus == null) {
				return;
			}
			Vector<StructResGroup> resGroup = resourceGroupList.getResourceGroup();
			resGroupPool.refreshResourceGroup(resGroup);
			resGroupPool.refreshResourceGroupStatus(resGroupStatus);
		}
	}

	/**
	 * true draws the shadow border icons and uses the focus title images; false hides the icons
	 * and uses the normal images.
	 */
	private void setUnitBackground(boolean requestFocus) {
		shadowBorder.setIsDrawIcon(requestFocus);
		if (requestFocus) {
			lbTitle.setLeftBackImage(GuiImages.icon_server_title_round_left_focus_background);
			lbTitle.setMidBackImage(GuiImages.icon_server_title_round_mid_focus_background);
			lbTitle.setRightBackImage(GuiImages.icon_server_title_round_right_focus_background);
		} else {
			lbTitle.setLeftBackImage(GuiImages.icon_server_title_round_left_normal_background);
			lbTitle.setMidBackImage(GuiImages.icon_server_title_round_mid_normal_background);
			lbTitle.setRightBackImage(GuiImages.icon_server_title_round_right_normal_background);
		}
		this.repaint();
	}

	private void clearServerInfo() {
		nicPool.clearNicPool();
		resGroupPool.clearResGroupPool();
	}

	@Override
	public void destroy() {

	}

	@Override
	public boolean isThis(String serverName, int serverId) {
		// Both must match: the name is compared ignoring case, and a unit with no stored name
		// never matches.
		return isThis(serverName) && isThis(serverId);
	}

	@Override
	public boolean isThis(String serverName) {
		synchronized (dataLock) {
			if (serverData.getServerName() == null) {
				return false;
			}
			return serverData.getServerName().equalsIgnoreCase(serverName);
		}
	}

	@Override
	public boolean isThis(int serverId) {
		synchronized (dataLock) {
			return (serverData.getServerId() == serverId);
		}
	}

	@Override
	public boolean isThisNode(int nodeId) {
		synchronized (dataLock) {
			return (serverData.getNodeId() == nodeId);
		}
	}
	
	public void setLicenseState(boolean valid) {
	    serverData.setLicenseState(valid);
	}
	
	public boolean isValidLicense() {
	    return serverData.isLicenseValid();
	}
	
	public void setHostSign(int sign) {
		synchronized (dataLock) {
			serverData.setHostSign(sign);
		}
	}

	public int getHostSign() {
		synchronized (dataLock) {
			return serverData.getHostSign();
		}
	}

	@Override
	public void setNodeId(int nodeId) {
		synchronized (dataLock) {
			serverData.setNodeId(nodeId);
		}
		// A node id of -1 is still stored; it is only reported with a stack trace on the console.
		if (nodeId == -1) {
			RoseSys.printf("[===set server node id invalide===]");
			RoseSys.printStack();
			RoseSys.printf("[=================================]");
		}
	}

	@Override
	public int getNodeId() {
		synchronized (dataLock) {
			return serverData.getNodeId();
		}
	}

	@Override
	public ViewServerData getServerData() {
		// Returns the shared ViewServerData object itself; the lock covers only reading the field.
		synchronized (dataLock) {
			return serverData;
		}
	}

	@Override
	public void setServerName(String name) {
		synchronized (dataLock) {
			serverData.setServerName(name);
		}
	}

	@Override
	public String getServerName() {
		synchronized (dataLock) {
			return serverData.getServerName();
		}
	}

	@Override
	public int getServerId() {
		synchronized (dataLock) {
			return serverData.getServerId();
		}
	}

	@Override
	public boolean isOk() {
		return serverData.isOK();
	}

	public ViewClusterUnit getClusterView() {
		return mClusterUnit;
	}

	public int getUnitHeight() {
		return SERVER_UNIT_HEIGHT;
	}

	/**
	 * Example: a title of 23, a NIC pool of 40 and a group pool of 100 give 23 + 10 + 40 + 100 =
	 * 173.
	 */
	private void refreshUnitHeight() {
		// title plus a fixed padding of 10, then the nic and resource group pools
		SERVER_UNIT_HEIGHT = TITLE_HEIGHT + 10 + nicPool.getRealHeight() + resGroupPool.getRealHeight();
	}

	public void reAdjustBounds() {
		synchronized (viewLock) {
			refreshUnitHeight();
			// The width is fixed at 171; only the height follows the content.
			setSize(171, SERVER_UNIT_HEIGHT);
		}
		// Called outside viewLock so the cluster unit can re-read this unit's height while laying
		// out its servers.
		mClusterUnit.reSizeClusterUnit();
	}

	@Override
	public void refreshTitleIcon() {
		lbTitle.setIcon(getServerIcon());
	}

	private void refreshTitleName() {
		// Prefers the name RoseSys knows for this id and falls back to the stored name when
		// RoseString.IsNull reports it as null.
		String name = RoseSys.getServerName(getServerId());
		if (RoseString.IsNull(name)) {
			name = getServerName();
		}
		lbTitle.setText(name);
	}

	@Override
	public boolean isOnline() {
		return serverData.isOnline();
	}

	@Override
	public boolean isLogon() {
		return serverData.isLogon();
	}

	@Override
	public boolean isPending() {
		return serverData.isPending();
	}

	public boolean isOnceLogon() {
		return serverData.isOnceLogon();
	}

	@Override
	public Vector<String> getAllResourceGroupList() {
		return serverData.getResourceGroupList();
	}

	@Override
	public Vector<String> getAllResourceList() {
		return resGroupPool.getAllResourceList();
	}

	@Override
	public Vector<StructResBaseInfo> getResourceInfoList() {
		return resGroupPool.getResourceInfoList();
	}

	@Override
	public Vector<RoseObject> getNicUseInfoList() {
		return serverData.getNicUseInfoList();
	}

	@Override
	public Vector<InterfaceResGroupView> getAllResourceGroupView() {
		return resGroupPool.getAllResourceGroupViewList();
	}

	@Override
	public Vector<RoseObject> getDiskUseInfoList() {
		return serverData.getDiskUseInfoList();
	}

	/**
	 * Leaving the cluster is refused while any non-null group view on this server reports itself
	 * as owner. A null or empty group list allows it.
	 */
	@Override
	public boolean isCanQuitCluster() {
		Vector<InterfaceResGroupView> vecResGroupView = resGroupPool.getAllResourceGroupViewList();
		if (vecResGroupView == null) {
			return true;
		}
		if (vecResGroupView.size() > 0) {
			Iterator<InterfaceResGroupView> it = vecResGroupView.iterator();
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

	private ImageIcon getServerIcon() {
		// The icon is chosen by RoseOperate from the id and the online, logon, pending and
		// once-logon flags.
		return RoseOperate.getServerIcon(getServerId(), isOnline(), isLogon(), isPending(), isOnceLogon());
	}

	private boolean isMonitorUser() {
		// Returns true only when a session exists and its logon level equals 1.
		ClientSession client = RoseSys.getServer(serverData.getServerId());
		if (client != null) {
			if (client.getLogonLevel() == 1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public InterfaceResGroupView findResourceGroupView(String resGroupName, int resGroupId) {
		return resGroupPool.findResourceGroupView(resGroupName, resGroupId);
	}

	@Override
	public InterfaceResGroupView findResourceGroupView(int resGroupId) {
		return resGroupPool.findResourceGroupView(resGroupId);
	}

	@Override
	public void refreshServer(ClientSession server) {
		if (server == null) {
			return;
		}
		if (server.reloadServerInfo()) {
			refreshServerInfo(false);
			this.notifyRefreshNicDiskDetail();
			this.notifyRefreshHbtDetail();
		}
	}

	private void autoLogonServer() {
		RoseOperate.logonServer(GuiMain.getInstance(), getServerId(), true, true);
	}

	@Override
	public void quitCluster() {
		serverData.quitClusterAsync();
	}

	@Override
	public StructResGroup getResGroup(int resGroupId) {
		return serverData.getResGroup(resGroupId);
	}

	@Override
	public boolean isGainMainFocus() {
		return serverData.isMainFocus();
	}

	@Override
	public void notifyServerLogon() {
		boolean isMonitor = false;
		// Uses the synchronized refresh, so the cluster id check also runs on logon.
		refreshServerInfo();
		if (isGainMainFocus()) {
			notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
		ClientSession client = ClientManager.getInstance().getServer(serverData.getServerId());
		// A logon level other than 2 calls limitOperate(false) on the main window.
		if (client.getLogonLevel() != 2) {
			isMonitor = true;
		}
		if (isMonitor) {
			GuiMain.getInstance().limitOperate(false);
		}
	}

	@Override
	public void notifyServerLogOut() {
		refreshServerInfo();
		if (isGainMainFocus()) {
			notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
	}

	@Override
	public void notifyServerReconnect() {
		refreshServerInfo();
		// When the cluster view still holds OS type 16, it is replaced by this server's reported
		// type if that differs.
		if (getClusterView().getOsType() == 16) {
			int osType = RoseSys.getOSType(getServerId());
			if (osType != 16) {
				getClusterView().setOsType(osType);
			}
		}
		// Type 1 is what getObjType returns for every server unit, so this unit's own main focus
		// is checked as well.
		int objType = ViewMainSplitPane.instance().getMainFocusObjType();
		if (objType == 1 && isGainMainFocus()) {
			notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
	}

	@Override
	public void notifyServerDisconnect() {
		refreshServerInfo();
		if (isGainMainFocus()) {
			notifyRefreshViewFocusDetail(0);
			serverData.adjustTBMState();
		}
	}

	/**
	 * NIC changes update only the NIC pool; the height is not recomputed here.
	 */
	@Override
	public void refreshNicStatus(StructNicListStatus nicStatus) {
		if (isOk()) {
			synchronized (refreshLock) {
				nicPool.refreshNicStatus(nicStatus);
				if (isGainMainFocus()) {
					notifyRefreshViewFocusDetail(7);
				}
			}
		}
	}

	/**
	 * Prints each group's status in hex and binary, and each resource's status, but only when the
	 * new status differs from the one stored in serverData according to compare.
	 */
	private void Dbg_printResGroupStatus(StructResGListStatus resGroupStatus) {
		if (resGroupStatus != null && !resGroupStatus.compare(serverData.getResGroupStatus())) {
			Vector<StructResGroupStatus> resGroupList = resGroupStatus.getResGroupStatusList();

			for (int i = 0; i < resGroupList.size(); i++) {
				StructResGroupStatus resGroup = resGroupList.get(i);
				if (resGroup != null) {
					RoseSys.printf("\tres group:" + resGroup.getResGroupId() + " status:"
							+ Integer.toHexString(resGroup.getResGroupStatus()) + "("
							+ Integer.toBinaryString(resGroup.getResGroupStatus()) + ")" + "  owner node:"
							+ resGroup.getOwnerNodeId());
					Vector<StructResStatus> resList = resGroup.getResourceStatus();
					for (int j = 0; j < resList.size(); j++) {
						StructResStatus res = resList.get(j);
						if (res != null) {
							RoseSys.printf("\t\tres:" + res.getResourceId() + " status:"
									+ Integer.toHexString(res.getResStatus()) + "("
									+ Integer.toBinaryString((res.getResStatus())) + ")");
						}
					}
				}
			}
		}
	}

	@Override
	public void refreshResourceGroupStatus(StructResGListStatus resGroupStatus) {
		if (isOk()) {
			synchronized (refreshLock) {
				resGroupPool.refreshResourceGroupStatus(resGroupStatus);
			}
		}
	}

	@Override
	public void notifyCreateResourceGroup(StructResGroup resGroup) {
		if (isOk()) {
			boolean needResize = false;
			synchronized (refreshLock) {
				needResize = resGroupPool.refreshResourceGroup(serverData.getResGroupList());
				resGroupPool.refreshResourceGroupStatus(serverData.getResGroupStatus());
			}
			if (needResize) {
				reAdjustBounds();
				notifyRefreshNicDiskDetail();
			}

		}
	}

	@Override
	public void NotifyDeleteResourceGroup(StructResGroupID resGroupID) {
		if (isOk()) {
			boolean needResize = false;
			synchronized (refreshLock) {
				needResize = resGroupPool.refreshResourceGroup(serverData.getResGroupList());
				resGroupPool.refreshResourceGroupStatus(serverData.getResGroupStatus());
			}
			if (needResize) {
				reAdjustBounds();
				notifyRefreshNicDiskDetail();
			}
		}
	}

	@Override
	public void notifyModifyResourceGroup(short resGroupId, boolean needReadjustBounds) {
		if (isOk()) {
			// The group view is looked up before the rebuild, so focus routing below uses the view
			// found at that point.
			InterfaceResGroupView resGroupUnit = findResourceGroupView(resGroupId);
			synchronized (refreshLock) {
				resGroupPool.refreshResourceGroup(serverData.getResGroupList());
				resGroupPool.refreshResourceGroupStatus(serverData.getResGroupStatus());
				if(needReadjustBounds){
					// Resizing here runs while refreshLock is held, unlike the create and delete
					// paths, which resize after releasing it.
					reAdjustBounds();
				}
			}
			if (resGroupUnit == null) {
				return;
			}
			// If the group view has focus, the detail view is refreshed with flag 6; otherwise the
			// server's NIC/disk detail is refreshed, which itself happens only when this server
			// has focus.
			if (resGroupUnit.isGainMainFocus()) {
				notifyRefreshViewFocusDetail(6);
			} else {
				notifyRefreshNicDiskDetail();
			}
		}
	}

	@Override
	public void notifyCreateResouce(StructResBaseInfo resource) {
		if (isOk()) {
			// The owning group is found from the resource id through RoseSys, since the resource
			// info is routed to its group view.
			int resGroupId = RoseSys.getResourceGroupId(resource.getResourceId());
			InterfaceResGroupView resGroupUnit = findResourceGroupView(resGroupId);
			if (resGroupUnit == null) {
				return;
			}
			// The result of the update is not checked here, so the detail refresh and count
			// message below always follow.
			resGroupUnit.updateResourceBaseInfo();
			if (resGroupUnit.isGainMainFocus()) {
				notifyRefreshViewFocusDetail(6);
			} else {
				notifyRefreshNicDiskDetail();
			}
			// Asks serverData to refresh the resource count shown for that group.
			serverData.postRefreshResourceCountMsg(resGroupId);
		}
	}

	@Override
	public void notifyDeleteRescource(StructResID resourceID) {
		if (isOk()) {
			int resId = resourceID.getResourceId();
			int resGroupId = RoseSys.getResourceGroupId(resId);
			InterfaceResGroupView resGroupUnit = resGroupPool.findResourceGroupView(resGroupId);
			if (resGroupUnit == null) {
				return;
			}
			// Detail refresh and the count message follow only when the group view reports that it
			// removed the resource.
			if (resGroupUnit.deleteResourceBaseInfo(resId)) {
				if (resGroupUnit.isGainMainFocus()) {
					notifyRefreshViewFocusDetail(6);
				} else {
					notifyRefreshNicDiskDetail();
				}
				serverData.postRefreshResourceCountMsg(resGroupId);
			}
		}
	}

	@Override
	public void notifyModifyResouce(StructResBaseInfo resource) {
		if (isOk()) {
			int resGroupId = RoseSys.getResourceGroupId(resource.getResourceId());
			InterfaceResGroupView resGroupUnit = resGroupPool.findResourceGroupView(resGroupId);
			if (resGroupUnit == null) {
				return;
			}
			// As with delete, nothing further happens unless the group view reports that its base
			// info changed.
			if (resGroupUnit.updateResourceBaseInfo()) {
				if (resGroupUnit.isGainMainFocus()) {
					notifyRefreshViewFocusDetail(6);
				} else {
					notifyRefreshNicDiskDetail();
				}
				serverData.postRefreshResourceCountMsg(resGroupId);
			}
		}
	}

	@Override
	public void notifyNicDetectParam() {
		if (isOk() && isGainMainFocus()) {
			notifyRefreshViewFocusDetail(4);
		}
	}

	@Override
	public void notifyUpdateServerSystemInfo() {
		if (isOk()) {
			updateServerSysInfo();
			// Checks whether a server view holds the main focus in the split pane, not whether
			// this unit does.
			if (ViewMainSplitPane.instance().isServerViewMainFocus()) {
				notifyRefreshViewFocusDetail(5);
			}
		}
	}

	/**
	 * Rebuilds the NIC and disk usage lists in serverData before notifying, so the detail view
	 * reads current lists. The flag is passed through unchanged.
	 */
	private void notifyRefreshViewFocusDetail(int flag) {
		serverData.initNicDiskUseInfoList();
		ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(flag);
	}

	private void notifyRefreshNicDiskDetail() {
		if (isGainMainFocus()) {
			// Two separate refreshes, with flags 1 and 2, and only when this unit has the main
			// focus.
			notifyRefreshViewFocusDetail(1);
			notifyRefreshViewFocusDetail(2);
		}
	}

	@Override
	public void notifyRefreshHbtDetail() {
		if (isGainMainFocus()) {
			notifyRefreshViewFocusDetail(3);
		}
	}

	@Override
	public void executeCommand(int cmdCode) {
	}

	@Override
	public int getFocusType() {
		return serverData.getFocusType();
	}

	@Override
	public int getObjType() {
		return 1;
	}

	@Override
	public Object getViewData() {
		// Returns the unit itself, not serverData.
		synchronized (dataLock) {
			return this;
		}
	}

	@Override
	public int getViewState() {
		return -1;
	}

	/**
	 * Does nothing if focus is not held; otherwise clears the focus flag, resets the focus type to
	 * -1 and restores the normal look.
	 */
	@Override
	public void quitViewFocus() {
		if (!serverData.isGainFocus()) {
			return;
		}
		serverData.setGainFocus(false);
		serverData.setFocusType(-1);
		setUnitBackground(false);
		lbTitle.repaint();
	}

	@Override
	public void requestViewFocus(int focusType) {
		// A repeated request while focus is held keeps the first focus type and does not redraw.
		if (serverData.isGainFocus()) {
			return;
		}
		serverData.setGainFocus(true);
		serverData.setFocusType(focusType);
		setUnitBackground(true);
		lbTitle.repaint();
	}

	/**
	 * Only asks the split pane to make this unit the main focus object when it does not already
	 * hold focus, so repeated presses do not re-notify.
	 */
	private void lb_title_mousePressed(MouseEvent e) {
		if (!serverData.isGainFocus())
			ViewMainSplitPane.instance().setMainFocusObj(this);
	}

	private void lb_title_mouseReleased(MouseEvent e) {
		// serverData receives every release, then the press logic runs again so a release also
		// claims focus.
		serverData.mouseRightClicked(e);
		lb_title_mousePressed(e);
	}

	private void lb_title_mouseClicked(MouseEvent e) {
        // Only a left-button double-click on a server with a non-zero id that is online and not
        // yet logged on starts automatic logon.
        if(!RoseTools.isLeftMouseKey(e)){
            return ;
	    }
		if (e.getClickCount() == 2) {
		    if (0 == this.getServerId()) {
		        return;
		    }
		    if (!isOnline()) {
		        return;
		    }
		    if (isLogon()) {
		        return;
		    }
			autoLogonServer();
		}
	}

	/**
	 * Forwards the three mouse events on the title label to this unit's handlers.
	 */
	class SymMouseAdapter extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			lb_title_mousePressed(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			lb_title_mouseReleased(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			lb_title_mouseClicked(e);
		}
	}

	@Override
	public InterfaceTBMResponser getTBMResponser() {
		// serverData answers TBM requests for this unit.
		return serverData;
	}

	@Override
	public void refreshHbtStatus(StructHbtListStatus hbtStaus) {
		if (isOk()) {
			// The pool and the status stored in serverData are updated together under refreshLock;
			// the detail refresh runs after the lock is released.
			synchronized (refreshLock) {
				nicPool.refreshHeartBeatStatus(hbtStaus);
				serverData.setHeartBeatStatus(hbtStaus);
			}
			notifyRefreshHbtDetail();
		}
	}

	@Override
	public String toString() {
		// Shows the stored server name, which may be null before a name is set.
		return getServerName();
	}

}
