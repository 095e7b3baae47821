package com.rose.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.text.BadLocationException;

import org.junit.Test;

/**
 * The input rules of RTextField2 and its RDocument, as the console's dialogs set them up.
 */
public class RTextField2Test
{
	private static void type(RTextField2 tf, String s) throws BadLocationException
	{
		for (int i = 0; i < s.length(); i++)
			tf.getDocument().insertString(tf.getDocument().getLength(), s.substring(i, i + 1), null);
	}

	@Test
	public void lengthLimitCutsAndRefuses() throws Exception
	{
		RTextField2 tf = new RTextField2();
		tf.setMaxInputLength(5);
		tf.setText("abcdefgh");
		assertEquals("abcde", tf.getText());
		type(tf, "x");
		assertEquals("abcde", tf.getText());
	}

	@Test
	public void nameRulesIncludeLettersDigitsAndListedCharacters() throws Exception
	{
		// as PanelNicGroupName sets up its name field
		RTextField2 tf = new RTextField2();
		tf.setMaxInputLength(124);
		((RDocument) tf.getDocument()).setLimitedCharacters(new char[] { '_', '#', '-' });
		tf.setIncludeLimit(true);
		type(tf, "Nic#1 _x-$");
		assertEquals("Nic#1_x-", tf.getText());

		RTextField2 only = new RTextField2();
		only.setLimitedCharacters(new char[] { 'a', 'b' });
		only.setIncludeLimit(false);
		type(only, "abcab1");
		assertEquals("abab", only.getText());

		RTextField2 ex = new RTextField2();
		ex.setLimitedCharacters(new char[] { '/', '\\' });
		ex.setExcludeLimit();
		type(ex, "a/b\\c");
		assertEquals("abc", ex.getText());
	}

	@Test
	public void digitsAndUpperCase() throws Exception
	{
		RTextField2 digits = new RTextField2();
		digits.setDigtalInput();
		type(digits, "1a2 3");
		assertEquals("123", digits.getText());

		RTextField2 upper = new RTextField2();
		upper.setMaxInputLength(15);
		upper.setOnlyUpperCase();
		type(upper, "orcl_1");
		assertEquals("ORCL_1", upper.getText());
	}

	@Test
	public void rangeKeepsValuesAtOrBelowMaximumAndSetsDefault() throws Exception
	{
		RTextField2 port = new RTextField2();
		port.setInputRange(1025, 65535, 9527);
		assertEquals("9527", port.getText());
		port.setText("");
		type(port, "65536");
		assertEquals("6553", port.getText());
		port.setText("");
		type(port, "65535x");
		assertEquals("65535", port.getText());

		// a default outside the range is not written (DlgCommunication passes 2)
		RTextField2 other = new RTextField2();
		other.setInputRange(1025, 65535, 2);
		assertEquals("", other.getText());
	}

	@Test
	public void refusedReplaceKeepsSelection() throws Exception
	{
		RTextField2 tf = new RTextField2();
		tf.setDigtalInput();
		tf.setText("123");
		tf.selectAll();
		tf.replaceSelection("x");
		assertEquals("123", tf.getText());
		tf.selectAll();
		tf.replaceSelection("45");
		assertEquals("45", tf.getText());
	}

	@Test
	public void specialDisplayTextLeavesRealText()
	{
		// DlgResourceGroupProperty: a stored 0 shows the group's default
		RTextField2 tf = new RTextField2();
		tf.setInputRange(0, 86400, 0);
		tf.setText("0");
		tf.addShowSpecialString("0", "30(Default)");
		assertEquals("0", tf.getText());
		assertEquals("30(Default)", tf.getDisplayedSpecialString());
		tf.setText("45");
		assertNull(tf.getDisplayedSpecialString());
	}

	@Test
	public void hintTextsTakeTheRuleValues()
	{
		RTextField2 tf = new RTextField2();
		tf.setInputRange(1, 60, 5);
		RTextField2.setDefaultOverRangeToolTipText("Range {0} to {1}");
		assertEquals("Range 1 to 60", tf.getHintText(RDocument.REJECT_OVER_RANGE));
		RTextField2.setDefaultOverRangeToolTipText("Out of range:");
		assertEquals("Out of range: 1 - 60", tf.getHintText(RDocument.REJECT_OVER_RANGE));
		RTextField2.setDefaultOverRangeToolTipText("");
		assertTrue(tf.getHintText(RDocument.REJECT_OVER_RANGE).contains("60"));

		tf.setLimitedCharacters(new char[] { '_', '-' });
		tf.setIncludeToolTipText("Alias: letters, digits and", true);
		assertEquals("Alias: letters, digits and _ -", tf.getHintText(RDocument.REJECT_INCLUDE));
	}
}
