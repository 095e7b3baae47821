/*
 * Holds the TCP and UDP listen ports exchanged with the server as two signed shorts, 4 bytes in
 * all, TCP first for both reading and writing. The getters widen the values through shortToUShort,
 * while equals compares the raw short fields.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructClientPort implements SocketSerializable {
	public StructClientPort() {
	}

	public void readObject(SocketInputStream _socketInputStream, int _osType) throws IOException, DataFormatException {
		this.m_tcpListenPort = _socketInputStream.readShort();
		this.m_udpListenPort = _socketInputStream.readShort();
	}

	public int sizeof(int _osType) {
		return 4;
	}

	public void writeObject(SocketOutputStream _socketOutputStream, int _osType) throws IOException, DataFormatException {
		_socketOutputStream.writeShort(this.m_tcpListenPort);
		_socketOutputStream.writeShort(this.m_udpListenPort);
	}

	/**
	 * Takes the raw short, so callers pass ports above 32767 already cast; for example, (short)
	 * 50000 is stored as -15536.
	 */
	public void setTcpListenPort(short _port) {
		this.m_tcpListenPort = _port;
	}

	public int getTcpListenPort() {
		return RoseTools.shortToUShort(this.m_tcpListenPort);
	}

	public void setUdpListenPort(short _port) {
		this.m_udpListenPort = _port;
	}

	public int getUdpListenPort() {
		return RoseTools.shortToUShort(this.m_udpListenPort);
	}

	public boolean equals(Object _obj) {
		// Two instances are equal when both stored port shorts match.
		if (_obj != null && _obj instanceof StructClientPort) {
			StructClientPort p = (StructClientPort) _obj;
			return this.m_tcpListenPort == p.m_tcpListenPort && this.m_udpListenPort == p.m_udpListenPort;
		} else {
			return false;
		}
	}

	private short m_tcpListenPort = 0;
	private short m_udpListenPort = 0;
}
