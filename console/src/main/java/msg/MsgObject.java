/*
 * Carries one message through MsgCenter: its code, the sender object and tag fields that MsgParam
 * copies for handlers. It also holds a MsgOut shared by every handler and a countdown of handlers
 * still running. prepare sets the countdown and each processor calls setFinished once. When the
 * count reaches zero the finished flag is set and a thread blocked in sendMessage on the progress
 * lock is woken.
 */
package msg;

import java.awt.Color;

/**
 * 所有需要发布的消息的基类。
 */
public class MsgObject
{
    private Object  m_progressLock = new Object();
    private Object  m_msgLock      = new Object();
    private int     m_finished     = 0; // 本消息要等待的分发listener的数量
    private boolean m_isOK         = false;

    private MsgOut out = new MsgOut();

    public  int         code   = 0;
    public  Object      own    = null;

    // 附加信息
    public Object       tag_o        = null;
    public int          tag_i        = -1;
    public long         tag_l        = -1;
    public String       tag_s        = null;
    public Color        tag_c        = null;
    public boolean      tag_b        = false;
    public Object []    tag_list     = null;
    public Object       extend       = null;
    public int          serverID     = 0;

    /** constructor */
    public MsgObject() {}

    /** constructor */
    public MsgObject(int msg, Object ownObj)
    {
        code = msg;
        own = ownObj;
    }
    public MsgObject(int msg, Object ownObj, Object tag_o)
    {
        this.code = msg;
        this.own = ownObj;
        this.tag_o = tag_o;
    }
    public MsgObject(int msg, Object ownObj, int tag_i)
    {
        this.code = msg;
        this.own = ownObj;
        this.tag_i = tag_i;
    }
    public MsgObject(int msg, Object ownObj, String tag_s)
    {
        this.code = msg;
        this.own = ownObj;
        this.tag_s = tag_s;
    }

    /**
     * Before a message is alloted to listeners, we have to prepare for it. This
     * action should be invoked by MsgCenter.
     */
    public void prepare(int listeners)
    {
        // Called by MsgCenter before the message is handed out, so the handlers start from result
        // ERR_NONE.
        out.init();
        synchronized(m_msgLock)
        {
            m_finished = listeners;
        }
    }

    public void setFinished()
    {
        synchronized(m_msgLock)
        {
            --m_finished;
            // Compares with <= 0 so that a message never prepared (count 0) finishes on its first
            // setFinished, as the no-listener and function-call paths rely on.
            if(m_finished <= 0)
            {
                // The flag is set under the progress lock that sendMessage holds while checking
                // it, so the waiter either sees the flag or is already waiting when notify
                // arrives.
                synchronized(m_progressLock)
                {
                    m_isOK = true;
                    try
                    {
                        m_progressLock.notify();
                    }
                    catch(Exception ex)
                    {}
                }
            }
        }
    }

    public MsgOut getResult()
    {
        return out;
    }

    public boolean isFinished()
    {
        return m_isOK;
    }

    public Object getProgressLock()
    {
        return m_progressLock;
    }
}
