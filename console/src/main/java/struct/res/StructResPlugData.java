/*
 * Holds an application plug resource record with DNS interception settings and moves it to and
 * from the socket stream. The header has five count and flag bytes plus three pad bytes, followed
 * by the node ids, the node addresses, the DNS server addresses and the intercepted names, each
 * sized by its header count. Those count fields drive every loop in readObject, sizeof and
 * writeObject. The setters for node ids, DNS servers and names set their counts, while
 * setNodeIpList relies on the nodeCnt set by setNodeIdList.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.nic.StructIpAddr;
import struct.server.StructDnsName;

/**
 * 描述dns资源的结构
 * 
 *struct tagResPlugData
 *{
 * 	BYTE nAppType;             应用类型
 *	BYTE bDNSRedirect;           是否使用域名拦截功能(1为使用, 0为不使用)
 *  BYTE bDNSServerIpCnt;    服务器的DNS IP 个数，即DnsServerIps 的个数
 * 	BYTE nDNSNameCnt;  	拦截域名的个数，即 Name 的个数
 *	BYTE bNodeCnt;			可用的服务器的个数，即 Nodes 的个数
 * 	BYTE nReserved[3];		对齐字节
 *  int	 anNodes[bNodeCnt];		可用服务器的节点ID
 *	StructIpAddr astNodeIps[bNodeCnt]; 可用服务器的IP 地址，即节点的IP 地址
 *  StructIpAddr astDNSServerIPs[bDNSServerIpCnt]; 服务器的DNS IP
 *	StructDnsName stName[nDNSNameCnt];拦截的域名名称
 *};
 *
 *
 */
public class StructResPlugData implements SocketSerializable{

	/**
	 * The value -1 falls outside the cases in getAppName, so an unset type reads as "UnKnown".
	 */
	private byte appType			= -1;	//应用类型
	private byte dnsRedirect		= 0;	//是否使用域名拦截功能
	private byte dnsServerIpCnt		= 0;	//服务器的DNS IP 个数
	private byte dnsNameCnt			= 0;	//拦截域名的个数
	private byte nodeCnt			= 0;	//可用服务器的个数
	private Vector<Integer> vecNodeIdList			= new Vector<Integer>();
	private Vector<StructIpAddr> vecIPList			= new Vector<StructIpAddr>();
	private Vector<StructIpAddr> vecDnsServerIpList	= new Vector<StructIpAddr>();
	/**
	 * Stays null until readObject or a non-null setDnsNameList call, so getResPlugDataList needs
	 * one of those first when interception is on.
	 */
	private Vector<StructDnsName> vDnsNameList		= null;

	public void readObject(SocketInputStream in,int osType) throws IOException, DataFormatException {
		int i = 0;
		StructDnsName mDnsName = null;
		appType			=in.readByte();
		dnsRedirect		=in.readByte();
		dnsServerIpCnt	=in.readByte();
		dnsNameCnt		=in.readByte();
		nodeCnt			=in.readByte();
		// Skips the three alignment bytes, so the node ids start at offset 8 of the record.
		in.readSkipLen(3);
		for(; i < nodeCnt; i++)
		{
			vecNodeIdList.add(Integer.valueOf(in.readInt()));
		}
		for(i = 0; i < nodeCnt; i++)
		{
			StructIpAddr ipAddr = new StructIpAddr();
			in.readObject(ipAddr, osType);
			vecIPList.add(ipAddr);
		}
		for(i = 0; i < dnsServerIpCnt; i++)
		{
			StructIpAddr ipAddr = new StructIpAddr();
			in.readObject(ipAddr, osType);
			vecDnsServerIpList.add(ipAddr);
		}
		i = 0;
		vDnsNameList = new Vector<StructDnsName>();
		for(; i < dnsNameCnt; i++)
		{
			mDnsName = new StructDnsName();
			mDnsName.readObject(in, osType);
			vDnsNameList.add(mDnsName);
		}
	}

	public int sizeof(int osType) {
		// The 8 covers the five header bytes and three pad bytes; for example, two nodes, one DNS
		// server and no names give 8 + 8, plus two node address sizes and one server address size.
		int size = 8 + 4 * nodeCnt;	//the length of the head bytes and node ids
		for (int i = 0; i < dnsNameCnt; i++) {
			size += vDnsNameList.get(i).sizeof(osType);
		}
		for (int i = 0; i < nodeCnt; i++) {
			size += vecIPList.get(i).sizeof(osType);
		}
		for (int i = 0; i < dnsServerIpCnt; i++) {
			size += vecDnsServerIpList.get(i).sizeof(osType);
		}
		return size ;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		int i = 0;
		out.writeByte(this.appType);
		out.writeByte(this.dnsRedirect);
		out.writeByte(this.dnsServerIpCnt);
		out.writeByte(this.dnsNameCnt);
		out.writeByte(this.nodeCnt);
		out.writePadBytes(3);
		for(; i < this.nodeCnt; i++)
		{
			out.writeInt(this.vecNodeIdList.get(i).intValue());
		}
		// Node addresses are indexed up to nodeCnt, so the list from setNodeIpList must hold at
		// least as many entries as setNodeIdList gave ids.
		for(i = 0; i < this.nodeCnt; i++)
		{
			out.writeObject(this.vecIPList.get(i), osType);
		}
		for(i = 0; i < this.dnsServerIpCnt; i++)
		{
			out.writeObject(this.vecDnsServerIpList.get(i), osType);
		}
		for(i = 0; i < this.dnsNameCnt; i++)
		{
			this.vDnsNameList.get(i).writeObject(out, osType);
		}
	}

	/**
	* 设置资源应用的类型
	*/
	public void setAppType(byte appType) {
		this.appType = appType;
	}

	public byte getAppType() {
		return(this.appType);
	}

	public void setDnsRedirect(boolean dnsRedirect) {
		if (dnsRedirect) {
			this.dnsRedirect = 1;
		} else {
			this.dnsRedirect = 0;
		}
	}

	public boolean isDnsRedirect() {
		return(this.dnsRedirect == 1);
	}

	public void setNodeIdList(Vector<Integer> idList) {
		// Stores the caller's vector itself and takes nodeCnt from its size now; null gives a
		// count of zero.
		this.vecNodeIdList = idList;
		if (idList == null) {
			this.nodeCnt = 0;
		} else {
			this.nodeCnt = (byte) idList.size();
		}
	}

	public Vector<Integer> getNodeIdList() {
		return(this.vecNodeIdList);
	}

	public void setNodeIpList(Vector<StructIpAddr> ipList) {
		// Leaves nodeCnt unchanged; the node count comes only from setNodeIdList or readObject.
		this.vecIPList = ipList;
	}

	public Vector<StructIpAddr> getNodeIpList() {
		return(this.vecIPList);
	}

	public void setDnsServerIpList(Vector<StructIpAddr> dnsIpList) {
		this.vecDnsServerIpList = dnsIpList;
		if (dnsIpList == null) {
			this.dnsServerIpCnt = 0;
		} else {
			this.dnsServerIpCnt = (byte) dnsIpList.size();
		}
	}

	public Vector<StructIpAddr> getDnsServerIpList() {
		return(this.vecDnsServerIpList);
	}

	/**
	* 设置域名拦截的域名列表
	*/
	public void setDnsNameList(Vector<StructDnsName> nameList) {
		StructDnsName structStr = null;
		// A null list only sets the count to zero; otherwise the entries are copied into a fresh
		// vector, so later changes to the caller's vector are not seen.
		if (nameList == null) {
			this.dnsNameCnt = 0;
			return;
		}
		this.dnsNameCnt = (byte) nameList.size();
		this.vDnsNameList = new Vector<StructDnsName>();
		for (int i = 0; i < this.dnsNameCnt; i++) {
			structStr = nameList.get(i);
			this.vDnsNameList.add(structStr);
		}
	}

	/**
	* 获得域名拦截的域名列表
	*/
	public Vector<StructDnsName> getDnsNameList() {
		return(this.vDnsNameList);
	}

	public String getAppName() {
		// Maps the application type code to a display name; any code not listed, including the
		// initial -1, gives "UnKnown".
		switch (this.appType) {
			case 0:
				return "Exchange";
			case 1:
				return "Oracle";
			case 2:
				return "Sybase";
			case 3:
				return "Informix";
			case 4:
				return "DB2";
			case 5:
				return "NFS";
			case 6:
				return "Samba";
			case 7:
				return "Apache";
			case 8:
				return "MySQL";
			case 9:
				return "LotusNotes";
			case 10:
				return "Iplanet";
			case 11:
				return "PostgreSQL";
			case 12:
				return "MSSQL";
			default:
				return "UnKnown";
		}
	}

	public String getResPlugDataList() {
		StringBuffer buff = new StringBuffer();
		String appName = null;
		appName = getAppName();
		// For example, type 8 with interception on and names "a" and "b" gives "MySQL ; a ; b ; ",
		// while with interception off the result is only "MySQL ; ".
		buff.append(appName + " ; ");
		if (this.dnsRedirect != 0) {
			for (int i = 0; i < this.vDnsNameList.size(); i++) {
				buff.append(this.vDnsNameList.get(i).getDnsName() + " ; ");
			}
		}
		return buff.toString();
	}

	public boolean compare(StructResPlugData item){
		if(item==null) return(false);
		if(this.appType != item.appType) return(false);
		if(this.appType != item.appType) return(false);
		if(this.dnsRedirect != item.dnsRedirect) return(false);
		// Node ids, node addresses and DNS server addresses are compared only when interception is
		// on; the intercepted names are not compared in any case.
		if(this.dnsRedirect == 1)
		{
			if(this.nodeCnt != item.nodeCnt) return(false);
			int i = 0,j = 0;
			for(i = 0; i < this.nodeCnt; i++)
			{
				for(j = 0; j < this.nodeCnt; j++)
				{
					if(this.vecNodeIdList.get(i).intValue() != item.vecNodeIdList.get(j).intValue())
					{
						return(false);
					}
				}
			}
			for(i = 0; i < this.nodeCnt; i++)
			{
				for(j = 0; j < this.nodeCnt; j++)
				{
					if(this.vecIPList.get(i).compare(item.vecIPList.get(j)) == false)
					{
						return(false);
					}
				}
			}
			if(this.dnsServerIpCnt != item.dnsServerIpCnt) return(false);
			for(i = 0; i < this.dnsServerIpCnt; i++)
			{
				for(j = 0; j < this.dnsServerIpCnt; j++)
				{
					if(this.vecDnsServerIpList.get(i).compare(item.vecDnsServerIpList.get(j)) == false)
					{
						return(false);
					}
				}
			}
		}
		return(true);
	}

}
