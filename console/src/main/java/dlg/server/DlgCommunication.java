/*
 * Lets the user change the IP address and TCP port the console uses for a listed server session,
 * then saves the change and reconnects. The dialog is filled from RoseSys.getServerVector(). The
 * selected index of cbServerList is used as an index into servers, and entries added later by
 * setDefaultServer or asyncConnectServer go into both in the same step. Selecting a server refills
 * the IP list and port field, and each edit re-runs notifyButtonStatus so OK and Apply turn on
 * only when something differs. OK, Apply, or Enter in the port field call applyNewConfig, which
 * writes the config, logs the change and restarts the session's connection.
 */
package dlg.server;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.RTextField2;

import comps.BaseDialog;

import gui.GuiConfig;
import gui.GuiHelpOnline;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeInfo;
import struct.nic.StructIpAddr;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceServerView;

/**
 * 用于处理 Device IP配置对话框
 */
public class DlgCommunication extends BaseDialog implements InterfaceHelpOnline
{
	private static final long	serialVersionUID	= 1L;
	private JLabel lbServerName = new JLabel();
    private JLabel lbIPAddress = new JLabel();
	private JLabel lbPort = new JLabel();
    private JComboBox cbServerList = new JComboBox<>();
    private JComboBox cbIPList = new JComboBox<>();
    private JButton btnCancel = new JButton();
    private RTextField2 tfPort = new RTextField2();
    /**
     * Sessions listed in cbServerList, read by the combo's selected index; setDefaultServer and
     * asyncConnectServer append to it.
     */
    private Vector<ClientSession>	servers			= null;
    
	boolean apply = false;

	private DefaultComboBoxModel sname_model = new DefaultComboBoxModel<>();
	private DefaultComboBoxModel iplist_model = new DefaultComboBoxModel<>();

	public DlgCommunication( Window frame )
	{
		super( frame );
		// A failure in jbInit or pack is printed, and construction continues with whatever was
		// built.
		try
		{
			jbInit();
			pack();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

		putComponent();
		installMultiLanguage();
	}

	/**
	 * 组建放置
	 */
	private void putComponent()
	{
		// This fixed 350x135 size is set after pack, so it replaces the packed size.
		RoseTools.setDialogSize( this, 350, 135 );

		btnCancel.setDefaultCapable( true );
		btnOk.setDefaultCapable( true );
		btnApply.setDefaultCapable( true );

		getRootPane().setDefaultButton( btnOk );

		// initialize fills the first server before addListen attaches the listeners, so that first
		// fill fires no item or document callbacks.
		initialize();
		addListen();
	}
	
	private void addListen()
	{
		tfPort.addActionListener( new SymActionAdapter() );
		tfPort.getDocument().addDocumentListener( new SymDocumentListener() );
		
		SymItemAdapter symItem = new SymItemAdapter();
		cbServerList.addItemListener( symItem );
		cbIPList.addItemListener( symItem );
	}

	private void jbInit() throws Exception
	{
		lbServerName.setDisplayedMnemonic( 'S' );
		lbServerName.setLabelFor( cbServerList );
		lbServerName.setText( "Server Name:" );

		lbIPAddress.setDisplayedMnemonic( 'I' );
		lbIPAddress.setLabelFor( cbIPList );
		lbIPAddress.setText( "IP address:" );

		lbPort.setDisplayedMnemonic( 'P' );
		lbPort.setLabelFor( tfPort );
		lbPort.setText( "Port:" );

		// The port field accepts values from 1025 to 65535.
		tfPort.setInputRange( 1025, 65535, 2 );
		tfPort.setMinimumSize( new Dimension( 6, 22 ) );
		tfPort.setPreferredSize( new Dimension( 66, 22 ) );

		btnApply.setContentAreaFilled( true );
		btnApply.setMnemonic( 'A' );
		btnApply.setText( "Apply" );

		cbIPList.setMinimumSize( new Dimension( 29, 22 ) );
		cbIPList.setPreferredSize( new Dimension( 29, 22 ) );
		cbIPList.setEditable( false );
		cbIPList.setModel( iplist_model );

		cbServerList.setMinimumSize( new Dimension( 29, 22 ) );
		cbServerList.setPreferredSize( new Dimension( 29, 22 ) );
		cbServerList.setRequestFocusEnabled( true );
		cbServerList.setModel( sname_model );

		/** 布局 */
		JPanel plContentMain = new JPanel();
		plContentMain.setLayout( new GridBagLayout() );

		// Labels sit in column 0 and inputs in column 1 of rows 0 to 2. The empty panel in row 3
		// takes all the vertical weight, which keeps the rows at the top.
		plContentMain.add( lbIPAddress, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				8, 8, 0, 0 ), 0, 0 ) );
		plContentMain.add( lbServerName, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				8, 8, 0, 0 ), 0, 0 ) );

		plContentMain.add( cbServerList, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets( 8, 4, 0, 8 ), 0, 0 ) );
		plContentMain.add( cbIPList, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
				4, 4, 0, 8 ), 0, 0 ) );

		plContentMain.add( lbPort, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8,
				8, 0, 0 ), 0, 0 ) );
		plContentMain.add( tfPort, new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
				4, 4, 0, 8 ), 0, 0 ) );
		plContentMain.add( new JPanel(), new GridBagConstraints( 1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 4, 4, 0, 8 ),
				0, 0 ) );

		setBodyPanel( plContentMain );

		showPanelLine( false );
		showDescribePanel( false );

		showApplyOKCancelBtn();

		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		setModal( true );
		setResizable( false );
	}

	private void initialize()
	{
		// Null entries are left out of the name list. Only the first non-null session has its IP
		// and port filled in; the later ones are just listed by name.
		servers = RoseSys.getServerVector();
		int count = servers.size();

		ClientSession ios = null;
		boolean first = true;

		for ( int i = 0; i < count; i++ )
		{
			ios = servers.elementAt( i );
			if ( ios != null )
			{
				String serverName = ios.getServerName();
				sname_model.addElement( serverName );

				if ( first == true )
				{
					first = false;
					cbServerList.setSelectedIndex( 0 ); // 选中第一个
					fillServerCommunication( ios );
				}
			}
		}
	}

	/**
	 * 从在线服务器的集群信息中查找指定名称的节点信息
	 * 
	 * @return 找不到时返回 null
	 */
	private StructClusterNodeInfo getNodeInfoInServerList(String serverName)
	{
		// Scans online sessions in order and returns the first cluster node whose name equals
		// serverName. Offline sessions, and sessions without cluster info, are skipped.
		for ( int i = 0; i < servers.size(); i++ )
		{
			ClientSession ios = servers.get( i );
			if ( ios.isOnline() == false )
				continue;

			StructClusterInfo clusterInfo = RoseOperate.getClusterInfo( ios.getID() );
			if ( clusterInfo == null )
				continue;

			Vector<StructClusterNodeInfo> infoList = clusterInfo.getClusterNodeInfoList();
			for ( int j = 0; j < infoList.size(); j++ )
			{
				StructClusterNodeInfo info = infoList.get( j );
				if ( RoseString.isEqual( info.getNodename(), serverName ) )
				{
					return info;
				}
			}
		}

		return null;
	}

	/**
	 * setDefaultServer names this method as a string in its doAsyncCommand call, so the name and
	 * parameter order must match that call.
	 */
	public void asyncConnectServer( StructClusterNodeInfo nodeInfo, InterfaceServerView serverUnit, String serverName )
	{
		// Opens a TCP session to the node's IP list. A null result leaves the dialog and the view
		// unchanged.
		ClientSession cs = RoseOperate.setUPTCPConnect( serverName, nodeInfo.getNodeId(), nodeInfo.getIpList() );
		if ( cs == null )
			return;

		// The new session is added to both the name model and servers, so their indices stay
		// paired. The server view is then pointed at the new session id and node id.
		sname_model.addElement( cs.getServerName() );
		servers.add( cs );

		serverUnit.setServerName( cs.getServerName() );
		serverUnit.setServerId( cs.getID() );
		serverUnit.setNodeId( nodeInfo.getNodeId() );
		serverUnit.refreshServerInfo( false );
		
		// Selecting the name refills the IP and port through the item listener before
		// applyNewConfig reads them.
		sname_model.setSelectedItem( serverName );
		applyNewConfig(); // 配置成功 就保存
	}
	
	public void setDefaultServer( String serverName )
	{
		// Clearing the selection first makes the later selection a real change. The SELECTED item
		// event therefore fires and refills IP and port even when this server was already
		// selected.
		sname_model.setSelectedItem( null ); //置空
		// An unlisted name is resolved as follows. An existing RoseSys session is appended.
		// Otherwise a connection is attempted through the cluster view's server unit and the node
		// info, and the method returns without selecting anything.
		if ( sname_model.getIndexOf( serverName ) == -1 )
		{
			ClientSession cs = RoseSys.getServer(serverName);
			if ( cs == null ) //不存在
			{
				InterfaceServerView serverUnit = ViewFlatPanel.instance().getClusterView().getServerUnit(serverName);
				if ( serverUnit == null )
				{
					return;
				}
				
				StructClusterNodeInfo nodeInfo = getNodeInfoInServerList( serverName );
				if ( nodeInfo == null )
				{
					return;
				}
				
				// If doAsyncCommand returns false, the connection is made on this thread instead.
				// In either case the selection happens inside asyncConnectServer.
				if ( RoseOperate.doAsyncCommand( this, "asyncConnectServer", new Object[]{ nodeInfo,serverUnit,serverName} ) == false )
				{
					asyncConnectServer( nodeInfo, serverUnit,serverName );
				}
				
				return;
			}
			
			sname_model.addElement( cs.getServerName() );
			servers.add( cs );
		}
		
		sname_model.setSelectedItem( serverName );
	}

	/**
	 * 界面翻译
	 */
	@Override
	public void installMultiLanguage()
	{
		super.installMultiLanguage();

		/** 数组：控件、国际化键 */
		Object[][] list = new Object[][] { { this, "DLG_COMMUNICATION_TITLE" }, // 通信配置
				{ btnApply, "BTN_APPLY" }, // 应用
				{ lbServerName, "DLG_COMMUNICATION_LB_SERVER_NAME" }, // 服务器名
				{ lbIPAddress, "DLG_COMMUNICATION_LB_IP_ADDRESS" }, // IP地址
				{ lbPort, "DLG_COMMUNICATION_LB_PORT" }, // TCP端口
		};

		GuiLanguageTools.installMultiLanguage( list );
	}

	/**
	 * 获取帮助页面
	 */
	public String getHelpPage( Object source )
	{
		return null;
	}

	/**
	 * Decides whether OK and Apply are enabled by comparing the selected IP and the port text with
	 * the selected session's stored values. With no server selected, both are disabled.
	 */
	void notifyButtonStatus()
	{
		// notify establish button
		ClientSession ios = null;
		String selIP = null;
		String s = null;
		int selServer = cbServerList.getSelectedIndex();

		if ( selServer != -1 ) // has selected one
		{
			ios = servers.elementAt( selServer );
			selIP = (String) cbIPList.getSelectedItem();
			s = tfPort.getText().trim();

			// An empty port enables both buttons; applyNewConfig then rejects it with the
			// invalid-port message.
			if ( s.equals( "" ) || s == null ) // invalidate port set
			{
				btnOk.setEnabled( true );
				btnApply.setEnabled( true );
				return;
			}
			int port = Integer.parseInt( s );

			if ( (selIP != null && !selIP.equals( ios.getIP() )) || (port != ios.getPort()) ) // config
																								// modified
			{
				// Both buttons are switched on only when OK is off; otherwise they are left as
				// they are.
				if ( btnOk.isEnabled() == false ) // not has enabled
				{
					btnOk.setEnabled( true );
					btnApply.setEnabled( true );
				}
				return;
			}
		}
		// any event not match, then disable established button
		btnOk.setEnabled( false );
		btnApply.setEnabled( false );
	}

	/**
	 * 设置新的配置
	 * 
	 * @return
	 */
	private boolean applyNewConfig()
	{
		// Both buttons are disabled first, whatever the outcome. The method then returns false
		// when no server is selected, the port is empty, or nothing changed.
		String serverName = (String) cbServerList.getSelectedItem();
		int sel = cbServerList.getSelectedIndex();

		btnApply.setEnabled( false );
		btnOk.setEnabled( false );

		if ( sel == -1 )
		{
			return false;
		}

		ClientSession ios = (ClientSession) servers.elementAt( sel );
		String newIP = (String) cbIPList.getSelectedItem();
		// When no IP is selected, the session's current IP is used, so only the port can differ.
		if ( newIP == null )
			newIP = ios.getIP();
		String udp_port = tfPort.getText().trim();
		int newPort = 0;

		try
		{
			newPort = Integer.parseInt( udp_port );
		}
		catch ( Exception E )
		{
			if ( udp_port == null || udp_port.equals( "" ) )
			{
				JOptionPane.showMessageDialog( this, GuiLanguage.msgbox_invalidate_server_port.toString(),
						GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE );

				return false;
			}
		}

		// 如果没有参数修改，则退出
		if ( newIP.equals( ios.getIP() ) && (newPort == ios.getPort()) )
		{
			// Past this point at least one value differs, so exactly one of the three branches
			// below runs.
			return false;
		}

		// 以下是3中不同类型的参数修改
		if ( (newIP.equals( ios.getIP() ) == false) && (newPort == ios.getPort()) )
		{
			// 如果修改ip
			if ( GuiConfig.modifyServerInfo( ios.getServerName(), newIP, newPort ) )
			{
				// commit to the disk
				GuiConfig.commit();

				// The IP-only log records name, old IP, new IP and port, read from ios before
				// ios.modifyServerInfo is called below.
				String[] msgParameters = new String[ 4 ];
				msgParameters[ 0 ] = serverName;
				msgParameters[ 1 ] = ios.getIP();
				msgParameters[ 2 ] = "" + newIP;
				msgParameters[ 3 ] = "" + ios.getPort();
				RoseSys.addInformationLog( true, LocalLogCode.LOCAL_LOG_UPDATE_SERVER_COMMUICATE_IP, 0, msgParameters, serverName, null );
			}
		}
		else if ( (newPort != ios.getPort()) && (newIP.equals( ios.getIP() ) == false) )
		{
			if ( GuiConfig.modifyServerInfo( ios.getServerName(), newIP, newPort ) )
			{
				// commit to the disk
				GuiConfig.commit();

				// The IP-and-port log records name, old IP, old port, new IP and new port.
				String[] msgParameters = new String[ 5 ];
				msgParameters[ 0 ] = serverName;
				msgParameters[ 1 ] = ios.getIP();
				msgParameters[ 2 ] = "" + ios.getPort();
				msgParameters[ 3 ] = "" + newIP;
				msgParameters[ 4 ] = "" + newPort;
				RoseSys.addInformationLog( true, LocalLogCode.LOCAL_LOG_UPDATE_SERVER_COMMUICATE_PORT_AND_IP, 0, msgParameters,
						serverName, null );
			}
		}
		else if ( (newPort != ios.getPort()) && (newIP.equals( ios.getIP() )) )
		{
			if ( GuiConfig.modifyServerInfo( ios.getServerName(), newIP, newPort ) )
			{
				// commit to the disk
				GuiConfig.commit();

				// The port-only log records name, IP, old port and new port.
				String[] msgParameters = new String[ 4 ];
				msgParameters[ 0 ] = serverName;
				msgParameters[ 1 ] = newIP;
				msgParameters[ 2 ] = "" + ios.getPort();
				msgParameters[ 3 ] = "" + newPort;
				RoseSys.addInformationLog( true, LocalLogCode.LOCAL_LOG_UPDATE_SERVER_COMMUICATE_PORT, 0, msgParameters, serverName, null );
			}
		}

		// 通知服务器修改参数
		ios.modifyServerInfo( newIP, newPort );
		// 重新启动连接
		ios.restartConnect();

		// The session is updated and reconnected, and true is returned, whether or not
		// GuiConfig.modifyServerInfo succeeded.
		return true;
	}

	@Override
	 protected void btnOkActionPerformend(ActionEvent e)
	{
    	// The apply runs later on the event thread. The dialog closes only when a change was applied.
    	SwingUtilities.invokeLater(new Runnable(){

			@Override
			public void run()
			{
				setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
				
				// On false, applyNewConfig has already disabled both buttons and the dialog stays
				// open.
				if ( applyNewConfig() )
				{
					setVisible( false ); //隐藏
		            dispose();
				}
				
				setCursor( Cursor.getDefaultCursor() );
			}
        	
        });
    }

	@Override
	protected void btnApplyActionPerformed(ActionEvent e) {
		// Runs the same apply as OK, but the dialog stays open whatever the result.
		setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		applyNewConfig(); //应用
		setCursor( Cursor.getDefaultCursor() );
	}

	void cbIpList_ItemStateChanged( ItemEvent e )
	{
		// A change of IP selection only re-evaluates the buttons; nothing is applied.
		notifyButtonStatus();
	}

	void tfPort_ActionPerformed( ActionEvent e )
	{
		// Enter in the port field applies only while Apply is enabled, which means
		// notifyButtonStatus saw a change. The dialog is disposed when the apply succeeds.
		if ( btnApply.isEnabled() )
		{
			if ( applyNewConfig() )
			{
				this.dispose();
			}
		}
	}

	private StructIpAddr[] getIPList(ClientSession cs)
	{
		// Uses the session's own IP list first, then the IP list of the same-named cluster node
		// among online servers. Returns null when neither source has one.
		StructIpAddr[] list = cs.getIPList();
		if ( list != null )
			return list;
		
		StructClusterNodeInfo nodeInfo = this.getNodeInfoInServerList( cs.getServerName() );
		if ( nodeInfo != null )
		{
			list = nodeInfo.getIpList();
		}
		
		return list;
	}
	
	private void fillServerCommunication(ClientSession ios)
	{
		StructIpAddr[] ipList = getIPList(ios);
		
		// The IP list is rebuilt from scratch on every server selection.
		iplist_model.removeAllElements();

		boolean isFirstIPv4 = true;
		boolean isHasIPv4 = false;
		boolean isFirstIPv6 = true;

		boolean isSameName = RoseTools.isLocalServer( ios.getServerName() );
		if ( ipList != null )
		{
			for ( int i = 0; i < ipList.length; i++ )
			{
				if ( ipList[ i ].getFamily() == 1 ) // IPv4
				{
					isHasIPv4 = true;

					String ip = RoseTools.toIPString( ipList[ i ].getActiveIp4Address() );

					if ( isSameName && isFirstIPv4 )
					{
						iplist_model.addElement( "127.0.0.1" );
						isFirstIPv4 = false;
					}

					if ( (RoseString.isEqual( ip, "127.0.0.1" ) == false) )
					{
						iplist_model.addElement( ip );
					}
				}
				else if ( ipList[ i ].getFamily() == 2 ) // IPv6
				{
					String ip = ipList[ i ].getIP6AddrString();

					if ( isSameName && isFirstIPv6 )
					{
						// 回环地址
						if ( isHasIPv4 )
						{
							iplist_model.insertElementAt( "::1", 1 );
						}
						else
						{
							iplist_model.insertElementAt( "::1", 0 );
						}
						isFirstIPv6 = false;
					}

					// isFirstIPv6 is cleared once the loopback has been inserted.
					if ( (RoseString.isEqual( ip, "::1" ) == false) )
					{
						iplist_model.addElement( ip );
						// Adding any non-loopback IPv6 entry also clears the flag, so ::1 can be
						// inserted only while the first IPv6 entry is handled.
						isFirstIPv6 = false;
					}
				}
			}
		}
		else
		{
			// Without any IP list, only the session's stored IP is offered.
			iplist_model.addElement( ios.getIP() );
		}

		try
		{
			// Selects the session's current IP. Setting the port text below fires the document
			// listener, so notifyButtonStatus re-checks the buttons against the refilled values.
			cbIPList.setSelectedItem( ios.getIP() );
		}
		catch ( Exception ee )
		{}

		tfPort.setText( "" + ios.getPort() );
	}

	void cbServerList_ItemStateChanged( ItemEvent e )
	{
		// Each selection change also fires a DESELECTED event for the old item; only SELECTED
		// refills the fields.
		if ( e.getStateChange() != ItemEvent.SELECTED )
		{
			return;
		}

		setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

		// find and fill the IP and port
		int sel = cbServerList.getSelectedIndex();

		if ( sel != -1 ) // valid select
		{
			// The combo index is used directly as the position in servers.
			ClientSession ios = servers.elementAt( sel );
			fillServerCommunication( ios );
		}

		setCursor( Cursor.getDefaultCursor() );
	}

	class SymActionAdapter implements ActionListener
	{

		@Override
		public void actionPerformed( ActionEvent e )
		{
			// Only Enter in the port field is handled here.
			Object obj = e.getSource();
			if ( obj == tfPort )
				tfPort_ActionPerformed( e );
		}
	}

	class SymItemAdapter implements ItemListener
	{
		@Override
		public void itemStateChanged( ItemEvent e )
		{
			Object obj = e.getSource();

			// One listener serves both combos and routes each event by its source.
			if ( obj == cbIPList )
			{
				cbIpList_ItemStateChanged( e );
			}
			else if ( obj == cbServerList )
			{
				cbServerList_ItemStateChanged( e );
			}
		}
	}

	class SymDocumentListener implements DocumentListener
	{
		@Override
		public void changedUpdate( DocumentEvent e )
		{
			// Every text change re-evaluates the buttons, including the remove and insert that
			// setText performs.
			notifyButtonStatus();
		}

		@Override
		public void insertUpdate( DocumentEvent e )
		{
			notifyButtonStatus();
		}

		@Override
		public void removeUpdate( DocumentEvent e )
		{
			notifyButtonStatus();
		}
	}

	public String getHelpPage()
	{
		return GuiHelpOnline.getHelpPage( "2.3" );
	}
}
