package plugin;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The class loader all plug-ins share. It starts with the plugins folder and grows with
 * addDirectory: each plug-in folder and the jars in it. Parent first, so classes of the console
 * itself are never loaded twice.
 */
public class PluginClassLoader extends URLClassLoader {

    /** URLs already on the search path, so a folder added twice is searched once */
    private final Set<String> added = new HashSet<String>();

    public PluginClassLoader(URL[] urls) {
        super(urls);
        for (URL url : urls) {
            if (url != null) {
                added.add(url.toExternalForm());
            }
        }
    }

    public PluginClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
        for (URL url : urls) {
            if (url != null) {
                added.add(url.toExternalForm());
            }
        }
    }

    /**
     * Adds dir (for loose .class files) and every .jar in it to the search path. With recursive
     * set, the sub-folders and their jars are added too. A missing folder adds nothing.
     */
    public synchronized void addDirectory(File dir, boolean recursive) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        addFile(dir);
        File[] jars = dir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isFile() && f.getName().toLowerCase().endsWith(".jar");
            }
        });
        if (jars != null) {
            // Sorted so that the search order does not depend on the file system.
            Arrays.sort(jars);
            for (File jar : jars) {
                addFile(jar);
            }
        }
        if (recursive) {
            File[] subDirs = dir.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    return f.isDirectory();
                }
            });
            if (subDirs != null) {
                Arrays.sort(subDirs);
                for (File sub : subDirs) {
                    addDirectory(sub, true);
                }
            }
        }
    }

    /**
     * Adds one jar file or class folder to the search path.
     */
    public synchronized void addFile(File file) {
        try {
            URL url = file.getAbsoluteFile().toURI().toURL();
            if (added.add(url.toExternalForm())) {
                addURL(url);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
