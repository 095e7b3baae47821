/*
 * Pairs an external-resource panel with its language loader; the constructor sets the loader to
 * the current GUI language before installing the panel's multi-language list, so both are ready
 * once construction returns.
 */
package struct.res;

import brideMex.ExtInterfaceExternalResPanel;

import language.ExtLanguageLoader;
import language.GuiLanguageTools;

/**
 * 支持外部资源
 *
 */
public class StructExtResInfo {

	private ExtInterfaceExternalResPanel pnl;
	private ExtLanguageLoader langLoader;
	
	public StructExtResInfo(ExtInterfaceExternalResPanel pnl, ExtLanguageLoader langLoader) {
		this.pnl = pnl;
		this.langLoader = langLoader;
		langLoader.setLanguage(GuiLanguageTools.cur_language);
		langLoader.instalMultiLanguage(pnl.getMultiLanguageList());
	}
	
	public ExtInterfaceExternalResPanel getResPanel () {
		return pnl;
	}
	
	public ExtLanguageLoader getLanguageLoader () {
		return langLoader;
	}
	
}
