/*
 * Keeps the resource records read from the socket together with a one-byte count of them.
 * readObject reads the count, skips 3 alignment bytes and decodes that many StructResBaseInfo
 * records in order. The add, delete and modify methods find records by ID through findResource
 * while holding both this object's monitor and lock, and they keep resCount in step with the list;
 * getResBaseInfo holds only lock.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/*
 获取所有资源的信息
 */
public class StructResBaseInfoList implements SocketSerializable {
    private byte resCount;    //资源个数
    private Vector<StructResBaseInfo> vecResInfoList;    //资源信息列表
    /**
     * Guards list changes and ID lookups; findResource, getAllResourceList and setResInfoList take
     * no lock themselves.
     */
    Object lock = new Object();

    public StructResBaseInfoList() {
        resCount = 0;
        vecResInfoList = new Vector<StructResBaseInfo>();
    }

    /**
     * @see SocketSerializable#readObject(socket.SocketInputStream, int)
     */
    public void readObject(SocketInputStream stream, int app) throws IOException, DataFormatException {
        int i = 0;
        StructResBaseInfo mResInfo = null;
        resCount = stream.readByte();
        stream.readSkipLen(3);    //skip 3字节用于字节对齐
        // Masking with 0xFF reads the count as 0 to 255, so a byte of -56 yields 200 records,
        // which are appended to whatever the list already holds.
        for (; i < (resCount & 0xFF); i++) {
            mResInfo = new StructResBaseInfo();
            mResInfo.readObject(stream, app);
            vecResInfoList.add(mResInfo);
        }
    }

    /*
     * @see SocketSerializable#sizeof(int)
     */
    public int sizeof(int app) {
        // 1 count byte plus 3 pad bytes, then each record's own size, which needs every record to
        // have been read so its payload is set.
        int len = 1 + 3;
        for (StructResBaseInfo rbi : vecResInfoList) {
            len += rbi.sizeof(app);
        }
        return len;
    }

    /*
     * @see SocketSerializable#writeObject(SocketOutputStream, int)
     */
    public void writeObject(SocketOutputStream stream, int app) throws IOException, DataFormatException {
    }

    public void setResInfoList(Vector<StructResBaseInfo> resInfoList) {
        if (resInfoList == null) {
            vecResInfoList.clear();
            resCount = 0;
            return;
        }
        // The size is cast to a byte and so wraps modulo 256 (300 becomes 44); the caller's vector
        // is stored itself rather than copied.
        this.resCount = (byte) resInfoList.size();
        this.vecResInfoList = resInfoList;
    }

    /**
     * 资源列表
     *
     * @return Vector型:资源列表
     */
    public synchronized Vector<StructResBaseInfo> getResInfoList() {
        synchronized (lock) {
            // Returns a copy, so callers can iterate without holding lock while other threads
            // change the list.
            return new Vector<StructResBaseInfo>(this.vecResInfoList);
        }
    }

    /**
     * 资源总数
     *
     * @return int型: 资源总数
     */
    public int getResBaseCount() {
        // Masks the signed byte so the count reads as 0 to 255.
        return resCount & 0xFF;
    }

    /**
     * 列出资源名称的信息
     *
     * @return Vector型: 资源列表
     */
    public Vector<String> getAllResourceList() {
        StructResBaseInfo item = null;
        Vector<String> vecResource = new Vector<String>();
        for (int i = 0; i < vecResInfoList.size(); i++) {
            item = vecResInfoList.get(i);
            vecResource.add(item.getResourceName());
        }
        return vecResource;
    }

    /**
     * 根据资源id获得资源信息
     */
    public StructResBaseInfo getResBaseInfo(int resId) {
        StructResBaseInfo item = null;
        // The loop bound is the list size, not resCount.
        synchronized (lock) {
            for (int i = 0; i < vecResInfoList.size(); i++) {
                item = (StructResBaseInfo) vecResInfoList.get(i);
                if (item.isThis(resId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /*
     * 添加资源，已存在相同id的资源时不添加
     */
    public synchronized void addResourceBaseInfo(StructResBaseInfo resourceInfo) {
        synchronized (lock) {
            // A record whose ID is already present is dropped without notice, leaving the list and
            // the count unchanged.
            StructResBaseInfo resource = findResource(resourceInfo.getResourceId());
            if (resource == null) {
                this.resCount++;
                this.vecResInfoList.add(resourceInfo);
            }
        }
    }

    /*
     * 删除id为resId的资源
     */
    public synchronized boolean deleteResourceBaseInfo(int resId) {
        synchronized (lock) {
            StructResBaseInfo resource = findResource(resId);
            if (resource != null) {
                // indexOf finds the same object that findResource returned, because
                // StructResBaseInfo keeps Object's identity equals.
                int index = this.vecResInfoList.indexOf(resource);
                this.vecResInfoList.remove(index);
                this.resCount--;
                return true;
            }
        }
        return false;
    }

    /*
     * 修改与resourceInfo的id相同的资源
     */
    public synchronized boolean modifyResourceBaseInfo(StructResBaseInfo resourceInfo) {
        synchronized (lock) {
            StructResBaseInfo resource = findResource(resourceInfo.getResourceId());
            if (resource != null) {
                // Replacing at the same index keeps list order, and resCount stays the same
                // because the number of records does not change.
                int index = this.vecResInfoList.indexOf(resource);
                this.vecResInfoList.remove(index);
                this.vecResInfoList.add(index, resourceInfo);
                return true;
            }
        }
        return false;
    }

    /*
     * 查找id为resId的资源
     */
    public StructResBaseInfo findResource(int resId) {
        // Not synchronized itself; the methods in this class call it while holding lock, and the
        // first record with a matching ID wins.
        if (vecResInfoList == null || vecResInfoList.size() == 0) {
            return null;
        }
        StructResBaseInfo resource = null;
        for (int index = 0; index < vecResInfoList.size(); index++) {
            resource = (StructResBaseInfo) vecResInfoList.get(index);
            if (resource.getResourceId() == resId) {
                return resource;
            }
        }
        return null;
    }
}
