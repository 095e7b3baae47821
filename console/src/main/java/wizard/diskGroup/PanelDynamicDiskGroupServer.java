/*
 * Wizard step where the user picks the servers that will hold a dynamic disk group. initialize
 * offers only servers that are online and logged on. checkDataValidity then requires at least one
 * selection, rejects a name that already exists on any selected server, and rejects a server for
 * which RoseSys.isServerWin2008OrLater is false, stopping at the first failure.
 */
package wizard.diskGroup;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JDialog;

import language.GuiLanguage;

import panel.PanelServerSelect;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;

public class PanelDynamicDiskGroupServer extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	private PanelServerSelect pnlSelect = new PanelServerSelect();
	private String mDiskGroupName = "";
	
	private JDialog ownerDlg;

	public PanelDynamicDiskGroupServer(InterfWizardParent parent, int step) {
		super(parent, step);
		
		ownerDlg = (JDialog)parent;
		this.setLayout(new GridBagLayout());
		
		// Gives the selection panel a reference back to this step.
		pnlSelect.setWizardStepPanel(this);
		
		this.add(pnlSelect,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 100, 20), 0, 0));
		
		installMutiLauguage();
	}

	private void installMutiLauguage() {
		stepName = GuiLanguage.wizard_disk_group_tree_node_dynamic_server.toString();
	}
	
	public void initialize() {
		Vector<RoseObject> serverList = RoseSys.getServerList();
		for (int i = 0; i < serverList.size(); i ++) {
			RoseObject server = serverList.get(i);
			// remove(i--) steps the index back so the element that slides into slot i is checked
			// next: with [A, B, C] and A offline, A is removed, i goes to -1 and then 0, and B is
			// tested.
			if (!RoseSys.isServerOnline(server.tag_i) || !RoseSys.isServerLogon(server.tag_i))
				serverList.remove(i --);
		}
		
		pnlSelect.initializeServerList(serverList, true);
	}
	
	/**
	 * Maps each selected server id to its node id through RoseSys.getServerNodeId, keeping the
	 * selection order.
	 */
	public Vector<Integer> getSelectedNodeIdList() {
		Vector<Integer> idList = pnlSelect.getSelectServerId();
		Vector<Integer> nodeList = new Vector<Integer>();
		for (int i = 0; i < idList.size(); i ++)
			nodeList.add(RoseSys.getServerNodeId(idList.get(i)));
		
		return nodeList;
	}
	
	public Vector<RoseObject> getSelectedServerList() {
		return pnlSelect.getSelectServer();
	}
	
	public void setDiskGroupName(String diskGroupName) {
		mDiskGroupName = diskGroupName;
	}
	
	/**
	 * Returns true at the first selected server that already has this name, after an optional
	 * message naming that server and the group.
	 */
	private boolean isNameExists(String name, boolean showTipBox) {
		RoseObject server = null;
		Vector<RoseObject> serverList = getSelectedServerList();
		for (int i = 0; i < serverList.size(); i ++) {
			server = serverList.get(i);
			   
			int serverID = server.tag_i;
			if (!RoseOperate.isExistDiskGroup(serverID, name))
				continue;
			
			if (showTipBox) {
				String[] msgParameters = new String[2];
				msgParameters[0] = server.tag_s;
				msgParameters[1] = name;

				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_disk_group_exist.toString(), 0, msgParameters, 
						GuiLanguage.msgbox_title_error.tag_s, 0);
			}
			
			return true;
		}
		
		return false;
	}
	
	private boolean checkServerOsVersion(boolean showTipBox) {
		Vector<RoseObject> list = getSelectedServerList();
		
		for (int i = 0; i < list.size(); i ++) {
			RoseObject item = list.get(i);
			
			// Null entries are skipped; the first server that fails the check stops the scan.
			if (item != null && !RoseSys.isServerWin2008OrLater(item.tag_i)) {
				if (showTipBox)
					Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_server_not_support_dynamic_disk, 0, 
							new String[]{item.tag_s}, GuiLanguage.msgbox_title_error, 0);
				
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * mDiskGroupName is empty unless setDiskGroupName ran before this check.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		if (pnlSelect.getSelectServerCount() == 0) {
			if (showTipBox)
				Dlg.showMessage(GuiLanguage.msgbox_disk_group_server_select_null.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
			return false;
		}
		
		if (isNameExists(mDiskGroupName, showTipBox))
			return false;
		
		if (!checkServerOsVersion(showTipBox))
			return false;

		return true;
	}
}
