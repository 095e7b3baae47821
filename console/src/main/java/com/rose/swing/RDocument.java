package com.rose.swing;

import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * The document of an RTextField2: it refuses text that breaks the field's input rules, before
 * anything is changed (a refused paste over a selection keeps the selection).
 * <p>
 * The rules, each off until set:
 * <ul>
 * <li>a maximum length: text past it is cut off;</li>
 * <li>digits only;</li>
 * <li>a numeric range: digits only, and a value above the maximum is refused (a value below the
 * minimum cannot be refused while typing, so it is left to the field);</li>
 * <li>upper case: letters are turned to upper case;</li>
 * <li>a character set (setLimitedCharacters) used in one of three ways: letters, digits and
 * the set (include with letters); the set only (include without letters); anything but the set
 * (exclude).</li>
 * </ul>
 * Removing text is always allowed.
 */
public class RDocument extends PlainDocument
{
	private static final long serialVersionUID = 1L;

	/** Why an input was refused or cut, as told to the owner field. */
	static final int REJECT_ONLY_DIGIT = 1;
	static final int REJECT_INCLUDE = 2;
	static final int REJECT_INCLUDE_ONLY = 3;
	static final int REJECT_EXCLUDE = 4;
	static final int REJECT_OVER_LENGTH = 5;
	static final int REJECT_OVER_RANGE = 6;

	/** Ways to use the character set. */
	static final int CHARS_NONE = 0;
	static final int CHARS_INCLUDE = 1;
	static final int CHARS_INCLUDE_ONLY = 2;
	static final int CHARS_EXCLUDE = 3;

	private char[] limitedCharacters = new char[0];
	private int charMode = CHARS_NONE;
	private int maxLength = 0;
	private boolean digitsOnly = false;
	private boolean upperCase = false;
	private boolean hasRange = false;
	private long rangeMin = 0, rangeMax = 0;

	/** The field told about refused input, may be null. */
	private RTextField2 owner = null;

	public RDocument()
	{
		super();
		setDocumentFilter(new InputFilter());
	}

	/**
	 * Sets the characters that the field's include or exclude rule is about.
	 */
	public void setLimitedCharacters(char[] chars)
	{
		limitedCharacters = (chars == null) ? new char[0] : chars.clone();
	}

	// ---- settings, made through RTextField2

	void setOwner(RTextField2 owner)
	{
		this.owner = owner;
	}

	char[] getLimitedCharacters()
	{
		return limitedCharacters.clone();
	}

	void setCharMode(int mode)
	{
		charMode = mode;
	}

	int getCharMode()
	{
		return charMode;
	}

	void setMaxLength(int max)
	{
		maxLength = Math.max(0, max);
	}

	void setDigitsOnly(boolean digits)
	{
		digitsOnly = digits;
	}

	void setUpperCase(boolean upper)
	{
		upperCase = upper;
	}

	void setRange(long min, long max)
	{
		hasRange = true;
		rangeMin = Math.min(min, max);
		rangeMax = Math.max(min, max);
	}

	void clearRange()
	{
		hasRange = false;
	}

	boolean hasRange()
	{
		return hasRange;
	}

	long getRangeMin()
	{
		return rangeMin;
	}

	long getRangeMax()
	{
		return rangeMax;
	}

	/**
	 * The length limit in force: the maximum length, or the number of digits of the range's
	 * maximum, whichever is smaller; 0 for none.
	 */
	int getEffectiveMaxLength()
	{
		int max = maxLength;
		if (hasRange)
		{
			int digits = Long.toString(Math.max(Math.abs(rangeMax), Math.abs(rangeMin))).length();
			max = (max == 0) ? digits : Math.min(max, digits);
		}
		return max;
	}

	/**
	 * Applies the rules to text about to replace [offset, offset + length).
	 *
	 * @return the text to insert (maybe cut or changed), or null when it is refused
	 */
	String check(int offset, int length, String text) throws BadLocationException
	{
		if (text == null || text.length() == 0)
			return text;
		String s = upperCase ? text.toUpperCase(Locale.ENGLISH) : text;

		if (digitsOnly || hasRange)
		{
			for (int i = 0; i < s.length(); i++)
			{
				if (!isDigit(s.charAt(i)))
					return refuse(REJECT_ONLY_DIGIT);
			}
		}

		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (charMode)
			{
			case CHARS_INCLUDE:
				if (!isAsciiLetterOrDigit(c) && !isLimited(c))
					return refuse(REJECT_INCLUDE);
				break;
			case CHARS_INCLUDE_ONLY:
				if (!isLimited(c))
					return refuse(REJECT_INCLUDE_ONLY);
				break;
			case CHARS_EXCLUDE:
				if (isLimited(c))
					return refuse(REJECT_EXCLUDE);
				break;
			default:
				break;
			}
		}

		boolean cut = false;
		int max = getEffectiveMaxLength();
		if (max > 0)
		{
			int room = max - (getLength() - length);
			if (room <= 0)
				return refuse(REJECT_OVER_LENGTH);
			if (s.length() > room)
			{
				s = s.substring(0, room);
				cut = true;
			}
		}

		if (hasRange)
		{
			String current = getText(0, getLength());
			String result = current.substring(0, offset) + s + current.substring(offset + length);
			if (result.length() > 0 && parse(result) > rangeMax)
				return refuse(REJECT_OVER_RANGE);
		}

		if (cut)
			notifyOwner(REJECT_OVER_LENGTH);
		return s;
	}

	private String refuse(int why)
	{
		notifyOwner(why);
		return null;
	}

	private void notifyOwner(int why)
	{
		if (owner != null)
			owner.inputRefused(why);
	}

	private boolean isLimited(char c)
	{
		for (int i = 0; i < limitedCharacters.length; i++)
		{
			if (limitedCharacters[i] == c)
				return true;
		}
		return false;
	}

	private static boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	private static boolean isAsciiLetterOrDigit(char c)
	{
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || isDigit(c);
	}

	/**
	 * The value of a string of digits, Long.MAX_VALUE when it is too long for a long.
	 */
	static long parse(String digits)
	{
		try
		{
			return Long.parseLong(digits);
		}
		catch (NumberFormatException e)
		{
			return Long.MAX_VALUE;
		}
	}

	private class InputFilter extends DocumentFilter
	{
		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
				throws BadLocationException
		{
			String s = check(offset, 0, text);
			if (s != null && s.length() > 0)
				fb.insertString(offset, s, attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException
		{
			if (text == null || text.length() == 0)
			{
				fb.replace(offset, length, text, attrs);
				return;
			}
			String s = check(offset, length, text);
			if (s != null)
				fb.replace(offset, length, s, attrs);
		}
	}
}
