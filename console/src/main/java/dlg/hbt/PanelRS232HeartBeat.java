/*
 * Edits one RS232 serial heartbeat: two combo boxes pick a serial port for each side and a third
 * picks a baud rate. The public initialize must run first, because it fills the port lists based
 * on the first server's OS type and, when editing, selects the stored ports. getHbtData builds a
 * new record from the current selections. isValidate compares changed ports against the server's
 * existing heartbeat list before the caller accepts the edit. The item listener passed to the
 * constructor is attached only to the two port boxes.
 */
package dlg.hbt;

import client.ClientManager;
import client.ClientSession;

import dlg.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.hbt.StructHbtList;
import struct.hbt.StructHbtRS232Data;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class PanelRS232HeartBeat extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel lbCom1 = new JLabel("A");
	private JComboBox cbCom1 = new JComboBox();
	private JLabel lbCom2 = new JLabel("B");
	private JComboBox cbCom2 = new JComboBox();
	private JLabel lbBaudRate = new JLabel();
	private JComboBox cbBaudRate = new JComboBox(StructHbtRS232Data.CBR);

	private Vector<RoseObject> serverList = null;
	private StructHbtRS232Data oldData = null;
	private JDialog ownerDlg;

	/**
	 * Baud rate changes do not reach the listener l; only the two port boxes report selection
	 * changes.
	 */
	public PanelRS232HeartBeat(JDialog ownerDlg, ItemListener l)
	{
		this.ownerDlg = ownerDlg;
		putComponent();
		installMutiLauguage();

		cbCom1.addItemListener(l);
		cbCom2.addItemListener(l);

	}

	private void putComponent()
	{
		lbCom1.setText("Serial 1:");
		lbCom1.setLabelFor(cbCom1);
		lbCom1.setDisplayedMnemonic('1');

		lbCom2.setText("Serial 2:");
		lbCom2.setLabelFor(cbCom2);
		lbCom2.setDisplayedMnemonic('2');

		lbBaudRate.setText("Baud Rate:");
		lbBaudRate.setLabelFor(cbBaudRate);
		lbBaudRate.setDisplayedMnemonic('B');

		// The tiny widths are only a floor; the HORIZONTAL fill with weightx 1.0 stretches each
		// box across the remaining column width.
		cbCom1.setMinimumSize(new Dimension(6, 22));
		cbCom1.setPreferredSize(new Dimension(6, 22));

		cbCom2.setMinimumSize(new Dimension(6, 22));
		cbCom2.setPreferredSize(new Dimension(6, 22));

		cbBaudRate.setMinimumSize(new Dimension(6, 22));
		cbBaudRate.setPreferredSize(new Dimension(6, 22));

		this.setLayout(new GridBagLayout());
		this.add(lbCom1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
				10, 0, 0), 0,
				0));
		this.add(cbCom1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
				5, 10, 0, 10), 0, 0));

		this.add(lbCom2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10,
				0,
				0), 0, 0));
		this.add(cbCom2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
				5, 10,
				0, 10), 0, 0));

		// weighty 1.0 on this last row takes all spare height, so with the NORTHWEST anchor the
		// three rows stay packed at the top.
		this.add(lbBaudRate, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
				10,
				0, 0), 0, 0));
		this.add(cbBaudRate, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(
						5, 10, 0, 10), 0,
				0));
	}

	/**
	 * Only the three combo boxes are toggled; the panel's own enabled flag is left unchanged
	 * because super.setEnabled is not called.
	 */
	@Override
	public void setEnabled(boolean b)
	{
		cbCom1.setEnabled(b);
		cbCom2.setEnabled(b);
		cbBaudRate.setEnabled(b);
	}

	/**
	 * serverList needs at least one entry, since get(0) is read unconditionally. The second label
	 * shows the second server's tag_s only when there are exactly two servers; otherwise it reads
	 * "Other".
	 */
	private void initialize(Vector<RoseObject> serverList)
	{
		this.serverList = serverList;
		int size = serverList.size();

		lbCom1.setText(serverList.get(0).tag_s);
		if (size == 2)
			lbCom2.setText(serverList.get(1).tag_s);
		else
			lbCom2.setText("Other");

		// Each supported OS offers eight ports: Windows COM1 to COM8, Unix ttyS0 to ttyS7, Solaris
		// ttya to ttyh.
		size = 8;

		if (RoseTools.isWindowsCluster(serverList.get(0).tag_i))
		{
			for (int i = 0; i < size; i++)
			{
				cbCom1.addItem("COM" + (i + 1));
				cbCom2.addItem("COM" + (i + 1));
			}
		}
		else if (RoseTools.isUnixCluster(serverList.get(0).tag_i))
		{
			for (int i = 0; i < size; i++)
			{
				cbCom1.addItem("ttyS" + i);
				cbCom2.addItem("ttyS" + i);
			}
		}
		else if (RoseTools.isSolarisCluster(serverList.get(0).tag_i))
		{
			for (int i = 0; i < size; i++)
			{
				// 97 is the character code of 'a', so i = 0 gives ttya and i = 7 gives ttyh.
				char ch = (char) (i + 97);
				cbCom1.addItem("tty" + ch);
				cbCom2.addItem("tty" + ch);
			}
		}
		else
		{
			RoseSys.printf("unknown OS type");
		}

		cbCom1.setSelectedIndex(0);
		cbCom2.setSelectedIndex(0);
		// The baud rate defaults to the second entry of StructHbtRS232Data.CBR.
		cbBaudRate.setSelectedIndex(1);
	}

	public void initialize(StructHbtRS232Data hbtData, Vector<RoseObject> serverList)
	{
		this.initialize(serverList);

		if (hbtData == null) return;

		this.oldData = hbtData;

		// Stored ports are tied to the node in com1NodeId. If the first server is the other node,
		// the two indices are swapped so that cbCom1 always shows the first server's port.
		if (RoseSys.getServer(serverList.get(0).tag_i).getNodeId() == hbtData.getCom1NodeId())
		{
			cbCom1.setSelectedIndex(hbtData.getCom1());
			cbCom2.setSelectedIndex(hbtData.getCom2());
		}
		else
		{
			cbCom1.setSelectedIndex(hbtData.getCom2());
			cbCom2.setSelectedIndex(hbtData.getCom1());
		}
		// This matches by equals against the Integer items in CBR. If the rate is not listed, the
		// default selection stays.
		cbBaudRate.setSelectedItem(new Integer(hbtData.getBaudRate()));
	}

	private int getCom1NodeId()
	{
		// The first server is looked up by its tag_s value, and its node id is recorded as the
		// owner of com1.
		return RoseSys.getServer(this.serverList.get(0).tag_s).getNodeId();
	}

	/** get heartbeat data from panel */
	public StructHbtRS232Data getHbtData()
	{
		// Ports are saved as combo indices, not names, so index 0 means the first listed port
		// (COM1, ttyS0 or ttya).
		StructHbtRS232Data hbtData = new StructHbtRS232Data();
		hbtData.setCom1NodeId(getCom1NodeId());
		hbtData.setServerName(ClientManager.getInstance().getServerName(this.serverList.get(0).tag_i));
		hbtData.setCom1((short) cbCom1.getSelectedIndex());
		hbtData.setCom2((short) cbCom2.getSelectedIndex());
		hbtData.setBaudRate(((Integer) cbBaudRate.getSelectedItem()).intValue());

		return hbtData;
	}

	public boolean isValidate()
	{
		// A new heartbeat, which has no oldData, skips the duplicate-port check.
		if (oldData == null) return true;

		int serverId = serverList.get(0).tag_i;
		ClientSession server = RoseSys.getServer(serverId);
		// An unknown server fails validation without showing a message.
		if (server == null) return false;

		StructHbtList hbtList = server.getHeartBeatList();

		int com1 = cbCom1.getSelectedIndex();
		int com2 = cbCom2.getSelectedIndex();

		// A port is rejected only when it has changed and is already in use. For example, if the
		// old com1 was 2 and the user picks 3 while 3 exists, a message is shown and false is
		// returned.
		if (oldData.getCom1() != com1 && hbtList.isExistCom1(com1))
		{
			Dlg.showMessage(ownerDlg,
					GuiLanguage.msgbox_heart_beat_serial_exit.toString(),
					0,
					GuiLanguage.msgbox_title_message.toString(),
					0);
			return false;
		}

		if (oldData.getCom2() != com2 && hbtList.isExistCom2(com2))
		{
			Dlg.showMessage(ownerDlg,
					GuiLanguage.msgbox_heart_beat_serial_exit.toString(),
					0,
					GuiLanguage.msgbox_title_message.toString(),
					0);
			return false;
		}

		return true;
	}

	public String getRS232SelectionStr()
	{
		// Produces text such as "COM1-COM2" from the displayed port names.
		return cbCom1.getSelectedItem() + "-" + cbCom2.getSelectedItem();
	}

	private void installMutiLauguage()
	{
		Object[][] list = { { lbBaudRate, "DLG_HEART_BEAT_LB_BAUD_RATE" } };

		GuiLanguageTools.installMultiLanguage(list);
	}
}
