/*
 * Describes one cluster node on the wire. The layout is a fixed 8-byte header (4-byte id, 1-byte
 * name length, 1-byte IP count, 2 pad bytes), then each IP address, then the padded name.
 * readObject and writeObject use this same layout. sizeof adds the header, the size of every
 * address and the aligned name length. The setters keep the stored counts in step with the name
 * and list they are given.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.nic.StructIpAddr;

import util.RoseString;
import util.RoseTools;

public class StructClusterNodeInfo implements SocketSerializable
{
	private int	m_nodeId = 0;
	private byte	m_nameLen = 0;
	private byte	m_ipCount = 0;
	StructIpAddr[]	m_ipList = null;
	private String 	m_nodeName = null;

	public StructClusterNodeInfo()
	{
		
	}

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		m_nodeId = in.readInt();
		m_nameLen= in.readByte();
		m_ipCount = in.readByte();
		in.skipBytes(2);
		
		m_ipList = new StructIpAddr[m_ipCount];
		for (int i=0; i<m_ipCount; i++)
		{
			m_ipList[i] = new StructIpAddr();
			in.readObject(m_ipList[i], osType);
		}
		
		// The length byte is turned into an unsigned value, so lengths from 128 to 255 are read as
		// stated.
		m_nodeName = in.readAnsiString(RoseTools.byteToUByte(m_nameLen));
	}


	public int sizeof(int osType)
	{
		int ipSize = 0;
		
		for (int i=0; i<m_ipCount; i++)
		{
			ipSize += m_ipList[i].sizeof(osType);
		}
	
		return 8 + ipSize + RoseTools.getAlignedLen(m_nameLen);
	}

	public void writeObject(SocketOutputStream out, int osType ) throws IOException, DataFormatException
	{
		out.writeInt(m_nodeId);
		out.writeByte(m_nameLen);
		out.writeByte(m_ipCount);
		out.writePadBytes(2);
		
		for (int i=0; i<m_ipCount; i++)
		{
			out.writeObject(m_ipList[i], osType);
		}
		
		out.writeANSIStringByPad(m_nodeName);
	}

	public void setNodeId(int id)
	{
		m_nodeId = id;
	}
	
	public int getNodeId()
	{
		return m_nodeId;
	}

	public void setNodename(String string)
	{
		byte[] value = null;
		m_nodeName = string;
		
		if (RoseString.IsNull(string))
		{
			m_nameLen = 0;
		}
		else
		{
			value = string.getBytes();
			// The stored length is one more than the name's byte count in the default charset; for
			// example, "node1" gives 6. A name that RoseString.IsNull accepts gives 0.
			m_nameLen = (byte) (value.length + 1);
		}
	}

	public String getNodename()
	{
		return m_nodeName;
	}

	public void setIpList(StructIpAddr [] ipList)
	{
		m_ipList = ipList;
		// The count is stored in one byte, so only the low eight bits of the array length are
		// kept.
		if (ipList == null)
			 m_ipCount = 0;
		else m_ipCount = (byte) ipList.length;
	}
	
	public StructIpAddr[] getIpList()
	{
		return m_ipList;
	}
}
