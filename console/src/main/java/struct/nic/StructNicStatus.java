/*
 * Decodes one four-byte status entry: a NIC id byte, a status byte and two pad bytes, and sizeof
 * always reports those 4 bytes.
 */
package struct.nic;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructNicStatus implements SocketSerializable{

	private byte nicId     =     0;
	private byte nicStatus =     0;
	
	@Override
	public void readObject(SocketInputStream input, int osType)
			throws IOException, DataFormatException {

		this.nicId      =input.readByte(); 
		this.nicStatus  =input.readByte();
		input.readSkipLen(2);
	}

	@Override
	public int sizeof(int osType) {
	
		return 4;
	}

	@Override
	public void writeObject(SocketOutputStream output, int osType)
			throws IOException, DataFormatException {
		
	}
	
	public byte getNicId() {
		return nicId;
	}
	
	public int getNicStatus() {
		// The status byte is widened to int with its sign kept.
		return nicStatus;
	}

	public boolean isThis(int nicId) {
		return this.nicId == nicId;
	}	
}
