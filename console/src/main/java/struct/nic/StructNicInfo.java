/*
 * Decodes one NIC record from a socket stream and presents its name, DHCP flag, IP addresses and
 * check settings. readObject reads fixed single-byte fields and two fixed-width strings, then the
 * primary IP list, then the list of IPs used for third-party checks, and finally a UTF-16 display
 * name whose length was read earlier. sizeof reproduces that layout, so the counts and
 * displayNameLen read first decide how many bytes both methods cover. The getters for name and
 * master IP build display text from these fields.
 */
package struct.nic;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

/**<br>
 * 内部网络信息<br>
 */
public class StructNicInfo implements SocketSerializable {
	
	public static final int       MAC_ADDR_LEN = 24;
	public static final int       INNERNAME_LEN = 40;
	
	private byte nicId					= 0; 
	private byte isDhcp 				= 0;
	/**
	 * Number of StructIpAddr entries read into vecIP.
	 */
	private byte ipCount				= 0;
	private byte checkInterval			= 0;
	/**
	 * Length of the display name read last; it is converted with RoseTools.byteToUByte before use.
	 */
	private byte displayNameLen			= 0;  
	private String macAddr				= null;  
	private String innerName			= null;
	/**
	 * Number of entries read into vecThirdIP; isExistThirdIP tests this field, not the vector.
	 */
	private byte thirdCheckIpListCount	= 0;
	private byte pingTimeOut			= 0;
	private byte maxMissCnt				= 0;
	/**
	 * Index into vecIP of the master address.
	 */
	private byte masterIpIndex			= 0;
	private String displayName			= null;
	
	private Vector<StructIpAddr> vecIP = new Vector<StructIpAddr>();
	
	private Vector<StructIpAddr> vecThirdIP = new Vector<StructIpAddr>();

	@Override
	public void readObject(SocketInputStream input, int osType) throws IOException, DataFormatException {

		this.nicId = input.readByte();
		this.isDhcp = input.readByte();
		this.ipCount = input.readByte();
		this.checkInterval = input.readByte();
		this.displayNameLen = input.readByte();
		this.macAddr = input.readStringToBytes(MAC_ADDR_LEN);
		// Three pad bytes sit between the MAC string and the inner name.
		input.readSkipLen(3); 
		this.innerName = input.readStringToBytes(INNERNAME_LEN);
		this.thirdCheckIpListCount = input.readByte();
		this.pingTimeOut = input.readByte();
		this.maxMissCnt = input.readByte();
		this.masterIpIndex = input.readByte();
		
		StructIpAddr item = null;
		for(int i=0; i<this.ipCount; i++){
			item = new StructIpAddr();
			// Addresses are decoded through input.readObject rather than by calling the item
			// directly.
			input.readObject(item, osType);
			this.vecIP.add(item);
		}
		
		item = null;
		// The third-party check list comes right after all ipCount primary addresses.
		for(int i=0; i<this.thirdCheckIpListCount; i++){
			item = new StructIpAddr();
			input.readObject(item, osType);
			this.vecThirdIP.add(item);
		}
	    
	    this.displayName = input.readUnicodeString(RoseTools.byteToUByte(this.displayNameLen));
	}

	@Override
	public int sizeof(int osType) {
				
		// Fixed part: 5 single bytes + 24 MAC + 3 pad + 40 name + 4 single bytes = 76.
		int length = 76;
		for(StructIpAddr ip: this.vecIP){
			length = length + ip.sizeof(osType);
		}
		
		for(StructIpAddr ip: this.vecThirdIP){
			length = length + ip.sizeof(osType);
		}
		
		// The display name length is passed through RoseTools.getAlignedLen, so its padded size is
		// counted.
		return length + RoseTools.getAlignedLen(RoseTools.byteToUByte(this.displayNameLen));
	}
	
	@Override
	public void writeObject(SocketOutputStream output, int osType)
			throws IOException, DataFormatException {
			
	}

	public void setNicId(byte nicId) {
		this.nicId = nicId;
	}
	
	public int getNicId(){
		return this.nicId;
	}
	
	public void setIsDHCP(boolean isDhcp) {
		if(isDhcp)
			this.isDhcp = (byte)1;
		else
			this.isDhcp = (byte)0;
	}
	
	public boolean isDHCP(){
		return isDhcp == (byte)1;
	}
	
	public void setCheckInterval(byte checkInterval) {
		this.checkInterval = checkInterval;
	}
	
	public byte getCheckInterval(){
		return this.checkInterval;
	}
	
	public void setMACAddress(String macAddress){
		// Only a string of exactly 24 characters is kept; any other length stores the empty
		// string.
		if(macAddress.length() != MAC_ADDR_LEN)
			this.macAddr = "";
		else
			this.macAddr = macAddress;
	}
	
	public String getMACAddress(){
		return this.macAddr;
	}
	
	public void setInnerName(String innerName){
		// Requires a byte length, in the platform default charset, of INNERNAME_LEN-2 = 38;
		// otherwise the name becomes the empty string.
		if(innerName.getBytes().length != INNERNAME_LEN-2)
			this.innerName = "";
		else
			this.innerName = innerName;
	}
	
	public String getInnerName(){
		return this.innerName;
	}
	
	public void setPingTimeOut(byte pingTimeOut) {
		this.pingTimeOut = pingTimeOut;
	}
	
	public byte getPingTimeOut(){
		return this.pingTimeOut;
	}
	
	public void setMaxMissCnt(byte maxMissCnt){
		this.maxMissCnt = maxMissCnt;
	}
	
	public byte getMaxMissCnt(){
		return this.maxMissCnt;
	}
	
	public void setMasterIpIndex(byte ipIndex){
		this.masterIpIndex = ipIndex;
	}
	
	public byte getMasterIpIndex(){
		return this.masterIpIndex;
	}
	
	public Vector<StructIpAddr> getIpList(){
		// Returns the live vector, so changes by callers change this record.
		return this.vecIP;
	}
	
	public Vector<StructIpAddr> getThirdIpList(){
		return this.vecThirdIP;
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	
	public String getDisplayName(){
		return this.displayName;
	}
	
	public String getNicName(){
		// Falls back to the inner name when RoseString.IsNull reports the display name as null.
		if(!RoseString.IsNull(getDisplayName()))
			return getDisplayName();
		else
			return getInnerName();
	}
	
	public StructIpAddr getMasterIP(){
		// Uses masterIpIndex directly, with no check that the list is long enough.
		return this.vecIP.get(this.masterIpIndex);
	}
	
	public String getMasterIPStr(){
		
		// DHCP takes priority: "DHCP" is returned even when addresses are present.
		if(isDHCP())
			return "DHCP"; 
		
		// An empty list returns "Unknow" before the index lookup is reached.
		if(this.vecIP.size() == 0)
			return "Unknow"; 
		
		StructIpAddr ipAddr = this.vecIP.get(this.masterIpIndex);
		String addrStr = ipAddr.getIpAddrStr();
		return addrStr;
	}
	
	public boolean isExistThirdIP(){
		return (this.thirdCheckIpListCount > 0);
	}
	
	public String getThirdIPList(){
		
		Iterator<StructIpAddr> itThirdIP = this.vecThirdIP.iterator();
		StructIpAddr ip = null;
		StringBuffer buff = new StringBuffer();
		while (itThirdIP.hasNext()) {
			ip = itThirdIP.next();
			// Each address is followed by ";", so two addresses give "a;b;" and an empty list
			// gives "".
			buff.append(ip.getIpAddrStr()+";");
		}
		return buff.toString();
	}
	
	public boolean isThis(int nicId){
		return this.nicId == nicId;
	}
}
