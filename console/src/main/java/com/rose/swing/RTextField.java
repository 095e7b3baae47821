package com.rose.swing;

import java.awt.Font;

import javax.swing.JTextField;

/**
 * The older input field of the console. Only its class-wide hint settings are used: the font
 * and show time of the hint bubbles, and the hint texts for digits only, excluded characters,
 * included characters, the maximum length and the range. RTextField2 keeps its own.
 */
public class RTextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	private static Font toolTipFont = null;
	private static int toolTipShowTime = 1000;
	private static String toolTipDigit = "";
	private static String toolTipExclude = "";
	private static String toolTipInclude = "";
	private static String toolTipLength = "";
	private static String toolTipRange = "";

	public RTextField()
	{
		super();
	}

	public static void setToolTipFont(Font font)
	{
		toolTipFont = font;
	}

	public static void setToolTipShowTime(int ms)
	{
		toolTipShowTime = ms;
	}

	public static void setToolTipDigit(String text)
	{
		toolTipDigit = text;
	}

	public static void setToolTipExclude(String text)
	{
		toolTipExclude = text;
	}

	public static void setToolTipInclude(String text)
	{
		toolTipInclude = text;
	}

	public static void setToolTipLength(String text)
	{
		toolTipLength = text;
	}

	public static void setToolTipRange(String text)
	{
		toolTipRange = text;
	}
}
