/*
 * Holds one dynamic-disk record and both reads and writes it on the socket stream. The layout
 * depends on osType, and only case 0 carries a body: a flag byte, three pad bytes, the
 * hardware-lock byte, one pad byte, and the disk and volume counts. After that come the disk
 * numbers, the fixed flags, one 16-byte ID per disk, and the volumes. The two number arrays are
 * each padded up to RoseTools.getAlignedLen(diskCnt). sizeof adds up the same pieces, and
 * writeObject emits them in the order readObject consumes them. The setters keep diskNo, diskFixed
 * and diskId the same length by checking against diskCnt.
 */
package struct.disk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructDynamicDiskData implements SocketSerializable
{
	private byte				diskFlag 			= 0;
	private byte				hardWareLock 		= 0;
	private byte				diskCnt				= 0;
	private byte				volumeCnt 			= 0;
	private byte[]				diskNo				= null;
	private byte[]				diskFixed			= null;
	private byte[][]			diskId   			= null;
	private StructDynamicVolBase[] vol			= null;		

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException,DataFormatException
	{
		this.diskFlag 			= in.readByte();
		// The flag and its three pad bytes come first for every osType; any osType other than 0
		// reads nothing more.
		in.readSkipLen(3);
		switch(osType)
		{
		case 0:
			this.hardWareLock 	= in.readByte();
			in.readSkipLen(1);
			this.diskCnt 		= in.readByte();
			this.volumeCnt 		= in.readByte();
			// diskCnt is a signed byte, so only values from 1 to 127 enter this block and read a
			// body.
			if(this.diskCnt>0)
			{
				this.diskNo = in.readBytes(this.diskCnt);
				// Skips the padding between the number array and the fixed array, which is
				// getAlignedLen(diskCnt) minus diskCnt bytes.
				int len=RoseTools.getAlignedLen(this.diskCnt)-this.diskCnt;
				if(len>0)
				{
					in.readSkipLen(len);
				}
				this.diskFixed = in.readBytes(this.diskCnt);
				len=RoseTools.getAlignedLen(this.diskCnt)-this.diskCnt;
				if(len>0)
				{
					in.readSkipLen(len);
				}
				this.diskId = new byte[this.diskCnt][];
				for(int i=0;i<this.diskCnt;i++)
				{
					this.diskId[i] = in.readBytes(16);
				}
				if(this.volumeCnt>0)
				{
					// Each volume gets the unsigned disk numbers of this record, so it can relate
					// its own data to these disks.
					Vector<Integer> diskList = new Vector<Integer>();
					for(int i=0;i<this.diskCnt;i++)
					{
						diskList.add(RoseTools.byteToUByte(this.diskNo[i]));
					}
					this.vol = new StructDynamicVolBase[this.volumeCnt];
					for(int i=0;i<this.volumeCnt;i++)
					{
						this.vol[i] = new StructDynamicVolBase(diskList);
						this.vol[i].readObject(in, osType);
					}

				}
			}
			break;
		}

	}

	@Override
	public int sizeof(int osType)
	{
		int size=0;
		switch(osType)
		{
		case 0:
			// The 8 bytes are the flag, three pad bytes, the lock byte, one pad byte, and the two
			// count bytes. For example, 3 disks with an aligned length A come to 8 + 2A + 48
			// bytes, plus the size of each volume.
			size += 8;
			size += 2*RoseTools.getAlignedLen(this.diskCnt)+this.diskCnt*16;
			if(null!=this.vol)
			{
				for(int i=0;i<this.vol.length;i++)
				{
					size += this.vol[i].sizeof(osType);
				}
			}
			return size;
		}
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException,DataFormatException
	{
		out.writeByte(this.diskFlag);
		out.writePadBytes(3);
		switch(osType)
		{
		case 0:
			out.writeByte(this.hardWareLock);
			out.writePadBytes(1);
			out.writeByte(this.diskCnt);
			out.writeByte(this.volumeCnt);
			if(this.diskCnt>0)
			{
				out.write(this.diskNo);
				int len=RoseTools.getAlignedLen(this.diskCnt)-this.diskCnt;
				// The same pad length is used after both arrays, because both have diskCnt
				// entries.
				if(len>0)
					out.writePadBytes(len);
				out.write(this.diskFixed);
				if(len>0)
					out.writePadBytes(len);
				// If IDs were never set, an empty array is created so that the loop below writes
				// 16 zero pad bytes for each disk.
				if(null==this.diskId)
					this.diskId = new byte[this.diskCnt][];
				for(int i=0;i<this.diskCnt;i++)
				{
					if(null!=this.diskId[i] && 16==this.diskId[i].length)
						out.write(this.diskId[i]);
					else
					{
						out.writePadBytes(16);
					}
				}
				if(this.volumeCnt>0)
				{
					for(int i=0;i<this.volumeCnt;i++)
					{
						// vol must hold at least volumeCnt entries here, for example from
						// readObject or setVolumeList.
						this.vol[i].writeObject(out, osType);
					}
				}
			}
			break;
		}
	}
	
	public void setHardWareLock(byte hardWareLock)
	{
		this.hardWareLock=hardWareLock;
	}

	public byte getHardWareLock()
	{
		return this.hardWareLock;
	}
	
	public void setDiskFlag(int diskFlag)
	{
		this.diskFlag=(byte) diskFlag;
	}

	public byte getDiskFlag()
	{
		return this.diskFlag;
	}

	public byte[][] getDiskIDList()
	{
		return this.diskId;
	}

	public byte[] getDiskNoList()
	{
		return this.diskNo;
	}

	public int getVolumeCount()
	{
		return RoseTools.byteToUByte(this.volumeCnt);
	}

	public StructDynamicVolBase[] getVolumeList()
	{
		return this.vol;
	}

	public String getDisplayName()
	{
		String str="";
		for(int i=0;i<this.diskCnt;i++)
		{
			// For disk numbers {0, 3} this produces "Disk0;Disk3", with no separator after the
			// last entry.
			str+="Disk"+RoseTools.byteToUByte(this.diskNo[i])+(i<(this.diskCnt-1)?";":"");
		}
		return str;
	}

	public byte[] getDiskFixedList()
	{
		return this.diskFixed;
	}
	
	public void setDiskNo(Vector<Byte> noList,Vector<Byte> diskFixedList)
	{
		// A count already set, for example by setDiskID, must match, and numbers and fixed flags
		// must pair up one to one; otherwise an Error is thrown.
		if(this.diskCnt>0 && this.diskCnt!= noList.size())
		{
			throw new Error("Disk number count not equle Disk ID count!");
		}
		if(noList.size()!=diskFixedList.size())
		{
			throw new Error("Disk number count not match!");
		}
		this.diskCnt = (byte)noList.size();
		this.diskNo = new byte[(int)this.diskCnt];
		for(int i=0;i<noList.size();i++)
		{
			this.diskNo[i]=noList.elementAt(i);
		}
		this.diskFixed = new byte[(int)this.diskCnt];
		for(int i=0;i<diskFixedList.size();i++)
		{
			this.diskFixed[i]=diskFixedList.elementAt(i);
		}
	}
	
	public void setDiskID(Vector<byte[]> idList)
	{
		if(this.diskCnt>0 && this.diskCnt!= idList.size())
		{
			throw new Error("Disk number count not equle Disk ID count!");
		}
		this.diskCnt = (byte)idList.size();
		this.diskId = new byte[(int)this.diskCnt][];
		for(int i=0;i<idList.size();i++)
		{
			// Arrays.copyOf forces each ID to exactly 16 bytes, cutting longer input and
			// zero-filling shorter input, and gives each its own copy.
			this.diskId[i] = Arrays.copyOf(idList.get(i), 16);
		}
	}

	public void setDiskList(Vector<Byte> noList,Vector<String> idList)
	{
		// A null list or an empty pair of lists leaves the current state as it is. diskFixed is
		// never touched by this method.
		if(null==noList || null==idList)
			return;
		if(noList.size()!=idList.size())
		{
			throw new Error("Disk number count not equle Disk ID count!");
		}
		if(noList.isEmpty())
			return;

		this.diskCnt = (byte)noList.size();
		this.diskNo = new byte[(int)this.diskCnt];
		this.diskId = new byte[(int)this.diskCnt][16];
		for(int i=0;i<noList.size();i++)
		{
			this.diskNo[i]=noList.elementAt(i);
			String id=idList.elementAt(i);
			// An ID that is null or not 32 characters leaves that disk's freshly allocated 16-byte
			// entry unfilled.
			if(null!=id && 32==id.length())
			{
				//Each byte is two hex characters
				for(int j=0;j<16;j++)
				{
					this.diskId[i][j]=(byte)Integer.parseInt(""+id.charAt(2*j)+id.charAt(2*j+1), 16);
				}
			}			
		}
	}
	
	public void setVolumeList(Vector<StructDynamicVolBase> volList)
	{
		if(null==volList || volList.isEmpty())
			return;
		
		// A null or empty list keeps the previous volumes. Each entry is cloned, so later changes
		// to the caller's objects do not reach this record.
		this.volumeCnt = (byte)volList.size();
		this.vol=new StructDynamicVolBase[volList.size()];
		for(int i=0;i<volList.size();i++)
		{
			this.vol[i] = volList.get(i).clone();
		}
	}
	
	public void fillVolumeDiskNo()
	{
		if(null!=this.vol)
		{
			for(int i=0;i<this.vol.length;i++)
			{
				// Each volume receives this record's disk number array to adjust its own disk
				// references.
				this.vol[i].adjustDiskNo(this.diskNo);
			}
		}
	}
	
	public boolean compare(StructDynamicDiskData other)
	{
		// The scalar fields are compared first as a cheap early exit. The volumes are compared
		// element by element through their equals.
		if(this.hardWareLock != other.hardWareLock || this.diskFlag != other.diskFlag)
			return false;
		
		if(this.diskCnt != other.diskCnt || 
		    !Arrays.equals(this.diskFixed, other.diskFixed))
			return false;
		
		if(this.volumeCnt != other.volumeCnt)
			return false;
		
		if(Arrays.equals(this.diskNo, other.diskNo) && 
			Arrays.deepEquals(this.diskId, other.diskId) &&
			Arrays.deepEquals(this.vol, other.vol))
		{
			return true;
		}
		
		return false;
	}
		
}
