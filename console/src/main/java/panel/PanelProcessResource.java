/*
 * Builds the Swing panel for editing a process resource, made up of a name field, a TCP/UDP port
 * panel, a process list and a dependency panel. The caller first calls initialize with a server ID
 * and the resource list, which fills in a default name. It then calls initResFromStruct to load an
 * existing resource. saveResToStruct writes the sub-panels back into a StructResBase, and
 * validateResource checks name, ports, process list and dependencies in that order, stopping at
 * the first failure.
 */
package panel;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResProcessData;

import sys.RoseConst;
import sys.RoseOperate;

import util.RoseString;

public class PanelProcessResource extends JPanel 
{	
	private static final long serialVersionUID = 1L;
	private JLabel lbResName = new JLabel();
	private RTextField2 tfResName = new RTextField2();
	private PanelTCPUDPPort pnlSetPort = new PanelTCPUDPPort();
	private JPanel pnlResName = new JPanel();
	/**
	 * Created in jbInit rather than at declaration because it needs ownerDlg, which is only
	 * assigned in the constructor body after field initializers have run.
	 */
	private PanelProcessList pnlProcessList ;
	private PanelResourceDepend pnlResDepend;
	private JPanel pnlCheck = new JPanel();
	/**
	 * Stays null if jbInit throws before creating it, and setAllEnable recolors its title.
	 */
	private TitledBorder tbResource = null;

	private JDialog ownerDlg;
	
	private StructResBaseInfoList mResInfoList = null;				// 资源列表
	/**
	 * Passed both to the dependency panel and to the default-name lookup, so all three agree on
	 * the resource type.
	 */
	private final int mResType = 6;									// 资源类型（进程资源）
	private int mServerId = 0;										// 服务器ID
	
	public PanelProcessResource(JDialog owner) 
	{
		// Must be set before putComponents, since jbInit hands it to PanelProcessList.
		this.ownerDlg = owner;
		putComponents();
	}
		
	private void putComponents() 
	{
		try 
        {
			jbInit();
		}		
        catch(Exception e) 
        {
			// A failure in jbInit is only printed; construction continues and language
			// installation still runs on whatever was built.
			e.printStackTrace();
		}		

		installMutiLauguage();
	}
	
	private void jbInit() throws Exception 
	{
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140))
									,"Resource Name");		
		pnlProcessList = new PanelProcessList(ownerDlg);
		pnlResDepend = new PanelResourceDepend();

		lbResName.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		// Names are capped at 63 characters and limited to the character set in
		// RoseConst.nameLimitArr.
		tfResName.setMaxInputLength(63);
		((RDocument)tfResName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfResName.setIncludeLimit(true);		

		pnlResName.setLayout(new GridBagLayout());
		pnlResName.setBorder(tbResource);

		// Grid rows: 0 holds label and field, 1–2 the port panel across both columns, 3 the
		// process list (weighty 1.0, so it takes extra height), 4 the check panel.
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));	
		pnlResName.add(tfResName, 	 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
													,GridBagConstraints.CENTER
													,GridBagConstraints.HORIZONTAL
													,new Insets(4, 4, 0, 4), 0, 0));

		pnlResName.add(pnlSetPort, new GridBagConstraints(0, 1, 2, 2, 1.0, 0.0
													,GridBagConstraints.CENTER
													,GridBagConstraints.HORIZONTAL
													,new Insets(4, 4, 0, 4), 0, 0));

		pnlResName.add(pnlProcessList, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.BOTH,
				new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(pnlCheck,new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
		pnlCheck.setLayout(new GridBagLayout());
			
		this.setLayout(new GridBagLayout());		
		// Name panel and dependency panel both have weight 1.0, so they share extra space in the
		// outer layout.
		this.add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
		this.add(pnlResDepend, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
													,GridBagConstraints.CENTER
													,GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));
	}
	
	private void installMutiLauguage()
	{
		// Each pair links a component to the language key applied to it by GuiLanguageTools.
		Object[][] list ={{lbResName,"PANEL_RESOURCE_LB_RES_NAME"},{tbResource,"TB_RESOURCE"}};
		GuiLanguageTools.installMultiLanguage(list);
	}	

	/**
	 * 初始化面板，传入服务器ID和资源列表
	 */
	public void initialize(int severId,StructResBaseInfoList resInfoList)
	{
		mServerId = severId;
		mResInfoList = resInfoList;
		// mServerId must be set here before validation, because the duplicate-name check uses it
		// and it otherwise stays 0.
		pnlProcessList.initialize(severId);
		pnlResDepend.initialize(mResType, resInfoList);
		tfResName.setText( RoseOperate.getDefaultResourceName(severId, mResType) );
		tfResName.requestFocus(true);
	}
	
	/**
	 *  设置窗口可用与不可用
	 * @param enable
	 */
	public void setAllEnable(boolean enable)
	{
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);

		Color color = enable? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor( color );

		pnlSetPort.setAllEnable(enable);
		pnlProcessList.setAllEnable(enable);
		pnlResDepend.setAllEnable(enable);
	}
	
	/**
	 * 显示或者隐藏资源名和依赖资源控件
	 * @param b
	 */
	public void setParamDeppendVisiable(boolean b)
	{		
		pnlResDepend.setVisible(b);

		lbResName.setVisible(b);
		tfResName.setVisible(b);

		this.updateUI();
	}
	
	/**
	 *  使用一个资源结构来初始化界面
	 * 
	 * @param resource
	 */
	public void initResFromStruct(StructResBase resource)
	{
		tfResName.setText( resource.getResourceName() );
		// Locked because an existing resource is being shown; validateResource with isModify true
		// likewise skips the name checks.
		tfResName.setEnabled( false );

		// Assumes the private data is a StructResProcessData; any other type throws
		// ClassCastException here.
		StructResProcessData process = (StructResProcessData)resource.getPrivateData();
		Vector<Short> tcpList = process.getTCPPortList();
		Vector<Short> udpList = process.getUDPPortList();
		pnlSetPort.setPortList(tcpList, udpList);

		pnlProcessList.initResFromStruct(process);
		pnlResDepend.initResFromStruct(resource);
	}
	
	public void saveResToStruct(StructResBase resource)
	{
		resource.setResourceName( getResourceName() );

		// A fresh object is built on each save, so earlier private data is replaced, not merged.
		StructResProcessData process = new StructResProcessData();

		process.setTCPPortList( pnlSetPort.getTCPPortList() );
		process.setUDPPortList( pnlSetPort.getUCPPortList() );

		pnlProcessList.saveResToStruct(process);
		// The type byte matches mResType.
		resource.setPrivateData(process, (byte) 6);

		pnlResDepend.saveResToStruct(resource);
	}
    
    private String getResourceName()
    {
        // Trimmed so surrounding spaces are neither stored nor counted in the checks.
        return tfResName.getText().trim();
    }
    
    public void setFocuse(RTextField2 tf)
    {
        // Selecting the text first lets the user overwrite the rejected value directly.
        tf.selectAll();
        tf.requestFocus(true);        
    }
    
    public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox)
    {        
    	// Name checks run only when adding a resource outside the wizard; for example, isModify
    	// true or forAppWizard true skips straight to the port check.
    	if (!isModify && !forAppWizard)
    	{
    		String resName = null;
    		
    		resName = getResourceName();
            if ( RoseString.IsNull(resName) )
            {
            	if (showTipBox)
            	{     
	                Dlg.showMessage( GuiLanguage.msgbox_resource_name_null.toString(), 
	                				GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE );
	                setFocuse(tfResName);
            	}
                
                return false;
            }
	            
            // Uniqueness is checked only against resources of the server given to initialize.
            if ( RoseOperate.isExistResource(mServerId, resName) )
            {
            	if (showTipBox)
            	{
		            Dlg.showMessage( GuiLanguage.msgbox_resource_name_exist.toString(), 
		            				GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE );
            	}
                
                setFocuse(tfResName);
                return false;
            }
    	}
        
        // The port panel shows its own messages according to showTipBox.
        if ( !pnlSetPort.validateResource(showTipBox) )
            return false;
        
        // validateProcess takes no flag, so the error message for this check is shown here.
        if ( !pnlProcessList.validateProcess() )
        {
        	if (showTipBox)
        	{
	            Dlg.showMessage(GuiLanguage.msgbox_process_list_null.toString(), 
        				GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);            
        	}
        	
            return false;
        }
        
        // In wizard mode dependencies are not checked.
        if ( !forAppWizard )
        {        
            if ( !pnlResDepend.validateDependRes(showTipBox) )
                return false;
        }
        
        return true;
    }
    
    public boolean validateResource(boolean isModify)
    {
    	// Checks a non-wizard resource and shows error dialogs for any failure.
    	return validateResource(isModify, false, true);
    }
}
