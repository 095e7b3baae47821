/*
 * Defines integer command codes as sums of bit fields. The low 12 bits hold a command number, bits
 * 12-15 a module, bits 16-19 a component, bit 20 CMD_ASYNC_BIT, bits 24-27 a message type and bit
 * 28 CMD_NO_NEED_RSP. Each request code gets reply, async-reply or broadcast variants by adding
 * one of the type masks to it, so a variant keeps the request code in its low 24 bits.
 */
package client;

/**
 * Every member is a compile-time constant, which Java inlines into the classes that read it, so
 * after a value here changes, those classes must be recompiled as well.
 */
public class ClientCmdId
{	
    /**
     * Component IDs 0-4; each matching *_COMP_CMD_MASK below equals its ID shifted left 16 bits,
     * e.g. KERNEL_COMP_ID 1 gives 0x00010000.
     */
    public static final int CLIENT_COMP_ID				= 0;
    public static final int KERNEL_COMP_ID				= 1;
    public static final int HOST_CENTER_COMP_ID			= 2;
    public static final int HEART_BEAT_COMP_ID			= 3;
    public static final int MPIO_COMP_ID				= 4;
    
    public static final int KERNEL_COMP_CMD_MASK		= 0x00010000;
    /**
     * The client component contributes no bits, so client-level commands are just their small
     * numbers.
     */
    public static final int CLIENT_COMP_CMD_MASK        = 0x00000000;	
    public static final int HOST_CENTER_COMP_CMD_MASK   = 0x00020000;
    public static final int HEART_BEAT_COMP_CMD_MASK    = 0x00030000;
    
    /**
     * 4 shifted left 16 bits; the literal CLI_CMD_MPIO_DLL_EXEC 0x00040099 carries the same
     * component digit.
     */
    public static final int MPIO_COMP_CMD_MASK    		= 0x00040000;
    
    //Kernel 部分
    public static final int CLUSTER_NODE_MODULE_ID 		= 0x00000000;
    /**
     * Module IDs inside a component; the matching *_MODULE_CMD_MASK is the ID shifted left 12 bits
     * into bits 12-15, e.g. RES_GROUP_MODULE_ID 1 gives 0x00001000.
     */
    public static final int RES_GROUP_MODULE_ID    		= 0x00000001;
    public static final int CLUSTER_MODULE_ID      		= 0x00000002;
    public static final int DLL_MANAGER_MODULE_ID 		= 0x00000003;
    
    public static final int CNODE_MODULE_CMD_MASK      = 0x00000000;
    public static final int RGROUP_MODULE_CMD_MASK     = 0x00001000;
    public static final int CLUSTER_MODULE_CMD_MASK    = 0x00002000;    
    public static final int DLLMGR_MODULE_CMD_MASK	   = 0x00003000;
    
    
    /**
     * The POLICY_TO_* values repeat the plain module values: POLICY_TO_RGROUP_MODULE_CMD_MASK and
     * RGROUP_MODULE_CMD_MASK are both 0x1000, and the POLICY_TO_CLUSTER and CLUSTER masks are both
     * 0x2000, so codes built with either name are equal in the module field.
     */
    public static final int POLICY_TO_CNODE_MODULE_ID    		 = 0x00000000;
    public static final int POLICY_TO_RESG_MODULE_ID    		 = 0x00000001;
    public static final int POLICY_TO_CLUSTER_MODULE_ID    		 = 0x00000002;    
        
    /**
     * 0xF is the largest value the module field can hold; its mask is 0x0000F000.
     */
    public static final int HEARTBET_MODULE_ID 					= 0x0000000F;
    
    public static final int POLICY_TO_CNODE_MODULE_CMD_MASK   		= 0x00000000;
    public static final int POLICY_TO_RGROUP_MODULE_CMD_MASK    	= 0x00001000;
    public static final int POLICY_TO_CLUSTER_MODULE_CMD_MASK    	= 0x00002000;    
    public static final int HEARTBET_MODULE_CMD_MASK           		= 0x0000F000;
    //客户端-主机管理服务模块
    public static final int HOST_MAIN_MODULE_ID        = 0x00000000;
    /**
     * Host module IDs 0-2, paired with masks 0x0000, 0x1000 and 0x2000 by the same shift of 12
     * bits.
     */
    public static final int HOST_EVENT_MODULE_ID 	   = 0x00000001;
    public static final int HOST_SYSRES_MODULE_ID      = 0x00000002;
    
    public static final int HMAIN_MODULE_CMD_MASK 	  = 0x00000000;
    public static final int HEVENT_MODULE_CMD_MASK    = 0x00001000;
    public static final int HSYS_MODULE_CMD_MASK	  = 0x00002000;
        
    /**
     * Type values sit in bits 24-27: CMD_CLI_MASK 0, CMD_RET_MASK 1, CMD_BCAST_MASK 2,
     * CMD_SRV_MASK 3, CMD_ASYNC_MASK 4, CMD_ASYNC_RET_MASK 5. They are added, not ORed, so two of
     * them sum within the field: CMD_RET_MASK + CMD_BCAST_MASK = 0x03000000, the value of
     * CMD_SRV_MASK.
     */
    public static final int CMD_CLI_MASK               = 0x00000000;
    public static final int CMD_RET_MASK               = 0x01000000;
    public static final int CMD_BCAST_MASK             = 0x02000000;
    public static final int CMD_SRV_MASK               = 0x03000000;
    public static final int CMD_ASYNC_MASK			   = 0x04000000;
    public static final int CMD_ASYNC_RET_MASK		   = 0x05000000;
    /**
     * Bit 20, just above the component digit, so it never clashes with a component mask. Codes
     * carrying it, e.g. CLI_CMD_DEL_RES_GROUP and CLI_CMD_DELETE_CLUSTER, get their reply codes
     * from CMD_ASYNC_MASK and CMD_ASYNC_RET_MASK rather than CMD_RET_MASK.
     */
    public static final int CMD_ASYNC_BIT              = 0x00100000;
    /**
     * Bit 28 lies above the type field, whose values here stop at 5, so it can be added to any
     * typed code without changing its type.
     */
    public static final int CMD_NO_NEED_RSP            = 0x10000000;               //客户端命令不需要服务器回应
    
    //客户端命令
    public static final int CLI_CMD_INVALID                       =0;         //无效命令
    /**
     * Client commands are raw numbers below CLI_COMP_CMD_MAX_COUNT with no component or module
     * bits; the numbering skips 3-5 and 18.
     */
    public static final int CLI_CMD_VALIDATE                      =1;
    public static final int CLI_CMD_LOGIN                         =2;
    public static final int CLI_CMD_GET_NT_SRV_LIST          =6;
    public static final int CLI_CMD_SET_CONN_CHECK_PARAM     =7;
    public static final int CLI_CMD_SET_CLIENT_PORT          =8;
    public static final int CLI_CMD_GET_CLIENT_PORT          =9;
    public static final int CLI_CMD_HEART_BEAT               =10;
    public static final int CLI_CMD_LOGOUT                   =11;
    public static final int CLI_CMD_CHANGE_USER_PASSWORD     =12;
    public static final int CLI_CMD_AUTO_SEARCH_SERVER       =13;
    public static final int CLI_CMD_ENUM_SHARED_DISK         =14;
    public static final int CLI_CMD_GET_FILE_SHARE_ACL     =15;
    public static final int CLI_CMD_QUERY_VOLUME		=16;
    public static final int CLI_CMD_QUERY_DIR			=17;
    public static final int CLI_CMD_GET_LOCAL_TIME 		= 19;
    /**
     * Each command built as a sum below adds this 32 as a base, so its low 12 bits are 32 plus its
     * offset. The largest offset used is 97, giving 129, far below 0x1000, so the sum never
     * carries into the module field.
     */
    public static final int CLI_COMP_CMD_MAX_COUNT         =32;           //假定公共命令不超过32个
    //对其他的命令
    public static final int CLI_CMD_GET_CLUSTER_INFO             =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK + 1);
    /**
     * Kernel node commands are 32 + KERNEL_COMP_CMD_MASK + offset: here 32 + 0x00010000 + 2 =
     * 0x00010022. CLI_CMD_GET_CLUSTER_INFO is 0x00010021. Offset 21 is skipped, so
     * CLI_CMD_NOTIFY_LICENSE is 0x00010036.
     */
    public static final int CLI_CMD_GET_NIC_LIST                 = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +2);
    public static final int CLI_CMD_GET_NIC_GROUP_LIST           = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +3);
    public static final int CLI_CMD_CREATE_NIC_GROUP             = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +4);
    public static final int CLI_CMD_MODIFY_NIC_GROUP             = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +5);
    public static final int CLI_CMD_DEL_NIC_GROUP                = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +6);
    public static final int CLI_CMD_GET_ALL_DISK_LIST            =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +7);
    public static final int CLI_CMD_GET_DISK_GROUP_LIST          =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +8);
    public static final int CLI_CMD_CREATE_DISK_GROUP            =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +9);
    public static final int CLI_CMD_MODIFY_DISK_GROUP            =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +10);
    public static final int CLI_CMD_DEL_DISK_GROUP               =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +11);
    public static final int CLI_CMD_SYSINFO_GET                  =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +12);
    public static final int CLI_CMD_LOCAL_INFO_GET               =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +13);
    public static final int CLI_CMD_SET_NIC_CHECK_PARAM          =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +14);
    public static final int CLI_CMD_UPDATE_SYS_INFO              =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +15);
    public static final int CLI_CMD_LICENSE_SET                  =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +16);
    public static final int CLI_CMD_LICENSE_GET         		  =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +17);
    public static final int CLI_CMD_TEST_DISK_HARDLOCK           =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +18);
    public static final int CLI_CMD_SET_CLUSTER_ACCOUNT			  = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +19);
    public static final int CLI_CMD_GET_CLUSTER_ACCOUNT			  =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +20);
    public static final int CLI_CMD_NOTIFY_LICENSE			      =(CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CNODE_MODULE_CMD_MASK +22);
    //netcard    
    public static final int CLI_CMD_GET_HBT_LIST                 = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + HEARTBET_MODULE_CMD_MASK +32);
    /**
     * Heartbeat codes add HEART_BEAT_COMP_CMD_MASK and HEARTBET_MODULE_CMD_MASK: 32 + 0x30000 +
     * 0xF000 + 33 = 0x0003F041 here. This group runs from 0x0003F040 to 0x0003F044.
     */
    public static final int CLI_CMD_CREATE_HBT                   = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + HEARTBET_MODULE_CMD_MASK +33);
    public static final int CLI_CMD_MODIFY_HBT                   = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + HEARTBET_MODULE_CMD_MASK +34);
    public static final int CLI_CMD_DEL_HBT                      =(CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + HEARTBET_MODULE_CMD_MASK +35);
    public static final int CLI_CMD_HBT_STATE_CHANGE             = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + HEARTBET_MODULE_CMD_MASK +36);
    
    //   资源组
    public static final int CLI_CMD_CREATE_RES_GROUP             = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +37);
    /**
     * Resource group and resource codes combine HEART_BEAT_COMP_CMD_MASK with
     * RGROUP_MODULE_CMD_MASK, e.g. 32 + 0x30000 + 0x1000 + 38 = 0x00031046. The two deletes also
     * add CMD_ASYNC_BIT, so CLI_CMD_DEL_RES_GROUP is 0x00131047.
     */
    public static final int CLI_CMD_MODIFY_RES_GROUP             = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +38);
    public static final int CLI_CMD_DEL_RES_GROUP                = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +39);
    public static final int CLI_CMD_CREATE_RES				     = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +40);	
    public static final int CLI_CMD_MODIFY_RES                   = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +41);
    public static final int CLI_CMD_DEL_RES                      = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +42);
    
    //  同步命令
    public static final int CLI_CMD_ONLINE_RES                   = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +43);			//同步在线资源
    /**
     * This run, all with CMD_ASYNC_BIT, goes from CLI_CMD_ONLINE_RES 0x0013104B to
     * CLI_CMD_ONLINE_VOLUME_RES 0x00131050; this one is 32 + 0x100000 + 0x30000 + 0x1000 + 44 =
     * 0x0013104C.
     */
    public static final int CLI_CMD_OFFLINE_RES                  = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +44) ;			//同步离线资源
    public static final int CLI_CMD_SWITCH_RES_GROUP             = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +45) ;			//同步迁移资源
    public static final int CLI_CMD_DETACH_RES                   = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +46) ;			//同步脱离资源
    public static final int CLI_CMD_FORCE_START_RES_GROUP        = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK +47);        //强制启动资源组
    public static final int CLI_CMD_ONLINE_VOLUME_RES		   = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + HEART_BEAT_COMP_CMD_MASK + RGROUP_MODULE_CMD_MASK + 48);			//上线磁盘卷资源
    /**
     * The node membership commands use CLUSTER_MODULE_CMD_MASK: 32 + 0x30000 + 0x2000 + 49 =
     * 0x00032051. CLI_CMD_UPDATE_CLUSTER_SYSTEM_TIME adds no module mask, giving 0x00030053.
     */
    public static final int CLI_CMD_ADD_NODE_TO_CLUSTER          = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + CLUSTER_MODULE_CMD_MASK + 49);			//同步添加节点到集群命令
    public static final int CLI_CMD_REMOVE_NODE_FROM_CLUSTER     = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + CLUSTER_MODULE_CMD_MASK + 50);			//同步从集群删除节点命令
    public static final int CLI_CMD_UPDATE_CLUSTER_SYSTEM_TIME   = (CLI_COMP_CMD_MAX_COUNT + HEART_BEAT_COMP_CMD_MASK + 51);			//更新集群系统时间命令

    /**
     * Back in the kernel component: 32 + 0x10000 + 0x1000 + 57 = 0x00011059.
     * CLI_CMD_RES_STATE_CHANGE through CLI_CMD_CLUSTER_STATE_CHANGE use the 0x2000 module instead,
     * giving 0x00012060 to 0x00012062.
     */
    public static final int CLI_CMD_GET_RES_GROUP_INFO           = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +57) ;
    public static final int CLI_CMD_GET_RES_GROUP_LIST           = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +58) ;
    public static final int CLI_CMD_GET_RES_BASE_INFO_LIST       = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +59) ;   
    public static final int CLI_CMD_GET_RES_DETAIL_INFO          = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +60) ;
    public static final int CLI_CMD_RES_STATE_CHANGE             = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +64) ;
    public static final int CLI_CMD_NIC_STATE_CHANGE             = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +65) ;
    public static final int CLI_CMD_CLUSTER_STATE_CHANGE         = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +66) ;
    public static final int CLI_CMD_MANUAL_CLEAR_ERR_RES         = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +67) ;
    public static final int CLI_CMD_UPDATE_RES                   = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +68) ;
    public static final int CLI_CMD_MANUAL_CLEAR_ABNORM_RES      = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_RGROUP_MODULE_CMD_MASK +69) ;
    
    //cluster 
    public static final int CLI_CMD_CLUSTER_STATUS               = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +80);
    /**
     * 32 + 0x10000 + 0x2000 + 81 = 0x00012071. CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE uses
     * CLUSTER_MODULE_CMD_MASK, which has the same 0x2000 value, so it follows in sequence as
     * 0x00012074.
     */
    public static final int CLI_CMD_LICENSE_INVALID              = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +81);
    public static final int CLI_CMD_ONLINE_LOG                   = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +82);
    
    public static final int CLI_CMD_GET_SYNC_CLUSTER_DATA        = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +83);
    public static final int CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE    = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CLUSTER_MODULE_CMD_MASK +84);  
    
    public static final int CLI_CMD_CREATE_CLUSTER               = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + CLUSTER_MODULE_CMD_MASK +87);
    /**
     * CLI_CMD_DELETE_CLUSTER is the only code in this cluster group with CMD_ASYNC_BIT: 0x00012078
     * + 0x00100000 = 0x00112078.
     */
    public static final int CLI_CMD_DELETE_CLUSTER               = (CLI_COMP_CMD_MAX_COUNT + CMD_ASYNC_BIT + KERNEL_COMP_CMD_MASK + CLUSTER_MODULE_CMD_MASK +88);    
    public static final int CLI_CMD_LICENSE_VALID                = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +89);
    public static final int CLI_CMD_NODE_INFO_CHANGED			 = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + POLICY_TO_CLUSTER_MODULE_CMD_MASK +90);
    
    //dll manager
    public static final int CLI_CMD_EXTERN_RES_CMD                    = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + DLLMGR_MODULE_CMD_MASK +96);
    /**
     * DLL manager codes: 32 + 0x10000 + 0x3000 + 97 = 0x00013081, the largest offset used in this
     * class.
     */
    public static final int CLI_CMD_EXTERN_RES_INFO                   = (CLI_COMP_CMD_MAX_COUNT + KERNEL_COMP_CMD_MASK + DLLMGR_MODULE_CMD_MASK +97);
    /**
     * This code, the next two and CLI_CMD_MPIO_DLL_EXEC are hex literals rather than sums, so they
     * do not move when a mask or CLI_COMP_CMD_MAX_COUNT changes. The literals with 0x0002 in their
     * upper digits share the value of HOST_CENTER_COMP_CMD_MASK there.
     */
    public static final int CLI_CMD_EVENT_DLL_EXEC                    = 0x00021095;
    public static final int CLI_CMD_CHECK_DLL_STATE					= 0x00021097;
    public static final int CLI_CMD_SYS_MONITOR_DLL_EXEC              = 0x00022098;
    
    //挂载点状态
    public static final int CLI_CMD_MPIO_DLL_EXEC              		  = 0x00040099;
    
    public static final int MAX_CLI_CMD_COUNT                      = 256;
       
    //广播
    public static final int BCAST_CLI_CMD_EVENT_DLL_EXEC            	= CMD_BCAST_MASK | CMD_RET_MASK | CLI_CMD_EVENT_DLL_EXEC;		//广播 命令	
    /**
     * These two use bitwise OR; with no overlapping bits that equals addition.
     * BCAST_CLI_CMD_EVENT_DLL_EXEC ORs in both CMD_BCAST_MASK and CMD_RET_MASK, giving type 3
     * (0x03021095), while this one has type 2: 0x02040099.
     */
    public static final int BCAST_CLI_CMD_MPIO_DLL_EXEC            		= CMD_BCAST_MASK | CLI_CMD_MPIO_DLL_EXEC;		//广播 命令	
    
    /**
     * Replies to synchronous requests add CMD_RET_MASK, e.g. CLI_CMD_VALIDATE 1 becomes 0x01000001
     * and CLI_CMD_GET_CLUSTER_INFO becomes 0x01010021. Masking a reply with 0x00FFFFFF gives back
     * its request code.
     */
    public static final int RSP_CLI_CMD_VALIDATE                  =(CLI_CMD_VALIDATE + CMD_RET_MASK);
    public static final int RSP_CLIENT_CMD_LOGIN                 =(CLI_CMD_LOGIN + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_ENUM_SHARED_DISK         =( CLI_CMD_ENUM_SHARED_DISK + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_FILE_SHARE_ACL = (CLI_CMD_GET_FILE_SHARE_ACL + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_LICENSE_SET            =(CLI_CMD_LICENSE_SET        +        CMD_RET_MASK);
    public static final int RSP_CLI_CMD_LICENSE_GET         = (CLI_CMD_LICENSE_GET        +        CMD_RET_MASK);
    public static final int RSP_CLI_CMD_TEST_DISK_HARDLOCK     =(CLI_CMD_TEST_DISK_HARDLOCK  +  CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SET_CLUSTER_ACCOUNT	=(CLI_CMD_SET_CLUSTER_ACCOUNT + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_CLUSTER_ACCOUNT =(CLI_CMD_GET_CLUSTER_ACCOUNT  +   CMD_RET_MASK);

    public static final int RSP_CLI_CMD_GET_NT_SRV_LIST      			    	=(CLI_CMD_GET_NT_SRV_LIST  +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SET_CONN_CHECK_PARAM       		=(CLI_CMD_SET_CONN_CHECK_PARAM +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SET_CLIENT_PORT             	=(CLI_CMD_SET_CLIENT_PORT       +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_CLIENT_PORT                =(CLI_CMD_GET_CLIENT_PORT        +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_HEART_BEAT         =(CLI_CMD_HEART_BEAT       +    CMD_RET_MASK);
    public static final int RSP_CLIENT_CMD_LOGOUT         =(CLI_CMD_LOGOUT       +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CHANGE_USER_PASSWORD          =(CLI_CMD_CHANGE_USER_PASSWORD       +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_QUERY_VOLUME		=(CLI_CMD_QUERY_VOLUME       +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_QUERY_DIR			=(CLI_CMD_QUERY_DIR       +    CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_LOCAL_TIME		=(CLI_CMD_GET_LOCAL_TIME       +    CMD_RET_MASK);
   
    public static final int RSP_CLI_CMD_GET_CLUSTER_INFO       = (CLI_CMD_GET_CLUSTER_INFO + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_NIC_LIST           = (CLI_CMD_GET_NIC_LIST + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_NIC_GROUP_LIST     = (CLI_CMD_GET_NIC_GROUP_LIST + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CREATE_NIC_GROUP       = (CLI_CMD_CREATE_NIC_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_MODIFY_NIC_GROUP       = (CLI_CMD_MODIFY_NIC_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_DEL_NIC_GROUP          = (CLI_CMD_DEL_NIC_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_ALL_DISK_LIST          = (CLI_CMD_GET_ALL_DISK_LIST + CMD_RET_MASK);
    public static final int RSR_CLI_CMD_GET_DISK_GROUP_LIST    = (CLI_CMD_GET_DISK_GROUP_LIST + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CREATE_DISK_GROUP      = (CLI_CMD_CREATE_DISK_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_MODIFY_DISK_GROUP      = (CLI_CMD_MODIFY_DISK_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_DEL_DISK_GROUP         = (CLI_CMD_DEL_DISK_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SYSINFO_GET            = (CLI_CMD_SYSINFO_GET + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SET_NIC_CHECK_PARAM    =(CLI_CMD_SET_NIC_CHECK_PARAM + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_UPDATE_SYS_INFO        =(CLI_CMD_UPDATE_SYS_INFO + CMD_RET_MASK);

    /**
     * Heartbeat replies follow the same rule: 0x0003F040 + 0x01000000 = 0x0103F040.
     */
    public static final int RSP_CLI_CMD_GET_HBT_LIST = (CLI_CMD_GET_HBT_LIST + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CREATE_HBT   = (CLI_CMD_CREATE_HBT + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_MODIFY_HBT   = (CLI_CMD_MODIFY_HBT + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_DEL_HBT      = (CLI_CMD_DEL_HBT + CMD_RET_MASK);

    public static final int RSP_CLI_CMD_GET_RES_GROUP_INFO      = (CLI_CMD_GET_RES_GROUP_INFO+ CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_RES_GROUP_LIST      = (CLI_CMD_GET_RES_GROUP_LIST+ CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CREATE_RES_GROUP        = (CLI_CMD_CREATE_RES_GROUP + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_MODIFY_RES_GROUP        = (CLI_CMD_MODIFY_RES_GROUP + CMD_RET_MASK);
    /**
     * For CMD_ASYNC_BIT commands the first reply adds CMD_ASYNC_MASK (0x04131047 here), and the
     * later ASYNC_RSP_ code adds CMD_ASYNC_RET_MASK (0x05131047).
     */
    public static final int RSP_CLI_CMD_DEL_RES_GROUP           = (CLI_CMD_DEL_RES_GROUP + CMD_ASYNC_MASK);
    public static final int ASYNC_RSP_CLI_CMD_DEL_RES_GROUP     = (CLI_CMD_DEL_RES_GROUP + CMD_ASYNC_RET_MASK);
    public static final int RSP_CLI_CMD_GET_RES_BASE_INFO_LIST  = (CLI_CMD_GET_RES_BASE_INFO_LIST + CMD_RET_MASK);    
    public static final int RSP_CLI_CMD_GET_RES_DETAIL_INFO     = (CLI_CMD_GET_RES_DETAIL_INFO + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CREATE_RES              = (CLI_CMD_CREATE_RES + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_MODIFY_RES              = (CLI_CMD_MODIFY_RES + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_DEL_RES                 = (CLI_CMD_DEL_RES + CMD_ASYNC_MASK);
    public static final int ASYNC_RSP_CLI_CMD_DEL_RES           = (CLI_CMD_DEL_RES + CMD_ASYNC_RET_MASK);
	//for UI display                                      
    public static final int ASYNC_RSP_CLI_CMD_FORCE_START_RES_GROUP        = (CLI_CMD_FORCE_START_RES_GROUP + CMD_ASYNC_MASK);    
    /**
     * The ASYNC_RSP_ names here carry CMD_ASYNC_MASK, and the ASYNC_RSP_REAL_ names below carry
     * CMD_ASYNC_RET_MASK, e.g. 0x0413104B and 0x0513104B for CLI_CMD_ONLINE_RES.
     */
    public static final int ASYNC_RSP_CLI_CMD_ONLINE_RES_GROUP_AND_RES  = (CLI_CMD_ONLINE_RES + CMD_ASYNC_MASK);
    public static final int ASYNC_RSP_CLI_CMD_OFFLINE_RES_GROUP_AND_RES = (CLI_CMD_OFFLINE_RES + CMD_ASYNC_MASK);
    public static final int ASYNC_RSP_CLI_CMD_SWITCH_RES_GROUP = (CLI_CMD_SWITCH_RES_GROUP + CMD_ASYNC_MASK);
    public static final int RSP_CLI_CMD_MANUAL_CLEAR_ERR_RES     			= (CLI_CMD_MANUAL_CLEAR_ERR_RES + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_MANUAL_CLEAR_ABNORM_RES       = (CLI_CMD_MANUAL_CLEAR_ABNORM_RES+ CMD_RET_MASK);
    public static final int ASYNC_RSP_CLI_CMD_DETACH_RES  = (CLI_CMD_DETACH_RES + CMD_ASYNC_MASK);
    public static final int RSP_CLI_CMD_UPDATE_RES				              = (CLI_CMD_UPDATE_RES + CMD_RET_MASK);    
    public static final int ASYNC_RSP_REAL_CLI_CMD_FORCE_START_RES_GROUP        = (CLI_CMD_FORCE_START_RES_GROUP + CMD_ASYNC_RET_MASK);    
    public static final int ASYNC_RSP_REAL_CLI_CMD_ONLINE_RES_GROUP_AND_RES  = (CLI_CMD_ONLINE_RES + CMD_ASYNC_RET_MASK);
    public static final int ASYNC_RSP_REAL_CLI_CMD_OFFLINE_RES_GROUP_AND_RES = (CLI_CMD_OFFLINE_RES + CMD_ASYNC_RET_MASK);
    public static final int ASYNC_RSP_REAL_CLI_CMD_SWITCH_RES_GROUP = (CLI_CMD_SWITCH_RES_GROUP + CMD_ASYNC_RET_MASK);
    public static final int ASYNC_RSP_REAL_CLI_CMD_DETACH_RES = (CLI_CMD_DETACH_RES + CMD_ASYNC_RET_MASK);
    
    public static final int RSP_CLI_CMD_CLUSTER_STATUS            = (CLI_CMD_CLUSTER_STATUS + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_LICENSE_INVALID   = (CLI_CMD_LICENSE_INVALID + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_GET_SYNC_CLUSTER_DATA   = (CLI_CMD_GET_SYNC_CLUSTER_DATA + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_ADD_NODE_TO_CLUSTER   = (CLI_CMD_ADD_NODE_TO_CLUSTER + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE    = (CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_REMOVE_NODE_FROM_CLUSTER   = (CLI_CMD_REMOVE_NODE_FROM_CLUSTER + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_UPDATE_CLUSTER_SYSTEM_TIME   = (CLI_CMD_UPDATE_CLUSTER_SYSTEM_TIME + CMD_RET_MASK);    
    public static final int RSP_CLI_CMD_CREATE_CLUSTER   = (CLI_CMD_CREATE_CLUSTER + CMD_RET_MASK);
    /**
     * Like the resource deletes, the cluster delete has a CMD_ASYNC_MASK reply 0x04112078 and a
     * CMD_ASYNC_RET_MASK reply 0x05112078 instead of a CMD_RET_MASK one.
     */
    public static final int RSP_CLI_CMD_DELETE_CLUSTER   = (CLI_CMD_DELETE_CLUSTER  + CMD_ASYNC_MASK);
    public static final int ASYNC_RSP_CLI_CMD_DELETE_CLUSTER = (CLI_CMD_DELETE_CLUSTER  + CMD_ASYNC_RET_MASK);
    
    /**
     * Replies to the literal-valued commands still add CMD_RET_MASK, e.g. 0x00021095 + 0x01000000
     * = 0x01021095.
     */
    public static final int RSP_CLI_CMD_EVENT_DLL_EXEC                    = (CLI_CMD_EVENT_DLL_EXEC + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_SYS_MONITOR_DLL_EXEC                    = (CLI_CMD_SYS_MONITOR_DLL_EXEC + CMD_RET_MASK);
    public static final int RSP_CLI_CMD_CHECK_DLL_STATE					  =(CLI_CMD_CHECK_DLL_STATE + CMD_RET_MASK);
    public static final int REP_CLI_CMD_EXTERN_RES_CMD               = (CLI_CMD_EXTERN_RES_CMD + CMD_RET_MASK);
    public static final int REP_CLI_CMD_EXTERN_RES_INFO              = (CLI_CMD_EXTERN_RES_INFO + CMD_RET_MASK);    
    
    //挂载点状态
    public static final int RSP_CLI_CMD_MPIO_DLL_EXEC                    = (CLI_CMD_MPIO_DLL_EXEC + CMD_RET_MASK);
    
    //主动发出广播序列-----------------------------------------------------------------------------------------
    public static final int BCAST_CLI_CMD_ONLINE_LOG               	 = (CMD_SRV_MASK + CLI_CMD_ONLINE_LOG);			//服务器主动通知客户端上线
    /**
     * Broadcast codes add CMD_BCAST_MASK to the request code, e.g. CLI_CMD_LICENSE_SET 0x00010030
     * becomes 0x02010030. BCAST_CLI_CMD_ONLINE_LOG instead adds CMD_SRV_MASK, giving 0x03012072.
     */
    public static final int BCAST_CLI_CMD_LICENSE_SET              	 = (CMD_BCAST_MASK + CLI_CMD_LICENSE_SET);
    public static final int BCAST_CLI_CMD_LICENSE_INVALID         	 = (CMD_BCAST_MASK + CLI_CMD_LICENSE_INVALID);
    public static final int BCAST_CLI_CMD_LICENSE_VALID         	 = (CMD_BCAST_MASK + CLI_CMD_LICENSE_VALID);
    public static final int BCAST_CLI_CMD_HBT_STATE_CHANGE          = (CMD_BCAST_MASK + CLI_CMD_HBT_STATE_CHANGE);
    public static final int BCAST_CLI_CMD_RES_STATE_CHANGE          = (CMD_BCAST_MASK + CLI_CMD_RES_STATE_CHANGE);
    public static final int BCAST_CLI_CMD_NIC_STATE_CHANGE          = (CMD_BCAST_MASK + CLI_CMD_NIC_STATE_CHANGE);
    public static final int BCAST_CLI_CMD_CLUSTER_STATE_CHANGE          = (CMD_BCAST_MASK + CLI_CMD_CLUSTER_STATE_CHANGE);
    public static final int BCAST_CLI_CMD_SET_NIC_CHECK_PARAM           = (CMD_BCAST_MASK + CLI_CMD_SET_NIC_CHECK_PARAM);    
    public static final int BCAST_CLI_CMD_CREATE_NIC_GROUP              = (CMD_BCAST_MASK + CLI_CMD_CREATE_NIC_GROUP);
    public static final int BCAST_CLI_CMD_MODIFY_NIC_GROUP              = (CMD_BCAST_MASK + CLI_CMD_MODIFY_NIC_GROUP);    
    public static final int BCAST_CLI_CMD_DEL_NIC_GROUP                 = (CMD_BCAST_MASK + CLI_CMD_DEL_NIC_GROUP);
    
    public static final int BCAST_CLI_CMD_CREATE_DISK_GROUP             = (CMD_BCAST_MASK + CLI_CMD_CREATE_DISK_GROUP);      //磁盘组
    public static final int BCAST_CLI_CMD_MODIFY_DISK_GROUP             = (CMD_BCAST_MASK + CLI_CMD_MODIFY_DISK_GROUP);
    public static final int BCAST_CLI_CMD_DEL_DISK_GROUP                = (CMD_BCAST_MASK + CLI_CMD_DEL_DISK_GROUP);
    
    public static final int BCAST_CLI_CMD_UPDATE_SYS_INFO               = (CMD_BCAST_MASK + CLI_CMD_UPDATE_SYS_INFO);
    public static final int BCAST_CLI_CMD_NOTIFY_LICENSE               = (CMD_BCAST_MASK + CLI_CMD_NOTIFY_LICENSE);
    
    /**
     * 0x02000000 + 0x0003F041 = 0x0203F041, so heartbeat broadcasts keep the heartbeat component
     * and module digits.
     */
    public static final int BCAST_CLI_CMD_CREATE_HBT                 = (CMD_BCAST_MASK + CLI_CMD_CREATE_HBT); //网卡
    public static final int BCAST_CLI_CMD_MODIFY_HBT                 = (CMD_BCAST_MASK + CLI_CMD_MODIFY_HBT);
    public static final int BCAST_CLI_CMD_DEL_HBT                   = (CMD_BCAST_MASK + CLI_CMD_DEL_HBT);
     
   
    public static final int  BCAST_CLI_CMD_CREATE_RES_GROUP  = (CMD_BCAST_MASK + CLI_CMD_CREATE_RES_GROUP);
    public static final int  BCAST_CLI_CMD_MODIFY_RES_GROUP  = (CMD_BCAST_MASK + CLI_CMD_MODIFY_RES_GROUP);
    /**
     * Delete broadcasts keep CMD_ASYNC_BIT from their request code: 0x02000000 + 0x00131047 =
     * 0x02131047.
     */
    public static final int  BCAST_CLI_CMD_DEL_RES_GROUP  = (CMD_BCAST_MASK + CLI_CMD_DEL_RES_GROUP);       //资源组

    public static final int  BCAST_CLI_CMD_CREATE_RES  = (CMD_BCAST_MASK + CLI_CMD_CREATE_RES);
    public static final int  BCAST_CLI_CMD_MODIFY_RES  = (CMD_BCAST_MASK + CLI_CMD_MODIFY_RES);
    public static final int  BCAST_CLI_CMD_DEL_RES  = (CMD_BCAST_MASK + CLI_CMD_DEL_RES);       //资源    
    
    public static final int BCAST_CLI_CMD_SET_CLIENT_PORT				=(CMD_BCAST_MASK + CLI_CMD_SET_CLIENT_PORT);
    public static final int BCAST_CLI_CMD_CLUSTER_STATUS               = (CMD_BCAST_MASK + CLI_CMD_CLUSTER_STATUS);
    public static final int BCAST_CLI_CMD_ADD_NODE_TO_CLUSTER                 = (CMD_BCAST_MASK + CLI_CMD_ADD_NODE_TO_CLUSTER);
    public static final int BCAST_CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE    = (CMD_BCAST_MASK + CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE);
    public static final int BCAST_CLI_CMD_REMOVE_NODE_FROM_CLUSTER                    = (CMD_BCAST_MASK + CLI_CMD_REMOVE_NODE_FROM_CLUSTER);
    public static final int BCAST_CLI_CMD_CREATE_CLUSTER                    = (CMD_BCAST_MASK + CLI_CMD_CREATE_CLUSTER);
    /**
     * Like the resource deletes, this keeps the async bit: 0x02000000 + 0x00112078 = 0x02112078.
     */
    public static final int BCAST_CLI_CMD_DELETE_CLUSTER                    = (CMD_BCAST_MASK + CLI_CMD_DELETE_CLUSTER);
    public static final int BCAST_CLI_CMD_NODE_INFO_CHANGED                    = (CMD_BCAST_MASK + CLI_CMD_NODE_INFO_CHANGED);
}
