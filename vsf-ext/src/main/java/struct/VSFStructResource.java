/*
 * Holds the saved resource choice, a disk group name and a command timeout, along with the timeout
 * bounds the panel's spinner uses. readObject reads, in order, the version info, an int timeout
 * and the name with the 128-byte length. writeObject first stamps and writes the version object,
 * then the timeout and the name padded to that length.
 */
package struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 VSF struct for Java write to Dll
 *******************************************************/
public class VSFStructResource extends VSFAbstractStruct
{
	public static final int MINIMUM_CMD_TIME_OUT = 20;		
	public static final int DEFAULT_CMD_TIME_OUT = 120;		
	public static final int MAXIMUM_CMD_TIME_OUT = 7200;	

	/**
	 * Returned by the panel's getExternalResId to identify this resource kind.
	 */
	public static final int EXT_RES_ID = 0;	

	private VSFStructDllVersionInfo version = new VSFStructDllVersionInfo();
	private int cmdTimeout;										
	private String dgName = null;								
	
	public void setDiskGroupName(String dgName)
	{
		this.dgName = dgName;
	}
	public String getDiskGroupName()
	{
		return dgName;
	}
	
	public void setCmdTimeout(int cmdTimeout)
	{
		this.cmdTimeout = cmdTimeout;
	}
	public int getCmdTimeout()
	{
		return cmdTimeout;
	}
	
	public void readObject(RseInputStream in) throws IOException 
	{
		version.readObject(in);
		cmdTimeout = in.readInt();
		dgName = in.readAnsiString(MAX_VSF_NAME_LEN);
	}

	public void writeObject(RseOutputStream out) throws IOException 
	{
		version.setParameters();
		version.writeObject(out);
		out.writeInt(cmdTimeout);
		out.writeANSIStringByPad(dgName, MAX_VSF_NAME_LEN);
	}

}
