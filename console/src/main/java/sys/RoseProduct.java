package sys;

import gui.GuiConst;
import gui.GuiImages;

import javax.swing.ImageIcon;

import language.GuiLanguageTools;

import util.RoseString;

public class RoseProduct
{
	// 版本
	public static final int PRODUCT_ID   = 1;
	public static final int MODULE_ID    = 0;       // 模块ID
	public static final int CLUSTER_BUILD_NUMBER = 1002;
	public static final boolean CLUSTER_VERSION_WITH_BETA = false;

	public static final int PRODUCT_ROSEHA_MULTI_NODE    = 1;
	public static final int PRODUCT_ROSEHA_DOUBLE_NODE   = 2;
	public static final int PRODUCT_BCSMHA_MULTI_NODE    = 3;
	public static final int PRODUCT_MYSOFTHA_MULTI_NODE  = 4;
	public static final int PRODUCT_ROSESTOR_FOUNDATION  = 5;
	public static final int PRODUCT_ROSEHA_SUGON         = 6;
	public static final int PRODUCT_ROSECLUSTER_GHA      = 7;
	public static final int PROCUCT_ROSESTORHA           = 8;

	//产品对内
	private static final int PRODUCT_INNER_HANGUO        = 1;       //韩国
	private static final int PRODUCT_INNER_BIANFANG      = 2;
	private static final int PRODUCT_INNER_KEYTOP      	 = 4;
	private static final int PRODUCT_INNER_ZD            = 5;

	/**
	 * Public and non-final, so getProductCopyRight and the link builders follow whatever value it
	 * holds at the moment they are called.
	 */
	public static int productType = PRODUCT_ROSEHA_DOUBLE_NODE;

	public static final int PRODUCT_COMPILE_TGT_ID_RELEASE  = 0;	//软件发布版
	public static final int PRODUCT_COMPILE_TGT_ID_DEBUG    = 1;	//软件调试版
	public static final int PRODUCT_COMPILE_TGT_ID_GRELEASE = 2;	//授权发布版
	public static int compileType = PRODUCT_COMPILE_TGT_ID_RELEASE;

	private static final boolean CHECK_NIC_GROUP = false;
	
	/**
	 * The only feature switch that can be changed at run time; it stays false until
	 * SetSupportResourceMonitor(true) is called.
	 */
	private static boolean isSupportResourceMonitor = false;

	public static boolean isSupportResourceMonitor() {
		return isSupportResourceMonitor;
	}

	public static void SetSupportResourceMonitor(boolean bEnable) {
		isSupportResourceMonitor = bEnable;
	}

	public static String getProductName()
	{
		if( false == RoseString.IsNull("") ) {
			return "RoseHA for ";
		}
		else {
			return "RoseHA";
		}
	}

	public static ImageIcon getProductLogo()
	{
		return GuiImages.icon_rcc_logo; //rcc logo
	}

	public static ImageIcon getAboutIcon()
	{
		return GuiImages.icon_about_bakgroud; //rcc bg
	}

	public static String getProductCopyRight()
	{
		switch (productType) {
		case PRODUCT_ROSEHA_MULTI_NODE:
		case PRODUCT_ROSEHA_DOUBLE_NODE:
		case PRODUCT_ROSESTOR_FOUNDATION:
		case PRODUCT_ROSEHA_SUGON:
		case PRODUCT_ROSECLUSTER_GHA:
		case PROCUCT_ROSESTORHA:
			return GuiLanguageTools.getResource("RCC_PRODUCT_ROSEHA_MULTI_NODE_COPYRIGHT");
		case PRODUCT_BCSMHA_MULTI_NODE:
			return GuiLanguageTools.getResource("RCC_PRODUCT_BCSMHA_MULTI_NODE_COPYRIGHT");
		case PRODUCT_MYSOFTHA_MULTI_NODE:
			return GuiLanguageTools.getResource("RCC_PRODUCT_MYSOFTHA_MULTI_NODE_COPYRIGHT");
		}
		return "";
	}

	public static int getResmSupportFlag()
	{
		// Bits 0 and 1 are always set. The switch is on 0, which matches no case label, so the
		// 0x28 or 0x0c bits are never added and the result is 3.
		int iFlag = 3;
		switch (0) {
		case PRODUCT_ROSEHA_MULTI_NODE:
			iFlag |= 0x28;
			break;
		case PRODUCT_ROSEHA_DOUBLE_NODE:
			iFlag |= 0x0c;
			break;
		default:
			break;
		}
		return iFlag;
	}

	public static boolean isSupportSystemTime()
	{
		// The switch value 0 meets none of its labels, so this returns false whatever productType
		// holds.
		switch (0) {
		case PRODUCT_ROSEHA_DOUBLE_NODE:
			return true;
		default:
			break;
		}
		return false;
	}

	public static boolean isSupportFileMonitor()
	{
		switch (0) {
		case PRODUCT_ROSEHA_DOUBLE_NODE:
			return true;
		default:
			break;
		}
		return false;
	}

	public static boolean isSupportResourceCPUMem()
	{
		switch (0) {
		case PRODUCT_ROSESTOR_FOUNDATION:
			return true;
		default:
			break;
		}
		return false;
	}

	public static boolean isSupportResourceDelayError()
	{
		switch (0) {
		case PRODUCT_ROSESTOR_FOUNDATION:
			return true;
		default:
			break;
		}
		return false;
	}

	public static int getLvbeanSupportFlag()
	{
		// A fixed -2, which in two's complement has every bit set except bit 0.
		return -2;
	}

	public static boolean isSupportJustMonitor()
	{
		// With no default label the switch simply falls out to false, since 0 matches no case here
		// either.
		switch (0) {
		case PRODUCT_ROSEHA_MULTI_NODE:
			return true;
		}
		return false;
	}

	public static boolean isSupportCommonLicense()
	{
		switch (0) {
		case PRODUCT_ROSEHA_MULTI_NODE:
			return true;
		}
		return false;
	}

	public static boolean isDoubleNode()
	{
		// The switch is on the double-node constant itself, so its first case always matches and
		// the result is true without reading productType.
		switch (PRODUCT_ROSEHA_DOUBLE_NODE) {
		case PRODUCT_ROSEHA_DOUBLE_NODE:
		case PROCUCT_ROSESTORHA:
			return true;
		default:
			return false;
		}
	}

	public static boolean isSupportStor()
	{
		// The same fixed constant matches neither storage code, so this returns false.
		switch (PRODUCT_ROSEHA_DOUBLE_NODE) {
		case PRODUCT_ROSESTOR_FOUNDATION:
		case PROCUCT_ROSESTORHA:
			return true;
		default:
			return false;
		}
	}

	public static boolean isStorHA()
	{
		return false;
	}
	public static boolean isDefaultSystemAccess()
	{
		switch (PRODUCT_ROSEHA_DOUBLE_NODE) {
		case PRODUCT_ROSESTOR_FOUNDATION:
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * The major, minor and phase getters are kept apart from the "10.0.0" string in
	 * getProductVersion, so changing one does not update the others.
	 */
	public static int getProductVerionMajor()
	{
		return 10;
	}

	public static int getProductVerionMinor()
	{
		return 0;
	}

	public static int getProductVerionPhase()
	{
		return 0;
	}

	public static String getProductVersion()
	{
		return "10.0.0";
	}

	public static String getProductBuildNum()
	{
		// Gives the build number as text, "1002".
		return   String.valueOf(CLUSTER_BUILD_NUMBER);
	}

	public static boolean isDebug()
	{
		// Any value other than the release code counts as debug, including the licensed-release
		// code 2; for example, compileType = 2 gives true.
		return PRODUCT_COMPILE_TGT_ID_RELEASE != compileType;
	}

	public static boolean isCheckNicGroup()
	{
		// Codes 1 and 5 differ, so the condition is false and the result falls back to
		// CHECK_NIC_GROUP, which is false.
		return PRODUCT_INNER_HANGUO == PRODUCT_INNER_ZD ? false : CHECK_NIC_GROUP;
	}

	public static boolean isOemForTi()
	{
		return RoseString.isEqual("", "TI", true);
	}

	public static boolean isOemForBianfang()
	{
		// 2 never equals 5, so this is always false.
		return PRODUCT_INNER_BIANFANG == PRODUCT_INNER_ZD ? true : false;
	}

	public static boolean isOemForKEYTOP()
	{
		// 4 against 5 gives false in the same way.
		return PRODUCT_INNER_KEYTOP == PRODUCT_INNER_ZD ? true : false;
	}

	/**
	 * The non-metal look uses font size 4 and the metal look uses size 3. Only PROCUCT_ROSESTORHA
	 * adds a white text colour. Seven trailing &nbsp; pad the link.
	 */
	public static String getSupportWebHtml_a()
	{
		if (RoseString.IsNull("support@vendor.example")) {
			return "";
		}
		if (!GuiConst.isMETALStyle()) {
			switch (productType) {
			case PROCUCT_ROSESTORHA:
				return "<a href=mailto:support@vendor.example><font size=4 color=\"#FFFFFF\">support@vendor.example</font></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
			default:
				return "<a href=mailto:support@vendor.example><font size=4>support@vendor.example</font></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
			}
		}
		else {
			switch (productType) {
			case PROCUCT_ROSESTORHA:
				return "<a href=mailto:support@vendor.example><font size=3 color=\"#FFFFFF\">support@vendor.example</font></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
			default:
				return "<a href=mailto:support@vendor.example><font size=3 >support@vendor.example</font></a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
			}
		}
	}

	public static String getSupportWebHtml()
	{
		// Returns empty when RoseString.IsNull reports the literal address; getSupportWebHtml_a
		// repeats the same check, so either method can be called on its own.
		if (RoseString.IsNull("support@vendor.example")) {
			return "";
		}
		// The html/body wrapper lets Swing render the markup. It adds seven more &nbsp; after the
		// seven already in the link.
		return "<html><body>" + getSupportWebHtml_a() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</body></html>";
	}

	/**
	 * Same shape as getSupportWebHtml_a but with no trailing padding: font size 4 outside the
	 * metal look, 3 inside it, and white text only for PROCUCT_ROSESTORHA.
	 */
	public static String getCompanyWebHtml_a()
	{
		if (RoseString.IsNull("www.vendor.example")) {
			return "";
		}
		if (!GuiConst.isMETALStyle()) {
			switch (productType) {
			case PROCUCT_ROSESTORHA:
				return "<a href=http://www.vendor.example><font size=4 color=\"#FFFFFF\">www.vendor.example</font></a>";
			default:
				return "<a href=http://www.vendor.example><font size=4>www.vendor.example</font></a>";
			}
		}
		else {
			switch (productType) {
			case PROCUCT_ROSESTORHA:
				return "<a href=http://www.vendor.example><font size=3 color=\"#FFFFFF\">www.vendor.example</font></a>";
			default:
				return "<a href=http://www.vendor.example><font size=3>www.vendor.example</font></a>";
			}
		}
	}

	public static String getCompanyWebHtml()
	{
		// Returns empty under the same RoseString.IsNull check that getCompanyWebHtml_a makes on
		// the literal host name.
		if (RoseString.IsNull("www.vendor.example")) {
			return "";
		}
		// Unlike the support link, this one carries no padding of its own, so all eight &nbsp;
		// come from here.
		return "<html><body>" + getCompanyWebHtml_a() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</body></html>";
	}
}
