package tools;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;

/**
 * Finds static methods in a jar by reflection, so that a caller needs no compile-time dependency
 * on the jar. Same behaviour as the console's RoseJarTools, without depending on the console.
 * @see LvRoseLvTools
 *
 */
public class LvRoseJarTools {

	/**
	 * One loader per jar path, so that classes from the same jar always share a loader.
	 */
	private static HashMap<String, URLClassLoader> loaderCache = new HashMap<String, URLClassLoader>();

	private static String jarDir = null;

	/**
	 * Returns the directory of the first class path entry, cached after the first call. For
	 * example, "/app/lib/gui.jar:/app/lib/x.jar" gives "/app/lib". An entry with no separator gives
	 * ".", and an empty class path gives "".
	 */
	public static synchronized String getJarDir() {
		if (jarDir == null) {
			String classPath = System.getProperty("java.class.path");
			if (classPath == null || classPath.length() == 0) {
				return "";
			}
			int index = classPath.indexOf(File.pathSeparator);
			if (index >= 0) {
				classPath = new File(classPath.substring(0, index)).getAbsolutePath();
			}
			index = classPath.lastIndexOf(File.separator);
			jarDir = (index >= 0) ? classPath.substring(0, index) : ".";
		}
		return jarDir;
	}

	/**
	 * Finds a public method of a class in the jar. The loader asks its parent first, so a class
	 * that is already on the class path is taken from there, even when the jar is absent. On any
	 * failure it prints a message and returns null instead of throwing.
	 * 
	 * @param absoluteJarPath path of the jar
	 * @param className full class name
	 * @param methodName method name
	 * @param parameterTypes parameter types of the method
	 * @return the method, or null
	 */
	public static Method getJarMethod(String absoluteJarPath, String className, String methodName, Class<?>... parameterTypes) {
		Method m = null;
		try {
			Class<?> clazz = null;
			try {
				clazz = getJarClassLoader(absoluteJarPath).loadClass(className);
			} catch (ClassNotFoundException e) {
			}
			if (clazz == null) {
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

	private static URLClassLoader getJarClassLoader(String absoluteJarPath) throws Exception {
		String key = new File(absoluteJarPath).getAbsolutePath();
		synchronized (loaderCache) {
			URLClassLoader loader = loaderCache.get(key);
			if (loader == null) {
				loader = new URLClassLoader(new URL[] { new File(key).toURI().toURL() }, LvRoseJarTools.class.getClassLoader());
				loaderCache.put(key, loader);
			}
			return loader;
		}
	}
}
