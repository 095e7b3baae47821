/*
 * Shows one cluster heartbeat group as a square matrix. A label names the group, and the table has
 * one row and one column per connected server; each cell holds the status that the row's server
 * reports toward the column's server. initialize fills the server list, builds rows from each
 * server's current status, makes sure every off-diagonal cell and its mirror exist, then registers
 * three message handlers. Refresh and reconnect messages rewrite one row's statuses in place on
 * the event thread, and a disconnect resets one row to -1. Cells are changed directly, so each
 * change ends with a queued repaint.
 */
package dlg.hbt;

import client.ClientSession;

import extend.scrollPane.ScrollPaneClass;
import extend.table.BasicTable;
import extend.table.TableModelClass;

import interfaces.InterfaceHbtData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import msg.MsgListener;
import msg.MsgOut;
import msg.MsgParam;

import render.RenderClusterHeartBeat;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtListStatus;
import struct.hbt.StructHbtStatus;

import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceServerView;
import view.viewdata.ViewServerData;

/**
 * 集群心跳面板
 */
public class PanelClusterHeartBeat extends JPanel implements MsgListener {
    
    private static final long serialVersionUID = 1L;
    
    private static final boolean isNeedAdjustTable = false;
    
    private JLabel lbHbt = new JLabel();
    private JTable table = new BasicTable();
    private ScrollPaneClass sPanlHbt = new ScrollPaneClass();
    
    /** 服务器列表 */
    private Vector<RoseObject> vecServerList = new Vector<RoseObject>();
    /**
     * Column 0 holds each row's server item, and column j + 1 stands for vecServerList entry j, so
     * the diagonal cell of row i is column i + 1.
     */
    private TableModelClass tableModel = new TableModelClass();
    private RenderClusterHeartBeat tableRender = new RenderClusterHeartBeat();
    /**
     * Stays null until initializeTable runs.
     */
    private TableColumnModel columnModel = null;
    
    /** 心跳组ID */
    private int hbtID = -1;
    
    public PanelClusterHeartBeat() {
        putComponents(); // 放置组件
    }
    
    private void putComponents() {
        this.initTable(); // 初始化表格
    }
    
    /**
     * Only lays out the label and scroll pane and binds the model and renderer; columns and rows
     * are added later by initializeTable, once the server list is known.
     */
    private void initTable() {
        BorderLayout borderLayout1 = new BorderLayout();
        this.setLayout(borderLayout1);
        this.add(lbHbt, BorderLayout.NORTH);
        this.add(sPanlHbt, BorderLayout.CENTER);
        sPanlHbt.setViewportView(table);
        table.setModel(tableModel);
        table.setDefaultRenderer(Object.class, tableRender);
    }
    
    /**
     * 获取表格的首选大小
     */
    private Dimension getTablePreferredSize() {
        Dimension size = new Dimension();
        // initializeTable sets the row height to the header height, so the table needs (rows + 1)
        // header heights, the extra one for the header itself, plus 10; e.g. 3 rows with a
        // 20-pixel header give 4 × 20 + 10 = 90.
        size.height = (table.getRowCount() + 1)
                * table.getTableHeader().getPreferredSize().height + 10;
        size.width = table.getTableHeader().getPreferredSize().width;
        
        return size;
    }
    
    /**
     * 获取面板的首选大小
     */
    @Override
    public Dimension getPreferredSize() {
        // Stacks the label above the table: the heights add, the width is the wider of the two,
        // then 10 and 5 pixels of padding are added; e.g. a 200×90 table and a 150×16 label give
        // 210 wide by 111 high.
        Dimension size = getTablePreferredSize();
        Dimension lbSize = lbHbt.getPreferredSize();
        size.height = size.height + lbSize.height;
        size.width = Math.max(size.width, lbSize.width);
        
        size.width += 10;
        size.height += 5;
        
        return size;
    }
    
    /**
     * 初始化面板
     */
    public void initialize(StructHbtInfo hbt) {
        // A null group leaves the panel empty, with no handlers registered.
        if (hbt == null)
            return;
        
        // hbtID must be set before initializeTable, because getHbtStatus picks the group by it.
        hbtID = hbt.getHbtId();
        InterfaceHbtData hbtData = hbt.getHbtData();
        lbHbt.setText(hbt.getHbtName() + "(" + hbtData.getDetails() + ")");
        
        Vector<InterfaceServerView> vecServerUnitList = ViewFlatPanel.instance().getClusterView()
                .getAllServerUnit();
        // With no server units in the cluster view, the table stays empty and no message handlers
        // are registered.
        if (vecServerUnitList == null || vecServerUnitList.size() == 0)
            return;
        
        for (int i = 0; i < vecServerUnitList.size(); i++) {
            InterfaceServerView serverUnit = vecServerUnitList.get(i);
            int serverId = serverUnit.getServerId();
            ClientSession cs = RoseSys.getServer(serverId);
            // Servers without a client session are left out, so the matrix covers only connected
            // servers; tag_i keeps the session id, which getServerIndex and updateHbtStatus match
            // against the server id in a message.
            if (cs != null) {
                RoseObject server = new RoseObject();
                server.tag_i = cs.getID();
                server.tag_s = cs.getServerName();
                server.tag_o = cs;
                vecServerList.add(server);
            }
        }
        
        // 初始化表格
        initializeTable();
        
        // 调整数据
        adjustTableData();
        
        // 注册消息
        registerMsg();
    }
    
    /**
     * Builds the matrix from vecServerList, so it must run after that list is filled: first a
     * blank header column, then one column and one row per server.
     */
    private void initializeTable() {
        columnModel = table.getColumnModel();
        
        RoseObject item = null;
        
        // 第一列为空白表头，用于显示服务器名称
        tableModel.addColumn("");
        
        // 添加列（服务器名称）
        for (int i = 0; i < vecServerList.size(); i++) {
            item = vecServerList.get(i);
            tableModel.addColumn(item);
        }
        
        // 添加行
        for (int i = 0; i < vecServerList.size(); i++) {
            Vector<RoseObject> data = new Vector<RoseObject>();
            item = vecServerList.get(i);
            // The server item is the row label in column 0; the statuses that follow line up with
            // columns 1..n because getHbtStatus walks vecServerList in the same order. If
            // getHbtStatus returns nothing, the row carries only its label, and getTableValue
            // creates its status cells when it reads them as null.
            data.add(item);
            
            // 添加心跳信息
            data.addAll(this.getHbtStatus((ClientSession) item.tag_o));
            
            // 添加数据
            tableModel.addRow(data);
        }
        
        // Column reordering is disabled so the view columns stay in server order, which keeps
        // column 0 as the row labels and the diagonal in line with the rows.
        table.getTableHeader().setReorderingAllowed(false); // 不允许调整列位置
        // Matching the row height to the header height lets column 0, drawn with the header
        // renderer, look like a vertical header; getTablePreferredSize relies on this height.
        table.setRowHeight(table.getTableHeader().getPreferredSize().height);
        
        // 设置第一列
        TableColumn col = columnModel.getColumn(0);
        col.setCellRenderer(table.getTableHeader().getDefaultRenderer());
        col.setPreferredWidth(65);
    }
    
    /**
     * 获取服务器之间的心跳状态
     */
    private Vector<RoseObject> getHbtStatus(ClientSession csServer) {
        // Returns one cell per vecServerList entry. It returns an empty vector if any of these is
        // missing: the session, its heartbeat list, the group with hbtID, the server's cluster
        // view unit, its server data or its status for the group.
        RoseObject item = null;
        String serverName = null;
        StructHbtList hbtList = null;
        ClientSession server = null;
        InterfaceServerView serverUnit = null;
        ViewServerData serverState = null;
        Vector<StructHbtInfo> vecHbtList = null;
        StructHbtInfo hbtInfo = null;
        StructHbtStatus hbtStatus = null;
        
        int status = -1;
        Vector<RoseObject> vecHbtStatus = new Vector<RoseObject>();
        
        if (csServer == null)
            return vecHbtStatus;
        
        // 获取所有心跳
        hbtList = csServer.getHeartBeatList();
        if (hbtList == null)
            return vecHbtStatus;
        
        vecHbtList = hbtList.getHbtInfoList();
        if (vecHbtList == null || vecHbtList.size() == 0)
            return vecHbtStatus;
        
        // 找到当前心跳信息
        for (int j = 0; j < vecHbtList.size(); j++) {
            // Only the first entry with this group id is used.
            if (vecHbtList.get(j).getHbtId() == hbtID) {
                hbtInfo = vecHbtList.get(j);
                break;
            }
        }
        
        if (hbtInfo == null)
            return vecHbtStatus;
        
        serverName = csServer.getServerName();
        // Live statuses come from the cluster view's data for this server, looked up by name, not
        // from the session's heartbeat list.
        serverUnit = ViewFlatPanel.instance().getClusterView().getServerUnit(serverName);
        if (serverUnit == null)
            return vecHbtStatus;
        
        serverState = serverUnit.getServerData();
        if (serverState == null)
            return vecHbtStatus;
        
        hbtStatus = serverState.getHeartBeatStatus().getHbtStatus(hbtID);
        if (hbtStatus == null)
            return vecHbtStatus;
        
        for (int i = 0; i < vecServerList.size(); i++) {
            status = -1;
            server = (ClientSession) vecServerList.get(i).tag_o;
            
            // The server's own column gets a "---" placeholder whose false flag marks it as the
            // diagonal, which the update and clear loops skip.
            if (RoseString.isEqual(server.getServerName(), serverName)) {
                vecHbtStatus.add(new RoseObject(status, "---", false));
            }
            else {
                // An off-diagonal cell holds the status this server reports for the column
                // server's node id.
                status = hbtStatus.getHeartBeatStatus(server.getNodeId());
                
                item = new RoseObject(hbtInfo, status);
                vecHbtStatus.add(item);
            }
        }
        
        return vecHbtStatus;
    }
    
    /**
     * 清楚心跳状态
     */
    private void clearHbtStatus(int index) {
        // 清楚心跳状态
        for (int i = 1; i < tableModel.getColumnCount(); i++) { // 第0列为服务器名称
            // Only cells with tag_b true are reset to -1, so the "---" diagonal placeholder is
            // kept; the loop starts at column 1 to skip the row label.
            RoseObject item = (RoseObject) tableModel.getValueAt(index, i);
            
            if (item != null && item.tag_b)
                item.tag_i = -1;
        }
        
        // 重绘表格
        repaintTable();
    }
    
    /**
     * 更新心跳组状态信息
     */
    private void updateHbtStatus(int serverId, StructHbtListStatus hbtStatusList) {
        StructHbtStatus hbtStatus = null;
        StructHbtStatus hbt = null;
        Vector<StructHbtStatus> hbtList = null;
        Object obj = null;
        RoseObject item = null;
        
        if (hbtStatusList == null)
            return;
        
        // 获取当前心跳组状态
        hbtList = hbtStatusList.getHbtStatusList();
        // Picks this panel's group from the status list; statuses for other groups are ignored.
        for (int i = 0; i < hbtList.size(); i++) {
            hbt = hbtList.get(i);
            if (hbt.getHbtId() == hbtID) {
                hbtStatus = hbt;
                break;
            }
        }
        
        if (hbtStatus == null)
            return;
        
        // 更新心跳状态
        for (int i = 0; i < table.getRowCount(); i++) {
            obj = tableModel.getValueAt(i, 0);
            if (!(obj instanceof RoseObject))
                continue;
            
            item = (RoseObject) obj;
            // A row is matched by the session id in tag_i of its column-0 item, and at most one
            // row is updated.
            if (item.tag_i == serverId) {
                // 更新所有心跳状态
                this.updateTableRowData(i, serverId, hbtStatus);
                
                break;
            }
        }
    }
    
    /**
     * Returns the cell at (row, column), creating a -1 item if the cell is empty. tag_b is always
     * recomputed from the position: false only on the diagonal where column = row + 1, e.g. (2,
     * 3), and true elsewhere, overriding any flag set when the item was built.
     */
    private RoseObject getTableValue(int row, int column) {
        RoseObject item = (RoseObject) tableModel.getValueAt(row, column);
        
        if (item == null) {
            item = new RoseObject();
            item.tag_i = -1;
            tableModel.setValueAt(item, row, column);
        }
        
        item.tag_b = (column - row) == 1 ? false : true;
        
        return item;
    }
    
    private int getServerIndex(int serverId) {
        RoseObject item = null;
        
        // A session id of zero or below never matches a row.
        if (serverId <= 0)
            return -1;
        
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            item = (RoseObject) tableModel.getValueAt(i, 0);
            
            if (item == null)
                continue;
            
            if (item.tag_i == serverId)
                return i;
        }
        
        return -1;
    }
    
    /**
     * 获取调整后的心跳状态（相同服务器之间的心跳状态需要调整为成对出现）
     */
    private int getAdjustHbtStatus(int s1, int s2) {
        if (s1 == 1 || s2 == 1) {
            return 1;
        }
        
        if (s1 == 3 || s2 == 3) {
            return 3;
        }
        
        if (s1 == 0 || s2 == 0) {
            return 0;
        }
        
        if (s1 == 2 || s2 == 2) {
            return 2;
        }
        
        return -1;
    }
    
    /**
     * 确保成对的两个单元格数据存在（对角线单元格除外）
     */
    private void adjustTableData(int row, int column, boolean update) {
        // Diagonal cells have no partner. For any other cell, the mirror of row r, column c is row
        // c − 1, column r + 1, which is the status between the same two servers seen from the
        // other side; e.g. (2, 1) pairs with (0, 3).
        if (column - row == 1)
            return;
        
        // 调整数据
        getTableValue(row, column);
        getTableValue(column - 1, row + 1);
    }
    
    /**
     * 调整数据
     */
    private void adjustTableData() {
        // Walks the lower triangle, cell (i, j + 1) with j < i. Together with each cell's mirror
        // this reaches every off-diagonal cell, so each status cell holds an item once initialize
        // finishes.
        for (int i = 0; i < table.getRowCount(); i++) {
            for (int j = 0; j < i; j++) {
                this.adjustTableData(i, j + 1, false);
            }
        }
    }
    
    /**
     * 重绘表格
     */
    private void repaintTable() {
        // Cells are changed in place without model events, so the table is invalidated and
        // repainted on the event thread to show the new values.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                table.invalidate();
                table.validate();
                table.repaint();
            }
        });
    }
    
    /**
     * 更新当前服务器的心跳状态
     */
    private void updateTableRowData(final int row, final int serverId, final StructHbtStatus hbt) {
        // Message handlers may call this off the event thread; the call is posted again so that
        // model reads and writes happen on the Swing thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateTableRowData(row, serverId, hbt);
                }
            });
            return;
        }
        
        RoseObject item = null;
        RoseObject server = null;
        int status;
        int nodeID;
        
        if (row < 0 || row >= tableModel.getRowCount() || hbt == null)
            return;
        
        int columnCount = tableModel.getColumnCount();
        for (int i = 1; i < columnCount; i++) {
            item = getTableValue(row, i);
            
            // Column i stands for server i − 1 in vecServerList, the same order used to build the
            // columns.
            server = vecServerList.get(i - 1);
            
            if (!item.tag_b)
                continue;
            
            // 更新状态
            nodeID = RoseSys.getServerNodeId(server.tag_i);
            status = hbt.getHeartBeatStatus(nodeID);
            // Only a changed status triggers the mirror-cell check, and that check only makes sure
            // the mirror cell exists; its value is not written here.
            if (item.tag_i != status) {
                item.tag_i = status;
                
                // 调整数据
                this.adjustTableData(row, i, true);
            }
        }
        
        // 重绘表格
        repaintTable();
    }
    
    /**
     * 刷新心跳状态消息
     */
    public void handle_refresh_heart_beat_status(Object owner, MsgParam arg, MsgOut result) {
        // The message carries the full status list in tag_o and the sending server's session id in
        // serverID.
        StructHbtListStatus hbtStausList = (StructHbtListStatus) arg.tag_o;
        this.updateHbtStatus(arg.serverID, hbtStausList);
    }
    
    /**
     * 服务器重新连接
     */
    public void handle_reconnect_server(Object owner, MsgParam arg, MsgOut result) {
        int serverIndex = this.getServerIndex(arg.serverID);
        if (serverIndex >= 0) {
            ClientSession cs =  RoseSys.getServer(arg.serverID);
            if (cs == null)
                return;
            
            // 更新表格
            StructHbtListStatus hbtStausList = null;
            // Polls the reconnected session up to 10 times, 500 ms apart, which can block the
            // calling thread for about 5 seconds. If there is still no status, updateHbtStatus
            // returns on the null and the row keeps its values.
            for (int i = 0; i < 10; i++) {
                hbtStausList = cs.getClusterHeartBeatStatus();
                if (hbtStausList == null)
                    RoseTools.sleep(500);
                else
                    break;
            }
            this.updateHbtStatus(arg.serverID, hbtStausList);
        }
    }
    
    /**
     * 服务器断开连接
     */
    public void handle_disconnect_server(Object owner, MsgParam arg, MsgOut result) {
        // Only the server's own row is reset; the cells for this server in other rows keep their
        // last values.
        int serverIndex = this.getServerIndex(arg.serverID);
        if (serverIndex >= 0) {
            // 更新表格
            this.clearHbtStatus(serverIndex);
        }
    }
    
    
    /**
     * 注册消息处理
     */
    public void registerMsg() {
        // Handlers are named by string, so these names must match the public handle_ methods, and
        // unregisterMsg must use the same three message ids.
        RoseSys.registerMessage(61704, this,
                "handle_refresh_heart_beat_status"); // 刷新心跳状态

        RoseSys.registerMessage(61448, this,
                "handle_reconnect_server"); // 服务器重新连接

        RoseSys.registerMessage(61447, this,
                "handle_disconnect_server"); // 服务器断开连接
    }
    
    /**
     * 卸载了消息处理
     */
    public void unregisterMsg() {
        RoseSys.unregisterMessage(61704, this);

        RoseSys.unregisterMessage(61448, this);

        RoseSys.unregisterMessage(61447, this);
    }
    
}
