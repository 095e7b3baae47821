package interfaces;

/**
 * 管理树被滚动时的接口
 */

public interface InterfaceScrollExpandTree {
	/**
	 * 接口方法，根据选中树节点的行号来设置树扩展状态
	 */
	void notifyTreeSelectionChanged(int selectRow);
}
