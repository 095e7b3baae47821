/*
 * Declares the callback contract through which cluster broadcast events reach the console: the
 * byte constants identify what kind of object changed and how, and the plugin methods pass added,
 * removed or changed resource groups, resources, heartbeats and NIC status together with the
 * client session they arrived on.
 */
package lorriZo;

import client.ClientSession;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtListStatus;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;

public interface LorriZo {

	/**
	 * Interface fields are implicitly static and final, so these type codes are constants even
	 * though final is not written.
	 */
	public static byte BCAST_TYPE_NIC = 1;
	public static byte BCAST_TYPE_HBT = 2;
	public static byte BCAST_TYPE_RES_GROUP = 3;
	public static byte BCAST_TYPE_RES = 4;//StructBcastBase内的type比较

	/**
	 * The operate codes are distinct values: 0 for a state change, 0x10 (16) for cancel and 0x20
	 * (32) for add, so an operate of 0 never means add or cancel.
	 */
	public static byte BCAST_OPERATE_STATE_CHANGE = 0;//StructBcastBase内的operate比较
	public static byte BCAST_OPERATE_CANCEL = 0x10;
	public static byte BCAST_OPERATE_ADD = 0x20;

	//通知客视图树父节点，刷新子节点
	public void notifyBcastEvent(String serverName, String checkName, String resName, byte operate);
	//增加、删除资源组
	public void pluginAddAndDelResGroup(StructResGroup resGroup, byte operate, ClientSession mainClientSession);
	//资源组状态改变
	public void pluginResGroupStateChange(StructResGListStatus statusInfo, ClientSession session);
	//网卡状态改变
	public void pluginNicStateChange(StructNicListStatus statusInfo, ClientSession session);
	//心跳状态改变
	public void pluginHbtStateChange(StructHbtListStatus statusInfo, ClientSession session);
	//增加、删除资源
	public void pluginAddAndDelRes(StructResBaseInfo resBaseInfo, byte operate, ClientSession session);
	//增加、删除心跳
	public void pluginAddAndDelHbt(StructHbtInfo hbtInfo, byte operate, ClientSession session);
}
