/*
 * Declares what a resource group view object must provide. It can be a focus target, it supplies a
 * menu/toolbar responser, and it exposes its group's identity, owning server, data and status.
 */
package view.in;

import interfaces.InterfaceViewFocus;

import struct.res.StructResGroup;
import struct.res.StructResGroupStatus;

import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewResourceGroupStatus;

/**
 * By extending both interfaces, an implementation can be given the main focus and can register
 * menu/toolbar handlers.
 */
public interface InterfaceResGroupView extends InterfaceViewFocus,InterfaceItemResponser{
	
	public int getServerId();
	
	public int getResGroupId();
	
	public String getServerName();
	
	public String getResGroupName();
	
	//判断资源组是否获得了当前视图的焦点
	public boolean isGainMainFocus();
	
	//判读是否曾经获得过焦点
	public boolean isGainFocus();
	
	//判断是否是我的资源组
	public boolean isOwner();
	
	//根据资源组ID判断是否是这个资源组
	public boolean isThis(int resGroupId);
	
	//获得基本资源组信息的函数
	public ViewResourceGroupData getResGroupData();
	
	/**
	 * The setter takes a raw StructResGroup, while the getter returns the view-level
	 * ViewResourceGroupData.
	 */
	public void setResGroupData(StructResGroup rgData);
	
	public ViewResourceGroupStatus getResGroupStatus();
	
	/**
	 * The status setter and getter follow the same pattern, using StructResGroupStatus and
	 * ViewResourceGroupStatus.
	 */
	public void setResGroupStatus(StructResGroupStatus resGroupStatus);
	
	//根据资源组名和服务器ID判断是否是这个资源组
	public boolean isThis(String resGroupName,int serverId);
	
	//返回所在的服务器
	public InterfaceServerView getServerView();
	
	//搜索和修改相应的资源单元
	public boolean updateResourceBaseInfo();
	
	//删除某个资源
	public boolean deleteResourceBaseInfo(int resId);
}
