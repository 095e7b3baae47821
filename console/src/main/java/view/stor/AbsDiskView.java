/*
 * A disk icon view that draws its icon twice, offset, and sizes itself so the two copies can be
 * laid out together. Four getters each hand out one lazily created PortInfo. Every call recomputes
 * the port's point from the current size, and two of the points also use the global scale from
 * StorViewMain.
 */
package view.stor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

public abstract class AbsDiskView extends ViewItem {

	
	private static final long serialVersionUID = -2890548614719689530L;
	/**
	 * Each port object is created on first request and reused afterwards, and only its point is
	 * updated on later calls.
	 */
	private PortInfo left1PortInfo;
	private PortInfo left2PortInfo;
	private PortInfo right1PortInfo;
	private PortInfo right2PortInfo;
	
	public AbsDiskView() {
		super();
		setClickOnlyforSel(true);
	}

	public PortInfo getDiskPortLeft1() {
		if (left1PortInfo == null) {
			left1PortInfo = new PortInfo(this);
		}
		// The point is recalculated on every call so it follows resizes; for a 60x80 view it comes
		// out as (10, 40) with integer division.
		left1PortInfo.updatePoint(getWidth() / 6, getHeight() * 2 / 4);
		return left1PortInfo;
	}

	public PortInfo getDiskPortLeft2() {
		if (left2PortInfo == null) {
			left2PortInfo = new PortInfo(this);
		}
		// The x value uses the preferred width rather than the current width, and the y value
		// moves down by 10 scaled pixels.
		left2PortInfo.updatePoint(getPreferredSize().width / 2,
				getHeight() / 3 + (int)(10 * StorViewMain.getInstance().getScale()));
		return left2PortInfo;
	}

	public PortInfo getDiskPortRight1() {
		if (right1PortInfo == null) {
			right1PortInfo = new PortInfo(this);
		}
		// For a 60x80 view this gives (24, 64).
		right1PortInfo.updatePoint(getWidth() * 2 / 5, getHeight() * 4 / 5);
		return right1PortInfo;
	}

	public PortInfo getDiskPortRight2() {
		if (right2PortInfo == null) {
			right2PortInfo = new PortInfo(this);
		}
		right2PortInfo.updatePoint(getWidth() / 2,
				getHeight() / 2 -(int)(10 * StorViewMain.getInstance().getScale()));
		return right2PortInfo;
	}
	
	public Dimension getPreferredSize() {
		if (getIcon() != null) {
			Dimension size = new Dimension();
			// For a 40x30 icon this gives a width of 60 and a height of 60 - 10 = 50.
			size.width = getIcon().getIconWidth() * 3 / 2;
			size.height = getIcon().getIconHeight() * 2
					- getIcon().getIconHeight() / 3;
			return size;
		} else {
			return super.getPreferredSize();
		}
	}
	public void paintComponent(Graphics g) {
		if (getIcon() != null) {
			Graphics2D g2d = (Graphics2D) g;
			// The first copy is shifted right by 25 scaled pixels at the top, and the second
			// starts at x 0, two thirds of the icon height down.
			getIcon().paintIcon(this, g2d,(int)( 25 * StorViewMain.getInstance().getScale()), 0);
			getIcon().paintIcon(this, g2d, 0,
					getIcon().getIconHeight() * 2 / 3);
		} else {
			super.paintComponent(g);
		}
	}		
	
}
