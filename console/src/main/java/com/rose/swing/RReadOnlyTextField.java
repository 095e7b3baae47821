package com.rose.swing;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * A text field that shows a value the user can select and copy but not change. It keeps the
 * look of an enabled field.
 */
public class RReadOnlyTextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	public RReadOnlyTextField()
	{
		super();
		setEditable(false);
		java.awt.Color bg = UIManager.getColor("TextField.background");
		if (bg != null)
			setBackground(bg);
	}

	/**
	 * The field stays read-only whatever is asked.
	 */
	@Override
	public void setEditable(boolean b)
	{
		super.setEditable(false);
	}
}
