/*
 * A Swing wizard page that lets the user choose, for each logged-on server, which NICs join a NIC
 * group, put those NICs in order and optionally give the group a replacement MAC address. Data
 * comes in through initialize or initServerList. setServerList keeps the logged-on servers, and
 * setNICsList builds nicList, one NIC vector per server at the same index as serverList and
 * listModelServer. Selecting a server loads its vector into the NIC list. Ticking a NIC with the
 * mouse or the space key flips its tag_b and rewrites that server's row in the detail table.
 * Callers read the result back from the table through getSelectedServerList and
 * getSelectedNicIDList; Up and Down reorder a NIC in the list model, in nicList and in the
 * session's StructNicInfo vector together.
 */
package wizard.nicGroup;

import client.ClientManager;
import client.ClientSession;

import dlg.Dlg;

import extend.table.BasicTable;
import extend.table.TableModelClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import render.RenderNewWizardServerList;
import render.RenderWizardNicGroupNicList;

import struct.nic.StructIpAddr;
import struct.nic.StructNicGroup;
import struct.nic.StructNicInfo;
import struct.nic.StructNicList;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * Panel state lives in three index-aligned collections (serverList, listModelServer, nicList) and
 * in the table model; the handlers below assume these stay in step.
 */
public class PanelNicGroupServerNicSet extends JPanel 
{
    private static final long serialVersionUID = 1L;

    private JPanel pnlLayTop           = new JPanel();
    private JPanel pnlLayCenter        = new JPanel();
    private JPanel pnlServerNicSet     = new JPanel();
    private JPanel pnlServerList       = new JPanel();
    private JPanel pnlNicList          = new JPanel();

    /**
     * When ticked and enabled, tfMac becomes editable and getMacAddress returns the parsed text
     * instead of the all-0xff default.
     */
    private JCheckBox cbAutoReplaceMac = new JCheckBox();
    /**
     * Starts disabled with a random MAC. The item listener on cbAutoReplaceMac is what turns it
     * on.
     */
    private JTextField tfMac           = new JTextField(20);
    private JPanel pnlAutoReplaceMac   = new JPanel();

    private JPanel pnlNicGroupInfo     = new JPanel();
    private JLabel lblNicGroupInfoTip  = new JLabel();
    private JPanel pnlNicListBtn       = new JPanel();
    private JButton btnUp              = new JButton();
    private JButton btnDown            = new JButton();
    private JScrollPane scrpnServerList = new JScrollPane();
    private JScrollPane scrpnServerNicList     = new JScrollPane();
    private JScrollPane scrpnNicGroupInfo  = new JScrollPane();
    private JList listServer           = new JList();
    private JList listServerNic        = new JList();
    /**
     * Column 0 holds the server RoseObject itself, not its name; isInTable, rowInTable and
     * getSelectedServerList cast it back.
     */
    private JTable tableNicGroupInfo    = new BasicTable();

    /**
     * Entries are added and removed at the same index as serverList, so a selected index in
     * listServer also indexes serverList and nicList.
     */
    private DefaultListModel listModelServer = new DefaultListModel();		//存储所有的server（RoseObject类）
    /**
     * Refilled from nicList on each server selection with the same RoseObject instances, so
     * flipping tag_b on an entry here also changes the stored nicList entry.
     */
    private DefaultListModel listModelServerNic = new DefaultListModel();	//存储某个server所有的nic（RoseObject类）
    /**
     * Row layout: column 0 is the server, column 1 is a string with each checked NIC's text
     * followed by ';', e.g. "eth0;eth2;". A row is created only when at least one NIC is checked
     * and is removed when its last NIC is unchecked.
     */
    private TableModelClass tableModel = new TableModelClass();				//存储nic绑定的详细信息
    private RenderNewWizardServerList renderServer = new RenderNewWizardServerList();
    private RenderWizardNicGroupNicList renderServerNic = new RenderWizardNicGroupNicList();

    /**
     * Text is replaced by installMutiLauguage; setAllEnable recolours the title to show edit or
     * view mode.
     */
    TitledBorder tbServerList = new TitledBorder("Server List");
    TitledBorder tbNicList = new TitledBorder("NIC List");

    /**
     * Holds only servers that were logged on when setServerList or setNICsList ran; position i
     * matches listModelServer position i and nicList entry i.
     */
    private Vector<RoseObject> serverList = new Vector();
    /**
     * In each inner vector, the element order is the display order. tag_b marks a checked NIC,
     * tag_o holds an IP string, and an entry with id -1 and name "???" marks a server whose NIC
     * list could not be read.
     */
    private Vector<Vector<RoseObject>> nicList = new Vector();			//存储每个server的nic列表，二维数组
    /**
     * Parent used for the "group already exists" message in isNameExists.
     */
    private JDialog ownerDlg;
    /**
     * Checked against every selected server by checkDataValidity; stays null until setNicGroupName
     * is called.
     */
    private String mNicGroupName = null;

    /**
     * tag_i of each header is the preferred column width (80 and 200) applied in installTable; the
     * labels are localized in place by installMutiLauguage.
     */
    private RoseObject[] nicTableHeader = {new RoseObject("Server", 80), new RoseObject("NICs", 200)};

    //所有的服务器是否创建成功
    private boolean isBuildServerNicOk = true;
    /**
     * False in view mode. It stops listServerNic_valueChanged from enabling Up/Down, and it stops
     * listHost_valueChanged from re-enabling the NIC list.
     */
    private boolean isAllEnable = true;
    // 不能修改nic的服务器列表
    private Vector<RoseObject> mCanntModifyServerList = null;

    /**
     * Only builds and wires the UI; the lists and the table stay empty until initialize or
     * initServerList supplies servers.
     */
    public PanelNicGroupServerNicSet(JDialog ownerDlg)
    {
        this.ownerDlg = ownerDlg;
        putComponents();
    }

    /**
     * Order matters: installMutiLauguage sets the table model's column identifiers before
     * installTable attaches the model and sizes columns 0 and 1, and addListener runs last so no
     * handler fires on half-built controls.
     */
    private void putComponents()
    {
        jbInit();				//各控件的定义和创建
        installMutiLauguage();	//多语言
        installList();			// host, nic
        installTable();			//加载表格
        addListener();			//注册所有的监听事件
    }

    private void jbInit()
    {
        setLayout(new BorderLayout(0, 0));
        add(pnlLayTop, BorderLayout.NORTH);
        add(pnlLayCenter, BorderLayout.CENTER);

        tfMac.setMinimumSize(new Dimension(6, 22));
        tfMac.setPreferredSize(new Dimension(6, 22));
        tfMac.setEnabled(false);
        // Placeholder value; initialize replaces it through setMacAddress when the first group
        // entry carries a valid MAC.
        tfMac.setText(RoseTools.getRandomMacAddress());

        pnlLayTop.setLayout(new BorderLayout(0, 5));
        pnlLayTop.add(pnlServerNicSet, BorderLayout.CENTER);

        pnlServerNicSet.setLayout(new BorderLayout(4, 0));
        pnlServerNicSet.add(pnlServerList, BorderLayout.WEST);
        pnlServerNicSet.add(pnlNicList, BorderLayout.EAST);

        pnlLayCenter.setLayout(new BorderLayout(0, 0));
        pnlLayCenter.add(pnlAutoReplaceMac, BorderLayout.NORTH);
        pnlLayCenter.add(pnlNicGroupInfo, BorderLayout.CENTER);

        pnlServerList.setPreferredSize(new Dimension(180, 100));
        pnlServerList.setLayout(new BorderLayout(0, 3));
        pnlServerList.add(scrpnServerList, BorderLayout.CENTER);
        pnlServerList.setBorder(tbServerList);

        btnUp.setMargin(new Insets(2, 2, 2, 2));
        btnUp.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
        btnUp.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
        btnUp.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
        btnUp.setText("Up");
        btnUp.setMnemonic('U');
        btnUp.setFont(new Font("Dialog", 0, 12));

        btnDown.setMargin(new Insets(2, 2, 2, 2));
        btnDown.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
        btnDown.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
        btnDown.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
        btnDown.setText("Down");
        btnDown.setMnemonic('D');
        btnDown.setFont(new Font("Dialog", 0, 12));

        // Up sits above Down in one column, to the right of the NIC list.
        pnlNicListBtn.setLayout(new GridBagLayout());
        pnlNicListBtn.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 4, 0, 4), 0, 0));
        pnlNicListBtn.add(btnDown, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(8, 4, 0, 4), 0, 0));

        pnlNicList.setPreferredSize(new Dimension(270, 100));
        pnlNicList.setLayout(new BorderLayout(0, 3));
        pnlNicList.add(scrpnServerNicList, BorderLayout.CENTER);
        pnlNicList.add(pnlNicListBtn, BorderLayout.EAST);
        pnlNicList.setBorder(tbNicList);

        //自动替换虚拟Mac
        pnlAutoReplaceMac.setLayout(new GridBagLayout());
        // The checkbox and the MAC field share one row; only the field takes the extra horizontal
        // weight.
        pnlAutoReplaceMac.add(cbAutoReplaceMac, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        pnlAutoReplaceMac.add(tfMac, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        lblNicGroupInfoTip.setText("NIC Group Detail Information:");
        pnlNicGroupInfo.setLayout(new BorderLayout(0, 3));
        pnlNicGroupInfo.add(lblNicGroupInfoTip, BorderLayout.NORTH);
        scrpnNicGroupInfo.setPreferredSize(new Dimension(230, 100));
        pnlNicGroupInfo.add(scrpnNicGroupInfo, BorderLayout.CENTER);

        scrpnServerList.setViewportView(listServer);
        scrpnServerNicList.setViewportView(listServerNic);
        scrpnNicGroupInfo.setViewportView(tableNicGroupInfo);
        scrpnNicGroupInfo.getViewport().setBackground(Color.WHITE);
    }

    //将对象加入相应的list
    private void installList()
    {
        // Single selection is required because every handler works from
        // getSelectedIndex/getSelectedValue of one item.
        listServer.setModel(listModelServer);
        listServer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listServer.setCellRenderer(renderServer);

        listServerNic.setModel(listModelServerNic);
        listServerNic.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listServerNic.setCellRenderer(renderServerNic);
    }

    //加载表头
    private void installTable() {
        // Attaching a model that already has its two identifiers creates the two table columns, so
        // getColumn(0) and getColumn(1) below exist.
        tableNicGroupInfo.setModel(tableModel);
        tableNicGroupInfo.getTableHeader().setReorderingAllowed(false);
        TableColumnModel tableColumnModel = tableNicGroupInfo.getColumnModel();

        RoseObject ro_column = null;
        int columnCnt = nicTableHeader.length;
        for (int i = 0; i < columnCnt; i++) {
            ro_column = nicTableHeader[i];
            // Applies the width stored in tag_i: 80 for the server column and 200 for the NIC
            // column.
            tableColumnModel.getColumn(i).setPreferredWidth(ro_column.tag_i);
        }
    }

    //监听事件相关
    private void addListener()
    {
        // One listener instance per event kind serves several components and dispatches on the
        // event source.
        SymSelectionListener listener = new SymSelectionListener();
        listServer.addListSelectionListener(listener);
        listServerNic.addListSelectionListener(listener);
        // Run once with no event to give Up/Down their starting state; with nothing selected both
        // are disabled. The handler never reads its argument, so null is accepted.
        listServerNic_valueChanged(null);

        SymMouseAdapter aSymMouseAdapter = new SymMouseAdapter();
        listServerNic.addMouseListener(aSymMouseAdapter);

        SymFocusListener aSymFocusListener = new SymFocusListener();
        listServer.addFocusListener(aSymFocusListener);
        listServerNic.addFocusListener(aSymFocusListener);
        tableNicGroupInfo.addFocusListener(aSymFocusListener);
        
        SymKeyListener aSymKeyListener = new SymKeyListener();
        listServerNic.addKeyListener(aSymKeyListener);
        
        SymActionListener aSymActionListener = new SymActionListener();
        btnUp.addActionListener(aSymActionListener);
        btnDown.addActionListener(aSymActionListener);
        
        // Keeps tfMac editable only while the checkbox is both enabled and ticked.
        cbAutoReplaceMac.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // Checking isEnabled matters because initialize disables the checkbox for groups
                // containing unmodifiable servers.
                tfMac.setEnabled(cbAutoReplaceMac.isEnabled() && cbAutoReplaceMac.isSelected());
            }
        });
    }

    //多语言
    private void installMutiLauguage()
    {
        // Each pair links a component to a language key; GuiLanguageTools applies the translated
        // text to every component.
        Object[][] list = {
            {tbServerList, "WIZARD_NIC_GROUP_CONFIG_TB_SERVER_LIST"},
            {tbNicList, "WIZARD_NIC_GROUP_CONFIG_TB_NIC_LIST"},
            {lblNicGroupInfoTip, "WIZARD_NIC_GROUP_CONFIG_LB_NIC_GROUP_DETAIL"},
            {cbAutoReplaceMac, "WIZARD_NIC_GROUP_CONFIG_CB_AUTO_REPLACE_MAC"},
            {btnDown, "BTN_DOWN"},
            {btnUp, "BTN_UP"}
        };

        GuiLanguageTools.installMultiLanguage(list);

        Object[] object = {"WIZARD_NIC_GROUP_CONFIG_TH_SERVER", "WIZARD_NIC_GROUP_CONFIG_TH_NIC"};
        // Header labels are translated in place in nicTableHeader, then handed to the model as
        // identifiers, which also defines the column count.
        GuiLanguageTools.installTableHeaderMiltiLanguage(nicTableHeader, object);
        tableModel.setColumnIdentifiers(nicTableHeader);
    }

    /**
     * 检查页面数据是否有效：是否选择了nic，nic group名称是否已存在，mac地址是否合法
     * @param showTipBox
     * @return
     */
    public boolean checkDataValidity(boolean showTipBox)
    {
        // Checks run in order and stop at the first failure: a NIC must be chosen, the group name
        // must not already exist on any chosen server, then a ticked MAC box needs parsable text.
        // The MAC dialog is shown whatever showTipBox says.
        if (!isExistNicSelect(showTipBox))
        {
            return false;
        }
        if (isNameExists(mNicGroupName, showTipBox))
        {
            return false;
        }
        // A null parse result is treated as an invalid address; with the box unticked the text is
        // not checked at all.
        if (cbAutoReplaceMac.isSelected() 
                && RoseTools.getByteArrayMacAddressByString(tfMac.getText()) == null)
        {
            Dlg.showMessage(GuiLanguage.msgbox_mac_address_invalid.toString(),
                    GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * A table row exists only for a server with at least one checked NIC, so zero rows means no
     * NIC is chosen anywhere.
     */
    public boolean isExistNicSelect(boolean showTipBox)
    {
        if (tableNicGroupInfo.getRowCount() <= 0)
        {
            if (showTipBox)
            {
                Dlg.showMessage(GuiLanguage.msgbox_nic_group_nic_select_null.toString(),
                        GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
            }
            return false;
        }
        return true;        
    }

    /**
     * 选中的服务器是否是所有的服务器
     * @return
     */
    public boolean isAllServerSelectedNic()
    {
        // Counts table rows against serverList; with 3 servers listed and rows for 2 of them, this
        // returns false.
        return (tableNicGroupInfo.getRowCount() == serverList.size());
    }

    /**
     * true为编辑nic group，false为查看nic group
     * @param enable
     */
    public void setAllEnable(boolean enable)
    {
        // Switches between edit (true) and view (false). The server list itself stays usable so
        // servers can still be browsed; only its border title is greyed.
        isAllEnable = enable;
        btnUp.setEnabled(enable);
        btnDown.setEnabled(enable);
        tbServerList.setTitleColor(enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR);

        listServerNic.setEnabled(enable);
        tbNicList.setTitleColor(enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR);

        tableNicGroupInfo.setEnabled(enable);
        // Recomputes Up/Down from the current NIC selection now that isAllEnable has changed.
        listServerNic_valueChanged(null);
    }
    
    /**
     * 判断输入的name在选中的服务器上是否已存在
     * @param name
     * @param showTipBox
     * @return
     */
    private boolean isNameExists(String name, boolean showTipBox)
    {
        // Checks only the servers that have a table row and stops at the first server where
        // RoseOperate reports the name already in use.
        RoseObject server = null;
        int serverID;
        // This local list is built from the table and hides the field of the same name inside this
        // method.
        Vector<RoseObject> serverList = getSelectedServerList();
        for (int i=0; i<serverList.size(); i++)
        {
            server = serverList.get(i);
            serverID = server.tag_i;
            if (RoseOperate.isExistNicGroup(serverID, name))
            {
                if (showTipBox)
                {
                    // The message takes the server's display name and the group name as its two
                    // parameters.
                    String[] msgParameters = new String[2];
                    msgParameters[0] = server.tag_s;
                    msgParameters[1] = name;
                    Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_nic_group_exist.toString(), JOptionPane.ERROR_MESSAGE, 
                            msgParameters, GuiLanguage.msgbox_title_error.tag_s, 0);
                }
                return true;
            }
        }
        return false;
    }
    
    //--------------------------------------------------------------------------
    // Function: initialize
    // 功能：NIC Group config 第二页面server和NIC的绑定情况之初始化页面
    // Parameter: serverList   Vector<RoseObject> 服务器列表
    // Parameter: canntModifyServerList   Vector<RoseObject> 不能修改nic的服务器列表
    // Parameter: buildAllServer    boolean 是否加入所有服务器
    // Parameter: vecNicGroup   vector<StructNicGroup> 本nic group的信息 
    // Return: boolean  所有服务器的nic是否构建成功
    //--------------------------------------------------------------------------
    public boolean initialize(Vector<RoseObject> serverList,	//将所有的服务器信息传入
                               Vector<RoseObject> canntModifyServerList, boolean buildAllServer,
                               Vector<StructNicGroup> vecNicGroup)
    {
        // 选择是否创建全部服务器集合，以连接成功的服务器为准
        if(buildAllServer)
        {
            // With buildAllServer set, every known server whose name is not already in the passed
            // vector is appended to that same vector, so the caller's vector is changed. Offline
            // servers are dropped later by setServerList.
            boolean found = false;
            Vector<RoseObject> allServerList = RoseSys.getServerList();
            for(int i=0; i<allServerList.size(); i++)
            {
                found = false;
                RoseObject item = allServerList.get(i);
                for(int j=0; j<serverList.size(); j++)
                {
                    //匹配若是找到，跳出，判断下一个server
                    if(RoseString.isEqual(item.tag_s, serverList.get(j).tag_s))
                    {
                        found = true;
                        break;
                    }
                }
                if(!found)
                {
                    // Appended at the end, so servers passed in keep their positions and their
                    // pairing with vecNicGroup below.
                    serverList.add(item);
                }
            }
        }
        //外界传入的server信息存储在对象中，绑定到list中
        setServerList(serverList);

        // The reference is kept, not copied; listHost_valueChanged checks it on each server
        // selection.
        mCanntModifyServerList = canntModifyServerList;
        // If any server is unmodifiable, the MAC option is switched off for the whole page.
        if ((mCanntModifyServerList != null) && (mCanntModifyServerList.size() > 0))
        {
            cbAutoReplaceMac.setEnabled(false);
            tfMac.setEnabled(false);
        }

        RoseObject server = null;
        Vector<RoseObject> vecNicList = null;
        // Reset before the loop; getNicList sets it to false for any server whose NICs could not
        // be resolved.
        isBuildServerNicOk = true;
        //要构建的nic与group绑定
        for (int i=0; i<serverList.size() && i<vecNicGroup.size(); i++)
        {
            // The loop runs to the shorter of the two vectors and pairs server i with group entry
            // i by position.
            server = serverList.get(i);
            // initServer finds the server's own position in the field list and skips servers that
            // are no longer listed there.
            vecNicList = getNicList(server, vecNicGroup.get(i));
            initServer(server, vecNicList);
        }
        
        // auto set replace mac
        if ((vecNicGroup.size() > 0) && vecNicGroup.get(0).isValidMacAddr())
        {
            // Only the first group entry's MAC is used for the whole page.
            cbAutoReplaceMac.setSelected(true);
            setMacAddress(vecNicGroup.get(0).getMacAddr());
        }

        // Selecting row 0 fires listHost_valueChanged, which loads that server's NICs into the NIC
        // list.
        if(listModelServer.size() > 0)
        {
            listServer.setSelectedIndex(0);
            listServerNic.repaint();
        }
        // False if getNicList failed to read the NICs of any of the paired servers.
        return isBuildServerNicOk;
    }

    //--------------------------------------------------------------------------
    // Function: getNicList
    // 功能：获取该host的NicGroupDetail对象列表
    //       
    // Parameter: server 
    // Parameter: nicGroup
    // Return: Vector<RoseObject> 该nic组在该服务器上的nic列表
    //--------------------------------------------------------------------------
    private Vector<RoseObject> getNicList(RoseObject server, StructNicGroup nicGroup)
    {
        // Returns one RoseObject per group NIC id found on the server, in the group's id order,
        // each with tag_b true and the master IP in tag_o. A null group gives an empty list
        // without marking failure.
        Vector<RoseObject> vecNicList = new Vector<RoseObject>();
        if(nicGroup == null)
        {
            return vecNicList;
        }

        // A missing session or missing NIC list falls through to the failure branch below.
        ClientSession cs = RoseSys.getServer(server.tag_i);
        if (nicGroup != null && cs != null)
        {
            // Group NIC ids are bytes; each is compared with the int NIC id of the server's
            // entries.
            byte[] nicIdList = nicGroup.getNicIdList();		//获得该nic组的id
            if (nicIdList != null)
            {
                RoseObject nic = null;
                // Read from the session's cached list; this method does not fetch a fresh list.
                StructNicList list = cs.getNicList();		//该服务器的nic列表
                if (list != null)
                {
                    //多个id
                    for (int i=0; i<nicIdList.length; i++)
                    {
                        nic = null;
                        //查找对应nic的id号,封装到对象中
                        Vector<StructNicInfo> nicList = list.getNicInfoList();
                        int size = nicList.size();
                        for (int j=0; j<size; j++)
                        {
                            StructNicInfo nicInfo = nicList.get(j);
                            if(nicInfo.getNicId() == nicIdList[i])
                            {
                                nic = new RoseObject(
                                    nicInfo.getNicId(), nicInfo.getNicName(), true);
                                // tag_o is what the NIC list renderer can show next to the name;
                                // here it is always the master IP.
                                nic.tag_o = nicInfo.getMasterIPStr();
                                break;
                            }
                        }
                        //存储到queue中
                        if (nic != null)
                        {
                            vecNicList.add(nic);
                        }
                    }
                    // Ids with no matching NIC are left out, and this path leaves
                    // isBuildServerNicOk unchanged.
                    return vecNicList;
                }
            }
        }

        // Reached when there is no session, no NIC list, or no id list. A placeholder is added
        // only if the group has ids, but failure is recorded in every case.
        if (nicGroup.getNicIdList() != null)
        {
            vecNicList.add(new RoseObject(-1, "???", true));
        }
        isBuildServerNicOk = false;
        return vecNicList;
    }

    //--------------------------------------------------------------------------
    // Function: initServer
    // 功能：根据serverList，nicList内容，获取机器的状态
    //       
    // Parameter: server 
    // Parameter: list
    // Return: 
    //--------------------------------------------------------------------------
    private void initServer(RoseObject server, Vector<RoseObject> list)
    {
        // Merges a group's NICs into the server's stored nicList entry. Matching stored NICs are
        // marked checked, the table row is built in group order, and then the stored vector
        // becomes [group NICs found, in group order] + [unchecked stored NICs, in stored order].
        // For example, stored [eth0, eth1, eth2] with group [eth2, eth0] gives row "eth2;eth0;"
        // and list [eth2, eth0, eth1].
        Vector<RoseObject> sortedNicList = new Vector<RoseObject>();
        if (server == null || list == null) 
        {
            return;
        }
        // 返回该机器实际的位置
        int index = indexOfServerList(server);
        // -1 means the server was not kept by setServerList, for example because it is offline;
        // nothing is changed then.
        if (index != -1) 
        {
            RoseObject obj = null;
            // 根据位置找到该服务器之前的nic信息
            Vector<RoseObject> vecNicList = nicList.get(index);
            // 由于可能用户回退，要判断旧信息是否存在
            for (int i=0; i<list.size(); i++)
            {
                // Group NICs that are not in the stored list, such as the "???" placeholder, are
                // dropped here.
                obj = list.get(i);
                // isInNicList with isModify true copies the group NIC's tag_b (true) onto the
                // stored match, so the stored copy counts as checked.
                if (isInNicList(vecNicList, obj, true))
                {
                    sortedNicList.add(obj);
                }
            }
            // 将该机器的信息绑定到对应的列表中
            addTableRowData(server, sortedNicList);
            
            // Stored NICs that were just marked checked are skipped here because they already
            // appear earlier through their group copies.
            for (int i=0; i<vecNicList.size(); i++)
            {
                obj = vecNicList.get(i);
                if (!obj.tag_b)
                {
                    sortedNicList.add(obj);
                }
            }
            // Replaces the server's vector in place, so later list loads, reorders and
            // getSelectedNicIDList all see the new order.
            nicList.set(index, sortedNicList);
        }
    }

    //--------------------------------------------------------------------------
    // Function: setNicGroupName
    // 功能：保存nic group的名称，修改页面的保存基础
    //       
    // Parameter: nicGroupName nic group的名称
    // Return: 
    //--------------------------------------------------------------------------
    public void setNicGroupName(String nicGroupName)
    {
        // Only stored here; checkDataValidity later uses the value for the per-server name check.
        mNicGroupName = nicGroupName;
    }
    
    
    public String getNicGroupName()
    {
        return mNicGroupName;
    }

    /**
     * 点击选中问题时，鼠标和空格键，界面端修改状态，将组配置信息刷新list
     * @param changeNicSelected
     */

    private void refreshTable(boolean changeNicSelected)
    {
        // Does nothing when no NIC is selected.
        RoseObject selectedNicNode = (RoseObject)listServerNic.getSelectedValue();
        if (selectedNicNode == null)
        {
            return;
        }
        // With changeNicSelected, which comes from a click or the space key, the checkbox state
        // flips; the row stays selected when checked and the selection clears when unchecked. With
        // false, which comes from Up/Down, only the table row is rebuilt.
        if (changeNicSelected)
        {
            selectedNicNode.tag_b = !selectedNicNode.tag_b;        
            int index = listServerNic.getSelectedIndex();
            if (selectedNicNode.tag_b)
            {
                listServerNic.setSelectedIndex(index);
            }
            else
            {
                // Clearing the selection fires listServerNic_valueChanged, which disables Up and
                // Down.
                listServerNic.clearSelection();
            }
            listServerNic.repaint();
        }
        // Read after any flip; it decides whether the row is rewritten or has this NIC removed.
        boolean isSelected = selectedNicNode.tag_b;

        RoseObject selectedHostNode = (RoseObject)listServer.getSelectedValue();
        Vector<RoseObject> vecNicList = new Vector<RoseObject>();
        
        RoseObject obj = null;
        // Collects checked NICs in the list's current display order, so the row text always
        // follows the on-screen order.
        for (int i=0; i<listModelServerNic.getSize(); i++)
        {
            obj = (RoseObject)listModelServerNic.elementAt(i);
            if (obj != null && obj.tag_b)
            {
                vecNicList.add(obj);
            }
        }
        
        // Checking rewrites the whole row from the checked set, while unchecking removes only this
        // NIC's name from the existing row.
        if (isSelected)
        {
            addTableRowData(selectedHostNode, vecNicList);
        }
        else
        {
            removeTableRowData(selectedHostNode, selectedNicNode);
        }
    }
    

    /**
     * An empty or null list changes nothing, which is why no table row is ever created without
     * NICs.
     */
    private void addTableRowData(RoseObject server, Vector<RoseObject> vecNicList)
    {
        if (server == null || vecNicList == null || vecNicList.size() == 0)
        {
            return;
        }
        int row = -1;
        boolean isInTable = isInTable(server,0);
        //nic的表头或地址，存在该项则在原位置显示
        String nicInfo = "";
        RoseObject obj = null;
        // Builds the column text, e.g. checked eth0 and eth2 give "eth0;eth2;". Every name,
        // including the last, ends with ';'.
        for (int i=0; i<vecNicList.size(); i++)
        {
            obj = vecNicList.elementAt(i);
            if (obj != null && obj.tag_b)
            {
                nicInfo += obj.toString() + ";";
            }
        }
        
        // An existing row for the server is overwritten in place, so the server keeps its row
        // position.
        if (isInTable)
        {
            row = rowInTable(server, 0);
            tableModel.setValueAt(nicInfo, row, 1);
        }
        else
        {
            Vector<Object> data = new Vector<Object>();
            data.add(server);
            data.add(nicInfo);
            // New servers are appended at the end, so row order is the order in which servers
            // first got a checked NIC.
            tableModel.insertRow(tableNicGroupInfo.getRowCount(), data);
        }
    }
    
    
    /**
     * Removes one NIC name from the server's row string and deletes the row once no names are
     * left.
     */
    private void removeTableRowData(RoseObject server, RoseObject nicNode)
    {
        if (server == null || nicNode == null)
        {
            return;
        }
        int row = -1;
        boolean isInTable = isInTable(server, 0);

        if (isInTable)
        {
            row = rowInTable(server, 0);
            String nicInfo = tableModel.getValueAt(row, 1).toString();
            // Delimiters are kept as tokens: "eth0;eth2;" becomes [eth0, ;, eth2, ;], so each name
            // is directly followed by its ';'.
            Vector<String> nicList = strToken(nicInfo, ";", true);
            for (int i=0; i<nicList.size(); i++)
            {
                if (nicNode.tag_s.equals(nicList.get(i)))
                {
                    // Two removals at the same index drop the name and then the ';' that slid into
                    // its place, e.g. removing eth0 leaves [eth2, ;].
                    nicList.remove(i);
                    nicList.remove(i);
                }
            }
            

            // An empty token list means the last checked NIC of this server was removed, so the
            // row goes and the server is no longer selected.
            if (nicList.isEmpty())
            {
                tableModel.removeRow(row);
            }
            else
            {
                nicInfo = "";
                for (int i=0; i<nicList.size(); i++)
                {
                    nicInfo += nicList.get(i);
                }
                tableModel.setValueAt(nicInfo, row, 1);
            }
        }
    }
    

    /**
     * Only column 0, holding RoseObjects, can be searched. A row matches when tag_i, tag_s and
     * tag_b all equal those of obj.
     */
    private boolean isInTable(RoseObject obj, int column)
    {
        RoseObject objectHostNode = null;
        int rowCnt = tableNicGroupInfo.getRowCount();
        for (int i=0; i<rowCnt; i++)
        {
            objectHostNode = (RoseObject)tableModel.getValueAt(i, column);
            if (objectHostNode.tag_i == obj.tag_i &&
                    objectHostNode.tag_s.equals(obj.tag_s) &&
                    objectHostNode.tag_b == obj.tag_b)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same three-field match as isInTable but returns the last matching row index, or -1
     * when no row matches.
     */
    private int rowInTable(RoseObject obj, int column)
    {
        int index = -1;
        RoseObject objectHostNode = null;
        int rowCnt = tableNicGroupInfo.getRowCount();
        for (int i=0; i<rowCnt; i++)
        {
            objectHostNode = (RoseObject)tableModel.getValueAt(i, column);
            if (objectHostNode.tag_i == obj.tag_i &&
                    objectHostNode.tag_s.equals(obj.tag_s) &&
                    objectHostNode.tag_b == obj.tag_b)
            {
                index = i;
            }
        }
        return index;
    }
    

    //--------------------------------------------------------------------------
    // Function: indexOfServerList
    // 功能：判断server是否已经选上，若选上，则返回index
    //       
    // Parameter: server 
    // Return: int 该Server的index，不存在返回-1
    //--------------------------------------------------------------------------
    private int indexOfServerList(RoseObject server)
    {
        // Returns the server's position in serverList, which is also its nicList index, or -1 when
        // the server is absent.
        if (!serverList.isEmpty())
        {
            RoseObject obj = null;
            //判断该server是否在其中
            for (int i=0; i<serverList.size(); i++)
            {
                obj = serverList.get(i);
                if (server.tag_s == obj.tag_s && server.tag_i == obj.tag_i)
                {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * With returnDelims true each ';' is its own token: "a;b;" gives [a, ;, b, ;]; with false it
     * gives [a, b]. An empty source gives an empty vector.
     */
    private Vector<String> strToken(String source, String delim, boolean returnDelims)
    {
        Vector<String> results = new Vector<String>();

        StringTokenizer st = new StringTokenizer(source, delim, returnDelims);
        while(st.hasMoreTokens())
        {
            String s = st.nextToken();
            results.add(s);
        }

        return results;
    }
    
    //--------------------------------------------------------------------------
    // Function: isInNicList
    // 功能：判断Nic是否已经存在，可同时修改其tag值
    //       
    // Parameter: list
    // Parameter: nic 需要判断的nic
    // Parameter: isModify     是否改变tag值
    // Return: boolean 是否存在该nic
    //--------------------------------------------------------------------------
    private boolean isInNicList(Vector<RoseObject> list, RoseObject nic, boolean isModify)
    {   
        RoseObject obj = null;
        // A NIC matches on both id (tag_i) and name (tag_s). With isModify, only tag_b is copied
        // onto the stored object; the stored object is not replaced. Null list or nic returns
        // false.
        if (list != null && nic != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                obj = list.get(i);
                if(obj.tag_i == nic.tag_i && obj.tag_s.equals(nic.tag_s))
                {
                    if (isModify)		//是否要修改原有值
                    {
                        obj.tag_b = nic.tag_b;
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    //--------------------------------------------------------------------------
    // Function: initServerList
    // 功能：页面初始化
    //       1.加载服务器列表
    //       2.加载该一个机器的nic信息
    // Parameter: srvList 所有server的对象的列表
    // Return: 
    //--------------------------------------------------------------------------
    public void initServerList(Vector<RoseObject> srvList)
    {
        // Entry point used without existing group data; selecting row 0 loads the first server's
        // NICs through listHost_valueChanged.
        setServerList(srvList);
        if (listModelServer.getSize() > 0){
            listServer.setSelectedIndex(0);
        }
    }
    
    /**
     * Adds only servers that are logged on and not yet listed, then builds their NIC vectors and
     * possibly drops servers that went offline meanwhile.
     */
    private void setServerList(Vector<RoseObject> srvList)
    {
        RoseObject server = null;
        for (int i=0 ;i<srvList.size(); i++) 
        {
            server = srvList.get(i);
            // 在线且列表里没有
            if(RoseSys.isServerLogon(server.tag_i) && !isInServerList(server)) 
            {
                // Both collections get the server at the same position, which keeps the index
                // alignment the handlers rely on.
                serverList.add(server);
                listModelServer.addElement(server);
            }
        }

        //获取界面nic信息列表
        setNICsList();

        // Puts keyboard focus on the server list after loading.
        listServer.requestFocus(true);
    }

    //判断一个列表中是否存在一个server
    private boolean isInServerList(RoseObject server)
    {
        // Same name-and-id match as indexOfServerList, returning only whether a match exists.
        if (!serverList.isEmpty())
        {
            RoseObject obj = null;
            for (int i=0; i<serverList.size(); i++)
            {
                obj = serverList.get(i);
                if (server.tag_s == obj.tag_s && server.tag_i == obj.tag_i)
                {
                    return true;
                }
            }
        }
        return false;
    }

    //--------------------------------------------------------------------------
    // Function: setNICsList
    // 功能：获取所有用户输入的机器的nic信息列表
    //       
    // Parameter: void 
    // Return: null
    //--------------------------------------------------------------------------
    private void setNICsList()
    {
        // Builds one NIC vector per listed server. An offline server is removed from serverList
        // and listModelServer at the same index without advancing i, so the next server moves into
        // slot i and nicList gets no entry for the removed one.
        int i = 0;
        StructNicList mNicList = null;
        Vector<StructNicInfo> nicInfoList = null;
        Vector<RoseObject> oneSrvNicList = null;
        
        // The loop condition is re-evaluated each pass because removals shrink serverList.
        while(i < serverList.size())
        {
            oneSrvNicList = new Vector<RoseObject>();
            int serverID = serverList.get(i).tag_i;

            // 只选择运行的插入
            if(RoseSys.isServerLogon(serverID))
            {
                mNicList = null;
                // The session's cached list is tried first; the client command below is used only
                // when that cache is null or empty.
                mNicList = ClientManager.getInstance().getServer(serverID).getNicList();
                //获得nic列表，封装对象到数组中
                if (mNicList == null || mNicList.getNicInfoList().size() == 0)
                {
                    // Runs client command 65570 on that server; a successful reply's object is
                    // used as the NIC list.
                    MsgOut out = RoseSys.execClientCmd(65570, null, serverID);
                    if (out.isSuccessful())
                    {
                        mNicList = (StructNicList)out.getObject();
                    }
                    // On failure the server gets a single unchecked "???" entry with id -1 so its
                    // list is not blank.
                    if (out.isFailed())
                    {
                        oneSrvNicList.add(new RoseObject(-1, "???", false));
                    }
                }
                
                // A null list here, after a failed or inconclusive fetch, leaves only the
                // placeholder, or an empty vector.
                if (mNicList != null)
                {
                    // getNicCount bounds the loop while the entries are read from getNicInfoList
                    // by the same index.
                    int nicCnt = mNicList.getNicCount();
                    nicInfoList = mNicList.getNicInfoList();
                    
                    for (int j = 0; j < nicCnt; j++)
                    {
                        String ipStr = "";
                        boolean isExistIpv4 = false;
                        StructNicInfo nicInfo = nicInfoList.get(j);
                        //获取其中的ipv4地址
                       for(int  k=0; k < nicInfo.getIpList().size(); k++)
                       {
                           // Picks the first address with family 1; the loop breaks there, so
                           // later matching addresses are ignored.
                           if(((StructIpAddr)nicInfo.getIpList().get(k)).getFamily() == 1)
                           {
                               ipStr = ((StructIpAddr)nicInfo.getIpList().get(k)).getIpAddrStr();
                               isExistIpv4 = true;
                               break;
                           }
                       }
                        // Every NIC starts unchecked (tag_b false); initServer marks group members
                        // later.
                        RoseObject nic = new RoseObject(
                                nicInfoList.get(j).getNicId(),
                                nicInfoList.get(j).getNicName(),
                                false);
                        // With no family-1 address, the NIC's master IP string is shown instead.
                        if (!isExistIpv4)
                        {
                            ipStr = nicInfoList.get(j).getMasterIPStr();
                        }
                        nic.tag_o =  ipStr;
                        oneSrvNicList.add(nic);
                    }
                }
            }
            else
            {
                serverList.remove(i);
                listModelServer.remove(i);
                // Skips i++ and nicList.add, keeping nicList aligned with the shortened server
                // collections.
                continue;
            }
            // 保存该server绑定的nic
            i++;
            // Added after i++, still at the position of the server just processed.
            nicList.add(oneSrvNicList);
        }//end of while(i < serverList.size())
    }

    //--------------------------------------------------------------------------
    // Function: getSelectedServerList
    // 功能：获取绑定数据的对象的服务器列表
    // Parameter: void
    // Return: Vector<RoseObject> 用户已选择机器的对象列表
    //--------------------------------------------------------------------------
    public Vector<RoseObject> getSelectedServerList()
    {
        // Returns the server objects from table column 0 in row order; an empty table gives an
        // empty vector.
        RoseObject selected_server = null;
        Vector<RoseObject> selectedServerList = new Vector<RoseObject>();
        //查找页面上所有已选择用于group的服务器
        int rowCount = tableNicGroupInfo.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            selected_server = (RoseObject)tableModel.getValueAt(i, 0);
            selectedServerList.add(selected_server);
        }
        return selectedServerList;
    }
    
    //--------------------------------------------------------------------------
    // Function: getSelectedNicIDList
    // 功能：获取页面选择的nic，获取选中的Nic对象的id等信息
    //       
    // Parameter: void 
    // Return: selectedNicList type:RoseObject 名称
    //         tag_i val:nic的id号
    //--------------------------------------------------------------------------
    public Vector<Vector<RoseObject>> getSelectedNicIDList()
    {
        // Turns the table back into NIC objects: for each row it finds the server's nicList entry,
        // splits the row string into names and resolves each name to that server's RoseObject. The
        // outer order is the row order and the inner order is the row string's order.
        int index = -1;
        String nicInfoStr = null;
        RoseObject selectedNic = null; 
        Vector<String> nicInfoStrList = null;
        Vector<RoseObject> oneSrvNicList = null;
        Vector<RoseObject> oneSrvSelectedNicList = null;
        Vector<Vector<RoseObject>> selectedNicList = new Vector<Vector<RoseObject>>();

        //将页面的选择结果保留下来
        int rowCount = tableNicGroupInfo.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            // Table rows hold the same server objects that serverList holds, so the lookup by name
            // and id finds their position.
            index = getSrvIndexInList((RoseObject)(tableModel.getValueAt(i, 0)));
            
            // Rows whose server is not found are skipped, so the result can have fewer entries
            // than the table has rows.
            if (index != -1)
            {
                oneSrvSelectedNicList = new Vector<RoseObject>();
                //获取对应的nic对象，因为有nic顺序转移，所以list不能固定
                oneSrvNicList = nicList.get(index);

                // Column 1 is always a String, written by addTableRowData or removeTableRowData.
                nicInfoStr = (String)tableModel.getValueAt(i, 1);
                // Delimiters are dropped here, unlike in removeTableRowData, so each token is a
                // NIC name.
                nicInfoStrList = strToken(nicInfoStr, ";", false);
                
                for (int j = 0; j < nicInfoStrList.size(); j++)
                {
                    //获取名称对应的唯一nic对象，封装对象到list中
                    selectedNic = getNicInList(oneSrvNicList, nicInfoStrList.get(j));
                    // Names with no matching NIC in the server's vector are silently left out.
                    if (null != selectedNic) 
                    {
                        oneSrvSelectedNicList.add(selectedNic);
                    }
                }//end of for(int j = 0; j < nicInfoStrList.size(); j++)
                // Added even when empty, keeping one inner list per matched row.
                selectedNicList.add(oneSrvSelectedNicList);
            }//end of if (index != -1)
        }//end of for(int i = 0; i < rowCount; i++)
        return selectedNicList;
    }


    //--------------------------------------------------------------------------
    // Function: getSrvIndexInList
    // 功能：根据server的唯一id，得到集合中的index
    //       
    // Parameter: server RoseObject 
    // Return: int 该服务器的index
    //--------------------------------------------------------------------------
    private int getSrvIndexInList(RoseObject server)
    {
        // Matches tag_s by text equality and tag_i by value; returns the first match or -1.
        RoseObject obj = null;
        for (int i = 0; i < serverList.size(); i++)
        {
            obj = serverList.get(i);
            if (server.tag_s.equals(obj.tag_s) && server.tag_i == obj.tag_i)
            {
                return i;
            }
        }
        return -1;
    }

    private RoseObject getNicInList(Vector<RoseObject> list, String displayName)
    {
        for (int i = 0; i < list.size(); i++)
        {
            // Returns the first NIC whose tag_s equals the name; with duplicate names, later ones
            // are never returned.
            if (list.get(i).tag_s.equals(displayName))
            {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the parsed MAC only when the box is ticked and the text parses.
     */
    public byte[] getMacAddress()
    {
        if (cbAutoReplaceMac.isSelected())
        {
            byte[] mac = RoseTools.getByteArrayMacAddressByString(tfMac.getText());
            if (mac != null)
            {
                return mac;
            }
        }
        // In every other case a fresh six-byte array of 0xff is returned, never null.
        return new byte[]{(byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff};
    }
    
    public void setMacAddress(byte[] macAddr)
    {
        // Anything but exactly six bytes leaves the field unchanged.
        if (macAddr == null || macAddr.length != 6)
        {
            return;
        }
        String text = "";
        String separator = "";
        // The text format depends on the cluster type, and a type matching none of the three
        // branches clears the field. For bytes 0x0a, 0x1b, …: Windows gives "0a-1b-…", Unix
        // "0a:1b:…" and Solaris "a:1b:…".
        if (RoseTools.isWindowsCluster())
        {
            separator = "-";
            // & 0xFF turns a negative byte into 0..255 before hex conversion, e.g. (byte)0xAB
            // becomes 171, then "ab", instead of a sign-extended string.
            text += bulidString(Integer.toHexString(macAddr[0] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[1] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[2] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[3] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[4] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[5] & 0xFF));
        }
        else if (RoseTools.isUnixCluster())
        {
            separator = ":";
            text += bulidString(Integer.toHexString(macAddr[0] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[1] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[2] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[3] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[4] & 0xFF)) + separator;
            text += bulidString(Integer.toHexString(macAddr[5] & 0xFF));
        }
        else if (RoseTools.isSolarisCluster())
        {
            // Unlike the other two branches, this one does not pass values through bulidString, so
            // single-digit bytes are written without a leading zero.
            separator = ":";
            text += Integer.toHexString(macAddr[0] & 0xFF) + separator;
            text += Integer.toHexString(macAddr[1] & 0xFF) + separator;
            text += Integer.toHexString(macAddr[2] & 0xFF) + separator;
            text += Integer.toHexString(macAddr[3] & 0xFF) + separator;
            text += Integer.toHexString(macAddr[4] & 0xFF) + separator;
            text += Integer.toHexString(macAddr[5] & 0xFF);
        }

        tfMac.setText(text);
    }
    
    /**
     * Pads a one-character hex string with a leading zero ("a" becomes "0a"); longer strings are
     * returned unchanged.
     */
    private String bulidString(String str)    
    {
        String string = str;
        if (string.trim().length() == 1)
        {
            string = "0" + string;
        }
        return string;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    //监听事件相关方法
    //
    class SymKeyListener extends KeyAdapter 
    {
        /**
         * Only key presses from the NIC list are handled.
         */
        public void keyPressed(KeyEvent e) {
            Object obj=e.getSource();
            if(obj == listServerNic)
            {
                listServerNic_keyPressed(e);
            }
       }
    }

    private void listServerNic_keyPressed(KeyEvent e)
    {
        int keyCode=e.getKeyCode();
        // Space toggles the selected NIC's checkbox, just like a click inside its box.
        if(KeyEvent.VK_SPACE == keyCode)
        {
            refreshTable(true);
        }
    }
    
    
    class SymFocusListener implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {             
            // Each of the three components goes to its own handler; focus loss is ignored.
            Object obj = e.getSource();
            if(obj == listServer)
            {
                listServer_focusGained(e);
            }
            else if(obj == listServerNic)
            {
                listServerNic_focusGained(e);
            }
            else if(obj == tableNicGroupInfo)
            {
                tableNicGroupInfo_focusGained(e);
            }
        }
 
        public void focusLost(FocusEvent e)
        {
        }
    }

    private void listServer_focusGained(FocusEvent e)
    {
        if (listModelServer.getSize() == 0)
        {
            return;
        }
        
        // Re-applies the current selection; with none (-1) the list stays unselected.
        int index = listServer.getSelectedIndex();
        if (index < 0)
        {
            listServer.setSelectedIndex(-1);
        }
        else
        {
            listServer.setSelectedIndex(index);
        }
    }

    /**
     * Same handling as listServer_focusGained, applied to the NIC list.
     */
    private void listServerNic_focusGained(FocusEvent e)
    {
        if (listModelServerNic.getSize() == 0) 
        {
            return;
        }
        int index = listServerNic.getSelectedIndex();

        if (index < 0)
        {
            listServerNic.setSelectedIndex(-1);
        }
        else
        {
            listServerNic.setSelectedIndex(index);
        }
    }
    
    private void tableNicGroupInfo_focusGained(FocusEvent e)
    {
        if (tableNicGroupInfo.getRowCount() == 0)
        {
            return;
        }
        
        // Focusing a non-empty table always leaves a row highlighted, row 0 if none was selected.
        int index = tableNicGroupInfo.getSelectedRow();
        if (index < 0)
        {
            tableNicGroupInfo.setRowSelectionInterval(0, 0);
        }
        else
        {
            tableNicGroupInfo.setRowSelectionInterval(index, index);
        }
    }
    

    class SymSelectionListener implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e) {
            Object obj=e.getSource();
            // Server selection reloads the NIC list, while NIC selection only updates the Up/Down
            // buttons.
            if(obj==listServer){
                listHost_valueChanged(e);
            }else if(obj==listServerNic){
                listServerNic_valueChanged(e);
             }
        }
    }
    //检测是否有nic中的选项，保证是否按钮的开闭合理
    private void listServerNic_valueChanged(ListSelectionEvent e) {
        // Up needs a row above and Down a row below. With 3 NICs and index 2 selected, Up is on
        // and Down is off; in view mode or with no selection both are off. The event argument is
        // never read.
        int index = listServerNic.getSelectedIndex();

        if(isAllEnable && index != -1)
        {
            btnUp.setEnabled(index > 0 ? true : false);
            btnDown.setEnabled(index < listModelServerNic.getSize() - 1 ? true : false);
        }
        else
        {
            btnUp.setEnabled(false);
            btnDown.setEnabled(false);
        }
    }
    
    //封装这台服务器对应的nic跟主机
    private void listHost_valueChanged(ListSelectionEvent e) {
        // Shows the selected server's NICs, highlights its table row and decides whether its NICs
        // may be edited; with no selection nothing changes.
        int index = listServer.getSelectedIndex();
        if(index == -1){
            return;
        }

        // Cleared before the nicList checks, so a failed load leaves an empty list rather than the
        // previous server's NICs.
        listModelServerNic.removeAllElements();

        if(nicList == null || nicList.isEmpty()) {
            return;
        }//加载
        // The elements are added, not copied, so checkbox flips and reorders act on nicList's own
        // objects.
        if (nicList.size() > index) {
            Vector<RoseObject> tempList = nicList.get(index);
            for (int i = 0; i < tempList.size(); i++) {
                listModelServerNic.addElement(tempList.get(i));
            }
        }
        RoseObject server = (RoseObject)listServer.getSelectedValue();
        // Highlights the row when the server has checked NICs and otherwise clears the table
        // selection.
        int row = rowInTable(server, 0);
        if (row >= 0)
        {
            tableNicGroupInfo.setRowSelectionInterval(row, row);    
        }
        else
        {
            tableNicGroupInfo.clearSelection();
        }
        
        // An unmodifiable server's NIC list is disabled whatever mode the page is in.
        if (mCanntModifyServerList != null && mCanntModifyServerList.contains(server))
        {
            listServerNic.setEnabled(false);
        }
        else if (isAllEnable)
        {
            // Re-enabled only in edit mode, so view mode keeps the list disabled when switching
            // servers.
            listServerNic.setEnabled(true);
        }
        // The NIC list was refilled, so Up/Down are recomputed for the new contents and enabled
        // state.
        listServerNic_valueChanged(null);
    }
    
    class SymMouseAdapter extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            Object obj = e.getSource();
            // Only left-button presses on the NIC list are acted on.
            if(RoseTools.isLeftMouseKey(e)){
                if(obj.equals(listServerNic)) {
                    listHostNic_mousePressed(e);
                }
            }
        }
    }

    private void listHostNic_mousePressed(MouseEvent e)
    {
        Point p  = e.getPoint();
        // Works from the currently selected row; with none selected the press is ignored.
        int index = listServerNic.getSelectedIndex();
        if (index == -1)
        {
            return;
        }
        int chkbxWidth = renderServerNic.getCheckBoxWidth();
        int chkbxHeight = renderServerNic.getCheckBoxHeight();
        Insets inset = renderServerNic.getCheckBoxInsets();
        // Converts the click to row-relative coordinates, assuming each row is as tall as the
        // checkbox. With height 20 and index 2, a click at y=47 becomes 7.
        p.y -= (index *chkbxHeight);
        // Only a press inside the renderer's checkbox area, minus its insets, toggles the NIC;
        // clicks elsewhere on the row just select it.
        if (p.x >= inset.left && p.x <= chkbxWidth - inset.right &&
            p.y >= inset.top && p.y <= chkbxHeight - inset.bottom)
        {
            refreshTable(true);
        }
    }

    public class SymActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            if(obj == btnUp) 
            {
                btnUpActionPerformed(e);
            }
            else if(obj == btnDown) 
            {
                btnDownActionPerformed(e);
            }
        }
    }//end of SymActionListener

    /**
     * The guards return early for no selection or the top row; index 0 cannot move up.
     */
    private void btnUpActionPerformed(ActionEvent e)
    {
        //修改页面列表
        RoseObject selectedNicNode = (RoseObject)listServerNic.getSelectedValue();
        if (selectedNicNode == null)
        {
            return;
        }
        
        int index = listServerNic.getSelectedIndex();
        if (index <= 0)
        {
            return;
        }
        
        // The NIC is moved in three places: the list model and nicList at the same index, and
        // the session's StructNicInfo list by swapping it with the same neighbour.
        listModelServerNic.remove(index);
        // Setting the new selected index fires listServerNic_valueChanged, so Up/Down follow the
        // NIC to its new position.
        listModelServerNic.add(index - 1, selectedNicNode);
        listServerNic.setSelectedIndex(index - 1);
        
        // The server index picks both the nicList vector and the session to update.
        int srvIndex = listServer.getSelectedIndex();
        if (srvIndex >= 0)
        {
            if(nicList == null || nicList.isEmpty()) 
            {
                return;
            }
            
            //同步修改服务器的nic顺序
            if (nicList.size() > srvIndex) 
            {
                // The session is looked up by the server id at the same position in
                // listModelServer.
                StructNicList mNicList = ClientManager.getInstance().getServer(
                    ((RoseObject)listModelServer.get(srvIndex)).tag_i).getNicList();
                
                //调整nic列表顺序，与当前同步
                swapSessionNic(mNicList, nicList.get(srvIndex).elementAt(index).tag_i,
                    nicList.get(srvIndex).elementAt(index - 1).tag_i);
                
                // nicList is reordered only after the ids for swapSessionNic were read from it, so
                // index and index-1 still named the moved NIC and its upper neighbour at that
                // point.
                Vector<RoseObject> tempList = nicList.get(srvIndex);
                RoseObject obj = tempList.elementAt(index);
                tempList.remove(index);
                tempList.add(index - 1, obj);
            }
        }
        
        // Only a checked NIC appears in the row string, so only then is the row rebuilt to follow
        // the new order.
        if (selectedNicNode.tag_b)
        {
            refreshTable(false);
        }
    }
    
    /**
     * Mirror of btnUpActionPerformed. The guard returns for no selection or the last row, and the
     * same three structures are updated with index + 1.
     */
    private void btnDownActionPerformed(ActionEvent e)
    {
        //接下来开始修改页面
        RoseObject selectedNicNode = (RoseObject)listServerNic.getSelectedValue();
        if (selectedNicNode == null)
        {
            return;
        }
        
        int index = listServerNic.getSelectedIndex();
        if (index >= listModelServerNic.getSize() - 1)
        {
            return;
        }
        
        // The model change and the selection move happen before the nicList and session updates,
        // matching the Up handler's order.
        listModelServerNic.remove(index);
        listModelServerNic.add(index + 1, selectedNicNode);
        listServerNic.setSelectedIndex(index + 1);
        
        int srvIndex = listServer.getSelectedIndex();
        if (srvIndex >= 0)
        {
            if(nicList == null || nicList.isEmpty()) 
            {
                return;
            }
            // 数据结构同步修改
            if (nicList.size() > srvIndex) 
            {
                //获取该服务器的nic列表
                StructNicList mNicList = ClientManager.getInstance().getServer(
                                            ((RoseObject)listModelServer.get(srvIndex)).tag_i).getNicList();
                // The ids are read before nicList is reordered, naming the moved NIC and the
                // neighbour below it.
                swapSessionNic(mNicList, nicList.get(srvIndex).elementAt(index).tag_i,
                    nicList.get(srvIndex).elementAt(index + 1).tag_i);
                
                Vector<RoseObject> tempList = nicList.get(srvIndex);
                RoseObject obj = tempList.elementAt(index);
                tempList.remove(index);
                tempList.add(index + 1, obj);
            }
        }

        // As with Up, only a checked NIC needs the table row rewritten in the new order.
        if (selectedNicNode.tag_b)
        {
            refreshTable(false);
        }
    }

    /**
     * Swaps the session's two StructNicInfo entries found by NIC id, e.g. id 5 at position 0 and
     * id 7 at position 3 change places. If either id is missing, or the list is null, nothing
     * changes.
     */
    private void swapSessionNic(StructNicList list, int nicId1, int nicId2)
    {
        if (list == null || list.getNicInfoList() == null)
        {
            return;
        }
        Vector<StructNicInfo> vecNicInfo = list.getNicInfoList();
        int a = -1;
        int b = -1;
        // All entries are scanned and the last match of each id wins; the else-if means one entry
        // can match only one of the two ids.
        for (int i = 0; i < vecNicInfo.size(); i++)
        {
            if (vecNicInfo.get(i).getNicId() == nicId1)
            {
                a = i;
            }
            else if (vecNicInfo.get(i).getNicId() == nicId2)
            {
                b = i;
            }
        }
        if (a >= 0 && b >= 0)
        {
            StructNicInfo tmp = vecNicInfo.get(a);
            vecNicInfo.set(a, vecNicInfo.get(b));
            vecNicInfo.set(b, tmp);
        }
    }

    //--------------------------------------------------------------------------
    // Function: setMonitorEnable
    // 功能：设置nic列表、按钮、表格和自动替换mac选项是否可用
    //       
    // Parameter: enable 是否可用
    // Return: 
    //--------------------------------------------------------------------------
    public void setMonitorEnable(boolean enable)
    {
        // Sets the NIC list, Up/Down, the table and the MAC checkbox directly but leaves
        // isAllEnable unchanged, so the next server or NIC selection recomputes list and button
        // state from isAllEnable.
        btnUp.setEnabled(enable);
        btnDown.setEnabled(enable);
        listServerNic.setEnabled(enable);
        
        tableNicGroupInfo.setEnabled(enable);
        cbAutoReplaceMac.setEnabled(enable);
    }

}
