/*
 * A wizard step in which the user builds an ordered list of NT services for an application on one
 * server. initStep records the server, application type and default service-name patterns, and
 * reloads the defaults when any of them change. Loading queries the server's live services, either
 * on a background command or inline, and adds those whose names match a pattern. The Add, Remove,
 * Up and Down buttons then edit the shared list model, and getNTServiceList and isAutoDepend hand
 * the result to the wizard in list order.
 */
package wizard.application;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.server.DlgNTServiceList;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.server.StructNtServiceInfo;
import struct.server.StructNtServiceList;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class PanelApplicationNTService extends WizardStepPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Negated when the checkbox is initialised, so the auto-depend checkbox starts selected.
	 */
	private static final boolean Sel_default_depend_services = false;

	private JTextArea taDescribe = new JTextArea();

	private JPanel pnlMain = new JPanel();

	private JPanel pnlNTList = new JPanel();
	private TitledBorder borderNTList = new TitledBorder( "NT List" );
	private JScrollPane spnlNT = new JScrollPane();
	private JList<StructNtServiceInfo> NTList = new JList<StructNtServiceInfo>();

	private JPanel pnlButton = new JPanel();
	private JButton btnUp = new JButton();
	private JButton btnDown = new JButton();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnRemove = new JButton();

	private JPanel pnlExtend = new JPanel();
	private JButton btnDefault = new JButton();
	private JCheckBox cbAutoDepend = new JCheckBox();
	private JLabel lbAutoDepend = new JLabel();

	/**
	 * Application type, server id and default name patterns from the last initStep call; the type
	 * and id stay -1 until the first call.
	 */
	private int m_appType = -1;
	private Vector<String> m_appAppend = null;
	private int m_serverID = -1;

	/**
	 * The chosen services in display order; the label text says services start from top to bottom
	 * and stop from bottom to top, so this order matters.
	 */
	private DefaultListModel<StructNtServiceInfo> lsModel = new DefaultListModel<StructNtServiceInfo>( );

	private JDialog	ownerDlg;

	public PanelApplicationNTService( InterfWizardParent parent , int index )
	{
		super( parent , index );

		// The wizard parent must be a JDialog, because it also serves as the owner of the message
		// boxes and of the Add dialog.
		ownerDlg = (JDialog)parent;
		
		putComponents();
	}

	private void putComponents( )
	{
		jbInit();

		btnModify.setVisible( false );

		initEvent();

		// Runs after jbInit so the localised texts replace the English defaults set there.
		installMutiLauguage();

		cbAutoDepend.setSelected( !Sel_default_depend_services );
	}

	@Override
	public boolean checkDataValidity( boolean showTipBox )
	{
		// Only types 0, 1 and 12 need at least one service; every other type passes even with an
		// empty list.
		switch( m_appType )
		{
		case 0:
		case 1:
		case 12:
			if( lsModel.getSize() == 0 )
			{
				if( showTipBox )
				{
					Dlg.showMessage( ownerDlg , GuiLanguage.msgbox_must_at_least_one_nt_resource , 0 ,
					                 GuiLanguage.msgbox_title_error , 0 );
				}
				// Moves focus to Add so the user can fix the empty list straight away.
				btnAdd.requestFocusInWindow();
				return false;
			}
			return true;

		default:
			return true;
		}
	}

	public void initStep( int serverID , int appType , Vector<String> def )
	{
		if( m_appType != appType )
		{

		}

		// Defaults are reloaded when the server or type changes, when the number of patterns
		// changes, or when a remembered pattern is missing from the new ones. Otherwise the user's
		// edited list is kept, so [A,B] followed by [B,A] does not reload.
		if( ( m_serverID != serverID ) || ( m_appType != appType ) )
		{
			selectDefaultNTService( serverID , appType , def );
		}
		else if( m_appAppend.size( ) != def.size( ) )
		{
			selectDefaultNTService( serverID , appType , def );
		}
		else
		{
			boolean b = false;
			for( int i = 0 ; i < m_appAppend.size( ) ; i++ )
			{
				b = false;
				for( int j = 0 ; j < def.size( ) ; j++ )
				{
					if( m_appAppend.get( i ).equals( def.get( j ) ) )
					{
						b = true;
						break;
					}
				}

				if( !b )
				{
					selectDefaultNTService( serverID , appType , def );
					break;
				}
			}
		}

		// These are stored after the comparison so the next call compares against this call's
		// values.
		m_serverID = serverID;
		m_appAppend = def;
		m_appType = appType;
	}

	/**
	 * Returns a new vector holding the model's elements in the order shown, which is the order the
	 * wizard receives.
	 */
	public Vector<StructNtServiceInfo> getNTServiceList( )
	{
		Vector<StructNtServiceInfo> vec = new Vector<StructNtServiceInfo>( );
		for( int i = 0 ; i < lsModel.size( ) ; i++ )
		{
			vec.add( lsModel.get( i ) );
		}
		return vec;
	}
	
	public boolean	isAutoDepend( )
	{
		return cbAutoDepend.isSelected( );
	}

	/**
	 * The name and Integer parameters match the string and boxed arguments that
	 * selectDefaultNTService passes to RoseOperate.doAsyncCommand, so they must change together.
	 * The list is cleared first, so an empty pattern list leaves the step empty.
	 */
	public void doSelectDefaultNTService( Integer serverID , Integer type , Vector<String> def )
	{
		lsModel.clear( );

		if( type == 15 )
		{
			btnDefault.setVisible( false );
		}
		else
		{
			btnDefault.setVisible( true );
		}

		if( def == null || def.size( ) == 0 )
			return;

		// get online list
		MsgOut out = null;
		// Client command 6 returns the server's live service list as a StructNtServiceList; if it
		// fails, an error box is shown and nothing is selected.
		out = RoseSys.execClientCmd( 6 , null , serverID );
		if( out.isFailed( ) )
		{
			Dlg.showMessage( GuiLanguage.msgbox_nt_get_services_failed , out.errno , GuiLanguage.msgbox_title_error , 0 );
			return;
		}

		// auto select service
		Vector<StructNtServiceInfo> vecNTList = ( (StructNtServiceList) out.getObject( ) ).getNtServiceInfoList( );
		Vector<String> notSelList = new Vector<String>( );
		// Each pattern that selects nothing is collected so the user can be warned about it.
		for( int i = 0 ; i < def.size( ) ; i++ )
		{
			if( !autoSelectNTService( vecNTList , def.get( i ) ) )
			{
				notSelList.add( def.get( i ) );
			}
		}

		if( !notSelList.isEmpty( ) )
		{
			String notSelStr = "";
			for( int i = 0 ; i < notSelList.size( ) ; i++ )
			{
				// Separates names with " , " and starts a new line after every third name; for
				// example, [a,b,c,d] becomes "a , b , c\nd".
				notSelStr += notSelList.get( i ) + ( ( ( ( i + 1 ) % 3 == 0 ) ? "\n" : ( (i < notSelList.size( )-1) ? " , " : "" ) ) );
			}
			Dlg.showMessage( ownerDlg , GuiLanguage.msgbox_not_all_default_service_selected , 0 ,
			                 new String[] {
			                     RoseSys.getServerName( serverID ) , notSelStr
			                 } , GuiLanguage.msgbox_title_warn , 2 );
		}
	}

	/**
	 * An empty pattern list is handled inline because it only clears the list. Otherwise the load
	 * runs through doAsyncCommand, and it falls back to running on the calling thread when that
	 * call returns false.
	 */
	private void selectDefaultNTService( int serverID , int type , Vector<String> def )
	{
		if( def == null || def.isEmpty( ) )
		{
			doSelectDefaultNTService( serverID , type , def );
			return;
		}
		
		// do async call.
		if( !RoseOperate.doAsyncCommand( this , "doSelectDefaultNTService" , new Object[] {
			    Integer.valueOf( serverID ) , Integer.valueOf( type ) , def
			} ) )
		{
			doSelectDefaultNTService( serverID , type , def );
		}
	}

	/**
	 * The name is treated as a regular expression that must match the whole service name, so an
	 * invalid pattern makes Pattern.compile throw PatternSyntaxException. A service whose name
	 * equals the pattern exactly is added and stops the scan; services before it that matched the
	 * regex stay added. For example, "SQL.*" adds every service whose name starts with "SQL".
	 */
	private boolean autoSelectNTService( Vector<StructNtServiceInfo> list , String name )
	{
		if( RoseString.IsNull( name ) )
			return false;

		boolean isSelect = false;
		Pattern pt = Pattern.compile( name );
		for( int i = 0 ; i < list.size( ) ; i++ )
		{
			StructNtServiceInfo info = list.get( i );
			String srvName = info.getServiceName( );
			if( RoseString.isEqual( srvName , name ) )
			{
				autoSelectNTServiceAndDeppend( list , info );
				return true;
			}
			else if( pt.matcher( srvName ).matches( ) )
			{
				autoSelectNTServiceAndDeppend( list , info );
				isSelect = true;
			}
		}
		return isSelect;
	}

	/**
	 * The isSelect flag stops a service matched by several patterns from being added more than
	 * once; autoSelect marks it as chosen by default rather than by hand.
	 */
	private void autoSelectNTServiceAndDeppend( Vector<StructNtServiceInfo> list , StructNtServiceInfo item )
	{
		if( item == null)
			return;

		if( !item.isSelect( ) )
		{
			item.setSelect( true );
			item.setAutoSelect( true );
			lsModel.addElement( item );
		}
	}

	/**
	 * Dependency entries are positions in the given list, and negative entries are skipped. Each
	 * dependency is marked selected before its own dependencies are visited, which stops cycles. A
	 * dependency is added only after its own dependencies, so the deepest ones come first.
	 */
	private void autoSelectNTAppendService( Vector<StructNtServiceInfo> list , StructNtServiceInfo service )
	{
		if( list == null || list.size( ) == 0 || service == null )
			return;

		if( service.getDependServiceCnt( ) > 0 )
		{
			for( int i = 0 ; i < service.getDependServiceCnt( ) ; i++ )
			{
				int index = service.getDependServiceList( )[i];
				if( index < 0 )
					continue;

				StructNtServiceInfo deppend = list.get( index );
				if( deppend != null && !deppend.isSelect( ) )
				{
					deppend.setSelect( true );
					deppend.setAutoSelect( true );

					autoSelectNTAppendService( list , deppend );

					lsModel.addElement( deppend );
				}
			}
		}
	}


	private void jbInit( )
	{
		this.setLayout( new GridBagLayout( ) );

		// A disabled, borderless text area with black disabled text reads as a wrapping label.
		taDescribe.setBackground( SystemColor.control );
		taDescribe.setEnabled( false );
		taDescribe.setBorder( null );
		taDescribe.setDisabledTextColor( Color.black );
		taDescribe.setEditable( false );
		taDescribe.setText( "Selecte Nic Group for Application" );
		taDescribe.setLineWrap( true );
		taDescribe.setWrapStyleWord( true );

		btnUp.setIcon( GuiImages.icon_arrow_up_enable );
		btnUp.setBorder( null );
		btnDown.setIcon( GuiImages.icon_arrow_down_enable );
		btnDown.setBorder( null );
		JPanel pnlUpDown = new JPanel( new GridBagLayout( ) );
		pnlUpDown.add( btnUp , new GridBagConstraints( 0 , 0 , 1 , 1 , 0 , 0 , GridBagConstraints.CENTER , GridBagConstraints.NONE , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );
		pnlUpDown.add( btnDown , new GridBagConstraints( 0 , 1 , 1 , 1 , 0 , 0 , GridBagConstraints.CENTER , GridBagConstraints.NONE , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );

		btnDefault.setText( "Default" );
		btnDefault.setMnemonic( KeyEvent.VK_D );
		btnDefault.setMargin( new Insets( 2 , 2 , 2 , 2 ) );

		pnlExtend.setLayout( new GridBagLayout( ) );
		JPanel pnlAutoDepend = new JPanel( );
		JPanel panelApp = new JPanel( );
		GridBagLayout gridBagLayout = new GridBagLayout( );
		pnlAutoDepend.setLayout( gridBagLayout );
		pnlAutoDepend.add( cbAutoDepend , new GridBagConstraints( 0 , 0 , 1 , 1 , 0.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );
		pnlAutoDepend.add( panelApp , new GridBagConstraints( 1 , 0 , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );
		pnlAutoDepend.add( btnDefault , new GridBagConstraints( 2 , 0 , 1 , 1 , 0.0 , 1.0 , GridBagConstraints.EAST , GridBagConstraints.NONE , new Insets( 0 , 0 , 0 , 0 ) , 0 , 0 ) );
		lbAutoDepend.setText( "<html><body>NT service will start/stop by the queue in the list. NT services will be started from top to bottom, and stopped from bottom to top.</body></html>" );
		// The explanation spans all three columns on the row below the checkbox and the Default
		// button.
		pnlAutoDepend.add( lbAutoDepend , new GridBagConstraints( 0 , 2 , 3 , 1 , 1.0 , 1.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH , new Insets( 0 , 20 , 4 , 0 ) , 0, 0 ) );

		btnDefault.setMaximumSize( RoseConst.DIM_BUTTON_MAX_SIZE );
		btnDefault.setMinimumSize( RoseConst.DIM_BUTTON_MIN_SIZE );
		btnDefault.setPreferredSize( RoseConst.DIM_BUTTON_PRE_SIZE );

		pnlExtend.add( new JSeparator( ) , new GridBagConstraints( 0 , 0 , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , new Insets( 5 , 0 , 2 , 0 ) , 0 , 0 ) );
		pnlExtend.add( pnlAutoDepend , new GridBagConstraints( 0 , 1 , 1 , 1 , 1.0 , 1.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH , new Insets( 2 , 0 , 2 , 0 ) , 0 , 0 ) );

		NTList.setModel( lsModel );
		spnlNT.setViewportView( NTList );
		spnlNT.getViewport( ).setBackground( Color.WHITE );

		btnAdd.setText( "Add" );
		btnAdd.setFont( RoseConst.GLOABLE_FONT );
		btnAdd.setMnemonic( KeyEvent.VK_A );
		btnAdd.setMargin( new Insets( 2 , 2 , 2 , 2 ) );
		btnRemove.setText( "Remove" );
		btnRemove.setFont( RoseConst.GLOABLE_FONT );
		btnRemove.setMnemonic( KeyEvent.VK_R );
		btnRemove.setMargin( new Insets( 2, 2 , 2 , 2 ) );
		btnModify.setText( "Modify" );
		btnModify.setFont( RoseConst.GLOABLE_FONT );
		btnModify.setMnemonic( KeyEvent.VK_M );
		btnModify.setMargin( new Insets( 2 , 2 , 2 , 2 ) );
		pnlButton.setLayout( new GridBagLayout( ) );
		pnlButton.add( btnAdd , new GridBagConstraints( 1 , 0 , 1 , 1 , 0 , 0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , new Insets( 5 , 5 , 0 , 5 ) , 0 , 0 ) );
		pnlButton.add( btnModify , new GridBagConstraints( 1 , 1 , 1 , 1 , 0 , 0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , new Insets( 5 , 5 , 0 , 5 ) , 0 , 0 ) );
		pnlButton.add( btnRemove , new GridBagConstraints( 1 , 2 , 1 , 1 , 0 , 0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , new Insets( 5 , 5 , 0 , 5 ) , 0 , 0 ) );

		pnlNTList.setLayout( new BorderLayout( 0 , 0 ) );
		pnlNTList.setBorder( borderNTList );
		pnlNTList.add( spnlNT , BorderLayout.CENTER );
		pnlNTList.add( pnlExtend , BorderLayout.SOUTH );
		pnlNTList.add( pnlUpDown , BorderLayout.EAST );
		pnlMain.setLayout( new GridBagLayout( ) );
		// An internal padding of 50 gives the list panel extra height.
		pnlMain.add( pnlNTList , new GridBagConstraints( 0 , 0 , 1 , 1 , 1.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.BOTH , new Insets( 0 , 0 , 0 , 0 ) , 0 , 50 ) );
		pnlMain.add( pnlButton , new GridBagConstraints( 1 , 0 , 1 , 1 , 0.0 , 0.0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets( 0 , 0 , 30 , 0 ) , 0 , 0 ) );

		this.add( taDescribe , new GridBagConstraints( 0 , 0 , 1 , 1 , 1.0 , 0.0 , GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL , new Insets( 0 , 0 , 0 , 10 ) , 0 , 0 ) );
		this.add( pnlMain , new GridBagConstraints( 0 , 1 , 1 , 1 , 1.0 , 1.0 , GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH , new Insets( 0 , 0 , 30 , 10 ) , 0 , 0 ) );
	}

	private void installMutiLauguage( )
	{
		// Each row pairs a component with a resource key; GuiLanguageTools replaces that
		// component's text.
		Object[][] list =
		{
		    {
		        taDescribe , "WIZARD_APPLICATION_NT_TA_TITLE"
		    } , {
		        borderNTList , "WIZARD_APPLICATION_BORDER_NT_LIST"
		    } , {
		        btnDefault , "WIZARD_APPLICATION_BTN_NT_DEFAULT"
		    } , {
		        cbAutoDepend , "WIZARD_APPLICATION_CB_AUTO_DEPEND"
		    } , {
		        lbAutoDepend , "WIZARD_APPLICATION_LB_AUTO_DEPEND"
		    } , {
		        btnAdd , "BTN_ADD"
		    }, {
			        btnRemove , "BTN_REMOVE"
		    }, {
			        btnModify , "BTN_MODIFY"
		    }
		};

		GuiLanguageTools.installMultiLanguage( list );

		// stepName is the inherited field that holds the step's name for the wizard.
		stepName = GuiLanguageTools.getResource( "WIZARD_APPLICATION_TREE_NODE_NT" );
	}

	private void initEvent( )
	{
		// One listener serves all six buttons and dispatches on the event source.
		SysAction action = new SysAction( );
		btnUp.addActionListener( action );
		btnDown.addActionListener( action );
		btnAdd.addActionListener( action );
		btnModify.addActionListener( action );
		btnRemove.addActionListener( action );
		btnDefault.addActionListener( action );

		SymSelection selection = new SymSelection( );
		NTList.addListSelectionListener( selection );
		// With a null event and nothing selected, Modify, Remove and Up start disabled, and Down
		// is disabled while the list is empty.
		NTList_selectionChanged( null );

		// ajust button
		btnAdd.setMaximumSize( RoseConst.DIM_BUTTON_MAX_SIZE );
		btnAdd.setMinimumSize( RoseConst.DIM_BUTTON_MIN_SIZE );
		btnAdd.setPreferredSize( RoseConst.DIM_BUTTON_PRE_SIZE );
		btnRemove.setMaximumSize( RoseConst.DIM_BUTTON_MAX_SIZE );
		btnRemove.setMinimumSize( RoseConst.DIM_BUTTON_MIN_SIZE );
		btnRemove.setPreferredSize( RoseConst.DIM_BUTTON_PRE_SIZE );
		btnModify.setMaximumSize( RoseConst.DIM_BUTTON_MAX_SIZE );
		btnModify.setMinimumSize( RoseConst.DIM_BUTTON_MIN_SIZE );
		btnModify.setPreferredSize( RoseConst.DIM_BUTTON_PRE_SIZE );
	}

	/**
	 * Places the service after its dependencies, then takes out every listed service that depends
	 * on it and places each one again the same way. For example, with [B] where B depends on A,
	 * adding A gives [B,A], then B is taken out and put back after A, giving [A,B].
	 */
	private void insertServiceAjustDppend( StructNtServiceInfo service )
	{
		insertServiceAfterDepend( service );

		// insert remove item
		Vector<StructNtServiceInfo> removeList = removeServiceDependService( service.getIndex( ) );
		for( int i = 0 ; i < removeList.size( ) ; i++ )
		{
			insertServiceAjustDppend( removeList.get( i ) );
		}
	}

	/**
	 * Scans from the end, so the service goes directly after the last-positioned item it depends
	 * on. Entries are compared with each item's getIndex value, and the service is appended when
	 * none of them is listed.
	 */
	private void insertServiceAfterDepend( StructNtServiceInfo service )
	{
		if( service == null )
			return;

		if( service.getDependServiceCnt( ) > 0 )
		{
			Short[] list = service.getDependServiceList( );
			// from tail position
			for( int i = lsModel.size( ) - 1 ; i >= 0 ; i-- )
			{
				StructNtServiceInfo item = lsModel.get( i );
				// check contain deppend
				for( int j = 0 ; j < list.length ; j++ )
				{
					if( list[j].shortValue( ) == item.getIndex( ) )
					{
						// insert position
						lsModel.insertElementAt( service , i + 1 );
						return;
					}
				}
			}
		}

		// add.
		lsModel.addElement( service );
	}

	private Vector<StructNtServiceInfo> removeServiceDependService( int index )
	{
		Vector<StructNtServiceInfo> vec = new Vector<StructNtServiceInfo>( );

		for( int i = 0 ; i < lsModel.size( ) ; i++ )
		{
			StructNtServiceInfo item = lsModel.get( i );
			// The service itself is skipped so that it is never removed as its own dependent.
			if( item.getIndex( ) == index )
				continue;

			Short[] list = item.getDependServiceList( );
			for( int j = 0 ; j < list.length ; j++ )
			{
				if( list[j].shortValue( ) == index )
				{
					vec.add( item );
					// The index is decremented after removal so the element that moves into slot i
					// is still checked.
					lsModel.remove( i-- );
					break;
				}
			}
		}

		return vec;
	}
	
	/**
	 * Names already in the list, passed to the Add dialog so it can leave those services out.
	 */
	private Vector<String> getSelectedServiceNameList( )
	{
		Vector<String> selNameList = new Vector<String>( );
		for( int i = 0; i < lsModel.getSize(); i++ )
		{
			StructNtServiceInfo item = lsModel.get(i);
			if( item != null )
				selNameList.add( item.getServiceName() );
		}
		return selNameList;
	}

	private void btnAdd_actionPerformed( ActionEvent e )
	{
		DlgNTServiceList dlgNT = new DlgNTServiceList( ownerDlg );
		dlgNT.setSize( 513 , 470 );

		RoseTools.toCenter( ownerDlg , dlgNT );
		
		Vector<String> removeList = getSelectedServiceNameList( );

		// Arguments for initializeAsync are the server id, false, an empty string and the names to
		// exclude. If the async command is not started, the same setup is done inline.
		if( !RoseOperate.doAsyncCommand( dlgNT , "initializeAsync" , new Object[]{m_serverID, false , "",removeList }))
		{
			dlgNT.initialize( m_serverID );
			dlgNT.setSingleService( false );
			dlgNT.removeServices( removeList );
		}
		dlgNT.setVisible( true );
		
		// The result is read right after setVisible returns, and only when the user confirmed.
		if( dlgNT.isOk( ) )
		{
			Vector<StructNtServiceInfo> selList = dlgNT.getSelectedService( );
			if( selList != null && selList.size( ) > 0 )
			{
				for( int i = 0 ; i < selList.size( ) ; i++ )
				{
					StructNtServiceInfo service = selList.get( i );
					
					// Each picked service is placed relative to its dependencies and dependents
					// rather than simply appended.
					insertServiceAjustDppend( service );
				}
			
				// The first picked service is selected and scrolled into view.
				NTList.setSelectedValue( selList.get(0), true );
			}
		}
	}

	private void btnModify_actionPerformed( ActionEvent e )
	{
		return;
	}

	private void btnRemove_actionPerformed( ActionEvent e )
	{
		int index = NTList.getSelectedIndex( );
		if( index >= 0 )
		{
			lsModel.remove( index );

			// After removing the last row, the selection moves to the new last row; for example,
			// removing index 2 of 3 selects index 1.
			if( index >= lsModel.getSize( ) )
				index--;

			if( index >= 0 )
				NTList.setSelectedIndex( index );
		}
	}

	private void btnDefault_actionPerformed( ActionEvent e )
	{
		// Reloads from the remembered patterns, replacing any manual edits.
		selectDefaultNTService( m_serverID , m_appType , m_appAppend );
	}

	private void btnUp_actionPerformed( ActionEvent e )
	{
		int index = NTList.getSelectedIndex( );
		// Index -1 (no selection) and 0 (top row) cannot move up.
		if( index < 1 )
			return;

		StructNtServiceInfo obj = lsModel.remove( index );
		lsModel.add( index - 1 , obj );

		NTList.setSelectedIndex( index - 1 );

		// Setting the selection has already updated Up's state, so focus returns to Up only if the
		// moved item is not now at the top.
		if( btnUp.isEnabled( ) )
		{
			btnUp.requestFocusInWindow( );
		}
	}

	private void btnDown_actionPerformed( ActionEvent e )
	{
		int index = NTList.getSelectedIndex( );
		// Ignores the case where nothing is selected and the case where the bottom row is
		// selected.
		if( index < 0 || index >= lsModel.getSize( ) - 1 )
			return;

		StructNtServiceInfo obj = lsModel.remove( index );
		lsModel.add( index + 1 , obj );

		NTList.setSelectedIndex( index + 1 );
	}

	private void NTList_selectionChanged( ListSelectionEvent e )
	{
		int index = NTList.getSelectedIndex( );

		btnModify.setEnabled( index >= 0 );
		btnRemove.setEnabled( index >= 0 );

		boolean bUp = ( index >= 1 );
		// setEnabled is called only when the state actually changes.
		if( bUp != btnUp.isEnabled( ) )
		{
			btnUp.setEnabled( bUp );
		}
		// Index -1 also satisfies this test, so Down stays enabled with no selection whenever the
		// list has two or more rows.
		boolean bDown = ( index < ( lsModel.getSize( ) - 1 ) );
		if( bDown != btnDown.isEnabled( ) )
		{
			btnDown.setEnabled( bDown );
		}
	}

	// //////////////////////////////////////////////////
	// listeners
	// //////////////////////////////////////////////////

	class SysAction implements ActionListener
	{
		@Override
		public void actionPerformed( ActionEvent e )
		{
			// Buttons are told apart by object identity with the fields.
			Object obj = e.getSource( );
			if( obj == btnAdd )
			{
				btnAdd_actionPerformed( e );
			}
			else if( obj == btnModify )
			{
				btnModify_actionPerformed( e );
			}
			else if( obj == btnRemove )
			{
				btnRemove_actionPerformed( e );
			}
			else if( obj == btnDefault )
			{
				btnDefault_actionPerformed( e );
			}
			else if( obj == btnUp )
			{
				btnUp_actionPerformed( e );
			}
			else if( obj == btnDown )
			{
				btnDown_actionPerformed( e );
			}
		}
	}

	class SymSelection implements ListSelectionListener
	{

		@Override
		public void valueChanged( ListSelectionEvent e )
		{
			// Every selection change, including intermediate adjusting events, re-evaluates the
			// button states.
			NTList_selectionChanged( e );
		}
	}

}
