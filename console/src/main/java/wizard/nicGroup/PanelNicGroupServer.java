/*
 * Shows the wizard step where servers and their NICs are chosen for the new group. It places a
 * description above a PanelNicGroupServerNicSet, with an empty panel at the bottom. Every data
 * method passes straight to that inner panel: the server list, the parallel per-server NIC lists,
 * the MAC address, the group name and the validity check. setServerList loads all servers from
 * RoseSys into it, and the wizard calls it on the first visit.
 */
package wizard.nicGroup;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseSys;

import util.RoseObject;

public class PanelNicGroupServer extends WizardStepPanel {

	private static final long serialVersionUID = 1L;

	private JPanel 			pnlSettingTipText = new JPanel();
	
	private JTextArea 	taDescribe		= new JTextArea();
  
	// 服务器及网卡选择面板
	private PanelNicGroupServerNicSet pnlServerNic;
	
	// 底部面板
	private JPanel 			pnlApp 		= new JPanel();
	
	/**
	 * The owner dialog must be set before putComponents, which passes it to the inner selection
	 * panel.
	 */
	private JDialog 		ownerDlg;

	public PanelNicGroupServer( InterfWizardParent parent, int step )
	{
		super( parent, step );
		// The parent must be a JDialog, otherwise this cast throws ClassCastException.
		ownerDlg = (JDialog)parent;
		putComponents();
		installMutiLanguage();
	}
	
//在这个面板上加入组件
	private void putComponents()
	{		// 服务器及网卡选择面板
		pnlServerNic = new PanelNicGroupServerNicSet(ownerDlg);

		// 初始化
		this.taDescribe.setBackground(SystemColor.control);
		this.taDescribe.setEnabled(false);
		this.taDescribe.setBorder(null);
		// The font is fixed here, while the wizard's later updateFont call can still restyle the
		// page.
		this.taDescribe.setFont(new Font("Dialog", 0, 12));
		this.taDescribe.setText("Choose server in the left list, then choose corresponding NIC in the right list");
		this.taDescribe.setDisabledTextColor(Color.black);
		this.taDescribe.setEditable(false);
		this.taDescribe.setLineWrap(true);
		this.taDescribe.setWrapStyleWord(true);
		
		this.pnlSettingTipText.setLayout( new BorderLayout( 0, 0 ) );
		this.pnlSettingTipText.add( taDescribe, BorderLayout.CENTER );
	
		// The vertical gap of 5 separates the description, the selection panel and the bottom
		// panel.
		this.setLayout( new BorderLayout( 0, 5 ) );
		this.add( this.pnlSettingTipText, BorderLayout.NORTH );
		this.add( pnlServerNic, BorderLayout.CENTER );
		this.add( pnlApp, BorderLayout.SOUTH );
	}
	
	/*****************************************************************************
	 * 函数功能：安装多语言支持
	 ****************************************************************************/
	private void installMutiLanguage()
	{		
		// install multi-languages
		Object[][] list = new Object[][] { 
				{ taDescribe, "WIZARD_NIC_GROUP_CONFIG_TA_CONFIG" }, 
				};
		GuiLanguageTools.installMultiLanguage( list );

		// stepName provides the localized label for this step's node in the navigation tree.
		stepName = GuiLanguage.wizard_nic_group_tree_node_group_config.toString();
	}
	
	public void setNicGroupName( String nicGroupName )
	{
		pnlServerNic.setNicGroupName( nicGroupName );
	}
	
	public String getNicGroupName()
	{
		return pnlServerNic.getNicGroupName();
	}
	
	
	/***********************************************
	 * 函数功能：设置服务器列表，并初始化列表内容
	 **********************************************/
	public void setServerList()
	{
		// Asks RoseSys for every server and replaces the inner panel's list with it. This can run
		// off the event thread when the wizard calls it through doAsyncCommand.
		Vector<RoseObject> srvList = RoseSys.getServerList();
		this.pnlServerNic.initServerList(srvList);
	}
	
	/***********************************************
	 * 函数功能：获得选择服务器列表
	 **********************************************/
	public Vector<RoseObject> getSelectedServerList()
	{
		// Its order defines index i for getSelectedNicIDList, and the wizard relies on this when
		// sending commands.
		return pnlServerNic.getSelectedServerList();
	}
	/***********************************************
	 * 函数功能：获得选择的网卡编号列表
	 **********************************************/
	public Vector<Vector<RoseObject>> getSelectedNicIDList()
	{
		return pnlServerNic.getSelectedNicIDList();
	}
	
	public byte[] getMacAddr()
	{
		return pnlServerNic.getMacAddress();
	}
	
		
	public boolean checkDataValidity(boolean showTipBox) 
	{		
		// The result of the inner panel's check decides whether the wizard accepts this step.
		boolean tmpBool = pnlServerNic.checkDataValidity(showTipBox);
		
		return tmpBool;
	}

}
