package plugin;

import java.io.File;
import java.util.Properties;

/**
 * Description of one plug-in, as read from its descriptor by a plugin.parse.PluginParse: the
 * name it is registered under, its folder, the class implementing Plugin and whether it is
 * loaded at once or on the background thread.
 */
public class PluginBean {
    /** Name the plug-in is registered under in PluginManager */
    private String name;
    /** Folder holding the plug-in's classes and jars */
    private File pluginDir;
    /** Fully qualified name of the class implementing Plugin */
    private String pluginClass;
    /** true: loaded while the console starts; false: loaded on a background thread */
    private boolean immediatelyLoad;
    /** Every entry of the descriptor, including ones the console does not use */
    private Properties properties = new Properties();

    public PluginBean() {
    }

    public PluginBean(String name, File pluginDir, String pluginClass, boolean immediatelyLoad) {
        this.name = name;
        this.pluginDir = pluginDir;
        this.pluginClass = pluginClass;
        this.immediatelyLoad = immediatelyLoad;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getPluginDir() {
        return pluginDir;
    }

    public String getPluginClass() {
        return pluginClass;
    }

    public boolean isImmediatelyLoad() {
        return immediatelyLoad;
    }

    /**
     * Returns a descriptor entry, or null when the descriptor has none.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties == null ? new Properties() : properties;
    }

    @Override
    public String toString() {
        return name + "[" + pluginClass + "]";
    }
}
