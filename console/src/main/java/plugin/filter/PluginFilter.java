package plugin.filter;

import plugin.PluginBean;

//插件文件过滤器，
public interface PluginFilter {
    /*
     * accept 接口用来筛选当前插件是可接受的，如果可接受则加载否则，不加载
     */
    boolean accept(PluginBean bean);
}
