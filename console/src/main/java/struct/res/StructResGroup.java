/*
 * Reads and writes one resource group as a fixed binary record over a socket, and offers lookup
 * and comparison helpers for it. readObject, writeObject and sizeof all follow the same field
 * order, so a change to one must be made in the others too. Setters mark the fields they touch in
 * validFlag, and compareAndFlag replaces that mask with the set of fields that differ from another
 * group.
 */
package struct.res;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.cluster.StructNodeID;

import util.RoseString;
import util.RoseTools;

public class StructResGroup implements SocketSerializable
{
	// valid flag
	private static final int FLAG_SWITCH_BACK 	= 0x01;
	private static final int FLAG_OFFLINE_ONBOOT = 0x02;
	private static final int FLAG_NODE_INFO		 = 0x04;
	private static final int FLAG_RES_GROUP_NAME = 0x08;
	private static final int FLAG_SHUTDOWN_TIMEOUT = 0X10;


	/**
	 * Bit mask of the FLAG_ values above, sent as the first field; setters OR in their bit, and
	 * compareAndFlag overwrites the whole mask.
	 */
	private short 	validFlag	= 0;

	private short	resGroupId 	= 0;
	private int 	ownerNodeId	= 0;

	/**
	 * writeObject loops by this count and calls vecNodeId.get(i), so the count must not exceed the
	 * vector's size; setNodeIdVec is what keeps the two equal.
	 */
	private byte 	nodeCount  	= 0;
	private byte 	switchBack 	= 0; 		// auto switchback
	private byte 	offlineOnBoot = 0; 	// offlineOnBoot=1 offlineonboot
	private byte	resGroupNameLen = 0;
	private byte	localExist	= 0;

	private int		shutDownTimeout = 0;
	private int		shutDownTimeoutDef = 0; // 缺省配置

	private String 	resGroupName= null;

	private Vector<StructNodeID>	vecNodeId = new Vector<StructNodeID>();
	
	// read from socket
	/**  
	 **  @param
	 **    in:			SocketInputStream
	 **    ostype:		Os type
	 **	@throws
	 **       IOException, DataFormatException
	 */  
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		int i = 0;

		StructNodeID nodeId = null;

		validFlag	= in.readShort();

		// the position of the readObject are synchronized with the writeObject, so the order is important

		resGroupId	= in.readShort();
		ownerNodeId	= in.readInt();

		nodeCount	= in.readByte();
		switchBack 	= in.readByte(); 		// auto switchback
		offlineOnBoot = in.readByte(); 	// offlineonboot
		resGroupNameLen = in.readByte();
		localExist	= in.readByte();
		// Three pad bytes follow the five single-byte fields, bringing the header to 16 bytes
		// before the two timeout ints; writeObject emits the same padding.
		in.skipBytes(3);
		
		shutDownTimeout = in.readInt();
		shutDownTimeoutDef = in.readInt();

		for (i =0; i<nodeCount; i++)				// node list
		{			
			nodeId =new StructNodeID();
			nodeId.readObject(in, osType);

			vecNodeId.add(nodeId);
		}

		resGroupName= in.readAnsiString(RoseTools.byteToUByte(resGroupNameLen));
	}
	
	public int sizeof(int osType)
	{
		// 24 is the fixed header: two shorts and an int, five bytes plus three pad bytes, and two
		// timeout ints. Each node adds four bytes, and the name adds its stored length as adjusted
		// by RoseTools.getAlignedLen.
		return	(24 + 4*nodeCount)
				+ RoseTools.getAlignedLen(resGroupNameLen);
	}

	// send to the socket
	/**  
	 **  @param  
	 **     out:			SocketOutputStream
	 **     ostype:		Os type
	 **	@throws
	 **       IOException, DataFormatException
	 */  
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		int i = 0;
		StructNodeID nodeId = null;

		out.writeShort(validFlag);

		out.writeShort(resGroupId);
		out.writeInt(ownerNodeId);

		out.writeByte(nodeCount);
		out.writeByte(switchBack); 		// auto switchback
		out.writeByte(offlineOnBoot); 	// offlineonboot
		out.writeByte(resGroupNameLen);
		// The local-exist byte is written as 1 whatever localExist holds, so a reader of this
		// output sees 1 in that position.
		out.writeByte((byte)1);  // localexist
		
		out.writePadBytes(3);

		out.writeInt(shutDownTimeout);
		out.writeInt(shutDownTimeoutDef);

		for (i =0; i<nodeCount; i++)				// node list
		{
			nodeId = vecNodeId.get(i);
			nodeId.writeObject(out, osType);
		}

		out.writeANSIStringByPad(resGroupName);
	}

	public void setResGroupId(short rgid)
	{
		resGroupId = rgid;
	}
	public short getResGroupId()
	{
		return resGroupId;
	}

	public void setOwnerNodeId(int nodeId)
	{
		ownerNodeId = nodeId;
	}
	public int getOwnerNodeId()
	{
		return ownerNodeId;
	}

	public boolean isLocalExist()
	{
		return localExist == (byte)1;
	}

	public void setAutoSwitchBack(boolean bAutoSwitchBack)
	{
		// The flag bit is set even when the value is false, marking the field as supplied rather
		// than as enabled.
		validFlag |= FLAG_SWITCH_BACK;
		if (bAutoSwitchBack)
		{
			switchBack = (byte)1;
		}
		else
		{
			switchBack = (byte)0;
		}
	}
	public boolean isAutoSwitchBack()
	{
		return switchBack == (byte)1;
	}

	public void setOfflineOnBoot(boolean b)
	{
		validFlag |= FLAG_OFFLINE_ONBOOT;
		offlineOnBoot = (byte)(b ? 1 : 0);
	}
	public boolean isOfflineOnBoot()
	{
		return offlineOnBoot == (byte)1;
	}

	// set new node id list
	public void setNodeIdVec(Vector<StructNodeID> vecNodeId)
	{
		// The caller's vector is stored itself, not copied, so later changes to it show here while
		// nodeCount keeps the size taken now.
		this.vecNodeId = vecNodeId; 

		if (this.vecNodeId == null|| this.vecNodeId.size() == 0)
		{
			validFlag &= ~FLAG_NODE_INFO;
			nodeCount = 0;
		}
		else
		{
			validFlag |= FLAG_NODE_INFO;
			nodeCount = (byte)vecNodeId.size();
		}
	}

	// set resource group name
	public void setResGroupName(String rgName)
	{
		byte[] value = null;

		resGroupName = rgName;
		if (RoseString.IsNull(rgName))
		{
			validFlag &= ~FLAG_RES_GROUP_NAME;
			resGroupNameLen = 0;
		}
		else
		{
			validFlag |= FLAG_RES_GROUP_NAME;
			value	= rgName.getBytes();
			// The extra byte counts a terminator, so "rg1" gives 4. getBytes uses the platform
			// default charset, so a multibyte name counts its encoded bytes.
			resGroupNameLen = (byte)(value.length+1);
		}
	}

	public String getResGroupName()
	{
		return resGroupName;
	}

	public int getShutdownTimeout() {
		return shutDownTimeout;
	}

	public int getShutdownDefaultTimeout() {
		return shutDownTimeoutDef;
	}
	
	public void setShutDownTimeout(int timeout)
	{
		shutDownTimeout = timeout;
		validFlag |= FLAG_SHUTDOWN_TIMEOUT;
	}
	
	public Vector<StructNodeID> getNodeIdVector()
	{
		return vecNodeId;
	}

	public Vector<Integer> getNodeIdList()
	{
		Iterator<StructNodeID> it = vecNodeId.iterator();
		Vector<Integer> vecList = new Vector<Integer>();

		StructNodeID item = null;
		
		while (it.hasNext())
		{
			item = (StructNodeID)it.next();
			vecList.add(item.getNodeId());
		}

		return vecList;
	}

	public boolean isThis(String name)
	{
		return RoseString.isEqual(resGroupName, name);
	}

	public boolean isThis(String name, int id)
	{
		return RoseString.isEqual(resGroupName, name) && resGroupId == id;
	}

	public boolean isThis(int id)
	{
		return resGroupId == id;
	}

	public boolean compareAndFlag(StructResGroup item)
	{
		boolean ret = true;
		
		// All five flags are set first, then each matching field clears its bit, so the mask ends
		// as the fields that differ; the node-info bit is never cleared. Example: if only
		// shutDownTimeout differs, 0x1f loses 0x08, 0x01 and 0x02 and ends as 0x14.
		validFlag = 0x1f;

		if (item == null)
		{
			return false;
		}
		
		if (resGroupId != item.resGroupId)
		{
			ret = false;
		}
		// A different name only leaves its flag set; it does not change the returned value.
		if (resGroupName.equals(item.resGroupName))
			validFlag &= ~FLAG_RES_GROUP_NAME;
		if (ownerNodeId != item.ownerNodeId)
		{
			ret = false;
		}

		if (switchBack == item.switchBack)
			validFlag &= ~FLAG_SWITCH_BACK;
		else
			ret = false;

		if (shutDownTimeout == item.shutDownTimeout)
			validFlag &= ~FLAG_SHUTDOWN_TIMEOUT;
		else
			ret = false;
		
		if (offlineOnBoot == item.offlineOnBoot)
			validFlag &= ~FLAG_OFFLINE_ONBOOT;
		else
			ret = false;
		
		if (nodeCount != item.nodeCount)
		{
			return false;
		}

		StructNodeID node1, node2;
		for (int i=0; i<nodeCount; i++)
		{
			node1 = vecNodeId.get(i);
			node2 = item.vecNodeId.get(i);
			
			if (!node1.compare(node2))
			{
				ret = false;
				break;
			}
		}
			
		return ret;
	}
};
