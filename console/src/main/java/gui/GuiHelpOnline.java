/*
 * Turns a help topic key, one of the public string constants below, into the relative path of an
 * HTML help page under a language folder. A static initializer runs once when the class loads. On
 * Windows it first runs help.exe -y from the working directory if that directory has no help
 * folder. It then records whether a help/en folder exists. getHelpPage picks Chinese or English
 * from the UI language and that flag, sets the shared helpConfig bundle to the matching column,
 * and looks the key up in its helpList table; because the bundle is shared, each call resets its
 * language before reading.
 */
package gui;

import com.rose.util.roseShowHelpOnline;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;

import language.GuiLanguageTools;

import sys.RoseSys;

import util.RoseString;

public class GuiHelpOnline {
   /*-------------------------------------------------------------------------*
    *                              Static Constants                           *
    *-------------------------------------------------------------------------*/
   public static final String ADD_IP = "";
   public static final String ADD_SERVER = "";
   public static final String ADD_NIC_DETECT = "";
   public static final String REMOTE_DIR = "";
   public static final String SCRIPT = "";
   public static final String CLU_HBT = "";

   /**
    * The constants from here on are keys in the first column of helpList, and getHelpPage resolves
    * each to the page file in that row, so a new constant needs a matching row there.
    */
   public static final String GUI_MAIN = "2";
   public static final String COMMUNICATION = "2.3";
   public static final String GUI_PROP = "2.4";
   public static final String ABOUT = "2.6.2";
   public static final String EXIT = "2.7";

   public static final String CLU_WIZARD = "3.1";
   public static final String CLU_WIZARD_WELCOM = "3.1.1";
   public static final String CLU_WIZARD_NAME = "3.1.2";
   public static final String CLU_WIZARD_SERVER = "3.1.3";
   public static final String CLU_WIZARD_LICENSE = "3.1.4";
   /**
    * Constants that share a value, such as LICENSE and CLU_WIZARD_LICENSE, resolve to the same
    * help page.
    */
   public static final String LICENSE = "3.1.4";
   public static final String CLU_WIZARD_HBT = "3.1.5";
   public static final String CREATE_HBT = "3.1.5";
   public static final String HBT = "3.1.5";

   public static final String CONN_SERVER = "3.2";
   public static final String ADD_CLU_NODE = "3.2.5";

   public static final String SERVER_PROP = "4.1";
   public static final String SERVER_PROP_GEN = "4.1.1";
   public static final String SERVER_PROP_LICENSE = "4.1.2";
   public static final String SERVER_PROP_NETWORK = "4.1.3";
   public static final String SERVER_PROP_LOG = "4.1.4";
   public static final String LOGON_SERVER = "4.2.1";
   public static final String MODIFY_PWD = "4.2.1";
   public static final String SYS_RES_MONITOR = "4.2.4";

   public static final String RES_GRP_WIZARD = "5.1";
   public static final String RES_GRP_WIZARD_WELCOME = "5.1.1";
   public static final String RES_GRP_WIZARD_NAME = "5.1.2";
   public static final String RES_GRP_WIZARD_CONF = "5.1.3";

   public static final String NIC_GRP_PROP = "5.2";
   public static final String NIC_GRP_WIZARD = "5.2";
   public static final String NIC_GRP_WIZARD_WELCOME = "5.2.1";
   public static final String NIC_GRP_WIZARD_NAME = "5.2.2";
   public static final String NIC_GRP_WIZARD_CONF = "5.2.3";

   public static final String DISK_GRP_PROP = "5.3";
   public static final String SERVER_LIST = "5.3";
   public static final String DISK_GRP_WIZARD = "5.3";
   public static final String DISK_GRP_WIZARD_WELCOME = "5.3.1";
   public static final String DISK_GRP_WIZARD_NAME = "5.3.2";
   public static final String DISK_GRP_WIZARD_CONF = "5.3.3";

   public static final String APP_WIZARD = "6";
   public static final String APP_WIZARD_FS = "6";
   public static final String APP_WIZARD_IP = "6";
   public static final String APP_WIZARD_VOL = "6";
   public static final String APP_WIZARD_WELCOME = "6.1";
   public static final String APP_WIZARD_TYPE = "6.1.1";
   public static final String APP_WIZARD_SERVER = "6.1.2";
   public static final String APP_WIZARD_ARBITRAL = "6.1.3";
   public static final String APP_WIZARD_VOLUME = "6.1.4";
   public static final String APP_WIZARD_PNL_IP = "6.1.5";
   public static final String APP_WIZARD_NT = "6.1.6";
   public static final String APP_WIZARD_UD_TYPE = "6.2.2";
   public static final String APP_WIZARD_UD_SERVER = "6.2.3";
   public static final String APP_WIZARD_UD_ARBT = "6.2.4";
   public static final String APP_WIZARD_UD_VOL = "6.2.5";
   public static final String APP_WIZARD_UD_IP = "6.2.6";
   public static final String APP_WIZARD_UD_NT = "6.2.7";
   public static final String APP_WIZARD_UD_PROC = "6.2.8";
   public static final String APP_WIZARD_UD_PLUG = "6.2.9";
   public static final String APP_WIZARD_UD_FS = "6.2.10";
   public static final String APP_WIZARD_UD = "6.2.11";
   
   public static final String IP_RES = "7.1.1";
   public static final String ALIAS_RES = "7.1.2";
   public static final String VOL_RES = "7.1.3";
   public static final String ARBT_RES = "7.1.4";
   public static final String FS_RES = "7.1.5";
   public static final String NT_RES = "7.1.6";
   public static final String DLG_NT_RES = "7.1.6";
   public static final String ADD_PROC = "7.1.7";
   public static final String PROC_RES = "7.1.7";
   public static final String PLUG_RES = "7.1.8";
   public static final String UD_RES = "7.1.9";
   public static final String FAILOVER_RES_GRP = "7.2.5";
   public static final String RES_GRP_PROP = "7.3"; //资源组性质。
   public static final String RES_RELATION = "7.4"; //资源依赖关系。

   /**
    * These reuse values of the resource constants above, so LINUX_VOL_RES (7.1.2) opens the same
    * page as ALIAS_RES.
    */
   public static final String LINUX_VOL_RES = "7.1.2";
   public static final String LINUX_ARBT_RES = "7.1.3";
   public static final String LINUX_UD_RES = "7.1.4";

   /*-------------------------------------------------------------------------*
    *                          Private Static Constants                       *
    *-------------------------------------------------------------------------*/
   private static final boolean isOnlyEnglish = false;

   /*-------------------------------------------------------------------------*
    *                        Private Static Final Variables                   *
    *-------------------------------------------------------------------------*/
   private static final GuiHelpOnlineConfig helpConfig = new
       GuiHelpOnlineConfig();

   /*-------------------------------------------------------------------------*
    *                             Private Static Variables                    *
    *-------------------------------------------------------------------------*/
   private static boolean isExistEnHelp = false;

   /*-------------------------------------------------------------------------*
    *                              Static Methods                             *
    *-------------------------------------------------------------------------*/
   /* static initialize method */
   static {

      // The working directory is the base both for the help.exe unpacker and for the help folders
      // checked below.
      String udir = System.getProperty("user.dir");
      // Unpacking happens only on Windows; on other systems only the folders already present are
      // checked.
      if (RoseSys.isWindows()) {
         // unpack the help files if the help directory is missing
         if (!GuiHelpOnline.checkDirExist(udir + "\\help")) {
            // An IOException from starting the process is swallowed, so the help folder stays
            // absent and loading continues to the English check.
            try {
               Process p = Runtime.getRuntime().exec(udir + "\\help.exe -y");
               if (p != null) {
                  InputStream out = p.getInputStream();
                  if (out != null) {
                     out.close();
                  }
                  try {
                     // waitFor blocks class loading until the unpacker exits, so the English
                     // folder check at the end sees what it created; if the wait is interrupted,
                     // the check may run before unpacking finishes.
                     p.waitFor();
                  }
                  catch (InterruptedException e) {
                     e.printStackTrace();
                  }
                  // After waitFor returns or is interrupted, destroy ends the process if it is
                  // still running.
                  p.destroy();
               }
            }
            catch (IOException e) {
            }

         }
      }
      // This is assigned after unpacking so it reflects folders the unpacker just created. The
      // field's false initializer sits above this block in source order; moving it below the block
      // would reset the flag after this assignment runs.
      isExistEnHelp = GuiHelpOnline.checkDirExist(udir + File.separator +
                                                  "help" +
                                                  File.separator + "en");
   }

   /**
    * Returns true only for a path that exists and is a directory. A plain file of that name gives
    * false, and so does any exception, such as a SecurityException from the checks.
    */
   private static boolean checkDirExist(String dir) {
      File f = null;
      try {
         f = new File(dir);
         if (f.isDirectory() && f.exists()) {
            return true;
         }
         else {
            return false;
         }
      }
      catch (Exception e) {
         return false;
      }
   }

   /**
    * Example: with the UI language Chinese and key "2.3", column 2 is chosen, "2.3.html" is found,
    * and the result is cn/topics/2.3.html with the platform separator. With another language and
    * help/en present, the result is en/topics/2.3.html. The key must appear in helpList, because
    * this bundle has no parent: ResourceBundle.getString throws MissingResourceException for an
    * unknown key and NullPointerException for null.
    */
   public static String getHelpPage(String key) {
      boolean isChinese = isOnlyEnglish() ?
          false :
          RoseString.isEqual(GuiLanguageTools.getLanguage(),
                             GuiLanguageTools.LANG_CHINESE);
      // English pages are offered only when help/en was found at class load; otherwise a
      // non-Chinese UI falls back to the Chinese pages.
      if (!isChinese && !isExistEnHelp) {
         isChinese = true;
      }

      // This default is kept when RoseString.IsNull holds for the looked-up value; it still gets
      // the language folder below, but not the topics folder.
      String page = roseShowHelpOnline.HELP_ONLINE_DEFAULT_PAGE;
      // helpConfig is shared, so its column must be set on every call before getString reads from
      // it.
      helpConfig.setLangType(isChinese ? GuiHelpOnlineConfig.LANG_TYPE_CN :
                             GuiHelpOnlineConfig.LANG_TYPE_EN);
      String value = helpConfig.getString(key);
      char sep = File.separatorChar;
      if (!RoseString.IsNull(value)) {
         page = "topics" + sep + value;
      }
      // The language folder is prepended last, giving cn or en followed by either the topics path
      // or the default page.
      if (isChinese) {
         page = "cn" + sep + page;

      }
      else {
         page = "en" + sep + page;
      }
      return page;

   }

   /*-------------------------------------------------------------------------*
    *                           Private Inner Classes                         *
    *-------------------------------------------------------------------------*/
   @SuppressWarnings("serial")
   private static class GuiHelpOnlineConfig
       extends ResourceBundle {

      /*----------------------------------------------------------------------*
       *                             Static Constants                         *
       *----------------------------------------------------------------------*/
      public static final int LANG_TYPE_EN = 1; // 英文
      /**
       * The language types double as column indexes into helpList rows: column 0 holds the key,
       * column 1 the English page and column 2 the Chinese page.
       */
      public static final int LANG_TYPE_CN = 2; // 中文

      /*----------------------------------------------------------------------*
       *                            Private Variables                         *
       *----------------------------------------------------------------------*/
      private int langType = LANG_TYPE_EN;

      /*----------------------------------------------------------------------*
       *                            Public Methods                            *
       *----------------------------------------------------------------------*/
      public void setLangType(int type) {
         // Any value outside 1 and 2 falls back to English, so langType always indexes a page
         // column of helpList; for example, 0 and 3 both give 1.
         if (type <= 0 || type > 2) {
            langType = 1;
         }
         else {
            langType = type;
         }
      }

      /*----------------------------------------------------------------------*
       *                           Override Methods                           *
       *----------------------------------------------------------------------*/
      public Enumeration<String> getKeys() {
         // Yields the current-language column entry of each helpList row in turn; count belongs to
         // each new enumeration, so every call to getKeys starts again at the first row.
         return new Enumeration<String>() {
            private int count = 0;
            public boolean hasMoreElements() {
               return (count < helpList.length);
            }

            public String nextElement() {
               return (String) helpList[count++][langType];
            }
         };
      }

      /**
       * Scans helpList linearly, comparing column 0. The first matching row wins, so for a key
       * listed more than once, such as 5.3, only its first row is ever read; null is returned when
       * no row matches.
       */
      protected Object handleGetObject(String key) {
         if (key == null) {
            return null;
         }
         for (int i = 0; i < helpList.length; i++) {
            if (key.equals(helpList[i][0])) {
               return helpList[i][langType];
            }
         }
         return null;
      }

      /*----------------------------------------------------------------------*
       *                            Private Static Variables                  *
       *----------------------------------------------------------------------*/
      private static Object[][] helpList = {
          {"", "", ""},
          {"", "", ""},
          {"", "", ""},
          {"", "", ""},
          {"", "", ""},
          {"", "", ""},
          {"6.2.11","",""},
          {"2", "2.html", "2.html"},
          {"2.3", "2.3.html", "2.3.html"},
          {"2.4", "2.4.html", "2.4.html"},
          {"2.6.2", "2.6.2.html", "2.6.2.html"},
          {"2.7", "2.7.html", "2.7.html"},
          {"3.1", "3.1.html", "3.1.html"},
          {"3.1.1", "3.1.1.html", "3.1.1.html"},
          {"3.1.2", "3.1.2.html", "3.1.2.html"},
          {"3.1.3", "3.1.3.html", "3.1.3.html"},
          {"3.1.4", "3.1.4.html", "3.1.4.html"},
          {"3.1.4", "3.1.4.html", "3.1.4.html"},
          {"3.1.5", "3.1.5.html", "3.1.5.html"},
          {"3.1.5", "3.1.5.html", "3.1.5.html"},
          {"3.1.5", "3.1.5.html", "3.1.5.html"},
          {"3.2", "3.2.html", "3.2.html"},
          {"3.2.5", "3.2.5.html", "3.2.5.html"},
          {"4.1", "4.1.html", "4.1.html"},
          {"4.1.1", "4.1.1.html", "4.1.1.html"},
          {"4.1.2", "4.1.2.html", "4.1.2.html"},
          {"4.1.3", "4.1.3.html", "4.1.3.html"},
          {"4.1.4", "4.1.4.html", "4.1.5.html"},
          {"4.2.1", "4.2.1.html", "4.2.1.html"},
          {"4.2.1", "4.2.1.html", "4.2.1.html"},
          {"4.2.4", "4.2.6.html", "4.2.6.html"},
          {"5.1", "5.1.html", "5.1.html"},
          {"5.1.1", "5.1.1.html", "5.1.1.html"},
          {"5.1.2", "5.1.2.html", "5.1.2.html"},
          {"5.1.3", "5.1.3.html", "5.1.3.html"},
          {"5.2", "5.2.html", "5.2.html"},
          {"5.2", "5.2.html", "5.2.html"},
          {"5.2.1", "5.2.1.html", "5.2.1.html"},
          {"5.2.2", "5.2.2.html", "5.2.2.html"},
          {"5.2.3", "5.2.3.html", "5.2.3.html"},
          {"5.3", "5.3.html", "5.3.html"},
          {"5.3", "5.3.html", "5.3.html"},
          {"5.3", "5.3.html", "5.3.html"},
          {"5.3.1", "5.3.1.html", "5.3.1.html"},
          {"5.3.2", "5.3.2.html", "5.3.2.html"},
          {"5.3.3", "5.3.3.html", "5.3.3.html"},
          {"6", "6.html", "6.html"},
          {"6", "6.html", "6.html"},
          {"6", "6.html", "6.html"},
          {"6", "6.html", "6.html"},
          {"6.1", "6.1.html", "6.1.html"},
          {"6.1.1", "6.1.1.html", "6.1.1.html"},
          {"6.1.2", "6.1.2.html", "6.1.2.html"},
          {"6.1.3", "6.1.3.html", "6.1.3.html"},
          {"6.1.4", "6.1.4.html", "6.1.4.html"},
          {"6.1.5", "6.1.5.html", "6.1.5.html"},
          {"6.1.6", "6.1.6.html", "6.1.6.html"},
          {"6.2.2", "6.2.2.html", "6.2.2.html"},
          {"6.2.3", "6.2.3.html", "6.2.3.html"},
          {"6.2.4", "6.2.4.html", "6.2.4.html"},
          {"6.2.5", "6.2.5.html", "6.2.5.html"},
          {"6.2.6", "6.2.6.html", "6.2.6.html"},
          {"6.2.7", "6.2.7.html", "6.2.7.html"},
          {"6.2.8", "6.2.8.html", "6.2.8.html"},
          {"6.2.9", "6.2.9.html", "6.2.9.html"},
          {"6.2.10", "6.2.10.html", "6.2.10.html"},
          {"6.2.11", "6.2.11.html", "6.2.11.html"},
          {"7.1.1", "7.1.1.html", "7.1.1.html"},
          {"7.1.2", "7.1.2.html", "7.1.2.html"},
          {"7.1.3", "7.1.3.html", "7.1.3.html"},
          {"7.1.4", "7.1.4.html", "7.1.4.html"},
          {"7.1.5", "7.1.5.html", "7.1.5.html"},
          {"7.1.6", "7.1.6.html", "7.1.6.html"},
          {"7.1.6", "7.1.6.html", "7.1.6.html"},
          {"7.1.7", "7.1.7.html", "7.1.7.html"},
          {"7.1.7", "7.1.7.html", "7.1.7.html"},
          {"7.1.8", "7.1.8.html", "7.1.8.html"},
          {"7.1.9", "7.1.9.html", "7.1.9.html"},
          {"7.2.5", "7.2.5.html", "7.2.5.html"},
          {"7.3", "7.3.html", "7.3.html"},
          {"7.4", "7.4.html", "7.4.html"}};

   }

   /*-------------------------------------------------------------------------*
    *                              Private Methods                            *
    *-------------------------------------------------------------------------*/
   private static boolean isOnlyEnglish() {
      // Returns the fixed isOnlyEnglish flag; while it is false, getHelpPage follows the UI
      // language.
      return isOnlyEnglish;
   }

}
