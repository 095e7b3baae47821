/*
 * Swing tree node for a remote directory view that wraps either a plain name or an info object,
 * which is a volume or a file record. It marks volume roots and the "/" name as path roots. It
 * records whether its children still need fetching, and holds the fetched child list.
 */
package node;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import struct.disk.StructVolumeInfo;
import struct.server.StructFileInfo;

import util.RoseString;

public class RemoteDirectoryNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;
	Vector<?> children = null;
	String name = null;
	private Object info = null;
	private boolean isPathRoot = false;
	/**
	 * Starts true and is cleared only by setDiscovered, so a fresh node reports that its children
	 * are not loaded yet.
	 */
	private boolean needDiscover = true;

	public RemoteDirectoryNode( String str_name )
	{
		this.name = str_name;
		if( RoseString.isEqual( name, "/" ) )
		{
			isPathRoot = true;
		}
	}
	
	public RemoteDirectoryNode( Object obj_info )
	{
		// isPathRoot stays false here unless the info is a StructVolumeInfo.
		setInfo( obj_info );
	}

	
	public void setInfo( Object obj_info )
	{
		this.info = obj_info;
		// Calling this again with a non-volume object does not clear an earlier isPathRoot.
		if( info != null && info instanceof StructVolumeInfo )
		{
			isPathRoot = true;
		}
	}
	
	@Override
	public String toString()	//显示节点的对话框字符串
	{
		if( info != null )
			return( info.toString() );
		return( name==null ? " " : name );
	}
	
	/**
	 * Gives the volume name for a volume, the file name for a file record, and "" when there is no
	 * info or an info of another type.
	 */
	public String getPathName()
	{
		if( info == null )
			return( "" );
		if( info instanceof StructVolumeInfo )
			return( ((StructVolumeInfo)info).getVolumeName() );
		if( info instanceof StructFileInfo )
			return( ((StructFileInfo)info).getFilename() );
		return( "" );
	}
	
	
	
	public boolean isPathRoot()
	{
		return( isPathRoot );
	}

	public void setDiscovered()
	{
		needDiscover = false;
	}
	
	public boolean isNeedDiscover()
	{
		return( needDiscover );
	}
	
	public void setChildren( Vector<?> list )
	{
		children = list;
	}
	/**
	 * Returns a new Vector copy, so adding to or removing from the result leaves the stored list
	 * untouched; null means no list was set.
	 */
	public Vector<Object> getChildren()
	{
		if( children == null )
			return( null );
		return( new Vector<Object>(children) );
	}
	public boolean isDrive()
	{
		if( info == null )
			return false;
		return( info instanceof StructVolumeInfo );
	}
	public boolean isFile( int system_type )
	{
		if( info == null )
			return false;
		if( info instanceof StructFileInfo )
		{
			return( ((StructFileInfo)info).isFile( system_type ) );
		}
		return( false );
	}
	
}
