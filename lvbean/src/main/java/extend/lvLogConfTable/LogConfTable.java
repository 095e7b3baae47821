/*
 * Builds and drives a Swing table of log entries, where each row holds one entry object in column
 * 0 and carries mail, SMS and SNMP notification flags. The constructor attaches one model,
 * renderer, editor and header renderer to a single JTable, and hooks a mouse listener to both the
 * table and its header. After initialize supplies the supportable object, setColumnWidth builds
 * the headers, leaves out channels it does not report, and tells the editor and model how many
 * columns were dropped. Presses inside a cell's check area toggle one row's flag, or every
 * displayed child's flag for a classify node, and presses on a header check area check or clear
 * that channel on every shown row. Double clicks, or clicks in the first 16 pixels, expand or
 * collapse a classify node by inserting or removing its child rows.
 */
package extend.lvLogConfTable;

import extend.lvComponent.LvComponentFactory;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import lvLanguage.LvLanguageTools;

import lvStruct.LvStructEventDllMsgSupportable;

public class LogConfTable 
{
	
	//column indexes
	public static final int 	COLUMN_LOG_ID					= 0;
	/**
	 * These are logical indexes into the full seven-column layout; when a channel column is
	 * hidden, view indexes of later columns shrink and are mapped back through getLogicalColumn.
	 */
	public static final int 	COLUMN_LOG						= 1;
	public static final int 	COLUMN_MAIL						= 2;
	public static final int 	COLUMN_SMS						= 3;
	public static final int 	COLUMN_SNMP						= 4;
	public static final int 	COLUMN_PRIORITY					= 5;
	public static final int 	COLUMN_USERDEFINE_LOG			= 6;
	
	/**
	 * Stays null until initialize runs; while null, setColumnWidth shows all seven columns.
	 */
	private LvStructEventDllMsgSupportable isSupport 						= null;

	
	//table model
	private LogConfTableModel tableModel 									= new LogConfTableModel();
	//table render
	private LogConfigTableRenderer tableRender 								= new LogConfigTableRenderer();
	//table editor
	private LogConfigTableEditor tabelEditor								= new LogConfigTableEditor();
	
	//jtable
	private JTable table													= (JTable) LvComponentFactory.getComponent(JTable.class);
	//table header render
	private LogConfigTableHeaderRender tableHeaderRender					= new LogConfigTableHeaderRender(table);
	
	
	public LogConfTable( )
	{
		tableModel.setRowCount(0);
		table.setModel(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(java.lang.Object.class, tableRender);
		table.setDefaultEditor(java.lang.Object.class, tabelEditor);
		
		// The press handler derives cell centres from getRowHeight, so this height sets where the
		// check areas lie.
		table.setRowHeight(20);
		
		// The same listener class serves both table and header; mousePressed tells them apart by
		// event source.
		table.addMouseListener(new TableMouseListener());

		table.getTableHeader().setDefaultRenderer(tableHeaderRender);
		// The mouse handlers map view column positions to the COLUMN_* constants, so reordering
		// columns would make clicks hit the wrong flag.
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().addMouseListener(new TableMouseListener());
		
	}
	
	/**
	 * Sets the column headers and widths, leaving out unsupported notification columns.
	 */
	public void setColumnWidth()
	{
		int columIndex 						= 0;
		
		TableColumnModel cm 	= table.getColumnModel();
		
		//Log Id	Log Id Info		 Mail	 SMS	 SNMP	 Priority	 User Defined Info
		if(isSupport != null)
		{
			//column header names
			Vector<String> vectorHeadName	= new Vector<String>();
			//column header language keys
			Vector<String> vectorHeadLan	= new Vector<String>();

			vectorHeadName.add(new String("Log Id"));
			vectorHeadName.add(new String("Log Info"));
			
			vectorHeadLan.add("PANEL_LOG_CONF_TC_LOG_ID");
			vectorHeadLan.add("PANEL_LOG_CONF_TC_DESP");
			
			if(isSupport.isSupportMail())
			{
				vectorHeadName.add(new String("Mail"));
				vectorHeadLan.add("PANEL_LOG_CONF_TC_MAIL");
			}

			if(isSupport.isSupportSMS())
			{
				vectorHeadName.add(new String("SMS"));
				vectorHeadLan.add("PANEL_LOG_CONFIG_TC_SMS");
			}

			if(isSupport.isSupportSNMP())
			{
				vectorHeadName.add(new String("SNMP"));
				vectorHeadLan.add("PANEL_LOG_CONFIG_TC_SNMP");
			}

			vectorHeadName.add(new String("Priority"));
			vectorHeadName.add(new String("User Defined Info"));
			
			vectorHeadLan.add("PANEL_LOG_CONF_TC_PRIORITY");
			vectorHeadLan.add("PANEL_LOG_CONF_TC_UDF_DESP");
			
			// Replacing the identifiers rebuilds the columns, so the widths below must be set
			// after this call or they would be lost.
			tableModel.setColumnIdentifiers(vectorHeadName.toArray());
			LvLanguageTools.installTableHeaderMultiLanguage(table, vectorHeadLan.toArray());
			
			cm.getColumn(COLUMN_LOG_ID).setPreferredWidth(80);
			cm.getColumn(COLUMN_LOG).setPreferredWidth(200);
			
			// After the two fixed columns, columIndex advances only over channel columns that are
			// present.
			columIndex	= 2;
			if(isSupport.isSupportMail())
			{
				cm.getColumn(columIndex).setPreferredWidth(60);
				columIndex++;
			}

			if(isSupport.isSupportSMS())
			{
				cm.getColumn(columIndex).setPreferredWidth(60);
				columIndex++;
			}

			if(isSupport.isSupportSNMP())
			{
				cm.getColumn(columIndex).setPreferredWidth(60);
				columIndex++;
			}

			// Example: mail and SNMP supported, SMS not, puts mail at 2, SNMP at 3, priority at 4
			// and user info at 5, so columIndex ends at 5 and 6-5=1 column is reported as left
			// out.
			cm.getColumn(columIndex).setPreferredWidth(80);
			
			columIndex++;
			
			cm.getColumn(columIndex).setPreferredWidth(200);
			
			//number of columns left out
			tabelEditor.setJumpColum(6-columIndex);
			tableModel.setJumpCount(6-columIndex);
		}
		else
		{
			// No supportable object is set here, so every channel column is shown and the jump
			// count is not set on this path.
			tableModel.setColumnIdentifiers(new Object[]{"Log Id","Log Info","Mail","SMS","SNMP","Priority","User Defined Info"});
			LvLanguageTools.installTableHeaderMultiLanguage(table, new Object[]{"PANEL_LOG_CONF_TC_LOG_ID",
																	   			"PANEL_LOG_CONF_TC_DESP",
																	   			"PANEL_LOG_CONF_TC_MAIL",
																	   			"PANEL_LOG_CONFIG_TC_SMS",
																	   			"PANEL_LOG_CONFIG_TC_SNMP",
																	   			"PANEL_LOG_CONF_TC_PRIORITY",
																	   			"PANEL_LOG_CONF_TC_UDF_DESP"});
			cm.getColumn(COLUMN_LOG_ID).setPreferredWidth(80);
			cm.getColumn(COLUMN_LOG).setPreferredWidth(200);
			cm.getColumn(COLUMN_MAIL).setPreferredWidth(60);
			cm.getColumn(COLUMN_SMS).setPreferredWidth(60);
			cm.getColumn(COLUMN_SNMP).setPreferredWidth(60);
			cm.getColumn(COLUMN_PRIORITY).setPreferredWidth(80);
			cm.getColumn(COLUMN_USERDEFINE_LOG).setPreferredWidth(200);
				
		}		
		
		
		}
	
	/**
	 * Must run before setColumnWidth, and it hands the same object to the renderer and header
	 * renderer so they skip the same columns.
	 */
	public void initialize(LvStructEventDllMsgSupportable isSupport)
	{
		this.isSupport = isSupport;
		
		tableRender.setSupportAble(isSupport);
		tableHeaderRender.setSupportAble(isSupport);
	}
	
	public JTable getTable()
	{
		return table;
	}
	
	/**
	 * Both mouse handlers return early when the matching component is disabled, so this also
	 * freezes all toggling.
	 */
	public void setAllEnabled(boolean b)
	{
		table.getTableHeader().setEnabled(b);
		table.setEnabled(b);
	}
	
	/**
	 * Whether every row has the given notification column checked.
	 */
	private boolean isSelectAll(int column)
	{
		// Only rows currently in the table are checked, so children of collapsed nodes are
		// ignored; an empty table, or a column other than the three channels, yields true.
		int rowCount 				= table.getRowCount();
		LogConfTableObject obj	= null;
	    for(int i=0;i<rowCount;i++)
	    {
	    	obj = (LogConfTableObject)table.getValueAt(i, 0);
	    	if(column == COLUMN_MAIL)
	    	{
	    		if(obj.isSendMail() == false) return false;
	    	}
	    	else if(column == COLUMN_SMS)
	    	{
	    		if(obj.isSendSMS() == false) return false;
	    	}
	    	else if(column == COLUMN_SNMP)
	    	{
	    		if(obj.isSendSNMP() == false) return false;
	    	}
	    }
		return true;
	}
	
	/**
	 * Whether every child of the classify node has the given notification column checked.
	 */
	private boolean isSelectSubAll(LogConfTableObject parent,int column)
	{
		// A parent with no displayed children yields true, so selectSubAllOrClear then clears
		// nothing.
		LogConfTableObject obj	= null;
		
		// Only displayed children count, as selectSubAllOrClear changes only displayed ones.
		for(int i=0;i<parent.getChildVec().size();i++)
		{
	    	obj = (LogConfTableObject)parent.getChildVec().get(i);
	    	if(obj.isDisplay() == false) continue;
	    	if(column == COLUMN_MAIL)
	    	{
	    		if(obj.isSendMail() == false) return false;
	    	}
	    	else if(column == COLUMN_SMS)
	    	{
	    		if(obj.isSendSMS() == false) return false;
	    	}
	    	else if(column == COLUMN_SNMP)
	    	{
	    		if(obj.isSendSNMP() == false) return false;
	    	}
			
		}
		return true;
	}
	
	/**
	 * Checks the column in all rows, or clears it if all rows are already checked.
	 */
	private void selectAllOrClear(int column)
	{
		// Taken once before any change, so the toggle is all-or-nothing: with 3 rows of which 2
		// are checked, the result is false and all 3 become checked; only when all are checked are
		// all cleared.
		boolean isSelect	= isSelectAll(column);
		int rowCount 		= table.getRowCount();
		LogConfTableObject obj			= null;
	    for(int i=0;i<rowCount;i++)
	    {
	    	obj = (LogConfTableObject)table.getValueAt(i, 0);
			if(column == COLUMN_MAIL)
			{
				obj.setSendMail(!isSelect);
			}
	    	else if(column == COLUMN_SMS)
			{
				obj.setSendSMS(!isSelect);
			}
	    	else if(column == COLUMN_SNMP)
			{
				obj.setSendSNMP(!isSelect);
			}
	    }
	    
	    // The header is redrawn as well so its check area is painted again after the bulk change.
	    table.repaint();
	    table.getTableHeader().repaint();
	}
	
	/**
	 * Checks the column in all displayed children, or clears it if all children are already checked.
	 */
	private void selectSubAllOrClear(LogConfTableObject parent,int column)
	{
		// Hidden children are neither counted nor changed, so their flags keep their values.
		boolean isSelect	= isSelectSubAll(parent,column);
		LogConfTableObject obj	= null;
		for(int i=0;i<parent.getChildVec().size();i++)
		{
	    	obj = (LogConfTableObject)parent.getChildVec().get(i);
	    	
	    	if(column == COLUMN_MAIL && obj.isDisplay())
			{
				obj.setSendMail(!isSelect);
			}
	    	else if(column == COLUMN_SMS && obj.isDisplay())
			{
				obj.setSendSMS(!isSelect);
			}
	    	else if(column == COLUMN_SNMP && obj.isDisplay())
			{
				obj.setSendSNMP(!isSelect);
			}
	    }
	    
	    table.repaint();
	    table.getTableHeader().repaint();
	}
	
	
	
	//table header and table content's mouse event
	class TableMouseListener extends MouseAdapter
	{
	    @Override
		public void mousePressed(MouseEvent e)
		{
			Object source = e.getSource();
			Point point	 		= e.getPoint();
			int columPoint 		= 0;
			int rowPoint 		= 0;
			
			if(source == table)
			{
				// Presses on a disabled table change nothing.
				if(table.isEnabled() == false) return;
				
				int viewCol = table.columnAtPoint(point);
				// hidden channel columns shift the later ones left
				int col = LogConfigTableRenderer.getLogicalColumn(isSupport, viewCol);
				
				// Only the three channel columns respond to presses.
				if(col != COLUMN_MAIL && col != COLUMN_SMS && col != COLUMN_SNMP) return;
				int row = table.rowAtPoint(point);
				LogConfTableObject obj	= (LogConfTableObject)table.getValueAt(row, 0);
				//x of the cell centre
				for(int i=0;i<viewCol;i++)
				{
					// The centre x is the sum of the widths of earlier view columns plus half this
					// column's width; with widths 80 and 200 before a 60-wide mail column, it is
					// 280+30=310.
					columPoint += table.getColumnModel().getColumn(i).getWidth();
				}
				columPoint +=  table.getColumnModel().getColumn(viewCol).getWidth()/2;
				
				//y of the cell centre
				rowPoint = table.getRowHeight();
				// The centre y is rowHeight*(row+1) minus half a row; for row 2 at height 20 that
				// is 60-10=50.
				for(int j=0;j<row;j++)
				{
					rowPoint += table.getRowHeight();
				}
				rowPoint	-= table.getRowHeight()/2;
				//only clicks on the check box near the centre count
				if(obj.isClassifyNode()==false)
				{
					if(col == COLUMN_MAIL)
					{
						// A press counts only within 5 pixels of the centre on both axes, an 11 by
						// 11 box around the check mark.
						if(e.getX() >= (columPoint - 5) && e.getX() <= (columPoint+5) && e.getY()>=(rowPoint-5) &&  e.getY()<=(rowPoint+5) )
						{
							obj.setSendMail(!obj.isSendMail());
						}
					}
					else if(col == COLUMN_SMS)
					{
						if(e.getX() >= (columPoint - 5) && e.getX() <= (columPoint+5) && e.getY()>=(rowPoint-5) &&  e.getY()<=(rowPoint+5) )
						{
							obj.setSendSMS(!obj.isSendSMS());
						}
					}
					else if(col == COLUMN_SNMP)
					{
						if(e.getX() >= (columPoint - 5) && e.getX() <= (columPoint+5) && e.getY()>=(rowPoint-5) &&  e.getY()<=(rowPoint+5) )
						{
							obj.setSendSNMP(!obj.isSendSNMP());
						}
					}
				}
				//classify node: toggle all its children
				else
				{
					if(col == COLUMN_MAIL)
					{
						if(e.getX() >= (columPoint - 5) && e.getX() <= (columPoint+5) && e.getY()>=(rowPoint-5) &&  e.getY()<=(rowPoint+5) )
						{
							selectSubAllOrClear(obj,col);
						}
					}
					else if(col == COLUMN_SMS)
					{
						if(e.getX() >= (columPoint - 5) && e.getX() <= (columPoint+5) && e.getY()>=(rowPoint-5) &&  e.getY()<=(rowPoint+5) )
						{
							selectSubAllOrClear(obj,col);
						}
					}
					else if(col == COLUMN_SNMP)
					{
						if(e.getX() >= (columPoint - 5) && e.getX() <= (columPoint+5) && e.getY()>=(rowPoint-5) &&  e.getY()<=(rowPoint+5) )
						{
							selectSubAllOrClear(obj,col);
						}
					}				
				}
				
				// Repaints after every press in a channel column, whether or not a flag changed.
				table.repaint();
				table.getTableHeader().repaint();
				
			}
			//table header
			else if(source == table.getTableHeader())
			{
				if(table.getTableHeader().isEnabled() == false) return;
				
				// The header shares the table's column layout, so a header x coordinate maps to
				// the same column.
				int viewCol = table.columnAtPoint(point);
				int col = LogConfigTableRenderer.getLogicalColumn(isSupport, viewCol);
				//x of the column centre
				for(int i=0;i<viewCol;i++)
				{
					columPoint += table.getColumnModel().getColumn(i).getWidth();
				}
				columPoint +=  table.getColumnModel().getColumn(viewCol).getWidth()/2;
					
				if(col != COLUMN_MAIL && col != COLUMN_SMS && col != COLUMN_SNMP) return;
				
				if(col == COLUMN_MAIL)
				{
					// When the column is exactly 10 pixels wide, any press in it toggles the whole
					// column.
					if(table.getColumnModel().getColumn(viewCol).getWidth() == 10)
					{
						selectAllOrClear(COLUMN_MAIL);
					}
					else
					{
						// Otherwise only a 10 by 10 area left of centre counts: x from centre-13
						// to centre-3 and y from 5 to 15, so for a centre of 310 that is x 297 to
						// 307.
						if(e.getX() >= (columPoint - 13) && e.getX() <= (columPoint-3) && e.getY()>=5 &&  e.getY()<=15 )
						{
							selectAllOrClear(COLUMN_MAIL);
						}
					}
				}
				else if(col == COLUMN_SMS)
				{
					if(table.getColumnModel().getColumn(viewCol).getWidth() == 10)
					{
						selectAllOrClear(COLUMN_SMS);
					}
					else
					{
						if(e.getX() >= (columPoint - 13) && e.getX() <= (columPoint-3) && e.getY()>=5 &&  e.getY()<=15 )
						{
							selectAllOrClear(COLUMN_SMS);
						}							
					}
				}
				else if(col == COLUMN_SNMP)
				{
					if(table.getColumnModel().getColumn(viewCol).getWidth() == 10)
					{
						selectAllOrClear(COLUMN_SNMP);
					}
					else
					{
						// The SNMP area lies further left, from centre-20 to centre-10.
						if(e.getX() >= (columPoint - 20) && e.getX() <= (columPoint-10) && e.getY()>=5 &&  e.getY()<=15 )
						{
							selectAllOrClear(COLUMN_SNMP);
						}
					}
				}
				table.getTableHeader().repaint();
			}
			
			
			
		}
		
		/**
		 * Expands or collapses a classify node by inserting or removing its displayed children.
		 */
		private void changeClassifyModel(LogConfTableObject confObj,int row)
		{
			// Non-classify rows are ignored, so callers may pass any row.
			if(confObj.isClassifyNode())
			{
				Vector<LogConfTableObject> vecObj  	= confObj.getChildVec();
				
				LogConfTableObject conf 				= null;
				int 	i 						= 0;
				
				DefaultTableModel tableModel 	= (DefaultTableModel)table.getModel();
				
				// Collapsing relies on the displayed children sitting directly below the node in
				// child order.
				if(confObj.isExpended())
				{
					for(i=0;i<vecObj.size();i++)
					{
						conf = (LogConfTableObject)vecObj.get(i);
						if(conf.isDisplay())
						{
							// The index goes back after each removal, so every pass removes the
							// row just below the node; a node at row 4 with 3 displayed children
							// loses row 5 three times.
							row += 1;
							tableModel.removeRow(row);
							row -= 1;
						}						
					}
					confObj.setExpend(false);
					table.repaint();
					
				}
				else
				{
					for(i=0;i<vecObj.size();i++)
					{
						conf = (LogConfTableObject)vecObj.get(i);
						// Expanding inserts displayed children at row+1, row+2 and so on, keeping
						// their order in the child vector.
						if(conf.isDisplay())
						{
							row += 1;
							tableModel.insertRow(row, new Object[]{vecObj.get(i)});
						}
					}
					confObj.setExpend(true);
					table.repaint();						
				}

			}		
			
		}
		
		
	    @Override
		public void mouseClicked(MouseEvent e)
		{
			Object obj = e.getSource();
			Point point	 	= e.getPoint();
			int row 		= table.rowAtPoint(point);
			// A press below the last row gives -1, and nothing happens.
			if(row == -1) return;
			
			
			// Each row stores its entry object in column 0.
			LogConfTableObject confObj	= (LogConfTableObject)table.getValueAt(row, 0);
			
			if(obj == table && e.getClickCount() == 2)
			{
				
				//double click toggles the classify module
				if(confObj.isClassifyNode())
				{
					changeClassifyModel(confObj,row);
				}
			}
			else if(obj == table && e.getClickCount() == 1 && e.getX() > 0 && e.getX() <= 16 )
			{
				//single click on the expand icon toggles the classify module
				
				changeClassifyModel(confObj,row);
				
			}
		}
		
	}


	
}
