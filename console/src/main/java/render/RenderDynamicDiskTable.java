/*
 * Table renderer in which column 0 draws a checkbox icon from the row's RoseObject tag_b, and
 * every cell of a row is disabled when that object's tag_l is non-zero. Row state is always read
 * from column 0, whose value must be a RoseObject.
 */
package render;

import gui.GuiImages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import util.RoseObject;

public class RenderDynamicDiskTable extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public RenderDynamicDiskTable() {
		super();
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Column 0 is never drawn as selected, so the checkbox cell keeps its normal colours.
		JLabel lb = (JLabel) super.getTableCellRendererComponent(table, value,
				column != 0 ? isSelected : false, hasFocus, row, column);
		// Cells in any column take their state from the row's first cell; a value there that is
		// not a RoseObject makes the cast throw.
		RoseObject obj = (RoseObject) table.getValueAt(row, 0);

		if (column == 0) {
			lb.setIcon(obj.tag_b ? GuiImages.icon_check_box_select : GuiImages.icon_check_box_unselect);
		} else {
			lb.setIcon(null);
		}
		lb.setEnabled(obj.tag_l == 0);//不等于0时，设置不可用
		return lb;
	}

	public boolean isOpaque() {
		return true;
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Sizes the cell to exactly fit its text. Before the component has been displayed
	 * getGraphics() returns null, and the resulting exception falls back to the superclass size.
	 */
	public Dimension getPreferredSize() {
		Dimension size = new Dimension();
		String text = this.getText();
		try {
			FontMetrics fm = this.getGraphics().getFontMetrics();
			size.width = fm.charsWidth(text.toCharArray(), 0, text.length());
			size.height = fm.getHeight();
		} catch (Exception e) {
			size = super.getPreferredSize();
		}
		return size;
	}

}
