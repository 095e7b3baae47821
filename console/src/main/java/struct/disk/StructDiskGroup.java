/*
 * Holds one disk group's settings and moves them to and from a socket stream in a fixed binary
 * layout: a 12-byte header, the node IDs, the group name, then the disk data for the group type.
 * Basic, dynamic and arbitral disk data objects all exist at once, but type picks which one
 * readObject, sizeof and writeObject handle and which one the disk accessors read or change, so
 * the type should be set before disk data is filled. compareAndFlag compares two groups and
 * rebuilds validFlag as a mask of the fields that differ, and writeObject sends that mask in the
 * header.
 */
package struct.disk;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class StructDiskGroup implements SocketSerializable {
	
	/**
	 * Bits of validFlag, one per field group; compareAndFlag sets the bit for each field that
	 * differs, and setFlag can add more.
	 */
	public static final int FLAG_BIT_NAME = 0x01;
	public static final int FLAG_BIT_HARDWARE_LOCK = 0x02;
	public static final int FLAG_BIT_DISK = 0x04;
	public static final int FLAG_BIT_AUTO_DISK_NO = 0x08;
	public static final int FLAG_BIT_NODE_LIST = 0x10;
	public static final int FLAG_BIT_CHECK_TIMEOUT = 0x20;
	public static final int FLAG_BIT_DYNAMIC_VOL = 0x40;
	public static final int FLAG_BIT_STANDBY_MONITOR = 0x80;

	/**
	 * Values of type; each selects which of the three disk data objects is serialized and used by
	 * the accessors, and any other value makes readObject, sizeof and writeObject throw an Error.
	 */
	public static final int DISK_GROUP_TYPE_BASIC = 0;
	public static final int DISK_GROUP_TYPE_DYNAMIC = 1;
	public static final int DISK_GROUP_TYPE_ARBITRAL = 2;

	/**
	 * Bits inside the disk flag byte of the active disk data object, separate from the validFlag
	 * bits.
	 */
	public static final int DISK_GROUP_BIT_FLAG_AUTO_DISK_NO = 0x01;
	public static final int DISK_GROUP_BIT_FLAG_STANDBY_MONITOR = 0x02;

	private int groupId = -1;
	/**
	 * Change mask written in the header; it stays zero until compareAndFlag or setFlag sets bits.
	 */
	private short validFlag = 0;
	/**
	 * Name length in bytes as written in the header, counting one terminating byte when set
	 * through setDiskGroupName.
	 */
	private byte groupNameLen = 0;
	/**
	 * Must match the size of nodeIdList, because read, write and sizeof loop on this count rather
	 * than on the list.
	 */
	private byte nodeCount = 0;
	private short checkTimeout = 0;
	private byte type = DISK_GROUP_TYPE_BASIC;
	private Vector<Integer> nodeIdList = new Vector<Integer>();
	private String groupName = null;

	/**
	 * All three are created up front, so changing type never leaves a null data object; only the
	 * one matching type is serialized.
	 */
	private StructBasicDiskData basicDisk = new StructBasicDiskData();
	private StructDynamicDiskData dynamicDisk = new StructDynamicDiskData();
	private StructArbitralDiskData arbitralDisk = new StructArbitralDiskData();

	/**
	 * Reads fields in the order writeObject writes them. Node IDs are appended to the current
	 * list, so a fresh object should be used for each read.
	 */
	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		int i = 0;
		groupId = in.readInt();
		validFlag = in.readShort();
		groupNameLen = in.readByte();
		nodeCount = in.readByte();
		checkTimeout = in.readShort();
		type = in.readByte();
		in.readSkipLen(1);
		for(i = 0;i < nodeCount;i++) {
			Integer nodeId = in.readInt();
			nodeIdList.add(nodeId);
		}
		// The name comes after the node IDs, so its position in the stream depends on nodeCount
		// having been read first.
		groupName = in.readAnsiString(RoseTools.byteToUByte(groupNameLen));
		// The disk data read depends on the type byte just taken from the stream, not on any type
		// set before the call.
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			basicDisk.readObject(in, osType);
			break;
		case DISK_GROUP_TYPE_DYNAMIC:
			dynamicDisk.readObject(in, osType);
			break;
		case DISK_GROUP_TYPE_ARBITRAL:
			arbitralDisk.readObject(in, osType);
			break;
		default:
			throw new Error("Invalid disk group type(" + type + ")");
		}
	}

	/**
	 * Sums the 12-byte header, 4 bytes per node ID, the name length passed through
	 * RoseTools.getAlignedLen, and the active disk data's size; e.g. a group with 2 nodes adds 8
	 * bytes for IDs. It has to agree with what writeObject emits.
	 */
	@Override
	public int sizeof(int osType) {
		int size = 12;
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			size += basicDisk.sizeof(osType);
			break;
		case DISK_GROUP_TYPE_DYNAMIC:
			size += dynamicDisk.sizeof(osType);
			break;
		case DISK_GROUP_TYPE_ARBITRAL:
			size += arbitralDisk.sizeof(osType);
			break;
		default:
			throw new Error("Invalid disk group type(" + type + ")");
		}
		size += 4 * nodeCount + RoseTools.getAlignedLen(RoseTools.byteToUByte(groupNameLen));
		return size;
	}

	/**
	 * Writes the header and node IDs, then the name padded by writeANSIStringByPad, then only the
	 * disk data that type selects. nodeIdList must hold at least nodeCount entries or get(i)
	 * throws.
	 */
	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		int i = 0;
		out.writeInt(groupId);
		out.writeShort(validFlag);
		out.writeByte(groupNameLen);
		out.writeByte(nodeCount);
		out.writeShort(checkTimeout);
		out.writeByte(type);
		// One pad byte keeps the header at the 12 bytes that sizeof and readObject expect.
		out.writePadBytes(1);
		for(i = 0;i < nodeCount;i++) {
			out.writeInt(nodeIdList.get(i));
		}
		out.writeANSIStringByPad(groupName);
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			basicDisk.writeObject(out, osType);
			break;
		case DISK_GROUP_TYPE_DYNAMIC:
			dynamicDisk.writeObject(out, osType);
			break;
		case DISK_GROUP_TYPE_ARBITRAL:
			arbitralDisk.writeObject(out, osType);
			break;
		default:
			throw new Error("Invalid disk group type(" + type + ")");
		}
	}
	
	public void setGroupId(int gid) {
		this.groupId = gid;
	}
	public int getGroupId() {
		return groupId;
	}
	
	/**
	 * Casts to byte without a range check; a value other than the three group types makes
	 * serialization throw.
	 */
	public void setType(int type)
	{
		this.type = (byte)type;
	}
	
	public void setDynamicDiskType() {
		type = DISK_GROUP_TYPE_DYNAMIC;
	}
	
	public void setBasicDiskType() {
		type = DISK_GROUP_TYPE_BASIC;
	}
	
	public void setArbitralDiskType() {
		type = DISK_GROUP_TYPE_ARBITRAL;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Dynamic groups are left unchanged; their fixed values are set per disk through
	 * setDynamicDisk.
	 */
	public void setDiskFixed(byte diskFixed){
		if(type == StructDiskGroup.DISK_GROUP_TYPE_BASIC){
		    this.basicDisk.setFixed(diskFixed);
		}else if(type == StructDiskGroup.DISK_GROUP_TYPE_ARBITRAL){
		    this.arbitralDisk.setFixed(diskFixed);
		}
	}
	
	public boolean isBasicDiskGroup() {
		return type == DISK_GROUP_TYPE_BASIC;
	}
	
	public boolean isDynamicDiskGroup() {
		return type == DISK_GROUP_TYPE_DYNAMIC;
	}

	public boolean isArbitralDiskGroup() {
		return type == DISK_GROUP_TYPE_ARBITRAL;
	}

	/**
	 * Arbitral groups take no hardware lock setting, so the call is ignored for them.
	 */
	public void setHardWareLock(byte isHardwareLock){
		if(isArbitralDiskGroup()) {
			return;
		}
		if(isDynamicDiskGroup()) {
			dynamicDisk.setHardWareLock(isHardwareLock);
		} else if(isBasicDiskGroup()){
			basicDisk.setHardWareLock(isHardwareLock);
		}
	}
	
	/**
	 * Any non-dynamic type, arbitral included, reads the lock value from the basic disk data.
	 */
	public byte getSupportHardWareLock(){
		if(!isDynamicDiskGroup())
		    return basicDisk.getHardWareLock();
		else 
			return dynamicDisk.getHardWareLock();
	}
	
	/**
	 * Writes into the basic disk data whatever the current type is; it is serialized only while
	 * type is basic.
	 */
	public void setBasicDisk(byte diskNo, byte fixed, String diskId, int partitionCnt) {
		this.basicDisk.setDiskNo(diskNo);
		this.basicDisk.setFixed(fixed);
		this.basicDisk.setDiskId(diskId);
		this.basicDisk.setPartitionCount(partitionCnt);
	}

	/**
	 * Copies disk number, fixed value, disk ID and partition count, but not the device name or
	 * disk flag.
	 */
	public void copyBasicDisk(StructDiskGroup group) {
		setBasicDisk(group.basicDisk.getDiskNo(), group.basicDisk.getFixed(),
				group.basicDisk.getDiskId(), group.basicDisk.getPartitionCount());
	}
	
	public void setArbitralDisk(byte diskNo, byte fixed, String diskId) {
		this.arbitralDisk.setDiskNo(diskNo);
		this.arbitralDisk.setDiskId(diskId);
		this.arbitralDisk.setFixed(fixed);
	}

	/**
	 * Copies disk number, disk ID and fixed value, but not the device name or disk flag.
	 */
	public void copyArbitralDisk(StructDiskGroup group) {
		this.arbitralDisk.setDiskNo(group.arbitralDisk.getDiskNo());
		this.arbitralDisk.setDiskId(group.arbitralDisk.getDiskId());
		this.arbitralDisk.setFixed(group.arbitralDisk.getFixed());
	}

	/**
	 * Dynamic groups hold a list of disk numbers instead, so they return -1; use getDiskNoList for
	 * them.
	 */
	public byte getDiskNo() {
		if(type == DISK_GROUP_TYPE_BASIC) {
			return basicDisk.getDiskNo();
		} else if (type == DISK_GROUP_TYPE_ARBITRAL) {
			return arbitralDisk.getDiskNo();
		}
		return -1;
	}
	
	/**
	 * fillVolumeDiskNo is called only after both the disk number list and the volume list are
	 * stored.
	 */
	public void setDynamicDisk(Vector<Byte> noList, Vector<byte[]> idList, Vector<StructDynamicVolBase> volList, Vector<Byte> diskFixedList) {
		this.dynamicDisk.setDiskNo(noList, diskFixedList);
		this.dynamicDisk.setDiskID(idList);
		this.dynamicDisk.setVolumeList(volList);
		this.dynamicDisk.fillVolumeDiskNo();
	}
	
	/**
	 * Boxes the primitive arrays into Byte arrays so Arrays.asList gives Byte elements rather than
	 * one byte[] element, then rebuilds the dynamic data through setDynamicDisk. The fixed list is
	 * indexed by the disk number list's length, so it must be at least as long. Null ID or volume
	 * lists become empty vectors.
	 */
	public void copyDynamicDisk(StructDiskGroup group){
		byte[] noList = group.dynamicDisk.getDiskNoList();
		Byte[] noList2 = new Byte[noList.length];
		byte[] diskFixedList = group.dynamicDisk.getDiskFixedList();
		Byte[] diskFixedList2 = new Byte[diskFixedList.length];
		for(int i = 0; i < noList2.length; i++) {
			noList2[i] = noList[i];
			diskFixedList2[i] = diskFixedList[i];
		}
		Vector<Byte> vecNoList = new Vector<Byte>();
		vecNoList.addAll(Arrays.asList(noList2));
		
		Vector<Byte> vecDisFixedList = new Vector<Byte>();
		vecDisFixedList.addAll(Arrays.asList(diskFixedList2));
		
		Vector<byte[]> vecIdList = new Vector<byte[]>();
		if(group.dynamicDisk.getDiskIDList() != null) {
			vecIdList.addAll(Arrays.asList(group.dynamicDisk.getDiskIDList()));
		}
		Vector<StructDynamicVolBase> vecVolList = new Vector<StructDynamicVolBase>();
		if(group.dynamicDisk.getVolumeList() != null) {
			vecVolList.addAll(Arrays.asList(group.dynamicDisk.getVolumeList()));
		}
		this.setDynamicDisk(vecNoList, vecIdList, vecVolList, vecDisFixedList);
	}
	
	/**
	 * Reads the active flag byte, sets or clears only the auto-number bit and writes it back, so
	 * other bits survive; e.g. 0x02 with true becomes 0x03. With an unknown type nothing is
	 * written.
	 */
	public void setAutoDiskNumber(boolean b) {
		int diskFlag = getDiskFlag();
		if(b) {
			diskFlag |= DISK_GROUP_BIT_FLAG_AUTO_DISK_NO;
		} else {
			diskFlag &= ~DISK_GROUP_BIT_FLAG_AUTO_DISK_NO;
		}
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			basicDisk.setDiskFlag(diskFlag);
			break;
		case DISK_GROUP_TYPE_DYNAMIC:
			dynamicDisk.setDiskFlag(diskFlag);
			break;
		case DISK_GROUP_TYPE_ARBITRAL:
			arbitralDisk.setDiskFlag(diskFlag);
			break;
		}
	}
	
	public boolean isAutoDiskNumber() {
		return (getDiskFlag() & DISK_GROUP_BIT_FLAG_AUTO_DISK_NO) != 0;
	}
	
	/**
	 * Same read-modify-write as setAutoDiskNumber on the standby bit; e.g. 0x03 with false becomes
	 * 0x01.
	 */
	public void setStandByMonitor(boolean b) {
		int diskFlag = getDiskFlag();
		if(b) {
			diskFlag |= DISK_GROUP_BIT_FLAG_STANDBY_MONITOR;
		} else {
			diskFlag &= ~DISK_GROUP_BIT_FLAG_STANDBY_MONITOR;
		}
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			basicDisk.setDiskFlag(diskFlag);
			break;
		case DISK_GROUP_TYPE_DYNAMIC:
			dynamicDisk.setDiskFlag(diskFlag);
			break;
		case DISK_GROUP_TYPE_ARBITRAL:
			arbitralDisk.setDiskFlag(diskFlag);
			break;
		}
	}
	
	public boolean isStandByMonitor() {
		return (getDiskFlag() & DISK_GROUP_BIT_FLAG_STANDBY_MONITOR) != 0;
	}
	
	/**
	 * Returns 0 for an unknown type, which reads as both bits cleared.
	 */
	public byte getDiskFlag() {
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			return this.basicDisk.getDiskFlag();
		case DISK_GROUP_TYPE_DYNAMIC:
			return this.dynamicDisk.getDiskFlag();
		case DISK_GROUP_TYPE_ARBITRAL:
			return this.arbitralDisk.getDiskFlag();
		}
		return 0;
	}

	public void setChkTimeOut(short checkTimeout){
		this.checkTimeout = checkTimeout;
	}
	
	public short getChkTimeOut(){
		return this.checkTimeout;
	}
	
	/**
	 * Dynamic groups have no single disk ID, so the dynamic data's display name is returned.
	 */
	public String getDiskId() {
		if(type == DISK_GROUP_TYPE_BASIC) {
			return basicDisk.getDiskId();
		} else if (type == DISK_GROUP_TYPE_ARBITRAL) {
			return arbitralDisk.getDiskId();
		} else {
			return this.dynamicDisk.getDisplayName();
		}
	}
	
	/**
	 * For a dynamic group this returns the dynamic data's disk fixed list.
	 */
	public byte[] getDiskIdBytes() {
		if(type == DISK_GROUP_TYPE_BASIC) {
			return basicDisk.getDiskIdBytes();
		} else if (type == DISK_GROUP_TYPE_ARBITRAL) {
			return arbitralDisk.getDiskIdBytes();
		} else {
			return this.dynamicDisk.getDiskFixedList();
		}
	}
	/**
	 * Dynamic groups report 0; their per-disk values come from getDynamicDiskFixed.
	 */
	public byte getDiskFixed() {
		if(type == DISK_GROUP_TYPE_BASIC) {
			return basicDisk.getFixed();
		} else if (type == DISK_GROUP_TYPE_ARBITRAL) {
			return arbitralDisk.getFixed();
		} else {
			return 0;
		}
	}
	
	public byte[] getDynamicDiskFixed()
	{
		return this.dynamicDisk.getDiskFixedList();
	}
	
	/**
	 * Reads the basic disk data regardless of type.
	 */
	public int getPartitionCount() {
		return basicDisk.getPartitionCount();
	}
	
	public int getVolumeCount() {
		return this.dynamicDisk.getVolumeCount();
	}
	
	/**
	 * Joins the dynamic disk numbers as "disk" plus the number passed through
	 * RoseTools.byteToUByte, separated by semicolons with none trailing; e.g. numbers 1 and 3 give
	 * disk1;disk3, and a null list gives an empty string.
	 */
	public String getDiskListStr() {
	    String str = "";
	    byte[] noList = dynamicDisk.getDiskNoList();
	    if(noList != null) {
			for (int i = 0; i < noList.length; i++) {
				str += ("disk" + RoseTools.byteToUByte(noList[i]) + (i < noList.length - 1 ? ";" : ""));
			}
	    }
	    return str;
	}

	/**
	 * Same joining as getDiskListStr, with each ID rendered by StructDiskInfo.DiskIdToString.
	 */
	public String getDiskIDListStr() {
		String str = "";
		byte[][] idList = dynamicDisk.getDiskIDList();
		if (idList != null) {
			for (int i = 0; i < idList.length; i++) {
				str += (StructDiskInfo.DiskIdToString(idList[i]) + (i < idList.length - 1 ? ";" : ""));
			}
		}
		return str;
	}
	
    public byte[] getDiskNoList(){
    	return this.dynamicDisk.getDiskNoList();
    }

	/**
	 * Returns the dynamic disk numbers as a new vector after byteToUByte conversion; a null list
	 * gives an empty vector.
	 */
	public Vector<Integer> getDiskIntList() {
		Vector<Integer> diskList = new Vector<Integer> ();
		byte[] list = this.dynamicDisk.getDiskNoList();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				diskList.add(RoseTools.byteToUByte(list[i]));
			}
		}
		return diskList;
	}
	
	public StructDynamicVolBase[] getDynamicVolList(){
		return this.dynamicDisk.getVolumeList();
	}
	
	/**
	 * Pairs each volume with its getVolBaseStr text in a RoseObject, the text in tag_s and the
	 * volume in tag_o; no volumes gives an empty vector.
	 */
	public Vector<RoseObject> getDynamicVolumeLabel(){
		
		Vector<RoseObject> volList = new Vector<RoseObject>();
		StructDynamicVolBase[] vol = this.dynamicDisk.getVolumeList();
		if(vol != null) {
			for(int i = 0; i < vol.length; i++) {
				RoseObject item = new RoseObject();
				item.tag_s = vol[i].getVolBaseStr();
				item.tag_o = vol[i];
				volList.add(item);
			}
		}
		return volList;
	}
	
	/**
	 * Returns a new vector, so callers can change it without altering the stored array, though the
	 * volume objects are shared.
	 */
	public Vector<StructDynamicVolBase> getVolumeList() {
		Vector<StructDynamicVolBase> volList = new Vector<StructDynamicVolBase>();
		if(dynamicDisk.getVolumeList() != null) {
		    volList.addAll(Arrays.asList(dynamicDisk.getVolumeList()));
		}
		return volList;
	}
	
	/**
	 * Keeps the caller's vector itself and derives nodeCount by a byte cast of its size; null sets
	 * the count to 0 so no IDs are written.
	 */
	public void setNodeIdList(Vector<Integer> nodeIdList) {
        this.nodeIdList = nodeIdList;
        if(nodeIdList == null) {
        	nodeCount = 0;
        } else {
		    this.nodeCount = (byte) nodeIdList.size();
        }
	}
	
	/**
	 * Returns a copy, so changes to the result do not reach this group.
	 */
	public Vector<Integer> getNodeIdList() {
		return new Vector<Integer>(nodeIdList);
	}
	
	public void setDevName(String dev) {
		if(type == DISK_GROUP_TYPE_BASIC) {
			basicDisk.setDevName(dev);
		} else if(type == DISK_GROUP_TYPE_ARBITRAL) {
			arbitralDisk.setDevName(dev);
		}
	}

	/**
	 * The partition count applies only to basic groups; arbitral groups ignore it and dynamic
	 * groups are left unchanged.
	 */
	public void setDevName(String dev, String diskId, int partitionCnt) {
		if(type == DISK_GROUP_TYPE_BASIC) {
			basicDisk.setDevName(dev);
			basicDisk.setDiskId(diskId);
			basicDisk.setPartitionCount(partitionCnt);
		} else if(type == DISK_GROUP_TYPE_ARBITRAL) {
			arbitralDisk.setDevName(dev);
			arbitralDisk.setDiskId(diskId);
		}
	}
	
	/**
	 * Returns null for dynamic groups, which have no single device.
	 */
	public String getDevName() {
		if(type == DISK_GROUP_TYPE_BASIC) {
			return basicDisk.getDevName();
		} else if(type == DISK_GROUP_TYPE_ARBITRAL) {
			return arbitralDisk.getDevName();
		}
		return null;
	}

	/**
	 * Keeps groupNameLen in step with the name: its byte length in the platform default charset
	 * plus one terminating byte, so dg1 gives 4. A name that RoseString.IsNull accepts gives 0.
	 */
	public void setDiskGroupName(String name) {
		byte[] value = null;
		this.groupName = name;
		if (RoseString.IsNull(name)) {
			groupNameLen = 0;
		} else {
			value = name.getBytes();
			groupNameLen = (byte) (value.length + 1);
		}
	}

	public String getDiskGroupName() {
		return this.groupName;
	}
	
	public String getDisplayName() {
		if(isDynamicDiskGroup()) {
			return dynamicDisk.getDisplayName();
		} else if(isBasicDiskGroup()){
			return basicDisk.getDisplayName();
		} else {
			return arbitralDisk.getDisplayName();
		}
	}
	
	public boolean isThis(int groupId) {
		return this.groupId == groupId;
	}
	
	public boolean isThis(String groupName) {
		return RoseString.isEqual(this.groupName, groupName);
	}
	
	/**
	 * Returns false without touching validFlag when item is null or of another type. Otherwise it
	 * checks each field group, rebuilds validFlag from zero with one bit per difference, and
	 * returns true only when no bit was set.
	 */
	public boolean compareAndFlag(StructDiskGroup item){
		boolean difName = false;
		boolean difLock = false;
		boolean difDisk = false;
		boolean difAutoNo = false;
		boolean difStandbyMon = false;
		boolean difNode = false;
		boolean difTimeout = false;
		boolean difVol = false;
		if (item == null || type != item.type) {
			return false;
		}
		difName = !RoseString.isEqual(groupName, item.groupName);
		difTimeout = checkTimeout != item.checkTimeout;
		// Node lists match when the counts are equal and each of this group's IDs appears in
		// item's list, so order is ignored; e.g. [1,2] against [2,1] matches.
		difNode = nodeCount != item.nodeCount;
		if(!difNode) {
			for(int i = 0; i < nodeCount; i++) {
				if(!item.nodeIdList.contains(nodeIdList.get(i))) {
					difNode = true;
					break;
				}
			}
		}
		difStandbyMon = isStandByMonitor() != item.isStandByMonitor();
		difAutoNo = isAutoDiskNumber() != item.isAutoDiskNumber();
		switch(type) {
		case DISK_GROUP_TYPE_BASIC:
			difLock = basicDisk.getHardWareLock() != item.basicDisk.getHardWareLock();
			// The non-short-circuit | evaluates every comparison; any single difference marks the
			// disk fields as changed.
			difDisk = !RoseString.isEqual(basicDisk.getDiskId(), item.basicDisk.getDiskId()) |
				(basicDisk.getDiskNo() != item.basicDisk.getDiskNo()) |
				(basicDisk.getPartitionCount() != item.basicDisk.getPartitionCount()) |
				!RoseString.isEqual(basicDisk.getDevName(), item.basicDisk.getDevName()) |
				(basicDisk.getFixed() != item.basicDisk.getFixed());
			break;
		case DISK_GROUP_TYPE_DYNAMIC:
			difLock = dynamicDisk.getHardWareLock() != item.dynamicDisk.getHardWareLock();
			// deepEquals compares ID arrays by content and volumes through their equals methods.
			difDisk = !Arrays.deepEquals(dynamicDisk.getDiskIDList(), item.dynamicDisk.getDiskIDList()) |
				!Arrays.equals(dynamicDisk.getDiskNoList(), item.dynamicDisk.getDiskNoList()) |
				!Arrays.equals(dynamicDisk.getDiskFixedList(), item.dynamicDisk.getDiskFixedList());
			difVol = !Arrays.deepEquals(dynamicDisk.getVolumeList(), item.dynamicDisk.getVolumeList());
			break;
		case DISK_GROUP_TYPE_ARBITRAL:
			// The arbitral disk ID is compared only when this group's fixed value is non-zero;
			// fixed value, disk number and device name are always compared.
			if (arbitralDisk.getFixed() != 0) {
				difDisk = !RoseString.isEqual(arbitralDisk.getDiskId(), item.arbitralDisk.getDiskId());
			}
			difDisk |= (arbitralDisk.getFixed() != item.arbitralDisk.getFixed()) |
				(arbitralDisk.getDiskNo() != item.arbitralDisk.getDiskNo()) |
				!RoseString.isEqual(arbitralDisk.getDevName(), item.arbitralDisk.getDevName());
			break;
		}
		// Reset first so bits from an earlier call do not linger; bits added by setFlag are
		// cleared as well.
		validFlag = 0;
		if(difName){
			validFlag |= FLAG_BIT_NAME;
		}
		if(difDisk){
			validFlag |= FLAG_BIT_DISK;
		}
		if(difLock){
			validFlag |= FLAG_BIT_HARDWARE_LOCK;
		}
		if(difAutoNo) {
			validFlag |= FLAG_BIT_AUTO_DISK_NO;
		}
		if(difStandbyMon) {
			validFlag |= FLAG_BIT_STANDBY_MONITOR;
		}
		if(difNode){
			validFlag |= FLAG_BIT_NODE_LIST;
		}
		if(difTimeout) {
			validFlag |= FLAG_BIT_CHECK_TIMEOUT;
		}
		if(difVol){
			validFlag |= FLAG_BIT_DYNAMIC_VOL;
		}
		return !difName && !difDisk && !difLock && !difAutoNo && !difStandbyMon && !difNode && !difTimeout && !difVol;
	}

	/**
	 * ORs extra bits into validFlag without clearing any; a later compareAndFlag call discards
	 * them.
	 */
	public void setFlag(int flag) {
		validFlag |= flag;
	}
	
	/**
	 * Like compareAndFlag but leaves validFlag alone and hands the disk check to the compare
	 * method of the active disk data object.
	 */
	public boolean compare(StructDiskGroup item) {
		if(item == null) {
			return false;
		}
		if (RoseString.isEqual(groupName, item.groupName)
				&& checkTimeout == item.checkTimeout && nodeCount == item.nodeCount && type == item.type) {
			for(int i = 0; i < nodeCount; i++) {
				if(!item.nodeIdList.contains(nodeIdList.get(i))) {
					return false;
				}
			}
			if(isBasicDiskGroup()) {
				if(!basicDisk.compare(item.basicDisk)) {
					return false;
				}
			} else if(isDynamicDiskGroup()) {
				if(!dynamicDisk.compare(item.dynamicDisk)) {
					return false;
				}
			} else if(isArbitralDiskGroup()) {
				if(!arbitralDisk.compare(item.arbitralDisk)) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the raw group name, which is null until a name is set or read.
	 */
	@Override
	public String toString() {
		return groupName;
	}
}
