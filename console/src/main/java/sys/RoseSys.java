package sys;

import client.ClientManager;
import client.ClientSession;

import com.rose.awt.RDialog;

import config.InterfaceOnlineLogPanel;

import dlg.Dlg;

import gui.GuiConfig;
import gui.GuiMain;

import java.util.Vector;

import language.GuiLanguage;

import msg.MsgCenter;
import msg.MsgListener;
import msg.MsgObject;
import msg.MsgOut;

import panel.PanelLog;

import socket.SocketSerializable;

import struct.cluster.StructClusterAllStatus;
import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeCfg;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtListStatus;
import struct.nic.StructIpAddr;
import struct.nic.StructNetLog;
import struct.nic.StructNicGroup;
import struct.nic.StructNicListStatus;
import struct.res.StructResBaseInfo;
import struct.res.StructResGListStatus;
import struct.server.StructCommunicationLvbean;
import struct.server.StructOSInfo;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;

/**
 * std function
 */
public class RoseSys
{
    /**
     * debug setting
     */
    public static boolean dbg_exec_cmd_time = false;
 
    /**
     * debug function
     * @param string string to output
     */
    public static void printf(String string)
    {
        // Output goes to standard out only when RoseConst.IS_DEBUG is set; otherwise the call does
        // nothing.
        if (RoseConst.IS_DEBUG)
        {
            System.out.println(string);
        }
    }
        
    /**
     * print stack
     */
    public static void printStack()
    {
        if (RoseConst.IS_DEBUG)
        {
            // The array begins with the getStackTrace and printStack frames themselves, so the
            // caller appears in the third entry.
            StackTraceElement []trace = Thread.currentThread().getStackTrace();
            for ( int i=0 ; i < trace.length ; i++ )
            {
                System.out.println ( trace[i].toString() );
            }
        }
    }

    /**
     * show exception 
     * @param e exception
     */
    public static void showException(Exception e)
    {
        // Outside debug mode the exception is dropped without any output, so callers cannot rely
        // on this for reporting.
        if (RoseConst.IS_DEBUG)
        {
            e.printStackTrace();
        }
    }

    /**
     * system information
     */
    private static String osName = "";
    private static String osArch = "";
    private static String osVersion = "";
    
    public final static String OS_WINDOWS = "Windows";
    public final static String OS_SOLARIS = "Solaris";
    public final static String OS_UNIX = "Linux";
    
    /**
     * get system info
     */
    public static void getSystemInfo()
    {
        // Until this runs, osName is empty, so isWindows, isSolaris and isUnix all return false
        // and the getters return empty strings.
        osName = RoseTools.getSystemName();
        osArch = RoseTools.getSystemArchitecture();
        osVersion = RoseTools.getSystemVersion();
    }
    
    /**
     * is the system windows
     * @return  boolean 
     */
    public static boolean isWindows()
    {
        // This is a case-sensitive substring match, so any system name that contains "Windows"
        // counts.
        return osName.indexOf(OS_WINDOWS) >= 0 ;
    }
 
    /**
     * is the system solaris
     * @return  boolean 
     */
    public static boolean isSolaris()
    {
        return osName.indexOf(OS_SOLARIS) >= 0 ;
    }
 
    /**
     * is the system unix
     * @return  boolean 
     */
    public static boolean isUnix()
    {
        // OS_UNIX holds "Linux", so only Linux names match here; a Solaris host gives false.
        return osName.indexOf(OS_UNIX) >= 0 ;
    }
 
    /**
     * get system architecture 
     * @return   String osArch
     */
    public static String getOsArch()
    {
        return osArch;
    }
 
	/**
	 * get system version 
	 * @return   String osVersion
	 */
	public static String getOsVersion()
	{
		return osVersion;
	}
	
	/**
	 * register message
	 * @param msgID     message id
	 * @param ml		message listen
	 * @param name      method name
	 * @return          result of the message center
	 */
	public static int registerMessage(int msgID,MsgListener ml,String name)
	{
	   return MsgCenter.registerMessage(msgID,ml,name);
	}
	
	/** un-register message
	 * @param msgID      message id
	 * @param ml		 message listen
	 */
	public static void unregisterMessage(int msgID,MsgListener ml)
	{
	   MsgCenter.unregisterMessage(msgID,ml);
	}	
	
	/**
	 * sendMessage 
	 * @param msgObj 
	 * @return MsgOut  message out
	 */
	public static MsgOut sendMessage(MsgObject msgObj)
	{
		return MsgCenter.sendMessage(msgObj);
	}
		
	/**
	 * postMessage
	 * @param msgObj     
	 * @return none
	 */
	public static void postMessage(MsgObject msgObj)
	{
		MsgCenter.postMessage(msgObj);
	}
	
    /**
     * postMessage
     * @param msgObj   		message object
     * @param immediately	boolean
     * 						=true,send immediately
     * 						=false,send after current message process completed 
     * @return none
     */
    public static void postMessage(MsgObject msgObj,boolean immediately)
    {
        MsgCenter.postMessage(msgObj,immediately);
    }

	/**
     * add local online log
     * 
     * @param is_local if local   	boolean
     * @param msgID		log id
     * @param type	    1-information, 2-warning,3-error
     * @param errorNO		error code
     * @param sysErrorNO
     * @param paramList
     * @param serverName 	String
     * @param about			String
     */
	private static synchronized void addLog(boolean is_local,int msgID,int type,int errorNO,
	        int sysErrorNO,String[] paramList,String serverName,String about)
	{
	    PanelLog pnlLog = PanelLog.getInstance();
        InterfaceOnlineLogPanel OnlineLogPnl = GuiMain.getInstance().getOnlineLogPnl();
        int serverID = ClientManager.getInstance().getServerIDByServerName(serverName);
        StructCommunicationLvbean exec = new StructCommunicationLvbean(serverID);
        // The shared panel is rebound to this entry's local flag and server before every entry, so
        // initialize must run before addLocalOnlineLog.
        OnlineLogPnl.initialize(pnlLog,is_local,exec);
	    
	    OnlineLogPnl.addLocalOnlineLog(msgID,type,errorNO,
	            sysErrorNO,paramList,serverName,"GUI");
	}
	
	/**
     * add local log (type is information)
	 * @param is_local  boolean	
	 * @param msgID     int
	 * @param errorNO   int
	 * @param sysErrorNO int
	 * @param paramList  String[]
	 * @param server     String
	 * @param about      String
	 */
    private static void addInformationLog(boolean is_local,int msgID,int errorNO,
            int sysErrorNO,String[] paramList,String server,String about)
    {
       // Type 1 is information; addLog takes 1 for information, 2 for warning and 3 for error.
       addLog(is_local,msgID,1,
               errorNO,sysErrorNO,paramList,server,about);
    }
    
    /**
     * add local log (type is warning)
     * @param msgID int
     * @param errorNo int
     * @param server String
     * @param about String
     */
    private static void addWarningLog(boolean is_local,int msgID,int errorNo,
            int sysErrorNO,String[] paramList,String server,String about)
    {
        addLog(is_local,msgID,2,
                errorNo,sysErrorNO,paramList,server,about);
    }

    /**
     * add local log (type is error)
     * @param msgID int
     * @param errorNo int
     * @param server String
     * @param about String
     */
    private static void addErrorLog(boolean is_local,int msgID,int errorNo,
            int sysErrorNO,String[] paramList,String server,String about)
    {
        // Local error entries are written with type 2, the code addWarningLog uses. Only
        // server-side errors get type 3.
        if (is_local)
        {
            // This is diagnostic only: for a failed add-server entry, the code and call stack are
            // printed in debug mode.
            if (msgID == LocalLogCode.LOCAL_LOG_ADD_SERVER_FAILED)
            {
                printf("Local log 'Add Server Faild'("+errorNo+")");
                printStack();
            }
            addLog(is_local,msgID,2,
                    errorNo,sysErrorNO,paramList,server,about);
        } else {
            addLog(is_local,msgID,3,
                    errorNo,sysErrorNO,paramList,server,about);
        }
    }

    /**
     * add local log (type is information)
     * @param msgID int
     * @param serverName String
     * @param about String
     */
    public static void addInformationLog(boolean is_local,int msgID,
            String serverName,String about)
    {
       // Neither an error code nor a system error code applies, so both slots get the LocalLogCode
       // invalid constants.
       addInformationLog(is_local,msgID,
               LocalLogCode.LOCAL_LOG_INVALID_ERROR_CODE,
               LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
               null,serverName,about);
    }
    
    /**
     * add local log (type is information)
     * 
     * @param is_local    boolean
     * @param msgID       int
     * @param errorNO    int
     * @param paramList  String[] parameter list
     * @param server      String
     * @param about       String
     */
    public static void addInformationLog(boolean is_local,int msgID,
            int errorNO,String[] paramList,String server,String about)
    {
       // Only the system error code is marked invalid; the caller's error code is kept.
       addInformationLog(is_local,msgID,
               errorNO,
               LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
               paramList,server,about);
    }
    
    /**
     * add local log (type is warning)
     * @param msgID int
     * @param serverName String
     * @param about String
     */
    public static void addWarningLog(boolean is_local,int msgID,
            String serverName,String about)
    {
        addWarningLog(is_local,msgID,
                LocalLogCode.LOCAL_LOG_INVALID_ERROR_CODE,
                LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
                null,serverName,about);
     
    }
    
    /**
     * add local log (type is warning)
     * @param msgID
     * @param errorNo
     * @param paramList
     * @param server
     * @param about
     */
    public static void addWarningLog(boolean is_local,int msgID,int errorNo,
            String[] paramList,String server,String about)
    {
        addWarningLog(is_local,msgID,errorNo,
                LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
                paramList,server,about);
     
    }

    /**
     * add local log (type is error)
     * @param msgID  int
     * @param errorNo  int
     * @param serverName  String
     * @param about  String
     */
    public static void addErrorLog(boolean is_local,int msgID,int errorNo,
            String serverName,String about)
    {
        addErrorLog(is_local,msgID,errorNo,
                LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
                null,serverName,about);
    }

    /**
     * add local log (type is error)
     * @param msgID
     * @param errorNo
     * @param paramList
     * @param server
     * @param about
     */
    public static void addErrorLog(boolean is_local,int msgID,int errorNo,
            String[] paramList,String server,String about)
    {
        addErrorLog(is_local,msgID,errorNo,
                LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
                paramList,server,about);
    }
    
    /**
     * add local log (type is error)
     * @param msgID int
     */
    public static void addErrorLog(boolean is_local,int msgID)
    {
        // There is no server name, parameter list or about text, so addLog looks up a server ID
        // for a null name.
        addErrorLog(is_local,msgID,
                LocalLogCode.LOCAL_LOG_INVALID_ERROR_CODE,
                LocalLogCode.LOCAL_LOG_INVALID_SYSTEM_ERROR_CODE,
                null,null,null);
    }
    
    /**
     * add online log message
     * @param onlineMsg StructNetLog
     * @param serverName String
     */
    public static void addOnlineMessage(StructNetLog onlineMsg,String serverName)
    {
        // A null message is ignored, and log types other than 1, 2 and 3 are dropped without
        // logging.
        if (onlineMsg != null)
        {
            int type = onlineMsg.getLogType();
            switch (type)
            {
                case 1:
                    // Messages from a server are always logged as non-local.
                    addInformationLog(false, onlineMsg.getLogId(), 
                            onlineMsg.getErrorCode(), onlineMsg.getParamList(),
                            serverName,null);
                    break;
                case 2:
                    addWarningLog(false, onlineMsg.getLogId(), 
                            onlineMsg.getErrorCode(), onlineMsg.getParamList(),
                            serverName,null);
                    break;
                case 3:
                    addErrorLog(false, onlineMsg.getLogId(), 
                            onlineMsg.getErrorCode(), onlineMsg.getParamList(),
                            serverName,null);
                    break;
                default:
                    break;
            }
        }
    }
    
	/**
	 * execute client cmd
	 * @param cmd  	command code
	 * @param struct 	structure information
	 * @param serverID ID
	 * @return MsgOut message out
	 */
	public static MsgOut execClientCmd(int cmd,SocketSerializable struct,int serverID)
	{
	    // Timing costs nothing unless dbg_exec_cmd_time is switched on.
	    long time = 0;
	    if (dbg_exec_cmd_time)
	    {
	        time = System.currentTimeMillis();
	    }
	    // The command code travels in tag_i and the target server in serverID, with the struct as
	    // payload.
	    MsgObject mobj = new MsgObject(61444,null,struct);
		mobj.tag_i = cmd;
		mobj.serverID = serverID;
		MsgOut out = sendMessage(mobj);
		if (dbg_exec_cmd_time)
		{
		    // Elapsed milliseconds are printed as seconds, so 1500 ms shows "time:1.5s". A command
		    // of 26 prints as "cmd:0x1a".
		    time = System.currentTimeMillis() - time;
 		    printf( "[exec cmd]cmd:0x"+Integer.toHexString(cmd)
		            + " time:"+time/1000f+"s"
	                + " server:" + getServerName(serverID));
		}
		
		return out;
	}
	
	/**
	 * wake up the threads waiting on the client manager
	 */
	public static void startMessageHandle()
	{
	    ClientManager cm = ClientManager.getInstance();
	    // notifyAll must be called while holding cm's monitor, or Java throws
	    // IllegalMonitorStateException. The call wakes every thread waiting on cm.
	    synchronized (cm)
	    {
	        cm.notifyAll();
	    }
	}
    
    /**
	 * get server count
	 * @return int 
	 */
	public static int getServerCount()
	{
		return ClientManager.getInstance().getServerCount();
	}
	
	public static Vector<ClientSession> getServerVector()
	{
		return ClientManager.getInstance().getServerVector();
	}
	
	/**
	 * get server list
	 * @return Vector
	 */
	public static Vector<RoseObject> getServerList()
	{
		return ClientManager.getInstance().getServerList();
	}
	
	/**
	 * get cluster view server list
	 * @return Vector
	 */
	public static Vector<Integer> getClusterServerList()
	{
	    return ViewFlatPanel.instance().getClusterView().getAllServerID();
	}
	
	/**
	 * get server list
	 * @param serverIdList serverIdList
	 * @return Vector
	 */
	public static Vector<RoseObject> getServerListByServerIdList(
	        Vector<Integer> serverIdList)
	{
		return ClientManager.getInstance().
		        getServerListByServerIdList(serverIdList);
	}
	/**
	 * remove all servers which  are not in tree
	 * @return none
	 */
	public static void removeServerNotInView()
	{
		 ClientManager.getInstance().removeServerNotInView();
	}

	public static void removeAllServer()
	{
	     // Unlike removeOneServer, this also clears the cluster server entries kept in GuiConfig.
	     ClientManager.getInstance().removeAllServer();
	     
	     /* remove all server config */
        GuiConfig.clearClusterServerConfig();
	}	
	
	public static void removeOneServer(int serverID)
	{
		ClientManager.getInstance().removeOneServer(serverID);
	}	
	
	/** get independ server list
	 * @return RoseObject
	 */
	public static Vector<RoseObject> getIndependServerList()
	{
		return ClientManager.getInstance().getIndependServerList();
	}
	
	public static Vector<RoseObject> getServerListIncThisServer(int serverID)
	{
		return ClientManager.getInstance().getServerListIncThisServer(serverID);
	}

	/**
	 * get server ID by hostID
	 * @param hostID    host ID
	 * @return int   serverID
	 */
	@Deprecated
	public static int getServerIDByHostID(String hostID)
	{
		return ClientManager.getInstance().getServerIDByHostID(hostID);
	}
    
	/**
	 * get server ID by host sign
	 * @param hostSign    host sign
	 * @return int   serverID
	 */
	public static int getServerIDByHostSign(int hostSign)
	{
		return ClientManager.getInstance().getServerIDByHostSign(hostSign);
	}
	/**
	 * get server ID by name
	 * @param serverName
	 * @return
	 */
	public static int getServerIDByServerName(String serverName)
	{
	    return ClientManager.getInstance().getServerIDByServerName(serverName);
	}
	/**
	 * get server name by ID
	 * @param serverID ID
	 * @return String 
	 */
	public static String getServerName(int serverID)
	{
		return ClientManager.getInstance().getServerName(serverID);
	}
	
	/**
	 * get server name by nodeId
	 * @param nodeID ID
	 * @return String 
	 */
	public static String getServerNameByNodeID(int nodeID)
	{
	    // The live session is preferred. A node without a session falls back to its stored node
	    // config, and the result is null when neither exists.
	    ClientSession cs = getServerByNodeId(nodeID);
	    if (cs != null)
	    {
	        return cs.getServerName();
	    }
	    StructClusterNodeCfg nodeCfg = GuiConfig.getClusterNodeConfig(nodeID);
	    return nodeCfg!=null ? nodeCfg.getServerName() : null;
	}
	
	/**
	 * get server hostID
	 * @param serverID serverID
	 * @return String 
	 */
	@Deprecated
	public static String getServerHostId(int serverID)
	{
		return ClientManager.getInstance().getHostID(serverID);
	}
    /**
     * get server host sign
     * @param serverID serverID
     * @return int
     */
    public static int getServerHostSign(int serverID)
    {
        return ClientManager.getInstance().getHostSign(serverID);
    }
	
	/**
	 * if server is in pending
	 * @param serverID ID
	 * @return boolean 
	 */
	public static boolean isServerPending(int serverID)
	{
		return ClientManager.getInstance().isServerPending(serverID);
	}
	
	/**
	 * if the server is logon
	 * @param serverID
	 * @return boolean 
	 */
	public static boolean isServerLogon(int serverID)
	{
		return ClientManager.getInstance().isServerLogon(serverID);
	}
	
    public static boolean isServerOnceLogon(int serverID)
    {
        return ClientManager.getInstance().isServerOnceLogon(serverID);
    }
    
	/**
	 * if the server is online
	 * @param serverID ID
	 * @return boolean 
	 */
	public static boolean isServerOnline(int serverID)
	{
		return ClientManager.getInstance().isServerOnline(serverID);
	}
	
	/**
	 * if the server is valid license
	 * @param serverID ID
	 * @return boolean 
	 */
	public static boolean isValidLicense(int serverID)
	{
		return ClientManager.getInstance().isValidLicense(serverID);
	}
	
	/**
	 * get IP list
	 * @param serverID serverID
	 * @return StructIpAddr 
	 */
	public static StructIpAddr[] getIPList(int serverID)
	{
		return ClientManager.getInstance().getIPList(serverID);
	}
	
	/**
	 * get network segment list
	 * @param serverID serverID
	 * @return Vector
	 */
	public static Vector<StructIpAddr> getNetworkSegmentList(int serverID)
	{
		return ClientManager.getInstance().getNetworkSegmentList(serverID);
	}

	/**
	 * get cluster info
	 * @param serverID serverID
	 * @return StructClusterInfo
	 */
	public static StructClusterInfo getClusterInfo(int serverID)
	{
		return ClientManager.getInstance().getClusterInfo(serverID);
	}
	
    /**
     * getClusterStatus
     * @param serverID serverID
     * @return StructClusterAllStatus
     */
    public static StructClusterAllStatus getClusterStatus(int serverID)
    {
        return ClientManager.getInstance().getClusterStatus(serverID);
    }
    
    /**
     * getClusterNicStatus
     * @param serverID serverID
     * @return StructNicListStatus
     */
    public static StructNicListStatus getClusterNicStatus(int serverID)
    {
        return ClientManager.getInstance().getClusterNicStatus(serverID);
    }

    /**
     * getClusterResourceGroupStatus
     * @param serverID serverID
     * @return StructResGListStatus
     */
    public static StructResGListStatus getClusterResourceGroupStatus(int serverID)
    {
        return ClientManager.getInstance().getClusterResourceGroupStatus(serverID);
    }
    
    /**
     * getClusterHeartBeatStatus
     * @param serverID serverID
     * @return StructHbtListStatus
     */
    public static StructHbtListStatus getClusterHeartBeatStatus(int serverID)
    {
        return ClientManager.getInstance().getClusterHeartBeatStatus(serverID);
    }

	/**
	 * get heart beat list
	 * @param serverID serverID
	 * @return StructHbtList
	 */
	public static StructHbtList getHeartBeatList(int serverID)
	{
		return ClientManager.getInstance().getHeartBeatList(serverID);
	}
	
	/**
	 * get server node id
	 * @param serverID serverID
	 * @return int nodeID
	 */
	public static int getServerNodeId(int serverID)
	{
		return ClientManager.getInstance().getServerNodeId(serverID);
	}
	
	/**
	 * get server by server ID
	 * @param serverID  serverID
	 * @return ClientSession
	 */
	public static ClientSession getServer(int serverID)
	{
		return ClientManager.getInstance().getServer(serverID);
	}
	

    public static ClientSession getServer(String serverName)
    {
        return ClientManager.getInstance().getServer(serverName);
    }
    
	/**
	 * get server by node ID
	 * @param nodeId  nodeId
	 * @return ClientSession
	 */
	public static ClientSession getServerByNodeId(int nodeId)
	{
		return ClientManager.getInstance().getServerByNodeId(nodeId);
	}
	
	/**
	 * get dir split
	 * @param serverId server ID
	 * @return  char
	 */
	public static char getDirSplitter(int serverId)
	{
	    return ClientManager.getInstance().getDirSplitter(serverId);
	}

	static public boolean isServerWin2008OrLater(int serverId)
	{
	    // This is false when no session exists for the ID or the session has no OS info.
	    ClientSession cs = ClientManager.getInstance().getServer(serverId);
	    if (cs != null)
	    {
	        StructOSInfo osInfo = cs.getSysInfo();
	        return (osInfo!=null && osInfo.isWindows2008OrLater()); 
	    }
	    return false;
	}
	
	static public int getOSType(int serverId)
	{
	    return ClientManager.getInstance().getOSType(serverId);
	}
	
	/**
	 * get cluster bin path of one server
	 * @param serverId server id
	 * @return cluster bin path, empty if the install path is unknown
	 */
	public static String getClusterBinPath(int serverId)
	{
	    // The install path is joined to "bin" without adding a separator, so it must already end
	    // in one: "/opt/rose/" on a '/' server gives "/opt/rose/bin/". When RoseString.IsNull
	    // reports the path unset, the result is "".
	    String path = ClientManager.getInstance().getClusterInstallPath(serverId);
	    return RoseString.IsNull(path) ? "" : 
	        path + "bin" + getDirSplitter(serverId);
	}
	
	/**
	 * get resource group id
	 * @param resId
	 * @return
	 */
	public static int getResourceGroupId(int resId)
	{
	    // Bits 8 to 23 of the resource ID hold the group ID: 0x00123456 shifted right by 8 is
	    // 0x1234, and the mask keeps 0x1234 (4660). The low byte and the top byte are dropped.
	    return (resId >> 8 ) & 0xffff;
	}
	/**
	 * get resource group name
	 * @param serverId
	 * @param resgroupId
	 * @return
	 */
    public static String getResourceGroupName(int serverId,int resgroupId)
    {
        // This returns null when the server, its unit in the cluster view, or the group view is
        // missing. The unit is looked up by the server's node ID, not its server ID.
        ClientSession server = getServer(serverId);
        InterfaceServerView vsu = null;
        InterfaceResGroupView vrgu = null;
        if (server != null)
        {
            vsu = ViewFlatPanel.instance().getClusterView().
                getServerUnit(server.getNodeId());
            if (vsu != null)
            {
                vrgu = vsu.findResourceGroupView(resgroupId);
                if (vrgu != null)
                {
                    return vrgu.getResGroupName();
                }
            }
        }
        return null;
    }
    /**
     * get disk group name
     * @param serverId
     * @param diskGroupId
     * @return
     */
    public static String getDiskGroupName(int serverId,int diskGroupId)
    {
        // The result is null when the server is unknown or has no disk group with this ID.
        ClientSession server = getServer(serverId);
        StructDiskGroup dg = null;
        if (server != null)
        {
            StructDiskGroupList dgList = server.getDiskGroupList();
            dg = (dgList != null) ? dgList.getDiskGroup(diskGroupId) : null;
            if (dg != null)
            {
                return dg.getDiskGroupName();
            }
        }
        return null;
    }
    /**
     * compare two disk groups
     * @param dg1  
     * @param dg2
     * @return String null =disk are not equal, or the equal disk id
     */
    public static String isDiskEquals(StructDiskGroup dg1,StructDiskGroup dg2)
    {
        // This returns the ID of a disk the two groups share, or null when they share none or
        // count as the same group. Callers treat any non-null result as a conflict and may show
        // the ID.
        boolean isDynamicDiskGroup = dg1.isDynamicDiskGroup();
        // A dynamic dg1 never matches a basic dg2. When only dg2 is dynamic, the basic comparison
        // below is used.
        if (isDynamicDiskGroup && !dg2.isDynamicDiskGroup())    
        {
            return null;
        } else if (isDynamicDiskGroup)  /* dynamic disk */
        {
            byte[] diskNo1 = dg1.getDiskNoList();
            byte[] diskNo2 = dg2.getDiskNoList();
            // A missing disk number list on either side means no overlap.
            if (diskNo1 == null || diskNo2 == null)
            {
                return null;
            }
            // Any common disk number counts, and the first match found wins.
            for (int i=0;i<diskNo1.length;i++)
            {
                for (int j=0;j<diskNo2.length;j++)
                {
                    if (diskNo1[i] == diskNo2[j])
                    {
                        // The ID is taken from dg2's semicolon-separated list at the same index j,
                        // so that list must line up with dg2's disk numbers. For example, numbers
                        // {3,5} with IDs "a;b" give "b" for disk 5.
                        String[] diskIdList = dg2.getDiskIDListStr().split(";");
                        return diskIdList[j];
                    }
                }
            }
        } else if (RoseTools.isWindowsCluster() )/* windows */
        {
            // Basic Windows disks are matched by disk number, and Unix disks below by device name.
            if (dg1.getDiskNo() == dg2.getDiskNo())
            {
                /* if disk group id is the same,we suppose this disk group 
                 * is the same one                 
                 */
                if (dg1.getGroupId() != -1 &&
                        dg1.getGroupId() == dg2.getGroupId())
                {
                    return null;
                }
                return dg1.getDiskId();
            }
        } else  /* unix */
        {
            // Unix disks match by device name, so dg1's name must not be null.
            if (dg1.getDevName().equals(dg2.getDevName()))
            {
                // A group ID of -1 never counts as the same group, so such a disk reports a
                // conflict even against itself.
                if (dg1.getGroupId() != -1 &&
                        dg1.getGroupId() == dg2.getGroupId())
                {
                    return null;
                }
                return dg1.getDevName();
            }
        }
        return null;
    }
    /**
     * is disk in the vector of the same server
     * @param disk
     * @param diskVec
     * @return true = an equal disk is in the vector
     */
    public static boolean isDiskInVector(RoseObject disk,
            Vector<Vector<RoseObject>> diskVec)
    {
        // Only entries from the same server as disk are compared. Null cells and cells whose tag_o
        // is not a StructDiskGroup are skipped, and rows may differ in length. disk.tag_o must be
        // a StructDiskGroup, or the cast fails.
        int rowCount = diskVec.size();
        RoseObject rObj = null;
        StructDiskGroup diskGroup = (StructDiskGroup)disk.tag_o;
        Object obj = null;
        StructDiskGroup dg = null;
        for ( int i = 0; i < rowCount; i++)
        { 
            int size = diskVec.get(i).size();
            for ( int j =0; j < size; j++)
            {
                rObj = diskVec.get(i).get(j);
                if ( null != rObj)
                {
                    obj = rObj.tag_o;
                    if (obj instanceof StructDiskGroup )
                    {
                        dg = (StructDiskGroup)rObj.tag_o;
                        if (rObj.serverID == disk.serverID)
                        {
                            if (isDiskEquals(diskGroup,dg) !=null)
                            {
                                return true;
                            }
                        } 
                    }
                }
            }
        }
        return false;
    }

    /**
     * is disk in used by other disk groups of the server
     * @param serverId
     * @param diskGroup
     * @param isCreate
     * @return String null =disk not used, or the used disk id
     */
    public static String isDiskUsed(int serverId,
            StructDiskGroup diskGroup,boolean isCreate)
    {
        int size = 0;
        Vector<StructDiskGroup> list = null;
        StructDiskGroup dg = null;
        String diskId = null;
        // serverId must name a known server, because the session is dereferenced without a check.
        // A missing disk group list leaves size at 0, so the result is null.
        ClientSession server = getServer(serverId);
        StructDiskGroupList dgList = server.getDiskGroupList();
        if (dgList != null)
        {
            list = dgList.getDiskGroupList();
            size = list.size();
        }
        for (int i=0;i<size;i++)
        {
            dg = list.get(i);
            // On create, every existing group is compared. On modify, the group with the same ID
            // is skipped so it does not conflict with itself.
            if (isCreate || dg.getGroupId() != diskGroup.getGroupId())
            {
                if ((diskId = isDiskEquals(diskGroup,dg)) != null)
                {
                    return diskId;
                }
            }
        }
        return null;
    }

    /**
     * check whether the disk or NIC group is used by resources of any server
     * @param groupId  
     * @param groupName
     * @param vecServerList 
     * @param resType
     * @return boolean
     */
    public static boolean isDiskOrNicGroupInUse(int groupId,String groupName,
            Vector<RoseObject> vecServerList,int resType)
    {
        // A null list means every known server is checked. Each item carries the server ID in
        // tag_i and the server name in tag_s.
        if ( null == vecServerList)
        {
            vecServerList = getServerList();
        }
        RoseObject item = null;
        Vector<StructResBaseInfo> vecResList = null;
        for (int i=0;i<vecServerList.size();i++)
        {
            item = vecServerList.get(i);
            vecResList = RoseOperate.getDiskOrNicGroupInUse(
                    item.tag_i,groupId, resType);
            // The search stops at the first server whose resources use the group, after showing
            // one dialog.
            if (vecResList != null && vecResList.size() > 0)
            {
                StringBuffer buff = new StringBuffer();
                for (int j=0;j<vecResList.size();j++)
                {
                    // Names are joined with a trailing comma, for example "r1,r2,".
                    buff.append(vecResList.get(j).getResourceName()+",");
                }
                String[] paramList = new String[3];
                paramList[0] = item.tag_s;
                paramList[1] = buff.toString();
                paramList[2] = groupName;
                // resType 0 shows the NIC message, and 1 or 9 shows the disk message. Any other
                // type returns true with no dialog.
                if (resType == 0)
                {
                    Dlg.showMessage(RDialog.getActiveObj(),
                            GuiLanguage.msgbox_nic_group_in_using.toString(),
                            0,paramList,
                            GuiLanguage.msgbox_title_error.toString(),
                            0);
                } else if (resType == 1 ||
                        resType == 9)
                {
                    Dlg.showMessage(RDialog.getActiveObj(), 
                            GuiLanguage.msgbox_disk_group_in_using.toString(),
                            0,paramList,
                            GuiLanguage.msgbox_title_error.toString(),
                            0);
                }                
                return true;
            }
        }
        return false;
    }
    /**
     * collect the node ids of the disk group over all servers
     * @param diskGroupId  
     * @return Vector node id list
     */
    public static Vector<Integer> enumDiskGroupNodeIdList(int diskGroupId)
    {
        // Node IDs are deduplicated, keeping the order in which they are first seen across
        // servers.
        Vector<Integer> retList = new Vector<Integer>();
        Vector<Integer> nodeIdlist = null;
        Vector<RoseObject> srvList = getServerList();
        ClientSession server = null;           
        StructDiskGroup diskGroup = null;
        Integer obj = null;
        for (int i=0;i<srvList.size();i++)
        {
            server = getServer(srvList.get(i).tag_i);
            // Servers without a disk group list are skipped, but every listed server must still
            // have a session.
            if (server.getDiskGroupList() != null)
            {
                diskGroup = server.getDiskGroupList().getDiskGroup(diskGroupId);
                if (null != diskGroup)
                {
                    nodeIdlist = diskGroup.getNodeIdList();
                    
                    for (int j = 0;j<nodeIdlist.size();j++)
                    {
                        obj = nodeIdlist.get(j);
                        if ( !retList.contains(obj))
                        {
                            retList.add(obj);
                        }
                    }        
                }
            }
        }
        return retList;                
    }

    /**
     * get disk id string by disk no
     * @param serverId
     * @param diskNo
     * @return
     */
    public static String getDiskIdStringByDiskNo(int serverId,byte diskNo)
    {
        ClientSession server = RoseSys.getServer(serverId);
        if (server != null)
        {
            StructDiskGroupList dgList = server.getDiskGroupList();
            if (dgList != null)
            {
                StructDiskGroup dg = null;
                Vector<StructDiskGroup> vecDiskGroup = dgList.getDiskGroupList();
                int size = vecDiskGroup.size();
                for (int i=0;i<size;i++)
                {
                    dg = vecDiskGroup.get(i);
                    if (dg.getDiskNo() == diskNo)
                    {
                        return dg.getDiskId();
                    }
                }
            }
        }
        // This never returns null: an unknown server, a missing list or an unmatched disk number
        // all yield this constant.
        return "00000000000000000000000000000000";
    }

    /**
     * check whether a NIC card is used by another NIC group whose
     * MAC address is replaced
     * @param serverId
     * @param nicList
     * @param modNicGroup
     * @return true=conflict;false=ok
     */
    public static boolean isNicCardUsedByOtherNicGroupAndReplacrMacAddr(
        int serverId,Vector<RoseObject> nicList, StructNicGroup modNicGroup)
    {
        ClientSession srv = RoseSys.getServer(serverId);
        // An unknown server is treated as having no conflict.
        if (srv == null)
        {
            return false;
        }
        /* fill the nic id list */
        byte[] nicIdList = new byte[nicList.size()];
        for (int i=0;i<nicIdList.length;i++)
        {
            // IDs are narrowed to byte to compare with getNicIdList; values above 127 wrap, so 200
            // becomes -56.
            nicIdList[i] = (byte)nicList.get(i).tag_i;
        }
        StructNicGroup nicGroup = null;
        Vector<StructNicGroup> list = srv.getNicGroupList().getNicGroupList();
        for (int i=0;i<list.size();i++)
        {
            nicGroup = list.get(i);
            byte[] idList = nicGroup.getNicIdList();
            for (int j=0;j<idList.length;j++ )
            {
                for (int k=0;k<nicIdList.length;k++)
                {
                    // Only groups whose MAC address is replaced count. With modNicGroup null every
                    // group is checked; otherwise the group being modified is skipped by ID.
                    if (idList[j] == nicIdList[k] && nicGroup.isValidMacAddr() 
                        && (modNicGroup == null || 
                                modNicGroup.getGroupId() != nicGroup.getGroupId()))
                    {
                        String str = RoseString.convertFormatString(
                            GuiLanguage.msgbox_nic_mac_addr_been_replaced.toString(),
                            new String[]{srv.getServerName(),nicList.get(k).toString(),
                                nicGroup.getNicGroupName()});
                        // Only the first conflict is reported, and then the search stops.
                        Dlg.showMessage(str, 
                                GuiLanguage.msgbox_title_error.toString(), 0);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
