/*
 * Shows a single non-modal dialog that lists, per server, warnings that the server is not
 * connected to the license center or failed to get a license from it, and shows it again
 * periodically while warnings remain. Callers on any thread queue reports through
 * addLicAppendState. Only the first report into an empty cache schedules a refresh on the event
 * thread, which drains the cache, removes rows whose condition has cleared and adds rows for new
 * conditions. When rows appear where there were none, refresh starts this object as a reminder
 * thread that waits on remindLock. Emptying the table sets isNoLicException and notifies that
 * thread so it exits.
 */
package gui;

import com.rose.Interface.InterfaceKeyEvent;
import com.rose.awt.RDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import language.GuiLanguageTools;

import mode.ModelReadonlyTableModel;

import msg.MsgListener;

import struct.server.StructGetLicenseInfo;

import util.RoseTools;

public class GuiLicCenterState extends RDialog implements InterfaceKeyEvent, MsgListener, Runnable {

	/* INSTANCE */
	private static final long serialVersionUID = 1L;
	/**
	 * instanceLock guards creation of the singleton; cacheLock guards cache, which caller threads
	 * fill and the event thread drains.
	 */
	private static Object instanceLock = new Object();
	private static Object cacheLock = new Object();
	private static GuiLicCenterState instance = null;

	/* CONSTANT */
	private final int WIDTH = 575;
	private final int HEIGHT = 200;
	private final int COLUMN_COUNT = 3;
	/**
	 * The renderer treats this column specially, painting the message text and a color from the
	 * row object at paint time.
	 */
	private final int MSG_INDEX = 2;

	/* FIELD */
	private LinkedList<StateParameter> cache = new LinkedList<StateParameter>();
	/**
	 * Stamped by setVisible(false); the reminder measures its interval from this moment.
	 */
	private long lastTimeClosed = (long) -1;
	/**
	 * True while no warning rows are shown. refresh starts a reminder thread only when this goes
	 * from true to false, and the reminder loop exits when it reads true after waking.
	 */
	private boolean isNoLicException = true;
	private Object remindLock = new Object();
	/**
	 * 20 * 60 * 1000 = 1,200,000 ms, i.e. twenty minutes between reminders.
	 */
	private static long REMIND_TIME_INTERVAL = 20 * 60 * 1000;

	/* COMPONENT */
	private JTable table = new JTable();
	private ModelReadonlyTableModel tableModel = new ModelReadonlyTableModel();
	private JButton btnClose = new JButton();

	/* CALLBACK */
	public static GuiLicCenterState getInstance() {
		// Creates and centers the dialog on the first call; later calls return the same object.
		if (null == instance) {
			synchronized (instanceLock) {
				if (null == instance) {
					instance = new GuiLicCenterState();
					RoseTools.toCenter(instance);
				}
			}
		}
		return instance;
	}

	/**
	 * Drops all rows of the given servers on the event thread. Queued reports in cache are left as
	 * they are, so a pending refresh can add rows for these servers again.
	 */
	public void remove(final int[] srvIdArray) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for (int srvId : srvIdArray) {
					removeById(srvId);
				}
				// If this emptied a table that was showing warnings, hide the dialog and wake the
				// reminder so it exits.
				if (0 == tableModel.getRowCount() && !isNoLicException) {
					instance.setVisible(false);
					isNoLicException = true;
					synchronized (remindLock) {
						remindLock.notify();
					}
				}
			}
		});
	}

	private void removeById(int srvId) {
		UILicenseAppendState rowData;
		// Walks backwards so that removeRow does not shift rows that have not been checked yet.
		for (int row = tableModel.getRowCount() - 1; row >= 0; row--) {
			rowData = (UILicenseAppendState) tableModel.getValueAt(row, 0);
			if (rowData.getSrvId() == srvId) {
				tableModel.removeRow(row);
			}
		}
	}

	public void addLicAppendState(StructGetLicenseInfo license, int srvId, String srvName) {
		// A license that is not a center license maps to 3, with both bits set, so refresh only
		// removes rows for that server and adds none.
		int centerState = (license.isCenterLic() ? license.getCenterLicState() : 3);
		addLicAppendState(centerState, srvId, srvName);
	}

	/** state bit 1: connected to the center, bit 2: license obtained */
	private void addLicAppendState(int state, int srvId, String srvName) {
		boolean callInvokeLater = false;
		synchronized (cacheLock) {
			// Only the report that finds the cache empty schedules a refresh. For example, three
			// reports queued before the event thread runs are handled by one refresh.
			callInvokeLater = cache.isEmpty();
			cache.addLast(new StateParameter(state, srvId, srvName));
		}
		if (callInvokeLater) {
			refresh();
		}
	}

	private void refresh() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				List<StateParameter> list = null;
				synchronized (cacheLock) {
					// Copying and clearing under the lock lets callers keep queuing while the
					// table is updated; a report that arrives after the clear finds the cache
					// empty and schedules the next refresh.
					list = new LinkedList<StateParameter>(cache);
					cache.clear();
				}
				// key: server id, value: counter
				Map<Integer, Integer> affectMap = new HashMap<Integer, Integer>(list.size());
				int oldRowCount = tableModel.getRowCount();
				for (StateParameter state : list) {
					boolean isFindConnStateMsg = false;
					boolean isFindGettedStateMsg = false;
					UILicenseAppendState rowData;
					// Removes an existing row when its condition bit is now set, and marks each
					// row type as found so that no duplicate is added.
					for (int row = tableModel.getRowCount() - 1; row >= 0; row--) {
						rowData = (UILicenseAppendState) tableModel.getValueAt(row, 0);
						if (state.srvId == rowData.getSrvId()) {
							if (rowData.isConnStateMsg()) {
								isFindConnStateMsg = true;
								if (0 != (state.state & 1)) {
									tableModel.removeRow(row);
									minusCounter(state.srvId, affectMap);
								}
							} else {
								isFindGettedStateMsg = true;
								if (0 != (state.state & 2)) {
									tableModel.removeRow(row);
									minusCounter(state.srvId, affectMap);
								}
							}
						}
					}
					// Adds a row only for a clear bit with no existing row of that type. Example:
					// state 2 for a server with no rows adds one connection row and sets its
					// counter to 1. State 0 adds both rows.
					if (!isFindConnStateMsg && (0 == (state.state & 1))) {
						addRowData(state, UILicenseAppendState.CONN_STATE_MSG);
						plusCounter(state.srvId, affectMap);
					}
					if (!isFindGettedStateMsg && (0 == (state.state & 2))) {
						addRowData(state, UILicenseAppendState.GETTED_STATE_MSG);
						plusCounter(state.srvId, affectMap);
					}
				}
				// The counters catch changes that leave the row count the same: one server losing
				// a row while another gains one gives -1 and +1. A batch that changes nothing
				// leaves a dialog the user hid still hidden.
				if (oldRowCount != tableModel.getRowCount() || !checkCounterEqualZero(affectMap)) {
					if (tableModel.getRowCount() != 0) {
						// Starts a reminder thread only on the transition from no warnings to
						// some.
						if (isNoLicException) {
							new Thread(GuiLicCenterState.this).start();
						}
						instance.setVisible(true);
						isNoLicException = false;
					} else {
						instance.setVisible(false);
						isNoLicException = true;
						// Wakes the reminder, which reads isNoLicException as true and leaves its
						// loop.
						synchronized (remindLock) {
							try {
								remindLock.notify();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Every hide through this method stamps lastTimeClosed, including hides from refresh, from
	 * remove and from the close button. The reminder therefore waits a full interval after the
	 * latest hide.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			lastTimeClosed = System.currentTimeMillis();
		}
	}
	
	/**
	 * An absent server starts at -1, the mirror of plusCounter starting at 1.
	 */
	private void minusCounter(int srvId, Map<Integer, Integer> map) {
		Integer counter = map.get(srvId);
		counter = (null == counter ? -1 : counter - 1);
		map.put(srvId, counter);
	}

	private void plusCounter(int srvId, Map<Integer, Integer> map) {
		Integer counter = map.get(srvId);
		counter = (null == counter ? 1 : counter + 1);
		map.put(srvId, counter);
	}

	/**
	 * Returns true when each server's net change is zero; an empty map gives true.
	 */
	private boolean checkCounterEqualZero(Map<Integer, Integer> map) {
		for (Integer key : map.keySet()) {
			if (0 != map.get(key)) {
				return false;
			}
		}
		return true;
	}

	private void addRowData(StateParameter state, int msgType) {
		UILicenseAppendState uiObj = new UILicenseAppendState(state.srvName, state.srvId, msgType);
		// Column 0 holds the row object itself. Row lookups cast it, and sorting and key search
		// use its toString, the server name. Time and message text are captured at creation.
		Object[] rowData = new Object[] { uiObj, uiObj.getTime(), uiObj.getMsg() };
		tableModel.addRow(rowData);
	}

	private GuiLicCenterState() {
		// Hiding instead of disposing keeps the singleton usable for later reports.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setModal(false);
		setSize(WIDTH, HEIGHT);
		setIconImage(GuiImages.icon_rcc_logo.getImage());
		installComponents();
		updateComponents();
		setComponentsText();
		registerMsg();
	}

	private void installComponents() {
		setLayout(new GridBagLayout());
		JScrollPane pnlScroll = new JScrollPane();
		{
			pnlScroll.setPreferredSize(new Dimension(0, 150));
			pnlScroll.setViewportView(table);
		}
		// The scroll pane takes all the extra space. Its gridwidth of 0 means REMAINDER, so the
		// close button, with gridheight REMAINDER, sits on a row below it at the right.
		add(pnlScroll, new GridBagConstraints(-1, -1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		add(btnClose, new GridBagConstraints(-1, -1, 0, 0, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
	}

	private void updateComponents() {
		{
			table.setModel(tableModel);
			table.getTableHeader().setReorderingAllowed(false);
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		{
			tableModel.setColumnCount(COLUMN_COUNT);
			TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tableModel);
			// Column 0 sorts by toString, with null before any value.
			sorter.setComparator(0, new ComparatorEx());
			table.setRowSorter(sorter);
			table.setRowHeight(20);
		}
		{
			TableColumn column = table.getColumnModel().getColumn(0);
			column.setPreferredWidth(100);
			column = table.getColumnModel().getColumn(1);
			column.setPreferredWidth(120);
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(325);
		}
		{
			// Registered for Object.class, so this renderer paints every column.
			table.setDefaultRenderer(Object.class, new RenderEx());
		}
		{
			btnClose.addActionListener(new ActionAdapter());
		}
	}

	private void setComponentsText() {
		{
			setTitle(GuiLanguageTools.getResource("DLG_TITLE_LICENSE_CENTER"));
			TableColumn column = table.getColumnModel().getColumn(0);
			column.setHeaderValue(GuiLanguageTools.getResource("DLG_LICENSE_CENTER_TB_SERVER"));
			column = table.getColumnModel().getColumn(1);
			column.setHeaderValue(GuiLanguageTools.getResource("DLG_LICENSE_CENTER_TB_TIME"));
			column = table.getColumnModel().getColumn(2);
			column.setHeaderValue(GuiLanguageTools.getResource("DLG_LICENSE_CENTER_TB_CONTENT"));
		}
		{
			btnClose.setText(GuiLanguageTools.getResource("BTN_GLOBAL_CLOSE"));
		}
	}

	/**
	 * Only a press of an ASCII letter moves the selection. The method returns 1 in every case.
	 */
	public int respondKeyboardEvent(int keyID, int keyCode, char keyChar, Object source) {
		if (KeyEvent.KEY_PRESSED != keyID) {
			return 1; // not KeyEvent.KEY_PRESSED
		}
		if ((keyChar <= 'z') && (keyChar >= 'a') || (keyChar <= 'Z') && (keyChar >= 'A')) {
			position(keyChar);
		}
		return 1;
	}

	private void position(final char keyChar) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String key = String.valueOf(keyChar);
				int rowCount = table.getRowCount();
				int selectIndex = table.getSelectedRow();
				// Searches from the row after the selection to the end, then wraps to the rows
				// before it. Example: 5 rows, row 3 selected, key 'b' checks row 4, then rows 0 to
				// 2. With no selection (-1) it checks 0..4, and the wrap range 0..-1 is empty.
				int viewRowIndex = findViewRowIndex((selectIndex + 1), rowCount, key);
				if (-1 == viewRowIndex) {
					viewRowIndex = findViewRowIndex(0, selectIndex, key);
					if (-1 == viewRowIndex) {
						return;
					}
				}
				table.clearSelection();
				table.getSelectionModel().setSelectionInterval(viewRowIndex, viewRowIndex);
				Rectangle cellRect = table.getCellRect(viewRowIndex, 0, true);
				table.scrollRectToVisible(cellRect);
			}
		});
	}

	private int findViewRowIndex(int startRowIndex, int endRowIndex, String key) {
		for (int viewRowIndex = startRowIndex; viewRowIndex < endRowIndex; viewRowIndex++) {
			// Uses view indices, so the search follows the sorted order. A name matches if it
			// starts with either case of the letter.
			String displayName = table.getValueAt(viewRowIndex, 0).toString();
			if (displayName.startsWith(key.toUpperCase()) || displayName.startsWith(key.toLowerCase())) {
				return viewRowIndex;
			}
		}
		return -1;
	}

	public void registerMsg() {
	}

	public void unregisterMsg() {
	}

	/**
	 * Repainting makes the message column fetch getMsg again in the new language, because the
	 * renderer ignores the text stored in the model.
	 */
	public void reloadMultiLanguage() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				GuiLicCenterState.this.setComponentsText();
				table.repaint();
				table.getTableHeader().repaint();
			}
		});
	}

	/* INNER CLASS */
	private class StateParameter {
		int state;
		int srvId;
		String srvName;
		StateParameter(int state, int srvId, String srvName) {
			this.state = state;
			this.srvId = srvId;
			this.srvName = srvName;
		}
	}

	private class ActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
	}

	private class ComparatorEx implements Comparator<Object> {
		public int compare(Object o1, Object o2) {
			if (null == o1) {
				if (null == o2) {
					return 0;
				}
				return -1;
			}
			if (null == o2) {
				return 1;
			}
			return o1.toString().compareTo(o2.toString());
		}
	}

	private class RenderEx extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (MSG_INDEX == column) {
				// The renderer's row is a view index, and table.getValueAt takes view indices too,
				// so this finds the same row's object even after sorting.
				UILicenseAppendState uiObj = (UILicenseAppendState) table.getValueAt(row, 0);
				label.setText(uiObj.getMsg());
				// Orange marks a lost center connection and red marks a failure to get a license.
				Color foreground = (uiObj.isConnStateMsg() ? Color.ORANGE : Color.RED);
				label.setForeground(foreground);
			} else {
				Color foreground = (isSelected ? Color.WHITE : Color.BLACK);
				label.setForeground(foreground);
			}
			return label;
		}
	}

	/**
	 * Each pass waits, then exits if no warnings remain. Otherwise it shows the dialog once a full
	 * interval has passed since the last hide. Example: hidden at T and woken at T+5 min gives
	 * remain = 15 min, so it waits 15 min more. At T+20 min it shows the dialog and waits 20 min
	 * again.
	 */
	public void run() { // reminder thread
		long timeToWait = REMIND_TIME_INTERVAL;
		long remain = 0;
		synchronized (remindLock) {
			while (true) {
				try {
					remindLock.wait(timeToWait);
				} catch (InterruptedException e) {
				}
				if (isNoLicException) { // exit
					break;
				}
				// remain = interval - (now - lastTimeClosed). With lastTimeClosed still -1 this is
				// negative, so the dialog is shown.
				remain = REMIND_TIME_INTERVAL - System.currentTimeMillis() + lastTimeClosed;
				if (remain <= 0) {
					timeToWait = REMIND_TIME_INTERVAL; // set default time interval
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							instance.setVisible(true);
						}
					});
				} else {
					timeToWait = remain;
				}
			}
		}
	}

	/* PUBLIC CLASS */
	public class UILicenseAppendState {
		/* CONSTANT */
		public static final int CONN_STATE_MSG = 0;
		public static final int GETTED_STATE_MSG = 1;
		/* FIELD */
		private int msgType;
		private int srvId;
		private String srvName;
		private String time;

		public UILicenseAppendState(String srvName, int srvId, int msgType) {
			this.srvName = srvName;
			this.srvId = srvId;
			this.msgType = msgType;
			// The time is stamped when the row is created, not when it is shown.
			this.time = RoseTools.getCurTime("yyyy-MM-dd HH:mm:ss");
		}

		public String getMsg() {
			switch (msgType) {
			case CONN_STATE_MSG:
				return GuiLanguageTools.getResource("DISCONNECT_LICENSE_CENTER");
			case GETTED_STATE_MSG:
				return GuiLanguageTools.getResource("MSG_FAILD_TO_GET_LIC_FROM_CENTER");
			}
			// Returns an empty message for any other msgType.
			return "";
		}

		public boolean isConnStateMsg() {
			return CONN_STATE_MSG == msgType;
		}

		public boolean isGettedStateMsg() {
			return GETTED_STATE_MSG == msgType;
		}

		public int getSrvId() {
			return srvId;
		}

		public String getSrvName() {
			return srvName;
		}

		public String getTime() {
			return time;
		}

		/**
		 * The server name here drives sorting of column 0 and the letter-key search.
		 */
		public String toString() {
			return srvName;
		}

	}

}
