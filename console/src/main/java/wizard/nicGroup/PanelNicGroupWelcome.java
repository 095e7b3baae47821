/*
 * Shows the wizard's welcome step: a read-only localized description at the top and an image label
 * below it. There is nothing to enter, so checkDataValidity accepts the step every time.
 */
package wizard.nicGroup;

import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

public class PanelNicGroupWelcome extends WizardStepPanel {

	private static final long serialVersionUID = 1L;
	
	//欢迎页的提示性文字
	private JTextArea 		taDescribe		= new JTextArea();
	private JLabel 			lbImage 		= new JLabel();
	
	public PanelNicGroupWelcome( InterfWizardParent parent, int step )
	{
		super( parent,step );
		
		putComponents();
	}
	
//	在这个面板上加入组件
	private void putComponents()
	{
		jbInit();
	    
		// 安装多语种支持
		installMutiLauguage();
	}
	
	// 初始化布局
	private void jbInit()
	{
		// The description sits in row 0 with no vertical weight. The image label is in row 3 with
		// weighty 1.0 and takes the spare height, which keeps the text at the top.
		this.setLayout(new GridBagLayout());

		taDescribe.setBackground(SystemColor.control);
		// A disabled area with black disabled text reads as plain text and cannot be edited or
		// focused.
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		// This default text is in place before installMutiLauguage registers the area with its
		// language key.
		taDescribe.setText("The Wizard Help Create NIC Group step by step");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		// taDescribe添加到this中
		this.add(taDescribe, 
				new GridBagConstraints(0, // 第一列
                0,							// 第一行 
                1, 							// 占用1列
                1,							// 占用1行 
                1.0, 
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(20, 10, 0, 12), 
                0, 
                0));
		
		// lbImage添加到this中
		this.add(lbImage, 
				new GridBagConstraints(0, // 第一列
                3,						// 第四行 
                1, 						// 占用1列
                1,						// 占用1行 
                0.0, 
                1.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.VERTICAL,
                new Insets(35, 0, 20, 0), 
                0, 
                0));
	}
	


	/******************************************************************************
	* 函数功能: 安装多语種支持
	******************************************************************************/
	private void installMutiLauguage()
	{

		// install multi-languages
		Object[][] uselist = new Object[][] {{ taDescribe, "WIZARD_NIC_GROUP_WELCOME_TA_TITLE" },};

		// stepName gives the localized title of this page in the wizard's navigation.
		stepName = GuiLanguage.wizard_nic_group_tree_node_welcome.toString();

		GuiLanguageTools.installMultiLanguage( uselist );
	}
	
	
	/**************************************
	 * 欢迎页不用检测数据的合法性
	 *************************************/
	public boolean checkDataValidity(boolean showTipBox) 
	{		
		// Leaving the welcome page is never blocked, whatever showTipBox is.
		return true;
	}


}
