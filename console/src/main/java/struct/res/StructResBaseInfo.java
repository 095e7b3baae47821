/*
 * Decodes one resource record from the socket stream: a fixed header, the IDs of the resources it
 * depends on, its name, and then a payload whose layout is chosen by resType. readObject fills the
 * header and the ID list, reads the name and then calls readPrivateData, which creates only the
 * payload object matching resType, so the other payload fields stay null. sizeof and
 * getPrivateData switch on the same resType and depend on that one payload having been filled.
 * Types RES_INVALID and RES_REP_CONN carry no payload.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

/*
 #define RES_INVALID 	-1
 #define RES_IP				0
 #define RES_VOLUME 		1
 #define RES_REP_CONN	2
 #define RES_ALIAS			3
 #define RES_FILE_SHARED     4
 #define RES_NT_SERVICE		5
 #define RES_PROCESS		6
 #define RES_USER_DEF		7
 #define RES_PLUG			8
 #define RES_ARBITRAL		9
 #define RES_EXTERNAL		10
 */
public class StructResBaseInfo implements SocketSerializable {
    /**
     * Type codes compared against resType in every switch below; -1 is also the constructor's
     * default and selects no payload.
     */
    public static final int RES_INVALID = -1;
    public static final int RES_IP = 0;
    public static final int RES_VOLUME = 1;
    public static final int RES_REP_CONN = 2;
    public static final int RES_ALIAS = 3;
    public static final int RES_FILE_SHARED = 4;
    public static final int RES_NT_SERVICE = 5;
    public static final int RES_PROCESS = 6;
    public static final int RES_USER_DEF = 7;
    public static final int RES_PLUG = 8;
    public static final int RES_ARBITRAL = 9;
    public static final int RES_EXTERNAL = 10;
    private int resId;    //资源id
    private byte resNameLen;    //资源名称长度
    private byte resType;    //资源类型
    private byte restartCount;    //重启次数
    private byte checkInterval;    //检测间隔
    private byte isErrAutoRecover;    //错误自动恢复
    private byte dependResCount;    //依赖资源个数
    /**
     * Read from the header but not used to drive any further reading.
     */
    private byte depentResCount;    //受依赖个数
    /**
     * Created in the constructor and only appended to by readObject, so an instance should be read
     * once or IDs from an earlier read remain.
     */
    private Vector<Integer> dependResIdList = null;    //依赖资源ID列表

    private String resName;    //资源名称
    private StructResIpData IPResData;    //ip类型资源数据
    private StructResVolumeData volumeResData;    //挂载类型资源数据
    private StructResAliasData aliasResData;    //别名类型资源数据
    private StructResFsData fileShareResData;    //文件共享类型资源数据
    private StructResNtServiceData ntServiceResData;    //NT服务类型资源数据
    private StructResProcessData processResData;    //进程类型资源数据
    private StructResUserDefData userDefResData;    //用户自定义类型数据
    private StructResPlugData plugResData;    //插件类型数据
    private StructResArbitralDiskData arbitralData;//仲裁磁盘资源
    private StructResExternalData extData;//外部资源

    public StructResBaseInfo() {
        resId = 0;
        resNameLen = 0;
        // Starting at RES_INVALID means sizeof adds no payload size and getPrivateData returns
        // null for an unread instance.
        resType = -1;
        restartCount = 0;
        checkInterval = 0;
        isErrAutoRecover = 0;
        dependResCount = 0;
        depentResCount = 0;
        dependResIdList = new Vector<Integer>();
        resName = null;
        IPResData = null;
        volumeResData = null;
        aliasResData = null;
        fileShareResData = null;
        ntServiceResData = null;
        processResData = null;
        userDefResData = null;
        plugResData = null;
        arbitralData = null;
        extData = null;
    }

    /**
     * @see SocketSerializable#readObject(socket.SocketInputStream, int)
     */
    public void readObject(SocketInputStream stream, int app) throws IOException, DataFormatException {
        // Header order is int ID, name length, type, restart count, check interval, auto-recover
        // flag, one skipped byte, then the two dependency counts: 12 bytes in all.
        resId = stream.readInt();
        resNameLen = stream.readByte();
        resType = stream.readByte();
        restartCount = stream.readByte();
        checkInterval = stream.readByte();
        isErrAutoRecover = stream.readByte();
        stream.readSkipLen(1);
        dependResCount = stream.readByte();
        depentResCount = stream.readByte();
        int i = 0, mResId;
        // One 4-byte resource ID follows the header for each counted dependency.
        for (; i < dependResCount; i++) {
            mResId = stream.readInt();
            dependResIdList.add(new Integer(mResId));
        }
        // The name comes after the dependency IDs, with its length taken from resNameLen through
        // RoseTools.byteToUByte.
        resName = stream.readAnsiString(RoseTools.byteToUByte(resNameLen));
        //根据资源类型读取不同结构
        readPrivateData(stream, app);
    }

    /**
     * @see SocketSerializable#sizeof(int)
     */
    public int sizeof(int app) {
        // 12 header bytes, 4 per dependency ID and the aligned name length, then the payload size
        // for resType; e.g. 2 dependencies on an arbitration-disk resource give 12 + 8 + aligned
        // name length + 4. The payload field for resType must have been filled by readObject,
        // because its sizeof is called directly.
        int len = 1 + 1 + 1 + 1 + 4 + 1 + 1 + 1 + 1 + 4 * dependResCount + RoseTools.getAlignedLen(RoseTools.byteToUByte(resNameLen));
        switch (resType) {
            case RES_INVALID:
                break;
            case RES_IP:
                len += IPResData.sizeof(app);
                break;
            case RES_VOLUME:
                len += volumeResData.sizeof(app);
                break;
            case RES_REP_CONN:
                break;
            case RES_ALIAS:
                len += aliasResData.sizeof(app);
                break;
            case RES_FILE_SHARED:
                len += fileShareResData.sizeof(app);
                break;
            case RES_NT_SERVICE:
                len += ntServiceResData.sizeof(app);
                break;
            case RES_PROCESS:
                len += processResData.sizeof(app);
                break;
            case RES_USER_DEF:
                len += userDefResData.sizeof(app);
                break;
            case RES_PLUG:
                len += plugResData.sizeof(app);
                break;
            case RES_ARBITRAL:
                len += arbitralData.sizeof(app);
                break;
            case RES_EXTERNAL:
                len += extData.sizeof(app);
                break;
            default:
                break;
        }
        return len;
    }

    /**
     * @see SocketSerializable#writeObject(socket.SocketOutputStream, int)
     */
    public void writeObject(SocketOutputStream stream, int app) throws IOException, DataFormatException {
    }

    /**
     * 根据资源类型读取不同结构
     *
     * @throws DataFormatException
     */
    private void readPrivateData(SocketInputStream stream, int app) throws IOException, DataFormatException {
        // Creates a new payload object only for the current resType and lets it read itself from
        // the current stream position; RES_INVALID, RES_REP_CONN and unknown codes read nothing
        // more.
        switch (resType) {
            case RES_INVALID:
                break;
            case RES_IP:
                IPResData = new StructResIpData();
                IPResData.readObject(stream, app); //读取IP资源数据
                break;
            case RES_VOLUME:
                volumeResData = new StructResVolumeData();
                volumeResData.readObject(stream, app); //读取挂载资源数据
                break;
            case RES_REP_CONN:
                break;
            case RES_ALIAS:
                aliasResData = new StructResAliasData();
                aliasResData.readObject(stream, app);
                break;
            case RES_FILE_SHARED:
                fileShareResData = new StructResFsData();
                fileShareResData.readObject(stream, app); //读取文件共享资源数据
                break;
            case RES_NT_SERVICE:
                ntServiceResData = new StructResNtServiceData();
                ntServiceResData.readObject(stream, app); //读取NT服务资源数据
                break;
            case RES_PROCESS:
                processResData = new StructResProcessData();
                processResData.readObject(stream, app); //读取进程资源数据
                break;
            case RES_USER_DEF:
                userDefResData = new StructResUserDefData();
                userDefResData.readObject(stream, app);
                break;
            case RES_PLUG:
                plugResData = new StructResPlugData();
                plugResData.readObject(stream, app);
                break;
            case RES_ARBITRAL:
                arbitralData = new StructResArbitralDiskData();
                arbitralData.readObject(stream, app);
                break;
            case RES_EXTERNAL:
                extData = new StructResExternalData();
                extData.readObject(stream, app);
                break;
            default:
                break;
        }
    }

    /**
     * 获得资源id
     *
     * @return int型: 资源Id
     */
    public int getResourceId() {
        return resId;
    }

    /**
     * 获得资源类型
     *
     * @return byte型: 资源类型
     */
    public byte getResourceType() {
        return resType;
    }

    /**
     * 获得重启次数
     *
     * @return byte型: 重启次数
     */
    public byte getRestartCount() {
        return restartCount;
    }

    /**
     * 获得检测时间间隔
     *
     * @return byte型: 检测时间间隔
     */
    public byte getCheckInterval() {
        return checkInterval;
    }

    /**
     * 获得资源是否错误自动恢复
     *
     * @return boolean型: 是否为错误自动恢复
     */
    public boolean isErrAutoRecover() {
        //IP、磁盘、仲裁盘三种类型默认错误自动恢复
        switch (resType) {
            case RES_IP:
            case RES_VOLUME:
            case RES_ARBITRAL:
                return true;
        }

        // Every other type uses the flag byte from the header, where any nonzero value means true.
        return this.isErrAutoRecover != 0;
    }

    /**
     * 获得依赖资源列表
     *
     * @return Vector型: 依赖资源列表
     */
    public Vector<Integer> getDependResIdList() {
        // Returns the internal vector itself, so changes made by the caller alter this record.
        return dependResIdList;
    }

    /**
     * 获得资源名称
     *
     * @return String型: 资源名称
     */
    public String getResourceName() {
        return resName;
    }

    /**
     * 获得受依赖的资源个数
     *
     * @return byte型: 受依赖资源个数
     */
    public byte getDepentResCount() {
        return depentResCount;
    }

    /**
     * 获得资源信息数据
     *
     * @return Object型: 资源数据
     */
    public Object getPrivateData() {
        // Returns the payload field matching resType as an Object that callers cast by the type
        // code; RES_INVALID, RES_REP_CONN and unknown codes give null.
        switch (resType) {
            case RES_INVALID:
                return null;
            case RES_IP:
                return IPResData;
            case RES_VOLUME:
                return volumeResData;
            case RES_REP_CONN:
                return null;
            case RES_ALIAS:
                return aliasResData;
            case RES_FILE_SHARED:
                return fileShareResData;
            case RES_NT_SERVICE:
                return ntServiceResData;
            case RES_PROCESS:
                return processResData;
            case RES_USER_DEF:
                return userDefResData;
            case RES_PLUG:
                return plugResData;
            case RES_ARBITRAL:
                return arbitralData;
            case RES_EXTERNAL:
                return extData;
        }
        return null;
    }

    /**
     * 资源是否是这个
     *
     * @param resId 资源Id
     * @return boolean型: 是否为该资源
     */
    public boolean isThis(int resId) {
        // Matches on the resource ID only; name and type are not compared.
        return (this.resId == resId);
    }
}
