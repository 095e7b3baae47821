package struct.res;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import socket.SocketInputStream;

/**
 * A group's whole status as the view reads it from a node's group status record.
 */
public class StructResGroupStatusTest
{
	@Test
	public void aStartingGroupWithNothingOnlineYetIsUpPending() throws Exception
	{
		// id, resource count 0, group status bits: up pending; the rest zero
		byte[] record = new byte[24];
		record[3] = 2;
		StructResGroupStatus status = new StructResGroupStatus();
		status.readObject(new SocketInputStream(new ByteArrayInputStream(record)), 0);
		assertEquals(StructResGroupStatus.STATUS_UP_PENDING, status.getWholeResourceStatus());
	}
}
