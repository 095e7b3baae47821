package config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import base.InterfaceExtExec;

import extend.lvComponent.LvComponentFactory;
import extend.lvLogConfTable.LogConfTable;
import extend.lvLogConfTable.LogConfTableObject;

import lvLanguage.LvLanguageTools;

import lvStruct.LvStructCmd;
import lvStruct.LvStructEventConfig;
import lvStruct.LvStructEventDllMsgSupportable;
import lvStruct.LvStructEventItem;
import lvStruct.LvStructLogRecord;
import lvStruct.LvStructLogResource;

import query.QueryLog;

/**
 * The log tab of the server properties (component 7): the server's event notification settings
 * in a LogConfTable, grouped by their classify name, with filters on what is shown. The filters
 * are kept by the host (InterfaceConfigLog); the settings are fetched from and committed to the
 * server through the host's InterfaceExtExec.
 */
class LogConfigPanel implements InterfaceLogConfigPanel
{
	//bits of the support flag the host gives: the channels its product offers
	static final int 			HOST_MAIL 				= 2;
	static final int 			HOST_SMS 				= 4;
	static final int 			HOST_SNMP 				= 8;

	//bits of InterfaceConfigLog.commitConfig
	static final int 			SHOW_ALL 				= 1;
	static final int 			SHOW_SELECTED 			= 2;
	static final int 			SHOW_NOT_SELECTED 		= 4;
	static final int 			SHOW_INFORMATION 		= 8;
	static final int 			SHOW_WARNING 			= 0x10;
	static final int 			SHOW_ERROR 				= 0x20;

	private InterfaceExtExec 	exec;
	private int 				hostSupport;
	private InterfaceConfigLog 	config 					= null;

	private LvStructEventConfig eventConfig 			= null;
	private LvStructEventDllMsgSupportable support 		= null;
	//the event behind each log entry row, and the classify nodes in order
	private Map<LogConfTableObject, LvStructEventItem> 	itemOf 	= new IdentityHashMap<LogConfTableObject, LvStructEventItem>();
	private Vector<LogConfTableObject> 					nodes 	= new Vector<LogConfTableObject>();

	private LogConfTable 		confTable 				= new LogConfTable();
	private JPanel 				pnl 					= new JPanel(new BorderLayout());
	private JLabel 				lbShow 					= new JLabel();
	private JRadioButton 		rbAll 					= new JRadioButton();
	private JRadioButton 		rbSelected 				= new JRadioButton();
	private JRadioButton 		rbNotSelected 			= new JRadioButton();
	private JCheckBox 			cbInformation 			= new JCheckBox();
	private JCheckBox 			cbWarning 				= new JCheckBox();
	private JCheckBox 			cbError 				= new JCheckBox();
	private JLabel 				lbMessage 				= new JLabel();

	LogConfigPanel(InterfaceExtExec exec, int hostSupport)
	{
		this.exec 			= exec;
		this.hostSupport 	= hostSupport;

		ButtonGroup group = new ButtonGroup();
		group.add(rbAll);
		group.add(rbSelected);
		group.add(rbNotSelected);
		JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filter.add(lbShow);
		ActionListener refilter = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showRows();
			}
		};
		for(AbstractButton b : new AbstractButton[]{ rbAll, rbSelected, rbNotSelected, cbInformation, cbWarning, cbError })
		{
			b.addActionListener(refilter);
			filter.add(b);
		}

		Component c = LvComponentFactory.getComponent(JScrollPane.class);
		JScrollPane scroll = (c instanceof JScrollPane) ? (JScrollPane)c : new JScrollPane();
		scroll.setViewportView(confTable.getTable());

		pnl.add(filter, BorderLayout.NORTH);
		pnl.add(scroll, BorderLayout.CENTER);
		pnl.add(lbMessage, BorderLayout.SOUTH);

		lbShow.setText(LvLanguageTools.getResource("PANEL_LOG_CONF_LB_SHOW"));
		rbAll.setText(LvLanguageTools.getResource("PANEL_LOG_CONF_RB_ALL"));
		rbSelected.setText(LvLanguageTools.getResource("PANEL_LOG_CONF_RB_SELECTED"));
		rbNotSelected.setText(LvLanguageTools.getResource("PANEL_LOG_CONF_RB_NOT_SELECTED"));
		cbInformation.setText(LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_INFORMATION"));
		cbWarning.setText(LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_WARNING"));
		cbError.setText(LvLanguageTools.getResource("PANEL_ONLINE_LOG_TYPE_ERROR"));
	}

	public Component getPanel()
	{
		return pnl;
	}

	/**
	 * Fetches the server's settings and log texts and fills the table.
	 * 
	 * @return 0 on success, else the error number
	 */
	public int initialize(InterfaceConfigLog config)
	{
		this.config = config;
		if(!config.isSupportLogConfig()) return -1;

		rbAll.setSelected(config.isShowAllLog());
		rbSelected.setSelected(config.isShowSelectedLog());
		rbNotSelected.setSelected(config.isShowNotSelectedLog());
		if(!rbSelected.isSelected() && !rbNotSelected.isSelected()) rbAll.setSelected(true);
		cbInformation.setSelected(config.isShowInformationLog());
		cbWarning.setSelected(config.isShowWarningLog());
		cbError.setSelected(config.isShowErrorLog());

		LvStructEventConfig cfg = new LvStructEventConfig();
		int errno = QueryLog.execute(exec, new LvStructCmd(LvStructCmd.CMD_GET_EVENT_CONFIG, 0, 0, null), cfg);
		LvStructLogResource res = new LvStructLogResource();
		if(errno == 0)
		{
			errno = QueryLog.execute(exec, new LvStructCmd(LvStructCmd.CMD_GET_LOG_RESOURCE,
					QueryLog.getLanguageId(LvLanguageTools.getLocale()), 0, null), res);
		}
		if(errno != 0)
		{
			showMessage("PANEL_LOG_CONF_LOAD_FAILED", errno);
			return errno;
		}
		eventConfig = cfg;
		support = new Support(cfg, hostSupport, config.isSupportSendMail(), config.isSupportSendSMS());
		confTable.initialize(support);
		confTable.setColumnWidth();
		buildTree(res);
		showRows();
		return 0;
	}

	public void setAllEnabled(boolean b)
	{
		confTable.setAllEnabled(b);
		for(AbstractButton btn : new AbstractButton[]{ rbAll, rbSelected, rbNotSelected, cbInformation, cbWarning, cbError })
		{
			btn.setEnabled(b);
		}
	}

	/**
	 * Ends an edit in progress; a priority that is not a number keeps it open.
	 */
	public boolean checkValidate()
	{
		JTable table = confTable.getTable();
		if(table.isEditing())
		{
			return table.getCellEditor().stopCellEditing();
		}
		return true;
	}

	/**
	 * Stores the filters with the host and sends the settings to the server.
	 * 
	 * @return 0 when committed, else a negative number
	 */
	public int commit()
	{
		if(config == null || eventConfig == null) return -1;
		config.commitConfig(getShowFlag());
		for(Map.Entry<LogConfTableObject, LvStructEventItem> entry : itemOf.entrySet())
		{
			LogConfTableObject obj = entry.getKey();
			LvStructEventItem item = entry.getValue();
			int flags = item.getFlags();
			flags = setFlag(flags, LvStructEventItem.FLAG_MAIL, support.isSupportMail(), obj.isSendMail());
			flags = setFlag(flags, LvStructEventItem.FLAG_SMS, support.isSupportSMS(), obj.isSendSMS());
			flags = setFlag(flags, LvStructEventItem.FLAG_SNMP, support.isSupportSNMP(), obj.isSendSNMP());
			item.setFlags(flags);
			item.setPriority(obj.getPriority());
			item.setUserDefineInfo(obj.getUserDefineInfo());
		}
		int errno = QueryLog.execute(exec, new LvStructCmd(LvStructCmd.CMD_SET_EVENT_CONFIG, 0, 0, eventConfig), null);
		if(errno != 0)
		{
			showMessage("PANEL_LOG_CONF_COMMIT_FAILED", errno);
			return -1;
		}
		lbMessage.setText("");
		return 0;
	}

	/**
	 * A channel the table does not show keeps the flag the server gave.
	 */
	private static int setFlag(int flags, int bit, boolean shown, boolean set)
	{
		if(!shown) return flags;
		return set ? (flags | bit) : (flags & ~bit);
	}

	private int getShowFlag()
	{
		int flag = 0;
		if(rbAll.isSelected()) 			flag |= SHOW_ALL;
		if(rbSelected.isSelected()) 	flag |= SHOW_SELECTED;
		if(rbNotSelected.isSelected()) 	flag |= SHOW_NOT_SELECTED;
		if(cbInformation.isSelected()) 	flag |= SHOW_INFORMATION;
		if(cbWarning.isSelected()) 		flag |= SHOW_WARNING;
		if(cbError.isSelected()) 		flag |= SHOW_ERROR;
		return flag;
	}

	/**
	 * One classify node per classify name, in the order the server gives, each holding its events.
	 */
	private void buildTree(LvStructLogResource res)
	{
		Map<String, LogConfTableObject> byName = new LinkedHashMap<String, LogConfTableObject>();
		itemOf.clear();
		for(LvStructEventItem item : eventConfig.getItems())
		{
			LogConfTableObject node = byName.get(item.getClassify());
			if(node == null)
			{
				node = new LogConfTableObject(item.getClassify());
				node.setExpend(true);
				byName.put(item.getClassify(), node);
			}
			String text = res.getTexts().getProperty("LOGMSG_" + item.getLogId());
			LogConfTableObject obj = new LogConfTableObject(item.getLogId(), text == null ? "LOGMSG_" + item.getLogId() : text);
			obj.setSendMail((item.getFlags() & LvStructEventItem.FLAG_MAIL) != 0);
			obj.setSendSMS((item.getFlags() & LvStructEventItem.FLAG_SMS) != 0);
			obj.setSendSNMP((item.getFlags() & LvStructEventItem.FLAG_SNMP) != 0);
			obj.setPriority(item.getPriority());
			obj.setUserDefineInfo(item.getUserDefineInfo());
			node.addChild(obj);
			itemOf.put(obj, item);
		}
		nodes = new Vector<LogConfTableObject>(byName.values());
	}

	/**
	 * Fills the table with the events the filters let through, under their classify nodes; a
	 * classify node none of whose events is shown is left out.
	 */
	private void showRows()
	{
		JTable table = confTable.getTable();
		if(table.isEditing()) table.getCellEditor().cancelCellEditing();
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		model.setRowCount(0);
		for(LogConfTableObject node : nodes)
		{
			boolean any = false;
			for(LogConfTableObject obj : node.getChildVec())
			{
				obj.setDisplay(isShown(obj));
				any |= obj.isDisplay();
			}
			if(!any) continue;
			model.addRow(new Object[]{ node });
			if(!node.isExpended()) continue;
			for(LogConfTableObject obj : node.getChildVec())
			{
				if(obj.isDisplay()) model.addRow(new Object[]{ obj });
			}
		}
		table.getTableHeader().repaint();
	}

	private boolean isShown(LogConfTableObject obj)
	{
		LvStructEventItem item = itemOf.get(obj);
		switch(item.getType())
		{
		case LvStructLogRecord.TYPE_WARNING: 	if(!cbWarning.isSelected()) return false; break;
		case LvStructLogRecord.TYPE_ERROR: 		if(!cbError.isSelected()) return false; break;
		default: 								if(!cbInformation.isSelected()) return false; break;
		}
		boolean selected = (support.isSupportMail() && obj.isSendMail())
				|| (support.isSupportSMS() && obj.isSendSMS())
				|| (support.isSupportSNMP() && obj.isSendSNMP());
		if(rbSelected.isSelected()) return selected;
		if(rbNotSelected.isSelected()) return !selected;
		return true;
	}

	private void showMessage(String key, int errno)
	{
		String err = QueryLog.getErrorText(errno, null, exec);
		lbMessage.setText(QueryLog.format(LvLanguageTools.getResource(key), new String[]{ err }));
	}

	/**
	 * The channels shown: those the server's event module, the host's product and the host's
	 * settings all allow.
	 */
	static class Support implements LvStructEventDllMsgSupportable
	{
		private boolean mail;
		private boolean sms;
		private boolean snmp;

		Support(LvStructEventDllMsgSupportable server, int hostSupport, boolean hostMail, boolean hostSMS)
		{
			mail 	= server.isSupportMail() && (hostSupport & HOST_MAIL) != 0 && hostMail;
			sms 	= server.isSupportSMS() && (hostSupport & HOST_SMS) != 0 && hostSMS;
			snmp 	= server.isSupportSNMP() && (hostSupport & HOST_SNMP) != 0;
		}

		public boolean isSupportMail()
		{
			return mail;
		}

		public boolean isSupportSMS()
		{
			return sms;
		}

		public boolean isSupportSNMP()
		{
			return snmp;
		}
	}
}
