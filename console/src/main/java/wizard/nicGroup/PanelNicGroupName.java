/*
 * Shows the naming step of the NIC group wizard: a read-only description, then a label and a text
 * field holding the group name. The field starts as "Nic", limits input length and characters, and
 * gets its label and description text from language keys. The wizard prefills the field through
 * setNicGroupName and reads it trimmed through getNicGroupName. checkDataValidity rejects an empty
 * name or one that fails isValidStartWithLetter, can show a message, and puts the focus back in
 * the field.
 */
package wizard.nicGroup;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;
import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

public class PanelNicGroupName extends WizardStepPanel 
{
	private static final long serialVersionUID = 1L;
	
	//命名页的提示性文字
	private JTextArea 		taDescribe		= new JTextArea();
 
	// 网卡组名称主面板
	private JPanel 			pnlMain 			= new JPanel();
	
	// 网卡组名称标签
	private JLabel			lbNicGroupName	= new JLabel();
	
	// 网卡组名称 RTextField2
	private RTextField2		tfNicGroupName	= new RTextField2();

	public PanelNicGroupName( InterfWizardParent parent, int step )
	{
		super( parent, step );
		
		putComponents();
	}
	
	
	
	//在这个面板上加入组件
	private void putComponents()
	{
		jbInit();
		
		// 安装多语种支持
		installMutiLauguage();
	}
	
	// 初始化布局
	private void jbInit()
	{
		this.setLayout(new GridBagLayout());

		taDescribe.setBackground(SystemColor.control);
		// A disabled area with black disabled text stays readable but cannot be focused or edited.
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		// This default text is set before installMutiLauguage registers the area with its language
		// key.
		taDescribe.setText("Input the one and only NIC Group Name");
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
                new Insets(20, 10, 0, 10), 
                0, 
                0));
		
		// 网卡组名称标签
		lbNicGroupName.setText("NIC Group Name:");
		lbNicGroupName.setLabelFor(tfNicGroupName); // 关联组件
		// The mnemonic and setLabelFor together let the label's shortcut move the focus to the
		// name field.
		lbNicGroupName.setDisplayedMnemonic('M'); // 快捷键标识
				
		// 网卡组名称 RTextField2
		tfNicGroupName.setMaxInputLength(124); 
		((RDocument) tfNicGroupName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfNicGroupName.setIncludeLimit(true);
		// This "Nic" is the base that the wizard's getDefaultNicGroupName extends with "#n" when
		// the name is taken.
		tfNicGroupName.setText("Nic");

		// pnlMain添加到Panel中
		this.add(pnlMain, 
				new GridBagConstraints(0, // 第一列
                1,						// 第二行 
                4, 						// 占用4列
                1,						// 占用1行 
                1.0, 
                1.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(30, 10, 0, 0), 
                0, 
                0));
		
		// 设置 pnlMain 的布局
		pnlMain.setLayout(new GridBagLayout());

		// 将网卡组名称标签添加到相应的面板中
		pnlMain.add(lbNicGroupName, 
				new GridBagConstraints(0, 					// 第一列
					           0,						// 第一行 
					           1, 						// 占用1列
					           1,						// 占用1行 
					           0.0, 
					           0.0,
					           GridBagConstraints.WEST,
					           GridBagConstraints.NONE,
					           new Insets(0, 5, 0, 0), 
					           0, 
					           0));
	
		// 将网卡组名称输入框添加到相应的panel中
		pnlMain.add(tfNicGroupName, 
				new GridBagConstraints(1, 					// 第二列
				           0,						// 第一行 
				           3, 						// 占用3列
				           1,						// 占用1行 
				           1.0, 
				           0.0,
				           GridBagConstraints.CENTER,
				           GridBagConstraints.HORIZONTAL,
				           new Insets(0, 5, 0, 20), 
				           0, 
				           0)); 
	}
	
	
	/***
	 * 
	 * 安装多语言支持，这个函数存储了各种对象对应的键值
	 * 
	 */
	private void installMutiLauguage()
	{		
		// install multi-languages
		Object[][] list = new Object[][] { 
				{ taDescribe, "WIZARD_NIC_GROUP_NAME_TA_TITLE" }, 
				{ lbNicGroupName, "WIZARD_NIC_GROUP_NAME_LB_GROUP_NAME" }, 
				};
		
		// stepName is set here so the navigation tree node shows the localized step title.
		stepName = GuiLanguage.wizard_nic_group_tree_node_group_name.toString();

		GuiLanguageTools.installMultiLanguage( list );
	}
	
	private void setNameFocus()
	{
		// Selecting all text before focusing means the user's next keystrokes replace the rejected
		// name.
		this.tfNicGroupName.selectAll();
		this.tfNicGroupName.requestFocus( true );
	}
	
	// 设置网卡组名称域的值
	public void setNicGroupName( String name )
	{
		this.tfNicGroupName.setText( name );
	}
	
	// 获取网卡组名称域的值
	public String getNicGroupName()
	{
		// Trimmed, so "  Nic " becomes "Nic", and a name of only spaces becomes empty and fails
		// the null check.
		return tfNicGroupName.getText().trim();
	}
	
	/***
	 * 让网卡组名称输入框获得焦点，用户进入后可以直接输入。
	 **/
	public boolean adjustfocus()
	{
		this.tfNicGroupName.requestFocus( true );
		return true;
	}

	
	/*****************************************************************************
	 * 函数功能：该函数进行网卡组名称的有效性检测。
	 * 参数说明：
	 * 1. showTipBox如果为真，在不合法时显示提示对话框
	 * 返 回 值：检测到的合法性
	 ****************************************************************************/
	private boolean dealNicGroupName(boolean showTipBox)
	{
		// The checks run in order: empty first, then the start-letter rule. The first failure
		// returns false.
		String nicGroupName = getNicGroupName();
		// 检测网卡组名称是否为空
		if( RoseString.IsNull( nicGroupName) )
		{   
			if ( showTipBox )
			{
				Dlg.showMessage( GuiLanguage.msgbox_nic_group_name_null.toString(), GuiLanguage.msgbox_title_error.toString(),0);
			}
			// The field is refocused even when showTipBox is false, so a silent check still points
			// the user at the field.
			setNameFocus();
			return false;
		}
		else if( !RoseTools.isValidStartWithLetter( nicGroupName) ) 
		{              
			if ( showTipBox )
			{
				Dlg.showMessage( GuiLanguage.msgbox_nic_group_name_invalid.toString(), GuiLanguage.msgbox_title_error.toString(),0 );
			}
			setNameFocus();
			return false;
		}
		
		return true;
	}
	
	public boolean checkDataValidity(boolean showTipBox) 
	{		
		// The wizard calls this to decide whether the user may leave the page. The result comes
		// straight from dealNicGroupName.
		return dealNicGroupName(showTipBox);
	}
}
