package com.rose.util;

/**
 * IPv6 text conversions. Nothing here resolves names: only numeric addresses are read.
 */
public class rose_tools
{
	private rose_tools()
	{
	}

	/**
	 * Writes a 16-byte IPv6 address as text in the recommended form: lower-case hex groups
	 * without leading zeros, the longest run of two or more zero groups shortened to "::", and an
	 * IPv4-mapped address (::ffff:a.b.c.d) with its last 32 bits in dotted form.
	 *
	 * @param ip the address, network order
	 * @return the text, or "" when ip is not 16 bytes
	 */
	public static String ip62str(byte[] ip)
	{
		if (ip == null || ip.length != 16)
			return "";

		int[] groups = new int[8];
		for (int i = 0; i < 8; i++)
			groups[i] = ((ip[2 * i] & 0xFF) << 8) | (ip[2 * i + 1] & 0xFF);

		boolean mapped = groups[0] == 0 && groups[1] == 0 && groups[2] == 0 && groups[3] == 0
				&& groups[4] == 0 && groups[5] == 0xFFFF;
		int hexGroups = mapped ? 6 : 8;

		// The longest run of zero groups (the first one on a tie) is shortened, if at least two long.
		int bestStart = -1, bestLen = 0;
		for (int i = 0; i < hexGroups;)
		{
			if (groups[i] != 0)
			{
				i++;
				continue;
			}
			int j = i;
			while (j < hexGroups && groups[j] == 0)
				j++;
			if (j - i > bestLen)
			{
				bestStart = i;
				bestLen = j - i;
			}
			i = j;
		}
		if (bestLen < 2)
			bestStart = -1;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hexGroups; i++)
		{
			if (i == bestStart)
			{
				sb.append("::");
				i += bestLen - 1;
				continue;
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':')
				sb.append(':');
			sb.append(Integer.toHexString(groups[i]));
		}
		if (mapped)
		{
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':')
				sb.append(':');
			sb.append(ip[12] & 0xFF).append('.').append(ip[13] & 0xFF).append('.')
					.append(ip[14] & 0xFF).append('.').append(ip[15] & 0xFF);
		}
		return sb.toString();
	}

	/**
	 * Reads IPv6 text: up to eight hex groups of one to four digits, at most one "::", and an
	 * optional dotted IPv4 address in place of the last two groups. Surrounding blanks are
	 * ignored. Zone ids, prefix lengths and brackets are not accepted.
	 *
	 * @param text the address text
	 * @param ip receives the 16 bytes (network order) on success; may be null to only check the
	 *            text. It is left untouched when the text is invalid.
	 * @return 0 on success, -1 when the text is not a valid IPv6 address
	 */
	public static int str2ip6(String text, byte[] ip)
	{
		if (text == null || (ip != null && ip.length < 16))
			return -1;
		String s = text.trim();
		if (s.length() < 2)
			return -1;

		int[] head = new int[8];
		int[] tail = new int[8];
		int headCount = 0, tailCount = 0;
		boolean compressed = false;

		int dbl = s.indexOf("::");
		if (dbl >= 0)
		{
			if (s.indexOf("::", dbl + 1) >= 0)
				return -1;
			compressed = true;
			headCount = parseGroups(s.substring(0, dbl), head, false);
			tailCount = parseGroups(s.substring(dbl + 2), tail, true);
			if (headCount < 0 || tailCount < 0 || headCount + tailCount > 7)
				return -1;
		}
		else
		{
			headCount = parseGroups(s, head, true);
			if (headCount != 8)
				return -1;
		}

		int[] groups = new int[8];
		for (int i = 0; i < headCount; i++)
			groups[i] = head[i];
		if (compressed)
		{
			for (int i = 0; i < tailCount; i++)
				groups[8 - tailCount + i] = tail[i];
		}

		if (ip != null)
		{
			for (int i = 0; i < 8; i++)
			{
				ip[2 * i] = (byte) (groups[i] >> 8);
				ip[2 * i + 1] = (byte) groups[i];
			}
		}
		return 0;
	}

	/**
	 * Parses colon-separated hex groups into out. When allowIPv4 is set the last part may be a
	 * dotted IPv4 address, which counts as two groups. An empty string gives 0 groups.
	 *
	 * @return the number of groups, or -1 when the text is invalid
	 */
	private static int parseGroups(String s, int[] out, boolean allowIPv4)
	{
		if (s.length() == 0)
			return 0;
		String[] parts = s.split(":", -1);
		int count = 0;
		for (int p = 0; p < parts.length; p++)
		{
			String part = parts[p];
			if (part.indexOf('.') >= 0)
			{
				if (!allowIPv4 || p != parts.length - 1 || count + 2 > out.length)
					return -1;
				long v4 = parseIPv4(part);
				if (v4 < 0)
					return -1;
				out[count++] = (int) (v4 >>> 16) & 0xFFFF;
				out[count++] = (int) v4 & 0xFFFF;
				continue;
			}
			if (part.length() < 1 || part.length() > 4 || count >= out.length)
				return -1;
			int v = 0;
			for (int i = 0; i < part.length(); i++)
			{
				int d = Character.digit(part.charAt(i), 16);
				if (d < 0)
					return -1;
				v = (v << 4) | d;
			}
			out[count++] = v;
		}
		return count;
	}

	/**
	 * Reads a dotted IPv4 address with four decimal parts of 0..255. Returns the address with the
	 * first part in the high byte, or -1 when the text is invalid.
	 */
	private static long parseIPv4(String s)
	{
		String[] parts = s.split("\\.", -1);
		if (parts.length != 4)
			return -1;
		long v = 0;
		for (int i = 0; i < 4; i++)
		{
			String part = parts[i];
			if (part.length() < 1 || part.length() > 3)
				return -1;
			int n = 0;
			for (int k = 0; k < part.length(); k++)
			{
				char c = part.charAt(k);
				if (c < '0' || c > '9')
					return -1;
				n = n * 10 + (c - '0');
			}
			if (n > 255)
				return -1;
			v = (v << 8) | n;
		}
		return v;
	}
}
