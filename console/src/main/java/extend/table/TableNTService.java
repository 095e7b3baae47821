/*
 * Shows a list of NT services as a table in which each row carries a check state, and keeps a
 * running count of how many services are checked, capped at 16. Rows come from addService, and the
 * count is adjusted by selectService, by the clear and auto-select helpers (which apply the counts
 * the model returns), and by user toggles. A toggle is a left click in the first 20 pixels of
 * column 0 or a space key on the selected row, and both go through rowSelecteStateChanged.
 * Registered ActionListeners are told about toggles and about changes of the highlighted row, with
 * the service itself as the event source.
 */
package extend.table;

import dlg.Dlg;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import mode.ModelNTService;

import render.RenderNTService;

import struct.server.StructNtServiceInfo;

import util.RoseString;

public class TableNTService extends TableClass
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Row last reported to listeners as highlighted; -1 means none, and clearServiceList resets it
	 * to that.
	 */
	int lastSelectedRow = -1;
	Vector<ActionListener> selectedListeners = new Vector<ActionListener>();
	RenderNTService tableRender = new RenderNTService();
	ModelNTService tableModel = new ModelNTService();
	private boolean isSingleService = false;
	/**
	 * Number of checked services as tracked here; isSelectService and the 16-service cap in
	 * rowSelecteStateChanged both read it.
	 */
	private int selectedCount = 0;
	private JDialog ownerDlg;
	/**
	 * The owner dialog is kept as the parent for the limit-reached message box.
	 */
	public TableNTService(JDialog ownerDlg)
	{
		this.ownerDlg = ownerDlg;
		putComponents();
		installMutiLauguage();
	}
	
	private void putComponents()
	{
		setIntercellSpacing(new Dimension(0, 0));
		setRowHeight(20);
		setShowHorizontalLines(false);
		addKeyListener(new SymKeyAdapter());
		addMouseListener(new SymMouseAdapter());
		setShowGrid(false);
		// Single selection means getSelectedRows in this_keyTyped yields at most one row, so a
		// space toggles only that row.
		getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setEnabled(true);
		getSelectionModel().addListSelectionListener(new SymSelectionListener());
		// The model is installed before installMutiLauguage runs, because that method names and
		// sizes columns 0 to 3 through the model and column model.
		setModel(tableModel);
		setDefaultRenderer(Object.class, tableRender);
		
	}
	
	private void installMutiLauguage()
	{
		String serviceName = GuiLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_NAME");
		String displayName = GuiLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_DISPL_NAME");
		String state = GuiLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_STATUS");
		String startMode = GuiLanguageTools.getResource("PANEL_NT_SERVICE_LIST_TH_SERVICE_START_MODE");
		setColumnName(serviceName, 0);
		setColumnName(displayName, 1);
		setColumnName(state, 2);
		setColumnName(startMode, 3);
		// Preferred widths of 165, 315, 90 and 90 add up to 660 pixels across the four columns.
		getColumnModel().getColumn(0).setPreferredWidth(165);
		getColumnModel().getColumn(1).setPreferredWidth(315);
		getColumnModel().getColumn(2).setPreferredWidth(90);
		getColumnModel().getColumn(3).setPreferredWidth(90);
		
	}
	
	public void setSingleService(boolean single)
	{
		this.isSingleService = single;
	}
	
	public boolean isSingleService()
	{
		return this.isSingleService;
	}

	
	public Vector<StructNtServiceInfo> getSelectedService()
	{
		return tableModel.getSelectedService();
	}

	public boolean isSelectService()
	{
		return selectedCount > 0;
	}

	/**
	 * A null or empty vector returns at once and leaves the current rows as they are; any other
	 * vector replaces the whole list, since clearServiceList runs first.
	 */
	public void addService(Vector<StructNtServiceInfo> vecService)
	{
		if(vecService == null || vecService.size() == 0)
			return;
		
		clearServiceList();
		Iterator<StructNtServiceInfo> it = vecService.iterator();
		while(it.hasNext())
			addService(it.next());
		
	}
	
	private void addService(StructNtServiceInfo service)
	{
		tableModel.addService(service);
	}

	/**
	 * Adds a placeholder row for a name the model did not find, marked as not existing and already
	 * checked, so a requested service still shows as checked.
	 */
	private void addAndSelectVirtualService(String srcName)
	{
		StructNtServiceInfo service = new StructNtServiceInfo();
		service.setExist(false);
		service.setSelect(true);
		service.setServiceName(srcName);
		service.setDisplayName(srcName);
		tableModel.addService(service);
	}
	
	/**
	 * The count goes up by one whether the model checked an existing row or a placeholder row had
	 * to be added.
	 */
	public void selectService(String service)
	{
		if(RoseString.IsNull(service))
			return;
		
		if(tableModel.selectService(service) == false)
		{
			addAndSelectVirtualService(service);
		}
		this.selectedCount ++;
	}
	
	public void clearServiceList()
	{
		tableModel.setRowCount(0);
		removeAllService();
		clearSelection();
		lastSelectedRow = -1;
		selectedCount = 0;
	}
	
	public void removeAllService()
	{
		tableModel.removeAllService();
	}
	
	public void removeServices(Vector<String> nameList)
	{
		tableModel.removeServices(nameList);
	}
	
	public void setColumnName(String columnName, int columnIndex)
	{
		tableModel.setColumnName(columnName, columnIndex);
	}
	
	/**
	 * Both registration methods lock the vector that notifyServerStatEvent locks, so the list does
	 * not change while an event is being delivered.
	 */
	public void addServiceSelectedListener(ActionListener listner)
	{
		synchronized(this.selectedListeners)
		{
			this.selectedListeners.addElement(listner);
		}
	}
	
	public void removeServerStatListener(ActionListener listner)
	{
		synchronized(this.selectedListeners)
		{
			this.selectedListeners.remove(listner);
		}
	}
	
	/**
	 * Listeners are called one by one on the calling thread while the lock is held, and each gets
	 * the same event with the service as its source.
	 */
	void notifyServerStatEvent(StructNtServiceInfo service)
	{
		ActionEvent event = new ActionEvent(service, 0, "");
		synchronized(this.selectedListeners)
		{
			Enumeration<ActionListener> enums = selectedListeners.elements();
			ActionListener listener;
			while(enums.hasMoreElements())
			{
				listener = enums.nextElement();
				listener.actionPerformed(event);
			}
		}
	}


	/**
	 * The model returns how many entries it changed, and that number is taken off or added to
	 * selectedCount, here and in the four methods below.
	 */
	public void clearSelectedService()
	{
		this.selectedCount -= tableModel.clearSelectedService();
	}
	
	public void clearAutoSelectedService()
	{
		this.selectedCount -= tableModel.clearAutoSelectedService();
	}

	public void autoSelectAllMSSQLService()
	{
		this.selectedCount += tableModel.autoSelectAllMSSQLService();
	}
	
	public void autoSelectAllOracleService()
	{
		this.selectedCount += tableModel.autoSelectAllOracleService();
	}
	
	public void autoSelectedAllExchangeService()
	{
		this.selectedCount += tableModel.autoSelectedAllExchangeService();
	}
	
	
	
	/**
	 * Flips the check state of one row. Unchecking lowers the count. Checking is refused with a
	 * message box once 16 are checked, so with a count of 16 the row stays as it was and no event
	 * is sent. Rows out of range or with a null cell are ignored.
	 */
	private void rowSelecteStateChanged(int row)
	{
		boolean isAdd = false;
		if(row < 0 || row >= tableModel.getRowCount())
			return;
		

		StructNtServiceInfo service;
		service = (StructNtServiceInfo)tableModel.getValueAt(row, 0);
		if(service == null)
			return ;
		
		if(service.isSelect())    
			this.selectedCount --;
		else
		{
			if(this.selectedCount >= 16)
			{
				String param[] = {"16"};
				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_nt_service_select_max_count.toString(), 0, param, 
						GuiLanguage.msgbox_title_error.toString(), 0);
				return;
			}	
			isAdd = true;
			this.selectedCount ++;
		}
		
		// In single-service mode the other checks are cleared before this row's state is flipped,
		// so the clear runs while this row is still unchecked.
		if(isAdd && this.isSingleService)
			clearSelectedService();
		
		
		service.setSelect(!service.isSelect());
		service.setAutoSelect(false);
		repaint();
		notifyServerStatEvent(service);

	}
	
	
	private void this_mouseClicked(MouseEvent e)
	{
		synchronized(this)
		{
			if(e.getButton() != MouseEvent.BUTTON1)
				return;
			
			if(isEnabled() == false)
				return;
			
			Point p = e.getPoint();
			int row = rowAtPoint(p);
			int clomn = columnAtPoint(p);
			// Only a click in the first 20 pixels of column 0, the check area, toggles the row; a
			// click anywhere still updates the highlighted row below.
			if(clomn == 0 && p.x <20)
				rowSelecteStateChanged(row);
			// Listeners are told about the newly highlighted row only when it differs from
			// lastSelectedRow, so clicking the same row again sends no event.
			if(getSelectedRow() != lastSelectedRow)
			{
				lastSelectedRow = getSelectedRow();
				StructNtServiceInfo service;
				service = (StructNtServiceInfo)tableModel.getValueAt(lastSelectedRow, 0);
				notifyServerStatEvent(service);
			}
			
		}
	}
	
	private void this_keyTyped(KeyEvent e)
	{
		// A null event, as passed by the selection listener, ends here before any row is toggled.
		if(e == null)
			return;
		
		if(e.getKeyChar() != ' ')
			return;
		
		int indexs[] = getSelectedRows();
		if(indexs.length > 0)
		{
			for(int i=0; i<indexs.length; i++)
			{
				rowSelecteStateChanged(indexs[i]);
			}
		}
	}
	
	
	class SymMouseAdapter extends java.awt.event.MouseAdapter
    {
        public void mouseClicked(java.awt.event.MouseEvent e)
        {
            this_mouseClicked(e);
        }
    }
	
	class SymSelectionListener implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			synchronized(this)
			{
				Object model = e.getSource();
				int index = -1;
    			// Events sent while the selection is still being dragged are skipped, and so are
    			// changes that leave no lead index.
    			if(e.getValueIsAdjusting())
    				return;
    			
    			if(model instanceof ListSelectionModel)
    				index = ((ListSelectionModel)model).getLeadSelectionIndex();
    			
    			if(index == -1)
    				return;
    			
				this_keyTyped(null);
				
			}
			
		}
		
	}
	  
    class SymKeyAdapter extends java.awt.event.KeyAdapter
    {
        public void keyTyped(java.awt.event.KeyEvent e)
        {
            this_keyTyped(e);
        }
    }

}
