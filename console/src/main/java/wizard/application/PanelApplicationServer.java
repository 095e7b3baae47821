/*
 * A wizard step that reuses the resource-group server step for an application and only gives it
 * its own localized step name.
 */
package wizard.application;

import com.rose.wizard.InterfWizardParent;

import language.GuiLanguageTools;

import wizard.resGroup.PanelResGroupServer;

/**
 * set app's server
 */
public class PanelApplicationServer extends PanelResGroupServer{
	private static final long serialVersionUID = 1L;
	
	public PanelApplicationServer(InterfWizardParent parent, int step) {
		super(parent, step);		
		this.installMutiLauguage();	
	}
	
	public boolean checkDataValidity(boolean showTipBox) {	
		// Adds no rules of its own; the inherited check decides.
		return super.checkDataValidity(showTipBox);
	}

	private void installMutiLauguage(){
		stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_SERVER");
	}
}
