/*
 * Builds a login request and parses the server's short reply. setLogonInfo picks the password
 * path: login type 1 goes through setSystemPassword, which stores an XOR-chained byte buffer. Any
 * other type goes through setPassword, which sends only a simpleEncode int and leaves the buffer
 * length at zero. writeObject sends four header bytes, the two encoded ints, then the buffers.
 * readObject overwrites the logon level, license state and login type from a 4-byte reply.
 */
package struct.server;

import java.io.IOException;
import java.util.Random;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructClientLogin implements SocketSerializable {
	public StructClientLogin() {
	}

	public void readObject(SocketInputStream _inputStream, int _osType) throws IOException, DataFormatException {
		this.logonLevel = _inputStream.readByte();
		this.licenseState = _inputStream.readByte();
		this.loginType = _inputStream.readByte();
		// The fourth reply byte is consumed but not kept.
		_inputStream.readByte();
	}

	public int sizeof(int _osType) {
		// 4 header bytes plus two 4-byte ints give 12, then each buffer is added at its aligned
		// length, mirroring what writeObject emits.
		return 12 + RoseTools.getAlignedLen(this.usernameLen) + RoseTools.getAlignedLen(this.passLen);
	}

	public void writeObject(SocketOutputStream _outputStream, int _osType) throws IOException, DataFormatException {
		_outputStream.writeByte(this.usernameLen);
		_outputStream.writeByte(this.magical);
		_outputStream.writeByte(this.loginType);
		_outputStream.writeByte(this.passLen);
		_outputStream.writeInt(this.username);
		_outputStream.writeInt(this.passwd);
		_outputStream.write(this.name);
		// In user-defined mode passLen is 0 and no password buffer is sent.
		if (this.passLen > 0) {
			_outputStream.write(this.pass);
		}
	}

	private void encodeUserPassBuffer(String _str, boolean _isUser) {
		byte[] value = _str.getBytes();
		byte[] dest;
		if (_isUser) {
			// The length counts a trailing zero terminator and is stored as a byte.
			this.usernameLen = (byte) (value.length + 1);
			this.username = RoseTools.simpleEncode(_str);
			this.name = new byte[RoseTools.getAlignedLen(this.usernameLen)];
			System.arraycopy(value, 0, this.name, 0, value.length);
			// The terminator sits after the text, and the encoding loop stops before it, so it
			// stays zero.
			this.name[value.length] = 0;
			dest = this.name;
		} else {
			this.passLen = (byte) (value.length + 1);
			this.pass = new byte[RoseTools.getAlignedLen(this.passLen)];
			System.arraycopy(value, 0, this.pass, 0, value.length);
			dest = this.pass;
		}

		// Each byte is XORed with the previous encoded byte, starting from the random magical byte
		// sent in the header. For example, with magical 0x10, text 'ab' (0x61, 0x62) becomes 0x71,
		// then 0x62^0x71 = 0x13.
		int magicalValue = this.magical;

		for (int i = 0; i < value.length; ++i) {
			dest[i] = (byte) (dest[i] ^ magicalValue);
			magicalValue = dest[i];
		}
	}

	public void setUsername(String _username) {
		// Reset first, so a name that RoseString.IsNull rejects leaves an empty buffer and zero
		// length and int.
		this.name = new byte[0];
		if (RoseString.IsNull(_username)) {
			this.usernameLen = 0;
			this.username = 0;
		} else {
			this.strName = _username;
			this.encodeUserPassBuffer(_username, true);
		}
	}

	public void setPassword(String _password) {
		this.password = _password;
		if (RoseString.IsNull(_password)) {
			this.passwd = 0;
		} else {
			this.passwd = RoseTools.simpleEncode(_password);
		}

		// Zeroing passLen means writeObject skips any buffer an earlier setSystemPassword built
		// and sends only the int.
		this.loginType = 0;
		this.passLen = 0;
	}

	public void setSystemPassword(String _password) {
		this.password = _password;
		this.encodeUserPassBuffer(_password, false);
		this.loginType = 1;
	}

	public String getUserName() {
		return this.strName;
	}

	public String getPassword() {
		return this.password;
	}

	public int getLogonLevel() {
		return this.logonLevel;
	}

	public void setLogonLevel(int _logonLevel) {
		this.logonLevel = (byte) _logonLevel;
	}

	/**
	 * The two password setters set loginType themselves, so any value other than 1 ends up as 0.
	 */
	public void setLogonInfo(int _loginType, String _username, String _password) {
		this.loginType = (byte) _loginType;
		this.setUsername(_username);
		if (this.loginType == 1) {
			this.setSystemPassword(_password);
		} else {
			this.setPassword(_password);
		}
	}

	public int getLogonType() {
		return this.loginType;
	}

	public int getLicenseState() {
		return this.licenseState;
	}

	public int setLicenseState(byte _licenseState) {
		this.licenseState = _licenseState;
		return _licenseState;
	}

	public boolean isValidLicense() {
		return this.licenseState == 0;
	}

	public boolean isAdminLogonLevel() {
		return this.logonLevel == 1;
	}

	public void setNeedValidLicense(boolean _need) {
		this.needValidLicense = _need;
	}

	public boolean isNeedValidLicense() {
		return this.needValidLicense;
	}
	public static final int LOGIN_TYPE_USER_DEFINE    = 0;
	public static final int LOGIN_TYPE_SYSTEM_ACCOUNT = 1;
	private byte usernameLen = 0;
	/**
	 * A random seed for the XOR chain, drawn once per instance and sent as the second header byte.
	 */
	private byte magical = (byte) new Random().nextInt(255);
	private byte loginType = 0;
	private byte passLen = 0;
	private byte[] name = null;
	private byte[] pass = null;
	private String strName = null;
	private String password = null;
	private int username = 0;
	private int passwd = 0;
	/**
	 * Stays -1 until readObject fills it, so isAdminLogonLevel is false before a reply;
	 * licenseState likewise keeps isValidLicense false until the server sends 0.
	 */
	private byte logonLevel = -1;
	private byte licenseState = -1;
	private boolean needValidLicense = true;
}
