/*
 * Static helpers for the console GUI. They place and size windows and dialogs; each centering call
 * also pushes RoseConst's global font through the component tree via updateFont. They convert
 * between ints, bytes, hex text, dotted IPv4, IPv6 subnets and MAC strings, and check paths,
 * device, process and computer names under Unix or Windows rules. They also order server lists by
 * node ID, provide a paired encode/decode byte scheme and scale images. The platform comes either
 * from a path separator (backslash means Windows) or from the cluster OS type codes 0, 1 and 2
 * read through RoseOperate and RoseSys. The only shared state is two static caches, the usable
 * screen size and the dialog title-bar height, both filled lazily from GuiMain's instance, so the
 * main window must exist before the methods that read them run.
 */
package util;

import com.rose.borders.RTitledBorder;
import com.rose.swing.RTitledBorderPanel;
import com.rose.util.rose_tools;

import dlg.Dlg;

import gui.GuiMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;

import language.GuiLanguage;

import rseStruct.RseStructByte;

import struct.StructStructByte;
import struct.nic.StructIpAddr;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

/**
 工具箱
 #包含各种静态函数
 */
public final class RoseTools {
    /**
     * Usable screen area, meaning the full screen minus its insets. It stays null until
     * getScreenSize first runs, is computed once and is kept for the life of the class.
     */
    private static Dimension screen_size = null;
    
    /**
     * Packed in the big-endian layout that toIPInt produces and toIPString reads, with the first
     * octet in the top byte.
     */
    public static final int LOCAL_IP_INT = 0x7F000001;
    
    /**
     @param comp java.awt.Component
     将comp组件放置于屏幕（除去insets区域）的正中央
     */
    static public void toCenter(Component comp) {
        
        // Each centering call also applies the global font to the whole component tree, so calling
        // it has an effect beyond moving the window.
        updateFont(comp, RoseConst.GLOABLE_FONT);
        //设置窗口居中显示
        Insets inset = Toolkit.getDefaultToolkit().
            getScreenInsets(comp.getGraphicsConfiguration());
        Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();

        // The insets are removed first so that only the usable area is centered in. A component
        // larger than that area is clamped to 0 so its top-left stays visible. Example: a
        // 1920x1080 screen with a 40-pixel bottom inset and an 800x600 window gives a usable
        // 1920x1040, so x = 560 and y = 220.
        ssize.width -= (inset.left + inset.right);
        ssize.height -= (inset.top + inset.bottom); 
        
        int x = ssize.width - comp.getSize().width;
        x = (x > 0) ? x / 2 : 0;
        int y = ssize.height - comp.getSize().height;
        y = (y > 0) ? y / 2 : 0;

        // Adding the left and top insets moves the origin past a bar docked on those edges; a
        // bottom or right inset only shrinks the area.
        x += inset.left;
        y += inset.top;
        comp.setLocation(x, y);
    }
    
    /**
     @param comp java.awt.Component
     将comp组件放置于整个屏幕的正中央
     */
    static public void toCenterIgnoreInsets(Component comp) {

        updateFont(comp, RoseConst.GLOABLE_FONT);
        
        // Same arithmetic as toCenter but over the full screen, so the window may sit partly under
        // a taskbar.
        Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
        
        int x = ssize.width - comp.getSize().width;
        x = (x > 0) ? x / 2 : 0;
        int y = ssize.height - comp.getSize().height;
        y = (y > 0) ? y / 2 : 0;

        
        comp.setLocation(x, y);
    }

    /**
     将child组件放置于parent组件中央
     @param parentComp 父组件
     @param childComp 子组件
     */   
    static
    public void toCenter(Component parentComp, Component childComp) {
        
        updateFont(childComp, RoseConst.GLOABLE_FONT);
        
        Dimension psize = parentComp.getSize();
        Dimension csize = childComp.getSize();        
        
        // There is no clamping here, so a child larger than its parent gets a negative offset.
        // Example: a parent at (100, 50) sized 600x400 and a 200x100 child give (300, 200).
        int x = (psize.width - csize.width) / 2;
        int y = (psize.height - csize.height) / 2;

        // getX and getY give the parent's position within its own container, which for a top-level
        // window is the screen.
        x += parentComp.getX();
        y += parentComp.getY();
        
        childComp.setLocation(x, y);
    }
    
    /**
     此函数不计算屏幕的insets（任务栏等占用的）区域
     @return int
     */
    static public int getScreenHeight() {

        // The first call fills the cache through getScreenSize, which needs GuiMain's instance.
        if (screen_size == null) {
            getScreenSize();
        }
        return screen_size.height;
    }

    /**
     @return int
     */
    static public int getScreenWidth() {

        if (screen_size == null) {
            getScreenSize();
        }
        return screen_size.width;
    }

    /**
     * Returns the cached Dimension object itself, so a caller that changes its width or height
     * changes what every later call sees. The insets come from the main window's graphics
     * configuration.
     */
    static public Dimension getScreenSize() {
        
        if (screen_size == null) {            
            Insets inset = Toolkit.getDefaultToolkit().
                getScreenInsets(GuiMain.getInstance().getGraphicsConfiguration());
            screen_size = Toolkit.getDefaultToolkit().getScreenSize();
            screen_size.width -= (inset.left + inset.right);
            screen_size.height -= (inset.top + inset.bottom); 
        }
        return screen_size;
    }
    
    /**
     将某一个comp组件铺成全屏
     @param comp java.awt.Component
     */
    static public void fullScreen(Component comp) {
        // Unlike the centering helpers, this does not apply the global font. It places the
        // component at the top-left inset and sizes it to the screen minus all four insets.
        Insets inset = Toolkit.getDefaultToolkit().
            getScreenInsets(comp.getGraphicsConfiguration());
        Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
        
        comp.setLocation(inset.left, inset.top);
        comp.setSize(ssize.width - inset.left - inset.right, 
                       ssize.height - inset.top - inset.bottom);
    }
    
    /**
     递归设置组件及其子组件的字体
     @param comp java.awt.Component
     @param font java.awt.Font
     */
    public static void updateFont(Component comp, Font font) {
        if (comp == null) {
            return;
        }
        
        // A font is replaced only when the component has none, or when its font has the same style
        // as the new one and is not the IP editor font. So a bold label keeps its font under a
        // plain global font, but its children are still visited.
        Font f = comp.getFont();
        // 不覆盖样式不同的字体和IP编辑框字体
        if (f == null || (f.getStyle() == font.getStyle() && !f.equals(RoseConst.IPEDITOR_FONT))) {
            comp.setFont(font);
        }
        
        if (comp instanceof JComponent) {
            // The title component is reached through the border, not through the child walk below,
            // so it is set directly and without the style check.
            Border b = ((JComponent) comp).getBorder();
            if (b instanceof RTitledBorder) {
                ((RTitledBorder) b).getTitleComponent().setFont(font);
            } else if (b instanceof RTitledBorderPanel) {
                ((RTitledBorderPanel) b).getTitledComponent().setFont(font);
            }
        }
        
        // The header is set directly and without the style check, because the JScrollPane branch
        // below only visits the viewport and would never reach it.
        if (comp instanceof JTable) {
            JTable tb = (JTable) comp;
            JTableHeader tbh = tb.getTableHeader();
            tbh.setFont(font);
        }
        
        // The branches exclude each other, and the first matching kind decides how children are
        // reached. A window goes through its root pane, a scroll pane only through its viewport, a
        // tabbed pane through its tab titles and tab contents, a menu through its popup items, and
        // any other Container through its direct children.
        if (comp instanceof RootPaneContainer) {
            RootPaneContainer c = (RootPaneContainer) comp;
            updateFont(c.getRootPane(), font);
        } else if (comp instanceof JScrollPane) {
            JScrollPane js = (JScrollPane) comp;
            updateFont(js.getViewport(), font);
        } else if (comp instanceof JTabbedPane) {
            JTabbedPane tp = (JTabbedPane) comp;
            for (int i = 0; i < tp.getTabCount(); i++) {
                // Custom tab title components may be absent, hence the null check; null tab
                // contents are caught by the check at the top of this method.
                Component c = tp.getTabComponentAt(i);
                if (c != null) {
                    updateFont(c, font);
                }
            }
            for (int i = 0; i < tp.getTabCount(); i++) {
                updateFont(tp.getComponentAt(i), font);
            }
        } else if (comp instanceof JMenu) {
            JMenu jm = (JMenu) comp;
            for (int i = 0; i < jm.getMenuComponentCount(); i++) {
                updateFont(jm.getMenuComponent(i), font);
            }
        } else if (comp instanceof Container) {
            Container c = (Container) comp;
            int n = c.getComponentCount();
            for (int i = 0; i < n; i++) {
                updateFont(c.getComponent(i), font);
            }
        }
    }
    
    /**
     * Title-bar height that setDialogSize adds. The value 5 also means "not yet measured": while
     * the main window reports 5 or less, the field stays 5 and the measurement runs again on every
     * call.
     */
    private static int dialogTitleHeight = 5;
    
    /**
     设置对话框大小，高度会加上标题栏的高度
     @param d Dialog
     @param width int
     @param height int
     */
    public static void setDialogSize(Dialog d, int width, int height){
        if (d == null) {
            return;
        }

        // Example: with a 30-pixel title bar on the main window, setDialogSize(d, 400, 300) gives
        // a 400x330 dialog, and later calls skip the measurement.
        if (dialogTitleHeight == 5) {
            caculatDialogTitleHeight();
        } 
        d.setSize(width, height + dialogTitleHeight);
    }
    
    
    private static void caculatDialogTitleHeight() {
        // Needs GuiMain's instance; only heights above 5 are stored.
        int titleHeight = GuiMain.getInstance().getTitleHeight();
        if (titleHeight > 5) {
            dialogTitleHeight = titleHeight;
        }
    }
    
    
    /**
     * 使本线程暂停一段时间
     * @param ms int 暂停的时间，单位毫秒
     */
    public static void sleep(int ms) {
        try {
            // An interrupt ends the sleep early and is swallowed. Thread.sleep clears the
            // interrupt flag when it throws, so the caller cannot tell the sleep was cut short.
            Thread.sleep(ms);
        } catch (InterruptedException E) {
            System.out.flush();
        }
    }

    /**
     将整型IP转化为字符串表示.例如整型16777343转化字符串为"1.0.0.127"
     @param ip int
     @return String
     */
    public static String toIPString(int ip){
        // Each octet is shifted down and masked, so a negative int (first octet 128 or more) still
        // prints as values from 0 to 255.
        return (((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + 
                ((ip >> 8) & 0xFF) + "." + ((ip >> 0) & 0xFF));
    }
    
    /**
     将字符串形式的IP转换成int类型，IP的高字节放在int的高位
     @param ip String 要转换的IP地址
     @return int 整型IP地址
     */
    public static int toIPInt(String ip){
        // Parses four dot-separated decimal fields, with the first ending up in the top byte.
        // Fields are ORed in without masking, so each must already be 0 to 255, or its bits spill
        // into the next field. A missing dot throws StringIndexOutOfBoundsException and a
        // non-number throws NumberFormatException to the caller. Extra dots stay in the last field
        // and make it fail to parse.
        int index = ip.indexOf('.');
        int ipvalue = Integer.parseInt(ip.substring(0,index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);
        index = ip.indexOf('.');
        ipvalue |= Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);
        index = ip.indexOf('.');
        ipvalue |= Integer.parseInt(ip.substring(0, index));
        ipvalue <<= 8;
        ip = ip.substring(index + 1);
        ipvalue |= Integer.parseInt(ip.substring(0));
        return ipvalue;
    }

    /**
     * 将整型的数据转化为大写的16进制字符串，不足4位时左补0，值为0时返回空串
     *
     * @param value int 需要转化的数值
     * @return String 转化后的十六进制表示的字符串
     */
    public static String toHexString(int value){

        // Zero gives an empty string, not "0000". Example: 0xAB gives "00AB". Values of 0x10000 or
        // more are not cut, and negative values come out as eight digits, so -1 gives "FFFFFFFF".
        if (value == 0) {
            return "";
        } 
        
        String hex = Integer.toHexString(value);
        switch (hex.length()) {
            case 1:
                hex = "000" + hex;
                break;
            case 2:
                hex = "00" + hex;
                break;
            case 3:
                hex = "0" + hex;
                break;
        }
        
        hex = hex.toUpperCase();
        return hex;
    }
    
    public static String toHexStringWithBraces(int value){
        // Zero gives "()" because toHexString returns an empty string for it.
        return "(" + toHexString(value) + ")";
    }
    

    /**
     获取本机的主机名
     @return String
     */
    public static String getHostName() {
        
        // Stays empty if both lookups fail, so the empty string is what the caller gets then.
        String name = "";
        
        // 先通过InetAddress获取本机名
        try {
            InetAddress ia = InetAddress.getLocalHost();
            name = ia.getHostName();
        } catch (Exception e){}
        
        // 获取失败时执行hostname命令获取
        if (RoseString.IsNull(name) || RoseString.isEqual(name, "0.0.0.0")) { 
            try {
                // Only the first line of the command's output is read, and the process is
                // destroyed right after.
                Process p = Runtime.getRuntime().exec("hostname");
                if (p != null) {
                    name = new BufferedReader(
                        new InputStreamReader(p.getInputStream())
                    ).readLine();
                    p.destroy();
                }
            } catch (Exception e) {
            }
        }
        return name;
    }
    
    /**
     获取部署master-gui上的系统体系结构名称，若有异常返回空串
     @return String
     */
    public static String getSystemArchitecture(){
        try{
            // getProperty can throw a SecurityException, hence the catch. A missing property still
            // returns null, not the empty string.
            return System.getProperty("os.arch");  
        }catch(Exception e){
            return "";  
        }
    }
    
    /**
     获取部署master-gui上的系统名称，若有异常返回空串
     @return String
     */
    public static String getSystemName(){
        try{
            // Same handling as getSystemArchitecture.
            return System.getProperty("os.name");  
        }catch(Exception e){
            return "";  
        }
    }
    
    /**
     获取部署master-gui上的操作系统版本，若有异常返回空串
     @return String
     */
    public static String getSystemVersion(){
        try{
            // Same handling as getSystemArchitecture.
            return System.getProperty("os.version");  
        }catch(Exception e){
            return "";  
        }
    }
    
    /**
     判断给定的服务器名称是不是本机服务器的名称
     @param serverName String 服务器名称
     @return boolean true=是本机，false=不是本机
     */
    public static boolean isLocalServer(String serverName){
        // Compares without regard to case against getHostName, which looks the name up again on
        // every call and may run the external command.
        if(getHostName().equalsIgnoreCase(serverName)){
            return true;
        }else{
            return false;
        }
    }
    
    //将字节数据转化成整型
    public static int byteToInt(byte[] b,int offset){
        // Reads four bytes big-endian from offset. A negative byte becomes 128 to 255 by taking
        // its low seven bits and adding 128, which is the same as b & 0xFF. Example: bytes 7F 00
        // 00 01 give 0x7F000001. Needs offset + 4 <= b.length.
        int value = 0;
        int t = 0;
        for(int i = offset; i < (offset + 4); i++){
            if(b[i] < 0){
                t = b[i] & 0x7F;
                t += 128;
                value = (value << 8) + t;
            }else{
                value = (value << 8) + b[i];
            }
        }
        return value;
    }
    
    //将字节数据转换成短整型 
    public static int byteToShort(byte[] b, int offset){
        
        // Reads two bytes big-endian and returns the value unsigned. Example: bytes 80 01. The
        // first pass adds 128 for the sign bit and 0 for the low bits, giving 128. The second
        // shifts that to 32768 and adds 1, giving 32769 (0x8001).
        int value = 0;
        for(int i = offset; i < offset + 2; i++){
            value <<= 8;
            if(b[i] < 0){
                value += 128;
            }
            //去掉符号位
            value += b[i] & 0x7F;
            
        }
        return value;
    }

    //将整数转换成4字节并存入数组
    public static int intToByte(byte[] data, int offset, int value){
        // Writes big-endian, most significant byte at offset, and returns offset + 4 so calls can
        // fill consecutive fields. Example: 0x7F000001 at offset 0 writes 7F 00 00 01 and returns
        // 4.
        int index = offset;
        data[index + 3] = (byte)value;
        data[index + 2] = (byte)(value >> 8);
        data[index + 1] = (byte)(value >> 16);
        data[index] = (byte)(value >> 24);
        index += 4;
        return index;
    }
    
    //将短整型转换成2字节并存入数组 
    public static int ushortToByte(byte[] data, int offset, int value){
        // Only the low 16 bits of value are written, big-endian, and higher bits are dropped.
        // Returns offset + 2 so calls can be chained.
        int index = offset;
        data[index + 1] = (byte)(value);
        data[index] = (byte)(value >> 8);
        index += 2;
        return index;
    }
    
    //将短整型转换成2字节并存入数组 
    public static int shortToByte(byte[] data, int offset, short value){
        // Same layout as ushortToByte for a signed short; (short)-1 writes FF FF.
        int index = offset;
        data[index + 1] = (byte)(value);
        data[index] = (byte)(value >> 8);
        index += 2;
        return index;
    }

    //将短整型转换为无符号值
    public static int shortToUShort(short value){
        
        // Example: (short)-1 becomes 65535.
        return ((int)value) & 0xFFFF;
    }
    
    public static int byteToUByte(byte value){
        
        // Example: (byte)0xFF becomes 255.
        return ((int)value)&0xFF;
    }
    
    public static long intToUInt(int value){
        // The mask clears the sign-extended upper 32 bits; -1 becomes 4294967295.
        long v = (long)value;
        v &= 0xFFFFFFFFL;
        return v;
    }
    
    /**
     去除指定路径字符串中的多余的分割符
     @param path String
     @param sepChar char
     @return String
     */
    public static String trimSeparator(String path, char sepChar){
        // Collapses each run of the separator to one character and keeps single leading and
        // trailing ones. Example with '/': "a//b///c" becomes "a/b/c" and "//a" becomes "/a". null
        // and empty input come back as given.
        int cnt = 0;
        if(path == null || path.length() == 0){
            return path;
        }
        StringBuffer str = new StringBuffer(path);
        while(true){
            // cnt is where the search starts. After the deletions it points just past one
            // separator, so the next search finds the following run.
            cnt = str.indexOf(sepChar+"", cnt);
            // A separator in the last position has nothing after it to delete, and finding one
            // there ends the loop.
            if(cnt != -1 && cnt + 1 < str.length()){
                cnt++;
                // 删除紧随其后的重复分割符
                while(cnt < str.length() && str.charAt(cnt) == sepChar){
                    str.deleteCharAt(cnt);
                }
            }else{
                break;
            }
        }
        return str.toString();
    }

    /**
     子路径是否在父路径下面
     @param childPath 子路径
     @param parentPath 父路径
     @param sepChar   路径分割符
     @param ignoreCase 是否忽略大小写
     @param selfOK 子路径是否可以和父路径相同
     @return 如果子路径在父路径下面，返回true，否则，返回false
     */
    public static boolean isSubPath(String childPath, String parentPath, char sepChar, boolean ignoreCase, boolean selfOK) {
        if(childPath == null || parentPath == null){
            return false;
        }
        
        StringBuffer chPath = null;
        StringBuffer paPath = null;
        // Both paths are normalised the same way, lower-cased when ignoreCase is set and then with
        // separators collapsed, so "/A//b" and "/a/b" compare equal under ignoreCase.
        if(ignoreCase){
            chPath = new StringBuffer(trimSeparator(childPath.toLowerCase(),sepChar));
            paPath = new StringBuffer(trimSeparator(parentPath.toLowerCase(),sepChar));
        }else{
            chPath = new StringBuffer(trimSeparator(childPath,sepChar));
            paPath = new StringBuffer(trimSeparator(parentPath,sepChar));
        }

        if(selfOK && chPath.toString().equals(paPath.toString()))
            return true;
        
        
        // A prefix match is not enough; it must end at a separator. Either the parent already ends
        // with one, or the child has one right after the parent plus at least one more character.
        // With parent "/a", "/a/b" counts, while "/ab" and "/a/" do not.
        if ((chPath.length() > paPath.length())
            && (chPath.indexOf(paPath.toString()) == 0)) {
            if (paPath.charAt(paPath.length() - 1) == sepChar
                || (chPath.length() > paPath.length() + 1
                && chPath.charAt(paPath.length()) == sepChar)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param event MouseEvent
     * @return boolean
     */
    public static boolean isRightMouseKey(MouseEvent event){
        
        // On a Solaris x86 host reporting OS version 5.8, the middle button counts as the right
        // button; elsewhere the usual right-button test applies.
        if(RoseSys.isSolaris() && ("x86".equals(RoseSys.getOsArch()))  && ("5.8".equals(RoseSys.getOsVersion()))){
            return SwingUtilities.isMiddleMouseButton(event);
        }else{
            return SwingUtilities.isRightMouseButton(event);
        }
    }
    
    /**
     * @param event MouseEvent
     * @return boolean
     */
    public static boolean isLeftMouseKey(MouseEvent event){
        return SwingUtilities.isLeftMouseButton(event);
    }
    
    /**
     * 调整一个字符串的简单加密操作，结果为一个整型
     * @param strSrc String 源字符串
     * @return int 加密后的值
     */
    public static int simpleEncode(String strSrc){
        // Folds the string into one int, using only the low seven bits of each character. Each
        // full group of four characters is packed into bits 0 to 27, first character lowest, with
        // (i >> 5) & 0xF in bits 28 to 31. The group is then rotated left by its group number mod
        // 32 and XORed into the result.
        char str[] = strSrc.toCharArray();
        int enInt = 0;
        int len = str.length;
        int num = len & (~0x3);
        int i = 0;
        for(i = 0; i < num; i += 4){
            int value = ((i >> 5) & 0xF) << 28 |
                        (str[i + 3] & 0x7F) << 21 |
                        (str[i + 2] & 0x7F) << 14 |
                        (str[i + 1] & 0x7F) << 7 |
                        (str[i] & 0x7F);
            // For a rotation of 0, value >>> 32 shifts by 0 because Java uses only the low five
            // bits of the shift count, so the OR returns value unchanged.
            value = (value << ((i >> 2) & 0x1F)) |
                    (value >>> (32 - ((i >> 2) & 0x1F))); 
            enInt ^= value;
        }
        // The up to three leftover characters are packed the same way and rotated by the number of
        // full groups, and this step runs even when nothing is left over. Example: "ab" has no
        // full group, so 'a' (0x61) goes in at bit 0 and 'b' (0x62) at bit 7, giving 0x3161 with
        // no rotation. The empty string gives 0.
        int value = ((num >> 5) & 0xF) << 28; 
        for(; i < len; i++){
            value |= (str[i] & 0x7F) << (7 * (i & 0x3));
        }
        value = (value << ((num >> 2) & 0x1F)) |
                (value >>> (32 - ((num >> 2) & 0x1F)));
        
        enInt ^= value;
        return enInt;
    }
    
    /**
     * 获取按照指定的长度4字节对齐后的值,例产生四个字节对齐则是((byteLen + 3)/4)*4
     * @param byteLen int 长度单位字节
     * @return int 对齐后的字节长度
     */
    public static int getAlignedLen(int byteLen){
        // Rounds up to a multiple of four: 5 gives 8, 8 stays 8 and 0 stays 0.
        return (byteLen + 0x3)&(~0x3);
    }
    
    /**
     * 获取对齐需要的补位的字节数，即按照指定的字节对齐，数据还剩下余字节，需要补位的字节数：例按照4字节对齐，超出的余字节数需要补位的字节数
     * @param byteLen int 字节长度
     * @return int 余字节数
     */
    public static int getPadCount(int byteLen){
        // Bytes needed to reach the next multiple of four: 5 needs 3 and 8 needs 0. For
        // non-negative lengths, byteLen + getPadCount(byteLen) equals getAlignedLen(byteLen).
        int pad = byteLen & 0x3;
        if(pad == 0)
            return pad;
        return 4 - pad;
    }

    public static boolean isValidStartWithLetter(String str){
        
        if(RoseString.IsNull(str)){
            return false;
        }
        
        // Only the first character is examined, and it must be an ASCII letter A to Z or a to z.
        int i=str.charAt(0);
        if((65<=i && i<= 90) || (97<=i && i<=122)){
            if(!Character.isLetter(str.charAt(0))){                
                return false;
            }
            return true;
        }else{
            return false;
        }         
    }

    
    /**
     * 按照升序对指定的整型数组进行排序
     * @param intArray int[] 指定的整型数组
     * @return int[] 排序后的整型数组
     */
    public static int[] sortAsc(int[] intArray){
        // Returns a sorted copy and leaves the input untouched. It is an insertion sort: each
        // element moves left past larger ones, so equal values keep their order.
        if(intArray == null){
            return null;
        }
        //克隆源数组
        int[] srcDatas = (int[])intArray.clone();
        int size = srcDatas.length;
        int temp = 0;
        int index = 0;
        for(int i = 1; i < size; i++){
            temp = srcDatas[i];
            index = i;
            for(;index>0&&temp<srcDatas[index-1]; index--){
                srcDatas[index] = srcDatas[index-1];
            }
            srcDatas[index] = temp;
        }
        return srcDatas;
    }
    
    /**
     * 获取给定整型数组中的最大值
     * @param intArray int[] 源数据
     * @return int 源数据集合中的最大值，若无，返回0
     */
    public static int getMaxValue(int[] intArray){
        // Null and empty arrays return 0, the same as a real maximum of 0. Otherwise the last
        // element of the sorted copy is returned and the input is not reordered.
        if(intArray == null || intArray.length == 0){
            return 0;
        }
        //先将源数据升序排序
        int[] srcDatas = sortAsc(intArray);
        //最大值放在结尾处
        return srcDatas[intArray.length-1];
        
    }
    
    /**
     * 检查IP地址是否符合规范。
     * @param ip String 输入的ip地址。
     * @return boolean 检查结果，返回true（合法）|false（非法）
     */
    public static boolean checkIPLegal(String ip){

        // Without a colon the string needs at least three dots. The first three fields are cut at
        // each dot and the rest becomes the last field. A missing dot makes substring throw, which
        // ends in false, and "1.2.3.4.5" leaves "4.5" as the last field, which fails to parse.
        // Each field must be a decimal int from 0 to 255, and ip must be non-null.
        try {
            // 先判断是否是IPV6
            int hascolon = ip.indexOf(":");
            if (hascolon != -1) {
                return checkIPv6(ip);
            }
            
            String four = ip.substring(0, ip.indexOf('.'));
            ip = ip.substring(ip.indexOf('.') + 1);
            String three = ip.substring(0, ip.indexOf('.'));
            ip = ip.substring(ip.indexOf('.') + 1);
            String two = ip.substring(0, ip.indexOf('.'));
            ip = ip.substring(ip.indexOf('.') + 1);
            try {
                int f = Integer.parseInt(four);
                int t = Integer.parseInt(three);
                int tw = Integer.parseInt(two);
                int one = Integer.parseInt(ip);
                if (f > 255 || t > 255 || tw > 255 || one > 255
                    || f < 0 || t < 0 || tw < 0 || one < 0) {
                    return false;
                } else {
                    return true;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        } catch (StringIndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * 检查IP v6地址是否符合规范，调用rose_tools.str2ip6()来判断。
     * @param ipAddr String 输入的ip地址。
     * @return boolean 检查结果，返回true（合法）|false（非法）
     */
    private static boolean checkIPv6(String ipAddr) {
    	byte[] ip = new byte[16];
        // A return of 0 from str2ip6 counts as valid; the 16-byte buffer it fills is not used
        // further.
        int ret = rose_tools.str2ip6(ipAddr, ip);
        if (0 != ret) {
            return false;
        }
        else return true;
    }
    
    private static boolean isSysDir(String dir){

        // Matches these three paths only exactly, trailing slash included; "/proc" or "/proc/1"
        // give false here.
        if((dir.equals("/proc/")) || (dir.equals("/dev/")) || (dir.equals("/sys/"))){
            return true;
        }
        return false;
    }
    
    /**
     * 判断当前操作系统类型是不是windows集群
     * @param sep char
     * @return boolean true=是,false=不是
     */
    public static boolean isWindows(char sep){
        // Infers the platform from the separator alone: a backslash means Windows and anything
        // else does not.
        if(sep == '\\'){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     检查指定的字符串是否合法，只有合法后才称为disk的名称
     @param dev String 字符串
     @return boolean 检查结果，若合法就是true|反之
     */
    public static boolean isValidDev(String dev){

        if(RoseString.IsNull(dev)){
            return false;
        }

        // The Unix path rules then apply, and the bare "/dev/" is refused there by the
        // system-directory check.
        if(!dev.startsWith("/dev/")){
           return false;
        }
        
        return isValidScriptPath(dev, '/');
    }
    
    /**
     判断文件的路径是否合法，对于文件（含路径）不能包含一些特殊字符，
     例如< > :  /  \ ,
    
     * @param path String
     * @param sep char字符串
     * @return true合法，false非法
     */
    public static boolean isValidScriptPath(String path,char sep){
        int i = 0;
        // Input that RoseString.IsNull reports also sounds the system beep before false is
        // returned.
        if(RoseString.IsNull(path)){
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        path = path.trim();
        int cnt = path.length();
        
        // A two-character path with no separator, such as "C:", gets one appended so it reads
        // "C:\" for the Windows checks. cnt keeps the length from before the append.
        if((path.lastIndexOf(sep) == -1) && (cnt == 2)){
            path += sep;
        }
        
        if(sep == '/'){
            if(path.indexOf('/') != 0){
                return false;
            }

            // On Unix a backslash is allowed only as an escape before another backslash, '*' or
            // '?', and the escaped character is skipped. Example: "/a\*b" passes, while "/a\b" and
            // a trailing backslash fail.
            for(i = 0; i < cnt; i++){
                if(path.charAt(i) == '\\'){
                           
                    if(i + 1 != path.length()
                       && (path.charAt(i+1) == '\\'
                           || path.charAt(i+1) == '*'
                           || path.charAt(i+1) == '?')
                       ){
                        i++;
                    }else{
                        return false;
                    }
                }
            }
            // Only the exact forms listed in isSysDir are refused.
            if(isSysDir(path)){
                return false;
            }
        }
        else{

            // Windows rules: no '/', '"', '<', '>' or '|', and a colon only as the second
            // character. A double backslash may appear only at the very start, three at the start
            // fail, and any other path must begin with a letter followed by ":\". Example:
            // "C:\data" passes, while "C:data" and a path starting with three backslashes fail.
            if(    (path.indexOf('/') != -1) 
                || ( (path.indexOf(':') != -1) && (path.lastIndexOf(':') != 1) ) 
                || (path.indexOf('\"') != -1)
                || (path.indexOf('<') != -1)
                || (path.indexOf('>') != -1)
                || (path.indexOf('|') != -1)
                ){
                return false;
            }

            if (
                    (path.indexOf("\\\\") > 1) || //"\\"应该只出现在第一个位置
                    (path.indexOf("\\\\\\") == 0) || // "\\\"不合法
                    ( (path.indexOf("\\\\") == -1) && // 非网络路径时必须以盘符开头
                            ! ( (Character.toUpperCase(path.charAt(0)) >= 'A') && (Character.toUpperCase(path.charAt(0)) <= 'Z') && ((path.indexOf(":\\") == 1)) )
                            )) {
                return false;
            }
        }
        return true;
    }    
    
    /**
    * 机器名称只能由英文字母、数字、'-'和'_'组成，且必须包含英文字母
    * @param name 机器名
    * @return true合法，false非法
    */
    public static  boolean isValidComputerName(String name) {
        // flag records whether an ASCII letter has been seen. Digits, '-' and '_' are accepted
        // silently. Any other character, non-ASCII letters included, shows an error dialog at once
        // and returns false. An empty name never sets flag and gets the second dialog; name must
        // be non-null.
        boolean flag=false;
        for(int i=0;i<name.length();i++) {
            char ch=name.charAt(i);    
        if(((ch>= 0x30) && (ch <= 0x39))||(ch==0x2D)||(ch==0x5F)) {
        }else
        if(((ch>= 0x61) && (ch <= 0x7A))||
                ((ch>= 0x41) && (ch <= 0x5A))){
            flag=true;
        }else{
            Dlg.showMessage(GuiLanguage.msgbox_alias_name_exist_specify_character.toString(),
                    GuiLanguage.msgbox_title_error.toString(), 0);
            return false;
            
        }
        }
        if(!flag){
            Dlg.showMessage(GuiLanguage.msgbox_alias_name_must_exist_letter.toString(), 
                    GuiLanguage.msgbox_title_error.toString(), 0);
            return false;
        }
        return true; 
    }
    /**
     判读进程名是否合法，进程名称包括了windows环境下文件名称是否合法、
     
     windows进程名称必须带有exe，com，bat后缀，而在unix环境下没有相应的后缀限制
     @param proName String 传递过来的进程名称
     @param sep char 集群文件分割符标识
     @return boolean 校验结果，true|false
     */
    public static boolean isValidProcessName(String proName, char sep){
        
        // On Windows the check runs on the lower-cased name, so "APP.EXE" ends in ".exe". On other
        // platforms any name passing the path rules is accepted, with no suffix rule.
        String str = isWindows(sep) ? proName.toLowerCase() : proName;

        return isValidScriptPath(str, sep)
        && (! isWindows(sep) ||  (str.endsWith(".exe") || str.endsWith(".com") || str.endsWith(".bat")));
    }
    
    /**
     将两个int型数（按无符号处理，low为高32位）转换为十进制String
     @param low int
     @param high int
     @return String
     */
    public static String twoInttoString(int low,int high){
        // Treats low:high as one unsigned 64-bit number, with low as the upper word, split into
        // four 16-bit limbs from f16h (highest) to s16l (lowest). Each pass divides by 10 from the
        // top limb down, carrying each limb's remainder times 65536 into the next lower limb. The
        // last remainder is the next digit and is prepended. Limbs stay below 10 * 65536, so int
        // arithmetic cannot overflow.
        int f16l = low & 0x0000FFFF;
        int f16h = (low >>> 16);
        int s16l = high & 0x0000FFFF;
        int s16h = (high >>> 16);
        String str = "";
        while(true){
            if(f16l > 0 || f16h > 0 || s16l > 0 || s16h > 0){
                int res = f16h / 10;
                int mod = f16h % 10;
                f16l += mod * 65536; //1 << 16
                f16h = res;
                res = f16l / 10;
                mod = f16l % 10;
                s16h += mod * 65536;
                f16l = res;
                res = s16h / 10;
                mod = s16h % 10;
                s16l += mod * 65536;
                s16h = res;
                res = s16l / 10;
                mod = s16l % 10;
                s16l = res;
                // Example: for low 0 and high 10, the first pass leaves s16l at 1 with digit 0,
                // and the second leaves 0 with digit 1, giving "10". When both are zero the loop
                // never runs and "0" is returned.
                str = Integer.toString(mod) + str;
            }else{
                break;
            }
        }
        return str.length()==0?"0":str;
    }
    
    public static Vector<String> parseQuotationMark(String script) {
        Vector<String> vecQuotation = new Vector<String>(2);
        // Both delimiter characters are '"', so the tokenizer splits only on quotes and skips a
        // leading one. The first token is the quoted part, and whatever follows its length plus
        // two characters is kept, untrimmed, as the second element. Example: "ab" -x, quotes
        // included, gives ["ab", " -x"], while an unquoted ab -x gives only ["ab -x"].
        StringTokenizer st = new StringTokenizer(script, "\"\"");
        if (st.hasMoreTokens())  {
            String item = st.nextToken();
            vecQuotation.addElement(item.trim());
            if (script.length() > (item.length() + 2)) {
                vecQuotation.addElement(script.substring(item.length() + 2));
            }
        } else {
            // An empty string, or one made only of quotes, has no tokens and is returned trimmed
            // as the only element.
            vecQuotation.addElement(script.trim());
        }
        return vecQuotation;
    }
    
    public static boolean isEqual(byte[] array1, byte[] array2){
        
        // Exactly one null gives false and two nulls give true; otherwise the lengths and every
        // byte must match.
        if ((array1 == null) ^ (array2 == null)) {
            return false;
        }
        if ((array1 != null) && (array2 != null)) {
            
            if (array1.length != array2.length) {
                return false;
            }
            for (int i = 0; i < array1.length; i++) {             
                if ( array1[i] != array2[i] ) {
                    return false;
                }
            }           
        }
        return true;
    }
    
    public static Icon getOptionPaneIcon(String key) {
        // key is a UIManager defaults key, and the defaults table gives null for a key that holds
        // no Icon.
        return UIManager.getDefaults().getIcon(key);
    }
    
    /**
     * <br>Description: 获取日志文件托管路径
     */
    public static File getLogResourceDir() {
        
        File dir = new File(RoseConst.CLUSTER_LOG_RESOURCE_PATH);
        if (! dir.exists()) {
            // mkdir creates only the last directory, so a missing parent makes this return null.
            if (! dir.mkdir()) {
                return null;
            }
        }
        
        return dir;
    }
    
    /**
     * <br>Description: 获取日志文件的全名
     * <br>InputParam  fileName文件名 （无扩展名）
     */
    public static String getWholeLogFileName(int logVersion, String fileName) {
        // Example: version 3 and "en" give "1_0_3_en.properties".
        return "1_0_" + logVersion + "_"
               + fileName + ".properties";
    }
    
    public static boolean isLogResourceExists(int logVersion) {
        File dir = getLogResourceDir();
        // When the directory cannot be obtained, the result is true, not false.
        if (dir == null) {
            return true;
        }
        
        File enFile = new File(dir, getWholeLogFileName(logVersion, 
                "en"));
        File cnFile = new File(dir, getWholeLogFileName(logVersion, 
                "zh_CN"));
        File jpFile = new File(dir, getWholeLogFileName(logVersion, 
                "ja_JP"));
        
        // True only when all three language files (en, zh_CN and ja_JP) exist.
        return enFile.exists() && cnFile.exists() && jpFile.exists();
        
    }
    
    
    /**
     * 检查路径是否符合规范
     * @param path
     * @param sep_should
     * @return
     */
    public static boolean isPathValid(String path, char sep_should) {
        
        // Same rules as isValidScriptPath, but a two-character path gets no separator appended and
        // the system directories are not refused.
        if(RoseString.IsNull(path)){
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        
        if(sep_should == '/'){
            return checkUnixPathValid(path);
        }
        
        return checkWindowsPathValid(path);
    }

    private static boolean checkUnixPathValid(String path) {
        
        int i = 0;
        path = path.trim();
        int cnt = path.length();
        // The path must be absolute, and backslashes follow the same escape rule as in
        // isValidScriptPath.
        if(path.indexOf('/') != 0){
            return false;
        }

        for(i = 0; i < cnt; i++){
            if(path.charAt(i) == '\\'){
                       
                if(i + 1 != path.length()
                   && (path.charAt(i+1) == '\\'
                       || path.charAt(i+1) == '*'
                       || path.charAt(i+1) == '?')
                   ){
                    i++;
                }else{
                    return false;
                }
            }
        }
        return true;
    }
    
    private static boolean checkWindowsPathValid(String path) {

        // Same character and prefix rules as the Windows branch of isValidScriptPath. The path is
        // not trimmed here, so a leading space fails the drive-letter test.
        if(    (path.indexOf('/') != -1) 
            || ( (path.indexOf(':') != -1) && (path.lastIndexOf(':') != 1) ) 
            || (path.indexOf('\"') != -1)
            || (path.indexOf('<') != -1)
            || (path.indexOf('>') != -1)
            || (path.indexOf('|') != -1)
            ){
            
            return false;
        }

        if (  
                (path.indexOf("\\\\") > 1) || //"\\"应该只出现在第一个位置
                (path.indexOf("\\\\\\") == 0) || // "\\\"不合法
                ( (path.indexOf("\\\\") == -1) && // 非网络路径时必须以盘符开头
                        ! ( (Character.toUpperCase(path.charAt(0)) >= 'A') && (Character.toUpperCase(path.charAt(0)) <= 'Z') && ((path.indexOf(":\\") == 1)) )
                        )){
            return false;
        }
        
        return true;
    }
    

    public static String getRandomMacAddress(){
        
        String mac = null;
        // Builds a MAC-style string from the clock: a fixed first field, then month, day, hour,
        // minute and second. Calendar.MONTH counts from 0, so January is 0, and two calls in the
        // same second give the same string. Example for 5 March at 09:07:03: "0C:02:05:09:07:03"
        // on Unix.
        boolean isSolaris = isSolarisCluster();
        boolean isUnix = isUnixCluster();
        boolean isWindows = isWindowsCluster();
        /*
         * solaris格式 C:MM:DD:hh:mm:ss
         * 非solaris格式 0C:MM:DD:hh:mm:ss
         */
        if(isSolaris){
            mac = "C";
        }else {
            mac = "0C";
        }
        
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        
        
        // Solaris gets unpadded colon fields, such as "C:2:5:9:7:3". Unix gets two-digit colon
        // fields and Windows two-digit dash fields, and any other cluster type returns null. The
        // fields are decimal digits that getByteArrayMacAddressByString later reads as hex.
        if(isSolaris){
            mac += ":" + month;
            mac += ":" + day;
            mac += ":" + hour;
            mac += ":" + minute;
            mac += ":" + second;
        }else if(isUnix){
            /*
            月，日，小时，分钟，秒 均为两位（字符串补齐）;冒号分割
            */
            mac += ":" + RoseString.paddingLeft(month+"", 2, '0');
            mac += ":" + RoseString.paddingLeft(day+"", 2, '0');
            mac += ":" + RoseString.paddingLeft(hour+"", 2, '0');
            mac += ":" + RoseString.paddingLeft(minute+"", 2, '0');
            mac += ":" + RoseString.paddingLeft(second+"", 2, '0');
        }else if(isWindows){
            /*
            月，日，小时，分钟，秒 均为两位（字符串补齐）; 横线分割
            */
            mac += "-" + RoseString.paddingLeft(month+"", 2, '0');
            mac += "-" + RoseString.paddingLeft(day+"", 2, '0');
            mac += "-" + RoseString.paddingLeft(hour+"", 2, '0');
            mac += "-" + RoseString.paddingLeft(minute+"", 2, '0');
            mac += "-" + RoseString.paddingLeft(second+"", 2, '0');
        }else {
            mac = null;
        }
        
        return mac;
    }
    
    /**
     * 当前集群是不是Windows集群
     * @return true 是, false 不是 
     */
    public static boolean isWindowsCluster(){
        // OS type codes used throughout: 0 is Windows, 1 is Unix and 2 is Solaris.
        int osType = RoseOperate.getClusterOsType();
        if(osType == 0){
            return true;
        }
        return false;
    }
    
    /**
     * 指定的服务器是不是Windows集群节点服务器
     * @return true 是, false 不是 
     */
    public static boolean isWindowsCluster(int serverId){
        // Same codes, taken from the server's own record; getServer must find serverId.
        return RoseSys.getServer(serverId).getOSType() == 0; 
    }
    
    /**
     * 当前集群是不是Unix集群
     * @return true 是, false 不是 
     */
    public static boolean isUnixCluster(){
        int osType = RoseOperate.getClusterOsType();
        if(osType == 1){
            return true;
        }
        return false;
    }
    
    /**
     * 指定的服务器是不是Unix集群节点服务器
     * @return true 是, false 不是 
     */
    public static boolean isUnixCluster(int serverId){
        return RoseSys.getServer(serverId).getOSType() == 1; 
    }
    
    /**
     * 当前集群是不是Solaris集群
     * @return true 是, false 不是 
     */
    public static boolean isSolarisCluster(){
        int osType = RoseOperate.getClusterOsType();
        if(osType == 2){
            return true;
        }
        return false;
    }
    
    /**
     * 指定的服务器是不是Solaris集群节点服务器
     * @return true 是, false 不是 
     */
    public static boolean isSolarisCluster(int serverId){
        return RoseSys.getServer(serverId).getOSType() == 2; 
    }
    
    public static byte[] getByteArrayMacAddressByString(String macStr){
        
        // The separator follows the cluster type: '-' for Windows and ':' for Unix and Solaris,
        // and the type must be one of those three or macs stays null. Each field may have at most
        // two characters, and there must be exactly six that parse as hex. The first must be even
        // and all zeros are refused, and any failure returns null. Example: "0C:02:05:09:07:03" on
        // Unix gives bytes 0C 02 05 09 07 03.
        byte[] mac = new byte[6];
        String[] macs = null;
        if(isWindowsCluster()){
            macs = macStr.split("-");
        }else if(isUnixCluster()){
            macs = macStr.split(":");
        }else if(isSolarisCluster()){
            macs = macStr.split(":");
        }

        // 三种格式都禁止MAC中存在两位以上的字节，即使数值是在0~255以内
        for (int i = 0; i < macs.length; i++) {
            if (macs[i].length() > 2) {
                return null;
            }
        }
        
        if(macs.length == 6){
            try{
                int value = -1;
                value = Integer.parseInt(macs[0], 16); 
                // 禁止MAC的第一字节的BIT0为1
                if (value % 2 != 0) {
                    return null;
                }
                
                mac[0] =  (byte)value;
                mac[1] =  (byte)Integer.parseInt(macs[1], 16);
                mac[2] =  (byte)Integer.parseInt(macs[2], 16);
                mac[3] =  (byte)Integer.parseInt(macs[3], 16);
                mac[4] =  (byte)Integer.parseInt(macs[4], 16);
                mac[5] =  (byte)Integer.parseInt(macs[5], 16);
                
                if(mac[0] == 0 && mac[1] == 0 && mac[2] == 0 && mac[3] == 0 && mac[4] == 0 && mac[5] == 0){
                    return null;
                }
            }catch(NumberFormatException e){
                return null;
            }
        }else{
            return null;
        }
        
        return mac;
    }
    
    
    /**
     按照节点ID进行排序
     @param srvList Vector
     @param isAsc boolean true=升序，否则false=降序
     */
    public static void sortServerVec(Vector<RoseObject> srvList, boolean isAsc){
        
        if(null == srvList){
            return;
        }
        
        // Exchange sort on node IDs looked up at each comparison. Each outer pass settles position
        // i by swapping in any later element that should come first. Equal node IDs are never
        // swapped, and isAsc false puts the highest node ID first.
        int size = srvList.size();
        int i;
        
        RoseObject obj1 = null;
        RoseObject obj2 = null;
        
        for(i=0; i<size; i++){
            for(int j=i+1; j<size; j++){
                // obj1 is read again for every j because an earlier swap may have replaced the
                // element at i.
                obj1 = srvList.get(i);
                obj2 = srvList.get(j);

                int nodeId1 = RoseSys.getServerNodeId(obj1.tag_i);
                int nodeId2 = RoseSys.getServerNodeId(obj2.tag_i);
                
                if((isAsc && (nodeId1 > nodeId2)) 
                   || (!isAsc && (nodeId1 < nodeId2))
                   ){
                    
                    // 交换
                    srvList.set(i, obj2);
                    srvList.set(j, obj1);
                }
            }
        }
    }
    
    /**
     按照节点ID进行排序
     @param srvList Vector
     @param vecDiskList Vector
     @param vecDiskFixedList Vector
     @param vecDiskIdList Vector
     @param isAsc boolean true=升序，否则false=降序
     @param osType int 操作系统类型
     */
    public static void sortServerVec(
            Vector<RoseObject> srvList, 
            Vector<RoseObject> vecDiskList,
            Vector<Byte> vecDiskFixedList,
            Vector<String> vecDiskIdList,
            boolean isAsc,
            int osType
            ){
        
        if(null == srvList){
            return;
        }
        
        int size = srvList.size();
        int i;
        
        RoseObject obj1 = null;
        RoseObject obj2 = null;
        RoseObject disk1 = null;
        RoseObject disk2 = null;
        Byte diskFixed1 = 0;
        Byte diskFixed2 = 0;
        String diskID1=null;
        String diskID2=null;
        
        // The disk, disk-ID and, for osType 0, fixed-flag vectors run in parallel with srvList and
        // are swapped with it, so index k keeps describing the same server. vecDiskList and
        // vecDiskIdList need at least srvList.size() elements, and vecDiskFixedList is only
        // touched when osType is 0.
        for(i=0; i<size; i++){
            for(int j=i+1; j<size; j++){
                obj1 = srvList.get(i);
                disk1 = vecDiskList.get(i);
                diskID1 = vecDiskIdList.get(i);
                obj2 = srvList.get(j);
                disk2 = vecDiskList.get(j);
                diskID2 = vecDiskIdList.get(j);
                
                if (osType == 0) {
                    diskFixed1 = vecDiskFixedList.get(i);
                    diskFixed2 = vecDiskFixedList.get(j);
                }

                int nodeId1 = RoseSys.getServerNodeId(obj1.tag_i);
                int nodeId2 = RoseSys.getServerNodeId(obj2.tag_i);
                
                if((isAsc && (nodeId1 > nodeId2)) 
                   || (!isAsc && (nodeId1 < nodeId2))
                   ){
                    
                    // 交换
                    srvList.set(i, obj2);
                    vecDiskList.set(i, disk2);
                    vecDiskIdList.set(i, diskID2);
                    srvList.set(j, obj1);
                    vecDiskList.set(j, disk1);
                    vecDiskIdList.set(j, diskID1);
                    if (osType == 0) {
                        vecDiskFixedList.set(i, diskFixed2);
                        vecDiskFixedList.set(j, diskFixed1);
                    }
                }
            }
        }
    }
    
    /**
     通过服务器Vector获取其中最小结点的服务器ID
     @param srvList Vector 服务器列表，内元素为RoseObject
     @return int 最小结点的服务器ID
     */
    public static int getMinNodeSrvId(Vector<RoseObject> srvList)
    {
        // Starting from Integer.MAX_VALUE means the first server is taken unless its node ID is
        // that maximum. An empty list returns -1, and on equal node IDs the earlier server is
        // kept.
        int srvId = -1, minNodeId = 0x7FFFFFFF, nodeId = -1;
        int size = srvList.size();
        
        for (int i=0; i<size; i++) {
            nodeId = RoseSys.getServerNodeId(srvList.get(i).tag_i);
            if (nodeId < minNodeId) {
                minNodeId = nodeId;
                srvId = srvList.get(i).tag_i;
            }
        }
        
        return srvId;
    }
    
    /**
     获取两个服务器中结点ID小的服务器ID
     @param srvId1 int
     @param srvId2 int
     @return int
     */
    public static int getMinNodeSrvId(int srvId1, int srvId2)
    {
        int nodeId1 = RoseSys.getServerNodeId(srvId1);
        int nodeId2 = RoseSys.getServerNodeId(srvId2);
        
        // On equal node IDs, srvId2 is returned.
        return (nodeId1 < nodeId2) ? srvId1 : srvId2;
    }
    
    /**
     将GUI的StructStructByte数据转成Rse 的RseStructByte数据
     @param byteArray StructStructByte
     @return RseStructByte
     */
    public static RseStructByte convertToRseByte(StructStructByte byteArray){
        
        if(byteArray == null){
            return null;
        }
        
        // Both converters pass the bytes straight across and map null to null.
        return new RseStructByte(byteArray.getBytes());
    }
    
    /**
     将Rse的RseStructByte数据转成GUI的StructStructByte数据
     @param byteArray RseStructByte
     @return StructStructByte
     */
    public static StructStructByte convertToGuiByte(RseStructByte byteArray){
        
        if(byteArray == null){
            return null;
        }
        
        return new StructStructByte(byteArray.getByteArray());
    }
    
    public static String encodeBase64(byte[] array){
        String str = "";
        // Writes each byte as two lowercase hex digits, high nibble first. Example: bytes 0A FF
        // give "0aff", and an empty array gives "".
        for (int i = 0; i < array.length; i++) {
            byte b = array[i];
            str += Integer.toHexString((b & 0xF0) >> 4);
            str += Integer.toHexString((b & 0x0F) >> 0);
        }
        return str;
    }
    
    public static byte[] decodeBase64(String str){
        // Reverses encodeBase64 two characters at a time. With an odd length the final substring
        // runs past the end, throws and is swallowed, so the last character is ignored. A pair
        // that fails to parse stops decoding there, leaving the remaining bytes 0 with no error
        // reported.
        byte[] array = new byte[str.length() >> 1];
        try {
            for (int i = 0; i < str.length(); i += 2) {
                byte b = (byte) Integer.parseInt(str.substring(i, i+2), 16);
                array[i / 2] = b;
            }
        } catch (Exception e) {
        }
        return array;
    }    
    
    public static int prefix2mask(byte prefix){
        long l = 0xffffffffL;
        return (int) ~(l >> prefix);
    }
    
    public static byte mask2prefix(int netOrderMask){
        // Counts the set bits by adding neighbouring bit fields in widening steps: pairs, nibbles,
        // bytes, 16-bit halves, then the two halves. 0xFFFFFF00 gives 24, and a mask with gaps
        // still gives its total number of ones.
        long mask = netOrderMask & 0XFFFFFFFFL;
        mask = (mask & 0x5555555555555555L) + ((mask >> 1) & 0x5555555555555555L);
        mask = (mask & 0x3333333333333333L) + ((mask >> 2) & 0x3333333333333333L);
        mask = (mask & 0x0F0F0F0F0F0F0F0FL) + ((mask >> 4) & 0x0F0F0F0F0F0F0F0FL);
        mask = (mask & 0x00FF00FF00FF00FFL) + ((mask >> 8) & 0x00FF00FF00FF00FFL);
        mask = (mask & 0x0000FFFF0000FFFFL) + ((mask >> 16) & 0x0000FFFF0000FFFFL);
        return (byte) mask;
    }
    
    public static String getIpSubnetStr(StructIpAddr ipSubnet){
        
        int subnet = 0; 
        String subnetStr = "";
        
        // Family 1 is handled as IPv4 and family 2 as IPv6; any other family gives the empty
        // string. With prefix 0 the IPv4 address is shown unmasked, since prefix2mask(0) would
        // clear all of it.
        if(ipSubnet.getFamily() == 1){
            
            if(ipSubnet.getPrefixLen() != 0){
                subnet = ipSubnet.getActiveIp4Address()
                                 & prefix2mask(ipSubnet.getPrefixLen());
            }else{
                subnet = ipSubnet.getActiveIp4Address();
            }
            
            subnetStr = toIPString(subnet);
            
        }else if(ipSubnet.getFamily() == 2){
            
            byte[] ip = ipSubnet.getInet6().getIpAddress();
            int prefixLen = ipSubnet.getPrefixLen();
            
            // Keeps the first prefixLen bits: whole bytes past the prefix are zeroed from the end,
            // and a partial byte keeps only its top residue bits. Example: prefix 60 gives
            // quotient 7 and residue 4, so bytes 8 to 15 are cleared and byte 7 is masked with
            // 0xF0.
            int residue = prefixLen % 8;
            int quotient = (prefixLen - residue) / 8;
            
            int j = ip.length - 1;
            
            for(int i = 0; i < ip.length - quotient - (residue != 0 ? 1 : 0); i++){
                
                ip[j--] = (byte)0;
            }
            
            if(residue != 0){
                ip[j] = (byte)((ip[j]&0xff)&(0xff<<(8 - residue)));
            }
            
            int value = 0;
            // Prints eight colon-separated 16-bit groups in lowercase hex, without leading zeros
            // or "::" compression. Example: a group of 0x0db8 prints "db8" and an all-zero group
            // prints "0". The trailing colon is cut off after the loop.
            for (int i = 0; i < ip.length; i = i + 2) {
                
                int a;
                int b;
                if (ip[i] < 0) {
                    a = 0x100 + ip[i];
                } else {
                    a = ip[i];
                }
                if (ip[i + 1] < 0) {
                    b = 0x100 + ip[i + 1];
                } else {
                    b = ip[i + 1];
                }
                value = (a << 8) | b;
                
                String tmp = Integer.toHexString(value);
                subnetStr += tmp;
                subnetStr += ":";
            }
            subnetStr = subnetStr.substring(0, subnetStr.length()-1);
        }
        
        return subnetStr;
    }
    
    public static byte getPreferredPrefixLen(int ip) {
        // Default prefix from the first octet. A positive value has the top bit clear (first octet
        // 0 to 127) and gives 8. Otherwise the high bit is cleared, the value shifted down and 128
        // added back, giving the first octet: 128 to 191 give 16, and 192 or more give 24. Zero is
        // not positive and falls through to 16.
        if (ip > 0) {
            return 8;
        }
        
        // check class D and class E;
        ip = ip & 0x7fffffff; // turn off high bit
        ip = (ip >> 24) + 128;
        if (ip < 0xC0) {
            return 16;
        }
        return 24;
    }
    
    public static String getPreferredMask(int ip){
        // Maps the three lengths that getPreferredPrefixLen returns to dotted masks.
        switch(getPreferredPrefixLen(ip)){
            case 8: return "255.0.0.0";
            case 16: return "255.255.0.0";
            case 24:return "255.255.255.0";
            default: return "255.255.255.255";
        }
    }
    
    public static String filtString(String str,char[] ch){
        
        // Keeps letters and digits as Character defines them, so non-ASCII letters stay, plus any
        // character listed in ch. Example: "a-b c!" with ch {'-'} gives "a-bc".
        char[] chStr = str.toCharArray();
        boolean isExist = false;
        String ret = "";
        
        for(int i = 0; i < chStr.length; i++){
            
            if(Character.isDigit(chStr[i]) || Character.isLetter(chStr[i])){
                ret += chStr[i]; 
            }else{
                
                isExist = false;        
                for (int j = 0; j < ch.length; j++) {
                    
                    if ( chStr[i] == ch[j] ) {
                        isExist = true;
                        break;
                    }
                }
                
                if(isExist){
                    ret += chStr[i];
                }
            }
        }
        
        return ret;
    }
    
    public static byte[] encode(int encodeKey, String str) {

        byte[] enStr = null;
        int envalue = 0;

        byte[] enstr = null;

        if (str == null) {
            return null;
        }

        // getBytes uses the platform default charset, and decode builds its String with the
        // default too, so both ends need the same default for non-ASCII text.
        enstr = str.getBytes();

        int len = enstr.length;
        // Room for the 4-byte header plus at most four output bytes per input byte; the result is
        // trimmed to j at the end.
        enStr = new byte[(len + 2) << 2];
        Date date = new Date();

        // The seed comes from the clock mixed with a Random draw, so encoding the same string
        // twice gives different bytes. decode needs only the header.
        envalue = ~((int) date.getTime());

        Random rand = new Random(envalue);

        envalue ^= rand.nextInt();
        int i;

        // 避免出现无效字节
        for (i = 0; i < 4; i++) {

            // Any header byte equal to 0, space, tab, LF or CR gets its top bit set. This happens
            // before the header is written, so encode and decode both use the altered envalue.
            if (((envalue >> (i << 3)) & 0xff) == 0
                || ((envalue >> (i << 3)) & 0xff) == ' '
                || ((envalue >> (i << 3)) & 0xff) == '\t'
                || ((envalue >> (i << 3)) & 0xff) == '\n'
                || ((envalue >> (i << 3)) & 0xff) == '\r') {

                envalue |= (0x80 << (i * 8));

            }
        }

        ByteArrayOutputStream byteAray = new ByteArrayOutputStream(4);
        try {

            // DataOutputStream writes the int big-endian, and decode reads it back the same way
            // with DataInputStream.
            new DataOutputStream(byteAray).writeInt(envalue);

        } catch (IOException e) {

            return null;
        }

        System.arraycopy(byteAray.toByteArray(), 0, enStr, 0, 4);

        // key and envalue change after each input byte (key++, then envalue += key), so decode can
        // replay the same sequence only with the same key.
        int key = encodeKey;
        key += envalue;
        i = 0;
        int j = 4;
        while (i < len) {

            // The selector sets how the byte is split: 0 gives four 2-bit pieces, 3 gives pieces
            // of 3, 3 and 2 bits, and anything else gives two 4-bit pieces. Each piece gets a
            // marker bit above its data (4, 0x10 or 0x40) and is XORed with envalue shifted by the
            // output index, of which Java uses only the low five bits.
            switch (key & envalue & 0x07) {

            case 0:

                enStr[j] = (byte) ((((enstr[i] >> 6) & 3) | 4) ^ ((envalue >> (j & 0xff)) & 3));
                enStr[++j] = (byte) ((((enstr[i] >> 4) & 3) | 0x10) ^ ((envalue >> (j & 0xff)) & 3));
                enStr[++j] = (byte) ((((enstr[i] >> 2) & 3) | 4) ^ ((envalue >> (j & 0xff)) & 3));
                enStr[++j] = (byte) (((enstr[i] & 3) | 0x10) ^ ((envalue >> (j & 0xff)) & 3));
                j++;
                break;

            case 3:

                enStr[j] = (byte) ((((enstr[i] >> 5) & 7) | 0x10) ^ ((envalue >> (j & 0xff)) & 7));
                enStr[++j] = (byte) ((((enstr[i] >> 2) & 7) | 0x40) ^ ((envalue >> (j & 0xff)) & 7));
                enStr[++j] = (byte) (((enstr[i] & 3) | 4) ^ ((envalue >> (j & 0xff)) & 3));
                j++;
                break;

            default:

                // Every body byte falls in 4 to 7, 0x10 to 0x1F or 0x40 to 0x4F, so, like the
                // header, none is 0, tab, LF, CR or space. Example: byte 0x41 splits into 0x14 and
                // 0x41 before the XOR.
                enStr[j] = (byte) ((((enstr[i] >> 4) & 0x0f) | 0x10) ^ ((envalue >> (j & 0xff)) & 0x0f));
                enStr[++j] = (byte) (((enstr[i] & 0x0f) | 0x40) ^ ((envalue >> (j & 0xff)) & 0x0f));
                j++;
                break;
            }

            i++;

            key++;
            envalue += key;
        }

        // The output is 4 bytes plus two to four bytes per input byte, depending on the selector
        // sequence.
        return Arrays.copyOfRange(enStr, 0, j);
    }

    public static String decode(int decodeKey, byte[] enstr) {

        int envalue = 0;

        byte[] arry = null;

        // Expects the bytes from encode with decodeKey equal to the encodeKey, since the header
        // value and key replay the same selector sequence. Fewer than four bytes, meaning no full
        // header, returns null.
        int len = enstr.length;
        if (len < 4) {

            return null;
        }

        arry = new byte[len];

        try {

            envalue = new DataInputStream(new ByteArrayInputStream(Arrays.copyOfRange(enstr, 0, 4))).readInt();
        } catch (IOException e) {

            return null;
        }

        int key = decodeKey;
        key += envalue;
        int i = 0;
        int j = 4;
        while (j < len) {

            byte ch;

            // Mirrors encode: XOR with the same shifted envalue, then masking drops the marker bit
            // and keeps the data bits, which are joined high piece first. Example: with a zero XOR
            // term, body bytes 0x14 and 0x41 give pieces 4 and 1, rejoined as 0x41.
            switch (key & envalue & 0x07) {

            case 0:

                ch = (byte) (((enstr[j] ^ (envalue >> (j & 0xff))) & 3) & 3);
                ch = (byte) ((ch << 2) | ((enstr[++j] ^ (envalue >> (j & 0xff))) & 3));
                ch = (byte) ((ch << 2) | ((enstr[++j] ^ (envalue >> (j & 0xff))) & 3));
                ch = (byte) ((ch << 2) | ((enstr[++j] ^ (envalue >> (j & 0xff))) & 3));
                j++;
                break;

            case 3:

                ch = (byte) (((enstr[j] ^ (envalue >> (j & 0xff))) & 7) & 7);
                ch = (byte) ((ch << 3) | ((enstr[++j] ^ (envalue >> (j & 0xff))) & 7));
                ch = (byte) ((ch << 2) | ((enstr[++j] ^ (envalue >> (j & 0xff))) & 3));
                j++;
                break;

            default:

                ch = (byte) (((enstr[j] ^ (envalue >> (j & 0xff))) & 0xf) & 0xf);
                ch = (byte) ((ch << 4) | ((enstr[++j] ^ (envalue >> (j & 0xff))) & 0xf));
                j++;
                break;
            }
            arry[i] = ch;
            i++;
            key++;
            envalue += key;
        }

        // Only the i decoded bytes become text, using the platform default charset as encode does.
        return new String(Arrays.copyOfRange(arry, 0, i));
    }

    public static BufferedImage scaleImage(ImageIcon srcImg, int width, int height) {

        Graphics2D g2d = null;

        // The copy has no alpha channel, so transparent parts of the icon come out black. The
        // bilinear transform then scales by width / iconWidth and height / iconHeight, and a null
        // destination makes filter create an image sized to the scaled bounds.
        BufferedImage bufferedImage = new BufferedImage(srcImg.getIconWidth(),
                srcImg.getIconHeight(), BufferedImage.TYPE_INT_RGB);

        g2d = bufferedImage.createGraphics();

        g2d.drawImage(srcImg.getImage(), 0, 0, null);
        g2d.dispose();

        AffineTransform transform = AffineTransform.getScaleInstance(
                (float) width / srcImg.getIconWidth(),
                (float) height / srcImg.getIconHeight());

        AffineTransformOp op = new AffineTransformOp(transform,
                AffineTransformOp.TYPE_BILINEAR);

        return op.filter(bufferedImage, null);
    }
    
    public static Image scaleImageIcon(ImageIcon srcImg, int width, int height) {

        Graphics2D g2d = null;

        // Keeps transparency with ABGR and leaves smooth scaling to Image.getScaledInstance,
        // returning an Image rather than a BufferedImage.
        BufferedImage bufferedImage = new BufferedImage(srcImg.getIconWidth(),
                srcImg.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);

        g2d = bufferedImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY); 
        g2d.drawImage(srcImg.getImage(), 0, 0, null);
        g2d.dispose();

        return bufferedImage.getScaledInstance(width, height,Image.SCALE_SMOOTH);
    }
    
    public static Image scaleImageIcon(ImageIcon srcImg, float scale) {

        // Sizes are truncated, so a 33-pixel side at scale 0.5 becomes 16.
        return scaleImageIcon(srcImg, (int)(srcImg.getIconWidth()*scale), (int)(srcImg.getIconHeight()*scale));
    }
    
    public static String getPluginsDir(){
        // Plugins are sought next to the first class-path entry. Only with several entries is that
        // first entry made absolute, and its last separator then cuts it to its directory. Example
        // on Unix, working directory /opt/c: class path lib/a.jar:lib/b.jar gives
        // "/opt/c/lib//plugins". A single "a.jar" gives ".//plugins", and an empty class path
        // gives "/plugins".
        String classPath = System.getProperty("java.class.path");
        if(classPath == null || classPath.isEmpty()){
            return "/plugins";
        }
        int index = classPath.indexOf(File.pathSeparator);
        if(index >= 0){
            classPath = (new File(classPath.substring(0, index))).getAbsolutePath();
        }
        index = classPath.lastIndexOf(File.separator);
        if(index >= 0){
            classPath = classPath.substring(0, index);
        }else classPath = ".";
        classPath = classPath + File.separator +"/plugins";
        return classPath;
    }
    
    public static String getCurTime(String parttern){
        // Creates a new formatter on each call; pattern letters follow SimpleDateFormat, and an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat format=new SimpleDateFormat(parttern);
        return format.format(new Date());
    }
}
