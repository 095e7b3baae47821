/*
 * Hosts a log-configuration panel for one server and answers that panel's callbacks. initialize
 * loads the panel through LvGetComponents and shows an error label if nothing loads; otherwise it
 * hands itself over as the InterfaceConfigLog. checkDataValid, commit and setAllEnable forward to
 * the loaded panel, so they need a successful initialize first. The log display filters are a bit
 * mask that commitConfig writes into the server's cluster config, and the isShow methods read them
 * back one flag at a time, each looking the config up again by the name for serverId.
 */
package dlg.serverproperties;

import client.ClientSession;

import config.InterfaceConfigLog;
import config.InterfaceLogConfigPanel;
import config.LvGetComponents;

import gui.GuiConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguage;

import struct.cluster.StructClusterServerCfg;
import struct.server.StructCommunicationLvbean;

import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

public class TabPanelLog extends JPanel implements InterfaceConfigLog{

	private static final long		serialVersionUID	= 1L;

	/**
	 * Stays null when loading returns nothing or throws; initialize then shows the fallback label
	 * instead.
	 */
	private InterfaceLogConfigPanel	logConfPnl			= null;
	/**
	 * Set by initialize and used on each later call to look up the server's session and name.
	 */
	private int						serverId;

	public TabPanelLog(){
	}

	public boolean initialize(int id){
		serverId = id;
		setLayout(new GridBagLayout());
		StructCommunicationLvbean exec = new StructCommunicationLvbean(id);
		try{

			logConfPnl = (InterfaceLogConfigPanel) LvGetComponents.getComponents(7, new Object[] { exec, RoseProduct.getLvbeanSupportFlag() });
			if (logConfPnl != null)
			add(logConfPnl.getPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		}
		catch (Exception e){
			e.printStackTrace();
		}
		// Null both when getComponents returns null and when it throws before the assignment, so
		// either case puts the not-exist-or-unmatch message in the same grid cell and reports
		// failure.
		if (logConfPnl == null) {
			add(new JLabel(GuiLanguage.msgbox_lvbean_not_exist_or_unmatch.toString()), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
			return false;
		}
		else {
			// The loaded panel signals success with 0; any other code leaves it shown but fully
			// disabled and returns false.
			boolean initSucc = logConfPnl.initialize(this) == 0?true:false;
			if (!initSucc) {
				logConfPnl.setAllEnabled(false);
			}
			return initSucc;
		}
	}

	public boolean checkDataValid(){
		return logConfPnl.checkValidate();
	}

	public boolean commit(){
		int result = logConfPnl.commit();
		// Zero and positive results both count as success.
		return result >= 0;
	}

	
	public boolean isSupportLogConfig(){
		return true;
	}

	public boolean isSupportSendMail(){
		return true;
	}

	public boolean isSupportSendSMS(){
		return true;
	}
	
	public boolean execAsyncMethod(Object obj,String method,Object[] args){
		return RoseOperate.doAsyncCommand(obj,method,args);
	}
	
	public int getOSType(){
		ClientSession c = RoseSys.getServer(serverId);
		// Shifts the session's OS code up by one: 0 becomes 1, 1 becomes 2, 2 becomes 3, and every
		// other value becomes 4.
		switch(c.getOSType()){
		case 0:return 1;
		case 1:return 2;
		case 2:return 3;
		default: return 4;
		}
	}
	
	public void setAllEnable(boolean b){
		logConfPnl.setAllEnabled(b);
	}
	
	public void commitConfig(int logShowFlag){
		// Locking this keeps two commits from interleaving their six setter calls and the save.
		synchronized (this) {
			String srvName = RoseSys.getServerName(serverId);
			StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
			// Each flag is one bit: 1 all, 2 selected, 4 not selected, 8 information, 0x10
			// warning, 0x20 error; for example 0x29 turns on all, information and error and turns
			// the other three off.
			cfg.setIsLogConfigShowAll((logShowFlag&1) != 0);
			cfg.setIsLogConfigShowError((logShowFlag&0x20) != 0);
			cfg.setIsLogConfigShowInfor((logShowFlag&8) != 0);
			cfg.setIsLogConfigShowNotSelected((logShowFlag&4) != 0);
			cfg.setIsLogConfigShowWarn((logShowFlag&0x10) != 0);
			cfg.setIsLogConfigShowSelected((logShowFlag&2) != 0);
			GuiConfig.commit();
		}
	}
	
	public boolean isShowAllLog(){
		String srvName = RoseSys.getServerName(serverId);
		StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
		return cfg.isLogConfigShowAll();
	}
	
	public boolean isShowErrorLog(){
		String srvName = RoseSys.getServerName(serverId);
		StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
		return cfg.isLogConfigShowError();
	}
	
	public boolean isShowInformationLog(){
		String srvName = RoseSys.getServerName(serverId);
		StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
		return cfg.isLogConfigShowInfor();
	}
	
	public boolean isShowNotSelectedLog(){
		String srvName = RoseSys.getServerName(serverId);
		StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
		return cfg.isLogConfigShowNotSelected();
	}
	
	public boolean isShowSelectedLog(){
		String srvName = RoseSys.getServerName(serverId);
		StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
		return cfg.isLogConfigShowSelected();
	}
	
	public boolean isShowWarningLog(){
		String srvName = RoseSys.getServerName(serverId);
		StructClusterServerCfg cfg = GuiConfig.getClusterServerConfigByServerName(srvName);
		return cfg.isLogConfigShowWarn();
	}
}
