/*
 * Edits the four lifecycle scripts of a resource: before online, after online, before offline and
 * after offline, each in its own titled PanelScript. initResFromStruct copies scripts, timeouts
 * and three per-script options from a StructResBase into the panels, and saveResToStruct writes
 * them back. Each option is packed into one byte, with one FLAG_ bit per script. The dialog passed
 * to the constructor is handed on to every sub-panel.
 */
package panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import struct.res.StructResBase;

import sys.RoseConst;

import util.RoseString;

public class PanelResourceScript extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Bit masks into the foreground, specAccount and always bytes; e.g. 0x05 means before online
	 * and before offline.
	 */
	public final static int FLAG_BEFORE_ONLINE = 0x00000001;
	public final static int FLAG_AFTER_ONLINE = 0x00000002;
	public final static int FLAG_BEFORE_OFFLINE = 0x00000004;
	public final static int FLAG_AFTER_OFFLINE = 0x00000008;

	private TitledBorder tbBeforeOnline, tbBeforeOffline, tbAfterOnline, tbAfterOffline;
	private PanelScript pnlBeforeOnline, pnlBeforeOffline, pnlAfterOnline, pnlAfterOffline;

	/**
	 * Bytes last read by initResFromStruct or rebuilt by the getData* methods; a set bit in
	 * foreground means the script is not run in the background.
	 */
	private byte foreground = 0x00;
	private byte specAccount = 0x00;
	private byte always = 0x00;
	
	private JDialog parent;
	
	public PanelResourceScript(JDialog parent) {
		super();
		this.parent = parent;
		putComponent();
	}
	
	/**
	 * A failure in jbInit is printed and construction continues to the language step.
	 */
	private void putComponent() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		installMutiLauguage();
	}
	
	private void jbInit() throws Exception {
		pnlBeforeOnline = new PanelScript(parent);
		pnlBeforeOffline = new PanelScript(parent);
		pnlAfterOnline = new PanelScript(parent);
		pnlAfterOffline = new PanelScript(parent);
		tbAfterOnline =
				new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
								 "After Online");
		tbAfterOffline =
				new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
								 "After Offline");
		tbBeforeOnline =
				new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
								 "Before Online");
		tbBeforeOffline =
				new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
								 "Before Offline");
		tbAfterOnline.setTitleFont(new Font("Dialog", 0, 12));
		tbAfterOffline.setTitleFont(new Font("Dialog", 0, 12));
		tbBeforeOnline.setTitleFont(new Font("Dialog", 0, 12));
		tbBeforeOffline.setTitleFont(new Font("Dialog", 0, 12));
		this.setLayout(new GridBagLayout());
		
        // Rows 0 to 3 are before online, after online, before offline, after offline, which
        // differs from the order of the FLAG_ bits.
        pnlBeforeOnline.setBorder(tbBeforeOnline);
        pnlBeforeOnline.setCbAlwaysVisible(true);
        this.add(pnlBeforeOnline,  		    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
								  0, 4), 0, 0));
		
		pnlAfterOnline.setBorder(tbAfterOnline);
		pnlAfterOnline.setCbAlwaysVisible(true);
		this.add(pnlAfterOnline,  		   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4,
								  0, 4), 0, 0));
		
		pnlBeforeOffline.setBorder(tbBeforeOffline);
		pnlBeforeOffline.setCbAlwaysVisible(true);
		this.add(pnlBeforeOffline,  		   new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
						  		  0, 4), 0, 0));

		pnlAfterOffline.setBorder(tbAfterOffline);
		pnlAfterOffline.setCbAlwaysVisible(true);
		this.add(pnlAfterOffline,  		    new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4,
						  		  0, 4), 0, 0));
	}	
	/**
	 * Pairs each titled border with its text key for GuiLanguageTools.
	 */
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{tbBeforeOnline, "PANEL_RES_SCRIPT_TB_BEFORE_ONLINE"}, 
				{tbBeforeOffline, "PANEL_RES_SCRIPT_TB_BEFORE_OFFLINE"}, 
				{tbAfterOnline, "PANEL_RES_SCRIPT_TB_AFTER_ONLINE"}, 
				{tbAfterOffline, "PANEL_RES_SCRIPT_TB_AFTER_OFFLINE"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}	
	
	public void initialize(int serverId) {
		this.pnlBeforeOnline.initialize(serverId);
		this.pnlBeforeOffline.initialize(serverId);
		this.pnlAfterOnline.initialize(serverId);
		this.pnlAfterOffline.initialize(serverId);
	}
	
	
	/**
	 * A script that RoseString.IsNull rejects leaves its panel untouched, including timeout and
	 * options. For example, foreground 0x05 gives 0x05 & FLAG_BEFORE_ONLINE = 1, so before online
	 * is not run in the background, while 0x05 & FLAG_AFTER_ONLINE = 0 runs after online in the
	 * background.
	 */
	public void initResFromStruct(StructResBase resource) {
		String script = null;
		
		foreground = resource.getDataForeground();
		specAccount = resource.getDataSpecAccount();
		always = resource.getAlways();
		
		script = resource.getBeforeOnlineScript();
		if (!RoseString.IsNull(script)) {
	        pnlBeforeOnline.setScriptPathAndArgs(script);
            pnlBeforeOnline.setScriptTimeout(resource.getBeforeOnlineTimeOut());
            pnlBeforeOnline.setBackExe((foreground & FLAG_BEFORE_ONLINE) == 0);
            pnlBeforeOnline.setSpecAccount((specAccount & FLAG_BEFORE_ONLINE) != 0);
            pnlBeforeOnline.setAlways((always & FLAG_BEFORE_ONLINE) != 0);
		}
		script = resource.getBeforeOfflineScript();
		if (!RoseString.IsNull(script)) {
	        pnlBeforeOffline.setScriptPathAndArgs(script);
            pnlBeforeOffline.setScriptTimeout(resource.getBeforeOfflineTimeOut());
            pnlBeforeOffline.setBackExe((foreground & FLAG_BEFORE_OFFLINE) == 0);
            pnlBeforeOffline.setSpecAccount((specAccount & FLAG_BEFORE_OFFLINE) != 0);
            pnlBeforeOffline.setAlways((always & FLAG_BEFORE_OFFLINE) != 0);
		}
		script = resource.getAfterOnlineScript();
		if (!RoseString.IsNull(script)) {
	        pnlAfterOnline.setScriptPathAndArgs(script);
            pnlAfterOnline.setScriptTimeout(resource.getAfterOnlineTimeOut());
            pnlAfterOnline.setBackExe((foreground & FLAG_AFTER_ONLINE) == 0);
            pnlAfterOnline.setSpecAccount((specAccount & FLAG_AFTER_ONLINE) != 0);
            pnlAfterOnline.setAlways((always & FLAG_AFTER_ONLINE) != 0);
		}
		script = resource.getAfterOfflineScript();
		if (!RoseString.IsNull(script)) {
	        pnlAfterOffline.setScriptPathAndArgs(script);
            pnlAfterOffline.setScriptTimeout(resource.getAfterOfflineTimeOut());
            pnlAfterOffline.setBackExe((foreground & FLAG_AFTER_OFFLINE) == 0);
            pnlAfterOffline.setSpecAccount((specAccount & FLAG_AFTER_OFFLINE) != 0);
            pnlAfterOffline.setAlways((always & FLAG_AFTER_OFFLINE) != 0);
		}
	}
	
	/**
	 * Writes all four scripts whether or not they were filled in, and rebuilds the three option
	 * bytes from the panels' current state.
	 */
	public void saveResToStruct(StructResBase resource) {
		resource.setBeforeOnlineScript(getBeforeOnlineScript());
		// Timeouts are narrowed to short: values above 32767 wrap, e.g. 40000 becomes -25536.
		resource.setBeforeOnlineTimeOut((short)getBeforeOnlineTimeout());
		resource.setAfterOnlineScript(getAfterOnlineScript());
		resource.setAfterOnlineTimeOut((short)getAfterOnlineTimeout());
		resource.setBeforeOfflineScript(getBeforeOfflineScript());
		resource.setBeforeOfflineTimeOut((short)getBeforeOfflineTimeout());
		resource.setAfterOfflineScript(getAfterOfflineScript());
		resource.setAfterOfflineTimeOut((short)getAfterOfflineTimeout());
		resource.setDataForeground(getDataForeground());
		resource.setDataSpecAccount(getDataSpecAccount());
		resource.setAlways(getDataAlways());
	}
	
	/**
	 * Also switches the border title colour between the RoseConst enabled and disabled colours.
	 */
	public void setAllEnable(boolean enable) {
        pnlBeforeOnline.setAllEnable(enable);
        pnlBeforeOffline.setAllEnable(enable);
        pnlAfterOnline.setAllEnable(enable);
        pnlAfterOffline.setAllEnable(enable);

        Color color = enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
        tbBeforeOnline.setTitleColor(color);
        tbBeforeOffline.setTitleColor(color);
        tbAfterOnline.setTitleColor(color);
        tbAfterOffline.setTitleColor(color);
	}
	
	/**
	 * Checks the panels in order and stops at the first that fails.
	 */
	public boolean validateScriptParam() {
        return pnlBeforeOnline.validateScriptParam() && 
        	   pnlBeforeOffline.validateScriptParam() &&
        	   pnlAfterOnline.validateScriptParam() &&
        	   pnlAfterOffline.validateScriptParam();
	}
	
	private String getBeforeOnlineScript() {
		return pnlBeforeOnline.getScriptPathAndArgs();
	}
	
	private int getBeforeOnlineTimeout() {
		return pnlBeforeOnline.getScriptTimeout();
	}
	
	private String getBeforeOfflineScript() {
		return pnlBeforeOffline.getScriptPathAndArgs();
	}

	private int getBeforeOfflineTimeout() {
		return pnlBeforeOffline.getScriptTimeout();
	}
	
	private String getAfterOnlineScript() {
		return pnlAfterOnline.getScriptPathAndArgs();
	}
	
	private int getAfterOnlineTimeout() {
		return pnlAfterOnline.getScriptTimeout();
	}
	
	private String getAfterOfflineScript() {
		return pnlAfterOffline.getScriptPathAndArgs();
	}

	private int getAfterOfflineTimeout() {
		return pnlAfterOffline.getScriptTimeout();
	}
	
	/**
	 * Rebuilds the byte from scratch so cleared options do not keep old bits; e.g. only before
	 * offline in foreground gives 0x04. The compound |= narrows the int flag to byte, and the
	 * largest value 0x0F fits.
	 */
	private byte getDataForeground() {
		foreground = 0x00;

		if (!pnlBeforeOnline.isBackExe())
			foreground |= FLAG_BEFORE_ONLINE;
		if (!pnlBeforeOffline.isBackExe())
			foreground |= FLAG_BEFORE_OFFLINE;
		if (!pnlAfterOnline.isBackExe())
			foreground |= FLAG_AFTER_ONLINE;
		if (!pnlAfterOffline.isBackExe())
			foreground |= FLAG_AFTER_OFFLINE;

		return foreground;
	}
	
	/**
	 * Same scheme for the specific-account option, read from isAssignUser.
	 */
	private byte getDataSpecAccount() {
		specAccount = 0x00;
		
		if (pnlBeforeOnline.isAssignUser())
			specAccount |= FLAG_BEFORE_ONLINE;
		if (pnlBeforeOffline.isAssignUser())
			specAccount |= FLAG_BEFORE_OFFLINE;
		if (pnlAfterOnline.isAssignUser())
			specAccount |= FLAG_AFTER_ONLINE;
		if (pnlAfterOffline.isAssignUser())
			specAccount |= FLAG_AFTER_OFFLINE;
		
		return specAccount;
	}
	
	/**
	 * Same scheme for the always option; all four flags set gives 0x0F.
	 */
	private byte getDataAlways() {
		always = 0x00;
		
		if (pnlBeforeOnline.isAlways())
			always |= FLAG_BEFORE_ONLINE;
		if (pnlBeforeOffline.isAlways())
			always |= FLAG_BEFORE_OFFLINE;
		if (pnlAfterOnline.isAlways())
			always |= FLAG_AFTER_ONLINE;
		if (pnlAfterOffline.isAlways())
			always |= FLAG_AFTER_OFFLINE;
		
		return always;
	}

}
