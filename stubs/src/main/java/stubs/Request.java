package stubs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketSerializable;

/**
 * One request from a console, and its one reply. A handler reads the body, answers with
 * {@link #reply} (or nothing: an empty success reply is sent for it), refuses with
 * {@link Refused}, and queues its broadcasts with {@link #then}: they go out after the reply.
 */
public class Request
{
	// Error codes the stand-in answers with. The console gives 513 and 520 a meaning (an object
	// already gone; a group to skip while loading) and shows any other one as "ERROR_<n>".
	public static final int NOT_FOUND = 513;
	public static final int IN_USE = 514;
	public static final int BUSY = 515;
	public static final int LOGON_REFUSED = 516;
	public static final int NO_LICENSE = 517;
	public static final int NOT_ALLOWED = 518;
	public static final int UNSUPPORTED = 519;
	public static final int GROUP_NOT_HERE = 520;
	public static final int BAD_REQUEST = 521;
	public static final int VERSION_MISMATCH = 901;

	/** Refuses a request with an error code; the reply carries no body. */
	public static class Refused extends Exception
	{
		private static final long serialVersionUID = 1L;
		final int code;

		public Refused(int code)
		{
			super("error " + code);
			this.code = code;
		}
	}

	/** Reply type: synchronous reply; async-bit commands are acknowledged with 0x04... */
	private static final int CMD_RET_MASK = 0x01000000;
	private static final int CMD_ASYNC_MASK = 0x04000000;
	private static final int CMD_ASYNC_BIT = 0x00100000;

	final Connection conn;
	final Node node;
	final int cmd;
	final int tag;
	final byte[] body;
	final int os;
	private boolean answered = false;
	private final List<Runnable> after = new ArrayList<Runnable>();

	Request(Connection conn, int cmd, int tag, byte[] body)
	{
		this.conn = conn;
		this.node = conn.node;
		this.cmd = cmd;
		this.tag = tag;
		this.body = body;
		this.os = node.osType;
	}

	/** The body, followed by zero bytes so that unaligned bodies can be parsed to their pad. */
	public SocketInputStream in()
	{
		byte[] padded = new byte[body.length + 8];
		System.arraycopy(body, 0, padded, 0, body.length);
		return new SocketInputStream(new ByteArrayInputStream(padded));
	}

	/** Reads the body with one of the console's structs. */
	public <T extends SocketSerializable> T read(T struct) throws IOException, DataFormatException
	{
		struct.readObject(in(), os);
		return struct;
	}

	public int replyCode()
	{
		return cmd + ((cmd & CMD_ASYNC_BIT) != 0 ? CMD_ASYNC_MASK : CMD_RET_MASK);
	}

	public void reply(SocketSerializable struct)
	{
		reply(Wire.of(struct, os));
	}

	public void reply(Wire.Body b)
	{
		send(0, Wire.bytes(b));
	}

	/** A success reply with no body (for async-bit commands the acknowledgement). */
	public void ok()
	{
		send(0, new byte[0]);
	}

	public void fail(int code)
	{
		send(code, new byte[0]);
	}

	/** Runs after the reply has been sent: broadcasts go here. */
	public void then(Runnable r)
	{
		after.add(r);
	}

	/** Refuses changes from a console logged on at monitor level. */
	public void requireAdministrator() throws Refused
	{
		if (conn.loggedOn && conn.level != Node.LEVEL_ADMINISTRATOR)
		{
			throw new Refused(NOT_ALLOWED);
		}
	}

	boolean answered()
	{
		return answered;
	}

	void runAfter()
	{
		for (Runnable r : after)
		{
			r.run();
		}
	}

	private void send(int ret, byte[] bytes)
	{
		if (answered)
		{
			return;
		}
		answered = true;
		conn.send(replyCode(), tag, ret, bytes);
	}
}
