/*
 * Holds a list of NIC groups decoded from a socket stream and lets callers look up, add, remove
 * and replace groups by group id. readObject reads a one-byte count and three pad bytes, then
 * decodes that many StructNicGroup entries in order, and sizeof rebuilds the same byte length. The
 * count field is kept in step with the vector by the add and delete methods, and all lookups and
 * edits run while holding the private lock.
 */
package struct.nic;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructNicGroupList implements SocketSerializable {
	
	/**
	 * Count as read from the stream, then raised or lowered by one on each successful add or
	 * delete.
	 */
	private byte count 				= 0;
	
	private Vector<StructNicGroup> vecNicGroup = new Vector<StructNicGroup>();
	
	/**
	 * Monitor taken by every lookup and edit so they don't see the vector mid-change.
	 */
	private Object lock  				= new Object();
	
	@Override
	public void readObject(SocketInputStream input, int osType) throws IOException, DataFormatException {
		
		// Read into a fresh instance only: entries are appended to the vector, so a second read
		// would leave it longer than count.
		this.count = input.readByte();
		input.readSkipLen(3);
		
		StructNicGroup nicGroup = null;
		for(int i=0; i<this.count; i++){
			nicGroup = new StructNicGroup();
			nicGroup.readObject(input, osType);
			this.vecNicGroup.add(nicGroup);
		}
	}

	@Override
	public int sizeof(int osType) {
		
		// The four header bytes (count plus three pad bytes) come before the groups.
		int length = 4;
		for(StructNicGroup nicGroup: this.vecNicGroup){
			length = length + nicGroup.sizeof(osType);
		}
		return length;
	}
	
	@Override
	public void writeObject(SocketOutputStream output, int osType)
			throws IOException, DataFormatException {
		
	}

	public Vector<StructNicGroup> getNicGroupList(){
		// Returns a new Vector holding the same group references, so adding or removing entries in
		// it leaves this list unchanged.
		return new Vector<StructNicGroup>(this.vecNicGroup);
	}
	
	public StructNicGroup getNicGroup(int groupId){
		
		synchronized (this.lock) {
			StructNicGroup item = null;
			for(int i=0; i<this.vecNicGroup.size(); i++){
				item =  this.vecNicGroup.get(i);
				// Matching is left to StructNicGroup.isThis; the first match wins and null means
				// no group matched.
				if(item.isThis(groupId)){
					return item;
				}
			}
			return null;
		}
	}
	
	public StructNicGroup getNicGroup(String innerName){
		
		synchronized (this.lock) {
			StructNicGroup item = null;
			for(int i=0; i<this.vecNicGroup.size(); i++){
				item =  this.vecNicGroup.get(i);
				if(item.isThis(innerName)){
					return item;
				}
			}
			return null;
		}
	}
	
	public byte getNicGroupCnt(){
		synchronized (this.lock) {
			return this.count;
		}
	}
	
	public synchronized void addNicGroup(StructNicGroup nicGroup) {
		synchronized (this.lock) {
			for (int i = 0; i < this.vecNicGroup.size(); i++) {
				// A group whose id is already present is ignored, so count is not raised for
				// duplicates.
				if (this.vecNicGroup.get(i).getGroupId() == nicGroup.getGroupId()) {
					return;
				}
			}
			this.count++;
			this.vecNicGroup.add(nicGroup);
		}
	}
	
	public synchronized void deleteNicGroup(int groupId){
		synchronized (this.lock) {
			StructNicGroup item = null;
			for (int i = 0; i < this.vecNicGroup.size(); i++) {
				item = this.vecNicGroup.get(i);
				if (item.getGroupId() == groupId) {
					// Count drops only when an entry was actually removed; an unknown id changes
					// nothing.
					this.count--;
					this.vecNicGroup.removeElementAt(i);
					return;
				}
			}
		}
	}
	
	public synchronized void modifyNicGroup(StructNicGroup nicGroup) {
		synchronized (this.lock) {
			StructNicGroup item = null;
			for (int i = 0; i < this.vecNicGroup.size(); i++) {
				item = this.vecNicGroup.get(i);
				if (item.getGroupId() == nicGroup.getGroupId()) {
					// Removing and then inserting at the same index keeps the group's position in
					// the list.
					this.vecNicGroup.remove(i);
					this.vecNicGroup.add(i, nicGroup);
					return;
				}
			}
		}
	}
}
