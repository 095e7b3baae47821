/*
 * Gives a resource monitor its per-server settings, read from the console's cluster view and the
 * server's OS info. getPrivateData and getMountpointList both find the server unit for the stored
 * id through RoseSys.getServerNodeId and the ViewFlatPanel singleton, then walk that unit's
 * resource group views. getDefaultDataSavePath asks RoseOperate for the install directory instead.
 * The server id is the only state, so setServerId changes which server every later call reads.
 */
package util;

import java.util.Vector;

import rmintfpanel.ResMonConfig;

import struct.disk.StructMountPoint;
import struct.res.StructResBaseInfo;
import struct.res.StructResBaseInfoList;
import struct.res.StructResVolumeData;
import struct.server.StructOSInfo;

import sys.RoseOperate;
import sys.RoseSys;

import view.ViewFlatPanel;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;


public class ResourceMonConfig implements ResMonConfig {
	private int serverId;
	
	public ResourceMonConfig(int serverId) {
		this.serverId = serverId;
	}
	
	/**
	 * Returns one group name per group view, in list order. Returns null when the server unit or
	 * its group list is absent, and an empty array when the list is empty.
	 */
	public String[] getPrivateData() {
		InterfaceServerView serverUint = ViewFlatPanel.instance().getClusterView().getServerUnit(RoseSys.getServerNodeId(serverId));
		if (serverUint == null) {
			return null;
		}
		
		Vector<InterfaceResGroupView> resGroupList = serverUint.getAllResourceGroupView();
		if (resGroupList == null) {
			return null;
		}
		
		String[] resGroups = new String[resGroupList.size()];
		for(int i = 0; i < resGroups.length; i++) {
			InterfaceResGroupView resGroup = resGroupList.get(i);
			resGroups[i] = new String(resGroup.getResGroupName());
		}
		return resGroups;
	}
	
	public String[] getMountpointList() {
		InterfaceServerView serverUint = ViewFlatPanel.instance().getClusterView().getServerUnit(RoseSys.getServerNodeId(serverId));
		if (serverUint == null) {
			return null;
		}
		
		Vector<InterfaceResGroupView> resGroupList = serverUint.getAllResourceGroupView();
		if (resGroupList == null) {
			return null;
		}
		// Collects mount point names from all volume resources, in group then resource order. Null
		// groups, resource lists, resources, volume data and mount points are skipped, and
		// duplicates are kept.
		Vector<String> volMpList = new Vector<String>();
		for (InterfaceResGroupView rgUnit : resGroupList) {
			ViewResourceGroupData rg = rgUnit.getResGroupData();
			if (rg == null) continue;
			
			StructResBaseInfoList resList = rg.getResBaseInfoList();
			if (resList == null) continue;
			
			for (StructResBaseInfo res : resList.getResInfoList()) {
				if (res == null) continue;
				// resource type 1 is a volume resource
				if (res.getResourceType() == 1) {
					StructResVolumeData volData = (StructResVolumeData)res.getPrivateData();
					if (volData == null) continue;
					for (StructMountPoint mp : volData.getVecMountPointList()) {
						if (mp == null) continue;
						volMpList.add(mp.getMountPointName());
					}
				}
			}
		}
		
		String[] list = new String[volMpList.size()];
		for (int i = 0; i < volMpList.size(); i++) {
			list[i] = volMpList.get(i);
		}
		return list;
	}
	
	/**
	 * Drops one trailing separator so it is not doubled, then appends separator plus sysres:
	 * /opt/app/ and /opt/app with '/' both give /opt/app/sysres. Returns null when no OS info is
	 * available.
	 */
	public String getDefaultDataSavePath() {
		
		StructOSInfo sysInfo = RoseOperate.getSysInfo(serverId);
		String defPath = null;
		if (null != sysInfo) {
			StringBuilder buider = new StringBuilder();
			defPath = sysInfo.getInstallDir();
			int length = defPath.length();
			char dirSep = RoseSys.getDirSplitter(serverId);
			if (defPath.charAt(defPath.length() - 1) == dirSep) {
				length--;
			}

			buider.append(defPath.substring(0, length));
				buider.append(dirSep + "sysres");
			defPath = buider.toString();
		}
		return defPath;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	
}
