package com.rose.Interface;

/**
 * Implemented by a tree cell renderer that wants its row painted across the whole width of an
 * RTree.
 */
public interface RTreeRenderInterface
{
	public boolean isExpandRow();
}
