/*
 * Holds, for one listener, the reflective methods MsgCenter has registered for it: an optional
 * major handle and a list of (message code, method) pairs for the minor handles. MsgCenter looks
 * up the minor handle by code when dispatching, and discards the object once isADawdler reports
 * that nothing is left. Every mutation and lookup of the list happens under this object's monitor.
 */
package msg;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 *  messageHandle object 消息处理信息存储对象
 *
 *  两个消息回调通道
 *  主要通道 以消息号<=0注册
 *  次要通道 对指定的少数消息进行回调
 */

public class MsgHandlerObj
{
    private MsgListener m_handlerOwner = null; // 此消息最终处理的对象
    /**
     * Holds at most one entry per code, because addMinorHandle replaces the method of an existing
     * entry instead of adding a second one.
     */
    private Vector<HandleInfo> m_handleVec = new Vector<HandleInfo>(5);
    private Method m_majorHandle = null;

    public MsgHandlerObj(MsgListener MsgHandlerObj)
    {
        m_handlerOwner = MsgHandlerObj;
    }

    /** Messagehandler object是否是个没有任何处理的对象*/
    public boolean isADawdler()
    {
        synchronized(this)
        {
            return (m_majorHandle == null && m_handleVec.isEmpty());
        }
    }

    /** 主要通道注册*/
    public void setMajorHandle(Method handle)
    {
        synchronized(this)
        {
            m_majorHandle = handle;
        }
    }

    public void removeMajorHandle()
    {
        synchronized(this)
        {
            m_majorHandle = null;
        }
    }

    /** 次要通道注册*/
    public void addMinorHandle(int msgNo, Method handle)
    {
        synchronized(this)
        {
            for(int i=0; i<m_handleVec.size(); i++)
            {
                HandleInfo xxh = m_handleVec.elementAt(i);
                if(xxh.msgNo == msgNo)
                {
                    xxh.msgHandle = handle; // replace handle
                    return;
                }
            }
            HandleInfo hif = new HandleInfo(msgNo, handle);
            m_handleVec.add(hif);
        }
    }

    public void removeMinorHandle(int msgNo)
    {
        synchronized(this)
        {
            // Relies on the one-entry-per-code rule: after a removal, the next index skips one
            // element, and that element can never be a second match.
            for(int i=0; i<m_handleVec.size(); i++)
            {
                HandleInfo xf = m_handleVec.elementAt(i);
                if(xf.msgNo == msgNo)
                {
                    m_handleVec.remove(i);
                }
            }
        }
    }


    public MsgListener getMsgListener()
    {
        return m_handlerOwner;
    }

    public Method getMajorHandle()
    {
        return m_majorHandle;
    }

    /**
     * Linear scan; returns null when the listener has no handle for the code, which is how
     * MsgCenter leaves that listener out of dispatch.
     */
    public Method getMinorHandle(int msgNo)
    {
        synchronized(this)
        {
            for(int i=0; i<m_handleVec.size(); i++)
            {
                HandleInfo cf = m_handleVec.elementAt(i);
                if(cf.msgNo == msgNo)
                {
                    return cf.msgHandle;
                }
            }
            return null;
        }
    }


    /**
     * Plain mutable pair; addMinorHandle updates msgHandle in place.
     */
    class HandleInfo
    {
        public Method msgHandle = null;
        public int msgNo = 0;
        public HandleInfo(int msg, Method handle)
        {
            msgNo = msg;
            msgHandle = handle;
        }
    }
}
