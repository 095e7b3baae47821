/*
 * Table renderer that styles each row from the StructNtServiceInfo in its column 0: services that
 * don't exist are greyed while unselected, and services marked as selected are bold with a select
 * icon in column 0, others plain with an unselect icon.
 */
package render;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.server.StructNtServiceInfo;

public class RenderNTService extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);

		StructNtServiceInfo service = null;
		Object objServer = table.getValueAt(row, 0);

 
		if (objServer != null && objServer instanceof StructNtServiceInfo) {
			service = (StructNtServiceInfo) objServer;
			// Grey is skipped on selected rows so the selection foreground stays readable.
			if (!service.isExist()) {
				if (!isSelected)
					label.setForeground(Color.GRAY);
			}

			if(service.isSelect()){
				label.setIcon(column == 0 ? GuiImages.icon_nt_service_select : null);
				label.setFont(new Font("Dialog", Font.BOLD, 12));
			}else{
				label.setIcon(column == 0 ? GuiImages.icon_nt_service_unselect : null);
				label.setFont(new Font("Dialog", Font.PLAIN, 12));
			}
			return label;
		}
		// Rows whose column 0 is not a service object get no icon in any column.
		label.setIcon(null);
		return label;
	}
}
