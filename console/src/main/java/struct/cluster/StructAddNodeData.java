/*
 * Builds the payload for adding cluster nodes: a 4-byte node count followed by each node record,
 * written in list order. setNodeList fills the list and the count. setNodeIdList then copies IDs
 * onto those same records by position, so it has to be called after setNodeList.
 */
package struct.cluster;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructAddNodeData implements SocketSerializable {	
	private int nodeCnt;	
	private Vector<StructClusterNodeInfo> nodeList = new Vector<StructClusterNodeInfo>();
	
	public StructAddNodeData() {
		nodeCnt = 0;		
	}
	
	public void readObject(SocketInputStream in, int osType)
			throws IOException, DataFormatException {		
	}

	public int sizeof(int osType) {
		// Starts at 4 for the count int, then adds each node record's own size.
		int sizeofValue = 4;
		for(int i=0;i<nodeList.size();i++) {
			sizeofValue += nodeList.get(i).sizeof(osType);
		}
		return sizeofValue;
	}

	public void writeObject(SocketOutputStream out, int osType)
			throws IOException, DataFormatException {
		out.writeInt(nodeCnt);
		for(int i=0;i<nodeList.size();i++) {
			nodeList.get(i).writeObject(out, osType);
		}
	}

	public void setNodeList(Vector<StructClusterNodeInfo> list) {	
		nodeCnt = list != null ? list.size() : 0;
		if(list !=null && list.size()>0) {
			StructClusterNodeInfo mItem = null;
			for(int i=0;i<list.size();i++) {
				mItem = list.get(i);
				// A null entry stops the copy with NullPointerException; entries before it have
				// already been appended.
				if(mItem == null) {
					throw new NullPointerException("null cluster node info");
				}
				nodeList.add(mItem);
			}
		}		
	}
	
	public void setNodeIdList(Vector<StructNodeID> nodeIdList) {
		// Does nothing when the ID list is null or shorter than the node list, so 3 nodes with 2
		// IDs leave all nodes unchanged; extra IDs beyond the node count are ignored.
		if(nodeIdList == null || nodeList.size() > nodeIdList.size()) {
			return;
		}
		StructNodeID mItem = null;
		StructClusterNodeInfo mClusterNode = null;
		for(int i=0;i<nodeList.size();i++) {
			mItem = nodeIdList.get(i);
			mClusterNode = nodeList.get(i);			
			mClusterNode.setNodeId(mItem.getNodeId());
		}
	}
}
