package rmtools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.rose.swing.RSpinner;

import language.GuiLanguageTools;
import rmbase.ResMonHost;
import rmbase.ResMonRequest;
import rmbase.ResMonResConfig;
import rmintfpanel.ResMonConfig;
import rmintfpanel.ResMonResmConfigPanel;
import util.RoseString;

/**
 * The CPU (percent) and memory (MB) thresholds of one resource's processes. They are read from
 * the first host and committed to every host, since the resource may run on any server of the
 * cluster; each server keeps them under the resource's monitor name.
 */
public class ResourceConfigPanel extends JPanel implements ResMonResmConfigPanel
{
	private static final long serialVersionUID = 1L;

	/** Values shown when a threshold is switched on and none is set. */
	private static final int DEFAULT_CPU_THRESHOLD = 90;
	private static final int DEFAULT_MEMORY_THRESHOLD = 1024;

	private JCheckBox cbCpu = new JCheckBox();
	private RSpinner spCpu = new RSpinner();
	private JCheckBox cbMemory = new JCheckBox();
	private RSpinner spMemory = new RSpinner();

	/** The servers the thresholds are committed to, the resource's own first; null when not initialized. */
	private ResMonHost[] hosts = null;

	public ResourceConfigPanel()
	{
		putComponents();
		installMultiLanguage();
		ResMonTools.applyFont(this);
	}

	private void putComponents()
	{
		spCpu.setMinimumNum(1);
		spCpu.setMaximumNum(100);
		spMemory.setMinimumNum(1);
		spMemory.setMaximumNum(1024 * 1024);
		showThresholds(0, 0);

		setLayout(new GridBagLayout());
		add(cbCpu, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		add(spCpu, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
		add(new JLabel("%"), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
		add(cbMemory, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		add(spMemory, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
		add(new JLabel("MB"), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		ItemListener checkListener = new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				updateThresholdsEnabled();
			}
		};
		cbCpu.addItemListener(checkListener);
		cbMemory.addItemListener(checkListener);
	}

	private void installMultiLanguage()
	{
		Object[][] list = {{cbCpu, "RESMON_CB_CPU_THRESHOLD"},
						   {cbMemory, "RESMON_CB_MEMORY_THRESHOLD"}};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public Component getPanel()
	{
		return this;
	}

	/**
	 * Shows the thresholds the first host keeps under monitorName; an empty name (a resource
	 * still to be created) shows none.
	 * 
	 * @return 0, or the errno of reading them
	 */
	public int initialize(ResMonHost[] hosts, ResMonConfig config, String monitorName)
	{
		this.hosts = hosts;
		if (RoseString.IsNull(monitorName))
		{
			showThresholds(0, 0);
			return 0;
		}
		ResMonResConfig cfg = new ResMonResConfig();
		int errno = ResMonTools.execute(hosts[0], ResMonRequest.OP_GET_RES_CONFIG,
				new ResMonResConfig(monitorName, 0, 0), cfg);
		if (errno != 0)
		{
			return errno;
		}
		showThresholds(cfg.getCpuThreshold(), cfg.getMemoryThreshold());
		return 0;
	}

	private void showThresholds(int cpu, int memory)
	{
		cbCpu.setSelected(cpu > 0);
		spCpu.setValue(cpu > 0 ? cpu : DEFAULT_CPU_THRESHOLD);
		cbMemory.setSelected(memory > 0);
		spMemory.setValue(memory > 0 ? memory : DEFAULT_MEMORY_THRESHOLD);
		updateThresholdsEnabled();
	}

	public void setAllComponentEnabled(boolean enable)
	{
		cbCpu.setEnabled(enable);
		cbMemory.setEnabled(enable);
		updateThresholdsEnabled();
	}

	private void updateThresholdsEnabled()
	{
		spCpu.setEnabled(cbCpu.isEnabled() && cbCpu.isSelected());
		spMemory.setEnabled(cbMemory.isEnabled() && cbMemory.isSelected());
	}

	/**
	 * Commits the thresholds shown under monitorName to every host.
	 * 
	 * @return 0 when every host took them, 1 when the first host took them but another did not,
	 *         else the errno of the first host
	 */
	public int commit(String monitorName)
	{
		ResMonResConfig cfg = new ResMonResConfig(monitorName, cbCpu.isSelected() ? spCpu.getValue() : 0,
				cbMemory.isSelected() ? spMemory.getValue() : 0);
		int errno = ResMonTools.execute(hosts[0], ResMonRequest.OP_SET_RES_CONFIG, cfg, null);
		if (errno != 0)
		{
			return errno;
		}
		int ret = 0;
		for (int i = 1; i < hosts.length; i++)
		{
			if (hosts[i] != null && ResMonTools.execute(hosts[i], ResMonRequest.OP_SET_RES_CONFIG, cfg, null) != 0)
			{
				ret = 1;
			}
		}
		return ret;
	}

	/**
	 * The thresholds shown are always within their bounds.
	 */
	public boolean checkDataValid()
	{
		return true;
	}

	public void unInitialize()
	{
		hosts = null;
	}
}
