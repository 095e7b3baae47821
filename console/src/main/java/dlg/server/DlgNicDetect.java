/*
 * Modal dialog for viewing and editing the detection settings of one network interface: ping
 * timeout, allowed missed count, check interval and third-party IP list. initialize stores the
 * server id and the interface record, disables editing when the session is in monitor mode, and
 * fills the name field and the third-party IP panel. On OK the panel values are compared with the
 * stored record. Unchanged values just close the dialog; changed ones are packed into a
 * check-parameter structure and sent to the server, and the dialog closes only if that command
 * succeeds.
 */
package dlg.server;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelThirdIP;

import struct.nic.StructIpAddr;
import struct.nic.StructNicCheckParam;
import struct.nic.StructNicInfo;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

public class DlgNicDetect extends BaseDialog implements InterfaceHelpOnline {

	/** Field serialVersionUID            */
	private static final long	serialVersionUID	= 1L;
	
	private JLabel lbNicName = new JLabel();
	private JTextField tfNicName = new JTextField();

	private PanelThirdIP pnlThirdIP = new PanelThirdIP(this);

	/**
	 * -1 means no server is bound, so initialize skips the session lookup and the monitor check.
	 */
	private int mServerId = -1;
	/**
	 * Stays null until initialize runs; every later method dereferences it, so initialize must be
	 * called before the dialog is used.
	 */
	private StructNicInfo mNicInfo = null;

	public DlgNicDetect(Window parent) {
		
		super(parent);
		
		putComponents();
			
		installMultiLanguage();

		this.setResizable(false);
		
		this.setModal(true);

        this.setSize(490, 325);
	}

	private void putComponents() {
		
		try {
			
			jbInit();
			
		} catch (Exception e) {
			
			// A layout failure is only printed, and construction continues.
			e.printStackTrace();
		}

		btnOk.setDefaultCapable(true);

		btnCancel.setDefaultCapable(true);

		btnOk.setDefaultCapable(true);

		this.getRootPane().setDefaultButton(btnOk);
	}

	private void jbInit() throws Exception {		
		
		this.lbNicName.setText("Nic Name:");
		this.lbNicName.setDisplayedMnemonic('N');
		// The name is shown for reference only; modifyNicParam takes the name from the stored
		// record, not from this field.
		this.tfNicName.setEnabled(false);

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		
		// //////////////////////////////////////////////////////////////
		//  lbNicName			 tfNicName	 
		// //////////////////////////////////////////////////////////////
		
		pnlMain.add(this.lbNicName, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		pnlMain.add(this.tfNicName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 4), 0, 0));
		
		// //////////////////////////////////////////////////////////////
		//  仲裁第三方参数			 	 
		// //////////////////////////////////////////////////////////////
		
		pnlMain.add(this.pnlThirdIP, new GridBagConstraints(0, 5, 3, 1, 1, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(4, 0, 0, 0), 0, 40));
		
		this.setBodyPanel(pnlMain);
		
		// 设置说明面板不显示
		this.showDescribePanel(false);
	
		// 设置面板线不显示
		this.showPanelLine(false);
	}

	/**
	 * Method installMultiLanguage       
	 */
	public void installMultiLanguage(){
		
		super.installMultiLanguage();
		
		Object[] [] list = {
			{ this,			 			"DLG_NIC_DETECT_TITLE" },
			{ lbNicName,				"DLG_NIC_DETECT_LB_NIC_NAME" },
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * 初始化
	 * 
	 * @param serverId
	 * @param nicInfo
	 */
	public void initialize(int serverId, StructNicInfo nicInfo) {
		
		// 当前是否为监控模式
		boolean isMonitor = false;
		
		// 1. 初始化所需信息
		this.mServerId = serverId;
		this.mNicInfo = nicInfo;
		
		// 2. 判断当前模式
		if (this.mServerId != -1) {
			
			ClientSession client = RoseSys.getServer(this.mServerId);
			
			// A logon level of 1 is treated as monitor mode, which makes the dialog read-only.
			isMonitor = client.getLogonLevel() == 1;
		}
		
		if (isMonitor) {
			
			// Disabling the OK button here leaves Cancel as the only way out, so no command can be
			// sent in monitor mode.
			this.setAllEnable(false);
		}
		
		// 3. 初始化
		this.initiComponents();
	}
	
	/**
	 * 设置内容可用性
	 * 
	 * @param enable
	 */
	private void setAllEnable(boolean enable) {
		
		this.tfNicName.setEnabled(enable);
		
		this.btnOk.setEnabled(enable);
		
		this.pnlThirdIP.setAllEnble(enable);
	}
	
	/**
	 * 初始化控件内容
	 */
	private void initiComponents() {
		
		// 1. 设置网络接口名字
		this.tfNicName.setText(this.mNicInfo.getNicName());
		
		// 2. 设置网络接口的第三方IP地址
		this.pnlThirdIP.initialize(this.mNicInfo);
	}

	/**
	 * Method modifyNicParam             
	 * @return 
	 */
	public boolean modifyNicParam() {
	
		// 1. 生成网络接口检测参数结构
		StructNicCheckParam nicDetect = new StructNicCheckParam();
		
		// 2. 设置网络接口检测参数结构内容
		nicDetect.setNicId((byte)this.mNicInfo.getNicId());		
		// The interface id set above is narrowed to a byte; the timing values and the IP list come
		// straight from the panel.
		nicDetect.setPingTimeOut(this.pnlThirdIP.getPingTiemout());		
		nicDetect.setMaxMissCount(this.pnlThirdIP.getMaxMissCount());
		nicDetect.setCheckInterval(this.pnlThirdIP.getCheckInterval());		
		nicDetect.setThirdIpList(this.pnlThirdIP.getThirdIPList());
		
		String serverName = RoseSys.getServerName(this.mServerId);
		String nicName = this.mNicInfo.getNicName();
		MsgOut out = null;
		
		// 3. 发送命令
		out = RoseSys.execClientCmd(65582, nicDetect, mServerId);
		
		// On success, an information log is written and true is returned. On failure, an error log
		// with the returned errno is written and an error box shows that errno; false is then
		// returned, so the OK handler keeps the dialog open.
		if ( out.isSuccessful() ){
			
			RoseSys.addInformationLog( true,
											LocalLogCode.LOCAL_LOG_MODIFY_NIC_DETECT_PARAM_SUCC,
											serverName,
											nicName);	
			return true;
			
		}else {	
			
			RoseSys.addErrorLog( true,
										LocalLogCode.LOCAL_LOG_MODIFY_NIC_DETECT_PARAM_FAILED,
										out.errno,
										serverName,
										nicName);
				
			Dlg.showMessage(	GuiLanguage.msgbox_modify_nic_detect_param_failed.toString(),
									out.errno,
									GuiLanguage.msgbox_title_error.toString(),
									0);
		}
		
		return false;
	}

	/**
	 * Method btnOkActionPerformend      
	 * @param event 
	 */
	protected void btnOkActionPerformend(ActionEvent event) {
		
		// When no edited value differs from the stored record, the dialog closes without sending
		// anything.
		if ( !this.isModify() ){
			
			this.setVisible(false);
			
			this.dispose();
			
			return;
		}
		
		// The || short-circuits: if the asynchronous helper returns true, modifyNicParam is not
		// called directly here. Otherwise it runs synchronously, and its result decides whether
		// the dialog closes.
		if ( RoseOperate.doAsyncCommand(this, "modifyNicParam")
				|| this.modifyNicParam() ){
			
			this.setVisible(false);
			
			this.dispose();
		}
	}

	/**
	 * Reports whether any panel value differs from the record passed to initialize; the name is
	 * not compared because its field cannot be edited.
	 */
	private boolean isModify(){
		
		int value = this.pnlThirdIP.getPingTiemout();		
		if ( this.mNicInfo.getPingTimeOut() != value ){
			return true;
		}
		
		value = this.pnlThirdIP.getMaxMissCount();
		if ( this.mNicInfo.getMaxMissCnt() != value )
			return true;
		
		value = this.pnlThirdIP.getCheckInterval();
		if ( this.mNicInfo.getCheckInterval() != value )
			return true;
		
		Vector<StructIpAddr> vecThirdIP = this.mNicInfo.getThirdIpList();
		Vector<StructIpAddr> vecThirdSelIP = this.pnlThirdIP.getThirdIPList();
		
		// Lists of different lengths count as a change; lists of equal length go on to the
		// order-independent match below.
		if ( vecThirdIP.size() != vecThirdSelIP.size())
			return true;
		
		boolean find = false;
		int size = vecThirdSelIP.size();
		
		// Each stored address must match some panel address through compare. For example, stored
		// [A, B] and panel [B, A] count as unchanged, while [A, B] against [A, C] returns true
		// when B finds no match.
		for ( int i = 0; i < size; i++ ){
			
			StructIpAddr ip1 = vecThirdIP.get(i);
			
			find = false;
			
			for ( int j = 0; j < size; j++)
			{
				StructIpAddr ip2 = vecThirdSelIP.get(j);
				if ( ip2.compare(ip1) ){
					find = true;
					break;
				}
			}
			
			if ( !find )
				return true;
		}
		
		return false;
	}

	public String getHelpPage(Object source) {
		
		// Passes an empty help key.
		return GuiHelpOnline.getHelpPage("");
	}
}
