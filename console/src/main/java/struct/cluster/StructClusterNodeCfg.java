/*
 * Holds one cluster node's settings in the console config: node id, host sign and server name,
 * plus a deprecated string host id. The matching helpers compare against these fields. writeConfig
 * emits them as a [Node] ... [/Node] block of key = value lines.
 */
package struct.cluster;

import gui.GuiConfig;

import java.io.FileWriter;
import java.io.IOException;

import util.RoseString;

public class StructClusterNodeCfg
{	
	/**
	 * The values -1 and null mark an unset node until a constructor or setter fills them.
	 */
	private int 	nodeId		= -1;
	
	@Deprecated
	private String 	hostId 		= null;
	
	private int hostSign = -1;
	private String  serverName 	= null;

	public StructClusterNodeCfg() {
	}
	
	@Deprecated
	public StructClusterNodeCfg(int nId, String hId, String sName) {
		nodeId 		= nId;
		hostId 		= hId;
		serverName 	= sName;
	}
	
	public StructClusterNodeCfg(int nId, int hSign, String sName) {
		this.nodeId 		= nId;
		this.hostSign 		= hSign;
		this.serverName 	= sName;
	}

	public void setNodeId(int nId) {
		nodeId = nId;
	}

	public int getNodeId() {
		return nodeId;
	}

	@Deprecated
	public void setHostId(String hId) {
		hostId = hId;
	}

	@Deprecated
	public String getHostId() {
		return hostId;
	}
	
	public void setHostSign(int sign){
		this.hostSign = sign;
	}
	
	public int getHostSign(){
		return this.hostSign;
	}

	public void setServerName(String sName) {
		serverName = sName;
	}

	public String getServerName() {
		return serverName;
	}
	
	/**
	 * Two configs match only when both the host sign and the node id are equal; the server name
	 * and the host id are ignored.
	 */
	public boolean isThis(StructClusterNodeCfg node){
		return isThisHostSign(node.getHostSign()) && isThis(node.getNodeId());
	}
	
	@Deprecated
	public boolean isThis(String hostId)
	{
		return RoseString.isEqual(this.hostId, hostId);
	}
	
	public boolean isThisServer(String serverName) 
	{
		return RoseString.isEqual(this.serverName, serverName);
	}
	
	public boolean isThis(int nodeId)
	{
		return this.nodeId == nodeId;
	}
	
	public boolean isThisHostSign(int sign)
	{
		return this.hostSign == sign;
	}
	
	/**
	 * The deprecated host id is not written. A null server name is written as the text null,
	 * because it is joined by string concatenation.
	 */
	public void writeConfig(FileWriter out) throws IOException 
	{
		GuiConfig.writeLine(out, "[Node]");
		
		writeValue(out, "NodeId", 		nodeId);
		writeValue(out, "Node HostSign",hostSign);
		writeValue(out, "Node ServerName", 	serverName);
		
		GuiConfig.writeLine(out, "[/Node]");
	}
	
	private static void writeValue(FileWriter out, String key, String value)	throws IOException {
		GuiConfig.writeLine(out, key + " = " + value);
	}

	private static void writeValue(FileWriter out, String key, int value) throws IOException {
		GuiConfig.writeLine(out, key + " = " + value);
	}
}
