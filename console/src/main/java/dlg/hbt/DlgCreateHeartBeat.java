/*
 * A modal dialog that creates or edits a heartbeat definition through PanelHeartBeat. The
 * initialize overloads choose the target server ids, an optional table to write into, and whether
 * to only hand the result back to the caller. The OK handler validates the input and builds a
 * StructHbtInfo. It then either writes the struct into the table model, keeps it for GetAddMod, or
 * sends it to each server in node-id order, stopping at the first failure.
 */
package dlg.hbt;

import client.ClientSession;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import struct.hbt.StructHbtID;
import struct.hbt.StructHbtInfo;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import view.ViewFlatPanel;

public class DlgCreateHeartBeat extends BaseDialog implements InterfaceHelpOnline {

	private static final long serialVersionUID = 1L;
	private PanelHeartBeat pnlHbt;

	/**
	 * Set by the initialize overloads and reordered in place by sortVecServerIdInAsc, so a vector
	 * passed in by a caller gets reordered too.
	 */
	private Vector<Integer> mVecServerId = null;
	private StructHbtInfo mOldHbt = null;
	private JTable table = null;
	/**
	 * Stays null unless a table overload was used; a non-null value makes the OK handler write
	 * only to the table.
	 */
	private DefaultTableModel tm = null;
	/**
	 * The table row that an edit overwrites; it is only meaningful with tm and an old heartbeat.
	 */
	private int row = -1;
	private boolean bModAddserver = false;
	private StructHbtInfo modAddHbt = null;

	public DlgCreateHeartBeat(Window owner) {
		super(owner);
		putComponents();
		installMultiLanguage();
		setResizable(false);
		setModal(true);
		setSize(455, 350);

	}

	private void putComponents() {
		pnlHbt = new PanelHeartBeat(this);
		setBodyPanel(pnlHbt);
		showDescribePanel(false);
		showPanelLine(false);
		btnOk.setDefaultCapable(true);	
		btnCancel.setDefaultCapable(true);	
		btnOk.setDefaultCapable(true);
		getRootPane().setDefaultButton(btnOk);
	}

	public void installMultiLanguage() {
		super.installMultiLanguage();
		final Object[][] list = { { this, "DLG_CREATE_HBT_TITLE" },
				};

		GuiLanguageTools.installMultiLanguage(list);
	}	

	public void initialize() {
		initialize((Vector<Integer>) null);
	}

	public void initialize(Vector<Integer> vecServerId) {
		mVecServerId = vecServerId;
		// Creation defaults to getAllServerUnitOk, while the edit overload below defaults to
		// getAllServerID instead.
		if (mVecServerId == null) {
			mVecServerId = ViewFlatPanel.instance().getClusterView().getAllServerUnitOk();
		}
		pnlHbt.initialize(mVecServerId, tm);
	}

	public void initialize(Vector<Integer> vecServerId, JTable table, int row) {
		this.table = table;
		// The table's model must be a DefaultTableModel, or this cast throws ClassCastException.
		tm = (DefaultTableModel) table.getModel();
		this.row = row;
		initialize(vecServerId);
	}

	public void initialize(StructHbtInfo hbtInfo) {
		initialize(null, hbtInfo);
	}

	public void initialize(Vector<Integer> vecServerId, StructHbtInfo hbtInfo) {
		mVecServerId = vecServerId;
		if (null == mVecServerId) {
			mVecServerId = ViewFlatPanel.instance().getClusterView().getAllServerID();
		}
		boolean isHasMonitor = false;
		int serverSize = mVecServerId.size();
		ClientSession srv = null;
		// A single monitor-level session among the target servers makes the whole dialog read-only
		// by disabling OK and the panel.
		for (int i = 0; i < serverSize; i++) {
			srv = RoseSys.getServer(mVecServerId.get(i).intValue());
			// logon level 1 is a monitor-only session
			if (srv.getLogonLevel() == 1) {
				isHasMonitor = true;
				break;
			}
		}
		
		mOldHbt = hbtInfo;
		// A non-null hbtInfo means edit mode: the title changes, and the OK handler compares
		// against this value and sends the modify command.
		if (mOldHbt != null) {
			GuiLanguageTools.installMultiLanguage(
					new Object[][] { { this, "DLG_HEART_BEAT_TITLE" } });
		}
		pnlHbt.initialize(mVecServerId, hbtInfo, tm);
		if (isHasMonitor) {
			btnOk.setEnabled(false);
			pnlHbt.setEnabled(false);
		}
	}

	public void initialize(Vector<Integer> vecServerId, StructHbtInfo hbtInfo, JTable table, int row) {
		this.table = table;
		tm =(DefaultTableModel)table.getModel();
		
		this.row = row;
		initialize(vecServerId, hbtInfo);
	}

	public void initialize(Vector<Integer> vecServerId, StructHbtInfo hbtInfo, boolean bModAddserver) {
		// This mode matters only when no table was given, because the table branch in the OK
		// handler is checked first; the dialog is hidden but not disposed, so the caller can still
		// read GetAddMod.
		this.bModAddserver = bModAddserver;
		initialize(vecServerId, hbtInfo);
	}

	public StructHbtInfo GetAddMod() {
		return modAddHbt;
	}

	protected void btnOkActionPerformend(ActionEvent event) {
		// Invalid input simply leaves the dialog open.
		if (!pnlHbt.isValidate(tm)) {
			return;
		}
		StructHbtInfo hbtInfo = new StructHbtInfo();
		pnlHbt.saveResToStruct(hbtInfo);
		if (mOldHbt != null) {
			// Copying the old id first lets an unchanged edit match mOldHbt and close without any
			// table write or server command.
			hbtInfo.setHbtId(mOldHbt.getHbtId());
			if (mOldHbt.compare(hbtInfo)) {
				setVisible(false);
				this.dispose();
				return;
			}
		}
		
		if (tm != null) {
			if (mOldHbt != null) {
				// An edit replaces column 0 of the stored row, while a creation appends a row
				// holding the new struct.
				tm.setValueAt(hbtInfo, row, 0);
			} else{
				tm.addRow(new Object[]{hbtInfo});
			}
			
			table.repaint();
			this.setVisible(false);
			this.dispose();
		} else if(bModAddserver) {
			modAddHbt = hbtInfo;		
			this.setVisible(false);
		}
		else if (RoseOperate.doAsyncCommand(this, "doHeartBeatSync", new Object[] { hbtInfo }) || doHeartBeatSync(hbtInfo)	) {
			setVisible(false);
			dispose();
		} 
	}

	public boolean doHeartBeatSync(StructHbtInfo hbtInfo){
		int serverId = 0;
		String serverName = null;
		String hbtName = pnlHbt.getHbtName();
		MsgOut out;
		StructHbtID hbtID = null;
		// A missing mOldHbt selects the create command and the create log codes; otherwise the
		// modify ones are used.
		int cmd = (mOldHbt == null) ? 258113 : 258114;
		int succCode = (mOldHbt == null) ?LocalLogCode.LOCAL_LOG_CREATE_HEART_BEAT_SUCC 
				: LocalLogCode.LOCAL_LOG_MODIFY_HEART_BEAT_SUCC;
		int failedCode = (mOldHbt == null) ? LocalLogCode.LOCAL_LOG_CREATE_HEART_BEAT_FAILED
				: LocalLogCode.LOCAL_LOG_MODIFY_HEART_BEAT_FAILED;
		sortVecServerIdInAsc();
		// On creation, the id returned by the first server is stored in hbtInfo, so later servers
		// receive that id; on the first failure, the error is logged and shown, false is returned,
		// and servers already handled are not revisited.
		for (int i = 0; i < mVecServerId.size(); ++i) {
			serverId = mVecServerId.get(i).intValue();
			serverName = RoseSys.getServerName(serverId);
			out = RoseSys.execClientCmd(cmd, hbtInfo, serverId);
			if (out.isSuccessful()) {
				if (mOldHbt == null) {
					hbtID = (StructHbtID) out.getObject();
					hbtInfo.setHbtId(hbtID.getHbtId());
				}
				RoseSys.addInformationLog(true, succCode, serverName, hbtName);
			} else {
				RoseSys.addErrorLog(true, failedCode, out.errno, serverName, hbtName);
				if (mOldHbt == null) {
					Dlg.showMessage(GuiLanguage.msgbox_create_heart_beat_failed.toString(),
							out.errno, GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.OK_OPTION);
				} else {
					Dlg.showMessage(GuiLanguage.msgbox_modify_heart_beat_failed.toString(),
							out.errno, GuiLanguage.msgbox_title_error.toString(),
							JOptionPane.OK_OPTION);
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Swaps position i with any later entry that has a smaller node id; for example, servers with
	 * node ids 3, 1, 2 become 1, 3, 2 after i=0 and 1, 2, 3 after i=1.
	 */
	private void sortVecServerIdInAsc() {
		int serverId1, serverId2;
		int nodeId1, nodeId2;
		int size = mVecServerId.size();
		for (int i = 0; i < size; ++i) {
			for (int j = i; j < size; ++j) {
				serverId1 = mVecServerId.get(i);
				serverId2 = mVecServerId.get(j);
				nodeId1 = RoseSys.getServerNodeId(serverId1);
				nodeId2 = RoseSys.getServerNodeId(serverId2);
				if (nodeId1 > nodeId2) {
					mVecServerId.set(i, serverId2);
					mVecServerId.set(j, serverId1);
				}
			}
		}
	}
	
	@Override
	public String getHelpPage(Object param) {
		return GuiHelpOnline.getHelpPage("3.1.5");
	}
}
