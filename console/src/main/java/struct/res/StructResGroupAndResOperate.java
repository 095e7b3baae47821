package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * Encodes an eight-byte request naming one resource within one resource group: a short group id,
 * two pad bytes, then an int resource id.
 */
public class StructResGroupAndResOperate implements SocketSerializable
{
	/**
	 * Both ids stay -1 until the constructor, setParam or readObject sets them.
	 */
	private short resGroupId = -1;
	private int resId = -1;

	public StructResGroupAndResOperate()
	{

	}

	public StructResGroupAndResOperate(short resGroupId, int resId)
	{
		this.resGroupId = resGroupId;
		this.resId = resId;
	}

	public void setParam(short resGroupId, int resId)
	{
		this.resGroupId = resGroupId;
		this.resId = resId;

	}

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		resGroupId = in.readShort();
		// The two skipped bytes keep resId on a four-byte boundary, matching the padding that
		// writeObject emits.
		in.readSkipLen(2);
		resId = in.readInt();
	}


	public int sizeof(int osType)
	{
		int size = 4+4;
		return size;
	}
	
	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
		out.writeShort(resGroupId);
		out.writePadBytes(2);
		out.writeInt(resId);
	}

	public int getResourceId()
	{
		return resId;
	}

	public int getResourceGroupId()
	{
		return resGroupId;
	}
}
