/*
 * Wizard step that lets the user choose disks on cluster servers for a disk group and checks that
 * the chosen name is not already in use. Most of the work is handed to a
 * PanelDiskGroupServerDiskSet built in the constructor: setServerList fills its table from the
 * cluster server list, and the getters forward its selections to the wizard. checkDataValidity
 * first asks that panel to validate, then uses RoseOperate.isExistDiskGroup to look up the name
 * stored by setDiskGroupName on each selected server.
 */
package wizard.diskGroup;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;

public class PanelDiskGroupServer extends WizardStepPanel  {
	private static final long serialVersionUID = 1L;
	
	private PanelDiskGroupServerDiskSet pnlDiskSelect = null;
	
	private JPanel    pnlLayTop = new JPanel();
	private JPanel	  pnlLayCenter = new JPanel();
	private JPanel    pnlLayBottom = new JPanel();
	
	private JPanel    pnlSettingTipText = new JPanel();
	private JPanel    pnlOtherSetting = new JPanel();
	
	private JTextArea taDescribe = new JTextArea();
	private String mDiskGroupName = null;
	
	private JDialog ownerDlg;

	public PanelDiskGroupServer(InterfWizardParent parent, int step, int osType) {
		super(parent, step);
		
		// The parent must be a JDialog, or the cast throws ClassCastException; the dialog is the
		// owner for the disk panel and for the error messages.
		ownerDlg = (JDialog)parent;
		// Created before putComponents because jbInit places this panel in the center area.
		pnlDiskSelect = new PanelDiskGroupServerDiskSet(ownerDlg, osType, false);

		putComponents();
	}

	private void putComponents() {
		jbInit();
		installMutiLauguage();
	}

	private void jbInit() {
		this.setLayout(new BorderLayout(0, 10));
		this.add(pnlLayTop, 	BorderLayout.NORTH);
		this.add(pnlLayCenter,	BorderLayout.CENTER);
		this.add(pnlLayBottom,	BorderLayout.SOUTH);
	
		pnlLayTop.setLayout(new BorderLayout(0, 0));
		pnlLayTop.add(pnlSettingTipText, BorderLayout.NORTH);
		

		pnlLayBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 3));

		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setFont(new Font("Dialog", 0, 12));
		taDescribe.setText("Choose server disk in the disk column of below table");
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		pnlSettingTipText.setLayout(new BorderLayout(0, 0));
		// An empty flow panel with a 10-pixel vertical gap sits above the description as top
		// spacing.
		pnlSettingTipText.add(new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10)), BorderLayout.NORTH);
		pnlSettingTipText.add(taDescribe, BorderLayout.CENTER);
		
		pnlLayCenter.setLayout(new BorderLayout(0, 10));
		pnlLayCenter.add(pnlDiskSelect, BorderLayout.CENTER);
		pnlLayCenter.add(pnlOtherSetting, BorderLayout.SOUTH);
		pnlOtherSetting.setLayout(new GridBagLayout());
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{taDescribe,					"WIZARD_DISK_GROUP_CONFIG_TA_TITLE"},
		};
		
		stepName = GuiLanguage.wizard_disk_group_tree_node_group_config.toString();
		GuiLanguageTools.installMultiLanguage(list);
	}

	public boolean adjustTestDiskState() {
		return pnlDiskSelect.adjustTestDiskState();
	}
	
	public void setServerList() {
		// Server ids from the cluster are turned into server objects, and that list becomes the
		// rows offered by the disk table.
		Vector<Integer> srvIDList = RoseSys.getClusterServerList();
		Vector<RoseObject> srvList = RoseSys.getServerListByServerIdList(srvIDList);
		pnlDiskSelect.initServerDiskTable(srvList);
	}
	
	public void setDiskGroupName(String diskGroupName) {
		mDiskGroupName = diskGroupName;
	}
	
	public int getDiskTableRowCount() {
		return pnlDiskSelect.getDiskTableRowCount();
	}
	
	public int getCheckTimeout() {
		return pnlDiskSelect.getCheckTimeout();
	}
	
	public boolean isAutoDiskNumber() {
		return pnlDiskSelect.isAutoDiskNumber();
	}
	
	public boolean isStandbyMonitor() {
		return pnlDiskSelect.isStancbyMonitor();
	}
	
	public byte getUserHardWareLock() {
		return pnlDiskSelect.getSupportHardWareLock();
	}

	public Vector<Integer> getSelectedNodeIdList() {
		return pnlDiskSelect.getSelectedNodeIDList();
	}
	
	public Vector<RoseObject> getSelectedServerList() {
		return pnlDiskSelect.getSelectedServerList();
	}
	
	public Vector<RoseObject> getSelectedDiskList() {
		return pnlDiskSelect.getSelectedDiskList();
	}
	
	public Vector<Integer> getSelectedPartitionCountList() {
		return pnlDiskSelect.getSelectedServerPartionCountList();
	}

	
	public Vector<Byte> getSelectedDiskFixedList() {
		return pnlDiskSelect.GetSelectedDiskFixedList();
	}
	
	public Vector<String> getSelectedDiskIdList() {
		return pnlDiskSelect.getSelectedDiskIdList();
	}
	
	public void setForArbitral(boolean arbitral) {
		pnlDiskSelect.setForArbitral(arbitral);
	}
	
	/**
	 * Order matters: the disk selection must pass before the name lookup runs, and the lookup uses
	 * the servers the disk panel reports as selected. setDiskGroupName must be called first, or
	 * the lookup gets null.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		if (!pnlDiskSelect.checkDataValidity(showTipBox))
			return false;
		
		if (isNameExists(mDiskGroupName, showTipBox))
			return false;
		
		return true;
	}
	
	/**
	 * Stops at the first selected server that already has a group with this name and, when
	 * showTipBox is true, shows a message naming that server (tag_s) and the group. It returns
	 * true either way, and false only when no selected server has the name or none is selected.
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
				return true;
			}
			
			return true;
		}
		
		return false;
	}
}
