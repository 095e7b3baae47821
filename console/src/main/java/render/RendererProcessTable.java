/*
 * Renders script table rows from the StructScript held in column 0: column 0 shows its text
 * left-aligned, and columns 1 and 2 show centred checkbox icons built from getForeground and
 * getSpecAccount.
 */
package render;

import gui.GuiImages;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.server.StructScript;

public class RendererProcessTable extends DefaultTableCellRenderer
{
	private static final long	serialVersionUID	= 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	        boolean isSelected, boolean hasFocus, int row, int column)
	{

		// Only column 0 is asked to paint the selection, so a selected row highlights just its
		// first cell.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table,
		        value, isSelected && column == 0, hasFocus, row, column);

		Object obj = table.getValueAt(row, 0);

		if (obj instanceof StructScript)
		{
			StructScript script = (StructScript) obj;

			// The inherited renderer is one reused label, so its text and icon are cleared before
			// each script cell is filled in.
			label.setText("");
			label.setIcon(null);

			label.setHorizontalAlignment(JLabel.CENTER);

			if (column == 0)
			{
				label.setText(script.toString());
				label.setHorizontalAlignment(JLabel.LEFT);
			}
			else if (column == 1)
			{
				if (script.getForeground())
				{
					label.setIcon(GuiImages.icon_check_box_unselect);
				}
				else
				{
					label.setIcon(GuiImages.icon_check_box_select);
				}
			}
			else if (column == 2)
			{
				if (script.getSpecAccount())
				{
					label.setIcon(GuiImages.icon_check_box_select);
				}
				else
				{
					label.setIcon(GuiImages.icon_check_box_unselect);
				}
			}

		}

		return label;
	}

}
