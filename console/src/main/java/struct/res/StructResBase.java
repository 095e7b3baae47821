/*
 * Holds one cluster resource's common settings plus a per-type private data block, and moves it
 * over a socket in a fixed binary layout. readObject and writeObject walk the same sequence: a
 * 52-byte header, the dependency id list, five padded strings, then the private block chosen by
 * resType. sizeof adds up the same pieces. Setters record changed fields in modFlag or
 * extendModFlag and keep stored string lengths and the dependency count in step with the values.
 * setPrivateData is the only way to set resType, so the type and its private object change
 * together, and compare checks two instances field by field.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

/*
 * common resource structure holding the private data of each resource type
 */
public class StructResBase implements SocketSerializable {
	// resource modify flag
	public static final int FLAG_RES_BIT_NAME = 0x01;// resource name
	/**
	 * The low 16 bits, from 0x01 up to 0x8000, name common settings; bits from 0x10000 upward are
	 * reused by each resource type below, so a bit's meaning depends on resType.
	 */
	public static final int FLAG_RES_BIT_RESTART_CNT = 0x02;// restart count when error
	public static final int FLAG_RES_BIT_RESTART_DEPENT = 0x04;
	public static final int FLAG_RES_BIT_CHECK_INTERVEL = 0x08;// check resource every interval seconds
	public static final int FLAG_RES_BIT_STOP_TIMEOUT = 0x10;// time out when stop resource
	public static final int FLAG_RES_BIT_START_TIMEOUT = 0x20;// time out when start resource
	public static final int FLAG_RES_BIT_CLEAR_ERR_COUNT = 0x40;
	public static final int FLAG_RES_BIT_CLEAR_ERR_INTERVAL = 0x80;
	public static final int FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT = 0x100;// before online script
	public static final int FLAG_RES_BIT_AFTER_ONLINE_SCRIPT = 0x200;// after online script
	public static final int FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT = 0x400;// before offline script
	public static final int FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT = 0x800;// after offline script
	public static final int FLAG_RES_BIT_DEPEND_RES = 0x1000;// dependonce resources
	public static final int FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS = 0x2000;// foreground account always
	public static final int FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT = 0x4000;// reset restart count when timeout
	public static final int FLAG_RES_BIT_ONLY_MONITOR = 0x8000;// only monitor state
	
	// resourece type 9 arbitral disk, type 10 external, type 0 IP resource
	public static final int FLAG_RES_BIT_ARBITRAL_DISK_GROUP = 0x10000;
	/**
	 * Several constants share a value: EXTERN_DATA, ACTIVE_IP and ARBITRAL_DISK_GROUP are all
	 * 0x10000, so a set bit at or above 0x10000 can only be read together with resType.
	 */
	public static final int FLAG_RES_BIT_EXTERN_DATA = 0x10000;
	public static final int FLAG_RES_BIT_EXTERN_EXEC_PROC = 0x20000;
	public static final int FLAG_RES_BIT_ACTIVE_IP = 0x10000;
	public static final int FLAG_RES_BIT_NIC_GROUP = 0x20000;
	public static final int FLAG_RES_BIT_REPLACE_IP = 0x40000;
	public static final int FLAG_RES_BIT_AUTO_SWITCH_BACK = 0x80000;
	public static final int FLAG_RES_BIT_ARP_IP = 0x100000;
	public static final int FLAG_RES_BIT_SKIP_SOURCE = 0x200000;

	// resourece type 1 disk resource
	public static final int FLAG_RES_BIT_DISK_GROUP = 0x10000;// disk group id
	public static final int FLAG_RES_BIT_MOUNT_POINT = 0x20000;// disk mount point
	public static final int FLAG_RES_BIT_FSCK_TYPE = 0x40000;// fsck type when disk check
	public static final int FLAG_RES_BIT_FORCE_UMOUNT = 0x80000;
	public static final int FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK = 0x100000;
	
	// resourece type 3 alias resource
	public static final int FLAG_RES_BIT_ALIAS_NAME = 0x10000;
	/**
	 * SHARED_INFO equals ALIAS_NAME (0x10000); setPrivateData sets both for types 3 and 4, so
	 * either type marks the same single bit.
	 */
	public static final int FLAG_RES_BIT_SHARED_INFO = 0x10000;
	
	// resourece type 5 service resource
	public static final int FLAG_RES_BIT_NT_SRV_NAME = 0x10000;
	public static final int FLAG_RES_BIT_NT_SRV_OPTION_KILL = 0x20000;
	public static final int FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME = 0x40000;
	public static final int FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG = 0x80000;
	
	// resourece type 6 process resource
	public static final int FLAG_RES_BIT_PROCESS_LIST = 0x10000;// process list
	public static final int FLAG_RES_BIT_PROCESS_TCP_PORTS = 0x20000;// process tcp ports list
	public static final int FLAG_RES_BIT_PROCESS_UDP_PORTS = 0x40000;// process udp ports list
	public static final int FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME = 0x80000;
	public static final int FLAG_RES_BIT_PROCESS_ZOMBIE_LOG = 0x100000;
	
	// resourece type 7 app resource
	public static final int FLAG_RES_BIT_APP_TYPE = 0x10000;
	public static final int FLAG_RES_BIT_DNS_REDIRECT = 0x20000;
	public static final int FLAG_RES_BIT_DNS_TO_IPSS = 0x40000;
	public static final int FLAG_RES_BIT_DNS_SERVER_IPS = 0x80000;
	public static final int FLAG_RES_BIT_DNS_NAMES = 0x100000;
	/**
	 * Values restart at 0x10000 here, so AGENT_RESTART_CNT through AGENT_LICENSE coincide with
	 * APP_TYPE through DNS_SERVER_IPS, and START_SCRIPT with DNS_NAMES; a type 7 modFlag cannot
	 * tell these pairs apart.
	 */
	public static final int FLAG_RES_BIT_AGENT_RESTART_CNT = 0x10000;// count for restart agent when monitor process state
	public static final int FLAG_RES_BIT_USER_DEF_TCP_PORTS = 0x20000;// tcp port list
	public static final int FLAG_RES_BIT_USER_DEF_UDP_PORTS = 0x40000;// udp port list
	public static final int FLAG_RES_BIT_AGENT_LICENSE = 0x80000;// license
	public static final int FLAG_RES_BIT_START_SCRIPT = 0x100000;// start script
	public static final int FLAG_RES_BIT_STOP_SCRIPT = 0x200000;// stop script
	public static final int FLAG_RES_BIT_AGENT_SCRIPT = 0x400000;// agent script
	public static final int FLAG_RES_BIT_AGENT_TIMEOUT = 0x800000;// agent script time out
	public static final int FLAG_RES_BIT_PARAM1 = 0x1000000;// params 1
	public static final int FLAG_RES_BIT_PARAM2 = 0x2000000;// params 2
	public static final int FLAG_RES_BIT_PARAM3 = 0x4000000;// params 3
	public static final int FLAG_RES_BIT_PARAM4 = 0x8000000;// params 4
	public static final int FLAG_RES_BIT_FORGROUND_SPECUSER = 0x10000000;// account foreground run user 
	
	// resource extend modify bit
	public static final int FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME = 0x01;//err confirm time
	
	/**
	 * Bit set of FLAG_RES_BIT_* values OR-ed in by the setters and setPrivateData; nothing here
	 * clears it, it is only replaced wholesale by readObject.
	 */
	private int modFlag = 0;// modify flag
	/**
	 * Second change mask, set here only by setErrConfirmTime with
	 * FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME.
	 */
	private int extendModFlag = 0;

	/**
	 * -1 until set through setResourceId or read from the stream.
	 */
	private int resId = -1;// resource id
	private short resGroupId = 0;// resource group id
	/**
	 * -1 means no type chosen; sizeof and the private read and write then handle no private block,
	 * getPrivateData returns null, and compare returns true after the common checks.
	 */
	private byte resType = -1;// resource type
	/**
	 * Byte count of the encoded name plus one, as computed in setResourceName; readObject uses it
	 * to cut the name from the stream, so it has to match what writeObject emits.
	 */
	private byte resNameLen = 0;// resource name length
	/**
	 * Number of vecResourceId entries written and read; writeObject and compare index the vector
	 * up to this count, so the two must agree.
	 */
	private byte dependResCount = 0;// count of dependonce resources
	/**
	 * Read and written with the header, but no method here sets it and compare ignores it.
	 */
	private byte depentResCount = 0;// depent resource count
	private byte restartCount = 0;// resource restart count when error
	private byte restartRelated = 0;// restart when related resource restart
	private byte maxErrorCount = 0;// max error count
	/**
	 * Defaults to 5 on a fresh object; readObject overwrites it.
	 */
	private byte checkInterval = 5;// check resource every interval seconds
	private byte clearErrCount;// clear error count every interval times
	private byte clearErrInterval;// clear error interval
	private byte always = 0;// need always online?
	private byte foreground = 0;// need run cluster interact with desk?
	private byte specAccount = 0;// only agent specific user use interactive mode
	private byte onlyMonitoring = 0;// only monitring
	
	private short errConfirmTime = 0;// check count for mark recovery fail
	private short stopTimeout = 0;// time out when stop resource
	private short startTimeout = 0;// time out when start resource
	private short resetReStartCountTimeOut = 0;// reset restart count when timeout
	/**
	 * Script lengths follow the same byte-count-plus-one rule as resNameLen and are recomputed by
	 * each script setter.
	 */
	private short beforeOnlineLen = 0;// before online script length
	private short afterOnlineLen = 0;// after online script length
	private short beforeOfflineLen = 0;// before offline script length
	private short afterOfflineLen = 0;// after offline script length
	private short beforeOnlineTimeout = 0;// time out of before online script
	private short afterOnlineTimeout = 0;// time out of after online script
	private short beforeOfflineTimeout = 0;// time out of before offline script
	private short afterOfflineTimeout = 0;// time out of after offline script
	
	/**
	 * Replaced by reference, not copied, in setDependResIdList; readObject appends to whatever
	 * list is already present.
	 */
	private Vector<StructResID> vecResourceId = new Vector<StructResID>();// denpend resources
	/**
	 * Null until set or read; compare matches it through RoseString.isEqual.
	 */
	private String resName = null;// resource name
	private String beforeOnlineScript = "";// before online script
	private String afterOnlineScript = "";// after online script
	private String beforeOfflineScript = "";// before offline script
	private String afterOfflineScript = "";// after offline script
	/**
	 * A private data object for every type exists from construction, so getPrivateData returns a
	 * non-null object for each known type unless setPrivateData stored null; only the one matching
	 * resType goes on the wire.
	 */
	private StructResIpData IPResData = new StructResIpData();
	private StructResVolumeData volumeResData = new StructResVolumeData();
	private StructResAliasData aliasResData = new StructResAliasData();
	private StructResFsData fileShareResData = new StructResFsData();
	private StructResNtServiceData ntServiceResData = new StructResNtServiceData();
	private StructResProcessData processResData = new StructResProcessData();
	private StructResUserDefData userDefResData = new StructResUserDefData();
	private StructResPlugData plugResData = new StructResPlugData();
	private StructResArbitralDiskData arbitralData = new StructResArbitralDiskData();
	private StructResExternalData externalData = new StructResExternalData();

	public StructResBase() {

	}
	
	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		// Fields must be read in exactly the order and widths writeObject writes them: three ints,
		// a short, fourteen bytes, then twelve shorts, 52 bytes in all.
		modFlag = in.readInt();
		extendModFlag = in.readInt();
		resId = in.readInt();
		resGroupId = in.readShort();
		resType = in.readByte();
		resNameLen = in.readByte();
		dependResCount = in.readByte();
		depentResCount = in.readByte();
		restartCount = in.readByte();
		restartRelated = in.readByte();
		maxErrorCount = in.readByte();
		checkInterval = in.readByte();
		clearErrCount = in.readByte();
		clearErrInterval = in.readByte();
		always = in.readByte();
		foreground = in.readByte();
		specAccount = in.readByte();
		onlyMonitoring = in.readByte();

		errConfirmTime = in.readShort();
		// Start timeout comes before stop timeout on the wire, the reverse of the field
		// declarations; writeObject keeps the same order.
		startTimeout = in.readShort();
		stopTimeout = in.readShort();
		resetReStartCountTimeOut = in.readShort();
		beforeOnlineLen = in.readShort();
		afterOnlineLen = in.readShort();
		beforeOfflineLen = in.readShort();
		afterOfflineLen = in.readShort();
		beforeOnlineTimeout = in.readShort();
		afterOnlineTimeout = in.readShort();
		beforeOfflineTimeout = in.readShort();
		afterOfflineTimeout = in.readShort();
		
		StructResID item = null;
		// dependResCount has just been read, so the loop consumes exactly the entries the header
		// announced; a negative byte value reads none.
		for (int i = 0; i < dependResCount; i++) {
			item = new StructResID();
			item.readObject(in, osType);
			vecResourceId.add(item);
		}
		
		// The strings follow the id list in fixed order, each cut using the length read from the
		// header.
		resName = in.readAnsiString(RoseTools.byteToUByte(resNameLen));
		beforeOnlineScript = in.readAnsiString(beforeOnlineLen);
		afterOnlineScript = in.readAnsiString(afterOnlineLen);
		beforeOfflineScript = in.readAnsiString(beforeOfflineLen);
		afterOfflineScript = in.readAnsiString(afterOfflineLen);

		//read resource private data
		readPrivateData(in, osType);

	}

	@Override
	public int sizeof(int osType) {
		// Worked size: three 4-byte ints, a 2-byte group id, 14 single bytes and 12 two-byte
		// shorts make the 52-byte header. Each dependent id adds 4, and each string adds its
		// length as rounded by getAlignedLen. With two dependents the fixed part is 52 + 8 = 60,
		// before strings and private data.
		int size = 52 + 4 * dependResCount + RoseTools.getAlignedLen(RoseTools.byteToUByte(resNameLen))
		+ RoseTools.getAlignedLen(beforeOnlineLen) + RoseTools.getAlignedLen(afterOnlineLen) + RoseTools.getAlignedLen(beforeOfflineLen) + RoseTools.getAlignedLen(afterOfflineLen);

		// Type 2 and any value outside 0..10, including the default -1, add no private size,
		// matching readPrivateData and writePrivateData, which handle nothing for them.
		switch (resType) {
		case 0:
			size += IPResData.sizeof(osType);
			break;
		case 1:
			size += volumeResData.sizeof(osType);
			break;
		case 3:
			size += aliasResData.sizeof(osType);
			break;
		case 4:
			size += fileShareResData.sizeof(osType);
			break;
		case 5:
			size += ntServiceResData.sizeof(osType);
			break;
		case 6:
			size += processResData.sizeof(osType);
			break;
		case 7:
			size += userDefResData.sizeof(osType);
			break;
		case 8:
			size += plugResData.sizeof(osType);
			break;
		case 9:
			size += arbitralData.sizeof(osType);
			break;
		case 10:
			size += externalData.sizeof(osType);
			break;
		}

		return size;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		// Mirror of readObject; changing the order or width of any write here needs the same
		// change in readObject and, for the header, in the 52 used by sizeof.
		out.writeInt(modFlag);
		out.writeInt(extendModFlag);
		out.writeInt(resId);
		out.writeShort(resGroupId);
		out.writeByte(resType);
		out.writeByte(resNameLen);
		out.writeByte(dependResCount);
		out.writeByte(depentResCount);
		out.writeByte(restartCount);
		out.writeByte(restartRelated);
		out.writeByte(maxErrorCount);
		out.writeByte(checkInterval);
		out.writeByte(clearErrCount);
		out.writeByte(clearErrInterval);
		out.writeByte(always);
		out.writeByte(foreground);
		out.writeByte(specAccount);
		out.writeByte(onlyMonitoring);

		out.writeShort(errConfirmTime);
		out.writeShort(startTimeout);
		out.writeShort(stopTimeout);
		out.writeShort(resetReStartCountTimeOut);
		out.writeShort(beforeOnlineLen);
		out.writeShort(afterOnlineLen);
		out.writeShort(beforeOfflineLen);
		out.writeShort(afterOfflineLen);
		out.writeShort(beforeOnlineTimeout);
		out.writeShort(afterOnlineTimeout);
		out.writeShort(beforeOfflineTimeout);
		out.writeShort(afterOfflineTimeout);

		StructResID item = null;
		// Indexes vecResourceId up to dependResCount, so the vector must hold at least that many
		// entries; setDependResIdList keeps the two in step.
		for (int i = 0; i < dependResCount; i++) {
			item = vecResourceId.get(i);
			item.writeObject(out, osType);
		}

		// The strings are written from their values, not from the stored lengths, so a peer
		// reading by those lengths stays aligned only if each string was set through its setter.
		out.writeANSIStringByPad(resName);
		out.writeANSIStringByPad(beforeOnlineScript);
		out.writeANSIStringByPad(afterOnlineScript);
		out.writeANSIStringByPad(beforeOfflineScript);
		out.writeANSIStringByPad(afterOfflineScript);

		//write resource private data
		writePrivateData(out, osType);

	}

	/**
	 * A fresh private object replaces the previous one before reading, so nothing from an earlier
	 * read or setPrivateData survives; unknown types read nothing further.
	 */
	private void readPrivateData(SocketInputStream in, int osType) throws IOException, DataFormatException {
		switch (resType) {
		case 0:// ip
			IPResData = new StructResIpData();
			IPResData.readObject(in, osType);
			break;
		case 1:// disk
			volumeResData = new StructResVolumeData();
			volumeResData.readObject(in, osType);
			break;
		case 3:// alias
			aliasResData = new StructResAliasData();
			aliasResData.readObject(in, osType);
			break;
		case 4:// file share
			fileShareResData = new StructResFsData();
			fileShareResData.readObject(in, osType);
			break;
		case 5:// service
			ntServiceResData = new StructResNtServiceData();
			ntServiceResData.readObject(in, osType);
			break;
		case 6:// process
			processResData = new StructResProcessData();
			processResData.readObject(in, osType);
			break;
		case 7:// user define
			userDefResData = new StructResUserDefData();
			userDefResData.readObject(in, osType);
			break;
		case 8:// plug
			plugResData = new StructResPlugData();
			plugResData.readObject(in, osType);
			break;
		case 9:// Arbitral Disk
			arbitralData = new StructResArbitralDiskData();
			arbitralData.readObject(in, osType);
			break;
		case 10://external
			externalData = new StructResExternalData();
			externalData.readObject(in, osType);
			break;

		}
	}

	/**
	 * Writes the private object for the current resType only; the other objects stay off the wire.
	 */
	private void writePrivateData(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		switch (resType) {
		case 0:// ip
			IPResData.writeObject(out, osType);
			break;
		case 1:// disk
			volumeResData.writeObject(out, osType);
			break;
		case 3:// alias
			aliasResData.writeObject(out, osType);
			break;
		case 4:// file share
			fileShareResData.writeObject(out, osType);
			break;
		case 5:// service
			ntServiceResData.writeObject(out, osType);
			break;
		case 6:// process
			processResData.writeObject(out, osType);
			break;
		case 7:// user define resource
			userDefResData.writeObject(out, osType);
			break;
		case 8:// plug
			plugResData.writeObject(out, osType);
			break;
		case 9:// Arbitral Disk
			arbitralData.writeObject(out, osType);
			break;
		case 10:// extern
			externalData.writeObject(out, osType);
			break;
		}
	}

	public void setResourceId(int resourceId) {
		this.resId = resourceId;
	}

	public int getResourceId() {
		return resId;
	}

	public void setResGroupId(short resGroupId) {
		this.resGroupId = resGroupId;
	}

	public short getResGroupId() {
		return resGroupId;
	}
	
	/**
	 * Private so that resType changes only inside setPrivateData, together with the matching
	 * private object.
	 */
	private void setResType(byte resourceType) {
		this.resType = resourceType;
	}

	/**
	 * Widens the signed byte, so an unset type comes back as -1.
	 */
	public int getResType() {
		return resType;
	}

	public void setRestartCount(byte restartCount) {
		this.restartCount = restartCount;

		// Each setter ORs its bit into modFlag; the bit stays set even if the value is later set
		// back to what it was.
		this.modFlag |= StructResBase.FLAG_RES_BIT_RESTART_CNT;
	}

	public byte getRestartCount() {
		return restartCount;
	}

	public void setRestartRelated(boolean restartRelated) {
		// Stored as 1 or 0; isRestartWhenRelatedRestart tests for exactly 1, so any other nonzero
		// value read from the stream reports false.
		this.restartRelated = (restartRelated ? (byte) 1 : (byte) 0);

		this.modFlag |= StructResBase.FLAG_RES_BIT_RESTART_DEPENT;
	}

	public boolean isRestartWhenRelatedRestart() {
		return (this.restartRelated == 1);
	}

	public byte getMaxErrorCount() {
		return maxErrorCount;
	}

	public void setCheckInterval(byte checkInterval) {
		this.checkInterval = checkInterval;

		this.modFlag |= StructResBase.FLAG_RES_BIT_CHECK_INTERVEL;
	}

	public byte getCheckInterval() {
		return checkInterval;
	}

	public void setClearErrCount(byte clearErrCount) {
		this.clearErrCount = clearErrCount;

		this.modFlag |= StructResBase.FLAG_RES_BIT_CLEAR_ERR_COUNT;
	}

	public byte getClearErrCount() {
		return clearErrCount;
	}
	public void setClearErrInterval(byte clearErrInterval) {
		this.clearErrInterval = clearErrInterval;

		this.modFlag |= StructResBase.FLAG_RES_BIT_CLEAR_ERR_INTERVAL;
	}

	public byte getClearErrInterval() {
		return clearErrInterval;
	}

	public byte getAlways() {
		return always;
	}

	public void setAlways(byte always) {
		// always, foreground and specAccount share one modify bit, so setting any of the three
		// marks all of them as changed.
		this.always = always;

		this.modFlag |= StructResBase.FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}
	
	public byte getDataForeground() {
		return foreground;
	}

	public void setDataForeground(byte foreground) {
		this.foreground = foreground;

		this.modFlag |= StructResBase.FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}
	
	public byte getDataSpecAccount() {
		return specAccount;
	}

	public void setDataSpecAccount(byte specAccount) {
		this.specAccount = specAccount;

		this.modFlag |= StructResBase.FLAG_RES_BIT_FORGROUND_ACCOUNT_ALWAYS;
	}
	
	public boolean isOnlyMonitoring() {
		// Any nonzero stored byte counts as true here, unlike isRestartWhenRelatedRestart, which
		// requires exactly 1.
		return (this.onlyMonitoring != 0);
	}

	public void setOnlyMonitoring(boolean bOnlyMonitoring) {
		this.onlyMonitoring = (byte)(bOnlyMonitoring ? 1 : 0);
		
		this.modFlag |= StructResBase.FLAG_RES_BIT_ONLY_MONITOR;
	}
	
	public short getErrConfirmTime() {
		return errConfirmTime;
	}

	public void setErrConfirmTime(short errConfirmTime) {
		this.errConfirmTime = errConfirmTime;
	
		// This setter is the only one that touches extendModFlag; errConfirmTime has no bit in the
		// main mask.
		this.extendModFlag |= (StructResBase.FLAG_RES_EXTEND_BIT_ERR_CONFIRM_TIME);
	}
	
	public void setStartTimeOut(short startTimeOut) {
		this.startTimeout = startTimeOut;

		this.modFlag |= StructResBase.FLAG_RES_BIT_START_TIMEOUT;
	}

	public short getStartTimeOut() {
		return startTimeout;
	}
	public void setStopTimeOut(short stopTimeOut) {
		this.stopTimeout = stopTimeOut;

		this.modFlag |= StructResBase.FLAG_RES_BIT_STOP_TIMEOUT;
	}

	public short getStopTimeOut() {
		return stopTimeout;
	}
	
	public short getResetReStartCountTimeOut() {
		return resetReStartCountTimeOut;
	}

	public void setResetReStartCountTimeOut(short resetReStartCountTimeOut) {
		this.resetReStartCountTimeOut = resetReStartCountTimeOut;
		
		this.modFlag |= StructResBase.FALG_RES_BIT_RESET_RESTART_COUNT_TIMEOUT;
	}

	/**
	 * The four script timeout setters store the field only and set no bit in either mask.
	 */
	public void setBeforeOnlineTimeOut(short timeOut) {
		this.beforeOnlineTimeout = timeOut;
	}

	public short getBeforeOnlineTimeOut() {
		return beforeOnlineTimeout;
	}

	public void setAfterOnlineTimeOut(short timeOut) {
		this.afterOnlineTimeout = timeOut;
	}

	public short getAfterOnlineTimeOut() {
		return afterOnlineTimeout;
	}

	public void setBeforeOfflineTimeOut(short timeOut) {
		this.beforeOfflineTimeout = timeOut;
	}

	public short getBeforeOfflineTimeOut() {
		return beforeOfflineTimeout;
	}

	public void setAfterOfflineTimeOut(short timeOut) {
		this.afterOfflineTimeout = timeOut;
	}

	public short getAfterOfflineTimeOut() {
		return afterOfflineTimeout;
	}

	/**
	 * The vector is stored by reference; null sets the count to 0 and leaves getDependResIdList
	 * returning null. The size is cast to byte, so 128 entries wraps to -128, which the read,
	 * write and compare loops treat as zero.
	 */
	public void setDependResIdList(Vector<StructResID> vecResId) {
		this.vecResourceId = vecResId;

		this.modFlag |= StructResBase.FLAG_RES_BIT_DEPEND_RES;
		if (vecResId == null) {
			this.dependResCount = 0;
		} else {
			this.dependResCount = (byte) vecResId.size();
		}
	}

	public Vector<StructResID> getDependResIdList() {
		return vecResourceId;
	}

	/**
	 * The length is the default-charset byte count plus one, e.g. "abc" gives 4, and 0 when
	 * RoseString.IsNull holds. The byte cast wraps for names of 127 bytes or more, e.g. 200 bytes
	 * stores (byte)201 = -55.
	 */
	public void setResourceName(String resourceName) {
		byte[] value = null;

		this.resName = resourceName;

		this.modFlag |= StructResBase.FLAG_RES_BIT_NAME;
		if (RoseString.IsNull(resourceName)) {
			this.resNameLen = 0;
		} else {
			value = resourceName.getBytes();
			this.resNameLen = (byte) (value.length + 1);
		}
	}

	public String getResourceName() {
		return resName;
	}

	public void setBeforeOnlineScript(String scriptName) {
		byte[] value = null;

		this.beforeOnlineScript = scriptName;

		this.modFlag |= StructResBase.FLAG_RES_BIT_BEFORE_ONLINE_SCRIPT;
		if (RoseString.IsNull(scriptName)) {
			this.beforeOnlineLen = 0;
		} else {
			value = scriptName.getBytes();
			// Same rule as the name, but held in a short, so a script of 32767 bytes or more wraps
			// negative.
			this.beforeOnlineLen = (short) (value.length + 1);
		}
	}

	public String getBeforeOnlineScript() {
		return beforeOnlineScript;
	}

	public void setAfterOnlineScript(String scriptName) {
		byte[] value = null;

		this.afterOnlineScript = scriptName;

		this.modFlag |= StructResBase.FLAG_RES_BIT_AFTER_ONLINE_SCRIPT;
		if (RoseString.IsNull(scriptName)) {
			this.afterOnlineLen = 0;
		} else {
			value = scriptName.getBytes();
			this.afterOnlineLen = (short) (value.length + 1);
		}
	}

	public String getAfterOnlineScript() {
		return afterOnlineScript;
	}

	public void setBeforeOfflineScript(String scriptName) {
		byte[] value = null;

		this.beforeOfflineScript = scriptName;

		this.modFlag |= StructResBase.FLAG_RES_BIT_BEFORE_OFFLINE_SCRIPT;
		if (RoseString.IsNull(scriptName)) {
			this.beforeOfflineLen = 0;
		} else {
			value = scriptName.getBytes();
			this.beforeOfflineLen = (short) (value.length + 1);
		}
	}

	public String getBeforeOfflineScript() {
		return beforeOfflineScript;
	}

	public void setAfterOfflineScript(String scriptName) {
		byte[] value = null;

		this.afterOfflineScript = scriptName;

		this.modFlag |= StructResBase.FLAG_RES_BIT_AFTER_OFFLINE_SCRIPT;
		if (RoseString.IsNull(scriptName)) {
			this.afterOfflineLen = 0;
		} else {
			value = scriptName.getBytes();
			this.afterOfflineLen = (short) (value.length + 1);
		}
	}

	public String getAfterOfflineScript() {
		return afterOfflineScript;
	}

	/**
	 * @param resP: resource private data
	 * @param resType: resource type
	 */
	public void setPrivateData(Object resP, byte resType) {
		
		// The type is stored before the switch, so a type with no case still changes resType while
		// leaving the private objects and modFlag as they were.
		this.setResType(resType);
		
		// Each case marks every private-data bit of its type as changed, then casts resP and
		// stores it by reference; a resP of the wrong class throws ClassCastException after
		// resType and those bits have already changed.
		switch (resType) {
		case 0:// ip
			this.modFlag |= StructResBase.FLAG_RES_BIT_ACTIVE_IP;
			this.modFlag |= StructResBase.FLAG_RES_BIT_NIC_GROUP;
			this.modFlag |= StructResBase.FLAG_RES_BIT_REPLACE_IP;
			this.modFlag |= StructResBase.FLAG_RES_BIT_AUTO_SWITCH_BACK;
			this.modFlag |= StructResBase.FLAG_RES_BIT_ARP_IP;
			this.modFlag |= StructResBase.FLAG_RES_BIT_SKIP_SOURCE;

			this.IPResData = (StructResIpData) resP;
			
			break;
		case 1:// disk
			this.modFlag |= StructResBase.FLAG_RES_BIT_DISK_GROUP;
			this.modFlag |= StructResBase.FLAG_RES_BIT_MOUNT_POINT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_FSCK_TYPE;
			this.modFlag |= StructResBase.FLAG_RES_BIT_FORCE_UMOUNT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_FORCE_IMPORT_DYNAMIC_DISK;

			this.volumeResData = (StructResVolumeData) resP;
			
			break;
		case 3:// alias
			this.modFlag |= StructResBase.FLAG_RES_BIT_ALIAS_NAME;
			this.modFlag |= StructResBase.FLAG_RES_BIT_SHARED_INFO;
			
			this.aliasResData = (StructResAliasData) resP;
			
			break;
		case 4:// dfs(file share)
			// File share marks the alias bits, both equal to 0x10000.
			this.modFlag |= StructResBase.FLAG_RES_BIT_ALIAS_NAME;
			this.modFlag |= StructResBase.FLAG_RES_BIT_SHARED_INFO;
			
			this.fileShareResData = (StructResFsData) resP;
			
			break;
		case 5:// service
			this.modFlag |= StructResBase.FLAG_RES_BIT_NT_SRV_NAME;
			this.modFlag |= StructResBase.FLAG_RES_BIT_NT_SRV_OPTION_KILL;
			this.modFlag |= StructResBase.FLAG_RES_BIT_NT_SRV_CPU_DEAD_TIME;
			this.modFlag |= StructResBase.FLAG_RES_BIT_NT_SRV_ZOMBIE_LOG;

			this.ntServiceResData = (StructResNtServiceData) resP;
			break;
		case 6:// process
			this.modFlag |= StructResBase.FLAG_RES_BIT_PROCESS_LIST;
			this.modFlag |= StructResBase.FLAG_RES_BIT_PROCESS_TCP_PORTS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_PROCESS_UDP_PORTS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_PROCESS_CPU_DEAD_TIME;
			this.modFlag |= StructResBase.FLAG_RES_BIT_PROCESS_ZOMBIE_LOG;
	
			this.processResData = (StructResProcessData) resP;
			break;
		case 7:// userdef
			this.modFlag |= StructResBase.FLAG_RES_BIT_APP_TYPE;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_REDIRECT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_TO_IPSS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_SERVER_IPS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_NAMES;
			this.modFlag |= StructResBase.FLAG_RES_BIT_AGENT_RESTART_CNT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_USER_DEF_TCP_PORTS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_USER_DEF_UDP_PORTS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_AGENT_LICENSE;
			this.modFlag |= StructResBase.FLAG_RES_BIT_START_SCRIPT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_STOP_SCRIPT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_AGENT_SCRIPT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_AGENT_TIMEOUT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_FORGROUND_SPECUSER;

			this.userDefResData = (StructResUserDefData) resP;
			break;
		case 8://plug
			// Plug marks the same APP_TYPE and DNS bits as the user-defined case, without the
			// agent, port, script and foreground bits.
			this.modFlag |= StructResBase.FLAG_RES_BIT_APP_TYPE;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_REDIRECT;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_TO_IPSS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_SERVER_IPS;
			this.modFlag |= StructResBase.FLAG_RES_BIT_DNS_NAMES;
			
			this.plugResData = (StructResPlugData) resP;
			
			break;
		case 9://Arbitral Disk
			this.modFlag |= StructResBase.FLAG_RES_BIT_ARBITRAL_DISK_GROUP;

			this.arbitralData = (StructResArbitralDiskData) resP;
			
			break;
		case 10://EXTERNAL
			this.modFlag |= StructResBase.FLAG_RES_BIT_EXTERN_DATA;
			this.modFlag |= StructResBase.FLAG_RES_BIT_EXTERN_EXEC_PROC;

			this.externalData = (StructResExternalData)resP;
			
			break;
		}
	}
	
	/**
	 * Returns the object for the current type; the default -1, type 2 or any other unknown value
	 * yields null, and callers cast the result.
	 */
	public Object getPrivateData() {
		switch (this.resType) {
		case 0:// ip
			return this.IPResData;
		case 1:// disk
			return this.volumeResData;
		case 3:// alias
			return this.aliasResData;
		case 4:// file share
			return this.fileShareResData;
		case 5:// service
			return this.ntServiceResData;
		case 6:// process
			return this.processResData;
		case 7://user defined
			return this.userDefResData;
		case 8:// plug
			return this.plugResData;
		case 9:// Arbitral Disk
			return this.arbitralData;
		case 10:// extern
			return this.externalData;
		default:
			return null;
		}
	}

	/**
	 * compare with another resource.
	 * @param resource
	 * @return true: equal
	 */
	public boolean compare(StructResBase resource) {

		if (resource == null)
			return false;

		// Identity fields are checked first: type, id, name and dependency count; group id,
		// depentResCount and both modify masks never take part in the comparison.
		if ((this.resType != resource.resType) || (this.resId != resource.resId) || !RoseString.isEqual(this.resName, resource.resName) || this.dependResCount != resource.dependResCount) {
			return false;
		}
		// Types 0, 1, 3 and 8 skip restart count, max error count, check interval, error confirm
		// time, both timeouts and the reset timeout, so two such resources differing only there
		// still compare equal.
		switch (resType) {
		case 0:
		case 1:
		case 3:
		case 8:
			break;
		default:
			if((this.restartCount != resource.restartCount)
					|| (this.maxErrorCount != resource.maxErrorCount)
					|| (this.checkInterval != resource.checkInterval)
					|| (this.errConfirmTime != resource.errConfirmTime)
					|| (this.stopTimeout != resource.stopTimeout)
					|| (this.startTimeout != resource.startTimeout)
					|| (this.resetReStartCountTimeOut != resource.resetReStartCountTimeOut))
							return false;
			break;
		}
		
		if (this.restartRelated != resource.restartRelated) {
			return false;
		}

		if (!RoseString.isEqual(this.beforeOnlineScript, resource.beforeOnlineScript) || !RoseString.isEqual(this.afterOnlineScript, resource.afterOnlineScript) || 
			!RoseString.isEqual(this.beforeOfflineScript, resource.beforeOfflineScript) || !RoseString.isEqual(this.afterOfflineScript, resource.afterOfflineScript)) {
				return false;
		}

		if((this.beforeOnlineTimeout != resource.beforeOnlineTimeout) 
				|| (this.afterOnlineTimeout != resource.afterOnlineTimeout)
				|| (this.beforeOfflineTimeout != resource.beforeOfflineTimeout) 
				|| (this.afterOfflineTimeout != resource.afterOfflineTimeout)){
			return false;
		}
		
		if(this.foreground != resource.foreground
				|| this.specAccount != resource.specAccount
				|| this.onlyMonitoring != resource.onlyMonitoring
				|| this.always != resource.always){
			return false;
		}
		
		if(this.clearErrCount != resource.clearErrCount
				|| this.clearErrInterval != resource.clearErrInterval){
			return false;
		}


		StructResID ownResId = null;
		StructResID othereResId = null;
		int i = 0;
		Vector<StructResID> vecOtherResourceId = resource.getDependResIdList();
		// Dependencies are compared by position and resource id only, so the same ids in another
		// order make the resources unequal; the equal counts checked above bound both loops.
		for (i = 0; i < this.dependResCount; i++) {
			ownResId = vecResourceId.get(i);
			othereResId = vecOtherResourceId.get(i);

			if (ownResId.getResourceId() != othereResId.getResourceId()) {
				return false;
			}
		}

		// For a known type the result is the private object's own compare; any other type falls
		// through to true.
		switch (resType) {
		case 0:// ip
			return IPResData.compare(resource.IPResData);
		case 1:// disk
			return volumeResData.compare(resource.volumeResData);
		case 3:// alias
			return aliasResData.compare(resource.aliasResData);
		case 4:// file share
			return fileShareResData.compare(resource.fileShareResData);
		case 5:// service
			return ntServiceResData.compare(resource.ntServiceResData);
		case 6:// process
			return processResData.compare(resource.processResData);
		case 7:// userdefined
			return userDefResData.compare(resource.userDefResData);
		case 8:// plug
			return plugResData.compare(resource.plugResData);
		case 9:// Arbitral Disk
			return arbitralData.compare(resource.arbitralData);
		case 10:// extern
			return externalData.compare(resource.externalData);
		}
		
		return true;
	}

}
