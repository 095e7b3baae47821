package query;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import base.InterfaceExtAsyncExec;

import extend.lvComponent.LvComponentFactory;

import lvLanguage.LvLanguageTools;

import lvStruct.LvStructLogList;
import lvStruct.LvStructLogRecord;

/**
 * The log panel of the server log window (component 6): the server's log records, newest first,
 * a page at a time, with buttons to page through them and to fetch them again. The records are
 * fetched through the host's asynchronous execution.
 */
public class LogPanel implements InterfaceLogPanel
{
	/** Records on one page. */
	public static final int 	PAGE_SIZE 				= 100;

	/** Panel states of setPanelState. */
	public static final int 	STATE_DISCONNECTED 		= 1;
	public static final int 	STATE_RECONNECTED 		= 2;

	private static final int 	COLUMN_TIME 			= 0;
	private static final int 	COLUMN_TYPE 			= 1;
	private static final int 	COLUMN_LOG_ID 			= 2;
	private static final int 	COLUMN_MESSAGE 			= 3;

	private static final String[] HEAD_KEYS 			= {
		"PANEL_ONLINE_LOG_TC_TIME",
		"PANEL_ONLINE_LOG_TC_TYPE",
		"PANEL_LOG_CONF_TC_LOG_ID",
		"PANEL_ONLINE_LOG_TC_MESSAGE" };

	private QueryLog 				query 				= null;
	private InterfaceExtAsyncExec 	asyncExec 			= null;

	//page shown (0 = newest), number of records, error of the last query; used on the event dispatch thread
	private int 					page 				= 0;
	private int 					total 				= 0;
	private int 					errno 				= 0;
	private boolean 				disconnected 		= false;

	private JPanel 					pnl 				= new JPanel(new BorderLayout());
	private RecordTableModel 		model 				= new RecordTableModel();
	private JTable 					table;
	private JButton 				btnFirst;
	private JButton 				btnPrev;
	private JButton 				btnNext;
	private JButton 				btnLast;
	private JButton 				btnRefresh;
	private JLabel 					lbPage;
	private JLabel 					lbState;

	public LogPanel()
	{
		table = (JTable)LvComponentFactory.getComponent(JTable.class);
		if(table == null) table = new JTable();
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.setFillsViewportHeight(true);
		table.getTableHeader().setReorderingAllowed(false);
		TableColumnModel cm = table.getColumnModel();
		cm.getColumn(COLUMN_TIME).setPreferredWidth(150);
		cm.getColumn(COLUMN_TYPE).setPreferredWidth(90);
		cm.getColumn(COLUMN_LOG_ID).setPreferredWidth(70);
		cm.getColumn(COLUMN_MESSAGE).setPreferredWidth(600);

		Component c = LvComponentFactory.getComponent(JScrollPane.class);
		JScrollPane scroll = (c instanceof JScrollPane) ? (JScrollPane)c : new JScrollPane();
		scroll.setViewportView(table);

		btnFirst 	= button(0);
		btnPrev 	= button(-1);
		btnNext 	= button(1);
		btnLast 	= button(Integer.MAX_VALUE);
		btnRefresh 	= button(Integer.MIN_VALUE);
		lbPage 		= label();
		lbState 	= label();

		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bar.add(btnFirst);
		bar.add(btnPrev);
		bar.add(btnNext);
		bar.add(btnLast);
		bar.add(lbPage);
		bar.add(btnRefresh);
		bar.add(lbState);

		pnl.add(bar, BorderLayout.NORTH);
		pnl.add(scroll, BorderLayout.CENTER);
		reloadMultiLanguage();
	}

	/**
	 * A paging button: step 0 the first page, MAX_VALUE the last, MIN_VALUE the same page again,
	 * otherwise that many pages on.
	 */
	private JButton button(final int step)
	{
		Component c = LvComponentFactory.getComponent(JButton.class);
		JButton btn = (c instanceof JButton) ? (JButton)c : new JButton();
		btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int p;
				if(step == 0) 							p = 0;
				else if(step == Integer.MAX_VALUE) 		p = getPageCount() - 1;
				else if(step == Integer.MIN_VALUE) 		p = page;
				else 									p = page + step;
				showPage(p);
			}
		});
		return btn;
	}

	private JLabel label()
	{
		Component c = LvComponentFactory.getComponent(JLabel.class);
		return (c instanceof JLabel) ? (JLabel)c : new JLabel();
	}

	public Component getPanel()
	{
		return pnl;
	}

	public void initialize(InterfaceQueryLog query, InterfaceExtAsyncExec asyncExec)
	{
		this.query 		= (query instanceof QueryLog) ? (QueryLog)query : null;
		this.asyncExec 	= asyncExec;
		this.page 		= 0;
		this.total 		= 0;
		this.errno 		= 0;
		refreshData();
	}

	public void reloadMultiLanguage()
	{
		runOnEdt(new Runnable()
		{
			public void run()
			{
				TableColumnModel cm = table.getColumnModel();
				for(int i = 0; i < HEAD_KEYS.length; i++)
				{
					cm.getColumn(i).setHeaderValue(LvLanguageTools.getResource(HEAD_KEYS[i]));
				}
				table.getTableHeader().repaint();
				btnFirst.setText(LvLanguageTools.getResource("PANEL_LOG_VIEW_BTN_FIRST"));
				btnPrev.setText(LvLanguageTools.getResource("PANEL_LOG_VIEW_BTN_PREVIOUS"));
				btnNext.setText(LvLanguageTools.getResource("PANEL_LOG_VIEW_BTN_NEXT"));
				btnLast.setText(LvLanguageTools.getResource("PANEL_LOG_VIEW_BTN_LAST"));
				btnRefresh.setText(LvLanguageTools.getResource("PANEL_LOG_VIEW_BTN_REFRESH"));
				updateState();
				model.fireTableDataChanged();
			}
		});
	}

	public void setPanelState(final int state)
	{
		runOnEdt(new Runnable()
		{
			public void run()
			{
				if(state == STATE_DISCONNECTED) 		disconnected = true;
				else if(state == STATE_RECONNECTED) 	disconnected = false;
				updateState();
			}
		});
	}

	public void unInitialize()
	{
		runOnEdt(new Runnable()
		{
			public void run()
			{
				query 		= null;
				asyncExec 	= null;
				page 		= 0;
				total 		= 0;
				errno 		= 0;
				updateState();
				model.fireTableDataChanged();
			}
		});
	}

	/**
	 * Fetches the page shown again (F5).
	 */
	public void refreshData()
	{
		showPage(page);
	}

	/**
	 * Fetches a page through the host's asynchronous execution, or at once without one.
	 */
	private void showPage(int p)
	{
		if(query == null) return;
		Integer arg = Integer.valueOf(Math.max(0, p));
		if(asyncExec == null || !asyncExec.execAsyncMethod(this, "loadPage", new Object[]{ arg }))
		{
			loadPage(arg);
		}
	}

	/**
	 * Fetches a page of records and shows it; a page past the last shows the last page. Called by
	 * the host's asynchronous execution.
	 */
	public void loadPage(Integer p)
	{
		final QueryLog q = query;
		if(q == null) return;
		// the texts in the selected language, for the records to come
		q.loadResource();
		int pg = p.intValue();
		LvStructLogList list = new LvStructLogList();
		int err = q.queryLog(pg * PAGE_SIZE, PAGE_SIZE, list);
		if(err == 0 && pg > 0 && list.getRecords().isEmpty() && list.getTotal() > 0)
		{
			pg = (list.getTotal() - 1) / PAGE_SIZE;
			list = new LvStructLogList();
			err = q.queryLog(pg * PAGE_SIZE, PAGE_SIZE, list);
		}
		final int newPage = pg;
		final int newErrno = err;
		final int newTotal = list.getTotal();
		runOnEdt(new Runnable()
		{
			public void run()
			{
				if(query != q) return;
				errno = newErrno;
				if(newErrno == 0)
				{
					page = newPage;
					total = newTotal;
					disconnected = false;
				}
				updateState();
				model.fireTableDataChanged();
			}
		});
	}

	private int getPageCount()
	{
		return Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	/**
	 * The records shown: those of the query's last page, none once it is released.
	 */
	private Vector<LvStructLogRecord> getRecords()
	{
		QueryLog q = query;
		LvStructLogList list = (q == null) ? null : q.getLastList();
		return (list == null) ? new Vector<LvStructLogRecord>() : list.getRecords();
	}

	private void updateState()
	{
		boolean ready = query != null && !disconnected;
		btnFirst.setEnabled(ready && page > 0);
		btnPrev.setEnabled(ready && page > 0);
		btnNext.setEnabled(ready && page < getPageCount() - 1);
		btnLast.setEnabled(ready && page < getPageCount() - 1);
		btnRefresh.setEnabled(ready);
		lbPage.setText(QueryLog.format(LvLanguageTools.getResource("PANEL_LOG_VIEW_PAGE"),
				new String[]{ String.valueOf(page + 1), String.valueOf(getPageCount()), String.valueOf(total) }));
		String state = "";
		if(disconnected)
		{
			state = LvLanguageTools.getResource("PANEL_LOG_VIEW_DISCONNECTED");
		}
		else if(errno != 0 && query != null)
		{
			state = QueryLog.format(LvLanguageTools.getResource("PANEL_LOG_VIEW_QUERY_FAILED"),
					new String[]{ query.getErrorText(errno) });
		}
		lbState.setText(state);
	}

	private static void runOnEdt(Runnable r)
	{
		if(SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeLater(r);
	}

	class RecordTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		public int getRowCount()
		{
			return getRecords().size();
		}

		public int getColumnCount()
		{
			return HEAD_KEYS.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return LvLanguageTools.getResource(HEAD_KEYS[column]);
		}

		public Object getValueAt(int row, int column)
		{
			Vector<LvStructLogRecord> records = getRecords();
			QueryLog q = query;
			if(row < 0 || row >= records.size() || q == null) return null;
			LvStructLogRecord record = records.get(row);
			switch(column)
			{
			case COLUMN_TIME: 		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.getTimeMillis()));
			case COLUMN_TYPE: 		return getTypeText(record.getType());
			case COLUMN_LOG_ID: 	return Integer.valueOf(record.getMsgId());
			default: 				return q.getRecordText(record);
			}
		}
	}

	static String getTypeText(int type)
	{
		switch(type)
		{
		case LvStructLogRecord.TYPE_WARNING: 	return LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_WARNING");
		case LvStructLogRecord.TYPE_ERROR: 		return LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_ERROR");
		default: 								return LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_INFORMATION");
		}
	}
}
