/*
 * Modal dialog that wraps a service-list panel so the user can pick services on one server. The
 * dialog forwards its setup calls to the panel and records in isOk whether it was closed through a
 * confirmed selection. Callers configure it through initialize or initializeAsync, then show it.
 * After the modal call returns, they read isOk and getSelectedService. OK is refused while the
 * panel reports no selection.
 */
package dlg.server;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;
import dlg.res.nt.PanelNTServiceList;

import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.server.StructNtServiceInfo;

public class DlgNTServiceList extends BaseDialog implements InterfaceHelpOnline{

	/** Field serialVersionUID           */
	private static final long serialVersionUID = 1L;
	
	private PanelNTServiceList pnlNTServiceList;
	
	private int mServerId = 0;
	
	/**
	 * Becomes true only in the OK handler, after the selection check passes; callers read it
	 * through isOk() once the modal dialog returns.
	 */
	boolean isOk = false;
	
	public DlgNTServiceList(Window parent){
		
		super(parent);
		
		putComponents();
		
		installMultiLanguage();
	}

	private void putComponents(){
		
		this.pnlNTServiceList = new PanelNTServiceList(this);
		
		this.setBodyPanel(this.pnlNTServiceList);
		
		this.showDescribePanel(false);
		
		this.showPanelLine(false);
		
		this.setResizable(false);
		
		this.setModal(true);
		
		this.setSize(735, 560);
		
		// btnOk comes from BaseDialog; making it the default button lets Enter run the OK handler,
		// including its selection check.
		this.getRootPane().setDefaultButton(btnOk);
	}
	
	/**
	 * Method installMultiLanguage       
	 */
	public void installMultiLanguage(){
		
		super.installMultiLanguage();
		
		Object[] [] list = {
			{ this,		"DLG_NT_SERVICE_LIST_TITLE"},
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}
	
	public void initialize(int serverId){
		
		this.mServerId = serverId;
		
		// initializeAsync calls this first so the panel has its server id before the single-mode,
		// preselection and removal settings are applied.
		this.pnlNTServiceList.initialize(this.mServerId);
	}
	
	/**
	 * Method initializeAsync            
	 * @param serverId 
	 * @param single 
	 * @param selService 
	 */
	public void initializeAsync(Integer serverId, Boolean single, String selService){
		// Same as the four-argument form, with no removal list.
		this.initializeAsync(serverId, single, selService, null);			
	}
	
	/**
	 * Method initializeAsync            
	 * @param serverId 
	 * @param single 
	 * @param selService 
	 * @param removeList 
	 */
	public void initializeAsync(Integer serverId, Boolean single, String selService, Vector<String> removeList){
		// The boxed single flag is unboxed when passed to setSingleService, so a null Boolean
		// throws NullPointerException there.
		this.initialize(serverId);
		this.setSingleService(single);
		this.setSelectService(selService);
		this.removeServices(removeList);			
	}
	
	/**
	 * Method getSelectedService         
	 * @return 
	 */
	public Vector<StructNtServiceInfo> getSelectedService() {
		return this.pnlNTServiceList.getSelectedService();			
	}
	
	/**
	 * Method setSelectService           
	 * @param service 
	 */
	public void setSelectService(String service) {
		this.pnlNTServiceList.setSelectService(service);			
	}
	
	/**
	 * Method removeServices             
	 * @param nameList 
	 */
	public void removeServices(Vector<String> nameList){
		this.pnlNTServiceList.removeServices(nameList);			
	}
	
	/**
	 * Method setSingleService           
	 * @param single 
	 */
	public void setSingleService(boolean single){
		this.pnlNTServiceList.setSingleService(single);			
	}
	
	/**
	 * Method btnOkActionPerformend     
	 * @param event 
	 */
	protected void btnOkActionPerformend(ActionEvent event){

		// Without a selection, an error box is shown and the dialog stays open with isOk
		// unchanged.
		if ( !pnlNTServiceList.isSelectService() ){
			
			Dlg.showMessage(GuiLanguage.msgbox_nt_service_select_null.toString(),
					GuiLanguage.msgbox_title_error.toString(),
					0);
			return;
		}
		isOk = true;
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Method btnCancelActionPerformend  
	 * @param event 
	 */
	protected void btnCancelActionPerformend(ActionEvent event){
		// Cancel always clears the flag, so a caller reading isOk sees false.
		isOk = false;
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Method isOk()                     
	 * @return 
	 */
	public boolean isOk(){
		return this.isOk;
	}	
	
	/**
	 * Method getHelpPage                
	 * @param source 
	 * @return 
	 */
	public String getHelpPage(Object source) {
		return GuiHelpOnline.getHelpPage("7.1.6");
	}
}
