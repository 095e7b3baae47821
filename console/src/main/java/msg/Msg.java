/*
 * Integer message codes that MsgCenter matches, by plain int equality, against the codes listeners
 * pass to registerMessage. A MsgObject's code selects which registered minor handlers run for it.
 * The one exception is MSG_EXECUTE_FUNCTION_VIA_THREAD, which makes a pool thread call a method
 * named inside the message instead of notifying listeners.
 */
package msg;

/**
消息码定义
 */

public final class Msg
{
    /**
     * Codes in this first group are matched only by exact value, so a listener must register each
     * code it wants to receive separately.
     */
    public static final int MSG_TEST_SERVER                 = 0xF001; // 测试服务器的连通性
    public static final int MSG_INSTALL_SERVER              = 0xF002; // 在服务器上安装ACAgent和集群软件
    public static final int MSG_RELEASE_SERVER              = 0xF003; // 释放服务器（同时删除ACAgent和集群管家软件）
    public static final int MSG_EXEC_CLIENT_COMMAND         = 0xF004;
    public static final int MSG_HEARTBEAT_PARAM_UPDATE      = 0xF005; // 查询心跳更新集群信息
    public static final int MSG_ADD_INVALID_SERVER          = 0xF006; // 添加一个连接失败的服务器，用于连接的过程中没有成功的服务器

    /**
     * Dispatch compares each message's code with this value before any listener lookup. A message
     * carrying it is never offered to listeners. Instead a pool thread calls the method named in
     * tag_s on the object in tag_o, passing the arguments in tag_list.
     */
    public static final int MSG_EXECUTE_FUNCTION_VIA_THREAD = 0x1FFFFF;
    public static final int MSG_SERVER_DISCONNECTED         = 0xF007;
    public static final int MSG_SERVER_RECONNECTED          = 0xF008;
    public static final int MSG_PING_SERVER                 = 0xF009; // 心跳
    public static final int MSG_SERVER_LOGON                = 0xF00A;
    public static final int MSG_SERVER_LOGOUT               = 0xF00B;
    public static final int MSG_SERVER_CHECK_HEARTBEAT      = 0xF00C;

    public static final int MSG_COMPONENT_SHOW_OR_HIDE      = 0xF00E;
    public static final int MSG_ONLINE_MESSAGE              = 0xF00F;

    // Edit cluster
    public static final int MSG_NEW_CLUSTER                 = 0xF100;
    /**
     * Each code here is received only by listeners that registered a minor handle for exactly that
     * value; registering one code does not cover any other.
     */
    public static final int MSG_DELETE_CLUSTER              = 0xF101;
    public static final int MSG_ADD_CLUSTER_NODE            = 0xF102;
    public static final int MSG_DELETE_CLUSTER_NODE         = 0xF103;
    public static final int MSG_LOAD_CLUSTER_FROM_CONFIG    = 0xF104;
    public static final int MSG_REFRESH_GUI_MAIN_TITLE      = 0xF105;
    public static final int MSG_REFRESH_CLUSTER_INFO        = 0xF106;
    public static final int MSG_NIC_STATUS_CHANGE           = 0xF107;
    public static final int MSG_HBT_STATUS_CHANGE           = 0xF108;
    public static final int MSG_RESOURCE_STATUS_CHANGE      = 0xF109;
    public static final int MSG_CREATE_RESOURCE_GROUP       = 0xF110;
    public static final int MSG_DELETE_RESOURCE_GROUP       = 0xF111;
    public static final int MSG_MODIFY_RESOURCE_GROUP       = 0xF112;
    public static final int MSG_CREATE_RESOURCE             = 0xF113;
    public static final int MSG_DELETE_RESOURCE             = 0xF114;
    public static final int MSG_MODIFY_RESOURCE             = 0xF115;
    public static final int MSG_CREATE_DISK_GROUP           = 0xF116;
    public static final int MSG_MODIFY_DISK_GROUP           = 0xF117;
    public static final int MSG_DELETE_DISK_GROUP           = 0xF118;
    public static final int MSG_CREATE_NIC_GROUP            = 0xF119;
    public static final int MSG_MODIFY_NIC_GROUP            = 0xF120;
    public static final int MSG_DELETE_NIC_GROUP            = 0xF121;
    public static final int MSG_CREATE_HEART_BEAT           = 0xF122;
    public static final int MSG_MODIFY_HEART_BEAT           = 0xF123;
    public static final int MSG_DELETE_HEART_BEAT           = 0xF124;
    public static final int MSG_NIC_DETECT_PARAM            = 0xF125;
    public static final int MSG_UPDATE_SERVER_SYSTEM_INFO   = 0xF126;
    public static final int MSG_CONNECT_CLUSTER             = 0xF127;
    public static final int MSG_REFRESH_CLUSTER_INFO_TO_GUI = 0xF128;
    public static final int MSG_RESOURCE_GROUP_SET_FOCUS     = 0xF128;
    public static final int MSG_RELOAD_CLUSTER_FROM_CONFIG   = 0xF129;
    public static final int MSG_CLUSTER_STATUS_CHANGE        = 0xF130;
    public static final int MSG_REFRESH_FOR_MAP_RES_COUNT    = 0XF140;
    public static final int MSG_SERVER_GET_FOCUS             = 0xF141;
    public static final int MSG_ADD_SERVER_VIEW              = 0xF142;
    public static final int MSG_REMOVE_SERVER_VIEW           = 0xF143;
    public static final int MSG_MPIO_DATA_CHANGED            = 0xF144;
    public static final int MSG_MPIO_UPDATE_DATA             = 0xF145;
    public static final int MSG_ONLINE_MSG_PANEL_STATE_CHANGED = 0xF146;
    public static final int MSG_REFRESH_DISK_INFO            = 0xF147;
    public static final int MSG_LICENSE_VALID                = 0xF148;
    public static final int MSG_NOTIFY_LIC_CENTER_STATE      = 0xF153;
}
