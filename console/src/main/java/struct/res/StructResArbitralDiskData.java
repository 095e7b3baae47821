/*
 * Carries the disk group ID of an arbitration-disk resource, written and read as a single 4-byte
 * int, which is why sizeof is fixed at 4; compare matches on that ID alone.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructResArbitralDiskData implements SocketSerializable {
	private int diskGroupID;
	
	public StructResArbitralDiskData() {
	}
	
	public void writeObject(SocketOutputStream stream, int app) throws IOException, DataFormatException {
		stream.writeInt(this.diskGroupID);
	}

	public void readObject(SocketInputStream stream, int app) throws IOException, DataFormatException {
		this.diskGroupID = stream.readInt();
	}

	public int sizeof(int app) {
		return 4;
	}

	public int getDiskGroupID() {
		return diskGroupID;
	}

	public void setDiskGroupID(int diskGroupID) {
		this.diskGroupID = diskGroupID;
	}

	public boolean compare(StructResArbitralDiskData arbitralData) {
		return this.diskGroupID == arbitralData.diskGroupID;
	}
}
