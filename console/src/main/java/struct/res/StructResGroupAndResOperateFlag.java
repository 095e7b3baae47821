package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * Encodes the same eight-byte group and resource pair as the plain operate record, but uses the
 * first pad byte for a flag, leaving one pad byte before the int resource id.
 */
public class StructResGroupAndResOperateFlag implements SocketSerializable
{
	private short resGroupId = -1;
	private int resId = -1;
	/**
	 * Only readObject assigns the flag; otherwise writeObject sends the initial 0.
	 */
	private byte flag = 0;

	public StructResGroupAndResOperateFlag()
	{

	}

	public StructResGroupAndResOperateFlag(short resGroupId, int resId)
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
		flag = in.readByte();
		in.readSkipLen(1);
		resId = in.readInt();
	}


	public int sizeof(int osType)
	{
		// Two id bytes, one flag byte, one pad byte and the four-byte resource id.
		int size = 4+4;
		return size;
	}
	
	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
		out.writeShort(resGroupId);
		out.writeByte(flag);
		out.writePadBytes(1);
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
