package com.rose.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import struct.nic.StructIpAddr;
import util.RoseTools;

/**
 * IPv6 text to bytes and back.
 */
public class RoseToolsIp6Test
{
	private static byte[] parse(String s)
	{
		byte[] b = new byte[16];
		assertEquals(s, 0, rose_tools.str2ip6(s, b));
		return b;
	}

	@Test
	public void textRoundTripsInShortestForm()
	{
		String[] same = { "::", "::1", "fe80::1", "2001:db8::8:800:200c:417a", "2001:db8:0:1:1:1:1:1",
				"1::", "2001:0:0:1::1", "::ffff:192.168.0.1", "1:2:3:4:5:6:7:8" };
		for (int i = 0; i < same.length; i++)
			assertEquals(same[i], rose_tools.ip62str(parse(same[i])));

		// zeros are dropped, hex goes lower case, the longest zero run is shortened
		assertEquals("2001:db8::1", rose_tools.ip62str(parse("2001:0DB8:0000:0000:0000:0000:0000:0001")));
		assertEquals("2001:0:0:1::1", rose_tools.ip62str(parse("2001:0:0:1:0:0:0:1")));
		assertEquals("::1:2", rose_tools.ip62str(parse("::0.1.0.2")));
	}

	@Test
	public void bytesAreInNetworkOrder()
	{
		byte[] b = parse("2001:db8::c0a8:1");
		assertArrayEquals(new byte[] { 0x20, 0x01, 0x0d, (byte) 0xb8, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xc0,
				(byte) 0xa8, 0, 1 }, b);
		assertArrayEquals(b, parse("2001:db8::192.168.0.1"));
	}

	@Test
	public void subnetKeepsOnlyThePrefixBits()
	{
		StructIpAddr ip = new StructIpAddr();
		ip.setFamily((byte) 2);
		ip.setIP6Address(parse("2001:db8:1:abcd:1:2:3:4"));
		ip.setPrefixLen((byte) 52);
		assertEquals("2001:db8:1:a000:0:0:0:0", RoseTools.getIpSubnetStr(ip));
		ip.setPrefixLen((byte) 120);
		assertEquals("2001:db8:1:abcd:1:2:3:0", RoseTools.getIpSubnetStr(ip));
	}

	@Test
	public void invalidTextIsRefusedAndLeavesBufferAlone()
	{
		String[] bad = { "", ":", "1:2:3:4:5:6:7", "1:2:3:4:5:6:7:8:9", "1::2::3", "12345::", "g::1", ":1::",
				"1:", "::1.2.3", "::1.2.3.256", "1.2.3.4", "fe80::1%eth0", "[::1]", "::1/64", "1:2:3:4:5:6:7::8:9" };
		for (int i = 0; i < bad.length; i++)
		{
			byte[] b = new byte[16];
			b[0] = 7;
			assertEquals(bad[i], -1, rose_tools.str2ip6(bad[i], b));
			assertEquals(bad[i], 7, b[0]);
		}
		assertEquals(-1, rose_tools.str2ip6(null, new byte[16]));
		assertEquals(-1, rose_tools.str2ip6("::1", new byte[4]));
		assertEquals(0, rose_tools.str2ip6(" ::1 ", null));
		assertEquals("", rose_tools.ip62str(new byte[4]));
		assertEquals("", rose_tools.ip62str(null));
	}
}
