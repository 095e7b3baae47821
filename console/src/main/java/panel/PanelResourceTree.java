/*
 * Draws a tree-like diagram of rounded cells arranged in rows, with a line or arrow from each cell
 * to each item in its relation list. Rows are stacked in pnlMain by a one-column GridLayout. Each
 * row is a treeRowItem holding treeCellItem wrappers around treeCell labels. m_data and m_child
 * keep the objects and items of each row at matching indices under m_lock, and paint draws the
 * relation lines on top of the normal child painting. With manual layout, the last row is spread
 * evenly and every other row centers each cell over the cells it relates to, so rows are laid out
 * from the bottom up. Pressing a cell selects it across the whole tree, and its lines are drawn
 * last in the selected colour.
 */
package panel;

import com.rose.borders.ShadowBorder;
import com.rose.swing.RoundBoundLabel;
import com.rose.swing.RoundBoundPanel;
import com.rose.swing.ToolTipControl;
import com.rose.swing.TooltipInterface;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseTools;

public class PanelResourceTree extends JPanel implements Scrollable {

	private static final long serialVersionUID = 1L;

	/**
	 * Selects the relation drawing style: when true, paintRalation draws a down-across-down route
	 * ending in a small triangle; when false, as initialised, it draws a rotated arrow polygon
	 * straight from begin point to end point.
	 */
	private static boolean paint_ralation_beeline = false;
	/**
	 * These two flags choose where along a cell's bottom edge each outgoing line starts (see
	 * getBeginPointOffset); with both false, every line starts at the midpoint.
	 */
	private static boolean begin_point_part = false;
	private static boolean begin_point_pixel = false;
	/**
	 * When true, rows use treeRowLayout and row widths sum the cell widths; when false, rows use
	 * an equal-width GridLayout, widths come from the widest cell, and paint re-sorts relation
	 * lists before drawing.
	 */
	private static boolean manual_layout = true;

	private static Color c_broad = Color.BLACK;
	private static Color c_filament = RoseConst.BORDER_COLOR;
	private static Color c_fliament_sel = new Color(0, 180, 80);
	private static Color c_fliament_not_sel = new Color(0, 80, 180);
	private static Color c_background = new Color(220, 220, 220);

	/**
	 * Spacing in pixels: x_align is the gap between cells in a row, and y_align is the gap between
	 * rows, also added to each row's preferred height.
	 */
	private static int cell_empty_space = 3;
	private static int cell_round_diameter = 20;
	private static int x_align = 5;
	private static int y_align = 12;
	private static int thick_line_wide = 3;
	private static int top_align = 0;
	private static int left_align = 0;
	private static int bottom_align = 0;
	private static int right_align = 0;

	private Object m_lock = new Object();
	/**
	 * m_data and m_child are parallel: row i, column j of m_data holds the object shown by the
	 * item at the same indices of m_child, and component i of pnlMain is the container for row i.
	 */
	private Vector<Vector<Object>> m_data = new Vector<Vector<Object>>();
	private Vector<Vector<treeCellItem>> m_child = new Vector<Vector<treeCellItem>>();

	/**
	 * Set only by setSelectedItem; selectObj mirrors the selected item's object, and both are null
	 * when nothing is selected.
	 */
	private treeCellItem selectItem = null;

	private Object selectObj = null;

	private JPanel pnlMain = new JPanel();

	/**
	 * Rounded white cell showing its object's toString in an inner rounded label; selection
	 * switches both the shadow border icons and the label's background images.
	 */
	private static class treeCell extends RoundBoundPanel implements
			TooltipInterface {

		private static final long serialVersionUID = 1L;
		private ShadowBorder shadowBorder = null;
		private RoundBoundLabel m_lb = new RoundBoundLabel();

		private boolean isSelected = false;
		private Object m_obj = null;
		private Component tipComp = null;
		private boolean isRegTip = false;

		public treeCell(Object obj) {
			super();
			/** set round property **/
			this.setOpaque(false);
			setDiameter(cell_round_diameter);
			setLeftTopRound(true);
			setRightTopRound(true);
			setLeftBottomRound(true);
			setRightBottomRound(true);
			/** end **/

			/** set main panel **/
			setLayout(new BorderLayout());

			// If building the shadow border throws, the stack trace is printed and shadowBorder
			// keeps its null value.
			try {
				shadowBorder = new ShadowBorder(
						GuiImages.icon_server_border_top_mid_focus_background,
						GuiImages.icon_server_border_top_right_focus_background,
						GuiImages.icon_server_border_right_focus_background,
						GuiImages.icon_server_border_bottom_right_focus_background,
						GuiImages.icon_server_border_bottom_mid_focus_background,
						GuiImages.icon_server_border_bottom_left_focus_background,
						GuiImages.icon_server_border_left_focus_background,
						GuiImages.icon_server_border_top_left_focus_background);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setBackground(Color.WHITE);
			setBorder(shadowBorder);
			/** set title label **/
			add(m_lb);
			m_lb.setOpaque(false);
			m_lb.setBackground(getBackground());
			m_lb.setDiameter(cell_round_diameter / 2);
			m_lb.setLeftTopRound(true);
			m_lb.setRightTopRound(true);
			m_lb.setLeftBottomRound(true);
			m_lb.setRightBottomRound(true);
			m_lb.setBorder(new EmptyBorder(cell_empty_space, cell_empty_space,
					cell_empty_space, cell_empty_space));// end set title label
			/** end **/
			m_obj = obj;
			// Starts unselected so the normal title images are installed before the first display.
			setSelected(false);
			updateDisplay();
		}

		public void setSelected(boolean sel) {
			isSelected = sel;
			shadowBorder.setIsDrawIcon(sel);
			if (sel) {
				m_lb.setLeftBackImage(GuiImages.icon_server_title_round_left_focus_background);
				m_lb.setMidBackImage(GuiImages.icon_server_title_round_mid_focus_background);
				m_lb.setRightBackImage(GuiImages.icon_server_title_round_right_focus_background);
			} else {
				m_lb.setLeftBackImage(GuiImages.icon_server_title_round_left_normal_background);
				m_lb.setMidBackImage(GuiImages.icon_server_title_round_mid_normal_background);
				m_lb.setRightBackImage(GuiImages.icon_server_title_round_right_normal_background);
			}
		}

		/** update label text **/
		public void updateDisplay() {
			m_lb.setText(m_obj == null ? "" : m_obj.toString());
		}// end updateDisplay

		/**
		 * Registration with the shared tooltip control follows whether a tip component is given;
		 * the isRegTip flag keeps repeated calls from registering or unregistering twice.
		 */
		public void setTipComponent(Component c) {
			if (c != null) {
				installToolTip();
			} else {
				uninstallToolTip();
			}
			tipComp = c;
		}

		/** TooltipInterface **********************************************/
		public boolean TipContentChanged() {
			return true;
		}

		public Component getToolTipContain() {
			return tipComp;
		}

		public void initToolTipContent() {
		}

		public void installToolTip() {
			if (!isRegTip) {
				ToolTipControl.sharedInstance().registerComponent(this);
			}
			isRegTip = true;
		}

		public void uninstallToolTip() {
			if (isRegTip) {
				ToolTipControl.sharedInstance().unregisterComponent(this);
			}
			isRegTip = false;
		}

		/** TooltipInterface end ********************************************/
	}

	/**
	 * Wraps one treeCell in a row and holds the items it draws lines to; it computes line points
	 * in the owning tree's coordinates and paints them.
	 */
	public static class treeCellItem extends JPanel {

		private static final long serialVersionUID = 1L;

		private class SymMouseAdapter extends MouseAdapter {

			public SymMouseAdapter() {
			}

			/**
			 * Selection goes through the owning tree, so every other item is deselected in the
			 * same pass.
			 */
			public void mousePressed(MouseEvent e) {
				Object obj = e.getSource();
				if (obj == cell) {
					tree.setSelectedItem(treeCellItem.this);
				}
			}
		}

		/**
		 * Items this cell draws a line to; every change to the list happens under m_lock.
		 */
		private Vector<treeCellItem> ralationList = new Vector<treeCellItem>();

		private treeCell cell = null;
		private PanelResourceTree tree = null;

		private Object m_lock = new Object();

		public treeCellItem(PanelResourceTree tree, treeCell c) {

			setOpaque(false);
			setLayout(new GridBagLayout());
			setBackground(Color.WHITE);
			// GridBag with no fill keeps the cell at its preferred size, centered within whatever
			// bounds the row layout gives this item.
			add(c, new GridBagConstraints(0, 1, 1, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));

			cell = c;
			this.tree = tree;
			c.addMouseListener(new SymMouseAdapter());
		}

		public void addRalationCell(treeCellItem item) {
			synchronized (m_lock) {
				ralationList.add(item);
			}
		}

		/**
		 * Replaces the list with itemList sorted left to right by the x of each item's end point,
		 * so begin-point offsets taken from list positions follow the targets' order. The caller's
		 * vector is reordered in place by a swap sort: for example, 200, 50, 120 becomes 50, 200,
		 * 120, then 50, 120, 200. Null or empty input leaves the list empty.
		 */
		public void setRalationCell(Vector<treeCellItem> itemList) {
			synchronized (m_lock) {
				ralationList.clear();
				if (itemList == null || itemList.isEmpty())
					return;

				// sort cell
				for (int i = 0; i < itemList.size() - 1; i++) {
					int x1 = (int) itemList.get(i).getRalationEndPoint().getX();
					for (int j = i + 1; j < itemList.size(); j++) {
						int x2 = (int) itemList.get(j).getRalationEndPoint()
								.getX();
						if (x1 > x2) {
							itemList.insertElementAt(itemList.remove(j), i);
							if (j - i > 1) {
								itemList.insertElementAt(itemList.remove(i + 1),
										j);
							}
							x1 = x2;
						}
					}
				}
				// end sort cell

				ralationList.addAll(itemList);
			}
		}

		public void clearRalation() {
			synchronized (m_lock) {
				ralationList.clear();
			}
		}

		public void delRelationCell(treeCellItem item) {
			synchronized (m_lock) {
				ralationList.remove(item);
			}
		}

		public void setToolTipComponent(Component c) {
			cell.setTipComponent(c);
		}

		public void setToolTip(String tip) {
			cell.setToolTipText(tip);
		}

		public void setItemIcon(Icon icon) {
			cell.m_lb.setIcon(icon);
		}

		public Object getCellObject() {
			return cell.m_obj;
		}

		public Dimension getCellSize() {
			Dimension size = cell.getPreferredSize();

			return size;
		}

		/**
		 * Origin of the title label, converted through every container in between into the tree's
		 * coordinates; every line point is built from it.
		 */
		private Point getLocationInTree() {
			Point p = new Point(0, 0);
			return SwingUtilities.convertPoint(cell.m_lb, p, tree);
		}

		private int getBeginPointOffset(treeCellItem to, int width) {
			int offset = 0;
			if (begin_point_pixel) {
				int index = ralationList.indexOf(to);
				offset = width / 2;
				if (index >= 0) {
					offset += (index - ralationList.size() / 2) * 2
							* thick_line_wide;
				}
			} else if (begin_point_part) {
				int index = ralationList.indexOf(to);
				if (index < 0) {
					offset = width / 2;
				} else {
					offset = width * (index + 1) / (ralationList.size() + 1);
				}
			} else {
				offset = width / 2;
			}

			if (offset < 0) {
				offset = 0;
			}
			if (offset > width) {
				offset = width;
			}

			return offset;
		}

		/**
		 * Start of the line to 'to', on the label's bottom edge. The usable width is inset by a
		 * quarter diameter (5 px) on each side, away from the rounded corners: a 100 px label with
		 * the middle offset gives x = left + 5 + 45.
		 */
		public Point getRalationBeginPoint(treeCellItem to) {
			Point p = getLocationInTree();
			Dimension size = cell.m_lb.getSize();
			p.x += cell_round_diameter / 4
					+ getBeginPointOffset(to, size.width - cell_round_diameter
							/ 2);
			p.y += size.height;
			return p;
		}

		/**
		 * End point of any line into this item: the middle of the label's top edge.
		 */
		public Point getRalationEndPoint() {
			Point p = getLocationInTree();
			Dimension size = cell.m_lb.getSize();
			p.x += size.width / 2;
			return p;
		}

		/**
		 * Mean x, in tree coordinates, of the label centers of the related items, used to center
		 * this item above them. Centers at 100 and 200 give 150; with no relations the result is
		 * 0.
		 */
		public int getRalationCenterLocationInTree() {
			int location = 0;
			int tmp = 0;
			synchronized (m_lock) {
				if (ralationList == null || ralationList.size() == 0)
					return 0;

				for (int i = 0; i < ralationList.size(); i++) {
					treeCellItem item = ralationList.get(i);
					tmp += item.getLocationInTree().x
							+ item.cell.m_lb.getSize().width / 2;
				}
			}

			location = tmp / ralationList.size();
			return location;
		}

		public boolean isSelected() {
			return cell.isSelected;
		}

		/**
		 * Works on a copy of the Graphics, so the colour and antialias hint set for each line do
		 * not leak back to the caller.
		 */
		public void paintCellRalation(Graphics g) {
			synchronized (m_lock) {
				if (ralationList.isEmpty())
					return;

				Graphics2D g2 = (Graphics2D) g.create();
				for (int i = 0; i < this.ralationList.size(); i++) {
					treeCellItem item = ralationList.get(i);
					paintRalation(item, g2);
				}
				g2.dispose();
			}
		}

		/**
		 * Draws a route down from frome to turnHight above 'to', across to to.x, then down to
		 * 'to'.
		 */
		private void paintLine(Graphics2D g, Point frome, Point to, int turnHight) {
			int ytmp = to.y - turnHight;
			g.drawLine(frome.x, frome.y, frome.x, ytmp);
			g.drawLine(frome.x, ytmp, to.x, ytmp);
			g.drawLine(to.x, ytmp, to.x, to.y);
		}

		/**
		 * 画箭头：从pfrome指向pto画一条带箭头的粗线
		 * 
		 * @param g
		 *            绘图依赖对象
		 * @param pfrome
		 *            直线起点
		 * @param pto
		 *            直线终点(同时也是箭头点)
		 * @param lineWide
		 *            线宽
		 * @param arrowWide
		 *            箭头宽度
		 * @param arrowHeigh
		 *            箭头长度
		 */
		private void paintArrowhead(Graphics2D g, Point pfrome, Point pto,
				int lineWide, int arrowWide, int arrowHeigh) {
			// Rejects bad sizes, including an arrow head narrower than its shaft, by logging a
			// line instead of drawing.
			if (g == null || pfrome == null || pto == null || lineWide <= 0
					|| arrowWide < lineWide || arrowHeigh <= 0) {
				RoseSys.printf("Invalide pameter while paint arrowhead!");
				return;
			}

			// The polygon is built pointing along +x with its tip at pto and a shaft as long as
			// the distance to pfrome. The rotation about pto then lays the shaft back onto pfrome.
			// With lineWide 3, integer halves give a shaft from y-1 to y+1.
			int _x = pto.x - pfrome.x;
			int _y = pto.y - pfrome.y;
			int length = (int) Math.hypot(_x, _y);
			Polygon shape = new Polygon();

			shape.addPoint(pto.x, pto.y);
			shape.addPoint(pto.x + arrowHeigh, pto.y - arrowWide / 2);
			shape.addPoint(pto.x + arrowHeigh, pto.y - lineWide / 2);
			shape.addPoint(pto.x + length, pto.y - lineWide / 2);
			shape.addPoint(pto.x + length, pto.y + lineWide / 2);
			shape.addPoint(pto.x + arrowHeigh, pto.y + lineWide / 2);
			shape.addPoint(pto.x + arrowHeigh, pto.y + arrowWide / 2);

			// 计算上述与横轴角度(atan2的使用大家可以自己查查资料)
			double angle = Math.atan2(pfrome.y - pto.y, pfrome.x - pto.x);
			Graphics2D g2 = (Graphics2D) g.create();
			AffineTransform trans = new AffineTransform();
			// 顺时针旋转，角度为angle
			trans.rotate(angle, pto.x, pto.y);
			g2.transform(trans);
			// 画箭头
			g2.fillPolygon(shape);
			g2.dispose();
		}

		/**
		 * Both points are recomputed from the current component positions on every paint, so lines
		 * follow layout changes without any stored geometry.
		 */
		private void paintRalation(treeCellItem to, Graphics2D g) {
			Point pfrome = getRalationBeginPoint(to);
			Point pto = to.getRalationEndPoint();

			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			if (paint_ralation_beeline) {
				// Targets within half a label width are snapped straight below the start, so the
				// route has no short jog.
				if (Math.abs(pfrome.x - pto.x) <= to.cell.m_lb.getSize().width / 2) {
					pto.x = pfrome.x;
				}
				// Height above the target's top at which the horizontal run is drawn: half of this
				// item's height beyond its label, plus the row gap. For example, (60 - 24 + 12) /
				// 2 = 24.
				int hight = (this.getSize().height - cell.m_lb.getSize().height + y_align) / 2;
				if (this.cell.isSelected) {
					/** paint broad line **/
					g.setColor(c_broad);

					// A selected line is drawn as thick_line_wide parallel strands ending above
					// the triangle, with each strand's turn shifted by its offset i so the corners
					// nest. With width 3, i runs from -1 to 1; with an even width such as 4 it
					// runs from -2 to 1, so the count always matches the width.
					int tmpToY = pto.y - thick_line_wide * 3 / 2;
					int tmpHight = hight - (pto.y - tmpToY);
					boolean isLeftToRight = pto.x >= pfrome.x;
					for (int i = -thick_line_wide / 2; i <= thick_line_wide / 2
							- (thick_line_wide % 2 == 0 ? 1 : 0); i++) {
						Point tmpF = new Point(pfrome.x + i, pfrome.y);
						Point tmpT = new Point(pto.x + i, tmpToY);
						paintLine(g, tmpF, tmpT, tmpHight
								+ (isLeftToRight ? i : -i));
					}

					// Triangle with its tip on the end point, reaching 2 * thick_line_wide to each
					// side and upward.
					g.fillPolygon(new int[] {
							pto.x,
							pto.x + 2 * thick_line_wide,
							pto.x - 2 * thick_line_wide },
							new int[] {
									pto.y,
									pto.y - 2 * thick_line_wide,
									pto.y - 2 * thick_line_wide }, 3);
				} else {
					/** paint filament line **/
					g.setColor(c_filament);
					paintLine(g, pfrome, pto, hight);

					g.fillPolygon(new int[] { pto.x, pto.x + 3, pto.x - 3 },
							new int[] { pto.y, pto.y - 3, pto.y - 3 }, 3);
				}
			} else {
				// In arrow mode, only targets within thick_line_wide pixels are snapped vertical.
				if (Math.abs(pfrome.x - pto.x) <= thick_line_wide) {
					pto.x = pfrome.x;
				}
				if (this.cell.isSelected) {
					/** paint broad arrow head line **/
					g.setColor(c_fliament_sel);
				} else {
					/** paint filament arrow head line **/
					g.setColor(c_fliament_not_sel);
				}
				// Fixed arrow geometry: 3 px shaft, 9 px head width and 11 px head length.
				paintArrowhead(g, pfrome, pto, 3, 9, 11);
			}
		}

		public void setSelected(boolean sel) {
			cell.setSelected(sel);
		}

	}

	/**
	 * Row container; its layout manager is chosen once from manual_layout at construction.
	 */
	public class treeRowItem extends JPanel {

		private static final long serialVersionUID = 1L;

		public treeRowItem(PanelResourceTree tree) {
			setOpaque(true);
			if (manual_layout) {
				setLayout(new treeRowLayout(x_align, tree));
			} else {
				setLayout(new GridLayout(1, 0, x_align, 0));
			}
			setBackground(Color.WHITE);
		}

	}

	/**
	 * Lays out one row. The base (last) row is spread evenly like a one-row grid; every other row
	 * places each item centered over its related items, so its result depends on where those items
	 * already are.
	 */
	class treeRowLayout implements LayoutManager {

		private PanelResourceTree tree = null;
		private int x_align = 0;

		public treeRowLayout(int x_algin, PanelResourceTree tree2) {
			tree = tree2;
			this.x_align = x_algin;
		}

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {

			// Size comes from the tree's row bookkeeping, not from the children; any other
			// container gets just the gap width.
			if (tree != null && parent instanceof treeRowItem) {
				return tree.getRowPreferredSize((treeRowItem) parent);
			}

			return new Dimension(x_align, 0);
		}

		public Dimension minimumLayoutSize(Container parent) {

			return preferredLayoutSize(parent);
		}

		public void layoutContainer(final Container parent) {
			if (tree == null || !(parent instanceof treeRowItem)) {
				return;
			}

			final treeRowItem row = (treeRowItem) parent;
			synchronized (parent.getTreeLock()) {
				// After the base row is placed, a separate thread polls every 100 ms until the row
				// is valid. It then revalidates the other rows from the one just above the base up
				// to the top, so each row is placed after the row below it, and repaints the
				// lines. It holds pnlMain's tree lock while revalidating.
				if (tree.isBaseRow(row)) {// layoutBaseComponent
					layoutBaseComponent(row);
					// once the base row is laid out, re-validate the rows above it
					new Thread() {
						public void run() {
							while (!row.isValid()) {
								RoseTools.sleep(100);
							}
							synchronized (tree.pnlMain.getTreeLock()) {
								for (int i = tree.pnlMain.getComponentCount() - 2; i >= 0; i--) {
									Component c = tree.pnlMain
											.getComponent(i);
									c.invalidate();
									c.validate();
								}
							}

							tree.repaint();
						}
					}.start();
				} else {// layoutRowComponent
					layoutRowComponent(row);
				}
			}
		}

		/**
		 * Orders the row's items by the center of their related items, lowest first, using the
		 * same swap sort as setRalationCell; items without relations count as 0 and so come first.
		 */
		private Component[] getRowSortComponents(treeRowItem row) {
			Component[] cellList = row.getComponents();
			if (cellList != null && cellList.length > 0) {
				// sort column
				for (int i = 0; i < cellList.length; i++) {
					int x1 = ((treeCellItem) cellList[i])
							.getRalationCenterLocationInTree();
					for (int j = i + 1; j < cellList.length; j++) {
						int x2 = ((treeCellItem) cellList[j])
								.getRalationCenterLocationInTree();
						if (x2 < x1) {
							Component c = cellList[j];
							cellList[j] = cellList[i];
							cellList[i] = c;
							x1 = x2;
						}
					}
				}
				// end sort column
			}
			return cellList;
		}

		/**
		 * Overlap of an item placed at x with an item already placed, counting the gap: its width
		 * plus x_align, minus the distance from its left edge to x. A positive result means x is
		 * too far left; for example, a 100 px item at 0 with a 5 px gap and x = 80 gives 105 - 80
		 * = 25.
		 */
		private int getSuuperposition(Component cell, int x) {
			Point p1 = new Point(x, 0);
			Point p2 = cell.getLocation();
			int width = cell.getSize().width + x_align;

			return width - (p1.x - p2.x);
		}

		/**
		 * Places items in sorted order. Each starts centered over its related items; each overlap
		 * with an earlier item pushes the preceding items left, and whatever push would cross x =
		 * 0 is added to this item's x instead. In the getSuuperposition example, the left item
		 * cannot go to -25, so it stays at 0 and the new item moves from 80 to 105.
		 */
		private void layoutRowComponent(treeRowItem row) {

			Component[] cellList = getRowSortComponents(row);

			if (cellList == null || cellList.length == 0) {
				return;
			}

			// Both y and x are worked out in tree coordinates and converted into the row's
			// coordinates; every item gets the full row height.
			int y = row.getLocation().y + row.getInsets().top;
			for (int j = 0; j < cellList.length; j++) {
				treeCellItem cell = (treeCellItem) cellList[j];
				Dimension size = cell.getPreferredSize();
				int x = cell.getRalationCenterLocationInTree() - size.width / 2;

				// adjust whether overlap the left cell
				for (int k = 0; k < j; k++) {
					int needMoveSize = getSuuperposition(cellList[k], x);
					if (needMoveSize > 0) {
						x += moveRowCellLeft(cellList, j - 1, needMoveSize);
					}
				}
				// end adjust

				Point p = SwingUtilities.convertPoint(tree, new Point(x, y),
						row);
				cell.setBounds(p.x, p.y, size.width, row.getSize().height);
			}
		}

		/**
		 * Moves the item at index left by moveX, then recursively pushes the one before it by its
		 * own overlap. A shortfall past x = 0 is returned and the moved item is shifted back right
		 * by it; the caller adds the returned value to its own x.
		 */
		private int moveRowCellLeft(Component[] cellList, int index, int moveX) {
			int leaveSpace = 0;
			Point p1 = cellList[index].getLocation();
			p1.x -= moveX;
			if (p1.x < 0) {
				leaveSpace = -p1.x;
			}
			cellList[index--].setLocation(p1);

			// adjust moved cell overlap the left cell
			if (index >= 0) {
				int needMoveSize = getSuuperposition(cellList[index], p1.x);
				if (needMoveSize > 0) {
					leaveSpace = moveRowCellLeft(cellList, index, needMoveSize);
				}
			}
			// end adjust

			if (leaveSpace > 0) {
				p1.x += leaveSpace;
				cellList[index + 1].setLocation(p1);
			}
			return leaveSpace;
		}

		/**
		 * Uses the same arithmetic as a one-row GridLayout, giving every item an equal share of
		 * the width after the gaps. A 320 px row with three items and a 5 px gap gives (320 - 10)
		 * / 3 = 103 px each, at x = 0, 108 and 216.
		 */
		private void layoutBaseComponent(treeRowItem row) {
			Insets insets = row.getInsets();
			int ncomponents = row.getComponentCount();
			int nrows = 1;
			int ncols = 0;
			int hgap = this.x_align;
			int vgap = 0;

			if (ncomponents == 0) {
				return;
			}

			ncols = (ncomponents + nrows - 1) / nrows;

			int w = row.getWidth() - (insets.left + insets.right);
			int h = row.getHeight() - (insets.top + insets.bottom);
			w = (w - (ncols - 1) * hgap) / ncols;
			h = (h - (nrows - 1) * vgap) / nrows;

			for (int c = 0, x = insets.left; c < ncols; c++, x += w + hgap) {
				for (int r = 0, y = insets.top; r < nrows; r++, y += h + vgap) {
					int i = r * ncols + c;
					if (i < ncomponents) {
						row.getComponent(i).setBounds(x, y, w, h);
					}
				}
			}
		}

	}

	/**
	 * Rows stack in pnlMain with y_align between them; pnlMain is not opaque, so this panel's grey
	 * background shows in the gaps.
	 */
	public PanelResourceTree() {
		super();
		/** set main panel **/
		setOpaque(true);
		setBackground(c_background);
		pnlMain.setOpaque(false);
		pnlMain.setLayout(new GridLayout(0, 1, 0, y_align));
		pnlMain.setBackground(Color.WHITE);
		setLayout(new GridBagLayout());
		add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(top_align, left_align, bottom_align, right_align),
				0, 0));
		/** end **/
	}

	/**
	 * A new row gets the cell at column 0; otherwise the cell is appended to the end of the
	 * existing row.
	 */
	public treeCellItem addTreeCell(int row, boolean newRow, Object obj) {
		return addTreeCell(row, newRow ? 0 : getRowSize(row), newRow, obj);
	}

	/**
	 * Takes the AWT tree lock before m_lock, the same order used by paint and clearTreeCell. A new
	 * row is inserted at index row, shifting later rows down, and row may not exceed the row count
	 * or Vector.add throws. The cell takes position column in m_data and m_child but is appended
	 * to the row container, whose layout decides where it appears.
	 */
	public treeCellItem addTreeCell(int row, int column, boolean newRow,
			Object obj) {
		treeCellItem cell;
		synchronized (getTreeLock()) {
			synchronized (m_lock) {
				treeRowItem rowContainer = null;
				if (newRow || m_data.size() <= row) {
					m_data.add(row, new Vector<Object>());
					m_child.add(row, new Vector<treeCellItem>());
					rowContainer = new treeRowItem(this);
					pnlMain.add(rowContainer, row);
				} else {
					rowContainer = (treeRowItem) pnlMain.getComponent(row);
				}

				m_data.get(row).add(column, obj);
				cell = new treeCellItem(this, new treeCell(obj));
				m_child.get(row).add(column, cell);
				rowContainer.add(cell);
			}
		}
		return cell;
	}

	/**
	 * Appends to an existing row, or creates that row when row equals the row count.
	 */
	public treeCellItem addTreeCell(int row, Object obj) {
		return addTreeCell(row, getRowSize(row), false, obj);
	}

	/**
	 * Empties all three row structures together so their indices stay aligned.
	 */
	public void clearTreeCell() {
		synchronized (getTreeLock()) {
			synchronized (m_lock) {
				m_data.removeAllElements();
				m_child.removeAllElements();
				pnlMain.removeAll();
			}
		}
	}

	/**
	 * The base row is the last component of pnlMain, shown at the bottom.
	 */
	public boolean isBaseRow(treeRowItem row) {
		if (pnlMain.getComponentCount() == 0 || row == null) {
			return false;
		}
		return pnlMain.getComponent(pnlMain.getComponentCount() - 1) == row;
	}

	/**
	 * Runs only without manual layout. Each list is passed as a clone because setRalationCell
	 * clears its own list before copying the argument in, so passing the list itself would leave
	 * it empty.
	 */
	private void adjustCellRalation() {

		for (int i = 0; i < m_child.size(); i++) {
			Vector<treeCellItem> row = m_child.get(i);
			for (int j = 0; j < row.size(); j++) {
				treeCellItem cell = row.get(j);
				synchronized (cell.m_lock) {
					cell.setRalationCell((Vector<treeCellItem>) cell.ralationList
							.clone());
				}
			}
		}

	}

	/**
	 * Minimum, maximum and preferred sizes all report the same computed size.
	 */
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/**
	 * Width of the widest row and the sum of all row heights (each already including y_align),
	 * plus the outer insets, which are all zero as initialised.
	 */
	public Dimension getPreferredSize() {
		Dimension size = new Dimension();
		synchronized (m_lock) {
			int width = 0;
			int height = 0;

			for (int i = 0; i < m_data.size(); i++) {
				Dimension rowSize = getRowPreferredSize(i);
				if (rowSize == null) {
					continue;
				}
				width = Math.max(width, rowSize.width);
				height += rowSize.height;
			}
			size.width = width;
			size.height = height;
		}
		size.width += left_align + right_align;
		size.height += top_align + bottom_align;
		return size;
	}

	/**
	 * Finds the row's index among pnlMain's children; an unknown row gets 0 x 0.
	 */
	public Dimension getRowPreferredSize(treeRowItem row) {
		for (int i = 0; i < pnlMain.getComponentCount(); i++) {
			if (pnlMain.getComponent(i) == row) {
				return getRowPreferredSize(i);
			}
		}
		return new Dimension(0, 0);
	}

	/**
	 * Manual layout sums each cell's width plus the gap; grid layout multiplies the widest cell
	 * plus the gap by the cell count. Cells of 80 and 100 px give 190 and 210 respectively, and
	 * height is the tallest cell plus y_align. A row outside the range returns null.
	 */
	public Dimension getRowPreferredSize(int row) {
		synchronized (m_lock) {
			if (row < 0 || row >= m_data.size())
				return null;

			int rowWidth = 0;
			int rowHeight = 0;
			Vector<Object> rowItem = m_data.get(row);
			for (int j = 0; j < rowItem.size(); j++) {
				Dimension preSize = m_child.get(row).get(j).getCellSize();
				if (manual_layout) {
					rowWidth += preSize.width + x_align;
				} else {
					rowWidth = Math.max(preSize.width + x_align, rowWidth);
				}
				rowHeight = Math.max(rowHeight, preSize.height);
			}
			if (!manual_layout) {
				rowWidth = rowWidth * rowItem.size();
			}
			return new Dimension(rowWidth, rowHeight + y_align);
		}
	}

	/**
	 * Number of cells in a row, or 0 for a row not yet created.
	 */
	private int getRowSize(int row) {
		return (m_data.size() <= row ? 0 : m_data.get(row).size());
	}

	/**
	 * A block scroll moves one whole visible page in the scrolled direction.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		return (orientation == SwingConstants.VERTICAL ? visibleRect.height
				: visibleRect.width);
	}

	/**
	 * Stretches to the viewport only when the viewport is larger than the preferred size;
	 * otherwise the preferred size holds and the scroll pane scrolls.
	 */
	public boolean getScrollableTracksViewportHeight() {
		if (getParent() instanceof JViewport) {
			return (((JViewport) getParent()).getHeight() > getPreferredSize().height);
		}
		return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		if (getParent() instanceof JViewport) {
			return (((JViewport) getParent()).getWidth() > getPreferredSize().width);
		}
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// Vertical scrolling moves by the row gap of 12 px; horizontal scrolling by the cell gap.
		return orientation == SwingConstants.VERTICAL ? y_align : x_align;
	}

	public treeCellItem getSelectedItem() {
		return selectItem;
	}

	public Object getSelectedObject() {
		return selectObj;
	}

	public int getTreeRowCount() {
		return m_data.size();
	}

	/**
	 * Lines are drawn after super.paint, so they appear over the cells. Rows are walked from the
	 * bottom up, and the selected item's lines are held back and drawn last, on top of all others.
	 * Any exception is reported, and the remaining lines are not drawn.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		/** paint ralations **/
		synchronized (getTreeLock()) {
			synchronized (m_lock) {
				try {
					if (!manual_layout) {
						adjustCellRalation();
					}
					treeCellItem selCell = null;
					for (int i = m_child.size() - 1; i >= 0; i--) {
						Vector<treeCellItem> cellList = m_child.get(i);
						for (int j = 0; j < cellList.size(); j++) {
							treeCellItem cell = cellList.get(j);
							if (!cell.isSelected()) {
								cell.paintCellRalation(g);
							} else {
								selCell = cell;
							}
						}
					}
					if (selCell != null) {
						selCell.paintCellRalation(g);
					}
				} catch (Exception ex) {
					RoseSys.showException(ex);
				}
			}
		}
		/** end paint ralations **/
	}

	/**
	 * Reselecting the current item does nothing. Otherwise every item is visited and all but item
	 * are deselected; if item is not in the tree, the selection ends up null. The repaint redraws
	 * the lines in their new colours.
	 */
	public void setSelectedItem(treeCellItem item) {
		if (selectItem == item) {
			return;
		}
		synchronized (m_lock) {
			selectItem = null;
			selectObj = null;
			for (int i = 0; i < m_child.size(); i++) {
				Vector<treeCellItem> itemList = m_child.get(i);
				for (int j = 0; j < itemList.size(); j++) {
					treeCellItem cell = itemList.get(j);
					if (cell != item) {
						cell.setSelected(false);
					} else {
						cell.setSelected(true);
						selectItem = cell;
						selectObj = cell.cell.m_obj;
					}
				}
			}
		}
		repaint();
	}

}
