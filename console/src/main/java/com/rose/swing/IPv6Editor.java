package com.rose.swing;

import com.rose.util.rose_tools;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * An IPv6 address field. Only hex digits, ':' and '.' (for a trailing IPv4 part) can be typed,
 * up to the longest address text; the text is read by rose_tools.str2ip6.
 */
public class IPv6Editor extends JTextField
{
	private static final long serialVersionUID = 1L;

	/** The longest IPv6 text: eight groups with an IPv4 tail. */
	private static final int MAX_LENGTH = 45;

	public IPv6Editor()
	{
		super();
		PlainDocument doc = new PlainDocument();
		doc.setDocumentFilter(new IPv6Filter());
		setDocument(doc);
	}

	/**
	 * Tells whether the text is a valid IPv6 address.
	 */
	public boolean isValidIPAddress()
	{
		return rose_tools.str2ip6(getText(), null) == 0;
	}

	/**
	 * The 16 bytes of the address (network order); all zero when the text is no address.
	 */
	public byte[] getIPBytes()
	{
		byte[] ip = new byte[16];
		rose_tools.str2ip6(getText(), ip);
		return ip;
	}

	private class IPv6Filter extends DocumentFilter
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
			String s = (text == null) ? "" : text.trim();
			for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				if (Character.digit(c, 16) < 0 && c != ':' && c != '.')
				{
					getToolkit().beep();
					return;
				}
			}
			if (fb.getDocument().getLength() - length + s.length() > MAX_LENGTH)
			{
				getToolkit().beep();
				return;
			}
			fb.replace(offset, length, s, attrs);
		}
	}
}
