/*
 * Renders a heartbeat state as a centred icon in a table cell. A RoseObject whose tag_b is set has
 * its tag_i mapped to an icon; any other value shows "---". One panel holding one label is reused
 * for every cell, so each call resets the colours and the icon before drawing.
 */
package render;

import gui.GuiImages;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import util.RoseObject;

public class RenderClusterHeartBeat extends JPanel implements TableCellRenderer {
	private static final long serialVersionUID = 1L;
	/**
	 * A one-pixel empty border on every side, so the cell draws no focus outline.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	JLabel lb = new JLabel();

	public RenderClusterHeartBeat() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		if (isSelected) {
			lb.setBackground(table.getSelectionBackground());
			lb.setForeground(table.getSelectionForeground());

			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			lb.setBackground(table.getBackground());
			lb.setForeground(table.getForeground());

			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		
		Icon icon = null;
		// The label is shared between cells, so the previous cell's icon must be cleared here.
		lb.setIcon(null);
		
		if (value != null && value instanceof RoseObject) {
			RoseObject item = (RoseObject) value;
			
			if(item.tag_b){
				int tValue = item.tag_i;
				//OK
				if(tValue == 0){
					icon = GuiImages.icon_view_tree_heart_beat_ok;
				}
				//Error
				else if(tValue == 1){
					icon = GuiImages.icon_view_tree_heart_beat_error;
				}
				//Part OK
				else if(tValue == 3){
					icon = GuiImages.icon_view_tree_heart_beat_part_ok;
				}
				//Unknow
				else{
					icon = GuiImages.icon_view_tree_heart_beat_unknow;
				}
				lb.setText("");
				lb.setIcon(icon);
				return this;
			}
		}
		
		// Reached for null, for non-RoseObject values and for a RoseObject with tag_b false; the
		// icon was already cleared above.
		lb.setText("---");
		return this;
	}

	/**
	 * The width follows whatever icon or text the label was last given.
	 */
	public int getlbIconWidth() {
		return lb.getPreferredSize().width;
	}

	private void jbInit() throws Exception {

		// Zero horizontal and vertical gaps keep the label tight in the middle of the cell.
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		setBorder(noFocusBorder);
		add(lb);

	}
}
