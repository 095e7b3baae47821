package com.rose.swing;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

import util.RoseTools;

/**
 * An IPv4 address field in dotted form ("192.168.0.1"). Only digits and dots can be typed, at
 * most four parts of at most three digits, none above 255. As a number the address has its
 * first part in the high byte, as RoseTools.toIPInt and toIPString have it; 0 stands for no (or
 * an incomplete) address.
 */
public class IPEditor extends JTextField
{
	private static final long serialVersionUID = 1L;

	public IPEditor()
	{
		super();
		PlainDocument doc = new PlainDocument();
		doc.setDocumentFilter(new IPFilter());
		setDocument(doc);
	}

	/**
	 * The address as a number, 0 when the text is no complete address.
	 */
	public int getIPInt()
	{
		String t = getText().trim();
		if (!isValidIPAddress(t))
			return 0;
		return RoseTools.toIPInt(t);
	}

	/**
	 * Shows the address held by ip; 0 empties the field.
	 */
	public void setIPInt(int ip)
	{
		setText(ip == 0 ? "" : RoseTools.toIPString(ip));
	}

	/**
	 * Shows a dotted address; text that is no address empties the field.
	 */
	public void setIPAddress(String ip)
	{
		String t = (ip == null) ? "" : ip.trim();
		setText(isValidIPAddress(t) ? RoseTools.toIPString(RoseTools.toIPInt(t)) : "");
	}

	/**
	 * The address in dotted form without leading zeros, or "" when the text is no complete
	 * address.
	 */
	public String getIPAddress()
	{
		String t = getText().trim();
		return isValidIPAddress(t) ? RoseTools.toIPString(RoseTools.toIPInt(t)) : "";
	}

	/**
	 * Tells whether text is an IPv4 address: four decimal parts of one to three digits, each
	 * from 0 to 255, and nothing else.
	 */
	public static boolean isValidIPAddress(String text)
	{
		if (text == null)
			return false;
		String[] parts = text.split("\\.", -1);
		if (parts.length != 4)
			return false;
		for (int i = 0; i < 4; i++)
		{
			if (!isPart(parts[i], false))
				return false;
		}
		return true;
	}

	/**
	 * One part of an address: up to three digits, at most 255 (empty allowed while typing).
	 */
	private static boolean isPart(String s, boolean emptyOk)
	{
		if (s.length() == 0)
			return emptyOk;
		if (s.length() > 3)
			return false;
		int v = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < '0' || c > '9')
				return false;
			v = v * 10 + (c - '0');
		}
		return v <= 255;
	}

	/**
	 * Accepts a change only if the result could still become an address.
	 */
	private class IPFilter extends DocumentFilter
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
			String s = (text == null) ? "" : text.replaceAll("\\s", "");
			String cur = fb.getDocument().getText(0, fb.getDocument().getLength());
			String result = cur.substring(0, offset) + s + cur.substring(offset + length);
			String[] parts = result.split("\\.", -1);
			boolean ok = parts.length <= 4;
			for (int i = 0; ok && i < parts.length; i++)
				ok = isPart(parts[i], true);
			if (ok)
				fb.replace(offset, length, s, attrs);
			else
				getToolkit().beep();
		}
	}
}
