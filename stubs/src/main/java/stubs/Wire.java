package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;
import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeInfo;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.nic.StructIpAddr;
import struct.res.StructResBase;
import struct.res.StructResID;
import util.RoseTools;

/**
 * The layouts the stand-in writes or reads by hand: those whose write side (for replies) or read
 * side (for requests) is empty in the console's structs. Everything the console's
 * structs read and write both ways is written with them. Big-endian; strings are bytes + NUL padded
 * to 4, and their length fields count the NUL.
 */
public final class Wire
{
	private Wire()
	{
	}

	/** A reply or broadcast body. */
	public interface Body
	{
		void write(SocketOutputStream out) throws IOException, DataFormatException;
	}

	public static final Body EMPTY = out -> {
		// no body
	};

	public static Body of(final SocketSerializable struct, final int os)
	{
		return out -> struct.writeObject(out, os);
	}

	public static byte[] bytes(Body body)
	{
		try
		{
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			SocketOutputStream out = new SocketOutputStream(buf);
			body.write(out);
			out.flush();
			return buf.toByteArray();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	// ---- helpers ----

	/** Length field of a string: its bytes plus the NUL, 0 for none. */
	static int len(String s)
	{
		return s == null || s.length() == 0 ? 0 : s.getBytes().length + 1;
	}

	/** A string of len(s) bytes padded to 4 (nothing for none). */
	static void str(SocketOutputStream out, String s) throws IOException
	{
		out.writeANSIStringByPad(s);
	}

	/** A fixed-width text field, cut or NUL-filled to n bytes. */
	static void fixed(SocketOutputStream out, String s, int n) throws IOException
	{
		byte[] b = s == null ? new byte[0] : s.getBytes();
		for (int i = 0; i < n; i++)
		{
			out.writeByte(i < b.length ? b[i] : 0);
		}
	}

	static void pad(SocketOutputStream out, int written) throws IOException
	{
		out.writePadBytes(RoseTools.getPadCount(written));
	}

	static void ips(SocketOutputStream out, List<StructIpAddr> ips, int os) throws IOException, DataFormatException
	{
		for (StructIpAddr ip : ips)
		{
			ip.writeObject(out, os);
		}
	}

	// ---- replies and broadcasts ----

	/** StructOSInfo: 48-byte header, addresses, host name, install dir, OS text. */
	static Body osInfo(final Node n)
	{
		return out -> {
			StructIpAddr[] ips = n.ipList();
			out.writeInt(n.localNodeId);
			out.writeInt(n.hostSign);
			out.writeInt(n.osVersion);
			out.writeByte(len(n.name));
			out.writeByte(ips.length);
			out.writeShort(len(n.osInfo));
			out.writeInt(StandIn.BUILD);
			out.writeByte(StandIn.MAJOR);
			out.writeByte(StandIn.MINOR);
			out.writeByte(StandIn.PHASE);
			fixed(out, n.hostId(), 20);
			out.writeByte(0);
			out.writeByte(n.osType);
			out.writeByte(len(n.installDir));
			out.writeByte(0);
			out.writeByte(0);
			for (StructIpAddr ip : ips)
			{
				ip.writeObject(out, n.osType);
			}
			str(out, n.name);
			str(out, n.installDir);
			str(out, n.osInfo);
		};
	}

	/** StructNicInfo: 76-byte header, addresses, third-party addresses, UTF-16 display name. */
	static Body nicInfo(final Node.Nic nic, final int os)
	{
		return out -> {
			int nameLen = nic.displayName == null ? 0 : 2 * (nic.displayName.length() + 1);
			out.writeByte(nic.id);
			out.writeByte(0);
			out.writeByte(nic.ips.size());
			out.writeByte(nic.checkInterval);
			out.writeByte(nameLen);
			fixed(out, nic.mac, 24);
			out.writePadBytes(3);
			fixed(out, nic.innerName, 40);
			out.writeByte(nic.thirdIps.size());
			out.writeByte(nic.pingTimeout);
			out.writeByte(nic.maxMiss);
			out.writeByte(0);
			ips(out, nic.ips, os);
			ips(out, nic.thirdIps, os);
			if (nameLen > 0)
			{
				out.writeChars(nic.displayName);
				out.writeChar(0);
				pad(out, nameLen);
			}
		};
	}

	static Body nicList(final Node n)
	{
		return out -> {
			out.writeByte(n.nics.size());
			out.writePadBytes(3);
			for (Node.Nic nic : n.nics)
			{
				nicInfo(nic, n.osType).write(out);
			}
		};
	}

	/** The lists StructNicGroupList, StructDiskGroupList, StructResGroupList: count, 3 pad, items. */
	static Body list(final List<? extends SocketSerializable> items, final int os)
	{
		return out -> {
			out.writeByte(items.size());
			out.writePadBytes(3);
			for (SocketSerializable s : items)
			{
				s.writeObject(out, os);
			}
		};
	}

	/** StructResBaseInfo: a summary of a resource, with its type's data as StructResBase has it. */
	static Body resBaseInfo(final Cluster.Group g, final StructResBase r, final int os)
	{
		return out -> {
			Vector<?> deps = r.getDependResIdList();
			out.writeInt(r.getResourceId());
			out.writeByte(len(r.getResourceName()));
			out.writeByte(r.getResType());
			out.writeByte(r.getRestartCount());
			out.writeByte(r.getCheckInterval());
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(deps.size());
			out.writeByte(g.dependedCount(r.getResourceId()));
			for (Object dep : deps)
			{
				out.writeInt(((struct.res.StructResID) dep).getResourceId());
			}
			str(out, r.getResourceName());
			Object data = r.getPrivateData();
			if (data instanceof SocketSerializable)
			{
				((SocketSerializable) data).writeObject(out, os);
			}
		};
	}

	static Body resBaseInfoList(final Cluster.Group g, final int os)
	{
		return out -> {
			out.writeByte(g.resources.size());
			out.writePadBytes(3);
			for (StructResBase r : g.resources.values())
			{
				resBaseInfo(g, r, os).write(out);
			}
		};
	}

	/**
	 * StructResGListStatus as node n sees it: on the owner the group is local and its resources
	 * carry their state; elsewhere it is "not local" with its resources offline.
	 */
	static void resGListStatus(SocketOutputStream out, Cluster c, Node n) throws IOException
	{
		if (c == null)
		{
			out.writeInt(0);
			return;
		}
		out.writeByte(c.groups.size());
		out.writePadBytes(3);
		for (Cluster.Group g : c.groups.values())
		{
			boolean local = g.owner == n.localNodeId;
			out.writeShort(g.id());
			out.writeByte(g.resources.size());
			out.writeByte(local ? 0 : Cluster.GROUP_NOT_LOCAL);
			out.writeByte(0);
			out.writeByte(0);
			out.writePadBytes(2);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(g.owner);
			out.writeInt(g.previousOwner);
			for (int resId : g.resources.keySet())
			{
				int bits = local ? g.status.get(resId) : 0;
				out.writeByte(resId & 0xff);
				out.writeByte((bits >>> 16) & 0xff);
				out.writeShort(bits & 0xffff);
			}
		}
	}

	static Body resGListStatus(final Cluster c, final Node n)
	{
		return out -> {
			resGListStatus(out, c, n);
		};
	}

	/** StructHbtListStatus: every heartbeat OK (0) between member nodes, failed (1) to a stopped one. */
	static Body hbtListStatus(final Node n)
	{
		return out -> {
			out.writeByte(n.heartbeats.size());
			out.writePadBytes(3);
			for (StructHbtInfo h : n.heartbeats)
			{
				out.writeShort(h.getHbtId());
				out.writeShort(n.members.size());
				for (StructClusterNodeInfo m : n.members)
				{
					out.writeInt(m.getNodeId());
				}
				for (StructClusterNodeInfo m : n.members)
				{
					out.writeByte(StandIn.isStopped(n.clusterId, m.getNodeId()) ? 1 : 0);
				}
				pad(out, n.members.size());
			}
		};
	}

	/** StructClusterAllStatus: initialised, NICs OK, groups, heartbeats OK. */
	static Body clusterAllStatus(final Node n, final Cluster c)
	{
		return out -> {
			out.writeByte(1);
			out.writePadBytes(3);
			out.writeByte(n.nics.size());
			out.writePadBytes(3);
			for (Node.Nic nic : n.nics)
			{
				out.writeByte(nic.id);
				out.writeByte(0);
				out.writePadBytes(2);
			}
			resGListStatus(out, c, n);
			hbtListStatus(n).write(out);
		};
	}

	/** The node's view of its cluster (symmetric struct). */
	static StructClusterInfo clusterInfo(Node n)
	{
		StructClusterInfo info = new StructClusterInfo();
		info.setClusterId(n.clusterId);
		info.setClusterName(n.clusterName);
		info.setLocalNodeId(n.localNodeId);
		info.setClusterNodeInfoList(n.inCluster() ? n.members : null);
		return info;
	}

	/**
	 * StructClusterInfoCreate: cluster info, groups with their resources, group status, heartbeats.
	 * Written here because the console's StructResGroupAndRes has no way to fill it.
	 */
	static Body clusterInfoCreate(final Node n, final Cluster c)
	{
		return out -> {
			clusterInfo(n).writeObject(out, n.osType);
			if (c == null)
			{
				out.writeInt(0);
			}
			else
			{
				out.writeByte(c.groups.size());
				out.writePadBytes(3);
				for (Cluster.Group g : c.groups.values())
				{
					out.writeByte(g.resources.size());
					out.writePadBytes(3);
					g.def.writeObject(out, n.osType);
					for (StructResBase r : g.resources.values())
					{
						r.writeObject(out, n.osType);
					}
				}
			}
			resGListStatus(out, c, n);
			StructHbtList hbts = new StructHbtList();
			hbts.setHbtInfoList(n.heartbeats);
			hbts.writeObject(out, n.osType);
		};
	}

	/** StructRspAddNode: n, n results (0 = OK), n node ids. */
	static Body rspAddNode(final List<StructClusterNodeInfo> added)
	{
		return out -> {
			out.writeInt(added.size());
			for (int i = 0; i < added.size(); i++)
			{
				out.writeInt(0);
			}
			for (StructClusterNodeInfo info : added)
			{
				out.writeInt(info.getNodeId());
			}
		};
	}

	/** StructGetLicenseInfo: the host id, no expiry date, the licence type (0 none, 3 centre) and centre state. */
	static Body licenseInfo(final Node n, final int type, final int centerState)
	{
		return out -> {
			fixed(out, n.hostId(), 24);
			fixed(out, "", 12);
			out.writeByte(type);
			out.writeByte(centerState);
			out.writePadBytes(2);
		};
	}

	/** The 4-byte logon reply of StructClientLogin: level, licence state, logon type, pad. */
	static Body logonReply(final int level, final int licenseState, final int loginType)
	{
		return out -> {
			out.writeByte(level);
			out.writeByte(licenseState);
			out.writeByte(loginType);
			out.writeByte(0);
		};
	}

	/** StructLocalTime: year, month, day of week, day, hour, minute, second, millisecond. */
	static Body localTime(final long millis)
	{
		return out -> {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(millis);
			out.writeShort(c.get(Calendar.YEAR));
			out.writeShort(c.get(Calendar.MONTH) + 1);
			out.writeShort(c.get(Calendar.DAY_OF_WEEK) - 1);
			out.writeShort(c.get(Calendar.DAY_OF_MONTH));
			out.writeShort(c.get(Calendar.HOUR_OF_DAY));
			out.writeShort(c.get(Calendar.MINUTE));
			out.writeShort(c.get(Calendar.SECOND));
			out.writeShort(c.get(Calendar.MILLISECOND));
		};
	}

	/** StructFileList: the entries of a folder, with Unix modes or Windows attributes. */
	static Body fileList(final File[] files, final int os)
	{
		return out -> {
			out.writeInt(files.length);
			for (File f : files)
			{
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(f.lastModified());
				out.writeShort(c.get(Calendar.YEAR));
				out.writeByte(c.get(Calendar.MONTH) + 1);
				out.writeByte(c.get(Calendar.DAY_OF_MONTH));
				out.writeByte(c.get(Calendar.HOUR_OF_DAY));
				out.writeByte(c.get(Calendar.MINUTE));
				out.writePadBytes(2);
				out.writeInt(f.isDirectory() ? 0 : (int) ((f.length() + 1023) / 1024));
				int attribute;
				if (os == Node.OS_WINDOWS)
				{
					attribute = f.isDirectory() ? 0x10 : 0x20;
				}
				else
				{
					attribute = f.isDirectory() ? 040755 : (f.canExecute() ? 0100755 : 0100644);
				}
				out.writeInt(attribute);
				out.writeInt(len(f.getName()));
				str(out, f.getName());
			}
		};
	}

	/** StructVolumeList: volume name (8 bytes), label length with the NTFS bit, label. */
	static Body volumeList(final Node n)
	{
		return out -> {
			out.writeInt(n.volumes.size());
			for (String[] v : n.volumes)
			{
				fixed(out, v[0], 8);
				out.writeInt(len(v[1]) | 0x80000000);
				str(out, v[1]);
			}
		};
	}

	/** StructNtServiceList: index, start type, status, no dependencies, name, display name. */
	static Body ntServiceList(final Node n)
	{
		return out -> {
			out.writeShort(n.services.size());
			out.writePadBytes(2);
			for (int i = 0; i < n.services.size(); i++)
			{
				String[] s = n.services.get(i);
				String status = s[2].toLowerCase();
				String start = s[3].toLowerCase();
				out.writeShort(i);
				out.writeByte(start.startsWith("dis") ? 2 : start.startsWith("dem") || start.startsWith("man") ? 1 : 0);
				out.writeByte(status.startsWith("run") ? 3 : status.startsWith("pa") ? 2 : 6);
				out.writeShort(0);
				out.writeByte(len(s[0]));
				out.writeByte(len(s[1]));
				str(out, s[0]);
				str(out, s[1]);
			}
		};
	}

	/** StructShareFileList: name and path of each share. */
	static Body shareList(final Node n)
	{
		return out -> {
			out.writeShort(n.shares.size());
			out.writePadBytes(2);
			for (String[] s : n.shares)
			{
				out.writeShort(len(s[0]));
				out.writeShort(len(s[1]));
				str(out, s[0]);
				str(out, s[1]);
			}
		};
	}

	/** StructResFsData of a share with empty ACLs (its writeObject needs ACL arrays). */
	static Body shareData(final String shareName, final String path)
	{
		return out -> {
			out.writeShort(len(shareName));
			out.writeShort(len(path));
			out.writeShort(0);
			out.writeShort(0);
			str(out, shareName);
			str(out, path);
		};
	}

	/** StructDiskInfo: basic disks, then dynamic disks and their volumes. */
	static Body diskInfo(final Node n)
	{
		return out -> {
			out.writeByte(n.disks.size());
			out.writePadBytes(3);
			for (Node.Disk d : n.disks)
			{
				out.writeByte(d.number);
				out.writeByte(n.osType == Node.OS_WINDOWS ? len(d.names) : 0);
				out.writeByte(n.osType == Node.OS_WINDOWS ? 0 : len(d.names));
				out.writeByte(d.fixed);
				out.write(d.id);
				str(out, d.names);
			}
			int count = n.dynamicDisks.size();
			out.writeByte(count);
			out.writeByte(count == 0 ? 0 : n.dynamicVolumes.size());
			out.writePadBytes(2);
			if (count == 0)
			{
				return;
			}
			for (Node.Disk d : n.dynamicDisks)
			{
				out.writeByte(d.number);
			}
			pad(out, count);
			for (Node.Disk d : n.dynamicDisks)
			{
				out.writeByte(d.fixed);
			}
			pad(out, count);
			for (Node.Disk d : n.dynamicDisks)
			{
				out.write(d.id);
			}
			for (Node.DynamicVolume v : n.dynamicVolumes)
			{
				out.writeByte(len(v.label));
				out.writePadBytes(3);
				str(out, v.label);
				// StructDynamicVolBase: disk count, pad, raid type, disk indexes, offsets.
				out.writeByte(v.diskIndexes.length);
				out.writeByte(0);
				out.writeShort(v.raidType);
				out.write(v.diskIndexes);
				pad(out, v.diskIndexes.length);
				out.writePadBytes(8 * v.diskIndexes.length);
			}
		};
	}

	/** StructResTestDisk: every tested disk supports SCSI-2, SCSI-3 and SCSI-3 (MPIO) locks. */
	static Body testDisk(final int count)
	{
		return out -> {
			out.writeByte(count);
			out.writePadBytes(3);
			for (int i = 0; i < count; i++)
			{
				out.writeByte(7);
			}
			pad(out, count);
		};
	}

	// ---- requests the console's structs cannot read ----

	/** StructClientLogin as sent: the user name decoded, the password hash, the type. */
	static class Logon
	{
		int type;
		String user;
		int passHash;
		String systemPassword;

		Logon(SocketInputStream in) throws IOException
		{
			int userLen = in.readUnsignedByte();
			int magical = in.readByte();
			type = in.readUnsignedByte();
			int passLen = in.readUnsignedByte();
			in.readInt();
			passHash = in.readInt();
			user = decode(in.readBytes(RoseTools.getAlignedLen(userLen)), userLen, magical);
			if (passLen > 0)
			{
				systemPassword = decode(in.readBytes(RoseTools.getAlignedLen(passLen)), passLen, magical);
			}
		}

		/** plain[i] = enc[i] ^ (i == 0 ? magical : enc[i - 1]); the last byte is the NUL. */
		private static String decode(byte[] enc, int len, int magical)
		{
			byte[] plain = new byte[Math.max(0, len - 1)];
			for (int i = 0; i < plain.length; i++)
			{
				plain[i] = (byte) (enc[i] ^ (i == 0 ? magical : enc[i - 1]));
			}
			return new String(plain);
		}
	}

	/** StructNicCheckParam: flags, NIC, detection parameters, third-party addresses. */
	static class NicCheckParam
	{
		int flags;
		int nicId;
		byte pingTimeout;
		byte maxMiss;
		byte checkInterval;
		Vector<StructIpAddr> thirdIps = new Vector<StructIpAddr>();

		NicCheckParam(SocketInputStream in, int os) throws IOException, DataFormatException
		{
			flags = in.readShort();
			nicId = in.readByte();
			int count = in.readUnsignedByte();
			pingTimeout = in.readByte();
			maxMiss = in.readByte();
			checkInterval = in.readByte();
			in.readByte();
			for (int i = 0; i < count; i++)
			{
				StructIpAddr ip = new StructIpAddr();
				ip.readObject(in, os);
				thirdIps.add(ip);
			}
		}
	}

	/** StructAddNodeData: n, then n cluster node entries. */
	static Vector<StructClusterNodeInfo> addNodeData(SocketInputStream in, int os) throws IOException, DataFormatException
	{
		Vector<StructClusterNodeInfo> list = new Vector<StructClusterNodeInfo>();
		int n = in.readInt();
		for (int i = 0; i < n; i++)
		{
			StructClusterNodeInfo info = new StructClusterNodeInfo();
			info.readObject(in, os);
			list.add(info);
		}
		return list;
	}

	/** The group a StructSwitchResGroupInfo moves, and to which node: {groupId, toNodeId}. */
	static int[] switchInfo(SocketInputStream in) throws IOException
	{
		in.readInt();
		int to = in.readInt();
		int group = in.readShort();
		return new int[] { group, to };
	}
}
