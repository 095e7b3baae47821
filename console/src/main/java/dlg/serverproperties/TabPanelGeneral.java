/*
 * Builds the read-only General tab, with a server block (host name, address list, OS text, server
 * time) and a version block. initialize fills these from the StructOSInfo and, when the product
 * supports system time, starts a background thread that asks the server for its time every five
 * seconds and writes the reply into the time field. The thread keeps running while m_serverID is
 * not -1; stopShowing sets it to -1, which ends the loop at its next check. The update button
 * sends one command for the same server ID.
 */
package dlg.serverproperties;

import dlg.Dlg;

import gui.GuiImages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.nic.StructIpAddr;
import struct.server.StructOSInfo;

import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

/**
 * 在服务器属性 对话框中 显示 “常规--服务器信息”的内容。
 */
public class TabPanelGeneral extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JPanel pnlServerInfo = new JPanel();
	private TitledBorder borderServerInfo = new TitledBorder("Server Infomation");
	private JLabel lbServerInfo = new JLabel();
	private JLabel lbServerName = new JLabel();
	private JTextField tfServerName = new JTextField();
	private JLabel lbHostID = new JLabel();
	private JTextField tfHostID = new JTextField();
	private JLabel lbIpList = new JLabel();
	private JComboBox<String> cbIpList = new JComboBox<String>();
	private JLabel lbOsInfo = new JLabel();
	private JTextArea taOsInfo = new JTextArea();
	private JLabel lbServerTime = new JLabel();
	private JTextField tfServerTime = new JTextField();
	private JButton btnServerTimeUpdate = new JButton();
	private JPanel pnlVersionInfo = new JPanel();
	private TitledBorder borderVersionInfo = new TitledBorder("Software Version Infomation");
	private JLabel lbVersionInfo = new JLabel();
	private JLabel lbServerVersion = new JLabel();
	private JTextField tfServerVersion = new JTextField();
	private Border bevelBorder1 = BorderFactory.createLoweredBevelBorder();
	private int m_osType;
	/**
	 * The polling thread reads this field while the UI side changes it, which is why it is
	 * volatile; -1 means no server and stops the loop.
	 */
	private volatile int m_serverID = -1;

	public TabPanelGeneral()
	{
		this.setLayout(new GridBagLayout());

		pnlServerInfo.setBorder(borderServerInfo);
		JPanel pnlServerInfoMain = new JPanel();
		lbServerName.setText("Host Name:");
		tfServerName.setEditable(false);
		lbHostID.setText("Host ID:");
		tfHostID.setEditable(false);
		lbIpList.setText("IP List:");
		lbOsInfo.setText("OS Info:");
		taOsInfo.setLineWrap(true);
		taOsInfo.setWrapStyleWord(true);
		taOsInfo.setBorder(bevelBorder1);
		taOsInfo.setDisabledTextColor(Color.black);
		taOsInfo.setEditable(false); //不可编辑，并使用面板背景色，使其外观类似 textField。
		taOsInfo.setBackground(this.getBackground());
		lbServerTime.setText("Server Time:");
		tfServerTime.setEditable(false);
		btnServerTimeUpdate.setText("Update Cluster Time");

		pnlVersionInfo.setBorder(borderVersionInfo);
		JPanel pnlVersionInfoMain = new JPanel();
		lbServerVersion.setText("Service Version:");
		tfServerVersion.setEditable(false);
		// The tiny preferred width, together with the HORIZONTAL fill of its cell, lets the column
		// decide the combo's width, so long address strings do not widen the panel.
		cbIpList.setPreferredSize(new Dimension(6, 22));

		pnlServerInfoMain.setLayout(new GridBagLayout());
		//0排
		pnlServerInfoMain.add(lbServerName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		// The name field spans columns 1 and 2; the time row below splits those columns between
		// the field and the update button, so all fields line up on the right.
		pnlServerInfoMain.add(tfServerName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		//2排
		pnlServerInfoMain.add(lbIpList, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		pnlServerInfoMain.add(cbIpList, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		//3排
		pnlServerInfoMain.add(lbOsInfo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		// The wrapping text area can grow several lines tall, so its label is anchored NORTHEAST
		// to stay beside the first line.
		pnlServerInfoMain.add(taOsInfo, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		//4排
		pnlServerInfoMain.add(lbServerTime, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		pnlServerInfoMain.add(tfServerTime, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));
		pnlServerInfoMain.add(btnServerTimeUpdate, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		//-------------------------------
		pnlServerInfo.setLayout(new GridBagLayout());
		pnlServerInfo.add(lbServerInfo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		pnlServerInfo.add(pnlServerInfoMain, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));

		//-------------------------------
		pnlVersionInfoMain.setLayout(new GridBagLayout());
		pnlVersionInfoMain.add(lbServerVersion, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		pnlVersionInfoMain.add(tfServerVersion, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		pnlVersionInfo.setLayout(new GridBagLayout());
		pnlVersionInfo.add(lbVersionInfo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
				0, 5, 0, 0), 0, 0));
		pnlVersionInfo.add(pnlVersionInfoMain, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));

		//--------------------------------
		this.add(pnlServerInfo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,
				5, 5, 5), 0, 0));
		this.add(pnlVersionInfo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
				5, 5, 5, 5), 0, 0));
		// The empty filler panel takes all spare vertical space through weighty 1.0, keeping both
		// blocks at the top of the tab.
		this.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		putComponents();
	}

	private void putComponents()
	{
		// Labels and borders get their localized text here, replacing the English defaults set
		// earlier in the constructor.
		installMutiLauguage();
		lbServerInfo.setIcon(GuiImages.icon_server_property_server_info);
		lbVersionInfo.setIcon(GuiImages.icon_server_property_version_info);

		SymActionListener l = new SymActionListener();
		btnServerTimeUpdate.addActionListener(l);

		// Without system-time support the whole time row is hidden, and initialize also skips the
		// polling thread.
		if (!RoseProduct.isSupportSystemTime())
		{
			this.lbServerTime.setVisible(false);
			this.tfServerTime.setVisible(false);
			this.btnServerTimeUpdate.setVisible(false);
		}
	}

	private void installMutiLauguage()
	{
		Object[][] list =
		{
			{ borderServerInfo, "DLG_SERVER_PPT_BORDER_SERVER_INFO" },
			{ borderVersionInfo, "DLG_SERVER_PPT_BORDER_VERSION_INFO" },
			{ lbServerName, "DLG_SERVER_PPT_LB_SERVER_NAME" },
			{ lbHostID, "DLG_SERVER_PPT_LB_HOST_ID" },
			{ lbIpList, "DLG_SERVER_PPT_LB_IP_LIST" },
			{ lbOsInfo, "DLG_SERVER_PPT_LB_OS_INFO" },
			{ lbServerTime, "DLG_SERVER_PPT_LB_SERVER_TIME" },
			{ btnServerTimeUpdate, "DLG_SERVER_PPT_BTN_SERVER_TIME_UPDATE" },
			{ lbServerVersion, "DLG_SERVER_PPT_LB_VERSION_INFO" } };

		GuiLanguageTools.installMultiLanguage(list);

	}

	public void initialize(int serverID, StructOSInfo info)
	{
		// Written before the thread starts, so its first loop check sees the new ID.
		this.m_serverID = serverID;

		//-----------------
		//表1，服务器信息
		//-----------------
		if (info != null)
		{
			tfServerName.setText(info.getHostName());
			fillIpList(info.getIpList());
			taOsInfo.setText(info.getOsString());
			tfServerVersion.setText(info.getVersionDescription());

			this.m_osType = info.getOSType();

		}

		if (RoseProduct.isSupportSystemTime())
		{
			//定时获取系统时间，直到 stopShowing 被调用
			new Thread(new Runnable()
			{
				public void run()
				{
					// The first request is sent at once, then one every 5000 ms; after stopShowing
					// the loop exits at its next check, up to one sleep later.
					while (m_serverID != -1)
					{
						//从服务器获取时间
						MsgOut out = RoseSys.execClientCmd(19, null, m_serverID);

						// A failed or empty reply leaves the previously shown time in place.
						if (out.isSuccessful() && out.getObject() != null)
						{
							tfServerTime.setText(out.getObject().toString());
						}

						RoseTools.sleep(5000);
					} //end while(m_serverID != -1)
				}
			}).start();
		}
	}

	public void stopShowing()
	{
		this.m_serverID = -1;
	}

	private void fillIpList(StructIpAddr[] ipList)
	{
		// A null or empty list adds nothing.
		if (ipList != null && ipList.length > 0)
		{
			String ip = "";
			for (int i = 0; i < ipList.length; i++)
			{
				// Family 1 entries show the IPv4 address and the mask built from the prefix
				// length, and family 2 entries show the IPv6 address and the prefix length as a
				// number, each pair joined by two spaces.
				if (ipList[i].getFamily() == 1)
				{
					ip = RoseTools.toIPString(ipList[i].getActiveIp4Address());
					ip = ip + "  " + RoseTools.toIPString(RoseTools.prefix2mask(ipList[i].getPrefixLen()));
				} else if (ipList[i].getFamily() == 2)
				{
					ip = ipList[i].getIP6AddrString();
					ip = ip + "  " + ipList[i].getPrefixLen();
				}

				// Entries are appended to whatever the combo already holds.
				this.cbIpList.addItem(ip);
			}
		}
	}

	public void setAllEnable(boolean b)
	{
		// Only the update button changes, because every other control here is already
		// non-editable.
		this.btnServerTimeUpdate.setEnabled(b);
	}

	private void btnServerTimeUpdate_actionPerformed(ActionEvent e)
	{
		// Uses the current m_serverID, which is -1 after stopShowing.
		MsgOut out = RoseSys.execClientCmd(196691, null, m_serverID);

		if (out.isFailed())
		{
			// A failure shows an error box with empty text and the error number; a success adds an
			// information log entry for this server.
			Dlg.showMessage("", out.errno, GuiLanguage.msgbox_title_error, 0);
		} else
		{
			RoseSys.addInformationLog(true, 197, RoseSys.getServerName(m_serverID), null);
		}
	}

	/**
	 * Routes the update button's clicks to its handler and ignores any other source.
	 */
	private class SymActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object item = e.getSource();
			if (item == btnServerTimeUpdate)
				btnServerTimeUpdate_actionPerformed(e);
		}
	}
}
