/*
 * Standalone entry point that sets the parser and directory on the shared plugin manager, then
 * loads plugins from ./plugins.
 */
package plugin;

import plugin.parse.DefaultPluginParse;

/*
 * 测试使用
 */
public class PluginLoadTest {
    public static void main(String[] args) throws Exception{
        PluginManager.getInstance().setPluginParse(new DefaultPluginParse());
        PluginManager.getInstance().setPluginsDir("./plugins");
        PluginManager.getInstance().loadPlugins();
    }
}
