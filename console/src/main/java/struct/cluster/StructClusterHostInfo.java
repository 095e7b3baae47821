/*
 * Serializes one host entry for sending: a 4-byte IP, 20 bytes of host ID and 4 pad bytes, 28
 * bytes in all, which is the fixed value sizeof reports.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;

public class StructClusterHostInfo implements SocketSerializable {
	private int m_ip;
	private String m_hostId;
	
	public StructClusterHostInfo() {
		m_ip = 0;
		m_hostId = null;
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		//we do not need to implement
	}

	public int sizeof(int osType) {
		return 28;
	}

	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
		out.writeInt(m_ip);
		if(RoseString.IsNull(m_hostId)) {
			out.writePadBytes(20);
		}else {
			// Copies exactly the first 20 encoded bytes; setHostId keeps only strings that encode
			// to 20 bytes.
			out.write(m_hostId.getBytes(),0,20);
		}
		out.writePadBytes(4);
	}
	
	public void setIp(int ip) {
		m_ip = ip;
	}
	
	public int getIp() {
		return m_ip;
	}
	
	public void setHostId(String hostId) {
		// Keeps the host ID only if its default-charset encoding is exactly 20 bytes; any other
		// length stores an empty string instead.
		if(hostId.getBytes().length != 20) {
			m_hostId = "";
		}else {
			m_hostId = hostId;
		}
	}
	
	public String getHostId() {
		return m_hostId;
	}
}
