/*
 * Drives a dialog that creates a cluster in steps: welcome, cluster name, server selection, an
 * optional license step and heartbeat setup. The base wizard calls initPanel when a step is
 * entered and updateData when it is left. These copy the name, the selected server ids and the
 * heartbeat list into this dialog's fields and pass them on to later panels. On finish,
 * executeCommand runs doFinishAsync, which stops the server search, builds one creation request
 * and sends it to each selected server in turn, undoing the servers already done if one fails. A
 * helper thread can then open the application wizard once the wizard is marked exited.
 */
package wizard.cluster;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.wizard.WizardStepPanel;
import com.rose.wizard.dlg_wizard;

import dlg.Dlg;

import gui.GuiHelpOnline;
import gui.GuiImages;

import java.awt.Window;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgObject;
import msg.MsgOut;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterInfoCreate;
import struct.cluster.StructClusterNodeInfo;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

import view.ViewFlatPanel;

public class DlgClusterWizard extends dlg_wizard implements InterfaceHelpOnline {

    private static final long serialVersionUID = 1L;

    protected static final int INDEX_CLUSTER_WELCOM_PANEL = 0;

    protected static final int INDEX_CLUSTER_PARAM_PANEL = 1;

    protected static final int INDEX_CLUSTER_SERVER_PANEL = 2;

    protected static final int INDEX_CLUSTER_SERVER_LICENSE_PANEL = 3;

    protected static final int INDEX_CLUSTER_HEART_BEAT_PANEL = 4;

    /**
     * Step sequence used while no license step is needed; it skips
     * INDEX_CLUSTER_SERVER_LICENSE_PANEL.
     */
    private static final int[] wizard_step_path_noraml = { INDEX_CLUSTER_PARAM_PANEL,
            INDEX_CLUSTER_SERVER_PANEL, INDEX_CLUSTER_HEART_BEAT_PANEL };

    /**
     * Step sequence with the license step inserted between server selection and heartbeat.
     */
    private static final int[] wizard_step_path_license = { INDEX_CLUSTER_PARAM_PANEL,
            INDEX_CLUSTER_SERVER_PANEL, INDEX_CLUSTER_SERVER_LICENSE_PANEL,
            INDEX_CLUSTER_HEART_BEAT_PANEL };

    /**
     * Starts on the normal path; getCurrentWizardPath switches it to the license path, and nothing
     * in this class switches it back.
     */
    private int[] current_wizard_path = wizard_step_path_noraml;

    /**
     * Kept so waitSearchThreadStoped can stop this panel's automatic server search without looking
     * the panel up by index.
     */
    PanelClusterServer pnlClusterServer = null;

    private String mClusterName = "";

    /**
     * Server ids chosen on the server step; updateData replaces the contents only when the
     * selection really changed, and doFinishAsync sends the create request to them in this order.
     */
    private Vector<Integer> mClusterServer = new Vector<Integer>();

    /**
     * Heartbeat list read from the heartbeat step when it is left; it becomes the heartbeat part
     * of the create request.
     */
    private Vector<StructHbtInfo> mHeartBeat = new Vector<StructHbtInfo>();

    private volatile boolean isWizardExited = false;//the wizard was not exited right when clicked finish button

    public DlgClusterWizard(Window parent) {
        super(parent);
        putComponents();
    }

    /**
     * The double-node image is used when RoseProduct reports a double-node or StorHA product,
     * otherwise the general cluster image; the welcome step is set apart from the four indexed
     * steps added after it.
     */
    private void putComponents() {
        ImageIcon clusterImage = null;
        if (RoseProduct.isDoubleNode() || RoseProduct.isStorHA()) {
            clusterImage = GuiImages.icon_wizard_double_node_cluster;
        } else {
            clusterImage = GuiImages.icon_wizard_cluster;
        }
        setWizardImage(clusterImage, GuiImages.icon_wizard_step_sel,
                GuiImages.icon_wizard_step_can_sel, GuiImages.icon_wizard_step_not_sel,
                GuiImages.icon_wizard_step_invalid_sel);

        setWizardSize(675, 500);
        setTreeLocation(0, 80);

        setWizardWelcomeStep(new PanelClusterWelcome(this, INDEX_CLUSTER_WELCOM_PANEL));
        pnlClusterServer = new PanelClusterServer(this, INDEX_CLUSTER_SERVER_PANEL);

        PanelAdd(new PanelClusterParam(this, INDEX_CLUSTER_PARAM_PANEL));
        PanelAdd(pnlClusterServer);
        PanelAdd(new PanelClusterLicenseValidate(this, INDEX_CLUSTER_SERVER_LICENSE_PANEL));
        PanelAdd(new PanelClusterHeartBeat(this, INDEX_CLUSTER_HEART_BEAT_PANEL));

        installMutiLauguage();
        showFirstStep();

        btn_previous.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        btn_previous.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        btn_previous.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
        btn_next.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        btn_next.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        btn_next.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
        btn_cancel.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        btn_cancel.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        btn_cancel.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
        btn_finish.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
        btn_finish.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
        btn_finish.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
    }

    /**
     * Each pair maps a component to a language key; the dialog itself gets the title key.
     */
    private void installMutiLauguage() {
        Object[][] list = { { this, "DLG_WIZARD_CLUSTER_TITLE" }, { btn_previous, "BTN_PREVIOUS" },
                { btn_next, "BTN_NEXT" }, { btn_cancel, "BTN_CANCEL" },
                { btn_finish, "BTN_FINISH" } };

        GuiLanguageTools.installMultiLanguage(list);
    }

    public void initialize() {
        RoseSys.removeServerNotInView();//Remove all server not in device view
    }

    /**
     * When RoseOperate.doAsyncCommand returns false, doFinishAsync runs directly on this thread
     * and a failure returns -1 with the dialog still open; otherwise the dialog is hidden and
     * disposed and 0 is returned.
     */
    public int executeCommand() {
        if (!RoseOperate.doAsyncCommand(this, "doFinishAsync")) {
            if (!doFinishAsync()) {
                return -1;
            }
        }
        setVisible(false);
        dispose();
        return 0;
    }

    /**
     * Each server's reply object replaces ccc, so the next server receives the structure returned
     * by the previous one rather than the first request.
     */
    public boolean doFinishAsync() {
        //Send cmd to create Cluster
        int serverId = 0;
        String serverName = null;
        // Stops the search with both flags false, so servers found by the search stay and
        // isWizardExited is not set here.
        waitSearchThreadStoped(false, false);

        StructClusterInfoCreate ccc = new StructClusterInfoCreate();
        StructClusterInfo ci = new StructClusterInfo();
        StructHbtList hbList = new StructHbtList();
        Vector<StructClusterNodeInfo> vecNodeInfoList = new Vector<StructClusterNodeInfo>();
        StructClusterNodeInfo nodeInfo = null;

        // Cluster and node ids are sent as -1, and each node carries the name and IP list looked
        // up from RoseSys for its server id.
        ci.setClusterId((short) -1);
        ci.setClusterName(mClusterName);
        for (int i = 0; i < mClusterServer.size(); i++) {
            serverId = mClusterServer.get(i).intValue();
            nodeInfo = new StructClusterNodeInfo();
            nodeInfo.setNodeId(-1);
            nodeInfo.setNodename(RoseSys.getServerName(serverId));
            nodeInfo.setIpList(RoseSys.getIPList(serverId));

            vecNodeInfoList.add(nodeInfo);
        }

        ci.setClusterNodeInfoList(vecNodeInfoList);
        hbList.setHbtInfoList(mHeartBeat);
        ccc.setClusterInfo(ci);
        ccc.setHbtList(hbList);

        String[] msgParameters = null;
        MsgOut out = null;

        // Collects the ids that already accepted the request, so a later failure rolls back only
        // those servers, not the one that failed or those not yet tried.
        Vector<Integer> vecSucessList = new Vector<Integer>();
        Iterator<Integer> itServer = mClusterServer.iterator();
        while (itServer.hasNext()) {
            // if adding a cluster node fails, roll back the nodes already added
            serverId = itServer.next().intValue();
            serverName = RoseSys.getServerName(serverId);
            msgParameters = new String[1];
            msgParameters[0] = serverName;

            out = RoseSys.execClientCmd(73847, ccc, serverId);
            if (!out.isSuccessful()) {
                //Raise error log here
                RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_ADD_CLUSTER_NODE_FAILED, out.errno,
                        msgParameters, serverName, mClusterName);
                Dlg.showMessage(this, GuiLanguage.msgbox_new_cluster_failed, out.errno,
                        GuiLanguage.msgbox_title_error, 0);
                rollBackCmd(vecSucessList);
                return false;
            } else {
                RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_ADD_CLUSTER_NODE_SUCC, 0,
                        msgParameters, serverName, mClusterName);
            }
            ccc = (StructClusterInfoCreate) out.getObject();
            vecSucessList.add(Integer.valueOf(serverId));
        }

        // The message carries the last server's reply object.
        MsgObject obj = new MsgObject(61696, this);
        obj.tag_o = out.getObject();
        RoseSys.sendMessage(obj);

        // The thread only waits here; it opens the application wizard after exitWizard sets
        // isWizardExited.
        if (((PanelClusterHeartBeat) this.getStepPanel(INDEX_CLUSTER_HEART_BEAT_PANEL))
                .isStartAppWizard()) {
            threadStartAppWizard tsw = new threadStartAppWizard();
            tsw.start();
        }

        return true;
    }

    /**
     * Sends the command to each listed server in list order and logs success or failure for each;
     * a failure does not stop the remaining servers from being tried.
     */
    private void rollBackCmd(Vector<Integer> vecServerList) {
        int serverId = 0;
        String serverName = null;
        Iterator<Integer> itServer = vecServerList.iterator();
        while (itServer.hasNext()) {
            serverId = itServer.next().intValue();
            serverName = RoseSys.getServerName(serverId);
            //notify user roll back command
            RoseSys.addWarningLog(true, LocalLogCode.LOCAL_LOG_NEW_CLUSTER_CMD_ROLL_BACK,
                    serverName, null);
            MsgOut out = RoseSys.execClientCmd(1122424, null, serverId);
            if (out.isSuccessful()) {
                RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_CLUSTER_SUCC,
                        serverName, null);
            } else {
                RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_CLUSTER_FAILED, out.errno,
                        serverName, null);
            }
        }
    }

    /**
     * Reads the server panel's current selection rather than mClusterServer, and returns true at
     * the first server whose license is not valid; an empty selection gives false.
     */
    private boolean isNeedValidateLicense() {
        Iterator<Integer> itServer = ((PanelClusterServer) this
                .getStepPanel(INDEX_CLUSTER_SERVER_PANEL)).getClusterServerId().iterator();
        int serverId = 0;
        while (itServer.hasNext()) {
            serverId = itServer.next().intValue();
            if (!RoseSys.isValidLicense(serverId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order is ignored: with a stored [1, 2], the list [2, 1] gives false, while [1, 3] gives true
     * because 2 is missing, and a list of another size gives true at once.
     */
    public boolean isClusterServerChange(Vector<Integer> serverList) {
        if ((mClusterServer == null) || (mClusterServer.size() != serverList.size())) {
            return true;
        }
        for (int i = 0; i < mClusterServer.size(); i++) {
            if (!serverList.contains(new Integer(((Integer) mClusterServer.get(i)).intValue()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both flags true: servers not in the device view are removed and isWizardExited is set, which
     * releases a waiting threadStartAppWizard.
     */
    public void exitWizard() {
        if (!RoseOperate.doAsyncCommand(this, "waitSearchThreadStoped", new Object[] {
                new Boolean(true), new Boolean(true) })) {
            waitSearchThreadStoped(true, true);
        }
    }

    /**
     * Busy-waits in 10 ms sleeps until the server panel reports its search stopped, so the calling
     * thread blocks until then.
     */
    public void waitSearchThreadStoped(Boolean removeServer, Boolean exitWizard) {
        if (pnlClusterServer != null) {
            pnlClusterServer.stopAutoSerchServer();
            while (!pnlClusterServer.isAutoSerchServerStoped()) {
                RoseTools.sleep(10);
            }
        }
        if (removeServer.booleanValue()) {
            RoseSys.removeServerNotInView();
        }
        this.isWizardExited = exitWizard.booleanValue();
    }

    /**
     * Only a dialog result of 0 counts as confirming the exit.
     */
    protected boolean ensureToExitWizard() {
        int ret = Dlg
                .showConfirmDialog(GuiLanguage.msgbox_ensure_exit_create_cluster_wizard
                        .toString(), GuiLanguage.msgbox_title_query.toString(),
                        0, 3);

        return (ret == 0);
    }

    /**
     * Any non-zero op switches to the path with the license step, and later calls keep returning
     * it even when op is 0.
     */
    protected int[] getCurrentWizardPath(WizardStepPanel panel, int op) {
        if (op != 0) {
            current_wizard_path = wizard_step_path_license;
        }
        return current_wizard_path;
    }

    /**
     * The heartbeat step gets mClusterServer itself, but the license step gets a copy because its
     * initialize removes servers that already have a valid license from the list it is given.
     */
    public int initPanel(WizardStepPanel panel, boolean isNext) {
        PanelClusterLicenseValidate pnlLicense;
        PanelClusterHeartBeat pHeartBeat;

        switch (panel.getStepIndex()) {
        case INDEX_CLUSTER_HEART_BEAT_PANEL:
            pHeartBeat = (PanelClusterHeartBeat) panel;
            pHeartBeat.setServerId(mClusterServer);
            break;
        case INDEX_CLUSTER_SERVER_LICENSE_PANEL:
            pnlLicense = (PanelClusterLicenseValidate) panel;
            Vector<Integer> serverlist = new Vector<Integer>(mClusterServer);
            pnlLicense.initialize(serverlist, isNeedValidateLicense());
            break;
        }

        panel.setArrived();
        RoseTools.updateFont(panel, RoseConst.GLOABLE_FONT);
        return 0;
    }

    /**
     * Runs when a step is left and copies that step's input into this dialog; it always returns 0,
     * so leaving a step is never refused here.
     */
    public int updateData(WizardStepPanel panel, boolean isNext) {
        PanelClusterParam pParam;
        PanelClusterServer pServer;
        PanelClusterLicenseValidate pnlLicense;
        PanelClusterHeartBeat pHeartBeat;

        switch (panel.getStepIndex()) {
        case INDEX_CLUSTER_PARAM_PANEL:
            pParam = (PanelClusterParam) panel;
            this.mClusterName = pParam.getClusterName();
            break;
        case INDEX_CLUSTER_SERVER_PANEL:
            pServer = (PanelClusterServer) panel;
            Vector<Integer> selectServer = pServer.getClusterServerId();
            // Only a changed selection resets the license step: its arrived flag is cleared and
            // its tabs are rebuilt with isNeedLicense true, so only servers without a valid
            // license get a tab.
            if (isClusterServerChange(selectServer)) {
                mClusterServer.clear();
                mClusterServer.addAll(selectServer);
                clearStepArrived(INDEX_CLUSTER_SERVER_LICENSE_PANEL, false);
                pnlLicense = (PanelClusterLicenseValidate) this
                        .getStepPanel(INDEX_CLUSTER_SERVER_LICENSE_PANEL);
                Vector<Integer> serverlist = new Vector<Integer>(mClusterServer);
                pnlLicense.initialize(serverlist, true);
            }
            break;
        case INDEX_CLUSTER_SERVER_LICENSE_PANEL:
            break;
        case INDEX_CLUSTER_HEART_BEAT_PANEL:
            pHeartBeat = (PanelClusterHeartBeat) panel;
            this.mHeartBeat = pHeartBeat.getHeartBeatList();
            break;
        }
        return 0;
    }

    /**
     * Polls the volatile isWizardExited flag every 10 ms, then opens the application wizard on the
     * Swing event thread.
     */
    class threadStartAppWizard extends Thread {
        public void run() {
            while (!isWizardExited) {
                RoseTools.sleep(10);
            }

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ViewFlatPanel.instance().starAappWizard();
                }
            });
        }
    }

    /**
     * Chooses the help page by the step now shown; the welcome step and any other index fall back
     * to the general cluster page.
     */
    public String getHelpPage(Object source) {
        switch (this.getCurrentStepIndex()) {
        case INDEX_CLUSTER_PARAM_PANEL:
            return GuiHelpOnline.getHelpPage("3.1.2");//cluster name
        case INDEX_CLUSTER_SERVER_PANEL:
            return GuiHelpOnline.getHelpPage("3.1.3");//select server node
        case INDEX_CLUSTER_SERVER_LICENSE_PANEL:
            return GuiHelpOnline.getHelpPage("3.1.4");//license validate 
        case INDEX_CLUSTER_HEART_BEAT_PANEL:
            return GuiHelpOnline.getHelpPage("3.1.5");//heart beat select
        default:
            return GuiHelpOnline.getHelpPage("3.1");
        }
    }

}
