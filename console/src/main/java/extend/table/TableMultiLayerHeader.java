/*
 * A JTableHeader that paints through TableMultiLayerHeaderUI and stores the top-level column
 * groups. Its preferred height grows to fit the deepest group, one layerHeight per header row.
 * Both constructors turn column reordering off.
 */
package extend.table;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class TableMultiLayerHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;
	
	protected int layerHeight = 20;
	
	protected int maxLayers = 1;
	
	protected Vector<TableMultiLayerColumnGroup> columnGroups = null;
	
	public TableMultiLayerHeader(){
		super();
		setUI(new TableMultiLayerHeaderUI());
		setReorderingAllowed(false);
	}
	
	public TableMultiLayerHeader(TableColumnModel model){
		super(model);
		setUI(new TableMultiLayerHeaderUI());
		setReorderingAllowed(false);
	}
	
	public void setMultiLayerHeaderColumnModel(TableColumnModel model){
		setColumnModel(model);
	}
	
	public void addColumnGroup(TableMultiLayerColumnGroup columnGroup) {
		if (null == columnGroups){
			columnGroups = new Vector<TableMultiLayerColumnGroup>();
		}
		columnGroup.setTopLayer(true);
		columnGroups.addElement(columnGroup);
		maxLayers = Math.max(maxLayers, columnGroup.getLayers());
		// Height is maxLayers times layerHeight: a 3-layer group at 20 pixels gives 60.
		// setLayerHeight does not recompute this, so call it before adding groups.
		super.setPreferredSize(new Dimension(super.getWidth(), maxLayers*layerHeight));
	}

	public Vector<TableMultiLayerColumnGroup> getColumnGroups(){
		return columnGroups;
	}
	
	public int getLayerHeight() {
		return layerHeight;
	}

	public void setLayerHeight(int layerHeight) {
		this.layerHeight = layerHeight;
	}
}
