/*
 * Dialog for editing one server's resource-monitor settings through PanelServerResourceMonitor,
 * with OK, Cancel and Apply buttons and a Real Time button that opens DlgResMonitorRealtime in its
 * tabbed conf mode. After construction, initialize must be called to load the panel for serverId
 * and set the localized texts. OK and Apply validate the panel and then run doCommitSync through
 * RoseOperate.doAsyncCommand, calling it directly when that returns false. OK closes the dialog
 * afterwards, and Apply reloads it.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.awt.RDialog;

import gui.GuiHelpOnline;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import language.GuiLanguageTools;

import panel.PanelServerResourceMonitor;

import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

import util.RoseTools;

/**
 * 功能说明:  系统资源监控配置对话框
 *            实时监视部分由 dlg.DlgResMonitorRealtime 显示
 */
public class DlgResMonitorView extends RDialog implements InterfaceHelpOnline
{
	private static final long serialVersionUID = -959967500549938L;

	/////////////////////////////////////////////////////////////////////////
	//对话框组件定义
	private PanelServerResourceMonitor pnlSysResConfig = null;
	private JPanel btArea = null;
	private JButton btRealTime = null;
	private JButton btOk = null;
	private JButton btCancel = null;
	private JButton btApply = null;

	//当前服务器ID
	private int serverId ;


	/**
	 * Builds the layout and listeners only; no data is loaded until initialize.
	 */
	public DlgResMonitorView(Window parent,int serverId)
	{
		super(parent);
		this.serverId = serverId;
		putCompoents();
	}

	private void putCompoents()
	{
		pnlSysResConfig = new PanelServerResourceMonitor();
		btArea = new JPanel();
		btRealTime = new JButton();
		btOk = new JButton();
		btCancel = new JButton();
		btApply = new JButton();

		installComponent();

		btOk.setMnemonic('O');
		btCancel.setMnemonic('C');
		btApply.setMnemonic('A');

		SymAction symAction = new SymAction();
		btRealTime.addActionListener(symAction);
		btOk.addActionListener(symAction);
		btCancel.addActionListener(symAction);
		btApply.addActionListener(symAction);

		// Enter with no focused button triggers Cancel, which closes without committing.
		getRootPane().setDefaultButton(btCancel);
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setSize(613, 549);
	}

	/**
	 * 该函数需要在所有组件初始化完毕后调用
	 */
	public boolean initialize()
	{
		pnlSysResConfig.initialize(serverId);

		installMutiLauguage();
		return true;
	}

	//设置组件布局
	private void installComponent()
	{
		// Two full-width rows: the config panel takes all extra space, and the button row
		// stretches only horizontally.
		setLayout(new GridBagLayout());
		add(pnlSysResConfig,
			new GridBagConstraints(
					GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE,
					0, // 指定组件横向占据该行剩余网格
					1, // 指定组件纵向的网格尺寸
					1.0,// 指定当前组件横向的缩放尺寸
					1.0,// 指定当前组件纵向的缩放尺寸
					GridBagConstraints.CENTER, // 指定组件在其区域内位于中央位置
					GridBagConstraints.BOTH, // 设定组件既要横向缩放，又要纵向缩放
					new Insets(4, 4, 4, 4), // 设定组件在其4个边界都留有4个像素的空白
					0,// 指定组件正常的宽度
					0));// 指定组件正常的高度

		add(btArea,
			new GridBagConstraints(
					GridBagConstraints.RELATIVE,
					GridBagConstraints.RELATIVE, 0,
					1, 1.0, 0.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));

		btArea.setLayout(new GridBagLayout());
		// The button is created, listened to and localized in every case, but it is laid out only
		// when the product supports resource monitoring.
		if(RoseProduct.isSupportResourceMonitor())
			btArea.add(btRealTime,
				new GridBagConstraints(
					0, // 指定当前组件位于当前网格的列
					0, // 指定当前组件位于当前网格的行
					1, // 指定组件横向的网格尺寸
					1, // 指定组件纵向的网格尺寸
					0.0,
					0.0, // 指定横向和纵向的缩放尺寸
					GridBagConstraints.WEST,
					GridBagConstraints.NONE, // 设定组件既不横向缩放，也不纵向缩放
					new Insets(0,4,0,4), // 设定组件左右边界各有4个像素的空白
					0, // 指定组件正常的宽度
					0));// 指定组件正常的高度
		// This blank label in column 0 of row 1 takes all extra width, pushing OK, Cancel and
		// Apply in columns 1 to 3 to the right edge.
		btArea.add(new JLabel(),
			new GridBagConstraints(
					0, // 指定当前组件位于当前网格的列
					1, // 指定当前组件位于当前网格的行
					1, // 指定组件横向的网格尺寸
					1, // 指定组件纵向的网格尺寸
					1.0, 0.0, // 指定横向和纵向的缩放尺寸
					GridBagConstraints.EAST,
					GridBagConstraints.HORIZONTAL, // 设定组件仅横向缩放
					new Insets(0,0,0,0), // 设定组件边界不留空白
					0, // 指定组件正常的宽度
					0));// 指定组件正常的高度
		btArea.add(btOk,
			new GridBagConstraints(
					1, // 指定当前组件位于当前网格的列
					1, // 指定当前组件位于当前网格的行
					1, // 指定组件横向的网格尺寸
					1, // 指定组件纵向的网格尺寸
					0.0, 0.0, // 指定横向和纵向的缩放尺寸
					GridBagConstraints.EAST,
					GridBagConstraints.NONE, // 设定组件既不横向缩放，也不纵向缩放
					new Insets(0,4,8,4), // 设定组件左右边界各有4个像素、下边界有8个像素的空白
					0, // 指定组件正常的宽度
					0));// 指定组件正常的高度
		btArea.add(btCancel,
			new GridBagConstraints(
					2, // 指定当前组件位于当前网格的列
					1, // 指定当前组件位于当前网格的行
					1, // 指定组件横向的网格尺寸
					1, // 指定组件纵向的网格尺寸
					0.0, 0.0, // 指定横向和纵向的缩放尺寸
					GridBagConstraints.EAST,
					GridBagConstraints.NONE, // 设定组件既不横向缩放，也不纵向缩放
					new Insets(0,4,8,4), // 设定组件左右边界各有4个像素、下边界有8个像素的空白
					0, // 指定组件正常的宽度
					0));// 指定组件正常的高度
		btArea.add(btApply,
			new GridBagConstraints(
					3, // 指定当前组件位于当前网格的列
					1, // 指定当前组件位于当前网格的行
					1, // 指定组件横向的网格尺寸
					1, // 指定组件纵向的网格尺寸
					0.0, 0.0, // 指定横向和纵向的缩放尺寸
					GridBagConstraints.EAST,
					GridBagConstraints.NONE, // 设定组件既不横向缩放，也不纵向缩放
					new Insets(0,4,8,4), // 设定组件左右边界各有4个像素、下边界有8个像素的空白
					0, // 指定组件正常的宽度
					0));// 指定组件正常的高度

	}

	//设置多语言方法
	private void installMutiLauguage()
	{
		Object[][] list  = {{this,"DLG_RESMONITOR_VIEW_TITLE"},
						    {btRealTime,"BT_RESMONITOR_REALTIME"},
						    {btOk,"BTN_OK"},
						    {btCancel,"BTN_CANCEL"},
						    {btApply,"BTN_APPLY"},};
		GuiLanguageTools.installMultiLanguage(list);
		// The title is rebuilt on each initialize, so an Apply refresh keeps the server name
		// current.
		setTitle(getTitle() + " - " + getHostName());
	}

	//获得服务器信息
	public String getHostName()
	{
		return RoseSys.getServerName(serverId);
	}


	private void btCancelPerformed()
	{
		setVisible(false);
		dispose();
	}

	/**
	 * isClose is unboxed, so it must not be null.
	 */
	public int doCommitSync(Boolean isClose)
	{
		//提交面板配置
		int cmdRet = pnlSysResConfig.doCommitSync();

		// A positive result logs information entry 196 with the server name. A negative result is
		// returned as is, with no log, and the dialog stays open. Any non-negative result returns
		// 0. Example: 2 logs and then closes or reloads, while -1 only returns -1.
		if(cmdRet > 0)
			RoseSys.addInformationLog(true, 196,
					RoseSys.getServerName(serverId), null);
		if(cmdRet < 0)	return cmdRet ;

		if(isClose)	{
			setVisible(false);
			dispose();
		} else {
			// Apply reloads the panel from the server and resets the title.
			initialize();
		}
		return 0 ;
	}

	private void btOkPerformed()
	{
		if(pnlSysResConfig.checkDataValid())
		{
			// Invalid data does nothing here. If RoseOperate does not take the call, the commit
			// runs on the calling thread.
			if(!RoseOperate.doAsyncCommand(this, "doCommitSync", new Object[]{true}))
				doCommitSync(true);
		}
	}

	private void btApplyPerformed()
	{
		if(pnlSysResConfig.checkDataValid())
		{
			if(!RoseOperate.doAsyncCommand(this, "doCommitSync", new Object[]{false}))
				doCommitSync(false);
		}
	}

	//打开实时监视器
	private void btRealTimePerformed()
	{
		// A new frame is made on each click and not tracked, so several can be open at once. Each
		// frees itself through DISPOSE_ON_CLOSE.
		DlgResMonitorRealtime dlg = new DlgResMonitorRealtime(serverId);
		if(true == dlg.initialize_forConf()){
			RoseTools.toCenter(dlg);
			dlg.setVisible(true);
		}
		dlg = null;
	}


	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// The source is matched by identity against the four buttons; any other source is
			// ignored.
			if (object == btOk)	{
				btOkPerformed();
			}else if (object == btRealTime){
				btRealTimePerformed();
			}else if (object == btCancel){
				btCancelPerformed();
			}else if (object == btApply){
				btApplyPerformed();
			}
		}
	}

	//帮助处理模块
	public String getHelpPage(Object arg)
	{
		return GuiHelpOnline.getHelpPage("4.2.4");
	}
}
