package rmintfpanel;

import java.awt.Window;

/**
 * Opens the console's remote folder browser for a monitor panel. Implemented by
 * panel.PanelServerResourceMonitor.
 */
public interface ResChooseFileDialog
{
	/**
	 * Shows the browser over owner, starting at defaultPath, and reports the choice to op when
	 * the browser closes.
	 */
	public void initDialog(ResChooseFileDialogOp op, Window owner, String defaultPath);
}
