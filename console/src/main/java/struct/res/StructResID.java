/*
 * Wraps a single resource id, sent as a bare four-byte int with no padding, unlike the group-id
 * records that pad a short to four bytes.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructResID implements SocketSerializable
{
	// resource information structure
	private int 		resId; 		// resource id
	/**
	 * The no-argument form leaves the id at 0 until it is set or read.
	 */
	public StructResID()
	{
		
	}
	
	public StructResID(int resId)
	{
		this.resId = resId;
	}
	
	// read from socket
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
    {
        resId = in.readInt();
	}

	public int sizeof(int osType)
	{
		return 4;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
    {
		out.writeInt(resId);
	}
	
	public void setResourceId(int val)
	{
		resId = val;
	}
	
	public int getResourceId()
	{
		return resId;
	}
}
