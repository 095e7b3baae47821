/*
 * Edits the NIC group passed to initialize across the servers that hold it. initialize reads each
 * server's copy of the group and opens the server/NIC panel. Access is locked for monitor logons,
 * and NICs used by online IP resources cannot be changed. On OK, compareServer diffs the panel's
 * selection against that starting state. Servers dropped from the selection are marked for delete,
 * new servers for add, and changed servers for modify, with the op flags held in each
 * RoseObject.tag_l. doModifyNicGroupAsync then sends the delete, create and modify commands,
 * asynchronously when possible and otherwise on the calling thread.
 */
package dlg.res;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.nic.StructNicGroupList;
import struct.res.StructResBaseInfo;
import struct.res.StructResGroupStatus;
import struct.res.StructResStatus;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;

import wizard.nicGroup.PanelNicGroupServerNicSet;

public class DlgNicGroupProperty extends BaseDialog implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	private JLabel lbNicGroupName = new JLabel();
	private JTextField tfNicGroupName = new JTextField();
	private TitledBorder tbNicGroup;
	private PanelNicGroupServerNicSet pnlNicGroup;
	/**
	 * Group handed to initialize; its ID and name are copied into every command and in-use check,
	 * so initialize must run before OK or any helper below.
	 */
	private StructNicGroup mNicGroup = null;
	/**
	 * Baseline per server ID: whatever the server's NIC group list returned for this group ID at
	 * initialize. compareServer and doModifyNicGroupAsync diff the edited group against it.
	 */
	private HashMap<Integer, StructNicGroup> hmNicGroup = new HashMap<Integer, StructNicGroup>( );
	/**
	 * Servers that held the group when the dialog opened. The code reads tag_i as the server ID
	 * and tag_s as the server name.
	 */
	private Vector<RoseObject> mServerlist = new Vector<RoseObject>();
	/**
	 * Bit flags stored in a server item's tag_l by compareServer. ADD or MODIFY chooses the
	 * command; CHECK_ONLINE_OWNER marks a changed NIC list, e.g. MODIFY|CHECK = 1|4 = 5.
	 */
	private static final int OP_TYPE_INVALID = -1;
	private static final int OP_TYPE_MODIFY = 0x00000001;
	private static final int OP_TYPE_ADD = 0x00000002;
	private static final int OP_CHECK_ONLINE_OWNER = 0x00000004;
	
	public DlgNicGroupProperty(Window parent){
		super(parent);
		putComponents();
		installMultiLanguage();
		setResizable(false);
		setModal(true);
		setSize(515, 430);		
	}
	
	private void putComponents() {
		pnlNicGroup = new PanelNicGroupServerNicSet(this);
	    
        lbNicGroupName.setText("Nic Group Name:");
        lbNicGroupName.setLabelFor(tfNicGroupName);
        lbNicGroupName.setDisplayedMnemonic('N');
        
        tfNicGroupName.setMinimumSize(new Dimension(6, 22));
        tfNicGroupName.setPreferredSize(new Dimension(6, 22));
        tfNicGroupName.setEnabled(false);
        
        JPanel pnlNicConfig = new JPanel();
	    pnlNicConfig.setBorder(tbNicGroup = new TitledBorder("Nic Group Congfiguration"));
	    pnlNicConfig.setLayout(new BorderLayout());
	    pnlNicConfig.add(pnlNicGroup, BorderLayout.CENTER);
	    	    
	    JPanel pnlMain = new JPanel();
	    pnlMain.setLayout(new GridBagLayout());
	    
	    pnlMain.add(lbNicGroupName,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    pnlMain.add(tfNicGroupName,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
	    pnlMain.add(pnlNicConfig,
            new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 160));
	    
	    setBodyPanel(pnlMain);
	    
	    showDescribePanel(false);
	    showPanelLine(false);   
	    btnOk.setDefaultCapable(true);
	    btnCancel.setDefaultCapable(true);
	    btnOk.setDefaultCapable(true);
	    getRootPane().setDefaultButton(btnOk);
	}
	
	@Override
	public void installMultiLanguage( ){
		super.installMultiLanguage();
		
		Object[][] list = new Object[][]{
            { this, "DLG_NIC_GROUP_PROPERTY_TITLE" },
            { lbNicGroupName, "DLG_NIC_GROUP_PROPERTY_LB_NIC_GROUP_NAME" },	
            { tbNicGroup, "DLG_NIC_GROUP_PROPERTY_TB_NIC_GROUP_CONFIG" } 
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public void initialize(StructNicGroup nicGroup){
		boolean isMonitor = false;
		mNicGroup = nicGroup;
		tfNicGroupName.setText(nicGroup.getNicGroupName());
		int nodeId = -1;
		ClientSession server = null;
		
		Vector<Integer>  vecNodID = nicGroup.getNodeIdList();
		RoseObject item = null;
		Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
		StructNicGroup it = null;
		// Node IDs with no known server are skipped. A server without a NIC group list still
		// enters mServerlist but gets no baseline, so vecNicGroup can be shorter than mServerlist.
		for(int i = 0; i < vecNodID.size(); i++){
			nodeId = vecNodID.get(i);
			server = RoseSys.getServerByNodeId(nodeId);
			if(server == null){
				continue;
			}
			
			item = new RoseObject(server.getServerName(), server.getID());
			mServerlist.add(item);
			StructNicGroupList nicGroupList = server.getNicGroupList();
			if(nicGroupList != null){
				it = nicGroupList.getNicGroup(nicGroup.getGroupId());
				hmNicGroup.put(server.getID(), it);
				vecNicGroup.add(it);
				
				// Once any server is found logged on at level 1, the flag stays set for the rest
				// of the loop.
				if(!isMonitor){
					// logon level 1: logged on as monitor only
					isMonitor =  server.getLogonLevel() == 1;			
				}
			}
		}
		
		// With check false, every server is scanned and no message is shown. The result lists
		// servers whose own online resources use this group, and the panel treats them as not
		// modifiable.
		Vector<RoseObject> canntModifyList = getIPResOwnerAndOnline(mServerlist, false);
		// The panel gets a copy of the vector, so its edits do not change mServerlist. If it
		// reports failure, the whole configuration area is disabled.
		if (!pnlNicGroup.initialize(new Vector<RoseObject>(mServerlist), canntModifyList, true, vecNicGroup)) {
			btnOk.setEnabled(false);
			tbNicGroup.setTitleColor(RoseConst.TB_DISENABLE_COLOR);
			pnlNicGroup.setAllEnable(false);
		}
		
		// Applied after the panel setup so that the monitor lock overrides whatever the panel
		// enabled.
		if(isMonitor){
			btnOk.setEnabled(false);
			tfNicGroupName.setEnabled(false);
			pnlNicGroup.setMonitorEnable(false);
		}
	}
	
	/**
	 * vecServerList and selectedNicList are index-aligned, as compareServer leaves them. Deletes
	 * run first: each failure is logged and the loop continues. Adds and modifies stop at the
	 * first failure and return false, so servers already handled keep their changes.
	 */
	public boolean doModifyNicGroupAsync(Vector<RoseObject> vecServerList, Vector<RoseObject> delServerList, StructNicGroup modNicGroup, Vector<Vector<RoseObject>> selectedNicList){
		StructNicGroup tempNicGroup = new StructNicGroup();
		String nicGroupName = mNicGroup.getNicGroupName();
		
		String serverName = null;
		MsgOut out = null;
		RoseObject server = null;
		int serverId = 0;
		int nicCnt = 0;
		byte[] nicIdList = null;
		int opType = OP_TYPE_INVALID;
		Vector<RoseObject> nicList = null;
		
		if(delServerList.size() > 0){
			StructNicGroupID nicGroupID = new StructNicGroupID();
			nicGroupID.setNicGroupId(mNicGroup.getGroupId());
			Iterator<RoseObject> it = delServerList.iterator(); 
			while(it.hasNext()){
				server = it.next();
				if(server == null){
					continue;
				}
				serverId = server.tag_i; 
				serverName = server.tag_s;
				out = RoseSys.execClientCmd(65574, nicGroupID, serverId);
				if(out.isSuccessful()){
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_NIC_GROUP_SUCC, serverName, nicGroupName);
				}else{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_NIC_GROUP_FAILED, out.errno, serverName, nicGroupName);
				}
			}
		}
		
		for(int i = 0; i < vecServerList.size(); i++){
			server = vecServerList.get(i);
			if(server == null){
				continue;
			}
			
			serverId = server.tag_i;
			serverName = server.tag_s;
			// Flags written by compareServer; a server with neither ADD nor MODIFY gets its NIC
			// list set but no command.
			opType = (int)server.tag_l;
			{
				nicList = selectedNicList.get(i);
				nicCnt = nicList.size();
				nicIdList = new byte[nicCnt];
				for(int j = 0; j < nicCnt; j++){
					// NIC IDs are narrowed to bytes, so an ID of 300 would be sent as 44.
					nicIdList[j] = (byte)nicList.get(j).tag_i;
				}
				// A NIC taken by another group aborts the whole run with false. Servers processed
				// earlier in this loop are not rolled back.
				if(RoseProduct.isCheckNicGroup()){
					if(RoseSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(serverId, nicList, modNicGroup)){
						return false;
					}
				}
				// modNicGroup is shared by all servers, so its NIC list is overwritten here before
				// each server's command.
				modNicGroup.setNicIdList(nicIdList);
				if((opType & OP_TYPE_ADD) != 0){										
					out = RoseSys.execClientCmd(65572, modNicGroup, serverId);
					if(!out.isSuccessful()){						
						RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_NIC_GROUP_FAILED, out.errno, null, serverName, nicGroupName);
						
						Dlg.showMessage(GuiLanguage.msgbox_create_nic_group_failed.toString( ), GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);	
						return false;
					}
					
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_NIC_GROUP_SUCC, serverName, nicGroupName);
				}
				else if((opType & OP_TYPE_MODIFY) != 0){
					tempNicGroup = hmNicGroup.get(serverId);					
					// Re-compared against this server's baseline; when they match, no modify
					// command is sent.
					if(!modNicGroup.compareAndFlag(tempNicGroup)){						
						out = RoseSys.execClientCmd(65573, modNicGroup, serverId);
						if(!out.isSuccessful()){
							RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_NIC_GROUP_FAILED, out.errno, serverName, nicGroupName);
							Dlg.showMessage(GuiLanguage.msgbox_modify_nic_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);	
							return false;
						}		
						RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_NIC_GROUP_SUCC, serverName, nicGroupName);			
					}
				}
			}			
		}	
		return true;
	}
	
	
	@Override
	protected void btnOkActionPerformend(ActionEvent event) {
		if(!pnlNicGroup.checkDataValidity(true)){
			return;
		}
			
		StructNicGroup modNicGroup = new StructNicGroup();		
		Vector<RoseObject> vecDelServerList = new Vector<RoseObject>();
		Vector<Vector<RoseObject>> vecServerNicList = new Vector<Vector<RoseObject>>();
		Vector<RoseObject> vecServerList = pnlNicGroup.getSelectedServerList();
		compareServer(vecServerList, vecDelServerList, modNicGroup, vecServerNicList);
		
		// Removing the group from a server where it is still in use aborts with the dialog left
		// open.
		if(vecDelServerList.size() > 0 && isNicGroupInUse(vecDelServerList)){
			return;
		}
		
		// Only servers flagged CHECK_ONLINE_OWNER by compareServer are checked here, and the first
		// conflict shows a message.
		if(vecServerList.size() > 0 && getIPResOwnerAndOnline(vecServerList, true).size() > 0){
			return;
		}	
		
		if(vecDelServerList.isEmpty() && vecServerList.isEmpty()){
			setVisible(false);
			dispose();	
			return;
		}
		
		Object[] args = new Object[]{vecServerList, vecDelServerList, modNicGroup, vecServerNicList};
		// The method is called by name with these args, so the string and the argument order must
		// match doModifyNicGroupAsync. If the async call returns false, the same work runs
		// directly here.
		if(RoseOperate.doAsyncCommand(this, "doModifyNicGroupAsync", args)){
			setVisible(false);
			dispose();		
		}					
		else if(doModifyNicGroupAsync(vecServerList, vecDelServerList, modNicGroup, vecServerNicList)){
			setVisible(false);
			dispose();		
		}
	}
	
	private boolean isNicGroupInUse(Vector<RoseObject> vecServerList){
		return RoseSys.isDiskOrNicGroupInUse(mNicGroup.getGroupId(),
				mNicGroup.getNicGroupName(),
				vecServerList, 0);
	}
			
	/**
	 * For each server, finds resources using the group that are online and whose resource group is
	 * owned by that server's own node. A server is added once per matching resource, so it can
	 * appear more than once. The message box shows at most once per call.
	 */
	private Vector<RoseObject> getIPResOwnerAndOnline(Vector<RoseObject> vecServerList, boolean check){
		boolean showTipBox = check; 
		RoseObject item = null;
		Vector<RoseObject> list = new Vector<RoseObject>();
		int groupId = mNicGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;
		
		for(int i = 0; i < vecServerList.size(); i++){
			item = vecServerList.get(i);
			if(check && (item.tag_l & OP_CHECK_ONLINE_OWNER) == 0){
				continue;
			}
			
			vecResList = RoseOperate.getDiskOrNicGroupInUse(item.tag_i, groupId, 0);
			
			if(vecResList != null){				
				for(int j = 0; j < vecResList.size(); j++){
					StructResBaseInfo resInfo = vecResList.get(j);
					StructResStatus resStatus = RoseOperate.getResourceStatus(item.tag_i, resInfo.getResourceId());
					if(resStatus != null && resStatus.isOnlineStatus()){
						StructResGroupStatus resGroupStatus = RoseOperate.getResourceGroupStatus(item.tag_i, RoseSys.getResourceGroupId(resInfo.getResourceId()));
						if(resGroupStatus != null && (resGroupStatus.getOwnerNodeId() == RoseSys.getServerNodeId(item.tag_i))){
							if (showTipBox) {								
								Dlg.showMessage(this, GuiLanguage.msgbox_nic_group_using_by_ip_res.toString(),
										JOptionPane.OK_OPTION, new String[]{resInfo.getResourceName(), item.tag_s}, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
								showTipBox = false;
							}
							list.add(item);							
						}
					}
				}
			}
		}
		
		return list;
	}
	
	private void compareServer(Vector<RoseObject> vecServerList, Vector<RoseObject> delServerList, StructNicGroup modNicGroup, Vector<Vector<RoseObject>> vecServerNicList){
		RoseObject item = null;
		for(int i = 0; i < mServerlist.size(); i++){
			item = mServerlist.get(i);
			// Servers originally holding the group but no longer selected are marked for delete,
			// matched by name only.
			if(!isContainsItem(vecServerList, item)){
				delServerList.add(item);
			}
		}
		
		modNicGroup.setGroupId(mNicGroup.getGroupId());
		modNicGroup.setNicGroupName(mNicGroup.getNicGroupName());
					
		Vector<Integer> serverNodeIdList = new Vector<Integer>();		
		for(int i = 0; i < vecServerList.size(); i++){
			int nodeId = RoseSys.getServerNodeId(vecServerList.get(i).tag_i);
			serverNodeIdList.add(new Integer(nodeId));					
		}
		modNicGroup.setNodeIdList(serverNodeIdList);
		
		modNicGroup.setMacAddr(pnlNicGroup.getMacAddress());
						
		Vector<RoseObject> nicList = null;
		StructNicGroup tmpNicGroup = null;
		byte[] nicList1;
		byte[] nicList2;
		int nicCnt = 0;
		byte[] nicIdList = null;
		
		Vector<Vector<RoseObject>> selectedNicList = pnlNicGroup.getSelectedNicIDList();
		for(int i = 0; i < vecServerList.size(); i++){
			item = vecServerList.get(i);
			// Clears flags left by an earlier call so only this comparison decides the op.
			item.tag_l &= ~(OP_TYPE_MODIFY | OP_TYPE_ADD | OP_CHECK_ONLINE_OWNER);
			nicList = selectedNicList.get(i);
			nicCnt = nicList.size();
			nicIdList = new byte[ nicCnt ];
			
			for ( int j = 0; j < nicCnt; j++ ) {
				nicIdList[ j ]		= ( byte )nicList.get( j ).tag_i;
			}
			modNicGroup.setNicIdList(nicIdList);				
						
			if(!isContainsItem(mServerlist, item)){
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				modNicGroup.compareAndFlag(null);
			}
			else{
				tmpNicGroup = hmNicGroup.get(item.tag_i);
				// A missing baseline falls through to the else branch, so that server is dropped
				// as if unchanged.
				if(tmpNicGroup != null && !modNicGroup.compareAndFlag(tmpNicGroup)){
					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;
					nicList1 = modNicGroup.getNicIdList();
					nicList2 = tmpNicGroup.getNicIdList();
					// e.g. old NIC IDs {1,2} and new {1,3}: flags become MODIFY|CHECK = 5. If only
					// name or MAC differ, just MODIFY = 1.
					if(!Arrays.equals(nicList1, nicList2)){
						vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER ;
					}
				}
				else{
					// unchanged server: drop it from both lists
					selectedNicList.remove(i);
					// Decrementing i revisits the slot the next server shifted into, so no server
					// is skipped.
					vecServerList.remove(i--);					
				}
			}
		}		
		
		// Both lists shrank together, so the NIC lists stay aligned with the remaining servers.
		vecServerNicList.addAll(selectedNicList);
	}
	
	/**
	 * Equality is by tag_s alone; the ID in tag_i is not compared.
	 */
	private boolean isContainsItem(Vector<RoseObject> vecList, RoseObject item){
		Iterator<RoseObject> it  = vecList.iterator(); 
		while(it.hasNext()){
			if(it.next().tag_s.equals(item.tag_s)){
				return true;					
			}
		}
		return false;
	}
	
	@Override
	public String getHelpPage(Object source) {
		return GuiHelpOnline.getHelpPage("5.2");
	}	
}
