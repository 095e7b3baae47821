/*
 * Wizard step that shows one license tab per cluster server and blocks progress while any shown
 * server still lacks a valid license. initialize rebuilds the tabs from a server list, optionally
 * leaving out servers whose license is already valid. checkDataValidity asks RoseSys again about
 * each tab's server when the user tries to continue.
 */
package wizard.cluster;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.license.PanelLicenseInfo;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;

import msg.MsgOut;

import struct.server.StructSetLicenseInfo;

import sys.LocalLogCode;
import sys.RoseProduct;
import sys.RoseSys;

public class PanelClusterLicenseValidate extends WizardStepPanel {
    private static final long serialVersionUID = 1L;

    BorderLayout borderLayout1 = new BorderLayout();

    JTabbedPane tpnlMain = new JTabbedPane();

    /**
     * Ids of servers given a tab because their license was invalid; initialize adds to it without
     * clearing it.
     */
    Vector<Integer> vecServerLicense = new Vector<Integer>();

    boolean isAllValide = false;

    public PanelClusterLicenseValidate(InterfWizardParent parent, int step) {
        super(parent, step);
        putComponents();
    }

    private void putComponents() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        installMutiLauguage();
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.add(tpnlMain, BorderLayout.CENTER);
        this.add(new JPanel(), BorderLayout.SOUTH);
    }

    private void installMutiLauguage() {
        this.stepName = GuiLanguage.wizard_cluster_tree_node_server_license.toString();
    }

    /**
     * A null or empty list returns before removeAll, so the previous tabs stay.
     */
    public void initialize(Vector<Integer> vecServerList, boolean isNeedLicense) {
        if ((vecServerList == null) || (vecServerList.size() == 0)) {
            return;
        }
        tpnlMain.removeAll();
        int serverId = 0;
        PanelLicenseInfo pnlLicense = null;
        if (isNeedLicense) {
            for (int i = 0; i < vecServerList.size(); i++) {
                serverId = ((Integer) vecServerList.elementAt(i)).intValue();
                // Removing the entry and stepping i back keeps the list index equal to the tab
                // index: for [5, 7, 9] with only 7 valid, 7 is removed, 9 moves to index 1 and
                // gets tab 1, so the tabs are 5 and 9.
                if (RoseSys.isValidLicense(serverId)) {
                    // The list passed in is changed, which is why the dialog hands over copies of
                    // its server list.
                    vecServerList.removeElementAt(i);
                    i--;
                } else {
                    vecServerLicense.add(new Integer(serverId));
                    pnlLicense = new PanelLicenseInfo();
                    pnlLicense.initialize(serverId, false, false);
                    tpnlMain.add(pnlLicense, i);
                    tpnlMain.setTitleAt(i, RoseSys.getServerName(serverId));
                }
            }
        } else {
            for (int i = 0; i < vecServerList.size(); i++) {
                serverId = ((Integer) vecServerList.elementAt(i)).intValue();
                pnlLicense = new PanelLicenseInfo();
                pnlLicense.initialize(serverId, false, false);
                tpnlMain.add(pnlLicense, i);
                tpnlMain.setTitleAt(i, RoseSys.getServerName(serverId));
            }
        }
    }

    /**
     * The product name is the message parameter of the error log; on failure the log also names
     * the server, and the result tells the caller whether the server accepted the license.
     */
    public boolean doCheckLicense(StructSetLicenseInfo li, Integer serverId) {
        String pName = RoseProduct.getProductName();
        String[] msgParameters = { pName };
        MsgOut out = RoseSys.execClientCmd(65584, li, serverId.intValue());

        //set license
        if (!out.isSuccessful()) {
            RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_LICENSE_SET_FAILED, out.errno,
                    msgParameters, RoseSys.getServerName(serverId.intValue()), null);
            return false;
        }

        return true;
    }

    /**
     * Asks RoseSys again for each tab's server, so a license set on a tab since initialize counts;
     * the first invalid tab is selected and false returned, e.g. with tabs [A valid, B invalid]
     * tab 1 is shown.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        int comSize = tpnlMain.getComponentCount();
        PanelLicenseInfo pnlLicense = null;
        for (int i = 0; i < comSize; i++) {
            pnlLicense = (PanelLicenseInfo) tpnlMain.getComponentAt(i);
            int serverId = pnlLicense.getServerId();
            if (!RoseSys.isValidLicense(serverId)) {
                if (showTipBox) {
                    Dlg.showMessage(RoseSys.getServerName(serverId) + " "
                            + GuiLanguage.msgbox_license_license_invalid, 0,
                            GuiLanguage.msgbox_title_error, 0);
                }
                tpnlMain.setSelectedIndex(i);
                return false;
            }
        }
        isAllValide = true;
        return true;
    }

}
