package com.rose.swing;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.Document;

import util.RoseString;

/**
 * The console's input field. Its RDocument refuses input that breaks the field's rules (maximum
 * length, digits only, a numeric range, upper case, a character set to include or exclude), and
 * the field then shows a hint bubble under itself saying why. The hint texts are class-wide
 * (setDefault...), a field may have its own include text. A text in a hint may hold {0} and {1}
 * for the numbers or characters of the rule; without them these are added at the end.
 * <p>
 * Special display texts: addShowSpecialString("0", "30(Default)") makes the field show
 * "30(Default)" while its text is "0" and it has no focus; getText() still returns "0".
 */
public class RTextField2 extends JTextField
{
	private static final long serialVersionUID = 1L;

	private static int defaultToolTipDelay = 1500;
	private static String defaultOnlyDigitText = "";
	private static String defaultExcludeText = "";
	private static String defaultIncludeText = "";
	private static String defaultIncludeOnlyText = "";
	private static String defaultOverLengthText = "";
	private static String defaultOverRangeText = "";

	/** Used when no text was set (or the language had none). */
	private static final String FALLBACK_ONLY_DIGIT = "Only digits can be entered.";
	private static final String FALLBACK_EXCLUDE = "These characters cannot be entered: {0}";
	private static final String FALLBACK_INCLUDE = "Only letters, digits and these characters can be entered: {0}";
	private static final String FALLBACK_INCLUDE_ONLY = "Only these characters can be entered: {0}";
	private static final String FALLBACK_OVER_LENGTH = "At most {0} characters can be entered.";
	private static final String FALLBACK_OVER_RANGE = "The value must be from {0} to {1}.";

	private String includeText = null;
	private String includeOnlyText = null;

	/** Display texts by real text. */
	private final Map<String, String> specialStrings = new HashMap<String, String>();
	private Color specialForeground = null;

	private Popup hintPopup = null;
	private Timer hintTimer = null;

	public RTextField2()
	{
		super();
		addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				if (!specialStrings.isEmpty())
					repaint();
			}

			public void focusLost(FocusEvent e)
			{
				hideHint();
				checkRangeOnLeave();
				if (!specialStrings.isEmpty())
					repaint();
			}
		});
	}

	@Override
	protected Document createDefaultModel()
	{
		return new RDocument();
	}

	/**
	 * A field's document is always an RDocument: another kind of document is refused.
	 */
	@Override
	public void setDocument(Document doc)
	{
		if (doc instanceof RDocument)
		{
			((RDocument) doc).setOwner(this);
			super.setDocument(doc);
		}
		else if (getDocument() == null)
		{
			RDocument d = new RDocument();
			d.setOwner(this);
			super.setDocument(d);
		}
	}

	private RDocument doc()
	{
		return (RDocument) getDocument();
	}

	// ------------------------------------------------------------------ rules

	/**
	 * At most max characters (0 for no limit).
	 */
	public void setMaxInputLength(int max)
	{
		doc().setMaxLength(max);
	}

	/**
	 * A whole number from min to max. When the field is empty it gets def, if def is in the
	 * range. A value above max cannot be typed; a value below min is hinted when the field loses
	 * the focus.
	 */
	public void setInputRange(int min, int max, int def)
	{
		RDocument d = doc();
		d.setRange(min, max);
		if (getText().length() == 0 && def >= d.getRangeMin() && def <= d.getRangeMax())
			setText(Integer.toString(def));
	}

	/**
	 * Plain limited input: drops the digits-only, range and character rules (the length limit
	 * stays).
	 */
	public void setLimitedInput()
	{
		RDocument d = doc();
		d.setDigitsOnly(false);
		d.clearRange();
		d.setCharMode(RDocument.CHARS_NONE);
	}

	/**
	 * Digits only.
	 */
	public void setDigtalInput()
	{
		doc().setDigitsOnly(true);
	}

	/**
	 * Only some characters may be entered: with withLetters, letters, digits and the limited
	 * characters; without, the limited characters alone.
	 */
	public void setIncludeLimit(boolean withLetters)
	{
		doc().setCharMode(withLetters ? RDocument.CHARS_INCLUDE : RDocument.CHARS_INCLUDE_ONLY);
	}

	/**
	 * The limited characters may not be entered.
	 */
	public void setExcludeLimit()
	{
		doc().setCharMode(RDocument.CHARS_EXCLUDE);
	}

	public void setLimitedCharacters(char[] chars)
	{
		doc().setLimitedCharacters(chars);
	}

	/**
	 * Letters are entered in upper case; the text already there is turned too.
	 */
	public void setOnlyUpperCase()
	{
		doc().setUpperCase(true);
		String t = getText();
		if (!t.equals(t.toUpperCase(java.util.Locale.ENGLISH)))
			setText(t);
	}

	// ------------------------------------------------------------------ hints

	/**
	 * Shows text in a hint bubble under the field, for the hint delay.
	 */
	public void showToolTipText(final String text)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showToolTipText(text);
				}
			});
			return;
		}
		hideHint();
		if (RoseString.IsNull(text) || !isShowing())
			return;
		JToolTip tip = createToolTip();
		tip.setTipText(text);
		Point p = new Point(0, getHeight());
		SwingUtilities.convertPointToScreen(p, this);
		hintPopup = PopupFactory.getSharedInstance().getPopup(this, tip, p.x, p.y);
		hintPopup.show();
		hintTimer = new Timer(Math.max(defaultToolTipDelay, 100), new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				hideHint();
			}
		});
		hintTimer.setRepeats(false);
		hintTimer.start();
	}

	private void hideHint()
	{
		if (hintTimer != null)
		{
			hintTimer.stop();
			hintTimer = null;
		}
		if (hintPopup != null)
		{
			hintPopup.hide();
			hintPopup = null;
		}
	}

	/**
	 * This field's own include hint (true: letters, digits and the characters; false: the
	 * characters only), in place of the class-wide one.
	 */
	public void setIncludeToolTipText(String text, boolean withLetters)
	{
		if (withLetters)
			includeText = text;
		else
			includeOnlyText = text;
	}

	/**
	 * How long a hint stays, in ms.
	 */
	public static void setDefaultToolTipDelay(int ms)
	{
		defaultToolTipDelay = ms;
	}

	public static void setDefaultOnlyDigitToolTipText(String text)
	{
		defaultOnlyDigitText = text;
	}

	public static void setDefaultExcludeToolTipText(String text)
	{
		defaultExcludeText = text;
	}

	/**
	 * The include hint, for include with letters (true) or of the characters only (false).
	 */
	public static void setDefaultIncludeToolTipText(String text, boolean withLetters)
	{
		if (withLetters)
			defaultIncludeText = text;
		else
			defaultIncludeOnlyText = text;
	}

	public static void setDefaultOverLengthToolTipText(String text)
	{
		defaultOverLengthText = text;
	}

	public static void setDefaultOverRangeToolTipText(String text)
	{
		defaultOverRangeText = text;
	}

	/**
	 * Called by the document when it refused or cut input.
	 */
	void inputRefused(int why)
	{
		getToolkit().beep();
		if (hasFocus())
			showToolTipText(getHintText(why));
	}

	/**
	 * The hint for a refused input.
	 */
	String getHintText(int why)
	{
		RDocument d = doc();
		String chars = charList(d.getLimitedCharacters());
		switch (why)
		{
		case RDocument.REJECT_ONLY_DIGIT:
			return format(defaultOnlyDigitText, FALLBACK_ONLY_DIGIT);
		case RDocument.REJECT_INCLUDE:
			return format(pick(includeText, defaultIncludeText), FALLBACK_INCLUDE, chars);
		case RDocument.REJECT_INCLUDE_ONLY:
			return format(pick(includeOnlyText, defaultIncludeOnlyText), FALLBACK_INCLUDE_ONLY, chars);
		case RDocument.REJECT_EXCLUDE:
			return format(defaultExcludeText, FALLBACK_EXCLUDE, chars);
		case RDocument.REJECT_OVER_LENGTH:
			return format(defaultOverLengthText, FALLBACK_OVER_LENGTH, Integer.toString(d.getEffectiveMaxLength()));
		case RDocument.REJECT_OVER_RANGE:
			return format(defaultOverRangeText, FALLBACK_OVER_RANGE, Long.toString(d.getRangeMin()),
					Long.toString(d.getRangeMax()));
		default:
			return null;
		}
	}

	private static String pick(String own, String common)
	{
		return RoseString.IsNull(own) ? common : own;
	}

	/**
	 * Fills {0}, {1} ... of the text (or the fallback, when the text is empty) with args; args
	 * that the text has no place for are added at its end.
	 */
	static String format(String text, String fallback, String... args)
	{
		String t = RoseString.IsNull(text) ? fallback : text;
		StringBuilder tail = new StringBuilder();
		for (int i = 0; i < args.length; i++)
		{
			String key = "{" + i + "}";
			if (t.indexOf(key) >= 0)
				t = t.replace(key, args[i]);
			else
			{
				tail.append(tail.length() == 0 ? " " : " - ");
				tail.append(args[i]);
			}
		}
		return t + tail;
	}

	private static String charList(char[] chars)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chars.length; i++)
		{
			if (i > 0)
				sb.append(' ');
			sb.append(chars[i]);
		}
		return sb.toString();
	}

	/**
	 * When the field is left with a value below the range, the range hint is shown.
	 */
	private void checkRangeOnLeave()
	{
		RDocument d = doc();
		String t = getText();
		if (d.hasRange() && t.length() > 0 && RDocument.parse(t) < d.getRangeMin() && isShowing())
		{
			getToolkit().beep();
			showToolTipText(getHintText(RDocument.REJECT_OVER_RANGE));
		}
	}

	// ------------------------------------------------------------------ special display texts

	/**
	 * While the text is value and the field has no focus, shown is displayed in its place.
	 */
	public void addShowSpecialString(String value, String shown)
	{
		if (value == null)
			return;
		if (shown == null)
			specialStrings.remove(value);
		else
			specialStrings.put(value, shown);
		repaint();
	}

	/**
	 * The colour of a special display text (the field's foreground if not set).
	 */
	public void setSpecialForeground(Color color)
	{
		specialForeground = color;
		repaint();
	}

	/**
	 * The text displayed now in place of the real one, or null.
	 */
	String getDisplayedSpecialString()
	{
		if (specialStrings.isEmpty() || isFocusOwner())
			return null;
		return specialStrings.get(getText());
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		String shown = getDisplayedSpecialString();
		if (shown == null)
		{
			super.paintComponent(g);
			return;
		}
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Insets in = getInsets();
		FontMetrics fm = g.getFontMetrics(getFont());
		int h = getHeight() - in.top - in.bottom;
		int y = in.top + (h - fm.getHeight()) / 2 + fm.getAscent();
		Color fg = isEnabled() ? (specialForeground != null ? specialForeground : getForeground())
				: getDisabledTextColor();
		g.setColor(fg);
		g.setFont(getFont());
		g.drawString(shown, in.left, y);
	}
}
