/*
 * Builds the request for the disk list: one flag byte plus three pad bytes, the 4 bytes that
 * sizeof reports. Nothing is read back into this object.
 */
package struct.disk;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructGetAllDiskList implements SocketSerializable
{
	public static final int GET_DISK_FLAG_BASIC = 1;
	public static final int GET_DISK_FLAG_DYNAMIC = 2;
	public static final int GET_DISK_FLAG_REFRESH_RAID = 4;

	/**
	 * Holds the OR of the GET_DISK_FLAG_* bits and is 0 until a setter runs. The setters combine,
	 * so basic plus dynamic sends 3.
	 */
	private byte flag = 0;
	public StructGetAllDiskList()
	{
	}
	
	//----------------------------------------------------------------------------------
	@Override
	public void writeObject(SocketOutputStream out, int os) throws IOException, DataFormatException
	{
		out.writeByte(flag);
		out.writePadBytes(3);		
	}

	@Override
	public void readObject(SocketInputStream in, int os) throws IOException, DataFormatException
	{
	}

	@Override
	public int sizeof(int os)
	{
		return 4;
	}

	public void setGetDiskFlagBasic()
	{
		flag |= GET_DISK_FLAG_BASIC;
	}

	public void setGetDiskFlagDynamic()
	{
		flag |= GET_DISK_FLAG_DYNAMIC;
	}
	
	public void setRefreshRaidDevice()
	{
		flag |= GET_DISK_FLAG_REFRESH_RAID;
	}
}
