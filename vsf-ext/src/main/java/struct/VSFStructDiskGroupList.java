/*
 * Decodes an int count followed by that many disk group records, read one after another from the
 * same stream. Each group consumes exactly its own bytes, so the next group starts where the
 * previous one ended.
 */
package struct;

import java.io.IOException;
import java.util.Vector;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 VSF struct for Java write to Dll
 *******************************************************/
public class VSFStructDiskGroupList extends VSFAbstractStruct
{
	private int dgCount;	
	private Vector<VSFStructDiskGroup> dgList = null;	
	
	public Vector<VSFStructDiskGroup> getDiskGroupList()
	{
		return dgList;
	}
	
	public void readObject(RseInputStream in) throws IOException 
	{
		dgCount = in.readInt();
		dgList = new Vector<VSFStructDiskGroup>(dgCount);
		
		VSFStructDiskGroup diskGroup = null;
		for(int i=0; i<dgCount; i++)
		{
			diskGroup = new VSFStructDiskGroup();
			diskGroup.readObject(in);
			dgList.add(diskGroup);
		}
	}

	public void writeObject(RseOutputStream out) throws IOException 
	{
		out.writeInt(dgCount);
		VSFStructDiskGroup diskGroup = null;
		for(int i=0; i<dgCount; i++)
		{
			diskGroup = dgList.get(i);
			diskGroup.writeObject(out);
		}
	}

}
