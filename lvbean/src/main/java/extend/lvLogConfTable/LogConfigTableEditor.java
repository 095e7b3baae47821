package extend.lvLogConfTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor of the log configuration table: a text field for the priority (an integer) and the
 * user defined info of a log entry. Which cells are editable is decided by LogConfTableModel.
 */
public class LogConfigTableEditor extends AbstractCellEditor implements TableCellEditor
{
	private static final long serialVersionUID = 1L;

	//number of notification columns left out
	private int 		jumpColum 								= 0;

	private JTextField 	textField 								= new JTextField();

	//LogConfTable.COLUMN_* index of the cell being edited
	private int 		editColumn 								= -1;

	public LogConfigTableEditor()
	{
		textField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		textField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				stopCellEditing();
			}
		});
	}

	/**
	 * @param jumpColum number of notification columns (Mail, SMS, SNMP) left out of the table, 0 to 3
	 */
	public void setJumpColum(int jumpColum)
	{
		this.jumpColum = jumpColum;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		if(!(value instanceof LogConfTableObject))
		{
			value = table.getValueAt(row, 0);
		}
		editColumn = LogConfTableModel.getLogicalColumn(column, jumpColum);

		String text = "";
		if(value instanceof LogConfTableObject)
		{
			LogConfTableObject obj = (LogConfTableObject)value;
			if(editColumn == LogConfTable.COLUMN_PRIORITY)
			{
				text = String.valueOf(obj.getPriority());
			}
			else if(editColumn == LogConfTable.COLUMN_USERDEFINE_LOG)
			{
				text = obj.getUserDefineInfo();
			}
		}
		textField.setFont(table.getFont());
		textField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		textField.setText(text);
		return textField;
	}

	public Object getCellEditorValue()
	{
		return textField.getText();
	}

	/**
	 * A mouse starts editing with a double click; keys start it directly.
	 */
	@Override
	public boolean isCellEditable(EventObject e)
	{
		if(e instanceof MouseEvent)
		{
			return ((MouseEvent)e).getClickCount() >= 2;
		}
		return true;
	}

	/**
	 * A priority that is not an integer keeps the editor open with a red border.
	 */
	@Override
	public boolean stopCellEditing()
	{
		if(editColumn == LogConfTable.COLUMN_PRIORITY)
		{
			try
			{
				Integer.parseInt(textField.getText().trim());
			}
			catch (NumberFormatException e)
			{
				textField.setBorder(BorderFactory.createLineBorder(Color.RED));
				return false;
			}
		}
		return super.stopCellEditing();
	}
}
