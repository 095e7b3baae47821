package config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

import base.InterfaceExtExec;

import extend.lvComponent.LvComponentFactory;

import lvLanguage.LvLanguageTools;

import lvStruct.LvStructLogRecord;

import query.QueryLog;

import rseIO.RseInputStream;
import rseStruct.RseStructByte;

/**
 * The online log pane of the main window (component 5): a table of log lines with time, type,
 * server and message, newest first. It keeps at most the item limit the host gives.
 */
class OnlineLogPanel implements InterfaceOnlineLogPanel
{
	static final int 			TYPE_INFORMATION 		= 1;
	static final int 			TYPE_WARNING 			= 2;
	static final int 			TYPE_ERROR 				= 3;

	//item limit when the host gives none (the host's own default)
	static final int 			DEFAULT_LIMIT 			= 50;

	//id of the item limit in InterfaceOnlineLog.getExternValue
	private static final int 	EXTERN_ID_LIMIT 		= 2;
	//event of InterfaceOnlineLog.notifyEvent that hides the pane
	private static final int 	EVENT_HIDE 				= 1;

	private static final int 	COLUMN_TIME 			= 0;
	private static final int 	COLUMN_TYPE 			= 1;
	private static final int 	COLUMN_SERVER 			= 2;
	private static final int 	COLUMN_MESSAGE 			= 3;

	private static final String[] HEAD_KEYS 			= {
		"PANEL_ONLINE_LOG_TC_TIME",
		"PANEL_ONLINE_LOG_TC_TYPE",
		"PANEL_ONLINE_LOG_TC_SERVER",
		"PANEL_ONLINE_LOG_TC_MESSAGE" };

	//callbacks of the next entries and whether they come from the host itself, set by initialize
	private volatile InterfaceOnlineLog 	log 		= null;
	private volatile boolean 				isLocal 	= true;
	private volatile InterfaceExtExec 		exec 		= null;

	//entries, newest first; used on the event dispatch thread only
	private Vector<LogEntry> 	entries 				= new Vector<LogEntry>();

	private JPanel 				pnl 					= new JPanel(new BorderLayout());
	private LogTableModel 		model 					= new LogTableModel();
	private JTable 				table;
	private JPopupMenu 			popup 					= new JPopupMenu();
	private JMenuItem 			miClear 				= new JMenuItem();
	private JMenuItem 			miHide 					= new JMenuItem();

	OnlineLogPanel()
	{
		table = (JTable)LvComponentFactory.getComponent(JTable.class);
		if(table == null) table = new JTable();
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.setFillsViewportHeight(true);
		table.setShowGrid(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultRenderer(Object.class, new LogCellRenderer());

		TableColumnModel cm = table.getColumnModel();
		cm.getColumn(COLUMN_TIME).setPreferredWidth(150);
		cm.getColumn(COLUMN_TYPE).setPreferredWidth(110);
		cm.getColumn(COLUMN_SERVER).setPreferredWidth(120);
		cm.getColumn(COLUMN_MESSAGE).setPreferredWidth(420);

		JScrollPane scroll = null;
		Component c = LvComponentFactory.getComponent(JScrollPane.class);
		if(c instanceof JScrollPane) scroll = (JScrollPane)c;
		else scroll = new JScrollPane();
		scroll.setViewportView(table);
		pnl.add(scroll, BorderLayout.CENTER);

		popup.add(miClear);
		popup.add(miHide);
		miClear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				entries.clear();
				model.fireTableDataChanged();
			}
		});
		miHide.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				InterfaceOnlineLog l = log;
				if(l != null) l.notifyEvent(EVENT_HIDE, null);
			}
		});
		table.addMouseListener(new PopupListener());

		reloadMultiLanguage();
	}

	public JComponent getPanel()
	{
		return pnl;
	}

	public void reloadMultiLanguage()
	{
		runOnEdt(new Runnable()
		{
			public void run()
			{
				TableColumnModel cm = table.getColumnModel();
				for(int i = 0; i < HEAD_KEYS.length && i < cm.getColumnCount(); i++)
				{
					cm.getColumn(i).setHeaderValue(LvLanguageTools.getResource(HEAD_KEYS[i]));
				}
				table.getTableHeader().repaint();
				miClear.setText(LvLanguageTools.getResource("PANEL_ONLINE_LOG_MI_CLEAR"));
				miHide.setText(LvLanguageTools.getResource("PANEL_ONLINE_LOG_MI_HIDE"));
				for(LogEntry entry : entries)
				{
					entry.compose();
				}
				model.fireTableDataChanged();
			}
		});
	}

	public void initialize(InterfaceOnlineLog log, boolean isLocal, InterfaceExtExec exec)
	{
		this.log 		= log;
		this.isLocal 	= isLocal;
		this.exec 		= exec;
	}

	public void addLocalOnlineLog(int msgID, int type, int errorNO, int sysErrorNO, String[] params, String serverName, String about)
	{
		try
		{
			LogEntry entry 		= new LogEntry();
			entry.log 			= log;
			entry.exec 			= exec;
			entry.isLocal 		= isLocal;
			entry.msgID 		= msgID;
			entry.type 			= type;
			entry.errorNO 		= errorNO;
			entry.sysErrorNO 	= sysErrorNO;
			entry.params 		= (params == null) ? null : params.clone();
			entry.serverName 	= serverName;
			entry.about 		= about;
			entry.compose();
			// like the host's own log lines, an entry without any text is not shown
			if(isEmpty(entry.text)) return;
			addEntry(entry);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows a line for an event message of a server: a log record, told in the server's log
	 * texts as far as they have been fetched.
	 */
	public void addServerMessage(RseStructByte msg, String serverName)
	{
		try
		{
			LvStructLogRecord record = new LvStructLogRecord();
			record.readObject(new RseInputStream(new ByteArrayInputStream(msg.getByteArray())));
			LogEntry entry 		= new LogEntry();
			entry.record 		= record;
			entry.type 			= record.getType();
			entry.serverName 	= serverName;
			entry.time 			= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.getTimeMillis()));
			entry.compose();
			addEntry(entry);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds the entry at the top and drops the oldest entries over the limit.
	 */
	private void addEntry(final LogEntry entry)
	{
		final int limit = getLimit();
		runOnEdt(new Runnable()
		{
			public void run()
			{
				entries.add(0, entry);
				model.fireTableRowsInserted(0, 0);
				if(entries.size() > limit)
				{
					int first = limit;
					int last = entries.size() - 1;
					entries.setSize(limit);
					model.fireTableRowsDeleted(first, last);
				}
			}
		});
	}

	/**
	 * The item limit of the host, or DEFAULT_LIMIT when it gives none.
	 */
	private int getLimit()
	{
		InterfaceOnlineLog l = log;
		if(l != null)
		{
			try
			{
				Object value = l.getExternValue(EXTERN_ID_LIMIT);
				if(value instanceof Number && ((Number)value).intValue() > 0)
				{
					return ((Number)value).intValue();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return DEFAULT_LIMIT;
	}

	private static void runOnEdt(Runnable r)
	{
		if(SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeLater(r);
	}

	/**
	 * Replaces %1 to %9 by the parameters. A placeholder without a parameter stays as it is.
	 */
	static String format(String text, String[] params)
	{
		return QueryLog.format(text, params);
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * One line of the pane. The text is composed again when the language changes.
	 */
	static class LogEntry
	{
		InterfaceOnlineLog 	log;
		InterfaceExtExec 	exec;
		//the server's log record of an event message, null for an entry of the host
		LvStructLogRecord 	record 				= null;
		//a line of the host itself, else a server's online log line told in that server's log texts
		boolean 			isLocal 			= true;
		int 				msgID;
		int 				type;
		int 				errorNO;
		int 				sysErrorNO;
		String[] 			params;
		String 				serverName;
		String 				about;

		String 				time 				= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String 				text 				= "";

		void compose()
		{
			if(record != null)
			{
				text = QueryLog.getRecordText(record, serverName, null);
				return;
			}

			String msg = "";
			if(msgID >= 0)
			{
				if(!isLocal) msg = format(QueryLog.getLogText(serverName, "LOGMSG_" + msgID), params);
				else if(log != null) msg = format(log.getLocalLog(msgID), params);
				if(isEmpty(msg)) msg = (isLocal ? "LOCAL_LOGMSG_" : "LOGMSG_") + msgID;
			}

			if(errorNO != 0)
			{
				String err = (log == null) ? null : log.getErrorLog(Integer.valueOf(errorNO));
				if(isEmpty(err) && exec != null) err = exec.getErrorString(errorNO);
				if(isEmpty(err)) err = LvLanguageTools.getResource("PANEL_ONLINE_LOG_ERROR_CODE") + errorNO;
				msg = isEmpty(msg) ? err : msg + "  [ " + err + " ]";
			}

			if(sysErrorNO != 0)
			{
				msg += "  [ " + LvLanguageTools.getResource("PANEL_ONLINE_LOG_SYSTEM_ERROR") + sysErrorNO + " ]";
			}
			text = msg;
		}

		String getServerText()
		{
			if(!isEmpty(serverName)) return serverName;
			return (about == null) ? "" : about;
		}
	}

	class LogTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

		public int getRowCount()
		{
			return entries.size();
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
			if(row < 0 || row >= entries.size()) return null;
			LogEntry entry = entries.get(row);
			switch(column)
			{
			case COLUMN_TIME: 		return entry.time;
			case COLUMN_TYPE: 		return Integer.valueOf(entry.type);
			case COLUMN_SERVER: 	return entry.getServerText();
			default: 				return entry.text;
			}
		}
	}

	class LogCellRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			Icon icon = null;
			if(column == COLUMN_TYPE && value instanceof Integer)
			{
				int type = ((Integer)value).intValue();
				icon = TypeIcon.get(type);
				value = getTypeText(type);
			}
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setIcon(icon);
			setToolTipText(column == COLUMN_MESSAGE && value != null && value.toString().length() > 0 ? value.toString() : null);
			return this;
		}

		private String getTypeText(int type)
		{
			switch(type)
			{
			case TYPE_WARNING: 	return LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_WARNING");
			case TYPE_ERROR: 	return LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_ERROR");
			default: 			return LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_INFORMATION");
			}
		}
	}

	/**
	 * A small round mark in the colour of the log type.
	 */
	static class TypeIcon implements Icon
	{
		private static final TypeIcon INFORMATION 	= new TypeIcon(new Color(0x2F, 0x6F, 0xC8));
		private static final TypeIcon WARNING 		= new TypeIcon(new Color(0xE0, 0x9A, 0x00));
		private static final TypeIcon ERROR 		= new TypeIcon(new Color(0xD0, 0x20, 0x20));

		private Color color;

		private TypeIcon(Color color)
		{
			this.color = color;
		}

		static TypeIcon get(int type)
		{
			switch(type)
			{
			case TYPE_WARNING: 	return WARNING;
			case TYPE_ERROR: 	return ERROR;
			default: 			return INFORMATION;
			}
		}

		public int getIconWidth()
		{
			return 12;
		}

		public int getIconHeight()
		{
			return 12;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			Color old = g.getColor();
			g.setColor(color);
			g.fillOval(x + 1, y + 1, 10, 10);
			g.setColor(old);
		}
	}

	class PopupListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			showPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			showPopup(e);
		}

		private void showPopup(MouseEvent e)
		{
			if(e.isPopupTrigger())
			{
				miHide.setEnabled(log != null);
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
