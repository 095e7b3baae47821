/*
 * Carries a single heartbeat ID over the socket protocol as a fixed 4-byte record: the 16-bit ID
 * followed by two padding bytes, which readObject skips and writeObject fills, so sizeof is
 * constant.
 */
package struct.hbt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructHbtID implements SocketSerializable {

	private short			hbtId;

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		hbtId = in.readShort();
		in.readSkipLen(2);
	}

	public int sizeof(int osType) {
		return 4;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeShort(hbtId);
		out.writePadBytes(2);
	}

	public void setHbtId(short val) {
		hbtId = val;
	}

	public short getHbtId() {
		return hbtId;
	}
}
