/*
 * Opens a TCP connection to one server on its own thread, authenticates, and fetches the server's
 * system information. run connects within the timeout and sets up the socket streams plus an
 * in-memory buffer for serializing. authenticate then sends two requests through auth_exec, which
 * writes with writeObject and reads replies with readObject. The socket is published only when
 * both replies succeed and no cancel arrived; otherwise the streams are closed and flags record a
 * service mismatch or a system-info failure. cancelConnection may come from another thread and is
 * checked between steps and while waiting for data.
 */
package client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.StructClientCmdHeader;
import struct.server.StructAuth;
import struct.server.StructOSInfo;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class ClientSessionConnect extends Thread
{
	private String mIP = "";
	private int mPort = 0;
	/**
	 * Connect timeout in milliseconds, handed to Socket.connect.
	 */
	private int mTimeout = 5000 ; // ms 

	private boolean mIsCancel = false;
	private Socket mSock       = null ; 
	private SocketInputStream  dis = null;
	private SocketOutputStream dos = null;
	
	private boolean isUnmatchedService=false;
	private boolean isGetSysInfoFailed=false;
	private StructOSInfo mSysInfo=null;
 	
	public static final int DEFAULT_OUTPUT_BUFFER_SIZE = 16*1024;
	public static final int DEFAULT_INPUT_BUFFER_SIZE = 64*1024;	
	public static final int EACH_INPUT_READ_SIZE = 1024;
	
	/**
	 * writeObject serializes into obuf through tdos and then copies the bytes to the socket. run
	 * creates both, so writeObject depends on run having set up the streams.
	 */
	private ByteArrayOutputStream obuf = null ; 
	private SocketOutputStream tdos =null ; // tmp data outputstream
	
	public ClientSessionConnect(final String ip, final int port , final int timeout){
		mIP = ip ; 
		mPort = port;
		mTimeout = timeout;
	}
	
	
	/**
	 * Reads exactly len bytes in reads of at most EACH_INPUT_READ_SIZE and then lets obj parse
	 * them from memory. For len 2500 the requests are 1024, 1024 and 452 bytes when each read is
	 * full; end of stream throws.
	 */
	public void readObject(SocketSerializable obj,final int len,final int osType ) throws IOException, DataFormatException{
		//create a buffer for data 
		if( len <= 0 )
			return ; 
		
		//we will read the object data to this buf, growing it as data arrives.
		ByteArrayOutputStream buf = new ByteArrayOutputStream( Math.min( len, DEFAULT_INPUT_BUFFER_SIZE ) );
		byte[] chunk = new byte[EACH_INPUT_READ_SIZE];
		
		int readSize = 0 ; // the size we already read 
		int ret; // the size we read from socket each time
		
		
		//read data 
		for ( ; ;  ){
			
			if( (len - readSize) > EACH_INPUT_READ_SIZE ){ 
				ret = dis.read(chunk, 0, EACH_INPUT_READ_SIZE);
			}
			else{ //remain data less than one package 
				ret = dis.read(chunk, 0, len-readSize);
			}
			  
			if( ret > 0  ){ 
				buf.write(chunk, 0, ret);
				readSize = readSize + ret ; 
				if( readSize >= len )
					break;
			}else { //maybe error happen 
				// A zero-byte read waits briefly and retries, and a cancel during that wait
				// returns without filling obj.
				if( ret < 0 )
					throw new IOException("connection closed before all data was read");
				if( isCancelConnection() )
					return ; 
				
				RoseTools.sleep(2);
			}
		}//end for
		
		//we read all the object data
		//put the data from byte array to actual object data
		SocketInputStream tdis = new SocketInputStream( new ByteArrayInputStream(buf.toByteArray()));
		
		obj.readObject( tdis, osType );
		return ; 	
	}
	
	//////////////////////////////////////////////////////////////////////
	public void writeObject(SocketSerializable obj,final int osType ) throws IOException, DataFormatException{
	
		// The byte count sent is obj.sizeof for GUI_OS_TYPE, copied from obuf to the socket in
		// pieces of EACH_INPUT_READ_SIZE; for example, 2500 bytes go out as 1024, 1024 and 452.
		obj.writeObject(tdos, osType  );
		
		//真正输出到服务器
		int len = obj.sizeof( RoseConst.GUI_OS_TYPE);
		int writedSize = 0;
		byte tmpBtyeArray[] = obuf.toByteArray();
		for (;true;){
			 
			if ((len - writedSize) > EACH_INPUT_READ_SIZE) {				
				dos.write(tmpBtyeArray, writedSize, EACH_INPUT_READ_SIZE );
				writedSize +=  EACH_INPUT_READ_SIZE;												
			} else { 
				// Cancellation is checked only before the last piece, and returning here skips
				// that piece, the flush and the buffer reset.
				if( isCancelConnection() )
					return ;
				dos.write(tmpBtyeArray, writedSize, len - writedSize);
				writedSize = len;
			}
			
			if (writedSize >= len)
				break;
		}
		
		dos.flush();
		
		//清空缓冲区
		obuf.reset();  // reset the tmp buffer	
	}
	
	////////////////////////////////////////////////////////////////////////
	private void auth_exec(StructClientCmdHeader head,SocketSerializable objin,StructClientCmdHeader rhead, SocketSerializable objout ) throws IOException, DataFormatException{
		//一个认证命令
		writeObject( head,  RoseConst.GUI_OS_TYPE);
		if( objin != null ) 
			writeObject( objin,  RoseConst.GUI_OS_TYPE);
			
		// 服务器返回一个认证成功资讯
		if( rhead!=null ) {
			// Reply headers whose m_cmdTag differs from the request are consumed together with
			// their m_dataLength bytes by a reader that only skips. This repeats until the
			// matching header arrives or the connection is cancelled; that reply's data is then
			// read into objout when both exist.
			do {
				readObject( rhead,  rhead.sizeof( RoseConst.GUI_OS_TYPE), RoseConst.GUI_OS_TYPE);
				
				if ( rhead.m_cmdTag == head.m_cmdTag ) break;
				
				final int obj_size = rhead.m_dataLength ;
				
				if( rhead.m_dataLength > 0 ) readObject( new SocketSerializable(){
					
					@Override
					public void readObject(SocketInputStream in, int nOsSwap) throws IOException, DataFormatException {
						in.readSkipLen( obj_size   );
					}

					@Override
					public int sizeof(int osType) {
						return obj_size ; 
					}

					@Override
					public void writeObject(SocketOutputStream outStm,
							int osType) throws IOException, DataFormatException {
						
					}
					
				},rhead.m_dataLength, RoseConst.GUI_OS_TYPE); //skip过度的数据包
				
			} while ( !isCancelConnection() );
			
			if( objout != null && rhead.m_dataLength > 0 )
				readObject( objout , rhead.m_dataLength,	RoseConst.GUI_OS_TYPE );
		}
	}
	
	/**
	 * Sends the auth request and then the system-info request (65580), and checks neither reply
	 * until both exchanges are done. The auth reply decides first: 901 and 900 pass through and
	 * any other non-zero becomes 1504. A failing system-info reply then gives 906, an exception
	 * gives 1508, and 0 means both succeeded and mSysInfo is set.
	 */
	private int authenticate()
	{
		////////////////////////////////////////////////////////////////////////
		// 发送认证请求
		StructAuth auth = new StructAuth();
		StructClientCmdHeader authHead = 
			new  StructClientCmdHeader( 1, auth.sizeof( RoseConst.GUI_OS_TYPE)   );
		

		// 服务器返回一个认证成功资讯
		StructClientCmdHeader rsp = new StructClientCmdHeader();
		
		////////////////////////////////////////////////////////////////////////
		// 取得系统信息
		StructClientCmdHeader getSysInfoHead = 
			new  StructClientCmdHeader( 
					65580, 0
				);
		
		StructClientCmdHeader sysInfoHead = new StructClientCmdHeader();
		StructOSInfo sysInfo = new StructOSInfo();

		try {
			auth_exec( authHead, auth ,rsp,null);
			auth_exec( getSysInfoHead, null,sysInfoHead, sysInfo);
			
			// check the authentication result
			if( rsp.m_ret ==  901 )
				return 901 ; 
			else if( rsp.m_ret == 900 )
				return 900 ; 
			else if( rsp.m_ret != 0 ){ 
				return 1504 ;
			}
			
			if( sysInfoHead.m_ret != 0 ){ 
				return 906 ;
			}
			
			mSysInfo = sysInfo;
			
		} catch (Exception e) {
			RoseSys.showException(e);
			return 1508  ;
		}
		
		return 0;		
	}
	
	public void cancelConnection(){
		synchronized ( this )
		{
			mIsCancel = true;
		}
	}
	
	public boolean isCancelConnection(){
		synchronized ( this )
		{
			return mIsCancel;
		}
	}


	@Override
	public void run() {
		Socket sk = null;
		
		//try to connect server a  netserver
		try
   		{
			// On a failed connect the socket is closed and the thread ends with getSocket still
			// null.
			sk = new Socket();
			
			final InetSocketAddress address = new InetSocketAddress(mIP, mPort );
      
			sk.connect( address , mTimeout ); //set the socket connect timeout as mTimeout 
		}
		catch( Exception err)
		{
			if( sk != null){
				try {
					sk.close();
				} catch (Exception e) {
				}
			}
			sk = null ; 
		}
		
		if( sk == null )
			return ;
		
		// A cancel during connect drops the socket before any data is sent.
		if( isCancelConnection() ){
			try {
				sk.close();
				sk = null;
			} catch (Exception err) {
				RoseSys.showException(err);
			}
			return ; 
		}
		
		// get the input stream from server
   		try{
			dis = new SocketInputStream(sk.getInputStream());
			dos = new SocketOutputStream(sk.getOutputStream());
			obuf = new ByteArrayOutputStream(DEFAULT_OUTPUT_BUFFER_SIZE);
			tdos = new SocketOutputStream(obuf);				
		}
		catch(Exception err)
		{			
			try {
				sk.close();
			} catch (Exception e) {
				RoseSys.showException(e);
				return;
			}
			sk = null ; 
			return  ; 
		}
   		

   		int flag  ; 
   		try {
			flag = authenticate();
   		} catch( Exception exp_){
			RoseSys.showException(exp_);
			// 32767 marks an exception thrown out of authenticate and is handled like any other
			// failure.
			flag = 32767;
		}
   		
		// Any failure code, or a cancel during authentication, closes every stream and the socket.
		// Only 901 and 906 leave a flag, read through isUnmatchedService and isGetSysInfoFailed.
		if((flag !=  0) || isCancelConnection()){
			if(flag == 901){
				isUnmatchedService=true;
			}	
			if(flag == 906){
				isGetSysInfoFailed=true ; 
			}
	   
			try {
				dis.close();
			} catch (Exception err) {
				RoseSys.showException(err);
			} 
			try {
				dos.close();
			} catch (Exception err) {
				RoseSys.showException(err);
			} 
			try {
				tdos.close();
			} catch (Exception err) {
				RoseSys.showException(err);
			} 
			try {
				sk.close();
			} catch (Exception err) {
				RoseSys.showException(err);
			} 
			
			sk = null; 
			return ;
		}
		else{
			synchronized (this) {
				// Setting the socket under the same lock as getSocket marks success, and getSocket
				// returns null until this point.
				mSock = sk;
			}
		}
	}
	
	/**
	 * Null unless authenticate succeeded.
	 */
	public StructOSInfo getSysInfo(){
		return mSysInfo;
	}
	
	public Socket getSocket(){
		synchronized ( this ){
			return mSock;
		}
	}
	
	/**
	 * run sets these streams, and they stay null if it fails before creating them.
	 */
	public SocketInputStream getInputStream() {
	    return dis ;
	}
	
	public SocketOutputStream getOutputStream() {
	    return dos ;
	}
	
	public SocketOutputStream getTmpOutputStream() {
	    return tdos;
	}
	
	public ByteArrayOutputStream getOutBuf()
	{ 
		return obuf ; 
	}
	
	
	public boolean isUnmatchedService(){
		return isUnmatchedService;
	}
	
	public boolean isGetSysInfoFailed(){
		return isGetSysInfoFailed;
	}
}
