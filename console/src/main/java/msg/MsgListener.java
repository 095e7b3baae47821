package msg;

/**
 * 需要注册消息的类都要继承此接口。
 */
public interface MsgListener
{
    /**
     * 模块初始化时，需要向系统注册消息，在此方法中向系统注册消息处理函数
     */
    public void registerMsg();

    /**
     * 模块退出前，需要撤销向系统注册的消息。
     */
    public void unregisterMsg();
}
