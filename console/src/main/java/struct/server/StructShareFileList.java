/*
 * Reads a list of file shares: a short count, two reserved bytes, then that many StructShareFile
 * records back to back. Writing is empty and sizeof returns 0, so the class only decodes incoming
 * data. The collected shares come back from getNicInfoList.
 */
package struct.server;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructShareFileList implements SocketSerializable
{
    private short shareCount = 0; //绑定的总数
    private Vector<StructShareFile> vecShareList = new Vector<StructShareFile>();
    
    @Override
    public void readObject(SocketInputStream mInputStream, int osType) throws IOException, DataFormatException
    {
        shareCount = mInputStream.readShort();
        mInputStream.readSkipLen(2);      //预留字段
        StructShareFile shareFile = null;
        // Entries are appended to the existing vector, so reading twice into one object
        // accumulates both lists, and a zero or negative count reads nothing.
        for(short i=0; i<shareCount; i++)
        {
            shareFile = new StructShareFile();
            shareFile.readObject(mInputStream, osType);
            vecShareList.add(shareFile);
        }
    }

    @Override
    public int sizeof(int osType)
    {
        return 0;
    }

    @Override
    public void writeObject(SocketOutputStream mOutputStream, int osType)
            throws IOException, DataFormatException
    {
        
    }
    
    public Vector<StructShareFile> getNicInfoList()
    {
        // Returns the internal vector itself, so callers' changes affect this object.
        return vecShareList;
    }
}
