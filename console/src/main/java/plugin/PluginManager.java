/*
 * Keeps one process-wide registry of plugins loaded from a directory through one shared class
 * loader. loadPlugins() parses descriptor beans from the directory, drops any the optional filter
 * rejects, loads the immediate ones on the caller's thread and the rest on a background thread,
 * then notifies the delay-completed listeners. Each plugin class is instantiated, initialized,
 * registered under its bean name and handed its bean. The plugins directory must be set before
 * loading; the parser defaults to DefaultPluginParse. Registration, lookups and the language, log
 * and error broadcasts are synchronized on the instance and walk plugins in registration order.
 */
package plugin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import plugin.filter.PluginFilter;
import plugin.parse.DefaultPluginParse;
import plugin.parse.PluginParse;

public final class PluginManager {

    /** Single Instance */
    private static PluginManager single;
    /** Lock for the single instance */
    private static final Object OBJ = new Object();
    /** 插件类加载器 */
    private PluginClassLoader pluginClassLoader;
    /** 存储分级的类加载器 */
    private Map<Plugin, PluginClassLoader> classloaders;
    /** 插件集合 */
    private LinkedHashMap<String, Plugin> plugins;
    /** 插件所在目录 */
    private String pluginsDir=null;
    /**插件解析方式*/
    private PluginParse pluginParse;

    /**
     * Optional; while null every parsed bean is accepted.
     */
    private PluginFilter pluginFilter;
    //延迟加载完成之后监听
    private Vector<ActionListener> delayCompletedListener=new Vector<ActionListener>();

    /**
     * A listener already present is not added again, so it is notified once per completed load.
     */
    public void addDelayCompletedListener(ActionListener l){
        if(!delayCompletedListener.contains(l))
        {
            delayCompletedListener.add(l);
        }
    }

    public void removeDelayCompletedListener(ActionListener l){
        delayCompletedListener.remove(l);
    }
    /** Get Single Instance */
    public static PluginManager getInstance() {
        // Locking on OBJ makes the lazy creation happen once even when several threads ask at the
        // same time.
        synchronized (OBJ) {
            if (single == null) {
                single = new PluginManager();
            }
            return single;
        }
    }

    /** Private Construction */
    private PluginManager() {
        plugins = new LinkedHashMap<String, Plugin>();
        classloaders = new HashMap<Plugin, PluginClassLoader>();
        //默认的解析方式
        pluginParse=new DefaultPluginParse();
    }

    /**
     * 检查plugins目录是否已设置
     */
    protected void makeSurePluginsDirExist() {
        if(pluginsDir==null){
            throw new NullPointerException("pluginsDirpath can't be null!");
        }
    }

    public PluginParse getPluginParse() {
        return pluginParse;
    }

    public void setPluginParse(PluginParse pluginParse) {
        this.pluginParse = pluginParse;
    }

    public PluginClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    public void setPluginClassLoader(PluginClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }

    public String getPluginDir() {
        return pluginsDir;
    }

    public void setPluginsDir(String pluginsDir) {
        this.pluginsDir = pluginsDir;
    }

    public PluginFilter getPluginFilter() {
        return pluginFilter;
    }

    public void setPluginFilter(PluginFilter pluginFilter) {
        this.pluginFilter = pluginFilter;
    }


    /** Load plugins in the plugins directory */
    public void loadPlugins() {
        // The directory check must come first because updateClasspath builds the loader's root URL
        // from pluginsDir.
        makeSurePluginsDirExist();
        // The loader is created only while it is null; later calls reuse it, so changing the
        // directory afterwards does not change the loader's root URL.
        updateClasspath();

        Collection<PluginBean> pluginBeans = pluginParse.paresePlugins(pluginsDir);

        Collection<PluginBean> pluginImmediately = new Vector<PluginBean>();
        Collection<PluginBean> pluginDelay =  new Vector<PluginBean>();
        //用户自定义过滤方式,
        for(PluginBean bean:pluginBeans){
            // A rejected bean goes into neither list, so it is never loaded and never registered.
            if(!filter(bean)){
                continue;
            }
            //判断是否是立即加载
            if(bean.isImmediatelyLoad()){
                pluginImmediately.add(bean);
            }else{
                pluginDelay.add(bean);
            }
        }
        //加载标注立即加载的
        loadPlugins(pluginImmediately);
        //加载标注延迟加载的
        loadPluginDelay(pluginDelay);
    }
    /**
     * 加载插件
     * @param pluginBeans
     */
    public void loadPlugins(Collection<PluginBean> pluginBeans) {
        // Each bean is handled on its own, so one failing plugin does not stop the others. Relies
        // on pluginClassLoader being non-null, which loadPlugins() arranges through
        // updateClasspath.
        for(PluginBean bean:pluginBeans){
            Plugin pluginClass = null;
            try {
                try {

                    loadPluginLib(bean.getPluginDir());
                    // The class is loaded by name through the shared loader and created with its
                    // no-argument constructor; a class that does not implement Plugin fails the
                    // cast and lands in the outer catch.
                    pluginClass = (Plugin) getParentClassLoader().loadClass(bean.getPluginClass()).newInstance();
                    pluginClass.initialize();
                } catch (InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                // Resetting to null matters when initialize() throws after construction: the
                // half-started instance is then not registered.
                pluginClass = null;
                Logger.getLogger(PluginManager.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (pluginClass != null) {
                // Registration happens before setPluginInfo, and a plugin with the same name
                // replaces any earlier one.
                registerPlugin(pluginClass,bean.getName());
                pluginClass.setPluginInfo(bean);
            }
        }
    }

    /**
     * 在线程中延迟执行加载
     * @param pluginBeans
     */
    public void loadPluginDelay(final Collection<PluginBean> pluginBeans){
       // With nothing to delay, listeners are notified at once on the caller's thread; otherwise
       // they are notified on the background thread after its loading ends.
       if(!pluginBeans.isEmpty()){
           Thread loadPluginsDelayThread = new Thread(new Runnable() {
               @Override
               public void run() {
                   loadPlugins(pluginBeans);
                   //for-each通知，
                   ActionEvent e = new ActionEvent(PluginManager.this, 1001, "");
                   // Each listener gets an event with this manager as source, id 1001 and an empty
                   // command, called from the background thread.
                   for(ActionListener listener:delayCompletedListener){
                       listener.actionPerformed(e);
                   }
               }
           });
           // For this class the name comes out as "class:PluginManager-method:loadPluginDelay".
           loadPluginsDelayThread.setName("class:" + this.getClass().getSimpleName() + "-" + "method:loadPluginDelay");
           loadPluginsDelayThread.start();
       }else{
           ActionEvent e = new ActionEvent(this, 1001, "");
           for(ActionListener listener:delayCompletedListener){
               listener.actionPerformed(e);
           }
       }
    }
    protected boolean filter(PluginBean bean) {
        if(pluginFilter!=null){
            return pluginFilter.accept(bean);
        }
        return true;
    }
    /** load plugin directory */
    private void loadPluginLib(File plugDir) {
        // Each plugin's directory is added to the single shared loader rather than to a per-plugin
        // one, so every plugin class comes through the same loader.
        pluginClassLoader.addDirectory(plugDir,false);
    }


    /**
     * register plugin
     * @param plugin
     */
    public synchronized void registerPlugin(Plugin plugin,String name) {
        // Because the old entry is removed before put, a replaced name moves to the end of the
        // LinkedHashMap order; registering A, B, then A again leaves the order B, A.
        Plugin oldPlugin = getPlugin(name);
        if (oldPlugin != null) {
            removePlugin(name);
        }
        plugins.put(name, plugin);
        // When no loader exists no entry is stored, and getPluginClassloader returns null for that
        // plugin.
        if (pluginClassLoader != null) {
            classloaders.put(plugin, pluginClassLoader);
        }
    }

    /**
     * Remove plugin from plugins set.
     * @param pluginName
     */
    public synchronized void removePlugin(String pluginName) {
        // An unknown name is a no-op; removal only drops the map entries and does not call
        // shutDown or uninstall on the plugin.
        Plugin plugin = getPlugin(pluginName);
        if (plugin != null) {
            classloaders.remove(plugin);
            plugins.remove(pluginName);
        }
    }

    /**
     * 更新类路径
     */
    private void updateClasspath() {
        try {
            // The root URL is the plugins directory; any exception here is swallowed and leaves
            // the loader null.
            if (pluginClassLoader == null) {
                pluginClassLoader = new PluginClassLoader(
                        new URL[]{new File(pluginsDir).toURI().toURL()});
            }
        } catch (Exception e) {
        }
    }

    public ClassLoader getParentClassLoader() {
        return pluginClassLoader;
    }

    public synchronized ClassLoader getPluginClassloader(Plugin plugin) {
        return classloaders.get(plugin);
    }

    public synchronized Plugin getPlugin(String pluginName) {
        return (Plugin) plugins.get(pluginName);
    }

    /**
     * Returns a fresh Vector in registration order, so callers can iterate it without holding the
     * manager's lock.
     */
    public synchronized Vector<Plugin> getPlugins() {
        Vector<Plugin> plgs = new Vector<Plugin>();
        Set<String> keys = plugins.keySet();
        for (String key : keys) {
            plgs.add(plugins.get(key));
        }
        return plgs;
    }

    public synchronized void reloadLanguage()
    {
        Set<String> keys = plugins.keySet();
        for (String key : keys) {
            Plugin plugin=plugins.get(key);
            if(plugin!=null){
                plugin.reloadLanguage();
            }
        }
    }

    public synchronized String getLocalLog(int msgID)
    {
        // The first non-empty text in registration order wins: if plugins A and B both know msgID,
        // A's text is returned; null means no plugin had one.
        String msg=null;
        Set<String> keys = plugins.keySet();
        for (String key : keys) {
            Plugin plugin=plugins.get(key);
            if(plugin!=null){
                msg=plugin.getLocalLog(msgID);
                if(msg!=null && !msg.isEmpty()){
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * Same rule as getLocalLog: the first plugin with a non-empty text for errno wins, otherwise
     * null.
     */
    public synchronized String getErrorString(int errno)
    {

        String msg=null;
        Set<String> keys = plugins.keySet();
        for (String key : keys) {
            Plugin plugin=plugins.get(key);
            if(plugin!=null){
                msg=plugin.getErrorString(errno);
                if(msg!=null && !msg.isEmpty()){
                    return msg;
                }
            }
        }

        return null;
    }
}
