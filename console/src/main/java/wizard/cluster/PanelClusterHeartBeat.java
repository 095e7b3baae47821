/*
 * Wizard step that holds a heartbeat editor for the selected cluster servers and an option to open
 * the application wizard after finish. The dialog passes the server ids in through setServerId and
 * reads the edited list back with getHeartBeatList. checkDataValidity rejects duplicate socket
 * ports, and serial heartbeats in clusters of more than two servers, before handing the list to
 * the editor's own check.
 */
package wizard.cluster;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.hbt.PanelHeartBeatSet;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtSockData;
import struct.hbt.StructHbtSockIPData;

import sys.RoseProduct;

public class PanelClusterHeartBeat extends WizardStepPanel {
    private static final long serialVersionUID = 1L;

    private JTextArea taExplain = new JTextArea();

    private PanelHeartBeatSet pnlHBSelect = null;

    private JCheckBox cbStartAppWizard = new JCheckBox();

    private Border border1;

    /**
     * Set only when the wizard parent is a DlgClusterWizard; checkDataValidity uses it to reach
     * the server step.
     */
    private DlgClusterWizard mParent = null;

    private JDialog wizardParent;

    public PanelClusterHeartBeat(InterfWizardParent parent, int step) {
        super(parent, step);
        // The parent is cast to JDialog without a check, so the wizard parent must be a JDialog;
        // it is also the owner of the message boxes below.
        wizardParent = (JDialog) parent;
        if (parent instanceof DlgClusterWizard) {
            mParent = (DlgClusterWizard) parent;
        }
        put_components();
    }

    private void put_components() {
        pnlHBSelect = new PanelHeartBeatSet(wizardParent);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        installMutiLauguage();
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());
        border1 = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.blue);
        taExplain.setBackground(SystemColor.control);
        taExplain.setEnabled(false);
        taExplain.setBorder(null);
        taExplain.setDisabledTextColor(Color.black);
        taExplain.setEditable(false);
        taExplain.setText("Creat Heart Beat between all cluster server nodes");
        taExplain.setLineWrap(true);
        taExplain.setWrapStyleWord(true);
        cbStartAppWizard.setText("Start Application wizard while finish");
        cbStartAppWizard.setMnemonic(KeyEvent.VK_S);
        this.add(taExplain, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));
        this.add(pnlHBSelect, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0,
                0));

        // For StorHA the checkbox is neither added nor selected, so isStartAppWizard returns false
        // and doFinishAsync starts no application wizard.
        if (!RoseProduct.isStorHA()) {
            cbStartAppWizard.setSelected(true);
            this.add(cbStartAppWizard, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10),
                    0, 0));
        }
    }

    /**
     * Also sets stepName from the language table, which the wizard uses as this step's label.
     */
    private void installMutiLauguage() {
        Object[][] list = {
                { taExplain, "WIZARD_CLUSTER_HEART_BEAT_TA_TITLE" },
                { cbStartAppWizard, "WIZARD_CLUSTER_CB_START_APP_WIZARD" } };
        this.stepName = GuiLanguage.wizard_cluster_tree_node_heart_beat.toString();

        GuiLanguageTools.installMultiLanguage(list);
    }

    public void setServerId(Vector<Integer> vServerId) {
        pnlHBSelect.setServerId(vServerId);
    }

    public Vector<StructHbtInfo> getHeartBeatList() {
        return pnlHBSelect.getHeartBeatList();
    }

    public boolean isStartAppWizard() {
        return cbStartAppWizard.isSelected();
    }

    /**
     * 心跳端口不能配置相同
     */
    public boolean checkHeartbeatListRepeatPort(Vector<StructHbtInfo> hbtList, boolean showTipBox) {
        for (int i = 0; i < hbtList.size() - 1; i++) {
            for (int j = i + 1; j < hbtList.size(); j++) {
                StructHbtInfo hbt1 = hbtList.get(i);
                StructHbtInfo hbt2 = hbtList.get(j);
                // An entry that is neither a socket nor a socket-IP heartbeat keeps port 0 in the
                // comparison.
                short port1 = 0;
                short port2 = 0;
                if (hbt1.isRS232Hbt() || hbt2.isRS232Hbt()) {
                    continue;
                }
                
                if (hbt1.isSocketHbt()) {
                    // Ports above 32767 become negative after the short cast: 40000 becomes
                    // -25536; the message shows it as unsigned. Both sides are narrowed the same
                    // way, so the comparison still matches.
                    port1 = (short) ((StructHbtSockData) hbt1.getHbtData()).getPort();
                } else if (hbt1.isSocketIpHbt()) {
                    port1 = ((StructHbtSockIPData) hbt1.getHbtData()).getPort();
                }
                
                if (hbt2.isSocketHbt()) {
                    port2 = (short) ((StructHbtSockData) hbt2.getHbtData()).getPort();
                } else if (hbt2.isSocketIpHbt()) {
                    port2 = ((StructHbtSockIPData) hbt2.getHbtData()).getPort();
                }
                
                if (port2 == port1) {
                    if (showTipBox) {
                        String[] paramList = new String[1];
                        paramList[0] = ""+(port1 & 0xFFFF);
                        Dlg.showMessage(wizardParent,
                                GuiLanguage.msgbox_heart_beat_port_exist,
                                0, paramList, 
                                GuiLanguage.msgbox_title_error,
                                0);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks in this order: duplicate ports, then serial heartbeats when more than two servers are
     * selected, then the editor's own check, which is told whether exactly one server is selected.
     */
    public boolean checkDataValidity(boolean showTipBox) {
        PanelClusterServer pnlServer = (PanelClusterServer) mParent
                .getStepPanel(DlgClusterWizard.INDEX_CLUSTER_SERVER_PANEL);
        int serverCount = pnlServer.getSelectServerCount();
        Vector<StructHbtInfo> hbtList = this.getHeartBeatList();

        if (checkHeartbeatListRepeatPort(hbtList, showTipBox)) {
            return false;
        }

        if (serverCount > 2) {

            // Any single serial heartbeat fails the step when there are three or more servers;
            // with two servers the loop is not entered.
            for (int i = hbtList.size() - 1; i >= 0; i--) {
                if (hbtList.get(i).isRS232Hbt()) {
                    if (showTipBox) {
                        Dlg
                                .showMessage(
                                        wizardParent,
                                        GuiLanguage.msgbox_heart_beat_can_not_include_rs232_when_node_more_than_2,
                                        0,
                                        GuiLanguage.msgbox_title_error, 0);
                    }
                    return false;
                }
            }
        }
        return pnlHBSelect.dealHeartBeat(showTipBox, serverCount == 1);
    }
}
