/*
 * Hosts the console's main cluster view and runs the cluster, node and resource-group actions
 * started from it. The constructor records the newest panel as the static instance, places either
 * a StorHA cluster unit or a scrollable standard one, and ties resize events to reAdjustViewFlat,
 * which repositions servers on the Swing event thread. Creation and property actions open a
 * centred dialog or wizard. Resource-group state changes follow one pattern: checks and a
 * confirmation, then a public ...Async method handed to RoseOperate.doAsyncCommand by name, or
 * called directly when that returns false. Each Async method sends one client command to the
 * chosen server, logs the outcome and, on failure, shows the error number.
 */
package view;

import client.ClientManager;
import client.ClientSession;

import com.rose.awt.RDialog;

import dlg.Dlg;
import dlg.addnode.DlgAddClusterNode;
import dlg.allwizard.DlgAllWizard;
import dlg.allwizard.InterfaceDlgAllInitCompsListener;
import dlg.hbt.DlgClusterHeartBeat;
import dlg.res.DlgAliasResource;
import dlg.res.DlgFailoverResGroup;
import dlg.res.DlgFileShareResource;
import dlg.res.DlgIPResource;
import dlg.res.DlgPlugResource;
import dlg.res.DlgProcessResource;
import dlg.res.DlgResourceGroupProperty;
import dlg.res.DlgResourceRelation;
import dlg.res.DlgUserDefineResource;
import dlg.res.DlgVolumeResource;
import dlg.res.nt.DlgNTServiceResource;
import dlg.server.DlgCheckCode;
import dlg.server.DlgConnectCluster;

import gui.GuiImages;
import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import language.GuiLanguage;

import msg.MsgObject;
import msg.MsgOut;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructNodeID;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupList;
import struct.res.StructResArbitralDiskData;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;
import struct.res.StructResGroupAndResOperate;
import struct.res.StructResGroupAndResOperateFlag;
import struct.res.StructResGroupID;
import struct.res.StructResIpData;
import struct.res.StructResVolumeData;
import struct.res.StructSwitchResGroupInfo;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.in.InterfaceClusterView;
import view.in.InterfaceServerView;
import view.stor.ViewStorClusterUnit;
import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewResourceGroupStatus;
import view.views.ViewClusterUnit;

import wizard.application.DlgApplicationWizard;
import wizard.cluster.DlgClusterWizard;
import wizard.diskGroup.DlgDiskGroupWizard;
import wizard.nicGroup.DlgNicGroupWizard;
import wizard.resGroup.DlgResGroupWizard;

/**
 * Several methods here reach the cluster view through instance().getClusterView() rather than
 * through their own field, so they act on whichever panel was constructed last.
 */
public class ViewFlatPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned in put_components to a ViewStorClusterUnit or a ViewClusterUnit. Both are cast to
	 * Component before being added, so any implementation used here must also be an AWT component.
	 */
	private InterfaceClusterView clusterUnit = null;
	/**
	 * Stays null on StorHA, where the cluster unit goes straight into the panel without scrolling.
	 */
	private JScrollPane scrollPane = null;
	/**
	 * Overwritten by every constructor call, so it refers to the most recently built panel.
	 */
	private static ViewFlatPanel instance = null;

	/**
	 * Guards only mIsShow, so the flag can be set and read from different threads;
	 * reAdjustViewFlat locks on the panel itself instead.
	 */
	private Object synLock = new Object();
	private boolean mIsShow = true;

	/**
	 * A Vector, so adding and removing listeners from different threads does not need extra
	 * locking.
	 */
	private Vector<InterfaceDlgAllInitCompsListener> listeners = new Vector<>();

	public ViewFlatPanel()
	{
		// Assigned before anything else, so code reached while the components are being built can
		// already find this panel through instance().
		instance = this;

		try
		{
			// Any Throwable from jbInit is discarded, and put_components runs whether or not
			// jbInit completed.
			jbInit();
		}
		catch (Throwable e)
		{
		}
		put_components();
	}

	private void jbInit() throws Exception
	{
		this.setBackground(Color.WHITE);
		this.setLayout(new BorderLayout());
		this.setOpaque(true);
	}

	private void put_components()
	{
		// StorHA puts its cluster unit directly in the centre. Every other product wraps the
		// ViewClusterUnit in a borderless scroll pane, so a large cluster view can be scrolled
		// instead of clipped.
		if (RoseProduct.isStorHA())
		{
			clusterUnit = new ViewStorClusterUnit();
			this.add((Component)clusterUnit, BorderLayout.CENTER);
		}
		else
		{
			clusterUnit = new ViewClusterUnit();
			scrollPane = new JScrollPane();
			scrollPane.setBorder(null);
			add(scrollPane, BorderLayout.CENTER);
			scrollPane.setAutoscrolls(true);
			// The cluster unit becomes the viewport's view, so its preferred size sets the
			// scrollable area.
			scrollPane.getViewport().add((Component)clusterUnit);
		}
		// Every resize of this panel ends in reAdjustViewFlat through SynComponentAdapter and
		// parentCom_componentResized.
		this.addComponentListener(new SynComponentAdapter());
	}

	public static ViewFlatPanel instance()
	{
		return instance;
	}

	public void addDlgAllInitCompListener(InterfaceDlgAllInitCompsListener listener)
	{
		listeners.addElement(listener);
	}

	public void removeDlgAllInitCompListener(InterfaceDlgAllInitCompsListener listener)
	{
		listeners.removeElement(listener);
	}

	/**
	 * Runs on the caller's thread. A listener must not add or remove listeners during its
	 * callback, because the for-each Vector iterator is fail-fast and would throw
	 * ConcurrentModificationException.
	 */
	public void fireDlgAllInitCompEnd(DlgAllWizard dlg)
	{
		for (InterfaceDlgAllInitCompsListener listener : listeners)
		{
			listener.dlgAllInitComps(dlg);
		}
	}

	public void installMultiLanguage()
	{
	}

	/**
	 * The parameter shadows the field, so the write has to go through this.
	 */
	public void setShowState(boolean mIsShow)
	{
		synchronized (synLock)
		{
			this.mIsShow = mIsShow;
		}
	}

	public boolean isShow()
	{
		synchronized (synLock)
		{
			return mIsShow;
		}
	}

	public InterfaceClusterView getClusterView()
	{
		return clusterUnit;
	}

	/**
	 * Package-private relay called only by SynComponentAdapter; the event itself is not used.
	 */
	void parentCom_componentResized(ComponentEvent e)
	{
		reAdjustViewFlat();
	}

	/**
	 * 启动应用向导
	 */
	public void starAappWizard()
	{
		// 调用应用向导
		DlgApplicationWizard dlgAppWizard = new DlgApplicationWizard(GuiMain.getInstance());
		RoseTools.toCenter(dlgAppWizard);
		dlgAppWizard.setVisible(true);
	}

	/**
	 * 重新调整集群界面的位置和长宽
	 */
	public synchronized void reAdjustViewFlat()
	{
		// Without a cluster view there is nothing to reposition.
		if (clusterUnit == null)
		{
			return;
		}

		// The synchronized modifier covers only the scheduling. The repositioning itself runs
		// later on the event dispatch thread, so this method is safe to call from a resize
		// callback or a worker thread.
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				// Server positions are updated first. Invalidate and validate then lay the panel
				// out again with the new positions, and repaint draws the result.
				clusterUnit.reAdjustServerLocation();
				ViewFlatPanel.this.invalidate();
				ViewFlatPanel.this.validate();
				ViewFlatPanel.this.repaint();
			}
		});
	}

	class SynComponentAdapter extends ComponentAdapter
	{
		@Override
		public void componentResized(ComponentEvent e)
		{
			ViewFlatPanel.this.parentCom_componentResized(e);
		}
	}

	/**
	 * 新建集群
	 */
	public void createCluster()
	{
		// 调用新建集群向导
		DlgClusterWizard dlgClusterWizard = new DlgClusterWizard(GuiMain.getInstance());
		// The wizard is initialised before it is centred and shown, so its content exists when it
		// becomes visible.
		dlgClusterWizard.initialize();
		
		RoseTools.toCenter(dlgClusterWizard);
		dlgClusterWizard.setVisible(true);
	}

	/**
	 * 新建全新集群向导
	 */
	public void showAllWizard()
	{
		// 调用向导对话框
		DlgAllWizard dlgWizard = new DlgAllWizard(GuiMain.getInstance());
		RoseTools.toCenter(dlgWizard);
		dlgWizard.setVisible(true);
	}

	/**
	 * 新建资源组
	 */
	public void createResourceGroup()
	{
		// 调用新建资源组向导
		DlgResGroupWizard resGroupWizard = new DlgResGroupWizard(GuiMain.getInstance());
		RoseTools.toCenter(resGroupWizard);
		resGroupWizard.setVisible(true);
	}

	/**
	 * 新建网络接口组
	 */
	public void createNicGroup()
	{
		// 调用新建网络接口向导
		DlgNicGroupWizard nicGroupWizard = new DlgNicGroupWizard(RDialog.getActiveObj());
		RoseTools.toCenter(nicGroupWizard);
		nicGroupWizard.setVisible(true);
	}

	/**
	 * 新建磁盘组
	 */
	public void createDiskGroup()
	{
		// 调用新建磁盘组向导
		DlgDiskGroupWizard diskGroupWizard = new DlgDiskGroupWizard(RDialog.getActiveObj());
		RoseTools.toCenter(diskGroupWizard);
		diskGroupWizard.setVisible(true);
	}

	/**
	 * 连接到集群
	 */
	public void connectCluster()
	{
		// 调用连接集群对话框
		DlgConnectCluster dlgConnCluster = new DlgConnectCluster(RDialog.getActiveObj());
		// As with the cluster wizard, initialize comes before toCenter and setVisible.
		dlgConnCluster.initialize();
		RoseTools.toCenter(dlgConnCluster);
		dlgConnCluster.setVisible(true);
	}

	private Icon getQuestionIcon()
	{
		// Uses the look-and-feel question icon when one is available, and the bundled GuiImages
		// icon otherwise.
		Icon icon = RoseTools.getOptionPaneIcon("OptionPane.questionIcon");
		if (icon == null)
		{
			icon = GuiImages.icon_question;
		}
		return icon;
	}

	/**
	 * 删除集群
	 */
	public void deleteCluster()
	{
		// A DlgCheckCode confirmation guards the deletion. isCancel is read after setVisible
		// returns, when the dialog has closed.
		DlgCheckCode dlg = new DlgCheckCode(RDialog.getActiveObj(), GuiLanguage.msgbox_title_query.toString());
		dlg.initialize(GuiLanguage.msgbox_delete_cluster);
		dlg.setLabelIcon(getQuestionIcon());
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);
		if (dlg.isCancel())
		{
			return;
		}

		// deleteCluster is named by string, so renaming the cluster view's method would break this
		// call. If doAsyncCommand returns false, the deletion runs directly on this thread.
		if (!RoseOperate.doAsyncCommand(clusterUnit, "deleteCluster"))
		{
			clusterUnit.deleteCluster();
		}
	}

	/**
	 * 添加集群节点
	 */
	public void addClusterNode()
	{
		// Only the first server ID of the cluster is used to look up the heartbeat list, so the
		// cluster data must hold at least one server ID.
		int serverId = clusterUnit.getClusterData().getClusterServerIds().get(0);
		StructHbtList heartbeatList = RoseSys.getHeartBeatList(serverId);
		int hbtCnt = heartbeatList.getHbtCount();
		// A new node needs at least two heartbeat channels. For example, a cluster with one
		// heartbeat gets the error message and no dialog.
		if (hbtCnt < 2)
		{
			// 心跳通道数目小于两条，不能添加新节点
			Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_heart_beat_count_bigger_than_2, 0,
					GuiLanguage.msgbox_title_error, 0);
			return;
		}

		// 集群节点个数不少于2时，
		if (clusterUnit.getClusterNodeCount() >= 2)
		{
			// 心跳通道中包含RS232心跳，则提示不能添加
			Vector<StructHbtInfo> hbtListInfo = heartbeatList.getHbtInfoList();
			// The loop is bounded by getHbtCount, so the info vector is expected to hold at least
			// that many entries.
			for (int i = 0; i < hbtCnt; i++)
			{
				if (hbtListInfo.get(i).getType() == 2)
				{
					Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_heart_beat_can_not_include_rs232_when_node_more_than_2, 0,
							GuiLanguage.msgbox_title_error, 0);
					return;
				}
			}
		}

		DlgAddClusterNode dlgAddClusterNode = new DlgAddClusterNode(RDialog.getActiveObj());
		RoseTools.toCenter(dlgAddClusterNode);
		dlgAddClusterNode.setVisible(true);
	}

	/**
	 * 断开当前的集群
	 */
	public void disconnectCluster()
	{
		int reply = Dlg.showConfirmDialog(GuiLanguage.msgbox_clear_local_cluster.toString(),
				GuiLanguage.msgbox_title_query.toString(), 0, 3);
		// Zero is the confirming reply; any other value, including closing the dialog, leaves the
		// cluster connected.
		if (reply != 0)
		{
			return;
		}

		clusterUnit.disconnectCluster();
		// Logged only after the cluster view has run its disconnect.
		RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DISCONNECT_CLUSTER_SUCCESS, "GUI", null);
	}

	/**
	 * 监视心跳状态
	 */
	public void clusterHeartBeat()
	{
		// 调用对话框
		DlgClusterHeartBeat dlgClusterHeartBeatMonitor = new DlgClusterHeartBeat(RDialog.getActiveObj());
		dlgClusterHeartBeatMonitor.initialize();
		RoseTools.toCenter(dlgClusterHeartBeatMonitor);
		dlgClusterHeartBeatMonitor.setVisible(true);
	}

	/**
	 * 显示/隐藏在线消息
	 */
	public void showOrHidleOnlineMsg()
	{
		// Posts message 61454 carrying the selection state of toolbar item 29 in tag_b and
		// selector 3 in tag_i. showDetailProperty posts the same message with item 30 and selector
		// 4, so the receiver tells the two apart by tag_i.
		MsgObject mobj = new MsgObject(61454, this);
		mobj.tag_b = GuiMain.getInstance().getClusterUnitPopMenu().isTBMSelected(29);
		mobj.tag_i = 3;
		RoseSys.postMessage(mobj, true);
	}

	/**
	 * 显示详细属性
	 */
	public void showDetailProperty()
	{
		MsgObject mobj = new MsgObject(61454, this);
		mobj.tag_b = GuiMain.getInstance().getClusterUnitPopMenu().isTBMSelected(30);
		mobj.tag_i = 4;
		RoseSys.postMessage(mobj, true);
	}

	/**
	 * 删除多余的集群节点
	 */
	public void removeRedundantClusterNode()
	{
		clusterUnit.removeRedundantClusterNode();
	}

	/**
	 * 判断一个机器是否在当前集群中
	 * 
	 * @param serverID 服务器ID
	 * @return true - 服务器在当前集群中; 否则, false
	 */
	public boolean isInSameCluster(int serverID)
	{
		// Returns false when the server is unknown or has no cluster info. Otherwise it compares
		// that server's cluster ID with the one shown in this panel's cluster view.
		ClientSession server = RoseSys.getServer(serverID);
		if (server == null)
		{
			return false;
		}

		StructClusterInfo clusterInfo = server.getClusterInfo();
		if (clusterInfo == null)
		{
			return false;
		}

		// Uses getClusterView on this instance, not the static instance().
		return clusterInfo.getClusterId() == getClusterView().getClusterId();
	}

	/**
	 * 在资源组中创建IP资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 */
	public void createIPResource(int serverID, int groupID)
	{
		DlgIPResource createResource = new DlgIPResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		createResource.initialize(serverID, groupID);
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建文件系统资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 */
	public void createVolumeResource(int serverID, int groupID)
	{
		// The second argument selects the resource type. The same dialog with 9 creates the
		// arbitral-disk resource below, and these values match the type codes tested in
		// getUsedGroupByResource: 1 for volume data and 9 for arbitral disk data.
		DlgVolumeResource createResource = new DlgVolumeResource(RDialog.getActiveObj(), 1);
		RoseTools.toCenter(createResource);
		createResource.initialize(serverID, groupID);
		createResource.setVisible(true);
	}
	
	/**
	 * 在资源组中创建仲裁磁盘资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 */
	public void createArbitralResource(int serverID, int groupID)
	{
		DlgVolumeResource createResource = new DlgVolumeResource(RDialog.getActiveObj(), 9);
		RoseTools.toCenter(createResource);
		createResource.initialize(serverID, groupID);
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建逻辑名资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 * @param resGroupData 资源组数据
	 */
	public void createAliasResource(int serverID, int groupID, ViewResourceGroupData resGroupData)
	{
		DlgAliasResource createResource = new DlgAliasResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		// The group's existing resources are passed in, so the dialog can take the group's current
		// contents into account.
		StructResBaseInfoList resInfoList = resGroupData.getResBaseInfoList();
		createResource.initialize(serverID, groupID, resInfoList);
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建文件共享资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 * @param resGroupData 资源组数据
	 */
	public void createFileShareResource(int serverID, int groupID, ViewResourceGroupData resGroupData)
	{
		DlgFileShareResource createResource = new DlgFileShareResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		StructResBaseInfoList resInfoList = resGroupData.getResBaseInfoList();
		// initializeAsync is named by string with these three arguments, so its name and parameter
		// order must stay in step. It is called directly when doAsyncCommand returns false. The
		// dialog is shown after the initialisation has been handed off.
		if (!RoseOperate.doAsyncCommand(createResource, "initializeAsync", new Object[] { serverID, groupID, resInfoList }))
		{
			createResource.initializeAsync(serverID, groupID, resInfoList);
		}
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建NT服务资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 * @param resGroupData 资源组数据
	 */
	public void createNTServiceResource(int serverID, int groupID, ViewResourceGroupData resGroupData)
	{
		DlgNTServiceResource createResource = new DlgNTServiceResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		StructResBaseInfoList resInfoList = resGroupData.getResBaseInfoList();
		// The NT service and process dialogs take an extra false flag after the resource list.
		createResource.initialize(serverID, groupID, resInfoList, false);
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建Process Monitor资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 * @param resGroupData 资源组数据
	 */
	public void createProcessResource(int serverID, int groupID, ViewResourceGroupData resGroupData)
	{
		DlgProcessResource createResource = new DlgProcessResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		StructResBaseInfoList resInfoList = resGroupData.getResBaseInfoList();
		createResource.initialize(serverID, groupID, resInfoList, false);
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建用户自定义资源
	 * 
	 * @param serverID int 服务器ID
	 * @param groupID int 资源组ID
	 * @param resGroupData 资源组数据
	 */
	public void createUserDedinedResource(int serverID, int groupID, ViewResourceGroupData resGroupData)
	{
		DlgUserDefineResource createResource = new DlgUserDefineResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		StructResBaseInfoList resInfoList = resGroupData.getResBaseInfoList();
		createResource.initialize(serverID, groupID, resInfoList);
		createResource.setVisible(true);
	}

	/**
	 * 在资源组中创建插件资源库中的资源
	 * 
	 * @param serverID int 服务器ID
	 * @param resGroupData 资源组数据
	 */
	public void createPlugResource(int serverID, ViewResourceGroupData resGroupData)
	{
		DlgPlugResource createResource = new DlgPlugResource(RDialog.getActiveObj());
		RoseTools.toCenter(createResource);
		createResource.initialize(serverID, resGroupData);
		createResource.setVisible(true);
	}

	/**
	 * 查看资源组属性
	 * 
	 * @param serverID int 服务器ID
	 * @param resGroupData 资源组数据
	 */
	public void resourceGroupProperty(int serverID, ViewResourceGroupData resGroupData)
	{
		// Each lookup that returns null ends the action without any message: missing server
		// session, group data or heartbeat list.
		ClientSession server = null;
		server = RoseSys.getServer(serverID);
		if (server == null)
		{
			return;
		}
		StructResGroup resGroup = resGroupData.getResourceGroup();
		if (resGroup == null)
		{
			return;
		}
		StructHbtList hbtList = server.getHeartBeatList();
		if (hbtList == null)
		{
			return;
		}
		Vector<Integer> vecHbtId = hbtList.getHeartBeatId();
		// Whether any server unit is pending is taken from the static instance's view and passed
		// negated to the dialog.
		boolean isPending = instance().getClusterView().isExistServerUnitPending();

		int ownerId = resGroupData.getOwnerNodeId();
		DlgResourceGroupProperty resGroupProperyty = new DlgResourceGroupProperty(RDialog.getActiveObj());
		RoseTools.toCenter(resGroupProperyty);
		// Unlike the state-change actions, there is no direct fallback here. The dialog's
		// initialisation and display depend entirely on doAsyncCommand, which also receives the
		// dialog as its final argument.
		RoseOperate.doAsyncCommand(resGroupProperyty, "initialize", new Object[] { resGroup, vecHbtId, serverID, ownerId, !isPending }, resGroupProperyty);
	}

	/**
	 * 强制启动资源组
	 * 
	 * @param resGroupData 要启动的资源组数据
	 * @param serverView 服务器试图
	 */
	public void forceStartResourceGroup(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		// The group name and the server name fill the placeholders of the warning text through
		// RoseString.convertFormatString.
		String[] paramList = new String[] { resGroupData.getResGroupName(), serverView.getServerName() };
		DlgCheckCode dlg = new DlgCheckCode(GuiMain.getInstance(), GuiLanguage.msgbox_title_warn.toString());
		dlg.initialize(RoseString.convertFormatString(GuiLanguage.msgbox_force_start_resource_group.toString(), paramList));
		dlg.setLabelIcon(getWarningIcon());
		RoseTools.toCenter(dlg);
		dlg.setVisible(true);

		if (dlg.isCancel())
		{
			return;
		}

		// The method name and the Class array must match forceStartResourceGroupAsync exactly. If
		// doAsyncCommand returns false, the command runs synchronously here.
		if (!RoseOperate.doAsyncCommand(null, this, "forceStartResourceGroupAsync",
				new Object[] { resGroupData.getResGroupId(), resGroupData.getResGroupName(), serverView }, new Class[] { int.class, String.class, InterfaceServerView.class }))
		{
			forceStartResourceGroupAsync(resGroupData.getResGroupId(), resGroupData.getResGroupName(), serverView);
		}
	}

	/**
	 * 强制启动资源组(异步方法)
	 * 
	 * @param groupID 启动资源组组ID
	 * @param groupName 资源组名称
	 * @param serverView 服务器视图
	 */
	public void forceStartResourceGroupAsync(int groupID, String groupName, InterfaceServerView serverView)
	{
		StructResGroupAndResOperate resGroupOp = new StructResGroupAndResOperate();
		// The group ID is narrowed to short, so it must lie within the short range; -1 is passed
		// as the second parameter.
		resGroupOp.setParam((short)groupID, -1);

		int serverId = serverView.getServerId();
		// A server ID of 0 sends nothing and produces no log entry or message.
		if (serverId != 0)
		{
			MsgOut out = RoseSys.execClientCmd(1249359, resGroupOp, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_FORCE_START_RESOURCE_GROUP_SUCC, serverView.getServerName(), groupName);
			}
			else
			{
				// The failure path records the server's error number in the local log and shows it
				// in the error box.
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_FORCE_START_RESOURCE_GROUP_FAILED, out.errno, serverView.getServerName(), groupName);
				Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_force_start_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 强制转移资源组到另外一台服务器上
	 */
	public void failoverResourceGroup(ViewResourceGroupData resGroupData, ViewResourceGroupStatus groupStaus, InterfaceServerView serverView)
	{
		int nodeId = -1;
		StructResGroup resGroup = resGroupData.getResourceGroup();
		Vector<StructNodeID> vesNodeList = resGroup.getNodeIdVector();
		// A group with no node list has no failover candidates, so the action ends before any
		// dialog appears.
		if (vesNodeList == null || vesNodeList.size() == 0)
		{
			return;
		}

		ClientSession server = null;
		server = RoseSys.getServer(serverView.getServerId());
		if (server == null)
		{
			return;
		}
		// 资源组中存在分离的资源时不能进行故障转移
		if (!checkDetachedResource(resGroupData, groupStaus))
		{
			return;
		}

		StructHbtList hbtList = server.getHeartBeatList();
		if (hbtList == null)
		{
			return;
		}
		Vector<Integer> vecHbtId = hbtList.getHeartBeatId();
		Vector<Integer> vecSever = new Vector<>();

		// Candidates are the group's nodes other than this server view's node that have a working
		// heartbeat with the group's owner node. For example, with nodes 1, 2 and 3, view node 1
		// and a working heartbeat only to 3, the dialog offers only node 3's server.
		int node = serverView.getNodeId();
		for (int i = 0; i < vesNodeList.size(); ++i)
		{
			nodeId = vesNodeList.get(i).getNodeId();
			if (node != nodeId && RoseOperate.isExistHeartBeatOk(groupStaus.getOwnerNodeId(), nodeId, vecHbtId))
			{
				// Node IDs are turned into server IDs here, so each candidate node must map to a
				// known server.
				vecSever.add(RoseSys.getServerByNodeId(nodeId).getID());
			}
		}

		DlgFailoverResGroup failover = new DlgFailoverResGroup(RDialog.getActiveObj());
		RoseTools.toCenter(failover);
		failover.initialize(vecSever);
		failover.setVisible(true);

		// Only a confirmed choice continues. The selected RoseObject carries the server ID and
		// name read by failoverResourceGroupAsync.
		if (failover.isOk())
		{
			RoseObject obj = failover.getSelectServer();
			if (!RoseOperate.doAsyncCommand(null, this, "failoverResourceGroupAsync", new Object[] { resGroupData, obj }, new Class[] { ViewResourceGroupData.class, RoseObject.class }))
			{
				failoverResourceGroupAsync(resGroupData, obj);
			}
		}
	}

	/**
	 * 资源组切换(异步方法)
	 * 
	 * @param resGroupData 资源组数据
	 * @param server 目标机器
	 */
	public void failoverResourceGroupAsync(ViewResourceGroupData resGroupData, RoseObject server)
	{
		if (server == null)
		{
			return;
		}
		// tag_i holds the target server ID and tag_s its name. The command goes to that server,
		// and the destination node is derived from the same ID.
		int serverId = server.tag_i;
		String serverName = server.tag_s;

		StructSwitchResGroupInfo switchResGroup = new StructSwitchResGroupInfo();
		switchResGroup.setToNodeId(RoseSys.getServerNodeId(serverId));
		switchResGroup.setResGroupId((short)resGroupData.getResGroupId());
		// A zero server ID skips the command, so nothing is logged.
		if (serverId != 0)
		{
			MsgOut out = RoseSys.execClientCmd(1249357, switchResGroup, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_FAILOVER_RESOURCE_GROUP_SUCC, serverName, resGroupData.getResGroupName());
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_FAILOVER_RESOURCE_GROUP_FAILED, out.errno, serverName, resGroupData.getResGroupName());
				Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_failover_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 判断资源组中是否存在detach资源
	 * @param resGroupData 资源组数据
	 * @param groupStaus 资源组状态
	 * @return 不存在返回true，否则返回false
	 */
	private boolean checkDetachedResource(ViewResourceGroupData resGroupData, ViewResourceGroupStatus groupStaus)
	{
		// Returns true only when the status reports no detached resources. Otherwise it shows
		// their names and returns false.
		Vector<Integer> vecResList = groupStaus.getResGroupStatus().getDetachedResource();
		if (!vecResList.isEmpty())
		{
			StringBuffer buff = new StringBuffer();
			int count = vecResList.size();
			StructResBaseInfo resInfo = null;
			for (int i = 0; i < count; i++)
			{
				// IDs without resource info are skipped, so the message can list fewer names than
				// there are detached resources. For example, detached IDs 5 and 7 with only 5
				// known produce just that one name.
				resInfo = resGroupData.getResourceInfo(vecResList.get(i));
				if (resInfo != null)
				{
					if (buff.length() > 0)
					{
						buff.append(", ");
					}
					buff.append(resInfo.getResourceName());
				}
			}
			Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_switch_res_group_exist_detach_res, 0, new String[] { buff.toString() }, GuiLanguage.msgbox_title_error,
					0);
			return false;
		}
		return true;
	}

	/**
	 * 接管资源组
	 * 
	 * @param resGroupData 资源组数据
	 * @param groupStaus 资源组状态
	 * @param serverView 服务器试图
	 */
	public void takeoverResourceGroup(ViewResourceGroupData resGroupData, ViewResourceGroupStatus groupStaus, InterfaceServerView serverView)
	{
		// The names are prepared before the detached-resource check but are used only in the
		// confirmation that follows it.
		String[] paramList = new String[] { resGroupData.getResGroupName(), serverView.getServerName() };

		// 资源组中存在分离的资源时不能接管
		if (!checkDetachedResource(resGroupData, groupStaus))
		{
			return;
		}

		// Takeover is checked for detached resources before the user is asked, so a blocked group
		// never reaches the confirmation.
		int reply = Dlg.showConfirmDialog(GuiMain.getInstance(), GuiLanguage.msgbox_takeover_resource_group.toString(), 0, paramList, GuiLanguage.msgbox_title_query.toString(), 0,
				3);
		if (reply != 0)
		{
			return;
		}

		if (!RoseOperate.doAsyncCommand(null, this, "takeoverResourceGroupAsync", new Object[] { resGroupData, serverView }, new Class[] { ViewResourceGroupData.class,
				InterfaceServerView.class }))
		{
			takeoverResourceGroupAsync(resGroupData, serverView);
		}
	}

	/**
	 * 接管资源组(异步方法)
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void takeoverResourceGroupAsync(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		StructSwitchResGroupInfo switchResGroup = new StructSwitchResGroupInfo();
		// Takeover sends the same command code as failover; here the target node is this server
		// view's own node rather than a node chosen in a dialog.
		switchResGroup.setToNodeId(serverView.getNodeId());
		switchResGroup.setResGroupId((short)resGroupData.getResGroupId());
		int serverId = serverView.getServerId();
		if (serverId != 0)
		{
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249357, switchResGroup, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_TAKEOVER_RESOURCE_GROUP_SUCC, serverView.getServerName(), resGroupData.getResGroupName());
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_TAKEOVER_RESOURCE_GROUP_FAILED, out.errno, serverView.getServerName(), resGroupData.getResGroupName());
				Dlg.showMessage(GuiMain.getInstance(), GuiLanguage.msgbox_takeover_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 联机资源组
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void onlineResourceGroup(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		int reply = 0;
		
		// 资源组中没有仲裁盘资源时，集群节点数不少于3并且不是所有服务器都忽略仲裁盘则不允许联机
		String[] paramList = { resGroupData.getResGroupName() };
		// Looks for a resource of type 9, which this class's own code creates with
		// createArbitralResource and reads as arbitral disk data in getUsedGroupByResource.
		boolean isExistAbt = false;
		for (int i = 0; i < resGroupData.getResBaseInfoList().getResBaseCount(); i++)
		{
			if (resGroupData.getResBaseInfoList().getResInfoList().get(i).getResourceType() == 9)
			{
				isExistAbt = true;
				break;
			}
		}
		// With no such resource, and unless RoseConst.isAllowNotArbitral is set, clusters of three
		// or more nodes are refused unless every server ignores arbitration. Smaller clusters get
		// a warning confirmation instead. For example, three nodes with no arbitral resource stop
		// here, while two nodes see the warning.
		if (!isExistAbt && !RoseConst.isAllowNotArbitral)
		{
			int clusterNodeCnt = instance().getClusterView().getClusterNodeCount();
			if (clusterNodeCnt >= 3 && !RoseOperate.isAllServerIgnoreArbitral())
			{
				Dlg.showMessage(GuiLanguage.msgbox_no_arbitral_error.toString(),
						0, GuiLanguage.msgbox_title_error.toString(), 0);
				return;
			}
			else
			{
				// The warning dialog passes 2 as its last argument, where the plain query below
				// passes 3.
				reply = Dlg.showConfirmDialog(RDialog.getActiveObj(),
						GuiLanguage.msgbox_no_arbitral_warning.toString()
								+ GuiLanguage.msgbox_online_resource_group.toString(),
						0, paramList, GuiLanguage.msgbox_title_warn
								.toString(), 0, 2);
			}
		}
		else
		{
			reply = Dlg.showConfirmDialog(RDialog.getActiveObj(), GuiLanguage.msgbox_online_resource_group.toString(), 0, paramList, 
					GuiLanguage.msgbox_title_query.toString(), 0, 3);
		}

		// Both confirmation paths converge here, and only a zero reply goes on to the command.
		if (reply != 0)
		{
			return;
		}

		if (!RoseOperate.doAsyncCommand(null, this, "onlineResourceGroupAsync", new Object[] { resGroupData, serverView }, new Class[] { ViewResourceGroupData.class,
				InterfaceServerView.class }))
		{
			onlineResourceGroupAsync(resGroupData, serverView);
		}
	}

	/**
	 * 联机资源组(异步方法)
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void onlineResourceGroupAsync(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		StructResGroupAndResOperate resGroupOp = new StructResGroupAndResOperate();
		// Online and force-start both build a StructResGroupAndResOperate with the group ID and
		// -1, but they send different command codes.
		resGroupOp.setParam((short)resGroupData.getResGroupId(), -1);

		int serverId = serverView.getServerId();
		if (serverId != 0)
		{
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249355, resGroupOp, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_ONLINE_RESOURCE_GROUP_SUCC, serverView.getServerName(), resGroupData.getResGroupName());
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_ONLINE_RESOURCE_GROUP_FAILED, out.errno, serverView.getServerName(), resGroupData.getResGroupName());
				Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_online_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 分离资源组
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void detachResourceGroup(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		String[] paramList = { resGroupData.getResGroupName() };

		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(), GuiLanguage.msgbox_detach_resource_group.toString(), 0, paramList, GuiLanguage.msgbox_title_query.toString(), 0,
				3);
		if (reply != 0)
		{
			return;
		}

		if (!RoseOperate.doAsyncCommand(null, this, "detachResourceGroupAsync", new Object[] { resGroupData, serverView }, new Class[] { ViewResourceGroupData.class,
				InterfaceServerView.class }))
		{
			detachResourceGroupAsync(resGroupData, serverView);
		}
	}

	/**
	 * 分离资源组(异步方法)
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void detachResourceGroupAsync(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		// Detach and offline use the flag variant StructResGroupAndResOperateFlag, with the same
		// group ID and -1 parameters.
		StructResGroupAndResOperateFlag resGroupOp = new StructResGroupAndResOperateFlag();
		resGroupOp.setParam((short)resGroupData.getResGroupId(), -1);

		int serverId = serverView.getServerId();
		if (serverId != 0)
		{
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249358, resGroupOp, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DETACH_RESOURCE_GROUP_SUCC, serverView.getServerName(), resGroupData.getResGroupName());
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DETACH_RESOURCE_GROUP_FAILED, out.errno, serverView.getServerName(), resGroupData.getResGroupName());
				Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_detach_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 离线资源组
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void offlineResourceGroup(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		String[] paramList = { resGroupData.getResGroupName() };

		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(), GuiLanguage.msgbox_offline_resource_group.toString(), 0, paramList, GuiLanguage.msgbox_title_query.toString(), 0,
				3);
		if (reply != 0)
		{
			return;
		}

		if (!RoseOperate.doAsyncCommand(null, this, "offlineResourceGroupAsync", new Object[] { resGroupData, serverView }, new Class[] { ViewResourceGroupData.class,
				InterfaceServerView.class }))
		{
			offlineResourceGroupAsync(resGroupData, serverView);
		}
	}

	/**
	 * 离线资源组(异步方法)
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void offlineResourceGroupAsync(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		StructResGroupAndResOperateFlag resGroupOp = new StructResGroupAndResOperateFlag();
		resGroupOp.setParam((short)resGroupData.getResGroupId(), -1);

		int serverId = serverView.getServerId();
		if (serverId != 0)
		{
			// Offline follows the same send, log and error-message sequence as online and detach,
			// with its own command code.
			MsgOut out = RoseSys.execClientCmd(1249356, resGroupOp, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_OFFLINE_RESOURCE_GROUP_SUCC, serverView.getServerName(), resGroupData.getResGroupName());
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_OFFLINE_RESOURCE_GROUP_FAILED, out.errno, serverView.getServerName(), resGroupData.getResGroupName());
				Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_offline_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 删除资源组
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void deleteResourceGroup(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		String[] paramList = { resGroupData.getResGroupName() };

		int reply = Dlg.showConfirmDialog(RDialog.getActiveObj(), GuiLanguage.msgbox_delete_resource_group.toString(), 0, paramList, GuiLanguage.msgbox_title_query.toString(), 0,
				3);
		if (reply != 0)
		{
			return;
		}

		if (!RoseOperate.doAsyncCommand(null, this, "deleteResGroupAsync", new Object[] { resGroupData, serverView }, new Class[] { ViewResourceGroupData.class,
				InterfaceServerView.class }))
		{
			deleteResGroupAsync(resGroupData, serverView);
		}
	}

	/**
	 * 删除资源组(异步方法)
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void deleteResGroupAsync(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		// Deletion sends only the group ID, narrowed to short.
		StructResGroupID resGroup = new StructResGroupID((short)resGroupData.getResGroupId());

		int serverId = serverView.getServerId();
		if (serverId != 0)
		{
			MsgOut out = null;
			out = RoseSys.execClientCmd(1249351, resGroup, serverId);
			if (out.isSuccessful())
			{
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_RESOURCE_GROUP_SUCC, serverView.getServerName(), resGroupData.getResGroupName());
				// Cleanup of related groups runs only after a successful delete. When
				// doAsyncCommand has fallen back to a direct call, its wait of up to ten seconds
				// runs on the caller's thread.
				doDeleteResourceGroupAfter(resGroupData, serverView);
			}
			else
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_RESOURCE_GROUP_FAILED, out.errno, serverView.getServerName(), resGroupData.getResGroupName());
				Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_delete_resource_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
			}
		}
	}

	/**
	 * 删除完资源组以后，如果存在和资源组相关的网络接口组和磁盘组，询问是否删除该网络接口和磁盘组
	 */
	private void doDeleteResourceGroupAfter(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		// Gathers the disk groups and network interface groups whose names DlgApplicationWizard
		// treats as default names for this resource group. Their names are joined with spaces for
		// the prompt.
		Vector<StructDiskGroup> delDiskList = new Vector<>(0, 1);
		Vector<StructNicGroup> delNicList = new Vector<>(0, 1);
		String delName = "";

		// The server session is looked up by the view's server ID; null entries inside the group
		// lists are skipped.
		ClientSession server = ClientManager.getInstance().getServer(serverView.getServerId());
		StructDiskGroupList diskGroupList = server.getDiskGroupList();
		if (diskGroupList != null)
		{
			for (StructDiskGroup diskGroup : diskGroupList.getDiskGroupList())
			{
				if (diskGroup == null)
				{
					continue;
				}
				// 磁盘组名是该资源组的默认组名
				if (DlgApplicationWizard.isDefaultNicDiskGroupName(resGroupData.getResGroupName(), diskGroup.getDiskGroupName()))
				{
					delDiskList.add(diskGroup);
					delName += diskGroup.getDiskGroupName() + " ";
				}
			}
		}
		StructNicGroupList nicGroupList = server.getNicGroupList();
		if (nicGroupList != null)
		{
			for (StructNicGroup nicGroup : nicGroupList.getNicGroupList())
			{
				if (nicGroup == null)
				{
					continue;
				}
				// 接口组名是该资源组的默认组名
				if (DlgApplicationWizard.isDefaultNicDiskGroupName(resGroupData.getResGroupName(), nicGroup.getNicGroupName()))
				{
					delNicList.add(nicGroup);
					delName += nicGroup.getNicGroupName() + " ";
				}
			}
		}

		// Without any matching groups there is nothing to offer, and the user is not asked.
		if (delDiskList.isEmpty() && delNicList.isEmpty())
		{
			return;
		}
		// 最多等待10秒，直到资源组从服务器视图中移除
		for (int i = 0; i < 10; i++)
		{
			if (serverView.getResGroup(resGroupData.getResGroupId()) == null)
			{
				break;
			}
			RoseTools.sleep(1000);
		}
		// 资源组仍然存在则不再询问
		if (serverView.getResGroup(resGroupData.getResGroupId()) != null)
		{
			return;
		}

		// 询问是否删除相关的接口组和磁盘组
		if (Dlg.showConfirmDialog(GuiLanguage.msgbox_delete_resgroup_disk_nic_group.toString() + delName.trim(), GuiLanguage.msgbox_title_query.toString(), 0,
				3) != 0)
		{
			return;
		}

		for (StructDiskGroup diskGroup : delDiskList)
		{
			// Disk groups go through action 14 and interface groups through action 11 of the
			// server data, each with the group and false.
			serverView.getServerData().actionPerform(14, new Object[] { diskGroup, false } );
		}
		for (StructNicGroup nicGroup : delNicList)
		{
			serverView.getServerData().actionPerform(11, new Object[] { nicGroup, false } );
		}
	}

	/**
	 * 设置资源组之间的依赖关系
	 * 
	 * @param resGroupData 资源组数据
	 * @param serverView 服务器视图
	 */
	public void resourceGroupRalation(ViewResourceGroupData resGroupData, InterfaceServerView serverView)
	{
		// A null group opens no dialog.
		if (resGroupData == null)
		{
			return;
		}
		DlgResourceRelation dlgRelation = new DlgResourceRelation(GuiMain.getInstance());
		dlgRelation.initialize(serverView.getServerId(), resGroupData);
		// The dialog is sized after initialize and before toCenter, so centring sees the adjusted
		// size.
		dlgRelation.adjustDlgSize();

		RoseTools.toCenter(dlgRelation);
		dlgRelation.setVisible(true);
	}

	private Icon getWarningIcon()
	{
		// Same fallback as getQuestionIcon, using the warning icon key and GuiImages.icon_warning.
		Icon icon = RoseTools.getOptionPaneIcon("OptionPane.warningIcon");
		if (icon == null)
		{
			icon = GuiImages.icon_warning;
		}
		return icon;
	}

	/**
	 * 获取使用指定网络接口组或磁盘组的资源名字
	 * 
	 * @param groupId 网络接口组或磁盘组ID
	 * @param resType 资源类型
	 * @param serverView 服务器视图
	 * @return 使用指定组的资源名字
	 */
	public String getUsedGroupByResource(int groupId, int resType, InterfaceServerView serverView)
	{
		StringBuffer buff = new StringBuffer();
		Vector<StructResBaseInfo> resList = serverView.getResourceInfoList();
		// An empty string means either that no resources are known or that none use the group.
		if (resList == null || resList.size() == 0)
		{
			return "";
		}
		for (final StructResBaseInfo resInfo : resList)
		{
			// Only types 0, 1 and 9 are examined; they are read as IP, volume and arbitral disk
			// private data. Any other type adds nothing, and each cast assumes the private data
			// matches the resource type.
			if (resInfo.getResourceType() == resType)
			{
				switch (resType)
				{
				case 0:
					StructResIpData IPResData = (StructResIpData)resInfo.getPrivateData();
					// 相同组，则获取它的名字
					if (IPResData.getNicGroupId() == groupId)
					{
						// Every match is followed by " ; ", including the last one. For example,
						// IP resources ip1 and ip2 on interface group 4 give "ip1 ; ip2 ; ".
						buff.append(resInfo.getResourceName() + " ; ");
					}
					break;

				case 1:
					StructResVolumeData volumeResData = (StructResVolumeData)resInfo.getPrivateData();
					// 相同组，则获取它的名字
					if (volumeResData.getDiskGroupId() == groupId)
					{
						buff.append(resInfo.getResourceName() + " ; ");
					}
					break;

				case 9:
					StructResArbitralDiskData arbitralResData = (StructResArbitralDiskData)resInfo.getPrivateData();
					// 相同组，则获取它的名字
					if (arbitralResData.getDiskGroupID() == groupId)
					{
						buff.append(resInfo.getResourceName() + " ; ");
					}
					break;
				default:
					break;
				}
			}
		}
		return buff.toString();
	}
}
