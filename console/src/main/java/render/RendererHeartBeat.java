/*
 * Shows one heartbeat per table row, reading the StructHbtInfo from column 0 whatever value the
 * table passed in. Columns 0 to 4 show the name, type text, details, interval and maximum misses,
 * and DefaultTableCellRenderer turns the chosen value into text.
 */
package render;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import struct.hbt.StructHbtInfo;

import sys.RoseConst;

/**
 * 心跳表格真实渲染器
 * 
 */
public class RendererHeartBeat extends DefaultTableCellRenderer
{
	/**
	 * 增加一个UID
	 */
	private static final long	serialVersionUID	= 1L;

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
		// Because the passed value is replaced by column 0, a row whose column 0 is not a
		// StructHbtInfo shows that content in every column, and columns above 4 show the object
		// through its toString.
		value = table.getValueAt(row, 0);
		StructHbtInfo hbtInfo = null;
		// 获得心跳信息
		if (value instanceof StructHbtInfo && value != null)
		{
			hbtInfo = (StructHbtInfo) value;// 转换成心跳信息
			// 渲染
			if (column == 0)
			{
				value = hbtInfo.getHbtName();
			}
			else if (column == 1)
			{
				// 显示心跳类型
				int hbtType = (int) hbtInfo.getType();
				value = RoseConst.getHeartBeatTypeString(hbtType);
			}
			else if (column == 2)
			{
				value = hbtInfo.getHbtData().getDetails();
			}
			else if (column == 3)
			{
				value = hbtInfo.getInterval();
			}
			else if (column == 4)
			{
				value = hbtInfo.getMaxMisses();
			}
		}

		return super.getTableCellRendererComponent(table, value, isSelected,
		        hasFocus, row, column);
	}
}
