package dlg.hbt;

import dlg.Dlg;

import extend.scrollPane.ScrollPaneClass;
import extend.table.TableHeartBeat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.hbt.StructHbtInfo;
import struct.nic.StructIpAddr;
import struct.server.StructOSInfo;

import sys.RoseConst;
import sys.RoseOperate;

import util.RoseTools;

/**
 * This panel shows the list of HeartBeats; it opens DlgCreateHeartBeat to let the user add or modify one.
 */
public class PanelHeartBeatSet extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * this is the table that displays heartbeat information
	 * @see TableHeartBeat
	 */
	private TableHeartBeat tableHeartBeat = new TableHeartBeat();
	private ScrollPaneClass scrollPane = new ScrollPaneClass();
	BorderLayout borderLayout1 = new BorderLayout();
	private JButton btnAdd = new JButton();
	private JButton btnModify = new JButton();
	private JButton btnRemove = new JButton();

	/**
	 * server ids in this vector are passed to DlgCreateHeartBeat, see DlgCreateHeartBeat.initialize()
	 * @see DlgCreateHeartBeat
	 */
	private Vector<Integer> mVserverId = new Vector<Integer>();

	private JDialog parent;

	public PanelHeartBeatSet(JDialog parent)
	{
		this.parent = parent;
		put_components();
	}

	/** init all display components to this panel*/
	private void put_components()
	{
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * init components
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		setLayout(borderLayout1);

		tableHeartBeat.setBackground(Color.white);		
		
		// init the table;   ---------------------------------------------------------------
		this.add(scrollPane, BorderLayout.CENTER);

		btnAdd.setText("Add");
		btnAdd.setMnemonic('A');
		btnAdd.setMargin(new Insets(2, 2, 2, 2));
		btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnModify.setText("Modify");
		btnModify.setMnemonic('M');
		btnModify.setMargin(new Insets(2, 2, 2, 2));
		btnModify.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnModify.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnModify.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		btnRemove.setText("Remove");
		btnRemove.setMnemonic('R');
		btnRemove.setMargin(new Insets(2, 2, 2, 2));
		btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		pnl.add(btnAdd);
		pnl.add(btnModify);
		btnModify.setEnabled(false);
		pnl.add(btnRemove);
		btnRemove.setEnabled(false);
		this.add(pnl, BorderLayout.SOUTH);

		scrollPane.getViewport().add(tableHeartBeat);
		scrollPane.getViewport().setBackground(Color.WHITE);

		initEvent();
		installMutiLauguage();
	}

	/** add action listeners */
	private void initEvent()
	{
		SymActionListener l = new SymActionListener();
		btnAdd.addActionListener(l);
		btnModify.addActionListener(l);
		btnRemove.addActionListener(l);

		tableHeartBeat.addMouseListener(new SymMouseListener());
		tableHeartBeat.getSelectionModel().addListSelectionListener(new SymSelectionListener());
	}
	
	/** set multi-language */
	private void installMutiLauguage()
	{
		Object[][] list = {
				{ btnAdd, "BTN_ADD" },
				{ btnModify, "BTN_MODIFY" },
				{ btnRemove, "BTN_REMOVE" } };

		GuiLanguageTools.installMultiLanguage(list);
	}

	// ---------------------------------------------------------------------------------------------------------------------------------------
	/**
	 * change the server ids passed to DlgCreateHeartBeat, see DlgCreateHeartBeat.initialize()
	 * @param vServerId
	 * @see DlgCreateHeartBeat
	 */
	public void setServerId(Vector<Integer> vServerId)
	{
		// A set equal to the current one is ignored. The comparison ignores order, so [1, 2] and
		// [2, 1] count as the same.
		if (isSameServerId(vServerId)) return;

		// Keeps the caller's Vector itself, so later changes the caller makes to it are seen here
		// and by the next dialog opened.
		mVserverId = vServerId;
	}

	/**
	 * compare if the vServerId are same with mVserverId
	 * @param vServerId
	 * @return
	 *         <ul>
	 *         <li>true: if same with this vserver</li>
	 *         <li>false: otherwise
	 *         </ul>
	 */
	private boolean isSameServerId(Vector<Integer> vServerId)
	{
		// Null or a different size counts as different. Otherwise every id must be present in
		// mVserverId; contains compares Integer values with equals.
		if (vServerId == null || vServerId.size() != mVserverId.size()) return false;

		Iterator<Integer> it = vServerId.iterator();
		while (it.hasNext())
		{
			if (!mVserverId.contains(new Integer(it.next().intValue()))) return false;
		}
		return true;
	}

	/**
	 * get same network segment for this vserver, the network segment can display in the column label of the table;
	 * @return the network segments shared by all servers, or null if no server info is available
	 */
	public Vector<StructIpAddr> getNetSegmentVector()
	{
		int serverId = 0;
		Vector<Vector<StructIpAddr>> vAllTNetSegment = new Vector<Vector<StructIpAddr>>();
		for (int i = 0; i < mVserverId.size(); i++)
		{
			serverId = mVserverId.get(i).intValue();
			StructOSInfo sysInfo = RoseOperate.getSysInfo(serverId);
			if (sysInfo != null)
				vAllTNetSegment.add(sysInfo.getNetSegment());
		}

		// Returns null both when mVserverId is empty and when no server returned system info.
		if (vAllTNetSegment.isEmpty()) return null;

		// Builds the intersection by removing entries from the first server's vector directly.
		// Servers without system info take no part.
		Vector<StructIpAddr> vFirst = vAllTNetSegment.get(0);
		for (int k = 0; k < vFirst.size(); k++)
		{
			StructIpAddr ip = vFirst.get(k);

			// Starts at 1 because index 0 is vFirst itself. An address survives only if every
			// other server's list contains an equal StructIpAddr.
			for (int j = 1; j < vAllTNetSegment.size(); j++)
			{
				if (!vAllTNetSegment.get(j).contains(ip))
				{
					// Stepping k back rechecks the element that shifted into slot k. For [A, B, C]
					// with B missing elsewhere, B is removed at k=1, k drops to 0 and the loop
					// then checks C at 1.
					vFirst.remove(k--);
					break;
				}
			}
		}
		return vFirst;
	}

	/**
	 * @return if the heartBeat count is valid
	 * @see #dealHeartBeat(boolean, boolean)
	 */
	public boolean dealHeartBeat()
	{
		return dealHeartBeat(true);
	}

	/**
	 * @param showMessage
	 * @return if the heartBeat count is valid
	 * @see #dealHeartBeat(boolean, boolean)
	 */
	public boolean dealHeartBeat(boolean showMessage)
	{
		return dealHeartBeat(showMessage, false);
	}

	/**
	 * check the number of heartBeats in the table
	 * @param showMessage
	 * @param isOneNode
	 * @return
	 *         <ul>
	 *         <li>true: if the heartBeat count is within the allowed range</li>
	 *         <li>false: otherwise
	 *         </ul>
	 */
	public boolean dealHeartBeat(boolean showMessage, boolean isOneNode)
	{
		int hbCount = tableHeartBeat.getRowCount();
		// A count equal to MAX_HEART_BEAT_COUNT is still valid; only more fails.
		if (hbCount > RoseConst.MAX_HEART_BEAT_COUNT)
		{
			if (showMessage)
			{
				Dlg.showMessage(GuiLanguage.msgbox_heart_beat_count_smaller_than_3.toString(),
						GuiLanguage.msgbox_title_message.toString(),
						0);
			}
			return false;
		}
		// A cluster needs at least 2 heartbeats. A one-node setup accepts any count from 0 up to
		// the maximum.
		if (hbCount < 2 && !isOneNode)
		{
			if (showMessage)
			{
				Dlg.showMessage(GuiLanguage.msgbox_heart_beat_count_bigger_than_2.toString(),
						GuiLanguage.msgbox_title_message.toString(),
						0);
			}
			return false;
		}

		return true;
	}

	/**
	 * @return a vector of heartBeatInfor about current vserver;
	 * @see TableHeartBeat#getHeartBeatList()
	 */
	public Vector<StructHbtInfo> getHeartBeatList()
	{
		return tableHeartBeat.getHeartBeatList();
	}

	/**
	 * add a heartBeat method to this vserver
	 * 
	 */
	private void btnAdd_actionPerformed()
	{
		DlgCreateHeartBeat dlg1 = new DlgCreateHeartBeat(parent);
		dlg1.initialize(mVserverId, tableHeartBeat, -1);
		RoseTools.toCenter(dlg1.getParent(), dlg1);
		dlg1.setVisible(true);

		// Add is disabled once the table holds MAX_HEART_BEAT_COUNT rows.
		// btnRemove_actionPerformed turns it back on.
		if (btnAdd.isEnabled() && tableHeartBeat.getRowCount() >= RoseConst.MAX_HEART_BEAT_COUNT)
			btnAdd.setEnabled(false);
	}

	/**
	 * modify a existing heartBeat method of this vserver
	 */
	private void btnModify_actionPerformed()
	{
		DlgCreateHeartBeat dlg1 = new DlgCreateHeartBeat(parent);
		// getSelectedRow gives the lowest selected index, so with several rows selected only that
		// one is edited. Column 0 holds the StructHbtInfo.
		dlg1.initialize(mVserverId, (StructHbtInfo) tableHeartBeat.getValueAt(tableHeartBeat.getSelectedRow(), 0),
				tableHeartBeat,
				tableHeartBeat.getSelectedRow());
		RoseTools.toCenter(dlg1.getParent(), dlg1);
		dlg1.setVisible(true);
	}

	/**
	 * remove the existing select heartBeat method from this vserver
	 * 
	 */
	private void btnRemove_actionPerformed()
	{
		int[] sels = tableHeartBeat.getSelectedRows();
		if (sels == null || sels.length == 0) return;

		// Removes from the highest index down; getSelectedRows is ascending. With rows 1 and 3
		// selected, removing 1 first would shift row 3 to 2.
		for (int i = sels.length - 1; i >= 0; i--)
		{
			tableHeartBeat.getTableModel().removeRow(sels[i]);
		}

		if (!btnAdd.isEnabled() && tableHeartBeat.getRowCount() < RoseConst.MAX_HEART_BEAT_COUNT)
		{
			btnAdd.setEnabled(true);
		}
	}

	/**
	 * when a heartBeat method is selected, modify and remove can be enabled; if no selected, modify and remove button will be disabled;
	 * @param e
	 */
	private void tableHeartBeat_selectChange(ListSelectionEvent e)
	{
		// getSelectedRow is -1 with no selection, so Modify and Remove stay enabled exactly while
		// some row is selected.
		boolean b = tableHeartBeat.getSelectedRow() >= 0;

		btnModify.setEnabled(b);
		btnRemove.setEnabled(b);
	}

	// ----------------- inner class for action listener -------------------
	class SymMouseListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			// A left double-click on the table acts like the Modify button.
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2)
				btnModify_actionPerformed();
		}
	}

	class SymActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			if (obj == btnModify)
				btnModify_actionPerformed();
			else if (obj == btnAdd)
				btnAdd_actionPerformed();
			else if (obj == btnRemove)
				btnRemove_actionPerformed();
		}
	}

	class SymSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			Object obj = e.getSource();
			// Only reacts to events from the table's own selection model.
			if (obj == tableHeartBeat.getSelectionModel())
				tableHeartBeat_selectChange(e);
		}
	}
}
