/*
 * Builds the fixed 12-byte authentication header a client sends to the server. writeObject emits,
 * in order: the interface version as a short, the GUI OS-type marker byte, one pad byte, the
 * major, minor and phase version bytes taken from the product when the object is created, the
 * client type byte, and a build number int. readObject does nothing, so the object only travels
 * outbound.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import sys.RoseProduct;

public class StructAuth implements SocketSerializable {
	public static short getAuthInterface() {
		return INTERFACE_VERSION;
	}

	private int m_majorVersion = RoseProduct.getProductVerionMajor();
	private int m_minorVersion = RoseProduct.getProductVerionMinor();
	private int m_phaseVersion = RoseProduct.getProductVerionPhase();
	/**
	 * Fixed at CLIENT_GUI, and nothing in this class changes it.
	 */
	private int m_clientType = CLIENT_GUI;
	private int m_buildNumber = 0x3EA;

	public void readObject(SocketInputStream _socketInputStream, int _osType) throws IOException, DataFormatException {
	}

	public int sizeof(int _osType) {
		// 2 for the short, 1 marker, 1 pad, 4 version and type bytes, and 4 for the int add up to
		// 12, so this must change together with writeObject.
		return 0xc;
	}

	public void writeObject(SocketOutputStream _socketOutputStream, int _osType) throws IOException, DataFormatException {
		_socketOutputStream.writeShort(getAuthInterface());
		_socketOutputStream.writeByte(GUI_OS_TYPE);
		_socketOutputStream.writePadBytes(1);
		_socketOutputStream.writeByte(m_majorVersion);
		_socketOutputStream.writeByte(m_minorVersion);
		_socketOutputStream.writeByte(m_phaseVersion);
		_socketOutputStream.writeByte(m_clientType);
		_socketOutputStream.writeInt(m_buildNumber);
	}

	public static final int CLIENT_CLI    = 0;
	public static final int CLIENT_GUI    = 1;
	public static final int CLIENT_DLL    = 2;

	public static final int INTERFACE_VERSION = 0x20b;
	public static final byte GUI_OS_TYPE = (byte) 0xff;
}
