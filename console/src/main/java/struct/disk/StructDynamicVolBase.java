/*
 * Holds one dynamic volume's layout as it is read from or written to a socket stream: how many
 * disks it relies on, a RAID type code, one index byte per disk, and a 64-bit offset per disk
 * split into high and low int arrays. The disk list given to the constructor maps each index byte
 * to a disk number; readObject and adjustDiskNo use it to fill relyDiskNo. The disk list, string
 * and layout getters all read relyDiskNo and return empty results while it is null.
 * adjustDiskIndex works the other way, rewriting index bytes from disk numbers against a new list.
 */
package struct.disk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import sys.RoseSys;

import util.RoseTools;

public class StructDynamicVolBase implements SocketSerializable
{
	/**
	 * one entry represent a disk 
	 **/
	private byte   relyDiskCnt    = 0;
	private short  volRaidType    = 0;
	/**
	 * Positions into relyDiskList, one per relied disk once readObject has run.
	 */
	private byte[] relyDiskIndex  = null;
	/**
	 * High 32 bits of each disk's offset, paired by position with offsetL.
	 */
	private int[]  offsetH        = null;
	private int[]  offsetL        = null;
	/**
	 * Disk numbers resolved from relyDiskIndex through relyDiskList; while null, every list getter
	 * returns an empty result.
	 */
	private byte[] relyDiskNo     = null;
	/**
	 * Lookup table from index byte to disk number; it is created here, so it is never null and the
	 * null check in readObject always passes.
	 */
	private Vector<Integer> relyDiskList = new Vector<Integer>();

	/**
	 * Save the volume definition expression
	 */
	private String volStr = "";

	public StructDynamicVolBase(Vector<Integer> diskList)
	{
		// A null list leaves the lookup table empty.
		if(diskList != null)
		{
			relyDiskList.addAll(diskList);
		}
	}
	
	//----------------------------------------------------------------------------------
	@Override
	public void readObject(SocketInputStream in, int os) throws IOException, DataFormatException
	{
		relyDiskCnt    = in.readByte();
		// One pad byte follows the count, so the header is the 4 bytes counted in sizeof.
		in.readSkipLen(1);
		volRaidType    = in.readShort();
		
		if(relyDiskCnt > 0)
		{
			relyDiskIndex  = in.readBytes(relyDiskCnt);
			if(relyDiskList != null)
			{
				relyDiskNo     = new byte[relyDiskCnt];
				// adjust relyno by disklist
				for (int i = 0; i < relyDiskIndex.length; i++)
				{	
					// Each index byte is a position in relyDiskList; e.g. list [3, 5, 7] with
					// index 2 gives disk number 7, stored back as a byte.
					int diskNo = relyDiskList.get(relyDiskIndex[i]);
					relyDiskNo[i] = (byte)diskNo;
				}
			}
			
			// Index bytes are padded up to getAlignedLen(relyDiskCnt), so the int offsets start
			// where writeObject and sizeof put them.
			int padLen = RoseTools.getAlignedLen(relyDiskCnt) - relyDiskCnt;
			in.readSkipLen(padLen);
	
			// All high words come first, then all low words; they are not interleaved per disk.
			offsetH        = new int[relyDiskCnt];
			for (int i = 0; i < relyDiskCnt; i++)
			{
				offsetH[i] = in.readInt();
			}
			
			offsetL        = new int[relyDiskCnt];
			for (int i = 0; i < relyDiskCnt; i++)
			{
				offsetL[i] = in.readInt();
			}
		}
	}
	//----------------------------------------------------------------------------------
	@Override
	public int sizeof(int os)
	{
		// Adds the 4-byte header, the padded index bytes, then two ints per disk; e.g. a count of
		// 3 gives 4 + getAlignedLen(3) + 24.
		return 4 + RoseTools.getAlignedLen(relyDiskCnt) + 8*relyDiskCnt;
	}
	//----------------------------------------------------------------------------------
	@Override
	public void writeObject(SocketOutputStream out, int os) throws IOException,
		DataFormatException
	{
		// Mirrors readObject field by field, pad bytes included, so the bytes written match
		// sizeof.
		out.writeByte(relyDiskCnt);
		out.writePadBytes(1);
		out.writeShort(volRaidType);
		out.write(relyDiskIndex);
		
		out.writePadBytes(RoseTools.getAlignedLen(relyDiskCnt) - relyDiskCnt);
		for (int i = 0; i < relyDiskCnt; i++)
		{
			out.writeInt(offsetH[i]);
		}
		
		for (int i = 0; i < relyDiskCnt; i++)
		{
			out.writeInt(offsetL[i]);
		}
	}

	public void adjustDiskIndex(Vector<Byte> allDisk)
	{
		// Re-derives index bytes from the current disk numbers, so relyDiskNo must already be
		// filled.
		adjustDiskIndex(allDisk, getRelyDiskByteList());
	}

	private void adjustDiskIndex(Vector<Byte> allDisk, Vector<Byte> selDisk)
	{
		for(int i = 0; i < relyDiskCnt; i++)
		{
			// Wraps the byte so indexOf compares Byte values with equals; the position found
			// becomes the new index byte.
			int index = allDisk.indexOf(new Byte(selDisk.get(i)));
			if (index != -1)
			{
				relyDiskIndex[i] = (byte) index;
			}
			else
			{
				// A disk number missing from allDisk leaves the old index byte in place and is
				// only logged.
				RoseSys.printf("Adjust Disk Index is -1(all disk" + allDisk + "sel disk" + selDisk + ")");
			}
		}
	}

	public void adjustDiskNo(byte[] noList)
	{
		// Replaces the lookup table and drops the resolved numbers, then rebuilds them from the
		// existing index bytes.
		relyDiskList.removeAllElements();
		relyDiskNo = null;
		
		if(noList != null)
		{
			for(int i = 0; i < noList.length; i++)
			{
				// Each byte goes in through byteToUByte, the same conversion the getters use when
				// they report disk numbers.
				relyDiskList.add(RoseTools.byteToUByte(noList[i]));
			}
			
			relyDiskNo     = new byte[relyDiskCnt];
			// adjust relyno by disklist
			for (int i = 0; i < relyDiskCnt; i++)
			{	
				// An index outside the new list is reported through showException and that slot
				// stays 0, so one bad index does not stop the rest.
				try
				{
					int diskNo = relyDiskList.get(relyDiskIndex[i]);
					relyDiskNo[i] = (byte)diskNo;
				}
				catch(Exception ext)
				{
					RoseSys.showException(ext);
				}
			}
		}
	}

	public int getRaidType()
	{
		return volRaidType;
	}

	public String getDiskListStr()
	{
		String list = "";
		
		if(relyDiskNo != null)
		{
			for (int i = 0; i < relyDiskNo.length; i++)
			{
				// Joins names with ';' and no trailing separator; e.g. disks 1 and 4 give
				// "Disk1;Disk4".
				list += "Disk" + RoseTools.byteToUByte(relyDiskNo[i]) + (i < relyDiskNo.length-1? ";" : "");
			}
		}
		
		return list;
	}
	
	public Vector<Byte> getRelyDiskByteList()
	{
		Vector<Byte> list = new Vector<Byte>();
		if(relyDiskNo != null)
		{
			for (int i = 0; i < relyDiskCnt; i++)
			{
				list.add(relyDiskNo[i]);
			}
		}
		return list;
	}
	
	public int getRelyDiskCount()
	{
		return relyDiskCnt;
	}
	
	public Vector<Integer> getRelyDiskList()
	{
		Vector<Integer> list = new Vector<Integer>();
		
		if(relyDiskNo != null)
		{
			for (int i = 0; i < relyDiskCnt; i++)
			{
				list.add(RoseTools.byteToUByte(relyDiskNo[i]));
			}
		}
		
		return list;
	}
	
	public Vector<Object[]> getVolumeLayout()
	{
		Vector<Object[]> list = new Vector<Object[]>();
		
		if(relyDiskNo != null)
		{
			for (int i = 0; i < relyDiskCnt; i++)
			{
				// Shifts the high word left 32 and adds the low word through intToUInt; e.g. high
				// 1 and low 16 give 4294967296 + 16 = 4294967312.
				long offset = (((long)offsetH[i]) << 32) + RoseTools.intToUInt(offsetL[i]);
				// Each entry is {disk number as Byte, offset as Long}, read by position.
				list.add(new Object[]{relyDiskNo[i], offset});
			}
		}
		
		return list;
	}

	/**
	 * @param diskNo
	 * @return 0 for not found
	 */
	public long getVolumeLayout(int diskNo)
	{
		if(relyDiskNo != null)
		{
			for (int i = 0; i < relyDiskCnt; i++)
			{
				// The first match wins. A disk whose offset is 0 also returns 0, so 0 alone cannot
				// tell an absent disk from a present one.
				if(RoseTools.byteToUByte(relyDiskNo[i]) == diskNo)
				{
					long offset = (((long)offsetH[i]) << 32) + RoseTools.intToUInt(offsetL[i]);
					return offset;
				}
			}
		}
		return 0;
	}

	@Override
	public boolean equals(Object other)
	{
		if(other == null || !(other instanceof StructDynamicVolBase))
			return false;
		return compare((StructDynamicVolBase)other);
	}

	public boolean compare(StructDynamicVolBase other)
	{
		// Compares the serialized fields and the resolved numbers; relyDiskList and volStr play no
		// part in equality.
		if(relyDiskCnt != other.relyDiskCnt)
			return false;
		if(volRaidType != other.volRaidType)
			return false;
		if(!Arrays.equals(relyDiskIndex, other.relyDiskIndex))
			return false;
		if(!Arrays.equals(offsetH, other.offsetH))
			return false;
		if(!Arrays.equals(offsetL, other.offsetL))
			return false;
		if(!Arrays.equals(relyDiskNo, other.relyDiskNo))
			return false;
		return true;
	}

	@Override
	public StructDynamicVolBase clone()
	{
		// The copy gets its own lookup table through the constructor's addAll, and each array is
		// copied to relyDiskCnt entries.
		StructDynamicVolBase other = new StructDynamicVolBase(relyDiskList);
		
		other.relyDiskCnt = relyDiskCnt;
		other.volRaidType = volRaidType;
		other.relyDiskIndex = Arrays.copyOf(relyDiskIndex, relyDiskCnt);
		other.offsetH = Arrays.copyOf(offsetH, relyDiskCnt);
		other.offsetL = Arrays.copyOf(offsetL, relyDiskCnt);
		other.relyDiskNo = Arrays.copyOf(relyDiskNo, relyDiskCnt);
		other.volStr = new String(volStr);
		return other;
	}

	public void setVolBaseStr(String volBaseStr)
	{
		this.volStr = volBaseStr;
	}
	
	public String getVolBaseStr()
	{
		return volStr;
	}
}
