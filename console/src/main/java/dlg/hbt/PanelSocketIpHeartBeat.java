/*
 * Builds a Swing panel for a socket-IP heartbeat, where the user chooses a port and a table lists
 * one row per server with that node's heartbeat address. An initialize overload stores the server
 * ids and an optional table model of pending heartbeats, proposes a free port and adds a table row
 * for each server. When a heartbeat is being edited, those rows are pre-filled from it. isValidate
 * checks that the table holds enough node addresses and that the port is not taken, and
 * getSockIpData and getSockIpStr turn the entries into a StructHbtSockIPData or a NAME#port label.
 */
package dlg.hbt;

import client.ClientSession;

import com.rose.swing.RNumberLimitTextField;

import dlg.Dlg;

import extend.scrollPane.ScrollPaneClass;
import extend.table.TableSockIpHeartbeat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtSockData;
import struct.hbt.StructHbtSockIPData;
import struct.hbt.StructHbtSockIpInfo;
import struct.nic.StructIpAddr;

import sys.RoseOperate;
import sys.RoseSys;

public class PanelSocketIpHeartBeat extends JPanel 
{
	private static final long serialVersionUID = 1L;
	
	private JLabel lbHBPort = new JLabel();
	private RNumberLimitTextField tfHBPort = new RNumberLimitTextField();
	private TableSockIpHeartbeat tbHBIPSrv = new TableSockIpHeartbeat();
	private ScrollPaneClass sPanlHbt = new ScrollPaneClass();
	
	private Vector<Integer> mVecServerId = null;
	/**
	 * Pending heartbeats with a StructHbtInfo in column 0; null means the default port comes from
	 * the server's parameters.
	 */
	private DefaultTableModel tbModel = null;
	/**
	 * Heartbeat being edited; it switches the table to modify mode and supplies each node's
	 * existing address.
	 */
	private StructHbtSockIPData oldValue = null;
	
	public PanelSocketIpHeartBeat()
	{
		putComponent();
		installMutiLauguage();
	}
	private void putComponent()
	{
        lbHBPort.setText("HeartBeat Port:");
        lbHBPort.setLabelFor(tfHBPort);
        lbHBPort.setDisplayedMnemonic('P');
        
        tfHBPort.setMinValue(1025);
        tfHBPort.setMaxValue(65535);
        tfHBPort.setLimitValue(true);
        tfHBPort.setLimitWidth(true);
        tfHBPort.setMaxWidth(5);
        
        sPanlHbt.setViewportView(tbHBIPSrv);
        
        this.setLayout(new GridBagLayout());
        this.add(lbHBPort, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0, 0, 
        			GridBagConstraints.WEST, 
        			GridBagConstraints.NONE, 
        			new Insets(5,10,0,0), 0, 0));
        this.add(tfHBPort, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, 0, 
        			GridBagConstraints.WEST, 
        			GridBagConstraints.HORIZONTAL, 
        			new Insets(5,5,0,10), 0, 0));
        this.add(sPanlHbt, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, 1, 
        			GridBagConstraints.CENTER, 
        			GridBagConstraints.BOTH, 
        			new Insets(5,5,5,5), 0, 0));
	}
	private void installMutiLauguage()
	{
		Object[][] list = 
		{
		  {lbHBPort, "DLG_HEART_BEAT_LB_HB_PORT"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	public boolean initialize(Vector<Integer> srvList)
	{
		// Passes on the stored model, so a repeated call keeps the earlier table.
		return this.initialize(srvList, tbModel);
	}
	public boolean initialize(Vector<Integer> srvList, DefaultTableModel tm)
	{
		this.mVecServerId = srvList;
		this.tbModel = tm;
		return this.initiComponents();
	}
	/**
	 * oldValue is set before initialize because initiComponents reads it for modify mode and the
	 * node addresses. The stored port then overwrites the proposed one, masked because it is held
	 * as a short.
	 */
	public void initialize(Vector<Integer> srvList, StructHbtSockIPData sktHbt, DefaultTableModel tm)
	{
		this.tbModel = tm;
		this.oldValue = sktHbt;
		this.initialize(srvList);
		this.tfHBPort.setValue(sktHbt.getPort() & 0xFFFF);
	}
	private boolean initiComponents()
	{
		// The port is proposed the same way as in the socket panel: 3000, or index 1 of the
		// server's parameters without a table. With a table, it is bumped once for each matching
		// row, in row order.
		int port = 3000, serverId;
		if( tbModel == null )
		{
			serverId = mVecServerId.get(0);
			Vector<Integer> vecParam = RoseOperate.getHbtParam(serverId);
			if( vecParam != null )
				port = vecParam.get(1);
		}
		else
		{
			int rowCnt = tbModel.getRowCount();
			StructHbtInfo hbt = null;
			for( int i = 0; i < rowCnt; i++ )
			{
				hbt = (StructHbtInfo)tbModel.getValueAt(i, 0);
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
		
		tbHBIPSrv.setIsModify(null != oldValue);
		for( int i = 0; i < mVecServerId.size(); i++ )
        {
			// A node id of -1 is not used for matching, so such a server is found only by its
			// server id.
			int nodeId = RoseSys.getServerNodeId(mVecServerId.get(i));
			StructIpAddr nodeHbtIp = null;
			if( oldValue != null )
			{
				Vector<StructHbtSockIpInfo> ipList = oldValue.getHbtSockIpInfoList();
				for( int j = 0; j < ipList.size(); j++ )
				{
					if( ((-1 != nodeId) && nodeId == ipList.get(j).getOwnerNodeID()) ||
						ipList.get(j).getServerId() == mVecServerId.get(i) )
					{
						nodeHbtIp = ipList.get(j).getIpAddr();
						break;
					}
					
				}
			}
        	// Stops at the first server the table refuses and returns false, leaving the earlier
        	// rows in place.
        	if( !tbHBIPSrv.AddNode(mVecServerId.get(i), nodeHbtIp) )
        	{
        		return false;
        	}
        }
        return true;
	}
	public boolean isValidate()
	{
		return isValidate((short)-1);
	}
	/**
	 * The node-address count is checked first. A port of -1 checks the field against the first
	 * server's heartbeat list, letting an unchanged port of the edited heartbeat through. Any
	 * other port is one the field must not equal, compared as unsigned 16 bits. Every failure
	 * except a missing server shows a message.
	 */
	public boolean isValidate(short port)
	{
		if(!isNodeIpCountOk())
		{
			Dlg.showMessage(SwingUtilities.getWindowAncestor(this), 
			    GuiLanguage.msgbox_heart_beat_sockip_count_less.toString(),
			    JOptionPane.ERROR_MESSAGE,
			    GuiLanguage.msgbox_title_message.toString(), 
			    JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
        int serverId = mVecServerId.get(0);
        ClientSession server = RoseSys.getServer(serverId);
        if(server == null)
            return false;
        
        String[] paramList = new String[1];
        if( port == -1 )
        {
	        StructHbtList hbtList = server.getHeartBeatList();
	        port = (short)tfHBPort.getValue();
	        if(oldValue != null && oldValue.getPort() == port)
	            return true;

	        if(hbtList.isExistPort(port))
	        {
	            // Masking prints ports above 32767 unsigned, such as -25536 as 40000.
	            paramList[0] = "" + (port & 0xFFFF);
	    		Dlg.showMessage(SwingUtilities.getWindowAncestor(this),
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
        	if( (port & 0xFFFF) == tfHBPort.getValue() )
        	{
        		paramList[0] = "" + (port & 0xFFFF);
        		Dlg.showMessage(SwingUtilities.getWindowAncestor(this),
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
	public void setEnabled(boolean b)
	{
		this.tfHBPort.setEnabled(b);
		this.tbHBIPSrv.setEnabled(b);
	}
	private boolean isNodeIpCountOk()
	{
		return tbHBIPSrv.isNodeIpCountOk();
	}
	/**
	 * The port is kept as a short, so values above 32767 are stored negative.
	 */
	public StructHbtSockIPData getSockIpData()
	{
		short port = (short)tfHBPort.getValue();
		StructHbtSockIPData hbtSockIpData = new StructHbtSockIPData();
		Vector<StructHbtSockIpInfo> hbtNodeIps = tbHBIPSrv.getHeartbeatNodeIp();
		hbtSockIpData.setHbtSockIpInfoList(hbtNodeIps);
		hbtSockIpData.setPort(port);
		return hbtSockIpData;
	}
	/**
	 * Joins the first server's upper-cased name and the unsigned port; for example, a server named
	 * srv1 with port 3000 gives SRV1#3000.
	 */
	public String getSockIpStr()
	{
		short port = (short)tfHBPort.getValue();
		StringBuilder build = new StringBuilder();
		
		build.append(RoseSys.getServerName(mVecServerId.get(0)).toUpperCase());
		build.append('#');
		build.append(port & 0xFFFF);
		
		return build.toString();
	}
}
