/*
 * Edits three fields of a server's cluster account: the disk ID policy, the allow-no-arbitral flag
 * and a user-account path. The constructor lays out the widgets, installs language text and fills
 * the policy combo. initialize then copies a StructClusterAccount into the widgets, and
 * getClusterAccout builds a new one from them. Which sections are visible depends on cluster and
 * product checks made once, in putComponent. setServerId must be called before checkDateValide or
 * the browse button is used, because both pass serverId to server lookups and it is -1 until then.
 */
package dlg.serverproperties;

import dlg.Dlg;
import dlg.DlgRemoteDirectory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructStructString;
import struct.cluster.StructClusterAccount;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class TabPanelSafe extends JPanel{
	
	private final static long serialVersionUID = -1732002568072695967L;
	
	/**
	 * The second value is the policy code stored as diskIdPolicy; initialize maps codes 0, 1 and 3
	 * back to these same instances.
	 */
	public static final RoseObject DISK_POLICY_PAGE83 = new RoseObject("Page83", 1);
	public static final RoseObject DISK_POLICY_PAGE80 = new RoseObject("Page80", 0);
	public static final RoseObject DISK_POLICY_PAGE0 = new RoseObject("Page0", 3);
	
	private JPanel pnlDiskMode = new JPanel();
	private JLabel lbCreateDiskIDMode = new JLabel();
	private JComboBox cbCreateDiskIDMode = new JComboBox();
	private JCheckBox cbBringIn = new JCheckBox();
	private TitledBorder borderDiskMode = new TitledBorder("");
	
	private JPanel pnlUserInfo = new JPanel();
	private TitledBorder borderUserInfo = new TitledBorder("OS User Infomation");
	private JTextArea ta = new JTextArea();
	private JLabel lbFilePath = new JLabel();
	private JTextField tfFilePath = new JTextField();
	private JButton btnBrowse = new JButton();
	
	/**
	 * Stays -1 until setServerId is called.
	 */
	private int serverId = -1;
	
	/**
	 * Owner of the remote directory dialog opened by the browse button.
	 */
	private JDialog parent;

	public TabPanelSafe(JDialog parent){
		this.parent = parent;
		putComponent();
		installMulLanguage();
		initDiskMode();
	}
	
	private void putComponent(){
		setLayout(new GridBagLayout());
		lbCreateDiskIDMode.setFont(RoseConst.GLOABLE_FONT);
			lbCreateDiskIDMode.setDisplayedMnemonic('M');
			lbCreateDiskIDMode.setLabelFor(cbCreateDiskIDMode);
		cbCreateDiskIDMode.setFont(RoseConst.GLOABLE_FONT);
		
		cbBringIn.setFont(RoseConst.GLOABLE_FONT);
		cbBringIn.setMnemonic('B');
		// The starting enabled state comes from a global setting; setAllEnabel later sets it from
		// its argument alone.
		cbBringIn.setEnabled(RoseConst.isEnableIgnoreArbitral);
		
		pnlDiskMode.setBorder(borderDiskMode);
		pnlDiskMode.setLayout(new GridBagLayout());
		pnlDiskMode.add(lbCreateDiskIDMode,new GridBagConstraints
				(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));		
		pnlDiskMode.add(cbCreateDiskIDMode,new GridBagConstraints
				(1,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,8,5,5),0,0));		
		
		pnlUserInfo.setBorder(borderUserInfo);
		pnlUserInfo.setLayout(new GridBagLayout());
		pnlUserInfo.add(ta,new GridBagConstraints
				(0,0,3,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,5,5,0),0,0));		
		pnlUserInfo.add(lbFilePath,new GridBagConstraints
				(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,5,0,0),0,0));		
		pnlUserInfo.add(tfFilePath,new GridBagConstraints
				(1,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,5,0,5),0,0));		
		pnlUserInfo.add(btnBrowse,new GridBagConstraints
				(2,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,5,0,5),0,0));		
		
		// Both titled sections are added only on a Windows cluster; otherwise only the check box,
		// if shown, and the filler appear.
		if(RoseTools.isWindowsCluster()){
			this.add(pnlDiskMode,new GridBagConstraints
					(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));		
			this.add(pnlUserInfo,new GridBagConstraints
					(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));	
		}
		// The check box is shown only when neither isDoubleNode nor isSupportStor holds, but
		// getClusterAccout and initialize still read and set it either way.
		if(!RoseProduct.isDoubleNode() && !RoseProduct.isSupportStor())
			this.add(cbBringIn,new GridBagConstraints
					(0,2,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0,0));		
		
		// An empty filler in row 3 with weighty 1.0 takes the spare height, so the sections stay
		// at the top.
		this.add(new Panel(),new GridBagConstraints
				(0,3,1,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
		
		RoseTools.updateFont(this,RoseConst.GLOABLE_FONT);
		// The text area is made read-only, unfocusable and transparent so that it reads as a
		// wrapped label above the path field.
		ta.setEditable(false);
		ta.setFocusable(false);
		ta.setOpaque(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		SymActionListener symActionLis = new SymActionListener();
		btnBrowse.addActionListener(symActionLis);
		btnBrowse.setMargin(new Insets(2,2,2,2));
		btnBrowse.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
		btnBrowse.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
		btnBrowse.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
	}
	
	private void installMulLanguage(){
		// Each row pairs a component or border with the language key handed to
		// installMultiLanguage.
		Object[][] list = { 
				{lbCreateDiskIDMode, "PANEL_SERVER_SAFE_LB_DISK_MODE"},
				{borderDiskMode, "PANEL_SERVER_SAFE_LB_DISK_MODE_TITLE"},
				{cbBringIn, "PANEL_SERVER_SAFE_CB_BRING_IN"},
				{borderUserInfo, "DLG_SERVER_PPT_BORDER_OS_USER_INFO"},
				{ta, "DLG_SERVER_PPT_TA_USER"},
				{lbFilePath, "DLG_SERVER_PPT_LB_PATH"},
				{btnBrowse, "PANEL_RES_SCRIPT_BTN_BROWSE"}
				};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	private void initDiskMode(){
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE80);
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE83);
		cbCreateDiskIDMode.addItem(DISK_POLICY_PAGE0);
		// Insertion order matters: index 0 makes Page80, code 0, the default until initialize
		// selects another.
		cbCreateDiskIDMode.setSelectedIndex(0);
	}
	
	public void setServerId(int serverId){
		this.serverId = serverId;
	}
	
	public StructClusterAccount getClusterAccout(){
		StructStructString userAccount = new StructStructString();
		StructClusterAccount clusterAccout = new StructClusterAccount();
		// The combo holds only the three policy objects and has a selection from construction on,
		// so the cast yields one of them; choosing Page83, for example, gives diskIdPolicy 1.
		RoseObject select = (RoseObject) cbCreateDiskIDMode.getSelectedItem();
		byte diskIdPolicy = (byte)select.tag_i;
		// Surrounding spaces are trimmed here, while checkDateValide checks the untrimmed text.
		userAccount.setStringValue(tfFilePath.getText().trim());
		clusterAccout.setDiskIdPolicy(diskIdPolicy);
		clusterAccout.setAllowNoArbitral(cbBringIn.isSelected());
		clusterAccout.setUserAccount(userAccount);
		return clusterAccout;
	}

	public void initialize(StructClusterAccount clusterAccount) throws UnsupportedEncodingException {
		if (clusterAccount.isAllowNoArbitral())
			cbBringIn.setSelected(true);
		else
			cbBringIn.setSelected(false);
		// An unknown code, such as 2, only prints a message and keeps the previous selection.
		switch (clusterAccount.getDiskIdPolicy())
		{
		case 0: cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE80);break;
		case 1: cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE83);break;
		case 3: cbCreateDiskIDMode.setSelectedItem(DISK_POLICY_PAGE0);break;
		default: System.out.println("error disk id mode");
		}
		tfFilePath.setText(clusterAccount.getUserAccount().getStringValue());
	}

	public void setAllEnabel(boolean b) {
		cbBringIn.setEnabled(b);
		cbCreateDiskIDMode.setEnabled(b);
		tfFilePath.setEditable(b);
		btnBrowse.setEnabled(b);
	}

	public boolean checkDateValide() {
		String path = tfFilePath.getText();
		int osType = RoseSys.getOSType(serverId);
		// An empty path passes; a non-empty one is checked with a backslash separator when the
		// server's OS type is 0 and with a slash otherwise.
		if(!RoseString.IsNull(path) && 
				!RoseTools.isValidScriptPath(path,osType==0? '\\' : '/')){
			Dlg.showMessage(GuiLanguage.msgbox_script_path_invalid.toString(),
					GuiLanguage.msgbox_title_error.toString(),
					0);
			return false;
		}
		return true;
	}
	
	
	/**
	 * Routes button events by their source; only the browse button is registered.
	 */
	class SymActionListener implements ActionListener { 
        public void actionPerformed(ActionEvent e) { 
            Object source = e.getSource(); 
            if (source == btnBrowse) { 
                browseRemote_actionPerformed(e); 
            }
        }
    }
	
	private void browseRemote_actionPerformed(ActionEvent event) {
		DlgRemoteDirectory dlgBrowse = RoseOperate.showRemoteFile(parent, serverId);
		RoseTools.toCenter(dlgBrowse);
		String defaultPath = tfFilePath.getText();
		// With an empty field the dialog starts at C:\ on a Windows cluster and at / otherwise.
		if(RoseString.IsNull(defaultPath)){
			if(RoseTools.isWindowsCluster()){
				defaultPath = "C:\\";
			}else
				defaultPath = "/";
		}
		// The default path is set by method name through doAsyncCommand before the dialog is
		// shown.
		RoseOperate.doAsyncCommand(dlgBrowse, "setDefaultPath", new Object[]{defaultPath});
		dlgBrowse.setVisible(true);
		// Cancelling leaves the field unchanged; otherwise the chosen path replaces its text.
		if(dlgBrowse.isCanceled()){
			return;
		}
		String path = dlgBrowse.getSelectedPath();
		tfFilePath.setText(path);
	}
}
