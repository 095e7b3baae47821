/*
 * Shows a two-column property and value tree for the cluster object that has focus, either a
 * server or a resource group, and lets the user act on a selected row through a floating toolbar
 * or a popup menu. A focus change or refresh request enters dealRequestFocusChanged or
 * dealRefreshViewFocus, which dispatch by focus type to the refresh methods. Those methods
 * reconcile existing rows against fresh session data: matching rows are updated, stale rows
 * removed and leftover data items inserted as new rows. A mouse release selects a row in both the
 * tree and the paired list, then confirmMenuState enables or hides items by node type before the
 * toolbar or menu appears. A chosen action returns through respondToolBarOperate, which forwards
 * the selected node's object to a responder or to the focused server's data; the selected node,
 * the current focus and two lock objects are shared across these paths.
 */
package view.views;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;
import com.rose.swing.RFloatComponent;
import com.rose.swing.RList;
import com.rose.swing.RPopupMenuManager;
import com.rose.swing.RTree;

import extend.scrollPane.ScrollPanelExpandTree;

import gui.GuiMain;

import interfaces.InterfaceViewDetailToolBar;
import interfaces.InterfaceViewFocus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import language.GuiLanguage;

import node.ViewDetailTreeNode;
import node.ViewDetailTreeValueNode;

import render.RenderViewDetailList;
import render.RenderViewDetailTree;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtListStatus;
import struct.hbt.StructHbtRS232Data;
import struct.hbt.StructHbtSockData;
import struct.hbt.StructHbtSockIPData;
import struct.hbt.StructHbtSockIpInfo;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupList;
import struct.nic.StructNicInfo;
import struct.nic.StructNicList;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;
import struct.res.StructResStatus;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewDetailToolBar;
import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.popmenus.ViewPopMenuDetailViewUnit;
import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewResourceGroupStatus;
import view.viewdata.ViewServerData;

/**
 * The panel is its own toolbar callback target through InterfaceViewDetailToolBar, and it
 * publishes itself through the static instance() accessor.
 */
public class ViewDetailPanel extends JPanel implements InterfaceViewDetailToolBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned in putComponents, so it stays null until the first panel is built and afterwards
	 * holds whichever panel was constructed last.
	 */
	private static ViewDetailPanel instance = null;

	/**
	 * Guarded by synLock; while true, dealRefreshViewFocus returns at once, so a hidden panel
	 * neither rebuilds its tree nor records a new focus.
	 */
	private boolean isHide = false;

	/**
	 * Holds getObjType of the last focus passed to dealRefreshViewFocus: 1 takes the server path,
	 * 2 takes the resource group path, and -1 remains until the first refresh.
	 */
	private int focusType = -1;
	/**
	 * Guards isHide and the whole body of confirmMenuState, so a hide-state change cannot
	 * interleave with a menu-state calculation.
	 */
	private Object synLock = new Object();
	/**
	 * Serializes tree rebuilds. dealRequestFocusChanged holds it while calling
	 * dealRefreshViewFocus, which takes it again; Java monitors are reentrant, so this nesting
	 * does not block.
	 */
	private Object refreshLock = new Object();

	/**
	 * The invisible root, created with node type 0. Server rows (type 1) and resource group rows
	 * (type 23) hang directly under it and are found again with findTreeNode.
	 */
	ViewDetailTreeNode root_tree = new ViewDetailTreeNode(0);
	/**
	 * Value-side partner of the root; every tree node is inserted together with its own value
	 * node, and getListNode later returns that partner.
	 */
	ViewDetailTreeValueNode root_list = new ViewDetailTreeValueNode("");

	/**
	 * All inserts, removals and expansions go through this pane, because insertNode takes the tree
	 * node and its value node together.
	 */
	ScrollPanelExpandTree rsp_main = new ScrollPanelExpandTree(root_tree,
			root_list, false, false);

	/**
	 * The left tree and the right list are taken from the pane, not created here, so listeners and
	 * renderers attach to the pane's own components.
	 */
	RTree tr_left = rsp_main.getTree();
	RList lt_right = rsp_main.getList();

	/**
	 * Built lazily on the first left click on a row with a float toolbar, then reused and
	 * re-initialized for each later selection.
	 */
	private ViewDetailToolBar viewToolbar = null;
	/**
	 * The popup currently showing the toolbar; closeFloatComponent hides it and drops the
	 * reference, so a fresh popup is made for each showing.
	 */
	private Popup floatPopup = null;

	/**
	 * Written only by the mouse-release handler. Menu confirmation and every respondOperate method
	 * read it, and respondToolBarOperate returns -1 while it is null.
	 */
	private ViewDetailTreeNode mSelectTreeNode = null;

	/**
	 * The focus from the last non-hidden refresh. Its getViewData is cast to InterfaceServerView
	 * or InterfaceResGroupView according to the node type, so handlers rely on the focus kind
	 * matching the selected row's kind.
	 */
	private InterfaceViewFocus mCurViewFocus = null;

	/**
	 * Fetched from GuiMain on the first right click and cached; it stays null if GuiMain supplies
	 * none, and then no menu is shown.
	 */
	private RPopupMenuManager popDetailViewMenu = null;

	/**
	 * The session of the focused server, overwritten on every server refresh, including with null
	 * when the server id is not found.
	 */
	private ClientSession selectClient;

	/**
	 * Returns null before any panel has been constructed.
	 */
	public static ViewDetailPanel instance() {
		return instance;
	}

	/**
	 * An exception from jbInit is printed and construction continues, so putComponents still runs
	 * and the instance is still published.
	 */
	public ViewDetailPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		putComponents();
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
	}

	/**
	 * Publishes this panel as the shared instance before the components are set up.
	 */
	private void putComponents() {
		instance = this;

		// 设置树和列表的样式
		DefaultTreeSelectionModel selectModel = new DefaultTreeSelectionModel();
		RenderViewDetailTree tree_render = new RenderViewDetailTree();
		tr_left.setCellRenderer(tree_render);
		RenderViewDetailList list_render = new RenderViewDetailList();
		lt_right.setCellRenderer(list_render);
		//只取一个值
		lt_right.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Single selection on both sides matters because symMousePressed mirrors exactly one node
		// into the tree and one value into the list.
		selectModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tr_left.setSelectionModel(selectModel);
		//设置不能编辑树表
		tr_left.setEditable(false);
		//显示根节点的展开句柄
		tr_left.setShowsRootHandles(true);
		//设置表头头不可移动顺序
		rsp_main.getTableHeader().setReorderingAllowed(false);
		//Set the scroll unit for increase/decreasing the scroll step
		rsp_main.getVerticalScrollBar().setUnitIncrement(20);

		add(rsp_main, BorderLayout.CENTER);
		//Set an empty border around the scroll pane
		rsp_main.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 1));
		// Sets starting widths of 100 and 100 with fixed English headers; installMutiLauguage
		// later replaces the header text with localized strings.
		rsp_main.initial(100, "Property", 100, "value");
		//访问组件设置颜色，以便该组件显示背景
		rsp_main.getViewport().setBackground(Color.white);
		//背景颜色
		tr_left.setBackground(Color.white);
		lt_right.setBackground(Color.white);

		// One adapter serves both the tree and the list; the handlers tell the two apart by event
		// source.
		SymMouseAdapter symMouse = new SymMouseAdapter();
		tr_left.addMouseListener(symMouse);
		lt_right.addMouseListener(symMouse);
	}

	/**
	 * Drops every row; the next refresh rebuilds from scratch because the find methods then return
	 * null.
	 */
	public void clearAllComponent() {
		rsp_main.clearAllNode();
	}

	/**
	 * Counterpart of getDetailPropertyWidth and getDetailValueWidth: column 0 is the property
	 * column and column 1 the value column. The tree and header are repainted so the new widths
	 * are drawn.
	 */
	public void setComponents(int propertyWidth, int valueWidth) {
		TableColumnModel columnModel = rsp_main.getColumnModel();
		TableColumn column = columnModel.getColumn(0);
		column.setWidth(propertyWidth);
		column = columnModel.getColumn(1);
		column.setWidth(valueWidth);
		tr_left.repaint();
		rsp_main.getTableHeader().repaint();
	}

	/**
	 * Relocalizes the headers, the toolbar and the status-derived row texts, then repaints every
	 * part so the new strings appear at once.
	 */
	public void installMutiLauguage() {
		TableColumnModel columnModel = rsp_main.getColumnModel();
		TableColumn column = columnModel.getColumn(0);
		column.setHeaderValue(GuiLanguage.view_tree_property.toString());
		column = columnModel.getColumn(1);
		column.setHeaderValue(GuiLanguage.view_tree_value.toString());

		if (viewToolbar != null) {
			viewToolbar.installMutiLauguage();
		}

		// Row names and plain values such as IP strings are not touched here; only texts built
		// from status codes need retranslation.
		installNodeMutiLauguage();

		tr_left.repaint();
		lt_right.repaint();
		rsp_main.getTableHeader().repaint();
		repaint();
	}

	/**
	 * Retranslates rows whose value text is derived from a stored status code: heartbeats (type
	 * 9), local NICs (type 16) and NIC detection mode (type 18). The text is recomputed from
	 * getNodeStatus, so the refresh methods must keep a node's status in step with its text, as
	 * refreshHeartBeat and refreshLocalNic do.
	 */
	private void installNodeMutiLauguage() {
		Vector<ViewDetailTreeNode> vecHeartBeat = null;
		Iterator<ViewDetailTreeNode> it = null;
		ViewDetailTreeNode node = null;
		ViewDetailTreeValueNode listNode = null;

		// findAllTreeNode searches the whole tree breadth-first, so rows at any depth under any
		// server are covered.
		vecHeartBeat = findAllTreeNode(root_tree, 9);
		if (vecHeartBeat != null && vecHeartBeat.size() > 0) {
			it = vecHeartBeat.iterator();
			while (it.hasNext()) {
				node = it.next();
				listNode = (ViewDetailTreeValueNode) node.getListNode();
				listNode.setText(getHbtStatus(node.getNodeStatus()));
			}
		}
		Vector<ViewDetailTreeNode> vecNic = findAllTreeNode(root_tree, 16);
		if (vecNic != null && vecNic.size() > 0) {
			it = vecNic.iterator();
			while (it.hasNext()) {
				node = it.next();
				listNode = (ViewDetailTreeValueNode) node.getListNode();
				listNode.setText(getNicStatus(node.getNodeStatus()));
			}
		}
		Vector<ViewDetailTreeNode> vecNicDetect = findAllTreeNode(root_tree, 18);
		if (vecNicDetect != null && vecNicDetect.size() > 0) {
			it = vecNicDetect.iterator();
			boolean thirdMode = false;
			while (it.hasNext()) {
				node = it.next();
				listNode = (ViewDetailTreeValueNode) node.getListNode();
				// Status 1 gives the third-IP detection text; 0 or any other value gives the
				// self-detection text, matching how refreshLocalNic sets the type 18 status.
				thirdMode = node.getNodeStatus() == 1;
				listNode.setText(getNicCheckMode(thirdMode));
			}
		}
	}

	/**
	 * Setter and getter share synLock so a refresh running on another thread sees the latest
	 * value.
	 */
	public void setHideState(boolean hide) {
		synchronized (synLock) {
			isHide = hide;
		}
	}

	public boolean isHide() {
		synchronized (synLock) {
			return isHide;
		}
	}

	/**
	 * True until the first refresh that is not skipped; the confirm and respond methods then leave
	 * all menu items unchanged.
	 */
	private boolean isEmptyViewFocus() {
		return mCurViewFocus == null;
	}

	public InterfaceViewFocus getCurrentViewFocus() {
		return mCurViewFocus;
	}

	/**
	 * Returns true when nothing is selected, otherwise delegates to the row; the result feeds the
	 * popup menu's initialize call.
	 */
	public boolean isMayLine() {
		if (mSelectTreeNode == null) {
			return true;
		}
		return mSelectTreeNode.isMayLine();
	}

	/**
	 * Read from the live column model, so a width dragged by the user is what gets returned.
	 */
	public int getDetailPropertyWidth() {
		TableColumnModel columnModel = rsp_main.getColumnModel();
		TableColumn column = columnModel.getColumn(0);
		return column.getWidth();
	}

	public int getDetailValueWidth() {
		TableColumnModel columnModel = rsp_main.getColumnModel();
		TableColumn column = columnModel.getColumn(1);
		return column.getWidth();
	}

	/**
	 * AWT delivers the clicked event after the released event, so the release handler has already
	 * stored the clicked row in mSelectTreeNode by the time this runs.
	 */
	private synchronized void symMouseClicked(MouseEvent e) {
		Object source = e.getSource();
		ViewDetailTreeNode treeNode = null;
		//左键双击叶子节点时打开属性
		if (source == tr_left) {
			// A left double click on a leaf hides the shared float component and runs operation 1,
			// which respondToolBarOperate routes to respondOperateProperty. Double clicks on
			// branch rows return here and are left to the tree.
			if (e.getClickCount() >= 2 && RoseTools.isLeftMouseKey(e)) {
				treeNode = mSelectTreeNode;
				if (treeNode == null) {
					return;
				}

				if (!treeNode.isLeaf()) {
					return;
				}
				//Hides the RFloatComponent.
				RFloatComponent.getSharedInstance().hide();
				respondToolBarOperate(1);
			}
		}
	}

	//鼠标释放时选中节点并弹出工具栏或菜单
	private synchronized void symMousePressed(MouseEvent e) {
		// Called from mouseReleased. A tree click resolves the row under the pointer and returns
		// on empty space; a list click uses the list's selected value and maps it back to its tree
		// node.
		int mouseX = e.getX();
		int mouseY = e.getY();
		Object source = e.getSource();
		ViewDetailTreeNode treeNode = null;

		if (source == tr_left) {
			TreePath path = tr_left.getPathForLocation(mouseX, mouseY);
			if (path == null) {
				return;
			}
			treeNode = (ViewDetailTreeNode) path.getLastPathComponent();
		} else if (source == lt_right) {
			ViewDetailTreeValueNode listNode = (ViewDetailTreeValueNode) lt_right
					.getSelectedValue();
			if (listNode == null) {
				return;
			}
			treeNode = (ViewDetailTreeNode) listNode.getTreeNode();
		}

		// While the toolbar popup is showing, clicks do not change the selection; returning before
		// mSelectTreeNode is overwritten keeps the toolbar acting on the row it was built for.
		if (viewToolbar != null && viewToolbar.isPopupShowing()) {
			return;
		}

		mSelectTreeNode = treeNode;
		if (mSelectTreeNode == null) {
			return;
		}

		// Both selections are cleared and then set to the same node, and setSelectedValue with
		// true also scrolls the list to the matching value.
		tr_left.clearSelection();
		lt_right.clearSelection();
		TreePath path = new TreePath(mSelectTreeNode.getPath());
		tr_left.addSelectionPath(path);
		lt_right.setSelectedValue(mSelectTreeNode.getListNode(), true);

		// Hides any earlier popup but keeps the reference, unlike closeFloatComponent, which also
		// drops it.
		if (floatPopup != null) {
			floatPopup.hide();
		}
		// Only rows created with setShowFloat(true) open a toolbar or menu: the NIC group and disk
		// group list rows, single groups, heartbeats, local NICs, the resource group row and its
		// resources. Property rows such as ports or IPs never do.
		boolean isInit = false;
		//Only nodes marked as floating show a toolbar or popup menu
		if (mSelectTreeNode.isShowFloat()) {
			//Checks whether the left button is being pressed
			if (RoseTools.isLeftMouseKey(e)) {
				// The first left click builds the toolbar with the row's kind and type; later
				// clicks reuse it and re-initialize it for the new row. isInit only tells these
				// two cases apart within this call.
				if (viewToolbar == null) {
					viewToolbar = new ViewDetailToolBar(this,
							mSelectTreeNode.isResourceNodeType(),
							mSelectTreeNode.getNodeType());
					isInit = true;
				}
				if (isInit == false) {
					//重新初始化工具栏按钮
					viewToolbar.initialize(
							mSelectTreeNode.isResourceNodeType(), false,
							mSelectTreeNode.getNodeType());
					isInit = false;
				}

				// confirmToolBarStatus returns false when a prerequisite check fails, for example
				// a missing server session, and then no toolbar appears. PopupFactory takes screen
				// coordinates, which is why the event point is converted first.
				if (confirmToolBarStatus()) {
					//Calculates the point relative to the screen that this Component is on
					Point p_s = e.getPoint();
					SwingUtilities.convertPointToScreen(p_s, (Component) source);
					//Creates a Popup for a  Component, a parent Component to use to find the toplevel window, and a screen coordinate.
					floatPopup = PopupFactory.getSharedInstance().getPopup(this,
							viewToolbar, (int) p_s.getX(), (int) p_s.getY());
					//Makes the Popup visible.
					floatPopup.show();
				}
				//Checks whether the right button is being pressed
			} else if (RoseTools.isRightMouseKey(e)) {
				// The right-click menu gets the same item-state pass as the toolbar, then is shown
				// at the click point converted from the tree or list into this panel's
				// coordinates, because it is shown relative to the panel.
				if (confirmPopupMenu()) {
					((ViewPopMenuDetailViewUnit) popDetailViewMenu)
							.initialize(mSelectTreeNode
									.isResourceNodeType(), isMayLine());

					// Example: a click at (10, 40) inside the list becomes the list's offset
					// inside the panel plus (10, 40).
					Point point = SwingUtilities.convertPoint(
							(Component) source, mouseX, mouseY, ViewDetailPanel.this);
					popDetailViewMenu.show(ViewDetailPanel.this, point.x, point.y);
				}
			}
		}
	}

	//判断是否存在以监控级别登录的服务器
	private boolean isResExistMonitorUser(){
		// Scans every server id known to the cluster view and stops at the first session with
		// logon level 1. The result is recomputed on every call and passed as the third argument
		// of setTBMEnable by every confirm method.
		Vector<Integer> srvList = ViewFlatPanel.instance().getClusterView().getAllServerID();
		boolean exist = false;
		ClientSession srv;
		for(int i = 0; i < srvList.size(); i++){
			srv = RoseSys.getServer(srvList.get(i).intValue());
			if(srv.getLogonLevel() == 1){
				exist = true;
				break;
			}
		}
		return exist;
	}
	
	/**
	 * Handles the NIC group list row (type 2). If the focus has no server view, or that view's
	 * server id has no session, item 79 is disabled and false returned so no toolbar is shown.
	 * With no focus at all nothing is changed and true is returned.
	 */
	private boolean confirmMenuNicGroupList(InterfaceTBMManager tbm) {
		boolean isMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();

			if ( serverViewUnit == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			ClientSession server = null;

			server = RoseSys.getServer(serverViewUnit.getServerId() );
			if ( server == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			// Once the session exists, item 70 is enabled and item 80 disabled.
			tbm.setTBMEnable(70, true, isMonitorUser);
			tbm.setTBMEnable(80, false, isMonitorUser);
		}
		return true;
	}

	/**
	 * Handles a single NIC group row (type 3); item is the StructNicGroup stored as the node
	 * object by refreshNicGroupFromeList. A heartbeat list is required on the session besides the
	 * server view and session.
	 */
	private boolean confirmMenuNicGroup(InterfaceTBMManager tbm, Object item) {
		boolean isMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();

			if ( serverViewUnit == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			ClientSession server = null;
			server = RoseSys.getServer(serverViewUnit.getServerId() );
			if ( server == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			StructHbtList hbtList = server.getHeartBeatList();
			if(hbtList == null){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}

			// Items 70 and 82 are disabled outright.
			StructNicGroup nicGroup = (StructNicGroup)item;

			tbm.setTBMEnable(82, false, isMonitorUser);
			tbm.setTBMEnable(70, false, isMonitorUser);
			// Items 71 and 72 are enabled only when RoseOperate.isAllServerLogon reports every
			// node id in the group as logged on; a group spanning one logged-off server disables
			// both.
			boolean enable = RoseOperate.isAllServerLogon(nicGroup.getNodeIdList());
			tbm.setTBMEnable(71, enable, isMonitorUser);
			tbm.setTBMEnable(72, enable, isMonitorUser);
		}
		return true;
	}

	/**
	 * Same checks as the NIC group list, applied to the disk group list row (type 5): item 70 is
	 * enabled and item 80 disabled once the session exists.
	 */
	private boolean confirmMenuDiskGroupList(InterfaceTBMManager tbm) {
		boolean isMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();

			if ( serverViewUnit == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			ClientSession server = null;

			server = RoseSys.getServer(serverViewUnit.getServerId() );
			if ( server == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			tbm.setTBMEnable(70, true);
			tbm.setTBMEnable(80, false, isMonitorUser);
		}
		return true;
	}

	/**
	 * Disk group row (type 6), the counterpart of confirmMenuNicGroup; item is the StructDiskGroup
	 * stored by refreshDiskGroupFromeList.
	 */
	private boolean confirmMenuDiskGroup(InterfaceTBMManager tbm, Object item) {
		boolean isMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();

			if ( serverViewUnit == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			ClientSession server = null;
			server = RoseSys.getServer(serverViewUnit.getServerId() );
			if ( server == null ){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			StructHbtList hbtList = server.getHeartBeatList();
			if(hbtList == null){
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}

			StructDiskGroup diskGroup = (StructDiskGroup)item;

			tbm.setTBMEnable(82, false, isMonitorUser);
			tbm.setTBMEnable(70, false, isMonitorUser);

			// As for NIC groups, items 71 and 72 follow whether every node in the group's node id
			// list is logged on.
			boolean enable = RoseOperate.isAllServerLogon(diskGroup.getNodeIdList());
			tbm.setTBMEnable(71, enable, isMonitorUser);
			tbm.setTBMEnable(72, enable, isMonitorUser);
		}
		return true;
	}

	/**
	 * Heartbeat list row (type 8); it needs the focused server's session and heartbeat list, and
	 * otherwise disables item 79 and returns false.
	 */
	private boolean confirmMenuHeartBeatList(InterfaceTBMManager tbm) {
		boolean isMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();

			int serverId = serverViewUnit.getServerId();
			ClientSession cs = RoseSys.getServer(serverId);
			if (cs == null) {
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			StructHbtList hbtList = cs.getHeartBeatList();
			if (hbtList == null) {
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}
			// When a cluster server unit is not OK, only item 79 is disabled, yet true is still
			// returned, so the toolbar still appears.
			boolean enable = ViewFlatPanel.instance().getClusterView().isAllServerUnitOk();
			if (enable) {
				int hbtCount = hbtList.getHbtCount();

				// Example: with the count one below RoseConst.MAX_HEART_BEAT_COUNT, item 70 is
				// enabled; once the count reaches the maximum it is disabled.
				enable = hbtCount < RoseConst.MAX_HEART_BEAT_COUNT;
				tbm.setTBMEnable(70, enable, isMonitorUser);
				tbm.setTBMEnable(80, false, isMonitorUser);
			}else{
				tbm.setTBMEnable(79, false, isMonitorUser);
			}
		}
		return true;
	}

	/**
	 * Single heartbeat row (type 9). After the session check, item 79 is always disabled, and item
	 * 71 follows whether every cluster server unit is OK.
	 */
	private boolean confirmMenuHeartBeat(InterfaceTBMManager tbm) {
		boolean isMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();

			int serverId = serverViewUnit.getServerId();
			ClientSession cs = RoseSys.getServer(serverId);
			if (cs == null) {
				tbm.setTBMEnable(79, false, isMonitorUser);
				return false;
			}

			tbm.setTBMEnable(79, false, isMonitorUser);

			// Item 72 is decided only when every unit is OK; otherwise it keeps whatever state the
			// manager already holds.
			boolean enable = ViewFlatPanel.instance().getClusterView().isAllServerUnitOk();
			tbm.setTBMEnable(71, enable, isMonitorUser);
			if (enable) {
				int hbtCount = cs.getHeartBeatList().getHbtCount();
				int servCnt = RoseSys.getServerCount();
				// A single-server cluster always enables item 72; otherwise more than two
				// heartbeats are needed. Example: two servers with 2 heartbeats disables it, with
				// 3 enables it.
				if (servCnt == 1) {
					enable = true;
				}else {
					enable = hbtCount > 2;
				}
				tbm.setTBMEnable(72, enable, isMonitorUser);
			}
		}
		return true;
	}

	/**
	 * Local NIC row (type 16): fixed item states with no session checks, always returning true.
	 */
	private boolean confirmMenuNic(InterfaceTBMManager tbm) {
		boolean isMonitorUser = isResExistMonitorUser();
		tbm.setTBMEnable(71, true, isMonitorUser);
		tbm.setTBMEnable(70, false, isMonitorUser);
		tbm.setTBMEnable(81, false, isMonitorUser);
		return true;
	}

	/**
	 * Resource group row (type 23). It needs a resource group view, a server view with a non-zero
	 * id that reports OK, a resource group, a session and a heartbeat list; each missing piece
	 * disables item 79 and returns false.
	 */
	private boolean confirmMenuResourceGroup(InterfaceTBMManager tbm) {
		boolean isResExistMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceResGroupView viewResGroupUnit = (InterfaceResGroupView)mCurViewFocus.getViewData();

			if ( viewResGroupUnit == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			InterfaceServerView serverView = viewResGroupUnit.getServerView();
			if ( serverView == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}
			if ( serverView.getServerId() == 0
					|| serverView.isOk() == false ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			ViewResourceGroupData resGroupState = viewResGroupUnit.getResGroupData();
			StructResGroup resGroup = resGroupState.getResourceGroup();
			if ( resGroup == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			ClientSession server = null;
			server = RoseSys.getServer(serverView.getServerId() );
			if ( server == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}
			StructHbtList hbtList = server.getHeartBeatList();
			if(hbtList == null){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			// Items 70 and 72 are enabled only when RoseOperate.isExistHbtOk finds a usable
			// heartbeat among the group's nodes and no server unit is pending; item 71 is always
			// enabled here.
			Vector<Integer> vecHbtId = server.getHeartBeatList().getHeartBeatId();
			boolean isServerPending = ViewFlatPanel.instance().getClusterView().
					isExistServerUnitPending();
			boolean isHbtOk =
				RoseOperate.isExistHbtOk(resGroup.getNodeIdList(), vecHbtId);

			tbm.setTBMEnable(72,
					isHbtOk && !isServerPending, isResExistMonitorUser);
			tbm.setTBMEnable(70,
					isHbtOk && !isServerPending, isResExistMonitorUser);
			tbm.setTBMEnable(71, true, isResExistMonitorUser);

			// True without any lookup when the focused server's node owns the group, for example
			// self 1 and owner 1; for self 1 and owner 2 it depends on isExistHeartBeatOk for that
			// pair.
			int ownerNodeUd = resGroupState.getOwnerNodeId();

			int selfNodeId = serverView.getNodeId();
			boolean isFromNodeToHbtOK = (ownerNodeUd == selfNodeId)
					? true
					: RoseOperate.isExistHeartBeatOk(selfNodeId, ownerNodeUd, vecHbtId);

			// isExistRes is false for a null list, otherwise true only when the full resource list
			// is non-empty; it drives item 76 and gates item 73 below.
			StructResBaseInfoList resBaseInfoList = resGroupState
					.getResBaseInfoList();
			resBaseInfoList = resGroupState.getResBaseInfoList();
			boolean isExistRes = (resBaseInfoList == null)
					? false
					: (resBaseInfoList.getAllResourceList().size() > 0);
			tbm.setTBMEnable(76, isExistRes, isResExistMonitorUser);

			// With a pending server, or with resources while some online server unit is not OK,
			// items 73 to 75 are disabled and true is returned, so the toolbar still shows the
			// other items.
			if (isServerPending
					|| (isExistRes && !ViewFlatPanel.instance()
							.getClusterView().isAllOnlineServerUnitOk())) {
				tbm.setTBMEnable(74, false, isResExistMonitorUser);
				tbm.setTBMEnable(75, false, isResExistMonitorUser);
				tbm.setTBMEnable(73, false, isResExistMonitorUser);
				return true;
			}

			ViewResourceGroupStatus resGroupStatus = viewResGroupUnit
					.getResGroupStatus();
			// Statuses -1, 2 and 3 disable item 80 and enable 71, leaving 73 to 75 untouched.
			// Statuses 1, 4, 8, 10 and 12 disable 73, and 74 and 75 follow owner reachability.
			// Status 5 disables 74 and 75 and enables 73 only with reachability and resources.
			// Statuses 6, 9, 11 and 13 apply reachability to all three, and 73 also needs
			// resources. Any other status leaves these items as they were.
			int status = resGroupStatus.getWholeResGroupStatus();
			boolean enable;
			switch (status) {
			case -1:
			case 2:
			case 3:
				tbm.setTBMEnable(80, false, isResExistMonitorUser);
				tbm.setTBMEnable(71, true, isResExistMonitorUser);
				break;
			case 1:
				tbm.setTBMEnable(73, false, isResExistMonitorUser);
				tbm.setTBMEnable(74, isFromNodeToHbtOK, isResExistMonitorUser);
				tbm.setTBMEnable(75, isFromNodeToHbtOK, isResExistMonitorUser);
				break;
			case 4:
			case 8:
			case 10:
			case 12:
				tbm.setTBMEnable(73, false, isResExistMonitorUser);
				tbm.setTBMEnable(74, isFromNodeToHbtOK, isResExistMonitorUser);
				tbm.setTBMEnable(75, isFromNodeToHbtOK, isResExistMonitorUser);
				break;
			case 5:
				tbm.setTBMEnable(74, false, isResExistMonitorUser);
				tbm.setTBMEnable(75, false, isResExistMonitorUser);
				enable = isFromNodeToHbtOK && isExistRes;
				tbm.setTBMEnable(73, enable, isResExistMonitorUser);
				break;
			case 6:
			case 9:
			case 11:
			case 13:
				tbm.setTBMEnable(74, isFromNodeToHbtOK, isResExistMonitorUser);
				tbm.setTBMEnable(75, isFromNodeToHbtOK, isResExistMonitorUser);
				enable = isFromNodeToHbtOK && isExistRes;
				tbm.setTBMEnable(73,
						enable, isResExistMonitorUser);
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Resource rows, node types 24, 25 and 27 to 34; item is the StructResBaseInfo stored by
	 * refreshResource. It runs the same prerequisite chain as the resource group.
	 */
	private boolean confirmMenuResource(InterfaceTBMManager tbm,
			int nodeType, Object item)
	{
		boolean isResExistMonitorUser = isResExistMonitorUser();
		if ( !isEmptyViewFocus() ) {
			InterfaceResGroupView viewResGroupUnit = (InterfaceResGroupView)mCurViewFocus.getViewData();

			// Item 83 is hidden first and shown again only at the end when the resource's status
			// is abnormal.
			tbm.setTBMVisible(83, false);

			if ( viewResGroupUnit == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			InterfaceServerView serverView = viewResGroupUnit.getServerView();
			if ( serverView == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}
			if ( serverView.getServerId() == 0
					|| serverView.isOk() == false ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			ViewResourceGroupData resGroupState = viewResGroupUnit.getResGroupData();
			StructResGroup resGroup = resGroupState.getResourceGroup();
			if ( resGroup == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			ClientSession server = null;

			server = RoseSys.getServer(serverView.getServerId() );
			if ( server == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}
			StructHbtList hbtList = server.getHeartBeatList();
			if(hbtList == null){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			Vector<Integer> vecHbtId = server.getHeartBeatList().getHeartBeatId();

			boolean isServerPending = ViewFlatPanel.instance().getClusterView().
					isExistServerUnitPending();

			boolean isHbtOk =
				RoseOperate.isExistHbtOk(resGroup.getNodeIdList(), vecHbtId);
			tbm.setTBMEnable(72, isHbtOk && !isServerPending);
			tbm.setTBMEnable(70, isHbtOk && !isServerPending, isResExistMonitorUser);
			tbm.setTBMEnable(71, true, isResExistMonitorUser);

			// Item 77 starts disabled; only status 1 below can enable it.
			tbm.setTBMEnable(77, false, isResExistMonitorUser);

			StructResBaseInfo resBaseInfo = (StructResBaseInfo)item;
			ViewResourceGroupStatus resGroupStatus = viewResGroupUnit
					.getResGroupStatus();

			// Owner reachability is computed as for the group: true when this node owns the group,
			// otherwise it needs an OK heartbeat between the two nodes.
			int ownerNodeUd = resGroupStatus.getOwnerNodeId();
			int selfNodeId = serverView.getNodeId();
			boolean isFromNodeToHbtOK = (ownerNodeUd == selfNodeId)
					? true
					: RoseOperate.isExistHeartBeatOk(selfNodeId, ownerNodeUd, vecHbtId);

			// The per-resource status is looked up by resource id; a missing entry disables item
			// 79 and returns false.
			StructResStatus resStatus = resGroupStatus.getResourceStatus(resBaseInfo.getResourceId());
			if ( resStatus == null ){
				tbm.setTBMEnable(79, false, isResExistMonitorUser);
				return false;
			}

			// A pending server disables items 73 to 75 and returns before the abnormal check, so
			// item 83 stays hidden in that case.
			if (isServerPending) {
				tbm.setTBMEnable(74, false, isResExistMonitorUser);
				tbm.setTBMEnable(75, false, isResExistMonitorUser);
				tbm.setTBMEnable(73, false, isResExistMonitorUser);
				return true;
			}

			// Items 73 to 75 below depend both on owner reachability and on whether the resource
			// is currently online.
			boolean isOnline = resStatus.isOnlineStatus();
			int status = resStatus.getResRealStatus();
			// Statuses -1, 2, 4 and 7 disable item 80 and enable 71. Statuses 0, 3, 5, 6, 8 and 10
			// enable 73 only when reachable and offline, and 74 and 75 only when reachable and
			// online. Example: status 3, online and reachable gives 73 off and 74 and 75 on.
			switch (status) {
			case -1:
			case 2:
			case 4:
			case 7:
				tbm.setTBMEnable(80, false, isResExistMonitorUser);
				tbm.setTBMEnable(71, true, isResExistMonitorUser);
				break;
			case 1:
				{
					// Status 1 enables item 77 only when neither the resource's error auto-recover
					// flag nor its status auto-recover flag is set. The case has no break, so it
					// continues into the 73 to 75 block.
					boolean enable = !(resBaseInfo.isErrAutoRecover()
							|| resStatus.isAutoRecover());
					tbm.setTBMEnable(77, enable, isResExistMonitorUser);
				}
			case 0:
			case 3:
			case 5:
			case 6:
			case 8:
			case 10:
				tbm.setTBMEnable(73, isFromNodeToHbtOK && !isOnline, isResExistMonitorUser);
				tbm.setTBMEnable(74, isFromNodeToHbtOK && isOnline, isResExistMonitorUser);
				tbm.setTBMEnable(75, isFromNodeToHbtOK && isOnline, isResExistMonitorUser);
				break;
			default:
				break;
			}

			// Abnormal status is the only case that shows and enables item 83.
			if (resStatus.isAbnormalStatus()) {
				tbm.setTBMVisible(83, true);
				tbm.setTBMEnable(83, true, isResExistMonitorUser);
			}
		}
		return true;
	}

	/**
	 * Returns false when GuiMain has no detail popup menu, and then nothing is shown.
	 */
	private boolean confirmPopupMenu() {
		if (popDetailViewMenu == null) {
			popDetailViewMenu = GuiMain.getInstance()
					.getDetailViewPopMenu();
		}
		if (popDetailViewMenu == null) {
			return false;
		}

		((ViewPopMenuDetailViewUnit) popDetailViewMenu)
		.setMenuParent(this);
		// The menu's parent is set to this panel before its items are confirmed.
		return confirmMenuState(popDetailViewMenu);
	}

	/**
	 * False before the first left click has built the toolbar.
	 */
	private boolean confirmToolBarStatus() {
		if (viewToolbar == null)
			return false;

		return confirmMenuState(viewToolbar);
	}

	/**
	 * Shared by the toolbar and the popup menu, since both are InterfaceTBMManager; the item-state
	 * rules are the same for both.
	 */
	private boolean confirmMenuState(InterfaceTBMManager tbm) {
		synchronized (synLock) {
			// Item 60 is hidden; cluster OS type 0 shows item 61 and any other type shows item 62.
			tbm.setTBMVisible(60, false);
			//根据集群的操作系统类型显示对应的菜单项
			switch (ViewFlatPanel.instance().getClusterView().getOsType()) {
			case 0:
				tbm.setTBMVisible(61, true);
				break;
			default:
				tbm.setTBMVisible(62, true);
				break;
			}

			// With no selection, false is returned after the OS-type items have been set.
			if (mSelectTreeNode == null) {
				return false;
			}
			int nodeType = mSelectTreeNode.getNodeType();
			Object item = mSelectTreeNode.getNodeObject();

			// Node types without a case, such as property rows, pass through with only the OS-type
			// items changed. Type 16 ignores its result because confirmMenuNic always succeeds.
			switch (nodeType) {
			case 2:

				if (!confirmMenuNicGroupList(tbm)) {
					return false;
				}
				break;
			case 3:

				if (!confirmMenuNicGroup(tbm, item)) {
					return false;
				}
				break;
			case 5:

				if (!confirmMenuDiskGroupList(tbm)) {
					return false;
				}
				break;
			case 6:

				if (!confirmMenuDiskGroup(tbm, item)) {
					return false;
				}
				break;
			case 8:

				if (!confirmMenuHeartBeatList(tbm)) {
					return false;
				}
				break;
			case 9:

				if (!confirmMenuHeartBeat(tbm)) {
					return false;
				}
				break;
			case 16:

				confirmMenuNic(tbm);
				break;
			case 23:

				if (!confirmMenuResourceGroup(tbm)) {
					return false;
				}
				break;
			case 24:
			case 25:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:

				if (!confirmMenuResource(tbm, nodeType, item)) {
					return false;
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Called before every toolbar action and on every focus change, so no floating toolbar
	 * outlives the row or focus it was built for.
	 */
	private void closeFloatComponent() {
		if (floatPopup != null) {
			floatPopup.hide();
			floatPopup = null;
		}
	}

	/**
	 * Walks the whole subtree breadth-first, including parent itself, and returns an empty vector,
	 * never null, when nothing matches.
	 */
	private Vector<ViewDetailTreeNode> findAllTreeNode(
			ViewDetailTreeNode parent, int nodeType) {
		Vector<ViewDetailTreeNode> vecTreeNode = new Vector<ViewDetailTreeNode>();

		ViewDetailTreeNode node = null;
		//广度优先遍历节点树
		Enumeration<?> em = parent.breadthFirstEnumeration();
		// Example: for types 9 under two servers, rows are collected level by level, so all
		// heartbeats of both servers are returned.
		while (em.hasMoreElements()) {
			node = (ViewDetailTreeNode) em.nextElement();
			if (node.getNodeType() == nodeType) {
				vecTreeNode.add(node);
			}
		}
		return vecTreeNode;
	}

	/**
	 * Looks only at direct children, scanned from last to first, so with two children of the same
	 * type the later one is returned. A null parent or type -1 gives null.
	 */
	private ViewDetailTreeNode findTreeNode(ViewDetailTreeNode parent,
			int nodeType) {
		if (parent == null || nodeType == -1) {
			return null;
		}
		//获取子节点数目
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			//取得该编号的子节点
			ViewDetailTreeNode node = (ViewDetailTreeNode) parent.getChildAt(i);
			if (node.getNodeType() == nodeType) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Returns the index where a new section keeps the children ordered by ascending node type: the
	 * first child whose type is at least type, or -1 when none is.
	 */
	private int getFillNodeIndex(ViewDetailTreeNode parent, int type) {
		if (parent == null || type == -1) {
			return -1;
		}

		for (int i = 0; i < parent.getChildCount(); i++) {
			ViewDetailTreeNode node = (ViewDetailTreeNode) parent
					.getChildAt(i);
			// Example: server children of types 2, 8 and 15 with type 5 to insert gives index 1,
			// placing disk groups before heartbeats. With only type 2 present, inserting type 8
			// gives -1.
			if (type <= node.getNodeType()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Each RoseObject pairs a group id in tag_i with the text in tag_s. Null entries are skipped
	 * and the first match wins; no match gives an empty string.
	 */
	private String getUsedGroupByResource(Vector<RoseObject> dataList,
			int groupId) {
		for (int i = 0; i < dataList.size(); i++) {
			RoseObject item = (RoseObject) dataList.get(i);
			if (item == null) {
				continue;
			}
			if (item.tag_i == groupId) {
				return item.tag_s;
			}
		}
		return "";
	}

	/**
	 * 0 maps to OK, 1 to error and any other code to unknown; the same mapping serves new NIC rows
	 * and retranslation.
	 */
	private String getNicStatus(int nicStatus) {
		switch (nicStatus) {
		case 0:
			return GuiLanguage.view_tree_status_ok.toString();
		case 1:
			return GuiLanguage.view_tree_status_error.toString();
		default:
			break;
		}
		return GuiLanguage.view_tree_status_unknow.toString();
	}

	/**
	 * 0 maps to OK, 1 to error and 3 to partly OK. Any other code, including the -1 used when a
	 * heartbeat row is first created, maps to unknown.
	 */
	private String getHbtStatus(int hbtStatus) {
		switch (hbtStatus) {
		case 0:
			return GuiLanguage.view_tree_status_ok.toString();
		case 1:
			return GuiLanguage.view_tree_status_error.toString();
		case 3:
			return GuiLanguage.view_tree_status_part_ok.toString();
		default:
			break;
		}
		return GuiLanguage.view_tree_status_unknow.toString();
	}

	/**
	 * Used for type 18 rows; the flag comes from whether the NIC has third-party IPs.
	 */
	private String getNicCheckMode(boolean isThirdIP) {
		if (isThirdIP) {
			return GuiLanguage.view_tree_nic_third_detect.toString();
		} else {
			return GuiLanguage.view_tree_nic_self_detect.toString();
		}
	}

	/**
	 * Picks the insert position for a new resource row. It returns -1 for missing or empty inputs,
	 * and res's index in the full list when res is absent from it or no rows were kept.
	 */
	private int getInsertResourceIndex(Vector<StructResBaseInfo> resListAll,
			Vector<StructResBaseInfo> resListInTree, StructResBaseInfo res) {
		if (resListAll == null || resListAll.isEmpty() || resListInTree == null
				|| res == null) {
			return -1;
		}

		// resListInTree holds only the rows kept from before this refresh, not rows inserted
		// during it.
		int index = resListAll.indexOf(res);
		if (index < 0 || resListInTree.isEmpty()) {
			return index;
		}

		// Returns the first earlier position whose resource was not kept. Example: full list [A,
		// B, C, D], kept [A, C] and res D give index 1, since B was not kept; kept [A, B, C] gives
		// index 3.
		for (int i = 0; i < index; i++) {
			if (resListInTree.indexOf(resListAll.get(i)) < 0) {
				return i;
			}
		}

		return index;
	}

	/**
	 * Finds an alphabetical position for child among parent's children. It returns -1 for a
	 * childless parent or a null child, and 0 when RoseString.IsNull accepts the child's text.
	 */
	private int getInsertTreeNodeIndex(ViewDetailTreeNode parent,
			ViewDetailTreeNode child) {
		if (parent == null || parent.getChildCount() <= 0 || child == null) {
			return -1;
		}

		// Siblings whose text is rejected by IsNull are skipped and do not affect the position.
		String str = child.getText();
		if (RoseString.IsNull(str)) {
			return 0;
		}

		for (int i = 0; i < parent.getChildCount(); i++) {
			ViewDetailTreeNode item = (ViewDetailTreeNode) parent.getChildAt(i);
			if (item == null || RoseString.IsNull(item.getText())) {
				continue;
			}
			// String.compareTo is case-sensitive and lexicographic. Example: siblings "eth0" and
			// "eth2" with new "eth1" give 1; "eth3" sorts after both and gives -1.
			if (str.compareTo(item.getText()) < 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The pump methods remove the first entry with a matching name from the vector they are given
	 * and return it, or null. Whatever remains in the vector after a reconciliation loop is
	 * treated as new and gets a fresh row.
	 */
	private StructNicGroup pumpNicGroupInList(
			Vector<StructNicGroup> list, String nicGroupName) {
		if (nicGroupName == null || list == null || list.size() == 0) {
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			StructNicGroup item = (StructNicGroup) list.get(i);
			if (item != null
					&& RoseString.isEqual(nicGroupName, item.getNicGroupName())) {
				// Removing during the loop is fine because the method returns immediately after
				// the removal.
				return (StructNicGroup) list.remove(i);
			}
		}
		return null;
	}

	/**
	 * Has no null or empty guards, so the caller must pass a non-null list;
	 * refreshDiskGroupFromeList is reached only with a non-empty one.
	 */
	private StructDiskGroup pumpDiskGroupInList(
			Vector<StructDiskGroup> list, String diskGroupName) {
		for (int i = 0; i < list.size(); i++) {
			StructDiskGroup item = (StructDiskGroup) list.get(i);
			if (item != null
					&& RoseString.isEqual(diskGroupName, item.getDiskGroupName())) {
				return (StructDiskGroup) list.remove(i);
			}
		}
		return null;
	}

	/**
	 * Member rows show server names, so each node id is turned into a name before matching; the
	 * removed node id is returned.
	 */
	private Integer pumpServerInNodeList(Vector<Integer> list,
			String serverName) {
		if (serverName == null || list == null || list.size() == 0) {
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			int nodeId = ((Integer) list.get(i)).intValue();
			// Example: list [3, 5] with serverName equal to the name for node 5 removes index 1
			// and returns 5.
			String name = RoseSys.getServerNameByNodeID(nodeId);
			if (RoseString.isEqual(serverName, name)) {
				return (Integer) list.remove(i);
			}
		}
		return null;
	}

	private StructHbtInfo pumpHbtInList(Vector<StructHbtInfo> list,
			String hbtName) {
		if (hbtName == null || list == null || list.size() == 0) {
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			StructHbtInfo item = (StructHbtInfo) list.get(i);
			if (item != null
					&& RoseString.isEqual(hbtName, item.getHbtName())) {
				return (StructHbtInfo) list.remove(i);
			}
		}
		return null;
	}

	private StructNicInfo pumpNicInList(Vector<StructNicInfo> list,
			String displayName) {
		if (displayName == null || list == null || list.size() == 0) {
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			StructNicInfo item = (StructNicInfo) list.get(i);
			if (item != null
					&& RoseString.isEqual(displayName, item.getNicName())) {
				return (StructNicInfo) list.remove(i);
			}
		}
		return null;
	}

	/**
	 * Node type equals resource type plus 24. Example: resource type 3 corresponds to node type
	 * 27, the same offset refreshResourceFromeList adds and respondOperateProperty subtracts.
	 */
	private boolean isSameResType(int resType, int nodeType) {
		return (resType + 24 == nodeType);
	}

	/**
	 * The third parameter is a tree node type, not a resource type. Both the name and the type
	 * must match, so same-named resources of different types keep separate rows.
	 */
	private StructResBaseInfo pumpResourceInList(Vector<StructResBaseInfo> list,
			String resName, int resType) {
		if (resName == null || list == null || list.size() == 0) {
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			StructResBaseInfo item = (StructResBaseInfo) list.get(i);
			// Null entries are skipped so a gap in the list cannot end the search early.
			if (item != null
					&& RoseString.isEqual(resName, item.getResourceName())
					&& isSameResType(item.getResourceType(), resType)) {
				return (StructResBaseInfo) list.remove(i);
			}
		}
		return null;
	}

	/**
	 * Value text for one member server under a NIC group: the names of that server's NICs in the
	 * group with the same id, read from that node's own session. "Unknow" is returned when the
	 * group, session, NIC list, group list or matching group is missing.
	 */
	private String getNicGroupServerListValue(int nodeID,
			StructNicGroup nicGroupInfo) {
		if (nicGroupInfo == null) {
			return "Unknow";
		}

		ClientSession serverClient = RoseSys.getServerByNodeId(nodeID);
		if (serverClient == null) {
			return "Unknow";
		}

		StructNicList nicList = serverClient.getNicList();
		if (nicList == null) {
			return "Unknow";
		}
		// An empty NIC list triggers loadNicList on the session, and the list is read again so the
		// names come from the freshly loaded data.
		if (nicList.getNicInfoList().size() == 0) {
			//该方法为从服务器加载网卡列表
			serverClient.loadNicList();
			nicList = serverClient.getNicList();
		}

		// The group is looked up by id in this node's own group list, because each server keeps
		// its own NIC ids for the group.
		StructNicGroupList nicGroupList = serverClient.getNicGroupList();
		if (nicGroupList == null) {
			return "Unknow";
		}
		//根据分组Id查找网卡分组
		StructNicGroup nicGroup = nicGroupList
		.getNicGroup(nicGroupInfo.getGroupId());
		if (nicGroup != null) {
			return nicList.getNicNameList(nicGroup.getNicIdList());
		}

		return "Unknow";
	}

	/**
	 * Disk counterpart: the display name of the group with the same id in that node's own disk
	 * group list, or "Unknow" when any step finds nothing.
	 */
	private String getDiskGroupServerListValue(int nodeID,
			StructDiskGroup diskGroupInfo) {
		if (diskGroupInfo == null) {
			return "Unknow";
		}

		ClientSession serverClient = RoseSys.getServerByNodeId(nodeID);
		if (serverClient == null) {
			return "Unknow";
		}

		StructDiskGroupList diskGroupList = serverClient.getDiskGroupList();
		if (diskGroupList == null) {
			return "Unknow";
		}

		StructDiskGroup diskGroup = diskGroupList.getDiskGroup(diskGroupInfo
				.getGroupId());
		if (diskGroup == null) {
			return "Unknow";
		}

		return diskGroup.getDisplayName();
	}

	/**
	 * A focus change is a full rebuild: every row is removed, the toolbar is closed, and flag 0
	 * rebuilds every server section from empty. The repaint runs after the lock is released.
	 */
	public void dealRequestFocusChanged(InterfaceViewFocus viewFocus) {
		synchronized (refreshLock) {
			rsp_main.clearAllNode();
			closeFloatComponent();
			dealRefreshViewFocus(viewFocus, 0);
		}
		rsp_main.repaint();
	}

	/**
	 * A hidden panel or a null focus returns before mCurViewFocus changes, so the menus keep
	 * acting on the previous focus.
	 */
	public void dealRefreshViewFocus(InterfaceViewFocus viewFocus,
			int flag) {
		//锁
		synchronized (refreshLock) {
			if (isHide() || viewFocus == null) {
				return;
			}

			// The pane is marked unfinished during the rebuild; the finally block marks it
			// finished again even if a refresh throws.
			rsp_main.setInitFinishState(false);
			mCurViewFocus = viewFocus;
			try {
				focusType = viewFocus.getObjType();
				switch (focusType) {
				case 1:
					refreshServerInfo(viewFocus, flag);
					break;
				case 2:
					refreshResourceGroup(viewFocus, flag);
					break;
				default:
					break;
				}
			} finally {
				rsp_main.setInitFinishState(true);
			}
		}
		rsp_main.repaint();
	}

	/**
	 * Synchronized on this, like the mouse handlers, so a server refresh cannot interleave with a
	 * selection change.
	 */
	private synchronized void refreshServerInfo(InterfaceViewFocus viewFocus
			, int flag) {
		InterfaceServerView serverUnit = (InterfaceServerView) viewFocus
		.getViewData();
		if (serverUnit == null) {
			rsp_main.clearAllNode();
			return;
		}

		// The server row (type 1) is a direct child of the root; if none exists, one is created
		// below.
		ViewDetailTreeNode treeServerNode = findTreeNode(root_tree, 1);
		ClientSession server = RoseSys
		.getServer(serverUnit.getServerId());
		selectClient = server;
		ViewServerData serverState = serverUnit.getServerData();

		// A session that cannot be found hides the root handles and drops the server row's
		// children.
		if (server == null) {
			tr_left.setShowsRootHandles(false);
			rsp_main.removeAllChild(treeServerNode);
			return;
		}
		//显示根节点的展开句柄
		tr_left.setShowsRootHandles(true);
		if (treeServerNode != null) {//更新服务器名称
			ViewDetailTreeValueNode ltServerNode = (ViewDetailTreeValueNode) treeServerNode
			.getListNode();
			ltServerNode.setText(server.getServerName());
		} else {
			treeServerNode = new ViewDetailTreeNode(1);
			ViewDetailTreeValueNode ltServerNode = new ViewDetailTreeValueNode(
					server.getServerName());
			rsp_main.insertNode(root_tree, treeServerNode,
					ltServerNode, -1);
		}

		// The server id is stored on the row before any section refreshes, because
		// refreshServerLocalNic reads it back to reload the NIC list.
		treeServerNode.setServerId(server.getID());
		// A server that is not OK keeps its name row but loses all sections.
		if (serverUnit.isOk() == false) {
			rsp_main.removeAllChild(treeServerNode);
			return;
		}

		// Flags 0 and 5 refresh all four sections in order: NIC groups, disk groups, heartbeats,
		// local NICs. Flag 1 refreshes NIC groups only, 2 disk groups, 3 and 8 heartbeats, 4 and 7
		// local NICs; any other flag drops every section.
		switch (flag) {
		case 0:
		case 5:
			refreshServerNicGroup(treeServerNode, server, serverUnit);
			refreshServerDiskGroup(treeServerNode, server, serverUnit);
			refreshServerHeartBeat(treeServerNode, server.getHeartBeatList(),
					serverState.getHeartBeatStatus());
			refreshServerLocalNic(treeServerNode, server.getNicList(),
					serverState.getNicStatus());
			break;
		case 1:
			refreshServerNicGroup(treeServerNode, server, serverUnit);
			break;
		case 2:
			refreshServerDiskGroup(treeServerNode, server, serverUnit);
			break;
		case 3:
		case 8:
			refreshServerHeartBeat(treeServerNode, server.getHeartBeatList(),
					serverState.getHeartBeatStatus());
			break;
		case 4:
		case 7:
			refreshServerLocalNic(treeServerNode, server.getNicList(),
					serverState.getNicStatus());
			break;
		// Example: flag 6 has no case here and removes every child of the server row.
		default:
			rsp_main.removeAllChild(treeServerNode);
			break;
		}
	}

	/**
	 * Keeps a single resource group row (type 23) under the root; its node object is the
	 * ViewResourceGroupData, and its value column shows the server name.
	 */
	private void refreshResourceGroup(InterfaceViewFocus viewFocus,
			int flag) {
		InterfaceResGroupView viewResGroupUnit = null;
		tr_left.setShowsRootHandles(true);
		//得到当前焦点的资源组视图
		viewResGroupUnit = (InterfaceResGroupView) viewFocus
		.getViewData();
		if (viewResGroupUnit == null) {
			rsp_main.clearAllNode();
			return;
		}

		ViewResourceGroupData resGroupState = viewResGroupUnit
		.getResGroupData();
		ViewResourceGroupStatus resGroupStatus = viewResGroupUnit
		.getResGroupStatus();
		StructResBaseInfoList resBaseInfoList = resGroupState
		.getResBaseInfoList();
		if (resBaseInfoList == null) {
			rsp_main.clearAllNode();
			return;
		}

		int serverId = viewResGroupUnit.getServerId();
		String serverName = viewResGroupUnit.getServerName();

		// On first creation the row gets the float toolbar; later calls update its name, status
		// and server id in place.
		ViewDetailTreeNode treeResGroupNode = findTreeNode(root_tree, 23);
		if (treeResGroupNode == null) {
			treeResGroupNode = new ViewDetailTreeNode(resGroupState
					.getResGroupName(), 23);
			treeResGroupNode.setNodeStatus(resGroupStatus
					.getWholeResGroupStatus());
			treeResGroupNode.setShowFloat(true);
			treeResGroupNode.setNodeObject(resGroupState);
			treeResGroupNode.setServerId(serverId);

			ViewDetailTreeValueNode listResGroupNode = new ViewDetailTreeValueNode();
			listResGroupNode.setText(serverName);
			rsp_main.insertNode(root_tree, treeResGroupNode,
					listResGroupNode, -1);
		} else {
			treeResGroupNode.setText(resGroupState.getResGroupName());
			treeResGroupNode.setNodeStatus(resGroupStatus
					.getWholeResGroupStatus());
			treeResGroupNode.setServerId(serverId);

			ViewDetailTreeValueNode listResGroupNode = (ViewDetailTreeValueNode) treeResGroupNode
			.getListNode();
			listResGroupNode.setText(serverName);
		}
		
		// A null or empty resource list drops every resource row and returns.
		Vector<StructResBaseInfo> vecResInfoList = resBaseInfoList
				.getResInfoList();
		if (vecResInfoList == null || vecResInfoList.isEmpty()) {
			rsp_main.removeAllChild(treeResGroupNode);
			return;
		}

		// Flag 9 keeps the existing resource rows so they are updated in place; any other flag
		// drops them and every resource row is recreated.
		if (flag != 9) {
			rsp_main.removeAllChild(treeResGroupNode);
		}
		// Without a session nothing is re-added, so after a non-9 flag the group row is left
		// without resource rows.
		ClientSession server = RoseSys.getServer(serverId);

		if (server == null) {
			return;
		}
		
		refreshResourceFromeList(treeResGroupNode, 
				resGroupStatus, server, vecResInfoList, viewResGroupUnit.isOwner());
	}
	
	/**
	 * Reconciles resource rows with vecResInfoList. Existing rows are walked from last to first so
	 * a removal never shifts a row not yet visited; matches are pumped out of the list and
	 * updated, and unmatched rows are removed.
	 */
	private void refreshResourceFromeList(
			ViewDetailTreeNode treeResGroupNode,
			ViewResourceGroupStatus resGroupStatus,
			ClientSession server, Vector<StructResBaseInfo> vecResInfoList, boolean isOwner) {
		
		if (treeResGroupNode == null || server == null) {
			return;
		}

		ViewDetailTreeNode treeResNode = null;
		ViewDetailTreeValueNode listResNode = null;
		int nodeType;
		String resName = null;
		StructResBaseInfo resBaseInfo = null;
		
		// Collects the resources whose rows survive, so getInsertResourceIndex can tell kept rows
		// from missing ones.
		Vector<StructResBaseInfo> vecResListOld = new Vector<StructResBaseInfo>();
		// A copy taken before any pumping, so insert positions are computed against the full
		// original order.
		Vector<StructResBaseInfo> vecResListForIndex = new Vector<StructResBaseInfo>(vecResInfoList);
		//已存在的树节点: 资源仍在列表中则更新, 否则删除
		for (int i = treeResGroupNode.getChildCount() - 1; i >= 0; i--) {
			treeResNode = (ViewDetailTreeNode) treeResGroupNode
					.getChildAt(i);
			resName = treeResNode.getText();
			if (resName == null) {
				rsp_main.removeNode(treeResNode);
				continue;
			}

			resBaseInfo = pumpResourceInList(vecResInfoList, resName,
					treeResNode.getNodeType());
			if (resBaseInfo == null) {
				rsp_main.removeNode(treeResNode);
			} else {
				vecResListOld.add(resBaseInfo);
				refreshResource(resGroupStatus, resBaseInfo, treeResNode, 
						server, isOwner);
			}
		}
		// Whatever the pumping left in vecResInfoList has no row yet and is inserted here.
		for (int i = 0; i < vecResInfoList.size(); i++) {
			resBaseInfo = (StructResBaseInfo) vecResInfoList.get(i);
			
			if (resBaseInfo == null) {
				continue;
			}
			
			// Example: resource type 1 gives node type 25, which the menus and respond methods use
			// to select the resource branches.
			nodeType = resBaseInfo.getResourceType() + 24;
			treeResNode = new ViewDetailTreeNode(
					resBaseInfo.getResourceName(), nodeType);
			listResNode = new ViewDetailTreeValueNode("");
			treeResNode.setShowFloat(true);

			rsp_main.insertNode(treeResGroupNode, treeResNode,
					listResNode, getInsertResourceIndex(vecResListForIndex,
							vecResListOld, resBaseInfo));
			refreshResource(resGroupStatus, resBaseInfo, treeResNode, server, isOwner);
			rsp_main.ExpandNode(treeResGroupNode);
		}
	}

	/**
	 * Sets a resource row's status, object and value text. With no group status it returns and
	 * leaves the row as it was.
	 */
	private void refreshResource(
			ViewResourceGroupStatus resGroupStatus,
			StructResBaseInfo resBaseInfo, ViewDetailTreeNode treeResNode, 
			ClientSession server, boolean isOwner) {
		
		if (resGroupStatus == null) {
			return;
		}
		
		int resState = -1;
		StructResStatus resStatusInfo = resGroupStatus
				.getResourceStatus(resBaseInfo
						.getResourceId());
		if (resStatusInfo != null) {
			// The real status depends on whether the focused view owns the group; a resource with
			// no status entry is given status 6.
			resState = resStatusInfo.getResRealStatus(isOwner);
		} else {
			resState = 6;
		}
		treeResNode.setNodeStatus(resState);
		treeResNode.setNodeObject(resBaseInfo);

		ViewDetailTreeValueNode listResNode = (ViewDetailTreeValueNode) treeResNode
		.getListNode();
		listResNode.setText(RoseOperate.getResourceListValue(resBaseInfo,
				server));
	}
	
	/**
	 * Ensures one NIC group list row (type 2) under the server at its type-ordered position, then
	 * reconciles its group rows. A missing or empty group list drops those rows.
	 */
	private void refreshServerNicGroup(ViewDetailTreeNode parentNode,
			ClientSession server, InterfaceServerView serverUnit) {
		if (parentNode == null || server == null || serverUnit == null) {
			return;
		}
		//判断父节点的列表节点是否为空
		ViewDetailTreeValueNode listParent = (ViewDetailTreeValueNode) parentNode
				.getListNode();
		if (listParent == null) {
			return;
		}
		//根据节点类型查找子节点
		ViewDetailTreeNode treeNicGroupListNode = findTreeNode(parentNode, 2);
		//不存在则创建
		if (treeNicGroupListNode == null) {
			treeNicGroupListNode = new ViewDetailTreeNode(2);
			treeNicGroupListNode.setShowFloat(true);
			ViewDetailTreeValueNode listNicGroupListNode = new ViewDetailTreeValueNode();
			//找到一个子节点在父节点的下标
			int index = getFillNodeIndex(parentNode, 2);
			rsp_main.insertNode(parentNode, treeNicGroupListNode,
					listNicGroupListNode, index);
		}
		
		StructNicGroupList nicGroupList = server
				.getNicGroupList();
		//判断网卡分组列表是否为空
		if (nicGroupList == null) {
			rsp_main.removeAllChild(treeNicGroupListNode);
			return;
		}
		//取得网卡分组列表
		Vector<StructNicGroup> vecNicGroupList = nicGroupList.getNicGroupList();
		//判断结果是否为空
		if (vecNicGroupList == null || vecNicGroupList.size() == 0) {
			rsp_main.removeAllChild(treeNicGroupListNode);
			return;
		}

		refreshNicGroupFromeList(treeNicGroupListNode, server.getID(),
				vecNicGroupList, serverUnit.getNicUseInfoList());
	}

	/**
	 * Same update, remove and insert pattern as resources, keyed by group name. Each group's value
	 * text is the resource that uses it, found by group id in nicUseList.
	 */
	private void refreshNicGroupFromeList(
			ViewDetailTreeNode treeNicGroupListNode, int serverId,
			Vector<StructNicGroup> vecNicGroupList,
			Vector<RoseObject> nicUseList) {
		StructNicGroup nicGroupInfo = null;
		//更新或删除已存在的树节点
		for (int i = treeNicGroupListNode.getChildCount() - 1; i >= 0; i--) {
			ViewDetailTreeNode treeNicGroupNode = (ViewDetailTreeNode) treeNicGroupListNode
					.getChildAt(i);
			String nodeStr = treeNicGroupNode.getText();
			if (nodeStr == null) {
				rsp_main.removeNode(treeNicGroupNode);
				continue;
			}
			//取树节点相关数据
			nicGroupInfo = pumpNicGroupInList(vecNicGroupList, nodeStr);
			if (nicGroupInfo == null) {
				rsp_main.removeNode(treeNicGroupNode);
			} else {
				//设置节点数据
				treeNicGroupNode.setNodeObject(nicGroupInfo);
				ViewDetailTreeValueNode listNode = (ViewDetailTreeValueNode) treeNicGroupNode
						.getListNode();
				//更新使用该分组的资源, 以及该树下的数据
				listNode.setText(getUsedGroupByResource(nicUseList,
						nicGroupInfo.getGroupId()));

				// Member server rows under the group are refreshed through refreshNicGroup.
				refreshNicGroup(treeNicGroupNode, nicGroupInfo);
			}
		}
		
		for (int i = 0; i < vecNicGroupList.size(); i++) {
			nicGroupInfo = (StructNicGroup) vecNicGroupList.get(i);
			if (nicGroupInfo == null) {
				continue;
			}

			ViewDetailTreeNode treeNicGroupNode = new ViewDetailTreeNode(
					nicGroupInfo.getNicGroupName(), 3);
			treeNicGroupNode.setNodeObject(nicGroupInfo);
			treeNicGroupNode.setShowFloat(true);
			ViewDetailTreeValueNode listNicGroupNode = new ViewDetailTreeValueNode(
					getUsedGroupByResource(nicUseList, nicGroupInfo
							.getGroupId()));

			rsp_main.insertNode(treeNicGroupListNode, treeNicGroupNode,
					listNicGroupNode, getInsertTreeNodeIndex(
							treeNicGroupListNode, treeNicGroupNode));
			refreshNicGroup(treeNicGroupNode, nicGroupInfo);
			rsp_main.ExpandNode(treeNicGroupListNode);
		}
	}

	/**
	 * Reconciles member server rows (type 4) under one group. A null group removes the group row
	 * itself, and an empty node id list drops all member rows.
	 */
	private void refreshNicGroup(ViewDetailTreeNode parentNode,
			StructNicGroup nicGroupInfo) {
		if (parentNode == null || nicGroupInfo == null) {
			rsp_main.removeNode(parentNode);
			return;
		}
  
		Vector<Integer> vecNodeIdList = nicGroupInfo.getNodeIdList();
		if (vecNodeIdList == null || vecNodeIdList.size() == 0) {
			rsp_main.removeAllChild(parentNode);
			return;
		}

		ViewDetailTreeNode treeNode = null;
		ViewDetailTreeValueNode listNode = null;
		int nodeId;
		String serverName;
		Integer serverNode;
		String nodeStr = null;
		String listStr = null;

		// Rows are matched by server name; a kept row gets its value recomputed, and an unmatched
		// row is removed.
		for (int i = parentNode.getChildCount() - 1; i >= 0; i--) {
			treeNode = (ViewDetailTreeNode) parentNode.getChildAt(i);
			nodeStr = treeNode.getText();
			if (nodeStr == null) {
				rsp_main.removeNode(treeNode);
				continue;
			}

			serverNode = pumpServerInNodeList(vecNodeIdList, nodeStr);
			if (serverNode == null) {
				rsp_main.removeNode(treeNode);
			} else {
				listStr = getNicGroupServerListValue(serverNode
						.intValue(), nicGroupInfo);
				listNode = (ViewDetailTreeValueNode) treeNode
						.getListNode();
				listNode.setText(listStr);
			}
		}
		
		// The remaining node ids are new members, inserted in alphabetical order of their server
		// names.
		for (int j = 0; j < vecNodeIdList.size(); j++) {
			nodeId = ((Integer) vecNodeIdList.get(j)).intValue();
			serverName = RoseSys.getServerNameByNodeID(nodeId);
			listStr = getNicGroupServerListValue(nodeId, nicGroupInfo);

			treeNode = new ViewDetailTreeNode(serverName, 4);
			listNode = new ViewDetailTreeValueNode(listStr);

			rsp_main.insertNode(parentNode, treeNode, listNode,
					getInsertTreeNodeIndex(parentNode, treeNode));
		}
	}

	/**
	 * Disk counterpart of refreshServerNicGroup using row type 5. A null disk group list returns
	 * and leaves existing disk group rows as they were.
	 */
	private void refreshServerDiskGroup(ViewDetailTreeNode parentNode,
			ClientSession server, InterfaceServerView serverUnit) {
		if (parentNode == null || server == null || serverUnit == null) {
			return;
		}

		ViewDetailTreeValueNode listParent = (ViewDetailTreeValueNode) parentNode
				.getListNode();
		if (listParent == null) {
			return;
		}

		ViewDetailTreeNode treeDiskGroupListNode = findTreeNode(
				parentNode, 5);
		if (treeDiskGroupListNode == null) {
			treeDiskGroupListNode = new ViewDetailTreeNode(5);
			treeDiskGroupListNode.setShowFloat(true);
			ViewDetailTreeValueNode listDiskGroupListNode = new ViewDetailTreeValueNode();

			int index = getFillNodeIndex(parentNode, 5);
			rsp_main.insertNode(parentNode, treeDiskGroupListNode,
					listDiskGroupListNode, index);
		}

		StructDiskGroupList diskGroupList = null;
		diskGroupList = server.getDiskGroupList();

		if (diskGroupList == null) {
			return;
		}

		Vector<StructDiskGroup> vecDiskGroupList = diskGroupList.getDiskGroupList();
		if (vecDiskGroupList == null || vecDiskGroupList.size() == 0) {
			rsp_main.removeAllChild(treeDiskGroupListNode);
			return;
		}

		refreshDiskGroupFromeList(treeDiskGroupListNode, server.getID(),
				vecDiskGroupList, serverUnit.getDiskUseInfoList());
	}

	/**
	 * Same reconciliation as NIC groups, for disk group rows (type 6) keyed by group name, with
	 * value text from diskUseList.
	 */
	private void refreshDiskGroupFromeList(ViewDetailTreeNode treeDiskGroupListNode,
			int serverId, Vector<StructDiskGroup> vecDiskGroupList,
			Vector<RoseObject> diskUseList) {
		StructDiskGroup diskGroupInfo = null;

		for (int i = treeDiskGroupListNode.getChildCount() - 1; i >= 0; i--) {
			ViewDetailTreeNode treeDiskGroupNode = (ViewDetailTreeNode) treeDiskGroupListNode
					.getChildAt(i);
			String nodeStr = treeDiskGroupNode.getText();
			if (nodeStr == null) {
				rsp_main.removeNode(treeDiskGroupNode);
				continue;
			}

			diskGroupInfo = pumpDiskGroupInList(vecDiskGroupList, nodeStr);
			if (diskGroupInfo == null) {
				rsp_main.removeNode(treeDiskGroupNode);
			} else {
				treeDiskGroupNode.setNodeObject(diskGroupInfo);
				ViewDetailTreeValueNode listNode = (ViewDetailTreeValueNode) treeDiskGroupNode
						.getListNode();
				listNode.setText(getUsedGroupByResource(diskUseList,
						diskGroupInfo.getGroupId()));
				refreshDiskGroup(treeDiskGroupNode, diskGroupInfo);
			}
		}

		for (int i = 0; i < vecDiskGroupList.size(); i++) {
			diskGroupInfo = (StructDiskGroup) vecDiskGroupList.get(i);
			if (diskGroupInfo == null) {
				continue;
			}
			ViewDetailTreeNode treeDiskGroupNode = new ViewDetailTreeNode(
					diskGroupInfo.getDiskGroupName(), 6);
			treeDiskGroupNode.setNodeObject(diskGroupInfo);
			treeDiskGroupNode.setShowFloat(true);
			ViewDetailTreeValueNode listDiskGroupNode = new ViewDetailTreeValueNode(
					getUsedGroupByResource(diskUseList, diskGroupInfo
							.getGroupId()));

			rsp_main.insertNode(treeDiskGroupListNode, treeDiskGroupNode,
					listDiskGroupNode, getInsertTreeNodeIndex(
							treeDiskGroupListNode, treeDiskGroupNode));
			refreshDiskGroup(treeDiskGroupNode, diskGroupInfo);
			rsp_main.ExpandNode(treeDiskGroupListNode);
		}
	}

	/**
	 * Reconciles member server rows (type 7) under one disk group, with each value showing the
	 * group's display name on that server.
	 */
	private void refreshDiskGroup(ViewDetailTreeNode parentNode,
			StructDiskGroup diskGroupInfo) {
		if (parentNode == null || diskGroupInfo == null) {
			rsp_main.removeNode(parentNode);
			return;
		}

		Vector<Integer> vecNodeIdList = diskGroupInfo.getNodeIdList();
		if (vecNodeIdList == null || vecNodeIdList.size() == 0) {
			rsp_main.removeAllChild(parentNode);
			return;
		}

		ViewDetailTreeNode treeNode = null;
		ViewDetailTreeValueNode listNode = null;
		int nodeId = -1;
		String serverName;
		Integer serverNode;
		String nodeStr = null;
		String listStr = null;

		for (int i = parentNode.getChildCount() - 1; i >= 0; i--) {
			treeNode = (ViewDetailTreeNode) parentNode.getChildAt(i);
			nodeStr = treeNode.getText();
			if (nodeStr == null) {
				rsp_main.removeNode(treeNode);
				continue;
			}

			serverNode = pumpServerInNodeList(vecNodeIdList, nodeStr);
			if (serverNode == null) {
				rsp_main.removeNode(treeNode);
			} else {
				listStr = getDiskGroupServerListValue(serverNode
						.intValue(), diskGroupInfo);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText(listStr);
			}
		}
		
		for (int i = 0; i < vecNodeIdList.size(); i++) {
			nodeId = ((Integer) vecNodeIdList.get(i)).intValue();
			serverName = RoseSys.getServerNameByNodeID(nodeId);
			listStr = getDiskGroupServerListValue(nodeId, diskGroupInfo);

			treeNode = new ViewDetailTreeNode(serverName, 7);
			listNode = new ViewDetailTreeValueNode(listStr);

			rsp_main.insertNode(parentNode, treeNode, listNode,
					getInsertTreeNodeIndex(parentNode, treeNode));
		}
	}

	/**
	 * Ensures the heartbeat list row (type 8), then reconciles heartbeat rows (type 9) by
	 * heartbeat name. A null list returns, and an empty list drops every heartbeat row.
	 */
	private void refreshServerHeartBeat(ViewDetailTreeNode parentNode,
			StructHbtList hbtList, StructHbtListStatus hbtStatusList) {
		ViewDetailTreeValueNode listParent = null;
		ViewDetailTreeNode treeHbtNode = null;
		Vector<StructHbtInfo> vecHbtList = null;
		ViewDetailTreeNode treeHbtChildNode = null;
		ViewDetailTreeValueNode listHbtChildNode = null;

		StructHbtInfo hbtInfo = null;
		int hbtStatus = -1;
		String listStr = null;
		String nodeStr = null;

		if (parentNode == null) {
			return;
		}

		listParent = (ViewDetailTreeValueNode) parentNode.getListNode();
		if (listParent == null) {
			return;
		}

		treeHbtNode = findTreeNode(parentNode, 8);
		if (treeHbtNode == null) {
			treeHbtNode = new ViewDetailTreeNode(8);
			treeHbtNode.setShowFloat(true);
			listHbtChildNode = new ViewDetailTreeValueNode();

			int index = getFillNodeIndex(parentNode, 8);
			rsp_main.insertNode(parentNode, treeHbtNode, listHbtChildNode,
					index);
		}

		if (hbtList == null) {
			return;
		}

		vecHbtList = hbtList.getHbtInfoList();
		if (vecHbtList == null || vecHbtList.size() == 0) {
			rsp_main.removeAllChild(treeHbtNode);
			return;
		}

		// A row is removed when it lacks a value or name, when no heartbeat matches it, or when it
		// is a socket-IP heartbeat that does not include this server's node.
		for (int i = treeHbtNode.getChildCount() - 1; i >= 0; i--) {
			treeHbtChildNode = (ViewDetailTreeNode) treeHbtNode.getChildAt(i);
			listStr = treeHbtChildNode.getValue();
			nodeStr = treeHbtChildNode.getText();
			hbtInfo = pumpHbtInList(vecHbtList, nodeStr);

			if (listStr == null || nodeStr == null || hbtInfo == null || !isCurrentNodeInHeartBeat(hbtInfo) ) {
				rsp_main.removeNode(treeHbtChildNode);
				continue;
			}

			refreshHeartBeat(hbtStatusList, hbtInfo, treeHbtChildNode);
		}

		// Without a status list no new rows are added; kept rows were also left as they were,
		// since refreshHeartBeat returns early on a null status list.
		if (hbtStatusList == null) {
			return;
		}

		for (int i = 0; i < vecHbtList.size(); i++) {
			hbtInfo = (StructHbtInfo) vecHbtList.get(i);
			if (hbtInfo == null || !isCurrentNodeInHeartBeat(hbtInfo) ) {
				continue;
			}

			// New rows start with the unknown text, because hbtStatus is still -1;
			// refreshHeartBeat immediately replaces it with the real status.
			treeHbtChildNode = new ViewDetailTreeNode(hbtInfo.getHbtName(), 9);
			treeHbtChildNode.setShowFloat(true);
			listHbtChildNode = new ViewDetailTreeValueNode(
					getHbtStatus(hbtStatus));

			rsp_main.insertNode(treeHbtNode, treeHbtChildNode,
					listHbtChildNode, getInsertTreeNodeIndex(treeHbtNode,
							treeHbtChildNode));
			refreshHeartBeat(hbtStatusList, hbtInfo, treeHbtChildNode);
			rsp_main.ExpandNode(treeHbtNode);
		}
	}

	/**
	 * Non socket-IP heartbeats always belong to the server. A socket-IP heartbeat belongs only
	 * when one of its per-node entries has the focused server's node id, which requires the focus
	 * to be a server view.
	 */
	private boolean isCurrentNodeInHeartBeat(StructHbtInfo hbtInfo) {
		if( !hbtInfo.isSocketIpHbt() ){
			return true;
		}

		StructHbtSockIPData sktData = (StructHbtSockIPData) hbtInfo.getHbtData();
		InterfaceServerView serverViewUnit = (InterfaceServerView)mCurViewFocus.getViewData();
		int serverId = serverViewUnit.getServerId();
		ClientSession cs = RoseSys.getServer(serverId);
		int nodeID = cs.getNodeId();
		Vector<StructHbtSockIpInfo> nodeInfoList = sktData.getHbtSockIpInfoList();
		for( int i = 0; i < nodeInfoList.size(); i++ ){
			if( nodeInfoList.get(i).getOwnerNodeID() == nodeID )
				return true;
		}
		return false;
	}

	/**
	 * Updates in place by position: n rows with per-node IPs, then port, interval and max misses
	 * at n, n+1 and n+2. Example: n = 2 gives IPs at 0 and 1, port 2, interval 3, misses 4; the
	 * caller checks that exactly n + 3 children exist.
	 */
	private void UpdateSockIpHeartbeatNode( ViewDetailTreeNode treeHbtChildNode,
			StructHbtInfo hbtInfo ){
		ViewDetailTreeNode treeNode = null;
		ViewDetailTreeValueNode listNode = null;
		StructHbtSockIPData sktData = (StructHbtSockIPData) hbtInfo.getHbtData();
		Vector<StructHbtSockIpInfo> srvsInfo = sktData.getHbtSockIpInfoList();

		int i;
		for (i = 0; i < srvsInfo.size(); i++) {
			treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(i);
			listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
			listNode.setText( srvsInfo.get(i).getIpAddr().getIpAddrStr() );
		}

		treeNode = (ViewDetailTreeNode) treeHbtChildNode
		.getChildAt(i++);
		listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
		listNode.setText("" + sktData.getPort());

		treeNode = (ViewDetailTreeNode) treeHbtChildNode
		.getChildAt(i++);
		listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
		listNode.setText("" + hbtInfo.getInterval());

		treeNode = (ViewDetailTreeNode) treeHbtChildNode
		.getChildAt(i++);
		listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
		listNode.setText("" + hbtInfo.getMaxMisses());
	}

	/**
	 * Rebuilds the socket-IP rows from empty: one type 50 row per node, named after its server,
	 * then port (11), interval (13) and max misses (14), the same order UpdateSockIpHeartbeatNode
	 * expects.
	 */
	private void ModSockIpHeartBeatNode( ViewDetailTreeNode treeHbtChildNode,
			StructHbtInfo hbtInfo ){
		ViewDetailTreeNode treeNode = null;
		ViewDetailTreeValueNode listNode = null;
		StructHbtSockIPData sktData = (StructHbtSockIPData) hbtInfo.getHbtData();
		rsp_main.removeAllChild(treeHbtChildNode);

		Vector<StructHbtSockIpInfo> srvsInfo = sktData.getHbtSockIpInfoList();
		for (int j = 0; j < srvsInfo.size(); j++) {
			treeNode = new ViewDetailTreeNode(50);
			treeNode.setText(RoseSys.getServerNameByNodeID(srvsInfo.get(j).getOwnerNodeID()) );
			listNode = new ViewDetailTreeValueNode(srvsInfo.get(j).getIpAddr().getIpAddrStr());
			rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);
		}

		treeNode = new ViewDetailTreeNode(11);
		listNode = new ViewDetailTreeValueNode("" + sktData.getPort());
		rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

		treeNode = new ViewDetailTreeNode(13);
		listNode = new ViewDetailTreeValueNode("" + hbtInfo.getInterval());
		rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

		treeNode = new ViewDetailTreeNode(14);
		listNode = new ViewDetailTreeValueNode("" + hbtInfo.getMaxMisses());
		rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);	
	}
	
	/**
	 * Sets the heartbeat's status, object and value text, then updates its property rows by
	 * position or creates them. Creation order and update positions must stay in step.
	 */
	private void refreshHeartBeat(StructHbtListStatus hbtStatusList,
			StructHbtInfo hbtInfo, ViewDetailTreeNode treeHbtChildNode) {
		if (hbtStatusList == null || hbtInfo == null
				|| treeHbtChildNode == null) {
			return;
		}

		int hbtStatus = hbtStatusList.getSingleHbtStatus(hbtInfo.getHbtId());
		treeHbtChildNode.setNodeObject(hbtInfo);
		treeHbtChildNode.setNodeStatus(hbtStatus);

		ViewDetailTreeNode treeNode;
		ViewDetailTreeValueNode listNode;

		ViewDetailTreeValueNode listHbtChildNode = (ViewDetailTreeValueNode) treeHbtChildNode
		.getListNode();
		listHbtChildNode.setText(getHbtStatus(hbtStatus));

		if (treeHbtChildNode.getChildCount() > 0) {
			// Socket heartbeat layout: 0 subnet (10), 1 port (11), 2 interval (13), 3 max misses
			// (14).
			if (hbtInfo.isSocketHbt()) {
				StructHbtSockData sktData = (StructHbtSockData) hbtInfo.getHbtData();

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(0);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText(sktData.getIpSubnetStr());

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(1);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + sktData.getPort());

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(2);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + hbtInfo.getInterval());

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(3);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + hbtInfo.getMaxMisses());
			}else if( hbtInfo.isSocketIpHbt() ){
				int childCnt = treeHbtChildNode.getChildCount();
				StructHbtSockIPData sktData = (StructHbtSockIPData) hbtInfo.getHbtData();
				Vector<StructHbtSockIpInfo> srvsInfo = sktData.getHbtSockIpInfoList();
				// If the node count changed, for example from 2 nodes to 3 while 5 children exist,
				// the positional update would misalign, so the rows are rebuilt instead.
				if( srvsInfo.size() + 3 == childCnt )
					UpdateSockIpHeartbeatNode(treeHbtChildNode, hbtInfo);					
				else
					ModSockIpHeartBeatNode(treeHbtChildNode, hbtInfo);
			}else if( hbtInfo.isRS232Hbt() ){
				// RS232 layout: 0 COM port (40), 1 baud rate (41), 2 interval (13), 3 max misses
				// (14).
				StructHbtRS232Data rs232Data = (StructHbtRS232Data)hbtInfo.getHbtData();
				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(0);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				String host = RoseSys.getServerNameByNodeID( rs232Data.getCom1NodeId() );
				ViewDetailTreeNode treeServerNode = findTreeNode(root_tree, 1);
				ViewDetailTreeValueNode ltServerNode = (ViewDetailTreeValueNode) treeServerNode
				.getListNode();
				// The COM1 string is shown when COM1's node name equals the server row's text, the
				// focused server's name; otherwise the COM2 string. This relies on the type 1
				// server row existing.
				String com = host.equals(ltServerNode.getText()) ? 
						rs232Data.getCom1ShowStr(RoseOperate.getClusterOsType()) :
							rs232Data.getCom2ShowStr(RoseOperate.getClusterOsType());
				listNode.setText( com );		

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(1);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + rs232Data.getBaudRate());

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(2);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + hbtInfo.getInterval());

				treeNode = (ViewDetailTreeNode) treeHbtChildNode.getChildAt(3);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + hbtInfo.getMaxMisses());
			}
		} else {
			if (hbtInfo.isSocketHbt()){
				treeNode = new ViewDetailTreeNode(10);
				listNode = new ViewDetailTreeValueNode(
						((StructHbtSockData) hbtInfo.getHbtData()).getIpSubnetStr());
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

				treeNode = new ViewDetailTreeNode(11);
				listNode = new ViewDetailTreeValueNode(""
						+ ((StructHbtSockData) hbtInfo.getHbtData()).getPort());
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

				treeNode = new ViewDetailTreeNode(13);
				listNode = new ViewDetailTreeValueNode("" + hbtInfo.getInterval());
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

				treeNode = new ViewDetailTreeNode(14);
				listNode = new ViewDetailTreeValueNode(""
						+ hbtInfo.getMaxMisses());
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);
			}else if( hbtInfo.isSocketIpHbt() ){
				ModSockIpHeartBeatNode(treeHbtChildNode, hbtInfo);
			}else if( hbtInfo.isRS232Hbt() ){
				// Created in the same order the positional update reads. Only this branch expands
				// the heartbeat row after creating its children.
				treeNode = new ViewDetailTreeNode(40);
				String host = RoseSys.getServerNameByNodeID( ((StructHbtRS232Data)hbtInfo.getHbtData()).getCom1NodeId() );
				ViewDetailTreeNode treeServerNode = findTreeNode(root_tree, 1);
				ViewDetailTreeValueNode ltServerNode = (ViewDetailTreeValueNode) treeServerNode
				.getListNode();
				String com = host.equals(ltServerNode.getText()) ? 
						((StructHbtRS232Data)hbtInfo.getHbtData()).getCom1ShowStr(RoseOperate.getClusterOsType()) :
							((StructHbtRS232Data)hbtInfo.getHbtData()).getCom2ShowStr(RoseOperate.getClusterOsType());
				listNode = new ViewDetailTreeValueNode( com );
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

				treeNode = new ViewDetailTreeNode( 41 );
				listNode = new ViewDetailTreeValueNode("" + ((StructHbtRS232Data)hbtInfo.getHbtData()).getBaudRate() );
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

				treeNode = new ViewDetailTreeNode(13);
				listNode = new ViewDetailTreeValueNode("" + hbtInfo.getInterval());
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);

				treeNode = new ViewDetailTreeNode(14);
				listNode = new ViewDetailTreeValueNode(""
						+ hbtInfo.getMaxMisses());
				rsp_main.insertNode(treeHbtChildNode, treeNode, listNode, -1);
				rsp_main.ExpandNode(treeHbtChildNode);
			}
		}
	}

	/**
	 * Ensures the local NIC list row (type 15), which has no float toolbar, then reconciles NIC
	 * rows (type 16) by NIC name.
	 */
	private void refreshServerLocalNic(ViewDetailTreeNode parentNode,
			StructNicList nicList, StructNicListStatus nicStatusList) {
		ViewDetailTreeValueNode listParent = null;
		ViewDetailTreeNode treeNicListNode = null;
		ViewDetailTreeValueNode listNicListNode = null;

		Vector<StructNicInfo> vecNicList = null;
		ViewDetailTreeNode treeNicNode = null;
		ViewDetailTreeValueNode listNicNode = null;

		StructNicInfo nicInfo = null;
		int nicState = -1;
		String nicName = null;
		String nicStatus = null;

		if (parentNode == null) {
			return;
		}

		listParent = (ViewDetailTreeValueNode) parentNode.getListNode();
		if (listParent == null) {
			return;
		}
		//根据节点类型查找子节点
		treeNicListNode = findTreeNode(parentNode, 15);
		if (treeNicListNode == null) {
			treeNicListNode = new ViewDetailTreeNode(15);
			listNicListNode = new ViewDetailTreeValueNode();

			int index = getFillNodeIndex(parentNode, 15);
			rsp_main.insertNode(parentNode, treeNicListNode, listNicListNode,
					index);
		}

		if (nicList == null) {
			return;
		}

		// Copied, so pumping matched NICs out does not alter the vector held by the session.
		vecNicList = new Vector<StructNicInfo>(nicList.getNicInfoList());
		// An empty list triggers loadNicList on the session whose id was stored on the server row,
		// and the reloaded list is copied again.
		if (vecNicList.size() == 0) {
			ClientSession client = ClientManager.getInstance().getServer(parentNode.getServerId());
			client.loadNicList();
			vecNicList = new Vector<StructNicInfo>(client.getNicList().getNicInfoList());
		}
		if (vecNicList == null || vecNicList.size() == 0) {
			rsp_main.removeAllChild(treeNicListNode);
			return;
		}

		// Rows missing a name or value, or with no matching NIC, are removed; the others are
		// refreshed in place.
		for (int i = treeNicListNode.getChildCount() - 1; i >= 0; i--) {
			treeNicNode = (ViewDetailTreeNode) treeNicListNode.getChildAt(i);
			nicStatus = treeNicNode.getValue();
			nicName = treeNicNode.getText();

			if (nicName == null || nicStatus == null) {
				rsp_main.removeNode(treeNicNode);
				continue;
			}

			nicInfo = pumpNicInList(vecNicList, nicName);
			if (nicInfo == null) {
				rsp_main.removeNode(treeNicNode);
				continue;
			}

			refreshLocalNic(nicStatusList, nicInfo, treeNicNode);
		}

		// Without a status list no new NIC rows are added.
		if (nicStatusList == null) {
			return;
		}

		for (int i = 0; i < vecNicList.size(); i++) {
			nicInfo = (StructNicInfo) vecNicList.get(i);
			if (nicInfo == null) {
				continue;
			}

			// Each new row gets its status and object before insertion, so its value text and
			// later retranslation agree.
			treeNicNode = new ViewDetailTreeNode(nicInfo.getNicName(), 16);
			nicState = nicStatusList.getSingleNicStatus(nicInfo.getNicId());
			treeNicNode.setNodeStatus(nicState);
			treeNicNode.setNodeObject(nicInfo);
			treeNicNode.setShowFloat(true);

			listNicNode = new ViewDetailTreeValueNode(getNicStatus(nicState));
			rsp_main.insertNode(treeNicListNode, treeNicNode, listNicNode,
					getInsertTreeNodeIndex(treeNicListNode, treeNicNode));
			refreshLocalNic(nicStatusList, nicInfo, treeNicNode);
			rsp_main.ExpandNode(treeNicListNode);
		}
	}

	/**
	 * Layout: 0 master IP (17), 1 detection mode (18, status 1 with third IPs, else 0), then only
	 * with third IPs: 2 IP list (19), 3 check interval (20), 4 max misses (21), 5 ping timeout
	 * (22).
	 */
	private void refreshLocalNic(StructNicListStatus nicStatusList,
			StructNicInfo nicInfo, ViewDetailTreeNode treeNicNode) {
		if (nicStatusList == null || nicInfo == null || treeNicNode == null) {
			return;
		}

		int nicState = nicStatusList.getSingleNicStatus(nicInfo.getNicId());
		treeNicNode.setNodeStatus(nicState);
		treeNicNode.setNodeObject(nicInfo);

		ViewDetailTreeNode treeNode;
		ViewDetailTreeValueNode listNode;

		ViewDetailTreeValueNode listNicNode = (ViewDetailTreeValueNode) treeNicNode
		.getListNode();
		listNicNode.setText(getNicStatus(nicState));

		// Existing rows are updated by position; a NIC without children gets the two fixed rows.
		if (treeNicNode.getChildCount() > 0) {
			ViewDetailTreeNode treeNode1 = (ViewDetailTreeNode) treeNicNode.getChildAt(0);
			ViewDetailTreeValueNode listNode1 = (ViewDetailTreeValueNode) treeNode1.getListNode();
			listNode1.setText(nicInfo.getMasterIPStr());

			treeNode1 = (ViewDetailTreeNode) treeNicNode.getChildAt(1);
			listNode1 = (ViewDetailTreeValueNode) treeNode1.getListNode();
			listNode1.setText(getNicCheckMode(nicInfo.isExistThirdIP()));
			treeNode1.setNodeStatus(nicInfo.isExistThirdIP() ? 1 : 0);
		} else {
			treeNode = new ViewDetailTreeNode(17);
			listNode = new ViewDetailTreeValueNode(nicInfo.getMasterIPStr());
			rsp_main.insertNode(treeNicNode, treeNode, listNode, -1);

			treeNode = new ViewDetailTreeNode(18);
			treeNode.setNodeStatus(nicInfo.isExistThirdIP() ? 1 : 0);
			listNode = new ViewDetailTreeValueNode(getNicCheckMode(nicInfo
					.isExistThirdIP()));
			rsp_main.insertNode(treeNicNode, treeNode, listNode, -1);
		}

		// With third IPs the four extra rows are updated; without them, rows are removed from the
		// end until two remain. Example: six children after the third IPs go away removes indices
		// 5, 4, 3 and 2.
		if (treeNicNode.getChildCount() > 2) {
			if (nicInfo.isExistThirdIP()) {
				treeNode = (ViewDetailTreeNode) treeNicNode.getChildAt(2);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText(nicInfo.getThirdIPList());

				treeNode = (ViewDetailTreeNode) treeNicNode.getChildAt(3);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + nicInfo.getCheckInterval());

				treeNode = (ViewDetailTreeNode) treeNicNode.getChildAt(4);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + nicInfo.getMaxMissCnt());

				treeNode = (ViewDetailTreeNode) treeNicNode.getChildAt(5);
				listNode = (ViewDetailTreeValueNode) treeNode.getListNode();
				listNode.setText("" + nicInfo.getPingTimeOut());
			} else {
				ViewDetailTreeNode item = null;
				do {
					item = (ViewDetailTreeNode) treeNicNode
							.getChildAt(treeNicNode.getChildCount() - 1);
					rsp_main.removeNode(item);
				} while (treeNicNode.getChildCount() > 2);
			}
		} else if (nicInfo.isExistThirdIP()) {
			// Fewer than three children and third IPs present appends the four extra rows in
			// layout order.
			treeNode = new ViewDetailTreeNode(19);
			listNode = new ViewDetailTreeValueNode(nicInfo
					.getThirdIPList());
			rsp_main.insertNode(treeNicNode, treeNode, listNode, -1);

			treeNode = new ViewDetailTreeNode(20);
			listNode = new ViewDetailTreeValueNode(
					nicInfo.getCheckInterval());
			rsp_main.insertNode(treeNicNode, treeNode, listNode, -1);

			treeNode = new ViewDetailTreeNode(21);
			listNode = new ViewDetailTreeValueNode(nicInfo
					.getMaxMissCnt());
			rsp_main.insertNode(treeNicNode, treeNode, listNode, -1);

			treeNode = new ViewDetailTreeNode(22);
			listNode = new ViewDetailTreeValueNode(nicInfo
					.getPingTimeOut());
			rsp_main.insertNode(treeNicNode, treeNode, listNode, -1);
		}
	}

	/**
	 * Add operation. Type 2 sends 10 to the cluster responder and type 5 sends 13; type 8 sends 16
	 * to the focused server's data, and type 23 sends 8 to the group responder. Always returns 0.
	 */
	private int respondOperateAdd(InterfaceTBMResponser respnserClusterUnit,
			InterfaceTBMResponser respnserResGroupUnit, int nodeType) {
		switch (nodeType) {
		case 2:
			respnserClusterUnit.actionPerform(10);
			break;
		case 5:
			respnserClusterUnit.actionPerform(13);
			break;
		case 8: {
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();		
				if ( serverViewUnit != null ){
					ViewServerData serverData = serverViewUnit.getServerData();
					serverData.actionPerform(16);
				}
			}
		}
		break;
		case 23:
			if (respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(8);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Property operation. Group and heartbeat rows and local NICs pass their node object as the
	 * single parameter to the focused server's data with codes 12, 15, 18 and 19. The resource
	 * group sends 46, and resources send 39.
	 */
	private int respondOperateProperty(InterfaceTBMResponser respnserResGroupUnit,
			int nodeType, Object item) {
		switch (nodeType) {
		case 3:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructNicGroup nicGroup = (StructNicGroup) item;
					Object[] param = new Object[1];
					param[0] = nicGroup;
					serverViewUnit.getServerData().actionPerform(12, param);
				}
			}
			break;
		case 6:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructDiskGroup diskGroup = (StructDiskGroup) item;
					Object[] param = new Object[1];
					param[0] = diskGroup;
					serverViewUnit.getServerData().actionPerform(15, param);
				}
			}
			break;
		case 9:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructHbtInfo hbtInfo = (StructHbtInfo) item;
					Object[] param = new Object[1];
					param[0] = hbtInfo;
					serverViewUnit.getServerData().actionPerform(18, param);
				}
			}
			break;
		case 16:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructNicInfo nicInfo = (StructNicInfo) item;
					Object[] param = new Object[1];
					param[0] = nicInfo;
					serverViewUnit.getServerData().actionPerform(19, param);
				}
			}
			break;
		case 23:
			if (respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(46);
			}
			break;
		case 24:
		case 25:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			if (respnserResGroupUnit != null) {
				StructResBaseInfo resBaseInfo = (StructResBaseInfo) item;
				Object[] param = new Object[2];
				param[0] = resBaseInfo;
				// The second parameter undoes the +24 offset. Example: node type 27 sends resource
				// type 3.
				param[1] = nodeType - 24;
				respnserResGroupUnit.actionPerform(39, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Delete: codes 11, 14 and 17 go to the server's data for NIC groups, disk groups and
	 * heartbeats, 48 to the group responder for the resource group, and 43 with the resource for
	 * resources. Local NICs have no delete.
	 */
	private int respondOperateDelete(InterfaceTBMResponser respnserResGroupUnit,
			int nodeType, Object item) {
		switch (nodeType) {
		case 3:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructNicGroup nicGroup = (StructNicGroup) item;
					Object[] param = new Object[1];
					param[0] = nicGroup;
					serverViewUnit.getServerData().actionPerform(11, param);
				}
			}
			break;
		case 6:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructDiskGroup diskGroup = (StructDiskGroup) item;
					Object[] param = new Object[1];
					param[0] = diskGroup;
					serverViewUnit.getServerData().actionPerform(14, param);
				}
			}
			break;
		case 9:
			if (!isEmptyViewFocus()) {
				InterfaceServerView serverViewUnit = (InterfaceServerView) mCurViewFocus
				.getViewData();
				if ( serverViewUnit != null ){
					StructHbtInfo hbtInfo = (StructHbtInfo) item;
					Object[] param = new Object[1];
					param[0] = hbtInfo;
					serverViewUnit.getServerData().actionPerform(17, param);
				}
			}
			break;
		case 23:
			if (respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(48);
			}
			break;
		case 24:
		case 25:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			if (respnserResGroupUnit != null) {
				StructResBaseInfo resBaseInfo = (StructResBaseInfo) item;
				Object[] param = new Object[1];
				param[0] = resBaseInfo;
				respnserResGroupUnit.actionPerform(43, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Online: 51 for the resource group, 40 with the resource for resource rows; other types do
	 * nothing.
	 */
	private int respondOperateOnline(InterfaceTBMResponser respnserResGroupUnit,
			int nodeType, Object item) {
		StructResBaseInfo resBaseInfo;
		switch (nodeType) {
		case 23:
			if (respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(51);
			}
			break;
		case 24:
		case 25:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			resBaseInfo = (StructResBaseInfo) item;

			if (respnserResGroupUnit != null) {
				Object[] param = new Object[1];
				param[0] = resBaseInfo;
				respnserResGroupUnit.actionPerform(40, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Offline: 49 for the resource group, 41 with the resource for resource rows.
	 */
	private int respondOperateOffline(InterfaceTBMResponser respnserResGroupUnit,
			int nodeType, Object item) {
		StructResBaseInfo resBaseInfo;
		switch (nodeType) {
		case 23:
			if (respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(49);
			}
			break;
		case 24:
		case 25:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			resBaseInfo = (StructResBaseInfo) item;

			if (respnserResGroupUnit != null) {
				Object[] param = new Object[1];
				param[0] = resBaseInfo;
				respnserResGroupUnit.actionPerform(41, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Detach: 50 for the resource group, 42 with the resource for resource rows.
	 */
	private int respondOperateDetach(InterfaceTBMResponser respnserResGroupUnit,
			int nodeType, Object item) {
		StructResBaseInfo resBaseInfo;
		switch (nodeType) {
		case 23:
			if (respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(50);
			}
			break;
		case 24:
		case 25:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			resBaseInfo = (StructResBaseInfo) item;

			if (respnserResGroupUnit != null) {
				Object[] param = new Object[1];
				param[0] = resBaseInfo;
				respnserResGroupUnit.actionPerform(42, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Clear abnormal applies only to node types 25 and 33, with code 45.
	 */
	private int respondOperateClearAbnormal(
			InterfaceTBMResponser respnserResGroupUnit, int nodeType,
			Object item) {
		StructResBaseInfo resBaseInfo;
		switch (nodeType) {
		case 25:
		case 33:
			resBaseInfo = (StructResBaseInfo) item;
			if (respnserResGroupUnit != null) {
				Object[] param = new Object[1];
				param[0] = resBaseInfo;
				respnserResGroupUnit.actionPerform(45, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Clear error applies to node types 27 to 32 and 34, but not 24, 25 or 33, with code 44.
	 */
	private int respondOperateClearErr(InterfaceTBMResponser respnserResGroupUnit,
			int nodeType, Object item) {
		StructResBaseInfo resBaseInfo;
		switch (nodeType) {
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 34:
			resBaseInfo = (StructResBaseInfo) item;
			if (respnserResGroupUnit != null) {
				Object[] param = new Object[1];
				param[0] = resBaseInfo;
				respnserResGroupUnit.actionPerform(44, param);
			}
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Handles only operateType 0. resType 0, 1 and 3 to 8 map to codes 31 to 38 in order, and 9
	 * maps to 84. resType 2 or any other value, or any other operateType, returns -1. It uses only
	 * GuiMain's group responder, without the focus fallback of the one-argument form.
	 */
	@Override
	public int respondToolBarOperate(int operateType, int resType) {
		closeFloatComponent();
		if (mSelectTreeNode == null) {
			return -1;
		}

		switch (operateType) {
		case 0: {
			InterfaceTBMResponser respnserResGroupUnit = GuiMain.getInstance().getResGroupUnitRespnser();
			if (respnserResGroupUnit == null) {
				return -1;
			}
			switch (resType) {
			case 0:
				respnserResGroupUnit.actionPerform(31);
				break;
			case 1:
				respnserResGroupUnit.actionPerform(32);
				break;
			case 3:
				respnserResGroupUnit.actionPerform(33);
				break;
			case 4:
				respnserResGroupUnit.actionPerform(34);
				break;
			case 5:
				respnserResGroupUnit.actionPerform(35);
				break;
			case 6:
				respnserResGroupUnit.actionPerform(36);
				break;
			case 7:
				respnserResGroupUnit.actionPerform(37);
				break;
			case 8:
				respnserResGroupUnit.actionPerform(38);
				break;
			case 9:
				respnserResGroupUnit.actionPerform(84);
				break;
			default:
				return -1;
			}
		}
		break;
		default:
			return -1;
		}
		return 0;
	}

	/**
	 * Operations 0 to 9 dispatch to add, property, delete, online, offline and detach, group-only
	 * 47, clear error, close and clear abnormal. Unknown codes return -1; known ones return 0
	 * whether or not anything ran.
	 */
	@Override
	public int respondToolBarOperate(int operateType) {
		InterfaceTBMResponser respnserResGroupUnit;
		InterfaceTBMResponser respnserClusterUnit;

		closeFloatComponent();
		if (mSelectTreeNode == null) {
			return -1;
		}

		Object item = mSelectTreeNode.getNodeObject();
		int nodeType = mSelectTreeNode.getNodeType();

		respnserResGroupUnit = GuiMain.getInstance().getResGroupUnitRespnser();
		respnserClusterUnit = GuiMain.getInstance().getClusterUnitRespnser();

		// When GuiMain has no group responder and the focus itself is a resource group view, that
		// view's own responder is used instead.
		if (respnserResGroupUnit == null && !isEmptyViewFocus()
				&& mCurViewFocus instanceof InterfaceResGroupView) {
			
			respnserResGroupUnit = ((InterfaceResGroupView) mCurViewFocus)
			.getTBMResponser();
		}
		
		switch (operateType) {
		case 0:
			respondOperateAdd(respnserClusterUnit, respnserResGroupUnit, nodeType);
			break;
		case 1:
			respondOperateProperty(respnserResGroupUnit, nodeType, item);
			break;
		case 2:
			respondOperateDelete(respnserResGroupUnit, nodeType, item);
			break;
		case 3:
			respondOperateOnline(respnserResGroupUnit, nodeType, item);
			break;
		case 4:
			respondOperateOffline(respnserResGroupUnit, nodeType, item);
			break;
		case 5:
			respondOperateDetach(respnserResGroupUnit, nodeType, item);
			break;
		case 6:
			if (nodeType == 23
					&& respnserResGroupUnit != null) {
				respnserResGroupUnit.actionPerform(47);
			}
			break;
		case 7:
			respondOperateClearErr(respnserResGroupUnit, nodeType, item);
			break;
		// The popup was already closed at the top of this method, so this case has no further
		// effect.
		case 8:
			closeFloatComponent();
			break;
		case 9:
			respondOperateClearAbnormal(respnserResGroupUnit, nodeType, item);
			break;
		default:
			return -1;
		}
		
		return 0;
	}

	/**
	 * Selection, toolbar and menu react on release, and clicks go to the double-click handler.
	 */
	class SymMouseAdapter extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			symMousePressed(e);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			symMouseClicked(e);
		}
	}
}
