package com.rose.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The wizard's driving loop with a small wizard: a welcome step and three steps, step 3 being on
 * the path only while step 1 asks for it.
 */
public class WizardDrivingTest
{
	static class Step extends WizardStepPanel
	{
		private static final long serialVersionUID = 1L;
		boolean valid = true;
		boolean wantsStep3 = true;
		int validityChecks = 0;

		Step(InterfWizardParent parent, int index)
		{
			super(parent, index);
			stepName = "step " + index;
		}

		public boolean checkDataValidity(boolean showTipBox)
		{
			validityChecks++;
			return valid;
		}
	}

	static class SmallWizard extends dlg_wizard
	{
		private static final long serialVersionUID = 1L;
		final List<String> log = new ArrayList<String>();
		final Step welcome, s1, s2, s3;
		int executeResult = 0;
		boolean exitAllowed = false;

		SmallWizard()
		{
			super(null);
			welcome = new Step(this, 0);
			s1 = new Step(this, 1);
			s2 = new Step(this, 2);
			s3 = new Step(this, 3);
			setWizardWelcomeStep(welcome);
			PanelAdd(s1);
			PanelAdd(s2);
			PanelAdd(s3);
			showFirstStep();
		}

		public int executeCommand()
		{
			log.add("execute");
			return executeResult;
		}

		public void exitWizard()
		{
			log.add("exit");
		}

		protected boolean ensureToExitWizard()
		{
			log.add("ask");
			return exitAllowed;
		}

		protected int[] getCurrentWizardPath(WizardStepPanel panel, int op)
		{
			log.add("path " + panel.getStepIndex() + " op " + op);
			return s1.wantsStep3 ? new int[] { 1, 2, 3 } : new int[] { 1, 2 };
		}

		public int initPanel(WizardStepPanel panel, boolean isNext)
		{
			log.add("init " + panel.getStepIndex() + (isNext ? " next" : " back"));
			panel.setArrived();
			return 0;
		}

		public int updateData(WizardStepPanel panel, boolean isNext)
		{
			log.add("update " + panel.getStepIndex() + (isNext ? " next" : " back"));
			return 0;
		}
	}

	private SmallWizard wizard;

	@Before
	public void makeWizard() throws Exception
	{
		Assume.assumeFalse("the wizard is a dialog", GraphicsEnvironment.isHeadless());
		onEdt(new Runnable()
		{
			public void run()
			{
				wizard = new SmallWizard();
				// displayable without being shown: a closed wizard is disposed
				wizard.pack();
			}
		});
	}

	private static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	private void click(final String button) throws Exception
	{
		onEdt(new Runnable()
		{
			public void run()
			{
				if (button.equals("next"))
					wizard.btn_next.doClick(0);
				else if (button.equals("previous"))
					wizard.btn_previous.doClick(0);
				else if (button.equals("finish"))
					wizard.btn_finish.doClick(0);
				else
					wizard.btn_cancel.doClick(0);
			}
		});
	}

	@Test
	public void walksFromWelcomeToFinishRefusingAnInvalidStep() throws Exception
	{
		assertEquals(0, wizard.getCurrentStepIndex());
		assertEquals("[path 0 op 0, init 0 next]", wizard.log.toString());
		assertFalse(wizard.btn_previous.isEnabled());
		assertFalse(wizard.btn_finish.isEnabled());
		wizard.log.clear();

		click("next");
		assertEquals(1, wizard.getCurrentStepIndex());
		assertEquals("[update 0 next, path 0 op 1, init 1 next]", wizard.log.toString());

		wizard.s1.valid = false;
		wizard.log.clear();
		click("next");
		assertEquals(1, wizard.getCurrentStepIndex());
		assertEquals("[]", wizard.log.toString());
		assertEquals(1, wizard.s1.validityChecks);

		wizard.s1.valid = true;
		click("next");
		click("next");
		assertEquals(3, wizard.getCurrentStepIndex());
		assertFalse(wizard.btn_next.isEnabled());
		assertTrue(wizard.btn_finish.isEnabled());

		click("previous");
		assertEquals(2, wizard.getCurrentStepIndex());
		assertTrue(wizard.log.contains("update 3 back"));
		assertTrue(wizard.log.contains("init 2 back"));
		assertFalse(wizard.btn_finish.isEnabled());
		click("next");

		wizard.log.clear();
		click("finish");
		assertEquals("[update 3 next, path 3 op 1, execute, exit]", wizard.log.toString());
		assertFalse(wizard.isDisplayable());
	}

	@Test
	public void contentChangeAsksThePathAgain() throws Exception
	{
		click("next");
		assertTrue(wizard.isCurrentPathPanel(3));
		wizard.s1.wantsStep3 = false;
		wizard.log.clear();
		onEdt(new Runnable()
		{
			public void run()
			{
				wizard.s1.contentChanged();
			}
		});
		assertEquals("[path 1 op 2]", wizard.log.toString());
		assertFalse(wizard.isCurrentPathPanel(3));
		click("next");
		assertEquals(2, wizard.getCurrentStepIndex());
		assertTrue(wizard.btn_finish.isEnabled());
		assertFalse(wizard.btn_next.isEnabled());
	}

	@Test
	public void failedFinishStaysOpen() throws Exception
	{
		click("next");
		click("next");
		click("next");
		wizard.executeResult = -1;
		click("finish");
		assertTrue(wizard.log.contains("execute"));
		assertFalse(wizard.log.contains("exit"));
		assertTrue(wizard.isDisplayable());
		assertEquals(3, wizard.getCurrentStepIndex());
		wizard.exitAllowed = true;
		click("cancel");
	}

	@Test
	public void cancelAsksAndExitsOnce() throws Exception
	{
		click("next");
		wizard.log.clear();
		click("cancel");
		assertEquals("[ask]", wizard.log.toString());
		assertTrue(wizard.isDisplayable());

		wizard.exitAllowed = true;
		click("cancel");
		onEdt(new Runnable()
		{
			public void run()
			{
			}
		});
		assertEquals("[ask, ask, exit]", wizard.log.toString());
		assertFalse(wizard.isDisplayable());
	}

	@Test
	public void arrivedMarksClearTemporarilyOrForGood() throws Exception
	{
		click("next");
		click("next");
		assertTrue(wizard.s2.isArrived(false));
		wizard.clearStepArrived(2, true);
		assertFalse(wizard.s2.isArrived(false));
		assertTrue(wizard.s2.isArrived(true));
		wizard.revertStepAddArrived(2);
		assertTrue(wizard.s2.isArrived(false));

		wizard.getStepPanel(2).clearArrived(false);
		wizard.revertStepAddArrived(2);
		assertFalse(wizard.s2.isArrived(true));
		wizard.exitAllowed = true;
		click("cancel");
	}
}
