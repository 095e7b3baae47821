/*
 * Exchanges one mail-notification flag as a four-byte record: a status byte followed by three
 * reserved bytes. Reads and writes use the same layout, and sizeof is fixed at 4.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructSetNeedSendMail implements SocketSerializable  {

    private byte m_status = 0;

    @Override
    public void readObject(SocketInputStream mInputStream, int osType)
            throws IOException, DataFormatException {
        m_status =  mInputStream.readByte();
        mInputStream.readSkipLen(3);    //预留使用
    }

    @Override
    public int sizeof(int osType) {
        return 4;
    }

    @Override
    public void writeObject(SocketOutputStream mOutputStream, int osType)
            throws IOException, DataFormatException {
        mOutputStream.writeByte(m_status);
        mOutputStream.writePadBytes(3);
    }
    
    public void setIsNeedSendMail(boolean flag) {
        if( flag == true )
            m_status = 1;
        else
            m_status = 0;
    }
    
    public boolean getIsNeedSendMail() {
        // Only status 1 counts as true, so any other byte read from the stream, such as 2, gives
        // false.
        if( m_status == 1 )
            return true;
        else
            return false;
    }
}
