package lvStruct;

import java.io.IOException;
import java.nio.charset.Charset;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Strings of the log viewer's structures: the byte count (int), then the UTF-8 bytes, padded with
 * NULs to a multiple of 4.
 */
public final class LvStructTools
{
	private static final Charset 	UTF8 			= Charset.forName("UTF-8");

	//longest string accepted from the wire
	private static final int 		MAX_LENGTH 		= 1024 * 1024;

	private LvStructTools()
	{
	}

	public static void writeString(RseOutputStream out, String s) throws IOException
	{
		byte[] b = (s == null) ? new byte[0] : s.getBytes(UTF8);
		out.writeInt(b.length);
		out.write(b);
		for(int i = b.length; i % 4 != 0; i++)
		{
			out.writeByte(0);
		}
	}

	public static String readString(RseInputStream in) throws IOException
	{
		int length = in.readInt();
		if(length < 0 || length > MAX_LENGTH) throw new IOException("bad string length " + length);
		byte[] b = new byte[length];
		in.readFully(b);
		for(int i = length; i % 4 != 0; i++)
		{
			in.readByte();
		}
		return new String(b, UTF8);
	}

	/**
	 * Reads a count field; a negative or absurd count means the bytes are not this structure.
	 */
	static int readCount(RseInputStream in) throws IOException
	{
		int count = in.readInt();
		if(count < 0 || count > MAX_LENGTH) throw new IOException("bad count " + count);
		return count;
	}
}
