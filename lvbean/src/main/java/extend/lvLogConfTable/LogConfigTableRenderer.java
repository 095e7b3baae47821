package extend.lvLogConfTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import lvStruct.LvStructEventDllMsgSupportable;

/**
 * Cell renderer of the log configuration table. Column 0 shows the expand box of a classify node
 * in its first 16 pixels (its name is shown in the description column), the notification columns
 * show a check box in the cell centre, the other columns show text.
 */
public class LogConfigTableRenderer implements TableCellRenderer
{
	//width of the expand box area at the left of column 0
	static final int 	EXPAND_ICON_WIDTH 					= 16;

	private LvStructEventDllMsgSupportable isSupport 		= null;

	private JLabel 		label 								= new JLabel();
	private JCheckBox 	checkBox 							= new JCheckBox();

	private ExpandIcon 	iconExpand 							= new ExpandIcon(true, true);
	private ExpandIcon 	iconCollapse 						= new ExpandIcon(true, false);
	private ExpandIcon 	iconLeaf 							= new ExpandIcon(false, false);

	public LogConfigTableRenderer()
	{
		label.setOpaque(true);
		checkBox.setOpaque(true);
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		checkBox.setBorderPainted(false);
		checkBox.setBorder(BorderFactory.createEmptyBorder());
	}

	public void setSupportAble(LvStructEventDllMsgSupportable isSupport)
	{
		this.isSupport = isSupport;
	}

	/**
	 * Maps a table column to its LogConfTable.COLUMN_* index, leaving out the notification
	 * columns the support object does not support. Without a support object all seven columns
	 * are shown.
	 */
	static int getLogicalColumn(LvStructEventDllMsgSupportable support, int column)
	{
		if(support == null || column < LogConfTable.COLUMN_MAIL) return column;

		int index = LogConfTable.COLUMN_MAIL;
		boolean[] shown = new boolean[]{support.isSupportMail(), support.isSupportSMS(), support.isSupportSNMP()};
		for(int i = 0; i < shown.length; i++)
		{
			if(shown[i])
			{
				if(index == column) return LogConfTable.COLUMN_MAIL + i;
				index++;
			}
		}
		return column - index + LogConfTable.COLUMN_PRIORITY;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Color bg = isSelected ? table.getSelectionBackground() : table.getBackground();
		Color fg = isSelected ? table.getSelectionForeground() : table.getForeground();

		if(!(value instanceof LogConfTableObject))
		{
			value = (row >= 0 && row < table.getRowCount()) ? table.getValueAt(row, 0) : null;
		}
		if(!(value instanceof LogConfTableObject))
		{
			label.setIcon(null);
			label.setText(value == null ? "" : value.toString());
			label.setBackground(bg);
			label.setForeground(fg);
			label.setFont(table.getFont());
			return label;
		}
		LogConfTableObject obj = (LogConfTableObject)value;

		int logical = getLogicalColumn(isSupport, column);
		if(logical == LogConfTable.COLUMN_MAIL || logical == LogConfTable.COLUMN_SMS || logical == LogConfTable.COLUMN_SNMP)
		{
			boolean selected;
			if(logical == LogConfTable.COLUMN_MAIL) 		selected = obj.isSendMail();
			else if(logical == LogConfTable.COLUMN_SMS) 	selected = obj.isSendSMS();
			else 											selected = obj.isSendSNMP();
			checkBox.setSelected(selected);
			checkBox.setEnabled(table.isEnabled());
			checkBox.setBackground(bg);
			checkBox.setForeground(fg);
			return checkBox;
		}

		String text = "";
		label.setIcon(null);
		label.setIconTextGap(2);
		label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		label.setFont(obj.isClassifyNode() ? table.getFont().deriveFont(Font.BOLD) : table.getFont());
		switch(logical)
		{
		case LogConfTable.COLUMN_LOG_ID:
			label.setBorder(BorderFactory.createEmptyBorder());
			if(obj.isClassifyNode())
			{
				// the name goes in the wider description column
				label.setIcon(obj.isExpended() ? iconExpand : iconCollapse);
			}
			else
			{
				label.setIcon(iconLeaf);
				text = String.valueOf(obj.getLogId());
			}
			break;
		case LogConfTable.COLUMN_LOG:
			text = obj.getLogInfo();
			break;
		case LogConfTable.COLUMN_PRIORITY:
			text = obj.isClassifyNode() ? "" : String.valueOf(obj.getPriority());
			break;
		case LogConfTable.COLUMN_USERDEFINE_LOG:
			text = obj.isClassifyNode() ? "" : obj.getUserDefineInfo();
			break;
		default:
			break;
		}
		label.setText(text);
		label.setToolTipText(text.length() == 0 ? null : text);
		label.setEnabled(table.isEnabled());
		label.setBackground(bg);
		label.setForeground(fg);
		return label;
	}

	/**
	 * The box at the left of column 0: plus or minus for a classify node, empty for a log entry.
	 */
	static class ExpandIcon implements Icon
	{
		private boolean 	isNode;
		private boolean 	isExpend;

		ExpandIcon(boolean isNode, boolean isExpend)
		{
			this.isNode 	= isNode;
			this.isExpend 	= isExpend;
		}

		public int getIconWidth()
		{
			return EXPAND_ICON_WIDTH;
		}

		public int getIconHeight()
		{
			return EXPAND_ICON_WIDTH;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			if(!isNode) return;
			int size = 8;
			int left = x + (EXPAND_ICON_WIDTH - size) / 2;
			int top = y + (EXPAND_ICON_WIDTH - size) / 2;
			Color old = g.getColor();
			g.setColor(Color.WHITE);
			g.fillRect(left, top, size, size);
			g.setColor(Color.GRAY);
			g.drawRect(left, top, size, size);
			g.setColor(c.isEnabled() ? Color.BLACK : Color.GRAY);
			g.drawLine(left + 2, top + size / 2, left + size - 2, top + size / 2);
			if(!isExpend)
			{
				g.drawLine(left + size / 2, top + 2, left + size / 2, top + size - 2);
			}
			g.setColor(old);
		}
	}
}
