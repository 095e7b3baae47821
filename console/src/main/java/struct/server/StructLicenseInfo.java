/*
 * Carries a full license record both ways in a fixed 220-byte layout: host id in 24 bytes, expiry
 * in 12, serial number in 20 and license text in 164, each being its content plus 4 pad bytes.
 * readObject reads the four fields as strings. writeObject writes each value's leading content
 * bytes and then pads, or writes a whole pad block for an empty value. The setters keep a value
 * only when its byte length equals the content size, which matches the byte count writeObject
 * copies.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;

public class StructLicenseInfo implements SocketSerializable {
	public StructLicenseInfo() {
	}

	public void readObject(SocketInputStream _inputStream, int _osType) throws IOException, DataFormatException {
		this.m_hostId = _inputStream.readStringToBytes(24);
		this.m_expireDate = _inputStream.readStringToBytes(12);
		this.m_serialNumber = _inputStream.readStringToBytes(20);
		this.m_license = _inputStream.readStringToBytes(164);
	}

	public int sizeof(int _osType) {
		// 24 + 12 + 20 + 164 = 220.
		return 220;
	}

	public void writeObject(SocketOutputStream _outputStream, int _osType) throws IOException, DataFormatException {
		// An empty or null field becomes a pad block of the full field size, which keeps every
		// later offset fixed.
		if (RoseString.IsNull(this.m_hostId)) {
			_outputStream.writePadBytes(24);
		} else {
			// Copies exactly 20 content bytes, the length setHostId requires, then 4 pad bytes.
			_outputStream.write(this.m_hostId.getBytes(), 0, 20);
			_outputStream.writePadBytes(4);
		}

		if (RoseString.IsNull(this.m_expireDate)) {
			_outputStream.writePadBytes(12);
		} else {
			_outputStream.write(this.m_expireDate.getBytes(), 0, 8);
			_outputStream.writePadBytes(4);
		}

		if (RoseString.IsNull(this.m_serialNumber)) {
			_outputStream.writePadBytes(20);
		} else {
			_outputStream.write(this.m_serialNumber.getBytes(), 0, 16);
			_outputStream.writePadBytes(4);
		}

		if (RoseString.IsNull(this.m_license)) {
			_outputStream.writePadBytes(164);
		} else {
			_outputStream.write(this.m_license.getBytes(), 0, 160);
			_outputStream.writePadBytes(4);
		}

	}

	public void setHostId(String _hostId) {
		if (_hostId.getBytes().length != 20) {
			this.m_hostId = "";
		} else {
			this.m_hostId = _hostId;
		}
	}

	public String getHostId() {
		return this.m_hostId;
	}

	public void setExpireDate(String _expireDate) {
		if (_expireDate.getBytes().length != 8) {
			this.m_expireDate = "";
		} else {
			this.m_expireDate = _expireDate;
		}
	}

	public String getExpireDate() {
		return this.m_expireDate;
	}

	public void setSerialNumber(String _serialNumber) {
		if (_serialNumber.getBytes().length != 16) {
			this.m_serialNumber = "";
		} else {
			this.m_serialNumber = _serialNumber;
		}
	}

	public String getSerialNumber() {
		return this.m_serialNumber;
	}

	public void setLicense(String _license) {
		// License text that is not exactly 160 bytes is stored as empty, which writeObject then
		// sends as 164 pad bytes.
		if (_license.getBytes().length != 160) {
			this.m_license = "";
		} else {
			this.m_license = _license;
		}
	}

	public String getLicense() {
		return this.m_license;
	}

	public boolean equals(Object _obj) {
		if (_obj != null && _obj instanceof StructLicenseInfo) {
			StructLicenseInfo l = (StructLicenseInfo) _obj;
			// All four fields must match; there is no separate type byte to compare here.
			return RoseString.isEqual(this.m_hostId, l.m_hostId) && RoseString.isEqual(this.m_serialNumber, l.m_serialNumber) && RoseString.isEqual(this.m_expireDate, l.m_expireDate) && RoseString.isEqual(this.m_license, l.m_license);
		} else {
			return false;
		}
	}
	public static final int EXPIRE_DATE_LEN      = 8;
	public static final int SERIAL_NUMBER_LEN    = 16;
	public static final int LICENSE_LEN          = 160;
	private String m_hostId = "";
	private String m_expireDate = "";
	private String m_serialNumber = "";
	private String m_license = "";
}
