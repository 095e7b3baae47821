package struct.disk;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/**
 * one disk info for disk query
 *
 */
public class StructBasicDiskInfo implements SocketSerializable {
	
	/**
	 * 0xFF marks an unknown partition count. As a signed byte it compares and reads back as -1.
	 */
	public static final byte INVALID_PARTITION_COUNT = (byte) 0xFF;
	
	private byte 	diskNumber = 0;
	private byte 	partitionCount = INVALID_PARTITION_COUNT;
	private byte	devLen = 0;
	private byte	diskFixed = 0;
	private byte[] 	diskId = new byte[16];
	private String 	driverLetter = null;
	
	@Override
	public void readObject(SocketInputStream stream, int repoType) throws IOException, DataFormatException {
		// Four one-byte fields, then the 16-byte id, are read in this order for every repoType.
		diskNumber = stream.readByte();
		partitionCount = stream.readByte();
		devLen = stream.readByte();
		diskFixed = stream.readByte();
		diskId = stream.readBytes(16);
		
		int len = 0;
		if(repoType == 0) {
			// For repoType 0, partitionCount gives the length of the letter string. The 0xFF
			// marker means no string is read.
			if(partitionCount != INVALID_PARTITION_COUNT) {
				len = RoseTools.byteToUByte(partitionCount);
			}
		} else {	
			len = RoseTools.byteToUByte(devLen);
		}

		driverLetter = stream.readAnsiString(len);
	}

	@Override
	public int sizeof(int repoType) {
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream stream, int repoType) throws IOException, DataFormatException {
	}
	
	
	/**
	 * set disk number
	 * @param diskNum
	 */
	public void setDiskNumber(byte diskNum) {
		diskNumber = diskNum;
	}
	
	/**
	 * get disk number
	 */
	public byte getDiskNumber() {
		return diskNumber;
	}
	
	/**
	 * set disk identifier
	 * @param strId
	 */
	public void setDiskId(String strId) {
		StructDiskInfo.StringToDiskId(strId, diskId);
	}
	
	/**
	 * get disk identifier string
	 * @return disk identifier string
	 */
	public String getDiskIdString() {
		return StructDiskInfo.DiskIdToString(this.diskId);
	}
	
	/**
	 * get disk identifier bytes
	 * @return
	 */
	public byte[] getDiskId() {
		return diskId;
	}
	/**
	 * set driver letter list
	 * @param driverLetterStr
	 */
	public void setDriverLetterList(String driverLetterStr) {
		byte[] value = null;
		this.driverLetter = driverLetterStr;
		if (driverLetterStr == null) {
			partitionCount = 0;
		} else {
			value = driverLetterStr.getBytes();
			// partitionCount holds the string byte length plus one, e.g. "CDE" gives 4, the length
			// readObject uses for repoType 0.
			partitionCount = (byte)(value.length+1);
		}
	}
	
	/**
	 * get driver letter string
	 * @return driver letter string
	 */
	public String getDriverLetter() {
		return driverLetter;
	}
	
	/**
	 * get partition count
	 */
	public int getPartitionCount() {
		return partitionCount;
	}
	
	/**
	 * check current disk is this diskNo
	 * @param diskNo
	 * @return
	 */
	public boolean isThis(int diskNo) {
		// diskNumber is sign-extended here, so a stored 0xC8 matches -56, not 200.
		return diskNumber == diskNo;   
	}

	public Integer getFixed()
	{
		return (int)this.diskFixed;
	}
}
