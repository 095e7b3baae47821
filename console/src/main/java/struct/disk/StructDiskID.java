/*
 * Holds a disk's ID bytes, a RAID flag and a disk number; the ID starts as a 16-byte array, and
 * setDiskID replaces that array reference.
 */
package struct.disk;

public class StructDiskID {
	private byte[] diskId = new byte[16];
	private boolean raid = false;
	private int diskNo;

	public void setDiskID(byte[] diskId) {
		this.diskId = diskId;
	}

	public byte[] getDiskID() {
		return diskId;
	}

	public boolean isRaid() {
		return raid;
	}

	public void setRaid(boolean raid) {
		this.raid = raid;
	}

	public int getDiskNo() {
		return diskNo;
	}

	public void setDiskNo(int diskNo) {
		this.diskNo = diskNo;
	}
}
