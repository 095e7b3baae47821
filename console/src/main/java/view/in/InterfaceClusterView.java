package view.in;

import java.awt.Dimension;
import java.util.Vector;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeInfo;

import view.viewdata.ViewClusterData;

/**
 * View of one server group. It supplies menu and toolbar actions through InterfaceItemResponser,
 * and its server units can be looked up by name or by ID.
 */
public interface InterfaceClusterView extends InterfaceItemResponser {
	
	//在修改后使用该函数刷新组件
	public Dimension reAdjustServerLocation();
	
	//get server group data
	public ViewClusterData getClusterData();
	
	//是否所有的服务器单元状态都是正常
	public boolean isAllServerUnitOk();
	
	//是否存在有服务器单元状态为待确定的, 虽然不一定是真的在等待状态
	public boolean isExistServerUnitPending();
	
	//是否所有的在线服务器单元都是正常
	public boolean isAllOnlineServerUnitOk();
	
	/**
	 * The OS type is an int that can be changed after the view exists.
	 */
	public int getOsType();
	
	public void setOsType(int val);
	
	public int getClusterId();
	
	public String getClusterName();
	
	//得到当前服务器组是否有监控程序
	public boolean isClusterHasMonitor();
	
	//得到现有的服务器节点数目
	public int getClusterNodeCount();
	
	public Vector<Integer> getAllServerID();
	
	//返回所有正常的服务器节点ID
	public Vector<Integer> getAllServerUnitOk();
	
	//获得满足名字条件的服务器视图对象
	public InterfaceServerView getServerUnit(String sname);
	
	//获得满足ID从0-最大节点号的指定的服务器视图矩阵
	public InterfaceServerView getServerUnit(int serverId);
	
	//得到所有的服务器单元
	public Vector<InterfaceServerView> getAllServerUnit();
	
	//得到所有资源组的单元信息
	public Vector<InterfaceResGroupView> getAllGroupUnit(int serverId);
	
	//Get All need delete Node
	public Vector<Integer[]> getRedundantClusterNode();
	
	//Set redundant Cluster Node Id for Gui
	public void setDeletingClusterNodeForGui(int nodeId);
	
	//delete current cluster
	public void deleteCluster();
	
	//disconnect current cluster
	public void disconnectCluster();
	
	//remove Redundant Cluster Node
	void removeRedundantClusterNode();
	
	//判断是否存在NodeId=serverId的服务器并且正常可用
	public boolean isExistServerUnitOk(int serverId,boolean isOnlyOnLineServer);
	
	/**
	 * The two-argument form checks one server ID and can limit the check to online servers.
	 */
	public boolean isExistServerUnitOk();
	
	public boolean isExistRedundantClusterNode();
	
	public boolean removeServerView(InterfaceServerView removedServer);
	
	//dealing with the delete cluster
	public void notifyDeleteCluster(int nsid);
	
	public void notifyAddClusterNode(int nsid,int nodeId, StructClusterNodeInfo ccni);
	
	public void notifyDeleteClusterNode(int nodeId);
	
	public void notifyLoadClusterConfig(boolean isLoadOver);
	
	public void notifyReloadClusterConfig(boolean isReloadOver);
	
	//连接该服务器组
	public void notifyConnectCluster(StructClusterInfo serverGroupInfo);
	
	//当新建服务器节点成功后通知调用的方法
	public void notifyNewCluster(StructClusterInfo serverGroupInfo,Vector<String> serverNameArray);
}
