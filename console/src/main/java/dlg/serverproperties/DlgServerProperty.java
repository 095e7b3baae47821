/*
 * Shows and edits one server's properties in a tabbed dialog of five panels: general, license,
 * network, log and safe. initialize must run first; it stores the server ID, fills each tab from
 * server replies in a fixed order and returns whether every load succeeded. On OK, each tab's
 * input is validated, then changed settings are sent back through doModifyServerPropertyAsync, and
 * the dialog closes only if that commit reports success. Closing the window stops the general
 * tab's background time polling.
 */
package dlg.serverproperties;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.cluster.StructClusterAccount;
import struct.server.StructClientPort;
import struct.server.StructGetLicenseInfo;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

/**
 * 服务器属性对话框，各个标签页作为一个个TabPanel，内嵌在此对话框中。
 */
public class DlgServerProperty extends BaseDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;
	private JTabbedPane tpnlMain;
	private TabPanelGeneral tabPanelGeneral = new TabPanelGeneral();
	private TabPanelLicense tabPanelLicense = new TabPanelLicense();
	private TabPanelNetwork tabPanelNetwork = new TabPanelNetwork();
	private TabPanelLog tabPanelLog = new TabPanelLog();
	private TabPanelSafe tabPanelSafe = new TabPanelSafe(this);
	/**
	 * Set by initialize and stays -1 until then; it is the target of the account and port save
	 * commands.
	 */
	private int serverID = -1;
	/**
	 * m_clusterAccount and m_port keep the values loaded from the server; the save methods compare
	 * the edited values with them through equals and send nothing when they match.
	 */
	private StructClusterAccount m_clusterAccount = null;
	private StructGetLicenseInfo m_license = null;
	private StructClientPort m_port = null;

	public DlgServerProperty(Window parent)
	{
		super(parent);
		putComponents();
		installMultiLanguage();
		//关闭时停止定时获取服务器时间
		addWindowListener(new SymWindow());
	}

	private void putComponents()
	{
		tpnlMain = new JTabbedPane();
		tpnlMain.add(tabPanelGeneral, "General");
		tpnlMain.add(tabPanelLicense, "License");
		tpnlMain.add(tabPanelNetwork, "Network");
		tpnlMain.add(tabPanelLog, "Log");
		tpnlMain.add(tabPanelSafe, "Safe");

		this.showDescribePanel(false);
		this.showPanelLine(false);
		this.setResizable(false);
		this.setSize(613, 569);
		this.setBodyPanel(tpnlMain);
		// OK is the Enter-key default; initialize switches this to Cancel when loading fails.
		getRootPane().setDefaultButton(btnOk);
	}

	public void installMultiLanguage()
	{
		super.installMultiLanguage();

		Object[][] list =
		{
			{ this, "DLG_SERVER_PPT_TITLE" } };

		GuiLanguageTools.installMultiLanguage(list);

		Object[] tbList =
		{
			"DLG_SERVER_PPT_TB_GENERAL", "DLG_SERVER_PPT_TB_LICENSE", "DLG_SERVER_PPT_TB_NETWORK", "DLG_SERVER_PPT_TB_LOG", "DLG_SERVER_PPT_TB_SAFE", "DLG_SERVER_PPT_TB_RESMONITOR"
		};

		GuiLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tbList);
	}

	/**
	 * 初始化：从服务器获得相应的数据填写各个面板
	 * @param serverID  Integer
	 * @return boolean
	 */
	public boolean initialize(Integer serverID)
	{
		this.serverID = serverID;
		// cs supplies the OS info for the general tab and the logon level checked below.
		ClientSession cs = RoseSys.getServer(serverID.intValue());

		tabPanelGeneral.initialize(serverID, cs.getSysInfo());
		tabPanelSafe.setServerId(serverID);
		// Removing the safe tab only hides it; the panel stays in its field and is still validated
		// when OK is pressed.
		if (!RoseTools.isWindowsCluster())
		{//非Windows集群的双机或存储产品不显示此标签。
			if (RoseProduct.isDoubleNode() || RoseProduct.isSupportStor())
			{
				tpnlMain.remove(tabPanelSafe);
			}
		}

		// The loads run in this order and && stops at the first false, so a failed license read
		// leaves port, log and account unloaded; the command-based loads log their own failure.
		if (initLicenseInfo(serverID) && initServerPort(serverID) && initServerLog(serverID) && initClusterAccountInfo(serverID))
		{
			// Logon level 1 makes the dialog read-only: every tab's controls and the OK button are
			// disabled.
			boolean isMonitor = cs.getLogonLevel() == 1;

			if (isMonitor)
				setAllEnable(false);

			return true;
		} else
		{
			// OK stays enabled, but Enter now triggers Cancel, and the caller receives false.
			this.getRootPane().setDefaultButton(btnCancel);
			return false;
		}
	}

	private void setAllEnable(boolean b)
	{
		tabPanelGeneral.setAllEnable(b);
		tabPanelLicense.setAllEnable(b);
		tabPanelNetwork.setAllEnble(b);
		tabPanelLog.setAllEnable(b);
		tabPanelSafe.setAllEnabel(b);

		btnOk.setEnabled(b);
	}

	private boolean initClusterAccountInfo(final int serverID)
	{
		// Each command-based load follows one pattern: send a command for this server, log an
		// error with the server name and return false if it failed, otherwise cast the reply, keep
		// it in a field and hand it to its tab.
		MsgOut out = RoseSys.execClientCmd(65588, null, serverID);

		if (!out.isSuccessful())
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_GET_CLUSTER_ACCOUNT_FAILED, out.errno, RoseSys.getServerName(serverID), null);
			return false;
		}

		m_clusterAccount = (StructClusterAccount) out.getObject();

		try
		{
			tabPanelSafe.initialize(m_clusterAccount);
		}
		catch (UnsupportedEncodingException e)
		{
			// An encoding error from the safe tab is only printed, and the load still counts as
			// successful.
			e.printStackTrace();
		}

		return true;
	}

	/** 获得服务器授权的相关信息 */
	private boolean initLicenseInfo(int serverID)
	{
		MsgOut out = RoseSys.execClientCmd(65585, null, serverID);

		if (!out.isSuccessful())
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_LICENSE_GET_FAILED, out.errno, RoseSys.getServerName(serverID), null);
			return false;
		}

		m_license = (StructGetLicenseInfo) out.getObject();

		tabPanelLicense.initialize(serverID, m_license);
		return true;
	}

	/** 获得网络通信端口号的说明 */
	private boolean initServerPort(int serverID)
	{
		MsgOut out = RoseSys.execClientCmd(9, null, serverID);

		if (!out.isSuccessful())
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_GET_SERVER_PORT_FAILED, out.errno, RoseSys.getServerName(serverID), null);
			return false;
		}

		m_port = (StructClientPort) out.getObject();

		tabPanelNetwork.initialize(m_port);

		return true;
	}

	/** 获取日志类型设置 */
	private boolean initServerLog(int serverID)
	{
		// The log tab fetches its own settings, and its boolean decides the outcome directly.
		return tabPanelLog.initialize(serverID);
	}

	public String getHelpPage(Object source)
	{
		// Each of the first four tabs maps to its own help page; the safe tab and any other
		// selection fall back to the dialog's general page.
		if (tpnlMain.getSelectedComponent() == tabPanelGeneral)
			return GuiHelpOnline.getHelpPage("4.1.1");
		else if (tpnlMain.getSelectedComponent() == tabPanelLicense)
			return GuiHelpOnline.getHelpPage("4.1.2");
		else if (tpnlMain.getSelectedComponent() == tabPanelNetwork)
			return GuiHelpOnline.getHelpPage("4.1.3");
		else if (tpnlMain.getSelectedComponent() == tabPanelLog)
			return GuiHelpOnline.getHelpPage("4.1.4");
		else
			return GuiHelpOnline.getHelpPage("4.1");
	}

	/** 修改集群内部帐号 */
	private boolean doSetClusterAccount()
	{
		StructClusterAccount clusterAccount = tabPanelSafe.getClusterAccout();

		// A null account from the safe tab means there is nothing to save, which counts as
		// success.
		if (clusterAccount == null)
			return true;

		// Only a changed account is sent; on failure the error is logged and shown, and false
		// stops the remaining save steps.
		if (!clusterAccount.equals(m_clusterAccount))
		{
			MsgOut out = RoseSys.execClientCmd(65587, clusterAccount, serverID);

			if (out.isFailed())
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_SET_CLUSTER_ACCOUNT_FAILED, out.errno, RoseSys.getServerName(serverID), null);
				Dlg.showMessage(this, GuiLanguage.msgbox_cluster_account_set_failed, out.errno, GuiLanguage.msgbox_title_error, 0);
				return false;
			}

			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_SET_CLUSTER_ACCOUNT_SUCC, RoseSys.getServerName(serverID), null);
		}

		return true;
	}

	/** 修改授权信息 */
	private boolean doSetLicense()
	{
		// No license data is sent here, so this step always passes.
		return true;
	}

	/** 网络的设置 */
	private boolean doSetNetworkParam()
	{
		StructClientPort port = tabPanelNetwork.getNetWorkStruct();
		// Same pattern as the account: null or unchanged port settings skip the command.
		if (port != null)
		{
			if (!port.equals(m_port))
			{
				MsgOut out = RoseSys.execClientCmd(8, port, serverID);

				if (out.isFailed())
				{
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_SET_SERVER_PORT_FAILED, out.errno, RoseSys.getServerName(serverID), null);
					Dlg.showMessage(this, GuiLanguage.msgbox_server_port_set_failed, out.errno, GuiLanguage.msgbox_title_error, 0);
					return false;
				}

				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_SET_SERVER_PORT_SUCCESS, RoseSys.getServerName(serverID), null);
			}
		}
		return true;
	}

	/** 保存日志参数 */
	private boolean doSetLogParam()
	{
		return tabPanelLog.commit();
	}

	/** 异步方法 提交服务器属性设置 */
	public boolean doModifyServerPropertyAsync()
	{
		// The steps run in this order and stop at the first false, so a failed account save skips
		// the network and log saves; earlier successful saves are not undone.
		return doSetClusterAccount() && doSetLicense() && doSetNetworkParam() && doSetLogParam();
	}

	protected void btnOkActionPerformend(ActionEvent e)
	{
		//检查有效性
		if (!tabPanelLicense.checkDateValide())
		{
			tpnlMain.setSelectedComponent(tabPanelLicense);
			return;
		}

		if (!tabPanelNetwork.checkDataValid())
		{
			tpnlMain.setSelectedComponent(tabPanelNetwork);
			return;
		}

		if (!tabPanelLog.checkDataValid())
		{
			tpnlMain.setSelectedComponent(tabPanelLog);
			return;
		}

		if (!tabPanelSafe.checkDateValide())
		{
			tpnlMain.setSelectedComponent(tabPanelSafe);
			return;
		}

		// If doAsyncCommand returns false, the same commit runs directly on this thread, and the
		// base handler closes the dialog only when one of the two returns true. The string literal
		// matches the method name above, so keep the two in step when renaming.
		if (RoseOperate.doAsyncCommand(this, "doModifyServerPropertyAsync") || doModifyServerPropertyAsync())
		{
			super.btnOkActionPerformend(e);
		}
	}

	protected void btnCancelActionPerformend(ActionEvent e)
	{
		super.btnCancelActionPerformend(e);
	}

	/**
	 * Once the window has closed, this stops the general tab's time polling by resetting its
	 * server ID.
	 */
	class SymWindow extends WindowAdapter
	{
		public void windowClosed(WindowEvent e)
		{
			tabPanelGeneral.stopShowing();
		}
	}

}
