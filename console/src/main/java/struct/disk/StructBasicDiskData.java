package struct.disk;

import java.io.IOException;
import java.util.Arrays;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

/**
 * @file StructBasicDiskData.java
 * @brief disk parameter Define
 * 
 */
public class	StructBasicDiskData implements SocketSerializable {
	
	/**
	 * hardWareLock and diskNo are carried only for repoType 0, and devNameLen and devName only for
	 * other types. The remaining fields are carried in both.
	 */
	private byte  diskFlag = 0;
	private byte  hardWareLock = 0;
	private byte  diskFixed = 0;
	private byte  diskNo = 0;
	private byte  partitionCnt = 0;
	private byte[] diskId = new byte[16];
	private byte  devNameLen = 0;
	private String devName = null;

	/**
	 * Deserialize disk information
	 * @param stream
	 * @param repoType
	 * @throws DataFormatException 
	 * @throws IOException 
	 */
	@Override
	public	void readObject(SocketInputStream stream, int repoType) throws IOException, DataFormatException
	{
		// Common 4-byte head: a flag byte and 3 pad bytes.
		this.diskFlag = stream.readByte();
		stream.readSkipLen(3);
		
		switch(repoType) {
		case 0:
			// For repoType 0, four one-byte fields follow, then the 16-byte id, 24 bytes in all.
			this.hardWareLock = stream.readByte();
			this.diskFixed = stream.readByte();
			this.diskNo = stream.readByte();
			this.partitionCnt = stream.readByte();
			this.diskId = stream.readBytes(16);
			break;
		default:
			// Other types carry the name length, diskFixed, partitionCnt, 1 pad byte, the 16-byte
			// id, then the name. hardWareLock and diskNo keep their current values.
			this.devNameLen = stream.readByte();
			this.diskFixed = stream.readByte();
			this.partitionCnt = stream.readByte();
			stream.readSkipLen(1);
			this.diskId = stream.readBytes(16);
			this.devName = stream.readAnsiString(RoseTools.byteToUByte(this.devNameLen));
			break;
		}
	}

	/**
	 * get length of object size
	 * @param repoType
	 * @return length of object size
	 */
	@Override
	public int	sizeof(int repoType)
	{
		switch(repoType) {
		case 0:
			return 24;
		default:
			// This is the same 24-byte fixed part as repoType 0, plus the name length as adjusted
			// by getAlignedLen.
			return 24+RoseTools.getAlignedLen(devNameLen);
		}
	}

	/**
	 * Serializable disk information
	 * @param repoType
	 * @throws DataFormatException 
	 * @throws IOException 
	 */
	@Override
	public void writeObject(SocketOutputStream stream, int repoType) throws IOException, DataFormatException {
		// Each repoType must write the same fields in the same order and with the same padding as
		// readObject.
		stream.writeByte(diskFlag);
		stream.writePadBytes(3);
		switch(repoType) {
		case 0:
			stream.writeByte(hardWareLock);
			stream.writeByte(diskFixed);
			stream.writeByte(diskNo);
			stream.writeByte(partitionCnt);
			// disk exist
			if(this.diskId != null && this.diskId.length==16) {
				stream.write(this.diskId);
			} else {
				// Keeps the record at its fixed size when no 16-byte id is set.
				stream.writePadBytes(16);
			}
			break;
		default:
			stream.writeByte(this.devNameLen);
			stream.writeByte(this.diskFixed);
			stream.writeByte(partitionCnt);
			stream.writePadBytes(1);
			if(this.diskId != null && this.diskId.length==16) {
				stream.write(this.diskId);
			} else {
				stream.writePadBytes(16);
			}
			stream.writeANSIStringByPad(devName);
			break;
		}
	}

	/**
	 * set hard ware lock 
	 * @param lock
	 */
	public void setHardWareLock(byte lock) {
		this.hardWareLock = lock;
	}

	/**
	 * get hard ware lock
	 * @return hard ware lock
	 */
	public byte getHardWareLock() {
		return this.hardWareLock;
	}

	/**
	 * set disk flag  
	 * @param flag
	 */
	public void setDiskFlag(int flag) {
		this.diskFlag = (byte) flag;
	}

	/**
	 * get disk flag 
	 * @return disk flag
	 */
	public byte getDiskFlag() {
		return this.diskFlag;
	}

	/**
	 * set disk number 
	 * @param no
	 */
	public void setDiskNo(byte no) {
		this.diskNo = no;
	}

	/**
	 * get disk number 
	 * @return disk number
	 */
	public byte getDiskNo() {
		return this.diskNo;
	}

	/**
	 * set partition count 
	 * @param cnt partition count
	 */
	public void setPartitionCount(int cnt) {
		this.partitionCnt = (byte) cnt;
	}
	
	/**
	 * get partition count 
	 * @return partition count
	 */
	public int getPartitionCount() {
		// The count is returned as a signed byte widened to int, so a stored count above 127 comes
		// back negative.
		return this.partitionCnt;
	}

	/**
	 * set disk id
	 * @param idList disk id 
	 */
	public void setDiskId(String idList) {
		StructDiskInfo.StringToDiskId(idList, this.diskId);
	}

	
	/**
	 * get disk id
	 * @return disk id 
	 */
	public String getDiskId() {
		return StructDiskInfo.DiskIdToString(this.diskId);
	}
	
	
	/**
	 * get disk id bytes
	 * @return the diskId
	 */
	public byte[] getDiskIdBytes() {
		return diskId;
	}
	
	/**
	 * set device name
	 * @param dev
	 */
	public void setDevName(String dev) {
		this.devName = dev;
		if (RoseString.IsNull(dev)) {
			this.devNameLen = 0;
		} else {
			// Stores the byte length plus one, e.g. "sdb1" gives 5. Names of 127 bytes or more
			// wrap in the byte cast.
			this.devNameLen = (byte) (dev.getBytes().length + 1);
		}
	}
	
	/**
	 * get device name 
	 * @return device name
	 */
    public String getDevName() {
    	return this.devName;
    }

	public String	getDisplayName() {
		if(!RoseString.IsNull(this.devName))
			return this.devName;
		// With no name the fallback uses diskNo, which other repoTypes do not read from the
		// stream.
		return "Disk"+RoseTools.byteToUByte(this.diskNo);
	}
	
	public boolean compare(StructBasicDiskData disk) {
		if (this.hardWareLock != disk.hardWareLock
				|| this.diskFlag != disk.diskFlag
				|| this.diskNo != disk.diskNo	
				|| this.diskFixed != disk.diskFixed
				|| this.partitionCnt != disk.partitionCnt) {
			return false;
		}
		
		if (!Arrays.equals(this.diskId, disk.diskId)) {
			return false;
		}
		
		if (!RoseString.isEqual(this.devName, disk.devName)) {
			return false;
		}
		
		return true;
	}

	/**
	 * @param fixed the diskFixed to set
	 */
	public void setFixed(byte fixed) {
		this.diskFixed = fixed;
	}

	/**
	 * @return the diskFixed
	 */
	public byte getFixed() {
		return diskFixed;
	}
}
