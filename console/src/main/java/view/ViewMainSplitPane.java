/*
 * Lays out the console's main area and tracks which view object has focus. The pane is a vertical
 * split whose top is a horizontal split holding the flat editing panel on the left and the detail
 * panel on the right; no bottom component is set. Focus state is a list of registered view objects
 * plus one main focus object, both guarded by focusLock. setMainFocusObj and removeFocusObj change
 * that state under the lock, then run view callbacks and menu/toolbar notifications outside it.
 * Finally they pass the new focus to the detail panel and queue a revalidate and repaint.
 */
package view;

import com.rose.Interface.InterfaceTBMResponser;
import com.rose.swing.RMenuToolbarManager;

import interfaces.InterfaceMultiLanguage;
import interfaces.InterfaceViewFocus;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import view.in.InterfaceItemResponser;
import view.in.InterfaceServerView;
import view.views.ViewDetailPanel;

public class ViewMainSplitPane extends JSplitPane
{
	//主框架窗格
	private static final long serialVersionUID = 1L;
	/**
	 * Created on the first call to instance(); the constructor is private, so that is the only way
	 * to obtain the pane.
	 */
	private static ViewMainSplitPane instance = null;
	
	/**
	 * Stays -1 until setComponents runs. While the detail panel is hidden it holds the divider
	 * position to restore.
	 */
	private int horizontalDivideLocation = -1;				//水平窗格的总仓格分隔线的位置值
	private JSplitPane spHorizontalView;					//显示主界面和属性窗格
	private JPanel pnlMainView;								//主界面视图
	private ViewFlatPanel viewFlat;							//编辑区
	private ViewDetailPanel viewDetail;						//属性视图
	
	//存放视图
	private Vector<InterfaceViewFocus> focusObjList = new Vector<InterfaceViewFocus>(5,1);
	//当前显示属性的视图
	private InterfaceViewFocus mainFocusObj = null;
	/**
	 * Guards focusObjList and mainFocusObj. Callbacks on the views themselves are made after this
	 * lock is released.
	 */
	private Object focusLock = new Object();
	
	//是否显示属性的标志
	private boolean FocusDetailShow = true;
	
	public static ViewMainSplitPane instance() {
		if(instance == null)
			instance  = new ViewMainSplitPane();
		return instance;
	}
	
	
	private ViewMainSplitPane()
	{
		put_components();
	}
	
	
	private void put_components()
	{
		pnlMainView = new JPanel();
		pnlMainView.setLayout(new BorderLayout());
		
		spHorizontalView = new JSplitPane();
		spHorizontalView.setDividerSize(2);
		
		viewFlat = new ViewFlatPanel();
		viewDetail = new ViewDetailPanel();
		
		spHorizontalView.add(viewFlat,JSplitPane.LEFT);
		spHorizontalView.add(viewDetail,JSplitPane.RIGHT);
		// A zero-width outer divider and a null bottom component leave only the horizontal split
		// visible.
		this.setDividerSize(0);
		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.setTopComponent(spHorizontalView);
		this.setBottomComponent(null);
	}
	
	
	public void installMultiLanguage()
	{
		viewFlat.installMultiLanguage();
		viewDetail.installMutiLauguage();
		
		if(getTopComponent() != null && getTopComponent() instanceof InterfaceMultiLanguage)
			((InterfaceMultiLanguage)getTopComponent()).installMultiLanguage();
			
		if(getBottomComponent() != null && getBottomComponent() instanceof InterfaceMultiLanguage)
			((InterfaceMultiLanguage)getBottomComponent()).installMultiLanguage();
	}
	
	
	public void setComponents(int divider, int propertyWidth, int valueWidth)
	{
		horizontalDivideLocation = divider;
		spHorizontalView.setDividerLocation(divider);
		viewDetail.setComponents(propertyWidth,valueWidth);
	}
	
	
	public int getHorizontalViewDivider()
	{
		// While the detail panel is hidden, the live divider sits at the pane's full width, so the
		// saved position is reported instead.
		if(FocusDetailShow)
			return spHorizontalView.getDividerLocation();
		else
			return horizontalDivideLocation;
	}
	
	
	public int getVeticalViewDivider()
	{
		return getDividerLocation();
	}
	
	
	public int getDetailPropertyWidth()
	{
		return viewDetail.getDetailPropertyWidth();
	}
	
	
	public int getDetailValueWidth()
	{
		return viewDetail.getDetailValueWidth();
	}
	

	public void setShowViewDetail(boolean show)
	{
		// The XOR is true only when the requested state differs from the current one, so repeated
		// calls with the same value do nothing.
		if(FocusDetailShow ^ show)
			showOrHideViewDetail(show);
	}
	
	
	private void showOrHideViewDetail(boolean show)
	{
		FocusDetailShow = show;
		viewDetail.setVisible(show);
		viewDetail.setHideState(!show);
		
		if(show)
		{
			spHorizontalView.setDividerSize(2);
			spHorizontalView.setDividerLocation(horizontalDivideLocation);
		}
		else
		{
			// The position is saved before the divider is pushed to the full width. Example: with
			// the divider at 600, hiding saves 600 and showing again restores 600.
			horizontalDivideLocation = spHorizontalView.getDividerLocation();
			spHorizontalView.setDividerSize(0);
			spHorizontalView.setDividerLocation(this.getWidth());
		}
	}
	
	
	public synchronized void setMainFocusObj(InterfaceViewFocus focus)
	{
		InterfaceViewFocus oldMainFocus = null;
		int objType = -1;
		
		Vector<InterfaceViewFocus> quitViewList = null;
		
		synchronized (focusLock)
		{
			// Setting the object that is already main returns early, with no callbacks or
			// notifications.
			if(focus == mainFocusObj)
				return;
			
			// A null focus, or one of focus type -1, clears the registered list. The cleared
			// objects get quitViewFocus after the lock is released, and a type -1 focus then
			// becomes the list's only entry.
			if(focus == null || focus.getFocusType() == -1)
			{
				if(focusObjList.size() > 0)
				{
					quitViewList = new Vector<InterfaceViewFocus>(focusObjList);
					focusObjList.removeAllElements();
				}
				
				if(focus != null)
					focusObjList.add(focus);
			}
				
			oldMainFocus = mainFocusObj;
			mainFocusObj = focus;
		}
			
		if(quitViewList != null)
		{
			//在锁外通知被移除的视图退出焦点
			for(int i=0; i<quitViewList.size(); i++)
			{
				InterfaceViewFocus oldFocus = quitViewList.elementAt(i);
				if(oldFocus != null)
					oldFocus.quitViewFocus();	
			}
		}
		
		if(oldMainFocus != null)
		{
			// The previous main object is demoted with requestViewFocus(0) only when the list was
			// not cleared. Otherwise the cleared objects have already received quitViewFocus.
			if(quitViewList == null)
				oldMainFocus.requestViewFocus(0);
			
			if(oldMainFocus instanceof InterfaceItemResponser)
			{
				objType = oldMainFocus.getObjType();
				RMenuToolbarManager.notifyTBMResponserRemoved(objType);
			}
		}
		
		if(focus != null)
		{
			// The new main object receives requestViewFocus(1). If it is an item responser, its
			// menu/toolbar responser is registered under its object type.
			focus.requestViewFocus(1);
			if(focus instanceof InterfaceItemResponser)
				RMenuToolbarManager.notifyTBMResponserSeted(focus.getObjType(),((InterfaceItemResponser)focus).getTBMResponser());
		}
		
		setNewFocus(focus);
		notifyRepaint();
	}
	

	/**
	 * remove Item Responser
	 */
	public synchronized void removeFocusObj(InterfaceViewFocus focus)
	{
		InterfaceViewFocus newFocus =null;
		boolean isNextFocusMain =false;
		
		if(focus == null)
			return ;
		
		// Only focus type 1 objects drop their menu/toolbar responser here.
		if(focus.getFocusType() == 1)
		{
			if(focus instanceof InterfaceItemResponser || focus instanceof InterfaceTBMResponser)
				RMenuToolbarManager.notifyTBMResponserRemoved(focus.getObjType());
		}
		
		focus.quitViewFocus();
		
		synchronized (focusLock)
		{
			focusObjList.remove(focus);
			
			boolean focusListEmpty = focusObjList.isEmpty();
			if(mainFocusObj == focus)
			{
				if(!focusListEmpty)
				{
					isNextFocusMain =true;
					// The first remaining registered object becomes main. Example: with list [A,
					// B] and A main, removing A makes B main, which then gets requestViewFocus(1)
					// and its responser registered.
					newFocus = (InterfaceViewFocus)focusObjList.firstElement();
					mainFocusObj = newFocus;
				}
				else
				{
					mainFocusObj = null;
				}
			}
		}
		if(isNextFocusMain && newFocus != null)
		{
			newFocus.requestViewFocus(1);
			if(newFocus instanceof InterfaceItemResponser)
				RMenuToolbarManager.notifyTBMResponserSeted(newFocus.getObjType(),((InterfaceItemResponser)newFocus).getTBMResponser());
			else if(newFocus instanceof InterfaceTBMResponser)
				RMenuToolbarManager.notifyTBMResponserSeted(newFocus.getObjType(),(InterfaceTBMResponser)newFocus);
		}
			
		// newFocus stays null when the removed object was not main, so the detail panel is then
		// passed null.
		setNewFocus(newFocus);
		notifyRepaint();
	}
	
	
	private void setNewFocus(InterfaceViewFocus focus)
	{
		synchronized (focusLock)
		{
			// This refreshes data for mainFocusObj, not for the parameter; by this point the two
			// are the same object in both callers.
			if(focus != null)
				refreshMainFocusAppendData();
		}
	
		viewDetail.dealRequestFocusChanged(focus);
	}
	
	
	public void addFocusObj(InterfaceViewFocus focus)
	{
		// Only focus type -1 objects are registered; any other type is ignored.
		if(focus.getFocusType() == -1)
		{
			focus.requestViewFocus(0);
			synchronized (focusLock)
			{
				focusObjList.add(focus);
			}
		}
	}
	
	
	private void refreshMainFocusAppendData()
	{
		InterfaceViewFocus focus;
		synchronized (focusLock)
		{
			focus = mainFocusObj;
			
			if(focus == null)
				return;
			
			//只有服务器视图需要刷新网卡和磁盘信息
			switch(focus.getObjType())
			{
			// Only object type 1 gets extra NIC and disk data. This matches the type that
			// isServerViewMainFocus tests.
			case 1:
				break;
			default:
				return;
			}
		}
		
		// The NIC and disk lists are initialised outside focusLock, using the focus captured
		// inside it.
		if(focus.getViewData() instanceof InterfaceServerView)
			((InterfaceServerView)focus.getViewData()).getServerData().initNicDiskUseInfoList();	
	}
	
	
	public void notifyRefreshViewFocusDetail(int flag)
	{
		synchronized (focusLock)
		{
			InterfaceViewFocus focus = mainFocusObj;
			
			if(focus == null)
				return;
			
			// A flag of -1 skips the refresh.
			if(viewDetail != null && flag != -1)
			{
				refreshMainFocusAppendData();
			
				viewDetail.dealRefreshViewFocus(focus,flag);
			}
		}
	}
	
	
	public InterfaceViewFocus getMainFocusObj()
	{
		synchronized (focusLock)
		{
			return mainFocusObj;
		}
	}
	
	
	public int getMainFocusObjType()
	{
		synchronized (focusLock)
		{
			// -1 means no object currently holds the main focus.
			if(mainFocusObj == null)
				return -1;
			
			return mainFocusObj.getObjType();
		}
	}
	
	
	public boolean isServerViewMainFocus()
	{
		return(1==getMainFocusObjType());
	}
	
	
	public boolean isResGroupMainFocus()
	{
		return(2==getMainFocusObjType());
	}
	
	
	private void notifyRepaint()
	{
		// Queued on the Swing event thread, so the focus methods can trigger a repaint from
		// whatever thread calls them.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{	
				ViewMainSplitPane.this.invalidate();
				ViewMainSplitPane.this.validate();
				ViewMainSplitPane.this.repaint();
			}
		});
	}
}
