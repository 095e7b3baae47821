/*
 * Frames a command as two ints, payload length and id, followed by the payload bytes when the
 * length is positive. sizeof is 8 plus that length.
 */
package struct;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * <p> Title : DLL命令通信使用的STRUCT定义 </p>
 */
public class StructDllCmdHead implements SocketSerializable
{
    private int dataLen;
    
    private int id;
    
    private StructStructByte buffer = null;
    
    
    public StructDllCmdHead()
    {
        
    }
    
    
    /**
     * dataLen follows the array length, and is 0 for a null array.
     */
    public StructDllCmdHead(int id, byte[] buffer)
    {
        this.id = id;
        this.buffer = new StructStructByte(buffer);
        dataLen = this.buffer.sizeof(0);
    }
    
    
    public StructDllCmdHead(int id, StructStructByte buffer)
    {
        this.id = id;
        this.buffer = buffer;
        
        if (this.buffer == null)
        {
            // A null payload becomes an empty buffer, so sizeof(0) yields 0.
            this.buffer = new StructStructByte(0);
        }
        
        dataLen = this.buffer.sizeof(0);
    }
    
    
    public StructStructByte getBuffer()
    {
        return buffer;
    }
    
    
    public void writeObject(SocketOutputStream out, int osType)
                    throws IOException, DataFormatException
    {
        out.writeInt(dataLen);
        out.writeInt(id);
        
        if (dataLen>0)
        {
            out.writeObject(buffer, osType);
        }
    }

    /**
     * The payload is read directly as dataLen bytes. With dataLen 0 the previous buffer is kept,
     * which is null for a new header.
     */
    public void readObject(SocketInputStream in, int osType) 
                    throws IOException, DataFormatException
    {
        dataLen = in.readInt();
        id = in.readInt();
        
        if (dataLen>0)
        {
            buffer = new StructStructByte(in.readBytes(dataLen));
        }
    }

    public int sizeof(int osType)
    {
        return 8+dataLen;
    }
}
