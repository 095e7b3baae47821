/*
 * A modal launcher dialog offering clickable items to create a cluster, create an application,
 * connect to a cluster and open license management, with optional extra items that other code can
 * insert. The constructor builds the layout and sets the texts, then hands the dialog to
 * ViewFlatPanel. After that it registers for three messages, attaches the click listeners and
 * computes the first enable state. Whenever one of those messages arrives, the enable state is
 * recomputed on the Swing event thread from the cluster view's current cluster id. Closing the
 * window unregisters the message handlers.
 */
package dlg.allwizard;

import comps.BaseDialog;

import gui.GuiMain;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import sys.RoseSys;

import util.RoseTools;

import view.ViewFlatPanel;

import wizard.cluster.DlgClusterWizard;

public class DlgAllWizard extends BaseDialog implements MsgListener {

    private static final long serialVersionUID = 5743360630883037830L;

    private PnlWizardItem pnlCluster = new PnlWizardItem();
    private PnlWizardItem pnlApp = new PnlWizardItem();
    private JPanel pnlMain = new JPanel();
    private PnlWizardItem pnlConnClu = new PnlWizardItem();
    private PnlWizardItem pnlLicense = new PnlWizardItem();
    /**
     * Holds the extra items added through addComponentBeforeApp; both that method and
     * update_action_state touch it only inside synchronized(this).
     */
    private Vector<PnlWizardItem> wizardItems = new Vector<PnlWizardItem>();

    public DlgAllWizard(Window owner) {
        super(owner);
        setModal(true);
        putComponent();
        setSize(new Dimension(470, 340));
        RoseTools.toCenter(DlgAllWizard.this);

        installMultiLanguage();
        // ViewFlatPanel receives the fully laid-out dialog before message registration and the
        // first enable pass, so items added to wizardItems at this point are covered by
        // update_action_state below.
        ViewFlatPanel.instance().fireDlgAllInitCompEnd(this);
        registerMsg();
        initListener();
        update_action_state();
    }

    private void putComponent() {
        pnlMain.setLayout(new GridBagLayout());
        // The cluster item sits on grid row 0 and the app item on row 10, leaving rows 1 to 9 for
        // items from addComponentBeforeApp; the filler panel on row 14 has weighty 1, soaks up
        // spare height and keeps every item pinned to the top.
        pnlMain.add(pnlCluster, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 5, 0), 0, 0));
        pnlMain.add(pnlApp, new GridBagConstraints(0, 10, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        pnlMain.add(new JSeparator(), new GridBagConstraints(0, 11, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));
        pnlMain.add(pnlConnClu, new GridBagConstraints(0, 12, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        pnlMain.add(pnlLicense, new GridBagConstraints(0, 13, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        pnlMain.add(new JPanel(), new GridBagConstraints(0, 14, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        setBodyPanel(pnlMain);
        showDescribePanel(false);
        showPanelLine(false);
        showCloseButtonOnly();
    }

    private void initListener() {
        pnlCluster.addActionLabelListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createNewCluster();
            }
        });

        pnlApp.addActionLabelListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createNewApp();
            }
        });

        pnlConnClu.addActionLabelListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                connectCluster();
            }
        });

        pnlLicense.addActionLabelListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showLicenseDlg();
            }
        });

        // windowClosed fires only after dispose, so the message handlers stay registered while the
        // dialog is merely hidden.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                unregisterMsg();
            }

        });

    }

    private void update_action_state() {
        // Any cluster id other than -1 enables the dependent items; for example, with id -1,
        // bEnable is false, so the app item and extra items are disabled and the create-cluster
        // item is enabled.
        boolean bEnable = ViewFlatPanel.instance().getClusterView().getClusterId() != -1 ? true : false;
        RoseSys.printf("Update action:" + bEnable);
        synchronized (this) {
            for (PnlWizardItem item : wizardItems) {
                item.setEnabled(bEnable);
            }
        }
        pnlApp.setEnabled(bEnable);
        // The create-cluster item always takes the opposite state of the app item.
        pnlCluster.setEnabled(!bEnable);
    }

    /**
     * Places each new item on row 1 plus the current count, so the first lands on row 1 and the
     * second on row 2; an item already present is ignored, and the new item's enabled state is not
     * changed until the next update_action_state.
     */
    public void addComponentBeforeApp(PnlWizardItem item) {
        synchronized (this) {
            if (!wizardItems.contains(item)) {
                pnlMain.add(item, new GridBagConstraints(0, 1 + wizardItems.size(), 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0),
                        0, 0));
                wizardItems.addElement(item);
            }
        }
    }

    @Override
    public void installMultiLanguage() {
        super.installMultiLanguage();
        // Pairs the dialog with its title key for GuiLanguageTools; the item texts are set
        // directly below, and the license item gets only an action label with no description.
        final Object[][] list = { { this, "DLG_ALL_WIZARD_TITLE" },

        };

        pnlCluster.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_CREATE_CLUSTER"));
        pnlCluster.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_CREATE_CLUSTER"));
        pnlApp.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_CREATE_APP"));
        pnlApp.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_CREATE_APP"));
        pnlConnClu.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_CONNECT_CLUSTER"));
        pnlConnClu.setDescribeText(GuiLanguageTools.getResource("TA_WIZARD_CONNECT_CLUSTER"));
        pnlLicense.setActionLabelText(GuiLanguageTools.getResource("LB_WIZARD_LICENSE_MANAGER"));
        GuiLanguageTools.installMultiLanguage(list);
    }

    private void createNewCluster() {
        RoseTools.sleep(100);
        // The cluster wizard is owned by the main GUI window rather than by this dialog, and is
        // disposed once setVisible returns.
        DlgClusterWizard dlgClusterWizard = new DlgClusterWizard(GuiMain.getInstance());
        dlgClusterWizard.initialize();
        RoseTools.toCenter(dlgClusterWizard);
        dlgClusterWizard.setVisible(true);
        dlgClusterWizard.dispose();
    }

    private void createNewApp() {
        ViewFlatPanel.instance().starAappWizard();
    }

    private void connectCluster() {
        ViewFlatPanel.instance().connectCluster();
    }

    private void showLicenseDlg() {
        GuiMain.getInstance().showLicenseManagerDialog();
    }

    /**
     * RoseSys reaches this handler by the method name registered in registerMsg, so renaming it
     * breaks the link; the arguments are not read, and the 500 ms pause runs on the event thread
     * before the state is recomputed.
     */
    @SuppressWarnings("unused")
    public synchronized void handle_refresh_cluster(Object owner, MsgParam arg, MsgOut result) {

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                RoseTools.sleep(500);
                update_action_state();

            }

        });

    }

    @Override
    public void registerMsg() {
        // All three message ids route to the same refresh handler, and unregisterMsg must remove
        // exactly the same ids.
        RoseSys.registerMessage(61696, this, "handle_refresh_cluster");
        RoseSys.registerMessage(61697, this, "handle_refresh_cluster");
        RoseSys.registerMessage(61735, this, "handle_refresh_cluster");

    }

    @Override
    public void unregisterMsg() {
        RoseSys.unregisterMessage(61696, this);
        RoseSys.unregisterMessage(61697, this);
        RoseSys.unregisterMessage(61735, this);

    }
}
