/*
 * Holds a process resource record, made up of process info entries, TCP and UDP port lists and a
 * few control fields, and moves it to and from the socket stream. The layout is a 12-byte header
 * of five count and setting bytes, three reserved bytes and two shorts. The TCP ports, the UDP
 * ports and the StructProcessInfo entries follow in that order. Each port list is padded by two
 * bytes when its count is odd, so the next part starts on a four-byte boundary, and readObject,
 * sizeof and writeObject apply the same padding rule. The list setters set the count bytes that
 * drive all three.
 */
package struct.res;

import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * 描述资源进程管理信息结构
 * 
 *进程资源管理信息
 *struct tagResProcessData 
 *{
 * 	BYTE ProcessCount; 		进程数,ProcessInfoList[ProcessCount]
 *	BYTE TCPPortCount;      TCP端口个数，TCPPortList[TCPPortCount]
 *	BYTE UDPPortCount;      UDP端口个数，UDPPortList[UDPPortCount]	
 *	BYTE CPUDeadTime;		CPU死锁时间, 为0时不进行死锁处理
 *	BYTE ZombieOnlyLog;   	是否只是记录进程僵死日志，而不重启
 *	BYTE btReserved[3];		保留字节	
 *	WORD Foreground;		是否前台执行
 *	WORD SpecAccount;		是否特殊管理帐号进程
 *	WORD TCPPortList[TCPPortCount];    TCP端口列表，个数为奇数时补2字节对齐
 *	WORD UDPPortList[UDPPortCount];    UDP端口列表，个数为奇数时补2字节对齐
 *	StructProcessInfo astProcessInfoList[ProcessCount]; 进程名的信息
 *};
 *
 *
 */
public class StructResProcessData
	implements SocketSerializable {
	
    public static final int MAX_PROCESS_COUNT	=16;	  // 最大进程数
    
    
    private byte            processCount                 =0 ;	//进程名的个数
    private byte            tcpPortCount                 =0 ; 	//TCP 端口个数
    private byte            udpPortCount                 =0 ;  	//UDP 端口个数
    private byte            cpuDeadTime                  =0 ;	//CPU 死锁时间
    private byte            zombieOnlyLog                =0 ;	//是否只是记录僵死日志
    private short    		dataForeground        		 =0 ;	//是否前台执行 
    private short    		dataSpecAccount       		 =0 ;	//特殊管理帐号进程。
    private Vector<Short>	vecTCPPort					 =new Vector<Short>();
    private Vector<Short>	vecUDPPort					 =new Vector<Short>();
    private Vector<StructProcessInfo> vecProcessInfoList= new Vector<StructProcessInfo>();
    public void readObject(SocketInputStream in,int osType) throws java.io.IOException, DataFormatException {
    	processCount   = in.readByte();
		tcpPortCount   = in.readByte();
		udpPortCount   = in.readByte();
		cpuDeadTime    = in.readByte();
		zombieOnlyLog  = in.readByte();
	
		// Skips the three reserved bytes, placing the two shorts at offsets 8 and 10 of the
		// record.
		in.readSkipLen(3);
		
		dataForeground = in.readShort();
		dataSpecAccount      = in.readShort();
	
		for (int i = 0; i < tcpPortCount ; i++)
    	{
    		vecTCPPort.addElement(new Short(in.readShort()));
    	}

		// An odd port count leaves the list two bytes short of a four-byte multiple; for example,
		// three ports take 6 bytes and 2 pad bytes are skipped, for 8 in all.
		if (tcpPortCount%2 == 1)
		{
			in.readSkipLen(2);
		}

    	for (int i = 0; i < udpPortCount ; i++)
       	{
       		vecUDPPort.addElement(new Short(in.readShort()));
       	}

		if (udpPortCount%2 == 1)
		{
			in.readSkipLen(2);
		}

    	StructProcessInfo item = null;
    	for(int i = 0; i < processCount; i++)
    	{
    		item = new StructProcessInfo();
    		item.readObject(in, osType);
    		vecProcessInfoList.add(item);
    	}
    }

    public int sizeof(int osType) {
       	// The 12 covers five single-byte fields, three reserved bytes and the two shorts; for
       	// example, 3 TCP ports and 2 UDP ports add 6 + 2 + 4 = 12, giving 24 before the process
       	// entries.
       	int size = 12;//size of processCount, tcpPortCount, udpPortCount, cpuDeadTime, zombieOnlyLog、reserved、dataForeground、dataSpecAccount
		size += 2 * tcpPortCount;  // size of tcpPortNo
		if (tcpPortCount%2 == 1)
		{
			size += 2;
		}
    	
		size += 2 * udpPortCount;  // size of udpPortNo

		if (udpPortCount%2 == 1)
		{
			size += 2;
		}
        // Loops up to processCount, so the list must hold at least that many entries.
        for (int i = 0; i < this.processCount; i++) {
			size = size + this.vecProcessInfoList.get(i).sizeof(osType);
		}
        return size ;
    }

    public void writeObject(SocketOutputStream out, int osType) throws java.io.IOException, DataFormatException {
    	int i = 0;
    	StructProcessInfo processInof = null;
		out.writeByte(this.processCount);
		out.writeByte(this.tcpPortCount);
		out.writeByte(this.udpPortCount);
		out.writeByte(this.cpuDeadTime);
		out.writeByte(this.zombieOnlyLog);
		
		out.writePadBytes(3);
		
		out.writeShort(this.dataForeground);
		out.writeShort(this.dataSpecAccount);

    	for(; i < this.tcpPortCount ; i++)
    	{
    		// Each entry is narrowed back to a short; the loop runs to tcpPortCount, so the list
    		// must hold at least that many ports.
    		out.writeShort((short)this.vecTCPPort.get(i).intValue());		
    	}

		if (tcpPortCount%2 == 1)
		{
			// aligned to int
			out.writePadBytes(2);
		}

    	for(i = 0; i < this.udpPortCount ; i++)
    	{
    		out.writeShort((short)this.vecUDPPort.get(i).intValue());	
    	}

		if (udpPortCount%2 == 1)
		{
			// aligned to int
			out.writePadBytes(2);
		}

    	// Process entries come last, after both padded port lists, matching the order readObject
    	// expects.
    	for (i = 0; i < this.processCount; i++) {
    		processInof = vecProcessInfoList.get(i);
    		processInof.writeObject(out, osType);
    	}
    }

    public void setTCPPortList(Vector<Short> tcpPortList){
        // Keeps the caller's vector and captures its size now, so entries added later are not
        // written unless the list is set again.
        this.vecTCPPort = tcpPortList;
        this.tcpPortCount =(byte)tcpPortList.size();
    }

    public Vector<Short> getTCPPortList(){
        return(this.vecTCPPort);
    }

    public int getTCPPortCnt(){
        return(this.tcpPortCount);
    }

    public void setUDPPortList(Vector<Short> udpPortList){
        // Same rule as the TCP setter: the count is fixed at the size seen here.
        this.vecUDPPort=udpPortList;
        this.udpPortCount=(byte)udpPortList.size();
    }

    public Vector<Short> getUDPPortList(){
        return(this.vecUDPPort);
    }

    public int getUDpPortCnt(){
        return(this.udpPortCount);
    }
    
	public void setDataForeground(short foreground){
		this.dataForeground = foreground;
	}

	public short getDataForeground(){
		return this.dataForeground;
	}
	
	public void setDataSpecAccount(short specAccount){
		this.dataSpecAccount = specAccount;
	}
	
	public short getDataSpecAccount(){
		return this.dataSpecAccount;
	}
	
    public byte getCPUDeadTime(){
    	return(this.cpuDeadTime);
    }

    public void setCPUDeadTime(byte cpuDeadTime){
    	this.cpuDeadTime = cpuDeadTime;
    }
    
    public byte getZombieOnlyLog(){
    	return(this.zombieOnlyLog);
    }

    public void setZombieOnlyLog(byte zombieOnlyLog){
    	this.zombieOnlyLog = zombieOnlyLog;
    }

    public void setProcessInfoList(Vector<StructProcessInfo> procNameInfoList){
    	StructProcessInfo processInfo = null;
        // A null list only sets the count to zero, so no process entries are written or sized.
        if (procNameInfoList == null) {
            this.processCount = 0;
            return;
        }
       
        this.processCount = (byte) procNameInfoList.size();
        // Entries are added to the held vector one by one, while processCount takes the given
        // list's size.
        for (int i = 0; i < this.processCount; i++) {
        	processInfo = procNameInfoList.get(i);
        	this.vecProcessInfoList.add(processInfo);
				
        }
	}

    public Vector<StructProcessInfo> getProcessInfoList(){
		return this.vecProcessInfoList;
	}

    public int getProcessInfoCnt(){
		return this.processCount;
	}

    public boolean compare(StructResProcessData processResource){
    	if(processResource==null) 
    		return (false);
        // Scalar fields and counts are checked first, so the list comparisons below index only
        // within equal counts.
        if(this.processCount != processResource.processCount) return(false);
        if(this.dataForeground !=processResource.dataForeground) return(false);
        if(this.dataSpecAccount !=processResource.dataSpecAccount) return(false);
        if(this.tcpPortCount !=processResource.tcpPortCount) return(false);
        if(this.udpPortCount !=processResource.udpPortCount) return(false);
        if(this.cpuDeadTime !=processResource.cpuDeadTime) return(false);
        if(this.zombieOnlyLog !=processResource.zombieOnlyLog) return(false);
 
        int i = 0,j = 0;
    	for( i = 0; i < this.tcpPortCount ; i++)
    	{
    		for(j = 0; j < this.tcpPortCount ; j++)
    		{
    			if(this.vecTCPPort.get(i).intValue() != processResource.vecTCPPort.get(j).intValue())
    			{
    				return (false);		
    			}
    		}
    	}

    	for(i = 0; i < this.udpPortCount ; i++)
    	{
    		for(j = 0; j < this.udpPortCount ; j++)
    		{
    			if(this.vecUDPPort.get(i).intValue() != processResource.vecUDPPort.get(j).intValue())
    			{
    				return(false);	
    			}
    		}
    	}
        
    	for(i = 0; i < this.processCount; i++)
    	{
     		for(j = 0; j < this.processCount; j++)
    		{
    				if(this.vecProcessInfoList.get(i).compare(processResource.vecProcessInfoList.get(j)) == false)
    				{
    					return (false);
    				}
    		}
    	}
   
        return (true);
    }
}
