package rseIO;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Big-endian input stream of the bridge structures.
 */
public class RseInputStream extends DataInputStream {

	public RseInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Reads a fixed-length ANSI string field of exactly len bytes. The text ends at the first NUL
	 * and is trimmed.
	 * 
	 * @param len : field length in bytes
	 * @return the text, "" when len <= 0
	 */
	public String readAnsiString(int len) throws IOException {
		if (len <= 0) {
			return "";
		}
		byte[] value = new byte[len];
		readFully(value);

		int index = len;
		for (int i = 0; i < len; i++) {
			if (value[i] == 0) {
				index = i;
				break;
			}
		}
		return new String(value, 0, index).trim();
	}
}
