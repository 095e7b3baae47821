/*
 * Runs a wizard that creates a resource group from a welcome step, a name step and a server step.
 * The name typed on the name panel is saved in mResGroupName when that step is left. It is then
 * passed to the server panel and to doFinishAsync. On finish, doFinishAsync builds a
 * StructResGroup from that name and the server panel's settings, sends it through the selected
 * server with the lowest node id, and logs the outcome.
 */
package wizard.resGroup;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.wizard.WizardStepPanel;
import com.rose.wizard.dlg_wizard;

import dlg.Dlg;

import gui.GuiHelpOnline;
import gui.GuiImages;

import java.awt.Window;
import java.util.Iterator;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseComparator;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import view.ViewFlatPanel;

public class DlgResGroupWizard extends dlg_wizard implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	
	private static final int INDEX_RESGROUP_WELCOME_PANEL 					= 0;
	private static final int INDEX_RESGROUP_NAME_PANEL 						= 1;
	private static final int INDEX_RESGROUP_SERVER_SET_PANEL				= 2;
	
	/**
	 * The welcome step is set apart in putComponents, so this path holds only the name and server
	 * steps, whatever panel or operation asks.
	 */
	private static final int[] wizard_step_path = new int[]{INDEX_RESGROUP_NAME_PANEL, INDEX_RESGROUP_SERVER_SET_PANEL};
	
	private PanelResGroupName 		pnlResGroupName		= null;
	private PanelResGroupServer 	pnlServerSetting 	= null;
	
	/**
	 * Stays null until updateData leaves the name step; initPanel relies on that null to suggest a
	 * free default name only on the first visit.
	 */
	private String mResGroupName	= null;
	
	public DlgResGroupWizard(Window parent){
		super(parent);
		putComponents();
		installMutiLauguage();
	}
	
	private void putComponents(){
		setResizable(false);
		setWizardImage(
				GuiImages.icon_wizard_resource_group, 
				GuiImages.icon_wizard_step_sel, 
				GuiImages.icon_wizard_step_can_sel, 
				GuiImages.icon_wizard_step_not_sel, 
				GuiImages.icon_wizard_step_invalid_sel);
		setWizardSize(715, 500);
		setTreeLocation(0, 80);
		
		pnlResGroupName				= new PanelResGroupName(this, INDEX_RESGROUP_NAME_PANEL);
		pnlServerSetting			= new PanelResGroupServer(this, INDEX_RESGROUP_SERVER_SET_PANEL);				

		setWizardWelcomeStep(new PanelResGroupWelcome(this, INDEX_RESGROUP_WELCOME_PANEL));
		
		PanelAdd(pnlResGroupName);
		PanelAdd(pnlServerSetting);

		showFirstStep();

		btn_previous.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_previous.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_previous.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		btn_next.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_next.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_next.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		btn_cancel.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_cancel.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_cancel.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
		
		btn_finish.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
		btn_finish.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
		btn_finish.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
	}

	private void installMutiLauguage(){
		Object[][] list = 
		{
			{this,									"DLG_WIZARD_RESOURCE_GROUP_TITLE"				},
			{btn_previous, 							"BTN_PREVIOUS"}, 
			{btn_next, 								"BTN_NEXT"}, 
			{btn_cancel, 							"BTN_CANCEL"}, 
			{btn_finish, 							"BTN_FINISH"}, 
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Tries doFinishAsync through RoseOperate.doAsyncCommand first; only if that returns false is
	 * it run here, with a false result mapped to -1. A successful dispatch returns 0 without
	 * waiting.
	 */
	public int executeCommand() {
        if(RoseOperate.doAsyncCommand(this, "doFinishAsync") == false) {
            if(doFinishAsync() == false) {
            	return -1;
            }
        }
        
        return 0;
	}
	
	@SuppressWarnings("unused")
	public boolean doFinishAsync() {
		StructResGroup resGroup = new StructResGroup();
		// An id of -1 goes out for a group that does not exist yet.
		resGroup.setResGroupId((short) -1);
		resGroup.setResGroupName(mResGroupName);

		Vector<RoseObject> selServerList 	= pnlServerSetting.getSelectedServerList();
		
		resGroup.setOwnerNodeId(pnlServerSetting.getOwnerNodeID());
		resGroup.setNodeIdVec(pnlServerSetting.getNodeIdList());
		resGroup.setAutoSwitchBack(pnlServerSetting.isAutoSwitchBack());
		resGroup.setOfflineOnBoot(!pnlServerSetting.isOfflineOnBoot()); 					// whether online on boot
		
		RoseObject item 					= null;
		ClientSession server				= null;
		
		// Maps each selected entry's tag_i to a node id and sorts them so the command goes to the
		// lowest node id; at least one server must be selected, since the first entry is read.
		Vector<Integer> vecClusterServerNodeId = new Vector<Integer>();
		Iterator<RoseObject> it = selServerList.iterator();
		while(it.hasNext()){
			item = it.next();
			vecClusterServerNodeId.add(RoseSys.getServerNodeId(item.tag_i));
		}
		vecClusterServerNodeId = RoseComparator.sortVector(vecClusterServerNodeId);
		server = RoseSys.getServerByNodeId(vecClusterServerNodeId.get(0));
		if(server == null){
			return false;
		}
		int serverId = server.getID();
		
		StringBuffer buff 					= new StringBuffer();
		
		// The separator goes only between entries, so servers A, B and C give "A 、 B 、 C" for the
		// log.
		int count = selServerList.size();
		for(int i=0; i<count; i++){
			item = selServerList.get(i);
			buff.append(item.tag_s);
			if(i != count -1){
				buff.append(" 、 ");
			}
		}
		String serverName = buff.toString();
		
		MsgOut out = null;

		// create resource group command
		out = RoseSys.execClientCmd(200773, resGroup, serverId);
		// Both outcomes are logged with the server names and group name; only failure shows a
		// message box and returns false.
		if(out.isSuccessful()){
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_RESOURCE_GROUP_SUCC, serverName, mResGroupName);
		}else{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_RESOURCE_GROUP_FAILED, out.errno, null, serverName, mResGroupName);
			Dlg.showMessage(GuiLanguage.msgbox_create_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}
		return true;
	}

	public void exitWizard(){
		
	}
	
	/**
	 * Only a dialog result of 0 confirms leaving the wizard.
	 */
	protected boolean ensureToExitWizard(){
		int ret = 
			Dlg.showConfirmDialog(
					GuiLanguage.msgbox_ensure_exit_create_res_group_wizard.toString(), 	GuiLanguage.msgbox_title_query.toString(), 
					0, 		3);
		return (ret == 0);
	}
	
	protected int[] getCurrentWizardPath(WizardStepPanel panel, int op) {
		return wizard_step_path;
	}
	
	/**
	 * Stops at the first server unit reported OK that already has a group of this name.
	 */
	private boolean isExistResGroupName(String name){
		Vector<Integer> srvList = ViewFlatPanel.instance().getClusterView().getAllServerUnitOk();
		for(int i=0; i<srvList.size(); i++){
			if(RoseOperate.isExistResourceGroup(srvList.get(i), name)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Appends #1, #2 and so on until no server has the name: if Group and Group#1 exist, Group#2
	 * is returned.
	 */
	private String getDefaultResGroupName(String name){
		String tmpName = name;
		int index = 1;
		
		while(isExistResGroupName(tmpName)){
			tmpName = name + "#" + index++;
		}
		return tmpName;
	}
	
	/**
	 * The name panel gets a free default only while no name is saved, so a typed name survives
	 * going back. The server panel gets the current name and reloads its servers on every visit.
	 * Each panel is then marked arrived and given the global font.
	 */
	@Override
	public int initPanel(WizardStepPanel panel, boolean isNext) {
		switch(panel.getStepIndex()){
		case INDEX_RESGROUP_NAME_PANEL:
			
			if(mResGroupName == null){
				String name = ((PanelResGroupName)panel).getResGroupName();
				((PanelResGroupName)panel).setResGroupName(getDefaultResGroupName(name));
			}
			
			break;
		case INDEX_RESGROUP_SERVER_SET_PANEL:
			PanelResGroupServer pnlServerSetting = (PanelResGroupServer)panel;
			pnlServerSetting.setResGroupName(mResGroupName);
			pnlServerSetting.setServerList();
			break;
		}
		panel.setArrived();
		RoseTools.updateFont(panel, RoseConst.GLOABLE_FONT);
		return 0;
	}

	/**
	 * Only the name step saves data here; the server panel's choices are read straight from it in
	 * doFinishAsync.
	 */
	@Override
	public int updateData(WizardStepPanel panel, boolean isNext) {
		switch(panel.getStepIndex()){
		case INDEX_RESGROUP_NAME_PANEL:
			PanelResGroupName pnlName = (PanelResGroupName)panel;
			
			mResGroupName = pnlName.getResGroupName();
			break;
		case INDEX_RESGROUP_SERVER_SET_PANEL:
			break;
		}

		return 0;
	}

	/**
	 * Picks the topic by the current step; the welcome step falls to the default.
	 */
	@Override
	public String getHelpPage(Object source) {
		switch(getCurrentStepIndex()){
		case INDEX_RESGROUP_NAME_PANEL:
			return GuiHelpOnline.getHelpPage("5.1.2");
		case INDEX_RESGROUP_SERVER_SET_PANEL:
			return GuiHelpOnline.getHelpPage("5.1.3");
		default:
			return GuiHelpOnline.getHelpPage("5.1");
		}		
	}
}
