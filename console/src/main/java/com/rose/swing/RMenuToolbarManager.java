package com.rose.swing;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Routes TBM ids and responders between the console's data objects and the manager of the main
 * menu and toolbar (the main window, given to startRun). It builds no items itself.
 * <p>
 * notifyAdjustTBM asks a responder to recompute its enable states. The request is queued and run
 * a little later on the event thread, once per responder however often it was asked in the
 * meantime; the caller goes on at once. Before startRun and after stopRun the request runs at
 * once on the calling thread.
 */
public class RMenuToolbarManager
{
	/** How long requests are gathered before they run, in ms. */
	private static final int ADJUST_DELAY = 100;

	private static final Object lock = new Object();

	private static InterfaceTBMManager mainManager = null;

	/** Pending adjust requests, one per responder, in arrival order. */
	private static final Map<InterfaceTBMResponser, Integer> pending = new LinkedHashMap<InterfaceTBMResponser, Integer>();

	private static Thread worker = null;

	private static boolean running = false;

	private RMenuToolbarManager()
	{
	}

	/**
	 * Registers the manager of the main menu and toolbar and starts the adjust queue.
	 */
	public static void startRun(InterfaceTBMManager manager)
	{
		synchronized (lock)
		{
			mainManager = manager;
			if (running)
				return;
			running = true;
			worker = new Thread("TBM adjust")
			{
				public void run()
				{
					workLoop();
				}
			};
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Stops the adjust queue; requests still waiting are dropped.
	 */
	public static void stopRun()
	{
		synchronized (lock)
		{
			running = false;
			pending.clear();
			worker = null;
			lock.notifyAll();
		}
	}

	/**
	 * Asks r to recompute its enable states (adjustTBMState), if it says it may
	 * (mayAdjustTBMState).
	 *
	 * @param type the kind of object r serves (0 cluster, 1 server, 2 resource group)
	 */
	public static void notifyAdjustTBM(int type, InterfaceTBMResponser r)
	{
		if (r == null)
			return;
		synchronized (lock)
		{
			if (running)
			{
				pending.put(r, Integer.valueOf(type));
				lock.notifyAll();
				return;
			}
		}
		adjust(r);
	}

	/**
	 * Tells the main manager that r now serves objects of this type, and lets r set the states of
	 * its items.
	 */
	public static void notifyTBMResponserSeted(int type, InterfaceTBMResponser r)
	{
		InterfaceTBMManager m = getManager();
		if (m != null)
			m.setTBMResponser(type, r);
		notifyAdjustTBM(type, r);
	}

	/**
	 * Tells the main manager that objects of this type have no responder any more.
	 */
	public static void notifyTBMResponserRemoved(int type)
	{
		InterfaceTBMManager m = getManager();
		if (m != null)
			m.removeTBMResponser(type);
	}

	public static void setTBMEnable(int id, boolean enable)
	{
		InterfaceTBMManager m = getManager();
		if (m != null)
			m.setTBMEnable(id, enable);
	}

	public static void setTBMEnable(int id, boolean enable, boolean isMonitor)
	{
		InterfaceTBMManager m = getManager();
		if (m != null)
			m.setTBMEnable(id, enable, isMonitor);
	}

	private static InterfaceTBMManager getManager()
	{
		synchronized (lock)
		{
			return mainManager;
		}
	}

	private static void adjust(InterfaceTBMResponser r)
	{
		try
		{
			if (r.mayAdjustTBMState())
				r.adjustTBMState();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}

	private static void workLoop()
	{
		Thread me = Thread.currentThread();
		while (true)
		{
			final List<InterfaceTBMResponser> batch = new ArrayList<InterfaceTBMResponser>();
			synchronized (lock)
			{
				while (running && worker == me && pending.isEmpty())
				{
					try
					{
						lock.wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				if (!running || worker != me)
					return;
			}
			try
			{
				// let a burst of requests gather
				Thread.sleep(ADJUST_DELAY);
			}
			catch (InterruptedException e)
			{
				return;
			}
			synchronized (lock)
			{
				if (!running || worker != me)
					return;
				batch.addAll(pending.keySet());
				pending.clear();
			}
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						for (int i = 0; i < batch.size(); i++)
							adjust(batch.get(i));
					}
				});
			}
			catch (InterruptedException e)
			{
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
