/*
 * List renderer for log entries: a StructLog gets an icon chosen by its message type, and warnings
 * and errors are also recoloured; other values render as the default label.
 */
package render;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import struct.server.StructLog;

public final class RenderGuiLog extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
	/**
	 * Public and static, so any change to these colours affects every instance.
	 */
	public static Color color_error = Color.red;
	public static Color color_warn = new Color(185, 185, 0);

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		if (value instanceof StructLog) {
			StructLog log = (StructLog) value;
			// The superclass call has already cleared the icon and reset the foreground, so an
			// unlisted type shows no icon and nothing leaks from the previous row.
			switch (log.getMsgType()) {
			case 1://information
				setIcon(GuiImages.icon_log_event_information);
				break;
			case 2://warning
				setIcon(GuiImages.icon_log_event_warning);
				setForeground(color_warn);
				break;
			case 3://error
				setIcon(GuiImages.icon_log_event_error);
				setForeground(color_error);
				break;
			case 4://debug
				setIcon(GuiImages.icon_log_event_debug);
			}
		}
		return label;
	}
}
