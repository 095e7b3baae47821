/*
 * Lets the user pick one server from the ids passed to initialize, as the target for failing over
 * a resource group. With one id the server is shown in a read-only text field, with several in a
 * combo box. The dialog is modal, and after it closes the caller reads isOk and getSelectServer.
 * isOk becomes true only when OK was pressed with a server selected.
 */
package dlg.res;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseSys;

import util.RoseObject;

public class DlgFailoverResGroup extends BaseDialog implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;

	private JPanel pnlMain = new JPanel();
	private JLabel lbServer	= new JLabel();         
	private JComboBox cbServerList = new JComboBox();
	private JTextField tfServer = new JTextField(); 

	/**
	 * Holds the sole server when initialize received exactly one id; getSelectServer returns it
	 * instead of the combo selection, as long as isOneServer is set.
	 */
	private RoseObject oneServerObj;
	boolean isOneServer = false;
	/**
	 * 当点击了ok按钮,把这个值设为true
	 */
	private boolean isOk = false;
	
	public DlgFailoverResGroup(Window parent) {
		super(parent);
		
		putComponents();
		
		installMultiLanguage();
	}
	
	private void putComponents() {
		lbServer.setText("Server Name");
		lbServer.setLabelFor(cbServerList);
		
		cbServerList.setMinimumSize(new Dimension(29, 22));
		cbServerList.setPreferredSize(new Dimension(29, 22));
		
		btnOk.setText("OK");
		btnOk.setActionCommand("OK");
		btnOk.setMnemonic(KeyEvent.VK_O);
		
		btnCancel.setText("Cancel");
		btnCancel.setActionCommand("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
	    
	    // main panel
	    pnlMain.setLayout(new GridBagLayout());
	    pnlMain.add(lbServer, 
	    				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			            GridBagConstraints.WEST, GridBagConstraints.NONE,
			            new Insets(4, 4, 0, 0), 0, 0));
	    pnlMain.add(cbServerList, 
	    				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			            new Insets(4, 4, 0, 4), 0, 0));
		
	    btnOk.setDefaultCapable(true);
	    btnCancel.setDefaultCapable(true);
	    btnOk.setDefaultCapable(true);	
		    
		setBodyPanel(pnlMain);
		
		showDescribePanel(false);
		showPanelLine(false);
		setResizable(false);
		
		setModal(true);
		setSize(350, 110);
		
		// Cancel is the default button, so Enter dismisses the dialog without choosing a server.
		getRootPane().setDefaultButton(btnCancel);
	}
	
	public void installMultiLanguage() {
		super.installMultiLanguage();
		
		Object[][] list = 
		{
				{this,				"DLG_FAILOVER_RES_GROUP_TITLE"	},
				{lbServer,			"DLG_FAILOVER_RES_GROUP_LB_SERVER" },
		};

		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * 初始化
	 * @param vecSever 服务器列表
	 */
	public void initialize(Vector<Integer> vecSever) {
		// A null or empty list returns early and leaves the combo box empty, so OK later finds no
		// selection and shows the error.
		if(vecSever == null || vecSever.size() == 0)
			return;
		
		RoseObject item 	 = null;
		String serverName = null;
		int serverId = 0;
		
		if(vecSever.size() == 1) {
			isOneServer = true;
			
			// 不采用下拉框那种形式备注的信息了
			cbServerList.setVisible(false);
			
			// The text field takes the same grid cell as the hidden combo box.
			pnlMain.add(tfServer, 
					new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
		            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		            new Insets(4, 4, 0, 4), 0, 0));
			
			serverId 	= vecSever.get(0).intValue();
			serverName 	= RoseSys.getServerName(serverId);
			
			oneServerObj = new RoseObject(serverName, serverId);
			
			tfServer.setText(serverName);
			tfServer.setEditable(false);
		} else {
			cbServerList.setVisible(true);
			
			for(int i = 0; i < vecSever.size(); i++) {
				serverId 	= vecSever.get(i).intValue();
				// Id 0 is skipped only in the list case; if every id is 0 the combo stays empty.
				if (serverId == 0) continue;
				
				serverName = RoseSys.getServerName(serverId);
				item = new RoseObject(serverName, serverId);
				
				cbServerList.addItem(item);
			}		
		}
	}
	
	/**
	 * 当点击了ok,才会返回true
	 * @return
	 */
	public boolean isOk() {
		return isOk;
	}
	
	/**
	 * 获取选中的Server
	 * @return
	 */
	public RoseObject getSelectServer() {
		// Returns null when the combo box is empty or nothing is selected, which
		// btnOkActionPerformend reports as an error.
		if(isOneServer)
			return oneServerObj;
		else
			return (RoseObject)cbServerList.getSelectedItem();
	}
	
	protected void btnOkActionPerformend(ActionEvent event) {
		RoseObject obj = getSelectServer();
		if (obj == null) {
			Dlg.showMessage(GuiLanguage.msgbox_failover_select_server_null.toString(), 
					GuiLanguage.msgbox_title_error.toString(), 
					JOptionPane.OK_OPTION);
			
			return;			
		}
		
		// isOk is set before the dialog is disposed, so the caller sees true once the modal call
		// returns.
		isOk = true;
		setVisible(false);
		dispose();
	}

	public String getHelpPage(Object source) {
		// The help topic is fixed and does not depend on the source.
		return GuiHelpOnline.getHelpPage("7.2.5");
	}

}
