/*
 * Adds constructors for Frame, Window, JDialog and Dialog parents on top of AbstractDialog, and
 * supplies translated labels for its four standard buttons.
 */
package comps;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

import language.GuiLanguageTools;

public abstract class BaseDialog extends AbstractDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Single-argument constructors go through AbstractDialog(Window), which gives an empty title
	 * and a modal dialog.
	 */
	public BaseDialog(Frame parent) {
		super(parent);
	}

	public BaseDialog(Window window) {
		super(window);
	}
	
	public BaseDialog(JDialog dlgParent) {
		super(dlgParent);	
	} 
	
	public BaseDialog(Dialog dlgParent) {
		super(dlgParent);
	}

	public BaseDialog(Frame parent, String title, boolean model) {
		super(parent, title, model);
	}

	public BaseDialog(JDialog parent, String title, boolean model) {
		super(parent, title, model);
	}
	
	public BaseDialog(Dialog parent, String title, boolean model) {
		super(parent, title, model);
	}

	@Override
	protected void init() {
		super.init();
	}

	protected void putCompents() {

	}

	

	@Override
	public void installMultiLanguage() {
		// Each row pairs a button with a resource key for GuiLanguageTools to apply. Subclasses
		// such as DlgAppWizardFileShare call this first and then add their own rows.
		Object[][] list = { { btnOk, "BTN_OK" }, { btnCancel, "BTN_CANCEL" }, { btnApply, "BTN_APPLY" }, { btnClose, "BTN_GLOBAL_CLOSE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}
}
