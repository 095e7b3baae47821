/*
 * Builds the right-click menu for a resource group: a "Create Resource" submenu holding one item
 * per resource kind plus an "External Resource" submenu, followed by group operations, relation
 * and property items. The constructor sets English default captions, then lays out the menu tree,
 * attaches one shared listener, applies language keys and mnemonic keys, and finally the global
 * font. Clicking an item routes through SymMenuAction to a per-item handler that sends a numeric
 * command ID via actionTBMCommand. The same IDs are the case labels of setTBMEnable, so one number
 * both triggers an item and enables or disables it.
 */
package view.popmenus;

import com.rose.swing.RPopupMenuManager;

import dlg.res.DlgExternalResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import language.GuiLanguageTools;

import sys.RoseConst;

import util.RoseKeyEvent;
import util.RoseObject;
import util.RoseTools;

/**
 * Each menu component is a package-private field, so that the switch statements and the listener
 * can compare event sources and IDs against these exact instances.
 */
public class ViewPopMenuResGroupUnit extends RPopupMenuManager {
	private static final long serialVersionUID = 1L;

	/**
	 * Submenu that holds the nine creation items plus mnExternalResource, so disabling it blocks
	 * every creation entry at once.
	 */
	JMenu mnCreateResource = new JMenu();

	JMenuItem miIPResource = new JMenuItem();
	JMenuItem miAliasResource = new JMenuItem();
	JMenuItem miVolumeResource = new JMenuItem();
	JMenuItem miArbitralResource = new JMenuItem();
	JMenuItem miFileShareResource = new JMenuItem();
	JMenuItem miNTServiceResource = new JMenuItem();
	JMenuItem miProcessResource = new JMenuItem();
	JMenuItem miPlugResource = new JMenuItem();
	JMenuItem miUserDefineResource = new JMenuItem();
	/**
	 * Nested submenu for external resources; it is exposed through getExternalMenu, and its
	 * visibility depends on DlgExternalResource.
	 */
	JMenu mnExternalResource = new JMenu();

	/**
	 * Operations that act on the group itself; limitOperate disables all seven of these in monitor
	 * mode.
	 */
	JMenuItem miDeleteResGroup = new JMenuItem();
	JMenuItem miOfflineResGroup = new JMenuItem();
	JMenuItem miDetachResGroup = new JMenuItem();
	JMenuItem miOnlineResGroup = new JMenuItem();
	JMenuItem miForceStartResGroup = new JMenuItem();
	JMenuItem miFailoverResGroup = new JMenuItem();
	JMenuItem miTakeoverResGroup = new JMenuItem();

	/**
	 * Relation map and Property stay untouched by limitOperate, so they remain usable in monitor
	 * mode.
	 */
	JMenuItem miResGroupRelationMap = new JMenuItem();
	JMenuItem miResGroupProperty = new JMenuItem();

	public ViewPopMenuResGroupUnit() {
		try {
			jbInit();
		} catch (Exception e) {

			// A failure in jbInit is only printed, and construction continues, so the menu is
			// still built, just without the default captions.
			e.printStackTrace();
		}

		// Layout must come after jbInit and before the font update, so that the font pass finds
		// every item already attached.
		putComponents();
		RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
	}

	private void jbInit() throws Exception {
		mnCreateResource.setText("Create Resource");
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

		miDeleteResGroup.setText("Delete");
		miOfflineResGroup.setText("Offline");
		miDetachResGroup.setText("Detach");
		miOnlineResGroup.setText("Online");
		miForceStartResGroup.setText("Force Start");
		miFailoverResGroup.setText("Failover");
		miTakeoverResGroup.setText("Takeover");
		miResGroupProperty.setText("Property");
		miResGroupRelationMap.setText("Resource Relation");
	}

	private void putComponents() {

		// Only the Create submenu, Delete and the items added below sit directly in the popup; the
		// resource items are children of the submenu.
		add(mnCreateResource);
		mnCreateResource.add(miIPResource);
		mnCreateResource.add(miAliasResource);
		mnCreateResource.add(miVolumeResource);
		mnCreateResource.add(miArbitralResource);
		mnCreateResource.add(miFileShareResource);
		mnCreateResource.add(miNTServiceResource);
		mnCreateResource.add(miProcessResource);
		mnCreateResource.add(miPlugResource);
		mnCreateResource.add(miUserDefineResource);
		mnCreateResource.add(mnExternalResource);

		add(miDeleteResGroup);

		addSeparator();
		add(miOnlineResGroup);
		add(miOfflineResGroup);
		add(miDetachResGroup);

		addSeparator();
		add(miFailoverResGroup);
		add(miTakeoverResGroup);
		add(miForceStartResGroup);
		addSeparator();
		add(miResGroupRelationMap);

		add(miResGroupProperty);

		// Listeners, language keys and mnemonics all need the items to exist, so they are wired
		// only once the tree has been built.
		addMenuListen();
		installMutiLanguage();
		setupMenuKey();
	}

	private void addMenuListen() {
		// One listener instance serves every item; SymMenuAction tells them apart by comparing the
		// event source by identity.
		SymMenuAction symAction = new SymMenuAction();
		miIPResource.addActionListener(symAction);
		miVolumeResource.addActionListener(symAction);
		miArbitralResource.addActionListener(symAction);
		miAliasResource.addActionListener(symAction);
		miFileShareResource.addActionListener(symAction);
		miNTServiceResource.addActionListener(symAction);
		miProcessResource.addActionListener(symAction);
		miUserDefineResource.addActionListener(symAction);
		// SymMenuAction has no branch for mnExternalResource, so any event from this submenu
		// reaches no handler.
		mnExternalResource.addActionListener(symAction);
		miPlugResource.addActionListener(symAction);
		miResGroupProperty.addActionListener(symAction);
		miResGroupRelationMap.addActionListener(symAction);
		miDeleteResGroup.addActionListener(symAction);
		miOfflineResGroup.addActionListener(symAction);
		miDetachResGroup.addActionListener(symAction);
		miOnlineResGroup.addActionListener(symAction);
		miForceStartResGroup.addActionListener(symAction);
		miFailoverResGroup.addActionListener(symAction);
		miTakeoverResGroup.addActionListener(symAction);
	}

	private void setupMenuKey() {
		// Pairs each item with a mnemonic key for RoseKeyEvent. P and F each appear twice, but one
		// of each pair is in the Create submenu and the other in the top-level popup.
		RoseObject key_define[] = {
				new RoseObject(miIPResource, KeyEvent.VK_I),
				new RoseObject(miVolumeResource, KeyEvent.VK_V),
				new RoseObject(miArbitralResource, KeyEvent.VK_R),
				new RoseObject(miAliasResource, KeyEvent.VK_A),
				new RoseObject(miFileShareResource, KeyEvent.VK_F),
				new RoseObject(miNTServiceResource, KeyEvent.VK_N),
				new RoseObject(miProcessResource, KeyEvent.VK_P),
				new RoseObject(miUserDefineResource, KeyEvent.VK_U),
				new RoseObject(miPlugResource, KeyEvent.VK_G),
				new RoseObject(miResGroupProperty, KeyEvent.VK_P),
				new RoseObject(miResGroupRelationMap, KeyEvent.VK_M),
				new RoseObject(miDeleteResGroup, KeyEvent.VK_D),
				new RoseObject(miOfflineResGroup, KeyEvent.VK_O),
				new RoseObject(miDetachResGroup, KeyEvent.VK_E),
				new RoseObject(miOnlineResGroup, KeyEvent.VK_L),
				new RoseObject(miForceStartResGroup, KeyEvent.VK_S),
				new RoseObject(miFailoverResGroup, KeyEvent.VK_F),
				new RoseObject(miTakeoverResGroup, KeyEvent.VK_T) };

		RoseKeyEvent.setup(key_define);
	}

	public void installMutiLanguage() {
		// Maps each component to a language key; the two submenus are included along with the
		// items.
		Object[][] list = {
				{ mnCreateResource, "VIEW_RES_GROUP_POP_MENU_CREATE_RES" },
				{ miIPResource, "VIEW_RES_GROUP_POP_MENU_IP_RESOURCE" },
				{ miVolumeResource, "VIEW_RES_GROUP_POP_MENU_VOLUME_RESOURCE" },
				{ miArbitralResource,
						"VIEW_RES_GROUP_POP_MENU_ARBITRAL_RESOURCE" },
				{ miAliasResource, "VIEW_RES_GROUP_POP_MENU_ALIAS_RESOURCE" },
				{ miFileShareResource,
						"VIEW_RES_GROUP_POP_MENU_FILE_SHARE_RESOURCE" },
				{ miNTServiceResource,
						"VIEW_RES_GROUP_POP_MENU_NT_SERVICE_RESOURCE" },
				{ miProcessResource,
						"VIEW_RES_GROUP_POP_MENU_PROCESS_RESOURCE" },
				{ miUserDefineResource,
						"VIEW_RES_GROUP_POP_MENU_USER_DEDINED_RESOURCE" },
				{ mnExternalResource,
						"VIEW_RES_GROUP_POP_MENU_EXTERNAL_RESOURCE" },
				{ miPlugResource, "VIEW_RES_GROUP_POP_MENU_PLUG_RESOURCE" },
				{ miResGroupProperty, "VIEW_RES_GROUP_POP_MENU_PROPERTY" },
				{ miResGroupRelationMap, "VIEW_RES_GROUP_POP_MENU_RALATION" },
				{ miDeleteResGroup, "VIEW_RES_GROUP_POP_MENU_DELETE" },
				{ miOfflineResGroup, "VIEW_RES_GROUP_POP_MENU_OFFLINE" },
				{ miDetachResGroup, "VIEW_RES_GROUP_POP_MENU_DETACH" },
				{ miOnlineResGroup, "VIEW_RES_GROUP_POP_MENU_ONLINE" },
				{ miForceStartResGroup,
						"VIEW_RES_GROUP_POP_MENU_FORCE_START" },
				{ miFailoverResGroup, "VIEW_RES_GROUP_POP_MENU_FAILOVER" },
				{ miTakeoverResGroup, "VIEW_RES_GROUP_POP_MENU_TAKEOVER" } };
		// This runs after jbInit, so whatever text the language tool applies is applied after the
		// English defaults.
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Returns the live submenu instance, so any entry a caller adds appears under Create Resource.
	 */
	public JMenu getExternalMenu() {
		return mnExternalResource;
	}

	/**
	 * Each handler ignores its event and sends one fixed command ID; here 31, which is also the
	 * setTBMEnable case for this item.
	 */
	private void miIPResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(31);
	}

	private void miVolumeResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(32);
	}

	private void miArbitralResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(84);
	}

	private void miAliasResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(33);
	}

	private void miFileShareResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(34);
	}

	private void miNTServiceResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(35);
	}

	private void miProcessResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(36);
	}

	private void miUserDefineResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(37);
	}

	private void miPlugResource_actionPerformed(ActionEvent e) {
		actionTBMCommand(38);
	}

	private void miDeleteResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(48);
	}

	private void miOfflineResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(49);
	}

	private void miDetachResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(50);
	}

	private void miOnlineResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(51);
	}

	private void miForceStartResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(54);
	}

	private void miFailoverResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(52);
	}

	private void miTakeoverResGroup_actionPerformed(ActionEvent e) {
		actionTBMCommand(53);
	}

	private void miResGroupProperty_actionPerformed(ActionEvent e) {
		actionTBMCommand(46);
	}

	private void miResGroupRelationMap_actionPerformed(ActionEvent e) {
		actionTBMCommand(47);
	}

	/**
	 * Monitor mode ignores both menuID and enable. For example, setTBMEnable(48, true, true) still
	 * disables Delete, because it goes through limitOperate(false).
	 */
	@Override
	public void setTBMEnable(int menuID, boolean enable, boolean isMonitor) {
		if (!isMonitor)
			setTBMEnable(menuID, enable);
		else
			limitOperate(false);
	}

	@Override
	public void setTBMEnable(int menuID, boolean enable) {
		// Enables one component per ID, using the same numbers the handlers send. 59 and 85 target
		// the two submenus, which send no command themselves. IDs with no case do nothing.
		switch (menuID) {
		case 31:
			miIPResource.setEnabled(enable);
			break;

		case 32:
			miVolumeResource.setEnabled(enable);
			break;

		case 33:
			miAliasResource.setEnabled(enable);
			break;

		case 34:
			miFileShareResource.setEnabled(enable);
			break;

		case 35:
			miNTServiceResource.setEnabled(enable);
			break;

		case 36:
			miProcessResource.setEnabled(enable);
			break;

		case 37:
			miUserDefineResource.setEnabled(enable);
			break;

		case 38:
			miPlugResource.setEnabled(enable);
			break;

		case 46:
			miResGroupProperty.setEnabled(enable);
			break;

		case 47:
			miResGroupRelationMap.setEnabled(enable);
			break;

		case 48:
			miDeleteResGroup.setEnabled(enable);
			break;

		case 49:
			miOfflineResGroup.setEnabled(enable);
			break;

		case 50:
			miDetachResGroup.setEnabled(enable);
			break;

		case 51:
			miOnlineResGroup.setEnabled(enable);
			break;

		case 52:
			miFailoverResGroup.setEnabled(enable);
			break;

		case 53:
			miTakeoverResGroup.setEnabled(enable);
			break;

		case 54:
			miForceStartResGroup.setEnabled(enable);
			break;

		case 59:
			mnCreateResource.setEnabled(enable);
			break;

		case 85:
			mnExternalResource.setEnabled(enable);
			break;

		case 84:
			miArbitralResource.setEnabled(enable);
			break;

		// ID 57 toggles all twenty menu fields together, including both submenus.
		case 57:
			mnCreateResource.setEnabled(enable);
			miIPResource.setEnabled(enable);
			miVolumeResource.setEnabled(enable);
			miArbitralResource.setEnabled(enable);
			miAliasResource.setEnabled(enable);
			miFileShareResource.setEnabled(enable);
			miNTServiceResource.setEnabled(enable);
			miProcessResource.setEnabled(enable);
			miUserDefineResource.setEnabled(enable);
			mnExternalResource.setEnabled(enable);
			miPlugResource.setEnabled(enable);
			miResGroupProperty.setEnabled(enable);
			miResGroupRelationMap.setEnabled(enable);
			miDeleteResGroup.setEnabled(enable);
			miOfflineResGroup.setEnabled(enable);
			miDetachResGroup.setEnabled(enable);
			miOnlineResGroup.setEnabled(enable);
			miForceStartResGroup.setEnabled(enable);
			miFailoverResGroup.setEnabled(enable);
			miTakeoverResGroup.setEnabled(enable);
			break;

		default:
			break;
		}
	}

	/**
	 * Called here only with false. It disables the two submenus and the seven group operations,
	 * and leaves Property and the relation map alone.
	 */
	private void limitOperate(boolean b) {
		mnCreateResource.setEnabled(b);
		mnExternalResource.setEnabled(b);
		miDeleteResGroup.setEnabled(b);
		miOfflineResGroup.setEnabled(b);
		miOnlineResGroup.setEnabled(b);
		miDetachResGroup.setEnabled(b);
		miForceStartResGroup.setEnabled(b);
		miTakeoverResGroup.setEnabled(b);
		miFailoverResGroup.setEnabled(b);
	}

	@Override
	public void setTBMVisible(int id, boolean visible) {
		// IDs 60 and 61 act identically on the nine creation items but not on the external
		// submenu. ID 62 covers only four items plus the external submenu. Any other ID skips the
		// switch but still reaches the external-menu check below.
		switch (id) {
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

		default:
			break;
		}

		// 如果外部资源为空则不显示
		if (DlgExternalResource.isExtResListEmpty()) {
			// This final block decides the external submenu's visibility for every ID. An empty
			// external list hides it even when visible is true, which overrides case 62.
			mnExternalResource.setVisible(false);
		} else {
			// With a non-empty list, the submenu follows the visible flag for any ID. For example,
			// setTBMVisible(60, false) hides it even though case 60 never touches it.
			mnExternalResource.setVisible(visible);
		}

	}

	/**
	 * Inner class, so it can read the outer fields and call the private handlers directly.
	 */
	class SymMenuAction implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The source is compared by reference against each field; a source that matches no
			// branch is ignored.
			Object obj = e.getSource();

			// The branch order has no effect on the result, because each source matches at most
			// one field.
			if (obj == miIPResource) {
				miIPResource_actionPerformed(e);
			} else if (obj == miVolumeResource) {
				miVolumeResource_actionPerformed(e);
			} else if (obj == miArbitralResource) {
				miArbitralResource_actionPerformed(e);
			} else if (obj == miAliasResource) {
				miAliasResource_actionPerformed(e);
			} else if (obj == miFileShareResource) {
				miFileShareResource_actionPerformed(e);
			} else if (obj == miNTServiceResource) {
				miNTServiceResource_actionPerformed(e);
			} else if (obj == miProcessResource) {
				miProcessResource_actionPerformed(e);
			} else if (obj == miUserDefineResource) {
				miUserDefineResource_actionPerformed(e);
			} else if (obj == miPlugResource) {
				miPlugResource_actionPerformed(e);
			}

			else if (obj == miDeleteResGroup) {
				miDeleteResGroup_actionPerformed(e);
			} else if (obj == miOfflineResGroup) {
				miOfflineResGroup_actionPerformed(e);
			} else if (obj == miDetachResGroup) {
				miDetachResGroup_actionPerformed(e);
			} else if (obj == miOnlineResGroup) {
				miOnlineResGroup_actionPerformed(e);
			} else if (obj == miForceStartResGroup) {
				miForceStartResGroup_actionPerformed(e);
			} else if (obj == miFailoverResGroup) {
				miFailoverResGroup_actionPerformed(e);
			} else if (obj == miTakeoverResGroup) {
				miTakeoverResGroup_actionPerformed(e);
			}

			else if (obj == miResGroupProperty) {
				miResGroupProperty_actionPerformed(e);
			} else if (obj == miResGroupRelationMap) {
				miResGroupRelationMap_actionPerformed(e);
			}

		}
	}

}
