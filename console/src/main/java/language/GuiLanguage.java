/*
 * Holds the console's localized text handles as public static final RoseObject constants and binds
 * each one to a resource key when initLanguage runs. A single instance is created during class
 * initialization and returned by getInstance. initLanguage runs three steps. The first two build
 * tables of {constant, key} rows and pass each table to GuiLanguageTools.installMultiLanguage. The
 * third reads tooltip texts by key through GuiLanguageTools.getResource and installs them as
 * static defaults on RTextField and RTextField2. All state touched is static, so the bindings are
 * shared program-wide no matter which instance makes the call.
 */
package language;

import com.rose.swing.RTextField;
import com.rose.swing.RTextField2;

import sys.RoseConst;

import util.RoseObject;

/**
 * Declared final, and it declares no constructor, so Java supplies a public no-argument one. Every
 * instance works only on the same static fields, so the instance returned by getInstance is only a
 * convenient receiver for initLanguage, not a holder of separate state.
 */
public final class GuiLanguage
{
    /**
     * The null initializer and the static block below both run in textual order during class
     * initialization. That is before any of the RoseObject constants declared further down have
     * been assigned.
     */
    private static GuiLanguage instance = null;

    /**
     * Static initializers run top to bottom, so this block runs while every constant below is
     * still null. The implicit constructor reads none of them, so this is harmless as written.
     * Code added to a constructor, or a call to initLanguage from here, would build table rows
     * holding null instead of RoseObject handles.
     */
    static
    {
        instance = new GuiLanguage();
    }

    /**
     * Returns the instance created eagerly by the static block. The JVM runs class initialization
     * once under its own lock, so every caller gets the same non-null object without lazy creation
     * or synchronization here. The first call also triggers creation of all the constants.
     */
    public static GuiLanguage getInstance()
    {
        return instance;
    }

    /**
     * Fixed order: tree, wizard and toolbar labels first, then message-box texts, then tooltip
     * defaults. The first two steps only feed RoseObject constants to installMultiLanguage, and
     * the third only sets static options on the two text-field classes, so within this class no
     * step reads what another wrote. Nothing guards against a second call. Calling again rebuilds
     * both tables, passes them to installMultiLanguage again, and repeats every tooltip setter.
     */
    public void initLanguage()
    {
        // Safe to read the constants here because initLanguage can only be reached through a
        // finished class, so every row built below holds a constructed RoseObject.
        init_GUI_language();
        init_MSGBOX_language();
        init_ToolTip_language();
    }

    /**
     * Builds one Object[][] in which every inner array has two elements: element 0 is one of the
     * RoseObject constants and element 1 is its resource key, the same upper-case style of key
     * that getResource takes in init_ToolTip_language. The whole table goes to
     * installMultiLanguage in one call. The table is the only link in this class between a
     * constant and its key, so a constant left out of every row gets no key from here.
     */
    private void init_GUI_language()
    {
        // Keys do not always echo the field name, so trace a text by its key. For example,
        // wizard_cluster_tree_node_cluster_param uses WIZARD_CLUSTER_TREE_NODE_CLUSTER_NAME,
        // nt_service_type_demand_start uses PANEL_NT_SERVICE_LIST_TYPE_MANUAL, and
        // view_tree_hbt_list uses VIEW_TREE_HEART_BEAT_LIST. Row order is not tied to declaration
        // order: all_server is the third row but is declared after the cluster wizard constants.
        // Nothing here depends on either order.
        Object[][] list = { { GuiLanguage.online_message_system_error, "ONLINE_LOG_SYSTEM_ERROR" }, { GuiLanguage.online_message_unknow_error_code, "ONLINE_LOG_UNKNOW_ERROR" }, { GuiLanguage.all_server,
                "ALL_SERVER" }, { GuiLanguage.wizard_cluster_tree_node_welcome, "WIZARD_CLUSTER_TREE_NODE_WELCOME" }, { GuiLanguage.wizard_cluster_tree_node_cluster_param, "WIZARD_CLUSTER_TREE_NODE_CLUSTER_NAME" },
                { GuiLanguage.wizard_cluster_tree_node_cluster_server, "WIZARD_CLUSTER_TREE_NODE_CLUSTER_SERVER" }, { GuiLanguage.wizard_cluster_tree_node_heart_beat, "WIZARD_CLUSTER_TREE_NODE_CLUSTER_HEART_BEAT" },
                { GuiLanguage.wizard_cluster_tree_node_server_license, "WIZARD_CLUSTER_TREE_NODE_CLUSTER_SERVER_LICENSE" }, { GuiLanguage.wizard_res_group_tree_node_welcome,
                        "WIZARD_RESOURCE_GROUP_TREE_NODE_WELCOME" }, { GuiLanguage.wizard_res_group_tree_node_group_name, "WIZARD_RESOURCE_GROUP_TREE_NODE_RES_GROUP_NAME" }, { GuiLanguage.wizard_res_group_tree_node_group_config,
                        "WIZARD_RESOURCE_GROUP_TREE_NODE_RES_GROUP_CONFIG" }, { GuiLanguage.wizard_nic_group_tree_node_welcome, "WIZARD_NIC_GROUP_TREE_NODE_WELCOME" }, { GuiLanguage.wizard_nic_group_tree_node_group_name,
                        "WIZARD_NIC_GROUP_TREE_NODE_NIC_GROUP_NAME" }, { GuiLanguage.wizard_nic_group_tree_node_group_config, "WIZARD_NIC_GROUP_TREE_NODE_NIC_GROUP_CONFIG" }, { GuiLanguage.wizard_disk_group_tree_node_welcome,
                        "WIZARD_DISK_GROUP_TREE_NODE_WELCOME" }, { GuiLanguage.wizard_disk_group_tree_node_group_name, "WIZARD_DISK_GROUP_TREE_NODE_DISK_GROUP_NAME" }, { GuiLanguage.wizard_disk_group_tree_node_group_config,
                        "WIZARD_DISK_GROUP_TREE_NODE_DISK_GROUP_CONFIG" }, { GuiLanguage.wizard_disk_group_tree_node_dynamic_server, "WIZARD_DISK_GROUP_TREE_NODE_DYNAMIC_SERVER" }, { GuiLanguage.wizard_disk_group_tree_node_dynamic_disk,
                        "WIZARD_DISK_GROUP_TREE_NODE_DYNAMIC_DISK" }, { GuiLanguage.dlg_ip_new_nic_group, "DLG_IP_NEW_NIC_GROUP" }, { GuiLanguage.dlg_volume_new_disk_group, "DLG_VOLUME_NEW_DISK_GROUP" },
                { GuiLanguage.view_tree_property, "VIEW_TREE_PROPERTY" }, { GuiLanguage.view_tree_value, "VIEW_TREE_VALUE" }, { GuiLanguage.view_tree_server, "VIEW_TREE_SERVER" }, { GuiLanguage.view_tree_nic_group_list,
                        "VIEW_TREE_NIC_GROUP_LIST" }, { GuiLanguage.view_tree_disk_group_list, "VIEW_TREE_DISK_GROUP_LIST" }, { GuiLanguage.view_tree_hbt_list, "VIEW_TREE_HEART_BEAT_LIST" }, { GuiLanguage.view_tree_nic_list,
                        "VIEW_TREE_NIC_LIST" }, { GuiLanguage.view_tree_hbt_net_segment, "VIEW_TREE_HEART_BEAT_NET_SEGMENT" }, { GuiLanguage.view_tree_hbt_port, "VIEW_TREE_HEART_BEAT_PORT" }, { GuiLanguage.view_tree_hbt_com,
                        "VIEW_TREE_HEART_BEAT_COM" }, { GuiLanguage.view_tree_hbt_baud_rate, "VIEW_TREE_HEART_BEAT_BAUD_RATE" }, { GuiLanguage.view_tree_hbt_priority, "VIEW_TREE_HEART_BEAT_PRIORITY" }, { GuiLanguage.view_tree_hbt_interval,
                        "VIEW_TREE_HEART_BEAT_INTERVAL" }, { GuiLanguage.view_tree_hbt_max_miss, "VIEW_TREE_HEART_BEAT_MAX_MISS" }, { GuiLanguage.view_tree_nic_master_ip, "VIEW_TREE_NIC_MASTER_IP" }, { GuiLanguage.view_tree_nic_detect_mode,
                        "VIEW_TREE_NIC_DETECT_MODE" }, { GuiLanguage.view_tree_nic_self_detect, "VIEW_TREE_NIC_SELF_DETECT" }, { GuiLanguage.view_tree_nic_third_detect, "VIEW_TREE_NIC_THIRD_DETECT" }, { GuiLanguage.view_tree_nic_third_ip,
                        "VIEW_TREE_NIC_THIRD_IP" }, { GuiLanguage.view_tree_nic_detect_interval, "VIEW_TREE_NIC_DETECT_INTERVAL" }, { GuiLanguage.view_tree_nic_max_miss, "VIEW_TREE_NIC_MAX_MISS" }, { GuiLanguage.view_tree_nic_ping_timeout,
                        "VIEW_TREE_NIC_PING_TIMEOUT" }, { GuiLanguage.view_tree_status_ok, "VIEW_TREE_STATUS_OK" }, { GuiLanguage.view_tree_status_error, "VIEW_TREE_STATUS_ERROR" }, { GuiLanguage.view_tree_status_part_ok,
                        "VIEW_TREE_STATUS_PART_OK" }, { GuiLanguage.view_tree_status_unknow, "VIEW_TREE_STATUS_UNKNOW" }, { GuiLanguage.view_tree_node_unknow, "VIEW_TREE_NODE_UNKNOW" }, { GuiLanguage.nt_service_type_atuo,
                        "PANEL_NT_SERVICE_LIST_TYPE_AUTO" }, { GuiLanguage.nt_service_type_demand_start, "PANEL_NT_SERVICE_LIST_TYPE_MANUAL" }, { GuiLanguage.nt_service_type_disable, "PANEL_NT_SERVICE_LIST_TYPE_DISABLE" },
                { GuiLanguage.nt_service_status_pending, "PANEL_NT_SERVICE_LIST_STATUS_PENDING" }, { GuiLanguage.nt_service_status_paused, "PANEL_NT_SERVICE_LIST_STATUS_PAUSED" }, { GuiLanguage.nt_service_status_runnding,
                        "PANEL_NT_SERVICE_LIST_STATUS_RUNNING" }, { GuiLanguage.nt_service_status_stopped, "PANEL_NT_SERVICE_LIST_STATUS_STOPPED" }, { GuiLanguage.view_detail_tb_ip_res, "VIEW_DETAIL_TB_IP_RESOURCE" }, { GuiLanguage.view_detail_tb_alias_res,
                        "VIEW_DETAIL_TB_ALIAS_RESOURCE" }, { GuiLanguage.view_detail_tb_volume_res, "VIEW_DETAIL_TB_VOLUME_RESOURCE" }, { GuiLanguage.view_detail_tb_arbitral_res, "VIEW_DETAIL_TB_ARBITRAL_RESOURCE" }, { GuiLanguage.view_detail_tb_file_share_res,
                        "VIEW_DETAIL_TB_FILE_SHARE_RESOURCE" }, { GuiLanguage.view_detail_tb_nt_service_res, "VIEW_DETAIL_TB_NT_SERVICE_RESOURCE" }, { GuiLanguage.view_detail_tb_process_res, "VIEW_DETAIL_TB_PROCESS_RESOURCE" },
                { GuiLanguage.view_detail_tb_user_define_res, "VIEW_DETAIL_TB_USER_DEFINED_RESOURCE" }, { GuiLanguage.view_detail_tb_plug_res, "VIEW_DETAIL_TB_PLUG_RESOURCE" }, { GuiLanguage.view_detail_tb_tooltip_add,
                        "VIEW_DETAIL_TB_TOOLTIP_ADD" }, { GuiLanguage.view_detail_tb_tooltip_create, "VIEW_DETAIL_TB_TOOLTIP_CREATE" }, { GuiLanguage.view_detail_tb_tooltip_create_res, "VIEW_DETAIL_TB_TOOLTIP_CREATE_RESOURCE" },
                { GuiLanguage.view_detail_tb_tooltip_property, "VIEW_DETAIL_TB_TOOLTIP_PROPERTY" }, { GuiLanguage.view_detail_tb_tooltip_delete, "VIEW_DETAIL_TB_TOOLTIP_DELETE" }, { GuiLanguage.view_detail_tb_tooltip_online,
                        "VIEW_DETAIL_TB_TOOLTIP_ONLINE" }, { GuiLanguage.view_detail_tb_tooltip_offline, "VIEW_DETAIL_TB_TOOLTIP_OFFLINE" }, { GuiLanguage.view_detail_tb_tooltip_clear_err_flag, "VIEW_DETAIL_TB_TOOLTIP_CLEAR_ERROR_FLAG" },
                { GuiLanguage.view_detail_tb_tooltip_clear_abnormal_flag, "VIEW_DETAIL_TB_TOOLTIP_CLEAR_ABNORMAL_FLAG" }, { GuiLanguage.view_detail_tb_tooltip_exit, "VIEW_DETAIL_TB_TOOLTIP_EXIT" }, { GuiLanguage.view_detail_tb_tooltip_external, "VIEW_DETAIL_TB_TOOLTIP_EXTERNAL" } };

        // Because the parameter type is Object[][], a row with its two elements swapped, a missing
        // key or an extra element still compiles. The {constant, key} shape is kept by convention,
        // not by the type system, so check each new row by eye.
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Same mechanism as init_GUI_language, with its own table for message-box titles, validation,
     * confirmation and failure texts, plus tip_show_other as the last row. The two tables go to
     * installMultiLanguage in separate calls. Which table a constant sits in only groups the rows
     * within this class.
     */
    private void init_MSGBOX_language()
    {
        // Two rows share a key: msgbox_no_arbitral_warning and msgbox_no_arbitral_resource_warning
        // both map to MSGBOX_NO_ARBITRAL_WARNING. Both constants are therefore bound to one
        // resource entry, and giving either its own text means changing its key here. Keys are
        // matched character for character, so keep them exactly as written. Examples are
        // MSG_BOX_ACTIVE_IP_REPEATED, MSGBOX_HBT_NET_SEGMENT_IS_NULL and
        // MSGBOX_CLUSTER_SEVER_COUNT_INVLID_AT_LEAST_ONE.
        Object[][] list = { { GuiLanguage.msgbox_title_message, "MSGBOX_TITLE_MESSAGE" }, { GuiLanguage.msgbox_title_error, "MSGBOX_TITLE_ERROR" }, { GuiLanguage.msgbox_title_warn, "MSGBOX_TITLE_WARN" },
                { GuiLanguage.msgbox_title_sorry, "MSGBOX_TITLE_SORRY" }, { GuiLanguage.msgbox_title_query, "MSGBOX_TITLE_QUERY" }, { GuiLanguage.msgbox_cluster_min_node_count_one, "MSGBOX_CLUSTER_SEVER_COUNT_INVLID_AT_LEAST_ONE" },
                { GuiLanguage.msgbox_cluster_max_node_count_number, "MSGBOX_CLUSTER_SEVER_COUNT_INVLID_MAX_NUMBER" }, { GuiLanguage.msgbox_cluster_server_in_other_cluster, "MSGBOX_CLUSTER_SEVER_IN_OTHER_CLUSTER" },
                { GuiLanguage.msgbox_cluster_server_not_same_os, "MSGBOX_CLUSTER_SERVER_NOT_SAME_OS" }, { GuiLanguage.msgbox_cluster_server_not_online, "MSGBOX_CLUSTER_SEVER_NOT_ONLINE" }, { GuiLanguage.msgbox_cluster_server_invalid,
                        "MSGBOX_CLUSTER_SEVER_INVALID" }, { GuiLanguage.msgbox_logon_server_failed, "MSGBOX_LOGON_SERVER_FAILED" }, { GuiLanguage.msgbox_server_name_or_ip_resolve_failed, "MSGBOX_SERVER_NAME_OR_IP_RESOLVE_FAIL" },
                { GuiLanguage.msgbox_server_name_or_ip_validate_failed, "MSGBOX_SERVER_NAME_OR_IP_VALIDATE_FAIL" }, { GuiLanguage.msgbox_heart_beat_name_null, "MSGBOX_HEART_BEAT_NAME_NULL" }, { GuiLanguage.msgbox_heart_beat_name_exist,
                        "MSGBOX_HEART_BEAT_NAME_EXIST" }, { GuiLanguage.msgbox_heart_beat_priority_exist, "MSGBOX_HEART_BEAT_PRIORITY_EXIST" }, { GuiLanguage.msgbox_heart_beat_sockip_count_less, "MSGBOX_HEART_BEAT_SOCKIP_COUNT_LESS" },
                { GuiLanguage.msgbox_heart_beat_port_exist, "MSGBOX_HEART_BEAT_PORT_EXIST" }, { GuiLanguage.msgbox_heart_beat_net_segment_is_null, "MSGBOX_HBT_NET_SEGMENT_IS_NULL" }, { GuiLanguage.msgbox_heart_beat_serial_exit,
                        "MSGBOX_HEART_BEAT_SERIAL_EXISTS" }, { GuiLanguage.msgbox_heart_beat_count_bigger_than_2, "MSGBOX_HEART_BEAT_COUNT_INVALID_AT_LEAST_TWO" }, { GuiLanguage.msgbox_heart_beat_count_smaller_than_3,
                        "MSGBOX_HEART_BEAT_COUNT_INVALID_MAX_THRESS" }, { GuiLanguage.msgbox_heart_beat_can_not_include_rs232_when_node_more_than_2, "MSGBOX_HBT_CAN_NOT_INCLUDE_RS232_WHEN_NODE_MORE_THAN_2" }, { GuiLanguage.msgbox_new_cluster_failed,
                        "MSGBOX_NEW_CLUSTER_FAILED" }, { GuiLanguage.msgbox_delete_cluster_failed, "MSGBOX_DELETE_CLUSTER_FAILED" }, { GuiLanguage.msgbox_delete_cluster, "MSGBOX_DELETE_CLUSTER" }, { GuiLanguage.msgbox_invalidate_server_port,
                        "MSGBOX_INVALID_SERVER_PORT" }, { GuiLanguage.msgbox_delete_cluster_node, "MSGBOX_DELETE_CLUSTER_NODE" }, { GuiLanguage.msgbox_delete_cluster_node_cluster_null, "MSGBOX_DELETE_CLUSTER_NODE_CLUSTER_WILL_NULL" },
                { GuiLanguage.msgbox_cluster_name_null, "MSGBOX_CLUSTER_NAME_NULL" }, { GuiLanguage.msgbox_cluster_name_format_invalid, "MSGBOX_CLUSTER_NAME_FORMAT_INVLID" }, { GuiLanguage.msgbox_cluster_name_length_null,
                        "MSGBOX_CLUSTER_NAME_LENGTH_INVLID" }, { GuiLanguage.msgbox_resource_name_null, "MSGBOX_RESOURCE_NAME_NULL" }, { GuiLanguage.msgbox_resource_name_exist, "MSGBOX_RESOURCE_NAME_EXIST" }, { GuiLanguage.msgbox_select_nic_group_null,
                        "MSGBOX_NIC_GROUP_SELECT_NULL" }, { GuiLanguage.msgbox_iP_address_invalid, "MSGBOX_IP_ADDRESS_INVALID" }, { GuiLanguage.msgbox_iP_mask_invalid, "MSGBOX_IP_MASK_INVALID" }, { GuiLanguage.msgbox_script_path_null,
                        "MSGBOX_SCRIPT_PATH_NULL" }, { GuiLanguage.msgbox_script_path_invalid, "MSGBOX_SCRIPT_PATH_INVALID" }, { GuiLanguage.msgbox_alias_name_null, "MSGBOX_ALIAS_NAME_NULL" }, { GuiLanguage.msgbox_alias_name_invalid,
                        "MSGBOX_ALIAS_NAME_INVALID" }, { GuiLanguage.msgbox_alias_name_exist_specify_character, "MSGBOX_ALIAS_NAME_EXIST_SEPCIFY_CHARACTER" }, { GuiLanguage.msgbox_alias_name_must_exist_letter, "MSGBOX_ALIAS_NAME_MUST_EXIST_LETTER" },
                { GuiLanguage.msgbox_alias_name_same_with_serer_name, "MSGBOX_ALIAS_NAME_SAME_WITH_SERVER" }, { GuiLanguage.msgbox_alias_res_must_depend_ip_res, "MSGBOX_ALIAS_RESOURCE_MUST_DEPEND_IP_RESOURCE" },
                { GuiLanguage.msgbox_alias_res_can_only_depend_one_ip_res, "MSGBOX_ALIAS_RESOURCE_CAN_ONLY_DEPEND_ONE_IP_RESOURCE" }, { GuiLanguage.msgbox_alias_res_not_support_ip6, "MSGBOX_ALIAS_RES_NOT_SUPPORT_IP6" },
                { GuiLanguage.msgbox_res_depend_interdependence, "MSGBOX_RESOURCE_INTERDEPENDENCE" }, { GuiLanguage.msgbox_res_iterate_depend, "MSGBOX_RESOURCE_ITERATE_DEPEND" }, { GuiLanguage.msgbox_depend_res_max_count,
                        "MSGBOX_DEPEND_RESOURCE_MAX_COUNT" }, { GuiLanguage.msgbox_file_share_name_null, "MSGBOX_FILE_SHARE_NAME_NULL" }, { GuiLanguage.msgbox_file_share_path_null, "MSGBOX_FILE_SHARE_PATH_NULL" }, { GuiLanguage.msgbox_file_share_path_invalid,
                        "MSGBOX_FILE_SHARE_PATH_INVALID" }, { GuiLanguage.msgbox_res_group_hold_resource_max_count, "MSGBOX_RESOURCE_IN_GROUP_MAX_COUNT" }, { GuiLanguage.msgbox_mount_point_must_different, "MSGBOX_MOUNT_POINT_MUST_DIFFERENT" },
                { GuiLanguage.msgbox_not_select_auto_fs_check, "MSGBOX_NOT_SELECT_AUTO_FS_CHECK" }, { GuiLanguage.msgbox_select_force_import, "MSGBOX_SELECT_FORCE_IMPORT" }, { GuiLanguage.msgbox_mount_point_invalid,
                        "MSGBOX_MOUNT_POINT_INVALID" }, { GuiLanguage.msgbox_nt_service_name_null, "MSGBOX_NT_SERVICE_NAME_NULL" }, { GuiLanguage.msgbox_nt_service_select_null, "MSGBOX_NT_SERVICE_SELECTED_NULL" },
                { GuiLanguage.msgbox_nt_service_select_max_count, "MSGBOX_NT_SERVICE_SELECTED_MAX_COUNT" }, { GuiLanguage.msgbox_nt_service_start_type_will_manual, "MSGBOX_NT_SERVICE_START_TYPE_WILL_MANUAL" }, { GuiLanguage.msgbox_nt_get_services_failed,
                        "MSGBOX_NT_GET_SERVICES_FAILED" }, { GuiLanguage.msgbox_process_name_null, "MSGBOX_PROCESS_NAME_NULL" }, { GuiLanguage.msgbox_process_name_invalid, "MSGBOX_PROCESS_NAME_INCALID" }, { GuiLanguage.msgbox_process_duplicate,
                        "MSGBOX_PROCESS_DEPLICATE" }, { GuiLanguage.msgbox_process_list_null, "MSGBOX_PROCESS_LIST_NULL" }, { GuiLanguage.msgbox_port_invalid, "MSGBOX_PORT_INVALID" }, { GuiLanguage.msgbox_port_invalid_range,
                        "MSGBOX_PORT_INVALID_RANGE" }, { GuiLanguage.msgbox_port_invalid_duplicate, "MSGBOX_PORT_INVALID_DEPLICATE" }, { GuiLanguage.msgbox_agent_license_null, "MSGBOX_AGENT_LICENSE_NULL" },
                { GuiLanguage.msgbox_agent_license_invalid, "MSGBOX_AGENT_LICENSE_INVALID" }, { GuiLanguage.msgbox_dns_iP_address_invalid, "MSGBOX_DNS_IP_INVALID" }, { GuiLanguage.msgbox_dns_iP_address_exist, "MSGBOX_DNS_IP_EXIST" },
                { GuiLanguage.msgbox_dns_iP_list_null, "MSGBOX_DNS_IP_LIST_NULL" }, { GuiLanguage.msgbox_dns_iP_must_select, "MSGBOX_DNS_IP_MUST_SELECT" }, { GuiLanguage.msgbox_dns_server_ip_type_must_the_same, "MSGBOX_DNS_SERVER_IP_TYPE_MUST_THE_SAME" },
                { GuiLanguage.msgbox_dns_redirect_ip_not_support, "MSGBOX_DNS_REDIRECT_IP_NOT_SUPPORT" }, { GuiLanguage.msgbox_delete_resource_group, "MSGBOX_DELETE_RESOURCE_GROUP" }, { GuiLanguage.msgbox_create_resource_group_failed,
                        "MSGBOX_CREATE_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_modify_resource_group_failed, "MSGBOX_MODIFY_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_delete_resource_group_failed, "MSGBOX_DELETE_RESOURCE_GROUP_FAIL" },
                { GuiLanguage.msgbox_online_resource_group_failed, "MSGBOX_ONLINE_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_offline_resource_group_failed, "MSGBOX_OFFLINE_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_failover_resource_group_failed,
                        "MSGBOX_FAILOVER_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_takeover_resource_group_failed, "MSGBOX_TAKEOVER_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_force_start_resource_group_failed,
                        "MSGBOX_FORCE_START_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_online_resource_group, "MSGBOX_ONLINE_RESOURCE_GROUP" }, { GuiLanguage.msgbox_offline_resource_group, "MSGBOX_OFFLINE_RESOURCE_GROUP" },
                { GuiLanguage.msgbox_takeover_resource_group, "MSGBOX_TAKEOVER_RESOURCE_GROUP" }, { GuiLanguage.msgbox_force_start_resource_group, "MSGBOX_FORCE_START_RESOURCE_GROUP" }, { GuiLanguage.msgbox_online_resource,
                        "MSGBOX_ONLINE_RESOURCE" }, { GuiLanguage.msgbox_offline_resource, "MSGBOX_OFFLINE_RESOURCE" }, { GuiLanguage.msgbox_resource_clear_error_flag, "MSGBOX_CLEAR_RESOURCE_ERROR_FLAG" }, { GuiLanguage.msgbox_resource_clear_abnormal_flag,
                        "MSGBOX_CLEAR_RESOURCE_ABNORMAL_FLAG" }, { GuiLanguage.msgbox_detach_resource_group, "MSGBOX_DETACH_RESOURCE_GROUP" }, { GuiLanguage.msgbox_detach_resource, "MSGBOX_DETACH_RESOURCE" },
                { GuiLanguage.msgbox_delete_resource, "MSGBOX_DELETE_RESOURCE" }, { GuiLanguage.msgbox_delete_resource_and_depend, "MSGBOX_DELETE_RESOURCE_AND_DEPEND" }, { GuiLanguage.msgbox_create_resource_failed,
                        "MSGBOX_CREATE_RESOURCE_FAIL" }, { GuiLanguage.msgbox_modify_resource_failed, "MSGBOX_MODIFY_RESOURCE_FAIL" }, { GuiLanguage.msgbox_delete_resource_failed, "MSGBOX_DELETE_RESOURCE_FAIL" },
                { GuiLanguage.msgbox_online_resource_failed, "MSGBOX_ONLINE_RESOURCE_FAIL" }, { GuiLanguage.msgbox_offline_resource_failed, "MSGBOX_OFFLINE_RESOURCE_FAIL" }, { GuiLanguage.msgbox_clear_resource_error_flag_failed,
                        "MSGBOX_CLEAR_RESOURCE_ERROR_FLAG_FAIL" }, { GuiLanguage.msgbox_clear_resource_abnormal_flag_failed, "MSGBOX_CLEAR_RESOURCE_ABNORMAL_FLAG_FAILED" }, { GuiLanguage.msgbox_detach_resource_group_failed,
                        "MSGBOX_DETACH_RESOURCE_GROUP_FAIL" }, { GuiLanguage.msgbox_detach_resource_failed, "MSGBOX_DETACH_RESOURCE_FALI" }, { GuiLanguage.msgbox_res_group_owner_cannot_remove, "MSGBOX_RES_GROUP_OWNER_CANNOT_REMOVE" },
                { GuiLanguage.msgbox_res_group_owner_null, "MSGBOX_RESOURCE_GROUP_OWNER_NULL" }, { GuiLanguage.msgbox_select_sever_null, "MSGBOX_SELECT_SERVER_NULL" }, { GuiLanguage.msgbox_get_file_share_acl_fail,
                        "MSGBOX_GET_FILE_SHARE_ACL_FAIL" }, { GuiLanguage.msgbox_iP_address_exist, "MSGBOX_IP_EXIST" }, { GuiLanguage.msgbox_third_iP_address_exist, "MSGBOX_THIRD_IP_EXIST" }, { GuiLanguage.msgbox_third_iP_address_invalid,
                        "MSGBOX_THIRD_IP_INVALID" }, { GuiLanguage.msgbox_third_iP_max_count, "MSGBOX_THIRD_IP_NAX_COUNT" }, { GuiLanguage.msgbox_modify_nic_detect_param_failed, "MSGBOX_MODIFY_NIC_DETECT_PARAM_FAIL" },
                { GuiLanguage.msgbox_delete_heart_beat_failed, "MSGBOX_DELETE_HEART_BEAT_FAIL" }, { GuiLanguage.msgbox_create_heart_beat_failed, "MSGBOX_CRETE_HEART_BEAT_FAIL" }, { GuiLanguage.msgbox_modify_heart_beat_failed,
                        "MSGBOX_MODIFY_HEART_BEAT_FAIL" }, { GuiLanguage.msgbox_delete_heart_beat, "MSGBOX_DELETE_HEART_BEAT" }, { GuiLanguage.msgbox_create_nic_group_failed, "MSGBOX_CREATE_NIC_GROUP_FAIL" }, { GuiLanguage.msgbox_delete_nic_group,
                        "MSGBOX_DELETE_NIC_GROUP" }, { GuiLanguage.msgbox_delete_nic_group_failed, "MSGBOX_DELETE_NIC_GROUP_FAIL" }, { GuiLanguage.msgbox_modify_nic_group_failed, "MSGBOX_MODIFY_NIC_GROUP_FAIL" },
                { GuiLanguage.msgbox_nic_mac_addr_been_replaced, "MSGBOX_NIC_MAC_ADDR_BEEN_REPLACED" }, { GuiLanguage.msgbox_create_disk_group_failed, "MSGBOX_CREATE_DISK_GROUP_FAIL" }, { GuiLanguage.msgbox_delete_disk_group,
                        "MSGBOX_DELETE_DISK_GROUP" }, { GuiLanguage.msgbox_delete_disk_group_failed, "MSGBOX_DELETE_DISK_GROUP_FAIL" }, { GuiLanguage.msgbox_modify_disk_group_failed, "MSGBOX_MODIFY_DISK_GROUP_FAIL" },
                { GuiLanguage.msgbox_delete_resgroup_disk_nic_group, "MSGBOX_DELETE_RESGROUP_DISK_NIC_GROUP" }, { GuiLanguage.msgbox_resource_group_name_null, "MSGBOX_RES_GROUP_NAME_NULL" }, { GuiLanguage.msgbox_resource_group_name_invalid,
                        "MSGBOX_RES_GROUP_NAME_INVALID" }, { GuiLanguage.msgbox_resource_group_exist, "MSGBOX_RES_GROUP_EXIST" }, { GuiLanguage.msgbox_resource_group_owner_server_null, "MSGBOX_RES_GROUP_OWNER_SERVER_NULL" },
                { GuiLanguage.msgbox_nic_group_name_null, "MSGBOX_NIC_GROUP_NAME_NULL" }, { GuiLanguage.msgbox_nic_group_name_invalid, "MSGBOX_NIC_GROUP_NAME_INVALID" }, { GuiLanguage.msgbox_nic_group_exist, "MSGBOX_NIC_GROUP_EXIST" },
                { GuiLanguage.msgbox_nic_group_nic_select_null, "MSGBOX_NIC_GROUP_NIC_SELECT_NULL" }, { GuiLanguage.msgbox_disk_group_name_null, "MSGBOX_DISK_GROUP_NAME_NULL" }, { GuiLanguage.msgbox_disk_group_name_invalid,
                        "MSGBOX_DISK_GROUP_NAME_INVALID" }, { GuiLanguage.msgbox_disk_group_exist, "MSGBOX_DISK_GROUP_EXIST" }, { GuiLanguage.msgbox_disk_group_disk_select_null, "MSGBOX_DISK_GROUP_DIAK_SELECT_NULL" },
                { GuiLanguage.msgbox_disk_group_server_select_null, "MSGBOX_DISK_GROUP_SERVER_SELECT_NULL" }, { GuiLanguage.msgbox_disk_group_disk_select_not_equal, "MSGBOX_DISK_GROUP_DISK_SELECT_NOT_EQUAL" },
                { GuiLanguage.msgbox_disk_dev_invalid, "MSGBOX_DISK_DEV_INVALID" }, { GuiLanguage.msgbox_disk_select_not_support_hard_lock, "MSGBOX_DISK_SELECT_NOT_SUPPORT_HARD_LOCK" },
                { GuiLanguage.msgbox_server_not_support_dynamic_disk, "MSGBOX_SERVER_NOT_SUPPORT_DYNAMIC_DISK" }, { GuiLanguage.msgbox_get_server_dynamic_disk_no_faild, "MSGBOX_GET_SERVER_DYNAMIC_DISK_NO_FAILD" },
                { GuiLanguage.msgbox_server_dynamic_disk_repeat, "MSGBOX_SERVER_DYNAMIC_DISK_REPEAT" }, { GuiLanguage.msgbox_server_dynamic_disk_not_equal, "MSGBOX_SERVER_DYNAMIC_DISK_NOT_EQUAL" },
                { GuiLanguage.msgbox_disk_group_exist_volume_not_select, "MSGBOX_DISK_GROUP_EXIST_VOLUME_NOT_SELECT" }, { GuiLanguage.msgbox_is_clear_server_disk_select, "MSGBOX_IS_CLEAR_SERVER_DISK_SELECT" },
                { GuiLanguage.msgbox_user_define_all_null, "MSGBOX_USER_DEFINE_ALL_NULL" }, { GuiLanguage.msgbox_get_default_mail_id_failed, "MSGBOX_GET_DEFAULT_MAIL_ID_FAILED" }, { GuiLanguage.msgbox_send_test_mail_command_failed,
                        "MSGBOX_SEND_TEST_MAIL_COMMAND_FAILED" }, { GuiLanguage.msgbox_mail_smtp_server_not_null, "MSGBOX_MAIL_SMTP_SERVER_NOT_NULL" }, { GuiLanguage.msgbox_mail_smtp_port_invalid, "MSGBOX_MAIL_SMTP_PORT_INVALID" },
                { GuiLanguage.msgbox_mail_proxy_server_not_null, "MSGBOX_MAIL_PROXY_SERVER_NOT_NULL" }, { GuiLanguage.msgbox_mail_proxy_port_invalid, "MSGBOX_MAIL_PROXY_PORT_INVALID" }, { GuiLanguage.msgbox_mail_sender_address_invalid,
                        "MSGBOX_MAIL_SENDER_ADDRESS_INVALID" }, { GuiLanguage.msgbox_mail_receiver_address_invalid, "MSGBOX_MAIL_RECEIVER_ADDRESS_INVALID" }, { GuiLanguage.msgbox_mail_cc_address_invalid, "MSGBOX_MAIL_CC_ADDRESS_INVALID" },
                { GuiLanguage.msgbox_license_hostid_invalid, "MSGBOX_LICENSE_HOSTID_INVALID" }, { GuiLanguage.msgbox_license_serial_num_invalid, "MSGBOX_LICENSE_SERIAL_NUM_INVALID" }, { GuiLanguage.msgbox_license_date_invalid,
                        "MSGBOX_LICENSE_DATE_INVALID" }, { GuiLanguage.msgbox_license_license_invalid, "MSGBOX_LICENSE_LICENSE_INVALID" }, { GuiLanguage.msgbox_cluster_account_set_failed, "MSGBOX_SET_CLUSTER_ACCOUNT_FAILED" },
                { GuiLanguage.msgbox_license_set_failed, "MSGBOX_LICENSE_SET_FAILED" }, { GuiLanguage.msgbox_server_port_set_failed, "MSGBOX_SERVER_PORT_SET_FAILED" }, { GuiLanguage.msgbox_mail_param_set_failed,
                        "MSGBOX_MAIL_PARAM_SET_FAILED" }, { GuiLanguage.msgbox_event_server_info_set_failed, "MSGBOX_EVENT_SERVER_INFO_SET_FAILED" }, { GuiLanguage.msgbox_server_cluster_null, "MSGBOX_SERVER_CLUSTER_NULL" },
                { GuiLanguage.msgbox_select_connect_cluster_null, "MSGBOX_SELECT_CONNECT_CLUSTER_NULL" }, { GuiLanguage.msgbox_password_repeat_not_equal, "MSGBOX_PASSWORD_REPEAT_NOT_EQUAL" }, { GuiLanguage.msgbox_password_not_be_null,
                        "MSGBOX_PASSWORD_NOT_BE_NULL" }, { GuiLanguage.msgbox_change_user_password_failed, "MSGBOX_CHANGE_USER_PASSWORD_FAILED" }, { GuiLanguage.msgbox_server_unexist_same_netsegment,
                        "MSGBOX_SERVER_UNEXIST_SAME_NETSEGMENT" }, { GuiLanguage.msgbox_clear_local_cluster, "MSGBOX_CLEAR_LOCAL_CLUSTER" }, { GuiLanguage.msgbox_clear_local_cluster_failed, "MSGBOX_CLEAR_LOCAL_CLUSTER_FAILED" },
                { GuiLanguage.msgbox_must_select_all_disk_for_server, "MSGBOX_MUST_SELECT_ALL_DISK_FOR_SERVER" }, { GuiLanguage.msgbox_arbitral_cannot_select_partition_disk, "MSGBOX_ARBITRAL_CANNOT_SELECT_PARTITION_DISK" },
                { GuiLanguage.msgbox_must_select_all_nic_for_server, "MSGBOX_MUST_SELECT_ALL_NIC_FOR_SERVER" }, { GuiLanguage.msgbox_must_at_least_one_disk_resource, "MSGBOX_MUST_AT_LEAST_ONE_DISK_RESOURCE" },
                { GuiLanguage.msgbox_must_at_least_one_arbitral_resource, "MSGBOX_MUST_AT_LEAST_ONE_ARBITRAL_RESOURCE" }, { GuiLanguage.msgbox_must_at_least_one_ip_resource, "MSGBOX_MUST_AT_LEAST_ONE_IP_RESOURCE" },
                { GuiLanguage.msgbox_exist_the_same_active_ip, "MSGBOX_EXIST_THE_SAME_ACTIVE_IP" }, { GuiLanguage.msgbox_active_ip_repeated, "MSG_BOX_ACTIVE_IP_REPEATED" }, { GuiLanguage.msgbox_not_all_default_service_selected,
                        "MSGBOX_NOT_ALL_DEFAULT_SERVICE_SELECTED" }, { GuiLanguage.msgbox_must_at_least_one_nt_resource, "MSGBOX_MUST_AT_LEAST_ONE_NT_RESOURCE" }, { GuiLanguage.msgbox_volume_has_disk_no_point,
                        "MSGBOX_VOLUME_HAS_DISK_NO_POINT" }, { GuiLanguage.msgbox_update_server_system_info_failed, "MSGBOX_UPDATE_SERVER_SYSTEM_INFO_FAILED" }, { GuiLanguage.msgbox_ensure_exit_create_app_res_group_wizard,
                        "MSGBOX_ENSURE_EXIT_CREATE_APP_RESOURCE_GROUP_WIZARD" }, { GuiLanguage.msgbox_ensure_exit_create_cluster_wizard, "MSGBOX_ENSURE_EXIT_CREATE_CLUSTER_WIZARD" }, { GuiLanguage.msgbox_ensure_exit_create_nic_group_wizard,
                        "MSGBOX_ENSURE_EXIT_CREATE_NIC_GROUP_WIZARD" }, { GuiLanguage.msgbox_ensure_exit_create_disk_group_wizard, "MSGBOX_ENSURE_EXIT_CREATE_DISK_GROUP_WIZARD" }, { GuiLanguage.msgbox_ensure_exit_create_res_group_wizard,
                        "MSGBOX_ENSURE_EXIT_CREATE_RESOURCE_GROUP_WIZARD" }, { GuiLanguage.msgbox_app_type_instance_null, "MSGBOX_APP_TYPE_INSTANCE_NULL" }, { GuiLanguage.msgbox_app_type_sid_null, "MSGBOX_APP_TYPE_SID_NULL" },
                { GuiLanguage.msgbox_app_type_listener_null, "MSGBOX_APP_TYPE_LISTENER_NULL" }, { GuiLanguage.msgbox_app_type_tnsname_null, "MSGBOX_APP_TYPE_TNSNAME_NULL" }, { GuiLanguage.msgbox_app_type_user_name_null,
                        "MSGBOX_APP_TYPE_USER_NAME_NULL" }, { GuiLanguage.msgbox_app_type_install_dir_null, "MSGBOX_APP_TYPE_INSTALL_DIR_NULL" }, { GuiLanguage.msgbox_app_type_install_dir_invalid, "MSGBOX_APP_TYPE_INSTALL_DIR_INVALID" },
                { GuiLanguage.msgbox_nic_group_in_using, "MSGBOX_NIC_GROUP_IN_USING" }, { GuiLanguage.msgbox_nic_group_using_by_ip_res, "MSGBOX_NIC_GROUP_USING_BY_IP_RES" }, { GuiLanguage.msgbox_disk_group_in_using,
                        "MSGBOX_DISK_GROUP_IN_USING" }, { GuiLanguage.msgbox_disk_group_using_by_volume_res, "MSGBOX_DISK_GROUP_USING_BY_VOLUME_RES" }, { GuiLanguage.msgbox_disk_group_using_by_arbitral_res,
                        "MSGBOX_DISK_GROUP_USING_BY_ARBITRAL_RES" }, { GuiLanguage.msgbox_failover_select_server_null, "MSGBOX_FAILOVER_SELECT_SERVER_NULL" }, { GuiLanguage.msgbox_switch_res_group_exist_detach_res,
                        "MSGBOX_SWITCH_DETACH_RESOURCE" }, { GuiLanguage.msgbox_failover_res_group_exist_detach_res, "MSGBOX_FAILOVER_DETACH_RESOURCE" }, { GuiLanguage.msgbox_takeover_res_group_exist_detach_res,
                        "MSGBOX_TAKEOVER_DETACH_RESOURCE" }, { GuiLanguage.msgbox_in_server_communicate_ip, "MSGBOX_IN_SERVER_COMMUNICATE_IP" }, { GuiLanguage.msgbox_server_hava_not_nic_group, "MSGBOX_SERVER_HAVA_NOT_NIC_GROUP" },
                { GuiLanguage.msgbox_server_hava_not_disk_group, "MSGBOX_SERVER_HAVA_NOT_DISK_GROUP" }, { GuiLanguage.msgbox_get_server_disk_list_faild, "MSGBOX_GET_SERVER_DISK_LIST_FAILD" }, { GuiLanguage.msgbox_server_disk_list_is_null,
                        "MSGBOX_SERVER_DISK_LIST_IS_NULL" }, { GuiLanguage.msgbox_get_server_dynamic_disk_faild, "MSGBOX_GET_SERVER_DYNAMIC_DISK_FAILD" }, { GuiLanguage.msgbox_server_dynamic_vol_is_null,
                        "MSGBOX_SERVER_DYNAMIC_VOL_IS_NULL" }, { GuiLanguage.msgbox_update_fs_acl_success, "MSGBOX_UPDATE_FS_ACL_SUCCESS" }, { GuiLanguage.msgbox_update_fs_acl_faild, "MSGBOX_UPDATE_FS_ACL_FAILD" }, { GuiLanguage.msgbox_server_is_initing,
                        "MSGBOX_SERVER_IS_INITING" }, { GuiLanguage.msgbox_sync_cluster_failed, "MSGBOX_SYNC_CLUSTER_FAILED" }, { GuiLanguage.msgbox_get_disk_list_failed, "MSGBOX_GET_DISK_LIST_FAILED" }, { GuiLanguage.msgbox_mac_address_invalid,
                        "MSGBOX_MAC_ADDR_INVALID" }, { GuiLanguage.msgbox_lvbean_not_exist_or_unmatch, "MSGBOX_LVBEAN_NOT_EXIST_OR_UNMATCH" }, { GuiLanguage.msgbox_enumeration_license_failed, "MSGBOX_ENUM_LICENSE_FAILED" },
                { GuiLanguage.msgbox_arbitral_will_format_following_disk, "MSGBOX_ARBITRAL_WILL_FORMAT_FOLLOWING_DISK" }, { GuiLanguage.msgbox_arbitral_will_format_disk, "MSGBOX_ARBITRAL_WILL_FORMAT_DISK" }, { GuiLanguage.msgbox_disk_have_been_used,
                        "MSGBOX_DISK_HAVE_BEEN_USED" }, { GuiLanguage.msgbox_disk_conf_should_not_be_null, "MSGBOX_DISK_CONF_SHOULD_NOT_BE_NULL" }, { GuiLanguage.msgbox_exe_ext_cmd_failed, "MSGBOX_EXEC_EXT_CMD_FAILED" }, { GuiLanguage.msgbox_arbitral_exists,
                        "MSGBOX_ARBITRAL_EXISTS" }, { GuiLanguage.msgbox_sel_same_disk_on_server, "MSGBOX_SEL_SAME_DISK_ON_SERVER" }, { GuiLanguage.msgbox_no_arbitral_warning, "MSGBOX_NO_ARBITRAL_WARNING" }, { GuiLanguage.msgbox_no_arbitral_error,
                        "MSGBOX_NO_ARBITRAL_ERROR" }, { GuiLanguage.msgbox_product_most_support_two_node, "MSGBOX_PRODUCT_MOST_SUPPORT_TWO_NODE" }, { GuiLanguage.msgbox_no_arbitral_resource_warning, "MSGBOX_NO_ARBITRAL_WARNING" },
                { GuiLanguage.msgbox_qury_add_arbrital_disk_group_or_not, "MSGBOX_QURY_ADD_ARBRITAL_DISK_GROUP_OR_NOT" }, { GuiLanguage.msgbox_disk_can_auto_disk_number, "MSGBOX_DISK_CAN_AUTO_DISK_NUMBER" }, { GuiLanguage.msgbox_one_server_cannot_support_scsi2,
                        "MSGBOX_ONE_SERVER_CANNOT_SUPPORT_SCSI2" }, { GuiLanguage.msgbox_res_group_no_arbitral_server_no_ignore, "MSGBOX_RES_GROUP_NO_ARBITRAL_SERVER_NO_IGNORE" }, { GuiLanguage.msgbox_mod_add_node_hbt_fail, "MSGBOX_MOD_ADD_NODE_HBT_FAILE" },
                { GuiLanguage.msgbox_set_res_monitor_failed, "MSGBOX_SET_RES_MONITOR_FAILED" }, { GuiLanguage.tip_show_other, "TIP_SHOW_OTHER" } };

        // Single call with the whole message-box table. This class does not check the result or
        // whether each key exists, so a mistyped key in a row is not detected here.
        GuiLanguageTools.installMultiLanguage(list);
    }
    
    /**
     * Sets class-wide defaults on two text-field classes instead of filling RoseObject constants.
     * Each text is fetched immediately with getResource and handed straight to a static setter, so
     * nothing is kept in this class. Five keys feed both classes: TIP_ONLY_DIGIT,
     * TIP_EXCLUDE_CHAR, TIP_INCLUDE_CHAR, TIP_MAX_LENGTH and TIP_MIN_MAX_RANGE. RTextField2 also
     * takes TIP_INCLUDE_FALSE_CHAR. Editing one of the shared resource entries therefore changes
     * the tooltips of both classes.
     */
    private void init_ToolTip_language()
    {
        // Only RTextField receives RoseConst.GLOABLE_FONT here. RTextField2 gets its delay and
        // texts from this method but no font.
        RTextField.setToolTipFont(RoseConst.GLOABLE_FONT);
        // RTextField gets 1000 through setToolTipShowTime, while RTextField2 gets 1500 through
        // setDefaultToolTipDelay below. These are separate setters on separate classes, so
        // changing one value leaves the other untouched.
        RTextField.setToolTipShowTime(1000);
        // Each getResource call runs every time this method runs, and its result is passed on at
        // once. The text installed is whatever the resources return at that moment.
        RTextField.setToolTipDigit(GuiLanguageTools.getResource("TIP_ONLY_DIGIT"));
        RTextField.setToolTipExclude(GuiLanguageTools.getResource("TIP_EXCLUDE_CHAR"));
        RTextField.setToolTipInclude(GuiLanguageTools.getResource("TIP_INCLUDE_CHAR"));
        RTextField.setToolTipLength(GuiLanguageTools.getResource("TIP_MAX_LENGTH"));
        // TIP_MIN_MAX_RANGE is looked up again for RTextField2 at the end of the method rather
        // than stored in a variable. The two classes each receive the result of their own lookup.
        RTextField.setToolTipRange(GuiLanguageTools.getResource("TIP_MIN_MAX_RANGE"));

        // From here the same tooltip keys are fetched again for RTextField2, whose setters use a
        // Default prefix and, for the include text, an extra flag.
        RTextField2.setDefaultToolTipDelay(1500);
        RTextField2.setDefaultOnlyDigitToolTipText(GuiLanguageTools.getResource("TIP_ONLY_DIGIT"));
        RTextField2.setDefaultExcludeToolTipText(GuiLanguageTools.getResource("TIP_EXCLUDE_CHAR"));
        // setDefaultIncludeToolTipText is called twice, with flag true and key TIP_INCLUDE_CHAR,
        // then flag false and key TIP_INCLUDE_FALSE_CHAR. The flag selects which of two include
        // texts is being set. Removing either call leaves that variant without a text from this
        // method.
        RTextField2.setDefaultIncludeToolTipText(GuiLanguageTools.getResource("TIP_INCLUDE_CHAR"), true);
        RTextField2.setDefaultIncludeToolTipText(GuiLanguageTools.getResource("TIP_INCLUDE_FALSE_CHAR"), false);
        // Over-length and over-range texts reuse the same keys given to RTextField's
        // setToolTipLength and setToolTipRange above.
        RTextField2.setDefaultOverLengthToolTipText(GuiLanguageTools.getResource("TIP_MAX_LENGTH"));
        RTextField2.setDefaultOverRangeToolTipText(GuiLanguageTools.getResource("TIP_MIN_MAX_RANGE"));
    }

    /**
     * Not listed in either table above, so initLanguage binds no key to this constant.
     */
    public static final RoseObject local_IP = new RoseObject();

    /**
     * Each constant from here down is created as a fresh RoseObject during class initialization,
     * in declaration order. They are final, so the object a caller holds never changes, and what
     * initLanguage contributes reaches them through the table rows, not by reassignment. This one
     * and the next use keys with the ONLINE_LOG_ prefix, ONLINE_LOG_SYSTEM_ERROR and
     * ONLINE_LOG_UNKNOW_ERROR, not an ONLINE_MESSAGE_ form.
     */
    public static final RoseObject online_message_system_error = new RoseObject();

    public static final RoseObject online_message_unknow_error_code = new RoseObject();

    /**
     * Cluster wizard tree labels, keyed WIZARD_CLUSTER_TREE_NODE_WELCOME, _CLUSTER_NAME,
     * _CLUSTER_SERVER, _CLUSTER_HEART_BEAT and _CLUSTER_SERVER_LICENSE. The key suffix differs
     * from the field suffix for the param, heart_beat and server_license fields.
     */
    public static final RoseObject wizard_cluster_tree_node_welcome = new RoseObject();

    public static final RoseObject wizard_cluster_tree_node_cluster_param = new RoseObject();

    public static final RoseObject wizard_cluster_tree_node_cluster_server = new RoseObject();

    public static final RoseObject wizard_cluster_tree_node_heart_beat = new RoseObject();

    public static final RoseObject wizard_cluster_tree_node_server_license = new RoseObject();

    /**
     * Bound to ALL_SERVER. It is declared after the cluster wizard constants but registered as the
     * third row of the GUI table, which shows that field position and row position are
     * independent.
     */
    public static final RoseObject all_server = new RoseObject();

    /**
     * Resource group wizard labels use the key prefix WIZARD_RESOURCE_GROUP_TREE_NODE_, and the
     * name and config keys end in RES_GROUP_NAME and RES_GROUP_CONFIG. Renaming a field does not
     * change its key, so keep the row in the GUI table in step.
     */
    public static final RoseObject wizard_res_group_tree_node_welcome = new RoseObject();

    public static final RoseObject wizard_res_group_tree_node_group_name = new RoseObject();

    public static final RoseObject wizard_res_group_tree_node_group_config = new RoseObject();

    /**
     * NIC group wizard labels, keyed WIZARD_NIC_GROUP_TREE_NODE_WELCOME, _NIC_GROUP_NAME and
     * _NIC_GROUP_CONFIG. The key repeats NIC_GROUP where the field name does not.
     */
    public static final RoseObject wizard_nic_group_tree_node_welcome = new RoseObject();

    public static final RoseObject wizard_nic_group_tree_node_group_name = new RoseObject();

    public static final RoseObject wizard_nic_group_tree_node_group_config = new RoseObject();

    /**
     * Disk group wizard labels, including the dynamic server and dynamic disk nodes, which use
     * keys ending in DYNAMIC_SERVER and DYNAMIC_DISK. Name and config use _DISK_GROUP_NAME and
     * _DISK_GROUP_CONFIG.
     */
    public static final RoseObject wizard_disk_group_tree_node_welcome = new RoseObject();

    public static final RoseObject wizard_disk_group_tree_node_group_name = new RoseObject();

    public static final RoseObject wizard_disk_group_tree_node_group_config = new RoseObject();

    public static final RoseObject wizard_disk_group_tree_node_dynamic_server = new RoseObject();

    public static final RoseObject wizard_disk_group_tree_node_dynamic_disk = new RoseObject();

    /**
     * Dialog labels bound to DLG_IP_NEW_NIC_GROUP and DLG_VOLUME_NEW_DISK_GROUP in the GUI table.
     */
    public static final RoseObject dlg_ip_new_nic_group = new RoseObject();

    public static final RoseObject dlg_volume_new_disk_group = new RoseObject();

    /**
     * View tree column and node labels keyed VIEW_TREE_PROPERTY, VIEW_TREE_VALUE, VIEW_TREE_SERVER
     * and the list keys. view_tree_hbt_list maps to VIEW_TREE_HEART_BEAT_LIST, not to an HBT key.
     */
    public static final RoseObject view_tree_property = new RoseObject();

    public static final RoseObject view_tree_value = new RoseObject();

    public static final RoseObject view_tree_server = new RoseObject();

    public static final RoseObject view_tree_nic_group_list = new RoseObject();

    public static final RoseObject view_tree_disk_group_list = new RoseObject();

    public static final RoseObject view_tree_hbt_list = new RoseObject();

    public static final RoseObject view_tree_nic_list = new RoseObject();

    /**
     * Heart-beat property labels. Every view_tree_hbt_ field here maps to a VIEW_TREE_HEART_BEAT_
     * key: net_segment, port, com, baud_rate, priority, interval and max_miss.
     */
    public static final RoseObject view_tree_hbt_net_segment = new RoseObject();

    public static final RoseObject view_tree_hbt_port = new RoseObject();

    public static final RoseObject view_tree_hbt_com = new RoseObject();

    public static final RoseObject view_tree_hbt_baud_rate = new RoseObject();

    public static final RoseObject view_tree_hbt_priority = new RoseObject();

    public static final RoseObject view_tree_hbt_interval = new RoseObject();

    public static final RoseObject view_tree_hbt_max_miss = new RoseObject();

    /**
     * NIC detection property labels, each keyed VIEW_TREE_NIC_ plus the same suffix as the field,
     * from MASTER_IP through PING_TIMEOUT.
     */
    public static final RoseObject view_tree_nic_master_ip = new RoseObject();

    public static final RoseObject view_tree_nic_detect_mode = new RoseObject();

    public static final RoseObject view_tree_nic_self_detect = new RoseObject();

    public static final RoseObject view_tree_nic_third_detect = new RoseObject();

    public static final RoseObject view_tree_nic_third_ip = new RoseObject();

    public static final RoseObject view_tree_nic_detect_interval = new RoseObject();

    public static final RoseObject view_tree_nic_max_miss = new RoseObject();

    public static final RoseObject view_tree_nic_ping_timeout = new RoseObject();

    /**
     * Status labels keyed VIEW_TREE_STATUS_OK, _ERROR, _PART_OK and _UNKNOW. view_tree_node_unknow
     * is the separate key VIEW_TREE_NODE_UNKNOW.
     */
    public static final RoseObject view_tree_status_ok = new RoseObject();

    public static final RoseObject view_tree_status_error = new RoseObject();

    public static final RoseObject view_tree_status_part_ok = new RoseObject();

    public static final RoseObject view_tree_status_unknow = new RoseObject();

    public static final RoseObject view_tree_node_unknow = new RoseObject();

    /**
     * Detail toolbar labels for resource kinds. Each field ending in _res maps to a key ending in
     * _RESOURCE; user_define uses VIEW_DETAIL_TB_USER_DEFINED_RESOURCE.
     */
    public static final RoseObject view_detail_tb_ip_res = new RoseObject();

    public static final RoseObject view_detail_tb_alias_res = new RoseObject();

    public static final RoseObject view_detail_tb_volume_res = new RoseObject();

    public static final RoseObject view_detail_tb_arbitral_res = new RoseObject();

    public static final RoseObject view_detail_tb_file_share_res = new RoseObject();

    public static final RoseObject view_detail_tb_nt_service_res = new RoseObject();

    public static final RoseObject view_detail_tb_process_res = new RoseObject();

    public static final RoseObject view_detail_tb_user_define_res = new RoseObject();

    public static final RoseObject view_detail_tb_plug_res = new RoseObject();

    /**
     * Toolbar tooltip texts. Despite the tooltip naming, these are RoseObject constants registered
     * through the GUI table, not defaults set by init_ToolTip_language. Their keys use the
     * VIEW_DETAIL_TB_TOOLTIP_ prefix.
     */
    public static final RoseObject view_detail_tb_tooltip_add = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_create = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_create_res = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_property = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_delete = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_online = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_offline = new RoseObject();

    /**
     * Maps to VIEW_DETAIL_TB_TOOLTIP_CLEAR_ERROR_FLAG. The abnormal-flag, exit and external
     * entries that follow keep the field suffix in their keys.
     */
    public static final RoseObject view_detail_tb_tooltip_clear_err_flag = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_clear_abnormal_flag = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_exit = new RoseObject();

    public static final RoseObject view_detail_tb_tooltip_external = new RoseObject();

    /**
     * Service list labels with the PANEL_NT_SERVICE_LIST_ key prefix: nt_service_type_atuo maps to
     * _TYPE_AUTO, demand_start to _TYPE_MANUAL and disable to _TYPE_DISABLE.
     */
    public static final RoseObject nt_service_type_atuo = new RoseObject();

    public static final RoseObject nt_service_type_demand_start = new RoseObject();

    public static final RoseObject nt_service_type_disable = new RoseObject();

    /**
     * Service status labels keyed PANEL_NT_SERVICE_LIST_STATUS_PENDING, _PAUSED, _RUNNING (for
     * nt_service_status_runnding) and _STOPPED. These are the last rows of the GUI table before
     * the detail toolbar rows.
     */
    public static final RoseObject nt_service_status_pending = new RoseObject();

    public static final RoseObject nt_service_status_paused = new RoseObject();

    public static final RoseObject nt_service_status_runnding = new RoseObject();

    public static final RoseObject nt_service_status_stopped = new RoseObject();

    /**
     * Message-box titles: the first five rows of the message-box table, keyed
     * MSGBOX_TITLE_MESSAGE, _ERROR, _WARN, _SORRY and _QUERY.
     */
    public static final RoseObject msgbox_title_message = new RoseObject();

    public static final RoseObject msgbox_title_error = new RoseObject();

    public static final RoseObject msgbox_title_warn = new RoseObject();

    public static final RoseObject msgbox_title_sorry = new RoseObject();

    public static final RoseObject msgbox_title_query = new RoseObject();

    /**
     * Cluster server count checks keyed MSGBOX_CLUSTER_SEVER_COUNT_INVLID_AT_LEAST_ONE and
     * MSGBOX_CLUSTER_SEVER_COUNT_INVLID_MAX_NUMBER. The key wording must be kept exactly as
     * written for the lookup to match.
     */
    public static final RoseObject msgbox_cluster_min_node_count_one = new RoseObject();

    public static final RoseObject msgbox_cluster_max_node_count_number = new RoseObject();

    /**
     * Cluster membership checks. Their keys keep the SEVER spelling for in_other_cluster,
     * not_online and invalid, but use SERVER for not_same_os.
     */
    public static final RoseObject msgbox_cluster_server_in_other_cluster = new RoseObject();

    public static final RoseObject msgbox_cluster_server_not_same_os = new RoseObject();

    public static final RoseObject msgbox_cluster_server_not_online = new RoseObject();

    public static final RoseObject msgbox_cluster_server_invalid = new RoseObject();

    /**
     * Declared here but registered far down the message-box table, next to the password rows,
     * under MSGBOX_SERVER_UNEXIST_SAME_NETSEGMENT.
     */
    public static final RoseObject msgbox_server_unexist_same_netsegment = new RoseObject();

    public static final RoseObject msgbox_logon_server_failed = new RoseObject();

    public static final RoseObject msgbox_server_name_or_ip_resolve_failed = new RoseObject();

    public static final RoseObject msgbox_server_name_or_ip_validate_failed = new RoseObject();

    /**
     * Heart-beat validation texts. net_segment_is_null uses the shorter
     * MSGBOX_HBT_NET_SEGMENT_IS_NULL, and serial_exit uses MSGBOX_HEART_BEAT_SERIAL_EXISTS.
     */
    public static final RoseObject msgbox_heart_beat_name_null = new RoseObject();

    public static final RoseObject msgbox_heart_beat_name_exist = new RoseObject();

    public static final RoseObject msgbox_heart_beat_priority_exist = new RoseObject();

    public static final RoseObject msgbox_heart_beat_sockip_count_less = new RoseObject();

    public static final RoseObject msgbox_heart_beat_port_exist = new RoseObject();

    public static final RoseObject msgbox_heart_beat_net_segment_is_null = new RoseObject();

    public static final RoseObject msgbox_heart_beat_serial_exit = new RoseObject();

    /**
     * Heart-beat count limits: bigger_than_2 maps to MSGBOX_HEART_BEAT_COUNT_INVALID_AT_LEAST_TWO,
     * and the next field maps to MSGBOX_HEART_BEAT_COUNT_INVALID_MAX_THRESS.
     */
    public static final RoseObject msgbox_heart_beat_count_bigger_than_2 = new RoseObject();

    public static final RoseObject msgbox_heart_beat_count_smaller_than_3 = new RoseObject();

    /**
     * Bound to MSGBOX_HBT_CAN_NOT_INCLUDE_RS232_WHEN_NODE_MORE_THAN_2, which uses the HBT prefix
     * rather than HEART_BEAT.
     */
    public static final RoseObject msgbox_heart_beat_can_not_include_rs232_when_node_more_than_2 = new RoseObject();

    /**
     * Cluster create and delete texts and the delete-node pair. invalidate_server_port maps to
     * MSGBOX_INVALID_SERVER_PORT, and delete_cluster_node_cluster_null to
     * MSGBOX_DELETE_CLUSTER_NODE_CLUSTER_WILL_NULL.
     */
    public static final RoseObject msgbox_new_cluster_failed = new RoseObject();

    public static final RoseObject msgbox_delete_cluster_failed = new RoseObject();

    public static final RoseObject msgbox_delete_cluster = new RoseObject();

    public static final RoseObject msgbox_invalidate_server_port = new RoseObject();

    public static final RoseObject msgbox_delete_cluster_node = new RoseObject();

    public static final RoseObject msgbox_delete_cluster_node_cluster_null = new RoseObject();

    /**
     * Cluster name checks. length_null is bound to MSGBOX_CLUSTER_NAME_LENGTH_INVLID, and
     * format_invalid to MSGBOX_CLUSTER_NAME_FORMAT_INVLID.
     */
    public static final RoseObject msgbox_cluster_name_null = new RoseObject();

    public static final RoseObject msgbox_cluster_name_format_invalid = new RoseObject();

    public static final RoseObject msgbox_cluster_name_length_null = new RoseObject();

    public static final RoseObject msgbox_resource_name_null = new RoseObject();

    public static final RoseObject msgbox_resource_name_exist = new RoseObject();

    /**
     * Bound to MSGBOX_NIC_GROUP_SELECT_NULL, which reverses the word order of the field name.
     */
    public static final RoseObject msgbox_select_nic_group_null = new RoseObject();

    public static final RoseObject msgbox_iP_address_invalid = new RoseObject();

    /**
     * Declared among the IP address texts, but its row, keyed MSGBOX_IP_EXIST, sits later in the
     * message-box table beside the third-IP rows.
     */
    public static final RoseObject msgbox_iP_address_exist = new RoseObject();

    public static final RoseObject msgbox_iP_mask_invalid = new RoseObject();

    public static final RoseObject msgbox_script_path_null = new RoseObject();

    public static final RoseObject msgbox_script_path_invalid = new RoseObject();

    /**
     * Alias name checks. exist_specify_character maps to
     * MSGBOX_ALIAS_NAME_EXIST_SEPCIFY_CHARACTER, and same_with_serer_name to
     * MSGBOX_ALIAS_NAME_SAME_WITH_SERVER.
     */
    public static final RoseObject msgbox_alias_name_null = new RoseObject();

    public static final RoseObject msgbox_alias_name_invalid = new RoseObject();

    public static final RoseObject msgbox_alias_name_exist_specify_character = new RoseObject();

    public static final RoseObject msgbox_alias_name_must_exist_letter = new RoseObject();

    public static final RoseObject msgbox_alias_name_same_with_serer_name = new RoseObject();

    /**
     * Alias dependency rules, keyed MSGBOX_ALIAS_RESOURCE_MUST_DEPEND_IP_RESOURCE and
     * MSGBOX_ALIAS_RESOURCE_CAN_ONLY_DEPEND_ONE_IP_RESOURCE. The IPv6 entry keeps the short
     * MSGBOX_ALIAS_RES_NOT_SUPPORT_IP6.
     */
    public static final RoseObject msgbox_alias_res_must_depend_ip_res = new RoseObject();

    public static final RoseObject msgbox_alias_res_can_only_depend_one_ip_res = new RoseObject();

    public static final RoseObject msgbox_alias_res_not_support_ip6 = new RoseObject();

    /**
     * Bound to MSGBOX_RESOURCE_IN_GROUP_MAX_COUNT. Its row comes after the file share rows, not in
     * declaration order.
     */
    public static final RoseObject msgbox_res_group_hold_resource_max_count = new RoseObject();

    /**
     * Dependency checks keyed MSGBOX_RESOURCE_INTERDEPENDENCE, MSGBOX_RESOURCE_ITERATE_DEPEND and
     * MSGBOX_DEPEND_RESOURCE_MAX_COUNT.
     */
    public static final RoseObject msgbox_res_depend_interdependence = new RoseObject();

    public static final RoseObject msgbox_res_iterate_depend = new RoseObject();

    public static final RoseObject msgbox_depend_res_max_count = new RoseObject();

    public static final RoseObject msgbox_file_share_name_null = new RoseObject();

    public static final RoseObject msgbox_file_share_path_null = new RoseObject();

    public static final RoseObject msgbox_file_share_path_invalid = new RoseObject();

    /**
     * Mount point and file system texts. Each key equals the upper-cased field name with the
     * MSGBOX_ prefix.
     */
    public static final RoseObject msgbox_mount_point_must_different = new RoseObject();

    public static final RoseObject msgbox_not_select_auto_fs_check = new RoseObject();

    public static final RoseObject msgbox_select_force_import = new RoseObject();

    public static final RoseObject msgbox_mount_point_invalid = new RoseObject();

    /**
     * Service selection texts. select_null and select_max_count map to keys with SELECTED:
     * MSGBOX_NT_SERVICE_SELECTED_NULL and _SELECTED_MAX_COUNT.
     */
    public static final RoseObject msgbox_nt_service_name_null = new RoseObject();

    public static final RoseObject msgbox_nt_service_select_null = new RoseObject();

    public static final RoseObject msgbox_nt_service_select_max_count = new RoseObject();

    public static final RoseObject msgbox_nt_service_start_type_will_manual = new RoseObject();

    public static final RoseObject msgbox_nt_get_services_failed = new RoseObject();

    /**
     * Process checks: name_invalid uses MSGBOX_PROCESS_NAME_INCALID, and duplicate uses
     * MSGBOX_PROCESS_DEPLICATE. These spellings must stay exactly as the resource entries have
     * them.
     */
    public static final RoseObject msgbox_process_name_null = new RoseObject();

    public static final RoseObject msgbox_process_name_invalid = new RoseObject();

    public static final RoseObject msgbox_process_duplicate = new RoseObject();

    public static final RoseObject msgbox_process_list_null = new RoseObject();

    /**
     * Port checks, the last keyed MSGBOX_PORT_INVALID_DEPLICATE, matching the spelling of the
     * process duplicate key.
     */
    public static final RoseObject msgbox_port_invalid = new RoseObject();

    public static final RoseObject msgbox_port_invalid_range = new RoseObject();

    public static final RoseObject msgbox_port_invalid_duplicate = new RoseObject();

    public static final RoseObject msgbox_agent_license_null = new RoseObject();

    public static final RoseObject msgbox_agent_license_invalid = new RoseObject();

    /**
     * DNS texts. The address fields drop ADDRESS in their keys: MSGBOX_DNS_IP_INVALID and
     * MSGBOX_DNS_IP_EXIST.
     */
    public static final RoseObject msgbox_dns_iP_address_invalid = new RoseObject();

    public static final RoseObject msgbox_dns_iP_address_exist = new RoseObject();

    public static final RoseObject msgbox_dns_iP_list_null = new RoseObject();

    public static final RoseObject msgbox_dns_iP_must_select = new RoseObject();

    public static final RoseObject msgbox_dns_server_ip_type_must_the_same = new RoseObject();

    public static final RoseObject msgbox_dns_redirect_ip_not_support = new RoseObject();

    /**
     * Resource group confirmation and failure texts. Failure keys end in _FAIL, for example
     * MSGBOX_CREATE_RESOURCE_GROUP_FAIL, while the fields end in _failed.
     */
    public static final RoseObject msgbox_delete_resource_group = new RoseObject();

    public static final RoseObject msgbox_create_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_modify_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_delete_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_online_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_offline_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_failover_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_takeover_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_force_start_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_online_resource_group = new RoseObject();

    public static final RoseObject msgbox_offline_resource_group = new RoseObject();

    public static final RoseObject msgbox_takeover_resource_group = new RoseObject();

    public static final RoseObject msgbox_force_start_resource_group = new RoseObject();

    public static final RoseObject msgbox_online_resource = new RoseObject();

    public static final RoseObject msgbox_offline_resource = new RoseObject();

    /**
     * Bound to MSGBOX_CLEAR_RESOURCE_ERROR_FLAG, with the verb first in the key. The abnormal-flag
     * field below follows the same pattern.
     */
    public static final RoseObject msgbox_resource_clear_error_flag = new RoseObject();

    public static final RoseObject msgbox_resource_clear_abnormal_flag = new RoseObject();

    public static final RoseObject msgbox_detach_resource_group = new RoseObject();

    public static final RoseObject msgbox_detach_resource = new RoseObject();

    public static final RoseObject msgbox_delete_resource = new RoseObject();

    public static final RoseObject msgbox_delete_resource_and_depend = new RoseObject();

    /**
     * Per-resource failure texts with _FAIL keys. Exceptions are
     * MSGBOX_CLEAR_RESOURCE_ABNORMAL_FLAG_FAILED and MSGBOX_DETACH_RESOURCE_FALI.
     */
    public static final RoseObject msgbox_create_resource_failed = new RoseObject();

    public static final RoseObject msgbox_modify_resource_failed = new RoseObject();

    public static final RoseObject msgbox_delete_resource_failed = new RoseObject();

    public static final RoseObject msgbox_online_resource_failed = new RoseObject();

    public static final RoseObject msgbox_offline_resource_failed = new RoseObject();

    public static final RoseObject msgbox_clear_resource_error_flag_failed = new RoseObject();

    public static final RoseObject msgbox_clear_resource_abnormal_flag_failed = new RoseObject();

    public static final RoseObject msgbox_detach_resource_group_failed = new RoseObject();

    public static final RoseObject msgbox_detach_resource_failed = new RoseObject();

    public static final RoseObject msgbox_res_group_owner_cannot_remove = new RoseObject();

    /**
     * Bound to MSGBOX_RESOURCE_GROUP_OWNER_NULL. The field after it, msgbox_select_sever_null,
     * maps to MSGBOX_SELECT_SERVER_NULL.
     */
    public static final RoseObject msgbox_res_group_owner_null = new RoseObject();

    public static final RoseObject msgbox_select_sever_null = new RoseObject();

    public static final RoseObject msgbox_get_file_share_acl_fail = new RoseObject();

    /**
     * Third IP texts keyed MSGBOX_THIRD_IP_INVALID, MSGBOX_THIRD_IP_EXIST and, for the max count,
     * MSGBOX_THIRD_IP_NAX_COUNT.
     */
    public static final RoseObject msgbox_third_iP_address_invalid = new RoseObject();

    public static final RoseObject msgbox_third_iP_address_exist = new RoseObject();

    public static final RoseObject msgbox_third_iP_max_count = new RoseObject();

    public static final RoseObject msgbox_modify_nic_detect_param_failed = new RoseObject();

    /**
     * Heart-beat operation texts. The create failure uses MSGBOX_CRETE_HEART_BEAT_FAIL, so a
     * search for CREATE will miss it.
     */
    public static final RoseObject msgbox_delete_heart_beat_failed = new RoseObject();

    public static final RoseObject msgbox_create_heart_beat_failed = new RoseObject();

    public static final RoseObject msgbox_modify_heart_beat_failed = new RoseObject();

    public static final RoseObject msgbox_delete_heart_beat = new RoseObject();

    /**
     * NIC group and disk group operation texts, each failure keyed with _FAIL, such as
     * MSGBOX_DELETE_NIC_GROUP_FAIL and MSGBOX_MODIFY_DISK_GROUP_FAIL.
     */
    public static final RoseObject msgbox_delete_nic_group = new RoseObject();

    public static final RoseObject msgbox_create_nic_group_failed = new RoseObject();

    public static final RoseObject msgbox_delete_nic_group_failed = new RoseObject();

    public static final RoseObject msgbox_modify_nic_group_failed = new RoseObject();

    public static final RoseObject msgbox_nic_mac_addr_been_replaced = new RoseObject();

    public static final RoseObject msgbox_delete_disk_group = new RoseObject();

    public static final RoseObject msgbox_create_disk_group_failed = new RoseObject();

    public static final RoseObject msgbox_delete_disk_group_failed = new RoseObject();

    public static final RoseObject msgbox_modify_disk_group_failed = new RoseObject();

    public static final RoseObject msgbox_delete_resgroup_disk_nic_group = new RoseObject();

    /**
     * Resource group name checks use the short RES_GROUP key form, for example
     * MSGBOX_RES_GROUP_NAME_NULL and MSGBOX_RES_GROUP_OWNER_SERVER_NULL.
     */
    public static final RoseObject msgbox_resource_group_name_null = new RoseObject();

    public static final RoseObject msgbox_resource_group_name_invalid = new RoseObject();

    public static final RoseObject msgbox_resource_group_exist = new RoseObject();

    public static final RoseObject msgbox_resource_group_owner_server_null = new RoseObject();

    public static final RoseObject msgbox_nic_group_name_null = new RoseObject();

    public static final RoseObject msgbox_nic_group_name_invalid = new RoseObject();

    public static final RoseObject msgbox_nic_group_exist = new RoseObject();

    public static final RoseObject msgbox_nic_group_nic_select_null = new RoseObject();

    public static final RoseObject msgbox_disk_group_name_null = new RoseObject();

    public static final RoseObject msgbox_disk_group_name_invalid = new RoseObject();

    public static final RoseObject msgbox_disk_group_exist = new RoseObject();

    /**
     * Bound to MSGBOX_DISK_GROUP_DIAK_SELECT_NULL, spelled that way in the key.
     */
    public static final RoseObject msgbox_disk_group_disk_select_null = new RoseObject();

    public static final RoseObject msgbox_disk_group_server_select_null = new RoseObject();

    public static final RoseObject msgbox_disk_group_disk_select_not_equal = new RoseObject();

    public static final RoseObject msgbox_disk_dev_invalid = new RoseObject();

    public static final RoseObject msgbox_disk_select_not_support_hard_lock = new RoseObject();

    public static final RoseObject msgbox_server_not_support_dynamic_disk = new RoseObject();

    public static final RoseObject msgbox_get_server_dynamic_disk_no_faild = new RoseObject();

    public static final RoseObject msgbox_server_dynamic_disk_repeat = new RoseObject();

    public static final RoseObject msgbox_server_dynamic_disk_not_equal = new RoseObject();

    public static final RoseObject msgbox_disk_group_exist_volume_not_select = new RoseObject();

    public static final RoseObject msgbox_is_clear_server_disk_select = new RoseObject();

    public static final RoseObject msgbox_user_define_all_null = new RoseObject();

    /**
     * Mail settings texts. Each key is the upper-cased field name with the MSGBOX_ prefix, from
     * MSGBOX_GET_DEFAULT_MAIL_ID_FAILED to MSGBOX_MAIL_CC_ADDRESS_INVALID.
     */
    public static final RoseObject msgbox_get_default_mail_id_failed = new RoseObject();

    public static final RoseObject msgbox_send_test_mail_command_failed = new RoseObject();

    public static final RoseObject msgbox_mail_smtp_server_not_null = new RoseObject();

    public static final RoseObject msgbox_mail_smtp_port_invalid = new RoseObject();

    public static final RoseObject msgbox_mail_proxy_server_not_null = new RoseObject();

    public static final RoseObject msgbox_mail_proxy_port_invalid = new RoseObject();

    public static final RoseObject msgbox_mail_sender_address_invalid = new RoseObject();

    public static final RoseObject msgbox_mail_receiver_address_invalid = new RoseObject();

    public static final RoseObject msgbox_mail_cc_address_invalid = new RoseObject();

    /**
     * License field checks keyed MSGBOX_LICENSE_HOSTID_INVALID through
     * MSGBOX_LICENSE_LICENSE_INVALID.
     */
    public static final RoseObject msgbox_license_hostid_invalid = new RoseObject();

    public static final RoseObject msgbox_license_serial_num_invalid = new RoseObject();

    public static final RoseObject msgbox_license_date_invalid = new RoseObject();

    public static final RoseObject msgbox_license_license_invalid = new RoseObject();

    /**
     * Bound to MSGBOX_SET_CLUSTER_ACCOUNT_FAILED, with the verb moved to the front. The other
     * set-failed keys below keep SET_FAILED at the end.
     */
    public static final RoseObject msgbox_cluster_account_set_failed = new RoseObject();

    public static final RoseObject msgbox_license_set_failed = new RoseObject();

    public static final RoseObject msgbox_server_port_set_failed = new RoseObject();

    public static final RoseObject msgbox_mail_param_set_failed = new RoseObject();

    public static final RoseObject msgbox_event_server_info_set_failed = new RoseObject();

    public static final RoseObject msgbox_server_cluster_null = new RoseObject();

    public static final RoseObject msgbox_select_connect_cluster_null = new RoseObject();

    public static final RoseObject msgbox_password_repeat_not_equal = new RoseObject();

    public static final RoseObject msgbox_password_not_be_null = new RoseObject();

    public static final RoseObject msgbox_change_user_password_failed = new RoseObject();

    public static final RoseObject msgbox_clear_local_cluster = new RoseObject();

    public static final RoseObject msgbox_clear_local_cluster_failed = new RoseObject();

    public static final RoseObject msgbox_must_select_all_disk_for_server = new RoseObject();

    public static final RoseObject msgbox_arbitral_cannot_select_partition_disk = new RoseObject();

    public static final RoseObject msgbox_must_select_all_nic_for_server = new RoseObject();

    public static final RoseObject msgbox_must_at_least_one_disk_resource = new RoseObject();

    public static final RoseObject msgbox_must_at_least_one_arbitral_resource = new RoseObject();

    public static final RoseObject msgbox_must_at_least_one_ip_resource = new RoseObject();

    public static final RoseObject msgbox_exist_the_same_active_ip = new RoseObject();

    /**
     * Bound to MSG_BOX_ACTIVE_IP_REPEATED, the only key in these tables written with MSG_BOX
     * rather than MSGBOX.
     */
    public static final RoseObject msgbox_active_ip_repeated = new RoseObject();

    public static final RoseObject msgbox_not_all_default_service_selected = new RoseObject();

    public static final RoseObject msgbox_must_at_least_one_nt_resource = new RoseObject();

    public static final RoseObject msgbox_volume_has_disk_no_point = new RoseObject();

    public static final RoseObject msgbox_update_server_system_info_failed = new RoseObject();

    /**
     * Wizard exit confirmations. The app variant maps to
     * MSGBOX_ENSURE_EXIT_CREATE_APP_RESOURCE_GROUP_WIZARD, and res_group to
     * MSGBOX_ENSURE_EXIT_CREATE_RESOURCE_GROUP_WIZARD.
     */
    public static final RoseObject msgbox_ensure_exit_create_app_res_group_wizard = new RoseObject();

    public static final RoseObject msgbox_ensure_exit_create_cluster_wizard = new RoseObject();

    public static final RoseObject msgbox_ensure_exit_create_nic_group_wizard = new RoseObject();

    public static final RoseObject msgbox_ensure_exit_create_disk_group_wizard = new RoseObject();

    public static final RoseObject msgbox_ensure_exit_create_res_group_wizard = new RoseObject();

    /**
     * Application type field checks keyed MSGBOX_APP_TYPE_ plus the field suffix, from
     * INSTANCE_NULL to INSTALL_DIR_INVALID.
     */
    public static final RoseObject msgbox_app_type_instance_null = new RoseObject();

    public static final RoseObject msgbox_app_type_sid_null = new RoseObject();

    public static final RoseObject msgbox_app_type_listener_null = new RoseObject();

    public static final RoseObject msgbox_app_type_tnsname_null = new RoseObject();

    public static final RoseObject msgbox_app_type_user_name_null = new RoseObject();

    public static final RoseObject msgbox_app_type_install_dir_null = new RoseObject();

    public static final RoseObject msgbox_app_type_install_dir_invalid = new RoseObject();

    public static final RoseObject msgbox_nic_group_in_using = new RoseObject();

    public static final RoseObject msgbox_nic_group_using_by_ip_res = new RoseObject();

    public static final RoseObject msgbox_disk_group_in_using = new RoseObject();

    public static final RoseObject msgbox_disk_group_using_by_volume_res = new RoseObject();

    public static final RoseObject msgbox_disk_group_using_by_arbitral_res = new RoseObject();

    public static final RoseObject msgbox_failover_select_server_null = new RoseObject();

    /**
     * Detached-resource warnings: switch, failover and takeover map to
     * MSGBOX_SWITCH_DETACH_RESOURCE, MSGBOX_FAILOVER_DETACH_RESOURCE and
     * MSGBOX_TAKEOVER_DETACH_RESOURCE.
     */
    public static final RoseObject msgbox_switch_res_group_exist_detach_res = new RoseObject();

    public static final RoseObject msgbox_failover_res_group_exist_detach_res = new RoseObject();

    public static final RoseObject msgbox_takeover_res_group_exist_detach_res = new RoseObject();

    public static final RoseObject msgbox_in_server_communicate_ip = new RoseObject();

    public static final RoseObject msgbox_server_hava_not_nic_group = new RoseObject();

    public static final RoseObject msgbox_server_hava_not_disk_group = new RoseObject();

    public static final RoseObject msgbox_get_server_disk_list_faild = new RoseObject();

    public static final RoseObject msgbox_server_disk_list_is_null = new RoseObject();

    public static final RoseObject msgbox_get_server_dynamic_disk_faild = new RoseObject();

    public static final RoseObject msgbox_server_dynamic_vol_is_null = new RoseObject();

    public static final RoseObject msgbox_update_fs_acl_success = new RoseObject();

    public static final RoseObject msgbox_update_fs_acl_faild = new RoseObject();

    public static final RoseObject msgbox_server_is_initing = new RoseObject();

    public static final RoseObject msgbox_sync_cluster_failed = new RoseObject();

    public static final RoseObject msgbox_get_disk_list_failed = new RoseObject();

    /**
     * Bound to MSGBOX_MAC_ADDR_INVALID. The next two use MSGBOX_LVBEAN_NOT_EXIST_OR_UNMATCH and
     * MSGBOX_ENUM_LICENSE_FAILED.
     */
    public static final RoseObject msgbox_mac_address_invalid = new RoseObject();

    public static final RoseObject msgbox_lvbean_not_exist_or_unmatch = new RoseObject();

    public static final RoseObject msgbox_enumeration_license_failed = new RoseObject();

    public static final RoseObject msgbox_arbitral_will_format_following_disk = new RoseObject();

    public static final RoseObject msgbox_arbitral_will_format_disk = new RoseObject();

    public static final RoseObject msgbox_disk_have_been_used = new RoseObject();

    public static final RoseObject msgbox_disk_conf_should_not_be_null = new RoseObject();

    /**
     * Bound to MSGBOX_EXEC_EXT_CMD_FAILED, whose key reads EXEC where the field reads exe.
     */
    public static final RoseObject msgbox_exe_ext_cmd_failed = new RoseObject();

    public static final RoseObject msgbox_arbitral_exists = new RoseObject();

    /**
     * Shares the key MSGBOX_NO_ARBITRAL_WARNING with msgbox_no_arbitral_resource_warning, so both
     * constants resolve through the same resource entry.
     */
    public static final RoseObject msgbox_no_arbitral_warning = new RoseObject();

    public static final RoseObject msgbox_no_arbitral_error = new RoseObject();

    public static final RoseObject msgbox_sel_same_disk_on_server = new RoseObject();

    public static final RoseObject msgbox_product_most_support_two_node = new RoseObject();

    /**
     * Registered with MSGBOX_NO_ARBITRAL_WARNING, the same key as msgbox_no_arbitral_warning. Give
     * it its own key in the message-box table if its text has to differ.
     */
    public static final RoseObject msgbox_no_arbitral_resource_warning = new RoseObject();

    public static final RoseObject msgbox_qury_add_arbrital_disk_group_or_not = new RoseObject();

    public static final RoseObject msgbox_disk_can_auto_disk_number = new RoseObject();

    public static final RoseObject msgbox_one_server_cannot_support_scsi2 = new RoseObject();

    public static final RoseObject msgbox_res_group_no_arbitral_server_no_ignore = new RoseObject();
    
    /**
     * Bound to MSGBOX_MOD_ADD_NODE_HBT_FAILE. It and the next constant are the last message-box
     * rows before tip_show_other.
     */
    public static final RoseObject msgbox_mod_add_node_hbt_fail = new RoseObject();
    
    public static final RoseObject msgbox_set_res_monitor_failed = new RoseObject();

    /**
     * Despite the tip_ prefix, this is registered through the message-box table under
     * TIP_SHOW_OTHER as its final row, not through init_ToolTip_language.
     */
    public static final RoseObject tip_show_other = new RoseObject();

}
