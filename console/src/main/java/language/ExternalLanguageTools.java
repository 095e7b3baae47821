/*
 * Builds a language loader for each external resource jar and relabels every registered external
 * resource panel when the language changes. getLanguageLoader reads up to three property files
 * from the jar into a new loader. selectLanguage walks DlgExternalResource.extResInfoList,
 * switching each entry's loader and then applying it to that entry's panel list.
 */
package language;

import dlg.res.DlgExternalResource;

import brideMex.ExtInterfaceExternalResPanel;

import java.io.InputStream;

import util.RoseJarTools;

/**
 * 需要显示运维界面文字的外部资源的国际化工具
 */
public class ExternalLanguageTools {

	/**
	 * 外部资源初始化时就做语言加载
	 * 
	 * @param externalJarAbsolutePath
	 */
	public static ExtLanguageLoader getLanguageLoader(
			String externalJarAbsolutePath) {
		ExtLanguageLoader langLoader = new ExtLanguageLoader();
		InputStream is = RoseJarTools.getStreamFromJar(
				externalJarAbsolutePath, "ext_res_en.properties");
		// A file absent from the jar leaves that language's table empty, so its keys later resolve
		// to null.
		if (is != null)
			langLoader.setEnResource(is);
		is = RoseJarTools.getStreamFromJar(externalJarAbsolutePath,
				"ext_res_zh_CN.properties");
		if (is != null)
			langLoader.setCnResource(is);
		is = RoseJarTools.getStreamFromJar(externalJarAbsolutePath,
				"ext_res_ja_JP.properties");
		if (is != null)
			langLoader.setJpResource(is);
		return langLoader;
	}

	/**
	 * 当前运维语言切环时，遍历添加到运维系统中的外部资源列表，通过它们各自设置的语言加载器加载不同语言资源 以及使各自注册的国际化对象显示相应语言
	 * 
	 * @param language
	 */
	public static void selectLanguage(String language) {
		int size = DlgExternalResource.extResInfoList.size();
		ExtInterfaceExternalResPanel pnl = null;
		ExtLanguageLoader loader = null;
		for (int i = 0; i < size; i++) {
			pnl = DlgExternalResource.extResInfoList.get(i).getResPanel();
			loader = DlgExternalResource.extResInfoList.get(i)
					.getLanguageLoader();
			// The language must be set before installing, because instalMultiLanguage reads the
			// table that setLanguage selects.
			loader.setLanguage(language);
			loader.instalMultiLanguage(pnl.getMultiLanguageList());
		}
	}

}
