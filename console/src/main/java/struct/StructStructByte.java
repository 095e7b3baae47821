/*
 * Wraps a raw byte buffer that is written and read with no length prefix, so the enclosing
 * structure must carry the length. sizeof is the array's current length, or 0 when there is no
 * array.
 */
package struct;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructStructByte implements SocketSerializable
{
    private int bufLen = 0;
    
    private byte[] buf = null;
    
    /**
     * Non-positive lengths allocate nothing, leaving the buffer null.
     */
    public StructStructByte(int bufLen)
    {
        this.bufLen = bufLen;
        if (bufLen>0)
        {
            buf = new byte[bufLen];
        }
    }
    
    
    public StructStructByte(byte[] buf)
    {
        this.buf = buf;
        bufLen = (buf==null) ? 0 : buf.length;
    }
    
    
    public byte[] getBytes()
    {
        return buf;
    }
    
    
    public void writeObject(SocketOutputStream out, int osType)
                    throws IOException, DataFormatException
    {
        if (bufLen>0)
        {
            out.write(buf);
        }
    }

    public void readObject(SocketInputStream in, int osType)
                    throws IOException, DataFormatException
    {
        // A zero-length buffer reads nothing; otherwise buf is replaced with exactly bufLen bytes.
        if (bufLen==0)
        {
            return;
        }
        
        buf = in.readBytes(bufLen);
    }

    public int sizeof(int osType)
    {
        return (buf==null) ? 0 : buf.length;
    }
    
    /**
     * True for a null wrapper or for one without an array.
     */
    public static boolean isNull(StructStructByte buffer){
	return (buffer == null)?true:(buffer.getBytes()==null);
    }
}
