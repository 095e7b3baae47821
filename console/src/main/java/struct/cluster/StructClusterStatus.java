/*
 * Reads a cluster status reply made of one flag byte followed by 3 skipped bytes, 4 bytes in all
 * as sizeof reports; isInitEnd is true for any nonzero flag.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructClusterStatus implements SocketSerializable {
	byte isInitEnd = 0;
	
	@Override
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		isInitEnd = in.readByte();
		in.readSkipLen(3);
	}

	@Override
	public int sizeof(int osType) {
		return 4;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException 
	{
		
	}

	public boolean isInitEnd() {
		return isInitEnd != 0;
	}
}
