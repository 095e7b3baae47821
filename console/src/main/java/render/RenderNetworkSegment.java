/*
 * Table renderer built from one reused panel: a checkbox on the west side and a label inside an
 * inner panel at the centre. In column 0 the cell's RoseObject drives the checkbox from tag_b and
 * the text from tag_s; other columns hide the checkbox and show the value's toString(). Because
 * the same panel draws every cell, each call resets colours, visibility and text.
 */
package render;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import util.RoseObject;

/**
 * network segment's renderer
 */
public class RenderNetworkSegment extends JPanel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
	BorderLayout borderLayout1 = new BorderLayout();
	JCheckBox checkbox = new JCheckBox();
	Border border1;
	JPanel jPaneStr = new JPanel();
	JLabel lableText = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	public RenderNetworkSegment()
	{
		super();
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		// The outer panel always takes the table's colours; selection colours go only on the inner
		// panel and label, so a selected row highlights the text area but not the checkbox strip.
		setBackground(table.getBackground());
		setForeground(table.getForeground());
		if (isSelected)
		{
			lableText.setBackground(table.getSelectionBackground());
			lableText.setForeground(table.getSelectionForeground());
			jPaneStr.setBackground(table.getSelectionBackground());
			jPaneStr.setForeground(table.getSelectionForeground());
		}
		else
		{
			checkbox.setBackground(table.getBackground());
			lableText.setBackground(table.getBackground());
			lableText.setForeground(table.getForeground());
			jPaneStr.setBackground(table.getBackground());
			jPaneStr.setForeground(table.getForeground());
		}

		if (column==0)
		{
			// Column 0 must hold a non-null RoseObject; anything else fails the cast or the tag_b
			// read.
			RoseObject item = (RoseObject) value;
			if(item.tag_b)
			{
				checkbox.setSelected(true);
			}else{
				checkbox.setSelected(false);
			}

			checkbox.setVisible(true);
			lableText.setFont(table.getFont());
			lableText.setText(item.tag_s);
			return this;
		}
		checkbox.setVisible(false);
		lableText.setFont(table.getFont());
		// Other columns need a non-null value for toString().
		lableText.setText(value.toString());
		setBorder(noFocusBorder);
		return this;
	}

	/**
	 * Preferred width of the checkbox alone, whatever the cell contents.
	 */
	public int getCheckBoxWidth()
	{
		return checkbox.getPreferredSize().width;
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder();
		this.setLayout(borderLayout1);
		this.setBorder(border1);
		// Placeholder text only; every render overwrites it.
		lableText.setText("jLabel2");
		jPaneStr.setLayout(borderLayout2);
		this.add(checkbox, BorderLayout.WEST);
		this.add(jPaneStr, BorderLayout.CENTER);
		jPaneStr.add(lableText, BorderLayout.CENTER);
		
		jPaneStr.setBorder(noFocusBorder);
	}
	
}
