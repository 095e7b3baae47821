/*
 * Holds the set of configured heartbeat links and serializes them as a count byte plus three pad
 * bytes, followed by each StructHbtInfo in turn. It also answers lookups across the set: ports,
 * priorities, names, serial ports and subnets. Entries are keyed by heartbeat ID: addHeartBeat
 * skips IDs already present, modifyHeartBeat replaces in place, and deleteHeartBeat removes.
 * sizeof and writeObject walk the first hbtCount entries, so hbtCount must match the vector size
 * before either is called.
 */
package struct.hbt;

import interfaces.InterfaceHbtData;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.nic.StructIpAddr;

public class StructHbtList implements SocketSerializable {

	/**
	 * This is the count sent on the wire; because it is a byte, a list size above 127 wraps
	 * negative when cast, e.g. 128 becomes -128.
	 */
	private byte				hbtCount		= 0;
	private Vector<StructHbtInfo>	vecHbtList		= new Vector<StructHbtInfo>();
	/**
	 * Mutators lock both this object (through synchronized) and this monitor; readObject and
	 * setHbtInfoList take neither lock.
	 */
	private Object				lock			= new Object();

	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		hbtCount = in.readByte();
		in.readSkipLen(3);
		StructHbtInfo item = null;
		// Items are appended to the existing vector rather than replacing it, so this expects a
		// freshly created object.
		for (int i = 0; i < hbtCount; i++) {
			item = new StructHbtInfo();
			item.readObject(in, osType);
			vecHbtList.add(item);
		}
	}

	public int sizeof(int osType) {
		int size = 4;
		StructHbtInfo hbtInfo = null;
		for(int i = 0; i < hbtCount; i++) {
			hbtInfo = vecHbtList.get(i);
			size += hbtInfo.sizeof(osType);
		}
		return size;
	}

	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeByte(hbtCount);
		out.writePadBytes(3);
		for (int i = 0; i < hbtCount; i++) {
			vecHbtList.get(i).writeObject(out, osType);
		}
	}

	public void setHbtInfoList(Vector<StructHbtInfo> list) {
		hbtCount = 0;
		vecHbtList.clear();
		if (list == null) {
			return;
		}
		hbtCount = (byte)list.size();
		// The list is copied, so later changes to the caller's vector do not reach this object;
		// the StructHbtInfo elements themselves stay shared.
		this.vecHbtList = new Vector<StructHbtInfo>(list);
	}

	public Vector<StructHbtInfo> getHbtInfoList() {
		// Returns a copy, so callers cannot reorder or resize the internal list, although they
		// still share the elements.
		return new Vector<StructHbtInfo>(vecHbtList);
	}
	
	public Vector<StructIpAddr> getHeartBeatNetworkSeg() {
		Vector<StructIpAddr> vecNetworkSeg = new Vector<StructIpAddr>();
		InterfaceHbtData hbtData = null;
		StructHbtSockData hbtSocketData = null;

		for (int i = 0; i < vecHbtList.size(); i++) {
			hbtData = vecHbtList.get(i).getHbtData();
			// Only plain socket entries contribute; socket-with-IP and RS232 entries are skipped,
			// so the result can be shorter than the entry list.
			if (hbtData instanceof StructHbtSockData) {
				hbtSocketData = (StructHbtSockData) hbtData;
				vecNetworkSeg.add(hbtSocketData.getIpSubnet());
			}
		}
		return vecNetworkSeg;
	}

	public Vector<Integer> getHeartBeatId(){
		Vector<Integer> vecHbtId = new Vector<Integer>();
		StructHbtInfo item = null;
		for (int i = 0; i < vecHbtList.size(); i++) {
			item = vecHbtList.get(i);
			vecHbtId.add(new Integer(item.getHbtId()));
		}
		return vecHbtId;
	}

	public Vector<Integer> getHeartBeatPriority() {
		Vector<Integer> vecHbtPriority = new Vector<Integer>();
		StructHbtInfo item = null;
		for (int i = 0; i < vecHbtList.size(); i++) {
			item = vecHbtList.get(i);
			vecHbtPriority.add(new Integer(item.getPriority()));
		}
		return vecHbtPriority;
	}

	public Vector<Integer> getHeartBeatPort() {
		Vector<Integer> vecHbtPort = new Vector<Integer>();
		InterfaceHbtData hbtData = null;
		StructHbtSockData hbtSocketData = null;
		StructHbtSockIPData hbtSockIpData = null;

		// RS232 entries contribute no port, so positions in the result do not line up with entry
		// positions.
		for (int i = 0; i < vecHbtList.size(); i++) {
			hbtData = vecHbtList.get(i).getHbtData();
			if (hbtData instanceof StructHbtSockData) {
				hbtSocketData = (StructHbtSockData) hbtData;
				vecHbtPort.add(new Integer(hbtSocketData.getPort()));
			} else if (hbtData instanceof StructHbtSockIPData) {
				hbtSockIpData = (StructHbtSockIPData) hbtData;
				vecHbtPort.add(new Integer(hbtSockIpData.getPort()));
			}
		}
		return vecHbtPort;
	}

	public boolean isExistPriority(int priority) {
		// The int is autoboxed and matched by Integer.equals against priorities widened from a
		// signed byte, so a stored byte of -1 matches -1, not 255.
		return getHeartBeatPriority().contains(priority);
	}

	public boolean isExistPort(int port) {
		return getHeartBeatPort().contains(port);
	}

	public boolean isExistCom1(int com1) {
		InterfaceHbtData hbtData = null;
		StructHbtRS232Data rs232Data = null;
		for (int i = 0; i < vecHbtList.size(); i++) {
			hbtData = vecHbtList.get(i).getHbtData();
			if (hbtData instanceof StructHbtRS232Data) {
				rs232Data = (StructHbtRS232Data)hbtData;
				if (rs232Data.getCom1() == com1) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isExistCom2(int com2) {
		InterfaceHbtData hbtData = null;
		StructHbtRS232Data rs232Data = null;
		for (int i = 0; i < vecHbtList.size(); i++) {
			hbtData = vecHbtList.get(i).getHbtData();
			if (hbtData instanceof StructHbtRS232Data) {
				rs232Data = (StructHbtRS232Data)hbtData;
				if (rs232Data.getCom2() == com2) {
					return true;
				}
			}
		}
		return false;
	}
	
	public Vector<String> getHeartBeatName() {
		Vector<String> vecHbtNameList = new Vector<String>();
		StructHbtInfo item = null;
		for (int i = 0; i < vecHbtList.size(); i++) {
			item = vecHbtList.get(i);
			vecHbtNameList.add(item.getHbtName());
		}
		return vecHbtNameList;
	}

	public int getHbtCount() {
		// Reports the vector size, not the wire count field.
		return vecHbtList.size();
	}

	public synchronized void addHeartBeat(StructHbtInfo hbtInfo) {
		synchronized (lock) {
			for (int i = 0; i < vecHbtList.size(); i++) {
				// A duplicate ID returns silently and leaves the existing entry and the count
				// unchanged.
				if (vecHbtList.get(i).getHbtId() == hbtInfo.getHbtId()) {
					return;
				}
			}
			vecHbtList.add(hbtInfo);
			hbtCount = (byte)vecHbtList.size();
		}
	}

	public synchronized void modifyHeartBeat(StructHbtInfo hbtInfo) {
		if (hbtInfo == null) {
			return;
		}
		synchronized (lock) {
			StructHbtInfo item = null;
			for (int i = 0; i < vecHbtList.size(); i++) {
				item = vecHbtList.get(i);
				// The count stays the same because the new entry takes the old one's index; an
				// unknown ID changes nothing.
				if (item.getHbtId() == hbtInfo.getHbtId()) {
					vecHbtList.removeElementAt(i);
					vecHbtList.insertElementAt(hbtInfo, i);
					break;
				}
			}
		}
	}

	public synchronized void deleteHeartBeat(int hbtId) {
		synchronized (lock) {
			StructHbtInfo item = null;
			for (int i = 0; i < vecHbtList.size(); i++) {
				item = vecHbtList.get(i);
				if (item.getHbtId() == hbtId) {
					vecHbtList.removeElementAt(i);
					hbtCount = (byte)vecHbtList.size();
					return;
				}
			}
		}
	}
}
