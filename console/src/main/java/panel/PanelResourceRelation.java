/*
 * Shows the resources of one resource group on one server as a tree laid out in dependency order,
 * with the server and group names in read-only fields above it. initialize stores the server and
 * group ids, fills the tree through initComponent and then sets each cell's icon and tooltip
 * through updateResourceStatus. The two message handlers re-enter that path: one only refreshes
 * status, the other rebuilds the whole tree from the group's view data. resTreeCellList pairs each
 * resource with its tree cell and serves dependency linking, status updates and selection
 * recovery. Changes to it and to the server and group ids are serialized on lock.
 */
package panel;

import client.ClientSession;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import language.GuiLanguageTools;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGListStatus;
import struct.res.StructResGroupStatus;
import struct.res.StructResStatus;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;

public class PanelResourceRelation extends JPanel implements MsgListener {
	private static final long serialVersionUID = 1L;
	
	private PanelResourceTree tree = new PanelResourceTree();
	private JScrollPane scrollPane = new JScrollPane();
	private JLabel lbGroupName = new JLabel();
	private JTextField tfGroupName = new JTextField();
	private JLabel lbServer = new JLabel();
	private JTextField tfServer = new JTextField();
	
	/**
	 * Held by initialize and both message handlers, so a rebuild and a status update never
	 * interleave over resTreeCellList or the ids.
	 */
	private Object  lock = new Object();
	/**
	 * Each entry is {StructResBaseInfo, treeCellItem} in the order cells were added; getTreeCell
	 * and adjustResourceDependRelation scan it linearly.
	 */
	private Vector<Object[]> resTreeCellList = new Vector<Object[]>();

	/**
	 * -1 ids and a null session mean initialize has not run yet.
	 */
	private ClientSession m_cs = null;
	private int m_serverID = -1;
	private int m_resGroupID = -1;
	
	public PanelResourceRelation() {
		scrollPane.setViewportView(tree);
		
		lbServer.setText("Server Name:");
		tfServer.setMinimumSize(RoseConst.DIM_TEXT_FIELD_MIN_SIZE);
		tfServer.setPreferredSize(RoseConst.DIM_TEXT_FIELD_PRE_SIZE);
		tfServer.setMaximumSize(RoseConst.DIM_TEXT_FIELD_MAX_SIZE);
		tfServer.setEditable(false);
		
		lbGroupName.setText("Group Name:");
		tfGroupName.setMinimumSize(RoseConst.DIM_TEXT_FIELD_MIN_SIZE);
		tfGroupName.setPreferredSize(RoseConst.DIM_TEXT_FIELD_PRE_SIZE);
		tfGroupName.setMaximumSize(RoseConst.DIM_TEXT_FIELD_MAX_SIZE);
		tfGroupName.setEditable(false);
		
		// On Windows the read-only fields get no border.
		if (RoseSys.isWindows()) {
			tfServer.setBorder(null);
			tfGroupName.setBorder(null);
		}
		
		setLayout(new GridBagLayout());
		this.add(lbServer, new GridBagConstraints(0, 0, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE
				,new Insets(5, 5, 0, 5), 0, 0));
		this.add(tfServer, new GridBagConstraints(1, 0, 1, 1, 1, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				,new Insets(5, 5, 0, 5), 0, 0));
		this.add(lbGroupName, new GridBagConstraints(0, 1, 1, 1, 0, 0
				,GridBagConstraints.WEST, GridBagConstraints.NONE
				,new Insets(5, 5, 0, 5), 0, 0));
		this.add(tfGroupName, new GridBagConstraints(1, 1, 1, 1, 1, 0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				,new Insets(5, 5, 0, 5), 0, 0));
		// The tree spans both columns and takes all extra width and height (weights 1, 1), while
		// the label rows keep their natural height.
		this.add(scrollPane, new GridBagConstraints(0, 2, 2, 1, 1, 1
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH
				,new Insets(5, 5, 0, 5), 0, 0));
		
		installMutiLauguage();
		// Subscribing here means handlers can fire before initialize; until then m_serverID is -1,
		// so only messages carrying that server id get past their first check.
		registerMsg();
	}
	
	private void installMutiLauguage() {
		Object[][] list = new Object[][] {
				{lbServer, "DLG_RESOURCE_GROUP_RELATION_LB_SERVER_NAME"}, 
				{lbGroupName, "DLG_RESOURCE_GROUP_RELATION_LB_GROUP_NAME"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * Rebuilds the tree in layers: each pass asks RoseOperate.getNoDependResInList for the next
	 * batch, adds one cell per resource and links it to the cells it depends on. A null list
	 * leaves the tree empty.
	 */
	private void initComponent(Vector<StructResBaseInfo> resList) {
		resTreeCellList.clear();
		tree.clearTreeCell();

		if (null == resList)
			return;

		// The loop ends only when resList becomes empty or a pass returns nothing, so it relies on
		// getNoDependResInList taking the returned entries out of resList.
		while (!resList.isEmpty()) {
			Vector<StructResBaseInfo> newList = RoseOperate.getNoDependResInList(resList);
			// An empty batch while resources remain means none of them can be placed; it is logged
			// and the remaining resources are not shown.
			if (newList.isEmpty()) {
				RoseSys.printf("Show ralation error!(" + resList + ")");
				break;
			}
			
			for (int i = 0; i < newList.size(); ++i) {
				StructResBaseInfo info = (StructResBaseInfo)newList.get(i);
				if (null != info) {
					RoseObject item = new RoseObject(info, info.getResourceName());
					item.tag_i = info.getResourceId();
					// The boolean is true only for the first resource of each batch.
					PanelResourceTree.treeCellItem treeCell = tree.addTreeCell(0, 0 == i, item);
					// Linking runs before this cell is added to resTreeCellList, so a resource is
					// only linked to cells from earlier entries and never to itself.
					adjustResourceDependRelation(info, treeCell, resTreeCellList);
				
					resTreeCellList.add(new Object[]{newList.get(i), treeCell});
				}
			}
			
		}

		return;
	}
	
	
	/**
	 * Returns quietly at the first missing link in session, group list, this group's status or its
	 * resource list, leaving icons as they were.
	 */
	private void updateResourceStatus(ClientSession cs) {
		if (null == cs) return;
		StructResGListStatus resGroupStatus = cs.getResGroupStatusList();
		if (null == resGroupStatus)
			return;
		
		StructResGroupStatus statusList = resGroupStatus.getResGroupStatus(this.m_resGroupID);
		if (null == statusList)
			return;

		Vector<StructResStatus> list = statusList.getResourceStatus();
		if (null == list || list.isEmpty())
			return;
		
		for (int i = 0; i < list.size(); ++i) {
			StructResStatus status = list.get(i);
			if (null != status) {
				// Statuses for resources without a cell in resTreeCellList are skipped.
				PanelResourceTree.treeCellItem cell = getTreeCell(status.getResourceId());
				if (null != cell) {
					RoseObject obj = (RoseObject)cell.getCellObject();
					if (null != obj) {
						StructResBaseInfo info = (StructResBaseInfo)obj.tag_o;
						if (null != info) {
							// The status passed to getResourceIcon depends on whether the group's
							// owner node is this session's node.
							cell.setItemIcon(RoseOperate.getResourceIcon(
											info.getResourceType(), 
											status.getResRealStatus(statusList.getOwnerNodeId() == cs.getNodeId())));
							cell.setToolTip(RoseOperate.getResourceListValue(info, cs));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds a relation from treeCell to every already-listed cell whose resource id appears in
	 * res's dependency id list; for example, with depends {3, 7} and only resource 3 listed yet,
	 * one relation is added.
	 */
	private void adjustResourceDependRelation(StructResBaseInfo res,
											  PanelResourceTree.treeCellItem treeCell, 
											  Vector<Object[]> treeCellList) {
		if (res.getDependResIdList().isEmpty())
			return;
		
		for (int i = 0; i < treeCellList.size(); ++i) {
			StructResBaseInfo resource = (StructResBaseInfo)treeCellList.get(i)[0];
			PanelResourceTree.treeCellItem cell = (PanelResourceTree.treeCellItem)treeCellList.get(i)[1];

			if (res.getDependResIdList().contains(new Integer(resource.getResourceId()))) {
				treeCell.addRalationCell(cell);
			}
		}
	}
	
	/**
	 * A null resInfoList returns after the name fields are set, before initComponent, so the tree
	 * and statuses are left as they were.
	 */
	public void initialize(int serverID, int resGroupID, String resGroupName, StructResBaseInfoList resInfoList) {
		synchronized (lock) {
			m_serverID = serverID;
			m_cs = RoseSys.getServer(serverID);
			m_resGroupID = resGroupID;

			tfServer.setText(RoseSys.getServerName(serverID));
			tfGroupName.setText(null == resGroupName ? "" : resGroupName);

			if (null == resInfoList) {
				return;
			}
			
			initComponent(resInfoList.getResInfoList());
			updateResourceStatus(m_cs);
		}
	}
	
	public Dimension getTreePreferredSize() {
		return tree.getPreferredSize();
	}
	
	/**
	 * Returns the first cell whose resource id matches, or null when none does.
	 */
	private PanelResourceTree.treeCellItem getTreeCell(int resId) {
		PanelResourceTree.treeCellItem item = null;
		for (int i = 0; i < this.resTreeCellList.size(); ++i) {
			Object[] obj = this.resTreeCellList.get(i);
			if (null != obj && ((StructResBaseInfo)obj[0]).getResourceId() == resId) {
				return (PanelResourceTree.treeCellItem)obj[1];
			}
		}
		
		return item;
    }
	
	/**
	 * Reloads the group's resource list through the cluster view, rebuilds the tree, refreshes
	 * status and reselects the previously selected resource by id; any null step in the view chain
	 * leaves the tree unchanged.
	 */
	private void rebuildRelationTree() {

		RoseSys.printf("rebuild ralation tree");
		
		int selResId = -1;
		RoseObject obj = (RoseObject) tree.getSelectedObject();
		if (null != obj)
			selResId = obj.tag_i;
		
        InterfaceServerView serverUnit = ViewFlatPanel.instance().getClusterView().getServerUnit(RoseSys.getServerNodeId(m_serverID));
        if(null == serverUnit)
            return;
        InterfaceResGroupView groupUnit = serverUnit.findResourceGroupView(m_resGroupID);
        if(null == groupUnit) 
            return;
		ViewResourceGroupData groupState = groupUnit.getResGroupData();
		if(null == groupState)
			return;
		StructResBaseInfoList infoList = groupState.getResBaseInfoList();
		if (null == infoList)
			return;
		
		// If the previously selected resource is gone, getTreeCell yields null and that null is
		// what setSelectedItem receives.
		initComponent(infoList.getResInfoList());
		updateResourceStatus(m_cs);
		
		// recover current selected rsource
		if (-1 != selResId)
			tree.setSelectedItem(getTreeCell(selResId));
	}
	
	/**
	 * Forces a fresh layout and paint after cells or icons change.
	 */
	private void repaintTree() {
		tree.invalidate();
		tree.validate();
		tree.repaint();
	}
	
	public void handle_refresh_resource_status(Object owner, MsgParam arg, MsgOut result) {
		synchronized (lock) {
			// Returning inside the synchronized block also skips repaintTree, so only matching
			// messages repaint.
			if (m_serverID != arg.serverID)
				return;
			
			ClientSession cs = RoseSys.getServer(m_serverID);
			if (null != cs)
				updateResourceStatus(cs);
		}
		
		repaintTree();
	}
	
	public void handle_refresh_resource_count(Object owner, MsgParam arg, MsgOut result) {
		synchronized (lock) {
			if (m_serverID != arg.serverID)
				return;
			
			// For this message, tag_i carries the resource group id.
			if (m_resGroupID != arg.tag_i)
				return;
			rebuildRelationTree();
		}
		
		repaintTree();
	}
	
	/**
	 * The third argument is the handler's method name as a string, so it must be changed with the
	 * method when renaming.
	 */
	public void registerMsg() {
        RoseSys.registerMessage(61705, this, "handle_refresh_resource_status");
        RoseSys.registerMessage(61760, this, "handle_refresh_resource_count");

    }

    /**
     * Drops both subscriptions; the constructor registers them, so this is the matching call when
     * the panel is discarded.
     */
    public void unregisterMsg() {
        RoseSys.unregisterMessage(61705, this);
        RoseSys.unregisterMessage(61760, this);
    }       
	
}
