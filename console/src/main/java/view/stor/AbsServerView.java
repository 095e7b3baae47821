/*
 * Shows one server as a view item whose icon reflects its state and side, and computes where port
 * and heartbeat markers sit around that icon. getIcon runs a decision tree over selection or
 * focus, online, logon, side, job ownership and pending state to pick one of the preloaded images,
 * and it rebuilds a scaled copy only when the chosen image or the global scale from StorViewMain
 * changes. The side comes from the index parity, and every port and heartbeat position is derived
 * from the current icon's geometry, so each position query calls getIcon again. Heartbeats are
 * kept in a sorted vector guarded by hbtLock, and job views in a sorted vector without duplicates.
 * Subclasses supply job ownership, pending state and disk updates.
 */
package view.stor;

import gui.GuiImages;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import util.RoseTools;

import view.in.InterfaceServerView;

/**
 * 服务器视图抽象类(描述服务器状态 包括 图标/名称/心跳/作业等)
 * 
 */
public abstract class AbsServerView extends ViewItem implements InterfaceServerView {
	// 服务器图标
	// 未登陆
	private static final ImageIcon serverLeftNormalUnlogin = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/normal_unlogin_normal_left.png");
	// 异常
	private static final ImageIcon serverLeftNormalErrr = GuiImages.loadImageIcon("images/storview/server_left/server_normal/error_normal_left.png");
	// 常规
	private static final ImageIcon serverLeftNormalNormal = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/normal_normal_left.png");
	// 作业Owner
	private static final ImageIcon serverLeftNormalOwner = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/owner_normal_left.png");
	// 离线
	private static final ImageIcon serverLeftNormalOffline = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/offline_normal_left.png");
	// 警告
	private static final ImageIcon serverLeftNormalWarning = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/warning_normal_left.png");
	// 等待
	private static final ImageIcon serverLeftNormalPending = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/normal_logon_pending_normal_left.png");
	// 等待并Owner
	private static final ImageIcon serverLeftNormalOwnerPending = GuiImages
	.loadImageIcon("images/storview/server_left/server_normal/owner_logon_pending_normal_left.png");

	// FOCUS
	// 异常
	private static final ImageIcon serverLeftFocusErr = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/error_focus_left.png");
	// 常规
	private static final ImageIcon serverLeftFocusNormal = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/normal_focus_left.png");
	// 作业 Owner
	private static final ImageIcon serverLeftFocusOwner = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/owner_focus_left.png");
	// 离线
	private static final ImageIcon serverLeftFocusOffline = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/offline_focus_left.png");
	// 警告报警
	private static final ImageIcon serverLeftFocusWarning = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/warning_focus_left.png");
	// 等待 
	private static final ImageIcon serverLeftFocusPending = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/normal_logon_pending_focus_left.png");
	// 等待并OWNER
	private static final ImageIcon serverLeftFocusOwnerPending = GuiImages
	.loadImageIcon("images/storview/server_left/server_focus/owner_logon_pending_focus_left.png");

	// selected
	// 异常
	private static final ImageIcon serverLeftSelectedErr = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/error_selected_left.png");
	// 常规
	private static final ImageIcon serverLeftSelectedNormal = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/normal_selected_left.png");
	// 作业Owner
	private static final ImageIcon serverLeftSelectedOwner = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/owner_selected_left.png");
	// 离线
	private static final ImageIcon serverLeftSelectedOffline = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/offline_selected_left.png");
	// 警告与报警
	private static final ImageIcon serverLeftSelectedWarning = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/warning_selected_left.png");
	// 服务器未登陆
	private static final ImageIcon serverLeftSelectedUnlogin = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/normal_unlogin_selected_left.png");
	// 等待
	private static final ImageIcon serverLeftSelectedPending = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/normal_logon_pending_selected_left.png");
	// 等待并OWNER 
	private static final ImageIcon serverLeftSelectedOwnerPending = GuiImages
	.loadImageIcon("images/storview/server_left/server_selected/owner_logon_pending_selected_left.png");

	// 未选择
	// 未登陆
	private static final ImageIcon serverRightNormalUnlogin = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/normal_unlogin_normal_right.png");
	// 异常
	private static final ImageIcon serverRightNormalErrr = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/error_normal_right.png");
	// 常规
	private static final ImageIcon serverRightNormalNormal = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/normal_normal_right.png");
	// 作业Owner
	private static final ImageIcon serverRightNormalOwner = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/owner_normal_right.png");
	// 离线
	private static final ImageIcon serverRightNormalOffline = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/offline_normal_right.png");
	// 警告与报警
	private static final ImageIcon serverRightNormalWarning = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/warning_normal_right.png");
	// 等待
	private static final ImageIcon serverRightNormalPending = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/normal_logon_pending_normal_right.png");
	// 等待并Owner
	private static final ImageIcon serverRightNormalOwnerPending = GuiImages
	.loadImageIcon("images/storview/server_right/server_normal/owner_logon_pending_normal_right.png");

	// focus
	// 异常
	private static final ImageIcon serverRightFocusErr = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/error_focus_right.png");
	// 常规
	private static final ImageIcon serverRightFocusNormal = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/normal_focus_right.png");
	// 作业Owner
	private static final ImageIcon serverRightFocusOwner = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/owner_focus_right.png");
	// 离线 
	private static final ImageIcon serverRightFocusOffline = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/offline_focus_right.png");
	// 警告报警
	private static final ImageIcon serverRightFocusWarning = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/warning_focus_right.png");
	// 等待
	private static final ImageIcon serverRightFocusPending = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/normal_logon_pending_focus_right.png");
	// 等待并OWNER
	private static final ImageIcon serverRightFocusOwnerPending = GuiImages
	.loadImageIcon("images/storview/server_right/server_focus/owner_logon_pending_focus_right.png");

	// selected
	// 服务器未登陆
	private static final ImageIcon serverRightSelecteddUnloginNormal = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/normal_unlogin_selected_right.png");
	// 异常
	private static final ImageIcon serverRightSelectedErr = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/error_Selected_right.png");
	// 常规
	private static final ImageIcon serverRightSelectedNormal = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/normal_Selected_right.png");
	// 作业Owner
	private static final ImageIcon serverRightSelectedOwner = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/owner_Selected_right.png");
	// 离线
	private static final ImageIcon serverRightSelectedOffline = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/offline_Selected_right.png");
	// 警告报警
	private static final ImageIcon serverRightSelectedWarning = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/warning_Selected_right.png");
	// 等待
	private static final ImageIcon serverRightSelectedPending = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/normal_logon_pending_selected_right.png");
	// 等待并Owner
	private static final ImageIcon serverRightSelectedOwnerPending = GuiImages
	.loadImageIcon("images/storview/server_right/sever_selected/owner_logon_pending_selected_right.png");

	private static final long serialVersionUID = 6318234734752870674L;
	/**
	 * Position of this server among the views; its parity picks the side, so even values draw the
	 * left-hand images and ports and odd values the right-hand ones.
	 */
	private int index;
	/**
	 * Port anchors, created on first access by the matching getDiskPort method and moved to fresh
	 * coordinates on every later call; they stay null until then, so read them only through those
	 * getters.
	 */
	private PortInfo portLeft1Info;
	private PortInfo portLeft2Info;
	private PortInfo portRight1Info;
	private PortInfo portRight2Info;
	/**
	 * Job views shown on this server, kept free of equal duplicates by addJobView and re-sorted
	 * with jobSort on each insertion.
	 */
	private Vector<AbsJobView> jobViews = new Vector<AbsJobView>();
	/**
	 * Heartbeat entries, at most one per id when added through addHbt, kept in hbtSort order;
	 * every access shown here holds hbtLock.
	 */
	private Vector<HbtInfo> hbts = new Vector<HbtInfo>();
	private HbtSort hbtSort = new HbtSort();
	private JobSort jobSort = new JobSort();
	/**
	 * Monitor for hbts; the Vector's own per-call locking would not cover the search-then-append
	 * in addHbt or the layout loop in getHbtInfoList.
	 */
	private Object hbtLock = new Object();
	/**
	 * Base font for getFont; as a field initializer it is still null while a superclass
	 * constructor runs.
	 */
	private Font defaultFont = new Font(Font.DIALOG, Font.BOLD, 14);
	/**
	 * Scale at which the current icon was last built; getIcon compares it with the global scale
	 * from StorViewMain to decide when to rebuild.
	 */
	private float scale = 1.0f;
	/**
	 * Code of the last image picked by getBackGroundIcon, 1 to 36 for the leaves of its decision
	 * tree; -1 means none yet, so the first pick always counts as a change.
	 */
	private int currentIconIndex = -1;// 保存当前的图标类型	
	/**
	 * Set when the picked image changes and cleared once getIcon has stored a scaled copy;
	 * starting true makes the first getIcon build the icon even when the scale is still 1.0.
	 */
	private boolean iconChanged = true;

	/**
	 * 构造函数
	 * 
	 * @param index
	 *            构造索引
	 */
	public AbsServerView(int index) {
		// Only the index is stored here and no icon is set, so the image first appears on the
		// first getIcon call.
		this.index = index;
		this.setClickOnlyforSel(true);
		// Text sits above the icon and is centered over it, with the whole block aligned left; the
		// 20-pixel gap set below is later rescaled by getIcon.
		setVerticalTextPosition(SwingConstants.TOP);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.LEFT);
		setIconTextGap(20);
		// getFont is overridden to derive from defaultFont, so this font is what callers get only
		// while defaultFont is null.
		this.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
	}

	/**
	 * 获取服务器名称
	 */
	@Override
	public String getText() {
		// The label text is always the server name, so whatever setText stores, getText reports
		// the name.
		return getServerName();
	}
	

	/**
	 * 获取字体
	 */
	@Override
	public Font getFont() {
		// 如果字体没有 直接返回父类字体
		if (defaultFont == null) {
			// Reached only before this class's field initializers have run, as when a superclass
			// constructor asks for the font.
			return super.getFont();
		}
		// 固定字号
		float fontSize = 14f;
		// 转换字体
		Font f = defaultFont.deriveFont(fontSize);
		// The size stays 14 at every view scale, unlike the icon and the icon gap.
		return f;
	}

	/**
	 * true： 是作业Owner;false：不是作业Owner
	 * 
	 */
	public abstract boolean isJobOwner();

	/**
	 * 是否处于等待状态
	 */
	@Override
	public abstract boolean isPending();
	
	
	/**
	 * 更新硬盘显示信息
	 */
	public abstract void updateDiskInfo();

	/**
	 * 获取图标
	 */
	@Override
	public Icon getIcon() {
		// 获取当前状态对应的图标
		ImageIcon icon = getBackGroundIcon();
		// 图标类型或缩放比例改变后重新缩放图标
		if (iconChanged||scale!= StorViewMain.getInstance().getScale()) {
			// The scale is recorded before the null check, so when no image was picked the new
			// scale is remembered but iconChanged keeps its value and the stored icon stays as it
			// was.
			scale = StorViewMain.getInstance().getScale();
			if (icon != null) {
				// 更新大小
				icon = new ImageIcon(RoseTools.scaleImageIcon(icon, scale));
				// The scaled copy is stored on the component while the shared static image stays
				// untouched, so every server view scales from the original; at scale 1.5 the gap
				// becomes (int)(20*1.5) = 30.
				setIcon(icon);
				setIconTextGap((int)(20*scale));
				iconChanged = false;
			}
		}
		// Returns the stored icon, so when nothing changed no image is rebuilt and the cost is
		// only re-running the state tree.
		return super.getIcon();
	}
	
	/**
	 * 获取最小大小
	 */
	@Override
	public Dimension getMinimumSize() {
		// Keeps layouts from shrinking the view below the size its icon and text need.
		return getPreferredSize();
	}


	/**
	 * 获取图标背景
	 * 
	 * @return
	 */
	private ImageIcon getBackGroundIcon() {
		ImageIcon icon = null;

		String serverName = getText();
		// Selection wins over focus, which wins over the plain state; inside each, online is
		// tested first, then logon, then side, then job ownership and pending. Example: a left
		// server (even index) that is selected, online, logged on, not owner and not pending ends
		// at code 4 and serverLeftSelectedNormal; if it turns pending the code becomes 3,
		// iconChanged is set and the next getIcon rescales.
		if (isSelected()) {
			// 图标处于选择状态下
			if (isOnline()) {
				// 服务器在线
				if (isLogon()) {
					// 服务器已登陆
					if (isLeftServer()) {
						// 服务器为左边的服务器
						if (isJobOwner()) {
							// Each leaf compares its own code with currentIconIndex, so only a
							// real switch of image sets iconChanged and repeated calls in the same
							// state leave it alone.
							if (isPending()) {
								// 设置服务器选择图标为 owner pend
								if (currentIconIndex != 1) {
									iconChanged= true;
									currentIconIndex = 1;
								}
								icon = serverLeftSelectedOwnerPending;
							} else {
								// 设置服务器选择图标为 owner
								if (currentIconIndex != 2) {
									iconChanged= true;
									currentIconIndex = 2;
								}
								icon = serverLeftSelectedOwner;
							}
						} else {
							if (isPending()) {
								// 设置服务器选择图标为 normal pend
								if (currentIconIndex != 3) {
									iconChanged= true;
									currentIconIndex = 3;
								}
								icon = serverLeftSelectedPending;
							} else {
								// 设置服务器选择图标为 normal
								if (currentIconIndex != 4) {
									iconChanged= true;
									currentIconIndex = 4;
								}
								icon = serverLeftSelectedNormal;
							}
						}
					} else {
						// 服务器为右边的服务器
						if (isJobOwner()) {
							// 作业为Owner
							if (isPending()) {
								// 设置服务器选择图标为 owner pend
								if (currentIconIndex != 5) {
									iconChanged= true;
									currentIconIndex = 5;
								}
								icon = serverRightSelectedOwnerPending;
							} else {
								// 设置服务器选择图标为 owner
								if (currentIconIndex != 6) {
									iconChanged= true;
									currentIconIndex = 6;
								}
								icon = serverRightSelectedOwner;
							}
						} else {
							// 作业不为Owner
							if (isPending()) {
								// 设置服务器选择图标为 normal pend
								if (currentIconIndex != 7) {
									iconChanged= true;
									currentIconIndex = 7;
								}
								icon = serverRightSelectedPending;
							} else {
								// 设置服务器选择图标为 normal
								if (currentIconIndex != 8) {
									iconChanged= true;
									currentIconIndex = 8;
								}
								icon = serverRightSelectedNormal;
							}
						}
					}
				} else {
					// 服务器未登陆
					if (isLeftServer()) {
						// 服务器为左边的服务器
						// 设置服务器选择图标为 未登陆
						if (currentIconIndex != 9) {
							iconChanged= true;
							currentIconIndex = 9;
						}
						// Servers that are not logged on skip the ownership and pending checks, as
						// offline servers do below.
						icon = serverLeftSelectedUnlogin;
					} else {
						// 设置服务器选择图标为 未登陆
						if (currentIconIndex != 10) {
							iconChanged= true;
							currentIconIndex = 10;
						}
						icon = serverRightSelecteddUnloginNormal;
					}
				}
			} else {
				// 服务器不在线
				if (isLeftServer()) {
					// 设置服务器选择图标为 离线 (服务器不在线)
					if (currentIconIndex != 11) {
						iconChanged= true;
						currentIconIndex = 11;
					}
					icon = serverLeftSelectedOffline;
				} else {
					// 设置服务器选择图标为 离线 (服务器不在线)
					if (currentIconIndex != 12) {
						iconChanged= true;
						currentIconIndex = 12;
					}
					icon = serverRightSelectedOffline;
				}
			}
		} else if (isFocus()) {
			// 图标处于FOCUS状态下
			if (isOnline()) {
				// 当前服务器在线
				if (isLogon()) {
					// 服务器已登陆
					if (isLeftServer()) {
						// 服务器为左边的服务器
						if (isJobOwner()) {
							if (isPending()) {
								// 设置服务器FOCUS图标为 OWNER pend
								if (currentIconIndex != 13) {
									iconChanged= true;
									currentIconIndex = 13;
								}
								icon = serverLeftFocusOwnerPending;
							} else {
								// 设置服务器FOCUS图标为 OWNER
								if (currentIconIndex != 14) {
									iconChanged= true;
									currentIconIndex = 14;
								}
								icon = serverLeftFocusOwner;
							}
						} else {
							// 服务器未Owner
							if (isPending()) {
								// 设置服务器FOCUS图标为 NORMAL pend
								if (currentIconIndex != 15) {
									iconChanged= true;
									currentIconIndex = 15;
								}
								icon = serverLeftFocusPending;
							} else {
								// 设置服务器FOCUS图标为 NORMAL
								if (currentIconIndex != 16) {
									iconChanged= true;
									currentIconIndex = 16;
								}
								icon = serverLeftFocusNormal;
							}
						}
					} else {
						// 服务器在右边
						if (isJobOwner()) {
							// 服务器owner
							if (isPending()) {
								// 设置服务器FOCUS图标为 OWNER pend
								if (currentIconIndex != 17) {
									iconChanged= true;
									currentIconIndex = 17;
								}
								icon = serverRightFocusOwnerPending;
							} else {
								// 设置服务器FOCUS图标为 OWNER
								if (currentIconIndex != 18) {
									iconChanged= true;
									currentIconIndex = 18;
								}
								icon = serverRightFocusOwner;
							}
						} else {
							// 服务器未Owner
							if (isPending()) {
								// 设置服务器FOCUS图标为 NORMAL pend
								if (currentIconIndex != 19) {
									iconChanged= true;
									currentIconIndex = 19;
								}
								icon = serverRightFocusPending;
							} else {
								// 设置服务器FOCUS图标为 NORMAL
								if (currentIconIndex != 20) {
									iconChanged= true;
									currentIconIndex = 20;
								}
								icon = serverRightFocusNormal;
							}
						}
					}
				} else {
					// 服务器未登陆
					if (isLeftServer()) {
						// 设置服务器FOCUS图标为normal (服务器未登陆)
						if (currentIconIndex != 21) {
							iconChanged= true;
							currentIconIndex = 21;
						}
						// Focus has no separate not-logged-on image, so the normal focus image is
						// reused under its own code 21; moving between codes 16 and 21 still flags
						// a change and rebuilds the same picture.
						icon = serverLeftFocusNormal;
					} else {
						// 设置服务器FOCUS图标为 NORMAL(服务器未登陆)
						if (currentIconIndex != 22) {
							iconChanged= true;
							currentIconIndex = 22;
						}
						icon = serverRightFocusNormal;
					}
				}
			} else {
				// 服务器不在线
				if (isLeftServer()) {
					// 设置服务器FOCUS图标为离线 (服务器不在线)
					if (currentIconIndex != 23) {
						iconChanged= true;
						currentIconIndex = 23;
					}
					icon = serverLeftFocusOffline;
				} else {
					// 设置服务器FOCUS图标为离线 (服务器不在线)
					if (currentIconIndex != 24) {
						iconChanged= true;
						currentIconIndex = 24;
					}
					icon = serverRightFocusOffline;
				}
			}
		} else {
			// 图标处于未选择状态下
			if (isOnline()) {
				// 服务器在线
				if (isLogon()) {
					// 服务器已登陆
					if (isLeftServer()) {
						// 服务器在左边
						if (isJobOwner()) {
							// 作业OWNER
							if (isPending()) {
								// 服务器未选择 设置图标：OWNER_PEND
								if (currentIconIndex != 25) {
									iconChanged= true;
									currentIconIndex = 25;
								}
								icon = serverLeftNormalOwnerPending;
							} else {
								// 服务器未选择 设置图标：OWNER
								if (currentIconIndex != 26) {
									iconChanged= true;
									currentIconIndex = 26;
								}
								icon = serverLeftNormalOwner;
							}
						} else {
							// 服务器未作业的Owner
							if (isPending()) {
								// 服务器未选择 设置图标：NORMAL_PED
								if (currentIconIndex != 27) {
									iconChanged= true;
									currentIconIndex = 27;
								}
								icon = serverLeftNormalPending;
							} else {
								// 服务器未选择 设置图标：NORMAL_LEFT
								if (currentIconIndex != 28) {
									iconChanged= true;
									currentIconIndex = 28;
								}
								icon = serverLeftNormalNormal;
							}
						}
					} else {
						// 服务器在右边
						if (isJobOwner()) {
							// 服务器作业ownder
							if (isPending()) {
								// 服务器未选择 设置图标：OWNER_PEND
								if (currentIconIndex != 29) {
									iconChanged= true;
									currentIconIndex = 29;
								}
								icon = serverRightNormalOwnerPending;
							} else {
								// 服务器未选择 设置图标：OWNER
								if (currentIconIndex != 30) {
									iconChanged= true;
									currentIconIndex = 30;
								}
								icon = serverRightNormalOwner;
							}
						} else {
							// 服务器未作业的Owner
							if (isPending()) {
								// 服务器未选择 设置图标：NORMAL_PEND
								if (currentIconIndex != 31) {
									iconChanged= true;
									currentIconIndex = 31;
								}
								icon = serverRightNormalPending;
							} else {
								// 服务器未选择 设置图标：NORMAL_RIGHT
								if (currentIconIndex != 32) {
									currentIconIndex = 32;
									iconChanged= true;
								}
								icon = serverRightNormalNormal;
							}
						}
					}
				} else {
					// 服务器未登陆
					if (isLeftServer()) {
						// 服务器为左边的服务器 设置图标：服务器未登陆
						if (currentIconIndex != 33) {
							iconChanged= true;
							currentIconIndex = 33;
						}
						icon = serverLeftNormalUnlogin;
					} else {
						// 设置图标：服务器未登陆
						if (currentIconIndex != 34) {
							iconChanged= true;
							currentIconIndex = 34;
						}
						icon = serverRightNormalUnlogin;
					}
				}
			} else {
				// 服务器不在线
				if (isLeftServer()) {
					// 服务器在左边
					// 服务器未选择 设置图标:服务器离线
					if (currentIconIndex != 35) {
						iconChanged= true;
						currentIconIndex = 35;
					}
					icon = serverLeftNormalOffline;
				} else {
					// 服务器在右边
					// 服务器未选择 设置图标：服务器离线
					if (currentIconIndex != 36) {
						iconChanged= true;
						currentIconIndex = 36;
					}
					icon = serverRightNormalOffline;
				}
			}
		}
		// 返回图标
		return icon;
	}

	/**
	 * 获取索引
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * 设置索引
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		// Changing the index can move the server to the other side; nothing is flagged here, but
		// the next getBackGroundIcon call lands on a leaf with a different code and sets
		// iconChanged itself.
		this.index = index;
	}

	/**
	 * 判断为左 还是右
	 * 
	 * @return
	 */
	public boolean isLeftServer() {
		// Example: indices 0 and 2 are left and 1 and 3 right; a negative odd index gives
		// remainder -1 and so also counts as right.
		return (getIndex() % 2 == 0);
	}

	/**
	 * 添加作业
	 * 
	 * @param jobView
	 *            作业
	 */
	public void addJobView(AbsJobView jobView) {
		// contains uses equals, so a view equal to one already present is not added; sorting after
		// each insert keeps jobViews in jobSort order for callers that read the vector directly.
		if (!jobViews.contains(jobView)) {
			this.jobViews.add(jobView);
			Collections.sort(this.jobViews, jobSort);
		}
	}

	/**
	 * 移除作业
	 * 
	 * @param jobView
	 *            作业
	 */
	public void removeJobView(AbsJobView jobView) {
		// Removes only the first equal element; removal keeps the remaining order, so no re-sort
		// is needed.
		this.jobViews.remove(jobView);
	}

	/**
	 * 获取服务器上的job
	 * 
	 * @return
	 */
	public Vector<AbsJobView> getJobViews() {
		// Returns the live vector, so changes made through it bypass the duplicate check and the
		// sorting.
		return jobViews;
	}

	/**
	 * 设置端口
	 * 
	 * @param state
	 *            端口状态
	 */
	public void setAllPort1Status(int state) {
		// Same mapping as setPort1Status: port 1 is the port facing the other column, the right
		// port for a left server and the left port for a right one.
		if (isLeftServer()) {
			getDiskPortRight1().setPortState(state);
		} else {
			getDiskPortLeft1().setPortState(state);
		}
	}

	/**
	 * 设置端口状态
	 * 
	 * @param status
	 *            端口状态
	 */
	public void setPort2Status(int status) {
		// Port 2 follows the same side mapping as port 1.
		if (isLeftServer()) {
			getDiskPortRight2().setPortState(status);
		} else {
			getDiskPortLeft2().setPortState(status);
		}
	}

	/**
	 * 设置端口状态
	 * 
	 * @param state
	 *            状态
	 */
	public void setPort1Status(int state) {
		if (isLeftServer()) {
			getDiskPortRight1().setPortState(state);
		} else {
			getDiskPortLeft1().setPortState(state);
		}
	}

	/**
	 * 判断是否有端口启用
	 * 
	 * @return true 代表至少有一个端口启用 ；否则代表无端口启用
	 */
	public boolean hasPortEnable() {
		// True unless all four ports are unused; each getter call here also recomputes that port's
		// position.
		boolean hasEnable = true;
		if (!getDiskPortLeft1().isPortUsed() && !getDiskPortLeft2().isPortUsed()
				&& !getDiskPortRight1().isPortUsed() && !getDiskPortRight2().isPortUsed()) {
			hasEnable = false;
		}
		return hasEnable;
	}

	/**
	 * 设置端口是否可用
	 */
	public void setPortEnable(boolean enable) {
		// Disabling marks all four ports unused.
		if (!enable) {
			getDiskPortLeft1().setUsed(enable);
			getDiskPortLeft2().setUsed(enable);
			getDiskPortRight1().setUsed(false);
			getDiskPortRight2().setUsed(false);
		} else {
			// Enabling turns on only the two ports facing the other column and turns off the two
			// on the outer side, so after this call a server never has used ports on both sides.
			if (isLeftServer()) {
				getDiskPortLeft1().setUsed(false);
				getDiskPortLeft2().setUsed(false);
				getDiskPortRight1().setUsed(true);
				getDiskPortRight2().setUsed(true);
			} else {
				getDiskPortLeft1().setUsed(true);
				getDiskPortLeft2().setUsed(true);
				getDiskPortRight1().setUsed(false);
				getDiskPortRight2().setUsed(false);
			}
		}
	}

	/**
	 * 获取 端口1
	 * 
	 * @return
	 */
	public PortInfo getPort1() {
		// Maps the logical port 1 to the physical port facing the other column, matching the ports
		// setPortEnable turns on.
		if (isLeftServer()) {
			return this.getDiskPortRight1();
		}
		return this.getDiskPortLeft1();
	}

	/**
	 * 获取端口2
	 * 
	 * @return PortInfo
	 */
	public PortInfo getPort2() {
		if (isLeftServer()) {
			return this.getDiskPortRight2();
		}
		return this.getDiskPortLeft2();
	}

	/**
	 * 获取右边端口(端口1)
	 * 
	 * @return PortInfo
	 */
	public PortInfo getDiskPortRight1() {
		// Created lazily, then repositioned on every call because the icon, its scale and the
		// component size can change between calls.
		if (portRight1Info == null) {
			portRight1Info = new PortInfo(this);
		}
		if (isLeftServer()) {
			// For a left server the anchor is at the icon's horizontal middle, five sixths of the
			// icon height down. Example: a 200x150 component with a 100x120 icon gives a start of
			// (50, 30) and the point (50+50, 30+100) = (100, 130).
			portRight1Info.updatePoint(getIconStartX() + getIconWidth() / 2, getIconStartY()
					+ (getIconHeight() * 5 / 6));
		} else {
			// For a right server both right ports sit at the icon's left edge, this one at the
			// bottom of the component.
			portRight1Info.updatePoint(getIconStartX(), getHeight());
		}
		return portRight1Info;
	}

	/**
	 * 获取右边端口（端口2）
	 * 
	 * @return PortInfo
	 */
	public PortInfo getDiskPortRight2() {
		if (portRight2Info == null) {
			portRight2Info = new PortInfo(this);
		}
		if (isLeftServer()) {
			// Left server: nine tenths across the icon and three quarters down it; with the
			// 100x120 icon starting at (50, 30) this gives (140, 120).
			portRight2Info.updatePoint(getIconStartX() + (getIconWidth() * 9 / 10), getIconStartY()
					+ (getIconHeight() * 3 / 4));
		} else {
			// 距离底部10px(按比例缩放)
			portRight2Info.updatePoint(getIconStartX(), getHeight() - (int) (10 * StorViewMain.getInstance().getScale()));
		}
		return portRight2Info;
	}

	/**
	 * 获取图标开始X 坐标
	 * 
	 * @return
	 */
	public int getIconStartX() {
		Icon icon = getIcon();
		int width = 0;
		if (icon != null) {
			// Centers the icon horizontally: a 200-wide component and 100-wide icon give 50, while
			// an 80-wide component gives -10, clamped to 0; with no icon the start is 0.
			width = (this.getWidth() - icon.getIconWidth()) / 2;
		} else {
			width = 0;
		}
		return width < 0 ? 0 : width;
	}

	/**
	 * 获取图标开始坐标Y
	 * 
	 * @return
	 */
	public int getIconStartY() {
		int iconHeight = 0;
		Icon icon = getIcon();
		if (icon != null) {
			// The icon is taken as bottom-aligned, so its top is the component height minus the
			// icon height, clamped at 0 when the icon is taller than the component.
			iconHeight = this.getHeight() - icon.getIconHeight();
		} else {
			iconHeight = 0;
		}
		return iconHeight < 0 ? 0 : iconHeight;
	}

	/**
	 * 获取图标宽度
	 * 
	 * @return
	 */
	public int getIconWidth() {
		// Width of the scaled icon, since getIcon rebuilds it before returning when needed.
		Icon icon = getIcon();
		if (icon != null) {
			return icon.getIconWidth();
		}
		return 0;
	}

	/**
	 * 获取图标高度
	 * 
	 * @return
	 */
	public int getIconHeight() {
		Icon icon = getIcon();
		if (icon != null) {
			return icon.getIconHeight();
		}
		return 0;
	}

	/**
	 * 获取左边端口（端口1）
	 * 
	 * @return
	 */
	public PortInfo getDiskPortLeft1() {
		if (portLeft1Info == null) {
			portLeft1Info = new PortInfo(this);
		}
		// Left server: both left ports sit on the icon's right edge, this one 20 scaled pixels
		// above the component bottom and port 2 at 10.
		if (isLeftServer()) {
			// 距离底部20px(按比例缩放)
			portLeft1Info.updatePoint(getIconStartX() + getIconWidth(), getHeight()
					- (int) (20 * StorViewMain.getInstance().getScale()));
		} else {
			// Right server: the icon's middle, five sixths of the component height down; a
			// 150-high component gives y = 125.
			portLeft1Info.updatePoint(getIconStartX() + getIconWidth() / 2, getHeight() * 5 / 6);
		}
		return portLeft1Info;
	}

	/**
	 * 获取左边端口（端口2）
	 * 
	 * @return
	 */
	public PortInfo getDiskPortLeft2() {
		if (portLeft2Info == null) {
			portLeft2Info = new PortInfo(this);
		}
		if (isLeftServer()) {
			// 距离底部10px(按比例缩放)
			portLeft2Info.updatePoint(getIconStartX() + getIconWidth(), getHeight()
					- (int) (10 * StorViewMain.getInstance().getScale()));
		} else {
			// Right server: one tenth across the icon, three quarters of the component height plus
			// 10 scaled pixels; at scale 1 and height 150 that is 112 + 10 = 122.
			portLeft2Info.updatePoint(getIconStartX() + getIconWidth() / 10, getHeight() * 3 / 4
					+ (int) (10 * StorViewMain.getInstance().getScale()));
		}
		return portLeft2Info;
	}

	/**
	 * 添加心跳信息
	 * 
	 * @param hbtId
	 *            心跳id
	 * @param hbtState
	 *            心跳状态
	 * @return true代表心跳已添加或更新
	 */
	public boolean addHbt(int hbtId, int hbtState) {
		// The search and the possible append run under one lock, so two calls with the same id
		// cannot both miss it and append two entries.
		synchronized (hbtLock) {
			int i = 0;
			boolean bChanged = false;
			for (i = 0; i < hbts.size(); i++) {
				HbtInfo oldHbt = hbts.get(i);
				// Null entries are skipped; the first entry with the id takes the new state and
				// the loop stops, leaving i below the size.
				if (oldHbt != null && oldHbt.getHbtID() == hbtId) {
					oldHbt.setHbtState(hbtState);
					bChanged = true;
					break;
				}
			}
			// 没有当前要升级的心跳
			if (i >= hbts.size()) {
				HbtInfo hbt = new HbtInfo(this);
				hbt.setHbtID(hbtId);
				hbt.setHbtState(hbtState);
				hbts.add(hbt);
				bChanged = true;
			}
			// 添加后重新排序
			Collections.sort(hbts, hbtSort);
			// Both paths set bChanged, so the result is true in every case.
			return bChanged;
		}
	}

	/**
	 * 更新心跳状态
	 * 
	 * @param hbtId
	 *            心跳id
	 * @param hbtState
	 *            心跳状态
	 * @return true代表心跳已添加或更新
	 */
	public boolean updateHbt(int hbtId, int hbtState) {
		// Same call as addHbt, so an unknown id is added rather than ignored.
		return addHbt(hbtId, hbtState);
	}

	/**
	 * 移除心跳
	 * 
	 * @param hbtId
	 * @return true代表删除了心跳
	 */
	public boolean removeHbt(int hbtId) {
		synchronized (hbtLock) {
			boolean bRemove = false;
			for (HbtInfo hbtInfo : hbts) {
				if (hbtInfo.getHbtID() == hbtId) {
					// Only the first entry with the id is removed, and breaking right after it is
					// needed: continuing the for-each over the modified Vector would throw
					// ConcurrentModificationException.
					hbts.remove(hbtInfo);
					bRemove = true;
					break;
				}
			}
			return bRemove;
		}
	}

	/**
	 * 获取心跳信息列表
	 */
	public Vector<HbtInfo> getHbtInfoList() {
		synchronized (hbtLock) {
			float scale = StorViewMain.getInstance().getScale();
			int intervalY = 0;
			Icon icon = getIcon();
			if (icon != null) {
				// 心跳状态排布在服务器图标下半部
				intervalY = icon.getIconHeight() / 2 / (hbts.size() + 1);
			} else {
				// 心跳状态排布在服务器图标下半部
				intervalY = getHeight() / 2 / (hbts.size() + 1);
			}
			// Positions are written into the shared HbtInfo objects on each call; at scale 1 the
			// example places them at y = 80, 95 and 110, with x three quarters across the icon for
			// a left server and one quarter across for a right one.
			for (int i = 0; i < hbts.size(); i++) {
				if (isLeftServer()) {
					// 心跳偏右显示
					hbts.get(i).updatePoint(getIconStartX() + getIconWidth() * 3 / 4,
							(int) (65 * scale + (i + 1) * intervalY));
				} else {
					// 心跳偏左显示
					hbts.get(i).updatePoint(getIconStartX() + getIconWidth() / 4,
							(int) (65 * scale) + (i + 1) * intervalY);
				}
			}
			// Returns a new Vector holding the same HbtInfo objects, so callers can iterate
			// without the lock while later adds or removes leave their copy alone.
			return new Vector<HbtInfo>(hbts);
		}
	}

	/**
	 * 
	 * 根据心跳id获取心跳信息
	 * 
	 * @param hbtId
	 * @return 心跳信息，未找到返回null
	 */
	public HbtInfo getHebeat(int hbtId) {
		synchronized (hbtLock) {
			// Goes through getHbtInfoList, so positions are refreshed before the lookup; entering
			// hbtLock again here is allowed because Java monitors are reentrant.
			Vector<HbtInfo> hebeats = getHbtInfoList();
			for (HbtInfo hbt : hebeats) {
				if (hbt.getHbtID() == hbtId) {
					return hbt;
				}
			}
			// Null when no heartbeat has this id.
			return null;
		}
	}

	/**
	 * 移除所有心跳
	 */
	public void clearHbts() {
		synchronized (hbtLock) {
			// Only heartbeats are cleared; job views and ports keep their state.
			hbts.clear();
		}
	}
}
