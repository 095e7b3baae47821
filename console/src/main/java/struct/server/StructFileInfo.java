/*
 * Decodes one directory entry from a server file listing. readObject takes, in order, an 8-byte
 * timestamp, a size, attribute bits, a name length and the name. The formatting and test methods
 * read the attribute word according to an OS-type argument, where 0 selects Windows-style flags
 * and other values select Unix-style mode bits. writeObject does nothing and sizeof reports 0, so
 * entries only arrive inbound, each as long as its name length field says.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructFileInfo implements SocketSerializable {
	public StructFileInfo() {
	}

	public void readObject(SocketInputStream _inputStream, int _osType) throws IOException, DataFormatException {
		this.modifyTime = _inputStream.readBytes(8);
		this.fileSize = _inputStream.readInt();
		this.attribute = _inputStream.readInt();
		this.fileNameLen = _inputStream.readInt();
		// The name length read just before decides how many bytes this consumes, so the next entry
		// starts right after it.
		this.fileName = _inputStream.readAnsiString(this.fileNameLen);
	}

	public int sizeof(int _osType) {
		return 0;
	}

	public void writeObject(SocketOutputStream _outputStream, int _osType) throws IOException, DataFormatException {
	}

	public String getModifyTime() {
		// The year is big-endian over the first two bytes, masked so neither byte turns negative;
		// bytes 0x01, 0x02 give 1*256+2 = 258.
		int year = this.modifyTime[0] & 255;
		year = (year << 8) + (this.modifyTime[1] & 255);
		// Month, day, hour and minute come from bytes 2 to 5; bytes 6 and 7 are not used here.
		int month = this.modifyTime[2];
		int day = this.modifyTime[3];
		int hour = this.modifyTime[4];
		int minute = this.modifyTime[5];
		String buff = "" + year + '-';
		// Each field below 10 gets a leading zero, giving for example 258-03-07  09:05, with two
		// spaces between date and time.
		if (month < 10) {
			buff = buff + '0';
		}

		buff = buff + month + '-';
		if (day < 10) {
			buff = buff + '0';
		}

		buff = buff + day + "  ";
		if (hour < 10) {
			buff = buff + '0';
		}

		buff = buff + hour + ':';
		if (minute < 10) {
			buff = buff + '0';
		}

		buff = buff + minute;
		return buff;
	}

	public int getFileSize() {
		return this.fileSize;
	}

	public String getSizeString() {
		// Only appends a unit label; the value is the raw fileSize with no conversion.
		return "" + this.fileSize + " KB";
	}

	public String getFilename() {
		return this.fileName;
	}

	public String getAttributes(int _ostype) {
		String buff = "";
		// OS type 0 lists just the read-only, hidden and archive flags that are set, so 0x21 gives
		// "RA". Other types build a 9-character string from the low nine mode bits, so 0x1ED
		// (octal 755) gives rwxr-xr-x.
		if (_ostype == 0) {
			if ((this.attribute & 1) > 0) {
				buff = buff + 'R';
			}

			if ((this.attribute & 2) > 0) {
				buff = buff + 'H';
			}

			if ((this.attribute & 32) > 0) {
				buff = buff + 'A';
			}
		} else {
			buff = buff + ((this.attribute & 256) > 0 ? 'r' : '-');
			buff = buff + ((this.attribute & 128) > 0 ? 'w' : '-');
			buff = buff + ((this.attribute & 64) > 0 ? 'x' : '-');
			buff = buff + ((this.attribute & 32) > 0 ? 'r' : '-');
			buff = buff + ((this.attribute & 16) > 0 ? 'w' : '-');
			buff = buff + ((this.attribute & 8) > 0 ? 'x' : '-');
			buff = buff + ((this.attribute & 4) > 0 ? 'r' : '-');
			buff = buff + ((this.attribute & 2) > 0 ? 'w' : '-');
			buff = buff + ((this.attribute & 1) > 0 ? 'x' : '-');
		}

		return buff;
	}

	public boolean isFile(int _osType) {
		if (_osType != 0) {
			// Bits 12 to 15 hold the Unix file type, and 8 means a regular file. For OS type 0,
			// anything without directory bit 16 counts as a file.
			int value = this.attribute >> 12 & 15;
			return value == 8;
		} else {
			return (this.attribute & 16) == 0;
		}
	}

	public boolean isLink(int _osType) {
		if (_osType == 1) {
			// Compares every bit from 12 upward with 10, and only for OS type 1, while isFile
			// takes the Unix path for any non-zero type.
			return this.attribute >> 12 == 10;
		} else {
			return false;
		}
	}

	public boolean isHidden(int _osType) {
		if (_osType == 0) {
			return (this.attribute & 2) != 0;
		} else {
			return false;
		}
	}

	public boolean isExclude() {
		// Any name that begins with a dot, including . and .., counts as excluded.
		return this.fileName.startsWith(".") || this.fileName.startsWith("..");
	}

	public String toString() {
		return this.fileName;
	}
	public static final int TIME_LEN = 8;
	private byte[] modifyTime = new byte[8];
	private int fileSize;
	private int attribute;
	private int fileNameLen;
	private String fileName;
	private static final int FT_UNIX_FIFO = 1;
	private static final int FT_UNIX_CHAR_DEV = 2;
	private static final int FT_UNIX_DIR = 4;
	private static final int FT_UNIX_BLK_DEV = 6;
	private static final int FT_UNIX_FILE = 8;
	private static final int FT_UNIX_LINK = 10;
	private static final int FT_UNIX_SOCKET = 12;
	private static final int O_EXEC = 1;
	private static final int O_WRITE = 2;
	private static final int O_READ = 4;
	private static final int G_EXEC = 8;
	private static final int G_WRITE = 16;
	private static final int G_READ = 32;
	private static final int U_EXEC = 64;
	private static final int U_WRITE = 128;
	private static final int U_READ = 256;
	private static final int FT_WIN_DIR = 16;
	private static final int FT_WIN_READONLY = 1;
	private static final int FT_WIN_HIDDEN = 2;
	private static final int FT_WIN_ARCHIVE = 32;
	private static final int FT_WIN_NORMAL = 128;
}
