/*
 * Lets the user pick cluster nodes from a PanelServerSelect list, with Refresh and Add Server
 * links below it, and acts as the InterfaceServerManager callback for the LAN search thread and
 * the add-server dialog. Building the panel lays it out, localizes the links, wires the listener
 * and fires a refresh, so a UDP search begins at once. Both public validators check the node count
 * first and then call dealClusterServer. That method repeats passes until every selected server
 * has been shown to be online, logged on (through DlgLogonServer if needed), in no other cluster
 * and of one OS type. udpSearchThread is the state shared by the search start, stop and status
 * methods.
 */
package wizard.cluster;

import client.ClientSearchServer;

import com.rose.awt.RDialog;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.server.DlgAddServer;
import dlg.server.DlgLogonServer;

import extend.label.ActionLabel;

import interfaces.InterfaceServerManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgObject;

import panel.PanelServerSelect;

import struct.server.StructOSInfo;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import view.ViewFlatPanel;

public class PanelClusterServerSelect extends JPanel implements InterfaceServerManager
{

	private static final long serialVersionUID = 1L;

	//~ Instance fields ........................................................................

	private ClientSearchServer udpSearchThread = null;
	private JPanel pnlApp = new JPanel( );
	private PanelServerSelect pnlSelect = new PanelServerSelect( );
	private ActionLabel lbAddServer = new ActionLabel( false );
	private ActionLabel lbRefreshServer = new ActionLabel( true );
	private JPanel pnlAppLabel = new JPanel( );

	//~ Inner Classes

	class SymActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object obj = e.getSource( );

			if ( obj == lbAddServer )
			{
				lbAddServer_actionPerformed( );
			}
			else if ( obj == lbRefreshServer )
			{
				lbRefreshServer_actionPerformed( );
			}
		}
	}

	/**
	 * Owner for the logon and add-server dialogs and for most error boxes.
	 */
	private JDialog parent;

	//~ Constructors

	public PanelClusterServerSelect( JDialog parent )
	{
		this.parent = parent;
		this.putComponents( );
	}

	//~ Methods ................................................................................

	private void putComponents()
	{
		try
		{
			this.jbInit( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}

		this.installMutiLauguage( );
		this.addListenEvent( );
		// Runs last, after labels and listeners exist, so a search starts as soon as the panel is
		// built.
		this.lbRefreshServer_actionPerformed( );
	}

	private void jbInit() throws Exception
	{
		this.setLayout( new GridBagLayout( ) );
		this.add(
			pnlSelect, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		this.add(
			pnlApp, new GridBagConstraints(
				0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets( 5, 5, 0, 5 ), 0, 0 ) );
		pnlApp.setLayout( new GridBagLayout( ) );
		pnlApp.add(
			lbRefreshServer, new GridBagConstraints(
				0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets( 0, 0, 10, 10 ), 0, 0 ) );
		pnlApp.add(
			pnlAppLabel, new GridBagConstraints(
				1, 0, 1, 0, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets( 0, 0, 10, 0 ), 0, 0 ) );
		pnlApp.add(
			lbAddServer, new GridBagConstraints(
				2, 0, 1, 0, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets( 0, 0, 10, 0 ), 0, 0 ) );
	}

	private void installMutiLauguage()
	{
		lbRefreshServer.setText( GuiLanguageTools.getResource( "WIZARD_CLUSTER_SERVER_LB_REFRESH_SERVER" ) );
		lbAddServer.setText( GuiLanguageTools.getResource( "WIZARD_CLUSTER_SERVER_LB_ADD_SERVER" ) );
	}

	private void addListenEvent()
	{
		SymActionListener symAction = new SymActionListener( );

		lbRefreshServer.addActionListener( symAction );
		lbAddServer.addActionListener( symAction );
	}

	public void initializeServerList( boolean reload )
	{
		pnlSelect.initializeServerList( reload );
	}

	public void stopAutoSerchServer()
	{
		if ( udpSearchThread != null )
		{
			udpSearchThread.stopSearch( );
		}
	}

	public boolean isAutoSerchServerStoped()
	{
		// True when no search was ever started or the last thread has finished; a live thread
		// gives false.
		return ( udpSearchThread == null || !udpSearchThread.isAlive( ) );
	}

	//Starts the search thread if needed and broadcasts a UDP search packet for servers in the LAN
	private void autoReserchServer()
	{
		// A running thread is reused, so repeated Refresh clicks only send another packet instead
		// of starting more threads.
		if ( udpSearchThread == null || !udpSearchThread.isAlive( ) )
		{
			udpSearchThread = new ClientSearchServer( );
			udpSearchThread.removeServerInCluster( true );
			udpSearchThread.startSearch( this );
		}

		// Sent on every call, whether the thread is new or reused.
		udpSearchThread.sendUDPPacket( );
	}

	public boolean dealClusterServerWizard( boolean showMessage )
	{
		// Checks run from cheapest to costliest: count zero, count above
		// RoseConst.MAX_CLUSTER_NODE_COUNT, more than two nodes when productType is 2, then the
		// per-server checks. For example, three nodes with productType 2 fail even if the maximum
		// allows three.
		int serverCount = this.getSelectServerCount( );

		if ( serverCount == 0 )
		{
			if ( showMessage )
			{
				Dlg.showMessage(
					GuiLanguage.msgbox_cluster_min_node_count_one.toString( ),
					GuiLanguage.msgbox_title_error.toString( ), JOptionPane.ERROR_MESSAGE );
			}

			return false;
		}

		if ( serverCount > RoseConst.MAX_CLUSTER_NODE_COUNT )
		{
			if ( showMessage )
			{
				Dlg.showMessage(
					RDialog.getActiveObj( ),
					GuiLanguage.msgbox_cluster_max_node_count_number,
					JOptionPane.ERROR_MESSAGE, new String[] 
						{
							"" + RoseConst.MAX_CLUSTER_NODE_COUNT
					}, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE );
			}

			return false;
		}

		if ( serverCount > 2 && RoseProduct.productType == 2 )
		{
			Dlg.showMessage(
				GuiLanguage.msgbox_product_most_support_two_node.toString( ),
				GuiLanguage.msgbox_title_error.toString( ), JOptionPane.ERROR_MESSAGE );

			return false;
		}

		// isFromClusterWizard=true makes the first server of each pass set the reference OS and
		// tells the logon dialog not to require a valid license.
		return this.dealClusterServer( showMessage, true );
	}

	public boolean dealClusterServerSelect( int serverNumber )
	{
		// Used when serverNumber nodes join an existing cluster; messages are always shown. With 2
		// selected, serverNumber 3 and a limit of 4, 5 > 4 fails.
		int serverCount = this.getSelectServerCount( );

		if ( serverCount == 0 )
		{
			Dlg.showMessage(
				GuiLanguage.msgbox_cluster_min_node_count_one.toString( ),
				GuiLanguage.msgbox_title_error.toString( ), JOptionPane.ERROR_MESSAGE );

			return false;
		}

		if ( serverCount + serverNumber > RoseConst.MAX_CLUSTER_NODE_COUNT )
		{
			Dlg.showMessage(
				RDialog.getActiveObj( ),
				GuiLanguage.msgbox_cluster_max_node_count_number,
				JOptionPane.ERROR_MESSAGE, new String[] 
					{
						"" + RoseConst.MAX_CLUSTER_NODE_COUNT
				}, GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE );

			return false;
		}

		// isFromClusterWizard=false keeps the cluster view's OS type as the reference, so new
		// nodes must match the existing cluster.
		return this.dealClusterServer( true, false );
	}

	//检测选中的节点是否满足建立集群的条件
	private boolean dealClusterServer( boolean showMessage, boolean isFromClusterWizard )
	{

		// Each pass of the outer loop checks online state, logs on the servers that need it, then
		// fully checks the servers chosen in the logon dialog and removes them from vectorServer;
		// the loop ends when the list is empty.
		Vector<RoseObject> vectorServer = getSelectClusterServer( );
		if ( vectorServer == null )
		{
			return false;
		}

		int osType = ViewFlatPanel.instance( ).getClusterView( ).getOsType( );
		String osStr = "";

		while ( !vectorServer.isEmpty( ) )
		{
			//Check
			for ( int i = 0; i < vectorServer.size( ); i++ )
			{
				//Check if server is online
				RoseObject obj = vectorServer.get( i );
				int serverId = obj.tag_i;
				String serverName = obj.tag_s;
				String[] parmList = new String[] 
					{
						serverName
				};

				// A zero id is treated as invalid and fails with no message.
				if ( serverId == 0 )
				{
					return false;
				}

				// One offline server fails the whole selection.
				if ( !RoseSys.isServerOnline( serverId ) )
				{
					if ( showMessage )
					{
						Dlg.showMessage(
							parent, GuiLanguage.msgbox_cluster_server_not_online.toString( ),
							JOptionPane.ERROR_MESSAGE, parmList,
							GuiLanguage.msgbox_title_error.toString( ),
							JOptionPane.ERROR_MESSAGE );
					}

					return false;
				}

				//Server not logged on and no message may be shown, fail.
				if ( !RoseSys.isServerLogon( serverId ) && !showMessage )
				{
					return false;
				}

				if ( !this.isHaveServerNotLogon( vectorServer ) )
				{
					//All nodes are logged on: they are checked below without a logon.
					break;
				}
			}

			//Login
			Vector<Integer> vecDlgLogonSelectServer = new Vector<Integer>( );

			// When all are already logged on, every remaining server is checked in this pass;
			// otherwise only those the logon dialog reports as selected are.
			if ( !this.isHaveServerNotLogon( vectorServer ) )
			{
				for ( int i = 0; i < vectorServer.size( ); i++ )
				{
					vecDlgLogonSelectServer.add( vectorServer.get( i ).tag_i );
				}
			}
			else if ( !this.loginServer( vectorServer, isFromClusterWizard, vecDlgLogonSelectServer ) )
			{
				return false;
			}

			boolean isAllServerLogon = false;

			while ( !isAllServerLogon )
			{
				int j;

				for ( j = 0; j < vecDlgLogonSelectServer.size( ); j++ )
				{
					if ( !RoseSys.isServerLogon( vecDlgLogonSelectServer.get( j ) ) )
					{
					}
				}

				if ( j == vecDlgLogonSelectServer.size( ) )
				{
					isAllServerLogon = true;
				}
			}

			//Check every server selected in the logon dialog (all of them when all were logged on)
			osStr = "";

			// osStr is rebuilt each pass as "host(os)" entries joined by commas, e.g.
			// "hostA(osA),hostB(osB)", so the error lists only this pass's nodes.
			for ( int j = 0; j < vecDlgLogonSelectServer.size( ); j++ )
			{
				int serverId = vecDlgLogonSelectServer.get( j );
				String serverName = RoseSys.getServerName( serverId );
				String[] parmList = new String[] 
					{
						serverName
				};

				// A valid license causes a message carrying this server's id and name to be
				// posted; the checks below run whether or not it is posted.
				if ( RoseSys.isValidLicense( serverId ) )
				//If license is valid.
				{
					MsgObject mobj = new MsgObject( 61448, this );
					mobj.serverID = serverId;
					mobj.tag_s = serverName;
					mobj.tag_b = true;
					RoseSys.postMessage( mobj, true );
				}

				//判断此node是否已经有其他集群
				if ( RoseOperate.isServerInCluster( serverId ) )
				{
					if ( showMessage )
					{
						Dlg.showMessage(
							parent,
							GuiLanguage.msgbox_cluster_server_in_other_cluster.toString( ),
							JOptionPane.ERROR_MESSAGE, parmList,
							GuiLanguage.msgbox_title_error.toString( ),
							JOptionPane.ERROR_MESSAGE );
					}

					// A node that already belongs to a cluster fails the whole selection.
					return false;
				}

				//判断Node的OSType是否一致
				StructOSInfo osInfo = RoseOperate.getSysInfo( serverId );

				// Missing system info fails with no message, even when showMessage is true.
				if ( osInfo == null )
				{
					return false;
				}

				osStr += ( ( j == 0 ) ? "" : "," ) + osInfo.getHostName( ) + "("
					+ RoseConst.getOsString( osInfo.getOSType( ) ) + ")";

				// In the wizard, j resets to 0 each pass, so each pass compares its servers
				// against its own first server.
				if ( j == 0 && isFromClusterWizard )
				{
					osType = osInfo.getOSType( );
				}

				if ( osType != osInfo.getOSType( ) )
				{
					if ( showMessage )
					{
						Dlg.showMessage(
							parent, GuiLanguage.msgbox_cluster_server_not_same_os,
							JOptionPane.ERROR_MESSAGE, new String[] 
								{
									osStr
							}, GuiLanguage.msgbox_title_error,
							JOptionPane.ERROR_MESSAGE );
					}

					return false;
				}

				//Remove the checked server from the list
				// Removal is by id, so the next pass only retries servers not yet checked.
				for ( int k = 0; k < vectorServer.size( ); k++ )
				{
					// Removal is by id, so only servers checked in this pass leave the list.
					if ( serverId == vectorServer.get( k ).tag_i )
					{
						vectorServer.removeElementAt( k );
						break;
					}
				}
			}
		}

		// Reached only once every selected server has passed every check and been removed.
		return true;

	}

	private boolean loginServer(
		Vector<RoseObject> vectorServer, boolean isFromClusterWizard,
		Vector<Integer> vecDlgLogonSelectServer )
	{
		// Callers reach this only when some server is not logged on, so vectorServer is non-empty
		// and get(0) is safe.
		DlgLogonServer logon = new DlgLogonServer( parent );
		int onlyServerId = -1;
		Vector<Integer> vecServerId = new Vector<Integer>( );

		// A single server uses the single-id initialize; two or more are passed as a list.
		if ( vectorServer.size( ) > 1 )
		{
			for ( int i = 0; i < vectorServer.size( ); i++ )
			{
				vecServerId.add( vectorServer.get( i ).tag_i );
			}
		}
		else
		{
			onlyServerId = vectorServer.get( 0 ).tag_i;
		}

		if ( !vecServerId.isEmpty( ) )
		{
			logon.initialize( vecServerId );
		}
		else
		{
			logon.initialize( onlyServerId, true );
		}

		// The wizard skips the license requirement; adding nodes to an existing cluster requires
		// it.
		logon.setNeedValidLicense( ( isFromClusterWizard == true ) ? false : true );
		RoseTools.toCenter( logon );
		logon.setVisible( true );
		// Selected servers are added even when logon fails; the caller then returns false, so they
		// go unused.
		vecDlgLogonSelectServer.addAll( logon.getSelectServer( ) );

		return logon.isLogonSucc( );
	}

	/**
	 * Returns at the first server not logged on; an empty vector gives false.
	 */
	private boolean isHaveServerNotLogon( Vector<RoseObject> vecServer )
	{
		for ( int i = 0; i < vecServer.size( ); i++ )
		{
			if ( !RoseSys.isServerLogon( vecServer.get( i ).tag_i ) )
			{
				return true;
			}
		}

		return false;
	}

	private Vector<RoseObject> getSelectClusterServer()
	{
		return pnlSelect.getSelectServer( );
	}

	public Vector<Integer> getSelectClusterServerId()
	{
		return pnlSelect.getSelectServerId( );
	}

	public int getSelectServerCount()
	{
		return pnlSelect.getSelectServerCount( );
	}

	public void setWizardStepPanel( WizardStepPanel step )
	{
		pnlSelect.setWizardStepPanel( step );
	}

	private void lbRefreshServer_actionPerformed()
	{
		// The constructor's refresh also goes through this check, so a disabled link starts no
		// search.
		if ( !lbRefreshServer.isEnabled( ) )
		{
			return;
		}

		this.autoReserchServer( );
	}

	private void lbAddServer_actionPerformed()
	{
		DlgAddServer dlgAddServer = new DlgAddServer( parent, this );
		RoseTools.toCenter( dlgAddServer );
		dlgAddServer.setVisible( true );
	}

	//~ Methods of InterfaceServerManager ......................................................

	public int respondAddServer( int serverId, String serverName )
	{
		boolean existServer = false;
		// A server in no cluster is added to the list, where a false result means it was already
		// present; a clustered server counts as existing only if the cluster view holds a unit
		// with its name.
		boolean inCluster = RoseOperate.isServerInCluster( serverId );

		if ( !inCluster )
		{
			existServer = !pnlSelect.addSelectServer( serverId, serverName );
		}
		else
		{
			existServer = ( ViewFlatPanel.instance( ).getClusterView( ).getServerUnit( serverName ) != null );

			if ( !existServer )
			//Is in other cluster
			{
				String[] parmList = new String[] 
					{
						serverName
				};
				Dlg.showMessage(
					parent, GuiLanguage.msgbox_cluster_server_in_other_cluster.toString( ),
					JOptionPane.ERROR_MESSAGE, parmList,
					GuiLanguage.msgbox_title_warn.toString( ), JOptionPane.WARNING_MESSAGE );
				RoseSys.removeOneServer( serverId );
			}
		}

		// Both an already-listed server and a node of the current cluster are logged as a failed
		// add.
		if ( existServer )
		{
			RoseSys.addWarningLog(
				true, LocalLogCode.LOCAL_LOG_ADD_SERVER_FAILED, serverName, null );
		}

		// 0 means the server was in no cluster, 1 means it was already clustered, whatever the
		// outcome above.
		return ( !inCluster ) ? 0 : 1;
	}

	public int respondRefreshAutoAddedServer()
	{
		// Passes reload=false, unlike PanelClusterServer.initialize, which passes true.
		pnlSelect.initializeServerList( false );
		return 0;
	}

	public int respondAddServerExist( String serverName )
	{
		int serverId = RoseSys.getServerIDByServerName( serverName );

		// An id of 0 means the name was not found: nothing is added and 1 is returned.
		if ( serverId != 0 )
		{
			this.respondAddServer( serverId, serverName );
			return 0;
		}

		return 1;
	}
}
