/*
 * Holds one event source endpoint (an address, a port, a connection state and a protocol password)
 * and moves it to and from a fixed 12-byte wire record. readObject fills every field, including
 * state. writeObject sends the state slot as padding, so state only arrives from the peer. equals
 * and hashCode use the same three fields, ip, port and password, so two entries that differ only
 * in state are equal and hash alike.
 */
package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/**
 * Event connection port information
 */
public class StructEventDllEvtSrcInfo implements SocketSerializable
{
    public static final int EVENT_SRV_STATE_UNKNOWN   = 0;	// Unknown
    public static final int EVENT_SRV_STATE_OFFLINE   = 1;	// connect failure
    public static final int EVENT_SRV_STATE_OK        = 2;	// Connect successfully and enter data processing
    public static final int EVENT_SRV_STATE_ERRPASS   = 3; 	// Incorrect packing password
    public static final int EVENT_SRV_STATE_ERRVER    = 4;	// Wrong communication protocol version

    private int ip = 0;			// Listening port IP
    private short port = 0;		// Listening port port
    private byte state  = 0;	// Connection status
    private int password; 		// Protocol encryption password

    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
    	// Wire layout is a 4-byte ip, a 2-byte port, a 1-byte state, one skipped byte and a 4-byte
    	// password, which totals the 12 reported by sizeof.
    	this.ip = in.readInt();
    	this.port = in.readShort();
    	this.state = in.readByte();
    	in.readSkipLen(1);
    	this.password = in.readInt();
    }
    @Override
    public int sizeof(int osType) {
    	return 12;
	}
    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
    	out.writeInt(ip);
    	out.writeShort(port);
    	// These two bytes fill the state and pad slots that readObject reads, keeping the record
    	// at 12 bytes in both directions.
    	out.writePadBytes(2);
    	out.writeInt(password);
	}

    public void setIP(int ip) { this.ip = ip;};
    public void setPassword(int pw) { this.password = pw; };
    public void setPort(short port) { this.port = port; };
    
    public int getIP() { return this.ip; };
    /**
     * Converted to 0..65535 so ports above 32767 do not turn negative.
     */
    public int getPort() { return this.port & 0xFFFF; };
    /**
     * The raw byte goes through RoseTools.byteToUByte before it is compared with the
     * EVENT_SRV_STATE_* codes.
     */
    public int getState() { return RoseTools.byteToUByte(state); };
    public String getStateStr() {
    	switch(getState()){
    		case EVENT_SRV_STATE_OFFLINE :
    			return "Offline";
    		case EVENT_SRV_STATE_OK :
    			return "Ok";
    		case EVENT_SRV_STATE_ERRPASS :
    			return "Error(Password)";
    		case EVENT_SRV_STATE_ERRVER :
    			return "Error(version)";
    		default:
    			// EVENT_SRV_STATE_UNKNOWN (0) has no case of its own, so it shares this label with
    			// any code other than 1 to 4.
    			return "Unkown";
    	}
    }
    public int getPassword() { return this.password; }

    @Override
    public boolean equals(Object other)
    {
        if (other != null &&  other instanceof StructEventDllEvtSrcInfo )
        {
            StructEventDllEvtSrcInfo e = (StructEventDllEvtSrcInfo)other;
            // State is left out, matching hashCode, so the equals/hashCode contract holds.
            return (this.ip == e.ip) && (this.port == e.port) && (this.password == e.password);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Example: ip 1, port 2, password 3 gives 1, then 31*1+2=33, then 31*33+3=1026. port is
        // the signed short here, so a port above 32767 adds a negative term.
        int h = ip;
        h = 31 * h + port;
        h = 31 * h + password;
        return h;
    }
}
