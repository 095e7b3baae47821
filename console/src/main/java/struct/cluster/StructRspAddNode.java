/*
 * Parses the reply to an add-node request: a node count, then that many int result codes, then
 * that many node ids. isAllSuccess reports whether every code is 0. The getters return copies of
 * the parsed results.
 */
package struct.cluster;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructRspAddNode implements SocketSerializable
{
	private int nodeCnt	= 0;
	private int[] result = null;
	private Vector<StructNodeID> list = new Vector<StructNodeID>();
	
	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		nodeCnt = in.readInt();
		// A negative count is rejected before any array is sized from it.
		if (nodeCnt < 0) {
			throw new IOException("Invalid node count: " + nodeCnt);
		}
		
		Vector<Integer> values = new Vector<Integer>();
		for (int i=0; i < nodeCnt; i++) {
			values.add(in.readInt());
		}
		
		result  = new int[nodeCnt];
		for (int i=0; i < nodeCnt; i++) {
			result[i] = values.get(i);
		}

		for (int i=0; i < nodeCnt; i++)	
		{
			StructNodeID id = new StructNodeID();
			id.readObject(in, osType);
			
			list.add(id);
		}
	}

	@Override
	public int sizeof(int osType) {
		// The size is the count, plus one int per result, plus the size of each id; with 2 nodes
		// that is 4 + 8 + 4 + 4 = 20.
		int len = 4 + 4 * nodeCnt;
		for (StructNodeID id: list) {
			len += id.sizeof(osType);
		}
		
		return len;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		
	}
	
	public Vector<StructNodeID> getNodeList() {
		return new Vector<StructNodeID>(list);
	}
	
	public boolean isAllSuccess() {
		// When nothing has been read yet, the reply counts as success.
		if (result == null) {
			return true;
		}
		
		for (int i=0; i < result.length; i++) 
		{
			if (result[i] != 0) {
				return false;
			}
		}
		
		return true;
	}
	
	public int[] getResultList() {
		return Arrays.copyOf(result, result.length);
	}
}
