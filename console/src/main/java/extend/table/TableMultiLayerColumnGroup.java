/*
 * A tree for multi-row table headers: each group has a label and an ordered list of child
 * TableColumns and nested groups. Width, depth and leftmost model index are worked out recursively
 * over that tree. columnsMap keeps a flat set of every model index below the group, which the
 * header painter uses to find the group owning a column.
 */
package extend.table;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableColumn;

public class TableMultiLayerColumnGroup {
	private String text;
	
	private Vector<Object> columnVector;
	
	/**
	 * Maps each covered model index to itself, so it serves as a set.
	 */
	private Map<Integer, Integer> columnsMap = new HashMap<Integer, Integer>();
	
	private boolean isTopLayer = false;
	
	public TableMultiLayerColumnGroup(String text) {
		this.text = text;
	}
	
	public void addTableColumn(TableColumn tableColumn) {
		if (null == columnVector){
			columnVector = new Vector<Object>();
		}
		columnVector.addElement(tableColumn);
		
		if (null == columnsMap){
			columnsMap  = new HashMap<Integer, Integer>();
		}
		columnsMap.put(tableColumn.getModelIndex(), tableColumn.getModelIndex());
	}
	
	public void addColumnGroup(TableMultiLayerColumnGroup columnGroup) {
		if (null == columnVector){
			columnVector = new Vector<Object>();
		}
		columnVector.addElement(columnGroup);
		
		if (null == columnsMap){
			columnsMap  = new HashMap<Integer, Integer>();
		}
		// The child's entries are copied at the time of this call, so a sub-group must be filled
		// before it is added here. Columns added to it later never reach this map.
		columnsMap.putAll(columnGroup.getColumnsMap());
	}
	
	public boolean isContainSubColumnGroup(){
		if(null != columnVector && columnVector.size() > 0){
			for (int k = 0; k < columnVector.size(); k++) {
				Object obj = columnVector.get(k);
				if (obj instanceof TableMultiLayerColumnGroup){
					return true;
				}
			}
			return false;
		}else {
			return false;
		}
	}
	
	/**
	 * Smallest model index anywhere under the group, nested groups included. 99999 is the starting
	 * minimum, so a group with no columns returns it.
	 */
	public int getLeftmostColumnIndex(){
		int index = 99999;
		if(null != columnVector && columnVector.size() > 0){
			for (int k = 0; k < columnVector.size(); k++) {
				Object obj = columnVector.get(k);
				if (obj instanceof TableMultiLayerColumnGroup){
					TableMultiLayerColumnGroup columnGroupSub = (TableMultiLayerColumnGroup)obj;
					index = Math.min(index, columnGroupSub.getLeftmostColumnIndex());
				}else if (obj instanceof TableColumn){
					TableColumn tableColumn = (TableColumn)obj;
					index = Math.min(index, tableColumn.getModelIndex());
				}
			}
		}
		return index;
	}

	/**
	 * Sums the current widths of all columns beneath the group, which is the pixel span its label
	 * must cover.
	 */
	public int getWidth(){
		int width = 0;
		if(null != columnVector && columnVector.size() > 0){
			for (int k = 0; k < columnVector.size(); k++) {
				Object obj = columnVector.get(k);
				if (obj instanceof TableMultiLayerColumnGroup){
					TableMultiLayerColumnGroup columnGroupSub = (TableMultiLayerColumnGroup)obj;
					width += columnGroupSub.getWidth();
				}else if (obj instanceof TableColumn){
					TableColumn tableColumn = (TableColumn)obj;
					width += tableColumn.getWidth();
				}
			}
		}
		return width;
	}
	
	/**
	 * Counts header rows as one for this label plus the deepest child. A group of plain columns
	 * gives 1+1=2 (label row and column row), a group holding such a group gives 1+2=3, and an
	 * empty group gives 1.
	 */
	public int getLayers(){
		int layers = 1;
		if(null != columnVector && columnVector.size() > 0){
			int maxSubLayers = 1; 
			for (int k = 0; k < columnVector.size(); k++) {
				Object obj = columnVector.get(k);
				if (obj instanceof TableMultiLayerColumnGroup){
					TableMultiLayerColumnGroup columnGroupSub = (TableMultiLayerColumnGroup)obj;
					maxSubLayers = Math.max(maxSubLayers, columnGroupSub.getLayers());
				}
			}
			layers += maxSubLayers;
		}
		return layers;
	}
	
	public Vector<Object> getColumnGroupVector(){
		return this.columnVector;
	}
	
	public Map<Integer, Integer> getColumnsMap(){
		return this.columnsMap;
	}
	
	public String getColumnGroupText(){
		return this.text;
	}
	
	public boolean isTopLayer() {
		return isTopLayer;
	}

	public void setTopLayer(boolean isTopLayer) {
		this.isTopLayer = isTopLayer;
	}

	public String toString(){
		return this.text;
	}
}
