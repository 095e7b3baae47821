package com.rose.swing;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A password field that takes at most a given number of characters; typed or pasted text past the
 * limit is cut off.
 */
public class RPasswordField extends JPasswordField
{
	private static final long serialVersionUID = 1L;

	/** The maximum length, 0 for none. */
	private int maxLength = 0;

	public RPasswordField()
	{
		super();
		setDocument(new PlainDocument()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
			{
				if (str == null)
					return;
				if (maxLength > 0)
				{
					int room = maxLength - getLength();
					if (room <= 0)
					{
						getToolkit().beep();
						return;
					}
					if (str.length() > room)
						str = str.substring(0, room);
				}
				super.insertString(offs, str, a);
			}
		});
	}

	/**
	 * Sets the maximum number of characters (0 or less for no limit). Text already longer is cut.
	 */
	public void setMaxLength(int maxLength)
	{
		this.maxLength = Math.max(0, maxLength);
		if (this.maxLength > 0 && getDocument().getLength() > this.maxLength)
		{
			try
			{
				getDocument().remove(this.maxLength, getDocument().getLength() - this.maxLength);
			}
			catch (BadLocationException e)
			{
				// cannot happen: the range lies inside the document
			}
		}
	}
}
