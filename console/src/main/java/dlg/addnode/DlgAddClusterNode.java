/*
 * Lets the user pick servers and join them to the cluster shown in the cluster view, then brings
 * their configuration and heartbeats in line with it. The OK handler runs every check first
 * (selection, pending units, heartbeat type, shared network segments, arbitration), builds one
 * node record per selected server, has the user edit each type 3 heartbeat for the enlarged server
 * set, and stores the results in four fields. addClusterSync then reads those fields: it sends the
 * add command to each cluster server, copies the first cluster server's configuration to each new
 * server (rolling back on failure), sets owner node IDs on the edited heartbeats and pushes them
 * to the cluster servers in node-ID order. Closing the window stops the panel's server search.
 */
package dlg.addnode;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;
import dlg.hbt.DlgCreateHeartBeat;

import gui.GuiConst;
import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.cluster.StructAddNodeData;
import struct.cluster.StructClusterInfoCreate;
import struct.cluster.StructClusterNodeInfo;
import struct.cluster.StructNodeID;
import struct.cluster.StructRspAddNode;
import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtList;
import struct.hbt.StructHbtSockIPData;
import struct.hbt.StructHbtSockIpInfo;
import struct.nic.StructIpAddr;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;
import view.in.InterfaceClusterView;
import view.in.InterfaceServerView;

import wizard.cluster.PanelClusterServerSelect;

public class DlgAddClusterNode extends BaseDialog implements
        InterfaceHelpOnline {

    private static final long serialVersionUID = 1L;
    /**
     * Owns the server list the user picks from; most of the checks in the OK handler ask it for
     * the selection.
     */
    PanelClusterServerSelect pnlClusterServer;

    /**
     * These four fields are null until the OK handler fills them just before calling
     * addClusterSync, which takes no arguments and reads its inputs only from them.
     */
    private Vector<Integer> mVecClusterServerId = null;
    private Vector<Integer> mVecServer = null;
    private Vector<StructClusterNodeInfo> mVecClusterNode = null;
    private Vector<StructHbtInfo> mVecSockIpHbts = null;

    public DlgAddClusterNode(Window parent) {
        super(parent);
        // putComponents must run first, because installMultiLanguage sets the title on the dialog
        // that it builds.
        putComponents();
        installMultiLanguage();
    }

    private void putComponents() {
        // jbInit creates pnlClusterServer, so it must run before initialize, which fills that
        // panel's list.
        jbInit();
        initialize();
        addWindowListener(new SymWindowAdapter());
        // Making OK the default button means Enter runs the whole add.
        getRootPane().setDefaultButton(this.btnOk);
    }

    private void jbInit() {
        pnlClusterServer = new PanelClusterServerSelect(this);
        this.setBodyPanel(pnlClusterServer);
        this.showDescribePanel(false);
        this.showPanelLine(false);
        this.setResizable(false);
        // The size is fixed here and resizing is turned off on the line above.
        this.setSize(415,291);
    }


    public void installMultiLanguage() {
        super.installMultiLanguage();
        
        // Each row pairs a component with a language key. Only the dialog title is translated
        // here.
        Object[][] list = {
                {this, "DLG_ADD_CLUSTER_NODE_TITLE"},
            };
            
            GuiLanguageTools.installMultiLanguage(list);
            
    }



    private void initialize() {
        // The same RoseSys call runs again from waitSearchThreadStoped(true) when the dialog
        // closes.
        RoseSys.removeServerNotInView();
        pnlClusterServer.initializeServerList(true);
    }

    /**
     * Validates the selection and returns early on any problem. No server command is sent before
     * the final add, so every early return leaves the cluster unchanged.
     */
    protected void btnOkActionPerformend(ActionEvent event) {
        InterfaceClusterView clusterUnit = ViewFlatPanel.instance().getClusterView();
        int clusterNodeCount = clusterUnit.getClusterNodeCount();
        // The panel checks the selection against the current node count and reports its own error
        // when it returns false.
        if (!pnlClusterServer.dealClusterServerSelect(clusterNodeCount))
            return;

        if (clusterUnit.isExistServerUnitPending() ){
        	Dlg.showMessage(this, language.GuiLanguage.msgbox_server_is_initing, 
        	0, 
        	language.GuiLanguage.msgbox_title_error, 
        	64);
        	return;
        }
        
        int serverId = 0;
        Vector<Integer> clusterServerId = clusterUnit.getClusterData().getClusterServerIds();
        // The first cluster server's heartbeat list is the reference for the whole cluster. The
        // get(0) call needs at least one cluster server.
        serverId = clusterServerId.get(0);
        StructHbtList heartbeatList = RoseSys.getHeartBeatList(serverId);
        int hbtCnt = heartbeatList.getHbtCount();
        // For example, 2 current nodes plus 1 selected gives 3, which is over 2, so any type 2
        // heartbeat blocks the add. 1 node plus 1 selected gives 2, and the check is skipped.
        if (clusterNodeCount + pnlClusterServer.getSelectServerCount() > 2){
        		
		        Vector<StructHbtInfo> hbtListInfo = heartbeatList.getHbtInfoList();
		    	
		    	for (int i=0; i<hbtCnt; i++) {
		    		
		    		if (hbtListInfo.get(i).getType() == 2) {
		    			Dlg.showMessage(this, language.GuiLanguage.msgbox_heart_beat_can_not_include_rs232_when_node_more_than_2,
		    					0,
		    					language.GuiLanguage.msgbox_title_error,
		    					0);
		    			return;
		    		}
		    	}
        }
        Vector<StructIpAddr> clusterNetSeg = heartbeatList.getHeartBeatNetworkSeg();
        Vector<Integer> vecServer = pnlClusterServer.getSelectClusterServerId();

        Vector<StructIpAddr> networkSeg = null;
        Vector<StructClusterNodeInfo> vecClusterNode = new Vector<StructClusterNodeInfo>();
        StructClusterNodeInfo item = null;

        ClientSession server = null;
        String[] param = null;
        // Each selected server becomes one node record, but only after every cluster heartbeat
        // segment has been found among its own segments.
        for (int i=0; i< vecServer.size(); i++) {
            serverId = vecServer.get(i);
            server = RoseSys.getServer(serverId);

            networkSeg = RoseSys.getNetworkSegmentList(serverId);

            // every heartbeat network segment of the cluster must also exist on the new server
            for (int j=0; j<clusterNetSeg.size(); j++) {

                int k = 0;
                // The error fires only when every entry has been compared without a match. A
                // match breaks out first.
                for (; k<networkSeg.size(); k++) {
                    if (RoseString.isEqual(
                            RoseTools.getIpSubnetStr(networkSeg.get(k)),
                            RoseTools.getIpSubnetStr(clusterNetSeg.elementAt(j)) ) )
                    {
                        break;
                    }
                }
                if (k == networkSeg.size()) {
                    param = new String[2];
                    param[0] = RoseTools.getIpSubnetStr(clusterNetSeg.elementAt(j));
                    param[1] = server.getServerName();
                    Dlg.showMessage(
                            this,
                            GuiLanguage.msgbox_server_unexist_same_netsegment.toString(),
                            0,
                            param,
                            GuiLanguage.msgbox_title_error.toString(),
                            0);
                    return;
                }
            }

            item = new StructClusterNodeInfo();
            item.setIpList(server.getIPList());
            // The node ID -1 is sent with the add command. The replies carry the IDs that the
            // cluster assigns.
            item.setNodeId(-1);
            item.setNodename(server.getServerName());
            vecClusterNode.add(item);
        }

        int clusterNodeCnt = ViewFlatPanel.instance().getClusterView().getClusterNodeCount();
        // This uses the current node count without the selected servers. The add is refused only
        // when there are at least 2 nodes and neither arbitration condition holds.
        if (clusterNodeCnt >= 2 && !RoseOperate.isAllServerIgnoreArbitral() && !RoseOperate.isAllResGroupHasArbitral()) {
           	Dlg.showMessage(
        				GuiLanguage.msgbox_res_group_no_arbitral_server_no_ignore.toString(),
        				0,
        				GuiLanguage.msgbox_title_error.toString(),
        				0) ;
           	return;
         }



        Vector<StructHbtInfo> sockIpHbts =  new Vector<StructHbtInfo>();
        Vector<Integer> allServerId = new Vector<Integer>();
        // The order is cluster servers first, then selected servers; this is the set the heartbeat
        // dialog is set up with.
        allServerId.addAll(clusterServerId);
        allServerId.addAll(vecServer);
        hbtCnt = heartbeatList.getHbtCount();
        Vector<StructHbtInfo> hbtListInfo = heartbeatList.getHbtInfoList();
    	
    	// Each type 3 heartbeat opens DlgCreateHeartBeat for the combined servers. A null result
    	// from GetAddMod stops the add before anything is sent, and the edited copies are what get
    	// pushed later.
    	for (int i=0; i<hbtCnt; i++) {
    		StructHbtInfo hbt = hbtListInfo.get(i);
    		if( hbt.getType() == 3 ){
	            DlgCreateHeartBeat dlg1 = new DlgCreateHeartBeat(this);
	            dlg1.initialize(allServerId, hbt, true);
	            RoseTools.toCenter(dlg1);
	            dlg1.setVisible(true);
	            StructHbtInfo modHbt = dlg1.GetAddMod();
	            dlg1.dispose();
	            if (modHbt == null) {
	                Dlg.showMessage(
	                        GuiLanguage.msgbox_mod_add_node_hbt_fail.toString(),
	                        0,
	                        GuiLanguage.msgbox_title_error.toString(),0);
	                return;
	            }
	            sockIpHbts.add(modHbt);
    		 }
    	}
    	
        

        // addClusterSync can be invoked by name through doAsyncCommand, so it gets its inputs from
        // these fields, not from parameters.
        mVecSockIpHbts = sockIpHbts;
        mVecClusterServerId = clusterServerId;
        mVecServer = vecServer;
        mVecClusterNode = vecClusterNode;
        // Disabling the dialog stops a second OK while the add runs. The dialog closes if the
        // async dispatch returns true. Otherwise it closes only if the direct call to
        // addClusterSync returns true, and is enabled again if that call fails.
        this.setEnabled(false);
        if (RoseOperate.doAsyncCommand(this, "addClusterSync")||
        		addClusterSync()  )
        {
            setVisible(false);
            dispose();
        }
        else {
            this.setEnabled(true);
        }
    }

    /**
     * Joins server names with commas and appends the translated error for each nonzero code at the
     * same index. For example, servers A and B with codes {0, 5} give "A,B[text for 5]". A null or
     * shorter errorList adds no brackets.
     */
    private String buildServerNameList( Vector<Integer>serverList,int [] errorList){
        StringBuffer str=new StringBuffer();
 		for(int i=0;i<serverList.size();i++){
 			 int serverId=((Integer)serverList.get(i)).intValue();
 			 if(i != 0)
 				 str.append(',');
 			 str.append(RoseSys.getServerName(serverId));
 			if (errorList !=null && errorList.length > i && errorList[i] != 0){
 				str.append("[" + GuiLanguageTools.getResource(GuiConst.getErrorKey(errorList[i])) + "]");
 			}
 		}

    		return str.toString();
	}

    /**
     * Asks the panel to stop its search, then polls every 10 ms until it reports stopped, blocking
     * the calling thread. The server cleanup runs only when removeServer is true.
     */
    public void waitSearchThreadStoped(Boolean removeServer){
    	if (pnlClusterServer != null){
    		pnlClusterServer.stopAutoSerchServer();
    		while (!pnlClusterServer.isAutoSerchServerStoped()){
    			RoseTools.sleep(10);
    		}
    	}
    	if (removeServer){
            RoseSys.removeServerNotInView() ;
    	}
    }
    
    /**
     * Returns false at the first failed step, after logging it. A null first cluster server makes
     * it return true early and skip the config, heartbeat and view steps.
     */
    public boolean addClusterSync(){
    	int i = 0;
    	int j = 0;
        String serverName = null;
        String clusterServerName = null;
        String parameterServerName = "";
        String [] msgParameters = new String [1];
        MsgOut out = null;
		
		String clusterName = ViewFlatPanel.instance().getClusterView().getClusterName();
    	// The search thread is stopped before any command is sent.
    	waitSearchThreadStoped(false);
        
        ClientSession server = null;
        ClientSession clusterServer = null;
        int serverId = 0;
         int clusterServerId = 0 ;
        StructRspAddNode rspAddNode = null;
        Vector<StructNodeID> rspNodeList = null;
        StructAddNodeData addNode = new StructAddNodeData();
        addNode.setNodeList(mVecClusterNode);

         // msgParameters starts with the plain name list. Only an all-success check that fails
         // swaps in the list with per-server errors.
         parameterServerName = buildServerNameList(mVecServer,null);
         // The same add command goes to each cluster server in turn. A server that is not found is
         // skipped.
         for (j = 0; j < mVecClusterServerId.size(); j++){
         	clusterServerId = mVecClusterServerId.get(j);
             clusterServer = RoseSys.getServer(clusterServerId);
             if (clusterServer == null) {
            	 continue;
             }
             clusterServerName = clusterServer.getServerName();
             msgParameters[0] = parameterServerName;
             out = RoseSys
                         .execClientCmd(
                        		 204881,
                                 addNode,
                                 clusterServerId);
             if (out.isSuccessful()) {
	                rspAddNode = (StructRspAddNode) out.getObject();
	                if (rspAddNode.isAllSuccess()){
	                	// The first all-success reply supplies the node IDs, and they are put on
	                	// addNode so later cluster servers receive the assigned IDs instead of -1.
	                	if (rspNodeList == null){
	                		rspNodeList = rspAddNode.getNodeList();
	                		addNode.setNodeIdList(rspNodeList);
	                	}
	                	
	                	RoseSys.addInformationLog(true, 
	                		LocalLogCode.LOCAL_LOG_ADD_CLUSTER_NODE_SUCC, 
	                		0,
	                		msgParameters, 
	                		clusterServerName, 
	        				clusterName);
	    					continue;
	    				}
	           	// This point is reached only for a successful reply that is not all-success; the
	           	// result codes are matched to mVecServer by index.
	           	int [] retList = rspAddNode.getResultList();
	            msgParameters[0] = buildServerNameList(mVecServer,retList);
             }
	    	 // The first failure stops the loop. Cluster servers that already accepted the add are
	    	 // not undone here.
	    	 RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_ADD_CLUSTER_NODE_FAILED, 
				out.errno,
				msgParameters, 
				clusterServerName, 
				clusterName);
	    	return false;
         }
        clusterServerId = mVecClusterServerId.get(0) ;
        clusterServer = RoseSys.getServer(clusterServerId);
        if (clusterServer == null) {
       	 return true;
        }
        i = 0;
        serverName = clusterServer.getServerName();
        // If this config fetch fails, the failure is logged and shown, the added nodes are taken
        // back out, and the heartbeat steps do not run.
        out = RoseSys.execClientCmd(73843,
                     null, clusterServerId);
         if (out.isSuccessful()) {
         	StructClusterInfoCreate clusterInfo = (StructClusterInfoCreate) out.getObject() ;
     			// The fetched configuration is sent to each new server that is still found. The
     			// first failure rolls back the returned node IDs and returns false.
     			for (i=0; i<mVecServer.size(); i++){
     	            server = RoseSys.getServer(mVecServer.get(i));
     	            if (server == null) {
     	           	 	continue;
     	            }
     	            serverId = server.getID();
     	            serverName = server.getServerName();
     				out = RoseSys.execClientCmd(73844, 
     					clusterInfo, 
     					serverId);
     				if (out.isFailed()) {
     					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_SYNC_CLUSTER_CONFIG_FAILED, 
     						out.errno, 
     						serverName, 
     						clusterName);
     					Dlg.showMessage(
     	                        this,
     	                        GuiLanguage.msgbox_sync_cluster_failed.tag_s,
     	                        out.errno, new String[] {serverName},
     	                        GuiLanguage.msgbox_title_error.tag_s,
     	                        0);
     	                rollBackSyncCluster(rspNodeList);
     					return false;
     				}
         			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_SYNC_CLUSTER_CONFIG_SUCC, 
     					serverName, 
     					clusterName) ;
     			}
         
         }
         else {
             RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_SYNC_CLUSTER_CONFIG_FAILED, 
                 out.errno, 
                 serverName, 
                 clusterName);
             Dlg.showMessage(
                     this,
                     GuiLanguage.msgbox_sync_cluster_failed.tag_s,
                     out.errno, new String[] {serverName},
                     GuiLanguage.msgbox_title_error.tag_s,
                     0);
             rollBackSyncCluster(rspNodeList);
             return false;
         }
        // Sets owner node IDs on the edited heartbeats before they are pushed below.
        if (!adjustSockIpHeartbeatNodeAdd(mVecSockIpHbts, rspNodeList, mVecServer))
           	return false;

        // Heartbeat push failures return false without the rollback used for config failures.
        if(!modifyAdjustSockIpHeartbeat(mVecSockIpHbts))
           	return false;

        waitAddServerViewFinish();
        return true;
    }

    /**
     * Changes the heartbeat objects in place: each socket-IP entry gets the current node ID of its
     * server. Every type 3 heartbeat kept in mVecSockIpHbts is cast here to StructHbtSockIPData.
     * The method returns true in every path.
     */
    private  boolean adjustSockIpHeartbeatNodeAdd(Vector<StructHbtInfo> VecSockIpHbts,
                   Vector<StructNodeID> rspNodeList, Vector<Integer>VecServer )
    {

        for (int i=0; i<VecSockIpHbts.size(); i++) {

            StructHbtSockIPData sockipData = (StructHbtSockIPData)VecSockIpHbts.get(i).getHbtData();
            Vector<StructHbtSockIpInfo> sockIpInfo = sockipData.getHbtSockIpInfoList();

            for (int j=0; j<sockIpInfo.size(); j++) {
                StructHbtSockIpInfo srvInfo = sockIpInfo.get(j);
                srvInfo.setOwnerNodeID(RoseSys.getServerNodeId(srvInfo.getServerId()));
            }
        }

        return true;
    }

    /**
     * Sorts the vector in place by node ID, swapping whenever an earlier slot has the larger ID.
     * For example, servers [7,3,5] with node IDs [2,0,1] become [3,7,5] and then [3,5,7].
     */
    private void sortVecServerIdInAsc(Vector<Integer> clusterServerId)
    {
        int size = clusterServerId.size();

        for (int i=0; i<size; i++) {
            for (int j=i; j<size; j++) {
                int server1 = clusterServerId.get(i);
                int server2 = clusterServerId.get(j);

                int nodeId1 = RoseSys.getServerNodeId(server1);
                int nodeId2 = RoseSys.getServerNodeId(server2);

                if (nodeId1 > nodeId2) {
                    clusterServerId.set(i,server2);
                    clusterServerId.set(j,server1);
                }
            }
        }
    }

    /**
     * Sends every heartbeat to every cluster server, in ascending node-ID order. The first failed
     * send logs the error, shows it and returns false; sends that already succeeded stay in place.
     */
    private  boolean modifyAdjustSockIpHeartbeat(Vector<StructHbtInfo> VecSockIpHbts)
    {
        StructHbtInfo hbt;
        Vector<Integer> clusterServerId;
        int serverId;
        String serverName;
        MsgOut out;
        InterfaceClusterView clusterUnit = ViewFlatPanel.instance().getClusterView();

        clusterServerId = clusterUnit.getClusterData().getClusterServerIds();

        sortVecServerIdInAsc(clusterServerId);

        for (int h=0; h<VecSockIpHbts.size(); h++) {

            hbt = VecSockIpHbts.get(h);

            for (int i=0; i<clusterServerId.size(); i++) {

                serverId = clusterServerId.get(i);
                serverName = null;
                serverName  = RoseSys.getServerName(serverId);

                out = RoseSys.execClientCmd(258114, hbt,serverId);

                if (!out.isSuccessful()){
                	RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_HEART_BEAT_FAILED, 
               	 		out.errno,
               	 		serverName, 
               	 		hbt.getHbtName());
                    Dlg.showMessage(
                            GuiLanguage.msgbox_modify_heart_beat_failed.toString(),
                            out.errno,
                            GuiLanguage.msgbox_title_error.toString(),
                            0);
                    return false;
                }
                RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_HEART_BEAT_SUCC, 
                		serverName, 
                		hbt.getHbtName()) ;
            }
        }

        return true;
    }

    // waits up to about ten seconds for the added nodes to show up in the cluster view
    private void waitAddServerViewFinish(){
        // Each pass is followed by a 500 ms pause unless the list is already empty, so there are
        // at most 20 passes.
        for (int i=0; i<20; i++){
        	for( StructClusterNodeInfo node : mVecClusterNode){
        		if( ViewFlatPanel.instance().getClusterView().getServerUnit(node.getNodename()) != null){
        			// Each pass removes at most one node and then breaks. Continuing the for-each
        			// over a Vector after removing from it would throw
        			// ConcurrentModificationException. For example, three nodes that are already
        			// visible take three passes with two pauses between them.
        			mVecClusterNode.remove(node);
        			break;
        		}
        	}
        	if( mVecClusterNode.isEmpty() ){
        		break;
        	}
        	RoseTools.sleep(500);
        }
    }


    /**
     * For each node ID the add returned, waits until that unit in the view is no longer pending,
     * then makes it quit the cluster. IDs that have no unit in the view are skipped.
     */
    private void rollBackSyncCluster(Vector<StructNodeID> nodeList){

        int size = nodeList.size();
        InterfaceServerView serverUnit;

        for (int j = 0; j < size; j++) {
            serverUnit = ViewFlatPanel.instance().getClusterView().getServerUnit(
            			nodeList.get(j).getNodeId());
            if (serverUnit != null) {
                while (serverUnit.isPending())
                	RoseTools.sleep(10);
                serverUnit.quitCluster();
            }
        }

    }
    
    protected void btnCancelActionPerformend(ActionEvent e) {
		super.btnCancelActionPerformend(e);
		
	}
    
    private void exitDialog(){	
    	// The search stop and server cleanup go through the async dispatcher. If the dispatch
    	// returns false, they run directly on this thread instead.
    	if( !RoseOperate.doAsyncCommand(this, "waitSearchThreadStoped", new Object[]{true}) ){
    		waitSearchThreadStoped(true);
    	}
	}


    class SymWindowAdapter extends WindowAdapter {

        /**
         * Calling dispose after a successful add also fires windowClosed, so the cleanup runs on
         * that path as well as on cancel.
         */
        public void windowClosed(WindowEvent e) {
           exitDialog();
        }
    }


	/**
	 * The object argument is ignored; the same fixed key is always passed to GuiHelpOnline.
	 */
	public String getHelpPage(Object object) {
		return GuiHelpOnline.getHelpPage("3.2.5");
	}
}
