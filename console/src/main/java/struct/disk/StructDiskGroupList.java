/*
 * Holds a list of disk groups and reads it from a socket stream as a count byte, three pad bytes,
 * then each group in turn. The count field is kept next to the vector: addDiskGroup and
 * deleteDiskGroup change both under the lock. Lookups by ID or name scan the vector and return the
 * first match or null.
 */
package struct.disk;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructDiskGroupList implements SocketSerializable {

	/**
	 * Stored as a byte; the read loop runs this many times.
	 */
	private byte count = 0;
	private Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();
	private Object lock = new Object();

	@Override
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {
		int i = 0;
		this.count = in.readByte();
		in.readSkipLen(3);
		StructDiskGroup item = null;
		for (i = 0; i < this.count; i++) {
			item = new StructDiskGroup();
			// Each group starts as basic, but its readObject replaces the type with the one from
			// the stream. Groups are appended to the current vector, which is not cleared first.
			item.setBasicDiskType();
			item.readObject(in, osType);
			this.vecDiskGroup.add(item);
		}
	}

	@Override
	public int sizeof(int osType) {
		// Four header bytes plus each group's own size.
		int len = 4;
		for (StructDiskGroup dg : this.vecDiskGroup) {
			len += dg.sizeof(osType);
		}
		return len;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {

	}
	
	/**
	 * Keeps the caller's vector itself; null becomes an empty vector with count 0.
	 */
	public void setDiskGroupList(Vector<StructDiskGroup> vecDiskGroup) {
		if (vecDiskGroup == null) {
			this.count = 0;
			this.vecDiskGroup = new Vector<StructDiskGroup>();
			return;
		}
		this.count = (byte) vecDiskGroup.size();
		this.vecDiskGroup = vecDiskGroup;
	}
	
	public Vector<StructDiskGroup> getDiskGroupList() {
		return new Vector<StructDiskGroup>(vecDiskGroup);
	}
	
	public StructDiskGroup getDiskGroup(int diskGroupId) {
		for(int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup item = vecDiskGroup.get(i);
			if(item.isThis(diskGroupId)) {
				return item;
			}
		}
		return null;
	}
	
	public StructDiskGroup getDiskGroup(String groupName) {
		for(int i = 0; i < vecDiskGroup.size(); i++) {
			StructDiskGroup item = vecDiskGroup.get(i);
			if(item.isThis(groupName)) {
				return item;
			}
		}
		return null;
	}
	public int getDiskGroupCnt(){
		synchronized(lock){
			return this.count;
		}
	}
	
	/**
	 * A group whose ID is already present is ignored, so IDs stay unique and count rises only on a
	 * real add.
	 */
	public synchronized void addDiskGroup(StructDiskGroup diskGroup) {
		synchronized(lock){
		    for(int i = 0; i < this.vecDiskGroup.size(); i++){
				if (this.vecDiskGroup.get(i).getGroupId() == diskGroup.getGroupId()) {
					return;
				}
			}
			this.count++;
			this.vecDiskGroup.add(diskGroup);
		}
	}
	
	public synchronized void deleteDiskGroup(int diskGroupId) {
		StructDiskGroup item = null;
		synchronized(lock){
		    for(int i = 0; i < this.vecDiskGroup.size(); i++){
			    item = this.vecDiskGroup.get(i);
			    if(item.getGroupId() == diskGroupId){
				    this.count--;
				    this.vecDiskGroup.removeElementAt(i);
				    return;
		 	    }
		    }
		}
	}
	
	/**
	 * Puts the new group at the index of the one with the same ID, keeping order; if no ID matches
	 * nothing changes, and count is never touched.
	 */
	public synchronized void modifyDiskGroup(StructDiskGroup diskGroup) {
		StructDiskGroup item = null;
		synchronized(lock){
			for (int i = 0; i < vecDiskGroup.size(); i++) {
				item = vecDiskGroup.get(i);
				if (item.getGroupId() == diskGroup.getGroupId()) {
					vecDiskGroup.remove(i);
					vecDiskGroup.add(i, diskGroup);
					return;
				}
			}
		}
	}
}
