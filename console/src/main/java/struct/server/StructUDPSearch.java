/*
 * Builds the LAN device-search request: a 20-byte message sent in one UDP packet for each
 * broadcast address found on the local interfaces. While enumerating interfaces it also records
 * every local address, with its family and prefix length, in mMatchIp. All packets share one
 * buffer and target mServiceRecvUdpPort. An exception during enumeration is logged, and the
 * packets built so far are returned.
 */
package struct.server;

import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import struct.nic.StructIpAddr;

import sys.RoseSys;

import util.RoseTools;

/**
 *  局域网搜索设备（主机）信息
 *
 */
public class StructUDPSearch {
	public int mServiceRecvUdpPort = 9528;
	public int mSign;
	public int mOp;
	public short mInterfaceVer;
	public byte mOsType;
	public byte mClientType;
	public byte mMajorVer;
	public byte mMinorVer;
	public byte mPhaseVer;
	public int mBuildNum;
	public Vector<StructIpAddr> mMatchIp = new Vector<StructIpAddr>();

    public Vector<DatagramPacket> buildUDPSearchBroadcastPacket(){ 
    	Vector<DatagramPacket> ret = new Vector<DatagramPacket>();
    	// The layout is 4 sign + 4 op + 2 interface version + 1 OS type + 1 zero byte + 3 version
    	// bytes + 1 client type + 4 build number, which makes 20 bytes.
    	byte [] buf = new byte[20];
    	int offset = 0;
    	offset = RoseTools.intToByte(buf,offset,this.mSign);
    	offset = RoseTools.intToByte(buf,offset,this.mOp);
    	offset = RoseTools.shortToByte(buf,offset,this.mInterfaceVer);
    	buf[offset++] = this.mOsType;
    	buf[offset++] = 0;
    	buf[offset++] = this.mMajorVer;
    	buf[offset++] = this.mMinorVer;
    	buf[offset++] = this.mPhaseVer;
    	buf[offset++] = this.mClientType;
    	offset = RoseTools.intToByte(buf,offset,this.mBuildNum);


    	try{
    		StructIpAddr ipAddr ;
			// Every address of every interface is recorded in mMatchIp. That list is
			// cleared first, so each call holds only the current addresses.
			this.mMatchIp.clear();
			Enumeration<NetworkInterface> enNetWorkInterfaces = NetworkInterface.getNetworkInterfaces();
		
			while (enNetWorkInterfaces.hasMoreElements()){
				NetworkInterface networkInterface = enNetWorkInterfaces.nextElement();

				
				List<InterfaceAddress> lia =  networkInterface.getInterfaceAddresses();
				Iterator<InterfaceAddress> iia = lia.iterator();
				
				while(iia.hasNext()){
					InterfaceAddress ia = iia.next();
					InetAddress broadcast = ia.getBroadcast();
	                InetAddress inetAddr = ia.getAddress();
	                
	                // Family 1 marks IPv4 and 2 marks IPv6; an address of any other type keeps the
	                // StructIpAddr defaults but is still added.
	                ipAddr = new StructIpAddr();
	                short prefixLen = ia.getNetworkPrefixLength();
	                if (inetAddr instanceof Inet4Address){
	                	ipAddr.setFamily((byte) 1);
	                	ipAddr.setActiveIp4Address(RoseTools.toIPInt(ia.getAddress().getHostAddress()));
	                	// A prefix of 32 or more, or a negative one, is replaced by
	                	// RoseTools.getPreferredPrefixLen computed from the IPv4 address.
	                	if(prefixLen>=32||prefixLen<0)
	                		prefixLen = (short)RoseTools.getPreferredPrefixLen(ipAddr.getInet4().getIpAddress());

	                }
	                else if (inetAddr instanceof Inet6Address){
	                	ipAddr.setFamily((byte) 2);
	                	ipAddr.setIP6Address(inetAddr.getAddress());
	                	// An IPv6 prefix outside 0 to 127 falls back to 64.
	                	if(prefixLen>=128||prefixLen<0)
	                		prefixLen = 64;
	                }
	    
	                ipAddr.setPrefixLen((byte)prefixLen);
	                this.mMatchIp.add(ipAddr);
	                
	               
	                // The interface's broadcast address only decides whether to send. The
	                // destination comes from ipAddr.getBoradcast(), and a null there skips the
	                // packet. Java returns no broadcast for IPv6 interface addresses, so only IPv4
	                // addresses yield packets.
	                if(broadcast != null){
	                	broadcast = ipAddr.getBoradcast();
	                	if(broadcast!=null){
	                		// Every packet wraps the same buf array, so changing it afterwards
	                		// changes all of them.
	                		DatagramPacket pack = new DatagramPacket(buf,20,broadcast,this.mServiceRecvUdpPort);
	                		RoseSys.printf(pack.getAddress().toString());
	                		ret.add(pack);
	                	}


	                }
				}
			}
		}
		catch (Exception e){
			RoseSys.showException(e);
		}
	 	return ret;
    }

}
