/*
 * Builds a Swing panel for entering a resource of type 1 or 9: a name, a disk group, check boxes
 * and a two-column partition/mount-point table. The constructor lays out the components, installs
 * localized texts, sets up the table and wires the listeners. initialize loads the server's disk
 * groups into the combo box, and selecting a group fills the table through one of the
 * initMountPointList overloads. initResFromStruct loads an existing resource into the controls,
 * validateResource checks the entries, and saveResToStruct writes them back as private data chosen
 * by resType. Group lookups return null or false until initializeComponent has stored
 * mDiskGroupList.
 */
package panel;

import client.ClientSession;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import editor.EditorVolumeMountPointTable;

import extend.scrollPane.ScrollPaneClass;
import extend.table.TableClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import mode.ModelVolumeMountPointTable;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.disk.StructDynamicVolBase;
import struct.disk.StructDynamicVolInfo;
import struct.disk.StructMountPoint;
import struct.res.StructResArbitralDiskData;
import struct.res.StructResBase;
import struct.res.StructResVolumeData;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

import wizard.diskGroup.DlgDiskGroupWizard;

public class PanelVolumeResource  extends JPanel{
	private static final long serialVersionUID = 1L;
	private JLabel lbResName=new JLabel();
	private RTextField2 tfResName=new RTextField2();
	private JLabel lbDiskGroup=new JLabel();
	private JComboBox cbDiskGroup=new JComboBox();
	private ScrollPaneClass spnlMountPoint=new ScrollPaneClass();
	private JPanel pnlResName=new JPanel();
	private JPanel pnlCheck=new JPanel();
	private JCheckBox cbAutoDetectFS=new JCheckBox();
	private JCheckBox cbForceUmount=new JCheckBox();
	private JCheckBox cbForceImport=new JCheckBox();
	private TitledBorder tbResource=null;
	private PanelDynamicVolumeShow pnlVolShow=new PanelDynamicVolumeShow();
	/**
	 * Index of the mount-point column in tableModel; column 0, read as COLUME_MOUNT_POINT-1, holds
	 * the partition object.
	 */
	private int COLUME_MOUNT_POINT=1;
	private TableClass tableMountPoint=new TableClass();
	private ModelVolumeMountPointTable tableModel=new ModelVolumeMountPointTable();
	private EditorVolumeMountPointTable tableEditor=null;
	private int mServerId=0;
	private StructDiskGroupList mDiskGroupList=null;
	/**
	 * Header objects for the partition and mount-point columns; installMutiLauguage fills their
	 * texts and then uses them as the model's column identifiers.
	 */
	private RoseObject [] diskColumn= new RoseObject[]{new RoseObject(),new RoseObject()};
	/**
	 * Stays false while initializeComponent rebuilds the combo box, so the item events fired by
	 * removeAllItems and addItem are ignored by cbDiskGroup_itemStateChanged instead of filling
	 * the table or launching the wizard.
	 */
	private boolean initComboBoxEnd=false;		
	/**
	 * True while initResFromStruct sets the check boxes, so the confirmation dialogs in the
	 * check-box handlers are not shown for loaded values.
	 */
	private boolean initResourceComponent=false;
	/**
	 * Replaced by the constructor; the value 0 takes its own branches in the mount-point and
	 * validation code.
	 */
	private int os=16;
	private int resType;
	
	private JDialog ownerDlg;
	
	/**
	 * tableEditor must exist before putComponents, because initTable installs it as the table's
	 * default editor.
	 */
	public PanelVolumeResource(JDialog ownerDlg, 
			int osType, int resType) {
		super();
		this.ownerDlg=ownerDlg;
		os=osType;
		this.resType=resType;
		tableEditor=new EditorVolumeMountPointTable(os);
		putComponents();
	}

	/**
	 * Order matters: components are built first, texts and the table are set up next, and
	 * listeners are attached before setDefault. The SELECTED event that setDefault fires is
	 * ignored, because the auto-detect handler reacts only to DESELECTED. An exception from jbInit
	 * is only printed, and the remaining steps still run.
	 */
	private void putComponents() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		installMutiLauguage();
		initTable();
		initEvent();
		setDefault();		
	}

	/**
	 * The English texts set here are placeholders that installMutiLauguage replaces with localized
	 * ones.
	 */
	private void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		//Resource
		tbResource=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Resource Name");
		//Resource Name
		this.lbResName.setText("Resource");
		this.lbResName.setLabelFor(tfResName);
		this.lbResName.setDisplayedMnemonic('N');
		// The resource name is capped at 63 characters, and its document is given the character
		// limits from RoseConst.nameLimitArr.
		this.tfResName.setMaxInputLength(63);
		((RDocument)this.tfResName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		this.tfResName.setIncludeLimit(true);
		//Disk Group
		this.lbDiskGroup.setText("Disk Group");
		this.lbDiskGroup.setLabelFor(cbDiskGroup);	
		this.lbDiskGroup.setDisplayedMnemonic('G');
		this.cbDiskGroup.setMinimumSize(new Dimension(29, 22));
		this.cbDiskGroup.setPreferredSize(new Dimension(29, 22));
		this.cbAutoDetectFS.setText("Auto Detect FS");
		this.cbAutoDetectFS.setMnemonic('D');		
		this.cbForceUmount.setText("Force Umount");
		this.cbForceUmount.setMnemonic('U');
		this.cbForceImport.setText("Force Import");
		this.cbForceImport.setMnemonic('I');		
		
		this.setLayout(new GridBagLayout());
		pnlResName.setLayout(new GridBagLayout());
		pnlResName.setBorder(tbResource);
		this.add(pnlResName,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(lbResName,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfResName,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(lbDiskGroup,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(cbDiskGroup,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		// The table sits in grid column 1, row 2; ipady 80 adds fixed extra height to the scroll
		// pane.
		pnlResName.add(spnlMountPoint,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10,4,0,4), 0, 80));
		spnlMountPoint.getViewport().add(tableMountPoint, null);
		pnlResName.add(pnlCheck,new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4,0,0), 0, 0));
		pnlCheck.setLayout(new GridBagLayout());
		
		pnlCheck.add(cbAutoDetectFS,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,0,0), 0, 0));
		pnlCheck.add(cbForceImport,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,0,0), 0, 0));
		// Force unmount starts checked and is overwritten only by initResFromStruct.
		cbForceUmount.setSelected(true);
		
		// The dynamic-volume view spans three columns and stays hidden until a dynamic disk group
		// is selected.
		pnlResName.add(pnlVolShow,new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), 0, 100));
		pnlVolShow.setVisible(false);
	}
	
	/**
	 * Each row pairs a component with its language key; the table headers go through diskColumn
	 * and are then applied to the model.
	 */
	private void installMutiLauguage(){
		Object [][]list={{lbResName,"PANEL_RESOURCE_LB_RES_NAME"}
		,{lbDiskGroup,"PANEL_VOLUME_RESOURCE_LB_DISK_GROUP"}
		,{cbAutoDetectFS,"PANEL_VOLUME_RESOURCE_CB_DETECT_FILE_SYSTEM_AUTO"}
		,{cbForceUmount,"PANEL_VOLUME_RESOURCE_CB_FORCE_UNMOUNT"}
		,{cbForceImport,"PANEL_VOLUME_RESOURCE_CB_FORCE_IMPORT"}
		,{tbResource,"TB_RESOURCE"}
		};
		GuiLanguageTools.installMultiLanguage(list);
		Object []object={"PANEL_VOLUME_RESOURCE_TH_PARTITION"
				,"PANEL_VOLUME_RESOURCE_TH_MOUNT_POINT"};
		GuiLanguageTools.installTableHeaderMiltiLanguage(diskColumn,object);
		tableModel.setColumnIdentifiers(diskColumn);		
	}
	
	private void setDefault() {
		//default value
		this.cbAutoDetectFS.setSelected(true);
	}	
	
	private void initEvent(){
		symItemListener item=new symItemListener();		
		cbAutoDetectFS.addItemListener(item);
		cbForceImport.addItemListener(item);
		cbDiskGroup.addItemListener(item);
		//add select listener
		SymSelectListener sel=new SymSelectListener();
		tableMountPoint.getSelectionModel().addListSelectionListener(sel);
	}
	
	/**
	 * Optionally reloads the disk groups of the server and fills in a default resource name.
	 * @param severId server id
	 * @param initDiskGroup whether to reload the disk group list
	 */
	public void initialize(int severId,boolean initDiskGroup){
		// The server id is stored before initializeComponent runs, because that method reads it to
		// find the session. With initDiskGroup false the existing combo contents and
		// mDiskGroupList are kept, and only the default name is refreshed.
		mServerId=severId;
		if(initDiskGroup){
			initializeComponent();
		}
		tfResName.setText(RoseOperate.getDefaultResourceName(
				severId, resType));
		tfResName.requestFocus(true);
	}
	public void initialize(int serverId){
		initialize(serverId,true);
	}
	/***
	 * init related disk group ,disk partition and fs table
	 *
	 */
	private void initializeComponent(){
		StructDiskGroup item=null;
		ClientSession server=RoseSys.getServer(mServerId);
		initComboBoxEnd=false;
		cbDiskGroup.removeAllItems();
		if(server!=null){
			StructDiskGroupList diskGroupList=server.getDiskGroupList();
			if(diskGroupList!=null){//have valid DiskGroup				
				Vector<StructDiskGroup> vecDiskGroup=diskGroupList.getDiskGroupList();
				this.mDiskGroupList=diskGroupList;				
				for(int i=0;i<vecDiskGroup.size();i++){
					item=vecDiskGroup.get(i);
					// Because && binds tighter than ||, a group is listed when resType is 1 and
					// the group is basic or dynamic, or when resType is 9 and the group is
					// arbitral; for example, a basic group is skipped for resType 9.
					if(resType==1 && 
							(item.isBasicDiskGroup() || item.isDynamicDiskGroup()) ||
						resType==9 && item.isArbitralDiskGroup()){
						cbDiskGroup.addItem(item.getDiskGroupName());	
					}
				}
			}
		}
		// The "new disk group" entry is always appended last, so an item count above 1 means at
		// least one real group is present.
		cbDiskGroup.addItem(GuiLanguage.dlg_volume_new_disk_group);
		initComboBoxEnd=true;	
		// Clearing the selection after the flag is set fires only events that the handler rejects
		// because the selected index is -1.
		cbDiskGroup.setSelectedIndex(-1);
		if(resType==9){
			cbAutoDetectFS.setVisible(false);
			spnlMountPoint.setVisible(false);
		}
		if(cbDiskGroup.getItemCount()>1){//show disk group or partition,mount point table,instead of mounting information
			// Selecting index 0 with the flag set fires SELECTED, and the handler fills the table
			// and the force-import state for that group.
			cbDiskGroup.setSelectedIndex(0);
			item=getSelectDiskGroup();
			if(item==null||!item.isDynamicDiskGroup()){
				cbForceImport.setVisible(false);
			}			
		}else{
			// With no real group, force import is hidden and unchecked, so saveResToStruct sends
			// false.
			cbForceImport.setVisible(false);
			cbForceImport.setSelected(false);					
		}
		
	}
	private void initTable(){
		tableMountPoint.setRowHeight(22);
		tableMountPoint.setModel(tableModel);
		tableMountPoint.setDefaultEditor(Object.class,tableEditor);
		// Single selection because tableMountPoint_selectChanged reads only the one selected row.
		tableMountPoint.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableMountPoint.getTableHeader().setReorderingAllowed(false);
		tableMountPoint.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}
	/**
	 * Returns false when the private data is neither volume data nor arbitral data. The name field
	 * is disabled because the name of an existing resource is kept.
	 */
	public boolean initResFromStruct(StructResBase resource){
		initResourceComponent=true;
		this.tfResName.setText(resource.getResourceName());		
		this.tfResName.setEnabled(false);
		boolean success=true;
		Object obj=resource.getPrivateData();
		if(obj instanceof StructResVolumeData){
			StructResVolumeData volumeRes=(StructResVolumeData)obj;
			// Selecting the group fires the combo handler, which rebuilds the table rows before
			// the stored mount points are written into them.
			success = setSelectDiskGroup(volumeRes.getDiskGroupId());
			cbAutoDetectFS.setSelected(volumeRes.isFsCheck());
			cbForceUmount.setSelected(volumeRes.isForceUmount());
			cbForceImport.setSelected(volumeRes.isForceImport());
			initResourceComponent=false;
			// initMountPointFromStruct is evaluated before success, so the table is filled even
			// when the group could not be selected.
			return initMountPointFromStruct(volumeRes.getVecMountPointList()) && success ; 
		}else if(obj instanceof StructResArbitralDiskData){
			StructResArbitralDiskData arbitralData=(StructResArbitralDiskData)obj;
			return setSelectDiskGroup(arbitralData.getDiskGroupID());
		}else{
			return false;
		}
	}
	
	/**
	 * The name is stored trimmed. A missing selection stores group id -1, and a resType other than
	 * 1 or 9 sets only the name.
	 */
	public void saveResToStruct(StructResBase resource){
		resource.setResourceName(getResourceName());				
		if(resType==1) {
			StructResVolumeData volumeRes=new StructResVolumeData();
			volumeRes.setDiskGroupId(getSelectDiskGroupId());
			volumeRes.setFsChkType(cbAutoDetectFS.isSelected());
			volumeRes.setForceUmount(cbForceUmount.isSelected());
			volumeRes.setForceImport(cbForceImport.isSelected());
			volumeRes.setMountPointList(getMountPointList());
			resource.setPrivateData(volumeRes,(byte)resType);
		}else if(resType==9){
			StructResArbitralDiskData arbitralRes=new StructResArbitralDiskData();
			arbitralRes.setDiskGroupID(getSelectDiskGroupId());
			resource.setPrivateData(arbitralRes,(byte)resType);
		}
	}
	
	public void setAllEnable(boolean enable){
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		lbDiskGroup.setEnabled(enable);
		cbDiskGroup.setEnabled(enable);
		cbAutoDetectFS.setEnabled(enable);
		cbForceUmount.setEnabled(enable);
		cbForceImport.setEnabled(enable);
		spnlMountPoint.setEnabled(enable);
		// Rows whose mount-point cell is a RoseObject get tag_b set to the enable flag; the first
		// row holding anything else toggles the whole table instead and ends the loop.
		for(int i=0;i<tableModel.getRowCount();i++){
			Object obj=tableModel.getValueAt(i,COLUME_MOUNT_POINT);
			if(obj instanceof RoseObject){
				RoseObject point=(RoseObject)obj;
				if(point!=null){
					point.tag_b=enable;
				}else{
					tableMountPoint.setEnabled(enable);
					break;
				}
			}else{
				tableMountPoint.setEnabled(enable);
				break;
			}
		}
		Color color=enable?RoseConst.TB_ENABLE_COLOR:RoseConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);		
	}
	
	/**
	 * Hiding the box also unchecks it, so a hidden force-import option is never saved as true.
	 */
	public void setDynamicComponentVisible(boolean b){
		this.cbForceImport.setVisible(b);
		if(!b)
			cbForceImport.setSelected(false);
	}
	
	public void setDiskGroupResNameVisiable(boolean b){
		lbDiskGroup.setVisible(b);
		cbDiskGroup.setVisible(b);
		lbResName.setVisible(b);
		tfResName.setVisible(b);
		revalidate();
	}
	
	/**
	 * Looks the id up in the cached list and selects the combo entry with the same name, returning
	 * true. It returns false without a message when no list is stored or the id is -1.
	 */
	private boolean setSelectDiskGroup(int diskGroupId){
		if(mDiskGroupList==null || diskGroupId==-1) return false;
		StructDiskGroup diskGroup=mDiskGroupList.getDiskGroup(diskGroupId);
		if(diskGroup!=null){
			for(int i=0;i<cbDiskGroup.getItemCount();i++){
				String item=cbDiskGroup.getItemAt(i).toString();
				if(RoseString.isEqual(diskGroup.getDiskGroupName(), item)){
					cbDiskGroup.setSelectedIndex(i);
					return true;
				}
			}
		}
		// Otherwise the name is fetched through RoseOperate. The combo box is reduced to that
		// single name, or to an empty string, and an error is shown with the resource name,
		// "(group)" or nothing, and the server name.
		if(diskGroup==null)
			diskGroup=RoseOperate.getDiskGroup(diskGroupId);
		String serverName=RoseSys.getServerName(mServerId);
		String groupName=diskGroup!=null?diskGroup.getDiskGroupName():"";
		cbDiskGroup.removeAllItems();
		cbDiskGroup.addItem(groupName);
		String []paramArr=new String[]{tfResName.getText(),
				RoseString.IsNull(groupName)?"":"("+groupName+")",
				serverName};
		Dlg.showMessage(ownerDlg,
				GuiLanguage.msgbox_server_hava_not_disk_group,
				0,paramArr,
               GuiLanguage.msgbox_title_error,0);
		return false;
	}
	
	/**
	 * Returns -1 when nothing is selected or the selected name is not in mDiskGroupList.
	 */
	private int getSelectDiskGroupId(){
		StructDiskGroup diskGroup=getSelectDiskGroup();
		if(diskGroup!=null)
			return diskGroup.getGroupId();
		return -1;		
	}
	
	/**
	 * The lookup is by the displayed name, so the "new disk group" entry resolves to a group only
	 * if mDiskGroupList holds a group with that name.
	 */
	private StructDiskGroup getSelectDiskGroup(){
		if(mDiskGroupList==null || cbDiskGroup.getSelectedIndex()==-1){
			return null;
		}else{
			String diskGroupName=cbDiskGroup.getSelectedItem().toString();
			StructDiskGroup diskGroup=mDiskGroupList.getDiskGroup(diskGroupName);
			return diskGroup;
		}
	}
	
	/**
	 * Pairs the i-th stored mount point with the i-th table row and stops at the shorter of the
	 * two; with 3 stored points and 2 rows, the third point is dropped. A null vector returns
	 * false and changes nothing.
	 */
	private boolean initMountPointFromStruct(Vector<StructMountPoint> vecMountPoint){
		if(vecMountPoint==null) return false;
		StructMountPoint item=null;
		for(int i=0;i<vecMountPoint.size()&&i<tableModel.getRowCount();i++){
			item=vecMountPoint.get(i);
			// Each name is also registered with the editor before it is written into the cell.
			tableEditor.addMountPoint(item.getMountPointName());
			tableModel.setValueAt(item.getMountPointName(), i,
					COLUME_MOUNT_POINT);
		}
		return true;
	}
	private String getResourceName(){
		return tfResName.getText().trim();
	}

	public void setFocuse(RTextField2 tf){
		tf.selectAll();
		tf.requestFocus(true);
	}
	
	public boolean validateResource(boolean isModify){
		return validateResource(isModify,false);
	}
	
	/**
	 * New resources need a non-empty name that does not already exist and a selected disk group;
	 * these checks are skipped when modifying or when isForAppWizard is true. The mount-point
	 * checks run in every case.
	 */
	public boolean validateResource(boolean isModify,boolean isForAppWizard){		
		if(!isModify && !isForAppWizard){//check resource name
			String resName=null;
			resName=getResourceName();
			if(RoseString.IsNull(resName)){
				Dlg.showMessage(
						GuiLanguage.msgbox_resource_name_null.toString()
		        		,GuiLanguage.msgbox_title_error.toString(),
		        		0);
				setFocuse(this.tfResName);
				return false;
			}
			if(RoseOperate.isExistResource(mServerId,resName)){
				Dlg.showMessage(
						GuiLanguage.msgbox_resource_name_exist.toString()
		        		,GuiLanguage.msgbox_title_error.toString(),
		        		0);
				setFocuse(this.tfResName);
				return false;
			}
			// A missing disk group fails without any message.
			if(this.cbDiskGroup.getSelectedIndex()==-1){
				return false;
			}
		}

		RoseObject obj=null;
				
		Vector<String> vecStr=new Vector<String>();
		String point=null;
		if(resType==1){
			// For resType 1, validation continues when no row has a blank mount point or when the
			// confirm dialog returns 1; any other answer stops it.
			if(!isExistDiskHasNoMountPoint() || 
					Dlg.showConfirmDialog(
						GuiLanguage.msgbox_volume_has_disk_no_point.toString(),
						GuiLanguage.msgbox_title_query.toString(),
		        		JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)
		        		==1)
			{
			}else{
				return false;
			}
		}
		// Trimmed points are compared, so "/data" and " /data " count as duplicates. Blank points
		// are never recorded, so several rows may stay empty.
		for(int i=0;i<tableModel.getRowCount();i++){
			obj=(RoseObject)tableModel.getValueAt(i,COLUME_MOUNT_POINT);
			point=obj.tag_s.trim();
			if(vecStr.contains(point)){
				Dlg.showMessage(
						GuiLanguage.msgbox_mount_point_must_different.toString()
		        		,GuiLanguage.msgbox_title_error.toString(),
		        		0);
				return false;
			}else{
				if(!RoseString.IsNull(point)){
					vecStr.add(point);
				}
			}
		}
		//check mount point paths
		if(os!=0 &&
				resType!=9){
			for(int i=0;i<tableModel.getRowCount();i++){
				obj=(RoseObject)tableModel.getValueAt(i,COLUME_MOUNT_POINT);
				point=obj.tag_s.trim();			
				if(!RoseString.IsNull(point) &&
						 !RoseTools.isValidScriptPath(point,'/'))
				{
					Dlg.showMessage(
							GuiLanguage.msgbox_mount_point_invalid.toString()
			        		,GuiLanguage.msgbox_title_error.toString(),
			        		0);
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * update disk item list when select a new dynamic disk
	 * @param partitionDes
	 */
	public void initMountPointList(Vector<RoseObject> partitionDes){
		clearMountPointList();
		RoseObject obj=null;
		switch(os){
		case 0:
			for(int i=0;i<partitionDes.size();i++){
				obj=(RoseObject)partitionDes.get(i);
				obj.tag_b=false;
				RoseObject [] data={obj
						,new RoseObject("",true)};
				tableModel.addRow(data);
			}
			break;
		default:
		}
		// Runs after the rows exist so the editor starts from the new list.
		tableEditor.initMountPoint();
	}
	
	/**
	 * update disk item list when select a new disk
	 * @param diskPre
	 * @param partitionCount
	 */
	public void initMountPointList(String diskPre,int partitionCount){
		clearMountPointList();
		if(os==0 && partitionCount==0) return;
		if(partitionCount==0){//no partition
			RoseObject [] data={new RoseObject(diskPre,false)
					,new RoseObject("",true)};
			tableModel.addRow(data);
		}else{			
			for(int i=1;i<=partitionCount;i++){
				RoseObject diskPartion=new RoseObject(""+i,false);// disk partition begin from 1
				if(os==0){					
					// Labels are numbered from 1: diskPre "sdb" with 2 partitions gives
					// "sdbPartion1" and "sdbPartion2" for os 0, or "sdb1" and "sdb2" for any other
					// os.
					diskPartion.tag_s=diskPre+"Partion"+i;
				}else{
					diskPartion.tag_s=diskPre+i;
				}
				RoseObject [] data={diskPartion
						,new RoseObject("",true)};
				tableModel.addRow(data);
			}
		}
		tableEditor.initMountPoint();
	}
	
	/**
	 * Returns one entry per row in table order, blank names included, each trimmed.
	 */
	public Vector<StructMountPoint> getMountPointList(){
		RoseObject obj=null;
		StructMountPoint item=null;
		Vector<StructMountPoint> vecMPList=new Vector<StructMountPoint>();	
		for(int i=0;i<tableModel.getRowCount();i++){
			obj=(RoseObject)tableModel.getValueAt(i,COLUME_MOUNT_POINT);
			String point=obj.tag_s.trim();
			item=new StructMountPoint();
			item.setMountPointName(point);
			vecMPList.add(item);
		}
		return vecMPList;
	}
	
	/**
	 * Stops at the first row whose trimmed mount point is empty.
	 */
	private boolean isExistDiskHasNoMountPoint(){
		RoseObject obj=null;
		for(int i=0;i<tableModel.getRowCount();i++){
			obj=(RoseObject)tableModel.getValueAt(i,COLUME_MOUNT_POINT);
			String point=obj.tag_s.trim();
			if(RoseString.IsNull(point)){
				return true;
			}
		}
		return false;
	}
	private void clearMountPointList(){
		// Dropping all rows leaves no stale partitions before a refill.
		tableModel.setRowCount(0);
		repaint();
	}
	/***
	 * change Disk Group in CBoxDisk Group
	 * @param e
	 */
	private void cbDiskGroup_itemStateChanged(ItemEvent e) {
		if(!this.initComboBoxEnd
				|| cbDiskGroup.getSelectedIndex()==-1
				|| !cbDiskGroup.isVisible())
			return;
		if(cbDiskGroup.getSelectedItem()==GuiLanguage.dlg_volume_new_disk_group){
			// Acts only on SELECTED; the DESELECTED event of the same change is ignored, so the
			// wizard opens once.
			if(e.getStateChange()==ItemEvent.SELECTED){
				// The wizard's static diskType is 2 for resType 9 and 1 for resType 1 during
				// action 13, then reset to 3 afterwards.
				if(resType==9)
					DlgDiskGroupWizard.diskType = 2;
				else if(resType==1)
					DlgDiskGroupWizard.diskType=1;
				cbDiskGroup.setPopupVisible(false);
				// The count is taken before the wizard so that growth can be detected once the
				// list is reloaded.
				int cbCount=cbDiskGroup.getItemCount();
				ViewFlatPanel.instance().getClusterView().getTBMResponser()
				.actionPerform(13);
				DlgDiskGroupWizard.diskType=3;
				initializeComponent();
				int cbNewCount=cbDiskGroup.getItemCount();
				// When the list grew, index cbNewCount-2 selects the entry just before the
				// trailing "new disk group" item; for example, 2 items before and 3 after selects
				// index 1.
				if(cbNewCount>cbCount && cbNewCount>1)
				cbDiskGroup.setSelectedIndex(cbNewCount-2);
			}
		}else{
			StructDiskGroup diskGroup = getSelectDiskGroup();			
			if (diskGroup != null) {
				// Dynamic groups show force import, unchecked, and the volume view, and fill the
				// table from the volume labels. Basic groups fill it from the display name and
				// partition count. Arbitral groups also hide the mount-point table.
				if(diskGroup.isDynamicDiskGroup()){
					cbForceImport.setVisible(true);
					cbForceImport.setSelected(false);
					pnlVolShow.setVisible(true);
					pnlVolShow.initialize(diskGroup);
					initMountPointList(diskGroup.getDynamicVolumeLabel());
				} else if(diskGroup.isBasicDiskGroup()){
					cbForceImport.setVisible(false);
					cbForceImport.setSelected(false);
					pnlVolShow.setVisible(false);
					initMountPointList(diskGroup.getDisplayName()
							, diskGroup.getPartitionCount());
				} else if(diskGroup.isArbitralDiskGroup()){
					cbForceImport.setVisible(false);
					cbForceImport.setSelected(false);
					pnlVolShow.setVisible(false);
					spnlMountPoint.setVisible(false);
				}
			}
		}
	}
	
	/**
	 * One listener is shared by three components and dispatches on the event source.
	 */
	private class symItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			Object obj=e.getSource();
			if(obj==cbDiskGroup){
				cbDiskGroup_itemStateChanged(e);
			}else if(obj==cbAutoDetectFS){
				cbAutoDetectFS_itemChanged(e);
			}else if(obj==cbForceImport){
				cbForceImport_itemChanged(e);
			}
		}		
	}
	
	private class SymSelectListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			Object obj=e.getSource();
			if(obj==tableMountPoint.getSelectionModel()){
				tableMountPoint_selectChanged(e);
			}			
		}		
	}
	
	/**
	 * Runs only while the dynamic-volume view is visible. It reads the column 0 object of the
	 * selected row and passes its tag_o to the view; StructDynamicVolInfo is tested before
	 * StructDynamicVolBase.
	 */
	private void tableMountPoint_selectChanged(ListSelectionEvent e) {
		if(!pnlVolShow.isVisible()) return;
		int index=tableMountPoint.getSelectedRow();
		if(index<0) return;
		Object value=tableModel.getValueAt(index,COLUME_MOUNT_POINT-1);
		if(value instanceof RoseObject){
			RoseObject item=(RoseObject)value;
			if(item!=null && item.tag_o!=null){
				if(item.tag_o instanceof StructDynamicVolInfo){
					pnlVolShow.setSelectVol((StructDynamicVolInfo)item.tag_o);
				}else if(item.tag_o instanceof StructDynamicVolBase){
					pnlVolShow.setSelectVol((StructDynamicVolBase)item.tag_o);
				}
			}
		}
	}
	
	private void cbAutoDetectFS_itemChanged(ItemEvent e){
		// Only unchecking triggers the warning, and loaded values skip it. invokeLater shows the
		// dialog after the current event finishes. Any answer but YES checks the box again, and
		// the SELECTED event that causes is ignored here.
		if(e.getStateChange() == ItemEvent.DESELECTED) {
			if(initResourceComponent)
				return;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					int r=Dlg.showConfirmDialog(
							GuiLanguage.msgbox_not_select_auto_fs_check.toString(),
							GuiLanguage.msgbox_title_warn.toString(),
							JOptionPane.YES_NO_OPTION,
			        		JOptionPane.WARNING_MESSAGE, 1);
					if(r != JOptionPane.YES_OPTION){
						cbAutoDetectFS.setSelected(true);
					}
				}				
			});
		}
	}
	
	private void cbForceImport_itemChanged(ItemEvent e){
		// Checking force import asks for confirmation after the current event. Any answer but YES
		// unchecks the box again, and the resulting DESELECTED event is ignored.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			if(initResourceComponent)
				return;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					int r=Dlg.showConfirmDialog(
							GuiLanguage.msgbox_select_force_import.toString(),
							GuiLanguage.msgbox_title_warn.toString(),
							JOptionPane.YES_NO_OPTION,
			        		JOptionPane.WARNING_MESSAGE, 1);
					if(r != JOptionPane.YES_OPTION){
						cbForceImport.setSelected(false);
					}
				}				
			});
		}
	}
}
