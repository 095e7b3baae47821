package com.rose.swing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * The console's list: a JList whose tool tip is taken from the cell under the mouse, and that
 * shows a tool tip only over a cell.
 */
public class RList extends JList<Object>
{
	private static final long serialVersionUID = 1L;

	public RList()
	{
		super();
	}

	@Override
	public String getToolTipText(MouseEvent event)
	{
		if (event != null)
		{
			Point p = event.getPoint();
			int index = locationToIndex(p);
			Rectangle r = (index < 0) ? null : getCellBounds(index, index);
			if (r == null || !r.contains(p))
				return null;
		}
		return super.getToolTipText(event);
	}
}
