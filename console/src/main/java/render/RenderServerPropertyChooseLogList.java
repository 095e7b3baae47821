package render;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import struct.server.StructLog;

import util.RoseObject;

/**
 * 显示服务器属性里选择日志的列表
 *
 */
public class RenderServerPropertyChooseLogList extends JPanel implements ListCellRenderer
{
	/**
	 * 好引入一个UID
	 */
	private static final long	serialVersionUID	= 1L;

	JCheckBox	               cbChoose	           = new JCheckBox();	// 选择
	JLabel	                   log	               = new JLabel();	// 显示日志信息

	/**
	 * 构造日志显示列表
	 */
	public RenderServerPropertyChooseLogList()
	{
		// Column 0 holds the checkbox at its natural width; column 1 has weight 1, so the log text
		// takes all the remaining width.
		setLayout(new GridBagLayout());
		// Transparent so the row background set on the panel shows behind the checkbox.
		cbChoose.setOpaque(false);// 透明
		add(cbChoose, new GridBagConstraints(0, // 某单元格开始x坐标
		        0, // 某单元格开始y坐标
		        1, // size
		        1, // size
		        0d, // 比例
		        0d, // 比例
		        GridBagConstraints.WEST,// alignment
		        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		log.setOpaque(true);
		add(log, new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		        new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * 获得复选框宽度值
	 * 
	 * @return int 返回复选框的宽度值
	 */
	public int getCheckBoxWidth()
	{
		return cbChoose.getSize().width;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	/**
	 * 显示列表
	 * 
	 * @param list
	 *            JList
	 * @param value
	 *            Object
	 * @param index
	 *            int
	 * @param isSelected
	 *            boolean
	 * @param cellHasFocus
	 *            boolean
	 * @return Component
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
	        int index, boolean isSelected, boolean cellHasFocus)
	{
		// instanceof is already false for null, so null and any non-RoseObject both land in the
		// else branch.
		if (value instanceof RoseObject && value != null)
		{
			RoseObject obj = (RoseObject) value;// 获得选择项目
			cbChoose.setVisible(true);
			cbChoose.setSelected(obj.tag_b);
			log.setFont(list.getFont());
			log.setText(obj.toString());

			setBackground(list.getBackground());
			// Selected rows always use white text; the type colours below apply only to unselected
			// rows.
			if (isSelected)
			{
				log.setForeground(Color.WHITE);
				log.setBackground(list.getSelectionBackground());
			}
			else
			{
				log.setForeground(Color.BLACK);
				log.setBackground(list.getBackground());
			}

			// Cleared first because the renderer is shared; a row without a StructLog, or with a
			// type outside 1 to 4, then shows no icon.
			log.setIcon(null);
			if (obj.tag_o != null && obj.tag_o instanceof StructLog)
			{
				// 按日志类型显示图标和颜色：1 信息，2 警告，3 错误，4 调试
				switch (((StructLog) obj.tag_o).getMsgType())
				{
					case 1:
						log.setIcon(GuiImages.icon_log_event_information);
						if (!isSelected)
						{
							log.setForeground(Color.black);
						}
						break;
					case 2:
						log.setIcon(GuiImages.icon_log_event_warning);
						if (!isSelected)
						{
							log.setForeground(RenderGuiLog.color_warn);
						}
						break;
					case 3:
						log.setIcon(GuiImages.icon_log_event_error);
						if (!isSelected)
						{
							log.setForeground(RenderGuiLog.color_error);
						}
						break;
					case 4:
						log.setIcon(GuiImages.icon_log_event_debug);
						if (!isSelected)
						{
							log.setForeground(Color.black);
						}
						break;
					default:
						break;
				}
			}
		}
		else
		// 若为空项则不显示
		{
			// The checkbox is hidden and the label is cleared of the text, icon and colours of the
			// row painted before.
			cbChoose.setVisible(false);
			log.setText("");
			log.setIcon(null);
			setBackground(list.getBackground());
			log.setBackground(list.getBackground());
		}

		return this;
	}
}
