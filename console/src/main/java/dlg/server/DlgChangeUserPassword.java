/*
 * Modal dialog that changes the logon user's password on one server and then reconnects with the
 * new password. intialize must be called first to set the server id and show the current user
 * name; until then the id stays -1. OK checks the three password fields, runs doChangePassword
 * through doAsyncCommand or directly, and closes the dialog only when that reports true. A
 * successful change is logged, the stored logon for the server is updated, and the session is
 * logged out and back in.
 */
package dlg.server;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.RPasswordField;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiConfig;
import gui.GuiHelpOnline;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.server.StructChangePassword;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;

public class DlgChangeUserPassword extends BaseDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = 1L;

	private JLabel lbUserName = new JLabel();

	private JTextField tfUserName = new JTextField();

	private JLabel lbOldPassword = new JLabel();

	private RPasswordField tfOldPassword = new RPasswordField();

	private JLabel lbNewPassword = new JLabel();

	private RPasswordField tfNewPassword = new RPasswordField();

	private JLabel lbRepeat = new JLabel();

	private RPasswordField tfRepeat = new RPasswordField();

	/**
	 * Target server for the password command; -1 until intialize sets it.
	 */
	private int serverID = -1;

	public DlgChangeUserPassword(Window parent)
	{
		super(parent);
		put_component();
		installMultiLanguage();
	}

	private void put_component()
	{
		lbUserName.setLabelFor(tfUserName);
		lbUserName.setDisplayedMnemonic(KeyEvent.VK_U);
		lbUserName.setText("User Name:");

		// Read-only, because the name comes from the server session and not from user input.
		tfUserName.setEditable(false);

		lbOldPassword.setLabelFor(tfOldPassword);
		lbOldPassword.setDisplayedMnemonic(KeyEvent.VK_P);
		lbOldPassword.setText("Old Password:");

		lbNewPassword.setLabelFor(tfNewPassword);
		lbNewPassword.setDisplayedMnemonic(KeyEvent.VK_N);
		lbNewPassword.setText("New Password:");

		lbRepeat.setLabelFor(tfRepeat);
		lbRepeat.setDisplayedMnemonic(KeyEvent.VK_R);
		lbRepeat.setText("Repeat Password:");

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(lbUserName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		pnlMain.add(tfUserName, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));

		pnlMain.add(lbOldPassword, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlMain.add(tfOldPassword, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));

		pnlMain.add(lbNewPassword, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlMain.add(tfNewPassword, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));

		pnlMain.add(lbRepeat, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnlMain.add(tfRepeat, new GridBagConstraints(1, 3, 1, 1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));

		setBodyPanel(pnlMain);
		showDescribePanel(false);
		showPanelLine(false);

		// btnOk comes from BaseDialog, and its handler is overridden below as
		// btnOkActionPerformend.
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setModal(true);
		setSize(350, 225);
		setResizable(false);
		// Moves focus to the old password field each time the dialog is shown.
		addComponentListener(new SymComponent());
	}

	@Override
	public void installMultiLanguage()
	{
		// The base class translates its own parts first; this list then covers the title and the
		// four labels.
		super.installMultiLanguage();

		Object[][] list = {
				{this, "DLG_CHANGE_USER_PASSWORD_TITLE"},
				{lbUserName, "DLG_CHANGE_USER_PASSWORD_LB_USERNAME"},
				{lbOldPassword, "DLG_CHANGE_USER_PASSWORD_LB_OLD"},
				{lbNewPassword, "DLG_CHANGE_USER_PASSWORD_LB_NEW"},
				{lbRepeat, "DLG_CHANGE_USER_PASSWORD_LB_REPEAT"},
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 初始化对话框
	 * @param serverID
	 */
	public void intialize(int serverID)
	{
		this.serverID = serverID;
		// If no session exists for the id, the user name field keeps its previous text, but
		// serverID is still stored.
		ClientSession cs = RoseSys.getServer(serverID);
		if(cs != null)
		{
			tfUserName.setText(cs.getLogonUserName());
		}
	}

	public String getHelpPage(Object source)
	{
		return GuiHelpOnline.getHelpPage("4.2.1");
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent e)
	{
		// Checks run in order: old, new, repeat. The first failure shows its message, moves focus
		// to that field and leaves the dialog open.
		String oldPassword = new String(tfOldPassword.getPassword());
		String newPassword = new String(tfNewPassword.getPassword());
		if(RoseString.IsNull(oldPassword))
		{
			Dlg.showMessage(this, GuiLanguage.msgbox_password_not_be_null, 0, GuiLanguage.msgbox_title_error, 0);
			tfOldPassword.requestFocus();
			return;
		}

		if(RoseString.IsNull(newPassword))
		{
			Dlg.showMessage(this, GuiLanguage.msgbox_password_not_be_null, 0, GuiLanguage.msgbox_title_error, 0);
			tfNewPassword.requestFocus();
			return;
		}

		// Repeat is compared only with the new password; for example, new "abc" with repeat "abd"
		// stops here.
		if(!RoseString.isEqual(newPassword, new String(tfRepeat.getPassword())))
		{
			Dlg.showMessage(this, GuiLanguage.msgbox_password_repeat_not_equal, 0, GuiLanguage.msgbox_title_error, 0);
			tfRepeat.requestFocus();
			return;
		}

		// Because of the ||, doChangePassword is called directly only when doAsyncCommand returns
		// false; a true result from either closes the dialog.
		if(RoseOperate.doAsyncCommand(this, "doChangePassword", new Object[]
		{oldPassword, newPassword}) || doChangePassword(oldPassword, newPassword))
		{
			this.setVisible(false);
			this.dispose();
		}
	}

	public boolean doChangePassword(String oldPassword, String newPassword)
	{
		StructChangePassword changePassword = new StructChangePassword(oldPassword, newPassword);
		// Command 12 goes to the server with serverID and carries both passwords.
		MsgOut out = RoseSys.execClientCmd(12, changePassword, serverID);
		// On failure the error code and server name are logged and shown, and false keeps the
		// dialog open for another try.
		if(out.isFailed())
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CHANGE_USER_PASSWORD_FAILED, out.errno, RoseSys
					.getServerName(serverID), null);

			Dlg.showMessage(this, GuiLanguage.msgbox_change_user_password_failed, out.errno,
					GuiLanguage.msgbox_title_error, 0);
			return false;
		}
		RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CHANGE_USER_PASSWORD_SUCCESS, RoseSys
				.getServerName(serverID), null);

		// The stored logon details are updated only after the change succeeds.
		doChangeLogonInfo(newPassword);
		return true;
	}

	/**
	 * modify logon password.
	 *
	 * @param newPassword
	 */
	private void doChangeLogonInfo(String newPassword)
	{
		String userName = tfUserName.getText();
		// The host sign is read before logging out. The stored credentials are replaced between
		// the logout and the new logon, so the reconnect comes after the update.
		int hostSign = RoseSys.getServerHostSign(serverID);
		RoseOperate.logoutServer(serverID, false);
		GuiConfig.modifyServerLogon(hostSign, userName, newPassword);
		RoseOperate.logonServer(this, serverID, false, true);
	}

	private class SymComponent extends ComponentAdapter
	{
		@Override
		public void componentShown(ComponentEvent event)
		{
			tfOldPassword.requestFocus();
		}
	}

}
