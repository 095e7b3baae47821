// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.*;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import struct.StructStrParam;
import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.nic.StructNicGroup;
import struct.nic.StructNicGroupID;
import struct.server.StructQueryFileShareACL;

/**
 * What a node has as a machine: NICs and their detection parameters, disks and volumes, its file
 * system (the configured folder), NT services, shares; and its own NIC groups and disk groups.
 */
public class HostCommands implements Dispatcher.CommandSet
{
	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_GET_NIC_LIST, r -> r.reply(Wire.nicList(r.node)));

		d.onChange(CLI_CMD_SET_NIC_CHECK_PARAM, r -> {
			Wire.NicCheckParam p = new Wire.NicCheckParam(r.in(), r.os);
			Node.Nic nic = r.node.nic(p.nicId);
			if (nic == null)
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			if ((p.flags & 0x01) != 0)
			{
				nic.thirdIps = p.thirdIps;
			}
			if ((p.flags & 0x02) != 0)
			{
				nic.pingTimeout = p.pingTimeout;
				nic.maxMiss = p.maxMiss;
				nic.checkInterval = p.checkInterval;
			}
			r.node.log("detection parameters of NIC " + nic.displayName + " set");
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_SET_NIC_CHECK_PARAM, Wire.nicInfo(nic, r.os)));
		});

		d.on(CLI_CMD_GET_ALL_DISK_LIST, r -> r.reply(Wire.diskInfo(r.node)));

		d.on(CLI_CMD_TEST_DISK_HARDLOCK, r -> {
			java.io.DataInputStream in = r.in();
			in.readInt();
			r.reply(Wire.testDisk(in.readUnsignedByte()));
		});

		d.on(CLI_CMD_QUERY_VOLUME, r -> r.reply(Wire.volumeList(r.node)));

		d.on(CLI_CMD_QUERY_DIR, r -> {
			String path = r.read(new StructStrParam()).getParameter();
			r.reply(Wire.fileList(list(r.node, path), r.os));
		});

		d.on(CLI_CMD_GET_NT_SRV_LIST, r -> r.reply(Wire.ntServiceList(r.node)));

		d.on(CLI_CMD_ENUM_SHARED_DISK, r -> r.reply(Wire.shareList(r.node)));

		d.on(CLI_CMD_GET_FILE_SHARE_ACL, r -> {
			StructQueryFileShareACL q = r.read(new StructQueryFileShareACL());
			r.reply(Wire.shareData(q.getShareName(), q.getSharePath()));
		});

		// NIC groups: each node has its own (their NIC lists differ per node).
		d.on(CLI_CMD_GET_NIC_GROUP_LIST, r -> r.reply(Wire.list(r.node.nicGroups, r.os)));

		d.onChange(CLI_CMD_CREATE_NIC_GROUP, r -> {
			StructNicGroup g = r.read(new StructNicGroup());
			for (StructNicGroup other : r.node.nicGroups)
			{
				if (other.isThis(g.getNicGroupName()) && other.getGroupId() != g.getGroupId())
				{
					throw new Request.Refused(Request.IN_USE);
				}
			}
			if (g.getGroupId() <= 0)
			{
				g.setGroupId(newNicGroupId());
			}
			replace(r.node.nicGroups, g, g.getGroupId());
			r.node.log("NIC group " + g.getNicGroupName() + " created");
			r.reply(nicGroupId(g.getGroupId()));
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_CREATE_NIC_GROUP, Wire.of(g, r.os)));
		});

		d.onChange(CLI_CMD_MODIFY_NIC_GROUP, r -> {
			StructNicGroup g = r.read(new StructNicGroup());
			if (!replace(r.node.nicGroups, g, g.getGroupId()))
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			r.node.log("NIC group " + g.getNicGroupName() + " modified");
			r.reply(nicGroupId(g.getGroupId()));
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_MODIFY_NIC_GROUP, Wire.of(g, r.os)));
		});

		d.onChange(CLI_CMD_DEL_NIC_GROUP, r -> {
			StructNicGroupID id = r.read(new StructNicGroupID());
			if (!remove(r.node.nicGroups, id.getNicGroupId()))
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			r.node.log("NIC group " + id.getNicGroupId() + " deleted");
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_DEL_NIC_GROUP, Wire.of(id, r.os)));
		});

		// Disk groups: the same, per node.
		d.on(CLI_CMD_GET_DISK_GROUP_LIST, r -> r.reply(Wire.list(r.node.diskGroups, r.os)));

		d.onChange(CLI_CMD_CREATE_DISK_GROUP, r -> {
			StructDiskGroup g = r.read(new StructDiskGroup());
			for (StructDiskGroup other : r.node.diskGroups)
			{
				if (other.isThis(g.getDiskGroupName()) && other.getGroupId() != g.getGroupId())
				{
					throw new Request.Refused(Request.IN_USE);
				}
			}
			if (g.getGroupId() <= 0)
			{
				g.setGroupId(newDiskGroupId());
			}
			replace(r.node.diskGroups, g, g.getGroupId());
			r.node.log("disk group " + g.getDiskGroupName() + " created");
			r.reply(diskGroupId(g.getGroupId()));
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_CREATE_DISK_GROUP, Wire.of(g, r.os)));
		});

		d.onChange(CLI_CMD_MODIFY_DISK_GROUP, r -> {
			StructDiskGroup g = r.read(new StructDiskGroup());
			if (!replace(r.node.diskGroups, g, g.getGroupId()))
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			r.node.log("disk group " + g.getDiskGroupName() + " modified");
			r.reply(diskGroupId(g.getGroupId()));
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_MODIFY_DISK_GROUP, Wire.of(g, r.os)));
		});

		d.onChange(CLI_CMD_DEL_DISK_GROUP, r -> {
			StructDiskGroupID id = r.read(new StructDiskGroupID());
			if (!remove(r.node.diskGroups, id.getDiskGroupId()))
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			r.node.log("disk group " + id.getDiskGroupId() + " deleted");
			r.then(() -> r.node.broadcast(BCAST_CLI_CMD_DEL_DISK_GROUP, Wire.of(id, r.os)));
		});
	}

	/**
	 * The entries of a folder of the node's file system. The console's paths ("//opt/app/",
	 * "C:\dir\") are taken relative to the configured folder; leaving it is refused.
	 */
	static File[] list(Node n, String path) throws Request.Refused, IOException
	{
		File dir = n.folder.getCanonicalFile();
		String[] parts = (path == null ? "" : path).split("[/\\\\]+");
		for (int i = 0; i < parts.length; i++)
		{
			String part = parts[i];
			if (part.length() == 0 || part.equals(".") || (i == 0 && part.endsWith(":")))
			{
				continue;
			}
			if (part.equals(".."))
			{
				throw new Request.Refused(Request.NOT_FOUND);
			}
			dir = new File(dir, part);
		}
		File[] files = dir.listFiles();
		if (files == null || !dir.getCanonicalPath().startsWith(n.folder.getCanonicalPath()))
		{
			throw new Request.Refused(Request.NOT_FOUND);
		}
		List<File> shown = new ArrayList<File>();
		for (File f : files)
		{
			if (!f.getName().startsWith("."))
			{
				shown.add(f);
			}
		}
		File[] sorted = shown.toArray(new File[shown.size()]);
		Arrays.sort(sorted, Comparator.comparing(File::getName));
		return sorted;
	}

	/** Replaces the group with that id, or adds it; true if it was there. */
	private static <T> boolean replace(Vector<T> list, T group, int id)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (groupId(list.get(i)) == id)
			{
				list.set(i, group);
				return true;
			}
		}
		list.add(group);
		return false;
	}

	private static <T> boolean remove(Vector<T> list, int id)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (groupId(list.get(i)) == id)
			{
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	private static int groupId(Object g)
	{
		return g instanceof StructNicGroup ? ((StructNicGroup) g).getGroupId() : ((StructDiskGroup) g).getGroupId();
	}

	/** Group ids are unique over all nodes, so that one group has one id on all its nodes. */
	private static int newNicGroupId()
	{
		int max = 0;
		for (Node n : StandIn.NODES)
		{
			for (StructNicGroup g : n.nicGroups)
			{
				max = Math.max(max, g.getGroupId());
			}
		}
		return max + 1;
	}

	private static int newDiskGroupId()
	{
		int max = 0;
		for (Node n : StandIn.NODES)
		{
			for (StructDiskGroup g : n.diskGroups)
			{
				max = Math.max(max, g.getGroupId());
			}
		}
		return max + 1;
	}

	private static StructNicGroupID nicGroupId(int id)
	{
		StructNicGroupID s = new StructNicGroupID();
		s.setNicGroupId(id);
		return s;
	}

	private static StructDiskGroupID diskGroupId(int id)
	{
		StructDiskGroupID s = new StructDiskGroupID();
		s.setDiskGroupId(id);
		return s;
	}
}
