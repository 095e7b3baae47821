/*
 * Holds the console's state for one cluster view and reacts to cluster messages and menu actions.
 * The constructor registers seven message ids with RoseSys, each bound by name to a handle_
 * method. Those methods update GuiConfig and forward the change to the InterfaceClusterView.
 * refreshClusterState rebuilds two parallel id vectors, node ids and server ids, from the view's
 * server units under one lock. It then recomputes toolbar and menu enablement through
 * adjustTBMState and confirmMenu. Menu and toolbar ids arriving in actionPerform are dispatched to
 * the matching ViewFlatPanel operation.
 */
package view.viewdata;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;
import com.rose.swing.RMenuToolbarManager;
import com.rose.swing.RPopupMenuManager;

import gui.GuiConfig;
import gui.GuiMain;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import struct.cluster.StructClusterID;
import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterInfoCreate;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructNodeID;
import struct.nic.StructIpAddr;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceClusterView;
import view.in.InterfaceServerView;

public class ViewClusterData  implements  InterfaceTBMResponser, MsgListener{

	/**
	 * Guards both id vectors; every accessor below synchronizes on it.
	 */
	private Object lock = new Object();
    /**
     * Parallel to vectorServerId: refreshClusterState appends both from the same server unit, so
     * index i pairs a node id with its server id, and getRedundantClusterNode depends on that
     * pairing.
     */
    Vector<Integer> vectorNodeId = new  Vector<Integer>(8);
    Vector<Integer> vectorServerId = new  Vector<Integer>(8);
    private InterfaceClusterView clusterView = null;
	private RPopupMenuManager popClusterMenu = null;
	
	public  ViewClusterData(InterfaceClusterView clusterView){
		this.clusterView = clusterView;
		registerMsg();
	}

	@Override
	public void registerMsg() {
		// Each string names a handler method of this class; all seven below take (Object,
		// MsgParam, MsgOut).
		RoseSys.registerMessage(61696, this, "handle_new_cluster");
		RoseSys.registerMessage (61697, this , "handle_delete_cluster");
		RoseSys.registerMessage (61698, this , "handle_add_cluster_node");
		RoseSys.registerMessage (61699, this , "handle_delete_cluster_node");
		RoseSys.registerMessage(61700, this, "handle_load_cluster_config");
		RoseSys.registerMessage (61735, this , "handle_connect_cluster");
		RoseSys.registerMessage(61737, this, "handle_reload_cluster_config");

	}

	/**
	 * Removes exactly the ids registerMsg adds, so the two lists must be kept in step.
	 */
	@Override
	public void unregisterMsg() {
		RoseSys.unregisterMessage(61696, this);
		RoseSys.unregisterMessage(61697, this);
		RoseSys.unregisterMessage(61698, this);
		RoseSys.unregisterMessage(61699, this);
		RoseSys.unregisterMessage(61700, this);
		RoseSys.unregisterMessage(61735, this);
		RoseSys.unregisterMessage(61737, this);

	}
	
	public void addClusterNodeId(int nodeId){
		synchronized(lock){
			// No duplicate check: adding the same id twice stores it twice.
			vectorNodeId.add(nodeId);
		}
	}
	
	public void removeClusterNodeId(int nodeId){
		synchronized(lock){
			// Integer.valueOf selects remove(Object), which removes the first equal value rather
			// than the element at index nodeId.
			vectorNodeId.remove(Integer.valueOf(nodeId));
		}
	}
	public Vector<Integer> getClusterNodeIds(){
		synchronized(lock){
			// Returns the vector itself, unlike getClusterServerIds which returns a copy, so later
			// changes made through this class show through to the caller.
			return vectorNodeId;
		}
	}
	
	public int getClusterNodeCount(){
		synchronized(lock){
			return  vectorNodeId.size();
		}
	}
	
	public void addClusterServerId(int serverId){
		synchronized(lock){
			vectorServerId.add(serverId);
		}
	}
	
	public void removeClusterServerId(int nodeId){
		synchronized(lock){
			vectorServerId.remove(Integer.valueOf(nodeId));
		}
	}
	
	public Vector<Integer> getClusterServerIds(){
		synchronized(lock){
			// A snapshot copy made under the lock, so later adds and removes do not affect the
			// caller's vector.
			return new Vector<Integer>(vectorServerId);
		}
	}
	
	public void clearClusterState(){
		synchronized(lock){
			vectorNodeId.removeAllElements();
			vectorServerId.removeAllElements();
		}
	}
	
	public void refreshClusterState(){
		InterfaceServerView item = null;
		Iterator<InterfaceServerView> itServerUnit = clusterView.getAllServerUnit().iterator();
		synchronized(lock){
			// Java monitors are reentrant, so clearClusterState and the add methods can take the
			// lock again here; holding it for the whole rebuild keeps lock-taking accessors from
			// seeing half-filled vectors.
			clearClusterState();
			while(itServerUnit.hasNext()){
				item = itServerUnit.next();
				addClusterNodeId(item.getNodeId());
				addClusterServerId(item.getServerId());
			}
		}
		// Menu state is recomputed outside the lock, after the vectors are complete.
		this.adjustTBMState();
	}
	
	public boolean isClusterHasMonitor(){
		boolean isMonitor = false;
		ClientSession server = null;
		// Stops at the first session with logon level 1; ids with no session are skipped. Example:
		// ids [4, 7], no session for 4, session 7 at level 1, gives true.
		Vector<Integer> vecServerId = clusterView.getAllServerID();
		for (int i = 0; i < vecServerId.size(); i++) {
			server = ClientManager.getInstance().getServer(vecServerId.get(i));
			if (server != null)
				isMonitor = (server.getLogonLevel() == 1);
			if (isMonitor)
				break;
		}
		return isMonitor;
    }
	
	public Vector<Integer[]> getRedundantClusterNode(){
		int serverId = 0;
		Vector<Integer[]> vecNodeID = new Vector<Integer[]>();
		Vector<Integer> vecServer = clusterView.getAllServerUnitOk();
		ClientSession server = null;
		StructClusterInfo clusterInfo = null;
		for (Iterator<Integer> it = vecServer.iterator(); it.hasNext();) {
			serverId = it.next();
			server = RoseSys.getServer(serverId);
			if (server == null)
				continue;
			clusterInfo = server.getClusterInfo();
			if (clusterInfo == null)
				continue;
			if (clusterInfo.getClusterId() != clusterView.getClusterId()) {
				// Maps server id to node id by position. Example: server ids [11, 12] and node ids
				// [1, 2]; server 12 reporting another cluster id adds {2, 12}. Servers missing
				// from the vector are skipped.
				int index = this.getClusterServerIds().indexOf(serverId);
				if (index >= 0) {
					int nodeID = this.getClusterNodeIds().get(index);
					vecNodeID.add(new Integer[] { nodeID, serverId });
				}
			}
		}
		return vecNodeID;
	}
	
	

	@Override
	public void actionPerform(int id) {
		switch(id){
		case 8:
			ViewFlatPanel.instance().createResourceGroup();
			break;
        case 10:
        	ViewFlatPanel.instance().createNicGroup();
            break;
        case 13:
        	ViewFlatPanel.instance().createDiskGroup();
            break;
        case 20:
        	ViewFlatPanel.instance().starAappWizard();
            break;
        case 22:
        	ViewFlatPanel.instance().createCluster();
			break;
        case 23:
        	ViewFlatPanel.instance().connectCluster();
			break;
        case 24:
        	ViewFlatPanel.instance().deleteCluster();
			break;
        case 25:
        	ViewFlatPanel.instance().addClusterNode();
			break;
        case 26:
        	ViewFlatPanel.instance().disconnectCluster();
        	break;
        case 27:
        	ViewFlatPanel.instance().removeRedundantClusterNode();
       		break;
        case 28:
        	ViewFlatPanel.instance().clusterHeartBeat();
    		break;
        case 29:
        	ViewFlatPanel.instance().showOrHidleOnlineMsg();
        	break;
        case 30:
        	ViewFlatPanel.instance().showDetailProperty();
        	break;
        case 31:
        	ViewFlatPanel.instance().showAllWizard();
            break;
			
		}
		
	}

	@Override
	public void actionPerform(int id, Object[] params) {
		
	}

	@Override
	public void adjustTBMState() {
		
		// Computed once and passed as the third argument to every three-argument setTBMEnable call
		// below.
		boolean isHasMonitorUser = isClusterHasMonitor();
		
		if (getClusterNodeCount() > 0) {
			RMenuToolbarManager.setTBMEnable(55, true);

			boolean enable = clusterView.isExistServerUnitOk();
			boolean existRedundant = clusterView.isExistRedundantClusterNode();

			RMenuToolbarManager.setTBMEnable(58,
					enable);
			// Ids 10, 13 and 20 are only updated when no redundant node exists; otherwise they
			// keep their previous state.
			if (existRedundant == false) {

				RMenuToolbarManager.setTBMEnable(10,
						enable,isHasMonitorUser);

				RMenuToolbarManager.setTBMEnable(
						13, enable,isHasMonitorUser);

				RMenuToolbarManager.setTBMEnable(
						20, enable,isHasMonitorUser);

			} else {
				RMenuToolbarManager.setTBMEnable(55, false,isHasMonitorUser);
			}

			confirmMenu(GuiMain.getInstance());
		} else {
			RMenuToolbarManager.setTBMEnable(55, false,isHasMonitorUser);
			RMenuToolbarManager.setTBMEnable(58, false,isHasMonitorUser);
			RMenuToolbarManager.setTBMEnable(21, false,isHasMonitorUser);
			RMenuToolbarManager.setTBMEnable(57, false,isHasMonitorUser);
		}
		// These two run whatever the node count; 22 is enabled only while the view's cluster id is
		// -1.
		RMenuToolbarManager.setTBMEnable(26,
				!GuiConfig.isNullCluster(),isHasMonitorUser);

		RMenuToolbarManager.setTBMEnable(22, clusterView
				.getClusterId() == -1,isHasMonitorUser);
	}

	public boolean mayAdjustTBMState() {
		return true;
	}
	
	public void mouseReleasedAction(MouseEvent e) {
		if (RoseTools.isRightMouseKey(e)) {

			// The popup menu is fetched from GuiMain once and cached for later clicks.
			if (this.popClusterMenu == null) {
				this.popClusterMenu = GuiMain.getInstance()
						.getClusterUnitPopMenu();
			}

			// confirmMenu returns false only for a null manager, so the popup is skipped only when
			// GuiMain supplied no menu.
			if (confirmMenu(this.popClusterMenu)) {
				popClusterMenu.setTBMResponser(-1, this);
				popClusterMenu.show((JComponent)clusterView, e.getX(), e.getY());
			}
		}
	}
	
	
	/**
	 * Sets enabled and selected flags on the given manager from GuiConfig and the view's unit
	 * states; returns false only for null, true otherwise.
	 */
	private boolean confirmMenu(InterfaceTBMManager tbm) {
		if (tbm == null) {
			return false;
		}

		boolean isHasMonitor = isClusterHasMonitor();

		tbm.setTBMEnable(55, true);

		tbm.setTBMSelected(29, GuiConfig
				.getIsShowOnlineMessage());
		tbm.setTBMSelected(30, GuiConfig
				.getIsShowDetailProperty());

		tbm.setTBMEnable(22, clusterView
				.getClusterId() == -1,isHasMonitor);
		tbm.setTBMEnable(23, true,isHasMonitor);
		tbm.setTBMEnable(26, !GuiConfig
				.isNullCluster(),isHasMonitor);

		tbm.setTBMEnable(30, true,isHasMonitor);
		tbm.setTBMEnable(29, true,isHasMonitor);

		if (getClusterNodeCount() > 0) {
			boolean enable = clusterView.isExistServerUnitOk();
			boolean existPending = clusterView.isExistServerUnitPending();
			boolean existRedundant = clusterView.isExistRedundantClusterNode();

			tbm.setTBMEnable(8, enable
					&& !existPending && !existRedundant,isHasMonitor);
			tbm.setTBMEnable(10, enable
					&& !existRedundant,isHasMonitor);
			tbm.setTBMEnable(13, enable
					&& !existRedundant,isHasMonitor);
			tbm.setTBMEnable(20, enable
					&& !existRedundant,isHasMonitor);

			// Besides the common conditions, 28 needs at least two nodes.
			tbm.setTBMEnable(28, enable
					&& getClusterNodeCount() > 1 && !existRedundant,isHasMonitor);
			// The reverse of the others: enabled only while redundant nodes exist and none is
			// pending. This call uses the two-argument form without the monitor flag.
			tbm.setTBMEnable(27, enable
					&& existRedundant && !existPending);

			// Runs after the settings above, so its else branch overrides the earlier results for
			// 8, 10, 13 and 20.
			if (clusterView.isAllServerUnitOk() && !existRedundant) {
				// 25 needs the node count below RoseConst.MAX_CLUSTER_NODE_COUNT and no pending or
				// redundant units.
				tbm.setTBMEnable(25, (getClusterNodeCount() < RoseConst.MAX_CLUSTER_NODE_COUNT)
						&& !existRedundant &&!existPending,isHasMonitor);
				tbm.setTBMEnable(24, true,isHasMonitor);
			} else {
				tbm.setTBMEnable(25, false,isHasMonitor);
				tbm.setTBMEnable(24, false,isHasMonitor);
				tbm.setTBMEnable(8, false,isHasMonitor);
				tbm.setTBMEnable(10, false,isHasMonitor);
				tbm.setTBMEnable(13, false,isHasMonitor);
				tbm.setTBMEnable(20, false,isHasMonitor);
			}

			// Product type 2 allows at most two cluster nodes
			if (RoseProduct.productType == 2) {
				// Placed after the general rule so it overrides any earlier enable of 25.
				if (getClusterNodeCount() >= 2)
					tbm.setTBMEnable(25, false,isHasMonitor);
			}
		} else {
			tbm.setTBMEnable(24, false,isHasMonitor);
			tbm.setTBMEnable(25, false,isHasMonitor);
			tbm.setTBMEnable(27, false,isHasMonitor);
			tbm.setTBMEnable(8, false,isHasMonitor);
			tbm.setTBMEnable(10, false,isHasMonitor);
			tbm.setTBMEnable(13, false,isHasMonitor);
			tbm.setTBMEnable(20, false,isHasMonitor);
			tbm.setTBMEnable(28, false,isHasMonitor);
		}
		return true;
	}

	/**
	 * Replaces the stored cluster config completely: clear, set name and id, add every node, then
	 * commit. A node name with no session is stored with host sign -1.
	 */
	public void handle_new_cluster(Object owner, MsgParam param, MsgOut result) {
		// The cast expects tag_o to hold a StructClusterInfoCreate; a null tag fails with
		// NullPointerException on the next line.
		StructClusterInfoCreate clusterNew = (StructClusterInfoCreate)param.tag_o;
		StructClusterInfo clusterInfo = clusterNew.getClusterInfo();

		// Save cluster info
		GuiConfig.clearClusterConfig();
		GuiConfig.setClusterInfo(clusterInfo.getClusterName(), clusterInfo.getClusterId());

		Vector<StructClusterNodeInfo> vecClusteNode = clusterInfo.getClusterNodeInfoList();
		StructClusterNodeInfo nodeInfo = null;
		StructClusterNodeCfg nodeCfg = null;
		ClientSession server = null;

		// Save Node List
		Vector<String> nodes = new Vector<String>();
		for (int i = 0; i < vecClusteNode.size(); ++i) {
			nodeCfg = new StructClusterNodeCfg();
			nodeInfo = vecClusteNode.get(i);
			String nodeName = nodeInfo.getNodename();

			nodes.add(nodeName);

			server = RoseSys.getServer(nodeName);

			// The host sign comes from a session looked up by node name.
			nodeCfg.setHostSign((server == null ? -1 : server.getHostSign()));
			nodeCfg.setServerName(nodeName);
			nodeCfg.setNodeId(nodeInfo.getNodeId());

			GuiConfig.addClusterNode(nodeCfg);
		}
		// Committed once, after every node has been added.
		GuiConfig.commitAndExclude();

		// Notify cluster view
		clusterView.notifyNewCluster(clusterInfo, nodes);
	}

	public void handle_delete_cluster(Object owner, MsgParam param, MsgOut result) {
		StructClusterID cluster = (StructClusterID)param.tag_o;

		if (cluster == null){
			return;
		}
		// Only the cluster id stored in GuiConfig is acted on; messages for other clusters are
		// ignored.
		if (cluster.getClusterId() != GuiConfig.getClusterId()) {
			return;
		}
		clusterView.notifyDeleteCluster(param.serverID);
	}
	
	public void handle_add_cluster_node(Object owner, MsgParam param ,MsgOut result){
		StructClusterNodeInfo clusterNode = (StructClusterNodeInfo)param.tag_o;
		int nodeId = -1;
		
		if(clusterNode == null) {
			return;
		}
		
		StructClusterInfo clusterInfo = RoseSys.getClusterInfo(param.serverID);
		if (clusterInfo == null) {
			return;
		}
		// Unlike handle_delete_cluster, the match is against the view's cluster id, read from the
		// sending server's cluster info.
		if (clusterInfo.getClusterId() != clusterView.getClusterId()) {
			return;
		}

		nodeId = clusterNode.getNodeId();

        InterfaceServerView serverUnit = clusterView.getServerUnit(nodeId);

		// A node that already has a server unit is ignored, so duplicate add messages are
		// harmless.
		if (serverUnit != null) {
			return;
		}
		String nodeName = clusterNode.getNodename();
		ClientSession server = RoseSys.getServer(nodeName);

		if (server == null) {
			StructIpAddr[] ipList = null;
			ipList = clusterNode.getIpList();
			// With no session by that name, one is set up from the node's IP list; it may still be
			// null, which is handled below.
			server = RoseOperate.setUPTCPConnect(nodeName, nodeId, ipList);
		}

		StructClusterNodeCfg nodeCfg = new StructClusterNodeCfg();
		// Host sign -1 when no session could be obtained.
		nodeCfg.setHostSign((server == null ? -1 : server.getHostSign()));

		if (server != null) {
			server.setNodeId(nodeId);
		}

		nodeCfg.setServerName(nodeName);
		nodeCfg.setNodeId(clusterNode.getNodeId());

		GuiConfig.addClusterNode(nodeCfg);
		// Plain commit here, not the commitAndExclude used when a cluster is created.
		GuiConfig.commit();
		
		clusterView.notifyAddClusterNode(nodeId, param.serverID,clusterNode);
		// Runs after the view is notified, so the rebuilt id vectors and menu state are read from
		// the view after it has handled the new node.
		refreshClusterState();
	}
	
	public void handle_delete_cluster_node(Object owner , MsgParam param ,MsgOut result){
		StructNodeID clusterNode = (StructNodeID) param.tag_o;
		if (clusterNode == null){
			return;
		}
		int nodeId = clusterNode.getNodeId();
		// Only the view is notified; GuiConfig and the id vectors are left unchanged here.
		clusterView.notifyDeleteClusterNode(nodeId);
	}
	
	public void handle_load_cluster_config(Object owner, MsgParam param ,MsgOut result) {
		// tag_b is passed through unchanged; the reload handler below does the same.
		clusterView.notifyLoadClusterConfig(param.tag_b);
	}
	
	public void handle_reload_cluster_config(Object owner,MsgParam param,MsgOut result){
		clusterView.notifyReloadClusterConfig(param.tag_b);
	}
	
	public void handle_connect_cluster(Object owner, MsgParam param, MsgOut result){
		 StructClusterInfo clusterInfo = (StructClusterInfo) param.tag_o;
		 clusterView.notifyConnectCluster(clusterInfo);
	}

}
