/*
 * Declares the contract for a server node's view object, which can hold the console's focus and
 * supply a menu/toolbar responser. Its methods cover several areas. One group matches the server
 * by name, node id or server id. Another reports login, online, pending and health state. Others
 * return the server's resource groups and resources, plus NIC and disk usage lists. The notify and
 * refresh methods receive heartbeat, NIC, resource group, resource and connection events. When a
 * type 1 focus object becomes main, ViewMainSplitPane casts its view data to this interface and
 * calls getServerData().initNicDiskUseInfoList().
 */
package view.in;

import client.ClientSession;

import interfaces.InterfaceViewFocus;

import java.util.Vector;

import struct.hbt.StructHbtListStatus;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResID;

import util.RoseObject;

import view.viewdata.ViewServerData;

/**
 * Node id and server id are separate values, each with its own getter and setter. isThisNode tests
 * the node id, isThis(int) tests the server id, and isThis(String, int) combines name and server
 * id. findResourceGroupView also has two forms: by group id alone, or by group name plus server
 * id.
 */
public interface InterfaceServerView extends InterfaceViewFocus,InterfaceItemResponser{
	//get server data
	public ViewServerData getServerData();
	
	//设置图标
	public void refreshTitleIcon();
	
	//判断当前服务器节点是否是正常
	public boolean isOk();
	
	//判断当前名称是否是该服务器
	public boolean isThis(String serverName);
	
	//判断当前NodeId是否是该服务器
	public boolean isThisNode(int nodeId);
	
	//判断当前服务器的ID是否是该服务器
	public boolean isThis(int serverId);
	
	//是否同一个服务器
	public boolean isThis(String serverName,int serverId);
	
	//设置服务器名字
	public void setServerName(String serverName);
	
	//获得NodeId
	public int getNodeId();
	
	//设置NodeId
	public void setNodeId(int nodeId);
	
	//获得ID
	public int getServerId();
	
	//设置ID
	public void setServerId(int serverId);
	
	//获得服务器名
	public String getServerName();
	
	//refresh server information, and return whether test correct.
	public boolean refreshServerInfo(boolean isLogServerInfo);
	
	//判断是否是等待状态
	public boolean isPending();
	
	//判断是否是在线状态
	public boolean isOnline();
	
	//判断是否是注册状态
	public boolean isLogon();
	
	//Dealing with remove server
	public void destroy();
	
	//refresh server icon
	public void refreshServer(ClientSession conn);
	
	//判断是否是Gui的焦点
	public boolean isGainMainFocus();
	
	//退出服务器组
	public void quitCluster();
	
	//根据资源组ID得到资源组对象
	public StructResGroup getResGroup(int resGroupId);
	
	//返回该服务器的所有资源组单元树节点
	public Vector<InterfaceResGroupView> getAllResourceGroupView();
	
	//根据ID获得服务器资源组单元对象
	public InterfaceResGroupView findResourceGroupView(int rgId);
	
	//根据名字获得服务器资源组单元对象
	public InterfaceResGroupView findResourceGroupView(String rgName,int serverId);
	
	//返回所有的资源信息
	public Vector<String> getAllResourceList();
	
	//得到所有的资源组名列表
	public Vector<String> getAllResourceGroupList();
	
	//返回所有的资源信息
	public Vector<StructResBaseInfo> getResourceInfoList();
	
	//得到所有网卡的使用信息
	public Vector<RoseObject> getNicUseInfoList();
	
	//得到所有磁盘的使用情况
	public Vector<RoseObject> getDiskUseInfoList();
	
	//当前服务器节点是否可以退出服务器组
	public boolean isCanQuitCluster();
	
	//更新服务器节点心跳状态
	public void refreshHbtStatus(StructHbtListStatus hbtStatus);
	
	//刷新hbt详细情况
	public void notifyRefreshHbtDetail();
	
	//更新服务器节点网卡状态
	public void refreshNicStatus(StructNicListStatus nicStatus);
	
	//更新服务器节点资源组状态
	public void refreshResourceGroupStatus(StructResGListStatus resGroupStatus);
	
	//通知服务器节点注销掉线
	public void notifyServerLogOut();
	
	//通知服务器节点登录
	public void notifyServerLogon();
	
	//通知服务器节点断线
	public void notifyServerDisconnect();
	
	//通知服务器节点重连
	public void notifyServerReconnect();
	
	//通知当前服务器节点创建了一个资源组
	public void notifyCreateResourceGroup(StructResGroup rg);
	
	//通知当前服务器节点删除了一个资源组
	public void NotifyDeleteResourceGroup(StructResGroupID resGroupID);
	
	//通知当前服务器节点修改了一个资源组的信息
	public void notifyModifyResourceGroup(short rgId,boolean isModifyStatus);
	
	//通知当前服务器节点修改了一个资源
	public void notifyModifyResouce(StructResBaseInfo resInfo);
	
	//通知当前服务器删除了一个资源
	public void notifyDeleteRescource(StructResID resId);
	
	//通知当前服务器节点增加了一个资源
	public void notifyCreateResouce(StructResBaseInfo resInfo);
	
	//通知当前服务器进行心跳和网卡检测
	public void notifyNicDetectParam();
	
	//更新服务器的系统信息。
	public void notifyUpdateServerSystemInfo();
}
