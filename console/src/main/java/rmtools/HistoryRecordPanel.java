package rmtools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import dlg.Dlg;
import language.GuiLanguage;
import language.GuiLanguageTools;
import rmbase.ResMonHost;
import rmbase.ResMonPeriod;
import rmbase.ResMonRequest;
import rmbase.ResMonSample;
import rmbase.ResMonSampleList;
import rmintfpanel.ResMonHistoryPanel;
import util.RoseTools;

/**
 * The samples a server recorded over a chosen period, one row each: the time, the CPU use, the
 * memory in use and its share of all memory. initialize shows the last hour; Query shows the
 * period chosen in From and To.
 */
public class HistoryRecordPanel extends JPanel implements ResMonHistoryPanel
{
	private static final long serialVersionUID = 1L;

	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private JLabel lbFrom = new JLabel();
	private JLabel lbTo = new JLabel();
	private JSpinner spFrom = new JSpinner(new SpinnerDateModel());
	private JSpinner spTo = new JSpinner(new SpinnerDateModel());
	private JButton btQuery = new JButton();
	private DefaultTableModel model = new DefaultTableModel(0, 4)
	{
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};
	private JTable tbSamples = new JTable(model);
	private JLabel lbStatus = new JLabel(" ");

	/** The server shown; null when not initialized. */
	private ResMonHost host = null;

	/** Counts the queries started: a reply is shown only if no later query was started. */
	private int queryCount = 0;

	public HistoryRecordPanel()
	{
		putComponents();
		installMultiLanguage();
		ResMonTools.applyFont(this);
	}

	private void putComponents()
	{
		spFrom.setEditor(new JSpinner.DateEditor(spFrom, TIME_PATTERN));
		spTo.setEditor(new JSpinner.DateEditor(spTo, TIME_PATTERN));
		tbSamples.getTableHeader().setReorderingAllowed(false);

		JPanel pnlPeriod = new JPanel(new GridBagLayout());
		pnlPeriod.add(lbFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
		pnlPeriod.add(spFrom, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		pnlPeriod.add(lbTo, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
		pnlPeriod.add(spTo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		pnlPeriod.add(btQuery, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pnlPeriod.add(new JPanel(), new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		setLayout(new GridBagLayout());
		add(pnlPeriod, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
		add(new JScrollPane(tbSamples), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 8, 4, 8), 0, 0));
		add(lbStatus, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 8, 4, 8), 0, 0));

		btQuery.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btQueryPerformed();
			}
		});
	}

	private void installMultiLanguage()
	{
		Object[][] list = {{lbFrom, "RESMON_LB_FROM"},
						   {lbTo, "RESMON_LB_TO"},
						   {btQuery, "RESMON_BTN_QUERY"}};
		GuiLanguageTools.installMultiLanguage(list);
		model.setColumnIdentifiers(new Object[] {GuiLanguageTools.getResource("RESMON_TH_TIME"),
												 GuiLanguageTools.getResource("RESMON_TH_CPU"),
												 GuiLanguageTools.getResource("RESMON_TH_MEMORY"),
												 GuiLanguageTools.getResource("RESMON_TH_MEMORY_RATE")});
	}

	public Component getPanel()
	{
		return this;
	}

	/**
	 * Shows the samples host recorded in the last hour.
	 */
	public void initialize(ResMonHost host)
	{
		synchronized (this)
		{
			this.host = host;
		}
		Calendar cal = Calendar.getInstance();
		spTo.setValue(cal.getTime());
		cal.add(Calendar.HOUR_OF_DAY, -1);
		spFrom.setValue(cal.getTime());
		query(((Date) spFrom.getValue()).getTime(), ((Date) spTo.getValue()).getTime());
	}

	/**
	 * Forgets the server and clears the table; a query still running is not shown.
	 */
	public void uninitialize()
	{
		synchronized (this)
		{
			host = null;
			queryCount++;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				model.setRowCount(0);
				lbStatus.setText(" ");
			}
		});
	}

	private void btQueryPerformed()
	{
		long from = ((Date) spFrom.getValue()).getTime();
		long to = ((Date) spTo.getValue()).getTime();
		if (from >= to)
		{
			Dlg.showMessage(this, GuiLanguageTools.getResource("RESMON_MSGBOX_PERIOD_INVALID"), 0,
					GuiLanguage.msgbox_title_warn, JOptionPane.WARNING_MESSAGE);
			return;
		}
		query(from, to);
	}

	/**
	 * Asks the server for the samples of the period in a thread of its own and shows them.
	 */
	private void query(final long from, final long to)
	{
		final ResMonHost queried;
		final int count;
		synchronized (this)
		{
			if (host == null)
			{
				return;
			}
			queried = host;
			count = ++queryCount;
		}
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				final ResMonSampleList list = new ResMonSampleList();
				final int errno = ResMonTools.execute(queried, ResMonRequest.OP_GET_HISTORY,
						new ResMonPeriod(from, to), list);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (isCurrent(count))
						{
							showSamples(queried, list.getSamples(), errno);
						}
					}
				});
			}
		}, "Resource monitor history");
		t.setDaemon(true);
		t.start();
	}

	private synchronized boolean isCurrent(int count)
	{
		return count == queryCount;
	}

	private void showSamples(ResMonHost queried, Vector<ResMonSample> samples, int errno)
	{
		model.setRowCount(0);
		if (errno != 0)
		{
			lbStatus.setText(ResMonTools.getText("RESMON_MSGBOX_GET_FAILED", queried.getHostName())
					+ " [" + RoseTools.toHexString(errno) + "]");
			return;
		}
		lbStatus.setText(" ");
		SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN);
		for (ResMonSample sample : samples)
		{
			model.addRow(new Object[] {format.format(new Date(sample.getTime())),
									   RealTimeMonitorPanel.percent(sample.getCpuUsage()),
									   String.valueOf(sample.getMemoryUsed() / 1024),
									   RealTimeMonitorPanel.percent(sample.getMemoryUsage())});
		}
	}
}
