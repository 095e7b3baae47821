/*
 * Sends cluster host information as a four-byte host count followed by each StructClusterHostInfo
 * in list order. setHostListInfo fills both the vector and the count, and sizeof and writeObject
 * depend on them. sizeof is 4 plus the sum of each host's own sizeof. readObject reads nothing.
 */
package struct.server;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.cluster.StructClusterHostInfo;

/**
 * 集群信息结构信息
 */
public class StructSyncHostInfo implements SocketSerializable
{
    private int m_hostCount = 0;
    private Vector<StructClusterHostInfo> m_hostList = new Vector<StructClusterHostInfo>();

    @Override
    public void readObject(SocketInputStream mInputStream, int osType) throws IOException, DataFormatException {

    }

    @Override
    public int sizeof(int osType)
    {
        int temsize = 4;
        // The loop runs to m_hostCount rather than the vector size, and the two agree after a
        // non-null setHostListInfo call.
        for (int i = 0 ; i < this.m_hostCount;i++){
            temsize+=this.m_hostList.get(i).sizeof(osType);
        }
        return temsize;
    }

    @Override
    public void writeObject(SocketOutputStream mOutputStream, int osType) throws IOException, DataFormatException{
        mOutputStream.writeInt(this.m_hostCount);
        for (int i = 0;i < this.m_hostCount;i++)
        {
            m_hostList.get(i).writeObject(mOutputStream, osType);
        }
    }

    public void setHostListInfo(Vector<StructClusterHostInfo> hostList)
    {
        StructClusterHostInfo hostInfo = null;
        // A null list sets the count to zero but keeps the vector's old entries, which sizeof and
        // writeObject then skip because they loop on the count.
        if (hostList == null)
        {
            this.m_hostCount = 0;
            return;
        }
        
        // The same host objects are added, not copies, and they replace any existing
        // entries.
        this.m_hostList.clear();
        this.m_hostCount = hostList.size();
        for (int i = 0 ; i < this.m_hostCount;i++)
        {
            hostInfo = hostList.get(i);
            this.m_hostList.add(hostInfo);
        }
    }
    
    /**
     * Returns the internal vector, not a copy.
     */
    public Vector<StructClusterHostInfo> getHostListInfo() { return this.m_hostList; }
    public int getHostCount() { return this.m_hostCount; }    
}
