/*
 * Holds the outcome of a message, shared by all its handlers: a pass/fail result, the first error
 * code reported and an optional result object. Handlers call setResult and setObject. Senders read
 * getResult, isFailed, isSuccessful, errno and getObject once sendMessage returns.
 */
package msg;

/**
 * 本类管理消息的返回值。对于发送给MessageCenter的消息，需要注意的是：消息中心不会清除消息中的
 * 返回值，也就是说多次使用一个消息，请注意重置其中的返回值。
 */
public class MsgOut
{
    /**
     * Being nonzero, -1 passed to setResult counts as a failure like any other code.
     */
    public static final int ERR_ONLY_SELF_ERR          = -1;       // 消息接收者仅仅处理本地的一些异常
    public static final int ERR_NONE                   = 0;        // no error
    public static final int ERR_FAILED                 = 0x7FFF;   // 32767

    public static final int ERR_CLUSTER_SIGN_NOT_MATCHED     = 900;
    public static final int ERR_VERSION_NOT_MATCHED          = 901;

    public static final int ERR_HEART_BEAT_TIME_OUT          = 902;  // 集群心跳超时

    public static final int ERR_CLIENT_USERNAME_PASSWORD_INCORRECT = 903; // 远程命令执行失败
    public static final int ERR_NO_POWER_TO_EXECUTE                = 904; // 远程命令执行失败
    public static final int ERR_OPEN_FILE_FAIL                     = 905; // 远程命令执行失败
    public static final int ERR_GET_SYSINFO_FAIL                   = 906; // 远程命令执行失败

    public static final int ERR_INVALID_PARAM        = 1501;
    public static final int ERR_UNKNOWN_CMD          = 1502;
    public static final int ERR_SOCKET_TIMEOUT       = 1503;
    public static final int ERR_AUTH_FAILED          = 1504;
    public static final int ERR_PKG_HEADER           = 1505;
    public static final int ERR_MSG_NO_LISTENER      = 1506;
    public static final int ERR_MSG_INTERRUPTTED     = 1507;
    public static final int ERR_IO_SOCK_EXCEPTION    = 1508;
    public static final int ERR_IO_SOCK_FAILED       = 1509;
    public static final int ERR_IO_SOCK_TIMEOUT      = 1510;
    public static final int ERR_IO_SOCK_INVALID      = 1511;
    public static final int ERR_IO_CMD_RSP_UNMATCH   = 1512;
    public static final int ERR_ALREADY_EXISTED      = 1513;

    private Object  resLock  = new Object();
    private int     result;
    private Object  object   = null;

    public int errno    = 0;

    /**
     * Resets result only; errno and the object keep whatever earlier uses left in them.
     */
    public void init()
    {
        this.result = MsgOut.ERR_NONE;
    }

    /**
     * Any nonzero code makes result ERR_FAILED, while errno records a code only if result was
     * ERR_NONE before the call. Example: setResult(1503) gives errno 1503 and result 32767; a
     * following setResult(1501) leaves errno at 1503.
     */
    public void setResult(int errno)
    {
        synchronized(resLock)
        {
            if(result == MsgOut.ERR_NONE)
            {
                this.errno = errno;
            }
            result = (errno == MsgOut.ERR_NONE) ? MsgOut.ERR_NONE : MsgOut.ERR_FAILED;
        }
    }

    public int getResult()
    {
        synchronized(resLock)
        {
            return this.result;
        }
    }

    public Object getLock()
    {
        return this.resLock;
    }

    /** 需要把各个返回值在数据类中进行封装*/
    public void setObject(Object obj)
    {
        this.object = obj;
    }

    public Object getObject()
    {
        return this.object;
    }

    /**
     * isFailed and isSuccessful only tell ERR_NONE apart from everything else; the specific code
     * is in errno.
     */
    public boolean isFailed()
    {
        return result != MsgOut.ERR_NONE;
    }

    public boolean isSuccessful()
    {
        return result == MsgOut.ERR_NONE;
    }
}
