/*
 * Shows a network card status as an icon label and also exposes it through InterfaceViewFocus. The
 * state set by the owning pool picks the icon. The focus calls flip a flag under focusLock,
 * redraw, and record the focus type. Separate locks keep status reads and focus reads from
 * blocking each other.
 */
package view.views;

import gui.GuiImages;

import interfaces.InterfaceViewFocus;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class ViewNicUnit extends JLabel implements InterfaceViewFocus {
	private static final long serialVersionUID = 1L;

	public static final Color SEL_BACKGROUND_COLOR  = new Color(14,19,112);

    public static final Color NOT_SEL_BACKGROUND_COLOR  = new Color(200,200,200);

    private boolean focusGaind = false;
    private Object focusLock = new Object();
    private Object dataLock = new Object();

    private int mFocusType = -1;
    /**
     * Starts at -1, which maps to the partial-error icon until a real state is set.
     */
    private int nicStatus = -1;
    private ViewNicPool mParent = null;

    public ViewNicUnit(ViewNicPool parent) {
        mParent = parent;
        putComponents();
    }

    private void putComponents() {
        setBackground(NOT_SEL_BACKGROUND_COLOR);
        refreshIcon();
    }

    public ViewNicPool getViewNicPool() {
        return mParent;
    }

    public int getNicState() {
        synchronized(dataLock) {
            return nicStatus;
        }
    }

    public void setState(int state) {
        synchronized(dataLock) {
            if (nicStatus == state) return;
            nicStatus = state;
        }
        refreshIcon();
    }

    private void refreshIcon() {
        synchronized(dataLock) {
            // 0 selects the normal icon and 1 the error icon; every other value, including -1,
            // selects partial error.
            switch (nicStatus) {
            case 0:
                this.setIcon(GuiImages.icon_view_network_card_normal);
                break;
			case 1:
                this.setIcon(GuiImages.icon_view_network_card_error);
                break;
            default:
                this.setIcon(GuiImages.icon_view_network_card_part_error);
                break;
            }
        }
        // Invalidate and validate run before repaint so that a new icon size is laid out before
        // drawing.
        this.invalidate();
        this.validate();
        this.repaint();
    }

    public boolean isViewGaindFocus() {
        synchronized(focusLock) {
            return focusGaind;
        }
    }
   
    private void this_mousePressed(MouseEvent e) {
    }

    class SymMouseAdapter extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            ViewNicUnit.this.this_mousePressed(e);
        }
    }

    @Override
    public void executeCommand(int cmdCode) {
    }

    @Override
    public int getFocusType() {
        return mFocusType;
    }

    @Override
    public int getObjType() {
        return 3;
    }

    @Override
    public Object getViewData() {
        synchronized(dataLock) {
			// Returns the label itself as its view data; the lock only orders this call against
			// state updates.
			return this;
        }
    }

    @Override
    public int getViewState() {
        return -1;
    }

    @Override
    public void quitViewFocus() {
        synchronized(focusLock) {
            // Quitting while not focused returns early and leaves mFocusType unchanged.
            if (focusGaind == false) return;
            focusGaind = false;
        }
        refreshIcon();
        mFocusType = -1;
    }

    @Override
    public void requestViewFocus(int focusType) {
        synchronized (focusLock) {
            // A second request while already focused is ignored, so the first focus type is kept.
            if (focusGaind == true) return;
            focusGaind = true;
        }
        refreshIcon();
        mFocusType = focusType;
    }
}
