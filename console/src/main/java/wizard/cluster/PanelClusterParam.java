/*
 * A wizard step that asks for the cluster name in one text field, shown under a wrapped
 * explanatory text, and checks that name before the wizard moves on. The constructor builds the
 * layout first and then applies the localized texts and the step name. checkDataValidity hands off
 * to dealClusterName. That method rejects a name that is empty after trimming or that fails
 * RoseTools.isValidStartWithLetter. It can show an error box, and either way it selects and
 * focuses the field. getClusterName returns the same trimmed text that the check examined.
 */
package wizard.cluster;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;
import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

public class PanelClusterParam extends WizardStepPanel
{

	private static final long serialVersionUID = 1L;

	//~ Instance fields ........................................................................

	GridBagLayout gridBagLayout1 = new GridBagLayout( );
	GridBagLayout gridBagLayout2 = new GridBagLayout( );
	JTextArea taExplain = new JTextArea( );
	JPanel pnlMain = new JPanel( );
	JLabel lbClusterName = new JLabel( );
	RTextField2 tfClusterName = new RTextField2( );

	//~ Constructors

	public PanelClusterParam( InterfWizardParent parent, int anIndex )
	{
		super( parent, anIndex );
		putComponents( );
	}

	//~ Methods ................................................................................

	public boolean adjustfocus()
	{
		tfClusterName.requestFocus( true );

		return true;
	}

	private void putComponents()
	{
		// Layout must come first: jbInit sets English default texts, and installMutiLauguage then
		// overwrites the texts of the components it lists.
		this.jbInit( );
		installMutiLauguage( );
	}

	private void jbInit()
	{
		this.setLayout( gridBagLayout1 );
		taExplain.setBackground( SystemColor.control );
		// A disabled, non-editable, borderless text area on the control background reads as a
		// wrapping label; the black disabled color stops the text from being greyed out.
		taExplain.setEnabled( false );
		taExplain.setBorder( null );
		taExplain.setDisabledTextColor( Color.black );
		taExplain.setEditable( false );
		taExplain.setText( "Set Server Cluster Name" );
		taExplain.setLineWrap( true );
		taExplain.setWrapStyleWord( true );
		lbClusterName.setText( "Cluster Name:" );
		lbClusterName.setDisplayedMnemonic( 'M' );
		// Linking the label to the field makes the mnemonic move focus into the field rather than
		// onto the label.
		lbClusterName.setLabelFor( tfClusterName );
		// The cast below assumes the field's document is an RDocument; any other document type
		// would throw ClassCastException here, during construction.
		tfClusterName.setMaxInputLength( 124 );
		( ( RDocument ) tfClusterName.getDocument( ) ).setLimitedCharacters( RoseConst.nameLimitArr );
		tfClusterName.setIncludeLimit( true );
		this.add(
			taExplain, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets( 20, 10, 0, 10 ), 0, 0 ) );
		// The row gets weighty 1.0 and is anchored NORTH, so spare height collects below the name
		// row instead of pushing it down.
		this.add(
			pnlMain, new GridBagConstraints(
				0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets( 30, 10, 0, 0 ), 0, 0 ) );
		pnlMain.setLayout( gridBagLayout2 );
		pnlMain.add(
			lbClusterName, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets( 0, 5, 0, 0 ), 0, 0 ) );
		pnlMain.add(
			tfClusterName, new GridBagConstraints(
				1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets( 0, 5, 0, 20 ), 0, 0 ) );
	}

	private void installMutiLauguage()
	{
		// Each pair maps a component to a resource key; only the explanation and the label are
		// listed, so the field keeps whatever the user typed.
		Object[][] list = new Object[][] 
			{
				{ taExplain, "WIZARD_CLUSTER_PARAM_TA_TITLE" },
				{ lbClusterName, "WIZARD_CLUSTER_PARAM_LB_CLUSTER_NAME" },
		};

		stepName = GuiLanguage.wizard_cluster_tree_node_cluster_param.toString( );

		GuiLanguageTools.installMultiLanguage( list );
	}

	private void setClusterFocus()
	{
		tfClusterName.selectAll( );
		tfClusterName.requestFocus( true );
	}

	public boolean dealClusterName( boolean showMessage )
	{
		// Trimming makes whitespace-only input count as empty: "   " becomes "" and fails the
		// IsNull test.
		String clusterName = tfClusterName.getText( ).trim( );

		if ( RoseString.IsNull( clusterName ) )
		{
			if ( showMessage )
			{
				Dlg.showMessage(
					GuiLanguage.msgbox_cluster_name_null.toString( ),
					GuiLanguage.msgbox_title_error.toString( ), JOptionPane.ERROR_MESSAGE );
			}

			// Focus moves to the field even when no message is shown, so a silent check still
			// leaves the user on the bad input.
			this.setClusterFocus( );

			return false;
		}

		if ( !RoseTools.isValidStartWithLetter( clusterName ) )
		{
			if ( showMessage )
			{
				Dlg.showMessage(
					GuiLanguage.msgbox_cluster_name_format_invalid.toString( ),
					GuiLanguage.msgbox_title_error.toString( ), JOptionPane.ERROR_MESSAGE );
			}

			this.setClusterFocus( );

			return false;
		}

		return true;
	}

	public String getClusterName()
	{
		return tfClusterName.getText( ).trim( );
	}
	
	public boolean checkDataValidity( boolean showTipBox )
	{
		return this.dealClusterName( showTipBox );
	}
}
