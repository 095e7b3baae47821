/*
 * Decodes one disk group record from the stream: an int volume count, a name of MAX_VSF_NAME_LEN
 * (128) bytes, then that many volume records in order. writeObject emits the same layout. toString
 * returns the name, which is what the combo box displays and what setExternalRes matches against.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 VSF struct for Java write to Dll
 *******************************************************/
public class VSFStructDiskGroup extends VSFAbstractStruct
{
	private int volCount;	
	private String dgName;	
	private Vector<VSFStructVolume> vsfVolList = null;	
	
	public String getDiskGroupName()
	{
		return dgName;
	}
	public Vector<VSFStructVolume> getVSFVolumeList()
	{
		return vsfVolList;
	}
	
	
	public void readObject(RseInputStream in) throws IOException 
	{
		volCount = in.readInt();
		dgName = in.readAnsiString(MAX_VSF_NAME_LEN);
		
		vsfVolList = new Vector<VSFStructVolume>(volCount);
		VSFStructVolume vol = null;
		for(int i=0; i<volCount; i++)
		{
			vol = new VSFStructVolume();
			vol.readObject(in);
			vsfVolList.add(vol);
		}
	}

	/**
	 * Writes volCount entries taken from vsfVolList, so the list must hold at least volCount
	 * volumes, as it does after readObject.
	 */
	public void writeObject(RseOutputStream out) throws IOException 
	{
		out.writeInt(volCount);
		out.writeANSIStringByPad(dgName, MAX_VSF_NAME_LEN);
		
		VSFStructVolume vol = null;
		for(int i=0; i<volCount; i++)
		{
			vol = vsfVolList.get(i);
			vol.writeObject(out);
		}
	}
	
	@Override
	public String toString()
	{
		return dgName;
	}
}
