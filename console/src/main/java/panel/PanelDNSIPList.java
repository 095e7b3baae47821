/*
 * Keeps an editable list of DNS server addresses for a plug resource. Entries are loaded from and
 * saved to a StructResPlugData. New entries come through the InterfaceIPManager methods: the Add
 * button opens DlgAddIP with this panel passed as its manager, isValidIP rejects duplicates, and
 * respondAddIP appends to the list. The isAllEnable flag, set by setDnsIPListEnable, is shared
 * with the selection handler, so the Remove button is enabled only when rows are selected and the
 * panel is enabled.
 */
package panel;

import dlg.Dlg;
import dlg.server.DlgAddIP;

import extend.scrollPane.ScrollPaneClass;

import interfaces.InterfaceIPManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.nic.StructIpAddr;
import struct.res.StructResPlugData;

import sys.RoseConst;

import util.RoseTools;

public class PanelDNSIPList extends JPanel implements InterfaceIPManager
{
	private static final long serialVersionUID = 1L;

	//Define dns ip list components
	private JList listDnsIPList = new JList();

	//Define Button
	private JButton btnAdd 		= new JButton();

	private JButton btnRemove 	= new JButton();

	//Define model
	private DefaultListModel	listModel = new DefaultListModel();

	//Define Titled border
	private TitledBorder		tbDnsIPList = new TitledBorder("DNS IP List");

	/**
	 * Remembers the last setDnsIPListEnable value; the selection handler needs it so that
	 * selecting rows cannot re-enable Remove on a disabled panel.
	 */
	private boolean isAllEnable	  = true;
	
	/**
	 * The parent is optional; when it is null, the add dialog is opened without IPv6 support.
	 */
	private PanelDNSRedirect parent = null;
	private JDialog ownerDlg;

	public PanelDNSIPList(JDialog ownerDlg, PanelDNSRedirect parent)
	{
		this.ownerDlg = ownerDlg;
		this.parent = parent;
		
		putComponents();

		initListener();

		installMutiLauguage();
	}
	//--------------------------------------------------------------------------------

	private void putComponents()
	{

		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		listDnsIPList.setModel(listModel);
		// Multiple-interval selection lets Remove delete several non-adjacent rows in one click.
		listDnsIPList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		listDnsIPList.setBackground(Color.white);

		ScrollPaneClass sp = new ScrollPaneClass(listDnsIPList);
		
		JPanel btnPnl = new JPanel(new GridBagLayout());

		btnAdd.setText("Add");
		btnAdd.setMnemonic('A');

		btnRemove.setText("Remove");
		btnRemove.setMnemonic('D');
		btnPnl.add(btnAdd,	new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(4, 4, 0, 4), 0, 0) );
		btnPnl.add(btnRemove,	new GridBagConstraints(0, 1, 1, 1, 0, 0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE
				,new Insets(8, 4, 0, 4), 0, 0) );
		
		this.setBorder(tbDnsIPList);
		
		this.setLayout(new GridBagLayout());

		this.add(sp,  			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST
				,GridBagConstraints.BOTH 
				,new Insets(4, 4, 4, 4), 0, 0) );
		
		this.add(btnPnl,  			new GridBagConstraints(1, 0, 1, 1, 0, 1.0
				,GridBagConstraints.WEST
				,GridBagConstraints.NONE 
				,new Insets(4, 4, 4, 4), 0, 0) );

	}

	private void initListener()
	{
		SymAction symAction = new SymAction();
		btnRemove.addActionListener(symAction);
		btnAdd.addActionListener(symAction);

		SymSelectionListener symSelection = new SymSelectionListener();
		listDnsIPList.addListSelectionListener(symSelection);
		
		// Runs the handler once with no event to set Remove's initial state; the list starts
		// empty, so Remove starts disabled.
		listDnsIPList_selectionChanged(null);
	}

	private void installMutiLauguage()
	{
		Object[][] list = {
				{btnAdd, 		"BTN_ADD"},
				{btnRemove, "BTN_DELETE"},
				{tbDnsIPList, 			"DLG_PLUG_RESOURCE_TB_DNS_IP_LIST"},
		};

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Appends every stored address to the model without clearing it first; a null or empty vector
	 * leaves the list unchanged.
	 */
	public void initResFromStruct(StructResPlugData plug)
	{

		Vector<StructIpAddr> vesDnsIP = plug.getDnsServerIpList();
		if(vesDnsIP == null ||vesDnsIP.size() == 0)
		{
			return;
		}
		
		StructIpAddr ip = null;
		Iterator<StructIpAddr> it = vesDnsIP.iterator();
		while(it.hasNext()) 
		{
			ip = it.next();
			addDnsIP(ip);
		}

	}
	
	private void addDnsIP(StructIpAddr ip)
	{
		listModel.addElement(ip);
	}
	
	public void saveResToStruct(StructResPlugData plug)
	{
		plug.setDnsServerIpList(getDnsIPList());
	}
	
	/**
	 * Builds a new Vector in display order on each call, holding the same StructIpAddr objects
	 * that the model holds.
	 */
	public Vector<StructIpAddr> getDnsIPList(){
		StructIpAddr ip = null;
		Vector<StructIpAddr> vecDnsIP = new Vector<StructIpAddr>();
		for (int i = 0; i < listModel.getSize(); i++) 
		{
			ip = (StructIpAddr) listModel.getElementAt(i);
			vecDnsIP.add(ip);
		}
		return vecDnsIP;
	}
	
	/*
	 * 判斷IP列表中是否已經存在相同的IP
	 * 相同返回true 不同返回false
	 */
	public boolean isExistNnsIP(StructIpAddr dnsIp)
	{
		StructIpAddr pro = null;
		
		// Linear scan in which the first entry whose compare reports a match ends the search with
		// true.
		for (int i = 0; i < listModel.getSize(); i++) 
		{
			pro = (StructIpAddr) listModel.getElementAt(i);
			if(pro.compare(dnsIp) == true)
			{
				return true;
			}
		}
		
		return false;
	}

	/*
	 * 判斷IP列表是否爲空
	 * 不爲空返回true 否則返回false
	 */
	public boolean validateDnsIP(){

		if(listModel.getSize() == 0){
			btnAdd.requestFocusInWindow();
			return false;
		}

		return true;
	}	

	public void setDnsIPListEnable(boolean enable)
	{
		isAllEnable = enable;

		listDnsIPList.setEnabled(enable);
		btnAdd.setEnabled(enable);
		btnRemove.setEnabled(enable);

		tbDnsIPList.setTitleColor(enable ? RoseConst.TB_ENABLE_COLOR:RoseConst.TB_DISENABLE_COLOR);
		
		// Re-evaluates Remove after the blanket setEnabled above, which would otherwise leave
		// Remove enabled with nothing selected.
		listDnsIPList_selectionChanged(null);
	}

	//--------------------------------------------------------------------------------
	//	events
	//--------------------------------------------------------------------------------
	private void btnAdd_actionPerformed(ActionEvent event)
	{
		boolean isSupportIP6 = false;
		if(parent != null){
			isSupportIP6 = parent.isAllSelectIP6();
		}
		
		// mode 2: adding a DNS server address
		DlgAddIP addDnsIP = new DlgAddIP(ownerDlg, this, 2, isSupportIP6);

		RoseTools.toCenter(addDnsIP);
		addDnsIP.setVisible(true);
	}

	private void btnRemove_actionPerformed(ActionEvent event)
	{
		boolean isExistSelect = listDnsIPList.isSelectionEmpty();

		// Removing the lowest selected row shifts the later rows and their selection up, so the
		// loop ends once every selected row is gone. For example, with rows 1 and 3 selected, row
		// 1 is removed, the old row 3 becomes selected row 2, and that row is removed next.
		while(!isExistSelect)
		{
			listModel.remove(listDnsIPList.getMinSelectionIndex());
			isExistSelect = listDnsIPList.isSelectionEmpty();
		}
	}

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
		}

	}

	class SymSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			listDnsIPList_selectionChanged(e);
		}

	}

	private void listDnsIPList_selectionChanged(ListSelectionEvent e)
	{
		// getSelectedIndex returns -1 when nothing is selected, which disables Remove.
		int index = listDnsIPList.getSelectedIndex();

		btnRemove.setEnabled((index >= 0) && isAllEnable);
	}

	/**
	 * An address that isExistNnsIP finds in the list is rejected with an error message box; any
	 * other address is accepted here.
	 */
	public boolean isValidIP(StructIpAddr IP) {
		if(isExistNnsIP(IP)){
			Dlg.showMessage(GuiLanguage.msgbox_dns_iP_address_exist.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds the address without any check and always returns 0; duplicate checks are left to
	 * isValidIP.
	 */
	public int respondAddIP(StructIpAddr IP) {
		addDnsIP(IP);
		
		return 0;
	}

	
}
