/*
 * Default table model whose cells can never be edited, because it returns false for every row and
 * column.
 */
package mode;

import javax.swing.table.DefaultTableModel;

public class ModelReadonlyTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	// 设为 false, 则所有 cell 均设为不可修改.
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
