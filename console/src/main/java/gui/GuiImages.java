/*
 * Loads every image the console's Swing interface shows and publishes each one as a public static
 * ImageIcon field that the other GUI classes read directly. All loading happens once, in the
 * static initializer, when the class is first initialized. Each field is filled by one call to
 * loadImageIcon with a class-path resource name. loadImageIcon asks the system class loader first
 * and this class's own loader second, then wraps the URL in an ImageIcon. Failures are logged
 * through RoseSys and leave the field null rather than stopping initialization, so readers of
 * these fields must allow for null.
 */
package gui;

import java.net.URL;

import javax.swing.ImageIcon;

import sys.RoseSys;

/**
 * <p>
 * Title: 图标加载类
 * </p>
 * 
 * <p>
 * Description: 负责加载程序里需要的所有图片
 * </p>
 */

public final class GuiImages {

    /**
     * 获取图标数据
     * 
     * @param path
     *            图标文件路径
     * @return 图标数据
     */
    public static ImageIcon loadImageIcon(String path) {
        // tempIcon starts as null and is assigned only after the constructor succeeds. If anything
        // in the try block throws, the method therefore returns null rather than a partly built
        // icon.
        ImageIcon tempIcon = null;
        URL url = null;
        try {
            // The system class loader is asked first. It resolves names against the application
            // class path, so a resource visible to both loaders is always taken from this one.
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            // Get url
            url = classLoader.getResource(path);
            // The fallback runs only on a miss. A name found by the system loader is never looked
            // up a second time, so each successful load costs one lookup.
            if (url == null) {
                // This class's own loader covers runs where GuiImages was not loaded by the system
                // loader. The system loader may not see that loader's resources, so the same
                // relative name is retried here.
                classLoader = GuiImages.class.getClassLoader();
                url = classLoader.getResource(path);
            }
            // If neither loader found the path, url is still null and goes straight into the
            // ImageIcon constructor. Any exception the constructor raises lands in the catch
            // below, which leaves tempIcon null.
            tempIcon = new ImageIcon(url);
            // iconIsNull tests only the reference held in tempIcon. The ImageIcon's own load
            // status is not read here, so this branch says nothing about whether the image bytes
            // decoded.
            if (iconIsNull(tempIcon)) {
                // The path is embedded in the message, for example "Get Icon
                // <images/product/logo.png> Faild!". The exact wording, spelling included, is what
                // to search the RoseSys output for.
                RoseSys.printf("Get Icon <" + path + "> Faild!");
            }
        } catch (Exception e) {
            // The catch prints the same message as the null-check branch, so both failure routes
            // look the same in the log. The exception itself is reported on the next line.
            RoseSys.printf("Get Icon <" + path + "> Faild!");
            // The exception is reported and swallowed, not rethrown. This lets one bad image leave
            // its own field null without aborting the static initializer; an exception escaping
            // that initializer would fail the whole class.
            RoseSys.showException(e);
        }
        // The result is either a constructed ImageIcon or null when the try block failed. Every
        // field below is assigned straight from this value, so a null here becomes a null field.
        return tempIcon;
    }

    /**
     * 图标是否为空
     * 
     * @param icon
     *            图标数据
     * @return true - 图标为空 false - 图标不为空
     */
    private static boolean iconIsNull(ImageIcon icon) {
        // Returns true only for a null reference and false for any non-null ImageIcon. Nothing
        // about the image's size or data is examined.
        if (icon == null) {
            return true;
        } else {
            return false;
        }
    }

    // 产品标志图标
    public static ImageIcon icon_rcc_logo = null;
    // "关于"对话框背景图标
    public static ImageIcon icon_about_bakgroud = null;
    // 工具栏图标-创建集群_使能
    public static ImageIcon icon_toolbar_create_cluster_enable = null;
    // 工具栏图标-创建集群_禁用
    public static ImageIcon icon_toolbar_create_cluster_disable = null;
    // 工具栏图标-联机_使能
    public static ImageIcon icon_toolbar_online_enable = null;
    // 工具栏图标-联机_禁用
    public static ImageIcon icon_toolbar_online_disable = null;
    // 工具栏图标-脱机_使能
    public static ImageIcon icon_toolbar_offline_enable = null;
    // 工具栏图标-脱机_禁用
    public static ImageIcon icon_toolbar_offline_disable = null;
    // 工具栏图标-联机迁移_使能
    public static ImageIcon icon_toolbar_failover_enable = null;
    // 工具栏图标-联机迁移_禁用
    public static ImageIcon icon_toolbar_failover_disable = null;
    // 工具栏图标-接管_使能
    public static ImageIcon icon_toolbar_takeover_enable = null;
    // 工具栏图标-接管_禁用
    public static ImageIcon icon_toolbar_takeover_disable = null;
    // 工具栏图标-集群日志
    public static ImageIcon icon_toolbar_cluster_log = null;
    // 工具栏图标-帮助
    public static ImageIcon icon_toolbar_help = null;
    // 工具栏图标-关于
    public static ImageIcon icon_toolbar_about = null;
    // 工具栏图标-添加_使能
    public static ImageIcon icon_view_toolbar_add_enable = null;
    // 工具栏图标-添加_禁用
    public static ImageIcon icon_view_toolbar_add_disable = null;
    // 工具栏图标-编辑_使能
    public static ImageIcon icon_view_toolbar_edit_enable = null;
    // 工具栏图标-编辑_禁用
    public static ImageIcon icon_view_toolbar_edit_disable = null;
    // 工具栏图标-删除_使能
    public static ImageIcon icon_view_toolbar_delete_enable = null;
    // 工具栏图标-删除_禁用
    public static ImageIcon icon_view_toolbar_delete_disable = null;
    // 工具栏图标-资源组联机_使能
    public static ImageIcon icon_view_toolbar_online_enable = null;
    // 工具栏图标-资源组联机_禁用
    public static ImageIcon icon_view_toolbar_online_disable = null;
    // 工具栏图标-资源组脱机_使能
    public static ImageIcon icon_view_toolbar_offline_enable = null;
    // 工具栏图标-资源组脱机_禁用
    public static ImageIcon icon_view_toolbar_offline_disable = null;
    // 工具栏图标-清错_使能
    public static ImageIcon icon_view_toolbar_clear_error_flag_enable = null;
    // 工具栏图标-清错_禁用
    public static ImageIcon icon_view_toolbar_clear_error_flag_disable = null;
    // 工具栏图标-清除异常_使能
    public static ImageIcon icon_view_toolbar_clear_abnormal_flag_enable = null;
    // 工具栏图标-清除异常_禁用
    public static ImageIcon icon_view_toolbar_clear_abnormal_flag_disable = null;
    // 工具栏图标-退出
    public static ImageIcon icon_view_toolbar_exit = null;
    // 日志界面图标-error
    public static ImageIcon icon_log_event_error = null;
    // 日志界面图标-warning
    public static ImageIcon icon_log_event_warning = null;
    // 日志界面图标-information
    public static ImageIcon icon_log_event_information = null;
    // 日志界面图标-debug
    public static ImageIcon icon_log_event_debug = null;
    // 树结点图标
    public static ImageIcon icon_tree_node_dir = null;
    // 树叶子结点图标
    public static ImageIcon icon_tree_node_leaf = null;
    // 树结点折叠图标
    public static ImageIcon icon_tree_node_collapse = null;
    // 树结点展开图标
    public static ImageIcon icon_tree_node_expand = null;
    // 向导_创建集群
    public static ImageIcon icon_wizard_cluster = null;
    // 向导_创建两结点集群
    public static ImageIcon icon_wizard_double_node_cluster = null;
    // 向导_创建网络组
    public static ImageIcon icon_wizard_nic_group = null;
    // 向导_创建磁盘组
    public static ImageIcon icon_wizard_disk_group = null;
    // 向导_创建资源组
    public static ImageIcon icon_wizard_resource_group = null;
    // 向导_创建资源
    public static ImageIcon icon_wizard_application = null;
    // 向导_被选中状态
    public static ImageIcon icon_wizard_step_sel = null;
    // 向导_未被选中状态
    public static ImageIcon icon_wizard_step_not_sel = null;
    // 向导_可被选中状态
    public static ImageIcon icon_wizard_step_can_sel = null;
    // 向导_无效的选中状态
    public static ImageIcon icon_wizard_step_invalid_sel = null;
    // 向导_创建服务器
    public static ImageIcon icon_wizard_cluster_server = null;
    // 上箭头
    public static ImageIcon icon_arrow_up_enable = null;
    // 上箭头禁用
    public static ImageIcon icon_arrow_up_disable = null;
    // 下箭头
    public static ImageIcon icon_arrow_down_enable = null;
    // 下箭头禁用
    public static ImageIcon icon_arrow_down_disable = null;
    // nt服务选中状态
    public static ImageIcon icon_nt_service_select = null;
    // nt服务未选中状态
    public static ImageIcon icon_nt_service_unselect = null;
    // 选中复选框
    public static ImageIcon icon_check_box_select = null;
    // 未选中复选框
    public static ImageIcon icon_check_box_unselect = null;
    // 上一条日志信息
    public static ImageIcon icon_log_btn_prev = null;
    // 下一条日志信息
    public static ImageIcon icon_log_btn_next = null;
    // 复制日志信息
    public static ImageIcon icon_log_btn_copy = null;
    // 集群日志
    public static ImageIcon icon_log_cluster = null;
    // 服务器日志
    public static ImageIcon icon_log_server = null;
    // 服务器在线已登录
    public static ImageIcon icon_server_on_logon = null;
    // 服务器在线已登录_正在连接
    public static ImageIcon icon_server_logon_pending = null;
    // 服务器在线未登录
    public static ImageIcon icon_server_on_unlogon = null;
    // 服务器离线已登录
    public static ImageIcon icon_server_off_logon = null;
    // 服务器离线未登录
    public static ImageIcon icon_server_off_unlogon = null;
    // 服务器离线
    public static ImageIcon icon_server_off = null;
    // 服务器名称背景-左半圆-特殊_聚焦
    public static ImageIcon icon_server_title_round_left_focus_background = null;
    // 服务器名称背景-中间-特殊_聚焦
    public static ImageIcon icon_server_title_round_mid_focus_background = null;
    // 服务器名称背景-右半圆-特殊_聚焦
    public static ImageIcon icon_server_title_round_right_focus_background = null;
    // 服务器名称背景-边框-上左上角-特殊_聚焦
    public static ImageIcon icon_server_border_top_left_focus_background = null;
    // 服务器名称背景-边框-上中-特殊_聚焦
    public static ImageIcon icon_server_border_top_mid_focus_background = null;
    // 服务器名称背景-边框-上右上角-特殊_聚焦
    public static ImageIcon icon_server_border_top_right_focus_background = null;
    // 服务器名称背景-边框-下左下角-特殊_聚焦
    public static ImageIcon icon_server_border_bottom_left_focus_background = null;
    // 服务器名称背景-边框-下中间-特殊_聚焦
    public static ImageIcon icon_server_border_bottom_mid_focus_background = null;
    // 服务器名称背景-边框-下右下角-特殊_聚焦
    public static ImageIcon icon_server_border_bottom_right_focus_background = null;
    // 服务器名称背景-边框-左-特殊_聚焦
    public static ImageIcon icon_server_border_left_focus_background = null;
    // 服务器名称背景-边框-右-特殊_聚焦
    public static ImageIcon icon_server_border_right_focus_background = null;
    // 服务器名称背景-左半圆_普通
    public static ImageIcon icon_server_title_round_left_normal_background = null;
    // 服务器名称背景-中间_普通
    public static ImageIcon icon_server_title_round_mid_normal_background = null;
    // 服务器名称背景-右半圆_普通
    public static ImageIcon icon_server_title_round_right_normal_background = null;
    // 服务器名称背景-边框-左_普通
    public static ImageIcon icon_server_border_left_normal_background = null;
    // 服务器名称背景-边框-右_普通
    public static ImageIcon icon_server_border_right_normal_background = null;
    // 服务器名称背景-边框-底部-左半圆_普通
    public static ImageIcon icon_server_bottom_round_left_normal_background = null;
    // 服务器名称背景-边框-底部-中间_普通
    public static ImageIcon icon_server_bottom_round_mid_normal_background = null;
    // 服务器名称背景-边框-底部-右半圆_普通
    public static ImageIcon icon_server_bottom_round_right_normal_background = null;
    // 服务器属性-"属性"对话框-"服务器信息"
    public static ImageIcon icon_server_property_server_info = null;
    // 服务器属性-"属性"对话框-"版本信息"
    public static ImageIcon icon_server_property_version_info = null;
    // 服务器属性-"属性"对话框-"License信息"
    public static ImageIcon icon_server_property_license_info = null;
    // 服务器属性-"属性"对话框-"服务端口"
    public static ImageIcon icon_server_property_server_port = null;
    // 服务器属性-"属性"对话框-"警告"
    public static ImageIcon icon_server_property_warning = null;
    // 服务器属性-"属性"对话框-"日志中心"
    public static ImageIcon icon_server_property_log_center = null;
    // 工具栏图标-License管理_使能
    public static ImageIcon icon_toolbar_license = null;
    // 隐藏图片
    public static ImageIcon icon_hide = null;
    // 显示图片
    public static ImageIcon icon_show = null;
    // 警告图标
    public static ImageIcon icon_warning = null;
    // 问号图标
    public static ImageIcon icon_question = null;
    // 系统树-服务器
    public static ImageIcon icon_system_server = null;
    // 系统树-分区
    public static ImageIcon icon_system_volume = null;
    // 系统树-文件夹
    public static ImageIcon icon_system_dir = null;
    // 系统树-文件夹-展开
    public static ImageIcon icon_system_dir_expand = null;
    // 系统树-文件
    public static ImageIcon icon_system_file = null;
    // 资源视图-资源组-普通背景 icon_view_res_group_normal_background
    public static ImageIcon icon_view_res_group_normal_background = null;
    // 资源视图-资源组-选择焦点背景
    public static ImageIcon icon_view_res_group_select_focus_background = null;
    // 资源视图-资源组-选择-普通背景
    public static ImageIcon icon_view_res_group_select_normal_background = null;
    // 资源视图-资源组-宿主
    public static ImageIcon icon_view_res_group_owner = null;
    // 资源视图-资源组-预期宿主
    public static ImageIcon icon_view_res_group_will_owner = null;
    // 资源视图-资源组-宿主脱机中
    public static ImageIcon icon_view_res_group_owner_offline = null;
    // 资源视图-资源组-自动恢复中
    public static ImageIcon icon_view_res_group_auto_recovery = null;
    // 资源视图-资源组-错误
    public static ImageIcon icon_view_res_group_error = null;
    // 资源视图-资源组-向上移动中
    public static ImageIcon icon_view_res_group_up_pending = null;
    // 资源视图-资源组-向下移动中
    public static ImageIcon icon_view_res_group_down_pending = null;
    // 资源视图-资源组-在线
    public static ImageIcon icon_view_res_group_online = null;
    // 资源视图-资源组-脱机
    public static ImageIcon icon_view_res_group_offline = null;
    // 资源视图-资源组-部分在线
    public static ImageIcon icon_view_res_group_part_online = null;
    // 资源视图-资源组-错误-在线
    public static ImageIcon icon_view_res_group_online_error = null;
    // 资源视图-资源组-错误-部分在线
    public static ImageIcon icon_view_res_group_part_online_error = null;
    // 资源视图-资源组-错误停止-在线
    public static ImageIcon icon_view_res_group_online_stop = null;
    // 资源视图-资源组-错误停止-部分在线
    public static ImageIcon icon_view_res_group_part_online_stop = null;
    // 资源视图-资源组-异常-在线
    public static ImageIcon icon_view_res_group_online_abnormal = null;
    // 资源视图-资源组-异常-部分在线
    public static ImageIcon icon_view_res_group_part_online_abnormal = null;
    // 资源视图-网络卡-正常
    public static ImageIcon icon_view_network_card_normal = null;
    // 资源视图-网络卡-错误
    public static ImageIcon icon_view_network_card_error = null;
    // 资源视图-网络卡-部分错误
    public static ImageIcon icon_view_network_card_part_error = null;
    // 资源视图-网络卡-正常-焦点
    public static ImageIcon icon_view_network_card_normal_focus = null;
    // 资源视图-网络卡-错误-焦点
    public static ImageIcon icon_view_network_card_error_focus = null;
    // 资源视图-网络卡-部分错误-焦点
    public static ImageIcon icon_view_network_card_part_error_focus = null;
    // 资源视图-心跳线-正常
    public static ImageIcon icon_view_heart_beat_normal = null;
    // 资源视图-心跳线-错误
    public static ImageIcon icon_view_heart_beat_error = null;
    // 资源视图-心跳线-部分错误
    public static ImageIcon icon_view_heart_beat_part_error = null;
    // 视图模式-详细信息-展开结点
    public static ImageIcon icon_view_detail_expand_tree_node = null;
    // 视图模式-详细信息-折叠结点
    public static ImageIcon icon_view_detail_collaps_tree_node = null;
    // 视图模式-详细信息-叶子结点
    public static ImageIcon icon_view_detail_leaf_tree_node = null;
    // 视图模式-树结构-服务器
    public static ImageIcon icon_view_tree_server = null;
    // 视图模式-树结构-网络卡组列表
    public static ImageIcon icon_view_tree_nic_group_list = null;
    // 视图模式-树结构-磁盘组列表
    public static ImageIcon icon_view_tree_disk_group_list = null;
    // 视图模式-树结构-心跳线列表
    public static ImageIcon icon_view_tree_heart_beat_list = null;
    // 视图模式-树结构-网卡列表
    public static ImageIcon icon_view_tree_nic_list = null;
    // 视图模式-树结构-资源组
    public static ImageIcon icon_view_tree_res_group = null;
    // 视图模式-树结构-状态正常的心跳线
    public static ImageIcon icon_view_tree_heart_beat_ok = null;
    // 视图模式-树结构-状态错误的心跳线
    public static ImageIcon icon_view_tree_heart_beat_error = null;
    // 视图模式-树结构-状态未知的心跳线
    public static ImageIcon icon_view_tree_heart_beat_unknow = null;
    // 视图模式-树结构-状态部分正常的心跳线
    public static ImageIcon icon_view_tree_heart_beat_part_ok = null;
    // 视图模式-树结构-正常的网卡状态
    public static ImageIcon icon_view_tree_nic_ok = null;
    // 视图模式-树结构-出错的网卡状态
    public static ImageIcon icon_view_tree_nic_error = null;
    // 视图模式-树结构-未知的网卡状态
    public static ImageIcon icon_view_tree_nic_unknow = null;
    // 视图模式-树结构-IP配置错误的资源
    public static ImageIcon icon_view_tree_ip_res_config_error = null;
    // 视图模式-树结构-分区配置错误的资源
    public static ImageIcon icon_view_tree_volume_res_config_error = null;
    // 视图模式-树结构-仲裁配置错误的资源
    public static ImageIcon icon_view_tree_arbitral_res_config_error = null;
    // 视图模式-树结构-映射配置错误的资源
    public static ImageIcon icon_view_tree_alias_res_config_error = null;
    // 视图模式-树结构-共享配置错误的资源
    public static ImageIcon icon_view_tree_file_share_res_config_error = null;
    // 视图模式-树结构-服务配置错误的资源
    public static ImageIcon icon_view_tree_nt_service_res_config_error = null;
    // 视图模式-树结构-进程配置错误的资源
    public static ImageIcon icon_view_tree_process_res_config_error = null;
    // 视图模式-树结构-自定义配置错误的资源
    public static ImageIcon icon_view_tree_user_define_res_config_error = null;
    // 视图模式-树结构-插件配置错误的资源
    public static ImageIcon icon_view_tree_plug_res_config_error = null;
    // 视图模式-树结构-外部配置错误的资源
    public static ImageIcon icon_view_tree_external_res_config_error = null;
    // 视图模式-树结构-错误状态的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_error = null;
    // 视图模式-树结构-错误状态的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_error = null;
    // 视图模式-树结构-错误状态的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_error = null;
    // 视图模式-树结构-错误状态的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_error = null;
    // 视图模式-树结构-错误状态的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_error = null;
    // 视图模式-树结构-错误状态的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_error = null;
    // 视图模式-树结构-错误状态的进程配置资源
    public static ImageIcon icon_view_tree_process_res_error = null;
    // 视图模式-树结构-错误状态的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_error = null;
    // 视图模式-树结构-错误状态的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_error = null;
    // 视图模式-树结构-错误状态的外部配置资源
    public static ImageIcon icon_view_tree_external_res_error = null;
    // 视图模式-树结构-自动恢复中的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的进程配置资源
    public static ImageIcon icon_view_tree_process_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_auto_recovery = null;
    // 视图模式-树结构-自动恢复中的外部配置资源
    public static ImageIcon icon_view_tree_external_res_auto_recovery = null;
    // 视图模式-树结构-在线正常的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_online_normal = null;
    // 视图模式-树结构-在线正常的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_online_normal = null;
    // 视图模式-树结构-在线正常的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_online_normal = null;
    // 视图模式-树结构-在线正常的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_online_normal = null;
    // 视图模式-树结构-在线正常的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_online_normal = null;
    // 视图模式-树结构-在线正常的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_online_normal = null;
    // 视图模式-树结构-在线正常的进程配置资源
    public static ImageIcon icon_view_tree_process_res_online_normal = null;
    // 视图模式-树结构-在线正常的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_online_normal = null;
    // 视图模式-树结构-在线正常的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_online_normal = null;
    // 视图模式-树结构-在线正常的外部配置资源
    public static ImageIcon icon_view_tree_external_res_online_normal = null;
    // 视图模式-树结构-在线移动中\闪烁的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的进程配置资源
    public static ImageIcon icon_view_tree_process_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_online_pending = null;
    // 视图模式-树结构-在线移动中\闪烁的外部配置资源
    public static ImageIcon icon_view_tree_external_res_online_pending = null;
    // 视图模式-树结构-在线部分配置正常的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的进程配置资源
    public static ImageIcon icon_view_tree_process_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_online_config_part_ok = null;
    // 视图模式-树结构-在线部分配置正常的外部配置资源
    public static ImageIcon icon_view_tree_external_res_online_config_part_ok = null;
    // 视图模式-树结构-脱机正常的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的进程配置资源
    public static ImageIcon icon_view_tree_process_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_offline_normal = null;
    // 视图模式-树结构-脱机正常的外部配置资源
    public static ImageIcon icon_view_tree_external_res_offline_normal = null;
    // 视图模式-树结构-脱机移动中\闪烁的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的进程配置资源
    public static ImageIcon icon_view_tree_process_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_offline_pending = null;
    // 视图模式-树结构-脱机移动中\闪烁的外部配置资源
    public static ImageIcon icon_view_tree_external_res_offline_pending = null;
    // 视图模式-树结构-在线异常的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的进程配置资源
    public static ImageIcon icon_view_tree_process_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_online_abnormal = null;
    // 视图模式-树结构-在线异常的外部配置资源
    public static ImageIcon icon_view_tree_external_res_online_abnormal = null;
    // 视图模式-树结构-暂停的IP配置资源
    public static ImageIcon icon_view_tree_ip_res_temp_stop = null;
    // 视图模式-树结构-暂停的分区配置资源
    public static ImageIcon icon_view_tree_volume_res_temp_stop = null;
    // 视图模式-树结构-暂停的仲裁配置资源
    public static ImageIcon icon_view_tree_arbitral_res_temp_stop = null;
    // 视图模式-树结构-暂停的映射配置资源
    public static ImageIcon icon_view_tree_alias_res_temp_stop = null;
    // 视图模式-树结构-暂停的共享配置资源
    public static ImageIcon icon_view_tree_file_share_res_temp_stop = null;
    // 视图模式-树结构-暂停的服务配置资源
    public static ImageIcon icon_view_tree_nt_service_res_temp_stop = null;
    // 视图模式-树结构-暂停的进程配置资源
    public static ImageIcon icon_view_tree_process_res_temp_stop = null;
    // 视图模式-树结构-暂停的自定义配置资源
    public static ImageIcon icon_view_tree_user_define_res_temp_stop = null;
    // 视图模式-树结构-暂停的插件配置资源
    public static ImageIcon icon_view_tree_plug_res_temp_stop = null;
    // 视图模式-树结构-暂停的外部配置资源
    public static ImageIcon icon_view_tree_external_res_temp_stop = null;
    // 资源监视
    public static ImageIcon icon_view_resource_monitor = null;

    // 加载所有图片
    static {
        // The static block runs once, when GuiImages is first initialized, and after the "= null"
        // field initializers above, because Java runs static initializers in source order. Moving
        // a field declaration with "= null" below this block would reset that field to null after
        // it was loaded.
        icon_rcc_logo = loadImageIcon("images/product/logo.png");

        // The about background is a JPEG, the logo above is a PNG, and GIFs appear later.
        // ImageIcon handles all three formats, so one loader serves every entry.
        icon_about_bakgroud = loadImageIcon("images/product/about.jpg");

        // Main toolbar actions come in enable/disable pairs, and both halves are read from
        // separate files. The disabled look is its own image, not something derived from the
        // enabled one.
        icon_toolbar_create_cluster_enable = loadImageIcon("images/toolbar/toolbar_create_cluster_enable.png");

        icon_toolbar_create_cluster_disable = loadImageIcon("images/toolbar/toolbar_create_cluster_disable.png");

        // The online and offline pairs follow the same enable/disable pattern. Each statement is
        // independent of the others, so reordering these lines changes nothing but the order of
        // file reads.
        icon_toolbar_online_enable = loadImageIcon("images/toolbar/toolbar_online_enable.png");

        icon_toolbar_online_disable = loadImageIcon("images/toolbar/toolbar_online_disable.png");

        icon_toolbar_offline_enable = loadImageIcon("images/toolbar/toolbar_offline_enable.png");

        icon_toolbar_offline_disable = loadImageIcon("images/toolbar/toolbar_offline_disable.png");

        // The failover and takeover pairs read from the same images/toolbar directory. Their paths
        // are the only thing tying each field to its picture.
        icon_toolbar_failover_enable = loadImageIcon("images/toolbar/toolbar_failover_enable.png");

        icon_toolbar_failover_disable = loadImageIcon("images/toolbar/toolbar_failover_disable.png");

        icon_toolbar_takeover_enable = loadImageIcon("images/toolbar/toolbar_takeover_enable.png");

        icon_toolbar_takeover_disable = loadImageIcon("images/toolbar/toolbar_takeover_disable.png");

        // The cluster log, help and about toolbar entries each have a single image and no disabled
        // variant. A caller wanting a greyed look must handle that itself.
        icon_toolbar_cluster_log = loadImageIcon("images/toolbar/toolbar_cluster_log.png");

        icon_toolbar_help = loadImageIcon("images/toolbar/toolbar_help.png");

        icon_toolbar_about = loadImageIcon("images/toolbar/toolbar_about.png");

        // The view toolbar set lives under images/view/toolbar with a view_toolbar_ file prefix.
        // Its online/offline images load into fields of their own, separate from the main
        // toolbar's online/offline pair above.
        icon_view_toolbar_add_enable = loadImageIcon("images/view/toolbar/view_toolbar_add_enable.png");

        icon_view_toolbar_add_disable = loadImageIcon("images/view/toolbar/view_toolbar_add_disable.png");

        icon_view_toolbar_edit_enable = loadImageIcon("images/view/toolbar/view_toolbar_edit_enable.png");

        icon_view_toolbar_edit_disable = loadImageIcon("images/view/toolbar/view_toolbar_edit_disable.png");

        icon_view_toolbar_delete_enable = loadImageIcon("images/view/toolbar/view_toolbar_delete_enable.png");

        icon_view_toolbar_delete_disable = loadImageIcon("images/view/toolbar/view_toolbar_delete_disable.png");

        // The resource-group online/offline pair loads from view_toolbar_online_* and
        // view_toolbar_offline_*. Only the directory and file prefix tell it apart from the main
        // toolbar pair.
        icon_view_toolbar_online_enable = loadImageIcon("images/view/toolbar/view_toolbar_online_enable.png");

        icon_view_toolbar_online_disable = loadImageIcon("images/view/toolbar/view_toolbar_online_disable.png");

        icon_view_toolbar_offline_enable = loadImageIcon("images/view/toolbar/view_toolbar_offline_enable.png");

        icon_view_toolbar_offline_disable = loadImageIcon("images/view/toolbar/view_toolbar_offline_disable.png");

        // The clear-error and clear-abnormal actions each have their enable and disable files. The
        // field names mirror the file names exactly, which makes a missing-file log line easy to
        // map back to its field.
        icon_view_toolbar_clear_error_flag_enable = loadImageIcon("images/view/toolbar/view_toolbar_clear_error_flag_enable.png");

        icon_view_toolbar_clear_error_flag_disable = loadImageIcon("images/view/toolbar/view_toolbar_clear_error_flag_disable.png");

        icon_view_toolbar_clear_abnormal_flag_enable = loadImageIcon("images/view/toolbar/view_toolbar_clear_abnormal_flag_enable.png");

        icon_view_toolbar_clear_abnormal_flag_disable = loadImageIcon("images/view/toolbar/view_toolbar_clear_abnormal_flag_disable.png");

        // The exit icon is a single image with no disabled counterpart, like the main toolbar's
        // help and about icons.
        icon_view_toolbar_exit = loadImageIcon("images/view/toolbar/view_toolbar_exit.png");

        // The four log-level icons read from images/log. The information field loads
        // log_event_info.png, so here the field name and the file name differ.
        icon_log_event_error = loadImageIcon("images/log/log_event_error.png");

        icon_log_event_warning = loadImageIcon("images/log/log_event_warning.png");

        icon_log_event_information = loadImageIcon("images/log/log_event_info.png");

        icon_log_event_debug = loadImageIcon("images/log/log_event_debug.png");

        // Tree node images mix formats: the directory and the plus/minus images are GIF, while the
        // leaf is PNG. The extension in each string must match the packaged file exactly.
        icon_tree_node_dir = loadImageIcon("images/cluster/tree/tree_node_dir.gif");

        icon_tree_node_leaf = loadImageIcon("images/cluster/tree/tree_node_leaf.png");

        // The collapsed-state field is filled from the plus image and the expanded-state field
        // from the minus image. A collapsed node therefore shows a plus sign.
        icon_tree_node_collapse = loadImageIcon("images/cluster/tree/tree_node_plus.gif");

        icon_tree_node_expand = loadImageIcon("images/cluster/tree/tree_node_minus.gif");

        // Wizard images live in images/wizard. The six creation pages are followed by four
        // step-state markers and one server image.
        icon_wizard_cluster = loadImageIcon("images/wizard/wizard_cluster.png");

        // This file name contains a hyphen, "double-node", while the field name uses underscores.
        // Resource lookup is exact, so the string must keep the hyphen to match the file.
        icon_wizard_double_node_cluster = loadImageIcon("images/wizard/wizard_double-node_cluster.png");

        icon_wizard_nic_group = loadImageIcon("images/wizard/wizard_nic_group.png");

        icon_wizard_disk_group = loadImageIcon("images/wizard/wizard_disk_group.png");

        icon_wizard_resource_group = loadImageIcon("images/wizard/wizard_resource_group.png");

        icon_wizard_application = loadImageIcon("images/wizard/wizard_application.png");

        // The step-state images cover selected, not selected and selectable. The fourth, below, is
        // the invalid state.
        icon_wizard_step_sel = loadImageIcon("images/wizard/wizard_step_sel.png");

        icon_wizard_step_not_sel = loadImageIcon("images/wizard/wizard_step_not_sel.png");

        icon_wizard_step_can_sel = loadImageIcon("images/wizard/wizard_step_can_sel.png");

        // icon_wizard_step_invalid_sel reads wizard_step_invalid.png. The file name has no "_sel"
        // suffix, unlike its three siblings.
        icon_wizard_step_invalid_sel = loadImageIcon("images/wizard/wizard_step_invalid.png");

        icon_wizard_cluster_server = loadImageIcon("images/wizard/wizard_cluster_server.png");

        // images/other holds small widget images. These are the selected/unselected pairs for
        // service rows and check boxes; the check-box pair is GIF and the service pair PNG.
        icon_nt_service_select = loadImageIcon("images/other/nt_service_select.png");

        icon_nt_service_unselect = loadImageIcon("images/other/nt_service_unselect.png");

        icon_check_box_select = loadImageIcon("images/other/checkbox_select.gif");

        icon_check_box_unselect = loadImageIcon("images/other/checkbox_unselect.gif");

        // The up and down arrows each have an enable and a disable image. The four fields are
        // filled independently, so any one can fail on its own and stay null.
        icon_arrow_up_enable = loadImageIcon("images/other/arrow_up_enable.png");

        icon_arrow_up_disable = loadImageIcon("images/other/arrow_up_disable.png");

        icon_arrow_down_enable = loadImageIcon("images/other/arrow_down_enable.png");

        icon_arrow_down_disable = loadImageIcon("images/other/arrow_down_disable.png");

        // The cluster log image is a JPEG and the server log image a PNG, although both sit side
        // by side in images/other.
        icon_log_cluster = loadImageIcon("images/other/log_cluster.jpg");

        icon_log_server = loadImageIcon("images/other/log_server.png");

        // The previous, next and copy buttons of the log viewer use GIFs. They have no disabled
        // variants here.
        icon_log_btn_prev = loadImageIcon("images/other/log_btn_prev.gif");

        icon_log_btn_next = loadImageIcon("images/other/log_btn_next.gif");

        icon_log_btn_copy = loadImageIcon("images/other/log_btn_copy.gif");

        // Six server-status images cover online or offline combined with logged on, logged off,
        // pending, or a plain offline state.
        icon_server_on_logon = loadImageIcon("images/view/server/server_on_logon.png");

        // This file name uses a hyphen, server_on_logon-pending.png, while the field is
        // icon_server_logon_pending. Field and file names differ in both wording and separator.
        icon_server_logon_pending = loadImageIcon("images/view/server/server_on_logon-pending.png");

        icon_server_on_unlogon = loadImageIcon("images/view/server/server_on_unlogon.png");

        icon_server_off_logon = loadImageIcon("images/view/server/server_off_logon.png");

        icon_server_off_unlogon = loadImageIcon("images/view/server/server_off_unlogon.png");

        icon_server_off = loadImageIcon("images/view/server/server_off.png");

        // The focused look of a server title is assembled from eleven images: three title pieces
        // (left, middle, right), then the top and bottom borders at left, middle and right, then
        // the left and right edges.
        icon_server_title_round_left_focus_background = loadImageIcon("images/view/server/server_title_round_left_focus_background.png");

        icon_server_title_round_mid_focus_background = loadImageIcon("images/view/server/server_title_round_mid_focus_background.png");

        icon_server_title_round_right_focus_background = loadImageIcon("images/view/server/server_title_round_right_focus_background.png");

        // The top border pieces exist only in the focused set. The normal set further below has no
        // top-border images.
        icon_server_border_top_left_focus_background = loadImageIcon("images/view/server/server_border_top_left_focus_background.png");

        icon_server_border_top_mid_focus_background = loadImageIcon("images/view/server/server_border_top_mid_focus_background.png");

        icon_server_border_top_right_focus_background = loadImageIcon("images/view/server/server_border_top_right_focus_background.png");

        // The bottom border's left corner, middle and right corner complete the focused frame. All
        // three share the _focus_background suffix.
        icon_server_border_bottom_left_focus_background = loadImageIcon("images/view/server/server_border_bottom_left_focus_background.png");

        icon_server_border_bottom_mid_focus_background = loadImageIcon("images/view/server/server_border_bottom_mid_focus_background.png");

        icon_server_border_bottom_right_focus_background = loadImageIcon("images/view/server/server_border_bottom_right_focus_background.png");

        // The left and right edge pieces close the focused frame. They are the last two of the
        // eleven focused images.
        icon_server_border_left_focus_background = loadImageIcon("images/view/server/server_border_left_focus_background.png");

        icon_server_border_right_focus_background = loadImageIcon("images/view/server/server_border_right_focus_background.png");

        // The normal look uses eight images: title left/middle/right, border left/right, and
        // bottom round left/middle/right. Code drawing the normal state has no top-border or
        // square-corner pieces to use.
        icon_server_title_round_left_normal_background = loadImageIcon("images/view/server/server_title_round_left_normal_background.png");

        icon_server_title_round_mid_normal_background = loadImageIcon("images/view/server/server_title_round_mid_normal_background.png");

        icon_server_title_round_right_normal_background = loadImageIcon("images/view/server/server_title_round_right_normal_background.png");

        icon_server_border_left_normal_background = loadImageIcon("images/view/server/server_border_left_normal_background.png");

        icon_server_border_right_normal_background = loadImageIcon("images/view/server/server_border_right_normal_background.png");

        // The bottom pieces of the normal set come from server_bottom_round_* files, a different
        // naming from the focused set's server_border_bottom_* files.
        icon_server_bottom_round_left_normal_background = loadImageIcon("images/view/server/server_bottom_round_left_normal_background.png");

        icon_server_bottom_round_mid_normal_background = loadImageIcon("images/view/server/server_bottom_round_mid_normal_background.png");

        icon_server_bottom_round_right_normal_background = loadImageIcon("images/view/server/server_bottom_round_right_normal_background.png");

        // The server property dialog images come from images/dlg/server. The version image is a
        // GIF and the other five are PNG.
        icon_server_property_server_info = loadImageIcon("images/dlg/server/serverinformation.png");

        icon_server_property_version_info = loadImageIcon("images/dlg/server/version.gif");

        icon_server_property_license_info = loadImageIcon("images/dlg/server/license.png");

        icon_server_property_server_port = loadImageIcon("images/dlg/server/serviceport.png");

        // The server property warning and icon_warning further below load the same warning.png
        // path. They are two separate ImageIcon objects read from one resource, so replacing one
        // field does not change the other.
        icon_server_property_warning = loadImageIcon("images/dlg/server/warning.png");

        icon_server_property_log_center = loadImageIcon("images/dlg/server/log.png");

        // The license toolbar image is loaded here among the dialog images, though its path is
        // under images/toolbar. Its position in the block has no effect, since each statement
        // stands alone.
        icon_toolbar_license = loadImageIcon("images/toolbar/toolbar_license.png");

        // The hide and show images sit directly under images/dlg rather than in a subdirectory.
        icon_hide = loadImageIcon("images/dlg/hide.png");

        icon_show = loadImageIcon("images/dlg/show.png");

        // This reads the same resource as icon_server_property_warning a few lines up. The file is
        // therefore looked up and decoded twice during initialization.
        icon_warning = loadImageIcon("images/dlg/server/warning.png");

        // The file-system browser images are all GIFs: server, volume, directory, expanded
        // directory and file. Each pairs one field with one file.
        icon_system_server = loadImageIcon("images/other/system_server.gif");

        icon_system_volume = loadImageIcon("images/other/system_volume.gif");

        icon_system_dir = loadImageIcon("images/other/system_dir.gif");

        icon_system_dir_expand = loadImageIcon("images/other/system_dir_expand.gif");

        icon_system_file = loadImageIcon("images/other/system_file.gif");

        // Three backgrounds for a resource group in the resource view cover the unselected state
        // and the selected state with and without focus.
        icon_view_res_group_normal_background = loadImageIcon("images/view/resource/view_res_group_normal_background.png");

        icon_view_res_group_select_focus_background = loadImageIcon("images/view/resource/view_res_group_select_focus_background.png");

        icon_view_res_group_select_normal_background = loadImageIcon("images/view/resource/view_res_group_select_normal_background.png");

        // The owner, will-owner and owner-offline markers read from files that follow the field
        // names exactly, with a view_res_group_ prefix.
        icon_view_res_group_owner = loadImageIcon("images/view/resource/view_res_group_owner.png");

        icon_view_res_group_will_owner = loadImageIcon("images/view/resource/view_res_group_will_owner.png");

        icon_view_res_group_owner_offline = loadImageIcon("images/view/resource/view_res_group_owner_offline.png");

        // The auto-recovery and error images are single-state markers for a group. The pending
        // pair that follows covers movement up and down.
        icon_view_res_group_auto_recovery = loadImageIcon("images/view/resource/view_res_group_auto_recovery.png");

        icon_view_res_group_error = loadImageIcon("images/view/resource/view_res_group_error.png");

        icon_view_res_group_up_pending = loadImageIcon("images/view/resource/view_res_group_up_pending.png");

        icon_view_res_group_down_pending = loadImageIcon("images/view/resource/view_res_group_down_pending.png");

        // The basic group states are online, offline and part online. The variants below combine
        // online or part online with error, stop or abnormal.
        icon_view_res_group_online = loadImageIcon("images/view/resource/view_res_group_online.png");

        icon_view_res_group_offline = loadImageIcon("images/view/resource/view_res_group_offline.png");

        icon_view_res_group_part_online = loadImageIcon("images/view/resource/view_res_group_part_online.png");

        // The error variants read files ending in _err. The part-online versions use "partonline"
        // without an underscore, so icon_view_res_group_part_online_error loads
        // view_res_group_partonline_err.png.
        icon_view_res_group_online_error = loadImageIcon("images/view/resource/view_res_group_online_err.png");

        icon_view_res_group_part_online_error = loadImageIcon("images/view/resource/view_res_group_partonline_err.png");

        // The stop and abnormal pairs follow the same file scheme. The online form uses "online_"
        // and the part-online form uses "partonline_".
        icon_view_res_group_online_stop = loadImageIcon("images/view/resource/view_res_group_online_stop.png");

        icon_view_res_group_part_online_stop = loadImageIcon("images/view/resource/view_res_group_partonline_stop.png");

        icon_view_res_group_online_abnormal = loadImageIcon("images/view/resource/view_res_group_online_abnormal.png");

        icon_view_res_group_part_online_abnormal = loadImageIcon("images/view/resource/view_res_group_partonline_abnormal.png");

        // Network cards have three states (normal, error, part error), each in a plain and a
        // focused version, which makes six images.
        icon_view_network_card_normal = loadImageIcon("images/view/resource/view_network_card_normal.png");

        icon_view_network_card_error = loadImageIcon("images/view/resource/view_network_card_error.png");

        icon_view_network_card_part_error = loadImageIcon("images/view/resource/view_network_card_part_error.png");

        // The focused network-card images add a _focus suffix to the same three state names.
        // Callers pick between the two sets by focus.
        icon_view_network_card_normal_focus = loadImageIcon("images/view/resource/view_network_card_normal_focus.png");

        icon_view_network_card_error_focus = loadImageIcon("images/view/resource/view_network_card_error_focus.png");

        icon_view_network_card_part_error_focus = loadImageIcon("images/view/resource/view_network_card_part_error_focus.png");

        // Heartbeat links have normal, error and part-error images.
        icon_view_heart_beat_normal = loadImageIcon("images/view/resource/view_heart_beat_normal.png");
        icon_view_heart_beat_error = loadImageIcon("images/view/resource/view_heart_beat_error.png");
        // The part-error heartbeat image is a GIF, while its two siblings are PNG. The extension
        // has to match the packaged file.
        icon_view_heart_beat_part_error = loadImageIcon("images/view/resource/view_heart_beat_part_error.gif");

        // The detail view's tree-node images read from images/view/tree. The collapsed-node field
        // loads view_tree_collaps.png.
        icon_view_detail_expand_tree_node = loadImageIcon("images/view/tree/view_tree_expand.png");

        icon_view_detail_collaps_tree_node = loadImageIcon("images/view/tree/view_tree_collaps.png");

        icon_view_detail_leaf_tree_node = loadImageIcon("images/view/tree/view_tree_leaf.png");

        // These container nodes for the tree view cover server, NIC group list, disk group list,
        // heartbeat list, NIC list and resource group, one image each.
        icon_view_tree_server = loadImageIcon("images/view/tree/view_tree_server.png");

        icon_view_tree_nic_group_list = loadImageIcon("images/view/tree/view_tree_nic_group_list.png");

        icon_view_tree_disk_group_list = loadImageIcon("images/view/tree/view_tree_disk_group_list.png");

        icon_view_tree_heart_beat_list = loadImageIcon("images/view/tree/view_tree_heart_beat_list.png");

        icon_view_tree_nic_list = loadImageIcon("images/view/tree/view_tree_nic_list.png");

        icon_view_tree_res_group = loadImageIcon("images/view/tree/view_tree_res_group.png");

        // Heartbeat entries in the tree have four states: ok, error, unknow and part_ok. The file
        // names repeat the field's wording.
        icon_view_tree_heart_beat_ok = loadImageIcon("images/view/tree/view_tree_heart_beat_ok.png");

        icon_view_tree_heart_beat_error = loadImageIcon("images/view/tree/view_tree_heart_beat_error.png");

        icon_view_tree_heart_beat_unknow = loadImageIcon("images/view/tree/view_tree_heart_beat_unknow.png");

        icon_view_tree_heart_beat_part_ok = loadImageIcon("images/view/tree/view_tree_heart_beat_part_ok.png");

        // NIC entries have ok, error and unknown states. The unknown file is
        // view_tree_nic_unknown.png, while the field is icon_view_tree_nic_unknow.
        icon_view_tree_nic_ok = loadImageIcon("images/view/tree/view_tree_nic_ok.png");

        icon_view_tree_nic_error = loadImageIcon("images/view/tree/view_tree_nic_error.png");

        icon_view_tree_nic_unknow = loadImageIcon("images/view/tree/view_tree_nic_unknown.png");

        // From here through the temp_stop block, the icons form a grid. There are ten state
        // blocks, and each lists ten resource kinds in the same order: ip, volume, arbitral,
        // alias, file_share, nt_service, process, user_define, plug, external. That makes 100
        // assignments.
        icon_view_tree_ip_res_config_error = loadImageIcon("images/view/tree/view_tree_ip_res_config_error.png");

        icon_view_tree_volume_res_config_error = loadImageIcon("images/view/tree/view_tree_volume_res_config_error.png");

        icon_view_tree_arbitral_res_config_error = loadImageIcon("images/view/tree/view_tree_arbitral_res_config_error.png");

        icon_view_tree_alias_res_config_error = loadImageIcon("images/view/tree/view_tree_alias_res_config_error.png");

        icon_view_tree_file_share_res_config_error = loadImageIcon("images/view/tree/view_tree_file_share_res_config_error.png");

        // The kind order inside a block is the same in all ten blocks. Adding a new kind means
        // adding one line to each of the ten blocks, plus ten field declarations.
        icon_view_tree_nt_service_res_config_error = loadImageIcon("images/view/tree/view_tree_nt_service_res_config_error.png");

        icon_view_tree_process_res_config_error = loadImageIcon("images/view/tree/view_tree_process_res_config_error.png");

        icon_view_tree_user_define_res_config_error = loadImageIcon("images/view/tree/view_tree_user_define_res_config_error.png");

        icon_view_tree_plug_res_config_error = loadImageIcon("images/view/tree/view_tree_plug_res_config_error.png");

        // external is the last kind in every block. The next line starts the error state block
        // with ip again.
        icon_view_tree_external_res_config_error = loadImageIcon("images/view/tree/view_tree_external_res_config_error.png");

        // The error state block reads view_tree_<kind>_res_error.png for the same ten kinds.
        icon_view_tree_ip_res_error = loadImageIcon("images/view/tree/view_tree_ip_res_error.png");

        icon_view_tree_volume_res_error = loadImageIcon("images/view/tree/view_tree_volume_res_error.png");

        icon_view_tree_arbitral_res_error = loadImageIcon("images/view/tree/view_tree_arbitral_res_error.png");

        icon_view_tree_alias_res_error = loadImageIcon("images/view/tree/view_tree_alias_res_error.png");

        icon_view_tree_file_share_res_error = loadImageIcon("images/view/tree/view_tree_file_share_res_error.png");

        icon_view_tree_nt_service_res_error = loadImageIcon("images/view/tree/view_tree_nt_service_res_error.png");

        icon_view_tree_process_res_error = loadImageIcon("images/view/tree/view_tree_process_res_error.png");

        icon_view_tree_user_define_res_error = loadImageIcon("images/view/tree/view_tree_user_define_res_error.png");

        icon_view_tree_plug_res_error = loadImageIcon("images/view/tree/view_tree_plug_res_error.png");

        // This closes the error block. Like every line in the grid, a missing file leaves only
        // this one field null.
        icon_view_tree_external_res_error = loadImageIcon("images/view/tree/view_tree_external_res_error.png");

        // The auto-recovery block uses view_tree_<kind>_res_auto_recovery.png, except for the
        // alias entry two lines down.
        icon_view_tree_ip_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_ip_res_auto_recovery.png");

        icon_view_tree_volume_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_volume_res_auto_recovery.png");

        icon_view_tree_arbitral_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_arbitral_res_auto_recovery.png");

        // This file name is spelled view_tree_alias_res_atuo_recovery.png. Lookup uses the string
        // exactly, so the packaged file must carry that spelling for this field to load.
        icon_view_tree_alias_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_alias_res_atuo_recovery.png");

        icon_view_tree_file_share_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_file_share_res_auto_recovery.png");

        icon_view_tree_nt_service_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_nt_service_res_auto_recovery.png");

        icon_view_tree_process_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_process_res_auto_recovery.png");

        icon_view_tree_user_define_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_user_define_res_auto_recovery.png");

        icon_view_tree_plug_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_plug_res_auto_recovery.png");

        icon_view_tree_external_res_auto_recovery = loadImageIcon("images/view/tree/view_tree_external_res_auto_recovery.png");

        // The online-normal block follows the view_tree_<kind>_res_online_normal.png pattern for
        // all ten kinds.
        icon_view_tree_ip_res_online_normal = loadImageIcon("images/view/tree/view_tree_ip_res_online_normal.png");

        icon_view_tree_volume_res_online_normal = loadImageIcon("images/view/tree/view_tree_volume_res_online_normal.png");

        icon_view_tree_arbitral_res_online_normal = loadImageIcon("images/view/tree/view_tree_arbitral_res_online_normal.png");

        icon_view_tree_alias_res_online_normal = loadImageIcon("images/view/tree/view_tree_alias_res_online_normal.png");

        icon_view_tree_file_share_res_online_normal = loadImageIcon("images/view/tree/view_tree_file_share_res_online_normal.png");

        icon_view_tree_nt_service_res_online_normal = loadImageIcon("images/view/tree/view_tree_nt_service_res_online_normal.png");

        icon_view_tree_process_res_online_normal = loadImageIcon("images/view/tree/view_tree_process_res_online_normal.png");

        icon_view_tree_user_define_res_online_normal = loadImageIcon("images/view/tree/view_tree_user_define_res_online_normal.png");

        icon_view_tree_plug_res_online_normal = loadImageIcon("images/view/tree/view_tree_plug_res_online_normal.png");

        icon_view_tree_external_res_online_normal = loadImageIcon("images/view/tree/view_tree_external_res_online_normal.png");

        // The online-pending block reads view_tree_<kind>_res_online_pending.png for all ten
        // kinds.
        icon_view_tree_ip_res_online_pending = loadImageIcon("images/view/tree/view_tree_ip_res_online_pending.png");

        icon_view_tree_volume_res_online_pending = loadImageIcon("images/view/tree/view_tree_volume_res_online_pending.png");

        icon_view_tree_arbitral_res_online_pending = loadImageIcon("images/view/tree/view_tree_arbitral_res_online_pending.png");

        icon_view_tree_alias_res_online_pending = loadImageIcon("images/view/tree/view_tree_alias_res_online_pending.png");

        icon_view_tree_file_share_res_online_pending = loadImageIcon("images/view/tree/view_tree_file_share_res_online_pending.png");

        icon_view_tree_nt_service_res_online_pending = loadImageIcon("images/view/tree/view_tree_nt_service_res_online_pending.png");

        icon_view_tree_process_res_online_pending = loadImageIcon("images/view/tree/view_tree_process_res_online_pending.png");

        icon_view_tree_user_define_res_online_pending = loadImageIcon("images/view/tree/view_tree_user_define_res_online_pending.png");

        icon_view_tree_plug_res_online_pending = loadImageIcon("images/view/tree/view_tree_plug_res_online_pending.png");

        icon_view_tree_external_res_online_pending = loadImageIcon("images/view/tree/view_tree_external_res_online_pending.png");

        // The block for online with part of the configuration ok uses the longest suffix,
        // _online_config_part_ok, in both field and file names.
        icon_view_tree_ip_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_ip_res_online_config_part_ok.png");

        icon_view_tree_volume_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_volume_res_online_config_part_ok.png");

        icon_view_tree_arbitral_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_arbitral_res_online_config_part_ok.png");

        icon_view_tree_alias_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_alias_res_online_config_part_ok.png");

        icon_view_tree_file_share_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_file_share_res_online_config_part_ok.png");

        icon_view_tree_nt_service_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_nt_service_res_online_config_part_ok.png");

        icon_view_tree_process_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_process_res_online_config_part_ok.png");

        icon_view_tree_user_define_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_user_define_res_online_config_part_ok.png");

        icon_view_tree_plug_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_plug_res_online_config_part_ok.png");

        icon_view_tree_external_res_online_config_part_ok = loadImageIcon("images/view/tree/view_tree_external_res_online_config_part_ok.png");

        // The offline-normal block mirrors the online-normal one, with "offline" in place of
        // "online" in every field and file name.
        icon_view_tree_ip_res_offline_normal = loadImageIcon("images/view/tree/view_tree_ip_res_offline_normal.png");

        icon_view_tree_volume_res_offline_normal = loadImageIcon("images/view/tree/view_tree_volume_res_offline_normal.png");

        icon_view_tree_arbitral_res_offline_normal = loadImageIcon("images/view/tree/view_tree_arbitral_res_offline_normal.png");

        icon_view_tree_alias_res_offline_normal = loadImageIcon("images/view/tree/view_tree_alias_res_offline_normal.png");

        icon_view_tree_file_share_res_offline_normal = loadImageIcon("images/view/tree/view_tree_file_share_res_offline_normal.png");

        icon_view_tree_nt_service_res_offline_normal = loadImageIcon("images/view/tree/view_tree_nt_service_res_offline_normal.png");

        icon_view_tree_process_res_offline_normal = loadImageIcon("images/view/tree/view_tree_process_res_offline_normal.png");

        icon_view_tree_user_define_res_offline_normal = loadImageIcon("images/view/tree/view_tree_user_define_res_offline_normal.png");

        icon_view_tree_plug_res_offline_normal = loadImageIcon("images/view/tree/view_tree_plug_res_offline_normal.png");

        icon_view_tree_external_res_offline_normal = loadImageIcon("images/view/tree/view_tree_external_res_offline_normal.png");

        // The offline-pending block mirrors the online-pending block, using
        // view_tree_<kind>_res_offline_pending.png.
        icon_view_tree_ip_res_offline_pending = loadImageIcon("images/view/tree/view_tree_ip_res_offline_pending.png");

        icon_view_tree_volume_res_offline_pending = loadImageIcon("images/view/tree/view_tree_volume_res_offline_pending.png");

        icon_view_tree_arbitral_res_offline_pending = loadImageIcon("images/view/tree/view_tree_arbitral_res_offline_pending.png");

        icon_view_tree_alias_res_offline_pending = loadImageIcon("images/view/tree/view_tree_alias_res_offline_pending.png");

        icon_view_tree_file_share_res_offline_pending = loadImageIcon("images/view/tree/view_tree_file_share_res_offline_pending.png");

        icon_view_tree_nt_service_res_offline_pending = loadImageIcon("images/view/tree/view_tree_nt_service_res_offline_pending.png");

        icon_view_tree_process_res_offline_pending = loadImageIcon("images/view/tree/view_tree_process_res_offline_pending.png");

        icon_view_tree_user_define_res_offline_pending = loadImageIcon("images/view/tree/view_tree_user_define_res_offline_pending.png");

        icon_view_tree_plug_res_offline_pending = loadImageIcon("images/view/tree/view_tree_plug_res_offline_pending.png");

        icon_view_tree_external_res_offline_pending = loadImageIcon("images/view/tree/view_tree_external_res_offline_pending.png");

        // The online-abnormal block reads view_tree_<kind>_res_online_abnormal.png for all ten
        // kinds.
        icon_view_tree_ip_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_ip_res_online_abnormal.png");

        icon_view_tree_volume_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_volume_res_online_abnormal.png");

        icon_view_tree_arbitral_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_arbitral_res_online_abnormal.png");

        icon_view_tree_alias_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_alias_res_online_abnormal.png");

        icon_view_tree_file_share_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_file_share_res_online_abnormal.png");

        icon_view_tree_nt_service_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_nt_service_res_online_abnormal.png");

        icon_view_tree_process_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_process_res_online_abnormal.png");

        icon_view_tree_user_define_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_user_define_res_online_abnormal.png");

        icon_view_tree_plug_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_plug_res_online_abnormal.png");

        icon_view_tree_external_res_online_abnormal = loadImageIcon("images/view/tree/view_tree_external_res_online_abnormal.png");

        // The temp-stop block is the tenth and last state of the grid, read from
        // view_tree_<kind>_res_temp_stop.png.
        icon_view_tree_ip_res_temp_stop = loadImageIcon("images/view/tree/view_tree_ip_res_temp_stop.png");

        icon_view_tree_volume_res_temp_stop = loadImageIcon("images/view/tree/view_tree_volume_res_temp_stop.png");

        icon_view_tree_arbitral_res_temp_stop = loadImageIcon("images/view/tree/view_tree_arbitral_res_temp_stop.png");

        icon_view_tree_alias_res_temp_stop = loadImageIcon("images/view/tree/view_tree_alias_res_temp_stop.png");

        icon_view_tree_file_share_res_temp_stop = loadImageIcon("images/view/tree/view_tree_file_share_res_temp_stop.png");

        icon_view_tree_nt_service_res_temp_stop = loadImageIcon("images/view/tree/view_tree_nt_service_res_temp_stop.png");

        icon_view_tree_process_res_temp_stop = loadImageIcon("images/view/tree/view_tree_process_res_temp_stop.png");

        icon_view_tree_user_define_res_temp_stop = loadImageIcon("images/view/tree/view_tree_user_define_res_temp_stop.png");

        icon_view_tree_plug_res_temp_stop = loadImageIcon("images/view/tree/view_tree_plug_res_temp_stop.png");

        // This closes the grid: external in temp_stop is its hundredth entry.
        icon_view_tree_external_res_temp_stop = loadImageIcon("images/view/tree/view_tree_external_res_temp_stop.png");

        // The resource monitor image is the last assignment, read from images/dlg. Once this line
        // returns, class initialization is complete and every field holds either its icon or null.
        icon_view_resource_monitor = loadImageIcon("images/dlg/dlg_resource_monitor.png");
    }

}
