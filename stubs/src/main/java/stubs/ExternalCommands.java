// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.*;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import struct.StructDllCmdHead;
import struct.disk.StructDiskGroup;
import struct.res.StructResBase;
import struct.res.StructResExternalData;

/**
 * The node's external-resource modules, which the console's external-resource plug-ins (ext/*.jar)
 * reach: EXTERN_RES_INFO asks a module for its version, EXTERN_RES_CMD runs a command in it. Both
 * carry a StructDllCmdHead (data length, module id, data). The one module here is id 0, VSF volumes
 * (the plug-in of part 002). Its layouts, written here by hand (big-endian, names in fixed fields of
 * 128 bytes cut at the first NUL):
 * <ul>
 * <li>version: dllVersion i32, structVersion i32 (the plug-in accepts struct version 1 only);</li>
 * <li>its one command (no data) lists the node's disk groups: count i32; count x (volume count i32,
 * group name, volume count x volume name);</li>
 * <li>a resource, as the module keeps it: version, command timeout i32, disk group name. The
 * console sends only timeout and name; see {@link #adopt}.</li>
 * </ul>
 */
public class ExternalCommands implements Dispatcher.CommandSet
{
	static final int VSF = 0;
	static final int VSF_DLL_VERSION = 1;
	static final int VSF_STRUCT_VERSION = 1;
	static final int VSF_NAME_LEN = 128;

	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_EXTERN_RES_INFO, r -> {
			vsf(r);
			r.reply(new StructDllCmdHead(VSF, Wire.bytes(out -> {
				out.writeInt(VSF_DLL_VERSION);
				out.writeInt(VSF_STRUCT_VERSION);
			})));
		});

		d.on(CLI_CMD_EXTERN_RES_CMD, r -> {
			vsf(r);
			final List<StructDiskGroup> groups = r.node.diskGroups;
			r.reply(new StructDllCmdHead(VSF, Wire.bytes(out -> {
				out.writeInt(groups.size());
				for (StructDiskGroup g : groups)
				{
					List<String> volumes = volumes(r.node, g);
					out.writeInt(volumes.size());
					Wire.fixed(out, g.getDiskGroupName(), VSF_NAME_LEN);
					for (String v : volumes)
					{
						Wire.fixed(out, v, VSF_NAME_LEN);
					}
				}
			})));
		});
	}

	/**
	 * Keeps a VSF resource of CREATE_RES / MODIFY_RES as the module does: what the console sends
	 * (timeout and name) behind the module's version, which is how the console reads it back in
	 * resource details and broadcasts. Other resources are left as they are.
	 */
	static void adopt(StructResBase res)
	{
		if (res.getResType() != 10)
		{
			return;
		}
		final StructResExternalData data = (StructResExternalData) res.getPrivateData();
		final byte[] sent = data.getBuffer().getBytes();
		if (data.getType() != VSF || sent == null || sent.length != 4 + VSF_NAME_LEN)
		{
			return;
		}
		data.setBuffer(Wire.bytes(out -> {
			out.writeInt(VSF_DLL_VERSION);
			out.writeInt(VSF_STRUCT_VERSION);
			out.write(sent);
		}));
	}

	/** Reads the StructDllCmdHead of a request; only module 0 (VSF) exists. */
	private static void vsf(Request r) throws Exception
	{
		DataInputStream in = r.in();
		in.readInt();
		if (in.readInt() != VSF)
		{
			throw new Request.Refused(Request.UNSUPPORTED);
		}
	}

	/**
	 * A disk group's volumes: the partitions (Windows letters, or the device on Linux) of a basic
	 * or arbitral group's disk; the node's dynamic volumes that lie on a dynamic group's disks.
	 */
	private static List<String> volumes(Node n, StructDiskGroup g)
	{
		List<String> list = new ArrayList<String>();
		if (g.isDynamicDiskGroup())
		{
			byte[] groupDisks = g.getDiskNoList();
			for (Node.DynamicVolume v : n.dynamicVolumes)
			{
				boolean inGroup = groupDisks != null;
				for (byte index : v.diskIndexes)
				{
					boolean found = false;
					for (int i = 0; inGroup && i < groupDisks.length; i++)
					{
						found |= groupDisks[i] == n.dynamicDisks.get(index).number;
					}
					inGroup &= found;
				}
				if (inGroup)
				{
					list.add(v.label);
				}
			}
			return list;
		}
		for (Node.Disk disk : n.disks)
		{
			if (disk.number != g.getDiskNo())
			{
				continue;
			}
			if (n.osType != Node.OS_WINDOWS)
			{
				list.add(disk.names);
				continue;
			}
			for (char letter : disk.names.toCharArray())
			{
				list.add(letter + ":");
			}
		}
		return list;
	}
}
