/*
 * Edits the heartbeat socket IP for each server as a two-column table. Column 0 holds a RoseObject
 * whose tag_i is the server id, and column 1 holds a StructIpAddr, the only column that can be
 * edited, through EditorTableSockIpHeartbeat. Rows are added with AddNode and read back by
 * getHeartbeatNodeIp, which skips rows that have no IP yet.
 */
package extend.table;

import editor.EditorTableSockIpHeartbeat;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguageTools;

import render.RenderSockIpTableCell;

import struct.hbt.StructHbtSockIpInfo;
import struct.nic.StructIpAddr;

import sys.RoseSys;

import util.RoseObject;

public class TableSockIpHeartbeat extends JTable
{
	private static final long serialVersionUID = 1L;
	
	private TableModelClass tableModel = new TableModelClass();
	/**
	 * The two header objects receive the translated titles in initTableHeader and then become the
	 * model's column identifiers.
	 */
	private RoseObject[] tableColumn = { new RoseObject(), new RoseObject() };
	private EditorTableSockIpHeartbeat ipListEditor = new EditorTableSockIpHeartbeat();
	
    public TableSockIpHeartbeat()
    {
        super(); 
        
        //设置table的header
        initTableHeader();
        getTableHeader().setReorderingAllowed(false); 
        setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        setModel(tableModel);
        setDefaultRenderer(Object.class, new RenderSockIpTableCell());        
        TableColumnModel columnModel = getColumnModel();
        // Column 0 gets a width of 40 and column 1 gets 60 plus the IP editor; column indices
        // other than these are left unchanged.
        for(int i = columnModel.getColumnCount() - 1; i >= 0; --i )
        {
        	TableColumn column = columnModel.getColumn(i);
        	switch(i)
        	{
	        	case 0:
	        		column.setPreferredWidth(40);
	        		break;
	        		
	        	case 1:
	        		column.setPreferredWidth(60);
	        		column.setCellEditor(ipListEditor);
	        		break;
        	}
        }
        
        setRowHeight(20); 
    }
    public boolean isCellEditable(int row, int column)
    {
    	if(1 == column )
    		return true;
    	else
    		return false;
    	
    }
    private void initTableHeader()
    {
    	Object[] object = {"DLG_SERVER_NAME","DLG_SERVER_SOCK_IP"};
    	GuiLanguageTools.installTableHeaderMiltiLanguage(tableColumn, object);
    	tableModel.setColumnIdentifiers(tableColumn);
    	
    }
    /**
     * Builds one StructHbtSockIpInfo for each row with a non-null IP, giving it the row's server
     * id and the node id that RoseSys returns for that server. An empty table, or one where no row
     * has an IP, yields an empty vector.
     */
    public Vector<StructHbtSockIpInfo> getHeartbeatNodeIp()
    {
        Vector<StructHbtSockIpInfo> vHB = new Vector<StructHbtSockIpInfo>();
        int rowCount = this.getRowCount();
        for(int i = 0; i < rowCount; ++i)
        {
        	RoseObject server = (RoseObject) this.getValueAt(i, 0);
        	StructIpAddr hbtIp = (StructIpAddr) this.getValueAt(i, 1);
        	if(hbtIp != null)
        	{
        		StructHbtSockIpInfo nodeInfo = new StructHbtSockIpInfo();
        		nodeInfo.setServerId(server.tag_i);
        		nodeInfo.setOwnerNodeID(RoseSys.getServerNodeId(server.tag_i) ) ;
        		nodeInfo.setIpAddr(hbtIp);
        		vHB.add(nodeInfo);
        	}
        }
        return vHB;  
    }

    /**
     * Returns true as soon as any row has a non-null IP; the check on count is always true after
     * the increment, so one IP is enough.
     */
    public boolean isNodeIpCountOk()
    {
        int rowCount = this.getRowCount();
        int count = 0;
        for(int i = 0; i < rowCount; ++i)
        {
        	StructIpAddr hbtIp = (StructIpAddr) this.getValueAt(i, 1);
        	if(hbtIp != null)
        	{
        		++count;
        		if( count > 0)
        			return true;
        	}           	
        }

        return false;
    }
    
    /**
     * Adds the row with the IP as given, which may be null until it is edited, and always returns
     * true.
     */
    public boolean AddNode(int serverId, StructIpAddr nodeHbtIp)
    {
    	Object[] rowData = new Object[2];
    	RoseObject node = new RoseObject();
    	node.tag_i = serverId;
    	rowData[0] = node;
    	rowData[1] = nodeHbtIp;
    	tableModel.addRow(rowData);
        return true;
    }
	/**
	 * Passes the modify flag on to the IP cell editor, which holds that state.
	 */
	public void setIsModify(boolean b) {
		ipListEditor.setbIsModify(b);
	}
}
