/*
 * Describes one read request against a language file: which file, the offset to start at and how
 * many bytes to read. It is serialized as a fixed 12-byte record, and each field has a plain
 * setter and getter.
 */
package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructEventLogPropertyFile implements SocketSerializable
{
    private byte file; 					// Language type for which files are obtained
    private int fileOffset; 				// Offset to start reading from

    private int readLen; 				// Length that needs to be read this time
    
    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
    	// One type byte and then three pad bytes put fileOffset on a 4-byte boundary; 1+3+4+4
    	// gives the 12 from sizeof.
    	out.writeByte(file);
    	out.writePadBytes(3);
    	out.writeInt(fileOffset);
    	out.writeInt(readLen);
	}
    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
    	this.file = in.readByte();
    	// Skips the same three pad bytes writeObject emits, so both directions agree on where
    	// fileOffset starts.
    	in.readSkipLen(3);
    	this.fileOffset = in.readInt();
    	this.readLen = in.readInt();
	}
    @Override
    public int sizeof(int osType) {
    	return 12;
	}
   
    public void setFile(byte file){ this.file = file; }
    public byte getFile(){ return file; }
    public void setFileOffset(int fileOffset){ this.fileOffset = fileOffset; }
    public int getFileOffset(){ return fileOffset; }
    public void setReadLen(int readLen){ this.readLen = readLen; }
    public int getReadLen(){ return readLen; }
}
