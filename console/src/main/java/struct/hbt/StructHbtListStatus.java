/*
 * Receives the status of every heartbeat link as a count byte, three pad bytes and then that many
 * StructHbtStatus records. It summarizes them overall or per heartbeat ID. Lookups and removal
 * walk the first hbtCount entries, while sizeof walks the whole vector. For that reason
 * removeHbtStatus decrements hbtCount together with removing from the vector, keeping the two
 * aligned.
 */
package struct.hbt;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructHbtListStatus implements SocketSerializable {

	private byte				hbtCount			= 0;

	private Vector<StructHbtStatus>	vecHbtStatus		= new Vector<StructHbtStatus>();

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		hbtCount = in.readByte();
		in.readSkipLen(3);
		StructHbtStatus item = null;
		for (int i = 0; i < hbtCount; i++) {
			item = new StructHbtStatus();
			item.readObject(in, osType);
			vecHbtStatus.add(item);
		}
	}

	public int sizeof(int osType) {
		int len = 4;
		for (StructHbtStatus hbt : vecHbtStatus) {
			len += hbt.sizeof(osType);
		}
		return len;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {}

	public Vector<StructHbtStatus> getHbtStatusList() {
		// Returns the internal vector itself, so changes made through it alter this object without
		// updating hbtCount.
		return vecHbtStatus;
	}

	public int getHbtCount() {
		return hbtCount;
	}

	// 0: all ok, 1: all error, 2: all unknown, 3: mixed
	public int getHeartBeatStatus() {
		StructHbtStatus hbtStatus = null;
		int okCount = 0;
		int errCount = 0;
		int unknowCount = 0;
		// Per-entry values other than 0, 1 or 2 are counted nowhere, which forces the mixed result
		// 3. With no entries, okCount equals hbtCount (both 0), so the result is 0. Example:
		// statuses 0, 0 and 1 give okCount 2 and errCount 1 against a count of 3, so 3 is
		// returned.
		for (int i = 0; i < hbtCount; i++) {
			hbtStatus = vecHbtStatus.get(i);
			if (hbtStatus.getHeartBeatStatus() == 0) {
				okCount++;
			} else if (hbtStatus.getHeartBeatStatus() == 1) {
				errCount++;
			} else if (hbtStatus.getHeartBeatStatus() == 2) {
				unknowCount++;
			}
		}
		if (okCount == hbtCount) {
			return 0;
		}
		if (errCount == hbtCount) {
			return 1;
		}
		if (unknowCount == hbtCount) {
			return 2;
		}
		return 3;
	}

	public int getSingleHbtStatus(int hbtId) {
		StructHbtStatus hbtStatus = null;
		for (int i = 0; i < hbtCount; i++) {
			hbtStatus = vecHbtStatus.get(i);
			if (hbtStatus.isThis(hbtId)) {
				return hbtStatus.getHeartBeatStatus();
			}
		}
		// -1 means no entry carries this ID.
		return -1;
	}

	public int getSingleHbtStatus(int hbtId, int nodeId) {
		StructHbtStatus hbtStatus = null;
		for (int i = 0; i < hbtCount; i++) {
			hbtStatus = vecHbtStatus.get(i);
			if (hbtStatus.isThis(hbtId)) {
				return hbtStatus.getHeartBeatStatus(nodeId);
			}
		}
		return -1;
	}

	public boolean isHbtStatusOk() {
		return (getHeartBeatStatus() == 0);
	}
	
	public StructHbtStatus getHbtStatus(int hbtId) {
		StructHbtStatus hbtStatus = null;
		for (int i = 0; i < hbtCount; i++) {
			hbtStatus = vecHbtStatus.get(i);
			if (hbtStatus.isThis(hbtId)) {
				return hbtStatus;
			}
		}
		return null;
	}
	
	public void removeHbtStatus(int hbtId) {
		StructHbtStatus hbtStatus = null;
		for (int i = 0; i < hbtCount; i++) {
			hbtStatus = vecHbtStatus.get(i);
			if (hbtStatus.isThis(hbtId)) {
				hbtCount--;
				vecHbtStatus.remove(i);
				break;
			}
		}
	}
}
