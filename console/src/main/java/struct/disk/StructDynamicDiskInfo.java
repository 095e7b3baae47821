/*
 * Holds the read-only dynamic-disk part of a StructDiskInfo: disk numbers, fixed flags, 16-byte
 * IDs and volume details read from the socket stream. The header is the disk count, the volume
 * count and two pad bytes. It is followed by the padded number and fixed arrays, then the IDs,
 * then one StructDynamicVolInfo per volume. Lookups find a disk by number or by ID through a
 * linear scan over the parallel arrays, which share an index. StructDiskInfo's isSupportAutoDiskNo
 * relies on getDiskIdIndex and on the list check here. Static helpers turn a volume type code into
 * a display name and a colour.
 */
package struct.disk;

import java.awt.Color;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class StructDynamicDiskInfo implements SocketSerializable
{
	private byte[]			diskNo = null;
	private byte[]			fixed = null;
	private byte[][]		diskId   = null;
	private StructDynamicVolInfo[] vol	= null;
	private byte		volumeCnt 	= 0;
	private byte		diskCnt		= 0;
	
	//Reference
	private StructDiskInfo	diskInfo	= null;
	
	//Constant
	public static final int VDS_VT_SIMPLE	= 10;
	public static final int VDS_VT_SPAN		= 11;
	public static final int VDS_VT_STRIPE	= 12;
	public static final int VDS_VT_MIRROR	= 13;
	public static final int VDS_VT_PARITY	= 14;
	
	//Static Member
	public static String getDynamicVolumeTypeStr(int raidType)
	{
		// The codes 10 to 14 map to the names shown; any other code returns "Unknow".
		switch(raidType)
		{
			case VDS_VT_SIMPLE: 	return "Simple";
			case VDS_VT_SPAN:		return "Span";
			case VDS_VT_STRIPE:		return "Raid0";
			case VDS_VT_MIRROR:		return "Raid1";
			case VDS_VT_PARITY:		return "Raid5";
			default:				return "Unknow";
		}
	}
	
	public static Color getDynamicVolumeColor(int raidType)
	{
		switch(raidType)
		{
			case VDS_VT_SIMPLE: 	return new Color(128,128,0);
			case VDS_VT_SPAN:		return new Color(128,0,128);
			case VDS_VT_STRIPE:		return new Color(0,128,128);
			case VDS_VT_MIRROR:		return new Color(128,0,0);
			case VDS_VT_PARITY:		return new Color(0,255,255);
			default:				return new Color(128,128,128);
		}
	}
	
	@Override
	public void readObject(SocketInputStream in,int osType) throws IOException,DataFormatException
	{
		// Only a count from 1 to 127 is read as positive, so a larger count skips the rest of the
		// body.
		this.diskCnt 		= in.readByte();
		this.volumeCnt 		= in.readByte();
		in.readSkipLen(2);
		
		if(this.diskCnt>0)
		{
			this.diskNo = in.readBytes(this.diskCnt);
			// The padding after each array is getAlignedLen(diskCnt) minus diskCnt bytes, the same
			// layout StructDynamicDiskData uses.
			in.readSkipLen(RoseTools.getAlignedLen(this.diskCnt)-this.diskCnt);
			this.fixed = in.readBytes(this.diskCnt);
			in.readSkipLen(RoseTools.getAlignedLen(this.diskCnt)-this.diskCnt);
			this.diskId = new byte[this.diskCnt][];
			for(int i=0;i<this.diskCnt;i++)
			{
				this.diskId[i] = in.readBytes(16);
			}
			if(this.volumeCnt>0)
			{
				Vector<Integer> diskList = new Vector<Integer>();
				for(int i=0;i<this.diskCnt;i++)
				{
					diskList.add(RoseTools.byteToUByte(this.diskNo[i]));
				}
				this.vol = 	new StructDynamicVolInfo[this.volumeCnt];
				for(int i=0;i<this.volumeCnt;i++)
				{
					// Each volume receives the unsigned disk numbers so it can relate its data to
					// these disks.
					this.vol[i] = new StructDynamicVolInfo(diskList);
					this.vol[i].readObject(in, osType);
				}
				
			}
		}
	}

	@Override
	public int sizeof(int osType)
	{
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException,DataFormatException
	{
	}

	public int getDiskCount()
	{
		return this.diskCnt;
	}
	
	public Vector<Integer> getDiskList()
	{
		Vector<Integer> list = new Vector<Integer>();
		for(int i=0;i<this.diskCnt;i++)
		{
			list.add(RoseTools.byteToUByte(this.diskNo[i]));
		}
		return list;
	}
	
	public Vector<Byte> getDiskFiexdList()
	{
		Vector<Byte> list = new Vector<Byte>();
		for(int i=0;i<this.diskCnt;i++)
		{
			list.add(this.fixed[i]);
		}
		return list;
	}
	
	public byte getDiskFixedByNo(int no)
	{
		// This linear scan stops at the first match. An unknown number returns 0, and getFixed in
		// StructDiskInfo passes that value on.
		for(int i=0;i<this.diskCnt;i++)
		{
			if(this.diskNo[i]==no)
				return this.fixed[i];
		}
		return 0;
	}
	
	public byte[] getDiskIdByNo(int no)
	{
		for(int i=0;i<this.diskCnt;i++)
		{
			if(this.diskNo[i]==no)
			{
				return this.diskId[i];
			}
		}
		return null;
	}
	
	public Vector<Byte> getDiskNoList()
	{
		Vector<Byte> list = new Vector<Byte>();
		for(int i=0;i<this.diskCnt;i++)
		{
			list.add(this.diskNo[i]);
		}
		return list;
	}

	public Vector<Byte> getDiskNoList(Vector<byte[]> idList)
	{
		Vector<Byte> list = new Vector<Byte>();

		if(null==idList || idList.isEmpty())
			return list;

		// IDs with no matching disk are skipped, so the result can be shorter than idList and
		// loses the link to its positions.
		for(int i=0;i<idList.size();i++)
		{
			byte[] id=idList.get(i);
			for(int j=0;j<this.diskCnt;j++)
			{
				if(Arrays.equals(id, this.diskId[j]))
				{
					list.add(this.diskNo[j]);
					break;
				}
			}
		}

		return list;
	}
	
	public int getDiskIdIndex(byte[] id)
	{
		int index=-1;
		// Returns the first matching position or -1. The index is valid for diskNo, fixed and
		// diskId alike.
		for(int i=0;i<this.diskCnt;i++)
		{
			if(Arrays.equals(id, this.diskId[i]))
			{
				index=i;
				break;
			}
		}
		
		return index;
	}
	
	public boolean  isSupportAutoDiskNo(Vector<byte[]> idList)
	{
		// Every ID must be valid, present, and accepted by the number check. A null or empty list
		// skips the loop entirely.
		if(null!=idList && !idList.isEmpty())
		{
			for(int i=0;i<idList.size();i++)
			{
				byte[] id=idList.get(i);
				if(Arrays.equals(id, StructDiskInfo.g_invalidDiskID))
					return false;
				
				int index=getDiskIdIndex(id);
				if(index<0)
					return false;
				
				if(!isSupportAutoDiskNo(this.diskNo[index]))
					return false;
			}
		}
		
		// After all IDs pass, or when no list is given, the result depends only on whether any
		// disks exist.
		return this.diskCnt>0;
	}
	
	public boolean isSupportAutoDiskNo(int no)
	{
		for(int i=0;i<this.diskCnt;i++)
		{
			if(this.diskNo[i]!=no)
				continue;
			
			// The first disk carrying this number is rejected if its ID equals g_invalidDiskID or
			// if any other disk has the same ID.
			if(Arrays.equals(this.diskId[i], StructDiskInfo.g_invalidDiskID))
				return false;
			
			for(int j=0;j<this.diskCnt;j++)
			{
				if(j==i)continue;
				
				if(Arrays.equals(this.diskId[i],this.diskId[j]))
					return false;
			}
			
			return this.diskCnt>0;		
		}
		// A number that matches no disk still returns true whenever any disks exist.
		return this.diskCnt>0;		
	}
	
	public int getVolumeCount()
	{
		return this.volumeCnt;
	}
	
	public Vector<StructDynamicVolInfo> getDynamicVolumeList()
	{
		if(null==this.vol)
			return new Vector<StructDynamicVolInfo>();
		
		// Returns a new Vector each time, so callers can change the list but not the array behind
		// it.
		return new Vector<StructDynamicVolInfo>(Arrays.asList(this.vol));
	}
	
	public boolean isExistVolumeInList(Vector<StructDynamicVolBase> volList)
	{
		if(null==this.vol || null==volList || volList.isEmpty())
			return false;
		
		for(int i=0;i<this.vol.length;i++)
		{
			// The match depends on StructDynamicVolBase.equals, through indexOf.
			int index=volList.indexOf(this.vol[i].getVolumeBase());
			if(-1!=index)
				return true;
		}
		
		return false;
	}
	
	public Vector<RoseObject> getDynamicVolumeLabel(Vector<StructDynamicVolBase> volList)
	{
		Vector<RoseObject> list = new Vector<RoseObject>();
		
		for(int i=0;i<volList.size();i++)
		{
			RoseObject label=new RoseObject();
			// Finds the volume whose base equals the requested one and takes its label and object.
			for(int j=0;j<this.volumeCnt;j++)
			{
				StructDynamicVolInfo item=volList.get(i).equals(this.vol[j].getVolumeBase())?this.vol[j]:null;
				if(null!=item)
				{
					label.tag_s=this.vol[j].getVolumeLabel();
					label.tag_o=this.vol[j];
					break;
				}
			}
			if(RoseString.IsNull(label.tag_s))
			{
				// When no label was found, the fallback name uses the position in volList; for
				// example, the third entry becomes "Volume2".
				label.tag_s="Volume"+i;
			}
			list.add(label);
		}
		
		return list;
	}
	
	public void setDiskInfo(StructDiskInfo info)
	{
		this.diskInfo=info;
	}
	
	public StructDiskInfo getDiskInfo()
	{
		return this.diskInfo;
	}
}
