/*
 * Builds an outgoing NIC check request. It has an 8-byte header (bitmap short, NIC ID, third-party
 * IP count, ping timeout, max miss count, check interval and one pad byte), followed by each
 * third-party StructIpAddr. Each setter also raises its flag in bitMap, FLAG_CHECK_PARAM for the
 * timing values and FLAG_THIRD_IP for the IP list, so the bitmap records which groups were
 * supplied.
 */
package struct.nic;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructNicCheckParam implements SocketSerializable
{
	public static final int FLAG_THIRD_IP=0x01;			
	public static final int FLAG_CHECK_PARAM=0x02;		
	private short bitMap;
	public byte nicId;        
	public byte thirdIPCount; 
	public byte pingTimeout;  
	public byte maxMissCount; 
	public byte checkInterval;
	public Vector<StructIpAddr> thirdIPList;

	public StructNicCheckParam()
	{
		bitMap=0;
		nicId=0;
		thirdIPCount=0;
		pingTimeout=0;
		maxMissCount=0;
		checkInterval=0;
		thirdIPList=null;
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException 
	{
	}

	public int sizeof(int osType) 
	{
		int ipSize=0;
		// This relies on thirdIPCount agreeing with thirdIPList, which setThirdIpList sets
		// together; with the default count of 0, the list is not touched.
		for(int i=0;i<thirdIPCount;i++)
		{
			ipSize+=thirdIPList.get(i).sizeof(osType);
		}
		return 8+ipSize;
	}

	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException 
			{
		out.writeShort(bitMap);
		out.writeByte(nicId);
		out.writeByte(thirdIPCount);
		out.writeByte(pingTimeout);
		out.writeByte(maxMissCount);
		out.writeByte(checkInterval);
		out.writePadBytes(1);
		for(int i=0;i<thirdIPCount;i++)
		{
			out.writeObject(thirdIPList.get(i),osType);
		}
		return;
	}

	public void setNicId(byte nicId) {
		this.nicId = nicId;
	}

	public void setPingTimeOut(int timeout) 
	{
		bitMap |= FLAG_CHECK_PARAM;
		// The int is narrowed to a byte, so for example 300 is stored as 44 and 200 as -56.
		pingTimeout = (byte)timeout;
	}
	
	public void setMaxMissCount(int maxMissCnt) 
	{
		bitMap |= FLAG_CHECK_PARAM;
		maxMissCount=(byte)maxMissCnt;
	}
	
	public void setCheckInterval(int interval) 
	{
		bitMap |= FLAG_CHECK_PARAM;
		checkInterval=(byte)interval;
	}
	
	public void setThirdIpList(Vector<StructIpAddr> ipList) 
	{
		bitMap |= FLAG_THIRD_IP;
		thirdIPList=ipList;
		// The list size is narrowed to a byte in the same way, and sizeof and writeObject iterate
		// by this count.
		thirdIPCount=(byte)ipList.size();
	}

}
