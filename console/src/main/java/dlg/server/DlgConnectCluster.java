/*
 * A modal dialog that lists clusters reachable from known servers and lets the user connect to
 * one, start the cluster wizard, or add an existing cluster by server. Servers arrive through the
 * InterfaceServerManager callbacks, which feed initializeList; it fetches each server's cluster
 * info and adds one labelled RoseObject per distinct cluster to listModel. OK takes the selected
 * entry, checks the node count against the product type, and runs connectCluster, which logs on to
 * the cluster's nodes and posts a connect message. The UDP search thread and the volatile
 * isDialogExit flag are shared across threads. Closing the window goes through exitDlg to
 * waitSearchThreadStoped, which stops the search and then sets the flag that the wizard thread
 * waits on.
 */
package dlg.server;

import client.ClientSearchServer;
import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.awt.RDialog;

import comps.BaseDialog;

import dlg.Dlg;

import extend.scrollPane.ScrollPaneClass;

import gui.GuiConfig;
import gui.GuiHelpOnline;
import gui.GuiMain;

import interfaces.InterfaceServerManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgObject;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeInfo;
import struct.nic.StructIpAddr;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

import wizard.cluster.DlgClusterWizard;

/**
 * Implements InterfaceHelpOnline for its help page, and InterfaceServerManager so that search and
 * add-server results come back to this dialog.
 */
public class DlgConnectCluster extends BaseDialog implements InterfaceHelpOnline, InterfaceServerManager
{
    private static final long serialVersionUID = 1L;
    /**
     * Every element placed in the model is a RoseObject whose tag_o holds the StructClusterInfo
     * and whose tag_s holds the display label built in initializeList.
     */
    private JList listCluster = new JList<Object>();
    private JButton btnSearchCluster;
    private JButton btnCreateCluster;
    private JButton btnConnectCluster;
    private DefaultListModel listModel = new DefaultListModel<Object>();
    private TitledBorder tbClusterList = new TitledBorder("Cluster list");
    /**
     * Created lazily by autoSearchServer and replaced when the previous thread is no longer alive;
     * null means no search has been started yet.
     */
    private ClientSearchServer udpSearchThread = null;
    /**
     * Ids of servers already examined by initializeList. The shown code only ever adds to it, so
     * each id is processed at most once per dialog instance.
     */
    private Vector<Integer> vecServerList = new Vector<Integer>();
    /**
     * Volatile because it is written by whichever thread runs waitSearchThreadStoped and read in a
     * polling loop by threadClusterWizard.
     */
    private volatile boolean isDialogExit = false;

    public DlgConnectCluster(Window parent)
    {
        super(parent);
        putComponents();
        // Must run after putComponents, because the language table refers to buttons that are
        // still null before then.
        installMultiLanguage();
    }

    private void putComponents()
    {
        // 创建按钮
        btnSearchCluster    = createBtn("Search", 'S');
        // Each button gets its own SymAction, which dispatches on the event source, so the three
        // buttons share one handler path.
        btnCreateCluster    = createBtn("Create Cluster", 'T');
        btnConnectCluster   = createBtn("Connect Cluster", 'N');

        // 集群列表及按钮
        listCluster.setBackground(Color.white);
        listCluster.setModel(listModel);
        // Several rows can be selected, but OK uses only the first selected value.
        listCluster.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listCluster.addMouseListener(new SymMouse());
        ScrollPaneClass spnlProcess = new ScrollPaneClass();
        spnlProcess.getViewport().add(listCluster);

        JPanel pnlBtnContent = new JPanel();
        pnlBtnContent.setLayout(new GridBagLayout());
        pnlBtnContent.add(btnSearchCluster, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 4), 0, 0));
        pnlBtnContent.add(btnCreateCluster, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 4), 0, 0));
        pnlBtnContent.add(btnConnectCluster, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 4), 0, 0));

        JPanel pnlMainContent = new JPanel();
        pnlMainContent.setLayout(new BorderLayout());
        pnlMainContent.setBorder(tbClusterList);
        pnlMainContent.add(spnlProcess, BorderLayout.CENTER);
        pnlMainContent.add(pnlBtnContent, BorderLayout.EAST);

        addWindowListener(new SymWindow());
        // Enter triggers OK, i.e. connecting to the selected cluster.
        getRootPane().setDefaultButton(btnOk);
        setBodyPanel(pnlMainContent);
        showDescribePanel(false);
        showPanelLine(false);
        setResizable(false);
        setModal(true);
        // Disposing fires windowClosed, which stops the search thread through exitDlg.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The size is fixed, and setResizable(false) keeps it, so the 155-pixel buttons and the
        // list always share this width.
        setSize(455, 235);
    }

    private JButton createBtn(String text, char mnc)
    {
        // Fixing the minimum, maximum and preferred size to 155x22 keeps all three buttons the
        // same width in the GridBag column, whatever the translated text length.
        JButton btn = new JButton();
        btn.setText(text);
        btn.setMnemonic(mnc);
        btn.addActionListener(new SymAction());
        btn.setMargin(new Insets(2, 2, 2, 2));
        btn.setMaximumSize(new Dimension(155, 22));
        btn.setMinimumSize(new Dimension(155, 22));
        btn.setPreferredSize(new Dimension(155, 22));
        return btn;
    }

    @Override
    public void installMultiLanguage()
    {
        super.installMultiLanguage();
        // Each row pairs a component with the language key that supplies its text; the dialog
        // itself maps to the title key.
        Object[][] list = new Object[][]
        {
            { this, "DLG_CONNECT_CLUSTER_TITLE" },
            { tbClusterList, "DLG_CONNECT_CLUSTER_TB_CLUSTER_LIST" },
            { btnSearchCluster, "DLG_CONNECT_CLUSTER_BTN_SEARCH_CLUSTER" },
            { btnCreateCluster, "DLG_CONNECT_CLUSTER_BTN_CREATE_CLUSTER" },
            { btnConnectCluster, "DLG_CONNECT_CLUSTER_BTN_CNN_CLUSTER" },
        };
        GuiLanguageTools.installMultiLanguage(list);
    }

    public void initialize()
    {
        // Drops servers that are not in the view, so that stale entries from an earlier search do
        // not linger before the list is filled.
        RoseSys.removeServerNotInView();
        // Creating a cluster is only allowed while the cluster view has no cluster (-1).
        btnCreateCluster.setEnabled(
                ViewFlatPanel.instance().getClusterView().getClusterId() == -1);
    }

    @Override
    protected void btnOkActionPerformend(ActionEvent event)
    {
        // 选择要切换的集群
        RoseObject item = (RoseObject) listCluster.getSelectedValue();
        if (item == null)
        {
            Dlg.showMessage(GuiLanguage.msgbox_select_connect_cluster_null.toString(),
                    GuiLanguage.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // 判断当前产品是否支持目的集群的节点数
        Object[] args = new Object[1];
        args[0] = item.tag_o;
        int nodeCount = ((StructClusterInfo)args[0]).getClusterNodeCount();
        // With product type 2, clusters of more than two nodes are rejected.
        if (RoseProduct.productType == 2
                && nodeCount > 2)
        {
            Dlg.showMessage(GuiLanguage.msgbox_product_most_support_two_node.toString(),
                    GuiLanguage.msgbox_title_error.toString(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // 切换集群
        if (RoseOperate.doAsyncCommand(this, "connectCluster", args)
                || connectCluster((StructClusterInfo)item.tag_o))
        {
            setVisible(false);
            dispose();
        }
        return;
    }

    /**
     * Blocks the caller, polling every 10 ms until the UDP search thread is no longer alive.
     * isDialogExit is set last, so the wizard thread cannot start before searching has stopped and
     * any server removal is done. The Boolean arguments are unboxed, so passing null would throw.
     */
    public void waitSearchThreadStoped(Boolean removeServer, Boolean exitDlg)
    {
        // 停止搜索线程, 同时等待搜索线程停止
        stopSearchServer();
        // There is no timeout, so this returns only once the search thread has ended.
        // stopSearchServer must be called first, or the loop relies on the thread ending by
        // itself.
        while (!isSearchServerStoped())
        {
            RoseTools.sleep(10);
        }

        // 移除不在视图中的服务器
        if (removeServer)
        {
            RoseSys.removeServerNotInView();
        }

        // 退出窗口
        this.isDialogExit = exitDlg;
    }

    /**
     * Tries every node of the cluster, reusing an existing session or opening a TCP one. Offline
     * nodes and nodes whose cluster info cannot be read are skipped. All nodes still needing logon
     * share one logon dialog.
     */
    public boolean connectCluster(StructClusterInfo clusterInfo)
    {
        // 尝试连接集群中的每个服务器
        Vector<StructClusterNodeInfo> vecClusterNodeInfo = clusterInfo.getClusterNodeInfoList();
        StructClusterNodeInfo nodeInfo = null;
        StructIpAddr[] ipList = null;
        String serverName = null;
        int nodeId = -1;
        int serverId = 0;
        ClientSession cServer = null;

        // 等待搜索线程停止
        waitSearchThreadStoped(false, false);

        // Collects the ids of online nodes that are not yet logged on, so that one logon dialog
        // can handle them all after the loop.
        Vector<Integer> vecServerId = new Vector<Integer>();
        for (int i = 0; i < vecClusterNodeInfo.size(); i++)
        {
            nodeInfo = vecClusterNodeInfo.get(i);
            serverName = nodeInfo.getNodename();
            ipList = nodeInfo.getIpList();
            nodeId = nodeInfo.getNodeId();

            // 判断是否需要重新连接服务器
            cServer = RoseSys.getServer(serverName);
            // An existing session for the node name is reused; a new TCP connection is attempted
            // only when none exists.
            if (cServer == null)
            {
                // 与服务器建立连接
                cServer = RoseOperate.setUPTCPConnect(serverName, nodeId, ipList);
            }

            // 判断服务器是否在线
            if (cServer == null || !cServer.isOnline())
            {
                // 当前服务器不在线，则进行下一个服务器
                continue;
            }

            // 判断服务器是否在当前集群中
            serverId = cServer.getID();
            StructClusterInfo cluster = null;
            // A session that already holds basic info answers from its cached cluster info;
            // otherwise the server is queried by id.
            if (!cServer.isEmptyBasicInfo())
            {
                cluster = cServer.getClusterInfo();
            }
            else
            {
                cluster = RoseOperate.getClusterInfo(serverId);
            }
            if (cluster == null)
            {
                continue;
            }

            // 服务器是否在当前集群中
            if (cluster.getClusterId() != clusterInfo.getClusterId())
            {
                StringBuffer buff = new StringBuffer();
                Vector<String> vecList = clusterInfo.getClusterNodeName();
                int nodeCount = vecList.size();

                for (int j = 0; j < nodeCount; j++)
                {
                    String nodeName = vecList.get(j);
                    if (RoseString.isEqual(nodeName, serverName))
                    {
                        buff.append(nodeName + "(" + cluster.getClusterName() + ")");
                    }
                    else
                    {
                        buff.append(nodeName);
                    }

                    if (j != nodeCount - 1)
                    {
                        buff.append(" , ");
                    }
                }
                String[] paramList = { buff.toString(), clusterInfo.getClusterName() };
                RoseSys.addWarningLog(true,
                        LocalLogCode.LOCAL_LOG_SERVER_IN_DIFFERENT_CLUSTER,
                        0, paramList, "GUI", clusterInfo.getClusterName());
            }

            // 判断服务器是否需要登录
            if (!cServer.isLogon())
            {
                vecServerId.add(cServer.getID());
            }
        }

        // 如果有需要登录的服务器
        if (!vecServerId.isEmpty())
        {
            DlgLogonServer logon = new DlgLogonServer(RDialog.getActiveObj());
            logon.initialize(vecServerId);
            logon.setNeedValidLicense(true);
            RoseTools.toCenter(logon);
            logon.setVisible(true);
        }

        // 发送连接集群消息
        MsgObject mobj = new MsgObject();
        mobj.tag_o = clusterInfo;
        mobj.code = 61735;
        RoseSys.postMessage(mobj, true);

        // 操作成功
        RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CONNECT_CLUSTER_SUCCESS, "GUI", clusterInfo.getClusterName());
        // Every path through the method ends here with true, so callers cannot detect that no node
        // was reached.
        return true;
    }

    /**
     * Runs from windowClosed. It first tries the asynchronous path and falls back to a direct
     * call; either way, servers not in the view are removed and isDialogExit is set at the end.
     */
    private void exitDlg()
    {
        // 停止搜索线程, 同时等待搜索线程停止
        // 移除不在视图中的服务器
        if(!RoseOperate.doAsyncCommand(this, "waitSearchThreadStoped",
                new Object[]{ Boolean.valueOf(true), Boolean.valueOf(true)}))
        {
            waitSearchThreadStoped(true, true);
        }
    }

    private void btnSearchCluster_actionPerformed(ActionEvent event)
    {
        // Each press sends a new broadcast and restarts the search thread only if it has died.
        autoSearchServer();
    }

    private void btnCreateCluster_actionPerformed(ActionEvent event)
    {
        // The base cancel handler closes the dialog first. The wizard is then opened from a
        // separate thread, so it starts only after this dialog's shutdown has finished.
        btnCancelActionPerformend(event);
        // The wizard thread only proceeds once isDialogExit is set. That happens in exitDlg, which
        // runs from windowClosed after the dialog is disposed.
        new threadClusterWizard().start();
    }

    /**
     * Polls until the dialog has finished closing, then waits another 100 ms before opening the
     * cluster wizard on the main window.
     */
    class threadClusterWizard extends Thread
    {
        @Override
        public void run()
        {
            // 等待当前窗口退出
            while(!isDialogExit)
            {
                RoseTools.sleep(10);
            }

            // 休眠等待某些对象退出
            RoseTools.sleep(100);

            // 显示集群向导
            DlgClusterWizard dlgClusterWizard =
                new DlgClusterWizard(GuiMain.getInstance());
            dlgClusterWizard.initialize();
            RoseTools.toCenter(dlgClusterWizard);
            dlgClusterWizard.setVisible(true);
        }
    }

    private void btnConnCluster_actionPerformed(ActionEvent event)
    {
        // 连接存在的集群
        DlgAddServer dlgAddServer = new DlgAddServer(this, this);
        dlgAddServer.isExist = true;
        RoseTools.toCenter(dlgAddServer);
        dlgAddServer.setVisible(true);
    }

    private void stopSearchServer()
    {
        // Only asks the thread to stop; waiting for it to end is left to isSearchServerStoped.
        if (udpSearchThread != null)
        {
            udpSearchThread.stopSearch();
        }
    }

    private boolean isSearchServerStoped()
    {
        // A search that was never started counts as stopped.
        return udpSearchThread == null
          || !udpSearchThread.isAlive();
    }

    private void autoSearchServer()
    {
        // 如果UDP搜索线程停止,则重新启动
        if (udpSearchThread == null || !udpSearchThread.isAlive())
        {
            udpSearchThread = new ClientSearchServer();
            udpSearchThread.removeServerNotInCluster(true);
            udpSearchThread.startSearch(this);
        }

        // 发送UDP广播包
        udpSearchThread.sendUDPPacket();
    }

    /**
     * Adds every known server's cluster to the list.
     */
    private boolean initializeList(boolean isAutoSearch)
    {
        // With no server list, nothing is added and the result is false.
        Vector<RoseObject> serverList = RoseSys.getServerList();
        if (serverList == null)
        {
            return false;
        }

        RoseObject   item       = null;
        boolean      succ       = true;
        int          serverId   = 0;
        Iterator<RoseObject> it = serverList.iterator();

        while (it.hasNext())
        {
            item = (RoseObject) it.next();
            serverId = item.tag_i;
            // Id 0 is skipped. The result is false if any server is not listed, including ones
            // already handled.
            if (serverId == 0)
            {
                continue;
            }
            if (!initializeList(serverId, isAutoSearch))
            {
                succ = false;
            }
        }
        return succ;
    }

    private boolean initializeList(int serverId, boolean isAutoSearch)
    {
        // Id 0 is rejected here as well, because respondAddServer calls this overload directly.
        if (serverId == 0)
        {
            return false;
        }

        RoseObject   obj        = null;
        String       clusterName= null;
        StructClusterInfo clusterInfo = null;
        StringBuffer buff       = new StringBuffer();

        // 判断服务器是否初始化过
        if (vecServerList.contains(serverId))
        {
            return false;
        }
        else
        {
            vecServerList.add(serverId);
        }

        // 判断是否已经加入了集群中
        clusterInfo = RoseOperate.getClusterInfo(serverId);
        if (clusterInfo == null)
        {
            return false;
        }
        if (clusterInfo.isServerInCluster())
        {
            clusterName = clusterInfo.getClusterName();
            // The cluster already configured in the GUI is left out; -1 means none is configured.
            if (GuiConfig.getClusterId() != -1 &&
                    clusterInfo.getClusterId() == GuiConfig.getClusterId())
            {
                return false;
            }

            // 组合显示信息
            buff.append(clusterName + "  [");
            Vector<String> vecList = clusterInfo.getClusterNodeName();
            int nodeCount = vecList.size();
            for (int i = 0; i < nodeCount; i++)
            {
                buff.append(vecList.get(i));
                if (i != nodeCount - 1)
                {
                    buff.append(" , ");
                }
            }
            buff.append("]");
            // The label is the duplicate key, so a cluster reported by several of its servers is
            // listed once.
            if (!isExistCluster(buff.toString()))
            {
                // The entry keeps the full cluster info for the OK handler and the label for
                // display and duplicate checks.
                obj = new RoseObject(clusterInfo, buff.toString());
                listModel.addElement(obj);
            }
            // Selects the first entry only when nothing is selected, keeping any choice the user
            // made.
            if (listCluster.isSelectionEmpty())
            {
                // An entry exists whenever this point is reached, because a duplicate label
                // implies the list is not empty, so in practice index 0 is selected.
                listCluster.setSelectedIndex((listModel.getSize() > 0) ? 0 : -1);
            }
            return true;
        }
        else
        {
            // Only a manual add warns and drops a server that belongs to no cluster. Auto-search
            // skips it silently.
            if (!isAutoSearch)
            {
                String [] paramList = { RoseSys.getServerName(serverId) };
                Dlg.showMessage(this, GuiLanguage.msgbox_server_cluster_null.toString(),
                        0, paramList,
                        GuiLanguage.msgbox_title_warn.toString(), JOptionPane.WARNING_MESSAGE);
                // After the warning, the server is removed from the system list, and it stays in
                // vecServerList.
                RoseSys.removeOneServer(serverId);
            }
            return false;
        }
    }

    /**
     * Matches on the display label, not the cluster id.
     */
    private boolean isExistCluster(String clusterName)
    {
        RoseObject item = null;
        Enumeration<?> em = listModel.elements();
        while (em.hasMoreElements())
        {
            item = (RoseObject) em.nextElement();
            if (RoseString.isEqual(item.tag_s, clusterName))
            {
                return true;
            }
        }
        return false;
    }

    private void listCluster_mousePressed(MouseEvent e)
    {
        if (!RoseTools.isLeftMouseKey(e))
        {
            return ;
        }

        // A double-click with a selection acts like OK. A null event is passed, so the OK handler
        // must not use it.
        if (e.getClickCount() == 2
                && listCluster.getSelectedIndex() != -1)
        {
            btnOkActionPerformend(null);
        }
    }

    // 实现InterfaceHelpOnline接口
    public String getHelpPage(Object source)
    {
        // Every help request opens the same section, whatever the source.
        return GuiHelpOnline.getHelpPage("3.2");
    }

    // 实现InterfaceServerManager
    @Override
    public int respondAddServer(int serverId, String serverName)
    {
        // The result of initializeList is ignored, and 0 is always returned to the caller.
        initializeList(serverId, false);
        return 0;
    }

    @Override
    public int respondRefreshAutoAddedServer()
    {
        // Rescans all known servers. Ids already in vecServerList return early, so only newly
        // found servers add entries.
        initializeList(true);
        return 0;
    }

    @Override
    public int respondAddServerExist(String serverName)
    {
        // An already-existing server gets 1, where the other callbacks return 0.
        return 1;
    }

    class SymWindow extends WindowAdapter
    {
        @Override
        public void windowClosed(WindowEvent event)
        {
            // Because the dialog uses DISPOSE_ON_CLOSE, both the close box and dispose() reach
            // this point.
            exitDlg();
        }
    }

    class SymAction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // Dispatches by identity against the three button fields. Any other source, such as
            // the base dialog's own buttons, is ignored here.
            if (object == btnSearchCluster)
            {
                btnSearchCluster_actionPerformed(event);
            }
            else if (object == btnCreateCluster)
            {
                btnCreateCluster_actionPerformed(event);
            }
            else if (object == btnConnectCluster)
            {
                btnConnCluster_actionPerformed(event);
            }
        }
    }

    class SymMouse extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            // Forwards every press; the handler itself filters for the left button and double
            // clicks.
            listCluster_mousePressed(e);
        }
    }
}
