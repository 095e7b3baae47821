// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.CLI_CMD_SYS_MONITOR_DLL_EXEC;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import rmbase.ResMonPeriod;
import rmbase.ResMonRequest;
import rmbase.ResMonResConfig;
import rmbase.ResMonSample;
import rmbase.ResMonSampleList;
import rmbase.ResMonServerConfig;
import rseIO.RseInputStream;
import rseStruct.RseAbstractStruct;

/**
 * The resource monitor (client command 139416, its body the console's rmbase.ResMonRequest). Each
 * node reports this process's own CPU and memory use, records a sample every sampling interval of
 * its settings (in memory, the newest MAX_SAMPLES), and keeps the monitor settings and the
 * resources' thresholds it is sent.
 */
public class ResMonCommands implements Dispatcher.CommandSet
{
	/** Samples kept per node. */
	private static final int MAX_SAMPLES = 10000;

	/** A node's monitor: its settings, its resources' thresholds by monitor name, its records. */
	private static class Monitor
	{
		ResMonServerConfig config = new ResMonServerConfig(5, 90, 90, "");
		final Map<String, ResMonResConfig> resources = new HashMap<String, ResMonResConfig>();
		final Vector<ResMonSample> samples = new Vector<ResMonSample>();
		long nextSample = 0;
	}

	/** Guarded by StandIn.LOCK. */
	private final Map<Node, Monitor> monitors = new HashMap<Node, Monitor>();

	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_SYS_MONITOR_DLL_EXEC, r -> {
			RseInputStream in = new RseInputStream(new ByteArrayInputStream(r.body));
			ResMonRequest request = new ResMonRequest();
			request.readObject(in);
			Monitor m = monitor(r.node);
			switch (request.getOp())
			{
			case ResMonRequest.OP_GET_SAMPLE:
				reply(r, sample());
				break;
			case ResMonRequest.OP_GET_HISTORY:
			{
				ResMonPeriod period = read(in, new ResMonPeriod());
				Vector<ResMonSample> found = new Vector<ResMonSample>();
				for (ResMonSample s : m.samples)
				{
					if (s.getTime() >= period.getFrom() && s.getTime() <= period.getTo())
					{
						found.add(s);
					}
				}
				reply(r, new ResMonSampleList(found));
				break;
			}
			case ResMonRequest.OP_GET_SERVER_CONFIG:
				reply(r, m.config);
				break;
			case ResMonRequest.OP_SET_SERVER_CONFIG:
			{
				r.requireAdministrator();
				ResMonServerConfig config = read(in, new ResMonServerConfig());
				if (config.getInterval() < 1)
				{
					throw new Request.Refused(Request.BAD_REQUEST);
				}
				m.config = config;
				m.nextSample = 0;
				r.node.log("resource monitor: every " + config.getInterval() + " s, CPU alarm "
					+ config.getCpuThreshold() + " %, memory alarm " + config.getMemoryThreshold() + " %, records in "
					+ config.getSavePath());
				break;
			}
			case ResMonRequest.OP_GET_RES_CONFIG:
			{
				String name = read(in, new ResMonResConfig()).getMonitorName();
				ResMonResConfig config = m.resources.get(name);
				reply(r, config != null ? config : new ResMonResConfig(name, 0, 0));
				break;
			}
			case ResMonRequest.OP_SET_RES_CONFIG:
			{
				r.requireAdministrator();
				ResMonResConfig config = read(in, new ResMonResConfig());
				m.resources.put(config.getMonitorName(), config);
				r.node.log("resource monitor of " + config.getMonitorName() + ": CPU alarm " + config.getCpuThreshold()
					+ " %, memory alarm " + config.getMemoryThreshold() + " MB");
				break;
			}
			default:
				throw new Request.Refused(Request.UNSUPPORTED);
			}
		});

		StandIn.daemon("resource monitor", () -> {
			while (true)
			{
				synchronized (StandIn.LOCK)
				{
					long now = System.currentTimeMillis();
					for (Node n : StandIn.NODES)
					{
						Monitor m = monitor(n);
						if (now >= m.nextSample)
						{
							m.samples.add(sample());
							if (m.samples.size() > MAX_SAMPLES)
							{
								m.samples.remove(0);
							}
							m.nextSample = now + m.config.getInterval() * 1000L;
						}
					}
				}
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
	}

	private Monitor monitor(Node n)
	{
		Monitor m = monitors.get(n);
		if (m == null)
		{
			m = new Monitor();
			monitors.put(n, m);
		}
		return m;
	}

	/** This process's CPU use and its heap in use and at most. */
	private static ResMonSample sample()
	{
		com.sun.management.OperatingSystemMXBean os =
			(com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		double load = os.getProcessCpuLoad();
		Runtime rt = Runtime.getRuntime();
		return new ResMonSample(System.currentTimeMillis(), load < 0 ? 0 : (int) Math.round(load * 1000),
			(rt.totalMemory() - rt.freeMemory()) / 1024, rt.maxMemory() / 1024);
	}

	private static <T extends RseAbstractStruct> T read(RseInputStream in, T struct) throws IOException
	{
		struct.readObject(in);
		return struct;
	}

	private static void reply(Request r, RseAbstractStruct struct)
	{
		r.reply(out -> out.write(struct.toByteArray().getByteArray()));
	}
}
