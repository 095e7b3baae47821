/*
 * Renders remote directory table cells as a label with a file, directory or volume icon chosen
 * from tag_i of a RoseObject value. getTableCellRendererComponent stores the fill colour in
 * bgColor and the selection in selected, and turns off the label's own opacity when its background
 * matches an opaque table. paint then fills bgColor itself before drawing the label.
 */
package render;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import util.RoseObject;

/**
 * 远程磁盘表格渲染器
 */
public class RendererRemoteDirectoryTable extends JLabel implements
        TableCellRenderer, Serializable
{
	/**
	 * 增加一个UID
	 */
	private static final long	serialVersionUID	= 1L;
	Color	                   bgColor;
	boolean	                  selected;

	/**
	 * 构造函数
	 */
	public RendererRemoteDirectoryTable()
	{
		setSize(0, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax
	 * .swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	        boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (value != null && value instanceof RoseObject)
		{
			RoseObject head = (RoseObject) value;
			// tag_i: 3 文件，2 目录，1 卷
			if (head.tag_i == 3)
			{
				this.setIcon(GuiImages.icon_system_file);
			}
			else if (head.tag_i == 2)
			{
				this.setIcon(GuiImages.icon_system_dir);
			}
			else if (head.tag_i == 1)
			{
				this.setIcon(GuiImages.icon_system_volume);
			}
			else
			{
				this.setIcon(null);
			}
		}
		else
		{
			this.setIcon(null);
		}
		String text = (value == null) ? "" : value.toString();
		if (column == 2)
		{
			// Column 2 text gets a leading space to pad it from the cell edge.
			text = ' ' + text;
		}

		this.setFont(table.getFont());
		this.setText(text);
		// Only column 0 takes the selection colours; the other cells of a selected row keep the
		// table's colours.
		if (isSelected && column == 0)
		{
			super.setForeground(table.getSelectionForeground());
			bgColor = table.getSelectionBackground();
		}
		else
		{
			super.setForeground(table.getForeground());
			bgColor = table.getBackground();
		}

		super.setBackground(table.getBackground());

		Color back = getBackground();
		boolean colorMatch = (back != null)
		        && (back.equals(table.getBackground()) && table.isOpaque());
		setOpaque(!colorMatch);

		if (column == 1)
		{
			setHorizontalAlignment(JLabel.RIGHT);
		}
		else
		{
			setHorizontalAlignment(JLabel.LEFT);
		}

		this.selected = isSelected;

		return this;
	}

	@Override
	public void paint(Graphics g)
	{
		if (bgColor != null)
		{
			int x = 0;
			int width = 0;

			// A selected cell fills just behind its text, starting after the icon. With a 16-pixel
			// icon and a gap of 4, x is 16 + 3 = 19, and text 50 pixels wide gives a 55-pixel
			// fill. Unselected cells fill the whole width.
			if (selected)
			{
				FontMetrics fm = getFontMetrics(getFont());
				width = fm.stringWidth(getText()) + 4;
				Icon icon = getIcon();
				x = icon == null ? 0 : icon.getIconWidth()
				        + Math.max(0, getIconTextGap() - 1);
			}
			else
			{
				width = getWidth() + 4;
			}
			g.setColor(bgColor);
			g.fillRect(x, 0, width + 1, getHeight());
		}
		super.paint(g);
	}
}
