/*
 * Bundles cluster info, resource groups with their resources, resource group status and the
 * heartbeat list into one socket message. The four parts are read and written in the same fixed
 * order, because the peer parses them one after another with no markers between them. sizeof is
 * the sum of the four parts' sizes. The getters return fresh wrapper objects filled from the held
 * parts, not the held objects themselves.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.hbt.StructHbtList;
import struct.res.StructResGListStatus;
import struct.res.StructResGroupAndResList;

public class StructClusterInfoCreate implements SocketSerializable
{
	/**
	 * Each part starts as an empty object, so readObject can fill it in place without a null
	 * check.
	 */
	private StructClusterInfo clusterInfo	= new StructClusterInfo();
	private StructResGroupAndResList resGroupAndRes = new StructResGroupAndResList();
	/**
	 * The status part has no getter or setter here; it is only filled by readObject and sent by
	 * writeObject.
	 */
	private StructResGListStatus resGroupStatus    = new StructResGListStatus();	
	private StructHbtList		hbtList		= new StructHbtList();
	
	public StructClusterInfoCreate() { }

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		clusterInfo.readObject(in, osType);
		resGroupAndRes.readObject(in, osType);
		resGroupStatus.readObject(in, osType);	
		hbtList.readObject(in, osType);
	}

	@Override
	public int sizeof(int osType) 
	{
		return clusterInfo.sizeof(osType) + resGroupAndRes.sizeof(osType) +
			   hbtList.sizeof(osType) + resGroupStatus.sizeof(osType);
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		clusterInfo.writeObject(out, osType);
		resGroupAndRes.writeObject(out, osType);
		resGroupStatus.writeObject(out, osType);	
		hbtList.writeObject(out, osType);
	}
	
	public void setClusterInfo(StructClusterInfo info) {
		clusterInfo = info;
	}
	
	/**
	 * Only the id, the name and the node list are carried over into the returned object.
	 */
	public StructClusterInfo getClusterInfo() {
		StructClusterInfo info = new StructClusterInfo();
		info.setClusterId(clusterInfo.getClusterId());
		info.setClusterName(clusterInfo.getClusterName());
		info.setClusterNodeInfoList(clusterInfo.getClusterNodeInfoList());
		return info;
	}
	
	public void setResGroupAndRes(StructResGroupAndResList resGroupAndRes) {
		this.resGroupAndRes = resGroupAndRes;
	}
	
	public StructResGroupAndResList getResGroupAndRes() {
		StructResGroupAndResList res = new StructResGroupAndResList();
		res.setResGroupAndResList(resGroupAndRes.getResGroupAndResList());
		return res;
	}
	
	public void setHbtList(StructHbtList hbtList) {
		this.hbtList = hbtList;
	}
	
	public StructHbtList getHbtList(){
		StructHbtList list = new StructHbtList();
		list.setHbtInfoList(hbtList.getHbtInfoList());
		return list;
	}
}
