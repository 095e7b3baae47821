/*
 * Holds one server entry's connection details, such as host sign (or the deprecated host ID),
 * name, IP, port, timeout and node id, and checks whether incoming values match it or differ from
 * it; renaming keeps the prior name for getOldName.
 */
package client;

public class ClientInfo {
    
    public static final int DEFAULT_CNNT_TIMEOUT = 5;
    
    private String m_oldName;
    private String m_name;
    @Deprecated
    private String m_hostID;
    /**
     * -1 means no sign was set; the string-ID constructors leave it at -1.
     */
    private int m_hostSign=-1;
    private String m_ip;
    private int m_port;
    /**
     * 0 means unset; getCnntTimeout raises any value below 5 to 5.
     */
    private int m_timeout=0;  
    private int m_nodeId=-1;
    
    public ClientInfo(){
               
    }
    
    @Deprecated
    public ClientInfo(String hostId, String name, String ip, int port, int timeout, int nodeId){
    	m_hostID = hostId;
    	m_name = name;
        m_ip=ip;
        m_port=port;
        m_timeout = timeout;
        m_nodeId = nodeId;
    }

    public ClientInfo(int hostSign, String name, String ip, int port, int timeout, int nodeId){
    	m_hostSign = hostSign;
    	m_name = name;
        m_ip=ip;
        m_port=port;
        m_timeout = timeout;
        m_nodeId = nodeId;
    }
    
    @Deprecated
    public ClientInfo(String hostId, String name, String ip, int port){
    	m_hostID = hostId;
    	m_name = name;
        m_ip=ip;
        m_port=port;     
    }

    public ClientInfo(int hostSign, String name, String ip, int port){
    	m_hostSign = hostSign;
    	m_name = name;
        m_ip=ip;
        m_port=port;     
    }
        
    public void setName(String newName){
    	// Saves the current name first, so a second rename overwrites the earlier saved name.
    	m_oldName = m_name;
        m_name=newName;
    }
    @Deprecated
    public void setHostID(String hostId){
    	m_hostID = hostId;
    }
    @Deprecated
    public String getHostID(){
    	return m_hostID;
    }
    
    public void setHostSign(int sign){
    	m_hostSign = sign;
    }
    
    public int getHostSign(){
    	return m_hostSign;
    }
    
    public String getOldName(){
    	return m_oldName;
    }
    
    
    public void setIP(String newIP){
        m_ip=newIP;
    }
  
    public void setPort(int newPort){
        m_port=newPort;
    }

    public String getName(){
             return m_name;
    }
    
    public String getIP(){
             return m_ip;
    }
    
    public int getPort(){
             return m_port;
    }
    public int getNodeId(){
    	return m_nodeId;
    }
    
    public boolean isThis(String name, String ip){
        boolean flag = ((name!=null)&&(  name.equalsIgnoreCase(m_name) || name.equalsIgnoreCase(m_ip)  ));
        if(flag){
        	return true;
        }
        flag = ((ip!=null)&&(  ip.equalsIgnoreCase(m_name) || ip.equalsIgnoreCase(m_ip)  ));
        return flag;

    }
    
    public int getCnntTimeout(){
    	// E.g. 0 or 3 gives 5, while 8 gives 8.
    	if(m_timeout<5) return 5;
    	
    	return m_timeout;
    }

    @Deprecated
	public boolean isServerInfoChanged(String hostId, String Name, String Ip) {
		// The host ID is compared ignoring case, but name and IP are compared exactly; a null
		// stored value counts as changed.
		if (m_hostID != null && m_hostID.equalsIgnoreCase(hostId)) {
			if (m_name != null && m_name.equals(Name)) {
				if (m_ip != null && m_ip.equals(Ip)) {
					return false;
				}
				return true;
			}
			return true;
		}
		return true;
	}
    
	public boolean isServerInfoChanged(int hostSign, String Name, String Ip) {
		// False only when the sign matches and both name and IP are exactly equal; a null stored
		// name or IP always reports a change.
		if (m_hostSign != hostSign) {
			return true;
		}
		if (m_name != null && m_name.equals(Name)) {
			if (m_ip != null && m_ip.equals(Ip)) {
				return false;
			}
			return true;
		}
		return true;
	}
}
