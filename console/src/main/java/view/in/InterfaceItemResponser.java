package view.in;

import com.rose.Interface.InterfaceTBMResponser;

/**
 * ViewMainSplitPane registers this responser with RMenuToolbarManager when the view becomes the
 * main focus.
 */
public interface InterfaceItemResponser {
	//Get the Menu,Toolbar List and Listener
	public InterfaceTBMResponser getTBMResponser();
}
