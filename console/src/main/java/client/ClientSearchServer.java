/*
 * Discovers servers on the local network by UDP broadcast and registers the ones that answer.
 * startSearch stores the manager and starts this thread, whose run loop receives replies, while
 * sendUDPPacket broadcasts a search request and records the local match addresses used later to
 * filter reply addresses. Each reply whose server is not already managed or configured is trimmed
 * to locally matching addresses and then tried one address at a time through messages to the
 * system; a successful add asks the manager to refresh. One lock guards the stop flag, the manager
 * and the match addresses, and stopSearch closes the socket so that a blocked receive fails and
 * the loop ends.
 */
package client;

import gui.GuiConfig;

import interfaces.InterfaceServerManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Vector;

import msg.MsgObject;
import msg.MsgOut;

import struct.cluster.StructClusterInfo;
import struct.nic.StructIpAddr;
import struct.server.StructAuth;
import struct.server.StructUDPSearch;
import struct.server.StructUDPSearchRsp;

import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;
import util.RoseVector;

public class ClientSearchServer extends Thread {
	/**
	 * Connection timeout handed to each ClientInfo built in addServer; its unit is not fixed by
	 * this class.
	 */
	private int CLIENT_CONNECT_TIMEOUT = 7;
	
	private boolean isStop = false;  
	
	private DatagramSocket udpSocket;
	
	InterfaceServerManager serverManager = null;
	
	private Object lock = new Object();	// 锁 
	/**
	 * Addresses taken from the last search packet's mMatchIp; while this is null,
	 * adjustServerIpList leaves reply lists untouched.
	 */
	private StructIpAddr[] m_localMatchIps = null;
	
	/**
	 * Server names already tried in the current search round; each sendUDPPacket clears it, so
	 * every broadcast can add a cluster again.
	 */
	private RoseVector m_serverConnected = new RoseVector();
	
	/**
	 * Filters applied in addServer after login: when either is set, a session is destroyed instead
	 * of registered if its cluster information is unavailable or its in-cluster state matches a
	 * set flag.
	 */
	private boolean removeServerNotInCluster = false ;
	private boolean removeServerInCluster = false; 
	
	public ClientSearchServer() {
		initialize();
	}

	//初始化
	private void initialize() {
		try {
			// The same socket sends the broadcasts and receives replies in run; if creation fails,
			// the exception is shown and the field stays null.
			udpSocket = new java.net.DatagramSocket();
		} catch (Exception e) {
			RoseSys.showException(e);
		}
	}
	
	public void removeServerInCluster(boolean be_remove){
		removeServerInCluster = be_remove;
	}
	
	public void removeServerNotInCluster(boolean be_remove){
		removeServerNotInCluster = be_remove;
	}
	
	public void startSearch(InterfaceServerManager mgr){
		synchronized ( lock ){
			isStop = false;
			serverManager = mgr;
			// Thread.start may be called only once per instance, so each object supports a single
			// search session.
			start();
		}
	}
	
	/**
	 * 发送UDP广播包搜索服务器，已经停止时不发送。
	 */
	public void sendUDPPacket(){
		synchronized ( lock ){
			if(isStop){
				return;
			}
			
			m_serverConnected.clearList();
			
			StructUDPSearch packet = new StructUDPSearch();
			packet.mServiceRecvUdpPort = GuiConfig.getGuiOptions().getUdpPort();
			packet.mSign = 1380930373;
			packet.mOp   = 13;
			packet.mInterfaceVer = StructAuth.getAuthInterface();
			packet.mOsType = -1;
			packet.mMajorVer  = (byte)RoseProduct.getProductVerionMajor();
			packet.mMinorVer  = (byte)RoseProduct.getProductVerionMinor();
			packet.mPhaseVer  = (byte)RoseProduct.getProductVerionPhase();
			packet.mClientType = 1;
			packet.mBuildNum = 1002;
			
			//建立UDP包
			Vector<DatagramPacket> udpPackets = packet.buildUDPSearchBroadcastPacket();
			
			// Copy the match addresses that building the packets collected, so adjustServerIpList
			// can compare reply addresses against them.
			m_localMatchIps = new StructIpAddr[packet.mMatchIp.size()];
			for ( int i =0 ; i< packet.mMatchIp.size(); i ++){
				m_localMatchIps[i] = packet.mMatchIp.get(i);
			}
			// 发送UDP广播包
			for (int i = 0; i < udpPackets.size(); i++) {
				try {
					// A failed send is shown, and the remaining packets are still sent.
					udpSocket.send( udpPackets.elementAt(i) );
				} catch (Exception e) {
					RoseSys.showException(e);
				}
			}
		}
	}
	
	@Override
	public void run() {
		// A reply longer than this 512-byte buffer is truncated by the receive.
		byte[] buf = new byte[512];
		DatagramPacket recvPacket = new DatagramPacket(buf, buf.length);

		while (true) {
			try
			{
				udpSocket.receive(recvPacket);
			}
			catch( final Exception exp_ ){
				// After stopSearch closes and clears the socket, receive fails and the stop flag
				// turns that failure into an exit; any other failure just retries.
				if( isStop() ){
					return;
				}else{
					continue ;
				}
			}

			if (isStop()) {
				return ;
			}
			
			try {
				StructUDPSearchRsp serverInfo = new StructUDPSearchRsp();
				serverInfo.parsetUDPPacket(recvPacket);
				// 如果有搜索到服务的回包，并且不在当前manager里面则添加
				if ( !(ClientManager.getInstance().isServerInManager(serverInfo.mHostSign)) ){	
					if(!isExistConfig(serverInfo)){
						adjustServerIpList( serverInfo);
						if( this.addServer(serverInfo) ){
							synchronized ( lock ){
								if(serverManager!=null){
									serverManager.respondRefreshAutoAddedServer();
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				RoseSys.showException(ex);
			}
		}
	}
	
	private boolean isStop(){
		synchronized ( lock){
			return isStop;
		}
	}

	public void stopSearch(){
		synchronized( lock ){
			isStop = true;
			
			if ( udpSocket != null ){
				if (udpSocket.isConnected()) {
					udpSocket.disconnect();
				}
				if (!udpSocket.isClosed()) {
					udpSocket.close();
				}
				udpSocket = null;
			}
			serverManager = null;
		}
	}
	
	/**
	 * Tries the cluster name when the address list is empty, otherwise each address in order,
	 * skipping "0" and empty strings, and returns true at the first one the other addServer
	 * accepts. A name already in m_serverConnected returns false at once.
	 */
	private boolean addServer(StructUDPSearchRsp serverInfo) {
		if (m_serverConnected.objectIn( serverInfo.mClusterName )){
			return false;
		}
		
		if( serverInfo.mNodeInfo.getIpList().length == 0){
			if( addServer(serverInfo.mHostSign, serverInfo.mClusterName, serverInfo.mPort, serverInfo.mNodeInfo.getNodeId()) ) {		
				return true;
			}
		}
		
		for (int i = 0; i <= serverInfo.mNodeInfo.getIpList().length -1; i++) {
			if ( isStop()  ){//程序结束
				return false;
			}
			
			if ( "0".equals( serverInfo.mNodeInfo.getIpList()[i].getIpAddrStr() ) )
				continue;
			
			if ( RoseString.IsNull( serverInfo.mNodeInfo.getIpList()[i].getIpAddrStr() ) ){
				continue;
			}
			
			if ( addServer(serverInfo.mHostSign, serverInfo.mNodeInfo.getIpList()[i].getIpAddrStr(), serverInfo.mPort, serverInfo.mNodeInfo.getNodeId()) ) {					
				return true;
			} 
		}

		return false;
	}
	
	/**
	 * 检查配置文件中是不是已经存在需要添加的服务器信息，如果存在则进行修改。
	 * @param serverInfo
	 * @return 如果存在则为true，否则为false
	 */
	private boolean isExistConfig(StructUDPSearchRsp serverInfo){
		Vector<ClientSession> vec = RoseSys.getServerVector();
		int cnt= vec.size();
		for(int i=0;i<cnt;++i){
			ClientSession session = vec.elementAt(i);
			if(session.getServerName().equals(serverInfo.mClusterName)){
				// A name match always returns true, but the port and host sign are replaced, and
				// the session reconnects, only when they differ from the reply; the configured IP
				// is kept.
				if((session.getPort() != serverInfo.mPort) || (session.getHostSign() != serverInfo.mHostSign)){
					//update info in  config file.
					if(GuiConfig.modifyServerInfoByName(session.getServerName(), serverInfo.mHostSign, session.getIP(), serverInfo.mPort)){
						GuiConfig.commit();
					}
					
					//update info in session
					RoseSys.printf("[Search thread]server:"+serverInfo.mClusterName+" ip:"+session.getIP() +" port:"+serverInfo.mPort);
					session.modifyServerInfo(session.getIP(), serverInfo.mPort);
					session.restartConnect();
				}
				return true;
			}
		}
		
		return false;
	}
		
	// 去掉与本地网段不匹配的IPv4/IPv6地址
	private void adjustServerIpList(StructUDPSearchRsp info)
	{
		synchronized ( lock) {
			
			if( m_localMatchIps==null || info == null || info.mNodeInfo == null || info.mNodeInfo.getIpList().length  == 0 )
				return ; 
			
			int ipCount = info.mNodeInfo.getIpList().length ;
			for ( int i = 0 ; i < ipCount; i ++ ){
				final StructIpAddr ipAddr = info.mNodeInfo.getIpList()[i];
				if( ipAddr.getFamily() == 1 || ipAddr.getFamily() == 2 ){
					int j ; 
					final String  str = ipAddr.getIpAddrStr() ; 
					System.out.println( str + "  "+ipAddr.getPrefixLen()    );
					
					String ipHost = RoseTools.getIpSubnetStr( ipAddr);
					for ( j = 0 ; j < m_localMatchIps.length; j ++ ){
						String temp = RoseTools.getIpSubnetStr( m_localMatchIps[j] );
						if( RoseString.isEqual(ipHost, temp ))
							break;
					}
					
					if( j >= m_localMatchIps.length){
						System.out.println( str + " Not Found" );
						// Only family 1 and 2 entries are tested, and an entry whose subnet string
						// matches no local one is removed by shifting the rest left and shrinking
						// the array. For [A, B, C] with B unmatched, C moves to index 1, i steps
						// back so index 1 is checked again, and the list becomes [A, C].
						System.arraycopy( info.mNodeInfo.getIpList(), i + 1,info.mNodeInfo.getIpList(), i, ipCount - i -1); 
						i --; 
						ipCount -- ; 
						info.mNodeInfo.setIpList( Arrays.copyOf( info.mNodeInfo.getIpList(), ipCount ) );
					}
					
				}
			}
			
		}
	}
	
	/**
	 * Logs in through launch and runs command 65569. It returns the cluster information only when
	 * tag_i is 0, otherwise null, which addServer treats as unavailable.
	 */
	private StructClusterInfo getServerClusterInfo(ClientSession cs)
	{
		// 登陆服务器，测试能否登陆
		if( cs!=null) {
			cs.launch();
			// 一个CMD_CLUSTERINFO命令，获得集群信息
			RoseObject retObj = cs.exec_a_command(65569, null);
			if (retObj.tag_i == 0) {
				StructClusterInfo cinfo = (StructClusterInfo) retObj.tag_o;
				return cinfo;
			}		
		}
		
		return null ;
	}
	
	/**
	 * Resolves name, asks the system through message 61441 for a session, and registers it through
	 * message 61442. True, which makes run refresh, is also returned when the session was filtered
	 * out or registration failed and the session was destroyed. False means resolution or creation
	 * failed, or a stop arrived.
	 */
	private boolean addServer(int sign,String name,int port,final int nodeId ) {
		ClientInfo clientInfo = null;
		String ip = null;
		ClientSession session = null;
		
		InetAddress inet;
		try {
			inet = InetAddress.getByName(name);
		} catch (UnknownHostException e1) {
			return false ;
		}
		
		if (inet != null)
			ip = inet.getHostAddress();
		clientInfo = new ClientInfo(sign,name,ip,port,CLIENT_CONNECT_TIMEOUT,nodeId);
		MsgObject obj = new MsgObject(61441, this ,clientInfo);
		MsgOut out = RoseSys.sendMessage(obj);
	
		if( isStop() )
			return false ;
		
		if (out.isSuccessful()) {
			session = (ClientSession) out.getObject(); //默认没有做过登陆操作
			if (session != null) {
				m_serverConnected.addUnique( session.getServerName());
				final StructClusterInfo info = getServerClusterInfo( session );
				 
				// A stop that arrives during login discards the session so that it is never
				// registered.
				if( isStop()) {
					session.destroy();
					return false  ; 
				}
				
				// For example, with only removeServerInCluster set, an in-cluster info destroys
				// the session; a null info is destroyed whichever flag is set.
				if ( (removeServerInCluster  || removeServerNotInCluster ) &&  
						(info  == null || ( removeServerInCluster  && info.isServerInCluster() ) || ( removeServerNotInCluster   && !info.isServerInCluster() )) ){
						session.destroy();
						return true ;
				}
				
				
				MsgObject objx = new MsgObject(61442,this ,session );
				MsgOut outx = RoseSys.sendMessage(objx);
				if (!outx.isSuccessful() ) {
					session.destroy();
					return true;
				}else{
					if( isStop() )
						return false ;
					
					return true;
				}
			}
		}else{
			RoseSys.printf("test Server faild!"+ip+"error:"+out.errno);
		}
		return false;
	}
}
