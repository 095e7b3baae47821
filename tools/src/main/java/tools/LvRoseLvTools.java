/*
 * Finds static methods of classes in lvbean.jar, located in the directory that
 * LvRoseJarTools.getJarDir returns, and calls them by reflection, so this project needs those
 * classes only at run time. Each wrapper skips the call when the lookup returns null.
 */
package tools;

import java.awt.Font;
import java.io.File;
import java.lang.reflect.Method;

import lanveTro.RseComponentsInterface;

/**
 * 使用这个包可以使本项目工程不依赖在源代码中的类来运行
 * @see LvRoseJarTools
 *
 */
public class LvRoseLvTools {
	
	/**
	 * Built once when the class loads, so the jar path stays fixed for the rest of the run.
	 */
	private static String lvBeanPath = LvRoseJarTools.getJarDir() + File.separator + "lvbean.jar";

	/**
	 * @param fullClassName 全类名
	 * @param methodName 方法名字
	 * @param parameterTypes 参数的类型
	 * @return lvbean包中的Method对象
	 * @see LvRoseJarTools#getJarMethod(String, String, String, Class...)
	 */
	public static Method getLvBeanMethod(String fullClassName, String methodName, Class<?>... parameterTypes) {
		return LvRoseJarTools.getJarMethod(lvBeanPath, fullClassName, methodName, parameterTypes);
	}
	
	public static void initializeLvBeanComponent(RseComponentsInterface comp) {
		Method m = LvRoseLvTools.getLvBeanMethod("extend.lvComponent.LvComponentFactory", "initializeComponentFactory", RseComponentsInterface.class);
		try {
			if (m != null) {
				// The null receiver works only because the target method is static.
				m.invoke(null, comp);
			}
		} catch (Exception e) {
			// Failures are printed, not rethrown, so the caller carries on.
			e.printStackTrace();
		}
	}
	
	public static void selectLanguage(String language) {
		Method m = LvRoseLvTools.getLvBeanMethod("lvLanguage.LvLanguageTools", "selectLanguage", String.class);
		try {
			if (m != null) {
				m.invoke(null, language);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setDefaultFont(Font font) {
		Method m = LvRoseLvTools.getLvBeanMethod("extend.lvComponent.LvComponentFactory", "setDefaultFont", Font.class);
		try {
			if (m != null) {
				m.invoke(null, font);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
