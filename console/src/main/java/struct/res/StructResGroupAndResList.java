/*
 * Carries a list of resource-group-with-resources records behind a one-byte count and three pad
 * bytes. readObject appends each parsed record. writeObject and sizeof iterate by resGroupCount
 * rather than by the vector's size, so the count must match the list before sending.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructResGroupAndResList implements SocketSerializable
{
	// resource information structure
	private byte 				resGroupCount = 0;
	private Vector<StructResGroupAndRes>	vecResGroupAndRes = new Vector<StructResGroupAndRes>();
	// read from socket
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		int i = 0;
		StructResGroupAndRes item = null;
		
		// The count is a signed byte, so a value above 127 reads as negative and the loop below
		// parses no records.
		resGroupCount = in.readByte();
		in.readSkipLen(3);
		
		for (i =0; i<resGroupCount; i++)
		{
			item = new StructResGroupAndRes();
			item.readObject(in, osType);
			
			vecResGroupAndRes.add(item);
		}
		
	}

	@Override
	public int sizeof(int osType)
	{
		// Four bytes for the count and its padding, then each record's own size.
		int size = 4;
		for (int i=0; i<resGroupCount; i++)
		{
			size += vecResGroupAndRes.get(i).sizeof(osType);
		}
		return size;
	}
	// send to the socket
	
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		out.writeByte(resGroupCount);
		out.writePadBytes(3);
		
		for (int i=0; i<resGroupCount; i++)
		{
			vecResGroupAndRes.get(i).writeObject(out, osType);
		}
	}
	
	/**
	 * Copies entries into the existing vector and sets resGroupCount to match, since writeObject and
	 * sizeof iterate by that count.
	 */
	public void setResGroupAndResList(Vector<StructResGroupAndRes> list)
	{
		vecResGroupAndRes.clear();
		if (list != null){
			vecResGroupAndRes.addAll(list);
		}
		resGroupCount = (byte) vecResGroupAndRes.size();
	}
	
	public Vector<StructResGroupAndRes> getResGroupAndResList()
	{
		return vecResGroupAndRes;
	}
}
