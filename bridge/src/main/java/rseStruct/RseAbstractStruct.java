package rseStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import rseIO.RseInputStream;
import rseIO.RseOutputStream;

/**
 * Base of the structures exchanged with the server side modules. Subclasses read and write their
 * fields in order; the byte order is big-endian.
 */
public abstract class RseAbstractStruct {

	public abstract void readObject(RseInputStream in) throws IOException;

	public abstract void writeObject(RseOutputStream out) throws IOException;

	/**
	 * Writes this structure with writeObject.
	 * 
	 * @return the written bytes, or a buffer holding null when writing failed
	 */
	public RseStructByte toByteArray() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		RseOutputStream out = new RseOutputStream(bos);
		try {
			writeObject(out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return new RseStructByte();
		}
		return new RseStructByte(bos.toByteArray());
	}

	/**
	 * Reads this structure with readObject from the buffer. A null buffer or a null array leaves
	 * the fields as they are; a buffer that is too short is printed and the fields read so far
	 * are kept.
	 */
	public void toObject(RseStructByte buffer) {
		if (buffer == null || buffer.getByteArray() == null) {
			return;
		}
		RseInputStream in = new RseInputStream(new ByteArrayInputStream(buffer.getByteArray()));
		try {
			readObject(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
