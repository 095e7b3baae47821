/*
 * Builds a vertical list with one PanelClusterHeartBeat per heartbeat group. It takes the groups
 * from the first server in the cluster view that has a session and a non-empty heartbeat list.
 */
package dlg.hbt;

import client.ClientSession;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;

import sys.RoseSys;

import view.ViewFlatPanel;
import view.in.InterfaceServerView;

/**
 * 集群心跳列表
 */
public class PanelClusterHeartBeatList extends JPanel {
    
    private static final long serialVersionUID = 1L;
    
    public PanelClusterHeartBeatList() {
        // GridLayout with 0 rows and 1 column stacks any number of panels vertically, 10 pixels
        // apart.
        setLayout(new GridLayout(0, 1, 5, 10));
    }
    
    /**
     * 初始化面板
     */
    public void initialize() {
        // Clears earlier panels, so calling initialize again rebuilds the list.
        this.removeAll();
        
        Vector<InterfaceServerView> serverUnitList = ViewFlatPanel.instance().getClusterView()
                .getAllServerUnit();
        if (serverUnitList == null || serverUnitList.size() <= 0)
            return;
        
        for (int i = 0; i < serverUnitList.size(); i++) {
            InterfaceServerView unit = serverUnitList.get(i);
            ClientSession cs = RoseSys.getServer(unit.getServerId());
            if (cs == null)
                continue;
            
            StructHbtList hbtList = cs.getHeartBeatList();
            if (hbtList == null)
                continue;

            Vector<StructHbtInfo> list = hbtList.getHbtInfoList();
            if (list == null || list.size() == 0)
                continue;

            for (int j = 0; j < list.size(); j++) {
                PanelClusterHeartBeat pnlHbt = new PanelClusterHeartBeat();
                pnlHbt.initialize(list.get(j));
                this.add(pnlHbt);
            }
            
            // Stops after the first usable server, so groups are not repeated for each server;
            // each panel still builds its own matrix across all connected servers.
            break;
        }
    }
    
}
