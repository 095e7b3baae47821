/*
 * Encodes one string as an int byte length, which includes the terminator, followed by the
 * zero-terminated padded ANSI text. sizeof counts 4 plus the aligned length.
 */
package struct;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructStrParam implements SocketSerializable{
    private int paramLen = 0;
    private String param = null;

    public void readObject(SocketInputStream in, int osType)
    throws IOException, DataFormatException {

	paramLen = in.readInt();
        param = in.readAnsiString(paramLen);
    }

    public int sizeof(int osType){
	return 4 + RoseTools.getAlignedLen(paramLen);
    }

    public void writeObject(SocketOutputStream out, int osType)
    throws IOException, DataFormatException {

        out.writeInt(paramLen);
        out.writeANSIStringByPad(param);

    }

    public void setParameter(String param){
	this.param = param;
	if(RoseString.IsNull(param)){
	    paramLen = 0;
	}else{
	    // Platform default charset bytes plus one for the zero terminator. For example, "abc"
	    // gives 4; null-like input gives 0, and then only the int is written.
	    paramLen = param.getBytes().length + 1;
	}
    }

    public String getParameter(){
	return param;
    }
}
