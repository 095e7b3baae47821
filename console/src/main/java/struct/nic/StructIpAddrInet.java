/*
 * Wraps an IPv4 address stored as one int and serialized as exactly 4 bytes with writeInt and
 * readInt; osType does not change the format. The package-private compare is what StructIpAddr
 * uses for IPv4 equality.
 */
package struct.nic;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructIpAddrInet implements SocketSerializable
{
	private int ipAddr;

	public StructIpAddrInet()
	{
	}

	public void writeObject(SocketOutputStream out, int osType) 
	throws IOException,DataFormatException 
	{
		out.writeInt(ipAddr);
	}

	public void readObject(SocketInputStream in, int osType) 
	throws IOException,DataFormatException 
	{
		ipAddr = in.readInt();
	}

	public int sizeof(int osType)
	{
		return 4;
	}

	public void setIpAddress(int ip)
	{
		ipAddr = ip;
	}

	public int getIpAddress() 
	{
		return ipAddr;
	}
	
	boolean compare(StructIpAddrInet ipInfo)
	{
		if(this.ipAddr!=ipInfo.getIpAddress())
		{
			return false;
		}
		return true;
	}
}
