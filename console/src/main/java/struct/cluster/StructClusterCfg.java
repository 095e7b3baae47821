/*
 * Keeps the console's in-memory cluster configuration, a cluster name and ID plus a list of node
 * configs, and writes it out as a bracketed text section. Every access to the node list holds the
 * lock object, while the name and ID are plain fields outside it. Nodes can be looked up or
 * removed by node ID, host sign, server name or a deprecated host ID string. Each lookup scans the
 * list in order and acts on the first match. List getters return copies, but single-node lookups
 * return the stored object itself.
 */
package struct.cluster;

import gui.GuiConfig;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import util.RoseString;

/**
 * 记录集群及其节点的配置信息
 */
public class StructClusterCfg {
    /**
     * An empty name and an ID of -1 mean no cluster; isNullCluster tests for these values and
     * clearClusterConfig restores them.
     */
    private String clusterName = "";
    private int clusterId = -1;
    private Vector<StructClusterNodeCfg> vecClusterNode = new Vector<StructClusterNodeCfg>();
    /**
     * Guards vecClusterNode only; clusterName and clusterId are read and written without it.
     */
    private Object lock = new Object();
    
    public StructClusterCfg() {
        // empty
    }
    
    /**
     * Unlike setClusterName, this constructor stores a null name as given.
     */
    public StructClusterCfg(String name, int Id) {
    	clusterName = name;
    	clusterId = Id;
    }
    
    public void setClusterName(String name) {
        // A null name is ignored, so the previous name is kept.
        if (name != null) {
            clusterName = name;
        }
    }
    
    public String getClusterName() {
        return clusterName;
    }
    
    public void setClusterId(int id) {
    	clusterId = id;
    }
    
    public int getClusterId() {
    	return clusterId;
    }
    
    public void addClusterNode(StructClusterNodeCfg node) {
    	synchronized (lock) {
	    	// Duplicates are judged by the node config's equals, so a node equal to one already
	    	// held is silently not added.
	    	if (!vecClusterNode.contains(node)) {
	    		vecClusterNode.add(node);
	    	}
    	}
    }
    
    public void removeClusterNode(StructClusterNodeCfg node) {
    	synchronized (lock) {
    		vecClusterNode.remove(node);
    	}
    }
    
    /**
     * Removes only the first node for which isThis(nodeId) holds. The removal goes through the
     * vector rather than the iterator, and the break right after it keeps the iterator from
     * advancing over a changed list, which would throw ConcurrentModificationException.
     */
    public void removeClusterNodeByNodeId(int nodeId){
    	synchronized (lock) {
	    	StructClusterNodeCfg item = null;
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(;it.hasNext();) {
	    		item = it.next();
	    		if(item.isThis(nodeId)) {
	    			vecClusterNode.remove(item);
	    			break;
	    		}
	    	}
    	}
    }
    
    @Deprecated
    public void removeClusterNodeByHostId(String hostId) {
    	synchronized (lock) {
	    	StructClusterNodeCfg item = null;
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(;it.hasNext();) {
	    		item = it.next();
	    		if(item.isThis(hostId)) {
	    			vecClusterNode.remove(item);
	    			break;
	    		}
	    	}
    	}
    }
    
    public void removeClusterNodeByHostSign(int hostSign) {
    	synchronized (lock) {
    		StructClusterNodeCfg item = null;
    		Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
    		for(;it.hasNext();) {
    			item = it.next();
    			if(item.isThisHostSign(hostSign)) {
    				vecClusterNode.remove(item);
    				break;
    			}
    		}
    	}
    }
    
    @Deprecated
    public void removeClusterNode(int nodeId, String hostId, String serverName) {
    	synchronized (lock) {
	    	StructClusterNodeCfg item = null;
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(;it.hasNext();) {
	    		item = it.next();
	    		if(item.isThis(hostId) || item.isThisServer(serverName) || 
	    				item.isThis(nodeId)) {
	    			vecClusterNode.remove(item);
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * Removes the first node matching any one of the three keys, so a node matching only the
     * server name is removed even if its ID differs.
     */
    public void removeClusterNode(int nodeId, int hostSign, String serverName) {
    	synchronized (lock) {
    		StructClusterNodeCfg item = null;
    		Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
    		for(; it.hasNext();) {
    			item = it.next();
    			if(item.isThisHostSign(hostSign) || item.isThisServer(serverName) || 
    					item.isThis(nodeId)) {
    				vecClusterNode.remove(item);
    				break;
    			}
    		}
    	}
    }
    
    /**
     * Returns a copy made under the lock. Changing that vector does not affect this configuration,
     * but its elements are the same node objects.
     */
    public Vector<StructClusterNodeCfg> getClusterNodes() {
    	synchronized (lock) {
	    	Vector<StructClusterNodeCfg> vector = new Vector<StructClusterNodeCfg>(vecClusterNode);
	    	return vector;
    	}
    }
    
    @Deprecated
    private Vector<String> getVecHostID() {
    	Vector<String> vecHostID = null;
    	synchronized (lock) {
	    	vecHostID = new Vector<String>();
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(StructClusterNodeCfg item=null;it.hasNext();) {
	    		item = it.next();
	    		vecHostID.add(item.getHostId());
	    	}
    	}
    	return vecHostID;
    }
    
    /**
     * Collects host signs under the lock so that isClusterNode checks one consistent snapshot.
     */
    private Vector<Integer> getVecHostSign() {
    	Vector<Integer> vecHostSign = null;
    	synchronized (lock) {
    		vecHostSign = new Vector<Integer>();
    		Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
    		for(StructClusterNodeCfg item = null; it.hasNext();) {
    			item = it.next();
    			vecHostSign.add(item.getHostSign());
    		}
    	}
    	return vecHostSign;
    }
    
    public Vector<Integer> getVecNodeID() {
    	Vector<Integer> vecNodeID = null;
    	synchronized (lock) {
	    	vecNodeID = new Vector<Integer>();
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(StructClusterNodeCfg item = null; it.hasNext();) {
	    		item = it.next();
	    		vecNodeID.add(item.getNodeId());
	    	}
    	}
    	return vecNodeID;
    }
    
    @Deprecated
    public boolean isClusterNode(String hostId) {
    	Vector<String> vecHostID = getVecHostID();
    	return vecHostID.contains(hostId);
    }
    
    /**
     * hostSign is boxed, and contains compares with Integer.equals, so this is a value comparison.
     */
    public boolean isClusterNode(int hostSign) {
    	Vector<Integer> vecHostSign = getVecHostSign();
    	return vecHostSign.contains(hostSign);
    }
    
    public boolean isNullNode() {
    	return getClusterNodeCount() == 0;
    }
    
    /**
     * Returns false only when all three hold: the ID is not -1, the name is not null per
     * RoseString.IsNull, and there is at least one node. If any of these fails, it returns true.
     */
    public boolean isNullCluster() {
    	return (clusterId != -1 && !RoseString.IsNull(clusterName) && !isNullNode())?false:true;
    }
    
    public int getClusterNodeCount() {
    	synchronized (lock) {
    		return vecClusterNode.size();
    	}
    }
    
    /**
     * Name and ID are reset without the lock; only the clearing of the node list is synchronized.
     */
    public void clearClusterConfig() {
    	clusterId = -1;
    	clusterName = "";
    	clearClusterNodeConfig();
    }
    
    public void clearClusterNodeConfig() {
    	synchronized (lock) {
    		vecClusterNode.removeAllElements();
    	}
    }
    
    @Deprecated
    public StructClusterNodeCfg getClusterNodeConfig(String hostId) {
    	synchronized (lock) {
	    	StructClusterNodeCfg item = null;
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(;it.hasNext();) {
	    		item = it.next();
	    		if(item.isThis(hostId)) {
	    			return item;
	    		}
	    	}
    	}
    	return null;
    }
    
    /**
     * Returns the stored node object, so a caller's changes alter this configuration directly;
     * returns null when no node matches.
     */
    public StructClusterNodeCfg getClusterNodeConfigByHostSign(int hostSign) {
    	synchronized (lock) {
    		Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
    		for(StructClusterNodeCfg item=null; it.hasNext();) {
    			item = it.next();
    			if(item.isThisHostSign(hostSign)) {
    				return item;
    			}
    		}
    	}
    	return null;
    }
    
    public StructClusterNodeCfg getClusterNodeConfigByServerName(String serverName) {
    	synchronized (lock) {
    		Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
    		for(StructClusterNodeCfg item = null; it.hasNext();) {
    			item = it.next();
    			if(item.isThisServer(serverName)) {
    				return item;
    			}
    		}
    	}
    	return null;
    }
    
    public StructClusterNodeCfg getClusterNodeConfig(int nodeId) {
    	synchronized (lock) {
	    	StructClusterNodeCfg item = null;
	    	Iterator<StructClusterNodeCfg> it = vecClusterNode.iterator();
	    	for(;it.hasNext();) {
	    		item = it.next();
	    		if(item.isThis(nodeId)) {
	    			return item;
	    		}
	    	}
    	}
    	return null;
    }
    
    /**
     * Writes a "[Cluster]" line, then "ClusterName = name" and "ClusterId = id", then each
     * non-null node's own section, then "[/Cluster]". With default values this writes "ClusterName
     * = " and "ClusterId = -1".
     */
    public void writeConfig(FileWriter out) throws IOException {
    	StructClusterNodeCfg nodeCfg = null;
    	
    	GuiConfig.writeLine(out, "[Cluster]");
    	
    	writeValue(out, "ClusterName", clusterName);
    	writeValue(out, "ClusterId", clusterId);
    	// The lock is held during the file writes so the node list cannot change halfway through.
    	synchronized (lock) {
			int cnt = vecClusterNode.size();
			for(int i=0;i<cnt;i++) {
				nodeCfg = vecClusterNode.get(i);
				if(nodeCfg != null) {
					nodeCfg.writeConfig(out);
				}
			}
		}
		
		GuiConfig.writeLine(out, "[/Cluster]");
    }
    
    private static void writeValue(FileWriter out, String key, String value) throws IOException {
    	GuiConfig.writeLine(out, key + " = " + value);
    }
    
    private static void writeValue(FileWriter out, String key, int value) throws IOException {
    	GuiConfig.writeLine(out, key + " = " + value);
    }
}
