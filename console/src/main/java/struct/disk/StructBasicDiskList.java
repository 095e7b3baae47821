package struct.disk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * disk query
 *
 */
public class StructBasicDiskList implements SocketSerializable {

	private byte diskCount = 0;
	private Vector<StructBasicDiskInfo> vecDisklist = new Vector<StructBasicDiskInfo>();
	private StructDiskInfo diskInfo = null;

	
	@Override
	public void readObject(SocketInputStream stream, int repoType)
			throws IOException, DataFormatException {
		// A count byte and 3 pad bytes come first, then that many StructBasicDiskInfo records read
		// with the same repoType.
		diskCount = stream.readByte();
		stream.readSkipLen(3);
		StructBasicDiskInfo item = null;
		for (int i=0; i<diskCount; i++) {
			item = new StructBasicDiskInfo();
			item.readObject(stream, repoType);
			// Items are appended to the current list, which is not cleared first.
			vecDisklist.add(item);
		}
	}

	@Override
	public int sizeof(int repoType) {
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream stream, int repoType)
			throws IOException, DataFormatException {
	}
	
	/**
	 * set disk info list
	 * @param list
	 */
	public void setDiskInfoList(Vector<StructBasicDiskInfo> list) {
		if (list == null) {
			// A null list only zeroes the count, and the previous vector stays in place.
			diskCount = 0;
			return;
		}
		this.diskCount = (byte) list.size();
		// The given vector itself is kept, so later changes to it leave diskCount unchanged.
		this.vecDisklist = list;
	}
	
	/**
	 * get disk info list
	 * @return disk info list
	 */
	public Vector<StructBasicDiskInfo> getDiskInfoList() {
		return vecDisklist;
	}
	
	/**
	 * get disk count
	 * @return disk count
	 */
	public byte getDiskCount() {
		return diskCount;
	}
	
	/**
	 * get disk name. if no contain the diskNumber, return null
	 * @param diskNumber disk number
	 * @return disk name
	 */
	public String getDiskName(int diskNumber) {
		StructBasicDiskInfo item = null;
		for (int i=0; i<vecDisklist.size(); i++) {
			item = vecDisklist.get(i);
			// The first entry with a matching number wins.
			if(item.isThis(diskNumber)) {
				return item.getDriverLetter();
			}
		}
		
		return null;
	}
	
	/**
	 * get disk id index
	 * @param id disk id
	 * @return disk id index, -1 denoting error
	 */
	public int getDiskIdIndex(byte[] id) {
		StructBasicDiskInfo info = null;
		int index = -1;
		for (int i=0; i<vecDisklist.size(); i++) {
			info = vecDisklist.get(i);
			if (Arrays.equals(info.getDiskId(), id)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * check support automatic disk serial number
	 * <p>check support automatic disk serial number
	 * <p>it can only support when only one disk from one disk array 
	 * @param id disk id
	 * @return true denoting support disk automatic serial number
	 */
	public boolean isSupportAutoDiskNo(byte[] id) {
		if (id == null) {
			return false;
		}
		
		int index = getDiskIdIndex(id);
		if (index < 0) {
			return false;
		}
		
		StructBasicDiskInfo info = null;
		// The scan starts past the first match. Any later disk with the same id means the id is
		// not unique, so the result is false.
		for (int j=index+1; j<vecDisklist.size(); j++) {
			info = vecDisklist.get(j);
			if (Arrays.equals(info.getDiskId(), id)) {
				return false;
			}
		}
				
		return true;
	}
	
	
	/**
	 * set disk information 
	 * @param info
	 */
	public void setDiskInfo(StructDiskInfo info) {
		this.diskInfo = info;
	}
	
	/**
	 * get disk information
	 * @return disk information
	 */
	public StructDiskInfo getDiskInfo() {
		return diskInfo;
	}
}
