/*
 * Describes a NIC group and carries it in both directions on the socket. The layout is group ID,
 * bitmap, NIC count, name length, node count, one pad byte, a 6-byte MAC, the node IDs, the name
 * as an ANSI string, and the NIC ID bytes padded by getPadCount. The setters for node list, name
 * and NIC list keep the matching count fields in step, because writeObject and sizeof loop and
 * size by those counts. compareAndFlag checks against another group and rewrites bitMap to mark
 * which parts differ.
 */
package struct.nic;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

// Group信息
public class StructNicGroup implements SocketSerializable
{
	public static final int FLAG_GROUP_NAME=0x00000001;   
	public static final int FLAG_NODE_INFO=0x00000002;    
	public static final int FLAG_NIC_INFO=0x00000004;    
	public static final int FLAG_MAC_BIT=0x00000008;  
	private int nicGroupId;
	private short bitMap;
	private byte nicCount;
	private byte nicGroupNameLen;
	private byte nodeCount;
	private byte[] macAddr;
	private Vector<Integer> nodeIdList;
	private String nicGroupName;                // 用AnsiString表示，占 nicGroupNameLen-1 字节
	private byte[] nicIdList;
	
	public StructNicGroup()
	{
		nicGroupId=0;
		bitMap=0;
		nicCount=0;
		nicGroupNameLen=0;
		nodeCount=0;
		macAddr=new byte[6];
		nodeIdList=new Vector<Integer>();
		nicGroupName=null;
		nicIdList=null;
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException 
	{
		int i=0;
		
		nicGroupId=in.readInt();
		bitMap=in.readShort();	
		nicCount=in.readByte();	
		nicGroupNameLen=in.readByte();	
		nodeCount=in.readByte();
		// The counts are signed bytes, so a wire value above 127 reads as negative and is rejected
		// here.
		if(nicCount<0)
		{
			throw new DataFormatException("invalid nic count: "+nicCount);
		}
		if(nodeCount<0)
		{
			throw new DataFormatException("invalid node count: "+nodeCount);
		}
		in.readSkipLen(1);
		in.read(macAddr);	
		
		// Node IDs are appended to the existing vector, so a reused object keeps the IDs from
		// earlier reads.
		for(i=0;i<nodeCount;i++)
		{
			int nodeId=in.readInt();
			nodeIdList.add(new Integer(nodeId));
		}
		nicGroupName=in.readAnsiString(RoseTools.byteToUByte(nicGroupNameLen));	
	
		i=0;
		nicIdList=new byte[nicCount];
		for(;i<nicCount;i++)
		{
			nicIdList[i]=in.readByte();
		}
		in.readSkipLen(RoseTools.getPadCount(nicCount));
		return;
	}

	public int sizeof(int osType) 
	{
		// The fixed header is 10 bytes, then 4 bytes per node and 6 for the MAC, then the name and
		// NIC IDs each rounded by getAlignedLen; for example, 2 nodes, name length 5 and 3 NICs
		// give 10+8+6+getAlignedLen(5)+getAlignedLen(3).
		return 10+4*nodeCount+6+RoseTools.getAlignedLen(nicGroupNameLen)+RoseTools.getAlignedLen(nicCount);
	}

	public void writeObject(SocketOutputStream out, int osType)
		throws IOException, DataFormatException 
	{
		out.writeInt(nicGroupId);
		out.writeShort(bitMap);
		out.writeByte(nicCount);
		out.writeByte(nicGroupNameLen);
		out.writeByte(nodeCount);
		out.writePadBytes(1);
		out.write(macAddr);	
		
		int i;
		for(i=0;i<nodeCount;i++)
		{
			out.writeInt(nodeIdList.get(i).intValue());
		}
		// The name string itself is written, so nicGroupNameLen has to agree with it already;
		// setNicGroupName keeps the two in step.
		out.writeANSIStringByPad(nicGroupName);
		
		for(i=0;i<nicCount;i++)
		{
			out.writeByte(nicIdList[i]);
		}
		out.writePadBytes(RoseTools.getPadCount(nicCount));
		return;
	}

	public short getBitMap() {
		return bitMap;
	}

	public void setGroupId(int gid)
	{
		this.nicGroupId = gid;
	}
	
	public int getGroupId()
	{
		return nicGroupId;
	}
	
	public byte[] getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(byte[] macAddr) {
		this.macAddr = macAddr;
	}

	public void setNodeIdList(Vector<Integer> list)
	{
		this.nodeIdList=list;
		// The size is narrowed to a byte, so a list of 128 entries would be sent with a count of
		// -128.
		this.nodeCount=list==null? (byte)0: (byte)list.size();
	}
	
	public Vector<Integer> getNodeIdList() 
	{
		// This returns a copy, unlike getMacAddr and getNicIdList, which hand out the stored
		// arrays.
		return new Vector<Integer>(nodeIdList);
	}

	public void setNicGroupName(String name) 
	{
		this.nicGroupName=name;
		// The length is the byte length in the platform default charset plus one; for example,
		// "eth" gives 4.
		this.nicGroupNameLen=name==null? (byte)0: (byte)(name.getBytes().length+1);
	}
	
	public String getNicGroupName() {
		return nicGroupName;
	}

	public void setNicIdList(byte[] list)
	{
		this.nicIdList=list;
		this.nicCount=list==null? (byte)0: (byte)list.length;
	}
	
	public byte[] getNicIdList()
	{
		return nicIdList;
	}
	
	public boolean isThis(int groupId)
	{
		return this.nicGroupId==groupId;
	}
	
	public boolean isThis(String groupName)
	{
		return RoseString.isEqual(this.nicGroupName, groupName);
	}
	
	public boolean isValidMacAddr()
	{
		if(macAddr==null || macAddr.length!=6)
		{
			return false;
		}
		
		// An even first octet means its lowest bit is clear; 0x02 passes and 0x01 fails, and
		// negative bytes such as 0x81 also fail because their remainder is -1.
		if(macAddr[0]%2==0) // 组播地址无效
		{
			return true;
		}
		return false;
	}
	
	public boolean compareAndFlag(StructNicGroup item)
	{
		boolean isDiff=false;
		
		// With no previous group, every flag is raised and false is returned, so the group is
		// treated as new in every part.
		if(item==null)
		{
			bitMap |=FLAG_GROUP_NAME;
			bitMap |=FLAG_NODE_INFO;
			bitMap |=FLAG_NIC_INFO;
			bitMap |=FLAG_MAC_BIT;
			return false;
		}
		
		// A different group ID affects only the return value; no bitmap flag exists for it.
		isDiff = this.nicGroupId !=item.nicGroupId;
		
		// NicGroupName是否相同
		boolean diffName=!RoseString.isEqual(this.nicGroupName, item.nicGroupName);
		
		// 节点信息
		boolean diffNode=false;
		if(this.nodeCount!=item.nodeCount)
		{
			diffNode=true;
		}
		else
		{
			// Membership is checked with contains, so node order does not matter once the counts
			// agree.
			for(int i=0;i<this.nodeCount;i++)
			{
				if(!item.nodeIdList.contains(this.nodeIdList.get(i)))
				{
					diffNode=true;
					break;
				}
			}
		}
		
		// 网卡信息
		boolean diffNic=false;
		if(this.nicCount!=item.nicCount)
		{
			diffNic=true;       // 网卡数目不一样，直接认为网卡不一样
		}
		else
		{
			// NIC IDs are compared position by position, so the same IDs in a different order
			// count as different.
			for(int i=0;i<this.nicCount;i++)
			{
				if(this.nicIdList[i]!=item.nicIdList[i])
				{
					diffNic=true;
					break;
				}
			}
		}
		
		// macAddr是否相同
		boolean diffMac=false;
		for(int i=0;i<6;i++)
		{
			if(this.macAddr[i]!=item.macAddr[i])
			{
				diffMac=true;
				break;
			}
		}
		
		// 设置bitMap
		bitMap=0;       
		if(diffName)
		{
			bitMap |=FLAG_GROUP_NAME;
		}
		
		if(diffNode)
		{
			bitMap |=FLAG_NODE_INFO;
		}
		
		if(diffNic)
		{
			bitMap |=FLAG_NIC_INFO;
		}
		
		if(diffMac)
		{
			bitMap |=FLAG_MAC_BIT;
		}
		
		return !isDiff && !diffName && !diffNode && !diffNic && !diffMac;
	}
}
