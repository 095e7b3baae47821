package com.rose.swing;

import com.rose.event.ValueChangeEvent;
import com.rose.event.ValueChangeListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A time-of-day field (hours, minutes and seconds, shown as HH:mm:ss) with spin arrows. It
 * starts at 00:00:00 and tells its ValueChangeListeners of every change.
 */
public class RTimeField extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final String PATTERN = "HH:mm:ss";

	private final SpinnerDateModel model;

	private final JSpinner spinner;

	private final List<ValueChangeListener> listeners = new ArrayList<ValueChangeListener>();

	public RTimeField()
	{
		super(new BorderLayout());
		setOpaque(false);
		Calendar c = Calendar.getInstance();
		c.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		model = new SpinnerDateModel(c.getTime(), null, null, Calendar.SECOND);
		spinner = new JSpinner(model);
		spinner.setEditor(new JSpinner.DateEditor(spinner, PATTERN));
		add(spinner, BorderLayout.CENTER);
		model.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				fireValueChanged();
			}
		});
	}

	private Calendar time()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(model.getDate());
		return c;
	}

	public int getHour()
	{
		return time().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute()
	{
		return time().get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return time().get(Calendar.SECOND);
	}

	/**
	 * Sets the time from "HH:mm:ss" text; other text is ignored.
	 */
	public void setTime(String time)
	{
		if (time == null)
			return;
		SimpleDateFormat f = new SimpleDateFormat(PATTERN);
		f.setLenient(false);
		Date d;
		try
		{
			d = f.parse(time.trim());
		}
		catch (ParseException e)
		{
			return;
		}
		Calendar src = Calendar.getInstance();
		src.setTime(d);
		Calendar c = time();
		c.set(Calendar.HOUR_OF_DAY, src.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, src.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, src.get(Calendar.SECOND));
		model.setValue(c.getTime());
	}

	/**
	 * Enables or disables the field.
	 */
	public void setEnable(boolean enable)
	{
		setEnabled(enable);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (spinner != null)
			spinner.setEnabled(enabled);
	}

	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		if (spinner != null)
		{
			spinner.setFont(font);
			JComponent editor = spinner.getEditor();
			if (editor instanceof JSpinner.DefaultEditor)
				((JSpinner.DefaultEditor) editor).getTextField().setFont(font);
		}
	}

	public void addValueChangeListener(ValueChangeListener l)
	{
		if (l != null)
			listeners.add(l);
	}

	private void fireValueChanged()
	{
		ValueChangeEvent e = new ValueChangeEvent(this);
		ValueChangeListener[] ls = listeners.toArray(new ValueChangeListener[listeners.size()]);
		for (int i = 0; i < ls.length; i++)
			ls[i].ValueChanged(e);
	}
}
