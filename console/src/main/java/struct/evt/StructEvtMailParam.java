/*
 * Holds mail sending settings: SMTP port, login name and password, server address, and sender,
 * recipient and copy addresses. On the wire they form a 12-byte header (flag, port, six one-byte
 * lengths) followed by the six strings. Each setter updates the value, its stored length and its
 * bit in m_paramFlag together, so the flag marks which settings are present. writeObject sends
 * header and strings in the order readObject expects. adjustFlag trims this object against another
 * one so that only differing settings stay flagged and filled. StructGetMailParam and
 * StructSetMailParam reuse this layout without changes.
 */
package struct.evt;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

/**
 * Mounted parameter information
 */
public class StructEvtMailParam implements SocketSerializable
{
	//Parameter Settings Flag
	public static final int EVT_MAIL_PARAM_FLAG_PORT         = 0x0001;
	public static final int EVT_MAIL_PARAM_FLAG_NEED_AUTH    = 0x0002;
	public static final int EVT_MAIL_PARAM_FLAG_SMTP_SERVER  = 0x0004;
	public static final int EVT_MAIL_PARAM_FLAG_MAIL_FROM_BOX= 0x0008;
	public static final int EVT_MAIL_PARAM_FLAG_MAIL_TO_BOX  = 0x0010;
	public static final int EVT_MAIL_PARAM_FLAG_CC_MAIL_BOX  = 0x0020;

	/**
	 * Bit set of EVT_MAIL_PARAM_FLAG_* values, one bit for each setting that is present.
	 */
	private short m_paramFlag = 0;       // Configuration flag

	private short m_port = 0;            // SMTP server port
	/**
	 * Each length counts the string's encoded bytes plus one and is kept in a signed byte, so
	 * readers widen it with RoseTools.byteToUByte; zero means the string is absent.
	 */
	private byte m_nameLen = 0;         // Mounted user name length
	private byte m_passwordLen = 0;     // Mounted user password length

	private byte m_smtpSrvAddrLen = 0; // SMTP server domain name length
	private byte m_mailFromBoxLen = 0; // Length of the sender's email address
	private byte m_mailToBoxLen = 0;   // length of addressee's email address
	private byte m_ccMailBoxLen = 0;   // Length of CC address

	private String m_username = "";

	private String m_passwordStr = "";

	private String m_smtpSrvAddrStr = "";

    private String m_mailFromBoxStr = "";

    private String m_mailToBoxStr = "";

    private String m_ccMailBoxStr = "";

	@Override
	public void readObject(SocketInputStream in, int osType) throws IOException, DataFormatException {
		
		// Header is a 2-byte flag, a 2-byte port, six 1-byte lengths and 2 pad bytes, 12 bytes in
		// all, the fixed part that sizeof counts.
		this.m_paramFlag = in.readShort();
		this.m_port = in.readShort();
		this.m_nameLen = in.readByte();
		this.m_passwordLen = in.readByte();

		this.m_smtpSrvAddrLen = in.readByte();
		this.m_mailFromBoxLen = in.readByte();
		this.m_mailToBoxLen = in.readByte();
		this.m_ccMailBoxLen = in.readByte();
		in.readSkipLen(2);
		// Strings follow in the same order as their lengths in the header. Each read uses its
		// header length, so one wrong length shifts every later string.
		m_username 	= in.readAnsiString(RoseTools.byteToUByte(m_nameLen));
		m_passwordStr = in.readAnsiString(RoseTools.byteToUByte(m_passwordLen));

		m_smtpSrvAddrStr 	= in.readAnsiString(RoseTools.byteToUByte(m_smtpSrvAddrLen));
		m_mailFromBoxStr 	= in.readAnsiString(RoseTools.byteToUByte(m_mailFromBoxLen));
		m_mailToBoxStr 		= in.readAnsiString(RoseTools.byteToUByte(m_mailToBoxLen));
		m_ccMailBoxStr 		= in.readAnsiString(RoseTools.byteToUByte(m_ccMailBoxLen));
	}
	@Override
	public int sizeof(int osType) {
		// 12 is the header. Each string adds its length after RoseTools.getAlignedLen, so the
		// total depends on lengths set by the setters or by readObject.
		return 12
				+ RoseTools.getAlignedLen(m_nameLen) 
				+ RoseTools.getAlignedLen(m_passwordLen) 
				+ RoseTools.getAlignedLen(m_smtpSrvAddrLen)
				+ RoseTools.getAlignedLen(m_mailFromBoxLen)
				+ RoseTools.getAlignedLen(m_mailToBoxLen)
				+ RoseTools.getAlignedLen(m_ccMailBoxLen);
	}
	@Override
	public void writeObject(SocketOutputStream out, int osType) throws IOException, DataFormatException {
		out.writeShort(this.m_paramFlag);
		out.writeShort(this.m_port);
		out.writeByte(this.m_nameLen);
		out.writeByte(this.m_passwordLen);

		out.writeByte(this.m_smtpSrvAddrLen);
		out.writeByte(this.m_mailFromBoxLen);
		out.writeByte(this.m_mailToBoxLen);
		out.writeByte(this.m_ccMailBoxLen);
		out.writePadBytes(2);
		// Strings go out in header order. They must agree with the length bytes written above,
		// which the setters keep in step with the text.
		out.writeANSIStringByPad(this.m_username);
		out.writeANSIStringByPad(this.m_passwordStr);
		out.writeANSIStringByPad(this.m_smtpSrvAddrStr);
		out.writeANSIStringByPad(this.m_mailFromBoxStr);
		out.writeANSIStringByPad(this.m_mailToBoxStr);
		out.writeANSIStringByPad(this.m_ccMailBoxStr);
	}

	public void setPort(int port)
	{
		// Accepts 1 to 65535. Zero, negatives and larger values clear the port bit and store 0:
		// 587 sets the bit and stores 587, while 70000 clears it.
		if ( (port > 0) && (port <= 65535))
		{
			this.m_paramFlag = (short) (this.m_paramFlag|EVT_MAIL_PARAM_FLAG_PORT);
			// The cast keeps the low 16 bits, so 65535 is held as -1 and getPort returns that
			// signed value.
			this.m_port = (short)port;
		}
		else
		{
			this.m_paramFlag = (short) (this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_PORT));
			this.m_port = 0;
		}
	}
	public short getPort() {
		return m_port;
	}
	public void setLoginInfo(String userName, String password)
	{
		// A null or empty user name clears the auth bit along with both name and password, so a
		// password is never kept without a name.
		if (RoseString.IsNull(userName))
		{
			this.m_paramFlag = (short) (this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_NEED_AUTH));
			this.m_nameLen = 0;
			this.m_username = "";
            this.m_passwordLen = 0;
			this.m_passwordStr = "";
			return;
		}
		this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_NEED_AUTH);
		this.m_username = userName;
		// The length is the default-charset byte count plus one, and only its low 8 bits survive.
		// For example, a 199-byte name gives 200, stored as -56.
		this.m_nameLen = (byte) (userName.getBytes().length + 1);

		if (RoseString.IsNull(password))
		{
			// A name with no password keeps the auth bit set but sends an empty password with
			// length 0.
			this.m_passwordLen = 0;
			this.m_passwordStr = "";
		}
		else
		{
			this.m_passwordStr = password;
			this.m_passwordLen = (byte) (password.getBytes().length + 1);
		}
	}
	public String getUserName() {
		return m_username;
	}
	public String getPassword() {
		return m_passwordStr;
	}
	public void setSmtpSrvAddress(String address)
	{
		// setMailFromBox, setMailToBox and setCcMailBox repeat this pattern: null or empty clears
		// the bit, the length and the text; otherwise all three are set.
		if (RoseString.IsNull(address))
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_SMTP_SERVER));
			this.m_smtpSrvAddrLen = 0;
			this.m_smtpSrvAddrStr = "";
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_SMTP_SERVER);
			this.m_smtpSrvAddrLen = (byte) (address.getBytes().length + 1);
			this.m_smtpSrvAddrStr = address;
		}
	}
	public String getSmtpSrvAddress() {
		return m_smtpSrvAddrStr;
	}
	public void setMailFromBox(String fromBoxAddr)
	{
		if (RoseString.IsNull(fromBoxAddr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_MAIL_FROM_BOX));
			this.m_mailFromBoxLen = 0;
			this.m_mailFromBoxStr = "";
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_MAIL_FROM_BOX);
			this.m_mailFromBoxLen = (byte)(fromBoxAddr.getBytes().length + 1);
			this.m_mailFromBoxStr = fromBoxAddr;
		}
	}
	public String getMailFromBox() {
		return m_mailFromBoxStr;
	}
	
	public void setMailToBox(String toBoxAddr)
	{
		if (RoseString.IsNull(toBoxAddr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_MAIL_TO_BOX));
			this.m_mailToBoxLen = 0;
			this.m_mailToBoxStr = "";
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_MAIL_TO_BOX);
			this.m_mailToBoxLen = (byte)(toBoxAddr.getBytes().length + 1);
			this.m_mailToBoxStr = toBoxAddr;
		}
	}
	public String getMailToBox() {
		return m_mailToBoxStr;
	}
	
	public void setCcMailBox(String ccMailBoxAddr)
	{
		if (RoseString.IsNull(ccMailBoxAddr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_CC_MAIL_BOX));
			this.m_ccMailBoxLen = 0;
			this.m_ccMailBoxStr = "";
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_CC_MAIL_BOX);
			this.m_ccMailBoxLen = (byte)(ccMailBoxAddr.getBytes().length + 1);
			this.m_ccMailBoxStr = ccMailBoxAddr;
		}
	}
	public String getCcMailBox() {
		return m_ccMailBoxStr;
	}
	
	/**
	 * Name and password are the same, which means there is no login requirement
	 * @param m
	 */
	public void adjustFlag(StructEvtMailParam m)
	{
		// Comparing an object with itself would find every field equal and blank them all, so it
		// returns without changes.
		if (this == m)
			return;
		
		// Equal name and password clear the auth bit and blank the credentials; any difference
		// keeps them and sets the bit.
		if (RoseString.isEqual(this.m_username, m.m_username) 
				&& RoseString.isEqual(this.m_passwordStr , m.m_passwordStr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_NEED_AUTH));
			this.m_nameLen = 0;
			this.m_passwordLen = 0;
			this.m_username = "";
			this.m_passwordStr = "";
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_NEED_AUTH);
		}
		// For each address, a value that differs from m is kept and its bit set; an equal value is
		// blanked and goes out with length 0. For example, the same server in both clears the
		// server bit and empties the server field. Port and its bit are left untouched.
		if (!RoseString.isEqual(this.m_smtpSrvAddrStr,m.m_smtpSrvAddrStr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_SMTP_SERVER);
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_SMTP_SERVER));
			this.m_smtpSrvAddrLen = 0;
			this.m_smtpSrvAddrStr = "";
		}
		if (!RoseString.isEqual(this.m_mailFromBoxStr,m.m_mailFromBoxStr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_MAIL_FROM_BOX);
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_MAIL_FROM_BOX));
			this.m_mailFromBoxLen = 0;
			this.m_mailFromBoxStr = "";
		}
		if (!RoseString.isEqual(this.m_mailToBoxStr,m.m_mailToBoxStr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_MAIL_TO_BOX);
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_MAIL_TO_BOX));
			this.m_mailToBoxLen = 0;
			this.m_mailToBoxStr = "";
		}
		if (!RoseString.isEqual(this.m_ccMailBoxStr,m.m_ccMailBoxStr))
		{
			this.m_paramFlag = (short)(this.m_paramFlag|EVT_MAIL_PARAM_FLAG_CC_MAIL_BOX);
		}
		else
		{
			this.m_paramFlag = (short)(this.m_paramFlag&(~EVT_MAIL_PARAM_FLAG_CC_MAIL_BOX));
			this.m_ccMailBoxLen = 0;
			this.m_ccMailBoxStr = "";
		}
	}
	
	 @Override
	    public boolean equals(Object other)
	    {
	        if (this == other)
	            return true;
	        else if (other != null  && other instanceof StructEvtMailParam)
	        {
	        	StructEvtMailParam m = (StructEvtMailParam)other;
	
	            // Compares port and all six strings but not m_paramFlag or the length bytes, so
	            // objects with the same values but different flags are equal.
	            return  ( this.m_port == m.m_port &&
	            		RoseString.isEqual(this.m_username, m.m_username) && 
	                    RoseString.isEqual(this.m_passwordStr, m.m_passwordStr) &&
	                    RoseString.isEqual(this.m_smtpSrvAddrStr, m.m_smtpSrvAddrStr) &&
	                    RoseString.isEqual(this.m_mailFromBoxStr, m.m_mailFromBoxStr) &&
	                    RoseString.isEqual(this.m_mailToBoxStr, m.m_mailToBoxStr) &&
	                    RoseString.isEqual(this.m_ccMailBoxStr, m.m_ccMailBoxStr));
	        }
	        else
	            return false;
	    }
	
}
