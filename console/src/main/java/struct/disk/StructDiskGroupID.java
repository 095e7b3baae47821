/*
 * Wraps one disk group ID so it can be sent or received as a single 4-byte int on a socket stream,
 * with sizeof reporting that fixed 4.
 */
package struct.disk;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructDiskGroupID implements SocketSerializable{
	/**
	 * Stays 0 until set or read.
	 */
	private int diskGroupId;

	@Override
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		this.diskGroupId = in.readInt();
	}

	@Override
	public int sizeof(int osType) {
		return 4;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
		out.writeInt(diskGroupId);
	}
	
	public void setDiskGroupId(int groupId) {
		this.diskGroupId = groupId;
	}
	
	public int getDiskGroupId() {
		return diskGroupId;
	}	
}
