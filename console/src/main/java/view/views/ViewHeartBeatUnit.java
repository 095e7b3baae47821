/*
 * Shows one heartbeat status as an icon label inside a NIC pool. The pool creates it and pushes
 * integer states through setState, and each change swaps the icon and repaints. dataLock guards
 * the state that getHeartBeatState and refreshIcon read.
 */
package view.views;

import gui.GuiImages;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class ViewHeartBeatUnit extends JLabel {
	private static final long serialVersionUID = 1L;
	public static final Color SEL_BACKGROUND_COLOR  = new Color(14,19,112);
    public static final Color NOT_SEL_BACKGROUND_COLOR  = new Color(200,200,200);


    private Object dataLock = new Object();
    /**
     * Starts at -1, so a new unit shows the error icon until a state arrives.
     */
    private int hbtStatus = -1;

    public ViewHeartBeatUnit(ViewNicPool parent) {
        put_components();
    }

    private void put_components() {
        setBackground(NOT_SEL_BACKGROUND_COLOR);
        refreshIcon();
    }

    public int getHeartBeatState() {
        synchronized (dataLock) {
            return hbtStatus;
        }
    }

    public void setState(int state) {
        synchronized (dataLock) {
            // Setting the current state again returns early and skips the icon swap and repaint.
            if (hbtStatus == state) return;
            hbtStatus = state;
        }
        refreshIcon();
    }

    private void refreshIcon() {
        synchronized (dataLock) {
            // States 0, 1 and 3 each have their own icon. State 2 and every other value, including
            // the initial -1, fall back to the error icon.
            switch (hbtStatus) {
            case 0:
                this.setIcon(GuiImages.icon_view_heart_beat_normal);
                break;
            case 1:
                this.setIcon(GuiImages.icon_view_heart_beat_error);
                break;
            case 3:
                this.setIcon(GuiImages.icon_view_heart_beat_part_error);
                break;
            default:
                this.setIcon(GuiImages.icon_view_heart_beat_error);
                break;
            }
        }
        this.repaint();
    }

    private void this_mousePressed(MouseEvent e) {
    }

    class SymMouseAdapter extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            ViewHeartBeatUnit.this.this_mousePressed(e);
        }
    }
}
