/*
 * Shared look-and-feel helpers: install the system look and feel with one global font, check
 * whether the system style is GTK or Metal, and build error message keys.
 */
package gui;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;

import sys.RoseConst;
import sys.RoseSys;

public final class GuiConst {

    /**
     * 设置窗体是否可见的常量
     */
    public static final int SET_VISIBLE_TOOL_BAR = 1;
    public static final int SET_VISIBLE_STATUS_BAR = 2;
    public static final int SET_VISIBLE_ONLINE_MSG = 3;
    public static final int SET_VISIBLE_DETAIL_PROPERTY_MSG = 4;

    // 设置Look & Feel风格
    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            Enumeration<Object> keys = UIManager.getLookAndFeelDefaults().keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // Each default whose value is a Font is replaced with RoseConst.GLOABLE_FONT, so
                // every component type shares one font.
                if (UIManager.get(key) instanceof Font) {
                    UIManager.put(key, RoseConst.GLOABLE_FONT);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            RoseSys.showException(e);
        }
    }

    public static boolean isGTKStyle() {
        // This is a case-sensitive substring test on the system look-and-feel class name, not on
        // the look and feel currently installed.
        return UIManager.getSystemLookAndFeelClassName().indexOf("gtk") != -1;
    }

    public static boolean isMETALStyle() {
        return UIManager.getSystemLookAndFeelClassName().indexOf("metal") != -1;
    }

    public static String getErrorKey(int errno) {
        // For example, 5 gives ERROR_5 and -1 gives ERROR_-1.
        return "ERROR_" + errno;
    }

}
