/*
 * Wraps a PanelScript in a modal, fixed-size OK/cancel dialog for editing a script path with its
 * arguments and its run options. Callers initialize it with a server ID, preset values through the
 * setters, show it, then read isCancel and the getters. isCancel turns false only when OK passes
 * the panel's validation.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;

import language.GuiLanguageTools;

import panel.PanelScript;

public class DlgScript extends BaseDialog
		implements
			InterfaceHelpOnline
{

	private static final long serialVersionUID = 1L;
	private PanelScript pnlScript;
	/**
	 * Starts true, so closing the dialog by any route other than a validated OK reports a cancel.
	 */
	private boolean isCancel = true;

	public DlgScript(Window parent)
	{
		super(parent);
		putComponents();
		installMultiLanguage();
	}

	private void putComponents()
	{
		pnlScript = new PanelScript(this);
		pnlScript.setTimeoutVisible(false);
		setBodyPanel(pnlScript);
		showDescribePanel(false);
		showPanelLine(false);
		getRootPane().setDefaultButton(btnOk);
		setModal(true);
		setSize(513, 155);
		setResizable(false);
	}
	
	@Override
	public void installMultiLanguage()
	{
		super.installMultiLanguage();
		Object[][] list = {
				{ this, "DLG_SCRIPT_TITLE" },
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public String getHelpPage(Object source)
	{
		return GuiHelpOnline.getHelpPage("");
	}

	public boolean isCancel()
	{
		return isCancel;
	}

	public void initialize(int serverId)
	{
		pnlScript.initialize(serverId);
	}

	public void setScript(String script)
	{
		pnlScript.setScriptPathAndArgs(script);
	}

	public void setBackgroundExec(boolean b)
	{
		pnlScript.setBackExe(b);
	}

	public void setSpecAccount(boolean b)
	{
		pnlScript.setSpecAccount(b);
	}

	public String getScript()
	{
		return pnlScript.getScriptPathAndArgs();
	}

	/**
	 * The panel stores a background flag, so foreground is its negation.
	 */
	public boolean getCbForegroundSelected()
	{
		return !pnlScript.isBackExe();
	}

	public boolean getCbSpecAccountSelected()
	{
		return pnlScript.isAssignUser();
	}

	public void setForReadOnly()
	{
		pnlScript.setAllEnable(false);
		btnOk.setEnabled(false);
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e)
	{
		// On a validation failure the dialog stays open and isCancel stays true.
		if(!pnlScript.validateScriptParam())
		{
			return;
		}
		
		isCancel = false;
		setVisible(false);
		dispose();
	}

}
