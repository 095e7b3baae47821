/*
 * Paints each resource row of a JList as a checkbox on the left and the resource name in the
 * centre, reusing one panel for every cell. getListCellRendererComponent expects each value to be
 * a RoseObject whose tag_o holds a StructResBaseInfo, and ticks the box from tag_b. setEnable
 * pushes one enabled state to the box, the text panel, the label and the panel itself, and records
 * it for isEnable to return.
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

import struct.res.StructResBaseInfo;

import util.RoseObject;

public class RenderResourceList extends JPanel implements ListCellRenderer
{

	private static final long	serialVersionUID	= 1L;
	BorderLayout	        borderLayout1	    = new BorderLayout();
	JCheckBox	            cbSelect	        = new JCheckBox();
	JPanel	                pnlStr	            = new JPanel();
	BorderLayout	        borderLayout2	    = new BorderLayout();
	JLabel	                lbStr	            = new JLabel();
	/**
	 * Shared by every instance, so cells never show a focus outline whatever isHasFocus says; the
	 * one-pixel empty border keeps the padding the same for focused and unfocused rows.
	 */
	protected static Border	noFocusBorder	    = new EmptyBorder(1, 1, 1, 1);
	private boolean	        enable	            = true;

	public RenderResourceList()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
	        int index, boolean isSelect, boolean isHasFocus)
	{
		setBackground(list.getBackground());
		setForeground(list.getForeground());

		if (isSelect)
		{
			lbStr.setBackground(list.getSelectionBackground());
			lbStr.setForeground(list.getSelectionForeground());
			pnlStr.setBackground(list.getSelectionBackground());
			pnlStr.setForeground(list.getSelectionForeground());
		}
		else
		{
			cbSelect.setBackground(list.getBackground());
			cbSelect.setBackground(list.getBackground());
			lbStr.setForeground(list.getForeground());
			pnlStr.setBackground(list.getBackground());
			pnlStr.setForeground(list.getForeground());
		}

		lbStr.setFont(list.getFont());

		// A null value or an element of another type fails here or on the next line, so the list
		// model must hold only RoseObject items whose tag_o is a StructResBaseInfo.
		RoseObject item = (RoseObject) value;
		StructResBaseInfo resInfo = (StructResBaseInfo) item.tag_o;
		lbStr.setText(resInfo.getResourceName());

		cbSelect.setSelected(item.tag_b);

		setBorder(noFocusBorder);

		return this;
	}

	private void jbInit() throws Exception
	{
		setLayout(borderLayout1);
		pnlStr.setLayout(borderLayout2);
		add(cbSelect, BorderLayout.WEST);
		add(pnlStr, BorderLayout.CENTER);
		pnlStr.add(lbStr, BorderLayout.CENTER);
	}

	/* 获得复选框宽度值 */
	public int getCheckBoxWidth()
	{
		return cbSelect.getPreferredSize().width;
	}

	public void setEnable(boolean enable)
	{
		cbSelect.setEnabled(enable);
		pnlStr.setEnabled(enable);
		lbStr.setEnabled(enable);
		this.enable = enable;
		super.setEnabled(enable);
	}

	public boolean isEnable()
	{
		return enable;
	}
}
