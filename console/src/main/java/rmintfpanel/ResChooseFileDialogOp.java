package rmintfpanel;

/**
 * Receives the result of a ResChooseFileDialog when its window closes.
 */
public interface ResChooseFileDialogOp
{
	/**
	 * @param isCanceled true when the user cancelled the dialog
	 * @param selectedPath the chosen folder on the server
	 */
	public void SetDialogCloseParam(boolean isCanceled, String selectedPath);
}
