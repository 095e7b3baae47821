/*
 * Bundles a mail parameter block and a proxy block into one outgoing message. The two are written
 * back to back, mail part first, and sizeof is the sum of the two parts. The message is send-only
 * here: readObject consumes nothing from the stream.
 */
package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructEvtSendMailTest implements SocketSerializable
{

	private StructEvtMailParam param = new StructEvtMailParam();
	private StructEvtMailProxyServer proxy = new StructEvtMailProxyServer();
	
	@Override
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		// NOP
		
	}

	@Override
	public int sizeof(int osType) {
		return param.sizeof(osType) + proxy.sizeof(osType);
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
		param.writeObject(out, osType);
		proxy.writeObject(out, osType);
	}

	/**
	 * A null argument is ignored and the previous object stays, so writeObject never meets a null
	 * part. The reference is stored as given, so later changes to it alter what is sent.
	 */
	public void setMailParam(StructEvtMailParam param){
		if (param!=null){
			this.param = param;
		}
	}
	
	public void setMailProxy(StructEvtMailProxyServer proxy){
		if (proxy!=null){
			this.proxy = proxy;
		}
	}
}
