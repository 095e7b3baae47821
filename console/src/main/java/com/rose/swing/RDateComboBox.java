package com.rose.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A date chooser in the shape of a combo box: it shows the chosen date (yyyy-MM-dd), and its
 * drop-down is a month calendar. The selected item is a java.util.Date at midnight; it starts at
 * today.
 */
public class RDateComboBox extends JComboBox<Object>
{
	private static final long serialVersionUID = 1L;

	private static final String PATTERN = "yyyy-MM-dd";

	private final DefaultComboBoxModel<Object> dateModel;

	/** The month the calendar shows. */
	private final Calendar shownMonth = Calendar.getInstance();

	private JPanel calendar = null;

	private JLabel lbMonth = null;

	private JPanel pnlDays = null;

	public RDateComboBox()
	{
		super(new DefaultComboBoxModel<Object>());
		dateModel = (DefaultComboBoxModel<Object>) getModel();
		setEditable(false);
		setRenderer(new DefaultListCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus)
			{
				Object v = (value instanceof Date) ? new SimpleDateFormat(PATTERN).format((Date) value) : value;
				return super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
			}
		});
		selectDate(new Date());
		installCalendar();
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		// the new UI brings a new drop-down, which gets the calendar again
		if (dateModel != null)
			installCalendar();
	}

	/**
	 * Makes date (its day) the selected item.
	 */
	private void selectDate(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		Date day = c.getTime();
		dateModel.removeAllElements();
		dateModel.addElement(day);
		dateModel.setSelectedItem(day);
	}

	/**
	 * Puts the calendar in the place of the list in the combo box's drop-down.
	 */
	private void installCalendar()
	{
		Accessible a = getUI().getAccessibleChild(this, 0);
		if (!(a instanceof JPopupMenu))
			return;
		JPopupMenu popup = (JPopupMenu) a;
		if (calendar == null)
			calendar = buildCalendar();
		popup.removeAll();
		popup.setLayout(new BorderLayout());
		popup.add(calendar, BorderLayout.CENTER);
		popup.addPopupMenuListener(new javax.swing.event.PopupMenuListener()
		{
			public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e)
			{
				Object sel = getSelectedItem();
				shownMonth.setTime(sel instanceof Date ? (Date) sel : new Date());
				fillDays();
			}

			public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e)
			{
			}

			public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e)
			{
			}
		});
	}

	private JPanel buildCalendar()
	{
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		JButton prev = smallButton("<");
		JButton next = smallButton(">");
		prev.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shownMonth.add(Calendar.MONTH, -1);
				fillDays();
			}
		});
		next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				shownMonth.add(Calendar.MONTH, 1);
				fillDays();
			}
		});
		lbMonth = new JLabel("", SwingConstants.CENTER);
		JPanel head = new JPanel(new BorderLayout());
		head.add(prev, BorderLayout.WEST);
		head.add(lbMonth, BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		p.add(head, BorderLayout.NORTH);
		pnlDays = new JPanel(new GridLayout(0, 7, 1, 1));
		p.add(pnlDays, BorderLayout.CENTER);
		fillDays();
		return p;
	}

	private JButton smallButton(String text)
	{
		JButton b = new JButton(text);
		b.setMargin(new Insets(0, 2, 0, 2));
		b.setFocusable(false);
		return b;
	}

	/**
	 * Lays out the days of the shown month, the weeks starting on the locale's first day.
	 */
	private void fillDays()
	{
		if (pnlDays == null)
			return;
		pnlDays.removeAll();
		lbMonth.setText(new SimpleDateFormat("yyyy-MM").format(shownMonth.getTime()));

		Calendar c = (Calendar) shownMonth.clone();
		int firstDay = c.getFirstDayOfWeek();
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++)
		{
			int d = (firstDay - 1 + i) % 7 + 1;
			JLabel l = new JLabel(names[d], SwingConstants.CENTER);
			pnlDays.add(l);
		}

		c.set(Calendar.DAY_OF_MONTH, 1);
		int lead = (c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
		for (int i = 0; i < lead; i++)
			pnlDays.add(new JLabel(""));

		Object sel = getSelectedItem();
		Calendar selected = Calendar.getInstance();
		selected.setTime(sel instanceof Date ? (Date) sel : new Date());
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		Color selColor = UIManager.getColor("List.selectionBackground");
		for (int day = 1; day <= days; day++)
		{
			final int chosenDay = day;
			JButton b = smallButton(Integer.toString(day));
			if (selected.get(Calendar.YEAR) == c.get(Calendar.YEAR)
					&& selected.get(Calendar.MONTH) == c.get(Calendar.MONTH)
					&& selected.get(Calendar.DAY_OF_MONTH) == day)
			{
				b.setFont(b.getFont().deriveFont(Font.BOLD));
				if (selColor != null)
					b.setBackground(selColor);
			}
			b.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Calendar d = (Calendar) shownMonth.clone();
					d.set(Calendar.DAY_OF_MONTH, chosenDay);
					selectDate(d.getTime());
					setPopupVisible(false);
				}
			});
			pnlDays.add(b);
		}
		pnlDays.revalidate();
		pnlDays.repaint();
		if (calendar != null)
		{
			Component top = calendar.getParent();
			if (top instanceof JPopupMenu && top.isShowing())
				((JPopupMenu) top).pack();
		}
	}
}
