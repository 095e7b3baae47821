/*
 * Defines the client command header and its completion handshake. On the wire it is 32 zero bytes
 * followed by five ints (sign, command, tag, data length, result), 52 bytes in all. Each header
 * built with a command takes its tag from a counter shared by all instances. One thread calls
 * call(time) to wait, and another calls finished() when the response arrives. finished() polls
 * until call() has started, so the notify cannot come before the wait and be lost.
 */
package struct;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/** <p>
 * Title: structclientcmdheader
 * </p>
 * <p>
 * Description: 客户端消息头
 * </p>
 */

public class StructClientCmdHeader implements SocketSerializable {

    /** 客户端命令的SIGN标识 */
    public static final int CLIENT_COMMAND_SIGN = 0x524F5345;

    /** 客户端消息头长度 */
    public static final int CLIENT_HEADER_LEN = 0x14;

    /** 客户端消息头的SIGN */
    public int m_sign = CLIENT_COMMAND_SIGN;

    /** 客户端命令 */
    public int m_clientCmd;

    /** 客户端消息的tag */
    public int m_cmdTag;

    /** 客户端消息结构体的长度 */
    public int m_dataLength;

    /** 客户端处理结果，参考服务支持的错误代码 */
    public int m_ret;

    /** 命令ID **/
    private static int id = 1;

    /**
     * Guards the static id counter across threads.
     */
    private static Object idLock = new Object();

    /** 是否需要等待服务器的响应 **/
    private boolean isNeedRsp = true;

    /** 发送命令或接收命令携带结构体 **/
    private Object struct = null;

    /** 命令是否完成 true 完成 false未完成 **/
    private Object finishLock = new Object();

    /**
     * Read and written only while holding finishLock.
     */
    private boolean finished = false;

    /** 命令完成通知 **/
    private Object call = new Object();

    /**
     * Leaves m_cmdTag at 0; readObject fills in the fields afterwards.
     */
    public StructClientCmdHeader() {
        m_sign = CLIENT_COMMAND_SIGN;
    }

    public StructClientCmdHeader(int cmd, int datalen) {
        m_sign = CLIENT_COMMAND_SIGN;
        m_clientCmd = cmd;
        m_ret = 0x00;
        m_dataLength = datalen;

        synchronized (finishLock) {
            finished = false;
        }

        // Tags cycle from 1 to 0x1000. Once 0x1000 is handed out, id reaches 0x1001 and resets to
        // 1, so the short cast never truncates.
        synchronized (idLock) {
            m_cmdTag = (short) id++;
            if (id == 0x1001) {
                id = 1;
            }
        }
    }

    public int sizeof(int osType) {
        // 32 leading pad bytes plus 0x14, that is 20 bytes for the five ints.
        return 32 + CLIENT_HEADER_LEN;
    }

    public void writeObject(SocketOutputStream dos, int osType)
        throws IOException {

        dos.writePadBytes(32);

        dos.writeInt(m_sign);
        dos.writeInt(m_clientCmd);
        dos.writeInt(m_cmdTag);
        dos.writeInt(m_dataLength);
        dos.writeInt(m_ret);

    }

    public void readObject(SocketInputStream dis, int osType)
        throws IOException, DataFormatException {

        // Skips the 32 pad bytes that writeObject emits. If the sign is wrong, the other four ints
        // stay unread.
        dis.readSkipLen(32);
        m_sign = dis.readInt();
        
        if (m_sign != CLIENT_COMMAND_SIGN) {
            throw new DataFormatException("sign: " + m_sign);
        }

        m_clientCmd = dis.readInt();
        m_cmdTag = dis.readInt();
        m_dataLength = dis.readInt();
        m_ret = dis.readInt();
    }

    public void setNeedRsp(boolean need) {
        isNeedRsp = need;
    }

    public boolean isNeedRsp() {
        return isNeedRsp;
    }
    /**
     * Set by call() under the call monitor; finished() spins on it.
     */
    private boolean is_wait_ready = false;
    /** 命令完成 **/
    public void finished() {

        //添加同步块,以处理call命令
    	while(true) //等待需要非阻塞等待的全部启动
    	{
    		// finished() loops every 10 ms until is_wait_ready is set, so it never returns if
    		// call() is never invoked on this header.
    		synchronized(call)
        	{
    			if(is_wait_ready)
    			{
    				break;
    			}
        	}
    		try
    		{
    			RoseTools.sleep(10);
    		}
    		catch(Exception E)
    		{
    			
    		}
    	}
        // The waiter holds call from setting is_wait_ready until wait releases it. Holding call
        // here while setting and notifying therefore guarantees the waiter is already waiting.
        synchronized (call)
        {
	        synchronized (finishLock) {
	            finished = true;
	        }
	
	        try {
	            call.notify();
	        } catch (Exception E) {
	
	        }
        }
    }

    /**
     * 主线程执行等待
     * 
     * 
     * @param time
     *        如果超时时间小于0，则为非阻塞布尔返回 如果大于0，则为阻塞
     * 
     * @return 是否命令执行成功
     */
    public boolean call(int time) {
         synchronized (call)
         {
        	is_wait_ready = true;
	        // A negative time returns true at once, without waiting or checking finished. Zero
	        // waits without limit, as with Object.wait(0).
	        if (time < 0) {
	            return true;
	        }
	
	        try {
	            call.wait(time);
	        } catch (InterruptedException E) {
	            Thread.currentThread().interrupt();
	        } catch (Exception E) {
	
	        }
	
	        // False here means the wait timed out or was interrupted before finished() ran.
	        boolean finished = false;
	
	        synchronized (finishLock) {
	            finished = this.finished;
	        }
	
	        return finished;
        }

    }

    public boolean isFinished() {
        boolean finished;

        synchronized (finishLock) {
            finished = this.finished;
        }

        return finished;
    }

    public void setStruct(Object obj) {
        struct = obj;
    }

    public Object getStruct() {
        return struct;
    }
}
