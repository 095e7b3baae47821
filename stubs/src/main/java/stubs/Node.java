package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import struct.cluster.StructClusterAccount;
import struct.cluster.StructClusterNodeInfo;
import struct.disk.StructDiskGroup;
import struct.hbt.StructHbtInfo;
import struct.nic.StructIpAddr;
import struct.nic.StructNicGroup;
import util.RoseTools;

/**
 * One node of the stand-in. Its property file gives what a real machine would have (name, host
 * sign, OS, accounts, NICs, disks, a folder shown as its file system, NT services, shares,
 * processes); the rest is what the node has been told and keeps for itself (cluster membership,
 * heartbeats, NIC groups, disk groups, client ports, account, clock). Resource groups are kept
 * per cluster in {@link Cluster}, shared by all its member nodes.
 */
public class Node
{
	public static final int OS_WINDOWS = 0;
	public static final int OS_LINUX = 1;

	public static final int LEVEL_ADMINISTRATOR = 2;
	public static final int LEVEL_MONITOR = 1;

	/** A console account: simpleEncode hash of the password and the logon level. */
	public static class Account
	{
		int passHash;
		final int level;

		Account(int passHash, int level)
		{
			this.passHash = passHash;
			this.level = level;
		}
	}

	/** A network card with its addresses and detection parameters. */
	public static class Nic
	{
		byte id;
		String displayName;
		String innerName;
		String mac;
		Vector<StructIpAddr> ips = new Vector<StructIpAddr>();
		Vector<StructIpAddr> thirdIps = new Vector<StructIpAddr>();
		byte checkInterval = 3;
		byte pingTimeout = 1;
		byte maxMiss = 3;
	}

	/** A basic disk: number, id (16 bytes), its partition letters (Windows) or device name, fixed flag. */
	public static class Disk
	{
		byte number;
		byte[] id;
		String names;
		byte fixed;
	}

	/** A dynamic volume over some of the dynamic disks. */
	public static class DynamicVolume
	{
		String label;
		short raidType;
		byte[] diskIndexes;
	}

	// What the property file gives.
	final File file;
	final String name;
	final int hostSign;
	final int osType;
	final int osVersion;
	final String osInfo;
	final String installDir;
	final List<InetAddress> addresses = new ArrayList<InetAddress>();
	final File folder;
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final List<Nic> nics = new ArrayList<Nic>();
	final List<Disk> disks = new ArrayList<Disk>();
	final List<Disk> dynamicDisks = new ArrayList<Disk>();
	final List<DynamicVolume> dynamicVolumes = new ArrayList<DynamicVolume>();
	final List<String[]> volumes = new ArrayList<String[]>();
	final List<String[]> services = new ArrayList<String[]>();
	final List<String[]> shares = new ArrayList<String[]>();
	final List<String> processes = new ArrayList<String>();

	// What the node keeps.
	int tcpPort;
	int udpPort;
	long clockOffset;
	int licenseCenterState;
	short clusterId = -1;
	String clusterName = null;
	int localNodeId = -1;
	Vector<StructClusterNodeInfo> members = new Vector<StructClusterNodeInfo>();
	Vector<StructHbtInfo> heartbeats = new Vector<StructHbtInfo>();
	Vector<StructNicGroup> nicGroups = new Vector<StructNicGroup>();
	Vector<StructDiskGroup> diskGroups = new Vector<StructDiskGroup>();
	StructClusterAccount account = new StructClusterAccount();
	final List<String> logRecords = new ArrayList<String>();
	final List<Connection> connections = new CopyOnWriteArrayList<Connection>();

	public Node(File file) throws IOException
	{
		this.file = file;
		Properties p = new Properties();
		InputStream in = new FileInputStream(file);
		try
		{
			p.load(in);
		}
		finally
		{
			in.close();
		}

		name = required(p, "name");
		hostSign = Integer.parseInt(p.getProperty("hostSign", "" + Math.abs(name.hashCode() % 100000 + 1)).trim());
		osType = "linux".equalsIgnoreCase(p.getProperty("os", "windows").trim()) ? OS_LINUX : OS_WINDOWS;
		osVersion = Integer.parseInt(p.getProperty("osVersion", osType == OS_WINDOWS ? "6" : "0").trim());
		osInfo = p.getProperty("osInfo", osType == OS_WINDOWS ? "Windows" : "Linux").trim();
		installDir = p.getProperty("installDir", osType == OS_WINDOWS ? "C:\\Cluster\\" : "/opt/cluster/").trim();
		tcpPort = Integer.parseInt(p.getProperty("port", "9527").trim());
		udpPort = Integer.parseInt(p.getProperty("udpPort", "9528").trim());
		clockOffset = Long.parseLong(p.getProperty("clockOffset", "0").trim()) * 1000L;
		licenseCenterState = Integer.parseInt(p.getProperty("licenseCenterState", "-1").trim());
		folder = new File(file.getAbsoluteFile().getParentFile(), p.getProperty("folder", name).trim());

		for (Map.Entry<String, String> e : prefixed(p, "user.").entrySet())
		{
			String[] v = split(e.getValue(), 2);
			int level = v[1].toLowerCase().startsWith("mon") ? LEVEL_MONITOR : LEVEL_ADMINISTRATOR;
			accounts.put(e.getKey(), new Account(RoseTools.simpleEncode(v[0]), level));
		}
		for (String value : numbered(p, "nic."))
		{
			// display name, inner name, MAC, address/prefix[;address/prefix...]
			String[] v = split(value, 4);
			Nic nic = new Nic();
			nic.id = (byte) (nics.size() + 1);
			nic.displayName = v[0];
			nic.innerName = v[1];
			nic.mac = v[2];
			for (String ip : v[3].split(";"))
			{
				if (ip.trim().length() > 0)
				{
					nic.ips.add(ipAddr(ip.trim()));
				}
			}
			nics.add(nic);
		}
		for (String value : numbered(p, "disk."))
		{
			disks.add(disk(value));
		}
		for (String value : numbered(p, "dynamicDisk."))
		{
			dynamicDisks.add(disk(value));
		}
		for (String value : numbered(p, "dynamicVolume."))
		{
			// label, raid type (10 simple ... 14 parity), disk numbers separated by '+'
			String[] v = split(value, 3);
			DynamicVolume vol = new DynamicVolume();
			vol.label = v[0];
			vol.raidType = Short.parseShort(v[1]);
			String[] nos = v[2].split("\\+");
			vol.diskIndexes = new byte[nos.length];
			for (int i = 0; i < nos.length; i++)
			{
				for (int j = 0; j < dynamicDisks.size(); j++)
				{
					if (dynamicDisks.get(j).number == Byte.parseByte(nos[i].trim()))
					{
						vol.diskIndexes[i] = (byte) j;
					}
				}
			}
			dynamicVolumes.add(vol);
		}
		for (String value : numbered(p, "volume."))
		{
			volumes.add(split(value, 2));
		}
		for (String value : numbered(p, "service."))
		{
			// name, display name, running|stopped|paused, auto|demand|disabled
			services.add(split(value, 4));
		}
		for (String value : numbered(p, "share."))
		{
			shares.add(split(value, 2));
		}
		for (String value : numbered(p, "process."))
		{
			processes.add(value.trim());
		}

		String address = p.getProperty("address");
		if (address == null && !nics.isEmpty() && !nics.get(0).ips.isEmpty())
		{
			address = nics.get(0).ips.get(0).getIpAddrStr();
		}
		if (address == null)
		{
			throw new IOException(file + ": no address and no NIC address");
		}
		for (String a : address.split(","))
		{
			addresses.add(InetAddress.getByName(a.trim()));
		}
	}

	/** The node's addresses as the console sees them: listen addresses first, then the NICs'. */
	public StructIpAddr[] ipList()
	{
		List<StructIpAddr> list = new ArrayList<StructIpAddr>();
		for (InetAddress a : addresses)
		{
			list.add(ipAddr(a.getHostAddress() + "/8"));
		}
		for (Nic nic : nics)
		{
			for (StructIpAddr ip : nic.ips)
			{
				boolean known = false;
				for (StructIpAddr k : list)
				{
					known |= k.getActiveIp4Address() == ip.getActiveIp4Address();
				}
				if (!known)
				{
					list.add(ip);
				}
			}
		}
		return list.toArray(new StructIpAddr[list.size()]);
	}

	/** This node as a cluster node entry (id -1 until it is in a cluster). */
	public StructClusterNodeInfo nodeInfo()
	{
		StructClusterNodeInfo info = new StructClusterNodeInfo();
		info.setNodeId(localNodeId);
		info.setNodename(name);
		info.setIpList(ipList());
		return info;
	}

	public boolean inCluster()
	{
		return clusterId != -1;
	}

	/** Leaves the cluster and forgets what belongs to it. */
	public void leaveCluster()
	{
		clusterId = -1;
		clusterName = null;
		localNodeId = -1;
		members = new Vector<StructClusterNodeInfo>();
		heartbeats = new Vector<StructHbtInfo>();
		nicGroups = new Vector<StructNicGroup>();
		diskGroups = new Vector<StructDiskGroup>();
	}

	public Nic nic(int id)
	{
		for (Nic nic : nics)
		{
			if (nic.id == id)
			{
				return nic;
			}
		}
		return null;
	}

	/** The host id the node reports for licences: 20 characters. */
	public String hostId()
	{
		return String.format("%020X", hostSign & 0xffffffffL);
	}

	public void log(String text)
	{
		logRecords.add(new java.util.Date() + " " + name + ": " + text);
		System.out.println(name + ": " + text);
	}

	/** Sends a broadcast or server message to every console connected to this node. */
	public void broadcast(int code, Wire.Body body)
	{
		byte[] bytes = Wire.bytes(body);
		for (Connection c : connections)
		{
			c.send(code, StandIn.nextTag(), 0, bytes);
		}
	}

	/** "a.b.c.d/prefix" (prefix 8 for 127.x and 24 otherwise when missing) as a StructIpAddr. */
	public static StructIpAddr ipAddr(String text)
	{
		String[] v = text.split("/");
		StructIpAddr ip = new StructIpAddr();
		ip.setFamily(StructIpAddr.IP_TYPE_INET);
		ip.setActiveIp4Address(RoseTools.toIPInt(v[0].trim()));
		int prefix = v.length > 1 ? Integer.parseInt(v[1].trim()) : (v[0].startsWith("127.") ? 8 : 24);
		ip.setPrefixLen((byte) prefix);
		return ip;
	}

	private static Disk disk(String value)
	{
		// number, id as 32 hex digits, partition letters or device name, optional fixed flag
		String[] v = split(value, 4);
		Disk d = new Disk();
		d.number = Byte.parseByte(v[0]);
		d.id = new byte[16];
		for (int i = 0; i < 16 && 2 * i + 2 <= v[1].length(); i++)
		{
			d.id[i] = (byte) Integer.parseInt(v[1].substring(2 * i, 2 * i + 2), 16);
		}
		d.names = v[2];
		d.fixed = v[3].length() > 0 ? Byte.parseByte(v[3]) : 0;
		return d;
	}

	private static String required(Properties p, String key) throws IOException
	{
		String value = p.getProperty(key);
		if (value == null || value.trim().length() == 0)
		{
			throw new IOException("missing property " + key);
		}
		return value.trim();
	}

	/** The values of prefix1, prefix2, ... in number order. */
	private static List<String> numbered(Properties p, String prefix)
	{
		TreeMap<Integer, String> map = new TreeMap<Integer, String>();
		for (Map.Entry<String, String> e : prefixed(p, prefix).entrySet())
		{
			map.put(Integer.valueOf(e.getKey()), e.getValue());
		}
		return new ArrayList<String>(map.values());
	}

	private static Map<String, String> prefixed(Properties p, String prefix)
	{
		Map<String, String> map = new TreeMap<String, String>();
		for (String key : p.stringPropertyNames())
		{
			if (key.startsWith(prefix))
			{
				map.put(key.substring(prefix.length()), p.getProperty(key));
			}
		}
		return map;
	}

	/** Splits "a, b, c" into exactly n trimmed fields; the last one keeps any further commas. */
	private static String[] split(String value, int n)
	{
		String[] v = value.split(",", n);
		String[] out = new String[n];
		for (int i = 0; i < n; i++)
		{
			out[i] = i < v.length ? v[i].trim() : "";
		}
		return out;
	}
}
