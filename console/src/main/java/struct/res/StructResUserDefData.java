/*
 * Holds a user-defined resource's agent settings: restart count, license, TCP/UDP port lists,
 * timeout, three scripts and four parameters. readObject, sizeof and writeObject walk the same
 * layout: a 52-byte fixed head, then the port lists padded to 4 bytes, then the strings. Each
 * count and length field in the head decides how much variable data follows. The setters therefore
 * update the matching count or length together with the value, and writeObject relies on them
 * agreeing. compare checks whether two instances carry the same settings.
 */
package struct.res;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructResUserDefData implements SocketSerializable {
    /**
     * The license always occupies exactly this many bytes on the wire, whether written or padded.
     */
    public static final int RES_AGENT_LICENSE_LEN = 32;
    public static final int FORGROUND_ACCOUNT_BIT_START_SCRIPT = (0x00000001);
    public static final int FORGROUND_ACCOUNT_BIT_STOP_SCRIPT = (0x00000002);
    public static final int FORGROUND_ACCOUNT_BIT_AGENT_SCRIPT = (0x00000004);

    private byte agentRestart = 0;
    private byte tcpPortCount = 0;
    private byte udpPortCount = 0;
    /**
     * Each parameter length counts the encoded bytes plus one. It is stored in a signed byte but
     * read back as unsigned.
     */
    private byte param1Len = 0;
    private byte param2Len = 0;
    private byte param3Len = 0;
    private byte param4Len = 0;
    private byte dataForeground = 0;
    private byte dataSpecAccount = 0;
    private String agentLicense = null;
    /**
     * Script lengths follow the same rule as the parameter lengths (encoded bytes plus one) but
     * use a short, so longer values fit.
     */
    private short startScriptLen = 0;
    private short stopScriptLen = 0;
    private short agentScriptLen = 0;
    private short agentTimeout = 0;
    private Vector<Short> vecTCPPort = new Vector<Short>();
    private Vector<Short> vecUDPPort = new Vector<Short>();
    private String startScript = null;
    private String stopScript = null;
    private String agentScript = null;
    private String parameter1 = null;
    private String parameter2 = null;
    private String parameter3 = null;
    private String parameter4 = null;

    @Override
    public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
        agentRestart = in.readByte();
        tcpPortCount = in.readByte();
        udpPortCount = in.readByte();
        param1Len = in.readByte();
        param2Len = in.readByte();
        param3Len = in.readByte();
        param4Len = in.readByte();
        dataForeground = in.readByte();
        dataSpecAccount = in.readByte();
        // Nine single-byte fields, 2 reserved bytes, the 32-byte license, 1 reserved byte and four
        // shorts make up the 52-byte head that sizeof counts.
        in.readSkipLen(2);
        agentLicense = in.readStringToBytes(RES_AGENT_LICENSE_LEN);
        in.readSkipLen(1);
        startScriptLen = in.readShort();
        stopScriptLen = in.readShort();
        agentScriptLen = in.readShort();
        agentTimeout = in.readShort();

        int i = 0;
        // Each port takes 2 bytes. An odd count is followed by 2 pad bytes so the list ends on a
        // 4-byte boundary, e.g. 3 ports take 6 + 2 = 8 bytes.
        for (; i < tcpPortCount; i++) {
            vecTCPPort.addElement(new Short(in.readShort()));
        }
        if (tcpPortCount % 2 == 1) {
            in.readSkipLen(2);
        }

        for (i = 0; i < udpPortCount; i++) {
            vecUDPPort.addElement(new Short(in.readShort()));
        }
        if (udpPortCount % 2 == 1) {
            in.readSkipLen(2);
        }

        // Strings follow in a fixed order: the three scripts with short lengths, then the four
        // parameters with byte lengths.
        startScript = in.readAnsiString(startScriptLen);
        stopScript = in.readAnsiString(stopScriptLen);
        agentScript = in.readAnsiString(agentScriptLen);

        // byteToUByte treats the length as 0-255. A 201-byte length stored as byte -55 is
        // therefore read as 201.
        parameter1 = in.readAnsiString(RoseTools.byteToUByte(param1Len));
        parameter2 = in.readAnsiString(RoseTools.byteToUByte(param2Len));
        parameter3 = in.readAnsiString(RoseTools.byteToUByte(param3Len));
        parameter4 = in.readAnsiString(RoseTools.byteToUByte(param4Len));
    }

    @Override
    public int sizeof(int osType) {
        // The total must equal what writeObject emits: the 52-byte head, 2 bytes per port, 2 pad
        // bytes per odd port list, and each string length rounded by RoseTools.getAlignedLen.
        int size = 52 + 2 * tcpPortCount + 2 * udpPortCount +
                RoseTools.getAlignedLen(startScriptLen) +
                RoseTools.getAlignedLen(stopScriptLen) +
                RoseTools.getAlignedLen(agentScriptLen) +
                RoseTools.getAlignedLen(param1Len) +
                RoseTools.getAlignedLen(param2Len) +
                RoseTools.getAlignedLen(param3Len) +
                RoseTools.getAlignedLen(param4Len);

        if (tcpPortCount % 2 == 1) {
            size += 2;
        }
        if (udpPortCount % 2 == 1) {
            size += 2;
        }

        return size;
    }

    @Override
    public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
        out.writeByte(agentRestart);
        out.writeByte(tcpPortCount);
        out.writeByte(udpPortCount);
        out.writeByte(param1Len);
        out.writeByte(param2Len);
        out.writeByte(param3Len);
        out.writeByte(param4Len);
        out.writeByte(dataForeground);
        out.writeByte(dataSpecAccount);
        out.writePadBytes(2);
        // When RoseString.IsNull accepts the license, 32 pad bytes keep the layout fixed.
        // Otherwise the first 32 bytes of its default-charset encoding are written, which
        // setAgentLicense guarantees exist.
        if (RoseString.IsNull(agentLicense)) {
            out.writePadBytes(RES_AGENT_LICENSE_LEN);
        } else {
            out.write(agentLicense.getBytes(), 0, RES_AGENT_LICENSE_LEN);
        }
        out.writePadBytes(1);
        out.writeShort(startScriptLen);
        out.writeShort(stopScriptLen);
        out.writeShort(agentScriptLen);
        out.writeShort(agentTimeout);

        int i = 0;
        // The loops run on the count fields, not the vector sizes. setTCPPortList and
        // setUDPPortList keep the two in step.
        for (; i < tcpPortCount; i++) {
            out.writeShort(vecTCPPort.get(i).shortValue());
        }
        if (tcpPortCount % 2 == 1) {
            out.writePadBytes(2);
        }

        for (i = 0; i < udpPortCount; i++) {
            out.writeShort(vecUDPPort.get(i).shortValue());
        }
        if (udpPortCount % 2 == 1) {
            out.writePadBytes(2);
        }

        // Strings go out in the same order readObject expects them.
        out.writeANSIStringByPad(startScript);
        out.writeANSIStringByPad(stopScript);
        out.writeANSIStringByPad(agentScript);

        out.writeANSIStringByPad(parameter1);
        out.writeANSIStringByPad(parameter2);
        out.writeANSIStringByPad(parameter3);
        out.writeANSIStringByPad(parameter4);
    }

    public void setAgentRestartCnt(byte restartCnt) {
        agentRestart = restartCnt;
    }

    /**
     * The byte is widened with sign, so a stored 0xFF returns -1.
     */
    public int getAgentRestartCnt() {
        return agentRestart;
    }

    public void setDataForeground(byte dataForeground) {
        this.dataForeground = dataForeground;
    }

    public byte getDataForeground() {
        return dataForeground;
    }

    public void setDataSpecAccount(byte specAccount) {
        this.dataSpecAccount = specAccount;
    }

    public byte getDataSpecAccount() {
        return this.dataSpecAccount;
    }

    public void setAgentLicense(String license) {
        // Only values whose default-charset encoding is exactly 32 bytes are kept. Anything else,
        // e.g. a 31-character ASCII key, becomes "".
        if (license.getBytes().length != RES_AGENT_LICENSE_LEN) {
            agentLicense = "";
            return;
        }
        agentLicense = license;
    }

    public String getAgentLicense() {
        return agentLicense;
    }

    public void setTCPPortList(Vector<Short> tcpPortList) {
        // The caller's vector is stored by reference, and its size is cast to byte to become the
        // wire count. null gives count 0, and getPortListStr then returns "".
        vecTCPPort = tcpPortList;
        if (tcpPortList == null) {
            tcpPortCount = 0;
        } else {
            tcpPortCount = (byte) tcpPortList.size();
        }
    }

    public Vector<Short> getTCPPortList() {
        return vecTCPPort;
    }
    /**
     * 端口组合成一个String
     * @param vecPortList Vector
     * @return String
     */
    private String getPortListStr(Vector<Short> vecPortList) {
        StringBuffer buff = new StringBuffer();

        if (vecPortList != null) {
            for (int i = 0; i < vecPortList.size(); i++) {
                // Ports are shown unsigned, each followed by ';'. Example: [80, -1] gives
                // "80;65535;".
                buff.append(RoseTools.shortToUShort(vecPortList.elementAt(i).shortValue()) + ";");
            }
        }
        return buff.toString();
    }
    /**
     * 生成TCP端口列表
     * @return String
     */
    public String getTCPPortListStr() {
        return getPortListStr(vecTCPPort);
    }
    /**
     * 生成UDP端口列表
     * @return String
     */
    public String getUDPPortListStr() {
        return getPortListStr(vecUDPPort);
    }

    public void setUDPPortList(Vector<Short> udpPortList) {
        vecUDPPort = udpPortList;
        if (udpPortList == null) {
            udpPortCount = 0;
        } else {
            udpPortCount = (byte) udpPortList.size();
        }
    }

    public Vector<Short> getUDPPortList() {
        return vecUDPPort;
    }

    public void setAgentTimeOut(short timeout) {
        agentTimeout = timeout;
    }

    public short getAgentTimeOut() {
        return agentTimeout;
    }

    public void setStartScript(String startScript) {
        byte[] value = null;
        this.startScript = startScript;
        if (RoseString.IsNull(startScript)) {
            startScriptLen = 0;
        } else {
            value = startScript.getBytes();
            // The length counts one byte beyond the encoding, so "run.sh" gives 7, and an IsNull
            // value gives 0.
            startScriptLen = (short) (value.length + 1);
        }
    }

    public String getStartScript() {
        return startScript;
    }

    public void setStopScript(String stopScript) {
        byte[] value = null;
        this.stopScript = stopScript;
        if (RoseString.IsNull(stopScript)) {
            stopScriptLen = 0;
        } else {
            value = stopScript.getBytes();
            stopScriptLen = (short) (value.length + 1);
        }
    }

    public String getStopScript() {
        return stopScript;
    }

    public void setAgentScript(String agentScript) {
        byte[] value = null;
        this.agentScript = agentScript;
        if (RoseString.IsNull(agentScript)) {
            agentScriptLen = 0;
        } else {
            value = agentScript.getBytes();
            agentScriptLen = (short) (value.length + 1);
        }
    }

    public String getAgentScript() {
        return agentScript;
    }

    public void setParameter1(String param) {
        byte[] value = null;
        this.parameter1 = param;
        if (RoseString.IsNull(param)) {
            param1Len = 0;
        } else {
            value = param.getBytes();
            // The byte cast wraps above 127: a 200-byte parameter gives 201, stored as -55, which
            // readObject's byteToUByte turns back into 201.
            param1Len = (byte) (value.length + 1);
        }
    }

    public String getParameter1() {
        return parameter1;
    }

    public void setParameter2(String param) {
        byte[] value = null;
        this.parameter2 = param;
        if (RoseString.IsNull(param)) {
            param2Len = 0;
        } else {
            value = param.getBytes();
            param2Len = (byte) (value.length + 1);
        }
    }

    public String getParameter2() {
        return parameter2;
    }

    public void setParameter3(String param) {
        byte[] value = null;
        this.parameter3 = param;
        if (RoseString.IsNull(param)) {
            param3Len = 0;
        } else {
            value = param.getBytes();
            param3Len = (byte) (value.length + 1);
        }
    }

    public String getParameter3() {
        return parameter3;
    }

    public void setParameter4(String param) {
        byte[] value = null;
        this.parameter4 = param;
        if (RoseString.IsNull(param)) {
            param4Len = 0;
        } else {
            value = param.getBytes();
            param4Len = (byte) (value.length + 1);
        }
    }

    public String getParameter4() {
        return parameter4;
    }

    /**
     * Compares the scalar fields, then the license and the three scripts with equals on this
     * object's values, then the two port lists.
     */
    public boolean compare(StructResUserDefData item) {
        if (item == null) {
            return false;
        }

        if (this.agentRestart != item.agentRestart) {
            return false;
        }

        if (this.tcpPortCount != item.tcpPortCount) {
            return false;
        }

        if (this.udpPortCount != item.udpPortCount) {
            return false;
        }

        if (this.dataForeground != item.dataForeground) {
            return false;
        }

        if (this.dataSpecAccount != item.dataSpecAccount) {
            return false;
        }

        if (this.agentTimeout != item.agentTimeout) {
            return false;
        }


        if (this.agentRestart != item.agentRestart) {
            return false;
        }

        if (!this.agentLicense.equals(item.agentLicense)) {
            return false;
        }

        if (!this.startScript.equals(item.startScript)) {
            return false;
        }

        if (!this.stopScript.equals(item.stopScript)) {
            return false;
        }

        if (!this.agentScript.equals(item.agentScript)) {
            return false;
        }

        // 每个端口都须在对方的端口列表中
        int i = 0;
        int j = 0;
        boolean found = false;
        // The counts already match, so each port here only has to appear somewhere in the other
        // list, and order is ignored: [80,443] matches [443,80]. Since only this side's entries
        // are looked up, [80,80] also matches [80,443].
        for (i = 0; i < tcpPortCount; i++) {
            found = false;
            for (j = 0; j < tcpPortCount; j++) {
                if (vecTCPPort.get(i).intValue() == item.vecTCPPort.get(j).intValue()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }

        for (i = 0; i < udpPortCount; i++) {
            found = false;
            for (j = 0; j < udpPortCount; j++) {
                if (vecUDPPort.get(i).intValue() == item.vecUDPPort.get(j).intValue()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }

        return true;
    }
}
