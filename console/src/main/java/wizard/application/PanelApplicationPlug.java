/*
 * A wizard step that lets the user choose whether to set a plug resource for an application and
 * edit it in an embedded PanelPlugResource. The constructor builds the layout, wires the checkbox
 * listener and applies localized texts, in that order. initStep then loads server data and sets
 * the rules by application type: type 0 always sets the resource, and other types follow the
 * checkbox. checkDataValidity, the checkbox handler and callers of isSetPlugResource all share
 * that one decision.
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
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguageTools;

import panel.PanelPlugResource;

import struct.res.StructResBase;

public class PanelApplicationPlug extends WizardStepPanel{
	private static final long serialVersionUID = 1L;
	private JTextArea taDescribe = new JTextArea();
	private JPanel pnlMain = new JPanel();
	private JCheckBox cbSetRes = new JCheckBox();
	private JPanel pnlSetPlug = new JPanel();
	private RTitledBorderPanel pnlSetPlugBorder ;
	private PanelPlugResource pnlPlugResource;
	
	/**
	 * Application type given to initStep; it stays -1 until then, so isSetPlugResource follows the
	 * checkbox.
	 */
	private int m_appType = -1;
	
	private JDialog ownerDlg;

	public PanelApplicationPlug(InterfWizardParent parent, int step) {
		super(parent, step);
		// The cast requires the wizard parent to be a JDialog, otherwise it throws
		// ClassCastException; the dialog becomes the owner of the resource panel built in jbInit.
		ownerDlg = (JDialog)parent;
		putComponents();
	}
	private void putComponents() {
		// jbInit runs first because it creates pnlPlugResource, which the checkbox handler uses.
		jbInit();
		initEvent();
		this.installMutiLauguage();
	}

	/**
	 * When no plug resource is set nothing is checked, so the step always passes.
	 */
	public boolean checkDataValidity(boolean showTipBox) {		
		if(false == isSetPlugResource()){//plug resource not set, so no need to check data validity
			return true;
		}else{
			return pnlPlugResource.validateResource(false,true,showTipBox);
		}				
	}

	/**
	 * Loads the server data into the panel and applies the type rules. m_appType is stored first,
	 * so the type rules see it; isSetPlugResource reports the checkbox state until this runs.
	 */
	public void initStep(int serverID, Vector<Integer> serverList, int appType){
		m_appType = appType;
		pnlPlugResource.initialized(serverID, serverList,null);
		
		// Type 0 hides the type selector, fixes the panel to that type and enables it, whatever
		// the checkbox says. Any other type shows the selector and calls the checkbox handler with
		// null, which it ignores, so the panel's enabled state matches the checkbox.
		switch(appType){
		case 0:
			pnlPlugResource.setAppTypeVisiable(false);
			pnlPlugResource.setAppType(appType);
			pnlPlugResource.setAllEnable(true);
			break;
		default:
			pnlPlugResource.setAppTypeVisiable(true);
			cbSetRes_itemChanged(null);
		}
	}
	
	/**
	 * @return true if the plug resource is to be set (always for application type 0)
	 */
	public boolean isSetPlugResource(){
		switch(m_appType){
		case 0:
			return true;
		default:
			return cbSetRes.isSelected();
		}
	}	
	
	public StructResBase getPlugResource(StructResBase res){	
		// Writes the panel's values into the caller's struct and returns that same object.
		pnlPlugResource.saveResToStruct(res);	
		return res;
	}
	private void jbInit(){
		pnlPlugResource = new PanelPlugResource(ownerDlg);
		pnlSetPlugBorder  = new RTitledBorderPanel(cbSetRes, pnlSetPlug);	
		
		this.setLayout(new GridBagLayout());
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);	
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		pnlPlugResource.setParamDeppendVisiable(false);
		// The panel starts disabled; initStep or the checkbox enables it.
		pnlPlugResource.setAllEnable(false);
				
		cbSetRes.setText("Set Plug Resource");
		cbSetRes.setMnemonic('S');
		cbSetRes.setMargin(new Insets(0, 0, 0, 0));
		
	    pnlSetPlug.setLayout(new BorderLayout());
	    pnlSetPlug.add(pnlPlugResource, BorderLayout.CENTER);	   
	    pnlSetPlug.setBorder(pnlSetPlugBorder);
	    
	    pnlMain.setLayout(new GridBagLayout());
	    pnlMain.add(pnlSetPlug, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,10), 0, 0 ));
		
	    // The description row has vertical weight 0 and only fills horizontally, so the main row
	    // below takes all extra height.
	    this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,10), 0, 0 ));
	    this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,10), 0, 0 ));
	}	
	
	private void initEvent(){
		cbSetRes.addItemListener(new SymItemListener());
	}
	private void installMutiLauguage(){
		Object[][] list = { {taDescribe, "WIZARD_APPLICATION_PLUG_TA_TITLE"},
							{cbSetRes, "WIZARD_APPLICATION_PLUG_CB_SET"}
						};
		GuiLanguageTools.installMultiLanguage(list);
		stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_PLUG");
	}
	
	
	///////////////////////////////////////////////////////////////////////////////
	//EVENT FUNCTION
	///////////////////////////////////////////////////////////////////////////////
	private void cbSetRes_itemChanged(ItemEvent e){
		// Uses isSetPlugResource rather than the checkbox alone, so for type 0 unchecking the box
		// still leaves the panel enabled.
		pnlPlugResource.setAllEnable(isSetPlugResource());
		this.repaint();	
    }
	
	///////////////////////////////////////////////////////////////////////////////
	//EVENT HANDLER
	///////////////////////////////////////////////////////////////////////////////
	class SymItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			Object obj = e.getSource();
			// Only events from cbSetRes are forwarded to the handler.
			if(obj == cbSetRes)
				cbSetRes_itemChanged(e);	
		}
	}
}
