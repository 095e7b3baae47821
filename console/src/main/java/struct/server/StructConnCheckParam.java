/*
 * Carries two connection-check settings, a detect interval and a maximum count of missed
 * heartbeats. Each is a 2-byte short, read and written in the same order, for a fixed size of 4
 * bytes.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructConnCheckParam implements SocketSerializable {
	public void readObject(SocketInputStream _socketInputStream, int _osType) throws IOException, DataFormatException {
		this.detectInterval = _socketInputStream.readShort();
		this.hbtMaxMiss = _socketInputStream.readShort();
	}

	public int sizeof(int _osType) {
		return 4;
	}

	public void writeObject(SocketOutputStream _socketOutputStream, int _osType) throws IOException, DataFormatException {
		_socketOutputStream.writeShort(this.detectInterval);
		_socketOutputStream.writeShort(this.hbtMaxMiss);
	}

	public void setDetectInterval(short _value) {
		this.detectInterval = _value;
	}

	/**
	 * The setter name differs from the field, but it fills hbtMaxMiss, the second short on the
	 * wire.
	 */
	public void setHbtMaxMissed(short _value) {
		this.hbtMaxMiss = _value;
	}

	private short detectInterval = 0;
	private short hbtMaxMiss = 0;
}
