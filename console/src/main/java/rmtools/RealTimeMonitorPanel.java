package rmtools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import language.GuiLanguageTools;
import rmbase.ResMonHost;
import rmbase.ResMonRequest;
import rmbase.ResMonSample;
import rmintfpanel.ResMonRTMPanel;
import util.RoseTools;

/**
 * The current CPU and memory use of one server. From initialize to uninitialize a thread of its
 * own asks the host for a sample every POLL_INTERVAL milliseconds while the panel is showing.
 */
public class RealTimeMonitorPanel extends JPanel implements ResMonRTMPanel
{
	private static final long serialVersionUID = 1L;

	/** Milliseconds between two samples. */
	static final int POLL_INTERVAL = 2000;

	private JLabel lbCpu = new JLabel();
	private JLabel lbMemory = new JLabel();
	private JProgressBar pbCpu = new JProgressBar(0, 1000);
	private JProgressBar pbMemory = new JProgressBar(0, 1000);
	private JLabel lbMemoryUsed = new JLabel(" ");
	private JLabel lbStatus = new JLabel(" ");

	/** The thread polling the current host; null when not initialized. */
	private Poller poller = null;

	public RealTimeMonitorPanel()
	{
		putComponents();
		installMultiLanguage();
		ResMonTools.applyFont(this);
	}

	private void putComponents()
	{
		pbCpu.setStringPainted(true);
		pbMemory.setStringPainted(true);
		clear();

		setLayout(new GridBagLayout());
		add(lbCpu, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 8, 4, 8), 0, 0));
		add(pbCpu, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 0, 4, 8), 0, 0));
		add(lbMemory, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 8, 4, 8), 0, 0));
		add(pbMemory, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 8), 0, 0));
		add(lbMemoryUsed, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0));
		add(lbStatus, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
		add(new JPanel(), new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void installMultiLanguage()
	{
		Object[][] list = {{lbCpu, "RESMON_LB_CPU"},
						   {lbMemory, "RESMON_LB_MEMORY"}};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public Component getPanel()
	{
		return this;
	}

	/**
	 * Starts polling host; a poll that is still running for an earlier host is dropped.
	 */
	public synchronized void initialize(ResMonHost host)
	{
		stop();
		poller = new Poller(host);
		poller.start();
	}

	/**
	 * Stops polling and clears the figures.
	 */
	public synchronized void uninitialize()
	{
		stop();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				clear();
			}
		});
	}

	private void stop()
	{
		if (poller != null)
		{
			poller.finish();
			poller = null;
		}
	}

	private synchronized boolean isCurrent(Poller p)
	{
		return poller == p;
	}

	private void clear()
	{
		pbCpu.setValue(0);
		pbCpu.setString("");
		pbMemory.setValue(0);
		pbMemory.setString("");
		lbMemoryUsed.setText(" ");
		lbStatus.setText(" ");
	}

	/**
	 * Shows a sample, or the failure to get one.
	 */
	private void showSample(ResMonHost host, ResMonSample sample, int errno)
	{
		if (errno != 0)
		{
			clear();
			lbStatus.setText(ResMonTools.getText("RESMON_MSGBOX_GET_FAILED", host.getHostName())
					+ " [" + RoseTools.toHexString(errno) + "]");
			return;
		}
		pbCpu.setValue(sample.getCpuUsage());
		pbCpu.setString(percent(sample.getCpuUsage()));
		pbMemory.setValue(sample.getMemoryUsage());
		pbMemory.setString(percent(sample.getMemoryUsage()));
		lbMemoryUsed.setText(ResMonTools.getText("RESMON_LB_MEMORY_USED",
				String.valueOf(sample.getMemoryUsed() / 1024), String.valueOf(sample.getMemoryTotal() / 1024)));
		lbStatus.setText(ResMonTools.getText("RESMON_LB_SAMPLE_TIME",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sample.getTime()))));
	}

	/**
	 * @param tenths a share in tenths of a percent, e.g. 123
	 * @return the share as shown, e.g. "12.3 %"
	 */
	static String percent(int tenths)
	{
		return tenths / 10 + "." + tenths % 10 + " %";
	}

	/**
	 * Asks its host for a sample while the panel is showing, until finish is called.
	 */
	private class Poller extends Thread
	{
		private final ResMonHost host;
		private boolean finished = false;

		Poller(ResMonHost host)
		{
			super("Resource monitor " + host.getHostName());
			this.host = host;
			setDaemon(true);
		}

		synchronized void finish()
		{
			finished = true;
			notifyAll();
		}

		public void run()
		{
			while (true)
			{
				synchronized (this)
				{
					if (finished)
					{
						return;
					}
				}
				if (isShowing())
				{
					final ResMonSample sample = new ResMonSample();
					final int errno = ResMonTools.execute(host, ResMonRequest.OP_GET_SAMPLE, null, sample);
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if (isCurrent(Poller.this))
							{
								showSample(host, sample, errno);
							}
						}
					});
				}
				synchronized (this)
				{
					if (!finished)
					{
						try
						{
							wait(POLL_INTERVAL);
						}
						catch (InterruptedException e)
						{
							return;
						}
					}
				}
			}
		}
	}
}
