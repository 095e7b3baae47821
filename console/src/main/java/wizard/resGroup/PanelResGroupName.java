/*
 * Provides the wizard step where the resource group name is typed and checked. The field accepts
 * at most 63 characters, is limited against RoseConst.nameLimitArr and starts as "Group", which
 * the dialog may swap for a free variant. getResGroupName returns the trimmed text that the dialog
 * and validation both use. checkDataValidity rejects an empty name and any name
 * RoseTools.isValidStartWithLetter refuses.
 */
package wizard.resGroup;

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
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

/**
 * Wizard step for entering the resource group name
 */
public class PanelResGroupName extends WizardStepPanel{
	
	private static final long serialVersionUID = 1L;
	
	private JTextArea taDescribe			= new JTextArea();
	private JPanel  pnlMain					= new JPanel();
	private JLabel lbResGroupName			= new JLabel();
	private RTextField2 tfResGroupName		= new RTextField2();

	public PanelResGroupName(InterfWizardParent parent, int step){
		super(parent, step);
		putComponents();
	}
	
	private void putComponents(){
		jbInit();	
		installMutiLauguage();
	}
	/**
	 * The English texts set here are replaced by language resources in installMutiLauguage, which
	 * runs right after.
	 */
	private void jbInit(){
		setLayout(new GridBagLayout());
		
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Input the one and only Resource Group Name");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		lbResGroupName.setText("Resource Group Name:");
		lbResGroupName.setLabelFor(tfResGroupName);
		lbResGroupName.setDisplayedMnemonic('M');
		
		tfResGroupName.setMaxInputLength(63);
		((RDocument)tfResGroupName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfResGroupName.setIncludeLimit(true);
		tfResGroupName.setText("Group");

		add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));
		add(pnlMain, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(30, 10, 0, 0), 0, 0));
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(lbResGroupName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlMain.add(tfResGroupName, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 20), 0, 0));
	}
	
	private void installMutiLauguage(){
		Object[][] list = 
		{
			{this.taDescribe,			"WIZARD_RESOURCE_GROUP_NAME_TA_TITLE"},
			{this.lbResGroupName,		"WIZARD_RESOURCE_GROUP_NAME_LB_GROUP_NAME"}
		};
		
		// stepName is inherited from WizardStepPanel and is filled from the language resources for
		// this step.
		stepName = GuiLanguage.wizard_res_group_tree_node_group_name.toString();
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Selecting all before focusing lets the user overwrite a rejected name in one go.
	 */
	private void setNameFocus(){
		tfResGroupName.selectAll();
		tfResGroupName.requestFocus(true);
	}
	
	/**
	 * Unlike setNameFocus, this leaves the current text selection as it is.
	 */
	public boolean adjustfocus() {
		tfResGroupName.requestFocus(true);
		return true;
	}

	public void setResGroupName(String name){
		tfResGroupName.setText(name);
	}
	
	/**
	 * Trimmed, so "  Group1 " comes back as "Group1" for storage and validation alike.
	 */
	public String getResGroupName(){
		return tfResGroupName.getText().trim();
	}

	
	/**
	 * Checks run in order and stop at the first failure. On failure the field is selected and
	 * focused whether or not a message is shown; showMessage only controls the message box.
	 */
	private boolean dealResGroupName(boolean showMessage){
		// check the resource group name legality
		String nicGroupName = getResGroupName();
		if(RoseString.IsNull(nicGroupName) == true) {
			if(showMessage) {
				Dlg.showMessage(GuiLanguage.msgbox_resource_group_name_null.toString(), 	GuiLanguage.msgbox_title_error.toString(), 	0);
			}
			setNameFocus();
			return false;
		}

		if(RoseTools.isValidStartWithLetter(nicGroupName) == false) {
			if(showMessage) {
				Dlg.showMessage(GuiLanguage.msgbox_resource_group_name_invalid.toString(), 	GuiLanguage.msgbox_title_error.toString(), 	0);
			}
			setNameFocus();
			return false;
		}
		
		return true;
	}
	
	public boolean checkDataValidity(boolean showTipBox) {
		return dealResGroupName(showTipBox);
	}
}
