/*
 * Wraps one nullable StructResGroupStatus behind a private lock so that readers get fixed
 * fallbacks while nothing is set. Those fallbacks are -1 for ids and whole status, false for
 * flags, and null for resource status and icon. Most getters take the lock, check isEmpty, then
 * delegate to the wrapped struct. The rest compose those getters.
 */
package view.viewdata;

import gui.GuiImages;

import javax.swing.ImageIcon;

import struct.res.StructResGroupStatus;
import struct.res.StructResStatus;

public class ViewResourceGroupStatus {

	private Object lock = new Object();
    private StructResGroupStatus resGroupStatus = null;
    
	public void setResGroupStatus(StructResGroupStatus resGroupStatus) {
		synchronized(lock){
			this.resGroupStatus = resGroupStatus;
		}
	}
	
	public void clearResGroupStatus(){
		synchronized(lock){
			this.resGroupStatus = null;
		}
	}
	
	public StructResGroupStatus getResGroupStatus() {
		synchronized(lock){
			return resGroupStatus;
		}
	}
	
	public int getResourceGroupId() {
		synchronized(lock){
			if (isEmpty())
				return -1;
			return resGroupStatus.getResGroupId();
		}

	}

	public int getOwnerNodeId() {
		synchronized(lock){
			if (isEmpty())
				return -1;
			return resGroupStatus.getOwnerNodeId();
		}
	}

	public int getBeforOwnerNodeId() {
		synchronized(lock){
			if (isEmpty())
				return -1;
			return resGroupStatus.getBeforOwnerNodeId();
		}
	}

	public boolean isThis(int resGroupId) {
		synchronized(lock){
			if (isEmpty())
				return false;
			return resGroupStatus.isThis(resGroupId);
		}
	}

	/**
	 * Takes no lock itself; the getters call it from inside their own synchronized blocks.
	 */
	public boolean isEmpty() {
		return (resGroupStatus == null);
	}
	
	public int getWholeResGroupStatus() {
		synchronized(lock){
			if (isEmpty())
				return -1;
			return resGroupStatus.getWholeResourceStatus();
		}
	}

	public boolean isPendingStatus() {
		synchronized(lock){
			if (isEmpty())
				return false;
			// Whole statuses 2 and 3 count as pending; any other value gives false.
			switch (resGroupStatus.getWholeResourceStatus()) {
			case 2:
			case 3:
				return true;
			}
			return false;
		}
	}

	public boolean isOffLine() {
		// An empty wrapper yields -1 here, so it never counts as offline.
		return getWholeResGroupStatus() == 5;
	}

	public boolean isWillOwner() {
		synchronized(lock){
			if (isEmpty())
				return false;
			return resGroupStatus.isWillOwnerStatus();
		}
	}

	public boolean isOwner(int nodeId) {
		// When empty the owner id reads -1, so isOwner(-1) returns true.
		return getOwnerNodeId() == nodeId;
	}

	public boolean isNotAutoStatRes() {
		synchronized(lock){
			if (isEmpty())
				return false;
			return resGroupStatus.isNotAutoStat();
		}
	}

	public ImageIcon getOwnerIcon(int nodeId) {
		// Will-owner is tested before offline, so it wins when both hold; a non-owner gets null.
		if (isOwner(nodeId)) {
			if (isWillOwner())
				return GuiImages.icon_view_res_group_will_owner;
			else if (isOffLine())
				return GuiImages.icon_view_res_group_owner_offline;
			return GuiImages.icon_view_res_group_owner;
		}
		return null;
	}

	public StructResStatus getResourceStatus(int resId) {
		synchronized(lock){
			if (isEmpty())
				return null;
			return resGroupStatus.getResourceStatus(resId);
		}
	}

}
