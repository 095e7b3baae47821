/*
 * Keeps a tree of text-labelled nodes in which each node holds an ordered child list, created on
 * first add and guarded by a private lock object, plus a link back to its parent. Children are
 * placed by index, and sibling navigation goes through the parent's index lookup and indexed read.
 * Each node can also point to the ExpandTreeTrNode shown for it.
 */
package node;

import java.util.Vector;

public class ExpandTreeLtNode
{
	private ExpandTreeLtNode parent = null;
	private Vector		childVec = null;
	/**
	 * Guards every read and change of childVec; parent, text and the expand flags are read and
	 * written without it.
	 */
	private Object		Lock = new Object();
	
	private boolean		isExpand = false;
	public boolean		isDeal = false;
	
	public String	text = null;
	ExpandTreeTrNode treeNode = null;
	
	public ExpandTreeLtNode( String str )
	{
		this.text = str;
	}
	
	public String getText()
	{
		return ( text );
	}
	
	public void setText( String str )
	{
		this.text = str;
	}
	
	/**
	 * A null child is ignored. INDEX_TAIL (-1) appends, and so does any index at or past the
	 * current size: with 2 children, index 5 lands at position 2.
	 */
	public void addChild( ExpandTreeLtNode child_node, int index )
	{
		if( child_node == null )
			return;
		synchronized( Lock )
		{
			if( childVec == null )
			{
				// Created lazily with initial capacity 0 and growth step 1, so a leaf with no
				// children costs no list.
				childVec = new Vector(0, 1);
			}
			if( index == ExpandTreeTrNode.INDEX_TAIL )
			{
				childVec.add( child_node );
			}
			else if( index >= childVec.size() )
			{
				childVec.add( child_node );
			}
			else
			{
				childVec.add( index, child_node );
			}
		}
		// The parent link is set after the lock is released, so another thread can briefly see the
		// child in the list with its old parent.
		child_node.setParent( this );
	}
	
	private void setParent( ExpandTreeLtNode parent_node )
	{
		this.parent = parent_node;
	}
	
	public void removeFromParent( )
	{
		if( parent == null )
			return;
		parent.removeNode( this );
	}
	
	
	public void removeAllChild(){
		synchronized( Lock )
		{
			if( childVec == null )
			{
				return;
			}
			childVec.removeAllElements();
		}
	}
	
	
	public void removeNode( ExpandTreeLtNode delNode )
	{
		synchronized( Lock )
		{
			if( childVec == null )
				return;
			childVec.remove( delNode );
		}
		return;
	}


	public void setExpand( boolean Expand )
	{
		this.isExpand = Expand;
	}
	
	public boolean isExpand()
	{
		return( isExpand );
	}

	public int getChildCount()
	{
		synchronized( Lock )
		{
			if( childVec == null )
				return 0;
			return( childVec.size() );
		}
	}
	
	public Object getParent()
	{
		return( parent );
	}
	public Object getChildAt( int index )
	{
		synchronized( Lock )
		{
			if( childVec == null || index >= childVec.size() )
				return( null );
			return( childVec.elementAt(index) );
		}
	}
	public boolean isLeaf()
	{
		synchronized( Lock )
		{
			return( childVec == null || childVec.size() == 0 );
		}
	}
	/**
	 * Looks up this node's position in the parent's list and asks for the next one; getChildAt
	 * gives null past the end, so the last child returns null.
	 */
	public Object getNextNode()
	{
		if( parent == null )
			return( null );
		int index = parent.getIndex( this );
		if( index == -1 )
			return( null );
		return( parent.getChildAt( index+1 ) );
	}
	public Object getPreviousNode()
	{
		if( parent == null )
			return( null );
		int index = parent.getIndex( this );
		// Below 1 covers both cases: -1 when this node is not in the parent's list, and 0 when it
		// is the first child.
		if( index < 1 )
			return( null );
		return( parent.getChildAt( index-1 ) );
	}
	public int getIndex( ExpandTreeLtNode node )
	{
		if( node == null )
			return( -1 );
		synchronized( Lock )
		{
			if( childVec == null )
				return( -1 );
			return( childVec.indexOf( node ) );
		}
	}
	public String toString()
	{
		return( text );
	}
	/**
	 * Exact, case-sensitive match on the label; null on either side gives false.
	 */
	public boolean isThis( String here_text )
	{
		if( here_text == null || text == null )
			return false;
		return( text.equals( here_text ) );
	}
	public boolean isSameValue( String here_text )
	{
		return true;
		
	}
	
	public void setTreeNode( ExpandTreeTrNode trNode )
	{
		this.treeNode = trNode;
	}
	
	public ExpandTreeTrNode getTreeNode()
	{
		return( treeNode );
	}
	
}
