/*
 * A table column that reports each width change to the scroll pane that owns it, as a signed
 * change in pixels keyed by the model index. Every constructor takes that owner, which may be
 * null, in which case no report is made.
 */
package extend.table;

import extend.scrollPane.ScrollPaneTableTreeClass;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableTreeColumnClass extends TableColumn
{
	private static final long serialVersionUID = 1L;
	
	private ScrollPaneTableTreeClass ScrollPane=null;
	
    public TableTreeColumnClass(ScrollPaneTableTreeClass owner)
    {
    	super();
    	ScrollPane = owner;
    }
    public TableTreeColumnClass(ScrollPaneTableTreeClass owner,int modelIndex)
    {
    	super(modelIndex);
    	ScrollPane = owner;
    }
    public TableTreeColumnClass(ScrollPaneTableTreeClass owner,int modelIndex, int width)
    {
    	super(modelIndex,width);
    	ScrollPane = owner;
    }
    public TableTreeColumnClass(ScrollPaneTableTreeClass owner,int modelIndex, int width, 
            TableCellRenderer cellRenderer,TableCellEditor cellEditor)
    {
    	super(modelIndex, width, cellRenderer, cellEditor);
    	ScrollPane = owner;
    }
    /**
     * The old width is read before the superclass sets the new one, which may be clamped, so the
     * reported change is the real one. For example, going from 100 to 130 reports +30 for
     * modelIndex.
     */
    public void setWidth(int width)
    { 
    	int oldw = this.width;
    	super.setWidth(width);
    	if(ScrollPane!=null)
    	{
    		ScrollPane.setColumnWidth(modelIndex,this.width-oldw);
    	}
    }
    public void setPreferredWidth(int width)
    { 
    	super.setPreferredWidth(width);
    }
}
