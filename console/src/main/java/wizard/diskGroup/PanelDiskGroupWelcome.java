/*
 * First page of the disk group wizard: it shows a wrapped description and an image label, and
 * checkDataValidity returns true, so the page always lets the user move on.
 */
package wizard.diskGroup;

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

public class PanelDiskGroupWelcome	extends  WizardStepPanel {
	private static final long serialVersionUID = 1L;
	private JTextArea	 taDescribe = new JTextArea();
	private JLabel		 lbImage = new JLabel();

	public PanelDiskGroupWelcome(InterfWizardParent parent, int step) {
		super(parent, step);
		putComponents();
	}

	private void putComponents() {
		jbInit();
		installMutiLauguage();
	}

	private void jbInit() {
		this.setLayout(new GridBagLayout());
		
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("The Wizard Help Create Disk Group step by step");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		this.add(taDescribe,		new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 12), 0, 0));
		// The image row gets all the extra vertical space (weighty 1), which keeps the description
		// pinned to the top; the empty grid rows 1 and 2 take no height.
		this.add(lbImage,			new GridBagConstraints(0, 3, 1, 1, 0, 1,   GridBagConstraints.NORTH,  GridBagConstraints.VERTICAL, new Insets(35, 0, 20, 0), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{taDescribe,					"WIZARD_DISK_GROUP_WELCOME_TA_TITLE"},
		};
		
		// Sets the inherited stepName before the description's language key is installed.
		stepName = GuiLanguage.wizard_nic_group_tree_node_welcome.toString();
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Nothing on this page can be invalid, so showTipBox is ignored.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}
}
