/*
 * Maps each outcome of a console action on the local log (config file access, login, clusters,
 * resource groups, typed resources, heartbeat lines, mail and service settings) to an int code,
 * and keeps the message text in the trailing comment beside it. A "[%1]" in that text marks one
 * slot for a name, such as the resource group or server the action touched. Codes are grouped by
 * subject rather than kept in numeric order, and many values in the range are unassigned.
 */
package sys;

/**
 * Has no methods and no instance state; every member is a static int read as LocalLogCode.NAME.
 * Fields without final are not compile-time constants, so callers read their current value at run
 * time and cannot use them as switch case labels.
 */
public class LocalLogCode
{  
	//返回码
	public static  int LOCAL_LOG_INVALID_CODE = -1;//无效码
	/**
	 * This field and the next both hold 0, so a bare 0 cannot tell them apart; together with -1
	 * these sentinels sit below the first real code, 1.
	 */
	public static  int LOCAL_LOG_INVALID_ERROR_CODE = 0;//无效码
	public static  int LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE = 0;//无效码
	/**
	 * Codes 1 to 3 cover the local config file; the next assigned value is 15, so 4 through 14 are
	 * free in this class.
	 */
	public static  int LOCAL_LOG_RCC_CONFIG_UNEXIST = 1;//配置文件不存在
	public static  int LOCAL_LOG_READ_RCC_CONFIG_FAILED = 2;//读配置文件失败
	public static  int LOCAL_LOG_WRITE_RCC_CONFIG_FAILED = 3;//写配置文件失败
	/**
	 * 15 and 16 both report a license problem; 15 is the one tied to a login attempt, 16 the
	 * general case.
	 */
	public static  int LOCAL_LOG_LOGON_SERVER_FAILED_LICENSE_INVALID = 15;//登录时license失效
	public static  int LOCAL_LOG_LICENSE_INVALID = 16;//license无效
	/**
	 * Connection codes are not adjacent pairs: connect success is 17 but connect failure is 20,
	 * with the reconnect pair 18/19 between them.
	 */
	public static  int LOCAL_LOG_CONNECT_SERVER_SUCC = 17;//连接Server成功
	public static  int LOCAL_LOG_RECONNECTION_SERVER_SUCC = 18;//重连RCC的server成功
	public static  int LOCAL_LOG_RECONNECTION_SERVER_FAILED = 19;//重连RCC的server失败
	public static  int LOCAL_LOG_CONNECT_SERVER_FAILED = 20;//连接server失败
	public static  int LOCAL_LOG_UNMATCHED_VERSION = 21;//RCC版本号与server版本号不一致
	public static  int LOCAL_LOG_AUTO_FIND_SERVER = 22;//自动查找Servers成功
	public static  int LOCAL_LOG_ADD_SERVER_SUCC = 23;//添加server成功
	public static  int LOCAL_LOG_ADD_SERVER_FAILED = 24;//添加server失败
	public static  int LOCAL_LOG_LOGON_SERVER_SUCC = 25;//登录服务器成功
	public static  int LOCAL_LOG_LOGON_SERVER_FAILED = 26;//登录服务器失败
	public static  int LOCAL_LOG_LOGOUT_SERVER_SUCC = 27;//登出服务器成功
	public static  int LOCAL_LOG_LOGOUT_SERVER_FAILED = 28;//登出服务器成失败
	public static  int LOCAL_LOG_LICENSE_SET_SUCC = 29;//设置License成功
	public static  int LOCAL_LOG_LICENSE_SET_FAILED = 30;//设置License失败
	public static  int LOCAL_LOG_LICENSE_GET_FAILED = 31;//获取License失败
	public static  int LOCAL_LOG_NEW_CLUSTER_SUCC = 32;//新建集群成功
	public static  int LOCAL_LOG_NEW_CLUSTER_FAILED = 33;//新建集群失败
	/**
	 * Only code in this range with a slot for a command rather than an object name; it reports
	 * that a failed cluster creation was rolled back.
	 */
	public static  int LOCAL_LOG_NEW_CLUSTER_CMD_ROLL_BACK = 34;//新建集群失败命令[%1]回滚成功
	public static  int LOCAL_LOG_DELETE_CLUSTER_SUCC = 35;//删除集群成功
	public static  int LOCAL_LOG_DELETE_CLUSTER_FAILED = 36;//删除集群失败
	public static  int LOCAL_LOG_ADD_CLUSTER_NODE_SUCC = 37;//添加集群节点成功
	public static  int LOCAL_LOG_ADD_CLUSTER_NODE_FAILED = 38;//添加集群节点失败
	public static  int LOCAL_LOG_DELETE_CLUSTER_NODE_SUCC = 39;//删除集群节点成功
	public static  int LOCAL_LOG_DELETE_CLUSTER_NODE_FAILED = 40;//删除集群节点失败
	public static  int LOCAL_LOG_SYNC_CLUSTER_CONFIG_SUCC = 41;//同步集群配置成功
	public static  int LOCAL_LOG_SYNC_CLUSTER_CONFIG_FAILED = 42;//同步集群配置失败
	/**
	 * Three variants for a heartbeat address change: 43 when only the IP changed, 44 when only the
	 * port changed, 45 when both did.
	 */
	public static  int LOCAL_LOG_UPDATE_SERVER_COMMUICATE_IP = 43;//服务器[%1]更改心跳Ip成功
	public static  int LOCAL_LOG_UPDATE_SERVER_COMMUICATE_PORT = 44;//服务器[%1]更改心跳端口成功
	public static  int LOCAL_LOG_UPDATE_SERVER_COMMUICATE_PORT_AND_IP = 45;//服务器[%1]更改心跳 IP 和端口成功
	/**
	 * From 46 through 133 each action has an even success code followed by its odd failure code,
	 * e.g. modify NIC group success is 120 and its failure is 121 = 120 + 1.
	 */
	public static  int LOCAL_LOG_CREATE_RESOURCE_GROUP_SUCC = 46;//创建资源组[%1]成功
	public static  int LOCAL_LOG_CREATE_RESOURCE_GROUP_FAILED = 47;//创建资源组[%1]失败
	public static  int LOCAL_LOG_MODIFY_RESOURCE_GROUP_SUCC = 48;//修改资源组[%1]成功
	public static  int LOCAL_LOG_MODIFY_RESOURCE_GROUP_FAILED = 49;//修改资源组[%1]失败
	public static  int LOCAL_LOG_DELETE_RESOURCE_GROUP_SUCC = 50;//删除资源组[%1]成功
	public static  int LOCAL_LOG_DELETE_RESOURCE_GROUP_FAILED = 51;//删除资源组[%1]失败
	public static  int LOCAL_LOG_OFFLINE_RESOURCE_GROUP_SUCC = 52;//脱机资源组[%1]成功
	public static  int LOCAL_LOG_OFFLINE_RESOURCE_GROUP_FAILED = 53;//脱机资源组[%1]失败
	public static  int LOCAL_LOG_ONLINE_RESOURCE_GROUP_SUCC = 54;//联机资源组[%1]成功
	public static  int LOCAL_LOG_ONLINE_RESOURCE_GROUP_FAILED = 55;//联机资源组[%1]失败
	public static  int LOCAL_LOG_FORCE_START_RESOURCE_GROUP_SUCC = 56;//强行启动资源组[%1]成功
	public static  int LOCAL_LOG_FORCE_START_RESOURCE_GROUP_FAILED = 57;//强行启动资源组[%1]失败
	public static  int LOCAL_LOG_FAILOVER_RESOURCE_GROUP_SUCC = 58;//转移联机资源组[%1]成功
	public static  int LOCAL_LOG_FAILOVER_RESOURCE_GROUP_FAILED = 59;//转移联机资源组[%1]失败
	public static  int LOCAL_LOG_TAKEOVER_RESOURCE_GROUP_SUCC = 60;//接管资源组[%1]成功
	public static  int LOCAL_LOG_TAKEOVER_RESOURCE_GROUP_FAILED = 61;//接管资源组[%1]失败
	/**
	 * Each typed resource gets a block of six codes, create/modify/delete times success/failure,
	 * so the blocks start 6 apart: IP 62, volume 68, alias 74, file share 80, service 86, process
	 * 92, user-defined 98, plug-in 104.
	 */
	public static  int LOCAL_LOG_CREATE_IP_RESOURCE_SUCC = 62;//创建IP地址资源[%1]成功
	public static  int LOCAL_LOG_CREATE_IP_RESOURCE_FAILED = 63;//创建IP地址资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_IP_RESOURCE_SUCC = 64;//修改IP地址资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_IP_RESOURCE_FAILED = 65;//修改IP地址资源[%1]失败
	public static  int LOCAL_LOG_DELETE_IP_RESOURCE_SUCC = 66;//删除IP地址资源[%1]成功
	public static  int LOCAL_LOG_DELETE_IP_RESOURCE_FAILED = 67;//删除IP地址资源[%1]失败
	public static  int LOCAL_LOG_CREATE_VOLUME_RESOURCE_SUCC = 68;//创建磁盘卷资源[%1]成功
	public static  int LOCAL_LOG_CREATE_VOLUME_RESOURCE_FAILED = 69;//创建磁盘卷资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_VOLUME_RESOURCE_SUCC = 70;//修改磁盘卷资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_VOLUME_RESOURCE_FAILED = 71;//修改磁盘卷资源[%1]失败
	public static  int LOCAL_LOG_DELETE_VOLUME_RESOURCE_SUCC = 72;//删除磁盘卷资源[%1]成功
	public static  int LOCAL_LOG_DELETE_VOLUME_RESOURCE_FAILED = 73;//删除磁盘卷资源[%1]失败
	public static  int LOCAL_LOG_CREATE_ALIAS_RESOURCE_SUCC = 74;//创建集群别名资源[%1]成功
	public static  int LOCAL_LOG_CREATE_ALIAS_RESOURCE_FAILED = 75;//创建集群别名资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_ALIAS_RESOURCE_SUCC = 76;//修改集群别名资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_ALIAS_RESOURCE_FAILED = 77;//修改集群别名资源[%1]失败
	public static  int LOCAL_LOG_DELETE_ALIAS_RESOURCE_SUCC = 78;//删除集群别名资源[%1]成功
	public static  int LOCAL_LOG_DELETE_ALIAS_RESOURCE_FAILED = 79;//删除集群别名资源[%1]失败
	public static  int LOCAL_LOG_CREATE_FILE_SHARE_RESOURCE_SUCC = 80;//创建文件共享资源[%1]成功
	public static  int LOCAL_LOG_CREATE_FILE_SHARE_RESOURCE_FAILED = 81;//创建文件共享资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_FILE_SHARE_RESOURCE_SUCC = 82;//修改文件共享资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_FILE_SHARE_RESOURCE_FAILED = 83;//修改文件共享资源[%1]失败
	public static  int LOCAL_LOG_DELETE_FILE_SHARE_RESOURCE_SUCC = 84;//删除文件共享资源[%1]成功
	public static  int LOCAL_LOG_DELETE_FILE_SHARE_RESOURCE_FAILED = 85;//删除文件共享资源[%1]失败
	public static  int LOCAL_LOG_CREATE_NT_SERVICE_RESOURCE_SUCC = 86;//创建服务资源[%1]成功
	public static  int LOCAL_LOG_CREATE_NT_SERVICE_RESOURCE_FAILED = 87;//创建服务资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_NT_SERVICE_RESOURCE_SUCC = 88;//修改服务资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_NT_SERVICE_RESOURCE_FAILED = 89;//修改服务资源[%1]失败
	public static  int LOCAL_LOG_DELETE_NT_SERVICE_RESOURCE_SUCC = 90;//删除服务资源[%1]成功
	public static  int LOCAL_LOG_DELETE_NT_SERVICE_RESOURCE_FAILED = 91;//删除服务资源[%1]失败
	public static  int LOCAL_LOG_CREATE_PROCESS_RESOURCE_SUCC = 92;//创建过程资源[%1]成功
	public static  int LOCAL_LOG_CREATE_PROCESS_RESOURCE_FAILED = 93;//创建过程资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_PROCESS_RESOURCE_SUCC = 94;//修改过程资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_PROCESS_RESOURCE_FAILED = 95;//修改过程资源[%1]失败
	public static  int LOCAL_LOG_DELETE_PROCESS_RESOURCE_SUCC = 96;//删除过程资源[%1]成功
	public static  int LOCAL_LOG_DELETE_PROCESS_RESOURCE_FAILED = 97;//删除过程资源[%1]失败
	public static  int LOCAL_LOG_CREATE_USER_DEFINE_RESOURCE_SUCC = 98;//创建用户自定议资源[%1]成功
	public static  int LOCAL_LOG_CREATE_USER_DEFINE_RESOURCE_FAILED = 99;//创建用户自定义资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_USER_DEFINE_RESOURCE_SUCC = 100;//修改用户自定义资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_USER_DEFINE_RESOURCE_FAILED = 101;//修改用户自定义资源[%1]失败
	public static  int LOCAL_LOG_DELETE_USER_DEFINE_RESOURCE_SUCC = 102;//删除用户自定义资源[%1]成功
	public static  int LOCAL_LOG_DELETE_USER_DEFINE_RESOURCE_FAILED = 103;//删除用户自定义资源[%1]失败
	public static  int LOCAL_LOG_CREATE_PLUG_RESOURCE_SUCC = 104;//创建插件资源[%1]成功
	public static  int LOCAL_LOG_CREATE_PLUG_RESOURCE_FAILED = 105;//创建插件资源[%1]失败
	public static  int LOCAL_LOG_MODIFY_PLUG_RESOURCE_SUCC = 106;//修改插件资源[%1]成功
	public static  int LOCAL_LOG_MODIFY_PLUG_RESOURCE_FAILED = 107;//修改插件资源[%1]失败
	public static  int LOCAL_LOG_DELETE_PLUG_RESOURCE_SUCC = 108;//删除插件资源[%1]成功
	public static  int LOCAL_LOG_DELETE_PLUG_RESOURCE_FAILED = 109;//删除插件资源[%1]失败
	/**
	 * 110 to 115 apply to a resource of any type, unlike the typed blocks above.
	 */
	public static  int LOCAL_LOG_ONLINE_RESOURCE_SUCC = 110;//联机资源[%1]成功
	public static  int LOCAL_LOG_ONLINE_RESOURCE_FAILED = 111;//联机资源[%1]失败
	public static  int LOCAL_LOG_OFFLINE_RESOURCE_SUCC = 112;//脱机资源[%1]成功
	public static  int LOCAL_LOG_OFFLINE_RESOURCE_FAILED = 113;//脱机资源[%1]失败	
	public static  int LOCAL_LOG_DELETE_RESOURCE_SUCC = 114;//删除资源[%1]成功
	public static  int LOCAL_LOG_DELETE_RESOURCE_FAILED = 115;//删除资源[%1]失败
	/**
	 * The text of 116/117 matches that of 163/164, but the values differ, so code testing one pair
	 * does not match the other.
	 */
	public static  int LOCAL_LOG_CLEAR_RESOURCE_ERROR_FLAG_SUCC = 116;//清除资源[%1]的异常标志成功
	public static  int LOCAL_LOG_CLEAR_RESOURCE_ERROR_FLAG_FAILED = 117;//清除资源[%1]的异常标志失败
	public static  int LOCAL_LOG_CREATE_NIC_GROUP_SUCC = 118;//创建网络组[%1]成功
	public static  int LOCAL_LOG_CREATE_NIC_GROUP_FAILED = 119;//创建网络组[%1]失败
	public static  int LOCAL_LOG_MODIFY_NIC_GROUP_SUCC = 120;//修改网络组[%1]成功
	public static  int LOCAL_LOG_MODIFY_NIC_GROUP_FAILED = 121;//修改网络组[%1]失败
	public static  int LOCAL_LOG_DELETE_NIC_GROUP_SUCC = 122;//删除网络组[%1]成功
	public static  int LOCAL_LOG_DELETE_NIC_GROUP_FAILED = 123;//删除网络组[%1]失败
	public static  int LOCAL_LOG_CREATE_DISK_GROUP_SUCC = 124;//创建磁盘组[%1]成功
	public static  int LOCAL_LOG_CREATE_DISK_GROUP_FAILED = 125;//创建磁盘组[%1]失败
	public static  int LOCAL_LOG_MODIFY_DISK_GROUP_SUCC = 126;//修改磁盘组[%1]成功
	public static  int LOCAL_LOG_MODIFY_DISK_GROUP_FAILED = 127;//修改磁盘组[%1]失败
	public static  int LOCAL_LOG_DELETE_DISK_GROUP_SUCC = 128;//删除磁盘组[%1]成功
	public static  int LOCAL_LOG_DELETE_DISK_GROUP_FAILED = 129;//删除磁盘组[%1]失败
	public static  int LOCAL_LOG_CREATE_HEART_BEAT_SUCC = 130;//添加心跳线[%1]成功
	public static  int LOCAL_LOG_CREATE_HEART_BEAT_FAILED = 131;//添加心跳线[%1]失败
	public static  int LOCAL_LOG_DELETE_HEART_BEAT_SUCC = 132;//删除心跳线[%1]成功
	public static  int LOCAL_LOG_DELETE_HEART_BEAT_FAILED = 133;//删除心跳线[%1]失败
	/**
	 * Single code with no success counterpart and no name slot.
	 */
	public static  int LOCAL_LOG_GET_RESOURCE_CONFIG_FAIL = 134;//资源配置读取失败
	public static  int LOCAL_LOG_MODIFY_NIC_DETECT_PARAM_SUCC = 135;//修改网络探测参数[%1]成功
	public static  int LOCAL_LOG_MODIFY_NIC_DETECT_PARAM_FAILED = 136;//修改网络探测参数[%1]失败
    /**
     * From 137 on the even/odd pairing no longer holds; failure often comes first, e.g. set server
     * port failed is 138 while its success is 141, so look each code up instead of deriving it.
     */
    public static  int LOCAL_LOG_GET_SERVER_PORT_FAILED = 137;//获取RoseSRV端口资源失败
    public static  int LOCAL_LOG_SET_SERVER_PORT_FAILED = 138;//设置RoseSRV端口资源失败
    /**
     * Here failure is 139 and success 140, the reverse of the earlier even-success order.
     */
    public static  int LOCAL_LOG_SEND_TEST_MAIL_FAILED = 139;//发送测试邮件失败
    public static  int LOCAL_LOG_SEND_TEST_MAIL_SUCCESS = 140;//发送测试邮件成功
    public static  int LOCAL_LOG_SET_SERVER_PORT_SUCCESS = 141;//设置RoseSRV端口资源成功
    public static  int LOCAL_LOG_GET_MAIL_PARAM_FAILED = 142;//获取邮件参数失败
    public static  int LOCAL_LOG_SET_MAIL_PARAM_FAILED = 143;//设置邮件参数失败
    public static  int LOCAL_LOG_SET_MAIL_PARAM_SUCCESS = 144;//设置邮件参数成功
    /**
     * 145 to 147 follow the same get-failed, set-failed, set-success order as the mail parameter
     * codes 142 to 144.
     */
    public static  int LOCAL_LOG_GET_EVENT_SRV_INFO_FAILED = 145;//获取 E-Mail支持的事件发送者失败
    public static  int LOCAL_LOG_SET_EVENT_SRV_INFO_FAILED = 146;//设置 E-Mail支持的事件发送者失败
    public static  int LOCAL_LOG_SET_EVENT_SRV_INFO_SUCCESS = 147;//设置 E-Mail支持的事件发送者成功
    /**
     * 148 and 149 have success codes only; no failure code is defined for connecting or
     * disconnecting a cluster.
     */
    public static  int LOCAL_LOG_CONNECT_CLUSTER_SUCCESS = 148;//连接集群成功
    public static  int LOCAL_LOG_DISCONNECT_CLUSTER_SUCCESS = 149;//断开集群成功
	/**
	 * 150 to 153 pair up success and failure again, but their order differs per action: 150 is
	 * success while 152 is failure.
	 */
	public static  int LOCAL_LOG_REMOVE_REDUNDANT_CLUSTER_NODE_SUCCESS = 150;//冗余集群节点删除成功。
	public static  int LOCAL_LOG_REMOVE_REDUNDANT_CLUSTER_NODE_FAILED = 151;//冗余集群节点删除失败。
	public static  int LOCAL_LOG_CHANGE_USER_PASSWORD_FAILED = 152;//修改本地用户密码失败。
	public static  int LOCAL_LOG_CHANGE_USER_PASSWORD_SUCCESS = 153;//修改本地用户密码成功。
	/**
	 * Codes marked "(local log)" in their text start here.
	 */
	public static  int LOCAL_LOG_UPDATE_SERVER_SYSTEM_INFO_SUCCESS = 154;//服务器升级成功(local log)
	public static  int LOCAL_LOG_UPDATE_SERVER_SYSTEM_INFO_FAILED = 155;//服务器升级失败(local log)
	/**
	 * 156 to 159 form two success/failure pairs for detaching, one for a whole resource group and
	 * one for a single resource.
	 */
	public static  int LOCAL_LOG_DETACH_RESOURCE_GROUP_SUCC =156;//创建分离资源组[%1]成功(local log)
	public static  int LOCAL_LOG_DETACH_RESOURCE_GROUP_FAILED=157;//创建分离资源组[%1]失败(local log)
	public static  int LOCAL_LOG_DETACH_RESOURCE_SUCC=158;//创建分离资源[%1]成功(local log)
	public static  int LOCAL_LOG_DETACH_RESOURCE_FAILED=159;//创建分离资源[%1]失败(local log)
	/**
	 * Single code whose slot holds the server that belongs to another cluster.
	 */
	public static  int LOCAL_LOG_SERVER_IN_DIFFERENT_CLUSTER=160;//服务器[%1]不在同一个集群(local log)
	/**
	 * Modify heartbeat line is numbered apart from its create/delete codes (130 to 133), so the
	 * heartbeat actions do not form one contiguous block.
	 */
	public static  int LOCAL_LOG_MODIFY_HEART_BEAT_SUCC = 161;//修改心跳线[%1]成功
	public static  int LOCAL_LOG_MODIFY_HEART_BEAT_FAILED = 162;//修改心跳线[%1]失败
	/**
	 * Same text as 116/117; see that note.
	 */
	public static  int LOCAL_LOG_CLEAR_RESOURCE_ABNORMAL_FLAG_SUCC = 163;//清除资源[%1]的异常标志成功
	public static  int LOCAL_LOG_CLEAR_RESOURCE_ABNORMAL_FLAG_FAILED = 164;//清除资源[%1]的异常标志失败
	/**
	 * 165 to 167 cover the service management account: get failure, set failure, then set success.
	 */
	public static  int LOCAL_LOG_GET_CLUSTER_ACCOUNT_FAILED = 165;//获取ROSESRV服务管理账户失败（local log）。
	public static  int LOCAL_LOG_SET_CLUSTER_ACCOUNT_FAILED = 166;//设置ROSESRV服务管理账户失败（local log）。
	public static  int LOCAL_LOG_SET_CLUSTER_ACCOUNT_SUCC = 167;//设置ROSESRV服务管理账户成功（local log）。
	
	/**
	 * Declared final, so its value 184 is inlined into callers at compile time and changing it
	 * needs the callers recompiled; it also sits between 167 and 173 in the source though it is
	 * numbered after 181.
	 */
	public static final int LOCAL_LOGMSG_SET_CLUSTER_SECURITY_SCUEED = 184;
	
	/**
	 * Values 168 to 172 are unassigned; arbitral resources have create and modify codes (173 to
	 * 176) but no delete code here.
	 */
	public static  int LOCAL_LOG_CREATE_ARBITRAL_RESOURCE_SUCC = 173;//创建仲裁资源[%1]成功(local log)
	public static  int LOCAL_LOG_CREATE_ARBITRAL_RESOURCE_FAILED = 174;//创建仲裁资源[%1]失败(local log)
	public static  int LOCAL_LOG_MODIFY_ARBITRAL_RESOURCE_SUCC = 175;//修改仲裁资源[%1]成功(local log)
	public static  int LOCAL_LOG_MODIFY_ARBITRAL_RESOURCE_FAILED = 176;//修改仲裁资源[%1]失败(local log)
	
	/**
	 * 177 to 180 repeat the arbitral create/modify layout for resources without a type-specific
	 * block.
	 */
	public static  int LOCAL_LOG_CREATE_EXT_RESOURCE_SUCC = 177;//创建资源[%1]成功(local log)
	public static  int LOCAL_LOG_CREATE_EXT_RESOURCE_FAILED = 178;//创建资源[%1]失败(local log)
	public static  int LOCAL_LOG_MODIFY_EXT_RESOURCE_SUCC = 179;//修改资源[%1]成功(local log)
	public static  int LOCAL_LOG_MODIFY_EXT_RESOURCE_FAILED = 180;//修改资源[%1]失败(local log)
	/**
	 * Single failure code with a slot for the server or node whose security info could not be
	 * read.
	 */
	public static  int LOCAL_LOG_GET_SERVER_SAFE_MSG_FAILED = 181;//获取[%1]的安全信息失败
	
	/**
	 * Final like 184, so inlined into callers; success is 196 while failure is 195, the reverse of
	 * their order in the source.
	 */
	public static final int LOCAL_LOG_SET_RESMONITOR_SUCEED = 196;//设置资源监控级别成功
    public static final int LOCAL_LOG_SET_RESMONITOR_FAILED = 195;//设置资源监控级别失败
    
    /**
     * Highest value in the class; values 182, 183 and 185 to 194 are unassigned, and a new code
     * must avoid every value above, including 184 placed out of sequence.
     */
    public static final int LOCAL_LOG_UPDATE_CLUSTER_SYSTEM_TIME = 197;//修改本节点系统时间
}
