/*
 * Draws a job as a clickable shape: a diamond holding an icon, or an outlined diamond when there
 * is none, beside a sloped band with the job name. The band lies left of the diamond for WEST, the
 * default, and right of it for EAST. updateShape rebuilds every corner point from the current
 * text, icon and insets, and both contains and paintComponent call it first, so the geometry
 * follows the latest state. The size comes from the same inputs through the overridden getWidth
 * and getHeight, not from the bounds. A click marks the label selected and notifies the registered
 * ActionListeners.
 */
package view.stor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class JobIconLabel extends JComponent
{

    private static final long serialVersionUID = 1186592568815449939L;

    // shape of overall JobIcon area
    private Polygon shape = new Polygon();
    /**
     * Diamond built from the corners P3, P10, P9 and P4; it is the only region contains accepts
     * and the outline drawn when there is no icon.
     */
    private Polygon iconShape = new Polygon(); // do not include the
    // job name area

    private Icon icon;
    private String text;

    /**
     * Fallback sizes used when no icon is set (64x64) or the text is null (40 wide).
     */
    private Dimension defIconAreaSize = new Dimension(64, 64);
    private Dimension defTextAreaSize = new Dimension(40, 24);

    /**
     * Recomputed by each updateShape call and read by paintComponent right after it, so they
     * always hold the result of the last call.
     */
    protected Point textAreaP1 = new Point();
    protected Point textAreaP2 = new Point();
    protected Point textAreaP3 = new Point();
    protected Point textAreaP4 = new Point();
    protected Point iconAreaP1 = new Point();
    protected Point iconAreaP2 = new Point();
    /**
     * updateShape only has geometry for EAST and WEST.
     */
    private int direction = SwingConstants.WEST;

    // records the selected state of jobicon
    protected boolean selected;
    /**
     * The Vector keeps registration order and allows duplicates, so a listener added twice is
     * called twice per click.
     */
    private Vector<ActionListener> actListeners = new Vector<ActionListener>();


    public JobIconLabel()
    {
        // Because the text starts non-null, the 40-pixel default text width only applies after
        // setText(null).
        setText("job####");
        // This listener is the only path into fireAction.
        addMouseListener(new JobLabelMouseListener());
    }

    class JobLabelMouseListener implements MouseListener
    {

        /**
         * Selection only ever turns on here, and nothing in this class clears it. Every click
         * fires an action whether the state changed or not. Since contains accepts only the icon
         * diamond, clicks on the text band never reach this handler.
         */
        public void mouseClicked(MouseEvent e)
        {
            if (!JobIconLabel.this.isSelected())
            {
                JobIconLabel.this.setSelected(true);
            }

            fireAction();
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }
    }

    @Override
    public boolean contains(int x, int y)
    {
        return contains(new Point(x, y));
    }

    /**
     * Rebuilds the geometry so hit-testing follows the current text, icon and direction. With the
     * default 64x64 area, a 40-pixel name and WEST, (72,32) is inside the diamond, but (10,50) in
     * the text band is not.
     */
    @Override
    public boolean contains(Point p)
    {
        updateShape();
        return iconShape.contains(p);
    }


    /**
     * Note: the R started area is the <b>default direction</b> 
     * The axis should be like this:
     * 
     * <b>(0,0)</b>  *****************> 
     *               *                 |
     *               *                 |
     *               *                 | 
     *               *                 |
     *               ***************** v 
     *                               (w,h)
     * 
     * JobIcon's default direction is 7-'WEST' 
     * This method calculates the position of each point
     * for the current direction of JobIcon.
     */
    protected void updateShape()
    {
        // Both values come through the getters, so a long name is measured in its shortened form,
        // just as it is drawn.
        final Icon icon = getIcon();
        final String text = getText();
        int width = 0;
        int height = 0;
        int textWidth = 0;
        int iconWidth = 0;
        int iconHeight = 0;
        final Insets insets = getInsets();

        // Without the resets, addPoint would keep appending to the previous outline.
        shape.reset();
        iconShape.reset();
        // The total box is left + right + textWidth + iconWidth wide and top + bottom + iconHeight
        // high.
        if (insets != null)
        {
            width = insets.left + insets.right;
            height = insets.top + insets.bottom;
        }

        // jobname area
        if (text != null)
        {
            textWidth = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), text);
        }
        else
        {
            textWidth = defTextAreaSize.width;
        }

        // icon width and height
        if (icon != null)
        {
            iconWidth = icon.getIconWidth();
            iconHeight = icon.getIconHeight();
        }
        else
        {
            iconWidth = defIconAreaSize.width;
            iconHeight = defIconAreaSize.height;
        }
        // Example: no icon (64x64), zero insets and a name 40 pixels wide give a width of 104 and
        // a height of 64.
        width += textWidth + iconWidth;
        height += iconHeight;

        // Height is zero only when the icon has zero height and there are no vertical insets;
        // twice the font size is used then.
        if (height == 0)
            height = getFont().getSize() * 2;

        // No case runs for any other direction, so shape stays empty and iconShape is built from
        // the points the previous call left, which are all (0,0) at first.
        switch (direction)
        {
            // The diamond is on the left and the band on the right. In the 104x64 example P10 is
            // (0,32), P9 (32,0), P4 (64,32) and P3 (32,64), and the band runs from P4 and P3 out
            // to P1 (104,32) and P2 (104,64).
            case SwingConstants.EAST:
            {
                textAreaP1.setLocation(width - insets.right, insets.top + iconHeight / 2);

                textAreaP2.setLocation(width - insets.right, height - insets.bottom);

                textAreaP3.setLocation((iconWidth / 2) + insets.left, height - insets.bottom);

                textAreaP4.setLocation(iconWidth + insets.left, iconHeight / 2 + insets.top);

                iconAreaP1.setLocation(insets.left, iconHeight / 2 + insets.top);
                iconAreaP2.setLocation((iconWidth / 2) + insets.left, insets.top);

                // The outline traces P1, P2, P3, P10, P9 and P4, each pushed 1 or 2 pixels
                // outward, and closes by repeating P1.
                shape.addPoint(textAreaP1.x + 1, textAreaP1.y - 1); // P1
                shape.addPoint(textAreaP2.x + 1, textAreaP2.y + 1); // P2
                shape.addPoint(textAreaP3.x - 1, textAreaP3.y + 1); // P3
                shape.addPoint(iconAreaP1.x - 2, iconAreaP1.y); // P10
                shape.addPoint(iconAreaP2.x, iconAreaP2.y - 1); // P9
                shape.addPoint(textAreaP4.x + 1, textAreaP4.y - 1); // P4
                shape.addPoint(textAreaP1.x + 1, textAreaP1.y - 1);
                break;
            }
            // This mirrors EAST but measures from 0 and width, so the left and top insets do not
            // shift the points. In the 104x64 example P4 is (40,32), P9 (72,0), P10 (104,32) and
            // P3 (72,64), and the band runs left to P1 (0,32) and P2 (0,64).
            case SwingConstants.WEST:
            {
                // hide the vertical line between the icon and jobname area
                // otherwise when you select the node, it will paint some color
                // circled line in the button of iconarea
                textAreaP1.setLocation(0, iconHeight / 2);
                textAreaP2.setLocation(0, height);
                textAreaP3.setLocation(width - iconWidth / 2, height);
                textAreaP4.setLocation(width - iconWidth, iconHeight / 2);

                iconAreaP1.setLocation(width, iconHeight / 2);
                iconAreaP2.setLocation(width - iconWidth / 2, 0);

                shape.addPoint(textAreaP1.x - 1, textAreaP1.y - 1); // P1
                shape.addPoint(textAreaP2.x - 1, textAreaP2.y + 1); // P2
                shape.addPoint(textAreaP3.x + 1, textAreaP3.y + 1); // P3
                shape.addPoint(iconAreaP1.x + 1, iconAreaP1.y); // P10
                shape.addPoint(iconAreaP2.x, iconAreaP2.y - 1); // P9
                shape.addPoint(textAreaP4.x - 2, textAreaP4.y); // P4
                shape.addPoint(textAreaP1.x - 1, textAreaP1.y - 1);
                break;
            }
        }

        // iconShape uses the exact corners without the outward offsets, so the hit area and the
        // drawn diamond sit just inside shape.
        iconShape.addPoint(textAreaP3.x, textAreaP3.y); // P3
        iconShape.addPoint(iconAreaP1.x, iconAreaP1.y); // P10
        iconShape.addPoint(iconAreaP2.x, iconAreaP2.y); // P9
        iconShape.addPoint(textAreaP4.x, textAreaP4.y); // P4

    }

    public int getDirction()
    {
        return direction;
    }

    /**
     * No repaint happens here; the new layout shows on the next paint or contains call.
     */
    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    /**
     * @return the selected
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected)
    {
        // Only stores the flag; painting does not depend on it.
        this.selected = selected;
    }

    /**
     * @return the icon
     */
    public Icon getIcon()
    {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(Icon icon)
    {
        // No revalidate or repaint happens here; size and geometry pick the icon up on the next
        // getWidth, getHeight, paint or contains call.
        this.icon = icon;
    }

    /**
     * @return the iconWidth
     */
    public int getIconWidth()
    {
        // Uses the same 64-pixel fallback as updateShape.
        if (getIcon() != null)
            return getIcon().getIconWidth();
        else
            return defIconAreaSize.width;
    }

    /**
     * @return the iconHeight
     */
    public int getIconHeight()
    {
        if (getIcon() != null)
            return getIcon().getIconHeight();
        else
            return defIconAreaSize.height;
    }

    /**
     * @return the text
     */
    public String getText()
    {
        String txt = text;
        // A name longer than 12 characters becomes its first 10 characters plus "...", 13 in all,
        // so "abcdefghijklmn" becomes "abcdefghij..." while a 12-character name is kept. The
        // stored text is unchanged, but every width and drawing uses the shortened form.
        if (txt != null && txt.length() > 12)
        {

            txt = txt.substring(0, 10) + "...";
        }

        return txt;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text)
    {
        // No revalidate or repaint happens here.
        this.text = text;
    }

    private void fireAction()
    {
        // Every event has this component as its source and the command "clicke"; listeners run one
        // after another on the thread handling the click.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "clicke");

        for (ActionListener action : actListeners)
        {
            action.actionPerformed(event);
        }
    }

    public void addActionListener(ActionListener listener)
    {
        actListeners.add(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        // If the listener was added more than once, only its first occurrence is removed.
        actListeners.remove(listener);
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Takes the larger of the inherited preferred size and the computed content size in each
        // dimension.
        Dimension size = super.getPreferredSize();
        if (size.width < getWidth())
            size.width = getWidth();
        if (size.height < getHeight())
            size.height = getHeight();

        return size;
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(getWidth(), getHeight());
    }

    /**
     * Reports the computed content width rather than the bounds: the shortened name's width (or 40
     * for null text), plus the icon width, plus the left and right insets, e.g. 40 + 64 + 0 = 104.
     * The bold 12-point Dialog fallback when no font is set exists only here.
     */
    @Override
    public int getWidth()
    {
        int width = 0;

        String text = getText();
        if (text != null)
        {
            Font font = getFont();
            if (font == null)
                font = new Font("Dialog", Font.BOLD, 12);

            width += SwingUtilities.computeStringWidth(getFontMetrics(font), text);
        }
        else
            width += defTextAreaSize.width;

        width += getIconWidth();

        Insets inset = getInsets();
        if (inset != null)
        {
            width += inset.left;
            width += inset.right;
        }

        return width;
    }

    @Override
    public int getHeight()
    {
        int height = 0;
        height = getIconHeight();

        Insets inset = getInsets();
        if (inset != null)
        {
            height += inset.top + inset.bottom;
        }

        return height;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Leaves the component non-opaque, so on later repaints what lies behind it shows outside
        // the shape.
        setOpaque(false);
        // Refreshes the points read below.
        updateShape();

        Graphics2D g2d = (Graphics2D) g;

        g2d.setColor(getBackground());
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Without an icon, the padded outline is filled with the background colour and the diamond
        // is outlined in the foreground colour; with an icon no polygon is painted.
        if (getIcon() == null)
        {
            g2d.fillPolygon(shape);
            g2d.setColor(getForeground());
            g2d.drawPolygon(iconShape);
        }
        switch (direction)
        {
            case SwingConstants.EAST:
            {

                if (getText() != null)
                {
                    g2d.setColor(getForeground());
                    // The name starts at P3.x + iconWidth / 2, which equals P4.x (64 in the
                    // example). Its baseline is at (P4.y + P3.y + font size) / 2, e.g. (32 + 64 +
                    // 12) / 2 = 54 for a 12-point font, near the middle of the band.
                    g2d.drawString(getText(), textAreaP3.x + getIconWidth() / 2, (textAreaP4.y
                            + textAreaP3.y + getFont().getSize())
                            / 2);
                }
                // The icon's top-left goes at (P10.x, P9.y), the corner of the diamond's bounding
                // box, which is (0,0) in the example.
                if (getIcon() != null)
                    getIcon().paintIcon(this, g2d, iconAreaP1.x, iconAreaP2.y);
                break;
            }
            case SwingConstants.WEST:
            {
                if (getText() != null)
                {
                    g2d.setColor(getForeground());
                    // The name starts at x 0 with its baseline at (P2.y + P1.y + font size) / 2,
                    // which is 54 in the example with a 12-point font.
                    g2d.drawString(getText(), 0, (textAreaP2.y + textAreaP1.y + getFont().getSize())
                            / 2);
                }
                // The icon is drawn at (P4.x, P9.y), (40,0) in the example, so it fills the
                // diamond's bounding box.
                if (getIcon() != null)
                    getIcon().paintIcon(this, g2d, textAreaP4.x, iconAreaP2.y);
                break;
            }
        }

    }

    /**
     * Demo showing two labels in a left-aligned FlowLayout; the first turns light gray on hover
     * and gray on exit. FlowLayout sizes children to their preferred size, so the setSize call
     * below does not set the final size.
     */
    public static void main(String[] args)
    {
        JPanel content = new JPanel();
        content.setLayout(new FlowLayout(FlowLayout.LEFT));

        final JobIconLabel jobIcon = new JobIconLabel();
        jobIcon.addMouseListener(new MouseListener()
        {

            public void mouseClicked(MouseEvent e)
            {
            }

            public void mouseEntered(MouseEvent e)
            {
                System.out.println("Enter");
                jobIcon.setBackground(Color.LIGHT_GRAY);
                jobIcon.repaint();
            }

            public void mouseExited(MouseEvent e)
            {
                System.out.println("Exited");
                jobIcon.setBackground(Color.gray);
                jobIcon.repaint();
            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }

        });
        jobIcon.setSize(100, 50);
        content.add(jobIcon);
        content.add(new JobIconLabel());
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setContentPane(content);
        frame.setSize(400, 500);
        frame.setVisible(true);
    }
}
