// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.*;

import java.util.List;
import java.util.Vector;

import struct.cluster.StructClusterID;
import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterInfoCreate;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructNodeID;
import struct.hbt.StructHbtID;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;

/**
 * The cluster as each node knows it: membership (create, delete, add and remove nodes, sync to a
 * new node), its status, and its heartbeats. The console sends these to every node concerned, and
 * each node keeps what it was told; resource groups are shared (GroupCommands).
 */
public class ClusterCommands implements Dispatcher.CommandSet
{
	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_GET_CLUSTER_INFO, r -> r.reply(Wire.clusterInfo(r.node)));

		d.on(CLI_CMD_CLUSTER_STATUS, r -> r.reply(Wire.clusterAllStatus(r.node, StandIn.cluster(r.node))));

		d.onChange(CLI_CMD_CREATE_CLUSTER, r -> {
			if (r.node.inCluster())
			{
				throw new Request.Refused(Request.BUSY);
			}
			StructClusterInfoCreate create = r.read(new StructClusterInfoCreate());
			StructClusterInfo info = create.getClusterInfo();
			short id = info.getClusterId();
			if (id <= 0)
			{
				id = StandIn.newClusterId();
			}
			Vector<StructClusterNodeInfo> members = info.getClusterNodeInfoList();
			int next = 1;
			for (StructClusterNodeInfo m : members)
			{
				next = Math.max(next, m.getNodeId() + 1);
			}
			for (StructClusterNodeInfo m : members)
			{
				if (m.getNodeId() <= 0)
				{
					m.setNodeId(next++);
				}
			}
			join(r.node, id, info.getClusterName(), members, create.getHbtList().getHbtInfoList());
			r.node.log("cluster " + info.getClusterName() + " created");
			Wire.Body reply = Wire.clusterInfoCreate(r.node, StandIn.cluster(r.node));
			r.reply(reply);
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_CREATE_CLUSTER, reply));
		});

		d.onChange(CLI_CMD_DELETE_CLUSTER, r -> {
			short id = r.node.clusterId;
			if (id == -1)
			{
				return;
			}
			r.node.leaveCluster();
			StandIn.dropIfUnused(id);
			r.node.log("cluster deleted");
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_DELETE_CLUSTER, Wire.of(new StructClusterID(id), r.os)));
		});

		d.onChange(CLI_CMD_ADD_NODE_TO_CLUSTER, r -> {
			if (!r.node.inCluster())
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			List<StructClusterNodeInfo> added = Wire.addNodeData(r.in(), r.os);
			int next = 1;
			for (StructClusterNodeInfo m : r.node.members)
			{
				next = Math.max(next, m.getNodeId() + 1);
			}
			for (StructClusterNodeInfo a : added)
			{
				StructClusterNodeInfo known = member(r.node, a.getNodename());
				if (known != null)
				{
					a.setNodeId(known.getNodeId());
					continue;
				}
				if (a.getNodeId() <= 0)
				{
					a.setNodeId(next++);
				}
				r.node.members.add(a);
				r.node.log("node " + a.getNodename() + " added to the cluster");
			}
			r.reply(Wire.rspAddNode(added));
			r.then(() -> {
				for (StructClusterNodeInfo a : added)
				{
					r.node.broadcast(BCAST_CLI_CMD_ADD_NODE_TO_CLUSTER, Wire.of(a, r.os));
				}
			});
		});

		d.on(CLI_CMD_GET_SYNC_CLUSTER_DATA, r -> {
			if (!r.node.inCluster())
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			r.reply(Wire.clusterInfoCreate(r.node, StandIn.cluster(r.node)));
		});

		// A new node takes over the cluster's configuration; the groups are shared already.
		d.onChange(CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE, r -> {
			StructClusterInfoCreate sync = r.read(new StructClusterInfoCreate());
			StructClusterInfo info = sync.getClusterInfo();
			join(r.node, info.getClusterId(), info.getClusterName(), info.getClusterNodeInfoList(),
				sync.getHbtList().getHbtInfoList());
			r.node.log("cluster configuration of " + info.getClusterName() + " taken over");
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_SYNC_CLUSTER_CONF_TO_NODE, Wire.EMPTY));
		});

		d.onChange(CLI_CMD_REMOVE_NODE_FROM_CLUSTER, r -> {
			StructNodeID id = r.read(new StructNodeID());
			short clusterId = r.node.clusterId;
			if (clusterId == -1)
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			if (id.getNodeId() == r.node.localNodeId)
			{
				r.node.leaveCluster();
				StandIn.dropIfUnused(clusterId);
				r.node.log("left the cluster");
			}
			else
			{
				for (int i = 0; i < r.node.members.size(); i++)
				{
					if (r.node.members.get(i).getNodeId() == id.getNodeId())
					{
						r.node.log("node " + r.node.members.remove(i).getNodename() + " removed from the cluster");
					}
				}
			}
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_REMOVE_NODE_FROM_CLUSTER, Wire.of(id, r.os)));
		});

		// Heartbeats: every node is told of each one and keeps its own list.
		d.on(CLI_CMD_GET_HBT_LIST, r -> {
			StructHbtList list = new StructHbtList();
			list.setHbtInfoList(r.node.heartbeats);
			r.reply(list);
		});

		d.onChange(CLI_CMD_CREATE_HBT, r -> {
			StructHbtInfo h = r.read(new StructHbtInfo());
			if (h.getHbtId() <= 0)
			{
				int max = 0;
				for (Node n : StandIn.NODES)
				{
					for (StructHbtInfo other : n.heartbeats)
					{
						max = Math.max(max, other.getHbtId());
					}
				}
				h.setHbtId((short) (max + 1));
			}
			putHeartbeat(r.node, h);
			r.node.log("heartbeat " + h.getHbtName() + " created");
			StructHbtID id = new StructHbtID();
			id.setHbtId(h.getHbtId());
			r.reply(id);
			r.then(() -> {
				r.node.broadcast(BCAST_CLI_CMD_CREATE_HBT, Wire.of(h, r.os));
				r.node.broadcast(BCAST_CLI_CMD_HBT_STATE_CHANGE, Wire.hbtListStatus(r.node));
			});
		});

		d.onChange(CLI_CMD_MODIFY_HBT, r -> {
			StructHbtInfo h = r.read(new StructHbtInfo());
			putHeartbeat(r.node, h);
			r.node.log("heartbeat " + h.getHbtName() + " modified");
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_MODIFY_HBT, Wire.of(h, r.os)));
		});

		d.onChange(CLI_CMD_DEL_HBT, r -> {
			StructHbtID id = r.read(new StructHbtID());
			StructHbtInfo h = heartbeat(r.node, id.getHbtId());
			if (h == null)
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			r.node.heartbeats.remove(h);
			r.node.log("heartbeat " + h.getHbtName() + " deleted");
			r.then(() -> {
				r.node.broadcast(BCAST_CLI_CMD_DEL_HBT, Wire.of(id, r.os));
				r.node.broadcast(BCAST_CLI_CMD_HBT_STATE_CHANGE, Wire.hbtListStatus(r.node));
			});
		});
	}

	/** The node joins a cluster: id, name, members, heartbeats, and its own id by its name. */
	private static void join(Node n, short id, String name, Vector<StructClusterNodeInfo> members, Vector<StructHbtInfo> hbts)
		throws Request.Refused
	{
		int localId = -1;
		for (StructClusterNodeInfo m : members)
		{
			if (n.name.equals(m.getNodename()))
			{
				localId = m.getNodeId();
			}
		}
		if (localId == -1 || id <= 0)
		{
			throw new Request.Refused(Request.BAD_REQUEST);
		}
		n.clusterId = id;
		n.clusterName = name;
		n.localNodeId = localId;
		n.members = new Vector<StructClusterNodeInfo>(members);
		n.heartbeats = new Vector<StructHbtInfo>();
		short next = 1;
		for (StructHbtInfo h : hbts)
		{
			next = (short) Math.max(next, h.getHbtId() + 1);
		}
		for (StructHbtInfo h : hbts)
		{
			if (h.getHbtId() <= 0)
			{
				h.setHbtId(next++);
			}
			n.heartbeats.add(h);
		}
		StandIn.cluster(id);
	}

	private static StructClusterNodeInfo member(Node n, String name)
	{
		for (StructClusterNodeInfo m : n.members)
		{
			if (m.getNodename() != null && m.getNodename().equals(name))
			{
				return m;
			}
		}
		return null;
	}

	private static StructHbtInfo heartbeat(Node n, int id)
	{
		for (StructHbtInfo h : n.heartbeats)
		{
			if (h.getHbtId() == id)
			{
				return h;
			}
		}
		return null;
	}

	/** Adds a heartbeat, or replaces the one with its id (the same heartbeat told twice). */
	private static void putHeartbeat(Node n, StructHbtInfo h)
	{
		StructHbtInfo old = heartbeat(n, h.getHbtId());
		if (old != null)
		{
			n.heartbeats.set(n.heartbeats.indexOf(old), h);
		}
		else
		{
			n.heartbeats.add(h);
		}
	}
}
