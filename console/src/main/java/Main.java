/*
 * Starts the console. paraseUserParam may handle a switch that prints build details and stops;
 * otherwise run reads the client options, systemInit sets up the look-and-feel, the resource
 * monitor, languages, system info and the client manager, and GuiMain is initialized behind a
 * startup dialog and then shown.
 */
import client.ClientManager;

import com.rose.event.RoseAWTEvent;

import extend.comp.GenerateComponent;

import gui.GuiConfig;
import gui.GuiConst;
import gui.GuiMain;
import gui.GuiStartup;

import language.GuiLanguage;
import language.GuiLanguageTools;

import rmtools.ResMonTools;

import struct.server.StructAuth;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;
import sys.RoseUpdateNum;

import tools.LvRoseLvTools;

import util.RoseTools;

public class Main implements Runnable
{
	private String[] args = null;	
	
	public Main(String[] args)
	{
		this.args = args;
	}
	
	public static void main(String[] args)
	{	
		if( paraseUserParam(args) )
			new  Main(args).run();
	}
	
	private static boolean paraseUserParam(String[] param)
	{
		if ( param.length >= 1 )
		{
			// 输出软件更新号后退出
			if( param[0].equalsIgnoreCase( "-updatenumber" ) )
			{
				System.out.println( "" + RoseUpdateNum.getUpdateNumber());
				System.exit(0);
			}
			
			GuiLanguageTools.initialize();
			GuiLanguage.getInstance().initLanguage();
			String showStr = RoseProduct.getProductName();

			if( param[0].equalsIgnoreCase( "-version" ) )
			{				
				System.out.print(showStr + "[Version:" + RoseProduct.getProductVersion() + "]" );
				System.out.print("[Build:" + RoseProduct.getProductBuildNum() + "]" );
				int communicate = StructAuth.getAuthInterface();
				System.out.println("[Communicate Number:" + communicate + "]" );				
			}		
			else if( param[0].equalsIgnoreCase( "-tag" ))
			{
				System.out.println( showStr + "[Tag:"+ "T20160906144558B1002RT" + "]" );
			}
			else if( param[0].equals("-enableIgnoreAbt") )
			{
				RoseConst.isEnableIgnoreArbitral = true;
				return true;
			}
			else return true;
			
			System.out.println(RoseProduct.getProductCopyRight());
			return false;
		}
		return true;
	}
	
	private static void systemInit()
	{		
		System.setProperty("java.awt.im.style","on-the-spot"); 	
		
		// 注册全局事件监听器
		RoseAWTEvent.registerGlobalKeyEvent( true );
		// 设置 GUI 风格
		GuiConst.setLookAndFeel();			

		// 设置资源监视功能的状态
		boolean isSupportResourceMonitor = false;			
		// Both Exception and Error are caught, so a failure while loading the resource monitor,
		// including a linkage error, only turns the feature off instead of ending startup.
		try
		{			
			// 加载资源监视模块
			isSupportResourceMonitor = ResMonTools.loadResMonBean( null, new GenerateComponent() );
			ResMonTools.setDefaultFontStyle( RoseConst.GLOABLE_FONT );
		}
		catch ( Exception e )
		{
			isSupportResourceMonitor = false;
		}
		catch ( Error e )
		{
			isSupportResourceMonitor = false;
		}		
		RoseProduct.SetSupportResourceMonitor( isSupportResourceMonitor );
		
		// 注册多国语言配置文件
		GuiLanguageTools.initialize();

		// 初始化语言支持
		GuiLanguage.getInstance().initLanguage();

		// 获取操作系统信息
		RoseSys.getSystemInfo();

		// 初始化 lv rose lv 支持模块
		LvRoseLvTools.initializeLvBeanComponent( new GenerateComponent() );

		// 初始化客户端对象
		ClientManager.getInstance();

		// 通知 CORE 系统控制参数	
		RoseOperate.notifyGuiOptions();
	}	
	
	public void run()
	{
		// 读取客户端配置选项
		GuiConfig.read_RCC_options();
		
		// 进行控制台系统的初始化工作
		systemInit();
		GuiMain gui = new GuiMain( args );

		// 显示启动画面
		GuiStartup dlg = new GuiStartup( gui );
		RoseTools.toCenterIgnoreInsets( dlg );		
		
		// 初始化主配置窗口
		if( dlg.RegisterAsyncExecRoutine( gui, "initialize" ) )
		{
			// Busy-waits until the async initialize routine sets bFinished, advancing the progress
			// display one step every 80 ms; an exception in one pass is shown and the loop keeps
			// going.
			while ( dlg.bFinished != true )
			{
				try
				{
					RoseTools.sleep(80);
					dlg.forward(1);
				}
				catch (Exception e)
				{
					RoseSys.showException(e);
				}
			}
			dlg.full();	
		}
		else
		{
			// Used when the async routine could not be registered: initialize runs on this thread,
			// with isShowProgess set.
			gui.isShowProgess = true;
			gui.initialize();
		}
		
		// 显示主配置窗口
		gui.setVisible(true);

		// 关闭画面
		if( dlg.isVisible() )
		{		
			try
			{
				RoseTools.sleep( 200 );
			}
			catch (Exception ee)
			{}
			dlg.setVisible( false );
			dlg.dispose();				
			
			// The cluster wizard is started only on the path where the startup dialog was still
			// visible.
			if( gui.isStartClusterWizard )
				gui.startClusterWizard();
		}	
	}
}
