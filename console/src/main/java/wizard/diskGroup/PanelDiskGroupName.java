/*
 * Builds the wizard step where the user types a disk group name and picks its type, then validates
 * the name when the wizard asks. The constructor lays out the components, installs the language
 * texts and registers the listener, in that order. The type list is filled from the bitmask
 * DlgDiskGroupWizard.diskType, and setSupportDynamicDiskGroup can append one more entry later.
 * checkDataValidity delegates to dealDiskGroupName, which rejects an empty name or one failing
 * RoseTools.isValidStartWithLetter and returns focus to the field. Changing the selected type
 * calls contentChanged.
 */
package wizard.diskGroup;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;
import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelDiskGroupName extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	
	private JTextArea  	taDescribe = new JTextArea();
	private JPanel 		pnlMain = new JPanel();

	private JLabel  lbDiskGroupName = new JLabel();
	private RTextField2    tfDiskGroupName = new RTextField2();
	
	private JLabel	   lbDiskGroupType = new JLabel();
	private JComboBox  cbDiskGroupType = new JComboBox();

	public PanelDiskGroupName(InterfWizardParent parent, int step) {
		super(parent, step);

		putComponents();
	}

	private void putComponents() {
 		jbInit();
 		installMutiLauguage();
 		// The listener is attached last, so the items and the selection set during jbInit raise no
 		// change events.
 		initEvent();
	}

	private void jbInit() {
		this.setLayout(new GridBagLayout());

		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Input the one and only Disk Group Name");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		
		lbDiskGroupName.setText("Disk Group Name:");
		lbDiskGroupName.setLabelFor(tfDiskGroupName);
		lbDiskGroupName.setDisplayedMnemonic('M');
		
		tfDiskGroupName.setMaxInputLength(124);
		((RDocument) tfDiskGroupName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfDiskGroupName.setIncludeLimit(true);
		// The field starts with "Disk" prefilled; getDiskGroupName trims whatever text ends up
		// here.
		tfDiskGroupName.setText("Disk");
		
		lbDiskGroupType.setText("Disk Group Type:");
		lbDiskGroupType.setLabelFor(cbDiskGroupType);
		lbDiskGroupType.setDisplayedMnemonic('T');
		// Each bit of diskType gates one entry: with diskType 3 the list holds Basic (tag 0) then
		// Arbitral (tag 2); with 1 only Basic; with 2 only Arbitral.
		if ((DlgDiskGroupWizard.diskType & 1) != 0)
			cbDiskGroupType.addItem(new RoseObject("Basic", 0));
		if ((DlgDiskGroupWizard.diskType & 2) != 0)
			cbDiskGroupType.addItem(new RoseObject("Arbitral", 2));
		
		// Selects the first entry that was added, which is what getDiskGroupType returns until the
		// user changes it.
		cbDiskGroupType.setSelectedIndex(0);

		this.add(taDescribe,			new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 0, 10), 0, 0));
		this.add(pnlMain,				new GridBagConstraints(0, 1, 4, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(30, 10, 0, 0), 0, 0));
		
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(lbDiskGroupName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlMain.add(tfDiskGroupName, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 20), 0, 0));
		pnlMain.add(lbDiskGroupType, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		pnlMain.add(cbDiskGroupType, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 20), 0, 0));
	}

	private void installMutiLauguage() {
		Object[][] list = {
				{taDescribe,					"WIZARD_DISK_GROUP_NAME_TA_TITLE"},
				{lbDiskGroupName,				"WIZARD_DISK_GROUP_NAME_LB_GROUP_NAME"},
				{lbDiskGroupType,				"WIZARD_DISK_GROUP_NAME_LB_GROUP_TYPE"},
		};

		stepName = GuiLanguage.wizard_disk_group_tree_node_group_name.toString();
		GuiLanguageTools.installMultiLanguage(list);
	}

	private void initEvent() {
		cbDiskGroupType.addItemListener(new SymItemListener());
	}

	public boolean adjustfocus() {
		tfDiskGroupName.requestFocus(true);
		return true;
	}

	/**
	 * Appends Dynamic (tag 1) after the entries added in jbInit, but only when bit 1 of diskType
	 * is set, the same bit that enables Basic.
	 */
	public void setSupportDynamicDiskGroup(boolean supportDynamic) {
		if (supportDynamic && (DlgDiskGroupWizard.diskType & 1) != 0)
			cbDiskGroupType.addItem(new RoseObject("Dynamic", 1));
	}
	
	private void setNameFocus() {
		tfDiskGroupName.selectAll();
		tfDiskGroupName.requestFocus(true);
	}
	
	public void setDiskGroupName(String name) {
		tfDiskGroupName.setText(name);
	}
	
	public String getDiskGroupName() {
		return tfDiskGroupName.getText().trim();
	}
	
	/**
	 * Returns the tag of the selected entry: 0 for Basic, 1 for Dynamic, 2 for Arbitral; with
	 * nothing selected it also returns 0, the same value as Basic.
	 */
	public int getDiskGroupType() {
		RoseObject item = (RoseObject)cbDiskGroupType.getSelectedItem();
		if (item != null)
			return item.tag_i;
		else
			return 0;
	}
	
	/**
	 * The checks run in order, empty first and then the letter rule, so an empty name reports only
	 * the empty-name message. In both failures the text is selected and focused even when
	 * showMessage is false, so a silent check still moves the caret to the field.
	 */
	private boolean dealDiskGroupName(boolean showMessage) {
		String diskGroupName = getDiskGroupName();
		if (RoseString.IsNull(diskGroupName)) {
			if (showMessage)
				Dlg.showMessage(GuiLanguage.msgbox_disk_group_name_null.toString(), GuiLanguage.msgbox_title_error.toString(), 
					0);
			setNameFocus();
			return false;
		}
		else if (!RoseTools.isValidStartWithLetter(diskGroupName)) {
			if (showMessage)
				Dlg.showMessage(GuiLanguage.msgbox_disk_group_name_invalid.toString(), GuiLanguage.msgbox_title_error.toString(), 
					0);
			setNameFocus();
			return false;
		}
		
		return true;
	}
	
	public boolean checkDataValidity(boolean showTipBox) {
		return dealDiskGroupName(showTipBox);
	}
/////////////////////////////////////////////////////////////////////////
//	event process
	class SymItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = (Object) e.getSource();
			if (obj == cbDiskGroupType)
				cbDiskGroupType_itemStateChanged(e);
		}

	}

	/**
	 * A combo selection change fires one DESELECTED and one SELECTED event; only SELECTED passes,
	 * so contentChanged runs once per change.
	 */
	private void cbDiskGroupType_itemStateChanged(ItemEvent e) {
		if (e == null || e.getStateChange() != ItemEvent.SELECTED)
			return;

		this.contentChanged();
	}
}
