/*
 * Reads the console's socket wire format on top of DataInputStream: big-endian ints and two-byte
 * chars, zero-terminated strings in byte or char form, and runs of pad bytes whose count comes
 * from RoseTools.getPadCount. Most string readers consume the whole declared field, cut the text
 * at the first zero, then skip the trailing pad. This keeps the stream positioned at the next
 * field even when the text is shorter than the field. SocketSerializable structures drive it
 * through readObject, reading their fields in wire order.
 */
package socket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

import util.RoseTools;

public class SocketInputStream extends DataInputStream {

    /**
     * Caps both the size of a single-array read and the chunk size used for larger reads.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    public SocketInputStream(InputStream is) {
        super(is);
    }

    public void readObject(SocketSerializable obj, int os) throws IOException,
        DataFormatException {
        obj.readObject(this, os);
    }

    public void readSkipLen(int len) throws IOException {
        skipBytes(len);
    }

    /**
     * The length prefix counts bytes, so it is halved to get chars. A zero length returns null
     * rather than "" and reads only the pad.
     */
    public String readUTFString() throws IOException {
        String buff = null;
        int len = readInt();

        if (len != 0) {
            buff = readUTFString(len/2);
        }

        readPadData(len);
        return buff;
    }

    /**
     * Reads exactly len chars even past a zero, so the stream always advances by 2*len bytes. For
     * example, chars a, b, 0, x give "ab".
     */
    public String readUTFString(int len) throws IOException {
        int i=0, validLen=len;

        if (len <= 0) {
            return "";
        }

        StringBuilder buff = new StringBuilder(Math.min(len, READ_CHUNK_SIZE));

        for (i=0; i<len; i++) {
            char c = readChar();

            // The validLen == len guard records only the first zero.
            if (c == '\0' && validLen == len) {
                validLen = i;
            }
            buff.append(c);
        }
        
        return buff.substring(0, validLen);
    }

    /**
     * len counts bytes. For example, bytes 'h', 'i', 0, 0 with len 4 give "hi" after trimming, and
     * then the pad for 4 bytes is skipped. Decoding uses the platform default charset.
     */
    public String readAnsiString(int len) throws IOException {
        int i = 0;
        int index = 0;
        boolean flag = true;
        
        if (len <= 0) {
            return "";
        }
        byte[] value = readBytes(len);

        index = len;

        for (i=0; i<len; i++) {
            if(value[i]==0 && flag){
        	index = i;
        	flag = false;
            }
        }

        readPadData(len);
        String string =  new String(value, 0, index);
        string = string.trim();
        return string;
    }

    /**
     * len is a byte count: len/2 chars are read and cut at the first zero char. The pad for len is
     * then skipped and the result trimmed.
     */
    public String readUnicodeString(int len) throws IOException {
        int i = 0;
        int index = 0;
        boolean flag = true;
        
        if (len <= 0) {
            return "";
        }
        StringBuilder value = new StringBuilder(Math.min(len/2, READ_CHUNK_SIZE));

        index = len/2;
        
        for (i=0; i<len/2; i++) {     
            char c = readChar();
            
            if(c==0 && flag){
        	index = i;
        	flag = false;
            }
            value.append(c);
        }

        readPadData(len);

        String string =  value.substring(0, index);
        string = string.trim();
        return string;        
    }

    /**
     * Applies the same zero cut and trim as readAnsiString, but skips no pad bytes afterwards.
     */
    public String readStringToBytes(int len) throws IOException {
        int i  = 0;
        int index = 0;
        boolean flag = true;
        
        if (len <= 0) {
            return "";
        }
        
        byte[] value = readBytes(len);
        index = len;

        for (i=0; i<len; i++) {
            if(value[i]==0 && flag){
        	index = i;
        	flag = false;
            }
        }

        String string =  new String(value, 0, index);
        string = string.trim();
        return string;          
        
        
    }
    
    /**
     * readFully blocks until all len bytes arrive, or throws EOFException if the stream ends
     * first.
     */
    public byte[] readBytes(int len) throws IOException {
        if (len <= READ_CHUNK_SIZE) {
            byte[] array = new byte[len];
            
            readFully(array);
            
            return array;
        }

        // Larger reads grow the output buffer only with data actually received, instead of
        // allocating len up front. For example, len 20000 reads 8192, then 8192, then 3616.
        ByteArrayOutputStream array = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        byte[] chunk = new byte[READ_CHUNK_SIZE];
        int remaining = len;

        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            readFully(chunk, 0, n);
            array.write(chunk, 0, n);
            remaining -= n;
        }
        
        return array.toByteArray();
    }
    
    private void readPadData(int byteLen) throws IOException {
         int count = RoseTools.getPadCount(byteLen);        
         skipBytes(count);
     }
}
