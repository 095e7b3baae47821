/*
 * Collects a full cluster status report from four parts: overall cluster status, NIC list status,
 * resource group list status and heartbeat list status. The parts are read back to back from the
 * socket in that fixed order. The reported size is the sum of the four parts. The getters return
 * the held part objects themselves, so callers see whatever the last read stored.
 */
package struct.cluster;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.hbt.StructHbtListStatus;
import struct.nic.StructNicListStatus;
import struct.res.StructResGListStatus;

public class StructClusterAllStatus  implements SocketSerializable{
	private StructClusterStatus status=new StructClusterStatus();
	private StructNicListStatus nicStatus=new StructNicListStatus();
	private StructResGListStatus resGroupStatus = new StructResGListStatus();
	private StructHbtListStatus hbtStatus = new StructHbtListStatus();
	
	/**
	 * NIC and heartbeat status codes use the same values, from -1 for invalid through 3 for partly
	 * OK.
	 */
	public static final int NIC_STATUS_INVALID = -1;
	public static final int NIC_STATUS_OK = 0;
	public static final int NIC_STATUS_ERROR = 1;
	public static final int NIC_STATUS_UNKNOWN = 2;
	public static final int NIC_STATUS_PART_OK = 3;
	
	public static final int HBT_STATUS_INVALID = -1;
	public static final int HBT_STATUS_OK = 0;
	public static final int HBT_STATUS_ERROR = 1;
	public static final int HBT_STATUS_UNKNOWN = 2;
	public static final int HBT_STATUS_PART_OK = 3;
	
	public StructClusterAllStatus() {
		
	}

	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		// This order must match the sender's layout; swapping any two calls would misread every
		// field after them.
		status.readObject(in, osType);
		nicStatus.readObject(in, osType);
		resGroupStatus.readObject(in, osType);
		hbtStatus.readObject(in, osType);
	}

	public int sizeof(int osType) {
		return status.sizeof(osType)+nicStatus.sizeof(osType)+
				resGroupStatus.sizeof(osType)+hbtStatus.sizeof(osType);
	}

	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
	}

	public StructClusterStatus getClusterStatus() {
		return status;
	}
	
	/**
	 * Delegates to the overall cluster status part.
	 */
	public boolean isInitEnd() {
		return status.isInitEnd();
	}
	
	public StructNicListStatus getNicStatus() {
		return nicStatus;
	}

	public StructResGListStatus getResGroupStatus() {
		return resGroupStatus;
	}

	public StructHbtListStatus getHbtStatus() {
		return hbtStatus;
	}

}
