/*
 * Shows a table of servers with each server's license expiry date, and lets the user add servers
 * through a dialog or a network search. Every row is built by innerAddServer, which fetches the
 * license info synchronously and queues the row onto the Swing event thread. respondAddServer,
 * respondRefreshAutoAddedServer and initialize all go through it. Selecting a row passes that
 * server to the InterfaceSelectServer given to the constructor, and the message routed to
 * handle_license_valid refreshes one row's date. uninitial stops the search thread and drops the
 * message registration made by the constructor.
 */
package dlg.license;

import client.ClientSearchServer;

import com.rose.awt.RDialog;

import dlg.server.DlgAddServer;

import extend.label.ActionLabel;
import extend.table.TableClass;
import extend.table.TableModelClass;

import interfaces.InterfaceMultiLanguage;
import interfaces.InterfaceSelectServer;
import interfaces.InterfaceServerManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import struct.server.StructGetLicenseInfo;

import sys.LocalLogCode;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelServerList extends JPanel implements 
												InterfaceMultiLanguage, 	//国际化
												InterfaceServerManager, 	// 服务器地址管理
												MsgListener
{
	private static final long serialVersionUID = 1L;
	private TableModelClass 		tableModel = new TableModelClass();
	private TableClass 				table = new TableClass(tableModel);
	private JScrollPane 			sp = new JScrollPane();
	private ActionLabel 			lbAddServer = new ActionLabel(false);
	private ActionLabel 			lbRefreshServer = new ActionLabel(true);
		
	/**
	 * Null until the first refresh creates it; it is replaced only after the previous thread has
	 * stopped running, and uninitial stops it and sets it back to null.
	 */
	private ClientSearchServer udpSearchThread = null;
	/**
	 * May be null; the selection listener checks it before notifying.
	 */
	private InterfaceSelectServer sel_notify;
	
	// server list table
	private static final int TABLE_SERVER_DATE_COLUMN 	= 1;  // 服务器授权日期
	
	public PanelServerList(InterfaceSelectServer notify)
	{
		this.sel_notify = notify;
		
		this.putComponents();
		this.installMultiLanguage();
		// Registered last, so a license message can only reach handle_license_valid once the table
		// and its columns exist.
		this.registerMsg();
	}
	
	private void putComponents()
	{
		SymActionListener symAction = new SymActionListener();
		this.lbRefreshServer.addActionListener(symAction);
		this.lbAddServer.addActionListener(symAction);
		
		JPanel plOption = new JPanel();
		plOption.setLayout(new FlowLayout(FlowLayout.LEFT,10,2));
		plOption.add(this.lbAddServer);
		plOption.add(this.lbRefreshServer);
		
		// Init table
		this.table.setDefaultRenderer(Object.class, new ServerTableRender());
		// With auto-resize off, the preferred widths set in installMultiLanguage (250 and 100) are
		// kept, and the scroll pane scrolls sideways when they do not fit.
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.setCellSelectionEnabled(false);
		this.table.setRowSelectionAllowed(true);
		this.table.setRowHeight(20);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.setFillsViewportHeight(true);
		this.sp.setViewportView(table);
		this.sp.getViewport().setBackground(Color.WHITE);
		
		JPanel plServerList = new JPanel();
		plServerList.setLayout(new BorderLayout());
		plServerList.add(this.sp,BorderLayout.CENTER);
		plServerList.add(plOption,BorderLayout.SOUTH);
		this.setLayout(new GridBagLayout());
		this.add(plServerList, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		
		// Every selection change goes to SymListSelectionListener, including the programmatic one
		// made by respondAddServerExist.
		this.table.getSelectionModel().addListSelectionListener(new SymListSelectionListener());
	}

	@Override
	public void installMultiLanguage()
	{
		this.lbRefreshServer.setText(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_LB_REFRESH_SERVER"));
		this.lbAddServer.setText(GuiLanguageTools.getResource("WIZARD_CLUSTER_SERVER_LB_ADD_SERVER"));
		
		// 初始化列表
		Object[] headerKeys = new Object[] {"DLG_LICENSE_TABLE_SERVER_NAME", "DLG_LICENSE_TABLE_DATE"};
		// Each RoseObject receives the translated text for the key at the same position in
		// headerKeys; the widths below are applied only after setColumnIdentifiers has defined the
		// two columns.
		RoseObject[] tableHeader = new RoseObject[] { new RoseObject() , new RoseObject() };
		GuiLanguageTools.installTableHeaderMiltiLanguage(tableHeader,headerKeys);
		this.tableModel.setColumnIdentifiers(tableHeader);
		TableColumnModel tableColumnModel = this.table.getColumnModel();
		tableColumnModel.getColumn(0).setPreferredWidth(250);
		tableColumnModel.getColumn(TABLE_SERVER_DATE_COLUMN).setPreferredWidth(100);
	}
	
	class SymActionListener implements ActionListener {
		public void actionPerformed(ActionEvent actionevent) {
			Object object = actionevent.getSource();
			if (object == PanelServerList.this.lbAddServer) {
				PanelServerList.this.lbAddServer_actionPerformed();
			} else if (object == PanelServerList.this.lbRefreshServer) {
				PanelServerList.this.lbRefreshServer_actionPerformed();
			}
		}
	}

	private void autoReserchServer()
	{
		// A new search thread is started only if none exists or the last one has finished; a live
		// thread is reused. Either way, a broadcast is sent on every call.
		if (udpSearchThread == null || !udpSearchThread.isAlive()) {
			udpSearchThread = new ClientSearchServer();
			udpSearchThread.removeServerInCluster(false);
			udpSearchThread.startSearch(PanelServerList.this);
		}

		// 发送udp广播包, 获取服务器ip
		udpSearchThread.sendUDPPacket();
	}

	/**
	 * Passes this panel to the dialog as its InterfaceServerManager, the interface whose
	 * respondAddServer and respondAddServerExist add or select rows here.
	 */
	private void lbAddServer_actionPerformed()
	{
		// 弹出添加服务器对话框
		DlgAddServer dlgAddServer = new DlgAddServer(
				(Window)RDialog.getActiveObj(),
				(InterfaceServerManager) PanelServerList.this);
		RoseTools.toCenter(dlgAddServer);
		dlgAddServer.setVisible(true);
	}
	
	private void lbRefreshServer_actionPerformed()
	{
		// Clicks on a disabled refresh label are ignored.
		if(!this.lbRefreshServer.isEnabled()) {
			return;
		}
			
		// 搜索服务器IP
		this.autoReserchServer();
	}

	// 添加服务器到表格中
	private void innerAddServer(int serverId, String serverName)
	{
		// Runs on the caller's thread and blocks until the license command returns. On failure the
		// error is logged with the server name and licenseInfo stays null.
		StructGetLicenseInfo licenseInfo = null;
		
		// 同步获得license信息
		MsgOut out = RoseSys.execClientCmd(65585, null, serverId);
		if (!out.isSuccessful()) 
		{
			RoseSys.addErrorLog(true,LocalLogCode.LOCAL_LOG_LICENSE_GET_FAILED,
					out.errno,serverName,null);
		}
		else
		{
			licenseInfo = (StructGetLicenseInfo) out.getObject(); 
		}

		// Column 0 holds this RoseObject: id in tag_i, name in tag_s, license struct or null in
		// tag_o. The selection listener, respondAddServerExist, respondRefreshAutoAddedServer and
		// handle_license_valid all read it back from there.
		RoseObject obj = new RoseObject();
		obj.tag_i = serverId;
		obj.tag_s = serverName;
		obj.tag_o = licenseInfo;
		
		// After a failed fetch the cell shows "???", which the renderer cannot parse as a date and
		// therefore paints red.
		final String dateStr = (licenseInfo != null) ? licenseInfo.getExpireDate() : "???";
		
		// 更新table
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The row is queued with invokeLater so the model changes on the event thread;
				// rows appear in call order, after this method has returned.
				tableModel.addRow(new Object[]{obj, dateStr});		
			}
		});
	}

	@Override
	public int respondAddServer(int serverId, String serverName)
	{
		this.innerAddServer(serverId,serverName);
		return 0;
	}

	@Override
	public int respondAddServerExist(String serverName)
	{
		// 服务器是否已经存在
		for (int i=0; i<this.tableModel.getRowCount(); i++) {
			// Matches by server name, not id. The first matching row is selected, which then
			// notifies sel_notify through the selection listener; no match leaves the selection
			// unchanged.
			RoseObject srv = (RoseObject) this.tableModel.getValueAt(i,0);
			if (RoseString.isEqual(srv.tag_s, serverName)) {
				this.table.getSelectionModel().setSelectionInterval(i, i);
				break;
			}
		}
		return 0;
	}

	@Override
	public int respondRefreshAutoAddedServer()
	{
		Vector<RoseObject> allList = RoseSys.getServerList();
		
		// Walks the global server list from its last entry to its first and adds each server whose
		// name has no row yet. Each addition performs its own synchronous license fetch.
		for (int i=allList.size()-1; i >= 0; i--) {
			RoseObject srv = allList.get(i);
			
			boolean bFound = false;
			for (int j=0; j<this.tableModel.getRowCount(); j++) {
				RoseObject other = (RoseObject) this.tableModel.getValueAt(j,0);
				if (RoseString.isEqual(srv.tag_s, other.tag_s)) {
					bFound = true;
					break;
				}
			}
			
			if (!bFound) {
				this.innerAddServer(srv.tag_i,srv.tag_s);
			}
		}
		
		return 0;
	}

	/**
	 * Clears all rows first, then adds one row per entry in list order, fetching each license on
	 * this thread.
	 */
	public void initialize(Vector<RoseObject> serverList)
	{
		// 加入到列表中
		this.tableModel.setRowCount(0);
		for (RoseObject srv : serverList) {
			this.innerAddServer(srv.tag_i, srv.tag_s);
		}
	}

	/**
	 * Stops the search thread if one exists and unregisters the license message, so
	 * handle_license_valid is no longer called for this panel.
	 */
	public void uninitial()
	{
		if (udpSearchThread != null) {
			udpSearchThread.stopSearch();
			udpSearchThread = null;
		}
		
		this.unregisterMsg();
	}

	class SymListSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Under single selection this is the one selected row; -1, from a cleared selection,
			// ends here.
			int row = table.getSelectedRow();
            if (row < 0)
            {
				return;
            }
            RoseObject srvObj = (RoseObject)tableModel.getValueAt(row, 0);
            if (srvObj == null)
            {
                return;
            }

            if (sel_notify != null)
            {
            	// The listener receives a one-element Vector holding the row's RoseObject.
            	sel_notify.respondSelectServer(new Vector<RoseObject>(Arrays.asList(srvObj)));
            }
		}
	}

	/**
	 * Installed for Object.class, so it renders every cell in the table.
	 */
	private class ServerTableRender extends DefaultTableCellRenderer 
	{
		private static final long serialVersionUID = -3355481324241060679L;
		
		@Override
	    public Component getTableCellRendererComponent(JTable table, Object value,
	    					boolean isSelected, boolean hasFocus, int row, int column) 
		{
			Component c = super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
	        
	        // Resets the foreground on each call, because the same component is reused for every
	        // cell and would otherwise keep a red set for an earlier date cell.
	        c.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
	         
	        if (column == TABLE_SERVER_DATE_COLUMN) 
	        {
	        	try
				{
	                // The date cell turns red when its text does not parse as month, day and
	                // four-digit year (for example "???"), or when it parses to a moment before
	                // now; the throw sends the expired case into the same catch.
	                SimpleDateFormat df = new SimpleDateFormat("MMddyyyy");
	                Date dl = df.parse(this.getText());
	                if (dl.before(Calendar.getInstance().getTime())) {
	                	throw new Exception("license date expried");
	                }
				}
				catch (Exception e)
				{
					c.setForeground(Color.RED);
				}
			}
	        
	        return c;
	    }
	}

	// 注册自己的关心的消息
	@Override
	public void registerMsg()
	{
		// Messages of type 61768 are bound to handle_license_valid by its name as a string, so
		// renaming that method breaks the registration.
		RoseSys.registerMessage(61768, this, "handle_license_valid");
	}
	
	@Override
	public void unregisterMsg()
	{
		RoseSys.unregisterMessage(61768, this);
	}
	
	// 重新获取该服务器的license信息并更新列表
	public void handle_license_valid(Object owner, MsgParam arg, MsgOut result)
	{
		// Only the first row whose id equals serverID is refetched; the loop breaks after it
		// whether the fetch succeeded or not.
		int serverID = arg.serverID;

		for (int i=0; i<this.tableModel.getRowCount(); i++) {
			final RoseObject srv = (RoseObject) this.tableModel.getValueAt(i,0);
			if (srv.tag_i != serverID) {
				continue;
			}
			
			// 重新同步获得license信息
			StructGetLicenseInfo licenseInfo = null;
			MsgOut out = RoseSys.execClientCmd(65585, null, serverID);
			// On failure the row keeps its old license object and date, and the log uses the
			// message's tag_s as the server name.
			if (!out.isSuccessful()) {
				RoseSys.addErrorLog(true,LocalLogCode.LOCAL_LOG_LICENSE_GET_FAILED,
						out.errno,arg.tag_s,null);
			} else {
				licenseInfo = (StructGetLicenseInfo) out.getObject(); 
				// Updates both the stored license struct and the text in column 1, which is the
				// column TABLE_SERVER_DATE_COLUMN names.
				srv.tag_o = licenseInfo;
				// 更新表格
				this.tableModel.setValueAt(licenseInfo.getExpireDate(), i, 1);
			}
			
			break;
		}
	}
}
