package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * Eight 2-byte fields read in wire order, so sizeof is 16. dayOfWeek and milliSecond are read only
 * to keep the stream position.
 */
public class StructLocalTime implements SocketSerializable
{

	private short	year;
	private short	month;
	private short	dayOfWeek;		// ignore
	private short	day;
	private short	hour;
	private short	minute;
	private short	second;
	private short	milliSecond;	// ignore

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		year = in.readShort();
		month = in.readShort();
		dayOfWeek = in.readShort();
		day = in.readShort();
		hour = in.readShort();
		minute = in.readShort();
		second = in.readShort();
		milliSecond = in.readShort();
	}

	@Override
	public int sizeof(int osType)
	{
		return 16;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
	}

	private String	timeString	= null;

	@Override
	public String toString()
	{
		if (timeString == null)
		{
			// Zero-padded year-month-day hour:minute:second, leaving out dayOfWeek and
			// milliSecond. The text is built on the first call and reused afterwards.
			timeString = String.format("%1$04d-%2$02d-%3$02d %4$02d:%5$02d:%6$02d", year, month, day, hour, minute, second);
		}

		return timeString;
	}
}
