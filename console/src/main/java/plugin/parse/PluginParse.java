/*
 * Turns a plugins directory path into the descriptor beans the manager loads.
 */
package plugin.parse;

import java.util.Collection;

import plugin.PluginBean;

/**
 * 插件描述文件的解析
 */
public interface PluginParse {
       public Collection<PluginBean> paresePlugins(String pluginDir);
}
