/*
 * Holds a state code, a used flag and a point kept in the owner component's coordinates, which
 * getPortPoint converts into another component's coordinates. The state constants are distinct
 * bits, but isPortOK, isPortWarning and isPortError compare with ==, so each is true only when
 * exactly that single value is stored.
 */
package view.stor;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;

public class PortInfo {
    /**
     * Port is OK
     */
    public static final int PORT_STATE_OK = 1 << 0;
    /**
     * Port has a warning
     */
    public static final int PORT_STATE_WARNING = 1 << 1;
    /**
     * Port is failure
     */
    public static final int PORT_STATE_ERR = 1 << 2;
    /**
     * setUsed and isPortUsed work on the boolean field and never read or set this bit.
     */
    public static final int PORT_STATE_USED = 1 << 3;

    private boolean portUsed;
    /**
     * It starts at 0, which matches none of the constants, so a new instance reports neither OK,
     * warning nor error until setPortState is called.
     */
    private int portState = 0;
    private Component owner;
    private Point point = new Point();

    public PortInfo(Component owner) {
        portState = 0;
        this.owner = owner;
        portUsed = false;
    }

    public void updatePoint(int x, int y) {
        point.setLocation(x, y);
    }

    public Point getPortPoint(Component destComp) {
        return SwingUtilities.convertPoint(owner, point, destComp);
    }

    /**
     * @param portUsed the portUsed to set
     */
    public void setUsed(boolean portUsed) {
        this.portUsed = portUsed;
    }

    /**
     * @return the portUsed
     */
    public boolean isPortUsed() {
        return portUsed;
    }


    public boolean isPortOK() {
        return portState == PORT_STATE_OK;
    }

    public boolean isPortWarning() {
        return portState == PORT_STATE_WARNING;
    }

    public boolean isPortError() {
        return portState == PORT_STATE_ERR;
    }

    /**
     * Any int is stored as given; a combination such as PORT_STATE_OK | PORT_STATE_USED (9) makes
     * all three checks false.
     */
    public void setPortState(int state) {
        portState = state;
    }

    public int getPortState() {
        return portState;
    }

}
