/*
 * Represents one IPv4 or IPv6 address together with its family tag and prefix length. It is
 * serialized as a fixed-size block: family byte, prefix byte, two pad bytes, then either the
 * 4-byte IPv4 value padded to the IPv6 size or the 16 IPv6 bytes. Both sub-objects are created up
 * front, and family decides which one is written, read, compared and printed. The isHbt flag
 * affects only toString, which then formats through RoseTools.getIpSubnetStr.
 */
package struct.nic;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/**
 * 用来表示一个IP地址
 */
public class StructIpAddr implements SocketSerializable
{
	public final static byte IP_TYPE_INVALID = 0;
	public final static byte IP_TYPE_INET = 1;
	public final static byte IP_TYPE_INET6 = 2;

	private byte family;
	private byte prefixLen;  // IP地址前缀长度，即掩码的有效位数
	private StructIpAddrInet ipInet4;	// ipv4地址
	private StructIpAddrInet6 ipInet6;	// ipv6地址
	private boolean isHbt;      // 标记此IP地址是否为心跳IP地址

	public StructIpAddr() {
		ipInet4 = new StructIpAddrInet();
		ipInet6 = new StructIpAddrInet6();
		isHbt=false;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException,DataFormatException
	{
		out.writeByte(family);
		out.writeByte(prefixLen);
		out.writePadBytes(2);

		// Any family other than IP_TYPE_INET, including IP_TYPE_INVALID, takes the IPv6 branch.
		if (family == IP_TYPE_INET) {
			out.writeObject(ipInet4,osType);
			// Padding the IPv4 case up to the IPv6 size keeps the block the same length for both
			// families, matching sizeof; with sizes 4 and 16 that is 12 pad bytes.
			out.writePadBytes(ipInet6.sizeof(osType)-ipInet4.sizeof(osType));
		} 
		else
			out.writeObject(ipInet6,osType);
	}

	public void readObject(SocketInputStream in, int osType) throws IOException,DataFormatException 
	{
		family = in.readByte();
		prefixLen = in.readByte();
		in.readSkipLen(2);

		if (family == IP_TYPE_INET) {
			in.readObject(ipInet4,osType);
			// This skips the same padding that writeObject emits, so the stream stays in step for
			// whatever field follows.
			in.readSkipLen(ipInet6.sizeof(osType)-ipInet4.sizeof(osType));
		} else
			in.readObject(ipInet6,osType);
	}

	public int sizeof(int osType)
	{
		// With the shown sizes this is 4 + 16 = 20 regardless of family.
		return (4+ (ipInet4.sizeof(osType) > ipInet6.sizeof(osType)? 
				ipInet4.sizeof(osType) : ipInet6.sizeof(osType)));
	}

	public boolean isIpInet4(int ipInet)
	{
		if (ipInet == IP_TYPE_INET)
			return true;
		return false;
	}


	// 数据设定
	public void setFamily(byte ipInet)
	{
		family = ipInet;
	}
	public void setActiveIp4Address(int ip) 
	{
		ipInet4.setIpAddress(ip);
	}

	// 数据获取
	public byte getFamily() {
		return family;
	}
	public int getActiveIp4Address() 
	{
		return ipInet4.getIpAddress();
	}
	public void setPrefixLen(byte prefixLen)
	{
		this.prefixLen = prefixLen;
	}

	public void setIP6Address(byte[] b)
	{
		ipInet6.setIpAddress(b);
	}

	public String getIP6AddrString() {
		return ipInet6.getIpAddrString();
	}

	public StructIpAddrInet getInet4() {
		return ipInet4;
	}

	public StructIpAddrInet6 getInet6()
	{
		return ipInet6;
	}

	public byte getPrefixLen()
	{
		return prefixLen;
	}

	/**
	 * Only the sub-address of the active family is compared; the inactive one and isHbt play no
	 * part.
	 */
	public boolean compare(StructIpAddr ipAddr)
	{
		if(family!=ipAddr.getFamily())	return false;
		
		if(prefixLen!=ipAddr.getPrefixLen())		return false;
		
		if(family==IP_TYPE_INET)
		{
			if(!ipInet4.compare(ipAddr.getInet4()))		return false;
		}
		else
		{
			if(!ipInet6.compare(ipAddr.getInet6()))
				return false;
		}
		return true;
	}

	public String getIpAddrStr()
	{
		if(family==StructIpAddr.IP_TYPE_INET)
			return RoseTools.toIPString(getActiveIp4Address());
		else if(family==StructIpAddr.IP_TYPE_INET6)
			return getIP6AddrString();
		// Null is returned for IP_TYPE_INVALID or any unrecognized family.
		return null;
	}

	public void setHbt(boolean b)
	{
		isHbt=b;
	}

	public InetAddress getBoradcast() {
		byte[] add;

		if (family != IP_TYPE_INET) {
			add = ipInet6.getIpAddress();
			for (int i = add.length; i >= 0; i--) {
				if (8 * i < prefixLen) {
					int len = 8 - (prefixLen - 8 * i);
					for (int j = 0; j < len && j < 8; j++) {
						add[i] |= 1 << j;
					}
					break;
				} else if (8 * i == prefixLen) {
					break;
				} else {
					add[i - 1] = (byte) 0xFF;
				}
			}
		} else {
			int ip = ipInet4.getIpAddress();
			int mask = RoseTools.prefix2mask(prefixLen);
			int addr = ip | ~mask;
			add = new byte[4];
			// The most significant byte goes first, so the int's high byte becomes the first
			// octet.
			add[0] = (byte)((addr>> 24) &0xff);   
			add[1] = (byte)((addr >> 16) &0xff);   
			add[2] = (byte)((addr >>8) &0xff);   
			add[3] = (byte)((addr >>0) &0xff);   
		}
		try {
			// getByAddress throws UnknownHostException for an array of illegal length, and that
			// case is returned as null.
			return InetAddress.getByAddress(add);
		} catch (UnknownHostException e) {
			return null;
		}
	}
	
	public boolean equals(Object obj)
	{
		StructIpAddr other;
		
		if(obj==null)	return false;
		
		if(obj instanceof StructIpAddr)
		{
			other=(StructIpAddr)obj;
			return this.compare(other);
		}
		return false;
	}

	/**
	 * Only family and prefix length are used, and equals also requires both to match, so equal
	 * objects hash alike.
	 */
	public int hashCode()
	{
		return 31 * family + prefixLen;
	}
	
	public String toString()
	{
		if(isHbt==true)
			return RoseTools.getIpSubnetStr(this);
		
		if(family==StructIpAddr.IP_TYPE_INET)
			return RoseTools.toIPString(getActiveIp4Address());
		else if(family==StructIpAddr.IP_TYPE_INET6)
			return getIP6AddrString();
		return null;
	}
}
