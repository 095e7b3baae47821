/*
 * Swing panel for editing one resource's runtime parameters: start and stop timeouts, check
 * interval, an optional error confirm time, the restart policy, optional auto-clear error settings
 * and a just-monitor flag. Construction runs jbInit to build the layout, then installMutiLauguage
 * to replace placeholder texts, then initComponents to set spinner ranges and defaults; that order
 * matters because each step uses what the previous one created. Callers load the controls from a
 * StructResBase with initResFromStruct or initResDefault and write them back with saveResToStruct.
 * SymItemListener and setAllEnable keep the reset-interval and confirm-time spinners enabled in
 * step with the radio button or checkbox that governs them.
 */
package panel;

import com.rose.swing.RSpinner;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import struct.res.StructResBase;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseTools;

import wizard.application.DlgApplicationWizard;

/**
 * Every control is a field created at construction, so all of them exist whether or not jbInit
 * adds them to the layout, and saveResToStruct reads them all either way.
 */
public class PanelResourceParam extends JPanel {

    private static final long serialVersionUID = 1L;

    private JPanel panelParam = new JPanel();

    /**
     * Stays null until jbInit runs; installMutiLauguage and setAllEnable both dereference it, so
     * they must run after jbInit.
     */
    private TitledBorder tbParam = null;

    private JLabel lbStartTimeout = new JLabel();

    private RSpinner spStartTimeout = new RSpinner();

    private JLabel lbStartTimeoutUnit = new JLabel();

    private JLabel lbStopTimeout = new JLabel();

    private RSpinner spStopTimeout = new RSpinner();

    private JLabel lbStopTimeoutUnit = new JLabel();

    private JLabel lbCheckInterval = new JLabel();

    private RSpinner spCheckInterval = new RSpinner();

    private JLabel lbCheckIntervalUnit = new JLabel();

    /**
     * Added to the layout only when the product supports delayed errors, but saveResToStruct still
     * reads it; unticked it stores a confirm time of 0.
     */
    private JCheckBox cbUseConfirmTime = new JCheckBox();

    private RSpinner spErrConfirmTime = new RSpinner();

    private JLabel lbErrConfirmTimeUnit = new JLabel();

    private JPanel pnlRestart = new JPanel();

    private JTextArea taRestartnotice = new JTextArea();

    private ButtonGroup btnGrp = new ButtonGroup();

    private JLabel lbRestartTime = new JLabel();

    private RSpinner spRestartTime = new RSpinner();

    private JRadioButton rbNotResetRestartTime = new JRadioButton();

    private JRadioButton rbResetInterval = new JRadioButton();

    private RSpinner spResetInterval = new RSpinner();

    private JLabel lbIntervalUnit = new JLabel();

    /**
     * Always constructed and always loaded and saved, even when needAutoClearErr keeps it out of
     * the layout.
     */
    private PanelConfAutoClear pnlConfAutoClear = new PanelConfAutoClear();

    private JCheckBox cbJustMonitor = new JCheckBox();

    /**
     * Read by jbInit to decide whether pnlConfAutoClear is laid out, so it must be set before
     * putComponents runs.
     */
    private boolean needAutoClearErr = false;

    /**
     * Builds the panel without the auto-clear error section.
     */
    public PanelResourceParam() {
        this(false);
    }

    // if need to create PanelConfAutoClear panel (true)
    public PanelResourceParam(boolean needAutoClearErr) {
        // Assigned before putComponents because jbInit reads it while building the layout.
        this.needAutoClearErr = needAutoClearErr;
        putComponents();
    }

    private void putComponents() {
        try {
            // An exception from jbInit is printed and not rethrown, so localization and spinner
            // setup still run on whatever layout was built.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Texts set in jbInit are placeholders; the localized resources installed here replace
        // them, and only then are ranges and default values applied.
        this.installMutiLauguage();
        this.initComponents();
    }

    private void jbInit() throws Exception {

        this.setLayout(new GridBagLayout());

        // Created here rather than at declaration because installMutiLauguage retitles it and
        // setAllEnable recolors its title.
        tbParam = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), "Param");
        tbParam.setTitleFont(new Font("Dialog", Font.PLAIN, 12));

        panelParam.setBorder(tbParam);

        // These English strings are fallbacks that installMutiLauguage overwrites; the "S" unit
        // labels are not in its table and keep this text.
        lbCheckInterval.setText("Check Interval");
        lbCheckInterval.setDisplayedMnemonic('I');
        lbCheckInterval.setLabelFor(spCheckInterval);
        lbCheckIntervalUnit.setText("S");

        lbStartTimeout.setText("Start Timeout");
        lbStartTimeout.setLabelFor(spStartTimeout);
        lbStartTimeout.setDisplayedMnemonic('S');
        lbStartTimeoutUnit.setText("S");

        lbStopTimeout.setText("Stop Timeout");
        lbStopTimeout.setDisplayedMnemonic('T');
        lbStopTimeout.setLabelFor(spStopTimeout);
        lbStopTimeoutUnit.setText("S");

        lbErrConfirmTimeUnit.setText("S");
        // Starts disabled to match the unticked checkbox; the listener enables it when the box is
        // ticked.
        spErrConfirmTime.setEnabled(false);
        cbUseConfirmTime.addItemListener(new SymItemListener());

        // restart policy
        lbRestartTime.setText("Restart times");
        lbRestartTime.setDisplayedMnemonic('R');
        lbRestartTime.setLabelFor(spRestartTime);
        rbResetInterval.setText("Time out");
        rbResetInterval.setMnemonic('C');
        lbIntervalUnit.setText("mins, auto to clear error count");

        rbNotResetRestartTime.setText("Not clear current error count");
        rbNotResetRestartTime.setMnemonic('N');

        // The button group makes the two restart choices exclusive; "reset after interval" is
        // preselected, so spResetInterval starts enabled.
        btnGrp.add(rbNotResetRestartTime);
        btnGrp.add(rbResetInterval);
        rbResetInterval.setSelected(true);
        // Registered after the default selection, so no event fires for it; one listener on this
        // button is enough because selecting either button deselects this one and both changes
        // raise an ItemEvent.
        rbNotResetRestartTime.addItemListener(new SymItemListener());

        pnlRestart.setLayout(new GridBagLayout());
        pnlRestart.setBorder(new TitledBorder(GuiLanguageTools
                .getResource("TB_APPLICATION_RESTART_POLICY")));

        taRestartnotice.setBackground(this.getBackground());
        taRestartnotice.setFont(new Font("Dialog", Font.PLAIN, 12));
        taRestartnotice.setEditable(false);
        taRestartnotice.setLineWrap(true);
        // The read-only notice takes a label's background so it reads as text rather than an input
        // field.
        taRestartnotice.setBackground(new JLabel().getBackground());
        // In this GridBagLayout a gridwidth of 0 (REMAINDER) ends a row and RELATIVE makes a cell
        // next-to-last; the notice therefore gets a full row of its own.
        pnlRestart.add(taRestartnotice, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 1, 2), 0, 0));
        // Row: label, spinner (RELATIVE), then an empty stretching label (REMAINDER, weightx 1)
        // that absorbs spare width so the spinner stays at the left.
        pnlRestart.add(lbRestartTime, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        1, 5, 1, 2), 0, 0));
        pnlRestart.add(spRestartTime, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 2, 1, 2), 0, 0));
        pnlRestart.add(new JLabel(), new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(1, 2, 1, 2), 0, 0));
        // The "not reset" choice sits alone on a full row; the next row holds the reset button,
        // its minutes spinner and the unit label.
        pnlRestart.add(rbNotResetRestartTime, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 2), 0, 0));
        pnlRestart.add(rbResetInterval, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        1, 2, 1, 2), 0, 0));
        // ipadx 50 adds 50 pixels of internal width so the narrow spinner, which does not stretch
        // (fill NONE), stays readable.
        pnlRestart.add(spResetInterval, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        2, 0, 2), 50, 0));
        pnlRestart.add(lbIntervalUnit, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 2, 0, 2), 0, 0));

        panelParam.setLayout(new GridBagLayout());
        // Each parameter row is label, spinner (RELATIVE, weightx 1 so it takes the spare width),
        // then unit label (REMAINDER) ending the row.
        panelParam.add(lbStartTimeout, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));
        panelParam.add(spStartTimeout, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4,
                        4, 0, 0), 0, 0));
        panelParam.add(lbStartTimeoutUnit, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));
        panelParam.add(lbStopTimeout, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));
        panelParam.add(spStopTimeout, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4,
                        4, 0, 0), 0, 0));
        panelParam.add(lbStopTimeoutUnit, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));
        panelParam.add(lbCheckInterval, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));
        panelParam.add(spCheckInterval, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4,
                        4, 0, 0), 0, 0));
        panelParam.add(lbCheckIntervalUnit, new GridBagConstraints(
                GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 0), 0, 0));

        // The confirm-time row is added only when RoseProduct reports support; otherwise the
        // checkbox stays unticked and the confirm time is saved as 0.
        if (RoseProduct.isSupportResourceDelayError()) {
            panelParam.add(cbUseConfirmTime, new GridBagConstraints(
                    GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
            panelParam.add(spErrConfirmTime, new GridBagConstraints(
                    GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                    GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
            panelParam.add(lbErrConfirmTimeUnit, new GridBagConstraints(
                    GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1,
                    0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        }
        // restart policy
        panelParam.add(pnlRestart, new GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
                        4, 4, 0, 0), 0, 0));

        // confAutoClearErr
        if (needAutoClearErr) {
            // Placed by explicit cell (column 0, row 5, three columns wide) below the relatively
            // placed rows, of which there are at most five (rows 0 to 4).
            panelParam.add(pnlConfAutoClear, new GridBagConstraints(0, 5, 3, 1, 1.0,
                    0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
        }

        // just monitor
        JPanel panel_just = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel_just.add(cbJustMonitor);
        if (RoseProduct.isSupportJustMonitor()) {
            panelParam
            .add(panel_just, new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 0), 0, 0));
        }

        // panel
        this.add(panelParam, new GridBagConstraints(GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Pairs each component with a resource key and hands the table to GuiLanguageTools; tbParam
     * must already exist, which is why this follows jbInit.
     */
    private void installMutiLauguage() {
        Object[][] list = { { taRestartnotice,
            "PANEL_RES_PARAM_LB_RES_RESTART_NOTICE" },
                { lbRestartTime, "PANEL_RES_PARAM_LB_MAX_RES_RESTART_COUNT" },
                { rbNotResetRestartTime, "PANEL_RES_PARAM_RB_NOT_RESTART_ERROR_COUNT" },
                { rbResetInterval, "PANEL_RES_PARAM_RB_RESTART_ERROR_COUNT" },
                { lbIntervalUnit, "PANEL_RES_PARAM_LB_RESTART_UNIT_MINS" },
                { lbStartTimeout, "PANEL_RES_PARAM_LB_START_TIMEOUT" },
                { lbStopTimeout, "PANEL_RES_PARAM_LB_STOP_TIMEOUT" },
                { lbCheckInterval, "PANEL_RES_PARAM_LB_CHECK_INTERVAL" },
                { tbParam, "TB_RESOURCE_PARAMETER" },
                { cbJustMonitor, "PANEL_RES_PARAM_CB_JUST_MONITOR" },
                { cbUseConfirmTime, "PANEL_RESOURCE_PARAM_CB_CONFIRM_TIME" } };

        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Limits are set before each value so the default lies in range, e.g. check interval 2 to 60
     * seconds with default 5, restart count 0 to 10 with default 3, reset interval 10 to 60
     * minutes with default 10. The confirm-time ceiling of 65535 is the largest unsigned 16-bit
     * value, matching the short it is saved into.
     */
    private void initComponents() {
        spStartTimeout.setMaximumNum(7200);
        spStartTimeout.setMinimumNum(1);
        spStartTimeout.setValue(90);

        spStopTimeout.setMaximumNum(7200);
        spStopTimeout.setMinimumNum(1);
        spStopTimeout.setValue(90);

        spCheckInterval.setMaximumNum(60);
        spCheckInterval.setMinimumNum(2);
        spCheckInterval.setValue(5);

        spRestartTime.setMaximumNum(10);
        spRestartTime.setMinimumNum(0);
        spRestartTime.setValue(3);

        spErrConfirmTime.setMaximumNum(65535);
        spErrConfirmTime.setMinimumNum(1);
        spErrConfirmTime.setValue(5);

        spResetInterval.setMaximumNum(60);
        spResetInterval.setMinimumNum(10);
        spResetInterval.setValue(10);
    }

    /**
     * Resets both timeouts to 90 seconds, the same defaults initComponents applies.
     */
    public void setForNTResource() {
        spStartTimeout.setValue(90);
        spStopTimeout.setValue(90);
    }

    /**
     * Hides the start timeout and the stop timeout fields
     */
    public void setForExternalResource() {
        // Only visibility changes: the hidden spinners keep their values and saveResToStruct still
        // writes them into the resource.
        lbStartTimeout.setVisible(false);
        spStartTimeout.setVisible(false);
        lbStartTimeoutUnit.setVisible(false);

        lbStopTimeout.setVisible(false);
        spStopTimeout.setVisible(false);
        lbStopTimeoutUnit.setVisible(false);
    }

    /**
     * Looks up the wizard's default parameters for the resource type and loads them; a null result
     * leaves the controls untouched because initResFromStruct returns early.
     */
    public void initResDefault(int resType) {
        StructResBase res = DlgApplicationWizard.get_resourceDefaultParam(resType);

        this.initResFromStruct(res);
    }

    /** Initiate resource params from resource */
    public void initResFromStruct(StructResBase resource) {

        // A null resource leaves every control unchanged.
        if (resource == null)
            return;

        spRestartTime.setValue(resource.getRestartCount());
        // A nonzero timeout selects the reset policy and shows its minutes; 0 means "do not
        // reset". Either selection toggles rbNotResetRestartTime, so the listener re-enables or
        // disables spResetInterval to match.
        if (resource.getResetReStartCountTimeOut() != 0) {
            rbResetInterval.setSelected(true);
            spResetInterval.setValue(resource.getResetReStartCountTimeOut());
        }
        else
            rbNotResetRestartTime.setSelected(true);

        // Timeouts are stored as shorts and read through RoseTools.shortToUShort, the counterpart
        // of the (short) cast saveResToStruct applies when writing them back.
        spStartTimeout.setValue(RoseTools.shortToUShort(resource.getStartTimeOut()));
        spStopTimeout.setValue(RoseTools.shortToUShort(resource.getStopTimeOut()));

        spCheckInterval.setValue(resource.getCheckInterval());

        // The auto-clear panel is loaded even when it is not laid out, so its values round-trip
        // through saveResToStruct.
        pnlConfAutoClear.initResFromStruct(resource.getClearErrCount(), resource
                .getClearErrInterval());

        cbJustMonitor.setSelected(resource.isOnlyMonitoring());

        // Only a positive confirm time ticks the checkbox and enables the spinner; a value of 0
        // leaves both as they were.
        if (RoseTools.shortToUShort(resource.getErrConfirmTime()) > 0) {
            this.cbUseConfirmTime.setSelected(true);
            this.spErrConfirmTime.setEnabled(true);
            this.spErrConfirmTime.setValue(RoseTools.shortToUShort(resource
                    .getErrConfirmTime()));
        }
    }

    /** Save resource params to resource */
    public void saveResToStruct(StructResBase resource) {

        // Narrowing casts fit the spinner ranges: restart count at most 10 fits a byte, check
        // interval at most 60 fits a byte, timeouts at most 7200 fit a short.
        resource.setRestartCount((byte) spRestartTime.getValue());
        // A selected reset choice stores the interval in minutes (10 to 60); otherwise 0 is
        // stored, which initResFromStruct reads back as "not reset".
        if (rbResetInterval.isSelected())
            resource.setResetReStartCountTimeOut((short) spResetInterval.getValue());
        else
            resource.setResetReStartCountTimeOut((short) 0);
        // else 0 for not reset error count

        resource.setStartTimeOut((short) spStartTimeout.getValue());
        resource.setStopTimeOut((short) spStopTimeout.getValue());
        resource.setCheckInterval((byte) spCheckInterval.getValue());

        // Both auto-clear fields become 0 when the feature is not selected, regardless of what the
        // sub-panel's spinners hold.
        if (pnlConfAutoClear.isSelect()) {
            resource.setClearErrCount((byte) pnlConfAutoClear.getConut());
            resource.setClearErrInterval((byte) pnlConfAutoClear.getTime());
        } else {
            resource.setClearErrCount((byte) 0);
            resource.setClearErrInterval((byte) 0);
        }

        // 0 encodes "no confirm time". Values above 32767 wrap in the short cast, e.g. 65535 is
        // stored as -1, and initResFromStruct recovers 65535 through shortToUShort.
        if (cbUseConfirmTime.isSelected()) {
            resource.setErrConfirmTime((short) spErrConfirmTime.getValue());
        } else {
            resource.setErrConfirmTime((short) 0);
        }

        resource.setOnlyMonitoring(cbJustMonitor.isSelected());
    }

    /**
     * Disabling a Swing container does not disable its children, so each control is switched
     * individually. The two dependent spinners are enabled only when enable is true and their
     * governing choice is selected, the same rule the listeners apply.
     */
    public void setAllEnable(boolean enable) {
        lbStartTimeout.setEnabled(enable);
        spStartTimeout.setEnabled(enable);
        lbStartTimeoutUnit.setEnabled(enable);

        lbStopTimeout.setEnabled(enable);
        spStopTimeout.setEnabled(enable);
        lbStopTimeoutUnit.setEnabled(enable);

        lbCheckInterval.setEnabled(enable);
        spCheckInterval.setEnabled(enable);
        lbCheckIntervalUnit.setEnabled(enable);

        // The border title is recolored from RoseConst because the titled border itself has no
        // enabled state.
        Color color = enable ? RoseConst.TB_ENABLE_COLOR
                : RoseConst.TB_DISENABLE_COLOR;
        tbParam.setTitleColor(color);

        pnlConfAutoClear.setAllEnable(enable);
        pnlRestart.setEnabled(enable);
        taRestartnotice.setEnabled(enable);
        lbRestartTime.setEnabled(enable);
        spRestartTime.setEnabled(enable);

        lbIntervalUnit.setEnabled(enable);
        rbResetInterval.setEnabled(enable);
        spResetInterval.setEnabled(enable && rbResetInterval.isSelected());
        rbNotResetRestartTime.setEnabled(enable);

        cbJustMonitor.setEnabled(enable);

        cbUseConfirmTime.setEnabled(enable);
        spErrConfirmTime.setEnabled(enable && cbUseConfirmTime.isSelected());
        lbErrConfirmTimeUnit.setEnabled(enable);
    }

    /**
     * Runs on both selection and deselection of the "not reset" button; the interval spinner is
     * usable only while that button is not selected.
     */
    void cbNotResetRestartTime_itemStateChanged(ItemEvent e) {
        boolean b = rbNotResetRestartTime.isSelected();

        spResetInterval.setEnabled(!b);
    }

    /**
     * Keeps the confirm-time spinner usable only while the checkbox is ticked.
     */
    void cbUseConfirmTime_itemStateChanged(ItemEvent e) {
        boolean isSelect = cbUseConfirmTime.isSelected();
        this.spErrConfirmTime.setEnabled(isSelect);
    }

    /**
     * Two instances are registered, one on rbNotResetRestartTime and one on cbUseConfirmTime; each
     * routes the event by its source to the matching handler and ignores any other source.
     */
    class SymItemListener implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();

            if (object == rbNotResetRestartTime)
                cbNotResetRestartTime_itemStateChanged(event);
            else if (object == cbUseConfirmTime) {
                cbUseConfirmTime_itemStateChanged(event);
            }

        }
    }
}
