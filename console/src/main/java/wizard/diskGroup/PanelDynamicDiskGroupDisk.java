/*
 * Wizard step that wraps a PanelDynamicDiskSelect for picking dynamic disks and volumes on chosen
 * servers. initialize marks each given server and starts the panel's asynchronous load. After
 * that, the per-server getters return the selected disk numbers, fixed flags and ids, and
 * checkDataValidity defers to the panel.
 */
package wizard.diskGroup;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import interfaces.InterfaceMultiLanguage;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;

import language.GuiLanguage;

import panel.PanelDynamicDiskSelect;

import struct.disk.StructDynamicVolBase;

import util.RoseObject;

public class PanelDynamicDiskGroupDisk extends WizardStepPanel implements
		InterfaceMultiLanguage {
	private static final long serialVersionUID = 1L;

	private PanelDynamicDiskSelect pnlSynamicDisk;
	private JDialog ownerDlg;

	public PanelDynamicDiskGroupDisk(InterfWizardParent parent, int step) {
		super(parent, step);
		// parent must be a JDialog; it is passed on as the owner of the disk selection panel.
		ownerDlg = (JDialog) parent;
		putComponents();
		installMultiLanguage();
	}

	public void putComponents() {
		pnlSynamicDisk = new PanelDynamicDiskSelect(ownerDlg);
		this.setLayout(new BorderLayout());
		// Added with the default BorderLayout constraint, so it fills the center of the step.
		this.add(pnlSynamicDisk);
	}

	@Override
	public void installMultiLanguage() {
		stepName = GuiLanguage.wizard_disk_group_tree_node_dynamic_disk.toString();
	}
	
	/**
	 * Sets tag_b to true on each server object in the caller's list before handing the list over;
	 * a null list skips the loop and reaches initAsync as null.
	 */
	public void initialize(Vector<RoseObject> serverList) {
		if (serverList != null) {
			for (int i = 0; i < serverList.size(); i++)
				serverList.get(i).tag_b = true;
		}
		
		pnlSynamicDisk.initAsync(serverList);
	}
	
	public int getCheckTimeout() {
		return pnlSynamicDisk.getCheckTimeout();
	}

	public boolean isAutoDiskNumber() {
		return pnlSynamicDisk.isAutoDiskNumber();
	}

	public boolean isStandbyMonitor() {
		return pnlSynamicDisk.isStancbyMonitor();
	}

	public byte getUserHardWareLock() {
		return pnlSynamicDisk.getUserHardWareLock();
	}

	public Vector<Byte> getDiskNoList(int serverId) {
		return pnlSynamicDisk.getSelectedDiskNoList(serverId);
	}

	public Vector<Byte> getDiskFixedList(int serverId) {
		return pnlSynamicDisk.getSelectedDiskFixedList(serverId);
	}

	public Vector<byte[]> getDiskIDList(int serverId) {
		return pnlSynamicDisk.getSelectedDiskIDList(serverId);
	}

	public Vector<StructDynamicVolBase> getAllVolumeList() {
		return pnlSynamicDisk.getSelectedVolumeList();
	}
	
	public boolean checkDataValidity(boolean showTipBox) {
		if (!pnlSynamicDisk.checkDataValidity(showTipBox))
			return false;
		
		return true;
	}

	public boolean adjuestTestDiskState() {
		return pnlSynamicDisk.adjustTestDiskState();
	}
}
