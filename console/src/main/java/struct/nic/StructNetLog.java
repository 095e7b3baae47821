/*
 * Decodes one log record from the socket: log ID, log type (see the LOG_TYPE_* constants), error
 * code, system error, and a parameter count. That count is followed by that many StructStrParam
 * entries. Each decoded parameter is appended to vecParamList, and getParamList flattens them into
 * a String array in arrival order.
 */
package struct.nic;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.StructStrParam;

public class StructNetLog implements SocketSerializable 
{
	public final static int LOG_TYPE_INFO=1;
	public final static int LOG_TYPE_WARNING=2;
	public final static int LOG_TYPE_ERROR=3;
	public final static int LOG_TYPE_DEBUG=4;
	private int logId;
	private int logType;
	private int errorCode;
	private int sysError;
	private int paramCount;
	private Vector<StructStrParam> vecParamList;

	public StructNetLog()
	{
		logId=0;
		logType=0;
		errorCode=0;
		sysError=0;
		paramCount=0;
		vecParamList=new Vector<StructStrParam>();
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException 
	{
		int i=0;
		
		logId=in.readInt();
		logType=in.readInt();
		errorCode=in.readInt();
		sysError=in.readInt();
		paramCount=in.readInt();
		// A negative count is rejected as a format error; a count of zero leaves the list as it
		// is.
		if(paramCount<0)
		{
			throw new DataFormatException("invalid parameter count: "+paramCount);
		}

		StructStrParam mStrParam=null;
		// Parameters are appended, not replaced, so reading twice into one object keeps both sets
		// while paramCount reflects only the last read.
		for(i=0;i<paramCount;i++)
		{
			mStrParam=new StructStrParam();
			mStrParam.readObject(in, osType);
			vecParamList.add(mStrParam);
		}
		return;
	}

	public int sizeof(int osType) 
	{
		return 0;
	}

	public void writeObject(SocketOutputStream out, int osType) 
	throws IOException, DataFormatException 
	{
		return;
	}

	public int getLogId() {
		return logId;
	}

	public int getLogType() {
		return logType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getSysError() {
		return sysError;
	}

	public int getParamCount() {
		return paramCount;
	}
	
	public String[] getParamList() 
	{
		String[] paramList=new String[vecParamList.size()];
		StructStrParam item=null;
		for(int i=0;i<vecParamList.size();i++)
		{
			item=vecParamList.get(i);
			paramList[i]=item.getParameter();
		}
		return paramList;
	}
}
