package stubs;

import java.util.HashMap;
import java.util.Map;

/**
 * Command code to handler. Each group of commands is a {@link CommandSet} in a file of its own,
 * registered in {@link StandIn#COMMAND_SETS}; a new group (the log viewer's, the resource
 * monitor's, the external resources') is one more such file and one more line there.
 * Requests run one at a time, under the stand-in's lock, in the order they arrive.
 */
public class Dispatcher
{
	public interface Handler
	{
		void handle(Request r) throws Exception;
	}

	public interface CommandSet
	{
		void register(Dispatcher d);
	}

	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

	/** A command that only reads state. */
	public void on(int cmd, Handler h)
	{
		handlers.put(cmd, h);
	}

	/** A command that changes state: refused to a console logged on as monitor. */
	public void onChange(int cmd, final Handler h)
	{
		handlers.put(cmd, r -> {
			r.requireAdministrator();
			h.handle(r);
		});
	}

	void dispatch(Request r)
	{
		Handler h = handlers.get(r.cmd);
		synchronized (StandIn.LOCK)
		{
			try
			{
				if (h == null)
				{
					r.node.log("unsupported command " + r.cmd + " (0x" + Integer.toHexString(r.cmd) + ")");
					throw new Request.Refused(Request.UNSUPPORTED);
				}
				h.handle(r);
				r.ok();
			}
			catch (Request.Refused e)
			{
				r.fail(e.code);
			}
			catch (Exception e)
			{
				r.node.log("command " + r.cmd + " failed: " + e);
				r.fail(Request.BAD_REQUEST);
			}
			if (r.answered())
			{
				r.runAfter();
			}
		}
	}
}
