/*
 * Reads one volume record: an 8-byte name, a 32-bit word holding an NTFS flag and the label
 * length, then the label. setOSType gates the getters, so only type 0 exposes the label and name
 * and other types get empty strings, while toString still shows the name. Writing is not
 * implemented.
 */
package struct.disk;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;

public class StructVolumeInfo implements SocketSerializable
{
	private static final int VOLUME_LEN = 8;
	private String volume = null;
	private int volumeLabelLen = 0;
	private String volumeLabel = null;
	private int osType = 0;
	private boolean isNTFS = false;

	//----------------------------------------------------------------------------------
	@Override
	public void readObject(SocketInputStream in, int os) throws IOException, DataFormatException
	{
		volume = in.readAnsiString(VOLUME_LEN);
				
		// E.g. 0x80000005 sets isNTFS and leaves a 5-byte label.
		volumeLabelLen = in.readInt();
		// high bit flags an NTFS volume, the rest is the label length
		if((volumeLabelLen & 0x80000000) != 0)
		{
			isNTFS = true;
		}
		volumeLabelLen &= 0x7fffffff;
		volumeLabel = in.readAnsiString(volumeLabelLen);
	}
	//----------------------------------------------------------------------------------
	@Override
	public int sizeof(int os)
	{
		return 0;
	}
	//----------------------------------------------------------------------------------
	@Override
	public void writeObject(SocketOutputStream out, int os) throws IOException, DataFormatException
	{
	}
	//----------------------------------------------------------------------------------
	public void setOSType(int type)
	{
		osType = type;
	}
	//----------------------------------------------------------------------------------
	public String getVolumeLabel()
	{
		// osType starts at 0, so the label shows until setOSType sets another value.
		if (osType == 0)
			return volumeLabel;
			
		return "";	
	}
	//----------------------------------------------------------------------------------
	public String getVolumeName()
	{
		if (osType == 0)
			return volume;
			
		return "";	
	}
	//----------------------------------------------------------------------------------
	public boolean isNtfs()
	{
		return isNTFS;
	}
	//----------------------------------------------------------------------------------
	@Override
	public String toString()
	{	
		if (osType == 0)
		{
			// For type 0, a label that RoseString.IsNull treats as empty shows just the name;
			// otherwise the result is "label (name)".
			if(RoseString.IsNull(volumeLabel))
			{
				return volume;
			}
			else
	    	{
	    		return volumeLabel + " (" + volume +")"; 
	    	}
		}
		
		return volume;
	}
	//----------------------------------------------------------------------------------
}
