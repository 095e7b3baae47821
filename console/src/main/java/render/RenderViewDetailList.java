/*
 * Renders each list element as a single opaque label showing the node's toString, coloured for
 * selection with the table selection colour from UIManager instead of the list's own.
 */
package render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import node.ViewDetailTreeValueNode;

/*
 * 查看详情列表的渲染器
 * 
 */
public class RenderViewDetailList extends JLabel implements ListCellRenderer
{
	/**
	 * 增加一个UID
	 */

	private static final long	serialVersionUID	= 1L;

	/**
	 * 构造函数
	 */
	public RenderViewDetailList()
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
	        int index, boolean isSelected, boolean cellHasFocus)
	{
		ViewDetailTreeValueNode node = (ViewDetailTreeValueNode) value;
		String string;

		// A null element shows a single space, so the label keeps the height of one line of text
		// rather than collapsing; its foreground is then left as the previous row set it.
		if (node != null)
			string = node.toString();
		else
			string = " ";

		setText(string);
		setFont(list.getFont());

		if (isSelected)
		{
			setBackground(UIManager.getColor("Table.selectionBackground"));
			if (node != null)
				setForeground(Color.white);
		}
		else
		{
			setBackground(list.getBackground());
			if (node != null)
				setForeground(Color.black);
		}

		return this;
	}

	/**
	 * 初始化渲染器
	 * 
	 * @throws Exception
	 *             异常信息
	 */
	private void jbInit() throws Exception
	{
		setOpaque(true);
	}
}
