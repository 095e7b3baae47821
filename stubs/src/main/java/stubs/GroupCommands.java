// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import struct.cluster.StructClusterNodeInfo;
import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResGroupAndResOperate;
import struct.res.StructResGroupAndResOperateFlag;
import struct.res.StructResGroupID;
import struct.res.StructResID;

/**
 * Resource groups and resources, shared by the nodes of a cluster, and their state: online,
 * offline, switch, detach and force start move a group's owner and its resources' state as a
 * cluster would, and every member node tells its consoles (RES_STATE_CHANGE and the group and
 * resource broadcasts).
 */
public class GroupCommands implements Dispatcher.CommandSet
{
	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_GET_RES_GROUP_LIST, r -> {
			List<StructResGroup> defs = new ArrayList<StructResGroup>();
			Cluster c = StandIn.cluster(r.node);
			if (c != null)
			{
				for (Cluster.Group g : c.groups.values())
				{
					defs.add(g.def);
				}
			}
			r.reply(Wire.list(defs, r.os));
		});

		d.on(CLI_CMD_GET_RES_GROUP_INFO, r -> {
			StructResGroupID id = r.read(new StructResGroupID());
			r.reply(cluster(r).group(id.getResGroupId()).def);
		});

		d.on(CLI_CMD_GET_RES_BASE_INFO_LIST, r -> {
			StructResGroupID id = r.read(new StructResGroupID());
			Cluster c = StandIn.cluster(r.node);
			Cluster.Group g = c == null ? null : c.groups.get(id.getResGroupId());
			if (g == null)
			{
				throw new Request.Refused(Request.GROUP_NOT_HERE);
			}
			r.reply(Wire.resBaseInfoList(g, r.os));
		});

		d.on(CLI_CMD_GET_RES_DETAIL_INFO, r -> {
			StructResID id = r.read(new StructResID());
			r.reply(cluster(r).groupOf(id.getResourceId()).resource(id.getResourceId()));
		});

		d.onChange(CLI_CMD_CREATE_RES_GROUP, r -> {
			Cluster c = cluster(r);
			StructResGroup def = r.read(new StructResGroup());
			if (c.groupNamed(def.getResGroupName()) != null)
			{
				throw new Request.Refused(Request.IN_USE);
			}
			Cluster.Group g = new Cluster.Group();
			def.setResGroupId(c.newGroupId());
			g.def = def;
			Vector<Integer> nodes = def.getNodeIdList();
			g.owner = nodes.isEmpty() ? r.node.localNodeId : nodes.get(0);
			def.setOwnerNodeId(g.owner);
			c.groups.put(g.id(), g);
			r.node.log("resource group " + def.getResGroupName() + " created");
			r.reply(new StructResGroupID(g.id()));
			r.then(() -> {
				everyMember(r, BCAST_CLI_CMD_CREATE_RES_GROUP, Wire.of(def, r.os));
				stateChanged(c);
			});
		});

		d.onChange(CLI_CMD_MODIFY_RES_GROUP, r -> {
			Cluster c = cluster(r);
			StructResGroup def = r.read(new StructResGroup());
			Cluster.Group g = c.group(def.getResGroupId());
			Cluster.Group named = c.groupNamed(def.getResGroupName());
			if (named != null && named != g)
			{
				throw new Request.Refused(Request.IN_USE);
			}
			def.setOwnerNodeId(g.owner);
			g.def = def;
			r.node.log("resource group " + def.getResGroupName() + " modified");
			r.reply(new StructResGroupID(g.id()));
			r.then(() -> everyMember(r, BCAST_CLI_CMD_MODIFY_RES_GROUP, Wire.of(def, r.os)));
		});

		d.onChange(CLI_CMD_DEL_RES_GROUP, r -> {
			Cluster c = cluster(r);
			StructResGroupID id = r.read(new StructResGroupID());
			Cluster.Group g = c.group(id.getResGroupId());
			if (g.anyOnline())
			{
				throw new Request.Refused(Request.BUSY);
			}
			c.groups.remove(g.id());
			r.node.log("resource group " + g.def.getResGroupName() + " deleted");
			r.then(() -> {
				everyMember(r, BCAST_CLI_CMD_DEL_RES_GROUP, Wire.of(id, r.os));
				stateChanged(c);
			});
		});

		d.onChange(CLI_CMD_CREATE_RES, r -> {
			Cluster c = cluster(r);
			StructResBase res = r.read(new StructResBase());
			ExternalCommands.adopt(res);
			Cluster.Group g = c.group(res.getResGroupId());
			for (StructResBase other : g.resources.values())
			{
				if (other.getResourceName() != null && other.getResourceName().equals(res.getResourceName()))
				{
					throw new Request.Refused(Request.IN_USE);
				}
			}
			res.setResourceId(c.newResId(g));
			g.resources.put(res.getResourceId(), res);
			g.status.put(res.getResourceId(), 0);
			r.node.log("resource " + res.getResourceName() + " created in " + g.def.getResGroupName());
			r.reply(new StructResID(res.getResourceId()));
			r.then(() -> {
				everyMember(r, BCAST_CLI_CMD_CREATE_RES, Wire.resBaseInfo(g, res, r.os));
				stateChanged(c);
			});
		});

		d.onChange(CLI_CMD_MODIFY_RES, r -> {
			Cluster c = cluster(r);
			StructResBase res = r.read(new StructResBase());
			ExternalCommands.adopt(res);
			Cluster.Group g = c.groupOf(res.getResourceId());
			g.resource(res.getResourceId());
			res.setResGroupId(g.id());
			g.resources.put(res.getResourceId(), res);
			r.node.log("resource " + res.getResourceName() + " modified");
			r.reply(new StructResID(res.getResourceId()));
			r.then(() -> everyMember(r, BCAST_CLI_CMD_MODIFY_RES, Wire.resBaseInfo(g, res, r.os)));
		});

		// A resource goes with the resources that depend on it; none of them may be online.
		d.onChange(CLI_CMD_DEL_RES, r -> {
			Cluster c = cluster(r);
			StructResID id = r.read(new StructResID());
			Cluster.Group g = c.groupOf(id.getResourceId());
			g.resource(id.getResourceId());
			List<Integer> gone = withDependents(g, id.getResourceId());
			for (int resId : gone)
			{
				if ((g.status.get(resId) & Cluster.RES_RUNNING) != 0)
				{
					throw new Request.Refused(Request.BUSY);
				}
			}
			for (int resId : gone)
			{
				r.node.log("resource " + g.resources.remove(resId).getResourceName() + " deleted");
				g.status.remove(resId);
				r.then(() -> everyMember(r, BCAST_CLI_CMD_DEL_RES, Wire.of(new StructResID(resId), r.os)));
			}
			r.then(() -> stateChanged(c));
		});

		// Online: a group that runs nowhere starts on this node; one that runs elsewhere is refused.
		d.onChange(CLI_CMD_ONLINE_RES, r -> {
			Cluster c = cluster(r);
			StructResGroupAndResOperate op = r.read(new StructResGroupAndResOperate());
			Cluster.Group g = c.group(op.getResourceGroupId());
			if (g.anyOnline() && g.owner != r.node.localNodeId)
			{
				throw new Request.Refused(Request.BUSY);
			}
			if (op.getResourceId() != -1)
			{
				g.resource(op.getResourceId());
			}
			moveOwner(g, r.node.localNodeId);
			for (int resId : g.resources.keySet())
			{
				if (op.getResourceId() == -1 || op.getResourceId() == resId)
				{
					g.online(resId);
				}
			}
			changed(r, c, g, "online");
		});

		d.onChange(CLI_CMD_OFFLINE_RES, r -> {
			Cluster c = cluster(r);
			StructResGroupAndResOperateFlag op = r.read(new StructResGroupAndResOperateFlag());
			Cluster.Group g = c.group(op.getResourceGroupId());
			if (op.getResourceId() != -1)
			{
				g.resource(op.getResourceId());
			}
			for (int resId : g.resources.keySet())
			{
				if (op.getResourceId() == -1 || op.getResourceId() == resId)
				{
					g.offline(resId);
				}
			}
			changed(r, c, g, "offline");
		});

		// Detach: the cluster stops managing the resources; they keep running, shown as detached.
		d.onChange(CLI_CMD_DETACH_RES, r -> {
			Cluster c = cluster(r);
			StructResGroupAndResOperateFlag op = r.read(new StructResGroupAndResOperateFlag());
			Cluster.Group g = c.group(op.getResourceGroupId());
			if (op.getResourceId() != -1)
			{
				g.resource(op.getResourceId());
			}
			for (int resId : g.resources.keySet())
			{
				if (op.getResourceId() == -1 || op.getResourceId() == resId)
				{
					g.clear(resId, Cluster.RES_ONLINE);
					g.set(resId, Cluster.RES_DETACHED);
				}
			}
			changed(r, c, g, "detached");
		});

		// Switch (fail over or take over): the group moves to the target node, in the state it had.
		d.onChange(CLI_CMD_SWITCH_RES_GROUP, r -> {
			Cluster c = cluster(r);
			int[] sw = Wire.switchInfo(r.in());
			Cluster.Group g = c.group(sw[0]);
			if (!isMember(r.node, sw[1]))
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			moveOwner(g, sw[1]);
			for (int resId : g.resources.keySet())
			{
				if ((g.status.get(resId) & Cluster.RES_DETACHED) != 0)
				{
					g.online(resId);
				}
			}
			changed(r, c, g, "switched to node " + sw[1]);
		});

		// Force start: the group runs on this node, whatever its state was.
		d.onChange(CLI_CMD_FORCE_START_RES_GROUP, r -> {
			Cluster c = cluster(r);
			StructResGroupAndResOperate op = r.read(new StructResGroupAndResOperate());
			Cluster.Group g = c.group(op.getResourceGroupId());
			moveOwner(g, r.node.localNodeId);
			for (int resId : g.resources.keySet())
			{
				g.status.put(resId, Cluster.RES_ONLINE);
			}
			changed(r, c, g, "force started");
		});

		d.onChange(CLI_CMD_MANUAL_CLEAR_ERR_RES, r -> clearFlag(r, Cluster.RES_ERROR));

		d.onChange(CLI_CMD_MANUAL_CLEAR_ABNORM_RES, r -> clearFlag(r, Cluster.RES_ABNORMAL));

		// Updating a file share's ACL changes nothing the stand-in keeps.
		d.onChange(CLI_CMD_UPDATE_RES, r -> {
			StructResID id = r.read(new StructResID());
			cluster(r).groupOf(id.getResourceId()).resource(id.getResourceId());
		});
	}

	private static Cluster cluster(Request r) throws Request.Refused
	{
		Cluster c = StandIn.cluster(r.node);
		if (c == null)
		{
			throw new Request.Refused(Request.NOT_FOUND);
		}
		return c;
	}

	private static void clearFlag(Request r, int flag) throws Exception
	{
		Cluster c = cluster(r);
		StructResID id = r.read(new StructResID());
		Cluster.Group g = c.groupOf(id.getResourceId());
		g.resource(id.getResourceId());
		g.clear(id.getResourceId(), flag);
		r.then(() -> stateChanged(c));
	}

	/** A resource and, after it, every resource that depends on it directly or through others. */
	private static List<Integer> withDependents(Cluster.Group g, int resId)
	{
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(resId);
		for (int i = 0; i < ids.size(); i++)
		{
			for (StructResBase other : g.resources.values())
			{
				for (StructResID dep : other.getDependResIdList())
				{
					if (dep.getResourceId() == ids.get(i) && !ids.contains(other.getResourceId()))
					{
						ids.add(other.getResourceId());
					}
				}
			}
		}
		return ids;
	}

	private static boolean isMember(Node n, int nodeId)
	{
		for (StructClusterNodeInfo m : n.members)
		{
			if (m.getNodeId() == nodeId)
			{
				return true;
			}
		}
		return false;
	}

	private static void moveOwner(Cluster.Group g, int nodeId)
	{
		if (g.owner != nodeId)
		{
			g.previousOwner = g.owner;
			g.owner = nodeId;
			g.def.setOwnerNodeId(nodeId);
		}
	}

	private static void changed(Request r, Cluster c, Cluster.Group g, String what)
	{
		r.node.log("resource group " + g.def.getResGroupName() + " " + what);
		r.then(() -> stateChanged(c));
	}

	/** Each member node tells its consoles the state of all groups as it sees them. */
	static void stateChanged(Cluster c)
	{
		for (Node n : StandIn.members(c.id))
		{
			n.broadcast(BCAST_CLI_CMD_RES_STATE_CHANGE, Wire.resGListStatus(c, n));
		}
	}

	private static void everyMember(Request r, int code, Wire.Body body)
	{
		for (Node n : StandIn.members(r.node.clusterId))
		{
			n.broadcast(code, body);
		}
	}
}
