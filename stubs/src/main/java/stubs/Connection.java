package stubs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

import client.ClientCmdId;
import socket.SocketInputStream;
import socket.SocketOutputStream;
import struct.StructClientCmdHeader;

/**
 * One console connected to a node. A reader thread reads each request (the 52-byte header of
 * StructClientCmdHeader, then exactly its body) and hands it to the dispatcher, so replies leave
 * in request order; broadcasts and the node's heartbeat share the same write lock.
 */
public class Connection implements Runnable
{
	/** Largest body the stand-in accepts from a console. */
	private static final int MAX_BODY = 16 * 1024 * 1024;

	final Node node;
	private final Socket socket;
	private final SocketOutputStream out;

	// Logon state of this console.
	boolean loggedOn = false;
	int level = 0;
	String user = null;

	// Keep-alive: the console's detect interval (cmd 7) and when the node last sent its heartbeat.
	volatile int detectInterval = 3;
	volatile long lastHeartbeat = System.currentTimeMillis();

	Connection(Node node, Socket socket) throws IOException
	{
		this.node = node;
		this.socket = socket;
		this.out = new SocketOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	@Override
	public void run()
	{
		node.connections.add(this);
		node.log("console connected from " + socket.getRemoteSocketAddress());
		try
		{
			SocketInputStream in = new SocketInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true)
			{
				StructClientCmdHeader header = new StructClientCmdHeader();
				header.readObject(in, node.osType);
				if (header.m_dataLength < 0 || header.m_dataLength > MAX_BODY)
				{
					throw new IOException("bad body length " + header.m_dataLength);
				}
				byte[] body = in.readBytes(header.m_dataLength);
				if (header.m_clientCmd == ClientCmdId.CLI_CMD_HEART_BEAT)
				{
					// The console's heartbeat (and its answer to ours) gets no reply.
					continue;
				}
				StandIn.DISPATCHER.dispatch(new Request(this, header.m_clientCmd, header.m_cmdTag, body));
			}
		}
		catch (Exception e)
		{
			// The console went away, or sent something that is not the protocol.
		}
		close();
	}

	/** Writes one message: header and body, in one piece. */
	public synchronized void send(int code, int tag, int ret, byte[] body)
	{
		if (socket.isClosed())
		{
			return;
		}
		try
		{
			StructClientCmdHeader header = new StructClientCmdHeader();
			header.m_clientCmd = code;
			header.m_cmdTag = tag;
			header.m_ret = ret;
			header.m_dataLength = body.length;
			header.writeObject(out, node.osType);
			out.write(body);
			out.flush();
		}
		catch (IOException e)
		{
			close();
		}
	}

	/** Sends the node's keep-alive (0x0300000A, non-zero tag, no body) when it is due. */
	void heartbeatIfDue(long now)
	{
		if (now - lastHeartbeat >= detectInterval * 1000L)
		{
			lastHeartbeat = now;
			send(ClientCmdId.CLI_CMD_HEART_BEAT + 0x03000000, StandIn.nextTag(), 0, new byte[0]);
		}
	}

	void close()
	{
		if (node.connections.remove(this))
		{
			node.log("console disconnected");
		}
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}
}
