/*
 * Builds the Swing panel that creates or edits an IP resource: its name, NIC group, an IPv4 or
 * IPv6 active address with its mask or prefix, the replace and switch-back flags, and up to eight
 * IPv4 ARP addresses. The constructor lays out the components, attaches listeners and applies
 * localized text. Callers then call initialize to fill the NIC group combo and set a default name,
 * and optionally initResFromStruct to load an existing resource. validateResource is run before
 * saveResToStruct writes the fields back. A CardLayout switches between the IPv4 and IPv6
 * subpanels when a radio button changes. ARP entries come back from a DlgAddIP dialog through this
 * panel's InterfaceIPManager methods.
 */
package panel;

import client.ClientSession;

import com.rose.swing.IPEditor;
import com.rose.swing.IPv6Editor;
import com.rose.swing.RTextField2;
import com.rose.util.rose_tools;

import dlg.Dlg;
import dlg.server.DlgAddIP;

import extend.scrollPane.ScrollPaneClass;

import interfaces.InterfaceIPManager;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.nic.StructIpAddr;
import struct.nic.StructIpAddrInet6;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupList;
import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResIpData;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

/**
 * 本类为 IP 资源的面板。IP资源界面在这个面板上完成。
 *
 */

public class PanelIPResource extends JPanel implements InterfaceIPManager {
	private static final long serialVersionUID = 1L;

	private JLabel lbIPResName = new JLabel();
	private RTextField2 tfResName = new RTextField2();

	private JCheckBox cbReplaceIP = new JCheckBox();
	private JCheckBox cbIPSwitchBack = new JCheckBox();

	private JLabel lbNicGroupName = new JLabel();
	private JComboBox cbNicGroup = new JComboBox<>();
	private GridLayout gridLayout1 = new GridLayout();

	private JPanel pnlIP4 = new JPanel();
	private JLabel lbIPAddress = new JLabel();
	private JLabel lbIPMask = new JLabel();
	private IPEditor tfActiveIP = new IPEditor();

	private IPEditor tfActiveIPMask = new IPEditor();
	private JCheckBox cbSourceIp = new JCheckBox();

	/**
	 * Server whose NIC groups, default resource name and existing resources are used. It is set by
	 * initialize and stays 0 until then.
	 */
	private int mServerId = 0;
	/**
	 * Cached by initComponent only when the server returns a non-null list. The group lookups by
	 * name and by id go through it, and while it is null those lookups give -1 or false.
	 */
	private StructNicGroupList mNicGroupList = null;
	private TitledBorder				tbResource = null;
	private JPanel pnlIP6 = new JPanel();
	private JLabel lbIP6Address = new JLabel();
	private JLabel lbIP6Mask = new JLabel();
	private IPv6Editor tfActiveIPv6 = new IPv6Editor();
	private RTextField2 tfActiveIP6Mask = new RTextField2();
	private ButtonGroup group = new ButtonGroup();
	private JRadioButton rBtnIP4 = new JRadioButton("IPv4");
	private JRadioButton rBtnIP6 = new JRadioButton("IPv6");
	private JPanel pnl = new JPanel();
	private JPanel pnlIP = new JPanel();
	/**
	 * Holds pnlIP4 and pnlIP6 under the names "pnlIP4" and "pnlIP6". The radio handlers show a
	 * card by these same strings, so the names must match.
	 */
	private CardLayout cardLayout = new CardLayout(0, 0);

	// arp IP
	private JPanel pnlArp = new JPanel(new GridBagLayout());
	private JList lsArp = new JList<>();
	/**
	 * Holds StructIpAddr entries of family 1. Both isValidIP and the enabling of the Add button
	 * cap the list at 8 entries.
	 */
	private DefaultListModel listArpModel = new DefaultListModel<>();
	private JButton btnAddArp = new JButton();
	private JButton btnDelArp = new JButton();
	private TitledBorder tbArp = new TitledBorder("ARP IP");


	private boolean isModify = false;		//是否为编辑资源，如果是，则资源名称不能修改
	/**
	 * Stays -1 until initResFromStruct sets it. isActiveIPExist skips the resource with this id,
	 * so an edited resource is not reported as clashing with its own address.
	 */
	private int modifyResId = -1;
	/**
	 * Kept false while initComponent refills the combo. This stops the item events fired by
	 * removeAllItems and addItem from running the new-group action.
	 */
	private boolean initComboBoxEnd = false;
	private boolean isForWizard = false;	//为应用向导显示


	private JDialog ownerDlg;	//为了能把消息框弹出到正确的位置

	/**
	 * putComponents must run first, because initListener attaches to the components it sets up.
	 * installMutiLauguage then replaces the English placeholder texts set there.
	 */
	public PanelIPResource(JDialog dlg) {
		ownerDlg = dlg;
		putComponents();
		initListener();
		installMutiLauguage();
	}

	private void putComponents() {

		// The language table later replaces this title with the TB_RESOURCE text, and setAllEnable
		// changes its color.
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Resource Name");
		lbIPResName.setText("IP Resource");
		lbIPResName.setLabelFor(tfResName);
		lbIPResName.setDisplayedMnemonic('N');
		lbIPResName.setLabelFor(tfResName);
		tfResName.setMaxInputLength(63);

		lbIPAddress.setText("IP Address");
		lbIPAddress.setLabelFor(tfActiveIP);
		lbIPAddress.setDisplayedMnemonic('I');

		lbIP6Address.setLabelFor(tfActiveIPv6);
		lbIP6Address.setDisplayedMnemonic('I');

		tfActiveIP.setFont(RoseConst.IPEDITOR_FONT);

		tfActiveIPMask.setFont(RoseConst.IPEDITOR_FONT);
		// The mask stays disabled until the document listener sees a valid IPv4 address in the
		// active IP editor.
		tfActiveIPMask.setEnabled(false);

		tfActiveIPv6.setFont(RoseConst.IPEDITOR_FONT);

		tfActiveIP6Mask.setFont(RoseConst.IPEDITOR_FONT);
		tfActiveIP6Mask.setDigtalInput();
		// The prefix field accepts digits only, limited to the range 0 to 128.
		tfActiveIP6Mask.setInputRange(0, 128, 64);
		tfActiveIP6Mask.setEnabled(false);

		lbNicGroupName.setMaximumSize(new Dimension(76, 22));
		lbNicGroupName.setMinimumSize(new Dimension(76, 22));
		lbNicGroupName.setPreferredSize(new Dimension(76, 22));
		lbNicGroupName.setText("NIC Group");
		lbNicGroupName.setDisplayedMnemonic('G');
		lbNicGroupName.setLabelFor(cbNicGroup);
		gridLayout1.setColumns(2);
		gridLayout1.setHgap(8);

		lbIPAddress.setMaximumSize(new Dimension(76, 22));
		lbIPAddress.setMinimumSize(new Dimension(76, 22));
		lbIPAddress.setOpaque(false);
		lbIPAddress.setPreferredSize(new Dimension(76, 22));
		lbIPAddress.setVerifyInputWhenFocusTarget(true);
		lbIPAddress.setText("Active IP");
		lbIPAddress.setLabelFor(tfActiveIP);
		lbIPMask.setMaximumSize(new Dimension(77, 22));
		lbIPMask.setMinimumSize(new Dimension(77, 22));
		lbIPMask.setOpaque(false);
		lbIPMask.setPreferredSize(new Dimension(77, 22));
		lbIPMask.setRequestFocusEnabled(true);
		lbIPMask.setText("IP Mask");
		lbIPMask.setDisplayedMnemonic('M');
		lbIPMask.setLabelFor(tfActiveIPMask);

		lbIP6Mask.setDisplayedMnemonic('M');
		lbIP6Mask.setLabelFor(tfActiveIP6Mask);

		lbIP6Address.setText("Active IPv6");
		lbIP6Address.setLabelFor(tfActiveIPv6);

		lbIP6Mask.setText("IPv6 Mask");
		lbIP6Mask.setLabelFor(tfActiveIP6Mask);

		cbNicGroup.setMinimumSize(new Dimension(29, 22));
		cbNicGroup.setPreferredSize(new Dimension(29, 22));

		cbReplaceIP.setText("Replace IP");
		cbReplaceIP.setMnemonic('R');

		cbIPSwitchBack.setText("IP Address Switch Back");
		cbIPSwitchBack.setMnemonic('S');

		pnlIP4.setLayout(new GridBagLayout());
		pnlIP4.add(lbIPAddress,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
		pnlIP4.add(tfActiveIP,
				new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
		pnlIP4.add(lbIPMask,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
		pnlIP4.add(tfActiveIPMask,
				new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));

		pnlIP4.add(cbSourceIp,
				new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));

		pnlIP6.setLayout(new GridBagLayout());
		pnlIP6.add(lbIP6Address,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
		pnlIP6.add(tfActiveIPv6,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
		pnlIP6.add(lbIP6Mask,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), 0, 0));
		pnlIP6.add(tfActiveIP6Mask,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), 60, 0));

		group.add(rBtnIP4);
		group.add(rBtnIP6);

		rBtnIP4.setFocusPainted(false);
		rBtnIP6.setFocusPainted(false);

		pnlIP.setLayout(cardLayout);
		pnlIP.add(pnlIP4, "pnlIP4");
		pnlIP.add(pnlIP6, "pnlIP6");

		// IPv4 is preselected before any listener is attached. For that reason the matching card
		// is shown explicitly at the end of this method rather than by an item event.
		rBtnIP4.setSelected(true);

		pnl.setBorder(new TitledBorder("IP"));
		pnl.setLayout(new GridBagLayout());
		// The radio buttons are added only when isSupportIPv6 holds. Otherwise rBtnIP4 stays
		// selected with no visible way to change it, so only the IPv4 card can be used.
		if(isSupportIPv6()) {
			pnl.add(rBtnIP4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 0, 5), 0, 0));
			pnl.add(rBtnIP6, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 0, 5), 0, 0));
		}
		pnl.add(pnlIP, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-5, 0, -2, 0), 0, 0));

		setBorder(tbResource);
		setLayout(new GridBagLayout());

		add(lbIPResName,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(tfResName,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(lbNicGroupName,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(cbNicGroup,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		add(pnl,
				new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		add(cbReplaceIP,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

		add(cbIPSwitchBack,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));

		lsArp.setModel(listArpModel);
		lsArp.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lsArp.setBackground(Color.white);
		btnAddArp.setMargin(new Insets(2, 2, 2, 2));
		btnAddArp.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAddArp.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAddArp.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnAddArp.setMnemonic('A');
		btnDelArp.setMargin(new Insets(2, 2, 2, 2));
		btnDelArp.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnDelArp.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnDelArp.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnDelArp.setMnemonic('D');
		// Delete starts disabled, and lsArp_valueChanged enables it once an entry is selected.
		btnDelArp.setEnabled(false);
		pnlArp.add(new ScrollPaneClass(lsArp), new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 3, 3, 0), 0, 0));
		pnlArp.add(btnAddArp, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
		pnlArp.add(btnDelArp, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
		pnlArp.setBorder(tbArp);
		add(pnlArp, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));

		// The handler never reads its event, so passing null is fine here. The call shows the IPv4
		// card and the ARP panel at startup.
		rBtnIP4_itemStateChanged(null);
	}

	private void initListener() {
		tfActiveIP.getDocument().addDocumentListener(new SymDocListener());
		tfActiveIPv6.getDocument().addDocumentListener(new SymDocListener());
		tfActiveIPMask.addFocusListener(new SymFocusAdapter());

		SymItemListener lSymItem = new SymItemListener();
		cbNicGroup.addItemListener(lSymItem);
		rBtnIP4.addItemListener(lSymItem);
		rBtnIP6.addItemListener(lSymItem);

		SymActionListener lSymAction = new SymActionListener();
		btnAddArp.addActionListener(lSymAction);
		btnDelArp.addActionListener(lSymAction);

		lsArp.addListSelectionListener(new SymListSelectionListener());
	}

	/**
	 * Only Windows clusters are checked: every server id in the cluster view must pass
	 * isServerWin2008OrLater, and one failing server gives false. For any other cluster the result
	 * is always true.
	 */
	private boolean isSupportIPv6() { //查看这些服务器是否都支持IPv6。
		if(RoseTools.isWindowsCluster()) {
			Vector<Integer> vecServerId = ViewFlatPanel.instance().getClusterView().getAllServerID();
			for(int i = 0; i < vecServerId.size(); i ++) {
				if(!RoseSys.isServerWin2008OrLater(vecServerId.get(i))) {
					return false;
				}
			}
		}
		return true;
	}

	private void installMutiLauguage() {
		// Each row pairs a component with a language key. The IPv4 and IPv6 address and mask
		// labels share the same keys.
		Object list[][] = new Object[][]
		                              {
		                                {lbIPResName, "PANEL_RESOURCE_LB_RES_NAME"},
		                                {lbNicGroupName, "PANEL_IP_RESOURCE_LB_NIC_GROUP"},
		                                {lbIPAddress, "PANEL_IP_RESOURCE_LB_IP_ADDRESS"},
		                                {lbIPMask, "PANEL_IP_RESOURCE_LB_IP_MASK"},
		                                {cbSourceIp, "PANEL_IP_RESOURCE_CB_SOURCE_IP"},
		                                {lbIP6Address, "PANEL_IP_RESOURCE_LB_IP_ADDRESS"},
		                                {lbIP6Mask, "PANEL_IP_RESOURCE_LB_IP_MASK"},
		                                {cbReplaceIP, "PANEL_IP_RESOURCE_LB_REPLACE_IP"},
		                                {cbIPSwitchBack, "PANEL_IP_RESOURCE_LB_SWITCH_BACK_IP"},
		                                {btnAddArp, "BTN_ADD"},
		                                {btnDelArp, "BTN_DELETE"},
		                                {tbResource, "TB_RESOURCE"},
		                               };
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initialize(int severId) {
		initialize(severId, true);
	}

	/**
	 * With initGroup false, the current combo contents and mNicGroupList are kept. In either case
	 * the name field is reset to the server's default resource name, computed with 0 as its second
	 * argument, and receives focus.
	 */
	public void initialize(int severId, boolean initGroup) {
		mServerId = severId;
		if (initGroup) {
			initComponent();
		}
		tfResName.setText(RoseOperate.getDefaultResourceName(severId, 0));
		tfResName.requestFocus(true);
	}

	/**
	 * Hides the ARP panel and sets isForWizard, so later IPv4 radio changes do not show the panel
	 * again.
	 */
	public void forAppWizard() {
		pnlArp.setVisible(false);
		isForWizard = true;
	}

	/**
	 * Loads an existing resource for editing and locks its name. Family 1 fills the IPv4 editors,
	 * with the prefix length turned into a dotted mask by prefix2mask; any other family is treated
	 * as IPv6 and shows the prefix as text. It expects initialize to have run first, so that the
	 * combo and mNicGroupList are filled. It returns false when the stored group cannot be
	 * selected.
	 */
	public boolean initResFromStruct(StructResBase IPResource) {
		tfResName.setText(IPResource.getResourceName());
		tfResName.setEnabled(false);
		modifyResId = IPResource.getResourceId();
		isModify = true;

		StructResIpData IPRes = (StructResIpData) IPResource.getPrivateData();
		StructIpAddr ipAddr = IPRes.getIPAddr();

		if(ipAddr.getFamily() == 1) {
			rBtnIP4.setSelected(true);
			tfActiveIP.setIPInt(ipAddr.getActiveIp4Address());
			tfActiveIPMask.setIPInt(RoseTools.prefix2mask(ipAddr.getPrefixLen()));
		} else {
			rBtnIP6.setSelected(true);
			tfActiveIPv6.setText(rose_tools.ip62str(ipAddr.getInet6().getIpAddress()));
			tfActiveIP6Mask.setText(Integer.toString(ipAddr.getPrefixLen()));
		}

		cbSourceIp.setSelected(IPRes.isSourceIP());
		cbReplaceIP.setSelected(IPRes.isReplaceIp());
		cbIPSwitchBack.setSelected(IPRes.isIpAutoSwitchBack());

		// The list is cleared first so that repeated loads do not pile up entries. Each stored int
		// is wrapped in a family-1 StructIpAddr, the same type the add dialog supplies.
		listArpModel.removeAllElements();
		for(Integer arpIp : IPRes.getArpIP()) {
			StructIpAddr ip = new StructIpAddr();
			ip.setFamily((byte) 1);
			ip.setActiveIp4Address(arpIp);
			listArpModel.addElement(ip);
		}

		return setSelectNicGroup(IPRes.getNicGroupId());
	}

	/**
	 * IPv6 is written only when every server supports it and IPv4 is not selected. The prefix text
	 * is parsed directly, so it relies on validateResource having rejected an empty field; for
	 * example "64" is stored as 64. The IPv4 branch alone writes the mask int, the source-IP flag
	 * and the ARP list. The group id is -1 when the selected name is not a known group.
	 */
	public void saveResToStruct(StructResBase IPResource) {
		IPResource.setResourceName(getResourceName());
		StructResIpData IPRes = new StructResIpData();
		if(isSupportIPv6() && !rBtnIP4.isSelected()) {
			IPRes.setIPFamify((byte) 2);
			IPRes.setIP6Address(tfActiveIPv6.getIPBytes());

			String prefixStr = tfActiveIP6Mask.getText();
			byte prefix = (byte) Integer.parseInt(prefixStr);
			IPRes.setIP6PrefixLen(prefix);
		} else {
			IPRes.setIPFamify((byte) 1);
			IPRes.setIP4PrefixLen(tfActiveIPMask.getIPInt());
			IPRes.setActiveIpAddress(tfActiveIP.getIPInt());
			
			Vector<Integer> arpList = new Vector<>();
			for(int i = 0; i < listArpModel.getSize(); i ++) {
				StructIpAddr ip = (StructIpAddr) listArpModel.get(i);
				if(ip != null) {
					arpList.add(ip.getActiveIp4Address());
				}
			}
			IPRes.setIsSourceIP(cbSourceIp.isSelected());
			IPRes.setArpIP(arpList);
		}
		
		IPRes.setNicGroupId(getSelectNicGroupId());
		IPRes.setReplaceIp(cbReplaceIP.isSelected());
		IPRes.setIpAutoSwitchBack(cbIPSwitchBack.isSelected());
		IPResource.setPrivateData(IPRes, (byte) 0);
	}

	/**
	 * Refills the combo with the server's group names and then the new-group entry. When that
	 * entry is the only item, the selection is cleared to -1 so validateResource reports that no
	 * group is chosen. If the server or its list is null, mNicGroupList keeps its earlier value.
	 */
	private void initComponent() {
		ClientSession server = RoseSys.getServer(mServerId);
		initComboBoxEnd = false;
		cbNicGroup.removeAllItems();
		if (server != null) {
			StructNicGroupList nicGroupList = server.getNicGroupList();
			if (nicGroupList != null) {
				Vector<StructNicGroup> vecNicGroup = nicGroupList.getNicGroupList();
				mNicGroupList = nicGroupList;
				StructNicGroup item = null;
				for (int i = 0; i < vecNicGroup.size(); i++) {
					item = vecNicGroup.get(i);
					cbNicGroup.addItem(item.getNicGroupName());
				}
			}
		}
		// This entry is always last in the list. cbNicGroup_itemStateChanged relies on that when
		// it selects index count-2 after a refill.
		cbNicGroup.addItem(GuiLanguage.dlg_ip_new_nic_group);
		if (cbNicGroup.getItemCount() == 1) {
			cbNicGroup.setSelectedIndex(-1);
		}
		initComboBoxEnd = true;
	}

	/**
	 * Only the IPv4 editors are toggled here; the IPv6 fields keep their state. Add is enabled
	 * only while fewer than 8 ARP entries exist, and Delete only while an entry is selected.
	 */
	public void setAllEnable(boolean enable) {
		lbIPResName.setEnabled(enable);
		lbNicGroupName.setEnabled(enable);
		lbIPAddress.setEnabled(enable);
		lbIPMask.setEnabled(enable);
		tfResName.setEnabled(enable);
		cbReplaceIP.setEnabled(enable);
		cbIPSwitchBack.setEnabled(enable);
		cbNicGroup.setEnabled(enable);
		tfActiveIPMask.setEnabled(enable);		
		tfActiveIP.setEnabled(enable);
		cbSourceIp.setEnabled(enable);
		Color color = enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);

		lsArp.setEnabled(enable);
		btnAddArp.setEnabled(enable && listArpModel.getSize() < 8);
		btnDelArp.setEnabled(enable && lsArp.getSelectedIndex() >= 0);
	}

	public void setNicGroupResNameVisible(boolean visible) {
		lbNicGroupName.setVisible(visible);
		cbNicGroup.setVisible(visible);
		lbIPResName.setVisible(visible);
		tfResName.setVisible(visible);
		
		// updateUI refreshes the look after the visibility of the name and group rows changes.
		updateUI();
	}

	/**
	 * Returns false at once when no group list is cached or the id is -1. Otherwise it looks up
	 * the group by id and selects the combo item with the same name, returning true. If either
	 * step fails, it asks RoseOperate for the group by id to get a name to show. It then reports
	 * the missing group and returns false.
	 */
	private boolean setSelectNicGroup(int nicGroupId) {

		if (mNicGroupList == null ||nicGroupId == -1) {
			return false;
		}
		//如果不为空，根据组名找。
		StructNicGroup nicGroup = mNicGroupList.getNicGroup(nicGroupId);
		if(nicGroup != null) {
			for(int i = 0; i < cbNicGroup.getItemCount(); i ++) {
				String item = cbNicGroup.getItemAt(i).toString();
				if(RoseString.isEqual(nicGroup.getNicGroupName(), item)){
					cbNicGroup.setSelectedIndex(i);
					return true;
				}
			}
		}
	//如果找不到，先找根据ID找结构体。如果没有找到结构体。说明真的不存在这个组了。先把第一项显示为空。
		if(nicGroup == null) {
			nicGroup = RoseOperate.getNicGroup(nicGroupId);
		}

		String serverName = RoseSys.getServerName(mServerId);
		String groupName = nicGroup != null ? nicGroup.getNicGroupName() : "";

		// The combo is reduced to a single entry holding the missing group's name, or an empty
		// string if none was found. The new-group entry is gone after this.
		cbNicGroup.removeAllItems();
		cbNicGroup.addItem(groupName);
		// The message gets three parameters: the resource name, the group name in parentheses (or
		// nothing when empty), and the server name.
		Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_server_hava_not_nic_group, 0, new String[] {
				tfResName.getText(), RoseString.IsNull(groupName) ? "" : "(" + groupName + ")", serverName }, GuiLanguage.msgbox_title_error, 0);

		return false;
	}

	/**
	 * Resolves the group by the selected item's name. It gives -1 when no list is cached or the
	 * name matches no group, as with the new-group entry.
	 */
	private int getSelectNicGroupId() {
		if (mNicGroupList != null) {
			String nicGroupName = cbNicGroup.getSelectedItem().toString();
			StructNicGroup nicGroup = mNicGroupList.getNicGroup(nicGroupName);
			if (nicGroup != null) {
				return nicGroup.getGroupId();
			}
		}
		return -1;
	}
	
	/**
	 * Returns the text of whichever editor is active, falling back to the IPv4 text if neither
	 * radio button is selected.
	 */
	public String getActiveIPString() {
		if(rBtnIP4.isSelected()) {
			return tfActiveIP.getText();
		} else if(rBtnIP6.isSelected()) {
			return tfActiveIPv6.getText();
		}
		
		return tfActiveIP.getText();
	}
	
	public boolean isSelectIP6() {
		return rBtnIP6.isSelected();
	}

	public String getResourceName() {
		return tfResName.getText().trim();
	}

	/**
	 * Same lookup as getSelectNicGroupId, but without the null check on the list. It expects
	 * initialize to have cached mNicGroupList and a combo item to be selected.
	 */
	public int getNicGroupId() {
		String nicGroupName = cbNicGroup.getSelectedItem().toString();
		StructNicGroup nicGroup = mNicGroupList.getNicGroup(nicGroupName);
		if (nicGroup != null) {
			return nicGroup.getGroupId();
		}
		return -1;
	}

	public boolean isReplaceIP() {
		return cbReplaceIP.isSelected();
	}

	public boolean isSwitchBackIP() {
		return cbIPSwitchBack.isSelected();
	}

	public void setResourceFocuse() {
		tfResName.selectAll();
		tfResName.requestFocus(true);
	}

	public boolean validateResource(boolean isModify) {
		return validateResource(isModify, false);
	}

	/**
	 * The checks run in a fixed order: name, group, active IP, communication IP, mask, then
	 * duplicate active IP. The first one that fails shows a message, focuses the related field and
	 * returns false. The name checks are skipped when modifying or in the wizard, and the group
	 * check is skipped in the wizard.
	 */
	public boolean validateResource(boolean isModify, boolean isForAppWizard) {
		if (!isModify && !isForAppWizard) {
			String resName = getResourceName();

			if (RoseString.IsNull(resName)) {
				Dlg.showMessage(GuiLanguage.msgbox_resource_name_null.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
				setResourceFocuse();
				return false;
			}

			if (RoseOperate.isExistResource(mServerId, resName)) {
				Dlg.showMessage(GuiLanguage.msgbox_resource_name_exist.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
				setResourceFocuse();
				return false;
			}
		}

		if (!isForAppWizard && cbNicGroup.getSelectedIndex() == -1) {
			Dlg.showMessage(GuiLanguage.msgbox_select_nic_group_null.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			cbNicGroup.requestFocus();
			return false;
		}

		if(!isValidateActiveIP()) {
			Dlg.showMessage(GuiLanguage.msgbox_iP_address_invalid.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			if(rBtnIP4.isSelected()) {
				tfActiveIP.requestFocus();
			} else {
				tfActiveIPv6.requestFocus();
			}
			return false;
		}

		//该IP不能和集群中任何服务器的通信IP相同。
		StringBuilder srvName = new StringBuilder();
		if(isInAnyServerCommunicateIP(srvName)) {
			String[] paramList = { getActiveIPString(), srvName.toString() };
			Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_in_server_communicate_ip.toString(), 0, paramList, GuiLanguage.msgbox_title_error.toString(), 0);
			tfActiveIP.requestFocus();
			return false;
		}
		
		if (!isValidateMaskIP()) {
			Dlg.showMessage(GuiLanguage.msgbox_iP_mask_invalid.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			tfActiveIPMask.requestFocus();
			return false;
		}
		
		if(isActiveIPExist()) {
			Dlg.showMessage(GuiLanguage.msgbox_exist_the_same_active_ip.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			tfActiveIP.requestFocus();
			return false;
		}
		return true;
	}
	
	private boolean isValidateActiveIP(){
		if((tfActiveIP.getIPInt() == 0 || !rBtnIP4.isSelected()) && 
				(!tfActiveIPv6.isValidIPAddress() || !rBtnIP6.isSelected())) {
			return false;
		}
		return true;
	}
	
	//返回是否还有其他的服务器，并且当前的IP与服务器的IP地址相同；相同时把服务器名写入 srvName。
	private boolean isInAnyServerCommunicateIP(StringBuilder srvName) {
		// Stops at the first server whose IP list contains the active address and appends that
		// server's name, if it has one. The server id comes from each list object's tag_i.
		int srvId = 0;
		Vector<RoseObject> srvObjList = RoseSys.getServerList();
		for(int i = 0; i < srvObjList.size(); i ++) {
			srvId = srvObjList.get(i).tag_i;
			
			if(isInServerCommunicateIP(srvId)) {
				String name = RoseSys.getServerName(srvId);
				if(name != null) {
					srvName.append(name);
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * The comparison is done on strings. The resource address is formatted with toIPString for
	 * IPv4, or with ip62str for IPv6 after copying the bytes into a StructIpAddrInet6. Server
	 * entries of family 1 and 2 are formatted with the matching helpers before being compared.
	 */
	private boolean isInServerCommunicateIP(int srvId) {
		StructIpAddr[] ipList = RoseSys.getIPList(srvId);

		if(ipList != null && ipList.length > 0) {
			String ip = null, resIP = null;
			if(!isSupportIPv6() || rBtnIP4.isSelected()) {
				resIP = RoseTools.toIPString(tfActiveIP.getIPInt());
			} else {
				StructIpAddrInet6 ip6 = new StructIpAddrInet6();
				ip6.setIpAddress(tfActiveIPv6.getIPBytes());
				
				resIP = rose_tools.ip62str(ip6.getIpAddress());
			}

			for(int i = 0; i < ipList.length; i ++) {
				if(ipList[i].getFamily() == 1) {
					ip = RoseTools.toIPString(ipList[i].getActiveIp4Address());
				} else if(ipList[i].getFamily() == 2) {
					ip = ipList[i].getIP6AddrString();
				}
				
				if(RoseString.isEqual(resIP, ip)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * IPv4 requires a non-zero mask and IPv6 a non-empty prefix text. With neither radio button
	 * selected, the result is false.
	 */
	private boolean isValidateMaskIP() {
		if(rBtnIP4.isSelected()) {
			return tfActiveIPMask.getIPInt() != 0;
		} else if(rBtnIP6.isSelected()) {
			return !RoseString.IsNull(tfActiveIP6Mask.getText());
		}
		return false;
	}
	
	/**
	 * Scans every server's resource list for entries of type 0, whose private data is read as
	 * StructResIpData, skipping modifyResId. It compares each entry's address string with the
	 * editor text and returns true on the first match.
	 */
	private boolean isActiveIPExist() {
		String ipStr = getActiveIPString();
		Vector<RoseObject> srvObjList = RoseSys.getServerList();
		for(int i = 0; i < srvObjList.size(); i ++) {
			RoseObject obj = srvObjList.get(i);
			ClientSession srv = RoseSys.getServer(obj.tag_i);
			Vector<StructResBaseInfo> resBaseInfoList = srv.getVecBaseInfo();
			for(int j = 0; j < resBaseInfoList.size(); j ++) {
				StructResBaseInfo resBaseInfo = resBaseInfoList.get(j);
				if(resBaseInfo.getResourceType() == 0 && resBaseInfo.getResourceId() != this.modifyResId) {
					String compareIp = ((StructResIpData) resBaseInfo.getPrivateData()).getIPAddr().getIpAddrStr();
					if(RoseString.isEqual(compareIp, ipStr)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void tfActiveIp_docChanged() {
		// The mask is enabled only while the IPv4 text forms a valid address, and it is disabled
		// again as soon as the text stops being one.
		tfActiveIPMask.setEnabled(IPEditor.isValidIPAddress(tfActiveIP.getText()));
	}
	
	private void tfActiveIp6_doChanged() {
		tfActiveIP6Mask.setEnabled(tfActiveIPv6.isValidIPAddress());
	}

	/**
	 * Fills in the preferred mask for the address only when an address is entered and the mask is
	 * still 0, so a mask the user typed is never overwritten.
	 */
	private void maskIPFocusGained(FocusEvent e) {
		if (tfActiveIP.getIPInt() == 0) return;
		if (tfActiveIPMask.getIPInt() != 0) return;
		tfActiveIPMask.setIPAddress(RoseTools.getPreferredMask(tfActiveIP.getIPInt()));
	}

	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if (obj == cbNicGroup) 
				cbNicGroup_itemStateChanged(e);
			else if(obj == rBtnIP4)
				rBtnIP4_itemStateChanged(e);
			else if(obj == rBtnIP6)
				rBtnIP6_itemStateChanged(e);
		}
	}

	/**
	 * One listener class serves both editors. Any document other than the IPv4 editor's is treated
	 * as the IPv6 editor's.
	 */
	class SymDocListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			if(e.getDocument() == tfActiveIP.getDocument()) {
				tfActiveIp_docChanged();
			} else {
				tfActiveIp6_doChanged();
			}
		}
		public void removeUpdate(DocumentEvent e) {
			if(e.getDocument() == tfActiveIP.getDocument()) {
				tfActiveIp_docChanged();
			} else {
				tfActiveIp6_doChanged();
			}
		}
		public void changedUpdate(DocumentEvent e) {
			if(e.getDocument() == tfActiveIP.getDocument()) {
				tfActiveIp_docChanged();
			} else {
				tfActiveIp6_doChanged();
			}
		}
	}

	class SymFocusAdapter extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			maskIPFocusGained(e);
		}
	}

	/**
	 * Ignored while the combo is being refilled, and for deselection events. Choosing the
	 * new-group entry closes the popup, runs toolbar action 10 and refills the combo. If the count
	 * grew, it selects the entry just before the new-group entry: for example, 3 items before and
	 * 4 after selects index 2.
	 */
	private void cbNicGroup_itemStateChanged(ItemEvent e) {
		if (!initComboBoxEnd || e.getStateChange() != ItemEvent.SELECTED) return;
		if (cbNicGroup.getSelectedItem() == GuiLanguage.dlg_ip_new_nic_group) {
			cbNicGroup.setPopupVisible(false);
			int cbCount = cbNicGroup.getItemCount();
			ViewFlatPanel.instance().getClusterView().getTBMResponser().actionPerform(10);
			initComponent();
			int cbNewCount = cbNicGroup.getItemCount();
			if (cbNewCount > cbCount && cbNewCount > 1) {
				cbNicGroup.setSelectedIndex(cbNewCount - 2);
			}
		}
	}
	
	private void rBtnIP4_itemStateChanged(ItemEvent e) {
		if(rBtnIP4.isSelected()) {
			cardLayout.show(pnlIP, "pnlIP4");
			if(!isForWizard) {
				pnlArp.setVisible(true);
			}
		}
	}
	
	/**
	 * Besides showing the IPv6 card, this fixes the panel's preferred size and hides the ARP
	 * panel, since ARP entries are saved only for IPv4.
	 */
	private void rBtnIP6_itemStateChanged(ItemEvent e) {
		if(rBtnIP6.isSelected()) {
			cardLayout.show(pnlIP, "pnlIP6");
			pnlIP.setPreferredSize(new Dimension(438, 65));
			System.out.println(pnlIP.getSize());
			if(!isForWizard) {
				pnlArp.setVisible(false);
			}
		}
	}
	// begin arp ip
	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if(obj == btnAddArp) {
				btnAddArp_actionPerformed();
			} else if(obj == btnDelArp) {
				btnDelArp_actionPerformed();
			}
		}
	}

	class SymListSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) {
			Object obj = e.getSource();
			if(obj == lsArp) {
				lsArp_valueChanged();
			}
		}
	}
	
	/**
	 * Passes this panel as the dialog's InterfaceIPManager; that interface is how isValidIP and
	 * respondAddIP are reached.
	 */
	private void btnAddArp_actionPerformed() {
		DlgAddIP dlgIp = new DlgAddIP(ownerDlg, this, 0, null, false, false);
		RoseTools.toCenter(ownerDlg, dlgIp);
		dlgIp.setVisible(true);
	}
	
	/**
	 * Removes entries from the highest selected index downward, so earlier removals do not shift
	 * the indices still to be removed. For example, selected indices [1, 3] remove 3 first, then
	 * 1.
	 */
	private void btnDelArp_actionPerformed() {
		int[] selList = this.lsArp.getSelectedIndices();
		if(selList == null || selList.length == 0) {
			return;
		}
		
		for(int i = selList.length - 1; i >= 0; i --) {
			this.listArpModel.remove(selList[i]);
		}
	}
	
	/**
	 * Both buttons are refreshed on each selection change. Add stays enabled only below 8 entries,
	 * and Delete only while something is selected.
	 */
	private void lsArp_valueChanged() {
		this.btnAddArp.setEnabled(listArpModel.getSize() < 8);
		this.btnDelArp.setEnabled(this.lsArp.getSelectedIndex() >= 0);
	}

	/**
	 * Rejects a new ARP address without any message when 8 entries already exist. It shows an
	 * error and rejects when the address equals an existing entry by StructIpAddr.equals.
	 */
	@Override
	public boolean isValidIP(StructIpAddr IP) {
		if(listArpModel.getSize() >= 8) {
			return false;
		}
		for(int i = 0; i < listArpModel.getSize(); i ++) {
			if(IP.equals(listArpModel.get(i))) {
				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_iP_address_exist, 0, GuiLanguage.msgbox_title_error, 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends the address only when it is non-null, and always returns 0.
	 */
	@Override
	public int respondAddIP(StructIpAddr IP) {
		if(IP != null) {
			listArpModel.addElement(IP);
		}
		return 0;
	}
}
