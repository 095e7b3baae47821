/*
 * Builds the right-click menu for a cluster in a Swing console. It has a Create submenu, connect,
 * disconnect and delete items, a heartbeat item, items to add and remove nodes, and two check
 * items. Every click is forwarded to the inherited actionTBMCommand as a fixed numeric menu ID.
 * The constructor sets default labels, lays out the items, attaches one shared listener, installs
 * language keys and mnemonics, then applies the global font. Callers use the same IDs with
 * setTBMEnable and the selection methods; ID 55 covers every item at once.
 */
package view.popmenus;

import com.rose.swing.RPopupMenuManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseKeyEvent;
import util.RoseObject;
import util.RoseTools;

//====================================================================
//右键菜单
//====================================================================
public class ViewPopMenuClusterUnit extends RPopupMenuManager {
    // 唯一标识
    private static final long serialVersionUID = 1L;
    // 创建
    JMenu mnCreate = new JMenu();
    /**
     * Items of the Create submenu; their command IDs are 22, 8, 10, 13 and 20, in field order.
     */
    JMenuItem miCreateCluster = new JMenuItem();
    JMenuItem miCreateResourceGroup = new JMenuItem();
    JMenuItem miCreateNicGroup = new JMenuItem();
    JMenuItem miCreateDiskGroup = new JMenuItem();
    JMenuItem miCreateAppResourceGroup = new JMenuItem();

    /**
     * These three are added directly to the popup, not to the Create submenu.
     */
    JMenuItem miConnectCluster = new JMenuItem();
    JMenuItem miDisconnectCluster = new JMenuItem();
    JMenuItem miDeleteCluster = new JMenuItem();

    // 检测心跳
    JMenuItem miClusterHeartBeat = new JMenuItem();

    // *****************************群集更改**********************************
    JMenuItem miAddClusterNode = new JMenuItem();
    // 删除本地冗余集群
    JMenuItem miRemoveRedundantClusterNode = new JMenuItem();

    // 查看在线信息选项
    JCheckBoxMenuItem miShowOnlineMessage = new JCheckBoxMenuItem();
    // 查看详细属性选项
    JCheckBoxMenuItem miShowDetailProperty = new JCheckBoxMenuItem();

    /**
     * Construction order matters: items must carry text and sit in their menus before
     * putComponents installs listeners, keys and language text, and the font update runs last so
     * it reaches every item already added.
     */
    public ViewPopMenuClusterUnit() {
        try {
            // If jbInit throws, the trace is printed and construction still continues, so the menu
            // is built with whatever labels were set before the failure.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        putComponents();

        // 设置字体
        RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
    }

    /**
     * Sets plain English labels on every item before installMutiLanguage maps each one to a
     * language key.
     */
    private void jbInit() throws Exception {
        mnCreate.setText("Create");
        miCreateCluster.setText("Create Cluster ");
        miCreateResourceGroup.setText("Create Resource Group");
        miCreateNicGroup.setText("Create NIC Group");
        miCreateDiskGroup.setText("Create Disk Group");
        miCreateAppResourceGroup.setText("Create Application");

        miDeleteCluster.setText("Delete Cluster");
        miConnectCluster.setText("Connect Cluster");
        miDisconnectCluster.setText("Disconnect Cluster");

        miClusterHeartBeat.setText("Cluster HeartBeat");

        // **************************群集更改****************************************************************
        miAddClusterNode.setText("Add Cluster Node");
        miRemoveRedundantClusterNode.setText("Remove Redundant Cluster Node");

        miShowOnlineMessage.setText("Show OnlineMessage");
        miShowDetailProperty.setText("Show Detail Property");
    }

    // ------------------------------------------------------------------------------------------
    // 安放组件
    // ------------------------------------------------------------------------------------------
    private void putComponents() {
        // Create cluster is kept apart from the four group items by a separator inside the
        // submenu.
        this.add(mnCreate);
        mnCreate.add(miCreateCluster);
        mnCreate.addSeparator();
        mnCreate.add(miCreateResourceGroup);
        mnCreate.add(miCreateNicGroup);
        mnCreate.add(miCreateDiskGroup);
        mnCreate.add(miCreateAppResourceGroup);

        // Top-level items come next in groups, each closed by a separator; Disconnect is shown
        // between Connect and Delete.
        this.add(miConnectCluster);
        this.add(miDisconnectCluster);
        this.add(miDeleteCluster);
        this.addSeparator();

        this.add(miClusterHeartBeat);
        this.addSeparator();

        this.add(miAddClusterNode);
        this.add(miRemoveRedundantClusterNode);
        this.addSeparator();

        // The detail-property item appears above the online-message item, the reverse of their
        // field order.
        this.add(miShowDetailProperty);
        this.add(miShowOnlineMessage);

        // -------------------------addMenuListener------
        addMenuListen();
        // Runs after all items are added, so every component named in its table is already in the
        // menu.
        installMutiLanguage();
        // Add KeyEvent of MenuItem
        setupMenuKey();
    }

    /**
     * A single SymMenuAction serves all thirteen items; mnCreate gets no listener because it only
     * opens its submenu.
     */
    private void addMenuListen() {
        SymMenuAction symAction = new SymMenuAction();
        miCreateCluster.addActionListener(symAction);
        miCreateResourceGroup.addActionListener(symAction);
        miCreateNicGroup.addActionListener(symAction);
        miCreateDiskGroup.addActionListener(symAction);
        miCreateAppResourceGroup.addActionListener(symAction);

        miDeleteCluster.addActionListener(symAction);
        miConnectCluster.addActionListener(symAction);
        miDisconnectCluster.addActionListener(symAction);

        miAddClusterNode.addActionListener(symAction);
        miRemoveRedundantClusterNode.addActionListener(symAction);

        miClusterHeartBeat.addActionListener(symAction);

        miShowOnlineMessage.addActionListener(symAction);
        miShowDetailProperty.addActionListener(symAction);
    }

    private void setupMenuKey() {
        // Pairs each item with a mnemonic key. Letters repeat only across levels: N, D, A and R
        // are each used once inside the Create submenu and once at the top level. Within each menu
        // level every letter is distinct, and mnCreate itself gets no mnemonic.
        RoseObject[] key_define = new RoseObject[] {
                new RoseObject(miCreateCluster, KeyEvent.VK_C),
                new RoseObject(miCreateResourceGroup, KeyEvent.VK_R),
                new RoseObject(miCreateNicGroup, KeyEvent.VK_N),
                new RoseObject(miCreateDiskGroup, KeyEvent.VK_D),
                new RoseObject(miCreateAppResourceGroup, KeyEvent.VK_A),
                new RoseObject(miConnectCluster, KeyEvent.VK_N),
                new RoseObject(miDeleteCluster, KeyEvent.VK_D),
                new RoseObject(miAddClusterNode, KeyEvent.VK_A),
                new RoseObject(miDisconnectCluster, KeyEvent.VK_S),
                new RoseObject(miRemoveRedundantClusterNode, KeyEvent.VK_R),
                new RoseObject(miClusterHeartBeat, KeyEvent.VK_H),
                new RoseObject(miShowDetailProperty, KeyEvent.VK_P),
                new RoseObject(miShowOnlineMessage, KeyEvent.VK_M) };
        // Hands the whole table over in one call.
        RoseKeyEvent.setup(key_define);
    }

    // ------------------------------------------------------------------------------------------
    public void installMutiLanguage() {
        // Pairs each component with a language key. mnCreate is included here although it has no
        // mnemonic, and the group items use keys with the VIEW_SERVER prefix.
        Object[][] list = new Object[][] {
                { mnCreate, "VIEW_CLUSTER_POP_MENU_CREATE" },
                { miCreateCluster, "VIEW_CLUSTER_POP_MENU_CREATE_CLUSTER" },
                { miCreateResourceGroup, "VIEW_SERVER_POP_MENU_RESOURCE_GROUP" },
                { miCreateNicGroup, "VIEW_SERVER_POP_MENU_NIC_GROUP" },
                { miCreateDiskGroup, "VIEW_SERVER_POP_MENU_DISK_GROUP" },
                { miCreateAppResourceGroup, "VIEW_SERVER_POP_MENU_APPLYCATION" },
                { miDeleteCluster, "VIEW_CLUSTER_POP_MENU_DELETE_CLUSTER" },
                { miConnectCluster, "VIEW_CLUSTER_POP_MENU_CONNECT_CLUSTER" },
                { miDisconnectCluster,
                        "VIEW_CLUSTER_POP_MENU_CLEAR_LOCAL_CLUSTER" },
                { miAddClusterNode, "VIEW_CLUSTER_POP_MENU_ADD_CLUSTER_NODE" },
                {
                        miRemoveRedundantClusterNode,
                        "VIEW_CLUSTER_POP_MENU_REMOVE_REDUNDANT_CLUSTER_NODE" },
                { miClusterHeartBeat,
                        "VIEW_CLUSTER_POP_MENU_CLUSTER_HEART_BEAT" },
                { miShowDetailProperty,
                        "VIEW_CLUSTER_POP_MENU_DETAIL_PROPERTY" },
                { miShowOnlineMessage,
                        "VIEW_CLUSTER_POP_MENU_ONLINE_MESSAGE" }, };
        // The table is passed as built, in the order listed above.
        GuiLanguageTools.installMultiLanguage(list);
    }

    // ******************************************************************************************************************************
    // 以下实现与外部交流的接口
    @Override
    public boolean isTBMSelected(int menuID) {
        // Only the two check items have a selected state. Any other ID, including valid command
        // IDs such as 24, returns false instead of failing.
        switch (menuID) {
            case 29:
                return miShowOnlineMessage.isSelected();

            case 30:
                return miShowDetailProperty.isSelected();

            default:
                return false;
        }
    }

    @Override
    public void setTBMSelected(int menuID, boolean selected) {
        // IDs other than 29 and 30 fall through the switch and change nothing.
        switch (menuID) {
            case 29:
                miShowOnlineMessage.setSelected(selected);
                break;

            case 30:
                miShowDetailProperty.setSelected(selected);
                break;
        }
    }

    // ******************************************************************************************************************************
    // 以下为菜单项事件

    private void miCreateCluster_actionPerformed(ActionEvent e) {
        // Each handler ignores the event and forwards one fixed ID. The same ID is used by
        // setTBMEnable to reach this item, so the two tables must stay in step.
        actionTBMCommand(22);
    }

    private void miCreateResourceGroup_actionPerformed(ActionEvent e) {
        // Resource group is ID 8. The group IDs (8, 10, 13, 20) are not contiguous with the
        // cluster IDs 22 to 30.
        actionTBMCommand(8);
    }

    private void miCreateNicGroup_actionPerformed(ActionEvent e) {
        actionTBMCommand(10);
    }

    private void miCreateDiskGroup_actionPerformed(ActionEvent e) {
        actionTBMCommand(13);
    }

    private void miCreateAppResourceGroup_actionPerformed(ActionEvent e) {
        actionTBMCommand(20);
    }

    private void miConnectCluster_actionPerformed(ActionEvent e) {
        actionTBMCommand(23);
    }

    private void miDeleteCluster_actionPerformed(ActionEvent e) {
        actionTBMCommand(24);
    }

    private void miAddClusterNode_actionPerformed(ActionEvent e) {
        actionTBMCommand(25);
    }

    private void miDisconnectCluster_actionPerformed(ActionEvent e) {
        actionTBMCommand(26);
    }

    private void miRemoveRedundantClusterNode_actionPerformed(ActionEvent e) {
        actionTBMCommand(27);
    }

    private void miClusterHeartBeat_actionPerformed(ActionEvent e) {
        actionTBMCommand(28);
    }

    private void miShowOnlineMessage_actionPerformed(ActionEvent e) {
        // A JCheckBoxMenuItem toggles its state before firing its action, so the handler for ID 29
        // sees the new state through isTBMSelected(29).
        actionTBMCommand(29);
    }

    private void miShowDetailProperty_actionPerformed(ActionEvent e) {
        // ID 30 is paired with the detail-property check item in both selection methods and in
        // setTBMEnable.
        actionTBMCommand(30);
    }

    @Override
    public void setTBMEnable(int menuID, boolean enable, boolean isMonitor) {
        // Applies the requested state first, then monitor mode overrides it. For example,
        // setTBMEnable(24, true, true) enables Delete and then limitOperate(false) disables it
        // again, while setTBMEnable(23, true, true) leaves Connect enabled.
        setTBMEnable(menuID , enable);
        // 如果是监视器 则有限操作
        if(isMonitor){
            limitOperate(false);
        }
    }

    @Override
    public void setTBMEnable(int menuID, boolean sta) {
        // An ID with no case, such as 0 or 21, is silently ignored.
        switch (menuID) {
            case 8:
                miCreateResourceGroup.setEnabled(sta);
                break;

            case 10:
                miCreateNicGroup.setEnabled(sta);
                break;

            case 13:
                miCreateDiskGroup.setEnabled(sta);
                break;

            case 20:
                miCreateAppResourceGroup.setEnabled(sta);
                break;

            case 22:
                miCreateCluster.setEnabled(sta);
                break;

            case 23:
                miConnectCluster.setEnabled(sta);
                break;

            case 24:
                miDeleteCluster.setEnabled(sta);
                break;

            case 25:
                miAddClusterNode.setEnabled(sta);
                break;

            case 26:
                miDisconnectCluster.setEnabled(sta);
                break;

            case 27:
                miRemoveRedundantClusterNode.setEnabled(sta);
                break;

            case 28:
                miClusterHeartBeat.setEnabled(sta);
                break;

            case 29:
                miShowOnlineMessage.setEnabled(sta);
                break;

            case 30:
                miShowDetailProperty.setEnabled(sta);
                break;

            // 全部菜单项
            case 55:
                // Only ID 55 touches the Create submenu itself. Single IDs change the submenu's
                // items but leave the parent enabled, so it still opens even when every child is
                // disabled.
                mnCreate.setEnabled(sta);

                miCreateCluster.setEnabled(sta);
                miCreateResourceGroup.setEnabled(sta);
                miCreateNicGroup.setEnabled(sta);
                miCreateDiskGroup.setEnabled(sta);
                miCreateAppResourceGroup.setEnabled(sta);

                miConnectCluster.setEnabled(sta);
                miDeleteCluster.setEnabled(sta);
                miAddClusterNode.setEnabled(sta);

                miDisconnectCluster.setEnabled(sta);
                miRemoveRedundantClusterNode.setEnabled(sta);
                miClusterHeartBeat.setEnabled(sta);

                miShowOnlineMessage.setEnabled(sta);
                miShowDetailProperty.setEnabled(sta);
                break;
        }
    }

    /**
     * Enables or disables the Create submenu, Delete, Heartbeat, Add node and Remove node
     * together. Connect, Disconnect and both check items keep their current state; the shown code
     * only calls it with false.
     */
    private void limitOperate(boolean sta) {
        mnCreate.setEnabled(sta);

        miDeleteCluster.setEnabled(sta);
        miClusterHeartBeat.setEnabled(sta);
        miAddClusterNode.setEnabled(sta);

        miRemoveRedundantClusterNode.setEnabled(sta);
    }

    /**
     * Routes each event to its handler by comparing the source with the item fields by reference.
     */
    class SymMenuAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // A source that matches none of the thirteen items falls through every branch and does
            // nothing.
            Object obj = e.getSource();
            if (obj == miCreateCluster)
                miCreateCluster_actionPerformed(e);
            else if (obj == miCreateResourceGroup)
                miCreateResourceGroup_actionPerformed(e);
            else if (obj == miCreateNicGroup)
                miCreateNicGroup_actionPerformed(e);
            else if (obj == miCreateDiskGroup)
                miCreateDiskGroup_actionPerformed(e);
            else if (obj == miCreateAppResourceGroup)
                miCreateAppResourceGroup_actionPerformed(e);

            else if (obj == miConnectCluster)
                miConnectCluster_actionPerformed(e);
            else if (obj == miDeleteCluster)
                miDeleteCluster_actionPerformed(e);
            else if (obj == miAddClusterNode)
                miAddClusterNode_actionPerformed(e);

            else if (obj == miDisconnectCluster)
                miDisconnectCluster_actionPerformed(e);
            else if (obj == miRemoveRedundantClusterNode)
                miRemoveRedundantClusterNode_actionPerformed(e);

            else if (obj == miClusterHeartBeat)
                miClusterHeartBeat_actionPerformed(e);

            else if (obj == miShowOnlineMessage)
                miShowOnlineMessage_actionPerformed(e);
            else if (obj == miShowDetailProperty)
                miShowDetailProperty_actionPerformed(e);
        }
    }
}
