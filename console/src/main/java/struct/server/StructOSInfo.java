package struct.server;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.nic.StructIpAddr;

import sys.RoseOperate;

import util.RoseTools;

/**
 * 查询请求 During OS Detection
 */
public class StructOSInfo implements SocketSerializable
{
	public static final int	HOST_ID_LEN				= 20;

	private int				nodeId					= -1;
	private int				hostSign				= -1;
	private int				osVersion				= 0;
	private byte			hostNameLen				= 0;
	private byte			ipCount					= 0;
	private short			OSInfoLen				= 0;
	private int				buildNo					= 0;
	private byte			majorNo					= 0;
	private byte			mirrorNO				= 0;
	private byte			phaseNo					= 0;
	@Deprecated
	private String			hostId					= null;
	private byte			osType					= 0;
	private byte			softInstallDirLen		= 0;
	private byte			isSupportRep; // 该客户端是否支持Replicator
	private StructIpAddr[]	ipList					= null;
	private String			hostName				= null;
	private String			softInstallDir			= null;
	private String			OSInfo					= null;

	@Override
	public void readObject(SocketInputStream in, int os) throws IOException, DataFormatException
	{
		// The fixed header is 48 bytes: three ints 12, two length bytes and the OS-info length 4,
		// buildNo 4, version bytes 3, hostId 20, a pad byte 1, then osType, dir length and
		// isSupportRep 3, and one skipped byte.
		nodeId = in.readInt();
		hostSign = in.readInt();
		osVersion = in.readInt();
		hostNameLen = in.readByte();
		ipCount = in.readByte();
		OSInfoLen = in.readShort();
		buildNo = in.readInt();
		majorNo = in.readByte();
		mirrorNO = in.readByte();
		phaseNo = in.readByte();
		hostId = in.readStringToBytes(HOST_ID_LEN);
		in.readByte();
		osType = in.readByte();
		softInstallDirLen = in.readByte();
		isSupportRep = in.readByte();
		in.skipBytes(1);
		ipList = new StructIpAddr[RoseTools.byteToUByte(ipCount)];
		for (int i = 0; i < RoseTools.byteToUByte(ipCount); i++)
		{
			ipList[i] = new StructIpAddr();
			in.readObject(ipList[i], os);
		}

		// The strings follow the IP list in this order. OSInfoLen is a short and is passed as is.
		hostName = in.readAnsiString(RoseTools.byteToUByte(hostNameLen));
		softInstallDir = in.readAnsiString(RoseTools.byteToUByte(softInstallDirLen));
		OSInfo = in.readAnsiString(OSInfoLen);
	}

	@Override
	public int sizeof(int osType)
	{
		// 36 + 12 is the 48-byte header. Each string is rounded by getAlignedLen and each address
		// adds its own size. Needs ipList from readObject.
		int len = 36 + 12
				+ RoseTools.getAlignedLen(RoseTools.byteToUByte(hostNameLen))
				+ RoseTools.getAlignedLen(RoseTools.byteToUByte(softInstallDirLen))
				+ RoseTools.getAlignedLen(OSInfoLen);
		for (int i = 0; i < RoseTools.byteToUByte(ipCount); i++)
			len += ipList[i].sizeof(osType);
		return len;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
	}

	public boolean isWindows2008OrLater()
	{
		// Only the low byte of osVersion counts, e.g. 0x0106 passes as 6.
		return osType == 0 && (osVersion & 0xff) >= 6;
	}
	
	public int getNodeId()
	{
		return nodeId;
	}

	public int getHostSign()
	{
		return hostSign;
	}

	public int getBuildNo()
	{
		return buildNo;
	}

	public byte getMajorNo()
	{
		return majorNo;
	}

	public byte getMinorNo()
	{
		// The minor number is kept in mirrorNO.
		return mirrorNO;
	}

	public byte getPhaseNo()
	{
		return phaseNo;
	}

	public String getVersionDescription()
	{
		// Bytes print as signed numbers, e.g. 2, 1, 3 and build 456 give "2.1.3 (Build: 456)".
		return new String("" + this.majorNo + "." + this.mirrorNO + "." + this.phaseNo + " (Build: " + this.buildNo + ")");
	}

	@Deprecated
	public String getHostId()
	{
		return hostId;
	}
	
	public boolean isSupportRep()
	{
		return isSupportRep != 0;
	}

	public void setHostName(String hostName)
	{
		byte value[] = null;
		this.hostName = hostName;
		if (hostName == null)
			this.hostNameLen = 0;
		else
		{
			value = hostName.getBytes();
			// Plus one for the terminating byte.
			this.hostNameLen = (byte) (value.length + 1);
		}
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setOsString(String OSInfo)
	{
		byte[] value = null;
		this.OSInfo = OSInfo;
		if (OSInfo == null)
			this.OSInfoLen = 0;
		else
		{
			value = OSInfo.getBytes();
			this.OSInfoLen = (short) (value.length + 1);
		}
	}

	// get install dir
	public String getInstallDir()
	{
		return softInstallDir;
	}

	public String getOsString()
	{
		return OSInfo;
	}

	public int getOSType()
	{
		return osType;
	}

	public StructIpAddr[] getIpList()
	{
		return ipList;
	}

	public Vector<StructIpAddr> getNetSegment()
	{
		Vector<StructIpAddr> vNetSegment = new Vector<StructIpAddr>();
		StructIpAddr netSegmet = null;

		if (ipList != null && ipList.length > 0)
		{
			for (int i = 0; i < ipList.length; i++)
			{
				netSegmet = null;
				// One segment per address, in the same order. Returns an empty vector when there
				// are none.
				netSegmet = RoseOperate.change2NetSegment(ipList[i]);
				vNetSegment.add(netSegmet);
			}
		}

		return vNetSegment;
	}
}
