/*
 * Writes a license blob to the socket stream as a four-byte length, the bytes themselves and
 * padding up to the aligned length. readObject reads nothing. setLicense sets both bufLen and
 * licenseBuf, which writeObject and sizeof use, so it is called before either of them.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/*
 * 用于下发License到服务器，只需要写方法，不需要读方法。
 */
public class StructSetLicenseInfo implements SocketSerializable{

    //申请License长度
    private int bufLen;
    //License数据
    private byte[] licenseBuf;
    
    @Override
    public void writeObject(SocketOutputStream mOutputStream, int osType)
            throws IOException, DataFormatException {
        mOutputStream.writeInt(this.bufLen);
        mOutputStream.write(this.licenseBuf);
        // The padding is the aligned length minus the raw length, so the bytes after the int match
        // what sizeof counts beyond its 4.
        mOutputStream.writePadBytes(RoseTools.getAlignedLen(this.bufLen)-this.bufLen);
    }

    @Override
    public void readObject(SocketInputStream mInputStream, int osType)
            throws IOException, DataFormatException {
        
    }

    @Override
    public int sizeof(int osType) {
        return 4+RoseTools.getAlignedLen(this.bufLen);
    }

    //License参数
    public void setLicense(byte[]lic)
    {
        // A null license is sent as length zero with an empty buffer, so writeObject still has an
        // array to write.
        if (null == lic)
        {
            this.bufLen = 0;
            this.licenseBuf = new byte[0];
            return;
        }
        
        this.bufLen = lic.length;
        this.licenseBuf = new byte[this.bufLen];
        // Copying means later changes to the caller's array do not alter what is sent.
        System.arraycopy(lic, 0, this.licenseBuf, 0, this.bufLen);
    }
}
