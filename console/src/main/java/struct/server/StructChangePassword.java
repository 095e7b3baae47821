/*
 * Carries a password change request. The constructor keeps both plaintext passwords and turns each
 * into an int through RoseTools.simpleEncode. writeObject sends only those two ints, old first, as
 * a fixed 8-byte body. The plain strings stay local for the getters, and nothing is read back from
 * the stream.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructChangePassword implements SocketSerializable {
	public StructChangePassword(String _oldPassword, String _newPassword) {
		this.setOldPassword(_oldPassword);
		this.setNewPassword(_newPassword);
	}

	public void readObject(SocketInputStream _inputStream, int _osType) throws IOException, DataFormatException {
	}

	public int sizeof(int _osType) {
		// Two 4-byte ints, matching writeObject.
		return 8;
	}

	public void writeObject(SocketOutputStream _outputStream, int _osType) throws IOException, DataFormatException {
		_outputStream.writeInt(this.m_oldPasswd);
		_outputStream.writeInt(this.m_newPasswd);
	}

	public void setOldPassword(String _oldPassword) {
		// The plain string is kept for getOldPassword, and only the encoded int below is ever
		// sent.
		this.m_oldPassword = _oldPassword;
		if (RoseString.IsNull(_oldPassword)) {
			this.m_oldPasswd = 0;
		}

		this.m_oldPasswd = RoseTools.simpleEncode(_oldPassword);
	}

	public String getOldPassword() {
		return this.m_oldPassword;
	}

	public void setNewPassword(String _newPassword) {
		this.m_newPassword = _newPassword;
		if (_newPassword == null) {
			this.m_newPasswd = 0;
		}

		this.m_newPasswd = RoseTools.simpleEncode(_newPassword);
	}

	public String getNewPassword() {
		return this.m_newPassword;
	}

	/**
	 * The encoded forms that go on the wire; the String fields below keep the originals.
	 */
	private int m_oldPasswd = 0;
	private int m_newPasswd = 0;
	private String m_oldPassword = null;
	private String m_newPassword = null;
}
