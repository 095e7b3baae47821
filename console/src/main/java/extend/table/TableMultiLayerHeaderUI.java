/*
 * Paints table headers whose column groups stack as extra label rows above the columns. For a
 * TableMultiLayerHeader it takes the layer height from the header, then walks the view columns: a
 * grouped column is drawn with its whole group in one recursive pass, and any other column as one
 * full-height cell. Other headers get one label per column. Each cell is a new centred JLabel
 * stamped through the inherited renderer pane.
 */
package extend.table;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;

public class TableMultiLayerHeaderUI extends BasicTableHeaderUI {

	private int layerHeight = 20;

	public void paint(Graphics g, JComponent c){
		if(header.getColumnModel().getColumnCount() <= 0){
			return;
		}
		if (header instanceof TableMultiLayerHeader){
			TableMultiLayerHeader multiLayTabHead = (TableMultiLayerHeader) header;
			layerHeight = multiLayTabHead.getLayerHeight();
			paintTableMultiLayerHeader(multiLayTabHead, g);
		}else{
			int count = header.getColumnModel().getColumnCount();
			for (int indexCol = 0; indexCol<count; indexCol++){
				TableColumn column = header.getColumnModel().getColumn(indexCol);
				// Header values must be Strings, or the cast throws.
				String text = (String) column.getHeaderValue();
				Rectangle cellRect = header.getHeaderRect(indexCol);
				paintCell(g, cellRect, text);
			}
		}
	}
	
	private void paintTableMultiLayerHeader(TableMultiLayerHeader multiLayTabHead, Graphics g){
		Vector<TableMultiLayerColumnGroup> columnGroupsVector = multiLayTabHead.getColumnGroups();
		// maxLayers ends as the depth of the deepest top-level group, and columnMap as the union
		// of their model indices.
		int maxLayers = 1;
		Map<Integer, Integer> columnMap = new HashMap<Integer, Integer>();
		if(null != columnGroupsVector && columnGroupsVector.size() > 0){
			for (int k = 0; k < columnGroupsVector.size(); k++) {
				Object obj = columnGroupsVector.get(k);
				if (obj instanceof TableMultiLayerColumnGroup){
					TableMultiLayerColumnGroup columnGroup = (TableMultiLayerColumnGroup)obj;
					maxLayers = Math.max(maxLayers, columnGroup.getLayers());
					columnMap.putAll(columnGroup.getColumnsMap());
				}
			}
		}
		
		int count = header.getColumnModel().getColumnCount();
		for (int indexCol = 0; indexCol<count; indexCol++){
			TableColumn tableColumn = header.getColumnModel().getColumn(indexCol);
			String text = (String) tableColumn.getHeaderValue();
			if(columnMap.containsKey(indexCol)){
				for (int k = 0; k < columnGroupsVector.size(); k++) {
					Object obj = columnGroupsVector.get(k);
					if (obj instanceof TableMultiLayerColumnGroup){
						TableMultiLayerColumnGroup columnGroup = (TableMultiLayerColumnGroup)obj;
						if (columnGroup.getColumnsMap().containsKey(indexCol)){
							paintColumnGroup(columnGroup, maxLayers, g);
							// skip the remaining columns painted by the group
							indexCol += (columnGroup.getColumnsMap().size()-1);
							break;
						}
					}
				}
			}else {
				Rectangle cellRect = header.getHeaderRect(indexCol);
				cellRect.y = 0;
				// Ungrouped columns span every layer: 3 layers of 20 pixels give a 60-pixel cell
				// from the top.
				cellRect.height = layerHeight*maxLayers;
				paintCell(g, cellRect, text);
			}
		}
		
	}
	
	/**
	 * Leaf columns always sit on the bottom row, at y=(maxLayers-1)*layerHeight. The group's own
	 * label is drawn after its children, placed at its leftmost column's header rectangle and as
	 * wide as its summed width.
	 */
	private void paintColumnGroup(TableMultiLayerColumnGroup columnGroup, int maxLayers, Graphics g){
		int currentLayers = columnGroup.getLayers();
		Vector<Object> columnGroupVector = columnGroup.getColumnGroupVector();
		for (int k = 0; k < columnGroupVector.size(); k++) {
			Object obj = columnGroupVector.get(k);
			if (obj instanceof TableMultiLayerColumnGroup){
				TableMultiLayerColumnGroup columnGroupSub = (TableMultiLayerColumnGroup)obj;
				paintColumnGroup(columnGroupSub, maxLayers, g);
			}else if (obj instanceof TableColumn){
				TableColumn tableColumn = (TableColumn)obj;
				int indexCol = tableColumn.getModelIndex();
				String text = (String) tableColumn.getHeaderValue();
				Rectangle cellRect = header.getHeaderRect(indexCol);
				cellRect.y = (maxLayers-1)*layerHeight;
				cellRect.height = layerHeight;
				paintCell(g, cellRect, text);
			}
		}
		
		int leftIndex = columnGroup.getLeftmostColumnIndex();
		Rectangle cellRect = header.getHeaderRect(leftIndex);
		// A top-level label starts at y=0 and stretches down over rows its shallower tree leaves
		// empty. With maxLayers 3 and a 2-layer group, its height is 20+20=40 and its columns
		// start at 40. A nested 2-layer group sits at y=20 with height 20.
		if(columnGroup.isTopLayer()){
			cellRect.y = 0;
			cellRect.height = layerHeight+(maxLayers-currentLayers)*layerHeight;
		}else {
			cellRect.y = (maxLayers-currentLayers)*layerHeight;
			cellRect.height = layerHeight;
		}
		cellRect.width = columnGroup.getWidth();
		paintCell(g, cellRect, columnGroup.getColumnGroupText());
	}
	
	private void paintCell(Graphics g, Rectangle cellRect, String text){
		JLabel label = getLabel(text);
		rendererPane.paintComponent(g, label, header, cellRect.x, cellRect.y,
				cellRect.width, cellRect.height, true);
	}
	
	private JLabel getLabel(String text) {
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return label;
	}
}
