/*
 * The wizard's first page: a wrapped, read-only description above an image label, with no input.
 * checkDataValidity always returns true, so this step never blocks moving on. Construction lays
 * out the components first, then replaces the description with its localized text and sets the
 * step name.
 */
package wizard.cluster;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

public class PanelClusterWelcome extends WizardStepPanel
{

	private static final long serialVersionUID = 1L;

	//~ Instance fields ........................................................................

	GridBagLayout gridBagLayout1 = new GridBagLayout( );
	JTextArea taDescribe = new JTextArea( );
	JLabel lbImage = new JLabel( );

	//~ Constructors

	public PanelClusterWelcome( InterfWizardParent parent, int anIndex )
	{
		super( parent, anIndex );
		this.putComponents( );
	}

	//~ Methods ................................................................................

	private void putComponents()
	{
		this.jbInit( );
		this.installMutiLauguage( );
	}

	private void jbInit()
	{
		this.setLayout( gridBagLayout1 );
		taDescribe.setBackground( SystemColor.control );
		// Disabling the area and setting black disabled text makes it a readable, non-interactive
		// label.
		taDescribe.setEnabled( false );
		taDescribe.setBorder( null );
		taDescribe.setDisabledTextColor( Color.black );
		taDescribe.setEditable( false );
		taDescribe.setText( "Wizard Help Create Server Cluster step by step" );
		taDescribe.setLineWrap( true );
		taDescribe.setWrapStyleWord( true );
		this.add(
			taDescribe, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets( 20, 10, 0, 10 ), 0, 0 ) );
		// Rows 1 and 2 hold nothing, so GridBagLayout collapses them; weighty 1.0 gives the image
		// label all the spare height, with 35 pixels above and 20 below. jbInit sets no icon on
		// it.
		this.add(
			lbImage, new GridBagConstraints(
				0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL,
				new Insets( 35, 0, 20, 0 ), 0, 0 ) );
	}

	private void installMutiLauguage()
	{
		Object[][] list = new Object[][] 
			{
				{ taDescribe, "WIZARD_CLUSTER_WELCOME_TA_TITLE" },
		};

		stepName = GuiLanguage.wizard_cluster_tree_node_welcome.toString( );

		GuiLanguageTools.installMultiLanguage( list );
	}
	
	/**
	 * With nothing to enter, the check has no failing case.
	 */
	public boolean checkDataValidity( boolean showTipBox )
	{
		return true;
	}
}
