/*
 * Records an ID, an integer state and a point given in the owner component's coordinates, and
 * getPoint converts that point into a destination component's coordinates on each call. The state
 * reads as OK at 0 (the starting value), error at 1 and warning at 3, and any other value matches
 * none of the three checks.
 */
package view.stor;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;

public class HbtInfo {
    private int hbtState = 0;
    private int hbtID = 0;
    private Component owner;
    private Point point = new Point();

    public HbtInfo(Component owner) {
        hbtState = 0;
        this.owner = owner;
    }

    public HbtInfo(Component owner, int hbtId) {
        hbtState = 0;
        this.owner = owner;
        hbtID = hbtId;
    }

    public int getHbtID() {
        return hbtID;
    }

    public void setHbtID(int hbtID) {
        this.hbtID = hbtID;
    }

    public void updatePoint(int x, int y) {
        point.setLocation(x, y);
    }

    public Point getPoint(Component destComp) {
        return SwingUtilities.convertPoint(owner, point, destComp);
    }

    public boolean isHbtOK() {
        return hbtState == 0;
    }

    public boolean isHbtWarning() {
        return hbtState == 3;
    }

    public boolean isHbtError() {
        return hbtState == 1;
    }

    public void setHbtState(int state) {
        hbtState = state;
    }

    public int getHbtState() {
        return hbtState;
    }
}
