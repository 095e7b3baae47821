/*
 * Holds the console GUI options: network heartbeat settings, language and browser, panel
 * visibility, window geometry and divider positions, and the log dialog filters. Visibility flags
 * have boolean setters plus "Yes"/"No" string forms. For those, null-like input falls back to the
 * default, and any text other than "Yes" (case ignored) means hidden. Language is kept in
 * language_2 as a config name such as "English" but reported as a GuiLanguageTools code.
 * getLanguage fills it from the JVM locale when unset. Nothing here is synchronized.
 */
package struct;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Properties;

import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseProduct;

import util.RoseString;

public final class StructGuiOptCfg {

	/**
	 * Set together with maxMissCount and UDPPort only through setNetworkOptions.
	 */
	private int connectDetectInterval;
	private int maxMissCount;
	private int UDPPort;

	/**
	 * Holds a config name, not a GuiLanguageTools code. It stays null until set or until
	 * getLanguage first resolves it.
	 */
	private String language_2 = null;

	private String browserName = null;

	/**
	 * 1 means confirm on exit; any other value counts as off.
	 */
	private int guiExitConfirm = 1;

	private static final String CONF_LANG_CHINESE = "Chinese";

	private static final String CONF_LANG_ENGLISH = "English";

	private static final String CONF_LANG_JAPANESE = "Japanese";

	private boolean isShowToolBar = true;

	private boolean isShowStatusBar = true;

	private boolean isShowOnlineMessage = true;

	private boolean isShowDetailProperty = true;

	private int extendState = 0;

	private Dimension guiSize = new Dimension();

	private Point guiPoint = new Point(0, 0);

	private int guiMainDivider;

	private int guiViewDivider;

	private int guiTopMainDivider;

	private int viewDetailPropertyWidth;

	private int viewDetailValueWidth;

	private int onlineLogLimitItem;

	/** LogConfigDialog **/
	private boolean isLogConfigShowAll = true;

	/**
	 * Together with isLogConfigShowAll and the three level flags, the defaults show all entries of
	 * every level, with the selected and not-selected views off.
	 */
	private boolean isLogConfigShowSelected = false;

	private boolean isLogConfigShowNotSelected = false;

	private boolean isLogConfigShowInfo = true;

	private boolean isLogConfigShowWarn = true;

	private boolean isLogConfigShowError = true;

	private static final String SET_STATE_YES = "Yes";

	private static final String SET_STATE_NO = "No";


	/**
	 * For StorHA products the online message panel starts hidden, and setShowOnlineMessage uses
	 * the same default.
	 */
	public StructGuiOptCfg(){
		if(RoseProduct.isStorHA()){
			isShowOnlineMessage = false;
		}
	}
	public void setNetworkOptions(int connectDetectInterval,
			int maxMissCount, int Port) {

		this.connectDetectInterval = connectDetectInterval;
		this.maxMissCount = maxMissCount;
		this.UDPPort = Port;
	}

	public int getUdpPort() {

		return UDPPort;
	}

	public void setBrowser(String name) {

		browserName = name;
	}

	/**
	 * Stores the name unchecked; getLanguage maps unknown names to English.
	 */
	public void setLanguageName(String name) {

		language_2 = name;
	}

	/**
	 * Maps a GuiLanguageTools code to a config name; null-like or unknown codes store English.
	 * Japanese is stored even when RoseConst.IS_SUPPORT_JAPANESE is off, and getLanguage then
	 * reports English.
	 */
	public void setLanguage(String lang) {
		if (RoseString.IsNull(lang)) {
			language_2 = CONF_LANG_ENGLISH;
		}
		else {
			if (lang.equals(GuiLanguageTools.LANG_CHINESE)) {
				language_2 = CONF_LANG_CHINESE;
			}
			else if (lang.equals(GuiLanguageTools.LANG_JAPANESE)) {
				language_2 = CONF_LANG_JAPANESE;
			}
			else {
				language_2 = CONF_LANG_ENGLISH;
			}
		}
	}

	public int getConnectDetectInterval() {

		return connectDetectInterval;
	}

	public int getHeartBeatMaxMiss() {

		return maxMissCount;
	}

	public String getBrowserName() {

		// Never returns null, and trims surrounding spaces.
		return browserName == null ? "" : browserName.trim();
	}

	public String getLanguage() {

		// Resolves once from user.language and caches the config name. For example, "ja" with
		// Japanese support off yields the English code and stores "English".
		if (language_2 == null || "".equals(language_2)) {

			String lan = "";
			String retLan = "";
			Properties props = System.getProperties();
			String userLanuage = props.getProperty("user.language");

			if (userLanuage != null && userLanuage.compareTo("zh") == 0) {
				retLan = GuiLanguageTools.LANG_CHINESE;
				lan = CONF_LANG_CHINESE;
			} else if (userLanuage != null && userLanuage.compareTo("ja") == 0
					&& RoseConst.IS_SUPPORT_JAPANESE) {
				retLan = GuiLanguageTools.LANG_JAPANESE;
				lan = CONF_LANG_JAPANESE;
			} else {
				retLan = GuiLanguageTools.LANG_ENGLISH;
				lan = CONF_LANG_ENGLISH;
			}

			language_2 = lan;
			return retLan;
		}

		// Japanese is reported only when RoseConst.IS_SUPPORT_JAPANESE is set; any other unknown
		// name falls back to English.
		if (language_2.equals(CONF_LANG_CHINESE)) {
			return GuiLanguageTools.LANG_CHINESE;
		} else if (language_2.equals(CONF_LANG_ENGLISH)) {
			return GuiLanguageTools.LANG_ENGLISH;
		} else if (language_2.equals(CONF_LANG_JAPANESE)
				&& RoseConst.IS_SUPPORT_JAPANESE) {
			return GuiLanguageTools.LANG_JAPANESE;
		}

		return GuiLanguageTools.LANG_ENGLISH;
	}

	public String getLanguageName() {
		// Calls getLanguage only for its side effect of filling language_2.
		if (RoseString.IsNull(language_2)) {
			getLanguage();
		}
		return language_2;
	}

	public void setIsShowToolBar(boolean isShow) {

		isShowToolBar = isShow;
	}

	/**
	 * For example, "yes" shows the toolbar, "No" or "off" hides it, and null shows it.
	 */
	public void setShowToolBar(String isShow) {
		if (RoseString.IsNull(isShow)) {
			isShow = SET_STATE_YES;
		}

		isShowToolBar = (isShow.equalsIgnoreCase(SET_STATE_YES));
	}

	public String getShowToolBar() {

		return (isShowToolBar ? SET_STATE_YES : SET_STATE_NO);
	}

	public void setIsShowStatusBar(boolean isShow) {

		isShowStatusBar = isShow;
	}

	public void setShowStatusBar(String isShow) {
		if (RoseString.IsNull(isShow)) {
			isShow = SET_STATE_YES;
		}

		isShowStatusBar = (isShow.equalsIgnoreCase(SET_STATE_YES));
	}

	public String getShowStatusBar() {

		return (isShowStatusBar ? SET_STATE_YES : SET_STATE_NO);
	}

	public void setIsShowOnlineMessage(boolean isShow) {

		isShowOnlineMessage = isShow;
	}

	/**
	 * The default for missing input matches the constructor: hidden for StorHA, shown otherwise.
	 */
	public void setShowOnlineMessage(String isShow) {
		if (RoseString.IsNull(isShow)) {
			if(RoseProduct.isStorHA()){
				isShow = SET_STATE_NO;
			}else{
				isShow = SET_STATE_YES;
			}
			
		}

		isShowOnlineMessage = (isShow.equalsIgnoreCase(SET_STATE_YES));
	}

	public String getShowOnlineMessage() {

		return (isShowOnlineMessage ? SET_STATE_YES : SET_STATE_NO);
	}

	public void setIsShowDetailProperty(boolean isShow) {

		isShowDetailProperty = isShow;
	}

	public void setShowDetailProperty(String isShow) {
		if (RoseString.IsNull(isShow)) {
			isShow = SET_STATE_YES;
		}

		isShowDetailProperty = (isShow.equalsIgnoreCase(SET_STATE_YES));
	}

	public String getShowDetailProperty() {

		return (isShowDetailProperty ? SET_STATE_YES : SET_STATE_NO);
	}

	public void setExtendState(int state) {
		extendState = state;
	}

	public int getExtendState() {
		return extendState;
	}

	public void setGuiSize(Dimension size) {

		// Stores the caller's object, and getGuiSize returns that same instance, so later changes
		// to it change this config.
		guiSize = size;
	}

	public Dimension getGuiSize() {

		return guiSize;
	}

	public void setGuiPoint(Point p) {

		// The point is shared with the caller in the same way as guiSize.
		guiPoint = p;
	}

	public Point getGuiPoint() {

		return guiPoint;
	}

	public void setGuiMainDivider(int mainDivider) {

		this.guiMainDivider = mainDivider;
	}

	public int getGuiMainDivider() {

		return guiMainDivider;
	}

	public void setGuiViewDivider(int viewDivider) {

		this.guiViewDivider = viewDivider;
	}

	public int getGuiViewDivider() {

		return guiViewDivider;
	}

	public void setGuiTopMainDivider(int divider) {

		this.guiTopMainDivider = divider;
	}

	public int getGuiTopMainDivider() {

		return guiTopMainDivider;
	}

	public int getOnlineLogLimitItem() {
		return onlineLogLimitItem;
	}

	public void setOnlineLogLimitItem(int onlineLogLimitItem) {
		this.onlineLogLimitItem = onlineLogLimitItem;
	}

	public void setDetailPropertyWidth(int detailPropertyWidth) {
		this.viewDetailPropertyWidth = detailPropertyWidth;
	}

	public int getDetailPropertyWidth() {
		return viewDetailPropertyWidth;
	}

	public void setDetailValueWidth(int detailValueWidth) {
		this.viewDetailValueWidth = detailValueWidth;
	}

	public int getDetailValueWidth() {
		return viewDetailValueWidth;
	}

	public boolean isGuiExitConfirm() {

		// Only the value 1 enables confirmation.
		return guiExitConfirm == 1 ? true : false;
	}

	public void setGuiExitConfirm(int exitConfirm) {

		guiExitConfirm = exitConfirm;
	}

	public int getGuiExitConfirm() {

		return guiExitConfirm;
	}

	public void setIsShowLogConfigAll(boolean isShow) {
		this.isLogConfigShowAll = isShow;
	}

	public void setIsShowLogConfigSelected(boolean isShow) {
		this.isLogConfigShowSelected = isShow;
	}

	public void setIsShowLogConfigNotSelected(boolean isShow) {
		this.isLogConfigShowNotSelected = isShow;
	}

	public void setIsShowLogConfigInfor(boolean isShow) {
		this.isLogConfigShowInfo = isShow;
	}

	public void setIsShowLogConfigWarn(boolean isShow) {
		this.isLogConfigShowWarn = isShow;
	}

	public void setIsShowLogConfigError(boolean isShow) {
		this.isLogConfigShowError = isShow;
	}

	public boolean isShowLogConfigAll() {
		return this.isLogConfigShowAll;
	}

	public boolean isShowLogConfigSelected() {
		return this.isLogConfigShowSelected;
	}

	public boolean isShowLogConfigNotSelected() {
		return this.isLogConfigShowNotSelected;
	}

	public boolean isShowLogConfigInformation() {
		return this.isLogConfigShowInfo;
	}

	public boolean isShowLogConfigWarning() {
		return this.isLogConfigShowWarn;
	}

	public boolean isShowLogConfigError() {
		return this.isLogConfigShowError;
	}

}
