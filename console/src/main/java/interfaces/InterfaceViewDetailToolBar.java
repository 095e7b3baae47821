package interfaces;

public interface InterfaceViewDetailToolBar {
	// 返回操作状态
	int OPERATE_SUCC = 0;
	/**
	 * The error code is -1 here, while InterfaceIPManager and InterfaceServerManager use 1, so
	 * codes must not be mixed across interfaces.
	 */
	int OPERATE_ERROR = -1;

	// 操作类型
	int OPERATE_TYPE_INVALID = -1;
	/**
	 * Operation codes run densely from 0 to 9, and -1 means no operation.
	 */
	int OPERATE_TYPE_ADD = 0; // 添加资源
	int OPERATE_TYPE_PROPERTY = 1; // 属性设置
	int OPERATE_TYPE_DELETE = 2; // 删除资源
	int OPERATE_TYPE_ONLINE = 3; // 恢复资源
	int OPERATE_TYPE_OFFLINE = 4; // 离线资源
	int OPERATE_TYPE_DETACH = 5; // 清除故障标志
	int OPERATE_TYPE_RES_GROUP_RELATION_MAP = 6; // 显示资源组关系图
	int OPERATE_TYPE_CLEAR_ERR_FLAG = 7; // 手动清除资源错误标志
	int OPERATE_TYPE_EXIT = 8; // 手动退出资源
	int OPERATE_TYPE_CLEAR_ABNORMAL_FLAG = 9; // 手动清除资源异常标志

	// 资源类型
	int TYPE_RES_INVALID = -1;
	/**
	 * Resource type codes run densely from 0 to 10 and are passed as resType to the two-argument
	 * respondToolBarOperate.
	 */
	int TYPE_RES_IP = 0;
	int TYPE_RES_VOLUME = 1;
	int TYPE_RES_REP_CONN = 2;
	int TYPE_RES_ALIAS = 3;
	int TYPE_RES_FILE_SHARED = 4;
	int TYPE_RES_NT_SERVICE = 5;
	int TYPE_RES_PROCESS = 6;
	int TYPE_RES_USER_DEF = 7;
	int TYPE_RES_PLUG = 8;
	int TYPE_RES_ARBITRAL = 9;
	int TYPE_RES_EXTERNAL = 10;

	/**
	 * 与具体资源相关的工具条相应操作命令
	 * 
	 * @param operateType
	 *            操作类型
	 * @param resType
	 *            资源类型
	 */
	int respondToolBarOperate(int operateType, int resType);

	/**
	 * 与具体资源组相关的工具条相应操作命令
	 * 
	 * @param operateType
	 *            操作类型
	 */
	int respondToolBarOperate(int operateType);
}
