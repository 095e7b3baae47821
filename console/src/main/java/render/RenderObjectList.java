/*
 * List renderer that draws each RoseObject as a checkbox from tag_b beside a label from tag_s,
 * reusing one panel for every row. Selection colours go on the label and its inner panel, while
 * the outer panel keeps the list's own colours.
 */
package render;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import util.RoseObject;

public class RenderObjectList extends JPanel implements ListCellRenderer
{

	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout1 = new BorderLayout();

	JCheckBox checkBox = new JCheckBox();
	JPanel jPaneStr = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel labelText = new JLabel();

	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	public RenderObjectList() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value must be a non-null RoseObject; anything else fails the cast or the tag reads
	 * below.
	 */
	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelect, boolean isHasFocus) {
		this.setBackground(list.getBackground());
		this.setForeground(list.getForeground());

		if (isSelect) {
			labelText.setBackground(list.getSelectionBackground());
			labelText.setForeground(list.getSelectionForeground());
			jPaneStr.setBackground(list.getSelectionBackground());
			jPaneStr.setForeground(list.getSelectionForeground());
		} else {
			checkBox.setBackground(list.getBackground());
			checkBox.setBackground(list.getBackground());
			labelText.setForeground(list.getForeground());
			jPaneStr.setBackground(list.getBackground());
			jPaneStr.setForeground(list.getForeground());
		}

		labelText.setFont(list.getFont());

		RoseObject item = (RoseObject) value;
		labelText.setText(item.tag_s);
		checkBox.setSelected(item.tag_b);

		// A one-pixel empty border keeps rows apart without drawing a focus outline.
		this.setBorder(noFocusBorder);

		return this;
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);

		jPaneStr.setLayout(borderLayout2);
		this.add(checkBox, BorderLayout.WEST);
		this.add(jPaneStr, BorderLayout.CENTER);
		jPaneStr.add(labelText, BorderLayout.CENTER);
	}

	/**
	 * Preferred width of the checkbox alone, whatever the row contents.
	 */
	public int getCheckBoxWidth()
	{
		return checkBox.getPreferredSize().width;
	}

	/**
	 * Enables or disables the checkbox, the inner panel and this panel; the label itself is not
	 * changed.
	 */
	public void setEnable(boolean enable) {
		checkBox.setEnabled(enable);
		jPaneStr.setEnabled(enable);
		this.setEnabled(enable);
		super.setEnabled(enable);
	}
	
}
