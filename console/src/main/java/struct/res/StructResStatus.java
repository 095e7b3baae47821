/*
 * Decodes and encodes a resource's id and 24-bit status word for socket exchange, and maps that
 * word to one display status code. The constructor fixes the group id. readObject then combines it
 * with a received byte to form resId and fills resourceStatus. The is...Status helpers each test
 * one or two bits of resourceStatus. Both getResRealStatus variants call those helpers in a fixed
 * priority order to pick exactly one STATUS_ code.
 */
package struct.res;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

/**
 *
 * 资源状态按位表示.
 * resourceStatus由三个字节组成.
 *
 */
public class StructResStatus implements SocketSerializable {

    /**
     * Set by readObject: groupId occupies bits 8 and up, the received byte fills bits 0-7, and the
     * result is cut to 24 bits.
     */
    private int resId = 0;
    private int groupId = 0;
    /**
     * Bit layout: the low byte holds online/detached/abnormal (bits 0-2), the middle byte holds
     * error, auto-recover, pending, temp-stop and conflict (bits 8-12), and the high byte holds
     * configuration flags (bits 16-18).
     */
    private int resourceStatus = 0;

    //切勿改动,影响重要结构
    private final int RES_STATUS_ONLINE = 1;

    private final int RES_STATUS_DETACHED = 1 << 1;

    private final int RES_STATUS_ABNORMAL = 1 << 2;


    private final int RES_STATUS_ERROR = 1 << 8;

    private final int RES_STATUS_AUTO_RECOVER = 1 << 9;

    private final int RES_STATUS_PENDING = 1 << 10;

    private final int RES_STATUS_TEMP_STOP = 1 << 11;

    private final int RES_STATE_CONF_CONFLICT = 1 << 12;

    private final int RES_STATUS_CONFIG_OK = 0;

    private final int RES_STATUS_CONFIG_PART_OK = 1 << 16;

    private final int RES_STATUS_CONFIG_ERROR = 1 << 17;

    private final int RES_STATUS_CONF_AUTO_RECOVER = 1 << 18;




    /**
     * Result codes of getResRealStatus. These are plain ordinals, not bit masks like the RES_
     * constants above.
     */
    public static final int STATUS_INVALID = -1;

    public static final int STATUS_CONFIG_ERROR = 0;

    public static final int STATUS_ERROR = 1;

    public static final int STATUS_AUTO_RECOVER = 2;

    public static final int STATUS_ONLINE_NORMAL = 3;

    public static final int STATUS_ONLINE_PENDING = 4;

    public static final int STATUS_ONLINE_CONFIG_PART_OK = 5;

    public static final int STATUS_OFFLINE_NORMAL = 6;

    public static final int STATUS_OFFLINE_PENDING = 7;

    public static final int STATUS_TEMP_STOP = 8;

    public static final int STATUS_DETACHED = 9;

    public static final int STATUS_ONLINE_ABNORMAL = 10;

    public static final int STATUS_ONLINE_OWNER = 11;

    public static final int STATUS_ONLINE_STANDBY = 12;




    /**
     *
     * @param groupId int
     */
    public StructResStatus(int groupId) {
        // groupId is never sent; it only supplies the upper part of resId when readObject composes
        // it.
        this.groupId = groupId;
    }

    /**
     *
     * @param in SocketInputStream
     * @param osType int
     * @throws IOException IOException
     * @throws DataFormatException DataFormatException
     */
    @Override
    public void readObject(SocketInputStream in, int osType) throws
            IOException, DataFormatException {
        // Example: groupId 3 and received byte 0x05 give 0x0305 = 773. Masking the byte with 0xFF
        // first stops a value above 127 from sign-extending over the group bits.
        resId = ((groupId << 8) | (in.readByte() & 0xFF)) & 0x00FFFFFF;
        // On the wire the high status byte (bits 16-23) comes first, then a 16-bit short carrying
        // bits 0-15. The mask on the next line keeps 24 bits.
        resourceStatus = (in.readByte() << 16) | (int)in.readShort();
        resourceStatus = resourceStatus & 0x00FFFFFF;
    }

    /**
     *
     * @param osType int
     * @return int
     */
    @Override
    public int sizeof(int osType) {
        // One id byte, one high status byte and a two-byte short, the same four bytes readObject
        // consumes.
        return 4;
    }

    /**
     *
     * @param out SocketOutputStream
     * @param osType int
     * @throws IOException IOException
     * @throws DataFormatException DataFormatException
     */
    @Override
    public void writeObject(SocketOutputStream out, int osType) throws
            IOException, DataFormatException {
        // Only the low 8 bits of resId are sent. The group part is rebuilt on read from the
        // constructor's groupId.
        out.writeByte(resId & 0x000000FF);
        out.writeByte((resourceStatus >>> 16) & 0x000000FF);
        out.writeShort(resourceStatus & 0x0000FFFF);
    }

    /**
     *
     * @return int
     */
    public int getResourceId() {
        return resId;
    }

    /**
     *
     * @return int
     */
    public int getResStatus() {
        return resourceStatus;
    }

    /**
     *
     * @param resId int
     * @return boolean
     */
    public boolean isThis(int resId) {
        // Compares the full composed id, group bits included, so a bare 8-bit id matches only when
        // groupId is 0.
        return this.resId == resId;
    }

    /**
     *
     * @return int
     */
    public int getResRealStatus() {
        // Configuration error or conflict beats everything, then error, then auto-recover, then
        // the online sub-cases, then offline. Example: 0x000401 (online + pending) gives
        // STATUS_ONLINE_PENDING (4), while 0x020401 gives STATUS_CONFIG_ERROR (0) because bit 17
        // wins.
        if (isConfigErrorStatus()) { //如果配置出错,优先级最高
            return STATUS_CONFIG_ERROR;
        } else if (isErrorStatus()) { //如果资源异常,优先级次高
            return STATUS_ERROR;
        } else if (isAutoRecoverStatus()) { //如果资源自动恢复,优先级次高
            return STATUS_AUTO_RECOVER;
        } else if (isOnlineStatus()) { //如果在线...
            if (isPendingStatus()) { //待决,优先级最高
                return STATUS_ONLINE_PENDING;
            } else if (isConfigPartOkStatus()) { //配置部分正常,优先级次高
                return STATUS_ONLINE_CONFIG_PART_OK;
            } else if (isAbnormalStatus()) { //状态异常,优先级次高
                return STATUS_ONLINE_ABNORMAL;
            } else if (isTempStopStatus()) { //如果暂停...
                return STATUS_TEMP_STOP;
            } else {
                return STATUS_ONLINE_NORMAL;
            }
        } else if (isOfflineStatus()) { //离线
            if (isPendingStatus()) { //待决,优先级高
                return STATUS_OFFLINE_PENDING;
            } else {
                return STATUS_OFFLINE_NORMAL;
            }
        } else if (isDetachedStatus()) {
            return STATUS_DETACHED;
        }

        return STATUS_INVALID;
    }

    /**
     * 按是否为属主节点获取资源状态
     * @param isOwner boolean
     * @return int
     */
    public int getResRealStatus(boolean isOwner) {
        // Same order as getResRealStatus(), except temp-stop is reported only when isOwner is
        // true, and a plain online resource becomes OWNER or STANDBY. Example: 0x000801 (online +
        // temp-stop) with isOwner false gives STATUS_ONLINE_STANDBY (12).
        if (isConfigErrorStatus()) { //如果配置出错,优先级最高
            return STATUS_CONFIG_ERROR;
        } else if (isErrorStatus()) { //如果资源异常,优先级次高
            return STATUS_ERROR;
        } else if (isAutoRecoverStatus()) { //如果资源自动恢复,优先级次高
            return STATUS_AUTO_RECOVER;
        } else if (isOnlineStatus()) { //如果在线...
            if (isPendingStatus()) { //待决,优先级最高
                return STATUS_ONLINE_PENDING;
            } else if (isConfigPartOkStatus()) { //配置部分正常,优先级次高
                return STATUS_ONLINE_CONFIG_PART_OK;
            } else if (isAbnormalStatus()) { //状态异常,优先级次高
                return STATUS_ONLINE_ABNORMAL;
            } else if (isTempStopStatus() && isOwner) { //如果暂停...
                return STATUS_TEMP_STOP;
            } else {
                if (isOwner) {
                    return STATUS_ONLINE_OWNER;
                } else {
                    return STATUS_ONLINE_STANDBY;
                }
            }
        } else if (isOfflineStatus()) { //离线
            if (isPendingStatus()) { //待决,优先级高
                return STATUS_OFFLINE_PENDING;
            } else {
                return STATUS_OFFLINE_NORMAL;
            }
        } else if (isDetachedStatus()) {
            return STATUS_DETACHED;
        }

        return STATUS_INVALID;
    }

    /**
     *
     * @return boolean
     */
    public boolean isOnlineStatus() {
        return (resourceStatus & RES_STATUS_ONLINE) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isOfflineStatus() {
        // Exact complement of isOnlineStatus: offline simply means bit 0 is clear.
        return (resourceStatus & RES_STATUS_ONLINE) == 0;
    }

    /**
     * 资源是否允许自动恢复命令
     * @return boolean
     */
    public boolean isAutoRecover() {
        // Tests configuration bit 18 in the high byte, which is separate from bit 9 tested by
        // isAutoRecoverStatus.
        return (resourceStatus & RES_STATUS_CONF_AUTO_RECOVER) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isDetachedStatus() {
        return (resourceStatus & RES_STATUS_DETACHED) != 0;
    }
    /**
     *
     * @return boolean
     */
    public boolean isAbnormalStatus() {
        return (resourceStatus & RES_STATUS_ABNORMAL) != 0;
    }
    public boolean isErrorStatus() {
        return (resourceStatus & RES_STATUS_ERROR) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isAutoRecoverStatus() {
        return (resourceStatus & RES_STATUS_AUTO_RECOVER) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isPendingStatus() {
        return (resourceStatus & RES_STATUS_PENDING) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isTempStopStatus() {
        return (resourceStatus & RES_STATUS_TEMP_STOP) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isConfigOKStatus() {
        return (resourceStatus & RES_STATUS_CONFIG_OK) != 0;
    }

    /**
     *
     * @return boolean
     */
    public boolean isConfigPartOkStatus() {
        return (resourceStatus & RES_STATUS_CONFIG_PART_OK) != 0;
    }

    /**
     * Bit 17 (configuration error) and bit 12 (configuration conflict) are both treated as a
     * configuration error.
     */
    public boolean isConfigErrorStatus() {
        return (resourceStatus & RES_STATUS_CONFIG_ERROR) != 0
                || (resourceStatus & RES_STATE_CONF_CONFLICT) != 0;
    }

}
