/*
 * Holds one heartbeat socket endpoint: the owning node ID and its IP address. They are serialized
 * as a 4-byte node ID followed by the StructIpAddr block. On read, the node ID is looked up
 * through RoseSys, and the matching session's ID is cached in serverId so toString can print the
 * server name next to the address. serverId is not part of the wire format; it is filled only by
 * that lookup or by the setter.
 */
package struct.hbt;

import client.ClientSession;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.nic.StructIpAddr;

import sys.RoseSys;

public class StructHbtSockIpInfo implements SocketSerializable 
{
	private int ownerNodeID;
	private StructIpAddr ipAddr;
	private int serverId;
	
	public StructHbtSockIpInfo()
	{
		ipAddr=new StructIpAddr();
	}
	
	public void writeObject(SocketOutputStream out,int osType) throws IOException, DataFormatException 
	{
		out.writeInt(ownerNodeID);
		ipAddr.writeObject(out,osType);
	}

	public void readObject(SocketInputStream in,int osType) throws IOException, DataFormatException 
	{
		ownerNodeID=in.readInt();
		ipAddr.readObject(in,osType);
		ClientSession srv=RoseSys.getServerByNodeId(ownerNodeID);
		// If no session matches the node, serverId keeps its previous value, which is 0 on a
		// freshly built object.
		if(null!=srv)serverId=srv.getID();
	}

	public int sizeof(int osType) {
		return (4+ipAddr.sizeof(osType));
	}

	public String toString()
	{
		StringBuilder buildStr=new StringBuilder();
		buildStr.append(RoseSys.getServerName(serverId));
		buildStr.append('#');
		buildStr.append(ipAddr.getIpAddrStr());
		
		return buildStr.toString();
	}
	
	
	public int getOwnerNodeID() {
		return ownerNodeID;
	}

	public void setOwnerNodeID(int ownerNodeID) {
		this.ownerNodeID = ownerNodeID;
	}
	
	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public StructIpAddr getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(StructIpAddr ipAddr) {
		this.ipAddr = ipAddr;
	}

	/**
	 * serverId is ignored here. Two entries match when their node IDs are equal and
	 * StructIpAddr.compare agrees on family, prefix length and the active address.
	 */
	public boolean compare(StructHbtSockIpInfo other)
	{
		if (other == null) {
			return false;
		}
		if ( !(other instanceof StructHbtSockIpInfo))
			return false;
		if (this == other)
			return true;
		StructHbtSockIpInfo sktinfo=(StructHbtSockIpInfo)other;
		
		if(this.ownerNodeID!=sktinfo.ownerNodeID) return false;
		
		if(true==ipAddr.compare(sktinfo.ipAddr))
		{
			return true;
		}
		return false;
	}

}
