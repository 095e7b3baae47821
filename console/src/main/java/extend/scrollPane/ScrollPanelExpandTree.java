/*
 * Shows a tree in one column and a flat list in the next, so that list row i always holds the item
 * at tree row i. insertNode pairs each tree node with a list node; the list nodes keep their own
 * expanded flag and child order, and the shown list rows are rebuilt from those flags by
 * depth-first walks. Insert, remove, expand and collapse change the tree model first and then
 * splice the list model. Tree expand and collapse events drive the list only after
 * setInitFinishState(true). Selection is mirrored both ways through the shared selRow.
 */
package extend.scrollPane;

import com.rose.swing.RList;
import com.rose.swing.RTree;

import interfaces.InterfaceScrollExpandTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import mode.ModeListSync;

import node.ExpandTreeLtNode;
import node.ExpandTreeTrNode;

import sys.RoseConst;

import util.RoseTools;

public class ScrollPanelExpandTree extends ScrollPaneTableTreeClass {
	/*
	 * 左侧为树，右侧为与树的行一一对应的列表，两侧的展开、收缩与选择保持同步。
	 * 数据只能在树上操作，列表跟随树显示。
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Optional receiver of selection changes; while null, nobody is notified.
	 */
	private InterfaceScrollExpandTree parentObject = null;
	private boolean rootIsVisible = false;
	/**
	 * Until set true, the tree expansion listeners leave the list alone; read and written under
	 * InitFinishedLock.
	 */
	public boolean InitFinished = false;
	public Object InitFinishedLock = new Object();
	// 即左边的树及右边的列表
	ExpandTreeTrNode root_tree;
	ExpandTreeLtNode root_list;
	DefaultTreeModel model_tree;
	RTree tr_left = new RTree();
	RList lt_right = new RList();
	/**
	 * Holds the list nodes currently shown, in the same order as the tree's visible rows.
	 */
	ModeListSync model_list = new ModeListSync(lt_right);

	/**
	 * Every lock block here takes getTreeLock() first and this lock second, and paint uses the
	 * same order; keep that order when adding code so two threads cannot deadlock.
	 */
	private Object lock = new Object();

	// 它里面逻辑关联左右的 结点
	public ScrollPanelExpandTree(ExpandTreeTrNode tr_root,
			ExpandTreeLtNode lt_root, boolean isRootVisible, boolean showBorder) {
		// A failure in jbInit is only printed, and putComponents still runs.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		putComponents(tr_root, lt_root, isRootVisible, showBorder);
	}

	private void jbInit() throws Exception {
		this.getViewport().setBackground(Color.white);

		lt_right.addMouseListener(new lt_right_mouseAdapter(this));
		lt_right.addListSelectionListener(new lt_right_listSelectionAdapter(
				this));

		tr_left.addTreeSelectionListener(new tr_left_treeSelectionAdapter(this));
		tr_left.addTreeExpansionListener(new tr_left_treeExpansionAdapter(this));

		tr_left.setCellRenderer(new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 1L;
			@Override
			public Component getTreeCellRendererComponent(JTree tree,
					Object value, boolean sel, boolean expanded, boolean leaf,
					int row, boolean hasFocus) {
				Component c = super.getTreeCellRendererComponent(tree, value,
						sel, expanded, leaf, row, hasFocus);
				c.setFont(RoseConst.GLOABLE_FONT);
				return c;
			}
		});

		lt_right.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;
			@Override
			public Component getListCellRendererComponent(JList<?> list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value,
						index, isSelected, cellHasFocus);
				c.setFont(RoseConst.GLOABLE_FONT);
				return c;
			}
		});
	}

	private void putComponents(ExpandTreeTrNode tr_root,
			ExpandTreeLtNode lt_root, boolean isRootVisible, boolean showBorder) {
		if (!showBorder)
			this.setBorder(null);

		root_tree = tr_root;

		root_list = lt_root;
		tr_left.setBackground(lt_right.getBackground()); // 树与列表背景一致

		root_tree.setListNode(root_list);

		model_tree = new DefaultTreeModel(root_tree);
		// Equal 18-pixel rows on both sides keep tree row i level with list row i.
		tr_left.setRowHeight(18);
		lt_right.setFixedCellHeight(18);		
		tr_left.setModel(model_tree);
		lt_right.setModel(model_list);
		rootIsVisible = isRootVisible;
		tr_left.setRootVisible(isRootVisible); // true表示有根目录结点

		// A visible root takes list row 0 to match tree row 0; a hidden root has no list row.
		if (rootIsVisible)
			model_list.addElement((ExpandTreeLtNode) root_list);
	}

	public void setInitFinishState(boolean finish) {
		synchronized (InitFinishedLock) {
			InitFinished = finish;
		}
	}

	public void setParentObject(InterfaceScrollExpandTree parentObj) {
		parentObject = parentObj;
	}

	/**
	 * Must be called before anything is shown: it adds both columns, sets their widths and puts
	 * the tree in column 0 and the list in column 1.
	 */
	public void initial(int col1Width, String col1Str, int col2Width,
			String col2Str) {
		this.addColumn(col1Str);
		this.addColumn(col2Str);

		TableColumnModel columnModel = this.getColumnModel();
		TableColumn column = columnModel.getColumn(0);

		column.setWidth(col1Width);
		column = columnModel.getColumn(1);

		column.setWidth(col2Width);
		this.setComponent(0, tr_left);
		this.setComponent(1, lt_right);
	}

	public RTree getTree() {
		return tr_left;
	}
	
	public RList getList() {
		return lt_right;
	}

	public ExpandTreeTrNode getTreeRoot() {
		return root_tree;
	}

	public ExpandTreeLtNode getLtRoot() {
		return root_list;
	}

	public boolean isRootVisible() {
		return rootIsVisible;
	}

	public DefaultTreeModel getTreeModel() {
		return model_tree;
	}

	public DefaultListModel getListModel() {
		return model_list;
	}

	/**
	 * Always takes the current last child; removeNode detaches it, so the next pass sees the new
	 * last child, and the loop runs once per original child.
	 */
	public void removeAllChild(ExpandTreeTrNode tree_node_parent) {
		if ((tree_node_parent == null)
				|| (tree_node_parent.getChildCount() == 0))
			return;

		synchronized (getTreeLock()) {
			synchronized (lock) {
				for (int i = tree_node_parent.getChildCount() - 1; i >= 0; i--) {
					ExpandTreeTrNode tr_child = (ExpandTreeTrNode) tree_node_parent
							.getLastChild();
					removeNode(tr_child);
				}
			}
		}
	}

	/**
	 * Removes the tree node from the model, then detaches its paired list node and removes its row
	 * together with any shown descendant rows.
	 */
	public void removeNode(ExpandTreeTrNode tree_node) {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				removeTreeNode(tree_node);

				// 相应的 list node 也要移去
				removeListNode(tree_node.getListNode());
			}
		}
	}

	/**
	 * index -1 appends. Under a hidden root, the root's list node is marked expanded so the new
	 * child gets a top-level row.
	 */
	public void insertNode(ExpandTreeTrNode tree_parent,
			ExpandTreeTrNode tree_node, ExpandTreeLtNode list_node, int index) {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				tree_node.setListNode(list_node); // 左右结点相互关联
				list_node.setTreeNode(tree_node);

				if ((!rootIsVisible) && (tree_parent == root_tree)
						&& (!root_list.isExpand()))
					root_list.setExpand(true);

				// The tree goes first so insertNodeToTree can mirror the parent's list expansion
				// onto the tree path before the list row is placed.
				insertNodeToTree(tree_parent, tree_node, index);
				insertNodeToList(tree_parent.getListNode(), list_node, index);
			}
		}
	}

	// 展开此结点
	public void ExpandNode(ExpandTreeTrNode node1) {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				ExpandTreeNode(node1);
				ExpandListNode(node1.getListNode());
			}
		}
	}

	// 收缩此结点及由它展开的子结点,tr,list
	private void CollapseNode(ExpandTreeTrNode node1) {
		CollapseTreeNode(node1);
		CollapseListNode(node1.getListNode());
	}

	// 展开树中的结点，叶子不展开
	private void ExpandTreeNode(ExpandTreeTrNode node1) {
		// node1 为空表示根树空，
		if (node1 == null)
			return;

		if (node1.isLeaf())
			return;

		// expandPath needs the full path from the root, not just the node.
		TreeNode[] path = node1.getPath();
		tr_left.expandPath(new TreePath(path));
	}

	// 清空根下的所有树结点及列表项，可见的根本身保留
	public void clearAllNode() {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				int cnt = root_tree.getChildCount();
				
				for (int i = cnt - 1; i >= 0; i--) {
					ExpandTreeTrNode node1 = (ExpandTreeTrNode) root_tree.getChildAt(i);
					if (node1 != null) // 虽然不可能
						model_tree.removeNodeFromParent(node1);
				}

				root_list.removeAllChild(); // 不这么做，展开后多余

				cnt = model_list.getSize();
				
				int start;
				if (rootIsVisible) {
					if (cnt == 1) //本身
						return;
					start = 1;
				}
				else {
					if (cnt == 0)
						return;
					start = 0;
				}
				
				model_list.removeRange(start, cnt - 1);
			}
		}
	}

	// ----------------------------------------------
	// 本身外 清除所有子 tree node
	// ----------------------------------------------
	private void removeTreeNodeAllChild(ExpandTreeTrNode parent) {
		if (parent == null)
			return;

		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			ExpandTreeTrNode node1 = (ExpandTreeTrNode) parent.getChildAt(i);
			removeTreeNode(node1);
		}
	}

	/**
	 * Changes only the tree model; the paired list node and its row stay.
	 */
	public void removeTreeNode(ExpandTreeTrNode node) {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				model_tree.removeNodeFromParent(node);
			}
		}
	}

	// parent 一定不为空
	// index == -1 时加到最后
	private void insertNodeToTree(ExpandTreeTrNode parent,
			ExpandTreeTrNode node1, int index) {
		ExpandTreeLtNode list_node = (ExpandTreeLtNode) parent.getListNode();
		if (index == -1)
			model_tree.insertNodeInto(node1, parent, parent.getChildCount());
		else
			model_tree.insertNodeInto(node1, parent, index);

		// 如果 parent 的 list node 是展开的，树中也展开
		TreePath path = new TreePath(parent.getPath());
		// If the list already treats the parent as expanded but its tree path is closed, the path
		// is opened, so the tree shows the new child whenever the list does.
		if ((list_node != null) && list_node.isExpand()
				&& (!tr_left.isExpanded(path)))
			tr_left.expandPath(path);
	}

	// ----------------------------------------------
	// 本身外 清除所有子 list node
	// ----------------------------------------------
	private void removeListNodeAllChild(ExpandTreeLtNode parent) {
		if (parent == null)
			return;

		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			ExpandTreeLtNode node1 = (ExpandTreeLtNode) parent.getChildAt(i);
			removeListNode(node1);
		}
	}

	/**
	 * Always links node1 under parent; a row is added only when the parent is shown, or is the
	 * root list node, and is expanded.
	 */
	private void insertNodeToList(ExpandTreeLtNode parent,
			ExpandTreeLtNode node1, int index) {
		if (parent == null || node1 == null)
			return;

		// 将list 对应的parent的末加上
		parent.addChild(node1, index);
		// 在所有项中找到父结点的位置(其子才在展开)
		int row = model_list.indexOf(parent);

		// A parent with no row is not on screen; its children get rows later, when
		// ExpandNodeToList runs for it.
		if (row < 0 && parent != root_list)
			return;
		// 该结点要展开，then add
		if (parent.isExpand()) {
			// Appending: the anchor is the previous last sibling. Example: the parent is on row 3
			// with children [a (collapsed, row 4), new], so a is the anchor, its row 4 is returned
			// and new goes to row 5. When new is the only child, the search falls back to the
			// parent's row; if that is -1 (hidden root), the row is appended at the end.
			if (index == -1) { // 新结点在最后添加
				int cnt = parent.getChildCount();
				if (cnt >= 2) // allChild >= 2 , it has pre
					parent = (ExpandTreeLtNode) parent.getChildAt(cnt - 2);
				row = getLastDisplayNodeIndex(parent, node1);
				if (row >= 0)
					model_list.insertElementAt(node1, row + 1);
				else
					model_list.addElement(node1);
			}
			else if (index != -1) {
				// Goes after the last shown row of the previous sibling's subtree, or right
				// after the parent if it is the first child.
				if (index > 0)
					row = getLastDisplayNodeIndex((ExpandTreeLtNode) parent.getChildAt(index - 1), node1);
				// With index 0, row is still the parent's row, so the new row follows the parent;
				// under a hidden root that row is -1, which puts the node at row 0.
				model_list.insertElementAt(node1, row + 1);
			}
			else {
				int cnt = parent.getChildCount();
				if (cnt >= 2) // allChild >= 2 , it has pre
					parent = (ExpandTreeLtNode) parent.getChildAt(cnt - 2);
				row = getLastDisplayNodeIndex(parent, node1);
				if (row >= 0)
					model_list.insertElementAt(node1, row + 1);
				else
					model_list.addElement(node1);

			}
		}
	}

	// 返回结点在目前所显示的结构中的最后位置,不包含 ExceptNode,以父找子
	private int getLastDisplayNodeIndex(ExpandTreeLtNode parent, ExpandTreeLtNode ExceptNode) {
		int index = -1;
		ExpandTreeLtNode node1;
		while (parent != null) {
			if ((parent.isLeaf()) || (!parent.isExpand())) {
				index = model_list.indexOf(parent);
				break;
			} else {
				int cnt = parent.getChildCount();	
				node1 = (ExpandTreeLtNode) parent.getChildAt(cnt - 1);
				if (node1 != ExceptNode)
					parent = node1; // 继续找最后一个子
				else { // 最后一个子是 ExceptNode 时
					if (cnt == 1)
						node1 = parent;
					else
						node1 = (ExpandTreeLtNode) parent.getChildAt(cnt - 2);

					index = model_list.indexOf(node1);
					break;
				}
			}
		}
		return index;
	}

	// 收缩树的正式结点
	private void CollapseTreeNode(ExpandTreeTrNode parent) {
		if (parent == null)
			return;
		synchronized (getTreeLock()) {
			synchronized (lock) {
				tr_left.collapsePath(new TreePath(parent.getPath()));
			}
		}
	}

	// 收缩管理清单
	// 只移除 list_node 在列表中显示的子孙
	private void CollapseListNode(ExpandTreeLtNode parent) {
		// The parent keeps its row; its flag is cleared, then each child's row and the rows of its
		// shown descendants are removed.
		if (parent == null || parent.isLeaf() || (!parent.isExpand()))
			return;

		synchronized (getTreeLock()) {
			synchronized (lock) {
				parent.setExpand(false);
				for (int i = 0; i < parent.getChildCount(); i++) {
					ExpandTreeLtNode node1 = (ExpandTreeLtNode) parent.getChildAt(i);
					if (node1 != null) // 虽然不可能
						removeNodeFromList(node1);
				}
			}
		}
	}

	/**
	 * Shared scratch stack, cleared and filled only under the two locks.
	 */
	Vector<ExpandTreeLtNode> expandStackVec = new Vector<ExpandTreeLtNode>(0, 1);
	// 展开管理清单
	// 有可能先展开,这时它的父还没展开,所以一层一层的朝root,直至都展开
	private void ExpandListNode(ExpandTreeLtNode node1) {
		// Expansion runs top-down, so each ExpandNodeToList call finds its parent's row already
		// present. Example: A is shown and collapsed, with A>B>C, and C is expanded: the stack is
		// [C,B,A]; A inserts B, B inserts C, and C inserts its children.
		if (node1 == null || node1.isLeaf() || (node1.isExpand()))
			return;

		synchronized (getTreeLock()) {
			synchronized (lock) {
				// 如果本身在显示的列表中就不用管什么父了
				int index = model_list.indexOf(node1);
				if (index >= 0) {
					node1.setExpand(true);
					ExpandNodeToList(node1); // 自已加进去
					return;
				}

				expandStackVec.removeAllElements();
				ExpandTreeLtNode parent = node1;
				while (parent != null) {
					expandStackVec.add(parent);
					index = model_list.indexOf(parent);
					if (index >= 0)
						break;

					parent = (ExpandTreeLtNode) parent.getParent();

					// 根不显示时直接展开根
					if (parent == root_list && (!rootIsVisible)) {
						root_list.setExpand(true);
						break; // 否则找不到，死循环
					}
				}

				// 从上至下(根下)依次展开
				for (int i = expandStackVec.size() - 1; i >= 0; i--) {
					parent = expandStackVec.elementAt(i);
					parent.setExpand(true);
					ExpandNodeToList(parent);
				}
			}
		}
	}

	/**
	 * Removes only the row, bounds-checked; the list node structure is left as it is.
	 */
	public void removeListNodeAt(int index) {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				if (index >= 0 && index < model_list.size()) {
					model_list.removeElementAt(index);
				}
			}
		}
	}

	/**
	 * Detaches the node from its parent list node, then removes its row and the rows of its shown
	 * descendants.
	 */
	private void removeListNode(ExpandTreeLtNode node1) {
		if (node1 == null)
			return;

		node1.removeFromParent();		
		removeNodeFromList(node1);
	}

	// 将管理清单children另加到list上
	private void ExpandNodeToList(ExpandTreeLtNode parent) {
		if (parent == null || parent.isLeaf())
			return;

		synchronized (getTreeLock()) {
			synchronized (lock) {
				int row = model_list.indexOf(parent);
				if (row == -1)
					return;

				// 以子为中心展开结点,而不是 以父
				for (int i = 0; i < parent.getChildCount(); i++) {
					ExpandTreeLtNode node1 = (ExpandTreeLtNode) parent.getChildAt(i);
					// row moves forward to the last row just inserted. Example: the parent is on
					// row 2, with children a (collapsed) and b (expanded, with b1 and b2): a goes
					// to 3, then b to 4, b1 to 5 and b2 to 6.
					row = addNodeToList(row, node1);
				}
			}
		}
	}

	private Vector<ExpandTreeLtNode> RemoveNodeStackVec = new Vector<ExpandTreeLtNode>(0, 1);

	// 删除管理清单结点及其在列表中显示的子孙
	private void removeNodeFromList(ExpandTreeLtNode node1) {
		if (node1 == null)
			return;

		// 自已先删除掉
		if (node1.isLeaf())
			model_list.removeElement(node1);

		// 以它处在的相应逻辑层次，依次删除它的子
		RemoveNodeStackVec.removeAllElements();
		RemoveNodeStackVec.add(node1);
		while (!RemoveNodeStackVec.isEmpty()) {
			ExpandTreeLtNode parent = (ExpandTreeLtNode) RemoveNodeStackVec
					.lastElement();
			if (parent.isExpand() && (!parent.isLeaf()) && parent.isDeal == false) {
				parent.isDeal = true;
				int cnt = parent.getChildCount();
				for (int i = 0; i < cnt; i++) {
					ExpandTreeLtNode child = (ExpandTreeLtNode) parent.getChildAt(i);
					if (child != null)
						RemoveNodeStackVec.add(child);
				}
			} else {
				RemoveNodeStackVec.remove(parent);
				model_list.removeElement(parent);
				// isDeal is reset so the next removal walk descends into this node again.
				if (!parent.isLeaf()) {
					// 该结点没再显示
					parent.isDeal = false;
				}
			}
		}
	}

	private Vector<ExpandTreeLtNode> addNodeStackVec = new Vector<ExpandTreeLtNode>(0, 1);

	// 将结点及其已展开的子孙依次插到 parentRow 之后，返回最后插入的行
	private int addNodeToList(int parentRow, ExpandTreeLtNode node1) {
		if (node1 == null || parentRow < 0)
			return -1;

		if (node1.isLeaf() || (!node1.isExpand())) {
			model_list.insertElementAt(node1, parentRow + 1);
			return parentRow + 1;
		}

		addNodeStackVec.removeAllElements();
		int row = parentRow;
		addNodeStackVec.add(node1);
		while (!addNodeStackVec.isEmpty()) {
			ExpandTreeLtNode parent = addNodeStackVec.lastElement();
			addNodeStackVec.remove(parent);
			if (parent == null)
				continue;

			// Pre-order: each popped node takes the next row, so a subtree lands as a contiguous
			// block in display order.
			row++;
			model_list.insertElementAt(parent, row);
			if (!parent.isLeaf() && parent.isExpand()) {
				// 逆序入栈，使子结点按顺序出栈
				int cnt = parent.getChildCount();
				for (int i = cnt - 1; i >= 0; i--) {
					ExpandTreeLtNode child = (ExpandTreeLtNode) parent.getChildAt(i);
					if (child != null)
						addNodeStackVec.add(child);
				}
			}
		}
		return row;
	}

	/**
	 * Maps a user or programmatic tree expansion onto the paired list node.
	 */
	void tr_left_treeExpanded(TreeExpansionEvent e) {
		synchronized (InitFinishedLock) {
			if (!InitFinished)
				return;
		}

		TreePath path = e.getPath();
		ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
		ExpandTreeLtNode list_node = tree_node.getListNode();
		ExpandListNode(list_node);
	}

	void tr_left_treeCollapsed(TreeExpansionEvent e) {		
		synchronized (InitFinishedLock) {
			if (!InitFinished)
				return;
		}

		TreePath path = e.getPath();
		ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();
		// 获得此结点所对应的列表结点
		ExpandTreeLtNode list_node = tree_node.getListNode();
		CollapseListNode(list_node);
	}

	/**
	 * The last row mirrored between tree and list. Setting the other side's selection fires that
	 * side's listener, which sees the same row and stops, so the two never loop.
	 */
	private int selRow = -1;

	// Tree Select -> List Select
	void tr_left_valueChanged(TreeSelectionEvent e) {
		int[] array = tr_left.getSelectionRows();
		if (array == null || array.length == 0)
			return;

		// Only the first selected tree row is mirrored.
		int row = array[0];
		if (selRow == row)
			return;

		selRow = row;
		lt_right.setSelectedIndex(row);
		
		if (parentObject != null)
			parentObject.notifyTreeSelectionChanged(row);
	}
	
	void lt_right_valueChanged(ListSelectionEvent e) {
		int row = lt_right.getSelectedIndex();
		if (row == selRow)
			return;

		selRow = row;
		
		tr_left.setSelectionInterval(row, row);

		if (parentObject != null)
			parentObject.notifyTreeSelectionChanged(row);
	}
	
	//双击里展开
	void lt_right_mouseClicked(MouseEvent e) {
		if (RoseTools.isRightMouseKey(e))
			return;

		if (e.getClickCount() >= 2) {
			int index = lt_right.getSelectedIndex();

			if (index < 0 || index >= model_list.size())
				return;

			// The tree path is looked up by the same index, since list rows and tree rows line up.
			TreePath path = tr_left.getPathForRow(index);
			if (path == null)
				return;

			ExpandTreeTrNode tree_node = (ExpandTreeTrNode) path.getLastPathComponent();

			// 自已也是叶子不处理
			if (tree_node == null || tree_node.isLeaf())
				return;

			ExpandTreeLtNode list_node = (ExpandTreeLtNode) model_list.elementAt(index);
			if (list_node.isExpand()) {
				CollapseListNode(list_node);
				tr_left.collapsePath(path);
			} else {
				ExpandListNode(list_node);
				tr_left.expandPath(path);
			}
			return;
		}
	}
	
	// 左箭头：收缩
	public void dealListLeftArrow() {
		int row = lt_right.getSelectedIndex();		
		if(row < 0)
			return;
		
		ExpandTreeLtNode list_node = (ExpandTreeLtNode)model_list.getElementAt(row);
		if(list_node == null)
			return;
		
		//展开的则收缩，否则到上一行
		if(list_node.isExpand()) {
			TreePath path = tr_left.getPathForRow(row);
			if(path == null)
				return;
			
			ExpandTreeTrNode tree_node = (ExpandTreeTrNode)path.getLastPathComponent();			
			if(tree_node==null)
				return;
			
			CollapseListNode(list_node);
			CollapseTreeNode(tree_node);
		} else {
			row --;
			lt_right.setSelectedIndex(row); //自已会提交到tree的		
		}
	}
	
	// 右箭头：展开
	public void dealListRightArrow() {
		int row = lt_right.getSelectedIndex();		
		if(row < 0)
			return;
		
		ExpandTreeLtNode list_node = (ExpandTreeLtNode)model_list.getElementAt(row);
		if(list_node == null)
			return;
		
		//已展开的则到下一行，否则展开
		if(list_node.isExpand()) {
			row ++;		
			lt_right.setSelectedIndex(row); //自已会提交到tree的		
		} else {		
			TreePath path = tr_left.getPathForRow(row);
			if(path == null)
				return;
			
			ExpandTreeTrNode tree_node = (ExpandTreeTrNode)path.getLastPathComponent();			
			if(tree_node==null)
				return;
			
			ExpandNode(tree_node);			
		}
	}
	
	/**
	 * Takes the same lock pair as the changes above, so painting never sees the tree and list
	 * models half updated.
	 */
	@Override
	public void paint(Graphics g) {
		synchronized (getTreeLock()) {
			synchronized (lock) {
				super.paint(g);
			}
		}
	}
}
