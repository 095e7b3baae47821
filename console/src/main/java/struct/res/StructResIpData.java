/*
 * Holds one IP resource record and moves it to and from the socket stream in a fixed field order:
 * the nested StructIpAddr, the NIC group id, three one-byte flags, a one-byte ARP count, and then
 * that many four-byte ARP addresses. readObject and writeObject must keep this same order, and
 * sizeof must agree with what writeObject emits. setArpIP keeps the ARP count and the ARP list in
 * step.
 */
package struct.res;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.nic.StructIpAddr;

import util.RoseTools;

/**
 * 描述IP资源的结构
 * 
 * IP结构体定义
 * struct tagResIpData 
 * {
 *	StructIpAddr ipAddr;	ip地址项
 * 	int nNicGroupId;        与此IP绑定的网卡组ID
 * 	BYTE bReplaceIp;        是否替换IP, 1->替换, 0->不替换
 * 	BYTE bIpAutoSwitchBack; 此IP是否自动切回, 0->不切回, 1->切回
 * 	BYTE btSourceIP;        是否作为源IP, 1->是, 0->否
 *  BYTE bArpIPCnt;			ARP主动宣告的IP个数
 *  int ArpIPArray[bArpIPCnt];	ARP主动宣告的IP地址
 * };
 * 
 *
 */
public class StructResIpData
	implements SocketSerializable {
	
	public static final int MAX_ARP_IP_COUNT	=8;		//ARP主动宣告IP的最大个数
	
	private StructIpAddr ipAddr 			= new StructIpAddr();
	private int nicGroupId                  = 0;//group id
	private byte replaceIp					= 0;
	private byte ipAutoSwitchBack			= 0;//ip auto ip switch back..
	private byte sourceIP					= 0;
    private byte arpIpCnt					= 0;//ARP主动宣告的IP个数
    private Vector<Integer> arpIpList		= new Vector<Integer>(0, 1);//ARP主动宣告的IP地址
    
	
	public void readObject(SocketInputStream dis, int osType) throws java.io.IOException, DataFormatException {

		dis.readObject(ipAddr,osType);
		this.nicGroupId= dis.readInt();
		this.replaceIp	=dis.readByte();
		this.ipAutoSwitchBack = dis.readByte();
		this.sourceIP	=dis.readByte();
		this.arpIpCnt	=dis.readByte();
		// Reads exactly arpIpCnt four-byte addresses; for example, a count of 2 consumes 8 bytes
		// after the count byte.
		for(int i=0;i<arpIpCnt;i++) {
			this.arpIpList.add(Integer.valueOf(dis.readInt()));
		}
		
	}

	public int sizeof(int osType) {
		// The first 4 is the group id int and the second covers the three flag bytes plus the
		// count byte; for example, two ARP addresses give ipAddr.sizeof(osType) + 4 + 4 + 8.
		int size=ipAddr.sizeof(osType)+4+4+ this.arpIpCnt*4;
		return size ;
	}

	public void writeObject(SocketOutputStream dos, int osType) throws java.io.IOException, DataFormatException {
		
		dos.writeObject(ipAddr,osType);
		dos.writeInt(this.nicGroupId);
		dos.writeByte(this.replaceIp);
		dos.writeByte(this.ipAutoSwitchBack);
		dos.writeByte(this.sourceIP);
		dos.writeByte(this.arpIpCnt);
		// Writes the list contents rather than arpIpCnt entries, so the list length must equal the
		// count written just above for the record to parse back.
		for(Iterator<Integer> i=this.arpIpList.iterator();i.hasNext();) {
			dos.writeInt(((Integer)i.next()).intValue());
		}

	}
	
    public void setActiveIpAddress(int ip){
        ipAddr.setActiveIp4Address(ip);
    }

    public int getActiveIp4Address() {
        return ipAddr.getActiveIp4Address();
    }

    public void setIPFamify(byte type) {
        ipAddr.setFamily(type);
    }

    public byte getIPFamify() {
        return ipAddr.getFamily();
    }

    /**
     * Takes a netmask as an int and stores the prefix length that RoseTools.mask2prefix derives
     * from it, while the IPv6 setter below stores the given prefix length directly.
     */
    public void setIP4PrefixLen(int netMask) {
    	ipAddr.setPrefixLen(RoseTools.mask2prefix(netMask));
    }

    public void setIP6PrefixLen(byte mask) {
    	ipAddr.setPrefixLen(mask);
    }

    public byte getPrefixLen() {
    	return ipAddr.getPrefixLen();
    }
    
    public void setNicGroupId(int gid){
        this.nicGroupId=gid;
    }

    public int getNicGroupId(){
       return this.nicGroupId;
    }

    public void setIP6Address( byte[] b){
        ipAddr.setIP6Address(b);
    }

    public void setReplaceIp(boolean replaceIp) {
        if (replaceIp) {
            this.replaceIp = 1;
        }else{
            this.replaceIp = 0;
        }
    }

    public boolean isReplaceIp() {
        // Only the value 1 counts as true, so a received flag byte of 2 reads as false; the other
        // two flags follow the same rule.
        return (this.replaceIp == 1);
    }

    /**
     * 设置IP是否自动切回
     * @param b 是否自动切回
     */
    public void setIpAutoSwitchBack(boolean b){
    	ipAutoSwitchBack =(byte)(b ? 1 : 0);
    }

    /**
     * IP是否自动切回
     * @return boolean 是否自动切回
     */
    public boolean isIpAutoSwitchBack(){
    	return (this.ipAutoSwitchBack == 1);
    }

    public void setIsSourceIP(boolean b){
    	sourceIP =(byte)(b ? 1 : 0);
    }

    public boolean isSourceIP(){
    	return this.sourceIP == 1;
    }
    /**
	 * @return Returns the ip.
	 */
	public StructIpAddr getIPAddr() {
		// Returns the held address object itself, so changes made through it alter this record and
		// what writeObject sends.
		return ipAddr;
	}

	/**
	 * @return Returns the ARP IP List.
	 */
    public Vector<Integer> getArpIP(){
   		// Returns a copy, so the list changes only through setArpIP, which also updates the count.
   		return new Vector<Integer>(this.arpIpList);
    }

    public void setArpIP(Vector<Integer> ipList){
    	this.arpIpList.clear();
    	this.arpIpList.addAll(ipList);
    	this.arpIpCnt =(byte)ipList.size();;
    }

    public boolean compare(StructResIpData IPResource){
    	if(IPResource==null)return(false);
        if(ipAddr.compare(IPResource.getIPAddr())==false) return(false);
        if(this.nicGroupId!=IPResource.nicGroupId) return(false);
        if(this.replaceIp!=IPResource.replaceIp) return(false);
        if(this.ipAutoSwitchBack!=IPResource.ipAutoSwitchBack) return(false);
        if(this.sourceIP!=IPResource.sourceIP) return(false);
        if(this.arpIpCnt!=IPResource.arpIpCnt) return(false);
        // Arrays.equals compares element by element in order, so the same addresses in a different
        // order make the records unequal.
        if(Arrays.equals(this.arpIpList.toArray(), IPResource.arpIpList.toArray())==false)return(false);
        return(true);
        
    }
}
