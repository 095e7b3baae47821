/*
 * Draws one resource group as a fixed 155 by 35 label inside a server's group pool, and keeps its
 * icon, focus background and toolbar in step with status updates. Status arrives through
 * setResGroupStatus and is stored in a ViewResourceGroupStatus. It is mapped to one of the icons
 * in resGroupImages and, together with the node-dependent owner icon, repainted on the Swing event
 * thread. Group data, resource lists, focus flags and the toolbar responder live in a
 * ViewResourceGroupData built in the constructor. A mouse press makes this view the main focus,
 * and a release first runs the data object's release action and then the same focus step. Data
 * access is guarded by dataLock, icon swaps by iconLock and focus flags by focusLock.
 */
package view.views;

import com.rose.Interface.InterfaceTBMResponser;
import com.rose.swing.RMenuToolbarManager;

import gui.GuiImages;

import interfaces.InterfaceViewFocus;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import struct.res.StructResBaseInfo;
import struct.res.StructResGroup;
import struct.res.StructResGroupStatus;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import view.ViewMainSplitPane;
import view.in.InterfaceResGroupView;
import view.in.InterfaceServerView;
import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewResourceGroupStatus;

/**
 * 资源组视图单元节点
 * 1) 此类实现资源组界面接口InterfaceResGroupView
 * ---- 定义设置获取资源组数据/状态的接口
 * ---- 定义获取资源组ID、名称等基础信息接口
 * ---- 定义获取服务器ID、名称、服务器界面视图等接口
 * ---- 实现视图状态的设置,如选中状态等
 * ---- 实现窗口池中视图的绘制
 * ---- 实现响应鼠标事件,完成动作处理
 * 2) 包装资源组数据对象ViewResourceGroupData
 * ---- 主要获取设置资源组数据对象ViewResourceGroupData的各种信息
 * ---- 为ViewResourceGroupUnit提供接口和参数信息
 * ---- 处理相关的资源组逻辑,如工具栏调整、鼠标释放动作等
 * 3) 包装资源组状态ViewResourceGroupStatus
 * ---- 设置和获取资源组的各种状态
 * 4) 为了保证数据同步,在获取/设置数据时,将同步互斥量锁定
 * 
 */

public class ViewResourceGroupUnit extends JLabel implements
		InterfaceResGroupView {

	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 同步互斥量
	 */
	private Object focusLock = new Object();

	/**
	 * 同步互斥量
	 */
	private Object dataLock = new Object();

	/**
	 * 同步互斥量
	 */
	private Object iconLock = new Object();

	/**
	 * 自动回切(人为操作导致的) || 严重错误 || 正在启动 || 正在停止 || 
	 * 在线 || 离线 || 部分在线 || 在线&&存在错误 || 部分在线&&存在错误 || 
	 * 在线&&其他节点正在停止资源组资源 || 部分在线&&其他节点正在停止资源组资源 || 
	 * 在线&&集群中有异常节点 || 部分在线&&集群中有异常节点
	 */
	private static final int INDEX_RES_GROUP_STATUS_AUTO_RECOVERY = 0;
	/**
	 * These are positions in resGroupImages, so the order of the array initializer must match
	 * them; they are not the raw status codes handled in getResGroupIcon.
	 */
	private static final int INDEX_RES_GROUP_STATUS_ERROR = 1;
	private static final int INDEX_RES_GROUP_STATUS_UP_PENDING = 2;
	private static final int INDEX_RES_GROUP_STATUS_DOWN_PENDING = 3;
	private static final int INDEX_RES_GROUP_STATUS_ONLINE = 4;
	private static final int INDEX_RES_GROUP_STATUS_OFFLINE = 5;
	private static final int INDEX_RES_GROUP_STATUS_PART_ONLINE = 6;
	private static final int INDEX_RES_GROUP_STATUS_ONLINE_ERROR = 7;
	private static final int INDEX_RES_GROUP_STATUS_PART_ONLINE_ERROR = 8;
	private static final int INDEX_RES_GROUP_STATUS_ONLINE_STOP = 9;
	private static final int INDEX_RES_GROUP_STATUS_PART_ONLINE_STOP = 10;
	private static final int INDEX_RES_GROUP_STATUS_ONLINE_ABNORMAL = 11;
	private static final int INDEX_RES_GROUP_STATUS_PART_ONLINE_ABNORMAL = 12;

	/**
	 * 资源各种状态下的图标
	 */
	private ImageIcon[] resGroupImages = {
			GuiImages.icon_view_res_group_auto_recovery,
			GuiImages.icon_view_res_group_error,
			GuiImages.icon_view_res_group_up_pending,
			GuiImages.icon_view_res_group_down_pending,
			GuiImages.icon_view_res_group_online,
			GuiImages.icon_view_res_group_offline,
			GuiImages.icon_view_res_group_part_online,
			GuiImages.icon_view_res_group_online_error,
			GuiImages.icon_view_res_group_part_online_error,
			GuiImages.icon_view_res_group_online_stop,
			GuiImages.icon_view_res_group_part_online_stop,
			GuiImages.icon_view_res_group_online_abnormal,
			GuiImages.icon_view_res_group_part_online_abnormal
	};

	/**
	 * 资源组窗口池引用
	 */
	ViewResourceGroupPool mResGroupPool = null;

	/**
	 * 资源组各种状态信息
	 */
	ViewResourceGroupData mResGroupState = null;

	/**
	 * 资源组相关状态信息
	 */
	ViewResourceGroupStatus mResGroupStatus = new ViewResourceGroupStatus();

	/**
	 * 服务器视图引用
	 */
	private InterfaceServerView serverView;

	/**
	 * 当前使用的active图标
	 */
	private ImageIcon mOwnerIcon = null;

	/**
	 * 资源组视图引用
	 */
	ViewResourceGroupUnit instance;

	/**
	 * Repaints through the instance field rather than the enclosing object, so it does nothing
	 * until the constructor has stored the reference; notifyRepaint may queue it with invokeLater.
	 */
	Runnable repaintRunnable = new Runnable() {
		@Override
		public void run() {

			if (instance != null) {

				instance.repaint();
			}
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param parent
	 *            资源组窗口池引用
	 * @param serverView
	 *            服务器视图引用
	 */
	public ViewResourceGroupUnit(ViewResourceGroupPool parent,
			InterfaceServerView serverView) {

		super();

		mResGroupPool = parent;
		// Set before putComponents so that the repaint posted by the first refreshIcon finds a
		// non-null target.
		instance = this;
		// Must be assigned before putComponents, because refreshIcon reads the owner icon through
		// serverView.getNodeId().
		this.serverView = serverView;

		// The data object gets this view and the server view, and it is also the toolbar responder
		// returned by getTBMResponser.
		mResGroupState = new ViewResourceGroupData(this, this.serverView);

		putComponents();
	}

	/**
	 * 放置控件到面板
	 */
	private void putComponents() {

		// 初始化窗口,设置大小
		setPreferredSize(new Dimension(155, 35));

		// 添加鼠标事件处理\鼠标事件监听对象
		addMouseListener(new SymMouseAdapter());

		// 刷新窗口显示的图标
		refreshIcon();
	}

	/**
	 * 返回资源组所在服务器ID号
	 */
	@Override
	public int getServerId() {

		return mResGroupPool.getServerId();
	}

	/**
	 * 返回资源组所在服务器名称
	 */
	@Override
	public String getServerName() {

		return mResGroupPool.getServerName();
	}

	/**
	 * 返回服务器视图
	 */
	@Override
	public InterfaceServerView getServerView() {

		return serverView;
	}

	/**
	 * 返回ViewServerUnit的资源组响应接口
	 */
	public InterfaceTBMResponser getServerUnitTBMResponser() {

		// The server view's data object acts as the toolbar responder of the server unit.
		return getServerView().getServerData();
	}

	/**
	 * 刷新窗口显示的图标
	 */
	private void refreshIcon() {

		synchronized (iconLock) {

			// A status code with no matching case yields null, and returning here keeps whatever
			// icon was shown before.
			ImageIcon icon = getResGroupIcon();
			if (icon == null) {
				return;
			}

			// Icons are compared by reference, so a repaint is posted only when the status icon or
			// the owner icon changes object; an unchanged status costs no repaint.
			if (getIcon() != icon || mOwnerIcon != getOwnerIcon()) {

				setIcon(icon);
				// Cached for drawView, which paints this stored owner icon instead of querying the
				// status during paint.
				mOwnerIcon = getOwnerIcon();

				notifyRepaint();
			}
		}
	}

	/**
	 * 刷新资源组窗口背景图标
	 */
	private void refreshBackgroundIcon() {

		// The background is chosen in drawView from the focus type, so a repaint is enough to show
		// a new one.
		notifyRepaint();
	}

	/**
	 * 通知重绘资源组窗口
	 */
	private void notifyRepaint() {

		if (repaintRunnable == null) {
			return;
		}

		try {

			// Swing repaint work belongs on the event dispatch thread: run inline when already on
			// it, otherwise queue it.
			if (SwingUtilities.isEventDispatchThread()) {

				repaintRunnable.run();
			} else {

				SwingUtilities.invokeLater(repaintRunnable);
			}
		} catch (Exception e) {

			// Failures are only logged, so the label keeps its old look until the next change
			// triggers another repaint.
			RoseSys.printf(e.toString());
		}
	}

	/**
	 * 根据资源组名称和资源组ID判断当前资源是不是该资源组
	 */
	@Override
	public boolean isThis(String name, int resGroupId) {

		return mResGroupState.isThis(name, resGroupId);
	}

	/**
	 * 根据资源组ID判断当前资源是不是该资源组
	 * 
	 * 不加锁获取资源组数据
	 */
	@Override
	public boolean isThis(int resGroupId) {

		return mResGroupState.isThis(resGroupId);
	}

	/**
	 * 返回资源组名称
	 * 
	 * 不加锁获取资源组数据
	 */
	@Override
	public String getResGroupName() {

		return mResGroupState.getResGroupName();
	}

	/**
	 * 返回资源组ID号
	 * 
	 * 不加锁获取资源组数据
	 */
	@Override
	public int getResGroupId() {

		return mResGroupState.getResGroupId();
	}

	/**
	 * 设置当前资源组状态
	 */
	@Override
	public void setResGroupStatus(StructResGroupStatus resGroupStatus) {

		boolean isMainFocus = false;
		boolean needNotifyResGroup = false;

		// The old pending flag, the new status and the focus flag are read together under
		// dataLock; the icon and toolbar work below runs after the lock is released.
		synchronized (dataLock) {

			boolean isOldPending = mResGroupStatus.isPendingStatus();

			mResGroupStatus.setResGroupStatus(resGroupStatus);
			isMainFocus = this.isGainMainFocus();
			// True only on the step out of a pending status, e.g. starting to online; pending to
			// pending or online to online gives false.
			needNotifyResGroup = isOldPending && !mResGroupStatus.isPendingStatus();
		}

		refreshIcon();

		// 已经获得主焦点,需要调整工具栏
		if (isMainFocus) {

			// 调整工具栏
			mResGroupState.adjustTBMState();

			// 资源组状态变化时,需要调整详细视图
			ViewMainSplitPane.instance().notifyRefreshViewFocusDetail(9);
		}
		else {
			
			// This view is not the main focus, but when its pending state has just ended, the
			// toolbar of whichever resource group holds main focus is still adjusted.
			if (needNotifyResGroup) {
				
				// 主焦点为资源组视图时,调整其工具栏
				InterfaceViewFocus focus = ViewMainSplitPane.instance().getMainFocusObj();
				// Object type 2 is what getObjType returns for resource-group views, which is what
				// makes the cast below hold.
				if (focus != null && focus.getObjType() == 2) {
					
					RMenuToolbarManager.notifyAdjustTBM(2, ((InterfaceResGroupView)focus).getTBMResponser());
				}
			}
		}
	}

	/**
	 * 设置当前资源组数据(StructResGroup resGroup)
	 */
	@Override
	public void setResGroupData(StructResGroup resGroup) {

		synchronized (dataLock) {

			// resGroup must be non-null, since its id and name are read after the data is stored;
			// resources are loaded while dataLock is held, so other locked calls wait for the
			// load.
			mResGroupState.setResGroupData(resGroup);

			// 同步加载资源信息
			mResGroupState.loadResourceInfo(resGroup.getResGroupId());

			// 设置窗口提示信息
			setToolTipText(resGroup.getResGroupName());
		}
	}

	/**
	 * 获取当前资源组数据
	 */
	@Override
	public ViewResourceGroupData getResGroupData() {

		synchronized (dataLock) {

			// Returns the live data object itself; the lock covers only reading the reference, not
			// the caller's later use.
			return mResGroupState;
		}
	}

	/**
	 * 获取资源组状态信息
	 */
	@Override
	public ViewResourceGroupStatus getResGroupStatus() {

		synchronized (dataLock) {

			return mResGroupStatus;
		}
	}

	/**
	 * 资源组窗口是否获得主焦点
	 */
	@Override
	public boolean isGainMainFocus() {

		return mResGroupState.isMainFocus();
	}

	/**
	 * 资源组窗口是否获得焦点
	 */
	@Override
	public boolean isGainFocus() {

		return mResGroupState.isGainFocus();
	}

	/**
	 * 资源组窗口是否在当前节点上
	 */
	@Override
	public boolean isOwner() {

		// Ownership is decided per node, by asking the status object about this server view's node
		// id.
		return mResGroupStatus.isOwner(serverView.getNodeId());
	}

	/**
	 * 添加当前资源组内资源(将要删除)
	 */
	@Deprecated
	public void addResourceBaseInfo(StructResBaseInfo resourceInfo) {

		synchronized (dataLock) {

			mResGroupState.addResourceBaseInfo(resourceInfo);
		}
	}

	/**
	 * 刷新当前资源组内资源
	 */
	@Override
	public boolean updateResourceBaseInfo() {

		boolean ret = false;

		ret = mResGroupState.loadResourceInfo(getResGroupId());

		return ret;
	}

	/**
	 * 删除当前资源组内资源
	 */
	@Override
	public boolean deleteResourceBaseInfo(int resId) {

		synchronized (dataLock) {

			return mResGroupState.deleteResourceBaseInfo(resId);
		}
	}

	/**
	 * 修改当前资源组内资源(将要删除)
	 */
	@Deprecated
	public boolean modifyResourceBaseInfo(StructResBaseInfo resourceInfo) {

		synchronized (dataLock) {

			return mResGroupState.modifyResourceBaseInfo(resourceInfo);
		}
	}

	/**
	 * 获取资源组active状态图标
	 */
	private ImageIcon getOwnerIcon() {

		return mResGroupStatus.getOwnerIcon(serverView.getNodeId());
	}

	/**
	 * 获取资源组状态图标
	 */
	private ImageIcon getResGroupIcon() {

		// Maps the combined status code to an icon; codes are not always equal to array indexes,
		// e.g. code 8 selects index 7 (online with error).
		int resGroupStatus = mResGroupStatus.getWholeResGroupStatus();

		switch (resGroupStatus) {

		case 0:	// 自动回切(人为操作导致的)

			return resGroupImages[INDEX_RES_GROUP_STATUS_AUTO_RECOVERY];

		case 1:	// 严重错误

			return resGroupImages[INDEX_RES_GROUP_STATUS_ERROR];

		case 2:	// 正在启动
			
			return resGroupImages[INDEX_RES_GROUP_STATUS_UP_PENDING];

		case 3:	// 正在停止
			
			return resGroupImages[INDEX_RES_GROUP_STATUS_DOWN_PENDING];

		case 4:	// 在线
			
			return resGroupImages[INDEX_RES_GROUP_STATUS_ONLINE];

		case 5:	// 离线

			return resGroupImages[INDEX_RES_GROUP_STATUS_OFFLINE];

		// Code 11 shows the part-online stopping icon only on the owning node; elsewhere it falls
		// through to case 6 and shows plain part-online.
		case 11:	// 部分在线&&其他节点正在停止资源组资源
            if (isOwner()) {
                return resGroupImages[INDEX_RES_GROUP_STATUS_PART_ONLINE_STOP];
            }
            // 非本节点时按部分在线显示

		case 6:	// 部分在线

			return resGroupImages[INDEX_RES_GROUP_STATUS_PART_ONLINE];

		case 8:	// 在线&&存在错误

			return resGroupImages[INDEX_RES_GROUP_STATUS_ONLINE_ERROR];

		case 9:	// 部分在线&&存在错误

			return resGroupImages[INDEX_RES_GROUP_STATUS_PART_ONLINE_ERROR];

		// Likewise, code 10 shows the online stopping icon only on the owning node and plain
		// online elsewhere.
		case 10:	// 在线&&其他节点正在停止资源组资源
            if (isOwner()) {
                return resGroupImages[INDEX_RES_GROUP_STATUS_ONLINE_STOP];
            }
            // 非本节点时按在线显示
            return resGroupImages[INDEX_RES_GROUP_STATUS_ONLINE];

		case 12:  // 在线&&集群中有异常节点
		    return resGroupImages[INDEX_RES_GROUP_STATUS_ONLINE_ABNORMAL];

		case 13: // 部分在线&&集群中有异常节点
		    return resGroupImages[INDEX_RES_GROUP_STATUS_PART_ONLINE_ABNORMAL];

		// Any other code returns null, and refreshIcon then keeps the previous icon.
		default:
			return null;
		}
	}

	/**
	 * 获取资源组窗口背景图标
	 */
	private ImageIcon getBackgroundIcon() {

		// Focus type 0 is ordinary selection and 1 is main focus; quitViewFocus stores -1, which
		// lands in the default unselected background.
		switch (mResGroupState.getFocusType()) {

			case 0: // 一般焦点状态

				return GuiImages.icon_view_res_group_select_normal_background;

			case 1: // 主焦点状态

				return GuiImages.icon_view_res_group_select_focus_background;

			default: // 非焦点状态

				return GuiImages.icon_view_res_group_normal_background;
		}
	}

	/**
	 * 绘制
	 */
	@Override
	public void paint(Graphics g) {

		// Painting is fully custom; the JLabel's own layout is used only when drawView falls back
		// to super.paint.
		drawView(this, g, 0, 0);
	}

	/**
	 * 绘制视图
	 */
	private synchronized void drawView(Component comp, Graphics g, int x, int y) {

		Font font = getFont();
		Icon resGroupIcon = getIcon();
		FontMetrics fm = getFontMetrics(font);
		String name = getResGroupName();

		// Without an icon or a name there is nothing to lay out, so the plain JLabel paint is
		// used.
		if (resGroupIcon == null || name == null) {

			super.paint(g);
			return;
		}

		// Layout uses the fixed preferred size from putComponents, not the component's current
		// bounds.
		int hei = 35;
		int wid = 155;

		int resNamePx = 0;
		int resNamePy = 0;

		int activePy = 0;

		int resIconPx = 0;
		int resIconPy = 0;

		int resNameWidth = 0;

		ImageIcon bgImageIcon = getBackgroundIcon();

		if (bgImageIcon != null) {

			bgImageIcon.paintIcon(comp, g, x, y);
		}

		g.setFont(font);
		if (isGainFocus()) {

			g.setColor(RoseConst.RES_GROUP_FOCUS_COLOR);
		} else {

			g.setColor(RoseConst.RES_GROUP_NORMAL_COLOR);
		}

		// The status icon is vertically centred and right-aligned 10 px from the edge; e.g. a 20
		// by 20 icon lands at x = 155 - 10 - 20 = 125, y = (35 - 20) / 2 = 7.
		resIconPy = (hei - resGroupIcon.getIconHeight()) / 2;
		resIconPx = wid - 10 - resGroupIcon.getIconWidth();
		resGroupIcon.paintIcon(comp, g, resIconPx, resIconPy);

		resNameWidth = fm.stringWidth(name);
		resNamePx = 0;
		// This baseline centres the text line vertically; e.g. height 16 and ascent 12 give (35 -
		// 16) / 2 + 12 = 19.
		resNamePy = (hei - fm.getHeight()) / 2 + fm.getAscent();

		ImageIcon activeImageIcon = mOwnerIcon;

		// An owner icon is drawn 8 px from the left and the name starts 5 px after it, e.g. a 16
		// px icon puts the name at 8 + 16 + 5 = 29; without one the name starts at 11.
		if (activeImageIcon != null) {

			activePy = (hei - activeImageIcon.getIconHeight()) / 2;
			activeImageIcon.paintIcon(comp, g, x + 8, activePy);
			resNamePx = x + 8 + activeImageIcon.getIconWidth() + 5;
		} else {

			resNamePx = 11;
		}

		// The name is shortened when it would come within 18 px of the status icon; with the
		// numbers above, a name 78 px or wider (29 + 78 + 18 = 125) is truncated.
		if ((resNamePx + resNameWidth + 18) >= resIconPx) {

			name = getPreNameToView(name, fm, resNamePx, resIconPx);
		}

		g.drawString(name, resNamePx, resNamePy);
	}

	/**
	 * 截取名称中能够显示的前若干个字符,并在末尾追加"..."
	 * 
	 * @param str
	 *            将要截取的字符串
	 * @param fm
	 *            字体度量
	 * @param pStart
	 *            字符串起始位置
	 * @param pEnd
	 *            显示区域结束位置
	 */
	private String getPreNameToView(String str, FontMetrics fm, int pStart,
			int pEnd) {

		char[] temps = str.toCharArray();
		StringBuffer buff = new StringBuffer();
		int width = 0;
		int i = 0;

		// The first character is always taken, and more are added while the running position stays
		// at or left of pEnd - 18; the check runs after the append, so the crossing character is
		// kept. E.g. pStart 29, pEnd 125 and 8 px characters: positions 37, 45 and on up to 109
		// give 10 characters, and "..." is then appended.
		do {

			char ch = temps[i];

			width = fm.charWidth(ch);
			buff.append(ch);
			pStart += width;
			i++;

		} while (i < temps.length && pStart <= pEnd - 18);

		buff.append("...");

		return buff.toString();
	}

	/**
	 * 响应鼠标按下事件
	 */
	private void this_mousePressed(MouseEvent e) {

		// 若当前窗口未获得主焦点,则设置窗口为主焦点状态
		if (!isGainMainFocus()) {

			// Registers this view as main focus in the split pane, then records this group as the
			// focused group of its server through RoseOperate.
			ViewMainSplitPane.instance().setMainFocusObj(this);

			// 设置当前资源组为主焦点资源组
			RoseOperate.setResourceGroupFocus(getServerId(),
					this.mResGroupState.getResourceGroup());
		}
	}

	/**
	 * 响应鼠标释放事件
	 */
	private void this_mouseReleased(MouseEvent e) {

		// 响应当前释放事件后,再按按下事件处理焦点
		this.mResGroupState.mouseReleaseAction(e);
		// Runs after the data object's release action; because this_mousePressed acts only when
		// the view is not main focus, it does nothing if the press already took focus.
		this_mousePressed(e);
	}

	/**
	 * 鼠标事件适配器
	 */
	class SymMouseAdapter extends MouseAdapter {

		/**
		 * 按下鼠标的响应事件\处理鼠标事件
		 */
		@Override
		public void mousePressed(MouseEvent e) {

			this_mousePressed(e);
		}

		/**
		 * 释放鼠标响应事件\资源组鼠标释放动作
		 */
		@Override
		public void mouseReleased(MouseEvent e) {

			this_mouseReleased(e);
		}
	}

	// 资源组视图不处理命令
	@Override
	public void executeCommand(int cmdCode) {
	}

	@Override
	public int getFocusType() {

		return this.mResGroupState.getFocusType();
	}

	/**
	 * 获取当前窗口类型
	 */
	@Override
	public int getObjType() {

		// Type 2 marks a resource-group view; setResGroupStatus checks for it before casting the
		// main-focus object.
		return 2;
	}

	/**
	 * 返回视图数据(当前视图本身)
	 */
	@Override
	public Object getViewData() {

		synchronized (dataLock) {

		}

		// The view itself is what callers receive as its view data.
		return this;
	}

	/**
	 * 返回视图状态
	 */
	@Override
	public int getViewState() {

		return -1;
	}

	/**
	 * 去掉焦点状态
	 */
	@Override
	public void quitViewFocus() {

		synchronized (focusLock) {

			// Already unfocused: return without touching the flags or posting a repaint.
			if (!mResGroupState.isGainFocus()) {

				return;
			}

			mResGroupState.setGainFocus(false);
			// -1 selects the default unfocused background in getBackgroundIcon.
			mResGroupState.setFocusType(-1);
		}

		// The repaint request is made after focusLock is released.
		refreshBackgroundIcon();
	}

	/**
	 * 获得焦点
	 */
	@Override
	public void requestViewFocus(int focusType) {

		// Unlike quitViewFocus, there is no early return, so every call stores the new type and
		// repaints.
		synchronized (focusLock) {

			mResGroupState.setGainFocus(true);
			mResGroupState.setFocusType(focusType);
		}

		refreshBackgroundIcon();
	}

	@Override
	public InterfaceTBMResponser getTBMResponser() {
		
		// The data object answers toolbar requests for this view; setResGroupStatus also calls its
		// adjustTBMState directly.
		return mResGroupState;
	}
}
