// Part of the stand-in for the cluster node service (see StandIn).
package stubs;

import static client.ClientCmdId.*;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import lvStruct.LvStructCmd;
import lvStruct.LvStructEventConfig;
import lvStruct.LvStructEventItem;
import lvStruct.LvStructLogList;
import lvStruct.LvStructLogRecord;
import lvStruct.LvStructLogResource;
import rseIO.RseInputStream;
import rseStruct.RseAbstractStruct;

/**
 * The log viewer's requests (CLI_CMD_EVENT_DLL_EXEC, the structures of lvStruct.LvStructCmd): the
 * node's log texts, its log records (what it has logged, newest first) and the event notification
 * settings it holds, one set per node. A change of the settings is logged, and the new record is
 * pushed to the node's consoles as an event message.
 */
public class LvbeanCommands implements Dispatcher.CommandSet
{
	/** Version of the log texts the nodes give. */
	static final int LOG_VERSION = 1;

	/** Log id of the node's own log lines: the text is the line itself. */
	static final int MSG_TEXT = 1;

	/** The events of a node: log id, type, classify name, text. */
	private static final Object[][] EVENTS = {
		{ 100, LvStructLogRecord.TYPE_INFORMATION, "Cluster", "Cluster %1 created" },
		{ 101, LvStructLogRecord.TYPE_INFORMATION, "Cluster", "Node %1 joined the cluster" },
		{ 102, LvStructLogRecord.TYPE_WARNING, "Cluster", "Node %1 left the cluster" },
		{ 200, LvStructLogRecord.TYPE_INFORMATION, "Resource group", "Resource group %1 is online" },
		{ 201, LvStructLogRecord.TYPE_WARNING, "Resource group", "Resource group %1 is offline" },
		{ 202, LvStructLogRecord.TYPE_ERROR, "Resource group", "Resource group %1 failed" },
		{ 300, LvStructLogRecord.TYPE_WARNING, "Heartbeat", "Heartbeat %1 lost" },
		{ 301, LvStructLogRecord.TYPE_ERROR, "Heartbeat", "All heartbeats lost" },
	};

	private final Map<Node, LvStructEventConfig> configs = new HashMap<Node, LvStructEventConfig>();

	@Override
	public void register(Dispatcher d)
	{
		d.on(CLI_CMD_EVENT_DLL_EXEC, r -> {
			RseInputStream in = new RseInputStream(new ByteArrayInputStream(r.body));
			LvStructCmd cmd = new LvStructCmd();
			cmd.readObject(in);
			switch (cmd.getCmd())
			{
			case LvStructCmd.CMD_GET_LOG_RESOURCE:
				reply(r, new LvStructLogResource(LOG_VERSION, texts()));
				break;
			case LvStructCmd.CMD_QUERY_LOG:
				reply(r, records(r.node, cmd.getParam1(), cmd.getParam2()));
				break;
			case LvStructCmd.CMD_GET_EVENT_CONFIG:
				reply(r, config(r.node));
				break;
			case LvStructCmd.CMD_SET_EVENT_CONFIG:
				r.requireAdministrator();
				LvStructEventConfig cfg = new LvStructEventConfig();
				cfg.readObject(in);
				configs.put(r.node, cfg);
				r.node.log("event notification settings changed");
				final LvStructLogRecord record = record(r.node, r.node.logRecords.size() - 1);
				r.then(() -> r.node.broadcast(BCAST_CLI_CMD_EVENT_DLL_EXEC, out -> out.write(record.toByteArray().getByteArray())));
				break;
			default:
				throw new Request.Refused(Request.UNSUPPORTED);
			}
		});
	}

	private static void reply(Request r, RseAbstractStruct struct)
	{
		r.reply(out -> out.write(struct.toByteArray().getByteArray()));
	}

	/** The same texts in every language. */
	private static Properties texts()
	{
		Properties p = new Properties();
		p.setProperty("LOGMSG_" + MSG_TEXT, "%1");
		for (Object[] e : EVENTS)
		{
			p.setProperty("LOGMSG_" + e[0], (String) e[3]);
		}
		return p;
	}

	/** The node's settings; at first mail for every error and nothing else. */
	private LvStructEventConfig config(Node n)
	{
		LvStructEventConfig cfg = configs.get(n);
		if (cfg == null)
		{
			Vector<LvStructEventItem> items = new Vector<LvStructEventItem>();
			for (Object[] e : EVENTS)
			{
				int type = (Integer) e[1];
				int flags = type == LvStructLogRecord.TYPE_ERROR ? LvStructEventItem.FLAG_MAIL : 0;
				items.add(new LvStructEventItem((Integer) e[0], type, (String) e[2], flags, type, ""));
			}
			cfg = new LvStructEventConfig(LvStructEventItem.FLAG_MAIL | LvStructEventItem.FLAG_SMS | LvStructEventItem.FLAG_SNMP, items);
			configs.put(n, cfg);
		}
		return cfg;
	}

	/** Up to count of the node's log lines, after skipping the skip newest, newest first. */
	private static LvStructLogList records(Node n, int skip, int count)
	{
		int total = n.logRecords.size();
		Vector<LvStructLogRecord> list = new Vector<LvStructLogRecord>();
		for (int i = total - 1 - Math.max(0, skip); i >= 0 && list.size() < count; i--)
		{
			list.add(record(n, i));
		}
		return new LvStructLogList(total, list);
	}

	/** Log line i of the node ("date name: text", see Node.log) as a record. */
	private static LvStructLogRecord record(Node n, int i)
	{
		String line = n.logRecords.get(i);
		int at = line.indexOf(" " + n.name + ": ");
		long time = System.currentTimeMillis();
		String text = line;
		if (at > 0)
		{
			text = line.substring(at + n.name.length() + 3);
			try
			{
				time = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(line.substring(0, at)).getTime();
			}
			catch (ParseException e)
			{
				// keeps the present time
			}
		}
		return new LvStructLogRecord(i, time, LvStructLogRecord.TYPE_INFORMATION, MSG_TEXT, 0, new String[] { text });
	}
}
