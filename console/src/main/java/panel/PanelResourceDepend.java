/*
 * A Swing panel that shows resources as checkbox rows and edits which of them a resource depends
 * on. initialize fills the list model from a resource info list, and initResFromStruct then checks
 * the rows matching the resource's stored dependency IDs and drops the resource's own row, so
 * initialize must come first. Mouse presses on the checkbox area and the Space key flip a row's
 * tag_b, while adjustcbRestartDependState keeps the restart checkbox in step with the checked
 * rows. validateDependRes checks the chosen set against type, count and cycle rules, and
 * saveResToStruct writes the checked IDs and the restart flag back.
 */
package panel;

import dlg.Dlg;

import extend.scrollPane.ScrollPaneClass;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import render.RenderResourceList;

import struct.res.StructResBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResID;
import struct.res.StructResIpData;

import sys.RoseConst;

import util.RoseObject;

/**
 * Checkbox list of resources the edited resource may depend on, plus a "restart when related
 * restarts" option. A row is chosen when its RoseObject tag_b is true.
 */
public class PanelResourceDepend extends JPanel
{
	private static final long serialVersionUID = 1L;
	private ScrollPaneClass spnlDepend = new ScrollPaneClass();
	private JList listResource = new JList();
	private JCheckBox cbRestartDepend = new JCheckBox();
	
	/**
	 * Each row is a RoseObject whose tag_o holds the StructResBaseInfo and whose tag_b holds its
	 * checked state, so the model is the only store of the current choice.
	 */
	private DefaultListModel listMode = new DefaultListModel();	
	private RenderResourceList listRender = new RenderResourceList();
	private TitledBorder tbDepend;

	/**
	 * Serves both as the source of rows and as the lookup table that the cycle checks walk by
	 * resource ID.
	 */
	private StructResBaseInfoList mResInfoList = null;
	/**
	 * Stays -1 until initialize; only the value 3 turns on the IP-resource rule in
	 * validateDependRes.
	 */
	private int mResType = -1;
	/**
	 * Stays -1 until initResFromStruct; while it is -1, validateDependRes skips the check against
	 * the edited resource.
	 */
	private int resId = -1;
	
	public PanelResourceDepend()
	{
		putComponent();
		addListener();
	}
	
	private void putComponent()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// This runs after jbInit because tbDepend is created there, and the language keys replace
		// the border title and checkbox text.
		installMutiLauguage();
			
		listResource.setCellRenderer( listRender );	
		listResource.setModel( listMode );
		// With single selection, the Space key handler always toggles exactly one row, the
		// selected one.
		listResource.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );		
		listResource.setFixedCellHeight( 22 );	
		
		// This listener toggles rows on press, and the listener added in addListener reads the new
		// state on the later click.
		listResource.addMouseListener(new SymMouseListener());
		listResource.addKeyListener(new SymKeyListener());
	}
	
	private void jbInit() throws Exception
	{
		// The literal title only shows until installMutiLauguage swaps in the text for its
		// language key.
		tbDepend = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140))
								,"Depend Resource");
		tbDepend.setTitleFont( new java.awt.Font("Dialog", 0, 12) );
		
		setBorder( tbDepend );
		spnlDepend.getViewport().add(listResource, null);	
		
		this.setLayout( new GridBagLayout() );

		this.add(spnlDepend, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cbRestartDepend, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	private void addListener()
	{
		// mouseClicked fires after the press that toggled a row, so the checkbox state is computed
		// from the new selection.
		listResource.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                adjustcbRestartDependState();
            }
        });
	}
	
	/**
	 * With nothing chosen, the restart option is cleared and disabled. It also stays disabled
	 * while the list is disabled.
	 */
	private void adjustcbRestartDependState()
	{
		boolean restartEnable = true;
        Vector<Integer> selectResIDList = getSelectDependResId();
        
        if (selectResIDList.size() == 0)
        {
            cbRestartDepend.setSelected(false);
            restartEnable = false;
        }

        if (restartEnable && !listResource.isEnabled())
        {
            restartEnable = false;
        }

        cbRestartDepend.setEnabled(restartEnable);
	}
	
	private void installMutiLauguage()
	{
		Object[][] list ={{tbDepend,"TB_RESOURCE_DEPEND_RES"},{cbRestartDepend,"CB_RESTART_RELATED"}};
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	/**
	 *  调用者不能在没传资源列表前初始化面板
	 * @param resType
	 * @param resInfoList
	 */
	public void initialize(int resType, StructResBaseInfoList resInfoList)
	{
		mResType = resType;
		mResInfoList = resInfoList;
		// A null list or an empty vector leaves the model untouched and the restart checkbox as it
		// was.
		initComponent();
	}
	
	/**
	 *  设置窗口可用与不可用
	 * @param enable
	 */
	public void setAllEnable(boolean enable)
	{		
		// The renderer flag is the one that actually blocks toggling, since both the mouse and key
		// handlers test listRender.isEnable().
		spnlDepend.setEnabled(enable);
		listResource.setEnabled(enable);
		listRender.setEnable(enable);
		cbRestartDepend.setEnabled(enable);
		
		Color color = enable? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		tbDepend.setTitleColor( color );		
	}
		
	// 初始化资源复选框列表
	private void initComponent()
	{
		if (mResInfoList == null)
		{
			return;
		}
		
		// Rows are appended to the existing model, so each initialize call adds a full set.
		Vector<StructResBaseInfo> vecResList = mResInfoList.getResInfoList();
		
		if (vecResList == null || vecResList.size() == 0)
		{
			return;
		}
		
		Iterator<StructResBaseInfo> it = vecResList.iterator();
		
		StructResBaseInfo resItem = null;
		RoseObject item = null;
		
		while (it.hasNext())
		{
			resItem = it.next();
			// Resources of type 9 are never offered as dependencies.
			if (resItem.getResourceType() == 9)
			{
				continue;
			}
			// New rows start unchecked; initResFromStruct sets tag_b for the stored dependencies.
			item = new RoseObject(resItem, false);
			listMode.addElement(item);
		}
		
		adjustcbRestartDependState();
	}
	
	public void initResFromStruct(StructResBase resource)
	{
		resId = resource.getResourceId();
		RoseObject obj = null;
		StructResID item = null;
		StructResBaseInfo resItem = null;
		// This copy lets matched IDs be removed without changing the resource's own list. Each
		// stored ID marks at most one row.
		Vector<StructResID> vecDependRes = new Vector<StructResID>(resource.getDependResIdList());
		
		for (int i=0 ; i < listMode.size(); i++ )
		{
			obj = (RoseObject)listMode.get(i);
			resItem = (StructResBaseInfo)obj.tag_o;
			
			// For example, with stored IDs [4, 7] and a row whose ID is 7, the match is found at
			// j=1, the copy shrinks to [4], and the loop stops so later rows search fewer IDs.
			for (int j=0; j < vecDependRes.size(); j++)
			{
				item = vecDependRes.get(j);
				
				if (resItem.getResourceId() == item.getResourceId())
				{
					// 选中它
					obj.tag_b = true;
					vecDependRes.remove(j);   
					break;
				}				
			}
			
			// 隐藏自己
			if ( resItem.getResourceId() == resource.getResourceId() )
			{
				// The post-decrement keeps i on the row that slid into this slot after removal.
				// Removing the resource's own row means it cannot be chosen as its own dependency.
				listMode.remove(i--); // item count - 1				
			}
		}
		
		// The stored flag is applied first, so if no row ended up checked,
		// adjustcbRestartDependState clears it again and disables the checkbox.
		cbRestartDepend.setSelected( resource.isRestartWhenRelatedRestart() );
		adjustcbRestartDependState();
	}
	
	public void saveResToStruct(StructResBase resource)
	{
		Vector<Integer> vecRes = getSelectDependResId();
		Vector<StructResID> vecResID = new Vector<StructResID>();
		
		Iterator<Integer> it = vecRes.iterator();
		while (it.hasNext())
		{
			// IDs are added in model order, so the saved list follows the row order rather than
			// the order in which rows were checked.
			vecResID.add( new StructResID(it.next()) );
		}
		
		// The dependency list is rebuilt from the checked rows on every save.
		resource.setDependResIdList(vecResID);
		resource.setRestartRelated( cbRestartDepend.isSelected() );
	}
	
	/**
	 * Fixes the restart option to b and locks it. A later adjustcbRestartDependState call can
	 * enable it again.
	 */
	public void setForFixedResource(boolean b)
	{
		cbRestartDepend.setSelected(b);	
		cbRestartDepend.setEnabled(false);
	}
    
    public boolean validateDependRes(boolean showTipBox)
    {
    	Vector<Integer> vecDependResId = getSelectDependResId();
    	
    	// For type 3, the chosen dependencies must include exactly one resource of type 0. A
    	// type-0 dependency whose IP family is 2 is rejected.
    	if (mResType == 3)
    	{
    		int ipResCount = 0;
    		// This returns every checked row of any type, so this first size test only proves that
    		// something was chosen.
    		Vector<StructResBaseInfo> vecRes = getSelectDependRes();
    		
    		ipResCount = vecRes.size();
    		
    		if (ipResCount <= 0)
    		{
	            if (showTipBox)
	            {
	            	Dlg.showMessage( GuiLanguage.msgbox_alias_res_must_depend_ip_res.toString()
                            , GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
	
	            }
	
	            return false;
    		}
    		
    		Iterator<StructResBaseInfo> itRes = null;
    		StructResBaseInfo resInfo = null;
    		
    		itRes = vecRes.iterator();
    		// The count restarts so that only type-0 rows are counted. For example, chosen types
    		// [0, 2] give 1 and pass, while [0, 0] give 2 and fail.
    		ipResCount = 0;
    		
    		while (itRes.hasNext())
    		{
    			resInfo = itRes.next();
    			
    			if (resInfo.getResourceType() == 0)
    			{
    				// The cast relies on type-0 resources carrying StructResIpData as their
    				// private data.
    				StructResIpData ipData = (StructResIpData)resInfo.getPrivateData();
    				if (ipData.getIPFamify() == 2)
		            {
		                if (showTipBox)
		                {
			                Dlg.showMessage(GuiLanguage.msgbox_alias_res_not_support_ip6.toString(),
			                                GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
		                }
		                return false;
		            }
	            
    				ipResCount++;
    			}
    		}
    		
    		if ( ipResCount <= 0 )
    		{
	            if (showTipBox)
	            {
	            	Dlg.showMessage( GuiLanguage.msgbox_alias_res_must_depend_ip_res.toString()
                            , GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
	
	            }
	
	            return false;
    		}
    		else if ( ipResCount > 1 )
    		{
	            if (showTipBox)
	            {
	            	Dlg.showMessage( GuiLanguage.msgbox_alias_res_can_only_depend_one_ip_res.toString()
                            , GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
	
	            }
	
	            return false;
    		}
    	}
    	
        // A type-3 resource reaching this point has at least one dependency, so the early true for
        // zero applies to the other types.
        int dependCount = vecDependResId.size();
	        
        if (dependCount == 0)
        {
            return true;
        }
        
        // Up to 64 dependencies are allowed; 65 fails.
        if ( dependCount > 64)
        {
            if (showTipBox)
            {
                Dlg.showMessage( GuiLanguage.msgbox_depend_res_max_count.toString()
						, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);

            }
            
            return false;
        }
        
        // 检查依赖关系上是否相互依赖
        if (resId != -1
        	&& this.isDependAncestor(resId, vecDependResId))
        {
        	if (showTipBox)
        	{
	        	Dlg.showMessage( GuiLanguage.msgbox_res_depend_interdependence.toString()
						, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
        	}
        	
        	return false;
        }
        
        // 依赖关系自身的检查
        if (this.isDependAncestor(vecDependResId) )
        {
        	if (showTipBox)
        	{
	        	Dlg.showMessage( GuiLanguage.msgbox_res_iterate_depend.toString()
						, GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
        	}
        	
        	return false;
        }
	        
        return true;    
    }
    
    // 检测所选依赖资源之间是否有祖先关系
    private boolean isDependAncestor(Vector<Integer> vecDependResId)
    {
    	for (int i=0; i < vecDependResId.size(); i++)
    	{
    		// A fresh copy is made on every pass, so removing element i never shifts the indexes
    		// that later passes use.
    		Vector<Integer> vec = new Vector<Integer>(vecDependResId); 
    		// remove(i) returns the removed ID, which is then tested as the ancestor of the
    		// remaining chosen IDs.
    		if ( isDependAncestor( vec.remove(i), vec ) )
    		{
    			return true;
    		}
    	}
    	
        return false;
    }
    
    // 判断resId是否是vecDependResId中任一个节点的祖先节点
    private boolean isDependAncestor(int resId, Vector<Integer> vecDependResId)
    {
    	StructResBaseInfo base;
    	int size = vecDependResId.size();
    	
    	for (int i=0; i < size; i++)
    	{
    		// The walk is depth-first. Each ID is resolved through mResInfoList, and true comes
    		// back on the first ID equal to resId at any depth.
    		base = this.mResInfoList.getResBaseInfo(vecDependResId.get(i));
    		
    		if (resId == base.getResourceId() )
    		{
    			return true;
    		}
    		else 
    		{
    			{
    				// 递归检查其依赖的资源
    				if ( isDependAncestor(resId, base.getDependResIdList()) )
    				{
    					return true;
    				}
    			}
    		}
    		 
        }
        
        return false;
    }
    
    
    private Vector<StructResBaseInfo> getSelectDependRes()
    {
        RoseObject item = null;
        Vector<StructResBaseInfo> vecDependRes = new Vector<StructResBaseInfo>();
        StructResBaseInfo resItem = null;
        
        // The model is scanned in row order, and the result holds the info objects themselves,
        // which validateDependRes inspects for type and IP data.
        for (int i=0; i < listMode.size(); i++)
        {
        	item = ((RoseObject)listMode.getElementAt(i));
            
            if (item.tag_b)
            {
            	resItem = ((StructResBaseInfo)item.tag_o);
                vecDependRes.add(resItem);
            }
        }
        
        return vecDependRes;
    } 
    
    private Vector<Integer> getSelectDependResId()
    {
        RoseObject item = null;
        Vector<Integer> vecDependResId = new Vector<Integer>();
        StructResBaseInfo resItem = null;
        
        // This is the same scan as getSelectDependRes but keeps only the IDs. An empty result
        // means no row is checked.
        for (int i=0; i < listMode.size(); i++)
        {
        	item = ((RoseObject)listMode.getElementAt(i));
            
            if (item.tag_b)
            {
            	resItem = ((StructResBaseInfo)item.tag_o);
                vecDependResId.add(resItem.getResourceId());
            }
        }
        
        return vecDependResId;
    }
    
    private void listItemStateChanged(int index)
    {
        // Out-of-range indexes are ignored, so a stale index after a row removal cannot throw.
        if (index < 0 || index >= listMode.getSize())
        {
            return;
        }
        
        RoseObject item = ((RoseObject)listMode.getElementAt(index));
        // Only the flag flips here. The key path readjusts the restart checkbox itself, while the
        // mouse path relies on the mouseClicked listener.
        item.tag_b = !item.tag_b;
    }
    
    private void listResource_mousePressed(MouseEvent event)
    {
        // The renderer's enable flag, set by setAllEnable, gates every toggle by mouse or key.
        if (!listRender.isEnable())
        {
            return;
        }
        
        // locationToIndex gives -1 only when the list has no rows.
        int index = listResource.locationToIndex(event.getPoint());
        
        if (index < 0)
        {
            return;
        }
         
        Rectangle rect = listResource.getCellBounds(index, index);
        
        // Only a press inside the checkbox width, measured from the cell's left edge, toggles the
        // row. A press on the text only selects it.
        if (event.getX() > rect.x && event.getX() < rect.x + listRender.getCheckBoxWidth())
        {
            listItemStateChanged( index );
            // The toggled cell is repainted first, then the whole panel so the selection highlight
            // also refreshes.
            repaint( rect );
        }
        
        repaint();
    }
    
    private void listResource_keyPressed(KeyEvent e)
    {
        if (listRender.isEnable() == false)
        {
            return;
        }
        
        // Space toggles the single selected row, which is the keyboard route to the checkbox.
        if (e.getKeyCode() != KeyEvent.VK_SPACE)
        {
            return;
        }
        
        // getSelectedIndex gives -1 when no row is selected, and in that case Space does nothing.
        int index = listResource.getSelectedIndex();
        
        if (index < 0)
        {
            return;
        }
        
        listItemStateChanged(index);
        adjustcbRestartDependState();
        repaint();  
    }
    
    
    /**
     * Routes presses to listResource_mousePressed, which runs before the mouseClicked listener
     * reads the checked rows.
     */
    private class SymMouseListener extends MouseAdapter
	{
	    public void mousePressed(MouseEvent event)
	    {
	        listResource_mousePressed(event);
	    }
	}
	
    /**
     * Routes key presses to listResource_keyPressed, which handles only Space.
     */
    private class SymKeyListener extends KeyAdapter
    {
        public void keyPressed(KeyEvent event)
        {
            listResource_keyPressed(event);
        } 
    }
}
