/*
 * Disk-array icon view that rescales its shared image to the main panel's current scale: getIcon
 * compares a cached scale with StorViewMain's and, when they differ, installs a freshly scaled
 * copy.
 */
package view.stor;

import gui.GuiImages;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import util.RoseTools;

public class ViewDisk extends AbsDiskView {
	private static final long serialVersionUID = -6678053605823080593L;
	
	private static final ImageIcon diskIcon=GuiImages.loadImageIcon("images/storview/disk array/disk_nromal.png");
	/**
	 * Starts at 0, so the first getIcon call rescales whenever the panel's scale is nonzero.
	 */
	private float scale = 0.0f;
	
	public ViewDisk() {
		super();
		setIcon(diskIcon);
	}
		
	public Icon getIcon() {
		ImageIcon icon = diskIcon;
		// check if need to resize to scale	
		if( scale != StorViewMain.getInstance().getScale() ) {
			scale = StorViewMain.getInstance().getScale();
			icon = new ImageIcon( RoseTools.scaleImageIcon( icon, scale ));
			setIcon( icon );
			return icon; 
		}
		return super.getIcon();
	}
}
