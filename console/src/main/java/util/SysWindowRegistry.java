package util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import sys.RoseSys;

/**
 * Reads single values from the Windows registry with the system's reg.exe, so no JDK internals
 * are needed. Off Windows nothing is read: getSystemRoot and queryAppointRegValue return null.
 */
public class SysWindowRegistry
{
	/** The machine-wide root (HKLM) */
	public static final String HKEY_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";

	/** Longest wait for reg.exe, in seconds */
	private static final int QUERY_TIMEOUT = 5;

	private SysWindowRegistry()
	{
	}

	/**
	 * @return the machine-wide root key, or null off Windows
	 */
	public static String getSystemRoot()
	{
		if (!RoseSys.isWindows())
		{
			return null;
		}
		return HKEY_LOCAL_MACHINE;
	}

	/**
	 * Returns the data of value valueName under root\subKey, e.g. (HKEY_LOCAL_MACHINE,
	 * "Software\\Enterprise\\Rose\\Cluster", "minVersion"). Returns null off Windows, for a null
	 * root or key, and when the key or value does not exist.
	 */
	public static String queryAppointRegValue(String root, String subKey, String valueName)
	{
		if (!RoseSys.isWindows() || root == null || subKey == null || valueName == null)
		{
			return null;
		}
		Process process = null;
		try
		{
			ProcessBuilder pb = new ProcessBuilder("reg", "query", root + "\\" + subKey, "/v",
					valueName);
			pb.redirectErrorStream(true);
			process = pb.start();
			String value = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (value == null)
				{
					value = parseValueLine(line, valueName);
				}
			}
			reader.close();
			if (!process.waitFor(QUERY_TIMEOUT, TimeUnit.SECONDS) || process.exitValue() != 0)
			{
				return null;
			}
			return value;
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (process != null)
			{
				process.destroy();
			}
		}
	}

	/**
	 * Parses one line of "reg query" output: "    name    REG_SZ    data". Returns the data, or
	 * null when the line is not about valueName.
	 */
	static String parseValueLine(String line, String valueName)
	{
		String trimmed = line.trim();
		if (!trimmed.regionMatches(true, 0, valueName, 0, valueName.length()))
		{
			return null;
		}
		String rest = trimmed.substring(valueName.length());
		if (rest.isEmpty() || !Character.isWhitespace(rest.charAt(0)))
		{
			return null;
		}
		rest = rest.trim();
		if (!rest.startsWith("REG_"))
		{
			return null;
		}
		int sp = indexOfWhitespace(rest);
		if (sp < 0)
		{
			// A value with empty data
			return "";
		}
		return rest.substring(sp).trim();
	}

	private static int indexOfWhitespace(String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			if (Character.isWhitespace(s.charAt(i)))
			{
				return i;
			}
		}
		return -1;
	}
}
