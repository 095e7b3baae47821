/*
 * Edits a list of processes shown as a single-selection read-only table, with each row holding one
 * StructScript in column 0 and Add, Modify and Remove buttons on the east side. Add and Modify
 * open DlgAddProcess in mode 0 or 1 for the server id set by initialize and put the returned
 * script into the table; Remove deletes the selected row. initResFromStruct expands a
 * StructResProcessData's foreground and special-account bit masks into per-row flags, and
 * saveResToStruct rebuilds the list and both masks from the rows. Remove and Modify follow the
 * selection unless setAllEnable(false) has disabled the panel.
 */
package panel;

import dlg.res.DlgAddProcess;

import extend.scrollPane.ScrollPaneClass;
import extend.table.BasicTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

import language.GuiLanguageTools;

import mode.ModelReadonlyTableModel;

import render.RendererProcessTable;

import struct.res.StructProcessInfo;
import struct.res.StructResProcessData;
import struct.server.StructScript;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelProcessList extends JPanel 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Three header objects whose text installMutiLauguage fills with localized column titles.
	 */
	private RoseObject[] columnIndetifiers = {new RoseObject(),
			new RoseObject(),new RoseObject()};
	private ModelReadonlyTableModel tableModel = new ModelReadonlyTableModel();
	private JTable table = new BasicTable(tableModel);
	
    private JPanel pnlApp = new JPanel();
    private JPanel pnlWest = new JPanel();
	private ScrollPaneClass spnlProcess = new ScrollPaneClass();
	
	private JButton btnAdd = new JButton();
	private JButton btnRemove = new JButton();
	private JButton btnModify = new JButton();
	
	TitledBorder tbProcess = new TitledBorder("Process List");
	/**
	 * While false, selection changes do not re-enable Remove and Modify.
	 */
	private boolean isAllEnable = true;
	
	/**
	 * Bit masks for the save path; getConfigProcess recomputes both from the rows, so they are
	 * only current right after it runs.
	 */
	private short foreground = 0;
	private short specAccount = 0;
	private int m_serverId = 0;
	private JDialog ownerDlg;
	
	public PanelProcessList(JDialog ownerDlg)
	{
		this.ownerDlg = ownerDlg;
		putComponents();
	}
	
	/**
	 * Order matters: the language step calls setColumnIdentifiers, which creates the columns whose
	 * widths it then sets, and initComponents comes last to wire listeners and set the first
	 * button state.
	 */
	private void putComponents()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{	
			e.printStackTrace();
		}
			
		installMutiLauguage();
		initComponents();
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());  
		this.setBorder(tbProcess);
		
		this.add(spnlProcess,BorderLayout.CENTER);
		
		table.setDefaultRenderer(Object.class, new RendererProcessTable());
		// Auto-resize is off so the preferred widths 240, 80 and 80 set later are kept as given.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(22);
		spnlProcess.getViewport().add(table);
		
		this.add(pnlApp,BorderLayout.EAST);
        this.add(pnlWest,BorderLayout.WEST);
        // Five-pixel spacer so the table does not touch the left border.
        pnlWest.setPreferredSize(new Dimension(5, 0));
        
		pnlApp.setLayout(new GridBagLayout());
		btnAdd.setText("Add");  
		btnAdd.setMnemonic('A');
		btnRemove.setText("Remove");  
		btnRemove.setMnemonic('R');
		btnModify.setText("Modify");  
		btnModify.setMnemonic('M');
		pnlApp.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(5, 5, 0, 5), 0, 0));
		pnlApp.add(btnModify, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(5, 5, 0, 5), 0, 0));
		pnlApp.add(btnRemove, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(5, 5, 0, 5), 0, 0));
	}
	
	
	private void initComponents()
	{
		SymAction symAction = new SymAction();
		btnRemove.addActionListener(symAction);
		btnRemove.setMargin(new Insets(2,2,2,2));
		btnAdd.addActionListener(symAction);
		btnAdd.setMargin(new Insets(2,2,2,2));
		btnModify.addActionListener(symAction);
		btnModify.setMargin(new Insets(2,2,2,2));
		
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnModify.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.addMouseListener(new SymMouseListener());

		// The table starts empty, so this first call disables Remove and Modify.
		listProcess_selectionChanged();
	}
	
	/**
	 * Button state is refreshed after every mouse click on the table.
	 */
	class SymMouseListener extends MouseAdapter
	{
	    public void mouseClicked(MouseEvent e)
	    {
	    	listProcess_selectionChanged();
	    }
	}
	
	
	private void installMutiLauguage()
	{
		Object[][] list = 
			{
				{btnAdd,"BTN_ADD"},
				{btnRemove,"BTN_REMOVE"},
				{btnModify,"BTN_MODIFY"},
				{tbProcess,"PANEL_PROCESS_RESOURCE_TB_PROCESS_LIST"},
		};
		GuiLanguageTools.installMultiLanguage(list);
		
		GuiLanguageTools.installTableHeaderMiltiLanguage(columnIndetifiers,
				new Object[]{
						"DLG_PROCESS_TBH_PROCESS_NAME",
						"DLG_PROCESS_TBH_BACK_EXE",
						"DLG_PROCESS_TBH_SPEC_ACCOUNT"
				});
		tableModel.setColumnIdentifiers(columnIndetifiers);

		TableColumnModel cm = table.getTableHeader().getColumnModel();
		cm.getColumn(0).setPreferredWidth(240);
		cm.getColumn(1).setPreferredWidth(80);
		cm.getColumn(2).setPreferredWidth(80);
	}
	
	/**
	 * Only stores the id; each DlgAddProcess opened later is initialized with it.
	 */
	public void initialize(int serverId)
    {
		m_serverId = serverId;
    }
	
	/**
	 * A null or empty list returns without touching the table, and existing rows are never
	 * cleared, so loaded rows are appended.
	 */
	public void initResFromStruct(StructResProcessData processRes)
    {	
		Vector<StructProcessInfo> vecProcesslist = processRes.getProcessInfoList();
		if(vecProcesslist == null || vecProcesslist.size() == 0)
			return;
		
		initializeProcessList(vecProcesslist,
				processRes.getDataForeground(),
				processRes.getDataSpecAccount());
    }
	
	public void saveResToStruct(StructResProcessData processRes)
	{
		processRes.setProcessInfoList(getConfigProcess());
		processRes.setDataForeground(foreground);
		processRes.setDataSpecAccount(specAccount);
	}
	
	// bit i of each mask holds the flag of row i
	private void initializeProcessList(Vector<StructProcessInfo> vecProcesslist,
			short dataForeground,short dataSpecAccount)
	{
		Iterator<StructProcessInfo> it = vecProcesslist.iterator();
		StructProcessInfo item = null;
		StructScript script = null; 
		int i = 0;
		while(it.hasNext())
		{
			item = it.next();
			
			script =new StructScript();
			script.setScriptName(item.getProcessName());
			script.setScriptArgs(item.getArgs());
			// Example: dataForeground 0x0005 marks rows 0 and 2 as foreground and row 1 as
			// background.
			script.setForeground((dataForeground & (0x0001 << i)) != 0);
			script.setSpecAccount((dataSpecAccount & (0x0001 << i)) != 0);
			
			tableModel.addRow(new Object[]{script});
			
			i++;
		}
	}
	
	/**
	 * Each row's script text becomes a StructProcessInfo, and both masks are rebuilt from zero.
	 * Rows 0 and 2 in the foreground give foreground 0x0005; because the masks are shorts, the
	 * compound |= drops bits for rows past 15.
	 */
	private Vector<StructProcessInfo> getConfigProcess()
	{
		Vector<StructProcessInfo> vecProcesslist = new Vector<StructProcessInfo>();
		StructProcessInfo  item = null;
		StructScript pro = null;
		
		foreground = 0;
		specAccount = 0;

		for(int i=0;i<tableModel.getRowCount();i++)
		{
			pro = (StructScript)tableModel.getValueAt(i, 0);
			item = new StructProcessInfo(pro.toString());
			
			if(pro.getForeground())
				foreground |= 0x0001 << i;
			if(pro.getSpecAccount())
				specAccount |= 0x0001 << i;
			
			vecProcesslist.add(item);
		}
		return vecProcesslist;
	}
	
	/**
	 * Compares proName with the text of each row's column 0 through RoseString.isEqual; a null
	 * cell is compared as null.
	 */
	public boolean isExistProcess(String proName)
	{
		String pro = null;
		for(int i=0;i<tableModel.getRowCount();i++)
		{
			Object value = tableModel.getValueAt(i, 0);
			pro = value == null ? null : value.toString();
			if(RoseString.isEqual(proName, pro))
				return true;
		}
		return false;
	}
	
	/**
	 * Valid only when at least one process row exists.
	 */
	public boolean validateProcess()
	{
		return table.getRowCount() > 0;
		
	}
	
	/**
	 * The closing selection refresh re-disables Remove and Modify when the panel is enabled with
	 * no row selected.
	 */
	public void setAllEnable(boolean enable)
	{
		isAllEnable = enable;
		
		table.setEnabled(enable);
		spnlProcess.setEnabled(enable);
		btnAdd.setEnabled(enable);
		btnModify.setEnabled(enable);
		btnRemove.setEnabled(enable);
		
		Color color = enable ?
			RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		tbProcess.setTitleColor(color);
		
		listProcess_selectionChanged();
	}
	
	/**
	 * The dialog opens in mode 0, and its result is read right after setVisible(true) returns; a
	 * cancelled dialog adds nothing.
	 */
	private void btnAdd_actionPerformed(ActionEvent event)
	{
		DlgAddProcess addProcess = new DlgAddProcess(ownerDlg,this,0);
		addProcess.initialize(m_serverId);
		RoseTools.toCenter(addProcess);
		addProcess.setVisible(true);
		
		if(!addProcess.isCancel())
		{
			tableModel.addRow(new Object[]{addProcess.getScript()});
		}
	}
	
	/**
	 * With single selection the minimum selection index is the selected row; the refresh
	 * afterwards disables the buttons, since removal leaves no selection.
	 */
	private void btnRemove_actionPerformed(ActionEvent event)
	{
		boolean isExistSelect = table.getSelectedRow() != -1;
		if(isExistSelect)
		{
			int index = table.getSelectionModel().getMinSelectionIndex();
			tableModel.removeRow(index);
		}
		listProcess_selectionChanged();
	}
	
	/**
	 * Returns when no row is selected. The dialog opens in mode 1 with its background box set to
	 * the inverse of the row's foreground flag. On confirm the row is replaced at the same index
	 * and reselected, so Remove and Modify stay enabled.
	 */
	private void btnModify_actionPerformed(ActionEvent event)
	{
		boolean isExistSelect = table.getSelectedRow() == -1;
		if(isExistSelect)
			return;
		
		DlgAddProcess modifyProcess = new DlgAddProcess(ownerDlg,this,1);
		modifyProcess.initialize(m_serverId);
		
		StructScript script = (StructScript)table.getValueAt(table.getSelectedRow(), 0);
		modifyProcess.setBackgroundExeSelected(!script.getForeground());
		modifyProcess.setSpecAccountSelected(script.getSpecAccount());
		
		RoseTools.toCenter(modifyProcess);
		modifyProcess.setVisible(true);
		
		if(!modifyProcess.isCancel())
		{
			int index = table.getSelectedRow();
			tableModel.removeRow(index);
			tableModel.insertRow(index, new Object[]{modifyProcess.getScript()});
			table.getSelectionModel().setSelectionInterval(index, index);
		}
	}
	
	/**
	 * Returns the selected row's script text, or null when no row is selected.
	 */
	public String getSelectProcess()
	{
		Object obj = table.getSelectedRow() != -1 ? 
    			table.getValueAt(table.getSelectedRow(), 0):null;
    	if(obj != null)
    		return obj.toString(); 
    	else 
    		return null;
	}
	
	/**
	 * Leaves the buttons alone while the panel is disabled, so a click cannot re-enable them.
	 */
	private void listProcess_selectionChanged()
	{
		if(!isAllEnable)
			return;
		
		boolean b = table.getSelectedRow() >= 0;
		btnRemove.setEnabled(b);
        btnModify.setEnabled(b);
	}
	
	/**
	 * One listener serves all three buttons and dispatches on the event source.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == btnAdd)
			{
				btnAdd_actionPerformed(event);
			}
			else if(object == btnRemove)
			{
				btnRemove_actionPerformed(event);
			}
			else if(object == btnModify)
			{
				btnModify_actionPerformed(event);
			}
		}
	}
}
