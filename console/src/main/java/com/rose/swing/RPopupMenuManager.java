package com.rose.swing;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPopupMenu;

/**
 * A popup menu whose items are addressed by TBM ids and whose commands go to a responder.
 * <p>
 * One popup is shared by many objects: before it is shown, the object it is shown for sets
 * itself as the responder (setTBMResponser), and each item of a subclass calls
 * actionTBMCommand(id), which passes the id to that responder's actionPerform. Subclasses map
 * the enable, visible and selected calls to their own items; the base keeps the state of ids it
 * was told about, so a subclass may override only what it needs.
 */
public class RPopupMenuManager extends JPopupMenu implements InterfaceTBMManager
{
	private static final long serialVersionUID = 1L;

	/** Responders by type, as set by setTBMResponser. */
	private final Map<Integer, InterfaceTBMResponser> responders = new HashMap<Integer, InterfaceTBMResponser>();

	/** The responder set last: the one the menu was shown for. */
	private InterfaceTBMResponser currentResponser = null;

	private final Map<Integer, Boolean> enabled = new HashMap<Integer, Boolean>();

	private final Map<Integer, Boolean> selected = new HashMap<Integer, Boolean>();

	private final Map<Integer, Boolean> visible = new HashMap<Integer, Boolean>();

	public RPopupMenuManager()
	{
		super();
	}

	/**
	 * Passes the command to the current responder.
	 *
	 * @return true when a responder took it
	 */
	public boolean actionTBMCommand(int cmdId)
	{
		InterfaceTBMResponser r;
		synchronized (responders)
		{
			r = currentResponser;
		}
		if (r == null)
			return false;
		r.actionPerform(cmdId);
		return true;
	}

	public boolean isTBMEnabled(int id)
	{
		Boolean b = enabled.get(Integer.valueOf(id));
		return b == null || b.booleanValue();
	}

	public boolean isTBMSelected(int id)
	{
		Boolean b = selected.get(Integer.valueOf(id));
		return b != null && b.booleanValue();
	}

	public boolean isTBMVisible(int id)
	{
		Boolean b = visible.get(Integer.valueOf(id));
		return b == null || b.booleanValue();
	}

	/**
	 * Forgets the responder of this type; when it was the current one, commands go nowhere until
	 * another is set.
	 */
	public void removeTBMResponser(int type)
	{
		synchronized (responders)
		{
			InterfaceTBMResponser r = responders.remove(Integer.valueOf(type));
			if (r != null && r == currentResponser)
				currentResponser = null;
		}
	}

	/**
	 * Makes r the responder of the menu's commands (the type, -1 in the console, only keys the
	 * responder for removeTBMResponser).
	 */
	public void setTBMResponser(int type, InterfaceTBMResponser responser)
	{
		synchronized (responders)
		{
			if (responser == null)
			{
				responders.remove(Integer.valueOf(type));
				currentResponser = null;
			}
			else
			{
				responders.put(Integer.valueOf(type), responser);
				currentResponser = responser;
			}
		}
	}

	public void setTBMEnable(int id, boolean enable)
	{
		enabled.put(Integer.valueOf(id), Boolean.valueOf(enable));
	}

	/**
	 * The base ignores isMonitor; subclasses limit their items for a monitor user.
	 */
	public void setTBMEnable(int id, boolean enable, boolean isMonitor)
	{
		setTBMEnable(id, enable);
	}

	public void setTBMSelected(int id, boolean select)
	{
		selected.put(Integer.valueOf(id), Boolean.valueOf(select));
	}

	public void setTBMText(int id, String text)
	{
	}

	public void setTBMVisible(int id, boolean isVisible)
	{
		visible.put(Integer.valueOf(id), Boolean.valueOf(isVisible));
	}
}
