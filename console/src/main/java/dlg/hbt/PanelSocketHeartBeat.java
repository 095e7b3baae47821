/*
 * Builds a Swing panel where the user picks a network segment and a port for a socket heartbeat
 * that spans one or more servers. An initialize overload must run before validation or reading
 * values. It stores the server ids and an optional table model of heartbeats already pending,
 * fills the segment combo with subnets that all servers share and that are not yet in use, and
 * proposes a free default port. isValidate checks the selection and the port, and getHbtData turns
 * the selection into a new StructHbtSockData whose address is masked to its subnet.
 */
package dlg.hbt;

import client.ClientSession;

import com.rose.awt.RDialog;
import com.rose.swing.RNumberLimitTextField;

import dlg.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtSockData;
import struct.hbt.StructHbtSockIPData;
import struct.nic.StructIpAddr;
import struct.server.StructOSInfo;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class PanelSocketHeartBeat extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private JDialog ownerDlg;
	
	private JLabel lbNetSegment = new JLabel();
	private JComboBox cbNetSegment = new JComboBox();
	private JLabel lbHBPort = new JLabel();
	private RNumberLimitTextField tfHBPort = new RNumberLimitTextField();
	
	/**
	 * Server ids the heartbeat spans; the first id is the one whose parameters and heartbeat list
	 * are consulted for the port.
	 */
	private Vector<Integer> mVecServerId = null;
	/**
	 * Table of heartbeats already pending in the dialog, with a StructHbtInfo in column 0; when
	 * null, used segments and the default port come from the server instead.
	 */
	private DefaultTableModel tm = null;
	/**
	 * Heartbeat being edited, set only by the three-argument initialize; isValidate accepts its
	 * port without the duplicate check.
	 */
	private StructHbtSockData oldValue = null;
	/**
	 * The caller's listener is attached only after the combo is built and labelled.
	 */
	public PanelSocketHeartBeat(JDialog ownerDlg, ItemListener l)
	{
		this.ownerDlg = ownerDlg;
		putComponent();
		installMutiLauguage();
		cbNetSegment.addItemListener(l);
	}
	private void putComponent()
	{
        lbHBPort.setText("HeartBeat Port:");
        lbHBPort.setLabelFor(tfHBPort);
        lbHBPort.setDisplayedMnemonic('P');
        
        // Ports at or below 1024 and above 65535 are refused by the field itself.
        tfHBPort.setMinValue(1025);
        tfHBPort.setMaxValue(65535);
        tfHBPort.setLimitValue(true);
        tfHBPort.setLimitWidth(true);
        tfHBPort.setMaxWidth(5);
        
        lbNetSegment.setText("NetSegment:");
        lbNetSegment.setLabelFor(cbNetSegment);
        lbNetSegment.setDisplayedMnemonic('G');
        
        cbNetSegment.setMinimumSize(new Dimension(6, 22));
        cbNetSegment.setPreferredSize(new Dimension(6, 22));
        
        setLayout(new GridBagLayout());
        add(lbNetSegment, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        add(cbNetSegment, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
        add(lbHBPort, new GridBagConstraints(0, 1, 1, 1, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        add(tfHBPort, new GridBagConstraints(1, 1, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
	}
	public boolean initialize(Vector<Integer> srvList)
	{
		// Passes on whatever table model is already stored, so a repeated call keeps the earlier
		// table.
		return this.initialize(srvList, tm);
	}
	public boolean initialize(Vector<Integer> srvList, DefaultTableModel tm)
	{
		this.mVecServerId = srvList;
		this.tm = tm;
		return this.initiComponents();
	}
	/**
	 * Edit mode: the existing heartbeat is put in front of the computed segments and selected, so
	 * the combo holds one StructHbtSockData followed by StructIpAddr items. The proposed port is
	 * then replaced by the stored one, masked to 0..65535 because it is held as a short.
	 */
	public void initialize(Vector<Integer> srvList, StructHbtSockData sktHbt, DefaultTableModel tm)
	{
		this.tm = tm;
		this.initialize(srvList);
		// Marked the same way as every segment that initiComponents adds to the combo.
		sktHbt.getIpSubnet().setHbt(true);
		this.oldValue = sktHbt;
		this.cbNetSegment.insertItemAt(sktHbt, 0);
		this.cbNetSegment.setSelectedIndex(0);
		
		this.tfHBPort.setValue(sktHbt.getPort() & 0xFFFF);
	}
	/**
	 * Fills the combo and proposes a port; returns false when no segment is left to choose, which
	 * happens when the servers share no free subnet or none of them returned system info.
	 */
	private boolean initiComponents()
	{
		Vector<StructIpAddr> vecNetSegment = getNetSegmentVector();
		if( vecNetSegment == null )
			vecNetSegment = new Vector<StructIpAddr>();
		Iterator<StructIpAddr> it = vecNetSegment.iterator();
		cbNetSegment.removeAllItems();
		while(it.hasNext())
		{
			StructIpAddr ip = (StructIpAddr)it.next();
			ip.setHbt(true);
			cbNetSegment.addItem(ip);
		}
		
		// The default port is 3000; without a table it is taken from index 1 of the server's
		// heartbeat parameters. With a table, each row is compared once in row order and the port
		// is bumped on a match, so rows using 3000 then 3001 give 3002.
		int port = 3000, serverId;
		if( tm == null )
		{
			serverId = mVecServerId.get(0);
			Vector<Integer> vecParam = RoseOperate.getHbtParam(serverId);
			if( vecParam != null )
				port = vecParam.get(1);
		}
		else
		{
			int rowCnt = tm.getRowCount();
			StructHbtInfo hbt = null;
			for( int i = 0; i < rowCnt; i++ )
			{
				hbt = (StructHbtInfo)tm.getValueAt(i, 0);
				if( hbt.isSocketHbt() )
				{
					if( port == ((StructHbtSockData)hbt.getHbtData()).getPort() )
						port++;
				}
				else if( hbt.isSocketIpHbt() )
				{
					if( port == ((StructHbtSockIPData)hbt.getHbtData()).getPort() )
						port++;
				}
			}
		}
		tfHBPort.setValue(port);
		return (cbNetSegment.getItemCount() > 0);
	}
	public void setEnabled(boolean b)
	{
		this.cbNetSegment.setEnabled(b);
		this.tfHBPort.setEnabled(b);
	}
	/**
	 * Each server's segments lose the subnets already used by a heartbeat, taken from the server's
	 * own list or from the socket rows of the table when one is set. The first server's remaining
	 * list is then cut down to subnets that also appear in every other server's list. Example:
	 * server A keeps X and Y, server B keeps Y and Z, so only Y is returned. Returns null when no
	 * server returned system info.
	 */
	private Vector<StructIpAddr> getNetSegmentVector()
	{
        int serverId = 0;
        ClientSession server = null;
        Vector<StructIpAddr> vecHbtSegment = null;
        Vector<StructIpAddr> vecNetSegment = null;
        Vector<Vector<StructIpAddr>> vAllTNetSegment = new Vector<Vector<StructIpAddr>>();
        for( int i = 0; i < mVecServerId.size(); i++ )
        {
        	serverId = mVecServerId.get(i);
	        StructOSInfo sysInfo = RoseOperate.getSysInfo(serverId);
	        if(sysInfo!= null)
	        {
	        	vecNetSegment = sysInfo.getNetSegment();
	        	server = RoseSys.getServer(serverId);
	        	if( tm == null )
	        	{
		            vecHbtSegment = server.getHeartBeatList().getHeartBeatNetworkSeg();
		            
		            Enumeration<StructIpAddr> em = vecHbtSegment.elements();
		            while(em.hasMoreElements())
		            {
		                StructIpAddr ipAddr = em.nextElement();
		                for(int j = 0; j < vecNetSegment.size(); j++)
		                {
		                	StructIpAddr item = vecNetSegment.get(j);
		                    if(RoseTools.getIpSubnetStr(ipAddr).equals(RoseTools.getIpSubnetStr(item)))
		                        vecNetSegment.remove(j);
		                }
		            }
	        	}
	        	else
	        	{
	        		int rowCount = tm.getRowCount();
	        		for( int j = 0; j < rowCount; j++ )
	        		{
	        			StructHbtInfo hbtInfo = (StructHbtInfo)tm.getValueAt(j, 0);
	        			if( hbtInfo.isSocketHbt() )
	        			{
	        				StructHbtSockData sktData = (StructHbtSockData)hbtInfo.getHbtData();
	        				for( int n = 0; n < vecNetSegment.size(); n++ )
	        				{
	        					if( RoseString.isEqual(RoseTools.getIpSubnetStr(vecNetSegment.get(n)), sktData.getIpSubnetStr()) )
	        						vecNetSegment.remove(n);
	        				}
	        			}
	        		}
	        	}
	        	vAllTNetSegment.add(vecNetSegment);
	        }
        }
        if( vAllTNetSegment.isEmpty() )
        	return null;
        Vector<StructIpAddr> vFirst = (Vector<StructIpAddr>)vAllTNetSegment.get(0);
        StructIpAddr vFirstNT;
        Vector<StructIpAddr> vecTemp;
        // Walking backwards lets entries be removed from vFirst without shifting the ones still to
        // be checked.
        for( int i = vFirst.size() - 1; i >= 0; i-- )
        {
        	vFirstNT = (StructIpAddr)vFirst.get(i);
        	for( int j = 1; j < vAllTNetSegment.size(); j++ )
        	{
        		vecTemp = (Vector<StructIpAddr>)vAllTNetSegment.get(j);
        		if( !isHasSameSubnet(vecTemp, RoseTools.getIpSubnetStr(vFirstNT)) )
        			vFirst.remove(vFirstNT);
        	}
        }
        return vFirst;
	}
	/**
	 * Compares subnet strings, so two addresses in the same subnet count as a match.
	 */
	private boolean isHasSameSubnet(Vector<StructIpAddr> vecIpAddr, String subnet)
	{
		for( int i = 0; i < vecIpAddr.size(); i++ )
		{
			if( RoseTools.getIpSubnetStr(vecIpAddr.get(i)).equals(subnet) )
				return true;
		}
		return false;
	}
	/**
	 * Shows an error dialog as a side effect when nothing is selected.
	 */
	public boolean isNullSegment()
	{
        if(cbNetSegment.getSelectedIndex() == -1)
        {
    		JOptionPane.showMessageDialog(ownerDlg, 
    			GuiLanguage.msgbox_heart_beat_net_segment_is_null.toString(),
    			GuiLanguage.msgbox_title_error.toString(),
    			JOptionPane.ERROR_MESSAGE);
            return true;
        }
		return false;
	}
	public boolean isValidate()
	{
		return isValidate(-1);
	}
	/**
	 * A port of -1 checks the field against every heartbeat the first server already has, letting
	 * an unchanged port of the edited heartbeat pass. Any other value is a port to avoid, and the
	 * check fails if the field equals it read as unsigned 16 bits. On a port clash the field is
	 * selected and focused so the user can correct it.
	 */
	public boolean isValidate(int port)
	{
		if(isNullSegment())
		    return false;
		
        int serverId = mVecServerId.get(0);
		ClientSession server = RoseSys.getServer(serverId);
        if(server == null)
            return false;
        String[] paramList = new String[1];
        if( port == -1 )
        {
	        StructHbtList hbtList = server.getHeartBeatList();
	        port = (int)tfHBPort.getValue();
	        if(oldValue != null && oldValue.getPort() == port)
	            return true;

	        if(hbtList.isExistPort(port))
	        {
	            paramList[0] = "" + port;
	    		Dlg.showMessage(ownerDlg, 
	    			GuiLanguage.msgbox_heart_beat_port_exist.toString(),
	    			JOptionPane.ERROR_MESSAGE,
	    			paramList,
	    			GuiLanguage.msgbox_title_error.toString(), 
	    			JOptionPane.ERROR_MESSAGE);	                
	            tfHBPort.selectAll();
	            tfHBPort.requestFocus();
	            return false;
	        }
        }
        else
        {
        	// Masking turns a short-derived negative value back into its unsigned port; for
        	// example, -25536 becomes 40000.
        	if( (port & 0xFFFF) == tfHBPort.getValue() )
        	{
        		paramList[0] = "" + (port & 0xFFFF);
        		Dlg.showMessage(RDialog.getActiveObj(),
        			GuiLanguage.msgbox_heart_beat_port_exist.toString(),
        			JOptionPane.ERROR_MESSAGE,
        			paramList,
        			GuiLanguage.msgbox_title_message.toString(), 
        			JOptionPane.ERROR_MESSAGE);
	            tfHBPort.selectAll();
	            tfHBPort.requestFocus();
	            return false;
        	}
        }
        return true;
	}
	/**
	 * The selection is normally a StructIpAddr, or the edited StructHbtSockData inserted by the
	 * three-argument initialize; anything else yields null.
	 */
	public StructIpAddr getSelectionSegmentStr()
	{
	    Object obj = this.cbNetSegment.getSelectedItem();
	    if(obj instanceof StructIpAddr)
	    {
	    	return (StructIpAddr)obj;
	    }
	    else if(obj instanceof StructHbtSockData)
	    {
	    	return ((StructHbtSockData)obj).getIpSubnet();
	    }
	    return null;
	}
	/**
	 * Ports above 32767 come back negative, such as 40000 as -25536; readers mask them with
	 * 0xFFFF.
	 */
	public short getPort()
	{
		return (short)tfHBPort.getValue();
	}
	/**
	 * Recomputes the free segments, and when one compares equal to the selection it uses that
	 * entry with its host bits cleared; otherwise the selected address is used unchanged.
	 */
	public StructHbtSockData getHbtData()
	{
		StructHbtSockData hbtData = new StructHbtSockData();
		StructIpAddr netSeg = getSelectionSegmentStr();
		Vector<StructIpAddr> vecNetSeg = getNetSegmentVector();
		for(int i = 0; vecNetSeg != null && i < vecNetSeg.size(); i++ )
		{
			if(vecNetSeg.get(i).compare(netSeg))
			{
				netSeg = vecNetSeg.get(i);
				change2Subnet(netSeg);
			}
		}
		hbtData.setIpSubnet(netSeg);
		hbtData.setPort(getPort());
		return hbtData;
	}
	/**
	 * Modifies netSeg in place. Family 1 takes the IPv4 path, ANDing the active address with the
	 * mask from the prefix length; otherwise the IPv6 bytes are cleared from the end. Example for
	 * prefix 60 on 16 bytes: 68 host bits give 8 whole bytes zeroed and a residue of 4, so ip[7]
	 * keeps only its top 4 bits.
	 */
	private void change2Subnet(StructIpAddr netSeg)
	{
		if( netSeg.getFamily() == 1 )
			netSeg.setActiveIp4Address(netSeg.getActiveIp4Address() & RoseTools.prefix2mask(netSeg.getPrefixLen()));
		else
		{
			byte[] ip = netSeg.getInet6().getIpAddress();
			int prefixLen = netSeg.getPrefixLen();
			// clear the host bits, counted from the end of the address
			int hostBits = ip.length * 8 - prefixLen;
			int j = ip.length - 1, residue = hostBits % 8;
			int quotient = hostBits / 8;
			for( int i = 0; i < quotient && j >= 0; i++ )
				ip[j--] = 0;
			if( residue > 0 && j >= 0 )
			{
				// 0xFF << residue leaves the low residue bits zero; a residue of 4 keeps the 0xF0
				// part of the byte.
				ip[j] &= 0xFF << residue;
			}
			netSeg.setIP6Address(ip);
		}
	}
	/**
	 * Binds each label to a language key so the language tools can replace the default English
	 * text.
	 */
	private void installMutiLauguage()
	{
		Object[][] list = 
		{
		  {lbHBPort, 		 "DLG_HEART_BEAT_LB_HB_PORT"},
		  {lbNetSegment, 	 "DLG_CREATE_HBT_LB_NETSEGMENT"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
}
