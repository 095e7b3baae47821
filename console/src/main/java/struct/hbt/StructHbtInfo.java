/*
 * Describes one heartbeat link and moves it to and from the socket stream as a fixed 8-byte
 * header, then the name, then a payload that depends on the type. readObject reads the header
 * first, picks the payload class from the type byte (0, 2 or 3) and only then reads the payload;
 * writeObject uses the same order. When building an entry by hand, call setHbtName so the stored
 * length matches the name. Also call setHbtData with a payload that matches the type, since sizeof
 * and writeObject use both.
 */
package struct.hbt;

import interfaces.InterfaceHbtData;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructHbtInfo implements SocketSerializable {

	private short					hbtId							= 0;
	// type: 0:socket 2:RS232 3:Sock+IP
	private byte					hbtType							= 0;
	// 优先级
	private byte					priority						= 0;
	// HeartBeat interval time
	private byte					interval						= 0;
	// HeartBeat max misses count
	private byte					maxMisses						= 0;
	// name len
	private byte					hbtNameLen						= 0;
	private String					hbtName							= null;
	private InterfaceHbtData		hbtData							= null;

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		hbtId = in.readShort();
		hbtType = in.readByte();
		priority = in.readByte();
		interval = in.readByte();
		maxMisses = in.readByte();
		hbtNameLen = in.readByte();
		// The eighth header byte is padding and is discarded.
		in.readByte();
		// The length byte is taken as unsigned, so a stored -1 means a 255-byte name rather than a
		// negative length.
		hbtName = in.readAnsiString(RoseTools.byteToUByte(hbtNameLen));
		if (hbtType == 0) {
			hbtData = new StructHbtSockData();
		} else if (hbtType == 2) {
			hbtData = new StructHbtRS232Data();
		} else if (hbtType == 3) {
			hbtData = new StructHbtSockIPData();
		}
		hbtData.readObject(in, osType);
	}

	public int sizeof(int osType) {
		// The 8 covers id (2 bytes), type, priority, interval, max misses, name length and one pad
		// byte; the name part is hbtNameLen passed through RoseTools.getAlignedLen.
		return 8 + RoseTools.getAlignedLen(hbtNameLen) + hbtData.sizeof(osType);
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeShort(hbtId);
		out.writeByte(hbtType);
		out.writeByte(priority);
		out.writeByte(interval);
		out.writeByte(maxMisses);
		out.writeByte(hbtNameLen);
		out.writePadBytes(1);
		out.writeANSIStringByPad(hbtName);
		hbtData.writeObject(out, osType);
	}

	public void setHbtId(short id) {
		hbtId = id;
	}

	public short getHbtId() {
		return hbtId;
	}

	public void setType(byte type) {
		hbtType = type;
	}

	public byte getType() {
		return hbtType;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public void setInterval(byte interval) {
		this.interval = interval;
	}

	public byte getInterval() {
		return interval;
	}

	public void setMaxMisses(byte maxMisses) {
		this.maxMisses = maxMisses;
	}

	public byte getMaxMisses() {
		return maxMisses;
	}

	public void setHbtName(String name) {
		byte[] value = null;
		hbtName = name;
		if (RoseString.IsNull(name)) {
			hbtNameLen = 0;
		} else {
			value = name.getBytes();
			// The stored length is the byte count in the platform default charset plus one, e.g.
			// "hb1" gives 4; when RoseString.IsNull reports the name as null, the length is 0.
			hbtNameLen = (byte) (value.length + 1);
		}
	}

	public String getHbtName() {
		return hbtName;
	}

	public void setHbtData(InterfaceHbtData hbtData) {
		this.hbtData = hbtData;
	}

	public InterfaceHbtData getHbtData() {
		return hbtData;
	}

	public boolean isSocketHbt() {
		return hbtType == 0 && hbtData instanceof StructHbtSockData;
	}

	public boolean isRS232Hbt() {
		return hbtType == 2 && hbtData instanceof StructHbtRS232Data;
	}

	public boolean isSocketIpHbt() {
		return hbtType == 3 && hbtData instanceof StructHbtSockIPData;
	}

	public boolean compare(StructHbtInfo other) {
		if (other == null) {
			return false;
		}
		if (this == other) {
			return true;
		}
		// Priority is not among the compared fields, so entries that differ only in priority
		// compare equal; the payload check is handed to hbtData.compare.
		if (hbtId == other.hbtId && hbtType == other.hbtType && interval == other.interval
			&& maxMisses == other.maxMisses && RoseString.isEqual(hbtName, other.hbtName)
			&& hbtData.compare(other.hbtData)) {
			return true;
		}
		return false;
	}
}
