/*
 * Builds a settings panel with two bordered sections. The upper section holds a
 * resource-monitoring panel from ResMonTools, or a notice label when none is returned. The lower
 * section holds a checkbox, a spinner and two radio buttons for a CPU dead-time threshold and a
 * logging mode. The constructor lays out the widgets. initialize sets the server, group, mode and
 * resource type, then builds the host list. initializeFromStruct loads the dead time and log flag
 * from NT service (type 5) or process (type 6) private data. saveResToStruct writes them back, and
 * validateResource, commitMonitorData and destroy delegate to the monitoring panel. Every call
 * into that panel is guarded by isMonCanUse.
 */
package panel;

import com.rose.awt.RDialog;
import com.rose.swing.RSpinner;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import rmintfpanel.ResMonResmConfigPanel;

import rmtools.ResMonTools;

import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResNtServiceData;
import struct.res.StructResProcessData;

import sys.LocalLogCode;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.ResourceMonConfig;
import util.ResourceMonHost;

/**
 * 资源CPU时间监控属性设置面板,内存监控属性设置面板
 */
public class PanelMonCPUMemory extends JPanel {
	private static final long serialVersionUID = 1L;
	
	//资源类型
	private int 	mResType	= 5;//(5-NT服务；6-进程)
	/**
	 * Kept as a field so installMutiLauguage can localize its title and setAllEnabled can recolor
	 * it.
	 */
	private TitledBorder tbProcessUseMon = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Process monitoring");
	private TitledBorder tbProcessDeepinMon = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Depth of process monitoring");
	/**
	 * Null when ResMonTools returns no panel; isMonCanUse then becomes false and no later method
	 * touches this reference.
	 */
	private ResMonResmConfigPanel pMonResmConfig;

	private JPanel pnlProcessUseMon = new JPanel();
	private JPanel pnlProcessDeepinMon = new JPanel();
	private JTextArea taMonDeclare = new JTextArea();
	private JTextArea taAttentionDeclare = new JTextArea();
	private JLabel lbSpecialAttention = new JLabel();
	private JLabel lbSecond = new JLabel();
	/**
	 * Added to the layout only when the monitoring panel is unavailable; otherwise it just
	 * receives localized text.
	 */
	private JLabel lbCannotUseMon=new JLabel();
	private JCheckBox cbUseCriticalTime = new JCheckBox();
	/**
	 * Limited to 1..120 with default 10; the value is cast to byte on save, and 120 fits in a
	 * byte.
	 */
	private RSpinner   spCriticalTime = new RSpinner();
	
	/**
	 * Makes the two radio buttons exclusive; rbNormal maps to a log flag of 1 and rbError to 0.
	 */
	private ButtonGroup bgLog = new ButtonGroup();
	private JRadioButton rbNormal = new JRadioButton(); 
	private JRadioButton rbError = new JRadioButton();
	
	private JDialog ownerDlg;	
	/**
	 * Holds the cast private data of the last resource loaded by initializeFromStruct for type 5;
	 * procResData does the same for type 6.
	 */
	StructResNtServiceData ntResData;
	StructResProcessData procResData;
	
	private String resName = null;
	private String resGroupName = null;
	private String monitorName = "";
	private int resGroupId = 0;
	private int serverId =0;
	
	/**
	 * A dead time of 0 means the check is off; a positive value ticks the checkbox when loaded.
	 */
	private byte deadTime = (byte)0;
	private byte zombieOnlyLog = (byte)1;
	
	/**
	 * Decides which step initializes the monitoring panel: initialize() in add mode,
	 * initializeFromStruct in modify mode, because modify needs the monitor name built from
	 * resource and group names.
	 */
	private boolean isModify = false; 
	private boolean isMonCanUse = true;
	/**
	 * Cleared when the monitoring panel's initialize returns nonzero; keeps that panel disabled
	 * and skips unInitialize in destroy.
	 */
	private boolean isMonInitSucc = true; 

	/**
	 * Ordered with the current server first, followed by the other cluster servers.
	 */
	private ResourceMonHost[] monHosts;
	private ResourceMonConfig monConfig; 
	
	/**
	 * 构造函数
	 * @param dialog RDialog
	 */
	public PanelMonCPUMemory(RDialog dialog) {		
		ownerDlg = dialog;
		// Builds the layout, then overwrites the hard-coded texts with localized ones.
		putComponents();
	}
	
	/**
	 * 布局组件
	 */
	private void putComponents()
	{
		// A layout exception is only printed, so language installation still runs on a partly
		// built panel.
		try {
			jbInit();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		installMutiLauguage();
	}
	
	/**
	 * 初始化组件
	 *
	 */
	private void initComponent()
	{
		// Fetched before any layout so that the availability check below can choose which content
		// fills the upper section.
		pMonResmConfig = ResMonTools.getResGroupMonitorDlg();		
		
		pnlProcessUseMon.setLayout(new GridBagLayout());
		if(pMonResmConfig == null)
		{
			isMonCanUse = false;
			lbCannotUseMon.setText("资源监控不可用");
			// Blank panels on both sides of the label keep it placed in the middle of the section.
			pnlProcessUseMon.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			pnlProcessUseMon.add(lbCannotUseMon, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			pnlProcessUseMon.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		else
		{
			pnlProcessUseMon.add(pMonResmConfig.getPanel(),new GridBagConstraints(0, 0, 1, 1, 1, 1,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}	
		pnlProcessUseMon.setBorder(tbProcessUseMon);
		
		//资源属性--监控属性--进程运行详细监控
		pnlProcessDeepinMon.setLayout(new GridBagLayout());
		pnlProcessDeepinMon.setBorder(tbProcessDeepinMon);

		// These literal texts are replaced afterwards by installMutiLauguage, which putComponents
		// calls after jbInit.
		cbUseCriticalTime.setText("Process of suspended animation at Critical time");
		
		lbSecond.setText("Minute");
		taMonDeclare.setText("Failed to allocate CPU time the process exceeds the specified time, the resource is considered an error.");
		taMonDeclare.setBackground(getBackground());
		taMonDeclare.setFont(new Font("Dialog", Font.PLAIN, 12));
		taMonDeclare.setEditable(false);
		taMonDeclare.setLineWrap(true);
		// This second call overrides the one above, so the text area takes a JLabel's background
		// and reads like a label.
		taMonDeclare.setBackground(new JLabel().getBackground());

		lbSpecialAttention.setText("Special remarks:");
		lbSpecialAttention.setFont(new Font("Dialog", Font.BOLD, 12));

		taAttentionDeclare.setText("When a process that all threads are blocked in the system I/o, will not increase the process CPU time.");
		taAttentionDeclare.setBackground(getBackground());
		taAttentionDeclare.setFont(new Font("Dialog", Font.PLAIN, 12));
		taAttentionDeclare.setEditable(false);
		taAttentionDeclare.setLineWrap(true);
		taAttentionDeclare.setBackground(new JLabel().getBackground());
		
		spCriticalTime.setMaximumNum(120);
		spCriticalTime.setMinimumNum(1);
		spCriticalTime.setValue(10);
		// Stays disabled until the checkbox is ticked, either by the user through the listener or
		// by initializeFromStruct.
		spCriticalTime.setEnabled(false);

		bgLog.add(rbNormal);
		bgLog.add(rbError);
		
		rbNormal.setEnabled(false);
		rbError.setEnabled(false);
		// rbNormal is the default selection, so a log flag of 1 is saved unless rbError is chosen.
		rbNormal.setSelected(true);
	}
	

	
	/**
	 * 完成组件的布局	
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Configures the widgets before they are placed into the sub-panels below.
		initComponent();
		
		JPanel pnlDeclare = new JPanel();	
		pnlDeclare.setLayout(new GridBagLayout());
		pnlDeclare.add(taMonDeclare, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDeclare.add(lbSpecialAttention, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlDeclare.add(taAttentionDeclare, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	
		pnlProcessDeepinMon.add(pnlDeclare,   new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
		
		JPanel pnlProcess = new JPanel();
		pnlProcess.setLayout(new GridBagLayout());
		pnlProcess.add(cbUseCriticalTime, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlProcess.add(spCriticalTime, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pnlProcess.add(lbSecond, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
		pnlProcess.add(new JPanel(), new GridBagConstraints(3, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		pnlProcessDeepinMon.add(pnlProcess,    new GridBagConstraints(0, 1, 1, 1, 1, 0,   GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 0), 0, 0));
	
		JPanel pnlLog = new JPanel();
		pnlLog.setLayout(new GridBagLayout());
		pnlLog.add(rbNormal,   new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The negative top inset pulls the second radio button up against the first.
		pnlLog.add(rbError,   new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-5, 0, 0, 0), 0, 0));
		pnlProcessDeepinMon.add(pnlLog,    new GridBagConstraints(0, 2, 1, 1, 1, 1,   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(-5, 20, 0, 0), 0, 0));

		setLayout(new GridBagLayout());
		this.add(pnlProcessUseMon, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
		// With weighty 0 for the lower section, extra vertical space goes to the upper monitoring
		// section.
		this.add(pnlProcessDeepinMon,    new GridBagConstraints(0, 1, 1, 1, 1, 0,   GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
		
		// Programmatic setSelected calls in initializeFromStruct also fire this listener, so the
		// dependent widgets stay in step.
		cbUseCriticalTime.addItemListener(new SysItemListener());		
	}
	
	/**
	 * Reacts only to the critical-time checkbox and forwards its change to
	 * cbUseCriticalTime_itemChanged.
	 */
	class SysItemListener implements java.awt.event.ItemListener { 
		@Override
		public void itemStateChanged(ItemEvent e) { 
			Object source = e.getSource();      
			if (source ==cbUseCriticalTime )
            {
            	cbUseCriticalTime_itemChanged();
            }
		}
	}
	
	/**
	 * 安装多语言
	 */
	private void installMutiLauguage()
	{
		// Each row pairs a component with the language key whose text GuiLanguageTools installs on
		// it.
		Object[][] list = 
		{
				{tbProcessUseMon, "PANEL_CPU_MEM_MON_TB_USE_MONITOR"},
				{tbProcessDeepinMon,"PANEL_CPU_MEM_MON_TB_DEEP_MONITOR"},		
				{lbSpecialAttention,"PANEL_CPU_MEM_MON_LB_SPECIAL_ATTENTION"},
				{taAttentionDeclare,"PANEL_CPU_MEM_MON_TA_ATTENTION_DECLARE"},
				{taMonDeclare, "PANEL_CPU_MEM_MON_TA_DECLARE"},	
				{cbUseCriticalTime, "PANEL_CPU_MEM_MON_CB_CRITICAL_TIME"},
				{rbNormal, "PANEL_CPU_MEM_MON_RB_NORMAL"},
				{rbError, "PANEL_CPU_MEM_MON_RB_ERROR"},
				{lbSecond, "LB_SECOND"},
				{lbCannotUseMon, "PANEL_CPU_MEM_MON_LB_CAN_NOT_USE_MON"}
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	
	/**
	 * 初始化界面数据
	 * @param serverId  指定服务器的id
	 * @param groupId  资源所在组id
	 * @param isModify 操作类型（true-修改；false-添加）
	 * @param mResType 资源类型（5-NT服务；6-进程）
	 */
	public void initialize(int serverId, int groupId, boolean isModify, int mResType)
	{
		this.serverId  = serverId;
		resGroupId = groupId;
		this.isModify   = isModify; 
		this.mResType = mResType;

		Vector<Integer> servers = RoseSys.getClusterServerList();
		// Slot 0 holds the given server, and the loop fills the rest while skipping that id; for
		// example, servers [1,2,3] with serverId 2 give hosts [2,1,3].
		monHosts = new ResourceMonHost[servers.size()];

		ResourceMonHost currHost = new ResourceMonHost(serverId); 
		int currHostCount = 0;
		monHosts[currHostCount] = currHost;
		currHostCount++;
		
		for(int i = 0; i < servers.size(); i++)
		{
			if(servers.elementAt(i) != serverId)
			{
				monHosts[currHostCount] = new ResourceMonHost(servers.elementAt(i));
				currHostCount++;
			}
		}
		monConfig = new ResourceMonConfig(serverId);
		
		// In add mode no resource name exists yet, so the monitoring panel is initialized with an
		// empty monitor name.
		if(isModify == false && isMonCanUse)
		{
			int ret = pMonResmConfig.initialize(monHosts, monConfig, "");
			if(ret != 0)
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_GET_RESOURCE_CONFIG_FAIL, 
						ret, RoseSys.getServerName(serverId), null);
				// Marks initialization as failed and disables the monitoring panel, so the user
				// cannot edit settings that were never loaded.
				isMonInitSucc = false;
				pMonResmConfig.setAllComponentEnabled(false);
			}
		}
	}
	
	/**
	 * Relies on initialize having set mResType, serverId and monHosts first; a type other than 5
	 * or 6 leaves deadTime and zombieOnlyLog at their defaults.
	 */
	public void initializeFromStruct(StructResBase res)
	{
		resName = res.getResourceName();
		if(mResType == 5)
		{
			ntResData = (StructResNtServiceData)res.getPrivateData();
			deadTime = ntResData.getCPUDeadTime();
			zombieOnlyLog = ntResData.getZombieOnlyLog();
		}
		else if(mResType == 6)
		{
			procResData = (StructResProcessData)res.getPrivateData();
			deadTime = procResData.getCPUDeadTime();
			zombieOnlyLog = procResData.getZombieOnlyLog();
		}
		
		StructResGroup group = RoseOperate.getResGroupInfo(serverId, resGroupId);
		// When the group lookup fails, this returns before the monitoring panel is initialized and
		// before the widgets are filled.
		if(group == null)
			return;
		resGroupName = group.getResGroupName();
		
		// The monitor name is built as resource name, dot, group name; for example, "web" in group
		// "g1" gives "web.g1".
		monitorName = resName + "." + resGroupName;
		
		if(isModify && isMonCanUse)
		{
			int ret = pMonResmConfig.initialize(monHosts, monConfig, monitorName);
			if(ret != 0)
			{
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_GET_RESOURCE_CONFIG_FAIL, 
						ret, RoseSys.getServerName(serverId), null);
				isMonInitSucc = false;
				pMonResmConfig.setAllComponentEnabled(false);
			}
		}
		
		//初始化对界面上面的内容进行初始化
		if(deadTime > 0)
		{
			// A positive dead time ticks the box and enables the related widgets; a log flag other
			// than 0 or 1 leaves the default radio selection.
			cbUseCriticalTime.setSelected(true);
			spCriticalTime.setEnabled(true);
			spCriticalTime.setValue(deadTime);
			
			rbNormal.setEnabled(true);
			rbError.setEnabled(true);
			
			if(zombieOnlyLog == 1)
				rbNormal.setSelected(true);
			else
			if(zombieOnlyLog == 0)
				rbError.setSelected(true);
		}
	}
	
	/**
	 * "使用临界进程运行时间"事件处理函数
	 */
	private void cbUseCriticalTime_itemChanged()
	{
		// The spinner and both radio buttons follow the checkbox state.
		Boolean isSelect = cbUseCriticalTime.isSelected();
		spCriticalTime.setEnabled(isSelect);
		rbNormal.setEnabled(isSelect);
		rbError.setEnabled(isSelect);	
	}
	
	/**
	 * 将结果保存在StructResBase结构中
	 * @param resource：进程资源或NT服务资源结构 
	 */
	public void saveResToStruct(StructResBase resource)
	{
		// When the box is unticked, only a dead time of 0 is written, and the stored log flag is
		// left as it was.
		if(mResType == 5)
		{
			StructResNtServiceData ntData = (StructResNtServiceData)resource.getPrivateData();
			if(cbUseCriticalTime.isSelected())
			{
				// The spinner range 1..120 keeps this byte cast within the positive range.
				ntData.setCPUDeadTime((byte)spCriticalTime.getValue());
				//书写日志方式：0-只写故障日志；1-只写正常日志 
				if(rbError.isSelected())      
					ntData.setZombieOnlyLog((byte)0);
				else					
					ntData.setZombieOnlyLog((byte)1);
			}
			else
				ntData.setCPUDeadTime((byte)0);
		}
		else if(mResType == 6)
		{
			// Same mapping as the NT service branch, applied to process private data.
			StructResProcessData procData = (StructResProcessData)resource.getPrivateData();
			if(cbUseCriticalTime.isSelected())
			{
				procData.setCPUDeadTime((byte)spCriticalTime.getValue());
				//书写日志方式：0-只写故障日志；1-只写正常日志 
				if(rbError.isSelected())      
					procData.setZombieOnlyLog((byte)0);
				else					
					procData.setZombieOnlyLog((byte)1);
			}
			else
				procData.setCPUDeadTime((byte)0);
		}
	}
	
	/**
	 * 提交对资源的监控属性设置
	 * 返回值：是否提交成功
	 */
	public boolean commitMonitorData()
	{
		// When monitoring is unavailable, there is nothing to commit, so this reports success.
		if(!isMonCanUse)
			return true;
		// In add mode monitorName is still empty, so it is built here from resName, which must be
		// supplied through setResName beforehand.
		if(monitorName.equals(""))
		{
			StructResGroup group = RoseOperate.getResGroupInfo(serverId, resGroupId);
			if(group == null)
				return false;
			resGroupName = group.getResGroupName();	
			monitorName = resName + "." + resGroupName;
		}
		// The monitoring panel's return codes 0 and 1 both count as a successful commit.
		int ret = pMonResmConfig.commit(monitorName);
		if(ret== 0 || ret == 1)
			return true;
		else
			return false;	
	}
	
	/**
	 * 验证资源监控属性值是否合法
	 * 返回true，参数合法；返回false，参数不合法
	 * @return boolean
	 */
	public boolean validateResource()
	{
		// Without a monitoring panel, validation always passes; otherwise the monitoring panel's
		// own check decides.
		if(!isMonCanUse)
			return true;
		return pMonResmConfig.checkDataValid();
	}
	
	/**
	 * 设置该面板中所有组件的属性是否可用
	 * @param b ：是否可用 
	 */
	public void setAllEnabled(boolean b)
	{
		// Picks the title color for both section borders from the requested state.
		Color color = (b == true) ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		// Requiring isMonInitSucc keeps a monitoring panel whose initialize failed disabled even
		// when b is true.
		if(isMonCanUse)
			pMonResmConfig.setAllComponentEnabled(b && isMonInitSucc);
		else
			lbCannotUseMon.setEnabled(b);

		cbUseCriticalTime.setEnabled(b);	
		lbSpecialAttention.setEnabled(b);
		lbSecond.setEnabled(b);
		taMonDeclare.setEnabled(b);
		taAttentionDeclare.setEnabled(b);		

		tbProcessDeepinMon.setTitleColor(color);
		tbProcessUseMon.setTitleColor(color);
		
		// These widgets are enabled only when the panel is enabled and the checkbox is ticked.
		spCriticalTime.setEnabled(cbUseCriticalTime.isSelected() && b);
		rbNormal.setEnabled(cbUseCriticalTime.isSelected() && b);
		rbError.setEnabled(cbUseCriticalTime.isSelected() && b);	
	}
	
	/**
	 * 释放资源监控相关资源
	 */
	public void destroy()
	{
		// Skipped when monitoring is unavailable or its initialize returned nonzero.
		if(isMonCanUse && isMonInitSucc)
			pMonResmConfig.unInitialize();
	}
	
	/** 
	 * 设置资源名称
	 * @param rseName
	 */
	public void setResName(String rseName)
	{
		// Used by commitMonitorData to build the monitor name in add mode.
		resName = rseName;
	}

	/** 
	 * 设置资源所属组Id
	 * @param resGroupId
	 */
	public void setResGroupId(short resGroupId)
	{
		// The short value is widened to int for the group lookups.
		this.resGroupId = resGroupId;
	}
	
	/**
	 * 设置服务器ID
	 * @param serverId
	 */
	public void setServerId(int serverId)
	{
		// Changes which server the group lookups in initializeFromStruct and commitMonitorData
		// query.
		this.serverId = serverId;
	}
}
