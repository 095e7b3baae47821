/*
 * Keeps a table of service entries in which each row is a vector whose first cell is the service
 * object itself, followed by its display name, status text and start type text. Rows are added,
 * marked, unmarked and removed by matching the service name, mostly while holding a lock on the
 * row vector. Column names are set separately. After a row is added or a column name is set, the
 * affected rows are resized to the column count and the listeners registered here are told through
 * fireTableChanged.
 */
package mode;

import extend.table.TableModelClass;

import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import struct.server.StructNtServiceInfo;

public class ModelNTService extends TableModelClass{

	private static final long serialVersionUID = 1L;

	/**
	 * Each element is one row vector; cell 0 of every row holds the service object that the
	 * select, clear and remove methods read.
	 */
	private Vector rowDataVector = new Vector(16);

    private Vector columnIdentifiers = new Vector(3);
    
    protected EventListenerList listenerList = new EventListenerList();

	public void addService(StructNtServiceInfo service){
		synchronized(rowDataVector){
			Vector info= new Vector(3);
			info.add(service);	
			info.add(service.getDisplayName());
			info.add(service.toStatus());
			info.add(service.toStartType());
			// The new row's index is the size before appending, e.g. with 4 rows already present
			// it lands at index 4.
			int rowIndex = getRowCount();
			rowDataVector.addElement(info);
			// Resizes the new row to the current column count: with three column names set, only
			// the first three of its four values stay, and with five, a null is appended.
			justifyRows(rowIndex, rowIndex + 1);
			fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		}
	}
	
	/**
	 * Marks only the first row whose service name matches and returns true; returns false when no
	 * row matches.
	 */
	public boolean selectService(String serviceName){
		synchronized(rowDataVector){
			for(int i=0; i<rowDataVector.size(); i++){
				Vector info=(Vector)(rowDataVector.get(i));
				StructNtServiceInfo item=(StructNtServiceInfo)(info.get(0));
				if(item.getServiceName().equals(serviceName)){
					item.setSelect(true);
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * For each name, removes at most the first row with that service name; names with no match are
	 * passed over.
	 */
	public void removeServices(Vector<String> nameList){
		if(nameList==null || nameList.size()==0)
			return;
		synchronized(rowDataVector){
			for(int j=0; j<nameList.size(); j++){
				String name=(String)nameList.get(j);
				for(int i=0; i<rowDataVector.size(); i++){
					Vector info=(Vector)(rowDataVector.get(i));
					StructNtServiceInfo item=(StructNtServiceInfo)(info.get(0));
					if(item.getServiceName().equals(name)){
						rowDataVector.remove(i--);
						break;
					}
				}
			}
		}
	}
/**
 * clear all
 */
	public void removeAllService(){
		rowDataVector.removeAllElements();
	}
	public int autoSelectAllMSSQLService(){
		int count=0;
		
		return count;
	}
	
	/**
	 * Clears both the select and the auto-select flags on every selected row and returns how many
	 * rows were selected.
	 */
	public int clearSelectedService(){
		int count=0;
		synchronized(rowDataVector){
			for(int i=0; i<rowDataVector.size(); i++){
				Vector<StructNtServiceInfo> info=(Vector)(rowDataVector.get(i));
				StructNtServiceInfo item=(StructNtServiceInfo)info.get(0);
				if(item.isSelect()){
					item.setSelect(false);
					item.setAutoSelect(false);
					count++;
				}
			}
		}
		return count;
	}
	
	public int clearAutoSelectedService(){
		int count=0;
		
		return count;
	}
	
	public int autoSelectAllOracleService(){
		int count=0;
		
		return count;
	}
	
	public int autoSelectedAllExchangeService(){
		int count=0;
		
		return count;
	}
	
	/**
	 * The new vector holds the same service objects as the table, so changing their flags changes
	 * the rows too.
	 */
	public Vector<StructNtServiceInfo> getSelectedService(){
		Vector<StructNtServiceInfo> vecNT=new Vector<StructNtServiceInfo>();
		synchronized(rowDataVector){
			for(int i=0; i<rowDataVector.size(); i++){
				Vector info=(Vector)(rowDataVector.get(i));
				StructNtServiceInfo item=(StructNtServiceInfo)(info.get(0));
				if(item.isSelect()){
					vecNT.add(item);
				}
			}
		}
		return vecNT;
	}
	
	/**
	 * An index at or past the column count appends the name at the end rather than at that index,
	 * e.g. with two columns, index 5 becomes column 2; every row is then resized and a header
	 * event is fired.
	 */
	public void setColumnName(String columnName, int columnIndex){
		if(columnIndex >= getColumnCount()) 
			columnIdentifiers.add(columnName);
		else 
			columnIdentifiers.setElementAt(columnName, columnIndex);
		justifyRows(0, getRowCount());
		fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));		
	}
	
	
	
	public int getRowCount() {
		return rowDataVector != null ?  rowDataVector.size() : 0;
	}

	
	public int getColumnCount() {
		if(columnIdentifiers != null){
			int size = columnIdentifiers.size();
			return size;
		}
		else return 0;
	}

	
	public Object getValueAt(int rowIndex, int columnIndex) {
	    Vector tmpColumnData = new Vector(0, 1);
	    tmpColumnData = (Vector) rowDataVector.elementAt(rowIndex);
	    return tmpColumnData.elementAt(columnIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

    /**
     * Uses the stored name if there is one; otherwise it builds a letter name, e.g. 0 gives A and
     * 25 gives Z, while 26 gives A (26 % 26 is 0), then c = 26/26-1 = 0 adds another A, making AA.
     */
    public String getColumnName(int column){
    	Object id = null;
    	if( column < columnIdentifiers.size())
    		id = columnIdentifiers.elementAt(column);
    	if (id == null) {
    	    id = "";
    	    for (int c = column; c >= 0; c = c / 26 - 1)
    		id = (char)((char)(c % 26) + 'A') + (String)id;
    	}
    	return id.toString();
    }

    
	public Class<Object> getColumnClass(int columnIndex) {
		return Object.class;
	}
	
	/**
	 * Pads the rows from index from up to to-1 to the column count, first putting an empty vector
	 * in place of any null row.
	 */
	private void justifyRows(int from, int to) {
		rowDataVector.setSize(getRowCount());
		for(int i = from; i < to; i++) {
			if (rowDataVector.elementAt(i) == null) {
		    	rowDataVector.setElementAt(new Vector(), i);
			}
			((Vector)rowDataVector.elementAt(i)).setSize(getColumnCount());
		}
	}

	
	public void fireTableChanged(TableModelEvent e) {
		if (listenerList != null) {
	    	Object[] listeners = listenerList.getListenerList();
	    	// The listener list stores class and listener in pairs, so the loop steps by two from
	    	// the end and calls the most recently added listener first.
	    	for (int i = listeners.length-2; i>=0; i-=2) {
	        	if (listeners[i]==TableModelListener.class) {
		    	((TableModelListener)listeners[i+1]).tableChanged(e);
	        	}
	    	}
		}
    }

	public void addTableModelListener(TableModelListener l) {
		listenerList.add(TableModelListener.class, l);
	}

	public void removeTableModelListener(TableModelListener l) {
		listenerList.remove(TableModelListener.class, l);
	}
	
}
