/*
 * Wizard step where the user builds a table of volume resources for an application. The table has
 * one mount-point column plus one column per server given to setTableColume. Add and Modify open a
 * DlgAppWizardVolume dialog and reopen it until the user cancels or enters a row with no empty
 * cell and no disk already taken. A disk counts as taken on its server, in this table, or in the
 * arbitration step's disk list. A selection listener enables Modify and Remove only while a row is
 * selected, and checkDataValidity can refuse an empty table.
 */
package wizard.application;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.DlgAppWizardVolume;

import extend.table.TableClass;
import extend.table.TableModelClass;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.disk.StructDiskGroup;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelApplicationVolume extends WizardStepPanel {

    private static final long serialVersionUID = 1L;

    private JTextArea taDescribe = new JTextArea();

    private JPanel pnlMain = new JPanel();
    
    private JScrollPane spnlVolume = new JScrollPane();
    private TableClass tbVolume = new TableClass();
    
    private JPanel pnlButton = new JPanel();
    private JButton btnAdd = new JButton();
    private JButton btnModify = new JButton();
    private JButton btnRemove = new JButton();

    private TableModelClass tbModel = new TableModelClass();
    
    private InterfWizardParent parent = null;
    /**
     * Server ids from the last setTableColume call, passed to every dialog's initAsync; null until
     * that call.
     */
    private Vector<Integer> m_srvList = null;
    /**
     * Stays -1 until setApplicationType is called, and -1 falls into the default branch of
     * checkDataValidity, so no row is required.
     */
    private int m_appType = -1;
    /**
     * Platform code handed to each dialog; the constructor overwrites the initial 16 with osType,
     * and checkDataValidity enforces a row only when it is 0.
     */
    private int os = 16;

    public PanelApplicationVolume(InterfWizardParent parent, int step, int osType) {
        super(parent, step);
        this.parent = parent;
        os = osType;
        putComponents();
    }

    /**
     * Order matters: jbInit places the table before initTable gives it a model,
     * installMutiLauguage then resets that model's column identifiers, and initEvent runs last so
     * its first refresh sees the finished table.
     */
    private void putComponents() {
        jbInit();
        initTable();
        installMutiLauguage();
        initEvent();
    }
    
    @Override
    public boolean checkDataValidity(boolean showTipBox){
        // These application types need at least one disk resource on Windows
        switch (m_appType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 8:
        case 12:
            // For example, type 2 with os 0 and no rows fails; type 2 with os 16, type 5 with os
            // 0, or type 2 with one row all pass.
            if (tbModel.getRowCount() == 0 && os == 0) {
                if (showTipBox){
                    Dlg.showMessage((JDialog)parent, GuiLanguage.msgbox_must_at_least_one_disk_resource, 0, GuiLanguage.msgbox_title_error, 0);
                }
                // Focus moves to Add even when showTipBox is false, so a silent check still points
                // the user at the way to fill the table.
                btnAdd.requestFocusInWindow();
                return false;
            }
            break;
        default:
            break;
        }
        return true;
    }
    
    /**
     * Initialize components' display.
     */
    private void jbInit() {

        this.setLayout(new GridBagLayout());

        taDescribe.setBackground(SystemColor.control);
        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setText("Selecte Volumn for Application");
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);

        spnlVolume.setViewportView(tbVolume);
        spnlVolume.getViewport().setBackground(Color.WHITE);

        btnAdd.setText("Add");
        btnAdd.setFont(RoseConst.GLOABLE_FONT);
        btnAdd.setMnemonic('A');
        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

        btnModify.setText("Modify");
        btnModify.setFont(RoseConst.GLOABLE_FONT);
        btnModify.setMnemonic('M');
        btnModify.setMargin(new Insets(2, 2, 2, 2));
        btnModify.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnModify.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnModify.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
        
        btnRemove.setText("Remove");
        btnRemove.setFont(RoseConst.GLOABLE_FONT);
        btnRemove.setMnemonic('R');
        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

        pnlButton.setLayout(new GridBagLayout());
        pnlButton.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        pnlButton.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlButton.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        pnlMain.setLayout(new GridBagLayout());
        // The scroll pane only fills horizontally, so the internal padding of 200 is what gives
        // the table visible height.
        pnlMain.add(spnlVolume, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 200));
        pnlMain.add(pnlButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

        this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
        this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));

    }

    private void installMutiLauguage() {
        Object[][] list = {
                {taDescribe, "WIZARD_APPLICATION_VOLUME_TA_TITLE"},
                {btnAdd, "BTN_ADD"},
                {btnRemove, "BTN_REMOVE"},
                {btnModify, "BTN_MODIFY"},
        };
        GuiLanguageTools.installMultiLanguage(list);
        // Initialize table header.
        RoseObject[] tbHeader = new RoseObject[1];
        tbHeader[0] = new RoseObject();
        Object[] tbList = {"PANEL_VOLUME_RESOURCE_TH_MOUNT_POINT",};
        GuiLanguageTools.installTableHeaderMiltiLanguage(tbHeader, tbList);
        tbModel.setColumnIdentifiers(tbHeader);
        // stepName is the inherited label the wizard shows for this step.
        stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_VOLUME");
    }
    
    private void initTable() {
        tbVolume.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbVolume.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbVolume.setCellSelectionEnabled(false);
        tbVolume.setRowSelectionAllowed(true);
        tbVolume.setRowHeight(20);
        tbVolume.getTableHeader().setReorderingAllowed(false);

        tbVolume.setModel(tbModel);
        tbModel.addColumn("Mount Point");
    }

    private void initEvent() {
        // action event
        SysAction action = new SysAction();
        btnAdd.addActionListener(action);
        btnModify.addActionListener(action);
        btnRemove.addActionListener(action);

        // selection event
        SymSelection selection = new SymSelection();
        tbVolume.getSelectionModel().addListSelectionListener(selection);
        // Called once with null so Modify and Remove start disabled, since no row is selected yet.
        tableSelection_valueChanged(null);
    }

    /**
     * Rebuilds the columns for a new server set: rows are cleared so no row keeps cells for a
     * previous set, then column 0 is kept and each server id adds a column named after its server;
     * ids [3, 5] give three columns in total.
     */
    public void setTableColume(Vector<Integer> serverList) {
        m_srvList = serverList;
        tbModel.setRowCount(0);
        tbModel.setColumnCount(1);
        
        if (serverList != null){
            for (int i = 0; i < serverList.size(); i++) {
                int srvID = serverList.get(i);
                tbModel.addColumn(new RoseObject(RoseSys.getServerName(srvID), srvID));
            }
        }
        
        // The mount-point column gets width 100 and every server column 120; with auto-resize off
        // these widths decide the table's width.
        tbVolume.getColumnModel().getColumn(0).setPreferredWidth(100);
        for (int i = 1; i < tbVolume.getColumnCount(); i++) {
            tbVolume.getColumnModel().getColumn(i).setPreferredWidth(120);
        }
    }
    
    public void setApplicationType(int type){
        m_appType = type;
    }

    /**
     * Open add volume resource dialog windows, used in Application creation wizard.
     */
    public void showAddVolumeDialog(){
        // Passing null is harmless because btnAdd_actionPerformed never reads its event.
        btnAdd_actionPerformed(null);
    }
    
    /**
     * Get volume list checked in table.
     * 
     * @return volume list checked in table.
     */
    public Vector<Vector<RoseObject>> getVolumeList(){
        @SuppressWarnings("unchecked")
        Vector<Vector<RoseObject>> vec = tbModel.getDataVector();
        return vec;
    }
    
    /**
     * Stops at the first null cell, shows the error once and returns true; an empty row returns
     * false.
     */
    private boolean existsNullItem(Vector<RoseObject> rowData) {
        int size = rowData.size();
        for (int i = 0; i < size; i++) {
            if (rowData.get(i) == null) {
                Dlg.showMessage(GuiLanguage.msgbox_disk_conf_should_not_be_null.tag_s, GuiLanguage.msgbox_title_error.tag_s, 0);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Determines whether the disk has been used. If used, return true; otherwise return false
     * @param data Disk data set, used to check if the disk exists in the set
     * @param rowData Disk data set, used to identify a disk. Any disk of this  data group has been used, the return value is true
     * @return true, disk used; false, not used
     */
    @SuppressWarnings("unchecked")
    private boolean checkDiskHasUsed(Vector<RoseObject> data, Vector<RoseObject> rowData) {
        // A null or empty row never counts as used.
        if ((rowData == null) || (rowData.size() == 0)) 
            return false;
        
        int size = rowData.size();
        RoseObject roseObj = null;
        Object obj = null;
        StructDiskGroup diskGroup = null;
        // The wizard's step panel 3 is taken as the arbitration panel so disks picked there also
        // count as taken.
        PanelApplicationArbitral pnlArbitral = (PanelApplicationArbitral) ((DlgApplicationWizard)parent).getStepPanel(3);
        String diskId = null;

        for (int i = 0; i < size; i++) {
            roseObj = rowData.get(i);
            if (roseObj != null) {
                int serverId = roseObj.serverID;
                obj = roseObj.tag_o;
                if (obj instanceof StructDiskGroup) {
                    // During Modify, data is the row's earlier contents, so a disk the row already
                    // held is skipped; otherwise it would match its own row in getVolumeList and
                    // always be rejected.
                    if (data != null){
                        Vector<Vector<RoseObject>> vecSelf = new Vector<Vector<RoseObject>>();
                        vecSelf.add(data);
                        if(RoseSys.isDiskInVector(roseObj, vecSelf))
                            continue;
                    }
                    diskGroup = (StructDiskGroup) roseObj.tag_o;
                    // A non-null result is an id under which the disk is already used on that
                    // server, and it is reused as the name in the message.
                    diskId = RoseSys.isDiskUsed(serverId, diskGroup, true);
                    if ( (diskId != null) || 
                            RoseSys.isDiskInVector(roseObj, getVolumeList()) ||
                            RoseSys.isDiskInVector(roseObj, pnlArbitral.getDiskList())) {
                        // A disk found only in this table or the arbitration list has no id, so
                        // its display name is shown instead.
                        if (diskId == null)
                            diskId = diskGroup.getDisplayName();
                        // The message names the disk by id on a Windows cluster and by device name
                        // otherwise, followed by the server's name.
                        Dlg.showMessage(RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s, new String[]{
                                (RoseTools.isWindowsCluster())?diskId:diskGroup.getDevName(),
                                RoseSys.getServerName(serverId)}),
                                GuiLanguage.msgbox_title_error.tag_s, 0);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Determine whether arbitration provided in this cluster.
     * 
     * @return true, exist arbitration; false, not exist arbitration.
     */
    public boolean isHasArbitralRes(){
        return ((DlgApplicationWizard)parent).isHasArbitral();
    }
    
    private void btnAdd_actionPerformed(ActionEvent e) {
        // A fresh dialog is built on every click, so nothing from a previous Add remains.
        DlgAppWizardVolume dlgVolume = new DlgAppWizardVolume((JDialog)parent, os, false, isHasArbitralRes());
        RoseTools.toCenter((JDialog)parent, dlgVolume);
        // If the command cannot be run asynchronously, initAsync is called directly so the dialog
        // is still filled with the servers.
        if (!RoseOperate.doAsyncCommand(dlgVolume, "initAsync", new Object[]{m_srvList}))
            dlgVolume.initAsync(m_srvList);
        dlgVolume.setVisible(true);

        // Each pass reads what the dialog holds after setVisible returns; a bad row resets the
        // dialog and shows it again, while a good row is appended and ends the loop.
        while (!dlgVolume.isCancel()) {
            Vector<RoseObject> rowData = dlgVolume.getVolumeResourceVec();
            if (existsNullItem(rowData) || checkDiskHasUsed(null, rowData))
                dlgVolume.reset();
            else {
                tbModel.addRow(rowData);
                break;
            }
            dlgVolume.setVisible(true);
        }
    }

    @SuppressWarnings("unchecked")
	private void btnModify_actionPerformed(ActionEvent e) {
        int index = tbVolume.getSelectedRow();
        if (index < 0)
            return;
        
        // A clone of the selected row is kept, so checkDiskHasUsed compares against the row as it
        // was even after the model changes.
        Vector<RoseObject> data = (Vector<RoseObject>)(((Vector<RoseObject>)tbModel.getDataVector().get(index)).clone());
        DlgAppWizardVolume dlgVolume = new DlgAppWizardVolume((JDialog)parent, os, false, isHasArbitralRes());
        RoseTools.toCenter((JDialog)parent, dlgVolume);
        if (!RoseOperate.doAsyncCommand(dlgVolume, "initAsync", new Object[]{m_srvList, data}))
            dlgVolume.initAsync(m_srvList, null, data);
        dlgVolume.setVisible(true);
        
        while (!dlgVolume.isCancel()){
            Vector<RoseObject> rowData = dlgVolume.getVolumeResourceVec();
            // Passing data lets disks already in this row stay, while a disk held by another row
            // or the arbitration step is still refused.
            if (existsNullItem(rowData) || checkDiskHasUsed(data, rowData))
                dlgVolume.reset();
            else {
                // Remove then insert at the same index keeps the row's position in the table.
                tbModel.removeRow(index);
                tbModel.insertRow(index, rowData);
                // The edited row is selected again, which keeps Modify and Remove enabled through
                // the selection listener.
                tbVolume.getSelectionModel().setSelectionInterval(index, index);
                break;
            }
            dlgVolume.setVisible(true);
        }
    }

    private void btnRemove_actionPerformed(ActionEvent e) {
        int index = tbVolume.getSelectedRow();
        // Nothing happens without a selection; after a removal the listener updates the buttons.
        if(index >= 0)
            tbModel.removeRow(index);
    }
    
    /**
     * Enable the modify and remove buttons only while a row is selected.
     */
    private void tableSelection_valueChanged(ListSelectionEvent e) {
        // getSelectedRow is -1 when nothing is selected, which disables both buttons.
        int index = tbVolume.getSelectedRow();
        btnModify.setEnabled(index >= 0);
        btnRemove.setEnabled(index >= 0);
    }
    
    /**
     * Button Event for this Panel.
     */
    class SysAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            // Buttons are matched by object identity to the fields, so one listener serves all
            // three.
            if (obj == btnAdd) {
                btnAdd_actionPerformed(e);
            } else if (obj == btnModify) {
                btnModify_actionPerformed(e);
            } else if (obj == btnRemove) {
                btnRemove_actionPerformed(e);
            }
        }

    }

    /**
     * Table Selection Event for this Panel.
     */
    class SymSelection implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            tableSelection_valueChanged(e);
        }

    }

}
