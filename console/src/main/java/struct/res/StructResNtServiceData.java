/*
 * Holds an NT service resource record: four one-byte fields followed by the service name, whose
 * stored length is one byte more than the name's encoded bytes. readObject and writeObject use the
 * same order, setServiceName keeps the name and its length field in step, and sizeof counts the
 * name at its aligned length.
 */
package struct.res;

import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

/**
 * 描述NT服务管理资源的结构
 * 
 * NT服务资源结构体定义
 * struct tagNtResourceData
 * {
 *	 BYTE bServiceNameSize;   	服务名DATA长度
 *	 BYTE byCPUDeadTime;			cpu资源死锁时间，分钟单位
 *	 BYTE byZombieOnlyLog;        是否只是记录服务僵死日志，而不重启，1代表是，0代表否
 *   BYTE bKillSrvTimeout;		服务超时时是否杀掉服务，1代表是，0代表否
 *   char szServiceNameData[bServiceNameSize];	服务名DATA，按4字节对齐
 * };
 * 
 *
 */
public class StructResNtServiceData
	implements SocketSerializable {
	
    private byte ntServiceNameLen                        =0    ;  //NT服务名DATA长度
	private byte cpuDeadTime                             =0    ;  //该服务的CPU资源死锁时间,单位分钟
	private byte zombieOnlyLog                           =0    ;  //是否只是记录服务僵死日志，而不重启
	private byte killSrvTimeout		        	         =0	   ;  //服务超时时是否杀掉服务
	private String ntServiceName                         =null ;  //NT服务名DATA
	
	public void readObject(SocketInputStream in,int osType) throws java.io.IOException, DataFormatException {
		// The length byte comes first because it decides how many bytes readAnsiString consumes at
		// the end of the record.
		ntServiceNameLen    =in.readByte();
		cpuDeadTime        =in.readByte();
		zombieOnlyLog      =in.readByte();
		killSrvTimeout      =in.readByte();
		// The length byte is converted by RoseTools.byteToUByte before it is used as the read
		// length.
		ntServiceName=in.readAnsiString(RoseTools.byteToUByte(this.ntServiceNameLen));
	}

	/**
	 * 获得当前类的长度
	 */
	public int sizeof(int osType) {
		int size = 4;	//size of ntServiceNameLen+cpuDeadTime+zombieOnlyLog+killSrvTimeout
		// For example, with the length set from "abc" (4), the result is 4 plus
		// RoseTools.getAlignedLen(4).
		size += RoseTools.getAlignedLen(this.ntServiceNameLen);
		return size ;
	}

	/**
	 * 将当前类的内容复制到输出流中
	 */
	public void writeObject(SocketOutputStream out, int osType) throws java.io.IOException, DataFormatException {

		  out.writeByte(this.ntServiceNameLen    );
		  out.writeByte(this.cpuDeadTime        );
		  out.writeByte(this.zombieOnlyLog      );
		  out.write(this.killSrvTimeout	     );
		  // The padded string written here must take the same number of bytes that sizeof reports
		  // for the name.
		  out.writeANSIStringByPad(this.ntServiceName);
	
	}
	
    /**
     * 设置CPU死锁时间
     * @param deadTime CPU死锁时间
     */
    public void setCPUDeadTime(Byte deadTime) {
	     // The Byte argument is unboxed on assignment.
	     this.cpuDeadTime=deadTime;
    }

    public byte getCPUDeadTime(){
    	return this.cpuDeadTime;
    }

    public void setKillSrvTimeout(boolean killSrvTimeout) {
    	this.killSrvTimeout = killSrvTimeout ? (byte)1:(byte)0;
    }


    public void setServiceName(String name) {
		byte[] value = null;
	    this.ntServiceName = name;
	    if (RoseString.IsNull(name)) {
	        this.ntServiceNameLen = 0;
	    } else {
	       value = name.getBytes();
		   // The length is the default-charset byte count plus one, so "abc" gives 4; a name that
		   // RoseString.IsNull accepts gives 0.
		   this.ntServiceNameLen = (byte) (value.length+1);
		}
    }

    public boolean isKillSrvWhenTimeOut()
    {
    	// Any nonzero byte counts as true here, unlike the flags in these records that are tested
    	// against 1.
    	return (this.killSrvTimeout!=0);
    }

    public String getServiceName() {
    	return this.ntServiceName;
    }

    public byte getZombieOnlyLog()
    {
    	return this.zombieOnlyLog;
    }

	public void setZombieOnlyLog(byte zombieOnlyLog) {
		this.zombieOnlyLog = zombieOnlyLog;
	}

    public boolean compare(StructResNtServiceData ntResource){
    	if(ntResource==null)
    		return(false);
        return(this.ntServiceName.equals(ntResource.ntServiceName) &&
           this.cpuDeadTime==ntResource.cpuDeadTime &&
           this.zombieOnlyLog==ntResource.zombieOnlyLog &&
           this.killSrvTimeout==ntResource.killSrvTimeout);
    }
	
}
