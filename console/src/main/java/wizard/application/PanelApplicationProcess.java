/*
 * A wizard step where the user opts in, by checkbox, to setting a process resource and edits it in
 * an embedded PanelProcessResource. The constructor builds the layout, registers the checkbox
 * listener and installs localized texts, in that order. The checkbox is the only switch: it
 * enables the panel, gates validation in checkDataValidity and is what isSetProcessResource
 * reports, while getProcess copies the panel's values into a caller's struct.
 */
package wizard.application;

import com.rose.swing.RTitledBorderPanel;
import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguageTools;

import panel.PanelProcessResource;

import struct.res.StructResBase;

public class PanelApplicationProcess extends WizardStepPanel{
	private static final long serialVersionUID = 1L;

	private JTextArea taDescribe = new JTextArea();		
	private JPanel pnlMain = new JPanel();
	private JCheckBox cbSetRes = new JCheckBox();
	private JPanel pnlSetProcess = new JPanel();
	private RTitledBorderPanel pnlSetProcessBorder;
	private PanelProcessResource pnlProcess;
	
	private JDialog ownerDlg;
	
	public PanelApplicationProcess(InterfWizardParent parent, int step) {
		super(parent, step);
		// Requires the wizard parent to be a JDialog, otherwise the cast throws
		// ClassCastException; the dialog owns the process panel.
		ownerDlg = (JDialog)parent;
		putComponents();
	}
	
	private void putComponents() {
		jbInit();
		initEvent();
		this.installMutiLauguage();		
	}
	
	public boolean checkDataValidity(boolean showTipBox) {
		boolean ret = true;
		// An unchecked box skips validation and passes the step, whatever the panel holds.
		if(cbSetRes.isSelected()){
			ret = pnlProcess.validateResource(false, true, showTipBox);			
		}
		return ret;
	}
	
	public void initStep(int serverId){
		// Only loads server data; the checkbox and the panel's enabled state are left as they are.
		pnlProcess.initialize(serverId, null);
	}
	
	/**
	 * @return true if the process resource is to be set
	 */
	public boolean isSetProcessResource(){
		return cbSetRes.isSelected();
	}
	
	
	
	public StructResBase getProcess(StructResBase res){		
		// Fills the given struct in place and returns the same object; it does not consult the
		// checkbox.
		pnlProcess.saveResToStruct(res);
		
		return res;
	}
	
	private void jbInit(){
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);	
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		pnlProcess = new PanelProcessResource(ownerDlg);
		pnlProcess.setParamDeppendVisiable(false);
		// Disabled until the user selects the checkbox, which starts unselected.
		pnlProcess.setAllEnable(false);
	
		pnlSetProcessBorder = new RTitledBorderPanel(cbSetRes, pnlSetProcess);
		
		cbSetRes.setText("Set Process Resource");
		cbSetRes.setMnemonic('S');
		cbSetRes.setMargin(new Insets(0, 0, 0, 0));
		pnlSetProcess.setLayout(new BorderLayout());
		pnlSetProcess.setBorder(pnlSetProcessBorder);
		pnlSetProcess.add(pnlProcess, BorderLayout.CENTER);
		
		pnlMain.setLayout(new GridBagLayout());
	    pnlMain.add(pnlSetProcess, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,5), 0, 0 ));
	    
	    this.setLayout(new GridBagLayout());
	    this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,10), 0, 0 ));
		// The main area takes all extra height and width, while the description row above only
		// stretches horizontally.
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,10), 0, 0 ));		
	}
	
	private void initEvent(){
		cbSetRes.addItemListener(new SymItemListener());
	}
	private void installMutiLauguage(){
		Object[][] list = { {taDescribe, "WIZARD_APPLICATION_PROCESS_TA_TITLE"},
							{cbSetRes, "WIZARD_APPLICATION_PROCESS_CB_SET"}
						};
		GuiLanguageTools.installMultiLanguage(list);
		stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_PROCESS");
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//EVENT FUNCTION
	///////////////////////////////////////////////////////////////////////////////
	private void cbSetRes_itemChanged(ItemEvent e){
		// Enables the panel's fields exactly when the box is selected; repaint refreshes the step.
		pnlProcess.setAllEnable(cbSetRes.isSelected());
		this.repaint();	
    }
	
	///////////////////////////////////////////////////////////////////////////////
	//EVENT HANDLER
	///////////////////////////////////////////////////////////////////////////////
	class SymItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			Object obj = e.getSource();
			// Ignores events from any other source.
			if(obj == cbSetRes)
				cbSetRes_itemChanged(e);
		}
	}
}
