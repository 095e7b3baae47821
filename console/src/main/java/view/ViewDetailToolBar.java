/*
 * Builds the toolbar of a detail view and passes each button or menu choice to the parent view as
 * a numeric operation code through respondToolBarOperate. The constructor creates the buttons, the
 * resource popup menu and a shared external-resource submenu. It then calls initialize, which uses
 * the parent's state and the selected node type to choose which add control, which online/offline
 * pair and whether the clear-error button are visible. Plain buttons reach their handlers through
 * one SymAction listener, while each popup item carries a ToolBarAction that holds a resource
 * type. Callers later enable, disable, show or hide controls by numeric ids through setTBMEnable
 * and setTBMVisible.
 */
package view;

import com.rose.Interface.InterfaceTBMManager;
import com.rose.Interface.InterfaceTBMResponser;
import com.rose.swing.RPopupButton;
import com.rose.swing.ToolButton;

import dlg.res.DlgExternalResource;

import gui.GuiImages;

import interfaces.InterfaceViewDetailToolBar;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import language.GuiLanguage;

import sys.RoseConst;

import view.views.ViewDetailPanel;

public class ViewDetailToolBar extends JToolBar implements InterfaceTBMManager
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until putComponents creates it, which is why installMutiLauguage checks it before
	 * setting its tooltip.
	 */
	RPopupButton toolBarPopupAdd = null;
	ToolButton toolBarAdd =new ToolButton(), toolBarProperty=new ToolButton(),
			toolBarDelete= new ToolButton(), toolBarOnline= new ToolButton(), toolBarOffline =new ToolButton(), 
			toolBarClearErrFlag= new ToolButton(), 
			toolBarClearAbnormalFlag =new ToolButton(), 
			toolBarExit= new ToolButton();
	
	JPopupMenu popup = new JPopupMenu();
	SymAction symAction = new SymAction();
	
	/**
	 * Each item is returned by popup.add(Action) and so is bound to a ToolBarAction;
	 * installMutiLauguage relies on that binding when it casts getAction().
	 */
	JMenuItem miIPResource = null, miAliasResource = null, miVolumeResource = null, 
			miArbitralResource = null, miFileShareResource = null, miNTServiceResource = null,
			miProcessResource = null, miPlugResource = null, miUserDefineResource = null;
	
	/**
	 * This menu is static and shared by every toolbar. A Swing component has only one parent, so
	 * each toolbar's popup takes it back just before that popup is shown.
	 */
	static JMenu mnExternalResource	= new JMenu();
	
	/**
	 * Holds the toolbar most recently constructed; each new toolbar overwrites it, and it is null
	 * until the first one is built.
	 */
	public static ViewDetailToolBar instance = null;
	
	/**
	 * 面板视图条
	 */
	public ViewDetailToolBar(InterfaceViewDetailToolBar parent, boolean isFromResNode, int selNodeType)
	{
		instance = this;
		// mParent must be set before initialize runs, because initialize casts it and queries it.
		this.mParent = parent;
		// Must precede initialize, which sets visibility on toolBarPopupAdd, and that button is
		// only created here.
		putComponents();
		setFloatable(false);// 禁止工具条的移动
		initialize(isFromResNode,true, selNodeType);
	}
	
	private void putComponents()
	{
		// 增加监听
		toolBarAdd.addActionListener(symAction);
		toolBarProperty.addActionListener(symAction);
		toolBarDelete.addActionListener(symAction);
		toolBarOnline.addActionListener(symAction);
		toolBarOffline.addActionListener(symAction);
		toolBarClearErrFlag.addActionListener(symAction);
		toolBarClearAbnormalFlag.addActionListener(symAction);
		toolBarExit.addActionListener(symAction);

		// 设置图标
		toolBarAdd.setIcon(GuiImages.icon_view_toolbar_add_enable);
		toolBarAdd.setDisabledIcon(GuiImages.icon_view_toolbar_add_disable);
		toolBarProperty.setIcon(GuiImages.icon_view_toolbar_edit_enable);
		toolBarProperty.setDisabledIcon(GuiImages.icon_view_toolbar_edit_disable);
		toolBarDelete.setIcon(GuiImages.icon_view_toolbar_delete_enable);
		toolBarDelete.setDisabledIcon(GuiImages.icon_view_toolbar_delete_disable);
		toolBarOnline.setIcon(GuiImages.icon_view_toolbar_online_enable);
		toolBarOnline.setDisabledIcon(GuiImages.icon_view_toolbar_online_disable);
		toolBarOffline.setIcon(GuiImages.icon_view_toolbar_offline_enable);
		toolBarOffline.setDisabledIcon(GuiImages.icon_view_toolbar_offline_disable);
		toolBarClearErrFlag.setIcon(GuiImages.icon_view_toolbar_clear_error_flag_enable);
		toolBarClearErrFlag.setDisabledIcon(GuiImages.icon_view_toolbar_clear_error_flag_disable);
		toolBarClearAbnormalFlag.setIcon(GuiImages.icon_view_toolbar_clear_abnormal_flag_enable);
		toolBarClearAbnormalFlag.setDisabledIcon(GuiImages.icon_view_toolbar_clear_abnormal_flag_disable);
		toolBarExit.setIcon(GuiImages.icon_view_toolbar_exit);// 退出

		// Menu order differs from resource-type order: the items carry types 0, 3, 1, 9, 4, 5, 6,
		// 8, 7. For example, choosing the second item sends resource type 3 (alias), and the third
		// sends 1 (volume).
		miIPResource			= popup.add(new ToolBarAction(0));
		miAliasResource			= popup.add(new ToolBarAction(3));
		miVolumeResource		= popup.add(new ToolBarAction(1));
		miArbitralResource		= popup.add(new ToolBarAction(9));
		miFileShareResource		= popup.add(new ToolBarAction(4));
		miNTServiceResource		= popup.add(new ToolBarAction(5));
		miProcessResource		= popup.add(new ToolBarAction(6));
		miPlugResource			= popup.add(new ToolBarAction(8));
		miUserDefineResource	= popup.add(new ToolBarAction(7));
		// The shared external submenu is appended after the nine resource items, so it is the
		// tenth entry of this popup while this popup owns it.
		popup.add(mnExternalResource);
		popup.addPopupMenuListener(new PopupMenuListener()
		{
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				if (mnExternalResource.getParent() != popup)
					popup.add(mnExternalResource);
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
			public void popupMenuCanceled(PopupMenuEvent e) {}
		});
		toolBarPopupAdd = new RPopupButton(1, "", null, popup);
		toolBarPopupAdd.setIcon(GuiImages.icon_view_toolbar_add_enable);
		toolBarPopupAdd.setDisableIcon(GuiImages.icon_view_toolbar_add_disable);
		
		installMutiLauguage();
		
		// The exit button is added to the bar but hidden, and no method in this class makes it
		// visible again; it can still be enabled or disabled by id 78.
		toolBarExit.setVisible(false);
		try
		{
			// Any exception from layout is printed and swallowed, so construction continues even
			// if the toolbar is only partly filled.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	private void jbInit() throws Exception
	{
		this.requestFocus(false);
		this.setFloatable(false);// 禁止工具条的移动
		this.setBorder(BorderFactory.createLineBorder(RoseConst.BORDER_COLOR, 1));

		toolBarAdd.setMargin(new Insets(0, 0, 0, 0));
		// Both add controls are placed side by side; initialize then shows exactly one of them,
		// depending on the parent's state.
		this.add(toolBarAdd);
		this.add(toolBarPopupAdd);

		toolBarProperty.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarProperty);

		toolBarDelete.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarDelete);

		toolBarOnline.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarOnline);

		toolBarOffline.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarOffline);

		toolBarClearErrFlag.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarClearErrFlag);

		toolBarClearAbnormalFlag.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarClearAbnormalFlag);

		toolBarExit.setMargin(new Insets(0, 0, 0, 0));
		this.add(toolBarExit);
	}

	/**
	 * Re-reads every tooltip, popup item label and the submenu title from the current GuiLanguage
	 * values, so it can be called again after the language changes. Each item relabels itself
	 * through ToolBarAction.loadLanguage, which calls toResource.
	 */
	public void installMutiLauguage()
	{
		if(toolBarPopupAdd != null)
			toolBarPopupAdd.setToolTipText(GuiLanguage.view_detail_tb_tooltip_create_res.toString());
		
		toolBarAdd.setToolTipText(GuiLanguage.view_detail_tb_tooltip_create.toString());
		toolBarProperty.setToolTipText(GuiLanguage.view_detail_tb_tooltip_property.toString());
		toolBarDelete.setToolTipText(GuiLanguage.view_detail_tb_tooltip_delete.toString());
		toolBarOnline.setToolTipText(GuiLanguage.view_detail_tb_tooltip_online.toString());
		toolBarOffline.setToolTipText(GuiLanguage.view_detail_tb_tooltip_offline.toString());
		toolBarClearErrFlag.setToolTipText(GuiLanguage.view_detail_tb_tooltip_clear_err_flag.toString());
		toolBarClearAbnormalFlag.setToolTipText(GuiLanguage.view_detail_tb_tooltip_clear_abnormal_flag.toString());
		toolBarExit.setToolTipText(GuiLanguage.view_detail_tb_tooltip_exit.toString());

		((ToolBarAction)miIPResource.getAction()).loadLanguage();
		((ToolBarAction)miAliasResource.getAction()).loadLanguage();
		((ToolBarAction)miVolumeResource.getAction()).loadLanguage();
		((ToolBarAction)miArbitralResource.getAction()).loadLanguage();
		((ToolBarAction)miFileShareResource.getAction()).loadLanguage();
		((ToolBarAction)miNTServiceResource.getAction()).loadLanguage();
		((ToolBarAction)miProcessResource.getAction()).loadLanguage();
		((ToolBarAction)miPlugResource.getAction()).loadLanguage();
		((ToolBarAction)miUserDefineResource.getAction()).loadLanguage();
		mnExternalResource.setText(GuiLanguage.view_detail_tb_tooltip_external.toString());
	}

	//////////////////////////////
	//外来资源菜单////////////////
	//////////////////////////////
	public static ViewDetailToolBar instance()
	{
		return instance;
	}
	public static void hideExternalMenu()
	{
		// The menu is static, so this hides it in every toolbar. A later setTBMVisible call shows
		// it again whenever the external resource list is not empty.
		mnExternalResource.setVisible(false);
	}
	public static void addExternalMenuItem(JMenuItem mi)
	{
		mnExternalResource.add(mi);
	}

	public void initialize(boolean isFromResNode, boolean init, int selNodeType)
	{
		// The parent must be a ViewDetailPanel; any other InterfaceViewDetailToolBar makes this
		// cast throw ClassCastException.
		ViewDetailPanel viewDetail = ((ViewDetailPanel) mParent);
		// When isMayLine is true, the popup add button and the online/offline pair are shown and
		// the plain add button is hidden; when it is false, the reverse holds.
		boolean enable = viewDetail.isMayLine();
		toolBarPopupAdd.setVisible(enable);
		toolBarAdd.setVisible(!enable);
		// 按选中节点类型决定弹出按钮的默认动作
		switch(selNodeType)
		{
		// Node types 24 to 34 each choose a value, except 26; type 26 and any unlisted type fall
		// through to the default of 0.
		case 24:
			toolBarPopupAdd.setActionSameAsPopup(0);
			break;
		case 25:
			toolBarPopupAdd.setActionSameAsPopup(2);
			break;
		case 27:
			toolBarPopupAdd.setActionSameAsPopup(1);
			break;
		case 28:
			toolBarPopupAdd.setActionSameAsPopup(4);
			break;
		case 29:
			toolBarPopupAdd.setActionSameAsPopup(5);
			break;
		case 30:
			toolBarPopupAdd.setActionSameAsPopup(6);
			break;
		case 31:
			toolBarPopupAdd.setActionSameAsPopup(8);
			break;
		case 32:
			toolBarPopupAdd.setActionSameAsPopup(7);
			break;
		case 33:
			toolBarPopupAdd.setActionSameAsPopup(3);
			break;
		case 34:
			toolBarPopupAdd.setActionSameAsPopup(9);
			break;
		default:
			toolBarPopupAdd.setActionSameAsPopup(0);
		}
		// 上线、下线
		toolBarOnline.setVisible(enable);
		toolBarOffline.setVisible(enable);
		// 只有在资源上此项操作才有用
		toolBarClearErrFlag.setVisible(isFromResNode);
		toolBarClearAbnormalFlag.setVisible(false);
	}

	// 添加资源
	protected void toolBarAdd_actionPerformed(ActionEvent e)
	{
		// Operation codes sent to the parent: 0 add, 1 property, 2 delete, 3 online, 4 offline, 7
		// clear error, 8 exit, 9 clear abnormal. A null parent makes every handler do nothing.
		if (mParent != null)
			mParent.respondToolBarOperate(0);
	}

	// 修改面板名称/资源属性
	protected void toolBarProperty_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(1);
	}

	// 从系统中删除面板/资源
	protected void toolBarDelete_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(2);
	}

	// 对面板/资源进行上线操作
	protected void toolBarOnline_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(3);
	}

	// 对面板/资源进行下线操作
	protected void toolBarOffline_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(4);
	}

	// 清除异常标志
	protected void toolBarClearAbnormalFlag_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(9);
	}

	// 清除错误标志
	protected void toolBarClearErrFlag_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(7);
	}

	// 退出
	protected void toolBarExit_actionPerformed(ActionEvent e)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(8);
	}

	/**
	 * Popup items send operation 0 with the chosen resource type, which separates them from the
	 * plain add button's one-argument call.
	 */
	protected void toolBarPopupAddRes_actionPerformed(int resType)
	{
		if (mParent != null)
			mParent.respondToolBarOperate(0, resType);
	}
	
	//获取界面显示的资源名称
	public String toResource(int resType)
	{
		// Maps a resource type to its localized menu label. Types 0 and 1 and 3 to 9 have labels;
		// type 2 and any other value return null.
		switch(resType)
		{
		case 0:
			return GuiLanguage.view_detail_tb_ip_res.toString();
		case 3:
			return GuiLanguage.view_detail_tb_alias_res.toString();
		case 1:
			return GuiLanguage.view_detail_tb_volume_res.toString();
		case 9:
			return GuiLanguage.view_detail_tb_arbitral_res.toString();
		case 4:
			return GuiLanguage.view_detail_tb_file_share_res.toString();
		case 5:
			return GuiLanguage.view_detail_tb_nt_service_res.toString();
		case 6:
			return GuiLanguage.view_detail_tb_process_res.toString();
		case 7:
			return GuiLanguage.view_detail_tb_user_define_res.toString();
		case 8:
			return GuiLanguage.view_detail_tb_plug_res.toString();
		default:
			return null;
		}
	}

	private InterfaceViewDetailToolBar mParent = null;

	public void setTBMResponser(int type,
			InterfaceTBMResponser responser)
	{
	}

	public void removeTBMResponser(int type)
	{
	}

	public void setTBMText(int id, String str)
	{
	}

	public void setTBMSelected(int id, boolean select)
	{
	}

	public boolean actionTBMCommand(int cmdId)
	{
		return false;
	}

	public boolean isTBMSelected(int id)
	{
		return false;
	}

	public boolean isTBMEnabled(int id)
	{
		return false;
	}

	/**
	 * When isMonitor is false, this defers to the two-argument overload. In monitor mode the
	 * enable argument is ignored: the property button is disabled only for id 80 and enabled for
	 * any other id, and every other control is disabled by limitOperate(false).
	 */
	public void setTBMEnable(int id, boolean enable, boolean isMonitor)
	{
		if (!isMonitor)
		{
			this.setTBMEnable(id, enable);
		} else
		{
			if (id == 80)
				toolBarProperty.setEnabled(false);
			else
				toolBarProperty.setEnabled(true);

			limitOperate(false);
		}
	}
	
	/**
	 * Sets every add, delete, online, offline, flag and exit control, each popup item and the
	 * external submenu to b. The property button is left out, so its state stays under the
	 * caller's control.
	 */
	private void limitOperate(boolean b){
		
		toolBarPopupAdd.setEnabled(b);
		toolBarAdd.setEnabled(b);
		toolBarDelete.setEnabled(b);
		toolBarOnline.setEnabled(b);
		toolBarOffline.setEnabled(b);
		toolBarClearErrFlag.setEnabled(b);
		toolBarClearAbnormalFlag.setEnabled(b);
		toolBarExit.setEnabled(b);
		miIPResource.setEnabled(b);
		miAliasResource.setEnabled(b);
		miVolumeResource.setEnabled(b);
		miArbitralResource.setEnabled(b);
		miFileShareResource.setEnabled(b);
		miNTServiceResource.setEnabled(b);
		miProcessResource.setEnabled(b);
		miPlugResource.setEnabled(b);
		miUserDefineResource.setEnabled(b);
		mnExternalResource.setEnabled(b);
	}

	/**
	 * Ids control groups of buttons: 70 both add buttons; 71 property; 72 delete; 73 online; 74
	 * offline; 77 clear error; 78 exit; 79 everything except exit and clear-abnormal; 80 the same
	 * as 79 minus the add buttons; 81 delete, online, offline and clear error; 82 online and
	 * offline; 83 clear-abnormal. Any other id changes nothing.
	 */
	public void setTBMEnable(int id, boolean enable)
	{
		switch (id)
		{
		case 70:
			toolBarPopupAdd.setEnabled(enable);
			toolBarAdd.setEnabled(enable);
			break;
		case 71:
			toolBarProperty.setEnabled(enable);
			break;
		case 72:
			toolBarDelete.setEnabled(enable);
			break;
		case 73:
			toolBarOnline.setEnabled(enable);
			break;
		case 74:
			toolBarOffline.setEnabled(enable);
			break;
		case 77:
			toolBarClearErrFlag.setEnabled(enable);
			break;
		case 78:
			toolBarExit.setEnabled(enable);
			break;
		case 79:
			toolBarPopupAdd.setEnabled(enable);
			toolBarAdd.setEnabled(enable);
			toolBarProperty.setEnabled(enable);
			toolBarDelete.setEnabled(enable);
			toolBarOnline.setEnabled(enable);
			toolBarOffline.setEnabled(enable);
			toolBarClearErrFlag.setEnabled(enable);
			break;
		case 80:
			toolBarProperty.setEnabled(enable);
			toolBarDelete.setEnabled(enable);
			toolBarOnline.setEnabled(enable);
			toolBarOffline.setEnabled(enable);
			toolBarClearErrFlag.setEnabled(enable);
			break;
		case 81:
			toolBarDelete.setEnabled(enable);
			toolBarOnline.setEnabled(enable);
			toolBarOffline.setEnabled(enable);
			toolBarClearErrFlag.setEnabled(enable);
			break;
		case 82:
			toolBarOnline.setEnabled(enable);
			toolBarOffline.setEnabled(enable);
			break;
		case 83:
			toolBarClearAbnormalFlag.setEnabled(enable);
			break;
		}
	}

	public boolean isTBMVisible(int id)
	{
		return false;
	}

	/**
	 * Ids 60 and 61 switch all nine resource items; id 62 switches only the IP, volume, arbitral
	 * and user-defined items; id 83 switches the clear-abnormal button.
	 */
	public void setTBMVisible(int id, boolean visible)
	{
		switch (id)
		{
		case 83:
			toolBarClearAbnormalFlag.setVisible(visible);
			break;
		case 60:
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
		case 62:
			miIPResource.setVisible(visible);
			miVolumeResource.setVisible(visible);
			miArbitralResource.setVisible(visible);
			miUserDefineResource.setVisible(visible);
			mnExternalResource.setVisible(visible);
			break;
		}
		// Runs for every id, including ids the switch ignores. It overrides any submenu visibility
		// set above: the submenu is hidden whenever the external resource list is empty, and
		// otherwise follows visible. For example, setTBMVisible(83, true) also shows the submenu
		// when external resources exist.
		if(DlgExternalResource.isExtResListEmpty())
			mnExternalResource.setVisible(false);
		else
			mnExternalResource.setVisible(visible);
	}

	/**
	 * True only while the resource popup is actually displayed on screen.
	 */
	public boolean isPopupShowing()
	{
		return popup.isShowing();
	}

	/**
	 * One instance listens to all eight plain buttons and dispatches by comparing the event source
	 * against each button reference. The popup add button is not registered here; its choices
	 * arrive through ToolBarAction.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			// A source that matches none of the buttons is ignored.
			if (object == toolBarAdd)
				toolBarAdd_actionPerformed(event);
			else if (object == toolBarProperty)
				toolBarProperty_actionPerformed(event);
			else if (object == toolBarDelete)
				toolBarDelete_actionPerformed(event);
			else if (object == toolBarOnline)
				toolBarOnline_actionPerformed(event);
			else if (object == toolBarOffline)
				toolBarOffline_actionPerformed(event);
			else if (object == toolBarClearErrFlag)
				toolBarClearErrFlag_actionPerformed(event);
			else if (object == toolBarClearAbnormalFlag)
				toolBarClearAbnormalFlag_actionPerformed(event);
			else if (object == toolBarExit)
				toolBarExit_actionPerformed(event);
		}
	}
	
	/**
	 * Binds one popup item to a fixed resource type. The item's text comes from toResource, and
	 * selecting the item forwards that type to the parent as an add request.
	 */
	class ToolBarAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Overwritten in the constructor; it stays -1 only if an instance is created without the
		 * constructor's argument, which cannot happen here.
		 */
		int resType = -1;
		
		public ToolBarAction(int resType)
		{
			this.resType = resType;
			loadLanguage();
		}

		/**
		 * Writing Action.NAME relabels the bound JMenuItem, so calling this method again updates
		 * the visible text in place.
		 */
		public void loadLanguage()
		{
			super.putValue(Action.NAME, toResource(resType));
		}

		public void actionPerformed(ActionEvent e)
		{
			toolBarPopupAddRes_actionPerformed(resType);
		}
	}
}
