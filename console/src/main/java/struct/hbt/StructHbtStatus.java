/*
 * Decodes a heartbeat status record: a heartbeat ID, a node count, that many node IDs, then one
 * status byte per node, padded by RoseTools.getPadCount. By the existing comment, status codes are
 * 0 ok, 1 error and 2 unknown. The arrays are filled only by readObject. The two
 * getHeartBeatStatus methods summarize the record overall or look up one node.
 */
package struct.hbt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructHbtStatus implements SocketSerializable 
{
	private short hbtId;
	private short nodeCount;
	private int[] nodeIdList;
	private byte[] hbtStatus;
	
	public StructHbtStatus()
	{
		hbtId=0;
		nodeCount=0;
		nodeIdList=null;
		hbtStatus=null;
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException
	{
		int i=0;
		int padCount;
		
		hbtId=in.readShort();
		nodeCount=in.readShort();
		// Without this check a negative count would fail at the array allocation; here it is
		// reported as a format error instead.
		if(nodeCount<0)
		{
			throw new DataFormatException("invalid node count: "+nodeCount);
		}
		nodeIdList=new int[nodeCount];
		for(i=0;i<nodeCount;i++)
		{
			nodeIdList[i]=in.readInt();
		}
		hbtStatus=new byte[nodeCount];
		for(i=0;i<nodeCount;i++)
		{
			hbtStatus[i]=in.readByte();
		}
		
		padCount=RoseTools.getPadCount(nodeCount);
		in.readSkipLen(padCount);
		return;
	}

	public int sizeof(int osType) 
	{
		// The header is 4 bytes (two shorts), then 4 bytes per node ID, then the status bytes
		// rounded by getAlignedLen; for example, 3 nodes give 4+12+getAlignedLen(3).
		return 4+4*nodeCount+RoseTools.getAlignedLen(nodeCount);
	}

	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException 
			{
		return;
	}

	public short getHbtId() {
		return hbtId;
	}

	public short getNodeCount() {
		return nodeCount;
	}

	public int[] getNodeIdList() {
		return nodeIdList;
	}

	public byte[] getHbtStatus() {
		return hbtStatus;
	}
	
	// 0: ok, 1: error, 2: unknown, 3: mixed
	public int getHeartBeatStatus()
	{
		// Each status code is counted, and 0, 1 or 2 is returned only when every node has that
		// code; a mix such as {0,1} returns 3. With nodeCount 0, okCount equals nodeCount, so an
		// empty record reports 0.
		int status=-1;
		int okCount=0;
		int errCount=0;
		int unKnownCount=0;
		
		for(int i=0;i<nodeCount;i++)
		{
			status=hbtStatus[i];
			if(status==0)
			{
				okCount++;	
			}
			else if(status==1)
			{
				errCount++;
			}
			else if(status==2)
			{
				unKnownCount++;
			}
		}
		if(okCount==nodeCount)
		{
			return 0;
		}
		else
		{
			if(errCount==nodeCount)
			{
				return 1;
			}
			else if(unKnownCount==nodeCount)
			{
				return 2;
			}
			else
			{
				return 3;
			}
		}
	}
	
	public boolean isThis(int hbtId)
	{
		return this.hbtId==hbtId;
	}
	
	public int getHeartBeatStatus(int nodeId)
	{
		int status=-1;
		int id=-1;
		for(int i=0;i<nodeCount;i++)
		{
			id=nodeIdList[i];
			if(id==nodeId)
			{
				status=hbtStatus[i];
				return status;
			}
		}
	    // A node missing from the list is reported as 2, the same as a node whose status is
	    // unknown.
	    return 2;
	}
}
