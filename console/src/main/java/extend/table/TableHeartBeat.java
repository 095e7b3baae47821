/*
 * A fixed five-column table whose headers come from language keys, with single-interval selection,
 * no column reordering and one renderer for every cell. Rows carry a StructHbtInfo in the first
 * column, and getHeartBeatList collects those objects in row order.
 */
package extend.table;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import language.GuiLanguageTools;

import render.RendererHeartBeat;

import struct.hbt.StructHbtInfo;

import util.RoseObject;

public class TableHeartBeat extends TableClass {

	private static final long serialVersionUID = 1L;

	private TableModelClass tableModel = new TableModelClass();

	private RoseObject[] tableColumn = { new RoseObject(), new RoseObject(),
			new RoseObject(), new RoseObject(), new RoseObject() };

	public TableHeartBeat() {
		super();
		// Column identifiers are put on tableModel before setModel installs it, so the columns
		// already exist when the width loop below runs.
		initTableHeader();
		getTableHeader().setReorderingAllowed(false);
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setModel(tableModel);
		// DefaultTableModel reports Object.class for every column, so this renderer covers all
		// cells.
		setDefaultRenderer(Object.class, new RendererHeartBeat());

		TableColumnModel columnModel = getColumnModel();

		// Preferred widths are fixed by column index; any index above 4 keeps its default width.
		for (int i = columnModel.getColumnCount() - 1; i >= 0; i--) {
			TableColumn column = columnModel.getColumn(i);
			switch (i) {
			case 0:
				column.setPreferredWidth(130);
				break;
			case 1:
				column.setPreferredWidth(60);
				break;
			case 2:
				column.setPreferredWidth(200);
				break;
			case 3:
				column.setPreferredWidth(60);
				break;
			case 4:
				column.setPreferredWidth(60);
				break;
			}
		}
	}

	public Vector<StructHbtInfo> getHeartBeatList() {
		Vector<StructHbtInfo> vHB = new Vector<StructHbtInfo>();
		StructHbtInfo tmp;
		int rowCount = getRowCount();
		for (int i = 0; i < rowCount; i++) {
			// Every first-column value must be a StructHbtInfo or the cast throws. Reordering is
			// off, so view column 0 stays the first column, and an empty table yields an empty
			// Vector.
			tmp = (StructHbtInfo) getValueAt(i, 0);
			vHB.add(tmp);
		}
		return vHB;
	}

	/*
	 * init the table's columns' name
	 */
	private void initTableHeader() {
		Object[] object = { "WIZARD_CLUSTER_HEART_BEAT_TB_HB_NAME",
				"WIZARD_CLUSTER_HEART_BEAT_TB_HB_TYPE",
				"WIZARD_CLUSTER_HEART_BEAT_TB_HB_DETAILS",
				"WIZARD_CLUSTER_HEART_BEAT_TB_HB_INTERVAL",
				"WIZARD_CLUSTER_HEART_BEAT_TB_HB_MISS" };

		// The keys are turned into header text on the tableColumn objects, which then serve as the
		// model's column identifiers.
		GuiLanguageTools.installTableHeaderMiltiLanguage(tableColumn, object);
		tableModel.setColumnIdentifiers(tableColumn);
	}

}
