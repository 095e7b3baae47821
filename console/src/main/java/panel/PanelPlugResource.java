/*
 * Builds the form for a plug resource: a name field, an application-type combo box, a DNS redirect
 * sub-panel and a resource-dependency sub-panel, arranged in nested grid-bag panels. The caller
 * builds it with the owning dialog and then calls initialize or initialized. Those calls store the
 * server id and resource list, pass them to both sub-panels, and fill the name field and combo
 * box. The combo box is empty until then, so setAppType and initResFromStruct can only match items
 * after it. initResFromStruct loads an existing resource, validateResource checks the input, and
 * saveResToStruct writes name, app type and sub-panel data back, tagged with type 8.
 */
package panel;

import client.ClientSession;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResPlugData;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

import view.viewdata.ViewResourceGroupData;

public class PanelPlugResource extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private JLabel lbResName = new JLabel();
	private RTextField2 tfResName = new RTextField2();
	private JLabel lbAppType = new JLabel();
	private JComboBox cbAppType = new JComboBox();
	
	private JPanel pnlResName = new JPanel();
	
	private PanelDNSRedirect pnlDNSRedirect;
	private PanelResourceDepend pnlResDepend;
	
	private TitledBorder tbResource = null;
	private StructResBaseInfoList mResInfoList = null;
	
	/**
	 * Resource type handed to the dependency panel and to the default-name lookup; saveResToStruct
	 * passes the same value 8 as a literal.
	 */
	private final int mResType = 8;
	/**
	 * Set by either initialize method; validateResource uses it to ask whether a resource of the
	 * entered name already exists on that server.
	 */
	private int mServerId = 0;
	private JDialog ownerDlg;
	
	public PanelPlugResource(JDialog ownerDlg)
	{
		this.ownerDlg = ownerDlg;
		putComponents();
	}
	
	/**
	 * jbInit failures are printed rather than thrown, so the constructor always returns; the
	 * language step must follow jbInit because tbResource is only created there.
	 */
	private void putComponents()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{	
			e.printStackTrace();
		}
		
		installMutiLauguage();
	}

	private void jbInit() throws Exception
	{
		// Built here, not in the field declarations, because field initializers run before the
		// constructor body sets ownerDlg.
		pnlDNSRedirect = new PanelDNSRedirect(ownerDlg);
		pnlResDepend = new PanelResourceDepend();
		
		tbResource = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white,new Color(148, 145, 140)),"Resource Name"); 
		
		lbResName.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		
		// Input is capped at 63 characters and filtered by RoseConst.nameLimitArr; the cast
		// assumes the field's document is an RDocument.
		tfResName.setMaxInputLength(63);
		((RDocument)tfResName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfResName.setIncludeLimit(true);
		
		lbAppType.setText("Application Type:");
		lbAppType.setLabelFor(cbAppType);
		lbAppType.setDisplayedMnemonic('T');
		
		cbAppType.setMinimumSize(new Dimension(29, 22));
		cbAppType.setPreferredSize(new Dimension(29, 22));
		
		this.setLayout(new GridBagLayout());
		pnlResName.setLayout(new GridBagLayout());
		pnlResName.setBorder(tbResource);
		
		
		// Outer grid: the name panel is row 0 and the dependency panel row 1. Inside the name
		// panel, rows 0 and 1 are label/control pairs and row 2 is the DNS panel spanning both
		// columns.
		this.add(pnlResName,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
	            ,new Insets(4, 4, 0, 0), 0, 0));
		
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                ,new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(lbAppType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(cbAppType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                ,new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(pnlDNSRedirect,new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                ,new Insets(0, 4, 0, 4), 0, 0));
		
		
		this.add(pnlResDepend,new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                ,new Insets(0, 4, 0, 0), 0, 0));
	}
	
	private void installMutiLauguage()
	{
		// Each pair is a component and its language key; the English texts set in jbInit are the
		// defaults these replace.
		Object[][] list = 
			{
				{lbResName,"PANEL_RESOURCE_LB_RES_NAME"},
				{lbAppType,"DLG_PLUG_RESOURCE_LB_APP_TYPE"},
				{tbResource,"TB_RESOURCE"},
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * initialize the panel
	 * 
	 * @param severId int
	 * @param resGroupState ViewResourceGroupData
	 */
	public void initialize(int severId,ViewResourceGroupData resGroupState)
	{
		mServerId = severId;
		mResInfoList = resGroupState.getResBaseInfoList();
		pnlResDepend.initialize(mResType, mResInfoList);
		pnlDNSRedirect.initialize(resGroupState.getResourceGroup());
		initiComponents(severId);
	}
	
	/**
	 * Alternative to initialize that takes explicit server ids; each id is turned into a
	 * ClientSession through RoseSys.getServer, and a null list gives the DNS panel an empty
	 * vector.
	 */
	public void initialized(int serverId,java.util.Vector<Integer> serverList,StructResBaseInfoList resInfoList)
    {
        mServerId = serverId;
        mResInfoList = resInfoList;
        pnlResDepend.initialize(mResType, mResInfoList);
        
        Vector<ClientSession> csList = new Vector<ClientSession>();
        if(serverList != null)
        {	
        	for(int i=0;i<serverList.size();i++)
        	{
        		csList.add(RoseSys.getServer(serverList.get(i).intValue()));
        	}	
        }
        pnlDNSRedirect.initialize(csList);
        initiComponents(serverId);
    }
	
	/**
	 * Each item pairs display text with a numeric tag, and the tags are not in list order: MSSQL
	 * (12) comes first and 8 is absent. Selecting index 0 makes getAppType return 12 until the
	 * user changes it.
	 */
	private void initiComponents(int serverId)
	{
		tfResName.setText(RoseOperate.getDefaultResourceName(serverId, mResType));
		tfResName.requestFocus(true);
		
		cbAppType.addItem(new RoseObject("MSSQL",12));
		cbAppType.addItem(new RoseObject("Exchange",0));
		cbAppType.addItem(new RoseObject("Oracle",1));
		cbAppType.addItem(new RoseObject("Sybase",2));
		cbAppType.addItem(new RoseObject("Informix",3));
		cbAppType.addItem(new RoseObject("DB2",4));
		cbAppType.addItem(new RoseObject("NFS",5));
		cbAppType.addItem(new RoseObject("Samba",6));
		cbAppType.addItem(new RoseObject("Apache",7));
		cbAppType.addItem(new RoseObject("LotusNotes",9));
		cbAppType.addItem(new RoseObject("Iplanet",10));
		cbAppType.addItem(new RoseObject("PostgreSQL",11));
		cbAppType.setSelectedIndex(0);
    }
	
	/**
	 * The border title colour is switched along with the controls so the disabled look covers the
	 * titled group as well.
	 */
	public void setAllEnable(boolean enable)
	{
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		lbAppType.setEnabled(enable);
		cbAppType.setEnabled(enable);
		
		Color color = enable ?
                RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
            tbResource.setTitleColor(color);
		
		pnlDNSRedirect.setAllEnable(enable);
		pnlResDepend.setAllEnable(enable);
	}
	
	
	/**
	 * Hides the dependency panel and the name row but leaves the app-type row; updateUI makes the
	 * layout redraw.
	 */
	public void setParamDeppendVisiable(boolean b)
	{
		pnlResDepend.setVisible(b);
		
		lbResName.setVisible(b);
		tfResName.setVisible(b);
		
		this.updateUI();
	}
	
	public void setAppTypeVisiable(boolean b)
	{
		lbAppType.setVisible(b);
		cbAppType.setVisible(b);
	}
	
	/**
	 * Selects the first item whose tag equals type, so type 7 selects Apache; an unmatched type
	 * leaves the current selection as it is.
	 */
	public void setAppType(int type)
	{
		// -1 stands for an unknown application type
		if(type == -1)
			return;
		RoseObject item = null;
		for (int i=0;i<cbAppType.getItemCount();i++)
		{
			item = (RoseObject)cbAppType.getItemAt(i);
			if(item!=null && item.tag_i == type)
			{
				cbAppType.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * The name is disabled because an existing resource keeps its name. The cast assumes the
	 * private data is a StructResPlugData, and the app type is matched by display name, not tag.
	 */
	public void initResFromStruct(StructResBase resource)
	{
		tfResName.setText(resource.getResourceName());
		tfResName.setEnabled(false);
		
		StructResPlugData plug = (StructResPlugData)resource.getPrivateData();
		setAppType(plug);
		
		pnlDNSRedirect.initResFromStruct(plug);
		pnlResDepend.initResFromStruct(resource);
	}
	
	/**
	 * A new StructResPlugData is built each time. The app type is narrowed to a byte, so the -1
	 * "no selection" value is stored as byte -1.
	 */
	public void saveResToStruct(StructResBase resource)
	{
		resource.setResourceName(getResourceName());
		
		StructResPlugData plug = new StructResPlugData();	
		plug.setAppType((byte)getAppType());
		
		pnlDNSRedirect.saveResToStruct(plug);
		
		resource.setPrivateData(plug,(byte)8);
		pnlResDepend.saveResToStruct(resource);
	}
	
	private String getResourceName()
	{
		return tfResName.getText().trim();
	}
	
	/**
	 * Returns -1 when nothing is selected, the same value setAppType(int) ignores.
	 */
	private int getAppType()
	{
		RoseObject item = (RoseObject)cbAppType.getSelectedItem();
		if(item == null)
			return -1;
		return item.tag_i;
	}
	
	/**
	 * Matches the stored app name against each item's display text, so the text must equal the
	 * combo labels exactly; "UnKnown" leaves the selection unchanged.
	 */
	private void setAppType(StructResPlugData plug)
	{
		String appName = plug.getAppName();
		if(appName.equals("UnKnown"))
			return;
		RoseObject item = null;
		for(int i=0;i< cbAppType.getItemCount();i++)
		{
			item = (RoseObject)cbAppType.getItemAt(i);
			if(item!=null && item.toString().equals(appName))
			{
				cbAppType.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Name checks run only for a new resource outside the wizard: an empty name fails first, then
	 * a name already on mServerId. Either failure selects and focuses the field, with a message
	 * box only when showTipBox is true. DNS settings are always checked, dependencies only outside
	 * the wizard, and the first failure returns false.
	 */
	public boolean validateResource(boolean isModify,boolean forAppWizard,boolean showTipBox)
	{
		if(!isModify && !forAppWizard)
		{
			String resName = null;
			resName = getResourceName();
			if(RoseString.IsNull(resName))
			{
			    if(showTipBox)
			    {
					Dlg.showMessage(
				            GuiLanguage.msgbox_resource_name_null.toString(),
				            GuiLanguage.msgbox_title_error.toString()
				            ,0);
			    }
				tfResName.selectAll();
				tfResName.requestFocus(true);
				return false;
			}
			
			if(RoseOperate.isExistResource(mServerId,resName))
	        {
			    if(showTipBox)
			    {
			    	Dlg.showMessage(
				            GuiLanguage.msgbox_resource_name_exist.toString(),
				            GuiLanguage.msgbox_title_error.toString()
				            ,0);
			    }
				tfResName.selectAll();
				tfResName.requestFocus(true);
				return false;
	        }
		}
		
		
		if(!pnlDNSRedirect.validateDNS(showTipBox))
			return false;
		
		if(!forAppWizard && !pnlResDepend.validateDependRes(showTipBox))
			return false;
		return true;
	}
	
	/**
	 * Shorthand for a non-wizard check that shows message boxes.
	 */
	public boolean validateResource(boolean isModify)
    {
        return validateResource(isModify,false,true);
    }
}
