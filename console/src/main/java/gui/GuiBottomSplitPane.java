/*
 * Builds the lower part of a window as a vertical split: the bottom side is a GuiOnlineLogView
 * created with this pane as its owner, and the top side starts empty. Language changes and log
 * panel queries are forwarded to that view.
 */
package gui;

import config.InterfaceOnlineLogPanel;

import interfaces.InterfaceMultiLanguage;

import java.awt.Window;

import javax.swing.JSplitPane;

public class GuiBottomSplitPane
    extends JSplitPane
    implements InterfaceMultiLanguage {

    private static final long serialVersionUID = 1L;

    public GuiBottomSplitPane(Window parent) {
        super();
        this.parent = parent;
        putComponents();
    }

    private void putComponents() {
        logView = new GuiOnlineLogView(this);
        // A resize weight of 1.0 gives all extra height to the top side, so the log view keeps its
        // height when the window grows.
        setResizeWeight(1.0);
        setOrientation(VERTICAL_SPLIT);
        setBottomComponent(logView);
        setTopComponent(null);
    }

    private Window parent;
    private GuiOnlineLogView logView;

    public void initialize() {
    }

    public void installMultiLanguage() {
        logView.installMultiLanguage();
        // Other code can set the top component later; it is translated only if it implements
        // InterfaceMultiLanguage.
        if ( (this.getTopComponent() != null) &&
            (this.getTopComponent() instanceof InterfaceMultiLanguage)) {
            ( (InterfaceMultiLanguage) this.getTopComponent()).
                installMultiLanguage();
        }
    }

    public InterfaceOnlineLogPanel getOnlineLogPnl() {
        return logView.getOnlineLogPnl();
    }

    public GuiOnlineLogView getOnlineLogView() {
        return logView;
    }

    /**
     * Sums the current heights of both sides and leaves out the divider: top 300 and bottom 120
     * give 420, and an empty top counts as 0.
     */
    public int getViewHeight() {
        int height = 0;
        if (this.getTopComponent() != null) {
            height = this.getTopComponent().getHeight();
        }
        if (this.getBottomComponent() != null) {
            height += this.getBottomComponent().getHeight();
        }
        return height;
    }

    public void setLogPanelVisible(boolean bVisible) {
        this.logView.setLogPanelVisible(bVisible);
    }
}
