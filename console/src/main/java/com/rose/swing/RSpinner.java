package com.rose.swing;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A whole-number spinner with a lower and an upper bound. The value is always kept inside the
 * bounds: a value set outside them is moved to the nearest bound, and so is the current value
 * when a bound moves past it.
 */
public class RSpinner extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final SpinnerNumberModel model = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);

	private final JSpinner spinner = new JSpinner(model);

	public RSpinner()
	{
		super(new BorderLayout());
		setOpaque(false);
		add(spinner, BorderLayout.CENTER);
	}

	public int getValue()
	{
		return model.getNumber().intValue();
	}

	public void setValue(int value)
	{
		model.setValue(Integer.valueOf(clamp(value)));
	}

	/**
	 * Sets the lower bound; the upper bound moves up to it if needed.
	 */
	public void setMinimumNum(int min)
	{
		if (getMaximum() < min)
			model.setMaximum(Integer.valueOf(min));
		model.setMinimum(Integer.valueOf(min));
		setValue(getValue());
	}

	/**
	 * Sets the upper bound; the lower bound moves down to it if needed.
	 */
	public void setMaximumNum(int max)
	{
		if (getMinimum() > max)
			model.setMinimum(Integer.valueOf(max));
		model.setMaximum(Integer.valueOf(max));
		setValue(getValue());
	}

	private int getMinimum()
	{
		return ((Number) model.getMinimum()).intValue();
	}

	private int getMaximum()
	{
		return ((Number) model.getMaximum()).intValue();
	}

	private int clamp(int value)
	{
		return Math.max(getMinimum(), Math.min(getMaximum(), value));
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (spinner != null)
			spinner.setEnabled(enabled);
	}

	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		if (spinner != null)
		{
			spinner.setFont(font);
			JComponent editor = spinner.getEditor();
			if (editor instanceof JSpinner.DefaultEditor)
				((JSpinner.DefaultEditor) editor).getTextField().setFont(font);
		}
	}

	@Override
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		if (spinner != null)
			spinner.setToolTipText(text);
	}

	/**
	 * The focus goes to the text of the spinner (a label's mnemonic lands here).
	 */
	@Override
	public void requestFocus()
	{
		getFocusTarget().requestFocus();
	}

	@Override
	public boolean requestFocusInWindow()
	{
		return getFocusTarget().requestFocusInWindow();
	}

	private JComponent getFocusTarget()
	{
		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor)
			return ((JSpinner.DefaultEditor) editor).getTextField();
		return spinner;
	}
}
