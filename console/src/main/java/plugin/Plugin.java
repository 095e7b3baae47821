/*
 * Lifecycle contract for each plugin the manager loads: it is instantiated, initialized, given its
 * descriptor bean, and asked for localized log and error texts.
 */
package plugin;

public interface Plugin {
    //实例化插件初始化
    public abstract void initialize();
    //实例关闭
    public abstract void shutDown();
    //是否可以先关闭
    public abstract boolean canShutDown();
    //卸载插件
    public abstract void uninstall();

    public abstract void reloadLanguage();
    //获取本插件名称
    public abstract String getPluginName();

    public abstract PluginBean getPluginInfo();

    public abstract void setPluginInfo(PluginBean pbean);

    /**
     * The manager treats a null or empty result as "not mine" and asks the next plugin, so return
     * null for unknown ids.
     */
    public abstract String getLocalLog(int msgID);

    public abstract String getErrorString(int errno);
}
