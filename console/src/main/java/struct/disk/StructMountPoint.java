/*
 * Names a mount point through the inherited string value. Two mount points are equal when
 * RoseString.isEqual matches their names, and a null argument never matches.
 */
package struct.disk;

import struct.StructStructString;

import util.RoseString;

public class StructMountPoint extends StructStructString
{
	public void setMountPointName(String mountPoint)
	{
		setStringValue(mountPoint);	
	}
	
	public String getMountPointName()
	{
		return getStringValue();
	}
	
	public boolean compare(StructMountPoint mountPoint)
	{
		if (mountPoint == null)
			return false;

		return RoseString.isEqual(getMountPointName(), mountPoint.getMountPointName());
	}		
}
