/*
 * Keeps one log-viewing frame per server ID in the static dlgMap, created lazily by getInstance
 * from that server's log-query interface and a log panel from LvGetComponents. After getInstance,
 * callers must call initialize to bind the panel to the query and to an executor that forwards
 * async calls to RoseOperate with this frame as owner. Hiding the frame releases the panel but
 * keeps its map entry, so a reused frame needs initialize again.
 */
package dlg;

import base.InterfaceExtAsyncExec;

import client.ClientSession;

import com.rose.Interface.InterfaceKeyEvent;

import config.LvGetComponents;

import gui.GuiImages;

import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JFrame;

import language.GuiLanguage;
import language.GuiLanguageTools;

import query.InterfaceLogPanel;
import query.InterfaceQueryLog;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseTools;

public class DlgLogView extends JFrame implements InterfaceKeyEvent{
	private static final long serialVersionUID = 1L;

	///////////////////////////////////////////////////////////////////////////
	//成员变量数据定义
	private InterfaceLogPanel logPnl = (InterfaceLogPanel) LvGetComponents.getComponents(6,new Object[]{});
	public static HashMap<Integer,DlgLogView> dlgMap = new HashMap<Integer,DlgLogView>();

	//前台可见实例
	//存在返回,不存在不创建
	public static DlgLogView getExistInstance(int serverID){
		return dlgMap.get(serverID);
	}

	//前台可见实例
	//存在返回,不存在则根据serverID初始化
	public static DlgLogView getInstance(int serverID){
		DlgLogView dlg = dlgMap.get(serverID);
		if(dlg==null){
			ClientSession server = RoseSys.getServer(serverID);
			// An unknown server returns null with no message; a missing log-query interface shows
			// a message and returns null. In both cases nothing is stored, so a later call tries
			// again.
			if(server==null)return null;
			InterfaceQueryLog query = server.getQueryLogInterface();
			if(query==null){
				Dlg.showMessage(GuiLanguage.msgbox_lvbean_not_exist_or_unmatch.toString(),GuiLanguage.msgbox_title_sorry.toString(),0);
				return null;
			}
			dlg = new DlgLogView(query);
			dlgMap.put(serverID, dlg);
		}
		return dlg;
	}

	//查询日志接口
	private InterfaceQueryLog query = null;

	//异步执行实现
	private InterfaceExtAsyncExec asyncExec = new InterfaceExtAsyncExec() {
		public boolean execAsyncMethod(Object obj, String method, Object[] args) {
			RoseOperate.doAsyncCommand(DlgLogView.this, obj, method, args);
			// Reports success whether or not RoseOperate accepted the call.
			return true;
		}
	};

	////////////////////////////////////////////////////////////////////////////////
	//创建对话框,参见getInstance创建
	private DlgLogView(InterfaceQueryLog logQuery) {
		try {
			// query is set first because reloadMultiLanguage, called below, reads its log source
			// string for the title.
			this.query = logQuery;
			getContentPane().add(logPnl.getPanel());

			//大小设置
			this.setSize(RoseTools.getScreenWidth() - 200,RoseTools.getScreenHeight() - 100);
			this.setIconImage(GuiImages.icon_toolbar_cluster_log.getImage());
			reloadMultiLanguage();
			RoseTools.toCenter(this);
		} catch (Exception e) {
			// Setup failures are only printed, so getInstance can still store and return a partly
			// built frame.
			e.printStackTrace();
		}
	}

	//初始化，必须调用
	//页面组件必须已经初始化完毕(页面显示需单独处理)
	public void initialize() {
		//查询实现
		this.logPnl.initialize(this.query,this.asyncExec);
		this.logPnl.reloadMultiLanguage();
	}

	public void reloadMultiLanguage() {
		GuiLanguageTools.installMultiLanguage(new Object[][] {
				{ this, "DLG_SHOW_SERVER_LOG" } });
		this.setTitle(this.getTitle()+" - "+query.getLogSourceString());
	}

	//state		- 面板显示状态
	public void setPanelState(int state){
		this.logPnl.setPanelState(state);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Only hiding releases resources: the query is passed to LvGetComponents and the panel is
		// uninitialized. Errors are printed, and the frame still hides.
		if(!b){
			try {
				LvGetComponents.getComponents(100,new Object[]{this.query});
				//清空资源
				this.logPnl.unInitialize();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//内部响应键盘操作
	public int respondKeyboardEvent(int keyID,int keyCode, char keyChar,Object source) {
		//F5刷新
		if (keyCode == KeyEvent.VK_F5) {
			this.logPnl.refreshData();
			return 1;
		}
		return 0;
	}

}
