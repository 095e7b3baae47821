package struct.server;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * 每个节点的服务列表
 */
public class StructNtServiceList implements SocketSerializable
{
	/**
	 * Nt服务的个数
	 */
	private short ntServiceCnt = 0;
	/**
	 * Nt服务信息列表
	 */
	private Vector<StructNtServiceInfo> vecNTServiceList = new Vector<StructNtServiceInfo>();

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		ntServiceCnt = in.readShort(); //Short 单位
		// The count is followed by 2 padding bytes. The variable-length records then follow back
		// to back.
		in.readSkipLen(2);

		StructNtServiceInfo item = null;
		for(int i = 0; i < ntServiceCnt; i ++)
		{
			item = new StructNtServiceInfo();
			item.readObject(in, osType);
			// Appends to the existing vector, so reading twice into one object keeps both batches.
			vecNTServiceList.add(item);
		}
	}

	@Override
	public int sizeof(int osType)
	{
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
	}

	public void setNtServiceInfoList(Vector<StructNtServiceInfo> list)
	{
		if(list == null)
		{
			ntServiceCnt = 0;
			return;
		}
		ntServiceCnt = (short)list.size();
		// Stored by reference; getNtServiceInfoList returns this same vector.
		this.vecNTServiceList = list;
	}

	public Vector<StructNtServiceInfo> getNtServiceInfoList()
	{
		return vecNTServiceList;
	}
}
