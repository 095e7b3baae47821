/*
 * Holds fixed build and product identification values as static constants, with no methods. Java
 * inlines static final primitives and strings into the classes that read them, so any class using
 * a changed value must be recompiled too.
 */
package sys;

/**
 * RoseHA VERSION
 */
public class RoseVersion
{
    /**
     * build information
     * 	 BUILD_NUMBER
     * 	 BUILD_TAG_STR
     * 	 BUILD_DATE_STR
     */
	public static final int BUILD_NUMBER = 1002;
	public static final String BUILD_TAG_STR = "T20160906144558B1002RT";
	public static final String BUILD_DATE_STR = "2016-09-06 14:45:58";
    		
	/**
	 * product version information
	 */
	public static final int PRODUCT_COMPILE_TGT_ID = 0;
	public static final int PRODUCT_OEM_TYPE = 2;
	public static final String PRODUCT_OEM_FOR_SPECIAL = "";
	public static final String PRODUCT_VERSION_STR = "10.0.0";
	public static final String PRODUCT_NAME_STR = "RoseHA";	
	/**
	 * These numbers are not derived from PRODUCT_VERSION_STR, and the string is not built from
	 * them, so the two forms must be changed together.
	 */
	public static final int PRODUCT_VER_MAJOR = 10;
	public static final int PRODUCT_VER_MINOR = 0;
	public static final int PRODUCT_VER_PHASE = 0;
    public static final int PRODUCT_COMM_VER =  0x20B;
    
	/**
	 * product contact, registry key and inner version
	 */
	public static final String PRODUCT_MAIL_STR = "support@vendor.example";
	public static final String PRODUCT_WEB_STR = "www.vendor.example";
	/**
	 * Each doubled backslash in the source is a single backslash at run time, so the key has two
	 * parts separated by one backslash.
	 */
	public static final String PRODUCT_REG_KEY_STR="Rose\\Cluster";
	public static final int PRODUCT_INER_VERSION = 0;
}
