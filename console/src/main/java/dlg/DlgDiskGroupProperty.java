/*
 * A modal dialog that shows and edits a cluster disk group's attributes and the set of servers
 * that hold it. A card layout switches between a basic panel, which also serves arbitral groups,
 * and a dynamic panel. initialize() must run before OK is pressed: it reloads the group from each
 * node that serves it, keeps each server's copy in hmDiskGroup and the servers in mServerlist, and
 * takes the copy from the lowest node id as mDiskGroup. On OK, a compare method diffs the panel's
 * selection against that snapshot, marking add, modify and check bits in each server's tag_l and
 * collecting the servers that were dropped. After checks for resources and disks in use, the async
 * modify method sends delete, create or modify commands to each server.
 */
package dlg;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import gui.GuiHelpOnline;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelBasicDiskGroup;
import panel.PanelDynamicDiskGroup;

import struct.disk.StructDiskGroup;
import struct.disk.StructDiskGroupID;
import struct.disk.StructDynamicVolBase;
import struct.res.StructResBaseInfo;
import struct.res.StructResGroupStatus;
import struct.res.StructResStatus;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

import view.ViewFlatPanel;

/**
 * Besides editing, it answers online-help lookups through getHelpPage.
 */
public class DlgDiskGroupProperty extends BaseDialog implements InterfaceHelpOnline {
	private static final long serialVersionUID = 1L;
	/**************** Components on this dialog*******************/
	private JLabel lbDiskGroupName = new JLabel();
	/**
	 * Disabled in putComponents, so the group name is shown but never edited here; the modify
	 * paths copy the name from mDiskGroup.
	 */
	private JTextField tfDiskGroupName = new JTextField();
	/**
	 * Holds the "basic" and "dynamic" cards; initialize shows one of them through groupLayout.
	 */
	private JPanel pnlGroup = new JPanel();
	private CardLayout groupLayout = new CardLayout();
	private PanelBasicDiskGroup pnlBasicGroup = null;
	private PanelDynamicDiskGroup pnlDynamicGroup = null;

	/**
	 * Set to false when the panel's initialize fails and the panel reports a lost disk;
	 * btnOkActionPerformend then takes the unInitDiskGroupModify path instead of the normal diff.
	 */
	boolean initSucc = true;
	/**
	 * Copied from the group in initialize; 1 selects the dynamic panel and path, any other value
	 * the basic panel, where basicDiskGroupModify maps 0 to the basic type and 2 to the arbitral
	 * type.
	 */
	private int diskType = 0;

	/**
	 * Baseline for the edit: the copy reloaded from the lowest node id, or the group passed to
	 * initialize when no node returned one. Name, group id and original disk settings are read
	 * from it.
	 */
	private StructDiskGroup mDiskGroup = null;
	/**
	 * Keyed by server id, matching RoseObject.tag_i, and used as each server's baseline by
	 * compare, compareAndFlag and the modify command.
	 */
	private HashMap<Integer, StructDiskGroup> hmDiskGroup = new HashMap<Integer, StructDiskGroup>();
	/**
	 * Servers holding the group when the dialog opened; a server in this list but not in the
	 * panel's selection is deleted, and a selected server not in it is added.
	 */
	private Vector<RoseObject> mServerlist = new Vector<RoseObject>();

	/**
	 * Read once when the dialog is built; 0 selects the disk-id handling, auto disk number and
	 * hardware lock, and any other value uses device names (marked Linux cluster below).
	 */
	private int osType = ViewFlatPanel.instance().getClusterView().getOsType();

	/**
	 * These three constants are separate bits ORed into a server's tag_l, so they combine: a
	 * modified server whose disk changed carries 1|4 = 5.
	 */
	private static final int OP_TYPE_MODIFY = 1;
	private static final int OP_TYPE_ADD = 2;
	/**
	 * Marks servers that getVolumeResOwnerAndOnline must examine when called with check=true.
	 */
	private static final int OP_CHECK_ONLINE_OWNER = 4;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            parent window instance of this dialog
	 * @param isModify
	 *            if it is modify operation
	 */
	public DlgDiskGroupProperty(Window parent, boolean isModify) {
		super(parent);
		this.putComponents(isModify);
		// Runs after putComponents, so the localized texts replace the literal label text set
		// there.
		this.installMultiLanguage();

		this.setResizable(false);
		this.setModal(true);
		// Matches the basic layout; initialize enlarges the dialog to 600x600 for dynamic groups.
		this.setSize(545, 330);
	}

	/**
	 * put components on this dialog into it
	 */
	private void putComponents(boolean isModify) {
		// create components
		pnlBasicGroup = new PanelBasicDiskGroup(this, osType, isModify);
		// Both panels are always built, though only one is shown; unInitDiskGroupModify and the
		// monitor lock-out touch both.
		pnlDynamicGroup = new PanelDynamicDiskGroup(this);

		// attach components
		lbDiskGroupName.setText("Disk Group Name:");
		lbDiskGroupName.setLabelFor(tfDiskGroupName);
		lbDiskGroupName.setDisplayedMnemonic('N');
		tfDiskGroupName.setMinimumSize(new Dimension(6, 22));
		tfDiskGroupName.setPreferredSize(new Dimension(6, 22));
		tfDiskGroupName.setEnabled(false);

		pnlGroup.setLayout(groupLayout);
		// The card names are the keys initialize passes to groupLayout.show.
		pnlGroup.add(pnlBasicGroup, "basic");
		pnlGroup.add(pnlDynamicGroup, "dynamic");

		JPanel pnlMain = new JPanel();
		pnlMain.setLayout(new GridBagLayout());
		// Label in column 0 takes no extra width, and the text field in column 1 stretches
		// horizontally.
		pnlMain.add(lbDiskGroupName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0,
				0), 0, 0));
		pnlMain.add(tfDiskGroupName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4,
				4, 0, 4), 0, 0));
		// The group panel spans both columns and takes all extra space in both directions.
		pnlMain.add(pnlGroup, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 0, 0, 0), 0,
				0));
		this.setBodyPanel(pnlMain);
		this.showDescribePanel(false);
		this.showPanelLine(false);

		this.btnOk.setDefaultCapable(true);
		this.btnCancel.setDefaultCapable(true);
		// Makes Enter trigger the OK handler.
		this.getRootPane().setDefaultButton(this.btnOk);
	}

	@Override
	public void installMultiLanguage() {
		super.installMultiLanguage();

		// Each row pairs a component with its language key; initialize later replaces the title
		// with a type-specific one.
		Object[][] list = { { this, "DLG_DISK_GROUP_PROPERTY_TITLE" }, { lbDiskGroupName, "DLG_DISK_GROUP_PROPERTY_LB_DISK_GROUP_NAME" }, { btnOk, "BTN_OK" },
				{ btnCancel, "BTN_CANCEL" } };

		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * initiate dialog
	 */
	public void initialize(StructDiskGroup diskGroup) {
		// minNode tracks the lowest node id whose server returned a copy of the group, so
		// mDiskGroup comes from that node.
		int nodeId = -1, minNode = Integer.MAX_VALUE;
		ClientSession server = null;
		RoseObject item = null;
		StructDiskGroup it = null;
		boolean isMonitor = false;

		// The node ids configured for this group; each one is resolved to a live session below.
		Vector<Integer> vecNodID = RoseSys.enumDiskGroupNodeIdList(diskGroup.getGroupId());
		Vector<StructDiskGroup> vecDiskGroup = new Vector<StructDiskGroup>();

		diskType = diskGroup.getType();

		/**
		 * set language flag and title of dialog
		 */
		String title = "";
		// Type 1 shows the dynamic card, which needs the larger 600x600 size.
		if (diskType == 1) {
			this.setSize(600, 600);
			groupLayout.show(pnlGroup, "dynamic");
			title = "DLG_DYNAMIC_DISK_GROUP_PROPERTY_TITLE";
		} else {
			this.setSize(545, 330);
			groupLayout.show(pnlGroup, "basic");
			// Arbitral groups reuse the basic panel, switched into its arbitral mode.
			if (diskGroup.isArbitralDiskGroup()) {
				pnlBasicGroup.setForArbitral(true);
				title = "DLG_ARBITRAL_DISK_GROUP_PROPERTY_TITLE";
			} else {
				title = "DLG_BASIC_DISK_GROUP_PROPERTY_TITLE";
			}
		}

		// Replaces the generic title set in installMultiLanguage.
		GuiLanguageTools.installMultiLanguage(new Object[][] { { this, title } });

		/**
		 * get disk group on this node list
		 */
		mServerlist.clear();
		// Clearing both collections lets initialize be called again on the same dialog.
		hmDiskGroup.clear();
		for (int i = 0; i < vecNodID.size(); i++) {
			nodeId = vecNodID.get(i);
			server = RoseSys.getServerByNodeId(nodeId);
			// Nodes without a session are left out of mServerlist, so the later diffs never delete
			// from them.
			if (server != null) {
				// check whether log on as monitor level
				if (!isMonitor) {
					// Once any server is logged on at level 1 the flag stays true, and the final
					// step disables editing.
					isMonitor = server.getLogonLevel() == 1;
				}
				// The RoseObject carries the server name and id; later code reads them back as
				// tag_s and tag_i.
				item = new RoseObject(server.getServerName(), server.getID());
				this.mServerlist.add(item);

				// reload node's host disk group list to update data
				if (server.ReloadDiskGroupList()) {
					it = server.getDiskGroupList().getDiskGroup(diskGroup.getGroupId());
					if (it != null) {
						this.hmDiskGroup.put(server.getID(), it);
						vecDiskGroup.add(it);
						// Example: nodes 3, 1 and 2 all return the group; minNode goes from 3 to
						// 1, so mDiskGroup ends as node 1's copy.
						if (nodeId < minNode) {
							minNode = nodeId;
							mDiskGroup = it;
						}
					}
				}
			}
		}
		// fall back to the given disk group if no node returned it
		if (mDiskGroup == null)
			mDiskGroup = diskGroup;

		/**
		 * Whether if it is locial disk group, if one volume is in online status, disable modification.
		 */
		int restype = diskGroup.isArbitralDiskGroup() ? 9 : 1;
		// With check=false every listed server is examined and no message is shown; a server is
		// returned for each online resource using this group that its own node owns, so a server
		// can appear more than once.
		Vector<RoseObject> canntModifyList = getVolumeResOwnerAndOnline(mServerlist, false, restype);

		/**
		 * get disk list on different nodes
		 */
		if (diskType == 1) {
			// A failed panel setup disables OK and the panel; if the cause is a lost disk, OK is
			// enabled again with limited controls so the stored configuration can be re-sent.
			if (!pnlDynamicGroup.initialize(mServerlist, canntModifyList, vecDiskGroup)) {
				this.btnOk.setEnabled(false);
				this.pnlDynamicGroup.setAllEnabled(false);
				if (pnlDynamicGroup.isDiskLost()) {
					this.initSucc = false;
					this.btnOk.setEnabled(true);
					this.pnlDynamicGroup.setEnabledForDiskLost();
				}
			} else {
				/**
				 * if volume is online or owner,disable test disk lock
				 */
				if (canntModifyList.size() > 0) {
					// If any server owns an online resource on this group, the test-disk-lock,
					// timeout and auto controls stay locked.
					pnlDynamicGroup.setTestDiskLockEnabled(false);
					pnlDynamicGroup.setTimeAndAutoEnable(false);
				}
			}
		} else {
			if (!pnlBasicGroup.initialize(mServerlist, canntModifyList, vecDiskGroup)) {
				this.btnOk.setEnabled(false);
				this.pnlBasicGroup.setAllEnabled(false);
				if (pnlBasicGroup.isDiskLost()) {
					this.initSucc = false;
					this.btnOk.setEnabled(true);
					this.pnlBasicGroup.setEnabledForDiskLost();
				}
			} else {
				if (canntModifyList.size() > 0) {
					pnlBasicGroup.setTestDiskLockEnable(false);
					pnlBasicGroup.setTimeAndAutoEnable(false);
				}
			}
		}

		/**
		 * set editable components with the selected disk group attributes
		 */
		this.initiComponents();

		/**
		 * If a monitor level cluster account log on, disable all components
		 */
		if (isMonitor) {
			// This runs last, so it overrides any enabling done above for a monitor-level logon.
			tfDiskGroupName.setEnabled(false);
			pnlBasicGroup.setAllEnabled(false);
			pnlDynamicGroup.setAllEnabled(false);
		}
	}

	/**
	 * initiate components with some information of the selected disk group. including private attributes information dirty flag included.
	 */
	private void initiComponents() {
		// Seeds the name field and the shared settings of the visible panel from mDiskGroup.
		this.tfDiskGroupName.setText(this.mDiskGroup.getDiskGroupName());

		if (this.diskType == 1) {
			// The stored timeout is a short and passes through RoseTools.shortToUShort for
			// display; the modify paths cast the panel value back to short.
			this.pnlDynamicGroup.setCheckTimeout(RoseTools.shortToUShort(this.mDiskGroup.getChkTimeOut()));
			this.pnlDynamicGroup.setAutoDiskNumber(this.mDiskGroup.isAutoDiskNumber());
			this.pnlDynamicGroup.setStandbyMonitor(this.mDiskGroup.isStandByMonitor());
		} else {
			this.pnlBasicGroup.setCheckTimeout(RoseTools.shortToUShort(this.mDiskGroup.getChkTimeOut()));
			this.pnlBasicGroup.setAutoDiskNumber(this.mDiskGroup.isAutoDiskNumber());
			this.pnlBasicGroup.setStandbyMonitor(this.mDiskGroup.isStandByMonitor());

		}
	}

	/**
	 * Sends command 65579 with only the group id to each listed server. A failure is logged and
	 * the loop goes on, and nothing is returned, so callers go ahead with create or modify
	 * whatever the outcome.
	 */
	private void doDeleteDiskGroup(Vector<RoseObject> vecDelServerList, String diskGroupName) {
		if (vecDelServerList.size() > 0) {
			StructDiskGroupID diskGroupID = new StructDiskGroupID();
			diskGroupID.setDiskGroupId(this.mDiskGroup.getGroupId());

			Iterator<RoseObject> it = vecDelServerList.iterator();
			while (it.hasNext()) {
				// send command to server side to delete this disk group
				RoseObject server = it.next();
				if (server == null) {
					continue;
				}
				int serverId = server.tag_i;
				String serverName = server.tag_s;
				// out.errno goes into the error log when the command fails.
				MsgOut out = RoseSys.execClientCmd(65579, diskGroupID, serverId);
				if (out.isSuccessful()) { // add log information
					RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_DELETE_DISK_GROUP_SUCC, serverName, diskGroupName);
				} else {
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_DELETE_DISK_GROUP_FAILED, out.errno, serverName, diskGroupName);
				}
			}
		}
	}

	/**
	 * Chooses the command from the bits in server.tag_l: ADD is tested first and wins when both
	 * ADD and MODIFY are set, and a server with neither bit gets no command and returns true. A
	 * false return ends the caller's per-server loop.
	 */
	private boolean doModifyDiskGroup(RoseObject server, StructDiskGroup modDiskGroup, String diskGroupName, boolean isModifyArbitalDisk) {
		if (server == null)
			return false;
		if (RoseTools.isWindowsCluster()) {
			this.mDiskGroup.getDiskId();
		}

		int serverId = server.tag_i;
		String serverName = server.tag_s;
		int opType = (int) server.tag_l;
		// If it is "Add" operation
		if ((opType & OP_TYPE_ADD) != 0) {
			// Command server to add a new disk group
			if (RoseSys.isDiskUsed(serverId, modDiskGroup, false) != null) {
				Dlg.showMessage(RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s, new String[] {
						RoseTools.isWindowsCluster() ? modDiskGroup.getDiskId() : modDiskGroup.getDevName(), RoseSys.getServerName(serverId) }),
						GuiLanguage.msgbox_title_error.tag_s, 0);
				return false;
			}

			MsgOut out = RoseSys.execClientCmd(65577, modDiskGroup, serverId);
			if (!out.isSuccessful()) { // add log information
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_FAILED, out.errno, null, serverName, diskGroupName);
				Dlg.showMessage(GuiLanguage.msgbox_create_disk_group_failed.toString(), GuiLanguage.msgbox_title_error.toString(), 0);
				return false;
			}
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_DISK_GROUP_SUCC, serverName, diskGroupName);
		} else if ((opType & OP_TYPE_MODIFY) != 0) {
			// If it is modify operation, command server side to modify disk
			// group
			StructDiskGroup tempDiskGroup = hmDiskGroup.get(serverId);
			// For modify, the command is sent only when arbitral-disk forcing is on or
			// compareAndFlag finds a difference from this server's baseline in hmDiskGroup.
			if (isModifyArbitalDisk || !modDiskGroup.compareAndFlag(tempDiskGroup)) {
				// if changes
				// send command to server side to modify private attributes of
				// this disk group
				MsgOut out = RoseSys.execClientCmd(65578, modDiskGroup, serverId);
				if (!out.isSuccessful()) { // add log information
					RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_DISK_GROUP_FAILED, out.errno, serverName, diskGroupName);
					Dlg.showMessage(GuiLanguage.msgbox_modify_disk_group_failed.toString(), out.errno, GuiLanguage.msgbox_title_error.toString(), 0);
					return false;
				}
				RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_DISK_GROUP_SUCC, serverName, diskGroupName);
			}
		}
		return true;
	}

	/**
	 * RoseOperate.doAsyncCommand calls this by name with the args array built in
	 * dynamicDiskGroupModify, so the name, public access and parameter order must stay in step
	 * with that call. Deletes run first; then each server gets its own disks, and the first
	 * failure returns false with earlier servers already changed.
	 */
	public boolean doModifyDynamicDiskGroupAsync(final Vector<RoseObject> vecServerList, final Vector<RoseObject> vecDelServerList,
			final StructDiskGroup modDiskGroup, final Vector<Vector<Byte>> vecDiskList, final Vector<Vector<byte[]>> vecDiskIdList,
			final Vector<StructDynamicVolBase> vecVolumeList, Vector<Vector<Byte>> vecDiskFixedList) {
		String diskGroupName = this.mDiskGroup.getDiskGroupName();
		if (vecDelServerList.size() > 0) {
			doDeleteDiskGroup(vecDelServerList, diskGroupName);
		}

		for (int i = 0; i < vecServerList.size(); i++) {

			RoseObject server = vecServerList.get(i);
			if (server == null) {
				continue;
			}

			// Index i of the disk, id and fixed lists lines up with vecServerList because
			// dynamicCompareServer removed the same indices from all of them.
			modDiskGroup.setDynamicDisk(vecDiskList.get(i), vecDiskIdList.get(i), vecVolumeList, vecDiskFixedList.get(i));
			if (!doModifyDiskGroup(server, modDiskGroup, diskGroupName, false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Like the dynamic variant, this is called by name through doAsyncCommand with the args built
	 * in basicDiskGroupModify; deletes go first, then servers are processed in order and the first
	 * failure stops the run.
	 */
	public boolean doModifyBasicDiskGroupAsync(Vector<RoseObject> vecServerList, Vector<RoseObject> vecDelServerList, StructDiskGroup modDiskGroup,
			Vector<Integer> vecPartitionCountList, Vector<RoseObject> vecDiskList, Vector<String> vecDiskIdList, Vector<Byte> Vecfix) {
		String diskGroupName = this.mDiskGroup.getDiskGroupName();
		// doDeleteDiskGroup for delete diskGroup in server
		if (vecDelServerList.size() > 0) {
			doDeleteDiskGroup(vecDelServerList, diskGroupName);
		}

		boolean isModifyArbitalDisk = false;
		if (modDiskGroup.isArbitralDiskGroup()) {
			// Worked out before sorting; when true, every server tagged for modify gets the modify
			// command even if its own copy compares equal.
			isModifyArbitalDisk = isModifyArbitralDisk(modDiskGroup, vecServerList, vecDiskIdList, vecDiskList);
		}

		// sort the vecServerList
		RoseTools.sortServerVec(vecServerList, vecDiskList, Vecfix, vecDiskIdList, true, this.osType);

		// create or modify in other nodes
		for (int i = 0; i < vecServerList.size(); i++) {

			RoseObject server = vecServerList.get(i);
			if (server == null) {
				continue;
			}

			// tag_i of a disk entry is its disk number, narrowed to a byte below.
			int partitionCnt = vecPartitionCountList.get(i), diskNo = vecDiskList.get(i).tag_i;

			if (modDiskGroup.isBasicDiskGroup()) {
				modDiskGroup.setBasicDisk((byte) diskNo, Vecfix.get(i), vecDiskIdList.get(i), partitionCnt);
			} else if (modDiskGroup.isArbitralDiskGroup()) {
				modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i), vecDiskIdList.get(i));
			}

			// Linux cluster
			if (this.osType != 0) {
				// On non-zero osType the device name from the disk entry (tag_s) is also sent.
				modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
			}

			if (!doModifyDiskGroup(server, modDiskGroup, diskGroupName, isModifyArbitalDisk)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * check all nodes to see whether is modify actually.
	 * 
	 * @param modDiskGroup
	 * @param vecServerList
	 * @param vecDiskIdList
	 * @param vecDiskList
	 * @return
	 */
	private boolean isModifyArbitralDisk(StructDiskGroup modDiskGroup, Vector<RoseObject> vecServerList, Vector<String> vecDiskIdList,
			Vector<RoseObject> vecDiskList) {
		// Uses modDiskGroup as scratch, loading each server's arbitral disk and comparing it with
		// that server's baseline. It stops at the first difference, and the fixed flags come fresh
		// from the panel.
		boolean isModifyArbitalDisk = false;
		Vector<Byte> Vecfix = this.pnlBasicGroup.getSelectedDiskFixed();
		if (modDiskGroup.isArbitralDiskGroup()) {
			StructDiskGroup diskGroup = null;
			for (int i = 0; i < vecServerList.size(); i++) {
				RoseObject server = vecServerList.get(i);
				// check if modify actually
				if (server != null) {
					diskGroup = this.hmDiskGroup.get(server.tag_i);
					int diskNo = vecDiskList.get(i).tag_i;
					modDiskGroup.setArbitralDisk((byte) diskNo, Vecfix.get(i), vecDiskIdList.get(i));
					// Linux cluster
					if (this.osType != 0) {
						modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
					}
					if (!modDiskGroup.compareAndFlag(diskGroup)) {
						isModifyArbitalDisk = true;
						break;
					}
				}
			}
		}
		return isModifyArbitalDisk;
	}

	// true if any server carries no operation flag other than modify
	private boolean isHasOnlyModifyNode(Vector<RoseObject> srvList) {
		for (RoseObject srv : srvList) {
			// Example: tag_l 1 gives 1 & ~1 = 0, so true; tag_l 2 or 5 leaves bit 2 or 4 set, so
			// that server does not count.
			if ((srv.tag_l & ~OP_TYPE_MODIFY) == 0) {
				return true;
			}

		}

		return false;
	}

	/**
	 * operation of basic disk group modification
	 */
	private void basicDiskGroupModify() {

		/**
		 * check data validity
		 */
		if (!this.pnlBasicGroup.checkDataValidity()) {
			// Invalid input keeps the dialog open with no change made.
			return;
		}

		Vector<RoseObject> vecDelServerList = new Vector<RoseObject>();
		Vector<Integer> vecPartitionCountList = new Vector<Integer>();
		Vector<RoseObject> vecDiskList = new Vector<RoseObject>();
		Vector<String> vecDiskIdList = new Vector<String>();
		Vector<RoseObject> vecServerList = this.pnlBasicGroup.getSelectedServerList();
		Vector<Byte> vecFix = new Vector<Byte>();
		StructDiskGroup modDiskGroup = new StructDiskGroup();

		// Type 1 never reaches here, since btnOkActionPerformend sends it to the dynamic path.
		if (diskType == 0) {
			modDiskGroup.setBasicDiskType();
		} else if (diskType == 2) {
			modDiskGroup.setArbitralDiskType();
		}

		// Fills the output lists and tags each kept server; unchanged servers are removed from
		// vecServerList along with their disk entries.
		this.basicCompareServer(vecServerList, vecDelServerList, modDiskGroup, vecPartitionCountList, vecDiskList, vecDiskIdList, vecFix);

		if (vecDelServerList.size() > 0) {
			// A dropped server with any resource using this group blocks the whole operation, and
			// a message names it.
			if (isDiskGroupInUse(vecDelServerList)) {
				return;
			}
		}
		// Whether if it is logical disk group, if a volume or logical disk is
		// in online status, disable modification.
		int restype = modDiskGroup.isArbitralDiskGroup() ? 9 : 1;
		// check=true limits the test to servers tagged with the check bit, and the first online
		// resource owned locally shows a message and aborts.
		if ((vecServerList.size() > 0) && (getVolumeResOwnerAndOnline(vecServerList, true, restype)).size() > 0) {
			return;
		}

		// If modifying, check whether is there any changes
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) {
			// No server dropped and none left after pruning means nothing changed, so the dialog
			// closes without sending a command.
			this.setVisible(false);
			this.dispose();
			return;
		}

		RoseObject server = null;
		// Every remaining server's chosen disk is checked for use before any command is sent, so
		// one clash aborts everything.
		for (int i = 0; i < vecServerList.size(); i++) {
			server = vecServerList.get(i);
			int diskNo = vecDiskList.get(i).tag_i;
			int partitionCnt = vecPartitionCountList.get(i);

			if (modDiskGroup.isBasicDiskGroup()) {
				modDiskGroup.setBasicDisk((byte) diskNo, vecFix.get(i), vecDiskIdList.get(i), partitionCnt);
			} else if (modDiskGroup.isArbitralDiskGroup()) {
				modDiskGroup.setArbitralDisk((byte) diskNo, vecFix.get(i), vecDiskIdList.get(i));
			}

			// Linux cluster
			if (this.osType != 0) {
				modDiskGroup.setDevName(vecDiskList.get(i).tag_s);
			}
			/**
			 * 检查磁盘是否在使用
			 */
			if (RoseSys.isDiskUsed(server.tag_i, modDiskGroup, false) != null) {
				Dlg.showMessage(
						RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s, new String[] {
								RoseTools.isWindowsCluster() ? modDiskGroup.getDiskId() : modDiskGroup.getDevName(),
								RoseSys.getServerName(server.tag_i) }), GuiLanguage.msgbox_title_error.tag_s, 0);
				return;
			}

		}

		/**
		 * 选择最小的添加上去的节点，或者，如果没有添加上去的，选择最小删除的节点。
		 */
		int minSrvId = RoseTools.getMinNodeSrvId(vecServerList);
		if (vecDelServerList.size() > 0) {
			int minDelSrvId = RoseTools.getMinNodeSrvId(vecDelServerList);
			minSrvId = RoseTools.getMinNodeSrvId(minSrvId, minDelSrvId);
		}

		/**
		 * 判断当前是否修改仲裁盘
		 */
		if (modDiskGroup.isArbitralDiskGroup() && !isHasOnlyModifyNode(vecServerList)) {
			boolean showFormatTip = true;
			// 1)查找最小节点是否做过修改
			boolean findMinNode = false;
			// disk records the chosen disk of the server with the lowest node id other than
			// minSrvId, for use if the minimum server turns out to be deleted.
			int i, minNodeId = Integer.MAX_VALUE;
			String disk = "";
			for (i = 0; i < vecServerList.size(); i++) {

				if (vecServerList.get(i).tag_i != minSrvId) {
					int nodeId = RoseSys.getServerNodeId(vecServerList.get(i).tag_i);
					if (nodeId < minNodeId) {
						minNodeId = nodeId;
						if (osType == 0) {
							disk = vecDiskIdList.get(i);
						} else {
							disk = vecDiskList.get(i).tag_s;
						}
					}
					continue;
				}

				if (osType == 0) {
					// When the minimum server is among the changed ones, the warning shows only if
					// its disk id (osType 0) or device name differs from mDiskGroup's.
					showFormatTip = !RoseString.isEqual(this.mDiskGroup.getDiskId(), vecDiskIdList.get(i));
				} else {
					showFormatTip = !RoseString.isEqual(this.mDiskGroup.getDevName(), vecDiskList.get(i).tag_s);
				}
				findMinNode = true;
				break;
			}

			// 如果最小有更改，不提示
			if (!findMinNode) { // 如果未更改

				for (RoseObject srv : vecDelServerList) {
					if (srv.tag_i == minSrvId) {
						findMinNode = true;
						break;
					}
				}

				if (!findMinNode) {
					// 2)查找更改的其他节点,是否包含了最小节点,即是否删除了最小节点
					showFormatTip = false;
				} else {
					if (osType == 0) {
						// The minimum server was deleted, so the next-lowest changed server's disk
						// is compared instead; example: baseline disk Y, that server now picks X,
						// so the warning shows.
						showFormatTip = !RoseString.isEqual(this.mDiskGroup.getDiskId(), disk);
					} else {
						showFormatTip = !RoseString.isEqual(this.mDiskGroup.getDevName(), disk);
					}
				}
			}

			// 提示
			if (showFormatTip) {
				// A true result from the check-code dialog aborts and leaves this dialog open.
				if (Dlg.showCheckCodeDialog(GuiLanguage.msgbox_title_warn.tag_s, GuiLanguage.msgbox_arbitral_will_format_disk.tag_s)) {
					return;
				}
			}
		}

		// if disable testDiskLock,recheck
		if (osType == 0) {
			// Only osType 0 re-checks the test-disk-lock state, and a false result aborts.
			if (!this.pnlBasicGroup.adjustTestDiskState()) {
				return;
			}
		}

		Object[] args = { vecServerList, vecDelServerList, modDiskGroup, vecPartitionCountList, vecDiskList, vecDiskIdList, vecFix };
		// The dialog closes when either call returns true; when doAsyncCommand returns false, the
		// same method runs directly on this thread with the same arguments.
		if (RoseOperate.doAsyncCommand(this, "doModifyBasicDiskGroupAsync", args) || this.doModifyBasicDiskGroupAsync(vecServerList, vecDelServerList,
				modDiskGroup, vecPartitionCountList, vecDiskList, vecDiskIdList, vecFix)) {
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * operation of dynamic disk group modification
	 */
	private void dynamicDiskGroupModify() {
		/**
		 * check data validity
		 */
		if (!this.pnlDynamicGroup.checkDataValidity()) {
			// Invalid input keeps the dialog open with no change made.
			return;
		}

		StructDiskGroup modDiskGroup = new StructDiskGroup();

		modDiskGroup.setDynamicDiskType();

		Vector<RoseObject> vecDelServerList = new Vector<RoseObject>();
		Vector<RoseObject> vecServerList = this.pnlDynamicGroup.getSelectedServerList();
		Vector<Vector<Byte>> vecDiskList = new Vector<Vector<Byte>>();
		Vector<Vector<Byte>> vecDiskFixedList = new Vector<Vector<Byte>>();
		Vector<Vector<byte[]>> vecDiskIdList = new Vector<Vector<byte[]>>();
		Vector<StructDynamicVolBase> vecVolumeList = new Vector<StructDynamicVolBase>();

		// Fills the outputs and prunes unchanged servers, keeping the per-server disk lists
		// aligned with vecServerList.
		this.dynamicCompareServer(vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList, vecVolumeList, vecDiskFixedList);

		if (vecDelServerList.size() > 0) {
			// A dropped server with any resource using this group blocks the whole operation.
			if (isDiskGroupInUse(vecDelServerList)) {
				return;
			}
		}
		// Whether if it is logical disk group, if a volume or logical disk is
		// in online status, disable modification.
		if ((vecServerList.size() > 0) && (getVolumeResOwnerAndOnline(vecServerList, true, 1)).size() > 0) {
			// The resource type is fixed at 1 here, and only servers with the check bit are
			// examined.
			return;
		}

		// If modifying, check whether is there any changes
		if (vecDelServerList.isEmpty() && vecServerList.isEmpty()) {
			// Nothing dropped and nothing changed: close without sending a command.
			this.setVisible(false);
			this.dispose();
			return;
		}

		boolean modName = true;
		// If the disk id list equals the original, the in-use results below are ignored, since the
		// disks already belong to this group.
		if (modDiskGroup.getDiskIDListStr().equals(mDiskGroup.getDiskIDListStr())) {
			modName = false;
		}

		RoseObject server = null;
		String diskId = null;
		for (int i = 0; i < vecServerList.size(); i++) {
			server = vecServerList.get(i);

			/**
			 * 检查磁盘是否在使用
			 */
			if (((diskId = RoseSys.isDiskUsed(server.tag_i, modDiskGroup, false)) != null) && modName) {
				// The message names the disk id returned by isDiskUsed on Windows clusters and the
				// device name otherwise.
				Dlg.showMessage(
						RoseString.convertFormatString(GuiLanguage.msgbox_disk_have_been_used.tag_s, new String[] {
								RoseTools.isWindowsCluster() ? diskId : modDiskGroup.getDevName(), RoseSys.getServerName(server.tag_i) }),
						GuiLanguage.msgbox_title_error.tag_s, 0);
				return;
			}
		}

		// if disable testDiskLock,recheck
		if (osType == 0) {
			// Only osType 0 re-checks the test-disk-lock state, and a false result aborts.
			if (!this.pnlDynamicGroup.adjustTestDiskState()) {
				return;
			}
		}

		Object[] args = { vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList, vecVolumeList, vecDiskFixedList };
		// Closes when the async call or the direct fallback returns true; otherwise the dialog
		// stays open.
		if (RoseOperate.doAsyncCommand(this, "doModifyDynamicDiskGroupAsync", args)
				|| this.doModifyDynamicDiskGroupAsync(vecServerList, vecDelServerList, modDiskGroup, vecDiskList, vecDiskIdList, vecVolumeList,
						vecDiskFixedList)) {
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * un initi disk group when some error .
	 */
	private void unInitDiskGroupModify() {
		// Rebuilds the group from mDiskGroup's disks and type, with settings read from the basic
		// panel, and re-sends it to every original server as a modify.
		StructDiskGroup group = new StructDiskGroup();
		group.setAutoDiskNumber(this.pnlBasicGroup.isAutoDiskNumber());
		group.setStandByMonitor(this.pnlBasicGroup.isStandbyMonitor());

		if (this.mDiskGroup.isDynamicDiskGroup()) {
			group.setDynamicDiskType();
			group.copyDynamicDisk(this.mDiskGroup);
		} else if (this.mDiskGroup.isBasicDiskGroup()) {
			group.setBasicDiskType();
			group.copyBasicDisk(this.mDiskGroup);
		} else if (this.mDiskGroup.isArbitralDiskGroup()) {
			group.setArbitralDiskType();
			group.copyArbitralDisk(this.mDiskGroup);
		}
		group.setChkTimeOut((short) this.pnlBasicGroup.getCheckTimeout());
		group.setDevName(this.mDiskGroup.getDevName());
		group.setDiskGroupName(this.mDiskGroup.getDiskGroupName());
		group.setGroupId(this.mDiskGroup.getGroupId());
		group.setHardWareLock(this.pnlBasicGroup.getSupportHardLock());
		group.setNodeIdList(this.mDiskGroup.getNodeIdList());
		group.setType(this.mDiskGroup.getType());

		for (int i = 0; i < this.mServerlist.size(); i++) {
			RoseObject server = this.mServerlist.get(i);
			if (server != null) {
				// Overwrites any other bits so doModifyDiskGroup takes the modify branch and skips
				// the create path.
				server.tag_l = OP_TYPE_MODIFY;
			} else
				continue;

			// The first failure stops the loop, but the dialog is closed below either way.
			if (!this.doModifyDiskGroup(server, group, group.getDiskGroupName(), false)) {
				break;
			}
		}
		this.setVisible(false);
		this.dispose();
	}

	@Override
	protected void btnOkActionPerformend(ActionEvent event) {
		// A lost-disk setup bypasses validation and diffing entirely.
		if (!this.initSucc) {
			this.unInitDiskGroupModify();
			return;
		}

		/**
		 * operation of modify disk group
		 */
		if (this.diskType == 1) {
			this.dynamicDiskGroupModify();
		} else {
			this.basicDiskGroupModify();
		}
	}

	/**
	 * Whether if it is volume, if a volume or logical disk is in online status, disable modification.
	 * 
	 * @param vecServerList
	 * 
	 * @param check
	 *            whether shows message dialog.
	 * @return
	 */
	private Vector<RoseObject> getVolumeResOwnerAndOnline(Vector<RoseObject> vecServerList, boolean check, int restype) {
		// Returns each server that owns an online resource of type restype using this group; with
		// check=false every server is examined and no message is shown.
		boolean showTipBox = check;
		Vector<RoseObject> list = new Vector<RoseObject>();
		int groupId = this.mDiskGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;
		for (RoseObject item : vecServerList) {
			// when checking, only look at servers flagged for the online/owner check
			if (check && (item.tag_l & OP_CHECK_ONLINE_OWNER) == 0) {
				continue;
			}

			// Servers whose lookup returns null are skipped.
			vecResList = RoseOperate.getDiskOrNicGroupInUse(item.tag_i, groupId, restype);
			if (vecResList == null) {
				continue;
			}

			for (int j = 0; j < vecResList.size(); j++) {
				StructResBaseInfo resInfo = vecResList.get(j);
				StructResStatus resStatus = RoseOperate.getResourceStatus(item.tag_i, resInfo.getResourceId());
				if (resStatus != null && resStatus.isOnlineStatus()) {
					StructResGroupStatus resGroupStatus = RoseOperate.getResourceGroupStatus(item.tag_i, RoseSys.getResourceGroupId(resInfo
							.getResourceId()));
					if (resGroupStatus != null) {
						// A resource counts only when its resource group's owner node is this
						// server's node, not merely when it is online somewhere.
						if (resGroupStatus.getOwnerNodeId() == RoseSys.getServerNodeId(item.tag_i)) {
							if (showTipBox) {
								String msg = (restype == 9) ? GuiLanguage.msgbox_disk_group_using_by_arbitral_res
										.toString() : GuiLanguage.msgbox_disk_group_using_by_volume_res.toString();

								Dlg.showMessage(DlgDiskGroupProperty.this, msg, 0, new String[] { resInfo.getResourceName(), item.tag_s },
										GuiLanguage.msgbox_title_error.toString(), 0);
								// Clearing showTipBox limits the user to one message per call
								// while the scan goes on collecting servers.
								showTipBox = false;
							}

							// Added once per matching resource, so the same server can appear more
							// than once.
							list.add(item);
						}
					}
				}
			}
		}

		return list;
	}

	/**
	 * Unlike getVolumeResOwnerAndOnline, any resource using the group counts here, online or not;
	 * the first such server produces a message and true.
	 */
	private boolean isDiskGroupInUse(Vector<RoseObject> vecServerList) {

		RoseObject item = null;
		int groupId = this.mDiskGroup.getGroupId();
		Vector<StructResBaseInfo> vecResList = null;
		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);

			int restype = this.mDiskGroup.isArbitralDiskGroup() ? 9 : 1;
			vecResList = RoseOperate.getDiskOrNicGroupInUse(item.tag_i, groupId, restype);
			if (vecResList != null && vecResList.size() > 0) {
				StringBuffer buff = new StringBuffer();
				for (int j = 0; j < vecResList.size(); j++) {
					// Names are joined with a trailing comma, for example resources A and B give
					// "A,B,".
					buff.append(vecResList.get(j).getResourceName() + ",");
				}
				Dlg.showMessage(DlgDiskGroupProperty.this, GuiLanguage.msgbox_disk_group_in_using.toString(), 0, new String[] { item.tag_s,
						buff.toString(), mDiskGroup.getDiskGroupName() }, GuiLanguage.msgbox_title_error.toString(), 0);
				return true;
			}
		}

		return false;
	}

	/**
	 * get add nodes information and delete nodes information, and changed nodes informaiton
	 */
	private void dynamicCompareServer(Vector<RoseObject> vecServerList, Vector<RoseObject> delServerList, StructDiskGroup modDiskGroup,
			Vector<Vector<Byte>> vecDiskList, Vector<Vector<byte[]>> vecDiskIdList, Vector<StructDynamicVolBase> vecVolumeList,
			Vector<Vector<Byte>> vecDiskFixedList) {

		// Dropped servers are those in mServerlist whose name is missing from the selection.
		RoseObject item = null;
		for (int i = 0; i < this.mServerlist.size(); i++) {
			item = this.mServerlist.get(i);
			if (!this.isContainsItem(vecServerList, item)) {
				delServerList.add(item);
			}
		}

		Vector<Vector<Byte>> diskList = this.pnlDynamicGroup.getSelectedDiskList();
		Vector<Vector<byte[]>> diskIdList = this.pnlDynamicGroup.getSelectedDiskIDList();
		Vector<Vector<Byte>> diskFixedList = this.pnlDynamicGroup.getSelectedDiskFixedList();
		Vector<StructDynamicVolBase> volumeList = this.pnlDynamicGroup.getSelectedVolumeList();

		modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName());
		modDiskGroup.setGroupId(mDiskGroup.getGroupId());
		modDiskGroup.setHardWareLock(this.pnlDynamicGroup.getSupportHardLock());
		modDiskGroup.setAutoDiskNumber(this.pnlDynamicGroup.isAutoDiskNumber());
		modDiskGroup.setStandByMonitor(this.pnlDynamicGroup.isStandbyMonitor());
		modDiskGroup.setChkTimeOut((short) this.pnlDynamicGroup.getCheckTimeout());
		// These shared settings are set once; only the disk fields below change per server.
		modDiskGroup.setNodeIdList(pnlDynamicGroup.getSelectedNodeIdList());

		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);
			if (!this.isContainsItem(this.mServerlist, item)) {
				// A new server gets only the ADD bit, and its disks are not loaded into
				// modDiskGroup here.
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
			} else {
				modDiskGroup.setDynamicDisk(diskList.get(i), diskIdList.get(i), volumeList, diskFixedList.get(i));
				StructDiskGroup tmpDiskGroup = this.hmDiskGroup.get(item.tag_i);
				if (!modDiskGroup.compare(tmpDiskGroup)) {

					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;
					// The check bit is set only when disk numbers, the volume list or the disk
					// flag changed, so a change to other settings alone skips the online-resource
					// check.
					if (!Arrays.equals(modDiskGroup.getDiskNoList(), tmpDiskGroup.getDiskNoList())
							|| !Arrays.deepEquals(modDiskGroup.getDynamicVolList(), tmpDiskGroup.getDynamicVolList())
							|| modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag()) {
						vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
					}
				} else {
					diskList.remove(i);
					diskIdList.remove(i);
					diskFixedList.remove(i);
					// Dropping an unchanged server must drop the same index from diskList,
					// diskIdList and diskFixedList, so later indices stay aligned with
					// vecServerList. The i-- stops the loop from skipping the element that
					// shifts into slot i.
					vecServerList.remove(i--);
				}
			}
		}

		// Outputs are appended after pruning, so index i of each matches vecServerList; the volume
		// list is shared by all servers.
		vecDiskList.addAll(diskList);
		vecDiskIdList.addAll(diskIdList);
		vecVolumeList.addAll(volumeList);
		vecDiskFixedList.addAll(diskFixedList);
	}

	/**
	 * get add nodes information and delete nodes information, and changed nodes informaiton
	 */
	private void basicCompareServer(Vector<RoseObject> vecServerList, Vector<RoseObject> delServerList, StructDiskGroup modDiskGroup,
			Vector<Integer> vecPartitionCountList, Vector<RoseObject> vecDiskList, Vector<String> vecDiskIdList, Vector<Byte> vecFix) {

		RoseObject item = null;
		// Get the delete nodes information
		for (int i = 0; i < this.mServerlist.size(); i++) {
			item = this.mServerlist.get(i);
			if (!this.isContainsItem(vecServerList, item)) {
				delServerList.add(item);
			}
		}

		// These panel lists are indexed like vecServerList and are pruned with it below.
		Vector<Integer> partitionCountList = this.pnlBasicGroup.getSelectedServerPartionCountList();
		Vector<RoseObject> diskList = this.pnlBasicGroup.getSelectedDiskList();
		Vector<String> diskIdList = this.pnlBasicGroup.getSelectedDiskIdList();
		Vector<Byte> vecSrvSelecedFixList = this.pnlBasicGroup.getSelectedDiskFixed();

		modDiskGroup.setDiskGroupName(mDiskGroup.getDiskGroupName());
		modDiskGroup.setGroupId(mDiskGroup.getGroupId());
		modDiskGroup.setChkTimeOut((short) pnlBasicGroup.getCheckTimeout());
		modDiskGroup.setStandByMonitor(pnlBasicGroup.isStandbyMonitor());

		// Auto disk number and hardware lock are sent only when osType is 0.
		if (osType == 0) {
			modDiskGroup.setAutoDiskNumber(pnlBasicGroup.isAutoDiskNumber());
			modDiskGroup.setHardWareLock(pnlBasicGroup.getSupportHardLock());
		}

		modDiskGroup.setNodeIdList(pnlBasicGroup.getSelectedNodeIdList());

		for (int i = 0; i < vecServerList.size(); i++) {
			item = vecServerList.get(i);

			if (modDiskGroup.isArbitralDiskGroup()) {
				// Each server's disk is loaded into the scratch modDiskGroup before the comparison
				// below.
				modDiskGroup.setArbitralDisk((byte) diskList.get(i).tag_i, vecSrvSelecedFixList.get(i), diskIdList.get(i));
			} else if (modDiskGroup.isBasicDiskGroup()) {
				modDiskGroup.setBasicDisk((byte) diskList.get(i).tag_i, vecSrvSelecedFixList.get(i), diskIdList.get(i),
						partitionCountList.get(i));
			}

			modDiskGroup.setDiskFixed(vecSrvSelecedFixList.get(i));

			if (osType != 0) {
				modDiskGroup.setDevName(diskList.get(i).tag_s);
			}

			if (!this.isContainsItem(this.mServerlist, item)) {
				vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				modDiskGroup.setFlag(0x00000010);
			} else {
				StructDiskGroup tmpDiskGroup = this.hmDiskGroup.get(item.tag_i);
				// check the disk group from the node, delete or add or modify
				if (tmpDiskGroup == null) {
					vecServerList.get(i).tag_l |= OP_TYPE_ADD;
				} else if (!modDiskGroup.compare(tmpDiskGroup)) {

					vecServerList.get(i).tag_l |= OP_TYPE_MODIFY;
					modDiskGroup.setFlag(0x00000010);
					switch (osType) {
						case 0:
							// osType 0 sets the check bit when the disk number or disk flag
							// changed; other values set it when the device name changed.
							if (modDiskGroup.getDiskNo() != tmpDiskGroup.getDiskNo()
									|| modDiskGroup.getDiskFlag() != tmpDiskGroup.getDiskFlag()) {
								vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
							}
							break;
						default:
							if (!RoseString.isEqual(modDiskGroup.getDevName(), tmpDiskGroup == null ? null : tmpDiskGroup.getDevName())) {
								vecServerList.get(i).tag_l |= OP_CHECK_ONLINE_OWNER;
							}
							break;
					}
				} else {
					partitionCountList.remove(i);
					diskIdList.remove(i);
					vecSrvSelecedFixList.remove(i);
					diskList.remove(i);
					// The unchanged server and its disk entries are dropped together, and i--
					// revisits the shifted slot.
					vecServerList.remove(i--);
				}
			}
		}
		// Appended after pruning, so each output list lines up with vecServerList by index.
		vecPartitionCountList.addAll(partitionCountList);
		vecDiskList.addAll(diskList);
		vecDiskIdList.addAll(diskIdList);
		vecFix.addAll(vecSrvSelecedFixList);
	}

	private boolean isContainsItem(Vector<RoseObject> vecList, RoseObject item) {
		Iterator<RoseObject> it = vecList.iterator();
		while (it.hasNext()) {
			// Matching is by server name (tag_s), not by id.
			if (it.next().tag_s.equals(item.tag_s)) {
				return true;
			}
		}
		return false;
	}

	public String getHelpPage(Object source) {
		// The same page key is returned whatever the source.
		return GuiHelpOnline.getHelpPage("5.3");
	}
}
