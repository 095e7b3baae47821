/*
 * Swing list of server objects keyed by their tag_s string; adds go only through addServerItem,
 * which skips a tag already present, so each tag appears at most once in the model.
 * initializeServerList can clear the list first and then merges a vector into it. Removal works by
 * selection or by tag, and the getters copy the model into new vectors of objects or tag_i ids.
 * Most model reads and writes are wrapped in the component's AWT tree lock.
 */
package extend.list;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import render.RenderServerList;

import util.RoseObject;
import util.RoseString;

public class ListClusterServer extends JList
{
	private static final long serialVersionUID = 1L;

	/**
	 * Backing model installed by putComponents; every element is a RoseObject, and reads cast back
	 * to it.
	 */
	private DefaultListModel listModel = new DefaultListModel();

	private RenderServerList listRender = new RenderServerList();

	private boolean isMultiSelect = false;

	public ListClusterServer()
	{
		this(false);
	}

	public ListClusterServer(boolean isMulti)
	{
		this.setMultiSelect(isMulti);
		this.putComponents();
	}

	/******************************************************************************************
	 * put other components to this container.
	 */
	private void putComponents()
	{
		this.setModel(listModel);
		this.setCellRenderer(listRender);
	}

	public void setMultiSelect(boolean isMulti)
	{
		this.isMultiSelect = isMulti;
		if (this.isMultiSelect)
		{
			this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else
		{
			// Single-interval mode still allows one contiguous range of rows, so
			// getSelectServerList can return more than one server even when multi-select is off.
			this.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}
	}

	/******************************************************************************************
	 * add the servers that are not yet in this list, optionally clearing the list first.
	 */
	public void initializeServerList(Vector<RoseObject> serverList, boolean reload)
	{
		// A null vector changes nothing, even when reload is true.
		if (serverList == null)
			return;

		if (reload)
		{
			synchronized (this.getTreeLock())
			{
				this.listModel.removeAllElements();
			}
		}
		Iterator<RoseObject> it = serverList.iterator();
		RoseObject item = null;
		while (it.hasNext())
		{
			item = (RoseObject) it.next();
			// Matching is by tag_s only, so with reload false the new servers are merged into the
			// current ones and tags already listed are skipped.
			if (!this.isExistServerInList(item))
			{
				this.addServerItem(item);
			}
		}
	}

	/******************************************************************************************
	 * check the server has been exist in list or not.
	 */
	private boolean isExistServerInList(RoseObject server)
	{
		synchronized (this.getTreeLock())
		{
			Enumeration<?> em = this.listModel.elements();
			RoseObject item = null;
			while (em.hasMoreElements())
			{
				item = (RoseObject) em.nextElement();
				if (item.tag_s.equals(server.tag_s))
				{
					return true;
				}
			}
		}
		return false;
	}

	/******************************************************************************************
	 * get clusterServer selected object.
	 */
	public Vector<RoseObject> getSelectServerList()
	{
		Vector<RoseObject> vectorServer = new Vector<RoseObject>();
		if (!this.isSelectionEmpty())
		{
			Object objs[] = this.getSelectedValues();
			for (int i = 0; i < objs.length; i++)
			{
				vectorServer.add((RoseObject) objs[i]);
			}
		}
		return vectorServer;
	}

	/******************************************************************************************
	 * remove selected server from its model.
	 */
	public void removeSelectServerList()
	{
		// Each pass removes the lowest selected row; the list drops removed rows from its
		// selection, so the loop runs once per selected row and stops when none remain.
		while (!this.isSelectionEmpty())
		{
			synchronized (this.getTreeLock())
			{
				this.listModel.remove(this.getMinSelectionIndex());
			}
		}
	}

	/******************************************************************************************
	 * remove server item.
	 */
	public boolean removeServerItem(String serverName)
	{
		// Returns false only when no item with that tag is listed; otherwise it removes matching
		// items one at a time, looking the tag up again after each removal.
		RoseObject obj = this.getServerItem(serverName);
		if (obj == null)
			return false;

		do
		{
			synchronized (this.getTreeLock())
			{
				// If removeElement finds nothing, the item is already gone, and this still counts
				// as success.
				if (!this.listModel.removeElement(obj))
					return true;
			}
			obj = this.getServerItem(serverName);
		} while (obj != null);
		return true;
	}

	/******************************************************************************************
	 * add server list.
	 */
	public void addServerList(Vector<RoseObject> vectorServer)
	{
		// Each item passes through addServerItem, so tags that are already listed, or repeated
		// within the vector, are added only once.
		Iterator<RoseObject> it = vectorServer.iterator();
		while (it.hasNext())
		{
			this.addServerItem((RoseObject) it.next());
		}
	}

	/******************************************************************************************
	 * just get server object from list.
	 */
	private RoseObject getServerItem(String name)
	{
		synchronized (this.getTreeLock())
		{
			for (int i = 0; i < this.listModel.size(); i++)
			{
				RoseObject obj = (RoseObject) this.listModel.get(i);
				// Returns the first item, in list order, whose tag matches according to
				// RoseString.isEqual.
				if (RoseString.isEqual(obj.tag_s, name))
					return obj;
			}
		}
		return null;
	}

	/******************************************************************************************
	 * add server to list.
	 */
	public boolean addServerItem(RoseObject server)
	{
		// A server whose tag is already listed is left out, and the existing entry is kept rather
		// than replaced.
		if (this.getServerItem(server.tag_s) == null)
		{
			synchronized (this.getTreeLock())
			{
				this.listModel.addElement(server);
			}
			return true;
		}
		return false;
	}

	/******************************************************************************************
	 * get full clusterServer list.
	 */
	public Vector<RoseObject> getAllServerList()
	{
		Vector<RoseObject> vectorServer = new Vector<RoseObject>();
		synchronized (this.getTreeLock())
		{
			Enumeration em = this.listModel.elements();
			while (em.hasMoreElements())
			{
				vectorServer.add((RoseObject) em.nextElement());
			}
		}
		return vectorServer;
	}

	/******************************************************************************************
	 * get full clusterServer id list.
	 */
	public Vector<Integer> getAllServerId()
	{
		Vector<Integer> vectorServerId = new Vector<Integer>();
		synchronized (this.getTreeLock())
		{
			Enumeration em = this.listModel.elements();
			while (em.hasMoreElements())
			{
				RoseObject item = (RoseObject) em.nextElement();
				// Ids come from tag_i in list order and are boxed to Integer.
				vectorServerId.add(Integer.valueOf(item.tag_i));
			}
		}
		return vectorServerId;
	}

	public int getServerCount()
	{
		int size = 0;
		synchronized (this.getTreeLock())
		{
			size = this.listModel.getSize();
		}
		return size;
	}
}
