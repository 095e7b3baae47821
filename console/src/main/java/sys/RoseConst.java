/*
 * Holds the console's shared settings. These include valid ranges and defaults for cluster,
 * heartbeat, resource, NIC and script options; Swing sizes, colours and fonts; pixel widths for
 * the server view; integer object ids; and application type codes with display names. Two lookups
 * turn an OS or heartbeat type code into a display string. All members are static, so their values
 * are set once, in textual order, when the class is first initialized. Several of them read
 * RoseProduct, RoseSys, GuiConst, UIManager, a system property or the screen at that moment, so
 * they depend on the environment and product flags present then. Fields not marked final are
 * shared mutable state that any caller can reassign.
 */
package sys;

import gui.GuiConst;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.UIManager;

/**
 * Every member is static, so callers read fields and call the two lookups through the class name.
 */
public class RoseConst {

	/**
	 * Read from RoseProduct once, at class initialization; it is not final, so later code may
	 * overwrite it, and every reader sees that change.
	 */
	public static boolean IS_DEBUG = RoseProduct.isDebug();

	/**
	 * This flag and IS_SUPPORT_JAPANESE start as false literals and are not final, so their value
	 * at any point depends on whatever assignments ran before it.
	 */
	public static boolean isEnableIgnoreArbitral = false;

	public static boolean IS_SUPPORT_JAPANESE = false;

	/**
	 * Taken from RoseProduct.isSupportStor() once when the class loads and left writable, like
	 * IS_DEBUG.
	 */
	public static boolean isAllowNotArbitral = RoseProduct.isSupportStor();


	public static int SYS_ACCOUNT_DECODE_KEY = 0x524F5345;

	/**
	 * The array is not final and its elements can be changed, so an edit made by any caller is
	 * seen by every reader.
	 */
	public static char[] nameLimitArr = new char[] { '_', '#', '-' };

	/**
	 * Contains the three characters of nameLimitArr plus ':' and '.', five in all; it is a
	 * separate array, so changing one does not affect the other.
	 */
	public static char[] heartNameLimitArr = new char[] { '_', '#', '-', ':', '.' };

	/**
	 * A static final int set from a literal is a compile-time constant that Java copies into each
	 * class reading it, so changing it requires recompiling those classes; fields computed through
	 * a method call, such as MAX_CLUSTER_NODE_COUNT, are read from this class at run time instead.
	 */
	public static final int ONLINE_LOG_DEFAULT_LIMIT_ITEM = 50;

	/**
	 * The defaults sit within their limits: a count of 3 against a maximum of 10, and a time of 60
	 * inside 1..120; none of these five fields is final.
	 */
	public static int DEFAULT_CLEAR_ERR_COUNT = 3;
	public static int MAX_CLEAR_ERR_COUNT = 10;

	public static int DEFAULT_CLEAR_ERR_TIME = 60;
	public static int MAX_CLEAR_ERR_TIME = 120;
	public static int MIN_CLEAR_ERR_TIME = 1;

	/**
	 * These codes feed GUI_OS_TYPE and getOsString; OS_UNKNOW is 16, apart from the 0–2 run.
	 */
	public static final int OS_WIN = 0;
	public static final int OS_UNIX = 1;
	public static final int OS_SOLIS = 2;
	public static final int OS_UNKNOW = 16;

	/**
	 * Probes RoseSys in the order Windows, Unix, Solaris and keeps the first that returns true, so
	 * a host for which both isUnix and isSolaris hold is recorded as OS_UNIX; when none match the
	 * value is OS_UNKNOW (16).
	 */
	public static int GUI_OS_TYPE = RoseSys
			.isWindows() ? RoseConst.OS_WIN : (RoseSys.isUnix() ? RoseConst.OS_UNIX
			: (RoseSys.isSolaris() ? RoseConst.OS_SOLIS : RoseConst.OS_UNKNOW));

	/**
	 * Maps an OS code to a display name with a switch; OS_UNIX yields "Linux", and any code other
	 * than 0, 1 or 2, including OS_UNKNOW and negatives, falls to the default "Unknow". For
	 * example, getOsString(GUI_OS_TYPE) on a host detected as Solaris returns "Solaris".
	 */
	public static String getOsString(int osType){
		String osStr = "";
		switch(osType)
		{
		case OS_WIN:
			osStr = "Windows";
			break;
		case OS_UNIX:
			osStr = "Linux";
			break;
		case OS_SOLIS:
			osStr = "Solaris";
			break;
		default:
			osStr = "Unknow";
			break;
		}
		return osStr;
	}

	public final static int LICENSE_HOSTID_LEN = 20;

	public static final int LICENSE_DATE_LEN = 8;

	public final static int LOG_SERVER_MIN_ID = 5000;

	public final static int LOG_SERVER_MAX_ID = 5499;

	public final static int CLIENT_REFRESH_INTERVAL = 5; // 5秒

	public final static int CLIENT_CONNECT_DETECT_INTERVAL = 10; // 10秒

	public final static int HEART_BEAT_TIMEOUT = 30; // 30秒

	public final static int HEART_BEAT_MAX_MISS_TIMES = 10; // 10次心跳超时

	public final static int HEART_BEAT_CONNECT_DETECT_INTERVAL = 3;

	public final static double MAIN_GUI_HEIGHT_PROPOTION = 0.73;

	public final static double MAIN_VIEW_WIDTH_PROPOTION = 0.73;

	public final static int MAIN_VIEW_DETAIL_PROPERTY_WIDTH = 180;

	public final static int MAIN_VIEW_DETAIL_VALUE_WIDTH = 150;

	/**
	 * Dimension is mutable, with public width and height, and each of these final fields holds one
	 * shared instance, so a caller that changes one in place changes it for every component that
	 * reads it; final fixes only the reference.
	 */
	public final static Dimension DIM_BUTTON_MAX_SIZE = new Dimension(200, 25);
	public final static Dimension DIM_BUTTON_MIN_SIZE = new Dimension(78, 22);
	public final static Dimension DIM_BUTTON_PRE_SIZE = new Dimension(78, 22);

	public final static Dimension DIM_BUTTON_TOP_MAX_SIZE = new Dimension(200, 25);
	public final static Dimension DIM_BUTTON_TOP_MIN_SIZE = new Dimension(85, 22);
	public final static Dimension DIM_BUTTON_TOP_PRE_SIZE = new Dimension(85, 22);

	public final static Dimension DIM_BUTTON_BT_MAX_SIZE = new Dimension(200, 25);
	public final static Dimension DIM_BUTTON_BT_MIN_SIZE = new Dimension(65, 22);
	public final static Dimension DIM_BUTTON_BT_PRE_SIZE = new Dimension(65, 22);


	public final static Dimension DIM_WIZARD_BUTTON_MAX_SIZE = new Dimension(200, 25);
	public final static Dimension DIM_WIZARD_BUTTON_MIN_SIZE = new Dimension(90, 25);
	public final static Dimension DIM_WIZARD_BUTTON_PRE_SIZE = new Dimension(90, 25);

	/**
	 * Chosen once at class load: 24 pixels high when GuiConst.isGTKStyle() is true, otherwise 22,
	 * with width 6 either way; a look-and-feel change after initialization does not recompute it.
	 * The two fields below follow the same rule.
	 */
	public final static Dimension DIM_TEXT_FIELD_MAX_SIZE = GuiConst.isGTKStyle() ? new Dimension(6,
			24) : new Dimension(6, 22);
	public final static Dimension DIM_TEXT_FIELD_MIN_SIZE = GuiConst.isGTKStyle() ? new Dimension(6,
					24) : new Dimension(6, 22);

	public final static Dimension DIM_TEXT_FIELD_PRE_SIZE = GuiConst.isGTKStyle() ? new Dimension(6,
					24) : new Dimension(6, 22);

	/**
	 * The WIN and GTK combo box sets differ only in height, 22 versus 24, the same split as the
	 * text field heights above.
	 */
	public final static Dimension DIM_COMBO_BOX_MAX_SIZE_WIN = new Dimension(120, 22);
	public final static Dimension DIM_COMBO_BOX_PRE_SIZE_WIN = new Dimension(120, 22);
	public final static Dimension DIM_COMBO_BOX_MIN_SIZE_WIN = new Dimension(120, 22);

	public final static Dimension DIM_COMBO_BOX_MAX_SIZE_GTK = new Dimension(120, 24);
	public final static Dimension DIM_COMBO_BOX_PRE_SIZE_GTK = new Dimension(120, 24);
	public final static Dimension DIM_COMBO_BOX_MIN_SIZE_GTK = new Dimension(120, 24);

	/**
	 * Spinner preferred and minimum width are 50 and the maximum is 60, so a layout can widen it
	 * by at most 10 pixels.
	 */
	public final static Dimension DIM_SPINNER_MAX_SIZE = new Dimension(60, 22);
	public final static Dimension DIM_SPINNER_PRE_SIZE = new Dimension(50, 22);
	public final static Dimension DIM_SPINNER_MIN_SIZE = new Dimension(50, 22);

	// wizard
	public final static int WIZARD_DISK_GROUP_TABLE_ROW_HEIGHT = 20;
	public final static int WIZARD_APP_GROUP_TABLE_ROW_HEIGHT = 20;

	/**
	 * Colour and font fields are not final, so any code can assign a new object, and every reader
	 * sees it from then on.
	 */
	public static Color VIEW_FOCUS_DETAIL_BACK_GROUND = Color.white;

	public static Color VIEW_FLAT_BACKGROUND = Color.white;

	public static Color SERVER_TITLE_BACKGROUND_COLOR = new Color(158, 158, 158);

	public static Color SERVER_TITLE_ACTIVE_BACKGROUND_COLOR = new Color(10, 10, 10);

	public static Color SERVER_TITLE_FOREGROUND_COLOR = Color.black;

	public static Color NIC_POOL_COLOR = new Color(200, 200, 200);

	public static Color SERVER_BORDER_COLOR = new Color(119, 115, 112);

	public static Color RES_GROUP_POOL_COLOR = Color.white;

	public static Color RES_GROUP_FOCUS_COLOR = Color.white;

	public static Color RES_GROUP_NORMAL_COLOR = Color.black;

	/**
	 * Taken from UIManager when the class initializes, so it reflects the look and feel installed
	 * at that moment; UIManager.getColor returns null when the key is absent from the current
	 * defaults.
	 */
	public static Color TB_ENABLE_COLOR = UIManager.getColor("TitledBorder.titleColor");

	public static Color TB_DISENABLE_COLOR = Color.GRAY;

	public static Color BORDER_COLOR = new Color(0, 80, 180);


	/**
	 * "Dialog" and "Monospaced" are Java logical font names that the JVM maps to an installed
	 * platform font.
	 */
	public static Font GLOABLE_FONT = new Font("Dialog", Font.PLAIN, 12);

	public static Font IPEDITOR_FONT = new Font("Monospaced", Font.PLAIN, 12);


	/**
	 * A short -1; comparing it with the int OBJECT_ID_INVALID (-1) widens the short, so the two
	 * compare equal.
	 */
	public final static short INVALIDATE_ID = -1;

	/***************************************************************************
	 * 集群定义
	 */
	public final static int CLUSTER_SERVER_PORT = 9527;

	/**
	 * Not a compile-time constant because it calls RoseProduct.isDoubleNode(): 2 nodes when that
	 * returns true, otherwise 8, fixed at class initialization.
	 */
	public final static int MAX_CLUSTER_NODE_COUNT = RoseProduct.isDoubleNode() ? 2 : 8;

	public final static int MAX_CLUSTER_NODE_GROUP_COUNT = 16;


	/* 资源类型 */
	public final static int REMOTE_CELL_TYPE_VOLUME = 1; // USB盘

	/**
	 * The remote cell types are 1, 2 and 3; no type is defined for 0.
	 */
	public final static int REMOTE_CELL_TYPE_DIR = 2; // 目录

	public final static int REMOTE_CELL_TYPE_FILE = 3; // 文件


	/* 最大host长度 */
	public final static int MAX_CLUSTER_NAME_LENGTH = 124;

	/* NIC组最大名称长度 */
	public final static int MAX_NIC_GROUP_NAME_LENGTH = 124;

	/* 资源组最大名称长度 */
	public final static int MAX_RES_GROUP_NAME_LENGTH = 63;

	/* 存储组最大名称长度 */
	public final static int MAX_DISK_GROUP_NAME_LENGTH = 124;


	/* 最大资源名称长度 */
	public final static int MAX_RES_NAME_LENGTH = 63;

	/* 脚本路径最大长度 */
	public final static int MAX_SCRIPT_PATH_LENGTH = 254;

	/* 最大别名长度 */
	public final static int MAX_ALIAS_NAME_LENGTH = 15;

	/* FileShare所在路径最大长度 */
	public final static int MAX_FILE_SHARE_PATH_LENGTH = 255;

	/* 最大心跳名长度 */
	public final static int MAX_HBT_NAME_LENGTH = 63;

	/* 最大字符串长度 */
	public final static int MAX_LENGTH = 512;

	/* 最大路径长度 */
	public final static int MAX_PROCESS_PATH_LENGTH = 2048;

	/* 进程参数的最大长度 */
	public final static int MAX_PROCESS_ARGS_LENGTH = 1024;

	/* 进程实例名的最大长度 */
	public final static int MAX_INSTANCE_LENGTH = 63;

	/* 分隔符 */
	public final static String delimit = ";";

	/* HeartBeat名称前缀 */
	public final static String HBT_PREFIX = "HBT_";

	/* 端口范围 */
	public final static int MIN_VALID_SOCKET_PORT = 1025;

	/**
	 * Socket ports entered by a user range from 1025 to 65535, which leaves out 0–1024, while
	 * MIN_VALID_PORT and MAX_VALID_PORT below accept the full 0–65535.
	 */
	public final static int MAX_VALID_SOCKET_PORT = 65535;

	/**
	 * Same number as CLUSTER_SERVER_PORT (9527); the UDP default is the next port, 9528, and both
	 * lie within 1025–65535.
	 */
	public final static int DEF_SERVER_LISTEN_PORT = 9527;

	public final static int DEF_SERVER_UDP_PORT = 9528;

	public final static int DEF_LOG_CENTER_PORT = 7535;

	public final static int MIN_VALID_PORT = 0;

	public final static int MAX_VALID_PORT = 65535;

	/**
	 * Heartbeat ports start at 3000, above MIN_VALID_SOCKET_PORT.
	 */
	public final static int MIN_HEART_BEAT_PORT = 3000;

	/* 最大用户名长度 */
	public final static int MAX_USER_NAME_LENGTH = 254;


	/* 邮件服务器相关 */
	public final static int MAX_MAIL_SERVER_LEN = 127;

	/**
	 * 25 is the standard SMTP port.
	 */
	public final static int DEF_MAIL_SMTP_SERVER_PORT = 25;


	public final static int MAX_MAIL_USER_NAME_LEN = 63;

	public final static int MAX_MAIL_PASSWORD_LEN = 63;

	public final static int MAX_MAIL_ADDRESS_LEN = 255;


	/* 最小时间间隔 */
	public final static int MIN_VALID_TIME_OUT = 1;

	/**
	 * Valid timeouts run from 1 to 60.
	 */
	public final static int MAX_VALID_TIME_OUT = 60;


	/* 心跳探测时间间隔 */
	public final static int MIN_HEART_BEAT_INTERVAL = RoseProduct.isOemForKEYTOP() ? 2 : 3;

	public final static int MAX_HEART_BEAT_INTERVAL = 15;

	/**
	 * With RoseProduct's OEM flag set, the minimum and the default interval are both 2; otherwise
	 * the minimum is 3 and the default 5, and the maximum is 15 in both cases. Both values are
	 * computed at class load.
	 */
	public final static int DEF_HEART_BEAT_INTERVAL = RoseProduct.isOemForKEYTOP() ? 2 :5;


	/* 丢失心跳包的次数,集群将此次数包的时间,作为该心跳超时时间值 */
	public final static int MIN_HEART_BEAT_MISS = 2;

	public final static int MAX_HEART_BEAT_MISS = 10;

	/**
	 * The OEM flag gives 2, equal to MIN_HEART_BEAT_MISS; otherwise 3; either way the default
	 * stays within 2..10.
	 */
	public final static int DEF_HEART_BEAT_MISS =RoseProduct.isOemForKEYTOP() ? 2 : 3;


	/* 心跳优先级 */
	public final static int MIN_HEART_BEAT_PRIORITY = 0;

	public final static int MAX_HEART_BEAT_PRIORITY = 99;

	/**
	 * The default priority of 90 lies inside 0..99.
	 */
	public final static int DEF_HEART_BEAT_PRIORITY = 90;


	/* 心跳条数 */
	public final static int MIN_HEART_BEAT_COUNT = 2;

	/**
	 * When RoseProduct.productType is 2 at class load, at most 3 heartbeats are allowed, otherwise
	 * 8; the minimum stays 2, giving 2..3 or 2..8.
	 */
	public final static int MAX_HEART_BEAT_COUNT = RoseProduct.productType == 2 ? 3 : 8;

	/**
	 * Marks no valid heartbeat type; getHeartBeatTypeString returns an empty string for it.
	 */
	public final static int HEART_BEAT_TYPE_INVALID = -1;

	/* 心跳类型定义 */
	public final static int HEART_BEAT_TYPE_SOCKET = 0;

	public final static int HEART_BEAT_TYPE_DRIVER = 1;

	public final static int HEART_BEAT_TYPE_RS232 = 2;

	public final static int HEART_BEAT_TYPE_SOCKIP = 3;

	public final static int MAX_RS232_HEART_BEAT_COUNT = 8;



	/**
	 * 磁盘组超时时间
	 */

	public final static int MAX_DISK_GROUP_CHECK_TIME_OUT = 600;

	/**
	 * The normal default is 120 and the arbitral default 60, both inside MIN..MAX of 10..600.
	 */
	public final static int DEF_DISK_GROUP_CHECK_TIME_OUT = 120;

	public final static int DEF_ARBITRAL_DISK_GROUP_CHECK_TIME_OUT = 60;

	public final static int MIN_DISK_GROUP_CHECK_TIME_OUT = 10;


	public final static boolean DEF_DISK_GROUP_USE_AUTO_DISK_NUM = false;



	/***************************************************************************
	 * 存储资源属性定义
	 */

	/* 重启次数 */
	public final static int MIN_RES_RESTART_CNT = 0;

	public final static int MAX_RES_RESTART_CNT = 10;

	/**
	 * The default is 3 restarts, or 0 for the EXT variant, both inside 0..10.
	 */
	public final static int DEF_RES_RESTART_CNT = 3;

	public final static int DEF_EXT_RES_RESTART_CNT = 0;


	/* 资源清零时间间隔 */
	public final static int MAX_RES_CLEAR_RESTART_COUNT_INTERVAL = 60;

	public final static int MIN_RES_CLEAR_RESTART_COUNT_INTERVAL = 10;

	/**
	 * The default clear interval equals the minimum, 10; the maximum is 60.
	 */
	public final static int DEF_RES_CLEAR_RESTART_COUNT_INTERVAL = 10;


	/* 出错阈值 */
	public final static int MIN_RES_MAX_ERROR_CNT = 0;

	public final static int MAX_RES_MAX_ERROR_CNT = 10;

	/**
	 * The default error threshold of 3 lies inside 0..10.
	 */
	public final static int DEF_RES_MAX_ERROR_CNT = 3;


	/* 检测间隔 */
	public final static int MIN_RES_CHECK_INTERVAL = 2;

	public final static int MAX_RES_CHECK_INTERVAL = 60;

	/**
	 * The default check interval of 5 lies inside 2..60.
	 */
	public final static int DEF_RES_CHECK_INTERVAL = 5;

	public final static int DEF_EXT_RES_CHECK_INTERVAL = 0;


	/* 启动超时时间 */
	public final static int MIN_RES_START_TIMEOUT = 1;

	public final static int MAX_RES_START_TIMEOUT = 7200;

	/**
	 * Start timeouts range from 1 to 7200, with a default of 90; the NT default is the same.
	 */
	public final static int DEF_RES_START_TIMEOUT = 90;

	public final static int DEF_NT_START_TIMEOUT = 90;


	/* 资源确认超时时间 */
	public final static int MIN_RES_CONFIRM_TIME = 1;

	/**
	 * The maximum is 65535, the largest unsigned 16-bit value; the default is 5.
	 */
	public final static int MAX_RES_CONFIRM_TIME = 65535;

	public final static int DEF_RES_CONFIRM_TIME = 5;


	/* 启动超时时间 */
	public final static short DEF_APP_ORACLE_START_TIMEOUT = 120;

	public final static short DEF_APP_ORACLE_STOP_TIMEOUT = 120;

	public final static int APP_EXCHANGE_NT_TIMEOUT = 500;


	/* 停止超时时间 */
	public final static int MIN_RES_STOP_TIMEOUT = 1;

	public final static int MAX_RES_STOP_TIMEOUT = 7200;

	/**
	 * Stop timeouts mirror the start timeouts: 1..7200, with a default of 90 for both the normal
	 * and the NT variant.
	 */
	public final static int DEF_RES_STOP_TIMEOUT = 90;

	public final static int DEF_NT_STOP_TIMEOUT = 90;


	/***************************************************************************
	 * 网卡探测相关
	 */
	public final static int MIN_NIC_DETECT_TIMEOUT = 1;

	public final static int MAX_NIC_DETECT_TIMEOUT = 5;

	/**
	 * NIC defaults: timeout 1 (the minimum of 1..5), max miss 3 (the minimum of 3..10), interval 5
	 * inside 1..10, and disable timeout 30 inside 1..3600.
	 */
	public final static int DEF_NIC_DETECT_TIMEOUT = 1;

	public final static int MIN_NIC_DETECT_MAX_MISS = 3;

	public final static int MAX_NIC_DETECT_MAX_MISS = 10;

	public final static int DEF_NIC_DETECT_MAX_MISS = 3;

	public final static int MIN_NIC_DETECT_INTERVAL = 1;

	public final static int MAX_NIC_DETECT_INTERVAL = 10;

	public final static int DEF_NIC_DETECT_INTERVAL = 5;

	public final static int MIN_NIC_DISABLE_TIMEOUT = 1;

	public final static int MAX_NIC_DISABLE_TIMEOUT = 3600;

	public final static int DEF_NIC_DISABLE_TIMEOUT = 30;


	/* IP资源 */
	public final static int MAX_THIRD_IP_COUNT = 8;

	/***************************************************************************
	 * 用户脚本相关
	 */
	public final static int MIN_RES_SCRIPT_EXE_TIMEOUT = 1;

	public final static int MAX_RES_SCRIPT_EXE_TIMEOUT = 7200;

	/**
	 * Script execution timeouts range from 1 to 7200 with a default of 20; agent scripts share
	 * that maximum and default but start at 5.
	 */
	public final static int DEF_RES_SCRIPT_EXE_TIMEOUT = 20;

	public final static int MIN_RES_AGENT_SCRIPT_TIMEOUT = 5;

	public final static int MAX_RES_AGENT_SCRIPT_TIMEOUT = 7200;

	public final static int DEF_RES_AGENT_SCRIPT_TIMEOUT = 20;

	/* 资源组中最大的资源数目 */
	public final static int MAX_RES_COUNT_IN_RES_GROUP = 64;

	/* 资源依赖组中最大的资源数目 */
	public final static int MAX_DEPEND_RES_COUNT = 64;

	public final static int MAX_PORT_CNT_IN_RES = 8;

	public final static int MAX_PROCESS_CNT_IN_RES = 32;

	public final static int MAX_DNS_SERVER_CNT_ONE_RES = 16;

	public final static int MAX_DNS_NAME_CNT_ONE_RES = 16;


	public final static int MAX_NT_SERVICE_COUNT_IN_APP = 16;

	/** 代理程序的序列号长度 */
	public final static int AGENT_LICENSE_LENGTH = 32;


	/**
	 * A server view column holds 2 to 4 servers; the minimum widths below are worked out for one
	 * to four servers.
	 */
	public final static int MAX_VIEW_COLUMN_SERVER_COUNT = 4;

	public final static int MIN_VIEW_COLUMN_SERVER_COUNT = 2;

	public final static int VIEW_RES_GROUP_VERTICAL_GAP = 5;

	public final static int VIEW_RES_GROUP_HORIZON_GAP = 5;

	public final static int VIEW_RES_GROUP_HEIGH = 35;

	public final static int VIEW_RES_GROUP_WIDTH = 155;

	public final static int VIEW_RES_GROUP_POOL_HORIZON_GAP = 2;

	public final static int VIEW_RES_GROUP_LEFT_GAP = 8;

	public final static int VIEW_RES_GROUP_RIGHT_GAP = 10;

	public final static int VIEW_RES_GROUP_ACTIVE_NAME_GAP = 5;

	public final static int VIEW_RES_GROUP_NAME_GAP = 3;

	public final static int VIEW_RES_GROUP_NAME_CUT_GAP = 18;

	/**
	 * 165 equals VIEW_RES_GROUP_WIDTH 155 plus two 5-pixel horizontal gaps, but it is a separate
	 * literal, so changing either value leaves the other as it is.
	 */
	public final static int VIEW_RES_GROUP_POOL_WIDTH = 165;

	public final static int VIEW_BORDER_GAP = 1;

	public final static int VIEW_BORDER_SHADOW_LEFT_WIDTH = 10;

	public final static int VIEW_BORDER_SHADOW_RIGHT_WIDTH = 10;

	public final static int VIEW_BORDER_SHADOW_TOP_HEIGHT = 10;

	public final static int VIEW_BORDER_SHADOW_BOTTOM_HEIGHT = 10;

	public final static int VIEW_SERVER_LEFT_RIGHT_MIN_GAP = 50;

	public final static int VIEW_SERVER_TOP_BOTTOM_MIN_GAP = 60;

	public final static int VIEW_SERVER_VERTICAL_MIN_GAP = 75;

	public final static int VIEW_SERVER_HORIZON_MIN_GAP = 75;

	public final static int VIEW_SERVER_UNIT_WIDTH = 171;

	/**
	 * Minimum width for one server: 2 × 50 margin + 171 = 271 pixels.
	 */
	public final static int VIEW_SERVER_ONE_MIN_WIDTH = VIEW_SERVER_LEFT_RIGHT_MIN_GAP
			* 2 + VIEW_SERVER_UNIT_WIDTH;

	/**
	 * Two servers: 2 × 50 + 2 × 171 + 1 × 75 = 517, the same number as VIEW_MIN_FLAT_WIDTH, which
	 * is a separate literal and does not follow changes here.
	 */
	public final static int VIEW_SERVER_TWO_MIN_WIDTH = VIEW_SERVER_LEFT_RIGHT_MIN_GAP
			* 2
			+ VIEW_SERVER_UNIT_WIDTH * 2
			+ VIEW_SERVER_HORIZON_MIN_GAP * 1;

	/**
	 * Three servers: 100 + 513 + 150 = 763; each added server adds one unit width and one gap, 246
	 * pixels.
	 */
	public final static int VIEW_SERVER_THREE_MIN_WIDTH = VIEW_SERVER_LEFT_RIGHT_MIN_GAP
			* 2
			+ VIEW_SERVER_UNIT_WIDTH * 3
			+ VIEW_SERVER_HORIZON_MIN_GAP
			* 2;

	/**
	 * Four servers: 100 + 684 + 225 = 1009 pixels.
	 */
	public final static int VIEW_SERVER_FOUR_MIN_WIDTH = VIEW_SERVER_LEFT_RIGHT_MIN_GAP
			* 2
			+ VIEW_SERVER_UNIT_WIDTH * 4
			+ VIEW_SERVER_HORIZON_MIN_GAP
			* 3;

	/**
	 * Read from the default Toolkit at class initialization: 60% of the screen height, truncated
	 * to an int, so a 1080-pixel screen gives 648. It does not follow later resolution changes,
	 * and in a headless JVM Toolkit.getScreenSize throws HeadlessException, which makes class
	 * initialization fail.
	 */
	public final static int VIEW_MIN_FLAT_HEIGH = (int) (Toolkit.getDefaultToolkit()
			.getScreenSize().getHeight() * 0.6);

	public final static int VIEW_MIN_FLAT_WIDTH = 517;


	/**
	 * -1 and 0 are below every other OBJECT_ID value, which starts at OBJECT_ID_SERVER_REFRESH =
	 * 1.
	 */
	public final static int OBJECT_ID_INVALID = -1;

	public final static int OBJECT_ID_ALL = 0;

	public final static int OBJECT_ID_SERVER_REFRESH = 1;

	// Server
	public final static int OBJECT_ID_SERVER_LOGON = 2;

	public final static int OBJECT_ID_SERVER_LOGOUT = 3;

	public final static int OBJECT_ID_SERVER_COMINICATE = 4;

	public final static int OBJECT_ID_SERVER_PROPERTY = 5;

	public final static int OBJECT_ID_MODIFY_PASSWORD = 6;

	public final static int OBJECT_ID_QUIT_CLUSTER = 7;

	public final static int OBJECT_ID_CREATE_RESOURCE_GROUP = 8;

	public final static int OBJECT_ID_DELETE_RESOURCE_GROUP = 9;

	public final static int OBJECT_ID_CREATE_NIC_GROUP = 10;

	public final static int OBJECT_ID_DELETE_NIC_GROUP = 11;

	public final static int OBJECT_ID_NIC_GROUP_PROPERTY = 12;

	public final static int OBJECT_ID_CREATE_DISK_GROUP = 13;

	public final static int OBJECT_ID_DELETE_DISK_GROUP = 14;

	public final static int OBJECT_ID_DISK_GROUP_PROPERTY = 15;

	public final static int OBJECT_ID_CREATE_HEART_BEAT = 16;

	public final static int OBJECT_ID_DELETE_HEART_BEAT = 17;

	public final static int OBJECT_ID_MODIFY_HEART_BEAT = 18;

	public final static int OBJECT_ID_MODIFY_NIC_PARAM = 19;

	public final static int OBJECT_ID_CREATE_APPLICATION = 20;

	public final static int OBJECT_ID_UPDATE_SERVER_SYSTEM_INFO = 21;

	public final static int OBJECT_ID_SHOW_SERVER_LOG = 22;

	public final static int OBJECT_ID_SHOW_SERVER_RESMONITOR = 23;


	// Cluster
	public final static int OBJECT_ID_CREATE_CLUSTER = 22;

	public final static int OBJECT_ID_CONNECT_CLUSTER = 23;

	public final static int OBJECT_ID_DELETE_CLUSTER = 24;

	public final static int OBJECT_ID_ADD_CLUSTER_NODE = 25;

	public final static int OBJECT_ID_DISCONNECT_CLUSTER = 26;

	public final static int OBJECT_ID_REMOVE_REDUNDANT_CLUSTER_NODE = 27;

	public final static int OBJECT_ID_CLUSTER_HEART_BEAT = 28;


	public final static int OBJECT_ID_SHOW_ONLINE_MESSAGE = 29;

	public final static int OBJECT_ID_SHOW_DETAIL_PROPERTY = 30;


	public final static int OBJECT_ID_ALL_WIZARD = 31;


	// Resource.
	public final static int OBJECT_ID_CREATE_IP_RES = 31;

	public final static int OBJECT_ID_CREATE_VOLUME_RES = 32;

	public final static int OBJECT_ID_CREATE_ALIAS_RES = 33;

	public final static int OBJECT_ID_CREATE_FILE_SHARE_RES = 34;

	public final static int OBJECT_ID_CREATE_NT_SERVICE_RES = 35;

	public final static int OBJECT_ID_CREATE_PROCESS_RES = 36;

	public final static int OBJECT_ID_CREATE_USER_DEFINE_RES = 37;

	public final static int OBJECT_ID_CREATE_PLUG_RES = 38;


	public final static int OBJECT_ID_RESOURCE_PROPERTY = 39;

	public final static int OBJECT_ID_ONLINE_RESOURCE = 40;

	public final static int OBJECT_ID_OFFLINE_RESOURCE = 41;

	public final static int OBJECT_ID_DETACH_RESOURCE = 42;

	public final static int OBJECT_ID_DELETE_RESOURCE = 43;

	public final static int OBJECT_ID_CLEAR_RESOURCE_ERROR_FLAG = 44;

	public final static int OBJECT_ID_CLEAR_RESOURCE_ABNORMAL_FLAG = 45;


	// ResourceGroup.
	public final static int OBJECT_ID_RES_GROUP_PROPERTY = 46;

	public final static int OBJECT_ID_RES_GROUP_RALATION_MAP = 47;

	public final static int OBJECT_ID_DELETE_RES_GROUP = 48;

	public final static int OBJECT_ID_OFFLINE_RES_GROUP = 49;

	public final static int OBJECT_ID_DETACH_RES_GROUP = 50;

	public final static int OBJECT_ID_ONLINE_RES_GROUP = 51;

	public final static int OBJECT_ID_FAILOVER_RES_GROUP = 52;

	public final static int OBJECT_ID_TAKEOVER_RES_GROUP = 53;

	public final static int OBJECT_ID_FORCE_START_RES_GROUP = 54;


	public final static int OBJECT_ID_CLUSTER_ALL = 55;

	public final static int OBJECT_ID_SERVER_ALL = 56;

	public final static int OBJECT_ID_RES_GROUP_ALL = 57;

	// Group and apply for order.
	public final static int OBJECT_ID_GROUP_AND_APPLY = 58;


	// Dynamic.
	public final static int OBJECT_ID_CREATE_RESOURCE = 59;

	public final static int OBJECT_ID_RESOURCE_FOR_ALL = 60;

	public final static int OBJECT_ID_RESOURCE_FOR_WIN = 61;

	public final static int OBJECT_ID_RESOURCE_FOR_LNX = 62;

	/**
	 * The DETAIL ids start at 70, a jump from the 62 above, and run consecutively to 83.
	 */
	public final static int OBJECT_ID_DETAIL_ADD = 70;

	public final static int OBJECT_ID_DETAIL_PROPERTY = 71;

	public final static int OBJECT_ID_DETAIL_DELETE = 72;

	public final static int OBJECT_ID_DETAIL_ONLINE = 73;

	public final static int OBJECT_ID_DETAIL_OFFLINE = 74;

	public final static int OBJECT_ID_DETAIL_DETACH = 75;

	public final static int OBJECT_ID_DETAIL_RES_GROUP_RELATION_MAP = 76;

	public final static int OBJECT_ID_DETAIL_CLEAR_ERR_FLAG = 77;

	public final static int OBJECT_ID_DETAIL_CLOSE = 78;

	public final static int OBJECT_ID_DETAIL_ALL = 79;

	public final static int OBJECT_ID_DETAIL_ALL_EX_ADD = 80;

	public final static int OBJECT_ID_DETAIL_ALL_EX_ADD_MOD = 81;

	public final static int OBJECT_ID_DETAIL_ONLINE_OFFLINE = 82;

	public final static int OBJECT_ID_DETAIL_CLEAR_ABNORMAL = 83;


	public final static int OBJECT_ID_CREATE_ARBITRAL_RES = 84;

	public final static int OBJECT_ID_CREATE_EXTERNAL_RES = 85;



	/***************************************************************************
	 * Application profiles
	 *
	 */
	/* 应用资源组的超时时间 */
	public final static int APP_RES_GROUP_TIMEOUT_MSSQL = 0;

	public final static int APP_RES_GROUP_TIMEOUT_ORACLE = 60;

	public final static int APP_RES_GROUP_TIMEOUT_EXCHANGE = 90;

	public final static int APP_RES_GROUP_TIMEOUT_USER_DEFINE = 0;

	/**
	 * Application type codes run 0..15, with -1 for invalid; each one has an _STR constant of the
	 * matching name below holding its display text.
	 */
	public final static int APP_TYPE_INVALID = -1;

	public final static int APP_TYPE_EXCHANGE = 0;

	public final static int APP_TYPE_ORACLE = 1;

	public final static int APP_TYPE_SYBASE = 2;

	public final static int APP_TYPE_INFORMIX = 3;

	public final static int APP_TYPE_DB2 = 4;

	public final static int APP_TYPE_NFS = 5;

	public final static int APP_TYPE_SAMBA = 6;

	public final static int APP_TYPE_APACHE = 7;

	public final static int APP_TYPE_MYSQL = 8;

	public final static int APP_TYPE_LOTUS_NOTES = 9;

	public final static int APP_TYPE_IPLANET = 10;

	public final static int APP_TYPE_POSTGRESQL = 11;

	public final static int APP_TYPE_MSSQL = 12;

	public final static int APP_TYPE_TOMCAT = 13;

	public final static int APP_TYPE_DOMINO = 14;

	public final static int APP_TYPE_USER_DEFINE = 15;



	/* 应用服务类别 */
	public final static String APP_TYPE_INVALID_STR = "UnKnown"; // 无应用服务

	public final static String APP_TYPE_EXCHANGE_STR = "Exchange"; // Exchange Server

	public final static String APP_TYPE_ORACLE_STR = "Oracle"; // Oracle

	public final static String APP_TYPE_SYBASE_STR = "Sybase"; // Sybase

	public final static String APP_TYPE_INFORMIX_STR = "Informix"; // Informix

	public final static String APP_TYPE_DB2_STR = "DB2"; // DB2 Database

	public final static String APP_TYPE_NFS_STR = "NFS"; // Network File System

	public final static String APP_TYPE_SAMBA_STR = "Samba"; // Samba FileServer

	public final static String APP_TYPE_APACHE_STR = "Apache"; // Apache Server

	public final static String APP_TYPE_MYSQL_STR = "MySQL"; // MY SQL Database

	public final static String APP_TYPE_LOTUS_NOTES_STR = "LotusNotes"; // Lotus NOTES Server

	public final static String APP_TYPE_IPLANET_STR = "Iplanet"; // Iplanet Web Server

	public final static String APP_TYPE_POSTGRESQL_STR = "PostgreSQL"; // PostgreSQL Database

	public final static String APP_TYPE_MSSQL_STR = "MSSQL"; // MSSQL Database

	public final static String APP_TYPE_TOMCAT_STR = "Tomcat"; // Tomcat Web

	public final static String APP_TYPE_DOMINO_STR = "Domino"; // Domino

	public final static String APP_TYPE_USER_DEFINE_STR = "UserDefine"; // 用户自定义类型


	/*
	 * 资源名称定义
	 */

	// Group name.
	public final static String DEF_RESOURCE_GROUP_NAME = "Group";

	// Disk.
	public final static String DEF_RESOURCE_NAME_DISK = "Disk";

	// Nic.
	public final static String DEF_RESOURCE_NAME_NIC = "Nic";

	// Alias.
	public final static String DEF_RESOURCE_NAME_ALIAS = "Alias";

	// IP.
	public final static String DEF_RESOURCE_NAME_IP = "IP";

	// Volume.
	public final static String DEF_RESOURCE_NAME_VOLUME = "Volume";

	public final static String DEF_RESOURCE_NAME_FS = "FileShare";

	public final static String DEF_RESOURCE_NAME_NT = "NT";

	public final static String DEF_RESOURCE_NAME_PROCESS = "Process";

	public final static String DEF_RESOURCE_NAME_PLUG = "Plug";

	public final static String DEF_RESOURCE_NAME_USERDEF = "UserDef";

	public final static String DEF_RESOURCE_NAME_ARBITRAL = "Arbitral";

	public final static String DEF_RESOURCE_NAME_EXTERNAL = "External";


	/**
	 * Built once at class load from the user.dir property, the JVM's working directory, followed
	 * by the platform separator and "res"; changing user.dir afterwards does not update it.
	 */
	public final static String CLUSTER_LOG_RESOURCE_PATH = System.getProperty("user.dir")
			+ File.separator + "res";

	/**
	 * These three names take the Java locale form of a language code, or a language code followed
	 * by an underscore and a country code.
	 */
	public static final String LOG_FILE_NAME_EN = "en";

	public static final String LOG_FILE_NAME_CN = "zh_CN";

	public static final String LOG_FILE_NAME_JP = "ja_JP";

	public static final String LOG_FILE_SUFFIX = ".properties";

	public static final String LOG_VIEWER_JAR_NAME = "lvbean.jar";


	public final static int DISK_FIXED_NONE = 0;

	public final static int DISK_FIXED_RSB_RAID = 1;


	public final static int MAX_NT_CPU_CRITICAL_TIME = 120;

	public final static int MIN_NT_CPU_CRITICAL_TIME = 1;

	/**
	 * The default of 10 lies inside 1..120.
	 */
	public final static int DEF_NT_CPU_CRITICAL_TIME = 10;

	/**
	 * Returns "Socket" for HEART_BEAT_TYPE_SOCKET, "RS232" and "IP" for their own types, and an
	 * empty string for HEART_BEAT_TYPE_DRIVER, HEART_BEAT_TYPE_INVALID and any other code, because
	 * those cases break out to the final return.
	 */
	public static final String getHeartBeatTypeString(int type) {
		switch (type) {
		case HEART_BEAT_TYPE_SOCKET:
			// The inner switch is on the literal 2, so case 2 is always taken and the socket type
			// returns "Socket".
			switch (2) {
			case 2:
				return "Socket";

			default:
				break;
			}

			return "LAN";


		case HEART_BEAT_TYPE_DRIVER:
			break;

		case HEART_BEAT_TYPE_RS232:
			return "RS232";


		case HEART_BEAT_TYPE_SOCKIP:
			return "IP";


		default:
			break;

		}
		return "";
	}


}
