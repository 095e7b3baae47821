/*
 * Parses a 40-byte license status reply: a 24-byte host id field, a 12-byte expiry field, a
 * license type byte, a center state byte and 2 pad bytes. The type byte drives the isUsbKey,
 * isCommonLicense, isCenterLic and getTypeInfo checks. getExpireDateFormat turns the stored
 * 8-character expiry into a yyyy-MM-dd form. The setters keep only strings of the exact expected
 * byte length and store an empty string otherwise, and nothing is written to the stream.
 */
package struct.server;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;

public class StructGetLicenseInfo implements SocketSerializable {
	public StructGetLicenseInfo() {
	}

	public void readObject(SocketInputStream _inputStream, int _osType) throws IOException, DataFormatException {
		this.m_hostId = _inputStream.readStringToBytes(24);
		this.m_expireDate = _inputStream.readStringToBytes(12);
		this.m_licType = _inputStream.readByte();
		this.m_licCenterState = _inputStream.readByte();
		_inputStream.skipBytes(2);
	}

	public int sizeof(int _osType) {
		// 24 + 12 + 1 + 1 + 2 = 40, the bytes readObject consumes.
		return 40;
	}

	public void writeObject(SocketOutputStream _outputStream, int _osType) throws IOException, DataFormatException {
	}

	public void setHostId(String _hostId) {
		// A host id that is not exactly 20 bytes in the default charset is replaced by an empty
		// string rather than rejected.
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

	public String getExpireDateFormat() {
		if (this.m_expireDate != null && this.m_expireDate.length() == 8) {
			// This all-nines value is passed through unformatted.
			if (this.m_expireDate.equals("99999999")) {
				return this.m_expireDate;
			} else {
				Date date = null;
				// The stored text is month, day, then a four-digit year, and it is re-emitted as
				// year-month-day.
				SimpleDateFormat simpleFormat = new SimpleDateFormat("MMddyyyy");

				try {
					date = simpleFormat.parse(this.m_expireDate);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					return simpleDateFormat.format(date);
				} catch (ParseException e) {
					// If parsing fails, the parts are cut out by position instead: characters 4
					// onward as the year, 0-1 as the month minus 1 because Calendar months start
					// at 0, and 2-3 as the day. Fields 1, 2 and 5 are YEAR, MONTH and
					// DAY_OF_MONTH, and non-numeric text throws NumberFormatException here.
					e.printStackTrace();
					Calendar calendar = Calendar.getInstance();
					calendar.set(1, Integer.parseInt(this.m_expireDate.substring(4)));
					calendar.set(2, Integer.parseInt(this.m_expireDate.substring(0, 2)) - 1);
					calendar.set(5, Integer.parseInt(this.m_expireDate.substring(2, 4)));
					SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd");
					return value.format(calendar.getTime());
				}
			}
		} else {
			// Null or wrong-length values, including the empty string the setters store, are
			// returned unchanged.
			return this.m_expireDate;
		}
	}

	public boolean isUsbKey() {
		return this.m_licType == 1;
	}

	public boolean isCommonLicense() {
		return this.m_licType == 2;
	}

	public boolean isCenterLic() {
		return this.m_licType == 3;
	}

	public int getCenterLicState() {
		return this.m_licCenterState;
	}

	public String getTypeInfo() {
		switch (this.m_licType) {
		case 1:
			return "(usb)";
		case 2:
			return "(common)";
		case 3:
			return "(center)";
		default:
			return "";
		}
	}

	public boolean equals(Object _obj) {
		if (_obj != null && _obj instanceof StructGetLicenseInfo) {
			StructGetLicenseInfo l = (StructGetLicenseInfo) _obj;
			// Center state is not compared, so two replies that differ only in it are equal.
			return RoseString.isEqual(this.m_hostId, l.m_hostId) && RoseString.isEqual(this.m_expireDate, l.m_expireDate) && this.m_licType == l.m_licType;
		} else {
			return false;
		}
	}
	public static final int EXPIRE_DATE_LEN      = 8;
	public static final int LICENSE_TYPE_USER_SET      = 0;
	public static final int LICENSE_TYPE_USB           = 1;
	public static final int LICENSE_TYPE_COMMON        = 2;
	public static final int LICENSE_TYPE_CENTER        = 3;
	public static final int HA_LICENSE_CENTER_STATE_CONNECTED = 1;
	public static final int HA_LICENSE_CENTER_STATE_GETTED = 2;
	private String m_hostId = "";
	private String m_expireDate = "";
	private byte m_licType = 0;
	private byte m_licCenterState = 0;
}
