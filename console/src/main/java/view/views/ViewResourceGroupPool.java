/*
 * Keeps a server's resource group views in a vertical flow panel, sorted by group name, with
 * vectorResGroupList mirroring the panel's child order. refreshResourceGroup reconciles the views
 * against a fresh list of group structures: it updates matches, removes views whose group vanished
 * and inserts new ones. refreshResourceGroupStatus then pushes per-group status into each view.
 * Removal and insertion keep the main focus held by ViewMainSplitPane consistent and hand focus to
 * a neighbour when the focused view goes away. Most readers work on a snapshot copy of the list.
 */
package view.views;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGListStatus;
import struct.res.StructResGroup;

import sys.RoseConst;
import sys.RoseOperate;

import util.RoseString;

import view.ViewMainSplitPane;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;

public class ViewResourceGroupPool extends JPanel {
	private static final long serialVersionUID = 1L;
    private final int  RES_GROUP_VERTICAL_GAP = 5;

    /**
     * A view's list index equals its component index in this panel, because inserts and removals
     * change both at the same position.
     */
    private Vector<InterfaceResGroupView> vectorResGroupList = new Vector<InterfaceResGroupView>();
    private Object dataLock = new Object();

    InterfaceServerView mServerUnit = null;
    FlowLayout poolLayout  = new FlowLayout();

    public ViewResourceGroupPool(InterfaceServerView unit) {
        mServerUnit = unit;
        try {
            jbInit();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        poolLayout.setVgap(RES_GROUP_VERTICAL_GAP);
        this.setLayout(poolLayout);
        this.setBackground(RoseConst.RES_GROUP_POOL_COLOR);
    }
    
    public InterfaceServerView getParentView() {
        return mServerUnit;
    }
    
    public String getServerName() {
        return mServerUnit.getServerName();
    }
    
    public int getServerId() {
        return mServerUnit.getServerId();
    }
    
    public int getNodeId() {
		return mServerUnit.getNodeId();
    }
    public InterfaceServerView getServerView() {
        return mServerUnit;
    }

    public synchronized void refreshResourceGroupStatus(StructResGListStatus resGroupStatus) {
        if (resGroupStatus == null) return;

        // Iterates a snapshot copy. Each view receives the status looked up by its own group id,
        // and a view holding the main focus also triggers a focus detail refresh.
        Vector<InterfaceResGroupView> resGroupList = getAllResourceGroupViewList();
        for (int i = resGroupList.size() - 1; i >= 0; i--) {
            InterfaceResGroupView resGroupViewUnit = resGroupList.elementAt(i);
            if (resGroupViewUnit == null) continue;
            
            int resGroupId = resGroupViewUnit.getResGroupId();
            resGroupViewUnit.setResGroupStatus(resGroupStatus.getResGroupStatus(resGroupId));
            if (resGroupViewUnit.isGainMainFocus()) {
                ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(9);
            }
        }
    }

    /**
     * Removes and returns the first non-null entry whose isThis matches the name, or returns null.
     * The removal matters: whatever stays in the list is treated by refreshResourceGroup as a new
     * group.
     */
    private StructResGroup pumpResGroupFromList(Vector<StructResGroup> list, String name){
        if (list == null || list.size() <= 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            StructResGroup resGroup = list.get(i);
            if (resGroup != null && resGroup.isThis(name)) {
                return list.remove(i);
            }
        }
        return null;
    }

    //新视图与当前主焦点资源组相同时，将其加入焦点
    private boolean adjustResGroupFocus(InterfaceResGroupView resGroupUnit) {
        // Acts only when the main focus object type is 2, and then casts that object to
        // ViewResourceGroupUnit. A match by name and id adds the new view to the focus set.
        if (resGroupUnit == null) {
            return false;
        }
        if (ViewMainSplitPane.instance().getMainFocusObjType() != 2) {
            return false;
        }
        ViewResourceGroupUnit resGroupViewUnit = (ViewResourceGroupUnit)ViewMainSplitPane.instance().getMainFocusObj();
        if (resGroupViewUnit != null) {
            if (resGroupUnit.isThis(resGroupViewUnit.getResGroupName(), resGroupViewUnit.getResGroupId())) {
                ViewMainSplitPane.instance().addFocusObj(resGroupUnit);
                return true;
            }
        }
        return false;
    }

    /**
     * Consumes the caller's vector: matched entries are removed from it, and the leftovers become
     * new views. For example, views a and b with input b and c update b, remove a and insert c.
     * Returns true when any view was removed or added.
     */
    public synchronized boolean refreshResourceGroup(Vector<StructResGroup> vecResourceGroupList){
        if (vecResourceGroupList == null) {
            return false;
        }

        boolean needResize = false;
        Vector<InterfaceResGroupView> resGroupList = getAllResourceGroupViewList();
        //刷新已经存在的资源组视图
        for (int i = resGroupList.size() - 1; i >= 0; i--) {
            InterfaceResGroupView resGroupViewUnit = resGroupList.elementAt(i);
            if (resGroupViewUnit == null) {
                continue;
            }

            String name = resGroupViewUnit.getResGroupName();
            // The loop walks a snapshot, so removeAppServiceViewFromPool can drop views from the
            // real list during the loop.
            StructResGroup resGroup = pumpResGroupFromList(vecResourceGroupList, name);
            if (resGroup != null) {
                resGroupViewUnit.setResGroupData(resGroup);
            }else {
                //移除不存在的视图
                removeAppServiceViewFromPool(resGroupViewUnit, true);
                needResize = true;
            }
        }

        //插入新增的资源组
        boolean needAdjustFocus = true;
        if (vecResourceGroupList.size() > 0) {
            // needAdjustFocus lets only the first new view that matches the main focus join the
            // focus set.
            for (int i = vecResourceGroupList.size() - 1; i >= 0; i--) {
                StructResGroup resGroup = vecResourceGroupList.elementAt(i);
                if (resGroup != null) {
                    InterfaceResGroupView resGroupViewUnit = new ViewResourceGroupUnit(this, mServerUnit);
                    resGroupViewUnit.setResGroupData(resGroup);
                    addResourceGroupViewToPool(resGroupViewUnit);
                    if (needAdjustFocus && adjustResGroupFocus(resGroupViewUnit)) {
                        needAdjustFocus = false;
                    }
                    needResize = true;
                }
            }
        }
        return needResize;
    }

    public synchronized void clearResGroupPool() {
        Vector<InterfaceResGroupView> resGroupList = getAllResourceGroupViewList();
        for (int i = resGroupList.size() - 1; i >= 0; i--) {
            InterfaceResGroupView resGroupView = resGroupList.elementAt(i);
            removeAppServiceViewFromPool(resGroupView, false);
        }
    }

    /**
     * adjustFocus is true only when refresh drops a vanished group. clearResGroupPool passes
     * false, so main focus is not moved to another view.
     */
    private synchronized void removeAppServiceViewFromPool(InterfaceResGroupView resGroupView, boolean adjustFocus) {
        if(null == resGroupView) {
            return;
        }

        int index;
        boolean isMainFocus = false;

        synchronized (dataLock) {
            //获取要移除组的索引
            index = vectorResGroupList .indexOf(resGroupView);
            if(index == -1) {
                return;
            }

            vectorResGroupList.remove(resGroupView);
        }

        // The main-focus flag is read before the view leaves the focus set, because the
        // reassignment below depends on it.
        isMainFocus = resGroupView.isGainMainFocus();
        if (isMainFocus || resGroupView.isGainFocus()) {
            ViewMainSplitPane.instance().removeFocusObj(resGroupView);
        }

        //移除当前组
        ((ViewResourceGroupUnit)resGroupView).repaintRunnable = null;
        this.remove((JComponent) resGroupView);

        this.invalidate();
        this.validate();
        this.repaint();

        //调整主焦点
        InterfaceResGroupView tempUnit = null;
        if(isMainFocus && adjustFocus) {
            synchronized(dataLock) {
                int unitCount = vectorResGroupList.size();
                if(unitCount == 0) {
                    return;
                }
                // Focus moves to the view that slid into the removed slot, or to the new last
                // view. For example, removing index 2 of three leaves two views and clamps the
                // index to 1. An empty pool gets no new main focus.
                if(index >= unitCount) {
                    index = unitCount -1;
                }
                tempUnit = vectorResGroupList.get(index);
            }
            if(tempUnit != null ) {
                ViewMainSplitPane.instance().setMainFocusObj(tempUnit);
                // The new focus is also reported through RoseOperate with this server id and the
                // view's resource group.
                RoseOperate.setResourceGroupFocus(getServerId(), 
                    tempUnit.getResGroupData().getResourceGroup());
            }
        }
    }

    private synchronized void addResourceGroupViewToPool(InterfaceResGroupView resGroupView) {
        if (resGroupView == null) return;

        int index;
        synchronized (dataLock) {
            // The index is chosen and the list insert done together under dataLock, and the same
            // index is used for the panel so both orders match.
            index = getAddIndex(resGroupView.getResGroupName());
            vectorResGroupList.add(index, resGroupView);
        }
        this.add((JComponent)resGroupView, index);
        
        this.invalidate();
        this.validate();
        this.repaint();
    }

    /**
     * Returns the position before the first view whose name sorts after groupName, or the list
     * size if none does, so equal names go after existing ones. With a and c present, b gets 1. A
     * name that RoseString.IsNull rejects goes to index 0.
     */
    private int getAddIndex(String groupName) {
        if (!RoseString.IsNull(groupName)) {
            int i = 0;
            for (i = 0; i < vectorResGroupList.size(); i++) {
                InterfaceResGroupView res = vectorResGroupList.get(i);
                if (res != null  && groupName.compareTo(res.getResGroupName()) < 0) {
                    return i;
                }
            }
            return i;
        }else {
            return 0;
        }
    }

    /**
     * An empty pool reserves 20 pixels. Otherwise each group counts 40 pixels plus one vertical
     * gap, so three groups give 125.
     */
    public int getRealHeight() {
        synchronized (dataLock) {
            if (vectorResGroupList.size() == 0) {
                return 20;
            }
            else {
                return vectorResGroupList.size() * 40 +
					RES_GROUP_VERTICAL_GAP;
            }
        }
    }

    /**
     * Casts every entry to ViewResourceGroupUnit and scans from the end, so with duplicate matches
     * the last one in list order is returned.
     */
    public ViewResourceGroupUnit findResourceGroupView(String name, int groupId) {

        synchronized (dataLock) {
            if (vectorResGroupList.size() == 0) {
                return null;
            }
            for (int i = vectorResGroupList.size() - 1; i >= 0; i--) {
                ViewResourceGroupUnit resGroup = (ViewResourceGroupUnit)vectorResGroupList.elementAt(i);
                if (resGroup.isThis(name, groupId)) {
					return resGroup;
                }
			}
			return null;
        }
    }

    public InterfaceResGroupView findResourceGroupView(int groupId) {
        synchronized (dataLock) {
            if (vectorResGroupList.size() == 0) {
                return null;
            }
            for (int i = vectorResGroupList.size() - 1; i >= 0; i--) {
                InterfaceResGroupView resGroup =  vectorResGroupList.elementAt(i);
                if (resGroup.isThis(groupId)) {
                    return resGroup;
                }
            }
            return null;
        }
    }

    /**
     * Returns null, not an empty vector, when the pool has no views. Otherwise it gathers resource
     * names from the last view to the first and skips views without a base info list.
     */
    public Vector<String> getAllResourceList() {
        Vector<String> vecResource = new Vector<String>();

        synchronized (dataLock) {
            if (vectorResGroupList.size() == 0) {
                return null;
            }

            for (int i = vectorResGroupList.size() - 1; i >= 0; i--) {
                ViewResourceGroupUnit resGroup = (ViewResourceGroupUnit)vectorResGroupList.elementAt(i);
                ViewResourceGroupData groupState = resGroup.getResGroupData();
                StructResBaseInfoList resBaseInfoList = groupState.getResBaseInfoList();
                Vector<String> resList = resBaseInfoList == null ? null : resBaseInfoList.getAllResourceList();
                if (resList != null && !resList.isEmpty()) {
                    vecResource.addAll(resList);
                }
            }
            return vecResource;
        }
    }

    /**
     * Uses the same order and null-on-empty rule as getAllResourceList, but gathers resource info
     * entries instead of names.
     */
    public Vector<StructResBaseInfo> getResourceInfoList() {
        Vector<StructResBaseInfo> vecResourceInfo = new Vector<StructResBaseInfo>();

        synchronized (dataLock) {
            if (vectorResGroupList.size() == 0) {
                return null;
            }

            for (int i = vectorResGroupList.size() - 1; i >= 0; i--) {
                ViewResourceGroupUnit resGroup = (ViewResourceGroupUnit)vectorResGroupList.elementAt(i);
                ViewResourceGroupData groupState = resGroup.getResGroupData();
                StructResBaseInfoList resBaseInfoList = groupState.getResBaseInfoList();
                if (resBaseInfoList != null) {
                    Vector<StructResBaseInfo> resList = resBaseInfoList.getResInfoList();
                    if (resList != null && !resList.isEmpty()) {
                        vecResourceInfo.addAll(resList);
                    }
                }
            }
            return vecResourceInfo;
        }
    }

    /**
     * Returns a copy, so callers may iterate while views are added or removed; the view objects
     * themselves are shared.
     */
    public Vector<InterfaceResGroupView> getAllResourceGroupViewList() {
        synchronized (dataLock) {
            return new Vector<InterfaceResGroupView>(vectorResGroupList);
        }
    }
	
}
