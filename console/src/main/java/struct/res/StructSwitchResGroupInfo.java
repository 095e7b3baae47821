/*
 * Carries a request to switch a resource group from one node to another. writeObject emits it as a
 * fixed 12-byte block, and readObject leaves all fields untouched.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructSwitchResGroupInfo implements SocketSerializable {
	/**
	 * Stays -1 until setFromNodeId is called.
	 */
	private int fromNodeId = -1;
	private int toNodeId = 0;
	private short resGroupId = 0;
	private byte flag = 0;

	public StructSwitchResGroupInfo() {
	}

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {

	}
	@Override
	public int sizeof(int osType) {
		return 12;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		// Two 4-byte node ids, a 2-byte group id, a flag byte and 1 pad byte make the 12 bytes
		// sizeof reports.
		out.writeInt(fromNodeId);
		out.writeInt(toNodeId);
		out.writeShort(resGroupId);
		out.writeByte(flag);
		out.writePadBytes(1);
	}

	public void setFromNodeId(int nodeId) {
		fromNodeId = nodeId;
	}

	public void setToNodeId(int nodeId) {
		toNodeId = nodeId;
	}

	public int getFromNodeId() {
		return fromNodeId;
	}

	public int getToNodeId() {
		return toNodeId;
	}

	public void setResGroupId(short rgId) {
		resGroupId = rgId;
	}

	public short getResGroupId() {
		return resGroupId;
	}
}
