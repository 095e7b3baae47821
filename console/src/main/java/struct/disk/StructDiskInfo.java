/*
 * Holds a machine's disk description as a basic-disk list and a dynamic-disk record, and answers
 * questions that span both. readObject fills the basic part and then the dynamic part from one
 * stream, so that order must match the sender's layout. The constructor hands each part a
 * back-reference to this object. Disk IDs travel as 16-byte arrays; DiskIdToString and
 * StringToDiskId convert between that form and a 32-character hex string. The isSupportAutoDiskNo
 * overloads look an ID up in the basic list first and fall back to the dynamic record.
 */
package struct.disk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructDiskInfo implements SocketSerializable
{
	public static final String		INVALIAD_DISK_ID		= "00000000000000000000000000000000";	
	private StructBasicDiskList 	basic 					= new StructBasicDiskList();
	private	StructDynamicDiskInfo	dynamic					= new StructDynamicDiskInfo();

	//////////////////////////////////////////////////////////////////////////
	//Static
	//////////////////////////////////////////////////////////////////////////
	public static final int			DISK_ID_LEN				= 16;
	public static final byte[]		g_invalidDiskID			= {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};		
	public static final String		g_invalidDiskIDStr		= DiskIdToString(g_invalidDiskID);		

	public static String DiskIdToString(byte[] diskId)
	{
		// Builds the hex form two digits per byte; for example, a byte of 5 gives "5" from
		// Integer.toString, which is padded to "05". A null array or one whose length is not
		// DISK_ID_LEN yields INVALIAD_DISK_ID instead.
		String id="";
		if(null==diskId || diskId.length!=StructDiskInfo.DISK_ID_LEN)
		{
			return StructDiskInfo.INVALIAD_DISK_ID;
		}

		for(int i=0;i<StructDiskInfo.DISK_ID_LEN;i++)
		{
			String item=Integer.toString(RoseTools.byteToUByte(diskId[i]), 16);
			if(1==item.length())
				item="0"+item;
			id+=item;
		}
		return id;
	}

	public static void StringToDiskId(String strId,byte[] diskId)
	{
		// A null string or one that is not exactly 32 characters leaves diskId untouched. The
		// caller must pass an array of at least DISK_ID_LEN bytes, and a non-hex pair makes
		// Integer.parseInt throw.
		if(RoseString.IsNull(strId) || strId.length()!=(DISK_ID_LEN*2))
		{
			return;
		}
		for(int i=0,j=0;i<strId.length();i+=2,j++)
		{
			diskId[j]=(byte)(Integer.parseInt((""+strId.charAt(i)+strId.charAt(i+1)), 16));
		}
	}

	//////////////////////////////////////////////////////////////////////////

	//Construction
	public StructDiskInfo()
	{
		// Both parts get this object as their parent before any data is read into them.
		basic.setDiskInfo(this);
		dynamic.setDiskInfo(this);
	}

	@Override
	public void readObject(SocketInputStream in,int osType) throws IOException,DataFormatException
	{
		// The basic list is read before the dynamic record because the stream carries them in that
		// order.
		basic.readObject(in, osType);
		dynamic.readObject(in, osType);
	}

	@Override
	public int sizeof(int osType)
	{
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException
	{

	}

	//////////////////////////////////////////////////////////////////////////
	//Container
	//////////////////////////////////////////////////////////////////////////
	public StructBasicDiskList getBasicDisk()
	{
		return basic;
	}

	public StructDynamicDiskInfo getDynamicDisk()
	{
		return dynamic;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//Function
	//////////////////////////////////////////////////////////////////////////
	public boolean isSupportAutoDiskNo(String idstr)
	{
		if(RoseString.IsNull(idstr))
			return false;
		
		byte[] id=new byte[DISK_ID_LEN];
		StringToDiskId(idstr, id);
		
		return isSupportAutoDiskNo(id);
	}
	
	public boolean isSupportAutoDiskNo(byte[] id)
	{
		// Null or g_invalidDiskID is rejected before any lookup.
		if(null==id || Arrays.equals(id, g_invalidDiskID))
			return false;
		
		boolean hasBasic=basic.getDiskCount()>0;
		boolean hasDynamic=dynamic.getDiskCount()>0;
		
		if(hasBasic && basic.getDiskIdIndex(id)>=0)
		{
			// An ID found among the basic disks is accepted only if the basic list supports it and
			// the dynamic record either has no disks or does not also contain that ID.
			return basic.isSupportAutoDiskNo(id) && (!hasDynamic || dynamic.getDiskIdIndex(id)<0);
		}
		else if(hasDynamic)
		{
			// An ID not found among the basic disks is wrapped in a one-element list for the
			// dynamic record's list check.
			Vector<byte[]> id_list=new Vector<byte[]>();
			id_list.add(id);
			return dynamic.isSupportAutoDiskNo(id_list);
		}
		
		return false;
	}

	public boolean isSupportAutoDiskNo(Vector<byte[]> idList)
	{
		for(int i=0;i<idList.size();i++)
		{
			byte[] id=idList.get(i);

			if(!isSupportAutoDiskNo(id))
				return false;
		}
		
		// Every ID must pass; an empty list returns false, not true.
		return !idList.isEmpty();
	}
	
	public Integer getFixed(int DiskNO)
	{
		// Basic disks win. The first basic entry whose disk number matches supplies the value, and
		// only when none match is the dynamic record asked, which returns 0 for an unknown number.
		Vector<StructBasicDiskInfo> bsList=basic.getDiskInfoList();
		for(int i=0;i<bsList.size();i++)
		{
			if(DiskNO==bsList.get(i).getDiskNumber())
			{
				return bsList.get(i).getFixed();
			}
		}

		return (int)dynamic.getDiskFixedByNo(DiskNO);
	}
	
}
