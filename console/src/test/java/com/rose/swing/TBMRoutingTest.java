package com.rose.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import view.popmenus.ViewPopMenuClusterUnit;

/**
 * Menu and popup items reach the responder's actionPerform; the manager routes responders and
 * enable states to the main window's manager.
 */
public class TBMRoutingTest
{
	static class Responder implements InterfaceTBMResponser
	{
		final List<Integer> actions = new ArrayList<Integer>();
		int adjusts = 0;
		boolean may = true;

		public void actionPerform(int id)
		{
			actions.add(Integer.valueOf(id));
		}

		public void actionPerform(int id, Object[] args)
		{
			actionPerform(id);
		}

		public void adjustTBMState()
		{
			adjusts++;
		}

		public boolean mayAdjustTBMState()
		{
			return may;
		}
	}

	static class Manager extends RPopupMenuManager
	{
		private static final long serialVersionUID = 1L;
		final List<String> calls = new ArrayList<String>();

		public void setTBMResponser(int type, InterfaceTBMResponser r)
		{
			calls.add("set " + type);
		}

		public void removeTBMResponser(int type)
		{
			calls.add("remove " + type);
		}

		public void setTBMEnable(int id, boolean enable)
		{
			calls.add("enable " + id + " " + enable);
		}

		public void setTBMEnable(int id, boolean enable, boolean isMonitor)
		{
			calls.add("enable " + id + " " + enable + " " + isMonitor);
		}
	}

	@After
	public void stop()
	{
		RMenuToolbarManager.stopRun();
	}

	@Test
	public void consolePopupItemReachesItsResponder()
	{
		// the console's constants read the screen size
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		ViewPopMenuClusterUnit popup = new ViewPopMenuClusterUnit();
		assertFalse(popup.actionTBMCommand(23));

		Responder r = new Responder();
		popup.setTBMResponser(-1, r);
		// Create > NIC group, the fourth entry of the create menu (after cluster and a separator)
		JMenu create = (JMenu) popup.getComponent(0);
		((JMenuItem) create.getMenuComponent(3)).doClick(0);
		// Connect cluster, second entry of the popup
		((JMenuItem) popup.getComponent(1)).doClick(0);
		assertEquals("[10, 23]", r.actions.toString());

		Responder other = new Responder();
		popup.setTBMResponser(-1, other);
		assertTrue(popup.actionTBMCommand(24));
		assertEquals("[24]", other.actions.toString());
		popup.removeTBMResponser(-1);
		assertFalse(popup.actionTBMCommand(24));
	}

	@Test
	public void managerRoutesRespondersAndEnableStates() throws Exception
	{
		Manager main = new Manager();
		Responder focus = new Responder();
		Responder r = new Responder();
		RMenuToolbarManager.startRun(main);

		RMenuToolbarManager.notifyTBMResponserSeted(2, focus);
		RMenuToolbarManager.setTBMEnable(57, false);
		RMenuToolbarManager.setTBMEnable(55, true, true);
		RMenuToolbarManager.notifyTBMResponserRemoved(2);
		assertEquals("[set 2, enable 57 false, enable 55 true true, remove 2]", main.calls.toString());

		// adjust requests are gathered and run later on the event thread, once per responder
		RMenuToolbarManager.notifyAdjustTBM(0, r);
		RMenuToolbarManager.notifyAdjustTBM(0, r);
		long end = System.currentTimeMillis() + 5000;
		while (r.adjusts == 0 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
		assertEquals(1, r.adjusts);

		// a responder that may not adjust is left alone; after stopRun requests run at once
		RMenuToolbarManager.stopRun();
		r.may = false;
		RMenuToolbarManager.notifyAdjustTBM(0, r);
		r.may = true;
		RMenuToolbarManager.notifyAdjustTBM(0, r);
		assertEquals(2, r.adjusts);
	}

	@Test
	public void popupBaseKeepsStateOfIds()
	{
		InterfaceTBMManager m = new RPopupMenuManager();
		assertTrue(m.isTBMEnabled(7));
		m.setTBMEnable(7, false, true);
		assertFalse(m.isTBMEnabled(7));
		m.setTBMSelected(29, true);
		assertTrue(m.isTBMSelected(29));
		m.setTBMVisible(23, false);
		assertFalse(m.isTBMVisible(23));
	}
}
