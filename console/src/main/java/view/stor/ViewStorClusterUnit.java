/*
 * Swing panel that shows one cluster's servers inside the shared StorViewMain and keeps the
 * cluster name, id, node count and per-server views in step with cluster events: create, connect,
 * load or reload config, add or delete a node, delete, disconnect. Each notification gathers
 * server names from the cluster info or from GuiConfig, sorts them and passes them to
 * addServerView, which creates one ViewStorServerUnit per unseen name and posts message 61762.
 * removeServerView undoes this and posts 61763, and when the last view goes it clears the whole
 * cluster config. vectorServerUnit and clusterNodeCount are guarded by viewLock. ViewClusterData
 * holds derived cluster state and is refreshed after every batch of changes.
 */
package view.stor;

import client.ClientInfo;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMResponser;

import gui.GuiConfig;

import interfaces.InterfaceViewFocus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import language.LogLanguageTools;

import msg.MsgObject;
import msg.MsgOut;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructClusterServerCfg;
import struct.cluster.StructNodeID;

import sys.LocalLogCode;
import sys.RoseComparator;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import view.ViewMainSplitPane;
import view.in.InterfaceClusterView;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewClusterData;
import view.views.ViewDetailPanel;
import view.views.ViewResourceGroupUnit;

public class ViewStorClusterUnit extends JPanel implements InterfaceClusterView {

    /**
     * Auto generated
     */
    private static final long serialVersionUID = 2651663980706494563L;

    /**
     * Shared singleton taken in putComponents; every server, disk and job view of this cluster is
     * placed in it rather than in this panel directly.
     */
    private StorViewMain viewMain;

    /**
     * Guards vectorServerUnit and clusterNodeCount. Java monitors are reentrant, so methods
     * holding it can call the lookup helpers that take it again.
     */
    private Object viewLock = new Object();

    /**
     * Separate monitor so the polling loop in waitForGuiDeletingClusterNodeEnd never needs
     * viewLock while it waits.
     */
    private Object lockDeleteNodeForGui = new Object();

    /**
     * One entry per displayed server in insertion order; a new ViewStorServerUnit gets this list's
     * size at creation as its index.
     */
    private Vector<InterfaceServerView> vectorServerUnit;

    /**
     * Incremented for each view added and decremented for each view removed; when removeServerView
     * brings it to zero the whole cluster config is cleared.
     */
    private int clusterNodeCount;// 记忆群集节点的数量,0 为无群集
    
    /**
     * -1 until a cluster is created, connected or loaded, and set back to -1 by
     * clearAllClusterConfig.
     */
    private int mClusterId;
    
    private String mClusterName;// 记忆群集名称

    /**
     * Receives the mouse releases from the main view, is refreshed after each add or remove batch,
     * and is returned by getTBMResponser.
     */
    private ViewClusterData clusterState;

    /**
     * Node id whose deletion the GUI is carrying out, or -1 when none; delete notifications wait
     * until it returns to -1.
     */
    private int deletingClusterNodeForGui;

    /**
     * Starts at 16 and is reset to 16 when the config is cleared; otherwise it is read from
     * RoseOperate.getClusterOsType after each cluster change.
     */
    private int mOsType;

    /**
     * Starts with no cluster: id -1, zero nodes and a null name. putComponents runs last, after
     * the list and clusterState exist, because it wires mouse events to clusterState.
     */
    public ViewStorClusterUnit() {
        mClusterId = -1;
        mOsType = 16;
        clusterNodeCount = 0;
        mClusterName = null;
        vectorServerUnit = new Vector<InterfaceServerView>();
        clusterState = new ViewClusterData(this);
        deletingClusterNodeForGui = -1;
        putComponents();
    }

    private void putComponents() {
        viewMain = StorViewMain.getInstance();
        setBackground(Color.white);
        setBorder(null);

        setLayout(new BorderLayout());
        add(viewMain, BorderLayout.CENTER);

        // Releases are forwarded through SymMouseAdapter and this_mouseReleased to clusterState,
        // which decides what the click does.
        viewMain.addMouseListener(new SymMouseAdapter());
    }

    class SymMouseAdapter extends MouseAdapter {
        @Override
        public void mouseReleased(MouseEvent event) {
            ViewStorClusterUnit.this.this_mouseReleased(event);
        }
    }

    void this_mouseReleased(MouseEvent event) {
        clusterState.mouseReleasedAction(event);
    }

    public int getClusterId() {
        return mClusterId;
    }

    /**
     * Compares the ok count with the list size, so an empty list also yields true (0 == 0).
     */
    public boolean isAllServerUnitOk() {
        synchronized (viewLock) {
            return getAllServerUnitOk().size() == vectorServerUnit.size();
        }
    }

    public int getClusterNodeCount() {
        return clusterNodeCount;
    }

    public boolean isClusterHasMonitor() {
        return clusterState.isClusterHasMonitor();
    }

    @Override
    public Vector<Integer> getAllServerID() {
        Vector<Integer> idList = new Vector<Integer>();
        synchronized (viewLock) {
            for (InterfaceServerView unit : vectorServerUnit) {
                // Null entries are skipped, so the result can be shorter than the list.
                if (unit != null) {
                    idList.add(unit.getServerId());
                }
            }
        }
        return idList;
    }

    public boolean isExistServerUnitPending() {
        return getPendingServerUnit().size() > 0;
    }

    public boolean isExistServerUnitOk() {
        return getAllServerUnitOk().size() > 0;
    }

    /**
     * With includeSelf and one node, true only if that server is ok; with any other node count at
     * least two ok servers are needed, e.g. three nodes with one ok gives false. Without
     * includeSelf, it counts ok servers other than serverId.
     */
    public boolean isExistServerUnitOk(int serverId, boolean includeSelf) {
        if (includeSelf) {
            synchronized (viewLock) {
                if (clusterNodeCount == 1) {
                    return getAllServerUnitOk().size() == 1;
                } else {
                    return getAllServerUnitOk().size() > 1;
                }
            }
        } else {
            return getAllServerUnitOk(serverId).size() > 0;
        }
    }

    public Vector<Integer> getPendingServerUnit() {
        Vector<Integer> vecServer = new Vector<Integer>();
        synchronized (viewLock) {
            for (InterfaceServerView serverUnit : vectorServerUnit) {
                if (serverUnit.isPending()) {
                    vecServer.add(Integer.valueOf(serverUnit.getServerId()));
                }
            }
        }
        return vecServer;
    }

    /**
     * Server ids of the views whose isOk is true, in list order; each call builds a new Vector.
     */
    public Vector<Integer> getAllServerUnitOk() {
        InterfaceServerView serverUnit;
        Vector<Integer> vecServer = new Vector<Integer>();
        synchronized (viewLock) {
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                serverUnit = vectorServerUnit.get(i);
                if (serverUnit.isOk()) {
                    vecServer.add(Integer.valueOf(serverUnit.getServerId()));
                }
            }
        }
        return vecServer;
    }

    /**
     * Same as getAllServerUnitOk, but the given server id is left out even when that server is ok.
     */
    public Vector<Integer> getAllServerUnitOk(int serverId) {
        InterfaceServerView serverUnit;
        Vector<Integer> vecServer = new Vector<Integer>();
        synchronized (viewLock) {
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                serverUnit = vectorServerUnit.get(i);
                if (serverUnit.isOk() && serverUnit.getServerId() != serverId) {
                    vecServer.add(Integer.valueOf(serverUnit.getServerId()));
                }
            }
        }
        return vecServer;
    }

    @Override
    public boolean isExistRedundantClusterNode() {
        return (getRedundantClusterNode().size() > 0);
    }

    /**
     * Each entry is a pair: element 0 is the node id and element 1 the id of the server holding
     * it, as removeRedundantClusterNodeAsync reads them.
     */
    @Override
    public Vector<Integer[]> getRedundantClusterNode() {
        return clusterState.getRedundantClusterNode();
    }

    @Override
    public Dimension reAdjustServerLocation() {
        return null;
    }

    public ViewClusterData getClusterData() {
        return clusterState;
    }

    /**
     * After the view is added the disk view is recomputed, since the new server may be the first
     * ok one with a port enabled.
     */
    public void addServerView(AbsServerView serverView) {
        synchronized (viewLock) {
            viewMain.addServerView(serverView);
            adjustDiskView();
        }
    }

    public boolean isDiskViewExist() {
        return viewMain.isDiskViewExist();
    }

    /**
     * The disk view exists only while at least one ok server has a port enabled. A ViewDisk is
     * created on the first such server if none exists yet, and the disk view is removed when no
     * server is ok or none of the ok servers has a port enabled.
     */
    public void adjustDiskView() {
        synchronized (viewLock) {
            boolean hasPortEnableServer = false;
            if (getAllServerUnitOk().size() > 0) {
                AbsServerView serverView;
                Vector<Integer> okServerIds = getAllServerUnitOk();
                for (int serverID : okServerIds) {
                    serverView = (AbsServerView) getServerViewByServerId(serverID);
                    if (serverView != null && serverView.hasPortEnable()) {
                        if (!viewMain.isDiskViewExist()) {
                            viewMain.setDiskView(new ViewDisk());
                        }
                        hasPortEnableServer = true;
                    }
                }

                if (!hasPortEnableServer) {
                    viewMain.removeDiskView();
                }
            } else {
                viewMain.removeDiskView();
            }
        }
    }

    public void setDiskView(AbsDiskView viewDisk) {
        synchronized (viewLock) {
            viewMain.setDiskView(viewDisk);
        }
    }

    public void addJobView(AbsJobView viewJob) {
        synchronized (viewLock) {
            viewMain.addJobView(viewJob);
        }
    }

    public void removeJobView(AbsJobView viewJob) {
        synchronized (viewLock) {
            viewMain.removeJobView(viewJob);
        }
    }

    /**
     * Only servers that are online but not logged on make this false; offline servers are ignored
     * and an empty list gives true.
     */
    public boolean isAllOnlineServerUnitOk() {
        InterfaceServerView serverUnit;
        synchronized (viewLock) {
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                serverUnit = vectorServerUnit.get(i);
                if (serverUnit.isOnline() && !serverUnit.isLogon()) {
                    return false;
                }
            }
            return true;
        }
    }

    public int getOsType() {
        return mOsType;
    }

    public void setOsType(int osType) {
        mOsType = osType;
    }

    public String getClusterName() {
        return mClusterName;
    }

    /**
     * Returns the first view whose name matches through RoseString.isEqual, or null.
     */
    public InterfaceServerView getServerUnit(String serverName) {
        InterfaceServerView serverUnit;
        synchronized (viewLock) {
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                serverUnit = vectorServerUnit.get(i);
                if (RoseString.isEqual(serverUnit.getServerName(), serverName)) {
                    return serverUnit;
                }
            }
            return null;
        }
    }

    public InterfaceServerView getServerUnit(int nodeId) {
        InterfaceServerView serverUnit;
        synchronized (viewLock) {
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                serverUnit = vectorServerUnit.get(i);
                if (serverUnit.getNodeId() == nodeId) {
                    return serverUnit;
                }
            }
            return null;
        }
    }

    /**
     * Returns a copy taken under the lock, so callers such as clearAllComponents can remove views
     * while they walk it without touching the live list.
     */
    public Vector<InterfaceServerView> getAllServerUnit() {
        synchronized (viewLock) {
            return new Vector<InterfaceServerView>(vectorServerUnit);
        }
    }

    /**
     * Only ok servers are searched, and at most one group view is taken from each server that has
     * the given id.
     */
    public Vector<InterfaceResGroupView> getAllGroupUnit(int resGroupId) {
        InterfaceServerView serverUnit;
        Vector<InterfaceResGroupView> vecGroup = new Vector<InterfaceResGroupView>();
        synchronized (viewLock) {
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                serverUnit = vectorServerUnit.get(i);
                if (serverUnit.isOk()) {
                    InterfaceResGroupView group = serverUnit.findResourceGroupView(resGroupId);
                    if (group != null) {
                        vecGroup.add(group);
                    }
                }
            }
        }
        return vecGroup;
    }

    @Override
    public void notifyNewCluster(StructClusterInfo clusterInfo, Vector<String> nodes) {
        mClusterName = clusterInfo.getClusterName();// 必须在addServerView()前
        mClusterId = clusterInfo.getClusterId();

        // Passing true clears all existing views first, so the view list is rebuilt from nodes
        // alone.
        addServerView(RoseComparator.sortVector(nodes), true);
        clusterState.refreshClusterState();
        RoseSys.removeServerNotInView();

        mOsType = RoseOperate.getClusterOsType();
    }

    @Override
    public void setDeletingClusterNodeForGui(int node) {
        synchronized (lockDeleteNodeForGui) {
            this.deletingClusterNodeForGui = node;
        }
    }

    /**
     * Polls every 100 ms until the flag is -1. The counter reaches 310 only after 311 sleeps, so
     * the wait gives up after about 31 seconds even if the flag is never reset.
     */
    private void waitForGuiDeletingClusterNodeEnd() {
        int i = 0;
        while (true) {
            synchronized (lockDeleteNodeForGui) {
                if (deletingClusterNodeForGui == -1) {
                    return;
                }
            }
            RoseTools.sleep(100);
            if (i++ >= 310) {
                return;
            }
        }
    }

    /**
     * Synchronized on this, so it cannot overlap the other synchronized node notifications. The
     * node's config entry is removed and committed only when the view was really removed.
     */
    @Override
    public synchronized void notifyDeleteCluster(int serverID) {
        waitForGuiDeletingClusterNodeEnd();
        InterfaceServerView serverUnit = getServerViewByServerId(serverID);

        if (serverUnit != null) {
            if (removeServerView(serverUnit)) {
                clusterState.refreshClusterState();

                GuiConfig.removeClusterNodeByNodeId(serverUnit.getNodeId());
                GuiConfig.commitAndExclude();
            }
        }
    }

    /**
     * A null node info is ignored. reAdjust is true here, so the new view's refreshServerInfo
     * receives false.
     */
    @Override
    public synchronized void notifyAddClusterNode(int nodeId, int serverID, StructClusterNodeInfo clusterNode) {
        if (clusterNode != null) {
            synchronized (viewLock) {
                addServerView(clusterNode.getNodename(), nodeId, true);
            }
        }
    }

    /**
     * The lookup may return null; removeServerView then returns false and nothing else changes.
     */
    @Override
    public synchronized void notifyDeleteClusterNode(int nodeId) {
        waitForGuiDeletingClusterNodeEnd();
        InterfaceServerView serverView = getServerViewByNodeId(nodeId);

        if (removeServerView(serverView)) {
            clusterState.refreshClusterState();

            GuiConfig.removeClusterNodeByNodeId(nodeId);
            GuiConfig.commitAndExclude();
        }
    }

    /**
     * Rebuilds the views from the stored GuiConfig. Each configured server without a session gets
     * a new ClientSession built from the config's host sign, name and node id, announced with
     * message 61446. An existing session that has node id -1 takes the configured one.
     */
    @Override
    public void notifyLoadClusterConfig(boolean flag) {
        mClusterName = GuiConfig.getClusterName();
        mClusterId = GuiConfig.getClusterId();

        RoseOperate.refreshGUIMain(mClusterName);

        Vector<StructClusterNodeCfg> clusterNodes = GuiConfig.getClusterNodes();
        StructClusterNodeCfg node = null;
        Vector<String> vecServer = new Vector<String>();

        for (int i = 0; i < clusterNodes.size(); i++) {
            node = clusterNodes.get(i);
            vecServer.add(node.getServerName());

            ClientSession cs = RoseSys.getServer(node.getServerName());
            if (cs == null) {
                // 创建错误服务器
                ClientInfo info;
                info = new ClientInfo(node.getHostSign(), node.getServerName(), "", 0, 0, node.getNodeId());
                cs = new ClientSession(info);

                cs.setNodeId(node.getNodeId());

                MsgObject obj = new MsgObject(61446, this, cs);
                RoseSys.sendMessage(obj);

                RoseSys.printf("[load config]found an error server:" + node.getServerName());
            } else {
                if (cs.getNodeId() == -1) {
                    cs.setNodeId(node.getNodeId());
                }
            }
        }

        addServerView(RoseComparator.sortVector(vecServer), true);

        clusterState.refreshClusterState();

        // flag decides whether sessions not shown in the view are dropped.
        if (flag) {
            RoseSys.removeServerNotInView();
        }

        if (clusterNodes.isEmpty()) {
            // do nothing
        }

        mOsType = RoseOperate.getClusterOsType();
    }

    @Override
    public void notifyConnectCluster(StructClusterInfo clusterInfo) {
        // Views are cleared before the new config is written: if views were still present,
        // removing the last one during the later refresh would call clearAllClusterConfig and wipe
        // the nodes added below.
        clearAllComponents();

        int clusterId = clusterInfo.getClusterId();
        String clusterName = clusterInfo.getClusterName();

        RoseOperate.refreshGUIMain(clusterName);

        GuiConfig.setClusterInfo(clusterName, clusterId);

        mClusterName = clusterName;
        mClusterId = clusterId;

        String nodeName = null;
        ClientSession server = null;
        StructClusterNodeCfg nodeCfg = null;
        StructClusterNodeInfo nodeInfo = null;
        Vector<String> vecServer = new Vector<String>();
        Vector<StructClusterNodeInfo> vecClusteNode = clusterInfo.getClusterNodeInfoList();
        for (int i = 0; i < vecClusteNode.size(); i++) {
            nodeCfg = new StructClusterNodeCfg();

            nodeInfo = vecClusteNode.get(i);
            nodeName = nodeInfo.getNodename();

            server = RoseSys.getServer(nodeName);
            // A known session keeps its own node id unless it has none (-1).
            if (server != null && server.getNodeId() == -1) {
                server.setNodeId(nodeInfo.getNodeId());
            }

            vecServer.add(nodeName);

            // Host sign -1 is stored when no session is known for the node name.
            nodeCfg.setHostSign(server == null ? -1 : server.getHostSign());
            nodeCfg.setServerName(nodeName);
            nodeCfg.setNodeId(nodeInfo.getNodeId());

            GuiConfig.addClusterNode(nodeCfg);
        }
        // A single commit after the loop writes all node entries together.
        GuiConfig.commitAndExclude();

        addServerView(RoseComparator.sortVector(vecServer), true);
        clusterState.refreshClusterState();
        RoseSys.removeServerNotInView();

        mOsType = RoseOperate.getClusterOsType();
    }

    @Override
    public void notifyReloadClusterConfig(boolean flag) {
        mClusterName = GuiConfig.getClusterName();
        mClusterId = GuiConfig.getClusterId();

        boolean resize = false;

        RoseOperate.refreshGUIMain(mClusterName);

        Vector<StructClusterNodeCfg> clusterNodes = GuiConfig.getClusterNodes();
        StructClusterNodeCfg node = null;
        Vector<String> vecServer = new Vector<String>();

        for (int i = 0; i < clusterNodes.size(); i++) {
            node = clusterNodes.get(i);
            vecServer.add(node.getServerName());
        }
        // false keeps existing views; only names without a view are added, and the result tells
        // whether any view was created.
        resize = addServerView(RoseComparator.sortVector(vecServer), false);

        // 移除配置中已不存在的服务器视图
        Vector<InterfaceServerView> serverUnitList = getAllServerUnit();

        // Walks a copy, so views can be removed from the live list during the loop.
        for (int i = 0; i < serverUnitList.size(); i++) {
            InterfaceServerView unit = serverUnitList.get(i);
            if (vecServer.contains(unit.getServerName()) == false) {
                removeServerView(unit);
                resize = true;
            }
        }

        clusterState.refreshClusterState();

        if (flag) {
            RoseSys.removeServerNotInView();
        }

        if (clusterNodes.isEmpty()) {
            // do nothing
        } else if (resize) {
            // do nothing
        }

        RoseOperate.refreshGUIMain(mClusterName);
        mOsType = RoseOperate.getClusterOsType();
    }

    /**
     * The node id comes from the GuiConfig node entry for the name, else from the session's node
     * id, else stays -1. Returns true if at least one new view was created.
     */
    private boolean addServerView(Vector<String> servers, boolean refresh) {
        if (refresh) {
            clearAllComponents();
        }

        boolean isServerAdded = false;
        String serverName = null;
        int nodeId = -1;

        StructClusterNodeCfg cfg = null;

        for (int i = 0; i < servers.size(); i++) {
            serverName = servers.get(i);
            nodeId = -1;
            cfg = GuiConfig.getClusterNodeConfigByServerName(serverName);

            if (cfg != null) {
                nodeId = cfg.getNodeId();
            } else {
                ClientSession cs = RoseSys.getServer(serverName);
                if (cs != null) {
                    nodeId = cs.getNodeId();
                }
                System.out.println("[===found server(" + serverName + ")node invalid===]nodeid:" + nodeId);
            }

            // Each view is added with reAdjust false, so its refreshServerInfo receives true.
            if (addServerView(serverName, nodeId, false)) {
                isServerAdded = true;
            }
        }

        return isServerAdded;
    }

    /**
     * If a session exists, its id becomes the server id (0 when there is none) and its node id is
     * overwritten with the given one. This happens before the duplicate check, so a name that
     * already has a view still updates the session but returns false.
     */
    private boolean addServerView(String serverName, int nodeId, boolean reAdjust) {
        InterfaceServerView unit;
        int serverId = 0;

        ClientSession server = RoseSys.getServer(serverName);

        if (server != null) {
            serverId = server.getID();

            if (server.getNodeId() != nodeId) {
                server.setNodeId(nodeId);
            }

            checkClusterServerConfig(server);
        }

        unit = getServerViewByServerName(serverName);
        if (unit != null) {
            return false;
        }

        // can't find the server in the viewunit array or server view;
        unit = new ViewStorServerUnit(this, vectorServerUnit.size());

        unit.setServerName(serverName);
        unit.setNodeId(nodeId);// it's current NodeId
        unit.setServerId(serverId);

        // Adding to the list, posting message 61762 and incrementing the count happen under one
        // lock, so the count matches the list for other lock holders.
        synchronized (viewLock) {
            vectorServerUnit.add(unit);
            viewMain.addServerView((AbsServerView) unit);

            MsgObject mobj = new MsgObject();
            mobj.code = 61762;
            mobj.tag_i = serverId;
            mobj.tag_o = unit;
            RoseSys.postMessage(mobj, true);

            clusterNodeCount++;
        }

        // Runs outside viewLock.
        unit.refreshServerInfo(!reAdjust);

        return true;
    }

    /**
     * Ensures GuiConfig has a server entry for the session. It looks the entry up by host sign, or
     * by name when the host sign is -1, and adds and commits one from the session's name, host
     * sign, IP and port if none is found.
     */
    private void checkClusterServerConfig(ClientSession server) {
        if (server == null) {
            return;
        }

        StructClusterServerCfg serverCfg;

        // 主机标识无效时根据名字查找
        if (server.getHostSign() == -1) {
            serverCfg = GuiConfig.getClusterServerConfigByServerName(server.getServerName());
        } else {
            serverCfg = GuiConfig.getClusterServerConfig(server.getHostSign());
        }

        if (serverCfg == null) {
            serverCfg = new StructClusterServerCfg(server.getServerName(), server.getHostSign(), server.getIP(),
                    server.getPort());

            GuiConfig.addClusterServer(serverCfg);
            GuiConfig.commit();
        }
    }

    /**
     * Returns false for null or for a view not in the list, so removing the same view twice has no
     * further effect.
     */
    public boolean removeServerView(InterfaceServerView serverUnit) {
        InterfaceViewFocus focusView = null;

        if (serverUnit == null) {
            return false;
        }
        synchronized (viewLock) {
            if (!vectorServerUnit.remove(serverUnit)) {
                return false;
            }
            clusterNodeCount--;
        }

        // The component is removed under the AWT tree lock because it changes the component
        // hierarchy of the main view.
        synchronized (getTreeLock()) {
            viewMain.removeServerVeiw((AbsServerView) serverUnit);
        }

        MsgObject mobj = new MsgObject();
        mobj.code = 61763;
        mobj.tag_i = serverUnit.getServerId();
        mobj.tag_o = serverUnit;
        RoseSys.postMessage(mobj, true);

        // Focus is dropped if it rests on this server view or on a resource group view that this
        // server owns, so focus never points to a destroyed view.
        InterfaceViewFocus viewFocus = ViewMainSplitPane.instance().getMainFocusObj();
        if (viewFocus == serverUnit) {
            focusView = serverUnit;
        } else if (viewFocus instanceof ViewResourceGroupUnit) {
            ViewResourceGroupUnit resGroup = (ViewResourceGroupUnit) viewFocus;
            if (serverUnit.findResourceGroupView(resGroup.getResGroupId()) == resGroup) {
                focusView = resGroup;
            }
        }
        if (focusView != null) {
            ViewMainSplitPane.instance().removeFocusObj(focusView);
        }
        RoseSys.removeOneServer(serverUnit.getServerId());

        synchronized (viewLock) {
            // Removing the last view clears the detail panel and the whole cluster config,
            // including the name, id and OS type.
            if (clusterNodeCount == 0) {
                ViewDetailPanel.instance().clearAllComponent();
                clearAllClusterConfig(true);
            }
        }

        // The view is destroyed only after it has left the list, the main view and the focus.
        serverUnit.destroy();

        adjustDiskView();

        repaint();

        return true;
    }

    /**
     * Removes views last to first from a copy; each one goes through removeServerView, so the last
     * removal also clears the cluster config. The disk view and detail panel are cleared even when
     * there were no views.
     */
    public void clearAllComponents() {
        Vector<InterfaceServerView> serverList = null;

        serverList = getAllServerUnit();
        for (int i = serverList.size() - 1; i >= 0; i--) {
            removeServerView(serverList.get(i));
        }

        viewMain.removeDiskView();
        ViewDetailPanel.instance().clearAllComponent();

        repaint();
    }

    /**
     * First view whose isThisNode accepts the id, or null.
     */
    private InterfaceServerView getServerViewByNodeId(int nodeId) {
        synchronized (viewLock) {
            InterfaceServerView item = null;
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                item = vectorServerUnit.get(i);

                if (item.isThisNode(nodeId)) {
                    return item;
                }
            }

            return null;
        }
    }

    private InterfaceServerView getServerViewByServerName(String serverName) {
        synchronized (viewLock) {
            InterfaceServerView item = null;
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                item = vectorServerUnit.get(i);

                if (item.isThis(serverName)) {
                    return item;
                }
            }

            return null;
        }
    }

    private InterfaceServerView getServerViewByServerId(int serverId) {
        synchronized (viewLock) {
            InterfaceServerView item = null;
            for (int i = 0; i < vectorServerUnit.size(); i++) {
                item = vectorServerUnit.get(i);

                if (item.isThis(serverId)) {
                    return item;
                }
            }

            return null;
        }
    }

    @SuppressWarnings("unused")
    private Vector<String> getAllViewServerName() {
        Vector<String> vecServerName = new Vector<String>();
        synchronized (viewLock) {
            for (InterfaceServerView item : vectorServerUnit) {
                if (item != null) {
                    vecServerName.add(item.getServerName());
                }
            }
        }
        return vecServerName;
    }

    /**
     * Views go first, then every session in RoseSys, then the config, and the success log comes
     * last.
     */
    public void disconnectCluster() {
        clearAllComponents();

        RoseSys.removeAllServer();

        clearAllClusterConfig(true);

        RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DISCONNECT_CLUSTER_SUCCESS, "GUI", null);
    }

    // 清空该集群所有的配置,包括配置文件。
    private void clearAllClusterConfig(boolean refreshMain) {
        mClusterName = "";
        mClusterId = -1;
        mOsType = 16;
        clusterNodeCount = 0;
        clusterState.clearClusterState();

        GuiConfig.clearClusterConfig();
        GuiConfig.commit();
        if (refreshMain) {
            RoseOperate.refreshGUIMain(mClusterName);
        }

        clusterState.adjustTBMState();

        this.repaint();
    }

    public void removeRedundantClusterNode() {
        // The method name string must match the public method below. When doAsyncCommand returns
        // false, the removal runs on the calling thread.
        if (!RoseOperate.doAsyncCommand(this, "removeRedundantClusterNodeAsync")) {
            removeRedundantClusterNodeAsync();
        }
    }

    /**
     * When the number of redundant entries equals the number of ok servers, each view is just
     * removed. Otherwise each ok server not holding a redundant node is asked. Example: ok servers
     * 3 and 5 with pair [7, 5]: server 3's cluster info is read; if it lacks node 7, the view of
     * server 5 is removed, otherwise command 204882 with node 7 is sent to server 3 and the result
     * is logged.
     */
    public void removeRedundantClusterNodeAsync() {
        int serverId = 0;
        Vector<Integer> vecServer = getAllServerUnitOk();

        StructNodeID nodeID = null;
        MsgOut out = null;

        String serverName = null;// 集群所在服务器
        String nodeName = null;// 节点所在服务器

        Vector<Integer> removeServer = new Vector<Integer>();
        Vector<Integer[]> removeList = getRedundantClusterNode();
        for (int i = 0; i < removeList.size(); i++) {
            removeServer.add((removeList.get(i))[1]);
        }

        for (int i = 0; i < removeList.size(); i++) {
            Integer[] item = removeList.get(i);
            nodeID = new StructNodeID(item[0]);
            serverId = item[1];

            // 独立冗余节点
            if (removeServer.size() == vecServer.size()) {
                removeServerView(getServerViewByServerId(serverId));
            } else {
                for (int j = 0; j < vecServer.size(); j++) {
                    int id = vecServer.get(j);

                    if (removeServer.contains(id) == false) {
                        StructClusterInfo clusterInfo = RoseOperate.getClusterInfo(id);

                        // 其所在集群已无此冗余节点，删除视图即可
                        if (clusterInfo != null && !clusterInfo.getClusterNodeIDList().contains(nodeID.getNodeId())) {
                            removeServerView(getServerViewByServerId(serverId));
                        } else {
                            serverName = RoseSys.getServerName(id);
                            nodeName = RoseSys.getServerName(serverId);

                            out = RoseSys.execClientCmd(204882, nodeID, id);

                            if (out.isSuccessful()) {
                                RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_REMOVE_REDUNDANT_CLUSTER_NODE_SUCCESS, serverName, nodeName);
                            } else {
                                RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_REMOVE_REDUNDANT_CLUSTER_NODE_FAILED, out.errno, serverName, nodeName);
                            }
                        }
                    }
                }
            }
        }

        LogLanguageTools.reloadLogLanguageResource();
    }

    public void deleteCluster() {
        int serverId = 0;
        String serverName = null;
        String[] msgParameters = null;
        // The name is captured first because removing redundant views can reach
        // clearAllClusterConfig, which sets mClusterName to an empty string before the logs below
        // use it.
        String clusterName = mClusterName;

        if (isExistRedundantClusterNode()) {
            // Runs the removal on this thread rather than through doAsyncCommand, so it finishes
            // before the delete commands are sent.
            removeRedundantClusterNodeAsync();
        }

        Vector<Integer> vecServer = clusterState.getClusterServerIds();

        Iterator<Integer> it = vecServer.iterator();
        while (it.hasNext()) {
            serverId = it.next();

            serverName = RoseSys.getServerName(serverId);
            msgParameters = new String[] { serverName };

            // Command 1122424 is sent to each server with no payload; a failure is logged only
            // while that server's session still exists.
            MsgOut out = RoseSys.execClientCmd(1122424, null, serverId);

            if (out.isFailed()) {
                // 服务器已不存在时跳过
                ClientSession cs = RoseSys.getServer(serverId);
                if (cs == null) {
                    continue;
                }

                RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_CLUSTER_NODE_FAILED, out.errno, msgParameters, serverName, clusterName);
            }
        }
    }

    @Override
    public InterfaceTBMResponser getTBMResponser() {
        return clusterState;
    }
}
