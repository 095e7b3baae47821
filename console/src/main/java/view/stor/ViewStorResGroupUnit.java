/*
 * Job view for one resource group, drawn on its server view. It pairs a ViewResourceGroupData,
 * which holds the name, id, focus state and toolbar responder, with a ViewResourceGroupStatus
 * holding the latest status. A mouse press claims main focus and reports it to RoseOperate, a
 * release first forwards the event to the data object, and a click posts a message tagged with the
 * owning server. Status updates are applied under dataLock, and the repaint and focus
 * notifications run after the lock is released.
 */
package view.stor;

import com.rose.Interface.InterfaceTBMResponser;
import com.rose.swing.RMenuToolbarManager;

import interfaces.InterfaceViewFocus;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import msg.MsgObject;

import struct.res.StructResGroup;
import struct.res.StructResGroupStatus;

import sys.RoseOperate;
import sys.RoseSys;

import view.ViewMainSplitPane;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewResourceGroupStatus;

/**
 * The job view on the server view.
 */
public class ViewStorResGroupUnit extends AbsJobView {
	private static final long serialVersionUID = 1L;
	
	// only dataLock work on data
	private Object dataLock = new Object();
	/**
	 * Only wraps the repaint in refreshIcon.
	 */
	private Object iconLock = new Object();
	/**
	 * Used only by requestViewFocus and quitViewFocus, so the gain flag and the focus type change
	 * together.
	 */
	private Object focusLock = new Object();
	private ViewResourceGroupData mResGroupState = null;		//资源组主状态及显示状态
	private ViewResourceGroupStatus mResGroupStatus = null;

	public ViewStorResGroupUnit(AbsServerView relay) {
		super(relay);
		mResGroupStatus = new ViewResourceGroupStatus();
		mResGroupState = new ViewResourceGroupData(this, relay);
		addMouseListener(new SymMouseAdapter());
	}
	
	public ViewStorResGroupUnit(AbsServerView relay, String jobName) {
		this(relay);
		setJobName( jobName );
	}
	
	class SymMouseAdapter extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			ViewStorResGroupUnit.this.this_mousePressed(e);
		}
		public void mouseReleased(MouseEvent e) {
			ViewStorResGroupUnit.this.this_mouseReleased(e);
		}
		public void mouseClicked(MouseEvent e) {
			// Posted on every click, whatever the focus changes made by press and release.
			MsgObject mobj = new MsgObject();
			mobj.code = 61761;
			mobj.tag_i = getServerId();
			mobj.tag_o = getServerInterfaceView();
			RoseSys.postMessage(mobj, true); 
		}
	}
	
	private void this_mousePressed(MouseEvent e) {
		// Acts only when main focus is not already held, so repeated presses don't re-notify
		// RoseOperate.
		if (!isGainMainFocus()) {
			ViewMainSplitPane.instance().setMainFocusObj(this);
			RoseOperate.setResourceGroupFocus(getServerId(), 
				mResGroupState.getResourceGroup());	
		}
	}
	
	private void this_mouseReleased(MouseEvent e)	{
		mResGroupState.mouseReleaseAction(e);
		// Focus is taken on release as well, after the data object has handled the event.
		this_mousePressed(e);
	}
	
	public int getFocusType() {
		return mResGroupState.getFocusType();
	}
	
	public void requestViewFocus( int focusType ) {
		synchronized( focusLock ) {
			mResGroupState.setGainFocus(true);
			mResGroupState.setFocusType(focusType);
		}
		refreshIcon();
	}
	
	public void quitViewFocus() {
		synchronized( focusLock ) {
			// Returns early when not focused, which avoids a needless repaint.
			if( !mResGroupState.isGainFocus() ) {
				return;
			}
			mResGroupState.setGainFocus(false);
			mResGroupState.setFocusType(-1);
		}
		refreshIcon();
	}
	
	public int getObjType() {
		// setResGroupStatus compares the main focus object's type with 2, the value returned here.
		return 2;
	}
	
	public void executeCommand( int cmdCode ) {
	}


	public Object getViewData() {
		synchronized( dataLock ) {
			
		}
		return this;
	}

	public int getViewState() {
		return -1;
	}
	
	private boolean m_bNameSet = false;
	public String getText()
	{
		String txt = super.getText();
		// The label is filled from the group name on the first call only; later calls return
		// whatever text is set.
		if (!m_bNameSet)
		{
			m_bNameSet = true;
			String name = getJobName();
			setText(name);
			txt = name;
		}
		
		return txt;
	}
	
	public String getJobName() {
		return getResGroupName();
	}

	public String getResGroupName() {
		// The null check lets the name be read as "" before the data object is created.
		if( mResGroupState == null ) {
			return "";
		}
		return mResGroupState.getResGroupName();
	}

	public ViewResourceGroupData getResGroupData() {
		synchronized( dataLock ) {
			return mResGroupState;
		}
	}
	
	public int getResGroupId() {
		return mResGroupState.getResGroupId();
	}
	
	private void refreshIcon() {	
		synchronized( iconLock ) {
			repaint();
		}
	}
	
	public void setResGroupStatus(StructResGroupStatus resGroupStatus) {
		// set include two part : data and local data
		// so the all is set with data lock
		boolean isMainFocus;
		boolean needNotifyResGroup;
		synchronized(dataLock) {
			boolean isOldPending = mResGroupStatus.isPendingStatus();
			mResGroupStatus.setResGroupStatus(resGroupStatus);
			isMainFocus = isGainMainFocus();
			// True only on a transition from pending to not pending; an old pending status
			// followed by a non-pending one sets it.
			needNotifyResGroup = isOldPending && !mResGroupStatus.isPendingStatus();
		}
		refreshIcon();
		// A unit holding main focus refreshes its toolbar state and focus detail; otherwise, on
		// leaving pending, the toolbar of whichever resource group unit holds main focus is
		// adjusted.
		if (isMainFocus) {
			mResGroupState.adjustTBMState();
			ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(9);			
		} else if (needNotifyResGroup) {
			InterfaceViewFocus focus = ViewMainSplitPane.instance().getMainFocusObj();
			if (focus != null && focus.getObjType() == 2
					&& focus instanceof InterfaceTBMResponser) {
				RMenuToolbarManager.notifyAdjustTBM(2
						, (InterfaceTBMResponser)focus);
			}
		}
	}
	
	public ViewResourceGroupStatus getResGroupStatus()
	{
		synchronized (dataLock)
		{
			return mResGroupStatus;
		}
	}

	
	public boolean isThis( int groupId ) {
		return mResGroupState.isThis(groupId);
	}
	
	public boolean isThis( String resGroupName, int resGroupId ) {
		return mResGroupState.isThis(resGroupName, resGroupId);
	}

	public void setResGroupData(StructResGroup resGroup) {
		synchronized( dataLock ) {
			mResGroupState.setResGroupData(resGroup);
			// Resources are loaded with the id taken from the new data.
			mResGroupState.loadResourceInfo(resGroup.getResGroupId());

			setToolTipText( resGroup.getResGroupName() );
		}
	}
	
	public boolean updateResourceBaseInfo()
	{
		return mResGroupState.loadResourceInfo(getResGroupId());
	}
	
	public boolean deleteResourceBaseInfo(int resId)
	{
		synchronized(dataLock)
		{
			return mResGroupState.deleteResourceBaseInfo(resId);
		}
	}
	
	public boolean isGainMainFocus() {
		return mResGroupState.isMainFocus();
	}
	
	public boolean isGainFocus() {
		return mResGroupState.isGainFocus();
	}
	
	public boolean isOwner() {
		// Ownership is decided by the status against the owning server's node id.
		return mResGroupStatus.isOwner(getServerInterfaceView().getNodeId());
	}
	
	public InterfaceServerView getServerInterfaceView() {
		return super.getServerView();
	}
	
	public int getServerId(){
		return getServerInterfaceView().getServerId();
	}
	
	public String getServerName()
	{
		return getServerInterfaceView().getServerName();
	}
	
	public InterfaceTBMResponser getTBMResponser() {
		return mResGroupState;
	}
}
