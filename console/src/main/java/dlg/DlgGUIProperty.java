/*
 * Edits the console's connection options (detect interval, maximum missed heartbeats, UDP port)
 * and whether to confirm on exit. These options live in the shared StructGuiOptCfg from GuiConfig.
 * The constructor only builds and localizes the layout; initialize must be called afterwards to
 * load the current values, and it disables every input and OK when the cluster view reports a
 * monitor. OK checks the port and writes only the changed options. New interval or miss values are
 * pushed to every server in RoseSys's list, and the configuration is committed only when something
 * changed.
 */
package dlg;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.swing.RNumberLimitTextField;
import com.rose.swing.RSpinner;

import comps.BaseDialog;

import gui.GuiConfig;
import gui.GuiHelpOnline;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.StructGuiOptCfg;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

import view.ViewFlatPanel;

/**
 * 选项属性页对话框
 * 
 * @see javax.swing.JDialog
 */

public class DlgGUIProperty extends BaseDialog implements InterfaceHelpOnline
{
	private static final long	serialVersionUID	= 1L;
	private JLabel				lbDetectInterval	= new JLabel();
	private RSpinner			spDetectInterval	= new RSpinner();
	private JLabel				lbMaxMiss			= new JLabel();
	private RSpinner			spMaxMiss			= new RSpinner();
	private JLabel				lbUDPPort			= new JLabel();
	private RNumberLimitTextField	tfUDPPort			= new RNumberLimitTextField();
	private JCheckBox			cbPromptExit		= new JCheckBox();

	private TitledBorder		tbProperty			= null;

	public DlgGUIProperty(Window parent)
	{
		super(parent);
		putComponents();
		installMultiLanguage();
	}

	private void putComponents()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.btnOk.setDefaultCapable(true);
		this.btnCancel.setDefaultCapable(true);
		this.btnOk.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(this.btnOk);
		// OK checks the typed port against these limits. This replaces the starting value set in
		// jbInit, and initialize sets it again from the options.
		tfUDPPort.setMinValue(1025);
		tfUDPPort.setMaxValue(65535);
		tfUDPPort.setValue(9527);
	}

	private void jbInit() throws Exception
	{
		tbProperty = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Connect Parameter");
		lbDetectInterval.setText("Detect Inteval");
		lbDetectInterval.setDisplayedMnemonic('I');
		lbDetectInterval.setLabelFor(spDetectInterval);
		lbMaxMiss.setText("Max Miss Count");
		lbMaxMiss.setDisplayedMnemonic('M');
		lbMaxMiss.setLabelFor(spMaxMiss);
		lbUDPPort.setText("UDP send port");
		lbUDPPort.setDisplayedMnemonic('P');
		lbUDPPort.setLabelFor(tfUDPPort);
		cbPromptExit.setText("Prmopt when exist control center");
		cbPromptExit.setMnemonic('P');
		// Placeholder values; putComponents and initialize set the port again afterwards.
		tfUDPPort.setText("7360");
		tfUDPPort.setMaxWidth(5);
		tfUDPPort.setValue(0);
		tfUDPPort.setLimitValue(true);
		tfUDPPort.setLimitWidth(true);

		JPanel pnlCnn = new JPanel();
		pnlCnn.setLayout(new GridBagLayout());
		pnlCnn.setBorder(tbProperty);
		pnlCnn.add(lbDetectInterval, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				4, 4, 0, 0), 0, 0));
		pnlCnn.add(spDetectInterval, new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		pnlCnn.add(lbMaxMiss, new GridBagConstraints(0, 1, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
				4, 0, 0), 0, 0));
		pnlCnn.add(spMaxMiss, new GridBagConstraints(1, 1, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		pnlCnn.add(lbUDPPort, new GridBagConstraints(0, 2, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
				4, 0, 0), 0, 0));
		pnlCnn.add(tfUDPPort, new GridBagConstraints(1, 2, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 0, 4), 0, 0));
		JPanel pnlPrompt = new JPanel();
		pnlPrompt.setLayout(new GridBagLayout());
		pnlPrompt.add(cbPromptExit, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				0, 0, 0, 0), 0, 0));

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(pnlCnn, new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 0, 10), 0, 0));
		pnlMain.add(pnlPrompt, new GridBagConstraints(0, 1, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
				10, 0, 10), 0, 0));

		setBodyPanel(pnlMain);
		this.showDescribePanel(false);
		this.showPanelLine(false);
		this.setResizable(false);
		this.setModal(true);
		setSize(new Dimension(428, 205));
	}

	public void installMultiLanguage()
	{
		super.installMultiLanguage();

		Object list[][] = new Object[][] { { this, "DLG_GUI_PROPERTY_TITLE" },
				{ tbProperty, "DLG_GUI_PROPERTY_TB_CNN_DETECT_PARAM" },
				{ lbDetectInterval, "DLG_GUI_PROPERTY_LB_DETECT_INTERVAL" },
				{ lbMaxMiss, "DLG_GUI_PROPERTY_LB_MAX_MISS" },
				{ lbUDPPort, "DLG_GUI_PROPERTY_LB_UDP_PORT" },
				{ cbPromptExit, "DLG_GUI_PROPERTY_CB_PROMPT_EXIT" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 属性窗口的初始化
	 */
	public void initialize()
	{
		// 读取当前的选项表中的值
		StructGuiOptCfg cgfOption = GuiConfig.getGuiOptions();

		// 系统等待的时间间隔对象的初始化
		spDetectInterval.setValue(cgfOption.getConnectDetectInterval());
		// The detect interval cannot go below 1, and the missed-heartbeat count cannot go below 3.
		spDetectInterval.setMinimumNum(1);
		// 系统允许的最大连接次数
		spMaxMiss.setMinimumNum(3);
		spMaxMiss.setValue(cgfOption.getHeartBeatMaxMiss());
		// 系统UDP的端口
		tfUDPPort.setValue(cgfOption.getUdpPort());
		// isGuiExitConfirm gives the checkbox state directly; OK writes it back as 1 or 0.
		cbPromptExit.setSelected(cgfOption.isGuiExitConfirm());

		// While the cluster has a monitor the options are read-only.
		if (ViewFlatPanel.instance().getClusterView().isClusterHasMonitor())
		{
			this.setAllEnabel(false);
		}

	}

	/**
	 * Switches every input and OK together; Cancel is not touched.
	 */
	private void setAllEnabel(boolean b)
	{
		spDetectInterval.setEnabled(b);
		spMaxMiss.setEnabled(b);
		tfUDPPort.setEnabled(b);
		cbPromptExit.setEnabled(b);
		btnOk.setEnabled(b);

	}

	/**
	 * 确认按钮的事件处理程序
	 * 
	 * @param event
	 *            事件对象
	 */
	protected void btnOkActionPerformend(ActionEvent event)
	{
		// Text that is not a number and not blank leaves udpPort at 0, which then fails the range
		// check below. For example, "abc" gives 0 < 1025 and the same error message.
		String udp_port = tfUDPPort.getText().trim();
		int udpPort = 0;
		try
		{
			udpPort = Integer.parseInt(udp_port);
		}
		catch (Exception ex)
		{
			if (RoseString.IsNull(udp_port) == true)
			{
				Dlg.showMessage(GuiLanguage.msgbox_invalidate_server_port.toString(), GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Both bounds are inclusive: 1025 and 65535 pass, while 1024 and 65536 fail and keep the
		// dialog open.
		if (!(udpPort >= tfUDPPort.getMinValue() && udpPort <= tfUDPPort.getMaxValue()))
		{
			Dlg.showMessage(GuiLanguage.msgbox_invalidate_server_port.toString(), GuiLanguage.msgbox_title_error.toString(),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean isExitChange = false;
		// 将选项设置项更新到选项对象中去
		StructGuiOptCfg cfgOption = GuiConfig.getGuiOptions();

		int detectInterval = spDetectInterval.getValue();
		int hbtMaxMiss = spMaxMiss.getValue();
		// If only the port changed, the options are saved without notifying anyone or
		// reconfiguring servers. Any change in interval or miss count takes the other branch.
		if (cfgOption.getConnectDetectInterval() == detectInterval && cfgOption.getHeartBeatMaxMiss() == hbtMaxMiss)
		{
			if (udpPort != cfgOption.getUdpPort())
			{
				cfgOption.setNetworkOptions(detectInterval, hbtMaxMiss, udpPort);
				isExitChange = true;
			}
		}
		else
		{

			// New interval or miss values are announced, then applied to the connection parameters
			// of each server in RoseSys's server list.
			cfgOption.setNetworkOptions(detectInterval, hbtMaxMiss, udpPort);
			RoseOperate.notifyGuiOptions();

			Vector<RoseObject> srvList = RoseSys.getServerList();
			ClientSession server = null;
			for (int i = 0; i < srvList.size(); i++)
			{
				server = RoseSys.getServer(srvList.get(i).tag_i);
				server.setConnectParams();
			}
			isExitChange = true;
		}

		// Selected means prompt on exit, stored as 1. DlgExitConfirm stores 0 when the user asks
		// not to be prompted again.
		int exitConfirm = cbPromptExit.isSelected() ? 1 : 0;
		if (exitConfirm != cfgOption.getGuiExitConfirm())
		{
			cfgOption.setGuiExitConfirm(exitConfirm);
			isExitChange = true;
		}
		// isExitChange records whether any option changed, so a dialog closed with no changes
		// skips the commit.
		if (isExitChange)
		{
			GuiConfig.commit();
		}

		setVisible(false);
		dispose();
	}

	public String getHelpPage(Object source)
	{
		return GuiHelpOnline.getHelpPage("2.4");
	}

}
