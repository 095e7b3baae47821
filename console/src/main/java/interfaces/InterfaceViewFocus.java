package interfaces;

/**
 * 视图关注接口
 */
public interface InterfaceViewFocus {
	/**
	 * Focus levels: getFocusType is expected to return NORMAL or MAIN, and -1 is only a sentinel.
	 */
	int FOCUS_TYPE_INVALID = -1;
	int FOCUS_TYPE_NORMAL = 0;
	int FOCUS_TYPE_MAIN = 1;

	int TYPE_INVALID = -1;
	/**
	 * Object kinds use their own codes, separate from the focus levels above, although both sets
	 * start at 0 and use -1 as invalid.
	 */
	int TYPE_CLUSTER_UNIT = 0;
	int TYPE_SERVER_UNIT = 1;
	int TYPE_RES_GROUP_UNIT = 2;
	int TYPE_NIC_UNIT = 3;

	/************************************************************************************/
	int ID_INVALID = -1;

	// Cluster Unit
	int ID_SERVER_INFO_ALL = 0; // 得到服务器信息
	// 服务器节点变化
	int ID_NIC_GROUP_CHANGED = 1; // 整体广播--网卡组变化
	/**
	 * IDs 1 to 5 concern node changes and 6 to 9 node status changes; each ID must stay unique
	 * within this interface.
	 */
	int ID_DISK_GROUP_CHANGED = 2; // 整体广播--磁盘组变化
	int ID_HEART_BEAT_CHANGED = 3; // 返回所有心跳信息
	int ID_NIC_DETECT_PARAM_CHANGED = 4; // 返回网卡检测设置整体负载信息
	int ID_SERVER_SYSTEM_INFO_CHANGED = 5; // 整体广播--系统信息（系统启动时间、当前时间、在线时间、数据变更次数等）变化
	// 服务器节点状态变化
	int ID_RESOURCE_GROUP_CHANGED = 6; // 整体广播--资源组变化
	int ID_NIC_STATUS_CHANGED = 7; // 整体广播--网卡组状态变化
	int ID_HEART_BEAT_STATUS_CHANGED = 8; // 整体广播--修改心跳状态
	int ID_RESOURCE_STATUS_CHANGED = 9; // 整体广播--切换资源is_reallive变化

	/************************************************************************************/

	/**
	 * 视图得到对应视图关注类型，返回FOCUS_TYPE_NORMAL or FOCUS_TYPE_MAIN
	 */
	int getFocusType();

	/**
	 * 视图向服务器请求关注，设置关注的对象类型和对象ID,以及请求获得 关注项的关注级别
	 * 
	 * @param focusType
	 *            关注级别
	 */
	void requestViewFocus(int focusType);

	/**
	 * 视图请求结束关注,停止对关注对象的响应
	 */
	void quitViewFocus();

	/**
	 * 獲取關注對象
	 * 
	 * @return
	 */
	int getObjType();

	/**
	 * 执行转发到推送线程中的命令
	 */
	void executeCommand(final int msg);

	/**
	 * 若视图已在响应状态，向视图请求当前最新视图数据
	 */
	Object getViewData();

	/**
	 * 视图返回当前视图状态
	 */
	int getViewState();
}
