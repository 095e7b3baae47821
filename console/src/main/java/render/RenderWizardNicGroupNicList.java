/*
 * Paints each NIC row of a JList as a checkbox followed by a label, reusing one panel for every
 * cell. The label shows tag_s and tag_o of the RoseObject separated by four spaces, the box
 * mirrors tag_b, and both follow the list's enabled state. The getCheckBox methods report the
 * box's preferred size and insets so that callers can measure it.
 */
package render;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import util.RoseObject;

/**
 * 网卡列表渲染器
 * 
 */
public class RenderWizardNicGroupNicList extends JPanel implements ListCellRenderer
{
	/**
	 * 增加一个UID
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * 复选框控件
	 */
	private JCheckBox	       chkbx	           = new JCheckBox(); // 复选框控件

	/**
	 * 显示函域名和IP名的文本控件
	 */
	private JLabel	           lbl_text	           = new JLabel(); // 文本显示控件

	/**
	 * 构造函数
	 */
	public RenderWizardNicGroupNicList()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化渲染器
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout(0, 0));
		this.setOpaque(true);
		chkbx.setOpaque(true);
		this.add(chkbx, BorderLayout.WEST);
		this.add(lbl_text, BorderLayout.CENTER);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	/**
	 * 获取列表组件
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
	        int index, boolean isSelected, boolean cellHasFocus)
	{
		// A null element only blanks the text, so the checkbox state and colours of the previous
		// row painted remain.
		if (value == null)
		{
			lbl_text.setText("");
			return this;
		}

		RoseObject server = (RoseObject) value;

		lbl_text.setFont(list.getFont());
		lbl_text.setText(server.tag_s + "    " + server.tag_o);

		if (server.tag_b)
			chkbx.setSelected(true);
		else
			chkbx.setSelected(false);

		Color bg = null;
		if (isSelected)
		{
			bg = list.getSelectionBackground();
			lbl_text.setForeground(Color.white);
		}
		else
		{
			bg = Color.white;
			lbl_text.setForeground(Color.black);
		}

		this.setBackground(bg);
		// The checkbox stays white on selected rows too, so only the area outside the box takes
		// the selection colour.
		chkbx.setBackground(Color.WHITE);

		chkbx.setEnabled(list.isEnabled());
		lbl_text.setEnabled(list.isEnabled());

		return this;
	}

	/**
	 * 获取复选框的宽度值
	 * 
	 * @return
	 */
	public int getCheckBoxWidth()
	{
		return chkbx.getPreferredSize().width;
	}

	/**
	 * 获取复选框的高度值
	 * 
	 * @return
	 */
	public int getCheckBoxHeight()
	{
		return chkbx.getPreferredSize().height;
	}

	/**
	 * 获取面板边界对象
	 * 
	 * @return 面板边界对象
	 */
	public Insets getCheckBoxInsets()
	{
		return chkbx.getInsets();
	}
}
