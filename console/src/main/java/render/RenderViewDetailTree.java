/*
 * Draws each node of a details tree as one label: an icon chosen from the node's type and status,
 * the node's toString text, and a preferred width stretched to fill the row.
 * getTreeCellRendererComponent casts every value to ViewDetailTreeNode and sets the icon, colours,
 * size and text on the one shared label. paint then fills only the background behind the text,
 * leaving the icon area unpainted.
 */
package render;

import com.rose.Interface.RTreeRenderInterface;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import node.ViewDetailTreeNode;

import sys.RoseOperate;

/**
 * 查看详情树节点渲染器
 *
 */
public class RenderViewDetailTree extends JLabel implements TreeCellRenderer,
        RTreeRenderInterface
{
    private static final long	  serialVersionUID	     = 1L;
    /**
     * Fallback icon for every node type that the switch does not list.
     */
    private static final Icon	  icon_view_tree_normal	 = GuiImages.icon_view_detail_expand_tree_node;

	/**
	 * 构造函数
	 */
	public RenderViewDetailTree()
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

	public boolean isExpandRow()
	{
		return true;
	}

	/* 初始化渲染器 */
	private void jbInit() throws Exception
	{
		setIconTextGap(4);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
	        boolean sel, boolean expanded, boolean leaf, int row,
	        boolean hasFocus)
	{
		Dimension d = new Dimension();
		ViewDetailTreeNode node = (ViewDetailTreeNode) value;// Object转换成查看详情树节点
		// The status only matters for types 9, 16, 23 and the resource types; for types 16 and 23
		// a status outside the listed values leaves the icon null, so the node is drawn with text
		// only.
		int nodeStatus = node.getNodeStatus();// 获取节点状态
		int nodeType = -1;
		Icon icon = null;

		// 获得节点类型
		nodeType = node.getNodeType();
		switch (nodeType)
		{
			case 1:
				icon = GuiImages.icon_view_tree_server;
				break;
			case 2:
				icon = GuiImages.icon_view_tree_nic_group_list;
				break;
			case 5:
				icon = GuiImages.icon_view_tree_disk_group_list;
				break;
			case 8:
				icon = GuiImages.icon_view_tree_heart_beat_list;
				break;
			case 9:
				if (nodeStatus == 0)
					icon = GuiImages.icon_view_tree_heart_beat_ok;
				else if (nodeStatus == 1)
					icon = GuiImages.icon_view_tree_heart_beat_error;
				else if (nodeStatus == 3)
					icon = GuiImages.icon_view_tree_heart_beat_part_ok;
				else
					icon = GuiImages.icon_view_tree_heart_beat_unknow;
				break;
			case 15:
				icon = GuiImages.icon_view_tree_nic_list;
				break;
			case 16:
				if (nodeStatus == 0)
					icon = GuiImages.icon_view_tree_nic_ok;
				else if (nodeStatus == 1)
					icon = GuiImages.icon_view_tree_nic_error;
				else if (nodeStatus == 2)
					icon = GuiImages.icon_view_tree_nic_unknow;
				break;
			case 23:
				if (nodeStatus == 0)
					icon = GuiImages.icon_view_res_group_auto_recovery;
				else if (nodeStatus == 1)
					icon = GuiImages.icon_view_res_group_error;
				else if (nodeStatus == 2)
					icon = GuiImages.icon_view_res_group_up_pending;
				else if (nodeStatus == 3)
					icon = GuiImages.icon_view_res_group_down_pending;
				else if (nodeStatus == 4)
					icon = GuiImages.icon_view_res_group_online;
				else if (nodeStatus == 5)
					icon = GuiImages.icon_view_res_group_offline;
				else if (nodeStatus == 6)
					icon = GuiImages.icon_view_res_group_part_online;
				else if (nodeStatus == 8)
					icon = GuiImages.icon_view_res_group_online_error;
				else if (nodeStatus == 9)
					icon = GuiImages.icon_view_res_group_part_online_error;
				else if (nodeStatus == 12)
					icon = GuiImages.icon_view_res_group_online_abnormal;
				else if (nodeStatus == 13)
					icon = GuiImages.icon_view_res_group_part_online_abnormal;
				else if (nodeStatus == 10)
					icon = GuiImages.icon_view_res_group_online_stop;
				else if (nodeStatus == 11)
					icon = GuiImages.icon_view_res_group_part_online_stop;
				break;
			// 资源节点：按相对于24的偏移取资源图标
			case 24:
			case 25:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				// Resource types map to an index counted from 24, so type 24 gives 0 and type 34
				// gives 10; type 26 is absent from the list and falls to the default icon.
				icon = RoseOperate.getResourceIcon(nodeType - 24, nodeStatus);
				break;
			default:
				icon = icon_view_tree_normal;
		}

		setIcon(icon);
		if (sel)
		{
			setBackground(UIManager.getColor("Table.selectionBackground"));
			setForeground(Color.white);
		}
		else
		{
			setBackground(tree.getBackground());
			setForeground(Color.black);
		}

		// The preferred width makes the label span the rest of the row after indentation. A tree
		// not yet sized (width 0) counts as 160, then 19 pixels are taken per level, so a level-2
		// node gets 160 - 38 = 122, or 142 when root handles are hidden. Height stays 0 unless the
		// tree has a fixed row height.
		d.width = tree.getWidth();
		if (tree.getRowHeight() > 0)
			d.height = tree.getRowHeight();
		d.width = d.width == 0 ? 160 : d.width;
		d.width -= node.getLevel() * 19;

		if (!tree.getShowsRootHandles())
			d.width += 20;

		setPreferredSize(d);
		setFont(tree.getFont());
		setText(node.toString());
		return this;
	}

	/**
	 * 绘图器
	 */
	@Override
	public void paint(Graphics g)
	{
		Icon icon = getIcon();
		Color bColor = getBackground();

		g.setColor(bColor);
		// With an icon present, the fill starts after the icon and the gap and is at least the
		// icon's height tall, so only the text area takes the selection colour and the icon keeps
		// whatever the tree painted under it.
		if (icon != null && getText() != null)
		{
			int offset = icon.getIconWidth() + getIconTextGap();
			int hei = icon.getIconHeight();
			hei = hei > getHeight() ? hei : getHeight();
			g.fillRect(offset, 0, getWidth() - offset + 1, hei);
		}
		else
		{
			g.fillRect(0, 0, getWidth() + 4, getHeight() - 1);
		}

		super.paint(g);

	}
}
