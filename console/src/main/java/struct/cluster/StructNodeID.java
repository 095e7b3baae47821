/*
 * Wraps one node id that travels as a 4-byte int, with matching read, write and sizeof, plus
 * equality helpers.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructNodeID implements SocketSerializable
{
	/**
	 * The id stays -1 until it is set, so an unset id only matches a check against -1.
	 */
	int nodeId	= -1;
	
	public StructNodeID() { }
	
	public StructNodeID(int id) {
		nodeId = id;
	}
	
	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		nodeId = in.readInt();
	}

	@Override
	public int sizeof(int osType) 
	{
		return 4;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		out.writeInt(nodeId);
	}
	
	public int getNodeId() {
		return nodeId;
	}
	
	public void setNodeId(int id) {
		nodeId = id;
	}
	
	public boolean isThis(int id) {
		return nodeId == id;
	}
	
	/**
	 * A null item gives false; otherwise only the ids are compared.
	 */
	public boolean compare(StructNodeID item) 
	{
		if (item == null) {
			return false;
		}
		
		if (item.nodeId != this.nodeId) {
			return false;
		}
		
		return true;
	}
}
