/*
 * Modal dialog that lists servers the user may pick, one or several, and hands the chosen list to
 * an InterfaceSelectServer callback. initialize starts from the system server list and drops
 * servers that are offline or not logged on. It also drops servers with node id -1 or that appear
 * as redundant cluster nodes, and those already in the caller's list, before filling the list
 * model. OK, or a left double-click on a selection, passes the selected entries to the callback
 * and closes the dialog. The help key depends on which dialog opened this one.
 */
package dlg.server;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;
import dlg.DlgDiskGroupProperty;
import dlg.res.DlgResourceGroupProperty;

import extend.scrollPane.ScrollPaneClass;

import gui.GuiHelpOnline;

import interfaces.InterfaceSelectServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

import view.ViewFlatPanel;

/**
 * 该类实现选择服务器对话框，供使用者选择相应的服务器资源，也许是一台或多台服务器。
 * 
 */
public class DlgServerList extends BaseDialog implements InterfaceHelpOnline{

	/** Field serialVersionUID           */
	private static final long serialVersionUID = 1L;

	private JList listServer = new JList();

	/**
	 * Holds the RoseObject entries shown; getSelectServer casts selected values back to
	 * RoseObject, so only such objects may be added.
	 */
	private DefaultListModel listModel = new DefaultListModel();

	/** Field pnlApp      */
	private JPanel pnlApp = new JPanel();

	/** Field pnlWest     */
	private JPanel pnlWest = new JPanel();

	private TitledBorder tbServerList = new TitledBorder("Server List");

	/**
	 * Called without a null check when OK succeeds, so it must be set by then.
	 */
	private InterfaceSelectServer mServerManager = null;

	/**
	 * Kept only to choose the help page key by the parent's type.
	 */
	private Window mParent = null;
	
	/**
	 * Constructor for DlgServerList   
	 * @param parent 
	 * @param serverManager 
	 */
	public DlgServerList(Window parent, InterfaceSelectServer serverManager) {
		
		super(parent);
		
		this.mServerManager = serverManager;
		
		this.mParent = parent;
		
		putComponents();
		
		this.installMultiLanguage();
	}

	private void putComponents() {
		
		// 服务器列表
		this.listServer.setModel(this.listModel);
		this.listServer.setBackground(Color.white);
		// Multiple interval selection lets the user choose several servers at once.
		this.listServer.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.listServer.addMouseListener(new SymMouse());

		ScrollPaneClass spnlListServer = new ScrollPaneClass();
		spnlListServer.getViewport().add(this.listServer);
		
		JPanel pnlMain = new JPanel();
		
		pnlMain.setBorder(this.tbServerList);
		
		pnlMain.setLayout(new BorderLayout());
		
		pnlMain.add(spnlListServer, BorderLayout.CENTER);
		
		////////// super ///////////////
		
		this.setBodyPanel(pnlMain);
		
		// 设置说明面板不显示
		this.showDescribePanel(false);
		
		// 设置面板线不显示
		this.showPanelLine(false);
		
		this.setResizable(false);
		this.setModal(true);
		this.setSize(295, 340);
		
		this.btnOk.setDefaultCapable(true);
		this.btnCancel.setDefaultCapable(true);
		this.btnOk.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(this.btnOk);
	}

	/**
	 * Method installMultiLanguage       
	 */
	public void installMultiLanguage(){
		
		super.installMultiLanguage();
		
		Object[] [] list = {
			{ this,			 			"DLG_SERVER_LIST_TITLE"},
			{ this.btnOk, 				"BTN_OK"},
			{ this.btnCancel,			"BTN_CANCEL"},
			{ tbServerList,				"DLG_SERVER_LIST_TB_SERVER_LIST"},
		};
		
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Method isRedundantNode            
	 * @param redundList 
	 * @param srvId 
	 * @return 
	 */
	private boolean isRedundantNode(Vector<Integer[]> redundList, int srvId){
		
		// 1. 虚拟机
		if (RoseSys.getServerNodeId(srvId) == -1){
			return true;
		}
		
		// 2. 容灾节点
		for (Integer[] checkList : redundList){
			// The Integer element is unboxed for the comparison with srvId.
			if (checkList != null && checkList.length > 1 &&
					checkList[1] == srvId){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 初始化服务器列表
	 * 
	 * @param vecServer  已经存在的节点信息
	 */
	public void initialize(Vector<RoseObject> vecServer){
		
		// 1. 获取管理的服务器列表
		Vector<RoseObject> vecServerList = RoseSys.getServerList();
		
		// 2. 获取容灾节点信息
		Vector<Integer[]> redundList = ViewFlatPanel.instance().getClusterView().getRedundantClusterNode();
		
		// 3. 删除不在线、没有登录或者容灾节点的服务器
		for ( int i = 0; i < vecServerList.size(); i++ ){
			// tag_i holds the server id used by every RoseSys check in this loop.
			int id = vecServerList.get(i).tag_i;
			if ( !RoseSys.isServerOnline(id) || !RoseSys.isServerLogon(id) ||
					isRedundantNode(redundList, id) ) {
				// Decrementing i after a removal makes the loop revisit the same index, which now
				// holds the next server. With [s1, s2, s3] and s2 offline, i goes from 1 to 0 and
				// back to 1 for s3.
				vecServerList.removeElementAt(i--);				
				continue;
			}
			
			// 如果有初始服务器列表，则先从列表中删除初始服务器列表					
			if ( vecServer != null && vecServer.size() > 0 ){
				ClientSession server = null;
				RoseObject serverObj = null;
				for ( int j = 0; j < vecServer.size(); j++ ){
					serverObj = vecServer.get(j);
					if ( serverObj.tag_o != null && serverObj.tag_o instanceof ClientSession ){
						server = (ClientSession)serverObj.tag_o;				
						if ( server != null && server.getID() == id ){
							// break ends the scan once the server is removed; the outer loop's
							// increment then cancels the i-- as above.
							vecServerList.removeElementAt(i--);										
							break;
						}
					}
					else{
						 if( serverObj.tag_i == id){
							vecServerList.removeElementAt(i--);										
							break;
						 }
					}
				}
			}
		}

		// 4. 初始化列表
		this.initializeList(vecServerList);
	}

	/**
	 * 将可选的服务器列表加到对话框的服务器列表上
	 * 
	 * @param vecServerList
	 *            Vector
	 */
	private void initializeList(Vector<RoseObject> vecServerList) {
		
		RoseObject item = null;

		Iterator<RoseObject> it = vecServerList.iterator();
		
		while (it.hasNext()) {
			
			item = it.next();
			
			this.listModel.addElement(item);
		}
	}

	/**
	 * Method btnOkActionPerformend      
	 * @param event 
	 */
	protected void btnOkActionPerformend(ActionEvent event){

		// 1. 获取选中的结果
		Vector<RoseObject> vecServer = this.getSelectServer();
		
		// 2. 判断选择服务器内容
		if ( (vecServer == null) || (vecServer.size() == 0) ){
			
			Dlg.showMessage(GuiLanguage.msgbox_select_sever_null.toString(),
								GuiLanguage.msgbox_title_error.toString(),
								0);
			return;
		}
		
		// 3. 将结果通知给管理器
		this.mServerManager.respondSelectServer(vecServer);
		
		// 4. 关闭提示框
		this.setVisible(false);
		
		this.dispose();
	}

	// //////////////////// Event handlers ///////////////////
	/**
	 * Method listServer_mousePressed    
	 * @param e 
	 */
	private void listServer_mousePressed(MouseEvent e){
		
		// Only a left-button double click with something selected acts as OK; the handler ignores
		// its event argument, so null is passed.
		if (RoseTools.isLeftMouseKey(e) && ( e.getClickCount() == 2 )){
			
			if ( !this.getSelectServer().isEmpty() )
				this.btnOkActionPerformend(null);
		}
	}

	// //////////////////// Custom event handlers ///////////////////

	/**
	 * get select server
	 * 
	 * @return Vector<RoseObject>
	 */
	public Vector<RoseObject> getSelectServer() {
		
		// Always returns a fresh vector, which is empty when nothing is selected.
		Vector<RoseObject> vectorServer = new Vector<RoseObject>();

		if (!this.listServer.isSelectionEmpty()) {

			Object[] objs = this.listServer.getSelectedValues();

			for (int i = 0; i < objs.length; i++) {

				vectorServer.add((RoseObject) objs[i]);
			}
		}

		return vectorServer;
	}

	/**
	 * Class SymMouse           
	 */
	class SymMouse extends java.awt.event.MouseAdapter{

		/**
		 * Method mousePressed               
		 * @param e 
		 */
		public void mousePressed(MouseEvent e) {

			listServer_mousePressed(e);
		}
	}
	
	/**
	 * Method getHelpPage                
	 * @param source 
	 * @return 
	 */
	public String getHelpPage(Object source){
		
		String key = "";
		
		// A disk group property parent gets one key and a resource group property parent another;
		// any other parent gets an empty key.
		if ( this.mParent instanceof DlgDiskGroupProperty )
			key = "5.3";
		else if ( this.mParent instanceof DlgResourceGroupProperty )
			key = "7.3";
		
		return GuiHelpOnline.getHelpPage(key);
	}
}
