/*
 * Opening page of the application wizard: a read-only, wrapped text area over an image label, laid
 * out with GridBagLayout. Its text and the step name come from the language resources, and
 * checkDataValidity lets the user move on unconditionally.
 */
package wizard.application;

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

public class PanelApplicationWelcome extends WizardStepPanel {

    private static final long serialVersionUID = 1L;

    private JTextArea taDescribe = new JTextArea();

    private JLabel lbImage = new JLabel();
    
    public PanelApplicationWelcome(InterfWizardParent parent, int step) {
        super(parent, step);
        putComponents();
    }

    /**
     * jbInit sets a literal text first, which installMutiLauguage then replaces with the
     * translated resource.
     */
    private void putComponents() {
        jbInit();
        installMutiLauguage();
    }

    /**
     * Initialize components' display.
     */
    private void jbInit() {

        this.setLayout(new GridBagLayout());

        taDescribe.setBackground(SystemColor.control);
        taDescribe.setEnabled(false);
        taDescribe.setBorder(null);
        taDescribe.setDisabledTextColor(Color.black);
        taDescribe.setEditable(false);
        taDescribe.setText("Wizard Help Create Application Resource Group step by step");
        taDescribe.setLineWrap(true);
        taDescribe.setWrapStyleWord(true);

        this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));
        // Row 3 with vertical weight 1.0 lets the label take the space left under the text.
        this.add(lbImage, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(35, 0, 20, 0), 0, 0));

    }

    private void installMutiLauguage() {
        Object[][] list = {
                {taDescribe, "WIZARD_APPLICATION_WELCOME_TA_TITLE"},
        };
        // stepName is the inherited label the wizard shows for this page.
        stepName = GuiLanguage.wizard_cluster_tree_node_welcome.toString();
        GuiLanguageTools.installMultiLanguage(list);
    }
    
    @Override
    public boolean checkDataValidity(boolean showTipBox){
        // Nothing on this page can be wrong, so leaving it is always allowed.
        return true;
    }
}
