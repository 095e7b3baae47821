/*
 * Holds an IPv6 address as a fixed 16-byte array, written and read as raw bytes with no padding.
 * setIpAddress copies the first 16 bytes of its argument and getIpAddress returns a fresh copy, so
 * neither the setter nor the getter shares the stored array with the caller.
 */
package struct.nic;

import com.rose.util.rose_tools;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * 用来表示一个IPV6地址
 *
 */
public class StructIpAddrInet6 implements SocketSerializable
{
	private byte[] ipAddr = new byte[16]; 

	public StructIpAddrInet6()
	{
	}

	public void writeObject(SocketOutputStream out, int osType) 
	throws IOException,DataFormatException 
	{
		out.write(ipAddr,0,16);
	}

	public void readObject(SocketInputStream in, int osType) 
	throws IOException,DataFormatException 
	{
		in.read(ipAddr,0,16);
	}

	public int sizeof(int osType)
	{
		return 16;
	}

	public void setIpAddress(byte[] ipAddr) 
	{
		System.arraycopy(ipAddr, 0, this.ipAddr, 0, 16);
	}

	public byte[] getIpAddress() 
	{
		byte[] add = new byte[16];
		System.arraycopy(ipAddr, 0, add, 0, 16);
		return add;
	}

	public String getIpAddrString() 
	{
		return rose_tools.ip62str(ipAddr);
	}
	
	boolean compare(StructIpAddrInet6 ipInet6)
	{
		for(int i=0;i<16;i++) 
		{
			// getIpAddress is called on each pass, and it copies the other array each time, so a
			// full match makes 16 copies.
			if(ipAddr[i]!=ipInet6.getIpAddress()[i])
			{
				return false;
			}
		}
		return true;
	}
}
