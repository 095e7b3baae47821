package struct.server;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 * One state byte per log id from 5000 to 5499, at index id - LOG_ID_MIN.
 */
public class StructLogIdList implements SocketSerializable
{
	public static final int	LOG_MAX_COUNT			= 500;
	public static final int LOG_ID_MIN				= 5000;
	public static final int LOG_ID_MAX				= 5499;
	
	/**
	 * 5000~5499，共500个byte，这个标志位标志着每一个log的属性
	 * HOST_LOG_TYPE_INFO = 1
	 * HOST_LOG_TYPE_WARNING = 2;
	 * HOST_LOG_TYPE_ERROR = 3;
	 * HOST_LOG_TYPE_DEBUG = 4;
	 * 主要标识日志的类型（对应日志的print），和发送邮件标志位
	 * 
	 */
	public static final int HOST_LOG_TYPE_INVALID			= 0x00;
	public static final int HOST_LOG_TYPE_INFO				= 0x01;
	public static final int HOST_LOG_TYPE_WARNING			= 0x02;
	public static final int HOST_LOG_TYPE_ERROR				= 0x03;
	public static final int HOST_LOG_TYPE_DEBUG				= 0x04;
	
	/**
	 * In each byte, bits 5-7 hold the type (1..4) and bit 0 holds the send-mail flag.
	 */
	byte[] logState = new byte[LOG_MAX_COUNT];
	
	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException
	{
		logState = in.readBytes(LOG_MAX_COUNT);
	}

	@Override
	public int sizeof(int osType)
	{
		return LOG_MAX_COUNT;
	}

	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException
	{
		// Exactly 500 bytes are always written. A missing or wrong-size array is replaced by
		// zeros, which every list method skips.
		if(logState == null || logState.length != LOG_MAX_COUNT)
			logState = new byte[LOG_MAX_COUNT];
		out.write(logState);
	}
	
	public Vector<StructLog> getAllLogList()
	{
		Vector<StructLog> logList = new Vector<StructLog>();
		if(logState != null)
		{
			for(int i = 0; i < logState.length; i++)
			{
				byte info = logState[i];
				if(info == HOST_LOG_TYPE_INVALID || isInvalidType(info))
					continue;
				StructLog log = new StructLog(null, null);
				// With errno 0 and a null server name, the text is the message alone, with no
				// error or server part.
				log.setParameter(i + LOG_ID_MIN, getLogType(info), 0);
				log.installMutilLanguage();
				logList.add(log);
			}
		}
		return logList;
	}
	public Vector<StructLog> getSendMailLogList()
	{
		Vector<StructLog> logList = new Vector<StructLog>();
		if(logState != null)
		{
			for(int i = 0; i < logState.length; i++)
			{
				byte info = logState[i];
				if(info == HOST_LOG_TYPE_INVALID || isInvalidType(info))
					continue;
				if(!isSendMail(info))
					continue;
				StructLog log = new StructLog(null, null);
				log.setParameter(i + LOG_ID_MIN, getLogType(info), 0);
				log.installMutilLanguage();
				logList.add(log);
			}
		}
		return logList;
	}
	public void setMailLogIdList(Vector<StructLog> logList)
	{
		if(logList == null)
			return;
		for(int i = 0; i < logList.size(); i++)
		{
			StructLog log = logList.get(i);
			if(log == null)
				continue;
			int logId = log.getMsgID();
			if(logId >= LOG_ID_MIN && logId <= LOG_ID_MAX)
			{
				// Sets only the mail bit and keeps the type bits. Ids outside the range are
				// ignored, and bits of ids absent from logList are left as they were.
				logState[logId - LOG_ID_MIN] = (byte) (logState[logId - LOG_ID_MIN] | 0x01);
			}
		}
	}

	private boolean isSendMail(byte info)
	{
		return ((info & 0x01) !=0);
	}

	private boolean isInvalidType(byte info)
	{
		return getLogType(info) == HOST_LOG_TYPE_INVALID;
	}
	
	private int getLogType(byte info)
	{
		// The & 0xff stops sign extension. 0x61 gives type 3 with the mail bit set; 0xE0 (byte
		// -32) gives 224 >>> 5 = 7.
		return (int) (((info & 0xff) >>> 5) & 0x07);
	}
	
	@Override
	public boolean equals(Object other)
	{
		if(this == other)
			return true;
		else
		{
			if(!(other instanceof StructLogIdList))
				return false;
			
			try
			{
				for(int i = 0; i < logState.length; i++)
				{
					// If the other array is null or shorter than this one, the lookup throws and
					// the result is false.
					if(logState[i] != ((StructLogIdList)other).logState[i])
					{
						return false;
					}
				}
			}
			catch(Exception ex)
			{
				return false;
			}
		}
		return true;
	}
}
