/*
 * Reads and writes a list of resource group statuses as a count byte, 3 pad bytes and then each
 * StructResGroupStatus in turn. getResGroupStatus finds groups by ID, and compare uses that lookup
 * to match another list's groups against this one regardless of order.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructResGListStatus implements SocketSerializable
{
	private byte resGroupCount;	//资源组个数
	private Vector<StructResGroupStatus> vecResGroupStatus;	//资源组信息列表
	
	/**
	 * 构造函数
	 */
	public StructResGListStatus()
	{
		resGroupCount = 0;
		vecResGroupStatus = new Vector<StructResGroupStatus>();
	}
	
	/**
	 * 读取资源组列表数据
	 * @param stream Socket数据流
	 * @param app 表明平台
	 */
	public void readObject(SocketInputStream stream,int app) throws IOException,DataFormatException
	{
		resGroupCount = stream.readByte();
		stream.readSkipLen(3);	//跳过3字节用于字节对齐
		int i = 0;
		StructResGroupStatus item = null;
		// Each group reads its own fields from the stream and is appended to the existing list.
		for(;i < resGroupCount;i++)
		{
			item = new StructResGroupStatus();
			item.readObject(stream,app);
			vecResGroupStatus.add(item);
		}
	}
	
	/**
	 * @see SocketSerializable#sizeof(int)
	 */
	public int sizeof(int app)
	{
		int size = 1 + 3;
		for(int i = 0;i < vecResGroupStatus.size();i++)
		{
			size += ((StructResGroupStatus)vecResGroupStatus.get(i)).sizeof(app);
		}
		return size;
	}

    /**
     * @see SocketSerializable#writeObject(SocketOutputStream, int)
     */
    public void writeObject(SocketOutputStream stream, int app) throws IOException, DataFormatException
	{
		// Writes the stored count, not the vector size; the two agree after readObject.
		stream.writeByte(resGroupCount);
		stream.writePadBytes(3);
		for(int i = 0;i < vecResGroupStatus.size();i++)
		{
			((StructResGroupStatus)vecResGroupStatus.get(i)).writeObject(stream,app);
		}
	}

	/**
	 * 获得资源组的个数
	 * @return byte型:资源组个数
	 */
	public byte getResGroupCount()
	{
		return resGroupCount;
	}

	/**
	 * 获得资源组状态列表
	 * @return Vector型:资源组状态列表
	 */
	public Vector<StructResGroupStatus> getResGroupStatusList()
	{
		// Returns a copy, so callers cannot change this list through it.
		return new Vector<StructResGroupStatus>(vecResGroupStatus);
	}
	
	/**
	 * 根据资源组ID取得资源组状态信息
	 * @param resGroupId 资源组ID
	 * @return 资源组状态信息，未找到时为null
	 */
	public StructResGroupStatus getResGroupStatus(int resGroupId)
	{
	    StructResGroupStatus item = null;
		for(int i = 0;i < vecResGroupStatus.size();i++)
		{
			item = (StructResGroupStatus)vecResGroupStatus.get(i);
			// The first group whose isThis matches wins, so a repeated ID finds only the earlier
			// entry.
			if(item.isThis(resGroupId))
			{
				return item;
			}
		}
		return null;
	}

    /**
     * 比较两个资源组状态列表是否相同
     * @param other 另一个资源组状态列表
     * @return 相同时为true
     */
    public boolean compare(StructResGListStatus other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        Vector<StructResGroupStatus> resGroupList = other.getResGroupStatusList();
        if ((resGroupList == null) ^ (this.vecResGroupStatus == null)) {
            return false;
        }

        if (resGroupList != null) {
            // Besides equal sizes, each group of the other list must find a group here with the
            // same ID that compares equal, so order does not matter: groups listed as [1, 2] match
            // groups listed as [2, 1].
            if (resGroupList.size() != this.vecResGroupStatus.size()) {
                return false;
            }

            for (int i = 0; i < resGroupList.size(); i++) {
                StructResGroupStatus resGroup1 = resGroupList.get(i);
                StructResGroupStatus resGroup2 = this.getResGroupStatus(resGroup1.getResGroupId());
                if (resGroup2 == null) {
                    return false;
                }
                if (!resGroup1.compare(resGroup2)) {
                    return false;
                }
            }
        }
        return true;
    } 
}
