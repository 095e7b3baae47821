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
 * @file StructArbitralDiskData.java
 * @brief task(disk arbitral backup) parameter Define
 * 
 */
public class	StructArbitralDiskData implements SocketSerializable {
	
	/**
	 * The wire layout depends on repoType: diskNo, diskFixed and diskId are carried only when it
	 * is 0, and devNameLen and devName only otherwise.
	 */
	private byte diskFlag = 0;	// R, disk flag, refer to "StructBasicDiskData.java" define 
	private byte diskNo;		// R disk seial number
	private byte diskFixed; 	// W
	private byte[] diskId = new byte[16]; // R disk identifier
	private byte devNameLen;	// disk device name len
	private String devName;		// disk device name


	/* (non-Javadoc)
	 * @see socket.SocketSerializable#readObject(socket.SocketInputStream, int)
	 */
	@Override
	public void readObject(SocketInputStream stream, int repoType)
			throws IOException, DataFormatException {
		// The common head is a flag byte and 3 pad bytes. For repoType 0 it is followed by diskNo,
		// diskFixed, 2 pad bytes and the 16-byte id, 24 bytes in all, which is what sizeof
		// returns.
		diskFlag = stream.readByte();
		stream.readSkipLen(3);
		
		if (repoType == 0) {
			diskNo = stream.readByte();
			diskFixed = stream.readByte();
			stream.readSkipLen(2);
			diskId = stream.readBytes(16);
		} else {
			devNameLen = stream.readByte();
			stream.readSkipLen(3);
			devName = stream.readAnsiString(RoseTools.byteToUByte(devNameLen));
		}
	}

	/* (non-Javadoc)
	 * @see socket.SocketSerializable#writeObject(socket.SocketOutputStream, int)
	 */
	@Override
	public void writeObject(SocketOutputStream stream, int repoType)
			throws IOException, DataFormatException {

		// Order and padding must mirror readObject byte for byte, or a reader on the other side
		// falls out of step.
		stream.writeByte(diskFlag);
		stream.writePadBytes(3);

		if (repoType == 0) {
			stream.writeByte(diskNo);
			stream.writeByte(diskFixed);
			stream.writePadBytes(2);

			// disk exist
			if (diskId != null && diskId.length == 16) {
				stream.write(diskId);
			} else {
				// A missing or wrong-sized id is sent as 16 pad bytes so the record stays 24
				// bytes.
				stream.writePadBytes(16);
			}
		} else {
			stream.writeByte(devNameLen);
			stream.writePadBytes(3);
			stream.writeANSIStringByPad(devName);
		}
	}

	/* (non-Javadoc)
	 * @see socket.SocketSerializable#sizeof(int)
	 */
	@Override
	public int sizeof(int repoType) {
		if (repoType == 0) {
			return 24;
		}
		
		// The flag block and the name-length block are 4 bytes each, followed by the name length
		// as adjusted by getAlignedLen.
		return 8+RoseTools.getAlignedLen(devNameLen);
	}

	/**
	 * set disk flag
	 * @param flag Disk flag value
	 */
	public void setDiskFlag(int flag) {
		diskFlag = (byte) flag;
	}
	
	/**
	 * get disk flag
	 */
	public byte getDiskFlag() {
		return diskFlag;
	}
	
	/**
	 * get disk no
	 * @return disk no
	 */
	public byte getDiskNo() {
		return diskNo;
	}
	
	/**
	 * set disk no
	 * @param no disk no
	 */
	public void setDiskNo(byte no) {
		diskNo = no;
	}
	
	/**
	 * set disk id
	 * @param idList disk id
	 */
	public void setDiskId(String idList) {
		StructDiskInfo.StringToDiskId(idList, diskId);
	}

	
	/**
	 * get disk id
	 * @return disk id
	 */
	public String getDiskId() {
		return StructDiskInfo.DiskIdToString(diskId);
	}
	
	/**
	 * get disk id bytes
	 * @return the diskId
	 */
	public byte[] getDiskIdBytes() {
		return diskId;
	}

	/**
	 * @return the devNameLen
	 */
	public byte getDevNameLen() {
		return devNameLen;
	}
	
	/**
	 * get device name
	 * @return device name
	 */
	public String getDevName() {
		return devName;
	}

	/**
	 * set device name
	 * @param devName
	 */
	public void setDevName(String devName) {
		this.devName = devName;
		if (RoseString.IsNull(devName)) {
			this.devNameLen = 0;
		} else {
			// Stores the platform-charset byte length plus one, e.g. "sda" gives 4. The value must
			// fit the byte field.
			this.devNameLen = (byte) (devName.getBytes().length + 1);
		}
	}

	/**
	 * Get device name or disk seial number
	 * @return
	 */
	public String getDisplayName() {
		if(!RoseString.IsNull(devName))
			return devName;
		
		// Without a name the display falls back to the disk number, e.g. diskNo 3 gives "Disk3".
		return "Disk"+RoseTools.byteToUByte(diskNo);
	}
	
	/**
	 * @param disk
	 * @return if is equal disk, return true, or false
	 */
	public boolean compare(StructArbitralDiskData disk) {
		// devNameLen is not compared, because setDevName derives it from devName.
		if (diskFlag != disk.diskFlag 
				|| diskFixed != disk.diskFixed 
				|| diskNo != disk.diskNo
				|| !Arrays.equals(this.diskId, disk.diskId) ) {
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
		diskFixed = fixed;
	}

	/**
	 * @return the diskFixed
	 */
	public byte getFixed() {
		return diskFixed;
	}

}
