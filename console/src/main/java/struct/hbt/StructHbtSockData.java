/*
 * Socket heartbeat payload: an IP/subnet record followed by a 16-bit port and two padding bytes,
 * which is why sizeof is the address size plus 4. Both equality and display go through the subnet
 * string built by RoseTools.
 */
package struct.hbt;

import interfaces.InterfaceHbtData;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;

import struct.nic.StructIpAddr;

import util.RoseTools;

public class StructHbtSockData implements InterfaceHbtData {

	private StructIpAddr		ipSubnet	= new StructIpAddr();
	private int port = 0;
	
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		in.readObject(ipSubnet, osType);
		// The port is read unsigned, so values 0 to 65535 survive; the following short is padding
		// and is discarded.
		port = in.readUnsignedShort();
		in.readShort();
	}

	public int sizeof(int osType) {
		return 4 + ipSubnet.sizeof(osType);
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeObject(ipSubnet, osType);
		out.writeShort(port);
		out.writePadBytes(2);
	}

	public void setIpSubnet(StructIpAddr ipSubnet) {
		this.ipSubnet = ipSubnet;
	}

	public StructIpAddr getIpSubnet() {
		return ipSubnet;
	}

	public String getIpSubnetStr() {
		return RoseTools.getIpSubnetStr(ipSubnet);
	}
	
	public void setPort(short port) {
		// The short is sign-extended, so (short)40000 is stored as -25536; writeShort still emits
		// the same 16 bits.
		this.port = port;
	}
	
	public int getPort() {
		return port;
	}

	public boolean compare(InterfaceHbtData other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof StructHbtSockData)) {
			return false;
		}
		if (this == other) {
			return true;
		}
		StructHbtSockData sktData = (StructHbtSockData) other;
		if (getIpSubnetStr().equals(sktData.getIpSubnetStr()) && port == sktData.port) {
			return true;
		}
		return false;
	}

	public String getDetails() {
		return getIpSubnetStr();
	}

	public String toString() {
		return getIpSubnetStr();
	}
}
