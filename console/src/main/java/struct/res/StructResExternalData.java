/*
 * Holds an external resource's type, an exec-process flag and an opaque byte buffer, with dataLen
 * set to the buffer's sizeof(0) by every constructor and setter that takes a buffer. On the wire
 * the layout is type byte, flag byte, 2 pad bytes, a 4-byte length and then the buffer, so sizeof
 * is 8 plus dataLen.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.StructStructByte;

public class StructResExternalData implements SocketSerializable {

    private byte type;
    private byte isExecProc;
    private int dataLen;
    private StructStructByte buffer = null;

    /**
     * Leaves buffer null and dataLen 0 until setBuffer or readObject fills them.
     */
    public StructResExternalData() {
    }

    public StructResExternalData(byte type, byte[] buffer) {
        this.type = type;
        this.buffer = new StructStructByte(buffer);
        dataLen = this.buffer.sizeof(0);
    }

    public StructResExternalData(byte type, StructStructByte buffer) {
        this.type = type;
        this.buffer = buffer;
        dataLen = this.buffer.sizeof(0);
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setExecProc(boolean b) {
        this.isExecProc = b ? (byte) 1 : (byte) 0;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = new StructStructByte(buffer);
        dataLen = this.buffer.sizeof(0);
    }

    public void setBuffer(StructStructByte buffer) {
        this.buffer = buffer;
        dataLen = this.buffer.sizeof(0);
    }

    public int getType() {
        return type;
    }

    public boolean isExecProc() {
        return isExecProc == 1;
    }

    public StructStructByte getBuffer() {
        return buffer;
    }

    public boolean compare(StructResExternalData data) {
        // Compares identity only: two separate instances holding the same bytes do not match.
        return this == data;
    }

    /**
     * @see SocketSerializable#writeObject(SocketOutputStream, int)
     */
    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
        out.writeByte(type);
        out.writeByte(isExecProc);
        out.writePadBytes(2);
        out.writeInt(dataLen);
        out.writeObject(buffer, osType);
    }

    /**
     * @see SocketSerializable#readObject(SocketInputStream, int)
     */
    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
        type = in.readByte();
        isExecProc = in.readByte();
        in.readSkipLen(2);
        dataLen = in.readInt();
        // A negative length is rejected before it is used as the size of the new buffer.
        if (dataLen < 0) {
            throw new DataFormatException("invalid data length: " + dataLen);
        }
        buffer = new StructStructByte(dataLen);
        in.readObject(buffer, osType);
    }

    /**
     * @see SocketSerializable#sizeof(int)
     */
    @Override
    public int sizeof(int osType) {
        // E.g. a 10-byte buffer gives 8 + 10 = 18.
        return 8 + dataLen;
    }

}
