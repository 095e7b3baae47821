package com.rose.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * A field for a whole number. Only digits can be typed; with setLimitWidth(true) at most
 * setMaxWidth digits, and with setLimitValue(true) no value above the maximum. When the field
 * is left empty or below the minimum, it goes back to the last good value (the minimum if there
 * was none). setValue writes any value, rules or not.
 */
public class RNumberLimitTextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	private int minValue;
	private int maxValue = Integer.MAX_VALUE;
	private int maxWidth = 10;
	private boolean limitValue;
	private boolean limitWidth;

	/** The last value known to be within the range. */
	private Integer lastGoodValue = null;

	/** Set while setValue writes, so the rules let it through. */
	private boolean settingValue;

	public RNumberLimitTextField()
	{
		super();
		PlainDocument doc = new PlainDocument();
		doc.setDocumentFilter(new NumberFilter());
		setDocument(doc);
		addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				correctOnLeave();
			}
		});
	}

	public void setMinValue(int min)
	{
		minValue = min;
	}

	public void setMaxValue(int max)
	{
		maxValue = max;
	}

	public int getMinValue()
	{
		return minValue;
	}

	public int getMaxValue()
	{
		return maxValue;
	}

	/**
	 * Shows value, whatever the rules.
	 */
	public void setValue(int value)
	{
		settingValue = true;
		try
		{
			setText(Integer.toString(value));
		}
		finally
		{
			settingValue = false;
		}
		if (value >= minValue && value <= maxValue)
			lastGoodValue = Integer.valueOf(value);
	}

	/**
	 * The number shown; when the text is no number, the last good value (or the minimum).
	 */
	public int getValue()
	{
		try
		{
			return Integer.parseInt(getText().trim());
		}
		catch (NumberFormatException e)
		{
			return (lastGoodValue != null) ? lastGoodValue.intValue() : minValue;
		}
	}

	/**
	 * The most digits that may be typed, used with setLimitWidth(true).
	 */
	public void setMaxWidth(int digits)
	{
		maxWidth = Math.max(1, digits);
	}

	/**
	 * Whether the value must stay from the minimum to the maximum.
	 */
	public void setLimitValue(boolean limit)
	{
		limitValue = limit;
	}

	/**
	 * Whether the number of digits is limited by setMaxWidth.
	 */
	public void setLimitWidth(boolean limit)
	{
		limitWidth = limit;
	}

	private void correctOnLeave()
	{
		if (!limitValue)
			return;
		String t = getText().trim();
		long v;
		try
		{
			v = Long.parseLong(t);
		}
		catch (NumberFormatException e)
		{
			v = Long.MIN_VALUE;
		}
		if (v < minValue || v > maxValue)
		{
			getToolkit().beep();
			setValue((lastGoodValue != null) ? lastGoodValue.intValue() : minValue);
		}
		else
			lastGoodValue = Integer.valueOf((int) v);
	}

	/**
	 * Checks text about to replace [offset, offset + length); returns null to refuse it.
	 */
	private String check(PlainDocument doc, int offset, int length, String text) throws BadLocationException
	{
		if (settingValue || text == null || text.length() == 0)
			return text;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c < '0' || c > '9')
				return null;
		}
		String cur = doc.getText(0, doc.getLength());
		String result = cur.substring(0, offset) + text + cur.substring(offset + length);
		if (limitWidth && result.length() > maxWidth)
			return null;
		if (limitValue)
		{
			long v;
			try
			{
				v = Long.parseLong(result);
			}
			catch (NumberFormatException e)
			{
				return null;
			}
			if (v > maxValue)
				return null;
		}
		return text;
	}

	private class NumberFilter extends DocumentFilter
	{
		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
				throws BadLocationException
		{
			replace(fb, offset, 0, text, attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException
		{
			String s = check((PlainDocument) fb.getDocument(), offset, length, text);
			if (s == null)
				getToolkit().beep();
			else
				fb.replace(offset, length, s, attrs);
		}
	}
}
