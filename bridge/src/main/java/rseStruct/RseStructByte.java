package rseStruct;

/**
 * Byte buffer passed between the host and its modules. A null array means "no data": a command
 * that fails leaves the buffer untouched, so a buffer made with the no-argument constructor still
 * holds null afterwards.
 */
public class RseStructByte {

	private byte[] byteArray = null;

	public RseStructByte() {
	}

	public RseStructByte(byte[] byteArray) {
		this.byteArray = byteArray;
	}

	/**
	 * @return the bytes, or null when there is no data
	 */
	public byte[] getByteArray() {
		return byteArray;
	}

	public void setByteArray(byte[] byteArray) {
		this.byteArray = byteArray;
	}
}
