/*
 * Builds a disk test request for a remote node, pairing local and remote disk numbers by position.
 * One of the initialize overloads must run first, because it sets diskCnt, which writeObject uses
 * to walk both vectors and sizeof uses for the length. Only writing is implemented; readObject
 * reads nothing.
 */
package struct.disk;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructTestDisk implements SocketSerializable
{
	private int remoteNodeId = -1;	
	private int diskCnt = 0;
	private int testType = 0;
	private Vector<Byte> vecLocalDiskNo = new Vector<Byte>(0, 1);
	private Vector<Byte> vecRemoteDiskNo = new Vector<Byte>(0, 1);

	//----------------------------------------------------------------------------------
	@Override
	public void readObject(SocketInputStream in, int os) throws IOException,
		DataFormatException
	{		
	}
	//----------------------------------------------------------------------------------
	@Override
	public int sizeof(int os)
	{
		// Counts 8 header bytes, then the local and remote lists, each padded by
		// getPadCount(diskCnt); e.g. diskCnt 1 gives 8 + 2 * (1 + getPadCount(1)).
		return 8 + 2 * (diskCnt + RoseTools.getPadCount(diskCnt));
	}
	//----------------------------------------------------------------------------------
	@Override
	public void writeObject(SocketOutputStream out, int os) throws IOException,
		DataFormatException
	{
		out.writeInt(remoteNodeId);
		// diskCnt and testType are ints but are sent through writeByte, one byte each.
		out.writeByte(diskCnt);//byte diskCount
		out.writeByte(testType);//byte testType
		out.writePadBytes(2);
		int i = 0;
		for (i = 0; i < diskCnt; i++)
		{
			out.writeByte(vecLocalDiskNo.get(i));//byte [] localDiskList
		}
		
		// The same pad count follows both lists, since both hold diskCnt entries.
		int padBytes = RoseTools.getPadCount(diskCnt);
		out.writePadBytes(padBytes);
		
		for (i = 0; i < diskCnt; i++)
		{
			out.writeByte(vecRemoteDiskNo.get(i));//byte [] remoteDiskList
		}
		
		out.writePadBytes(padBytes);		
	}
	//----------------------------------------------------------------------------------
	public void initialize(int remoteNodeId, byte localDiskNo, byte remoteDiskNo, int testType)
	{
		this.remoteNodeId = remoteNodeId; 
		vecLocalDiskNo.removeAllElements();
		vecLocalDiskNo.add(localDiskNo);
		vecRemoteDiskNo.removeAllElements();
		vecRemoteDiskNo.add(remoteDiskNo);
		// The count is always 1 here: one local disk and one remote disk.
		diskCnt = vecLocalDiskNo.size();
		this.testType = testType;
	}
	//----------------------------------------------------------------------------------
	public void initialize(int remoteNodeId, Vector<Byte> vecLocalDiskNo, Vector<Byte> vecRemoteDiskNo, int testType)
	{
		this.remoteNodeId = remoteNodeId; 
		// The count comes from the local list alone; the remote list must be at least as long,
		// because writeObject reads both up to diskCnt.
		diskCnt = vecLocalDiskNo.size();
		this.vecLocalDiskNo.removeAllElements();
		this.vecLocalDiskNo.addAll(vecLocalDiskNo);
		this.vecRemoteDiskNo.removeAllElements();
		this.vecRemoteDiskNo.addAll(vecRemoteDiskNo);
		this.testType = testType;
	}
	//----------------------------------------------------------------------------------
}
