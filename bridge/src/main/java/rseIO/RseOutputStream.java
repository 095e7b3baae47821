package rseIO;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Big-endian output stream of the bridge structures.
 */
public class RseOutputStream extends DataOutputStream {

	public RseOutputStream(OutputStream out) {
		super(out);
	}

	/**
	 * Writes a fixed-length ANSI string field of exactly len bytes: the text bytes, then NULs. A
	 * null text writes len NULs. A text that does not fit is cut to len - 1 bytes, so the field
	 * always ends with a NUL.
	 * 
	 * @param str : text, may be null
	 * @param len : field length in bytes
	 */
	public void writeANSIStringByPad(String str, int len) throws IOException {
		if (len <= 0) {
			return;
		}
		byte[] value = (str == null) ? new byte[0] : str.getBytes();
		int count = Math.min(value.length, len - 1);

		write(value, 0, count);
		for (int i = count; i < len; i++) {
			writeByte(0);
		}
	}
}
