package com.rose.swing;

import java.util.Calendar;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A spinner over dates and times; the text follows the pattern given to setDateFormatPattern
 * (a SimpleDateFormat pattern such as "HH:mm:ss"). It starts at the current time.
 */
public class RDateSpinner extends JSpinner
{
	private static final long serialVersionUID = 1L;

	public RDateSpinner()
	{
		super(new SpinnerDateModel(new java.util.Date(), null, null, Calendar.SECOND));
	}

	public void setDateFormatPattern(String pattern)
	{
		setEditor(new JSpinner.DateEditor(this, pattern));
		revalidate();
	}
}
