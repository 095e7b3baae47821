package rmtools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.rose.swing.RSpinner;

import dlg.Dlg;
import language.GuiLanguage;
import language.GuiLanguageTools;
import rmbase.ResMonHost;
import rmbase.ResMonRequest;
import rmbase.ResMonServerConfig;
import rmintfpanel.ResChooseFileDialog;
import rmintfpanel.ResChooseFileDialogOp;
import rmintfpanel.ResMonConfig;
import rmintfpanel.ResMonConfigPanel;
import sys.LocalLogCode;
import sys.RoseSys;
import util.RoseString;

/**
 * A server's resource-monitor settings: the sampling interval, the CPU and memory thresholds (the
 * rows the console's support flag names) and the folder where the server keeps its records,
 * chosen on the server through the host's ResChooseFileDialog when one is given.
 */
public class ServerConfigPanel extends JPanel implements ResMonConfigPanel, ResChooseFileDialogOp
{
	private static final long serialVersionUID = 1L;

	/** Threshold shown when a threshold is switched on and the server has none. */
	private static final int DEFAULT_THRESHOLD = 90;

	private final int supportFlag;

	private JLabel lbInterval = new JLabel();
	private RSpinner spInterval = new RSpinner();
	private JLabel lbSecond = new JLabel();
	private JCheckBox cbCpu = new JCheckBox();
	private RSpinner spCpu = new RSpinner();
	private JCheckBox cbMemory = new JCheckBox();
	private RSpinner spMemory = new RSpinner();
	private JLabel lbSavePath = new JLabel();
	private JTextField tfSavePath = new JTextField();
	private JButton btBrowse = new JButton();

	private ResMonHost host = null;
	private ResChooseFileDialog chooser = null;

	/** The settings as the server holds them; null when they could not be read. */
	private ResMonServerConfig loaded = null;

	/**
	 * @param supportFlag ResMonTools.SUPPORT_CPU and SUPPORT_MEMORY show those thresholds
	 */
	public ServerConfigPanel(int supportFlag)
	{
		this.supportFlag = supportFlag;
		putComponents();
		installMultiLanguage();
		ResMonTools.applyFont(this);
	}

	private boolean isSupported(int flag)
	{
		return (supportFlag & flag) != 0;
	}

	private void putComponents()
	{
		spInterval.setMinimumNum(1);
		spInterval.setMaximumNum(3600);
		spCpu.setMinimumNum(1);
		spCpu.setMaximumNum(100);
		spMemory.setMinimumNum(1);
		spMemory.setMaximumNum(100);

		setLayout(new GridBagLayout());
		int row = 0;
		add(lbInterval, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 8, 4, 4), 0, 0));
		add(spInterval, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 0, 4, 4), 0, 0));
		add(lbSecond, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 0, 4, 8), 0, 0));
		row++;
		if (isSupported(ResMonTools.SUPPORT_CPU))
		{
			addThresholdRow(row++, cbCpu, spCpu);
		}
		if (isSupported(ResMonTools.SUPPORT_MEMORY))
		{
			addThresholdRow(row++, cbMemory, spMemory);
		}
		JPanel pnlSavePath = new JPanel(new GridBagLayout());
		pnlSavePath.add(tfSavePath, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlSavePath.add(btBrowse, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		add(lbSavePath, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
		add(pnlSavePath, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 8), 0, 0));
		row++;
		add(new JPanel(), new GridBagConstraints(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		ItemListener checkListener = new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				updateThresholdsEnabled(true);
			}
		};
		cbCpu.addItemListener(checkListener);
		cbMemory.addItemListener(checkListener);
		btBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btBrowsePerformed();
			}
		});
	}

	private void addThresholdRow(int row, JCheckBox cb, RSpinner sp)
	{
		add(cb, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		add(sp, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
		add(new JLabel("%"), new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 8), 0, 0));
	}

	private void installMultiLanguage()
	{
		Object[][] list = {{lbInterval, "RESMON_LB_INTERVAL"},
						   {lbSecond, "LB_SECOND"},
						   {cbCpu, "RESMON_CB_CPU_THRESHOLD"},
						   {cbMemory, "RESMON_CB_MEMORY_THRESHOLD"},
						   {lbSavePath, "RESMON_LB_SAVE_PATH"},
						   {btBrowse, "PANEL_RES_SCRIPT_BTN_BROWSE"}};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public Component getPanel()
	{
		return this;
	}

	public void initialize(ResMonHost host, ResMonConfig config)
	{
		initialize(host, config, null);
	}

	/**
	 * Reads the server's settings into the panel. When they cannot be read the error is shown,
	 * the panel is disabled and commit sends nothing. An unset record folder shows the console's
	 * default folder for the server.
	 * 
	 * @param chooser chooses the record folder; null hides Browse
	 */
	public void initialize(ResMonHost host, ResMonConfig config, ResChooseFileDialog chooser)
	{
		this.host = host;
		this.chooser = chooser;
		btBrowse.setVisible(chooser != null);

		ResMonServerConfig cfg = new ResMonServerConfig();
		int errno = ResMonTools.execute(host, ResMonRequest.OP_GET_SERVER_CONFIG, null, cfg);
		if (errno != 0)
		{
			loaded = null;
			setAllEnabled(false);
			Dlg.showMessage(this, ResMonTools.getText("RESMON_MSGBOX_GET_FAILED", host.getHostName()), errno,
					GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return;
		}
		loaded = cfg;
		spInterval.setValue(cfg.getInterval());
		showThreshold(cbCpu, spCpu, cfg.getCpuThreshold());
		showThreshold(cbMemory, spMemory, cfg.getMemoryThreshold());
		String path = cfg.getSavePath();
		if (RoseString.IsNull(path))
		{
			path = config.getDefaultDataSavePath();
		}
		tfSavePath.setText(path == null ? "" : path);
		setAllEnabled(true);
	}

	private static void showThreshold(JCheckBox cb, RSpinner sp, int threshold)
	{
		cb.setSelected(threshold > 0);
		sp.setValue(threshold > 0 ? threshold : DEFAULT_THRESHOLD);
	}

	/**
	 * The record folder must be given.
	 */
	public boolean checkValidate()
	{
		if (loaded != null && RoseString.IsNull(tfSavePath.getText().trim()))
		{
			Dlg.showMessage(this, GuiLanguageTools.getResource("RESMON_MSGBOX_SAVE_PATH_NULL"), 0,
					GuiLanguage.msgbox_title_warn, JOptionPane.WARNING_MESSAGE);
			tfSavePath.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Sends the settings to the server when they differ from what it holds.
	 * 
	 * @return 1 when they were sent, 0 when there was nothing to send, the negated errno when the
	 *         server refused them (the error is shown and logged)
	 */
	public int commit()
	{
		if (loaded == null)
		{
			return 0;
		}
		ResMonServerConfig cfg = new ResMonServerConfig(spInterval.getValue(),
				getThreshold(ResMonTools.SUPPORT_CPU, cbCpu, spCpu, loaded.getCpuThreshold()),
				getThreshold(ResMonTools.SUPPORT_MEMORY, cbMemory, spMemory, loaded.getMemoryThreshold()),
				tfSavePath.getText().trim());
		if (cfg.getInterval() == loaded.getInterval() && cfg.getCpuThreshold() == loaded.getCpuThreshold()
				&& cfg.getMemoryThreshold() == loaded.getMemoryThreshold()
				&& cfg.getSavePath().equals(loaded.getSavePath()))
		{
			return 0;
		}
		int errno = ResMonTools.execute(host, ResMonRequest.OP_SET_SERVER_CONFIG, cfg, null);
		if (errno != 0)
		{
			RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_SET_RESMONITOR_FAILED, errno, host.getHostName(), null);
			Dlg.showMessage(this, ResMonTools.getText("RESMON_MSGBOX_SET_FAILED", host.getHostName()), errno,
					GuiLanguage.msgbox_title_error, JOptionPane.ERROR_MESSAGE);
			return errno < 0 ? errno : -errno;
		}
		loaded = cfg;
		return 1;
	}

	/**
	 * @return the threshold shown, 0 when switched off, or the server's own when the row is not
	 *         shown
	 */
	private int getThreshold(int flag, JCheckBox cb, RSpinner sp, int held)
	{
		if (!isSupported(flag))
		{
			return held;
		}
		return cb.isSelected() ? sp.getValue() : 0;
	}

	public void setAllEnabled(boolean enable)
	{
		boolean b = enable && loaded != null;
		lbInterval.setEnabled(b);
		spInterval.setEnabled(b);
		lbSecond.setEnabled(b);
		cbCpu.setEnabled(b);
		cbMemory.setEnabled(b);
		lbSavePath.setEnabled(b);
		tfSavePath.setEnabled(b);
		btBrowse.setEnabled(b);
		updateThresholdsEnabled(b);
	}

	private void updateThresholdsEnabled(boolean enable)
	{
		spCpu.setEnabled(enable && cbCpu.isEnabled() && cbCpu.isSelected());
		spMemory.setEnabled(enable && cbMemory.isEnabled() && cbMemory.isSelected());
	}

	private void btBrowsePerformed()
	{
		chooser.initDialog(this, SwingUtilities.getWindowAncestor(this), tfSavePath.getText().trim());
	}

	/**
	 * The folder chooser closed: a chosen folder becomes the record folder.
	 */
	public void SetDialogCloseParam(boolean isCanceled, String selectedPath)
	{
		if (!isCanceled && !RoseString.IsNull(selectedPath))
		{
			tfSavePath.setText(selectedPath);
		}
	}
}
