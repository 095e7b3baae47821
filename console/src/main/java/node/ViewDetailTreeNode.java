/*
 * Typed node for a detail tree of server, NIC group, disk group, heart-beat, NIC and resource
 * entries. An int type code fixes its kind and its label. It carries a text, a server id, two
 * spare ints, a spare string, a status and an attached object. Its value lives in a linked
 * ViewDetailTreeValueNode and is read and written through that link.
 */
package node;

import language.GuiLanguage;

public class ViewDetailTreeNode extends ExpandTreeTrNode
{
	private static final long serialVersionUID = 1L;

	/**
	 * Type codes run 0 to 34, then 40, 41 and 50. isResourceNodeType and isMayLine compare them by
	 * size, so a new code's value decides which of those groups it falls into.
	 */
	public static final int TYPE_NODE_INVALID = -1;
	public static final int TYPE_NODE_ROOT = 0;
	public static final int TYPE_NODE_SERVER_NAME = 1;
	public static final int TYPE_NODE_NIC_GROUP_LIST = 2;
	public static final int TYPE_NODE_NIC_GROUP = 3;
	public static final int TYPE_NODE_NIC_GROUP_SERVER = 4;
	public static final int TYPE_NODE_DISK_GROUP_LIST = 5;
	public static final int TYPE_NODE_DISK_GROUP = 6;
	public static final int TYPE_NODE_DISK_GROUP_SERVER = 7;
	public static final int TYPE_NODE_HEART_BEAT_LIST = 8;
	public static final int TYPE_NODE_HEART_BEAT = 9;
	public static final int TYPE_NODE_HBT_NET_SEGMENT = 10;
	public static final int TYPE_NODE_HBT_PORT = 11;
	public static final int TYPE_NODE_HBT_PRIORITY = 12;
	public static final int TYPE_NODE_HBT_INTERVAL = 13;
	public static final int TYPE_NODE_HBT_MAX_MISS = 14;
	public static final int TYPE_NODE_NIC_LIST = 15;
	public static final int TYPE_NODE_NIC = 16;
	public static final int TYPE_NODE_NIC_MASTER_IP = 17;
	public static final int TYPE_NODE_NIC_CHECK_MODE = 18;
	public static final int TYPE_NODE_NIC_THIRD_IP = 19;
	public static final int TYPE_NODE_NIC_CHECK_INTERVAL = 20;
	public static final int TYPE_NODE_NIC_MAX_MISS = 21;
	public static final int TYPE_NODE_NIC_PING_TIMEOUT = 22;
	public static final int TYPE_NODE_RES_GROUP = 23;
	public static final int TYPE_NODE_IP_RESOURCE = 24;
	public static final int TYPE_NODE_VOLUME_RESOURCE = 25;
	public static final int TYPE_NODE_REPLICATE_CONNECT_RESOURCE = 26;
	public static final int TYPE_NODE_ALIAS_RESOURCE = 27;
	public static final int TYPE_NODE_FILE_SHARE_RESOURCE = 28;
	public static final int TYPE_NODE_NT_SERVICE_RESPURCE = 29;
	public static final int TYPE_NODE_PROCESS_RESOURCE = 30;
	public static final int TYPE_NODE_USER_DEFINE_RESOURCE = 31;
	public static final int TYPE_NODE_PLUG_RESOURCE = 32;
	public static final int TYPE_NODE_ARBITRAL_RESOURCE = 33;
	public static final int TYPE_NODE_EXTERNAL_RESOURCE = 34;
	public static final int TYPE_NODE_HBT_COM = 40;
	public static final int TYPE_NODE_HBT_BAUD_RATE = 41;

	public static final int TYPE_NODE_HBT_SERVER_IP = 50;
	
	/**
	 * Remains TYPE_NODE_INVALID only if a caller passes that value; both constructors set it.
	 */
	private int nodeType = TYPE_NODE_INVALID;
	private int serverId;
	private String string = null;
	private String appendStr = null;
	/**
	 * -1 marks the two spare ints as unset until a setter is called.
	 */
	private int appendInt1 = -1;
	private int appendInt2 = -1;
	private int nodeStatus;
	private Object nodeObject = null;
	private boolean isShowFloat = false;
	
	public ViewDetailTreeNode( String str, int type )
	{
		super();
		this.string = str;
		this.nodeType = type;
	}
	
	/**
	 * The text starts as "" rather than null, so isThis can match an empty string.
	 */
	public ViewDetailTreeNode( int type )
	{
		super();
		this.nodeType = type;
		this.string = "";
	}

	
	/**
	 * Narrows the parameter to the value node type; the link is still stored in the inherited
	 * ListNode field.
	 */
	public void setListNode( ViewDetailTreeValueNode list_node )
	{
		super.setListNode(list_node);
	}

	
	
	public int getNodeType()
	{
		return( nodeType );
	}
	
	public void setText( String strText )
	{
		this.string = strText;
	}
	
	public String getText()
	{
		return( string );
	}
	public void setServerId( int server_id )
	{
		this.serverId = server_id;
	}
	
	public int getServerId()
	{
		return( serverId );
	}
	public void setAppendInt1( int iValue )
	{
		this.appendInt1 = iValue;
	}
	
	public int getAppendInt1()
	{
		return( appendInt1 );
	}
	public void setAppendInt2( int iValue )
	{
		this.appendInt2 = iValue;
	}
	
	public int getAppendInt2()
	{
		return( appendInt2 );
	}
	

	public void setAppendString( String str )
	{
		this.appendStr = str;
	}
	

	public String getAppendString()
	{
		return( appendStr );
	}
	
	/**
	 * Returns null while no value node is linked; otherwise it returns the value node's text.
	 */
	public String getValue()
	{
		if( ListNode == null )
			return null;
		return( ListNode.getText() );
	}
	
	/**
	 * Does nothing until a value node is linked, so the order is setListNode first, then setValue.
	 */
	public void setValue( String strValue )
	{
		if( this.ListNode == null )
			return;
		this.ListNode.setText( strValue );
	}
	
	/**
	 * Compares the value case-insensitively, unlike isThis, which compares the label text exactly.
	 */
	public boolean isThisValue( String strValue )
	{
		if( strValue == null || ListNode == null )
			return false;
		return( strValue.equalsIgnoreCase( getValue() ) );
	}
	
	public boolean isThis(String strValue)
	{
		if( string == null || strValue == null )
			return false;
		return( string.equals( strValue ) );
	}
	
	public void setNodeStatus( int node_status )
	{
		this.nodeStatus = node_status;
	}
	
	public int getNodeStatus()
	{
		return( nodeStatus );
	}
	public void setNodeObject( Object obj )
	{
		this.nodeObject = obj;
	}
	
	public Object getNodeObject()
	{
		return( nodeObject );
	}

	
	public boolean isShowFloat()
	{
		return( isShowFloat );
	}
	public void setShowFloat( boolean show_float )
	{
		this.isShowFloat = show_float; 
	}
	
	/**
	 * True for every code from 24 up. That takes in IP through external resources, and also the
	 * heart-beat codes 40, 41 and 50.
	 */
	public boolean isResourceNodeType()
	{
		return( nodeType >= TYPE_NODE_IP_RESOURCE );
	}
	
	/**
	 * Same as isResourceNodeType but from 23 up, so the resource group node is included.
	 */
	public boolean isMayLine()
	{
		return( nodeType >= TYPE_NODE_RES_GROUP );
	}
	/**
	 * List and field kinds show a fixed localized label, while named items show their own text.
	 * Types with no case show "": ROOT, INVALID and REPLICATE_CONNECT_RESOURCE (26).
	 */
	public String toString()
	{
		String ret_str = "";
		switch( nodeType )
		{
		case TYPE_NODE_SERVER_NAME:
			ret_str = GuiLanguage.view_tree_server.toString();
			break;
		case TYPE_NODE_NIC_GROUP_LIST:
			ret_str = GuiLanguage.view_tree_nic_group_list.toString();
			break;
		case TYPE_NODE_NIC_GROUP:
			ret_str = string;
			break;
		case TYPE_NODE_NIC_GROUP_SERVER:
			ret_str = this.string;
			break;
		case TYPE_NODE_HEART_BEAT_LIST:
			ret_str = GuiLanguage.view_tree_hbt_list.toString();
			break;
		case TYPE_NODE_HEART_BEAT:
			ret_str = string;
			break;
		case TYPE_NODE_HBT_NET_SEGMENT:
			ret_str = GuiLanguage.view_tree_hbt_net_segment.toString();
			break;
		// These two read the tag_s field directly, where the other labels go through toString.
		case TYPE_NODE_HBT_COM:
			ret_str = GuiLanguage.view_tree_hbt_com.tag_s;
			break;
		case TYPE_NODE_HBT_BAUD_RATE:
			ret_str = GuiLanguage.view_tree_hbt_baud_rate.tag_s;
			break;
		case TYPE_NODE_HBT_SERVER_IP:
			ret_str = string;
			break;
		case TYPE_NODE_HBT_PORT:
			ret_str = GuiLanguage.view_tree_hbt_port.toString();
			break;
		case TYPE_NODE_HBT_PRIORITY:
			ret_str = GuiLanguage.view_tree_hbt_priority.toString();
			break;
		case TYPE_NODE_HBT_INTERVAL:
			ret_str = GuiLanguage.view_tree_hbt_interval.toString();
			break;
		case TYPE_NODE_HBT_MAX_MISS:
			ret_str = GuiLanguage.view_tree_hbt_max_miss.toString();
			break;
		case TYPE_NODE_DISK_GROUP_LIST:
			ret_str = GuiLanguage.view_tree_disk_group_list.toString();
			break;
		case TYPE_NODE_DISK_GROUP:
			ret_str = string;
			break;
		case TYPE_NODE_DISK_GROUP_SERVER:
			ret_str = string;
			break;
		case TYPE_NODE_NIC_LIST:
			ret_str = GuiLanguage.view_tree_nic_list.toString();
			break;
		case TYPE_NODE_NIC:
			ret_str = string;
			break;
		case TYPE_NODE_NIC_MASTER_IP:
			ret_str = GuiLanguage.view_tree_nic_master_ip.toString();
			break;
		case TYPE_NODE_NIC_CHECK_MODE:
			ret_str = GuiLanguage.view_tree_nic_detect_mode.toString();
			break;
		case TYPE_NODE_NIC_THIRD_IP:
			ret_str = GuiLanguage.view_tree_nic_third_ip.toString();
			break;
		case TYPE_NODE_NIC_CHECK_INTERVAL:
			ret_str = GuiLanguage.view_tree_nic_detect_interval.toString();
			break;
		case TYPE_NODE_NIC_MAX_MISS:
			ret_str = GuiLanguage.view_tree_nic_max_miss.toString();
			break;
		case TYPE_NODE_NIC_PING_TIMEOUT:
			ret_str = GuiLanguage.view_tree_nic_ping_timeout.toString();
			break;
		case TYPE_NODE_RES_GROUP:
			ret_str = string;
			break;
		case TYPE_NODE_IP_RESOURCE:
		case TYPE_NODE_VOLUME_RESOURCE:
		case TYPE_NODE_ALIAS_RESOURCE:
		case TYPE_NODE_FILE_SHARE_RESOURCE:
		case TYPE_NODE_NT_SERVICE_RESPURCE:
		case TYPE_NODE_PROCESS_RESOURCE:
		case TYPE_NODE_USER_DEFINE_RESOURCE:
		case TYPE_NODE_PLUG_RESOURCE:
		case TYPE_NODE_ARBITRAL_RESOURCE:
		case TYPE_NODE_EXTERNAL_RESOURCE:
			ret_str = string;
			break;
		default:
			ret_str = "";
			break;
		}
		return( ret_str );
	}
}
