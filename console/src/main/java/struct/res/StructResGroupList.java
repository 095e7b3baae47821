/*
 * Receives a list of resource groups and keeps only those whose local-exist byte is 1, while the
 * count field still holds the number received. Lookup and deletion match on the numeric group id
 * and act on the first match.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructResGroupList implements SocketSerializable
{
	private byte 			resGroupCount = 0;
	private Vector<StructResGroup>	vecResGroup = new Vector<StructResGroup>();

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException 
	{
		int i = 0;
		StructResGroup resGroup = null;
		
		resGroupCount = in.readByte();
		in.readSkipLen(3);
		
		for (i =0; i<resGroupCount; i++)
		{
			resGroup = new StructResGroup();
			resGroup.readObject(in, osType);
			
			// Groups not marked local are still parsed, which advances the stream past them, and
			// are then dropped.
			if (resGroup.isLocalExist())
				vecResGroup.add(resGroup);
		}		
	}

	@Override
	public int sizeof(int osType)
	{
		// Sums only the kept groups, so it can be smaller than the received data when groups were
		// dropped.
		int len = 4;
		for (StructResGroup rg : vecResGroup)
		{
			len += rg.sizeof(osType);
		}
		
		return len;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{

	}

	public void setResGroupList(Vector<StructResGroup> list)
	{
		if (list == null)
		{
			resGroupCount = 0;
			vecResGroup = new Vector<StructResGroup>();
			return;
		}
		resGroupCount = (byte)list.size();
		// The caller's vector is kept by reference, unlike getResourceGroup(), which hands out a
		// new vector holding the same elements.
		vecResGroup = list;
	}
	
	public byte getResGroupCount()
	{
		return resGroupCount;
	}
	
	public Vector<StructResGroup> getResourceGroup()
	{
		return new Vector<StructResGroup>(vecResGroup);
	}
	
	public StructResGroup getResourceGroup(int groupId)
	{
		StructResGroup group;
		for (int i=0; i<vecResGroup.size(); i++)
		{
			group = vecResGroup.get(i);
			if (group!=null && group.isThis(groupId))
			{
				return group;
			}
		}

		return null;
	}
	
	public void deleteResGroup(int resGroupId)
	{
		StructResGroup group;
		for (int i=0; i<vecResGroup.size(); i++)
		{
			group = vecResGroup.get(i);
			if (group!=null && group.isThis(resGroupId))
			{
				vecResGroup.removeElementAt(i);
				resGroupCount--;
				break;
			}
		}
	}
}
