/*
 * Carries a single NIC group ID as a 4-byte int in both directions, and osType does not change the
 * format. A new object holds -1 until the ID is set or read.
 */
package struct.nic;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructNicGroupID implements SocketSerializable
{
	private int nicGroupId;

	public StructNicGroupID()
	{
		nicGroupId=-1;
	}
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException 
	{
		nicGroupId=in.readInt();
	}

	public int sizeof(int osType) 
	{
		return 4;
	}

	public void writeObject(SocketOutputStream out, int osType)
		throws IOException, DataFormatException 
	{
		out.writeInt(nicGroupId);
	}
	
	public void setNicGroupId(int groupId) 
	{
		nicGroupId=groupId;
	}

	public int getNicGroupId() 
	{
		return(nicGroupId);
	}
}
