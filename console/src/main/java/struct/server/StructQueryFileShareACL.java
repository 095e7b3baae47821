/*
 * Serializes a share name and share path for a file-share ACL query, each described by a short
 * length. The setters derive each length as the default-charset byte count plus one, or zero for a
 * null-like string. writeObject emits both shorts and then both strings, and readObject reads them
 * back in the same order.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructQueryFileShareACL implements SocketSerializable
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
        
        // The lengths are signed shorts passed as-is, unlike the byte lengths in
        // StructProxySrvParam that go through byteToUByte.
        shareName   =mInputStream.readAnsiString(shareNameLen);
        sharePath   =mInputStream.readAnsiString(sharePathLen);
    }

    @Override
    public int sizeof(int osType)
    {
        // The 4 covers the two length shorts, and each string adds its aligned length.
        return 4+RoseTools.getAlignedLen(shareNameLen)
                +RoseTools.getAlignedLen(sharePathLen);
    }

    @Override
    public void writeObject(SocketOutputStream mOutputStream, int osType)
            throws IOException, DataFormatException
    {
        mOutputStream.writeShort(shareNameLen);
        mOutputStream.writeShort(sharePathLen);

        mOutputStream.writeANSIStringByPad(shareName);
        mOutputStream.writeANSIStringByPad(sharePath);
    }
    
    public String getShareName() { return shareName; }
    
    public void setShareName(String name)
    {
        byte[] tempByte = null;
        shareName = name;
        if (RoseString.IsNull(shareName))
        {
            shareNameLen = 0;
        }
        else
        {
            tempByte = shareName.getBytes();
            // For example, "docs" gives length 5, one more than its four encoded bytes.
            shareNameLen = (short)(tempByte.length+1);
        }
    }
    
    public String getSharePath() { return sharePath; }
    
    public void setSharePath(String path)
    {
        byte[] tempByte = null;
        sharePath = path; 
        if (RoseString.IsNull(sharePath))
        {
            sharePathLen = 0;
        }
        else
        {
            tempByte = sharePath.getBytes();
            sharePathLen = (short)(tempByte.length+1);
        }
    }
}
