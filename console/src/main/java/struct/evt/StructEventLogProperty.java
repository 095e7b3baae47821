/*
 * Carries live log version numbers plus the byte length of each of three language files, sent as
 * five 4-byte integers in a fixed 20-byte record. The size array is indexed by the
 * EVENT_LOG_PROP_FILE_* codes. getLogFileName maps those same codes to locale names.
 */
package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/// <summary>
/// Live log data
/// </summary>
public class StructEventLogProperty implements SocketSerializable
{
    public static final int EVENT_LOG_PROP_FILE_EN       = 0;	// en
    public static final int EVENT_LOG_PROP_FILE_CN       = 1; 	// zh_CN
    public static final int EVENT_LOG_PROP_FILE_JP       = 2; 	// ja_JP
    
    private int logVersion; 		// Live log version number
    private int logCommVersion; 	// Live log communication version number
    /**
     * Indexed by EVENT_LOG_PROP_FILE_EN, _CN and _JP; writeObject and readObject touch exactly
     * entries 0 to 2.
     */
    private int[] logFileSize = new int[3];// Language file length

    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
    	out.writeInt(logVersion);
    	out.writeInt(logCommVersion);
    	// Sizes go out in index order 0, 1, 2, the order readObject fills them back in.
    	out.writeInt(logFileSize[0]);
    	out.writeInt(logFileSize[1]);
    	out.writeInt(logFileSize[2]);
	}
    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
    	this.logVersion = in.readInt();
    	this.logCommVersion = in.readInt();
    	this.logFileSize[0] = in.readInt();
    	this.logFileSize[1] = in.readInt();
    	this.logFileSize[2] = in.readInt();
	}
    @Override
    public int sizeof(int osType) {
    	return 4*5;
	}
    
    public int getLogVersion() { return this.logVersion; };
    public void setLogVersion(int logVersion) { this.logVersion = logVersion; };
    public int getLogCommVersion() { return this.logCommVersion; };
    public void setLogCommVersion(int logCommVersion) { this.logCommVersion = logCommVersion; };
    /**
     * Returns the array this object holds, so changes a caller makes to it alter what writeObject
     * sends.
     */
    public int[] getFileSize() { return this.logFileSize; }
    /**
     * Keeps the passed reference. The array needs at least three entries, otherwise writeObject or
     * readObject throws ArrayIndexOutOfBoundsException; null makes them throw
     * NullPointerException.
     */
    public void setFileSize(int[] fileSize) { this.logFileSize = fileSize; }
    public static String getLogFileName(int type){
    	switch(type){
    		case EVENT_LOG_PROP_FILE_EN:
    			return "en";
    		case EVENT_LOG_PROP_FILE_CN:
    			return "zh_CN";
    		case EVENT_LOG_PROP_FILE_JP:
    			return "ja_JP";
    		default:
    			// Any code outside 0 to 2 yields null, so callers must check before building a
    			// file name from it.
    			return null;
    	}
    }
}
