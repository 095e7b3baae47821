/*
 * Shows a modal, close-only dialog that hosts a PanelResourceRelation for one resource group. The
 * caller constructs it, passes a server ID and the group's view data to initialize, and may then
 * call adjustDlgSize to fit the dialog to the panel's tree within the screen.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import gui.GuiHelpOnline;

import java.awt.Dimension;
import java.awt.Window;

import language.GuiLanguageTools;

import panel.PanelResourceRelation;

import struct.res.StructResBaseInfoList;

import util.RoseTools;

import view.viewdata.ViewResourceGroupData;

public class DlgResourceRelation extends BaseDialog implements
		InterfaceHelpOnline {

	private static final long serialVersionUID = 1L;
	private PanelResourceRelation pnlRelation = new PanelResourceRelation();
	private static final int dlg_width = 600;
	private static final int dlg_height = 500;

	public DlgResourceRelation(Window parent) {
		super(parent);

		putComponents();
		installMultiLanguage();

		setModal(true);
		setSize(dlg_width, dlg_height);
	}

	private void putComponents() {
		setBodyPanel(pnlRelation);
		showDescribePanel(false);
		showPanelLine(false);
		showCloseButtonOnly();
		getRootPane().setDefaultButton(btnClose);
	}

	public void initialize(int serverID,
			ViewResourceGroupData resGroupState) {
		// With no group data the panel is not initialized, and the dialog shows the panel as
		// constructed.
		if (resGroupState == null) {
			return;
		}

		int resGroupID = resGroupState.getResGroupId();
		String resGroupName = resGroupState.getResGroupName();
		StructResBaseInfoList resInfoList = resGroupState.getResBaseInfoList();

		pnlRelation.initialize(serverID, resGroupID, resGroupName, resInfoList);
	}

	public void adjustDlgSize() {
		Dimension screenSize = RoseTools.getScreenSize();
		Dimension size = pnlRelation.getTreePreferredSize();
		// Pads the tree size by 40 wide and 100 tall, caps it at the screen, then floors it at the
		// default 600x500. The floor is applied last, so on a screen smaller than 600x500 it wins.
		// Example: a 900x300 tree on a 1280x1024 screen gives 940x400, then 940x500.
		size.height += 100;
		size.width += 40;
		size.width = Math.max(Math.min(size.width, screenSize.width), dlg_width);
		size.height = Math.max(Math.min(size.height, screenSize.height), dlg_height);
		setSize(size);
	}

	@Override
	public void installMultiLanguage() {
		super.installMultiLanguage();
		Object[][] list = {
				{ this, "DLG_RESOURCE_GROUP_RELATION_MAP_TITLE" },
		};

		GuiLanguageTools.installMultiLanguage(list);
	}

	public String getHelpPage(Object source)
	{
		return GuiHelpOnline.getHelpPage("7.4");		
	}

}
