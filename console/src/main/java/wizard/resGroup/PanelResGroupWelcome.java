/*
 * Shows the introductory step of the resource group wizard: a read-only, wrapped description above
 * an image label, with its text and step name taken from the language resources. The step has no
 * input, so its validity check always passes.
 */
package wizard.resGroup;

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

public class PanelResGroupWelcome extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	private JTextArea taDescribe = new JTextArea();
	private JLabel lbImage = new JLabel();

	public PanelResGroupWelcome(InterfWizardParent parent, int step) {
		super(parent, step);
		this.putComponents();
	}

	private void putComponents() {
		this.jbInit();
		this.installMutiLauguage();
	}

	private void jbInit() {
		this.setLayout(new GridBagLayout());
		taDescribe.setBackground(SystemColor.control);
		// A disabled, borderless text area on the control background reads as a wrapped label; the
		// disabled text color keeps it black instead of greyed.
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("The Wizard Help Create Resource Group step by step");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);

		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 12), 0, 0));
		// Only the image row has vertical weight, so it takes the leftover height, with the image
		// pinned to its top.
		this.add(lbImage, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.VERTICAL, new Insets(35, 0, 20, 0), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = new Object[][] { { taDescribe, "WIZARD_RESOURCE_GROUP_WELCOME_TA_TITLE" }, };
		// stepName is inherited from WizardStepPanel and gives this step its displayed name.
		stepName = GuiLanguage.wizard_res_group_tree_node_welcome.toString();
		GuiLanguageTools.installMultiLanguage(list);
	}

	public boolean checkDataValidity(boolean showTipBox) {
		return true;
	}

}
