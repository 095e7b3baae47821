/*
 * Carries a cluster's description over the socket as an 8-byte header, then the name, then one
 * record per node. The header holds the name length, node count, cluster ID and local node ID. The
 * header's nodeCount decides how many node records are read, sized and written, so it has to match
 * the vector. setClusterNodeInfoList, addClusterNode and removeClusterNode change both together.
 * Lookup methods search the node records by name or ID.
 */
package struct.cluster;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructClusterInfo implements SocketSerializable {
	/**
	 * Length of the encoded name plus one, as set by setClusterName; 0 when there is no name.
	 */
	private byte clusterNameLen;
	/**
	 * A signed byte, so it holds counts only up to 127.
	 */
	private byte nodeCount;
	private short clusterId;
	private int localNodeId;
	private String clusterName;
	private Vector<StructClusterNodeInfo> vecClusterNode;
	
    public StructClusterInfo() {
        clusterNameLen = 0;
        nodeCount = 0;
        clusterId = 0;
        localNodeId = 0;
        clusterName = null;
        vecClusterNode = new Vector<StructClusterNodeInfo>();
    }
    
    public void readObject(SocketInputStream in, int osType) throws IOException,
            DataFormatException {
    	int i = 0;
    	StructClusterNodeInfo mClusterNodeInfo = null;
        //Read the cluster header.
        clusterNameLen = in.readByte();
        nodeCount = in.readByte();
        clusterId = in.readShort(); 
        localNodeId = in.readInt();
                  
        //read the cluster name
        clusterName = in.readAnsiString(RoseTools.byteToUByte(clusterNameLen));  
        //Now, read the cluster node information.
        for (; i < nodeCount; i++) {
        	mClusterNodeInfo = new StructClusterNodeInfo();
        	mClusterNodeInfo.readObject(in, osType);
            vecClusterNode.add(mClusterNodeInfo);
        }
    }

    public int sizeof(int osType) {
        // 8 header bytes plus the name length rounded by getAlignedLen. For a name "abc",
        // clusterNameLen is 4, so the name part counts as getAlignedLen(4) bytes.
        int size = 8 + RoseTools.getAlignedLen(RoseTools.byteToUByte(clusterNameLen));
        for(int i=0;i<nodeCount;i++){
        	size += vecClusterNode.get(i).sizeof(osType);
        }
        return size;
    }
    
    public void writeObject(SocketOutputStream out, int osType) throws IOException,
    		DataFormatException {    	
        //Write the cluster header.
    	out.writeByte(clusterNameLen);
        out.writeByte(nodeCount);
        out.writeShort(clusterId); 
        out.writeInt(localNodeId);
                  
        //write the cluster name
        out.writeANSIStringByPad(clusterName);
        //Now, write the cluster node information.
        for(int i=0;i< nodeCount;i++){
            vecClusterNode.get(i).writeObject(out, osType);
        }
    }
       
    public void setClusterId(short id) {
    	clusterId = id;
    }
    
    public short getClusterId() {
    	return clusterId;
    }
    
    public void setLocalNodeId(int localNodeId) {
    	this.localNodeId = localNodeId;
    }
    
    public int getLocalNodeId() {
        return localNodeId;
    }
    
    public void setClusterName(String name) {
    	byte[] value;
        clusterName = name;        
        if (RoseString.IsNull(name)) {
            clusterNameLen = 0;
        }else {
        	value = name.getBytes();
        	// Adds one byte beyond the encoded name, so "abc" gives a length of 4.
        	clusterNameLen = (byte) (value.length+1);
        }
    }
    
    public String getClusterName() {
        return clusterName;
    }
    
    public void setClusterNodeInfoList(Vector<StructClusterNodeInfo> list) {
    	nodeCount = 0;
    	vecClusterNode.clear();
    	if(list == null) {
    		return;
    	}
    	// The caller's vector is copied, so later changes to that list do not reach this object.
    	nodeCount = (byte)list.size();
    	vecClusterNode = new Vector<StructClusterNodeInfo>(list);
    }
    
    public Vector<StructClusterNodeInfo> getClusterNodeInfoList() {
    	// Returns a copy of the vector; the node objects in it are shared.
    	return new Vector<StructClusterNodeInfo>(vecClusterNode);
    }
    
    public Vector<Integer> getClusterNodeIDList() {
        Vector<Integer> vecNodeID = new Vector<Integer>();
        StructClusterNodeInfo item = null;
        for(int i=0; i< vecClusterNode.size();i++) {
            item = vecClusterNode.get(i); 
            vecNodeID.add(item.getNodeId());
        }
        return vecNodeID;
    }
    
    public byte getClusterNodeCount() {
        return nodeCount;
    }

    public boolean isServerInCluster() {
    	// A null name per RoseString.IsNull, or an ID of -1, means the server is not in a cluster.
    	// The default clusterId is 0, so a fresh instance that has been given a name counts as in
    	// a cluster.
    	if(RoseString.IsNull(clusterName)||clusterId == -1) {
    		return false;
    	}
    	
    	return true;
    }
    
    public Vector<String> getClusterNodeName() {
        Vector<String> nodeName = new Vector<String>();
        for(int i = 0; i < nodeCount; i++){
            nodeName.add(vecClusterNode.get(i).getNodename());
        }
        return nodeName;
    }
    
    /**
     * Returns the ID of the first node whose name matches by RoseString.isEqual, or -1 when none
     * does.
     */
    public int getClusterNodeId(String serverName) {
    	StructClusterNodeInfo node = null;
    	for(int i = 0; i < nodeCount; i++) {
    		node = vecClusterNode.get(i);
    		if(RoseString.isEqual(node.getNodename(), serverName)) {
    			return node.getNodeId();
    		}
    	}
    	return -1;
    }
    
    /**
     * Ignores a node whose ID is already present; otherwise appends it and raises nodeCount to
     * match.
     */
    public void addClusterNode(StructClusterNodeInfo nodeInfo){
    	for(int i=0; i<vecClusterNode.size();i++){
    		if(vecClusterNode.get(i).getNodeId() == nodeInfo.getNodeId()){
    			return;
    		}
    	}
    	vecClusterNode.add(nodeInfo);
    	nodeCount++;
    }
    
    public void removeClusterNode(int nodeId) {
        StructClusterNodeInfo  node = null;
        for(int i =0; i < vecClusterNode.size();i++){
            node = vecClusterNode.get(i);
            if(node.getNodeId() == nodeId){
                vecClusterNode.remove(i);
                nodeCount--;
                // Steps back after a removal so the element shifted into slot i is checked as
                // well. Every node with that ID is removed, and nodeCount drops once per removal.
                i--;
            }
        }
    }
    
    /**
     * Replaces each node with the same ID in place; nodeCount is unchanged, and a node with a new
     * ID is not added.
     */
    public void updateClusterNode(StructClusterNodeInfo nodeInfo) {
        StructClusterNodeInfo  node = null;
        for(int i =0; i < vecClusterNode.size();i++){
            node = vecClusterNode.get(i);
            if(node.getNodeId() == nodeInfo.getNodeId()){
                vecClusterNode.set(i, nodeInfo);
            }
        }
    }
}
