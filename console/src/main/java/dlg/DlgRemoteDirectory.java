/*
 * A modal dialog lets the user pick a directory, a file or either on one remote server, depending
 * on the SEL_ flags passed to the public constructor. The tree on the left is filled lazily:
 * server command 16 lists volumes when the OS type is 0, otherwise a single "/" node is made, and
 * command 17 lists one directory each time a node is expanded, selected or refreshed. An empty
 * placeholder child keeps each undiscovered folder expandable. Selecting a tree node refills the
 * right-hand table from that node's stored entries, and table clicks and keys either write the
 * candidate path into the read-only path field or move the tree selection. queryLock guards the
 * flag that mutes discovery while setDefaultPath walks the tree, the dialog's own monitor guards
 * table rebuilds and the dirty-table flag, and after the dialog closes isCanceled and
 * getSelectedPath report the outcome.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.awt.RDialog;
import com.rose.awt.RFocusTraversalPolicy;

import extend.scrollPane.ScrollPaneClass;
import extend.table.BasicTable;
import extend.tree.TreeClass;

import gui.GuiHelpOnline;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import language.GuiLanguageTools;

import mode.ModelRemoteDirectorySelection;

import msg.MsgOut;

import node.RemoteDirectoryNode;

import render.RendererRemoteDirectoryTable;
import render.RendererRemoteDirectoryTree;

import struct.StructStrParam;
import struct.disk.StructVolumeInfo;
import struct.disk.StructVolumeList;
import struct.server.StructFileInfo;
import struct.server.StructFileList;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * Holds the widgets, the tree and table models and the selection state for one remote server;
 * every widget is created by field initializers and wired up in the private constructor before any
 * server data is loaded.
 */
public class DlgRemoteDirectory extends RDialog implements InterfaceHelpOnline {
	
	private static final long serialVersionUID = 1L;
	
	/* public or protected */
	public static final int SEL_DIR = 0x1;
	public static final int SEL_FILE = 0x2;
	/**
	 * Bit flags for the type field; SEL_ALL is 1 | 2 = 3. Some code tests a bit with &
	 * (constructor, layout, refresh) while other code compares type for equality (title, tree
	 * selection, table selection), so only these three values behave consistently.
	 */
	public static final int SEL_ALL = SEL_DIR | SEL_FILE;
	
	/* package or private */
	private RemoteDirectoryNode root = null;
	/**
	 * Created in _installRoot with root as its root; all node insertions and removals go through
	 * it so the tree view is notified.
	 */
	private DefaultTreeModel treeModel = null;
	/**
	 * Only created by initTable, which runs only when the SEL_FILE bit is set; cleanupFilesTable
	 * and the key handler use it, so they are reached only in file-capable modes.
	 */
	private DefaultTableModel tableModel = null;
	
	private int serverId;
	/**
	 * Overwritten by the public constructor; SEL_FILE is only the value during the private
	 * constructor.
	 */
	private int type = SEL_FILE;
	/**
	 * OS type reported for the server; 0 selects volume listing and case-insensitive name
	 * matching, any other value a single "/" root.
	 */
	private int osType;
	/**
	 * Separator used to join node names in getPathString and to split a full path into directory
	 * and file name; starts as 0 until the public constructor reads it from RoseSys.
	 */
	private char dirSplitter = 0;
	private boolean isCleanTable = false;
	
	/**
	 * Stays null until OK is pressed; then it holds the path field's text.
	 */
	private String selection = null;
	/**
	 * Starts true and is cleared only when OK accepts a non-empty path, so Cancel, Escape or
	 * closing the window all leave it true.
	 */
	private boolean canceled = true;
	// 文件列表是否有脏数据
	private boolean isDirtyTable = true;
	
	/**
	 * Its default component is btnOk; the table's Tab handler sends focus there.
	 */
	private RFocusTraversalPolicy focusPolicy;
	private Border emptyBorder1 = BorderFactory.createEmptyBorder();
	
	private JPanel panel_dlgBody = new JPanel();
	private JPanel panel_Top = new JPanel();
	private JPanel panel_Left = new JPanel();
	private JPanel panel_Right = new JPanel();
	private JPanel panel_Bottom = new JPanel();
	private JPanel panel_Main = new JPanel();
	private JPanel panel_Selected = new JPanel();
	private JTextField tfPath = new JTextField();
	private JPanel panel_selTitle = new JPanel();
	private JLabel lbPath = new JLabel();
	private JLabel lb_colon = new JLabel();
	private JPanel panel_Buttons = new JPanel();
	private JPanel panel_btn = new JPanel();
	private JButton btnOk = new JButton();
	private JButton btnCancel = new JButton();
	private JPanel panel_DFList = new JPanel();
	private JPanel panel_DFTopPad = new JPanel();
	private JPanel panel_DFBottomPad = new JPanel();
	private JPanel panel_body = new JPanel();
	private JSplitPane panel_Split = new JSplitPane();
	private JPanel panel_Temp = new JPanel();
	private JPanel panel_DirList = new JPanel();
	private ScrollPaneClass scroll_Dir = new ScrollPaneClass();
	private TreeClass tree_Dir = new TreeClass();
	private JPanel panel_FileListComponents = new JPanel();
	private JPanel panel_FileType = new JPanel();
	private JPanel panel_FIleTypeComponents = new JPanel();
	private JPanel panel_FileTypeTitle = new JPanel();
	private JLabel lb_FileType = new JLabel();
	private JLabel lb_FTColon = new JLabel();
	private JComboBox comb_FIleType = new JComboBox();
	private JPanel panel_FileTypeTopPad = new JPanel();
	private JPanel panel_FileTypeBottomPad = new JPanel();
	private JPanel panel_FilesList = new JPanel();
	private ScrollPaneClass JScrollPane1 = new ScrollPaneClass();
	private JTable tbFile = new BasicTable();
	private JPopupMenu popupMenu = new JPopupMenu();
	private JMenuItem menuItemRefresh = new JMenuItem();
	
	/**
	 * Monitor guarding only autoExpansionNode, separate from the dialog's own monitor used for
	 * table state.
	 */
	private Object queryLock = new Object();
	/**
	 * While true, discoverPath returns at once, so expansion events fired by setDefaultPath's own
	 * expandPath calls do not start extra server queries; setDefaultPath discovers nodes itself
	 * through autoDiscoverPath.
	 */
	private boolean autoExpansionNode = false;
	
	/**
	 * 
	 * @param parent
	 **/
	public DlgRemoteDirectory(Window parent, int serverId, int type) {
		
		// The private constructor must run first: it creates and lays out every panel that
		// doOurLayout below moves between containers.
		this(parent);
		
		this.serverId = serverId;
		this.type = type;
		// Splitter and OS type are read before any path is built, since getPathString and the name
		// matching depend on them.
		this.dirSplitter = RoseSys.getDirSplitter(this.serverId);
		this.osType = RoseSys.getOSType(this.serverId);
		
		// initTitle and doOurLayout read type and serverId, so they must follow the assignments
		// above.
		initTitle();
		doOurLayout();
		
		// 初始化远程文件列表数据结构
		if ((this.type & SEL_FILE) == SEL_FILE) {
			// The table must exist before initTree, because selecting row 0 at the end of the
			// volume load fires the tree selection handler, which calls showFiles and clears
			// tableModel.
			initTable();
		}
		
		// 初始化远程目录树
		initTree();
	}
	
	/**
	 * The Constructor
	 * 
	 * @param parent
	 *            Window
	 */
	private DlgRemoteDirectory(Window parent) {
		
		// An exception while building the widgets is only printed, so the dialog is still created,
		// possibly with an incomplete layout.
		super(parent);
		try {
			jbInit();
			jbInit2();
		} //try
		catch (Exception ex) {
			ex.printStackTrace();
		} //catch
	} //DlgRemoteDirectory
	
	/**
	 * Routine
	 */
	void jbInit2() {
		
		setTitle("Remote File");
		// Being modal, setVisible(true) blocks the caller until OK or Cancel hides and disposes
		// the dialog.
		setModal(true);
		getContentPane().setLayout(new BorderLayout(0, 0));
		panel_dlgBody.setLayout(new BorderLayout(0, 0));
		// The dialog body uses BorderLayout with four padding panels around panel_Main, which
		// stacks the path field on top, the buttons at the bottom and the split pane in the
		// center.
		getContentPane().add("Center", panel_dlgBody);
		panel_Top.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
		panel_dlgBody.add("North", panel_Top);
		panel_Left.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 5));
		panel_dlgBody.add("West", panel_Left);
		panel_Right.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 5));
		panel_dlgBody.add("East", panel_Right);
		panel_Bottom.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
		panel_dlgBody.add("South", panel_Bottom);
		panel_Main.setLayout(new BorderLayout(0, 0));
		panel_dlgBody.add("Center", panel_Main);
		panel_Selected.setLayout(new BorderLayout(5, 0));
		panel_Main.add("North", panel_Selected);
		// The path field is read-only; only setSelection changes its text, and OK copies that text
		// as the result.
		tfPath.setEditable(false);
		tfPath.setPreferredSize(new Dimension(6, 22));
		tfPath.setMinimumSize(new Dimension(6, 22));
		panel_Selected.add("Center", tfPath);
		panel_selTitle.setLayout(new BorderLayout(0, 0));
		panel_Selected.add("West", panel_selTitle);
		lbPath.setHorizontalTextPosition(SwingConstants.CENTER);
		lbPath.setHorizontalAlignment(SwingConstants.CENTER);
		lbPath.setText("Path");
		lbPath.setLabelFor(tfPath);
		panel_selTitle.add("Center", lbPath);
		panel_selTitle.add("East", lb_colon);
		panel_Buttons.setLayout(new BorderLayout(0, 0));
		panel_Main.add("South", panel_Buttons);
		panel_btn.setLayout(new GridLayout(1, 2, 6, 0));
		panel_Buttons.add("East", panel_btn);
		btnOk.setText("OK");
		btnOk.setActionCommand("jbutton");
		btnOk.setMnemonic('O');
		btnOk.setEnabled(true);
		panel_btn.add(btnOk);
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("jbutton");
		btnCancel.setMnemonic('C');
		panel_btn.add(btnCancel);
		panel_DFList.setLayout(new BorderLayout(0, 0));
		panel_Main.add("Center", panel_DFList);
		panel_DFTopPad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));
		panel_DFList.add("North", panel_DFTopPad);
		panel_DFBottomPad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
		panel_DFList.add("South", panel_DFBottomPad);
		panel_body.setLayout(new BorderLayout(0, 0));
		panel_DFList.add("Center", panel_body);
		panel_body.setBackground(new Color(204, 204, 204));
		panel_body.setForeground(Color.black);
		// The split pane starts empty; doOurLayout puts the tree and file list into it when files
		// can be chosen.
		panel_Split.setDividerSize(2);
		panel_body.add("Center", panel_Split);
		panel_Temp.setLayout(new BorderLayout(0, 0));
		panel_Main.add("East", panel_Temp);
		// panel_Temp only parks the directory and file list panels out of view; Swing removes a
		// component from its old parent when it is added elsewhere, so doOurLayout moving them
		// into the split pane empties it.
		panel_Temp.setVisible(false);
		panel_DirList.setLayout(new BorderLayout(0, 0));
		panel_Temp.add("Center", panel_DirList);
		scroll_Dir.setOpaque(true);
		panel_DirList.add("Center", scroll_Dir);
		tree_Dir.setRowHeight(16);
		// The tree is placed in scroll_Dir's viewport; in directory-only mode doOurLayout moves
		// scroll_Dir itself into panel_body.
		scroll_Dir.getViewport().add(tree_Dir);
		scroll_Dir.getViewport().setBackground(Color.white);
		tree_Dir.setBounds(0, 0, 78, 344);
		tree_Dir.setBackground(Color.white);
		panel_FileListComponents.setLayout(new BorderLayout(0, 4));
		panel_Temp.add("East", panel_FileListComponents);
		panel_FileType.setLayout(new BorderLayout(0, 0));
		panel_FileListComponents.add("South", panel_FileType);
		// The file type row stays hidden, so only the tree and the table are visible in file mode.
		panel_FileType.setVisible(false);
		panel_FIleTypeComponents.setLayout(new BorderLayout(0, 0));
		panel_FileType.add("Center", panel_FIleTypeComponents);
		panel_FileTypeTitle.setLayout(new BorderLayout(0, 0));
		panel_FIleTypeComponents.add("West", panel_FileTypeTitle);
		lb_FileType.setText(" File Type ");
		panel_FileTypeTitle.add("Center", lb_FileType);
		lb_FTColon.setText(" : ");
		panel_FileTypeTitle.add("East", lb_FTColon);
		panel_FIleTypeComponents.add("Center", comb_FIleType);
		panel_FileTypeTopPad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
		panel_FileType.add("North", panel_FileTypeTopPad);
		panel_FileTypeBottomPad.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));
		panel_FileType.add("South", panel_FileTypeBottomPad);
		panel_FilesList.setLayout(new BorderLayout(0, 0));
		panel_FileListComponents.add("Center", panel_FilesList);
		JScrollPane1.setAutoscrolls(true);
		JScrollPane1.setOpaque(true);
		panel_FilesList.add("Center", JScrollPane1);
		// Preferred viewport size of the table, which sets the initial height of the file list
		// area.
		tbFile.setPreferredScrollableViewportSize(new Dimension(180, 374));
		tbFile.setShowVerticalLines(false);
		tbFile.setShowHorizontalLines(false);
		tbFile.setRowMargin(0);
		tbFile.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		tbFile.setBorder(emptyBorder1);
		tbFile.setBackground(Color.white);
		JScrollPane1.getViewport().add(tbFile);
		tbFile.setBounds(0, 0, 0, 0);
		
		// Register Listener
		SymActionListener lSymAction = new SymActionListener();
		// One listener instance serves both buttons and dispatches on the event source.
		btnCancel.addActionListener(lSymAction);
		btnOk.addActionListener(lSymAction);
		SymTreeExpansion lSymTreeExpansion = new SymTreeExpansion();
		tree_Dir.addTreeExpansionListener(lSymTreeExpansion);
		SymTreeSelection lSymTreeSelection = new SymTreeSelection();
		tree_Dir.addTreeSelectionListener(lSymTreeSelection);
		
		// The table gets click and key listeners here; putComponents adds a separate mouse
		// listener to the tree for the context menu.
		SymMouseListener aSymMouse = new SymMouseListener();
		tbFile.addMouseListener(aSymMouse);
		SymKeyListener aSymKey = new SymKeyListener();
		tbFile.addKeyListener(aSymKey);
		// Registering the key listener on the dialog too lets Escape close it when the table does
		// not have focus.
		this.addKeyListener(aSymKey);
		
		putComponents();
		
		// Tab inside the table moves focus to btnOk through this policy rather than to the next
		// cell.
		focusPolicy = new RFocusTraversalPolicy(btnOk);
		tbFile.setFocusTraversalPolicy(focusPolicy);
	}
	
	/**
	 * Routine
	 */
	private void putComponents() {
		
		// Column order is fixed because the sorter's comparators and the row data are indexed by
		// column position.
		tbFile.getTableHeader().setReorderingAllowed(false);
		// 选择一个目录的时候才显示右键菜单
		tree_Dir.addMouseListener(new SymMouseListener());
		
		btnCancel.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		
		btnOk.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		
		// Enter in a component that does not consume it activates OK, which accepts only a
		// non-empty path field.
		getRootPane().setDefaultButton(btnOk);
		
		// Runs last so the localized texts replace the English placeholders set in jbInit and
		// jbInit2.
		installMutiLauguage();
	}
	
	/**
	 * initTitle
	 */
	private void initTitle() {
		
		// Chooses a resource key by type: SEL_ALL and SEL_DIR have their own keys and every other
		// value, including SEL_FILE, gets the file title.
		String title = null;
		
		// 设置标题的说明
		if (type == SEL_ALL) {
			title = "DLG_REMOTE_DIRECTION_FILE_AND_DIR_TITLE";
		} else if (type == SEL_DIR) {
			title = "DLG_REMOTE_DIRECTION_DIR_TITLE";
		} else {
			title = "DLG_REMOTE_DIRECTION_FILE_TITLE";
		}
		title = GuiLanguageTools.getResource(title);
		// The title reads as the localized text, then " - ", then the server name from RoseSys.
		title += " - " + RoseSys.getServerName(serverId);
		setTitle(title);
	}
	
	///////////////////////////////////////////////////////////
	// install language
	///////////////////////////////////////////////////////////
	
	/* Multi language install */
	public void installMutiLauguage() {
		
		// Each row pairs a component with a resource key; GuiLanguageTools sets the localized text
		// on each one.
		Object[][] list = new Object[][] {
		/* label: */
		{ lbPath, "DLG_REMOTE_DIRECTION_LB_PATH" },
		/* menu: */
		{ menuItemRefresh, "DLG_REMOTE_DIRECTION_MENUE_REFRESH" },
		/* Button: */
		{ btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" } };
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	////////////////////////////////////////////////////////////////////
	// Utility
	////////////////////////////////////////////////////////////////////
	
	/**
	 * For the different assign the different of the layout;
	 */
	private void doOurLayout() {
		
		// With the SEL_FILE bit set the tree goes left and the file list right, divider at 195
		// pixels, dialog 695 by 500; with exactly SEL_DIR scroll_Dir replaces the split pane, the
		// table is hidden and the dialog is 400 by 405; a type with neither bit keeps the empty
		// split pane.
		if ((SEL_FILE & type) == SEL_FILE) {
			// 同时选择文件和目录
			panel_Split.setLeftComponent(panel_DirList);
			// 文件选择不需要文件类型选择
			panel_Split.setRightComponent(panel_FileListComponents);
			panel_Split.setDividerLocation(195);
			setSize(695, 500);
		} else if (SEL_DIR == type) {
			// 设置选择文件夹
			panel_body.removeAll();
			panel_body.add("Center", scroll_Dir);
			tbFile.setVisible(false);
			setSize(400, 405);
		}
	}
	
	/**
	 * 设置缺省的目录及(目录)文件
	 * 
	 * @param path
	 */
	public void setDefaultPath(String path) {
		/* return immediately */
		if (root == null) {
			// root is set by initTree in the public constructor, so this returns only if called
			// before the tree exists.
			return;
		}
		
		/* check null value */
		if (path == null || path.length() <= 0) {
			return;
		}
		
		try {
			RemoteDirectoryNode node;
			RemoteDirectoryNode parentNode;
			// Raising the flag stops the expansion events fired below from starting their own
			// discoveries; the finally block lowers it again even if a lookup throws.
			synchronized (queryLock) {
				autoExpansionNode = true;
				node = null;
				parentNode = null;
			}
			// Searches the top-level nodes (volumes, or the single "/") for the one whose subtree
			// contains the path, discovering each first so its children can be examined.
			for (int i = 0; i < this.treeModel.getChildCount(this.root); ++i) {
				Object obj = this.treeModel.getChild(this.root, i);
				if (obj instanceof RemoteDirectoryNode) {
					node = (RemoteDirectoryNode) obj;
					
					/* When there are no child nodes on the directories tree yet,
					 * discover the path first to get the child directories tree. */
					autoDiscoverPath(node);
					
					node = findDirNode(node, path);
					if (node != null) {
						break;
					}
				}
				// Clears node so that if no top-level entry matches, node is null after the loop;
				// a match leaves through the break and keeps its value.
				node = null;
			}
			
			// Nothing matched, so only the server root is selected.
			if (node == null) {
				this.tree_Dir
						.setSelectionPath(new TreePath(treeModel.getPathToRoot(this.root)));
			}
			
			// Each pass expands and reveals the current node, discovers its children and descends
			// one level; it stops when findDirNode returns the node itself (its path equals the
			// target's directory part) or null (no child leads further).
			while (node != null) {
				TreePath treePath = new TreePath(treeModel.getPathToRoot(node));
				this.tree_Dir.expandPath(treePath);
				this.tree_Dir.scrollPathToVisible(treePath);
				
				parentNode = node;
				/* 这里也是同样的处理 */
				autoDiscoverPath(parentNode);
				node = findDirNode(parentNode, path);
				if (node == parentNode) {
					this.tree_Dir.setSelectionPath(new TreePath(treeModel
							.getPathToRoot(parentNode)));
					
					// The text after the last splitter is the file name; a path ending in the
					// splitter yields an empty name, which matches no row, so only the directory
					// is selected.
					String fileName = path.substring(path.lastIndexOf(dirSplitter) + 1,
							path.length());
					
					/* 文件名选中设置到文件列表中去 */
					for (int j = 0; j < tbFile.getRowCount(); ++j) {
						if (tbFile.getValueAt(j, 0).toString().equals(fileName)) {
							tbFile.getSelectionModel().setSelectionInterval(j, j);
							break;
						}
					}
					
					break;
				}
				
			}
		} finally {
			synchronized (queryLock) {
				autoExpansionNode = false;
			}
		}
		
	} // setDefaultPath
	
	/**
	 * 第一次打开, 或者目录树已经产生但是目录树被删除部分节点，你需要自动产生.
	 * 
	 * @param node
	 */
	private void autoDiscoverPath(RemoteDirectoryNode node) {
		if (node == null) {
			return;
		}
		
		// Calls doDiscoverPath directly on the current thread, skipping both the autoExpansionNode
		// check and asynchronous dispatch, so setDefaultPath can read the children right after.
		if (node.isNeedDiscover()) {
			// discover from server
			doDiscoverPath(node, false);
		}
	}
	
	/**
	 * 
	 * @param parent
	 * @param name
	 */
	private RemoteDirectoryNode findDirNode(RemoteDirectoryNode parent, String name) {
		
		RemoteDirectoryNode node = null;
		// Keeps the directory part of the target including its last splitter; with '\' as
		// splitter, "C:\tmp\a.txt" gives "C:\tmp\", and a name without a splitter gives "", which
		// equals only the root's path.
		String namePath = name.substring(0, name.lastIndexOf(dirSplitter) + 1);
		String path = getPathString(parent);
		// The parent itself is the target directory, and setDefaultPath uses this identity return
		// to stop descending.
		if (RoseString.isEqual(path, namePath)) {
			return parent;
		}
		
		// Otherwise the first child whose path contains the full target name is the next step
		// down; null means the path leaves the discovered tree here.
		for (int i = 0; i < this.treeModel.getChildCount(parent); i++) {
			Object obj = this.treeModel.getChild(parent, i);
			if (obj instanceof RemoteDirectoryNode) {
				node = (RemoteDirectoryNode) obj;
				path = getPathString(node);
				if (isSubPathString(name, path)) {
					return node;
				} // if
			} // if
		} // for
		return null;
	}
	
	/**
	 * Despite the parameter names, path is treated as the candidate descendant and test as the
	 * candidate ancestor.
	 */
	boolean isSubPathString(String path, String test) {
		String child = path;
		String parent = test;
		
		// Remove all trailing splitters
		while (child.endsWith(dirSplitter + "")) {
			// Trailing splitters are stripped from both, so "C:\tmp\" and "C:\tmp" compare the
			// same.
			child = child.substring(0, child.length() - 1);
		}
		while (parent.endsWith(dirSplitter + "")) {
			parent = parent.substring(0, parent.length() - 1);
		}
		
		// Passes the splitter, whether osType is 0, and true as the flags RoseTools.isSubPath uses
		// for the comparison.
		return RoseTools.isSubPath(child, parent, dirSplitter, this.osType == 0,
				true);
	} // isSubPathString
	
	private void initTree() {
		tree_Dir.setCellRenderer(new RendererRemoteDirectoryTree());
		
		// 设置根节点是否可见
		tree_Dir.setRootVisible(true);
		// Overrides the row height of 16 set in jbInit2.
		tree_Dir.setRowHeight(20);
		
		// The root must exist before the volume loader, which clears and fills its children.
		_installRoot();
		_initVolumeInformation();
	}
	
	private void _installRoot() {
		// Builds a fresh root named after the server and a new model around it, replacing whatever
		// model the tree had.
		this.root = new RemoteDirectoryNode(RoseSys.getServerName(this.serverId));
		this.treeModel = new DefaultTreeModel(this.root);
		this.tree_Dir.setModel(this.treeModel);
	}
	
	private void _initVolumeInformation() {
		// Attempts to run the loader through RoseOperate; when doAsyncCommand returns false the
		// loader is called directly on this thread.
		if (!RoseOperate.doAsyncCommand(this, "doInitVolumnInformation")) {
			this.doInitVolumnInformation();
		}
	}
	
	/**
	 * 初始化卷信息
	 */
	public void doInitVolumnInformation() {
		
		// Clean old data
		while (this.root.getChildCount() != 0) {
			Object obj = this.root.getChildAt(0);
			this.treeModel.removeNodeFromParent((RemoteDirectoryNode) obj);
		} // while
		
		// OS type 0 lists volumes from the server; any other value gets a single "/" entry.
		switch (this.osType) {
			case 0: {
				
				MsgOut out = RoseSys.execClientCmd(16, null,
						this.serverId);
				// On failure or an empty result the method returns with the root empty and skips
				// the expand and select at the end.
				if (out.isFailed()) {
					return;
				}
				
				StructVolumeList volumeList = (StructVolumeList) out.getObject();
				if (volumeList == null) {
					return;
				}
				
				Vector<StructVolumeInfo> vecVolumeInfoList = volumeList.getVolumeInfoList();
				
				// The count comes from getVolumeCount rather than the vector's size.
				for (int i = 0; i < volumeList.getVolumeCount(); ++i) {
					StructVolumeInfo volume = vecVolumeInfoList.get(i);
					volume.setOSType(this.osType);
					
					RemoteDirectoryNode node = new RemoteDirectoryNode(volume);
					this.treeModel.insertNodeInto(node, this.root, this.root.getChildCount());
					
					// 默认产生第一层子目录
					discoverPath(node, true);
					
				} //for
				
				this.root.setDiscovered();
				// Storing the volume infos as the root's children lets showFiles list them as
				// one-cell rows when the root is selected.
				this.root.setChildren(vecVolumeInfoList);
				
				break;
			}
			default: {
				RemoteDirectoryNode node = new RemoteDirectoryNode("/");
				treeModel.insertNodeInto(node, root, root.getChildCount());
				
				// 插入一个空子节点, 使该节点不被当作leaf, 从而可以展开
				treeModel.insertNodeInto(new RemoteDirectoryNode(""), node, 0);
				
				this.root.setDiscovered();
				// The root's only child entry is the String "/", which showFiles neither lists nor
				// treats as a file, so selecting the root here shows an empty table.
				this.root.setChildren(new Vector<String>(Arrays.asList(new String[] { "/" })));
				
				break;
			}
			
		}
		
		// Expands the root and selects row 0; the selection fires the tree handler, which fills
		// the table for the root.
		tree_Dir.expandRow(0);
		tree_Dir.setSelectionRow(0);
	} //doInitVolumnInformation
	
	/**
	 * 获得节点的完整路径。
	 * @param node
	 * @return
	 */
	private String getPathString(RemoteDirectoryNode node) {
		// The root and null both yield "", so paths never include the server name.
		String path = "";
		if (node == null || node.isRoot()) {
			return "";
		}
		
		RemoteDirectoryNode parent = node;
		// Walks upward, prepending each node's name followed by the splitter, until a path-root
		// node is reached; a node tmp under a path-root C: with splitter '\' gives "C:\tmp\", and
		// every non-empty result ends with the splitter.
		while (true) {
			String name = parent.getPathName();
			path = name + dirSplitter + path;
			if (parent.isPathRoot()) {
				break;
			}
			parent = (RemoteDirectoryNode) parent.getParent();
		}
		
		return path;
	}
	
	/**
	 * 列举当前节点的子目录树。
	 * @param node 结点
	 * @param force 强制
	 */
	private void discoverPath(RemoteDirectoryNode node, boolean force) {
		
		// Skipped entirely while setDefaultPath is walking the tree, because it discovers nodes
		// itself.
		synchronized (queryLock) {
			if (this.autoExpansionNode) {
				return;
			}
		}
		
		// On the event thread the listing runs synchronously; elsewhere it is handed to
		// RoseOperate, and if doAsyncCommand returns false it runs directly.
		if (SwingUtilities.isEventDispatchThread() ||
				!RoseOperate.doAsyncCommand(this, "doDiscoverPath", new Object[] { node,
						Boolean.valueOf(force) })) {
			doDiscoverPath(node, force);
		}
	}
	
	// discover path from server
	public void doDiscoverPath(RemoteDirectoryNode node, Boolean force) {
		// check logic
		StructStrParam fielPath = null;
		
		// Without force, a node that no longer needs discovery is left as is; refresh passes true
		// to reload anyway.
		if (node == null || (!force && !node.isNeedDiscover())) {
			return;
		}
		
		/**
		 *  先清理掉原有节点
		 */
		while (this.treeModel.getChildCount(node) != 0) {
			RemoteDirectoryNode child = (RemoteDirectoryNode) this.treeModel.getChild(node, 0);
			this.treeModel.removeNodeFromParent(child);
		} // while
		
		// fetch file path from server
		fielPath = new StructStrParam();
		String path = getPathString(node);
		fielPath.setParameter(path);
		
		// Command 17 lists the entries of the directory whose full path is sent as the parameter.
		MsgOut out = RoseSys.execClientCmd(17, fielPath, this.serverId);
		if (out.isFailed()) {
			return;
		}
		
		StructFileList fileList = (StructFileList) out.getObject();
		Vector<StructFileInfo> vecFileList = fileList.getFileInfoList();
		
		/* 普通文件、链接和隐藏文件不显示, 只显示可选择的文件夹 */
		for (int i = 0; i < fileList.getFileCount(); ++i) {
			StructFileInfo file = vecFileList.get(i);
			if (file.isFile(this.osType) || file.isLink(this.osType) || file.isHidden(this.osType)) {
				continue;
			}
			
			RemoteDirectoryNode child = new RemoteDirectoryNode(file);
			treeModel.insertNodeInto(child, node, node.getChildCount());
			
			// Insert an empty child so the folder is not treated as a leaf and can be expanded.
			treeModel.insertNodeInto(new RemoteDirectoryNode(""), child, 0);
		}
		
		/* 标记已经产生过子目录树，下次无需再产生 */
		node.setChildren(vecFileList);
		
		// mark the node as discovered
		node.setDiscovered();
		
	} //doDiscoverPath
	
	// build table header for file list.
	private String[] buildTableHeader() {
		String name = GuiLanguageTools.getResource("DLG_REMOTE_DIRECTION_TH_NAME");
		String size = GuiLanguageTools.getResource("DLG_REMOTE_DIRECTION_TH_SIZE");
		String modifyTime = GuiLanguageTools.getResource("DLG_REMOTE_DIRECTION_TH_MODIFI_DATE");
		String attribute = GuiLanguageTools.getResource("DLG_REMOTE_DIRECTION_TH_ATTRIBUTE");
		
		// Column order is name, size, modification time, attributes, matching rowData indices in
		// showFiles, the widths in initTable and the four comparators in FileRowSorter.
		String[] header = new String[] { name, size, modifyTime, attribute };
		return header;
	}
	
	// init table data structure for file list
	private void initTable() {
		
		// Preferred widths by column index, in header order.
		int[] colLen = new int[] { 150, 70, 125, 75 };
		
		tableModel = new ReadOnlyTableModel(buildTableHeader(), 0);
		tbFile.setModel(tableModel);
		/* 按照列属性进行排序 */
		tbFile.setRowSorter(new FileRowSorter(tbFile.getModel()));
		// The selection model receives this dialog; the table selection handler in the dialog
		// reads only the selected row.
		tbFile.setSelectionModel(new ModelRemoteDirectorySelection(this));
		TableColumnModel model = tbFile.getColumnModel();
		
		for (int i = 0; i < model.getColumnCount(); ++i) {
			TableColumn col = model.getColumn(i);
			col.setPreferredWidth(colLen[i]);
		}
		
		// Single selection
		tbFile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tbFile.setDefaultRenderer(Object.class, new RendererRemoteDirectoryTable());
		tbFile.getTableHeader().setReorderingAllowed(false);
		// The grid color matches the background, so no grid lines show.
		tbFile.setGridColor(tbFile.getBackground());
		tbFile.getTableHeader().setRequestFocusEnabled(false);
	}
	
	private void cleanupFilesTable() {
		// Removes all rows; requires tableModel, which exists only with the SEL_FILE bit.
		tableModel.setRowCount(0);
		isCleanTable = false;
	}
	
	// 要求：按照名称属性进行排序。
	private Vector<Object> sort(Vector<Object> vec) {
		// Orders by each element's string form using String's natural, case-sensitive order:
		// strings that are otherwise equal put uppercase letters before lowercase, so "b", "A",
		// "a" become "A", "a", "b".
		String[] strArray = new String[vec.size()];
		Vector<Object> vecSort = new Vector<Object>();
		
		// 将vector转换成数组
		for (int i = 0; i < vec.size(); ++i) {
			strArray[i] = vec.get(i).toString();
		}
		Arrays.sort(strArray);
		
		int i = 0, j = 0;
		// For each sorted string the first element with that string form is copied into the new
		// vector, so the input vector itself is not reordered.
		for (i = 0; i < strArray.length; ++i) {
			//利用string的某属性与验证结果集中该string属性是否相等
			//找到后插入到vecSort对应的位置 
			for (j = 0; j < vec.size(); ++j) {
				Object obj = vec.get(j);
				if (strArray[i].equals(obj.toString())) {
					vecSort.add(obj);
					break;
				} // if
			} // for
		} // for
		return vecSort;
	} // sort
	
	/**
	 * 展示文件."synchronized" used to hold the lock while the files table is
	 * being rebuilt.
	 * 
	 * @param node
	 */
	private void showFiles(RemoteDirectoryNode node) {
		// Holding the dialog's monitor while the table is cleared and refilled keeps
		// notifyTableSelectionChanged, which takes the same monitor, from reading a half-built
		// table.
		synchronized (this) {
			cleanupFilesTable();
			// Discovers the node first if needed, so its children list exists before the table
			// reads it.
			if (node.isNeedDiscover()) {
				discoverPath(node, false);
			}
			
			Vector<Object> children = node.getChildren();
			// return immediately
			if (children == null) {
				this.isDirtyTable = false;
				return;
			}
			
			// Works on the sorted copy, so the removals below never touch the list stored on the
			// node.
			children = sort(children);
			
			int rows = children.size();
			int dirIndex = 0;
			// One array serves every row; DefaultTableModel copies an Object[] into a new Vector
			// on addRow and insertRow, so reuse does not alias rows.
			Object[] rowData = new Object[4];
			
			for (int i = 0; i < rows; ++i) {
				Object obj;
				// Ends the loop if the index runs past the end of the vector.
				try {
					obj = children.elementAt(i);
				} catch (Exception E) {
					break;
				}
				
				// 打开服务器后，文件列表显示显示根下目录
				if (obj instanceof StructVolumeInfo) {
					RoseObject item = new RoseObject(((StructVolumeInfo) obj).getVolumeName(),
							false);
					item.tag_i = 1;
					tableModel.addRow(new Object[] { item });
				} // end of if.
				else if (obj instanceof StructFileInfo) {
					StructFileInfo file = (StructFileInfo) obj;
					/* Excluded and hidden files are not shown. */
					if (file.isExclude() || file.isHidden(this.osType)) {
						// Removing the entry shifts later ones down, which is why the index is
						// stepped back.
						children.remove(i);
						/* Here the important thing, don't forget to modify the index 'i'. */
						--i;
						continue;
					}
					
					// Links are listed as files here, although the tree leaves them out.
					boolean isFile = file.isFile(this.osType) || file.isLink(this.osType);
					
					RoseObject item = new RoseObject(file.getFilename(), isFile);
					
					// tag_i records the row kind: 1 volume, 2 directory, 3 file; double-click
					// confirms only kind 3, and the path builder adds a splitter only for kind 2.
					rowData[0] = item;
					if (isFile) {
						// file size
						item.tag_i = 3;
						rowData[1] = new RoseObject(file.getSizeString(), true);
					} else {
						item.tag_i = 2;
						// Directories have no size cell.
						rowData[1] = null;
					}
					
					// modifyTime
					rowData[2] = new RoseObject(file.getModifyTime(), isFile);
					// attributes
					rowData[3] = new RoseObject(file.getAttributes(this.osType), isFile);
					
					// Files go to the end and directories are inserted at dirIndex, so directories
					// stay ahead of files in sorted order: "a.txt", "bin", "c.log", "etc" become
					// bin, etc, a.txt, c.log.
					if (isFile) {
						tableModel.addRow(rowData);
					} else {
						tableModel.insertRow(dirIndex++, rowData);
					} // else.
				}// else if.
			} // for
			
			// From here on table selection notices may update the path field.
			this.isDirtyTable = false;
		}
	} // showFiles
	
	/**
	 * 设置选择"path"路径, "synchronized" used to hold the lock.
	 * 
	 * @param file
	 *            String
	 */
	private synchronized void setSelection(String file) {
		// Holding the monitor here is reentrant for callers that already hold it.
		tfPath.setText(file);
	}
	
	/**
	 * If the selection of the files list is changed, why we do is that show a message about the
	 * files which be selected on the "Path" label.
	 */
	public void notifyTableSelectionChanged() {
		
		// All modification to the member "isDirtyTable" should
		// hold the lock of "this".
		
		synchronized (this) {
			// Ignores selection notices while the table is being replaced or is stale from a
			// pending tree move.
			if (this.isDirtyTable || this.isCleanTable) {
				return;
			}
			
			RemoteDirectoryNode node = null;
			// The directory selected in the tree supplies the path prefix for the chosen row.
			node = (RemoteDirectoryNode) this.tree_Dir.getLastSelectedPathComponent();
			
			String path = getPathString(node);
			// A negative row means no selection; a row past the end can appear while the table is
			// shrinking.
			int row = this.tbFile.getSelectedRow();
			if (row < 0 || row >= this.tbFile.getRowCount())
				return;
			
			RoseObject item = (RoseObject) this.tbFile.getValueAt(row, 0);
			
			// For SEL_FILE the test reduces to "row is not a file" and for SEL_DIR to "row is a
			// file", so a row of the wrong kind empties the path field; a type other than the
			// three flags always empties it.
			if (this.type != SEL_ALL && ((this.type == SEL_FILE ^ item.tag_b)
					|| (this.type == SEL_DIR ^ !item.tag_b))) {
				this.setSelection("");
				return;
			}
			
			if (item == null || (this.type == SEL_FILE && !item.tag_b)) {
				return;
			}
			
			// With directory "C:\tmp\" a directory row named logs gives "C:\tmp\logs\" and a file
			// row named a.txt gives "C:\tmp\a.txt".
			path += item.tag_s;
			if (item.tag_i == 2) {
				path += dirSplitter;
			}
			setSelection(path);
		}
	} // notifyTableSelectionChanged
	
	/* expand table file item to tree icon */
	private void expandTreeFromTable(String tNode) {
		
		// Searches only the direct children of the selected tree node; if none matches, the tree
		// selection is left unchanged.
		TreePath path = this.tree_Dir.getSelectionPath();
		if (path == null) {
			return;
		}
		
		RemoteDirectoryNode node = (RemoteDirectoryNode) path.getLastPathComponent();
		if (node == null) {
			return;
		}
		
		for (int i = 0; i < node.getChildCount(); ++i) {
			RemoteDirectoryNode child = (RemoteDirectoryNode) node.getChildAt(i);
			// Names are matched ignoring case only when osType is 0, as in isSubPathString.
			// Selecting the child fires treeDir_valueChanged, which refills the table for that
			// directory.
			if (child != null && (this.osType == 0 ? tNode.equalsIgnoreCase(child.getPathName())
					: tNode.equals(child.getPathName()))) {
				path = path.pathByAddingChild(child);
				this.tree_Dir.setSelectionPath(path);
				break;
			}
		}
	}
	
	private void jbInit() throws Exception {
		// Builds the refresh item and the context menu; treeDir_mouseReleased shows it on
		// right-click.
		menuItemRefresh.setMnemonic('R');
		menuItemRefresh.setText("Refresh");
		menuItemRefresh.addActionListener(new SymActionListener());
		
		lbPath.setDisplayedMnemonic('P');
		
		scroll_Dir.getViewport().setBackground(Color.white);
		JScrollPane1.getViewport().setBackground(Color.white);
		panel_Split.setBorder(null);
		
		popupMenu.add(menuItemRefresh);
	}
	
	/* Implementation of interface <InterfaceHelpOnline> */
	public String getHelpPage(Object arg0) {
		// The argument is ignored; the help page is requested with an empty key.
		return GuiHelpOnline.getHelpPage("");
	}
	
	/**
	 * Method
	 * @return boolean
	 */
	public boolean isCanceled() {
		// True unless OK accepted a non-empty path.
		return this.canceled;
	} //isCanceled
	
	/**
	 * Method
	 * @return String
	 */
	public String getSelectedPath() {
		// Null unless OK was pressed.
		return this.selection;
	} //getSelectedPath
	
	////////////////////////////////////////////////////////////////////////////
	// Action From Menu
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Routine
	 * @param mouserEv MouseEvent
	 */
	void treeDir_mouseReleased(MouseEvent mouserEv) {
		// Invoked from the tree's mouseClicked; on right-click the node under the pointer is
		// selected first, so Refresh acts on that node, and the root gets no menu.
		if (RoseTools.isRightMouseKey(mouserEv)) {
			TreePath path = this.tree_Dir.getPathForLocation(mouserEv.getX(), mouserEv.getY());
			if (path == null) {
				return;
			}
			
			this.tree_Dir.setSelectionPath(path);
			RemoteDirectoryNode node = (RemoteDirectoryNode) path.getLastPathComponent();
			if (node == null || node.isRoot()) {
				return;
			}
			this.popupMenu.show(mouserEv.getComponent(), mouserEv.getX(), mouserEv.getY());
		}	
    } // treeDir_mouseReleased
    
    /************************************************************************
     *  Menu
     ************************************************************************/
    
    /**
     * Method
     * @param actionEv ActionEvent
     */
    void menuItemRefresh_actionPerformed ( ActionEvent actionEv )
    {
    	// Reloads the selected directory from the server even if it was already discovered, then
    	// refreshes the table and re-expands the node.
    	TreePath path = this.tree_Dir.getSelectionPath () ;
    	RemoteDirectoryNode node = (RemoteDirectoryNode) path.getLastPathComponent () ;
    	if ( node == null || node.isRoot () )
    	{
    		return ;
    	}
    	// On the event thread this discovery runs synchronously, so the refreshed children are in
    	// place before showFiles reads them.
    	this.discoverPath ( node, true ) ;
    	/* 重新刷新文件列表 */
    	if ( ( this.type & SEL_FILE ) > 0 )
    	{
			this.showFiles ( node ) ;
		} // if
    	/* 重新刷新目录树 */
    	node = (RemoteDirectoryNode) path.getLastPathComponent () ;
    	if ( node.getChildCount () != 0 )
    	{
    		TreePath visiblePath = new TreePath ( this.treeModel.getPathToRoot ( node ) ) ;
			this.tree_Dir.expandPath ( visiblePath ) ;
		} // if
    } //menuItemRefresh_actionPerformed
	
	////////////////////////////////////////////////////////////////////////////
	// Button part <btnCancel,btnOK etc.>
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Routine
	 * @param actionEv ActionEvent
	 */
	void btnCancel_actionPerformed ( ActionEvent actionEv )
    {
    	// canceled keeps its value of true, so the caller sees a cancellation.
    	setVisible ( false ) ;
    	dispose () ;
    } //btnCancel_actionPerformed
    
    /**
	 * Routine
	 * @param actionEv ActionEvent
	 */
	void btnOK_actionPerformed(ActionEvent actionEv) {
		
		// The field's text is copied before the emptiness test, so selection can hold the text
		// even when the dialog stays open.
		this.selection = tfPath.getText() ;
		if ( RoseString.IsNull ( this.selection ) ) {
			return ;
		} // if
		
		// Only a non-empty path clears canceled and closes the dialog.
		this.canceled = false ;
		setVisible(false) ;
		dispose() ;
	} //btnOK_actionPerformed
    
    ////////////////////////////////////////////////////////////////////////////
	// Tree Part <dirTree.treeExpanded, dirTree.valueChanged etc.>
	////////////////////////////////////////////////////////////////////////////
	
    /**
	 * Routine
	 * @param treeEv TreeExpansionEvent
	 */
	void treeDir_treeExpanded ( TreeExpansionEvent treeEv )
	{
		TreePath path = treeEv.getPath () ;
		if ( path == null ) {
			return ;
		} // if

		RemoteDirectoryNode node = (RemoteDirectoryNode) path.getLastPathComponent () ;
		// The root's children come from the volume loader, so expanding it triggers no discovery.
		if ( node.isRoot() ) {
			return ;
		} // if
        this.discoverPath ( node, false ) ;
	} //treeDir_treeExpanded
	
	/**
	 * Routine
	 * @param TreeSelectionEv TreeSelectionEvent
	 */
	void treeDir_valueChanged ( TreeSelectionEvent TreeSelectionEv )
    {
		RemoteDirectoryNode node ;
		
		// Updates the path field under the dialog's monitor, then rebuilds the table after
		// releasing it.
		synchronized ( this ) {
			TreePath path = TreeSelectionEv.getPath () ;
			if ( path == null ) {
				return ;
			} // if
			
			node = (RemoteDirectoryNode) path.getLastPathComponent () ;
	    	if ( node == null ) {
	    		return ;
	    	} // if
			
			/* 选择的是目录 */
			if ( this.type == SEL_DIR ) {
				if ( node.isRoot () ) {
					return ;
				}
				else {
					this.setSelection ( this.getPathString ( node ) ) ;
					if ( node.isNeedDiscover () ) {
						discoverPath ( node, false ) ;
					}
				}
				return ;
			} // if
			
			/* 选择的是目录和文件 */
			if ( this.type == SEL_ALL ) {
				// In SEL_ALL mode selecting the root leaves the previous path in place; any other
				// node becomes the current choice.
				if ( node.isRoot () ) {
					;
				}
				else {
					this.setSelection ( this.getPathString ( node ) ) ;
				}
			} // if
			/* 单选：选择的是文件 */
			else if ( this.type == SEL_FILE ) {
				// In file mode a directory is never a valid answer, so the field is emptied until
				// a file row is picked.
				this.setSelection ( "" ) ;
			} // else if
		}
		
		this.showFiles ( node );
    } //treeDir_valueChanged
	
	////////////////////////////////////////////////////////////////////////////
	// Table Part <tbFile.tableMouseClick, tableKeyPressed etc.>
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Routine
	 * @param event MouseEvent
	 */
	void tableFile_mouseClicked(MouseEvent event) {
		
		int row = this.tbFile.getSelectedRow();
		int col = this.tbFile.getSelectedColumn();
		
		// A click outside any cell leaves nothing selected.
		if (row == -1 || col == -1) {
			return;
		}
		
		// 模拟tree的行为，双击目录后打开目录, 双击文件则确认选择。
		if (((event.getModifiers() & MouseEvent.BUTTON1_MASK) > 0)
				&& event.getClickCount() >= 2) {
			RoseObject cell = (RoseObject) tbFile.getValueAt(row, 0);
			// 将table内操作转移到外部的文件树上
			if (3 != cell.tag_i) {
				synchronized (this) {
					// Marks the table stale so selection notices fired while the tree moves and
					// the table is rebuilt do not overwrite the path field; showFiles clears it,
					// and if no child matches the flag stays set until the next rebuild.
					isDirtyTable = true;
				}
				
				expandTreeFromTable(cell.tag_s);
			} else {
				this.btnOK_actionPerformed(null);
			}
		} // end of if.
	}// tableFile_mouseClicked()
	
    /**
	 * Routine
	 * @param event KeyEvent
	 */
	void tableFile_keyPressed(KeyEvent event) {

		// Tab moves focus to the policy's default component, btnOk, and is consumed so the table
		// does not move to the next cell.
		if (event.getKeyCode() == KeyEvent.VK_TAB) {
			Component comp = focusPolicy.getDefaultComponent(tbFile);
			if (comp != null) {
				comp.requestFocus();
			} // if	
			event.consume();
			return;
		} // if
		
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			
			int row = tbFile.getSelectedRow();
			int col = tbFile.getSelectedColumn();
			// A row at or past the model's row count is ignored.
			if (row == -1 || col == -1 || row >= tableModel.getRowCount()) {
				return;
			}
			
			// 只操作文件夹
			RoseObject cell = (RoseObject) tbFile.getValueAt(row, 0);
			// Enter opens directories and volumes in the tree; file rows are ignored, and unlike
			// double-click the table is not marked stale.
			if (3 != cell.tag_i) {
				this.expandTreeFromTable(cell.tag_s);
			}
		} // if

		// 退格那么默认的选择转移到父目录节点上
		else if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			// Backspace moves the tree selection to the parent; from a top-level node that parent
			// is the server root, and on the root nothing happens.
			TreePath path = tree_Dir.getSelectionPath();
			if (path == null) {
				return;
			}

			RemoteDirectoryNode node = (RemoteDirectoryNode) path.getLastPathComponent();
			if (node == null || node.isRoot()) {
				return;
			}
			tree_Dir.setSelectionPath(path.getParentPath());
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Internal class.
	////////////////////////////////////////////////////////////////////////////
	
	class SymActionListener implements ActionListener {
		/**
		 * Shared by both buttons and the refresh menu item; dispatches on the event source.
		 */
		public void actionPerformed ( ActionEvent actionEv ) {
			Object object = actionEv.getSource () ;
			if ( object == btnCancel ) {
				btnCancel_actionPerformed ( actionEv ) ;
			} else if ( object == btnOk ) {
				btnOK_actionPerformed ( actionEv ) ;
			} else if ( object == menuItemRefresh ) {
				menuItemRefresh_actionPerformed ( actionEv ) ;
			}
		} //actionPerformed
	} //SymActionListener
	
	/**
	 * Only expansions trigger discovery; collapses are ignored.
	 */
	class SymTreeExpansion implements TreeExpansionListener {
		public void treeExpanded(TreeExpansionEvent event) {
			Object object = event.getSource();
			
			if (object == tree_Dir) {
				treeDir_treeExpanded ( event ) ;
			}
			
        } //treeExpanded
        
        public void treeCollapsed ( TreeExpansionEvent event ) 
        {
        } //treeCollapsed
	} //SymTreeExpansion
	
	class SymTreeSelection implements TreeSelectionListener {
		public void valueChanged ( TreeSelectionEvent treeEv )
		{
			Object object = treeEv.getSource () ;
			
			if ( object == tree_Dir ) {
				treeDir_valueChanged ( treeEv ) ;
			}			
		} //valueChanged
	} //SymTreeSelection
	
	/**
	 * Shared by the table and the tree; the tree handler runs on clicks despite its name and
	 * checks for the right button itself.
	 */
	class SymMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent mouserEv) {
			
			Object object = mouserEv.getSource();
			if (object == tbFile) {
				tableFile_mouseClicked(mouserEv);
			}
			else if (object == tree_Dir) {
				// 内部调用区分左右键
				treeDir_mouseReleased(mouserEv);
			}
		}
	}
	
	/**
	 *  List For Remote Files
	 */
	class SymKeyListener extends KeyAdapter {
		/**
		 * Escape closes the dialog as a cancellation, from the table or the dialog itself.
		 */
		public void keyReleased ( KeyEvent keyEv )
		{
			if ( keyEv.getKeyChar () == KeyEvent.VK_ESCAPE ) {
				btnCancel_actionPerformed ( null ) ;
			} // if
		} //keyReleased
		
		public void keyPressed(KeyEvent keyEv) {
			Object object = keyEv.getSource();
			if (object == tbFile) {
				tableFile_keyPressed(keyEv);
			}
		}//keyPressed
	} //SymKeyListener
	
	/* Table model whose cells are read-only */
	class ReadOnlyTableModel extends DefaultTableModel {
		
		private static final long serialVersionUID = 1L;

		public ReadOnlyTableModel(Object[] columnNames, int rowCount) {
			super(columnNames, rowCount);
		}
		
		/* let all cells can't be modified */
		public boolean isCellEditable(int row, int column) {
			// No cell can be edited, so a double-click reaches the click handler instead of
			// opening an editor.
			return false;
		}
	}
	
	/* File Comparator */
	class FileRowSorter extends TableRowSorter<TableModel> {

		public FileRowSorter (TableModel model) {
			super (model) ;
			/* 循环设置每列数据的比较器 */
			for ( int i = 0; i < 4; ++i ) {
				setComparator ( i, new FileComparator<Object> ( i ) ) ;
			} // for
		} // FileRowSorter

		/* 比较 */
		class FileComparator<T> implements Comparator<T> {

			// 标志区
			private int col = 0;

			public FileComparator (int col) {
				this.col = col;
			}

			/**
			 * 该方法要求返回一个 int值。这行方法如果返回一个 0 值，表示第一个参数等于第二个参数；如果返回大于 0 的值，表示第一个参数大于第二个参数；
			 * 如果是负数，表示第一个参数小于第二个参数。
			 */
			public int compare(T o1, T o2) {
				// 类型强制转换
				RoseObject robj1 = (RoseObject) o1;
				RoseObject robj2 = (RoseObject) o2;

				// 如果是文件就排在目录的后面
				if (robj1.tag_b && !robj2.tag_b) {
					return 1;
				}
				else if (!robj1.tag_b && robj2.tag_b) {
					return -1;
				} // if
				// 强转成String类型
				String str1 = o1.toString();
				String str2 = o2.toString();

				// 文件大小的比较
				if (col == 1) {
					// 去掉末尾两个字符的单位以后再比较
					int size1 = Integer.valueOf(str1.substring(0, str1.length() - 2).trim())
							.intValue();
					int size2 = Integer.valueOf(str2.substring(0, str2.length() - 2).trim())
							.intValue();
					return (size1 - size2);
				}
				
				// All other columns and equal-kind rows compare their string forms without regard
				// to case.
				return str1.compareToIgnoreCase(str2);
			}
			
		}
	}
}
