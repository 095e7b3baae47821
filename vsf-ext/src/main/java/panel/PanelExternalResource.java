package panel;

import brideMex.ExtInterfaceExternalResPanel;

import lanveTro.RseComponentsInterface;

/**
 Exchange panel for external resource.
 *******************************************************/
public class PanelExternalResource 
{
	/** Create external resource panel.
	 @param comp instance for generator GUI components.If set null will use system default.
	 @return implementation of ExtInterfaceExternalResPanel.
	 *****************************************/
	public static ExtInterfaceExternalResPanel getExternalResourcePanel(RseComponentsInterface comp)
	{
		// Each call returns a new panel. A null comp makes VSFPanelResource fall back to
		// RseBasicComponents.
		return new VSFPanelResource(comp);
	}
}
