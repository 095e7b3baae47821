/*
 * Decodes the list of NIC records sent over the socket and answers name lookups by NIC id.
 * readObject reads a one-byte count and three pad bytes, then that many StructNicInfo records in
 * order, and sizeof adds the same four-byte header to each record's own size. updateNicInfo swaps
 * in a new record for a known id, and the name methods use StructNicInfo.getNicName.
 */
package struct.nic;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * 内部网络列表
 *<PRE>
 *typedef union STRU_ETH_NIC_INFO_LIST
 *{
 *	UB8	 count;
 *	UB8	 pad[3];
 *	STRU_ETH_NIC_INFO *list;
 *} ST_ETH_NIC_INFO_LIST;
 *</PRE>
 */
public class StructNicList implements SocketSerializable {

	private byte nicCount = 0;
	
	private Vector<StructNicInfo> vecNicList = new Vector<StructNicInfo>();
	
	@Override
	public void readObject(SocketInputStream input, int osType)
			throws IOException, DataFormatException {

		this.nicCount = input.readByte();
		input.readSkipLen(3);
		
		StructNicInfo item = null;
		for(int i=0; i<this.nicCount; i++){
			item = new StructNicInfo();
			// Each record reads its own variable-length tail, so records must be decoded in stream
			// order.
			item.readObject(input, osType);
			this.vecNicList.add(item);
		}
	}

	@Override
	public int sizeof(int osType) {
		
		// Starts from the four header bytes: count and three pad bytes.
		int size = 4;
		for(StructNicInfo nic: this.vecNicList){
			size = size + nic.sizeof(osType);
		}
		return size; 
	}

	@Override
	public void writeObject(SocketOutputStream output, int osType)
			throws IOException, DataFormatException {
			
	}

	public Vector<StructNicInfo> getNicInfoList(){
		// Returns the live vector, so callers' edits reach this list.
		return this.vecNicList;
	}
	
	/**
	 * 获取内部网络卡个数
	 */
	public int getNicCount(){
		return this.nicCount;
	}
	
	/**
	 * 根据内部网络卡ID获取名称
	 */
	public String getNicName(int nicId){
		
		StructNicInfo item = null;
		for(int i=0; i<this.vecNicList.size(); i++){
			item = this.vecNicList.get(i);
			if(item.isThis(nicId)){
				return item.getNicName();
			}
		}
		// Null means no record has the given id.
		return null;
	}
	
	/**
	 * 根据内部网卡ID组获取网卡名称列表
	 */
	public String getNicNameList(byte[] nicId){
		
		StringBuffer buff = new StringBuffer();
		
		String nicName = null;
		int length = nicId.length;
		for(int i=0; i<length; i++){
			// An unknown id gives a null name, which StringBuffer appends as the text "null".
			nicName = getNicName(nicId[i]);
			buff.append(nicName);
			// The separator goes between names only: names "a" and "b" join to "a ; b".
			if(i != length-1)
				buff.append(" ; ");
		}
		return buff.toString();
	}
	
	/**
	 * 根据网卡ID替换对应内部网络卡参数
	 */
	public synchronized void updateNicInfo(StructNicInfo nicInfo){
		
		StructNicInfo item = null;
		for(int i=0; i<this.vecNicList.size(); i++){
			
			item = this.vecNicList.get(i);
			if(item.isThis(nicInfo.getNicId())){
				// Replaced at the same index so list order is kept; if no record has the id,
				// nothing changes.
				this.vecNicList.remove(i);
				this.vecNicList.add(i, nicInfo);
				return;
			}
		}
	}

}
