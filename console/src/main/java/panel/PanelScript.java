package panel;

import com.rose.swing.RSpinner;
import com.rose.swing.RTextField2;

import dlg.Dlg;
import dlg.DlgRemoteDirectory;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.server.StructScript;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

/**
 * script control panel, support input or browse script.
 * 
 * <p>
 * Source File Name: PanelScript.java
 * </p>
 * 
 */

public class PanelScript extends JPanel {

	/**
	 * <p>
	 * Field serialVersionUID: Serial ID.
	 * </p>
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * script label.
	 */
	private JLabel lbScript = new JLabel();

	/**
	 * script.
	 */
	private RTextField2 tfScript = new RTextField2();

	/**
	 * browse button for script.
	 */
	private JButton btnBrowse = new JButton();

	/**
	 * script arguments label.
	 */
	private JLabel lbScriptArgs = new JLabel();

	/**
	 * script arguments
	 */
	private RTextField2 tfScriptArgs = new RTextField2();

	/**
	 * script timeout value lable
	 */
	private JLabel lbScriptTimeout = new JLabel();

	/**
	 * script timeout value spinner.
	 */
	private RSpinner spScriptTimeout = new RSpinner();

	/**
	 * second unit lable
	 */
	private JLabel lbSecond = new JLabel();

	/**
	 * execute the script background.
	 */
	private JCheckBox cbBackground = new JCheckBox();

	/**
	 * specified account.
	 */
	private JCheckBox cbSpecAccount = new JCheckBox();

	/**
	 * always checkbox.
	 */
	private JCheckBox cbAlways = new JCheckBox();

	/**
	 * tool tip for script path.
	 */
	private String toolTip = null;

	/**
	 * the cluster id managed by this panel.
	 */
	private int mServerID = -1;

	/**
	 * the parent dialog of this panel.
	 */
	private JDialog parent;
	
	/**
	 * Creates panel for script.
	 */
	public PanelScript(JDialog parent) {
		this.parent = parent;
		setLayout(new GridBagLayout());
		lbScript.setText("Path");
		lbScriptArgs.setText("Args");
		lbScriptTimeout.setText("Timeout");
		lbSecond.setText("S");

		// Timeout is limited to 1 through 7200 seconds and defaults to 20.
		spScriptTimeout.setMaximumNum(7200);
		spScriptTimeout.setMinimumNum(1);
		spScriptTimeout.setValue(20);
		tfScriptArgs.setMinimumSize(new Dimension(6, 22));
		tfScriptArgs.setPreferredSize(new Dimension(6, 22));
		tfScriptArgs.setText("");
		// Both text fields accept at most 254 characters.
		tfScriptArgs.setMaxInputLength(254);

		tfScript.setMinimumSize(new Dimension(6, 22));
		tfScript.setPreferredSize(new Dimension(6, 22));
		tfScript.setText("");
		tfScript.setMaxInputLength(254);

		btnBrowse.setText("browse");
		btnBrowse.setMargin(new Insets(2, 2, 2, 2));
		btnBrowse.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
		btnBrowse.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
		btnBrowse.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);

		add(lbScript, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						4, 0, 0), 0, 0));
		add(tfScript, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 4, 0, 0), 0, 0));
		add(btnBrowse, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						4, 0, 0), 0, 0));
		add(lbScriptArgs, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));
		add(tfScriptArgs, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 0), 0, 0));
		add(lbScriptTimeout, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));
		add(spScriptTimeout, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 0), 0, 0));
		add(lbSecond, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 0));
		JPanel cbBtnPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		// Background is selected even when the box is not shown, so on a non-Windows cluster
		// saveScript always stores foreground as false.
		cbBackground.setSelected(true);
		// Background and account options are offered only on Windows clusters; elsewhere they keep
		// their default values.
		if (RoseTools.isWindowsCluster()) {
			cbBtnPnl.add(cbBackground);
			cbBtnPnl.add(cbSpecAccount);
		}
		cbBtnPnl.add(cbAlways);
		add(cbBtnPnl, new GridBagConstraints(0, 2, 6, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 0), 0, 0));
		// The always option stays hidden until setCbAlwaysVisible(true) is called.
		cbAlways.setVisible(false);
		addListen();
		installMutiLauguage();
	}
/**
 * install multi language.
 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{ lbScript, "PANEL_RES_SCRIPT_LB_PATH" },
				{ lbScriptArgs, "PANEL_RES_SCRIPT_LB_ARG" },
				{ lbScriptTimeout, "PANEL_RES_SCRIPT_LB_TIMEOUT" },
				{ btnBrowse, "PANEL_RES_SCRIPT_BTN_BROWSE" },
				{ cbBackground, "PANEL_RES_SCRIPT_CB_BACKGROUND" },
				{ cbSpecAccount, "PANEL_RES_SCRIPT_CB_ASSIGNUSER" },
				{ cbAlways, "PANEL_RES_SCRIPT_CB_ALWAYS" }, };
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Add component listener to process event.
	 */
	private void addListen() {
		SymDocumentListener symDocBeforeOnline = new SymDocumentListener();
		tfScript.getDocument().addDocumentListener(symDocBeforeOnline);

		// The document listener only fires on later edits, so the starting state is set here: with
		// the empty path the arguments, timeout and check boxes start disabled.
		checkControlValue();

		tfScript.addFocusListener(new SymFocusListener());

		SymAction symAction = new SymAction();
		btnBrowse.addActionListener(symAction);
	}
	
	/**
	 * initialize handle with cluster id.
	 * 
	 * @param serverId
	 *            the cluster id managed by this panel.
	 */
	public void initialize(int serverId) {
		mServerID = serverId;
		// Reinstalling the texts restores the script labels used by this panel.
		installMutiLauguage();
	}
	
	/**
	 * initialize the handle with cluster id and process info.
	 * 
	 * @param serverId
	 *            the cluster id managed by this panel.
	 * @param process
	 *            process path
	 * @param args
	 *            arguments.
	 */
	public void initialize(int serverId, String process, String args) {
		mServerID = serverId;
		// Process mode relabels the fields and hides the timeout. toolTip is only set here, so the
		// empty-path hint appears only in this mode.
		installMultiLanguageForProcess();
		setTimeoutVisible(false);
		// Null values leave the current text unchanged instead of clearing it.
		if (!RoseString.IsNull(process)) {
			tfScript.setText(process);
		}
		if (!RoseString.IsNull(args)) {
			tfScriptArgs.setText(args);
		}
	}
	
	/**
	 * install multi language for process controls.
	 */
	private void installMultiLanguageForProcess() {
		Object[][] list = new Object[][] {
				{ lbScript, "DLG_ADD_PROCESS_LB_PROCESS_NAME" },
				{ lbScriptArgs, "DLG_ADD_PROCESS_LB_PROCESS_ARGS" } };
		GuiLanguageTools.installMultiLanguage(list);
		toolTip = GuiLanguageTools
				.getResource("DLG_ADD_PROCESS_LB_PROCESS_NAME_TOOLTIP");
	}
	
	/**
	 * set the script path text.
	 * 
	 * @param path
	 *            path.
	 */
	public void setScriptPath(String path) {
		tfScript.setText(path);
	}
	
	/**
	 * set script argument text.
	 * 
	 * @param args
	 *            arguments.
	 */
	public void setScriptArgs(String args) {
		tfScriptArgs.setText(args);
	}
	
	/**
	 * set script timeout value.
	 * 
	 * @param timeout
	 *            timeout.
	 */
	public void setScriptTimeout(short timeout) {
		// The short is passed through RoseTools.shortToUShort before it reaches the spinner.
		spScriptTimeout.setValue(RoseTools.shortToUShort(timeout));
	}
	
	/**
	 * get the script path.
	 * 
	 * @return the script path.
	 */
	public String getScriptPath() {
		return tfScript.getText().trim();
	}
	
	/**
	 * get the script arguments.
	 * 
	 * @return the script arguments.
	 */
	public String getScriptArgs() {
		return tfScriptArgs.getText().trim();
	}
	
	/**
	 * get the timeout value.
	 * 
	 * @return timeout value.
	 */
	public int getScriptTimeout() {
		return spScriptTimeout.getValue();
	}
	
	/**
	 * 针对脚本路径中包含空格的情况, 分离脚本路径和参数.
	 * 
	 * @param script
	 */
	public void setScriptPathAndArgs(String script) {
		if (!RoseString.IsNull(script)) {
			Vector<String> vecScript = RoseTools.parseQuotationMark(script);
			// A non-empty input is expected to give at least one element. Arguments are only
			// replaced when a second element exists, so earlier argument text stays otherwise.
			this.setScriptPath(vecScript.get(0).trim());
			if (vecScript.size() > 1) {
				this.setScriptArgs(vecScript.get(1).trim());
			}
		}
	}
	
	/**
	 * 获取脚本+参数.
	 */
	public String getScriptPathAndArgs() {
		StringBuffer buff = new StringBuffer();
		String script = null;
		String args = null;
		script = this.getScriptPath();
		if (!RoseString.IsNull(script)) {
			// The path is quoted so one with spaces survives the round trip through
			// setScriptPathAndArgs, e.g. path C:\my dir\a.bat with args -x gives "C:\my dir\a.bat"
			// -x.
			buff.append("\"" + script + "\"");
			args = this.getScriptArgs();
			if (!RoseString.IsNull(args)) {
				buff.append(" " + args);
			}
			return buff.toString();
		}
		// With no path the arguments are dropped as well, even if some were typed.
		return "";
	}
	
	/**
	 * set script is executed in the background or not.
	 * 
	 * @param b
	 *            executed in the background or not.
	 */
	public void setBackExe(boolean b) {
		cbBackground.setSelected(b);
	}
	
	/**
	 * set script is assigned to user or not.
	 * 
	 * @param b
	 *            assigned to user or not.
	 */
	public void setSpecAccount(boolean b) {
		cbSpecAccount.setSelected(b);
	}
	
	/**
	 * set script is always started or not.
	 * 
	 * @param b
	 *            is always started or not.
	 */
	public void setAlways(boolean b) {
		cbAlways.setSelected(b);
	}
	
	/**
	 * script is executed in the background or not.
	 * 
	 * @return is script executed in the background or not.
	 */
	public boolean isBackExe() {
		return cbBackground.isSelected();
	}
	
	/**
	 * script is assigned to user or not.
	 * 
	 * @return is script assigned to user or not.
	 */
	public boolean isAssignUser() {
		return cbSpecAccount.isSelected();
	}
	
	public boolean isAlways() {
		return cbAlways.isSelected();
	}
	
	/**
	 * save script param.
	 * 
	 * @param script
	 *            the script tructure.
	 */
	public void saveScript(StructScript script) {
		// Values are saved trimmed; the always check box is not part of the saved structure.
		script.setScriptName(tfScript.getText().trim());
		script.setScriptArgs(tfScriptArgs.getText().trim());
		script.setTimeOut(spScriptTimeout.getValue());
		// The structure keeps foreground, the inverse of this check box.
		script.setForeground(!cbBackground.isSelected());
		script.setSpecAccount(cbSpecAccount.isSelected());
	}
	
	/**
	 * validate script.
	 * 
	 * @return true if script is valid.
	 */
	public boolean validateScriptParam() {
		String script = tfScript.getText().trim();
		// An empty path counts as valid; only a non-empty one is checked against the directory
		// separator of this panel's cluster.
		if (tfScript.getText().trim().length() > 0
				&& !RoseTools
						.isValidScriptPath(script, RoseSys.getDirSplitter(mServerID))) {
			Dlg.showMessage(
					GuiLanguage.msgbox_script_path_invalid.toString(),
					GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.OK_OPTION);
			tfScript.selectAll();
			tfScript.requestFocusInWindow();
			return false;
		}
		return true;
	}
	
	/**
	 * set all controls are enabled or not.
	 * 
	 * @param enable
	 *            enabled or not.
	 */
	public void setAllEnable(boolean enable) {
		// This enables every control regardless of the path, overriding checkControlValue until
		// the path text next changes.
		lbScript.setEnabled(enable);
		tfScript.setEnabled(enable);
		lbScriptArgs.setEnabled(enable);
		tfScriptArgs.setEnabled(enable);
		lbScriptTimeout.setEnabled(enable);
		spScriptTimeout.setEnabled(enable);
		lbSecond.setEnabled(enable);
		btnBrowse.setEnabled(enable);

		cbBackground.setEnabled(enable);
		cbSpecAccount.setEnabled(enable);
		cbAlways.setEnabled(enable);
	}
	
	/**
	 * set timeout visible.
	 * 
	 * @param b
	 *            true for visible.
	 */
	public void setTimeoutVisible(boolean b) {
		lbScriptTimeout.setVisible(b);
		spScriptTimeout.setVisible(b);
		lbSecond.setVisible(b);
		// Refreshes the panel after the timeout row is shown or hidden.
		this.updateUI();
	}
	
	/**
	 * set AlwaysVisible.
	 * 
	 * @param b
	 *            true for visible.
	 */
	public void setCbAlwaysVisible(boolean b) {
		cbAlways.setVisible(b);
	}
	
	/**
	 * check control value for different status.
	 */
	private void checkControlValue() {
		// An empty or blank path disables every dependent control and paints the arguments field
		// with the panel colour, so it reads as inactive.
		if (tfScript.getText().trim().length() == 0) {
			setOtherComponentEnabled(false);
			tfScriptArgs.setBackground(getBackground());
		} else {
			setOtherComponentEnabled(true);
			tfScriptArgs.setBackground(tfScript.getBackground());
		}
	}
	
	/**
	 * set the other controls' status.
	 * 
	 * @param b
	 *            true for enabled.
	 */
	private void setOtherComponentEnabled(boolean b) {
		tfScriptArgs.setEnabled(b);
		cbBackground.setEnabled(b);
		cbSpecAccount.setEnabled(b);
		cbAlways.setEnabled(b);
		spScriptTimeout.setEnabled(b);
	}
	
	/**
	 * browse remote files.
	 * 
	 * @param event
	 *            ActionEvent.
	 */
	private void browseRemote_actionPerformed(ActionEvent event) {
		DlgRemoteDirectory dlgBrowse = RoseOperate.showRemoteFile(parent,
				mServerID);

		// Center
		RoseTools.toCenter(dlgBrowse);
		String defaultPath = tfScript.getText();
		// With no path typed, browsing starts in the cluster's bin directory.
		if (RoseString.IsNull(defaultPath)) {
			defaultPath = RoseSys.getClusterBinPath(mServerID);
		}

		RoseOperate.doAsyncCommand(dlgBrowse, "setDefaultPath",
				new Object[] { defaultPath });
		dlgBrowse.setVisible(true);

		// A canceled browse leaves the current path untouched.
		if (dlgBrowse.isCanceled()) {
			return;
		}

		String path = dlgBrowse.getSelectedPath();
		// Setting the text fires the document listener, which re-enables the dependent controls
		// when the path is non-empty.
		tfScript.setText(path);
	}
	
    /**
     * Focus listener table for <b>PanelScript</b>
     */
	class SymFocusListener extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			// The hint is shown only while the path is still empty.
			if (toolTip != null && tfScript.getText().trim().length() == 0) {
				tfScript.showToolTipText(toolTip);
			}
		}
	}
    /**
     * Document listener table for <b>PanelScript</b>
     */
	class SymDocumentListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {
			checkControlValue();
		}

		public void insertUpdate(DocumentEvent e) {
			checkControlValue();
		}

		public void removeUpdate(DocumentEvent e) {
			checkControlValue();
		}
	}
	
    /**
     * Action event table for <b>PanelScript</b>
     */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			browseRemote_actionPerformed(event);
		}
	}
}
