/*
 * Holds the RS232 heartbeat payload: a node ID, two serial port numbers and the baud rate. It is
 * written as a fixed 12-byte record of int, short, short and int. serverName is for display only
 * and is neither serialized nor compared. getDetails falls back to looking the name up by
 * com1NodeId through RoseSys when serverName is unset.
 */
package struct.hbt;

import interfaces.InterfaceHbtData;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;

import sys.RoseSys;

import util.RoseString;

public class StructHbtRS232Data implements InterfaceHbtData {

	public static final int	CBR_4800	= 4800;
	public static final int	CBR_9600	= 9600;
	public static final int	CBR_19200	= 19200;
	public static final int	CBR_38400	= 38400;
	public static final int	CBR_57600	= 57600;
	public static final int	CBR_115200	= 115200;

	/**
	 * Lists the same rates as the CBR_ constants in ascending order, boxed for places that need an
	 * Integer array.
	 */
	public static final Integer[] CBR={4800,9600,19200,38400,57600,115200};

	private int				com1NodeId;
	private short			com1;
	private short			com2;
	private int				baudRate;
	private String					serverName						= null;

	public void setCom1NodeId(int com1NodeId) {
		this.com1NodeId = com1NodeId;
	}

	public void setCom1(short com1) {
		this.com1 = com1;
	}

	public void setCom2(short com2) {
		this.com2 = com2;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}

	public int getCom1NodeId() {
		return com1NodeId;
	}

	public short getCom1() {
		return com1;
	}

	public String getCom1ShowStr(int osType) {
		return getComShowStr(com1, osType);
	}

	public short getCom2() {
		return com2;
	}

	public String getCom2ShowStr(int osType) {
		return getComShowStr(com2, osType);
	}
	
	public void setServerName(String name) {
		this.serverName = name;
	}

	/**
	 * Formats a zero-based port number by osType: 0 gives "COM" plus the number plus one (0
	 * becomes COM1), 1 gives "ttyS" plus the number, 2 adds the number to 'a' (1 becomes ttyb),
	 * and any other value gives the bare number.
	 */
	private String getComShowStr(short com, int osType) {
		if (osType == 0) {
			return "COM" + (com + 1);
		} else if (osType == 1) {
			return "ttyS" + com;
		} else if (osType == 2) {
			return "tty" + (char) (com + 'a');
		}
		return "" + com;
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		com1NodeId = in.readInt();
		com1 = in.readShort();
		com2 = in.readShort();
		baudRate = in.readInt();
	}

	public int sizeof(int osType) {
		return 12;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeInt(com1NodeId);
		out.writeShort(com1);
		out.writeShort(com2);
		out.writeInt(baudRate);
	}

	public String getDetails() {
		return (RoseString.IsNull(serverName) ? RoseSys.getServerNameByNodeID(com1NodeId) : serverName) + "; " + com1 + "; " + com2 + "; " + baudRate;
	}

	public boolean compare(InterfaceHbtData other) {
		if (other == null) {
			return false;
		}

		if (!(other instanceof StructHbtRS232Data)) {
			return false;
		}

		if (this == other) {
			return true;
		}

		StructHbtRS232Data RS232Data = (StructHbtRS232Data) other;
		// serverName is not compared, so payloads that differ only in display name compare equal.
		if (com1NodeId == RS232Data.com1NodeId && com1 == RS232Data.com1 && com2 == RS232Data.com2
			&& baudRate == RS232Data.baudRate) {
			return true;
		}

		return false;
	}
	
	public String toString() {
		return getCom1() + "-" + getCom2();
	}

}
