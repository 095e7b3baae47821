/*
 * Represents one file share, read from the stream as two short lengths followed by the name and
 * path strings. It is decode-only: writeObject emits nothing and sizeof reports 0. initData sets
 * both strings without touching the length fields, and toString formats them as name(path).
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructShareFile implements SocketSerializable
{
    private short shareNameLen = 0;     //共享名称长度
    private short sharePathLen = 0;     //共享路径长度
    private String shareName = null;    //共享名称
    private String sharePath = null;    //共享路径
    
    @Override
    public void readObject(SocketInputStream mInputStream, int osType) throws IOException, DataFormatException
    {
        shareNameLen        =mInputStream.readShort();
        sharePathLen        =mInputStream.readShort();
        
        // Each string uses the length read just before it, in name-then-path order, matching the
        // layout of StructQueryFileShareACL.
        shareName   =mInputStream.readAnsiString(shareNameLen);
        sharePath   =mInputStream.readAnsiString(sharePathLen);
        
        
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
    
    //设置共享名称和共享路径
    public void initData(String name, String path)
    {
        shareName = name;
        sharePath = path;
    }
    //获取得共享名称
    public String getShareName() { return shareName; }
    
    //获取得共享路径
    public String getSharePath() { return sharePath; }
    
    //方便输出打印
    @Override
    public String toString()
    {
        // For example, name docs and path /srv/docs give docs(/srv/docs); null fields print as
        // "null".
        return shareName+"("+sharePath+")";
    }
}
