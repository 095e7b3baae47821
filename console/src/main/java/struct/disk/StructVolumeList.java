/*
 * Reads a count, then that many StructVolumeInfo records, each parsed in turn from the same stream
 * with the same os value. The list is appended to and never cleared, so a second readObject adds
 * to the earlier entries while volumeCount holds only the latest count. Writing is not
 * implemented.
 */
package struct.disk;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructVolumeList implements SocketSerializable
{
	private int volumeCount = 0;
	/**
	 * getVolumeInfoList returns this vector itself, so changes a caller makes show up here.
	 */
	private Vector<StructVolumeInfo> vecVolumeList = new Vector<StructVolumeInfo>();

	//----------------------------------------------------------------------------------
	@Override
	public void readObject(SocketInputStream in, int os) throws IOException, DataFormatException
	{
		volumeCount    = in.readInt();
		StructVolumeInfo item = null;
		// A count of 0 or less reads no records.
		for(int i = 0 ; i < volumeCount; i++)
		{
			item = new StructVolumeInfo();
			item.readObject(in, os);
			vecVolumeList.add(item);
		}
	}
	//----------------------------------------------------------------------------------
	@Override
	public int sizeof(int os)
	{
		return 0;
	}
	//----------------------------------------------------------------------------------
	@Override
	public void writeObject(SocketOutputStream out, int os) throws IOException, DataFormatException
	{
	}
	//----------------------------------------------------------------------------------
	public Vector<StructVolumeInfo> getVolumeInfoList()
	{
		return vecVolumeList;
	}
	//----------------------------------------------------------------------------------
	public int getVolumeCount()
	{
		return volumeCount;
	}
	//----------------------------------------------------------------------------------
}
