/*
 * Runs a single daemon dispatcher thread that collects posted MsgObjects and hands each one to
 * pooled MsgProcessor threads, one processor per matching listener. Listeners register a public
 * method taking (Object, MsgParam, MsgOut) under a message code. postMessage queues a message and
 * returns, while sendMessage also blocks the caller until every processor assigned to the message
 * has called setFinished. The dispatcher wakes once a second or when an immediate message is
 * queued, takes the whole queue under m_lockMsg and dispatches outside that lock. The pool keeps
 * seven standing threads, grows by three when no idle processor is available, and shrinks by three
 * after a long run of assignments with surplus idle threads.
 */
package msg;

import java.lang.reflect.Method;
import java.util.Vector;

import sys.RoseSys;

import util.RoseTools;

public final class MsgCenter extends Thread
{
    // singleton
    private static MsgCenter instance = null;

    /**
     * Builds the pool before the dispatcher starts. Each standing processor is started at once and
     * blocks on its own lock until setup or setupInvoke gives it a task.
     */
    private MsgCenter()
    {
        setDaemon(true);

        for(int i=0; i<STANDING_THREAD_CNT; i++)
        {
            MsgProcessor processor = new MsgProcessor(this);
            m_threadPool.add(processor);
            processor.setDaemon(true);
            processor.start();
        }
        // m_thCnt counts every processor created and not yet retired, idle or busy; the pool
        // vector holds only the idle ones.
        m_thCnt = STANDING_THREAD_CNT;
    }

    /**
     * Set by the static block when the class loads, so it is not null once any static method here
     * runs; every static method goes through it.
     */
    public static MsgCenter getInstance()
    {
        return instance;
    }

    private Vector<MsgObject>   m_msgVec        = new Vector<MsgObject>(8);
    private Vector<MsgHandlerObj>  m_handlerVec    = new Vector<MsgHandlerObj>(8);
    private Object             m_lockMsg        = new Object();
    private Object             m_lockHandlers    = new Object();
    public static final int    MSG_PERIOD        = 1;

    // 检测任务线程池
    private static final Vector<MsgProcessor>  m_threadPool  = new Vector<MsgProcessor>();
    /**
     * Guards the pool vector, m_thCnt and m_threadAutoResize. It is also the monitor that
     * recycleMsgProcessor notifies when a processor returns to the pool.
     */
    private static final Object m_tpLock = new Object();
    private static int          m_thCnt  = 0;
    /**
     * Counts consecutive assignments that found ten or more threads with more than three of them
     * idle; any assignment that does not resets it to zero.
     */
    private static int          m_threadAutoResize = 0;
    private static final int    STANDING_THREAD_CNT = 7;

    // must run after the thread pool fields are initialized
    static
    {
        // The m_thCnt = 0 initializer above has already run by this point, so the count of seven
        // set by the constructor survives.
        instance = new MsgCenter();
        instance.start();
    }

    /**
     * Looks up a public method named strMethod with parameters (Object, MsgParam, MsgOut) on the
     * listener's runtime class. Returns 0 on success, or ERR_INVALID_PARAM for a null listener or
     * when no such method exists. A chType of zero or below stores the method as the listener's
     * major handle; a positive code stores it as the minor handle for that code, replacing any
     * earlier one.
     */
    public static int registerMessage(int chType, MsgListener obj, String strMethod)
    {
        Method mh = null;
        if(obj == null)
        {
            return MsgOut.ERR_INVALID_PARAM;
        }
        try
        {
            Class<?>[] paramTypes = new Class[3];
            paramTypes[0] = Object.class;
            paramTypes[1] = MsgParam.class;
            paramTypes[2] = MsgOut.class;
            // getMethod throws NoSuchMethodException rather than returning null, so a missing or
            // non-public method ends up in the catch below.
            mh = obj.getClass().getMethod(strMethod, paramTypes);
        }
        catch(Exception ex)
        {
            RoseSys.showException(ex);
            return MsgOut.ERR_INVALID_PARAM;
        }
        if(mh == null)
        {
            return MsgOut.ERR_INVALID_PARAM;
        }
        instance.msgHandleRegister(chType, obj, mh);
        return 0;
    }

    /**
     * @param chType Message code; values &lt;= 0 address the major channel.
     */
    public static void unregisterMessage(int chType, MsgListener obj)
    {
        // Holding m_lockHandlers keeps dispatch from scanning this listener partway through the
        // removal; removeMsgHandlerObj takes the same lock again, which Java monitors allow.
        synchronized(instance.m_lockHandlers)
        {
            MsgHandlerObj handlerObj = instance.findMsgHandlerObject(obj);
            if(handlerObj != null)
            {
                if(chType <= 0)
                {
                    handlerObj.removeMajorHandle();
                }
                else
                {
                    handlerObj.removeMinorHandle(chType);
                }
                // The listener's entry is dropped only once it has neither a major handle nor any
                // minor handle left, so removing one code leaves its other registrations working.
                instance.removeMsgHandlerObj(handlerObj);
            }
        }
    }

    /**
     * Send a message synchronously.
     */
    public static MsgOut sendMessage(MsgObject msgObj)
    {
        MsgOut msgOut = null;
        // Queued with the immediate flag so the dispatcher is woken instead of waiting out its
        // one-second tick.
        instance.addMsg(msgObj, true);
        synchronized(msgObj.getProgressLock())
        {
            try
            {
                // A message whose handlers all finished before this point has its flag already
                // set, so the caller returns without waiting.
                if(!msgObj.isFinished())
                {
                    msgObj.getProgressLock().wait();
                }
            }
            catch(Exception ex)
            {
                RoseSys.printf("Error during waiting for message out:: " +
                             RoseTools.toHexString(msgObj.code) + " ++  " +
                             RoseTools.toHexString(msgObj.tag_i));
                // On interruption the caller stops waiting while processors may still be running.
                // The shared MsgOut is marked ERR_MSG_INTERRUPTTED, which under setResult's rules
                // reaches errno only if no listener has reported an error yet.
                msgOut = msgObj.getResult();
                if(msgOut != null)
                {
                    msgOut.setResult(MsgOut.ERR_MSG_INTERRUPTTED);
                }
            }
        }
        return msgObj.getResult();
    }

    public static void postMessage(MsgObject msgObj)
    {
        instance.addMsg(msgObj, false);
    }

    public static void postMessage(MsgObject msgObj, boolean bImmediate)
    {
        instance.addMsg(msgObj, bImmediate);
    }

    /**
     * Every message is queued here. The flag only decides whether the dispatcher is notified now
     * or picks the message up at its next one-second wakeup.
     */
    private void addMsg(MsgObject msg, boolean bImmediate)
    {
        synchronized(m_lockMsg)
        {
            m_msgVec.add(msg);
        }
        if(bImmediate)
        {
            synchronized(this)
            {
                try
                {
                    notify();
                }
                catch(Exception ex)
                {
                }
            }
        }
    }

    /**
     * Returns an idle processor and removes it from the pool, so no other message gets it until it
     * recycles itself.
     */
    private MsgProcessor assignMsgProcessor()
    {
        MsgProcessor processor = null;

        synchronized(m_tpLock)
        {
            // Gives a busy processor up to 50 ms to come back before new threads are created
            // below.
            if(m_threadPool.isEmpty())
            {
                try
                {
                    m_tpLock.wait(50);
                }
                catch(Exception ex)
                {
                }
            }
            // Trimming needs ten or more threads in total, with more than three idle, for 270
            // assignments in a row; then three idle threads are told to exit. Example: if all 7
            // standing threads are busy the pool grows to 10, and if afterwards 270 consecutive
            // assignments each find more than three idle, the count drops back to 7. Requiring
            // more than three idle also leaves at least one for the remove below.
            if(m_thCnt >= 10 && m_threadPool.size() > 3)
            {
                m_threadAutoResize++;

                if(m_threadAutoResize >=  270)
                {
                    for(int i=0; i<3; i++)
                    {
                        processor = m_threadPool.remove(0);
                        processor.exit();
                        --m_thCnt;
                    }
                    m_threadAutoResize = 0;
                    // Sleeps one second while still holding m_tpLock, so recycling and other
                    // assignments wait as well.
                    RoseTools.sleep(1000);
                }
            }
            else m_threadAutoResize = 0;

            // Grows the pool by three processors at a time when none is idle even after the short
            // wait.
            if(m_threadPool.isEmpty())
            {
                for(int i=0; i<3; i++)
                {
                    processor = new MsgProcessor(this);
                    m_threadPool.add(processor);
                    processor.start();
                    ++m_thCnt;
                }
            }
            processor = m_threadPool.remove(0);
        }

        return processor;
    }

    /**
     * Called by a processor from its own thread after it finishes a task. The notify wakes an
     * assignment that is in its 50 ms wait for an idle processor.
     */
    public void recycleMsgProcessor(MsgProcessor processor)
    {
        synchronized(m_tpLock)
        {
            m_threadPool.add(processor);
            try
            {
                m_tpLock.notify();
            }
            catch(Exception ex)
            {
                RoseSys.showException(ex);
            }
        }
    }

    /**
     * Each matching listener gets its own processor, so the listeners of one message run in
     * parallel and in no fixed order.
     */
    private void processMsg(Vector<MsgHandlerObj> msgHandlers, MsgObject msg)
    {
        for(int i = 0; i < msgHandlers.size(); i++)
        {
            MsgHandlerObj handleObj = msgHandlers.elementAt(i);
            MsgProcessor processor = assignMsgProcessor();
            processor.setup(handleObj, msg);
        }
    }

    /**
     * Reached without prepare, so the pending count is 0 and the single setFinished drops it below
     * zero. That marks the message finished and releases a sendMessage caller with
     * ERR_MSG_NO_LISTENER in the result.
     */
    private void onNoListener(MsgObject msg)
    {
        MsgOut out = msg.getResult();
        out.setResult(MsgOut.ERR_MSG_NO_LISTENER);
        msg.setFinished();
    }

    /**
     * Matches the message code only against each listener's minor handles. The scan and the
     * hand-off both run under m_lockHandlers, so registration changes cannot interleave with them.
     */
    private void processMsg(MsgObject msg)
    {
        try
        {
            int cntMatch = 0;
            Vector<MsgHandlerObj> msgHandlers = new Vector<MsgHandlerObj>();
            synchronized(m_lockHandlers)
            {
                for(int i=0; i<m_handlerVec.size(); i++)
                {
                    MsgHandlerObj exO = m_handlerVec.elementAt(i);
                    // 只分发给为该消息注册了次要通道的Listener
                    if(exO != null)
                    {
                        if(exO.getMinorHandle(msg.code) != null)
                        {
                            msgHandlers.add(exO);
                            ++cntMatch;
                        }
                    }
                }

                if(cntMatch > 0)
                {
                    // The pending count must be set before any processor starts, since each
                    // processor calls setFinished when done. With two listeners the count goes 2,
                    // 1, 0 and the sender is released on the second call.
                    msg.prepare(cntMatch);
                    processMsg(msgHandlers, msg);
                }
                else
                {
                    onNoListener(msg);
                }
            }
        }
        catch(Exception e)
        {
            RoseSys.printf("Error during dispatch message.");
            RoseSys.showException(e);
        }
    }

    /**
     * Function-call messages are not prepared, so the one processor's setFinished takes the count
     * from 0 to -1 and finishes the message.
     */
    private void invokFunction(MsgObject msg)
    {
        MsgProcessor processor = assignMsgProcessor();
        processor.setupInvoke(msg);
    }

    /**
     * Runs on the dispatcher thread over a snapshot of the queue. Messages are handed out in the
     * order they were queued, though the processors then run concurrently.
     */
    private void dispatchMsg(Vector<MsgObject> msgs)
    {
        if(msgs == null)
        {
            return;
        }
        for(int i = 0; i < msgs.size(); i++)
        {
            MsgObject msg = msgs.elementAt(i);
            if(msg != null)
            {
                if(msg.code != Msg.MSG_EXECUTE_FUNCTION_VIA_THREAD)
                {
                    processMsg(msg);
                }
                else
                {
                    invokFunction(msg);
                }
            }
        }
        // Empties the snapshot so run can refill the same vector on its next pass.
        msgs.removeAllElements();
    }

    private void removeMsgHandlerObj(MsgHandlerObj msgHandlerObj)
    {
        synchronized(m_lockHandlers)
        {
            if(msgHandlerObj.isADawdler())
            {
                m_handlerVec.remove(msgHandlerObj);
            }
        }
    }

    /**
     * The listener's entry is created on its first registration; later registrations by the same
     * listener reuse it.
     */
    private void msgHandleRegister(int chType, MsgListener obj, Method mh)
    {
        synchronized(m_lockHandlers)
        {
            MsgHandlerObj msgHandlerObj = checkAndAddHandler(obj);
            if(chType <= 0)
            {
                msgHandlerObj.setMajorHandle(mh);
            }
            else
            {
                msgHandlerObj.addMinorHandle(chType, mh);
            }
        }
    }

    private MsgHandlerObj checkAndAddHandler(MsgListener msgListener)
    {
        // 若已经存在，则直接返回
        MsgHandlerObj handlerObj = findMsgHandlerObject(msgListener);

        if(handlerObj != null)
        {
            return handlerObj;
        }

        handlerObj = new MsgHandlerObj(msgListener);
        m_handlerVec.add(handlerObj);

        return handlerObj;
    }

    /**
     * Matches by reference identity, not equals. Every caller already holds m_lockHandlers.
     */
    private MsgHandlerObj findMsgHandlerObject(MsgListener msgListener)
    {
        for(int i=0; i<m_handlerVec.size(); i++)
        {
            MsgHandlerObj exObj = m_handlerVec.elementAt(i);
            if(exObj.getMsgListener() == msgListener)
            {
                return exObj;
            }
        }
        return null;
    }

    /**
     * Message Dispatcher.
     */
    @Override
    public void run()
    {
        // Reused on every pass as the dispatch batch; only this thread touches it.
        Vector<MsgObject> msgs = new Vector<MsgObject>();

        try
        {
            for(;;)
            {
                /*
                 * Wait until a delay is expired. If any new message arrives,
                 * we need deliver it immidiataly
                 */
                synchronized(this)
                {
                    try
                    {
                        // Returns early when addMsg notifies for an immediate message, otherwise
                        // after one second.
                        wait(1*1000); //1 second
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                try
                {
                    synchronized(m_lockMsg)
                    {
                        if(m_msgVec.isEmpty())
                        {
                            continue;
                        }
                        // Takes the whole queue at once and releases m_lockMsg before dispatching,
                        // so posting threads are not blocked while listeners are assigned.
                        msgs.addAll(m_msgVec);
                        m_msgVec.removeAllElements();
                    }
                    dispatchMsg(msgs);
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
