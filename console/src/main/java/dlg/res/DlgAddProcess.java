/*
 * Modal dialog for entering one process command, a path plus arguments, through a PanelScript. The
 * operate value given to the constructor selects add or modify mode. The caller calls initialize
 * with a server id, which pre-fills the panel from the process selected in the PanelProcessList,
 * and then shows the dialog. OK validates the path and clears isCancel before closing; the caller
 * then reads isCancel and result getters such as getProcessName and getScript.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelProcessList;
import panel.PanelScript;

import struct.server.StructScript;

import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class DlgAddProcess extends BaseDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private PanelScript pnlProcess;
	/**
	 * Becomes false only when OK passes validation; any other way of closing leaves it true.
	 */
	private boolean isCancel = true;
	private PanelProcessList mProList;
	private int OP = OP_INVALID;
	private int m_serverId = -1;
	
	public static final int OP_INVALID = -1;
	public static final int OP_ADD = 0;
	public static final int OP_MODIFY = 1;

	public DlgAddProcess(Window parent, PanelProcessList prolist, int operate) {
		super(parent);
		this.mProList = prolist;
		this.OP = operate;

		this.putComponents();
		this.installMultiLanguage();
	}

	private void putComponents() {
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.btnOk.setDefaultCapable(true);
		this.btnCancel.setDefaultCapable(true);
		this.btnOk.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(this.btnOk);
	}

	private void jbInit() throws Exception 
	{
		this.pnlProcess = new PanelScript(this);
		this.setBodyPanel(pnlProcess);
		this.showDescribePanel(false);
		this.showPanelLine(false);
		this.setResizable(false);
		this.setModal(true);
		this.setSize(420, 150);
	}
	
	@Override
	public void installMultiLanguage() 
	{
		super.installMultiLanguage();
		
		// Any operate value other than OP_ADD, including OP_INVALID, gets the modify title.
		String title = (this.OP == OP_ADD) ?
				"DLG_ADD_PROCESS_TITLE" : "DLG_MODIFY_PROCESS_TITLE";
		
		final Object[][] list = {
				{ this, title },
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initialize(int serverId) 
	{
		String path = "";
		String args = "";
		
		String process = this.mProList.getSelectProcess();
		if (process != null)
		{
			// Element 0 of the parsed command is taken as the path and element 1, if present, as
			// the arguments; with no selected process both stay empty.
			Vector<String> vecQuotation = RoseTools.parseQuotationMark(process);
			path = vecQuotation.get(0).trim();
			if (vecQuotation.size() > 1)
			{
				args = vecQuotation.get(1).trim();
			}
		}
		
		// The id is kept for the OK check, which needs that server's directory separator, so
		// initialize must run before OK is pressed.
		this.m_serverId = serverId;
		this.pnlProcess.initialize(serverId,path,args);
	}

	@Override
	protected void 	btnOkActionPerformend(ActionEvent event)
	{
		// With OP_INVALID the OK button does nothing and the dialog stays open.
		if (this.OP == OP_INVALID) 
		{
			return;
		}

		String proName = this.getProcessFile();
		if (RoseString.IsNull(proName)) 
		{
			Dlg.showMessage(GuiLanguage.msgbox_process_name_null.toString(),GuiLanguage.msgbox_title_error.toString(),JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (!RoseTools.isValidProcessName(proName, RoseSys.getDirSplitter(this.m_serverId))) 
		{
			Dlg.showMessage(GuiLanguage.msgbox_process_name_invalid.toString(),GuiLanguage.msgbox_title_error.toString(),JOptionPane.ERROR_MESSAGE);
			return;
		}

		this.isCancel = false;
		this.setVisible(false);
		this.dispose();
	}
	
	public String getProcessName() 
	{
		String proName = this.getProcessFile();
		String proArgs = this.getProcessArgs();
		
		// Quotes the path and appends the arguments; trim drops the trailing space when there are
		// none. Path run.sh with args -d gives "run.sh" -d, and with no args gives "run.sh".
		String pro = new String("\"" + proName + "\" " + proArgs).trim();
		return pro;
	}

	private String getProcessFile() 
	{
		return this.pnlProcess.getScriptPath();
	}

	private String getProcessArgs() 
	{
		return this.pnlProcess.getScriptArgs();
	}

	public boolean isForeground() 
	{
		return !this.pnlProcess.isBackExe();
	}
	
	public void setBackgroundExeSelected(boolean b) 
	{
		this.pnlProcess.setBackExe(b);
	}
	
	public boolean isSpecAccount() 
	{
		return this.pnlProcess.isAssignUser();
	}
	
	public void setSpecAccountSelected(boolean b) 
	{
		this.pnlProcess.setSpecAccount(b);
	}
	
	public StructScript getScript()
	{
		StructScript script = new StructScript();
		this.pnlProcess.saveScript(script);
		return script;
	}
	
	public boolean isCancel() 
	{
		return this.isCancel;
	}
	
	
	// help
	public String getHelpPage(Object source) 
	{
		return GuiHelpOnline.getHelpPage("7.1.7");
	}
}
