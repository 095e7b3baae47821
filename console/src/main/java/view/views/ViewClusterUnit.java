/*
 * Shows one cluster as a Swing panel laid out as a grid of server views, and keeps that grid in
 * step with cluster notifications (new cluster, connect, load or reload of the saved config, node
 * add or delete, disconnect) and with GuiConfig and RoseSys. Each add goes through addServerView,
 * which records the unit in vectorServerUnit under viewLock and then adds it as a child under the
 * tree lock and compLock. removeServerView undoes both steps and, when the count reaches zero,
 * wipes the cluster config. reAdjustServerLocation places the children by computing column and row
 * coordinates from the visible size and the tallest unit. Cluster-wide state, mouse releases and
 * the TBM responder are handed to the ViewClusterData instance bound to this panel.
 */
package view.views;

import client.ClientInfo;
import client.ClientSession;

import com.rose.Interface.InterfaceTBMResponser;

import gui.GuiConfig;

import interfaces.InterfaceViewFocus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import language.LogLanguageTools;

import msg.MsgObject;
import msg.MsgOut;

import struct.cluster.StructClusterInfo;
import struct.cluster.StructClusterNodeCfg;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructClusterServerCfg;
import struct.cluster.StructNodeID;

import sys.LocalLogCode;
import sys.RoseComparator;
import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.ViewMainSplitPane;
import view.in.InterfaceClusterView;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewClusterData;

public class ViewClusterUnit extends JPanel implements Scrollable, InterfaceClusterView
{

    private static final long serialVersionUID = 1L;
    /**
     * Bound to this panel. It backs getClusterData, getTBMResponser, mouse-release handling, the
     * redundant node list and the server ids that deleteCluster walks.
     */
    private ViewClusterData clusterState = new ViewClusterData(this);
    private String mClusterName = null;
    private int mClusterId = -1;
    /**
     * Starts at 16 and is set back to 16 by clearAllClusterConfig. After each connect, load or
     * reload it is replaced with RoseOperate.getClusterOsType().
     */
    private int mOsType = 16;

	/**
	 * viewLock guards vectorServerUnit and clusterNodeCount. compLock is always taken inside the
	 * tree lock, around adding, removing and painting children.
	 */
	private Object viewLock = new Object();
	private Object compLock = new Object();
    private ViewFlatPanel viewFlat = ViewFlatPanel.instance();
    /**
     * Kept equal to the size of vectorServerUnit. It goes up in addServerView, down in
     * removeServerView, and is set to 0 in clearAllClusterConfig.
     */
    private int clusterNodeCount = 0; // 进群节点的个数
    /**
     * List order is display order, and reAdjustServerLocation fills the grid row by row in this
     * order. The capacity is only an initial size, so the Vector can grow beyond it.
     */
    private Vector<ViewServerUnit> vectorServerUnit = new Vector<ViewServerUnit>(RoseConst.MAX_CLUSTER_NODE_COUNT);

    private Object lockDeleteNodeForGui = new Object();
    /**
     * -1 means no GUI-side node deletion is flagged. waitForGuiDeletingClusterNodeEnd polls until
     * the value is back at -1.
     */
    private int deletingClusterNodeForGui = -1;
    

    public ViewClusterUnit()
    {
        // 设置界面
        try
        {
            // A failure in jbInit is only printed, so the panel is still constructed.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // Component initialization
    void jbInit() throws Exception
    {
    	// ----------------------------------
    	// 集群
        this.setBackground(Color.white);
        this.setOpaque(true);
        // Releases are forwarded through SymMouseAdapter to clusterState.mouseReleasedAction.
        this.addMouseListener(new SymMouseAdapter());

        // With no layout manager, children get their position only from setLocation in
        // reAdjustServerLocation, after the placeholder bounds set in addServerView.
        this.setLayout(null);
        // Temporary preferred size. reAdjustServerLocation replaces it, and 517 equals the width
        // that method computes for two columns.
        this.setPreferredSize(new Dimension(517, RoseConst.VIEW_MIN_FLAT_HEIGH));
    }

    public ViewClusterData getClusterData()
    {
        return clusterState;
    }

    /**
     * 获得当前集群的名称
     * @return
     */
    public String getClusterName()
    {
        return mClusterName;
    }

    /**
     * 获得当前集群的ID
     * @return
     */
    public int getClusterId()
    {
        return mClusterId;
    }

    public int getOsType()
    {
        return mOsType;
    }

    public void setOsType(int type)
    {
        this.mOsType = type;
    }

    /**
     * 获得集群中节点的个数
     * @return
     */
    public int getClusterNodeCount()
    {
        return this.clusterNodeCount;
    }

    /**
     * 调整集群View的大小
     */
    public void reSizeClusterUnit()
    {
        this.viewFlat.reAdjustViewFlat();
    }

    public Vector<InterfaceServerView> getAllServerUnit()
    {
        synchronized (viewLock)
        {
        // Returns a copy made under the lock, so callers such as clearAllComponents can remove
        // units while iterating without holding viewLock.
        Vector<InterfaceServerView> vector = new Vector<InterfaceServerView>(vectorServerUnit);
        return vector;
        }
    }

    /**
     * 获得所有Server的ID
     * @return
     */
    public Vector<Integer> getAllServerID()
    {
        Vector<Integer> idList = new Vector<Integer>();

       	synchronized (viewLock)
       	{
           ViewServerUnit unit = null;
           for (int i = 0; i < vectorServerUnit.size(); i++)
           {
               unit = vectorServerUnit.get(i);
               if (unit != null)
               {
                   idList.add(Integer.valueOf(unit.getServerId()));
               }
           }
       	}
        return idList;
    }

    /**
     * 根据名称查询服务器界面元素
     * @param serverName
     * @return
     */
    public InterfaceServerView getServerUnit(String serverName)
    {
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            // Compares by RoseString.isEqual and returns the first match in display order, or
	            // null if none matches.
	            if (RoseString.isEqual(serverUnit.getServerName(), serverName))
	            {
	                return serverUnit;
	            }
	        }
	        return null;
        }
    }
    
    public ViewServerUnit getServerUnit(int nodeId)
    {
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            if (serverUnit.getNodeId() == nodeId)
	                return serverUnit;
	        }
        }
        return null;
    }

    public Vector<Integer> getPendingServerUnit()
    {
        Vector<Integer> vecServer = new Vector<Integer>();
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            // Collects server ids, not node ids, of the units that report isPending.
	            if (serverUnit.isPending())
	                vecServer.add(Integer.valueOf(serverUnit.getServerId()));
	        }
        }
        return vecServer;
    }

    public Vector<Integer> getAllServerUnitOk()
    {
        Vector<Integer> vecServer = new Vector<Integer>();
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            if (serverUnit.isOk())
	            {
	                vecServer.add(Integer.valueOf(serverUnit.getServerId()));
	            }
	        }
        }
        return vecServer;
    }

    public Vector<Integer> getAllServerUnitOk(int serverId)
    {
        Vector<Integer> vecServer = new Vector<Integer>();
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            // Same as the no-argument version, except the given server is left out.
	            // isExistServerUnitOk uses this for its includeSelf == false case.
	            if (serverUnit.isOk() && serverUnit.getServerId() != serverId)
	            {
	                vecServer.add(Integer.valueOf(serverUnit.getServerId()));
	            }
	        }
        }
        return vecServer;
    }

    public Vector<Integer> getAllServerUnitOkNodeId()
    {
        Vector<Integer> vecNodeId = new Vector<Integer>();
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
        for (int i = 0; i < vectorServerUnit.size(); i++)
        {
            serverUnit = vectorServerUnit.get(i);
            if (serverUnit.isOk())
            {
                vecNodeId.add(Integer.valueOf(serverUnit.getNodeId()));
            }
        }
        }
        return vecNodeId;
    }

    public Vector<InterfaceResGroupView> getAllGroupUnit(int groupID)
    {
        InterfaceResGroupView group = null;
        Vector<InterfaceResGroupView> vecGroup = new Vector<InterfaceResGroupView>();
        ViewServerUnit serverUnit = null;
        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            // Only units that are ok are searched. Each server that has the group adds one
	            // view, so one group id can produce several entries.
	            if (serverUnit.isOk())
	            {
	                group = serverUnit.findResourceGroupView(groupID);
	                if (group != null)
	                {
	                    vecGroup.add(group);
	                }
	            }
	        }
        }
        return vecGroup;
    }

    public boolean isAllOnlineServerUnitOk()
    {
        InterfaceServerView serverUnit = null;

        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            serverUnit = vectorServerUnit.get(i);
	            // A unit fails the check only when it is online but not logged on; offline units
	            // are ignored. An empty list returns true.
	            if (serverUnit.isOnline() && !serverUnit.isLogon())
	            {
	                return false;
	            }
	        }
	        return true;
        }
    }

    /**
     * 所有节点的信息是否获取完毕
     * @return
     */
    public boolean isAllServerUnitOk()
    {
    	synchronized (viewLock)
    	{
    		// getAllServerUnitOk takes viewLock again, which Java monitors allow. An empty cluster
    		// gives 0 == 0, so it returns true.
    		return getAllServerUnitOk().size() == vectorServerUnit.size();
    	}
    }

    public boolean isExistServerUnitPending()
    {
        return getPendingServerUnit().size() > 0;
    }

    public boolean isExistServerUnitOk(int serverId, boolean includeSelf)
    {
        if (includeSelf)
        {
        	synchronized (viewLock)
        	{
	            // With includeSelf, a one-node cluster needs its single unit to be ok. Otherwise
	            // at least two units must be ok: for example, 3 nodes with 1 ok returns false.
	            // serverId plays no part in this branch.
	            if (this.clusterNodeCount == 1)
	            {
	                return getAllServerUnitOk().size() == 1;
	            }
	            else
	            {
	                return getAllServerUnitOk().size() > 1;
	            }
        	}
        }
        else
        {
            return getAllServerUnitOk(serverId).size() > 0;
        }
    }

    public void setDeletingClusterNodeForGui(int node)
    {
    	synchronized (lockDeleteNodeForGui)
    	{
    		this.deletingClusterNodeForGui = node;
    	}
    }
    
    private void waitForGuiDeletingClusterNodeEnd()
    {
    	// Polls the flag under its own lock but sleeps outside the lock, so
    	// setDeletingClusterNodeForGui is never blocked for the length of the sleep.
    	for(int i=0;;i++)
    	{
    		synchronized (lockDeleteNodeForGui)
    		{
    			if( this.deletingClusterNodeForGui == -1 )
    				break; 
    		}
    		RoseTools.sleep(100);
    		// The loop gives up once i reaches 310, after 311 sleep(100) calls, and returns
    		// whether or not the flag went back to -1.
    		if( i >= 30*10+10 )
    			break;
    	}
    }
    
    // ===================================
    // =======　集群界面布局相关 start
    /**
     * 计算服务器View列数
     * @param width
     * @return
     */
    private int getColumnServerCount(int width)
    {
        // Chooses columns by visible width: 700 gives 2, 800 gives 3, 1100 gives 4.
        if (width < 763)
            return 2;
        else if ( (width >= 763) && (width < 1009))
            return 3;
        else if (width >= 1009)
            return 4;
        else
            return 0;
    }

    /**
     * 根据节点多少和列数计算行数
     * @return
     */
    private int getRowServerCount(int columnCount, int nodeCount)
    {
        // Ceiling division: 5 nodes in 2 columns gives 3 rows, and 0 nodes gives 0. columnCount
        // must not be zero.
        if (nodeCount % columnCount == 0)
            return nodeCount / columnCount;
        else
            return (nodeCount / columnCount) + 1;
    }

    /**
     * 获得服务器View最大高度
     * @return
     */
    private int getMaxServerViewHeigh()
    {
    	// Reads the children under the tree lock and casts every one to ViewServerUnit, so only
    	// server units may be added to this panel.
    	synchronized (this.getTreeLock())
    	{
	        if (this.getComponentCount() == 0)
	        {
	            return 0;
	        }
	        int count = this.getComponentCount();
	        ViewServerUnit serverUnit = null;
	        int[] serverHei = new int[count];
	        for (int i = 0; i < count; i++)
	        {
	            serverUnit = (ViewServerUnit)this.getComponent(i);
	            serverHei[i] = serverUnit.getUnitHeight();
	        }
	        // Every row uses this tallest height, so rows line up even when units differ in
	        // height.
	        return RoseTools.getMaxValue(serverHei);
    	}
    }

    /**
     * 获取服务器View列坐标(X)
     * @param columnCount
     * @param serverCount
     * @param width
     * @return
     */
    private int[] getPointX(int columnCount, int serverCount, int width)
    {
        int[] pointX = new int[columnCount];

            // Spreads the columns with equal gaps, each column taking 171 pixels. For width 800
            // and 3 columns, the gap is (800 − 513) / 4 = 71 and the step is 242, giving x
            // positions 71, 313 and 555.
            int columnGap = (width - (171 * columnCount)) /
                            (columnCount + 1);
            int columnWidth = columnGap + 171;
        for (int i = 0; i < columnCount; i++)
        {
            pointX[i] = columnGap + (columnWidth * i);
        }
        return pointX;
    }

    /**
     * 获得服务器View行坐标(Y)
     * @param rowCount
     * @param maxViewHeight
     * @param height
     * @return
     */
    private int[] getPointY(int rowCount, int maxViewHeight, int height)
    {
        int[] pointY = new int[rowCount];
        // Centres the block of rows vertically, with 75 pixels between rows and the top never
        // above 60. For height 600, max unit height 200 and 2 rows: (600 − 400 − 75) / 2 = 62, so
        // y = 62 and 337.
        int y = (height - (maxViewHeight * rowCount) -
                 ( (rowCount - 1) * 75)) / 2;
        if (y < 60)
            y = 60;
        for (int i = 0; i < rowCount; i++)
        {
            pointY[i] = y + (i * (75 + maxViewHeight));
        }
        return pointY;
    }

    /**
     * 重新计算服务器View的位置
     * @return
     */
    public Dimension reAdjustServerLocation()
    {
    	Dimension flatSize = new Dimension();
        // Works on a snapshot of the list, so the locks are not held while positions are computed
        // and set.
        Vector<InterfaceServerView> serverList = this.getAllServerUnit();
        if (serverList.size() == 0)
        {
            setPreferredSize(flatSize);
            return null;
        }
        int clusterCount = serverList.size();
        // Inside a scroll pane, the viewport size is used so the grid follows the visible area
        // rather than this panel's own size.
        if (getParent() instanceof JViewport)
        {
           flatSize = ( (JViewport)getParent()).getSize();
        }
        else
        {
           flatSize = getSize();
        }
        int width = flatSize.width;
        int height = flatSize.height;
        int serverColumnCount = getColumnServerCount(width);
        int serverRowCount = getRowServerCount(serverColumnCount, clusterCount);
        int viewHeigh = getMaxServerViewHeigh();
        // Content height is rows times the tallest unit, plus 75 per gap between rows, plus a
        // 120-pixel margin.
        flatSize.height = (viewHeigh * serverRowCount) +
            ( (serverRowCount - 1) * 75) + 120;
        int[] pointY = getPointY(serverRowCount, viewHeigh, height);

        // The number of columns actually used is the smaller of the unit count and the column
        // count from the width.
        int count = serverList.size() < serverColumnCount ? serverList.size() : serverColumnCount;
        // Minimum width for the used columns. For 2 units: 100 + 342 + 75 = 517.
        flatSize.width = 100 +
            (count * 171) +
            ( (count - 1) * 75);
        // Shrinking the column count makes pointX hold exactly the used columns, so the px index
        // below stays inside it.
        if (serverList.size() < serverColumnCount) {
			serverColumnCount = serverList.size();
		}
        
        // Uses the larger of the needed width and the visible width, so a wide viewport spreads
        // the columns apart.
        int[] pointX = getPointX(serverColumnCount, serverList.size(), Math.max(flatSize.width, width));

        ViewServerUnit item = null;
        for (int k = 0, px = 0, py = 0; k < serverList.size(); k++)
        {
            item = (ViewServerUnit)serverList.get(k);
            // Row-major placement: with 3 columns, k = 4 lands in column 1 of row 1.
            px = k % serverColumnCount;
            py = k / serverColumnCount;
            item.setLocation(pointX[px], pointY[py]);
        }

        // The preferred size set here gives the scroll pane its extent, and the Scrollable methods
        // read it.
        setPreferredSize(flatSize);
        return flatSize;
    }

    /**
     * 获得服务器view（根据协议同步通知的节点ID）
     * @param nodeId
     * @return
     */
    private ViewServerUnit getServerViewByNodeId(int nodeId)
    {
    	synchronized (viewLock)
    	{
	        ViewServerUnit item = null;
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            item = vectorServerUnit.get(i);
	            // Matches through the unit's own isThisNode test. The by-id and by-name lookups
	            // below use its isThis overloads in the same way.
	            if (item.isThisNode(nodeId))
	                return item;
	        }
	        return null;
    	}
    }

    private ViewServerUnit getServerViewByServerId(int serverId)
    {
    	synchronized (viewLock)
    	{
	        ViewServerUnit item = null;
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            item = vectorServerUnit.get(i);
	            if (item.isThis(serverId))
	                return item;
	        }
	        return null;
    	}
    }
    
    private ViewServerUnit getServerViewByServerName(String serverName)
    {
    	synchronized (viewLock)
    	{
	        ViewServerUnit item = null;
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            item = vectorServerUnit.get(i);
	            if (item.isThis(serverName))
	                return item;
	        }
	        return null;
    	}
    }

    // =======　集群界面布局相关 end
    // ===================================

    /**
     * 删除指定服务器的界面元素，包括其下的资源组等
     * @param serverUnit
     * @return
     */
    public boolean removeServerView(InterfaceServerView serverUnit)
    {
        // A null unit returns false. notifyDeleteClusterNode relies on this when no view matched
        // the node id.
        if (serverUnit == null)
            return false;
        
        synchronized (viewLock)
        {
        	// A unit that is not in the list returns false without touching the count, so removing
        	// the same unit a second time changes nothing.
        	if( vectorServerUnit.remove(serverUnit) == false )
        		return false;
        	
        	this.clusterNodeCount--;
        }

        // Takes the tree lock and then compLock, the same order used by addServerView and paint,
        // so the three cannot deadlock against each other.
        synchronized (this.getTreeLock())
        {
        	synchronized (compLock) {
        		this.remove( (JComponent)serverUnit);
			}
        }

        // If the main focus is this server, or a resource group view that belongs to it, the focus
        // is cleared before the unit is destroyed.
        InterfaceViewFocus focusObject = null;
        InterfaceViewFocus viewFocus = ViewMainSplitPane.instance().getMainFocusObj();
        if (viewFocus == serverUnit)
        {
            focusObject = serverUnit;
        }
        else if (viewFocus instanceof ViewResourceGroupUnit)
        {
            ViewResourceGroupUnit resGroup = (ViewResourceGroupUnit) viewFocus;
            if (serverUnit.findResourceGroupView(resGroup.getResGroupId()) == resGroup)
            {
                focusObject = resGroup;
            }
        }

        if (focusObject != null)
        {
            ViewMainSplitPane.instance().removeFocusObj(focusObject);
        }

        // 从服务器列表中删除该节点
        RoseSys.removeOneServer(serverUnit.getServerId());
        synchronized (viewLock)
        {
	        // Removing the last unit clears the detail panel and runs clearAllClusterConfig(true).
	        // That resets the name, id and OS type, and clears and commits GuiConfig.
	        if (this.clusterNodeCount == 0)
	        {
	            ViewDetailPanel.instance().clearAllComponent();
	            this.clearAllClusterConfig(true);
	        }
        }
        // 删除服务器资源
        serverUnit.destroy();

        this.reSizeClusterUnit();
        this.repaint();
        return true;
    }

    /**
     * 添加新节点的界面，允许批量添加
     * @param servers
     * @param refresh
     * @return
     */
    private boolean addServerView(Vector<String> servers, boolean refresh)
    {
        // Clearing goes through removeServerView, so if any units existed, removing the last one
        // also clears and commits the cluster config.
        if (refresh)
        {
            // 清空下面的服务器
            this.clearAllComponents();
        }
        boolean isServerAdded = false;
        String serverName = null;
        int nodeId = -1;
        StructClusterNodeCfg cfg = null;
        for (int i = 0; i < servers.size(); i++)
        {
            serverName = servers.get(i);
            // The node id comes from GuiConfig by server name. If that fails, it comes from the
            // server's session, and -1 is used if there is no session either.
            cfg = GuiConfig.getClusterNodeConfigByServerName(serverName);
            if (cfg != null) {
                nodeId = cfg.getNodeId();
            }else {
                // 配置中找不到时，从服务器会话中获取nodeid
                ClientSession cs = RoseSys.getServer(serverName);
                nodeId = (cs != null) ? cs.getNodeId() : -1;
                System.out.println("[===found server("+serverName+")node invalid===]nodeid:"+nodeId);
            }
            // Adds with reAdjust false, so units keep the order of the given list, which callers
            // sort first. Returns true if at least one name was added.
            if (this.addServerView(serverName, nodeId, false))
            {
                isServerAdded = true;
            }
        }
        return isServerAdded;
    }
    
    private boolean addServerView(String serverName, int nodeId, boolean reAdjust)
    {
        ViewServerUnit item = null;
        int serverId = 0;

        // 先从服务器列表中获取服务器
        ClientSession server = RoseSys.getServer(serverName);
        if (server != null)
        {
            serverId = server.getID();
            // The session's node id is overwritten with the id passed in.
            if(server.getNodeId() != nodeId)
            {
            	server.setNodeId(nodeId);
            }
            // 判断服务器是否在Gui的存储节点中,如果没有就添加
            this.checkClusterServerConfig(server);
        }
        
        // The unit is built outside the lock. If its name is already shown, it is dropped and
        // nothing is added.
        item = new ViewServerUnit(this);
        item.setServerName(serverName);
        item.setNodeId(nodeId);
        item.setServerId(serverId);
        // Placeholder bounds, used until reAdjustServerLocation positions the unit.
        item.setBounds(new Rectangle(50, 60, 0, 0));

        synchronized (viewLock)
        {
	        ViewServerUnit unit = getServerViewByServerName(serverName);
	        if (unit != null)
	        {
	            return false; // 已经存在了
	        }
	        // 如果需要调整次序就加到指定位置去
	        if (reAdjust)
	        {
	            // For a single-node add, the name is appended to the current names and inserted at
	            // the index RoseComparator.getIndex returns for it, keeping display order.
	            Vector<String> vecServerName = getAllViewServerName();
		        vecServerName.add(serverName);
		        int index = RoseComparator.getIndex(vecServerName, serverName);
	            vectorServerUnit.add(index, item);
	        }
	        else
	        {
	            vectorServerUnit.add(item);
	        }
	
	        this.clusterNodeCount++;
        }

        ViewServerUnit unit;
        boolean isNewItem;
        synchronized (this.getTreeLock())
        {
        	synchronized (compLock) {
        		this.add(item, null);
			}
        	unit = item;
        	// True for batch adds and false for single-node notifications. refreshServerInfo
        	// receives this flag.
        	isNewItem = !reAdjust;
        }
        unit.refreshServerInfo(isNewItem);
        
        this.reSizeClusterUnit();
        return true;
    }
    
    /**
     * 添加集群配置节点中可能会遗漏的节点
     *
     * @param server ClientSession
     */
    private void checkClusterServerConfig(ClientSession server)
    {
        if (server == null)
            return;

        StructClusterServerCfg serverCfg;
        // A hostSign of -1 means the server config is looked up by name; otherwise it is looked up
        // by hostSign. If no config is found, one is built from the session and committed.
        if (server.getHostSign() == -1) {
            serverCfg = GuiConfig.getClusterServerConfigByServerName(server.getServerName());
        }else {
            serverCfg = GuiConfig.getClusterServerConfig(server.getHostSign());
        }
        if (serverCfg == null)
        {
            serverCfg = new StructClusterServerCfg(server.getServerName(),
                                                   server.getHostSign(),
                                                   server.getIP(), server.getPort());
            GuiConfig.addClusterServer(serverCfg);
            GuiConfig.commit();
        }
    }

    /**
     * 绘制
     */
    public void paint(Graphics g)
    {
    	// Painting under the tree lock and compLock means children cannot be added or removed in
    	// the middle of a paint.
    	synchronized (this.getTreeLock())
    	{
        	synchronized (compLock)
        	{
        		super.paint(g);
			}
    	}
    }

    /**
     * 获得所有的服务器名称
     * @return
     */
    private Vector<String> getAllViewServerName()
    {
        Vector<String> vecServerName = new Vector<String>();
        ViewServerUnit item = null;

        synchronized (viewLock)
        {
	        for (int i = 0; i < vectorServerUnit.size(); i++)
	        {
	            item = vectorServerUnit.get(i);
	            vecServerName.add(item.getServerName());
	        }
        }
        return vecServerName;
    }

    /**
     * 删除所有元素
     */
    public void clearAllComponents()
    {
        Vector<InterfaceServerView> serverList = null;
            serverList = getAllServerUnit();
        // Works over a snapshot from last to first, and removeServerView does its own locking for
        // each unit.
        for (int i = serverList.size() - 1; i >= 0; i--)
        {
        	this.removeServerView(serverList.get(i));
        }
        ViewDetailPanel.instance().clearAllComponent();
        this.repaint();
    }

    /**
     * 清除集群配置信息
     */
    private void clearAllClusterConfig(boolean refreshMain)
    {
        // Resets the in-memory fields and clusterState, then clears and commits GuiConfig.
        // refreshMain decides whether the main window is told about the now-empty name.
        this.mClusterName = "";
        this.mClusterId = -1;
        this.mOsType = 16;
        this.clusterNodeCount = 0;
        clusterState.clearClusterState();

        GuiConfig.clearClusterConfig();
        GuiConfig.commit();

        if (refreshMain)
        {
            RoseOperate.refreshGUIMain(mClusterName);
        }
        clusterState.adjustTBMState();
        this.repaint();
    }

    /**
     * 创建新集群
     * @param clusterInfo
     * @param nodes
     */
    public void notifyNewCluster(StructClusterInfo clusterInfo, Vector<String> nodes)
    {
        // Name and id are set first, then the sorted node names are added with refresh, which
        // clears any units already shown.
        this.mClusterName = clusterInfo.getClusterName();
        this.mClusterId = clusterInfo.getClusterId();

        this.addServerView(RoseComparator.sortVector(nodes), true);
        clusterState.refreshClusterState();
        RoseSys.removeServerNotInView();
        
        this.mOsType = RoseOperate.getClusterOsType();
    }

    public void notifyDeleteCluster(int serverID)
    {
    	// Waits, for a limited time, until no GUI-side node deletion is flagged. GuiConfig is
    	// updated only if the view was actually removed.
    	this.waitForGuiDeletingClusterNodeEnd();
        final ViewServerUnit serverUnit = getServerViewByServerId(serverID);
        if ((serverUnit != null) && removeServerView(serverUnit))
        {
            clusterState.refreshClusterState();
            this.reSizeClusterUnit();
            GuiConfig.removeClusterNodeByNodeId(serverUnit.getNodeId());
            GuiConfig.commitAndExclude();
        }
    }

    public void notifyAddClusterNode(int nodeId,int serverID, StructClusterNodeInfo clusterNode)
    {
        if (clusterNode != null)
        {
            this.addServerView(clusterNode.getNodename(),nodeId, true);
        }
    }

    /**
     * 同步通知删除一个节点
     * 
     * @param nodeId
     */
    public synchronized void notifyDeleteClusterNode(int nodeId)
    {
    	// Synchronized on this, unlike the other notify methods. After the bounded wait, a node
    	// with no view gives null, and removeServerView returns false, so GuiConfig is left
    	// unchanged.
    	this.waitForGuiDeletingClusterNodeEnd();
        ViewServerUnit serverView = this.getServerViewByNodeId(nodeId);
        if (this.removeServerView(serverView)) {
            clusterState.refreshClusterState();
            reSizeClusterUnit();
            GuiConfig.removeClusterNodeByNodeId(nodeId);
            GuiConfig.commitAndExclude();
        }
    }

    /**
     * 配置信息中读取
     */
    public void notifyLoadClusterConfig(boolean flag)
    {
        // Rebuilds the view from the saved config: units are added in sorted name order after all
        // current units are cleared.
        this.mClusterName = GuiConfig.getClusterName();
        this.mClusterId = GuiConfig.getClusterId();
        RoseOperate.refreshGUIMain(mClusterName);

        Vector<StructClusterNodeCfg> clusterNodes = GuiConfig.getClusterNodes();
        StructClusterNodeCfg node = null;

        Vector<String> vecServer = new Vector<String>();
        ClientSession server = null;
        for(int i = 0; i < clusterNodes.size(); i++)
        {
            node = clusterNodes.get(i);
            vecServer.add(node.getServerName());
            server = RoseSys.getServer(node.getServerName());
            // A configured node with no session gets a ClientSession built from the config values,
            // which is sent through RoseSys.sendMessage with code 61446. Existing sessions only
            // get their node id filled in when it is -1.
            if( server == null )
            {
            	ClientInfo info = new ClientInfo(node.getHostSign(), node.getServerName(), "", 0, 0, node.getNodeId());
            	server = new ClientSession(info);
            	server.setNodeId(node.getNodeId());
                MsgObject sendMsg = new MsgObject(61446, this, server);
                RoseSys.sendMessage(sendMsg);

                RoseSys.printf("[load config]found an error server:"+node.getServerName());
            }else {
                if( server.getNodeId() == -1 )
                {
                	server.setNodeId(node.getNodeId());
                }
            }
        }

        this.addServerView(RoseComparator.sortVector(vecServer), true);

        // 调整TBM状态
        clusterState.refreshClusterState();
        
        // flag decides whether RoseSys.removeServerNotInView runs after the views are rebuilt.
        if(flag)
        	RoseSys.removeServerNotInView();
        
        // addServerView resizes after each unit it adds, so an explicit resize is needed only when
        // the config had no nodes.
        if (clusterNodes.isEmpty())
        {
            this.reSizeClusterUnit();
        }

        // 当前集群操作系统类型定位
        this.mOsType = RoseOperate.getClusterOsType();
    }

    /**
     * 重新从配置文件中读取集群的配置信息
     * 下面的方法保证整理重读的情况下集群的节点名称以及动态节点的信息仍然不会丢失
     */
	public void notifyReloadClusterConfig(boolean flag) {
		// Unlike notifyLoadClusterConfig, existing units are kept. Only names missing from the
		// view are added, and units whose names are gone from the config are removed afterwards.
		this.mClusterName = GuiConfig.getClusterName();
		this.mClusterId = GuiConfig.getClusterId();

		boolean resize = false;
		RoseOperate.refreshGUIMain(mClusterName);

		Vector<StructClusterNodeCfg> clusterNodes = GuiConfig.getClusterNodes();
		StructClusterNodeCfg node = null;
		
		Vector<String> vecServer = new Vector<String>();
		for( int i=0; i<clusterNodes.size(); i++ )
		{
			node = clusterNodes.get(i);
			vecServer.add(node.getServerName());
		}
		
		// True if any unit was added. Names already shown are skipped by the duplicate check in
		// addServerView.
		resize = this.addServerView(RoseComparator.sortVector(vecServer),false);
		
		Vector<InterfaceServerView> serverUnitList = getAllServerUnit();
		InterfaceServerView unit = null;
		for( int i=0; i<serverUnitList.size(); i++)
		{
			unit = serverUnitList.get(i);
			// Example: the view has A, B and C and the config lists A and C, so B's unit is
			// removed and a resize is forced.
			if( vecServer.contains(unit.getServerName()) == false )
			{
				// 在集群中已经删除了这个节点但是没有更新到界面上
				this.removeServerView(unit);
				resize = true;
			}
		}
		
		clusterState.refreshClusterState();
		if(flag)
			RoseSys.removeServerNotInView();
		if( clusterNodes.isEmpty() || resize )
		{
			this.reSizeClusterUnit();
		}

		RoseOperate.refreshGUIMain(mClusterName);

		this.mOsType = RoseOperate.getClusterOsType();
	}

    public void notifyConnectCluster(StructClusterInfo clusterInfo)
    {
        // Clears the views and the config without refreshing the main window. The main window is
        // refreshed next with the new name, and GuiConfig is then rebuilt from clusterInfo.
        this.clearAllComponents();
        this.clearAllClusterConfig(false);
        // 设置集群名称
        int clusterId = clusterInfo.getClusterId();
        String clusterName = clusterInfo.getClusterName();

        RoseOperate.refreshGUIMain(clusterName);
        GuiConfig.setClusterInfo(clusterName, clusterId);

        this.mClusterName = clusterName;
        this.mClusterId = clusterId;

        String nodeName = null;
        ClientSession  server = null;
        StructClusterNodeCfg nodeCfg = null;
        StructClusterNodeInfo nodeInfo = null;
        Vector<String> vecServer = new Vector<String>();
        Vector<StructClusterNodeInfo> vecClusteNode = clusterInfo.getClusterNodeInfoList();
        for (int i = 0; i < vecClusteNode.size(); i++)
        {
        	nodeCfg = new StructClusterNodeCfg();
            nodeInfo = vecClusteNode.get(i);
            nodeName = nodeInfo.getNodename();
            server = RoseSys.getServer(nodeName);
            // A session's node id is filled from the notification only when it is still -1.
            if( server != null && server.getNodeId() == -1 )
            {
            	server.setNodeId(nodeInfo.getNodeId());
            }
            vecServer.add(nodeName);
            
            // Nodes with no session are stored with hostSign -1, which makes
            // checkClusterServerConfig look them up by name later.
            nodeCfg.setHostSign(server == null ? -1 : server.getHostSign());
            nodeCfg.setServerName(nodeName);
            nodeCfg.setNodeId(nodeInfo.getNodeId());
            GuiConfig.addClusterNode(nodeCfg);
        }
        // Committed once, after every node config has been added.
        GuiConfig.commitAndExclude();

        this.addServerView(RoseComparator.sortVector(vecServer), true);
        // 更新TBM状态
        clusterState.refreshClusterState();
        RoseSys.removeServerNotInView();
        
        this.mOsType = RoseOperate.getClusterOsType();
    }

    public void disconnectCluster()
    {
        // Order: views are removed first, then every RoseSys server, then the config with a
        // main-window refresh, and the success log comes last.
        this.clearAllComponents();
        RoseSys.removeAllServer();
        this.clearAllClusterConfig(true);
        RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DISCONNECT_CLUSTER_SUCCESS, "GUI", null);
    }

    /**
     * 删除冗余节点
     */
    public void removeRedundantClusterNode()
    {
    	// Asks RoseOperate to run the method named by the string asynchronously. If that request
    	// returns false, the method runs directly in the calling thread.
    	if(RoseOperate.doAsyncCommand(this, "removeRedundantClusterNodeAsync") == false)
    	{
    		this.removeRedundantClusterNodeAsync();
    	}
    }
    public void removeRedundantClusterNodeAsync()
    {
        int serverId = 0;
        Vector<Integer> vecServer = this.getAllServerUnitOk();
        StructNodeID nodeID = null;
        MsgOut out = null;
        String serverName = null;
        String nodeName = null;
        Vector<Integer> removeServer = new Vector<Integer>();
        // In each entry, index 0 is the node id and index 1 is the server id, as used below.
        Vector<Integer[]> removeList = this.getRedundantClusterNode();
        
        for( int i = 0; i < removeList.size(); i++)
        {
        	removeServer.add(removeList.get(i)[1]);
        }

        for (int i = 0; i < removeList.size(); i++)
        {
            Integer[] item = removeList.get(i);
            nodeID = new StructNodeID( item[0] );
            serverId = item[1];

            // When the redundant list is as long as the ok list, only views are removed and no
            // command is sent. For example, 2 ok servers that are both redundant.
            if( removeServer.size() == vecServer.size() )
            {
            	this.removeServerView(getServerViewByServerId(serverId));
            }
            else
            {
            	// Otherwise each ok server that is not redundant is checked. If its cluster info
            	// no longer lists the node, only the view is removed; else command 204882 is run
            	// on it and the result is logged. This happens once per such server.
            	for( int j = 0; j < vecServer.size(); j++)
            	{
            		int id = vecServer.get(j);
            		if( removeServer.contains(id) )
            			continue;
            		
                    StructClusterInfo clusterInfo = RoseOperate.getClusterInfo(id);
                    // A null cluster info goes to the command branch. Removing a view that is
                    // already gone just returns false.
                    if( clusterInfo != null && clusterInfo.getClusterNodeIDList().contains(nodeID.getNodeId()) == false )
                    {
                    	this.removeServerView(getServerViewByServerId(serverId));
                    }
                    else
                    {
            			serverName = RoseSys.getServerName(id);
            			nodeName = RoseSys.getServerName(serverId);
                        out = RoseSys.execClientCmd(204882, nodeID, id);
                        
        				if (out.isSuccessful())
        				{
        					RoseSys.addInformationLog(true,
        							LocalLogCode.LOCAL_LOG_REMOVE_REDUNDANT_CLUSTER_NODE_SUCCESS,
        							serverName, nodeName);
        				}
        				else
        				{
        					RoseSys.addErrorLog(true,
        							LocalLogCode.LOCAL_LOG_REMOVE_REDUNDANT_CLUSTER_NODE_FAILED,
        							out.errno, serverName, nodeName);
        				}
                    }
            		
            	}
            }
        }

        // Runs after every redundant entry has been handled.
        LogLanguageTools.reloadLogLanguageResource();
    }

    public void deleteCluster()
    {
        int serverId = 0;
        String serverName = null;
        String[] msgParameters = null;
        String clusterName = mClusterName;
        // Redundant nodes are handled synchronously before the delete command goes out to each
        // server.
        if( this.isExistRedundantClusterNode() )
        {
            removeRedundantClusterNodeAsync();
        }
        
        // Runs command 1122424 on every server id held by clusterState. A failure is logged only
        // while RoseSys still has a session for that server.
        Vector<Integer> vecServer = clusterState.getClusterServerIds();
        for (Iterator<Integer> itServer = vecServer.iterator(); itServer.hasNext(); )
        {
            serverId = itServer.next().intValue();
            serverName = RoseSys.getServerName(serverId);
            msgParameters = new String[]{serverName};
            MsgOut out = RoseSys.execClientCmd(1122424, null, serverId);
            if( out.isFailed() )
            {
                // 节点信息已不存在时不记录删除失败
                ClientSession cs = RoseSys.getServer(serverId);
                if( cs != null ) {
                	RoseSys.addErrorLog(true,
                                        LocalLogCode.LOCAL_LOG_DELETE_CLUSTER_NODE_FAILED,
                                        out.errno, msgParameters, serverName, clusterName);
                }
            }
        }
    }

    /**
     * 是否存在监控节点
     * @return
     */
    public boolean isClusterHasMonitor()
    {
        return clusterState.isClusterHasMonitor();
    }

    /**
     * 是否存在可以操作的服务器
     * @return
     */
    public boolean isExistServerUnitOk()
    {
        return getAllServerUnitOk().size() > 0;
    }

    /**
     * 冗余节点的存在
     * @return
     */
    public boolean isExistRedundantClusterNode()
    {
        return getRedundantClusterNode().size() > 0;
    }

    /**
     * 冗余节点的列表
     * @return
     */
    public Vector<Integer[]> getRedundantClusterNode()
    {
        return clusterState.getRedundantClusterNode();
    }

    /**
     * 弹出放开动作
     * @param e
     */
    void this_mouseReleased(MouseEvent e)
    {
        clusterState.mouseReleasedAction(e);
    }

    class SymMouseAdapter extends MouseAdapter
    {
        public void mouseReleased(MouseEvent e)
        {
            ViewClusterUnit.this.this_mouseReleased(e);
        }
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
      }

      public int getScrollableBlockIncrement(Rectangle visibleRect,
          int orientation, int direction) {
        // Orientation 1 is SwingConstants.VERTICAL. Both unit and block scrolling move one fifth
        // of the visible height or width.
        return (orientation == 1) ? (visibleRect.height / 5) : (visibleRect.width /
            5);
      }

      public boolean getScrollableTracksViewportHeight() {
        if (getParent() instanceof JViewport) {
          // When the viewport is taller than the preferred height, the panel is stretched to fill
          // it; otherwise it keeps its height and the viewport scrolls.
          return ( (JViewport) getParent()).getHeight() > getPreferredSize().height;
        }
        return false;
      }

      public boolean getScrollableTracksViewportWidth() {
        if (getParent() instanceof JViewport) {
          return ( (JViewport) getParent()).getWidth() > getPreferredSize().width;
        }
        return false;
      }

      public int getScrollableUnitIncrement(Rectangle visibleRect,
          int orientation, int direction) {
        return (orientation == 1) ? (visibleRect.height / 5) : (visibleRect.width /
            5);
      }

    @Override
    public InterfaceTBMResponser getTBMResponser() {
        // The same ViewClusterData returned by getClusterData also acts as the TBM responder.
        return clusterState;
    }

}
