/*
 * Payload for heartbeats that pair a port with a list of StructHbtSockIpInfo entries, serialized
 * as port, entry count, then each entry. ipAddrCount drives writing, sizing, display and
 * comparison, so it must match the vector; setHbtSockIpInfoList sets both together.
 */
package struct.hbt;

import interfaces.InterfaceHbtData;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;

public class StructHbtSockIPData implements InterfaceHbtData {

	private short port;
	private short ipAddrCount = 0;
	private Vector<StructHbtSockIpInfo> hbtSockIpInfoList = new Vector<StructHbtSockIpInfo>();

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeShort(port);
		out.writeShort(ipAddrCount);
		// Only the first ipAddrCount entries are written, so elements added through
		// getHbtSockIpInfoList without the setter are not sent.
		for (int i = 0; i < ipAddrCount; i++) {
			hbtSockIpInfoList.get(i).writeObject(out, osType);
		}
	}

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		port = in.readShort();
		ipAddrCount = in.readShort();
		// Entries are appended, so this expects a freshly created object.
		for (int i = 0; i < ipAddrCount; i++) {
			StructHbtSockIpInfo item = new StructHbtSockIpInfo();
			item.readObject(in, osType);
			hbtSockIpInfoList.add(item);
		}
	}

	public int sizeof(int osType) {
		int len = 4;
		for (int i = 0; i < ipAddrCount; i++) {
			len += hbtSockIpInfoList.get(i).sizeof(osType);
		}
		return len;
	}

	public String getDetails() {
		StringBuilder buildStr = new StringBuilder();
		StructHbtSockIpInfo item;
		for (int i = 0; i < ipAddrCount;) {
			item = hbtSockIpInfoList.get(i++);
			// Each entry is followed by a semicolon, e.g. two entries A and B give "A;B;".
			buildStr.append(item.toString());
			buildStr.append(';');
		}
		return buildStr.toString();
	}

	public String toString() {
		return getDetails();
	}

	public boolean compare(InterfaceHbtData other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof StructHbtSockIPData)) {
			return false;
		}
		if (this == other) {
			return true;
		}
		StructHbtSockIPData sktIpData = (StructHbtSockIPData) other;
		if (this.ipAddrCount == sktIpData.ipAddrCount && this.port == sktIpData.port) {
			// Entries are compared pairwise by position, so the same addresses in a different
			// order compare unequal.
			for (int i = 0; i < ipAddrCount; i++) {
				if (!hbtSockIpInfoList.get(i).compare(sktIpData.hbtSockIpInfoList.get(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public short getPort() {
		return port;
	}

	public void setPort(short port) {
		this.port = port;
	}

	public Vector<StructHbtSockIpInfo> getHbtSockIpInfoList() {
		return hbtSockIpInfoList;
	}

	public void setHbtSockIpInfoList(Vector<StructHbtSockIpInfo> hbtSockIpInfoList) {
		// The assert runs only when assertions are enabled; the vector is stored without copying,
		// so the caller keeps sharing it.
		assert (hbtSockIpInfoList != null);
		this.ipAddrCount = (short) hbtSockIpInfoList.size();
		this.hbtSockIpInfoList = hbtSockIpInfoList;
	}

	public short getIpAddrCount() {
		return ipAddrCount;
	}

}
