/*
 * Edits a file-share resource through a name field, a combo of shares and a resource dependency
 * sub-panel placed in a dialog. initialize stores the server id, fills the dependency panel and a
 * default name, then asks the server for its shares and appends them to the combo.
 * initResFromStruct loads an existing resource and selects its share, adding it when the server
 * list lacks it. validateResource checks the input, and saveResToStruct writes the name, share
 * data and dependencies back, fetching share ACL data from the server when a listed share is
 * chosen. A hidden Update ACL button can send an update request for the stored resource id.
 */
package panel;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResFsData;
import struct.res.StructResID;
import struct.server.StructQueryFileShareACL;
import struct.server.StructShareFile;
import struct.server.StructShareFileList;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;

public class PanelFileShareResource extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel lbResName = new JLabel();
	private RTextField2 tfResName = new RTextField2();
	private JLabel lbFileShareName = new JLabel();
	private JButton btnUpdateACL = new JButton();
	private JPanel pnlResName = new JPanel();
	/**
	 * Holds Object because entries are either StructShareFile from the server or StructResFsData
	 * from an existing resource.
	 */
	private JComboBox<Object> cbFileShareName = new JComboBox<Object>();
	
	/**resource dependency panel*/
	private PanelResourceDepend pnlResDepend = new PanelResourceDepend();
	
	private TitledBorder tbResource = null;
	
	/**keep the resource list passed in at initialization*/
	private StructResBaseInfoList mResInfoList = null;
	
	/** file share resource type */
	private final int mResType = 4;
	
	/** target server No */
	private int mServerId = 0;
	
	/** store resource id*/
	private int mResID = -1;
	
	/**
	 * Parent for message boxes shown by save and ACL update.
	 */
	private JDialog ownerDlg;
	public PanelFileShareResource(JDialog dlg)
	{
		ownerDlg = dlg;
		putComponents();
	}
	
	// @putComponent
	private void putComponents()
	{
		// A layout failure is only printed, so button and language setup still run.
		try
		{
			jbInit();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		
		initButton();
		
		installMutiLauguage();
	}
	
	// @JbInit
	private void jbInit() throws Exception 
	{
		this.setLayout(new GridBagLayout());
		
		 /**
		     * 资源组件外的边框
		     */
	    tbResource = new TitledBorder(BorderFactory.createEtchedBorder(
	        		new Color(255, 255, 255), new Color(148, 145, 140)), "Resource Name");
		
		    lbResName.setText("Resource");
		    lbResName.setLabelFor(tfResName);
		    lbResName.setDisplayedMnemonic('N');
		    // Name input is capped at 63 characters and restricted by RoseConst.nameLimitArr.
		    tfResName.setMaxInputLength(63);
		    ((RDocument)tfResName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		    tfResName.setIncludeLimit(true);
		    
		    lbFileShareName.setFont(RoseConst.GLOABLE_FONT);
		    lbFileShareName.setText("FileShare Name");
		    lbFileShareName.setLabelFor(cbFileShareName);
		    lbFileShareName.setDisplayedMnemonic('F');
		    cbFileShareName.setFont(RoseConst.GLOABLE_FONT);
		    cbFileShareName.setMinimumSize(new Dimension(29, 22));
		    cbFileShareName.setPreferredSize(new Dimension(29, 22));
		    
		    btnUpdateACL.setFont(RoseConst.GLOABLE_FONT);
		    btnUpdateACL.setText("Update ACL");
		    btnUpdateACL.setMnemonic('U');
		    btnUpdateACL.setMargin(new Insets(0, 2, 0, 2));
		    
		    this.setLayout(new GridBagLayout());

		    pnlResName.setLayout(new GridBagLayout());
		    pnlResName.setBorder(tbResource);
		    // Row 0 is the bordered name/share box and row 1 the dependency panel; the empty panel
		    // in row 2 has weighty 1.0 and absorbs spare height, keeping the other rows at the
		    // top.
		    this.add(pnlResName, new GridBagConstraints( 0,0,1,1,1.0,0.0,GridBagConstraints.CENTER,
		    		GridBagConstraints.BOTH, new Insets(4, 4, 0, 0),0,0));

		    pnlResName.add(lbResName, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,
		    		GridBagConstraints.NONE,new Insets(4,4,0,0),0,0));
		    pnlResName.add(tfResName, new GridBagConstraints(1,0,2,1,1.0,0.0,GridBagConstraints.CENTER,
		    		GridBagConstraints.HORIZONTAL,new Insets(4,4,0,4),0,0));
		    pnlResName.add(lbFileShareName, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
		    		new Insets(4,4,0,0),0,0));
		    pnlResName.add(cbFileShareName, new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
		    		new Insets(4,4,0,4),0,0));
		    pnlResName.add(btnUpdateACL, new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,
		    		new Insets(4,4,0,4),0,0));
		    
		    this.add(pnlResDepend, new GridBagConstraints(0,1,2,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
		    		new Insets(0,4,0,0),0,0));
		    this.add(new JPanel(), new GridBagConstraints(0,2,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
		    		new Insets(0,4,0,0),0,0));
		    	    }
	
	/**
	 * Set Button Dimension
	 */
	private void initButton()
	{
		// Hidden until setUpdateACLVisiable(true) is called.
		btnUpdateACL.setVisible(false);
		btnUpdateACL.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnUpdateACL.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnUpdateACL.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		
		btnUpdateACL.addActionListener(new SymActionListener());
	}

	private void installMutiLauguage()
	{
		// just JButton and JLabel and  border need
		Object[][] list = {
				{lbResName,				"PANEL_RESOURCE_LB_RES_NAME"},
				{lbFileShareName,		"PANEL_FILE_SHARE_RESOURCE_SF_NAME"},
				{btnUpdateACL,			"PANEL_FILE_SHARE_BTN_UPDATE_ACL"},
				{tbResource,				"TB_RESOURCE"}
		};

		// Each pair links a component or border to a language resource key for GuiLanguageTools.
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Each call appends the server's shares to the combo again, since initComponents never clears
	 * it.
	 */
	public void initialize(int severId,StructResBaseInfoList resInfoList)
	{
		mServerId = severId;
		mResInfoList = resInfoList;
		pnlResDepend.initialize(mResType, resInfoList);
		tfResName.setText(RoseOperate.getDefaultResourceName(severId, mResType));
		tfResName.requestFocus(true);
		
		initComponents();
	}
	
	public String getSelectedFileShareName()
	{
		// Takes the share name from either item type; any other object falls back to toString.
		Object item = cbFileShareName.getSelectedItem();
		if(item instanceof StructShareFile)
			return ((StructShareFile)item).getShareName();
		else if(item instanceof StructResFsData)
			return ((StructResFsData)item).getFileShareName();
		else
			return item.toString();
	}
	
	/**
	 * remove the child from combox
	 * @param nameList
	 */
	public void removeFileShareList(Vector<String> nameList)
	{
		// For each name, removes every combo item whose share name matches; i-- keeps the scan on
		// the item that slid into the removed slot. E.g. items [a, b, b] and name b: i=1 removes,
		// i stays 1, removes again, leaving [a].
		if(nameList == null || nameList.size() ==0)
			return;
		
		for(int j=0; j<nameList.size(); j++)
		{
			String name = nameList.get(j);
			for(int i=0; i<cbFileShareName.getItemCount(); i++)
			{
				Object item = cbFileShareName.getItemAt(i);
				if(item == null)
					continue;
				else
				{
					String itemName = (item instanceof StructResFsData)
							? ((StructResFsData)item).getFileShareName()
							: ((StructShareFile)item).getShareName();
					if(RoseString.isEqual(itemName, name))
						cbFileShareName.removeItemAt(i--);
				}
			}
		}
	}
	
	public void setAllEnable(boolean enable)
	{
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		lbFileShareName.setEnabled(enable);
		cbFileShareName.setEnabled(enable);
		
		// A titled border does not follow setEnabled, so its title colour is switched by hand.
		Color color = enable?RoseConst.TB_ENABLE_COLOR:RoseConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);
		
		pnlResDepend.setAllEnable(enable);
	}
	
	/**
	 * Hiding these leaves only the share selection visible.
	 */
	public void setParamDeppendVisiable(boolean b){
		pnlResDepend.setVisible(b);
		lbResName.setVisible(b);
		tfResName.setVisible(b);
	}
	public void setUpdateACLVisiable(boolean b){
		btnUpdateACL.setVisible(b);
	}
	private void initComponents()
	{
		// add file share resource
		MsgOut out = null;
		// get File Share Info 
		out = RoseSys.execClientCmd(14, null, mServerId);  
		// On failure the combo is left as it is and no message is shown.
		if(out.isSuccessful())
		{
			// The reply is a StructShareFileList whose getNicInfoList returns the shares.
			StructShareFileList ShareFileList = ( StructShareFileList)out.getObject();
			Vector<StructShareFile> vecFileShare = ShareFileList.getNicInfoList();
			Enumeration<StructShareFile> em = vecFileShare.elements();
			
			while(em.hasMoreElements())
				cbFileShareName.addItem(em.nextElement());
		}
	}

	// initial using out struct
	public void initResFromStruct(StructResBase resource)
	{
		tfResName.setText(resource.getResourceName());
	    // An existing resource keeps its name, so the field is locked.
	    tfResName.setEnabled(false);
	    
	    // Kept for doUpdateACL.
	    mResID = resource.getResourceId();
	    
	    StructResFsData fileShare = (StructResFsData)resource.getPrivateData();
	    initSelectShare(fileShare);
	    
		pnlResDepend.initResFromStruct(resource);
	}
	
	// set parameter
	public boolean saveResToStruct(StructResBase resource)
	{
		// Stored trimmed, matching what validateResource checked.
		resource.setResourceName(getResourceName());
		
		// get file share resource
		StructResFsData fileShare = null;
		Object selItem = cbFileShareName.getSelectedItem();
		// A server-listed share needs its ACL fetched: a query with its name and path is sent and
		// the reply becomes the private data. On failure an error naming the share is shown and
		// false is returned, with the resource name already set.
		if(selItem instanceof StructShareFile) 
		{
			StructShareFile share = (StructShareFile)selItem;
			// get file share ACL
			StructQueryFileShareACL queryFileShareACL = new StructQueryFileShareACL();
			queryFileShareACL.setShareName(share.getShareName());
			queryFileShareACL.setSharePath(share.getSharePath());
			MsgOut out= RoseSys.execClientCmd(15, queryFileShareACL, mServerId);
			if(!out.isSuccessful())
			{
				String[] parmList = {share.getShareName()};
				// " Getting FileShare ACL error"
				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_get_file_share_acl_fail.toString(), 
						0, parmList, GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}		
			fileShare = (StructResFsData)out.getObject();
		}
		else if(selItem instanceof StructResFsData)
		{
			// An entry from an existing resource already carries its data and is stored as is.
			fileShare = (StructResFsData)selItem;
		}
			
		// A null selection leaves fileShare null here; validateResource is the place that rejects
		// an empty selection.
		resource.setPrivateData(fileShare,(byte) 4);	
		
		// dependency
		pnlResDepend.saveResToStruct(resource);
		
		return true;
	}
	
	private String getResourceName()
	{
		return tfResName.getText().trim();
	}
	
	private void initSelectShare(StructResFsData fileShare)
	{
		// Selects a server share whose name matches the stored one; failing that, the stored data
		// object is added and selected, so the combo can then mix both item types.
		StructShareFile item = null;
		for(int i=0; i<cbFileShareName.getItemCount(); i++)
		{
			item = (StructShareFile)cbFileShareName.getItemAt(i);
			if(RoseString.isEqual(item.getShareName(), fileShare.getFileShareName()))
			{
				cbFileShareName.setSelectedIndex(i);
				return;
			}
		}
		
		// if not find , add the fileshare into combo
		cbFileShareName.addItem(fileShare);
		cbFileShareName.setSelectedItem(fileShare);
	}
	
	public void setFocuse(RTextField2 tf)
	{
		// Selecting all lets the user's typing replace the rejected name.
		tf.selectAll();
		tf.requestFocus(true);
	}
	
	/**
	 * Name checks run only when creating outside the app wizard, the share check always runs, and
	 * dependency checks are skipped for the wizard. Each failure shows an error, moves focus and
	 * returns false at the first problem found.
	 */
	public boolean validateResource(boolean isModify,boolean forAppWizard)
	{
		String resName = null;
		
		// check resource only when creating
		if(!isModify && !forAppWizard)
		{
			resName = getResourceName();
			// 资源名不能空
			if(RoseString.IsNull(resName))
			{	
				
				Dlg.showMessage(GuiLanguage.msgbox_resource_name_null.toString(), 
						GuiLanguage.msgbox_title_error.toString(), 0);
				setFocuse(tfResName);
				return false;
			}
			// 资源名不能重复存在
			if(RoseOperate.isExistResource(mServerId, resName))
			{
				Dlg.showMessage(GuiLanguage.msgbox_resource_name_exist.toString(), 
						GuiLanguage.msgbox_title_error.toString(), 0);
				setFocuse(tfResName);
				return false;
			}
		}
		
		// check file share
		if(cbFileShareName.getSelectedItem() == null)
		{
			Dlg.showMessage(GuiLanguage.msgbox_file_share_name_null.toString(),
					GuiLanguage.msgbox_title_error.toString(), 0);
			cbFileShareName.requestFocus();
			return false;
		}
		// check dependency
		if(!forAppWizard && !pnlResDepend.validateDependRes(true))
			return false;

		return true;
	}
	
	// when creating and updating
	public boolean validateResource(boolean isModify)
	{
		return validateResource(isModify,false);
	}
	// 可同步或异步调用
	public void doUpdateACL(){
		// Sends the stored resource id to the server; the result message names the resource from
		// the text field and, on failure, carries out.errno.
		MsgOut out = RoseSys.execClientCmd(69732, new StructResID(mResID), mServerId);
		String[] param = new String[]{tfResName.getText()};
		if(out.isSuccessful())
			Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_update_fs_acl_success, 
					0, param, GuiLanguage.msgbox_title_message,
					1);
		else
			Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_update_fs_acl_faild, 
					out.errno, param, GuiLanguage.msgbox_title_error,
					0);
	}
	
	private void btnUpdateACL_actionPerformed(ActionEvent e)
	{
		// The method is passed to doAsyncCommand as the string "doUpdateACL", so renaming it must
		// update this call; if doAsyncCommand returns false the update runs directly on the
		// calling thread.
		if(!RoseOperate.doAsyncCommand(this, "doUpdateACL"))
			doUpdateACL();
	}
	
	// eventHandler
	class SymActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object obj = e.getSource();
			// Only the ACL button is registered with this listener.
			if(obj == btnUpdateACL)
				btnUpdateACL_actionPerformed(e);
		}
	}
}
