/*
 * Carries a proxy server's mode, port, address, user name and password to and from a socket stream
 * in a fixed binary layout. The setters store each string and derive its length byte, which
 * readObject, sizeof and writeObject then rely on. The header is eight bytes: two shorts, three
 * length bytes and one reserved byte. The three strings follow in address, user name, password
 * order. sizeof adds each length, passed through RoseTools.getAlignedLen, to that header.
 */
package struct.server;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructProxySrvParam implements SocketSerializable
{
    private short m_mode = 0;       //校验模式
    private short m_port = 0;       //代理端口号
    private byte m_srvAddrLen = 0; //地址长度
    private byte m_nameLen = 0;    //用户名长度
    private byte m_passwordLen = 0;//密码长度
    private String m_srvAddrStr = null; //设备地址
    private String m_userNameStr = null;//用户名
    private String m_passwordStr = null;//密码
    
    @Override
    public void readObject(SocketInputStream mInputStream, int osType)
            throws IOException, DataFormatException
    {
        m_mode = mInputStream.readShort();
        m_port = mInputStream.readShort();
        m_srvAddrLen = mInputStream.readByte();
        m_nameLen = mInputStream.readByte();
        m_passwordLen = mInputStream.readByte();
        // The fourth header byte is reserved; skipping it leaves the reader at offset 8, where
        // writeObject starts the strings after its single pad byte.
        mInputStream.readSkipLen(1);   //保留
        
        // Length bytes are converted to unsigned before use, so a stored (byte)200 passes 200
        // rather than -56 as the string length.
        m_srvAddrStr = mInputStream.readAnsiString(RoseTools.byteToUByte(m_srvAddrLen));
        m_userNameStr = mInputStream.readAnsiString(RoseTools.byteToUByte(m_nameLen));
        m_passwordStr = mInputStream.readAnsiString(RoseTools.byteToUByte(m_passwordLen));
    }

    @Override
    public int sizeof(int osType)
    {
        // The 8 is the fixed header: two shorts plus four single bytes, including the reserved
        // one.
        return 8+RoseTools.getAlignedLen(RoseTools.byteToUByte(m_srvAddrLen))
                +RoseTools.getAlignedLen(RoseTools.byteToUByte(m_nameLen))
                +RoseTools.getAlignedLen(RoseTools.byteToUByte(m_passwordLen));
    }

    @Override
    public void writeObject(SocketOutputStream mOutputStream, int osType)
            throws IOException, DataFormatException
    {
        mOutputStream.writeShort(m_mode);
        mOutputStream.writeShort(m_port);
        mOutputStream.writeByte(m_srvAddrLen);
        mOutputStream.writeByte(m_nameLen);
        mOutputStream.writeByte(m_passwordLen);
        mOutputStream.writePadBytes(1);
        
        mOutputStream.writeANSIStringByPad(m_srvAddrStr);
        mOutputStream.writeANSIStringByPad(m_userNameStr);
        mOutputStream.writeANSIStringByPad(m_passwordStr);
    }

    public void setProxyMode(short mode){
        m_mode = mode;
    }
    
    public short getProxyMode(){
        return m_mode;
    }
    
    public void setProxyPort(short port){
        m_port = port;
    }
    
    public short getProxyPort(){
        return m_port;
    }
    
    /**
     * The length counts one extra byte beyond the encoding, so "abc" gives 4, and a null-like
     * string per RoseString.IsNull gives 0. getBytes uses the platform default charset. The byte
     * cast turns 128 to 255 into negatives that byteToUByte undoes, while 256 and above lose their
     * high bits.
     */
    public void setProxySrvAddr(String addr){
        byte[] tempByte = null;
        m_srvAddrStr = addr;
        if (RoseString.IsNull(m_srvAddrStr)) {
            m_srvAddrLen = 0;
        } else {
            tempByte = m_srvAddrStr.getBytes();
            m_srvAddrLen = (byte) (tempByte.length + 1);
        }
    }
    
    public String getProxySrvAddr(){
        return m_srvAddrStr;
    }
    
    /**
     * Derives m_nameLen by the same rule as setProxySrvAddr: byte count plus one, or 0 for a
     * null-like name.
     */
    public void setUserName(String name){
        m_userNameStr = name;
        if (RoseString.IsNull(m_userNameStr)) {
            m_nameLen = 0;
        } else {
            byte[] tempByte = m_userNameStr.getBytes();
            m_nameLen = (byte) (tempByte.length + 1);
        }
    }
    
    public String getUserName(){
        return m_userNameStr;
    }
    
    /**
     * Derives m_passwordLen by the same rule as the address and user name setters.
     */
    public void setPassword(String password){
        m_passwordStr = password;
        
        if (RoseString.IsNull(m_passwordStr)) {
            m_passwordLen = 0;
        } else {
            byte[] tempByte = m_passwordStr.getBytes();
            m_passwordLen = (byte) (tempByte.length + 1);
        }
    }
    
    public String getPassword(){
        return m_passwordStr;
    }
}
