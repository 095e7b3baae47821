/*
 * Callback that receives the server items the user has selected.
 */
package interfaces;

import java.util.Vector;

import util.RoseObject;

public interface InterfaceSelectServer {
	/**
	 * 选中服务器
	 * @param selectItems
	 */
	void respondSelectServer(Vector<RoseObject> selectItems);
}
