/*
 * Decodes a resource group's runtime status, a 24-byte header followed by one status record per
 * resource, and condenses it into a single STATUS_ value. The private RES_GROUP_ constants are
 * bits that the is...Status methods test against resGroupStatus. The public STATUS_ constants are
 * the results of getWholeResourceStatus. compare and getResourceStatus(int) let callers check
 * whether a newly read status differs from one they hold.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructResGroupStatus implements SocketSerializable
{
	/**
	 * Bit values of resGroupStatus; zero means no bit is set.
	 */
	private final int RES_GROUP_STATUS_OK = 0;

	private final int RES_GROUP_STATUS_WILL_OWNER = 1;
	private final int RES_GROUP_STATUS_UP_PENDING = 2; // starting status
	private final int RES_GROUP_STATUS_DOWN_PENDING = 4; // stoping status
	private final int RES_GROUP_STATUS_NOT_LOCAL = 0x0010; //not start in local cluster
	private final int RES_GROUP_STATE_NOT_START_RES = 0x0020; //not start resource in cluster

	public static final int STATUS_INVALID = -1;
	public static final int STATUS_AUTO_RECOVERY = 0;
	public static final int STATUS_ERROR = 1;
	public static final int STATUS_UP_PENDING = 2;
	public static final int STATUS_DOWN_PENDING = 3;
	public static final int STATUS_ONLINE = 4;
	public static final int STATUS_OFFLINE = 5;
	public static final int STATUS_PART_ONLINE = 6;

	public static final int STATUS_DETACHED = 7;

	/*********************最终使用状态 开始************************/
	public static final int STATUS_ONLINE_ERROR = 8;
	public static final int STATUS_PART_ONLINE_ERROR = 9;
	public static final int STATUS_ONLINE_STOP = 10; // stop
	public static final int STATUS_PART_ONLINE_STOP = 11;// stop
	public static final int STATUS_ONLINE_ABNORMAL = 12;//异常
	public static final int STATUS_PART_ONLINE_ABNORMAL = 13;//异常
	
	
	/**系统监测异常*/
	public static final byte RES_GROUP_SYS_MONITOR_NONE = 0;
	public static final byte RES_GROUP_SYS_MONITOR_ERROR = 1;
	public static final byte RES_GROUP_SYS_MONITOR_INVALID = -1;

	private short 	resGroupId		= 0;
	private byte	resCount 		= 0; 		// resource count
	private byte	resGroupStatus 	= 0; 		// resource group status
	private byte	optFlag = 0;

	// system monitor flag
	private byte		sysMonitorFlag	= -1;
	
	private int 		ownerTimeHigh 	= 0; 		// time (high word)
	private int 		ownerTimeLow 	= 0; 			// time (low word)

	private int 		ownerNodeId 	= -1; 		// node id
	private int 		beforeOwnerNodeId 	= -1;

	private Vector<StructResStatus>		vecResStatus = new Vector<StructResStatus>(); 			// Resource structure

	// read from socket
	/**  
	 **  @param
	 **	in:			SocketInputStream
	 **	ostype:		Os type
	 **	@throws
	 **	   IOException, DataFormatException
	 */  		
	public void readObject(SocketInputStream in, int osType)
		throws IOException, DataFormatException 
	{
		int i =0;
		StructResStatus resStatus = null;

		resGroupId	= in.readShort();
		resCount 	= in.readByte();
		resGroupStatus  = in.readByte();
		optFlag 	= in.readByte();
		sysMonitorFlag  = in.readByte();
		// Header: a short id, four single bytes and two pad bytes make eight, then four ints make
		// 24, which sizeof uses as its base.
		in.readSkipLen(2);

		ownerTimeHigh = in.readInt();
		ownerTimeLow  = in.readInt();

		ownerNodeId	= in.readInt();
		beforeOwnerNodeId = in.readInt();

		// Masking with 0xFF reads the count as unsigned, so 0xC8 gives 200 records rather than a
		// negative count; each record is tagged with this group's id.
		for(i=0; i<(resCount & 0xFF); i++)
		{
			resStatus = new StructResStatus(resGroupId);
			resStatus.readObject(in, osType);
			vecResStatus.add(resStatus);
		}			
	}
	
	public int sizeof(int osType)
	{
		int size = 24;

		for(int i=0; i<vecResStatus.size(); i++)
		{
			size += vecResStatus.get(i).sizeof(osType);
		}			

		return size;
	}
	// send to the socket
	/**  
	 **  @param  
	 **     out:			SocketOutputStream
	 **     ostype:		Os type
	 **	@throws
	 **       IOException, DataFormatException
	 */  
	public void writeObject(SocketOutputStream out, int osType) 
		throws IOException, DataFormatException 
	{
		out.writeShort(resGroupId);
		out.writeByte(resCount);
		out.writeByte(resGroupStatus);
		out.writeByte(optFlag);
		out.writeByte(sysMonitorFlag);
		out.writePadBytes(2);

		out.writeInt(ownerTimeHigh);
		out.writeInt(ownerTimeLow);

		out.writeInt(ownerNodeId);
		out.writeInt(beforeOwnerNodeId);

		for(int i=0; i<vecResStatus.size(); i++)
		{
			vecResStatus.get(i).writeObject(out, osType);
		}
	}
	
	public short getResGroupId()
	{
		return resGroupId;
	}

	public int getResGroupStatus()
	{
		return resGroupStatus;
	}
	
	public int getOwnerNodeId() {
		return ownerNodeId;
	}
	
	public int getBeforOwnerNodeId() {
		return beforeOwnerNodeId;
	}

	public boolean isThis(int resGroupId)
	{
		return this.resGroupId == resGroupId;
	}
		
	public String getOwnerTime()
	{
		// The low word is passed before the high word.
		return RoseTools.twoInttoString(ownerTimeLow, ownerTimeHigh);
	}
	
	public Vector<StructResStatus> getResourceStatus()
	{
		return vecResStatus;
	}

	public int getWholeResourceStatus()
	{
		int onlineCount		= 0;
		int errorCount		= 0;
		int abnormalCount	= 0;
		StructResStatus resStatus = null;

		for (int i=0; i<vecResStatus.size(); i++)
		{
			resStatus = vecResStatus.get(i);
			// One resource in auto-recovery decides the result at once, before the pending bits or
			// any counting.
			if (resStatus.isAutoRecoverStatus())
			{
				return STATUS_AUTO_RECOVERY;
			}
			if (resStatus.isErrorStatus())
			{
				errorCount++;
			}
			
			if(resStatus.isOnlineStatus())
			{
				onlineCount++;
			
				// Abnormal resources are counted only among those online, so an abnormal offline
				// resource does not change the result.
				if (resStatus.isAbnormalStatus())
				{
					abnormalCount++;
				}
			}
		}
		
		// A pending state outranks the online counts; when both bits are set, up-pending wins.
		if (isUpPeningStatus() || isDownPendingStatus()){
			
			// The pending bit that is set decides the result.
			return isUpPeningStatus() ? STATUS_UP_PENDING : STATUS_DOWN_PENDING;
		}
		
		if (onlineCount == 0)
		{
			return STATUS_OFFLINE;
		}
		// Every resource is online. The checks run in order: abnormal, not-started bit, error,
		// then system monitor, and the first hit wins. Example: three of three online, none
		// abnormal, bit 0x20 clear and one in error gives STATUS_ONLINE_ERROR.
		if (onlineCount == (resCount & 0xFF) && resCount != 0)
		{
			if (abnormalCount>0)
			{
				return STATUS_ONLINE_ABNORMAL;
			}
			if (isNotAutoStat())
			{
				return STATUS_ONLINE_STOP;
			}
			if (errorCount>0){
				return STATUS_ONLINE_ERROR;
			}
			if(sysMonitorFlag == RES_GROUP_SYS_MONITOR_ERROR){
				return STATUS_ONLINE_ABNORMAL;
			}
			return STATUS_ONLINE;
		}

		// The partial case runs the same ordered checks; with two of three online and no other
		// condition it returns STATUS_PART_ONLINE.
		if (onlineCount > 0 && onlineCount < (resCount & 0xFF))
		{
			if (abnormalCount>0)
			{
				return STATUS_PART_ONLINE_ABNORMAL;
			}
			if (isNotAutoStat())
			{
				return STATUS_PART_ONLINE_STOP;
			}
			if (errorCount>0)
			{
				return STATUS_PART_ONLINE_ERROR;
			}
			if(sysMonitorFlag == RES_GROUP_SYS_MONITOR_ERROR){
				return STATUS_PART_ONLINE_ABNORMAL;
			}
			return STATUS_PART_ONLINE;
		}

		return STATUS_INVALID;
	}

	public boolean isLocalStatus()
	{
		// Bit 0x10 set means the group is not started in the local cluster.
		return (resGroupStatus & RES_GROUP_STATUS_NOT_LOCAL) == 0;
	}

	public boolean isOkStatus()
	{
		// True only when no bit is set at all, which isLocalStatus alone does not imply.
		return resGroupStatus == RES_GROUP_STATUS_OK;
	}
	
	public boolean isWillOwnerStatus()
	{
		return (resGroupStatus & RES_GROUP_STATUS_WILL_OWNER) != 0;
	}

	public boolean isUpPeningStatus()
	{
		return (resGroupStatus & RES_GROUP_STATUS_UP_PENDING) != 0;
	}
	
	public boolean isDownPendingStatus()
	{
		return (resGroupStatus & RES_GROUP_STATUS_DOWN_PENDING) != 0;
	}
	
	/**
	 * Bit 0x20 marks resources not started in the cluster; getWholeResourceStatus reports it as
	 * the STOP variants.
	 */
	public boolean isNotAutoStat()
	{
		return (resGroupStatus & RES_GROUP_STATE_NOT_START_RES) != 0;
	}

	public Vector<Integer> getDetachedResource()
	{
		// Collects the ids of detached resources in list order; the result is empty when there are
		// none.
		Vector<Integer> vecResList = new Vector<Integer>();
		StructResStatus resStatus = null;
		
		for (int i=0; i<vecResStatus.size(); i++)
		{
			resStatus = vecResStatus.get(i);
			if (resStatus.isDetachedStatus())
			{
				vecResList.add(((StructResStatus)resStatus).getResourceId());
			}
		}
		
		return vecResList;
	}
	
	/**
	 * Get resource status.
	 * @param resId Resource id
	 * @return The resource status, or null if not found or the group is not local.
	 */
	public StructResStatus getResourceStatus(int resId)
	{
		StructResStatus resStatus = null;
		
		for (int i=0; i<vecResStatus.size(); i++)
		{
			resStatus = vecResStatus.get(i);
			if (resStatus.isThis(resId))
			{
				return isLocalStatus() ? resStatus : null;
			}
		}
		
		return null;
	}
	
	public boolean compare(StructResGroupStatus other)
	{
		if (other == null)
		{
			return false;
		}
		if (this == other)
		{
			return true;
		}
		// Only id, count, status bits and owner are compared here; owner time, previous owner and
		// the monitor flag are not.
		if (resGroupId != other.resGroupId
			|| resCount != other.resCount
			|| resGroupStatus != other.resGroupStatus
			|| ownerNodeId != other.ownerNodeId)
			return false;
		
		Vector<StructResStatus> resList = other.getResourceStatus();

		if ((vecResStatus==null) ^ (resList==null))
			return false;
		
		if (vecResStatus!=null)
		{
			if(vecResStatus.size() != resList.size())
				return false;
	
			StructResStatus res1, res2;
			for (int i=0; i<resList.size(); i++)
			{
				res1 = resList.get(i);
				// Each of the other group's resources is looked up in this group by id, and only
				// the real status is compared. Because getResourceStatus(int) yields null for a
				// non-local group, two distinct non-local groups that have resources never compare
				// equal.
				res2 = getResourceStatus(res1.getResourceId());
				
				if (res2==null
					|| res2.getResRealStatus()!=res1.getResRealStatus())
					return false;
			}
		}
		
		return true;
	}
};
