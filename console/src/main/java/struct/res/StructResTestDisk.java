/*
 * Reads one hard-lock capability mask per disk from a socket stream and folds them into the mask
 * every disk supports. readObject must run first, because getSupportHardLock loops over the count
 * and list it fills. The static isSupport helpers test single bits of the resulting mask.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructResTestDisk implements SocketSerializable {

    public static final int HARD_LOCK_SUPPORT_NONE = 0b000;
    public static final int HARD_LOCK_SUPPORT_SCSI2 = 0b001;
    public static final int HARD_LOCK_SUPPORT_SCSI3 = 0b010;
    public static final int HARD_LOCK_SUPPORT_SCSI3_NOLOCK = 0b100;
    public static final int HARD_LOCK_SUPPORT_BOTH = 0b111;

    private int diskCnt = 0;
    private Vector<Integer> vecSupport = new Vector<Integer>(0, 1);

    public StructResTestDisk() {
    }

    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
        // Layout: a count byte, 3 reserved bytes, one mask byte per disk, then padding whose
        // length RoseTools.getPadCount derives from the count.
        diskCnt = in.readByte();
        in.readSkipLen(3);
        for (int i = 0; i < diskCnt; i++) {
            vecSupport.add(new Integer(in.readByte()));
        }
        in.readSkipLen(RoseTools.getPadCount(diskCnt));
    }

    @Override
    public int sizeof(int osType) {
        return 4;
    }

    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
    }

    public static boolean isSupportScsi2(int support) {
        return (support & HARD_LOCK_SUPPORT_SCSI2) != 0;
    }

    public static boolean isSupportScsi3(int support) {
        return (support & HARD_LOCK_SUPPORT_SCSI3) != 0;
    }

    /**
     * ANDs each disk's mask into BOTH (0b111), so a bit survives only if every disk sets it.
     * Example: 0b011 and 0b001 yield 0b001, which means SCSI2 only. With no disks the result stays
     * NONE.
     */
    public int getSupportHardLock() {
        int support = HARD_LOCK_SUPPORT_NONE;

        if (diskCnt > 0) {
            support = HARD_LOCK_SUPPORT_BOTH;
            for (int i = 0; i < diskCnt; i++) {
                support = support & vecSupport.get(i).intValue();
            }
        }

        return support;
    }
}
