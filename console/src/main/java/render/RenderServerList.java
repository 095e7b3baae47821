/*
 * Draws each server of a JList as a label carrying the cluster-server icon and the element's
 * toString text, with a narrow strip on the left. One panel instance is reused for every row, so
 * each call resets the font, text, icon and colours before returning itself.
 */
package render;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import util.RoseObject;

/**
 * 显示服务器列表
 *
 */
public class RenderServerList extends JPanel implements ListCellRenderer
{
	/**
	 * 好引入一个UID
	 */
	private static final long	serialVersionUID	= 1L;
	JLabel	                   panelApp	           = new JLabel();	// 显示链接颜色
	JLabel	                   labelText	       = new JLabel();	// 显示服务器名称
	BorderLayout	           borderLayout1	   = new BorderLayout(0, 0);

	/**
	 * 构造函数
	 */
	public RenderServerList()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
		}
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
		// A null element only blanks the text; the icon and colours left from the previous row
		// painted stay in place.
		if (value == null)
		{
			labelText.setText("");
			return this;
		}

		RoseObject server = (RoseObject) value;

		labelText.setFont(list.getFont());
		labelText.setText(server.toString());
		labelText.setIcon(GuiImages.icon_wizard_cluster_server);

		Color bg = null;
		if (isSelected)
		{
			bg = list.getSelectionBackground();
			labelText.setForeground(Color.white);
		}
		else
		{
			// Unselected rows use fixed white and black rather than the list's own colours, so the
			// list's background setting has no effect on these cells.
			bg = Color.white;
			labelText.setForeground(Color.black);
		}

		setBackground(bg);
		panelApp.setBackground(bg);

		return this;
	}

	/**
	 * 初化面板
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		setLayout(borderLayout1);

		// The fixed 5x5 size keeps the left strip narrow, so BorderLayout gives the rest of the
		// width to the label.
		panelApp.setPreferredSize(new Dimension(5, 5));
		panelApp.setMaximumSize(new Dimension(5, 5));
		add(panelApp, BorderLayout.WEST);
		add(labelText, BorderLayout.CENTER);
	}
}
