package render;

import gui.GuiImages;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import node.RemoteDirectoryNode;

/**
 * Renderer of the remote folder tree (DlgRemoteDirectory): the root is the server, volumes and
 * the "/" root show a volume, folders an open or closed folder, files a file; the "" placeholder
 * that marks a node not yet discovered has no icon.
 */
public class RendererRemoteDirectoryTree extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 1L;

	public RendererRemoteDirectoryTree()
	{
		super();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		setFont(tree.getFont());
		Icon icon = getNodeIcon(value, expanded);
		setIcon(icon);
		return this;
	}

	/**
	 * The icon for one node, or null when there is none (the "" placeholder inserted under a
	 * folder until it is discovered, or an unknown object). The tree holds folders only; files
	 * are listed in the dialog's table.
	 */
	static Icon getNodeIcon(Object value, boolean expanded)
	{
		if (!(value instanceof RemoteDirectoryNode))
		{
			return null;
		}
		RemoteDirectoryNode node = (RemoteDirectoryNode) value;
		if (node.getParent() == null)
		{
			return GuiImages.icon_system_server;
		}
		if (node.isDrive() || node.isPathRoot())
		{
			return GuiImages.icon_system_volume;
		}
		if (node.getPathName().isEmpty())
		{
			return null;
		}
		return expanded ? GuiImages.icon_system_dir_expand : GuiImages.icon_system_dir;
	}
}
