/*
 * A wizard step that places a PanelClusterServerSelect under a wrapped explanatory text and passes
 * nearly every call through to it. The constructor casts the wizard parent to JDialog, so the
 * parent must be a dialog. It also registers this step with the selector before building the
 * layout. initialize reloads the server list. checkDataValidity runs the selector's wizard checks.
 * The stop and status methods control the LAN search that the selector starts when it is built.
 */
package wizard.cluster;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import language.GuiLanguage;
import language.GuiLanguageTools;

public class PanelClusterServer extends WizardStepPanel
{

	private static final long serialVersionUID = 1L;

	//~ Instance fields ........................................................................

	JTextArea taExplain = new JTextArea( );
	JPanel pnlMain = new JPanel( );
	PanelClusterServerSelect clusterServer = null;
	Border border1;

	//~ Constructors

	public PanelClusterServer( InterfWizardParent parent, int anIndex )
	{
		super( parent, anIndex );
		// The selector must exist before putComponents, because jbInit adds it to pnlMain; a
		// non-JDialog parent fails this cast with ClassCastException.
		clusterServer = new PanelClusterServerSelect( ( JDialog ) parent );
		clusterServer.setWizardStepPanel( this );
		this.putComponents( );
	}

	//~ Methods ................................................................................

	private void putComponents()
	{
		// A layout exception is only printed, and localization still runs, so the constructor
		// finishes even with a partly built panel.
		try
		{
			this.jbInit( );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}

		this.installMutiLauguage( );
	}

	private void jbInit() throws Exception
	{
		this.setLayout( new GridBagLayout( ) );
		border1 = BorderFactory.createMatteBorder( 0, 0, 1, 0, Color.blue );
		taExplain.setBackground( SystemColor.control );
		taExplain.setEnabled( false );
		taExplain.setBorder( null );
		taExplain.setDisabledTextColor( Color.black );
		taExplain.setEditable( false );
		taExplain.setText( "Select first Cluster Server node" );
		taExplain.setLineWrap( true );
		taExplain.setWrapStyleWord( true );
		this.add(
			taExplain, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets( 20, 10, 0, 10 ), 0, 0 ) );
		// Filling both directions with weighty 1.0, plus ipady 70, gives the server list the spare
		// space and at least 70 extra pixels of height.
		this.add(
			pnlMain, new GridBagConstraints(
				0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets( 10, 10, 0, 0 ), 0, 70 ) );
		pnlMain.setLayout( new BorderLayout( ) );
		pnlMain.add( clusterServer, BorderLayout.CENTER );
	}

	private void installMutiLauguage()
	{
		Object[][] list = new Object[][] 
			{
				{ taExplain, "WIZARD_CLUSTER_SERVER_TA_TITLE" },
		};

		stepName = GuiLanguage.wizard_cluster_tree_node_cluster_server.toString( );

		GuiLanguageTools.installMultiLanguage( list );
	}

	public void initialize()
	{
		// Passes reload=true, unlike the search callback in the selector, which refreshes the list
		// with false.
		clusterServer.initializeServerList( true );
	}

	public Vector<Integer> getClusterServerId()
	{
		return clusterServer.getSelectClusterServerId( );
	}

	public int getSelectServerCount()
	{
		return clusterServer.getSelectServerCount( );
	}
	
	public boolean checkDataValidity( boolean showTipBox )
	{
		return clusterServer.dealClusterServerWizard( showTipBox );
	}
	
	public void stopAutoSerchServer()
	{
		clusterServer.stopAutoSerchServer( );
	}

	public boolean isAutoSerchServerStoped()
	{
		return clusterServer.isAutoSerchServerStoped( );
	}
}
