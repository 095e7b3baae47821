/*
 * A wizard step where the user picks the servers of a resource group and the owner among them. The
 * owner combo box holds the whole chosen list: its items, in order, are the group's servers, and
 * its selected item is the owner. The public add, remove and move methods change those items and
 * call contentChanged when the list or its first item changes. Choosing an owner sends that index
 * to the child selection panel's upElementToFirst. checkDataValidity passes only when the list is
 * non-empty and no chosen server already has a group named by setResGroupName.
 */
package wizard.resGroup;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.cluster.StructNodeID;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;

public class PanelResGroupServer extends WizardStepPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * Child selection panel, created with this step as its owner; setServerList delegates to it,
     * and owner changes are forwarded to its upElementToFirst.
     */
    private PanelResGroupServerSelect pnlSelectServer = null;
    private JPanel pnlLayTop = new JPanel();
    private JPanel pnlLayCenter = new JPanel();
    private JPanel pnlLayBottom = new JPanel();
    private JPanel pnlMain = new JPanel();
    private JPanel pnlSettingTipText = new JPanel();
    private JPanel pnlPad = new JPanel();
    private JLabel lbOwnerServerTip = new JLabel();
    /**
     * Holds every chosen server, not just the owner: getSelectedServerList, getServerIdList and
     * getNodeIdList read all its items, and getOwnerNodeID reads the selected one.
     */
    private JComboBox cmbxOwnerServer = new JComboBox();
    private JCheckBox cbAutoSwitchBack = new JCheckBox();
    private JCheckBox cbOfflineOnBoot = new JCheckBox();
    private JTextArea taDescribe = new JTextArea();
    /**
     * Null until setResGroupName is called; checkDataValidity hands this value to the existence
     * check as it stands.
     */
    private String mResGroupName = null;
    /**
     * The constructor casts parent to JDialog, so the wizard parent must be a dialog or
     * construction throws ClassCastException; it is the parent of the name-exists message.
     */
    private JDialog ownerDlg;

    public PanelResGroupServer(InterfWizardParent parent, int step)
    {
        super(parent, step);
        ownerDlg = (JDialog) parent;
        pnlSelectServer = new PanelResGroupServerSelect(this);
        putComponents();
    }

    /**
     * Texts are translated after the layout sets its English defaults, so the translations replace
     * them, and the listener is attached last.
     */
    private void putComponents()
    {
        jbInit();
        installMutiLauguage();
        initEvent();
    }

    private void jbInit()
    {
        setLayout(new BorderLayout(0, 5));
        add(pnlLayTop, BorderLayout.NORTH);
        add(pnlLayCenter, BorderLayout.CENTER);
        add(pnlLayBottom, BorderLayout.SOUTH);

        pnlLayTop.setLayout(new BorderLayout(0, 0));
        pnlLayTop.add(pnlPad, BorderLayout.NORTH);
        pnlLayTop.add(pnlSettingTipText, BorderLayout.SOUTH);

        taDescribe.setBackground(SystemColor.control);
        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Default text only; installMutiLauguage replaces it with the text for its language key.
        taDescribe.setText("Choose server in the left list to add into the right list");
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);

        pnlSettingTipText.setLayout(new BorderLayout(0, 0));
        pnlSettingTipText.add(taDescribe, BorderLayout.CENTER);

        pnlPad.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        // Owner row goes at grid row 0 and the checkbox row at grid row 1, both anchored west with
        // horizontal weight 1.0 so they stay left-aligned.
        JPanel souPnl = new JPanel(new GridBagLayout());

        pnlLayCenter.setLayout(new BorderLayout(0, 20));
        pnlLayCenter.add(pnlMain, BorderLayout.CENTER);
        pnlLayCenter.add(souPnl, BorderLayout.SOUTH);

        pnlMain.setLayout(new BorderLayout(0, 5));
        pnlMain.add(pnlSelectServer, BorderLayout.CENTER);

        lbOwnerServerTip.setText("Owner Server:");
        lbOwnerServerTip.setDisplayedMnemonic('O');
        lbOwnerServerTip.setLabelFor(cmbxOwnerServer);
        cmbxOwnerServer.setMaximumSize(RoseConst.DIM_COMBO_BOX_MAX_SIZE_WIN);
        cmbxOwnerServer.setPreferredSize(RoseConst.DIM_COMBO_BOX_PRE_SIZE_WIN);
        cmbxOwnerServer.setMinimumSize(RoseConst.DIM_COMBO_BOX_MIN_SIZE_WIN);

        cbAutoSwitchBack.setText("Auto Switch Back");
        cbAutoSwitchBack.setMnemonic('B');

        // No text is set here, so this checkbox's label comes only from its language key; it
        // starts checked.
        cbOfflineOnBoot.setMnemonic('T');
        cbOfflineOnBoot.setSelected(true);

        JPanel ownerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        ownerPnl.add(lbOwnerServerTip);
        ownerPnl.add(cmbxOwnerServer);
        souPnl.add(ownerPnl,
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(5, 0, 0, 0), 0, 0));

        JPanel otherPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        otherPnl.add(cbAutoSwitchBack);
        otherPnl.add(cbOfflineOnBoot);
        souPnl.add(otherPnl,
                   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(5, 0, 0, 0), 0, 0));
    }

    private void installMutiLauguage()
    {
        Object list[][] = {
            { taDescribe, "WIZARD_RESOURCE_GROUP_CONFIG_TA_TITLE" },
            { lbOwnerServerTip, "WIZARD_RESOURCE_GROUP_CONFIG_LB_OWNER_SERVER" },
            { cbAutoSwitchBack, "WIZARD_RESOURCE_GROUP_CONFIG_CB_AUTO_SWITCH_BACK" },
            { cbOfflineOnBoot, "DLG_RES_GROUP_PROPERTY_CB_OFFLINE_ON_BOOT" }
        };

        // stepName is inherited from WizardStepPanel and names this step in the wizard.
        stepName = GuiLanguage.wizard_res_group_tree_node_group_config.toString();
        GuiLanguageTools.installMultiLanguage(list);
    }

    private void initEvent()
    {
        SysItem item = new SysItem();
        cmbxOwnerServer.addItemListener(item);
    }

    public void setResGroupName(String resGroupName)
    {
        mResGroupName = resGroupName;
    }

    /**
     * Returns null rather than an empty vector when nothing is chosen; isNameExists relies on
     * checkDataValidity having ruled that case out first.
     */
    public Vector<RoseObject> getSelectedServerList()
    {
        RoseObject server = null;
        Vector<RoseObject> selectedList = new Vector<RoseObject>();
        int itemCnt = cmbxOwnerServer.getItemCount();
        for (int i = 0; i < itemCnt; i++)
        {
            server = (RoseObject) cmbxOwnerServer.getItemAt(i);
            selectedList.add(server);
        }
        if (selectedList.size() > 0)
        {
            return selectedList;
        }
        return null;
    }

    /**
     * Maps each server id from getServerIdList to its node id through RoseSys.getServerNodeId,
     * keeping combo order; returns null when no server is chosen.
     */
    public Vector<StructNodeID> getNodeIdList()
    {
        Vector<StructNodeID> nodeIdList = new Vector();
        Vector<Integer> idList = getServerIdList();
        for (int i = 0; i < idList.size(); i++)
        {
            nodeIdList.add(new StructNodeID(RoseSys.getServerNodeId(idList.get(i).intValue())));
        }

        if (!nodeIdList.isEmpty())
            return nodeIdList;
        return null;
    }

    /**
     * Unlike the other list getters this never returns null: an empty combo box gives an empty
     * vector (initial capacity 4, growing by 1).
     */
    public Vector<Integer> getServerIdList()
    {
        RoseObject server = null;
        int itemCnt = cmbxOwnerServer.getItemCount();
        Vector<Integer> list = new Vector<Integer>(4, 1);

        for (int i = 0; i < itemCnt; i++)
        {
            server = (RoseObject) cmbxOwnerServer.getItemAt(i);
            list.add(server.tag_i);
        }
        return list;
    }

    /**
     * A value of -1 means nothing is selected; otherwise the owner's server id is mapped to its
     * node id.
     */
    public int getOwnerNodeID()
    {
        RoseObject server = (RoseObject) cmbxOwnerServer.getSelectedItem();
        return server == null ? -1 : RoseSys.getServerNodeId(server.tag_i);
    }

    // Returns the server whose node id is the smallest, or -1 if there is none
    public int getMinServerID()
    {
        int serverID = -1;
        // Starting at MAX_VALUE lets the first server always win the strict less-than test, and
        // ties keep the earlier server. Example: ids [7, 3] with node ids 2 and 1 return 3.
        int nodeID = Integer.MAX_VALUE;
        Vector<Integer> idList = getServerIdList();
        for (int i = 0; i < idList.size(); i++)
        {
            int srvID = idList.get(i).intValue();
            int id = RoseSys.getServerNodeId(srvID);
            if (id < nodeID)
            {
                nodeID = id;
                serverID = srvID;
            }
        }
        return serverID;
    }

    public boolean isAutoSwitchBack()
    {
        return cbAutoSwitchBack.isSelected();
    }

    public boolean isOfflineOnBoot()
    {
        return cbOfflineOnBoot.isSelected();
    }

    public void setServerList()
    {
        pnlSelectServer.initServerList();
    }

    public int getComboBoxCnt()
    {
        return cmbxOwnerServer.getItemCount();
    }

    /**
     * Anything that is not a RoseObject is skipped silently.
     */
    private void addComboBoxElement(Object obj)
    {
        if (obj instanceof RoseObject)
            cmbxOwnerServer.addItem(obj);
    }

    private void removeComboBoxElementAt(int index)
    {
        cmbxOwnerServer.removeItemAt(index);
    }

    public void addComboBoxElements(Object obj[])
    {
        if (obj != null)
        {
            for (int i = 0; i < obj.length; i++)
                addComboBoxElement(obj[i]);
            // contentChanged fires once per batch whenever the array is non-empty, even if no
            // element was a RoseObject.
            if (obj.length > 0)
                contentChanged();
        }
    }

    /**
     * Indices are removed from the highest one down, so each removal leaves the positions still to
     * be removed unchanged; this holds when the array is in ascending order.
     */
    public void removeComboBoxElements(int indeices[])
    {
        if (indeices != null && indeices.length > 0)
        {
            // When the owner (item 0) is being removed, the selection is cleared first and, if
            // servers remain, index 0 is selected again afterwards, so the new first server
            // becomes the owner.
            if (indeices[0] == 0)
                cmbxOwnerServer.setSelectedIndex(-1);
            for (int i = indeices.length - 1; i > -1; i--)
                removeComboBoxElementAt(indeices[i]);
            contentChanged();

            if (cmbxOwnerServer.getModel().getSize() > 0 && indeices[0] == 0)
                cmbxOwnerServer.setSelectedIndex(0);
        }
    }

    public void moveItemUp(int index)
    {
        int itemCnt = cmbxOwnerServer.getItemCount();
        // Index 0 cannot move up, so the guard allows only 1 to itemCnt-1.
        if (index > 0 && index < itemCnt)
        {
            Object item = cmbxOwnerServer.getItemAt(index);
            if (index == 0)
                cmbxOwnerServer.setSelectedIndex(-1);
            cmbxOwnerServer.removeItemAt(index);
            cmbxOwnerServer.insertItemAt(item, index - 1);
            // Reselecting index 0 keeps the owner equal to the first item after the swap.
            cmbxOwnerServer.setSelectedIndex(0);
            // Only moving index 1 up changes the first item, e.g. item 1 becomes item 0 and thus
            // the new owner, so only that case reports a change.
            if (index == 1)
                contentChanged();
        }
    }

    public void moveItemDown(int index)
    {
        int itemCnt = cmbxOwnerServer.getItemCount();
        // The last item cannot move down, so valid indices are 0 to itemCnt-2.
        if (index < itemCnt - 1 && index >= 0)
        {
            Object item = cmbxOwnerServer.getItemAt(index);
            // Moving the owner clears the selection before its item is removed;
            // setSelectedIndex(0) then makes the server that moved to the front the owner.
            if (index == 0)
                cmbxOwnerServer.setSelectedIndex(-1);
            cmbxOwnerServer.removeItemAt(index);
            cmbxOwnerServer.insertItemAt(item, index + 1);
            cmbxOwnerServer.setSelectedIndex(0);
            // Only moving index 0 down changes the first item, so only then is contentChanged
            // called.
            if (index == 0)
            {
                contentChanged();
            }
        }
    }

    /**
     * The emptiness check must come first: with no servers getSelectedServerList returns null and
     * isNameExists would iterate it. Error dialogs appear only when showTipBox is true.
     */
    public boolean checkDataValidity(boolean showTipBox)
    {
        if (cmbxOwnerServer.getItemCount() <= 0)
        {
            if (showTipBox)
                Dlg.showMessage(GuiLanguage.msgbox_resource_group_owner_server_null.toString(),
                                GuiLanguage.msgbox_title_error.toString(), 0);
            return false;
        }

        if (isNameExists(mResGroupName, showTipBox))
            return false;

        return true;
    }

    /**
     * Stops at the first chosen server, in combo order, that already has a group with this name;
     * the message shows that server's tag_s and the name.
     */
    private boolean isNameExists(String name, boolean showTipBox)
    {
        RoseObject server = null;
        Vector<RoseObject> serverList = getSelectedServerList();
        for (int i = 0; i < serverList.size(); i++)
        {
            server = serverList.get(i);
            if (RoseOperate.isExistResourceGroup(server.tag_i, name))
            {
                if (showTipBox)
                {
                    String msgParameters[] = new String[2];
                    msgParameters[0] = server.tag_s;
                    msgParameters[1] = name;
                    Dlg.showMessage(ownerDlg,
                                    GuiLanguage.msgbox_resource_group_exist.toString(),
                                    0, msgParameters,
                                    GuiLanguage.msgbox_title_error.tag_s,
                                    0);
                }
                return true;
            }
        }
        return false;
    }

    private void cmbxOwnerServer_itemChanged(ItemEvent e)
    {
        // Only SELECTED events are forwarded, so clearing the selection with index -1 does not
        // reach upElementToFirst.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            int index = cmbxOwnerServer.getSelectedIndex();
            pnlSelectServer.upElementToFirst(index);
        }
    }

    /**
     * One listener instance serves the combo box and dispatches by event source.
     */
    class SysItem implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            Object obj = e.getSource();

            if (obj == cmbxOwnerServer)
                cmbxOwnerServer_itemChanged(e);
        }
    }
}
