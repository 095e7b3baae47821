/*
 * Holds the value text shown beside a detail tree node, with an optional list type code that
 * defaults to -1.
 */
package node;

import util.RoseString;

public class ViewDetailTreeValueNode extends ExpandTreeLtNode
{
	private int node_type = -1;

	public ViewDetailTreeValueNode()
	{
		super( "" );
	}

	public ViewDetailTreeValueNode( String str )
	{
		super( str );
	}

	/**
	 * obj must not be null; its toString becomes the stored text.
	 */
	public ViewDetailTreeValueNode(Object obj)
	{
		super( obj.toString() );
	}

	public ViewDetailTreeValueNode(int value)
	{
		super( "" + value );
	}

	public void setListNodeType( int list_type )
	{
		this.node_type = list_type;
	}

	public int getListNodeType()
	{
		return( node_type );
	}

	/**
	 * A null text shows as a single space.
	 */
	public String toString()
	{
		if( RoseString.IsNull(text) )
		{
			return( " " );
		}
		return( text );
	}
}
