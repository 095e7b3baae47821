/*
 * Holds a mail proxy setting: mode, port, server, user name and password. It is serialized as an
 * 8-byte header (mode, port, three one-byte lengths) followed by the three strings. The setters
 * keep each length at the string's character count plus one, or 0 when the string is empty.
 * readObject uses these lengths to split the strings. isSetProxy treats any mode other than
 * PROXY_MODE_NONE as active.
 */
package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructEvtMailProxyServer implements SocketSerializable
{
	public static final int PROXY_MODE_NONE      = 0;
	public static final int PROXY_MODE_HTTP      = 1;
	public static final int PROXY_MODE_SOCKET5   = 2;

	private short mode = PROXY_MODE_NONE;
	private short port = 0;
	private byte serverLen 		= 0;
	private byte nameLen 		= 0;
	private byte passwordLen 	= 0;
	
	private String server 	= "";
	private String name 	= "";
	private String password = "";
	
	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		// Header is a 2-byte mode, a 2-byte port, three 1-byte lengths and one skipped byte, the 8
		// bytes sizeof counts before the strings.
		this.mode 		= in.readShort();
		this.port		= in.readShort();
		this.serverLen 	= in.readByte();
		this.nameLen 	= in.readByte();
		this.passwordLen= in.readByte();
		in.skipBytes(1);
		this.server 	= in.readAnsiString(RoseTools.byteToUByte(serverLen));
		this.name 		= in.readAnsiString(RoseTools.byteToUByte(nameLen));
		this.password 	= in.readAnsiString(RoseTools.byteToUByte(passwordLen));
	}
	@Override
	public int sizeof(int osType) {
		return 8 
				+ RoseTools.getAlignedLen(serverLen) 
				+ RoseTools.getAlignedLen(nameLen)
				+ RoseTools.getAlignedLen(passwordLen);
	}
	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeShort(this.mode);
		out.writeShort(this.port);
		out.writeByte(this.serverLen);
		out.writeByte(this.nameLen);
		out.writeByte(this.passwordLen);
		out.writePadBytes(1);
		out.writeANSIStringByPad(this.server);
		out.writeANSIStringByPad(this.name);
		out.writeANSIStringByPad(this.password);
	}

	public int getProxyMode() { 
		return this.mode; 
	}
	public boolean isSetProxy() { 
		return this.mode != PROXY_MODE_NONE; 
	}
	public void setProxyMode(short mode) {
		this.mode = mode; 
	}
	public String getProxyServer() { 
		return this.server;
	}
	public int getProxyServerPort() {
		// port is held as a signed short, so it is widened through RoseTools.shortToUShort before
		// callers see it.
		return RoseTools.shortToUShort(port);
	}
	public void setProxyServerInfo(String server, int port) {
		this.server = server;
		this.serverLen = 0;
		if (!RoseString.IsNull(server))
		{
			// The length is the character count plus one, stored in a byte; a null or empty server
			// leaves it at 0.
			this.serverLen = (byte) (server.length()+1);
		}
		
		// Only the low 16 bits are kept: 8080 stays 8080, while 65535 is stored as -1 and read
		// back through getProxyServerPort.
		this.port = (short) port;
	}

	public String getUserName() {
		return name; 
	}
	public String getPassword() {
		return password; 
	}
	public void setUserInfo(String userName, String password)
	{
		// An empty user name clears both name and password, so credentials are stored only
		// together with a name.
		if (RoseString.IsNull(userName))
		{
			this.name = "";
			this.password = "";
			this.nameLen = 0;
			this.passwordLen = 0;
			return ;
		}

		name = userName;
		nameLen = (byte) (userName.length()+1);
		this.password = password;
		// Reset first, so a missing password after an earlier one gives length 0 rather than the
		// old length.
		passwordLen = 0;
		if (!RoseString.IsNull(password))
		{
			passwordLen = (byte) (password.length()+1);
		}
	}

	@Override
	public boolean equals(Object other)
	{
		if ( (other != null) && (other instanceof StructEvtMailProxyServer) )
		{
			StructEvtMailProxyServer p = (StructEvtMailProxyServer)other;
			// Length bytes are not compared; only mode, port and the three strings decide
			// equality.
			return (mode == p.mode) && (port == p.port) && RoseString.isEqual(server, p.server) && 
				RoseString.isEqual(name, p.name) && RoseString.isEqual(password, p.password);
		}
		return false;
	}
}
