/*
 * A modal dialog for choosing the disks behind a volume resource (resType 1) or an arbitral disk
 * (resType 9), plus the volume settings held in PanelVolumeResource. Basic and Dynamic radio
 * buttons switch a card layout between a basic-disk panel and a dynamic-disk panel, and both
 * panels are fed from the same serverList. A caller constructs the dialog and loads servers and
 * any existing data through one of the initAsync overloads. It then shows the dialog, checks
 * isCancel, and reads the result from getVolumeResourceVec, whose layout matches what initAsync
 * accepts.
 */
package dlg;

import client.ClientManager;
import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;
import com.rose.awt.RDialog;

import gui.GuiHelpOnline;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import panel.PanelDynamicDiskSelect;
import panel.PanelVolumeResource;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupList;
import struct.disk.StructDynamicVolBase;
import struct.disk.StructMountPoint;
import struct.res.StructResBase;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import wizard.diskGroup.PanelDiskGroupServerDiskSet;

public class DlgAppWizardVolume extends RDialog implements InterfaceHelpOnline
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Ticking this enables cbDiskGroup so an existing arbitral disk group can be reused; the
     * constructor hides it for the volume variant.
     */
    private JCheckBox cbSelectGroup = new JCheckBox("select disk group:");
    /**
     * Index 0 holds an empty StructDiskGroup placeholder added by enumArbitralDiskGroup, so loops
     * over real groups start at 1 and SysAction treats index 0 as "no group".
     */
    private JComboBox<StructDiskGroup> cbDiskGroup = new JComboBox<>();
    
    private JPanel pnlDisk = new JPanel();
    private TitledBorder borderDisk = new TitledBorder("Disk");
    
    private PanelDiskGroupServerDiskSet pnlBasicDisk = null;
    private PanelDynamicDiskSelect pnlDynamicDisk = null;
    private JRadioButton rbBasic = new JRadioButton();
    private JRadioButton rbDynamic = new JRadioButton();
    
    private JPanel pnlDiskSetting = new JPanel();
    /**
     * Cards are named "basic" and "dynamic"; SymItem switches between them by those names.
     */
    private CardLayout diskLayout = new CardLayout();
    
    private PanelVolumeResource pnlVolumeResource = null;
    private JPanel pnlButton = new JPanel();
    private JButton btnOk = new JButton();
    private JButton btnCancel = new JButton();

    /**
     * Each entry carries a server name and its id in tag_i. Rebuilt by setBasicServerList and
     * setDynamicServerList, its order fixes the order of the per-server entries returned by
     * getDiskGroupVec and of the groupList built in setDiskGroupVec.
     */
    private Vector<RoseObject> serverList = new Vector<>(4, 1);
    /**
     * Stays true until OK passes every check, so closing the window or pressing Cancel both read
     * as cancelled.
     */
    private boolean isCancel = true;
    /**
     * Guards the dynamic panel from being initialised twice: set either on the first selection of
     * rbDynamic or when existing dynamic data is loaded, so SymItem does not overwrite loaded
     * data.
     */
    private boolean dynamicInit = false;
    /**
     * 0 selects the branch where dynamic disks may be offered and both disk kinds are validated;
     * any other value keeps the radio buttons hidden, validates basic disks only and fills device
     * names.
     */
    private int os = 16;
    private int resType;            //1:volume,9:arbitral disk
    /**
     * Passed on to the basic-disk panel.
     */
    boolean isModify = false;
    
    public DlgAppWizardVolume(Window parent, int osType, boolean isModify, boolean isHasArbitral)
    {
        // Defaults resType to 1, the volume variant.
        this(parent, osType, 1, isModify, isHasArbitral);
    }

    public DlgAppWizardVolume(Window parent, int osType, int resType, boolean isModify, boolean isHasArbitral)
    {
        super(parent);
        setModal(true);
        os = osType;
        this.resType = resType;
        this.isModify = isModify;
        // Both disk panels and the resource panel receive this dialog as their parent; the
        // notifyFirstPartionListChanged methods below are the dialog's entry points for reacting
        // to disk changes.
        pnlVolumeResource = new PanelVolumeResource(this, os, resType);
        pnlBasicDisk = new PanelDiskGroupServerDiskSet(this, osType, isModify, isHasArbitral);
        pnlBasicDisk.setDlgParent(this);
        pnlDynamicDisk = new PanelDynamicDiskSelect(this, isHasArbitral);
        pnlDynamicDisk.setDlgParent(this);

        // CardLayout shows the first card added, so "basic" is visible from the start, matching
        // rbBasic being selected.
        pnlDiskSetting.setLayout(diskLayout);
        pnlDiskSetting.add(pnlBasicDisk, "basic");
        pnlDiskSetting.add(pnlDynamicDisk, "dynamic");

        rbBasic.setMargin(new Insets(2, 2, 2, 2));
        rbBasic.setMnemonic('B');
        rbBasic.setText("Basic");
        rbDynamic.setMargin(new Insets(2, 2, 2, 2));
        rbDynamic.setMnemonic('D');
        rbDynamic.setText("Dynamic");
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(rbBasic);
        btnGroup.add(rbDynamic);
        // Selected before initEvent attaches listeners, so SymItem does not run for this initial
        // state.
        rbBasic.setSelected(true);
        
        pnlDisk.setLayout(new GridBagLayout());
        pnlDisk.setBorder(borderDisk);
        pnlDisk.add(rbBasic, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        pnlDisk.add(rbDynamic, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        pnlDisk.add(pnlDiskSetting, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        
        btnOk.setText("OK");
        btnOk.setActionCommand("OK");
        btnOk.setMnemonic('O');
        btnOk.setMargin(new Insets(2, 2, 2, 2));
        btnOk.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnOk.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnOk.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
        // adjustButtonComponent later moves the default button to Cancel whenever OK is disabled.
        getRootPane().setDefaultButton(btnOk);
        btnCancel.setText("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic('C');
        btnCancel.setMargin(new Insets(2, 2, 2, 2));
        btnCancel.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnCancel.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnCancel.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
        cbSelectGroup.setSelected(false);
        cbSelectGroup.setMnemonic('S');
        pnlButton.setLayout(new GridBagLayout());
        // An empty panel with weightx 1 takes the spare width and pushes OK and Cancel to the
        // right.
        pnlButton.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        pnlButton.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        pnlButton.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));


        pnlVolumeResource.setDiskGroupResNameVisiable(false);
        // With os 0 the volume fields start disabled and are enabled later by
        // notifyFirstPartionListChanged once a valid disk selection exists; other os values start
        // with a one-partition mount point list.
        switch (os)
        {
        case 0:
            pnlVolumeResource.setAllEnable(false);
            break;
        default:
            pnlVolumeResource.initMountPointList("", 1);
            break;
        }

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(cbSelectGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        getContentPane().add(cbDiskGroup, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 3), 80, 0));
        getContentPane().add(pnlDisk, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0, 0));
        getContentPane().add(pnlVolumeResource, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 10), 0, 0));
        getContentPane().add(pnlButton, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), 0, 0));

        // Listeners are attached only after the initial selections, so none of those settings
        // trigger handlers.
        initEvent();
        installMutiLauguage();
        
        // The volume variant hides the group chooser; the arbitral variant hides the volume
        // settings and the disk-kind choice and uses a shorter window. Other resType values get
        // neither branch and keep the default size.
        if (resType == 1)
        {
            cbSelectGroup.setVisible(false);
            cbDiskGroup.setVisible(false);
            setSize(513, 530);
        }
        else if (resType == 9)
        {
            pnlVolumeResource.setVisible(false);
            pnlBasicDisk.setForArbitral(true);
            setChooseVisible(false);
            setSize(513, 300);
        }
        setResizable(false);
        // Syncs the combo's enabled state with the checkbox, which starts unticked, so the combo
        // starts disabled.
        cbSelectGroup_actionPerformed();
    }
    
    private void installMutiLauguage()
    {
        // The title key depends on resType; every value other than 1 uses the arbitral-disk title.
        String title = resType == 1 ? "WIZARD_APPLICATION_DLG_VOLUME" : "WIZARD_APPLICATION_DLG_EDIT_ARBITRAL_DISK";
        Object[][] list = {
            {this,title},
            {borderDisk, "WIZARD_APPLICATION_BORDER_DISK"},
            {rbBasic, "WIZARD_APPLICATION_RB_BASIC"},
            {rbDynamic, "WIZARD_APPLICATION_RB_DYNAMIC"},
            {btnOk, "BTN_OK"},
            {btnCancel, "BTN_CANCEL"},
            {cbSelectGroup, "WIZARD_APPLICATION_RB_SELECT_DISK_GROUP"}
        };
        GuiLanguageTools.installMultiLanguage(list);
    }

    
    /**
     * Fills cbDiskGroup with a placeholder followed by the arbitral disk groups of every listed
     * server that has a disk group list. A group whose id appears in id is left out, and a group
     * id already in the combo is not added again. Items already in the combo are not removed, so
     * each call appends its own placeholder.
     */
    private void enumArbitralDiskGroup(Vector<Integer> list, Vector<Integer> id)
    {
    		cbDiskGroup.addItem(new StructDiskGroup());
        for(int i = 0;i < list.size();i++)
        {
        		int serverId = list.get(i);
        		ClientSession server = ClientManager.getInstance().getServer(serverId);
            StructDiskGroupList diskGroupList = server.getDiskGroupList();
            // Servers without a disk group list contribute nothing.
            if(diskGroupList == null)
            		continue;
            
            Vector<StructDiskGroup> diskGroupVec = diskGroupList.getDiskGroupList();
            for(int j = 0 ;j < diskGroupVec.size();j++)
            {
                boolean isExistSelect = false;
                StructDiskGroup diskGroup = diskGroupVec.get(j);
                if(diskGroup.isArbitralDiskGroup())
                {
                	if(id != null && id.contains(diskGroup.getGroupId()))
                		isExistSelect = true;
                	
                	if(!isExistSelect)
                	{
                		// With only the placeholder present the loop below would not run, so the
                		// first group is added here. The loop then finds it at k=1 and breaks.
                		if(cbDiskGroup.getItemCount() == 1)
                			cbDiskGroup.addItem(diskGroup);
                		
                		for(int k = 1;k < cbDiskGroup.getItemCount();k++)
                		{
                			StructDiskGroup exsitGroup = cbDiskGroup.getItemAt(k);
                			if(exsitGroup.getGroupId() == diskGroup.getGroupId())
                				break;

                			// A group is appended only after every listed group was compared
                			// without a match. For example, the combo holds [placeholder, id 5]
                			// and group 7 arrives: at k=1, 5≠7 and k is the last index, so 7 is
                			// appended. The loop then reaches it at k=2 and breaks on the equal
                			// id.
                			if(k == cbDiskGroup.getItemCount()-1)
                				cbDiskGroup.addItem(diskGroup);
                				
                		}
                			
                	}
                }
               
            }
        }
    }
    
    
    private void initEvent()
    {
        // One listener instance of each kind serves several components and routes by event source.
        SysAction action = new SysAction();
        btnOk.addActionListener(action);
        btnCancel.addActionListener(action);
        cbDiskGroup.addActionListener(action);
        
        SymItem item = new SymItem();
        rbBasic.addItemListener(item);
        rbDynamic.addItemListener(item);
        cbSelectGroup.addItemListener(item);
    }

    public void initAsync(Vector<Integer> list, Vector<RoseObject> data)
    {
        // Passing a null id skips enumArbitralDiskGroup, so the combo stays empty.
        initAsync(list, null, data);
    }

    /**
     * Populates the combo when ids are given, then applies the saved data. For resType 1,
     * setVolumeResourceData removes the first element (the volume resource) from the caller's data
     * vector, so the loop below only sees disk groups.
     */
    public void initAsync(Vector<Integer> list, Vector<Integer> id, Vector<RoseObject> data)
    {
        if(id != null)
        	enumArbitralDiskGroup(list,id);
        setVolumeResourceData(list, data);
        //set the diskgroup
        boolean isExist = false;
        boolean selExit = false;
        // For the arbitral variant, each group with a real id (not -1) is selected in the combo,
        // and the checkbox is ticked. A group not already listed is appended first.
        for(int i=0;i<data.size();i++)
        {
        	StructDiskGroup diskGroup = (StructDiskGroup) data.get(i).tag_o;
        	// -1 is the id getDiskGroupVec gives to groups built from the disk selection rather
        	// than an existing group, so those are not matched against the combo.
        	if(resType != 1 && diskGroup.getGroupId() != -1)
        	{
        		isExist = false;
        		for(int j=1;j < cbDiskGroup.getItemCount();j++)
                {
        			StructDiskGroup existDiskGroup = cbDiskGroup.getItemAt(j);
        			if(diskGroup.getGroupId() == existDiskGroup.getGroupId() && existDiskGroup.getGroupId() != -1)
        			{
        				// Ticking the checkbox fires SymItem and selecting an item fires
        				// SysAction; both call pnlBasicDisk.selectArbitralDiskGroup.
        				cbSelectGroup.setSelected(true);
        				cbDiskGroup.setSelectedItem(existDiskGroup);
        				isExist = true;
        				selExit = true;
        				break;
        			}
                }
        		if(!isExist)
        		{
        			cbDiskGroup.addItem(diskGroup);
        			cbSelectGroup.setSelected(true);
        			cbDiskGroup.setSelectedItem(diskGroup);
        		}
        		
        	}
        }
        
        // Applies the saved data a second time after those handlers have run for a matched group;
        // selExit is only set outside the volume variant.
        if(selExit)
        	setVolumeResourceData(list, data);
        
    }
    /**
     * Used without saved data: sets up the basic-disk server list, then lists the arbitral groups
     * not named in id.
     */
    public void initAsync(Vector<Integer> list, Vector<Integer> id, Boolean isWizard)
    {
    		setBasicServerList(list);
    		enumArbitralDiskGroup(list,id);
    }
    

    public void initAsync(Vector<Integer> list)
    {
        // Sets up only the basic-disk server list, without saved data or group list.
        setBasicServerList(list);
    }

    /**
     * Rebuilds serverList from the ids and hands it to the dynamic panel. The volume panel is
     * initialised with the first server only when the list is non-empty; an empty or null list
     * still clears serverList and passes the empty list on.
     */
    private void setDynamicServerList(Vector<Integer> list)
    {
        serverList.clear();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
                serverList.add(new RoseObject(RoseSys.getServerName(list.get(i)), list.get(i), true));
            pnlVolumeResource.initialize(list.get(0), true);
        }

        pnlDynamicDisk.initAsync(serverList);
        adjustDynamicComponent();
        adjustButtonComponent();
    }

    /**
     * Same rebuilding as setDynamicServerList, but for the basic panel. The disk info cache is
     * read from the basic panel only after initServerDiskTable has run, and then given to the
     * dynamic panel.
     */
    private void setBasicServerList(Vector<Integer> list)
    {
        serverList.clear();
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++)
        {
            int serverId = list.get(i);
            serverList.add(new RoseObject(RoseSys.getServerName(serverId), serverId, true));
        }
        if (size > 0)
            pnlVolumeResource.initialize(list.get(0), true);

        pnlBasicDisk.initServerDiskTable(serverList, true);
        pnlDynamicDisk.setServerDiskInfoCache(pnlBasicDisk.getServerDiskInfoCache());
        
        if(rbBasic.isSelected())
            pnlVolumeResource.setDynamicComponentVisible(false);

        adjustDynamicComponent();
        adjustButtonComponent();
    }

    /**
     * OK is enabled only when the visible card has something to use: a basic table with at least
     * one row, or a dynamic panel whose minimum disk count is above 0. Otherwise Cancel becomes
     * the default button, so Enter does not target a disabled OK.
     */
    private void adjustButtonComponent()
    {
        if (rbBasic.isSelected())
        {
            if (pnlBasicDisk.getTableRowCount() == 0)
            {
                btnOk.setEnabled(false);
                getRootPane().setDefaultButton(btnCancel);
            }
            else
            {
                btnOk.setEnabled(true);
                getRootPane().setDefaultButton(btnOk);
            }
        }
        else
        {
            if (pnlDynamicDisk.getServerMinDiskCount() <= 0)
            {
                btnOk.setEnabled(false);
                getRootPane().setDefaultButton(btnCancel);
            }
            else
            {
                btnOk.setEnabled(true);
                getRootPane().setDefaultButton(btnOk);
            }
        }
    }

    /**
     * Scans the global server list from RoseSys, not the dialog's serverList field; the local name
     * shadows the field. For any os other than 0 the choice stays hidden.
     */
    private void adjustDynamicComponent()
    {
        boolean isSupportDynamic = false;

        /**
         * 找到一台在线且已登录的2008及以上版本服务器即可支持动态磁盘
         */
        if (os == 0)
        {
            Vector<RoseObject> serverList = RoseSys.getServerList();
            if (!serverList.isEmpty())
            {
                for (int i = 0; i < serverList.size(); i++)
                {
                    RoseObject server = serverList.get(i);
                    if (RoseSys.isServerOnline(server.tag_i) && RoseSys.isServerLogon(server.tag_i) && RoseSys.isServerWin2008OrLater(server.tag_i))
                    {
                        isSupportDynamic = true;
                        break;
                    }
                }
            }
        }
        setChooseVisible(isSupportDynamic);
    }
    
    /**
     * Expects, for the volume variant, the volume resource RoseObject first and one entry per
     * server after it; for the arbitral variant only the per-server entries.
     */
    private void setVolumeResourceData(Vector<Integer> list, Vector<RoseObject> data)
    {
        if (data == null || data.isEmpty())
            return;
        
        // Hidden so an edit cannot switch disk kind. setBasicServerList and
        // setDynamicServerList call adjustDynamicComponent, which may show the choice again, so
        // the volume variant hides it again afterwards.
        setChooseVisible(false);

        if (resType == 1)
        {
            // Vector.remove takes the element out of the caller's vector.
            RoseObject volumeObj = data.remove(0);
            // With no disk entries the server lists are not set up and the choice stays hidden.
            if (data.isEmpty())
                return;
            // The kind of the first remaining entry decides which server list is set up; a null
            // group falls through to the basic setup.
            StructDiskGroup dg = (StructDiskGroup) data.get(0).tag_o;
            if (dg != null && dg.isDynamicDiskGroup())
            {
                setDynamicServerList(list);
                // Marks the dynamic panel as initialised, so selecting rbDynamic in
                // setDiskGroupVec does not initialise it again without the loaded groups.
                dynamicInit = true;
            }
            else
            {
                setBasicServerList(list);
            }

            // serverList must already be rebuilt here, because setDiskGroupVec passes it to the
            // disk panels alongside the group list.
            setDiskGroupVec(data);
            setVolumeResourceObj(volumeObj);
            setChooseVisible(false);
        }
        else if(resType == 9)
        {
        	setBasicServerList(list);
        	setDiskGroupVec(data);
        }
    }

    public void notifyFirstPartionListChanged(Vector<RoseObject> volList)
    {
        // The volume fields are enabled only while the dynamic selection is valid; the mount point
        // list is then rebuilt from the given volumes.
        if (!pnlDynamicDisk.checkDataValidity(false))
        {
            pnlVolumeResource.setAllEnable(false);
        }
        else
        {
            pnlVolumeResource.setAllEnable(true);
        }
        pnlVolumeResource.initMountPointList(volList);
    }

    /**
     * Basic-disk counterpart: the enable state follows the basic panel's validity, and the mount
     * point list is rebuilt from a partition count.
     */
    public void notifyFirstPartionListChanged(int partionCnt)
    {
        if (!pnlBasicDisk.checkDataValidity(false))
        {
            pnlVolumeResource.setAllEnable(false);
        }
        else
        {
            pnlVolumeResource.setAllEnable(true);
        }

        pnlVolumeResource.initMountPointList("", partionCnt);
    }
 
    /**
     * Same layout that initAsync takes: for the volume variant the volume resource first, then one
     * entry per serverList server, null where that server has no disk selected.
     */
    public Vector<RoseObject> getVolumeResourceVec()
    {
        Vector<RoseObject> vec = new Vector<>();
        if (resType == 1)
            vec.add(getVolumeResourceObj());
        vec.addAll(getDiskGroupVec());
        return vec;
    }
    
    private void setChooseVisible(boolean b)
    {
        // The arbitral variant never shows the disk-kind choice, whatever the caller asks.
        if (resType == 9)
            b = false;

        rbBasic.setVisible(b);
        rbDynamic.setVisible(b);
    }
    
    private RoseObject getVolumeResourceObj()
    {
        RoseObject obj = new RoseObject();
        StructResBase res = new StructResBase();
         pnlVolumeResource.saveResToStruct(res);
        // -1 marks the resource as not yet having an id.
        res.setResourceId(-1);
        obj.tag_o = res;
        // tag_s carries the mount points as one string built by buildVolumeMountPointStr.
        obj.tag_s = buildVolumeMountPointStr();
        return obj;
    }

    private void setVolumeResourceObj(RoseObject obj)
    {
        // A missing volume object leaves the panel as it is.
        if(obj == null)
        return;

        StructResBase res = (StructResBase) obj.tag_o;
        pnlVolumeResource.initResFromStruct(res);
    }
    
    /**
     * Joins the mount point names with no separator, using "*" for each name RoseString.IsNull
     * accepts; names "E:" and "F:" give "E:F:".
     */
    private String buildVolumeMountPointStr()
    {
        String ret = "";
        Vector<StructMountPoint> list = pnlVolumeResource.getMountPointList();
        for (int i = 0; i < list.size(); i++)
        {
            StructMountPoint point = list.get(i);
            if (RoseString.IsNull(point.getMountPointName()))
                ret += "*";
            else
                ret += point.getMountPointName();
        }
        return ret;
    }
    public boolean isSelectExistDiskGroup()
    {
    		// Reports whether the existing-group checkbox is ticked.
    		return cbSelectGroup.isSelected();
    }
    /**
     * Linear search of tag_i; returns the position of the first match, or -1 when the id is
     * absent.
     */
    private int getIndex(Vector<RoseObject> vecServerList , int id )
    {
	    	for(int i = 0;i < vecServerList.size();i++)
	    	{
	    		if(id == vecServerList.get(i).tag_i)
	    			return i;
	    	}
	    	return -1;
    }

    /**
     * Builds one entry per serverList server, in that order, with null for a server absent from
     * the chosen panel's server list. Basic entries are built from parallel vectors indexed by the
     * server's position in the selected list. A new group gets id -1; with the checkbox ticked,
     * the chosen group's settings are copied instead. Dynamic entries take their disks per server
     * id.
     */
    private Vector<RoseObject> getDiskGroupVec()
    {
    		Vector<RoseObject> retList = new Vector<>(4, 1);
    		Vector<RoseObject> vecServerList = null;
    		Vector<Integer> vecPartitionCountList = null;
        Vector<RoseObject> vecDiskList = null;
        Vector<String> vecDiskIdList = null;
        // Replaced in both branches; the empty vector is only a starting value.
        Vector<Byte> vecDiskFixedList = new Vector<>();
        if (rbBasic.isSelected())
        {
        	
            vecServerList = pnlBasicDisk.getSelectedServerList();
            vecPartitionCountList = pnlBasicDisk.getSelectedServerPartionCountList();
            vecDiskList = pnlBasicDisk.getSelectedDiskList();
            vecDiskFixedList = pnlBasicDisk.GetSelectedDiskFixedList();
            vecDiskIdList = pnlBasicDisk.getSelectedDiskIdList();
            for(int i =0 ;i< serverList.size();i++)
            {
	            	// The partition count, disk, disk id and fixed-flag vectors from the basic
	            	// panel share this index with vecServerList.
	            	int index =getIndex(vecServerList,serverList.get(i).tag_i);
	            	if(index < 0)
	            		retList.add(null);
	            	else
	            	{
		            	RoseObject server = vecServerList.get(index);

		            	StructDiskGroup diskGroup = null;
		   
		            	if(!cbSelectGroup.isSelected() )
		            	{
			            	diskGroup = new StructDiskGroup();
			            	diskGroup.setGroupId(-1);
			            	// Volume groups are basic groups with a hardware-lock flag and
			            	// partition count; arbitral groups carry the disk but no partition
			            	// count.
			            	if (resType == 1)
			            	{
			            		diskGroup.setBasicDiskType();
			            		diskGroup.setHardWareLock(pnlBasicDisk.getSupportHardWareLock());
			            		diskGroup.setBasicDisk((byte) vecDiskList.get(index).tag_i, vecDiskFixedList.get(index), vecDiskIdList.get(index), vecPartitionCountList.get(index));
			            	}
			            	else if(resType == 9)
			            	{
			            		diskGroup.setArbitralDiskType();
			            		diskGroup.setArbitralDisk((byte) vecDiskList.get(index).tag_i, vecDiskFixedList.get(index), vecDiskIdList.get(index));
			            	}
			            	// Device names are filled only when os is not 0.
			            	if (os != 0)
			            		diskGroup.setDevName(vecDiskList.get(index).tag_s);
			            	diskGroup.setChkTimeOut((short) pnlBasicDisk.getCheckTimeout());
			            	diskGroup.setNodeIdList(pnlBasicDisk.getSelectedNodeIDList());
			            	diskGroup.setAutoDiskNumber(pnlBasicDisk.isAutoDiskNumber());
			            	diskGroup.setStandByMonitor(pnlBasicDisk.isStancbyMonitor());
			            	diskGroup.setDiskFixed(vecDiskFixedList.get(index));

			            	RoseObject obj = new RoseObject();
			            	obj.tag_s = vecDiskList.get(index).tag_s;
			            	obj.serverID = server.tag_i;
			            	obj.tag_o = diskGroup;
			            	retList.add(obj);
		            	}
		            	else
		            	{
		            		// With the checkbox ticked the group is always built as arbitral,
		            		// carrying the combo item's name, id and settings plus this server's
		            		// selected disk.
		            		StructDiskGroup selGroup = (StructDiskGroup) cbDiskGroup.getSelectedItem();
		            		diskGroup = new StructDiskGroup();
		            		diskGroup.setArbitralDiskType();
		            		diskGroup.setDiskGroupName(selGroup.getDiskGroupName());
		            		diskGroup.setGroupId(selGroup.getGroupId());
		            		diskGroup.setChkTimeOut(selGroup.getChkTimeOut());
		            		diskGroup.setStandByMonitor(selGroup.isStandByMonitor());
		            		diskGroup.setAutoDiskNumber(selGroup.isAutoDiskNumber());
		            		diskGroup.setHardWareLock(selGroup.getSupportHardWareLock());
		            		diskGroup.setNodeIdList(selGroup.getNodeIdList());
		            		diskGroup.setArbitralDisk((byte) vecDiskList.get(index).tag_i, vecDiskFixedList.get(index), vecDiskIdList.get(index));
		            		if (os != 0)
			            		diskGroup.setDevName(vecDiskList.get(index).tag_s);
		            		
		            		RoseObject obj = new RoseObject();
			            	obj.tag_s = vecDiskList.get(index).tag_s;
			            	obj.serverID = server.tag_i;
			            	obj.tag_o = diskGroup;
			            	retList.add(obj);
		            	}
	            	}
	            
            }
        }
        else
        {
            vecServerList = pnlDynamicDisk.getServerList();
            Vector<StructDynamicVolBase> volumeList = pnlDynamicDisk.getSelectedVolumeList();
            for(int i = 0;i < serverList.size();i++)
            {
	            	// Located with Vector.indexOf, so matching relies on RoseObject equality
	            	// rather than getIndex's tag_i comparison.
	            	int index = vecServerList.indexOf(serverList.get(i));
	            	if(index < 0)
	            		retList.add(null);
	            	else
	            	{
		            	RoseObject server = vecServerList.get(index);
		            	StructDiskGroup diskGroup = new StructDiskGroup();
		            			        
		            	diskGroup.setGroupId(-1);
		            	diskGroup.setDynamicDiskType();
		            	diskGroup.setHardWareLock(pnlDynamicDisk.getUserHardWareLock());
		            	diskGroup.setAutoDiskNumber(pnlDynamicDisk.isAutoDiskNumber());
		            	diskGroup.setStandByMonitor(pnlDynamicDisk.isStancbyMonitor());
		            	// The timeout is stored as a short and read back as unsigned.
		            	diskGroup.setChkTimeOut((short) pnlDynamicDisk.getCheckTimeout());
		            	diskGroup.setNodeIdList(pnlDynamicDisk.getSelectedNodeIdList());
		            	Vector<Byte> diskList = pnlDynamicDisk.getSelectedDiskNoList(server.tag_i);
		            	vecDiskFixedList = pnlDynamicDisk.getSelectedDiskFixedList(server.tag_i);
		            	// If setDynamicDisk throws, the exception is shown and the entry is still
		            	// added to the result.
		            	try
		            	{
			            	diskGroup.setDynamicDisk(diskList, pnlDynamicDisk.getSelectedDiskIDList(server.tag_i), volumeList, vecDiskFixedList);
		            	}
		            	catch (Exception t)
		            	{
		            		RoseSys.showException(t);
		            	}
		            	
		            	RoseObject obj = new RoseObject();
		            	obj.tag_s = "";
		            	// Lists the disk numbers as unsigned values; disks 1 and 3 give
		            	// "disk1;disk3".
		            	for(int j = 0;j < diskList.size();j++)
		            		obj.tag_s += ("disk" + RoseTools.byteToUByte(diskList.get(j)) + (j<diskList.size()-1?";":""));
		            	obj.serverID = server.tag_i;
		            	obj.tag_o = diskGroup;
	            		retList.add(obj);
	            	}
            }
        }
        return retList;
    }

    /**
     * Picks one group to restore the shared settings from: the first non-null group, replaced by a
     * later one only while the current pick has 0 partitions and the later one has more. With
     * partition counts 0, 2, 3 the second group wins, and the third does not replace it. groupList
     * keeps nulls so its positions still match serverList.
     */
    private void setDiskGroupVec(Vector<RoseObject> vec)
    {
        if (vec == null || vec.isEmpty())
        	return;

        Vector<StructDiskGroup> groupList = new Vector<>();
        StructDiskGroup diskGroup = null;
        for (int i = 0; i < vec.size(); i++)
        {
        	RoseObject obj = vec.get(i);
        	if(obj == null)
        		groupList.add(null);
        	else
        	{
		        StructDiskGroup disk = (StructDiskGroup) obj.tag_o;
		        if(disk == null)
		        	groupList.add(null);
		        else
		        {
			        if (diskGroup == null)
			        	diskGroup = disk;
			        else if (diskGroup.getPartitionCount() == 0 && disk.getPartitionCount() > 0)
						diskGroup = disk;
			        groupList.add(disk);
		        }
        	}


        }

        if (diskGroup != null)
        {
            if (diskGroup.isDynamicDiskGroup())
            {
                // If this changes the selection, SymItem switches to the dynamic card and shows
                // the dynamic volume fields.
                rbDynamic.setSelected(true);
                changeSize(600, 670);
                pnlDynamicDisk.initialize(serverList,null, groupList);
                pnlDynamicDisk.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
                pnlDynamicDisk.setStandbyMonitor(diskGroup.isStandByMonitor());
                // The timeout is stored as a short, so it is converted back to unsigned before it
                // is shown.
                pnlDynamicDisk.setCheckTimeout(RoseTools.shortToUShort(diskGroup.getChkTimeOut()));
                pnlDynamicDisk.setHardwareLock(diskGroup.getSupportHardWareLock());
                
                notifyFirstPartionListChanged(diskGroup.getDynamicVolumeLabel());
            }
            else
            {
                // When rbBasic is already selected, no item event fires. If it switches from
                // Dynamic, SymItem shows the basic card and resizes to 513x530.
                rbBasic.setSelected(true);
                // The arbitral variant keeps its shorter window, so only the volume variant is
                // resized here.
                if(resType == 1)
                	changeSize(513, 530);
                
                pnlBasicDisk.initialize(serverList, null, groupList);
                pnlBasicDisk.setAutoDiskNumber(diskGroup.isAutoDiskNumber());
                pnlBasicDisk.setStandbyMonitor(diskGroup.isStandByMonitor());
                pnlBasicDisk.setCheckTimeout(RoseTools.shortToUShort(diskGroup.getChkTimeOut()));
                pnlBasicDisk.setHardwareLock(diskGroup.getSupportHardWareLock());

                notifyFirstPartionListChanged(diskGroup.getPartitionCount());
            }
        }
    }

    @Override
    public String getHelpPage(Object source)
    {
        return GuiHelpOnline.getHelpPage("6");
    }

    public void reset()
    {
        // Marks the dialog as cancelled again, as it is before OK is pressed.
        isCancel = true;
    }

    public boolean isCancel()
    {
        return isCancel;
    }
    
    private void changeSize(int w, int h)
    {
        // Recentres on the parent after each resize, so switching disk kinds keeps the dialog
        // centred.
        setSize(w,h);
        RoseTools.toCenter(getParent(), this);
    }
    
    /**
     * Each failed check returns early, leaving the dialog open and isCancel true. With os 0, basic
     * disks must cover every server, must not be partitioned disks for arbitral use, and must pass
     * the disk test. Dynamic disks must be valid, and only the volume variant runs the dynamic
     * disk test. Other os values check server coverage and basic validity only.
     */
    private void btnOk_actionPerformed(ActionEvent e)
    {
        switch (os)
        {
            case 0:
                if (rbBasic.isSelected())
                {
                    if(!pnlBasicDisk.isAllServerSelectedDisk())//供集群用法 所有节点必须选中磁盘
                    {
                    	Dlg.showMessage(this, GuiLanguage.msgbox_must_select_all_disk_for_server, 0, GuiLanguage.msgbox_title_error, 0);
                    	return;
                    }
                    	
                	if(pnlBasicDisk.isArbitralSelectedPartitionDisk())
                	{
                		Dlg.showMessage(this, GuiLanguage.msgbox_arbitral_cannot_select_partition_disk, 0, GuiLanguage.msgbox_title_error, 0);
                		return;
                	}
                		
                		
                    if (!pnlBasicDisk.adjustTestDiskState())
                        return;
                        
                }
                else
                {
                    if (!pnlDynamicDisk.checkDataValidity(true))
                        return;

                    if (resType == 1 && !pnlDynamicDisk.adjustTestDiskState())
                        return;
                }
                break;
            default:
            	if(!pnlBasicDisk.isAllServerSelectedDisk())//供集群用法 所有节点必须选中磁盘
                {
                	Dlg.showMessage(this, GuiLanguage.msgbox_must_select_all_disk_for_server, 0, GuiLanguage.msgbox_title_error, 0);
                	return;
                }
            	
            	if (!pnlBasicDisk.checkDataValidity(true))
                    return;
        }

        // The volume settings are validated for every variant, including the arbitral one whose
        // panel is hidden.
        if (!pnlVolumeResource.validateResource(false, true))
            return;
        
        

        // Set before dispose so the caller reads false only after every check has passed.
        isCancel = false;
        setVisible(false);
        dispose();
    }

    private void btnCancel_actionPerformed(ActionEvent e)
    {
        // isCancel is left unchanged.
        setVisible(false);
        dispose();
    }
    
    private void cbSelectGroup_actionPerformed()
    {
    		// The combo can only be used while the checkbox is ticked.
    		cbDiskGroup.setEnabled(cbSelectGroup.isSelected());
    	
    }

    /**
     * Routes button clicks and combo selections. Combo changes are ignored for the volume variant
     * and while the checkbox is unticked; the placeholder at index 0 is passed to the basic panel
     * as null.
     */
    class SysAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            if (obj == btnOk)
                btnOk_actionPerformed(e);
            else if (obj == btnCancel)
                btnCancel_actionPerformed(e);
            else if(obj == cbDiskGroup)
            {
            		 if(resType == 1)return;            		
            		 if(cbSelectGroup.isSelected())
            		 {
            		 		cbDiskGroup.setEnabled(true);
            		 		 if(cbDiskGroup.getSelectedIndex() != 0)
    		            		pnlBasicDisk.selectArbitralDiskGroup(cbSelectGroup.isSelected(),(StructDiskGroup)cbDiskGroup.getSelectedItem());
    		            	else
    		            		pnlBasicDisk.selectArbitralDiskGroup(cbSelectGroup.isSelected(),null);
            		 		
            		 }

            }
                
        }
    }

    /**
     * Radio buttons react only to becoming selected; the checkbox is handled on both ticking and
     * unticking.
     */
    class SymItem implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object obj = e.getSource();
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                if (obj == rbBasic)
                {
                    diskLayout.show(pnlDiskSetting, "basic");
                    changeSize(513, 530);
                    pnlVolumeResource.setDynamicComponentVisible(false);
                    adjustButtonComponent();
                }
                else if (obj == rbDynamic)
                {
                    // The dynamic panel is initialised lazily on the first switch, unless existing
                    // dynamic data already did it.
                    if (!dynamicInit)
                    {
                        pnlDynamicDisk.initialize(serverList);
                        dynamicInit = true;
                    }
                    diskLayout.show(pnlDiskSetting, "dynamic");
                    changeSize(600, 670);
                    pnlVolumeResource.setDynamicComponentVisible(true);
                    adjustButtonComponent();
                }
            }
            // Outside the SELECTED test so that unticking also clears the group selection.
            if(obj == cbSelectGroup)
            {
            		if(resType == 1)return;
        
            		cbSelectGroup_actionPerformed();
            		pnlBasicDisk.selectArbitralDiskGroup(cbSelectGroup.isSelected(),null);
            		// Resetting to the placeholder fires SysAction, which does nothing because the
            		// checkbox is already unticked.
            		if(!cbSelectGroup.isSelected())
            			cbDiskGroup.setSelectedIndex(0);
            		
            }
        }
    }
}
