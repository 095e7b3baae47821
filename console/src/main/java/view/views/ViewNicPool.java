/*
 * Builds the rounded bottom strip of a server view, which holds one NIC unit and one heartbeat
 * unit aligned to the right. refreshNicAndHeartBeat creates fresh units, loads their states and
 * then swaps them in through addUnitToPool; a null status empties the strip instead. vecComlist
 * mirrors the pool's child components in the same order. Locks are always taken viewLock before
 * dataLock, so nested calls on the same thread reenter without reversing that order.
 */
package view.views;

import com.rose.swing.RoundBoundContainLabel;

import gui.GuiImages;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import struct.hbt.StructHbtListStatus;
import struct.nic.StructNicListStatus;

import view.viewdata.ViewServerData;

public class ViewNicPool extends RoundBoundContainLabel {
	private static final long serialVersionUID = 1L;
	public static final int  NIC_POOL_HEIGHT = 22;
    public static final int  NIC_NIC_MARGIN  = 2;
    public static final int  NIC_TOP_MARGIN  = 2;
    public static final int  NIC_WIDTH  = 20;
    public static final int  NIC_HEIGHT = 14;
    public static final int  NIC_NIC_GAP = 2;

    private ViewServerUnit serverUnit = null;
    private Object dataLock = new Object();
    private Object viewLock = new Object();

    FlowLayout flowlayout = new FlowLayout();
    ViewNicUnit nicUnit = null;
    ViewHeartBeatUnit heartBeatUnit = null;
    /**
     * Holds the units in the same order as the container's children, so clearNicPool can remove an
     * entry and its child by the same index.
     */
    Vector<Object> vecComlist = new Vector<Object>();

    public ViewNicPool(ViewServerUnit unit) {
        serverUnit = unit;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        putComponents();
    }

    void jbInit() throws Exception {
        this.setLayout(flowlayout);
        flowlayout.setAlignment(FlowLayout.RIGHT);
        flowlayout.setHgap(3);
        flowlayout.setVgap(NIC_TOP_MARGIN);
    }

    private void putComponents() {
        // A zero preferred width leaves the width to the enclosing layout; only the fixed 22-pixel
        // height is requested.
        this.setPreferredSize(new Dimension(0,NIC_POOL_HEIGHT));

        setOpaque(false);
        setDiameter(20);
        setLeftBottomRound(true);
        setRightBottomRound(true);
        setLeftBackImage(GuiImages.icon_server_bottom_round_left_normal_background);
        setMidBackImage(GuiImages.icon_server_bottom_round_mid_normal_background);
        setRightBackImage(GuiImages.icon_server_bottom_round_right_normal_background);
    }

    public ViewServerUnit getServerViewUnit() {
        return serverUnit;
    }
    public ViewServerData getServerViewUnitSate() {
        return serverUnit.getServerData();
    }

    public void clearNicPool() {
        synchronized (viewLock) {
            synchronized (dataLock) {
                if (vecComlist == null || vecComlist.size() == 0) {
                    return;
                }
                // The i--,i++ step leaves i at 0, so each pass removes the first child and the
                // first list entry until the list is empty; with two units that takes two passes.
                for (int i = 0; i < vecComlist.size(); i--,i++) {
                    this.remove(i);
                    vecComlist.remove(i);
                }
            }
        }
        refreshAndRepaint();
    }

    private void addUnitToPool(ViewNicUnit nicView, ViewHeartBeatUnit heartBeatView) {
        synchronized (viewLock) {
            synchronized (dataLock) {
                // Emptying the strip first keeps exactly one NIC unit at index 0 and one heartbeat
                // unit at index 1. The locks are reentrant, so calling clearNicPool here does not
                // block.
                clearNicPool();
            
                this.add(nicView,0);
                vecComlist.add(nicView);
                this.add(heartBeatView,1);
                vecComlist.add(heartBeatView);
            }
        }
        refreshAndRepaint();
    }

    public void refreshNicAndHeartBeat(StructNicListStatus nicStatus, StructHbtListStatus heartBeatStatus) {
        synchronized (viewLock) {
            // 判断状态
            if (nicStatus == null || heartBeatStatus == null) {
                clearNicPool();
                return;
            }
            // 刷新状态
            nicUnit = new ViewNicUnit(this);
            heartBeatUnit = new ViewHeartBeatUnit(this);

            refreshNicStatus(nicStatus);
            refreshHeartBeatStatus(heartBeatStatus);
            addUnitToPool(nicUnit, heartBeatUnit);
        }
    }

    public void refreshNicStatus(StructNicListStatus nicStatus) {
        synchronized(dataLock) {
            if (nicStatus == null || nicUnit == null) return;
            nicUnit.setState(nicStatus.getNicStatus());
        }
        refreshAndRepaint();
    }
    public void refreshHeartBeatStatus(StructHbtListStatus heartBeatStatus) {
        synchronized(dataLock) {
            if (heartBeatStatus == null || heartBeatUnit == null) return;
            heartBeatUnit.setState(heartBeatStatus.getHeartBeatStatus());
        }
        refreshAndRepaint();
    }

    /**
     * Runs under the AWT tree lock so that the layout pass and the repaint see a stable component
     * tree.
     */
    private void refreshAndRepaint() {
        synchronized(getTreeLock()) {
            this.invalidate();
            this.validate();
            this.repaint();
        }
    }
    public int getRealHeight() {
        return NIC_POOL_HEIGHT;
    }
}
