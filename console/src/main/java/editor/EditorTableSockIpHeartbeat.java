/*
 * A combo-box cell editor for a JTable that offers the IP addresses of a server node. Each time
 * editing starts, it reads the node ID from column 0 of the edited row and asks RoseSys for that
 * server's IP list. It refills the combo with a blank entry followed by those IPs. Unless
 * bIsModify is set, it drops IPs the node already owns in a socket-IP heartbeat. The selected
 * StructIpAddr, or null for the blank entry, becomes the cell's value.
 */
package editor;

import client.ClientSession;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtSockIPData;
import struct.hbt.StructHbtSockIpInfo;
import struct.nic.StructIpAddr;

import sys.RoseSys;

import util.RoseObject;

public class EditorTableSockIpHeartbeat extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;
	protected EventListenerList listenerList = new EventListenerList();
	protected transient ChangeEvent changeEvent = null;
	
	/**
	 * When true, the refill lists every IP of the node; when false (the default), it lists only
	 * IPs not already used by the node in a heartbeat. The flag is read on each editor activation,
	 * so setting it between edits takes effect on the next edit.
	 */
	private boolean bIsModify = false;
	public void setbIsModify(boolean bIsModify) {
		this.bIsModify = bIsModify;
	}
	
	
	public EditorTableSockIpHeartbeat() {
		super(new JComboBox());
		putComponents();
	}
	
	private void putComponents(){
		JComboBox<StructIpAddr> cbIpList = (JComboBox<StructIpAddr>)getComponent();
		LineBorder lineBorder = new LineBorder(Color.black);
		cbIpList.setBorder(lineBorder);
		cbIpList.setPreferredSize(new Dimension(6, 22));
	}
	
	//根据节点ID获取对应的IP列表，并且去除被该节点在心跳配置中使用过的IP，重新初始化JComboBox的IP列表项
	private void initNodeIpList(JComboBox<StructIpAddr> cbIpList, int serverId){
		ClientSession srv = RoseSys.getServer(serverId);
		StructIpAddr[] ips = srv.getIPList();
		cbIpList.removeAllItems();
		// The leading null item lets the user pick no address, in which case getCellEditorValue
		// returns null.
		cbIpList.addItem(null);
		for (int i=0; i<ips.length; i++){
			//判断编辑操作时，是否只显示该节点刚刚使用过的IP，或未使用过的ip
			if (bIsModify || !IsIpUsedForHearbt(srv, ips[i])){
				cbIpList.addItem(ips[i]);
			}
		}
	}
	
	/**
	 * Scans every heartbeat of the server, and for type 3 entries walks the first getIpAddrCount
	 * socket-IP records. It returns true on the first record whose owner is this server's node and
	 * whose address compares equal, and returns false when nothing matches, including when the
	 * heartbeat list is empty.
	 */
	private boolean IsIpUsedForHearbt(ClientSession srv, StructIpAddr structIpAddr){
		Vector<StructHbtInfo> hbtList = srv.getHeartBeatList().getHbtInfoList();
		for(int i=0; i<hbtList.size(); i++){
			StructHbtInfo hbt = hbtList.get(i);
			// type 3: socket IP heartbeat
			if (hbt.getType() == 3){
				StructHbtSockIPData ipData = (StructHbtSockIPData)(hbt.getHbtData());
				for (int j=0; j<ipData.getIpAddrCount(); j++){
					StructHbtSockIpInfo sockIpInfo = (StructHbtSockIpInfo)ipData.getHbtSockIpInfoList().get(j);
					if (sockIpInfo.getOwnerNodeID() == srv.getNodeId() && 
						structIpAddr.compare(sockIpInfo.getIpAddr())){
						return true;
					}
				}//for j
			}//if
		}
		return false;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The node ID comes from column 0 of the edited row, which must hold a RoseObject; the
		// cell's own value is selected after the list is refilled.
		RoseObject server = (RoseObject)table.getValueAt(row, 0);
		JComboBox cbIpList = (JComboBox)getComponent();
		initNodeIpList(cbIpList, server.tag_i);
		// Going through the model rather than JComboBox.setSelectedItem keeps the cell's current
		// value selected even when the refill filtered it out of the items.
		cbIpList.getModel().setSelectedItem(value);
		return cbIpList;
	}
	@Override
	public Object getCellEditorValue() {
		JComboBox<StructIpAddr> cbIpList = (JComboBox<StructIpAddr>)getComponent();
		return cbIpList.getSelectedItem();
	}
	
	
}
