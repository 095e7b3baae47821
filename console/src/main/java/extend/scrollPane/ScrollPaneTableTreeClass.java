/*
 * Scroll pane that places one component per column side by side under a table header, so that each
 * column's content sits below its header cell. addColumn appends both a header column and an
 * absolutely placed panel, setComponent fills that panel, and setColumnWidth shifts and resizes
 * the panels by a width change. A component listener reports content resizes back, which updates
 * that column's height and sets the content's preferred height to the tallest column. The shared
 * columnVec is guarded by lock.
 */
package extend.scrollPane;

import extend.table.TableHeaderClass;
import extend.table.TableTreeColumnClass;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeCellRenderer;

public class ScrollPaneTableTreeClass extends ScrollPaneClass
{
	private static final long serialVersionUID = 1L;

	/**
	 * The header's preferred height adds one pixel to this value, giving 21.
	 */
	private static final int HEADER_HEIGHT = 20;

	TableHeaderClass tableHeader;

	DefaultTableColumnModel columnModel;

	/**
	 * One node per column, in the order added; each node's x equals the previous node's x plus its
	 * width, so the panels sit edge to edge.
	 */
	Vector<ColumnNode> columnVec = new Vector<ColumnNode>(0, 1);

	/**
	 * Guards columnVec; the panel geometry changes in setComponent happen after the lock has been
	 * released.
	 */
	Object lock = new Object();

	SymComponent aSymComponent = new SymComponent();

	JPanel pl_content = new JPanel();

	public ScrollPaneTableTreeClass()
	{
		super();
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		put_components();
	}

	private void jbInit() throws java.lang.Exception
	{
		// With a null layout, the column panels are placed only by the setBounds, setLocation and
		// setSize calls made in this class.
		pl_content.setLayout(null);

		pl_content.setOpaque(false);

		this.getViewport().add(pl_content, null);
	}

	private void put_components()
	{
		columnModel = new DefaultTableColumnModel();
		tableHeader = new TableHeaderClass(columnModel);
		setColumnHeaderView(tableHeader);

		// 对列式树中表头的显示的处理
		tableHeader.setDefaultRenderer(new TreeTableScrollPaneHeadRender(this));

		// The 1024 width is only a preferred width; the part that matters is the header height of
		// HEADER_HEIGHT + 1.
		tableHeader.setPreferredSize(new Dimension(1024, HEADER_HEIGHT + 1));
	}

	public void addColumn(String header)
	{
		// The new column's index is the current column count, so it matches the position its node
		// takes in columnVec.
		int index = columnModel.getColumnCount();
		TableTreeColumnClass column = new TableTreeColumnClass(this, index);
		column.setHeaderValue(header);
		columnModel.addColumn(column);

		int x;
		if (columnVec.isEmpty())
		{
			x = 0;
		}
		else
		{
			ColumnNode columnNode = (ColumnNode) (columnVec.lastElement());
			// The next panel starts where the last one ends: widths 75 and 75 put the third column
			// at x = 150.
			x = columnNode.x + columnNode.width;
		}

		int w = column.getWidth();

		JPanel pl_column = new JPanel();
		BorderLayout layoutBorder = new BorderLayout();
		pl_column.setLayout(layoutBorder);

		pl_content.add(pl_column, null);
		// Height starts at 0, so the panel shows nothing until setComponent gives it the
		// component's height.
		pl_column.setBounds(x, 0, w, 0);
		pl_column.setOpaque(false);

		ColumnNode columnNode = new ColumnNode();
		columnNode.x = x;
		columnNode.width = w;
		columnNode.height = 0;
		columnNode.Pane = pl_column;

		synchronized (lock)
		{
			columnVec.add(columnNode);
		}

		// Content width follows the header's total column width, so horizontal scrolling stays in
		// step with the header.
		w = columnModel.getTotalColumnWidth();
		pl_content.setPreferredSize(new Dimension(w, 0));
	}

	public TableColumnModel getColumnModel()
	{
		return this.columnModel;
	}

	public void setComponent(int index, JComponent com)
	{
		ColumnNode columnNode;

		synchronized (lock)
		{
			// A null component or an index outside columnVec is ignored.
			if ((com == null) || (index < 0) || (columnVec.size() <= index))
			{
				return;
			}

			columnNode = (ColumnNode) (columnVec.elementAt(index));
		}

		JPanel pl_column = columnNode.Pane;
		if (pl_column != null)
		{
			pl_column.removeAll();
			// NORTH keeps the component at its preferred height at the top of the panel.
			pl_column.add(com, BorderLayout.NORTH);

			// The listener calls dealColumnHeightChanged whenever the component resizes, which
			// keeps the node and panel heights in step.
			com.addComponentListener(aSymComponent);

			columnNode.obj = com;
			columnNode.height = (int) com.getPreferredSize().getHeight();
			pl_column.setSize(columnNode.width, columnNode.height);

			this.invalidate();
			this.validate();
		}
	}

	/**
	 * dw is a width change, not a width: the panel at index grows by dw and every later panel
	 * moves right by dw; for example, dw = 10 on column 0 with x values 0 and 100 moves column 1
	 * to 110. A dw of zero does nothing.
	 */
	public void setColumnWidth(int index, int dw)
	{
		if (dw == 0)
		{
			return;
		}

		// The preferred width is refreshed from the column model even when the index turns out to
		// be invalid.
		Dimension d = pl_content.getPreferredSize();
		d.width = columnModel.getTotalColumnWidth();
		pl_content.setPreferredSize(d);

		synchronized (lock)
		{
			if ((index < 0) || (columnVec.size() <= index))
			{
				return;
			}

			for (int i = (columnVec.size() - 1); i > index; i--)
			{
				ColumnNode columnNode = (ColumnNode) (columnVec.elementAt(i));
				if (columnNode != null)
				{
					JPanel pl_column = columnNode.Pane;
					columnNode.x += dw;
					pl_column.setLocation(columnNode.x, 0);
				}
			}

			ColumnNode columnNode = (ColumnNode) (columnVec.elementAt(index));
			if (columnNode != null)
			{
				columnNode.width = columnNode.width + dw;
				JPanel pl_column = columnNode.Pane;
				pl_column.setSize(columnNode.width, columnNode.height);

				pl_column.invalidate();
				pl_column.validate();
				pl_column.repaint();

				if (columnNode.obj instanceof JTree)
				{
					JTree tree = (JTree) (columnNode.obj);
					TreeCellRenderer render = tree.getCellRenderer();
					tree.setSize(pl_column.getSize());
					// Removing and then restoring the same renderer makes the tree see a renderer
					// change, so its rows are laid out again for the new width.
					tree.setCellRenderer(null);
					tree.setCellRenderer(render);
					tree.invalidate();
					tree.validate();
					tree.repaint();
				}
			}

		} // end synchronized
	}

	/**
	 * Matches by identity against the component stored by setComponent, and returns null when the
	 * component belongs to no column.
	 */
	private ColumnNode getColumnNode(Component com)
	{
		synchronized (lock)
		{
			for (int i = (columnVec.size() - 1); i >= 0; i--)
			{
				ColumnNode node = (ColumnNode) (columnVec.elementAt(i));
				if (node.obj == com)
				{
					return node;
				}
			}

			return null;
		}
	}

	private int getMaxHeight()
	{
		int maxHeight = 0;

		synchronized (lock)
		{
			for (int i = (columnVec.size() - 1); i >= 0; i--)
			{
				ColumnNode node = (ColumnNode) (columnVec.elementAt(i));
				if (node != null)
				{
					if (node.height > maxHeight)
					{
						maxHeight = node.height;
					}
				}
			}
		}

		return maxHeight;
	}

	/**
	 * Uses the component's actual height after the resize, unlike setComponent, which uses the
	 * preferred height, and then sets the content height to that of the tallest column.
	 */
	void dealColumnHeightChanged(Component com)
	{
		// 调整其大小
		ColumnNode node = this.getColumnNode(com);
		if (node == null)
		{
			return;
		}

		node.height = com.getHeight();
		node.Pane.setSize(node.width, node.height);

		Dimension d = pl_content.getPreferredSize();
		d.height = this.getMaxHeight();
		pl_content.setPreferredSize(d);
		pl_content.invalidate();
		pl_content.validate();
		this.invalidate();
		this.validate();
	}

	public JTableHeader getTableHeader()
	{
		return tableHeader;
	}

	/**
	 * SymComponent for columns of this pane.
	 */
	class SymComponent extends ComponentAdapter
	{
		public void componentResized(ComponentEvent event)
		{
			Component com = (Component) (event.getSource());
			ScrollPaneTableTreeClass.this.dealColumnHeightChanged(com);
		}
	}

	private class ColumnNode
	{
		@SuppressWarnings("unused")
		public JPanel Pane = null;

		@SuppressWarnings("unused")
		public JComponent obj = null;

		@SuppressWarnings("unused")
		public int height = 0;

		@SuppressWarnings("unused")
		public int width = 0;

		@SuppressWarnings("unused")
		public int x = 0;
	}

	/**
	 * Header cells copy the header's colours and font and use the table header cell border.
	 */
	private class TreeTableScrollPaneHeadRender extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		
		ScrollPaneTableTreeClass scrollPane = null;

		public TreeTableScrollPaneHeadRender(ScrollPaneTableTreeClass pane)
		{
			scrollPane = pane;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			if (scrollPane != null)
			{
				JTableHeader header = scrollPane.getTableHeader();
				if (header != null)
				{
					this.setForeground(header.getForeground());
					this.setBackground(header.getBackground());
					this.setFont(header.getFont());
				}
			}
			
			// the second header is right-aligned when there are more than two columns
			if (column == 1 && columnVec.size() > 2)
			{
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}else
			{
				this.setHorizontalAlignment(SwingConstants.LEADING);
			}
			
			// A null header value is shown as an empty string.
			setText((value == null) ? "" : value.toString());
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));

			return this;
		}
	}

}
