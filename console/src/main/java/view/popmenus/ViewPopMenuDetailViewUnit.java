/*
 * Builds a right-click menu of resource operations and turns each click into a numeric operation
 * code sent to an InterfaceViewDetailToolBar parent. The constructor runs jbInit for default
 * texts, then putComponents builds the menu tree, attaches one shared listener, installs language
 * texts and mnemonics, and finally the global font is applied. Nothing happens on a click until
 * setMenuParent has been called. Callers pick which items apply with initialize, setTBMVisible and
 * setTBMEnable, the last two taking numeric ids that map onto fixed groups of items.
 */
package view.popmenus;

import com.rose.swing.RPopupMenuManager;

import dlg.res.DlgExternalResource;

import interfaces.InterfaceViewDetailToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseKeyEvent;
import util.RoseObject;
import util.RoseTools;

public class ViewPopMenuDetailViewUnit extends RPopupMenuManager {
	private static final long serialVersionUID = 1L;
	JMenuItem miAdd = new JMenuItem();
    JMenu mnCreate = new JMenu();
    JMenuItem miIPResource = new JMenuItem();
    JMenuItem miAliasResource = new JMenuItem();
    JMenuItem miVolumeResource = new JMenuItem();
    JMenuItem miArbitralResource = new JMenuItem();
    JMenuItem miFileShareResource = new JMenuItem();
    JMenuItem miNTServiceResource = new JMenuItem();
    JMenuItem miProcessResource = new JMenuItem();

    JMenuItem miPlugResource = new JMenuItem();
    JMenuItem miUserDefineResource = new JMenuItem();
    JMenu mnExternalResource = new JMenu();

    JMenuItem miProperty = new JMenuItem();
    JMenuItem miDelete = new JMenuItem();
    JMenuItem miOnline = new JMenuItem();
    JMenuItem miOffline = new JMenuItem();
    JMenuItem miDetach = new JMenuItem();
    JMenuItem miClearErrorFlag = new JMenuItem();
	JMenuItem miClearAbnormalFlag = new JMenuItem();
	JMenuItem miResGroupRelationMap = new JMenuItem();
	/**
	 * Shown and hidden only together with miResGroupRelationMap in initialize, so the separator
	 * never appears without the item below it.
	 */
	JPopupMenu.Separator spResGroupRelationMap = new JPopupMenu.Separator();
    
    //parent
    private InterfaceViewDetailToolBar mParent = null;
    /**Builds default popup menu. */
    public ViewPopMenuDetailViewUnit() {
        // A failure in jbInit is only printed, so construction goes on and putComponents still
        // builds the menu with whatever texts were set before the failure.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Separate common code
        putComponents();
        //update font size
        RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
    }

    private void jbInit() throws Exception {
        // Default English texts; putComponents later calls installMutiLanguage with a language key
        // for each of these components.
        this.setAlignmentX((float) 0.0);
        miAdd.setText("Add");
        mnCreate.setText("Add Resource");
        miIPResource.setText("IP Resource");
        miAliasResource.setText("Alias Resource");
        miVolumeResource.setText("Volume Resource");
        miArbitralResource.setText("Arbitral Resource");
        miFileShareResource.setText("File Share Resource");
        miNTServiceResource.setText("NT Service");
        miProcessResource.setText("Process Resource");

        miUserDefineResource.setText("User_define Resource");
        mnExternalResource.setText("External Resource");
        miPlugResource.setText("Plug Resource");
        miProperty.setText("Property");
        miDelete.setText("Delete");
        miOnline.setText("Online");
        miOffline.setText("Offline");
        miDetach.setText("Detach");
        miClearErrorFlag.setText("Clear Error");
        miClearAbnormalFlag.setText("Clear abnormal");
        miResGroupRelationMap.setText("Relation Map");
    }

    private void putComponents() {
        // The order of add calls is the on-screen order: the create submenu comes first, and Plug,
        // User_define and the External submenu sit inside it rather than at the top level.
        add(mnCreate);
        mnCreate.add(miIPResource);
        mnCreate.add(miAliasResource);
        mnCreate.add(miVolumeResource);
        mnCreate.add(miArbitralResource);
        mnCreate.add(miFileShareResource);
        mnCreate.add(miNTServiceResource);
        mnCreate.add(miProcessResource);
        
        mnCreate.add(miPlugResource);
        mnCreate.add(miUserDefineResource);
        mnCreate.add(mnExternalResource);
        add(miAdd);
        add(miProperty);
        add(miDelete);
        add(miOnline);
        add(miOffline);
        add(miDetach);
        add(miClearErrorFlag);
        add(miClearAbnormalFlag);
        add(spResGroupRelationMap);
        add(miResGroupRelationMap);
        // Listeners, language texts and mnemonics are attached only after every item exists,
        // because each of the three walks a fixed list of these fields.
        addMenuListen();
        installMutiLanguage();
        setupMenuKey();
    }

    public void setMenuParent(InterfaceViewDetailToolBar parent) {
        // Each click handler checks this field for null, so until it is set every click is
        // silently ignored.
        mParent = parent;
    }
    
    /**
     * isMayLine makes miAdd and mnCreate mutually exclusive and shows Online, Offline and Detach
     * only with the submenu. Clear Abnormal is only ever hidden here, when isFromResNode is false;
     * when it is true the item keeps its earlier visibility, which setTBMVisible with id 83
     * controls.
     */
    public void initialize(boolean isFromResNode, boolean isMayLine){
        mnCreate.setVisible(isMayLine);
        miAdd.setVisible(!isMayLine);
        miOnline.setVisible(isMayLine);
        miOffline.setVisible(isMayLine);
        miDetach.setVisible(isMayLine);
        miClearErrorFlag.setVisible(isFromResNode);
        if(!isFromResNode)
        {    	
        	miClearAbnormalFlag.setVisible(false);
        }
        // the relation map is only shown for a group that is not a resource node
        boolean isVisiable = false;
        // The result equals isMayLine && !isFromResNode: (true,false) shows the map, while
        // (true,true) and (false,either) hide it.
        if(isMayLine){
            if(!isFromResNode){
                isVisiable = true;
            }
        }else{
            isVisiable = false;
        }
        spResGroupRelationMap.setVisible(isVisiable);
        miResGroupRelationMap.setVisible(isVisiable);
    }

    private void addMenuListen() {
        // One listener instance serves every item; SymMenuAction tells them apart by event source.
        SymMenuAction symAction = new SymMenuAction();
        miIPResource.addActionListener(symAction);
        miVolumeResource.addActionListener(symAction);
        miArbitralResource.addActionListener(symAction);
        miAliasResource.addActionListener(symAction);
        miFileShareResource.addActionListener(symAction);
        miNTServiceResource.addActionListener(symAction);
        miProcessResource.addActionListener(symAction);
        miUserDefineResource.addActionListener(symAction);
        mnExternalResource.addActionListener(symAction);
        miPlugResource.addActionListener(symAction);
        miAdd.addActionListener(symAction);
        miProperty.addActionListener(symAction);
        miDelete.addActionListener(symAction);
        miOnline.addActionListener(symAction);
        miOffline.addActionListener(symAction);
        miDetach.addActionListener(symAction);
        miClearErrorFlag.addActionListener(symAction);
        miClearAbnormalFlag.addActionListener(symAction);
        miResGroupRelationMap.addActionListener(symAction);
    }


	/**
	 * Each RoseObject pairs a component with a mnemonic value, and the Arbitral entry passes a
	 * String instead of a number. Equal values are split between the submenu and the top level
	 * (Alias with Add, Process with Property, External with Detach); the two clear items share one
	 * value at the top level.
	 */
	private void setupMenuKey() {
		// mnemonic key codes (VK_I, VK_V, ...)
		RoseObject key_define[] = {  
				new RoseObject(miIPResource,         73), 
				new RoseObject(miVolumeResource,     86), 
				new RoseObject(miArbitralResource,   "R"),
				new RoseObject(miAliasResource,      65),
				new RoseObject(miFileShareResource,  70), 
				new RoseObject(miNTServiceResource,  78), 
				new RoseObject(miProcessResource,    80), 
				new RoseObject(miUserDefineResource, 85), 
				new RoseObject(mnExternalResource,   69),
				
				new RoseObject(miPlugResource,       71),
				
				new RoseObject(miAdd,                65), 
				new RoseObject(miProperty,           80), 
				new RoseObject(miDelete,             68), 
				new RoseObject(miOnline,             76),
				new RoseObject(miDetach,             69),
				new RoseObject(miOffline,            79),
				new RoseObject(miClearErrorFlag,     67),
				new RoseObject(miClearAbnormalFlag,  67),//same to miClearErrorFlag
				new RoseObject(miResGroupRelationMap,77),
		};
		// The whole table goes to RoseKeyEvent.setup in a single call.
		RoseKeyEvent.setup(key_define);
	}
    
    /**
     * Returns the field itself, the same JMenu that putComponents nested inside mnCreate, so
     * changes made through it show up in this popup.
     */
    public JMenu getExternalMenu()
    {
        return mnExternalResource;
    }


	public void installMutiLanguage() {
		// Each row pairs a component with a language key, and the table is handed to
		// GuiLanguageTools.installMultiLanguage in one call; putComponents calls this once during
		// construction.
		Object[][] list = {
			{miAdd,                "VIEW_DETAIL_TB_TOOLTIP_CREATE"}, 
			{mnCreate,             "VIEW_DETAIL_TB_TOOLTIP_CREATE_RESOURCE"}, 
			{miIPResource,         "VIEW_DETAIL_TB_IP_RESOURCE"},
			{miVolumeResource,     "VIEW_DETAIL_TB_VOLUME_RESOURCE"},
			{miArbitralResource,   "VIEW_RES_GROUP_POP_MENU_ARBITRAL_RESOURCE"}, 
			{miAliasResource,      "VIEW_DETAIL_TB_ALIAS_RESOURCE"},
			{miFileShareResource,  "VIEW_DETAIL_TB_FILE_SHARE_RESOURCE"},
			{miNTServiceResource,  "VIEW_RES_GROUP_POP_MENU_NT_SERVICE_RESOURCE"},
			{miProcessResource,    "VIEW_DETAIL_TB_PROCESS_RESOURCE"},
			{miUserDefineResource, "VIEW_DETAIL_TB_USER_DEFINED_RESOURCE"},
			{mnExternalResource,   "VIEW_RES_GROUP_POP_MENU_EXTERNAL_RESOURCE"},
			{miPlugResource,       "VIEW_DETAIL_TB_PLUG_RESOURCE"},
			{miProperty,           "VIEW_DETAIL_TREE_POP_MENU_PROPERTY"},
			{miDelete,             "VIEW_DETAIL_TREE_POP_MENU_DELETE"},
			{miOnline,             "VIEW_DETAIL_TREE_POP_MENU_ONLINE"},
			{miOffline,            "VIEW_DETAIL_TREE_POP_MENU_OFFLINE"},
			{miDetach,             "VIEW_DETAIL_TREE_POP_MENU_DETACH"},
			{miClearErrorFlag,     "VIEW_DETAIL_TREE_POP_MENU_CLEAR_ERR_FLAG"},
			{miClearAbnormalFlag,  "VIEW_DETAIL_TREE_POP_MENU_CLEAR_ABNORMAL_FLAG"},
			{miResGroupRelationMap,"VIEW_DETAIL_TREE_POP_MENU_RES_GROUP_RELATION_MAP"},
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
    
    /**
     * The single-argument codes sent to the parent are Add 0, Property 1, Delete 2, Online 3,
     * Offline 4, Detach 5, Relation Map 6, Clear Error 7 and Clear Abnormal 9.
     */
    private void miAdd_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0);
        }
    }
    
    /**
     * Items in the create submenu send first code 0 and a second code per type: IP 0, Volume 1,
     * Alias 3, File Share 4, NT Service 5, Process 6, User_define 7, Plug 8, Arbitral 9.
     */
    private void miIPResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 0);
        }
    }

    private void miVolumeResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 1);
        }
    }

    private void miArbitralResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 9);
        }
    }

    private void miAliasResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 3);
        }
    }

    private void miFileShareResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 4);
        }
    }

    private void miNTServiceResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 5);
        }
    }

    private void miProcessResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 6);
        }
    }

    private void miUserDefineResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 7);
        }
    }
    
    private void miPlugResource_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(0, 8);
        }
    }

    private void miProperty_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(1);
        }
    }

    private void miDelete_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(2);
        }
    }
    
    private void miOnline_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(3);
        }
    }
    private void miOffline_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(4);
        }
    }
    private void miDetach_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(5);
        }
    }
    
    private void miClearAbnormalFlag_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(9);
        }
    }
    
    private void miClearErrorFlag_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(7);
        }
    }

    private void miResGroupRelationMap_actionPerformed(ActionEvent e) {
        if(mParent != null){
            mParent.respondToolBarOperate(6);
        }
    }


	class SymMenuAction implements java.awt.event.ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Matching uses reference identity against the fields; a source that matches none of
            // the branches does nothing.
            Object obj = e.getSource();
            if(obj == miAdd){
                miAdd_actionPerformed(e);
            }else if(obj == miIPResource){
                miIPResource_actionPerformed(e);
            }else if(obj == miVolumeResource){
                miVolumeResource_actionPerformed(e);
            }else if(obj == miArbitralResource){
                miArbitralResource_actionPerformed(e);
            }else if(obj == miAliasResource){
                miAliasResource_actionPerformed(e);
            }else if(obj == miFileShareResource){
                miFileShareResource_actionPerformed(e);
            }else if(obj == miNTServiceResource){
                miNTServiceResource_actionPerformed(e);
            }else if(obj == miProcessResource){
                miProcessResource_actionPerformed(e);
            }else if(obj == miUserDefineResource){
                miUserDefineResource_actionPerformed(e);
            }else if(obj == miPlugResource){
                miPlugResource_actionPerformed(e);
            }else if(obj == miProperty){
                miProperty_actionPerformed(e);
            }else if(obj == miDelete){
                miDelete_actionPerformed(e);
            }else if(obj == miOnline){
                miOnline_actionPerformed(e);
            }else if(obj == miOffline){
                miOffline_actionPerformed(e);
            }else if(obj == miDetach){
                miDetach_actionPerformed(e);
            }else if(obj == miClearErrorFlag){
                miClearErrorFlag_actionPerformed(e);
            }else if(obj == miClearAbnormalFlag){
                miClearAbnormalFlag_actionPerformed(e);
            }else if(obj == miResGroupRelationMap){
                miResGroupRelationMap_actionPerformed(e);
            }
        }
    }

	@Override
	public void setTBMEnable(int menuId, boolean enable, boolean isMonitor) {
		setTBMEnable(menuId, enable);
		if (isMonitor) {
			limitOperate(false);
		}
	}

	@Override
	public void setTBMEnable(int menuID, boolean enable)
	{
		// Ids 70 to 77 each switch a single item, or Add together with the create submenu for 70.
		// Ids 79 to 81 switch shrinking groups: 79 covers everything except Clear Abnormal, 80
		// drops Add and the submenu, and 81 also drops Property. Id 82 switches Online, Offline
		// and Detach, and only 83 reaches Clear Abnormal. Any other id, such as 78, changes
		// nothing.
		switch (menuID)
		{
		case 70:
			miAdd.setEnabled(enable);
			mnCreate.setEnabled(enable);
			break;

		case 71:
			miProperty.setEnabled(enable);
			break;

		case 72:
			miDelete.setEnabled(enable);
			break;

		case 73:
			miOnline.setEnabled(enable);
			break;
		case 74:
			miOffline.setEnabled(enable);
			break;

		case 75:
			miDetach.setEnabled(enable);
			break;
			
		case 76:
			miResGroupRelationMap.setEnabled(enable);
			break;
		case 77:
			miClearErrorFlag.setEnabled(enable);
			break;
			
		case 79:
			miAdd.setEnabled(enable);
			mnCreate.setEnabled(enable);
			miProperty.setEnabled(enable);
			miDelete.setEnabled(enable);
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			
			miClearErrorFlag.setEnabled(enable);
			miResGroupRelationMap.setEnabled(enable);
			break;
			
		case 80:		
			miProperty.setEnabled(enable);
			miDelete.setEnabled(enable);
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			miClearErrorFlag.setEnabled(enable);
			miResGroupRelationMap.setEnabled(enable);
			break;
			
		case 81:
			miDelete.setEnabled(enable);
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			miClearErrorFlag.setEnabled(enable);
			miResGroupRelationMap.setEnabled(enable);
			break;
			
		case 82:
			miOnline.setEnabled(enable);
			miOffline.setEnabled(enable);
			miDetach.setEnabled(enable);
			break;

		case 83:
			miClearAbnormalFlag.setEnabled(enable);
			break;

		default:
			break;
		}
	}

//	control the public menuitems by the monitor flag
	private void limitOperate(boolean bMonitor)
	{
		// The flag is applied directly as the enabled state, and this class only calls it with
		// false from the three-argument setTBMEnable.
		miAdd.setEnabled(bMonitor);
		mnCreate.setEnabled(bMonitor);
		miDelete.setEnabled(bMonitor);

		miOnline.setEnabled(bMonitor);
		miOffline.setEnabled(bMonitor);
		miDetach.setEnabled(bMonitor);

		miClearErrorFlag.setEnabled(bMonitor);
		miClearAbnormalFlag.setEnabled(bMonitor);
	}
	
	//Set menu item visible
	@Override
	public void setTBMVisible(int id, boolean visible){
    	
		// Ids 60 and 61 switch all nine leaf items of the create submenu, and 62 switches only IP,
		// Volume, Arbitral and User_define. Id 83 switches Clear Abnormal, and any other id
		// changes none of them.
		switch (id){
		
			// The empty statement lets 60 fall through into the body of 61.
			case 60: ;
		    case 61:
		    	miIPResource.setVisible(visible);
		        miVolumeResource.setVisible(visible);
		        miArbitralResource.setVisible(visible);
		        miAliasResource.setVisible(visible);
		        miFileShareResource.setVisible(visible);
		        miNTServiceResource.setVisible(visible);
		        miProcessResource.setVisible(visible);
		        miUserDefineResource.setVisible(visible);
		        miPlugResource.setVisible(visible);
		    break;
		    
		    case 62:{
		    	miIPResource.setVisible(visible);
		        miVolumeResource.setVisible(visible);
		        miArbitralResource.setVisible(visible);
		        miUserDefineResource.setVisible(visible);
		        break;
		    }
		    
		    case 83:
		    	miClearAbnormalFlag.setVisible(visible);
		    	break;
		    default:;
		}
         
		// Runs for every id, even ids the switch ignores. setTBMVisible(83, true) therefore also
		// shows the External submenu when the external list is not empty, and the submenu stays
		// hidden while the list is empty, even when visible is true.
		if(DlgExternalResource.isExtResListEmpty())// no external resource available
		{
		    mnExternalResource.setVisible(false);
		} else
		{
	        mnExternalResource.setVisible(visible);
		}
		
    }
}
