/*
 * Holds a single resource group id, sent as a short followed by two pad bytes to fill four bytes;
 * the id is -1 until it is set or read.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructResGroupID implements SocketSerializable
{
	private short resGroupId = (short)-1;
	
	public StructResGroupID()
	{
		
	}
	
	public StructResGroupID(short resGroupId)
	{
		this.resGroupId = resGroupId;
	}

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		resGroupId = in.readShort();
		// Skipping the two pad bytes keeps the stream in step with writeObject.
		in.readSkipLen(2);
	}

	@Override
	public int sizeof(int osType)
	{
		return 4;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
		out.writeShort(resGroupId);
		out.writePadBytes(2);
	}
	
	public void setResGroupId(short id)
	{
		this.resGroupId = id;
	}
	
	public short getResGroupId()
	{
		return resGroupId;
	}
}
