/*
 * Modal dialog in which the user picks a file share resource on a server, with a
 * PanelFileShareResource as its body and the description and separator hidden. Callers load a
 * server's shares with initialize or initializeAsync and show the dialog. They then check isCancel
 * and, if it is false, read getFileShareStructObj.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import language.GuiLanguageTools;

import panel.PanelFileShareResource;

import struct.res.StructResBase;

import util.RoseObject;

import wizard.application.DlgApplicationWizard;

public class DlgAppWizardFileShare extends BaseDialog implements InterfaceHelpOnline {

	private static final long serialVersionUID = 1L;
	private PanelFileShareResource pnlFSResource;
	/**
	 * Stays true unless OK passes validation, so any other way of closing the dialog reports
	 * cancel.
	 */
	private boolean isCancel = true;

	public DlgAppWizardFileShare(Window parent) {
		super(parent);

		putComponents();
		installMultiLanguage();
		setSize(513, 120);
		setResizable(false);
		setModal(true);

	}
	
	
	private void putComponents() {
		pnlFSResource = new PanelFileShareResource(this);
		pnlFSResource.setParamDeppendVisiable(false);
		getRootPane().setDefaultButton(btnOk);
		setBodyPanel(pnlFSResource);
		super.showDescribePanel(false);
		showPanelLine(false);
	}

	@Override
	public void installMultiLanguage() {
		super.installMultiLanguage();

		Object[][] list = { { this, "WIZARD_APPLICATION_DLG_FILE_SHARE" } };
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	
	public String getHelpPage(Object source) {		
		return GuiHelpOnline.getHelpPage("6");	
	}


	/**
	 * Loads the server's shares first, then drops the names in nameList from the panel's list. The
	 * Integer id is unboxed, so a null id throws NullPointerException.
	 */
	public void initializeAsync(Integer serverId, Vector<String> nameList) {
		initialize(serverId);
		removeFileShareList(nameList);
	}

	public void initialize(int serverId) {
		pnlFSResource.initialize(serverId, null);
	}

	public void removeFileShareList(Vector<String> nameList) {
		pnlFSResource.removeFileShareList(nameList);
	}

	/**
	 * 
	 * @return RoseObject with the file share resource struct and the selected share name
	 */
	public RoseObject getFileShareStructObj() {
		RoseObject obj = new RoseObject();
		// Starts from the wizard's default resource struct and overwrites it with the panel's
		// values. tag_o carries the struct and tag_s the chosen share name.
		StructResBase res = DlgApplicationWizard.get_resourceDefaultParam(4);
		pnlFSResource.saveResToStruct(res);
		obj.tag_o = res;
		obj.tag_s = pnlFSResource.getSelectedFileShareName();
		return obj;
	}
	

	public boolean isCancel() {
		return isCancel;
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e) {
		// If the panel rejects its values, the dialog stays open and isCancel stays true.
		if (!pnlFSResource.validateResource(false, true)) {
			return;
		}
		isCancel = false;
		setVisible(false);
		dispose();
	}

}
