/*
 * Wire form of a cluster ID: a 2-byte short followed by 2 pad bytes, 4 bytes in total. A new
 * instance holds -1 until it is set or read.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructClusterID implements SocketSerializable {
	short m_clusterId;
	
	public StructClusterID() {
		m_clusterId = -1;
	}
	
	public StructClusterID(short id) {
		m_clusterId = id;
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		m_clusterId = in.readShort();
		// Consumes the two pad bytes so the stream stays aligned for the fields that follow.
		in.readShort();
	}

	public int sizeof(int osType) {
		return 4;
	}

	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
		out.writeShort(m_clusterId);
		out.writePadBytes(2);
	}
	
	public short getClusterId() {
		return m_clusterId;
	}
	
	public void setClusterId(short id) {
		m_clusterId = id;
	}
}
