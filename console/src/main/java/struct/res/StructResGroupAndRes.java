package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * Wire record of a resource count, three pad bytes, one group record, then resCount resource
 * records.
 */
public class StructResGroupAndRes implements SocketSerializable
{
	// resource information structure
	private byte				resCount = 0; 		// resource count

	StructResGroup		resGroup = new StructResGroup();		// resource group structure

	Vector<StructResBase>		vecResLit = new Vector<StructResBase>();			// resource list structure

	// read from socket
	/**  
	 **  @param
	 **     in:			SocketInputStream
	 **     ostype:		Os type
	 **	@throws
	 **       IOException, DataFormatException
	 */  
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		int i = 0;
		StructResBase item = null;

		resCount = in.readByte();
		// These three pad bytes keep the group record 4-byte aligned. writeObject pads the same
		// way.
		in.readSkipLen(3);

		resGroup.readObject(in, osType);

		for (i=0; i<resCount; i++)
		{
			item = new StructResBase();
			item.readObject(in, osType);

			vecResLit.add(item);
		}
	}

	public int sizeof(int osType)
	{
		// 4 bytes for the count and padding. A 40-byte group with two 16-byte resources gives 4 +
		// 40 + 32 = 76.
		int size = 4;
		size += resGroup.sizeof(osType);
		for (int i=0; i<resCount; i++)
		{
			size += vecResLit.get(i).sizeof(osType);
		}

		return size;
	}
	
	// send to the socket
	/**  
	 **  @param  
	 **     out:			SocketOutputStream
	 **     ostype:		Os type
	 **	@throws
	 **       IOException, DataFormatException
	 */  
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		out.writeByte(resCount);
		out.writePadBytes(3);

		resGroup.writeObject(out, osType);

		// Iterates by resCount, so vecResLit must hold at least that many entries.
		for (int i=0; i<resCount; i++)
		{
			vecResLit.get(i).writeObject(out, osType);
		}
	}
}
