/*
 * Shows a modal dialog for entering one IPv4 or IPv6 address and hands it to an
 * InterfaceIPManager. In DNS mode it offers the Dns IPv4/IPv6 buttons; in adapter mode it offers
 * the IPv4/IPv6 buttons, and only when the adapter already has an IPv6 address. Selecting a radio
 * button enables the matching editor through SysItemListener. On OK the dialog checks the selected
 * editor and builds StructIpAddr entries with getIP. The manager must accept every entry through
 * isValidIP before any is passed to respondAddIP, and then the dialog closes.
 */
package dlg.server;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.IPEditor;
import com.rose.swing.IPv6Editor;
import com.rose.util.rose_tools;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import interfaces.InterfaceIPManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.nic.StructIpAddr;
import struct.nic.StructNicInfo;

import sys.RoseConst;

import util.RoseString;

/**
 * Add interface IP dialog
 */
public class DlgAddIP extends BaseDialog implements InterfaceHelpOnline {
	
	private static final long serialVersionUID = 1L;
	
	private JRadioButton	 rbDnsIP4 = new JRadioButton("Dns IPv4");
	private JRadioButton	 rbDnsIP6 = new JRadioButton("Dns IPv6");
	private ButtonGroup 	 btnDnsGroup = new ButtonGroup();
	private IPEditor		 tfIP = new IPEditor();
	private boolean 		 isDNS = true;
	private JPanel 			 pnlIP4App = new JPanel();
	private JPanel 			 pnlIP6App = new JPanel();
	private ButtonGroup 	 btnGroup = new ButtonGroup();
	private JRadioButton	 rbIP4 = new JRadioButton("IPv4");
	private JRadioButton 	 rbIP6 = new JRadioButton("IPv6");
	private IPv6Editor 		 tfIP6 = new IPv6Editor();
	
	// must define
	private InterfaceIPManager	mIPManager = null;
	/**
	 * Values 1 and 2 choose a title key. Values 0, 1 and 2 choose the invalid-address message. Any
	 * other value, such as the default -1, sets no title and leaves the message null.
	 */
	private int  				mIPType = -1;
	private StructNicInfo 		nicInfo = null;
	/**
	 * Decides whether the IPv6 row is laid out and whether the IPv6 buttons and editor can be
	 * enabled.
	 */
	private boolean  			isSupportIP6 = false;
	
	/**
	 * Constructor, displays the dialog in DNS mode
	 * @param parent
	 * @param IPManager
	 * @param IPType IP type
	 * @param isSupportIP6 whether IPv6 addresses may be entered
	 */
	public DlgAddIP(Window parent, InterfaceIPManager IPManager, int  IPType, boolean isSupportIP6){
		// Passes a null nicInfo with isDNS true, so the IPv6 choice comes straight from the
		// caller's flag.
		this(parent, IPManager, IPType, null, true, isSupportIP6);
	}
	
	/**
	 * Constructor
	 * @param parent
	 * @param IPManager
	 * @param IPType IP type
	 * @param nicInfo adapter information
	 * @param isDNS whether display as DNS mode
	 * @param isSupportIP6 whether IPv6 addresses may be entered, only used
	 * in DNS mode; otherwise it is derived from the adapter information
	 */
	public DlgAddIP(Window parent, InterfaceIPManager IPManager, int  IPType, StructNicInfo nicInfo, boolean isDNS, boolean isSupportIP6){
		super(parent);
		this.isDNS = isDNS;
		this.nicInfo = nicInfo;
		mIPManager = IPManager;
		
		mIPType = IPType;
		// In adapter mode the caller's flag is ignored and the adapter's address list is scanned
		// instead. nicInfo must already be assigned at this point.
		if(!isDNS){
			this.isSupportIP6 = isSupportIP6();
		}
		else{
			this.isSupportIP6 = isSupportIP6;
		}
		
		putComponents();
	}
	
	/**
	 * Returns true at the first address of family 2. A null nicInfo or an empty list gives false.
	 */
	private boolean isSupportIP6(){
		if(nicInfo == null) return false;
		
		Vector<StructIpAddr> vecIpAddr = nicInfo.getIpList();
		for(int i = 0 ; i < vecIpAddr.size(); i++){
			StructIpAddr ipAddr = vecIpAddr.get(i);
			// family 2 is IPv6
			if(ipAddr.getFamily() == 2){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Adjust all components
	 */
	private void putComponents(){
		try{
			// If layout throws, the stack trace is printed and setup continues with labels and
			// listeners.
			jbInit();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		installMultiLanguage();
		btnOk.setDefaultCapable(true);
		btnCancel.setDefaultCapable(true);
		btnOk.setDefaultCapable(true);
		
		// One listener serves all four buttons. It is added after jbInit has already selected the
		// initial button, so that first selection fires no event. The starting enabled states
		// therefore come from jbInit.
		SysItemListener item = new SysItemListener ();
		rbIP4.addItemListener(item);
		rbIP6.addItemListener(item);
		rbDnsIP4.addItemListener(item);
		rbDnsIP6.addItemListener(item);

		getRootPane().setDefaultButton(btnOk);
	}
	
	/**
	 * Layout
	 */
	private void jbInit()throws Exception{

		rbDnsIP4.setMnemonic(52);
		rbDnsIP6.setMnemonic(54);
		
		btnDnsGroup.add(rbDnsIP4);
		btnDnsGroup.add(rbDnsIP6);
		
		tfIP.setFont(RoseConst.IPEDITOR_FONT);
		
		btnGroup.add(rbIP4);
		btnGroup.add(rbIP6);
		
		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		
		if(isDNS){
			// add dns ip4 ip6 button
			rbDnsIP4.setSelected(true);
			pnlMain.add(rbDnsIP4, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 10, 4, 4), 0, 0));
			
			pnlMain.add(rbDnsIP6, 
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(4, 10, 4, 4), 0, 0));
		}
		else{
			// Adapter mode always starts on IPv4. Without IPv6 support neither button is added, so
			// only the IPv4 editor appears.
			rbIP4.setSelected(true);
			// add ip4 ip6 button
			if(isSupportIP6){
				pnlMain.add(rbIP4, 
						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
								GridBagConstraints.WEST, GridBagConstraints.NONE,
								new Insets(10, 10, 4, 4), 0, 0));
						
				pnlMain.add(rbIP6, 
						new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
								GridBagConstraints.WEST, GridBagConstraints.NONE,
								new Insets(4, 10, 4, 4), 0, 0));
			}
		}
		pnlMain.add(pnlIP4App, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(10, 14, 4, 10), 0, 0));
		if(isSupportIP6){
			pnlMain.add(pnlIP6App, 
					new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(4, 14, 4, 10), 0, 0));
		}
		pnlIP4App.setLayout(new BorderLayout());
		pnlIP4App.add(tfIP, BorderLayout.CENTER);
		
		pnlIP6App.setLayout(new BorderLayout());
		// The IPv6 editor starts disabled because both modes begin with an IPv4 button selected.
		tfIP6.setEnabled(false);
		pnlIP6App.add(tfIP6, BorderLayout.CENTER);
		if(!isSupportIP6){
			tfIP6.setEnabled(false);
			rbIP6.setEnabled(false);
			rbDnsIP6.setEnabled(false);
		}
		
		setResizable(false);
		setModal(true);
		setTitle("IP");
		
		// set window size
		setSize(350, 120);
		
		// add main panel to DLG
		setBodyPanel(pnlMain);
		showDescribePanel(false);
		showPanelLine(false);
	}
	
	/**
	 * Initial multi language
	 */
	public void installMultiLanguage(){
		super.installMultiLanguage();
		String title = null;
		switch(mIPType){
			case 1:
				title = "DLG_ADD_THIRD_IP_TITLE";
				break;
			case 2:
				title = "DLG_ADD_DNS_IP_TITLE";
				break;
			default:
				break;
		}
		
		if(title != null){
			Object[][] list = {
				{this, title}	
			};
			GuiLanguageTools.installMultiLanguage(list);
		}
	}
	
	/**
	 * OK button clicked
	 */
	protected void btnOkActionPerformend(ActionEvent event) {
		// On failure the matching message is shown and focus goes to the editor of the selected
		// family. The early return keeps the dialog open.
		if(!isValidateIP()){
			String invalidIP = null;
			switch(mIPType){
				case 0:
					invalidIP = GuiLanguage.msgbox_iP_address_invalid.toString();
					break;
				case 1:
					invalidIP = GuiLanguage.msgbox_third_iP_address_invalid.toString();
					break;
				case 2:
					invalidIP = GuiLanguage.msgbox_dns_iP_address_invalid.toString();
					break;
				default:
					break;
			}
			Dlg.showMessage(invalidIP, GuiLanguage.msgbox_title_error.toString(), JOptionPane.OK_OPTION);	
			if(rbIP4.isSelected() || rbDnsIP4.isSelected()){
				tfIP.requestFocus();
			}
			else{
				tfIP6.requestFocus();
			}
			return;
		}
		
		// Uses two passes so that one rejected address stops the add before any address has been
		// reported to the manager.
		Vector<StructIpAddr> vecIpAddr = getIP();
		for(int i = 0; i < vecIpAddr.size(); i++){
			// whether is exist
			if(!mIPManager.isValidIP(vecIpAddr.get(i))) return;
		}
		
		for(int i = 0; i < vecIpAddr.size(); i++){
			mIPManager.respondAddIP(vecIpAddr.get(i));
		}
		
		// Reached only after every address was accepted and reported.
		this.setVisible(false);
		dispose();
	}
	
	/**
	 * is all IP validate
	 * @return true if the selected address is valid
	 */
	private boolean isValidateIP(){
		// An IPv4 editor value of 0 counts as invalid. If no button is selected, the method
		// returns true.
		if(rbIP4.isSelected() || rbDnsIP4.isSelected()){
			if(tfIP.getIPInt() == 0) return false;
		}
		else if(rbIP6.isSelected() || rbDnsIP6.isSelected()){
			if(!tfIP6.isValidIPAddress()) return false;
		}
		
		return true;
	}
	
	/**
	 * Get IP address
	 * @return currently IP address
	 */
	public Vector<StructIpAddr> getIP(){
		// Each mode shows only one button pair, and each pair sits in its own ButtonGroup, so the
		// vector receives at most one entry.
		Vector<StructIpAddr> vecIpAddr = new Vector<StructIpAddr>(); 
		// add ip4
		if(rbDnsIP4.isSelected() || rbIP4.isSelected()){
			if(tfIP.getIPInt() != 0){
				StructIpAddr ipAddr = new StructIpAddr();
				ipAddr.setActiveIp4Address(tfIP.getIPInt());
				// Family 1 marks IPv4 and family 2 marks IPv6, the same code that isSupportIP6
				// looks for.
				ipAddr.setFamily((byte) 1);
				vecIpAddr.add(ipAddr);
			}
		}
		
		// get ip6 address
		if(rbDnsIP6.isSelected() || rbIP6.isSelected()){
			if(!RoseString.IsNull(tfIP6.getText())){
				StructIpAddr ipAddr = new StructIpAddr();
				// str2ip6 fills this 16-byte buffer from the editor's text.
				byte[] b = new byte[16];
				rose_tools.str2ip6(tfIP6.getText(), b);
				ipAddr.setIP6Address(b);
				ipAddr.setFamily((byte) 2);
				vecIpAddr.add(ipAddr);
			}
		}
		
		return vecIpAddr;
	}
	
	/**
	 * Listen radio button
	 */
	class SysItemListener implements  ItemListener{

		/**
		 * Reacts only to the button that became selected; deselection events match no branch. Each
		 * selection enables its own family's editor and disables the other one.
		 */
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			if(source == rbIP4 && rbIP4.isSelected()){
				tfIP.setEnabled(true);
				tfIP6.setEnabled(false);
			}
			else if (rbIP6 == source && rbIP6.isSelected()){
				tfIP6.setEnabled(true);
				tfIP.setEnabled(false);
			}
			else if(source == rbDnsIP4 && rbDnsIP4.isSelected()){
				tfIP.setEnabled(true);
				tfIP6.setEnabled(false);
			}
			else if(source == rbDnsIP6 && rbDnsIP6.isSelected()){
				tfIP6.setEnabled(true);
				tfIP.setEnabled(false);
			}
		}
	}
	
	public String getHelpPage(Object source) {
		// Every source gets the help page looked up for an empty key.
		return GuiHelpOnline.getHelpPage("");
	}
}
