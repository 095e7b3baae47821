/*
 * Plug-in descriptor form read by this parser:
 *
 *   <plugins folder>/<folder>/plugin.properties   (one folder per plug-in)
 *
 *   name=<name the plug-in is registered under; default: the folder name>
 *   class=<fully qualified class implementing plugin.Plugin, public no-argument constructor>
 *   load-at-once=<true: loaded while the console starts; false (default): loaded in background>
 *
 * The file is read as UTF-8 in java.util.Properties syntax. The plug-in's classes are looked up
 * in <folder> itself (loose .class files) and in every <folder>/*.jar. Folders without
 * plugin.properties, or without a class entry, are skipped. The plugins folder is the folder
 * "plugins" beside the console jar (util.RoseTools.getPluginsDir).
 */
package plugin.parse;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import plugin.PluginBean;

/**
 * Reads one plugin.properties descriptor per plug-in folder (see the comment above).
 */
public class DefaultPluginParse implements PluginParse {

    /** Descriptor file name inside each plug-in folder */
    public static final String DESCRIPTOR_NAME = "plugin.properties";
    public static final String KEY_NAME = "name";
    public static final String KEY_CLASS = "class";
    public static final String KEY_LOAD_AT_ONCE = "load-at-once";

    public DefaultPluginParse() {
    }

    /**
     * Returns one bean per valid plug-in folder, ordered by folder name. Never null: a missing or
     * unreadable plugins folder gives an empty collection.
     */
    public Collection<PluginBean> paresePlugins(String pluginDir) {
        List<PluginBean> beans = new ArrayList<PluginBean>();
        if (pluginDir == null) {
            return beans;
        }
        File root = new File(pluginDir);
        if (!root.isDirectory()) {
            return beans;
        }
        File[] dirs = root.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });
        if (dirs == null) {
            return beans;
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            PluginBean bean = parsePlugin(dir);
            if (bean != null) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Reads dir/plugin.properties; returns null when there is none, it cannot be read or it names
     * no class.
     */
    public PluginBean parsePlugin(File dir) {
        File descriptor = new File(dir, DESCRIPTOR_NAME);
        if (!descriptor.isFile()) {
            return null;
        }
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(descriptor);
            Reader reader = new InputStreamReader(in, "UTF-8");
            props.load(reader);
        } catch (IOException e) {
            System.err.println("read plugin descriptor [" + descriptor + "] failed: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        String className = trim(props.getProperty(KEY_CLASS));
        if (className == null) {
            System.err.println("plugin descriptor [" + descriptor + "] has no " + KEY_CLASS);
            return null;
        }
        String name = trim(props.getProperty(KEY_NAME));
        if (name == null) {
            name = dir.getName();
        }
        boolean atOnce = "true".equalsIgnoreCase(trim(props.getProperty(KEY_LOAD_AT_ONCE)));
        PluginBean bean = new PluginBean(name, dir.getAbsoluteFile(), className, atOnce);
        bean.setProperties(props);
        return bean;
    }

    private static String trim(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.isEmpty() ? null : s;
    }
}
