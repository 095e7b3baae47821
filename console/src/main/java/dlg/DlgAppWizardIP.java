/*
 * Modal wizard dialog that collects a floating IP resource, the NIC groups it binds to on each
 * chosen server, and an optional alias resource. Callers pass server IDs and any saved data
 * through initAsync, check isCancel after the dialog closes, and then read the same data back
 * through getIPResourceVec. That exchange vector holds the IP resource entry at index 0, followed
 * by one NIC group entry per selected server. The alias section is built only when osType is 0;
 * any other value hides it and leaves its checkbox cleared.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.RTitledBorderPanel;

import comps.BaseDialog;

import gui.GuiHelpOnline;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelAliasResource;
import panel.PanelIPResource;

import struct.nic.StructNicGroup;
import struct.res.StructResBase;

import sys.RoseSys;

import util.RoseObject;

import wizard.nicGroup.PanelNicGroupServerNicSet;

public class DlgAppWizardIP
    extends BaseDialog implements InterfaceHelpOnline {

    private static final long serialVersionUID = 1L;
    private TitledBorder borderNic = new TitledBorder("Nic");
    private PanelNicGroupServerNicSet pnlNicGroup;
    private PanelIPResource pnlIPResource;
	private JCheckBox cbSetAlias = new JCheckBox();
	private JPanel pnlSetAlias = new JPanel();
	private RTitledBorderPanel pnlSetAliasBorder;
	private PanelAliasResource pnlAliasResource;
	/**
	 * Each entry pairs a server name (tag_s) with its server ID (tag_i). setServerList fills it,
	 * and the OS checks and both NIC group panel initialisers read it.
	 */
	private Vector<RoseObject> serverList = new Vector<RoseObject>(4, 1);
	/**
	 * Stays true unless OK passes every check, so closing the dialog any other way reports a
	 * cancel.
	 */
	private boolean isCancel = true;
	private int osType;

    public DlgAppWizardIP(Window parent, int osType) {
        super(parent);
        this.osType =  osType;
        putComponents();
        installMultiLanguage();
        setSize(513, 590);
        setResizable(false);
        setModal(true);
    }

    private void putComponents() {
    	// The checkbox and the alias panel are combined into the titled border that the osType 0
    	// branch puts on the alias panel.
    	pnlSetAliasBorder = new RTitledBorderPanel(cbSetAlias, pnlSetAlias);
    	pnlAliasResource = new PanelAliasResource();
        pnlIPResource = new PanelIPResource(this);
        // Hidden because the NIC group is chosen in pnlNicGroup, not named on the IP panel.
        pnlIPResource.setNicGroupResNameVisible(false);
        pnlNicGroup = new PanelNicGroupServerNicSet(this);
        
        JPanel pnlNic = new JPanel();
        pnlNic.setLayout(new GridBagLayout());
        pnlNic.setBorder(borderNic);
        // The ipady of 100 adds 100 pixels to the NIC selector's preferred height.
        pnlNic.add(pnlNicGroup,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.NORTH,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 5, 0, 5), 0, 100));

    	// For any osType other than 0, the checkbox is forced off, so getIPResourceObject never
    	// builds the alias pair and OK never validates the alias panel.
    	switch (osType) {
    	case 0:
    		cbSetAlias.setText("Set Alias");
    		cbSetAlias.setMnemonic(KeyEvent.VK_L);
    		pnlAliasResource.setParamDeppendVisiable(false);
    		pnlSetAlias.setLayout(new GridBagLayout());
    		pnlSetAlias.setBorder(pnlSetAliasBorder);
    		pnlSetAlias.add(pnlAliasResource, 
    				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
    						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    						new Insets(0, 4, 0, 10), 0, 0));
    		break;
    	default:
    		cbSetAlias.setSelected(false);
    		pnlSetAlias.setVisible(false);
    		this.setSize(513, 470);
    		break;
    	}
    	
        // Enter triggers OK, which runs the full validation in btnOkActionPerformend.
        getRootPane().setDefaultButton(btnOk);
        
        JPanel mainContent = new JPanel();
        mainContent.setLayout(new GridBagLayout());
        
        mainContent.add(pnlNic,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(5, 10, 0, 10), 0, 0));
        // This is the only row with a weighty above zero, so the IP panel takes any extra vertical
        // space.
        mainContent.add(pnlIPResource,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 5, 0, 10), 0, 0));
        mainContent.add(pnlSetAlias,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(0, 10, 0, 10), 0, 0));

        cbSetAlias.addItemListener(new SysItem());
        
        // A null event is passed to sync the alias panel with the checkbox's initial state
        // (unselected, so disabled). The handler ignores its argument.
        cbSetAlias_itemStateChanged(null);
        
        this.setBodyPanel(mainContent);
        showDescribePanel(false);
        showPanelLine(false);
    }
    
    /**
     * Returns true only if every server passes the Windows 2008-or-later check. An empty list also
     * returns true.
     */
    private boolean isSupportIPv6() {
    	for (int i = 0; i < serverList.size(); i++) {
    		if (!RoseSys.isServerWin2008OrLater(serverList.get(i).tag_i)) {
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Returns false as soon as any server's OS type is 0; otherwise it returns true, including for
     * an empty list. Example: servers of types 1 and 0 give false.
     */
    private boolean isLinuxServer() {
    	for (int i = 0; i < serverList.size(); i++) {
    		if (RoseSys.getOSType(serverList.get(i).tag_i) == 0) {
    			return false;
    		}
    	}
    	return true;
    }

    @Override
	public void installMultiLanguage() {
		super.installMultiLanguage();
        Object[][] list = {{this, "WIZARD_APPLICATION_DLG_IP"},
		                   {borderNic, "WIZARD_APPLICATION_BORDER_NIC"},
		                   {cbSetAlias, "WIZARD_APPLICATION_CB_SET_ALIAS"}};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * The order matters: setNicGroupVec reads serverList, so the servers must be loaded before the
	 * resource data.
	 */
	public void initAsync(Vector<Integer> list, Vector<RoseObject> data) {
        setServerList(list);
        setIPResourceData(data);
    }

    /**
     * Clearing first keeps repeated calls from piling up entries. A null or empty list leaves the
     * panels uninitialised. The size becomes 515 when no server has OS type 0, becomes 610 when
     * every server passes the IPv6 check, and is otherwise unchanged. The IP panel is initialised
     * from the first server ID only.
     */
    public void setServerList(Vector<Integer> list) {
        serverList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                serverList.add(new RoseObject(RoseSys.getServerName(list.get(i)), list.get(i)));
            }
            if (isLinuxServer()) {
                this.setSize(513, 515);
            } else if (isSupportIPv6()) {
            	this.setSize(513, 610);
            }
            pnlNicGroup.initServerList(serverList);
            pnlIPResource.initialize(list.get(0), false);
            pnlIPResource.forAppWizard();
        }
    }
    
    public void setIPResourceData(Vector<RoseObject> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // This removes the head from the caller's own vector. For example, [ip, g1, g2] yields the
        // IP entry, and the caller's vector is left as [g1, g2].
        RoseObject ipObj = data.remove(0);
        setNicGroupVec(data);
        setIPResourceObject(ipObj);
    }
    
    /**
     * Builds the same layout that setIPResourceData takes apart, so data read here can be fed back
     * on a later opening.
     */
    public Vector<RoseObject> getIPResourceVec() {
        Vector<RoseObject> vec = new Vector<RoseObject>();
        vec.add(getIPResourceObject());
        vec.addAll(getNicGroupVec());
        return vec;
    }
    
    /**
     * When the alias is checked, tag_o is an Object[2] holding the IP struct and then the alias
     * struct. For an active IP string A and alias name B, tag_s becomes "A(B)". Both structs get
     * resource ID -1.
     */
    private RoseObject getIPResourceObject() {
        RoseObject ret = new RoseObject();
        StructResBase res = new StructResBase();
        pnlIPResource.saveResToStruct(res);
        res.setResourceId(-1);
        if (cbSetAlias.isSelected()) {
        	Object[] list = new Object[2];
        	StructResBase resAlias = new StructResBase();
        	pnlAliasResource.saveResToStruct(resAlias);
        	resAlias.setResourceId(-1);
        	list[0] = res;
        	list[1] = resAlias;
        	ret.tag_s = pnlIPResource.getActiveIPString() + "(" + pnlAliasResource.getAliasName() + ")";
        	ret.tag_o = (Object)list;
        } else {
        	ret.tag_s = pnlIPResource.getActiveIPString();
        	ret.tag_o = (Object)res;
        }
        return ret;
    }
    
    /**
     * Builds one StructNicGroup per selected server, matching server i with NIC list i, so the
     * panel must return both lists in the same order and length. Every group gets the same node ID
     * list and the same MAC.
     */
    private Vector<RoseObject> getNicGroupVec() {
        Vector<RoseObject> retVec = new Vector<RoseObject>();

        Vector<RoseObject> selectedSrvList = null;
        Vector<Vector<RoseObject>> selectedNicList = null;

        /* 获取界面上已选中的服务器以及网卡数据 */
        selectedSrvList = pnlNicGroup.getSelectedServerList();
        selectedNicList = pnlNicGroup.getSelectedNicIDList();
        
        //获取浮动IP的MAC地址, 该字段如果不为空, 必须在所有网卡组中设置为相同的值
        byte[] mac = pnlNicGroup.getMacAddress();

        int nodeId = -1;

        //将所有服务器对应的节点ID暂存, 在为任意一个网卡组添加活动服务器列表时使用
        Vector<Integer> serverNodeIdList = new Vector<Integer>();
        for (int i = 0; i < selectedSrvList.size(); i++) {
            nodeId = RoseSys.getServerNodeId(selectedSrvList.get(i).tag_i);
            serverNodeIdList.add(new Integer(nodeId));
        }

        for (int i = 0; i < selectedSrvList.size(); i++) {
            StructNicGroup nicGroup = new StructNicGroup();

            nicGroup.setGroupId(-1);
            // Each group lists the node IDs of all selected servers, not just its own.
            nicGroup.setNodeIdList(serverNodeIdList);

            Vector<RoseObject> nicList = selectedNicList.get(i);
            int nicCnt = nicList.size();
            byte[] nicIdList = new byte[nicCnt];
            String nicListStr = "";
            for (int j = 0; j < nicCnt; j++) {
                // The cast keeps only the low 8 bits of tag_i. For example, 300 would become 44.
                nicIdList[j] = (byte) nicList.get(j).tag_i;
                // Builds a string with a trailing separator, for example "a;b;" for NICs named a
                // and b.
                nicListStr += nicList.get(j).tag_s + ";";
            }
            nicGroup.setNicIdList(nicIdList);
            nicGroup.setMacAddr(mac);

            RoseObject obj = new RoseObject();
            obj.tag_s = nicListStr;
            obj.tag_o = nicGroup;
            // Records which server owns this group, since the group itself only carries node IDs.
            obj.serverID = selectedSrvList.get(i).tag_i;

            retVec.add(obj);
        }

        return retVec;
    }

    /**
     * An Object[] in tag_o marks the alias form. Selecting the checkbox fires SysItem, which
     * enables the alias panel. In the plain form the checkbox is left unchanged.
     */
    private void setIPResourceObject(RoseObject obj) {
    	if (obj.tag_o instanceof Object[]) {
    		cbSetAlias.setSelected(true);
    		pnlIPResource.initResFromStruct((StructResBase)(((Object[])obj.tag_o)[0]));
    		pnlAliasResource.initResFromStruct((StructResBase)(((Object[])obj.tag_o)[1]));
    	} else {
    		pnlIPResource.initResFromStruct((StructResBase)obj.tag_o);
    	}
    }

    /**
     * If no groups are given, the NIC panel keeps the state that setServerList gave it. Each tag_o
     * must be a StructNicGroup, or the cast throws.
     */
    private void setNicGroupVec(Vector<RoseObject> vec) {
        if (vec == null || vec.isEmpty()) {
            return;
        }
        Vector<StructNicGroup> nicList = new Vector<StructNicGroup>();
        for (int i = 0; i < vec.size(); i++) {
            nicList.add((StructNicGroup) vec.get(i).tag_o);
        }
        pnlNicGroup.initialize(serverList, null, false, nicList);
    }

	public String getHelpPage(Object source) {
		return GuiHelpOnline.getHelpPage("6");
	}

	public boolean isCancel() {
		return isCancel;
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e) {
        // Checks run in order: NIC data, a NIC for every server, the IP resource, the alias if
        // checked, and then the alias-with-IPv6 rule. Any failure returns with the dialog still
        // open and isCancel still true.
        if (!pnlNicGroup.checkDataValidity(true)) {
            return;
        }

        if (!pnlNicGroup.isAllServerSelectedNic()) {
            Dlg.showMessage(this,
                            GuiLanguage.msgbox_must_select_all_nic_for_server,
                            0,
                            GuiLanguage.msgbox_title_error, 0);
            return;
        }
        
        if (!pnlIPResource.validateResource(false, true)) {
        	return;
        }
        
        if (cbSetAlias.isSelected()) {
        	if (!pnlAliasResource.validateResource(false, true)) {
        		return;
        	}
        }
        
    	// An alias cannot be combined with an IPv6 address on the IP panel.
    	if (cbSetAlias.isSelected() && pnlIPResource.isSelectIP6()) {
    		Dlg.showMessage(GuiLanguage.msgbox_alias_res_not_support_ip6.toString(),
    				GuiLanguage.msgbox_title_error.toString(), 0);
    		return;
    	}
    	
    	// This is the only place that clears isCancel, and it is reached only after every check
    	// has passed.
    	isCancel = false;
    	setVisible(false);
    	dispose();
	}

	private void cbSetAlias_itemStateChanged(ItemEvent e) {
		boolean b = cbSetAlias.isSelected();
		pnlAliasResource.setAllEnable(b);
	}

    /**
     * Only the alias checkbox is registered, but the source check keeps other sources from
     * triggering the alias toggle.
     */
    class SysItem implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if (obj == cbSetAlias) {
				cbSetAlias_itemStateChanged(e);
			}
		}
    }
}
