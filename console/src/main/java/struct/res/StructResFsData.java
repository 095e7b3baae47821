/*
 * Holds a file-share resource made of a share name, a share path and two ACL byte blocks, each
 * announced on the wire by one of four leading shorts. writeObject and readObject use the same
 * order: the four lengths, then name, path, ntfsAcl and sambaAcl, with each ACL padded to its
 * aligned length. sizeof counts every item at its aligned length. Name and path lengths are set by
 * their setters, while the ACL lengths and bytes are filled only by readObject.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructResFsData implements SocketSerializable {
	private short fileShareNameLen;	//共享名称长度
	private short fileSharePathLen;	//共享路径长度
	private short ntfsAclLen;
	private short sambaAclLen;
	private String fileShareName;	//共享名称
	private String fileSharePath;	//共享路径
	private byte[] ntfsAcl;
	private byte[] sambaAcl;
	
	public StructResFsData()
	{
		// All lengths start at 0 and the ACLs at null, so writeObject writes no ACL data for a new
		// instance.
		fileShareNameLen = 0;
		fileSharePathLen = 0;
		ntfsAclLen = 0;
		sambaAclLen = 0;
		fileShareName = null;
		fileSharePath = null;
		ntfsAcl = null;
		sambaAcl = null;
	}

	/**
	 * @see SocketSerializable#writeObject(SocketOutputStream, int)
	 */
	public void writeObject(SocketOutputStream stream, int app) throws IOException, DataFormatException
	{
		stream.writeShort(fileShareNameLen);
		stream.writeShort(fileSharePathLen);
		stream.writeShort(ntfsAclLen);
		stream.writeShort(sambaAclLen);
		stream.writeANSIStringByPad(fileShareName);
        stream.writeANSIStringByPad(fileSharePath);
        // ACL bytes are written only when the length is positive, then padded up to
        // RoseTools.getAlignedLen of that length.
        if (ntfsAclLen > 0) {
            stream.write(ntfsAcl, 0, ntfsAclLen);
        }
        stream.writePadBytes(RoseTools.getAlignedLen(ntfsAclLen) - ntfsAclLen);
        if (sambaAclLen > 0) {
            stream.write(sambaAcl, 0, sambaAclLen);
        }
        stream.writePadBytes(RoseTools.getAlignedLen(sambaAclLen) - sambaAclLen);
	}

	/**
     * @see SocketSerializable#readObject(SocketInputStream, int)
     */
    public void readObject(SocketInputStream stream, int app) throws IOException, DataFormatException
	{
		fileShareNameLen = stream.readShort();
		fileSharePathLen = stream.readShort();
		ntfsAclLen = stream.readShort();
		sambaAclLen = stream.readShort();
		// Any negative length is rejected before strings or bytes of that size are read.
		if (fileShareNameLen < 0 || fileSharePathLen < 0 || ntfsAclLen < 0 || sambaAclLen < 0) {
			throw new DataFormatException("invalid data length");
		}
		fileShareName = stream.readAnsiString(fileShareNameLen);
		fileSharePath = stream.readAnsiString(fileSharePathLen);
        ntfsAcl = stream.readBytes(ntfsAclLen);
        // Skips the pad bytes that writeObject adds after each ACL, leaving the stream at the
        // start of the next field.
        stream.readSkipLen(RoseTools.getAlignedLen(ntfsAclLen) - ntfsAclLen);
	    sambaAcl = stream.readBytes(sambaAclLen);
	    stream.readSkipLen(RoseTools.getAlignedLen(sambaAclLen) - sambaAclLen);
	}

	/**
     * @see SocketSerializable#sizeof(int)
     */
    public int sizeof(int app)
	{
	    // 8 bytes for the four lengths, plus each item at its aligned length.
	    return 8 + RoseTools.getAlignedLen(fileShareNameLen) + RoseTools.getAlignedLen(fileSharePathLen) + RoseTools.getAlignedLen(ntfsAclLen) + RoseTools.getAlignedLen(sambaAclLen);
	}

	public void setFileShareName(String name)
	{
	    this.fileShareName = name;
	    byte[] value = null;
	    if(RoseString.IsNull(name))
	    {
	        this.fileShareNameLen = 0;
	    }
	    else
	    {
	        // The length is the getBytes count in the platform default charset plus one, so "data"
	        // gives 5; a name that RoseString.IsNull reports gives 0.
	        value = name.getBytes();
	        this.fileShareNameLen = (short)(value.length + 1);
	    }
	}

	public String getFileShareName()
	{
	    return fileShareName;
	}

    public void setFileSharePath(String path)
    {
        this.fileSharePath = path;
        byte[] value = null;
        if(RoseString.IsNull(path))
        {
            this.fileSharePathLen = 0;
        }
        else
        {
            value = path.getBytes();
            // Uses the same length rule as the name: the default-charset byte count plus one, or
            // 0.
            this.fileSharePathLen = (short)(value.length + 1);
        }
    }

    public String getFileSharePath()
    {
        return fileSharePath;
    }

	public boolean compare(StructResFsData fsResource)
	{
		if(fsResource == null)
		{
			return false;
		}
		// Name and path must be equal and both ACL blocks must match through RoseTools.isEqual;
		// the length fields are not compared.
		if(!this.fileShareName.equals(fsResource.fileShareName))
		{
			return false;
		}
		if(!this.fileSharePath.equals(fsResource.fileSharePath))
		{
			return false;
		}
		if (!RoseTools.isEqual(ntfsAcl, fsResource.ntfsAcl)) {
		    return false;
        }
		if (!RoseTools.isEqual(sambaAcl, fsResource.sambaAcl)) {
		    return false;
		}
		return true;
	}

	/**
	 * @see Object#toString()
	 */
    @Override
    public String toString() {
        return fileShareName + "(" + fileSharePath + ")";
    }
}
