/*
 * Swing tree node that carries a link to an ExpandTreeLtNode. It also defines the positions
 * ExpandTreeLtNode.addChild understands, where INDEX_TAIL, -1, means append.
 */
package node;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExpandTreeTrNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;
	
	public final static int INDEX_FIRST = 0;
	public final static int INDEX_TAIL = -1;
	
	public ExpandTreeLtNode	ListNode = null;

	public ExpandTreeTrNode()
	{
		super();
	}

	public ExpandTreeTrNode( Object userObject )
	{
		super( userObject );
	}
	
	public ExpandTreeTrNode( Object userObject, boolean allowsChildren )
	{
		super( userObject, allowsChildren );
	}
	
	public void setListNode( ExpandTreeLtNode list_node )
	{
		this.ListNode = list_node;
	}
	
	public ExpandTreeLtNode getListNode()
	{
		return( ListNode );
	}		
}
