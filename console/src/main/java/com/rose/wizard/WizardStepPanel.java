package com.rose.wizard;

import javax.swing.JPanel;

/**
 * One step of a dlg_wizard.
 * <p>
 * A step has a fixed index (0 for the welcome step) and a name, stepName, shown in the wizard's
 * step tree. It carries an "arrived" mark: the wizard's initPanel sets it (setArrived) when the
 * step is shown, and steps that depend on data entered earlier clear it when that data changes,
 * so they build their content again on the next visit. A temporary clear
 * (clearArrived(true)) can be taken back with revertAddArrived; a permanent one cannot.
 */
public abstract class WizardStepPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** The name shown for this step in the wizard's step tree. */
	protected String stepName = "";

	private final InterfWizardParent parent;

	private final int stepIndex;

	private boolean arrived = false;

	/** Set while the arrived mark is cleared only for the time being. */
	private boolean arrivedClearedTemporarily = false;

	public WizardStepPanel(InterfWizardParent parent, int stepIndex)
	{
		super();
		this.parent = parent;
		this.stepIndex = stepIndex;
	}

	/**
	 * Checks what the user entered on this step.
	 *
	 * @param showTipBox true to tell the user what is wrong
	 * @return true when the step may be left forwards
	 */
	public abstract boolean checkDataValidity(boolean showTipBox);

	public int getStepIndex()
	{
		return stepIndex;
	}

	/**
	 * Tells whether the step has been visited since its mark was last cleared.
	 *
	 * @param countTemporaryClear true to count a temporarily cleared mark as still set
	 */
	public boolean isArrived(boolean countTemporaryClear)
	{
		return arrived || (countTemporaryClear && arrivedClearedTemporarily);
	}

	/**
	 * Marks the step as visited.
	 */
	public void setArrived()
	{
		arrived = true;
		arrivedClearedTemporarily = false;
		repaintWizard();
	}

	/**
	 * Clears the visited mark.
	 *
	 * @param temporary true when revertAddArrived may restore it
	 */
	public void clearArrived(boolean temporary)
	{
		if (temporary)
		{
			if (arrived)
				arrivedClearedTemporarily = true;
		}
		else
			arrivedClearedTemporarily = false;
		arrived = false;
		repaintWizard();
	}

	/**
	 * Restores a visited mark that clearArrived(true) took away; does nothing otherwise.
	 */
	public void revertAddArrived()
	{
		if (arrivedClearedTemporarily)
		{
			arrived = true;
			arrivedClearedTemporarily = false;
			repaintWizard();
		}
	}

	/**
	 * Whether the mark is cleared for the time being (the step tree shows it as invalid).
	 */
	boolean isArrivedClearedTemporarily()
	{
		return arrivedClearedTemporarily;
	}

	/**
	 * Tells the wizard that the content of this step changed, so it asks for the wizard path
	 * again and refreshes its step tree and buttons.
	 */
	public void contentChanged()
	{
		if (parent instanceof dlg_wizard)
			((dlg_wizard) parent).stepContentChanged(this);
	}

	/**
	 * Called after the step is shown, to put the focus where typing starts.
	 *
	 * @return true when the step placed the focus itself
	 */
	public boolean adjustfocus()
	{
		return false;
	}

	String getStepName()
	{
		return stepName;
	}

	private void repaintWizard()
	{
		if (parent instanceof dlg_wizard)
			((dlg_wizard) parent).stepMarksChanged();
	}
}
