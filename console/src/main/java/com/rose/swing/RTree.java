package com.rose.swing;

import com.rose.Interface.RTreeRenderInterface;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * The console's tree. When its renderer implements RTreeRenderInterface and asks for it
 * (isExpandRow), the selection is painted across the whole width of the row, not only behind the
 * node.
 */
public class RTree extends JTree
{
	private static final long serialVersionUID = 1L;

	public RTree()
	{
		super();
	}

	private boolean isExpandRow()
	{
		TreeCellRenderer r = getCellRenderer();
		return (r instanceof RTreeRenderInterface) && ((RTreeRenderInterface) r).isExpandRow();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (!isExpandRow())
		{
			super.paintComponent(g);
			return;
		}
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		int[] rows = getSelectionRows();
		if (rows != null)
		{
			Color sel = UIManager.getColor("Tree.selectionBackground");
			g.setColor(sel == null ? Color.LIGHT_GRAY : sel);
			for (int i = 0; i < rows.length; i++)
			{
				Rectangle r = getRowBounds(rows[i]);
				if (r != null)
					g.fillRect(0, r.y, getWidth(), r.height);
			}
		}
		// the tree paints over the rows, without clearing them again
		if (ui != null)
		{
			Graphics sg = g.create();
			try
			{
				ui.paint(sg, this);
			}
			finally
			{
				sg.dispose();
			}
		}
	}
}
