/*
 * Table model in which a cell is editable only when it holds a RoseObject whose tag_b is set. An
 * edit writes the value's text into that cell's existing object. When the cell is empty, the text
 * is wrapped in a new RoseObject built with false.
 */
package mode;

import extend.table.TableModelClass;

import util.RoseObject;

public class ModelVolumeMountPointTable extends TableModelClass {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isCellEditable(int row, int col) {
		Object obj = getValueAt(row, col);
		if(obj instanceof RoseObject) {
			RoseObject mobj = (RoseObject)obj;
			return mobj.tag_b;
		}
		return false;
	}

	@Override	
	public void setValueAt(Object value, int row, int col) {
		RoseObject mobj = (RoseObject)getValueAt(row, col);
		if(mobj != null) {
			mobj.tag_s = value.toString();
		} else {
			mobj = new RoseObject(value.toString(), false);
			super.setValueAt(mobj, row, col);
		}
	}

}
