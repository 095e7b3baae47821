package extend.tree;

import gui.GuiImages;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The console's tree UI: the plus/minus handles come from the console's images
 * (GuiImages.icon_tree_node_collapse / icon_tree_node_expand) whenever those are loaded, so trees
 * look the same under every look and feel. Installed by TreeClass.updateUI.
 */
public class BasicTreeUIClass extends BasicTreeUI
{
	public BasicTreeUIClass()
	{
		super();
	}

	@Override
	protected void installDefaults()
	{
		super.installDefaults();
		// The images are loaded once at start-up; before that the look-and-feel handles stay.
		if (GuiImages.icon_tree_node_collapse != null)
		{
			setCollapsedIcon(GuiImages.icon_tree_node_collapse);
		}
		if (GuiImages.icon_tree_node_expand != null)
		{
			setExpandedIcon(GuiImages.icon_tree_node_expand);
		}
	}
}
