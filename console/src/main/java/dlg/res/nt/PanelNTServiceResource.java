package dlg.res.nt;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelResourceDepend;

import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResNtServiceData;

import sys.RoseConst;
import sys.RoseOperate;

import util.RoseString;

/**
 * NTService resource panel
 * 
 * This panel including NT Service resource panel component and general properties
 * panel 
 */
public class PanelNTServiceResource extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private JLabel		lbResName = new JLabel();
	private RTextField2	tfResName = new RTextField2();
	
	private JLabel				lbNTService = new JLabel();
	private JPanel				pnlResName = new JPanel();
	private PanelNTService		pnlNTService;
	
	private JCheckBox			cbKillTimeOut = new JCheckBox();
	private PanelResourceDepend	pnlResDepend = new PanelResourceDepend();
	private TitledBorder 		tbResource = null;
	
	private JDialog	ownerDlg = null;
	private StructResBaseInfoList	mResInfoList = null;
	/**
	 * Resource type of this panel, also used to filter the resource list and build the default
	 * name. It must match the literal (byte)5 passed to setPrivateData in saveResToStruct.
	 */
	private final int				mResType = 5;
	private int						mServerId = 0;
	
	/**
	 * Constructor
	 */
	public PanelNTServiceResource(JDialog ownerDlg){
		this.ownerDlg = ownerDlg;
		
		putComponents();
	}
	
	/**
	 * Layout components
	 */
	private void putComponents(){
		try{
			jbInit();
		}
		catch( Exception ex ){
			ex.printStackTrace();
		}
		// Runs after jbInit so that tbResource and the labels exist when their texts are
		// installed.
		installMutiLauguage();
		
	}
	
	/**
	 * Define component
	 * @throws Exception
	 */
	private void jbInit()throws Exception{
		// Created here, not at the field, because field initializers run before the constructor
		// body, when ownerDlg is still null.
		pnlNTService = new PanelNTService(ownerDlg);
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Resource Name");
		
		lbResName.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		// The name is capped at 63 characters and limited to the characters in
		// RoseConst.nameLimitArr.
		tfResName.setMaxInputLength(63);
		((RDocument)(RDocument)tfResName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfResName.setIncludeLimit(true);
		
		lbNTService.setText("NTService Name");
		lbNTService.setDisplayedMnemonic('M');
		
		setLayout(new GridBagLayout());
		
		pnlResName.setLayout(new GridBagLayout());
		pnlResName.setBorder(tbResource);

		// place resource name panel
		add(pnlResName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(lbNTService, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(pnlNTService, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(cbKillTimeOut, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		// place resource depend panel
		this.add(pnlResDepend, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0, 0));
	}

	/**
	 * Initial multi language
	 */
	private void installMutiLauguage(){
		Object list[][] = {{lbResName, "PANEL_RESOURCE_LB_RES_NAME"}, {lbNTService, "PANEL_NT_SERVICE_RESOURCE_LB_NT_NAME"},
				{tbResource, "TB_RESOURCE"}, {cbKillTimeOut, "PANEL_NT_SERVICE_KILL_TIME_OUT"}
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 * Initial NTService resource panel
	 * @param severId, server identifier
	 */
	public void initialize(int severId, StructResBaseInfoList resInfoList){
		mServerId = severId;
		mResInfoList = resInfoList;
		// reset NTService panel
		pnlNTService.initialize(severId);
		
		// reset resource deepend
		pnlResDepend.initialize(mResType, resInfoList);
		
		// Default name is built from the server id and this panel's resource type.
		tfResName.setText(RoseOperate.getDefaultResourceName(severId, mResType));
		// set default focuse
		tfResName.requestFocus(true);
		
		// set remove NTService Name set
		pnlNTService.setRemoveNtSrvList(getRemoveNTSrvList("", false));
	}
	
	/**
	 * Initial all NTService resource name from resource list 
	 * @param selfNtSrv, self NTService resource name
	 * @return vecotr coantain all NTService name
	 */
	private Vector<String> getRemoveNTSrvList(String selfNtSrv, boolean isModify){
		Vector<String> removeNTSrvList = new Vector<String>();
		
		// With no resource list, the remove list is empty.
		if(mResInfoList == null) return removeNTSrvList;
			
		Vector<StructResBaseInfo> resBaseInfoList = mResInfoList.getResInfoList();
		
		for(int i = 0; i< resBaseInfoList.size(); i++){
			StructResBaseInfo resBaseInfo = resBaseInfoList.get(i);
			if(resBaseInfo.getResourceType() != mResType) continue;
			
			// Assumes every resource of type mResType carries StructResNtServiceData; any other
			// private data throws ClassCastException.
			StructResNtServiceData resNtSrvData = (StructResNtServiceData)resBaseInfo.getPrivateData();
			
			// skip self ntsrv in modify mode
			if(isModify && RoseString.isEqual(selfNtSrv, resNtSrvData.getServiceName())){
				continue;
			}
			removeNTSrvList.add(resNtSrvData.getServiceName());
		}
		
		return removeNTSrvList;
	}
	
	/**
	 * initial resource fields from StructResBase
	 * @param resource
	 */
	public void initResFromStruct( StructResBase resource ){
		tfResName.setText(resource.getResourceName());
		// The name is fixed once loaded, which is why validateResource skips the name checks in
		// modify mode.
		tfResName.setEnabled(false);
		
		StructResNtServiceData ntService = (StructResNtServiceData)resource.getPrivateData();
		
		pnlNTService.setNTServiceName(ntService.getServiceName());
		cbKillTimeOut.setSelected(ntService.isKillSrvWhenTimeOut());
		
		// initial resource depend table
		pnlResDepend.initResFromStruct(resource);
		
		// add remove list
		pnlNTService.setRemoveNtSrvList(getRemoveNTSrvList(ntService.getServiceName(), true));
	}
	
	/**
	 * save all panel to struct 
	 * @param resource
	 */
	public void saveResToStruct(StructResBase resource){
		
		resource.setResourceName(getResourceName());
		// set all NTService resource paramenter
		StructResNtServiceData ntService = new StructResNtServiceData();
		// A fresh data object is built on each save, so values from the struct's previous private
		// data are not carried over.
		ntService.setServiceName(getNTServiceName());
		ntService.setKillSrvTimeout(cbKillTimeOut.isSelected());
		resource.setPrivateData(ntService, (byte)5);
		
		// save depend table	
		pnlResDepend.saveResToStruct(resource);
	}
	
	/**
	 * Modify all component is enabled(unenabled)
	 * @param enable, 
	 */
	public void setAllEnable(boolean enable){
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		lbNTService.setEnabled(enable);
		pnlNTService.setAllEnable(enable);
		cbKillTimeOut.setEnabled(enable);
		
		// A TitledBorder is not a component, so its title colour is switched by hand to follow the
		// enabled state.
		Color color = enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);
		// resource depends
		pnlResDepend.setAllEnable(enable);
	}
	
	/**
	 * set resource parameter field is visiable or invisiable
	 * @param b if b is true,all parameter field is visiable, otherwise is invisiable
	 */
	public void setParamDeppendVisiable(boolean b){
		lbResName.setVisible(b);
		tfResName.setVisible(b);
		
		// Refreshes the layout after the visibility change.
		updateUI();
	}	
	
	/**
	 * get Resource name field
	 * @retrun resource name text
	 */
	private String getResourceName(){
		// Trimmed, so names made only of blanks fail the null check and surrounding spaces are
		// never stored.
		return tfResName.getText().trim();
	}
	
	/**
	 * get NTService name field
	 * @return NTService name text
	 */
	private String getNTServiceName(){
		return pnlNTService.getNTServiceName();
	}
	
	/**  
	 * set focuse to content
	 * @param tf
	 */
	public void setFocuse(RTextField2 tf){
		tf.selectAll();
		tf.requestFocus(true);
	}
	
	/**
	 * validate all panel content
	 * @param isModify
	 * @return true, all field is validate success, or false
	 */
	public boolean validateResource(boolean isModify){
		// Name checks apply only to new resources, because the name field is disabled in modify
		// mode.
		if(!isModify){
			String resName = null;
			// 1. resource name must not null
			resName = getResourceName();
			if(RoseString.IsNull(resName)){
				Dlg.showMessage(GuiLanguage.msgbox_resource_name_null.toString(), GuiLanguage.msgbox_title_error.toString(), JOptionPane.OK_OPTION);
				setFocuse(tfResName);
				return false;
			}
			
			// 2. resource name must not exist
			if(RoseOperate.isExistResource(mServerId, resName)){
				Dlg.showMessage(GuiLanguage.msgbox_resource_name_exist.toString(), GuiLanguage.msgbox_title_error.toString(), JOptionPane.OK_OPTION);
				setFocuse(tfResName);
				return false;
			}
		}
		
		// 3. service name must not null
		if(RoseString.IsNull(getNTServiceName())){
			Dlg.showMessage(GuiLanguage.msgbox_nt_service_name_null.toString(), GuiLanguage.msgbox_title_error.toString(), JOptionPane.OK_OPTION);
			return false;
		}
		
		// validate NTService start in new mode
		if(!isModify){
			// Service validation runs only when adding; an existing resource keeps its service
			// unchecked.
			if(!pnlNTService.validateService()){
				return false;
			}
		}
		
		// 4. validate dependend resource
		if(!pnlResDepend.validateDependRes(true)){
			return false;
		}
		
		return true;
	}
}
