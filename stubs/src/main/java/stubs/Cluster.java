// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResID;

/**
 * What all nodes of one cluster share: its resource groups, their resources, and for each group
 * the owner node and the state of its resources, as a cluster keeps them.
 */
public class Cluster
{
	// Resource status bits (StructResStatus).
	public static final int RES_ONLINE = 0x1;
	public static final int RES_DETACHED = 0x2;
	public static final int RES_ABNORMAL = 0x4;
	public static final int RES_ERROR = 0x100;
	/** A resource runs while it is online or detached. */
	public static final int RES_RUNNING = RES_ONLINE | RES_DETACHED;

	/** Group status bit for a node that does not run the group (StructResGroupStatus). */
	public static final int GROUP_NOT_LOCAL = 0x10;

	/** One resource group with its resources and their state. */
	public static class Group
	{
		StructResGroup def;
		int owner = -1;
		int previousOwner = -1;
		final Map<Integer, StructResBase> resources = new LinkedHashMap<Integer, StructResBase>();
		final Map<Integer, Integer> status = new LinkedHashMap<Integer, Integer>();

		short id()
		{
			return def.getResGroupId();
		}

		boolean anyOnline()
		{
			for (int bits : status.values())
			{
				if ((bits & RES_RUNNING) != 0)
				{
					return true;
				}
			}
			return false;
		}

		StructResBase resource(int resId) throws Request.Refused
		{
			StructResBase res = resources.get(resId);
			if (res == null)
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			return res;
		}

		void set(int resId, int bits)
		{
			status.put(resId, status.get(resId) | bits);
		}

		void clear(int resId, int bits)
		{
			status.put(resId, status.get(resId) & ~bits);
		}

		/** Brings a resource online, with the resources it depends on first. */
		void online(int resId)
		{
			StructResBase res = resources.get(resId);
			if (res == null || (status.get(resId) & RES_ONLINE) != 0)
			{
				return;
			}
			set(resId, RES_ONLINE);
			clear(resId, RES_DETACHED);
			for (StructResID dep : res.getDependResIdList())
			{
				online(dep.getResourceId());
			}
		}

		/** Takes a resource offline (managed again if it was detached), with its dependents first. */
		void offline(int resId)
		{
			if (!status.containsKey(resId) || (status.get(resId) & RES_RUNNING) == 0)
			{
				return;
			}
			clear(resId, RES_ONLINE | RES_DETACHED);
			for (StructResBase other : resources.values())
			{
				for (StructResID dep : other.getDependResIdList())
				{
					if (dep.getResourceId() == resId)
					{
						offline(other.getResourceId());
					}
				}
			}
		}

		/** How many resources depend on this one. */
		int dependedCount(int resId)
		{
			int n = 0;
			for (StructResBase other : resources.values())
			{
				for (StructResID dep : other.getDependResIdList())
				{
					if (dep.getResourceId() == resId)
					{
						n++;
					}
				}
			}
			return n;
		}
	}

	final short id;
	final Map<Short, Group> groups = new LinkedHashMap<Short, Group>();

	public Cluster(short id)
	{
		this.id = id;
	}

	public Group group(int groupId) throws Request.Refused
	{
		Group g = groups.get((short) groupId);
		if (g == null)
		{
			throw new Request.Refused(Request.NOT_FOUND);
		}
		return g;
	}

	/** The group holding a resource id (the group id is in bits 8..23). */
	public Group groupOf(int resId) throws Request.Refused
	{
		return group((resId >> 8) & 0xffff);
	}

	public Group groupNamed(String name)
	{
		for (Group g : groups.values())
		{
			if (name != null && name.equals(g.def.getResGroupName()))
			{
				return g;
			}
		}
		return null;
	}

	public short newGroupId()
	{
		short id = 1;
		while (groups.containsKey(id))
		{
			id++;
		}
		return id;
	}

	/** A free resource id in a group: groupId << 8 | n, n in 1..255. */
	public int newResId(Group g) throws Request.Refused
	{
		for (int n = 1; n < 256; n++)
		{
			int resId = (g.id() << 8) | n;
			if (!g.resources.containsKey(resId))
			{
				return resId;
			}
		}
		throw new Request.Refused(Request.IN_USE);
	}
}
