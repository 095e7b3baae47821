/*
 * Loads and saves the console's settings file, etc/hcc.conf under the working directory. The file
 * holds GUI window options, a list of cluster server entries and one cluster with its nodes. Each
 * of the three readers reopens the file, detects whether it starts with an encryption flag line
 * and a key line, skips to its own section header, and parses "key = value" lines into shared
 * static state (guiOptions, vecClusterServer, clusterCfg). commit rewrites the whole file from
 * that state, and every data line goes through writeLine, whose per-line key schedule readLine
 * reverses. Because a line's key depends on its position, lineCnt must restart at zero at the
 * beginning of every read or write pass, and every line must be read in order.
 */
package gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import struct.StructGuiOptCfg;
import struct.cluster.StructClusterCfg;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterServerCfg;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseStack;
import util.RoseString;
import util.RoseTools;

public class GuiConfig
{
	
    /**
     * The two directory constants differ only in their separator; the constructor picks one with
     * RoseSys.isWindows and appends it to user.dir.
     */
    private static final String RCC_CONFIG_FILE_DIR_UNIX = "./etc";
    private static final String RCC_CONFIG_FILE_DIR_WIN = ".\\etc";
	private static final String RCC_CONFIG_FILENAME = "hcc.conf";

	/**
	 * Readers match keys as prefixes of a trimmed line (indexOf == 0), so a key must not begin
	 * with a key that is tested earlier in the same if-chain.
	 */
	private static final String SECTION_GUI_OPTIONS = "[GUI Options]";
	private static final String KEY_GUI_DEFAULT_LANGUAGE = "Gui Default Language";
	private static final String KEY_CONNECT_DETECT_INTERVAL = "Connect Detect Interval";
	private static final String KEY_HEART_BEAT_MAX_MISS = "Heartbeat Max Miss";
	private static final String KEY_UDP_PORT = "UDP Send To Port";
	private static final String KEY_HELP_BROWSER_NAME = "Help Browser Name";
	private static final String KEY_GUI_EXIT_CONFIRM = "Gui Exit Confirm";
	
	private static final String KEY_SHOW_TOOLBAR = "Show ToolBar";
	private static final String KEY_SHOW_STATUSBAR = "Show StatusBar";
	private static final String KEY_SHOW_ONLINE_MESSAGE = "Show Online Message";
	/**
	 * This exact text is what commit writes and what the reader matches, so it has to stay as
	 * spelled for existing files to load.
	 */
	private static final String KEY_SHOW_DETAIL_PROPERTY = "Show Deatil Property";
	private static final String KEY_EXTEND_STATE = "Extended State";
	private static final String KEY_GUI_SIZE_HEIGHT = "Gui Height";
	private static final String KEY_GUI_SIZE_WIDTH = "Gui Width";
	private static final String KEY_GUI_POINT_X = "Gui Point_X";
	private static final String KEY_GUI_POINT_Y = "Gui Point_Y";
	private static final String KEY_GUI_MAIN_DIVIDER = "Gui Main Divider";
	private static final String KEY_GUI_VIEW_DIVIDER = "Gui View Divider";
	private static final String KEY_GUI_TOP_VIEW_DIVIDER = "Gui Top View Divider";
	private static final String KEY_GUI_VIEW_DETAIL_PROPERTY_WIDTH = "View Detail Property Width";
	private static final String KEY_GUI_VIEW_DETAIL_VALUE_WIDTH = "View Detail Value Width";
	private static final String KEY_GUI_ONLINE_LOG_LIMIT_ITEM = "Online log limit item";
	private static final String SECTION_GUI_OPTIONS_END = "[/GUI Options]";

	/**
	 * These markers are public, so StructClusterServerCfg and StructClusterCfg can use them when
	 * they write their own sections. Readers test them with indexOf == 0 while scanning and with
	 * equals inside the section switch.
	 */
	public static final String SECTION_CLUSTER_SERVER_OPTIONS = "[Cluster Servers]";
	public static final String SECTION_CLUSTER_SERVER_OPTIONS_END = "[/Cluster Servers]";
	public static final String SECTION_SERVER_OPTIONS = "[Server]";
	public static final String SECTION_SERVER_OPTIONS_END = "[/Server]";

	public static final String KEY_SERVER_NAME = "ServerName";
	public static final String KEY_SERVER_IP = "IP";
	public static final String KEY_SERVER_PORT = "Port";

	/**
	 * read_cluster_Server still recognises HostId lines only to skip them. An unrecognised key
	 * would otherwise end the read.
	 */
	@Deprecated
	public static final String KEY_SERVER_HOST_ID = "HostId";
	
	public static final String KEY_SERVER_HOST_SIGN = "HostSign";
	public static final String KEY_SERVER_USER_NAME = "UserName";
	public static final String KEY_SERVER_PASSWORD = "Password";
	public static final String KEY_SERVER_IS_SYS_ACCOUNT = "IsSysAccount";
	public static final String KEY_SERVER_RECORDE_LOGON_INFOR = "Record Logon Info";
	
	public static final String SECTION_CLUSTER_OPTIONS = "[Cluster]";
	public static final String SECTION_CLUSTER_OPTIONS_END = "[/Cluster]";
	public static final String KEY_CLUSTER_NAME = "ClusterName";
	public static final String KEY_CLUSTER_ID = "ClusterId";
	
	public static final String SECTION_CLUSTER_NODE_OPTIONS = "[Node]";
	public static final String SECTION_CLUSTER_NODE_OPTIONS_END = "[/Node]";
	public static final String KEY_CLUSTER_NODE_ID = "NodeId";
	
	/**
	 * read_cluster skips old "Node HostId" lines in the same way, so files that contain them still
	 * load.
	 */
	@Deprecated
	public static final String KEY_CLUSTER_NODE_HOST_ID = "Node HostId";
	
	public static final String KEY_CLUSTER_NODE_HOST_SIGN = "Node HostSign";
	public static final String KEY_CLUSTER_NODE_NAME = "Node ServerName";	
	
	/**
	 * These log-view keys are parsed with isYesString. Show all, information, warning and error
	 * default to true when empty; selected and not selected default to false.
	 */
	public static final String KEY_NODE_LOG_CONFIG_SHOW_ALL = "Log config show all";
    public static final String KEY_NODE_LOG_CONFIG_SHOW_SELECTED = "Log config show selected";
    public static final String KEY_NODE_LOG_CONFIG_SHOW_NOT_SELECTED = "Log config show not selected";
    public static final String KEY_NODE_LOG_CONFIG_SHOW_INFOR = "Log config show information";
    public static final String KEY_NODE_LOG_CONFIG_SHOW_WARN = "Log config show warning";
    public static final String KEY_NODE_LOG_CONFIG_SHOW_ERROR = "Log config show error";
	
	/**
	 * isYesString compares this case-insensitively, but the getIsShow... getters compare it
	 * exactly, so "yes" counts only in the first.
	 */
	private static final String SET_STATE_YES = "Yes";

	/**
	 * The error codes are distinct bits ORed into errcode, so several can be set together. For
	 * example, a missing file plus a bad port gives 1 | 16 = 17.
	 */
	private static final int GUI_CONF_FILE_NONE	= 1;
	private static final int GUI_CONF_FILE_READ_ERROR = 2;
	private static final int SERVER_IP_FORM_ERROR = 8;
	private static final int SERVER_PORT_FORM_ERROR	= 16;

	/**
	 * Both paths are set only by the constructor. getFileReader and getFileWriter read them.
	 */
	private static String parentPath;
	private static String path;

	/**
	 * errcode is only ever ORed into, so a bit that has been set stays set and the isErrorWith...
	 * queries keep reporting it.
	 */
	private static int errcode = 0;
	/**
	 * This is a shared scratch slot for the line being parsed. The readers and
	 * checkWhetherEncryptFlag all overwrite it.
	 */
	private static String line;
	
	/**
	 * A single options object that read_RCC_options fills, the setters change and
	 * writeRCCOptionsSection saves.
	 */
	private static StructGuiOptCfg guiOptions = new StructGuiOptCfg();
	/**
	 * The accessor methods guard this list with lock, and getClusterServer hands out copies of it.
	 */
	private static Vector<StructClusterServerCfg> vecClusterServer = new Vector<StructClusterServerCfg>();
	private static Vector<StructClusterCfg> vecCluster = new Vector<StructClusterCfg>();
	/**
	 * Holds the cluster name, ID and nodes. read_cluster appends nodes to it, and
	 * writeClusterSection delegates saving to it.
	 */
	private static StructClusterCfg clusterCfg = new StructClusterCfg();

	private static Object lock = new Object();

	/**
	 * Creating this instance during class initialisation runs the constructor, so path and
	 * parentPath are set before any static reader or writer opens the file.
	 */
	private static GuiConfig guiconf = new GuiConfig();

	/**
	 * Builds parentPath as user.dir plus the etc directory, and path as that directory plus
	 * hcc.conf.
	 */
	public GuiConfig()
	{
		path  = System.getProperty("user.dir");
		// The joining separator follows whether user.dir already contains '/'. For example,
		// user.dir "/opt/console" on a non-Windows host gives "/opt/console/./etc/hcc.conf".
		if (path.indexOf('/') != -1)
		{
			if (RoseSys.isWindows())
			    parentPath = path + "/" + RCC_CONFIG_FILE_DIR_WIN;
			else
				parentPath = path + "/" + RCC_CONFIG_FILE_DIR_UNIX;
			path  = parentPath + "/" + RCC_CONFIG_FILENAME;
		}
		else
		{
			if (RoseSys.isWindows())
			    parentPath = path + "\\" + RCC_CONFIG_FILE_DIR_WIN;
			else
				parentPath = path + "\\" + RCC_CONFIG_FILE_DIR_UNIX;
			path  = parentPath + "\\" + RCC_CONFIG_FILENAME;
		}
	}

	/**
	 * Opens the settings file for reading, first creating the etc directory if it is absent. A
	 * missing file still raises FileNotFoundException.
	 */
	private static FileReader getFileReader() throws FileNotFoundException
	{
		
		File father = new File(parentPath);
		// mkdir creates only the last directory level, and its result is not checked. Opening the
		// file decides success.
		if( !father.isDirectory() || !father.exists()) {
			father.mkdir();
		}
		
		FileReader ret = null;
		ret = new FileReader(new File(path));
		
		return ret;
	}
	
    /**
     * Fills guiOptions from the [GUI Options] section. Every value starts from a default and is
     * replaced only when its key is present and parses.
     */
    public static void read_RCC_options()
	{

		// These are the defaults used when the file, the section or a key is missing, or when
		// parsing stops early.
		int detectInterval = 3;
		int		maxMiss	    = 10;
		int		udpPort	    = 9528;
		int		guiExitConfirm	    = 1;
		
		String language = "";
		String  brsname  = "";
		String showToolBar = SET_STATE_YES;
		String showStatusBar = SET_STATE_YES;
		String showOnlineMessage = "";
		String showDetailView = SET_STATE_YES;
		int extendState = Frame.MAXIMIZED_BOTH;
		
		// The default window size is the full screen size, and the divider defaults below are
		// derived from it.
		double guiHeight =  Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		double guiWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();

		Dimension guiSize = new Dimension();
		double guiOptionX = 0;
		double guiOptionY = 0;
		Point guiPoint = new Point(0,0);
		
		// Each divider defaults to 73% of a screen dimension, truncated. For example, a
		// 1080-pixel-high screen gives (int)(1080*0.73) = 788, and a 1920-pixel-wide one gives a
		// view divider of 1401.
		int mainDivider = (int) (guiHeight*0.73);
		int viewDivider = (int) (guiWidth*0.73);
		int topViewDivider = (int) (guiHeight*0.73);

		int viewDetailPropertyWidth = 180;
		int viewDetailValueWidth = 150;
		int onlineLogLimitItem = 50;
		FileReader fr = null;
		
		try
		{
			fr = getFileReader();
			BufferedReader in = new BufferedReader(fr);

		    if(random == null)
	        {
	            initKeyAtRead(in);
	            if(!isEncryptFile)  // 不加密
	            {
	            
	            }
	        }
	        else if(isEncryptFile) // 加密
	        {
	            lineCnt = 0;
	            in.readLine();
	            in.readLine();
	        }

		    // Lines are read through readLine even while skipping, so every line bumps lineCnt and
		    // the later lines still decode with the right position. The header must start at
		    // column 0 because this loop does not trim.
		    while( (line = readLine(in)) != null)
		    {
				if (line.indexOf(SECTION_GUI_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_GUI_OPTIONS_END) == 0)
					break;
		    }
		    // The end marker has no '=' and is skipped as an unknown line, so parsing runs until
		    // the next cluster header or the end of the file.
		    while( (line = readLine(in)) != null)
			{
				line = line.trim();
				if (line.length() == 0)
					continue;
				if (line.indexOf('#') == 0)
					continue;

				// Any cluster section header ends the GUI section, whichever order the sections
				// appear in.
				if (line.indexOf(SECTION_CLUSTER_SERVER_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_SERVER_OPTIONS_END) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_OPTIONS_END) == 0)
					break;
				
				// A line without '=' is ignored. Everything after the first '=' is taken as the
				// value, with surrounding spaces trimmed.
				int index = line.indexOf("=");
				if (index == -1)
					continue;

				if (line.indexOf(KEY_GUI_DEFAULT_LANGUAGE) == 0)
				    language = line.substring(index + 1).trim();
				else if(line.indexOf(KEY_HELP_BROWSER_NAME) == 0)
				    brsname = line.substring(index + 1).trim();
				else if(line.indexOf(KEY_CONNECT_DETECT_INTERVAL) == 0)
				{
				    String strMaxMiss = line.substring(index + 1).trim();
					// A non-numeric value throws NumberFormatException, which leaves this loop.
					// Values parsed before it and the defaults for the rest are still applied
					// below.
					detectInterval = Integer.parseInt(strMaxMiss);
				}
				else if (line.indexOf(KEY_HEART_BEAT_MAX_MISS) == 0)
				{
					String strMaxMiss = line.substring(index + 1).trim();
				    maxMiss	= Integer.parseInt(strMaxMiss);
				}
				else if (line.indexOf(KEY_UDP_PORT) == 0)
				{
					String strUdpPort = line.substring(index + 1).trim();
					udpPort	= Integer.parseInt(strUdpPort);
				}
				else if (line.indexOf(KEY_GUI_EXIT_CONFIRM) == 0)
				{
					String strGuiExitConfirm = line.substring(index + 1).trim();
				    guiExitConfirm	= Integer.parseInt(strGuiExitConfirm);
				}
				else if(line.indexOf(KEY_SHOW_TOOLBAR) == 0)
				    showToolBar = line.substring(index+ 1).trim();
				else if(line.indexOf(KEY_SHOW_STATUSBAR) == 0)
				    showStatusBar = line.substring(index + 1).trim();
				else if(line.indexOf(KEY_SHOW_ONLINE_MESSAGE) == 0 )
				    showOnlineMessage = line.substring(index + 1).trim();
				else if(line.indexOf(KEY_SHOW_DETAIL_PROPERTY) == 0)
				    showDetailView = line.substring(index + 1).trim();
				else if(line.indexOf(KEY_EXTEND_STATE) == 0)
				{
				    String strExtState = line.substring(index+ 1).trim();
				    extendState = Integer.parseInt(strExtState);
				}
				else if(line.indexOf(KEY_GUI_SIZE_WIDTH) == 0)
				{
				    String strGuiWidth = line.substring(index + 1).trim();
				    // Width, height and position are parsed as doubles because
				    // writeRCCOptionsSection saves them via String.valueOf(double), for example
				    // "1920.0".
				    guiWidth = Double.parseDouble(strGuiWidth);
				}
				else if(line.indexOf(KEY_GUI_SIZE_HEIGHT) == 0)
				{
				    String strGuiheight = line.substring(index + 1).trim();
				    guiHeight = Double.parseDouble(strGuiheight);
				}
				else if(line.indexOf(KEY_GUI_POINT_X) == 0)
				{
				    String strGuiX = line.substring(index+1).trim();
				    guiOptionX = Double.parseDouble(strGuiX);
				}
				else if(line.indexOf(KEY_GUI_POINT_Y) == 0)
			    {
				    String strGuiY = line.substring(index+1).trim();
				    guiOptionY = Double.parseDouble(strGuiY);
				}
				else if(line.indexOf(KEY_GUI_MAIN_DIVIDER) == 0)
				{
				    String strMainDivider = line.substring(index+1).trim();
				    // Dividers and column widths are saved as integer text, so Integer.parseInt
				    // reads them back. A value such as "12.5" would stop parsing here.
				    mainDivider = Integer.parseInt(strMainDivider);
				}
				else if(line.indexOf(KEY_GUI_VIEW_DIVIDER) == 0)
				{
				    String strViewDivider = line.substring(index+1).trim();
				    viewDivider = Integer.parseInt(strViewDivider);
				}
				else if(line.indexOf(KEY_GUI_TOP_VIEW_DIVIDER) == 0)
				{
				    String strViewDivider = line.substring(index+1).trim();
				    topViewDivider = Integer.parseInt(strViewDivider);
				}
				else if(line.indexOf(KEY_GUI_VIEW_DETAIL_PROPERTY_WIDTH) == 0)
				{
				    String strViewPropertyWidth = line.substring(index+1).trim();
				    viewDetailPropertyWidth = Integer.parseInt(strViewPropertyWidth);
				}
				else if(line.indexOf(KEY_GUI_VIEW_DETAIL_VALUE_WIDTH) == 0)
				{
				    String strViewValueWidth = line.substring(index+1).trim();
				    viewDetailValueWidth = Integer.parseInt(strViewValueWidth);
				}
				else if (line.indexOf(KEY_GUI_ONLINE_LOG_LIMIT_ITEM) == 0)
                {
                    onlineLogLimitItem = Integer.parseInt(line.substring(index + 1).trim());
                }
			}
		    in.close();
		    fr.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			closeReader(fr);
		}
		// The options are applied after the try block, so even a missing or unreadable file leaves
		// guiOptions holding the defaults plus whatever was parsed before the failure.
		guiOptions.setNetworkOptions(detectInterval, maxMiss, udpPort);
		guiOptions.setGuiExitConfirm(guiExitConfirm);
		guiOptions.setBrowser(brsname);
		guiOptions.setLanguageName(language);
		guiOptions.setShowToolBar(showToolBar);
		guiOptions.setShowStatusBar(showStatusBar);
		guiOptions.setShowOnlineMessage(showOnlineMessage);
		guiOptions.setShowDetailProperty(showDetailView);
		guiOptions.setExtendState(extendState);
		// guiWidth and guiHeight are either screen-size defaults or the saved values. The same
		// holds for the position, which defaults to (0,0).
		guiSize.setSize(guiWidth,guiHeight);
		guiOptions.setGuiSize(guiSize);
		guiPoint.setLocation(guiOptionX,guiOptionY);
		guiOptions.setGuiPoint(guiPoint);
		guiOptions.setGuiMainDivider(mainDivider);
		guiOptions.setGuiViewDivider(viewDivider);
		guiOptions.setGuiTopMainDivider(topViewDivider);
		guiOptions.setDetailPropertyWidth(viewDetailPropertyWidth);
		guiOptions.setDetailValueWidth(viewDetailValueWidth);
		guiOptions.setOnlineLogLimitItem(onlineLogLimitItem);
	}

	/**
	 * Rebuilds vecClusterServer from the [Cluster Servers] section. Each nested [Server] block
	 * becomes one StructClusterServerCfg, and problems are recorded as errcode bits.
	 */
	public synchronized static void read_cluster_Server()
	{
		// Set when the current server has an invalid IP or port. That server is removed when its
		// end tag is reached, if the stack index is then 0.
		boolean dlt = false;

		RoseStack stack = new RoseStack();

		StructClusterServerCfg clusterServer = null;

		// Clearing first makes a re-read replace the list rather than extend it.
		vecClusterServer.clear();

		FileReader fr = null;
		try
		{
			fr = getFileReader();
			BufferedReader in = new BufferedReader(fr);

	        // Header handling is the same as in read_RCC_options. The key is decoded only on the
	        // first read of the process.
	        if(random == null)
	        {
	            initKeyAtRead(in);
	            if(!isEncryptFile)  // 不加密
	            {
	            
	            }
	        }
	        else if(isEncryptFile) // 加密
	        {
	            lineCnt = 0;
	            in.readLine();
	            in.readLine();
	        }


		    // This skips forward to the [Cluster Servers] header, decoding every line so lineCnt
		    // stays aligned.
		    while( (line = readLine(in)) != null)
		    {
				if (line.indexOf(SECTION_CLUSTER_SERVER_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_SERVER_OPTIONS_END) == 0)
					break;
		    }

		    // The stack starts empty, so the first [Server] tag is counted from the section's own
		    // level.
		    stack.clearStack();
		    
		    while( (line = readLine(in)) != null)
			{
		    	line = line.trim();
		    	
				if (line.length() == 0)
					continue;
				if (line.indexOf('#') == 0)
					continue;

				// Any other section header ends this section.
				if (line.indexOf(SECTION_GUI_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_GUI_OPTIONS_END) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_OPTIONS_END) == 0)
					break;

				// coalitionStack classifies the line; the switch handles return values 0, 1 and 2,
				// and any other value ends the read.
				int	stackRet = stack.coalitionStack(line);
				switch(stackRet) {
				case 0: // section start
				    if(line.equals(SECTION_SERVER_OPTIONS)){
	                    clusterServer = new StructClusterServerCfg();
	                    // Only a [Server] block opened when the stack index is 1 is added to the
	                    // list. The block's keys are still parsed into clusterServer either way.
	                    if(stack.getStackIndex() == 1)
	                        vecClusterServer.addElement(clusterServer);
	                }
				    break;
				case 1: // section end
	                // Removal happens only for a flagged server whose end tag brings the stack
	                // index back to 0. dlt is then reset for the next block.
	                if(line.equals(SECTION_SERVER_OPTIONS_END) && dlt)
	                {
	                    if(stack.getStackIndex() == 0)
	                        vecClusterServer.removeElement(clusterServer);
	                    dlt = false;
	                }
				    break;
				case 2: // line inside a section
				    // Key lines that come before any [Server] block are ignored.
				    if(clusterServer == null)
	                    break;

                    // Each key is accepted in its exact case or all in lower case, for example
                    // "HostSign" or "hostsign". Port is the one key accepted only in its exact
                    // case.
                    if(line.indexOf(KEY_SERVER_HOST_ID) == 0 ||
                            line.indexOf(KEY_SERVER_HOST_ID.toLowerCase()) == 0) {
                    }else if(line.indexOf(KEY_SERVER_HOST_SIGN) == 0 ||
                            line.indexOf(KEY_SERVER_HOST_SIGN.toLowerCase()) == 0) {
                        // A non-numeric HostSign throws NumberFormatException. The outer catch
                        // then sets GUI_CONF_FILE_READ_ERROR and ends the read, keeping the
                        // servers parsed so far.
                        clusterServer.setHostSign(
                                Integer.valueOf(line.substring(line.indexOf('=') + 1).trim()) );
                    }else if(line.indexOf(KEY_SERVER_NAME) == 0 ||
                            line.indexOf(KEY_SERVER_NAME.toLowerCase()) == 0)
                        clusterServer.setServerName(line.substring(line.indexOf('=') + 1).trim());
                    else if(line.indexOf(KEY_SERVER_IP) == 0 ||
                            line.indexOf(KEY_SERVER_IP.toLowerCase()) == 0)
                    {
                        // The IP is stored only if RoseTools.checkIPLegal accepts it. Otherwise
                        // the server is marked for removal and SERVER_IP_FORM_ERROR is recorded.
                        if(RoseTools.checkIPLegal(line.substring(line.indexOf('=') + 1).trim()))
                            clusterServer.setServerIP(line.substring(line.indexOf('=') + 1).trim());
                        else
                        {
                            dlt = true;
                            errcode |= SERVER_IP_FORM_ERROR;
                        }
                    }
                    else if(line.indexOf(KEY_SERVER_PORT) == 0)
                    {
                        try
                        {
                            int port = Integer.parseInt(line.substring(line.indexOf('=') + 1).trim());

                            // Only ports 1025 to 65534 are kept. For example, 8080 is stored,
                            // while 1024, 65535 or "abc" each mark the server and set
                            // SERVER_PORT_FORM_ERROR.
                            if(port > 1024 && port < 65535)
                                clusterServer.setServerPort(port);
                            else {
                                dlt = true;
                                errcode |= SERVER_PORT_FORM_ERROR;
                            }
                        }
                        catch(NumberFormatException e) {
                            dlt = true;
                            errcode |= SERVER_PORT_FORM_ERROR;
                        }
                    }
                    else if(line.indexOf(KEY_SERVER_USER_NAME) == 0 ||
                            line.indexOf(KEY_SERVER_USER_NAME.toLowerCase()) == 0)
                        clusterServer.setUserName(line.substring(line.indexOf('=') + 1).trim());
                    else if(line.indexOf(KEY_SERVER_PASSWORD) == 0 ||
                            line.indexOf(KEY_SERVER_PASSWORD.toLowerCase()) == 0){
                        // The stored password text is Base64-decoded before it is handed to the
                        // server entry.
                        String password = line.substring(line.indexOf('=') + 1).trim();
                        clusterServer.setPassword(new String(RoseTools.decodeBase64(password)));
                    }else if(line.indexOf(KEY_SERVER_IS_SYS_ACCOUNT) == 0 ||
                            line.indexOf(KEY_SERVER_IS_SYS_ACCOUNT.toLowerCase()) == 0){
                        clusterServer.setLoginSystemAccountString(line.substring(line.indexOf('=') + 1).trim());
                    }else if(line.indexOf(KEY_SERVER_RECORDE_LOGON_INFOR) == 0 ||
                            line.indexOf(KEY_SERVER_RECORDE_LOGON_INFOR.toLowerCase()) == 0) {
                        clusterServer.setRecordLogInfoState(line.substring(line.indexOf('=') + 1).trim());
                    }else if(line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_ALL) == 0 ||
                            line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_ALL.toLowerCase()) == 0) {
                        // An empty value keeps the default passed to isYesString, and otherwise
                        // only "yes" in any case gives true.
                        clusterServer.setIsLogConfigShowAll(
                                isYesString(line.substring(line.indexOf('=') + 1).trim(),true));
                    }else if(line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_SELECTED) == 0 ||
                              line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_SELECTED.toLowerCase()) == 0) {
                        clusterServer.setIsLogConfigShowSelected(
                                isYesString(line.substring(line.indexOf('=') + 1).trim(),false));
                    }else if(line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_NOT_SELECTED) == 0 ||
                              line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_NOT_SELECTED.toLowerCase()) == 0) {
                        clusterServer.setIsLogConfigShowNotSelected(
                                isYesString(line.substring(line.indexOf('=') + 1).trim(),false));
                    }else if(line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_INFOR) == 0 ||
                               line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_INFOR.toLowerCase()) == 0) {
                         clusterServer.setIsLogConfigShowInfor(
                                 isYesString(line.substring(line.indexOf('=') + 1).trim(),true));
                     }else if(line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_WARN) == 0 ||
                                line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_WARN.toLowerCase()) == 0) {
                          clusterServer.setIsLogConfigShowWarn(
                                  isYesString(line.substring(line.indexOf('=') + 1).trim(),true));
                      }else if(line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_ERROR) == 0 ||
                                  line.indexOf(KEY_NODE_LOG_CONFIG_SHOW_ERROR.toLowerCase()) == 0) {
                           clusterServer.setIsLogConfigShowError(
                                   isYesString(line.substring(line.indexOf('=') + 1).trim(),true));
                       }else
                       {
                          // unknown key: stop reading
                          in.close();
                          fr.close();
                          return;
                       }
                    break;
				// An unexpected return value from coalitionStack ends the read, keeping the
				// servers added so far.
				default:
				    in.close();
				    fr.close();
				    return;
				}
			}
		    in.close();
		    fr.close();
		}	catch(FileNotFoundException e)
		{
			// A missing file is recorded as its own bit, separate from read and parse failures.
			errcode |= GUI_CONF_FILE_NONE;		
		}
		catch(IOException e)
		{
			errcode |= GUI_CONF_FILE_READ_ERROR;
		}
		catch(Exception e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		}
		finally {
			closeReader(fr);
		}
	}

	/**
	 * Reads the [Cluster] section into clusterCfg: the cluster name and ID plus one
	 * StructClusterNodeCfg per [Node] block. Nodes are appended to whatever clusterCfg already
	 * holds.
	 */
	public synchronized static void read_cluster()
	{
		RoseStack stack = new RoseStack();

		StructClusterNodeCfg clusterNode = null;

		String isShow = "";
		FileReader fr = null;
		 
		try
		{
			fr = getFileReader();
			BufferedReader in = new BufferedReader(fr);

	        if(random == null)
	        {
	            initKeyAtRead(in);
	            if(!isEncryptFile)  // 不加密
	            {
	            
	            }
	        }
	        else if(isEncryptFile) // 加密
	        {
	            lineCnt = 0;
	            in.readLine();
	            in.readLine();
	        }

		    // Scans to the [Cluster] header, decoding every skipped line so later lines decode at
		    // the right position.
		    while( (line = readLine(in)) != null)
		    {
				if (line.indexOf(SECTION_CLUSTER_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_OPTIONS_END) == 0)
					break;								
		    }

		    stack.clearStack();

		    while( (line = readLine(in)) != null)
			{
		    	line = line.trim();
		    	
				if (line.length() == 0)
					continue;
				if (line.indexOf('#') == 0)
					continue;

				// A GUI or server section header ends the cluster section.
				if (line.indexOf(SECTION_GUI_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_GUI_OPTIONS_END) == 0)
					break;	
				if (line.indexOf(SECTION_CLUSTER_SERVER_OPTIONS) == 0)
					break;
				if (line.indexOf(SECTION_CLUSTER_SERVER_OPTIONS_END) == 0)
					break;

				int	stackRet = stack.coalitionStack(line);

				switch(stackRet) {
				case 0: // section start
				    if(line.equals(SECTION_CLUSTER_NODE_OPTIONS))
				    {
				        // Each [Node] start creates a new node and appends it to clusterCfg at
				        // once. Later key lines fill that same object.
				        clusterNode = new StructClusterNodeCfg();
	                    if(clusterNode != null)
	                        clusterCfg.addClusterNode(clusterNode);
				    }
				    break;
				case 1: // section end
	                // A [/Node] end does nothing, and the following keys still go to that node
	                // until the next [Node]. Any other end line falls into the key chain. There it
	                // is ignored before the first node and ends the read after one.
	                if(line.equals(SECTION_CLUSTER_NODE_OPTIONS_END))
	                    break;
	                // other end lines are handled like lines inside a section
				case 2: // line inside a section
				    // ClusterName and ClusterId are accepted at any point, even before a node
				    // exists. Node keys that come before the first [Node] are ignored.
				    if(line.indexOf(KEY_CLUSTER_NAME) == 0 ||
	                        line.indexOf(KEY_CLUSTER_NAME.toLowerCase()) == 0)
	                {
	                    if(clusterCfg != null)
	                        clusterCfg.setClusterName(line.substring(line.indexOf('=') + 1).trim());
	                }
				    else if(line.indexOf(KEY_CLUSTER_ID) == 0 ||
	                        line.indexOf(KEY_CLUSTER_ID.toLowerCase()) == 0)
	                {
	                    if(clusterCfg != null)
	                        clusterCfg.setClusterId(
	                                Integer.parseInt(line.substring(line.indexOf('=') + 1).trim()));
	                }
				    else if(clusterNode == null)
                        break;
				    else if(line.indexOf(KEY_CLUSTER_NODE_ID) == 0 ||
	                        line.indexOf(KEY_CLUSTER_NODE_ID.toLowerCase()) == 0)
				    {
	                    clusterNode.setNodeId(
	                    Integer.parseInt(line.substring(line.indexOf('=') + 1).trim()));
	                }
				    else if(line.indexOf(KEY_CLUSTER_NODE_HOST_ID) == 0 ||
	                        line.indexOf(KEY_CLUSTER_NODE_HOST_ID.toLowerCase()) == 0) {
	                }else if(line.indexOf(KEY_CLUSTER_NODE_HOST_SIGN) == 0 ||
	                        line.indexOf(KEY_CLUSTER_NODE_HOST_SIGN.toLowerCase()) == 0) {
                        // A non-numeric NodeId or HostSign throws. The outer catch records
                        // GUI_CONF_FILE_READ_ERROR and the nodes read so far stay in clusterCfg.
                        clusterNode.setHostSign(
	                    Integer.valueOf(line.substring(line.indexOf('=') + 1).trim()));
                    }else if(line.indexOf(KEY_CLUSTER_NODE_NAME) == 0 ||
	                        line.indexOf(KEY_CLUSTER_NODE_NAME.toLowerCase()) == 0)
	                   clusterNode.setServerName(line.substring(line.indexOf('=') + 1).trim());
	                else
	                {
	                    // unknown key: stop reading
	                    in.close();
	                    fr.close();
	                    return;
	                }
				    break;
				// An unexpected return value from coalitionStack ends the read.
				default:
				    in.close();
				    fr.close();
				    return;
				}
			}
		    in.close();
		    fr.close();
		}	catch(FileNotFoundException e)
		{
			errcode |= GUI_CONF_FILE_NONE;	
		}
		catch(IOException e)
		{
			errcode |= GUI_CONF_FILE_READ_ERROR;
		}
		catch(Exception e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		}
		finally {
			closeReader(fr);
		}

	}

	/**
	 * Returns defaultReturn for a value that RoseString.IsNull treats as empty. Otherwise it
	 * compares case-insensitively with "Yes", so "YES" gives true and "no" gives false.
	 */
	private static boolean isYesString(String str,boolean defaultReturn) {
	    
	    if(RoseString.IsNull(str))
	        return defaultReturn;
	    return str.equalsIgnoreCase(SET_STATE_YES);
	}

	/**
	 * Readers close the file on their normal path and again here. Closing an already closed
	 * FileReader has no effect, and any IOException is ignored.
	 */
	private static void closeReader(FileReader fr) {
	    if(fr == null)
	        return;
	    try {
	        fr.close();
	    } catch(IOException e) {
	    }
	}

	
	/**
	 * This reports whether any cluster read, since the process started, found the file missing.
	 */
	public static boolean isErrorWithNoConfigFile() {
		return (errcode & GUI_CONF_FILE_NONE) > 0;
	}

	public  static boolean isErrorWithReadConfig() {
		return (errcode & GUI_CONF_FILE_READ_ERROR) > 0;
	}

	/**
	 * True when at least one cluster server entry is loaded. The size is read under lock, the same
	 * monitor the list mutators use.
	 */
	public static boolean getResult(){
		synchronized(lock)
		{
		    return vecClusterServer.size() > 0;
		}
	}
		
	public static boolean getClusterResult(){	    
	    return vecCluster.size() > 0;
	}

    /**
     * Writes "key = value", for example "UDP Send To Port = 9528". The readers trim around '=' so
     * the spaces are harmless.
     */
    private static void writeValue(FileWriter out, String key, String value)
            throws IOException {
        writeLine( out, new String(key + " = " + value));
	}                                      
	private static void writeValue(FileWriter out, String key, int value)
            throws IOException {
		writeLine( out, new String( key + " = " + value) );
	}
	/**
	 * The GUI section is written in full every time, one line per key, so an option the readers do
	 * not know would be lost on the next commit.
	 */
	private static void writeRCCOptionsSection(FileWriter out)
            throws IOException {
		writeLine(out, SECTION_GUI_OPTIONS);
		
		writeValue(out,KEY_GUI_DEFAULT_LANGUAGE,guiOptions.getLanguageName());
		writeValue(out,KEY_HELP_BROWSER_NAME,guiOptions.getBrowserName());
	    writeValue(out,KEY_CONNECT_DETECT_INTERVAL,guiOptions.getConnectDetectInterval());
        writeValue(out,KEY_HEART_BEAT_MAX_MISS,guiOptions.getHeartBeatMaxMiss());
		writeValue(out,KEY_UDP_PORT,guiOptions.getUdpPort());
		writeValue(out,KEY_GUI_EXIT_CONFIRM,guiOptions.getGuiExitConfirm());

		writeValue(out,KEY_SHOW_TOOLBAR,guiOptions.getShowToolBar());
		writeValue(out,KEY_SHOW_STATUSBAR,guiOptions.getShowStatusBar());
		writeValue(out,KEY_SHOW_ONLINE_MESSAGE,guiOptions.getShowOnlineMessage());
		writeValue(out,KEY_SHOW_DETAIL_PROPERTY,guiOptions.getShowDetailProperty());
		writeValue(out,KEY_EXTEND_STATE,guiOptions.getExtendState());
		// These are written as double text, for example "1366.0", which read_RCC_options parses
		// back with Double.parseDouble.
		writeValue(out,KEY_GUI_SIZE_WIDTH,String.valueOf(guiOptions.getGuiSize().getWidth()));
		writeValue(out,KEY_GUI_SIZE_HEIGHT,String.valueOf(guiOptions.getGuiSize().getHeight()));
		writeValue(out,KEY_GUI_POINT_X,String.valueOf(guiOptions.getGuiPoint().getX()));
		writeValue(out,KEY_GUI_POINT_Y,String.valueOf(guiOptions.getGuiPoint().getY()));
		// The dividers and widths are written as integer text so that Integer.parseInt can read
		// them back.
		writeValue(out,KEY_GUI_MAIN_DIVIDER,String.valueOf(guiOptions.getGuiMainDivider()));
		writeValue(out,KEY_GUI_VIEW_DIVIDER,String.valueOf(guiOptions.getGuiViewDivider()));
		writeValue(out,KEY_GUI_TOP_VIEW_DIVIDER,String.valueOf(guiOptions.getGuiTopMainDivider()));
		writeValue(out,KEY_GUI_VIEW_DETAIL_PROPERTY_WIDTH,String.valueOf(guiOptions.getDetailPropertyWidth()));
		writeValue(out,KEY_GUI_VIEW_DETAIL_VALUE_WIDTH,String.valueOf(guiOptions.getDetailValueWidth()));
		writeValue(out,KEY_GUI_ONLINE_LOG_LIMIT_ITEM, String.valueOf(guiOptions.getOnlineLogLimitItem()));

		writeLine(out, SECTION_GUI_OPTIONS_END);
	}

	/**
	 * Writes the server section markers around each server's own writeConfig output. The list is
	 * read under lock so it cannot change mid-write.
	 */
	private static void writeClusterServerSection(FileWriter out)
            throws IOException {
		StructClusterServerCfg serverConfig = null;

		writeLine(out, SECTION_CLUSTER_SERVER_OPTIONS);

		synchronized(lock)
		{
    		int		count = vecClusterServer.size();		
    		
    		for (int i = 0; i < count; i++)
    		{
    			serverConfig = vecClusterServer.elementAt(i);
    			serverConfig.writeConfig(out);
    		}
		}

		writeLine(out, SECTION_CLUSTER_SERVER_OPTIONS_END);
	}

	private static void writeClusterSection(FileWriter out)
            throws IOException {
		clusterCfg.writeConfig(out);
	}
	
	/**
	 * Opens the settings file for writing, creating the etc directory if absent. FileWriter(File)
	 * truncates an existing file, so commit always rewrites everything.
	 */
	private static FileWriter getFileWriter() throws IOException
	{
		
		File father = new File(parentPath);
		if( !father.isDirectory() || !father.exists()) {
			father.mkdir();
		}
		
		FileWriter ret = null;

		ret = new FileWriter(new File(path));
		
		return ret;
	}
	

	/**
	 * Saves all settings to the file. The sections are written in the order GUI, servers, cluster,
	 * and each reader seeks its own header.
	 */
	public synchronized static void commit() {
		try {

			FileWriter out = getFileWriter();

			// Outside debug mode the flag line and key line come first, and lineCnt is reset. In
			// debug mode no header is written, and encrypt leaves lines as they are.
			if(!RoseConst.IS_DEBUG)
	            initKeyAtWrite(out);  // 加密才执行

			// Every section line passes through writeLine, so each one bumps lineCnt in the same
			// order the readers will decode them.
			writeRCCOptionsSection(out);
			writeClusterServerSection(out);
			writeClusterSection(out);

			out.close();
		} catch(IOException e) {
			RoseSys.showException(e);
		}
	}
	
	/**
	 * Drops the server entries that are not nodes of the current cluster, then saves.
	 */
	public synchronized static void commitAndExclude()
	{
		excludeClusterServer();
		commit();
	}

	/**
	 * Keeps only the servers whose host sign clusterCfg.isClusterNode accepts.
	 */
	private static void excludeClusterServer()
	{
		StructClusterServerCfg cfg = null;

		synchronized(lock)
		{
    		int csServerSize = vecClusterServer.size();
    		if(csServerSize > 0)
    		{
    		    for(int i=0; i < csServerSize; i++)
    		    {
    		        cfg = vecClusterServer.get(i);
    		        if(!clusterCfg.isClusterNode(cfg.getHostSign()))
    		        {
    		            // Stepping i back and shrinking the size keeps the loop on the element
    		            // that slid into the freed slot. For example, with [A, B, C] where only B
    		            // fails, B is removed at i=1, i returns to 1 and C is checked.
    		            vecClusterServer.remove(i--);
    		            csServerSize--;
    		        }
    		    }
    		}
    		else
    		    vecClusterServer.removeAllElements();
		}
	}
	
	// -----------------------------------------------------------------------------------------------
	/**
	 * 	
	 *	加密读写相关
	 *
	 */
	
	private static Random random = null;
	/**
	 * paraseKey derives sixteen key values from key. Each is a 4-bit field of key ORed with a
	 * fixed high nibble, and getKey picks among them per character.
	 */
	private static int key1;
	private static int key2;
	private static int key3;
	private static int key4;
	private static int key5;
	private static int key6;
	private static int key7;
	private static int key8;
	private static int key9;
	private static int key10;
	private static int key11;
	private static int key12;
	private static int key13;
	private static int key14;
	private static int key15;
	private static int key16;
	
	/**
	 * The 64-bit key recovered from the header line, or freshly made by initKeyAtWrite.
	 */
	private static long key;
	/**
	 * checkWhetherEncryptFlag sets this. When false, readLine returns lines undecoded and the
	 * readers skip no header lines.
	 */
	private static boolean isEncryptFile  = true;
    /**
     * Counts the encoded lines of the current pass. crypt and encrypt each increment it, and both
     * the read and write sides reset it to 0 before the first data line.
     */
    private static int lineCnt = 0;
    
    /**
     * Reads one line and, if the file is flagged as encrypted, decodes it. The end of the file
     * returns null without touching lineCnt.
     */
    public static String readLine(BufferedReader br) throws Exception 
    {
        String text = br.readLine();     
        if(!isEncryptFile)    return text;
        
        if(text != null)
        {
            text =  crypt(text);
        }
        return text;
    }
    
    /**
     * Encodes one line with the next position in lineCnt, then writes it followed by "\n".
     */
    public static void writeLine(FileWriter out, String text) throws IOException 
    {	
        text = encrypt(text);
        out.write(text + "\n");
    }
    
    /**
     * Reverses encrypt. It XORs each stored character with the key chosen for its position, then
     * joins each pair of characters back into one byte: the first supplies the high nibble and the
     * second the low nibble.
     */
    private static String crypt(String text) // 解密
    {
        byte b;
        
        int value = 0;
        boolean flag = true;
        
        // The line number decides the starting flag. Only every third line (lineCnt 3, 6, ...)
        // starts with the ascending table, matching encrypt.
        lineCnt ++;
        if(lineCnt % 3 != 0)    flag = false;
        
        byte[] bytes = text.getBytes();
        
        int len = bytes.length;
        
        for(int i = 0; i < len; i ++)
        {
            b = bytes[i];
            value = getKey(flag, i, lineCnt);
            if(i % 3 == 0)  flag = !flag;
            b = (byte)(b ^ value);
            bytes[i] = b;
        }
        
        // Two encoded characters make one byte, so an odd-length line drops its last character.
        byte[] packed = new byte[len / 2];
        
        int j = 0;
        for(int i = 0; i < len / 2; i++)
        {
            packed[i] = 0;
            packed[i] |= (bytes[j] << 4) & 0xF0;
            j++;
            packed[i] |= bytes[j] & 0x0F;
            j++;
        }
        
        String result = new String(packed);
        
        return result;
    }
    
    /**
     * Splits every byte into two nibble characters, high nibble first, then XORs each with the key
     * for its position. The output is therefore twice as long as the input.
     */
    private static String encrypt(String text) // 加密
	{
        byte b;
        
        int value = 0;
        boolean flag = true;
        
        lineCnt ++;
        if(lineCnt % 3 != 0)    flag = false;
        
        // lineCnt is incremented before this early return, so debug writes keep the same line
        // numbering as encoded ones.
        if(RoseConst.IS_DEBUG)  return text; // 调试状态,直接返回,不加密
        
        byte[] raw = text.getBytes();
        
        int len = raw.length;
        
        byte[] bytes = new byte[len * 2];
        
        int j = 0;
        for(int i = 0; i < len; i ++)
        {
            b = raw[i];
        
            // Masking with 0x0f leaves values 0 to 15. The key XOR then sets the high bits,
            // keeping the output characters within the key values' ranges.
            bytes[j] = (byte)((b >> 4) & 0x0f);
            j++;
            bytes[j] = (byte)(b & 0x0f);
            j++;
        }
        
        for(int i = 0; i < 2 * len; i ++)
        {
            b = bytes[i];
            value = getKey(flag, i, lineCnt);
            if(i % 3 == 0)  flag = !flag;
            b = (byte)(b ^ value);
            bytes[i] = b;
        }
        
        String result = new String(bytes);

        return result;
	}

    
    /**
     * Creates a new key, derives the sixteen key values, and writes the flag line followed by the
     * key line.
     */
    private static void initKeyAtWrite(FileWriter out)
    {
        byte b;
        byte[] buf = new byte[16];
        
        lineCnt = 0;
        
        // Without a previous read the generator is seeded with a fixed value. Mixing in the time
        // below makes successive keys differ.
        if(random == null)
            random = new Random(123456);
        key = random.nextLong();
        
        // The bits in 0xff0f0f are cleared from the time before the XOR, so those bits of key come
        // from the generator alone.
        key ^= System.currentTimeMillis() & ~0xff0f0fL; // 增加时间随机
        
        paraseKey(key);
        
        // The flag line must come before the key line, because initKeyAtRead checks the flag first
        // and then reads the key.
        writeEncryptFlag(out);
        
        int i = 15;
        int j = 0;
        while(i>=0)
        {
            // Stores the 16 nibbles of key from most significant to least, one per byte.
            b = (byte)((key >> (i * 4)) & 0xF);
            buf[j] = b;
            i--;
            j++;
        }
        for(int k = 0; k < 16; k ++)
        {
            // Each nibble is XORed with a byte from a repeating 8-value pattern, which
            // initKeyAtRead applies again to undo it.
            b = (byte)(k % 8 + 0x75);
            buf[k] = (byte)(buf[k] ^ b);
        }
        
        String text = new String(buf);
        try {
            out.write(text+"\n");
        } catch (Exception e) {
            RoseSys.showException(e);
        }
    }
    
    // 检查是否有加密的标志,如果没有,则不加密
    private static boolean checkWhetherEncryptFlag(BufferedReader br)
    {
        try {
            // If the first line is not a flag, reset returns here so that line is parsed as data.
            // This works only if the line fits within the 1024-character mark limit.
            br.mark(1024);   // 未加密时回退到此处
        } catch(IOException e) {
            RoseSys.showException(e);
        }
        
        try {
            line = br.readLine();
        } catch (Exception e) {
            RoseSys.showException(e);
            isEncryptFile = false;
            random = new Random(123456);
            return false;      // 未加密
        }
        
        // The first byte of the flag line is the per-file value that the next eight bytes were
        // XORed with.
        byte[] b = line.getBytes();
        byte keyValue = b[0];
        int value;
        
        for(int i=1; i < 9; i++)
        {
            // The offsets added to keyValue mirror writeEncryptFlag. For example, i=1 uses +1, i=3
            // uses +(5%3)=2 and i=5 uses +0.
            if(i % 3 == 0) value = keyValue + (i+2)%3;
            else value = keyValue + i%5;
            b[i] = (byte) (b[i]^value);
        }
        
        int flag = 0;
        int i = 7;
        int j = 1;
        while(i>=0)
        {
            // Rebuilds the 32-bit value from eight nibbles, most significant first.
            flag = flag << 4;
            flag |= b[j] & 0xF;
            i--;
            j++;
        }
        // Anything other than the value writeEncryptFlag encodes means the file is plain text.
        if(flag != 3721)    {
            // Seeding random here makes it non-null, so later reads take the skip-header branch
            // without calling initKeyAtRead again.
            random = new Random(123456);
            
            isEncryptFile = false;
            try {
                br.reset();
            } catch(Exception e) {
                RoseSys.showException(e);
            }
            return false; // 未加密
        }
        
        // The flag matched, so initKeyAtRead goes on to read the key line that follows.
        isEncryptFile = true;
        return true;
    }
    
    /**
     * Writes the flag line: one random-ish leading byte, then the eight nibbles of the constant,
     * each XORed with that byte plus a position offset.
     */
    private static void writeEncryptFlag(FileWriter out)
    {
        int flag = 3721;
        
        byte[] b = new byte[9];
        long now = System.currentTimeMillis();
        
        // 设置 key
        byte keyValue = (byte) ((now & 0x000F) | 0x20);
        // The leading byte keeps the low 4 bits of the current time and sets 0x20, so it falls
        // between 0x20 and 0x2F.
        b[0] = keyValue;
        int value;
        
        int i = 7;
        int j = 1;
        while(i>=0)
        {
            // Emits the nibbles of flag from most significant to least, into b[1]..b[8].
            b[j] = (byte) ((flag >> (i * 4)) & 0xF);
            i--;
            j++;
        }
        
        for(int k = 1; k < 9; k++)
        {
            // For example, with keyValue 0x25, k=1 XORs with 0x26 and k=3 with 0x27.
            if(k % 3 == 0) value = keyValue + (k+2)%3;
            else value = keyValue + k%5;
            b[k] = (byte) (b[k]^value);
        }
        
        String text = new String(b);
        try {
            out.write(text+"\n");
        } catch (Exception e) {
            RoseSys.showException(e);
        }
    }
    
    /**
     * Reads the flag line and, if it is present, the key line. It then rebuilds key, seeds random
     * from it and derives the sixteen key values.
     */
    private static void initKeyAtRead(BufferedReader br)
    {
        byte b;
        lineCnt = 0;
        
        // For a plain file, checkWhetherEncryptFlag has already reset the reader and seeded
        // random, so nothing else happens here.
        if(!checkWhetherEncryptFlag(br))  return;
        
        String line;
        try {
            line = br.readLine();
        } catch (Exception e) {
            RoseSys.showException(e);
            return;
        }
        
        byte[] b2 = line.getBytes();
        for(int i = 0; i < b2.length; i ++)
        {
            // Undoes the 8-value XOR pattern that initKeyAtWrite applied to each nibble.
            b = (byte)(i % 8 + 0x75);
            b2[i] = (byte)(b2[i] ^ b);
        }
        
        key = 0;
        int i = b2.length -1;
        int j = 0;
        while(i>=0)
        {
            // Shifting in one nibble per byte rebuilds key. Sixteen bytes fill all 64 bits, most
            // significant nibble first.
            key = key << 4;
            key |= b2[j] & 0xF;
            i--;
            j++;
        }
        
        // Seeding from the key makes random non-null, so later reads only skip the two header
        // lines.
        random = new Random(key);
        
        paraseKey(key);
    }
    
    /**
     * Picks the key value for one character. The flag chooses between the ascending table
     * (key1..key16) and its mirror (key16..key1), and the position is shifted by the line number.
     */
    private static int getKey(boolean flag, int index, int line)
    {
        index += line % 5;
        
        switch(index % 16)
        {
            case 0:
                if(flag)    return key1;
                return key16;
            case 1:
                if(flag)    return key2;
                return key15;
            case 2:
                if(flag)    return key3;
                return key14;
            case 3:
                if(flag)    return key4;
                return key13;
            case 4:
                if(flag)    return key5;
                return key12;
            case 5:
                if(flag)    return key6;
                return key11;
            case 6:
                if(flag)    return key7;
                return key10;
            case 7:
                if(flag)    return key8;
                return key9;
            case 8:
                if(flag)    return key9;
                return key8;
            case 9:
                if(flag)    return key10;
                return key7;
            case 10:
                if(flag)    return key11;
                return key6;
            case 11:
                if(flag)    return key12;
                return key5;
            case 12:
                if(flag)    return key13;
                return key4;
            case 13:
                if(flag)    return key14;
                return key3;
            case 14:
                if(flag)    return key15;
                return key2;
            case 15:
                if(flag)    return key16;
                return key1;
            default:
                return key1;
        }
    }
    
    /**
     * Fills key1..key16 from 4-bit fields of keyValue at the shifts shown, and ORs each with a
     * high nibble from 0x30 to 0x70. Some low fields overlap.
     */
    private static void paraseKey(long keyValue)
    {
        // For example, keyValue 0x1F gives key1 = 0xF | 0x30 = 0x3F and key2 = (0x1F >> 1) & 0xF |
        // 0x40 = 0x4F.
        key1 = (int)((keyValue) & 0xF);
        key1 |= 0x30;
        
        key2 = (int)((keyValue >> 1) & 0xF);
        key2 |= 0x40;
        
        key3 = (int)((keyValue >> 3) & 0xF);
        key3 |= 0x50;
        
        key4 = (int)((keyValue >> 5) & 0xF);
        key4 |= 0x60;
        
        key5 = (int)((keyValue >> 7) & 0xF);
        key5 |= 0x70;
        
        key6 = (int)((keyValue >> 2) & 0xF);
        key6 |= 0x70;
        
        key7 = (int)((keyValue >> 4) & 0xF);
        key7 |= 0x50;
        
        key8 = (int)((keyValue >> 6) & 0xF);
        key8 |= 0x40;
        
        key9 = (int)((keyValue >> 8) & 0xF);
        key9 |= 0x30;
        
        key10 = (int)((keyValue >> 10) & 0xF);
        key10 |= 0x70;
        
        key11 = (int)((keyValue >> 18) & 0xF);
        key11 |= 0x40;
        
        key12 = (int)((keyValue >> 26) & 0xF);
        key12 |= 0x30;
        
        key13 = (int)((keyValue >> 32) & 0xF);
        key13 |= 0x60;
        
        key14 = (int)((keyValue >> 40) & 0xF);
        key14 |= 0x70;
        
        key15 = (int)((keyValue >> 48) & 0xF);
        key15 |= 0x30;
        
        key16 = (int)((keyValue >> 56) & 0xF);
        key16 |= 0x40;
    }

    /**
     * Returns the shared options object itself, so changes made through it are saved by the next
     * commit.
     */
    public static StructGuiOptCfg getGuiOptions()
    {
        return guiOptions;
    }
    public static void setNetworkOptions(int connectInterval, int maxMiss, int udp_port)
    {
        guiOptions.setNetworkOptions(connectInterval, maxMiss, udp_port);
    }
    
    public static void setLanguage(String lang){
        guiOptions.setLanguage(lang);
    }
    
    public static void setIsShowToolBar(boolean isShow)
    {
        guiOptions.setIsShowToolBar(isShow);
    }
    public static void setIsShowStatusBar(boolean isShow)
    {
        guiOptions.setIsShowStatusBar(isShow);
    }
    public static void setIsShowOnlineMessage(boolean isShow)
    {
        guiOptions.setIsShowOnlineMessage(isShow);
    }
    
    public static int getOnlineLogLimitItem()
    {
        return guiOptions.getOnlineLogLimitItem();
    }
    
    public static void setIsShowDetailProperty(boolean isShow)
    {
        guiOptions.setIsShowDetailProperty(isShow);
    }
    public static void setExtendState(int state)
    {
        guiOptions.setExtendState(state);
    }
    public static void setGuiSize(Dimension size)
    {
        guiOptions.setGuiSize(size);
    }

    public static void setGuiPoint(Point P) {
		guiOptions.setGuiPoint(P);
	}

    public static void setBrowser(String name)
    {
        guiOptions.setBrowser(name);
    }

	public static String getLanguage(){
		return guiOptions.getLanguage();
	}

    public static void setOnlineLogLimitItem(int onlineLogLimitItem)
    {
        guiOptions.setOnlineLogLimitItem(onlineLogLimitItem);
    }
    
    public static String getLanguageType()
    {
        return guiOptions.getLanguageName();
    }
    
    public static String getBrowser()
    {
        return guiOptions.getBrowserName();
    }
    
    /**
     * This uses an exact, case-sensitive comparison with "Yes", unlike isYesString.
     */
    public static boolean getIsShowToolBar()
    {
        return guiOptions.getShowToolBar().equals("Yes")?true:false;
    }
    
    public static boolean getIsShowStatusBar()
    {
        return guiOptions.getShowStatusBar().equals("Yes")?true:false;
    }
    
    public static boolean getIsShowOnlineMessage()
    {
        return guiOptions.getShowOnlineMessage().equals("Yes")?true:false;
    }
    
    public static boolean getIsShowDetailProperty()
    {
        return guiOptions.getShowDetailProperty().equals("Yes")?true:false;
    }
    
    public static int getExtendState()
    {
        return guiOptions.getExtendState();
    }
    public static Dimension getGuiSize()
    {
        return guiOptions.getGuiSize();
    }

	public static Point getGuiPoint() {
		return guiOptions.getGuiPoint();
	}

	public static int getGuiViewDivider() {
		return guiOptions.getGuiViewDivider();
	}
	public static int getGuiMainDivider(){
		return guiOptions.getGuiMainDivider();
	}

	public static void setGuiViewDivider(int viewDivider) {
		guiOptions.setGuiViewDivider(viewDivider);
	}

	public static void setGuiMainDivider(int mainDivider) {
		guiOptions.setGuiMainDivider(mainDivider);
	}
	
	public static void setGuiTopMainDivider(int divider)
	{
		guiOptions.setGuiTopMainDivider(divider);
	}
	
	public static int getGuiTopMainDivider()
	{
		return guiOptions.getGuiTopMainDivider();
	}
	
	public static void setDetailPropertyWidth(int detailPropertyWidth)
	{
	    guiOptions.setDetailPropertyWidth(detailPropertyWidth);
	}
	public static int getDetailPropertyWidth()
	{
	    return guiOptions.getDetailPropertyWidth();
	}
	
	public static void setDetailValueWidth(int detailPropertyWidth)
	{
	    guiOptions.setDetailValueWidth(detailPropertyWidth);
	}
	public static int getDetailValueWidth()
	{
	    return guiOptions.getDetailValueWidth();
	}
	
	/**
	 * Returns a new Vector holding the same server objects. Changing an element affects saved
	 * state, but adding to or removing from the copy does not.
	 */
	public static Vector<StructClusterServerCfg> getClusterServer()
	{	    
		synchronized(lock)
		{
		    return new Vector<StructClusterServerCfg>(vecClusterServer);
		}
	}
	
	/**
	 * A server whose host sign is -1 is added only if no entry with the same name is found. Any
	 * other server is appended even if its sign is already present.
	 */
	public static void addClusterServer(StructClusterServerCfg server){
	    
	    if(server.getHostSign() == -1)
        {
            if(getClusterServerConfigByServerName(server.getServerName()) == null)
                synchronized(lock)
                {
                    vecClusterServer.addElement(server);
                }
        }
        else 
            synchronized(lock)
            {
                vecClusterServer.addElement(server);
            }
	}
	/**
	 * Removes the first element equal to server, under lock.
	 */
	public static void removeClusterServer(StructClusterServerCfg server){
		synchronized(lock)
		{
		    vecClusterServer.removeElement(server);
		}
	}
	/**
	 * Looks the entry up by host sign and removes it if found. Unknown signs are ignored.
	 */
	public static void removeClusterServer(int hostSign) {
	    StructClusterServerCfg cfg = getClusterServerConfig(hostSign);
	    	if(cfg != null)
	    	    removeClusterServer(cfg);
	}

    public static boolean findServer(int hostSign) {
        StructClusterServerCfg gsc =
            getClusterServerConfig(hostSign);

        if(gsc == null)
            return false;
        return true;
    }

    /**
     * Returns the first entry whose isThis accepts hostSign, or null. A sign of -1 always gives
     * null, so such entries can only be found by name.
     */
    public static StructClusterServerCfg getClusterServerConfig(int hostSign){
        StructClusterServerCfg clusterServer = null;
        
        if(hostSign == -1)
            return null;

        synchronized(lock)
	    {
    	    int cnt = vecClusterServer.size();
    	    for (int i = 0; i < cnt; i++)
    	    {
    		    clusterServer = vecClusterServer.elementAt(i);

    		    if (clusterServer.isThis(hostSign))
    		        return clusterServer;
    	    }
    	    return null;	
	    }

    }
    
    /**
     * Returns the first entry whose isThisServer accepts serverName, or null.
     */
    public static StructClusterServerCfg getClusterServerConfigByServerName(
            String serverName) {
        StructClusterServerCfg clusterServer = null;

        synchronized(lock)
	    {
    	    int cnt = vecClusterServer.size();
    	    for (int i = 0; i < cnt; i++)
    	    {
    		    clusterServer = vecClusterServer.elementAt(i);

    		    if (clusterServer.isThisServer(serverName))
    		        return clusterServer;
    	    }
    	    return null;	
	    }

    }
    
	/**
	 * Returns false when no entry matches hostSign.
	 */
	public static boolean isRecordeLogonInfo(int hostSign)
    {
	    StructClusterServerCfg gsc =
	        getClusterServerConfig(hostSign);
	    
	    if (gsc != null)
	        return gsc.isRecordLogonInfo();
	    
	    return false;
    }
	
	/**
	 * Updates the logon data of the matching entry in place. The change is saved only by a later
	 * commit.
	 */
	public static boolean modifyServerLogon(int hostSign,String userName,String passWord)
	{
	    StructClusterServerCfg gsc =
            getClusterServerConfig(hostSign);
	    
	    if (gsc != null)
        {
	        gsc.setLogonInfo(userName, passWord);
	        return true;
        }
	    
	    return false;
	}
	
	/**
	 * Returns false, changing nothing, when no entry matches hostSign.
	 */
	public static boolean clearServerLogonInfor(int hostSign) {
	    StructClusterServerCfg gsc =
            getClusterServerConfig(hostSign);
	    
	    if (gsc != null)
        {
	        gsc.clearLogonInfo();
	        return true;
        }
	    
	    return false;
	}
	
	/**
	 * Updates name, IP and port without the format checks that read_cluster_Server applies when
	 * loading.
	 */
	public static boolean modifyServerInfo(int hostSgin,String serverName,String ip,int port)
	{
	    StructClusterServerCfg gsc =
            getClusterServerConfig(hostSgin);
	    
	    if (gsc != null)
        {
	        gsc.setServerName(serverName);
	        gsc.setServerIP(ip);
	        gsc.setServerPort(port);
	        return true;
        }
	    
	    return false;
	}
	
	@Deprecated
	public static boolean modifyServerInfoByName(String serverName,String hostId,String ip,int port)
	{
	    StructClusterServerCfg gsc =
            getClusterServerConfigByServerName(serverName);
	    
	    if (gsc != null)
        {
	        gsc.setHostId(hostId);
	        gsc.setServerIP(ip);
	        gsc.setServerPort(port);
            return true;
        }

	    return false;
	}
	
	/**
	 * Finds the entry by name and updates its host sign, IP and port. It returns false if no name
	 * matches.
	 */
	public static boolean modifyServerInfoByName(String serverName,int hostSign,String ip,int port)
    {
        StructClusterServerCfg gsc =
            getClusterServerConfigByServerName(serverName);
        
        if (gsc != null)
        {
            gsc.setHostSign(hostSign);
            gsc.setServerIP(ip);
            gsc.setServerPort(port);
            return true;
        }

        return false;
    }
	
	/**
	 * Updates only IP and port of the entry found by name.
	 */
	public static boolean modifyServerInfo(String serverName,String ip,int port)
    {
	    StructClusterServerCfg gsc =
            getClusterServerConfigByServerName(serverName);
	    
	    if (gsc != null)
        {
	        gsc.setServerIP(ip);
	        gsc.setServerPort(port);
	        return true;
        }
	    
	    return false;
    }
	
	/**
	 * Changes only the in-memory cluster. commit writes it out.
	 */
	public static void setClusterInfo(String clusterName, int clusterId){
	    clusterCfg.setClusterName(clusterName);
	    clusterCfg.setClusterId(clusterId);
	}

	public static String getClusterName(){
	    return clusterCfg.getClusterName();
	}

	public static int getClusterId(){
	    return clusterCfg.getClusterId();
	}
	
	/**
	 * These calls delegate to the shared clusterCfg that read_cluster fills and
	 * writeClusterSection saves.
	 */
	public static Vector<StructClusterNodeCfg> getClusterNodes() {
	    return clusterCfg.getClusterNodes();
	}

	public static Vector<Integer> getVecNodeID(){
	    return clusterCfg.getVecNodeID();
	}

	public static void addClusterNode(StructClusterNodeCfg node){
	    clusterCfg.addClusterNode(node);
	}

	public static void removeClusterNode(StructClusterNodeCfg node){
	    clusterCfg.removeClusterNode(node);
	}

	@Deprecated
	public static void removeClusterNodeByHostId(String hostId) {
	    clusterCfg. removeClusterNodeByHostId(hostId);
	}

	public static void removeClusterNodeByHostSign(int sign) {
	    clusterCfg. removeClusterNodeByHostSign(sign);
	}
	
	public static void removeClusterNodeByNodeId(int nodeId) {
	    clusterCfg.removeClusterNodeByNodeId(nodeId);
	}

	@Deprecated
	public static void removeClusterNode(int nodeId, String hostId,
            String serverName) {
	    clusterCfg.removeClusterNode(nodeId, hostId, serverName);
	}

	public static void removeClusterNode(int nodeId, int hostSign,
            String serverName) {
        clusterCfg.removeClusterNode(nodeId, hostSign, serverName);
    }

	/**
	 * Clears the cluster held by clusterCfg. A read_cluster after this starts from an empty
	 * cluster instead of appending.
	 */
	public static void clearClusterConfig(){
	    clusterCfg.clearClusterConfig();
	}
	
	public static void clearClusterNodeConfig(){
	    clusterCfg.clearClusterNodeConfig();
	}
	
	/**
	 * Empties the server list under lock. The file changes only on the next commit.
	 */
	public static void clearClusterServerConfig()
	{
		synchronized(lock)
		{
		    vecClusterServer.clear();
		}
	}
	
	/**
	 * Delegates to clusterCfg to report whether the cluster holds no configuration.
	 */
	public static boolean isNullCluster(){
	    return clusterCfg.isNullCluster();
	}
	
	public static StructClusterNodeCfg getClusterNodeConfigByServerName(
            String serverName) {
        return clusterCfg.getClusterNodeConfigByServerName(serverName);
    }

    public static StructClusterNodeCfg getClusterNodeConfigByHostSign(
            int hostSign) {
        return clusterCfg.getClusterNodeConfigByHostSign(hostSign);
    }

    /**
     * Returns the node whose ID matches, as found by clusterCfg.
     */
    public static StructClusterNodeCfg getClusterNodeConfig(int nodeId){
	    return clusterCfg.getClusterNodeConfig(nodeId);
	}
}
