/*
 * Static helper operations for the cluster console: logging servers on and off, running a callback
 * behind a waiting dialog, querying servers with numbered client commands, and answering questions
 * about heartbeats, resources, resource groups, NIC groups and disk groups. Most query helpers
 * resolve a server through RoseSys (by server ID, node ID or name) or through the cluster view of
 * ViewFlatPanel, and return null or false as soon as any link in that chain is missing. Cluster
 * reconciliation runs from updateClusterInfoByServer to updateClusterConfigInfo to
 * updateClusterConfig, which edit and commit GuiConfig; setUPTCPConnect is called from there to
 * open sessions to nodes the config lacks. The remaining methods build display strings, pick tree
 * and server icons, and mask addresses down to their network segment.
 */
package sys;

import client.ClientInfo;
import client.ClientManager;
import client.ClientSession;

import com.rose.awt.RDialog;
import com.rose.util.rose_tools;

import dlg.DlgAsyncexec;
import dlg.DlgRemoteDirectory;
import dlg.res.DlgExternalResource;
import dlg.server.DlgLogonServer;

import brideMex.ExtInterfaceExternalResPanel;

import gui.GuiConfig;
import gui.GuiImages;
import gui.GuiMain;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import msg.MsgObject;
import msg.MsgOut;

import struct.StructStructByte;
import struct.cluster.StructClusterAccount;
import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructClusterServerCfg;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtListStatus;
import struct.hbt.StructHbtStatus;
import struct.nic.StructIpAddr;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupList;
import struct.res.StructProcessInfo;
import struct.res.StructResAliasData;
import struct.res.StructResArbitralDiskData;
import struct.res.StructResBaseInfo;
import struct.res.StructResExternalData;
import struct.res.StructResFsData;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResGroupStatus;
import struct.res.StructResIpData;
import struct.res.StructResNtServiceData;
import struct.res.StructResPlugData;
import struct.res.StructResProcessData;
import struct.res.StructResStatus;
import struct.res.StructResUserDefData;
import struct.res.StructResVolumeData;
import struct.server.StructOSInfo;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;

/**
 * <p>
 * 封装一些常用到操作
 * */
public class RoseOperate {
    /**
     * 登录到服务器
     * 
     * @param parent
     *            父窗口
     * @param serverID
     *            申请登录服务器ID
     * @param isNeedAutoLogin
     *            如果设置有登录记录是否作为登录参数
     * @return 是否登录成功
     */
    public static boolean logonServer(Window parent, int serverID,
            boolean isNeedAutoLogin, boolean isonlyThisServer) {
        // The dialog is initialised with the server ID and the only-this-server flag before its
        // saved-record state is read below, and license validation is switched on for every logon
        // that goes through this helper; centring happens before either path, so it applies
        // whether or not the dialog is shown.
        DlgLogonServer logon = new DlgLogonServer(parent);
        logon.initialize(serverID,isonlyThisServer);
        logon.setNeedValidLicense(true);
        RoseTools.toCenter(logon);
        // Both conditions are needed for the silent path: a saved logon record and a caller that
        // allows auto logon. On that path the dialog is never shown and true is returned without
        // reading any result from autoLogonServer.
        if (logon.isRecordLogonInfo() && isNeedAutoLogin) {
            logon.autoLogonServer();
            return true;
        } else {
            // Otherwise the dialog is shown to the user and the outcome is read from isLogonSucc
            // once setVisible returns.
            logon.setVisible(true);
            return logon.isLogonSucc();
        }
    }

    /**
     * 退出服务器
     * 
     * @param serverID
     * @param needLogInfo
     *            是否需要write log
     * @return
     */
    public static boolean logoutServer(int serverID, boolean needLogInfo) {
        // The name is looked up before the logon check because both log entries below need it.
        String serverName = RoseSys.getServerName(serverID);
        // A server that is not logged on is not contacted; the method then returns false, the same
        // value a failed logout gives, so callers cannot tell the two apart from the return value
        // alone.
        if (RoseSys.isServerLogon(serverID)) {
            // Sends client command 11 with no payload to this server; the MsgOut carries success
            // and, on failure, the errno that goes into the error log.
            MsgOut out = RoseSys
                    .execClientCmd(11, null,
                            serverID);

            // Logging is optional in both branches; the return value does not depend on
            // needLogInfo.
            if (!out.isSuccessful()) {
                if (needLogInfo)
                    RoseSys
                            .addErrorLog(
                                    true,
                                    LocalLogCode.LOCAL_LOG_LOGOUT_SERVER_FAILED,
                                    out.errno, serverName, null);
                return false;
            } else {
                if (needLogInfo)
                    RoseSys.addInformationLog(true,
                            LocalLogCode.LOCAL_LOG_LOGOUT_SERVER_SUCC,
                            serverName, null);
                return true;
            }
        }
        return false;
    }

    /**
     * @param obj
     *            执行回调函数的组件实例
     * @param method
     *            回调函数名
     * @return 是否正常开始执行
     */
    public static boolean doAsyncCommand(Object obj, String method) {
        // Passes null args down the overload chain, which ends in the six-parameter public
        // overload with a null parent (replaced by the main window), runAsEventThread true and no
        // extra waiting dialog.
        return doAsyncCommand(obj, method, null);
    }

    public static boolean doAsyncCommand(Object obj, String method,
            boolean runAsEventThread) {
        // The only public overload that lets the caller choose runAsEventThread; args and the
        // waiting dialog stay null.
        return doAsyncCommand(obj, method, null, runAsEventThread, null);
    }

    /**
     * @param obj
     *            执行回调函数的组件实例
     * @param method
     *            回调函数名
     * @param args
     *            回调函数参数
     * @return 是否正常开始执行
     */
    public static boolean doAsyncCommand(Object obj, String method,
            Object[] args) {
        // Adds a null waiting dialog; runAsEventThread is fixed to true by the next overload.
        return doAsyncCommand(obj, method, args, null);
    }

    /**
     * @param obj
     *            执行回调函数的组件实例
     * @param method
     *            回调函数名
     * @param args
     *            回调函数参数
     * @param visibleDlg
     *            异步执行时显示的等待窗口
     * @return 是否正常开始执行
     */
    public static boolean doAsyncCommand(Object obj, String method,
            Object[] args, Dialog visibleDlg) {
        // Fixes runAsEventThread to true for callers that only supply a waiting dialog.
        return doAsyncCommand(obj, method, args, true, visibleDlg);
    }

    private static boolean doAsyncCommand(Object obj, String method,
            Object[] args, boolean runAsEventThread, Dialog visibleDlg) {
        // Inserts a null parent, which the six-parameter overload replaces with the main window.
        return doAsyncCommand(null, obj, method, args, runAsEventThread,
                visibleDlg);
    }

    /**
     * @param obj
     *            执行回调函数的组件实例
     * @param method
     *            回调函数名
     * @param args
     *            回调函数参数
     * @return 是否正常开始执行
     */
    public static boolean doAsyncCommand(Window parent, Object obj,
            String method, Object[] args) {
        // Same as the shorter overloads but with an explicit owner window; runAsEventThread is
        // true and there is no waiting dialog.
        return doAsyncCommand(parent, obj, method, args, true, null);
    }

    /**
     * @param obj
     *            执行回调函数的组件实例
     * @param method
     *            回调函数名
     * @param args
     *            回调函数参数
     * @return 是否正常开始执行
     */
    public static boolean doAsyncCommand(Window parent, Object obj,
            String method, Object[] args, boolean runAsEventThread,
            Dialog visibleDlg) {
        // A null parent is replaced by the main window so the DlgAsyncexec always has an owner.
        if (parent == null)
            parent = GuiMain.getInstance();
        // The optional waiting dialog and the thread mode must be set on asyncCmd before
        // registration and before it is shown.
        DlgAsyncexec asyncCmd = new DlgAsyncexec(parent, true);
        if (visibleDlg != null)
            asyncCmd.setVisibleDialog(visibleDlg);
        asyncCmd.setRunAsEventThread(runAsEventThread);
        // The dialog is centred on the currently active RDialog, not on parent, so it appears over
        // whichever dialog the user is working in.
        RoseTools.toCenter(RDialog.getActiveObj(), asyncCmd);
        // Registration binds the named method on obj with args; if it is refused, nothing is shown
        // and false is returned.
        if (asyncCmd.RegisterAsyncExecRoutine(obj, method, args)) {
            // A 100 ms pause sits between a successful registration and showing the dialog; keep
            // this order when changing the flow.
            RoseTools.sleep(100);
            // True here means the dialog was shown and the run started, not that the callback
            // itself succeeded.
            asyncCmd.setVisible(true);
            return true;
        }
        return false;
    }

    public static boolean doAsyncCommand(Window parent, Object obj,
            String method, Object[] args, Class<?>[] argsTypes) {
        // Delegates to the typed variant with runAsEventThread true and no waiting dialog; the
        // cast selects the Dialog-typed parameter for the null.
        return doAsynCommand(parent, obj, method, args, argsTypes, true,
                (Dialog) null);
    }

    private static boolean doAsynCommand(Window parent, Object obj,
            String method, Object[] args, Class<?>[] argsTypes,
            boolean runAsEventThread, Dialog visibleDlg) {
        // Same sequence as the six-parameter public overload; the difference is the registration
        // call, which takes explicit parameter types for the callback.
        if (parent == null)
            parent = GuiMain.getInstance();
        DlgAsyncexec asyncCmd = new DlgAsyncexec(parent, true);
        if (visibleDlg != null)
            asyncCmd.setVisibleDialog(visibleDlg);
        asyncCmd.setRunAsEventThread(runAsEventThread);
        RoseTools.toCenter(RDialog.getActiveObj(), asyncCmd);
        // The second argument of this registration is passed as null and argsTypes goes before
        // args, matching the five-argument RegisterAsyncExecRoutine.
        if (asyncCmd.RegisterAsyncExecRoutine(obj, null, method, argsTypes,
                args)) {
            RoseTools.sleep(100);
            asyncCmd.setVisible(true);
            return true;
        }
        return false;
    }

    public static StructOSInfo getSysInfo(int serverID) {
        // Sends client command 65580 with no payload and casts the returned object to
        // StructOSInfo; any failure yields null, so callers must check before use.
        MsgOut out = RoseSys.execClientCmd(65580,
                null, serverID);
        if (out.isSuccessful()) {
            return (StructOSInfo) out.getObject();
        } else {
            return null;
        }
    }

    /**
     * 获取集群中第一台在线服务器的OS类型
     * 
     * @return 系统类型
     */
    public static int getClusterOsType() {
        // Scans cluster-view server IDs in order and returns the OS type of the first online
        // server whose cached system info is present. Example: IDs [3, 5], server 3 offline,
        // server 5 online with info: the result is server 5's OS type. A null or empty ID list, or
        // no qualifying server, gives the fallback 16.
        Vector<Integer> idList = ViewFlatPanel.instance().getClusterView()
                .getAllServerID();
        if (idList == null || idList.isEmpty())
            return 16;

        StructOSInfo osInfo;
        int id;
        for (int i = 0; i < idList.size(); i++) {
            id = idList.get(i);
            if (!RoseSys.isServerOnline(id))
                continue;

            // Reads the system info cached on the ClientManager session rather than issuing the
            // network command in getSysInfo; a null here only moves the loop on to the next
            // server.
            osInfo = ClientManager.getInstance().getServer(id)
                    .getSysInfo();
            if (osInfo != null)
                return osInfo.getOSType();
        }
        return 16;
    }

    /**
     * 该服务器是否在集群中
     * 
     * @param serverID
     * @return
     */
    public static boolean isServerInCluster(int serverID) {
        // A failed cluster-info query counts as not in the cluster.
        StructClusterInfo clusterInfo = getClusterInfo(serverID);
        if (clusterInfo == null)
            return false;

        return clusterInfo.isServerInCluster();
    }

    /**
     * 获取服务器所在集群信息
     * 
     * @param serverID
     * @return
     */
    public static StructClusterInfo getClusterInfo(int serverID) {
        // Sends client command 65569 with no payload; on success the returned object is the
        // cluster info, otherwise the method returns null.
        MsgOut out = RoseSys.execClientCmd(
                65569, null, serverID);
        StructClusterInfo clusterInfo;
        if (out.isSuccessful()) {
            clusterInfo = (StructClusterInfo) out.getObject();
            return clusterInfo;
        }
        return null;
    }

    /**
     * 获取服务器所在集群可用资源组信息
     * 
     * @param serverID
     * @return
     */
    public static StructResGroup getResGroupInfo(int serverID, int resGroupId) {
        MsgOut out;
        StructResGroup resGroup;
        resGroup = null;

        // The group ID is narrowed to short inside StructResGroupID, so only IDs within the short
        // range pass through unchanged; a failed command leaves resGroup null.
        out = RoseSys.execClientCmd(69721,
                new StructResGroupID((short) resGroupId), serverID);
        if (out.isSuccessful()) {
            resGroup = (StructResGroup) out.getObject();
        }
        return resGroup;
    }

    /**
     * 获取心跳列表
     * */
    public static StructHbtList getHeartBeatList(int serverID) {
        // Sends client command 258112 with no payload; the result is the server's heartbeat list,
        // or null when the command fails.
        MsgOut out = RoseSys.execClientCmd(
                258112, null, serverID);
        if (out.isSuccessful()) {
            StructHbtList heartBeatList = (StructHbtList) out.getObject();
            return heartBeatList;
        } else {
            return null;
        }
    }

    /**
     * 重置view data 刷新窗口
     * 
     * @param clusterName
     */
    public static void refreshGUIMain(String clusterName) {
        // Posts message code 61701 with the cluster name in tag_s; the second postMessage argument
        // is true, as in setResourceGroupFocus.
        MsgObject mobj = new MsgObject();
        mobj.code = 61701;
        mobj.tag_s = clusterName;
        RoseSys.postMessage(mobj, true);
    }

    /**
     * 设置资源组焦点
     * 
     * @param serverID
     * @param resGroup
     */
    public static void setResourceGroupFocus(int serverID,
            StructResGroup resGroup) {
        // Posts message code 61736 with the server ID in tag_i and the group object in tag_o.
        MsgObject mobj = new MsgObject();
        mobj.code = 61736;
        mobj.tag_i = serverID;
        mobj.tag_o = resGroup;
        RoseSys.postMessage(mobj, true);
    }

    /**
     * 通知界面参数发生改变
     */
    public static void notifyGuiOptions() {
        // Carries the current GUI options as the message object and uses the one-argument
        // postMessage, unlike the two posting helpers above, which pass true.
        MsgObject mobj = new MsgObject(61445, null,
                GuiConfig.getGuiOptions());
        RoseSys.postMessage(mobj);
    }

    /**
     * 检查心跳
     */
    public static boolean isExistHbtOk(Vector<Integer> vecNodeID,
            Vector<Integer> vecHbtId) {
        // 没有传入节点ID和心跳卡ID，认为系统错误：返回假
        if (vecHbtId == null || vecNodeID == null || vecNodeID.size() == 0
                || (vecNodeID.size() > 1 && vecHbtId.size() == 0))
            return false;

        // 后台服务器只有一台， 返回真
        if (vecNodeID.size() == 1)
            return true;

        // Two phases follow. First every node's heartbeat status is fetched from its server view;
        // any missing session, missing or not-ok view, or null status returns false at once. Then
        // each heartbeat ID is tried in turn, and a node counts as ok for it when its status
        // toward every other listed node is 0.
        int nodeId, hbtId;
        int status;
        int k = 0;
        int okCount;

        nodeId = hbtId = -1;
        InterfaceServerView serverUnit = null;
        ClientSession server = null;
        StructHbtListStatus hbtListStatus = null;
        // Statuses are stored in vecNodeID order, so index j in the second phase pairs each node
        // with its own status list.
        Vector<StructHbtListStatus> hbtStatusList = new Vector<StructHbtListStatus>();

        for (int i = 0; i < vecNodeID.size(); i++) {
            nodeId = vecNodeID.get(i);
            server = RoseSys.getServerByNodeId(nodeId);
            if (server == null) {
                return false;
            }
            serverUnit = ViewFlatPanel
                    .instance()
                    .getClusterView()
                    .getServerUnit(server.getServerName());
            if (serverUnit == null || !serverUnit.isOk()) {
                return false;
            }

            hbtListStatus = serverUnit.getServerData().getHeartBeatStatus();
            if (hbtListStatus == null)
                return false;
            hbtStatusList.add(hbtListStatus);
        }

        // Example: nodes [1, 2], heartbeats [7]. If node 1 reports 0 for heartbeat 7 toward node 2
        // and node 2 reports 0 toward node 1, okCount reaches 2 and the result is true; if node 2
        // reports anything else, okCount stays 1 and the next heartbeat ID is tried.
        for (int i = 0; i < vecHbtId.size(); i++) {
            hbtId = vecHbtId.get(i);
            okCount = 0;
            for (int j = 0; j < vecNodeID.size(); j++) {
                nodeId = vecNodeID.get(j);
                hbtListStatus = hbtStatusList.get(j);
                // k is declared outside the loop so its final value can be tested after it:
                // reaching vecNodeID.size() means no peer broke out with a nonzero status. A node
                // skips itself through the nodeId comparison.
                for (k = 0; k < vecNodeID.size(); k++) {
                    if (nodeId != vecNodeID.get(k)) {
                        status = hbtListStatus.getSingleHbtStatus(hbtId,
                                vecNodeID.get(k));
                        if (status != 0)
                            break;
                    }
                }
                if (k >= vecNodeID.size())
                    okCount++;
            }
            // One heartbeat that is good in every direction is enough for true; the listed
            // heartbeats are not all required to be good.
            if (okCount == vecNodeID.size())
                return true;
        }
        return false;
    }

    /**
     * 检查心跳
     */
    public static boolean isAllNodeToOwnerHeartBeatError(int ownerNodeID,
            Vector<Integer> vecHbtId) {
        // 没有传入节点ID和心跳卡ID，认为系统错误：返回假
        if (vecHbtId == null || vecHbtId.size() == 0 || ownerNodeID == -1)
            return false;

        // The result is true in one of two cases. If the owner's view is ok, every listed
        // heartbeat on the owner must report status 1. If it is not ok, every other ok server must
        // report status 2 or 1 toward the owner on each heartbeat in its status list.
        int hbtId;
        hbtId = -1;
        InterfaceServerView serverUnit;
        ClientSession server;
        StructHbtListStatus hbtListStatus;

        serverUnit = null;
        server = null;
        hbtListStatus = null;

        // An owner node with no session, or with no view in the cluster view, gives false before
        // either branch runs.
        server = RoseSys.getServerByNodeId(ownerNodeID);
        if (server == null) {
            return false;
        }
        serverUnit = ViewFlatPanel.instance().getClusterView()
                .getServerUnit(server.getServerName());
        if (serverUnit == null) {
            return false;
        }

        // In this branch the status list is read straight from the owner's own view; the first
        // listed heartbeat whose status is not 1 returns false.
        if (serverUnit.isOk()) {// 如果owner在线，直接检查状态
            // 检查
            hbtListStatus = serverUnit.getServerData().getHeartBeatStatus();
            int status;
            for (int i = 0; i < vecHbtId.size(); i++) {
                hbtId = vecHbtId.get(i);
                status = hbtListStatus.getSingleHbtStatus(hbtId);
                if (status != 1) {
                    return false;
                }
            }
        } else {// 如果owner离线，检查其他机器到owner心跳状态
            // The name is saved before serverUnit is reused as the loop variable, so each peer can
            // be compared with the owner.
            String serverName = serverUnit.getServerName();
            Vector<InterfaceServerView> serverUnitList;
            serverUnitList = ViewFlatPanel.instance().getClusterView()
                    .getAllServerUnit();
            for (int i = 0; i < serverUnitList.size(); i++) {
                serverUnit = serverUnitList.get(i);
                // The owner itself and every peer whose view is not ok are skipped; when no peer
                // remains, nothing is checked and the method returns true.
                if (serverUnit.isThis(serverName) || !serverUnit.isOk()) {
                    continue;
                }
                hbtListStatus = serverUnit.getServerData()
                        .getHeartBeatStatus();
                Vector<StructHbtStatus> hbtStatusList;
                // In this branch vecHbtId is not consulted: every heartbeat in each peer's own
                // status list is checked against the owner's node ID.
                hbtStatusList = hbtListStatus.getHbtStatusList();
                for (int j = 0; j < hbtStatusList.size(); j++) {
                    StructHbtStatus hbtStatus = hbtStatusList.get(j);
                    int status;
                    status = hbtStatus.getHeartBeatStatus(ownerNodeID);
                    // Statuses 2 and 1 both count toward the error result; any other value returns
                    // false immediately.
                    if (status == 2
                            || status == 1) {
                        continue;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 检查从一个节点到另一个节点是否存在正常的心跳
     * 
     * @param nodeIDFrom
     *            ： 源节点ID
     * @param nodeIDTo
     *            : 目标节点ID
     * @param vecHbtId
     *            ： 心跳列表
     * @return
     */
    public static boolean isExistHeartBeatOk(int nodeIDFrom, int nodeIDTo,
            Vector<Integer> vecHbtId) {
        // 没有传入节点ID和心跳卡ID，认为系统错误：返回假
        if (vecHbtId == null || vecHbtId.size() == 0 || nodeIDFrom == -1
                || nodeIDTo == -1)
            return false;

        int hbtId;
        hbtId = -1;
        InterfaceServerView serverUnit;
        ClientSession server;
        StructHbtListStatus hbtListStatus;

        serverUnit = null;
        server = null;
        hbtListStatus = null;

        // The status is read from the source node's view only, so that view must exist and be ok;
        // the target node is not looked up at all.
        server = RoseSys.getServerByNodeId(nodeIDFrom);
        if (server == null) {
            return false;
        }
        serverUnit = ViewFlatPanel.instance().getClusterView()
                .getServerUnit(server.getServerName());
        if (serverUnit == null || !serverUnit.isOk())
            return false;

        hbtListStatus = serverUnit.getServerData().getHeartBeatStatus();
        if (hbtListStatus == null)
            return false;
        int status;
        for (int i = 0; i < vecHbtId.size(); i++) {
            hbtId = vecHbtId.get(i);
            // The first listed heartbeat reporting status 0 toward nodeIDTo returns true; if none
            // does, the result is false.
            status = hbtListStatus.getSingleHbtStatus(hbtId, nodeIDTo);

            if (status == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 服务器是否在线
     * 
     * @param nodeID
     * @return
     */
    public static boolean isServerOnline(int nodeID) {
        // Node ID -1 means no node and gives false without touching the view.
        if (nodeID == -1)
            return false;

        InterfaceServerView serverUnit = null;
        // This lookup is by node ID, unlike the name-based lookups in the resource helpers.
        serverUnit = ViewFlatPanel.instance().getClusterView()
                .getServerUnit(nodeID);
        if (serverUnit == null) {
            return false;
        }

        return serverUnit.isOnline();
    }

    /**
     * 后台服务器是否全部在线登陆 如果没有后台服务器，返回假；否则看是否所有后台有一个没有变成在线状态
     * 
     * @param vecNodeID
     *            : 后台服务器列表
     * @return
     */
    public static boolean isAllServerLogon(Vector<Integer> vecNodeID) {
        // A null or empty list gives false, so an empty set of servers is not treated as all
        // logged on. Example: [1, 2] with node 2 not logged on returns false when node 2 is
        // reached.
        if (vecNodeID == null || vecNodeID.size() == 0)
            return false;
        Iterator<Integer> it = vecNodeID.iterator();
        int nodeID = -1;
        while (it.hasNext()) {
            nodeID = it.next();
            if (!isServerLogon(nodeID))
                return false;
        }
        return true;
    }

    /**
     * 后台服务器是否有一个在线
     * 
     * @param vecNodeID
     *            ： 资源组可用节点列表
     * @return
     */
    public static boolean isExistServerNodeOk(Vector<Integer> vecNodeID) {
        // A null or empty list gives false; the first logged-on node returns true.
        if (vecNodeID == null || vecNodeID.size() == 0)
            return false;
        Iterator<Integer> it = vecNodeID.iterator();
        int nodeID = -1;
        while (it.hasNext()) {
            nodeID = it.next();
            if (isServerLogon(nodeID))
                return true;
        }
        return false;
    }

    /**
     * 是否登陆
     * 
     * @param nodeID
     * @return
     */
    public static boolean isServerLogon(int nodeID) {
        // Same lookup as isServerOnline, but the answer is the view's logon state rather than its
        // online state.
        if (nodeID == -1)
            return false;

        InterfaceServerView serverUnit = null;
        serverUnit = ViewFlatPanel.instance().getClusterView()
                .getServerUnit(nodeID);
        if (serverUnit == null) {
            return false;
        }

        return serverUnit.isLogon();
    }

    /**
     * 获取新建心跳数据
     * 
     * @param serverID
     *            服务器ID
     * @return 心跳优先级+心跳普通端口Port
     * */
    public static Vector<Integer> getHbtParam(int serverID) {
        // Picks the highest free priority counting down from 99 and the lowest free port counting
        // up from 3000, and returns them as a two-element vector [priority, port]. Example:
        // priorities 99 and 98 already used and port 3000 used gives [97, 3001]. An unknown server
        // gives null.
        int hbtPrivity;
        int hbtPort;
        Vector<Integer> vecParam = new Vector<Integer>();
        // 新建 默认自己
        ClientSession server = RoseSys.getServer(serverID);
        if (server == null) {
            return null;
        }
        // The heartbeat list cached on the session is used; nothing is fetched from the server
        // here.
        StructHbtList hbtList = server.getHeartBeatList();
        hbtPrivity = 99;
        while (hbtList.isExistPriority(hbtPrivity)) { // 是否存在相同优先级
            hbtPrivity--;
        }
        hbtPort = 3000;
        while (hbtList.isExistPort(hbtPort)) { // 是否存在相同普通端口
            hbtPort++;
        }
        vecParam.add(hbtPrivity);
        vecParam.add(hbtPort);
        return vecParam;
    }

    /**
     * 检查心跳卡是否已经存在
     * 
     * @param serverID
     *            服务器ID
     * @param hbtName
     *            心跳名
     */
    public static boolean isExistHbt(int serverID, String hbtName) {
        // 判断对应服务的心跳列表 服务器未连接则返回
        ClientSession server = RoseSys.getServer(serverID);
        if (server == null) {
            return false;
        }
        // Names are read from the session's cached heartbeat list; an unknown server counts as no
        // clash.
        StructHbtList hbtList = server.getHeartBeatList();
        Vector<String> vecHbtList = hbtList.getHeartBeatName();

        // 心跳列表中不存在任何心跳卡 返回假
        if (vecHbtList == null || vecHbtList.size() == 0) {
            return false;
        }

        String heartBeat = null;

        for (int i = 0; i < vecHbtList.size(); i++) {
            heartBeat = vecHbtList.get(i);

            // Comparison goes through RoseString.isEqual; the first match ends the search.
            if (RoseString.isEqual(heartBeat, hbtName))// 已经存在同名
                return true;
        }

        return false;
    }

    /**
     * 检查心跳卡是否已经存在(修改心跳卡用)
     * 
     * @param serverID
     *            服务器ID
     * @param hbtName
     *            心跳名
     * @param oldHbtName
     *            原心跳名
     */
    public static boolean isExistHbt(int serverID, String hbtName,
            String oldHbtName) {
        // 判断对应服务的心跳列表 服务器未连接则返回
        ClientSession server = RoseSys.getServer(serverID);
        if (server == null) {
            return false;
        }
        StructHbtList hbtList = server.getHeartBeatList();
        // Same lookup as the two-argument overload, but the card being edited is excluded from the
        // search.
        Vector<String> vecHbtList = hbtList.getHeartBeatName();

        // 心跳列表中不存在任何心跳卡 返回假
        if (vecHbtList == null || vecHbtList.size() == 0) {
            return false;
        }

        String heartBeat = null;

        for (int i = 0; i < vecHbtList.size(); i++) {
            heartBeat = vecHbtList.get(i);

            // Skipping the card's own current name lets a rename keep the same name. Example:
            // cards [HBT-1, HBT-2], renaming HBT-1 to HBT-1 gives false, while renaming it to
            // HBT-2 gives true.
            if (RoseString.isEqual(heartBeat, oldHbtName)) // 原心跳名
                continue;

            if (RoseString.isEqual(heartBeat, hbtName))// 已经存在同名
                return true;
        }

        return false;
    }

    /**
     * 获取服务器资源列表
     * 
     * @param serverID
     *            ： 服务器ID
     * @return
     */
    public static Vector<StructResBaseInfo> getResourceInfoList(int serverID) {
        // The server ID is turned into a name and the view is found by that name; a server with no
        // view gives null.
        String serverName = RoseSys.getServerName(serverID);
        InterfaceServerView serverUnit = ViewFlatPanel.instance()
                .getClusterView().getServerUnit(serverName);
        if (serverUnit == null)
            return null;

        return serverUnit.getResourceInfoList();
    }

    /**
     * 获取指定类型的资源列表
     * 
     * @param serverID
     *            ： 服务器ID
     * @param resType
     *            ： 指定资源类型
     * @return
     */
    public static Vector<StructResBaseInfo> getResourceList(int serverID,
            int resType) {
        // Returns null, not an empty list, when the server has no view or no resources at all, but
        // an empty list when resources exist and none has the requested type.
        Vector<StructResBaseInfo> vecResList = getResourceInfoList(serverID);
        if (vecResList == null || vecResList.size() == 0)
            return null;

        StructResBaseInfo item = null;
        Vector<StructResBaseInfo> vecList = new Vector<StructResBaseInfo>();
        Iterator<StructResBaseInfo> it = vecResList.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item.getResourceType() == resType) {
                vecList.add(item);
            }
        }
        return vecList;
    }

    /**
     * 获取依赖指定资源的资源
     * 
     * @param serverID
     *            : 服务器ID
     * @param resID
     *            ： 依赖目标资源ID
     * @return
     */
    public static Vector<StructResBaseInfo> getDepentResourceList(int serverID,
            int resID) {
        // Collects only direct dependants, resources whose dependency ID list contains resID;
        // chains of dependencies are not followed. Null is returned under the same conditions as
        // getResourceList.
        Vector<StructResBaseInfo> vecResList = getResourceInfoList(serverID);
        if (vecResList == null || vecResList.size() == 0)
            return null;

        StructResBaseInfo item = null;
        Vector<StructResBaseInfo> vecList = new Vector<StructResBaseInfo>();
        Vector<Integer> vecDependIdList = null;
        Iterator<StructResBaseInfo> it = vecResList.iterator();
        while (it.hasNext()) {
            item = it.next();
            vecDependIdList = item.getDependResIdList();
            // contains boxes resID to an Integer, so the comparison is by value.
            if (vecDependIdList.contains(resID)) {
                vecList.add(item);
            }
        }
        return vecList;
    }

    /**
     * 该资源是否存在
     * 
     * @param srvList
     * @param resourceName
     * @return
     */
    public static boolean isExistResource(Vector<Integer> srvList,
            String resourceName) {
        // True as soon as any listed server has a resource with this name; a null or empty list
        // gives false.
        if (srvList == null || srvList.size() == 0)
            return false;

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistResource(srvList.get(i), resourceName))
                return true;
        }
        return false;
    }

    /**
     * 该资源是否存在
     * 
     * @param serverID
     * @param resName
     * @return
     */
    public static boolean isExistResource(int serverID, String resName) {
        // The name is matched against the view's list of all resource names with
        // RoseString.isEqual; a missing view or empty list gives false.
        String serverName = RoseSys.getServerName(serverID);
        InterfaceServerView serverUnit = ViewFlatPanel.instance()
                .getClusterView().getServerUnit(serverName);
        if (serverUnit == null)
            return false;

        Vector<String> vecResource = serverUnit.getAllResourceList();
        if (vecResource == null || vecResource.size() == 0)
            return false;

        String resource = null;
        for (int i = 0; i < vecResource.size(); i++) {
            resource = vecResource.get(i);

            if (RoseString.isEqual(resource, resName))
                return true;
        }
        return false;
    }

    /**
     * 该资源组是否存在
     * 
     * @param serverID
     * @param resGroupName
     * @return
     */
    public static boolean isExistResourceGroup(int serverID, String resGroupName) {
        // Same pattern as isExistResource, but over the view's list of resource group names.
        String serverName = RoseSys.getServerName(serverID);
        InterfaceServerView serverUnit = ViewFlatPanel.instance()
                .getClusterView().getServerUnit(serverName);
        if (serverUnit == null)
            return false;

        Vector<String> vecResGroupList = serverUnit.getAllResourceGroupList();
        if (vecResGroupList == null || vecResGroupList.size() == 0)
            return false;

        String resource = null;
        for (int i = 0; i < vecResGroupList.size(); i++) {
            resource = vecResGroupList.get(i);

            if (RoseString.isEqual(resource, resGroupName))
                return true;
        }
        return false;
    }

    /**
     * 判断网卡组是否存在
     * 
     * @param srvList
     *            ： 服务器ID列表
     * @param nicGroupName
     *            ： 网卡组名
     * @return
     */
    public static boolean isExistNicGroup(Vector<Integer> srvList,
            String nicGroupName) {
        // True as soon as any listed server has a NIC group with this name; a null or empty list
        // gives false.
        if (srvList == null || srvList.size() == 0)
            return false;

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistNicGroup(srvList.get(i), nicGroupName))
                return true;
        }
        return false;
    }

    /**
     * 判断网卡组是否存在
     * 
     * @param serverID
     *            ： 服务器ID
     * @param nicGroupName
     *            ： 网卡组名
     * @return
     */
    public static boolean isExistNicGroup(int serverID, String nicGroupName) {
        // Unlike the resource checks, this reads the NIC group list cached on the session, not the
        // cluster view; an unknown server, a missing list or an empty list all give false.
        ClientSession cs = RoseSys.getServer(serverID);
        Vector<StructNicGroup> vecNicGroupList;
        if (cs != null) {
            StructNicGroupList nicGroupList = cs
                    .getNicGroupList();
            if (nicGroupList == null)
                return false;
            vecNicGroupList = nicGroupList.getNicGroupList();
            if (vecNicGroupList == null || vecNicGroupList.size() == 0) {
                return false;
            }
            for (int j = 0; j < vecNicGroupList.size(); j++) {
                if (RoseString.isEqual(
                        vecNicGroupList.get(j).getNicGroupName(), nicGroupName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断磁盘组是否存在
     * 
     * @param srvList
     *            ： 服务器ID列表
     * @param diskGroupName
     *            ： 磁盘组名
     * @return
     */
    public static boolean isExistDiskGroup(Vector<Integer> srvList,
            String diskGroupName) {
        // True as soon as any listed server has a disk group with this name; a null or empty list
        // gives false.
        if (srvList == null || srvList.size() == 0)
            return false;

        for (int i = 0; i < srvList.size(); i++) {
            if (isExistDiskGroup(srvList.get(i), diskGroupName))
                return true;
        }
        return false;
    }

    /**
     * 判断磁盘组是否存在
     * 
     * @param serverID
     *            ： 服务器ID
     * @param diskGroupName
     *            ： 磁盘组名
     * @return
     */
    public static boolean isExistDiskGroup(int serverID, String diskGroupName) {
        // Reads the disk group list cached on the session; an unknown server, a missing list or an
        // empty list all give false.
        ClientSession cs = RoseSys.getServer(serverID);
        Vector<StructDiskGroup> vecDiskGroupList;
        if (cs != null) {
            StructDiskGroupList diskGroupList = cs
                    .getDiskGroupList();
            if (diskGroupList == null)
                return false;
            vecDiskGroupList = diskGroupList.getDiskGroupList();
            if (vecDiskGroupList == null || vecDiskGroupList.size() == 0) {
                return false;
            }
            for (int j = 0; j < vecDiskGroupList.size(); j++) {
                if (RoseString.isEqual(vecDiskGroupList.get(j)
                        .getDiskGroupName(), diskGroupName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取默认资源名
     * 
     * @param serverID
     *            ： 服务器ID
     * @param cnf
     *            ： 名称前缀
     * @param sign
     *            ： 默认名称
     * @return
     */
    public static String getDefaultResourceName(int serverID, String cnf,
            String sign) {
        // Tries cnf-sign#1, cnf-sign#2 and so on until isExistResource reports the name free on
        // this one server. Example: empty prefix, sign IP, with IP#1 and IP#2 taken gives IP#3; a
        // prefix web gives web-IP#1. Other servers are not checked.
        int count = 1;
        String resName;
        // A prefix that RoseString.IsNull accepts adds nothing, so no leading dash appears.
        cnf = (!RoseString.IsNull(cnf) ? cnf + "-" : "");
        do {
            resName = cnf + sign + "#" + count++;
        } while (isExistResource(serverID, resName));
        return resName;
    }

    /**
     * 获取默认心跳卡名称
     * 
     * @param serverID
     *            ： 心跳所在服务器
     * @param cnf
     *            ： 名称前缀
     * @param sign
     *            ： 默认标识
     * @return
     */
    private static String getDefaultHbtName(int serverID, String cnf,
            String sign) {
        // Same numbering scheme as the resource names but with a dash before the counter and
        // uniqueness checked against the server's heartbeat names. Example: HBT-1 taken gives
        // HBT-2.
        int count = 1;
        String resName;
        cnf = (!RoseString.IsNull(cnf) ? cnf + "-" : "");
        do {
            resName = cnf + sign + "-" + count++;
        } while (isExistHbt(serverID, resName));
        return resName;
    }

    /**
     * 获取默认心跳卡名称
     * 
     * @param serverID
     *            ： 心跳所在服务器
     * @return
     */
    public static String getDefaultHbtName(int serverID) {
        // No prefix and sign HBT, so the first candidate is HBT-1.
        return getDefaultHbtName(serverID, "", "HBT");
    }

    /**
     * 获取默认资源名
     * 
     * @param serverID
     *            ： 服务器ID
     * @param resType
     *            ： 资源类型
     * @return
     */
    public static String getDefaultResourceName(int serverID, int resType) {
        // Each known resource type gets its own sign for the numbered name; type 2 has no case.
        // Any unlisted type returns the fixed name res without a uniqueness check.
        switch (resType) {
        case 0:
            return getDefaultResourceName(serverID, "",
                    "IP");
        case 1:
            return getDefaultResourceName(serverID, "",
                    "Volume");
        case 3:
            return getDefaultResourceName(serverID, "",
                    "Alias");
        case 4:
            return getDefaultResourceName(serverID, "",
                    "FileShare");
        case 5:
            return getDefaultResourceName(serverID, "",
                    "NT");
        case 6:
            return getDefaultResourceName(serverID, "",
                    "Process");
        case 7:
            return getDefaultResourceName(serverID, "",
                    "UserDef");
        case 8:
            return getDefaultResourceName(serverID, "",
                    "Plug");
        case 9:
            return getDefaultResourceName(serverID, "",
                    "Arbitral");
        case 10:
            return getDefaultResourceName(serverID, "",
                    "External");
        default:
            return "res";
        }
    }

    /**
     * 查看远程系统
     * 
     * @param parent
     * @param serverID
     * @return
     */
    public static DlgRemoteDirectory showRemoteAll(Window parent, int serverID) {
        // Every showRemote helper builds the dialog with a different mode value (3, 1 or 2) but
        // does not show it; the caller decides when to do that.
        return new DlgRemoteDirectory(parent, serverID,
                3);
    }

    /**
     * 查看远程文件夹
     * 
     * @param parent
     * @param serverID
     * @return
     */
    public static DlgRemoteDirectory showRemoteDir(Window parent, int serverID) {
        // Mode value 1 is passed to the dialog constructor.
        return new DlgRemoteDirectory(parent, serverID,
                1);
    }

    /**
     * 查看远程文件
     * 
     * @param parent
     * @param serverID
     * @return
     */
    public static DlgRemoteDirectory showRemoteFile(Window parent, int serverID) {
        // Mode value 2 is passed to the dialog constructor.
        return new DlgRemoteDirectory(parent, serverID,
                2);
    }

    /**
     * 更新所有后台服务器集群信息, 并更新Cluster Config
     */
    public static void updateClusterInfoByServer() {
        // The first pass only detects differences: each online session's cluster info is compared
        // with the config without logging or editing, and the results are OR-ed together. The
        // second pass runs only if something differed.
        boolean isConfigDef = false;
        Vector<ClientSession> vecServerList = RoseSys.getServerVector();
        ClientSession server = null;
        // Null sessions and offline servers are skipped in both passes.
        for (int i = 0; i < vecServerList.size(); i++) {
            server = vecServerList.get(i);
            if (server == null || !RoseSys.isServerOnline(server.getID()))
                continue;
            // 更新各后台服务器cluster Config
            isConfigDef |= RoseOperate.updateClusterConfigInfo(server, false,
                    false);
        }
        if (isConfigDef) {
            for (int i = 0; i < vecServerList.size(); i++) {
                server = vecServerList.get(i);
                if (server == null || !RoseSys.isServerOnline(server.getID()))
                    continue;

                // The cluster info is fetched here only to decide whether to stop;
                // updateClusterConfigInfo fetches it again itself.
                StructClusterInfo clusterInfo = getClusterInfo(server.getID());
                if (clusterInfo != null) {
                    RoseOperate
                            .updateClusterConfigInfo(server, false, true);
                    // Servers that report themselves outside the cluster still have their entries
                    // removed and the loop goes on; the first in-cluster server rewrites the node
                    // list and ends the loop. Example: sessions A (outside) then B (inside): A's
                    // node is removed, B's node list becomes the config, and later sessions are
                    // not visited.
                    if (clusterInfo.isServerInCluster())
                        break;
                }
            }
        }
    }

    /**
     * 更新某一台服务器的集群信息
     * 
     * @param server
     * @return 集群配置是否有变化
     */
    public static boolean updateClusterConfigInfo(ClientSession server,
            boolean showLog, boolean updateConfig) {
        // Returns true when the server reports itself outside the cluster or its node list differs
        // from GuiConfig; null, offline or unanswering servers give false.
        boolean isDef = false;
        int hostSign = -1;
        StructClusterInfo clusterInfo = null;
        if (server == null)
            return false;
        if (!RoseSys.isServerOnline(server.getID()))
            return false;
        clusterInfo = getClusterInfo(server.getID());
        if (clusterInfo == null)
            return false;
        // A server outside the cluster is logged as belonging to a different cluster, with its own
        // cluster name and the configured one, when showLog is set.
        if (!clusterInfo.isServerInCluster()) {
            if (showLog)
                RoseSys.addWarningLog(true,
                        LocalLogCode.LOCAL_LOG_SERVER_IN_DIFFERENT_CLUSTER, 0,
                        new String[] { server.getServerName(),
                                GuiConfig.getClusterName() },
                        clusterInfo.getClusterName(), GuiConfig.getClusterName());
            if (updateConfig) {
                // The node is removed from the config by host sign, not by node ID.
                hostSign = server.getHostSign();
                GuiConfig.removeClusterNodeByHostSign(hostSign);

                RoseSys.printf("[Update Config]1.delete server config:"
                        + server.getServerName() + " hostSign:" + hostSign);
                // 检查是否已经没有其他服务器有配置，如果没有，清空集群配置
                Vector<StructClusterNodeCfg> csNodes = GuiConfig
                        .getClusterNodes();
                // If no configured node is left after the removal, the whole cluster configuration
                // is cleared before the commit.
                if (csNodes.size() == 0) {
                    GuiConfig.clearClusterConfig();
                }
                GuiConfig.commit();
            }

            // Being outside the cluster always counts as a difference, even when updateConfig is
            // false and nothing was changed.
            isDef = true;
        } else {
            isDef = RoseOperate.updateClusterConfig(clusterInfo, showLog,
                    updateConfig);
        }
        return isDef;
    }

    /**
     * 更新集群信息
     * 
     * @param clusterInfo
     *            ： 集群信息
     * @return 集群配置是否有变化
     */
    private static boolean updateClusterConfig(StructClusterInfo clusterInfo,
            boolean showLog, boolean updateConfig) {
        // Compares the cluster's node IDs with the configured node IDs in both directions: nodes
        // new to the config are added (opening a session if needed) and configured nodes missing
        // from the cluster are removed; each mismatch sets isDef.
        boolean isDef = false;
        String nodeName = null;
        ClientSession cServer = null;
        StructClusterNodeCfg nodeCfg = null;
        StructClusterNodeInfo nodeInfo = null;
        Vector<StructClusterNodeInfo> vecClusterNode = null;
        Vector<Integer> vecClusterNodeID = new Vector<Integer>();
        Vector<Integer> vecNodeID = new Vector<Integer>();

        // Only an in-cluster info is accepted; the caller handles the outside-cluster case.
        if (clusterInfo == null || !clusterInfo.isServerInCluster())
            return false;

        // The initial empty vector is replaced by the configured node ID list, which the removal
        // loop below edits.
        vecNodeID = GuiConfig.getVecNodeID();
        vecClusterNode = clusterInfo.getClusterNodeInfoList();

        // 设置集群Config
        GuiConfig.setClusterInfo(clusterInfo.getClusterName(),
                clusterInfo.getClusterId());

        // The cluster name and ID were already written to GuiConfig above, even when updateConfig
        // is false; they are written again after the comparison when it is true.
        for (int i = 0; i < vecClusterNode.size(); i++) {
            nodeInfo = vecClusterNode.get(i);
            int nodeId = nodeInfo.getNodeId();
            // A node the config does not hold marks a difference; it is only added to the config
            // when updateConfig is set.
            if (!vecNodeID.contains(new Integer(nodeId))) {// 当前Config中没有该服务器
                isDef = true;
                if (updateConfig) {
                    nodeName = nodeInfo.getNodename();
                    // An existing session is found by node name; otherwise setUPTCPConnect tries
                    // the node's addresses. If that fails too, the node is still added, with host
                    // sign -1.
                    cServer = RoseSys.getServer(nodeName);
                    if (cServer == null) {
                        cServer = RoseOperate.setUPTCPConnect(nodeName, nodeId,
                                nodeInfo.getIpList());
                    }
                    nodeCfg = new StructClusterNodeCfg();
                    int hostSign = cServer == null ? -1 : cServer.getHostSign();
                    nodeCfg.setHostSign(hostSign);
                    nodeCfg.setNodeId(nodeId);
                    nodeCfg.setServerName(nodeName);
                    GuiConfig.addClusterNode(nodeCfg);
                } 
            }
            // Every cluster node ID is recorded, whether or not it was added, for the reverse
            // check below.
            vecClusterNodeID.add(nodeId);
        }

        for (int i = 0; i < vecNodeID.size(); i++) {
            int nodeId = vecNodeID.get(i);
            if (!vecClusterNodeID.contains(new Integer(nodeId))) {// 当前集群配置中没有该服务器
                isDef = true;
                // The warning lists the node's server name and the configured cluster name.
                if (showLog)
                    RoseSys.addWarningLog(true,
                            LocalLogCode.LOCAL_LOG_SERVER_IN_DIFFERENT_CLUSTER,
                            0, new String[] {
                                    RoseSys.getServerNameByNodeID(nodeId),
                                    GuiConfig.getClusterName() }, "DefNodeCnt",
                            GuiConfig.getClusterName());
                if (updateConfig) {
                    // remove(i--) takes the entry out of vecNodeID and steps the index back so the
                    // element that shifted into slot i is not skipped; the removed Integer is the
                    // ID passed on. Example: configured [1, 2, 3], cluster {1, 3}: at i = 1 node 2
                    // is removed, i returns to 0, and the next pass checks 3.
                    GuiConfig.removeClusterNodeByNodeId(vecNodeID.remove(i--));
                    RoseSys.printf("[Update Config]2.delete server config nodeId:"
                            + nodeId);
                } 
            }
        }

        if (updateConfig) {
            GuiConfig.setClusterInfo(clusterInfo.getClusterName(),
                    clusterInfo.getClusterId());
        }

        // The config is committed only when updateConfig is set and something actually differed.
        if (updateConfig && isDef) {
            GuiConfig.commit();
        }
        return isDef;
    }

    /**
     * 建立TCP连接
     * 
     * @param serverName
     *            ：服务器名
     * @param nodeId
     *            ：传入节点ID
     * @param ipList
     *            ：服务器地址列表
     * @return
     */
    public static ClientSession setUPTCPConnect(String serverName, int nodeId,
            StructIpAddr[] ipList) {
        // Tries each address in list order: a client is opened on port 9527 with message 61441,
        // then message 61442 is sent for the new session. The first address that gets through both
        // returns the session after its entry in GuiConfig's server list is written and committed.
        String ip = null;
        ClientInfo clientInfo = null;
        MsgObject obj = null;
        ClientSession server = null;

        // A null or empty address list gives null before any message is sent.
        if (ipList == null || ipList.length <= 0)
            return null;

        int port = 9527;
       
        for (int j = 0; j < ipList.length; j++) {
            // Family 1 addresses become IPv4 text through toIPString and family 2 become IPv6 text
            // through ip62str.
            if (ipList[j].getFamily() == 1)
                ip = RoseTools.toIPString(ipList[j].getActiveIp4Address());
            else
                if (ipList[j].getFamily() == 2)
                    ip = rose_tools.ip62str(ipList[j].getInet6().getIpAddress());

            // The ClientInfo is built with ID -1, the fixed port, the value 5 and the node ID; it
            // is also reused for the failure notice after the last address.
            clientInfo = new ClientInfo(-1, serverName, ip, port, 5, nodeId);
           
            obj = new MsgObject(61441,
                    RDialog.getActiveObj(), clientInfo);
            MsgOut out = RoseSys.sendMessage(obj);
            // Both success and a non-null object are required before the object is treated as a
            // session.
            if (out.isSuccessful() && out.getObject() != null) {
                server = (ClientSession) out.getObject();
                if (server != null) {
               
                    // The loop repeats only for errno 1513. If ClientManager already holds a
                    // session with the same host sign under another ID, that older session is
                    // removed and 61442 is sent again; if the IDs match, the result is forced to
                    // success. Any other failure destroys the new session and ends the loop.
                    // Example: new ID 8 and old ID 4 sharing a host sign: 4 is removed and the
                    // message is retried.
                    while (true) {
                        MsgObject objt = new MsgObject(
                                61442,
                                RDialog.getActiveObj(), server);
                        out = RoseSys.sendMessage(objt);
                        if (out.errno == 1513) {
                            // Each 1513 reply is followed by a 500 ms pause before the old session
                            // is looked up.
                            RoseTools.sleep(500);
                            RoseSys.printf("Install " + server.getServerName()
                                    + " faild.");
                            int srvId = ClientManager.getInstance()
                                    .getServerIDByHostSign(
                                            server.getHostSign());
                            RoseSys.printf("Old server:" + srvId + " new:"
                                    + server.getID());

                            if (server.getID() != srvId) {
                                ClientManager.getInstance().removeOneServer(
                                        srvId);
                                continue;
                            } else {
                                out.setResult(0);
                            }
                        }else if (!out.isSuccessful()) 
                            server.destroy();

                        break;
                    }

                    // A success logs the connection with the server name and port before the
                    // config is updated.
                    if (out.isSuccessful()) {
                        RoseSys.addInformationLog(
                                true, 
                                LocalLogCode.LOCAL_LOG_CONNECT_SERVER_SUCC, 
                                server.getServerName(), ""+port);
                        // 添加到集群配置
                        StructClusterServerCfg gsc;
                        // When the host sign is invalid the server entry is found by name,
                        // otherwise by host sign. An existing entry is updated with the session's
                        // current IP, port and name, a missing one is added, and the config is
                        // committed either way.
                        if (server.isHostSignInvalid())
                            gsc = GuiConfig
                                    .getClusterServerConfigByServerName(server.getServerName());
                        else
                            gsc = GuiConfig
                                    .getClusterServerConfig(server
                                            .getHostSign());
                        if (gsc == null) {
                            gsc = new StructClusterServerCfg(
                                    server.getServerName(),
                                    server.getHostSign(),
                                    server.getClientInfo().getIP(), server
                                            .getClientInfo().getPort());
                            GuiConfig.addClusterServer(gsc);
                        } else {
                            gsc.setServerIP(server.getIP());
                            gsc.setServerPort(server.getPort());
                            gsc.setServerName(server.getServerName());
                        }
                        GuiConfig.commit();

                        return server;
                    }
                }

            } else if (j == ipList.length - 1) {
                // Runs only when opening the client failed on the last address: a session built
                // from the last ClientInfo is posted with message 61446 and a connection-failure
                // warning is logged. Failures on earlier addresses move on silently, and a session
                // that fails 61442 on every address ends the loop with null and no warning.
                server = new ClientSession(clientInfo);
                obj = new MsgObject(61446,
                        RDialog.getActiveObj(), server);
                RoseSys.sendMessage(obj);
                RoseSys
                        .addWarningLog(
                                true,
                                LocalLogCode.LOCAL_LOG_CONNECT_SERVER_FAILED,
                                server.getServerName(), null);
                return null;
            }
        }
        return null;
    }

    /**
     * 获取当前资源状态信息
     * 
     * @param serverID
     * @param resID
     * @return
     */
    public static StructResStatus getResourceStatus(int serverID, int resID) {
        // Walks view (by node ID), group status list, group status, resource status; each missing
        // link returns null.
        StructResStatus resStatus;
        InterfaceServerView serverUnit = ViewFlatPanel.instance()
                .getClusterView()
                .getServerUnit(RoseSys.getServerNodeId(serverID));
        if (serverUnit == null)
            return null;
        StructResGListStatus resGroupStatusList = null;
        StructResGroupStatus resGroupStatus = null;
        int resGroupId = -1;

        // The owning group is found from the resource ID through RoseSys, then looked up in this
        // server's status list.
        resGroupId = RoseSys.getResourceGroupId(resID);

        resGroupStatusList = serverUnit.getServerData().getResGroupStatus();
        if (resGroupStatusList == null) {
            return null;
        }
        resGroupStatus = resGroupStatusList.getResGroupStatus(resGroupId);
        if (resGroupStatus == null) {
            return null;
        }

        resStatus = resGroupStatus.getResourceStatus(resID);

        return resStatus;
    }

    /**
     * 获取当前资源组状态信息
     * 
     * @param serverID
     *            ：服务器ID
     * @param resGroupID
     *            ：目标资源组ID
     * @return
     */
    public static StructResGroupStatus getResourceGroupStatus(int serverID,
            int resGroupID) {
        // Same view lookup as getResourceStatus, but stops at the group level; a missing view or
        // status list gives null, and an unknown group ID is left to getResGroupStatus.
        InterfaceServerView serverUnit = ViewFlatPanel.instance()
                .getClusterView()
                .getServerUnit(RoseSys.getServerNodeId(serverID));
        if (serverUnit == null)
            return null;
        StructResGListStatus resGroupStatusList = null;
        resGroupStatusList = serverUnit.getServerData().getResGroupStatus();
        if (resGroupStatusList == null) {
            return null;
        }
        return resGroupStatusList.getResGroupStatus(resGroupID);
    }

    /**
     * 获取所有后台集群中正在使用的网络或磁盘组的资源
     * 
     * @param vecServerList
     *            ：集群中所有后台机器
     * @param groupId
     *            ：过滤条目
     * @param resType
     *            ：资源类型,磁盘：资源、仲裁、卷；网卡：IP资源
     * @return
     */
    public static Vector<StructResBaseInfo> getResInUseGroup(
            Vector<Integer> vecServerList, int groupId, int resType) {
        // Merges each server's matching resources; Vector.contains drops duplicates using
        // StructResBaseInfo.equals. Servers that return null are skipped, so the result can be an
        // empty vector, while a null or empty server list gives null.
        if (vecServerList == null || vecServerList.size() == 0) {
            return null;
        }

        Iterator<Integer> it = vecServerList.iterator();
        Vector<StructResBaseInfo> vecResList = new Vector<StructResBaseInfo>();
        Vector<StructResBaseInfo> vecList = new Vector<StructResBaseInfo>();
        StructResBaseInfo resInfo = null;
        int serverID = 0;
        while (it.hasNext()) {
            serverID = it.next();
            vecResList = getDiskOrNicGroupInUse(serverID, groupId, resType);
            if (vecResList == null) {
                continue;
            }
            for (int i = 0; i < vecResList.size(); i++) {
                resInfo = vecResList.get(i);
                if (!vecList.contains(resInfo)) {
                    vecList.add(resInfo);
                }
            }
        }
        return vecList;
    }

    /**
     * 获取当前服务器磁盘/网络所有正在使用的资源列表
     * 
     * @param serverID
     *            ：服务器ID
     * @param groupId
     *            ：过滤条目
     * @param resType
     *            ：资源类型,磁盘：磁盘资源、仲裁、卷；网卡：IP资源
     * @return
     */
    public static Vector<StructResBaseInfo> getDiskOrNicGroupInUse(
            int serverID, int groupId, int resType) {
        // Only types 0 (IP, matched by NIC group), 1 (volume, matched by disk group) and 9
        // (arbitral disk, matched by disk group) are filtered; for any other type every resource
        // is dropped and the result is empty. A server with no resources gives null.
        Vector<StructResBaseInfo> vecResList = getResourceList(serverID,
                resType);
        if (vecResList == null) {
            return null;
        }
        Vector<StructResBaseInfo> vecResInfoList = new Vector<StructResBaseInfo>();
        Iterator<StructResBaseInfo> it = vecResList.iterator();
        StructResBaseInfo resInfo = null;
        StructResVolumeData volumeRes = null;
        StructResArbitralDiskData arbitralRes = null;
        StructResIpData ipRes = null;
        while (it.hasNext()) {
            resInfo = it.next();
            if (resType == 0) { // IP资源
                // The private data is cast to the struct for the requested type, so every resource
                // that getResourceList returned for that type must carry matching data.
                ipRes = (StructResIpData) resInfo.getPrivateData();
                if (ipRes.getNicGroupId() == groupId) {
                    vecResInfoList.add(resInfo);
                }
            } else if (resType == 1) { // 卷资源
                volumeRes = (StructResVolumeData) resInfo.getPrivateData();
                if (volumeRes.getDiskGroupId() == groupId) {
                    vecResInfoList.add(resInfo);
                }
            } else if (resType == 9) { // 仲裁盘资源
                arbitralRes = (StructResArbitralDiskData) resInfo
                        .getPrivateData();
                if (arbitralRes.getDiskGroupID() == groupId) {
                    vecResInfoList.add(resInfo);
                }
            }
        }
        return vecResInfoList;
    }

    /**
     * 根据ID 获取网卡组
     * 
     * @param groupID
     * @return
     */
    public static StructNicGroup getNicGroup(int groupID) {
        // Searches every known session in order and returns the first NIC group with this ID; the
        // server is not part of the key, so the first session holding the ID wins. Null when no
        // session has it.
        StructNicGroup nic = null;
        Vector<ClientSession> serverList = RoseSys.getServerVector();
        if (serverList == null || serverList.size() == 0)
            return null;
        for (int i = 0; i < serverList.size(); i++) {
            ClientSession cs = serverList.get(i);
            if (cs != null) {
                StructNicGroupList nicGroupList = cs
                        .getNicGroupList();
                if (nicGroupList != null) {
                    nic = nicGroupList.getNicGroup(groupID);
                    if (nic != null)
                        return nic;
                }
            }
        }
        return nic;
    }

    public static StructDiskGroup getDiskGroup(int groupID) {
        // Same search as getNicGroup over each session's disk group list.
        StructDiskGroup disk = null;
        Vector<ClientSession> serverList = RoseSys.getServerVector();
        if (serverList == null || serverList.size() == 0)
            return null;
        for (int i = 0; i < serverList.size(); i++) {
            ClientSession cs = serverList.get(i);
            if (cs != null) {
                StructDiskGroupList diskGroupList = cs
                        .getDiskGroupList();
                if (diskGroupList != null) {
                    disk = diskGroupList.getDiskGroup(groupID);
                    if (disk != null)
                        return disk;
                }
            }
        }
        return disk;
    }

    /**
     * Looks only in the given server's disk group list; an unknown server or a missing list gives
     * null.
     */
    public static StructDiskGroup getDiskGroup(int serverID, int groupId) {
        StructDiskGroup disk = null;
        ClientSession server = RoseSys.getServer(serverID);
        if (server == null)
            return null;
        StructDiskGroupList diskGroupList = server
                .getDiskGroupList();
        if (diskGroupList == null)
            return null;
        disk = diskGroupList.getDiskGroup(groupId);
        return disk;
    }

    /**
     * 获取没有依赖关系的资源列表
     * 
     * @param resList
     *            ： 可用资源列表
     * @return
     */
    public static Vector<StructResBaseInfo> getNoDependResInList(
            Vector<StructResBaseInfo> resList) {
        // Works in place: resources with no dependencies, or whose dependencies all lie outside
        // the original list, are moved into the returned vector and removed from resList, which
        // keeps only the dependent ones. Example: A with no dependencies, B depending on A, C
        // depending on an ID not in the list gives [A, C] and leaves resList as [B]. Null entries
        // stay where they are.
        if (resList == null)
            return null;
        // 复制一份列表，供inner查询依赖
        Vector<StructResBaseInfo> list = new Vector<StructResBaseInfo>(resList);
        // The copy keeps the original membership, so removing items from resList during the loop
        // does not change the dependency checks.
        Vector<StructResBaseInfo> vec = new Vector<StructResBaseInfo>();
        for (int i = 0; i < resList.size(); i++) {
            StructResBaseInfo res = resList.get(i);
            if (res != null) {
                if (res.getDependResIdList().isEmpty()) {
                    // 如果该resource没有依赖资源，添加到无依赖列表
                    vec.add(res);       
                    // i-- steps back so the element that shifts into this slot is examined next.
                    resList.remove(i--);// 已经不在正常列表
                }else if (isDependResNotInList(res, list)) {// 该resource所有依赖资源都不在可用列表中
                    vec.add(res);
                    resList.remove(i--);
                }
            }
        }
        return vec;
    }

    /**
     * 是否所有依赖资源都不在resList中
     * 
     * @param res
     *            ：某个资源，检查是否所有依赖资源都不在resList中
     * @param resList
     * @return
     */
    private static boolean isDependResNotInList(StructResBaseInfo res,
            Vector<StructResBaseInfo> resList) {
        // j reaching resList.size() means none of the listed resource IDs appears in res's
        // dependency list.
        int j = 0;
        for (j = 0; j < resList.size(); j++) {
            if (res.getDependResIdList().contains(
                    new Integer(resList.get(j).getResourceId())))
                break;
        }
        if (j >= resList.size()) {
            return true;
        }
        return false;
    }

    /**
     * @param resBaseInfo
     * @param server
     * @return
     */
    public static String getResourceListValue(StructResBaseInfo resBaseInfo,
            ClientSession server) {
        // Builds a one-line summary whose layout depends on the resource type; the private data is
        // cast to that type's struct, so type and data must match. A null server leaves out group
        // names; unknown types return null.
        if (resBaseInfo == null)
            return null;
        StringBuffer buff = new StringBuffer();
        int resType = resBaseInfo.getResourceType();
        switch (resType) {
        case 0:
            StructResIpData IPRes = (StructResIpData) resBaseInfo
                    .getPrivateData();
            // IPv4 shows the address and the mask derived from the prefix length, separated by " /
            // "; IPv6 shows the address and the numeric prefix length.
            if (IPRes.getIPFamify() == 1) {
                buff.append(
                        RoseTools.toIPString(IPRes.getActiveIp4Address())
                                + " / "
                                + RoseTools.toIPString(RoseTools.prefix2mask(
                                        IPRes.getPrefixLen())));
            } else {
                buff.append(
                        rose_tools.ip62str(IPRes.getIPAddr().getInet6()
                                .getIpAddress())
                                + " / " + Integer.toString(IPRes.getPrefixLen()));
            }

            // The NIC group name is appended directly after the address with no separator.
            if (server != null) {
                StructNicGroupList nicGroupList = server
                        .getNicGroupList();
                if (nicGroupList != null) {
                    StructNicGroup nicGroup = nicGroupList.getNicGroup(IPRes
                            .getNicGroupId());
                    if (nicGroup != null) {
                        buff.append(nicGroup.getNicGroupName());
                    }
                }
            }
            return buff.toString();
        case 1:
            StructResVolumeData volumeRes = (StructResVolumeData) resBaseInfo
                    .getPrivateData();
            // The disk group name, when found, is followed by "; " and then the mount point list.
            if (server != null) {
                StructDiskGroupList diskGrouplist = server
                        .getDiskGroupList();
                if (diskGrouplist != null) {
                    StructDiskGroup diskGroup = diskGrouplist
                            .getDiskGroup(volumeRes.getDiskGroupId());
                    if (diskGroup != null) {
                        buff.append(diskGroup.getDiskGroupName() + "; ");
                    }
                }
            }
            buff.append(volumeRes.getMountPointList());
            return buff.toString();
        case 3:
            StructResAliasData aliasRes = (StructResAliasData) resBaseInfo
                    .getPrivateData();
            buff.append(aliasRes.getAliasName());
            return buff.toString();
        // Shows the share name and its path separated by " ; ".
        case 4:
            StructResFsData fileShareRes = (StructResFsData) resBaseInfo
                    .getPrivateData();
            buff.append(
                    fileShareRes.getFileShareName() + " ; "
                            + fileShareRes.getFileSharePath());
            return buff.toString();
        case 5:
            StructResNtServiceData ntServiceRes = (StructResNtServiceData) resBaseInfo
                    .getPrivateData();
            buff.append(ntServiceRes.getServiceName());
            return buff.toString();
        case 6:
            StructResProcessData processRes = (StructResProcessData) resBaseInfo
                    .getPrivateData();
            Vector<StructProcessInfo> vecProcessInfo = processRes
                    .getProcessInfoList();
            // Process names are joined with " ; " and no trailing separator. Example: [a, b, c]
            // gives "a ; b ; c".
            for (int i = 0; i < vecProcessInfo.size(); i++) {
                buff.append(vecProcessInfo.get(i).getProcessName());
                if (i != vecProcessInfo.size() - 1)
                    buff.append(" ; ");
            }
            return buff.toString();
        case 7:
            StructResUserDefData userDefineRes = (StructResUserDefData) resBaseInfo
                    .getPrivateData();
            // TCP ports, then UDP ports, then the start, stop and agent scripts, each added only
            // when present; the start and stop scripts are followed by " ; ".
            Vector<Short> portList = userDefineRes.getTCPPortList();
            if (portList != null && portList.size() > 0) {
                buff.append("TCP:");
                buff.append(userDefineRes.getTCPPortListStr());
            }

            portList = userDefineRes.getUDPPortList();
            if (portList != null && portList.size() > 0) {
                buff.append("UDP:");
                buff.append(userDefineRes.getUDPPortListStr());
            }

            String strScript = userDefineRes.getStartScript();
            if (!RoseString.IsNull(strScript))
                buff.append(strScript + " ; ");
            strScript = userDefineRes.getStopScript();
            if (!RoseString.IsNull(strScript))
                buff.append(strScript + " ; ");
            strScript = userDefineRes.getAgentScript();
            if (!RoseString.IsNull(strScript))
                buff.append(strScript);
            return buff.toString();
        case 8:
            StructResPlugData plugRes = (StructResPlugData) resBaseInfo
                    .getPrivateData();
            // The plug data string is returned as is, without using the buffer.
            return plugRes.getResPlugDataList();
        case 9:
            StructResArbitralDiskData arbitralData = (StructResArbitralDiskData) resBaseInfo
                    .getPrivateData();
            // Only the disk group name is shown, and the result is an empty string when the server
            // or group is missing.
            if (server != null) {
                StructDiskGroupList diskGrouplist = server
                        .getDiskGroupList();
                if (diskGrouplist != null) {
                    StructDiskGroup diskGroup = diskGrouplist
                            .getDiskGroup(arbitralData.getDiskGroupID());
                    if (diskGroup != null) {
                        buff.append(diskGroup.getDiskGroupName() + "; ");
                    }
                }
            }
            return buff.toString();
        case 10:
            StructResExternalData extRes = (StructResExternalData) resBaseInfo
                    .getPrivateData();
            // The panel is chosen by the external type; with a panel and a non-empty buffer it
            // renders the converted bytes, otherwise an empty string is returned.
            ExtInterfaceExternalResPanel pnl = DlgExternalResource
                    .getExtResPanelById(extRes.getType());
            if (pnl != null && !StructStructByte.isNull(extRes.getBuffer())) {
                return pnl.parseExtStruct(RoseTools.convertToRseByte(extRes
                        .getBuffer()));
            } else {
                return "";
            }
        default:
            return null;
        }
    }

    /**
     * 获取指定类型、指定状态的对应资源图标
     * 
     * @param resType
     *            ： 资源类型
     * @param resStatus
     *            ： 资源状态
     * @return
     */
    public static Icon getResourceIcon(int resType, int resStatus) {
        // Outer switch on status, inner switch on type; any unlisted status or type, including
        // type 2, leaves icon null.
        Icon icon = null;
        switch (resStatus) {
        // Status 6 selects the offline_normal icons.
        case 6:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_offline_normal;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_offline_normal;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_offline_normal;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_offline_normal;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_offline_normal;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_offline_normal;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_offline_normal;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_offline_normal;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_offline_normal;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_offline_normal;
                break;
            default:
                break;
            }
            break;

        // Status 7 selects the offline_pending icons.
        case 7:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_offline_pending;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_offline_pending;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_offline_pending;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_offline_pending;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_offline_pending;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_offline_pending;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_offline_pending;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_offline_pending;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_offline_pending;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_offline_pending;
                break;
            default:
                break;
            }
            break;

        // Status 8 selects the temp_stop icons.
        case 8:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_temp_stop;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_temp_stop;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_temp_stop;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_temp_stop;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_temp_stop;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_temp_stop;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_temp_stop;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_temp_stop;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_temp_stop;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_temp_stop;
                break;
            default:
                break;
            }
            break;

        // Status 0 selects the config_error icons.
        case 0:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_config_error;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_config_error;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_config_error;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_config_error;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_config_error;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_config_error;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_config_error;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_config_error;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_config_error;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_config_error;
                break;
            default:
                break;
            }
            break;

        // Status 1 selects the error icons.
        case 1:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_error;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_error;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_error;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_error;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_error;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_error;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_error;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_error;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_error;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_error;
                break;
            default:
                break;
            }
            break;

        // Status 2 selects the auto_recovery icons.
        case 2:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_auto_recovery;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_auto_recovery;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_auto_recovery;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_auto_recovery;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_auto_recovery;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_auto_recovery;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_auto_recovery;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_auto_recovery;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_auto_recovery;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_auto_recovery;
                break;
            default:
                break;
            }
            break;

        // Statuses 3, 11 and 12 share the online_normal icons.
        case 3:
        case 11:
        case 12:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_online_normal;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_online_normal;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_online_normal;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_online_normal;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_online_normal;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_online_normal;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_online_normal;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_online_normal;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_online_normal;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_online_normal;
                break;
            default:
                break;
            }
            break;

        // Status 4 selects the online_pending icons.
        case 4:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_online_pending;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_online_pending;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_online_pending;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_online_pending;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_online_pending;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_online_pending;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_online_pending;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_online_pending;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_online_pending;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_online_pending;
                break;
            default:
                break;
            }
            break;

        // Status 5 selects the online_config_part_ok icons.
        case 5:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_online_config_part_ok;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_online_config_part_ok;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_online_config_part_ok;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_online_config_part_ok;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_online_config_part_ok;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_online_config_part_ok;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_online_config_part_ok;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_online_config_part_ok;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_online_config_part_ok;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_online_config_part_ok;
                break;
            default:
                break;
            }
            break;

        // Status 10 selects the online_abnormal icons.
        case 10:
            switch (resType) {
            case 0:
                icon = GuiImages.icon_view_tree_ip_res_online_abnormal;
                break;
            case 1:
                icon = GuiImages.icon_view_tree_volume_res_online_abnormal;
                break;
            case 3:
                icon = GuiImages.icon_view_tree_alias_res_online_abnormal;
                break;
            case 4:
                icon = GuiImages.icon_view_tree_file_share_res_online_abnormal;
                break;
            case 5:
                icon = GuiImages.icon_view_tree_nt_service_res_online_abnormal;
                break;
            case 6:
                icon = GuiImages.icon_view_tree_process_res_online_abnormal;
                break;
            case 7:
                icon = GuiImages.icon_view_tree_user_define_res_online_abnormal;
                break;
            case 8:
                icon = GuiImages.icon_view_tree_plug_res_online_abnormal;
                break;
            case 9:
                icon = GuiImages.icon_view_tree_arbitral_res_online_abnormal;
                break;
            case 10:
                icon = GuiImages.icon_view_tree_external_res_online_abnormal;
                break;
            default:
                break;
            }
            break;
        }
        return icon;
    }

    /**
     * The array order must match the INDEX_ICON_SERVER constants below; getServerIcon indexes into
     * it.
     */
    private static ImageIcon[] serverImages = new ImageIcon[] {
            GuiImages.icon_server_on_logon, GuiImages.icon_server_logon_pending,
            GuiImages.icon_server_on_unlogon, GuiImages.icon_server_off_logon,
            GuiImages.icon_server_off_unlogon, GuiImages.icon_server_off };

    /**
     * Each constant is the position of its icon in serverImages.
     */
    final private static int INDEX_ICON_SERVER_ON_LOGON = 0;
    final private static int INDEX_ICON_SERVER_PENDING = 1;
    final private static int INDEX_ICON_SERVER_ON_UNLOGON = 2;
    final private static int INDEX_ICON_SERVER_OFF_LOGON = 3;
    final private static int INDEX_ICON_SERVER_OFF_UNLOGON = 4;
    final private static int INDEX_ICON_SERVER_OFF = 5;

    /**
     * 
     * @param serverID
     * @param isOnline
     * @param isLogon
     * @param isPending
     * @param isOnceLogon
     * @return
     */
    public static ImageIcon getServerIcon(int serverID, boolean isOnline,
            boolean isLogon, boolean isPending, boolean isOnceLogon) {
        // Server ID 0 always maps to the plain off icon whatever the flags say. Otherwise, online
        // and logged on gives pending or on-logon depending on isPending, online without logon
        // gives on-unlogon, and offline gives off-logon or off-unlogon depending on isOnceLogon.
        // Example: (5, true, true, false, x) gives the on-logon icon.
        int index = -1;

        if (serverID != 0) {
            if (isOnline) {
                if (isLogon) {
                    if (isPending) {
                        index = INDEX_ICON_SERVER_PENDING;
                    } else {
                        index = INDEX_ICON_SERVER_ON_LOGON;
                    }
                } else {
                    index = INDEX_ICON_SERVER_ON_UNLOGON;
                }
            } else {
                if (isOnceLogon) {
                    index = INDEX_ICON_SERVER_OFF_LOGON;
                } else {
                    index = INDEX_ICON_SERVER_OFF_UNLOGON;
                }
            }
        } else {
            index = INDEX_ICON_SERVER_OFF;
        }

        // Every branch above assigns an index, so the -1 check guards only the initial value.
        if (index == -1)
            return null;

        return serverImages[index];

    }

    /**
     * 将地址转换为网段
     * 
     * @param ip
     * @return
     */
    public static StructIpAddr change2NetSegment(StructIpAddr ip) {
        // Copies family, IPv4 value, IPv6 bytes and prefix length, then clears the host bits for
        // the family in use; the input's getInet6 must be non-null even for IPv4.
        StructIpAddr netSegmet = new StructIpAddr();
        netSegmet.setFamily(ip.getFamily());
        netSegmet.setActiveIp4Address(ip.getActiveIp4Address());
        netSegmet.setIP6Address(ip.getInet6().getIpAddress());
        netSegmet.setPrefixLen(ip.getPrefixLen());
        // ip4
        if (ip.getFamily() == 1) {
            // IPv4: the address is AND-ed with the mask prefix2mask builds from the prefix length.
            netSegmet.setActiveIp4Address(ip.getActiveIp4Address()
                    & RoseTools.prefix2mask(ip.getPrefixLen()));
        } else if (ip.getFamily() == 2) {// ip6
            // The IPv6 bytes are copied into a fresh 16-byte array so the input address is not
            // changed.
            byte[] ipArray = new byte[16];
            for (int i = 0; i < ip.getInet6().getIpAddress().length; i++) {
                ipArray[i] = ip.getInet6().getIpAddress()[i];
            }
            // The prefix is read as unsigned, then split into whole bytes kept and a remainder.
            // Example: prefix 52 gives residue 4 and quotient 6, so byte 6 is masked with 0xF0 and
            // bytes 7 to 15 are zeroed; prefix 64 keeps bytes 0 to 7 and zeroes the rest.
            int prefixLen = RoseTools.byteToUByte(ip.getPrefixLen());
            int residue = prefixLen % 8;
            int quotient = (prefixLen - residue) / 8;
            int j = quotient;
            if (residue != 0) {
                // Shifting 0xff left by (8 - residue) and casting back to byte keeps only the top
                // residue bits of the boundary byte.
                ipArray[j] = (byte) (ipArray[j] & (0xff << (8 - residue)));
                j++;
            }
            for (int i = j; i < ipArray.length; i++) {
                ipArray[i] = 0;
            }
            netSegmet.setIP6Address(ipArray);
        }
        return netSegmet;
    }

    /**
     * 该磁盘是否已经在磁盘组中
     * 
     * @param serverObj
     * @param diskNo
     * @return
     */
    public static boolean isDiskInDiskGroup(RoseObject serverObj, int diskNo) {
        // serverObj.tag_i is used as the server ID; the session and its disk group list must
        // exist. The match is on disk number across all of the server's disk groups.
        ClientSession server = ClientManager.getInstance().getServer(
                serverObj.tag_i);
        Vector<StructDiskGroup> vecDiskGroup = server
                .getDiskGroupList().getDiskGroupList();
        for (int j = 0; j < vecDiskGroup.size(); j++) {
            if (vecDiskGroup.get(j).getDiskNo() == diskNo)
                return true;
        }
        return false;
    }

    /**
     * 集群中的资源组是否都有仲裁盘
     * 
     * @return
     */
    public static boolean isAllResGroupHasArbitral() {
        // A build-wide constant short-circuits to true. Otherwise every resource group view on
        // every server must hold at least one resource of type 9, the type named Arbitral in the
        // default-name switch; one group without it gives false.
        if (RoseConst.isAllowNotArbitral)
            return true;
        Vector<InterfaceServerView> vecServerUnit = ViewFlatPanel.instance()
                .getClusterView().getAllServerUnit();
        for (int i = 0; i < vecServerUnit.size(); i++) {
            Vector<InterfaceResGroupView> vecResGroupView = vecServerUnit.get(
                    i).getAllResourceGroupView();
            for (int j = 0; j < vecResGroupView.size(); j++) {
                ViewResourceGroupData resGroupState = vecResGroupView
                        .get(j).getResGroupData();
                int k = 0;
                int resCnt = resGroupState
                        .getResBaseInfoList().getResBaseCount();
                // k ends equal to resCnt only when no type 9 resource was found; an empty group
                // also ends there and gives false.
                for (; k < resCnt; k++) {
                    if (((StructResBaseInfo) resGroupState
                            .getResBaseInfoList().getResInfoList().get(k))
                            .getResourceType() == 9)
                        break;
                }
                if (k == resCnt)
                    return false;
            }
        }
        return true;
    }

    /**
     * 集群中的服务器是否允许资源组没有仲裁盘
     * 
     * @return
     */
    public static boolean isAllServerIgnoreArbitral() {
        // Every server in the cluster view must be online, logged on, answer client command 65588,
        // and have the allow-no-arbitral flag set; the first that fails gives false, with an error
        // log only for a failed command. An empty server list gives true.
        Vector<Integer> vecServerId = ViewFlatPanel.instance()
                .getClusterView().getAllServerID();
        MsgOut out = null;
        for (int i = 0; i < vecServerId.size(); i++) {
            int serverId = vecServerId.get(i);
            if (!RoseSys.isServerOnline(serverId)
                    || !RoseSys.isServerLogon(serverId))
                return false;
            out = RoseSys.execClientCmd(65588, null,
                    serverId);
            if (!out.isSuccessful()) {
                RoseSys.addErrorLog(true,
                        LocalLogCode.LOCAL_LOG_GET_SERVER_SAFE_MSG_FAILED,
                        out.errno, RoseSys.getServerName(serverId), null);
                return false;
            }
            // The returned object is cast to StructClusterAccount, and its flag decides for this
            // server.
            StructClusterAccount clusterAccount = (StructClusterAccount) out
                    .getObject();
            if (!clusterAccount.isAllowNoArbitral())
                return false;
        }
        return true;
    }
    
    /**
     * 服务器是否是以监控身份登陆
     * @param nodeID
     * @return
     */
    public static boolean isServerMinitor(int nodeID)
    {
        // A node counts as a monitor logon when its session's logon level is 1; node -1 or an
        // unknown node gives false.
        if(nodeID==-1)return false ;
        ClientSession client1=RoseSys.getServerByNodeId(nodeID);
        if(client1==null)return false ;
        if(client1.getLogonLevel()==1)
        {
            
            return true;
        }
        return false;
    }
   
   /**
    * 是否有一台以监控状态登录。
    * @param vecNodeID
    * @return
    */
    public static boolean isHasServerLogonByMonitor(Vector<Integer> vecNodeID)
    {
        // A null or empty list gives true, unlike isAllServerLogon and isExistServerNodeOk, which
        // return false for it; otherwise the first node that passes isServerMinitor returns true.
        if (vecNodeID == null || vecNodeID.size() == 0)
            return true;
        Iterator<Integer> it = vecNodeID.iterator();
        int nodeID = -1;
        while (it.hasNext()) {
            nodeID = it.next();
            if (isServerMinitor(nodeID))
                return true;
        }
        return false; 
    }
    
    
}
