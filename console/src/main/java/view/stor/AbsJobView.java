/*
 * Abstract Swing label that draws one job in the storage view. It picks a left- or right-facing
 * background from the owning server view's side and the group's focus type or the label's
 * selection, and scales it to the global scale from StorViewMain. paintComponent then overlays a
 * resource-group status badge and, for owners, an owner badge. Each image choice records a code;
 * when the code changes, a flag is raised and the image is rescaled on the next request. The scale
 * field is shared by the background, owner and group images, so whichever path reads the global
 * scale first updates it for the others.
 */
package view.stor;

import gui.GuiImages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import util.RoseTools;

import view.in.InterfaceResGroupView;
import view.viewdata.ViewResourceGroupData;
import view.viewdata.ViewResourceGroupStatus;

public abstract class AbsJobView extends JobIconLabel implements
		InterfaceResGroupView {
	/**
	 * Class-wide images loaded once and shared by every instance; each state has a left and a
	 * right variant, chosen through isLeft, and they are only ever drawn after scaling.
	 */
	private static final ImageIcon iconGrpLeftAutoRecover = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_auto_recover.png");
	private static final ImageIcon iconGrpLeftErr = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_err.png");
	private static final ImageIcon iconGrpLeftOffline = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_offline.png");
	private static final ImageIcon iconGrpLeftOfflineErr = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_offline_err.png");
	private static final ImageIcon iconGrpLeftOfflinePending = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_offline_pending.png");
	private static final ImageIcon iconGrpLeftOnlineAbnormal = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_online_abnormal.png");
	private static final ImageIcon iconGrpLeftOnline = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_online.png");
	private static final ImageIcon iconGrpLeftOnlineStop = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_online_stop.png");
	private static final ImageIcon iconGrpLeftPartOnline = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_partonline.png");
	private static final ImageIcon iconGrpLeftPartOnlineErr = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_partonline_err.png");
	private static final ImageIcon iconGrpLeftPartOnlineStop = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_partonline_stop.png");
	private static final ImageIcon iconGrpLeftPending = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/left/res_group_pending.png");
	private static final ImageIcon iconGrpRightAutoRecover = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_auto_recover.png");
	private static final ImageIcon iconGrpRightErr = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_err.png");
	private static final ImageIcon iconGrpRightOffline = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_offline.png");
	private static final ImageIcon iconGrpRightOfflineErr = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_offline_err.png");
	private static final ImageIcon iconGrpRightOfflinePending = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_offline_pending.png");
	private static final ImageIcon iconGrpRightOnlineAbnormal = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_online_abnormal.png");
	private static final ImageIcon iconGrpRightOnline = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_online.png");
	private static final ImageIcon iconGrpRightOnlineStop = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_online_stop.png");
	private static final ImageIcon iconGrpRightPartOnline = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_partonline.png");
	private static final ImageIcon iconGrpRightPartOnlineErr = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_partonline_err.png");
	private static final ImageIcon iconGrpRightPartOnlineStop = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_partonline_stop.png");
	private static final ImageIcon iconGrpRightPending = GuiImages
			.loadImageIcon("images/storview/job/normal/res_group/right/res_group_pending.png");
	private static final ImageIcon iconOwnerLeftActiveHC = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/left/owner_active_hc.png");
	private static final ImageIcon iconOwnerLeftOffline = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/left/owner_offline.png");
	private static final ImageIcon iconOwnerLeftWillOwnerHC = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/left/will_owner_hc.png");
	private static final ImageIcon iconOwnerLeftOwnerHC = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/left/will_owner_hc_2.png");
	private static final ImageIcon iconOwnerLeftWillOner = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/left/willowner.png");
	private static final ImageIcon iconOwnerRightActiveHC = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/right/owner_active_hc.png");
	private static final ImageIcon iconOwnerRightOffline = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/right/owner_offline.png");
	private static final ImageIcon iconOwnerRightWillOwnerHC = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/right/will_owner_hc.png");
	private static final ImageIcon iconOwnerRightOwnerHC = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/right/will_owner_hc_2.png");
	private static final ImageIcon iconOwnerRightWillOner = GuiImages
			.loadImageIcon("images/storview/job/normal/owner/right/willowner.png");
	private static final ImageIcon iconJobLeftBgFocus = GuiImages
			.loadImageIcon("images/storview/job/normal/job/job_focus_left.png");
	private static final ImageIcon iconJobRightBgFocus = GuiImages
			.loadImageIcon("images/storview/job/normal/job/job_focus_right.png");
	private static final ImageIcon iconJobLeftBgNormal = GuiImages
			.loadImageIcon("images/storview/job/normal/job/job_normal_left.png");
	private static final ImageIcon iconJobRightBgNormal = GuiImages
			.loadImageIcon("images/storview/job/normal/job/job_normal_right.png");
	private static final ImageIcon iconJobLeftBgSelected = GuiImages
			.loadImageIcon("images/storview/job/normal/job/job_selected_left.png");
	private static final ImageIcon iconJobRightBgSelected = GuiImages
			.loadImageIcon("images/storview/job/normal/job/job_selected_right.png");

	private static final long serialVersionUID = 1L;

	/**
	 * Decides the facing side through isLeft; a null value makes the view behave as a left-side
	 * job.
	 */
	private AbsServerView serverView;

	private String jobName;

	/**
	 * Set to 320 by the constructor and not read anywhere in this class.
	 */
	protected int thetaed;

	/**
	 * Scale last applied to the cached images. It starts at 1.0 and is compared against
	 * StorViewMain's current scale to detect zoom changes.
	 */
	private float scale = 1.0f;

	/**
	 * Scaled group badge, rebuilt on every call to getTmpResGroupIcon rather than reused.
	 */
	private ImageIcon tmpResGroupIcon;

	public AbsJobView(AbsServerView serverView) {
		super();
		this.serverView = serverView;
		// serverView is assigned before isLeft is called because isLeft reads it; a null server
		// view gives direction 7, the left-side value.
		this.thetaed = 320;
		if (this.isLeft())
			this.setDirection(7);
		else
			this.setDirection(3);
	}

	/**
	 * The side can change after construction through setServerView, so the direction is set again
	 * here before delegating, so that the base class works with the direction for the current
	 * side.
	 */
	@Override
	protected void updateShape() {
		if (this.isLeft())
			this.setDirection(7);
		else
			this.setDirection(3);

		super.updateShape();
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setServerView(AbsServerView serverView) {
		this.serverView = serverView;
	}

	@Override
	public AbsServerView getServerView() {
		return serverView;
	}

	/**
	 * Calling getIcon here may rescale the background as a side effect, so the preferred size
	 * follows the current zoom once an icon exists.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (this.getIcon() == null) {
			return super.getPreferredSize();
		}
		return new Dimension(this.getIconWidth(), this.getIconHeight());
	}

	/**
	 * Records a new global scale and marks both the background and the owner image as stale.
	 * Returns true only on the call that sees the change. Setting ownerImgChanged here matters
	 * because getIcon usually consumes the change first, so the later updateScale call in
	 * getOwnerIcon returns false and the flag alone triggers the owner rescale.
	 */
	private boolean updateScale() {
		if (this.scale != StorViewMain.getInstance().getScale()) {
			this.scale = StorViewMain.getInstance().getScale();
			this.bgIconChanged = true;
			this.ownerImgChanged = true;
			return true;
		}
		return false;
	}

	/**
	 * The first getBackGroundIcon call is made only for its side effect of raising bgIconChanged
	 * when the chosen image differs. Example: the scale goes from 1.0 to 1.5, updateScale returns
	 * true, and the background is rescaled and set; the next call finds no change and no flag, so
	 * the stored icon is returned as is.
	 */
	@Override
	public Icon getIcon() {
		this.getBackGroundIcon();
		boolean change = this.updateScale();
		if (change || bgIconChanged) {
			ImageIcon icon = new ImageIcon(RoseTools.scaleImageIcon(
					this.getBackGroundIcon(), this.scale));
			this.setIcon(icon);
			this.bgIconChanged = false;
		}
		return super.getIcon();
	}

	/**
	 * Code of the last background chosen, starting at -1 so the first choice always raises the
	 * flag. The data and no-data paths use different codes for the same image (left selected is 1
	 * or 7), so switching paths still forces a rescale.
	 */
	private int currentBgImgIndex = -1;

	private boolean bgIconChanged = true;

	/**
	 * Returns the unscaled static image. With group data, focus type 0 gives the focus image, 1
	 * the selected image and any other value the normal image. Without data, the label's own
	 * selected state decides.
	 */
	public ImageIcon getBackGroundIcon() {
		ViewResourceGroupData groupData = this.getResGroupData();
		if (groupData != null) {
			if (this.isLeft()) {
				switch (this.getResGroupData().getFocusType()) {
				case 0:
					if (currentBgImgIndex != 2) {
						currentBgImgIndex = 2;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobLeftBgFocus;
				case 1:
					if (currentBgImgIndex != 1) {
						currentBgImgIndex = 1;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobLeftBgSelected;
				default:
					if (currentBgImgIndex != 3) {
						currentBgImgIndex = 3;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobLeftBgNormal;
				}
			} else {
				switch (this.getResGroupData().getFocusType()) {
				case 0:
					if (currentBgImgIndex != 5) {
						currentBgImgIndex = 5;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobRightBgFocus;
				case 1:
					if (currentBgImgIndex != 4) {
						currentBgImgIndex = 4;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobRightBgSelected;
				default:
					if (currentBgImgIndex != 6) {
						currentBgImgIndex = 6;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobRightBgNormal;
				}
			}

		} else {
			// Reached only when there is no group data, so the component's selection replaces the
			// focus type.
			if (this.isSelected()) {
				if (isLeft()) {
					if (currentBgImgIndex != 7) {
						currentBgImgIndex = 7;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobLeftBgSelected;
				} else {
					if (currentBgImgIndex != 8) {
						currentBgImgIndex = 8;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobRightBgSelected;
				}
			} else {
				if (isLeft()) {
					if (currentBgImgIndex != 9) {
						currentBgImgIndex = 9;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobLeftBgNormal;
				} else {
					if (currentBgImgIndex != 10) {
						currentBgImgIndex = 10;
						bgIconChanged = true;
					}
					return AbsJobView.iconJobRightBgNormal;
				}
			}
		}
	}

	/**
	 * updateOwnerIcon runs first so its change flag is current. Because of short-circuiting, a
	 * missing cached icon skips the updateScale call. Otherwise a scale change or a changed image
	 * rebuilds the scaled copy, which is kept until the next change.
	 */
	private ImageIcon getOwnerIcon() {
		ImageIcon tmpOwnerIcon = this.updateOwnerIcon();
		if (this.ownerIcon == null || this.updateScale() || ownerImgChanged) {
			tmpOwnerIcon = new ImageIcon(RoseTools.scaleImageIcon(
					tmpOwnerIcon, this.scale));
			this.ownerImgChanged = false;
			this.ownerIcon = tmpOwnerIcon;
		}
		return ownerIcon;
	}

	/**
	 * Last owner image code, 1–4 on the left and 5–8 on the right; -1 forces the first build.
	 */
	private int currentOwnerImgIndex = -1;
	private boolean ownerImgChanged = true;
	private ImageIcon ownerIcon;

	/**
	 * For an owner with status, will-owner is checked before offline, so a status that is both
	 * shows the will-owner image. A null status, or neither flag, gives the active image.
	 * Non-owners also get the active image but under their own code (4 or 8), so moving between
	 * owner and non-owner still raises the flag.
	 */
	public ImageIcon updateOwnerIcon() {
		ViewResourceGroupStatus grpStatus = this.getResGroupStatus();
		if (this.isLeft()) {
			if (this.isOwner()) {
				if (grpStatus != null) {
					if (grpStatus.isWillOwner()) {
						if (currentOwnerImgIndex != 1) {
							this.ownerImgChanged = true;
							currentOwnerImgIndex = 1;
						}
						return AbsJobView.iconOwnerLeftWillOner;
					} else if (grpStatus.isOffLine()) {
						if (currentOwnerImgIndex != 2) {
							this.ownerImgChanged = true;
							currentOwnerImgIndex = 2;
						}
						return AbsJobView.iconOwnerLeftOffline;
					}
				}
				if (currentOwnerImgIndex != 3) {
					this.ownerImgChanged = true;
					currentOwnerImgIndex = 3;
				}
				return AbsJobView.iconOwnerLeftActiveHC;
			} else {
				if (currentOwnerImgIndex != 4) {
					this.ownerImgChanged = true;
					currentOwnerImgIndex = 4;
				}
				return AbsJobView.iconOwnerLeftActiveHC;
			}
		} else {
			if (this.isOwner()) {
				if (grpStatus != null) {
					if (grpStatus.isWillOwner()) {
						if (currentOwnerImgIndex != 5) {
							this.ownerImgChanged = true;
							currentOwnerImgIndex = 5;
						}
						return AbsJobView.iconOwnerRightWillOner;
					} else if (grpStatus.isOffLine()) {
						if (currentOwnerImgIndex != 6) {
							this.ownerImgChanged = true;
							currentOwnerImgIndex = 6;
						}
						return AbsJobView.iconOwnerRightOffline;
					}
				}
				if (currentOwnerImgIndex != 7) {
					this.ownerImgChanged = true;
					currentOwnerImgIndex = 7;
				}
				return AbsJobView.iconOwnerRightActiveHC;
			} else {
				if (currentOwnerImgIndex != 8) {
					this.ownerImgChanged = true;
					currentOwnerImgIndex = 8;
				}
				return AbsJobView.iconOwnerRightActiveHC;
			}
		}
	}

	/**
	 * Last group badge code: 1–12 and 26 for the left side, 13–24 and 27 for the right; -1
	 * initially.
	 */
	private int currentGoupIconIndex = -1;

	private boolean grpImgChanged = true;

	private ImageIcon grpIcon;

	/**
	 * Maps getWholeResGroupStatus to a badge. A null status becomes -1 and takes the default
	 * branch, the offline image. Statuses 1 and 8 share the error image under different codes.
	 * Status 7, and any value not listed, also fall to offline.
	 */
	public ImageIcon getResGroupIcon() {
		int resGroupStatus = -1;
		ViewResourceGroupStatus grpStatus = this.getResGroupStatus();
		if (grpStatus != null) {
			resGroupStatus = grpStatus.getWholeResGroupStatus();
		}

		if (this.isLeft()) {
			switch (resGroupStatus) {
			case 0:
				if (currentGoupIconIndex != 1) {
					grpImgChanged = true;
					currentGoupIconIndex = 1;
				}
				return AbsJobView.iconGrpLeftAutoRecover;
			case 1:
				if (currentGoupIconIndex != 2) {
					grpImgChanged = true;
					currentGoupIconIndex = 2;
				}
				return AbsJobView.iconGrpLeftErr;
			case 2:
				if (currentGoupIconIndex != 3) {
					grpImgChanged = true;
					currentGoupIconIndex = 3;
				}
				return AbsJobView.iconGrpLeftPending;
			case 3:
				if (currentGoupIconIndex != 4) {
					grpImgChanged = true;
					currentGoupIconIndex = 4;
				}
				return AbsJobView.iconGrpLeftOfflinePending;
			// Breaks out of the switch to the online image after it.
			case 4:
				break;
			case 5:
				if (currentGoupIconIndex != 7) {
					grpImgChanged = true;
					currentGoupIconIndex = 7;
				}
				return AbsJobView.iconGrpLeftOffline;
			// No break: when not the owner, status 11 falls into case 6 and shows part-online.
			// Example: status 11 on a non-owner records code 9 and returns iconGrpLeftPartOnline.
			case 11:
				if (this.isOwner()) {
					if (currentGoupIconIndex != 8) {
						grpImgChanged = true;
						currentGoupIconIndex = 8;
					}
					return AbsJobView.iconGrpLeftPartOnlineStop;
				}
			case 6:
				/*
				 * 资源停止状态下（无论在线还是离线状态），如果本地区域节点不是归属节点，则资源状态是部分在线
				 */
				if (currentGoupIconIndex != 9) {
					grpImgChanged = true;
					currentGoupIconIndex = 9;
				}
				return AbsJobView.iconGrpLeftPartOnline;
			case 8:
				if (currentGoupIconIndex != 10) {
					grpImgChanged = true;
					currentGoupIconIndex = 10;
				}
				return AbsJobView.iconGrpLeftErr;
			case 9:
				if (currentGoupIconIndex != 11) {
					grpImgChanged = true;
					currentGoupIconIndex = 11;
				}
				return AbsJobView.iconGrpLeftPartOnlineErr;
			// A non-owner breaks out to the online image, like status 4.
			case 10:
				if (this.isOwner()) {
					if (currentGoupIconIndex != 5) {
						grpImgChanged = true;
						currentGoupIconIndex = 5;
					}
					return AbsJobView.iconGrpLeftOnlineStop;
				}
				break;
			// Statuses 12 and 13 share one image and one code.
			case 12:
			case 13:
				if (currentGoupIconIndex != 26) {
					grpImgChanged = true;
					currentGoupIconIndex = 26;
				}
				return AbsJobView.iconGrpLeftOnlineAbnormal;
			default:
				if (currentGoupIconIndex != 12) {
					grpImgChanged = true;
					currentGoupIconIndex = 12;
				}
				return AbsJobView.iconGrpLeftOffline;
			}
			// Reached only through the breaks, for status 4 or for status 10 on a non-owner.
			if (currentGoupIconIndex != 6) {
				grpImgChanged = true;
				currentGoupIconIndex = 6;
			}
			return AbsJobView.iconGrpLeftOnline;
		} else {
			// Mirrors the left-side mapping case for case, with codes 13–24 and 27.
			switch (resGroupStatus) {
			case 0:
				if (currentGoupIconIndex != 13) {
					grpImgChanged = true;
					currentGoupIconIndex = 13;
				}
				return AbsJobView.iconGrpRightAutoRecover;
			case 1:
				if (currentGoupIconIndex != 14) {
					grpImgChanged = true;
					currentGoupIconIndex = 14;
				}
				return AbsJobView.iconGrpRightErr;
			case 2:
				if (currentGoupIconIndex != 15) {
					grpImgChanged = true;
					currentGoupIconIndex = 15;
				}
				return AbsJobView.iconGrpRightPending;
			case 3:
				if (currentGoupIconIndex != 16) {
					grpImgChanged = true;
					currentGoupIconIndex = 16;
				}
				return AbsJobView.iconGrpRightOfflinePending;
			case 4:
				break;
			case 5:
				if (currentGoupIconIndex != 19) {
					grpImgChanged = true;
					currentGoupIconIndex = 19;
				}
				return AbsJobView.iconGrpRightOffline;
			// Same fall-through as on the left: a non-owner with status 11 gets the part-online
			// image, code 21.
			case 11:
				if (this.isOwner()) {
					if (currentGoupIconIndex != 20) {
						grpImgChanged = true;
						currentGoupIconIndex = 20;
					}
					return AbsJobView.iconGrpRightPartOnlineStop;
				}
			case 6:
				/*
				 * 资源停止状态下（无论在线还是离线状态），如果本地区域节点不是归属节点，则资源状态是部分在线
				 */
				if (currentGoupIconIndex != 21) {
					grpImgChanged = true;
					currentGoupIconIndex = 21;
				}
				return AbsJobView.iconGrpRightPartOnline;
			case 8:
				if (currentGoupIconIndex != 22) {
					grpImgChanged = true;
					currentGoupIconIndex = 22;
				}
				return AbsJobView.iconGrpRightErr;
			case 9:
				if (currentGoupIconIndex != 23) {
					grpImgChanged = true;
					currentGoupIconIndex = 23;
				}
				return AbsJobView.iconGrpRightPartOnlineErr;
			case 10:
				if (this.isOwner()) {
					if (currentGoupIconIndex != 17) {
						grpImgChanged = true;
						currentGoupIconIndex = 17;
					}
					return AbsJobView.iconGrpRightOnlineStop;
				}
				break;
			case 12:
			case 13:
				if (currentGoupIconIndex != 27) {
					grpImgChanged = true;
					currentGoupIconIndex = 27;
				}
				return AbsJobView.iconGrpRightOnlineAbnormal;
			default:
				if (currentGoupIconIndex != 24) {
					grpImgChanged = true;
					currentGoupIconIndex = 24;
				}
				return AbsJobView.iconGrpRightOffline;
			}
			// Reached from status 4 or from a non-owner with status 10.
			if (currentGoupIconIndex != 18) {
				grpImgChanged = true;
				currentGoupIconIndex = 18;
			}
			return AbsJobView.iconGrpRightOnline;
		}
	}

	/**
	 * The side comes from the owning server view; with none set, the job counts as left.
	 */
	public boolean isLeft() {
		if (serverView != null)
			return this.serverView.isLeftServer();
		return true;
	}

	/**
	 * Syncs the shared scale with the global value, then always rescales the current group badge,
	 * so every call makes a new image. Changing scale here also means a later updateScale sees no
	 * difference.
	 */
	private ImageIcon getTmpResGroupIcon() {
		if (tmpResGroupIcon == null || scale != StorViewMain.getInstance().getScale()) {
			scale = StorViewMain.getInstance().getScale();
		}
		tmpResGroupIcon = new ImageIcon(RoseTools.scaleImageIcon(
				getResGroupIcon(), scale));
		return tmpResGroupIcon;
	}

	/**
	 * Base fonts; getFont derives both at a fixed size of 12 whatever the zoom.
	 */
	private Font fontNormal = new Font("Dialog", Font.PLAIN, 12);
	private Font fontFocus = new Font("Dialog", Font.BOLD, 12);

	/**
	 * Focus types 0 and 1 (focused or selected) get bold, other types plain. With no group data,
	 * the inherited font is used unchanged.
	 */
	@Override
	public Font getFont() {
		float size = 0f;
		size = 12 ;
		if (this.getResGroupData() != null) {
			switch (this.getResGroupData().getFocusType()) {
			case 0:
			case 1:
				return fontFocus.deriveFont(size);
			default:
				return fontNormal.deriveFont(size);
			}
		}
		return super.getFont();
	}

	@Override
	public void paintComponent(Graphics g) {
		// The font is applied before the base painting so the label text reflects the focus state.
		g.setFont(this.getFont());
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		int resGrpIconX = 0;
		int resGrpIconY = 0;
		// The badge is centred horizontally on the inherited iconAreaP2.x and vertically on
		// iconAreaP1.y, raised by 2 pixels. Both sides use the same formula.
		ImageIcon grpIcon = getTmpResGroupIcon();
		if (grpIcon != null) {
			if (this.isLeft()) {
				resGrpIconX = this.iconAreaP2.x - grpIcon.getIconWidth() / 2;
				resGrpIconY = this.iconAreaP1.y - grpIcon.getIconHeight() / 2
						- 2;
			} else {
				resGrpIconX = this.iconAreaP2.x - grpIcon.getIconWidth() / 2;
				resGrpIconY = this.iconAreaP1.y - grpIcon.getIconHeight() / 2
						- 2;
			}
		}

		// getTmpResGroupIcon is called again here, so the image painted is a second fresh scaling
		// of the badge, not the one measured above.
		getTmpResGroupIcon().paintIcon(this, g2d, resGrpIconX, resGrpIconY);
		// Only owners get the owner badge, vertically centred on the inherited textAreaP4.y.
		// Example with a 16-pixel-wide badge and textAreaP4.x of 100: the left side draws at x 108
		// (half a width to the right), the right side at x 76 (one and a half widths to the left).
		if (this.isOwner()) {
			ImageIcon ownerIcon = this.getOwnerIcon();
			if (ownerIcon != null) {
				if (this.isLeft()) {

					ownerIcon.paintIcon(this, g2d, textAreaP4.x
							+ ownerIcon.getIconWidth() / 2,
							textAreaP4.y - ownerIcon.getIconHeight() / 2);
				} else {
					ownerIcon.paintIcon(this, g2d, textAreaP4.x - ownerIcon.getIconWidth()
							* 3 / 2,
							textAreaP4.y - ownerIcon.getIconHeight() / 2);
				}
			}
		}
	}

}
