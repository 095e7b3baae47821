/*
 * Loads classes, methods and resources from jar files at runtime and finds the directory of the
 * running jar. Each jar URL maps to one cached JarURLClassLoader in loaderCash, created on first
 * use, so later calls for the same jar reuse its loaded classes. getJarMethod and getStreamFromJar
 * both go through getJarClassLoader. Failures are reported and become null results instead of
 * exceptions.
 */
package util;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.Vector;

import sys.RoseSys;

public class RoseJarTools {
	protected static Vector<JarURLClassLoader> loaderCash = new Vector<JarURLClassLoader>();
	public static String classPath = null;
	
	/**
	 * Takes the first class path entry, makes it absolute and keeps its parent directory, caching
	 * the result. For example, lib/console.jar:lib/x.jar run from /opt/app gives /opt/app/lib. An
	 * entry with no separator gives '.', and a missing or empty property gives an empty string.
	 */
	public static String getJarDir() {
		if (classPath == null) {
			classPath = System.getProperty("java.class.path");
			if (RoseString.IsNull(classPath)) {
				return "";
			}
			int index = classPath.indexOf(File.pathSeparator);
			if (index >= 0) {
				classPath = new File(classPath.substring(0, index)).getAbsolutePath();
			}
			index = classPath.lastIndexOf(File.separator);
			if (index >= 0) {
				classPath = classPath.substring(0, index);
			} else {
				classPath = ".";
			}
		}
		return classPath;
	}
	
	/**
	 * Called by getJarClassLoader with the loaderCash lock held. A loader matches if any of its
	 * URLs equals the jar URL, including URLs added later through addJarFile.
	 */
	protected static JarURLClassLoader getLoadFromCash(URL url) {
		if (url != null) {
			for (int i = 0; i < loaderCash.size(); i++) {
				JarURLClassLoader loader = loaderCash.get(i);
				if (loader.contains(url)) {
					return loader;
				}
			}
		}
		
		return null;
	}
	
	protected static JarURLClassLoader getJarClassLoader(File jarFile) {
		JarURLClassLoader classLoader = null;
		
		if (jarFile == null) {
			return null;
		}
		URL jarUrl = null;

		try {
			try {
				jarUrl = jarFile.toURI().toURL();
			} catch (MalformedURLException e) {
				RoseSys.showException(e);
				return null;
			}

			// Lookup and creation share one lock, so two threads asking for the same jar cannot
			// each create a loader.
			synchronized (loaderCash) {
				classLoader = getLoadFromCash(jarUrl);

				if (classLoader == null) {
					classLoader = new JarURLClassLoader(new URL[] { jarUrl });
					loaderCash.add(classLoader);
				}
			}
		} catch (Exception e) {
			RoseSys.showException(e);
		}
		return classLoader;
	}
	
	protected static Class<?> getJarClass(File jarFile, String className) {
		JarURLClassLoader classLoader = getJarClassLoader(jarFile);
		if (classLoader != null) {
			return classLoader.loadClass(className);
		}
		return null;
	}
	
	/**
	 * getMethod finds only public methods, declared or inherited. A missing class or method is
	 * printed and gives null.
	 */
	public static Method getJarMethod(String absoluteJarPath, String className, String methodName, Class<?>... parameterTypes) {
		Class<?> clazz = null;
		Method m = null;
		try {
			clazz = getJarClass(new File(absoluteJarPath), className);
			if(clazz == null){
				System.out.println("get class [" + className + "] from \"" + absoluteJarPath + "\" failed!");
			} else {
				m = clazz.getMethod(methodName, parameterTypes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get method [" + methodName + "] from \"" + className + "\" failed!");
		}
		
		return m;
	}
	public static InputStream getStreamFromJar(String absoluteJarPath, String resName) {
		JarURLClassLoader classLoader = getJarClassLoader(new File(absoluteJarPath));
		if (classLoader != null) {
			return classLoader.getResourceAsStream(resName);
		}
		return null;
	}
	
	public static class JarURLClassLoader extends URLClassLoader {
		/**
		 * Classes already loaded by this loader, keyed by name, so repeat lookups skip parent
		 * delegation.
		 */
		private HashMap<String,Class<?>> loadedClass = new HashMap<String,Class<?>>();

		public JarURLClassLoader(URL[] urls) {
			super(urls);
		}

		public JarURLClassLoader(URL[] urls, ClassLoader parent) {
			super(urls, parent);
		}

		public JarURLClassLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory) {
			super(urls, parent, factory);
		}

		public void addJarFile(String path) {
			File f = new File(path);
			try {
				addURL(f.toURI().toURL());
			} catch (MalformedURLException e) {
				RoseSys.showException(e);
			}
		}
		
		public boolean contains(URL url) {
			if (url == null) return false;
			URL[] list = this.getURLs();
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (list[i] == null) continue;
					if (list[i].equals(url)) {
						return true;
					}
				}
			}
			
			return false;
		}
		
		/**
		 * Returns null instead of throwing when the class is not found, which lets getJarClass and
		 * getJarMethod signal failure with a null result. Misses are not cached, so a missing
		 * class is searched again on every call.
		 */
		@Override
		public Class<?> loadClass(String className) {
			Class<?> c = null;
			synchronized (this) {
				c = loadedClass.get(className);
				if (c == null) {
					try {
						c = super.loadClass(className);
					} catch (ClassNotFoundException e) {
					}
					if (c != null) {
						loadedClass.put(className, c);
					}
				}
			}
			return c;
		}
	}
}
