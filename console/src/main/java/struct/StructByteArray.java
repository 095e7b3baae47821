/*
 * Carries an opaque byte block. The block is written as is with no length prefix, and read back
 * into a new array whose size comes from dataLen.
 */
package struct;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructByteArray implements SocketSerializable {

    /**
     * Must be set through the constructor or setLength before readObject, because it sizes the
     * read buffer and is also what sizeof reports.
     */
    private int dataLen;

    private byte[] data;

    public StructByteArray() {
    }

    public StructByteArray(int len) {
        dataLen = len;
    }

    public void setLength(int len) {
        dataLen = len;
    }

    public byte[] getData() {
        return data;
    }

    public void setBuffValues(byte[] b) {
        data = b;
    }

    public void writeObject(SocketOutputStream out, int osType)
        throws IOException, DataFormatException {

        out.write(data);
    }

    public void readObject(SocketInputStream in, int osType)
        throws IOException, DataFormatException {

        data = new byte[dataLen];
        in.read(data, 0, dataLen);
    }

    public int sizeof(int osType) {
        return dataLen;
    }
}
