/*
 * Feeds the online log interface from the GUI: message texts come from language resources with the
 * plugin manager as fallback, and settings and events go to GuiConfig and GuiMain.
 */
package panel;

import config.InterfaceOnlineLog;

import gui.GuiConfig;
import gui.GuiConst;
import gui.GuiMain;

import language.GuiLanguageTools;

import plugin.PluginManager;

import util.RoseString;

/**
 * implement interface OnlineMessage<BR>
 * 客户端实现内部消息日志接口<BR>
 */
public class PanelLog implements InterfaceOnlineLog {

	private static PanelLog instance = null;

	/**
	 * The constructor records itself in instance, so the first call creates one and later calls
	 * reuse it.
	 */
	public static PanelLog getInstance() {
		if (instance == null)
			return new PanelLog();
		else
			return instance;
	}

	public PanelLog() {
		instance = this;
	}

	public String getLocalLog(int errID) {
		// 得到内容
		String txt = GuiLanguageTools
				.getResource("LOCAL_LOGMSG_" + errID);
		if (RoseString.IsNull(txt)){
			txt =PluginManager.getInstance().getLocalLog(errID);
		}
		return txt;
	}

	public String getErrorLog(Integer errID) {
		String txt = GuiLanguageTools.getResource(GuiConst.getErrorKey(errID));
		if (RoseString.IsNull(txt))
			txt = PluginManager.getInstance().getErrorString(errID);

		return txt;
	}

	/**
	 * Only ID 2 has a value, the online log limit item; other IDs return null.
	 */
	public Object getExternValue(int ID) {
		if (ID == 2)
			return GuiConfig.getOnlineLogLimitItem();

		return null;
	}

	/**
	 * Event 1 goes to the main window's online message config display and event 0 casts param to
	 * Integer and stores it as the log limit item; other IDs are ignored.
	 */
	public void notifyEvent(int eventID, Object param) {
		if (eventID == 1) {
			GuiMain.getInstance().showOnlineMessageConfig(false);
		} else if (eventID == 0) {
			GuiConfig.setOnlineLogLimitItem((Integer) param);
		}
	}
}
