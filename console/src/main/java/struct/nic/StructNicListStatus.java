/*
 * Decodes per-NIC status entries from the socket stream and sums them up into one overall status
 * code. readObject reads a one-byte count and three pad bytes, then that many four-byte
 * StructNicStatus entries. getNicStatus and getSingleNicStatus read the status codes 0, 1 and 2
 * from those entries.
 */
package struct.nic;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**<br>
 * 内部网络状态列表<br>
 *<PRE>
 *typedef union STRU_ETH_STATUS_INFO_LIST
 *{
 *	UB8	 count;
 *	UB8  pad[3];
 *	STRU_ETH_STATUS_INFO *list;
 *}ST_ETH_STATUS_LIST;
 *</PRE>
 */
public class StructNicListStatus implements SocketSerializable {

	private byte nicCount = 0;
	
	private Vector<StructNicStatus> vecNicStatusList = new Vector<StructNicStatus>();  
	
	@Override
	public void readObject(SocketInputStream input, int osType)
			throws IOException, DataFormatException {

		this.nicCount = input.readByte();
		input.readSkipLen(3);
		
		StructNicStatus item = null;
		for(int i=0; i<nicCount; i++){
			item = new StructNicStatus();
			item.readObject(input, osType);
			this.vecNicStatusList.add(item);
		}
	}

	@Override
	public int sizeof(int osType) {
				
		int size = 4;
		// Iterates over nicCount rather than the vector size, so it relies on readObject having
		// filled the vector.
		for(int i=0; i<nicCount; i++){
			size = size + vecNicStatusList.get(i).sizeof(osType);
		}
		return size;
	}

	@Override
	public void writeObject(SocketOutputStream output, int osType)
			throws IOException, DataFormatException {
		
	}

	/**
	 * 获取内部网络卡个数
	 */
	public int getNicCount(){
		return this.nicCount;
	}
	
	public Vector<StructNicStatus> getNicStatusList(){
		return this.vecNicStatusList;
	}
	
	public int getNicStatus(){
		
		StructNicStatus nicStatus = null;
		int count = this.nicCount;
		int okCount = 0;
		int errCount = 0;
		int unKnown = 0;
		for(int i=0; i<count; i++){
			nicStatus = this.vecNicStatusList.get(i);
			if(nicStatus.getNicStatus() == 0)
				okCount++;
			else if(nicStatus.getNicStatus() == 1)
				errCount++;
			else if(nicStatus.getNicStatus() == 2)
				unKnown++;
		}
		
		// Returns 0, 1 or 2 only if every entry has that code, else 3: codes {0,1} give okCount 1
		// and errCount 1, so 3. With no entries all counts equal zero and the result is 0.
		if(okCount == count)
			return 0;
		else if (errCount == count)
			return 1;
		else if(unKnown == count)
			return 2;
		else
			return 3;
	}
	
	public int getSingleNicStatus(int nicId) {
		
		StructNicStatus nicStatus = null;
		for(int i=0; i<nicCount; i++){
			nicStatus = this.vecNicStatusList.get(i);
			if(nicStatus.isThis(nicId))
				return nicStatus.getNicStatus();
		}
		// An id not in the list returns 2, the same code as an entry whose status is 2.
		return 2;
	}
}
