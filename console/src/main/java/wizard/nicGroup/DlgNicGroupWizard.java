/*
 * Runs a three-step wizard (welcome, group name, server and NIC choice) that creates one NIC group
 * on each selected server. The base wizard calls initPanel when a step is entered and updateData
 * when it is left. The name saved on leaving the name page is passed to the server page when that
 * page is entered. On finish, executeCommand runs doFinishAsync, which sends one shared
 * StructNicGroup to each server in turn and records every group id that comes back in
 * m_nicGroupList. If a later server fails, rollBack sends command 65574 for each recorded id and
 * then clears the list.
 */
package wizard.nicGroup;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.wizard.WizardStepPanel;
import com.rose.wizard.dlg_wizard;

import dlg.Dlg;

import gui.GuiHelpOnline;
import gui.GuiImages;

import java.awt.Window;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

public class DlgNicGroupWizard extends dlg_wizard implements InterfaceHelpOnline{

	private static final long serialVersionUID = 1L;
	
	//欢迎页的序号
	private static final int INDEX_NICGROUP_WELCOME_PANEL = 0;
	//网卡组名称页的序号
	private static final int INDEX_NICGROUP_NAME_PANEL = 1;
	//网卡组设置页的序号
	private static final int INDEX_NICGROUP_SERVER_NIC_SET_PANEL = 2;
	
	//定义导航树上节点所对应向导页的序号
	private static final int[] wizard_step_path = {INDEX_NICGROUP_NAME_PANEL, INDEX_NICGROUP_SERVER_NIC_SET_PANEL,};

	/**
	 * Created once in put_components and added as the first tree step. initPanel and updateData
	 * get the page as the panel argument and do not read this field.
	 */
	private PanelNicGroupName pnlNicGroupName = null;
	
	/**
	 * Read by doFinishAsync for the chosen servers, the per-server NIC lists and the MAC address.
	 */
	private PanelNicGroupServer pnlSrvNicSetting = null;
	
	// 已创建成功的网卡组及其所在服务器，失败时用于回滚
	private Vector<RoseObject> m_nicGroupList = new Vector<RoseObject>(); 

	/*****************************************************************************
	 * 网卡组名称，离开命名页时保存
	 ****************************************************************************/
	private String 		mNicGroupName 				= null;
	
	public DlgNicGroupWizard(Window parent) {
		super(parent);
		
		// Builds and lays out every page before the dialog is used, so the step panels exist
		// before the wizard first calls initPanel.
		put_components();
	}
	
	private void put_components()
	{		
		//设置不可拖动改变大小
		this.setResizable( false );
		
//		设置这个向导的图片
		setWizardImage(GuiImages.icon_wizard_nic_group,
				GuiImages.icon_wizard_step_sel, GuiImages.icon_wizard_step_can_sel,
				GuiImages.icon_wizard_step_not_sel, GuiImages.icon_wizard_step_invalid_sel);
		
		//设置向导的大小
		setWizardSize(675, 500);
		
		//设置树的位置
		setTreeLocation(0, 80);
		
		// 新建命名页
		pnlNicGroupName = new PanelNicGroupName( this, INDEX_NICGROUP_NAME_PANEL );
		
		// 新建网卡组配置页
		pnlSrvNicSetting = new PanelNicGroupServer( this, INDEX_NICGROUP_SERVER_NIC_SET_PANEL );
		
		// 新建欢迎页
		this.setWizardWelcomeStep( new PanelNicGroupWelcome( this, INDEX_NICGROUP_WELCOME_PANEL ) );

		// 将各页增加到对话框上
		PanelAdd(pnlNicGroupName);
		// The order of PanelAdd matches wizard_step_path, which lists the name page and then the
		// server page. The welcome page is set apart through setWizardWelcomeStep.
		PanelAdd(pnlSrvNicSetting);
		
		// 安装多语种
		installMutiLauguage();

		//激活第一页
		showFirstStep();
						
		//设置按钮的位置和大小
		btn_previous.setMaximumSize( RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_previous.setMinimumSize( RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_previous.setPreferredSize( RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
		btn_next.setMaximumSize( RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_next.setMinimumSize( RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_next.setPreferredSize( RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE );
		
		btn_cancel.setMaximumSize( RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE );		
		btn_cancel.setMinimumSize( RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_cancel.setPreferredSize( RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE );
				
		btn_finish.setMaximumSize( RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE );
		btn_finish.setMinimumSize( RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE );
		btn_finish.setPreferredSize( RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE );
	}
	
	/******************************************************************************
	* 函数功能: 安装多语種支持-这个函数存储了一个二维数组
	******************************************************************************/
	private void installMutiLauguage()
	{
		// install multi-languages
		Object[][] list = new Object[][] {
                { this, "DLG_WIZARD_NIC_GROUP_TITLE" }, 
                { btn_previous, "BTN_PREVIOUS" },
                { btn_next, "BTN_NEXT" }, 
                { btn_cancel, "BTN_CANCEL" },
                { btn_finish, "BTN_FINISH" } 
                };
		
		
		// Each row pairs a component with a language key. The dialog title and the four buttons
		// get their text from the language tables, not from literals.
		GuiLanguageTools.installMultiLanguage( list );
	}

	/**
	 * 最后一步完成按钮，创建网卡组
	 */
	public int executeCommand() {
		
		// If doAsyncCommand returns false, doFinishAsync runs here instead and its failure gives
		// -1. When the async path is accepted, this method returns 0 at once, without waiting for
		// the creation result.
		if(!RoseOperate.doAsyncCommand(this, "doFinishAsync"))
		{
			if(!doFinishAsync())
			{
				return -1;
			}
		}	
		return 0;
	}
	
	/**
	 * 异步执行建网卡组
	 */
	public boolean doFinishAsync()
	{
		Vector<RoseObject> selectedSrvList = null;
		Vector<Vector<RoseObject>> selectedNicList =null;
		
		// The two lists are parallel: entry i of the NIC list holds the NICs chosen for server i
		// of the server list.
		selectedSrvList = pnlSrvNicSetting.getSelectedServerList();
		selectedNicList = pnlSrvNicSetting.getSelectedNicIDList();
		
		// 实例化结构体，为初始化结构体做准备。
		StructNicGroup nicGroup = new StructNicGroup();	
		
		// 初始化网卡组结构体的相关属性。
		nicGroup.setGroupId(-1);
		// mNicGroupName was saved by updateData when the user left the name page.
		nicGroup.setNicGroupName(mNicGroupName);
		nicGroup.setMacAddr(pnlSrvNicSetting.getMacAddr());
		
		int nodeId = -1;
		Vector<Integer> serverNodeIdList = new Vector<Integer>();
		//获取几个选中的服务器节点id。
		
		for(int i=0; i<selectedSrvList.size(); i++)
		{
			//获取选中服务器的节点id。
			nodeId = RoseSys.getServerNodeId(selectedSrvList.get(i).tag_i);
			//将节点id序号加入到vector。
			serverNodeIdList.add(new Integer(nodeId));
		}
		//将服务器节点id集合加入到结构体中。
		nicGroup.setNodeIdList(serverNodeIdList);
			
		String serverName = null;
		StructNicGroupID nicGroupId = null;
		MsgOut out = null;
		
		// 向所有选中服务器下发建网卡组命令、真正开始建网卡组。
		for(int i=0; i<selectedSrvList.size(); i++)
		{
			//获取选中服务id序号。
			int serverID = selectedSrvList.get(i).tag_i;
			serverName = RoseSys.getServerName(serverID);
			Vector<RoseObject> nicList = selectedNicList.get(i);
			int nicCnt = nicList.size();
			// Each NIC's tag_i is narrowed to one byte in the array sent to the server.
			byte[] nicIdList = new byte[nicCnt];

			for(int j=0; j<nicCnt; j++)
			{
				nicIdList[j] = (byte)(nicList.get(j).tag_i);
			}
			
			// When the product enables this check, a NIC already used by another group stops the
			// run. Groups already created on earlier servers are rolled back.
			if(RoseProduct.isCheckNicGroup())
			{
				if(RoseSys.isNicCardUsedByOtherNicGroupAndReplacrMacAddr(serverID, nicList, null))
				{
					rollBack();
					return false;
				}
			}
			
			// The same struct is reused for every server, and only the NIC list is replaced each
			// pass.
			nicGroup.setNicIdList(nicIdList);
			nicGroup.compareAndFlag(null);						
			// Sends command 65572 with the struct to this server. The reply's getObject is read as
			// a StructNicGroupID once the call succeeds.
			out = RoseSys.execClientCmd(65572, nicGroup, serverID);
			
			// 返回不成功，记录日志。
			if(!out.isSuccessful())
			{
				// Logs the failure with the server and group name, shows the error number, then
				// undoes the groups already created on earlier servers.
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_NIC_GROUP_FAILED, out.errno, null, serverName,mNicGroupName);
				Dlg.showMessage(GuiLanguage.msgbox_create_nic_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
				rollBack();
				return false;
			}
				
			nicGroupId = (StructNicGroupID)out.getObject();
			// The id returned by the first server is written into the struct. For example, if
			// server A returns id 5, then server B is sent group id 5 instead of -1.
			nicGroup.setGroupId(nicGroupId.getNicGroupId());
			
			// rollBack reads the server id back from tag_i and the group id from tag_o.
			RoseObject info = new RoseObject(nicGroupId, serverID);
			m_nicGroupList.add(info);
						
			// 返回成功，记录日志。
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_NIC_GROUP_SUCC, serverName,mNicGroupName);
		}
		// Reached only after every selected server has created its group.
		return true;
	}
	
	/**
	 * 建网卡组失败时，删除已创建的网卡组
	 */
	private void rollBack()
	{
		// Sends command 65574 with each recorded group id to the server that created it, in
		// creation order. Replies are not checked.
		for(int i=0; i<m_nicGroupList.size(); i++)
		{
			RoseObject info = m_nicGroupList.get(i);
			int serverID = info.tag_i;
			StructNicGroupID structNicGroupId = (StructNicGroupID)info.tag_o;
			RoseSys.execClientCmd(65574, structNicGroupId, serverID);
		}
		// Clearing the list stops a later rollBack from sending the same ids again.
		m_nicGroupList.clear();
	}
	
	public void exitWizard() {
	}
	
	/** 
	 * 询问用户是否退出向导，返回false则不关闭向导
	 */
	protected boolean ensureToExitWizard()
	{
		//询问用户是否确定要关闭这个向导
		int ret = Dlg.showConfirmDialog( GuiLanguage.msgbox_ensure_exit_create_nic_group_wizard.toString(),
										 GuiLanguage.msgbox_title_query.toString(),
				                         0,
				                         3 );
		// Only a return value of 0 from the confirm dialog lets the wizard close.
		return ret == 0;
	}

	/**
     * 获取当前导航树深度索引
     */
	protected int[] getCurrentWizardPath( WizardStepPanel panel , int op )
	{
    	// The same path is returned whatever the panel and op. The navigation tree therefore
    	// always shows the name and server steps.
    	return wizard_step_path;
    }
	
	/**
	 * 函数功能：检测是否存在相同的网卡组名称
     * 返 回 值：是否存在相同的网卡组名称
     * @param name 网卡组名称
     */
	private boolean isExistNicGroupName(String name)
	{
		// Only servers returned by getAllServerUnitOk are asked, so names that exist on other
		// servers are not seen.
		Vector<Integer> srvList = ViewFlatPanel.instance().getClusterView().
		getAllServerUnitOk();
		for(int i=0; i<srvList.size(); i++)
		{
	        // The first server that already has this name ends the search.
	        if(RoseOperate.isExistNicGroup(srvList.get(i), name))
	        {
	        	return true;
	        }
		}
		
		return false;
	}
	
	/**
	 * 函数功能：获取该默认网卡组名
	 * @param name 网卡组名称
	 */
	private String getDefaultNicGroupName(String name)
	{
		int index = 1;
		String tmpName = name;
		// Adds "#n" until no server reports the name. For example, if "Nic" and "Nic#1" both
		// exist, "Nic#2" is returned.
		while(isExistNicGroupName(tmpName))
		{
			tmpName = name + "#" + (index++);
		}
		return tmpName;
	}
	
	
	/** 
	 * 当向导进入某一页的时候就执行这个函数
	 */
	public int initPanel( WizardStepPanel panel, boolean isNext )
	{		
		// Steps with an index not listed here only get the arrived flag and the font update below.
		switch( panel.getStepIndex() )
		{
			case INDEX_NICGROUP_NAME_PANEL:{
				// A unique default is proposed only while no name has been saved, that is, before
				// the name page is left for the first time. A name typed by the user is never
				// overwritten.
				if(mNicGroupName == null)
				{
					String name = ((PanelNicGroupName)panel).getNicGroupName();
					((PanelNicGroupName)panel).setNicGroupName(getDefaultNicGroupName(name));
				}
				break;
			}
			case INDEX_NICGROUP_SERVER_NIC_SET_PANEL:{
				// This local variable hides the field of the same name. It is the panel passed in.
				PanelNicGroupServer pnlSrvNicSetting = (PanelNicGroupServer)panel;

				// The server list is loaded only on the first arrival. The async call is tried
				// first, and if it is not accepted, setServerList runs directly.
				if(!panel.isArrived(false) && !RoseOperate.doAsyncCommand(pnlSrvNicSetting, "setServerList"))
				{
					pnlSrvNicSetting.setServerList();
				}
				
				// The server page gets the saved name only when it differs from the one it shows.
				if ( !RoseString.isEqual( mNicGroupName, pnlSrvNicSetting.getNicGroupName() ) )
				{
					pnlSrvNicSetting.setNicGroupName( mNicGroupName );
				}

				break;
			}
			default:{
				break;
			}
		}
		//设置此面板已经到达过
		panel.setArrived();
		
		// Applies the global font after any content change above, so newly filled components get
		// it too.
		RoseTools.updateFont( panel, RoseConst.GLOABLE_FONT );
    				
		return 0;
	}
	
	/** 
	 * 当向导准备离开某一页的时候就执行这个函数
	 */
	public int updateData(WizardStepPanel panel, boolean isNext)
	{		
		switch( panel.getStepIndex() )
		{
			case INDEX_NICGROUP_NAME_PANEL:
			{
				PanelNicGroupName pnlName = ((PanelNicGroupName)panel);
				// Saved when leaving the name page in either direction. Going back from the server
				// page therefore does not reset it.
				mNicGroupName 	= pnlName.getNicGroupName();
				break;
			}
			default:
				break;
		}	
		
		return 0;
	}
	
	/**
	 * 向导窗体的情景帮助，有责任提供帮助页面
	 */
	public String getHelpPage( Object source )
	{				
		// Picks the help page for the current step, and falls back to the wizard's general page
		// for the welcome step or any other index.
		switch ( this.getCurrentStepIndex() )
		{
			case INDEX_NICGROUP_NAME_PANEL:
			{
				return GuiHelpOnline.getHelpPage("5.2.2");
			}
			case INDEX_NICGROUP_SERVER_NIC_SET_PANEL:
			{
				return GuiHelpOnline.getHelpPage("5.2.3");
			}
		}
		// 默认帮助
		return GuiHelpOnline.getHelpPage("5.2");
	}
	
	
}
