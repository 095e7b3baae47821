/*
 * Decodes a device's reply to the LAN search from the packet data. It reads the port, cluster id,
 * name length, OS type, host sign, cluster name and then a StructClusterNodeInfo, in that order. A
 * parse error prints the stack trace and leaves the fields already read in place.
 */
package struct.server;

import java.io.ByteArrayInputStream;
import java.net.DatagramPacket;

import socket.SocketInputStream;

import struct.cluster.StructClusterNodeInfo;

/**
 *  局域网搜索设备（主机）信息
 *
 */
public class StructUDPSearchRsp {
	public int mPort;
	public short mClusterId;
	public byte mClusterNameLen;
	public byte mOsType;
	public int mHostSign;
	public String mClusterName;
	public StructClusterNodeInfo mNodeInfo = new StructClusterNodeInfo();

	
	
	public void parsetUDPPacket(DatagramPacket packet){
		byte [] buf = packet.getData();
		// Reading starts at index 0 of the whole array from getData; the packet's offset and
		// length are not applied.
		SocketInputStream inputStream = new SocketInputStream(new ByteArrayInputStream(buf)); 
		try{
			this.mPort = inputStream.readInt();
			this.mClusterId = inputStream.readShort();
			this.mClusterNameLen = inputStream.readByte();
	    	this.mOsType= inputStream.readByte();
	    	this.mHostSign = inputStream.readInt();
	    	// The name length byte is read as unsigned (0-255).
	    	this.mClusterName = inputStream.readAnsiString(this.mClusterNameLen & 0xFF);
	    	this.mNodeInfo.readObject(inputStream,this.mOsType);
		}
		catch (Exception e){
			e.printStackTrace();
			return;
		}
	
		

	}
	
	/**
	 * A cluster id of -1, all bits set in the signed short, is treated as invalid.
	 */
	public boolean isInvalidId(){
		if(this.mClusterId==-1)
			return true;
		else
			return false;
		
	}
}
