/*
 * Writes the same wire format SocketInputStream reads: big-endian ints and chars, zero-terminated
 * strings, and zero pad bytes sized by RoseTools.getPadCount so that each string field ends
 * aligned.
 */
package socket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DataFormatException;

import util.RoseString;
import util.RoseTools;

public class SocketOutputStream extends DataOutputStream {

    public SocketOutputStream(OutputStream os) {
        super(os);
    }

    public void writeObject(SocketSerializable obj, int os) throws IOException,
        DataFormatException {
        obj.writeObject(this, os);
    }

    public void writePadBytes(int len) throws IOException {
        int i = 0;
        for (i = 0; i < len; i++) {
            writeByte(0);
        }
    }

    /**
     * The length prefix is in bytes and includes the optional terminator. For example, "ab" with
     * an end code writes int 6, two chars, a zero short, then pad for 10 bytes; the extra 4 counts
     * the prefix itself. Null writes int 0 and pad for 4 bytes.
     */
    public void writeUTFString(String str, boolean isSendEndCode)
        throws IOException {
        int len = 0;
        if (str == null) {
            writeInt(0);
        }
        else {
            len = str.length();
            len = isSendEndCode ? len + 1 : len;

            writeInt(len * 2);

            for (int i = 0; i < str.length(); i++) {
                writeChar(str.charAt(i));
            }

            if (isSendEndCode)
                writeShort(0);
        }

        // 按照四字节对齐
        sendRedunData(len * 2 + 4);
    }

    /**
     * Writes raw chars only, with no length, terminator or pad. Null or empty input writes
     * nothing.
     */
    public void writeUTFString(String data) throws IOException{
	if(data == null || data.equalsIgnoreCase("")){
	    return;
	}
	for (int i = 0; i < data.length(); i++) {
            writeChar(data.charAt(i));
        } 
	
	return;
    }

    private void sendRedunData(int byteLen) throws IOException {
        int count = RoseTools.getPadCount(byteLen);
        writePadBytes(count);
    }

    /**
     * Encodes with the platform default charset and appends one zero byte; the pad is sized on the
     * bytes plus the terminator. Input that RoseString.IsNull accepts writes nothing at all.
     */
    public void writeANSIStringByPad(String str) throws IOException {
        int len = 0;
        if (RoseString.IsNull(str)) {
            return;
        }

        byte[] value = str.getBytes();
        len = value.length + 1;

        for (int i = 0; i < value.length; i++) {
            writeByte(value[i]);
        }

        writeByte(0);

        sendRedunData(len);
    }
}
