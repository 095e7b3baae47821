/*
 * Keeps one client connection to a cluster server, caches that server's cluster, network, disk,
 * heartbeat and resource data, and keeps the cache current. Callers send requests through
 * exec_a_command, which queues the request header in mCmds, writes it, and blocks until the reader
 * thread in run() completes it. run() decodes each incoming header and does one of three things:
 * pairs it with the oldest queued request, applies it as a server broadcast that updates the
 * caches and is forwarded as a message, or reads and drops it as an async response. Reconnects and
 * heartbeat checks run from message-centre callbacks registered by launch(), and destroy() removes
 * them. Small flags under mValueLock stop connect, reconnect, disconnect and heartbeat checks from
 * overlapping themselves.
 */
package client;

import config.InterfaceOnlineLogPanel;

import dlg.Dlg;

import extend.query.QueryLog2;

import gui.GuiConfig;
import gui.GuiMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import javax.swing.SwingUtilities;

import language.GuiLanguageTools;
import language.LogLanguageTools;

import msg.MsgCenter;
import msg.MsgListener;
import msg.MsgObject;
import msg.MsgOut;
import msg.MsgParam;

import lorriZo.LorriZo;

import query.InterfaceQueryLog;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.StructClientCmdHeader;
import struct.StructDllCmdHead;
import struct.StructGuiOptCfg;
import struct.StructStructByte;
import struct.cluster.StructClusterAccount;
import struct.cluster.StructClusterAllStatus;
import struct.cluster.StructClusterID;
import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterInfoCreate;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructClusterStatus;
import struct.cluster.StructNodeID;
import struct.cluster.StructRspAddNode;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.disk.StructDiskGroupList;
import struct.disk.StructDiskInfo;
import struct.disk.StructVolumeList;
import struct.hbt.StructHbtID;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtListStatus;
import struct.nic.StructIpAddr;
import struct.nic.StructNetLog;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.nic.StructNicGroupList;
import struct.nic.StructNicInfo;
import struct.nic.StructNicList;
import struct.nic.StructNicListStatus;
import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResFsData;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;
import struct.res.StructResGroupAndResOperate;
import struct.res.StructResGroupAndResOperateFlag;
import struct.res.StructResGroupID;
import struct.res.StructResGroupList;
import struct.res.StructResID;
import struct.res.StructResTestDisk;
import struct.server.StructClientLogin;
import struct.server.StructClientPort;
import struct.server.StructConnCheckParam;
import struct.server.StructFileList;
import struct.server.StructGetLicenseInfo;
import struct.server.StructLocalTime;
import struct.server.StructNtServiceList;
import struct.server.StructOSInfo;
import struct.server.StructShareFileList;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

/**
 * Runs as its own thread: run() owns all socket reads, while other threads write through
 * exec_a_command and wait on their command header until run() marks it finished.
 */
public class ClientSession extends Thread implements MsgListener{

	/**
	 * mLogonLevel starts at LOGON_FAILED and is reset to it on logout or a failed logon; otherwise
	 * it holds whatever level the server's logon reply carries.
	 */
	public static final int LOGON_FAILED = 0;
	public static final int LOGON_MONITOR= 1;
	public static final int LOGON_ADMINISTRATOR = 2;
	
	/**
	 * Extra timing printouts in exec_a_command and run appear only when both this flag and
	 * RoseSys.dbg_exec_cmd_time are set.
	 */
	private static final boolean Debug_send = false;
	private static final boolean Debug_recv = false;
	private static final boolean Debug_id = false;
	private static final boolean Debug_disconnect_error = false;
	
	/**
	 * While true, loadClusterInfo(true) may push refreshed cluster configuration through
	 * RoseOperate.updateClusterConfigInfo.
	 */
	private static final boolean Delete_server_not_in_cluster = true;
	
	public static final int NULL_ID = 0;
	
	/**
	 * The ID counter is shared by every session and guarded by mIDLock; the first session gets 1
	 * and the second gets 2, and after a wrap the constructor skips NULL_ID so 0 is never handed
	 * out.
	 */
	private static final Object mIDLock = new Object();
	private static int ID = 1; //0 is invalid id
	
	/**
	 * Each message this session posts carries this value as serverID, and RoseSys.execClientCmd
	 * uses it to route commands back here.
	 */
	private int mServerId = NULL_ID;
	/**
	 * Stays -1 until cluster info, server system info or a node broadcast supplies this server's
	 * node id.
	 */
	private int mNodeId = -1;
	private ClientInfo mClientInfo;
	
	/**
	 * mSock non-null is what isOnline() tests; it and the streams below are set and cleared under
	 * mSockLock.
	 */
	private Socket mSock = null;
	private SocketInputStream dis = null;
	private SocketOutputStream dos = null;
	/**
	 * obuf and tdos are a reusable serialization buffer for bodies of up to 16384 bytes;
	 * writeObject resets obuf after each use.
	 */
	private ByteArrayOutputStream obuf = null;
	private SocketOutputStream tdos = null;
	
	/**
	 * mSockLock guards the socket and streams, mValueLock the flags, counters and most cached
	 * lists, and mStatusLock the status snapshots; run() only waits on mOnlineLock while offline.
	 */
	private Object mSockLock = new Object();
	private Object mOnlineLock = new Object();
	private Object mValueLock = new Object();
	/**
	 * Pending requests in send order; run() matches each reply against the head of this queue
	 * only.
	 */
	private Vector<StructClientCmdHeader> mCmds = new Vector<StructClientCmdHeader>();
	
	@Deprecated
	private String	mHostID= "";		//hostid of the server
	/**
	 * -1 means no host sign is known; _connect and updateServerSysemInfo overwrite it with the
	 * server's value.
	 */
	private int		mHostSign = -1;		//host sign of the server
	private String mLicenseID = "";
	
	private StructOSInfo mSysInfo = null;
	
	/**
	 * mIsLogoned records that a user logged on at some point and survives disconnects so that
	 * do_reconnect can log on again; mIsCurrentLogon is true only for the current connection.
	 */
	private int mLogonLevel = LOGON_FAILED;
	private int mLogonType  = 0;
	private boolean mIsLogoned = false;
	private boolean mIsCurrentLogon =  false;
	private boolean mIsLogonInitFinish = false; //是否登录初始化完毕，如果初始化失败，这里为false
	private Object mStatusLock = new Object();
	
	/**
	 * Both limits count check_heartbeat calls: the session is dropped after HBinterval ×
	 * HBmaxmissed calls without any incoming header, 3 × 10 = 30 by default. exec_a_command also
	 * waits up to HBmaxmissed times HBinterval seconds for a reply.
	 */
	private int HBinterval = 3;				//default 3s 
	private int HBmaxmissed= 10;			//default 30s
	private int hb_times = 0;
	private int hb_missed = 0;
	/**
	 * Counts check_heartbeat calls since the last write; writeObject resets it, so a heartbeat is
	 * sent only when nothing else was written for HBinterval calls.
	 */
	private int hb_sendMiss = 0; //send heartbeat, before this there is no message come.
	private boolean mTryLogin = true;		//是否尝试登陆，如果登陆用户名或者密码出错后，不需要再尝试重连，直到手动登陆之后再启动重连
	private boolean mValidLicense = false; //授权是否有效
	/**
	 * Set by _connect when the connect helper reports a service mismatch; connect() then returns
	 * 901, and the error log is written once until a connect succeeds.
	 */
	private boolean isUnmatchedService =  false;
	
	/**
	 * Kept so that do_reconnect can repeat the logon; userLogout clears both.
	 */
	private String mUserName = null;
	private String mPassword = null;
	
	/**
	 * A null mIpList makes do_reconnect fetch the server system info again while the session is
	 * online.
	 */
	private StructIpAddr[] mIpList = null;
	private Vector<StructIpAddr> mVecNetSegment = null;
	
	//server基本信息
	private StructClusterInfo  mClusterInfo = null;
	private StructClusterAllStatus mClusterAllStatus = null;
	private StructClusterStatus mClusterStatus = null;
	private StructHbtList mHeartBeatList = null;
	private Vector<StructResBaseInfo> mResInfo = new Vector<StructResBaseInfo>();
	private StructResGroupList mResourceGroupList = null;
	private StructNicList mNicList = null;
	private StructNicGroupList mNicGroupList = null;
	private StructDiskGroupList mDiskGroupList = null;

	//主机状态
	private StructHbtListStatus mHbtStatusList = null;
	private StructResGListStatus mResGroupStatusList = null;
	private StructNicListStatus mNicStatusList = null;
	
	private int mOSType = 1;
	/**
	 * Set false only when reloadBasicInfo completes every load step; clearBasicInfo sets it back
	 * to true.
	 */
	private boolean isEmptyBasicInfo = true; // set false when reloadBasicInfo() success;
	
	/**
	 * logVersion belongs to this session, and the static maxLogVersion is shared by all sessions;
	 * log language resources are reloaded only when a session reports a version above the highest
	 * seen so far.
	 */
	private int logVersion = 0; //表示服务器日志有多少个版本
	public static int maxLogVersion = 0;
	
	private InterfaceQueryLog query = null;
	
	/**
	 * is true when call destroy() and the object will be dead once call this method.
	 */
	private boolean isDestroy = false;
	/**
	 * is true when call launch() and thread is launched. call destroy() will set it to be false.
	 */
	private boolean isLaunch = false;
	/**
	 * When set, broadcasts go to this interface and trigger a full reloadBasicInfo instead of
	 * posting messages, and log resources are not loaded after connect.
	 */
	private LorriZo bcastInterface;
	
	// connect timeout in milliseconds
	int to;
	
	/**
	 * Takes a unique session id and the host sign from the stored client info before any
	 * connection exists.
	 */
	public ClientSession(ClientInfo si){
		synchronized(mIDLock){
			if(ID == NULL_ID){
				ID++;
			}
			mServerId = ID++;
		}
		mClientInfo = si;
		mHostSign = mClientInfo.getHostSign();
	}
	
	public int getID(){
		return this.mServerId;
	}
	
	public int getNodeId(){
		return mNodeId;
	}
	
	public void setNodeId(final int nodeId){
	    this.mNodeId = nodeId;
	}
	
	public String getIP(){
		return mClientInfo.getIP();
	}
	
	public int getPort(){
		return mClientInfo.getPort();
	}
	public StructIpAddr[] getIPList() {
		return mIpList;
	}
	
	public Vector<StructIpAddr> getNetSegment() {
		return mVecNetSegment;
	}
	
	/**
	 * Returns the reference held under mStatusLock; the lock only orders the read against
	 * replacement, it does not protect the object afterwards.
	 */
	public StructClusterInfo getClusterInfo() {
		synchronized(mStatusLock) {
			return mClusterInfo;
		}
	}
	
	public StructClusterAllStatus getClusterAllStatus() {
		synchronized(mStatusLock) {
			return mClusterAllStatus;
		}
	}
	
	/**
	 * A status received as a broadcast takes precedence over the one inside the last full
	 * snapshot; returns null when neither exists, for example right after clearBasicInfo.
	 */
	public StructClusterStatus getClusterStatus() {
		synchronized(mStatusLock) {
			if(mClusterStatus != null) {
				return mClusterStatus;
			}
			if(mClusterAllStatus != null) {
				return mClusterAllStatus.getClusterStatus();
			}
		}
		return null;
	}
	
	/**
	 * Returns false until some status has been loaded or broadcast.
	 */
	public boolean isInitEnd() {
		synchronized(mStatusLock) {
			if(mClusterStatus != null) {
				return mClusterStatus.isInitEnd();
			}
			if(mClusterAllStatus != null) {
				return mClusterAllStatus.isInitEnd();
			}
		}
		return false;
	}
	
	public StructNicListStatus getClusterNicStatus() {
		return getNicStatusList();
	}
	
	public StructResGListStatus getClusterResourceGroupStatus() {
		return getResGroupStatusList();
	}
	
	public StructHbtListStatus getClusterHeartBeatStatus() {
		return getHbtStatusList();
	}
	
	public StructResGroupList getResourceGroupList() {
		return this.mResourceGroupList;
	}
	
	/**
	 * Returns a new Vector so callers can iterate while broadcasts add or remove entries in
	 * mResInfo.
	 */
	public Vector<StructResBaseInfo> getVecBaseInfo() {
		Vector<StructResBaseInfo> list = new Vector<StructResBaseInfo>();
		if(this.mResInfo != null){
			list.addAll(mResInfo);
		}
		return list;
	}
	
	public StructHbtList getHeartBeatList(){
		return mHeartBeatList;
	}
	
	public StructNicList getNicList(){
		return this.mNicList;
	}
	
	public StructNicGroupList getNicGroupList() {
		return mNicGroupList;
	}
	
	public StructDiskGroupList getDiskGroupList() {
		return mDiskGroupList;
	}
	
	public boolean ReloadDiskGroupList()
	{
		return loadDiskGroupList();
	}
	
	/**
	 * The same precedence as getClusterStatus: the broadcast list first, then the snapshot's list,
	 * then null.
	 */
	public StructHbtListStatus getHbtStatusList() {
		synchronized(mStatusLock) {
			if(mHbtStatusList != null) {
				return mHbtStatusList;
			}
			if(mClusterAllStatus != null) {
				return mClusterAllStatus.getHbtStatus();
			}
		}
		return null;
	}
	
	public StructResGListStatus getResGroupStatusList() {
		synchronized(mStatusLock) {
			if(mResGroupStatusList != null) {
				return mResGroupStatusList;
			}
			if(mClusterAllStatus != null) {
				return mClusterAllStatus.getResGroupStatus();
			}
		}
		return null;
	}
	
	public StructNicListStatus getNicStatusList() {
		synchronized(mStatusLock) {
			if(mNicStatusList != null) {
				return mNicStatusList;
			}
			if(mClusterAllStatus != null) {
				return mClusterAllStatus.getNicStatus();
			}
		}
		return null;
	}
	
	public void modifyServerInfo(String newIp, int newPort){
		mClientInfo.setIP(newIp);
		mClientInfo.setPort(newPort);
	}
	
	/**
	 * Drops the connection with error 1510 first, then spins every 500 ms until it owns
	 * lock_to_check_connection. If another check brings the session back online meanwhile, it
	 * returns without reconnecting; otherwise it runs do_reconnect itself and releases the flag in
	 * finally.
	 */
	public void restartConnect() {
		disconnectWithError(1510, 4);
		while(true) {
			synchronized(mValueLock) {
				if(!lock_to_check_connection) {
					lock_to_check_connection = true;
					break;
				}
			}
			if(isOnline()) {
				return;
			}
			RoseTools.sleep(500);
		}
    	
		try {
			do_reconnect();
		}finally {
			synchronized(mValueLock) {
				lock_to_check_connection = false;
			}
		}
	}

	public boolean isThis(String name, String ip){
		return mClientInfo.isThis(name, ip);
	}
	
	@Deprecated
	public boolean isThis(String hostID){
		String hID = getHostID();
		return hID.equalsIgnoreCase(hostID);
	}
	
	public boolean isThisServerNode(final int nodeId){
	    return mNodeId == nodeId;
	}
	
	public boolean isValidServer(){
		return mHostSign != -1;
	}
	
	/**
	 * With no stored host id, a session with id 5 reports "FF5".
	 */
	@Deprecated
	public String getHostID(){
		if(RoseString.IsNull(mHostID)){
			return "FF"+mServerId;
		}
		return mHostID;
	}
	
	@Deprecated
	public void setHostId(String hostId){
		this.mHostID = hostId;
	}
	
	public int getHostSign() {
		return this.mHostSign;
	}
	
	public boolean isHostSignInvalid() {
		return mHostSign == -1;
	}
	
	public void setHostSign(int sign) {
		this.mHostSign = sign;
	}

	public String getLicenseID() {
		return this.mLicenseID;
	}

	public void setValidLicense(boolean flag) {
	    mValidLicense = flag;
	}
	
	public boolean isValidLicnese() {
	    return mValidLicense;
	}
	
	public boolean isThis(int _id){
		return mServerId == _id;
	}
	
	/**
	 * Online means a socket is set: connect() sets it only after _connect succeeds, and
	 * disconnect() clears it before closing anything.
	 */
	public boolean isOnline(){
		synchronized(mSockLock){
			return mSock != null;
		}
	}
	
	public boolean isServerUnmatchedVersion() {
		return isUnmatchedService;
	}
	
	@Override
	public String toString(){
	    return this.getServerName();
	}
	
	public ClientInfo getClientInfo(){
		return mClientInfo;
	}
	
	public int getOSType() {
		return this.mOSType;
	}
	
	/**
	 * OS type 0 gives a backslash and every other value gives a slash, based on the type reported
	 * at connect or in server info.
	 */
	public char getDirSplitter() {
		if(mOSType == 0) {
			return '\\';
		}
		return '/';
	}
	
	/**
	 * isDestroy makes run() return at the top of its next loop; disconnect closes the socket so
	 * that a blocked read in run() fails and reaches that check.
	 */
	@Override
	public void destroy(){
		synchronized(this){
			isDestroy = true;
			isLaunch = false;
			
			unregisterMsg();
			disconnect();
		}
	}
	
	/**
	 * Registers the message handlers and starts the thread only when the session is not already
	 * launched; a call after destroy() clears isDestroy and registers again.
	 */
	public void launch(){
	    synchronized (this){
	       isDestroy = false;
	       if(!isLaunch){
	          registerMsg();
	          try{
	             start();
	          }catch(Exception E){}  
	          isLaunch = true;
	       }
	    }
	}
	
	/**
	 * Connects on a ClientSessionConnect helper thread and polls it until it yields a socket, dies
	 * or the timeout runs out. On success it takes the helper's streams and the server system
	 * info, updates the client's name and host sign if the server reports new ones, and resets the
	 * mismatch flag and the logon retry count. On failure it cancels the helper and returns null.
	 */
	private Socket _connect(){
		Socket sk = null;
		ClientSessionConnect sessionCnn = null;
		to = mClientInfo.getCnntTimeout()*1000;
		try{
			sessionCnn = new ClientSessionConnect(mClientInfo.getIP(), mClientInfo.getPort(), to);
			sessionCnn.start();
		}catch(Exception e){
			RoseSys.showException(e);
			return null;
		}
		
		// Each pass sleeps 500 ms and adds 200 to the counter, so a connect timeout of 5 s (to =
		// 5000) allows at most 25 polls.
		for(int i=0; i<to; ) {
			sk = sessionCnn.getSocket();
			if(sk == null && sessionCnn.isAlive()) {
				RoseTools.sleep(500);
				i += 200;
			}else {
				// When the helper ended without a socket and reported a mismatch, the error is
				// logged under the server name, or under the IP if there is no name, and only on
				// the first occurrence.
				if(sk == null && !sessionCnn.isAlive() && sessionCnn.isUnmatchedService() && !isUnmatchedService) {
					isUnmatchedService = true;
					String param = getServerName();
					if(param == null || "".equals(param)) {
						param = getIP();
					}
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_UNMATCHED_VERSION, LocalLogCode.LOCAL_LOG_INVALID_ERROR_CODE, param, null);
				}
				break;
			}
		}
		if(sk == null){
			sessionCnn.cancelConnection();
			return null;
		}
		synchronized(mSockLock){
			dis = sessionCnn.getInputStream();
			dos = sessionCnn.getOutputStream();
			tdos= sessionCnn.getTmpOutputStream();
			obuf= sessionCnn.getOutBuf();
		}
		mHostSign = sessionCnn.getSysInfo().getHostSign();
		mSysInfo = sessionCnn.getSysInfo();
		mOSType = mSysInfo.getOSType();
		if(mClientInfo.isServerInfoChanged(mHostSign, mSysInfo.getHostName(), mClientInfo.getIP())) {
			mClientInfo.setName(mSysInfo.getHostName());
			mClientInfo.setHostSign(mHostSign);
		}
		isUnmatchedService = false;
		RetryLogonCnt = 0;
		return sk;
	}
	
	/**
	 * Closes the socket and then each stream, and returns 32767 if a close throws. logout() runs
	 * in finally, so local logon state and cached info are cleared even then; a null socket
	 * returns 0 without touching anything.
	 */
	private int _disconnect(Socket sk){
		if(sk == null){
			return 0;
		}
		try {
			sk.close();
			synchronized(mSockLock){
				if(dis != null){
					dis.close();
					dis = null;
				}
				if(dos != null){
					dos.close();
					dos = null;
				}
				if(tdos != null){
					tdos.close();
					tdos = null;
				}
			}
		} catch (IOException e) {
			return 32767;
		}finally{
			logout();
		}
		return 0;
	}
	
	/**
	 * Guards connect() so that two threads cannot run _connect at once; the second caller gets
	 * 32767 immediately.
	 */
	private boolean thread_lock_connection = false;

	/**
	 * Returns 0 on success, 901 on a version mismatch, and 32767 when already online, already
	 * connecting, or failed. After success it posts message 61448, and then, once the guard is
	 * released, a 2097151 message that names loadClusterInfoOnConnect with this session as target,
	 * so cluster loading goes through the message centre.
	 */
	public int connect(){
		int flag = 32767;
		
		synchronized(mValueLock) {
			if(thread_lock_connection) {
				return flag;
			}
			thread_lock_connection = true;
		}
		try {
			if(isOnline()){
				return flag;
			}
			Socket sk = _connect();
			if(sk != null){
				// Starts the new connection with zeroed heartbeat counters so that misses counted
				// before it cannot drop it.
				synchronized(mValueLock){
					hb_times  = 0;
					hb_missed = 0;
				}
				flag =  0;
				synchronized(mSockLock){
					mSock = sk;
				}
				
				MsgObject mobj = new MsgObject(61448, this);
				mobj.tag_s =  this.getClientInfo().getName();
				mobj.serverID = mServerId;
				MsgCenter.postMessage(mobj, true);
			}else {
				if(isUnmatchedService) {
					flag = 901;
				}
			}			
		}finally {
			synchronized(mValueLock) {
				thread_lock_connection = false;
			}
		}
		if(flag == 0) {
			MsgObject mobj = new MsgObject();
			mobj.code = 2097151;	
			mobj.tag_s  = "loadClusterInfoOnConnect";
			mobj.tag_o = this;
			MsgCenter.postMessage(mobj);
		}
		return flag;
	}
	
	/**
	 * Sends the configured heartbeat parameters and then loads cluster info; if either step fails
	 * the connection is dropped. loadClusterLogResource may block, polling every second until the
	 * server joins a cluster.
	 */
	public void loadClusterInfoOnConnect() {
	    if(this.setConnectParams() && loadClusterInfo(false)) {
			if(bcastInterface == null){
				loadClusterLogResource();
			}
		}else{
			disconnect();
		}
	}
	
	/**
	 * Detaches the socket under the lock first, so isOnline() turns false at once and a second
	 * concurrent call finds null, for which _disconnect returns 0. Each call still clears cached
	 * info and posts message 61447.
	 */
	public int disconnect(){
		Socket sk;
		synchronized(mSockLock){
			sk = mSock;
			mSock = null;
		}
		int flag = _disconnect(sk);
		clearBasicInfo();
		
		MsgObject mobj = new MsgObject(61447, this);
		mobj.tag_s = this.getClientInfo().getName();
		mobj.serverID = mServerId;
		MsgCenter.postMessage(mobj);
		return flag;
	}
	
	private boolean lock_disconnect = false;
    /**
     * Fails every pending request with the given error before closing, so threads waiting in
     * exec_a_command wake with that code instead of timing out. A call made while another is
     * running returns immediately.
     */
    public void disconnectWithError (int error, int sign){
        synchronized(mValueLock) {
        	if(lock_disconnect) return;
			lock_disconnect = true;
        }
        try{
            cleanupCmds(error, sign);
            disconnect();
        }finally{
        	synchronized(mValueLock){
        		lock_disconnect = false;
        	}
        }
    }
	
	private boolean lock_to_check_connection = false;
	/**
	 * Counts automatic logon attempts while online; _connect resets it, and at RetryLogonMaxCnt
	 * (10) automatic logon stops.
	 */
	private int RetryLogonMaxCnt = 10;
	private int RetryLogonCnt = 0;
	/**
	 * While online, this only completes missing pieces: it fetches system info if the IP list is
	 * gone and retries the stored logon. While offline, it connects, reloads server info, logs the
	 * reconnect and logs on again with the stored credentials unless retrying was turned off. A
	 * dropped connection during logon leaves retrying enabled for the next check.
	 */
	private void do_reconnect(){
		if(isOnline() ){
			if(mIpList == null)
			{
				getSysInfoUnlogon(); 
			}
			
			if(!isLogon() && mIsLogoned && mTryLogin && RetryLogonCnt < RetryLogonMaxCnt){
				StructClientLogin login = new StructClientLogin();
				login.setLogonInfo(mLogonType, mUserName, mPassword);
				// Cleared before sending, so a true value afterwards can come only from
				// setLoginStatus during this attempt.
				PasswordAndNameOk = false;
				
				MsgOut out = RoseSys.execClientCmd(2, login, mServerId);
				if(out.isFailed()  || !isLogon()){
					mTryLogin = true;
				}
				if(!isOnline()){
					mTryLogin = true;
					return;
				}
				
				// The credentials were accepted but the license is not valid: the session logs out
				// and stops retrying until the user logs on by hand.
				if(PasswordAndNameOk && !isValidLicnese())			
				{
					automaticLogOut();
					mTryLogin = false;
					mLogonLevel=LOGON_FAILED;		
					return;
				}
				if(isLogon()) {
					MsgObject mobj = new MsgObject(61448, this);
					mobj.serverID = mServerId;
					mobj.tag_s = this.getClientInfo().getName();
					mobj.tag_b = true;
					MsgCenter.postMessage(mobj);
					
					RetryLogonCnt = 0;
				}				
				// After the tenth failed attempt, userLogout(false) forgets the credentials,
				// disables retrying and logs the failure.
				RetryLogonCnt ++;
				if(RetryLogonCnt >= RetryLogonMaxCnt) {
					userLogout(false);// 自动登录多次失败，不再自动登录
					RetryLogonCnt = 0;
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_RECONNECTION_SERVER_FAILED, LocalLogCode.LOCAL_LOG_INVALID_ERROR_CODE, this.getServerName(), null);
				}else {
					mIsLogoned = true;
				}
			}
			return;
		}
		
		int flag = connect();
		if(flag != 0){
			return;
		}
		if(isOnline()){
			reloadServerInfo();
			MsgObject mobj = new MsgObject(61448, this);
			mobj.tag_s  = this.getClientInfo().getName();
			mobj.tag_o  = this.getClientInfo().getOldName();
			mobj.serverID = mServerId;
			mobj.tag_b = false;
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_RECONNECTION_SERVER_SUCC, mobj.tag_s, null);
			if(mIsLogoned && mTryLogin){//用户手动注销后就不再重新登录回去了。
				StructClientLogin login = new StructClientLogin();
				login.setLogonInfo(mLogonType, mUserName, mPassword);
				PasswordAndNameOk = false;
				
				// Goes through RoseSys.execClientCmd rather than exec_a_command directly; the
				// reply object is read below only when the credentials were not rejected for
				// licensing.
				MsgOut out = RoseSys.execClientCmd(2, login, mServerId);
				//login failed
				if(out.isFailed() || !isLogon()){
					mTryLogin = true;
				}
				if(!isOnline()){
					mTryLogin = true;
					return;
				}
				if(PasswordAndNameOk && !isValidLicnese())
				{
					automaticLogOut();
					mIsLogoned = false;	
					mLogonLevel=LOGON_FAILED;
					mTryLogin = false;
				}
				else
				{
					login = (StructClientLogin)out.getObject();
					// tag_list is set to a one-element array only when the reply reports a valid
					// license, so receivers of the message can test for it.
					if(login != null && isLogon() && login.isValidLicense()){
						mobj.tag_list = new Integer[1];
					}
					mobj.tag_b = isLogon();
					mIsLogoned = true;
				}
			}
			// The reconnect message is posted only when a logon is active; a reconnect without
			// logon only writes the information log.
			if(isLogon()){
				RoseSys.postMessage(mobj, true);
			}
		}
	}
	
	/**
	 * Unlike restartConnect, this skips the whole check when another check already holds the flag.
	 */
	public void handle_check_connection(Object owner, MsgParam arg, MsgOut result){
		synchronized(mValueLock) {
			if(lock_to_check_connection) return;
    		lock_to_check_connection = true;
		}
    	
		try {
			do_reconnect();
		}finally {
			synchronized(mValueLock) {
				lock_to_check_connection = false;
			}
		}
    }
	
	public String getServerName(){
		return mClientInfo.getName();
	}
	
	public String getClusterInstallPath(){
		return this.mSysInfo == null ? "" : mSysInfo.getInstallDir();
	}
	
	public StructOSInfo getSysInfo(){
	    return mSysInfo;
	}
	
	private Object m_srvMsgLock = new Object();
	private Vector<MsgObject> m_srvMsgSend = new Vector<MsgObject>();
	private Vector<MsgObject> m_srvMsgWait = new Vector<MsgObject>();
	/**
	 * Messages built from server broadcasts are posted one at a time: a message is posted at once
	 * only when nothing is in flight or queued, and otherwise waits in m_srvMsgSend for
	 * checkServerMessage.
	 */
	private void postServerMessage(MsgObject mobj) {
		synchronized(m_srvMsgLock) {
			if(m_srvMsgWait.isEmpty() && m_srvMsgSend.isEmpty()) {
				MsgCenter.postMessage(mobj, true);
				m_srvMsgWait.add(mobj);
			}else {
				m_srvMsgSend.add(mobj);
			}
		}
	}
	/**
	 * Makes up to 10 passes. A finished in-flight message is removed without sleeping; otherwise
	 * each pass posts at most one queued message and sleeps 10 ms. If the in-flight message never
	 * finishes, a call spends about 100 ms and posts nothing.
	 */
	private void checkServerMessage() {
		for(int i=0; i<10; i++) {
			synchronized(m_srvMsgLock) {
				if(m_srvMsgWait.isEmpty()) {
					if(m_srvMsgSend.isEmpty()) {
						return ;
					}
					MsgObject mobj = m_srvMsgSend.remove(0);
					MsgCenter.postMessage(mobj, true);
					m_srvMsgWait.add(mobj);
				}else {
					MsgObject mobj = m_srvMsgWait.get(0);
					if(mobj.isFinished()) {
						m_srvMsgWait.remove(0);
						continue;
					}
				}
			}
			RoseTools.sleep(10);
		}
	}
	
	private boolean locked_to_check_heartbeat = false;
	/**
	 * Queued server messages are drained before the guard, so they advance even when a previous
	 * check is still running.
	 */
	public void check_heartbeat(Object owner, MsgParam arg, MsgOut result){
		boolean need_discnnt = false;
		try {
			checkServerMessage();
		}catch(Throwable e) {
			throw e;
		}
		synchronized(mValueLock) {
			if(locked_to_check_heartbeat) {
				return;
			}
			
			locked_to_check_heartbeat = true;
		}

		try {
			if(!isOnline() )					return;
			
			//send heartbeat packet
			hb_sendMiss++;
			// At the default of 3, a heartbeat is written on the third call without any other
			// write; writeObject then zeroes hb_sendMiss.
			if(hb_sendMiss >= HBinterval){
				replyHeartBeat();
			}
			
			// run() zeroes both counters on every received header, so only silent calls count:
			// with 3 and 10, hb_missed reaches 10 on the 30th silent call and the session drops
			// with 1503.
			synchronized(mValueLock) {
				hb_times++;
				if(hb_times >= HBinterval){
					hb_times = 0;
					hb_missed++;
					if(hb_missed >= HBmaxmissed){
						hb_missed = 0;
						need_discnnt = true;
					}				
				}
			}
			
			if(need_discnnt){
				disconnectWithError(1503, 1);
			}
		}finally {
			synchronized(mValueLock) {
				locked_to_check_heartbeat =false;
			}		
		}
	}
		
	/**
	 * 未登录前获取服务器系统信息
	 */
	private	boolean getSysInfoUnlogon() {
		// Command 65580 carries no body; on success the reply replaces the stored system info,
		// node id, host sign and IP lists through updateServerSysemInfo.
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(65580, null, this.getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(65580, null);
		}
		
		if(out.tag_i == 0){
			StructOSInfo serverInfo = (StructOSInfo)(out.tag_o);
			this.updateServerSysemInfo(serverInfo);
			return true;
		}
		
		return false;
	}
	
	/**
	 * 重置心跳计数
	 */
	private void setHeartbeatReset(){
		// Called by run() for every incoming header, reply or broadcast alike.
		synchronized(mValueLock) {
			hb_times = 0;
			hb_missed = 0;
		}
	}
	
	/**
	 * Prints 16 hex bytes per row followed by their characters. Bytes 33 to 126 print as
	 * characters, and everything else, including space and negative bytes, prints as a dot. For
	 * len 20 the second row shows 4 bytes, then 12 three-space pads that line its 4 characters up
	 * under the first row's.
	 */
	public synchronized void dbg_show_mem(String title, byte[] mem, int len){
		System.out.println( this.getServerName() + " ***" + title + "***"+ " len:  " + len);
		System.out.println( "00 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15");
		for(int i = 1; i<= len; i++){
			int value = mem[i-1];
			value = (value & 0xFF);
			if(value > 0xF)
				System.out.print( Integer.toHexString(value) + " ");
			else
				System.out.print("0" + Integer.toHexString(value) + " ");
				
			if(i % 16 == 0 || i == len){
				int mod = i%16;
				if(mod > 0){ //fill blank first
					for(int j=16-mod; j>0; j--){
						System.out.print("   ");
					}
				}else{
					mod = 16;
				}
				for(int j=mod; j>0; j--){
					char ch = (char)mem[i-j];
					if(ch > 32 && ch < 127)
					System.out.print(""+ch);
					else
						System.out.print(".");
				}
				System.out.println();
			}
		}
	}
	
	/**
	 * A 64 KiB buffer reused by every read; a larger message grows a local copy only, so ibuf
	 * keeps its size.
	 */
	private byte[] ibuf = new byte[65536];
	/**
	 * Reads exactly len bytes in pieces of at most 1024, then parses obj from the start of the
	 * buffer. A read of 0 sleeps 2 ms and retries, and -1 throws. A len of 0 or less reads nothing
	 * and leaves obj as constructed.
	 */
	public void readObject(SocketSerializable obj, int len, int cmd) throws IOException, DataFormatException {
	    int readSize = 0;
		if(len <= 0){
			if(obj != null){
				RoseSys.printf("read object " + len + " length! cmd:0x " + Integer.toHexString(cmd) + "obj:" + obj);
			}
			return;
		}
		
	    byte[] tmp = ibuf;
		
		int ret;
		while(true) {
			int chunk = Math.min(len - readSize, 1024);
			if(readSize + chunk > tmp.length){
				// The buffer doubles, capped at len: for len 100000, reaching 65536 bytes read
				// with a 1024-byte chunk grows it to min(100000, max(131072, 66560)) = 100000.
				tmp = Arrays.copyOf(tmp, (int)Math.min((long)len, Math.max(tmp.length * 2L, (long)(readSize + chunk))));
			}
			ret = dis.read(tmp, readSize, chunk);
			if(ret > 0){
				readSize += ret;
			}else {
				if(ret < 0)
					throw new IOException("connection closed before all data was read");
				RoseTools.sleep(2);
			}
			
			if (readSize >= len) {
				SocketInputStream tdis = new SocketInputStream(new ByteArrayInputStream(tmp));
	
				obj.readObject(tdis, getOSType());
				if(RoseConst.IS_DEBUG){
					int structLen = obj.sizeof(getOSType());
					if(structLen != len){
						RoseSys.printf("Object length not match:" + obj.getClass().getName() +":"+ structLen +":"+ len);
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Serializes obj into a buffer and sends exactly sizeof bytes in 1024-byte writes, then
	 * flushes. Callers in this class write under synchronized(this) in exec_a_command, which keeps
	 * the shared obuf and the header/body order intact. hb_sendMiss is zeroed even when there is
	 * no output stream.
	 */
	public void writeObject(SocketSerializable obj) throws IOException, DataFormatException {
		int writedSize = 0;
		int len;

		boolean isNeedReset = false;
		
		len = obj.sizeof(getOSType());
		hb_sendMiss = 0;//normal data packet reset sendMiss
		
		if(dos == null) return;
		
		ByteArrayOutputStream tbuf;
		SocketOutputStream ttdos;
		// Bodies over 16384 bytes get their own buffer sized to the object; smaller ones reuse
		// obuf, which must be reset afterwards so the next body starts at offset 0.
		if(len > 16384){
			tbuf = new ByteArrayOutputStream(obj.sizeof(getOSType()));
			ttdos= new SocketOutputStream(tbuf);
		}else{
			tbuf = obuf;
			ttdos= tdos;
			isNeedReset = true;
		}
		obj.writeObject(ttdos, getOSType());
		byte[] tmpBtyeArray = tbuf.toByteArray();
		do {
			// For len 2500 this writes 1024, 1024 and then 452 bytes.
			if(len - writedSize > 1024){
				dos.write(tmpBtyeArray, writedSize, 1024);
				writedSize += 1024;
			}
			else
			{
				dos.write(tmpBtyeArray, writedSize, len-writedSize);
				writedSize = len;
			}
		} while (writedSize < len);
		dos.flush();
		if(isNeedReset)
			obuf.reset();
	}
	
	/**
	 * Appends to the tail; popCmd takes from the head, so the queue is FIFO in the order
	 * exec_a_command wrote the headers.
	 */
	private void pushCmd(StructClientCmdHeader cmd){
		synchronized(mCmds){
			mCmds.add(cmd);
		}
	}
	
	private StructClientCmdHeader popCmd(){
		StructClientCmdHeader cmd = null;
		synchronized(mCmds){
			if(mCmds.isEmpty()){
				return null;
			}
			cmd = mCmds.elementAt(0);
			mCmds.remove(0);
		}
		return cmd;
	}
	
	/**
	 * Picks the struct type for a reply or broadcast command and reads dataLen body bytes into it.
	 * tag_i is 0 on success, 1502 for an unknown command (whose body is left unread), 1503 for an
	 * interrupted read, 1509 for other I/O errors and 1505 for a format error. Bodyless commands
	 * give a null tag_o.
	 */
	private RoseObject readStruct(int cmd, int dataLen){
		SocketSerializable struct = null;
		RoseObject obj = new RoseObject();
		obj.tag_i  = 0;
		
		switch(cmd){
			case 16777218:{
				struct = new StructClientLogin();
			}break;
			case 16777222:{
				struct = new StructNtServiceList();
			}break;
			
			// replies without a body
			case 16777223:
			case 16777227:
			case 16777228:
			case 16842790:
			case 16842795:
			case 16842798:
			case 16842799:
			case 16842803:
			case 16846947:
			case 16846948:
			case 16846949:
			case 16851060:
			case 16912535:
			case 16973907:
			case 16982098:
			case 17035330:
			case 17035331:
			case 33628273:
			case 33628276:
			case 33628281:
			case 68231288:
			case 68358215:
			case 68358218:
			case 68358219:
			case 68358220:
			case 68358221:
			case 68358222:
			case 68358223:
			case 85008504:
			case 85135431:
			case 85135434:
			case 85135437:{
			}break;
			
			// StructStructByte is sized to dataLen so it takes the raw body whatever its length.
			case 16777224:
			case 16912533:{
				struct = new StructStructByte(dataLen);
			}break;
			case 16777225:
			case 33554440:{
			    struct = new StructClientPort();
			}break;
			case 16777230:{
				struct = new StructShareFileList();
			}break;
			case 16777231:{
				struct = new StructResFsData();
			}break;
			case 16777232:{
				struct = new StructVolumeList();
			}break;
			case 16777233:{
				struct = new StructFileList(mOSType);
			}break;
			case 16777235:{
				struct = new StructLocalTime();
			}break;
			case 16842785:{
			    struct = new StructClusterInfo();
			}break;
			case 16842786:{
			    struct = new StructNicList();
			}break;
			case 16842787:{
			    struct = new StructNicGroupList();
			}break;
			case 16842788:
			case 16842789:
			case 33620006:{
			    struct = new StructNicGroupID();
			}break;
			case 16842791:{    
			    struct = new StructDiskInfo();
			}break;
			case 16842792:{  
			    struct = new StructDiskGroupList();
			}break;
			case 16842793:
			case 16842794:
			case 33620011:{
			    struct = new StructDiskGroupID();
			}break;
			case 16842796:
			case 33620015:{
			    struct = new StructOSInfo();
			}break;
			case 16842800:
			case 16842801:
			case 33620016:
			case 33620022:{
			    struct = new StructGetLicenseInfo();
			}break;
			case 16842802:{
			    struct = new StructResTestDisk();
			}break;
			case 16842804:{
			    struct = new StructClusterAccount();
			}break;
			case 16846937:
			case 33755205:
			case 33755206:{
			    struct = new StructResGroup();
			}break;
			case 16846938:{
			    struct = new StructResGroupList();
			}break;
			case 16846939:{
			    struct = new StructResBaseInfoList();
			}break;
			case 16846940:{
			    struct = new StructResBase();
			}break;
			case 16851056:
			case 33628272:{
				struct = new StructClusterAllStatus();
			}break;
			case 16851059:
			case 16851063:
			case 33628279:{
			    struct = new StructClusterInfoCreate();
			}break;
			case 16855168:
			case 16855169:{
			    struct = new StructDllCmdHead();
			}break;
			case 16916632:{
				struct = new StructStructByte(dataLen);
			}break;
			case 16977989:
			case 16977990:
			case 34803783:{
			    struct = new StructResGroupID();
			}break;
			case 16977992:
			case 16977993:
			case 34803786:{
			    struct = new StructResID();
			}break;
			case 16982097:{
			    struct = new StructRspAddNode();
			}break;
			case 17035328:{
			    struct = new StructHbtList();
			}break;
			case 17035329:
			case 33812547:{
			    struct = new StructHbtID();
			}break;
			case 17039513:{
				struct = new StructStructByte(dataLen);
			}break;
			case 33620004:{
			    struct = new StructNicGroup();
			}break;
			case 33620005:{
			    struct = new StructNicGroup();
			}break;
			case 33620009:
			case 33620010:{
			    struct = new StructDiskGroup();
			}break;
			case 33620014:{
			    struct = new StructNicInfo();
			}break;
			case 33628256:{
			    struct = new StructResGListStatus();
			}break;          
			case 33628257:{
			    struct = new StructNicListStatus();
			}break;          
			case 33628258:{   
			    struct = new StructClusterStatus();
			}break;          
			case 33628282:
			case 33759313:{
			    struct = new StructClusterNodeInfo();
			}break;
			case 33755208:
			case 33755209:{
			    struct = new StructResBaseInfo();
			}break;
			case 33759314:{
			    struct = new StructNodeID();
			}break;          
			case 33812545:
			case 33812546:{
			    struct = new StructHbtInfo();
			}break;
			case 33812548:{
			    struct = new StructHbtListStatus();
			}break;
			case 33816729:{
				struct = new StructStructByte(dataLen);
			}break;
			case 34676856:{
				struct = new StructClusterID(); 
			}break;
			case 50405490:{
				struct = new StructNetLog();
			}break;
			case 50466965:{
				struct = new StructStructByte(dataLen);
			}break;
			case 85135435:
			case 85135439:{
				struct = new StructResGroupAndResOperate();
			}break;
			case 85135436:
			case 85135438:{
				struct = new StructResGroupAndResOperateFlag();
			}break;
			// The body is not consumed here; both callers in run() turn the non-zero code into a
			// disconnect.
			default:{
				RoseSys.printf("unknow cmd:0x" + RoseTools.toHexString(cmd) +" data len:"+ dataLen);
				obj.tag_i = 1502;
			}break;
		}
		
		
		// A known struct with dataLen 0 is returned as constructed, without reading.
		try{
			if(struct != null && dataLen > 0){
				readObject(struct, dataLen, cmd);
			}
		}catch(InterruptedIOException iioe){
			obj.tag_i = 1503;
			return obj;
		}catch(IOException E){
			obj.tag_i = 1509;
			return obj;
		}catch(DataFormatException dfe){
		    obj.tag_i = 1505;
		    return obj;
		}
		obj.tag_o = struct;
		return obj;
	}
	
	/**
	 * Every pending header gets the error code and is marked finished, which wakes its waiter; the
	 * queue is then emptied.
	 */
	private void cleanupCmds(int error,int sign){
		synchronized(mCmds){
			for(int i=0; i<mCmds.size(); i++){
				StructClientCmdHeader cmd = mCmds.elementAt(i);
				cmd.m_ret = error;
				cmd.finished();
			}
			//discard all cmd
			mCmds.clear();
		}
	}
	/**
	 * 268435466 is 0x1000000A: bit 0x10000000 tells exec_a_command not to wait, and the command
	 * sent is 10, which is never queued in mCmds.
	 */
	private int replyHeartBeat(){
		RoseObject mobj = exec_a_command(268435466, null);
		return mobj.tag_i;
	}
	
	/**
	 * Reads the body only to keep the stream aligned and drops it; a non-zero result is just
	 * printed, and 0 is returned in every case, so the connection stays up.
	 */
	private int respondServerAsyncRsp(StructClientCmdHeader header){
		if(header == null)		return 0;
		
		readStruct(header.m_clientCmd, header.m_dataLength);	
		if(header.m_ret == 0){
			return 0;
		}
		
		int cmdId = header.m_clientCmd;
		switch(cmdId) {
			default: {
				RoseSys.printf("Get an unkonw async resp command!0x:"+  Integer.toHexString(cmdId));
			}
		}
		return 0;
	}
	/**
	 * Keeps license dialogs from stacking: set before one is scheduled and cleared on the Swing
	 * thread after showMessage returns.
	 */
	private boolean m_showPrarite = false;
	
	private void notifyLicensePrarite() {
		if(m_showPrarite) {
			return;
		}
		m_showPrarite = true;
		String msg_en = "<html><body><a>Sorry, the " + RoseProduct.getProductName()
				+ " you installed is licensed abnormal,please contact for support.<br></a>"
				+ RoseProduct.getCompanyWebHtml_a() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ RoseProduct.getSupportWebHtml_a()
				+ "</body></html>";
		String msg_cn = "<html><body><a>您安装的产品 " + RoseProduct.getProductName()
				+ " 授权异常，请联系厂商支持。<br></a>"
				+ RoseProduct.getCompanyWebHtml_a() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + RoseProduct.getSupportWebHtml_a()
				+ "</body></html>";

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					if (RoseString.isEqual(GuiLanguageTools.getLanguage(), GuiLanguageTools.LANG_CHINESE)) {
						Dlg.showMessage(msg_cn, "授权错误事件", 0);
					} else {
						Dlg.showMessage(msg_en, "License Error Event", 0);
					}
				}catch(Exception e) {}
				m_showPrarite = false;
			}
			
		});
	}
	
	/**
	 * Handles a server-initiated header. A tag of 0 raises the license dialog, and heartbeat
	 * requests are answered without reading a body. For the rest it reads the body, updates the
	 * matching cache, and forwards the change either as a message or, in plugin mode, as a full
	 * reload. A non-zero return makes run() disconnect.
	 */
	private int respondServiceMsg(StructClientCmdHeader header){	
		int msg_code = -1;
		int msg_type = -1;
		RoseObject out = null;
		
		if(header == null)		return 0;
		
		if(header.m_cmdTag == 0) {
			notifyLicensePrarite();
		}
		
		// heartbeat request from server
		if(header.m_clientCmd == 50331658) {
			// No body is read for this command; the reply is a heartbeat sent through
			// exec_a_command.
			return replyHeartBeat();
		}
		
		out = readStruct(header.m_clientCmd, header.m_dataLength);
		
		int cmdId = header.m_clientCmd;
		
		// The license flag is updated before the read result is checked, so it changes even when
		// the body fails to parse.
		if(isLicenseBroadcastMsg(cmdId)) {
			respondServiceMsgAppend(cmdId);
		}
		
		if(out.tag_i != 0){
			return out.tag_i;
		}
		
		// 先处理返回消息
		switch(cmdId){
			// Each case updates the cache first and then sets msg_code; cases that leave msg_code
			// at -1 are not forwarded.
			case 33620004:{
				msg_code = 61721;
				StructNicGroup nicGroup = (StructNicGroup)out.tag_o;
				addNicGroup(nicGroup);
			}break;
			case 33620005:{
				msg_code = 61728;
				StructNicGroup nicGroup = (StructNicGroup)out.tag_o;
				modifyNicGroup(nicGroup);
			}break;
			case 33620006:{
				msg_code = 61729;
				StructNicGroupID nicGroupID = (StructNicGroupID)out.tag_o;
				deleteNicGroup(nicGroupID.getNicGroupId());
			}break;
			case 33620009:{
				msg_code = 61718;
				StructDiskGroup diskGroup = (StructDiskGroup)out.tag_o;
				addDiskGroup(diskGroup);
			}break;
			case 33620010:{
				msg_code = 61719;
				StructDiskGroup diskGroup = (StructDiskGroup)out.tag_o;
				modifyDiskGroup(diskGroup);
			}break;
			case 33620011:{
				msg_code = 61720;
				StructDiskGroupID diskGroupID = (StructDiskGroupID)out.tag_o;
				deleteDiskGroup(diskGroupID.getDiskGroupId());
			}break;
			case 33620014:{
				msg_code = 61733;
				StructNicInfo nicInfo = (StructNicInfo)out.tag_o;
				updateNicInfo(nicInfo);
			}break;
			case 33620015:{
				msg_code = 61734;
				StructOSInfo systemInfo = (StructOSInfo)out.tag_o;
				updateServerSysemInfo(systemInfo);
			}break;
			case 33620022: {
				StructGetLicenseInfo getLicInfo = (StructGetLicenseInfo)out.tag_o;
				// Only license info flagged as central is forwarded; other license broadcasts are
				// read and dropped.
				if(getLicInfo != null && getLicInfo.isCenterLic()) {
					msg_code = 61779;
				}
			} break;
			case 33628256 : {
				msg_code = 61705;
				StructResGListStatus resGroupStaus = (StructResGListStatus)out.tag_o;
				updateResourceGroupStatus(resGroupStaus);
				if(bcastInterface != null){
					bcastInterface.pluginResGroupStateChange(resGroupStaus, this);
				}
				break;
			}
			case 33628257 : {
				msg_code = 61703;
				StructNicListStatus nicStaus = (StructNicListStatus)out.tag_o;
				updateNicStatus(nicStaus);
				if(bcastInterface != null){
					bcastInterface.pluginNicStateChange(nicStaus, this);
				}
				break;
			}
			case 33628258 : {
				msg_code = 61744;
				StructClusterStatus status = (StructClusterStatus)out.tag_o;
				updateInitStatus(status);
				break;
			}
			case 33628276:{
				msg_code = 61702;
			}break;
			case 33628279:{
				StructClusterInfoCreate cluster = (StructClusterInfoCreate)out.tag_o;
				if(cluster != null){
					updateClusterInfo(cluster);
				}
			}break;
			case 33628281:{
				msg_code = 61768;
			}break;
			case 33628282: {
				StructClusterNodeInfo clusterNode = (StructClusterNodeInfo)out.tag_o;
				updateNodeInfo(clusterNode);
			}break;
			case 33755205 : {
				msg_code = 61712;
				if(bcastInterface != null){
					StructResGroup resGroup = (StructResGroup)out.tag_o;
					bcastInterface.pluginAddAndDelResGroup(resGroup, (byte)32, this);
				}
				break;	
			}
			case 33755206 : {
				msg_code = 61714;
				break;	
			}
			case 33755208 :
			{
				msg_code = 61715;
				StructResBaseInfo resBaseInfo = (StructResBaseInfo)out.tag_o;
				if(bcastInterface != null){
					bcastInterface.pluginAddAndDelRes(resBaseInfo, (byte)32, this);
				}
				mResInfo.add(resBaseInfo);
				break;
			}
			case 33755209:{
				msg_code = 61717;
				StructResBaseInfo resBaseInfo = (StructResBaseInfo)out.tag_o;
				// Replaces every cached entry with the same resource id; nothing is added when
				// none matches.
				for(int i = 0; i < mResInfo.size(); i++) {
					if(resBaseInfo.getResourceId() == mResInfo.get(i).getResourceId()) {
						mResInfo.setElementAt(resBaseInfo, i);
					}
				}
			}break;
			case 33759313:{
				msg_code = 61698;
				StructClusterNodeInfo clusterNode = (StructClusterNodeInfo)out.tag_o;
				if(clusterNode != null){
					addClusterInfo(clusterNode);
				}
			}break;
			case 33759314:{
				msg_code = 61699;
				StructNodeID nodeId = (StructNodeID)out.tag_o;
				if(nodeId != null) {
				    // Removing this server's own node clears all cached info; removing any other
				    // node only updates the cluster node list.
				    if(mNodeId == nodeId.getNodeId()) {
				        clearBasicInfo();
				    } else {
				        removeClusterInfo(nodeId.getNodeId());
				    }
				}
			}break;
			case 33812545:{
				msg_code = 61730;
				StructHbtInfo heartBeat = (StructHbtInfo)out.tag_o;
				addHeartBeat(heartBeat);
			}break;
			case 33812546:{
				msg_code = 61731;
				StructHbtInfo heartBeat = (StructHbtInfo)out.tag_o;
				modifyHeartBeat(heartBeat);
			}break;
			case 33812547:{
				msg_code = 61732;
				StructHbtID hbtID = (StructHbtID)out.tag_o;
				StructHbtInfo heartBeat = null;
				// The heartbeat is looked up before deletion so the plugin receives its full info;
				// it stays null when not cached.
				StructHbtList hbtList = mHeartBeatList;
				Vector<StructHbtInfo> vecHbtList = hbtList == null ? new Vector<StructHbtInfo>() : hbtList.getHbtInfoList();
				for(int i = 0; i < vecHbtList.size(); i++) {
					if(vecHbtList.get(i).getHbtId() == hbtID.getHbtId()) {
						heartBeat = vecHbtList.get(i);
					}
				}
				deleteHeartBeat(hbtID.getHbtId());
				if(bcastInterface != null){
					bcastInterface.pluginAddAndDelHbt(heartBeat, (byte)16, this);
				}
			}break;
			case 33812548 : {
				msg_code = 61704;
				StructHbtListStatus hbtStaus = (StructHbtListStatus)out.tag_o;
				updateHeartBeatStatus(hbtStaus);
				if(bcastInterface != null){
					bcastInterface.pluginHbtStateChange(hbtStaus, this);
				}
				break;
			}
			case 33816729:
				msg_code = 61764;
				break;	
			case 34676856:{		
				msg_code = 61697;
				clearBasicInfo();
			} break;
			case 34803783:
			{
				msg_code = 61713;
				StructResGroupID resgroupId = (StructResGroupID)out.tag_o;
				// Removes the group and every cached resource whose id maps to it through
				// RoseSys.getResourceGroupId, scanning backwards so removals do not skip entries.
				StructResGroup resGroup = mResourceGroupList.getResourceGroup(resgroupId.getResGroupId());
				mResourceGroupList.deleteResGroup(resgroupId.getResGroupId());
				for(int i = mResInfo.size() -1 ; i >= 0; i--) {
					int resId = mResInfo.get(i).getResourceId();
					if(RoseSys.getResourceGroupId(resId) == resgroupId.getResGroupId()) {
						mResInfo.removeElementAt(i);
					}
				}
				
				if(bcastInterface != null){
					bcastInterface.pluginAddAndDelResGroup(resGroup, (byte)16, this);
				}
				break;		
			}
			case 34803786: 
			{
				msg_code = 61716;
				StructResID resId = (StructResID)out.tag_o;
				StructResBaseInfo resBaseInfo = null;
				for(int i = 0; i < mResInfo.size(); i++ ) {
					StructResBaseInfo baseInfo= mResInfo.get(i);
					if(baseInfo.getResourceId() == resId.getResourceId()) {
						resBaseInfo = baseInfo;
					}			
				}
				if(resBaseInfo != null) {
					if(bcastInterface != null){
						bcastInterface.pluginAddAndDelRes(resBaseInfo, (byte)16, this);
					}
				}
				// When the id is not cached, resBaseInfo is null and Vector.remove(null) changes
				// nothing.
				mResInfo.remove(resBaseInfo);
				break;
			}
			case 50405490:
				msg_code = 61455;
				break;
			// Log lines go straight to the online log panel and return without posting; when not
			// logged on, msg_code stays -1 and the line is dropped.
			case 50466965:{
				if(isLogon()){
					InterfaceOnlineLogPanel OnlineLogPnl = GuiMain.getInstance().getOnlineLogPnl();
					StructStructByte ssb = (StructStructByte)out.tag_o;
					OnlineLogPnl.addServerMessage(RoseTools.convertToRseByte(ssb), this.getServerName());
					return 0;
				}
			}break;
			default:
				break;
		}

		// 直接发消息
		if(msg_code != -1){
			// With no plugin interface the message goes through the one-at-a-time queue; with one,
			// the whole basic info is reloaded instead.
			if(bcastInterface == null){
				MsgObject mobj = new MsgObject(msg_code, this);
				mobj.tag_s = this.mClientInfo.getName();
				mobj.tag_o = out.tag_o;
				mobj.serverID = mServerId;
				mobj.tag_i = msg_type;
				postServerMessage(mobj);
			}else{
				// 插件模式下直接刷新基本信息
				reloadBasicInfo();
			}
		}
		return 0;
	}

	/**
	 * Only 33628281 leaves the license valid in respondServiceMsgAppend; 33628273 marks it
	 * invalid.
	 */
	private boolean isLicenseBroadcastMsg(int cmdId) {
		return    (cmdId == 33628273)
				|| (cmdId == 33628281);
	}

	/**
	 * 主要用来监听授权是否被修改。
	 * @param cmdId
	 */
	private void respondServiceMsgAppend(int cmdId) {
		// Any other license broadcast code marks the license invalid.
		synchronized(mValueLock) {
			mValidLicense = (cmdId == 33628281);
		}
	}

	/**
	 * A reply must carry the tag of the oldest pending request. On a mismatch or an empty queue
	 * the popped request fails with 1512 and run() disconnects. A non-zero server result is handed
	 * to the waiter without reading a body; otherwise the parsed body is attached and the result
	 * is 0.
	 */
	private int recvCmdResult(StructClientCmdHeader header){
		RoseObject mobj = null;
		StructClientCmdHeader cmd = popCmd();
		if(cmd == null || cmd.m_cmdTag != header.m_cmdTag){
			if(cmd != null){
				cmd.m_ret = 1512;
				cmd.finished();
			}
			return 1512;
		}
		
		cmd.setStruct(null);
		if(header.m_ret != 0){
			cmd.m_ret = header.m_ret;
			cmd.finished();
			return 0;
		}
		mobj = readStruct(header.m_clientCmd,header.m_dataLength);
		if(mobj.tag_i != 0){
		    cmd.m_ret = mobj.tag_i;
		    cmd.finished();
		    return mobj.tag_i;
		}
		cmd.setStruct(mobj.tag_o);
		//successfully
		cmd.m_ret = 0;
		cmd.finished();
		
		return 0;
	}

	/**
	 * The outer loop exits only on destroy(); while offline it waits up to 2 s on mOnlineLock and
	 * checks again. The inner loop reads one header per pass and dispatches it. Any read or
	 * dispatch failure ends the inner loop and drops the connection, after which the outer loop
	 * waits for a reconnect.
	 */
	@Override
	public void run(){   
		int flag = 0;

		while (true) {
			try {
				synchronized(this){
					if(isDestroy){
						return;
					}
				}
				
				try {
					if(!isOnline()){
						synchronized(mOnlineLock){
							mOnlineLock.wait(2* 1000);//等待重连
						}
						continue;
					}
				}catch(Exception E) {
					RoseSys.showException(E);
					continue;
				}
				StructClientCmdHeader header = null;				
				while(true){
					header = new StructClientCmdHeader();
					try {
						readObject(header, header.sizeof(getOSType()), -1);						
					} catch (IOException E) {
						RoseSys.showException(E);
						flag = 1509;
						break;
					} catch (DataFormatException dfe) {
					    RoseSys.showException(dfe);
					    flag = 1505;
					    break;
					}catch (Exception ee) {
						RoseSys.showException(ee);
						flag = 1509;
						break;
					}
					
					/* 收到消息无论是返回的还是广播的，都可以重置心跳包 */
					setHeartbeatReset();
					
					// Dispatch uses bits 24 to 27 of the command: 33628256 is 0x02012060, so
					// 0x2000000 marks a service broadcast; 0x5000000 is an async response;
					// anything else, such as 0x01000002, is a reply to a pending request.
					int cmdMask = (header.m_clientCmd & 0xF000000);
					
					if(cmdMask == 83886080){
						respondServerAsyncRsp(header);
						continue;
					}
					if(cmdMask != 50331648 && cmdMask != 33554432){
						flag = recvCmdResult(header);
						if(RoseSys.dbg_exec_cmd_time && debugRecv()){
							RoseSys.printf("recv cmd:0x" + Integer.toHexString(header.m_clientCmd & 0xFEFFFFFF)
							+" time:" + System.currentTimeMillis() + " server:" + this.getServerName());
						}
					}else {				
						flag = respondServiceMsg(header);
					}
					
					if(flag == 0) 		continue;
					
					// Any non-zero result from the handlers is reported as 1509 when
					// disconnecting.
					flag = 1509;
					break;
				}
				
				disconnectWithError(flag, 2);
			}catch(Exception E) {
				RoseSys.showException(E);
			}
			
		}
	}

	/**
	 * Sends one command and, unless bit 0x10000000 is set, blocks for its reply. 65569, for
	 * example, has no such bit and waits; 268435466 sends 10 and returns 0 at once. Returns 1511
	 * when offline or when the connection drops while waiting, 1503 after every wait times out,
	 * 1508 on a write error (which also disconnects), and otherwise the server's result with the
	 * parsed reply in tag_o.
	 */
	public RoseObject exec_a_command(int cmd, SocketSerializable struct){
		//max time wait for result
		int timeout = HBinterval * 1000;

		RoseObject mobj = new RoseObject();
		mobj.tag_b = true;

		boolean isNoNeedRsp = (cmd & (0x10000000)) > 0;
		boolean isNoStruct= struct == null;
		int client_cmd = cmd & 0xEFFFFFFF;
		
		//init client command header;
		StructClientCmdHeader header = new StructClientCmdHeader(client_cmd, isNoStruct ? 0 : struct.sizeof(getOSType())); 
		header.setNeedRsp(!isNoNeedRsp);
		
		synchronized(this){
		if(!this.isOnline()){
			mobj.tag_i = 1511;
			return mobj;
		}
		try{
			// already logged on: answer a logon request locally
			if(cmd == 2 && this.isLogon()){
				StructClientLogin structLogin;
				if(struct == null)
					structLogin =  new StructClientLogin();
				else
					structLogin = (StructClientLogin)struct;
				// A logon request while already logged on is answered locally: matching
				// credentials return 0 with the current level and license state, and others return
				// 32767 with LOGON_FAILED. Either way basic info is reloaded and message 61450 is
				// posted later on the Swing thread.
				if(mUserName.equals(structLogin.getUserName()) &&
				   mPassword.equals(structLogin.getPassword()))
				{
					mobj.tag_i = 0;
					structLogin.setLicenseState((byte)(isValidLicnese() ? 0 : 1));
					structLogin.setLogonLevel(mLogonLevel);
					structLogin.setLogonInfo(mLogonType, mUserName, mPassword);
				}
				else
					//用户名或者密码错误。
					{mobj.tag_i = 32767; structLogin.setLogonLevel(LOGON_FAILED);}
				
				mobj.tag_o = structLogin;
				mobj.tag_b = false;	
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						reloadBasicInfo();
						MsgObject msg1 = null;
						msg1 = new MsgObject(61450, ClientSession.this);
						msg1.tag_i = mServerId;
						msg1.serverID = mServerId;
						msg1.tag_b = true;
						msg1.tag_s = getServerName();
						RoseSys.postMessage(msg1);
					}
				});
				
				return mobj;
			}
			// Each command except 10 is queued before it is written, so the entry exists before
			// any reply can arrive and run() can match it.
			if(client_cmd != 10){
				pushCmd(header);
				if(RoseSys.dbg_exec_cmd_time && debugSend()){
				    RoseSys.printf("exec cmd:0x" + Integer.toHexString(header.m_clientCmd) + " time:" + System.currentTimeMillis() 
				    + " server:" + this.getServerName());
				}
			}
			writeObject(header);
			if(!isNoStruct){
				writeObject(struct);
			}
		}catch(Exception E){
			header.call(-1);
			RoseSys.showException(E);
			if(E instanceof IOException){
			    try{
			    	disconnectWithError(1508, 3);
				}catch(Exception ioE){}
				
				mobj.tag_i = 1508;
			}else if(E instanceof DataFormatException){
			    mobj.tag_i = 1501;
			}else{
				mobj.tag_i = 1509;
			}
			return mobj;
		}
		}

		// Waits up to HBmaxmissed rounds of HBinterval seconds, 10 × 3 s = 30 s by default, and
		// stops early if the connection drops.
		if(header.isNeedRsp()){
			int i = 0;	
			boolean finished = false;
			for(; i < this.HBmaxmissed; i++){
				finished = header.call(timeout);
				//waiting completed
				if(finished){
					break;
				}
				//connection closed
				if(!this.isOnline()){
					break;
				}
			}
			// An unanswered header is finished with no struct so that a late completion cannot
			// hand it a reply.
			if(!finished){
				header.setStruct(null);
				header.finished();
				if(i >= this.HBmaxmissed){
					mobj.tag_i = 1503;
				}else{
					mobj.tag_i = 1511;
				}
			}else{
				mobj.tag_i = header.m_ret;
			}
			mobj.tag_o = header.getStruct();
			return mobj;
		}
	
		header.call(-1); //do nothing and clear the resource
		mobj.tag_i = 0;
		return mobj;
	}
	
	/**
	 * Set true only by setLoginStatus; do_reconnect clears it before each logon to tell rejected
	 * credentials apart from a rejected license.
	 */
	private boolean PasswordAndNameOk = false;
	/**
	 * On success it records the license state. If the license is invalid but required, it returns
	 * before storing credentials. Otherwise it stores credentials and level, reloads basic info,
	 * and posts 61450, or logs out locally when the reload fails. On failure it clears the license
	 * and current logon but keeps mIsLogoned, so reconnects still retry.
	 */
	public void setLoginStatus(boolean cmdSucc, StructOSInfo info, StructClientLogin login){
		if(cmdSucc){
			PasswordAndNameOk = true;
			setValidLicense(login.isValidLicense());
			if(!login.isValidLicense() && login.isNeedValidLicense()){
				return;// 这种情况才是授权错误。
			}
			
			synchronized(mValueLock){
				mIsLogonInitFinish = false;
				mUserName = login.getUserName();
				mPassword = login.getPassword();
				mIsLogoned = true;
				mIsCurrentLogon = true;
				mTryLogin = true;
				mLogonLevel = login.getLogonLevel();
				mLogonType  = login.getLogonType();
			}
			if(!this.reloadBasicInfo()) {
				mIsLogonInitFinish = false;
				logout();
				return;
			}
			mIsLogonInitFinish = true;
			MsgObject mobj = null;
			{
				mobj = new MsgObject(61450, this);
				mobj.tag_i = mServerId;
				mobj.serverID = mServerId;
				mobj.tag_b = true;
				mobj.tag_s = getServerName();
				RoseSys.postMessage(mobj, true);
			}
			if(info == null){
				return;
			}
			synchronized(mValueLock){
				mIpList = info.getIpList();
				mVecNetSegment = info.getNetSegment();
			}
		}else{
		    synchronized(mValueLock){
		        mValidLicense = false;
		        mIsCurrentLogon = false;
		    }
		}
	}
	/**
	 * Purely local: no command is sent, and cached info is cleared while mValueLock is held.
	 */
	private void logout(){
		synchronized(mValueLock){
			mIsCurrentLogon = false;
			mValidLicense = false;
			this.clearBasicInfo();
		}
	}
	/**
	 * Also forgets the credentials; isRetryLogon decides whether do_reconnect may log on again
	 * later.
	 */
	public void userLogout(boolean isRetryLogon) {
		this.logout();
		
		synchronized(mValueLock){			
			mIsLogoned = false;
			mTryLogin = isRetryLogon;
			
			mUserName = null;
			mPassword = null;
			
			mLogonLevel = LOGON_FAILED;
		}
	}
	/**
	 * Sends command 11, then logs out locally with retrying disabled and posts message 61451.
	 */
	public void automaticLogOut(){			
		if(RoseSys.dbg_exec_cmd_time){
			RoseSys.execClientCmd(11, null,getID());
		}else{
			exec_a_command(11, null);
		}
		this.userLogout(false); // 自动登出也不会再自动重新登录进去了。
		MsgObject mobj = new MsgObject(61451, this);
		mobj.serverID = mServerId;
		mobj.tag_s = this.getServerName();
		MsgCenter.postMessage(mobj);
	}
	public boolean isLogon(){
		return mIsCurrentLogon;
	}
	
	public boolean isLogonInitFinish() {
		return mIsLogonInitFinish;
	}
	
	public boolean isOnceLogon(){
		return mIsLogoned;
	}
	
	public int getLogonLevel(){
		return mLogonLevel;
	}
	
	public int getLogonType(){
		return mLogonType;
	}
	
	public String getLogonUserName(){
		return mUserName;
	}
	
	//set heartbeat options
	public void setHeartBeatOptions(int detectInterval, int hbtMaxMiss){
		// Applies the new limits locally and zeroes the counters first, then sends them to the
		// server only when the thread is running and online. The values are cast to short, so a
		// value of 40000 would be sent as -25536.
		StructConnCheckParam connectDetect = new StructConnCheckParam();
		//update heartbeat rate
		synchronized(mValueLock){
			hb_times = 0;
			hb_missed= 0;
			
			HBinterval = detectInterval;
			HBmaxmissed = hbtMaxMiss;
			connectDetect.setDetectInterval((short)detectInterval);
			connectDetect.setHbtMaxMissed((short)hbtMaxMiss);
		}
			
		if(this.isAlive() && isOnline()){
			this.exec_a_command(7, connectDetect);
		}
	}
	
	/**
	 * Handlers are given to MsgCenter by method name, so these strings must match the handler
	 * methods below.
	 */
	@Override
	public void registerMsg() {
		MsgCenter.registerMessage(61449, this,"handle_check_connection");
		MsgCenter.registerMessage(61452, this,"check_heartbeat");
		MsgCenter.registerMessage(61702, this, "handle_refresh_cluster_info");
		MsgCenter.registerMessage(61696, this, "handle_new_cluster");
	}	
	
	@Override
	public void unregisterMsg() {
		MsgCenter.unregisterMessage(61449, this);
		MsgCenter.unregisterMessage(61452, this);
		MsgCenter.unregisterMessage(61702, this);
		MsgCenter.unregisterMessage(61696, this);
	}
	
	//消息中心通告后触发
	public void handle_refresh_cluster_info(Object owner, MsgParam arg, MsgOut result) {
		// The message reaches every registered session; only the one whose id matches reloads
		// cluster info and heartbeats.
		if(arg.serverID == this.getID()) {
			loadClusterInfo(true);
			loadHeartBeatList();
		}
	}
	
	//消息中心通告后触发
	public void handle_new_cluster(Object owner, MsgParam arg, MsgOut result) {
	    // Not filtered by serverID: each registered session adopts the new cluster info, derives
	    // its node id from its own server name, and reloads the status snapshot.
	    StructClusterInfoCreate clusterNew = (StructClusterInfoCreate)arg.tag_o;
	    synchronized(mStatusLock) {
	        mClusterInfo = clusterNew.getClusterInfo();
	        mNodeId = mClusterInfo.getClusterNodeId(this.getServerName());
	        mHeartBeatList = clusterNew.getHbtList();
	    }
	    loadClusterStatus();
	}

	public boolean isEmptyBasicInfo() {
		return isEmptyBasicInfo;
	}
	
	/**
	 * Clears all cached info first, so a failed fetch leaves the caches empty rather than stale.
	 */
	public boolean reloadServerInfo() {
		this.clearBasicInfo();
		if(getSysInfoUnlogon()) {
			return reloadBasicInfo();
		}
		return false;
	}
	
	/**
	 * Order matters: loadResBaseInfo walks the group list that loadResourceGroupList stores. The
	 * first failure stops the chain, leaving the caches partly filled and isEmptyBasicInfo still
	 * true.
	 */
	private boolean reloadBasicInfo(){
		if(!loadClusterInfo(true)) return false;
		if(!loadNicList())		return false;
		if(!loadNicGroupList())	return false;
		if(!loadDiskGroupList())return false;
		if(!loadHeartBeatList())return false;
		if(!loadResourceGroupList())	return false;
		
		if(!loadClusterStatus())return false;
		
		if(!loadResBaseInfo()) return false;
		checkDllState();
		isEmptyBasicInfo = false;
		return true;
	}
	

	
	/**
	 * Sends the heartbeat settings from the GUI options to the server; unlike setHeartBeatOptions,
	 * it leaves HBinterval and HBmaxmissed unchanged locally.
	 */
	public boolean setConnectParams()
	{
		StructGuiOptCfg cfgOption = GuiConfig.getGuiOptions();
		StructConnCheckParam connectDetect = new StructConnCheckParam();
		connectDetect.setDetectInterval((short)cfgOption.getConnectDetectInterval());
		connectDetect.setHbtMaxMissed((short)cfgOption.getHeartBeatMaxMiss());
		RoseObject ret = exec_a_command(7, connectDetect);
		if(ret.tag_i != 0)
		{
			RoseSys.printf("Set Connect Check Parameters Failed! Server[" + getServerName() + "], err[" + ret.tag_i + "]");
			return false;
		}
		return true;
	}
	
	/**
	 * Stores the cluster info and finds this server's node id by name, then fills in the host sign
	 * of that node's saved config when it is -1. With refresh set, no plugin, the GUI initialised
	 * and this server shown in the cluster view, it pushes a config update and posts 61737 when
	 * that update succeeds.
	 */
	private boolean loadClusterInfo(boolean refresh) {
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(65569, null, getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(65569, null);
		}
		
		if(out.tag_i == 0){
			int nodeId = -1;
			synchronized(mStatusLock) {
				mClusterInfo = (StructClusterInfo)(out.tag_o);
				mNodeId = mClusterInfo.getClusterNodeId(this.getServerName());
				nodeId = this.mNodeId;
			}
			StructClusterNodeCfg scCfg = GuiConfig.getClusterNodeConfig(nodeId);
			if(scCfg != null && scCfg.getHostSign() == -1)
			{
				scCfg.setHostSign(mHostSign);
			}
			
			if(Delete_server_not_in_cluster) {
				if(refresh && mClusterInfo.isServerInCluster() && bcastInterface == null 
						&& GuiMain.getInstance().isInitEnd()
						&& ViewFlatPanel.instance().getClusterView().getServerUnit(this.getServerName()) != null) {
					if(RoseOperate.updateClusterConfigInfo(this, false, true)) {
						MsgObject obj = new MsgObject(61737, this);
						obj.tag_b = true;
						RoseSys.postMessage(obj, true);
					}
				}
			}
			
			return true;	
		}
		return false;
	}
	
	public int getLogVersion() {
		return this.logVersion;
	}
	
	private void loadClusterLogResource() {
		// Polls once a second until the manager reports this server in a cluster, and gives up on
		// destroy() or disconnect.
		while(!ClientManager.getInstance().isServerInCluster(this)) {//若服务器不在集群，则不需要初始化日志资源
			RoseTools.sleep(1000);
			synchronized(this) {
				if(isDestroy) {
					return;
				}
			}
			if(!this.isOnline() ) {
				return;
			}
		}
		QueryLog2 query2 = new QueryLog2(this);
		query = query2.getQuery();
		if(query == null) return;
		// Only a log version above every version seen so far re-initialises the shared log
		// language resources.
		logVersion = query.getLogVersion();
		if(this.logVersion > ClientSession.maxLogVersion) {
			maxLogVersion = logVersion;
			LogLanguageTools.initialize(query.getResource());
		}
	}
	
	public InterfaceQueryLog getQueryLogInterface() {
		return this.query;
	}
	
	/**
	 * Replaces only the full snapshot; broadcast status fields left from earlier still take
	 * precedence in the getters unless clearBasicInfo removed them.
	 */
	private boolean loadClusterStatus() {
	    RoseObject out = null;
	    if(RoseSys.dbg_exec_cmd_time){
	        MsgOut ret = RoseSys.execClientCmd(73840, null, getID());
	        out = new RoseObject(ret.getObject(), ret.errno);
	    }else{
	        out = exec_a_command(73840, null);
	    }
	    if(out.tag_i != 0)
	        return false;
	    
	    mClusterAllStatus = (StructClusterAllStatus)(out.tag_o);
		return true;
	}
	
	/**
	 * Requests the resource list of each cached group, from the last group to the first, so
	 * mResInfo holds resources in reverse group order. A group answering 520 is skipped; any other
	 * failure returns false with the list partly filled.
	 */
	private boolean loadResBaseInfo(){
		Vector<StructResGroup> vecGroup = mResourceGroupList.getResourceGroup();
		StructResGroupID resGroupID = new StructResGroupID();
		mResInfo.clear();
		for(int i = vecGroup.size() -1 ; i >= 0; i--) {
			int groupId = vecGroup.get(i).getResGroupId();
			StructResBaseInfoList resBaseInfoList = null;
			resGroupID.setResGroupId((short)groupId);
			MsgOut out = RoseSys.execClientCmd(69723, resGroupID, mServerId);
			if(out.errno == 520) {
				continue;
			}
			else if(!out.isSuccessful()) {
				return false;
			}
			resBaseInfoList = (StructResBaseInfoList)(out.getObject());
			if(this.mResInfo == null) {
				this.mResInfo = new Vector<StructResBaseInfo>();
			}
			mResInfo.addAll(resBaseInfoList.getResInfoList());
		}
		return true;
	}
	

	
	private boolean loadHeartBeatList(){
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(258112, null, getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(258112, null);
		}
		if(out.tag_i == 0){
		    mHeartBeatList = (StructHbtList)out.tag_o;
			return true;	
		}
		return false;
	}
	
	private boolean loadResourceGroupList(){
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(69722, null, getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(69722, null);
		}
		if(out.tag_i == 0){
		    mResourceGroupList = (StructResGroupList)out.tag_o;
			return true;	
		}
		return false;
	}
	
	public boolean loadNicList(){
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(65570, null, getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(65570, null);
		}
		if(out.tag_i != 0){
			return false;
		}
		mNicList = (StructNicList)(out.tag_o);
		return true;
	}
		
	private boolean loadNicGroupList(){
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(65571, null, getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(65571, null);
		}
		if(out.tag_i == 0){
			mNicGroupList = (StructNicGroupList)out.tag_o;
			return true;
		}
		return false;
	}
	
	private boolean loadDiskGroupList(){
		RoseObject out = null;
		if(RoseSys.dbg_exec_cmd_time){
			MsgOut ret = RoseSys.execClientCmd(65576, null, getID());
			out = new RoseObject(ret.getObject(), ret.errno);
		}else{
			out = exec_a_command(65576, null);
		}
		if(out.tag_i == 0){
			mDiskGroupList = (StructDiskGroupList)out.tag_o;
			return true;
		}
		return false;
	}
	
	/**
	 * The result is ignored; the command is sent only as the last step of a reload.
	 */
	private void checkDllState() {
		exec_a_command(135319, null);
	}

	/**
	 * Drops the status snapshots and every cached list, but keeps mClusterInfo, mSysInfo and the
	 * node id.
	 */
	private void clearBasicInfo(){
	    isEmptyBasicInfo = true;
	    synchronized(mStatusLock) {
		    mClusterAllStatus = null;
	        mClusterStatus = null;
	        mHbtStatusList    = null;
	        mResGroupStatusList = null;
	        mNicStatusList      = null;
	        mResInfo.clear();
	    }
		mHeartBeatList = null;
		mResourceGroupList = null;
		mNicList = null;
		mNicGroupList = null;
		mDiskGroupList = null;
	}
	
	//update addnode status
	private void updateClusterInfo(StructClusterInfoCreate cluster) {
		// Replaces the heartbeat list and cluster info together with the versions carried by the
		// add-node broadcast.
		synchronized(mValueLock) {
			mHeartBeatList = cluster.getHbtList();
			mClusterInfo = cluster.getClusterInfo();
		}
	}
	
	//update node info
	private void updateNodeInfo(StructClusterNodeInfo clusterNode) {
		// Ignored until cluster info has been loaded.
		synchronized(mValueLock) {
			if(mClusterInfo != null) {
				mClusterInfo.updateClusterNode(clusterNode);
			}
		}
	}
	
	private void removeClusterInfo(int nodeId) {
		synchronized(mValueLock) {
			if(mClusterInfo != null) {
				mClusterInfo.removeClusterNode(nodeId);
			}
		}
	}
	
	private void addClusterInfo(StructClusterNodeInfo nodeInfo) {
		// A node whose name equals this server's name sets this session's node id, even when no
		// cluster info is cached yet.
		synchronized(mValueLock) {
			if(RoseString.isEqual(getServerName(), nodeInfo.getNodename())) {
				mNodeId = nodeInfo.getNodeId();	
			}
			if(mClusterInfo != null) {
				mClusterInfo.addClusterNode(nodeInfo);
			}
		}
	}
	
	//nic group add modify del
	private void addNicGroup(StructNicGroup nicGroup) {
		synchronized(mValueLock) {
			if(mNicGroupList != null) {
				mNicGroupList.addNicGroup(nicGroup);
			}
		}
	}
	
	private void modifyNicGroup(StructNicGroup nicGroup) {
		synchronized(mValueLock) {
			if(mNicGroupList != null) {
				mNicGroupList.modifyNicGroup(nicGroup);
			}
		}
	}
	
	private void deleteNicGroup(int nicGroupId) {
		synchronized(mValueLock) {
			if(mNicGroupList != null) {
				mNicGroupList.deleteNicGroup(nicGroupId);
			}
		}
	}
	
	//disk group add modify del
    private void addDiskGroup(StructDiskGroup diskGroup) {
		synchronized(mValueLock) {
			if(mDiskGroupList != null) {
				mDiskGroupList.addDiskGroup(diskGroup);
			}
		}
	}

	private void modifyDiskGroup(StructDiskGroup diskGroup) {
		synchronized(mValueLock) {
			if(mDiskGroupList != null) {
				mDiskGroupList.modifyDiskGroup(diskGroup);
			}
		}
	}

	private void deleteDiskGroup(int diskGroupId) {
		synchronized(mValueLock) {
			if(mDiskGroupList != null) {
				mDiskGroupList.deleteDiskGroup(diskGroupId);
			}
		}
	}
	
	//heartbeat add modify del
	private void addHeartBeat(StructHbtInfo heartBeat) {
		synchronized(mValueLock) {
			if (mHeartBeatList != null) {
				mHeartBeatList.addHeartBeat(heartBeat);
			}
		}
	}
	
	private void modifyHeartBeat(StructHbtInfo heartBeat) {
		synchronized(mValueLock) {
			if(mHeartBeatList != null) {
				mHeartBeatList.modifyHeartBeat(heartBeat);
			}
		}
	}
	
	private void deleteHeartBeat(int hbtId) {
		synchronized(mValueLock) {
			if(mHeartBeatList != null) {
				mHeartBeatList.deleteHeartBeat(hbtId);
			}
		}
		// Also removes the heartbeat's status entry, whether it came from a broadcast or from the
		// snapshot.
		StructHbtListStatus hbtStatus = getHbtStatusList();
		if(hbtStatus != null) {
			hbtStatus.removeHbtStatus(hbtId);
		}
	}
	
	//nic info modify
	private void updateNicInfo(StructNicInfo nicInfo) {
		synchronized(mValueLock) {
			if(mNicList != null) {
				mNicList.updateNicInfo(nicInfo);
			}
		}
	}
	
	//server system info modify
	private synchronized void updateServerSysemInfo(StructOSInfo systemInfo) {
		// Replaces the system info and every field derived from it in one locked step, so readers
		// never see a node id from one reply and an IP list from another.
		synchronized(mValueLock) {
			mSysInfo = systemInfo;
			mNodeId = systemInfo.getNodeId();
			mHostSign = systemInfo.getHostSign();
			mIpList = systemInfo.getIpList();
			mVecNetSegment = systemInfo.getNetSegment();
		}
	}
	
	//cluster status modify
	private void updateInitStatus(StructClusterStatus status) {
		// Broadcast statuses overwrite the previous one whole; the getters then prefer them over
		// the snapshot.
		synchronized(mStatusLock) {
			mClusterStatus = status;
		}
	}
	
	private void updateNicStatus(StructNicListStatus nicStaus) {
		synchronized(mStatusLock) {
			mNicStatusList = nicStaus;
		}
	}
	
	private void updateResourceGroupStatus(StructResGListStatus resGroupStaus) {
		synchronized(mStatusLock) {
			mResGroupStatusList = resGroupStaus;
		}
	}
	
	private void updateHeartBeatStatus(StructHbtListStatus hbtStaus) {
		synchronized(mStatusLock) {
			mHbtStatusList = hbtStaus;
		}
	}
	
	
	///////////////////////////////////////////////////////////
	//for debug
	private static boolean debugSend(){
		return Debug_send;
	}
	
	private static boolean debugRecv(){
		return Debug_recv;
	}
	
	/**
	 * Switches broadcast handling into plugin mode, as described for bcastInterface; null restores
	 * message posting.
	 */
	public void setBcastInterface(LorriZo bcastInterface){
		this.bcastInterface = bcastInterface;
	}
}
