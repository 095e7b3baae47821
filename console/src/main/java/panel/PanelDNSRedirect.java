/*
 * Builds a DNS redirect section. Its title is a checkbox. Below it is a scrollable grid with one
 * row per usable server, showing the server name and a combo of that server's IP addresses, and a
 * PanelDNSIPList under that. initialize keeps only sessions that are online and logged on, then
 * rebuilds the rows. initResFromStruct and saveResToStruct move the redirect flag, the chosen IP
 * per node and the server names between those rows and a StructResPlugData. The checkbox and the
 * isEnabled flag together decide whether the rows and the IP list can be edited.
 */
package panel;

import client.ClientSession;

import com.rose.swing.RTitledBorderPanel;

import dlg.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.cluster.StructNodeID;
import struct.nic.StructIpAddr;
import struct.res.StructResGroup;
import struct.res.StructResPlugData;
import struct.server.StructDnsName;

import sys.RoseSys;

import util.RoseString;

public class PanelDNSRedirect extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private JCheckBox cbDNSRedirect = new JCheckBox();
	private JPanel tbDNSRedirect = new JPanel();
	/**
	 * The checkbox is handed to RTitledBorderPanel, so it sits in the border of tbDNSRedirect, the
	 * panel it switches on and off.
	 */
	private RTitledBorderPanel tbDNSRedirectBorder = new RTitledBorderPanel (cbDNSRedirect, tbDNSRedirect);
	private JScrollPane spnlDNSServer = new JScrollPane();
	private JPanel pnlDNSServer = new JPanel ();
	/**
	 * One entry per server row, holding {JLabel, JComboBox of StructIpAddr, ClientSession} at
	 * indexes 0, 1 and 2; the casts in the other methods depend on this order.
	 */
	private Vector<Object[]> vecServerCompList = new Vector<Object[]>();
	
	private PanelDNSIPList pnlDNSIP;
	
	private JDialog ownerDlg;
	/**
	 * Outer enable state set by setAllEnable; the checkbox can enable the rows only while this is
	 * true.
	 */
	private boolean isEnabled = true;
	
	public PanelDNSRedirect (JDialog ownerDlg) {
		this.ownerDlg = ownerDlg;
		putComponents();
	}
	
	private void putComponents () {
		try {
			// Exceptions from building the layout are printed and construction goes on.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 添加多语言
		installMutiLauguage ();
		
		// The listener is added after the setSelected(true) in jbInit, so that first selection
		// does not trigger it.
		cbDNSRedirect.addItemListener (new SymItemListener ());
	}

	private void jbInit() throws Exception {
		pnlDNSIP = new PanelDNSIPList (ownerDlg, this);
		
		cbDNSRedirect.setMnemonic('N');
		cbDNSRedirect.setText("DNS Redirect");
		cbDNSRedirect.setSelected(true);
		pnlDNSServer.setLayout(new GridBagLayout ());
		spnlDNSServer.setViewportView(pnlDNSServer);
		spnlDNSServer.setBorder(null);
		spnlDNSServer.getViewport().setBackground(pnlDNSServer.getBackground());
		
		this.setLayout(new GridBagLayout ());
		this.add(tbDNSRedirect, new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets (0,0,0,0), 0, 0));
		
		tbDNSRedirect.setLayout(new GridBagLayout ());
		tbDNSRedirect.setBorder(tbDNSRedirectBorder);
		// Server rows get no vertical weight, so the IP list below takes the extra height; its
		// ipady of 20 raises its minimum height.
		tbDNSRedirect.add(spnlDNSServer, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets (0,0,4,0), 0, 0));
		tbDNSRedirect.add(pnlDNSIP, new GridBagConstraints (0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets (0,0,0,0), 0, 20));
	}
	
	/** 添加多语言 */
	private void installMutiLauguage () {
		Object [][] list = new Object [][] {
			{cbDNSRedirect, "DLG_PLUG_RESOURCE_TB_DNS_REDIRECT"},
		};
		
		GuiLanguageTools.installMultiLanguage (list);
	}
	
	public void initialize (StructResGroup resourceGroup) {
		// Looks up the session for each node of the group; nodes with no session, or a session
		// that is offline or not logged on, are left out.
		Vector<StructNodeID> vecNodeID = resourceGroup.getNodeIdVector();

		StructNodeID nodeID = null;
		ClientSession server = null;
		Vector<ClientSession> vecServer = new Vector<ClientSession>();

		for (int i=0; i<vecNodeID.size(); i++) {
			nodeID = vecNodeID.get(i);
			server = RoseSys.getServerByNodeId (nodeID.getNodeId());

			// 已启动且在线才保存 ClientSession
			if (server != null && server.isOnline() && server.isLogon ()) {
				vecServer.add(server);
			}			
		}
		
		initiComponents (vecServer);
	}	
	
	/**
	 * Works on the caller's vector and removes unusable sessions from it in place before building
	 * the rows.
	 */
	public void initialize (Vector<ClientSession> vecServer) {
		ClientSession server = null;

		if (vecServer != null && vecServer.size() > 0) {
			for (int i=0; i<vecServer.size(); i++) {
				server = vecServer.get(i);
	
				// 已启动且在线才保存 ClientSession
				if (server == null || !server.isOnline() || !server.isLogon ()) {
					// Stepping i back after remove keeps the next element from being skipped: for
					// [offline A, B], A is removed at 0, i becomes -1 and then 0, and B is
					// checked.
					vecServer.remove(i--);
				}			
			}
		}
		
		initiComponents (vecServer);
	}
	
	private void initiComponents (Vector<ClientSession> vecServer) {
		pnlDNSServer.removeAll();
		vecServerCompList.clear();
		
		// With no servers the panel stays empty, and the enable state, scroll size and checkbox
		// are left as they were.
		if (vecServer == null || vecServer.size() == 0) return;

		for (int i=0; i<vecServer.size(); i++) {
			JLabel lb = new JLabel ();
			JComboBox cb = new JComboBox ();
			
			ClientSession cs = vecServer.get(i);
			lb.setText (cs.getServerName());
			
			StructIpAddr[] IpList = cs.getIPList();
			// A server with no IP addresses gets no row and no entry in vecServerCompList, and
			// grid row i stays unused.
			if (IpList == null || IpList.length == 0) {
				continue;
			}
			
			for (int j = 0; j < IpList.length; j++) {
				cb.addItem (IpList[j]);
			}
			
			cb.setMinimumSize(new Dimension(0, 22));
			cb.setPreferredSize(new Dimension(0, 22));
			
			pnlDNSServer.add(lb, new GridBagConstraints (0, i, 1, 1, 0.0, 0.0,
	        		GridBagConstraints.WEST, GridBagConstraints.NONE,
	                new Insets(4, 4, 0, 0), 0, 0));
			pnlDNSServer.add(cb, new GridBagConstraints (1, i, 1, 1, 1.0, 0.0,
	        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	        		new Insets (4, 4, 0, 0), 0, 0));
			
			vecServerCompList.add(new Object[] { lb, cb, cs });
		}
		
		// New components start enabled, so the stored outer state is applied to them here.
		setDNSRedirectEnable (isEnabled);
		
		Dimension size = pnlDNSServer.getPreferredSize();
		// Caps the scroll area at 150 pixels high: a preferred height of 220 becomes 150 and the
		// rest scrolls, while 90 stays 90.
		size.height    = (size.height > 150) ? 150 : size.height;
		
		spnlDNSServer.setPreferredSize(size);
		spnlDNSServer.setMinimumSize(size);
		
		// Redirect is switched back on after each rebuild; if it was off, the listener fires and
		// applies the enable state again.
		cbDNSRedirect.setSelected(true);
	}
	
	public void setAllEnable (boolean enable) {
		cbDNSRedirect.setEnabled(enable);
		
		// Rows are enabled only when both the outer flag and the checkbox allow it. The flag is
		// stored afterwards so later checkbox changes see the new value.
		setDNSRedirectEnable (enable && cbDNSRedirect.isSelected());
		
		isEnabled = enable;
	}
	

	// 从结构初始化界面
	public void initResFromStruct (StructResPlugData plug) {	
		boolean dnsRedirect = plug.isDnsRedirect();
		cbDNSRedirect.setSelected (dnsRedirect);
		
		if (dnsRedirect) {
			// These lists are parallel: the IP at an index belongs to the node ID at the same
			// index.
			Vector<Integer> vecNodeList = plug.getNodeIdList ();
			Vector<StructIpAddr> vecIPList = plug.getNodeIpList ();
			 
			for (int i=0; i<vecServerCompList.size(); i++) {
				Object[] serverComp = vecServerCompList.get(i);
				ClientSession cs = (ClientSession) serverComp [2];

				// Rows are matched to saved data by node ID, not by position.
				int index = vecNodeList.indexOf(new Integer (cs.getNodeId()));
				JComboBox  cb = (JComboBox) serverComp [1];
				if (index != -1) {
					StructIpAddr ip = vecIPList.get(index);
					
					int j = 0;
					// Finds the combo entry whose address string equals the saved one; with no
					// match the loop ends with j equal to the item count.
					for (j=0; j<cb.getItemCount(); j++) {
						StructIpAddr str = (StructIpAddr) cb.getItemAt(j);
						
						if (RoseString.isEqual(str.getIpAddrStr(), ip.getIpAddrStr())) {
							break;
						}
					}
					
					// 保存的 IP 已不在列表中时不选中任何项
					cb.setSelectedIndex (j < cb.getItemCount() ? j : -1);	
				} else {
					// A node with no saved entry shows no selection, which validateDNS then
					// rejects.
					cb.setSelectedIndex(-1);
				}
			}
			
			pnlDNSIP.initResFromStruct(plug);
		}
	}
	
	/**
	 * Returns true only if every row's selected address has family 2; with no rows it returns
	 * true.
	 */
	public boolean isAllSelectIP6 () {
		for (int i = 0; i < vecServerCompList.size(); i++) {
			Object[] serverComp = vecServerCompList.get(i);
			JComboBox cb = (JComboBox) serverComp[1];

			StructIpAddr ip = (StructIpAddr) cb.getSelectedItem();
			if (ip.getFamily() != 2) return false;
		}
		
		return true;
	}
	
	// 把界面数据保存到结构
	public void saveResToStruct (StructResPlugData plug) {
		boolean dnsRedirect = cbDNSRedirect.isSelected();
		plug.setDnsRedirect (dnsRedirect);
		
		if (dnsRedirect) {
			// Builds three parallel lists in row order: one node ID, selected IP and server name
			// per row.
			Vector<Integer> vecNodeIdList = new Vector<Integer>();
			Vector<StructIpAddr> vecIPList = new Vector<StructIpAddr>();
			Vector<StructDnsName> vecDnsNameList = new Vector<StructDnsName>();
			
			for (int i=0; i<vecServerCompList.size(); i++) {
				Object[] serverComp = vecServerCompList.get(i);
				ClientSession cs = (ClientSession) serverComp [2];
				
				vecNodeIdList.add(Integer.valueOf (cs.getNodeId()));
				
				StructIpAddr ip = (StructIpAddr) ((JComboBox)serverComp[1]).getSelectedItem();
				vecIPList.add(ip);
				
				vecDnsNameList.add(new StructDnsName (cs.getServerName()));
			}
			plug.setNodeIdList(vecNodeIdList);
			plug.setNodeIpList(vecIPList);
			
			plug.setDnsNameList(vecDnsNameList);
			
			// When redirect is off, only the flag is written, and the struct's node, IP, name and
			// DNS IP lists keep their old values.
			pnlDNSIP.saveResToStruct(plug);	
		}
	}
	
	public boolean validateDNS (boolean showTipBox) {			
		if (cbDNSRedirect.isSelected()) {
			// Checks run in a fixed order and stop at the first failure: DNS IP list, a selection
			// in every row, one address family across rows, then DNS IPs of that family.
			if (!pnlDNSIP.validateDnsIP ()) {
				if (showTipBox) {
					Dlg.showMessage (GuiLanguage.msgbox_dns_iP_list_null.toString(),
						   		 	 GuiLanguage.msgbox_title_error.toString(),
							   		 JOptionPane.ERROR_MESSAGE);
				}
				
				return false;
			}
			
			boolean isSelectIP4 = false;
			boolean isSelectIP6 = false;
						
			for (int i=0; i<vecServerCompList.size(); i++) {
				Object [] comp = vecServerCompList.get(i);
				
				JComboBox cb = (JComboBox) comp[1];
				if (cb.getSelectedItem() == null) {
					if (showTipBox) {
						Dlg.showMessage (GuiLanguage.msgbox_dns_iP_must_select.toString(),
					   		 	 GuiLanguage.msgbox_title_error.toString(),
						   		 JOptionPane.ERROR_MESSAGE);
						
						cb.requestFocusInWindow();
					}
					
					return false;
				}
				
				StructIpAddr ipAddr = (StructIpAddr) cb.getSelectedItem();
				// Family 1 counts as IPv4 and any other family as IPv6; rows with families 1 and 2
				// set both flags and fail the next check.
				if (ipAddr.getFamily() == 1) isSelectIP4 = true;
				else isSelectIP6 = true;
			}
			
			// 所有节点必须是同一种地址比如：全部是IP4 ，或者全部是IP6
			if (isSelectIP4 && isSelectIP6) {
				if (showTipBox) {
					Dlg.showMessage (GuiLanguage.msgbox_dns_server_ip_type_must_the_same.toString(),
				   		 	 GuiLanguage.msgbox_title_error.toString(),
					   		 JOptionPane.ERROR_MESSAGE);
				}
				
				return false;
			}				
			
			Vector<StructIpAddr> vecDnsIP = pnlDNSIP.getDnsIPList();
			for (int i=0; i<vecDnsIP.size(); i++) {
				// With IPv4 rows any DNS IP of family 2 fails, and with IPv6 rows any of family 1;
				// with no rows neither flag is set and every DNS IP passes.
				if (isSelectIP4 && vecDnsIP.get(i).getFamily() == 2 || (isSelectIP6 && vecDnsIP.get(i).getFamily() == 1)) {
					if (showTipBox) {
						Dlg.showMessage (GuiLanguage.msgbox_dns_redirect_ip_not_support.toString(),
					   		 	 GuiLanguage.msgbox_title_error.toString(),
						   		 JOptionPane.ERROR_MESSAGE);
					}
					
					return false;
				}
			}
		}
		
		return true;
	}

	class SymItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			
			if (obj == cbDNSRedirect) cbDNSRedirect_itemStateChanged(e);
		}
	}
	
	private void cbDNSRedirect_itemStateChanged (ItemEvent e) {
		setDNSRedirectEnable (isEnabled && cbDNSRedirect.isSelected());
	}
	
	/**
	 * Sets the enabled state of every row's label and combo and of the DNS IP list; the checkbox
	 * itself is untouched.
	 */
	private void setDNSRedirectEnable (boolean enable) {
		for (int i=0; i<vecServerCompList.size(); i++) {
			Object [] comp = vecServerCompList.get(i);
			
			((JLabel)comp[0]).setEnabled (enable);
			((JComboBox)comp[1]).setEnabled (enable);
		}
		
		pnlDNSIP.setDnsIPListEnable(enable);
		
		this.repaint();
	}
}
