/*
 * Panel that shows one chosen NT service name in a read-only field beside a Select button that
 * opens a DlgNTServiceList for the stored server. A service picked there is kept in
 * mSelectService, which takes precedence over the text field in getNTServiceName and is required
 * by validateService. setNTServiceName only changes the displayed text. initialize must set the
 * server id before Select is pressed, and setRemoveNtSrvList supplies names that are removed from
 * the chooser's list.
 */
package dlg.res.nt;

import dlg.server.DlgNTServiceList;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.server.StructNtServiceInfo;

import sys.RoseConst;
import sys.RoseOperate;

import util.RoseTools;

public class PanelNTService extends JPanel
{
    private static final long serialVersionUID = 1L;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JTextField tfNTServicesName = new JTextField();

    JButton btnSelect = new JButton();

    private int mServerId = 0;

    /**
     * Only the Select button sets this, so a name filled in through setNTServiceName alone still
     * fails validateService.
     */
    private StructNtServiceInfo mSelectService = null;

    private Vector<String> removeNTSrvList = null;

    private JDialog ownerDlg;

    public PanelNTService(JDialog ownerDlg)
    {
        this.ownerDlg = ownerDlg;

        putComponents();
    }

    private void putComponents()
    {
        // A failure while laying out components is printed and construction carries on with the
        // partly built panel.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        installMutiLauguage();

        SymAction symAction = new SymAction();
        btnSelect.addActionListener(symAction);

        btnSelect.setMargin(new Insets(2, 2, 2, 2));
        btnSelect.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnSelect.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnSelect.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
    }

    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        // The user can change the service only through Select; setAllEnable(true) enables the
        // field again, but it stays non-editable.
        tfNTServicesName.setEditable(false);
        tfNTServicesName.setEnabled(false);
        btnSelect.setText("btnSelect");
        btnSelect.setMnemonic('L');
        this.add(tfNTServicesName, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(btnSelect, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    }

    private void installMutiLauguage()
    {
        Object[][] list = {{btnSelect, "BTN_SELECT_L"}};

        GuiLanguageTools.installMultiLanguage(list);
    }

    public void initialize(int serverid)
    {
        mServerId = serverid;
    }

    public void setRemoveNtSrvList(Vector<String> removeNTSrvList)
    {
        this.removeNTSrvList = removeNTSrvList;
    }

    public void setAllEnable(boolean isEnable)
    {
        tfNTServicesName.setEnabled(isEnable);
        btnSelect.setEnabled(isEnable);
    }

    public void setNTServiceName(String ntName)
    {
        tfNTServicesName.setText(ntName);
    }

    public String getNTServiceName()
    {
        if (mSelectService == null)
            return tfNTServicesName.getText().trim();

        return mSelectService.getServiceName();
    }

    public boolean validateService()
    {
        // Fails when nothing has been picked; for an auto-start service the user must confirm that
        // the start type will become manual, and any reply other than Yes fails.
        if (mSelectService == null)
            return false;
        else if (mSelectService.isAutoStart())
        {
            int reply = JOptionPane.showConfirmDialog(this,
                    GuiLanguage.msgbox_nt_service_start_type_will_manual.toString(),
                    GuiLanguage.msgbox_title_query.toString(), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            if (reply != JOptionPane.YES_OPTION)
                return false;
        }

        return true;
    }

    class SymAction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // Dispatches by event source, so it only reacts to btnSelect.
            if (object == btnSelect)
                btnSelect_actionPerformed(event);
        }
    }

    /**
     * @param event
     */
    private void btnSelect_actionPerformed(ActionEvent event)
    {
        DlgNTServiceList dlgNTService = new DlgNTServiceList(ownerDlg);

        RoseTools.toCenter(dlgNTService);

        String serviceName = null;

        // The chooser preselects the picked service, or else the name currently shown in the text
        // field.
        if (mSelectService != null)
        {
            serviceName = mSelectService.getServiceName();
        }
        else
        {
            serviceName = getNTServiceName();
        }

        // Tries to initialize the chooser asynchronously with server id, single selection, the
        // preselected name and the exclusion list; if that returns false, the same four steps run
        // directly, so both paths must stay in step.
        if (!RoseOperate.doAsyncCommand(dlgNTService, "initializeAsync", new Object[] {
                Integer.valueOf(mServerId), Boolean.valueOf(true), serviceName, removeNTSrvList }))
        {
            dlgNTService.initialize(mServerId);
            dlgNTService.setSingleService(true);
            dlgNTService.setSelectService(serviceName);
            dlgNTService.removeServices(removeNTSrvList);
        }

        dlgNTService.setVisible(true);

        StructNtServiceInfo service = null;
        // Only the first selected entry is used, and a null entry leaves the earlier choice and
        // text unchanged.
        if (dlgNTService.isOk())
        {
            service = (StructNtServiceInfo) dlgNTService.getSelectedService().get(0);

            if (service != null)
            {
                mSelectService = service;
                tfNTServicesName.setText(service.getServiceName());
            }
        }

    }
}
