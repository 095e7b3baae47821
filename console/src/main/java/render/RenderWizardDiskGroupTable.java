/*
 * Renders every cell of the disk group wizard table with one shared opaque label, taking its text
 * from the cell value and its colours from the selection state. Column 3 text gets dashes when the
 * combo box in column 1 of the same row points at an entry whose flag byte in getDiskFixedList is
 * non-zero. A row is drawn disabled when the table is disabled or when its column-0 value is in
 * the list given to setCanntModifyServerList.
 */
package render;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import util.RoseObject;
import util.RoseString;

import wizard.diskGroup.ObjectTableComboBoxData;

/**
 * 磁盘组向导表格数据渲染
 */
public class RenderWizardDiskGroupTable implements TableCellRenderer
{
	/**
	 * 增加一个UID
	 */
	private static final long	serialVersionUID	= 1L;
	private int	              os	              = 16;
	JLabel	                  lb	              = new JLabel();

	/*
	 * 存放不允许修改的数据列表
	 */
	private Vector<RoseObject> mCanntModifyServerList = null;

	/**
	 * 构造函数
	 * 
	 * @param osType
	 *            操作系统类型
	 */
	public RenderWizardDiskGroupTable(int osType)
	{
		lb.setOpaque(true);
		lb.setBorder(null);
		os = osType;
	}

	/**
	 * 设置存放不允许修改的数据列表
	 */
	public void setCanntModifyServerList(Vector<RoseObject> list)
	{
		mCanntModifyServerList = list;
	}

	/**
	 * 判断行如果不在列表中可以修改
	 */
	public boolean isTableRowCanModify(Object rowValue)
	{
		// A null row key counts as not modifiable, and a null list means every non-null row may be
		// modified. contains uses equals, so the list must hold objects equal to the column-0
		// values.
		if (rowValue == null)
			return false;
		if (mCanntModifyServerList != null
		        && mCanntModifyServerList.contains(rowValue))
			return false;

		return true;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		String showStr = value == null ? "" : value.toString();
		if (column == 3)
		{
			ObjectTableComboBoxData comboBoxData = (ObjectTableComboBoxData) table
					.getValueAt(row, 1);// 磁盘组名
			int index = (comboBoxData).getSelectedIndex();
			try
			{
				// 若为物理磁盘显示ID号
				if ((index >= 1)
						&& !RoseString.IsNull(showStr)
						&& ((Byte) comboBoxData.getDiskFixedList().get(
								index - 1)).byteValue() != (byte) 0)
				{ // 127 1e93a5f1 5345 4da6 6981 0008c757bd9d
					// Splits the text into 8-4-4-4-rest groups, so
					// 0123456789abcdef0123456789abcdef becomes
					// 01234567-89ab-cdef-0123-456789abcdef. Text shorter than 20 characters throws
					// before showStr is replaced, so the catch leaves the raw text shown.
					String str = showStr.substring(0, 8) + '-'
							+ showStr.substring(8, 12) + '-'
							+ showStr.substring(12, 16) + '-'
							+ showStr.substring(16, 20) + '-'
							+ showStr.substring(20);
					showStr = str;
				}
			} catch (Exception e)
			{
				// if error . do nothing
			}
		}
		// 设置颜色
		if (isSelected)
		{
			lb.setBackground(table.getSelectionBackground());
			lb.setForeground(table.getSelectionForeground());
		} else
		{
			lb.setBackground(table.getBackground());
			lb.setForeground(table.getForeground());
		}

		// 显示文本
		lb.setText(showStr);

		boolean bEnable = table.isEnabled(); // 默认是否允许编辑.
		// 此处判断行是否是不允许修改的行
		if (bEnable)
		{
			bEnable = isTableRowCanModify(table.getValueAt(row, 0));
		}
		// end 判断行是否是不允许修改的行

		lb.setEnabled(bEnable);

		lb.setFont(table.getFont());

		return lb;
	}
}
