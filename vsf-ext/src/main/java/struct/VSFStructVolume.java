/*
 * Holds a single volume name read with the 128-byte length and written padded to it. toString
 * returns that name, so the panel's volume list shows the name directly.
 */
package struct;

import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 VSF struct for Java write to Dll
 *******************************************************/
public class VSFStructVolume extends VSFAbstractStruct
{
	private String volName = null;	
	
	public String getDiskGroupName()
	{
		return volName;
	}
	
	public void readObject(RseInputStream in) throws IOException 
	{
		volName = in.readAnsiString(MAX_VSF_NAME_LEN);
	}

	public void writeObject(RseOutputStream out) throws IOException 
	{
		out.writeANSIStringByPad(volName, MAX_VSF_NAME_LEN);
	}

	@Override
	public String toString()
	{
		return volName;
	}
}
