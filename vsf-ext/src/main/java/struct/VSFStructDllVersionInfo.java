/*
 * Holds two ints read in order: a DLL version, then a struct version. The panel's isValidVersion
 * compares the struct version with VSF_STRUCT_VERSION (1) before it accepts the DLL.
 */
package struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 VSF struct for Java write to Dll
 *******************************************************/
public class VSFStructDllVersionInfo extends VSFAbstractStruct
{
	public static final int VSF_STRUCT_VERSION = 1;		
	private int dllVersion;		
	private int structVersion;	


	
	public void readObject(RseInputStream in) throws IOException 
	{
		dllVersion = in.readInt();
		structVersion = in.readInt();
	}

	public void writeObject(RseOutputStream out) throws IOException {
	}

	
	/**
	 * Stamps this side's values, 0 and VSF_STRUCT_VERSION, just before VSFStructResource writes
	 * the struct.
	 */
	public void setParameters()
	{
		dllVersion = 0;
		structVersion = VSF_STRUCT_VERSION;
	}
	public int getDllVersion()
	{
		return dllVersion;
	}
	public int getStructVersion()
	{
		return structVersion;
	}

}
