/*
 * Pooled worker thread that MsgCenter gives one task at a time: either calling a listener's minor
 * handle for a message, or calling a named method for a MSG_EXECUTE_FUNCTION_VIA_THREAD message.
 * setup or setupInvoke stores the task and notifies m_lock. run then performs the task, calls
 * setFinished on the message, clears the task and puts itself back into MsgCenter's idle pool.
 * exit sets a flag that makes run return instead of recycling.
 */
package msg;

import java.lang.reflect.Method;

import sys.RoseSys;

/**
 *  消息处理线程
 *  从消息线程池中获取一个线程作为消息中心专用线程
 *  接受唯一指定的MessageHandlerObj对象消息
 */

public class MsgProcessor extends Thread
{
    /**
     * Shared counter for m_id. It wraps to 0 after passing 100000000, so ids serve as labels for
     * toString and are not unique over a long run.
     */
    private static int ID = 0;

    public  int m_id        = 0;
    private Object m_lock         = new Object();
    private boolean  m_isHaveTask   = false;

    MsgHandlerObj  m_handle    = null;
    MsgObject      m_msgObject = null;
    MsgCenter      messageCenter          = null;  // 消息中心

    long  m_time        = 0;        // 消息处理开始时间，只用来做线程超时检测
    private boolean m_isExited    = false;

    public MsgProcessor(MsgCenter mc)
    {
        messageCenter = mc;
        m_id = ID++;
        if(ID > 100000000)
        {
            ID = 0;
        }
    }

    public void setup(MsgHandlerObj msgHandle, MsgObject msgObj)
    {
        synchronized(m_lock)
        {
            m_handle = msgHandle;
            m_msgObject  = msgObj;
            m_isHaveTask = true;
            try
            {
                m_lock.notify();
            }
            catch(Exception ex)
            {}
        }
    }

    public void setupInvoke(MsgObject msgObj)
    {
        synchronized(m_lock)
        {
            m_handle = null;
            m_msgObject  = msgObj;
            m_isHaveTask = true;
            try
            {
                m_lock.notify();
            }
            catch(Exception ex)
            {}
        }
    }

    /**
     * Looks up the method by the exact runtime classes of the arguments in tag_list, so a method
     * declared with a supertype, interface or primitive parameter is not found, and the lookup
     * exception is shown. A null entry in tag_list makes getClass throw before the try block, and
     * run's catch shows it.
     */
    private void invokeUserFunction()
    {
        Method method = null;

        Object invoker = m_msgObject.tag_o;
        String funcName = m_msgObject.tag_s;
        Object [] param = m_msgObject.tag_list;

        Class<?> [] paramTypes;
        if(param != null)
        {
            paramTypes = new Class[param.length];
            for(int i=0; i<param.length; i++)
            {
                paramTypes[i] = param[i].getClass();
            }
        }
        else
        {
            paramTypes = new Class[0];
        }

        try
        {
            method = invoker.getClass().getMethod(funcName, paramTypes);
            if(method != null)
            {
                method.invoke(invoker, param);
            }
        }
        catch(Exception e)
        {
            RoseSys.showException(e);
        }
    }

    @Override
    public void run()
    {
        while(true)
        {
            m_time = 0;
            try
            {
                synchronized(m_lock)
                {
                    // The task may be set before this thread reaches the wait; checking
                    // m_isHaveTask under m_lock keeps that notify from being lost.
                    if(!m_isHaveTask)
                    {
                        try
                        {
                            m_lock.wait();
                        }
                        catch(Exception ex)
                        {}
                    }
                }

                // exit() on an idle processor wakes it with no task; the finally block then sees
                // the flag and returns without recycling.
                if(m_isExited)
                {
                    return;
                }

                if(m_msgObject != null &&
                   m_msgObject.code == Msg.MSG_EXECUTE_FUNCTION_VIA_THREAD)
                {
                    try
                    {
                        invokeUserFunction();
                    }
                    catch(Exception ex)
                    {
                        RoseSys.showException(ex);
                    }
                }
                else if(m_handle != null && m_msgObject != null)
                {
                    try
                    {
                        // The handler's arguments are the message's own object, a fresh MsgParam
                        // copy of its tags, and the MsgOut shared by all handlers of the message.
                        MsgParam argv = new MsgParam(m_msgObject);
                        Object[] param = new Object[3];
                        param[0] = m_msgObject.own;
                        param[1] = argv;
                        param[2] = m_msgObject.getResult();
                        m_time = System.currentTimeMillis();

                        // 交由消息的正式接收者处理
                        Method method = m_handle.getMinorHandle(m_msgObject.code);
                        // The handle is looked up again at run time, so a listener that
                        // unregistered this code after dispatch is skipped but still counts as
                        // finished.
                        if(method != null)
                        {
                            method.invoke(m_handle.getMsgListener(), param);
                        }
                    }
                    catch(Exception ex)
                    {
                        RoseSys.showException(ex);
                    }
                }
            }
            finally
            {
                // Runs in finally so that a handler that throws still counts down; otherwise a
                // sendMessage caller would stay blocked.
                if(m_msgObject != null)
                {
                    // 通知消息发起者:消息已经处理完成
                    m_msgObject.setFinished();
                }

                // An exited processor returns here instead of re-entering the pool; MsgCenter
                // already lowered m_thCnt for it.
                if(m_isExited)
                {
                    return;
                }
                // The task flag and message are cleared before recycling, so the thread is idle
                // again by the time another message can be assigned to it.
                synchronized(m_lock)
                {
                    m_isHaveTask = false;
                    m_msgObject = null;
                }
                recycle();
            }
        }
    }

    private void recycle()
    {
        if(messageCenter != null)
        {
            messageCenter.recycleMsgProcessor(this);
        }
    }

    /**
     * Integer division makes the limit 31 whole seconds: 30999 ms elapsed gives 30 and reports
     * false, while 31000 ms gives 31 and reports true. m_time is 0 while idle, and also during a
     * function-call task, since only the handler branch sets it.
     */
    public boolean isTimeout()
    {
        if(m_time == 0)
        {
            return false;
        }
        return ((System.currentTimeMillis() - m_time) / 1000 > 30 );
    }

    @Override
    public String toString()
    {
        return "Thread: #" + m_id;
    }

    public void exit()
    {
        synchronized(m_lock)
        {
            m_isExited = true;
            try
            {
                m_lock.notify();
            }
            catch(Exception ex)
            {}
        }
    }
}
