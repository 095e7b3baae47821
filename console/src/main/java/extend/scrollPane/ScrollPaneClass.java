package extend.scrollPane;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The console's standard scroll pane: a JScrollPane with a white viewport and a faster wheel
 * step. Subclasses (ScrollPaneTableTreeClass, ScrollPanelExpandTree) add their own painting.
 */
public class ScrollPaneClass extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	/** Pixels scrolled per wheel notch or arrow click. */
	private static final int UNIT_INCREMENT = 16;

	public ScrollPaneClass()
	{
		super();
		initScrollPane();
	}

	public ScrollPaneClass(Component view)
	{
		super(view);
		initScrollPane();
	}

	private void initScrollPane()
	{
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		getViewport().setBackground(Color.white);
		getVerticalScrollBar().setUnitIncrement(UNIT_INCREMENT);
		getHorizontalScrollBar().setUnitIncrement(UNIT_INCREMENT);
	}
}
