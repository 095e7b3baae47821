package extend.lvLogConfTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import lvStruct.LvStructEventDllMsgSupportable;

/**
 * Header renderer of the log configuration table. The notification columns get a "select all"
 * check box in front of their title; it is checked when every row has the notification set.
 * The check box sits where LogConfTable takes header presses: 3 to 13 pixels left of the column
 * centre (7 more for the SNMP column), 5 to 15 pixels from the top.
 */
public class LogConfigTableHeaderRender implements TableCellRenderer
{
	//minimum header height that holds the check box
	private static final int 		MIN_HEIGHT 						= 20;

	private LvStructEventDllMsgSupportable isSupport 				= null;

	private JTable 					table;

	//renderer the header had before, drawing the header look
	private TableCellRenderer 		baseRenderer 					= null;

	private HeaderCell 				cell 							= new HeaderCell();

	public LogConfigTableHeaderRender(JTable table)
	{
		this.table = table;
		JTableHeader header = (table == null) ? null : table.getTableHeader();
		if(header != null)
		{
			baseRenderer = header.getDefaultRenderer();
		}
		if(baseRenderer == null || baseRenderer instanceof LogConfigTableHeaderRender)
		{
			DefaultTableCellRenderer r = new DefaultTableCellRenderer();
			r.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
			r.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			baseRenderer = r;
		}
	}

	public void setSupportAble(LvStructEventDllMsgSupportable isSupport)
	{
		this.isSupport = isSupport;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if(table == null) table = this.table;

		int logical = LogConfigTableRenderer.getLogicalColumn(isSupport, column);
		if(logical != LogConfTable.COLUMN_MAIL && logical != LogConfTable.COLUMN_SMS && logical != LogConfTable.COLUMN_SNMP)
		{
			return baseRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		Component base = baseRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
		cell.base 			= base;
		cell.text 			= (value == null) ? "" : value.toString();
		cell.boxLeft 		= (logical == LogConfTable.COLUMN_SNMP) ? 20 : 13;
		cell.selected 		= isSelectAll(table, logical);
		cell.enabled 		= table == null || table.getTableHeader() == null || table.getTableHeader().isEnabled();
		cell.setFont(base.getFont());
		cell.setForeground(base.getForeground());
		return cell;
	}

	/**
	 * Whether every row has the notification set; false for an empty table.
	 */
	private boolean isSelectAll(JTable table, int logical)
	{
		if(table == null || table.getRowCount() == 0) return false;
		for(int i = 0; i < table.getRowCount(); i++)
		{
			Object value = table.getValueAt(i, 0);
			if(!(value instanceof LogConfTableObject)) continue;
			LogConfTableObject obj = (LogConfTableObject)value;
			boolean b;
			if(logical == LogConfTable.COLUMN_MAIL) 		b = obj.isSendMail();
			else if(logical == LogConfTable.COLUMN_SMS) 	b = obj.isSendSMS();
			else 											b = obj.isSendSNMP();
			if(!b) return false;
		}
		return true;
	}

	/**
	 * Paints the header look of the base renderer, then the check box and the title.
	 */
	static class HeaderCell extends JComponent
	{
		private static final long serialVersionUID = 1L;

		//size of the press area of the check box
		private static final int 	BOX_SIZE 		= 10;
		private static final int 	BOX_TOP 		= 5;

		Component 		base;
		String 			text 			= "";
		//distance from the column centre to the left edge of the box
		int 			boxLeft 		= 13;
		boolean 		selected 		= false;
		boolean 		enabled 		= true;

		private JCheckBox 	checkBox 		= new JCheckBox();

		//paints the base component; its own, since this cell is painted by the header's
		private CellRendererPane rendererPane = new CellRendererPane();

		HeaderCell()
		{
			add(rendererPane);
		}

		@Override
		public Dimension getPreferredSize()
		{
			Dimension size = (base == null) ? new Dimension(0, 0) : base.getPreferredSize();
			size.height = Math.max(size.height, MIN_HEIGHT);
			return size;
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			int w = getWidth();
			int h = getHeight();
			if(base != null)
			{
				rendererPane.paintComponent(g, base, this, 0, 0, w, h, true);
			}

			// a column of 10 pixels takes presses anywhere, so the box just fills it
			int boxX = (w <= BOX_SIZE) ? 0 : w / 2 - boxLeft;
			int centreX = boxX + BOX_SIZE / 2;
			int centreY = BOX_TOP + BOX_SIZE / 2;

			checkBox.setSelected(selected);
			checkBox.setEnabled(enabled);
			Icon icon = UIManager.getIcon("CheckBox.icon");
			if(icon != null)
			{
				icon.paintIcon(checkBox, g, centreX - icon.getIconWidth() / 2, centreY - icon.getIconHeight() / 2);
			}
			else
			{
				g.setColor(Color.WHITE);
				g.fillRect(boxX, BOX_TOP, BOX_SIZE, BOX_SIZE);
				g.setColor(enabled ? Color.BLACK : Color.GRAY);
				g.drawRect(boxX, BOX_TOP, BOX_SIZE, BOX_SIZE);
				if(selected)
				{
					g.drawLine(boxX + 2, BOX_TOP + 5, boxX + 4, BOX_TOP + 8);
					g.drawLine(boxX + 4, BOX_TOP + 8, boxX + 8, BOX_TOP + 2);
				}
			}

			if(w > BOX_SIZE && text.length() > 0)
			{
				g.setFont(getFont());
				g.setColor(enabled ? getForeground() : Color.GRAY);
				FontMetrics fm = g.getFontMetrics();
				int y = (h - fm.getHeight()) / 2 + fm.getAscent();
				g.drawString(text, boxX + BOX_SIZE + 4, y);
			}
		}
	}
}
