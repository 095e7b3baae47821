/*
 * Describes a volume resource: a disk group id, three on/off options and a list of mount points,
 * exchanged over the socket. readObject, sizeof and writeObject share one layout: an 8-byte head,
 * then mountPointCnt entries that each StructMountPoint reads, sizes and writes itself.
 * mountPointCnt controls every loop over the list, so setMountPointList keeps it in step with the
 * vector.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import struct.disk.StructMountPoint;

import util.RoseString;

public class StructResVolumeData implements SocketSerializable {

    private int diskGroupId = 0;
    private byte mountPointCnt = 0;
    private byte fsChkType = 0;
    private byte forceUmount = 0;
    private byte forceLoadDynamicDisk = 0;
    private Vector<StructMountPoint> vecMountPointList = new Vector <StructMountPoint> ();

    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {

        // The 4-byte group id and four single bytes form the 8-byte head counted in sizeof.
        diskGroupId = in.readInt();
        mountPointCnt = in.readByte();
        fsChkType = in.readByte();
        forceUmount = in.readByte();
        forceLoadDynamicDisk = in.readByte();

        StructMountPoint mMountPoint = null;
        for (int i=0; i<mountPointCnt; i++) {
            mMountPoint = new StructMountPoint();
            mMountPoint.readObject(in, osType);
            vecMountPointList.add(mMountPoint);
        }
    }

    @Override
    public int sizeof(int osType) {

        // Size is the 8-byte head plus each mount point's own sizeof, so it depends on what
        // readObject or setMountPointList filled in.
        int size = 8;
        for (int i=0; i<mountPointCnt; i++) {
            size += vecMountPointList.get(i).sizeof(osType);
        }

        return size;
    }

    @Override
    public void writeObject(SocketOutputStream out, int osType) throws
        IOException, DataFormatException {

        out.writeInt(diskGroupId);
        out.writeByte(mountPointCnt);
        out.writeByte(fsChkType);
        out.writeByte(forceUmount);
        out.writeByte(forceLoadDynamicDisk);

        for (int i=0; i<mountPointCnt; i++) {
            vecMountPointList.get(i).writeObject(out, osType);
        }
    }

    public void setDiskGroupId(int diskGroupId) {
        this.diskGroupId = diskGroupId;
    }

    public int getDiskGroupId() {
        return this.diskGroupId;
    }

    public void setFsChkType(boolean autoFsChkType) {
        // Options are stored as byte 1 or 0. The is... getters return true only for exactly 1, so
        // any other received value reads as false.
        if (autoFsChkType) {
            fsChkType = 1;
        } else {
            fsChkType = 0;
        }
    }

    public boolean isFsCheck() {
        return (fsChkType == 1) ? true : false;
    }

    public void setForceUmount(boolean forceUmount) {
        if (forceUmount) {
            this.forceUmount = 1;
        } else {
            this.forceUmount = 0;
        }
    }

    public boolean isForceUmount() {
        return (forceUmount == 1) ? true : false;
    }

    public void setForceImport(boolean forceImport) {
        if (forceImport) {
            forceLoadDynamicDisk = 1;
        } else {
            forceLoadDynamicDisk = 0;
        }
    }

    public boolean isForceImport() {
        return (forceLoadDynamicDisk == 1) ? true : false;
    }

    public void setMountPointList(Vector<StructMountPoint> vecMPList) {
        // null keeps the existing vector but sets the count to 0, so serialization, compare and
        // getMountPointList then skip every entry. The size is cast to byte.
        if (vecMPList == null) {
            mountPointCnt = 0;
        } else {
            this.vecMountPointList = vecMPList;
            mountPointCnt = (byte)this.vecMountPointList.size();
        }
    }

    public String getMountPointList() {

        String temp = null;
        StringBuffer buff = new StringBuffer();
        StructMountPoint point = null;

        // Names are joined with "  ; ", and blank names are shown as "*". Example: ["D:", ""]
        // gives "D:  ; *  ; ".
        for (int i=0; i<mountPointCnt; i++) {
            point = vecMountPointList.get(i);
            temp = point.getMountPointName();
            if (RoseString.IsNull(temp)) {
                temp = "*";
            }
            buff.append(temp + "  ; ");
        }

        return buff.toString();

    }

    public Vector<StructMountPoint> getVecMountPointList() {
        return this.vecMountPointList;
    }

    public boolean compare(StructResVolumeData volumeResource) {

        if (volumeResource == null) {
            return false;
        }

        if ( (diskGroupId != volumeResource.diskGroupId) ||
        (mountPointCnt != volumeResource.mountPointCnt) ||
        (fsChkType != volumeResource.fsChkType) ||
        (forceUmount != volumeResource.forceUmount) ||
        (forceLoadDynamicDisk != volumeResource.forceLoadDynamicDisk) ) {
            return false;
        }

        StructMountPoint own = null;
        StructMountPoint other = null;

        Vector<StructMountPoint> vecOtherMountPointList = volumeResource.getVecMountPointList();
        // Mount points are compared position by position with StructMountPoint.compare, so the
        // same points in a different order do not match.
        for (int i=0; i<mountPointCnt; i++) {
            own = vecMountPointList.get(i);
            other = vecOtherMountPointList.get(i);
            if (!own.compare(other)) {
                return false;
            }
        }

        return true;
    }
}
