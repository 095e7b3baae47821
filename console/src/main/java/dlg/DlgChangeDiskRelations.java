/*
 * Shows a modal table for editing which disks each selected server maps to, then writes the edited
 * lists back into the caller's table model. The constructor builds the components, wires the
 * listeners and loads the localized text before initialize reads the caller's rows. Each
 * semicolon-separated disk list is split into one cell per disk, and each cell is labelled with
 * its disk ID. Rows whose flag is false are moved to the top of the view, and viewModel records
 * how view rows map back to the caller's rows. On OK, only rows with the flag set are checked for
 * repeated disks and joined back into lists.
 */
package dlg;

import com.rose.awt.RDialog;

import editor.EditorChangeDiskRelations;

import extend.scrollPane.ScrollPaneClass;
import extend.table.BasicTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import mode.ModelDynamicDiskGroupTable;

import struct.disk.StructDiskInfo;
import struct.disk.StructDynamicDiskInfo;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

/**
 * 更新磁盘与LDV之间关联关系对话框
 */
public class DlgChangeDiskRelations extends RDialog
{

	private static final long serialVersionUID = 1L;

	/**要显示的表格*/
	private JTable						table							= null;
	/**要显示的表格model*/
	private ModelDynamicDiskGroupTable	tbModel							= null;
	/**选择的服务器表格model*/
	private DefaultTableModel			tbSelModel						= null;
	/**
	 * installMutiLauguage fills tag_s here. initialize uses it as the first column header, and
	 * header_disk's text plus a 1-based index as each disk column header.
	 */
	private RoseObject					title_server					= new RoseObject();
	private RoseObject					header_disk						= new RoseObject();
	private JButton						btnOk							= null;
	private JButton						btnCancel						= null;
	/**
	 * Maps a view row index to a tbSelModel row index. It is filled only once a row with a false
	 * flag has been moved to the top; until then rows map one-to-one and it stays empty.
	 */
	private HashMap<Integer, Integer>	viewModel						= new HashMap<Integer, Integer>();
	/**
	 * Set when the first row with a false flag is met; viewToModel reads viewModel only while this
	 * is true.
	 */
	boolean								findCanNotEditRow				= false;

	/**
	 * 构造器
	 * 
	 * @param table
	 *            选择的服务器表格
	 */
	public DlgChangeDiskRelations(Window owner, DefaultTableModel table)
	{
		super(owner);
		this.tbSelModel = table;
		this.putComponent();
		this.initListener();
		// Language text must be installed before initialize, because the column headers are built
		// from title_server and header_disk.
		this.installMutiLauguage();
		this.initialize();
		RoseTools.toCenter(owner, this);
		// The dialog was made modal in putComponent, so this call blocks until OK or Cancel closes
		// it, and the caller's model is already updated when the constructor returns.
		this.setVisible(true);
	}

	/**
	 * 布局组件
	 */
	private void putComponent()
	{
		this.setSize(650, 300);
		this.setResizable(false);
		this.setModal(true);
		this.initComponent();
		ScrollPaneClass sp = new ScrollPaneClass();
		sp.setViewportView(this.table);
		btnOk.setMnemonic('O');
		btnOk.setMargin(new Insets(2, 2, 2, 2));
		btnOk.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnCancel.setMnemonic('C');
		btnCancel.setMargin(new Insets(2, 2, 2, 2));
		btnCancel.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		JPanel mainPnl = new JPanel(new GridBagLayout());
		// The table spans both grid columns; the OK cell takes all spare width and anchors east,
		// which pushes both buttons to the right edge.
		mainPnl.add(sp, new GridBagConstraints(0, 0, 2, 1, 1d, 1d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,
				10, 10, 10), 0, 0));
		mainPnl.add(btnOk, new GridBagConstraints(0, 1, 1, 1, 1d, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		mainPnl.add(btnCancel, new GridBagConstraints(1, 1, 1, 1, 0d, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
				5, 5, 10), 0, 0));
		this.getContentPane().add(mainPnl);
	}

	/**
	 * 初始化组件
	 */
	private void initComponent()
	{
		this.tbModel = new ModelDynamicDiskGroupTable();
		this.table = new BasicTable(this.tbModel);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.table.setRowHeight(22);
		this.table.setDefaultEditor(Object.class, new EditorChangeDiskRelations());
		this.btnOk = new JButton();
		this.btnCancel = new JButton();
	}

	/**
	 * 组件添加监听
	 */
	private void initListener()
	{
		SymActionListener listener = new SymActionListener();
		this.btnOk.addActionListener(listener);
		this.btnCancel.addActionListener(listener);
	}

	/**
	 * Joins the entries with ';' and drops the final separator, so {"a","","b"} gives "a;;b" and
	 * empty entries keep their positions. An empty array would make the substring end -1 and
	 * throw.
	 */
	private String bulidString(String[] diskList)
	{
		String result = "";
		for (int i = 0; i < diskList.length; i++)
			result += diskList[i] + ";";
		return result.substring(0, result.length() - 1);
	}

	/**
	 * 初始化表格
	 */
	private void initialize()
	{
		int rowCount = this.tbSelModel.getRowCount();
		Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
		int maxColumn = 0;

		for (int i = 0; i < rowCount; i++)
		{
			Vector<Object> rowData = new Vector<Object>();
			RoseObject server = (RoseObject) this.tbSelModel.getValueAt(i, 0);
			// A copy is shown so that overwriting tag_b with the row's flag below leaves the
			// caller's server object unchanged; list is shared by reference, not copied.
			RoseObject server2 = new RoseObject();
			server2.tag_b = server.tag_b;
			server2.tag_c = server.tag_c;
			server2.tag_i = server.tag_i;
			server2.tag_l = server.tag_l;
			server2.tag_o = server.tag_o;
			server2.tag_s = server.tag_s;
			server2.list = server.list;
			RoseObject item = (RoseObject) this.tbSelModel.getValueAt(i, 1);
			server2.tag_b = item.tag_b;
			rowData.add(server2);
			StructDynamicDiskInfo diskInfo = (StructDynamicDiskInfo) server.tag_o;
			// split keeps inner empty entries but drops trailing ones, so "a;;b" gives three cells
			// with a null in the middle. An empty list gives one null cell.
			String[] diskList = item.tag_s.split(";");
			int size = diskList.length;
			if (size > maxColumn)
			{
				maxColumn = size;
			}
			for (int j = 0; j < size; j++)
			{
				if(diskList[j].length()==0)
				{
					rowData.add(null);
				}
				else
				{
					// The characters after the first four are parsed as the disk number and looked
					// up in the server's disk info to get the ID shown in brackets. A name with a
					// non-numeric tail makes parseInt throw.
					int no = Integer.parseInt(diskList[j].substring(4));
					String diskIdStr = StructDiskInfo.DiskIdToString(diskInfo.getDiskIdByNo(no));
					rowData.add(diskList[j] + "(" +diskIdStr + ")");
				}
			}
			// Rows with a false flag go to the top of the view. Example with flags
			// true,false,true: at i=1 the else-branch maps view 0 to row 1 and view 1 to row 0,
			// then i=2 maps view 2 to row 2, giving view order 1,0,2.
			if (!server2.tag_b)//若选择非活动的服务器
			{
				if (this.findCanNotEditRow)
				{
					// Each later row with a false flag is inserted at view 0, so the mappings for
					// views 1..i shift down by one first. Example with flags false,true,false:
					// after i=2 the mapping is 0→2, 1→0, 2→1.
					for (int j = i; j > 0; j--)
						this.viewModel.put(j, this.viewModel.get(j - 1));
					this.viewModel.put(0, i);
				}
				else
				{
					this.findCanNotEditRow = true;
					this.viewModel.put(0, i);
					for (int j = 0; j < i; j++)
						this.viewModel.put(j + 1, j);
				}
				dataVector.insertElementAt(rowData, 0);
			}
			else
			{
				dataVector.add(rowData);
				// Before any false row is found, views equal rows and no entry is needed; after
				// that, each appended row lands at view i.
				if(this.findCanNotEditRow)
				{
					viewModel.put(i, i);
				}
			}
		}
		Vector<String> columnIdentifiers = new Vector<String>();
		columnIdentifiers.add(this.title_server.tag_s);
		for (int i = 0; i < maxColumn; i++)
		{
			columnIdentifiers.add(this.header_disk.tag_s + (i + 1));
		}
		this.tbModel.setDataVector(dataVector, columnIdentifiers);
		for (int i = 0; i <= maxColumn; i++)
		{
			if (i == 0)
				this.table.getColumnModel().getColumn(i).setPreferredWidth(100);
			else
				this.table.getColumnModel().getColumn(i).setPreferredWidth(260);
		}
		// With fewer than two disk columns the dialog is narrowed from 650 to 390 pixels wide.
		if (maxColumn < 2)
			this.setSize(390, 300);
	}

	/**
	 * 视图转换模型
	 * 
	 * @param view
	 *            视图行
	 * @return 模型行
	 */
	private int viewToModel(int view)
	{
		if (findCanNotEditRow == true)
			return this.viewModel.get(view);
		return view;
	}

	/**
	 * 组件的多语言化
	 */
	private void installMutiLauguage()
	{
		Object list[][] = new Object[][] { { this, "DLG_DISK_GROUP_SET_DISK_TITLE" },
				{ title_server, "PANEL_DYNAMIC_DISK_SELECT_BORDER_SERVER" },
				{ header_disk, "PANEL_DYNAMIC_DISK_SELECT_TABLE_DISK" }, { btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 点击确定按钮事件处理
	 */
	private void btnOk_actionPerformed()
	{
		// Validation and write-back run as two passes, so a duplicate in any row aborts before any
		// row of tbSelModel is changed.
		int rowCnt = this.tbModel.getRowCount();
		int columnCnt = this.tbModel.getColumnCount();
		String[] newLists = new String[rowCnt];
		for (int i = 0; i < rowCnt; i++)
		{
			RoseObject obj = (RoseObject) this.tbModel.getValueAt(i, 0);
			// Rows whose flag is false leave a null slot in newLists, and the second pass skips
			// them.
			if (obj.tag_b)//活动服务器
			{
				String[] diskList = new String[columnCnt - 1];
				for (int j = 1; j < columnCnt; j++)
				{
					String str = (String) this.tbModel.getValueAt(i, j);
					// Empty cells read as null and become empty entries, which keeps their slot in
					// the rebuilt list. For other cells the bracketed disk ID added by initialize
					// is cut off, leaving only the disk name.
					diskList[j - 1] = str == null ? "" : str.substring(0,str.indexOf("("));//取磁盘名称
				}
				//验证选择磁盘 
				for (int j = 0; j < diskList.length; j++)
				{
					for (int k = j + 1; k < diskList.length; k++)
					{
						// Empty slots are skipped, so several blank columns are allowed. The same
						// disk named twice on one server shows an error naming the server and the
						// disk, and leaves the dialog open.
						if (diskList[j].length() > 0 && diskList[j].equals(diskList[k]))
						{
							Dlg.showMessage(RoseString.convertFormatString(GuiLanguage.msgbox_sel_same_disk_on_server.toString(), new String[] { obj.tag_s, diskList[j] }),
									GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
				}
				
				// Example: the cells "diskA(id)" and null give {"diskA",""}, which is stored as
				// "diskA;".
				newLists[i] = this.bulidString(diskList);
			}
		}
		for (int i = 0; i < rowCnt; i++)
		{
			if (newLists[i] != null)
			{
				// newLists is indexed by view row, so viewToModel converts the index to the
				// caller's row before tag_s is replaced.
				RoseObject rObj = (RoseObject) this.tbSelModel.getValueAt(this.viewToModel(i), 1);
				rObj.tag_s = newLists[i];
			}
		}
		this.closeDialog();
	}

	/**
	 * 点击取消按钮事件处理
	 */
	private void btnCancel_actionPerformed()
	{
		this.closeDialog();
	}

	/**
	 * 关闭对话框
	 */
	public void closeDialog()
	{
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * 事件适配器
	 */
	class SymActionListener implements ActionListener
	{

		/**
		 * 实现ActionListener接口中的方法
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();
			// One listener serves both buttons and tells them apart by event source.
			if (object == DlgChangeDiskRelations.this.btnOk)
				btnOk_actionPerformed();
			else if (object == DlgChangeDiskRelations.this.btnCancel)
				btnCancel_actionPerformed();
		}
	}

}
