/*
 * Shows resource-monitor panels from ResMonTools for one server in a frame that also acts as their
 * ResMonHost, carrying their requests to the selected server through executeCommand. After
 * construction, one initialize_for* method must be called: the conf variant puts the real-time and
 * history panels in tabs, while the realtime and history variants add a server combo box above a
 * single panel. pResPanel marks the active panel and also acts as a guard, since combo changes are
 * ignored while it is null. Cluster messages rebuild the combo, and connection messages for the
 * current server restart the active panel.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;

import gui.GuiHelpOnline;
import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import rmbase.ResMonHost;

import rmintfpanel.ResMonHistoryPanel;
import rmintfpanel.ResMonRTMPanel;

import rmtools.ResMonTools;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import struct.StructStructByte;

import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;

/**
 * 功能说明:  系统监控
 *			实时监视窗口,根据不同的显示面板设置面板相关属性
 *            与ResMonTools配合使用,请慎重梳理与该类相关的资源申请和释放
 */
public class DlgResMonitorRealtime extends JFrame implements ResMonHost,InterfaceHelpOnline,MsgListener
{
	private static final long serialVersionUID = -959967500549938L;

	///////////////////////////////////////////////////////////////////////////
	//对话框组件定义
	private ResMonRTMPanel pResRealTime = null;
	private ResMonHistoryPanel pResHistory = null;
	private JTabbedPane tpResMonitor = null;

	//服务器列表控制区域
	private JLabel lbServer = new JLabel();
	/**
	 * Each item is a RoseObject with the server ID in tag_i, the name in tag_s and the
	 * InterfaceServerView in tag_o, as filled in by install_serverList.
	 */
	private JComboBox<RoseObject> cbServer = new JComboBox<RoseObject>();

	//服务器选择变化的重入锁
	private Object serverLock = new Object();
	//存储最后默认选择的服务器,用于区分人为改变还是自动改变操作
	private int defServerId = -1;
	//当前服务器ID
	private int serverId;
	//当前正在使用的监视器
	private Object pResPanel = null;

	/**
	 * serverId is used until the combo selects a server. No panel is attached or initialized until
	 * an initialize_for* call.
	 */
	public DlgResMonitorRealtime(int serverId)
	{
		this.serverId = serverId;

		putCompoents();
	}

	private void putCompoents()
	{
		//程序关闭设置
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		//初始化显示面板
		this.pResRealTime = ResMonTools.getRealTimeMonitorPanel();
		this.pResHistory = ResMonTools.getHistoryRecordPanel();

		//对话框布局
		setLayout(new BorderLayout());
		//大小设置
		setSize(RoseTools.getScreenWidth() - 200,RoseTools.getScreenHeight() - 100);
		//对话框图标
		setIconImage(GuiImages.icon_view_resource_monitor.getImage());
		//对话居中设置
		RoseTools.toCenter(this);
		// tpResMonitor is still null here; initialize_forConf calls this again once the tabbed
		// pane exists.
		installMutiLauguage();

		//关闭时释放监视面板
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				// Messages are registered only in realtime mode, so they are unregistered only
				// when the real-time panel is active.
				if(pResPanel == pResRealTime) unregisterMsg();
				if(pResRealTime != null)
				{
					pResRealTime.uninitialize();
					pResRealTime = null;
				}
				if(pResHistory != null)
				{
					pResHistory.uninitialize();
					pResHistory = null;
				}
				System.gc();
			}
		});

		//服务器列表管理区域初始化
		install_serverList();
		cbServer.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				//面板未初始化或切换过程中
				if(pResPanel == null)return;

				RoseObject obj = (RoseObject)cbServer.getSelectedItem();
				// An empty selection or a tag of -1 sets serverId to -1.
				if(obj == null || obj.tag_i == -1 ) serverId = -1;
				else serverId = obj.tag_i;

				//更改标题
				installDlgTitle();
				//重新初始化当前监视面板
				reinit_view();
			}
		});
	}

	/**
	 * 配置修改页面初始化接口
	 */
	public boolean initialize_forConf()
	{
		// Conf mode leaves pResPanel null and never adds the combo, so both panels keep the
		// constructor's serverId and reinit_view does nothing.
		pResPanel = null;
		this.tpResMonitor = new JTabbedPane();
		tpResMonitor.add(pResRealTime.getPanel(),"RealTime");
		tpResMonitor.add(pResHistory.getPanel(),"History");
		add(tpResMonitor,BorderLayout.CENTER);
		//初始化显示面板
		pResRealTime.initialize(this);
		pResHistory.initialize(this);
		//设置多语言
		installMutiLauguage();
		return true;
	}

	/**
	 * 实时情况页面初始化接口
	 */
	public boolean initialize_forRealtime()
	{
		pResPanel = null;
		//不减少初始化次数
		cbServer.setSelectedIndex(-1);
		JPanel pnlTop = new JPanel(new BorderLayout());
		pnlTop.add(lbServer, BorderLayout.WEST);
		pnlTop.add(cbServer, BorderLayout.CENTER);
		add(pnlTop,BorderLayout.NORTH);
		add(pResRealTime.getPanel(),BorderLayout.CENTER);
		pResPanel = pResRealTime;
		// With an empty list nothing is selected, and serverId keeps the constructor's value.
		if(cbServer.getItemCount() > 0) select_defaultServer();
		installDlgTitle();
		registerMsg();
		return true;
	}

	/**
	 * 历史情况页面初始化接口
	 */
	public boolean initialize_forHistory()
	{
		pResPanel = null;
		//不减少初始化次数
		cbServer.setSelectedIndex(-1);
		JPanel pnlTop = new JPanel(new BorderLayout());
		pnlTop.add(lbServer, BorderLayout.WEST);
		pnlTop.add(cbServer, BorderLayout.CENTER);
		add(pnlTop,BorderLayout.NORTH);
		add(pResHistory.getPanel(),BorderLayout.CENTER);
		pResPanel = pResHistory;
		if(cbServer.getItemCount() > 0) select_defaultServer();
		installDlgTitle();
		return true;
	}

	//设置多语言
	private void installMutiLauguage()
	{
		// Keys are in tab order, real-time first, matching the order of the tabs added in
		// initialize_forConf.
		Object[] tbList = {"TBP_RESMONITOR_REALTIME",
						   "TBP_RESMONITOR_HISTORY"};
		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(tpResMonitor, tbList);

		Object[][] list = {{lbServer,"DLG_SYSRESMON_LB_SERVER"}};
		GuiLanguageTools.installMultiLanguage(list);
		installDlgTitle();
	}

	private void installDlgTitle()
	{
		Object[][] title = {{this,"DLG_RESMONITOR_VIEW_TITLE"}};
		GuiLanguageTools.installMultiLanguage(title);
		// Runs on every selection change, so the host name follows the current serverId.
		setTitle(getTitle() + " - " + getHostName());
	}

	///////////////////////////////////////////////////////////////////////////
	//消息处理
	public void registerMsg()
	{
		//注册服务器变化相关消息
		RoseSys.registerMessage(61697, this, "handle_delete_cluster");
		RoseSys.registerMessage(61698, this, "handle_add_cluster_node");
		RoseSys.registerMessage(61699, this, "handle_delete_cluster_node");

		//监听客户端与服务器交互的相关操作
		RoseSys.registerMessage(61450,	this, "handle_logon_server");
		RoseSys.registerMessage(61451,	this, "handle_logout_server");
		RoseSys.registerMessage(61448,	this, "handle_reconnect_server");
		RoseSys.registerMessage(61447,this, "handle_disconnect_server");

		// This extra message is registered and unregistered under the same isOemForBianfang check,
		// so the two checks must stay in step.
		if(RoseProduct.isOemForBianfang())
			RoseSys.registerMessage(61705,this, "handle_refresh_resource_status");
	}

	public void unregisterMsg()
	{
		RoseSys.unregisterMessage(61697,this);
		RoseSys.unregisterMessage(61698,this);
		RoseSys.unregisterMessage(61699,this);

		RoseSys.unregisterMessage(61450, this);
		RoseSys.unregisterMessage(61451, this);
		RoseSys.unregisterMessage(61448, this);
		RoseSys.unregisterMessage(61447, this);
		if(RoseProduct.isOemForBianfang())
			RoseSys.unregisterMessage(61705,this);
	}

	////////////////////////////////////////////////////////////////////////////
	//私有方法
	//默认服务器选择
	private synchronized void select_defaultServer()
	{
		synchronized(serverLock)
		{
			int okIndex = -1;		//首个处于服务状态的选择
			int selIndex = -1;		//首个存在选择条件的服务器，比如说资源组
			// A server that owns a resource group wins over the first server that is OK. Example:
			// items A(id 3, not OK), B(id 5, OK) and C(id 7, OK, owns a group) with
			// isOemForBianfang true give okIndex 1, selIndex 2 and defServer 7. Without that check
			// they give defServer 5 and index 1.
			int defServer = -1;		//根据okIndex和selIndex的值来确定
			InterfaceServerView unit = null;
			InterfaceResGroupView grp = null;
			RoseObject obj = null;
			Object selObj = cbServer.getSelectedItem();
			for(int i=0; i<cbServer.getItemCount(); i++)
			{
				obj = cbServer.getItemAt(i);
				// The cast relies on install_serverList storing the InterfaceServerView in tag_o.
				unit = (InterfaceServerView)obj.tag_o;
				if(unit.isOk())
				{
					if(okIndex == -1)
					{
						okIndex = i;
						defServer = obj.tag_i;
					}

					//保护条件的选择为以首个保护条件满足的服务器来进行
					if(RoseProduct.isOemForBianfang() && selIndex == -1)
					{
						Iterator it = unit.getAllResourceGroupView().iterator();
						while(it.hasNext())
						{
							grp = (InterfaceResGroupView)it.next();
							if(grp.isOwner())
							{
								selIndex = i;
								defServer = obj.tag_i;
								break;
							}
						}
					}
				}
			}

			// If the default is unchanged, for example 7 again, the current pick is left alone.
			if(defServer != defServerId)
			{
				defServerId = defServer;

				//有显示的有效服务器
				if(selIndex != -1)cbServer.setSelectedIndex(selIndex);
				//存在正在服务的服务器
				else if(okIndex != -1)cbServer.setSelectedIndex(okIndex);
			}

			// If no server is OK and nothing was selected when the method started, the first item
			// is chosen, so a non-empty list always ends with a selection.
			if(okIndex == -1 && selIndex == -1 && selObj == null && cbServer.getItemCount() > 0)
				cbServer.setSelectedIndex(0);
		}
	}

	//服务器列表更新
	private synchronized void install_serverList()
	{
		synchronized(serverLock)
		{
			//防止在初始化时更改当前显示数据
			Object pnl = this.pResPanel;
			// Blanked so that removeAllItems and addItem events restart nothing. It is restored
			// before the old item is reselected, so that reselection can restart the active panel.
			pResPanel = null;
			Object selObj = cbServer.getSelectedItem();
			cbServer.removeAllItems();
			// Items follow the iteration order of the cluster view's server units.
			Iterator it = ViewFlatPanel.instance().getClusterView().getAllServerUnit().iterator();

			RoseObject obj = null;
			InterfaceServerView unit = null;
			while(it.hasNext())
			{
				unit = (InterfaceServerView)it.next();

				obj = new RoseObject();
				obj.tag_i = unit.getServerId();
				obj.tag_s = unit.getServerName();
				obj.tag_o = unit;

				cbServer.addItem(obj);
			}

			//还原
			pResPanel = pnl;
			if(selObj != null)cbServer.setSelectedItem(selObj);
		}
	}

	//视图初始化
	private synchronized void reinit_view()
	{
		// Restarts the active panel with this host so it uses the current serverId. It does
		// nothing while pResPanel is null.
		if(pResPanel == pResRealTime)
		{
			pResRealTime.uninitialize();
			pResRealTime.initialize(this);
		}
		else if(pResPanel == pResHistory)
		{
			pResHistory.uninitialize();
			pResHistory.initialize(this);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	//消息处理函数
	//////////////////////////////////////////////////////////////////////////
	//集群消息处理
	//集群删除
	public void handle_delete_cluster(Object owner, MsgParam arg, MsgOut result)
	{
		//更新服务器列表
		install_serverList();
	}
	//添加集群主机点
	public void handle_add_cluster_node(Object owner, MsgParam arg, MsgOut result)
	{
		//更新服务器列表
		install_serverList();
	}
	//删除集群主机点
	public void handle_delete_cluster_node(Object owner, MsgParam arg, MsgOut result)
	{
		//更新服务器列表
		install_serverList();
	}

	//////////////////////////////////////////////////////////////////////////
	//连接消息
	public void handle_logon_server(Object owner, MsgParam arg, MsgOut result)
	{
		// Only events for the displayed server matter; other servers' messages are dropped.
		if(serverId != arg.serverID) return;

		reinit_view();
	}
	//下线消息
	public void handle_logout_server(Object owner, MsgParam arg, MsgOut result)
	{
		if(serverId != arg.serverID) return;

		reinit_view();
	}
	//重新连接
	public void handle_reconnect_server(Object owner, MsgParam arg, MsgOut result)
	{
		if(serverId != arg.serverID) return;

		reinit_view();
	}
	//连接中断
	public void handle_disconnect_server(Object owner, MsgParam arg, MsgOut result)
	{
		if(serverId != arg.serverID) return;

		reinit_view();
	}

	/**
	 * Registered only under isOemForBianfang. It reruns the default choice, which changes the
	 * combo only if the default server changed.
	 */
	public synchronized void handle_refresh_resource_status(Object owner,MsgParam arg,MsgOut result)
	{
		if(serverId != arg.serverID) return;

		//重新选择默认服务器
		select_defaultServer();
	}

	///////////////////////////////////////////////////////////////////////////
	//数据交互

	//串行请求数据
	public int executeCommand(RseAbstractStruct send,RseStructByte recv)
	{
		// The request goes to whichever server is selected when the call starts.
		int srvId = serverId;
		StructStructByte sendArray = null;
		StructStructByte recvArray = null;

		// The struct is serialized and converted with RoseTools, then sent as client command
		// 139416. On success the reply bytes are copied into recv when it is given. out.errno is
		// returned in every case, so callers must check it.
		sendArray = RoseTools.convertToGuiByte(send.toByteArray());
		MsgOut out = RoseSys.execClientCmd(139416, sendArray,srvId);
		if(out.isSuccessful())
		{
			recvArray = (StructStructByte)out.getObject();
			if(recv != null)recv.setByteArray(recvArray.getBytes());
		}

		return out.errno;
	}

	///////////////////////////////////////////////////////////////////////////
	//获得服务器信息
	public String getHostName()
	{
		return RoseSys.getServerName(serverId);
	}

	///////////////////////////////////////////////////////////////////////////
	//帮助处理模块
	public String getHelpPage(Object arg)
	{
		return GuiHelpOnline.getHelpPage("4.2.4");
	}
}
