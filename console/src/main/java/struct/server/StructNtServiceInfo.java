package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import language.GuiLanguage;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/**
 * NT服务个体信息的封装
 */
public class StructNtServiceInfo implements SocketSerializable
{
	/**
	 * 索引
	 */
	private short	index			= -1;
	/**
	 * 启动类型
	 */
	private byte	startType		= -1;
	/**
	 * 服务状态
	 */
	private byte	status			= -1;
	/**
	 * 依赖该服务的后续服务的个数
	 */
	private short	dependCount		= 0;
	/**
	 * 服务名称长度
	 */
	private byte	serviceNameLen	= 0;
	/**
	 * 显示名称长度
	 */
	private byte	displayNameLen	= 0;
	/**
	 * 依赖该服务的后续服务的列表
	 */
	private short[]	dependList		= null;
	/**
	 * 服务名称字符串
	 */
	private String	serviceName		= null;
	/**
	 * 显示名称字符串
	 */
	private String	displayName		= null;

	/**
	 * 保存选择状态
	 */
	private boolean	isSelect		= false;
	/**
	 * 保存当前服务时候是开机自起服务
	 */
	private boolean	isAutoSelect	= false;

	/**
	 * isSelect, isAutoSelect and isExist are never read from or written to the stream. They hold
	 * UI state only.
	 */
	private boolean	isExist			= true;

	// ////////////////////////////////Service status////////////////////////////////
	private final int	STATUS_CONTINUE_PENDING	= 0x00;
	/**
	 * Compared with the status byte. Any value outside 0..6 makes toStatus return "".
	 */
	private final int	STATUS_PAUSE_PENDING	= 0x01;
	private final int	STATUS_PAUSED			= 0x02;
	private final int	STATUS_RUNNING			= 0x03;
	private final int	STATUS_START_PENDING	= 0x04;
	private final int	STATUS_STOP_PENDING		= 0x05;
	private final int	STATUS_STOPPED			= 0x06;

	// ////////////////////////////////////Service type////////////////////////////////
	private final int	TYPE_AUTO				= 0x00;
	/**
	 * startType 0 is the auto start that isAutoStart tests. Values outside 0..2 make toStartType
	 * return "".
	 */
	private final int	TYPE_DEMAND_START		= 0x01;
	private final int	TYPE_DISABLED			= 0x02;

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		// The header is 8 bytes: index 2, startType 1, status 1, dependCount 2, and two name
		// lengths of 1 each. Then come the dependency shorts, padding and the two strings.
		index = in.readShort();
		this.startType = in.readByte();
		this.status = in.readByte();
		// Short 单位
		dependCount = in.readShort();

		serviceNameLen = in.readByte();
		displayNameLen = in.readByte();

		dependList = new short[dependCount];
		for (int i = 0; i < dependCount; i++)
		{
			dependList[i] = in.readShort();
		}

		// pad the dependency list to a 4-byte boundary
		if ((dependCount % 2) != 0)
		{
			// E.g. 3 dependencies take 6 bytes plus 2 of padding, giving 8. With an even count no
			// padding is read.
			in.readShort();
		}

		// The service name is read before the display name. Each length is the stored byte passed
		// through byteToUByte.
		serviceName = in.readAnsiString(RoseTools.byteToUByte(serviceNameLen));
		displayName = in.readAnsiString(RoseTools.byteToUByte(displayNameLen));
	}

	@Override
	public int sizeof(int osType)
	{
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
	}

	public void setIndex(short index)
	{
		this.index = index;
	}

	public short getIndex()
	{
		return index;
	}

	public void setStartType(byte startType)
	{
		this.startType = startType;
	}

	public byte getStartType()
	{
		return startType;
	}

	public void setStatus(byte status)
	{
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}

	public boolean isAutoStart()
	{
		return startType == TYPE_AUTO;
	}

	public void setDependServiceList(short[] dependList)
	{
		this.dependList = dependList;
		if (dependList == null)
			dependCount = 0;
		else
			this.dependCount = (short) (byte) dependList.length;
	}

	/**
	 * Requires dependList to be set by readObject or by a non-null setDependServiceList. Returns a
	 * boxed copy, so edits do not reach this object.
	 */
	public Short[] getDependServiceList()
	{ 
		Short[] l = new Short[this.dependList.length];
		for(int i =0; i < this.dependList.length; i++)
		{
			l[i] = this.dependList[i];
		}
		return l;
	}

	public short getDependServiceCnt()
	{
		return dependCount;
	}

	public void setServiceName(String name)
	{
		byte value[] = null;
		this.serviceName = name;
		if (name == null)
			this.serviceNameLen = 0;
		else
		{
			value = name.getBytes();
			// The length counts the name's bytes in the platform default charset plus one
			// terminator, e.g. "abc" gives 4.
			this.serviceNameLen = (byte) (value.length + 1);
		}
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setDisplayName(String name)
	{
		byte[] value = null;
		this.displayName = name;
		if (name == null)
			this.displayNameLen = 0;
		else
		{
			value = name.getBytes();
			this.displayNameLen = (byte) (value.length + 1);
		}
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	public void setSelect(boolean select)
	{
		this.isSelect = select;
	}

	public boolean isAutoSelect()
	{
		return this.isAutoSelect;
	}

	public void setAutoSelect(boolean auto)
	{
		this.isAutoSelect = auto;
	}

	public boolean isExist()
	{
		return this.isExist;
	}

	public void setExist (boolean b)
	{
		this.isExist = b;
	}

	@Override
	public String toString()
	{
		return this.serviceName;
	}

	public String toStatus()
	{
		switch (status)
		{
		case STATUS_RUNNING:
			return GuiLanguage.nt_service_status_runnding.toString();
		case STATUS_PAUSED:
			return GuiLanguage.nt_service_status_paused.toString();
		case STATUS_START_PENDING:
		case STATUS_STOP_PENDING:
		case STATUS_CONTINUE_PENDING:
		case STATUS_PAUSE_PENDING:
			return GuiLanguage.nt_service_status_pending.toString();
		case STATUS_STOPPED:
			return GuiLanguage.nt_service_status_stopped.toString();
		}
		return "";
	}

	public String toStartType()
	{
		switch (startType)
		{
		case TYPE_AUTO:
			return GuiLanguage.nt_service_type_atuo.toString();
		case TYPE_DEMAND_START:
			return GuiLanguage.nt_service_type_demand_start.toString();
		case TYPE_DISABLED:
			return GuiLanguage.nt_service_type_disable.toString();
		}
		return "";
	}
}
