package render;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.nic.StructIpAddr;

import sys.RoseSys;

import util.RoseObject;

/**
 * Renderer of the socket-IP heartbeat table (TableSockIpHeartbeat). Column 0 holds a RoseObject
 * whose only field is tag_i = server id, so the server name is looked up; column 1 holds the
 * chosen StructIpAddr, or null, shown as an empty cell.
 */
public class RenderSockIpTableCell extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public RenderSockIpTableCell()
	{
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setText(getDisplayText(value));
		setToolTipText(getText().isEmpty() ? null : getText());
		return this;
	}

	/**
	 * The text shown for one cell value.
	 */
	public static String getDisplayText(Object value)
	{
		if (value == null)
		{
			return "";
		}
		if (value instanceof RoseObject)
		{
			RoseObject server = (RoseObject) value;
			// AddNode fills only tag_i; a name set elsewhere is shown as it is.
			if (server.tag_s != null && !server.tag_s.isEmpty())
			{
				return server.tag_s;
			}
			String name = null;
			try
			{
				name = RoseSys.getServerName(server.tag_i);
			}
			catch (Exception e)
			{
				name = null;
			}
			return name == null ? "" : name;
		}
		if (value instanceof StructIpAddr)
		{
			String ip = ((StructIpAddr) value).getIpAddrStr();
			return ip == null ? "" : ip;
		}
		return value.toString();
	}
}
